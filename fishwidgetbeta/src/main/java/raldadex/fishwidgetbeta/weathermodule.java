/*
 * Runs the weather screen: an Android activity with three tabs (weather, fishing, moon), each
 * showing a web view, for a location taken from a GPS fix or from a saved place. The Android
 * lifecycle callbacks forward to processBA, which raises the lowercase subs below, such as
 * activity_create, activity_resume and activity_pause. Creation waits until the root layout has a
 * nonzero width, and only then builds activityBA and raises those events. State that must outlive
 * a recreated activity (coordinates, GPS flag, recreating flag, place list) lives in static
 * fields, while the views belong to the instance reached through mostCurrent. A GPS fix, a spinner
 * choice, a recreation or the 20-second timer can each lead to _show_weather, which starts a
 * geocode request and loads the forecast page. The parser callbacks then fill in the address,
 * country code and postal code, and the postal code drives the fishing tab.
 */
package raldadex.fishwidgetbeta;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity whose live instance is kept in mostCurrent, so the static event subs below can reach
 * its views.
 */
public class weathermodule extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is null between a pause and the
	 * next resume or creation.
	 */
	public static weathermodule mostCurrent;
	/**
	 * Guards WaitForLayout so the create events run only once per onCreate; onCreate resets it to
	 * false before posting the first check.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first afterFirstLayout in the process completes; it decides whether
	 * onCreate builds processBA and is passed to activity_create as its firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object that raises events to the subs; it is built once, on the first
	 * creation, and is reused by every later instance.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to the layout; it stays null until the first layout pass, and
	 * onResume relies on that null to skip its resume message.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read by onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Tri-state cache: null means the activity_keypress lookup has not run yet, and after that the
     * lookup result is reused on every key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	public static Class<?> getObject() {
		return weathermodule.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        // Only the first creation in the process builds processBA and loads its subs; a recreation
        // reuses them and instead closes any stale previous instance.
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidgetbeta", "weathermodule");
            processBA.loadHtSubs(this.getClass());
            // Display density in pixels per dip, for example 2.0 on a screen where one dip covers
            // two pixels; later dip conversions use this scale.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The check against this keeps a fresh instance from finishing itself when the same
			// object is still referenced.
			if (p != null && p != this) {
                anywheresoftware.b4a.keywords.Common.Log("Killing previous instance (weathermodule).");
				p.finish();
			}
		}
        mostCurrent = this;
        // Cleared until the new activityBA exists, so the runtime does not hand events to the old
        // instance's BA in the meantime.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout reports width 0 until Android measures it, so creation is deferred to a 5 ms
        // poll instead of running here.
        BA.handler.postDelayed(new WaitForLayout(), 5);
        
	}
	/**
	 * Reposts itself every 5 ms while the layout width is still 0; on the first nonzero width it
	 * copies the measured size into the layout params and calls afterFirstLayout once.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			// A stale poll that arrives after creation has already run does nothing.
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
	 * Order matters: activityBA must exist before the wrappers, and globals must build the view
	 * objects before activity_create uses them; the first resume is raised here because onResume
	 * skips while activityBA was still null.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "raldadex.fishwidgetbeta", "weathermodule");
        // Weak reference, so the process-wide runtime does not keep this instance alive after it
        // is destroyed.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        
        anywheresoftware.b4a.keywords.Common.Log("** Activity (weathermodule) Create, isFirst = " + isFirst + " **");
        // Passes isFirst as firsttime; on a recreation it is false, and activity_create takes its
        // recreating branch.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has run, so every later creation in this process
		// counts as a recreation.
		isFirst = false;
		// If another instance became current while activity_create ran, this one does not raise a
		// resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        anywheresoftware.b4a.keywords.Common.Log("** Activity (weathermodule) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        

	}
	/**
	 * Collects items before the menu exists; onCreateOptionsMenu later turns each one into an
	 * Android menu item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false tells Android not to show a menu when no items were added.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			// The event name is lowercased with the runtime's culture, so a click raises
			// "<name>_click" in the same lowercase form the subs use.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
    /**
     * Raises "<eventName>_click" with the item title as the sender, and always reports the click
     * as handled.
     */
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
 public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The sub lookup runs once per instance, and its result is cached.
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		// A null or true result consumes the key, and only an explicit false falls through to the
		// default handling. activity_keypress returns true for the back key, so back never reaches
		// the default handler that would close the activity.
		if (res == null || res)
			return true;
	}
	return super.onKeyDown(keyCode, event);
}
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
	// Same caching and consuming rule as onKeyDown, applied to activity_keyup.
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
		Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res)
			return true;
	}
	return super.onKeyUp(keyCode, event);
}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Only replaces the stored intent; no event is raised and the screen is not rebuilt.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when a pause comes before the first layout finished, and then no
        // pause event is raised.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        anywheresoftware.b4a.keywords.Common.Log("** Activity (weathermodule) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The UserClosed value passed to activity_pause is isFinishing(), which is true when the
        // activity is being closed rather than just hidden.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so a ResumeMessage that is still queued, or any other check on mostCurrent, sees
        // that no instance is active.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so a later onCreate can close it.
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
        if (activityBA != null) { //will skip on first activity create
        	// Resume is posted to the handler instead of raised directly, so it runs after the
        	// current callback returns and can check first that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
            
        }
			
	}
    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed instance alive; run
     * drops the message when no instance is current or another one has replaced it.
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
            anywheresoftware.b4a.keywords.Common.Log("** Activity (weathermodule) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Forwards every result to processBA unchanged.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raising "globals" runs _globals below, which builds fresh view wrappers on mostCurrent.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		main.initializeProcessGlobals();
	}
	
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * GPS listener with event prefix "gp", so fixes arrive in _gp_locationchanged.
 */
public anywheresoftware.b4a.gps.GPS _gp = null;
public anywheresoftware.b4a.objects.PanelWrapper _activitypnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _fishpnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _moonpnl = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webbrowser = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webbrowser1 = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webbrowser2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _toppanel = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
/**
 * Timer with event prefix "t"; it is armed for 20000 ms on a first creation and fires _t_tick.
 */
public anywheresoftware.b4a.objects.Timer _t = null;
public anywheresoftware.b4a.objects.TabHostWrapper _tabhost1 = null;
public uk.co.martinpearman.b4a.tabhostextras.TabHostExtras _tabbersettings = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
/**
 * Coordinates of the location whose weather is being shown; they are set from a GPS fix or from a
 * saved place.
 */
public static float _lat = 0f;
public static float _lon = 0f;
/**
 * Last GPS fix; both stay 0 until _gp_locationchanged runs.
 */
public static float _currlat = 0f;
public static float _currlon = 0f;
/**
 * Persisted under GPSACQUIRED so a recreated instance knows whether to offer "Current Location".
 */
public static boolean _gpsacquired = false;
 /**
  * Filled by the parser from PostalCodeNumber; while it is empty, the fishing tab attaches no web
  * view.
  */
 public static String _zipcode = "";
 /**
  * Set when placemark p1 opens and cleared after its first address element, so only that address
  * is stored.
  */
 public static boolean _addressget = false;
public static boolean _showingweather = false;
/**
 * True after activity_create ran with firsttime false; activity_resume restores the saved state
 * only while it is set, then clears it.
 */
public static boolean _recreating = false;
/**
 * Saved place names in spinner order, without "Current Location"; persisted as PlaceList and
 * restored on recreation.
 */
public static anywheresoftware.b4a.objects.collections.List _placelist = null;
public static String _wm = "";
public anywheresoftware.b4a.objects.LabelWrapper _currentcondition = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _currentimg = null;
public anywheresoftware.b4a.objects.LabelWrapper _currenttemp = null;
public anywheresoftware.b4a.objects.LabelWrapper _humidity = null;
public anywheresoftware.b4a.objects.LabelWrapper _pressure = null;
public anywheresoftware.b4a.objects.LabelWrapper _windstats = null;
public anywheresoftware.b4a.objects.LabelWrapper _day_1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _day_1img = null;
public anywheresoftware.b4a.objects.LabelWrapper _day_1temp = null;
public anywheresoftware.b4a.objects.LabelWrapper _day_2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _day_2img = null;
public anywheresoftware.b4a.objects.LabelWrapper _day_2temp = null;
public anywheresoftware.b4a.objects.LabelWrapper _day_3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _day_3img = null;
public anywheresoftware.b4a.objects.LabelWrapper _day_3temp = null;
public anywheresoftware.b4a.objects.LabelWrapper _today = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _todayimg = null;
public anywheresoftware.b4a.objects.LabelWrapper _todaytemp = null;
public anywheresoftware.b4a.objects.LabelWrapper _date0 = null;
public anywheresoftware.b4a.objects.LabelWrapper _date1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _date2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _date3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _day_1tempc = null;
public anywheresoftware.b4a.objects.LabelWrapper _day_2tempc = null;
public anywheresoftware.b4a.objects.LabelWrapper _day_3tempc = null;
public anywheresoftware.b4a.objects.LabelWrapper _todaytempc = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svweather = null;
/**
 * The three tab panels in tab order: weather, fishing, moon.
 */
public anywheresoftware.b4a.objects.collections.List _pnllist = null;
public raldadex.fishwidgetbeta.main _main = null;
public raldadex.fishwidgetbeta.widgetservice _widgetservice = null;
public raldadex.fishwidgetbeta.listdb _listdb = null;
public raldadex.fishwidgetbeta.adaptdb _adaptdb = null;
public raldadex.fishwidgetbeta.takepicture _takepicture = null;
public raldadex.fishwidgetbeta.home _home = null;
public raldadex.fishwidgetbeta.displaymap _displaymap = null;
public raldadex.fishwidgetbeta.filtermodule _filtermodule = null;
public raldadex.fishwidgetbeta.statemanager _statemanager = null;
public raldadex.fishwidgetbeta.imageviewer _imageviewer = null;
public raldadex.fishwidgetbeta.misc _misc = null;
public raldadex.fishwidgetbeta.helpmodule _helpmodule = null;
public raldadex.fishwidgetbeta.feedbackmodule _feedbackmodule = null;
public raldadex.fishwidgetbeta.weathercode _weathercode = null;
public raldadex.fishwidgetbeta.mapmodule _mapmodule = null;
public raldadex.fishwidgetbeta.editbox _editbox = null;
public raldadex.fishwidgetbeta.webdialog _webdialog = null;
public raldadex.fishwidgetbeta.picdialog _picdialog = null;
public raldadex.fishwidgetbeta.addfishservice _addfishservice = null;
public raldadex.fishwidgetbeta.report _report = null;
/**
 * Builds the whole screen on each creation. Only the first creation starts GPS, arms the timer and
 * loads the places; a recreation leaves the restoring to activity_resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _closebutton = null;
_showingweather = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._misc._manage_concurrencies(mostCurrent.activityBA,"weathermodule");
_gpsacquired = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._webbrowser.Initialize(mostCurrent.activityBA,"webbrowser");
mostCurrent._webbrowser1.Initialize(mostCurrent.activityBA,"webbrowser");
mostCurrent._webbrowser2.Initialize(mostCurrent.activityBA,"webbrowser");
mostCurrent._activitypnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._fishpnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._moonpnl.Initialize(mostCurrent.activityBA,"");
_placelist.Initialize();
_closebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_closebutton.Initialize(mostCurrent.activityBA,"close");
_closebutton.setText("Close");
// The close button sits at the bottom across the full width, 50 dip tall. On an 800-pixel-tall
// screen at density 2 its top is 800 - 100 = 700.
mostCurrent._activity.AddView((android.view.View)(_closebutton.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._misc._format_button(mostCurrent.activityBA,_closebutton);
// tabhost1 is never initialized in this sub, so this layout must provide it before the tabs are
// added.
mostCurrent._activity.LoadLayout("tabber",mostCurrent.activityBA);
mostCurrent._tabhost1.AddTab2("Weather",(android.view.View)(mostCurrent._activitypnl.getObject()));
mostCurrent._tabhost1.AddTab2("Fishing",(android.view.View)(mostCurrent._fishpnl.getObject()));
mostCurrent._tabhost1.AddTab2("Moon",(android.view.View)(mostCurrent._moonpnl.getObject()));
mostCurrent._pnllist.Initialize();
mostCurrent._pnllist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new anywheresoftware.b4a.objects.PanelWrapper[]{mostCurrent._activitypnl,mostCurrent._fishpnl,mostCurrent._moonpnl}));
// The tab host height is the full height minus 50 dip, which leaves the bottom strip free for the
// close button.
mostCurrent._tabhost1.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))));
mostCurrent._tabhost1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._tabbersettings.setTabHeight((android.widget.TabHost)(mostCurrent._tabhost1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._tabbersettings.setTabContentViewPadding((android.widget.TabHost)(mostCurrent._tabhost1.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._tabbersettings.setTabHostPadding((android.widget.TabHost)(mostCurrent._tabhost1.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
// The weather web view starts 50 dip down, below the location chooser panel, and -1 is
// MATCH_PARENT for its height.
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._webbrowser.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (-1));
mostCurrent._toppanel.Initialize(mostCurrent.activityBA,"");
// spinner1 is used below without being initialized, so it comes from this layout.
mostCurrent._toppanel.LoadLayout("locationchoosertop",mostCurrent.activityBA);
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._toppanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._gp.Initialize("gp");
mostCurrent._activity.setTitle("My Fishing Journal - Weather");
if (_firsttime) { 
_recreating = anywheresoftware.b4a.keywords.Common.False;
// With GPS off, no "Current Location" entry is added, so the saved places start at spinner index
// 0.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._gp.getGPSEnabled())) { 
mostCurrent._gp.Stop();
anywheresoftware.b4a.keywords.Common.Msgbox("GPS is disabled.  Please enable to get weather on current location","Message",mostCurrent.activityBA);
 }else {
mostCurrent._spinner1.Add("Current Location");
// Zero minimum time and zero minimum distance ask for updates as soon as they are available; the
// first fix stops GPS again in _gp_locationchanged.
mostCurrent._gp.Start(processBA,(long) (0),(float) (0));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Acquiring location...");
// gives up on the GPS fix after 20 seconds
mostCurrent._t.Initialize(processBA,"t",(long) (20000));
mostCurrent._t.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// Called after "Current Location" may have been added, so that entry, when present, stays at index
// 0.
_add_places();
 }else {
// The spinner and the coordinates are rebuilt in activity_resume, which checks this flag.
_recreating = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._t.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (248),(int) (255)));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// the back key navigates back in the web view of the current tab
switch (BA.switchObjectToInt((Object)(_keycode),anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK)) {
case 0:
if (mostCurrent._tabhost1.getCurrentTab()==0) { 
mostCurrent._webbrowser.Back();
 };
if (mostCurrent._tabhost1.getCurrentTab()==1) { 
mostCurrent._webbrowser1.Back();
 };
if (mostCurrent._tabhost1.getCurrentTab()==2) { 
mostCurrent._webbrowser2.Back();
 };
// True consumes the back key in onKeyDown, so the activity stays open and only the web view of the
// current tab goes back.
return anywheresoftware.b4a.keywords.Common.True;
default:
return anywheresoftware.b4a.keywords.Common.False;
}
}
/**
 * If the user closed the screen, the saved location is cleared so the next visit starts fresh;
 * otherwise the current tab and spinner choice are saved for activity_resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
_showingweather = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"CurrentWeatherLocation","");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._activity.Finish();
 }else {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"WeatherTabCurrent",BA.NumberToString(mostCurrent._tabhost1.getCurrentTab()));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"CurrentWeatherLocation",mostCurrent._spinner1.getSelectedItem());
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
 };
return "";
}
/**
 * Does work only right after a recreation, rebuilding the spinner and showing weather for the
 * saved choice; an ordinary resume leaves the screen as it is.
 */
public static String  _activity_resume() throws Exception{
String _tlat = "";
String _tlon = "";
if (_recreating) { 
// The current flag, as a string, is the default when nothing was saved.
_gpsacquired = BA.ObjectToBoolean(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"GPSACQUIRED",BA.ObjectToString(_gpsacquired)));
_placelist = mostCurrent._misc._data_list_restore(mostCurrent.activityBA,"PlaceList");
// the saved list holds the places only; "Current Location" goes first again once a fix exists
if (_gpsacquired) { 
mostCurrent._spinner1.Add("Current Location");
 };
mostCurrent._spinner1.AddAll(_placelist);
// A saved location that is no longer in the spinner (IndexOf gives -1) leaves the default
// selection in place.
if (mostCurrent._spinner1.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"CurrentWeatherLocation"))>-1) { 
mostCurrent._spinner1.setSelectedIndex(mostCurrent._spinner1.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"CurrentWeatherLocation")));
 };
// Cleared before anything else can resume, so a later ordinary resume does not add the same items
// to the spinner again.
_recreating = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._spinner1.getSelectedItem().equals("Current Location") == false) { 
_tlat = "";
_tlon = "";
// saved places are numbered without the "Current Location" entry
if (mostCurrent._spinner1.IndexOf("Current Location")>-1) { 
// For example, with [Current Location, Lake, River] and River selected at index 2, the keys read
// are LATPLACE1 and LONPLACE1.
_tlat = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
_tlon = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()-1));
 }else {
_tlat = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()));
_tlon = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()));
 };
// Double.parseDouble throws if the stored setting is empty or not a number.
_lat = (float)(Double.parseDouble(_tlat));
_lon = (float)(Double.parseDouble(_tlon));
 }else {
// "Current Location" reuses the last fix held in the static fields, since they survive the
// recreation.
_lat = _currlat;
_lon = _currlon;
 };
// "0" is the default, so the weather tab is shown when no tab was saved.
mostCurrent._tabhost1.setCurrentTab((int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"WeatherTabCurrent",BA.NumberToString(0)))));
_show_weather(_lat,_lon);
 };
return "";
}
/**
 * Appends each saved place to the spinner and to _placelist, then persists the list so a recreated
 * instance can restore it.
 */
public static String  _add_places() throws Exception{
anywheresoftware.b4a.objects.collections.Map _places = null;
int _i = 0;
_places = new anywheresoftware.b4a.objects.collections.Map();
// Keys are expected as PLACE0 up to PLACE(n-1), matching the loop below.
_places = mostCurrent._adaptdb._getsettinglist(mostCurrent.activityBA,"PLACE");
{
// With an empty map the limit is -1 and the loop body never runs.
final double limit3 = _places.getSize()-1;
for (_i = 0 ; _i <= limit3; _i++) {
mostCurrent._spinner1.Add(BA.ObjectToString(_places.Get((Object)("PLACE"+BA.NumberToString(_i)))));
// the place just added is the spinner's last item, whether or not "Current Location" comes first
_placelist.Add(mostCurrent._spinner1.GetItem((int) (mostCurrent._spinner1.getSize()-1)));
 }
};
// Saved under PlaceList, the key that activity_resume restores.
mostCurrent._misc._data_list_persist(mostCurrent.activityBA,_placelist,"PlaceList");
return "";
}
public static String  _close_activity() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Clears the weather flag, then ends the whole application rather than finishing only this
 * activity.
 */
public static String  _close_click() throws Exception{
_showingweather = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public static String  _country_code_received() throws Exception{
if (mostCurrent._svweather.IsInitialized()) { 
};
return "";
}
/**
 * Starts downloads for any weather images not yet loaded, then writes the current conditions and
 * the four forecast days into their labels.
 */
public static String  _fill_screen() throws Exception{
String _datehold = "";
anywheresoftware.b4a.keywords.Common.Log("filling weather");
// download the weather images that are not loaded yet
if (mostCurrent._weathercode._currentweather.weatherimg.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
HttpClientWrapper.HttpUriRequestWrapper _request = new HttpClientWrapper.HttpUriRequestWrapper();
_request.InitializeGet(mostCurrent._weathercode._cimg);
// Download task ids: 3 for the current-conditions image and 6 to 9 for forecast days 0 to 3,
// keeping them apart from the XML tasks 1 and 2.
mostCurrent._weathercode._httpclient1.Execute(processBA,_request,(int) (3));
 };
{
// Days 0 to 3 are requested here; elsewhere index 0 is shown as today and 1 to 3 as the next days.
for (int _i = 0 ; _i <= 3; _i++) {
if (mostCurrent._weathercode._currentforecast.weatherimg[_i].IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
HttpClientWrapper.HttpUriRequestWrapper _request = new HttpClientWrapper.HttpUriRequestWrapper();
_request.InitializeGet(mostCurrent._weathercode._currentforecast.imgurl[_i]);
mostCurrent._weathercode._httpclient1.Execute(processBA,_request,(int) (_i+6));
 };
 }
};
mostCurrent._currentcondition.setText(mostCurrent._weathercode._currentweather.description);
// Fahrenheit and Celsius, shown together as "F/C".
mostCurrent._currenttemp.setText(mostCurrent._weathercode._currentweather.tempf+"/"+mostCurrent._weathercode._currentweather.tempc);
mostCurrent._humidity.setText(mostCurrent._weathercode._currentweather.humidity);
mostCurrent._pressure.setText(mostCurrent._weathercode._currentweather.barometer+"\n"+mostCurrent._weathercode._currentweather.barometerin);
mostCurrent._windstats.setText(mostCurrent._weathercode._currentweather.windir+"\n"+mostCurrent._weathercode._currentweather.windirtxt+"\n"+mostCurrent._weathercode._currentweather.windspeedmph+"\n"+mostCurrent._weathercode._currentweather.windspeedkm);
_datehold = "";
// The date format is process-wide, so the old one is kept here and put back at the end after
// parsing the yyyy-MM-dd forecast dates.
_datehold = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
mostCurrent._day_1.setText(mostCurrent._weathercode._currentforecast.description[(int) (1)]);
// Chr(176) is the degree sign, so a high of 75 and a low of 58 display as "75/58°F".
mostCurrent._day_1temp.setText(mostCurrent._weathercode._currentforecast.hightempsf[(int) (1)]+"/"+mostCurrent._weathercode._currentforecast.lowtempsf[(int) (1)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"F");
// An unparsable forecast date leaves the day-name label unchanged; the exception is recorded on
// processBA and the rest of the screen still fills.
try {
mostCurrent._date1.setText(mostCurrent._weathercode._daynumtotxt(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._weathercode._currentforecast.dates[(int) (1)]))));
 } 
       catch (Exception e289) {
			processBA.setLastException(e289);
 };
mostCurrent._day_2.setText(mostCurrent._weathercode._currentforecast.description[(int) (2)]);
mostCurrent._day_2temp.setText(mostCurrent._weathercode._currentforecast.hightempsf[(int) (2)]+"/"+mostCurrent._weathercode._currentforecast.lowtempsf[(int) (2)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"F");
try {
mostCurrent._date2.setText(mostCurrent._weathercode._daynumtotxt(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._weathercode._currentforecast.dates[(int) (2)]))));
 } 
       catch (Exception e299) {
			processBA.setLastException(e299);
 };
mostCurrent._day_3.setText(mostCurrent._weathercode._currentforecast.description[(int) (3)]);
mostCurrent._day_3temp.setText(mostCurrent._weathercode._currentforecast.hightempsf[(int) (3)]+"/"+mostCurrent._weathercode._currentforecast.lowtempsf[(int) (3)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"F");
try {
mostCurrent._date3.setText(mostCurrent._weathercode._daynumtotxt(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._weathercode._currentforecast.dates[(int) (3)]))));
 } 
       catch (Exception e309) {
			processBA.setLastException(e309);
 };
mostCurrent._today.setText(mostCurrent._weathercode._currentforecast.description[(int) (0)]);
mostCurrent._todaytemp.setText(mostCurrent._weathercode._currentforecast.hightempsf[(int) (0)]+"/"+mostCurrent._weathercode._currentforecast.lowtempsf[(int) (0)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"F");
try {
mostCurrent._date0.setText("Today");
 } 
       catch (Exception e317) {
			processBA.setLastException(e317);
 };
// Celsius row built the same way as the Fahrenheit row above, with a "C" suffix.
mostCurrent._day_1tempc.setText(mostCurrent._weathercode._currentforecast.hightempsc[(int) (1)]+"/"+mostCurrent._weathercode._currentforecast.lowtempsc[(int) (1)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"C");
mostCurrent._day_2tempc.setText(mostCurrent._weathercode._currentforecast.hightempsc[(int) (2)]+"/"+mostCurrent._weathercode._currentforecast.lowtempsc[(int) (2)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"C");
mostCurrent._day_3tempc.setText(mostCurrent._weathercode._currentforecast.hightempsc[(int) (3)]+"/"+mostCurrent._weathercode._currentforecast.lowtempsc[(int) (3)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"C");
mostCurrent._todaytempc.setText(mostCurrent._weathercode._currentforecast.hightempsc[(int) (0)]+"/"+mostCurrent._weathercode._currentforecast.lowtempsc[(int) (0)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (176)))+"C");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_datehold);
return "";
}
/**
 * Builds fresh view and collection wrappers for the current instance; afterFirstLayout runs it
 * before activity_create, which initializes or lays out these objects.
 */
public static String  _globals() throws Exception{
mostCurrent._gp = new anywheresoftware.b4a.gps.GPS();
mostCurrent._activitypnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._fishpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._moonpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._webbrowser = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._webbrowser1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._webbrowser2 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._toppanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._t = new anywheresoftware.b4a.objects.Timer();
mostCurrent._tabhost1 = new anywheresoftware.b4a.objects.TabHostWrapper();
mostCurrent._tabbersettings = new uk.co.martinpearman.b4a.tabhostextras.TabHostExtras();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_wm = "";
mostCurrent._currentcondition = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._currentimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._currenttemp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._humidity = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pressure = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._windstats = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._day_1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._day_1img = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._day_1temp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._day_2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._day_2img = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._day_2temp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._day_3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._day_3img = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._day_3temp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._today = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._todayimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._todaytemp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._date0 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._date1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._date2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._date3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._day_1tempc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._day_2tempc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._day_3tempc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._todaytempc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._svweather = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pnllist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Handles the first fix: it hides the progress dialog, records the coordinates as both shown and
 * current, stops GPS so no further fixes arrive, persists the flag and shows the weather.
 */
public static String  _gp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_gpsacquired = anywheresoftware.b4a.keywords.Common.True;
_lat = (float) (_location1.getLatitude());
_lon = (float) (_location1.getLongitude());
_currlat = _lat;
_currlon = _lon;
// The weather module gets the coordinates as strings taken from the full double values, not from
// the float copies.
mostCurrent._weathercode._lat = BA.NumberToString(_location1.getLatitude());
mostCurrent._weathercode._lon = BA.NumberToString(_location1.getLongitude());
// The timer stays armed, but once _gpsacquired is true, _t_tick only disables it.
mostCurrent._gp.Stop();
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"GPSACQUIRED",BA.ObjectToString(_gpsacquired));
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
_show_weather(_lat,_lon);
return "";
}
/**
 * A status of -1 is reported as offline, and any response text is added on a new line. For
 * example, status -1 with a null response shows just "The phone is offline".
 */
public static String  _httpclient1_responseerror(String _response,int _statuscode,int _taskid) throws Exception{
String _msg = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_msg = "";
if (_statuscode==-1) { 
_msg = "The phone is offline";};
if (_response!= null) { 
_msg = _msg+anywheresoftware.b4a.keywords.Common.CRLF+_response;};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_msg,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _httpclient1_responsesuccess(anywheresoftware.b4a.http.HttpClientWrapper.HttpResponeWrapper _response,int _taskid) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// tasks 1 and 2 return XML for the weather parser
if (_taskid==1 || _taskid==2) { 
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = _response.GetInputStream();
// The whole response stream is handed to the parser, whose element events run _parser_startelement
// and _parser_endelement; the stream is closed once parsing returns.
mostCurrent._weathercode._parser.Parse((java.io.InputStream)(_in.getObject()),"Parser");
_in.Close();
 };
return "";
}
/**
 * Parents lists the open ancestor elements, so each check below matches an element only when it
 * lies inside the named parent.
 */
public static String  _parser_endelement(String _uri,String _name,anywheresoftware.b4a.keywords.StringBuilderWrapper _text) throws Exception{
if (mostCurrent._weathercode._parser.Parents.IndexOf((Object)("Placemark"))>-1) { 
if ((_name).equals("address") && _addressget) { 
mostCurrent._weathercode._currentweather.address = _text.ToString();
_addressget = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if (mostCurrent._weathercode._parser.Parents.IndexOf((Object)("Country"))>-1) { 
if ((_name).equals("CountryNameCode")) { 
mostCurrent._weathercode._currentweather.countrycode = _text.ToString();
mostCurrent._weathercode._countrycode = _text.ToString();
_country_code_received();
 };
 };
// A postal code fills _zipcode and loads the fishing page right away, even when the fishing tab is
// not showing.
if (mostCurrent._weathercode._parser.Parents.IndexOf((Object)("PostalCode"))>-1) { 
if ((_name).equals("PostalCodeNumber")) { 
_zipcode = _text.ToString();
mostCurrent._webbrowser1.LoadUrl("http://www.weather.com/outlook/recreation/outdoors/fishing/"+_zipcode+"?from=fishing_welcome");
 };
 };
return "";
}
/**
 * GetValue2 with an empty namespace reads the plain id attribute.
 */
public static String  _parser_startelement(String _uri,String _name,anywheresoftware.b4a.objects.SaxParser.AttributesWrapper _attributes) throws Exception{
// only the address of the first placemark is taken
if ((_name).equals("Placemark") && (_attributes.GetValue2("","id")).equals("p1")) { 
_addressget = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Resets the static state to its defaults and gives the place list a new empty list.
 */
public static String  _process_globals() throws Exception{
_lat = 0f;
_lon = 0f;
_currlat = 0f;
_currlon = 0f;
_gpsacquired = false;
_zipcode = "";
_addressget = false;
_showingweather = false;
_recreating = false;
_placelist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Resets the weather module with three false flags, starts the geocode lookup whose reply fills
 * the address and postal code, and loads the forecast page for the same coordinates into the
 * weather tab.
 */
public static String  _show_weather(float _lat1,float _lon1) throws Exception{
mostCurrent._weathercode._init(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._weathercode._get_geocode(mostCurrent.activityBA,BA.NumberToString(_lat1),BA.NumberToString(_lon1));
mostCurrent._webbrowser.LoadUrl("http://forecast.weather.gov/MapClick.php?site=EWX&textField1="+BA.NumberToString(_lat1)+"&textField2="+BA.NumberToString(_lon1)+"&e=1");
return "";
}
/**
 * Shows weather for the chosen entry; "Current Location" uses the last GPS fix (before the first
 * fix it waits for it), another entry's position is mapped to a saved place, and the selection is saved.
 */
public static String  _spinner1_itemclick(int _position,Object _value) throws Exception{
float _lat2 = 0f;
float _lon2 = 0f;
// A saved place is chosen and a fix exists; its coordinates become the shown location.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._spinner1.getSelectedItem().equals("Current Location")) && _gpsacquired) { 
// saved places are numbered without the "Current Location" entry
if (mostCurrent._spinner1.IndexOf("Current Location")>-1) { 
_lat2 = (float)(Double.parseDouble(mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString(_position-1))));
_lon2 = (float)(Double.parseDouble(mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString(_position-1))));
 }else {
_lat2 = (float)(Double.parseDouble(mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString(_position))));
_lon2 = (float)(Double.parseDouble(mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString(_position))));
 };
_lat = _lat2;
_lon = _lon2;
_show_weather(_lat2,_lon2);
 }else if(_gpsacquired) { 
_show_weather(_currlat,_currlon);
 }else if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._spinner1.getSelectedItem().equals("Current Location"))) { 
_lat2 = 0f;
_lon2 = 0f;
if (mostCurrent._spinner1.IndexOf("Current Location")>-1) { 
_lat2 = (float)(Double.parseDouble(mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString(_position-1))));
_lon2 = (float)(Double.parseDouble(mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString(_position-1))));
 }else {
_lat2 = (float)(Double.parseDouble(mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString(_position))));
_lon2 = (float)(Double.parseDouble(mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString(_position))));
 };
_show_weather(_lat2,_lon2);
 };
// Saved under the same key that activity_pause and activity_resume use.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"CurrentWeatherLocation",mostCurrent._spinner1.getSelectedItem());
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
return "";
}
/**
 * Runs when the 20-second GPS wait ends. If no fix has arrived, it falls back to the selected
 * saved place, or closes the screen when there are none.
 */
public static String  _t_tick() throws Exception{
String _tlat = "";
String _tlon = "";
// no GPS fix in time: fall back to the saved places
if (anywheresoftware.b4a.keywords.Common.Not(_gpsacquired)) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (mostCurrent._spinner1.GetItem((int) (0)).equals("Current Location")) { 
// Removing "Current Location" makes each spinner index equal its LATPLACE number, so the keys
// below need no offset.
mostCurrent._spinner1.RemoveAt((int) (0));
 };
mostCurrent._t.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._spinner1.getSize()>0) { 
_tlat = "";
_tlon = "";
// The selected index after the removal; for example, with [Lake, River] and Lake selected,
// LATPLACE0 is read.
_tlat = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()));
_tlon = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString(mostCurrent._spinner1.getSelectedIndex()));
_show_weather((float)(Double.parseDouble(_tlat)),(float)(Double.parseDouble(_tlon)));
 }else {
// With no fix and no places there is nothing to show, so a message is displayed and the activity
// closes.
anywheresoftware.b4a.keywords.Common.Msgbox("GPS location could not be acquired and no places set up.","Message",mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
 };
// Disabled on every path, so the timer fires once; when a fix already arrived this is all the tick
// does.
mostCurrent._t.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Saves the new tab at once, then attaches the moon and fishing web views only while their own tab
 * is showing.
 */
public static String  _tabhost1_tabchanged() throws Exception{
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"WeatherTabCurrent",BA.NumberToString(mostCurrent._tabhost1.getCurrentTab()));
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
// the moon and fishing web views are only attached while their tab is shown
if (mostCurrent._tabhost1.getCurrentTab()==2) { 
// Added each time the moon tab is shown, and removed on any other tab, so the view never has two
// parents.
mostCurrent._moonpnl.AddView((android.view.View)(mostCurrent._webbrowser2.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (-1));
mostCurrent._webbrowser2.LoadUrl("http://www.moonconnection.com/current_moon_phase.phtml");
 }else {
mostCurrent._webbrowser2.RemoveView();
 };
if (mostCurrent._tabhost1.getCurrentTab()==1) { 
// Until the parser has supplied a postal code, the fishing tab gets no web view and stays empty.
if ((_zipcode).equals("") == false) { 
mostCurrent._fishpnl.AddView((android.view.View)(mostCurrent._webbrowser1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (-1));
mostCurrent._webbrowser1.LoadUrl("http://www.weather.com/outlook/recreation/outdoors/fishing/"+_zipcode+"?from=fishing_welcome");
 };
 }else {
mostCurrent._webbrowser1.RemoveView();
 };
return "";
}
}
