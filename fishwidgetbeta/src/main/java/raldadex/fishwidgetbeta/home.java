/*
 * Drives a paged list of catch records from the "fishing" table: each page shows itemsperpage rows
 * (set to 20 in _process_globals) inside a scroll view, and a tapped row gets an action bar for
 * deleting, editing, sharing, mapping or emailing that record, while its star toggles a flag. The
 * Android callbacks in the class body wait for the first layout pass, then raise named events such
 * as globals, activity_create, activity_resume and activity_pause that line up with the static
 * underscore methods further down. Those methods share state through static fields (page numbers,
 * scroll position, mode flags) and through the per-instance view fields of mostCurrent, so they
 * only work while an instance is current. Every rebuild calls _create_view and then _fill_data,
 * because _fill_data only fills the fishdata slots that _create_view bound to freshly loaded row
 * views. Each row's child views carry the row index in their tags, which is how click handlers map
 * Sender back to a fishdata entry.
 */
package raldadex.fishwidgetbeta;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is meant to stay alive: mostCurrent points at the active one and previousOne
 * at a paused one waiting to be finished. The static underscore fields further down keep paging,
 * scroll and flag state across instances, while the non-static view fields belong to one instance
 * and are reached through mostCurrent.
 */
public class home extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; every static handler reads its views
	 * through it, so handlers must only run while some instance is current.
	 */
	public static home mostCurrent;
	/**
	 * False until WaitForLayout sees a nonzero width; it stops the polling runnable from calling
	 * afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it decides whether
	 * onCreate builds a new processBA and is passed on as the FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	/**
	 * The root view set as content in onCreate; WaitForLayout polls its width to know when the
	 * first layout pass has happened.
	 */
	BALayout layout;
	/**
	 * Created once per process in onCreate while isFirst is true, then reused by later instances;
	 * every static handler raises events through it and every catch block hands its exception to
	 * setLastException.
	 */
	public static BA processBA;
    /**
     * Null from onCreate until afterFirstLayout runs, which is how onResume tells an unfinished
     * creation apart from a real resume.
     */
    BA activityBA;
    /**
     * Parent for the views the static methods add and sender for key and pause events; it stays
     * null until afterFirstLayout, which onPause checks before doing anything.
     */
    ActivityWrapper _activity;
    /**
     * Stays null until the first addMenuItem call, so onCreateOptionsMenu can tell that no items
     * were registered.
     */
    ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so two instances are not left running, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    		
/**
 * One row's view wrappers plus its database id; _create_view points the wrappers at the children
 * of the loaded row layout and _fill_data writes text, images and the id into them.
 */
public static class _fishinfo{
boolean IsInitialized;
long id;
LabelWrapper IDlbl;
LabelWrapper FishType;
LabelWrapper FishDetails;
LabelWrapper Details2;
LabelWrapper Dt;
PanelWrapper fpic;
PanelWrapper Panel1;
ImageViewWrapper Star;
ImageViewWrapper menu;
PanelWrapper ClickPnl;
ImageViewWrapper btnproperties;

	/**
	 * Gives every wrapper a fresh empty object and id 0; _fill_data later overwrites id, with -1
	 * when the ID column yields no value.
	 */
	public void Initialize() {
		IsInitialized = true;
        id = 0;
        IDlbl = new LabelWrapper();
        FishType = new LabelWrapper();
        FishDetails = new LabelWrapper();
        Details2 = new LabelWrapper();
        Dt = new LabelWrapper();
        fpic = new PanelWrapper();
        Panel1 = new PanelWrapper();
        Star = new ImageViewWrapper();
        menu = new ImageViewWrapper();
        ClickPnl = new PanelWrapper();
        btnproperties = new ImageViewWrapper();
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}}
/**
 * A bitmap with its directory, thumbnail directory and file name; Initialize leaves all three
 * strings empty and the bitmap wrapper new.
 */
public static class _picdata{
boolean IsInitialized;
CanvasWrapper.BitmapWrapper pic;
String dir;
String tndir;
String fn;
public void Initialize() {
IsInitialized = true;
pic = new CanvasWrapper.BitmapWrapper();
dir = "";
tndir = "";
fn = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this);
		}}
/**
 * Same fields and Initialize as _picdata; only toString differs, passing false to TypeToString.
 */
public static class _picdata2{
boolean IsInitialized;
CanvasWrapper.BitmapWrapper pic;
String dir;
String tndir;
String fn;
public void Initialize() {
IsInitialized = true;
pic = new CanvasWrapper.BitmapWrapper();
dir = "";
tndir = "";
fn = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On the first creation in the process a process-level object is built and the device
		// density is handed to BALayout; later creations reuse it and instead finish a paused
		// instance left in previousOne, as long as it is not this one.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidgetbeta", "home");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                anywheresoftware.b4a.keywords.Common.Log("Killing previous instance (home).");
				p.finish();
			}
		}
		// The activity-level reference is cleared here and set again only in afterFirstLayout,
		// once the layout has a real size.
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// View sizes are unknown before the first layout pass, so creation continues in
		// WaitForLayout, which is posted with a 5 ms delay.
		BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Polls until the root layout has been measured, then hands over to afterFirstLayout exactly
	 * once, guarded by the static afterFirstLayout flag.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// A width of 0 means no layout pass has happened yet, so the same runnable is posted
			// again after another 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
			}
			else {
				// The measured height and width are copied into the layout params so the root
				// keeps this size from now on.
				mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
				mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	/**
	 * Completes creation in a fixed order: the activity-level object and its weak registration,
	 * the ActivityWrapper, then process globals and per-instance globals, and only then
	 * activity_create, followed by resume if this instance is still current.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "raldadex.fishwidgetbeta", "home");
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Both initializers must run before activity_create because _activity_create calls methods
        // on fields such as _minanimation and _toppanel that only _globals assigns.
        initializeProcessGlobals();		
        initializeGlobals();
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		
        anywheresoftware.b4a.keywords.Common.Log("** Activity (home) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as FirstTime and flipped to false only after the event returns, so the
        // handler sees true exactly once per process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, or mostCurrent was
		// cleared, this instance skips its resume event.
		if (mostCurrent == null || this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        anywheresoftware.b4a.keywords.Common.Log("** Activity (home) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        
	}
	/**
	 * Collects menu items as they are registered; the list is created on the first call.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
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
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
	/**
	 * Returns the class object; _pagebtn_click passes it to PageMenu._initialize as the module
	 * that receives PageMenu events.
	 */
	public static Class<?> getObject() {
		return home.class;
	}
	/**
	 * Null means the existence of the key handler has not been checked yet; after the first key
	 * event each flag caches the answer.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A handler result of true or null consumes the key, and false falls through to
        // super.onKeyDown. Example: _activity_keypress returns false for Back while PageMenu is
        // hidden, so the default Back handling runs.
        if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same pattern as onKeyDown, using the activity_keyup event and its own cached flag.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means the pause came before afterFirstLayout ran, so there is nothing
        // to report yet.
        if (_activity == null)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is passed as UserClosed; _activity_pause exits the whole application when it
        // is true.
        anywheresoftware.b4a.keywords.Common.Log("** Activity (home) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // mostCurrent is already cleared here, and only an instance that is not finishing is
        // remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the reference so a destroyed instance is never finished again by a later onCreate.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set again because onPause cleared it; static handlers need it during the resume event.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted instead of raised directly; ResumeMessage holds this
        	// instance weakly and drops the event if another instance, or none, is current when it
        	// runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
     /**
      * Posted by onResume; it raises activity_resume only if the instance it captured is still
      * mostCurrent when the message runs.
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
            anywheresoftware.b4a.keywords.Common.Log("** Activity (home) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			 android.content.Intent data) {
		// Results from activities started by this screen are handed to processBA unchanged.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the "globals" event with no arguments; afterFirstLayout calls this before
		// activity_create so all view fields exist by then.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Holds the lower-cased event name fixed at creation and reports every click as handled by
	 * returning true.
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
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ListViewWrapper _fishlist = null;
/**
 * -2 means no action bar is tied to a row; otherwise the value last passed to _action_panel, so a
 * second tap on the same row toggles the bar off.
 */
public static int _last_actpnl = 0;
/**
 * Last scroll offset of fishvw in pixels; saved as the "svtop" setting on every scroll and used by
 * Calc_Space.
 */
public static int _svtop = 0;
/**
 * Index into fishdata of the row the user last tapped on the current page, taken from a view tag.
 */
public static int _currentitem = 0;
/**
 * Mode flags set before leaving for another screen; _activity_resume clears each one and rebuilds
 * the list.
 */
public static boolean _viewingsingle = false;
public static boolean _applyingfilter = false;
public static boolean _editing = false;
/**
 * DT text of the row handed to the edit screen by edit_click.
 */
public static String _dtidx = "";
public anywheresoftware.b4a.sql.SQL.CursorWrapper _fdatafull = null;
/**
 * Database id of the row last acted on; -1 marks a row whose ID column had no value.
 */
public static long _id = 0L;
/**
 * Row panels indexed by position on the page, parallel to _fishdata; both arrays are allocated
 * with 9999 slots in _globals.
 */
public anywheresoftware.b4a.objects.PanelWrapper[] _fish = null;
/**
 * Rows per page; divides the record count when _create_view computes LastPage and is passed as the
 * page size to get_page2.
 */
public static int _itemsperpage = 0;
public anywheresoftware.b4a.objects.ScrollViewWrapper _fishvw = null;
public anywheresoftware.b4a.objects.LabelWrapper _fishdetails = null;
public anywheresoftware.b4a.objects.LabelWrapper _fishtype = null;
public anywheresoftware.b4a.objects.PanelWrapper _fpic = null;
public anywheresoftware.b4a.objects.LabelWrapper _idlbl = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _star = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _menu = null;
public anywheresoftware.b4a.objects.LabelWrapper _details2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _clickpnl = null;
public raldadex.fishwidgetbeta.home._fishinfo[] _fishdata = null;
public anywheresoftware.b4a.objects.LabelWrapper _dt = null;
/**
 * The single action bar, moved between rows by _action_panel and detached by scrolling, taps and
 * the action handlers.
 */
public anywheresoftware.b4a.objects.PanelWrapper _actionpnl = null;
/**
 * Zero-based page index; page buttons and the page menu clamp or set it before each rebuild.
 */
public static int _currentpage = 0;
/**
 * Zero-based index of the last page, recomputed on every _create_view.
 */
public static int _lastpage = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pagepnl = null;
public static boolean _showingpnl = false;
public static boolean _showingactionpnl = false;
public anywheresoftware.b4a.objects.ImageViewWrapper _fishbg = null;
public anywheresoftware.b4a.objects.PanelWrapper _toppanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _bottompanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _settingsbtnclose = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrolllayout = null;
public anywheresoftware.b4a.objects.LabelWrapper _settingslbl = null;
public anywheresoftware.b4a.objects.PanelWrapper _settingspnl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfilter = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _dispordersp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _fishtypesp = null;
public anywheresoftware.b4a.objects.PanelWrapper _delete = null;
public anywheresoftware.b4a.objects.PanelWrapper _edit = null;
public anywheresoftware.b4a.objects.PanelWrapper _share = null;
/**
 * Set while the detail dialog from share_click is open; _after_service_load reopens the dialog
 * when it is still set, and wvokbtn_Click clears it.
 */
public static boolean _showingdetail = false;
public anywheresoftware.b4a.objects.PanelWrapper _mapit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _pagebtn = null;
public anywheresoftware.b4a.objects.PanelWrapper _firstpnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _lastpnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _nextpnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _previouspnl = null;
/**
 * Shared state of the picture chooser; email_click reads PicChoice from it after the dialog
 * closes.
 */
public raldadex.fishwidgetbeta.picdialog._picvdialog _picvdi = null;
public anywheresoftware.b4a.objects.PanelWrapper _email = null;
/**
 * Shared state of the web dialog; wvokbtn_Click reads ShowAgainResult from it.
 */
public raldadex.fishwidgetbeta.webdialog._wvdialog _wvd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _close = null;
public raldadex.fishwidgetbeta.slidemenu _pagemenu = null;
/**
 * Set while activity creation is waiting for the database and cleared at the start of
 * _after_service_load.
 */
public static boolean _starting = false;
/**
 * minAnimation slides a view in from one screen width to the left and moutAnimation slides it out
 * the same way, both over 200 ms.
 */
public anywheresoftware.b4a.objects.AnimationWrapper _minanimation = null;
public anywheresoftware.b4a.objects.AnimationWrapper _moutanimation = null;
/**
 * Keeps FirstTime for _after_service_load, which may run later than _activity_create.
 */
public static boolean _firstt = false;
public raldadex.fishwidgetbeta.main _main = null;
public raldadex.fishwidgetbeta.widgetservice _widgetservice = null;
public raldadex.fishwidgetbeta.listdb _listdb = null;
public raldadex.fishwidgetbeta.adaptdb _adaptdb = null;
public raldadex.fishwidgetbeta.takepicture _takepicture = null;
public raldadex.fishwidgetbeta.displaymap _displaymap = null;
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
 * Delegates to main's process initializer; afterFirstLayout calls it before the per-instance
 * globals.
 */
public static void initializeProcessGlobals() {
raldadex.fishwidgetbeta.main.initializeProcessGlobals();
}
/**
 * Shows or hides the action bar for a tapped row. page is one less than the tapped row's index
 * (see clickpnl_click), so Calc_Space(page + 1) is the tapped row's top inside the visible scroll
 * area. Above 40 the bar is added to fish(page) at 50dip and slides in; otherwise, including page
 * -1 for the first row, it is pinned to the top of the activity. Example at density 1 with SVTOP
 * 200: page 2 gives 3*124-200 = 172, so fish(2) holds it. A repeated page only sets LAST_ACTPNL to
 * -2, so the bar stays removed and the next tap shows it.
 */
public static String  _action_panel(int _page) throws Exception{
// Calc_Space returns an Int; it is kept as a string here and parsed back to a double for the
// comparison with 40.
String _space = "";
 //BA.debugLine="Sub Action_Panel(page As Int )";
 //BA.debugLine="if page <> LAST_ACTPNL Then";
if (_page!=_last_actpnl) { 
 //BA.debugLine="LoadLayoutToPanel(\"actionbar\", ActionPnl,\"actionpnl\"";
_loadlayouttopanel("actionbar",mostCurrent._actionpnl,"actionpnl");
 //BA.debugLine="ActionPnl.Color = Colors.Transparent";
mostCurrent._actionpnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 //BA.debugLine="LAST_ACTPNL = page";
_last_actpnl = _page;
 //BA.debugLine="fishdata(currentitem).btnproperties.SetBackgroun";
mostCurrent._fishdata[_currentitem].btnproperties.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu2.png").getObject()));
 //BA.debugLine="Dim space As String : space = Calc_Space(page + 1 )";
_space = BA.NumberToString(_calc_space((int) (_page+1)));
 //BA.debugLine="If page > -1 And space > 40  Then";
if (_page>-1 && Double.parseDouble(_space)>40) { 
 //BA.debugLine="fish(page).AddView(ActionPnl,0,50dip,-1,80dip)";
mostCurrent._fish[_page].AddView((android.view.View)(mostCurrent._actionpnl.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) (-1),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
 //BA.debugLine="minAnimation.Start(ActionPnl)";
mostCurrent._minanimation.Start((android.view.View)(mostCurrent._actionpnl.getObject()));
 }else {
 //BA.debugLine="Activity.AddView(ActionPnl,0, 0, -1, 80dip )";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._actionpnl.getObject()),(int) (0),(int) (0),(int) (-1),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
 };
 }else {
 //BA.debugLine="LAST_ACTPNL = -2";
_last_actpnl = (int) (-2);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Builds the parts of the screen that do not depend on data, then waits for the database before
 * filling the list. moutAnimation gets the event name "moutanimation", so its end is handled by
 * _moutanimation_animationend, while minAnimation has none. The top panel (320dip by 380dip) and
 * bottom panel (320dip by 50dip, at the bottom edge) are centred: on a 480-pixel-wide screen at
 * density 1 the left edge is 240 - 160 = 80. The progress dialog shown here is hidden at the end
 * of _after_service_load.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b4 = null;
 //BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 //BA.debugLine="minAnimation.InitializeTranslate(Activity, \"\",-100%x,0,0,0)";
mostCurrent._minanimation.InitializeTranslate(mostCurrent.activityBA,"",(float) (-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(float) (0),(float) (0),(float) (0));
 //BA.debugLine="minAnimation.Duration = 200";
mostCurrent._minanimation.setDuration((long) (200));
 //BA.debugLine="moutAnimation.InitializeTranslate(Activity, \"mout";
mostCurrent._moutanimation.InitializeTranslate(mostCurrent.activityBA,"moutanimation",(float) (0),(float) (0),(float) (-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(float) (0));
 //BA.debugLine="moutAnimation.Duration = 200";
mostCurrent._moutanimation.setDuration((long) (200));
 //BA.debugLine="Starting = True";
_starting = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="ViewingSingle = False";
_viewingsingle = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Editing = False";
_editing = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="fishList.Initialize(\"fl\")";
mostCurrent._fishlist.Initialize(mostCurrent.activityBA,"fl");
 //BA.debugLine="Dim b4 As Button";
_b4 = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="toppanel.Initialize(\"\")";
mostCurrent._toppanel.Initialize(mostCurrent.activityBA,"");
 //BA.debugLine="toppanel.LoadLayout(\"livewelltop\")";
mostCurrent._toppanel.LoadLayout("livewelltop",mostCurrent.activityBA);
 //BA.debugLine="Activity.AddView(toppanel, 100%x/2-160dip,0,320dip,3";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._toppanel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (380)));
 //BA.debugLine="bottompanel.Initialize(\"\")";
mostCurrent._bottompanel.Initialize(mostCurrent.activityBA,"");
 //BA.debugLine="bottompanel.LoadLayout(\"livewellbottom\")";
mostCurrent._bottompanel.LoadLayout("livewellbottom",mostCurrent.activityBA);
 //BA.debugLine="bottompanel.Color = Colors.Transparent";
mostCurrent._bottompanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 //BA.debugLine="Activity.AddView(bottompanel, 100%x/2-160dip,100%y-5";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._bottompanel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 //BA.debugLine="Activity.Title = \"My Live Well\"";
mostCurrent._activity.setTitle((java.lang.CharSequence)("My Live Well"));
 //BA.debugLine="If FirstTime Then CurrentPage = 0";
if (_firsttime) { 
// CurrentPage is reset only on a first start; a recreated activity keeps the static page number it
// had.
_currentpage = (int) (0);};
 //BA.debugLine="Starting = True";
_starting = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="firstt = FirstTime";
_firstt = _firsttime;
 //BA.debugLine="misc.format_button(pagebtn)";
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._pagebtn);
 //BA.debugLine="pagebtn.TextSize = 14";
mostCurrent._pagebtn.setTextSize((float) (14));
 //BA.debugLine="misc.format_button(btnfilter)";
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._btnfilter);
 //BA.debugLine="btnfilter.TextSize = 14";
mostCurrent._btnfilter.setTextSize((float) (14));
 //BA.debugLine="misc.format_button(close)";
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._close);
 //BA.debugLine="close.TextSize = 14";
mostCurrent._close.setTextSize((float) (14));
 //BA.debugLine="If FirstTime Then SVTOP = 0 Else SVTOP = statemanager.getsetting2(\"svtop\",0)";
if (_firsttime) { 
// A first start always opens at the top; otherwise the offset saved as "svtop" by
// fishvw_scrollchanged is read back as a string, with "0" as the default, and parsed to an int.
_svtop = (int) (0);}
else {
_svtop = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"svtop",BA.NumberToString(0))));};
 //BA.debugLine="ProgressDialogShow(\"Opening the lid...\")";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Opening the lid...");
 //BA.debugLine="If adaptdb.sql1.IsInitialized Then";
if (mostCurrent._adaptdb._sql1.IsInitialized()) { 
 //BA.debugLine="After_Service_Load";
_after_service_load();
 }else {
 //BA.debugLine="StartService(widgetservice)";
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()));
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Returns true when it handled the key, which makes onKeyDown consume it; false leaves the key to
 * super.onKeyDown. Back hides PageMenu only while it is visible, and the menu key toggles PageMenu
 * either way.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _result = false;
 //BA.debugLine="Sub Activity_KeyPress (KeyCode As Int) As Boolean";
 //BA.debugLine="Dim result As Boolean : result = False";
_result = false;
_result = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="If KeyCode = KeyCodes.KEYCODE_BACK And PageMenu.I";
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._pagemenu._isvisible()) { 
 //BA.debugLine="PageMenu.Hide";
mostCurrent._pagemenu._hide();
 //BA.debugLine="result = True";
_result = anywheresoftware.b4a.keywords.Common.True;
 }else 
{ //BA.debugLine="Else If KeyCode = KeyCodes.KEYCODE_MENU Then";
// Reached only when the first test failed, so Back with the menu hidden skips both branches and
// result stays false.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_MENU) { 
 //BA.debugLine="If PageMenu.IsVisible Then";
if (mostCurrent._pagemenu._isvisible()) { 
 //BA.debugLine="PageMenu.Hide";
mostCurrent._pagemenu._hide();
 }else {
 //BA.debugLine="PageMenu.Show";
mostCurrent._pagemenu._show();
 };
 //BA.debugLine="result = True";
_result = anywheresoftware.b4a.keywords.Common.True;
 }}
;
 //BA.debugLine="Return result";
if (true) return _result;
 //BA.debugLine="End Sub";
return false;
}
/**
 * UserClosed is isFinishing from onPause: a finishing activity ends the whole application, any
 * other pause keeps the process.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
 //BA.debugLine="If UserClosed = True Then";
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="ExitApplication";
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the list after returning from another screen, according to which flag the leaving
 * handler set: ViewingSingle by mapit_click, Editing by edit_click, Applyingfilter by
 * btnfilter_click. ViewingSingle also removes the ID filter mapit_click added, so the rebuilt list
 * is no longer limited to one record. Each flag is cleared before its rebuild; if several are set,
 * the list is rebuilt once per flag.
 */
public static String  _activity_resume() throws Exception{
 //BA.debugLine="Sub Activity_Resume";
 //BA.debugLine="If ViewingSingle = True Then";
if (_viewingsingle==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="adaptdb.dbfilter.FilterMap.Remove(\"ID\")";
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("ID"));
 //BA.debugLine="ViewingSingle = False";
_viewingsingle = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 };
 //BA.debugLine="If Editing = True Then";
if (_editing==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="Editing = False";
_editing = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 };
 //BA.debugLine="If Applyingfilter = True Then";
if (_applyingfilter==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="Applyingfilter = False";
_applyingfilter = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs once the database is ready, either directly from Activity_Create or from the service after
 * it opens the database. It builds and fills the list, then restores the scroll
 * position.
 */
public static String  _after_service_load() throws Exception{
 //BA.debugLine="Sub After_Service_Load";
 //BA.debugLine="Starting = False";
_starting = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 //BA.debugLine="If widgetservice.shownew Then";
if (mostCurrent._widgetservice._shownew) { 
 //BA.debugLine="If firstt = True Then";
if (_firstt==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="If widgetservice.shownewdate <> Regex.Split(\"";
if ((mostCurrent._widgetservice._shownewdate).equals(anywheresoftware.b4a.keywords.Common.Regex.Split(" ",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))[(int) (0)]) == false) { 
 //BA.debugLine="webdialog.show(wvd,Activity,\"ht";
mostCurrent._webdialog._show(mostCurrent.activityBA,mostCurrent._wvd,mostCurrent._activity,"http://appmaker.example/new"+mostCurrent._widgetservice._version+".html","What's new?",anywheresoftware.b4a.keywords.Common.True,"Close",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="adaptdb.setsetting(widgetservice.ve";
mostCurrent._adaptdb._setsetting(mostCurrent.activityBA,mostCurrent._widgetservice._version+"shownewdate",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 };
 };
 };
 //BA.debugLine="If ShowingDetail Then Share_Click";
if (_showingdetail) { 
// The what's-new page above appears only when widgetservice.shownew is set, this is a first start
// and shownewdate differs from the first space-separated part of today's date, which is then
// stored under version + "shownewdate". A still-set ShowingDetail reopens the record last shown by
// share_click, because CurrentItem is static.
_share_click();};
 //BA.debugLine="Log(\"scrollview top \" & SVTOP)";
anywheresoftware.b4a.keywords.Common.Log("scrollview top "+BA.NumberToString(_svtop));
 //BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 //BA.debugLine="Try";
try { //BA.debugLine="fishvw.ScrollPosition = SVTOP";
// DoEvents lets pending UI work run after the rows were added; a failure to scroll is recorded
// rather than rethrown, so the progress dialog below is still hidden.
mostCurrent._fishvw.setScrollPosition(_svtop);
 } 
       catch (Exception e541) {
			processBA.setLastException(e541);
 };
 //BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Only sets the flag and opens the filter screen; the rebuild happens in _activity_resume when
 * this screen comes back.
 */
public static String  _btnfilter_click() throws Exception{
 //BA.debugLine="Sub btnfilter_click";
 //BA.debugLine="Applyingfilter = True";
_applyingfilter = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="StartActivity(Filtermodule)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._filtermodule.getObject()));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Distance in pixels from the top of the visible scroll area to the top of row page, with rows
 * 124dip tall. Example at density 2 with SVTOP 300: page 3 gives 3*248-300 = 444; a negative
 * result means that row's top is scrolled out of view.
 */
public static int  _calc_space(int _page) throws Exception{
 //BA.debugLine="Sub Calc_Space(page As Int) As Int";
 //BA.debugLine="Return (page * 124dip )-SVTOP";
if (true) return (int) ((_page*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (124)))-_svtop);
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Handles a tap on a row's click panel. The panel's tag is its row index, set in _create_view, and
 * becomes CurrentItem, while Pg is that index minus one and is passed to _action_panel. Any shown
 * bar is hidden and detached, and the tapped and previously selected rows both get menu1.png again
 * before _action_panel decides whether to show the bar. Example: tapping row 4 after row 2 resets
 * the icons of rows 4 and 2, then calls _action_panel(3).
 */
public static String  _clickpnl_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _senderpnl = null;
int _pg = 0;
int _lastselecteditem = 0;
 //BA.debugLine="Sub clickpnl_click";
 //BA.debugLine="Dim senderpnl As Panel 'hides non visible action ";
_senderpnl = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="senderpnl = Sender";
_senderpnl.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
 //BA.debugLine="Dim Pg As Int : Pg = senderpnl.Tag - 1";
_pg = 0;
_pg = (int) ((double)(BA.ObjectToNumber(_senderpnl.getTag()))-1);
 //BA.debugLine="Dim LastSelectedItem As Int : LastSelectedItem =";
_lastselecteditem = 0;
_lastselecteditem = _currentitem;
 //BA.debugLine="CurrentItem =  senderpnl.Tag";
_currentitem = (int)(BA.ObjectToNumber(_senderpnl.getTag()));
 //BA.debugLine="If ActionPnl.IsInitialized Then";
if (mostCurrent._actionpnl.IsInitialized()) { 
 //BA.debugLine="ActionPnl.Visible = False";
mostCurrent._actionpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="ActionPnl.RemoveView";
mostCurrent._actionpnl.RemoveView();
 //BA.debugLine="fishdata(currentitem).btnproperties.SetBackgroun";
mostCurrent._fishdata[_currentitem].btnproperties.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu1.png").getObject()));
 //BA.debugLine="fishdata(LastSelectedItem).btnproperties.SetBack";
mostCurrent._fishdata[_lastselecteditem].btnproperties.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu1.png").getObject()));
 };
 //BA.debugLine="If PagePnl.IsInitialized Then PagePnl.RemoveView";
if (mostCurrent._pagepnl.IsInitialized()) { 
// PagePnl is dismissed as well, as in fishvw_scrollchanged.
mostCurrent._pagepnl.RemoveView();};
 //BA.debugLine="Action_Panel(Pg)";
_action_panel(_pg);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Asks widgetservice to run its update_count sub before the whole application exits.
 */
public static String  _close_click() throws Exception{
 //BA.debugLine="Sub Close_Click";
 //BA.debugLine="CallSUB(widgetservice,\"update_count\")";
anywheresoftware.b4a.keywords.Common.CallSub(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()),"update_count");
 //BA.debugLine="ExitApplication";
anywheresoftware.b4a.keywords.Common.ExitApplication();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Writes a JPEG thumbnail at quality 75 of dir/fn into fishwidget/thumbnails under the external
 * storage root, under the same file name. The picture is loaded with InitializeSample and 100 by
 * 100 as the requested size.
 */
public static String  _create_thumbnail(String _dir,String _fn) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _thumb = null;
 //BA.debugLine="Sub create_thumbnail(dir As String, fn As String)";
 //BA.debugLine="Try";
try { //BA.debugLine="File.MakeDir(File.DirRootExternal,\"fishwidget/t";
// A MakeDir failure is recorded and not rethrown, so the method goes on to load and write the
// thumbnail.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"fishwidget/thumbnails");
 } 
       catch (Exception e162) {
			processBA.setLastException(e162);
 };
 //BA.debugLine="Dim thumb As Bitmap";
_thumb = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
 //BA.debugLine="thumb.InitializeSample(dir,fn,100,100)";
_thumb.InitializeSample(_dir,_fn,(int) (100),(int) (100));
 //BA.debugLine="Dim out As OutputStream";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLine="out = File.OpenOutput(File.DirRootExternal & \"/fi";
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/thumbnails/",_fn,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="thumb.WriteToStream(out, 75, \"JPEG\")";
try { _thumb.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (75),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
 } 
       catch (Exception e163) {
			// A failed write is recorded and not rethrown, so the stream is still closed on the
			// next line.
			processBA.setLastException(e163);
 };
 //BA.debugLine="out.Close";
_out.Close();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the visible page: recomputes LastPage, updates the page button label, replaces the
 * cursor with CurrentPage's rows and lays out one row panel per cursor row in a new scroll view
 * placed 60dip from the top with height 100%y - 120dip. LastPage is (record count - 1) /
 * itemsperpage, truncated: 45 records give 44/20 = 2.2, so LastPage is 2 and page 0 reads "Page
 * 1/3"; zero records give -1/20, which truncates to 0, so the label reads "Page 1/1". LAST_ACTPNL
 * becomes -2 because any action bar belonged to the old rows.
 */
public static String  _create_view() throws Exception{
int _cnt = 0;
anywheresoftware.b4a.objects.PanelWrapper _holder = null;
int _idx = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
String _s = "";
 //BA.debugLine="Sub Create_View";
 //BA.debugLine="CallSUB(widgetservice, \"update_recent_pics\")";
anywheresoftware.b4a.keywords.Common.CallSub(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()),"update_recent_pics");
 //BA.debugLine="lastpage = ((adaptdb.get_record_count(\"fishing\") - 1) / itemsperpage)";
_lastpage = (int) ((mostCurrent._adaptdb._get_record_count(mostCurrent.activityBA,"fishing")-1)/(double)_itemsperpage);
 //BA.debugLine="pagebtn.Text = \"Page \" & ((CurrentPage + 1) & \"/\"";
mostCurrent._pagebtn.setText((Object)("Page "+BA.NumberToString((_currentpage+1))+"/"+BA.NumberToString((_lastpage+1))));
 //BA.debugLine="LAST_ACTPNL = -2";
_last_actpnl = (int) (-2);
 //BA.debugLine="Activity.SetBackgroundImage(LoadBitmap(File.DirAs";
mostCurrent._activity.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blueback.jpg").getObject()));
// The previous page's cursor is closed before it is replaced; fill_data reads only the new one.
if (mostCurrent._fdatafull.IsInitialized()) { 
mostCurrent._fdatafull.Close();
 };
 //BA.debugLine="fdatafull = adaptdb.get_page2(\"fishing";
mostCurrent._fdatafull = mostCurrent._adaptdb._get_page2(mostCurrent.activityBA,"fishing",_currentpage,_itemsperpage);
 //BA.debugLine="If fishvw.IsInitialized Then";
if (mostCurrent._fishvw.IsInitialized()) { 
 //BA.debugLine="fishvw.RemoveView";
mostCurrent._fishvw.RemoveView();
 };
 //BA.debugLine="If fdatafull.IsInitialized() Then";
if (mostCurrent._fdatafull.IsInitialized()) { 
 //BA.debugLine="fishvw.Initialize2(124dip * fdatafull.RowCount,\"";
mostCurrent._fishvw.Initialize2(mostCurrent.activityBA,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (124))*mostCurrent._fdatafull.getRowCount()),"fishvw");
 //BA.debugLine="fishvw.Panel.Width = 100%x";
mostCurrent._fishvw.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 //BA.debugLine="For cnt = 0 To fdatafull.RowCount -1";
{
// The scroll panel was sized at 124dip per cursor row, and each row is added at cnt * 124dip with
// that height, so rows stack without gaps: at density 1 row 3 starts at 372.
final int step366 = 1;
final int limit366 = (int) (mostCurrent._fdatafull.getRowCount()-1);
_cnt = (int) (0) ;
// Each row loads the "fishdetails" layout into fish(cnt) with event prefix "fishdetail",
// re-initializes fishdata(cnt), then walks the children of the layout's first view.
for (;_cnt <= limit366 ;_cnt = _cnt + step366 ) {
 //BA.debugLine="LoadLayoutToPanel(\"fishdetails\",fish(cnt),\"fishdetail";
_loadlayouttopanel("fishdetails",mostCurrent._fish[_cnt],"fishdetail");
 //BA.debugLine="fish(cnt).Tag = cnt";
mostCurrent._fish[_cnt].setTag((Object)(_cnt));
 //BA.debugLine="fish(cnt).Color = Colors.Transparent";
mostCurrent._fish[_cnt].setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 //BA.debugLine="fishType.Text = \"Fish \" & (cnt +1)";
mostCurrent._fishtype.setText((Object)("Fish "+BA.NumberToString((_cnt+1))));
 //BA.debugLine="fishdetails.Text = \"Fish details \" & (cnt+1)";
mostCurrent._fishdetails.setText((Object)("Fish details "+BA.NumberToString((_cnt+1))));
 //BA.debugLine="fishdata(cnt).Initialize";
mostCurrent._fishdata[_cnt].Initialize();
 //BA.debugLine="Dim holder As Panel";
_holder = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="holder.Object = fish(cnt).GetView(0)";
_holder.setObject((android.view.ViewGroup)(mostCurrent._fish[_cnt].GetView((int) (0)).getObject()));
 //BA.debugLine="holder.Tag = cnt ' save the fish Id number";
_holder.setTag((Object)(_cnt));
 //BA.debugLine="For idx = 0 To holder.NumberOfViews -1";
{
// Each child is identified by its designer tag string and then retagged with cnt, so click
// handlers read the row index from Sender; a tag matching none of the names is still retagged but
// bound to no fishdata field.
final int step379 = 1;
final int limit379 = (int) (_holder.getNumberOfViews()-1);
_idx = (int) (0) ;
for (;_idx <= limit379 ;_idx = _idx + step379 ) {
 //BA.debugLine="Dim view As View";
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
 //BA.debugLine="view = holder.GetView(idx)";
_view = _holder.GetView(_idx);
 //BA.debugLine="Dim s As String = view.Tag";
_s = BA.ObjectToString(_view.getTag());
 //BA.debugLine="s = tag_break_pointer(s)";
_s = _tag_break_pointer(_s);
 //BA.debugLine="view.Tag = cnt 'save the fish Id number here";
_view.setTag((Object)(_cnt));
 //BA.debugLine="Select s";
switch (BA.switchObjectToInt(_s,"panel1","fishtype","fishdetails","dt","fpic","star","menu","details2","clickpnl","id","btnproperties")) {
// Cases 0 to 10 follow the order of the names passed to switchObjectToInt; each points the
// matching fishdata wrapper at the child view and tags it with cnt.
case 0: {
 //BA.debugLine="fishdata(cnt).Panel1.Initialize(\"\")";
mostCurrent._fishdata[_cnt].Panel1.Initialize(mostCurrent.activityBA,"");
 //BA.debugLine="fishdata(cnt).Panel1.Object = view.Object";
mostCurrent._fishdata[_cnt].Panel1.setObject((android.view.ViewGroup)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).Panel1.Tag = cnt";
mostCurrent._fishdata[_cnt].Panel1.setTag((Object)(_cnt));
 break; }
case 1: {
 //BA.debugLine="fishdata(cnt).FishType.Object = view.Object";
mostCurrent._fishdata[_cnt].FishType.setObject((android.widget.TextView)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).FishType.Tag = cnt";
mostCurrent._fishdata[_cnt].FishType.setTag((Object)(_cnt));
 break; }
case 2: {
 //BA.debugLine="fishdata(cnt).FishDetails.Object = view.Object";
mostCurrent._fishdata[_cnt].FishDetails.setObject((android.widget.TextView)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).FishDetails.Tag = cnt";
mostCurrent._fishdata[_cnt].FishDetails.setTag((Object)(_cnt));
 break; }
case 3: {
 //BA.debugLine="fishdata(cnt).Dt.Object = view.Object";
mostCurrent._fishdata[_cnt].Dt.setObject((android.widget.TextView)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).Dt.Tag = cnt";
mostCurrent._fishdata[_cnt].Dt.setTag((Object)(_cnt));
 break; }
case 4: {
 //BA.debugLine="fishdata(cnt).fpic.Object = view.Object";
mostCurrent._fishdata[_cnt].fpic.setObject((android.view.ViewGroup)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).fpic.Tag = cnt";
mostCurrent._fishdata[_cnt].fpic.setTag((Object)(_cnt));
 break; }
case 5: {
 //BA.debugLine="fishdata(cnt).Star.Object = view.Object";
mostCurrent._fishdata[_cnt].Star.setObject((android.widget.ImageView)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).Star.Tag = cnt";
mostCurrent._fishdata[_cnt].Star.setTag((Object)(_cnt));
 //BA.debugLine="view.Tag = cnt.As(String)";
_view.setTag((Object)(BA.NumberToString(_cnt)));
 //BA.debugLine="view.Tag = cnt";
_view.setTag((Object)(_cnt));
 break; }
case 6: {
 //BA.debugLine="fishdata(cnt).menu.Object = view.Object";
mostCurrent._fishdata[_cnt].menu.setObject((android.widget.ImageView)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).menu.Tag = cnt";
mostCurrent._fishdata[_cnt].menu.setTag((Object)(_cnt));
 break; }
case 7: {
 //BA.debugLine="fishdata(cnt).Details2.Object = view.Object";
mostCurrent._fishdata[_cnt].Details2.setObject((android.widget.TextView)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).Details2.Tag = cnt";
mostCurrent._fishdata[_cnt].Details2.setTag((Object)(_cnt));
 break; }
case 8: {
 //BA.debugLine="fishdata(cnt).ClickPnl.Object = view.Object";
mostCurrent._fishdata[_cnt].ClickPnl.setObject((android.view.ViewGroup)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).ClickPnl.Tag = cnt";
mostCurrent._fishdata[_cnt].ClickPnl.setTag((Object)(_cnt));
 break; }
case 9: {
 //BA.debugLine="fishdata(cnt).IDlbl.Object = view.Object";
mostCurrent._fishdata[_cnt].IDlbl.setObject((android.widget.TextView)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).IDlbl.Tag = cnt";
mostCurrent._fishdata[_cnt].IDlbl.setTag((Object)(_cnt));
 break; }
case 10: {
 //BA.debugLine="fishdata(cnt).btnproperties.Object = view.Objec";
mostCurrent._fishdata[_cnt].btnproperties.setObject((android.widget.ImageView)(_view.getObject()));
 //BA.debugLine="fishdata(cnt).btnproperties.Tag = cnt";
mostCurrent._fishdata[_cnt].btnproperties.setTag((Object)(_cnt));
 break; }
}
;
 }
};
 //BA.debugLine="fishvw.Panel.AddView(fish(cnt),0,cnt*124dip,-1";
mostCurrent._fishvw.getPanel().AddView((android.view.View)(mostCurrent._fish[_cnt].getObject()),(int) (0),(int) (_cnt*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (124))),(int) (-1),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (124)));
 //BA.debugLine="fish(cnt).Invalidate";
mostCurrent._fish[_cnt].Invalidate();
 }
};
 //BA.debugLine="Activity.AddView(fishvw,0,60dip,-1,100%y-120di";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._fishvw.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (-1),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120))));
 //BA.debugLine="fishvw.Color =  Colors.Transparent";
mostCurrent._fishvw.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 //BA.debugLine="fishvw.Invalidate";
mostCurrent._fishvw.Invalidate();
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Deletes the selected record and its pictures after a Yes/No confirmation. The record map is read
 * first because pics_get needs its FILE and DIR values, which are gone once delete_record has run;
 * the picture files are removed before the record. DoEvents after detaching the action bar lets
 * the progress dialog appear before the work starts, and the list is rebuilt so the deleted row
 * disappears.
 */
public static String  _delete_click() throws Exception{
int _result = 0;
anywheresoftware.b4a.objects.collections.Map _fr = null;
anywheresoftware.b4a.objects.collections.List _pics = null;
 //BA.debugLine="Sub delete_Click";
 //BA.debugLine="Dim Result As Int ";
_result = 0;
 //BA.debugLine="Result = Msgbox2(\"Delete item?\", \"Warning\",\"Yes\",\"";
_result = anywheresoftware.b4a.keywords.Common.Msgbox2("Delete item?","Warning","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 //BA.debugLine="If Result = DialogResponse.POSITIVE Then";
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
 //BA.debugLine="ProgressDialogShow(\"Deleting...\")";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Deleting...");
 //BA.debugLine="ActionPnl.RemoveView";
mostCurrent._actionpnl.RemoveView();
 //BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 //BA.debugLine="id = fishdata(CurrentItem).Id";
_id = mostCurrent._fishdata[_currentitem].id;
 //BA.debugLine="If id = -1 Then";
if (_id==-1) { 
// An id of -1 comes from _fill_data when the row had no ID value; nothing is deleted and the
// progress dialog is closed before the message.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLine="Msgbox(\"Database needs upgraded before you can";
anywheresoftware.b4a.keywords.Common.Msgbox("Database needs upgraded before you can perform this action.  Open and close the Add a Fish screen to upgrade database.","Message",mostCurrent.activityBA);
 }else {
 //BA.debugLine="Dim fr As Map";
_fr = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="adaptdb.TableName = \"FISHING\"";
mostCurrent._adaptdb._tablename = "FISHING";
 //BA.debugLine="fr = adaptdb.get_record(\"ID\",id)";
_fr = mostCurrent._adaptdb._get_record(mostCurrent.activityBA,"ID",BA.NumberToString(_id));
 //BA.debugLine="Dim pics As List";
_pics = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="pics = pics_get(fr)";
_pics = _pics_get(_fr);
 //BA.debugLine="pics_delete(pics)";
_pics_delete(_pics);
 //BA.debugLine="adaptdb.delete_record(id, \"FISHING\")";
mostCurrent._adaptdb._delete_record(mostCurrent.activityBA,_id,"FISHING");
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 //BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLine="End If";
};
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Shows the row index stored in the label's tag, which is the position on the current page rather
 * than the database ID.
 */
public static String  _dt_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _label = null;
 //BA.debugLine="Sub Dt_Click";
 //BA.debugLine="Dim Label As Label : Label = Sender";
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_label.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
 //BA.debugLine="Msgbox(\"fish #\" & Label.Tag,\"message\")";
anywheresoftware.b4a.keywords.Common.Msgbox("fish #"+BA.ObjectToString(_label.getTag()),"message",mostCurrent.activityBA);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Detaches the action bar, restores the row icon and stores the row's DT text and ID before
 * opening takepicture with startingfromwell set. Editing is set before the ID check, so
 * _activity_resume rebuilds the list on the next resume in either case.
 */
public static String  _edit_click() throws Exception{
 //BA.debugLine="Sub edit_Click";
 //BA.debugLine="ActionPnl.RemoveView";
mostCurrent._actionpnl.RemoveView();
 //BA.debugLine="fishdata(CurrentItem).btnproperties.SetBackground";
mostCurrent._fishdata[_currentitem].btnproperties.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu1.png").getObject()));
 //BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 //BA.debugLine="Editing = True";
_editing = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="DTidx = fishdata(CurrentItem).Dt.Text";
_dtidx = mostCurrent._fishdata[_currentitem].Dt.getText();
 //BA.debugLine="id = fishdata(CurrentItem).Id";
_id = mostCurrent._fishdata[_currentitem].id;
 //BA.debugLine="If id = -1 Then";
if (_id==-1) { 
 //BA.debugLine="Msgbox(\"Database needs upgraded before you can";
anywheresoftware.b4a.keywords.Common.Msgbox("Database needs upgraded before you can perform this action.  Open and close the Add a Fish screen to upgrade database.","Message",mostCurrent.activityBA);
 }else {
 //BA.debugLine="takepicture.startingfromwell = True";
mostCurrent._takepicture._startingfromwell = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="StartActivity(takepicture) : Return";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._takepicture.getObject()));
 if (true) return "";
 };
 //BA.debugLine="End Sub";
return "";
}
public static String  _email_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _fr = null;
anywheresoftware.b4a.phone.Phone.Email _em = null;
String _notes = "";
anywheresoftware.b4a.objects.collections.List _pics = null;
int _res = 0;
String _pr = "";
int _c = 0;
raldadex.fishwidgetbeta.takepicture._picdata _ppdd = null;
 //BA.debugLine="Sub Email_Click";
 //BA.debugLine="ActionPnl.RemoveView";
mostCurrent._actionpnl.RemoveView();
 //BA.debugLine="fishdata(CurrentItem).btnproperties.SetBackground";
mostCurrent._fishdata[_currentitem].btnproperties.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu1.png").getObject()));
 //BA.debugLine="Dim fr As Map";
_fr = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="adaptdb.TableName = \"FISHING\"";
mostCurrent._adaptdb._tablename = "FISHING";
 //BA.debugLine="fr = adaptdb.get_record(\"ID\",fishdata(CurrentItem).Id)";
_fr = mostCurrent._adaptdb._get_record(mostCurrent.activityBA,"ID",BA.NumberToString(mostCurrent._fishdata[_currentitem].id));
 //BA.debugLine="id = fishdata(CurrentItem).Id";
_id = mostCurrent._fishdata[_currentitem].id;
 //BA.debugLine="If id = -1 Then";
if (_id==-1) { 
 //BA.debugLine="Msgbox(\"Database needs upgraded before you can";
anywheresoftware.b4a.keywords.Common.Msgbox("Database needs upgraded before you can perform this action.  Open and close the Add a Fish screen to upgrade database.","Message",mostCurrent.activityBA);
 }else {
 //BA.debugLine="Dim em As Email ";
_em = new anywheresoftware.b4a.phone.Phone.Email();
 //BA.debugLine="Dim notes As String = \"@PICPOINTER<BR>Fish Deta";
_notes = "@PICPOINTER<BR>Fish Details: @FISH - @DETAILS<BR>Technique used: @TECHNIQUE<BR><BR>Catch Logged in <a href='https://market.android.com/details?id=raldadex.fishwidgetbeta'>My Fishing Journal Widget</a><BR>An Android Mobile app by <a href='http://appmaker.example/blog/category/my-live-well-fishing-widget/'>Acme Apps Ltd.</a><BR>";
 //BA.debugLine="notes = notes.Replace(\"@WEIGHT\",fr.Get(\"WEIGHT\"))";
_notes = _notes.replace("@WEIGHT",BA.ObjectToString(_fr.Get((Object)("WEIGHT"))));
 //BA.debugLine="notes = notes.Replace(\"@FISH\",fr.Get(\"FISH\"))";
_notes = _notes.replace("@FISH",BA.ObjectToString(_fr.Get((Object)("FISH"))));
 //BA.debugLine="notes = notes.Replace(\"@LENGTH\",fr.Get(\"SIZE\"))";
_notes = _notes.replace("@LENGTH",BA.ObjectToString(_fr.Get((Object)("SIZE"))));
 //BA.debugLine="notes = notes.Replace(\"@TECHNIQUE\",fr.Get(\"TECHNIQUE\"))";
_notes = _notes.replace("@TECHNIQUE",BA.ObjectToString(_fr.Get((Object)("TECHNIQUE"))));
 //BA.debugLine="notes = notes.Replace(\"@DETAILS\",fishdata(Curr";
_notes = _notes.replace("@DETAILS",mostCurrent._fishdata[_currentitem].FishDetails.getText());
 //BA.debugLine="Dim pics As List : pics.Initialize";
_pics = new anywheresoftware.b4a.objects.collections.List();
// This empty list is replaced by the one pics_get returns.
_pics.Initialize();
 //BA.debugLine="pics = pics_get(fr)";
_pics = _pics_get(_fr);
 //BA.debugLine="If pics.Size > 1 Then";
if (_pics.getSize()>1) { 
 //BA.debugLine="Dim res As Int";
_res = 0;
 //BA.debugLine="res = Msgbox2(\"Multiple pictures available fo";
_res = anywheresoftware.b4a.keywords.Common.Msgbox2("Multiple pictures available for fish. Send all?","Confirm","Yes","Choose One","Cancel",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 //BA.debugLine="If res = DialogResponse.POSITIVE Then";
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
 //BA.debugLine="For c = 0 To pics.Size -1";
{
// Attachments follow pics order, which is slot order from FILE1 to FILE4 for the slots that
// qualified.
final int step45 = 1;
final int limit45 = (int) (_pics.getSize()-1);
_c = (int) (0) ;
for (;_c <= limit45 ;_c = _c + step45 ) {
 //BA.debugLine="Dim ppdd As picdata";
_ppdd = new raldadex.fishwidgetbeta.takepicture._picdata();
 //BA.debugLine="ppdd.Initialize";
_ppdd.Initialize();
 //BA.debugLine="ppdd = pics.get(c)";
_ppdd = (raldadex.fishwidgetbeta.takepicture._picdata)(_pics.Get(_c));
 //BA.debugLine="em.Attachments.Add(File.Combine(ppdd.dir,ppdd";
_em.Attachments.Add(anywheresoftware.b4a.keywords.Common.File.Combine(_ppdd.dir,_ppdd.fn));
 }
};
 //BA.debugLine="em.Subject = \"Look at this fish!\"";
_em.Subject = "Look at this fish!";
 //BA.debugLine="notes = notes.Replace(\"@PICPOINTER\",\"Take a l";
_notes = _notes.replace("@PICPOINTER","Take a look at the attached pictures.");
 };
 //BA.debugLine="If res = DialogResponse.CANCEL Then";
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
 //BA.debugLine="Dim pr As String";
_pr = "";
 //BA.debugLine="pr = picdialog.show(picvdi,activ";
_pr = mostCurrent._picdialog._show(mostCurrent.activityBA,mostCurrent._picvdi,mostCurrent._activity,"Choose Pic to Send",_pics,"Cancel",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="If pr = DialogResponse.POSITIVE Then";
if ((_pr).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
 //BA.debugLine="Dim ppdd As picdata : ppdd.Initialize";
_ppdd = new raldadex.fishwidgetbeta.takepicture._picdata();
// PicChoice counts from 1, so choice 1 selects pics(0).
_ppdd.Initialize();
 //BA.debugLine="ppdd = pics.Get(picvdi.PicChoice -1)";
_ppdd = (raldadex.fishwidgetbeta.takepicture._picdata)(_pics.Get((int) (mostCurrent._picvdi.PicChoice-1)));
 //BA.debugLine="em.Attachments.Add(File.Combine(ppdd.dir,ppdd";
_em.Attachments.Add(anywheresoftware.b4a.keywords.Common.File.Combine(_ppdd.dir,_ppdd.fn));
 //BA.debugLine="em.Subject = \"Look at this fish!\"";
_em.Subject = "Look at this fish!";
 //BA.debugLine="notes = notes.Replace(\"@PICPOINTER\",\"Take a l";
_notes = _notes.replace("@PICPOINTER","Take a look at the attached picture.");
 };
 //BA.debugLine="If pr = DialogResponse.CANCEL Then Return ' dont";
if ((_pr).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL))) { 
// Dismissing the chooser leaves without sending any email.
if (true) return "";};
 };
 //BA.debugLine="If res = DialogResponse.NEGATIVE Then Return ' do";
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";};
 }else 
{ //BA.debugLine="Else If pics.Size = 1 Then";
// Reached only when the list has at most one entry, so a single picture is attached without a
// prompt.
if (_pics.getSize()==1) { 
 //BA.debugLine="Dim ppdd As picdata : ppdd.Initialize";
_ppdd = new raldadex.fishwidgetbeta.takepicture._picdata();
_ppdd.Initialize();
 //BA.debugLine="ppdd = pics.Get(0)";
_ppdd = (raldadex.fishwidgetbeta.takepicture._picdata)(_pics.Get((int) (0)));
 //BA.debugLine="em.Attachments.Add(File.Combine(ppdd.dir,ppdd";
_em.Attachments.Add(anywheresoftware.b4a.keywords.Common.File.Combine(_ppdd.dir,_ppdd.fn));
 //BA.debugLine="em.Subject = \"Look at this fish!\"";
_em.Subject = "Look at this fish!";
 //BA.debugLine="notes = notes.Replace(\"@PICPOINTER\",\"Take a lo";
_notes = _notes.replace("@PICPOINTER","Take a look at the attached picture.");
 }else {
 //BA.debugLine="em.Subject = \"I caught a fish!\"";
_em.Subject = "I caught a fish!";
 //BA.debugLine="notes = notes.Replace(\"@PICPOINTER\",\"\")";
_notes = _notes.replace("@PICPOINTER","");
 }}
;
 //BA.debugLine="em.Body = notes";
_em.Body = _notes;
 //BA.debugLine="StartActivity(em.GetHtmlIntent)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_em.GetHtmlIntent()));
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Writes cursor values into the rows _create_view bound, one cursor position per fishdata index.
 * The "measure" setting, "English" by default, chooses pound and inch or kilogram and centimetre
 * columns and units; WEIGHT and SIZE are parsed as numbers and used as indexes into
 * widgetservice's label lists, so a WEIGHT of "3" picks item 3. FishDetails joins a weight part, a
 * length part and EVENTTYPE; Details2 joins technique and notes through nullif.
 */
public static String  _fill_data() throws Exception{
int _c = 0;
String _weight = "";
String _size = "";
String _dir = "";
String _fn = "";
String _starred = "";
 //BA.debugLine="Sub fill_data";
 //BA.debugLine="If fdatafull.IsInitialized Then";
if (mostCurrent._fdatafull.IsInitialized()) { 
 //BA.debugLine="For c = 0 To fdatafull.RowCount-1";
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._fdatafull.getRowCount()-1);
_c = (int) (0) ;
for (;_c <= limit2 ;_c = _c + step2 ) {
 //BA.debugLine="fdatafull.Position = c";
mostCurrent._fdatafull.setPosition(_c);
 //BA.debugLine="fishdata(c).FishType.Text = fdatafull.GetStrin";
mostCurrent._fishdata[_c].FishType.setText((Object)(mostCurrent._fdatafull.GetString("FISH")));
 //BA.debugLine="If statemanager.getsetting2(\"measur";
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"measure","English")).equals("English")) { 
 //BA.debugLine="Dim weight As String = widgetservice.weighten";
_weight = BA.ObjectToString(mostCurrent._widgetservice._weightenglish.Get((int) (Double.parseDouble(mostCurrent._fdatafull.GetString("WEIGHT")))));
 //BA.debugLine="Dim size As String = widgetservice.sizesen";
_size = BA.ObjectToString(mostCurrent._widgetservice._sizesenglish.Get((int) (Double.parseDouble(mostCurrent._fdatafull.GetString("SIZE")))));
 //BA.debugLine="weight = adaptdb.nullif2(weight,wei";
_weight = mostCurrent._adaptdb._nullif2(mostCurrent.activityBA,_weight,_weight,"Unknown");
 //BA.debugLine="size = adaptdb.nullif2(size,size,\"U";
_size = mostCurrent._adaptdb._nullif2(mostCurrent.activityBA,_size,_size,"Unknown");
 //BA.debugLine="fishdata(c).FishDetails.Text =  adaptdb.isnull";
mostCurrent._fishdata[_c].FishDetails.setText((Object)(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,mostCurrent._adaptdb._get_col_cursor(mostCurrent.activityBA,mostCurrent._fdatafull,"WEIGHTEXACTLB",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),_c)," lb, "),mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,_weight,", "))+mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,mostCurrent._adaptdb._get_col_cursor(mostCurrent.activityBA,mostCurrent._fdatafull,"LENGTHEXACTIN",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),_c)," in"),_size)+" "+mostCurrent._fdatafull.GetString("EVENTTYPE")));
 }else {
 //BA.debugLine="Dim weight As String = widgetservice.weightme";
_weight = BA.ObjectToString(mostCurrent._widgetservice._weightmetric.Get((int) (Double.parseDouble(mostCurrent._fdatafull.GetString("WEIGHT")))));
 //BA.debugLine="Dim size As String = widgetservice.sizesmet";
_size = BA.ObjectToString(mostCurrent._widgetservice._sizesmetric.Get((int) (Double.parseDouble(mostCurrent._fdatafull.GetString("SIZE")))));
 //BA.debugLine="weight = adaptdb.nullif2(weight,wei";
_weight = mostCurrent._adaptdb._nullif2(mostCurrent.activityBA,_weight,_weight,"Unknown");
 //BA.debugLine="size = adaptdb.nullif2(size,size,\"U";
_size = mostCurrent._adaptdb._nullif2(mostCurrent.activityBA,_size,_size,"Unknown");
 //BA.debugLine="fishdata(c).FishDetails.Text =  adaptdb.isnull";
mostCurrent._fishdata[_c].FishDetails.setText((Object)(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,mostCurrent._adaptdb._get_col_cursor(mostCurrent.activityBA,mostCurrent._fdatafull,"WEIGHTEXACTKG",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),_c)," kg, "),mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,_weight,", "))+mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,mostCurrent._adaptdb._get_col_cursor(mostCurrent.activityBA,mostCurrent._fdatafull,"LENGTHEXACTCM",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),_c)," cm"),_size)+" "+mostCurrent._fdatafull.GetString("EVENTTYPE")));
 }
;
 //BA.debugLine="fishdata(c).Details2.Text =adaptdb.nullif(\"Technique: \"";
mostCurrent._fishdata[_c].Details2.setText((Object)(mostCurrent._adaptdb._nullif(mostCurrent.activityBA,"Technique: ",mostCurrent._fdatafull.GetString("TECHNIQUE"))+mostCurrent._adaptdb._nullif(mostCurrent.activityBA," - NOTE: ",mostCurrent._fdatafull.GetString("NOTES"))));
 //BA.debugLine="Dim dir As String = fdatafull.GetString(\"DIR1\")";
_dir = mostCurrent._fdatafull.GetString("DIR1");
 //BA.debugLine="Dim fn As String = fdatafull.GetString(\"FILE1\")";
_fn = mostCurrent._fdatafull.GetString("FILE1");
 //BA.debugLine="fishdata(c).Dt.Text = fdatafull.GetString(\"DT\")";
mostCurrent._fishdata[_c].Dt.setText((Object)(mostCurrent._fdatafull.GetString("DT")));
 //BA.debugLine="fishdata(c).id = adaptdb.get_col_cursor(fdatafull,\"ID\",-1,c)";
mostCurrent._fishdata[_c].id = (long)(Double.parseDouble(mostCurrent._adaptdb._get_col_cursor(mostCurrent.activityBA,mostCurrent._fdatafull,"ID",BA.NumberToString(-1),_c)));
 //BA.debugLine="fishdata(c).IDlbl.Text = adaptdb.get_col_cursor";
mostCurrent._fishdata[_c].IDlbl.setText((Object)(mostCurrent._adaptdb._get_col_cursor(mostCurrent.activityBA,mostCurrent._fdatafull,"ID",BA.NumberToString(-1),_c)));
 //BA.debugLine="Dim starred As String = fdatafull.GetString(\"S";
_starred = mostCurrent._fdatafull.GetString("STARRED");
 //BA.debugLine="If isnull(starred) Then starred = \"\"";
if (_isnull(_starred)) { 
// The ID read above falls back to -1 when get_col_cursor has no value, which the action handlers
// treat as a record needing a database upgrade. A null STARRED counts as empty here, and any
// non-empty text shows starred.png.
_starred = "";}
;
 //BA.debugLine="If starred = \"\" Then";
if ((_starred).equals("")) { 
 //BA.debugLine="fishdata(c).Star.Bitmap = LoadBitmap(File.DirA";
mostCurrent._fishdata[_c].Star.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"unstarred.png").getObject()));
 }else {
 //BA.debugLine="fishdata(c).Star.Bitmap = LoadBitmap(File.DirA";
mostCurrent._fishdata[_c].Star.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"starred.png").getObject()));
 };
 //BA.debugLine="If Not(File.Exists(dir & \"/thumbnails/\",fn)) Th";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists((mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_dir,""))+"/thumbnails/",(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_fn,""))))) {
// A thumbnail is made only when none exists under dir/thumbnails/ and the original dir/fn exists;
// null dir or fn values are read as empty strings for both checks.
if (anywheresoftware.b4a.keywords.Common.File.Exists((mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_dir,"")),(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_fn,"")))) { 
 //BA.debugLine="create_thumbnail(dir,fn)";
_create_thumbnail(_dir,_fn);
 }}
;
 //BA.debugLine="If File.Exists(dir & \"/thumbnails/\",fn) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir+"/thumbnails/",_fn)) { 
 //BA.debugLine="Try";
try { //BA.debugLine="fishdata(c).fpic.SetBackgroundImage(LoadBitmap";
// The thumbnail is loaded downsampled toward 100 by 100; a load failure is recorded and leaves the
// row's picture panel unchanged, and rows without a thumbnail get fish.png instead.
mostCurrent._fishdata[_c].fpic.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_dir+"/thumbnails/",_fn,(int) (100),(int) (100)).getObject()));
 } 
       catch (Exception e118) {
			processBA.setLastException(e118);
 };
 }else {
 //BA.debugLine="fishdata(c).fpic.SetBackgroundImage(LoadBitmap";
mostCurrent._fishdata[_c].fpic.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fish.png",(int) (100),(int) (100)).getObject()));
 };
 }
};
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Jumps to page 0, detaches PagePnl and rebuilds; the last, next and previous handlers take the
 * same steps with their own target page.
 */
public static String  _firstpnl_click() throws Exception{
 //BA.debugLine="Sub firstpnl_click";
 //BA.debugLine="CurrentPage = 0";
_currentpage = (int) (0);
 //BA.debugLine="PagePnl.RemoveView";
mostCurrent._pagepnl.RemoveView();
 //BA.debugLine="showingpnl = False";
_showingpnl = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Same as Dt_Click: shows the row index from the sending label's tag.
 */
public static String  _fishdetails_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _label = null;
 //BA.debugLine="Sub fishdetails_Click";
 //BA.debugLine="Dim Label As Label : Label = Sender";
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_label.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
 //BA.debugLine="Msgbox(\"fish #\" & Label.Tag,\"message\")";
anywheresoftware.b4a.keywords.Common.Msgbox("fish #"+BA.ObjectToString(_label.getTag()),"message",mostCurrent.activityBA);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Same as Dt_Click: shows the row index from the sending label's tag.
 */
public static String  _fishtype_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _label = null;
 //BA.debugLine="Sub fishtype_Click";
 //BA.debugLine="Dim Label As Label : Label = Sender";
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_label.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
 //BA.debugLine="Msgbox(\"fish #\" & Label.Tag,\"message\")";
anywheresoftware.b4a.keywords.Common.Msgbox("fish #"+BA.ObjectToString(_label.getTag()),"message",mostCurrent.activityBA);
 //BA.debugLine="End Sub";
return "";
}
/**
 * A scroll hides the action bar, whose placement in _action_panel depended on the old SVTOP, and
 * resets the row icon and LAST_ACTPNL. The new offset goes into the "svtop" setting and into
 * SVTOP, which Calc_Space uses and _activity_create restores on a recreation; this runs on every
 * scroll change.
 */
public static String  _fishvw_scrollchanged(int _position) throws Exception{
 //BA.debugLine="Sub fishvw_ScrollChanged(position As Int)";
 //BA.debugLine="If ActionPnl.IsInitialized Then";
if (mostCurrent._actionpnl.IsInitialized()) { 
 //BA.debugLine="ActionPnl.RemoveView";
mostCurrent._actionpnl.RemoveView();
 //BA.debugLine="fishdata(CurrentItem).btnproperties.SetBackground";
mostCurrent._fishdata[_currentitem].btnproperties.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu1.png").getObject()));
 //BA.debugLine="LAST_ACTPNL = -2";
_last_actpnl = (int) (-2);
 };
 //BA.debugLine="If PagePnl.IsInitialized Then PagePnl.RemoveView";
if (mostCurrent._pagepnl.IsInitialized()) { 
mostCurrent._pagepnl.RemoveView();};
 //BA.debugLine="statemanager.setsetting(\"svtop\",";
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"svtop",BA.NumberToString(_position));
 //BA.debugLine="SVTOP = position";
_svtop = _position;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Returns m.Get(value) as a string; any exception while reading yields an empty string instead of
 * propagating, so share_click can go on filling the remaining placeholders.
 */
public static String  _get_map_item_if_exists(String _value,anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
String _v = "";
 //BA.debugLine="Sub get_map_item_if_exists(value As String, m As M";
 //BA.debugLine="Try";
try { //BA.debugLine="v = m.Get(value)";
_v = BA.ObjectToString(_m.Get((Object)(_value)));
 } 
       catch (Exception e170) {
			processBA.setLastException(e170);
_v = "";
 };
 //BA.debugLine="Return v";
if (true) return _v;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Creates the per-instance view wrappers and arrays. fish and fishdata each get 9999 preallocated
 * entries, so any row index below 9999 has an object ready; fishdata entries stay uninitialized
 * until _create_view calls Initialize on them.
 */
public static String  _globals() throws Exception{
 //BA.debugLine="Sub Globals";
 //BA.debugLine="Private fishList As ListView";
mostCurrent._fishlist = new anywheresoftware.b4a.objects.ListViewWrapper();
 //BA.debugLine="Private fdatafull  As Cursor";
mostCurrent._fdatafull = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLine="Dim fish(9999) As Panel";
mostCurrent._fish = new anywheresoftware.b4a.objects.PanelWrapper[(int) (9999)];
{
int d0 = mostCurrent._fish.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._fish[i0] = new anywheresoftware.b4a.objects.PanelWrapper();
}
}
;
 //BA.debugLine="Private fishvw      As ScrollView";
mostCurrent._fishvw = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //BA.debugLine="Private fishdetails As Label";
mostCurrent._fishdetails = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private fishtype    As Label";
mostCurrent._fishtype = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private fpic        As Panel";
mostCurrent._fpic = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private idlbl       As Label";
mostCurrent._idlbl = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private Panel1      As Panel";
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private Star        As ImageView";
mostCurrent._star = new anywheresoftware.b4a.objects.ImageViewWrapper();
 //BA.debugLine="Private Menu        As ImageView	' button";
mostCurrent._menu = new anywheresoftware.b4a.objects.ImageViewWrapper();
 //BA.debugLine="Private details2    As Label";
mostCurrent._details2 = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private ClickPnl    As Panel		'invisible panel ";
mostCurrent._clickpnl = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Dim fishdata(9999) As fishInfo";
mostCurrent._fishdata = new raldadex.fishwidgetbeta.home._fishinfo[(int) (9999)];
{
int d0 = mostCurrent._fishdata.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._fishdata[i0] = new raldadex.fishwidgetbeta.home._fishinfo();
}
}
;
 //BA.debugLine="Private dt          As Label";
mostCurrent._dt = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private ActionPnl   As Panel";
mostCurrent._actionpnl = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private PagePnl    As Panel";
mostCurrent._pagepnl = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private fishbg As ImageView";
mostCurrent._fishbg = new anywheresoftware.b4a.objects.ImageViewWrapper();
 //BA.debugLine="Private toppanel, bottompanel As Panel";
mostCurrent._toppanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bottompanel = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private settingsbtnclose As Button";
mostCurrent._settingsbtnclose = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="Private scrolllayout As ScrollView";
mostCurrent._scrolllayout = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //BA.debugLine="Private settingslbl As Label";
mostCurrent._settingslbl = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private settingspnl As Panel";
mostCurrent._settingspnl = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private btnfilter As Button";
mostCurrent._btnfilter = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="Private dispordersp As Spinner";
mostCurrent._dispordersp = new anywheresoftware.b4a.objects.SpinnerWrapper();
 //BA.debugLine="Private fishtypesp As Spinner";
mostCurrent._fishtypesp = new anywheresoftware.b4a.objects.SpinnerWrapper();
 //BA.debugLine="Private delete, edit, share, mapit As Panel";
mostCurrent._delete = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edit = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._share = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._mapit = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private pagebtn As Button";
mostCurrent._pagebtn = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="Private firstpnl, lastpnl, nextpnl, previouspnl A";
mostCurrent._firstpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lastpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._nextpnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._previouspnl = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private picvdi As PicvDialog 'containing object";
mostCurrent._picvdi = new raldadex.fishwidgetbeta.picdialog._picvdialog();
 //BA.debugLine="Private email As Panel";
mostCurrent._email = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Dim wvd As WebDialog";
mostCurrent._wvd = new raldadex.fishwidgetbeta.webdialog._wvdialog();
 //BA.debugLine="Private close As Button";
mostCurrent._close = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="Private PageMenu As SlideMenu";
mostCurrent._pagemenu = new raldadex.fishwidgetbeta.slidemenu();
 //BA.debugLine="Private minAnimation As Animation";
mostCurrent._minanimation = new anywheresoftware.b4a.objects.AnimationWrapper();
 //BA.debugLine="Private moutAnimation As Animation";
mostCurrent._moutanimation = new anywheresoftware.b4a.objects.AnimationWrapper();
 //BA.debugLine="End Sub";
return "";
}
/**
 * True only for a null reference; an empty string gives false, which is why callers test for ""
 * separately afterwards.
 */
public static boolean  _isnull(String _value) throws Exception{
 //BA.debugLine="Sub isnull(value As String) As Boolean";
 //BA.debugLine="If value = Null Then";
if (_value== null) { 
 //BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="End Sub";
return false;
}
/**
 * Jumps to LastPage as computed by the most recent _create_view.
 */
public static String  _lastpnl_click() throws Exception{
 //BA.debugLine="Sub lastpnl_click";
 //BA.debugLine="CurrentPage = lastpage";
_currentpage = _lastpage;
 //BA.debugLine="PagePnl.RemoveView";
mostCurrent._pagepnl.RemoveView();
 //BA.debugLine="showingpnl = False";
_showingpnl = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Detaches targpanel from its parent if it was already initialized, then re-initializes it with
 * eventname as its event prefix and loads layname into it; _create_view and _action_panel reuse
 * the same wrapper objects this way on every rebuild.
 */
public static String  _loadlayouttopanel(String _layname,anywheresoftware.b4a.objects.PanelWrapper _targpanel,String _eventname) throws Exception{
 //BA.debugLine="Sub LoadLayoutToPanel(layname As String, targpanel As P";
 //BA.debugLine="If targpanel.IsInitialized Then";
if (_targpanel.IsInitialized()) { 
 //BA.debugLine="targpanel.RemoveView";
_targpanel.RemoveView();
 };
 //BA.debugLine="targpanel.Initialize(eventname)";
_targpanel.Initialize(mostCurrent.activityBA,_eventname);
 //BA.debugLine="targpanel.LoadLayout( layname )";
_targpanel.LoadLayout(_layname,mostCurrent.activityBA);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Adds an ID filter for the selected record to adaptdb's filter map, sets ViewingSingle and opens
 * displaymap; _activity_resume later removes the ID filter and rebuilds. Both are set before the
 * -1 check, so the next resume also clears them when only the message was shown.
 */
public static String  _mapit_click() throws Exception{
 //BA.debugLine="Sub mapit_Click";
 //BA.debugLine="ViewingSingle = True";
_viewingsingle = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="ActionPnl.RemoveView";
mostCurrent._actionpnl.RemoveView();
 //BA.debugLine="fishdata(CurrentItem).btnproperties.SetBackground";
mostCurrent._fishdata[_currentitem].btnproperties.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu1.png").getObject()));
 //BA.debugLine="adaptdb.dbfilter.FilterMap.Put(\"ID\",fishdata(CurrentItem).Id) ' apply single record filter";
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("ID"),(Object)(mostCurrent._fishdata[_currentitem].id));
 //BA.debugLine="id = fishdata(CurrentItem).Id";
_id = mostCurrent._fishdata[_currentitem].id;
 //BA.debugLine="If id = -1 Then";
if (_id==-1) { 
 //BA.debugLine="Msgbox(\"Database needs upgraded before you can";
anywheresoftware.b4a.keywords.Common.Msgbox("Database needs upgraded before you can perform this action.  Open and close the Add a Fish screen to upgrade database.","Message",mostCurrent.activityBA);
 }else {
 //BA.debugLine="StartActivity(displaymap)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._displaymap.getObject()));
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs when moutAnimation finishes, since its event name is "moutanimation"; hides and detaches
 * ActionPnl.
 */
public static String  _moutanimation_animationend() throws Exception{
 //BA.debugLine="Sub moutAnimation_AnimationEnd";
 //BA.debugLine="ActionPnl.Visible = False";
mostCurrent._actionpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="ActionPnl.RemoveView";
mostCurrent._actionpnl.RemoveView();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Moves forward one page unless CurrentPage already equals LastPage; with LastPage 2, page 2 stays
 * 2 but the list is still rebuilt.
 */
public static String  _nextpnl_click() throws Exception{
 //BA.debugLine="Sub nextpnl_click";
 //BA.debugLine="If CurrentPage < lastpage Then CurrentPage = Curr";
if (_currentpage<_lastpage) { 
_currentpage = (int) (_currentpage+1);};
 //BA.debugLine="PagePnl.RemoveView";
mostCurrent._pagepnl.RemoveView();
 //BA.debugLine="showingpnl = False";
_showingpnl = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Toggles the page menu. When showing, PageMenu is re-created each time with one item per page, so
 * it follows the latest LastPage. listheight is 100%y - 50dip - (LastPage + 1) * 50dip - 35dip: at
 * density 1 on an 800-pixel-tall screen with LastPage 2 that is 800 - 50 - 150 - 35 = 565, and a
 * negative result is replaced by 50dip.
 */
public static String  _pagebtn_click() throws Exception{
int _listheight = 0;
int _p = 0;
 //BA.debugLine="Sub pagebtn_click";
 //BA.debugLine="If PageMenu.IsInitialized = True And PageMenu.IsV";
if (mostCurrent._pagemenu.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._pagemenu._isvisible()) { 
 //BA.debugLine="PageMenu.Hide";
mostCurrent._pagemenu._hide();
 }else {
 //BA.debugLine="Dim listheight As Int ";
_listheight = 0;
 //BA.debugLine="listheight = 100%y - 50dip -(((LastPage )+1)*50";
_listheight = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-((_lastpage)+1)*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
 //BA.debugLine="If listheight < 0 Then listheight = 50dip";
if (_listheight<0) { 
_listheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));};
 //BA.debugLine="PageMenu.Initialize(Activity,Me,\"PageMenu\",list";
mostCurrent._pagemenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"PageMenu",_listheight,(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2));
 //BA.debugLine="For p = 1 To LastPage+1";
{
final double step12 = 1;
final double limit12 = (_lastpage+1);
// Labels count from 1 while each item's value is p - 1, the zero-based page number; PageMenu_Click
// copies its index argument into CurrentPage.
for (_p = (int) (1); (step12 > 0 && _p <= limit12) || (step12 < 0 && _p >= limit12); _p += step12) {
 //BA.debugLine="PageMenu.AddItem(\"Page #\" & p,LoadBitmap(File.D";
mostCurrent._pagemenu._additem("Page #"+BA.NumberToString(_p),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fish.png"),_p-1);
 }
};
 //BA.debugLine="PageMenu.Show";
mostCurrent._pagemenu._show();
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Sets CurrentPage straight from the menu value and rebuilds; unlike the arrow handlers it does no
 * range check.
 */
public static String  _pagemenu_click(Object _index) throws Exception{
 //BA.debugLine="Sub PageMenu_Click(index As Object)";
 //BA.debugLine="CurrentPage = index";
_currentpage = (int)(BA.ObjectToNumber(_index));
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 //BA.debugLine="End Sub";
return "";
}
/**
 * For each picture, removes the original, the thumbnail under tndir and any file of the same name
 * in DCIM/fishwidget under the external root. Each delete sits behind an existence check, so
 * missing files are skipped.
 */
public static String  _pics_delete(anywheresoftware.b4a.objects.collections.List _pics) throws Exception{
int _i = 0;
raldadex.fishwidgetbeta.takepicture._picdata _ppdd = null;
 //BA.debugLine="Sub pics_delete(pics As List )";
 //BA.debugLine="Dim i As Int";
_i = 0;
 //BA.debugLine="For i = 0 To pics.Size -1";
{
final int step2 = 1;
final int limit2 = (int) (_pics.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
 //BA.debugLine="Dim ppdd As picdata";
_ppdd = new raldadex.fishwidgetbeta.takepicture._picdata();
 //BA.debugLine="ppdd = pics.Get(i)";
_ppdd = (raldadex.fishwidgetbeta.takepicture._picdata)(_pics.Get(_i));
 //BA.debugLine="If File.Exists(ppdd.dir,ppdd.fn) Then File.Delete";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_ppdd.dir,_ppdd.fn)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_ppdd.dir,_ppdd.fn);};
 //BA.debugLine="If File.Exists(ppdd.tndir,ppdd.fn) Then File.Delet";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_ppdd.tndir,_ppdd.fn)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_ppdd.tndir,_ppdd.fn);};
 //BA.debugLine="If File.Exists(File.DirRootExternal & \"/DCIM/fis";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DCIM/fishwidget/",_ppdd.fn)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DCIM/fishwidget/",_ppdd.fn);};
 }
};
 //BA.debugLine="End Sub";
return "";
}
/**
 * Collects up to four pictures from FILE1/DIR1 to FILE4/DIR4 in slot order. A slot counts only
 * when its FILE key exists, both values are non-empty after null is read as empty, and the file
 * exists; tndir is dir followed by "thumbnails/". Example: valid slots 1 and 3 give a list of two
 * with slot 1 first, and a record without pictures gives an empty list.
 */
public static anywheresoftware.b4a.objects.collections.List  _pics_get(anywheresoftware.b4a.objects.collections.Map _fr) throws Exception{
anywheresoftware.b4a.objects.collections.List _pics = null;
raldadex.fishwidgetbeta.takepicture._picdata _ppdd = null;
int _i = 0;
String _dir = "";
String _fn = "";
 //BA.debugLine="Sub pics_get(fr As Map) As List";
 //BA.debugLine="Dim pics As List";
_pics = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="pics.Initialize";
_pics.Initialize();
 //BA.debugLine="For i = 1 To 4";
{
final double step3 = 1;
final double limit3 = 4;
_i = (int) (1) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i += step3 ) {
 //BA.debugLine="If fr.ContainsKey(\"FILE\"&i) Then";
if (_fr.ContainsKey((Object)("FILE"+BA.NumberToString(_i)))) { 
 //BA.debugLine="Dim fn As String = fr.Get(\"FILE\"&i)";
_fn = BA.ObjectToString(_fr.Get((Object)("FILE"+BA.NumberToString(_i))));
 //BA.debugLine="Dim dir As String = fr.Get(\"DIR\"&i)";
_dir = BA.ObjectToString(_fr.Get((Object)("DIR"+BA.NumberToString(_i))));
 //BA.debugLine="If adaptdb.isnull2(fn,\"\") <> \"\" And";
if ((mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_fn,"")).equals("")==anywheresoftware.b4a.keywords.Common.False && (mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_dir,"")).equals("")==anywheresoftware.b4a.keywords.Common.False) {
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,_fn)) { 
 //BA.debugLine="Dim ppdd As picdata : ppdd.Initialize";
_ppdd = new raldadex.fishwidgetbeta.takepicture._picdata();
_ppdd.Initialize();
 //BA.debugLine="ppdd.dir = dir";
_ppdd.dir = _dir;
 //BA.debugLine="ppdd.tndir = dir & \"thumbnails/\"";
_ppdd.tndir = _dir+"thumbnails/";
 //BA.debugLine="ppdd.fn = fn";
_ppdd.fn = _fn;
 //BA.debugLine="pics.Add(ppdd)";
_pics.Add((Object)(_ppdd));
 }}
;
 };
 }
};
 //BA.debugLine="Return pics";
if (true) return _pics;
 //BA.debugLine="End Sub";
return null;
}
/**
 * Passes the tapped picture button's tag to picdialog.click along with the shared picvdi state.
 */
public static String  _picvdobj_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _btn = null;
 //BA.debugLine="Sub picvdobj_click";
 //BA.debugLine="Log(\"picdialog click\")";
anywheresoftware.b4a.keywords.Common.Log("picdialog click");
 //BA.debugLine="Dim btn As View = Sender";
_btn = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_btn.setObject((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
 //BA.debugLine="picdialog.click(picvdi,btn.Tag)";
mostCurrent._picdialog._click(mostCurrent.activityBA,mostCurrent._picvdi,BA.ObjectToString(_btn.getTag()));
 //BA.debugLine="End Sub";
return "";
}
public static String  _previouspnl_click() throws Exception{
 //BA.debugLine="Sub previouspnl_click";
 //BA.debugLine="If CurrentPage > 0 Then CurrentPage = CurrentPage-";
if (_currentpage>0) { 
// Moves back one page, stopping at page 0.
_currentpage = (int) (_currentpage-1);};
 //BA.debugLine="PagePnl.RemoveView";
mostCurrent._pagepnl.RemoveView();
 //BA.debugLine="showingpnl = False";
_showingpnl = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Sets process-wide defaults; itemsperpage becomes 20 here, the value _create_view uses for
 * LastPage and for the page query.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Dim Starting As Boolean : Starting = False";
_starting = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Dim LAST_ACTPNL As Int : LAST_ACTPNL = 0";
_last_actpnl = 0;
 //BA.debugLine="Dim SVTOP As Int : SVTOP = 0 ' scrollview top";
_svtop = 0;
 //BA.debugLine="Dim CurrentItem As Int : CurrentItem = 0";
_currentitem = 0;
 //BA.debugLine="Dim ViewingSingle As Boolean : ViewingSingle = Fa";
_viewingsingle = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Dim Applyingfilter As Boolean : Applyingfilter =";
_applyingfilter = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Dim Editing As Boolean : Editing = False";
_editing = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Dim DTidx As String : DTidx = \"\"";
_dtidx = "";
 //BA.debugLine="Dim id As Long : id = 0";
_id = 0L;
 //BA.debugLine="Dim itemsperpage As Int : itemsperpage = 0";
_itemsperpage = 0;
 //BA.debugLine="itemsperpage = 20";
_itemsperpage = 20;
 //BA.debugLine="Dim CurrentPage As Int : CurrentPage = 0";
_currentpage = 0;
 //BA.debugLine="Dim LastPage As Int : LastPage = 0";
_lastpage = 0;
 //BA.debugLine="Dim ShowingPnl As Boolean : ShowingPnl = False";
_showingpnl = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Dim ShowingActionPnl As Boolean : ShowingActionPn";
_showingactionpnl = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Dim ShowingDetail As Boolean : ShowingDetail = Fa";
_showingdetail = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Dim firstt As Boolean : firstt = False";
_firstt = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Shows the filter panel: loads "filterframe", puts layset into its scroll layout, titles it nm,
 * fills the fish-type spinner with "All" plus the distinct FISH values and selects the saved
 * FISHFILTER and ORDER settings when they are not empty. The top is 100%y / 2 - 220dip, clamped at
 * 0: an 800-pixel-tall screen at density 1 gives 400 - 220 = 180, while a 400-pixel one gives -20
 * and so 0.
 */
public static String  _settings_panel(String _layset,String _nm) throws Exception{
int _p = 0;
 //BA.debugLine="Sub Settings_Panel(layset As String, nm As String)";
 //BA.debugLine="If PagePnl.IsInitialized Then PagePnl.RemoveView";
if (mostCurrent._pagepnl.IsInitialized()) { 
mostCurrent._pagepnl.RemoveView();};
 //BA.debugLine="settingspnl.Initialize(\"\")";
mostCurrent._settingspnl.Initialize(mostCurrent.activityBA,"");
 //BA.debugLine="settingspnl.LoadLayout(\"filterframe\")";
mostCurrent._settingspnl.LoadLayout("filterframe",mostCurrent.activityBA);
 //BA.debugLine="scrolllayout.Panel.LoadLayout(layset)";
mostCurrent._scrolllayout.getPanel().LoadLayout(_layset,mostCurrent.activityBA);
 //BA.debugLine="settingslbl.Text = nm";
mostCurrent._settingslbl.setText((Object)(_nm));
 //BA.debugLine="Dim p As Int : p = 100%y/2 - 220dip";
_p = 0;
_p = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (220)));
 //BA.debugLine="If p < 0 Then p = 0";
if (_p<0) { 
_p = (int) (0);};
 //BA.debugLine="fishtypesp.Add(\"All\")";
mostCurrent._fishtypesp.Add((Object)("All"));
 //BA.debugLine="fishtypesp.AddAll(adaptdb.get_col_unique(\"FISHING\",\"FISH\"))";
mostCurrent._fishtypesp.AddAll(mostCurrent._adaptdb._get_col_unique(mostCurrent.activityBA,"FISHING","FISH"));
 //BA.debugLine="dispordersp.AddAll(Array As String(\"Most Recent Fi";
mostCurrent._dispordersp.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Most Recent First","Most Recent Last"}));
 //BA.debugLine="If statemanager.getsetting(\"FISHFILTER";
if ((mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"FISHFILTER")).equals("") == false) { 
mostCurrent._fishtypesp.setSelectedIndex(mostCurrent._fishtypesp.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"FISHFILTER")));};
 //BA.debugLine="If statemanager.getsetting(\"ORDER\") <";
if ((mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"ORDER")).equals("") == false) { 
mostCurrent._dispordersp.setSelectedIndex(mostCurrent._dispordersp.IndexOf(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"ORDER")));};
 //BA.debugLine="Activity.AddView(settingspnl, 100%x/2-160dip,p,320di";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._settingspnl.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),_p,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (380)));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Applies the filter: the chosen fish type, including "All", becomes the FISH filter entry, both
 * choices are saved, and "Most Recent First" sets Descending while any other order clears it. The
 * list returns to page 0 because the old page number may exceed the filtered page count.
 */
public static String  _settingsbtnclose_click() throws Exception{
 //BA.debugLine="Sub settingsbtnclose_click";
 //BA.debugLine="adaptdb.dbfilter.FilterMap.Put(\"FISH\",fishtypesp.";
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("FISH"),(Object)(mostCurrent._fishtypesp.GetItem(mostCurrent._fishtypesp.getSelectedIndex())));
 //BA.debugLine="statemanager.setsetting(\"FISHFILTER\",f";
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"FISHFILTER",mostCurrent._fishtypesp.getSelectedItem());
 //BA.debugLine="statemanager.setsetting(\"ORDER\",dispord";
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"ORDER",mostCurrent._dispordersp.getSelectedItem());
 //BA.debugLine="statemanager.savesettings";
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
 //BA.debugLine="If dispordersp.SelectedItem = \"Most Recent First\"";
if ((mostCurrent._dispordersp.getSelectedItem()).equals("Most Recent First")) { 
mostCurrent._adaptdb._dbfilter.Descending = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._adaptdb._dbfilter.Descending = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="settingspnl.RemoveView";
mostCurrent._settingspnl.RemoveView();
 //BA.debugLine="CurrentPage = 0";
_currentpage = (int) (0);
 //BA.debugLine="Create_View";
_create_view();
 //BA.debugLine="fill_data";
_fill_data();
 //BA.debugLine="End Sub";
return "";
}
public static String  _share_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _fr = null;
String _html = "";
anywheresoftware.b4a.objects.collections.List _pics = null;
String _imgtags = "";
int _c = 0;
raldadex.fishwidgetbeta.takepicture._picdata _ppdd = null;
 //BA.debugLine="Sub share_Click";
 //BA.debugLine="If ActionPnl.IsInitialized Then";
if (mostCurrent._actionpnl.IsInitialized()) { 
 //BA.debugLine="ActionPnl.RemoveView";
mostCurrent._actionpnl.RemoveView();
 };
 //BA.debugLine="fishdata(CurrentItem).btnproperties.SetBackground";
mostCurrent._fishdata[_currentitem].btnproperties.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu1.png").getObject()));
 //BA.debugLine="Dim fr As Map";
_fr = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="adaptdb.TableName = \"FISHING\" ' select fishing ta";
mostCurrent._adaptdb._tablename = "FISHING";
 //BA.debugLine="fr = adaptdb.get_record(\"ID\",fishdata(CurrentItem).Id)";
_fr = mostCurrent._adaptdb._get_record(mostCurrent.activityBA,"ID",BA.NumberToString(mostCurrent._fishdata[_currentitem].id));
 //BA.debugLine="id = fishdata(CurrentItem).Id";
_id = mostCurrent._fishdata[_currentitem].id;
 //BA.debugLine="Dim html As String";
_html = "";
 //BA.debugLine="html = misc.load_html(\"fishdetails.htm";
_html = mostCurrent._misc._load_html(mostCurrent.activityBA,"fishdetails.html");
 //BA.debugLine="html = html.Replace(\"@LAT\",get_map_item_if_exists";
_html = _html.replace("@LAT",_get_map_item_if_exists("LATITUDE",_fr));
 //BA.debugLine="html = html.Replace(\"@LON\",get_map_item_if_exists";
_html = _html.replace("@LON",_get_map_item_if_exists("LONGITUDE",_fr));
 //BA.debugLine="html = html.Replace(\"@DESC\",get_map_item_if_exists";
_html = _html.replace("@DESC",_get_map_item_if_exists("FISH",_fr));
 //BA.debugLine="html = html.Replace(\"@FISH\",get_map_item_if_exists";
_html = _html.replace("@FISH",_get_map_item_if_exists("FISH",_fr));
 //BA.debugLine="html = html.Replace(\"@DETAILS\",fishdata(CurrentIt";
_html = _html.replace("@DETAILS",mostCurrent._fishdata[_currentitem].FishDetails.getText());
 //BA.debugLine="html = html.Replace(\"@DT\",get_map_item_if_exists(\"";
_html = _html.replace("@DT",_get_map_item_if_exists("DT",_fr));
 //BA.debugLine="html = html.Replace(\"@TECHNIQUE\",get_map_item_if_";
_html = _html.replace("@TECHNIQUE",_get_map_item_if_exists("TECHNIQUE",_fr));
 //BA.debugLine="If statemanager.getsetting2(\"measure\",";
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"measure","English")).equals("English")) { 
 //BA.debugLine="html = html.Replace(\"@DEPTH\",widgetservice.depth";
_html = _html.replace("@DEPTH",BA.ObjectToString(mostCurrent._widgetservice._depthsft.Get((int) (Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_get_map_item_if_exists("DEPTH",_fr),BA.NumberToString(0)))))));
 //BA.debugLine="html = html.Replace(\"@TEMP\",get_map_item_if_exis";
_html = _html.replace("@TEMP",_get_map_item_if_exists("TEMPENG",_fr));
 //BA.debugLine="html = html.Replace(\"@WINDSPEED\",get_map_item_if";
_html = _html.replace("@WINDSPEED",_get_map_item_if_exists("WINDSPEEDENG",_fr));
 //BA.debugLine="html = html.Replace(\"@WATERTEMP\",widgetservice.w";
_html = _html.replace("@WATERTEMP",BA.ObjectToString(mostCurrent._widgetservice._watertempf.Get((int) (Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_get_map_item_if_exists("WATERTEMP",_fr),BA.NumberToString(0)))))));
 }else {
 //BA.debugLine="html = html.Replace(\"@DEPTH\",widgetservice.depth";
_html = _html.replace("@DEPTH",BA.ObjectToString(mostCurrent._widgetservice._depthsm.Get((int) (Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_get_map_item_if_exists("DEPTH",_fr),BA.NumberToString(0)))))));
 //BA.debugLine="html = html.Replace(\"@TEMP\",get_map_item_if_exis";
_html = _html.replace("@TEMP",_get_map_item_if_exists("TEMP",_fr));
 //BA.debugLine="html = html.Replace(\"@WINDSPEED\",get_map_item_if";
_html = _html.replace("@WINDSPEED",_get_map_item_if_exists("WINDSPEED",_fr));
 //BA.debugLine="html = html.Replace(\"@WATERTEMP\",widgetservice.w";
_html = _html.replace("@WATERTEMP",BA.ObjectToString(mostCurrent._widgetservice._watertempc.Get((int) (Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_get_map_item_if_exists("WATERTEMP",_fr),BA.NumberToString(0)))))));
 };
 //BA.debugLine="html = html.Replace(\"@METHOD\",widgetservice.metho";
_html = _html.replace("@METHOD",BA.ObjectToString(mostCurrent._widgetservice._methods.Get((int) (Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_get_map_item_if_exists("METHOD",_fr),BA.NumberToString(0)))))));
 //BA.debugLine="html = html.Replace(\"@CURRENT\",widgetservice.curr";
_html = _html.replace("@CURRENT",BA.ObjectToString(mostCurrent._widgetservice._currents.Get((int) (Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_get_map_item_if_exists("CURRENT",_fr),BA.NumberToString(0)))))));
 //BA.debugLine="html = html.Replace(\"@CLARITY\",widgetservice.clar";
_html = _html.replace("@CLARITY",BA.ObjectToString(mostCurrent._widgetservice._clarity.Get((int) (Double.parseDouble(mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,_get_map_item_if_exists("CLARITY",_fr),BA.NumberToString(0)))))));
 //BA.debugLine="html = html.Replace(\"@NOTES\",get_map_item_if_exis";
_html = _html.replace("@NOTES",_get_map_item_if_exists("NOTES",_fr));
 //BA.debugLine="Try";
try { //BA.debugLine="html = html.Replace(\"@CONDITION\",widgetservice.w";
// The condition, wind direction and moon phase lookups are each wrapped, so a missing or
// non-numeric value leaves that placeholder unreplaced instead of aborting the page.
_html = _html.replace("@CONDITION",BA.ObjectToString(mostCurrent._widgetservice._weathercond.Get((int) (Double.parseDouble(_get_map_item_if_exists("WEATHERCOND",_fr))))));
 } 
       catch (Exception e64) {
			processBA.setLastException(e64);
 };
 //BA.debugLine="html = html.Replace(\"@WINDDEGREE\",get_map_item_if";
_html = _html.replace("@WINDDEGREE",_get_map_item_if_exists("WINDDIRDEGREE",_fr));
 //BA.debugLine="html = html.Replace(\"@WINDDIR\",widgetservice.wind";
try { _html = _html.replace("@WINDDIR",BA.ObjectToString(mostCurrent._widgetservice._windirs.Get((int) (Double.parseDouble(_get_map_item_if_exists("WINDIRTEXT",_fr))))));
 } 
       catch (Exception e66) {
			processBA.setLastException(e66);
 };
 //BA.debugLine="html = html.Replace(\"@BAROMETERMB\",get_map_item_i";
_html = _html.replace("@BAROMETERMB",_get_map_item_if_exists("BAROMETERMB",_fr));
 //BA.debugLine="html = html.Replace(\"@BAROMETER\",get_map_item_if_";
_html = _html.replace("@BAROMETER",_get_map_item_if_exists("BAROMETERIN",_fr));
 //BA.debugLine="html = html.Replace(\"@MOONPHASE\",widgetservice.mo";
try { _html = _html.replace("@MOONPHASE",BA.ObjectToString(mostCurrent._widgetservice._moonphases.Get((int) (Double.parseDouble(_get_map_item_if_exists("MOONPHASE",_fr))))));
 } 
       catch (Exception e72) {
			processBA.setLastException(e72);
 };
 //BA.debugLine="Dim pics As List : pics.Initialize";
_pics = new anywheresoftware.b4a.objects.collections.List();
_pics.Initialize();
 //BA.debugLine="pics = pics_get(fr)";
_pics = _pics_get(_fr);
 //BA.debugLine="Dim imgtags As String : imgtags = \"\"";
_imgtags = "";
_imgtags = "";
 //BA.debugLine="Dim c As Int";
_c = 0;
 //BA.debugLine="For c = 0 To pics.Size -1";
{
final int step18 = 1;
final int limit18 = (int) (_pics.getSize()-1);
_c = (int) (0) ;
for (;_c <= limit18 ;_c = _c + step18 ) {
 //BA.debugLine="Dim ppdd As picdata : ppdd.Initialize";
_ppdd = new raldadex.fishwidgetbeta.takepicture._picdata();
_ppdd.Initialize();
 //BA.debugLine="ppdd = pics.Get(c)";
_ppdd = (raldadex.fishwidgetbeta.takepicture._picdata)(_pics.Get(_c));
 //BA.debugLine="imgtags = imgtags & \"<img width='100%' src='fil";
_imgtags = _imgtags+"<img width='100%' src='file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_ppdd.dir,_ppdd.fn)+"'>";
 }
};
 //BA.debugLine="html = html.Replace(\"@IMG\",imgtags)";
_html = _html.replace("@IMG",_imgtags);
 //BA.debugLine="Log(html)";
anywheresoftware.b4a.keywords.Common.Log(_html);
 //BA.debugLine="ShowingDetail = True";
_showingdetail = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="webdialog.show(wvd,Activity,html,\"Fi";
mostCurrent._webdialog._show(mostCurrent.activityBA,mostCurrent._wvd,mostCurrent._activity,_html,"Fish Details",anywheresoftware.b4a.keywords.Common.True,"Close",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Toggles the star of the tapped row: STARRED goes from empty or null to "True" and otherwise back
 * to empty, the icon changes at once and the record is written with update_record. CurrentItem
 * comes from the image's tag, so the star works without first opening the action bar.
 */
public static String  _star_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _imageview = null;
anywheresoftware.b4a.objects.collections.Map _fr = null;
String _starred = "";
 //BA.debugLine="Sub Star_Click";
 //BA.debugLine="Dim imageview As ImageView : imageview = Sender";
_imageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imageview.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
 //BA.debugLine="CurrentItem = imageview.Tag ' reset current selec";
_currentitem = (int)(BA.ObjectToNumber(_imageview.getTag()));
 //BA.debugLine="Dim fr As Map";
_fr = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="adaptdb.TableName = \"FISHING\" ' select fishing ta";
mostCurrent._adaptdb._tablename = "FISHING";
 //BA.debugLine="id = fishdata(CurrentItem).Id";
_id = mostCurrent._fishdata[_currentitem].id;
 //BA.debugLine="If id = -1 Then";
if (_id==-1) { 
 //BA.debugLine="Msgbox(\"Database needs upgraded before you can";
anywheresoftware.b4a.keywords.Common.Msgbox("Database needs upgraded before you can perform this action.  Open and close the Add a Fish screen to upgrade database.","Message",mostCurrent.activityBA);
 }else {
 //BA.debugLine="fr = adaptdb.get_record(\"ID\",fishdata(CurrentItem).Id)";
_fr = mostCurrent._adaptdb._get_record(mostCurrent.activityBA,"ID",BA.NumberToString(mostCurrent._fishdata[_currentitem].id));
 //BA.debugLine="Dim starred As String : starred = fr.Get(\"STARRED\")";
_starred = "";
_starred = (String)(_fr.Get((Object)("STARRED")));
 //BA.debugLine="If isnull(starred) Then starred = \"\"";
if (_isnull(_starred)) { 
_starred = "";};
 //BA.debugLine="If starred = \"\" Then";
if ((_starred).equals("")) { 
 //BA.debugLine="fr.Put(\"STARRED\",\"True\")";
_fr.Put((Object)("STARRED"),(Object)("True"));
 //BA.debugLine="imageview.Bitmap = LoadBitmap(File.DirAssets,\"";
_imageview.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"starred.png").getObject()));
 }else {
 //BA.debugLine="fr.Put(\"STARRED\",\"\")";
_fr.Put((Object)("STARRED"),(Object)(""));
 //BA.debugLine="imageview.Bitmap = LoadBitmap(File.DirAssets,\"";
_imageview.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"unstarred.png").getObject()));
 };
 //BA.debugLine="adaptdb.update_record(fr)";
mostCurrent._adaptdb._update_record(mostCurrent.activityBA,_fr);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Returns its argument unchanged; _create_view passes every designer tag through it before
 * matching.
 */
public static String  _tag_break_pointer(String _item) throws Exception{
 //BA.debugLine="Sub tag_break_pointer(item As String) As String";
 //BA.debugLine="Return item";
if (true) return _item;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Forwards the web dialog button's tag to webdialog.button_click. Any button other than "Rate"
 * ends the detail view, so _after_service_load will not reopen it, and resets LAST_ACTPNL; if the
 * dialog's ShowAgainResult came back false, version + "shownew" is stored as false.
 */
public static String  _wvokbtn_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
 //BA.debugLine="Sub wvokbtn_Click";
 //BA.debugLine="Dim btn As Button : btn = Sender";
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
 //BA.debugLine="webdialog.button_click(wvd,btn.Tag)";
mostCurrent._webdialog._button_click(mostCurrent.activityBA,mostCurrent._wvd,BA.ObjectToString(_btn.getTag()));
 //BA.debugLine="If btn.Tag <> \"Rate\" Then ShowingDetail = False :";
if ((_btn.getTag()).equals((Object)("Rate"))==anywheresoftware.b4a.keywords.Common.False) { 
_showingdetail = anywheresoftware.b4a.keywords.Common.False;
_last_actpnl = (int) (-2);};
 //BA.debugLine="If wvd.ShowAgainResult = False Then adaptdb.setse";
if (mostCurrent._wvd.ShowAgainResult==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._adaptdb._setsetting(mostCurrent.activityBA,mostCurrent._widgetservice._version+"shownew",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False));};
 //BA.debugLine="End Sub";
return "";
}
}
