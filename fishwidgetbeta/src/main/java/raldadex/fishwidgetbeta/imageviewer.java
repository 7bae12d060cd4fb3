/*
 * Shows an album of catch pictures one at a time, with a caption and Previous, Close and Next
 * buttons along the bottom. On each activity_create, _load_pics queries the FISHING table under
 * the saved filter and fills the static _pics list. _show_pic then draws the entry at the static
 * _current index, and the buttons move _current around the list and redraw. The lifecycle code
 * works as in helpmodule: creation waits for the first layout and runs the globals sub before
 * activity_create. Because _pics and _current are static they outlast a re-created activity, while
 * _globals makes the view wrappers fresh each time.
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

public class imageviewer extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the event subs reach the views only
	 * through it.
	 */
	public static imageviewer mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Decides whether onCreate builds processBA, and is passed to activity_create as FirstTime,
	 * where it resets _current.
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
     * Holds the paused, unfinished instance so that the next onCreate can finish it; onDestroy
     * clears it.
     */
    public static WeakReference<Activity> previousOne;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidgetbeta", "imageviewer");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The check against this stops a re-created activity from finishing itself.
			if (p != null && p != this) {
                Common.Log("Killing previous instance (imageviewer).");
				p.finish();
			}
		}
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
	    // Creation continues only after WaitForLayout sees a non-zero layout width, polling every
	    // 5 ms.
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
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before afterFirstLayout so that a second queued run returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "raldadex.fishwidgetbeta", "imageviewer");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        // The globals sub creates the picture, caption and button wrappers, which must exist
        // before activity_create adds them to the screen.
        initializeGlobals();
        ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (imageviewer) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Skips the resume event if the activity was paused or replaced while layout was pending.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (imageviewer) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false when no item was added shows no options menu.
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
     processBA.onActivityResult(requestCode, resultCode, data);
 }
public static Class<?> getObject() {
		return imageviewer.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
		    Boolean b = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		    // A null or true result consumes the key; only false lets Android handle it.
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
        // A pause before the first layout finished raises no activity_pause, because
        // activity_create never ran.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        Common.Log("** Activity (imageviewer) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a paused, unfinished instance is remembered for the next onCreate to finish.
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
        // On the resume right after onCreate, activityBA is null and afterFirstLayout raises the
        // resume instead.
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
			// Drops the event if the activity was paused or replaced between posting and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (imageviewer) Resume **");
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
 * Entries are String[] {dir, file, fish, date} from _load_pics; the list is replaced on every
 * activity_create.
 */
public static anywheresoftware.b4a.objects.collections.List _pics = null;
/**
 * Index into _pics of the shown picture; kept between creations and reset to 0 only when FirstTime
 * is true.
 */
public static int _current = 0;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture = null;
public anywheresoftware.b4a.objects.LabelWrapper _caption = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnprevious = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclose = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnext = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle((Object)("Album"));
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._picture.Initialize(mostCurrent.activityBA,"picture");
// The picture area is full width and 100%y minus 110dip high; _show_pic fits the bitmap into the
// same bounds.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._picture.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110))));
mostCurrent._caption.Initialize(mostCurrent.activityBA,"");
mostCurrent._caption.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._caption.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
// The caption starts 105dip above the bottom and is 55dip tall, so it ends 50dip above the bottom,
// just above the 48dip strip of buttons.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._caption.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (105))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
mostCurrent._btnprevious.Initialize(mostCurrent.activityBA,"btnprevious");
mostCurrent._btnprevious.setText((Object)("Previous"));
// Three buttons, each 33%x wide, at 0, 33 and 66%x; on a 1080 px wide screen they end at about
// 1068, leaving the last 1%x empty.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnprevious.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (33),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._btnprevious);
mostCurrent._btnclose.Initialize(mostCurrent.activityBA,"btnclose");
mostCurrent._btnclose.setText((Object)("Close"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnclose.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (33),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (33),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._btnclose);
mostCurrent._btnnext.Initialize(mostCurrent.activityBA,"btnnext");
mostCurrent._btnnext.setText((Object)("Next"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnnext.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (66),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (33),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._btnnext);
// A new start shows the newest picture; a re-created album stays on its picture.
if (_firsttime) { 
_current = (int) (0);};
// Loading comes after the views exist, because _show_pic writes to them at once.
_load_pics();
_show_pic();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnclose_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * _show_pic disables Next and Previous for an empty list, so a click never takes the remainder by
 * a size of 0.
 */
public static String  _btnnext_click() throws Exception{
// After the last picture comes the first again.
_current = (int) ((_current+1)%_pics.getSize());
_show_pic();
return "";
}
public static String  _btnprevious_click() throws Exception{
// Adding the size before the remainder keeps the index non-negative: with 5 pictures, Previous
// from 0 gives (0-1+5)%5 = 4, and Next from 4 gives (4+1)%5 = 0.
_current = (int) ((_current-1+_pics.getSize())%_pics.getSize());
_show_pic();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._picture = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._caption = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnprevious = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnclose = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnext = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Lists the pictures (FILE1..FILE4 in DIR1..DIR4 that exist) of the catches under the saved filter,
 * newest catch first, as {dir, file, fish, date}.
 */
public static String  _load_pics() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
boolean _descending = false;
int _i = 0;
int _n = 0;
String _dir = "";
String _fn = "";
// Opens fish.db only if the adaptdb connection is not initialized yet.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._adaptdb._sql1.IsInitialized())) { 
mostCurrent._adaptdb._db_init2(mostCurrent.activityBA,"fish.db");
 };
// Built before the query so that it runs under the saved filter.
mostCurrent._misc._build_filter_map(mostCurrent.activityBA);
// Newest first whatever the saved order; the saved order is put back right after the query.
_descending = mostCurrent._adaptdb._dbfilter.Descending;
mostCurrent._adaptdb._dbfilter.Descending = anywheresoftware.b4a.keywords.Common.True;
_cr = mostCurrent._adaptdb._get_full_data(mostCurrent.activityBA,"FISHING");
mostCurrent._adaptdb._dbfilter.Descending = _descending;
// A new list each time, so repeated creations do not append duplicate entries.
_pics = new anywheresoftware.b4a.objects.collections.List();
_pics.Initialize();
// An uninitialized cursor leaves the list empty, and _show_pic then shows its no-pictures message.
if (_cr.IsInitialized()) { 
for (_i = (int) (0) ; _i <= (int) (_cr.getRowCount()-1) ; _i = _i + 1 ) {
_cr.setPosition(_i);
// Each row has four picture slots; a row with three usable slots adds three entries in a row, all
// with the same fish and date.
for (_n = (int) (1) ; _n <= (int) (4) ; _n = _n + 1 ) {
_dir = _cr.GetString("DIR"+BA.NumberToString(_n));
_fn = _cr.GetString("FILE"+BA.NumberToString(_n));
// A slot counts only when both columns are non-null, the file name is not empty and the file is
// still on disk; the && order means File.Exists is not reached when a name is missing.
if (_dir!= null && _fn!= null && (_fn).equals("") == false && anywheresoftware.b4a.keywords.Common.File.Exists(_dir,_fn)) { 
_pics.Add((Object)(new String[]{_dir,_fn,_cr.GetString("FISH"),_cr.GetString("DT")}));
 };
 }
 }
 };
return "";
}
public static String  _process_globals() throws Exception{
// Static state lives for the process; _current also restarts at 0 on every FirstTime create.
_pics = new anywheresoftware.b4a.objects.collections.List();
_current = 0;
return "";
}
public static String  _show_pic() throws Exception{
String[] _p = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
int _w = 0;
int _h = 0;
// For an empty list it hides the picture, shows a message and disables Previous and Next, leaving
// only Close working.
if (_pics.getSize()==0) { 
mostCurrent._picture.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._caption.setText((Object)("There are no pictures of your catches to show."));
mostCurrent._btnprevious.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnnext.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
_p = (String[])(_pics.Get(_current));
// The same bounds as the picture area laid out in _activity_create.
_w = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_h = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)));
// The bitmap is loaded with the size of the area as its sampling target.
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_p[(int) (0)],_p[(int) (1)],_w,_h);
// The picture keeps its shape: scaled to the width or the height of the area, centred.
if (_w*_bmp.getHeight()<=_h*_bmp.getWidth()) { 
// Comparing w*bh with h*bw compares the aspect ratios without dividing: a 1080x1500 area and an
// 800x600 bitmap give 648000 <= 1200000, so the width is 1080 and the height is 1080*600/800 =
// 810.
mostCurrent._picture.setWidth(_w);
mostCurrent._picture.setHeight((int) (_w*(double)_bmp.getHeight()/_bmp.getWidth()));
 }else {
// A tall 400x1000 bitmap gives 1080000 > 600000, so the height is 1500 and the width is
// 1500*400/1000 = 600.
mostCurrent._picture.setHeight(_h);
mostCurrent._picture.setWidth((int) (_h*(double)_bmp.getWidth()/_bmp.getHeight()));
 };
// Centres the picture in the area: for the 1080x810 case, left is 0 and top is (1500-810)/2 = 345.
mostCurrent._picture.setLeft((int) ((_w-mostCurrent._picture.getWidth())/(double)2));
mostCurrent._picture.setTop((int) ((_h-mostCurrent._picture.getHeight())/(double)2));
mostCurrent._picture.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
// The first line reads "fish - date", and the second gives the 1-based position, so _current 0 of
// 3 entries shows "1 of 3".
mostCurrent._caption.setText((Object)(_p[(int) (2)]+" - "+_p[(int) (3)]+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_current+1)+" of "+BA.NumberToString(_pics.getSize())));
return "";
}
}
