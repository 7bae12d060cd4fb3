package raldadex.fishwidgetbeta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Static fields keep the process-wide BA and the live instance across recreations, while the
 * instance fields hold view wrappers that _globals replaces on every create.
 */
public class displaymap extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout, ResumeMessage and every
	 * static _ method reach the views through it, so they only touch the instance that is
	 * currently shown.
	 */
	public static displaymap mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the layout is measured, so a
	 * runnable left over from an earlier create returns at once instead of running
	 * afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes; onCreate uses it to choose between building
	 * processBA and finishing an older instance, and it reaches activity_create as the firsttime
	 * argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process on the first onCreate and then reused; it looks up subs, raises every
	 * event and receives activity results.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; while it is null onCreateOptionsMenu returns false and no
     * menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it if it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

/**
 * True from the start of _activity_create until _after_service_load begins, which spans the wait
 * for the widget service to open the database.
 */
public static boolean _mapstarting = false;
/**
 * Last position handed to _update_place_pos; _okbtn_click stores it as the coordinates of the
 * place being named.
 */
public static String _retlat = "";
public static String _retlon = "";
/**
 * PLACE filter value read when the catch map first builds its list; _add_places_cluster reselects
 * it and _close_click writes it back, because building the list overwrites PLACE once per place.
 */
public static String _placebak = "";
public static float _scalelat = 0f;
public static float _scalelong = 0f;
/**
 * Passed with _fieldlist to listdb._db_init in the location and place modes; _globals sets it to
 * fish.db and the table name to choices.
 */
public static String _dbname = "";
public static String _tablename = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.WebViewWrapper _mapwebview = null;
/**
 * Filled in step with _poslong by _get_data_points, so index i in both lists belongs to the same
 * catch; values are kept as strings.
 */
public anywheresoftware.b4a.objects.collections.List _poslat = null;
public anywheresoftware.b4a.objects.collections.List _poslong = null;
public uk.co.martinpearman.b4a.webviewextras.WebViewExtras _js = null;
public anywheresoftware.b4a.objects.PanelWrapper _toppanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _bottompanel = null;
public anywheresoftware.b4a.objects.collections.List _fieldlist = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savelocbtn = null;
public anywheresoftware.b4a.objects.PanelWrapper _activitypnl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _deletebtn = null;
public anywheresoftware.b4a.objects.EditTextWrapper _result = null;
public anywheresoftware.b4a.objects.ButtonWrapper _okbtn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbtn = null;
public anywheresoftware.b4a.objects.PanelWrapper _placepnl = null;
public anywheresoftware.b4a.gps.GPS _gps1 = null;
/**
 * Gets one label per loop index in _add_places_cluster, even for places the spinner skips, so
 * IndexOf a spinner label returns the PLACE filter value that produced it.
 */
public anywheresoftware.b4a.objects.collections.List _listplace = null;
public anywheresoftware.b4a.objects.ButtonWrapper _close = null;
public raldadex.fishwidgetbeta.main _main = null;
public raldadex.fishwidgetbeta.widgetservice _widgetservice = null;
public raldadex.fishwidgetbeta.listdb _listdb = null;
public raldadex.fishwidgetbeta.adaptdb _adaptdb = null;
public raldadex.fishwidgetbeta.takepicture _takepicture = null;
public raldadex.fishwidgetbeta.home _home = null;
public raldadex.fishwidgetbeta.filtermodule _filtermodule = null;
public raldadex.fishwidgetbeta.statemanager _statemanager = null;
public raldadex.fishwidgetbeta.imageviewer _imageviewer = null;
public raldadex.fishwidgetbeta.misc _misc = null;
public raldadex.fishwidgetbeta.helpmodule _helpmodule = null;
public raldadex.fishwidgetbeta.weathermodule _weathermodule = null;
public raldadex.fishwidgetbeta.feedbackmodule _feedbackmodule = null;
public raldadex.fishwidgetbeta.weathercode _weathercode = null;
public raldadex.fishwidgetbeta.mapmodule _mapmodule = null;
public raldadex.fishwidgetbeta.editbox _editbox = null;
public raldadex.fishwidgetbeta.webdialog _webdialog = null;
public raldadex.fishwidgetbeta.picdialog _picdialog = null;
public raldadex.fishwidgetbeta.addfishservice _addfishservice = null;
public raldadex.fishwidgetbeta.report _report = null;

/**
 * Runs from afterFirstLayout on every create and only delegates to main.
 */
public static void initializeProcessGlobals() {
             main.initializeProcessGlobals();
      }

/**
 * Returns the class object, not an instance.
 */
public static Class<?> getObject() {
		return displaymap.class;
	}
	/**
	 * Null until the first key event, then caches whether the activity_keypress sub exists so the
	 * lookup happens once per instance; onKeyUpSubExist does the same for activity_keyup.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// A sub that returns true, or returns nothing, consumes the key; only an explicit false
		// lets the platform handle it.
		if (onKeySubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same rule as onKeyDown: a null or true result from activity_keyup consumes the key.
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	 @Override
		 public void onNewIntent(Intent intent) {
		// Stores the intent so later getIntent calls see it; no event is raised.
		this.setIntent(intent);
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          // Results go to processBA, which routes them to whatever started the request.
          processBA.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first create in the process builds processBA, loads the sub table that raiseEvent
        // searches, and stores the display density used to convert dip values.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidgetbeta", "displaymap");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (displaymap).");
				p.finish();
			}
		}
        mostCurrent = this;
        // Cleared until afterFirstLayout installs the new activity BA, so nothing in between
        // reaches the previous instance's one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size inside onCreate, so sizing work waits for WaitForLayout.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Reposts itself every 5 ms while the layout width is 0, then pins the layout params to the
	 * measured size before afterFirstLayout runs.
	 */
	private static class WaitForLayout implements Runnable {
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
	 * Builds the activity BA and the activity wrapper, then resets process globals and instance
	 * globals before activity_create, because _activity_create relies on the wrappers that
	 * _globals creates.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "raldadex.fishwidgetbeta", "displaymap");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        // View ids restart from 0 for the views this create adds.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (displaymap) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
        // If another instance became current while activity_create ran, this instance raises no
        // resume event.
        if (mostCurrent == null || mostCurrent != this)
            return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (displaymap) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    private static void initializeGlobals() {
        // The globals event reaches _globals through the sub table loaded in onCreate.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }
    @Override
    public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			// The event name is lowercased with BA.cul so it matches the lowercase sub names that
			// raiseEvent looks up, such as _close_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
        
		return true;
	}   
	@Override
	 public void onPause() {
        super.onPause();
		// A null _activity means afterFirstLayout never ran, so there is nothing to pause and no
		// pause event is raised.
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (displaymap) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns.
        	BA.handler.post(rm);
            
        }
	}
/**
 * Holds the instance only weakly; when it runs and that instance is no longer mostCurrent, it does
 * nothing.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
        if (mostCurrent == null || mostCurrent != activity.get())
			return;
		processBA.setActivityPaused(false);
        Common.Log("** Activity (displaymap) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	/**
	 * Raises the item's event name plus _click with the menu title as the sender, and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
/**
 * Builds the screen for the current mode. The catch map gets a 320dip top panel centred at
 * 50%x-160dip (20dip on a 360dip screen), the map from 50dip down to 100%y-50dip, and a full-width
 * Close button at the bottom. The single-catch view gives the map all but the bottom 60dip. The
 * location and place modes get the top panel, the map, and a 320dip bottom panel whose layout
 * depends on managingplaces.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _close = null;
mostCurrent._misc._manage_concurrencies(mostCurrent.activityBA,"displaymap");
_mapstarting = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (248),(int) (255)));
// All three mode flags false selects the catch map; every other combination takes the else branch.
if (mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.False && mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.False) { 
// A panel left from an earlier create on this instance is detached first, so views do not stack
// up.
if (mostCurrent._activitypnl.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activitypnl.RemoveView();};
mostCurrent._activitypnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.setTitle("Display Catches on Map");
mostCurrent._mapwebview.Initialize(mostCurrent.activityBA,"");
mostCurrent._toppanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._toppanel.LoadLayout("locationchoosertop",mostCurrent.activityBA);
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._toppanel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._mapwebview.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))));
// The local _close shadows the field; this button is only created here and raises Close events.
_close = new anywheresoftware.b4a.objects.ButtonWrapper();
_close.Initialize(mostCurrent.activityBA,"Close");
_close.setText("Close");
mostCurrent._activitypnl.AddView((android.view.View)(_close.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._misc._format_button(mostCurrent.activityBA,_close);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._activitypnl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 }else {
if (mostCurrent._activitypnl.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activitypnl.RemoveView();};
mostCurrent._activitypnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._activitypnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (240),(int) (255)));
mostCurrent._mapwebview.Initialize(mostCurrent.activityBA,"");
mostCurrent._toppanel.Initialize(mostCurrent.activityBA,"");
// The single-catch view has no top panel and titles the screen for viewing or changing a catch
// location.
if (mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.setTitle("View/Change Location");
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._mapwebview.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
 }else {
mostCurrent._activity.setTitle("Drag Marker to Desired Location");
// The choices table is opened with the column list from _globals before the top layout loads.
mostCurrent._listdb._db_init(mostCurrent.activityBA,mostCurrent._fieldlist,_tablename,_dbname);
mostCurrent._toppanel.LoadLayout("locationchoosertop",mostCurrent.activityBA);
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._toppanel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._mapwebview.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))));
 };
mostCurrent._bottompanel.Initialize(mostCurrent.activityBA,"");
// Place management loads the layout with delete, close and save buttons; location setting loads
// the one with only close.
if (mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bottompanel.LoadLayout("placesbottom",mostCurrent.activityBA);
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._deletebtn);
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._close);
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._savelocbtn);
 }else {
mostCurrent._bottompanel.LoadLayout("locationchooserbottom",mostCurrent.activityBA);
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._close);
 };
mostCurrent._activity.AddView((android.view.View)(mostCurrent._activitypnl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The bottom panel is placed at 100%y-50dip after the outer panel is on the activity, centred the
// same way as the top panel.
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._bottompanel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 };
// If the database handle is not open yet, the widget service is started, and it calls
// After_Service_Load once the database is open. Otherwise the data is loaded at once.
if (mostCurrent._adaptdb._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()));
 }else {
_after_service_load();
 };
return "";
}
/**
 * When the user closes the screen, the catch map and place management exit the whole application,
 * while the single-catch view and location setting only finish this screen; _close_click follows
 * the same rule.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
if (mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.False && mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
mostCurrent._activity.Finish();
 };
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Appends every PLACE setting value after entries already in the spinner. With 3 places the limit
 * is 2 and keys PLACE0 to PLACE2 are read; with none the limit is -1 and nothing is added. Callers
 * add a header entry first, which is what makes spinner index k match slot k-1.
 */
public static String  _add_places() throws Exception{
anywheresoftware.b4a.objects.collections.Map _places = null;
double _i = 0;
_places = new anywheresoftware.b4a.objects.collections.Map();
_places = mostCurrent._adaptdb._getsettinglist(mostCurrent.activityBA,"PLACE");
anywheresoftware.b4a.keywords.Common.Log("places "+BA.ObjectToString(_places));
{
final double step4 = 1;
final double limit4 = (double) (BA.ObjectToNumber(_places.getSize())-1);
for (_i = (double) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((double)(0 + _i + step4))) {
mostCurrent._spinner1.Add(BA.ObjectToString(_places.Get((Object)("PLACE"+BA.NumberToString(_i)))));
 }
};
return "";
}
/**
 * Builds the place list once per _listplace life, as the IsInitialized guard skips it later. For
 * each filter value i from 0 to the place count inclusive it sets PLACE to i, rebuilds the filter
 * map and counts FISHING rows; the loop includes the count because 0 stands for all places, so 2
 * places give i = 0, 1, 2.
 */
public static String  _add_places_cluster() throws Exception{
anywheresoftware.b4a.objects.collections.Map _places = null;
double _i = 0;
int _count = 0;
_places = new anywheresoftware.b4a.objects.collections.Map();
if (mostCurrent._listplace.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._listplace.Initialize();
_placebak = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"PLACE","");
_places = mostCurrent._adaptdb._getsettinglist(mostCurrent.activityBA,"PLACE");
anywheresoftware.b4a.keywords.Common.Log("places "+BA.ObjectToString(_places));
// Index 0 stands for all places; index n for the setting PLACE(n-1)
{
final double step9 = 1;
final double limit9 = _places.getSize();
for (_i = (double) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((double)(0 + _i + step9))) {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE",BA.NumberToString(_i));
mostCurrent._misc._build_filter_map(mostCurrent.activityBA);
_count = 0;
_count = mostCurrent._adaptdb._get_record_count(mostCurrent.activityBA,"FISHING");
// Only filter values matching more than one catch get a spinner entry, labelled like "Pond (4
// fish)"; the same text goes into _listplace so a later IndexOf finds it.
if (_count>1) { 
if (_i>0) { 
mostCurrent._spinner1.Add(BA.ObjectToString(_places.Get((Object)("PLACE"+BA.NumberToString(_i-1))))+" ("+BA.NumberToString(_count)+" fish)");
mostCurrent._listplace.Add((Object)(BA.ObjectToString(_places.Get((Object)("PLACE"+BA.NumberToString(_i-1))))+" ("+BA.NumberToString(_count)+" fish)"));
 }else {
mostCurrent._spinner1.Add("All Places"+" ("+BA.NumberToString(_count)+" fish)");
mostCurrent._listplace.Add((Object)("All Places"+" ("+BA.NumberToString(_count)+" fish)"));
 };
 }else {
// Values with one catch or none still add an entry to _listplace, so its indexes stay equal to
// filter values while the spinner skips them.
mostCurrent._listplace.Add(_places.Get((Object)("PLACE"+BA.NumberToString(_i))));
 };
 }
};
// An empty or 0 backup selects All Places and clears PLACE.
if ((_placebak).equals("") || (_placebak).equals(BA.NumberToString(0))) { 
mostCurrent._spinner1.setSelectedIndex((int) (0));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE","");
 }else {
// The label stored for the saved index is looked up in the spinner; -1 means that place had too
// few catches to be listed, so the selection falls back to All Places.
if (mostCurrent._spinner1.IndexOf(BA.ObjectToString(mostCurrent._listplace.Get((int) (Double.parseDouble(_placebak)))))==-1) { 
mostCurrent._spinner1.setSelectedIndex((int) (0));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE","");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._misc._build_filter_map(mostCurrent.activityBA);
 }else {
mostCurrent._spinner1.setSelectedIndex(mostCurrent._spinner1.IndexOf(BA.ObjectToString(mostCurrent._listplace.Get((int) (Double.parseDouble(_placebak))))));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE",_placebak);
 };
 };
// Saving and rebuilding once more leaves the filter matching the final PLACE value instead of the
// last one the loop set.
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._misc._build_filter_map(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Log("apc selected index "+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()));
anywheresoftware.b4a.keywords.Common.Log("apc statemgr place "+mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"PLACE"));
 };
return "";
}
/**
 * Opens fish.db and picks the page for the mode. In the single-catch view the row with home's _id
 * is read and shown by _showmapsingle, with its thumbnail when the file exists. Location setting
 * goes to _showmaplocation, place management to the name panel and _manageplaces, and the catch
 * map to the place list, the points and _showmap.
 */
public static String  _after_service_load() throws Exception{
anywheresoftware.b4a.objects.collections.Map _record = null;
float _lat = 0f;
float _lon = 0f;
String _eventtype = "";
String _fishname = "";
String _measure = "";
String _weight = "";
String _dt = "";
String _top = "";
_mapstarting = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._adaptdb._db_init2(mostCurrent.activityBA,"fish.db");
if (mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.True) { 
_record = new anywheresoftware.b4a.objects.collections.Map();
_record.Initialize();
mostCurrent._adaptdb._tablename = "FISHING";
// The record is fetched by home's _id after the table name is set to FISHING.
_record = mostCurrent._adaptdb._get_record(mostCurrent.activityBA,"ID",BA.NumberToString(mostCurrent._home._id));
// The thumbnail named in FILE1 is looked for under fishwidget/thumbnails on external storage; when
// present, the popup text ends with an img tag that points at it through a file URL.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/thumbnails",BA.ObjectToString(_record.Get((Object)("FILE1"))))) { 
// A record with an empty LATITUDE cannot be placed on the map, so a message is shown and the
// screen finishes.
if ((_record.Get((Object)("LATITUDE"))).equals("") == false) { 
// The measure setting defaults to English, which shows inches and pounds; any other value shows
// centimetres and kilograms.
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"measure","English")).equals("English")) { 
_lat = 0f;
_lon = 0f;
_eventtype = "";
_fishname = "";
_lat = (float) (BA.ObjectToNumber(_record.Get((Object)("LATITUDE"))));
_lon = (float) (BA.ObjectToNumber(_record.Get((Object)("LONGITUDE"))));
_eventtype = BA.ObjectToString(_record.Get((Object)("EVENTTYPE")));
_fishname = BA.ObjectToString(_record.Get((Object)("FISH")));
_measure = "";
_weight = "";
// The exact length gets its unit through notnullappend; isnull2 then falls back to the label at
// index SIZE in the widget service's English size list, and weight is built the same way from
// WEIGHT.
_measure = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,BA.ObjectToString(_record.Get((Object)("LENGTHEXACTIN")))," in"),BA.ObjectToString(mostCurrent._widgetservice._sizesenglish.Get((int) (BA.ObjectToNumber(_record.Get((Object)("SIZE")))))));
_weight = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,BA.ObjectToString(_record.Get((Object)("WEIGHTEXACTLB")))," lb"),BA.ObjectToString(mostCurrent._widgetservice._weightenglish.Get((int) (BA.ObjectToNumber(_record.Get((Object)("WEIGHT")))))));
_dt = "";
_dt = BA.ObjectToString(_record.Get((Object)("DT")));
// The description is HTML: type, fish and size on the first line, then weight and date separated
// by BR tags.
_showmapsingle(_lat,_lon,_eventtype+": "+_fishname+" - "+_measure+"<BR>Weight: "+_weight+"<BR>Date: "+_dt+"<BR><CENTER><img src='file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/thumbnails",BA.ObjectToString(_record.Get((Object)("FILE1"))))+"'></CENTER>");
 }else {
_lat = 0f;
_lon = 0f;
_eventtype = "";
_fishname = "";
_lat = (float) (BA.ObjectToNumber(_record.Get((Object)("LATITUDE"))));
_lon = (float) (BA.ObjectToNumber(_record.Get((Object)("LONGITUDE"))));
_eventtype = BA.ObjectToString(_record.Get((Object)("EVENTTYPE")));
_fishname = BA.ObjectToString(_record.Get((Object)("FISH")));
_measure = "";
_weight = "";
_measure = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,BA.ObjectToString(_record.Get((Object)("LENGTHEXACTCM")))," cm"),BA.ObjectToString(mostCurrent._widgetservice._sizesmetric.Get((int) (BA.ObjectToNumber(_record.Get((Object)("SIZE")))))));
_weight = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,BA.ObjectToString(_record.Get((Object)("WEIGHTEXACTKG")))," kg"),BA.ObjectToString(mostCurrent._widgetservice._weightmetric.Get((int) (BA.ObjectToNumber(_record.Get((Object)("WEIGHT")))))));
_dt = "";
_dt = BA.ObjectToString(_record.Get((Object)("DT")));
_showmapsingle(_lat,_lon,_eventtype+": "+_fishname+" - "+_measure+"<BR>Weight: "+_weight+"<BR>Date: "+_dt+"<BR><CENTER><img src='file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/thumbnails",BA.ObjectToString(_record.Get((Object)("FILE1"))))+"'></CENTER>");
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("No location set. Choose Edit and set location.","Message",mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
 }else {
// Without a thumbnail file the description is the same text with no image.
if ((_record.Get((Object)("LATITUDE"))).equals("") == false) { 
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"measure","English")).equals("English")) { 
_lat = 0f;
_lon = 0f;
_eventtype = "";
_fishname = "";
_lat = (float) (BA.ObjectToNumber(_record.Get((Object)("LATITUDE"))));
_lon = (float) (BA.ObjectToNumber(_record.Get((Object)("LONGITUDE"))));
_eventtype = BA.ObjectToString(_record.Get((Object)("EVENTTYPE")));
_fishname = BA.ObjectToString(_record.Get((Object)("FISH")));
_measure = "";
_weight = "";
_measure = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,BA.ObjectToString(_record.Get((Object)("LENGTHEXACTIN")))," in"),BA.ObjectToString(mostCurrent._widgetservice._sizesenglish.Get((int) (BA.ObjectToNumber(_record.Get((Object)("SIZE")))))));
_weight = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,BA.ObjectToString(_record.Get((Object)("WEIGHTEXACTLB")))," lb"),BA.ObjectToString(mostCurrent._widgetservice._weightenglish.Get((int) (BA.ObjectToNumber(_record.Get((Object)("WEIGHT")))))));
_showmapsingle(_lat,_lon,_eventtype+": "+_fishname+" - "+_measure+"<BR>Weight: "+_weight+"<BR>Date: "+BA.ObjectToString(_record.Get((Object)("DT")))+"<BR>");
 }else {
_lat = 0f;
_lon = 0f;
_eventtype = "";
_fishname = "";
_lat = (float) (BA.ObjectToNumber(_record.Get((Object)("LATITUDE"))));
_lon = (float) (BA.ObjectToNumber(_record.Get((Object)("LONGITUDE"))));
_eventtype = BA.ObjectToString(_record.Get((Object)("EVENTTYPE")));
_fishname = BA.ObjectToString(_record.Get((Object)("FISH")));
_measure = "";
_weight = "";
_measure = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,BA.ObjectToString(_record.Get((Object)("LENGTHEXACTCM")))," cm"),BA.ObjectToString(mostCurrent._widgetservice._sizesmetric.Get((int) (BA.ObjectToNumber(_record.Get((Object)("SIZE")))))));
_weight = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,BA.ObjectToString(_record.Get((Object)("WEIGHTEXACTKG")))," kg"),BA.ObjectToString(mostCurrent._widgetservice._weightmetric.Get((int) (BA.ObjectToNumber(_record.Get((Object)("WEIGHT")))))));
_showmapsingle(_lat,_lon,_eventtype+": "+_fishname+" - "+_measure+"<BR>Weight: "+_weight+"<BR>Date: "+BA.ObjectToString(_record.Get((Object)("DT")))+"<BR>");
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("No location set. Choose Edit and set location.","Message",mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
 };
 }else {
if (mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.True) { 
// Location setting opens the draggable-marker page starting from takepicture's stored fix.
_showmaplocation(anywheresoftware.b4a.keywords.Common.True);
 }else {
if (mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._placepnl.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._placepnl.RemoveView();};
// The name-entry panel is rebuilt and kept behind the map until _show_places brings it forward.
mostCurrent._placepnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._placepnl.LoadLayout("enterplacelabel",mostCurrent.activityBA);
mostCurrent._placepnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_top = "";
// The panel top is 50%y-220dip, clamped at 0: a 600dip tall screen gives 80dip, while a 400dip
// screen gives -20 and so 0.
_top = BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (220)));
if (Double.parseDouble(_top)<0) { 
_top = BA.NumberToString(0);
 };
mostCurrent._activity.AddView((android.view.View)(mostCurrent._placepnl.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),(int) (Double.parseDouble(_top)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (380)));
mostCurrent._placepnl.SendToBack();
// The header entry is added first so that saved place n lands at spinner index n+1.
mostCurrent._spinner1.Add("Add New Location");
_add_places();
_manageplaces();
 }else {
// The place list has to exist and set the filter before _get_data_points reads filtered rows.
_add_places_cluster();
_get_data_points();
// The first point seeds the centre arguments; when no point was found Get(0) throws, the exception
// is stored on processBA and no page is loaded.
try { _showmap((float) (BA.ObjectToNumber(mostCurrent._poslat.Get((int) (0)))),(float) (BA.ObjectToNumber(mostCurrent._poslong.Get((int) (0)))),(int) (15),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,"TOP_LEFT",anywheresoftware.b4a.keywords.Common.True,mostCurrent._poslat,mostCurrent._poslong,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,"#ff0000",0.5f,(int) (3));
 } 
       catch (Exception e46) {
			processBA.setLastException(e46); };
 };
 };
 };
return "";
}
public static String  _cancelbtn_click() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
// Cancelling sends the name panel back behind the map, where the next Save brings it forward. The
// keyboard is hidden, and DoEvents lets the change show.
mostCurrent._placepnl.SendToBack();
_p = new anywheresoftware.b4a.phone.Phone();
_p.HideKeyboard(mostCurrent._activity);
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Finishes only this screen, without exiting the application.
 */
public static String  _close_activity() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _close_click() throws Exception{
// Closing the catch map puts back the PLACE filter that was active before it overwrote it while
// building its list. The other modes leave it alone.
if (mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.False && mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE",_placebak);
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
 };
// Same exit rule as _activity_pause: the catch map and place management exit the application, the
// other modes finish.
if (mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.False && mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _deletebtn_click() throws Exception{
int _j = 0;
int _pl = 0;
// Index 0 is the Add New Location header and cannot be deleted.
if (mostCurrent._spinner1.getSelectedIndex()!=0) { 
if ((anywheresoftware.b4a.keywords.Common.Msgbox2("Delete "+BA.ObjectToString(mostCurrent._spinner1.getSelectedItem())+"?","Confirm","Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Spinner index k is stored as setting PLACE(k-1). The places after it move down one slot with
// their positions, zooms and corners, and the last slot's PLACE name key is deleted.
for (_j = mostCurrent._spinner1.getSelectedIndex()-1; _j <= mostCurrent._spinner1.getSize()-3; _j++) {
for (String _k : new String[]{"PLACE","LATPLACE","LONPLACE","ZOOMPLACE","LATPLACESW","LATPLACENE","LONPLACESW","LONPLACENE"}) {
mostCurrent._adaptdb._setsetting(mostCurrent.activityBA,_k+BA.NumberToString(_j),mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,_k+BA.NumberToString(_j+1)));
 }
 }
// With the header plus PLACE0 to PLACE3 (size 5) and index 2 selected, j runs from 1 to 2, moving
// PLACE2 and PLACE3 down one slot, and PLACE3 is the key removed here.
mostCurrent._adaptdb._deletesetting(mostCurrent.activityBA,"PLACE"+BA.NumberToString(mostCurrent._spinner1.getSize()-2));
// The saved place filter (1-based, 0 for none) keeps its place, or none when that place is deleted.
_pl = (int)(Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"PLACE"),"0")));
// With index 2 deleted, a saved filter of 3 becomes 2, a filter of 2 becomes 0, and a filter of 1
// stays.
if (_pl>=mostCurrent._spinner1.getSelectedIndex()) { 
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE",BA.NumberToString(_pl==mostCurrent._spinner1.getSelectedIndex() ? 0 : _pl-1));
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
 };
// The entry is removed after the settings shift, and _manageplaces redraws the map for whatever is
// selected now.
mostCurrent._spinner1.RemoveAt(mostCurrent._spinner1.getSelectedIndex());
_manageplaces();
 };
 };
return "";
}
public static String  _enable_save() throws Exception{
mostCurrent._savelocbtn.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs only in the catch map. Every FISHING row from get_full_data with both LATITUDE and
 * LONGITUDE non-empty adds one entry to each position list; rows missing either value are skipped.
 * The count is kept as a numeric string only for the log and the warning.
 */
public static String  _get_data_points() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _pointcount = "";
double _i = 0;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._home._viewingsingle) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._takepicture._settinglocation) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._managingplaces)) { 
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = mostCurrent._adaptdb._get_full_data(mostCurrent.activityBA,"FISHING");
mostCurrent._poslat.Initialize();
mostCurrent._poslong.Initialize();
_pointcount = "";
_pointcount = BA.NumberToString(0);
// An uninitialized cursor leaves both lists empty and is not closed.
if (_cursor.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
{
final double step20 = 1;
final double limit20 = (double) (BA.ObjectToNumber(_cursor.getRowCount())-1);
for (_i = (double) (0); (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((double)(0 + _i + step20))) {
_cursor.setPosition((int) (_i));
if ((_cursor.GetString("LATITUDE")).equals("") == false && (_cursor.GetString("LONGITUDE")).equals("") == false) { 
_pointcount = BA.NumberToString((Double.parseDouble(_pointcount)+1));
mostCurrent._poslat.Add((Object)(_cursor.GetString("LATITUDE")));
mostCurrent._poslong.Add((Object)(_cursor.GetString("LONGITUDE")));
 };
 }
};
_cursor.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Log("cursor not initialized");
 };
anywheresoftware.b4a.keywords.Common.Log("Pointcount "+_pointcount);
anywheresoftware.b4a.keywords.Common.Log("filter "+BA.ObjectToString(mostCurrent._adaptdb._dbfilter.FilterMap));
// Fewer than 2 points only shows a toast; callers still go on to draw the map.
if (Double.parseDouble(_pointcount)<2) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("This feature requires at least 2 fish with GPS locations.",anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Runs on every create through the globals event and replaces every view wrapper and list with a
 * new one, so state from an earlier instance is not carried over.
 */
public static String  _globals() throws Exception{
mostCurrent._mapwebview = new anywheresoftware.b4a.objects.WebViewWrapper();
_scalelat = 0f;
_scalelong = 0f;
mostCurrent._poslat = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._poslong = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._js = new uk.co.martinpearman.b4a.webviewextras.WebViewExtras();
mostCurrent._toppanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bottompanel = new anywheresoftware.b4a.objects.PanelWrapper();
_dbname = "";
_dbname = "fish.db";
mostCurrent._fieldlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._fieldlist.Initialize();
// Column definitions for the choices table, passed to listdb._db_init in the location and place
// modes.
mostCurrent._fieldlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"PLACES TEXT","TECHNIQUES TEXT","FISHTYPES TEXT","SIZES TEXT","WEIGHTS TEXT"}));
_tablename = "";
_tablename = "choices";
mostCurrent._spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._savelocbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._activitypnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._deletebtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._result = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._okbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cancelbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._placepnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._gps1 = new anywheresoftware.b4a.gps.GPS();
mostCurrent._listplace = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._close = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Reads the whole asset file as text; a missing asset throws from OpenInput.
 */
public static String  _load_html(String _htmlfile) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _content = "";
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_htmlfile).getObject()));
_content = "";
_content = _tr.ReadAll();
_tr.Close();
return _content;
}
public static String  _logit(String _msg) throws Exception{
anywheresoftware.b4a.keywords.Common.Log(_msg);
return "";
}
/**
 * Loads mapsplaces.html for place management and registers processBA as the B4A interface of the
 * page. The centre is the most recent catch position, or the selected place's stored position and
 * zoom.
 */
public static String  _manageplaces() throws Exception{
String _content = "";
String _re_print = "";
String _lat = "";
String _lon = "";
String _zoom = "";
_content = _load_html("mapsplaces.html");
mostCurrent._js.addJavascriptInterface(processBA,(android.webkit.WebView)(mostCurrent._mapwebview.getObject()),"B4A");
_lat = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LATITUDE","FISHING");
_lon = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LONGITUDE","FISHING");
_zoom = BA.NumberToString(15);
// 400 marks a missing position
if ((_lat).equals("") == false) { 
// A stored position that isnull reports as null becomes the 400 marker as well.
if (mostCurrent._adaptdb._isnull(mostCurrent.activityBA,_lat)) { 
_lat = BA.NumberToString(400);
_lon = BA.NumberToString(400);
_zoom = BA.NumberToString(15);
 };
 }else {
_lat = BA.NumberToString(400);
_lon = BA.NumberToString(400);
_zoom = BA.NumberToString(15);
 };
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
// The header selection leaves the place name on the page empty.
_re_print = _content.replace("@PLACE","");
 }else {
_re_print = _content.replace("@PLACE",BA.ObjectToString(mostCurrent._spinner1.getSelectedItem()));
 };
// A selected place reads its settings at index minus one, so index 3 reads LATPLACE2, LONPLACE2
// and ZOOMPLACE2; both branches set @LATLON to true.
if (mostCurrent._spinner1.getSelectedIndex()>0) { 
_lat = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
_lon = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
_zoom = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"ZOOMPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
_re_print = _re_print.replace("@LATLON","true");
 }else {
_re_print = _re_print.replace("@LATLON","true");
 };
// An empty stored zoom falls back to 15. @LATLON is replaced before @LAT, so the shorter token
// cannot break up the longer one.
_re_print = _re_print.replace("@ZOOM",(_zoom).equals("") ? ("15") : (_zoom)).replace("@LAT",_lat).replace("@LON",_lon).replace("@RECLOC",BA.ObjectToString(mostCurrent._spinner1.getSelectedItem()));
mostCurrent._mapwebview.LoadHtml(_re_print);
return "";
}
/**
 * Saves a named place at the slot past the last one. With the header and PLACE0 to PLACE2 (size 4)
 * the new place becomes PLACE3 with the coordinates from the last _update_place_pos, and adding it
 * to the spinner keeps index k matching slot k-1.
 */
public static String  _okbtn_click() throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_ph = new anywheresoftware.b4a.phone.Phone();
_m = new anywheresoftware.b4a.objects.collections.Map();
// An empty name only shows a message; nothing is saved.
if ((mostCurrent._result.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Please type the name for the place.","Message",mostCurrent.activityBA);
 }else {
// Single quotes are removed from the name before it is stored or shown.
mostCurrent._result.setText(mostCurrent._result.getText().replace("'",""));
_m.Initialize();
_m.Put((Object)("PLACE"+BA.NumberToString(mostCurrent._spinner1.getSize()-1)),(Object)(mostCurrent._result.getText()));
_m.Put((Object)("LATPLACE"+BA.NumberToString(mostCurrent._spinner1.getSize()-1)),(Object)(_retlat));
_m.Put((Object)("LONPLACE"+BA.NumberToString(mostCurrent._spinner1.getSize()-1)),(Object)(_retlon));
mostCurrent._spinner1.Add(mostCurrent._result.getText());
mostCurrent._adaptdb._setbulksettings(mostCurrent.activityBA,_m);
_ph.HideKeyboard(mostCurrent._activity);
mostCurrent._placepnl.SendToBack();
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("New place saved.",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Process-wide values, reset once when the process starts.
 */
public static String  _process_globals() throws Exception{
_mapstarting = false;
_retlat = "";
_retlon = "";
_placebak = "";
return "";
}
/**
 * Runs saveAddress() inside the page, then shows the name panel when the header is selected in
 * place management, since that selection is for adding a new place.
 */
public static String  _savelocbtn_click() throws Exception{
mostCurrent._js.executeJavascript((android.webkit.WebView)(mostCurrent._mapwebview.getObject()),"saveAddress();");
if (mostCurrent._spinner1.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._spinner1.getSelectedIndex()==0 && mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.True) { 
_show_places();
 };
return "";
}
public static String  _show_places() throws Exception{
mostCurrent._placepnl.BringToFront();
return "";
}
/**
 * Builds the catch map from maps2.html. Only lats, longs and addpolygon shape the page: the points
 * give a bounding box, a centre and spans, and a JSON list of coordinates.
 */
public static String  _showmap(float _lat,float _lon,int _zoom,boolean _maptypecontrol,boolean _zoomcontrol,boolean _scalecontrol,String _scalepos,boolean _addmarker,anywheresoftware.b4a.objects.collections.List _lats,anywheresoftware.b4a.objects.collections.List _longs,boolean _addpolygon,boolean _cluster,String _circle_fill_color,float _circle_fill_opacity,int _circle_radius) throws Exception{
String _m = "";
String _marker = "";
String _data = "";
String _minlat = "";
String _minlong = "";
String _maxlat = "";
String _maxlong = "";
float _avglat = 0f;
float _avglong = 0f;
double _latdiff = 0;
double _longdiff = 0;
String _content = "";
String _re_print = "";
double _i = 0;
// Inline page markup; the map actually shown is built from maps2.html below
_m = "<!DOCTYPE html><html><head><meta name='viewport' content='initial-scale=1.0, user-scalable=no' /><style type='text/css'>  html { height: 100% }  body { height: 100%; margin: 0px; padding: 0px }#map_canvas { height: 100% }</style><script type='text/javascript' src='http://maps.google.com/maps/api/js?sensor=true'></script><script type='text/javascript'> function initialize() {var latlng = new google.maps.LatLng("+BA.NumberToString(_lat)+","+BA.NumberToString(_lon)+"); var myOptions = { zoom: "+BA.NumberToString(_zoom)+", center: latlng, disableDefaultUI: true, zoomControl: "+String.valueOf(_zoomcontrol)+", scaleControl: "+String.valueOf(_scalecontrol)+", scaleControlOptions: {position: google.maps.ControlPosition."+_scalepos+"}, mapTypeControl: "+String.valueOf(_maptypecontrol)+", mapTypeId: google.maps.MapTypeId.HYBRID }; var map = new google.maps.Map(document.getElementById('map_canvas'),  myOptions)";
if (_addmarker==anywheresoftware.b4a.keywords.Common.True) { 
_marker = _m+"; var markerc = new google.maps.Marker({\tposition: new google.maps.LatLng("+BA.NumberToString(_lat)+","+BA.NumberToString(_lon)+"),map: map, title: '',clickable: false,icon: 'http://www.google.com/mapfiles/arrow.png' })";
 };
// The bounding box is compared numerically but keeps the original strings. For latitudes 10, 12
// and 11 the box runs from 10 to 12, so the centre is 11 and the span is 2.
if (_lats.getSize()>0 && _addpolygon==anywheresoftware.b4a.keywords.Common.True) { 
_minlat = BA.ObjectToString(_lats.Get((int) (0)));
_maxlat = BA.ObjectToString(_lats.Get((int) (0)));
_minlong = BA.ObjectToString(_longs.Get((int) (0)));
_maxlong = BA.ObjectToString(_longs.Get((int) (0)));
_data = "";
{
final double step54 = 1;
final double limit54 = (double) (_lats.getSize()-1);
for (_i = (double) (0); (step54 > 0 && _i <= limit54) || (step54 < 0 && _i >= limit54); _i = ((double)(0 + _i + step54))) {
if (BA.ObjectToNumber(_lats.Get((int) (_i)))<Double.parseDouble(_minlat)) { 
_minlat = BA.ObjectToString(_lats.Get((int) (_i)));};
if (BA.ObjectToNumber(_longs.Get((int) (_i)))<Double.parseDouble(_minlong)) { 
_minlong = BA.ObjectToString(_longs.Get((int) (_i)));};
if (BA.ObjectToNumber(_lats.Get((int) (_i)))>Double.parseDouble(_maxlat)) { 
_maxlat = BA.ObjectToString(_lats.Get((int) (_i)));};
if (BA.ObjectToNumber(_longs.Get((int) (_i)))>Double.parseDouble(_maxlong)) { 
_maxlong = BA.ObjectToString(_longs.Get((int) (_i)));};
// The first point opens the coords array and the last one closes it with ]}; for 3 points the text
// is var data = { "count": 3, "coords": [{...}, {...}, {...}]}.
if (_i==0) { 
_data = "var data = { \"count\": "+BA.NumberToString(_lats.getSize())+", "+"\""+"coords"+"\""+": [{ "+"\""+"longitude"+"\""+": "+BA.ObjectToString(_longs.Get((int) (_i)))+", "+"\""+"latitude"+"\""+": "+BA.ObjectToString(_lats.Get((int) (_i)))+"},";
 }else if(_i==_lats.getSize()-1) { 
_data = _data+" { "+"\""+"longitude"+"\""+": "+BA.ObjectToString(_longs.Get((int) (_i)))+", "+"\""+"latitude"+"\""+": "+BA.ObjectToString(_lats.Get((int) (_i)))+"}]}";
 }else {
_data = _data+" { "+"\""+"longitude"+"\""+": "+BA.ObjectToString(_longs.Get((int) (_i)))+", "+"\""+"latitude"+"\""+": "+BA.ObjectToString(_lats.Get((int) (_i)))+"},";
 };
 }
};
 }else {
_data = "";
_maxlong = "";
_minlong = "";
_maxlat = "";
_minlat = "";
 };
_content = _load_html("maps2.html");
// The centre is the midpoint of the box and the spans are max minus min; these fill @CENTERLAT,
// @CENTERLON, @LATDIFF and @LONDIFF.
_avglat = (float) ((Double.parseDouble(_minlat)+Double.parseDouble(_maxlat))/(double)2);
_avglong = (float) ((Double.parseDouble(_minlong)+Double.parseDouble(_maxlong))/(double)2);
_latdiff = Double.parseDouble(_maxlat)-Double.parseDouble(_minlat);
_longdiff = Double.parseDouble(_maxlong)-Double.parseDouble(_minlong);
_re_print = _content.replace("@DATA",_data).replace("@RECORDCOUNT",BA.NumberToString(_lats.getSize())).replace("@CENTERLAT",BA.NumberToString(_avglat)).replace("@CENTERLON",BA.NumberToString(_avglong)).replace("@LATDIFF",BA.NumberToString(_latdiff)).replace("@LONDIFF",BA.NumberToString(_longdiff));
mostCurrent._mapwebview.LoadHtml(_re_print);
return "";
}
/**
 * Loads maps3.html for placing a catch's marker, starting from takepicture's stored fix, or from a
 * saved place or the most recent catch when one is chosen.
 */
public static String  _showmaplocation(boolean _recorded) throws Exception{
String _content = "";
String _lat = "";
String _lon = "";
String _zoom = "";
String _re_print = "";
_content = _load_html("maps3.html");
mostCurrent._js.addJavascriptInterface(processBA,(android.webkit.WebView)(mostCurrent._mapwebview.getObject()),"B4A");
_lat = BA.NumberToString(mostCurrent._takepicture._gplat);
_lon = BA.NumberToString(mostCurrent._takepicture._gplon);
_zoom = BA.NumberToString(15);
_re_print = "";
// A latitude of 400 means no recorded position
if (mostCurrent._takepicture._gplat!=400) { 
// The first call fills the spinner with a Recorded Location header followed by the saved places,
// and the page uses the stored fix.
if (mostCurrent._spinner1.getSize()==0) { 
mostCurrent._spinner1.Add("Recorded Location");
_add_places();
_re_print = _content.replace("@PLACE","");
 }else if((mostCurrent._spinner1.getSelectedItem()).equals("Recorded Location")) { 
_re_print = _content.replace("@PLACE","");
 }else {
_re_print = _content.replace("@PLACE","");
// Another selection uses that place's stored position and zoom at index minus one.
if (mostCurrent._spinner1.getSelectedIndex()>0) { 
_lat = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
_lon = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
_zoom = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"ZOOMPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
 }else {
_lat = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LATITUDE","FISHING");
_lon = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LONGITUDE","FISHING");
_zoom = BA.NumberToString(15);
 };
 };
// @PLACE is always replaced with an empty string, and @RECLOC carries the selected spinner text.
_re_print = _re_print.replace("@LAT",_lat).replace("@LON",_lon).replace("@RECLOC",BA.ObjectToString(mostCurrent._spinner1.getSelectedItem())).replace("@ZOOM",_zoom);
 }else {
// Without a fix the header reads Choose Place, and the page starts at a saved place or at the most
// recent catch.
if (mostCurrent._spinner1.getSize()==0) { 
mostCurrent._spinner1.Add("Choose Place");
_add_places();
 };
if (mostCurrent._spinner1.getSelectedIndex()>0) { 
_lat = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
_lon = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
_zoom = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"ZOOMPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
 }else {
_lat = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LATITUDE","FISHING");
_lon = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LONGITUDE","FISHING");
_zoom = BA.NumberToString(15);
 };
// When no catch has a recorded latitude, the 400 marker goes to the page instead of empty text.
if ((_lat).equals("")) { 
_lat = BA.NumberToString(400);
_lon = BA.NumberToString(400);
 };
_re_print = _content.replace("@ZOOM",_zoom).replace("@PLACE","").replace("@LAT",_lat).replace("@LON",_lon).replace("@RECLOC",BA.ObjectToString(mostCurrent._spinner1.getSelectedItem()));
 };
mostCurrent._mapwebview.LoadHtml(_re_print);
return "";
}
public static String  _showmapsingle(float _lat,float _lon,String _desc) throws Exception{
String _content = "";
String _re_print = "";
_content = "";
_content = _load_html("mapsingle.html");
mostCurrent._js.addJavascriptInterface(processBA,(android.webkit.WebView)(mostCurrent._mapwebview.getObject()),"B4A");
_re_print = "";
_re_print = _content.replace("@LAT",BA.NumberToString(_lat)).replace("@LON",BA.NumberToString(_lon)).replace("@DESC",_desc);
mostCurrent._mapwebview.LoadHtml(_re_print);
return "";
}
/**
 * In the catch map the chosen label's index in _listplace becomes the PLACE filter, so "All Places
 * (12 fish)" at index 0 sets PLACE to 0; the points are reloaded and the map redrawn. Location
 * setting redraws the marker page. Place management redraws the page and shows its top element
 * only for the header entry.
 */
public static String  _spinner1_itemclick(int _position,Object _value) throws Exception{
int _pl = 0;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._managingplaces)) { 
if (mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.False && mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.False) { 
_pl = 0;
_pl = mostCurrent._listplace.IndexOf(_value);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE",BA.NumberToString(_pl));
mostCurrent._misc._build_filter_map(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(mostCurrent._adaptdb._dbfilter.FilterMap));
_get_data_points();
_showmap((float) (BA.ObjectToNumber(mostCurrent._poslat.Get((int) (0)))),(float) (BA.ObjectToNumber(mostCurrent._poslong.Get((int) (0)))),(int) (15),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,"TOP_LEFT",anywheresoftware.b4a.keywords.Common.True,mostCurrent._poslat,mostCurrent._poslong,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,"#ff0000",0.5f,(int) (3));
 };
if (mostCurrent._takepicture._settinglocation) _showmaplocation(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DoEvents();
 }else {
_manageplaces();
anywheresoftware.b4a.keywords.Common.DoEvents();
if (_position==0) { 
mostCurrent._js.executeJavascript((android.webkit.WebView)(mostCurrent._mapwebview.getObject()),"showDiv( 'top' );");
 }else {
mostCurrent._js.executeJavascript((android.webkit.WebView)(mostCurrent._mapwebview.getObject()),"hideDiv( 'top' );");
 };
 };
return "";
}
/**
 * Writes a place's north-east corner. With the header selected it targets the slot that
 * _okbtn_click will fill next, spinner size minus one, so size 4 writes LATPLACENE3; otherwise it
 * writes the selected place's slot.
 */
public static String  _update_place_northeast(String _lat,String _lon) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
_m.Put((Object)("LATPLACENE"+BA.NumberToString(mostCurrent._spinner1.getSize()-1)),(Object)(_lat));
_m.Put((Object)("LONPLACENE"+BA.NumberToString(mostCurrent._spinner1.getSize()-1)),(Object)(_lon));
 }else {
_m.Put((Object)("LATPLACENE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1)),(Object)(_lat));
_m.Put((Object)("LONPLACENE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1)),(Object)(_lon));
 };
if (_m.getSize()>0) { 
mostCurrent._adaptdb._setbulksettings(mostCurrent.activityBA,_m);
 };
return "";
}
/**
 * Keeps the position in _retlat and _retlon for _okbtn_click and writes position and zoom to the
 * slot chosen as in _update_place_northeast, then shows a toast.
 */
public static String  _update_place_pos(String _lat,String _lon,String _zoom) throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_ph = new anywheresoftware.b4a.phone.Phone();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_retlat = _lat;
_retlon = _lon;
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
_m.Put((Object)("LATPLACE"+BA.NumberToString(mostCurrent._spinner1.getSize()-1)),(Object)(_lat));
_m.Put((Object)("LONPLACE"+BA.NumberToString(mostCurrent._spinner1.getSize()-1)),(Object)(_lon));
_m.Put((Object)("ZOOMPLACE"+BA.NumberToString(mostCurrent._spinner1.getSize()-1)),(Object)(_zoom));
 }else {
_m.Put((Object)("LATPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1)),(Object)(_lat));
_m.Put((Object)("LONPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1)),(Object)(_lon));
_m.Put((Object)("ZOOMPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1)),(Object)(_zoom));
 };
if (_m.getSize()>0) { 
mostCurrent._adaptdb._setbulksettings(mostCurrent.activityBA,_m);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("New place saved.",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Writes a place's south-west corner to the slot chosen as in _update_place_northeast.
 */
public static String  _update_place_southwest(String _lat,String _lon) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _bounds = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_bounds = new anywheresoftware.b4a.objects.collections.Map();
_bounds.Initialize();
_m.Initialize();
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
_m.Put((Object)("LATPLACESW"+BA.NumberToString(mostCurrent._spinner1.getSize()-1)),(Object)(_lat));
_m.Put((Object)("LONPLACESW"+BA.NumberToString(mostCurrent._spinner1.getSize()-1)),(Object)(_lon));
 }else {
_m.Put((Object)("LATPLACESW"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1)),(Object)(_lat));
_m.Put((Object)("LONPLACESW"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1)),(Object)(_lon));
 };
if (_m.getSize()>0) { 
mostCurrent._adaptdb._setbulksettings(mostCurrent.activityBA,_m);
 };
return "";
}
/**
 * Saves a dragged marker position onto the catch with home's _id (one shown alone or being
 * edited, not a new catch), and mirrors it into takepicture's fix so later screens see the new value.
 */
public static String  _update_pos(String _lat,String _lon) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("LATITUDE"),(Object)(_lat));
_m.Put((Object)("LONGITUDE"),(Object)(_lon));
_m.Put((Object)("ID"),(Object)(mostCurrent._home._id));
// The FISHING record is updated unless a location is being set for a catch that is not being
// edited; in that case only takepicture's fields change below.
if (mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.False || mostCurrent._home._editing) { 
mostCurrent._adaptdb._tablename = "fishing";
mostCurrent._adaptdb._update_record(mostCurrent.activityBA,_m);
 };
mostCurrent._takepicture._gplat = (float) (Double.parseDouble(_lat));
mostCurrent._takepicture._gplon = (float) (Double.parseDouble(_lon));
mostCurrent._takepicture._posupdated = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ToastMessageShow("New location saved.",anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
