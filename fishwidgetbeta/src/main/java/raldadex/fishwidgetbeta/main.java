/*
 * Runs the main screen of a fishing-journal app on the B4A framework: Android lifecycle callbacks
 * create one process-wide BA and a per-activity BA, then raise named events such as
 * activity_create, which the underscore-prefixed static handlers below answer. Creation is
 * deferred until WaitForLayout sees a real width, so layout code in _activity_create works with
 * real screen sizes. That handler builds a two-page tab pager, loads orientation-specific layouts,
 * restores spinner choices from saved settings and refreshes the fish count and newest thumbnail.
 * Every handler reaches views through the shared static mostCurrent, so they assume an instance
 * has finished its first layout. Most panel clicks just start another activity, while settings and
 * the what's-new flags are written back through statemanager and adaptdb.
 */
package raldadex.fishwidgetbeta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.viewpager.FixedTabsWrapper;
import de.amberhome.viewpager.PageContainerAdapter;
import de.amberhome.viewpager.ViewPagerWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static handlers dereference it, so
	 * they must run while an instance is in front.
	 */
	public static main mostCurrent;
	/**
	 * Shared with WaitForLayout so that a pending poll stops once the first layout has been
	 * handled.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it decides whether
	 * onCreate builds processBA or finishes an older instance.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so every module's process globals are reset only once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * Weak so that a paused instance can still be collected; onCreate uses it to finish a stale
     * instance when a new one is created.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Raised by _placesbtn_click before the map activity starts and lowered again in
     * _activity_resume.
     */
    public static boolean _managingplaces = false;
    public static int _fill_parent = 0;
    public static int _wrap_content = 0;
    /**
     * Read from and written to adaptdb in _activity_create and _wvokbtn_click to decide whether
     * the what's-new page is shown.
     */
    public static boolean _shownew = false;
    public static String _shownewdate = "";
    public Common __c = null;
    public ImageViewWrapper _addbtn = null;
    public EditTextWrapper _item = null;
    public ListViewWrapper _listdata = null;
    public ButtonWrapper _settingsbtnclose = null;
    public ButtonWrapper _fishtypes = null;
    public ImageViewWrapper _placesbtn = null;
    public ImageViewWrapper _techniquebtn = null;
    public PanelWrapper _settingspnl = null;
    public LabelWrapper _settingslbl = null;
    public static String _dbname = "";
    public anywheresoftware.b4a.objects.collections.List _fieldlist = null;
    public static String _tablename = "";
    public static String _current_field = "";
    public Phone _ph = null;
    public ButtonWrapper _close = null;
    public ScrollViewWrapper _sv = null;
    public ScrollViewWrapper _sv2 = null;
    public PanelWrapper _layoutholder = null;
    public SpinnerWrapper _measuresp = null;
    public ImageViewWrapper _helpbtn = null;
    public PageContainerAdapter _container = null;
    public ViewPagerWrapper _pager = null;
    public FixedTabsWrapper _tabs = null;
    public PanelWrapper _line = null;
    /**
     * Sized to ten in _globals, but _initialize_tabber only initializes and uses indexes 0 (Main
     * page) and 1 (Settings page).
     */
    public PanelWrapper[] _p = null;
    public PanelWrapper _widgetholder = null;
    public PanelWrapper _addfishpnl = null;
    public PanelWrapper _albumpnl = null;
    public PanelWrapper _feedbackpnl = null;
    public PanelWrapper _filterpnl1 = null;
    public PanelWrapper _filterpnl2 = null;
    public PanelWrapper _helppnl = null;
    public PanelWrapper _livewellpnl = null;
    public PanelWrapper _mapitpnl = null;
    public PanelWrapper _weatherpnl = null;
    public LabelWrapper _fishcount = null;
    public LabelWrapper _filtertxtlbl = null;
    public LabelWrapper _filterlbl = null;
    public ImageViewWrapper _imageview1 = null;
    public webdialog._wvdialog _wvd = null;
    public PanelWrapper _reportpnl = null;
    public LabelWrapper _lbllocked = null;
    public SpinnerWrapper _camerasp = null;
    public widgetservice _widgetservice = null;
    public listdb _listdb = null;
    public adaptdb _adaptdb = null;
    public takepicture _takepicture = null;
    public home _home = null;
    public displaymap _displaymap = null;
    public filtermodule _filtermodule = null;
    public statemanager _statemanager = null;
    public imageviewer _imageviewer = null;
    public misc _misc = null;
    public helpmodule _helpmodule = null;
    public weathermodule _weathermodule = null;
    public feedbackmodule _feedbackmodule = null;
    public weathercode _weathercode = null;
    public mapmodule _mapmodule = null;
    public editbox _editbox = null;
    public webdialog _webdialog = null;
    public picdialog _picdialog = null;
    public addfishservice _addfishservice = null;
    public report _report = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The process-wide BA is built only on the first creation; later creations reuse it and
        // finish the older instance if it still exists and is not this one.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidgetbeta", "main");
			processBA.loadHtSubs(this.getClass());
	        // The display density is stored once so that dip-based sizes in the handlers scale to
	        // pixels, for example 48 dip becomes 72 px at density 1.5.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
				p.finish();
			}
		}
        mostCurrent = this;
        // Clears the weak activity BA until afterFirstLayout sets a fresh one, so nothing reaches
        // a BA from a destroyed instance in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset before polling so that WaitForLayout runs afterFirstLayout again for this new
		// instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// A 5 ms poll is used because the layout has no size until Android has measured it.
		BA.handler.postDelayed(wl, 5);

	}
	private static class WaitForLayout implements Runnable {
		/**
		 * Re-posts itself every 5 ms while the width is still 0; once measured, it pins the layout
		 * params to the measured size and hands over to afterFirstLayout exactly once.
		 */
		public void run() {
			if (afterFirstLayout)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA, resets process and activity globals, then raises activity_create
	 * followed by activity_resume, because onResume has already run while activityBA was still
	 * null and skipped its own resume event.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "raldadex.fishwidgetbeta", "main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Must run before initializeGlobals and activity_create, since _activity_create reads
        // process globals such as _fill_parent.
        initializeProcessGlobals();		
        initializeGlobals();
        ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create so that _firsttime is true for exactly the first
		// creation in the process.
		isFirst = false;
		// If another instance became current while activity_create ran, the resume event is left
		// to that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        

		}
    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items can be added before Android asks for the menu, so the list is created lazily and
        // read later by onCreateOptionsMenu.
        if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false when no items were added tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			// The event name is lowercased with the framework culture, so a click raises
			// eventname_click in lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			// Always reports the click as handled, so Android does no further processing for these
			// items.
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Null means not yet checked; the first key event caches whether an activity_keypress handler
	 * exists so the lookup runs only once.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result is treated like true, so a handler that returns nothing still consumes
			// the key; only an explicit false lets Android handle it, for example to go back.
			if (res == null || res)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Same rule as onKeyDown: only an explicit false from activity_keyup passes the key on
			// to Android.
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Null means the first layout never completed, so no pause event is raised for an activity
        // that never raised activity_create.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The isFinishing flag becomes UserClosed, which _activity_pause uses to exit the whole
        // application.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A non-finishing pause keeps a weak reference, so a later onCreate can finish this
        // instance instead of leaving two alive.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
   @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During first creation activityBA is still null and afterFirstLayout raises the resume
        // event itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Posted rather than run inline so that the resume event fires after onResume has returned.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            
            // Drops the message if the activity was paused or replaced after it was posted, so
            // activity_resume only reaches the current instance.
            if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results are forwarded to the process BA, which routes them to whatever started the
		// request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and recreates every view wrapper for the
		// new instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}



/**
 * Order matters here: _initialize_tabber must create pages p[0] and p[1] before the scroll views
 * are added to them, and the layouts must load before the spinners and labels they define are
 * used.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle("My Fishing Journal App");
_initialize_tabber();
mostCurrent._widgetholder.Initialize(mostCurrent.activityBA,"");
// Portrait when the height is larger than the width, for example 480 x 800 px loads app; 800 x 480
// px loads applandscape.
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._widgetholder.LoadLayout("app",mostCurrent.activityBA);
 }else {
mostCurrent._widgetholder.LoadLayout("applandscape",mostCurrent.activityBA);
 };
mostCurrent._layoutholder.Initialize(mostCurrent.activityBA,"");
mostCurrent._layoutholder.LoadLayout("settings",mostCurrent.activityBA);
mostCurrent._layoutholder.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The settings layout sits in a scroll view 700 dip tall, so it can scroll on screens shorter than
// the layout.
mostCurrent._sv.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (700)));
mostCurrent._sv.getPanel().AddView((android.view.View)(mostCurrent._layoutholder.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (700)));
// The same portrait test as above sets the widget scroll view to 700 dip in portrait and 400 dip
// in landscape.
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._sv2.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (700)));
mostCurrent._sv2.getPanel().AddView((android.view.View)(mostCurrent._widgetholder.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (700)));
 }else {
mostCurrent._sv2.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
mostCurrent._sv2.getPanel().AddView((android.view.View)(mostCurrent._widgetholder.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
 };
// The height leaves 100 dip for the tabs and the Close button, for example 800 px high at density 1
// gives 700.
mostCurrent._p[(int) (1)].AddView((android.view.View)(mostCurrent._sv.getObject()),(int) (0),(int) (0),_fill_parent,(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))));
// The Main page gets the widget scroll view at the same height as the Settings page.
mostCurrent._p[(int) (0)].AddView((android.view.View)(mostCurrent._sv2.getObject()),(int) (0),(int) (0),_fill_parent,(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))));
// Creates or opens the choices table in fish.db, with the column definitions built in _globals.
mostCurrent._listdb._db_init(mostCurrent.activityBA,mostCurrent._fieldlist,_tablename,_dbname);
mostCurrent._activity.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blueback.jpg").getObject()));
mostCurrent._measuresp.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"English","Metric"}));
// The saved measure setting, defaulting to English, is looked up in the spinner entries to restore
// the choice.
mostCurrent._measuresp.setSelectedIndex(mostCurrent._measuresp.IndexOf(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"measure","English")));
mostCurrent._camerasp.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Widget Camera","Android System Camera App"}));
// Likewise restores the camera choice, defaulting to the first entry.
mostCurrent._camerasp.setSelectedIndex(mostCurrent._camerasp.IndexOf(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"camapp","Widget Camera")));
mostCurrent._close.Initialize(mostCurrent.activityBA,"Close");
mostCurrent._close.setText("Close");
// The Close button spans the full width in the bottom 48 dip, for example at y = 752 px on an 800
// px screen at density 1.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._close.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._close);
_update_count();
_update_recent_pics();
// A missing shownew setting is read as true, so the what's-new page is on by default for each
// version key.
_shownew = BA.ObjectToBoolean(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,mostCurrent._widgetservice._version+"shownew"),String.valueOf(true)));
_shownewdate = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,mostCurrent._widgetservice._version+"shownewdate"),"");
// With no saved date the page is forced on; otherwise only the part before the first space of the
// saved date is kept for comparison with today's date.
if ((_shownewdate).equals("")) { 
_shownew = anywheresoftware.b4a.keywords.Common.True;
 }else {
_shownewdate = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_shownewdate)[(int) (0)];
 };
anywheresoftware.b4a.keywords.Common.Log("shownew "+String.valueOf(_shownew));
anywheresoftware.b4a.keywords.Common.Log("shownewdate "+_shownewdate);
// Only shown on the first creation in a process, not on later re-creations.
if (_shownew && _firsttime==anywheresoftware.b4a.keywords.Common.True) { 
 // show the "what's new" page at most once per day
if ((_shownewdate).equals(anywheresoftware.b4a.keywords.Common.Regex.Split(" ",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))[(int) (0)]) == false) { 
mostCurrent._webdialog._show(mostCurrent.activityBA,mostCurrent._wvd,mostCurrent._activity,"http://fishjournal.example/new"+mostCurrent._widgetservice._version+".html","What's new?",anywheresoftware.b4a.keywords.Common.True,"Close",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
// Saves the full current date; the next start compares only its first space-separated token.
mostCurrent._adaptdb._setsetting(mostCurrent.activityBA,mostCurrent._widgetservice._version+"shownewdate",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 };
 };
// When the registration check passes, the locked label is hidden so its click handler can no
// longer be reached.
if (mostCurrent._misc._register_check(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lbllocked.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
// Exits the whole app when the user closes this screen, not just this activity.
if (_userclosed) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();};
return "";
}
/**
 * Clears the flag set by _placesbtn_click once this screen is back in front.
 */
public static String _activity_resume() throws Exception{
if (_managingplaces==anywheresoftware.b4a.keywords.Common.True) { 
_managingplaces = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String _add_a_fish() throws Exception{
return "";
}
/**
 * Adds the typed value to the column named by _current_field, which _listmaker sets; then it
 * clears the box, reloads the list and hides the keyboard.
 */
public static String _addbtn_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _recmap = null;
if ((mostCurrent._item.getText().equals("")==anywheresoftware.b4a.keywords.Common.False)) { 
_recmap = new anywheresoftware.b4a.objects.collections.Map();
_recmap.Initialize();
_recmap.Put((Object)(_current_field),(Object)(mostCurrent._item.getText()));
mostCurrent._item.setText("");
mostCurrent._listdb._add_record(mostCurrent.activityBA,_recmap);
_fill_list(_current_field);
mostCurrent._ph.HideKeyboard(mostCurrent._activity);
 }else {
// An empty entry adds nothing and only shows an error message.
anywheresoftware.b4a.keywords.Common.Msgbox("You must enter a value to add.","Error",mostCurrent.activityBA);
 };
return "";
}
public static String _addfish_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._takepicture.getObject()));
return "";
}
public static String _addfishpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._takepicture.getObject()));
return "";
}
public static String _albumpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._imageviewer.getObject()));
return "";
}
public static String _camerasp_itemclick(int _position,Object _value) throws Exception{
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"camapp",String.valueOf(_value));
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
return "";
}
/**
 * Always removes index 0, so the remaining rows shift up after each removal.
 */
public static String _clear_listvw() throws Exception{
double _x1 = 0;
if (mostCurrent._listdata.getSize()>0) { 
 // remove the first row once for every row in the list
{
final double step3 = 1;
final double limit3 = (double) (mostCurrent._listdata.getSize()-1);
_x1 = 0 ;
// For 3 rows the limit is 2, so x runs 0, 1, 2 and three removals empty the list.
for (;_x1 <= limit3 ;_x1 = _x1 + step3 ) {
mostCurrent._listdata.RemoveAt((int) (0));
 }
};
 };
return "";
}
public static String _close_activity() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String _close_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public static String _feedbackpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._feedbackmodule.getObject()));
return "";
}
/**
 * Reloads the list view with every value of the given column from listdb, clearing the old rows
 * first so values are not doubled.
 */
public static String _fill_list(String _field) throws Exception{
anywheresoftware.b4a.objects.collections.List _collist = null;
int _x1 = 0;
_collist = new anywheresoftware.b4a.objects.collections.List();
_clear_listvw();
_collist = mostCurrent._listdb._get_column(mostCurrent.activityBA,_field);
if (_collist.getSize()>0) { 
{
final double step5 = 1;
final double limit5 = (double) (_collist.getSize()-1);
_x1 = 0 ;
// For a column of 2 values the limit is 1, so rows 0 and 1 are added in order.
for (;_x1 <= limit5 ;_x1 = (int) (_x1 + step5) ) {
mostCurrent._listdata.AddSingleLine(String.valueOf(_collist.Get(_x1)));
 }
};
 };
return "";
}
public static String _filterpnl1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._filtermodule.getObject()));
return "";
}
public static String _filterpnl2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._filtermodule.getObject()));
return "";
}
public static String _fishtypes_click() throws Exception{
return "";
}
/**
 * The flag is set before the calls, so if one module throws, the rest are not retried on a later
 * creation; checked exceptions are wrapped in RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        main._process_globals();
		        widgetservice._process_globals();
		        listdb._process_globals();
		        adaptdb._process_globals();
		        takepicture._process_globals();
		        home._process_globals();
		        displaymap._process_globals();
		        filtermodule._process_globals();
		        statemanager._process_globals();
		        imageviewer._process_globals();
		        misc._process_globals();
		        helpmodule._process_globals();
		        weathermodule._process_globals();
		        feedbackmodule._process_globals();
		        weathercode._process_globals();
		        mapmodule._process_globals();
		        editbox._process_globals();
		        webdialog._process_globals();
		        picdialog._process_globals();
		        addfishservice._process_globals();
		        report._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * True when this class or any of the nine other activity classes listed has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (takepicture.mostCurrent != null);
vis = vis | (home.mostCurrent != null);
vis = vis | (displaymap.mostCurrent != null);
vis = vis | (filtermodule.mostCurrent != null);
vis = vis | (imageviewer.mostCurrent != null);
vis = vis | (helpmodule.mostCurrent != null);
vis = vis | (weathermodule.mostCurrent != null);
vis = vis | (feedbackmodule.mostCurrent != null);
vis = vis | (report.mostCurrent != null);
return vis;}
/**
 * Runs on every activity creation via the globals event, replacing all view wrappers so none refer
 * to views of a destroyed instance.
 */
public static String _globals() throws Exception{
mostCurrent._addbtn = new ImageViewWrapper();
mostCurrent._item = new EditTextWrapper();
mostCurrent._listdata = new ListViewWrapper();
mostCurrent._settingsbtnclose = new ButtonWrapper();
mostCurrent._fishtypes = new ButtonWrapper();
mostCurrent._placesbtn = new ImageViewWrapper();
mostCurrent._techniquebtn = new ImageViewWrapper();
mostCurrent._settingspnl = new PanelWrapper();
mostCurrent._settingslbl = new LabelWrapper();
mostCurrent._dbname = "";
mostCurrent._dbname = "fish.db";
mostCurrent._fieldlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._fieldlist.Initialize();
// Each entry is a column name and SQL type that listdb._db_init uses to build the choices table.
mostCurrent._fieldlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"PLACES TEXT","TECHNIQUES TEXT","FISHTYPES TEXT","SIZES TEXT","WEIGHTS TEXT"}));
mostCurrent._tablename = "";
mostCurrent._tablename = "choices";
mostCurrent._current_field = "";
mostCurrent._ph = new Phone();
mostCurrent._close = new ButtonWrapper();
mostCurrent._sv = new ScrollViewWrapper();
mostCurrent._sv2 = new ScrollViewWrapper();
mostCurrent._layoutholder = new PanelWrapper();
mostCurrent._measuresp = new SpinnerWrapper();
mostCurrent._helpbtn = new ImageViewWrapper();
mostCurrent._container = new PageContainerAdapter();
mostCurrent._pager = new ViewPagerWrapper();
mostCurrent._tabs = new FixedTabsWrapper();
mostCurrent._line = new PanelWrapper();
// Allocates ten panels and fills every slot with an uninitialized wrapper; _initialize_tabber
// initializes only the first two.
mostCurrent._p = new PanelWrapper[(int) (10)];
{
int d0 = mostCurrent._p.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._p[i0] = new PanelWrapper();
}
}
;
mostCurrent._widgetholder = new PanelWrapper();
mostCurrent._addfishpnl = new PanelWrapper();
mostCurrent._albumpnl = new PanelWrapper();
mostCurrent._feedbackpnl = new PanelWrapper();
mostCurrent._filterpnl1 = new PanelWrapper();
mostCurrent._filterpnl2 = new PanelWrapper();
mostCurrent._helppnl = new PanelWrapper();
mostCurrent._livewellpnl = new PanelWrapper();
mostCurrent._mapitpnl = new PanelWrapper();
mostCurrent._weatherpnl = new PanelWrapper();
mostCurrent._fishcount = new LabelWrapper();
mostCurrent._filtertxtlbl = new LabelWrapper();
mostCurrent._filterlbl = new LabelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._wvd = new webdialog._wvdialog();
mostCurrent._reportpnl = new PanelWrapper();
mostCurrent._lbllocked = new LabelWrapper();
mostCurrent._camerasp = new SpinnerWrapper();
return "";
}
public static String _helpbtn_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._helpmodule.getObject()));
return "";
}
public static String _helppnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._helpmodule.getObject()));
return "";
}
/**
 * Builds a two-page pager, Main on p[0] and Settings on p[1], with a 40 dip tab strip at the top.
 */
public static String _initialize_tabber() throws Exception{
mostCurrent._container.Initialize(mostCurrent.activityBA);
mostCurrent._p[(int) (0)].Initialize(mostCurrent.activityBA,"");
mostCurrent._container.AddPage((android.view.View)(mostCurrent._p[(int) (0)].getObject()),(Object)("Main"));
mostCurrent._p[(int) (1)].Initialize(mostCurrent.activityBA,"");
mostCurrent._container.AddPage((android.view.View)(mostCurrent._p[(int) (1)].getObject()),(Object)("Settings"));
mostCurrent._pager.Initialize(mostCurrent.activityBA,mostCurrent._container,"Pager");
mostCurrent._tabs.Initialize(mostCurrent.activityBA,mostCurrent._pager);
mostCurrent._tabs.setUpperCaseTitle(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._tabs.getObject()),(int) (0),(int) (0),_fill_parent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// The pager starts at 47 dip and is 87 dip shorter than the activity, for example 713 px high on
// an 800 px screen at density 1.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pager.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._tabs.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}
public static String _lbllocked_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _bandintent = null;
_bandintent = new anywheresoftware.b4a.objects.IntentWrapper();
// The marketplace string picks the store link: index 0 for the first name, 1 for the second, and
// each opens the unlock package page.
switch (BA.switchObjectToInt(mostCurrent._widgetservice._marketplace,"Amazon","Google")) {
case 0: 
_bandintent.Initialize("android.intent.action.VIEW","http://www.amazon.com/gp/mas/dl/android?p=raldadex.fishwidgetunlockbeta");
 break;
case 1: 
_bandintent.Initialize("android.intent.action.VIEW","market://details?id=raldadex.fishwidgetunlockbeta");
 break;
}
;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_bandintent.getObject()));
return "";
}
/**
 * Shows the settings frame for one choices column, then records that column in _current_field so
 * _addbtn_click adds to the same column.
 */
public static String _listmaker(String _field,String _title) throws Exception{
mostCurrent._settingspnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._settingspnl.LoadLayout("settingsframe",mostCurrent.activityBA);
mostCurrent._settingslbl.setText(_title);
// Centres the 380 dip panel vertically with the top clamped at 0, for example an 800 px screen at
// density 1 gives 400 - 220 = 180, while a 400 px screen gives a negative value that becomes 0.
int _top = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (220)));
if (_top<0) { 
_top = (int) (0);};
// Horizontal centring of the 320 dip panel, for example a 480 px width gives a left of 240 - 160 =
// 80.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._settingspnl.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (380)));
mostCurrent._current_field = _field;
_fill_list(_field);
return "";
}
public static String _livewellpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._home.getObject()));
return "";
}
public static String _mapitpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._displaymap.getObject()));
return "";
}
public static String _measuresp_itemclick(int _position,Object _value) throws Exception{
// Stores the chosen entry and saves it at once, so _activity_create restores it on the next start.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"measure",String.valueOf(_value));
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
return "";
}
public static String _pctest_click() throws Exception{
return "";
}
public static String _placesbtn_click() throws Exception{
// Raised before starting the map activity so that code running meanwhile can tell it was opened to
// manage places.
_managingplaces = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._displaymap.getObject()));
return "";
}
/**
 * Runs once per process from initializeProcessGlobals; -1 and -2 are the Android MATCH_PARENT and
 * WRAP_CONTENT size values.
 */
public static String _process_globals() throws Exception{
_managingplaces = false;
_fill_parent = (int) (-1);
_wrap_content = (int) (-2);
_shownew = false;
_shownewdate = "";
return "";
}
public static String _reportpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._report.getObject()));
return "";
}
public static String _settingsbtnclose_click() throws Exception{
// Removes the panel added by _listmaker; the next _listmaker call initializes and adds a new one.
mostCurrent._settingspnl.RemoveView();
return "";
}
public static String _techniquebtn_click() throws Exception{
// Passes the column name that matches the TECHNIQUES entry in _fieldlist.
_listmaker("TECHNIQUES","Techniques Setup");
return "";
}
/**
 * Refreshes the header labels and fish count from the FISHING table using the current filter; it
 * opens fish.db first if adaptdb's SQL is not yet initialized.
 */
public static String _update_count() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._adaptdb._sql1.IsInitialized())) { 
mostCurrent._adaptdb._db_init2(mostCurrent.activityBA,"fish.db");
 };
mostCurrent._adaptdb._tablename = "FISHING";
mostCurrent._misc._build_filter_map(mostCurrent.activityBA);
if ((mostCurrent._widgetservice._filteredtxt).equals("")) { 
mostCurrent._filtertxtlbl.setText("My Fishing Journal Widget");
 }else {
mostCurrent._filtertxtlbl.setText("Filtering by: "+mostCurrent._widgetservice._filteredtxt);
 };
// The FISH filter value is shown unless it is missing or equals All, and in both of those cases
// the label is cleared.
if (mostCurrent._adaptdb._dbfilter.FilterMap.Get((Object)("FISH"))!= anywheresoftware.b4a.keywords.Common.Null) { 
if ((mostCurrent._adaptdb._dbfilter.FilterMap.Get((Object)("FISH")).equals((Object)("All"))) == false) { 
mostCurrent._filterlbl.setText((String) mostCurrent._adaptdb._dbfilter.FilterMap.Get((Object)("FISH")));
 }else {
mostCurrent._filterlbl.setText("");
 };
 }else {
mostCurrent._filterlbl.setText("");
 };
// The count label is written only if the loaded layout created it.
if (mostCurrent._fishcount.IsInitialized()) { 
mostCurrent._fishcount.setText(mostCurrent._adaptdb._get_record_count(mostCurrent.activityBA,"fishing"));
 };
return "";
}
/**
 * Shows a 72 x 72 sample of the newest record's thumbnail, or the bundled fish.png when the file
 * is gone; the temporary filter keys are removed right after the query so later queries are not
 * narrowed by them.
 */
public static String _update_recent_pics() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr1 = null;
String _dir = "";
String _fn = "";
_cr1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._adaptdb._db_init2(mostCurrent.activityBA,"fish.db");
 // only records that have a picture
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("FILE1"),(Object)("~"));
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("DIR1"),(Object)("~"));
_cr1 = mostCurrent._adaptdb._get_top_records(mostCurrent.activityBA,"FISHING",(int) (1));
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("FILE1"));
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("DIR1"));
if (_cr1.IsInitialized() && _cr1.getRowCount()>0) { 
_cr1.setPosition((int) (0));
// Thumbnails are read from a thumbnails subfolder of the record's directory, under the same file
// name.
_dir = _cr1.GetString("DIR1")+"/thumbnails/";
_fn = _cr1.GetString("FILE1");
if (_cr1.getRowCount()>0 && anywheresoftware.b4a.keywords.Common.File.Exists(_dir,_fn)) { 
mostCurrent._imageview1.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_dir,_fn,(int) (72),(int) (72)).getObject()));
 }else {
mostCurrent._imageview1.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fish.png",(int) (72),(int) (72)).getObject()));
 };
 };
// Closes the cursor whether or not a row was found.
if (_cr1.IsInitialized()) { 
_cr1.Close();
 };
return "";
}
public static String _viewlist_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._home.getObject()));
return "";
}
public static String _weatherpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._weathermodule.getObject()));
return "";
}
public static String _weightexactkg_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
public static String _weightexactlb_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
/**
 * The clicked button's tag is passed to the web dialog handler; if the user cleared the show-again
 * option, shownew is stored as false for this version, which _activity_create reads on the next
 * start.
 */
public static String _wvokbtn_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _senderbtn = null;
_senderbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_senderbtn.setObject((Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._webdialog._button_click(mostCurrent.activityBA,mostCurrent._wvd,String.valueOf(_senderbtn.getTag()));
if (mostCurrent._wvd.ShowAgainResult==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._adaptdb._setsetting(mostCurrent.activityBA,mostCurrent._widgetservice._version+"shownew",String.valueOf(false));
 };
return "";
}
}
