/*
 * A B4A activity where the user picks the widget's filter: fish, event type, technique, place,
 * starred state, date range and order, each in a spinner. _activity_create loads the "filter"
 * layout and fills the spinners from the database, the widget service's event list, the saved
 * places and fixed lists, then selects the saved choices. _activity_pause writes the choices back,
 * saves them, rebuilds the filter map and starts the widget service. The lifecycle scaffolding
 * matches feedbackmodule: the BALayout is polled until it has a width, then afterFirstLayout
 * raises activity_create and activity_resume to the static subs, which reach the spinners through
 * mostCurrent.
 */
package raldadex.fishwidgetbeta;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class filtermodule extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and null after onPause. The static subs, _activity_pause among
	 * them, read the spinners through it.
	 */
	public static filtermodule mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * Set when an instance pauses without finishing. The next onCreate finishes that instance, so
     * only one filter screen stays open.
     */
    public static WeakReference<Activity> previousOne;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first creation in the process builds processBA. Later creations finish the older
        // paused instance instead.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidgetbeta", "filtermodule");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (filtermodule).");
				p.finish();
			}
		}
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
	    // WaitForLayout polls every 5 ms until the layout has a width.
	    BA.handler.postDelayed(wl, 5);

	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            
			// A width of zero means the layout is not measured yet, so the check is retried after
			// 5 ms.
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
	private void afterFirstLayout() {
        // activityBA and the wrapper must exist before _globals and activity_create run, because
        // the subs load the layout and add views through them.
        activityBA = new BA(this, layout, processBA, "raldadex.fishwidgetbeta", "filtermodule");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (filtermodule) Create, isFirst = " + isFirst + " **");
        // activity_create loads the layout into the fresh spinner wrappers that _globals made just
        // before.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// A newer current instance raises its own resume instead.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (filtermodule) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // No options menu is shown when no item was added.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
 @Override
 protected void onActivityResult(int requestCode, int resultCode, 
     android.content.Intent data) {
     // Activity results are handed to processBA.
     processBA.onActivityResult(requestCode, resultCode, data);
 }
public static Class<?> getObject() {
		return filtermodule.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
		    Boolean b = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		    // A null or true result from the keypress sub consumes the key. A false result falls
		    // back to the default handling.
		    if (b == null || b)
			    return true;
        }
		return super.onKeyDown(keyCode, event);
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
		    Boolean b = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		    if (b == null || b)
			    return true;
        }
		return super.onKeyUp(keyCode, event);
	} 
	@Override
	public void onNewIntent(android.content.Intent intent) {
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout raises no pause event, so no choices are saved then.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        Common.Log("** Activity (filtermodule) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // Raising activity_pause is what saves the filter and starts the widget service. This
        // happens on every pause that gets past the check above, not only on Close.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A paused, unfinished instance is finished by the next onCreate.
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
        // The first resume after creation comes from afterFirstLayout, because activityBA is still
        // null here.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Dropped if this instance is no longer current when the message runs.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (filtermodule) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		raldadex.fishwidgetbeta.main.initializeProcessGlobals();
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public raldadex.fishwidgetbeta.main _main = null;
public raldadex.fishwidgetbeta.widgetservice _widgetservice = null;
public raldadex.fishwidgetbeta.listdb _listdb = null;
public raldadex.fishwidgetbeta.adaptdb _adaptdb = null;
public raldadex.fishwidgetbeta.takepicture _takepicture = null;
public raldadex.fishwidgetbeta.home _home = null;
public raldadex.fishwidgetbeta.displaymap _displaymap = null;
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
 * The close button is created in code in _activity_create. The scroll view and spinners are used
 * right after LoadLayout("filter") without being initialized in this class.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _fishsp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _eventsp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _techniquesp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _placesp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _starredsp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _datesp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _ordersp = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclose = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle((Object)("Filter"));
// The layout is loaded before any size is set, because the scroll view and spinners used below
// come from it.
mostCurrent._activity.LoadLayout("filter",mostCurrent.activityBA);
mostCurrent._activity.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blueback.jpg").getObject()));
// The choices scroll above the 50 dip strip of the Close button.
mostCurrent._sv.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))));
mostCurrent._btnclose.Initialize(mostCurrent.activityBA,"btnclose");
mostCurrent._btnclose.setText((Object)("Close"));
// Close spans the full width in the bottom 48 dip, inside the 50 dip strip kept free below the
// scroll view.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnclose.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._btnclose);
// The database is opened only when its connection is not open yet, because the fish and technique
// lists below read from it.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._adaptdb._sql1.IsInitialized())) { 
mostCurrent._adaptdb._db_init2(mostCurrent.activityBA,"fish.db");
 };
mostCurrent._fishsp.Add((Object)("All"));
// "All" is item 0, followed by the distinct FISH values of the FISHING table.
mostCurrent._fishsp.AddAll(mostCurrent._adaptdb._get_col_unique(mostCurrent.activityBA,"FISHING","FISH"));
mostCurrent._eventsp.Add((Object)("All"));
// Event types come from the widget service's event list, not from the database.
mostCurrent._eventsp.AddAll(mostCurrent._widgetservice._eventlist);
mostCurrent._techniquesp.Add((Object)("All"));
mostCurrent._techniquesp.AddAll(mostCurrent._adaptdb._get_col_unique(mostCurrent.activityBA,"FISHING","TECHNIQUE"));
// Item n of the places is the saved place PLACE(n-1); item 0 is no place.
mostCurrent._placesp.Add((Object)("None"));
mostCurrent._placesp.AddAll(mostCurrent._misc._get_places(mostCurrent.activityBA));
// The starred and date lists are fixed, and their positions are what get saved. Starred is 0 All,
// 1 Starred, 2 Not Starred. Date runs from 0 All, 1 Today, 2 Yesterday up to 8 Year to Date.
// Reordering these arrays changes what the saved indexes mean.
mostCurrent._starredsp.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"All","Starred","Not Starred"}));
mostCurrent._datesp.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"All","Today","Yesterday","Last 3 days","Last 7 days","Last 30 days","Last 60 days","Last 90 days","Year to Date"}));
// Order is saved by its text, so these labels must keep matching the stored ORDER value.
mostCurrent._ordersp.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Most Recent First","Most Recent Last"}));
// Opens on the saved choices; an unset one, or one no longer in its list, stays on the first item.
_choose(mostCurrent._fishsp,mostCurrent._fishsp.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"FISHFILTER")));
// Matching is by exact text. A saved event type now at position 3 of the list selects item 3, and
// one that is no longer listed gives IndexOf -1, which _choose ignores.
_choose(mostCurrent._eventsp,mostCurrent._eventsp.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"EVENTTYPE")));
_choose(mostCurrent._techniquesp,mostCurrent._techniquesp.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"TECHNIQUE")));
// Place, starred and date are stored as index numbers, with "0" as the fallback passed to
// _isnull2. A saved "2" parses to 2.0 and is cast to 2. Text that is not a number makes
// Double.parseDouble throw. Because the place is kept by position, if the saved places change
// order, the same number selects whichever place now sits there.
_choose(mostCurrent._placesp,(int)(Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"PLACE"),"0"))));
_choose(mostCurrent._starredsp,(int)(Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"STARRED"),"0"))));
_choose(mostCurrent._datesp,(int)(Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"DATE"),"0"))));
_choose(mostCurrent._ordersp,mostCurrent._ordersp.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"ORDER")));
return "";
}
/**
 * Leaving the screen (Close or Back) saves the choices, rebuilds the shared filter from them, and
 * starts the widget service, which refreshes the widget and main's filter texts and count.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Fish, event, technique and order are stored as the selected text. Place, starred and date are
// stored as the selected index written with NumberToString, matching how _activity_create reads
// them back.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"FISHFILTER",mostCurrent._fishsp.getSelectedItem());
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"EVENTTYPE",mostCurrent._eventsp.getSelectedItem());
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"TECHNIQUE",mostCurrent._techniquesp.getSelectedItem());
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE",BA.NumberToString(mostCurrent._placesp.getSelectedIndex()));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"STARRED",BA.NumberToString(mostCurrent._starredsp.getSelectedIndex()));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"DATE",BA.NumberToString(mostCurrent._datesp.getSelectedIndex()));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"ORDER",mostCurrent._ordersp.getSelectedItem());
// Settings are saved before the filter map is rebuilt and the service is started, so both steps
// run after the new choices are stored.
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._misc._build_filter_map(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()));
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnclose_click() throws Exception{
// Finishing pauses the screen, and that pause saves the choices.
mostCurrent._activity.Finish();
return "";
}
public static String  _choose(anywheresoftware.b4a.objects.SpinnerWrapper _sp,int _index) throws Exception{
// Out-of-range indexes leave the current selection as it is. That covers -1 from a failed IndexOf,
// a saved place 5 when only 3 places exist now, and any index on an empty spinner.
if (_index>-1 && _index<_sp.getSize()) { 
_sp.setSelectedIndex(_index);};
return "";
}
public static String  _globals() throws Exception{
// New, uninitialized wrappers for each instance, replacing any left from an earlier one.
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._fishsp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._eventsp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._techniquesp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._placesp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._starredsp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._datesp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._ordersp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._btnclose = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
