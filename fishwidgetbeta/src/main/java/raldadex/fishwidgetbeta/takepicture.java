/*
 * Builds the screen for logging one fish catch and saves it as a single row through adaptdb. The
 * screen has three tabs: details, weather and a location map. It also gathers a GPS fix, weather
 * for that position, and up to four photos from an in-app camera, the system camera app or a
 * content chooser. Android lifecycle callbacks are forwarded by name through processBA to the
 * static underscore handlers, for example "activity_create" to _activity_create, and those
 * handlers reach the live screen through mostCurrent and static flags. Form values are read and
 * written by walking panel views whose tags hold column definitions; the first word of each tag is
 * the column name. Photos are kept in _piclist and copied into the dir/file text fields by
 * _populate_pics, so those fields are what gets saved, restored and counted.
 */
package raldadex.fishwidgetbeta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.jpeg.Jpeg;
import anywheresoftware.b4a.agraham.jpegutils.ExifUtils;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TabHostWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import flm.media.browser.MediaBrowser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.tabhostextras.TabHostExtras;

import xvs.ACL.ACL;

/**
 * The activity and every event handler live in one class. The static handlers work only through
 * mostCurrent, so they rely on it pointing at the live instance when processBA raises an event.
 */
public class takepicture extends Activity implements B4AActivity {
    /**
     * Set false by each onCreate and true by WaitForLayout once the layout reports a non-zero
     * width. A queued WaitForLayout that runs after setup has finished therefore returns at once
     * instead of running afterFirstLayout a second time.
     */
    static boolean afterFirstLayout;
    private static final boolean fullScreen = false;
    private static final boolean includeTitle = true;
    /**
     * Set by onCreate and onResume and cleared by onPause. ResumeMessage and afterFirstLayout
     * compare it with their own instance, so a resume queued for an instance that has since been
     * paused or replaced is dropped.
     */
    public static takepicture mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it if it is still alive and is a different object, so only one instance stays on screen;
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created once per process by the first onCreate, with the handler table loaded from this
     * class. Every event in this file is raised through it.
     */
    public static BA processBA;
    /**
     * True until the first activity_create event has been raised. afterFirstLayout passes it as
     * the firsttime argument and only then sets it false, so a recreated activity sees false.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Becomes true only in a successful _cam_ready. _takepicturebtn_click ignores taps while it is
     * false, so the camera cannot be asked for a picture before its preview has started.
     */
    public static boolean _camready = false;
    /**
     * Set for a new (non-editing) entry on first create, when the fish field may be prefilled. The
     * first time the fish field gains focus the prefilled text is wiped, and any focus change
     * clears the flag, so the wipe happens at most once.
     */
    public static boolean _autopopulated = false;
    /**
     * Raised by the set-location button just before the map activity starts, and lowered on every
     * resume.
     */
    public static boolean _settinglocation = false;
    /**
     * Latitude held as float, paired with _gplon. First create and the clear-location button set
     * both to 400. _update_pos, the set-location button and an accepted picture location overwrite
     * them, and the values are copied into the lat/lon fields when _posupdated is set.
     */
    public static float _gplat = 0f;
    public static float _gplon = 0f;
    public static boolean _flashon = false;
    /**
     * Set after a camera capture or a successful content-chooser copy.
     */
    public static boolean _pictaken = false;
    /**
     * True while the in-app camera overlay is open. If it is still true when the activity resumes,
     * _pic_click runs again to reopen the overlay.
     */
    public static boolean _camopen = false;
    /**
     * Set by the first GPS fix and cleared when GPS is restarted for a new entry. It controls
     * whether saving asks about a missing location and whether the save button is shown on resume.
     */
    public static boolean _gpsacquired = false;
    /**
     * Time of the last GPS fix in ticks. _exif_add_data writes it as the photo's GPS date and time
     * stamps.
     */
    public static long _gpstime = 0L;
    /**
     * Altitude of the last GPS fix, written to the GPSAltitude EXIF tag.
     */
    public static double _gpsalt = 0;
    /**
     * When true, the next resume skips restoring saved panel state and sets it back to false.
     */
    public static boolean _startingfromwell = false;
    /**
     * Name of the text field that last had focus: "fish" or "notes" from the handlers here, or
     * empty. _setfocus uses it to put focus back after a state restore.
     */
    public static String _focusedcontrol = "";
    /**
     * Raised before the content chooser opens, so the resume that follows knows to add the chosen
     * picture. That resume lowers it again.
     */
    public static boolean _choosingpic = false;
    /**
     * Directory that _chooser_result copied the chosen image into. It is read with _picfn on the
     * next resume.
     */
    public static String _picdir = "";
    /**
     * Timestamped file name that _chooser_result gave the copied image.
     */
    public static String _picfn = "";
    /**
     * Whether the custom-technique row is collapsed. _custom_hide and _custom_show check it, so
     * the 60-dip shift of the views below is applied only once per change of state.
     */
    public static boolean _tcustomhidden = false;
    /**
     * Checked in activity_create straight after the database is initialised; when true it is
     * cleared and the application is asked to exit.
     */
    public static boolean _updatedb = false;
    /**
     * Set by _update_pos when a new position arrives from outside the form. Saving or changing tab
     * copies _gplat/_gplon into the lat/lon fields and clears it.
     */
    public static boolean _posupdated = false;
    public static int _current_image = 0;
    /**
     * Result of the last content-chooser request, read by the resume that follows.
     */
    public static boolean _picsuccess = false;
    /**
     * Set when activity_create runs with firsttime false. The following resume then reloads the
     * panel state that _activity_pause saved, and clears the flag.
     */
    public static boolean _recreating = false;
    /**
     * Once the user accepts a location from a photo's EXIF, later photos are no longer asked about
     * location. _datetimefrompic does the same for the date and time.
     */
    public static boolean _gpsfrompic = false;
    public static boolean _datetimefrompic = false;
    /**
     * Option lists for the camera dialogs, created in _process_globals. Each dialog clears and
     * refills its list from the camera before showing it.
     */
    public static List _lstresolution = null;
    public static List _lstfocusmode = null;
    public static List _lstflashmode = null;
    public static List _lstwhitebalance = null;
    public static List _lstfilter = null;
    public static boolean _blnisresolutionchanged = false;
    /**
     * Tracks whether the camera preview is running, so the focus-mode and resolution dialogs stop
     * the preview only when it is on.
     */
    public static boolean _blniscamerainpreview = false;
    /**
     * Last chosen value of each camera option, used to preselect the dialog entry. Resolution is
     * held as "WxH" text, for example "1600x1200".
     */
    public static String _lastresolution = "";
    public static String _lastfocusmode = "";
    public static String _lastflashmode = "";
    public static String _lastwhitebalance = "";
    public static String _lastfilter = "";
    /**
     * Width and height parsed from _lastresolution by _setresolution. _cam_ready applies them only
     * when _reschanged is true.
     */
    public static int _lastresolutionwidth = 0;
    public static int _lastresolutionheight = 0;
    /**
     * Set after the user picks a resolution. Every later _cam_ready then forces that picture size
     * after the camera is re-initialised.
     */
    public static boolean _reschanged = false;
    /**
     * Full path handed to the system camera app as its output file. Each resume reloads it from
     * the "picfilename" setting, so the value survives the process being stopped while the camera
     * app is open.
     */
    public static String _camfile = "";
    /**
     * Copy of the firsttime flag of the latest activity_create.
     */
    public static boolean _startingft = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Null until the first key press, then caches whether an "activity_keypress" handler exists,
     * so the lookup is done once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * GPS wrapper initialised with prefix "gp"; fixes arrive in _gp_locationchanged.
     */
    public GPS _gp = null;
    /**
     * Camera object initialised with prefix "cam" on the picture panel. It raises cam_ready and
     * cam_picturetaken.
     */
    public ACL _cam = null;
    public PanelWrapper _panel1 = null;
    public ButtonWrapper _b = null;
    public PanelWrapper _pnl1 = null;
    public ScrollViewWrapper _sv = null;
    public ScrollViewWrapper _sv2 = null;
    public TabHostWrapper _tabhost1 = null;
    public TabHostExtras _tabbersettings = null;
    public ButtonWrapper _addbtn = null;
    public ButtonWrapper _cancelbtn = null;
    public EditTextWrapper _dir1 = null;
    public EditTextWrapper _eventtype = null;
    public EditTextWrapper _file1 = null;
    public AutoCompleteEditTextWrapper _fish = null;
    public EditTextWrapper _size = null;
    public EditTextWrapper _lat = null;
    public EditTextWrapper _lon = null;
    public SpinnerWrapper _fishchoice = null;
    public LabelWrapper _fishlbl = null;
    public ButtonWrapper _flashbtn = null;
    public LabelWrapper _flashlbl = null;
    public LabelWrapper _hiddenlbl = null;
    public PanelWrapper _line1 = null;
    public PanelWrapper _line2 = null;
    public PanelWrapper _line3 = null;
    public ImageViewWrapper _pic = null;
    public LabelWrapper _picturelbl = null;
    public CompoundButtonWrapper.CheckBoxWrapper _savegps = null;
    public SpinnerWrapper _sizechoice = null;
    public LabelWrapper _sizelbl = null;
    public ButtonWrapper _statsbtn = null;
    public LabelWrapper _titlelbl = null;
    public SpinnerWrapper _typechoice = null;
    public LabelWrapper _typelbl = null;
    public EditTextWrapper _weight = null;
    public SpinnerWrapper _weightchoice = null;
    public Phone.ContentChooser _chooser = null;
    public LabelWrapper _nogpslbl = null;
    public ImageViewWrapper _choosepic = null;
    public LabelWrapper _takepiclbl = null;
    /**
     * Column definitions not backed by any view: STARRED, DT and ID. _get_fields adds them to the
     * table schema, and _get_val_map puts an empty value for each so the caller can fill DT and
     * ID.
     */
    public List _extrafields = null;
    public ButtonWrapper _setlocationbtn = null;
    public ButtonWrapper _clearlocationbtn = null;
    public AutoCompleteEditTextWrapper _technique = null;
    public ButtonWrapper _add_records = null;
    public PanelWrapper _picpanel = null;
    public ButtonWrapper _piccanelbtn = null;
    public PanelWrapper _picpnlholder = null;
    public ImageViewWrapper _takepicturebtn = null;
    public EditTextWrapper _notes = null;
    public Phone _p = null;
    public EditTextWrapper _wbarometerin = null;
    public EditTextWrapper _wbarometermb = null;
    public EditTextWrapper _wtemp = null;
    public SpinnerWrapper _wweathercond = null;
    public EditTextWrapper _wwinddirdegree = null;
    public SpinnerWrapper _wwinddirtext = null;
    public EditTextWrapper _wwindspeed = null;
    public EditTextWrapper _wtempeng = null;
    public EditTextWrapper _wwindspeedeng = null;
    public SpinnerWrapper _moonphase = null;
    public LabelWrapper _barametermblbl = null;
    public LabelWrapper _barometerinlbl = null;
    public LabelWrapper _barometerinunitlbl = null;
    public LabelWrapper _barometermblbl = null;
    public LabelWrapper _degreelbl = null;
    public LabelWrapper _templbl = null;
    public LabelWrapper _weathercondlbl = null;
    public LabelWrapper _weathertoplbl = null;
    public LabelWrapper _winddegreelbl = null;
    public LabelWrapper _winddegreeunitlbl = null;
    public LabelWrapper _winddirtxtlbl = null;
    public LabelWrapper _windspeedlbl = null;
    public LabelWrapper _windunitslbl = null;
    public PanelWrapper _panel2 = null;
    public LabelWrapper _degreeenglbl = null;
    public LabelWrapper _tempenglbl = null;
    public LabelWrapper _windspeedenglbl = null;
    public LabelWrapper _windunitseng = null;
    public PanelWrapper _detailspnl = null;
    public PanelWrapper _weatherpnl = null;
    /**
     * The content panels of the three tabs in tab order: details, weather, map holder.
     * statemanager saves and restores panels in this order, so it must match the tabs.
     */
    public List _pnllist = null;
    public LabelWrapper _moonphaselbl = null;
    public SpinnerWrapper _claritychoice = null;
    public SpinnerWrapper _depthchoice = null;
    public LabelWrapper _claritylbl = null;
    public LabelWrapper _depthlbl = null;
    public EditTextWrapper _lengthexactcm = null;
    public EditTextWrapper _lengthexactin = null;
    public LabelWrapper _lengthunitlbl = null;
    public EditTextWrapper _weightexactkg = null;
    public EditTextWrapper _weightexactlb = null;
    public LabelWrapper _wtunitlbl = null;
    public LabelWrapper _label1 = null;
    public SpinnerWrapper _techniquechoice = null;
    public LabelWrapper _noteslbl = null;
    public ButtonWrapper _datebtn = null;
    public LabelWrapper _datelbl = null;
    public ButtonWrapper _timebtn = null;
    public LabelWrapper _timelbl = null;
    /**
     * Map panel shared with mapmodule. Its curlat and curlon are compared with the lat/lon fields
     * to decide whether _show_map must rebuild it.
     */
    public mapmodule._mappnl _mp = null;
    public PanelWrapper _mappnlholder = null;
    /**
     * Input box used for the map search. While it is visible, the back key hides it instead of
     * leaving the screen.
     */
    public editbox._cinputbox _eb = null;
    public webdialog._wvdialog _wvd = null;
    public ImageViewWrapper _pnlcamera1 = null;
    public ImageViewWrapper _pnlcamera2 = null;
    public ImageViewWrapper _pnlcamera3 = null;
    public ImageViewWrapper _pnlcamera4 = null;
    public EditTextWrapper _dir2 = null;
    public EditTextWrapper _dir3 = null;
    public EditTextWrapper _dir4 = null;
    public EditTextWrapper _file2 = null;
    public EditTextWrapper _file3 = null;
    public EditTextWrapper _file4 = null;
    public picdialog._picvdialog _picvdi = null;
    /**
     * _picdata entries in slot order: index 0 is slot 1. _populate_pics copies it into the four
     * dir/file fields and thumbnails.
     */
    public List _piclist = null;
    public ButtonWrapper _btnclearweather = null;
    public ImageViewWrapper _btnrefreshweather = null;
    public SpinnerWrapper _methodchoice = null;
    public SpinnerWrapper _watertempchoice = null;
    public SpinnerWrapper _currentchoice = null;
    public MediaBrowser _mb = null;
    public IntentWrapper _camintent = null;
    public main _main = null;
    public widgetservice _widgetservice = null;
    public listdb _listdb = null;
    public adaptdb _adaptdb = null;
    public home _home = null;
    public displaymap _displaymap = null;
    public filtermodule _filtermodule = null;
    public statemanager _statemanager = null;
    public imageviewer _imageviewer = null;
    public misc _misc = null;
    public helpmodule _helpmodule = null;
    public weathermodule _weathermodule = null;
    public feedbackmodule _feedbackmodule = null;
    public weathercode _weathercode = null;
    public mapmodule _mapmodule = null;
    public editbox _editbox = null;
    public webdialog _webdialog = null;
    public picdialog _picdialog = null;
    public addfishservice _addfishservice = null;
    public report _report = null;

    /**
     * The first creation in a process builds processBA and its handler table. Later creations
     * finish a paused older instance. The rest of setup waits until the layout has a size, because
     * positions are computed from the screen width and height.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "raldadex.fishwidgetbeta", "takepicture");
            processBA.loadHtSubs(getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                Common.Log("Killing previous instance (takepicture).");
                p.finish();
            }
        }
        mostCurrent = this;
        // Drops the link from the shared process BA to an earlier activity's BA until
        // afterFirstLayout installs the one for this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so the WaitForLayout posted next is not ignored. It polls every 5 ms until the
        // layout has a width.
        afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    /**
     * Runs setup in a fixed order: create the activity BA and wrapper, initialise process globals,
     * then raise "globals" so _globals creates fresh view wrappers on mostCurrent. Only then is
     * activity_create raised, because it uses those wrappers. The resume event follows only if
     * this instance is still the current one.
     */
    private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "raldadex.fishwidgetbeta", "takepicture");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        // Restarts view id numbering at 0 for the layouts that activity_create loads.
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (takepicture) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If onPause or a newer instance ran while setup was waiting, mostCurrent is no longer
        // this instance and the first resume event is skipped.
        if (mostCurrent != null && mostCurrent == this) {
            processBA.setActivityPaused(false);
            Common.Log("** Activity (takepicture) Resume **");
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    /**
     * Collects items added before the menu is built; onCreateOptionsMenu turns them into real menu
     * entries.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Returns false when no items were added, so no options menu is shown. Each entry's click
     * raises "<eventname>_click", with the event name lower-cased.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    /**
     * Returns the class so other modules can name this activity, the way this file uses
     * displaymap.getObject() and widgetservice.getObject().
     */
    public static Class<?> getObject() {
        return takepicture.class;
    }

    /**
     * When a keypress handler exists, its result decides the outcome: true or null consumes the
     * key, false passes it to the default handling. _activity_keypress returns true only for back
     * while the edit box is visible.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same pattern as onKeyDown for the "activity_keyup" event, with the lookup result cached in
     * onKeyUpSubExist.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only replaces the stored intent; no event is raised for it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Does nothing until afterFirstLayout has created _activity. Otherwise it dismisses open
     * message boxes and raises activity_pause with UserClosed equal to isFinishing. It remembers
     * this instance in previousOne only when the activity is not finishing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null) {
            Msgbox.dismiss(true);
            Common.Log("** Activity (takepicture) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    /**
     * On the first resume activityBA is still null, and afterFirstLayout raises the resume event
     * itself. Later resumes post a ResumeMessage, so the event runs from the message queue after
     * this callback returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null while the first layout is pending
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
    }

    /**
     * Forwarded so the wrappers that started other activities, such as the content chooser,
     * receive their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Raises "globals", which runs _globals and gives this instance fresh view and helper
     * wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Runs for every creation. It resets per-screen flags and, the first time, starts GPS for a
     * new entry. It then builds the tabs and buttons, opens the database with columns read from
     * the layout tags, and fills the choice lists. Finally it prefills the fish name, date and
     * time, and either loads the record being edited or applies the trial record limit.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        _reschanged = false;
        _posupdated = false;
        _tcustomhidden = true;
        _startingft = _firsttime;
        // Other handlers change the global date format to the compact timestamp pattern, so it is
        // set back here. The date button text depends on it.
        DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Re-initialised on every create, so fixes reach _gp_locationchanged for the current
        // instance.
        mostCurrent._gp.Initialize("gp");
        if (_firsttime) {
            // Only a new entry counts as autopopulated. When editing, the fish field holds the
            // stored value and must not be wiped on focus.
            if (Common.Not(home._editing)) {
                _autopopulated = true;
            }
            _focusedcontrol = "";
            // Clears the saved screen state for a fresh start. Recreations skip this block and
            // restore the state on resume instead.
            statemanager._resetstate(mostCurrent.activityBA, "TakePicture");
            _camopen = false;
            _flashon = false;
            _pictaken = false;
            _gpsfrompic = false;
            _datetimefrompic = false;
            _recreating = false;
            _settinglocation = false;
            if (!home._editing) {
                _gpsacquired = false;
                // Starts location updates with minimum time 0 and minimum distance 0. The first
                // fix stops them again in _gp_locationchanged.
                mostCurrent._gp.Start(processBA, 0L, 0.0F);
            }
            // Same value that the clear-location button writes, so a first start and a cleared
            // location look alike.
            _gplat = 400.0F;
            _gplon = 400.0F;
        }
        // A scroll view still attached from an earlier create is detached before being
        // re-initialised and added again.
        if (mostCurrent._sv.IsInitialized()) {
            mostCurrent._sv.RemoveView();
        }
        // The inner heights, 900 and 750 dip, match the heights at which the details and weather
        // panels are added below, so each panel scrolls in full.
        mostCurrent._sv.Initialize(mostCurrent.activityBA, Common.DipToCurrent(900));
        mostCurrent._sv2.Initialize(mostCurrent.activityBA, Common.DipToCurrent(750));
        mostCurrent._weatherpnl.Initialize(mostCurrent.activityBA, "");
        mostCurrent._weatherpnl.LoadLayout("weatherentry", mostCurrent.activityBA);
        mostCurrent._mappnlholder.Initialize(mostCurrent.activityBA, "");
        mostCurrent._mappnlholder.setColor(Colors.ARGB(255, 240, 248, 255));
        mostCurrent._detailspnl.Initialize(mostCurrent.activityBA, "");
        mostCurrent._detailspnl.LoadLayout("simplelog", mostCurrent.activityBA);
        mostCurrent._sv.getPanel().AddView(mostCurrent._detailspnl.getObject(), Common.DipToCurrent(2), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(900));
        // Left offset of the weather panel is (100%x - 23dip) / 2 - 148dip. With a 360-pixel width
        // at density 1 that is (360 - 23) / 2 - 148 = 20.5, truncated to 20.
        mostCurrent._sv2.getPanel().AddView(mostCurrent._weatherpnl.getObject(),
                (int) ((Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(23)) / 2.0
                - Common.DipToCurrent(148)), 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.DipToCurrent(750));
        mostCurrent._sv.getPanel().setColor(Colors.ARGB(255, 240, 248, 255));
        mostCurrent._sv2.getPanel().setColor(Colors.ARGB(255, 240, 248, 255));
        _camready = false;
        mostCurrent._pnl1.Initialize(mostCurrent.activityBA, "");
        mostCurrent._pnl1.setColor(Colors.White);
        // The scroll view starts 48 dip down, below the 45-dip "Load Last Entry" button that sits
        // at the top of the same panel.
        mostCurrent._pnl1.AddView(mostCurrent._sv.getObject(), 0, Common.DipToCurrent(48), -1, -1);
        ButtonWrapper _lastentrybtn = new ButtonWrapper();
        _lastentrybtn.Initialize(mostCurrent.activityBA, "BtnLastEntry");
        _lastentrybtn.setText("Load Last Entry");
        // The last-entry button starts at 20 dip and is 100%x - 60dip wide; at 360 pixels and
        // density 1 that is 300 pixels.
        mostCurrent._pnl1.AddView(_lastentrybtn.getObject(), Common.DipToCurrent(20), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(60), Common.DipToCurrent(45));
        misc._format_button(mostCurrent.activityBA, _lastentrybtn);
        // The "tabber" layout provides _tabhost1. Tabs are added in the order Details, Weather,
        // Location, so tab index 2 is the map tab checked on resume and on tab change.
        mostCurrent._activity.LoadLayout("tabber", mostCurrent.activityBA);
        mostCurrent._tabhost1.AddTab2("Details", mostCurrent._pnl1.getObject());
        mostCurrent._tabhost1.AddTab2("Weather", mostCurrent._sv2.getObject());
        mostCurrent._tabhost1.AddTab2("Location", mostCurrent._mappnlholder.getObject());
        mostCurrent._tabhost1.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        // Leaves 48 dip at the bottom for the save and cancel buttons, which sit 46 dip above the
        // bottom edge and are 45 dip high.
        mostCurrent._tabhost1.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(48));
        TabHostExtras.setTabHeight(mostCurrent._tabhost1.getObject(), Common.DipToCurrent(40));
        TabHostExtras.setTabContentViewPadding(mostCurrent._tabhost1.getObject(), 0, 0, 0, 0);
        TabHostExtras.setTabHostPadding(mostCurrent._tabhost1.getObject(), 0, 0, 0, 0);
        mostCurrent._activity.setColor(Colors.White);
        // Filled in the same order as the tabs, which is the order statemanager saves and
        // restores.
        mostCurrent._pnllist.Initialize();
        mostCurrent._pnllist.Add(mostCurrent._sv.getPanel().getObject());
        mostCurrent._pnllist.Add(mostCurrent._sv2.getPanel().getObject());
        mostCurrent._pnllist.Add(mostCurrent._mappnlholder.getObject());
        mostCurrent._nogpslbl.Initialize(mostCurrent.activityBA, "");
        mostCurrent._nogpslbl.setText("Wait for GPS");
        // The "Wait for GPS" label shares the left bottom slot with the save button; it is hidden
        // straight after the buttons are added.
        mostCurrent._activity.AddView(mostCurrent._nogpslbl.getObject(), Common.DipToCurrent(2),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(60),
                Common.PerXToCurrent(49.0F, mostCurrent.activityBA), Common.DipToCurrent(60));
        mostCurrent._addbtn.Initialize(mostCurrent.activityBA, "addbtn");
        mostCurrent._addbtn.setText("+ Save Fish");
        mostCurrent._cancelbtn.Initialize(mostCurrent.activityBA, "cancelbtn");
        mostCurrent._cancelbtn.setText("Cancel");
        // The save button covers 2 dip to 49%x and cancel covers 51%x to 99%x. At 360 pixels
        // cancel starts at 183 and is 356 - 183 = 173 pixels wide.
        mostCurrent._activity.AddView(mostCurrent._addbtn.getObject(), Common.DipToCurrent(2),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(46),
                Common.PerXToCurrent(49.0F, mostCurrent.activityBA), Common.DipToCurrent(45));
        misc._format_button(mostCurrent.activityBA, mostCurrent._addbtn);
        mostCurrent._nogpslbl.setVisible(false);
        // The acquiring title is shown only for a new entry, with no fix yet and GPS turned on.
        if (!home._editing && Common.Not(_gpsacquired) && mostCurrent._gp.getGPSEnabled()) {
            mostCurrent._activity.setTitle("Add a Fish - Acquiring GPS Location");
        }
        // If GPS is off on the device, the save-location box is cleared so saving does not wait
        // for a fix that cannot come.
        if (mostCurrent._savegps.IsInitialized() && Common.Not(mostCurrent._gp.getGPSEnabled())) {
            mostCurrent._savegps.setChecked(false);
        }
        mostCurrent._activity.AddView(mostCurrent._cancelbtn.getObject(),
                Common.PerXToCurrent(51.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(46),
                Common.PerXToCurrent(99.0F, mostCurrent.activityBA)
                - Common.PerXToCurrent(51.0F, mostCurrent.activityBA), Common.DipToCurrent(45));
        misc._format_button(mostCurrent.activityBA, mostCurrent._cancelbtn);
        // _get_fields reads the tags of the details and weather panels, so both layouts must
        // already be loaded here.
        adaptdb._db_init(mostCurrent.activityBA, _get_fields(), "fishing", "fish.db");
        if (_updatedb) {
            _updatedb = false;
            Common.ExitApplication();
        }
        // Fills the spinners from shared lists. It must run before any code below selects spinner
        // entries by index.
        _add_choices();
        // The fish name comes from the list filter when one is set. Otherwise the most recent fish
        // in the table is used.
        if (adaptdb._dbfilter.IsInitialized) {
            if (adaptdb._dbfilter.FilterMap.IsInitialized()) {
                String _fishfilter = String.valueOf(adaptdb._dbfilter.FilterMap.Get("FISH"));
                // String.valueOf turns a missing map value into the text "null", which is why that
                // text is checked along with the "All" filter.
                if (Common.Not(_fishfilter == null) && Common.Not(_fishfilter.equals("null")) && Common.Not(_fishfilter.equals("All"))) {
                    mostCurrent._fish.setText(_fishfilter);
                } else {
                    mostCurrent._fish.setText(adaptdb._get_most_recent(mostCurrent.activityBA, "FISH", "FISHING"));
                }
            }
        }
        // Selects the moon phase that weathercode computes. A name missing from the spinner gives
        // index -1.
        mostCurrent._moonphase.setSelectedIndex(mostCurrent._moonphase.IndexOf(weathercode._moonphase(mostCurrent.activityBA)));
        mostCurrent._timebtn.setText(DateTime.Time(DateTime.getNow()));
        mostCurrent._datebtn.setText(DateTime.Date(DateTime.getNow()));
        // DateTime.Date uses the full "yyyy-MM-dd HH:mm:ss" format set above, so only the part
        // before the first space, the date, is kept on the button.
        if (mostCurrent._datebtn.getText().indexOf(" ") > -1) {
            mostCurrent._datebtn.setText(mostCurrent._datebtn.getText()
                    .substring(0, mostCurrent._datebtn.getText().indexOf(" ")));
        }
        // Editing loads the stored record into the form. A new entry is instead checked against
        // the unfiltered record count.
        if (home._editing) {
            _edit_mode_start();
        } else {
            // the trial version allows at most 8 records
            if (adaptdb._get_record_count_unfiltered(mostCurrent.activityBA, "FISHING") > 7) {
                if (!misc._register_check(mostCurrent.activityBA)) {
                    // Yes opens the unlocker's store page for the marketplace named in
                    // widgetservice._marketplace and closes this screen. No asks the application
                    // to exit.
                    String _c = BA.NumberToString(Common.Msgbox2("You must unlock the this app to add more than 8 fish. Activate now?",
                            "Message", "Yes", "", "No", (Bitmap) Common.Null, mostCurrent.activityBA));
                    if (_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
                        IntentWrapper _av = new IntentWrapper();
                        switch (BA.switchObjectToInt(widgetservice._marketplace, "Amazon", "Google")) {
                            case 0:
                                _av.Initialize("android.intent.action.VIEW",
                                        "http://www.amazon.com/gp/mas/dl/android?p=raldadex.fishwidgetunlockbeta");
                                break;
                            case 1:
                                _av.Initialize("android.intent.action.VIEW",
                                        "market://details?id=raldadex.fishwidgetunlockbeta");
                                break;
                            default:
                                break;
                        }
                        Common.StartActivity(mostCurrent.activityBA, _av.getObject());
                        mostCurrent._activity.Finish();
                    } else {
                        Common.ExitApplication();
                    }
                }
            }
        }
        // The "what's new" page appears on a first create when the stored show date differs from
        // today's date part. After showing, today's date is stored under the version-prefixed key.
        if (widgetservice._shownew && _firsttime) {
            if (!widgetservice._shownewdate.equals(Regex.Split(" ", DateTime.Date(DateTime.getNow()))[0])) {
                webdialog._show(mostCurrent.activityBA, mostCurrent._wvd, mostCurrent._activity,
                        "http://fishlog.example/new" + widgetservice._version + ".html", "What's new?", true, "Close",
                        false, false, true);
                adaptdb._setsetting(mostCurrent.activityBA, widgetservice._version + "shownewdate",
                        DateTime.Date(DateTime.getNow()));
            }
        }
        // Marks a recreation so that the resume that follows restores the saved panels.
        if (!_firsttime) {
            _recreating = true;
        }
        // For unregistered copies, a reminder appears at exactly 4 or 6 saved records. The
        // remaining count is 8 minus the record count: 4 records gives 4 more, 6 gives 2 more.
        // Declining lets the user continue.
        if (Common.Not(misc._register_check(mostCurrent.activityBA))) {
            if (adaptdb._get_record_count_unfiltered(mostCurrent.activityBA, "FISHING") == 4
                    || adaptdb._get_record_count_unfiltered(mostCurrent.activityBA, "FISHING") == 6) {
                String _c = BA.NumberToString(Common.Msgbox2("You can add "
                        + BA.NumberToString(8 - adaptdb._get_record_count_unfiltered(mostCurrent.activityBA, "FISHING"))
                        + " more fish in this trial. Purchase unlocker now?", "Message", "Yes", "", "No",
                        (Bitmap) Common.Null, mostCurrent.activityBA));
                if (_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
                    IntentWrapper _av = new IntentWrapper();
                    switch (BA.switchObjectToInt(widgetservice._marketplace, "Amazon", "Google")) {
                        case 0:
                            _av.Initialize("android.intent.action.VIEW",
                                    "http://www.amazon.com/gp/mas/dl/android?p=raldadex.fishwidgetunlockbeta");
                            break;
                        case 1:
                            _av.Initialize("android.intent.action.VIEW",
                                    "market://details?id=raldadex.fishwidgetunlockbeta");
                            break;
                        default:
                            break;
                    }
                    Common.StartActivity(mostCurrent.activityBA, _av.getObject());
                    mostCurrent._activity.Finish();
                }
            }
        }
        return "";
    }

    /**
     * Back closes the map search box when it is open and consumes the key. Every other key,
     * including back with the box hidden, returns false and gets the default handling.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK && mostCurrent._eb.Visible) {
            editbox._hide(mostCurrent.activityBA, mostCurrent._eb);
            return true;
        }
        return false;
    }

    /**
     * When the system pauses the screen, the tab panels and settings are saved so a later resume
     * with _recreating set can restore them. When the user closes it, the activity is finished
     * instead. In both cases the camera preview is stopped and the camera released.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        if (Common.Not(_userclosed)) {
            statemanager._resetstate(mostCurrent.activityBA, String.valueOf(mostCurrent._activity));
            statemanager._savestatepanels(mostCurrent.activityBA, mostCurrent._activity, "TakePicture",
                    mostCurrent._pnllist);
            statemanager._savesettings(mostCurrent.activityBA);
        } else {
            mostCurrent._activity.Finish();
        }
        mostCurrent._cam.StopPreview();
        mostCurrent._cam.Release();
        return "";
    }

    /**
     * Restores state after a recreation, then rebuilds the picture list from the four dir/file
     * fields. It adds any picture just chosen or returned by the camera app, reopens the camera or
     * map if they were open, and finally redraws the picture slots.
     */
    public static String _activity_resume() throws Exception {
        DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Back from the full map: the next map opens as the catch map again.
        _settinglocation = false;
        // Saved panels are reloaded only for a recreation that was not started with
        // _startingfromwell set; that flag is consumed either way.
        if (Common.Not(_startingfromwell) && _recreating) {
            statemanager._loadstatefile(mostCurrent.activityBA);
            statemanager._restorestatepanels(mostCurrent.activityBA, mostCurrent._activity, "TakePicture", 5,
                    mostCurrent._pnllist);
            _setfocus();
            _recreating = false;
        } else {
            _startingfromwell = false;
        }
        // The save button shows once a fix exists, GPS is off, or an existing record is being
        // edited.
        if (_gpsacquired || Common.Not(mostCurrent._gp.getGPSEnabled()) || home._editing) {
            mostCurrent._addbtn.setVisible(true);
        }
        // The list is rebuilt from the dir/file fields, which may have just been restored. A slot
        // whose thumbnail file is missing is left out, and _populate_pics at the end closes the
        // gap.
        mostCurrent._piclist.Initialize();
        if (File.Exists(mostCurrent._dir1.getText() + "/thumbnails/", mostCurrent._file1.getText())) {
            _add_pic(Common.LoadBitmapSample(mostCurrent._dir1.getText() + "/thumbnails/", mostCurrent._file1.getText(),
                    40, 40), mostCurrent._dir1.getText(), mostCurrent._file1.getText());
        }
        if (File.Exists(mostCurrent._dir2.getText() + "/thumbnails/", mostCurrent._file2.getText())) {
            _add_pic(Common.LoadBitmapSample(mostCurrent._dir2.getText() + "/thumbnails/", mostCurrent._file2.getText(),
                    40, 40), mostCurrent._dir2.getText(), mostCurrent._file2.getText());
        }
        if (File.Exists(mostCurrent._dir3.getText() + "/thumbnails/", mostCurrent._file3.getText())) {
            _add_pic(Common.LoadBitmapSample(mostCurrent._dir3.getText() + "/thumbnails/", mostCurrent._file3.getText(),
                    40, 40), mostCurrent._dir3.getText(), mostCurrent._file3.getText());
        }
        if (File.Exists(mostCurrent._dir4.getText() + "/thumbnails/", mostCurrent._file4.getText())) {
            _add_pic(Common.LoadBitmapSample(mostCurrent._dir4.getText() + "/thumbnails/", mostCurrent._file4.getText(),
                    40, 40), mostCurrent._dir4.getText(), mostCurrent._file4.getText());
        }
        // A successful chooser result is appended after the existing slots. The new picture is
        // then checked for EXIF location and date, which may prompt the user.
        if (_choosingpic) {
            _choosingpic = false;
            if (_picsuccess) {
                _add_pic(Common.LoadBitmapSample(_picdir + "/thumbnails/", _picfn, 40, 40), _picdir, _picfn);
                _pic_check_exif_data(_picdir, _picfn);
            }
        }
        _show_hide_units();
        if (_camopen) {
            _pic_click();
        }
        // If the map tab was showing, the map is rebuilt or kept by _show_map's own change check.
        if (mostCurrent._tabhost1.getCurrentTab() == 2) {
            _show_map("");
        }
        _camfile = statemanager._getsetting2(mostCurrent.activityBA, "picfilename", "");
        Common.Log("camfile " + _camfile);
        Common.Log("takingpic " + statemanager._getsetting2(mostCurrent.activityBA, "takingpic", String.valueOf(false)));
        // The default tick is now minus 300000 ms, five minutes back. A missing setting therefore
        // fails the four-minute (240000 ms) freshness check below.
        String _tick = statemanager._getsetting2(mostCurrent.activityBA, "takingpictick",
                BA.NumberToString(DateTime.getNow() - 300000L));
        Common.Log("takingpictick " + _tick + " now " + BA.NumberToString(DateTime.getNow()));
        if (statemanager._getsetting2(mostCurrent.activityBA, "camapp", "Widget Camera")
                .equals("Android System Camera App")) {
            if (statemanager._getsetting2(mostCurrent.activityBA, "takingpic", String.valueOf(false))
                    .equals(String.valueOf(true))) {
                // only accept a picture from the camera app if it was requested within the last 4 minutes
                if (Double.parseDouble(statemanager._getsetting2(mostCurrent.activityBA, "takingpictick",
                        BA.NumberToString(DateTime.getNow() - 300000L))) > DateTime.getNow() - 240000L) {
                    try {
                        // Splits the stored path after its last slash. For "/a/fishwidget/123.jpg"
                        // the directory is "/a/fishwidget/" and the name "123.jpg".
                        String _camdir = _camfile.substring(0, _camfile.lastIndexOf("/") + 1);
                        String _camfn = _camfile.substring(_camfile.lastIndexOf("/") + 1);
                        // Lets pending UI messages run before the file check, because the camera
                        // app may have just returned.
                        Common.DoEvents();
                        if (File.Exists(_camdir, _camfn)) {
                            // A camera-app picture has no thumbnail yet, so one is made before the
                            // 40x40 sample is loaded from the thumbnails folder.
                            _addcamthumbnail(_camdir, _camfn);
                            Common.DoEvents();
                            _add_pic(Common.LoadBitmapSample(_camdir + "/thumbnails/", _camfn, 40, 40), _camdir, _camfn);
                        } else {
                            Common.ToastMessageShow("No file found from camera.", true);
                        }
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        Common.Log(String.valueOf(e));
                    }
                    // The pending capture is cleared, with the tick set five minutes back, so
                    // later resumes do not import the same file again.
                    statemanager._setsetting(mostCurrent.activityBA, "takingpic", String.valueOf(false));
                    statemanager._setsetting(mostCurrent.activityBA, "takingpictick",
                            BA.NumberToString(DateTime.getNow() - 300000L));
                    statemanager._setsetting(mostCurrent.activityBA, "picfilename", "");
                } else {
                    // The request is older than four minutes, so it is dropped without importing
                    // anything.
                    statemanager._setsetting(mostCurrent.activityBA, "takingpic", String.valueOf(false));
                }
            } else {
                statemanager._setsetting(mostCurrent.activityBA, "takingpic", String.valueOf(false));
            }
        } else {
            statemanager._setsetting(mostCurrent.activityBA, "takingpic", String.valueOf(false));
        }
        // Persists the cleared capture flags before the slots are redrawn.
        statemanager._savesettings(mostCurrent.activityBA);
        _populate_pics();
        return "";
    }

    /**
     * Copies every entry of the second map into the first. A key already present is overwritten,
     * so when details and weather are merged a column in both keeps the weather value.
     */
    public static String _add_all_to_map(Map _m2, Map _m1) throws Exception {
        int _last = _m1.getSize() - 1;
        for (int _x = 0; _x <= _last; _x++) {
            _m2.Put(_m1.GetKeyAt(_x), _m1.GetValueAt(_x));
        }
        return "";
    }

    public static String _add_choices() throws Exception {
        // Fish names and techniques already used in the database, and the techniques set up in
        // main's Settings (the choices table, opened as main opens it), are added to the shared
        // lists once each. Items already there are skipped.
        List _l = adaptdb._get_col_unique(mostCurrent.activityBA, "FISHING", "FISH");
        int _last = _l.getSize() - 1;
        for (int _a = 0; _a <= _last; _a++) {
            if (widgetservice._fishlist.IndexOf(_l.Get(_a)) == -1) {
                widgetservice._fishlist.Add(_l.Get(_a));
            }
        }
        List _l2 = adaptdb._get_col_unique(mostCurrent.activityBA, "FISHING", "TECHNIQUE");
        // The choices table is opened in the same database file with its five text columns before
        // the saved techniques are read from it.
        listdb._db_init(mostCurrent.activityBA, Common.ArrayToList(new String[]{"PLACES TEXT", "TECHNIQUES TEXT",
                "FISHTYPES TEXT", "SIZES TEXT", "WEIGHTS TEXT"}), "choices", "fish.db");
        // The database techniques and the saved ones are concatenated, so the same name can appear
        // twice; the IndexOf check below adds each name once.
        _l2.AddAll(listdb._get_column(mostCurrent.activityBA, "TECHNIQUES"));
        int _last2 = _l2.getSize() - 1;
        for (int _a = 0; _a <= _last2; _a++) {
            if (widgetservice._techniquelist.IndexOf(_l2.Get(_a)) == -1) {
                widgetservice._techniquelist.Add(_l2.Get(_a));
            }
        }
        mostCurrent._fish.SetItems(processBA, widgetservice._fishlist);
        // A missing "measure" setting counts as English: imperial lists and the lb/in exact fields
        // are shown, the kg/cm ones hidden. Any other value switches to the metric set.
        if (statemanager._getsetting2(mostCurrent.activityBA, "measure", "English").equals("English")) {
            mostCurrent._sizechoice.AddAll(widgetservice._sizesenglish);
            mostCurrent._weightchoice.AddAll(widgetservice._weightenglish);
            mostCurrent._depthchoice.AddAll(widgetservice._depthsft);
            mostCurrent._weightexactlb.setVisible(true);
            mostCurrent._wtunitlbl.setText("lb");
            mostCurrent._lengthexactin.setVisible(true);
            mostCurrent._lengthunitlbl.setText("in");
            mostCurrent._weightexactkg.setVisible(false);
            mostCurrent._lengthexactcm.setVisible(false);
            mostCurrent._watertempchoice.AddAll(widgetservice._watertempf);
        } else {
            mostCurrent._sizechoice.AddAll(widgetservice._sizesmetric);
            mostCurrent._weightchoice.AddAll(widgetservice._weightmetric);
            mostCurrent._depthchoice.AddAll(widgetservice._depthsm);
            mostCurrent._weightexactlb.setVisible(false);
            mostCurrent._wtunitlbl.setText("kg");
            mostCurrent._lengthexactin.setVisible(false);
            mostCurrent._lengthunitlbl.setText("cm");
            mostCurrent._weightexactkg.setVisible(true);
            mostCurrent._lengthexactcm.setVisible(true);
            mostCurrent._watertempchoice.AddAll(widgetservice._watertempc);
        }
        mostCurrent._typechoice.AddAll(widgetservice._eventlist);
        mostCurrent._techniquechoice.AddAll(widgetservice._techniquelist);
        mostCurrent._claritychoice.AddAll(widgetservice._clarity);
        mostCurrent._wweathercond.AddAll(widgetservice._weathercond);
        mostCurrent._wwinddirtext.AddAll(widgetservice._windirs);
        mostCurrent._moonphase.AddAll(widgetservice._moonphases);
        // The weather condition, wind direction and moon phase spinners start on their last entry;
        // clearing the weather returns them to it.
        mostCurrent._wweathercond.setSelectedIndex(mostCurrent._wweathercond.getSize() - 1);
        mostCurrent._wwinddirtext.setSelectedIndex(mostCurrent._wwinddirtext.getSize() - 1);
        mostCurrent._moonphase.setSelectedIndex(mostCurrent._moonphase.getSize() - 1);
        mostCurrent._methodchoice.AddAll(widgetservice._methods);
        mostCurrent._currentchoice.AddAll(widgetservice._currents);
        // Size and weight fields store the spinner index, not its text, while event type stores
        // the selected item text. _edit_mode_start parses size and weight back as numbers.
        mostCurrent._size.setText(mostCurrent._sizechoice.getSelectedIndex());
        mostCurrent._eventtype.setText(mostCurrent._typechoice.getSelectedItem());
        mostCurrent._weight.setText(mostCurrent._weightchoice.getSelectedIndex());
        return "";
    }

    /**
     * Appends one slot. The thumbnail directory is derived as dir + "/thumbnails/", matching where
     * thumbnails are written. No limit is checked here; callers remove a picture first when four
     * slots are filled.
     */
    public static String _add_pic(CanvasWrapper.BitmapWrapper _pic, String _dir, String _fn) throws Exception {
        _picdata _p = new _picdata();
        _p.Initialize();
        _p.pic = _pic;
        _p.dir = _dir;
        _p.tndir = _dir + "/thumbnails/";
        _p.fn = _fn;
        if (Common.Not(mostCurrent._piclist.IsInitialized())) {
            mostCurrent._piclist.Initialize();
        }
        mostCurrent._piclist.Add(_p);
        return "";
    }

    /**
     * Saves the current form 200 times, updating the widget count after each insert.
     */
    public static String _add_records_click() throws Exception {
        for (int _f = 0; _f < 200; _f++) {
            adaptdb._add_record(mostCurrent.activityBA, _get_val_map());
            Common.CallSub(mostCurrent.activityBA, widgetservice.getObject(), "update_count");
        }
        return "";
    }

    /**
     * Saving runs in order: an optional warning about a missing fix, copying a position set
     * elsewhere into the lat/lon fields, settling the technique spinner, then collecting the form
     * into a map. Editing updates the record; a new entry is inserted and the app exits.
     */
    public static String _addbtn_click() throws Exception {
        if (mostCurrent._savegps.getChecked() && Common.Not(_gpsacquired)) {
            if (Common.Not(home._editing)) {
                // The negative button is labelled "Wait"; choosing it returns without saving so
                // the fix can still arrive. Edits skip this warning.
                String _c = BA.NumberToString(Common.Msgbox2("GPS location not yet acquired.  Save without location?",
                        "Warning", "Yes", "", "Wait", (Bitmap) Common.Null, mostCurrent.activityBA));
                if (_c.equals(BA.NumberToString(DialogResponse.NEGATIVE))) {
                    return "";
                }
            }
        }
        if (_posupdated) {
            mostCurrent._lat.setText(_gplat);
            mostCurrent._lon.setText(_gplon);
            _posupdated = false;
        }
        if (statemanager._getsetting2(mostCurrent.activityBA, "measure", "English").equals("English")) {
            if (!mostCurrent._weightexactlb.getText().equals("")) {
                _weightexactlb_focuschanged(true);
            }
            if (!mostCurrent._lengthexactin.getText().equals("")) {
                _lengthexactin_focuschanged(true);
            }
        } else {
            if (!mostCurrent._weightexactkg.getText().equals("")) {
                _weightexactkg_focuschanged(true);
            }
            if (!mostCurrent._lengthexactcm.getText().equals("")) {
                _lengthexactcm_focuschanged(true);
            }
        }
        // A typed technique already in the spinner past its first entry is selected. Any other
        // non-empty text is appended and selected, so the stored TECHNIQUE index points at it.
        if (mostCurrent._techniquechoice.IndexOf(mostCurrent._technique.getText()) > 0) {
            mostCurrent._techniquechoice.setSelectedIndex(mostCurrent._techniquechoice.IndexOf(mostCurrent._technique.getText()));
        } else if (!mostCurrent._technique.getText().equals("")) {
            mostCurrent._techniquechoice.Add(mostCurrent._technique.getText());
            mostCurrent._techniquechoice.setSelectedIndex(mostCurrent._techniquechoice.IndexOf(mostCurrent._technique.getText()));
        }
        Map _m = _get_val_map();
        // DT joins the date and time button texts with a space, the same "yyyy-MM-dd HH:mm:ss"
        // shape that _datebtn_click parses and _edit_mode_start splits.
        _m.Put("DT", mostCurrent._datebtn.getText() + " " + mostCurrent._timebtn.getText());
        if (home._editing) {
            // An edit updates the row with the same ID, keeping its star, and only closes this screen.
            // A new entry is added and the whole app exits.
            _m.Put("ID", home._id);
            _m.Remove("STARRED");
            adaptdb._update_record(mostCurrent.activityBA, _m);
            mostCurrent._activity.Finish();
        } else {
            adaptdb._add_record(mostCurrent.activityBA, _m);
            Common.CallSub(mostCurrent.activityBA, widgetservice.getObject(), "update_count");
            // GPS updates are stopped before the application exits.
            mostCurrent._gp.Stop();
            Common.ExitApplication();
        }
        return "";
    }

    /**
     * Writes a JPEG thumbnail at quality 75 into dir + "/thumbnails/" under the same name, from a
     * sample of about 200x200. The thumbnails folder must already exist; _opencamapp creates it
     * with _check_folders before launching the camera.
     */
    public static String _addcamthumbnail(String _dir, String _fn) throws Exception {
        CanvasWrapper.BitmapWrapper _t = new CanvasWrapper.BitmapWrapper();
        _t.InitializeSample(_dir, _fn, 200, 200);
        File.OutputStreamWrapper _out = File.OpenOutput(_dir + "/thumbnails/", _fn, false);
        _t.WriteToStream(_out.getObject(), 75, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
        _out.Close();
        return "";
    }

    /**
     * Empties every weather text field and puts the three weather spinners back on their last
     * entry, the same defaults _add_choices sets.
     */
    public static String _btnclearweather_click() throws Exception {
        mostCurrent._wbarometerin.setText("");
        mostCurrent._wbarometermb.setText("");
        mostCurrent._wtemp.setText("");
        mostCurrent._wwinddirdegree.setText("");
        mostCurrent._wwindspeed.setText("");
        mostCurrent._wtempeng.setText("");
        mostCurrent._wwindspeedeng.setText("");
        mostCurrent._wweathercond.setSelectedIndex(mostCurrent._wweathercond.getSize() - 1);
        mostCurrent._wwinddirtext.setSelectedIndex(mostCurrent._wwinddirtext.getSize() - 1);
        mostCurrent._moonphase.setSelectedIndex(mostCurrent._moonphase.getSize() - 1);
        return "";
    }

    /**
     * The flash list is reloaded from the camera each time. When no mode was picked yet, the
     * camera's current mode is preselected. A negative result from InputList, as on cancel, leaves
     * the mode unchanged.
     */
    public static String _btnflash_click() throws Exception {
        _lstflashmode.Clear();
        _lstflashmode.AddAll((List) AbsObjectWrapper.ConvertToWrapper(new List(),
                mostCurrent._cam.getSupportedFlashMode()));
        if (_lastflashmode.length() == 0) {
            _lastflashmode = mostCurrent._cam.getCurrentFlashMode();
        }
        int _flashm = Common.InputList(_lstflashmode, "Flash Mode", _lstflashmode.IndexOf(_lastflashmode),
                mostCurrent.activityBA);
        if (_flashm > -1) {
            _lastflashmode = String.valueOf(_lstflashmode.Get(_flashm));
            _setflashmode();
        }
        return "";
    }

    /**
     * The preview is stopped while the focus list is shown and restarted afterwards, whether or
     * not a mode was chosen.
     */
    public static String _btnfocusmode_click() throws Exception {
        _lstfocusmode.Clear();
        _lstfocusmode.AddAll((List) AbsObjectWrapper.ConvertToWrapper(new List(),
                mostCurrent._cam.getSupportedFocusMode()));
        if (_lastfocusmode.length() == 0) {
            _lastfocusmode = mostCurrent._cam.getCurrentFocusMode();
        }
        if (_blniscamerainpreview) {
            mostCurrent._cam.StopPreview();
        }
        _blniscamerainpreview = false;
        int _fmode = Common.InputList(_lstfocusmode, "Focus Mode", _lstfocusmode.IndexOf(_lastfocusmode),
                mostCurrent.activityBA);
        if (_fmode > -1) {
            _lastfocusmode = String.valueOf(_lstfocusmode.Get(_fmode));
            _setfocusmode();
        }
        mostCurrent._cam.StartPreview();
        _blniscamerainpreview = true;
        return "";
    }

    /**
     * Fills the form from the most recently saved record. Spinner columns hold indexes, so each
     * value goes through _isnull2 with "0" as fallback and is parsed. A stored METHOD of "2"
     * selects index 2; a missing one selects index 0.
     */
    public static String _btnlastentry_click() throws Exception {
        mostCurrent._fish.setText(adaptdb._get_most_recent(mostCurrent.activityBA, "FISH", "FISHING"));
        mostCurrent._eventtype.setText(adaptdb._get_most_recent(mostCurrent.activityBA, "EVENTTYPE", "FISHING"));
        mostCurrent._typechoice.setSelectedIndex((int) Double.parseDouble(adaptdb._isnull2(mostCurrent.activityBA,
                BA.NumberToString(mostCurrent._typechoice.IndexOf(mostCurrent._eventtype.getText())),
                BA.NumberToString(0))));
        mostCurrent._technique.setText(adaptdb._get_most_recent(mostCurrent.activityBA, "TECHNIQUE", "FISHING"));
        mostCurrent._techniquechoice.setSelectedIndex((int) Double.parseDouble(adaptdb._isnull2(mostCurrent.activityBA,
                BA.NumberToString(mostCurrent._techniquechoice.IndexOf(mostCurrent._technique.getText())),
                BA.NumberToString(0))));
        mostCurrent._methodchoice.setSelectedIndex((int) Double.parseDouble(adaptdb._isnull2(mostCurrent.activityBA,
                adaptdb._get_most_recent(mostCurrent.activityBA, "METHOD", "FISHING"), BA.NumberToString(0))));
        mostCurrent._depthchoice.setSelectedIndex((int) Double.parseDouble(adaptdb._isnull2(mostCurrent.activityBA,
                adaptdb._get_most_recent(mostCurrent.activityBA, "DEPTH", "FISHING"), BA.NumberToString(0))));
        mostCurrent._claritychoice.setSelectedIndex((int) Double.parseDouble(adaptdb._isnull2(mostCurrent.activityBA,
                adaptdb._get_most_recent(mostCurrent.activityBA, "CLARITY", "FISHING"), BA.NumberToString(0))));
        mostCurrent._watertempchoice.setSelectedIndex((int) Double.parseDouble(adaptdb._isnull2(mostCurrent.activityBA,
                adaptdb._get_most_recent(mostCurrent.activityBA, "WATERTEMP", "FISHING"), BA.NumberToString(0))));
        mostCurrent._currentchoice.setSelectedIndex((int) Double.parseDouble(adaptdb._isnull2(mostCurrent.activityBA,
                adaptdb._get_most_recent(mostCurrent.activityBA, "CURRENT", "FISHING"), BA.NumberToString(0))));
        return "";
    }

    /**
     * Weather can be fetched only for a recorded position. The old values are cleared first, then
     * weathercode starts the requests whose replies arrive in the httpclient1 handlers.
     */
    public static String _btnrefreshweather_click() throws Exception {
        if (!mostCurrent._lat.getText().equals("")) {
            _btnclearweather_click();
            weathercode._lat = mostCurrent._lat.getText();
            weathercode._lon = mostCurrent._lon.getText();
            weathercode._init(mostCurrent.activityBA, false, false, false);
        } else {
            Common.ToastMessageShow("No location set for fish", true);
        }
        return "";
    }

    /**
     * Lists every supported picture size as "WxH" and preselects the camera's current size.
     * Picking one stops the preview, parses the size and re-initialises the camera. _cam_ready
     * then applies the size because _reschanged is set.
     */
    public static String _btnresolution_click() throws Exception {
        _lstresolution.Clear();
        int _last = mostCurrent._cam.getSupportedPictureSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            _lstresolution.Add(BA.NumberToString(mostCurrent._cam.getSupportedPictureSizeWidth(_i)) + "x"
                    + BA.NumberToString(mostCurrent._cam.getSupportedPictureSizeHeight(_i)));
            if (mostCurrent._cam.getCurrentPictureSizeWidth() == mostCurrent._cam.getSupportedPictureSizeWidth(_i)
                    && mostCurrent._cam.getCurrentPictureSizeHeight()
                    == mostCurrent._cam.getSupportedPictureSizeHeight(_i)) {
                _lastresolution = String.valueOf(_lstresolution.Get(_i));
            }
        }
        int _resolutionm = Common.InputList(_lstresolution, "Resolution", _lstresolution.IndexOf(_lastresolution),
                mostCurrent.activityBA);
        if (_resolutionm > -1) {
            _lastresolution = String.valueOf(_lstresolution.Get(_resolutionm));
            if (_blniscamerainpreview) {
                mostCurrent._cam.StopPreview();
            }
            _setresolution();
            mostCurrent._cam.Release();
            _blnisresolutionchanged = false;
            _reschanged = true;
            mostCurrent._cam.Initialize(mostCurrent.activityBA, mostCurrent._picpanel.getObject(), "cam");
        }
        return "";
    }

    /**
     * Saves the captured JPEG into the fishwidget folder under a timestamp name and writes EXIF
     * data. It then copies the file to the DCIM folder, makes a thumbnail, fixes orientation in
     * portrait, and adds the picture as the next slot.
     */
    public static String _cam_picturetaken(byte[] _data) throws Exception {
        CanvasWrapper.BitmapWrapper _t = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
        mostCurrent._cam.FlashOff();
        _blniscamerainpreview = false;
        mostCurrent._picpnlholder.RemoveView();
        Common.DoEvents();
        _check_folders();
        // The compact pattern yyyyMMddHHmmssSSS gives a 17-digit name that changes every
        // millisecond. The global format stays changed; _activity_resume and _datebtn_click set
        // their own format again before use.
        DateTime.setDateFormat("yyyyMMddHHmmssSSS");
        String _fn = DateTime.Date(DateTime.getNow());
        File.OutputStreamWrapper _out = File.OpenOutput(File.getDirRootExternal() + "/fishwidget/", _fn + ".jpg",
                false);
        _out.WriteBytes(_data, 0, _data.length);
        _out.Close();
        String _fdir = File.getDirRootExternal() + "/fishwidget/";
        String _jpgname = _fn + ".jpg";
        // EXIF is written before the DCIM copy, so both copies carry the location and date tags.
        _exif_add_data(_fdir, _jpgname);
        // A failed DCIM copy only shows a message; the copy in the fishwidget folder is still
        // used.
        try {
            File.Copy(_fdir, _jpgname, File.getDirRootExternal() + "/DCIM/fishwidget/", _jpgname);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow("Unable to save to camera folder", true);
        }
        _t.InitializeSample(_fdir, _jpgname, 200, 200);
        File.OutputStreamWrapper _thumbout = File.OpenOutput(File.getDirRootExternal() + "/fishwidget/thumbnails/",
                _fn + ".jpg", false);
        _t.WriteToStream(_thumbout.getObject(), 75, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
        _thumbout.Close();
        // Portrait means the screen is taller than wide. Both full images get the rotation EXIF
        // tag. The thumbnail is a re-encoded bitmap without that tag, so its pixels are rotated
        // instead.
        if (Common.PerYToCurrent(100.0F, mostCurrent.activityBA) > Common.PerXToCurrent(100.0F, mostCurrent.activityBA)) {
            _rotate_exif(_fdir, _jpgname);
            _rotate_exif(File.getDirRootExternal() + "/DCIM/fishwidget/", _jpgname);
            _rotate_and_save(File.getDirRootExternal() + "/fishwidget/thumbnails/", _fn + ".jpg");
        }
        // The slot keeps a 40x40 sample of the thumbnail, which _populate_pics uses for slots 2 to
        // 4.
        _t.InitializeSample(File.getDirRootExternal() + "/fishwidget/thumbnails/", _jpgname, 40, 40);
        _bmp.InitializeSample(File.getDirRootExternal() + "/fishwidget/thumbnails/", _jpgname, Common.DipToCurrent(100),
                Common.DipToCurrent(100));
        _add_pic(_t, _fdir, _jpgname);
        _populate_pics();
        if (_gpsacquired && mostCurrent._savegps.getChecked()) {
            mostCurrent._addbtn.setVisible(true);
        }
        if (Common.Not(mostCurrent._savegps.getChecked()) || Common.Not(mostCurrent._gp.getGPSEnabled()) || home._editing) {
            mostCurrent._addbtn.setVisible(true);
        }
        mostCurrent._pic.setVisible(true);
        mostCurrent._pic.setEnabled(true);
        // Marks the capture done and the camera closed, then hides the "Saving picture..." dialog
        // opened by _takepicturebtn_click.
        _pictaken = true;
        _camopen = false;
        mostCurrent._addbtn.setVisible(true);
        Common.ProgressDialogHide();
        return "";
    }

    /**
     * On success the camera orientation follows the screen shape, a size chosen by the user is
     * reapplied, and the preview starts, which enables the shutter button. On failure a message is
     * shown and the camera overlay is removed if it exists.
     */
    public static String _cam_ready(boolean _success) throws Exception {
        if (_success) {
            if (Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                    > Common.PerXToCurrent(100.0F, mostCurrent.activityBA)) {
                mostCurrent._cam.OriPortrait();
            } else {
                mostCurrent._cam.OriLandscape();
            }
            if (_reschanged) {
                mostCurrent._cam.PictureSize(_lastresolutionwidth, _lastresolutionheight);
            }
            mostCurrent._cam.StartPreview();
            _blniscamerainpreview = true;
            _camready = true;
        } else {
            Common.Msgbox("Could not initialize camera.", "Message", mostCurrent.activityBA);
            _blniscamerainpreview = false;
            if (mostCurrent._picpnlholder.IsInitialized()) {
                mostCurrent._picpnlholder.RemoveView();
            }
        }
        return "";
    }

    /**
     * Discards the form. The widget count is refreshed and GPS stopped; an edit only closes this
     * screen, while a new entry exits the application.
     */
    public static String _cancelbtn_click() throws Exception {
        _posupdated = false;
        Common.CallSub(mostCurrent.activityBA, widgetservice.getObject(), "update_count");
        mostCurrent._gp.Stop();
        if (home._editing) {
            mostCurrent._activity.Finish();
        } else {
            Common.ExitApplication();
        }
        return "";
    }

    /**
     * Each folder is created in its own try block, so one failure does not stop the others. Errors
     * are only recorded.
     */
    public static String _check_folders() throws Exception {
        try {
            File.MakeDir(File.getDirRootExternal(), "fishwidget/");
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        try {
            File.MakeDir(File.getDirRootExternal(), "fishwidget/thumbnails");
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        try {
            File.MakeDir(File.getDirRootExternal(), "DCIM/fishwidget");
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Reports a connection when the "wifi_on" system setting is "1" or the mobile data state is
     * "CONNECTED".
     */
    public static boolean _checkconnection() throws Exception {
        mostCurrent._p = new Phone();
        boolean _conaval = Phone.GetDataState().equals("CONNECTED");
        return Phone.GetSettings("wifi_on").equals(BA.NumberToString(1)) ? true : _conaval;
    }

    /**
     * When all four slots are filled, the user first picks a picture to replace. It is deleted
     * before the chooser opens, and cancelling stops without opening the chooser.
     */
    public static String _choosepic_click() throws Exception {
        if (_piccount() == 4) {
            String _c = picdialog._show(mostCurrent.activityBA, mostCurrent._picvdi, mostCurrent._activity,
                    "Choose Pic to Replace", mostCurrent._piclist, "Cancel", true);
            if (!_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
                return "";
            }
            _remove_pic(mostCurrent._picvdi.PicChoice);
        }
        _choosingpic = true;
        mostCurrent._chooser.Initialize("chooser");
        mostCurrent._chooser.Show(processBA, "image/*", "Choose image");
        return "";
    }

    public static String _chooser_result(boolean _success, String _dir, String _filename) throws Exception {
        // The resume check reads it after a chooser result.
        _picsuccess = _success;
        // The chosen file is copied into the fishwidget folder under a timestamp name, copied
        // again to the DCIM folder, and given a 200-pixel thumbnail. The next resume adds it as a
        // slot.
        if (_success) {
            _check_folders();
            DateTime.setDateFormat("yyyyMMddHHmmssSSS");
            String _fn = DateTime.Date(DateTime.getNow());
            try {
                File.Copy(_dir, _filename, File.getDirRootExternal() + "/fishwidget/", _fn + ".jpg");
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            _picfn = _fn + ".jpg";
            _picdir = File.getDirRootExternal() + "/fishwidget/";
            try {
                File.Copy(_picdir, _picfn, File.getDirRootExternal() + "/DCIM/fishwidget/", _picfn);
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.ToastMessageShow("Unable to save to camera folder", true);
            }
            CanvasWrapper.BitmapWrapper _t = new CanvasWrapper.BitmapWrapper();
            _t.InitializeSample(_picdir, _picfn, 200, 200);
            File.OutputStreamWrapper _out = File.OpenOutput(File.getDirRootExternal() + "/fishwidget/thumbnails/",
                    _picfn, false);
            _t.WriteToStream(_out.getObject(), 75, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            _out.Close();
            _pictaken = true;
        } else {
            Common.ToastMessageShow("No image selected", true);
        }
        return "";
    }

    /**
     * Forwards the tapped button's tag to the edit box. For the "Positive" button, the map is
     * searched with the text entered.
     */
    public static String _cinputboxbtn_click() throws Exception {
        mostCurrent._b = new ButtonWrapper();
        mostCurrent._b.setObject((Button) Common.Sender(mostCurrent.activityBA));
        editbox._button_click(mostCurrent.activityBA, String.valueOf(mostCurrent._b.getTag()), mostCurrent._eb,
                mostCurrent._activity);
        if (mostCurrent._b.getTag().equals("Positive")) {
            _show_map(mostCurrent._eb.Result);
        }
        return "";
    }

    /**
     * Blanks all four picture file and directory fields.
     */
    public static String _clear_pic_fields() throws Exception {
        mostCurrent._file1.setText("");
        mostCurrent._dir1.setText("");
        mostCurrent._file2.setText("");
        mostCurrent._dir2.setText("");
        mostCurrent._file3.setText("");
        mostCurrent._dir3.setText("");
        mostCurrent._file4.setText("");
        mostCurrent._dir4.setText("");
        return "";
    }

    public static String _clearfocus() throws Exception {
        _focusedcontrol = "";
        return "";
    }

    /**
     * Empties the lat/lon fields and sets the held position back to 400, the value used on first
     * create.
     */
    public static String _clearlocationbtn_click() throws Exception {
        mostCurrent._lat.setText("");
        mostCurrent._lon.setText("");
        _gplat = 400.0F;
        _gplon = 400.0F;
        return "";
    }

    public static String _close_activity() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Collapses the custom-technique row. Every view below the technique field moves up 60 dip,
     * and both panels are resized to end below the lowest view. If that view has its top at 700
     * pixels and is 50 pixels high, panel1 becomes 760 and panel2 757.
     */
    public static String _custom_hide() throws Exception {
        if (Common.Not(_tcustomhidden)) {
            int _junctiony = mostCurrent._technique.getTop();
            int _last = mostCurrent._detailspnl.getNumberOfViews() - 1;
            int _lowestheight = 0;
            int _lowesttop = 0;
            for (int _x = 0; _x <= _last; _x++) {
                ConcreteViewWrapper _v = mostCurrent._detailspnl.GetView(_x);
                // move every view below the technique field up by its row height
                if (_v.getTop() > _junctiony) {
                    _v.setTop(_v.getTop() - Common.DipToCurrent(60));
                }
                // The lowest view is found from the tops after the shift, so the panel heights fit
                // the new layout.
                if (_v.getTop() > _lowesttop) {
                    _lowesttop = _v.getTop();
                    _lowestheight = _v.getHeight();
                }
            }
            mostCurrent._label1.setVisible(false);
            mostCurrent._technique.setVisible(false);
            mostCurrent._panel1.setHeight(_lowesttop + _lowestheight + Common.DipToCurrent(10));
            mostCurrent._panel2.setHeight(_lowesttop + _lowestheight + Common.DipToCurrent(7));
            _tcustomhidden = true;
        }
        return "";
    }

    /**
     * Mirror of _custom_hide. The views below the technique field move down 60 dip, the label and
     * field are shown, and the panel heights are recomputed from the new lowest view.
     */
    public static String _custom_show() throws Exception {
        if (_tcustomhidden) {
            int _junctiony = mostCurrent._technique.getTop();
            int _last = mostCurrent._detailspnl.getNumberOfViews() - 1;
            int _lowestheight = 0;
            int _lowesttop = 0;
            for (int _x = 0; _x <= _last; _x++) {
                ConcreteViewWrapper _v = mostCurrent._detailspnl.GetView(_x);
                // move every view below the technique field down to make room for it
                if (_v.getTop() > _junctiony) {
                    _v.setTop(_v.getTop() + Common.DipToCurrent(60));
                }
                if (_v.getTop() > _lowesttop) {
                    _lowesttop = _v.getTop();
                    _lowestheight = _v.getHeight();
                }
            }
            mostCurrent._label1.setVisible(true);
            mostCurrent._technique.setVisible(true);
            mostCurrent._panel1.setHeight(_lowesttop + _lowestheight + Common.DipToCurrent(10));
            mostCurrent._panel2.setHeight(_lowesttop + _lowestheight + Common.DipToCurrent(7));
            _tcustomhidden = false;
        }
        return "";
    }

    /**
     * Preloads the dialog with the day, month and year parsed from the date and time buttons using
     * the full format. The chosen date is cut back to its date part. Weather values are cleared
     * when the date really changed.
     */
    public static String _datebtn_click() throws Exception {
        InputDialog.DateDialog _d = new InputDialog.DateDialog();
        DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
        _d.setDayOfMonth(DateTime.GetDayOfMonth(DateTime.DateParse(mostCurrent._datebtn.getText() + " "
                + mostCurrent._timebtn.getText())));
        _d.setMonth(DateTime.GetMonth(DateTime.DateParse(mostCurrent._datebtn.getText() + " "
                + mostCurrent._timebtn.getText())));
        _d.setYear(DateTime.GetYear(DateTime.DateParse(mostCurrent._datebtn.getText() + " "
                + mostCurrent._timebtn.getText())));
        String _c = BA.NumberToString(_d.Show("Set event date", "Set Date", "OK", "", "Cancel",
                mostCurrent.activityBA, (Bitmap) Common.Null));
        if (_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
            String _olddate = mostCurrent._datebtn.getText();
            mostCurrent._datebtn.setText(DateTime.Date(_d.getDateTicks()));
            mostCurrent._datebtn.setText(mostCurrent._datebtn.getText()
                    .substring(0, mostCurrent._datebtn.getText().indexOf(" ")));
            // weather data belongs to the old date
            if (Common.Not(_olddate.equals(mostCurrent._datebtn.getText()))) {
                _btnclearweather_click();
            }
        }
        return "";
    }

    /**
     * Loads the record whose ID is home._id and fills both panels by their column tags. It then
     * selects the spinners from the stored indexes and text, splits DT into the date and time
     * buttons, and rebuilds the picture slots from the stored directories and file names.
     */
    public static String _edit_mode_start() throws Exception {
        mostCurrent._savegps.setVisible(false);
        Map _m = adaptdb._get_record(mostCurrent.activityBA, "ID", BA.NumberToString(home._id));
        _show_hide_units();
        _fill_pnl(mostCurrent._detailspnl, _m);
        _fill_pnl(mostCurrent._weatherpnl, _m);
        // Size and weight are stored as spinner indexes, so the text is parsed; "3" selects index
        // 3.
        mostCurrent._sizechoice.setSelectedIndex((int) Double.parseDouble(mostCurrent._size.getText()));
        mostCurrent._typechoice.setSelectedIndex(mostCurrent._typechoice.IndexOf(mostCurrent._eventtype.getText()));
        mostCurrent._weightchoice.setSelectedIndex((int) Double.parseDouble(mostCurrent._weight.getText()));
        if (mostCurrent._techniquechoice.IndexOf(mostCurrent._technique.getText()) > 0) {
            mostCurrent._techniquechoice.setSelectedIndex(mostCurrent._techniquechoice.IndexOf(mostCurrent._technique.getText()));
        } else if (!mostCurrent._technique.getText().equals("")) {
            mostCurrent._techniquechoice.Add(mostCurrent._technique.getText());
            mostCurrent._techniquechoice.setSelectedIndex(mostCurrent._techniquechoice.IndexOf(mostCurrent._technique.getText()));
        }
        String _str2p = String.valueOf(_m.Get("DT"));
        // DT is split at its first space: the date part goes to the date button and the rest, the
        // time, to the time button.
        mostCurrent._datebtn.setText(_str2p.substring(0, _str2p.indexOf(" ")));
        mostCurrent._timebtn.setText(_str2p.substring(_str2p.indexOf(" ") + 1));
        mostCurrent._piclist.Initialize();
        if (File.Exists(mostCurrent._dir1.getText() + "/thumbnails/", mostCurrent._file1.getText())) {
            _add_pic(Common.LoadBitmapSample(mostCurrent._dir1.getText() + "/thumbnails/", mostCurrent._file1.getText(),
                    40, 40), mostCurrent._dir1.getText(), mostCurrent._file1.getText());
        }
        if (File.Exists(mostCurrent._dir2.getText() + "/thumbnails/", mostCurrent._file2.getText())) {
            _add_pic(Common.LoadBitmapSample(mostCurrent._dir2.getText() + "/thumbnails/", mostCurrent._file2.getText(),
                    40, 40), mostCurrent._dir2.getText(), mostCurrent._file2.getText());
        }
        if (File.Exists(mostCurrent._dir3.getText() + "/thumbnails/", mostCurrent._file3.getText())) {
            _add_pic(Common.LoadBitmapSample(mostCurrent._dir3.getText() + "/thumbnails/", mostCurrent._file3.getText(),
                    40, 40), mostCurrent._dir3.getText(), mostCurrent._file3.getText());
        }
        if (File.Exists(mostCurrent._dir4.getText() + "/thumbnails/", mostCurrent._file4.getText())) {
            _add_pic(Common.LoadBitmapSample(mostCurrent._dir4.getText() + "/thumbnails/", mostCurrent._file4.getText(),
                    40, 40), mostCurrent._dir4.getText(), mostCurrent._file4.getText());
        }
        _populate_pics();
        mostCurrent._nogpslbl.setVisible(false);
        return "";
    }

    /**
     * Writes EXIF tags into an existing picture file; nothing happens if the file is missing. GPS
     * tags are written only when both lat and lon fields are filled. The date tags always come
     * from the date and time buttons.
     */
    public static String _exif_add_data(String _dir, String _fn) throws Exception {
        ExifUtils _ex = new ExifUtils();
        if (File.Exists(_dir, _fn)) {
            _ex.Initialize(_dir, _fn);
            if (!mostCurrent._lat.getText().equals("") && !mostCurrent._lon.getText().equals("")) {
                float _lat = (float) Double.parseDouble(mostCurrent._lat.getText());
                float _lon = (float) Double.parseDouble(mostCurrent._lon.getText());
                // The hemisphere goes into the Ref tags and the absolute value into the coordinate
                // tags. A latitude of -33.5 is written as "S" with 33.5, and a longitude of 151.2
                // as "E" with 151.2.
                if (_lat < 0.0F) {
                    _ex.setAttribute("GPSLatitudeRef", "S");
                } else {
                    _ex.setAttribute("GPSLatitudeRef", "N");
                }
                if (_lon < 0.0F) {
                    _ex.setAttribute("GPSLongitudeRef", "W");
                } else {
                    _ex.setAttribute("GPSLongitudeRef", "E");
                }
                float _abslat = _lat < 0.0F ? 0.0F - _lat : _lat;
                float _abslon = _lon < 0.0F ? 0.0F - _lon : _lon;
                _ex.setAttribute("GPSLatitude", misc._gpstoexif(mostCurrent.activityBA, _abslat));
                _ex.setAttribute("GPSLongitude", misc._gpstoexif(mostCurrent.activityBA, _abslon));
                // EXIF dates use colons, so "2-3-4" style dates become "2:3:4". The GPS stamp
                // comes from the time of the last fix, written as year:month:day whatever date
                // format is set; that format is restored after it.
                String _datehold = DateTime.getDateFormat();
                DateTime.setDateFormat("yyyy-MM-dd");
                _ex.setAttribute("GPSDateStamp", DateTime.Date(_gpstime).replace("-", ":"));
                DateTime.setDateFormat(_datehold);
                _ex.setAttribute("GPSTimeStamp", DateTime.Time(_gpstime));
                _ex.setAttribute("GPSAltitude", BA.NumberToString(_gpsalt));
            }
            _ex.setAttribute("ModifyDate", mostCurrent._datebtn.getText().replace("-", ":"));
            _ex.setAttribute("DateTime",
                    mostCurrent._datebtn.getText().replace("-", ":") + " " + mostCurrent._timebtn.getText());
            _ex.setAttribute("CreateDate",
                    mostCurrent._datebtn.getText().replace("-", ":") + " " + mostCurrent._timebtn.getText());
            _ex.setAttribute("DateTimeOriginal",
                    mostCurrent._datebtn.getText().replace("-", ":") + " " + mostCurrent._timebtn.getText());
            _ex.setAttribute("DateTime",
                    mostCurrent._datebtn.getText().replace("-", ":") + " " + mostCurrent._timebtn.getText());
            _ex.saveAttributes();
        }
        return "";
    }

    /**
     * Writes a record map into every text, auto-complete or spinner view of the panel whose tag is
     * not empty. Text views receive the column value. Spinners receive it as a numeric index. A
     * value that fails, such as a missing key or a non-number for a spinner, is recorded and that
     * view is left as it was.
     */
    public static String _fill_pnl(PanelWrapper _p, Map _m) throws Exception {
        int _last = _p.getNumberOfViews() - 1;
        for (int _y = 0; _y <= _last; _y++) {
            if (Common.GetType(_p.GetView(_y).getObject()).equals("android.widget.EditText")
                    || Common.GetType(_p.GetView(_y).getObject()).equals("android.widget.AutoCompleteTextView")
                    || Common.GetType(_p.GetView(_y).getObject())
                    .equals("anywheresoftware.b4a.objects.SpinnerWrapper$B4ASpinner")) {
                String _collect = String.valueOf(_p.GetView(_y).getTag());
                if (_collect.length() > 0) {
                    // the tag holds the column definition; its first word is the column name
                    String _column = _collect.substring(0, _collect.indexOf(" "));
                    if (Common.Not(Common.GetType(_p.GetView(_y).getObject())
                            .equals("anywheresoftware.b4a.objects.SpinnerWrapper$B4ASpinner"))) {
                        EditTextWrapper _e = new EditTextWrapper();
                        _e.Initialize(mostCurrent.activityBA, "");
                        _e.setObject((EditText) _p.GetView(_y).getObject());
                        try {
                            _e.setText(_m.Get(_column));
                        } catch (Exception e) {
                            processBA.setLastException(e);
                        }
                    } else {
                        SpinnerWrapper _s = new SpinnerWrapper();
                        _s.Initialize(mostCurrent.activityBA, "");
                        _s.setObject((SpinnerWrapper.B4ASpinner) _p.GetView(_y).getObject());
                        try {
                            _s.setSelectedIndex((int) BA.ObjectToNumber(_m.Get(_column)));
                        } catch (Exception e) {
                            processBA.setLastException(e);
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Copies the fetched weather into both the imperial and metric fields, whichever set is
     * visible. The condition text has trailing spaces trimmed before lookup, and an unknown
     * condition selects the last entry.
     */
    public static String _fill_weather() throws Exception {
        _show_hide_units();
        mostCurrent._wbarometerin.setText(weathercode._currentweather.barometerin);
        mostCurrent._wbarometermb.setText(weathercode._currentweather.barometer);
        mostCurrent._wtempeng.setText(weathercode._currentweather.tempf);
        mostCurrent._wwindspeedeng.setText(weathercode._currentweather.windspeedmph);
        mostCurrent._wtemp.setText(weathercode._currentweather.tempc);
        mostCurrent._wwindspeed.setText(weathercode._currentweather.windspeedkm);
        if (mostCurrent._wweathercond.IndexOf(_rtrimspaces(weathercode._currentweather.description)) > -1) {
            mostCurrent._wweathercond.setSelectedIndex(mostCurrent._wweathercond.IndexOf(_rtrimspaces(weathercode._currentweather.description)));
        } else {
            mostCurrent._wweathercond.setSelectedIndex(mostCurrent._wweathercond.getSize() - 1);
        }
        mostCurrent._wwinddirdegree.setText(weathercode._currentweather.windir);
        mostCurrent._wwinddirtext.setSelectedIndex(mostCurrent._wwinddirtext.IndexOf(_rtrimspaces(weathercode._currentweather.windirtxt)));
        mostCurrent._moonphase.setSelectedIndex(mostCurrent._moonphase.IndexOf(weathercode._moonphase(mostCurrent.activityBA)));
        return "";
    }

    /**
     * Clears the prefilled fish name on the first focus of a new entry so the user can type at
     * once. The flag then drops on any focus change, so this happens once.
     */
    public static String _fish_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus && _autopopulated) {
            mostCurrent._fish.setText("");
        }
        if (_autopopulated) {
            _autopopulated = false;
        }
        if (_hasfocus) {
            _recordfocus("fish");
        } else {
            _clearfocus();
        }
        return "";
    }

    public static String _fishchoice_itemclick(int _position, Object _value) throws Exception {
        mostCurrent._fish.setText(_value);
        return "";
    }

    /**
     * Builds the table's column definitions: the tags of the details panel, then of the weather
     * panel, then the extra columns STARRED, DT and ID.
     */
    public static List _get_fields() throws Exception {
        List _l = new List();
        _l.Initialize();
        _l.AddAll(_get_fields_pnl(mostCurrent._detailspnl));
        _l.AddAll(_get_fields_pnl(mostCurrent._weatherpnl));
        int _last = mostCurrent._extrafields.getSize() - 1;
        for (int _x = 0; _x <= _last; _x++) {
            _l.Add(String.valueOf(mostCurrent._extrafields.Get(_x)));
        }
        return _l;
    }

    /**
     * Returns the tags of the panel's text, auto-complete and spinner views that have a non-empty
     * tag, in view order. These tags are the full column definitions, such as a name followed by
     * its type.
     */
    public static List _get_fields_pnl(PanelWrapper _p) throws Exception {
        List _fields = new List();
        _fields.Initialize();
        int _last = _p.getNumberOfViews() - 1;
        for (int _x = 0; _x <= _last; _x++) {
            String _fieldname = String.valueOf(_p.GetView(_x).getTag());
            if (_fieldname.length() > 0 && (Common.GetType(_p.GetView(_x).getObject()).equals("android.widget.EditText")
                    || Common.GetType(_p.GetView(_x).getObject()).equals("android.widget.AutoCompleteTextView")
                    || Common.GetType(_p.GetView(_x).getObject())
                    .equals("anywheresoftware.b4a.objects.SpinnerWrapper$B4ASpinner"))) {
                _fields.Add(_fieldname);
            }
        }
        return _fields;
    }

    /**
     * Counts the device's media images through MediaBrowser, initialised with prefix "mb".
     */
    public static int _get_image_count() throws Exception {
        mostCurrent._mb.Initialize(processBA, "mb");
        return mostCurrent._mb.GetMediaImageList(true, String.valueOf(Common.Null)).getSize();
    }

    /**
     * Collects all form values by column. The extra columns are set to empty text, and the caller
     * overwrites DT (and ID when editing, when it drops STARRED).
     */
    public static Map _get_val_map() throws Exception {
        Map _m = new Map();
        _m.Initialize();
        _add_all_to_map(_m, _get_val_map_pnl(mostCurrent._detailspnl));
        _add_all_to_map(_m, _get_val_map_pnl(mostCurrent._weatherpnl));
        int _last = mostCurrent._extrafields.getSize() - 1;
        for (int _l = 0; _l <= _last; _l++) {
            String _collec = String.valueOf(mostCurrent._extrafields.Get(_l));
            // The column name is the first word of the definition; "ID INTEGER PRIMARY KEY
            // AUTOINCREMENT" gives "ID".
            _m.Put(_collec.substring(0, _collec.indexOf(" ")), "");
        }
        return _m;
    }

    /**
     * Maps each tagged text, auto-complete or spinner view of the panel to its column name. Text
     * views give their text, spinners their selected index rather than the item text. A view whose
     * tag yields no name is skipped after the error is recorded.
     */
    public static Map _get_val_map_pnl(PanelWrapper _p) throws Exception {
        Map _m = new Map();
        _m.Initialize();
        int _last = _p.getNumberOfViews() - 1;
        for (int _y = 0; _y <= _last; _y++) {
            String _collect = String.valueOf(_p.GetView(_y).getTag());
            if (Common.GetType(_p.GetView(_y).getObject()).equals("android.widget.EditText")
                    || Common.GetType(_p.GetView(_y).getObject()).equals("android.widget.AutoCompleteTextView")
                    || Common.GetType(_p.GetView(_y).getObject())
                    .equals("anywheresoftware.b4a.objects.SpinnerWrapper$B4ASpinner")) {
                if (Common.Not(Common.GetType(_p.GetView(_y).getObject())
                        .equals("anywheresoftware.b4a.objects.SpinnerWrapper$B4ASpinner"))) {
                    EditTextWrapper _e = new EditTextWrapper();
                    _e.Initialize(mostCurrent.activityBA, "");
                    _e.setTag(_collect);
                    _e.setObject((EditText) _p.GetView(_y).getObject());
                    try {
                        _m.Put(_collect.substring(0, _collect.indexOf(" ")), _e.getText());
                    } catch (Exception e) {
                        processBA.setLastException(e);
                    }
                } else {
                    SpinnerWrapper _s = new SpinnerWrapper();
                    _s.Initialize(mostCurrent.activityBA, "");
                    _s.setTag(_collect);
                    _s.setObject((SpinnerWrapper.B4ASpinner) _p.GetView(_y).getObject());
                    try {
                        _m.Put(_collect.substring(0, _collect.indexOf(" ")), _s.getSelectedIndex());
                    } catch (Exception e) {
                        processBA.setLastException(e);
                    }
                }
            }
        }
        return _m;
    }

    /**
     * Process-wide globals are set up by the main module.
     */
    public static void initializeProcessGlobals() {
        main.initializeProcessGlobals();
    }

    /**
     * Runs on each "globals" event, so every new instance gets its own wrappers before
     * activity_create loads layouts into them. The extra column definitions are also defined here.
     */
    public static String _globals() throws Exception {
        mostCurrent._gp = new GPS();
        mostCurrent._cam = new ACL();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._b = new ButtonWrapper();
        mostCurrent._pnl1 = new PanelWrapper();
        mostCurrent._sv = new ScrollViewWrapper();
        mostCurrent._sv2 = new ScrollViewWrapper();
        mostCurrent._tabhost1 = new TabHostWrapper();
        mostCurrent._tabbersettings = new TabHostExtras();
        mostCurrent._addbtn = new ButtonWrapper();
        mostCurrent._cancelbtn = new ButtonWrapper();
        mostCurrent._dir1 = new EditTextWrapper();
        mostCurrent._eventtype = new EditTextWrapper();
        mostCurrent._file1 = new EditTextWrapper();
        mostCurrent._fish = new AutoCompleteEditTextWrapper();
        mostCurrent._size = new EditTextWrapper();
        mostCurrent._lat = new EditTextWrapper();
        mostCurrent._lon = new EditTextWrapper();
        mostCurrent._fishchoice = new SpinnerWrapper();
        mostCurrent._fishlbl = new LabelWrapper();
        mostCurrent._flashbtn = new ButtonWrapper();
        mostCurrent._flashlbl = new LabelWrapper();
        mostCurrent._hiddenlbl = new LabelWrapper();
        mostCurrent._line1 = new PanelWrapper();
        mostCurrent._line2 = new PanelWrapper();
        mostCurrent._line3 = new PanelWrapper();
        mostCurrent._pic = new ImageViewWrapper();
        mostCurrent._picturelbl = new LabelWrapper();
        mostCurrent._savegps = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._sizechoice = new SpinnerWrapper();
        mostCurrent._sizelbl = new LabelWrapper();
        mostCurrent._statsbtn = new ButtonWrapper();
        mostCurrent._titlelbl = new LabelWrapper();
        mostCurrent._typechoice = new SpinnerWrapper();
        mostCurrent._typelbl = new LabelWrapper();
        mostCurrent._weight = new EditTextWrapper();
        mostCurrent._weightchoice = new SpinnerWrapper();
        mostCurrent._chooser = new Phone.ContentChooser();
        mostCurrent._nogpslbl = new LabelWrapper();
        mostCurrent._choosepic = new ImageViewWrapper();
        mostCurrent._takepiclbl = new LabelWrapper();
        mostCurrent._extrafields = new List();
        mostCurrent._extrafields.Initialize();
        mostCurrent._extrafields.AddAll(Common.ArrayToList(new String[]{"STARRED TEXT", "DT DATETIME",
                "ID INTEGER PRIMARY KEY AUTOINCREMENT"}));
        mostCurrent._setlocationbtn = new ButtonWrapper();
        mostCurrent._clearlocationbtn = new ButtonWrapper();
        mostCurrent._technique = new AutoCompleteEditTextWrapper();
        mostCurrent._add_records = new ButtonWrapper();
        mostCurrent._picpanel = new PanelWrapper();
        mostCurrent._piccanelbtn = new ButtonWrapper();
        mostCurrent._picpnlholder = new PanelWrapper();
        mostCurrent._takepicturebtn = new ImageViewWrapper();
        mostCurrent._notes = new EditTextWrapper();
        mostCurrent._p = new Phone();
        mostCurrent._wbarometerin = new EditTextWrapper();
        mostCurrent._wbarometermb = new EditTextWrapper();
        mostCurrent._wtemp = new EditTextWrapper();
        mostCurrent._wweathercond = new SpinnerWrapper();
        mostCurrent._wwinddirdegree = new EditTextWrapper();
        mostCurrent._wwinddirtext = new SpinnerWrapper();
        mostCurrent._wwindspeed = new EditTextWrapper();
        mostCurrent._wtempeng = new EditTextWrapper();
        mostCurrent._wwindspeedeng = new EditTextWrapper();
        mostCurrent._moonphase = new SpinnerWrapper();
        mostCurrent._barametermblbl = new LabelWrapper();
        mostCurrent._barometerinlbl = new LabelWrapper();
        mostCurrent._barometerinunitlbl = new LabelWrapper();
        mostCurrent._barometermblbl = new LabelWrapper();
        mostCurrent._degreelbl = new LabelWrapper();
        mostCurrent._templbl = new LabelWrapper();
        mostCurrent._weathercondlbl = new LabelWrapper();
        mostCurrent._weathertoplbl = new LabelWrapper();
        mostCurrent._winddegreelbl = new LabelWrapper();
        mostCurrent._winddegreeunitlbl = new LabelWrapper();
        mostCurrent._winddirtxtlbl = new LabelWrapper();
        mostCurrent._windspeedlbl = new LabelWrapper();
        mostCurrent._windunitslbl = new LabelWrapper();
        mostCurrent._panel2 = new PanelWrapper();
        mostCurrent._degreeenglbl = new LabelWrapper();
        mostCurrent._tempenglbl = new LabelWrapper();
        mostCurrent._windspeedenglbl = new LabelWrapper();
        mostCurrent._windunitseng = new LabelWrapper();
        mostCurrent._detailspnl = new PanelWrapper();
        mostCurrent._weatherpnl = new PanelWrapper();
        mostCurrent._pnllist = new List();
        mostCurrent._moonphaselbl = new LabelWrapper();
        mostCurrent._claritychoice = new SpinnerWrapper();
        mostCurrent._depthchoice = new SpinnerWrapper();
        mostCurrent._claritylbl = new LabelWrapper();
        mostCurrent._depthlbl = new LabelWrapper();
        mostCurrent._lengthexactcm = new EditTextWrapper();
        mostCurrent._lengthexactin = new EditTextWrapper();
        mostCurrent._lengthunitlbl = new LabelWrapper();
        mostCurrent._weightexactkg = new EditTextWrapper();
        mostCurrent._weightexactlb = new EditTextWrapper();
        mostCurrent._wtunitlbl = new LabelWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._techniquechoice = new SpinnerWrapper();
        mostCurrent._noteslbl = new LabelWrapper();
        mostCurrent._datebtn = new ButtonWrapper();
        mostCurrent._datelbl = new LabelWrapper();
        mostCurrent._timebtn = new ButtonWrapper();
        mostCurrent._timelbl = new LabelWrapper();
        mostCurrent._mp = new mapmodule._mappnl();
        mostCurrent._mappnlholder = new PanelWrapper();
        mostCurrent._eb = new editbox._cinputbox();
        mostCurrent._wvd = new webdialog._wvdialog();
        _startingft = false;
        mostCurrent._pnlcamera1 = new ImageViewWrapper();
        mostCurrent._pnlcamera2 = new ImageViewWrapper();
        mostCurrent._pnlcamera3 = new ImageViewWrapper();
        mostCurrent._pnlcamera4 = new ImageViewWrapper();
        mostCurrent._dir2 = new EditTextWrapper();
        mostCurrent._dir3 = new EditTextWrapper();
        mostCurrent._dir4 = new EditTextWrapper();
        mostCurrent._file2 = new EditTextWrapper();
        mostCurrent._file3 = new EditTextWrapper();
        mostCurrent._file4 = new EditTextWrapper();
        mostCurrent._picvdi = new picdialog._picvdialog();
        mostCurrent._piclist = new List();
        mostCurrent._btnclearweather = new ButtonWrapper();
        mostCurrent._btnrefreshweather = new ImageViewWrapper();
        mostCurrent._methodchoice = new SpinnerWrapper();
        mostCurrent._watertempchoice = new SpinnerWrapper();
        mostCurrent._currentchoice = new SpinnerWrapper();
        mostCurrent._mb = new MediaBrowser();
        mostCurrent._camintent = new IntentWrapper();
        return "";
    }

    /**
     * Handles the first fix. It fills lat/lon, keeps the fix time and altitude for EXIF, and stops
     * GPS so later fixes do not overwrite the fields. For a new entry with a connection it starts
     * the weather fetch for that position.
     */
    public static String _gp_locationchanged(LocationWrapper _location) throws Exception {
        mostCurrent._activity.setTitle("Add a Fish - GPS Location Acquired");
        _gpsacquired = true;
        mostCurrent._lat.setText(_location.getLatitude());
        mostCurrent._lon.setText(_location.getLongitude());
        _gpstime = _location.getTime();
        _gpsalt = _location.getAltitude();
        mostCurrent._gp.Stop();
        if (!home._editing && _checkconnection()) {
            weathercode._lat = BA.NumberToString(_location.getLatitude());
            weathercode._lon = BA.NumberToString(_location.getLongitude());
            weathercode._init(mostCurrent.activityBA, false, false, false);
        }
        return "";
    }

    /**
     * A failed request hides the progress dialog and shows the response text as a message.
     */
    public static String _httpclient1_responseerror(String _response, int _reason, int _jobname) throws Exception {
        Common.ProgressDialogHide();
        Common.ToastMessageShow(_response, true);
        return "";
    }

    /**
     * Job 3 loads the current weather image. Job 5 holds the weather text, which is stored with
     * the request time and then parsed. Jobs 6 to 9 fill forecast images 0 to 3, so job 7 fills
     * image 1, and job 9 fills the form.
     */
    public static String _httpclient1_responsesuccess(HttpClientWrapper.HttpResponeWrapper _data, int _jobname)
            throws Exception {
        if (_jobname == 3) {
            weathercode._currentweather.weatherimg.Initialize2(_data.GetInputStream().getObject());
        }
        if (_jobname == 5) {
            String _weather_wwo = _data.GetString("UTF8");
            statemanager._setsetting(mostCurrent.activityBA, "weather_wwo", _weather_wwo);
            statemanager._setsetting(mostCurrent.activityBA, "lastrequest", BA.NumberToString(DateTime.getNow()));
            statemanager._savesettings(mostCurrent.activityBA);
            weathercode._weather_wwo(mostCurrent.activityBA, _weather_wwo);
        }
        // jobs 6 to 9 carry the forecast images
        if (_jobname > 5 && _jobname < 10) {
            weathercode._currentforecast.weatherimg[_jobname - 6].Initialize2(_data.GetInputStream().getObject());
            if (_jobname == 9) {
                _fill_weather();
            }
        }
        return "";
    }

    /**
     * When focus leaves the centimetre field and its text is numeric, the inch field is filled
     * with the converted value. The three handlers below work the same way for inches, kilograms
     * and pounds.
     */
    public static String _lengthexactcm_focuschanged(boolean _hasfocus) throws Exception {
        if (Common.Not(_hasfocus)) {
            if (misc._isnumeric(mostCurrent.activityBA, mostCurrent._lengthexactcm.getText())) {
                mostCurrent._lengthexactin.setText(misc._cm_to_in(mostCurrent.activityBA, mostCurrent._lengthexactcm.getText()));
            }
        }
        return "";
    }

    public static String _lengthexactin_focuschanged(boolean _hasfocus) throws Exception {
        if (Common.Not(_hasfocus)) {
            if (misc._isnumeric(mostCurrent.activityBA, mostCurrent._lengthexactin.getText())) {
                mostCurrent._lengthexactcm.setText(misc._in_to_cm(mostCurrent.activityBA, mostCurrent._lengthexactin.getText()));
            }
        }
        return "";
    }

    /**
     * Position 0 is the "Recorded Location" or "Choose Location" entry that _show_map inserts; it
     * redraws the map from the form. A saved place at position p reads the settings with index p -
     * 1, so position 1 uses LATPLACE0, LONPLACE0 and ZOOMPLACE0.
     */
    public static String _location_itemclick(int _position, Object _value) throws Exception {
        if (_position > 0) {
            String _placelat = adaptdb._getsetting(mostCurrent.activityBA, "LATPLACE" + BA.NumberToString(_position - 1));
            String _placelon = adaptdb._getsetting(mostCurrent.activityBA, "LONPLACE" + BA.NumberToString(_position - 1));
            mapmodule._showmaplocation(mostCurrent.activityBA, mostCurrent._mp, _placelat, _placelon,
                    (int) Double.parseDouble(adaptdb._getsetting(mostCurrent.activityBA,
                    "ZOOMPLACE" + BA.NumberToString(_position - 1))), String.valueOf(_value), false, "");
        } else {
            _show_map("");
        }
        return "";
    }

    public static String _mcicamera_noresult(String _path) throws Exception {
        Common.Log("no pic");
        return "";
    }

    public static String _mcicamera_result(String _file) throws Exception {
        Common.Log("pic taken");
        return "";
    }

    public static String _mnufocusmode_click() throws Exception {
        return "";
    }

    /**
     * Asks the camera for a picture without stopping the preview or showing progress.
     */
    public static String _mnutakepicture_click() throws Exception {
        mostCurrent._cam.TakePicture();
        return "";
    }

    public static String _notes_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _recordfocus("notes");
        } else {
            _clearfocus();
        }
        return "";
    }

    /**
     * Starts the system camera app with a timestamped output file in the fishwidget folder. The
     * capture flag, time and path are saved first, and the next resume uses them to import the
     * picture.
     */
    public static String _opencamapp() throws Exception {
        _check_folders();
        DateTime.setDateFormat("yyyyMMddHHmmssSSS");
        String _fn = DateTime.Date(DateTime.getNow());
        _camfile = File.Combine(File.getDirRootExternal() + "/fishwidget/", _fn + ".jpg");
        // remember the pending capture so it can be picked up when the activity resumes
        statemanager._setsetting(mostCurrent.activityBA, "takingpic", String.valueOf(true));
        statemanager._setsetting(mostCurrent.activityBA, "takingpictick", BA.NumberToString(DateTime.getNow()));
        statemanager._setsetting(mostCurrent.activityBA, "picfilename", _camfile);
        statemanager._savesettings(mostCurrent.activityBA);
        mostCurrent._camintent.Initialize("android.media.action.IMAGE_CAPTURE", "");
        mostCurrent._camintent.PutExtra("output", _parseuri("file://" + _camfile));
        Common.StartActivity(mostCurrent.activityBA, mostCurrent._camintent.getObject());
        return "";
    }

    /**
     * Calls android.net.Uri.parse through reflection and returns the resulting Uri.
     */
    public static Object _parseuri(String _s) throws Exception {
        return new Reflection()
                .RunStaticMethod("android.net.Uri", "parse", new Object[]{_s}, new String[]{"java.lang.String"});
    }

    /**
     * Reads the picture's EXIF and offers only what the user has not yet taken from a picture. A
     * GPS latitude leads to a location prompt; a DateTimeOriginal, or DateTime when that is empty,
     * leads to a date prompt. Accepting the location also clears the save-location box, so GPS
     * does not replace it.
     */
    public static String _pic_check_exif_data(String _dir, String _fn) throws Exception {
        ExifUtils _ex = new ExifUtils();
        if (!_gpsfrompic || !_datetimefrompic) {
            _ex.Initialize(_dir, _fn);
            if (Common.Not(_gpsfrompic) && !_ex.getAttribute("GPSLatitude").equals("")) {
                String _c = BA.NumberToString(Common.Msgbox2("Image contains GPS data from when it was taken.  This data can lack precision depending on device settings. Use the location from the image?",
                        "Confirm", "Yes", "", "No", (Bitmap) Common.Null, mostCurrent.activityBA));
                if (_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
                    mostCurrent._savegps.setChecked(false);
                    mostCurrent._lat.setText(misc._converttodegree(mostCurrent.activityBA, _ex.getAttribute("GPSLatitude"),
                            _ex.getAttribute("GPSLatitudeRef")));
                    mostCurrent._lon.setText(misc._converttodegree(mostCurrent.activityBA, _ex.getAttribute("GPSLongitude"),
                            _ex.getAttribute("GPSLongitudeRef")));
                    _gplat = (float) Double.parseDouble(mostCurrent._lat.getText());
                    _gplon = (float) Double.parseDouble(mostCurrent._lon.getText());
                    _gpsfrompic = true;
                }
            }
            if (Common.Not(_datetimefrompic)) {
                String _dt = _ex.getAttribute("DateTimeOriginal");
                if (_dt.equals("")) {
                    _dt = _ex.getAttribute("DateTime");
                }
                if (!_dt.equals("")) {
                    String _c = BA.NumberToString(Common.Msgbox2("Set date and time of event as " + _dt + "?",
                            "Confirm", "Yes", "", "No", (Bitmap) Common.Null, mostCurrent.activityBA));
                    if (_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
                        // EXIF dates read "yyyy:MM:dd HH:mm:ss"; the part before the space gets
                        // dashes for the date button and the part after goes to the time button.
                        String[] _parts = Regex.Split(" ", _dt);
                        mostCurrent._datebtn.setText(_parts[0].replace(":", "-"));
                        mostCurrent._timebtn.setText(_parts[1]);
                        _datetimefrompic = true;
                    }
                }
            }
        }
        return "";
    }

    /**
     * With four slots filled the user picks one to replace first, and cancelling stops. The
     * "camapp" setting, "Widget Camera" by default, selects the in-app camera overlay; any other
     * value launches the system camera app.
     */
    public static String _pic_click() throws Exception {
        if (_piccount() == 4) {
            String _c = picdialog._show(mostCurrent.activityBA, mostCurrent._picvdi, mostCurrent._activity,
                    "Choose Pic to Replace", mostCurrent._piclist, "Cancel", true);
            if (!_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
                return "";
            }
            _remove_pic(mostCurrent._picvdi.PicChoice);
        }
        if (statemanager._getsetting2(mostCurrent.activityBA, "camapp", "Widget Camera").equals("Widget Camera")) {
            _camopen = true;
            mostCurrent._pic.setVisible(false);
            mostCurrent._picpnlholder.Initialize(mostCurrent.activityBA, "");
            if (Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                    > Common.PerXToCurrent(100.0F, mostCurrent.activityBA)) {
                mostCurrent._picpnlholder.LoadLayout("camlayout", mostCurrent.activityBA);
                // The 320-dip overlay is centred horizontally at 50%x - 160dip; at 360 pixels and
                // density 1 it starts at 20. It is 310 dip high in portrait and 270 in landscape.
                mostCurrent._activity.AddView(mostCurrent._picpnlholder.getObject(),
                        (int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 2.0 - Common.DipToCurrent(160)),
                        Common.DipToCurrent(10), Common.DipToCurrent(320), Common.DipToCurrent(310));
            } else {
                mostCurrent._picpnlholder.LoadLayout("camlayoutlandscape", mostCurrent.activityBA);
                mostCurrent._activity.AddView(mostCurrent._picpnlholder.getObject(),
                        (int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 2.0 - Common.DipToCurrent(160)),
                        0, Common.DipToCurrent(320), Common.DipToCurrent(270));
            }
            mostCurrent._picpnlholder.setColor(Colors.ARGB(170, 0, 0, 0));
            // The camera reports back through cam_ready, which starts the preview.
            mostCurrent._cam.Initialize(mostCurrent.activityBA, mostCurrent._picpanel.getObject(), "cam");
        } else {
            _opencamapp();
        }
        return "";
    }

    /**
     * Closes the in-app camera overlay without taking a picture.
     */
    public static String _piccanelbtn_click() throws Exception {
        mostCurrent._cam.StopPreview();
        mostCurrent._cam.FlashOff();
        _camopen = false;
        mostCurrent._pic.setVisible(true);
        mostCurrent._picpnlholder.RemoveView();
        return "";
    }

    /**
     * Returns the number of the highest filled slot rather than a count of filled slots. With only
     * the third file field set it returns 3, and 4 means the fourth slot is used.
     */
    public static int _piccount() throws Exception {
        int _a = 0;
        if (!mostCurrent._file1.getText().equals("")) {
            _a = 1;
        }
        if (!mostCurrent._file2.getText().equals("")) {
            _a = 2;
        }
        if (!mostCurrent._file3.getText().equals("")) {
            _a = 3;
        }
        if (!mostCurrent._file4.getText().equals("")) {
            _a = 4;
        }
        return _a;
    }

    public static String _picpanel_click() throws Exception {
        return "";
    }

    /**
     * Forwards the tag of the tapped picture-dialog view to picdialog.
     */
    public static String _picvdobj_click() throws Exception {
        ConcreteViewWrapper _v = new ConcreteViewWrapper();
        _v.setObject((View) Common.Sender(mostCurrent.activityBA));
        picdialog._click(mostCurrent.activityBA, mostCurrent._picvdi, String.valueOf(_v.getTag()));
        return "";
    }

    /**
     * Asks for confirmation, showing the slot's image in the dialog, then removes slot 1. The
     * other three handlers do the same for slots 2 to 4.
     */
    public static String _pnlcamera1_click() throws Exception {
        String _c = BA.NumberToString(Common.Msgbox2("Remove picture?", "Confirm removal", "Yes", "", "No",
                mostCurrent._pnlcamera1.getBitmap(), mostCurrent.activityBA));
        if (_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
            _remove_pic(1);
        }
        return "";
    }

    public static String _pnlcamera2_click() throws Exception {
        String _c = BA.NumberToString(Common.Msgbox2("Remove picture?", "Confirm removal", "Yes", "", "No",
                mostCurrent._pnlcamera2.getBitmap(), mostCurrent.activityBA));
        if (_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
            _remove_pic(2);
        }
        return "";
    }

    public static String _pnlcamera3_click() throws Exception {
        String _c = BA.NumberToString(Common.Msgbox2("Remove picture?", "Confirm removal", "Yes", "", "No",
                mostCurrent._pnlcamera3.getBitmap(), mostCurrent.activityBA));
        if (_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
            _remove_pic(3);
        }
        return "";
    }

    public static String _pnlcamera4_click() throws Exception {
        String _c = BA.NumberToString(Common.Msgbox2("Remove picture?", "Confirm removal", "Yes", "", "No",
                mostCurrent._pnlcamera4.getBitmap(), mostCurrent.activityBA));
        if (_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
            _remove_pic(4);
        }
        return "";
    }

    /**
     * Copies _piclist into the four slots, then resets the slots after the last picture. Slot 1 is
     * drawn 85 dip from the thumbnail file and shrinks to 40 dip as soon as a second picture
     * exists. Slots 2 to 4 use the stored 40x40 sample. Empty slots get the fish.png placeholder
     * and are disabled.
     */
    public static String _populate_pics() throws Exception {
        int _last = mostCurrent._piclist.getSize() - 1;
        int _i;
        for (_i = 0; _i <= _last; _i++) {
            _picdata _pd = (_picdata) mostCurrent._piclist.Get(_i);
            switch (_i) {
                case 0:
                    mostCurrent._file1.setText(_pd.fn);
                    mostCurrent._dir1.setText(_pd.dir);
                    mostCurrent._pnlcamera1.SetBackgroundImage(Common.LoadBitmapSample(_pd.tndir, _pd.fn,
                            Common.DipToCurrent(85), Common.DipToCurrent(85)).getObject());
                    mostCurrent._pnlcamera1.setEnabled(true);
                    mostCurrent._pnlcamera1.setWidth(Common.DipToCurrent(85));
                    mostCurrent._pnlcamera1.setHeight(Common.DipToCurrent(85));
                    mostCurrent._pnlcamera1.BringToFront();
                    break;
                case 1:
                    mostCurrent._file2.setText(_pd.fn);
                    mostCurrent._dir2.setText(_pd.dir);
                    mostCurrent._pnlcamera2.SetBackgroundImage(_pd.pic.getObject());
                    mostCurrent._pnlcamera2.setEnabled(true);
                    mostCurrent._pnlcamera1.setWidth(Common.DipToCurrent(40));
                    mostCurrent._pnlcamera1.setHeight(Common.DipToCurrent(40));
                    break;
                case 2:
                    mostCurrent._file3.setText(_pd.fn);
                    mostCurrent._dir3.setText(_pd.dir);
                    mostCurrent._pnlcamera3.SetBackgroundImage(_pd.pic.getObject());
                    mostCurrent._pnlcamera3.setEnabled(true);
                    break;
                case 3:
                    mostCurrent._file4.setText(_pd.fn);
                    mostCurrent._dir4.setText(_pd.dir);
                    mostCurrent._pnlcamera4.SetBackgroundImage(_pd.pic.getObject());
                    mostCurrent._pnlcamera4.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
        // clear the remaining slots
        for (; _i < 4; _i++) {
            switch (_i) {
                case 0:
                    mostCurrent._file1.setText("");
                    mostCurrent._dir1.setText("");
                    mostCurrent._pnlcamera1.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(), "fish.png",
                            Common.DipToCurrent(100), Common.DipToCurrent(100)).getObject());
                    mostCurrent._pnlcamera1.setEnabled(false);
                    mostCurrent._pnlcamera1.setWidth(Common.DipToCurrent(40));
                    mostCurrent._pnlcamera1.setHeight(Common.DipToCurrent(40));
                    break;
                case 1:
                    if (mostCurrent._piclist.getSize() < 2) {
                        mostCurrent._file2.setText("");
                        mostCurrent._dir2.setText("");
                        mostCurrent._pnlcamera2.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(), "fish.png",
                                Common.DipToCurrent(100), Common.DipToCurrent(100)).getObject());
                        mostCurrent._pnlcamera2.setEnabled(false);
                    }
                    break;
                case 2:
                    if (mostCurrent._piclist.getSize() < 3) {
                        mostCurrent._file3.setText("");
                        mostCurrent._dir3.setText("");
                        mostCurrent._pnlcamera3.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(), "fish.png",
                                Common.DipToCurrent(100), Common.DipToCurrent(100)).getObject());
                        mostCurrent._pnlcamera3.setEnabled(false);
                    }
                    break;
                case 3:
                    if (mostCurrent._piclist.getSize() < 4) {
                        mostCurrent._file4.setText("");
                        mostCurrent._dir4.setText("");
                        mostCurrent._pnlcamera4.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(), "fish.png",
                                Common.DipToCurrent(100), Common.DipToCurrent(100)).getObject());
                        mostCurrent._pnlcamera4.setEnabled(false);
                    }
                    break;
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Default values for the static screen state, with freshly created, empty camera option lists.
     */
    public static String _process_globals() throws Exception {
        _camready = false;
        _autopopulated = false;
        _settinglocation = false;
        _gplat = 0.0F;
        _gplon = 0.0F;
        _flashon = false;
        _pictaken = false;
        _camopen = false;
        _gpsacquired = false;
        _gpstime = 0L;
        _gpsalt = 0.0;
        _startingfromwell = false;
        _focusedcontrol = "";
        _choosingpic = false;
        _picdir = "";
        _picfn = "";
        _tcustomhidden = false;
        _updatedb = false;
        _posupdated = false;
        _current_image = 0;
        _picsuccess = false;
        _recreating = false;
        _gpsfrompic = false;
        _datetimefrompic = false;
        _lstresolution = new List();
        _lstfocusmode = new List();
        _lstflashmode = new List();
        _lstwhitebalance = new List();
        _lstfilter = new List();
        _lstresolution.Initialize();
        _lstfocusmode.Initialize();
        _lstflashmode.Initialize();
        _lstwhitebalance.Initialize();
        _lstfilter.Initialize();
        _blnisresolutionchanged = false;
        _blniscamerainpreview = false;
        _lastresolution = "";
        _lastfocusmode = "";
        _lastflashmode = "";
        _lastwhitebalance = "";
        _lastfilter = "";
        _lastresolutionwidth = 0;
        _lastresolutionheight = 0;
        _reschanged = false;
        _camfile = "";
        return "";
    }

    /**
     * Remembers which text field has focus, so _setfocus can return it there after a restore.
     */
    public static String _recordfocus(String _s) throws Exception {
        _focusedcontrol = _s;
        return "";
    }

    /**
     * Detaches the views in the map holder so a new map panel can be added.
     */
    public static String _remove_map_views() throws Exception {
        int _last = mostCurrent._mappnlholder.getNumberOfViews() - 1;
        for (int _y = 0; _y <= _last; _y++) {
            mostCurrent._mappnlholder.GetView(_y).RemoveView();
        }
        return "";
    }

    /**
     * Takes a 1-based slot number; a number past the end of the list is ignored. The full image,
     * its thumbnail and the DCIM copy are deleted, and the entry is removed. Redrawing then moves
     * later pictures up: removing slot 2 of 3 puts the old third picture in slot 2.
     */
    public static String _remove_pic(int _a) throws Exception {
        if (_a - 1 <= mostCurrent._piclist.getSize() - 1) {
            Common.ProgressDialogShow(mostCurrent.activityBA, "Deleting...");
            _picdata _pd = (_picdata) mostCurrent._piclist.Get(_a - 1);
            if (File.Exists(_pd.dir, _pd.fn)) {
                File.Delete(_pd.dir, _pd.fn);
            }
            if (File.Exists(_pd.tndir, _pd.fn)) {
                File.Delete(_pd.tndir, _pd.fn);
            }
            if (File.Exists(File.getDirRootExternal() + "/DCIM/fishwidget/", _pd.fn)) {
                File.Delete(File.getDirRootExternal() + "/DCIM/fishwidget/", _pd.fn);
            }
            mostCurrent._piclist.RemoveAt(_a - 1);
            _populate_pics();
            Common.ProgressDialogHide();
        }
        return "";
    }

    /**
     * Loads the image at full size, draws it rotated 90 degrees into a mutable bitmap of the same
     * size, and overwrites the file as JPEG at quality 75. The original EXIF data is not carried
     * over.
     */
    public static String _rotate_and_save(String _dir, String _fn) throws Exception {
        CanvasWrapper _c = new CanvasWrapper();
        CanvasWrapper.BitmapWrapper _org = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper.RectWrapper _r2 = new CanvasWrapper.RectWrapper();
        _org.InitializeSample(_dir, _fn, 1150, 1500);
        _b.InitializeMutable(1500, 1500);
        _org.Initialize(_dir, _fn);
        _b.InitializeMutable(_org.getWidth(), _org.getHeight());
        _c.Initialize2(_b.getObject());
        _r2.Initialize(Common.DipToCurrent(0), Common.DipToCurrent(0), _org.getWidth(), _org.getWidth());
        _c.DrawBitmapRotated(_org.getObject(), (Rect) Common.Null, _r2.getObject(), 90.0F);
        File.OutputStreamWrapper _out = File.OpenOutput(_dir, _fn, false);
        _c.getBitmap()
                .WriteToStream(_out.getObject(), 75, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
        _out.Close();
        return "";
    }

    /**
     * Loads an area of the JPEG through the Jpeg library, draws it rotated 90 degrees and
     * overwrites the file at quality 75.
     */
    public static String _rotate_and_save_parts(String _dir, String _fn) throws Exception {
        Jpeg _jpeg = new Jpeg();
        CanvasWrapper.BitmapWrapper _org = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper _c = new CanvasWrapper();
        CanvasWrapper.RectWrapper _r2 = new CanvasWrapper.RectWrapper();
        File.InputStreamWrapper _in = File.OpenInput(_dir, _fn);
        _jpeg.Initialize(mostCurrent.activityBA, "jpg");
        _org.setObject(_jpeg.LoadJpegArea(_in.getObject(), 1000, 1000, 1000, 1000));
        _b.InitializeMutable(1000, 1000);
        _b.InitializeMutable(_org.getWidth(), _org.getHeight());
        _c.Initialize2(_b.getObject());
        _r2.Initialize(Common.DipToCurrent(0), Common.DipToCurrent(0), _org.getWidth(), _org.getWidth());
        _c.DrawBitmapRotated(_org.getObject(), (Rect) Common.Null, _r2.getObject(), 90.0F);
        File.OutputStreamWrapper _out = File.OpenOutput(_dir, _fn, false);
        _c.getBitmap()
                .WriteToStream(_out.getObject(), 75, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
        _out.Close();
        return "";
    }

    /**
     * A file that exists but cannot be read as EXIF is left as it is; the error is recorded and
     * nothing is written.
     */
    public static String _rotate_exif(String _dir, String _fn) throws Exception {
        ExifUtils _ex = new ExifUtils();
        if (File.Exists(_dir, _fn)) {
            try {
                _ex.Initialize(_dir, _fn);
            } catch (Exception e) {
                processBA.setLastException(e);
                return "";
            }
            // EXIF orientation 6: rotated 90 degrees clockwise
            _ex.setAttribute("Orientation", BA.NumberToString(6));
            _ex.saveAttributes();
        }
        return "";
    }

    /**
     * Cuts trailing spaces only, so "Cloudy  " becomes "Cloudy". Leading spaces stay, and a string
     * of spaces becomes empty.
     */
    public static String _rtrimspaces(String _origstr) throws Exception {
        int _x;
        for (_x = _origstr.length() - 1; _x >= 0 && _origstr.charAt(_x) == BA.ObjectToChar(" "); _x--) {
        }
        return _origstr.substring(0, _x + 1);
    }

    /**
     * Checking the box with GPS off shows a message and unchecks it again. Unchecking clears
     * lat/lon and stops GPS. Checking with GPS on restarts it and waits for a new fix.
     */
    public static String _savegps_checkedchange(boolean _checked) throws Exception {
        if (!mostCurrent._gp.getGPSEnabled() && _checked) {
            Common.Msgbox("GPS is not enabled on your device.  Please enable to get GPS coordinates.", "Message",
                    mostCurrent.activityBA);
            mostCurrent._savegps.setChecked(false);
        } else if (!_checked) {
            mostCurrent._lat.setText("");
            mostCurrent._lon.setText("");
            mostCurrent._gp.Stop();
            mostCurrent._activity.setTitle("Add a Fish");
        } else {
            mostCurrent._activity.setTitle("Add a Fish - Acquiring GPS Location");
            _gpsacquired = false;
            mostCurrent._gp.Initialize("gp");
            mostCurrent._gp.Start(processBA, 0L, 0.0F);
        }
        return "";
    }

    /**
     * Opens the map search box; its OK button leads to _cinputboxbtn_click.
     */
    public static String _searchbtn_click() throws Exception {
        editbox._show(mostCurrent.activityBA, mostCurrent._eb, mostCurrent._activity,
                "Search by lake/stream name or nearby address. Examples: Patoka Lake or Mount Carmel, IL", "Map Search",
                "Lake name or nearby address", "OK", "Cancel", false, "search.png");
        mostCurrent._eb.FrontPnl.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "blueback.jpg").getObject());
        return "";
    }

    /**
     * Maps the lower-cased name of the chosen mode to the camera call; "Torch" selects torch. An
     * unknown name shows a "not supported" message, and an error from the camera is shown as its
     * message text.
     */
    public static String _setflashmode() throws Exception {
        try {
            switch (BA.switchObjectToInt(_lastflashmode.toLowerCase(), "auto", "on", "off", "torch")) {
                case 0:
                    mostCurrent._cam.FlashAuto();
                    break;
                case 1:
                    mostCurrent._cam.FlashOn();
                    break;
                case 2:
                    mostCurrent._cam.FlashOff();
                    break;
                case 3:
                    mostCurrent._cam.FlashTorch();
                    break;
                default:
                    Common.Msgbox("'" + _lastflashmode + "' not supported!", "Flash Mode", mostCurrent.activityBA);
                    break;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(Common.LastException(mostCurrent.activityBA).getMessage(), "Flash Mode",
                    mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Moves focus back to the field named in _focusedcontrol; an empty or unknown name does
     * nothing.
     */
    public static String _setfocus() throws Exception {
        switch (BA.switchObjectToInt(_focusedcontrol, "fish", "technique", "notes")) {
            case 0:
                mostCurrent._fish.RequestFocus();
                break;
            case 1:
                mostCurrent._technique.RequestFocus();
                break;
            case 2:
                mostCurrent._notes.RequestFocus();
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Passes the chosen mode upper-cased; an error from the camera is shown as a message.
     */
    public static String _setfocusmode() throws Exception {
        try {
            mostCurrent._cam.setFocusMode(_lastfocusmode.toUpperCase());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(Common.LastException(mostCurrent.activityBA).getMessage(), "Focus Mode",
                    mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Hands the current position to the map activity through _gplat/_gplon before starting it.
     * Empty fields leave the held values as they were.
     */
    public static String _setlocationbtn_click() throws Exception {
        _settinglocation = true;
        if (!mostCurrent._lat.getText().equals("")) {
            _gplat = (float) Double.parseDouble(mostCurrent._lat.getText());
            _gplon = (float) Double.parseDouble(mostCurrent._lon.getText());
        }
        Common.StartActivity(mostCurrent.activityBA, displaymap.getObject());
        return "";
    }

    /**
     * Falls back to the first listed size when none was chosen. "1600x1200" splits at the x into
     * width 1600 and height 1200.
     */
    public static String _setresolution() throws Exception {
        if (_lastresolution.length() == 0) {
            _lastresolution = String.valueOf(_lstresolution.Get(0));
        }
        _lastresolutionwidth = (int) Double.parseDouble(Regex.Split("x", _lastresolution)[0]);
        _lastresolutionheight = (int) Double.parseDouble(Regex.Split("x", _lastresolution)[1]);
        return "";
    }

    /**
     * The "measure" setting, English by default, shows the imperial temperature and wind fields
     * and labels and hides the metric ones; any other value shows the metric set.
     */
    public static String _show_hide_units() throws Exception {
        if (statemanager._getsetting2(mostCurrent.activityBA, "measure", "English").equals("English")) {
            mostCurrent._degreeenglbl.setVisible(true);
            mostCurrent._tempenglbl.setVisible(true);
            mostCurrent._windspeedenglbl.setVisible(true);
            mostCurrent._windunitseng.setVisible(true);
            mostCurrent._wtempeng.setVisible(true);
            mostCurrent._wwindspeedeng.setVisible(true);
            mostCurrent._degreelbl.setVisible(false);
            mostCurrent._templbl.setVisible(false);
            mostCurrent._windspeedlbl.setVisible(false);
            mostCurrent._windunitslbl.setVisible(false);
            mostCurrent._wtemp.setVisible(false);
            mostCurrent._wwindspeed.setVisible(false);
        } else {
            mostCurrent._degreeenglbl.setVisible(false);
            mostCurrent._tempenglbl.setVisible(false);
            mostCurrent._windspeedenglbl.setVisible(false);
            mostCurrent._windunitseng.setVisible(false);
            mostCurrent._wtempeng.setVisible(false);
            mostCurrent._wwindspeedeng.setVisible(false);
            mostCurrent._degreelbl.setVisible(true);
            mostCurrent._templbl.setVisible(true);
            mostCurrent._windspeedlbl.setVisible(true);
            mostCurrent._windunitslbl.setVisible(true);
            mostCurrent._wtemp.setVisible(true);
            mostCurrent._wwindspeed.setVisible(true);
        }
        return "";
    }

    /**
     * Rebuilds the map only when it was never built, when the lat/lon fields differ from the map's
     * current position, or when a search text is given. The saved places get a first entry,
     * "Recorded Location" when lat is filled and "Choose Location" otherwise. That entry decides
     * whether the map centres on the form's position at zoom 15.
     */
    public static String _show_map(String _search) throws Exception {
        if (Common.Not(mostCurrent._mp.IsInitialized) || mostCurrent._mp.IsInitialized && (!mostCurrent._lat.getText()
                .equals(mostCurrent._mp.curlat) || !mostCurrent._lon.getText().equals(mostCurrent._mp.curlon))
                || !_search.equals("")) {
            if (mostCurrent._mappnlholder.getNumberOfViews() > 0) {
                _remove_map_views();
            }
            List _m = misc._get_places(mostCurrent.activityBA);
            if (Common.Not(adaptdb._isnull2(mostCurrent.activityBA, mostCurrent._lat.getText(), "").equals(""))) {
                _m.InsertAt(0, "Recorded Location");
            } else {
                _m.InsertAt(0, "Choose Location");
            }
            mapmodule._map_init(mostCurrent.activityBA, mostCurrent._mp, _m);
            mostCurrent._mappnlholder.AddView(mostCurrent._mp.pnlholder.getObject(), 0, 0, -1, -1);
            if (_m.Get(0).equals("Recorded Location")) {
                mapmodule._showmaplocation(mostCurrent.activityBA, mostCurrent._mp, mostCurrent._lat.getText(),
                        mostCurrent._lon.getText(), 15, String.valueOf(_m.Get(0)), true, _search);
            } else if (!_search.equals("")) {
                mapmodule._showmaplocation(mostCurrent.activityBA, mostCurrent._mp, BA.NumberToString(200),
                        BA.NumberToString(400), 15, String.valueOf(_m.Get(0)), true, _search);
            } else {
                mapmodule._showmaplocation(mostCurrent.activityBA, mostCurrent._mp, BA.NumberToString(400),
                        BA.NumberToString(400), 15, String.valueOf(_m.Get(0)), true, _search);
            }
        }
        return "";
    }

    /**
     * Stores the index of the chosen size, which is the value saved for SIZE.
     */
    public static String _sizechoice_itemclick(int _position, Object _value) throws Exception {
        mostCurrent._size.setText(_position);
        return "";
    }

    /**
     * Any position set elsewhere is first copied into the lat/lon fields. The map tab, index 2,
     * then loads the map only when a data connection is reported.
     */
    public static String _tabhost1_tabchanged() throws Exception {
        if (_posupdated) {
            mostCurrent._lat.setText(_gplat);
            mostCurrent._lon.setText(_gplon);
            _posupdated = false;
        }
        if (mostCurrent._tabhost1.getCurrentTab() == 2) {
            if (_checkconnection()) {
                _show_map("");
            } else {
                Common.Msgbox("No data connection available", "Cannot perform action", mostCurrent.activityBA);
            }
        }
        return "";
    }

    /**
     * Ignored until _cam_ready has succeeded. The picture is taken at quality 75, and the save
     * button is hidden until cam_picturetaken shows it again.
     */
    public static String _takepicturebtn_click() throws Exception {
        if (_camready) {
            Common.ProgressDialogShow(mostCurrent.activityBA, "Saving picture...");
            mostCurrent._cam.setQuality(75);
            mostCurrent._cam.TakePicture();
            mostCurrent._cam.StopPreview();
            mostCurrent._addbtn.setVisible(false);
        }
        return "";
    }

    public static String _technique_focuschanged(boolean _hasfocus) throws Exception {
        // A typed technique is added, unless the spinner already holds it, and selected when focus
        // leaves the field, so the spinner index covers it.
        if (Common.Not(_hasfocus) && !mostCurrent._technique.getText().equals("")) {
            if (mostCurrent._techniquechoice.IndexOf(mostCurrent._technique.getText()) == -1) {
                mostCurrent._techniquechoice.Add(mostCurrent._technique.getText());
            }
            mostCurrent._techniquechoice.setSelectedIndex(mostCurrent._techniquechoice.IndexOf(mostCurrent._technique.getText()));
        }
        return "";
    }

    /**
     * "Custom" opens the free-text technique row. Any other entry is copied into the technique
     * field and the row is collapsed.
     */
    public static String _techniquechoice_itemclick(int _position, Object _value) throws Exception {
        if (_value.equals("Custom")) {
            _custom_show();
        } else {
            mostCurrent._technique.setText(_value);
            _custom_hide();
        }
        return "";
    }

    /**
     * Preloads the dialog with the hour and minute parsed from the time button, in 24-hour mode.
     * OK writes the chosen time back in the current time format.
     */
    public static String _timebtn_click() throws Exception {
        InputDialog.TimeDialog _d = new InputDialog.TimeDialog();
        _d.SetTime(DateTime.GetHour(DateTime.TimeParse(mostCurrent._timebtn.getText())),
                DateTime.GetMinute(DateTime.TimeParse(mostCurrent._timebtn.getText())), true);
        String _c = BA.NumberToString(_d.Show("Set time for event", "Set time", "OK", "", "Cancel",
                mostCurrent.activityBA, (Bitmap) Common.Null));
        if (_c.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
            mostCurrent._timebtn.setText(DateTime.Time(_d.getTimeTicks()));
        }
        return "";
    }

    /**
     * Copies the chosen event type text into the field that is saved.
     */
    public static String _typechoice_itemclick(int _position, Object _value) throws Exception {
        mostCurrent._eventtype.setText(_value);
        return "";
    }

    /**
     * Takes a new position as text and marks it pending. Saving or changing tab copies it into the
     * form. For a new entry the weather is fetched for it straight away.
     */
    public static String _update_pos(String _lt, String _lg) throws Exception {
        _posupdated = true;
        _gplat = (float) Double.parseDouble(_lt);
        _gplon = (float) Double.parseDouble(_lg);
        if (!home._editing) {
            weathercode._lat = _lt;
            weathercode._lon = _lg;
            weathercode._init(mostCurrent.activityBA, false, false, false);
        }
        return "";
    }

    /**
     * Stores the index of the chosen weight class, which is the value saved for WEIGHT.
     */
    public static String _weightchoice_itemclick(int _position, Object _value) throws Exception {
        mostCurrent._weight.setText(_position);
        return "";
    }

    public static String _weightexactkg_focuschanged(boolean _hasfocus) throws Exception {
        if (Common.Not(_hasfocus)) {
            if (misc._isnumeric(mostCurrent.activityBA, mostCurrent._weightexactkg.getText())) {
                mostCurrent._weightexactlb.setText(misc._kg_to_lb(mostCurrent.activityBA, mostCurrent._weightexactkg.getText()));
            }
        }
        return "";
    }

    public static String _weightexactlb_focuschanged(boolean _hasfocus) throws Exception {
        if (Common.Not(_hasfocus)) {
            if (misc._isnumeric(mostCurrent.activityBA, mostCurrent._weightexactlb.getText())) {
                mostCurrent._weightexactkg.setText(misc._lb_to_kg(mostCurrent.activityBA, mostCurrent._weightexactlb.getText()));
            }
        }
        return "";
    }

    /**
     * Forwards the tapped button to the web dialog. If the show-again box ends unchecked, the
     * version-prefixed "shownew" setting is stored as false.
     */
    public static String _wvokbtn_click() throws Exception {
        mostCurrent._b = new ButtonWrapper();
        mostCurrent._b.setObject((Button) Common.Sender(mostCurrent.activityBA));
        webdialog._button_click(mostCurrent.activityBA, mostCurrent._wvd, String.valueOf(mostCurrent._b.getTag()));
        if (!mostCurrent._wvd.ShowAgainResult) {
            adaptdb._setsetting(mostCurrent.activityBA, widgetservice._version + "shownew", String.valueOf(false));
        }
        return "";
    }

    /**
     * One picture slot. dir and fn name the full image, tndir is dir + "/thumbnails/", and pic is
     * the small sample shown in slots 2 to 4.
     */
    public static class _picdata {
        boolean IsInitialized;
        String dir;
        String fn;
        CanvasWrapper.BitmapWrapper pic;
        String tndir;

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
        }
    }

    /**
     * Raises activity_resume from the message queue, but only if the instance it was made for is
     * still the current one.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent != null && mostCurrent == activity.get()) {
                processBA.setActivityPaused(false);
                Common.Log("** Activity (takepicture) Resume **");
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Raises "<eventname>_click" with the item title as sender, and always reports the click as
     * handled.
     */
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

    /**
     * Reposts itself every 5 ms until the layout has a width. It then fixes the layout to its
     * measured size and runs afterFirstLayout once, guarded by the afterFirstLayout flag.
     */
    private static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
