/*
 * Shows an album of catch pictures, one at a time, with previous and next buttons and a caption.
 * On create it queries the catches that pass the shared filter and have a picture. It stores their
 * folder, file name and caption in three parallel lists, and closes at once with a message when
 * there are none. The position shown lives in widgetservice as _currentimage, and the folder and
 * file of each picture shown are written there as well. The lifecycle code above passes Android
 * callbacks to these handlers through processBA and keeps one current instance.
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

public class imageviewer extends Activity implements B4AActivity{
	/**
	 * The instance that static handlers such as _show_picture read through; null while the screen
	 * is paused.
	 */
	static imageviewer mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * A paused but unfinished instance, which the next onCreate finishes if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds processBA once per process; it is static and shared by every later instance.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidget", "imageviewer");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (imageviewer).");
				p.finish();
			}
		}
        mostCurrent = this;
		processBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Setup is put off until the layout has a size, which is checked every 5 ms.
        BA.handler.postDelayed(wl, 5L);
	}
	private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			// Pins the layout to its measured size before the album layout is loaded.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "raldadex.fishwidget", "imageviewer");
        processBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        // Globals come first, so the three lists exist before activity_create appends to them.
        initializeGlobals();
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (imageviewer) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Only the first create of the process passes true.
        isFirst = false;
		// No resume is raised here if this instance was paused or replaced in the meantime.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (imageviewer) Resume **");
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
	  if (menuItems == null)
	   return false;
	  for (B4AMenuItem bmi : menuItems) {
	   MenuItem mi = menu.add(bmi.title);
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
  @Override
  public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
   return true;
  }
 }
	public static Class<?> getObject() {
		return imageviewer.class;
	}
	    private Boolean onKeySubExist = null;
	    private Boolean onKeyUpSubExist = null;
	    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        Boolean res;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
	        // A handler result of null or true consumes the key; false passes it on.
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
		this.setIntent(intent);
	}
	@Override 
	public void onPause() {
		super.onPause();
        // There is nothing to pause before setup has run.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        Common.Log("** Activity (imageviewer) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Remembered only when the activity can come back.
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
        // Until setup is done, afterFirstLayout raises the first resume instead.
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
            // Ignored if the screen was paused again or another instance is current.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (imageviewer) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public static void initializeProcessGlobals() {
	}
public Common __c = null;
ActivityWrapper _activity;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture = null;
public anywheresoftware.b4a.objects.LabelWrapper _caption = null;
public anywheresoftware.b4a.objects.collections.List _dirs = null;
public anywheresoftware.b4a.objects.collections.List _files = null;
public anywheresoftware.b4a.objects.collections.List _captions = null;
public main _main = null;
public widgetservice _widgetservice = null;
public listdb _listdb = null;
public adaptdb _adaptdb = null;
public takepicture _takepicture = null;
public home _home = null;
public displaymap _displaymap = null;
public filtermodule _filtermodule = null;
public statemanager _statemanager = null;
public misc _misc = null;
public helpmodule _helpmodule = null;
public weathermodule _weathermodule = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
mostCurrent._activity.setTitle((Object)("My Live Well Album"));
mostCurrent._activity.LoadLayout("album",mostCurrent.activityBA);
// The database is opened before the filter map is changed and queried.
mostCurrent._adaptdb._db_init2(mostCurrent.activityBA,"fish.db");
// Only the catches with a picture that match the filter, newest first as the list shows them.
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("FILE1"),(Object)("~"));
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("DIR1"),(Object)("~"));
_c = mostCurrent._adaptdb._get_full_data(mostCurrent.activityBA,"FISHING");
// The two picture entries are removed right after the query, so they do not stay in the shared
// filter map for later queries.
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("FILE1"));
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("DIR1"));
// An uninitialized cursor adds nothing; the lists stay empty and the screen closes below.
if (_c.IsInitialized()) { 
for (_i = 0;_i <= _c.getRowCount()-1;_i++) {
// Row i goes to index i of all three lists, so one index picks the folder, file and caption
// together.
_c.setPosition(_i);
mostCurrent._dirs.Add((Object)(_c.GetString("DIR1")));
mostCurrent._files.Add((Object)(_c.GetString("FILE1")));
// The caption joins FISH and DT with a dash.
mostCurrent._captions.Add((Object)(_c.GetString("FISH")+" - "+_c.GetString("DT")));
}
 };
// Returns before _show_picture, which would otherwise index an empty list.
if (mostCurrent._files.getSize()==0) { 
Common.Msgbox("No pictures yet. Add a fish with a picture first.","Album",mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
 };
// The album opens again at the picture shown last, when it is still there.
if (mostCurrent._widgetservice._currentimage>mostCurrent._files.getSize()-1) { 
// A saved index of 12 with 10 pictures goes back to 0.
mostCurrent._widgetservice._currentimage = (int) (0);};
_show_picture();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _close_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._picture = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._caption = new anywheresoftware.b4a.objects.LabelWrapper();
// The lists are new on every create, so entries appended by an earlier instance do not pile up.
mostCurrent._dirs = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._dirs.Initialize();
mostCurrent._files = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._files.Initialize();
mostCurrent._captions = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._captions.Initialize();
return "";
}
public static String  _nextbtn_click() throws Exception{
// Stops at the last picture with no wrap-around: with 5 pictures, Next at index 4 does nothing.
if (mostCurrent._widgetservice._currentimage<mostCurrent._files.getSize()-1) { 
mostCurrent._widgetservice._currentimage = (int) (mostCurrent._widgetservice._currentimage+1);
_show_picture();
 };
return "";
}
public static String  _prevbtn_click() throws Exception{
// Stops at the first picture.
if (mostCurrent._widgetservice._currentimage>0) { 
mostCurrent._widgetservice._currentimage = (int) (mostCurrent._widgetservice._currentimage-1);
_show_picture();
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _show_picture() throws Exception{
// Reads the shared index, which every caller keeps within the lists.
int _i = mostCurrent._widgetservice._currentimage;
// The folder and file are written to widgetservice fields rather than kept in this module.
mostCurrent._widgetservice._iv1dir = BA.ObjectToString(mostCurrent._dirs.Get(_i));
mostCurrent._widgetservice._iv1fn = BA.ObjectToString(mostCurrent._files.Get(_i));
// A picture whose file is gone shows the fish image instead.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._widgetservice._iv1dir,mostCurrent._widgetservice._iv1fn)) { 
// Loads a sampled copy sized to the view rather than the full image.
mostCurrent._picture.setBitmap(Common.LoadBitmapSample(mostCurrent._widgetservice._iv1dir,mostCurrent._widgetservice._iv1fn,mostCurrent._picture.getWidth(),mostCurrent._picture.getHeight()).getObject());
 }else {
mostCurrent._picture.setBitmap(Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fish.png").getObject());
 };
// The number is shown 1-based: index 2 of 5 pictures reads (3 of 5).
mostCurrent._caption.setText((Object)(BA.ObjectToString(mostCurrent._captions.Get(_i))+" ("+BA.NumberToString(_i+1)+" of "+BA.NumberToString(mostCurrent._files.getSize())+")"));
return "";
}
}
