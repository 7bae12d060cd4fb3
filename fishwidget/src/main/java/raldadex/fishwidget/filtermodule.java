/*
 * Shows a screen of six drop-down lists (fish, order, place, starred, technique and date) that set
 * the filter for the catch data. On create, the lists are filled from the fish database and the
 * saved settings, and each list is set back to its saved choice. Each pick writes one setting at
 * once: the text for fish, order and technique, and the position for the other three. On pause the
 * settings are saved, the filter map is rebuilt and the widget service is started. The lifecycle
 * code above the handlers passes Android callbacks to them by event name through processBA, and
 * static fields keep track of one current instance.
 */
package raldadex.fishwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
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
import java.util.ArrayList;

public class filtermodule extends Activity implements B4AActivity{
	/**
	 * The instance that the static handlers act on. onCreate and onResume set it and onPause
	 * clears it, so every handler reaches the views through it.
	 */
	static filtermodule mostCurrent;
	/**
	 * True once the layout has a size and afterFirstLayout has run for the current instance; each
	 * onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Static, so only the first create in the process builds processBA and passes firstTime as
	 * true to activity_create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * The last instance that was paused without finishing; a later onCreate finishes it if it is
     * still alive.
     */
    public static WeakReference<Activity> previousOne;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // processBA is static and is built once per process. Later creates reuse it and instead
        // close any instance left over from an earlier pause.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidget", "filtermodule");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (filtermodule).");
				p.finish();
			}
		}
        mostCurrent = this;
		// processBA points to no activity context until afterFirstLayout gives it the new one.
		processBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Views have no size until the first layout pass, so setup is put off to WaitForLayout,
        // which is polled every 5 ms.
        WaitForLayout wl = new WaitForLayout();
        BA.handler.postDelayed(wl, 5L);
	}
	private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			// A width of 0 means no layout pass has happened yet, so it tries again in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			// Pins the layout parameters to the measured size before any views are loaded into the
			// layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			// Runs on mostCurrent, which can be a newer instance than the one that posted this
			// runnable.
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "raldadex.fishwidget", "filtermodule");
        processBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Globals are set up before activity_create is raised, so _globals has already made the
        // spinner wrappers that _activity_create fills.
        initializeProcessGlobals();
        initializeGlobals();
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (filtermodule) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the event is raised, so only the first create of the process passes true.
        isFirst = false;
		// If this instance was paused or replaced while create ran, mostCurrent no longer equals
		// this and no resume is raised here.
		if (this != mostCurrent)
			return;
        // onResume posts no resume while activityBA is still null, so the first resume after a
        // create is raised here.
        processBA.setActivityPaused(false);
        Common.Log("** Activity (filtermodule) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
@Override
	 public void addMenuItem(B4AMenuItem item) {
	  if (menuItems == null)
	   menuItems = new ArrayList<B4AMenuItem>();
	  menuItems.add(item);
	 }
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	  super.onCreateOptionsMenu(menu);
	  // Returning false when there are no items keeps the options menu from showing.
	  if (menuItems == null)
	   return false;
	  for (B4AMenuItem bmi : menuItems) {
	   MenuItem mi = menu.add(bmi.title);
	   if (bmi.drawable != null)
	    mi.setIcon(bmi.drawable);
	   // The event name is lowercased with BA.cul. A click raises that name plus _click, with the
	   // item title as the sender.
	   mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	  }
	  return true;
	 }
 private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
  private final String eventName;
  public B4AMenuItemsClickListener(String eventName) {
   this.eventName = eventName;
  }
  @Override
  public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
   return true;
  }
 }
	public static Class<?> getObject() {
		return filtermodule.class;
	}
	    /**
	     * Null means the check has not been made yet. Each flag is looked up once per instance and
	     * then cached.
	     */
	    private Boolean onKeySubExist = null;
	    private Boolean onKeyUpSubExist = null;
	    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        Boolean res;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
	        // A null or true result from the handler consumes the key. False passes it on to the
	        // default handling, such as Back closing the screen.
	        if (res == null || res == true) {
                return true;
            }
		}
        return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Only stores the new intent for getIntent; no event is raised.
		this.setIntent(intent);
	}
	@Override 
	public void onPause() {
		super.onPause();
        // Null when the pause comes before the first layout has finished; no event is raised in
        // that case.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        Common.Log("** Activity (filtermodule) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as UserClosed. It is true after Finish, as in _close_click, and
        // false when the screen is left running in the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that can come back is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        // activityBA is null until the first layout is done; in that case afterFirstLayout raises
        // the resume instead.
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
		@Override
		public void run() {
            // Skipped when the screen was paused again, or another instance became current, before
            // this ran.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (filtermodule) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded to processBA unchanged.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the globals event, which _globals handles.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public static void initializeProcessGlobals() {
	}
public Common __c = null;
ActivityWrapper _activity;
public anywheresoftware.b4a.objects.SpinnerWrapper _fishsp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _ordersp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _placesp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _starredsp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _techniquesp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _datesp = null;
public main _main = null;
public widgetservice _widgetservice = null;
public listdb _listdb = null;
public adaptdb _adaptdb = null;
public takepicture _takepicture = null;
public home _home = null;
public displaymap _displaymap = null;
public statemanager _statemanager = null;
public imageviewer _imageviewer = null;
public misc _misc = null;
public helpmodule _helpmodule = null;
public weathermodule _weathermodule = null;
/**
 * The database is opened first, then the lists are filled from its FISHING table and from fixed
 * choices.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.collections.Map _places = null;
int _i = 0;
mostCurrent._activity.setTitle((Object)("Filter"));
mostCurrent._activity.LoadLayout("filter",mostCurrent.activityBA);
mostCurrent._adaptdb._db_init2(mostCurrent.activityBA,"fish.db");
mostCurrent._fishsp.Add((Object)("All"));
// Fish names are the distinct FISH values of FISHING, placed after a leading All.
mostCurrent._fishsp.AddAll(mostCurrent._adaptdb._get_col_unique(mostCurrent.activityBA,"FISHING","FISH"));
// Order has no All entry, so its position 0 is the first order choice.
mostCurrent._ordersp.AddAll(Common.ArrayToList(new String[]{"Most Recent First","Most Recent Last"}));
// Place k of the list is the saved place k-1; the PLACE setting keeps that 1-based index.
mostCurrent._placesp.Add((Object)("All"));
_places = mostCurrent._adaptdb._getsettinglist(mostCurrent.activityBA,"PLACE");
// Keys run from PLACE0 to PLACEn-1. With 3 places, PLACE0 to PLACE2 go to positions 1 to 3.
for (_i = 0;_i <= _places.getSize()-1;_i++) {
mostCurrent._placesp.Add((Object)(BA.ObjectToString(_places.Get((Object)("PLACE"+BA.NumberToString(_i))))));
}
mostCurrent._starredsp.AddAll(Common.ArrayToList(new String[]{"All","Starred","Not Starred"}));
mostCurrent._techniquesp.Add((Object)("All"));
mostCurrent._techniquesp.AddAll(mostCurrent._adaptdb._get_col_unique(mostCurrent.activityBA,"FISHING","TECHNIQUE"));
mostCurrent._datesp.AddAll(Common.ArrayToList(new String[]{"All","Today","Yesterday","Last 3 days","Last 7 days","Last 30 days","Last 60 days","Last 90 days","Year to Date"}));
// The saved filter is shown again; a value not in a list leaves its first entry.
_select(mostCurrent._fishsp,mostCurrent._fishsp.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"FISHFILTER")));
_select(mostCurrent._ordersp,mostCurrent._ordersp.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"ORDER")));
// Place, starred and date are saved as positions, so _index turns the saved text back into a
// number; fish, order and technique are found by their text with IndexOf.
_select(mostCurrent._placesp,_index(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"PLACE")));
_select(mostCurrent._starredsp,_index(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"STARRED")));
_select(mostCurrent._techniquesp,mostCurrent._techniquesp.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"TECHNIQUE")));
_select(mostCurrent._datesp,_index(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"DATE")));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Leaving the screen keeps the choices and rebuilds the filter that the list, the map and the
// widget read.
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._misc._build_filter_map(mostCurrent.activityBA);
// The widget service is started on every pause, after the filter map has been rebuilt.
Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()));
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _close_click() throws Exception{
// Finish leads to onPause with isFinishing true, so activity_pause still saves the choices.
mostCurrent._activity.Finish();
return "";
}
public static String  _datesp_itemclick(int _position,Object _value) throws Exception{
// Date keeps the position, not the text: Last 7 days is saved as 4.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"DATE",BA.NumberToString(_position));
return "";
}
public static String  _fishsp_itemclick(int _position,Object _value) throws Exception{
// Fish keeps the chosen text, such as All or a fish name.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"FISHFILTER",String.valueOf(_value));
return "";
}
public static String  _globals() throws Exception{
// New wrappers are made on every create, before activity_create fills them.
mostCurrent._fishsp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._ordersp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._placesp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._starredsp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._techniquesp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._datesp = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
/**
 * Turns text into a position. Empty text gives 0 without reaching the parse. Other text is parsed
 * as a double and truncated, so 4 and 4.0 both give 4, and non-numeric text throws.
 */
public static int  _index(String _setting) throws Exception{
if ((_setting).equals("")) { 
return (int) (0);};
return (int)(Double.parseDouble(_setting));
}
public static String  _ordersp_itemclick(int _position,Object _value) throws Exception{
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"ORDER",String.valueOf(_value));
return "";
}
public static String  _placesp_itemclick(int _position,Object _value) throws Exception{
// Position k is place k-1 of the saved list, and position 0 is All.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PLACE",BA.NumberToString(_position));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _select(anywheresoftware.b4a.objects.SpinnerWrapper _sp,int _index) throws Exception{
// Only positions from 1 to size-1 are applied. Position 0, the -1 from a failed IndexOf and stale
// positions leave the selection unchanged. For example, a saved place 5 with 3 places (size 4) is
// ignored.
if (_index>0 && _index<_sp.getSize()) { 
_sp.setSelectedIndex(_index);};
return "";
}
public static String  _starredsp_itemclick(int _position,Object _value) throws Exception{
// Starred keeps 0, 1 or 2, for All, Starred or Not Starred.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"STARRED",BA.NumberToString(_position));
return "";
}
public static String  _techniquesp_itemclick(int _position,Object _value) throws Exception{
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"TECHNIQUE",String.valueOf(_value));
return "";
}
}
