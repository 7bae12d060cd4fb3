/*
 * Runs the settings screen as an Android activity whose lifecycle callbacks become named subs
 * raised through a process-wide BA. onCreate installs a BALayout and polls until it has a size.
 * Only then are the activity-level BA and ActivityWrapper built, process and activity globals set
 * up, and activity_create followed by activity_resume raised. Pause, resume, keys, menu clicks and
 * activity results are forwarded the same way, with mostCurrent naming the one instance allowed to
 * receive events. The subs at the end fill a measurement-unit spinner from the stored measure
 * setting, save a new choice at once, and open displaymap while flagging that places are being
 * managed.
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

public class main extends Activity implements B4AActivity{
	/**
	 * The instance allowed to receive events; onCreate and onResume set it, onPause clears it, and
	 * posted runnables compare against it before acting.
	 */
	static main mostCurrent;
	/**
	 * Set once the layout has a non-zero width; WaitForLayout stops polling when it is true, and
	 * onCreate clears it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed to that sub
	 * as its firsttime argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so every module's process globals are reset once per
     * process, not on each activity recreation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * A paused instance that was not finishing; a later non-first onCreate finishes it, so only
     * one instance of this activity stays alive.
     */
    public static WeakReference<Activity> previousOne;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The process BA and the device scale are made only on the first creation in the process;
        // later creations reuse them.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidget", "main");
			processBA.loadHtSubs(this.getClass());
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
		// Cleared so nothing reaches the old instance's activity BA until afterFirstLayout sets
		// the new one.
		processBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Setup is deferred so that it runs with the layout's measured size rather than before the
        // first layout pass.
        BA.handler.postDelayed(wl, 5L);
	}
	private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			// A width of 0 means no layout pass yet, so the check is repeated every 5 ms until it
			// changes.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			// Replaces the layout params with the measured pixel sizes, so later layout passes
			// keep this size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance, from WaitForLayout, after the layout has a size.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "raldadex.fishwidget", "main");
        processBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals come before activity globals and activity_create, so, for example,
        // statemanager's file names are set before the create sub reads a setting.
        initializeProcessGlobals();
        initializeGlobals();
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// If this instance was paused or replaced while activity_create ran, mostCurrent differs
		// and activity_resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
@Override
	 public void addMenuItem(B4AMenuItem item) {
	  // Items are collected before the options menu is built; with none added, onCreateOptionsMenu
	  // returns false and no menu is shown.
	  if (menuItems == null)
	   menuItems = new ArrayList<B4AMenuItem>();
	  menuItems.add(item);
	 }
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	  super.onCreateOptionsMenu(menu);
	  if (menuItems == null)
	   return false;
	  for (B4AMenuItem bmi : menuItems) {
	   MenuItem mi = menu.add(bmi.title);
	   if (bmi.drawable != null)
	    mi.setIcon(bmi.drawable);
	   // The event name is lower-cased with BA.cul, so an item with event name Save raises the sub
	   // save_click.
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
            // The item's title is passed as the event sender.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
   return true;
  }
 }
	public static Class<?> getObject() {
		return main.class;
	}
	    /**
	     * Whether each key sub exists is looked up once per instance and cached; null means not
	     * yet checked.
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
	        // A sub that returns true, or returns nothing, consumes the key; only an explicit
	        // false lets the default handling run, such as the back key closing the activity.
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
		// The new intent replaces the one getIntent returns; no event is raised for it.
		this.setIntent(intent);
	}
	@Override 
	public void onPause() {
		super.onPause();
        // A pause before the first layout finished has no wrapper yet, so no activity_pause is
        // raised.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing becomes the UserClosed argument: true when the activity is being closed,
        // false when it only goes to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // With mostCurrent cleared, a pending ResumeMessage for this instance does nothing.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance is no longer one that a later onCreate needs to finish.
		previousOne = null;
	}
@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until afterFirstLayout, which raises activity_resume itself, so only
        // later resumes are posted from here.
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
            // The weak reference is compared with mostCurrent, so a resume for an instance since
            // paused or replaced raises nothing.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handed to the process BA rather than handled in this class.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so a module that throws is not retried on a later
    // creation; its checked exception is rethrown unchecked.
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
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public Common __c = null;
/**
 * Static, so it outlives this activity's instances; the places button sets it and the next
 * activity_resume clears it.
 */
public static boolean _managingplaces = false;
public anywheresoftware.b4a.objects.SpinnerWrapper _measuresp = null;
public anywheresoftware.b4a.objects.ButtonWrapper _placesbtn = null;
ActivityWrapper _activity;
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
/**
 * The spinner gets English and Metric, and the stored measure setting, English by default, picks
 * the selected row; with nothing saved yet that is index 0.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle((Object)("My Live Well Settings"));
mostCurrent._activity.LoadLayout("settings",mostCurrent.activityBA);
mostCurrent._measuresp.AddAll(Common.ArrayToList(new String[]{"English","Metric"}));
mostCurrent._measuresp.setSelectedIndex(mostCurrent._measuresp.IndexOf(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"measure","English")));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Back from the places manager, the map opens in its other modes again.
if (_managingplaces==Common.True) { 
_managingplaces = Common.False;
 };
return "";
}
/**
 * Runs for each new activity instance, giving it fresh view wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._measuresp = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._placesbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _measuresp_itemclick(int _position,Object _value) throws Exception{
// The choice is written to the settings file at once, not only kept in memory.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"measure",String.valueOf(_value));
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
return "";
}
public static String  _placesbtn_click() throws Exception{
_managingplaces = Common.True;
// The flag is set before displaymap is started, so it is already true when that activity is
// created.
Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._displaymap.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
// Reset once per process by initializeProcessGlobals.
_managingplaces = false;
return "";
}
}
