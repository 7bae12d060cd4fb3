/*
 * Runs the form for logging one fish, either as a new record or as an edit of a stored one, chosen
 * by home._editing. The activity shell (onCreate, a layout wait, afterFirstLayout) sets up the BA
 * event objects, then raises "globals", "activity_create" and "activity_resume", which reach the
 * underscore-prefixed static handlers below by name. Those handlers build the scroll form, wait
 * for a GPS fix, open an ACL camera overlay or a content chooser for the picture, and write JPEGs
 * and thumbnails under the external root's fishwidget folder. They save the record through adaptdb
 * and notify widgetservice. Handlers share static flags (_camopen, _pictaken, _gpsacquired and
 * others) and reach views through mostCurrent, so they expect a live, laid-out instance.
 */
package raldadex.fishwidget;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is kept alive at a time. Static fields outlive instances within the process,
 * while the view wrappers are instance fields that _globals recreates for each new instance.
 */
public class takepicture extends Activity implements B4AActivity{
	/**
	 * Set by onCreate and onResume and cleared by onPause. Every handler below goes through it, so
	 * they assume a current instance exists.
	 */
	static takepicture mostCurrent;
	/**
	 * Reset to false in each onCreate and set to true once WaitForLayout sees a measured width. It
	 * stops a queued WaitForLayout from running the setup a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout of the process finishes. It decides whether onCreate
	 * builds processBA and is passed to activity_create as its firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process from the application context, so it outlives each activity
	 * instance. Event dispatch and the paused flag go through it.
	 */
	public static BA processBA;
	/**
	 * Created only in afterFirstLayout. It stays null before then, which is what onResume tests to
	 * tell a first create from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused but not finishing. The next onCreate finishes
     * it, so two copies of the form never stay alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null means not yet checked. The lookup for a keypress handler runs on the first key press
     * and is cached for the rest of the instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On the first create of the process, processBA is built and loadHtSubs registers this
        // class's methods so events can find them by name. The display density is handed to
        // BALayout for its dip conversions.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidget", "takepicture");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (takepicture).");
				p.finish();
			}
		}
        mostCurrent = this;
        // Drops processBA's link to the previous instance's BA until afterFirstLayout installs the
        // new one.
        processBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The view has no size until Android has measured it, so the setup is polled every 5 ms
        // instead of running here.
        BA.handler.postDelayed(new WaitForLayout(), 5);
    }
	/**
	 * Reposts itself every 5 ms while the layout width is still 0. It then fixes the layout params
	 * to the measured pixel size and runs afterFirstLayout once for mostCurrent.
	 */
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
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: the instance BA, its weak link in processBA, the activity wrapper, then
	 * globals, which creates the view wrappers that activity_create uses. Only after that are
	 * activity_create and then resume raised. isFirst is cleared only after create, so a create
	 * that throws sees firsttime again next time.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "raldadex.fishwidget", "takepicture");
        processBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        Common.Log("** Activity (takepicture) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can show modal dialogs or start and finish activities. If mostCurrent no
		// longer points here afterwards, because it was replaced or cleared by a pause, the resume
		// event is skipped for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (takepicture) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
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
 * Passes the clicked item's title as the event sender.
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
     * Returns the class object, the same form the code here passes to StartActivity through
     * displaymap.getObject().
     */
    public static Class<?> getObject() {
		return takepicture.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}	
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
	@Override
	public void onNewIntent(android.content.Intent intent) {
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (takepicture) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }

	}
    /**
     * Holds the activity weakly. When it runs, it drops the event if that activity is no longer
     * mostCurrent, for example after a pause that happened between the post and the run.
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
            Common.Log("** Activity (takepicture) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        
	}
	/**
	 * Raising "globals" runs _globals, which gives this instance fresh view and helper wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Becomes true only after a successful cam_ready. The flash and shutter buttons do nothing until
 * then.
 */
public static boolean _camready = false;
/**
 * True when the fish field was prefilled on a new record's first create. The first focus on that
 * field then clears the suggestion.
 */
public static boolean _autopopulated = false;
/**
 * Set just before the map activity is opened. The next activity_resume copies _gplat and _gplon
 * into the lat and lon fields and then clears it.
 */
public static boolean _settinglocation = false;
/**
 * Together with _gplon, holds the location to carry into and out of the map screen. 400 means
 * none, and _process_globals starts both at 0.
 */
public static float _gplat = 0f;
public static float _gplon = 0f;
public static boolean _flashon = false;
/**
 * True once a camera shot or a chosen image has been saved. Both picture buttons then ask before
 * replacing it.
 */
public static boolean _pictaken = false;
/**
 * True while the camera overlay is open. Pause releases the camera, so resume uses this flag to
 * open it again.
 */
public static boolean _camopen = false;
/**
 * True after the first location fix. In new-record mode it gates the save button.
 */
public static boolean _gpsacquired = false;
/**
 * When true, the next activity_resume skips the state restore and sets it back to false.
 */
public static boolean _startingfromwell = false;
/**
 * Holds "fish", "technique", "notes" or "". _setfocus gives focus back to the named field on
 * resume.
 */
public static String _focusedcontrol = "";
public anywheresoftware.b4a.gps.GPS _gp = null;
public xvs.ACL.ACL _cam = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public anywheresoftware.b4a.objects.ButtonWrapper _addbtn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbtn = null;
public anywheresoftware.b4a.objects.EditTextWrapper _dir1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _eventtype = null;
public anywheresoftware.b4a.objects.EditTextWrapper _file1 = null;
public anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper _fish = null;
public anywheresoftware.b4a.objects.EditTextWrapper _size = null;
public anywheresoftware.b4a.objects.EditTextWrapper _lat = null;
public anywheresoftware.b4a.objects.EditTextWrapper _lon = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _fishchoice = null;
public anywheresoftware.b4a.objects.LabelWrapper _fishlbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _flashbtn = null;
public anywheresoftware.b4a.objects.LabelWrapper _flashlbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _hiddenlbl = null;
public anywheresoftware.b4a.objects.PanelWrapper _line1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _line2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _line3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _pic = null;
public anywheresoftware.b4a.objects.LabelWrapper _picturelbl = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcamera = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _savegps = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _sizechoice = null;
public anywheresoftware.b4a.objects.LabelWrapper _sizelbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _statsbtn = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelbl = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _typechoice = null;
public anywheresoftware.b4a.objects.LabelWrapper _typelbl = null;
public anywheresoftware.b4a.objects.EditTextWrapper _weight = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _weightchoice = null;
public anywheresoftware.b4a.phone.Phone.ContentChooser _chooser = null;
public anywheresoftware.b4a.objects.LabelWrapper _nogpslbl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _choosepic = null;
public anywheresoftware.b4a.objects.LabelWrapper _takepiclbl = null;
/**
 * Columns that have no view on the form. _globals puts "STARRED TEXT" here, in the same form as
 * the view tags: a name, a space, then more text.
 */
public anywheresoftware.b4a.objects.collections.List _extrafields = null;
public anywheresoftware.b4a.objects.ButtonWrapper _setlocationbtn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _clearlocationbtn = null;
public anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper _technique = null;
public anywheresoftware.b4a.objects.ButtonWrapper _add_records = null;
public anywheresoftware.b4a.objects.PanelWrapper _picpanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _piccanelbtn = null;
public anywheresoftware.b4a.objects.PanelWrapper _picpnlholder = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _takepicturebtn = null;
public anywheresoftware.b4a.objects.EditTextWrapper _notes = null;
/**
 * Module references are used only through mostCurrent. Of these, home._editing switches the whole
 * form between new and edit behaviour.
 */
public raldadex.fishwidget.main _main = null;
public raldadex.fishwidget.widgetservice _widgetservice = null;
public raldadex.fishwidget.listdb _listdb = null;
public raldadex.fishwidget.adaptdb _adaptdb = null;
public raldadex.fishwidget.home _home = null;
public raldadex.fishwidget.displaymap _displaymap = null;
public raldadex.fishwidget.filtermodule _filtermodule = null;
public raldadex.fishwidget.statemanager _statemanager = null;
public raldadex.fishwidget.imageviewer _imageviewer = null;
public raldadex.fishwidget.misc _misc = null;
public raldadex.fishwidget.helpmodule _helpmodule = null;
public raldadex.fishwidget.weathermodule _weathermodule = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
String _tag = "";
int _answer = 0;
anywheresoftware.b4a.objects.IntentWrapper _upgrade = null;
// Only on a process's first create are the camera, picture and location flags reset. A new record
// also restarts GPS with 0 ms and 0 m limits so the first fix arrives as soon as possible.
if (_firsttime) { 
if (mostCurrent._home._editing==Common.False) { 
_autopopulated = Common.True;
 };
// Clears the form's saved state under the name "TakePicture", which activity_pause saves and
// activity_resume restores.
mostCurrent._statemanager._resetstate(mostCurrent.activityBA,"TakePicture");
_camopen = Common.False;
_flashon = Common.False;
_pictaken = Common.False;
_settinglocation = Common.False;
if (mostCurrent._home._editing==Common.False) { 
_gpsacquired = Common.False;
mostCurrent._gp.Initialize("gp");
mostCurrent._gp.Start(processBA,(long) (0),(float) (0));
 };
// 400 marks "no location set"
_gplat = (float) (400);
_gplon = (float) (400);
 };
// Removes the scroll view from its parent if this wrapper already holds one, so the form is never
// added twice.
if (mostCurrent._sv.IsInitialized()) { 
mostCurrent._sv.RemoveView();
 };
// 1000 is the height in pixels of the scrollable inner panel.
mostCurrent._sv.Initialize(mostCurrent.activityBA,(int) (1000));
// The loaded layout's views, with their tags, are what _get_fields, _get_val_map and
// _edit_mode_start walk over.
if (mostCurrent._home._editing) { 
mostCurrent._sv.getPanel().LoadLayout("simplelogedit",mostCurrent.activityBA);
 }else {
mostCurrent._sv.getPanel().LoadLayout("simplelog",mostCurrent.activityBA);
 };
_camready = Common.False;
// width -1 fills the parent
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv.getObject()),(int) (0),(int) (0),(int) (-1),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))));
// The "Wait for GPS" label and the save button share the same bottom-left slot, 49% wide.
// Visibility and BringToFront decide which one shows.
mostCurrent._nogpslbl.Initialize(mostCurrent.activityBA,"");
mostCurrent._nogpslbl.setText((Object)("Wait for GPS"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._nogpslbl.getObject()),Common.DipToCurrent((int) (2)),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),Common.PerXToCurrent((float) (49),mostCurrent.activityBA),Common.DipToCurrent((int) (60)));
mostCurrent._addbtn.Initialize(mostCurrent.activityBA,"addbtn");
mostCurrent._addbtn.setText((Object)("+ Save Fish"));
mostCurrent._addbtn.setTextSize((float) (Common.DipToCurrent((int) (15))));
mostCurrent._cancelbtn.Initialize(mostCurrent.activityBA,"cancelbtn");
mostCurrent._cancelbtn.setText((Object)("Cancel"));
mostCurrent._cancelbtn.setTextSize((float) (Common.DipToCurrent((int) (15))));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._addbtn.getObject()),Common.DipToCurrent((int) (2)),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),Common.PerXToCurrent((float) (49),mostCurrent.activityBA),Common.DipToCurrent((int) (60)));
// A new record without a fix hides and disables saving. It stays that way until
// _gp_locationchanged fires or the GPS checkbox is unchecked.
if (mostCurrent._home._editing==Common.False && _gpsacquired==Common.False) { 
mostCurrent._nogpslbl.setVisible(Common.True);
mostCurrent._addbtn.setEnabled(Common.False);
mostCurrent._addbtn.setVisible(Common.False);
mostCurrent._nogpslbl.BringToFront();
 };
// The cancel button spans from 51% to 99% of the width. On a 480 px wide screen that is x about
// 244 and width about 231.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._cancelbtn.getObject()),Common.PerXToCurrent((float) (51),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),(int) (Common.PerXToCurrent((float) (99),mostCurrent.activityBA)-Common.PerXToCurrent((float) (51),mostCurrent.activityBA)),Common.DipToCurrent((int) (60)));
// This must follow LoadLayout, because _get_fields reads the tags from the views just added to the
// scroll panel.
mostCurrent._adaptdb._db_init(mostCurrent.activityBA,_get_fields(),"fishing","fish.db");
_add_choices();
mostCurrent._activity.setTitle((Object)("Add a Fish"));
// String.valueOf turns a missing filter entry into the text "null", so that string and "All" both
// fall back to the most recently used fish.
_tag = String.valueOf(mostCurrent._adaptdb._dbfilter.FilterMap.Get((Object)("FISH")));
if ((Common.Not(_tag== null) && Common.Not(_tag.equals("null")) && Common.Not(_tag.equals("All")))) { 
mostCurrent._fish.setText((Object)(_tag));
 }else {
mostCurrent._fish.setText(mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"FISH","FISHING"));
 };
if (mostCurrent._home._editing) { 
_edit_mode_start();
 }else {
// More than 7 unfiltered records, which means 8 or more, without registration shows the dialog.
// Yes opens the unlock app's store page and finishes the form. Any other answer exits the whole
// app.
if (mostCurrent._adaptdb._get_record_count_unfiltered(mostCurrent.activityBA,"FISHING")>7 && mostCurrent._misc._register_check(mostCurrent.activityBA)==Common.False) { 
_answer = Common.Msgbox2("You must activate the this app to add more than 8 fish. Activate now?","Message","Yes","","No",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_answer==DialogResponse.POSITIVE) { 
_upgrade = new anywheresoftware.b4a.objects.IntentWrapper();
_upgrade.Initialize("android.intent.action.VIEW","market://details?id=raldadex.fishwidgetunlock");
Common.StartActivity(mostCurrent.activityBA,(Object)(_upgrade.getObject()));
mostCurrent._activity.Finish();
 }else {
Common.ExitApplication();
 };
 };
 };
return "";
}
/**
 * The camera is stopped and released on every pause. _camopen is left as it is so that resume can
 * reopen it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._statemanager._savestate(mostCurrent.activityBA,mostCurrent._activity,"TakePicture");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._cam.StopPreview();
mostCurrent._cam.Release();
return "";
}
public static String  _activity_resume() throws Exception{
// A normal resume restores the saved form and the focused field. A resume with the flag set skips
// both and only clears the flag.
if (_startingfromwell==Common.False) { 
mostCurrent._statemanager._loadstatefile(mostCurrent.activityBA);
mostCurrent._statemanager._restorestate(mostCurrent.activityBA,mostCurrent._activity,"TakePicture",(int) (5));
_setfocus();
 }else {
_startingfromwell = Common.False;
 };
if (_settinglocation) { 
// The fields are updated only when a real location is held, meaning not the 400 marker. The flag
// is cleared either way.
if (_gplat!=400) { 
mostCurrent._lat.setText((Object)(_gplat));
mostCurrent._lon.setText((Object)(_gplon));
 };
_settinglocation = Common.False;
 };
// Rebuilds the overlay and camera released by pause. Because _pictaken may be true, this can show
// the replace question again.
if (_camopen) { 
_pic_click();
 };
return "";
}
/**
 * Merges the distinct FISH and TECHNIQUE values from the database into widgetservice's shared
 * lists, skipping any already there. Repeated calls therefore never add duplicates. An empty
 * column gives a limit of -1, so its loop does not run.
 */
public static String  _add_choices() throws Exception{
anywheresoftware.b4a.objects.collections.List _fishlist = null;
anywheresoftware.b4a.objects.collections.List _techniquelist = null;
int _i = 0;
_fishlist = new anywheresoftware.b4a.objects.collections.List();
_techniquelist = new anywheresoftware.b4a.objects.collections.List();
_fishlist = mostCurrent._adaptdb._get_col_unique(mostCurrent.activityBA,"FISHING","FISH");
{
final double step5 = 1;
final double limit5 = (double) (_fishlist.getSize()-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i += step5) {
if ((mostCurrent._widgetservice._fishlist.IndexOf(_fishlist.Get(_i))==-1)) { 
mostCurrent._widgetservice._fishlist.Add(_fishlist.Get(_i));
 };
 }
};
_techniquelist = mostCurrent._adaptdb._get_col_unique(mostCurrent.activityBA,"FISHING","TECHNIQUE");
{
final double step12 = 1;
final double limit12 = (double) (_techniquelist.getSize()-1);
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i += step12) {
if ((mostCurrent._widgetservice._techniquelist.IndexOf(_techniquelist.Get(_i))==-1)) { 
mostCurrent._widgetservice._techniquelist.Add(_techniquelist.Get(_i));
 };
 }
};
mostCurrent._fish.SetItems(processBA,mostCurrent._widgetservice._fishlist);
// The "measure" setting defaults to "English". Any other value selects the metric lists.
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"measure","English")).equals("English")) { 
mostCurrent._sizechoice.AddAll(mostCurrent._widgetservice._sizesenglish);
mostCurrent._weightchoice.AddAll(mostCurrent._widgetservice._weightenglish);
 }else {
mostCurrent._sizechoice.AddAll(mostCurrent._widgetservice._sizesmetric);
mostCurrent._weightchoice.AddAll(mostCurrent._widgetservice._weightmetric);
 };
mostCurrent._typechoice.AddAll(Common.ArrayToList(new String[]{"Catch","Strike","Hooked","Sighted"}));
mostCurrent._technique.SetItems(processBA,mostCurrent._widgetservice._techniquelist);
// The size and weight fields hold the selected spinner index, while eventtype holds the item text.
// For example, choosing the second size stores "1". _edit_mode_start parses these back.
mostCurrent._size.setText((Object)(mostCurrent._sizechoice.getSelectedIndex()));
mostCurrent._eventtype.setText((Object)(mostCurrent._typechoice.getSelectedItem()));
mostCurrent._weight.setText((Object)(mostCurrent._weightchoice.getSelectedIndex()));
return "";
}
public static String  _add_records_click() throws Exception{
int _i = 0;
// adds the current record 200 times
_i = 0;
{
final double step2 = 1;
final double limit2 = 200-1;
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i += step2) {
// A fresh value map is read from the form on each pass, and the widget count is refreshed after
// each insert.
mostCurrent._adaptdb._add_record(mostCurrent.activityBA,_get_val_map());
Common.CallSub(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()),"update_count");
 }
};
return "";
}
public static String  _addbtn_click() throws Exception{
// An edit updates the record and returns to the previous screen. A new record is inserted, the
// widget count is refreshed, GPS is stopped, and the whole app exits.
if (mostCurrent._home._editing) { 
mostCurrent._adaptdb._update_record(mostCurrent.activityBA,_get_val_map());
mostCurrent._activity.Finish();
 }else {
mostCurrent._adaptdb._add_record(mostCurrent.activityBA,_get_val_map());
Common.CallSub(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()),"update_count");
mostCurrent._gp.Stop();
Common.ExitApplication();
 };
return "";
}
/**
 * Runs after the shutter: it closes the overlay, saves the full JPEG under a 17-digit timestamp
 * name, rotates it when the screen is portrait, writes a 100x100-sampled thumbnail with the same
 * name, and marks the picture as taken.
 */
public static String  _cam_picturetaken(byte[] _arr) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _thumb = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _tmpfile = "";
_thumb = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._cam.FlashOff();
mostCurrent._picpnlholder.RemoveView();
Common.DoEvents();
// A failure here, such as a folder that cannot be made, is only stored as the last exception. The
// file writes below then report any real problem.
try {
File.MakeDir(File.getDirRootExternal(),"fishwidget/");
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
try {
File.MakeDir(File.getDirRootExternal(),"fishwidget/thumbnails");
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
_tmpfile = "";
// Sets the app-wide date format, which stays set after this call, so the timestamp becomes a
// sortable 17-digit file name.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_tmpfile = DateTime.Date(DateTime.getNow());
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(File.getDirRootExternal()+"/fishwidget/",_tmpfile+".jpg",Common.False);
_out.WriteBytes(_arr,(int) (0),_arr.length);
_out.Close();
// These fields hold the picture's folder and name, which the following steps read back.
mostCurrent._file1.setText((Object)(_tmpfile+".jpg"));
mostCurrent._dir1.setText((Object)(File.getDirRootExternal()+"/fishwidget/"));
// portrait pictures are rotated before saving
if (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
_save_and_rotate(mostCurrent._dir1.getText(),mostCurrent._file1.getText());
 };
_thumb.InitializeSample(mostCurrent._dir1.getText(),mostCurrent._file1.getText(),(int) (100),(int) (100));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(File.getDirRootExternal()+"/fishwidget/thumbnails/",_tmpfile+".jpg",Common.False);
// The thumbnail is written as a JPEG at quality 75 into the thumbnails folder.
_thumb.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (75),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
mostCurrent._pnlcamera.SetBackgroundImage((android.graphics.Bitmap)(_thumb.getObject()));
// The save button comes back when a fix exists, when GPS saving is off, or when editing.
if (_gpsacquired || mostCurrent._savegps.getChecked()==Common.False || mostCurrent._home._editing) { 
mostCurrent._addbtn.setVisible(Common.True);
 };
mostCurrent._pic.setVisible(Common.True);
mostCurrent._pic.setEnabled(Common.True);
_pictaken = Common.True;
_camopen = Common.False;
// Closes the "Saving picture..." dialog opened by _takepicturebtn_click.
Common.ProgressDialogHide();
return "";
}
/**
 * The preview orientation follows the screen's shape at the moment the camera opens. On failure,
 * _camready stays false and a message is shown.
 */
public static String  _cam_ready(boolean _success) throws Exception{
if (_success) { 
if (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._cam.OriPortrait();
 }else {
mostCurrent._cam.OriLandscape();
 };
mostCurrent._cam.StartPreview();
_camready = Common.True;
 }else {
Common.Msgbox("Could not initialize camera.","Message",mostCurrent.activityBA);
 };
return "";
}
/**
 * Refreshes the widget count and stops GPS before leaving. An edit only closes this screen, while
 * a new record exits the whole app.
 */
public static String  _cancelbtn_click() throws Exception{
Common.CallSub(mostCurrent.activityBA,(Object)(mostCurrent._widgetservice.getObject()),"update_count");
mostCurrent._gp.Stop();
if (mostCurrent._home._editing) { 
mostCurrent._activity.Finish();
 }else {
Common.ExitApplication();
 };
return "";
}
/**
 * Only the No answer cancels the replacement. Any other response goes on to open the image
 * chooser.
 */
public static String  _choosepic_click() throws Exception{
int _answer1 = 0;
if (_pictaken==Common.True) { 
_answer1 = 0;
_answer1 = Common.Msgbox2("Replace existing picture?","Warning","Yes","","No",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_answer1==DialogResponse.NEGATIVE) { 
return "";
 };
 };
mostCurrent._chooser.Initialize("chooser");
mostCurrent._chooser.Show(processBA,"image/*","Choose image");
return "";
}
/**
 * Copies the chosen image unchanged, with no rotation unlike the camera path, into the app folder
 * under a timestamp name, then writes its thumbnail. The preview uses a 100x100 sample of the
 * source.
 */
public static String  _chooser_result(boolean _success,String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _pct = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _thumb = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _tmpfile = "";
if (_success) { 
_pct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_pct = Common.LoadBitmapSample(_dir,_filename,(int) (100),(int) (100));
mostCurrent._pnlcamera.SetBackgroundImage((android.graphics.Bitmap)(_pct.getObject()));
try {
File.MakeDir(File.getDirRootExternal(),"fishwidget/");
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
try {
File.MakeDir(File.getDirRootExternal(),"fishwidget/thumbnails");
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
_tmpfile = "";
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_tmpfile = DateTime.Date(DateTime.getNow());
File.Copy(_dir,_filename,File.getDirRootExternal()+"/fishwidget/",_tmpfile+".jpg");
mostCurrent._file1.setText((Object)(_tmpfile+".jpg"));
mostCurrent._dir1.setText((Object)(File.getDirRootExternal()+"/fishwidget/"));
_thumb = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_thumb.InitializeSample(mostCurrent._dir1.getText(),mostCurrent._file1.getText(),(int) (100),(int) (100));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(File.getDirRootExternal()+"/fishwidget/thumbnails/",_tmpfile+".jpg",Common.False);
_thumb.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (75),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_pictaken = Common.True;
// The result can come while the form is paused: its state is saved again so that the resume's
// restore keeps the chosen picture.
mostCurrent._statemanager._savestate(mostCurrent.activityBA,mostCurrent._activity,"TakePicture");
 }else {
Common.ToastMessageShow("No image selected",Common.True);
 };
return "";
}
public static String  _clearfocus() throws Exception{
_focusedcontrol = "";
return "";
}
/**
 * Resetting to 400 also stops a later resume from copying an old location back into the fields.
 */
public static String  _clearlocationbtn_click() throws Exception{
mostCurrent._lat.setText((Object)(""));
mostCurrent._lon.setText((Object)(""));
_gplat = (float) (400);
_gplon = (float) (400);
return "";
}
/**
 * Loads the record whose DT matches home._dtidx. For each EditText or AutoCompleteTextView with a
 * nonempty tag, it fills the field from the map entry keyed by the part of the tag before the
 * first space. Such tags must contain a space, or substring throws.
 */
public static String  _edit_mode_start() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
double _i = 0;
String _tag = "";
anywheresoftware.b4a.objects.EditTextWrapper _et = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_i = 0;
_m = mostCurrent._adaptdb._get_record(mostCurrent.activityBA,"DT",mostCurrent._home._dtidx);
// fills every tagged text field from the stored record
{
final double step3 = 1;
final double limit3 = mostCurrent._sv.getPanel().getNumberOfViews()-1;
for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((double)(0 + _i) + step3) ) {
if (((Common.GetType(mostCurrent._sv.getPanel().GetView((int) (_i)).getObject())).equals("android.widget.EditText") || (Common.GetType(mostCurrent._sv.getPanel().GetView((int) (_i)).getObject())).equals("android.widget.AutoCompleteTextView"))) { 
_tag = "";
_tag = String.valueOf(mostCurrent._sv.getPanel().GetView((int) (_i)).getTag());
_et = new anywheresoftware.b4a.objects.EditTextWrapper();
_et.Initialize(mostCurrent.activityBA,"");
_et.setObject((android.widget.EditText)(mostCurrent._sv.getPanel().GetView((int) (_i)).getObject()));
if (_tag.length()>0) { 
_tag = _tag.substring((int) (0),_tag.indexOf(" "));
// A missing key or failed set is only stored as the last exception, so one bad field does not stop
// the rest.
try {
_et.setText(_m.Get((Object)(_tag)));
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
 };
 };
 }
};
// The size and weight fields must hold numeric index text. Empty or non-numeric text makes
// parseDouble throw. An event type not in the list gives IndexOf -1.
mostCurrent._sizechoice.setSelectedIndex((int) (Double.parseDouble(mostCurrent._size.getText())));
mostCurrent._typechoice.setSelectedIndex(mostCurrent._typechoice.IndexOf(mostCurrent._eventtype.getText()));
mostCurrent._weightchoice.setSelectedIndex((int) (Double.parseDouble(mostCurrent._weight.getText())));
// The preview is shown only when the stored picture file still exists, sampled toward 195x130.
if (File.Exists(mostCurrent._dir1.getText(),mostCurrent._file1.getText())) { 
mostCurrent._pnlcamera.SetBackgroundImage((android.graphics.Bitmap)(Common.LoadBitmapSample(mostCurrent._dir1.getText(),mostCurrent._file1.getText(),(int) (195),(int) (130)).getObject()));
 };
// Edit mode never waits for GPS.
mostCurrent._nogpslbl.setVisible(Common.False);
return "";
}
public static String  _fish_focuschanged(boolean _hasfocus) throws Exception{
// Only the first focus on the field after the autofill clears it. The flag drops on any focus
// change, so later focuses keep the text.
if (_hasfocus && _autopopulated) { 
mostCurrent._fish.setText((Object)(""));
 };
if (_autopopulated) { 
_autopopulated = Common.False;
 };
if (_hasfocus) { 
_recordfocus("fish");
 }else {
_clearfocus();
 };
return "";
}
public static String  _fishchoice_itemclick(int _position,Object _value) throws Exception{
mostCurrent._fish.setText(_value);
return "";
}
/**
 * Does nothing until the camera is ready. The label shows the new state, and on uses torch mode so
 * the light stays on.
 */
public static String  _flashbtn_click() throws Exception{
if (_camready) { 
if (_flashon==Common.False) { 
_flashon = Common.True;
mostCurrent._flashbtn.setText((Object)("Flash On"));
mostCurrent._cam.FlashTorch();
 }else {
_flashon = Common.False;
mostCurrent._flashbtn.setText((Object)("Flash Off"));
mostCurrent._cam.FlashOff();
 };
 };
return "";
}
/**
 * Returns the full tag of every scroll-panel view with a nonempty tag, of any view type, followed
 * by the extra fields. These are the column definitions handed to _db_init.
 */
public static anywheresoftware.b4a.objects.collections.List  _get_fields() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
anywheresoftware.b4a.objects.collections.List _out = null;
double _i = 0;
String _tag = "";
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_out = new anywheresoftware.b4a.objects.collections.List();
_out.Initialize();
_i = 0;
{
final double step3 = 1;
final double limit3 = mostCurrent._sv.getPanel().getNumberOfViews()-1;
for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((double)(0 + _i) + step3) ) {
_tag = "";
_tag = String.valueOf(mostCurrent._sv.getPanel().GetView((int) (_i)).getTag());
if (_tag.length()>0) { 
_out.Add((Object)(_tag));
 };
 }
};
{
final double step10 = 1;
final double limit10 = mostCurrent._extrafields.getSize()-1;
for (_i = 0 ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((double)(0 + _i) + step10) ) {
_out.Add((Object)(String.valueOf(mostCurrent._extrafields.Get((int) (_i)))));
 }
};
return _out;
}
/**
 * Maps each field name to the text of its field; extra fields are added with empty values for a
 * new record, so that an edit keeps the stored star.
 */
public static anywheresoftware.b4a.objects.collections.Map  _get_val_map() throws Exception{
// Keys are the same tag prefixes that _edit_mode_start reads, so saving and loading stay in step.
anywheresoftware.b4a.objects.collections.Map _out = null;
anywheresoftware.b4a.objects.collections.List _f = null;
double _i = 0;
String _tag = "";
String _fieldname = "";
anywheresoftware.b4a.objects.EditTextWrapper _et = null;
_out = new anywheresoftware.b4a.objects.collections.Map();
_f = new anywheresoftware.b4a.objects.collections.List();
_out.Initialize();
_i = 0;
// field names are the part of each tag before the first space
{
final double step5 = 1;
final double limit5 = mostCurrent._sv.getPanel().getNumberOfViews()-1;
for (_i = 0 ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((double)(0 + _i) + step5) ) {
_tag = "";
_tag = String.valueOf(mostCurrent._sv.getPanel().GetView((int) (_i)).getTag());
if (((Common.GetType(mostCurrent._sv.getPanel().GetView((int) (_i)).getObject())).equals("android.widget.EditText") || (Common.GetType(mostCurrent._sv.getPanel().GetView((int) (_i)).getObject())).equals("android.widget.AutoCompleteTextView"))) { 
_et = new anywheresoftware.b4a.objects.EditTextWrapper();
_et.Initialize(mostCurrent.activityBA,"");
Common.Log(_tag);
_et.setTag((Object)(_tag));
_et.setObject((android.widget.EditText)(mostCurrent._sv.getPanel().GetView((int) (_i)).getObject()));
if (_tag.length()>0) { 
// For example, a field tagged "FISH something" holding "Trout" becomes the entry FISH → "Trout".
_out.Put((Object)(_tag.substring((int) (0),_tag.indexOf(" "))),(Object)(_et.getText()));
 };
 };
 }
};
{
final double step20 = 1;
final double limit20 = mostCurrent._extrafields.getSize()-1;
for (_i = 0 ; (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((double)(0 + _i) + step20) ) {
_fieldname = "";
_fieldname = String.valueOf(mostCurrent._extrafields.Get((int) (_i)));
if (mostCurrent._home._editing==Common.False) { 
// For example, "STARRED TEXT" becomes the key STARRED with an empty value.
_out.Put((Object)(_fieldname.substring((int) (0),_fieldname.indexOf(" "))),(Object)(""));
 };
 }
};
return _out;
}
/**
 * Gives each new instance its own wrappers. The extra field list is rebuilt here as well.
 */
public static String  _globals() throws Exception{
mostCurrent._gp = new anywheresoftware.b4a.gps.GPS();
mostCurrent._cam = new xvs.ACL.ACL();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._b = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._addbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cancelbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._dir1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._eventtype = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._file1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._fish = new anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper();
mostCurrent._size = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lat = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lon = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._fishchoice = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._fishlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._flashbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._flashlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._hiddenlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._line1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._line2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._line3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pic = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._picturelbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlcamera = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._savegps = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._sizechoice = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._sizelbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._statsbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._titlelbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._typechoice = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._typelbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._weight = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._weightchoice = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._chooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
mostCurrent._nogpslbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._choosepic = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._takepiclbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._extrafields = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._extrafields.Initialize();
mostCurrent._extrafields.AddAll(Common.ArrayToList(new String[]{"STARRED TEXT"}));
mostCurrent._setlocationbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._clearlocationbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._technique = new anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper();
mostCurrent._add_records = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._picpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._piccanelbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._picpnlholder = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._takepicturebtn = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._notes = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * The first fix enables and shows the save button and fills lat and lon. GPS is then stopped, so
 * later movement does not change the record.
 */
public static String  _gp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
mostCurrent._addbtn.setEnabled(Common.True);
mostCurrent._addbtn.setVisible(Common.True);
_gpsacquired = Common.True;
mostCurrent._nogpslbl.setVisible(Common.False);
mostCurrent._addbtn.BringToFront();
mostCurrent._lat.setText((Object)(_location1.getLatitude()));
mostCurrent._lon.setText((Object)(_location1.getLongitude()));
mostCurrent._gp.Stop();
return "";
}
public static String  _mnufocusmode_click() throws Exception{
return "";
}
/**
 * Shoots without the progress dialog or quality setting that _takepicturebtn_click applies.
 */
public static String  _mnutakepicture_click() throws Exception{
mostCurrent._cam.TakePicture();
return "";
}
public static String  _notes_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_recordfocus("notes");
 }else {
_clearfocus();
 };
return "";
}
/**
 * Opens the camera overlay: after confirming a replacement, it hides the picture button, loads the
 * portrait or landscape camera layout, and starts camera setup, which ends in cam_ready.
 */
public static String  _pic_click() throws Exception{
int _answer = 0;
if (_pictaken==Common.True) { 
_answer = 0;
_answer = Common.Msgbox2("Replace existing picture?","Warning","Yes","","No",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_answer==DialogResponse.NEGATIVE) { 
return "";
 };
 };
_camopen = Common.True;
mostCurrent._pic.setVisible(Common.False);
mostCurrent._picpnlholder.Initialize(mostCurrent.activityBA,"");
if (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._picpnlholder.LoadLayout("camlayout",mostCurrent.activityBA);
// The overlay is 320 dip wide and centred by x = width/2 - 160 dip. For example, on a 480 px wide
// screen at density 1, x is 80. It is 310 dip tall at 10 dip from the top.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._picpnlholder.getObject()),(int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2)-Common.DipToCurrent((int) (160))),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (320)),Common.DipToCurrent((int) (310)));
 }else {
mostCurrent._picpnlholder.LoadLayout("camlayoutlandscape",mostCurrent.activityBA);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._picpnlholder.getObject()),(int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2)-Common.DipToCurrent((int) (160))),(int) (0),Common.DipToCurrent((int) (320)),Common.DipToCurrent((int) (270)));
 };
// A black background at alpha 170 out of 255 dims the form behind the overlay.
mostCurrent._picpnlholder.setColor(Colors.ARGB((int) (170),(int) (0),(int) (0),(int) (0)));
// _picpanel must come from the camera layout just loaded. The camera's events are raised with the
// "cam" prefix.
mostCurrent._cam.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._picpanel.getObject()),"cam");
return "";
}
/**
 * Closes the overlay without a shot, stopping the preview and flash, and shows the picture button
 * again.
 */
public static String  _piccanelbtn_click() throws Exception{
mostCurrent._cam.StopPreview();
mostCurrent._cam.FlashOff();
_camopen = Common.False;
mostCurrent._pic.setVisible(Common.True);
mostCurrent._picpnlholder.RemoveView();
return "";
}
public static String  _picpanel_click() throws Exception{
return "";
}
public static String  _pnlcamera_click() throws Exception{
return "";
}
/**
 * The coordinates start at 0 here. They become the 400 "none" marker only through
 * activity_create's first create or _clearlocationbtn_click.
 */
public static String  _process_globals() throws Exception{
_camready = false;
_autopopulated = false;
_settinglocation = false;
_gplat = 0f;
_gplon = 0f;
_flashon = false;
_pictaken = false;
_camopen = false;
_gpsacquired = false;
_startingfromwell = false;
_focusedcontrol = "";
return "";
}
public static String  _recordfocus(String _name) throws Exception{
_focusedcontrol = _name;
return "";
}
/**
 * Decodes the picture sampled within 1150x1500 and draws it rotated by 90 degrees into a new
 * 1500x1500 canvas. The target is a square whose side is the sample's width, for example
 * 0,0,1125,1125. The result overwrites the same file as a quality-75 JPEG.
 */
public static String  _save_and_rotate(String _dir,String _name) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _fso = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _pct = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _pct2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_fso = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_cw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_pct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_pct2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_pct.InitializeSample(_dir,_name,(int) (1150),(int) (1500));
_pct2.InitializeMutable((int) (1500),(int) (1500));
_cw.Initialize2((android.graphics.Bitmap)(_pct2.getObject()));
_r.Initialize((int) (0),(int) (0),_pct.getWidth(),_pct.getWidth());
// draws the picture rotated by 90 degrees and overwrites the file
_cw.DrawBitmapRotated((android.graphics.Bitmap)(_pct.getObject()),(android.graphics.Rect)(Common.Null),_r.getObject(),(float) (90));
_fso = File.OpenOutput(_dir,_name,Common.False);
_cw.getBitmap().WriteToStream((java.io.OutputStream)(_fso.getObject()),(int) (75),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_fso.Close();
return "";
}
/**
 * Unchecking clears the coordinates and allows saving at once. Checking restarts GPS and hides
 * saving again until the next fix.
 */
public static String  _savegps_checkedchange(boolean _checked) throws Exception{
if (_checked==Common.False) { 
mostCurrent._lat.setText((Object)(""));
mostCurrent._lon.setText((Object)(""));
mostCurrent._addbtn.setEnabled(Common.True);
mostCurrent._addbtn.BringToFront();
mostCurrent._addbtn.setVisible(Common.True);
mostCurrent._nogpslbl.setVisible(Common.False);
 }else {
_gpsacquired = Common.False;
mostCurrent._gp.Initialize("gp");
mostCurrent._gp.Start(processBA,(long) (0),(float) (0));
mostCurrent._addbtn.setEnabled(Common.False);
mostCurrent._addbtn.setVisible(Common.False);
mostCurrent._nogpslbl.setVisible(Common.True);
mostCurrent._nogpslbl.BringToFront();
 };
return "";
}
public static String  _setfocus() throws Exception{
// switchObjectToInt returns the name's position in the list, or -1 for "" and unknown names, which
// match no case.
switch (BA.switchObjectToInt(_focusedcontrol,"fish","technique","notes")) {
case 0: {
mostCurrent._fish.RequestFocus();
 break; }
case 1: {
mostCurrent._technique.RequestFocus();
 break; }
case 2: {
mostCurrent._notes.RequestFocus();
 break; }
}
;
return "";
}
/**
 * When the lat field has text, both fields are parsed into the shared coordinates, so both must
 * hold numbers. The flag tells the next resume to copy the map's result back.
 */
public static String  _setlocationbtn_click() throws Exception{
_settinglocation = Common.True;
if ((mostCurrent._lat.getText()).equals("") == false) { 
_gplat = (float)(Double.parseDouble(mostCurrent._lat.getText()));
_gplon = (float)(Double.parseDouble(mostCurrent._lon.getText()));
 };
Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._displaymap.getObject()));
return "";
}
/**
 * Stores the position, not the item text, as the size value that _edit_mode_start later parses.
 */
public static String  _sizechoice_itemclick(int _position,Object _value) throws Exception{
mostCurrent._size.setText((Object)(_position));
return "";
}
public static String  _takepicturebtn_click() throws Exception{
// Hides saving until _cam_picturetaken decides whether to show the save button again. The progress
// dialog stays open until that handler hides it.
if (_camready) { 
Common.ProgressDialogShow(mostCurrent.activityBA,"Saving picture...");
mostCurrent._cam.setQuality((int) (75));
mostCurrent._cam.TakePicture();
mostCurrent._cam.StopPreview();
mostCurrent._addbtn.setVisible(Common.False);
 };
return "";
}
public static String  _technique_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_recordfocus("technique");
 }else {
_clearfocus();
 };
return "";
}
/**
 * The event type is stored as the item text, unlike size and weight, which store the position.
 */
public static String  _typechoice_itemclick(int _position,Object _value) throws Exception{
mostCurrent._eventtype.setText(_value);
return "";
}
public static String  _weightchoice_itemclick(int _position,Object _value) throws Exception{
mostCurrent._weight.setText((Object)(_position));
return "";
}
}
