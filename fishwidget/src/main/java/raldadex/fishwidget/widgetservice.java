/*
 * Runs the Android service behind a home-screen fishing widget on the B4A runtime. On its first
 * creation in a process it builds a shared BA, then turns the lifecycle callbacks into
 * service_create, service_start and service_destroy events handled by the static subs below. Those
 * subs fill a RemoteViews layout with the filter title, the record count and a thumbnail of the
 * latest pictured record from fish.db, then push it to the widget. The nested receiver wraps each
 * incoming broadcast in a start intent, and handleStart unwraps it before the start event. The
 * static fields and mostCurrent are shared by every sub, so the subs can only run while an
 * instance is live.
 */
package raldadex.fishwidget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class widgetservice extends Service {
    /**
     * Set in onCreate and cleared in onDestroy. Every click sub and service_start reaches the
     * other modules through it, so they throw NullPointerException if called while no instance
     * exists.
     */
    static widgetservice mostCurrent;
	/**
	 * Static, so one BA outlives individual service instances; it is built only when still null,
	 * and later instances reuse it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return widgetservice.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
		// Only the first create in a process initializes process globals and loads the sub table;
		// a service recreated after onDestroy skips this and keeps the earlier globals.
		if (processBA == null) {
			processBA = new BA(this, null, null, "raldadex.fishwidget", "widgetservice");
	        main.initializeProcessGlobals();
	        processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // The service is registered on the BA before service_create is raised, so that sub can
        // build RemoteViews against a live service.
        processBA.service = this;
        
        // Mirrors setActivityPaused(true) in onDestroy, marking the BA active for the life of this
        // instance.
        processBA.setActivityPaused(false);
        Common.Log("** Service (widgetservice) Create **");
        processBA.raiseEvent(null, "service_create");
	}
	@Override
	public void onStart(Intent intent, int startId) {
		handleStart(intent);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// Both start entry points share handleStart. START_NOT_STICKY means the system will not
    	// recreate the service after killing it unless new start intents are pending.
    	handleStart(intent);
        return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(Intent intent) {
    	Common.Log("** Service (widgetservice) Start **");
    	// The sub table loaded in onCreate decides dispatch; with no service_start sub the start
    	// is only logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A service_start that declares a parameter gets an IntentWrapper; otherwise it is
    		// raised with no arguments.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			// A null intent leaves the wrapper with no object set.
    			if (intent != null) {
                    // intents forwarded by the receiver carry the original intent as an extra
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; bindService callers receive no binder.
		return null;
	}
	@Override
	public void onDestroy() {
        Common.Log("** Service (widgetservice) Destroy **");
    	// Raised before service and mostCurrent are cleared so the destroy sub can still reach
    	// them.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Starts as an empty wrapper from _process_globals and is replaced by the layout-bound views in
 * _service_create; every SetText, SetImage and UpdateWidget goes through it.
 */
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _rv = null;
public raldadex.fishwidget.main _main = null;
public raldadex.fishwidget.listdb _listdb = null;
public raldadex.fishwidget.adaptdb _adaptdb = null;
public raldadex.fishwidget.takepicture _takepicture = null;
public raldadex.fishwidget.home _home = null;
public raldadex.fishwidget.displaymap _displaymap = null;
public raldadex.fishwidget.filtermodule _filtermodule = null;
public raldadex.fishwidget.statemanager _statemanager = null;
public raldadex.fishwidget.imageviewer _imageviewer = null;
public static anywheresoftware.b4a.objects.collections.List _fishlist = null;
public static anywheresoftware.b4a.objects.collections.List _techniquelist = null;
/**
 * The English and metric size lists both hold 16 entries, and the same index names the same range
 * in each unit, e.g. index 2 is 6-8 in and 15-21 cm.
 */
public static anywheresoftware.b4a.objects.collections.List _sizesenglish = null;
public static anywheresoftware.b4a.objects.collections.List _sizesmetric = null;
public static anywheresoftware.b4a.objects.collections.List _eventlist = null;
/**
 * The weight lists pair up the same way with 24 entries each, e.g. index 5 is 1-2 lbs and 454-1356
 * g.
 */
public static anywheresoftware.b4a.objects.collections.List _weightenglish = null;
public static anywheresoftware.b4a.objects.collections.List _weightmetric = null;
public static int _startpic = 0;
public raldadex.fishwidget.misc _misc = null;
public static anywheresoftware.b4a.phone.Phone.ContentChooser _cc = null;
public static String _iv1dir = "";
public static String _iv1fn = "";
public raldadex.fishwidget.helpmodule _helpmodule = null;
public raldadex.fishwidget.weathermodule _weathermodule = null;
public static int _currentimage = 0;
/**
 * Set by _update_recent_pics to the record count taken after the picture-only filter keys are
 * removed.
 */
public static int _totalfish = 0;
/**
 * Read by _service_start: empty shows the default title, anything else is shown after "Filtering
 * by: ".
 */
public static String _filteredtxt = "";
public static String _disabledmsg = "";
public static String  _addfishpnl_click() throws Exception{
// Each *_click sub starts one module's activity through mostCurrent; both filter panels open the
// same filter module.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._takepicture.getObject()));
return "";
}
public static String  _albumpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._imageviewer.getObject()));
return "";
}
public static String  _filterpnl1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._filtermodule.getObject()));
return "";
}
public static String  _filterpnl2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._filtermodule.getObject()));
return "";
}
public static String  _helppnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._helpmodule.getObject()));
return "";
}
public static String  _livewellpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._home.getObject()));
return "";
}
public static String  _mapitpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._displaymap.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
_rv = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
_fishlist = new anywheresoftware.b4a.objects.collections.List();
_fishlist.Initialize();
_fishlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Bluegill","Crappie","White Crappie","Black Crappie","Flier","Green Sunfish","Redear Sunfish","Redbreast Sunfish","Spotted Sunfish","Pumpkinseed","Warmouth","Perch","Yellow Perch","European Perch","Balkhash Perch","African Pompano","Albacore","American Shad","Atlantic Bluefin Tuna","Atlantic Bonito","Atlantic Cod","Atlantic Croaker","Atlantic Halibut","Atlantic Mackerel","Atlantic Salmon","Barracuda","Bigeye Tuna","Black Drum","Black Sea Bass","Blue Catfish","Blue Marlin","Blue Shark","Bluefish","Bonefish","Brook Trout","Brown Trout","Buffalo","Bull Shark","Carp","Channel Catfish","Chinook Salmon","Chum Salmon","Cobia","Coho Salmon","Common Snook","Crappie","Crevalle Jack","Cutthroat Trout","Dolphin Fish","Flathead Catfish","Flounder","Freshwater Drum","Greater Amberjack","Grouper","Guadalupe Bass","Hammerhead Shark","Humpback Salmon","Hybrid Striped Bass","King Mackerel","Lake Trout","Largemouth Bass","Muskie","Northern Pike","Pickerel","Pollock","Rainbow Trout","Red Drum","Red Snapper","Sailfish","Sauger","Saugeye","Sheepshead","Skipjack Tuna","Smallmouth Bass","Sockeye Salmon","Spanish Mackerel","Spotted Bass","Spotted Seatrout","Steelhead Trout","Striped Bass","Sturgeon","Sucker","Sunfish","Swordfish","Tarpon","Tautog","Thresher Shark","Tiger Muskie Hybrid","Wahoo","Walleye","White Bass","White Marlin","White Perch","Winter Flounder","Wiper","Hybrid White Bass","Yellow Perch","Yellowfin Tuna","Bass Family","Carp / Sucker Family","Catfish Family","Freshwater Trout","Perch Family","Pike Family","Salmon Family","Splake Trout Hybrid"}));
_techniquelist = new anywheresoftware.b4a.objects.collections.List();
_techniquelist.Initialize();
_techniquelist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Spinner","Crankbait","Plastic Worm","Top Water","Buzzbait","Jig","Live Worms","Live Nightcrawlers","Live Minnows","Cutbait"}));
_sizesenglish = new anywheresoftware.b4a.objects.collections.List();
_sizesenglish.Initialize();
_sizesenglish.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unknown","<6 in","6-8 in","9-11 in","12-13 in","14-16 in","17-19 in","20-22 in","23-25 in","26-28 in","29-32 in","33-38 in","39-45 in","46-55 in","56-65 in","66+ in"}));
_sizesmetric = new anywheresoftware.b4a.objects.collections.List();
_sizesmetric.Initialize();
_sizesmetric.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unknown","<15 cm","15-21 cm","22-28 cm","29-34 cm","35-42 cm","43-51 cm","52-58 cm","59-65 cm","66-73 cm","74-83 cm","84-98 cm","99-116 cm","117-141 cm","142-167 cm","168+ cm"}));
_eventlist = new anywheresoftware.b4a.objects.collections.List();
_eventlist.Initialize();
_eventlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Catch","Strike","Hooked","Sighted"}));
_weightenglish = new anywheresoftware.b4a.objects.collections.List();
_weightenglish.Initialize();
_weightenglish.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unknown","<5 oz","6-9 oz","10-12 oz","13-15 oz","1-2 lbs","3-4 lbs","5-7 lbs","8-9 lbs","10-11 lbs","12-13 lbs","14-16 lbs","17-20 lbs","21-26 lbs","27-32 lbs","33-38 lbs","39-45 lbs","46-55 lbs","56-65 lbs","66-75 lbs","76-99 lbs","100-149 lbs","150-200 lbs","201+ lbs"}));
_weightmetric = new anywheresoftware.b4a.objects.collections.List();
_weightmetric.Initialize();
_weightmetric.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unknown","<142 g","143-282 g","283-366 g","367-453 g","454-1356 g","1.36-2.26 kg","2.27-3.62 kg","3.63-4.53 kg","4.54-5.43 kg","5.44-6.34 kg","6.35-7.70 kg","7.71-9.52 kg","9.53-12.24 kg","12.25-14.96 kg","14.97-17.69 kg","17.70-20.86 kg","20.87-25.40 kg","25.41-29.93 kg","29.94-34.47 kg","34.48-45.36 kg","45.37-68.34 kg","68.35-91.17 kg","91.18+ kg"}));
_startpic = 0;
_cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_iv1dir = "";
_iv1fn = "";
_currentimage = 0;
_totalfish = 0;
_filteredtxt = "";
_disabledmsg = "";
return "";
}
public static String  _rv_disabled() throws Exception{
// Raised for the widget's disabled event and also called at the end of _sd_unavailable.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rv_requestupdate() throws Exception{
_rv.UpdateWidget(processBA);
return "";
}
public static String  _sd_unavailable() throws Exception{
// The message is pushed to the widget before _rv_disabled runs, so it is on screen when the
// service stops.
_rv.SetText(processBA,"FilterTxtLbl","Widget Disabled - SD Card Unavailable");
_rv.UpdateWidget(processBA);
_rv_disabled();
return "";
}
public static String  _service_create() throws Exception{
// Binds the service's widget layout; the names passed to SetText and SetImage elsewhere, such as
// FilterTxtLbl and fishcount, refer to views in this layout.
_rv = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,raldadex.fishwidget.R.layout.widgetservice_layout,"b1","rv");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._adaptdb._db_init2(processBA,"fish.db");
mostCurrent._misc._build_filter_map(processBA);
if ((_filteredtxt).equals("")) { 
_rv.SetText(processBA,"FilterTxtLbl","My Live Well Fishing Widget");
 }else {
_rv.SetText(processBA,"FilterTxtLbl","Filtering by: "+_filteredtxt);
 };
// Only when the database module reports the Read init type is the real count queried; any other
// type shows 0 and leaves the filter label untouched.
if ((mostCurrent._adaptdb._init_type).equals("Read")) { 
_rv.SetText(processBA,"fishcount",BA.NumberToString(mostCurrent._adaptdb._get_record_count(processBA,"fishing")));
// The filter label shows the FISH filter value unless the key is missing or set to All; e.g.
// Walleye shows Walleye, while All or no key shows a blank label.
if (mostCurrent._adaptdb._dbfilter.FilterMap.Get((Object)("FISH"))!= null) { 
if ((mostCurrent._adaptdb._dbfilter.FilterMap.Get((Object)("FISH"))).equals((Object)("All")) == false) { 
_rv.SetText(processBA,"filterlbl",String.valueOf(mostCurrent._adaptdb._dbfilter.FilterMap.Get((Object)("FISH"))));
 }else {
_rv.SetText(processBA,"filterlbl","");
 };
 }else {
_rv.SetText(processBA,"filterlbl","");
 };
 }else {
_rv.SetText(processBA,"fishcount","0");
 };
// The picture is refreshed before the single UpdateWidget so text and image reach the widget in
// one push.
_update_recent_pics();
_rv.UpdateWidget(processBA);
// Home and the map module are notified only while their starting flags are true, and only after
// the widget has been updated.
if (mostCurrent._home._starting==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSub(processBA,(Object)(mostCurrent._home.getObject()),"after_service_load");
 };
if (mostCurrent._displaymap._mapstarting==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSub(processBA,(Object)(mostCurrent._displaymap.getObject()),"after_service_load");
 };
// Passed the intent that handleStart unwrapped, so broadcasts forwarded by the receiver reach the
// widget's rv_ events; the result is ignored.
if (_rv.HandleWidgetEvents(processBA,(android.content.Intent)(_startingintent.getObject()))) { 
 };
return "";
}
public static String  _settingspnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _update_count() throws Exception{
_update_recent_pics();
// Unlike _service_start, this refreshes the count without checking _init_type and leaves the
// filter label as it was.
_rv.SetText(processBA,"fishcount",BA.NumberToString(mostCurrent._adaptdb._get_record_count(processBA,"fishing")));
_rv.UpdateWidget(processBA);
return "";
}
public static String  _update_recent_pics() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _mcursor = null;
String _dir1 = "";
String _file1 = "";
_mcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._adaptdb._db_init2(processBA,"fish.db");
// temporarily restrict the query to records that have a picture
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("FILE1"),(Object)("~"));
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("DIR1"),(Object)("~"));
// With the picture keys added to the current filter, this fetches at most one row, which is the
// record shown as the thumbnail.
_mcursor = mostCurrent._adaptdb._get_top_records(processBA,"FISHING",(int) (1));
// The keys are removed straight after the query so the count on the next line, and any later query
// sharing this filter map, are not limited to pictured records.
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("FILE1"));
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("DIR1"));
_totalfish = mostCurrent._adaptdb._get_record_count(processBA,"FISHING");
// An uninitialized or empty cursor shows the default fish image.
if (_mcursor.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && _mcursor.getRowCount()>0) { 
_mcursor.setPosition((int) (0));
_dir1 = _mcursor.GetString("DIR1");
_file1 = _mcursor.GetString("FILE1");
// A record whose file no longer exists falls back to the bundled fish.png, just as an empty result
// does.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir1,_file1)) { 
// The bitmap is loaded as a sample requested at 62 by 52, which keeps the image sent through
// RemoteViews small.
_rv.SetImage(processBA,"ImageView1",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_dir1,_file1,(int) (62),(int) (52)).getObject()));
 }else {
_rv.SetImage(processBA,"ImageView1",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fish.png",(int) (62),(int) (52)).getObject()));
 };
 }else {
_rv.SetImage(processBA,"ImageView1",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fish.png",(int) (62),(int) (52)).getObject()));
 };
// Closed only when initialized, since the cursor may be uninitialized.
if (_mcursor.IsInitialized()) { 
_mcursor.Close();};
return "";
}
public static String  _weatherpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._weathermodule.getObject()));
return "";
}
// forwards received broadcasts to the service, wrapping the original intent
public static class widgetservice_BR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An explicit intent, so the broadcast is always delivered to this service whatever its
        // action.
        Intent in = new Intent(context, widgetservice.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        // handleStart finds the wrapped broadcast under b4a_internal_intent and hands that, not
        // this wrapper, to service_start.
        context.startService(in);
    }
}
}
