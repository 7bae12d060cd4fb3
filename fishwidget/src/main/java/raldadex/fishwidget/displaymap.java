/*
 * Shows a map in a WebView in one of four modes, chosen from flags held by other modules: all
 * catches with GPS positions plotted together, one catch's location, picking a location for a
 * catch, or managing named places. The Android lifecycle methods build the framework's BA
 * contexts, wait until the root layout has a measured size, and then raise activity_create and
 * activity_resume events, which run the matching underscore methods. _activity_create builds the
 * panels for the mode and starts the widget service. _after_service_load fills an HTML template
 * from assets and loads it into the WebView. Places are kept in numbered settings (PLACE0,
 * LATPLACE0 and so on) that line up with spinner items one position later, behind a header item.
 */
package raldadex.fishwidget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class displaymap extends Activity implements B4AActivity{
	/**
	 * The live instance. onCreate and onResume set it and onPause clears it. The static event
	 * methods reach every instance field through it, so they only work while an instance is
	 * current.
	 */
	static displaymap mostCurrent;
	/**
	 * Stops WaitForLayout from running afterFirstLayout twice. onCreate resets it for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. Only then is processBA
	 * built; later instances reuse it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context that outlives any one activity instance. It holds the event methods
	 * loaded by loadHtSubs and a weak reference to the current activityBA.
	 */
	public static BA processBA;
    /**
     * Per-instance context that stays null until afterFirstLayout. onResume tests it to tell
     * whether creation has finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem call. Null means onCreateOptionsMenu shows no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached result of subExists: null means not looked up yet, then true or false for the rest of
     * the instance's life.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation in the process builds processBA and the display scale. Later
        // creations instead finish a lingering earlier instance, so that only one instance of this
        // screen stays open.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidget", "displaymap");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (displaymap).");
				p.finish();
			}
		}
        // Set before the layout wait starts, because WaitForLayout reaches the layout through
        // mostCurrent.
        mostCurrent = this;
        // Detaches the old activity context until this instance's layout is ready.
        processBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The view has no size until Android measures it, so the check is posted to the main
        // handler and retried every 5 ms.
        WaitForLayout wl = new WaitForLayout();
        BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself while the layout width is still 0. Once the layout has a size, it fixes the
	 * layout params to the measured width and height, sets the guard flag and calls
	 * afterFirstLayout on the instance that is current at that moment.
	 */
	static class WaitForLayout implements Runnable {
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
	 * The order matters. The activity context is built and shared with processBA, the globals
	 * event replaces every view wrapper, and only then is activity_create raised, followed by
	 * resume.
	 */
	private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "raldadex.fishwidget", "displaymap");
        processBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        // Restarts ViewWrapper's id counter for the views this instance creates.
        ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (displaymap) Create, isFirst = " + isFirst + " **");
            // Runs _activity_create with isFirst as its firsttime argument. isFirst is cleared
            // only after the call, so the handler still sees true on the first run.
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while create was running, this one skips its resume
		// event.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (displaymap) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        
        
	}
	/**
	 * Items are only collected here. They reach Android the next time the options menu is built.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Returning false when no items were added tells Android to show no menu. Each item's click
	 * raises "<eventname>_click", lowercased with BA.cul.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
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
/**
 * Passes the clicked item's title as the sender of the click event.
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
 * Hands other code this activity's class, so it can refer to the screen by value.
 */
public static Class<?> getObject() {
		return displaymap.class;
	}
/**
 * The handler's return value decides who handles the key. True, or a missing result (null),
 * consumes it; false passes it to Android, so for example Back still closes the screen. The
 * existence check runs once and is then cached.
 */
@Override
 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		if (res == null || res == true)
            return true;
	}
	return super.onKeyDown(keyCode, event);
}
/**
 * Follows the same consume-or-pass rule as onKeyDown, for key releases.
 */
@Override 
 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res == true)
            return true;
	}
		return super.onKeyUp(keyCode, event);
	}
/**
 * Only replaces the stored intent and raises no event, so code that later reads getIntent sees the
 * newest intent.
 */
@Override
public void onNewIntent(android.content.Intent intent) {
	this.setIntent(intent);
}
/**
 * A pause that comes before creation has finished (_activity still null) raises nothing. Otherwise
 * the handler gets isFinishing as UserClosed. mostCurrent is then cleared so that late
 * ResumeMessages are dropped, and an instance that is not finishing is remembered for the next
 * onCreate.
 */
@Override 
public void onPause() {
	super.onPause();
    if (_activity == null)
        return;
	anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (displaymap) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
    processBA.setActivityPaused(true);
    mostCurrent = null;
    if (!activityBA.activity.isFinishing())
	    previousOne = new WeakReference<Activity>(this);
    anywheresoftware.b4a.Msgbox.isDismissing = false;
	
}
/**
 * Forgets the remembered instance so that a later onCreate does not try to finish it.
 */
@Override
public void onDestroy() {
    super.onDestroy();
	previousOne = null;
}
/**
 * While creation is still waiting for layout, activityBA is null and afterFirstLayout raises
 * resume itself. Otherwise the resume event is posted so it runs after the current message.
 */
@Override 
public void onResume() {
    super.onResume();
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
}
/**
 * Holds the activity weakly. run drops the event if the activity was paused (mostCurrent null) or
 * replaced before the message ran.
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
     * Passes every result to processBA, which dispatches it.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        
	}
/**
 * Raises "globals", which runs _globals and replaces the current instance's wrappers with fresh
 * ones.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}
public static void initializeProcessGlobals() {
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.WebViewWrapper _mapwebview = null;
/**
 * True from activity_create until _after_service_load begins.
 */
public static boolean _mapstarting = false;
/**
 * Last position received by _update_place_pos. _okbtn_click stores it when a new place is named.
 */
public static String _retlat = "";
public static String _retlon = "";
/**
 * Parallel lists of coordinate strings: the same index in _poslat and _poslong belongs to the same
 * catch.
 */
public anywheresoftware.b4a.objects.collections.List _poslat = null;
public anywheresoftware.b4a.objects.collections.List _poslong = null;
public static float _scalelat = 0f;
public static float _scalelong = 0f;
/**
 * Registers processBA with the page as the "B4A" interface and runs script in the page.
 */
public uk.co.martinpearman.b4a.webviewextras.WebViewExtras _js = null;
public anywheresoftware.b4a.objects.PanelWrapper _toppanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _bottompanel = null;
/**
 * _dbname and _tablename are passed with _fieldlist to listdb._db_init in location-picking mode.
 * _globals sets them to "fish.db" and "choices".
 */
public static String _dbname = "";
public static String _tablename = "";
/**
 * Column definitions, five TEXT columns, filled in _globals.
 */
public anywheresoftware.b4a.objects.collections.List _fieldlist = null;
/**
 * Index 0 is a header item whose text depends on the mode. Index i of 1 or more is stored place
 * i-1.
 */
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savelocbtn = null;
public anywheresoftware.b4a.objects.PanelWrapper _activitypnl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _deletebtn = null;
public anywheresoftware.b4a.objects.EditTextWrapper _result = null;
public anywheresoftware.b4a.objects.ButtonWrapper _okbtn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbtn = null;
/**
 * The place-name panel stays attached. It is shown with BringToFront and hidden with SendToBack.
 */
public anywheresoftware.b4a.objects.PanelWrapper _placepnl = null;
public anywheresoftware.b4a.gps.GPS _gps1 = null;
/**
 * Together, main._managingplaces, home._viewingsingle and takepicture._settinglocation choose this
 * screen's mode.
 */
public raldadex.fishwidget.main _main = null;
public raldadex.fishwidget.widgetservice _widgetservice = null;
public raldadex.fishwidget.listdb _listdb = null;
public raldadex.fishwidget.adaptdb _adaptdb = null;
public raldadex.fishwidget.takepicture _takepicture = null;
public raldadex.fishwidget.home _home = null;
public raldadex.fishwidget.filtermodule _filtermodule = null;
public raldadex.fishwidget.statemanager _statemanager = null;
public raldadex.fishwidget.imageviewer _imageviewer = null;
public raldadex.fishwidget.misc _misc = null;
public raldadex.fishwidget.helpmodule _helpmodule = null;
public raldadex.fishwidget.weathermodule _weathermodule = null;
/**
 * With all three mode flags false, this builds the all-catches map: a WebView covering the screen
 * minus 60 dip and a Close button near the bottom. For example, on an 800 px screen at density 1
 * the WebView is 740 px tall and the button starts at 750. In every other mode a tinted panel
 * holds the WebView and a bottom panel, and picking a location also adds a 320 dip top bar. Both
 * branches start the widget service.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
_mapstarting = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.False && mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.False) { 
// An already initialized root panel is detached from its parent before it is reinitialized, so the
// activity never holds two of them.
if (mostCurrent._activitypnl.IsInitialized()) { 
mostCurrent._activitypnl.RemoveView();
 };
mostCurrent._activitypnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.setTitle("Display Catches on Map");
mostCurrent._mapwebview.Initialize(mostCurrent.activityBA,"");
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._mapwebview.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
_button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_button1.Initialize(mostCurrent.activityBA,"Close");
_button1.setText("Close");
mostCurrent._activitypnl.AddView((android.view.View)(_button1.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._activitypnl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()));
 }else {
if (mostCurrent._activitypnl.IsInitialized()) { 
mostCurrent._activitypnl.RemoveView();
 };
mostCurrent._activitypnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._activitypnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (240),(int) (255)));
mostCurrent._mapwebview.Initialize(mostCurrent.activityBA,"");
mostCurrent._toppanel.Initialize(mostCurrent.activityBA,"");
if (mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.setTitle("View/Change Location");
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._mapwebview.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
 }else {
mostCurrent._activity.setTitle("Drag Marker to Desired Location");
mostCurrent._toppanel.LoadLayout("locationchoosertop",mostCurrent.activityBA);
// Centres the 320 dip bar horizontally. For example, a 480 px wide screen at density 1.5 gives 240
// − 240 = 0, so the bar fills the width from x = 0.
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._toppanel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._listdb._db_init(mostCurrent.activityBA,mostCurrent._fieldlist,_tablename,_dbname);
// The WebView sits below the 50 dip top bar and is 100 dip shorter than the screen, which leaves
// room for the 50 dip bar at the top and the 50 dip bottom panel.
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._mapwebview.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))));
 };
mostCurrent._bottompanel.Initialize(mostCurrent.activityBA,"");
// Managing places loads the placesbottom layout. The single-catch view and location picking load
// locationchooserbottom.
if (mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bottompanel.LoadLayout("placesbottom",mostCurrent.activityBA);
 }else {
mostCurrent._bottompanel.LoadLayout("locationchooserbottom",mostCurrent.activityBA);
 };
// The root panel is attached to the activity first. The bottom panel is then added at the bottom,
// centred like the top bar.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._activitypnl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activitypnl.AddView((android.view.View)(mostCurrent._bottompanel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()));
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Appends each stored place name after whatever is already in the spinner. It treats the returned
 * map's size as the number of places and reads PLACE0 to PLACE(size-1). For example, a size of 3
 * adds PLACE0, PLACE1 and PLACE2 at spinner indices 1 to 3, and a size of 0 adds nothing.
 */
public static String  _add_places() throws Exception{
anywheresoftware.b4a.objects.collections.Map _data1 = null;
int _i;
_data1 = new anywheresoftware.b4a.objects.collections.Map();
_data1 = mostCurrent._adaptdb._getsettinglist(mostCurrent.activityBA,"PLACE");
{
final double step3 = 1;
final double limit3 = (double) (_data1.getSize()-1);
_i = 0 ;
for (;_i <= limit3 ;_i = (int) (_i + step3) ) {
mostCurrent._spinner1.Add(BA.ObjectToString(_data1.Get((Object)("PLACE"+BA.NumberToString(_i)))));
 }
};
return "";
}
/**
 * Runs once the map should load and picks the page by the same flags as _activity_create. All
 * catches: collects coordinates and needs at least two. Single catch: describes one record.
 * Location picking: _showmaplocation. Managing places: name panel, spinner and places page.
 */
public static String  _after_service_load() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.collections.Map _data = null;
String _top = "";
double _i = 0;
double _j = 0;
_mapstarting = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.False && mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.False) { 
// Opens fish.db and reads every FISHING row. Only rows with both coordinates non-empty go into the
// lists, and _j counts them.
mostCurrent._adaptdb._db_init2(mostCurrent.activityBA,"fish.db");
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = mostCurrent._adaptdb._get_full_data(mostCurrent.activityBA,"FISHING");
mostCurrent._poslat.Initialize();
mostCurrent._poslong.Initialize();
_i = 0;
_j = 0;
_j = 0;
{
final double step5 = 1;
final double limit5 = (double) (_c.getRowCount()-1);
_i = 0 ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_c.setPosition((int) (_i));
if ((_c.GetString("LATITUDE")).equals("") == false && (_c.GetString("LONGITUDE")).equals("") == false) { 
_j = _j+1;
mostCurrent._poslat.Add((Object)(_c.GetString("LATITUDE")));
mostCurrent._poslong.Add((Object)(_c.GetString("LONGITUDE")));
 };
 }
};
_c.Close();
// With fewer than 2 located catches, the user is told and the whole application exits, instead of
// the map being shown.
if (_j<2) { 
anywheresoftware.b4a.keywords.Common.Msgbox("This feature requires at least 2 fish with GPS locations to be added.","Message",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
 };
if (mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.True) { 
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
mostCurrent._adaptdb._tablename = "FISHING";
// Looks up the catch whose DT equals home._dtidx.
_data = mostCurrent._adaptdb._get_record(mostCurrent.activityBA,"DT",mostCurrent._home._dtidx);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/thumbnails",BA.ObjectToString(_data.Get((Object)("FILE1")))) == anywheresoftware.b4a.keywords.Common.True) { 
if ((_data.Get((Object)("LATITUDE"))).equals("") == false) { 
// The "measure" setting defaults to "English". Any other value picks the metric lists. SIZE and
// WEIGHT are stored as indexes into the widget service's label lists.
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"measure","English")).equals("English")) { 
_showmapsingle((float) (BA.ObjectToNumber(_data.Get((Object)("LATITUDE")))),(float) (BA.ObjectToNumber(_data.Get((Object)("LONGITUDE")))),BA.ObjectToString(_data.Get((Object)("EVENTTYPE")))+": "+BA.ObjectToString(_data.Get((Object)("FISH")))+" - "+BA.ObjectToString(mostCurrent._widgetservice._sizesenglish.Get((int) (BA.ObjectToNumber(_data.Get((Object)("SIZE"))))))+"<BR>Weight: "+BA.ObjectToString(mostCurrent._widgetservice._weightenglish.Get((int) (BA.ObjectToNumber(_data.Get((Object)("WEIGHT"))))))+"<BR>Date: "+BA.ObjectToString(_data.Get((Object)("DT")))+"<BR><CENTER><img src='file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/thumbnails",BA.ObjectToString(_data.Get((Object)("FILE1"))))+"'></CENTER>");
 }else {
_showmapsingle((float) (BA.ObjectToNumber(_data.Get((Object)("LATITUDE")))),(float) (BA.ObjectToNumber(_data.Get((Object)("LONGITUDE")))),BA.ObjectToString(_data.Get((Object)("EVENTTYPE")))+": "+BA.ObjectToString(_data.Get((Object)("FISH")))+" - "+BA.ObjectToString(mostCurrent._widgetservice._sizesmetric.Get((int) (BA.ObjectToNumber(_data.Get((Object)("SIZE"))))))+"<BR>Weight: "+BA.ObjectToString(mostCurrent._widgetservice._weightmetric.Get((int) (BA.ObjectToNumber(_data.Get((Object)("WEIGHT"))))))+"<BR>Date: "+BA.ObjectToString(_data.Get((Object)("DT")))+"<BR><CENTER><img src='file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/thumbnails",BA.ObjectToString(_data.Get((Object)("FILE1"))))+"'></CENTER>");
 };
 }else {
// A catch without a latitude cannot be shown, so the screen closes after the message.
anywheresoftware.b4a.keywords.Common.Msgbox("No location set. Choose Edit and set location.","Message",mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
 }else {
if ((_data.Get((Object)("LATITUDE"))).equals("") == false) { 
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"measure","English")).equals("English")) { 
_showmapsingle((float) (BA.ObjectToNumber(_data.Get((Object)("LATITUDE")))),(float) (BA.ObjectToNumber(_data.Get((Object)("LONGITUDE")))),BA.ObjectToString(_data.Get((Object)("EVENTTYPE")))+": "+BA.ObjectToString(_data.Get((Object)("FISH")))+" - "+BA.ObjectToString(mostCurrent._widgetservice._sizesenglish.Get((int) (BA.ObjectToNumber(_data.Get((Object)("SIZE"))))))+"<BR>Weight: "+BA.ObjectToString(mostCurrent._widgetservice._weightenglish.Get((int) (BA.ObjectToNumber(_data.Get((Object)("WEIGHT"))))))+"<BR>Date: "+BA.ObjectToString(_data.Get((Object)("DT"))));
 }else {
_showmapsingle((float) (BA.ObjectToNumber(_data.Get((Object)("LATITUDE")))),(float) (BA.ObjectToNumber(_data.Get((Object)("LONGITUDE")))),BA.ObjectToString(_data.Get((Object)("EVENTTYPE")))+": "+BA.ObjectToString(_data.Get((Object)("FISH")))+" - "+BA.ObjectToString(mostCurrent._widgetservice._sizesmetric.Get((int) (BA.ObjectToNumber(_data.Get((Object)("SIZE"))))))+"<BR>Weight: "+BA.ObjectToString(mostCurrent._widgetservice._weightmetric.Get((int) (BA.ObjectToNumber(_data.Get((Object)("WEIGHT"))))))+"<BR>Date: "+BA.ObjectToString(_data.Get((Object)("DT"))));
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("No location set. Choose Edit and set location.","Message",mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
 };
 }else {
if (mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.True) { 
_showmaplocation(anywheresoftware.b4a.keywords.Common.True);
 }else {
if (mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._placepnl.IsInitialized()) { 
mostCurrent._placepnl.RemoveView();
 };
mostCurrent._placepnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._placepnl.LoadLayout("enterplacelabel",mostCurrent.activityBA);
mostCurrent._placepnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_top = "";
// Places the 380 dip panel with its top 220 dip above the vertical centre. For example, a 600 px
// screen at density 1 gives 300 − 220 = 80.
_top = BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (220)));
// keep the place panel on screen on short displays
if (Double.parseDouble(_top)<0) { 
_top = BA.NumberToString(0);};
mostCurrent._activity.AddView((android.view.View)(mostCurrent._placepnl.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),(int) (Double.parseDouble(_top)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (380)));
// Stays hidden behind the map until _show_places brings it forward.
mostCurrent._placepnl.SendToBack();
// The header item comes first, so stored places start at spinner index 1.
mostCurrent._spinner1.Add("Add New Location");
_add_places();
_manageplaces();
 }else {
// Centres on the first located catch at zoom 15 with markers, a red line at 0.5 opacity and width
// 3, using the collected position lists.
_showmap((float) (BA.ObjectToNumber(mostCurrent._poslat.Get((int) (0)))),(float) (BA.ObjectToNumber(mostCurrent._poslong.Get((int) (0)))),(int) (15),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,"TOP_LEFT",anywheresoftware.b4a.keywords.Common.True,mostCurrent._poslat,mostCurrent._poslong,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,"#ff0000",(float) (0.5),(int) (3));
 };
 };
 };
return "";
}
/**
 * Hides the name panel and the keyboard without saving anything. DoEvents lets the UI process
 * pending messages.
 */
public static String  _cancelbtn_click() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
mostCurrent._placepnl.SendToBack();
_p = new anywheresoftware.b4a.phone.Phone();
_p.HideKeyboard(mostCurrent._activity);
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Exits the whole application unless a single catch is being viewed or a location is being picked.
 * That includes place management, because managingplaces is not tested here. In those two modes
 * only this screen closes.
 */
public static String  _close_click() throws Exception{
if (mostCurrent._home._viewingsingle==anywheresoftware.b4a.keywords.Common.False && mostCurrent._takepicture._settinglocation==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
 };
mostCurrent._activity.Finish();
return "";
}
public static String  _deletebtn_click() throws Exception{
int _k = 0;
int _i = 0;
String _place = "";
// Index 0 is the header, which cannot be deleted.
if (mostCurrent._spinner1.getSelectedIndex()!=0) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Delete "+mostCurrent._spinner1.getSelectedItem()+"?","Confirm","Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The spinner index is one ahead of the stored key because of the header entry. For example,
// selected index 3 deletes place 2. The later places move down one key each, so PLACE0 to
// PLACE(n-1) stay without a gap, and the last place's keys are deleted.
_k = (int) (mostCurrent._spinner1.getSelectedIndex()-1);
{
final String[] group5 = new String[]{"PLACE","LATPLACE","LONPLACE","ZOOMPLACE","LATPLACENE","LONPLACENE","LATPLACESW","LONPLACESW"};
for (int index5 = 0;index5 < group5.length;index5++ ){
// The spinner holds the header plus the places, so the last place key is getSize()-2 and the copy
// runs up to getSize()-3.
for (_i = _k;_i <= mostCurrent._spinner1.getSize()-3;_i++) {
mostCurrent._adaptdb._setsetting(mostCurrent.activityBA,group5[index5]+BA.NumberToString(_i),mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,group5[index5]+BA.NumberToString(_i+1)));
 }
mostCurrent._adaptdb._deletesetting(mostCurrent.activityBA,group5[index5]+BA.NumberToString(mostCurrent._spinner1.getSize()-2));
 }
};
// The saved place filter (1-based, 0 for none) follows its place: none when it is deleted.
_place = mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"PLACE");
if ((_place).equals("") == false) { 
// For example, deleting the place at k = 1 (filter value 2) while the filter is 3 lowers the
// filter to 2. A filter of 1 is left unchanged.
if ((double)(Double.parseDouble(_place))==_k+1) { 
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE","0");
 }else if ((double)(Double.parseDouble(_place))>_k+1) { 
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE",BA.NumberToString((double)(Double.parseDouble(_place))-1));
 };
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
 };
// Removed only after the settings have been rewritten, because the shift loops read the spinner
// size. Removing the item first would end the copy one key early.
mostCurrent._spinner1.RemoveAt(mostCurrent._spinner1.getSelectedIndex());
// Reloads the places page for the item that is now selected.
_manageplaces();
 };
 };
return "";
}
/**
 * Makes the save-location button visible.
 */
public static String  _enable_save() throws Exception{
mostCurrent._savelocbtn.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Resets the process-wide map values.
 */
public static String  _process_globals() throws Exception{
_mapstarting = false;
_retlat = "";
_retlon = "";
return "";
}
/**
 * Runs on every create through the globals event and gives mostCurrent fresh, uninitialized
 * wrappers, so each instance builds its own views.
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
mostCurrent._dbname = "";
mostCurrent._tablename = "";
mostCurrent._dbname = "";
mostCurrent._dbname = "fish.db";
mostCurrent._fieldlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._fieldlist.Initialize();
mostCurrent._fieldlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"PLACES TEXT","TECHNIQUES TEXT","FISHTYPES TEXT","SIZES TEXT","WEIGHTS TEXT"}));
mostCurrent._tablename = "";
mostCurrent._tablename = "choices";
mostCurrent._spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._savelocbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._deletebtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._activitypnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._result = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._okbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cancelbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._placepnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._gps1 = new anywheresoftware.b4a.gps.GPS();
return "";
}
/**
 * Reads the whole asset text file into one string and closes the reader.
 */
public static String  _load_html(String _htmlfile) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tir = null;
String _html = "";
_tir = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tir.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_htmlfile).getObject()));
_html = "";
_html = _tir.ReadAll();
_tir.Close();
return _html;
}
/**
 * Writes the text to the log.
 */
public static String  _logit(String _text) throws Exception{
anywheresoftware.b4a.keywords.Common.Log(_text);
return "";
}
/**
 * Loads mapsplaces.html and registers the "B4A" interface. The page starts at the most recent
 * catch's position at zoom 15. With the header selected the page gets an empty place name; with a
 * stored place selected it gets that place's name, position and zoom.
 */
public static String  _manageplaces() throws Exception{
String _html = "";
String _lat = "";
String _lon = "";
String _zoomlevel = "";
_html = "";
_html = _load_html("mapsplaces.html");
mostCurrent._js.addJavascriptInterface((anywheresoftware.b4a.BA)(processBA),mostCurrent._mapwebview.getObject(),"B4A");
_lat = "";
_lon = "";
_zoomlevel = "";
_lat = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LATITUDE","FISHING");
_lon = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LONGITUDE","FISHING");
_zoomlevel = "15";
// 400 marks a missing position
if ((_lat).equals("") == false) { 
if (mostCurrent._adaptdb._isnull(mostCurrent.activityBA,_lat)==anywheresoftware.b4a.keywords.Common.True) { 
_lat = BA.NumberToString(400);
_lon = BA.NumberToString(400);
_zoomlevel = BA.NumberToString(15);
 };
 }else {
_lat = BA.NumberToString(400);
_lon = BA.NumberToString(400);
_zoomlevel = BA.NumberToString(15);
 };
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
_html = _html.replace("@PLACE","");
 }else {
_html = _html.replace("@PLACE",mostCurrent._spinner1.getSelectedItem());
 };
// Spinner index i reads setting suffix i-1. For example, index 2 reads LATPLACE1, LONPLACE1 and
// ZOOMPLACE1.
if (mostCurrent._spinner1.getSelectedIndex()>0) { 
_lat = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1)));
_lon = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1)));
_zoomlevel = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"ZOOMPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1)));
_html = _html.replace("@LATLON","true");
 }else {
_html = _html.replace("@LATLON","true");
 };
// A place saved without a zoom falls back to 15.
if ((_zoomlevel).equals("")) { 
_zoomlevel = "15";};
// @LATLON was replaced before @LAT. Because "@LAT" is a prefix of "@LATLON", the opposite order
// would turn @LATLON into the latitude followed by "LON".
_html = _html.replace("@ZOOM",_zoomlevel);
_html = _html.replace("@LAT",_lat);
_html = _html.replace("@LON",_lon);
_html = _html.replace("@RECLOC",mostCurrent._spinner1.getSelectedItem());
mostCurrent._mapwebview.LoadHtml(_html);
return "";
}
/**
 * An empty name saves nothing. Otherwise the name and the last reported position are stored at
 * index getSize()-1, the next free slot. For example, header plus 2 places gives size 3, so
 * PLACE2. This must happen before spinner1.Add raises the size. _update_place_pos has already
 * written ZOOMPLACE at that same index while the header was selected.
 */
public static String  _okbtn_click() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.collections.Map _settings = null;
_p = new anywheresoftware.b4a.phone.Phone();
_settings = new anywheresoftware.b4a.objects.collections.Map();
if ((mostCurrent._result.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Please type the name for the place.","Message",mostCurrent.activityBA);
 }else {
_settings.Initialize();
_settings.Put((Object)("PLACE"+BA.NumberToString((mostCurrent._spinner1.getSize()-1))),(Object)(mostCurrent._result.getText()));
_settings.Put((Object)("LATPLACE"+BA.NumberToString((mostCurrent._spinner1.getSize()-1))),(Object)(_retlat));
_settings.Put((Object)("LONPLACE"+BA.NumberToString((mostCurrent._spinner1.getSize()-1))),(Object)(_retlon));
mostCurrent._spinner1.Add(mostCurrent._result.getText());
mostCurrent._adaptdb._setbulksettings(mostCurrent.activityBA,_settings);
_p.HideKeyboard(mostCurrent._activity);
mostCurrent._placepnl.SendToBack();
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("New place saved.",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _savelocbtn_click() throws Exception{
// Asks the page to run its saveAddress() script.
mostCurrent._js.executeJavascript((android.webkit.WebView)(mostCurrent._mapwebview.getObject()),"saveAddress();");
// With the header selected while managing places, the name panel is shown so the new place can be
// named.
if (mostCurrent._spinner1.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
if (mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.True) { 
_show_places();};
 };
 };
return "";
}
/**
 * Brings the name panel in front of the map.
 */
public static String  _show_places() throws Exception{
mostCurrent._placepnl.BringToFront();
return "";
}
/**
 * Fills maps2.html with the catch coordinates. North, south, east and west start at the first
 * point and widen over all points; the centre is their midpoint and the spans are their
 * differences. For example, latitudes 10.0, 10.2 and 10.4 give a centre of 10.2 and a span of 0.4.
 */
public static String  _showmap(float _flat,float _flon,int _zoomlev,boolean _showmaptypecontrol,boolean _showzoomcontrol,boolean _showscalecontrol,String _scalecontrolpos,boolean _showcenterpoint,anywheresoftware.b4a.objects.collections.List _markerlat,anywheresoftware.b4a.objects.collections.List _markerlon,boolean _showmarkers,boolean _showpoly,String _polycolor,float _polyopacity,int _polywidth) throws Exception{
String _html = "";
String _data = "";
String _north = "";
String _south = "";
String _east = "";
String _west = "";
String _template = "";
float _centerlat = 0f;
float _centerlon = 0f;
String _latdiff = "";
String _londiff = "";
int _i = 0;
_html = "<!DOCTYPE html><html><head><meta name='viewport' content='initial-scale=1.0, user-scalable=no' /><style type='text/css'>  html { height: 100% }  body { height: 100%; margin: 0px; padding: 0px }#map_canvas { height: 100% }</style><script type='text/javascript' src='http://maps.google.com/maps/api/js?sensor=true'></script><script type='text/javascript'> function initialize() {var latlng = new google.maps.LatLng("+BA.NumberToString(_flat)+","+BA.NumberToString(_flon)+"); var myOptions = { zoom: "+BA.NumberToString(_zoomlev)+", center: latlng, disableDefaultUI: true, zoomControl: "+String.valueOf(_showzoomcontrol)+", scaleControl: "+String.valueOf(_showscalecontrol)+", scaleControlOptions: {position: google.maps.ControlPosition."+_scalecontrolpos+"}, mapTypeControl: "+String.valueOf(_showmaptypecontrol)+", mapTypeId: google.maps.MapTypeId.HYBRID }; var map = new google.maps.Map(document.getElementById('map_canvas'),  myOptions)";
if (_showcenterpoint==anywheresoftware.b4a.keywords.Common.True) { 
_html = _html+"; var markerc = new google.maps.Marker({\tposition: new google.maps.LatLng("+BA.NumberToString(_flat)+","+BA.NumberToString(_flon)+"),map: map, title: '',clickable: false,icon: 'http://www.google.com/mapfiles/arrow.png' })";
 };
// collect the bounding box and a JSON list of coordinates for the template
if (_markerlat.getSize()>0 && _showmarkers==anywheresoftware.b4a.keywords.Common.True) { 
_south = String.valueOf(_markerlat.Get((int) (0)));
_north = String.valueOf(_markerlat.Get((int) (0)));
_west = String.valueOf(_markerlon.Get((int) (0)));
_east = String.valueOf(_markerlon.Get((int) (0)));
_data = "";
{
final double limit16 = (double) (_markerlat.getSize()-1);
_i = 0;
for (;_i <= limit16 ;_i = _i + 1) {
if (BA.ObjectToNumber(_markerlat.Get(_i))<Double.parseDouble(_south)) { 
_south = String.valueOf(_markerlat.Get(_i));};
if (BA.ObjectToNumber(_markerlon.Get(_i))<Double.parseDouble(_west)) { 
_west = String.valueOf(_markerlon.Get(_i));};
if (BA.ObjectToNumber(_markerlat.Get(_i))>Double.parseDouble(_north)) { 
_north = String.valueOf(_markerlat.Get(_i));};
if (BA.ObjectToNumber(_markerlon.Get(_i))>Double.parseDouble(_east)) { 
_east = String.valueOf(_markerlon.Get(_i));};
// The first point opens the JSON object and the coords array, middle points end with a comma, and
// the last point closes both.
if (_i==0) { 
_data = "var data = { \"count\": "+BA.NumberToString(_markerlat.getSize())+", \"coords\": [{ \"longitude\": "+String.valueOf(_markerlon.Get(_i))+", \"latitude\": "+String.valueOf(_markerlat.Get(_i))+"},";
 }else if (_i==_markerlat.getSize()-1) { 
_data = _data+" { \"longitude\": "+String.valueOf(_markerlon.Get(_i))+", \"latitude\": "+String.valueOf(_markerlat.Get(_i))+"}]}";
 }else {
_data = _data+" { \"longitude\": "+String.valueOf(_markerlon.Get(_i))+", \"latitude\": "+String.valueOf(_markerlat.Get(_i))+"},";
 };
 }
};
 }else {
_data = "";
_east = "";
_west = "";
_north = "";
_south = "";
 };
_template = _load_html("maps2.html");
_centerlat = (float) ((Double.parseDouble(_south)+Double.parseDouble(_north))/(double)2);
_centerlon = (float) ((Double.parseDouble(_west)+Double.parseDouble(_east))/(double)2);
_latdiff = BA.NumberToString(Double.parseDouble(_north)-Double.parseDouble(_south));
_londiff = BA.NumberToString(Double.parseDouble(_east)-Double.parseDouble(_west));
// Each placeholder is replaced at every place it appears in the template.
_template = _template.replace("@DATA",_data).replace("@RECORDCOUNT",BA.NumberToString(_markerlat.getSize())).replace("@CENTERLAT",BA.NumberToString(_centerlat)).replace("@CENTERLON",BA.NumberToString(_centerlon)).replace("@LATDIFF",_latdiff).replace("@LONDIFF",_londiff);
mostCurrent._mapwebview.LoadHtml(_template);
return "";
}
/**
 * Loads maps3.html for picking a catch location. With a recorded position (not 400) and an empty
 * spinner, it adds the header "Recorded Location" and keeps takepicture's position. A stored place
 * is used when one is selected, and the most recent catch otherwise. Without a recorded position
 * the header is "Choose Place" and the same lookup applies, with 400 standing in when no latitude
 * is found.
 */
public static String  _showmaplocation(boolean _showcenterpoint) throws Exception{
String _html = "";
String _lat = "";
String _lon = "";
String _zoomlevel = "";
_html = "";
_html = _load_html("maps3.html");
mostCurrent._js.addJavascriptInterface((anywheresoftware.b4a.BA)(processBA),mostCurrent._mapwebview.getObject(),"B4A");
_lat = "";
_lon = "";
_zoomlevel = "";
_lat = BA.NumberToString(mostCurrent._takepicture._gplat);
_lon = BA.NumberToString(mostCurrent._takepicture._gplon);
_zoomlevel = BA.NumberToString(15);
// 400 marks a missing recorded position
if (mostCurrent._takepicture._gplat!=400) { 
// The spinner is filled only on the first call. Later calls keep the header and places and read
// the current selection.
if (mostCurrent._spinner1.getSize()==0) { 
mostCurrent._spinner1.Add("Recorded Location");
_add_places();
_html = _html.replace("@PLACE","");
 }else {
if ((mostCurrent._spinner1.getSelectedItem()).equals("Recorded Location")) { 
_html = _html.replace("@PLACE","");
 }else {
_html = _html.replace("@PLACE","");
if (mostCurrent._spinner1.getSelectedIndex()>0) { 
_lat = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1)));
_lon = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1)));
_zoomlevel = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"ZOOMPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1)));
 }else {
_lat = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LATITUDE","FISHING");
_lon = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LONGITUDE","FISHING");
_zoomlevel = BA.NumberToString(15);
 };
 };
 };
// Zoom defaults to 15 unless a selected place supplies its own zoom.
_html = _html.replace("@LAT",_lat);
_html = _html.replace("@LON",_lon);
_html = _html.replace("@RECLOC",mostCurrent._spinner1.getSelectedItem());
_html = _html.replace("@ZOOM",_zoomlevel);
 }else {
if (mostCurrent._spinner1.getSize()==0) { 
mostCurrent._spinner1.Add("Choose Place");
_add_places();
 };
if (mostCurrent._spinner1.getSelectedIndex()>0) { 
_lat = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LATPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1)));
_lon = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"LONPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1)));
_zoomlevel = mostCurrent._adaptdb._getsetting(mostCurrent.activityBA,"ZOOMPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1)));
 }else {
_lat = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LATITUDE","FISHING");
_lon = mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"LONGITUDE","FISHING");
_zoomlevel = BA.NumberToString(15);
 };
// Only latitude is checked: an empty latitude sets both coordinates to 400.
if ((_lat).equals("")) { 
_lat = BA.NumberToString(400);
_lon = BA.NumberToString(400);
 };
_html = _html.replace("@ZOOM",_zoomlevel);
_html = _html.replace("@PLACE","");
_html = _html.replace("@LAT",_lat);
_html = _html.replace("@LON",_lon);
_html = _html.replace("@RECLOC",mostCurrent._spinner1.getSelectedItem());
 };
mostCurrent._mapwebview.LoadHtml(_html);
return "";
}
public static String  _showmapsingle(float _flat,float _flon,String _infotext) throws Exception{
String _html = "";
_html = "";
_html = _load_html("mapsingle.html");
mostCurrent._js.addJavascriptInterface((anywheresoftware.b4a.BA)(processBA),mostCurrent._mapwebview.getObject(),"B4A");
_html = _html.replace("@LAT",BA.NumberToString(_flat));
_html = _html.replace("@LON",BA.NumberToString(_flon));
_html = _html.replace("@DESC",_infotext);
mostCurrent._mapwebview.LoadHtml(_html);
return "";
}
/**
 * Outside place management, re-picks the position from the new selection. In place management it
 * reloads the places page and then shows the page's 'top' element for the header (position 0) or
 * hides it for a stored place.
 */
public static String  _spinner1_itemclick(int _position,Object _value) throws Exception{
if (mostCurrent._main._managingplaces==anywheresoftware.b4a.keywords.Common.False) { 
_showmaplocation(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DoEvents();
 }else {
_manageplaces();
anywheresoftware.b4a.keywords.Common.DoEvents();
if (_position==0) { 
mostCurrent._js.executeJavascript((android.webkit.WebView)(mostCurrent._mapwebview.getObject()),"showDiv( 'top' );");}
else {
mostCurrent._js.executeJavascript((android.webkit.WebView)(mostCurrent._mapwebview.getObject()),"hideDiv( 'top' );");};
 };
return "";
}
/**
 * Stores the north-east corner sent for the place being edited. With the header selected the
 * corner is stored at index getSize()-1, the slot _okbtn_click will use for the new place;
 * otherwise it goes to the selected place's slot, index minus 1.
 */
public static String  _update_place_northeast(String _lat,String _lon) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
_m.Put((Object)("LATPLACENE"+BA.NumberToString((mostCurrent._spinner1.getSize()-1))),(Object)(_lat));
_m.Put((Object)("LONPLACENE"+BA.NumberToString((mostCurrent._spinner1.getSize()-1))),(Object)(_lon));
 }else {
_m.Put((Object)("LATPLACENE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1))),(Object)(_lat));
_m.Put((Object)("LONPLACENE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1))),(Object)(_lon));
 };
if (_m.getSize()>0) { 
mostCurrent._adaptdb._setbulksettings(mostCurrent.activityBA,_m);
 };
return "";
}
/**
 * Stores the position and zoom for the place being edited, using the same slot rule as the corner
 * methods. It also keeps the position in _retlat and _retlon for _okbtn_click.
 */
public static String  _update_place_pos(String _lat,String _lon,String _zoom) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_p = new anywheresoftware.b4a.phone.Phone();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_retlat = _lat;
_retlon = _lon;
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
_m.Put((Object)("LATPLACE"+BA.NumberToString((mostCurrent._spinner1.getSize()-1))),(Object)(_lat));
_m.Put((Object)("LONPLACE"+BA.NumberToString((mostCurrent._spinner1.getSize()-1))),(Object)(_lon));
_m.Put((Object)("ZOOMPLACE"+BA.NumberToString((mostCurrent._spinner1.getSize()-1))),(Object)(_zoom));
 }else {
_m.Put((Object)("LATPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1))),(Object)(_lat));
_m.Put((Object)("LONPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1))),(Object)(_lon));
_m.Put((Object)("ZOOMPLACE"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1))),(Object)(_zoom));
 };
if (_m.getSize()>0) { 
mostCurrent._adaptdb._setbulksettings(mostCurrent.activityBA,_m);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("New place saved.",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Stores the south-west corner, using the same slot rule as _update_place_northeast.
 */
public static String  _update_place_southwest(String _lat,String _lon) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
_m.Put((Object)("LATPLACESW"+BA.NumberToString((mostCurrent._spinner1.getSize()-1))),(Object)(_lat));
_m.Put((Object)("LONPLACESW"+BA.NumberToString((mostCurrent._spinner1.getSize()-1))),(Object)(_lon));
 }else {
_m.Put((Object)("LATPLACESW"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1))),(Object)(_lat));
_m.Put((Object)("LONPLACESW"+BA.NumberToString((mostCurrent._spinner1.getSelectedIndex()-1))),(Object)(_lon));
 };
if (_m.getSize()>0) { 
mostCurrent._adaptdb._setbulksettings(mostCurrent.activityBA,_m);
 };
return "";
}
/**
 * Builds an update keyed by DT = home._dtidx and always hands the position to takepicture as
 * floats. A float keeps about 7 significant digits, so 45.123456789 becomes about 45.12346. Text
 * that is not a number makes Double.parseDouble throw NumberFormatException.
 */
public static String  _update_pos(String _lat,String _lon) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("LATITUDE"),(Object)(_lat));
_m.Put((Object)("LONGITUDE"),(Object)(_lon));
_m.Put((Object)("DT"),(Object)(mostCurrent._home._dtidx));
mostCurrent._adaptdb._tablename = "fishing";
// A catch shown alone or being edited gets the position in its row; for a new catch the location
// picker hands it to the form only.
if (mostCurrent._home._viewingsingle || mostCurrent._home._editing) { 
mostCurrent._adaptdb._update_record(mostCurrent.activityBA,_m);
 };
mostCurrent._takepicture._gplat = (float) (Double.parseDouble(_lat));
mostCurrent._takepicture._gplon = (float) (Double.parseDouble(_lon));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("New location saved.",anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
