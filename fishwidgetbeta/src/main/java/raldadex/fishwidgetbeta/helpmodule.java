/*
 * Shows the help page: a WebView filled from help.html through misc, above a full-width Close
 * button that finishes the activity. Android lifecycle calls become named events. onCreate waits
 * for the first real layout, then builds the per-activity objects, runs the globals sub, and
 * raises activity_create and activity_resume. Later pauses and resumes raise activity_pause and
 * activity_resume. The lifecycle methods and the posted runnables share the statics mostCurrent,
 * isFirst, afterFirstLayout and previousOne, and the event subs at the end reach the views only
 * through mostCurrent.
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

public class helpmodule extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is null from a pause until the
	 * next onCreate or onResume.
	 */
	public static helpmodule mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; onCreate uses it to
	 * decide whether to build processBA, and it is passed to activity_create as FirstTime.
	 */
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
     * Holds the instance that was paused without finishing; a later onCreate finishes it so that
     * only one instance stays, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA and sets the device scale; later
        // creations reuse both.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidgetbeta", "helpmodule");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The check against this stops a re-created activity from finishing itself.
			if (p != null && p != this) {
                Common.Log("Killing previous instance (helpmodule).");
				p.finish();
			}
		}
        mostCurrent = this;
        // Cleared here and set again in afterFirstLayout once the new activityBA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
	    // Views cannot be measured yet, so the rest of creation waits in WaitForLayout, which is
	    // polled every 5 ms.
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
            
			// A width of 0 means no layout pass has run yet, so the runnable re-posts itself and
			// tries again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured pixel size before any views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call so that a second queued WaitForLayout returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "raldadex.fishwidgetbeta", "helpmodule");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals come first, then globals, which create the view wrappers that
        // _activity_create uses; raising activity_create before them would meet null wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (helpmodule) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If the activity was paused, or another instance became mostCurrent, while layout was
		// pending, the resume event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (helpmodule) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // With no items added, returning false shows no options menu.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // Each item raises its event name in lower case plus _click, with the item title as
            // the sender.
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
     processBA.onActivityResult(requestCode, resultCode, data);
 }
public static Class<?> getObject() {
		return helpmodule.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Whether activity_keypress exists is looked up once, on the first key, and cached.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
		    Boolean b = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		    // A null or true result counts as handled; only false passes the key on to Android.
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
		    // Same rule as onKeyDown: null or true consumes the key.
		    if (b == null || b)
			    return true;
        }
		return super.onKeyUp(keyCode, event);
	} 
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Only replaces what getIntent returns; no event is raised.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when the pause comes before the first layout finished, and
        // activity_create never ran, so no activity_pause is raised.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        Common.Log("** Activity (helpmodule) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The argument is UserClosed, which is true when the activity is finishing.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only when not finishing, so the next onCreate can finish this stale instance.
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
        // activityBA is still null on the resume that follows a fresh onCreate, and
        // afterFirstLayout raises that resume itself.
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
			// Skips the event if the activity was paused or replaced between posting and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (helpmodule) Resume **");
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
public raldadex.fishwidgetbeta.filtermodule _filtermodule = null;
public raldadex.fishwidgetbeta.statemanager _statemanager = null;
public raldadex.fishwidgetbeta.imageviewer _imageviewer = null;
public raldadex.fishwidgetbeta.misc _misc = null;
public raldadex.fishwidgetbeta.weathermodule _weathermodule = null;
public raldadex.fishwidgetbeta.feedbackmodule _feedbackmodule = null;
public raldadex.fishwidgetbeta.weathercode _weathercode = null;
public raldadex.fishwidgetbeta.mapmodule _mapmodule = null;
public raldadex.fishwidgetbeta.editbox _editbox = null;
public raldadex.fishwidgetbeta.webdialog _webdialog = null;
public raldadex.fishwidgetbeta.picdialog _picdialog = null;
public raldadex.fishwidgetbeta.addfishservice _addfishservice = null;
public raldadex.fishwidgetbeta.report _report = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclose = null;
/**
 * Builds the whole screen in code: the title, the WebView and the Close button.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle((Object)("Help"));
mostCurrent._webview1.Initialize(mostCurrent.activityBA,"webview1");
// The page fills the screen above the 50 dip strip of the Close button.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._webview1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))));
// The WebView receives the HTML as text from misc._load_html, not as a URL.
mostCurrent._webview1.LoadHtml(mostCurrent._misc._load_html(mostCurrent.activityBA,"help.html"));
mostCurrent._btnclose.Initialize(mostCurrent.activityBA,"btnclose");
mostCurrent._btnclose.setText((Object)("Close"));
// The button starts 48dip above the bottom, and the WebView ends 50dip above it, which leaves a
// 2dip gap; at density 1 on an 800 px high screen the WebView covers 0 to 750 and the button 752
// to 800.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnclose.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._btnclose);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnclose_click() throws Exception{
// Finishing makes onPause raise activity_pause with UserClosed true.
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Runs from afterFirstLayout on every creation, so each new instance gets fresh wrappers before
// activity_create.
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._btnclose = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
