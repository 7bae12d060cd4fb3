/*
 * Shows a paged, scrollable list of logged fish catches, one 124dip row per database record, with
 * a per-row action bar (delete, edit, share, map), a star toggle and a page menu. onCreate
 * installs a BALayout and polls until it has a width, then afterFirstLayout creates the activity
 * BA, runs _globals and raises activity_create and activity_resume, which BA dispatches to the
 * matching underscore subs. Static fields hold paging and mode state across instances, and
 * mostCurrent is the instance the static handlers act on. _create_view fetches one page into
 * _fdatafull and builds and binds the row views, and _fill_data must follow it to write that same
 * cursor's values into them. Handlers that start another activity set a flag first, so that
 * _activity_resume rebuilds the list on return.
 */
package raldadex.fishwidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class home extends Activity implements B4AActivity{
	/**
	 * The instance every static handler reads its views from; set in onCreate and onResume and set
	 * to null in onPause.
	 */
	static home mostCurrent;
	/**
	 * Becomes true once WaitForLayout has finished for the current instance; each onCreate resets
	 * it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; onCreate uses it to
	 * choose between building processBA and finishing an older instance.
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
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it,
     * and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			// Built once per process from the application context, so it outlives single activity
			// instances; loadHtSubs registers this class's subs so events can be raised by name.
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidget", "home");
			processBA.loadHtSubs(this.getClass());
	        // Screen density handed to BALayout so dip sizes scale to pixels on this device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			// A new instance created after the first one finishes any paused instance still alive,
			// so only one of them remains.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (home).");
				p.finish();
			}
		}
        mostCurrent = this;
		// The link to an activity BA is cleared until afterFirstLayout attaches the new one, so
		// nothing reaches the old instance's BA in between.
		processBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Layout sizes are not known yet inside onCreate, so WaitForLayout polls every 5 ms until
		// they are.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        BA.handler.postDelayed(wl, 5L);
	}
	/**
	 * Polls the current instance until its layout has a width, then fixes the measured size and
	 * starts the activity setup exactly once per onCreate.
	 */
	private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			// A width of 0 means the layout has not been measured yet, so the check is posted
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			// Writes the measured pixel height and width into the layout params so the layout
			// keeps this size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// The flag is set before the setup runs so that any poll still queued returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		// The activity BA belongs to this instance and layout and has processBA as its parent.
		activityBA = new BA(this, layout, processBA, "raldadex.fishwidget", "home");
        processBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // initializeProcessGlobals is empty; initializeGlobals raises the globals event, handled
        // by _globals, which allocates the view wrappers that _activity_create dereferences.
        initializeProcessGlobals();
        initializeGlobals();
        // Resets the view id counter before layouts are loaded for this instance.
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (home) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as the firsttime argument and then cleared, so only the first create
        // of the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// If another instance became mostCurrent while the create handler ran, resume is not
		// raised for this one.
		if (this != mostCurrent)
			return;
        // The first resume is raised here because onResume ran before activityBA existed and so
        // posted no ResumeMessage.
        processBA.setActivityPaused(false);
        Common.Log("** Activity (home) Resume **");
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
	   // The event name is lowercased with BA.cul so that eventName_click matches the registered
	   // sub name.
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
	/**
	 * Class handle that other modules pass to StartActivity and CallSub to reach this activity.
	 */
	public static Class<?> getObject() {
		return home.class;
	}
	    /**
	     * Cached per instance: null means the handler sub has not been looked up yet, otherwise
	     * whether it exists.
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
	        // A true or null result consumes the key; only false lets the default handling run,
	        // for example Back closing the activity.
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
			// Same rule as onKeyDown: only a false result from activity_keyup passes the key on.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Only stores the intent so getIntent returns the latest one; no event is raised.
		this.setIntent(intent);
	}
	@Override 
	public void onPause() {
		super.onPause();
        // _activity is null when afterFirstLayout never ran, so there is no pause event to raise.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        Common.Log("** Activity (home) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing, so a configuration change or backgrounding reports false.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // While paused, mostCurrent is null, and a non-finishing instance is remembered so that
        // the next onCreate can finish it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
	}
@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On a first launch activityBA is still null here, and afterFirstLayout raises resume
        // instead.
        if (activityBA != null) { 
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Raises activity_resume after onResume returns; the weak reference avoids holding the
     * activity, and run does nothing unless that instance is still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (home) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handed to processBA, which routes them to whichever wrapper started the
		// request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals to create fresh wrappers for this
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
/**
 * Nothing to do; process globals are set in _process_globals instead.
 */
public static void initializeProcessGlobals() {
	}
public Common __c = null;
/**
 * True from _activity_create until _after_service_load builds the first page.
 */
public static boolean _starting = false;
public ListViewWrapper _fishlist = null;
/**
 * Holds tag minus 1 of the row whose action bar is open, or -2 when none is; -1 is a valid value,
 * for the first row.
 */
public static int _last_actpnl = 0;
/**
 * Vertical scroll offset of the list in pixels, as reported by _fishvw_scrollchanged.
 */
public static int _svtop = 0;
/**
 * Zero-based row on the current page that the action bar handlers act on, used as an index into
 * _fishdata.
 */
public static int _currentitem = 0;
/**
 * The three flags below record which activity was started, so that _activity_resume knows to
 * rebuild the list.
 */
public static boolean _viewingsingle = false;
public static boolean _applyingfilter = false;
public static boolean _editing = false;
/**
 * DT text of the row last chosen for editing or mapping.
 */
public static String _dtidx = "";
/**
 * Cursor over the current page; its row positions match the indexes of _fish and _fishdata.
 */
public SQL.CursorWrapper _fdatafull = null;
/**
 * Page size, zero-based current page and zero-based last page; _process_globals sets the page size
 * to 20.
 */
public static int _itemsperpage = 0;
public static int _currentpage = 0;
public static int _lastpage = 0;
/**
 * Whether the page menu was last opened by _pagebtn_click.
 */
public static boolean _showingpnl = false;
/**
 * Wrappers for the child views of one list row; _create_view calls Initialize and then binds each
 * wrapper to the view whose tag matches.
 */
public static class _fishinfo{
boolean IsInitialized;
LabelWrapper FishType;
LabelWrapper FishDetails;
LabelWrapper details2;
LabelWrapper Dt;
PanelWrapper fpic;
PanelWrapper Panel1;
ImageViewWrapper Star;
ImageViewWrapper Menu;
PanelWrapper clickpnl;
public void Initialize() {
IsInitialized = true;
FishType = new LabelWrapper();
FishDetails = new LabelWrapper();
details2 = new LabelWrapper();
Dt = new LabelWrapper();
fpic = new PanelWrapper();
Panel1 = new PanelWrapper();
Star = new ImageViewWrapper();
Menu = new ImageViewWrapper();
clickpnl = new PanelWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this);
		}}
public static class _listviewdata{
boolean IsInitialized;
String line1;
String line2;
public void Initialize() {
IsInitialized = true;
line1 = "";
line2 = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this);
		}}
/**
 * One panel per row on the page; _globals allocates 9999 of them, so a page may hold at most that
 * many rows.
 */
public PanelWrapper[] _fish = null;
public ScrollViewWrapper _fishvw = null;
public LabelWrapper _fishdetails = null;
public LabelWrapper _fishtype = null;
public PanelWrapper _fpic = null;
public PanelWrapper _panel1 = null;
public ImageViewWrapper _star = null;
public ImageViewWrapper _menu = null;
public LabelWrapper _details2 = null;
public PanelWrapper _clickpnl = null;
/**
 * Parallel to _fish: entry i holds the bound child views of row i.
 */
public _fishinfo[] _fishdata = null;
public LabelWrapper _dt = null;
public PanelWrapper _actionpnl = null;
public PanelWrapper _pagepnl = null;
public ImageViewWrapper _fishbg = null;
public PanelWrapper _toppanel = null;
public PanelWrapper _bottompanel = null;
public ButtonWrapper _settingsbtnclose = null;
public ScrollViewWrapper _scrolllayout = null;
public LabelWrapper _settingslbl = null;
public PanelWrapper _settingspnl = null;
public ButtonWrapper _filterbtn = null;
public SpinnerWrapper _dispordersp = null;
public SpinnerWrapper _fishtypesp = null;
public PanelWrapper _delete = null;
public PanelWrapper _edit = null;
public PanelWrapper _share = null;
public PanelWrapper _mapit = null;
public ButtonWrapper _pagebtn = null;
public PanelWrapper _firstpnl = null;
public PanelWrapper _lastpnl = null;
public PanelWrapper _nextpnl = null;
public PanelWrapper _previouspnl = null;
ActivityWrapper _activity;
public main _main = null;
public widgetservice _widgetservice = null;
public listdb _listdb = null;
public adaptdb _adaptdb = null;
public takepicture _takepicture = null;
public displaymap _displaymap = null;
public filtermodule _filtermodule = null;
public statemanager _statemanager = null;
public imageviewer _imageviewer = null;
public misc _misc = null;
public helpmodule _helpmodule = null;
public weathermodule _weathermodule = null;
/**
 * Places the top layout and a 50dip bottom bar, each 320dip wide and centred as half the screen
 * width minus 160dip, for example 540 - 480 = 60 px on a 1080 px screen at density 3. No list is
 * built here.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_starting = true;
_viewingsingle = false;
_editing = false;
mostCurrent._fishlist.Initialize(mostCurrent.activityBA,"fl");
mostCurrent._toppanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._toppanel.LoadLayout("livewelltop",mostCurrent.activityBA);
mostCurrent._activity.AddView(mostCurrent._toppanel.getObject(),(int) (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)/2.0-Common.DipToCurrent(160)),0,Common.DipToCurrent(320),Common.DipToCurrent(380));
mostCurrent._bottompanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._bottompanel.LoadLayout("livewellbottom",mostCurrent.activityBA);
mostCurrent._bottompanel.setColor(Common.Colors.Transparent);
mostCurrent._activity.AddView(mostCurrent._bottompanel.getObject(),(int) (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)/2.0-Common.DipToCurrent(160)),Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(50),Common.DipToCurrent(320),Common.DipToCurrent(50));
mostCurrent._activity.setTitle("My Live Well");
_currentpage = 0;
// Starts the widget service; the list is built later, when _after_service_load runs.
Common.StartService(mostCurrent.activityBA,widgetservice.getObject());
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each flag was set by the handler that started another activity; a set flag is cleared and the
 * list is rebuilt, so the data shown reflects any changes made there.
 */
public static String  _activity_resume() throws Exception{
if (_viewingsingle) { 
// Drops the DT entry that _mapit_click put into the shared filter map.
adaptdb._dbfilter.FilterMap.Remove("DT");
_viewingsingle = false;
_create_view();
_fill_data();
 }
if (_editing) { 
_editing = false;
_create_view();
_fill_data();
 }
if (_applyingfilter) { 
_applyingfilter = false;
_create_view();
_fill_data();
 }
return "";
}
/**
 * Ends the starting state and builds and fills the current page.
 */
public static String  _after_service_load() throws Exception{
_starting = false;
_create_view();
_fill_data();
return "";
}
/**
 * Pixel distance from the top of the visible list to row _itm, for example 124dip at density 2 is
 * 248 px, so row 3 with _svtop 500 gives 744 - 500 = 244.
 */
public static int  _calc_space(int _itm) throws Exception{
return Common.DipToCurrent(124)*_itm-_svtop;
}
/**
 * Toggles the action bar for the clicked row; the row's tag is its zero-based index, set in
 * _create_view.
 */
public static String  _clickpnl_click() throws Exception{
PanelWrapper _thepnl = new PanelWrapper();
_thepnl.setObject((ViewGroup)(Common.Sender(mostCurrent.activityBA)));
// _pnln is one less than the row index, so the bar can go into the panel of the row above; the
// first row gives -1.
int _pnln = (int) (BA.ObjectToNumber(_thepnl.getTag())-1);
_currentitem = (int)(BA.ObjectToNumber(_thepnl.getTag()));
// Any open action bar or page menu is removed first, so a second click on the same row leaves both
// closed.
if (mostCurrent._actionpnl.IsInitialized()) { 
mostCurrent._actionpnl.RemoveView();}
if (mostCurrent._pagepnl.IsInitialized()) { 
mostCurrent._pagepnl.RemoveView();}
if (_pnln!=_last_actpnl) { 
_loadlayouttopanel("actionbar",mostCurrent._actionpnl,"actionpnl");
mostCurrent._actionpnl.setColor(Common.Colors.Transparent);
_last_actpnl = _pnln;
String _s = BA.NumberToString(_calc_space(_pnln+1));
// attach the action bar to the row when there is room above it, otherwise to the top of the activity
if (_pnln>-1 && Double.parseDouble(_s)>40) { 
// For a click on row 3, _pnln is 2, and the bar fills 24dip to 124dip of row 2, so its bottom edge
// meets the top of the clicked row.
mostCurrent._fish[_pnln].AddView(mostCurrent._actionpnl.getObject(),0,Common.DipToCurrent(24),-1,Common.DipToCurrent(100));
 }else {
mostCurrent._activity.AddView(mostCurrent._actionpnl.getObject(),0,0,-1,Common.DipToCurrent(100));
 }
 }else {
// The same row was clicked again, so the bar stays removed and the next click on any row opens it.
_last_actpnl = -2;
 }
return "";
}
/**
 * Asks the widget service to update its count before the application exits.
 */
public static String  _close_click() throws Exception{
Common.CallSub(mostCurrent.activityBA,widgetservice.getObject(),"update_count");
Common.ExitApplication();
return "";
}
/**
 * Writes a JPEG at quality 75, sampled toward 100 by 100, into fishwidget/thumbnails under the
 * external root. _fill_data finds it only when the picture's folder is that same fishwidget
 * folder.
 */
public static String  _create_thumbnail(String _dir,String _file) throws Exception{
try {
// A failure to create the folder is only recorded, and the method goes on to open the output file.
File.MakeDir(File.getDirRootExternal(),"fishwidget/thumbnails");
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);}
CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
_b.InitializeSample(_dir,_file,100,100);
File.OutputStreamWrapper _out = File.OpenOutput(File.getDirRootExternal()+"/fishwidget/thumbnails/",_file,false);
try {
// A failure to compress is recorded, and the stream is still closed afterwards.
_b.WriteToStream(_out.getObject(),75,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);}
_out.Close();
return "";
}
/**
 * Rebuilds the rows of the current page from a fresh cursor; _fill_data must run afterwards to
 * write the texts and images into them.
 */
public static String  _create_view() throws Exception{
Common.CallSub(mostCurrent.activityBA,widgetservice.getObject(),"update_recent_pics");
// Integer division gives the last zero-based page. For example, 45 fish at 20 per page gives 2,
// shown as "Pages 1 of 3", and 40 fish give 1.
_lastpage = (int) ((double) (widgetservice._totalfish-1)/_itemsperpage);
// With no fish, (-1)/20 truncates to 0, so the label reads "Pages 1 of 1".
mostCurrent._pagebtn.setText("Pages "+BA.NumberToString(_currentpage+1)+" of "+BA.NumberToString(_lastpage+1));
// The rows are about to be recreated, so no action bar counts as open.
_last_actpnl = -2;
mostCurrent._activity.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"blueback.jpg").getObject());
// Loads one page of the fishing table, starting at _currentpage, of _itemsperpage rows.
mostCurrent._fdatafull = adaptdb._get_page2(mostCurrent.activityBA,"fishing",_currentpage,_itemsperpage);
// The old scroll view is removed before the new one is built; if the cursor is not initialized, no
// list is shown.
if (mostCurrent._fishvw.IsInitialized()) { 
mostCurrent._fishvw.RemoveView();}
if (mostCurrent._fdatafull.IsInitialized()) { 
// The inner panel height is 124dip times the row count, so each row gets a fixed 124dip slot.
mostCurrent._fishvw.Initialize2(mostCurrent.activityBA,Common.DipToCurrent(124)*mostCurrent._fdatafull.getRowCount(),"fishvw");
final int limit8 = mostCurrent._fdatafull.getRowCount()-1;
for (int _i = 0;_i <= limit8 ;_i++) {
// Removes the row panel from any earlier parent, then loads a fresh copy of the row layout with
// event prefix fishdetail.
_loadlayouttopanel("fishdetails",mostCurrent._fish[_i],"fishdetail");
mostCurrent._fish[_i].setTag(_i);
mostCurrent._fish[_i].setColor(Common.Colors.Transparent);
// Placeholder texts; _fill_data replaces the row's texts with values from the cursor.
mostCurrent._fishtype.setText("Fish "+BA.NumberToString(_i+1));
mostCurrent._fishdetails.setText("Fish details "+BA.NumberToString(_i+1));
mostCurrent._fishdata[_i].Initialize();
PanelWrapper _fishpanel = new PanelWrapper();
// The first child of the row panel holds the views of the layout; each of them is retagged with
// the row index, so click handlers can tell the rows apart.
_fishpanel.setObject((ViewGroup)(mostCurrent._fish[_i].GetView(0).getObject()));
_fishpanel.setTag(_i);
// bind each child view of the row layout to its fishinfo field, chosen by the view's tag
final int limit17 = _fishpanel.getNumberOfViews()-1;
for (int _f = 0;_f <= limit17 ;_f++) {
ConcreteViewWrapper _v = _fishpanel.GetView(_f);
// The tag names the view's role and is read before it is replaced by the row index; tags that
// match none of the nine names are left unbound.
String _cls = _tag_break_pointer(String.valueOf(_v.getTag()));
_v.setTag(_i);
switch (BA.switchObjectToInt(_cls,"panel1","fishtype","fishdetails","dt","fpic","star","menu","details2","clickpnl")) {
case 0:
mostCurrent._fishdata[_i].Panel1.Initialize(mostCurrent.activityBA,"");
mostCurrent._fishdata[_i].Panel1.setObject((ViewGroup)(_v.getObject()));
mostCurrent._fishdata[_i].Panel1.setTag(_i);
 break;
case 1:
mostCurrent._fishdata[_i].FishType.setObject((TextView)(_v.getObject()));
mostCurrent._fishdata[_i].FishType.setTag(_i);
 break;
case 2:
mostCurrent._fishdata[_i].FishDetails.setObject((TextView)(_v.getObject()));
mostCurrent._fishdata[_i].FishDetails.setTag(_i);
 break;
case 3:
mostCurrent._fishdata[_i].Dt.setObject((TextView)(_v.getObject()));
mostCurrent._fishdata[_i].Dt.setTag(_i);
 break;
case 4:
mostCurrent._fishdata[_i].fpic.setObject((ViewGroup)(_v.getObject()));
mostCurrent._fishdata[_i].fpic.setTag(_i);
 break;
case 5:
mostCurrent._fishdata[_i].Star.setObject((ImageView)(_v.getObject()));
mostCurrent._fishdata[_i].Star.setTag(_i);
_v.setTag(_i);
 break;
case 6:
mostCurrent._fishdata[_i].Menu.setObject((ImageView)(_v.getObject()));
mostCurrent._fishdata[_i].Menu.setTag(_i);
 break;
case 7:
mostCurrent._fishdata[_i].details2.setObject((TextView)(_v.getObject()));
mostCurrent._fishdata[_i].details2.setTag(_i);
 break;
case 8:
mostCurrent._fishdata[_i].clickpnl.setObject((ViewGroup)(_v.getObject()));
mostCurrent._fishdata[_i].clickpnl.setTag(_i);
 break;
default:
 break;
}
 }
// Row i sits at 124dip times i inside the scroll panel.
mostCurrent._fishvw.getPanel().AddView(mostCurrent._fish[_i].getObject(),0,Common.DipToCurrent(124)*_i,-1,Common.DipToCurrent(124));
mostCurrent._fish[_i].Invalidate();
 }
// The list starts 100dip from the top and is the screen height minus 160dip tall, so it ends 60dip
// above the bottom, clear of the 50dip bottom bar.
mostCurrent._activity.AddView(mostCurrent._fishvw.getObject(),0,Common.DipToCurrent(100),-1,Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(160));
mostCurrent._fishvw.setColor(Common.Colors.Transparent);
mostCurrent._fishvw.Invalidate();
 }
// The new scroll view starts at the top, so the saved offset is reset.
_svtop = 0;
return "";
}
/**
 * Asks for confirmation; on Yes, the record whose DT matches the selected row is deleted, and the
 * same page is rebuilt.
 */
public static String  _delete_click() throws Exception{
int _res = Common.Msgbox2("Delete item?","Warning","Yes","","No",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_res==DialogResponse.POSITIVE) { 
mostCurrent._actionpnl.RemoveView();
adaptdb._delete_record(mostCurrent.activityBA,mostCurrent._fishdata[_currentitem].Dt.getText(),"fishing");
_create_view();
_fill_data();
 }
return "";
}
/**
 * The three label click handlers show the row index held in the sender's tag.
 */
public static String  _dt_click() throws Exception{
LabelWrapper _btn = new LabelWrapper();
_btn.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
Common.Msgbox("fish #"+_btn.getTag(),"message",mostCurrent.activityBA);
return "";
}
/**
 * Opens the editor for the selected row; DoEvents lets the removal of the bar be drawn first, and
 * _editing makes resume rebuild the list.
 */
public static String  _edit_click() throws Exception{
mostCurrent._actionpnl.RemoveView();
Common.DoEvents();
_editing = true;
_dtidx = mostCurrent._fishdata[_currentitem].Dt.getText();
takepicture._startingfromwell = true;
Common.StartActivity(mostCurrent.activityBA,takepicture.getObject());
return "";
}
/**
 * Requires _create_view to have run on the same cursor, because row i writes into the views bound
 * to _fishdata[i].
 */
public static String  _fill_data() throws Exception{
if (mostCurrent._fdatafull.IsInitialized()) { 
final int limit2 = mostCurrent._fdatafull.getRowCount()-1;
for (int _i = 0;_i <= limit2 ;_i++) {
mostCurrent._fdatafull.setPosition(_i);
mostCurrent._fishdata[_i].FishType.setText(mostCurrent._fdatafull.GetString("FISH"));
// The measure setting defaults to English; WEIGHT and SIZE are parsed as numbers and truncated to
// list indexes, so "3" or "3.0" both select entry 3.
if ((statemanager._getsetting2(mostCurrent.activityBA,"measure","English")).equals("English")) { 
mostCurrent._fishdata[_i].FishDetails.setText(String.valueOf(widgetservice._weightenglish.Get((int)(Double.parseDouble(mostCurrent._fdatafull.GetString("WEIGHT")))))+", "+widgetservice._sizesenglish.Get((int)(Double.parseDouble(mostCurrent._fdatafull.GetString("SIZE"))))+" "+mostCurrent._fdatafull.GetString("EVENTTYPE"));
 }else {
mostCurrent._fishdata[_i].FishDetails.setText(String.valueOf(widgetservice._weightmetric.Get((int)(Double.parseDouble(mostCurrent._fdatafull.GetString("WEIGHT")))))+", "+widgetservice._sizesmetric.Get((int)(Double.parseDouble(mostCurrent._fdatafull.GetString("SIZE"))))+" "+mostCurrent._fdatafull.GetString("EVENTTYPE"));
 }
mostCurrent._fishdata[_i].details2.setText(mostCurrent._fdatafull.GetString("TECHNIQUE")+" - NOTE: "+mostCurrent._fdatafull.GetString("NOTES"));
String _dir = mostCurrent._fdatafull.GetString("DIR1");
String _file = mostCurrent._fdatafull.GetString("FILE1");
mostCurrent._fishdata[_i].Dt.setText(mostCurrent._fdatafull.GetString("DT"));
String _s = mostCurrent._fdatafull.GetString("STARRED");
// A null or empty STARRED value shows the unstarred icon; any other value shows the starred one.
if (_isnull(_s)) { 
_s = "";}
if (_s.equals("")) { 
mostCurrent._fishdata[_i].Star.setBitmap(Common.LoadBitmap(File.getDirAssets(),"unstarred.png").getObject());
 }else {
mostCurrent._fishdata[_i].Star.setBitmap(Common.LoadBitmap(File.getDirAssets(),"starred.png").getObject());
 }
// A thumbnail is created only when it is missing and the original picture still exists.
if (Common.Not(File.Exists(_dir+"/thumbnails/",_file))) { 
if (File.Exists(_dir,_file)) { 
_create_thumbnail(_dir,_file);
 }
 }
// The thumbnail is used when present; otherwise the bundled fish.png asset is shown, and a failed
// load is only recorded.
if (File.Exists(_dir+"/thumbnails/",_file)) { 
try {
mostCurrent._fishdata[_i].fpic.SetBackgroundImage(Common.LoadBitmapSample(_dir+"/thumbnails/",_file,100,100).getObject());
 } 
       catch (Exception e29) {
			processBA.setLastException(e29);}
 }else {
mostCurrent._fishdata[_i].fpic.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(),"fish.png",100,100).getObject());
 }
 }
 }
return "";
}
/**
 * _applyingfilter makes the list rebuild when the filter activity returns.
 */
public static String  _filterbtn_click() throws Exception{
_applyingfilter = true;
Common.StartActivity(mostCurrent.activityBA,filtermodule.getObject());
return "";
}
/**
 * The page buttons set the page, close the page menu and rebuild; next and previous stay within 0
 * to _lastpage.
 */
public static String  _firstpnl_click() throws Exception{
_currentpage = 0;
mostCurrent._pagepnl.RemoveView();
_showingpnl = false;
_create_view();
_fill_data();
return "";
}
public static String  _fishdetails_click() throws Exception{
LabelWrapper _btn = new LabelWrapper();
_btn.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
Common.Msgbox("fish #"+_btn.getTag(),"message",mostCurrent.activityBA);
return "";
}
public static String  _fishtype_click() throws Exception{
LabelWrapper _btn = new LabelWrapper();
_btn.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
Common.Msgbox("fish #"+_btn.getTag(),"message",mostCurrent.activityBA);
return "";
}
/**
 * Open popups are removed because their position was computed for the old offset; the new offset
 * feeds _calc_space.
 */
public static String  _fishvw_scrollchanged(int _ypos) throws Exception{
if (mostCurrent._actionpnl.IsInitialized()) { 
mostCurrent._actionpnl.RemoveView();}
if (mostCurrent._pagepnl.IsInitialized()) { 
mostCurrent._pagepnl.RemoveView();}
_svtop = _ypos;
return "";
}
/**
 * Creates fresh wrappers for every view field, including the 9999-entry row arrays, before
 * activity_create uses them.
 */
public static String  _globals() throws Exception{
mostCurrent._fishlist = new ListViewWrapper();
mostCurrent._fdatafull = new SQL.CursorWrapper();
mostCurrent._fish = new PanelWrapper[9999];
{
int d0 = mostCurrent._fish.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._fish[i0] = new PanelWrapper();
}
}
mostCurrent._fishvw = new ScrollViewWrapper();
mostCurrent._fishdetails = new LabelWrapper();
mostCurrent._fishtype = new LabelWrapper();
mostCurrent._fpic = new PanelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._star = new ImageViewWrapper();
mostCurrent._menu = new ImageViewWrapper();
mostCurrent._details2 = new LabelWrapper();
mostCurrent._clickpnl = new PanelWrapper();
mostCurrent._fishdata = new _fishinfo[9999];
{
int d0 = mostCurrent._fishdata.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._fishdata[i0] = new _fishinfo();
}
}
mostCurrent._dt = new LabelWrapper();
mostCurrent._actionpnl = new PanelWrapper();
mostCurrent._pagepnl = new PanelWrapper();
mostCurrent._fishbg = new ImageViewWrapper();
mostCurrent._toppanel = new PanelWrapper();
mostCurrent._bottompanel = new PanelWrapper();
mostCurrent._settingsbtnclose = new ButtonWrapper();
mostCurrent._scrolllayout = new ScrollViewWrapper();
mostCurrent._settingslbl = new LabelWrapper();
mostCurrent._settingspnl = new PanelWrapper();
mostCurrent._filterbtn = new ButtonWrapper();
mostCurrent._dispordersp = new SpinnerWrapper();
mostCurrent._fishtypesp = new SpinnerWrapper();
mostCurrent._delete = new PanelWrapper();
mostCurrent._edit = new PanelWrapper();
mostCurrent._share = new PanelWrapper();
mostCurrent._mapit = new PanelWrapper();
mostCurrent._pagebtn = new ButtonWrapper();
mostCurrent._firstpnl = new PanelWrapper();
mostCurrent._lastpnl = new PanelWrapper();
mostCurrent._nextpnl = new PanelWrapper();
mostCurrent._previouspnl = new PanelWrapper();
return "";
}
/**
 * Database reads can return null, and callers turn that into an empty string.
 */
public static boolean  _isnull(String _s) throws Exception{
return _s == null;
}
public static String  _lastpnl_click() throws Exception{
_currentpage = _lastpage;
mostCurrent._pagepnl.RemoveView();
_showingpnl = false;
_create_view();
_fill_data();
return "";
}
/**
 * Removes the panel from any parent, reinitializes it with event prefix _panelstr, which its
 * handlers' names start with, then loads _layoutname into it.
 */
public static String  _loadlayouttopanel(String _layoutname,PanelWrapper _panelname,String _panelstr) throws Exception{
if (_panelname.IsInitialized()) { 
_panelname.RemoveView();
 }
_panelname.Initialize(mostCurrent.activityBA,_panelstr);
_panelname.LoadLayout(_layoutname,mostCurrent.activityBA);
return "";
}
/**
 * Adds the row's DT to the shared filter map before opening the map; _viewingsingle makes resume
 * remove that entry.
 */
public static String  _mapit_click() throws Exception{
_viewingsingle = true;
mostCurrent._actionpnl.RemoveView();
adaptdb._dbfilter.FilterMap.Put("DT",mostCurrent._fishdata[_currentitem].Dt.getText());
_dtidx = mostCurrent._fishdata[_currentitem].Dt.getText();
Common.StartActivity(mostCurrent.activityBA,displaymap.getObject());
return "";
}
public static String  _nextpnl_click() throws Exception{
if (_currentpage<_lastpage) { 
_currentpage = _currentpage+1;}
mostCurrent._pagepnl.RemoveView();
_showingpnl = false;
_create_view();
_fill_data();
return "";
}
/**
 * When the menu is open, a press closes it and returns; otherwise, the pageactions layout is
 * loaded and shown.
 */
public static String  _pagebtn_click() throws Exception{
if (mostCurrent._pagepnl.IsInitialized()) { 
mostCurrent._pagepnl.RemoveView();
if (_showingpnl) { 
_showingpnl = false;
return "";
 }
 }
_showingpnl = true;
_loadlayouttopanel("pageactions",mostCurrent._pagepnl,"pagemenu");
mostCurrent._pagepnl.setColor(Common.Colors.Transparent);
// The menu is 223 by 250dip, at the left edge, and its bottom meets the top of the bottom bar.
mostCurrent._activity.AddView(mostCurrent._pagepnl.getObject(),0,mostCurrent._bottompanel.getTop()-Common.DipToCurrent(250),Common.DipToCurrent(223),Common.DipToCurrent(250));
mostCurrent._pagepnl.BringToFront();
return "";
}
public static String  _previouspnl_click() throws Exception{
if (_currentpage>0) { 
_currentpage = _currentpage-1;}
mostCurrent._pagepnl.RemoveView();
_showingpnl = false;
_create_view();
_fill_data();
return "";
}
/**
 * Runs once per process and sets the defaults, with 20 rows per page.
 */
public static String  _process_globals() throws Exception{
_starting = false;
_last_actpnl = 0;
_svtop = 0;
_currentitem = 0;
_viewingsingle = false;
_applyingfilter = false;
_editing = false;
_dtidx = "";
_itemsperpage = 0;
_itemsperpage = 20;
_currentpage = 0;
_lastpage = 0;
_showingpnl = false;
return "";
}
/**
 * Loads filterframe, then the given content layout into the scroll panel; the top is half the
 * height minus 220dip, clamped to 0, so a 600dip screen gives 80dip.
 */
public static String  _settings_panel(String _layoutstr,String _titlestr) throws Exception{
if (mostCurrent._pagepnl.IsInitialized()) { 
mostCurrent._pagepnl.RemoveView();}
mostCurrent._settingspnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._settingspnl.LoadLayout("filterframe",mostCurrent.activityBA);
mostCurrent._scrolllayout.getPanel().LoadLayout(_layoutstr,mostCurrent.activityBA);
mostCurrent._settingslbl.setText(_titlestr);
int _top = (int) (Common.PerYToCurrent(100.0F,mostCurrent.activityBA)/2.0-Common.DipToCurrent(220));
if (_top<0) { 
_top = 0;}
// The fish spinner lists "All" first, then each distinct FISH value; any saved choices are
// selected again when they are not empty.
mostCurrent._fishtypesp.Add("All");
mostCurrent._fishtypesp.AddAll(adaptdb._get_col_unique(mostCurrent.activityBA,"FISHING","FISH"));
mostCurrent._dispordersp.AddAll(Common.ArrayToList(new String[]{"Most Recent First","Most Recent Last"}));
if ((statemanager._getsetting(mostCurrent.activityBA,"FISHFILTER")).equals("") == false) { 
mostCurrent._fishtypesp.setSelectedIndex(mostCurrent._fishtypesp.IndexOf(statemanager._getsetting(mostCurrent.activityBA,"FISHFILTER")));
 }
if ((statemanager._getsetting(mostCurrent.activityBA,"ORDER")).equals("") == false) { 
mostCurrent._dispordersp.setSelectedIndex(mostCurrent._dispordersp.IndexOf(statemanager._getsetting(mostCurrent.activityBA,"ORDER")));}
mostCurrent._activity.AddView(mostCurrent._settingspnl.getObject(),(int) (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)/2.0-Common.DipToCurrent(160)),_top,Common.DipToCurrent(320),Common.DipToCurrent(380));
return "";
}
/**
 * Stores the chosen fish and order in the shared filter and in saved settings; "Most Recent First"
 * sets Descending, and the list restarts at page 0.
 */
public static String  _settingsbtnclose_click() throws Exception{
adaptdb._dbfilter.FilterMap.Put("FISH",mostCurrent._fishtypesp.GetItem(mostCurrent._fishtypesp.getSelectedIndex()));
statemanager._setsetting(mostCurrent.activityBA,"FISHFILTER",mostCurrent._fishtypesp.getSelectedItem());
statemanager._setsetting(mostCurrent.activityBA,"ORDER",mostCurrent._dispordersp.getSelectedItem());
statemanager._savesettings(mostCurrent.activityBA);
if (mostCurrent._dispordersp.getSelectedItem().equals("Most Recent First")) { 
adaptdb._dbfilter.Descending = true;
 }else {
adaptdb._dbfilter.Descending = false;
 }
mostCurrent._settingspnl.RemoveView();
_currentpage = 0;
_create_view();
_fill_data();
return "";
}
/**
 * Builds an HTML email from the selected record, replacing the @ placeholders, attaches the
 * picture file if it exists and starts the chooser.
 */
public static String  _share_click() throws Exception{
mostCurrent._actionpnl.RemoveView();
// The table name is shared, so it is set before _get_record looks the row up by its DT text.
adaptdb._tablename = "FISHING";
Map _pic = adaptdb._get_record(mostCurrent.activityBA,"DT",mostCurrent._fishdata[_currentitem].Dt.getText());
Phone.Email _ei = new Phone.Email();
_ei.Body = "Take a look at the attached picture.<BR>Fish Details: @WEIGHT @FISH - @LENGTH<BR>Technique used: @TECHNIQUE<BR><BR>Catch Logged in My Live Well Fishing Widget<BR>"+"An Android Mobile app by Bluegill Software LLC<BR>";
// WEIGHT and SIZE are indexes into the widget service's unit lists, shown in words as in the list.
if ((statemanager._getsetting2(mostCurrent.activityBA,"measure","English")).equals("English")) { 
_ei.Body = _ei.Body.replace("@WEIGHT",String.valueOf(widgetservice._weightenglish.Get((int)(Double.parseDouble(String.valueOf(_pic.Get("WEIGHT")))))));
_ei.Body = _ei.Body.replace("@LENGTH",String.valueOf(widgetservice._sizesenglish.Get((int)(Double.parseDouble(String.valueOf(_pic.Get("SIZE")))))));
 }else {
_ei.Body = _ei.Body.replace("@WEIGHT",String.valueOf(widgetservice._weightmetric.Get((int)(Double.parseDouble(String.valueOf(_pic.Get("WEIGHT")))))));
_ei.Body = _ei.Body.replace("@LENGTH",String.valueOf(widgetservice._sizesmetric.Get((int)(Double.parseDouble(String.valueOf(_pic.Get("SIZE")))))));
 }
_ei.Body = _ei.Body.replace("@FISH",String.valueOf(_pic.Get("FISH")));
_ei.Body = _ei.Body.replace("@TECHNIQUE",String.valueOf(_pic.Get("TECHNIQUE")));
_ei.Subject = "Look at this fish!";
String _dir = String.valueOf(_pic.Get("DIR1"));
String _file = String.valueOf(_pic.Get("FILE1"));
if (File.Exists(_dir,_file)) { 
_ei.Attachments.Add(File.Combine(_dir,_file));
 }
Common.StartActivity(mostCurrent.activityBA,_ei.GetHtmlIntent());
return "";
}
/**
 * Toggles STARRED between "True" and empty for the tapped row, swaps the icon to match and writes
 * the record back.
 */
public static String  _star_click() throws Exception{
ImageViewWrapper _star = new ImageViewWrapper();
_star.setObject((ImageView)(Common.Sender(mostCurrent.activityBA)));
_currentitem = (int)(BA.ObjectToNumber(_star.getTag()));
adaptdb._tablename = "FISHING";
Map _pic = adaptdb._get_record(mostCurrent.activityBA,"DT",mostCurrent._fishdata[_currentitem].Dt.getText());
String _s = (String)(_pic.Get("STARRED"));
if (_isnull(_s)) { 
_s = "";}
if (_s.equals("")) { 
_pic.Put("STARRED","True");
_star.setBitmap(Common.LoadBitmap(File.getDirAssets(),"starred.png").getObject());
 }else {
_pic.Put("STARRED","");
_star.setBitmap(Common.LoadBitmap(File.getDirAssets(),"unstarred.png").getObject());
 }
adaptdb._update_record(mostCurrent.activityBA,_pic);
return "";
}
/**
 * Returns the tag text unchanged.
 */
public static String  _tag_break_pointer(String _t) throws Exception{
return _t;
}
}
