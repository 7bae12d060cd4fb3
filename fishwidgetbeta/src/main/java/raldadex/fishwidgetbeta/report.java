/*
 * Shows a catch report for a chosen date range as an HTML page in a WebView, inside an Android
 * activity built on the anywheresoftware.b4a classes. The lifecycle methods at the top build the
 * layout, wait until it is measured, and then raise create, resume, pause, key and menu events by
 * name through processBA; the static underscore methods below handle those events for this screen.
 * show_report swaps adaptdb's filter for a date clause, reads FISHING rows into the shared cursor
 * _c, fills the htmlcode template and loads it. _recreating and the saved ReportStart and
 * ReportEnd settings carry the chosen dates across a pause the user did not ask for.
 * btnEmail_Click reuses the last built page and cursor.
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
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/**
 * The static event methods reach views only through mostCurrent, so they act on whichever instance
 * last ran onCreate or onResume; onPause sets it back to null.
 */
public class report extends Activity implements B4AActivity{
	public static report mostCurrent;
	/**
	 * Set false by each onCreate and true once WaitForLayout sees a measured layout, so a poll
	 * that is already queued cannot run the setup a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first afterFirstLayout in this process; it decides whether onCreate
	 * builds processBA, and it is passed to activity_create as FirstTime.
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
     * Weak reference to an instance that paused without finishing; the next non-first onCreate
     * finishes it, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
			// processBA is built once per process from the application context, so it outlives
			// single activity instances and every later onCreate reuses it.
			processBA = new BA(this.getApplicationContext(), null, null, "raldadex.fishwidgetbeta", "report");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (report).");
				p.finish();
			}
		}
        mostCurrent = this;
        // The activity link is cleared here and set again in afterFirstLayout, once activityBA
        // exists for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Setup waits for the first layout pass: WaitForLayout is posted 5 ms later and re-posts
        // itself until the layout has a size.
        WaitForLayout wl = new WaitForLayout();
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
            
			// A width of 0 means the layout has not been measured yet, so the runnable tries again
			// in 5 ms and keeps doing so until it has been.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured height and width are written into the layout params, so the layout
			// keeps that size from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// The flag is set before the call so that a second poll already in the queue returns
			// at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // activityBA wraps this instance and its layout and is tied to processBA; a weak reference
        // to it goes into sharedProcessBA, replacing the null set in onCreate.
        activityBA = new BA(this, layout, processBA, "raldadex.fishwidgetbeta", "report");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Order matters: initializeGlobals raises the globals event, whose name matches _globals
        // below, which creates the view wrappers that _activity_create then fills with the loaded
        // layout.
        initializeProcessGlobals();		
        initializeGlobals();
        ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (report) Create, isFirst = " + isFirst + " **");
        // isFirst is read for the log and the event before it is cleared, so FirstTime is true
        // only for the first create in the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became mostCurrent while this one was setting up, this one skips the
		// resume step.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (report) Resume **");
        processBA.raiseEvent(null, "activity_resume");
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
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the sender, and returning true marks the click as
			// handled.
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
		return report.class;
	}
    /**
     * null means not checked yet; each instance does the subExists lookup once and keeps the
     * answer.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
		    Boolean b = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		    // A handler that returns true, or returns nothing (null), consumes the key; only an
		    // explicit false lets the default handling run, such as Back closing the activity.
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
		    // Same rule as onKeyDown: only an explicit false from activity_keyup passes the key up
		    // to the default handling.
		    Boolean b = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		    if (b == null || b)
			    return true;
        }
		return super.onKeyUp(keyCode, event);
	} 
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Only stores the new intent and raises no event, so code that reads the intent later sees
		// the latest one.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the activity pauses before its first layout finished, and
        // then there is nothing to notify.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        Common.Log("** Activity (report) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing(): true when the activity is closing, as with Finish or Back,
        // and false for a pause such as rotation or switching apps.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes a queued ResumeMessage drop itself; an instance paused but
        // not finishing is remembered so that the next onCreate can finish it.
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
        	// The resume event is posted rather than raised inline, and the message checks again
        	// when it runs that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity weakly, so a queued message does not keep a dead instance alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The event is skipped if the activity paused again, or another instance took over,
			// between the post and the run.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (report) Resume **");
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
public anywheresoftware.b4a.objects.PanelWrapper _sv = null;
/**
 * _c is static, so the cursor from the last show_report outlives the activity instance and
 * btnEmail_Click reuses it.
 */
public static SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndatestart = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndateend = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnemail = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclose = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
/**
 * True after a pause the user did not ask for; activity_resume then restores the saved dates,
 * redraws the page and clears the flag.
 */
public static boolean _recreating = false;
public static String _htmlcode = "";
/**
 * The last filled page; it is loaded into webview1 and reused as the email body.
 */
public static String _htmlcodemod = "";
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
public raldadex.fishwidgetbeta.weathermodule _weathermodule = null;
public raldadex.fishwidgetbeta.feedbackmodule _feedbackmodule = null;
public raldadex.fishwidgetbeta.weathercode _weathercode = null;
public raldadex.fishwidgetbeta.mapmodule _mapmodule = null;
public raldadex.fishwidgetbeta.editbox _editbox = null;
public raldadex.fishwidgetbeta.webdialog _webdialog = null;
public raldadex.fishwidgetbeta.picdialog _picdialog = null;
public raldadex.fishwidgetbeta.addfishservice _addfishservice = null;
/**
 * Builds the screen and seeds both dates with the first space-separated token of the most recent
 * DT value in FISHING, so a value in the form 'yyyy-MM-dd HH:mm:ss' gives 'yyyy-MM-dd'. The page
 * is drawn here unless this is a non-first create with Recreating already true; in that case
 * Recreating stays true and activity_resume draws it from the saved dates.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
 //BA.debugLineNum = 58;BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 //BA.debugLineNum = 60;BA.debugLine="sv.Initialize(\"\")";
mostCurrent._sv.Initialize(mostCurrent.activityBA,"");
 //BA.debugLineNum = 61;BA.debugLine="sv.LoadLayout(\"report\")";
mostCurrent._sv.LoadLayout("report",mostCurrent.activityBA);
 //BA.debugLineNum = 62;BA.debugLine="sv.SetBackgroundImage(LoadBitmap(File.DirAssets,";
mostCurrent._sv.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blueback.jpg").getObject()));
 //BA.debugLineNum = 63;BA.debugLine="Activity.AddView(sv,0,0,100%x,100%y)";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 //BA.debugLineNum = 73;BA.debugLine="btnDateStart.Text = Regex.Split(\" \",adaptdb.Get_M";
mostCurrent._btndatestart.setText((Object)(anywheresoftware.b4a.keywords.Common.Regex.Split(" ",mostCurrent._adaptdb._get_most_recent(mostCurrent.activityBA,"DT","FISHING"))[(int) (0)]));
 //BA.debugLineNum = 75;BA.debugLine="btnDateEnd.Text = btnDateStart.Text";
mostCurrent._btndateend.setText((Object)(mostCurrent._btndatestart.getText()));
 //BA.debugLineNum = 78;BA.debugLine="misc.format_button(btnClose)";
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._btnclose);
 //BA.debugLineNum = 80;BA.debugLine="misc.format_button(btnEmail)";
mostCurrent._misc._format_button(mostCurrent.activityBA,mostCurrent._btnemail);
 //BA.debugLineNum = 85;BA.debugLine="If FirstTime Then";
// Recreating is set by a pause that the user did not ask for; a report that the user closed
// opens anew.
if (_firsttime || _recreating==false) { 
 //BA.debugLineNum = 86;BA.debugLine="Recreating = False";
_recreating = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 89;BA.debugLine="show_report";
_show_report();
 }else {
 //BA.debugLineNum = 91;BA.debugLine="Recreating = True";
_recreating = anywheresoftware.b4a.keywords.Common.True;
 };
 //BA.debugLineNum = 94;BA.debugLine="End Sub";
return "";
}
/**
 * On a pause the user did not ask for, both date texts are saved as ReportStart and ReportEnd
 * through statemanager and Recreating is set for activity_resume. On a user close the activity is
 * finished instead and nothing is saved.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //BA.debugLineNum = 98;BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
 //BA.debugLineNum = 99;BA.debugLine="If UserClosed = False Then 'Do Not Destroy";
if (anywheresoftware.b4a.keywords.Common.Not(_userclosed)) { 
 //BA.debugLineNum = 101;BA.debugLine="statemanager.SetSetting(\"ReportStart\",btnDateSta";
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"ReportStart",mostCurrent._btndatestart.getText());
 //BA.debugLineNum = 102;BA.debugLine="statemanager.SetSetting(\"ReportEnd\",btnDateEnd.T";
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"ReportEnd",mostCurrent._btndateend.getText());
 //BA.debugLineNum = 104;BA.debugLine="statemanager.SaveSettings";
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
// Set after SaveSettings, so the settings are already stored when activity_resume reads them.
_recreating = anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLineNum = 106;BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 };
 //BA.debugLineNum = 108;BA.debugLine="End Sub";
return "";
}
/**
 * Runs after activity_create and on every later resume. With Recreating false it does nothing, so
 * a create that already drew the page does not draw it twice. With Recreating true the dates come
 * back from the saved settings and the page is rebuilt.
 */
public static String  _activity_resume() throws Exception{
 //BA.debugLineNum = 110;BA.debugLine="Sub Activity_Resume";
 //BA.debugLineNum = 112;BA.debugLine="If Recreating = True Then";
if (_recreating==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 113;BA.debugLine="btnDateStart.Text = statemanager.GetSetting(\"Rep";
mostCurrent._btndatestart.setText((Object)(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"ReportStart")));
 //BA.debugLineNum = 114;BA.debugLine="btnDateEnd.Text = statemanager.GetSetting(\"Repor";
mostCurrent._btndateend.setText((Object)(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"ReportEnd")));
 //BA.debugLineNum = 115;BA.debugLine="Recreating = False";
_recreating = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 118;BA.debugLine="show_report";
_show_report();
 };
 //BA.debugLineNum = 120;BA.debugLine="End Sub";
return "";
}
/**
 * Finishing here makes onPause pass UserClosed true, so activity_pause finishes the activity
 * rather than saving the dates.
 */
public static String  _btnclose_click() throws Exception{
 //BA.debugLineNum = 122;BA.debugLine="Sub btnClose_Click";
 //BA.debugLineNum = 123;BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLineNum = 124;BA.debugLine="End Sub";
return "";
}
/**
 * Lets the user pick an end date. On OK the old text is kept in t0, and the new text is
 * DateTime.Date of the picked ticks cut at the first space, leaving only yyyy-MM-dd. The two dates
 * are then compared as numbers with the dashes removed. This keeps calendar order because every
 * field has a fixed width and the most significant field comes first. An end before the start
 * shows an error and restores t0. An equal or later end redraws the report, and Cancel changes
 * nothing.
 */
public static String  _btndateend_click() throws Exception{
String _res = "";
double _date1 = 0;
double _date2 = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _d = null;
 //BA.debugLineNum = 182;BA.debugLine="Sub btnDateEnd_Click";
 //BA.debugLineNum = 186;BA.debugLine="Dim date1,date2 As Double";
_date1 = 0;
_date2 = 0;
 //BA.debugLineNum = 188;BA.debugLine="Dim d As DateDialog";
_d = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
 //BA.debugLineNum = 189;BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd HH:mm:ss\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
 //BA.debugLineNum = 190;BA.debugLine="Try ' Check date formate";
try { //BA.debugLineNum = 191;BA.debugLine="d.DayOfMonth = DateTime.GetDayOfMonth(DateTime.Da";
// The dialog is seeded from the current end text. ' 00:00:00' is appended because DateFormat was
// just set to date plus time, and that format stays set afterwards for other DateTime calls. If
// the text does not parse, the handler returns with no dialog and no change.
_d.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btndateend.getText()+" 00:00:00")));
 //BA.debugLineNum = 192;BA.debugLine="d.Month = DateTime.GetMonth(DateTime.DateParse(bt";
_d.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btndateend.getText()+" 00:00:00")));
 //BA.debugLineNum = 193;BA.debugLine="d.Year = DateTime.GetYear(DateTime.DateParse(btnD";
_d.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btndateend.getText()+" 00:00:00")));
 } 
       catch (Exception e212) {
			processBA.setLastException(e212); //BA.debugLineNum = 195;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 200;BA.debugLine="res = d.Show(\"Set end date\",\"Set Date\", \"OK\", \"\"";
_res = BA.NumberToString(_d.Show("Set end date","Set Date","OK","","Cancel",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
 //BA.debugLineNum = 204;BA.debugLine="If res = DialogResponse.POSITIVE Then";
if ((_res).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
 //BA.debugLineNum = 206;BA.debugLine="Dim t0 As String = btnDateEnd.Text";
final String _t0 = mostCurrent._btndateend.getText();
 //BA.debugLineNum = 208;BA.debugLine="btnDateEnd.Text = DateTime.Date(d.DateTicks)";
mostCurrent._btndateend.setText((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(_d.getDateTicks())));
 //BA.debugLineNum = 211;BA.debugLine="btnDateEnd.Text = btnDateEnd.Text.SubString2(0,b";
mostCurrent._btndateend.setText((Object)(mostCurrent._btndateend.getText().substring((int) (0),mostCurrent._btndateend.getText().indexOf(" "))));
 //BA.debugLineNum = 214;BA.debugLine="date1 = btnDateEnd.Text.Replace(\"-\",\"\")";
_date1 = Double.parseDouble(mostCurrent._btndateend.getText().replace("-",""));
 //BA.debugLineNum = 215;BA.debugLine="date2 = btnDateStart.Text.Replace(\"-\",\"\")";
_date2 = Double.parseDouble(mostCurrent._btndatestart.getText().replace("-",""));
 //BA.debugLineNum = 216;BA.debugLine="If date1 < date2 Then";
if (_date1<_date2) { 
 //BA.debugLineNum = 217;BA.debugLine="Msgbox(\"End date must be later than start date.";
anywheresoftware.b4a.keywords.Common.Msgbox("End date must be later than start date.","Error",mostCurrent.activityBA);
 //BA.debugLineNum = 219;BA.debugLine="btnDateEnd.Text = t0";
mostCurrent._btndateend.setText((Object)(_t0));
 }else {
 //BA.debugLineNum = 221;BA.debugLine="show_report";
_show_report();
 };
 };
 //BA.debugLineNum = 247;BA.debugLine="End Sub";
return "";
}
/**
 * Picks a start date in the same way as btnDateEnd_Click. Here a start after the end is not an
 * error: the end date is moved to the new start, and the report is always redrawn after OK.
 */
public static String  _btndatestart_click() throws Exception{
String _res = "";
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _d = null;
 //BA.debugLineNum = 126;BA.debugLine="Sub btnDateStart_Click";
 //BA.debugLineNum = 131;BA.debugLine="Dim d As DateDialog";
_d = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
 //BA.debugLineNum = 132;BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd HH:mm:ss\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
 //BA.debugLineNum = 133;BA.debugLine="Try 'Check to see if we can go past the date dial";
try { //BA.debugLineNum = 134;BA.debugLine="d.DayOfMonth = DateTime.GetDayOfMonth(DateTime.Da";
// As in btnDateEnd_Click, the text must parse as yyyy-MM-dd followed by the appended midnight
// time, or the handler returns without showing the dialog.
_d.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btndatestart.getText()+" 00:00:00")));
 //BA.debugLineNum = 135;BA.debugLine="d.Month = DateTime.GetMonth(DateTime.DateParse(bt";
_d.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btndatestart.getText()+" 00:00:00")));
 //BA.debugLineNum = 136;BA.debugLine="d.Year = DateTime.GetYear(DateTime.DateParse(btnD";
_d.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._btndatestart.getText()+" 00:00:00")));
 } 
       catch (Exception e162) {
			processBA.setLastException(e162); //BA.debugLineNum = 138;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 143;BA.debugLine="res = d.Show(\"Set start date\",\"Set Date\", \"OK\", \"\"";
_res = BA.NumberToString(_d.Show("Set start date","Set Date","OK","","Cancel",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
 //BA.debugLineNum = 147;BA.debugLine="If res = DialogResponse.POSITIVE Then";
if ((_res).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
 //BA.debugLineNum = 149;BA.debugLine="Dim t0 As String = btnDateStart.Text";
final String _t0 = mostCurrent._btndatestart.getText();
 //BA.debugLineNum = 152;BA.debugLine="btnDateStart.Text = DateTime.Date(d.DateTicks)";
mostCurrent._btndatestart.setText((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(_d.getDateTicks())));
 //BA.debugLineNum = 155;BA.debugLine="btnDateStart.Text = btnDateStart.Text.SubString2(";
mostCurrent._btndatestart.setText((Object)(mostCurrent._btndatestart.getText().substring((int) (0),mostCurrent._btndatestart.getText().indexOf(" "))));
 //BA.debugLineNum = 167;BA.debugLine="If Val(btnDateEnd.Text.Replace(\"-\",\"\")) < Val(btn";
if (Double.parseDouble(mostCurrent._btndateend.getText().replace("-",""))<Double.parseDouble(mostCurrent._btndatestart.getText().replace("-",""))) { 
 //BA.debugLineNum = 168;BA.debugLine="btnDateEnd.Text = btnDateStart.Text";
mostCurrent._btndateend.setText((Object)(mostCurrent._btndatestart.getText()));
 };
 //BA.debugLineNum = 172;BA.debugLine="show_report";
_show_report();
 };
 //BA.debugLineNum = 180;BA.debugLine="End Sub";
return "";
}
/**
 * Builds an HTML email from the page last made by show_report plus a fixed footer, and attaches
 * thumbnails for the rows of _c. Nothing is queried again, so the mail matches the last drawn date
 * range.
 */
public static String  _btnemail_click() throws Exception{
Phone.Email _em = null;
String _body = "";
int _i = 0;
String _d = "";
int _f = 0;
String _fn = "";
 //BA.debugLineNum = 282;BA.debugLine="Sub btnEmail_Click";
 //BA.debugLineNum = 283;BA.debugLine="Dim em As Email";
_em = new Phone.Email();
 //BA.debugLineNum = 286;BA.debugLine="Dim body As String";
_body = "";
 //BA.debugLineNum = 290;BA.debugLine="body = htmlcodemod _                                '";
_body = _htmlcodemod+"<BR><BR>"+"Catches Logged in <a href='https://market.android.com/details?id=raldadex.fishwidgetbeta'>My Fishing Journal Widget</a><BR>"+"An Android Mobile app by <a href='http://www.appmaker.example/blog/category/my-live-well-fishing-widget/'>Sample Software, Inc.</a><BR>"+"Thumbnails attached...";
 //BA.debugLineNum = 296;BA.debugLine="For ii = 0 To c.RowCount-1";
{
final double step5 = 1;
final double limit5 = _c.getRowCount()-1;
// RowCount 0 gives a limit of -1, so no row is visited and the mail goes out without attachments;
// otherwise rows 0 to RowCount-1 are visited in order.
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i += step5) {
 //BA.debugLineNum = 297;BA.debugLine="c.Position = ii";
_c.setPosition(_i);
 //BA.debugLineNum = 300;BA.debugLine="For f = 1 To 4";
{
final double step10 = 1;
final double limit10 = 4;
// Each row has four picture slots. DIRn plus '/thumbnails/' and FILEn name the file, and a file is
// attached only if it exists, so empty slots and missing files are skipped.
for (_f = (int) (1); (step10 > 0 && _f <= limit10) || (step10 < 0 && _f >= limit10); _f += step10) {
 //BA.debugLineNum = 302;BA.debugLine="Dim d As String = c.GetString(\"DIR\" & NumberTo";
_d = BA.ObjectToString(_c.GetString("DIR"+BA.NumberToString(_f)))+"/"+"thumbnails/";
 //BA.debugLineNum = 303;BA.debugLine="Dim fn As String = c.GetString(\"FILE\" & NumberT";
_fn = _c.GetString("FILE"+BA.NumberToString(_f));
 //BA.debugLineNum = 304;BA.debugLine="If File.Exists(d,fn) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_d,_fn)) { 
 //BA.debugLineNum = 305;BA.debugLine="em.Attachments.Add(File.Combine(d,fn))";
_em.Attachments.Add(anywheresoftware.b4a.keywords.Common.File.Combine(_d,_fn));
 };
 }
};
 }
};
 //BA.debugLineNum = 310;BA.debugLine="em.Subject = \"Fishing Report\"";
_em.Subject = "Fishing Report";
 //BA.debugLineNum = 311;BA.debugLine="em.Body = body";
_em.Body = _body;
 //BA.debugLineNum = 312;BA.debugLine="StartActivity(em.GetHtmlIntent)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,_em.GetHtmlIntent());
 //BA.debugLineNum = 332;BA.debugLine="End Sub";
return "";
}
/**
 * Creates the view wrappers and resets the template. It runs before activity_create on every
 * create, so each new instance starts with an empty htmlcodemod until show_report fills it.
 */
public static String  _globals() throws Exception{
 //BA.debugLineNum = 39;BA.debugLine="Sub Globals";
 //BA.debugLineNum = 40;BA.debugLine="Private sv As Panel 'ignore";
mostCurrent._sv = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 41;BA.debugLine="Private btnDateStart,btnDateEnd As Button";
mostCurrent._btndatestart = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndateend = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 42;BA.debugLine="Private btnEmail As Button";
mostCurrent._btnemail = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 43;BA.debugLine="Private btnClose As Button";
mostCurrent._btnclose = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 45;BA.debugLine="htmlcode =  _";
_htmlcode = "";
 //BA.debugLineNum = 46;BA.debugLine="\"<html><body><b>\" & _";
_htmlcode = "<html><body><b>"+""+"<u><div align='center'>My Fishing Journal Widget - Day Fishing Report</div></u></b>"+"<b><div align='center'>Date: @DATE</div></b>"+"<p><b>List of fish caught:</b></p>"+"@FISHLIST"+" </body></html>";
 //BA.debugLineNum = 50;BA.debugLine="htmlcodemod =\"\"";
_htmlcodemod = "";
 //BA.debugLineNum = 53;BA.debugLine="Private webview1 As WebView  'ignore";
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
 //BA.debugLineNum = 55;BA.debugLine="End Sub";
return "";
}
/**
 * Runs once per process. _c starts as a wrapper with no open cursor, which is why show_report
 * checks IsInitialized before closing it; Recreating starts false.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 31;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 33;BA.debugLine="Dim c As Cursor";
_c = new SQL.CursorWrapper();
 //BA.debugLineNum = 35;BA.debugLine="Dim Recreating As Boolean";
_recreating = false;
 //BA.debugLineNum = 37;BA.debugLine="End Sub";
return "";
}
/**
 * Reads the FISHING rows between the two button dates and renders them. The current filter map is
 * copied into tm and replaced by a single CUSTOMDATE clause that compares date(DT) with both
 * button texts, ends included. The old filter is put back on both the failure path and the success
 * path, so the filter adaptdb holds before the call is kept.
 */
public static String  _show_report() throws Exception{
String _fl = "";
int _i = 0;
String _fd = "";
String _weight = "";
String _size = "";
String _weighttext = "";
String _sizetext = "";
anywheresoftware.b4a.objects.collections.Map _tm = null;
 //BA.debugLineNum = 268;BA.debugLine="Sub show_report";
 //BA.debugLineNum = 269;BA.debugLine="Dim fl As String,lastrow As Double,fd As String";
_fl = "";
_fd = "";
 //BA.debugLineNum = 272;BA.debugLine="Dim tm As Map:tm.Initialize";
_tm = new anywheresoftware.b4a.objects.collections.Map();
_tm.Initialize();
 //BA.debugLineNum = 273;BA.debugLine="tm = adaptdb.dbfilter.FilterMap 'save old filter";
// A copy of the old filter: the map itself is emptied just below.
_tm.getObject().putAll(mostCurrent._adaptdb._dbfilter.FilterMap.getObject());
 //BA.debugLineNum = 275;BA.debugLine="adaptdb.dbfilter.FilterMap.Initialize";
mostCurrent._adaptdb._dbfilter.FilterMap.Initialize();
 //BA.debugLineNum = 276;BA.debugLine="adaptdb.dbfilter.FilterMap.Put(\"CUSTOMDATE\", \"dat";
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("date(DT) between date('"+mostCurrent._btndatestart.getText()+"') and date('"+mostCurrent._btndateend.getText()+"')"));
 //BA.debugLineNum = 278;BA.debugLine="Try";
try { //BA.debugLineNum = 279;BA.debugLine="c = adaptdb.Get_Full_Data(\"FISHING\")";
// If the query fails, the method puts the old filter back and returns before the page is built.
// The previous report's cursor is closed before it is replaced.
if (_c.IsInitialized()) { 
_c.Close();};
// Get_Full_Data runs while the CUSTOMDATE clause is the only filter entry.
_c = mostCurrent._adaptdb._get_full_data(mostCurrent.activityBA,"FISHING");
 //BA.debugLineNum = 280;BA.debugLine="fl = \"(\" & c.RowCount & \" total)<br>\"";
_fl = "("+BA.NumberToString(_c.getRowCount())+" total)<br>";
 } 
       catch (Exception e19) {
			processBA.setLastException(e19); //BA.debugLineNum = 282;BA.debugLine="Return";
// Restoring here stops a failed query from leaving the date clause in place as the filter; the
// WebView keeps its previous page.
mostCurrent._adaptdb._dbfilter.FilterMap = _tm;
if (true) return "";
 };
 //BA.debugLineNum = 285;BA.debugLine="For ii = 0 To c.RowCount-1";
{
final double step20 = 1;
final double limit20 = _c.getRowCount()-1;
// Each row i becomes one line in the form 'i+1. FISH - fd, TECHNIQUE<BR>', so the first row is
// numbered 1. When start and end differ, the row's DT is added after the technique, because the
// header then shows a range. fl already starts with the count, for example '(3 total)<br>'; with
// no rows the page lists only that count.
for (_i = (int) (0); (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i += step20) {
 //BA.debugLineNum = 286;BA.debugLine="c.Position = ii";
_c.setPosition(_i);
 //BA.debugLineNum = 287;BA.debugLine="Dim fd As String";
_fd = "";
 //BA.debugLineNum = 289;BA.debugLine="If statemanager.GetSetting2(\"measure\",\"English\")";
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"measure","English")).equals("English")) { 
 //BA.debugLineNum = 290;BA.debugLine="fd = widgetservice.weightenglish.Get(c.GetString";
_weight = BA.ObjectToString(mostCurrent._widgetservice._weightenglish.Get((int) (Double.parseDouble(_c.GetString("WEIGHT")))));
// WEIGHT and SIZE are read as numeric text; parseDouble followed by the int cast turns '2' or
// '2.0' into key 2 for the widgetservice tables.
_size = BA.ObjectToString(mostCurrent._widgetservice._sizesenglish.Get((int) (Double.parseDouble(_c.GetString("SIZE")))));
_weighttext = mostCurrent._adaptdb._nullif2(mostCurrent.activityBA,_weight,_weight,"Unknown");
_sizetext = mostCurrent._adaptdb._nullif2(mostCurrent.activityBA,_size,_size,"Unknown");
// fd joins the exact weight with ' lb, ' or the table weight text, then the exact length with '
// in' or the table size text, then EVENTTYPE, using adaptdb helpers given the row index i.
_fd = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,mostCurrent._adaptdb._get_col_cursor(mostCurrent.activityBA,_c,"WEIGHTEXACTLB",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),_i)," lb, "),_weighttext+", ")+mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,mostCurrent._adaptdb._get_col_cursor(mostCurrent.activityBA,_c,"LENGTHEXACTIN",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),_i)," in"),_sizetext)+" "+_c.GetString("EVENTTYPE");
 }else {
 //BA.debugLineNum = 293;BA.debugLine="fd = widgetservice.weightmetric.Get(c.GetString(";
_weight = BA.ObjectToString(mostCurrent._widgetservice._weightmetric.Get((int) (Double.parseDouble(_c.GetString("WEIGHT")))));
// Used when the measure setting is anything other than English: the same build with the metric
// tables and the kg and cm columns.
_size = BA.ObjectToString(mostCurrent._widgetservice._sizesmetric.Get((int) (Double.parseDouble(_c.GetString("SIZE")))));
_weighttext = mostCurrent._adaptdb._nullif2(mostCurrent.activityBA,_weight,_weight,"Unknown");
_sizetext = mostCurrent._adaptdb._nullif2(mostCurrent.activityBA,_size,_size,"Unknown");
// After all rows are listed, fl replaces @FISHLIST, and @DATE becomes the single date or 'start to
// end'. The page is then loaded into webview1 and the saved filter map is put back.
_fd = mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,mostCurrent._adaptdb._get_col_cursor(mostCurrent.activityBA,_c,"WEIGHTEXACTKG",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),_i)," kg, "),_weighttext+", ")+mostCurrent._adaptdb._isnull2(mostCurrent.activityBA,mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,mostCurrent._adaptdb._get_col_cursor(mostCurrent.activityBA,_c,"LENGTHEXACTCM",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),_i)," cm"),_sizetext)+" "+_c.GetString("EVENTTYPE");
 };
 //BA.debugLineNum = 297;BA.debugLine="If Regex.Replace(\"-\",btnDateEnd.Text, \"\").Equals(Re";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.Regex.Replace("-",mostCurrent._btndateend.getText(),"").equals(anywheresoftware.b4a.keywords.Common.Regex.Replace("-",mostCurrent._btndatestart.getText(),"")))) { 
 //BA.debugLineNum = 298;BA.debugLine="fl = fl & ii+1 & \". \"&c.GetString(\"FISH\") & \" - \" & fd &";
_fl = _fl+BA.NumberToString(_i+1)+". "+_c.GetString("FISH")+" - "+_fd+", "+mostCurrent._adaptdb._notnullappend(mostCurrent.activityBA,_c.GetString("TECHNIQUE"),", ")+_c.GetString("DT")+"<BR>";
 }else {
 //BA.debugLineNum = 300;BA.debugLine="fl = fl & ii+1 & \". \"&c.GetString(\"FISH\") & \" - \" & fd &";
_fl = _fl+BA.NumberToString(_i+1)+". "+_c.GetString("FISH")+" - "+_fd+", "+_c.GetString("TECHNIQUE")+"<BR>";
 };
 }
};
 //BA.debugLineNum = 303;BA.debugLine="htmlcodemod = htmlcode.Replace(\"@FISHLIST\",fl)";
mostCurrent._htmlcodemod = mostCurrent._htmlcode.replace("@FISHLIST",_fl);
 //BA.debugLineNum = 305;BA.debugLine="If btnDateStart.Text = btnDateEnd.Text Then";
if ((mostCurrent._btndatestart.getText()).equals(mostCurrent._btndateend.getText())) { 
 //BA.debugLineNum = 306;BA.debugLine="htmlcodemod = htmlcodemod.Replace(\"@DATE\",btnDate";
mostCurrent._htmlcodemod = mostCurrent._htmlcodemod.replace("@DATE",mostCurrent._btndatestart.getText());
 }else {
 //BA.debugLineNum = 308;BA.debugLine="htmlcodemod = htmlcodemod.Replace(\"@DATE\",btnDate";
mostCurrent._htmlcodemod = mostCurrent._htmlcodemod.replace("@DATE",mostCurrent._btndatestart.getText()+" to "+mostCurrent._btndateend.getText());
 };
 //BA.debugLineNum = 313;BA.debugLine="webview1.LoadHtml(htmlcodemod)";
mostCurrent._webview1.LoadHtml(mostCurrent._htmlcodemod);
 //BA.debugLineNum = 315;BA.debugLine="adaptdb.dbfilter.FilterMap = tm 'return old filte";
mostCurrent._adaptdb._dbfilter.FilterMap = _tm;
 //BA.debugLineNum = 329;BA.debugLine="End Sub";
return "";
}
}
