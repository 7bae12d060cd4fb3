/*
 * Runs the B4A-based Android service behind a home-screen fishing-journal widget, keeping its
 * RemoteViews, lookup lists and widget state in static fields that other modules share. Broadcasts
 * reach widgetservice_BR, which starts the service with the original intent wrapped in an extra;
 * onStartCommand or onStart unwraps it in handleStart and raises service_start. service_start
 * opens fish.db and builds the header label, fish count and latest thumbnail, then pushes the
 * update. It then calls back the home and map screens and hands the intent to RemoteViewsWrapper,
 * which raises the rv_ and click subs below. Every static sub reaches other modules through
 * mostCurrent, so it needs onCreate to have run first.
 */
package raldadex.fishwidgetbeta;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;

public class widgetservice extends Service {
 	  
	/**
	 * Set in onCreate and cleared to null in onDestroy; the static subs below read module
	 * references through it, so they only work while an instance is alive.
	 */
	static widgetservice mostCurrent;

	/**
	 * Returns the class rather than an instance, so callers can name this service when starting it
	 * or calling its subs.
	 */
	public static Class<?> getObject() {
		return widgetservice.class;
	}
	@Override
	  public void onCreate() {
		// Assigned first so that subs raised later in onCreate can already reach the other modules
		// through mostCurrent.
		mostCurrent = this;
        // Process-level setup runs once per process: a later recreation of the service reuses the
        // existing BA and only rebinds the service fields below.
        if (processBA == null) {
			processBA = new BA(this, null, null, "raldadex.fishwidgetbeta", "widgetservice");
			// Process globals, including _process_globals here, are filled before the sub table is
			// loaded and before service_create is raised, so service_create replaces an
			// already-initialized _rv.
			main.initializeProcessGlobals();
			// Fills htSubs by reflection; handleStart looks up service_start in this table, so it
			// must be loaded before any start arrives.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
		_service = new ServiceHelper(this);	
		processBA.service = this;
        // Counterpart of setActivityPaused(true) in onDestroy.
        processBA.setActivityPaused(false);
        anywheresoftware.b4a.keywords.Common.Log("** Service (widgetservice) Create **");
        // Raising service_create runs _service_create, which builds the real RemoteViews from
        // widgetservice_layout.
        processBA.raiseEvent(null, "service_create");
	}
	@Override
	    public void onStart(Intent intent, int startId) {
        // Legacy start callback; it and onStartCommand share handleStart, so a start is handled
        // the same way through either entry point.
        handleStart(intent);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	handleStart(intent);
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again, such as the next widget broadcast.
        return Service.START_NOT_STICKY;
    }
    private void handleStart(Intent intent) {
        anywheresoftware.b4a.keywords.Common.Log("** Service (widgetservice) Start **");
        // If no service_start sub was loaded, the start does nothing beyond the log line.
        Method startSub = processBA.htSubs.get("service_start");
        if (startSub != null) {
            // The parameter count decides whether an intent is passed; _service_start takes one
            // IntentWrapper, so this branch is the one used.
            if (startSub.getParameterTypes().length > 0) {
                IntentWrapper iw = new IntentWrapper();
                // With a null intent the wrapper stays empty, and the getObject calls inside
                // _service_start then run inside try blocks.
                if (intent != null) {
                    // intents forwarded by widgetservice_BR carry the original intent as an extra
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
                }
                processBA.raiseEvent(null, "service_start", iw);
            }
            else
                processBA.raiseEvent(null, "service_start");
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
	  @Override
	    public void onDestroy() {
            anywheresoftware.b4a.keywords.Common.Log("** Service (widgetservice) Destroy **");
            // service_destroy is raised while processBA.service still points here; only afterwards
            // are the references cleared.
            processBA.raiseEvent(null, "service_destroy");
            processBA.service = null;
	    	mostCurrent = null;
            processBA.setActivityPaused(true);
    }

private ServiceHelper _service;
	/**
	 * Shared runtime context, created once in onCreate and passed to every static sub and library
	 * call.
	 */
	public static BA processBA;

	public static String _marketplace = "";
/**
 * Used as a prefix for settings keys, e.g. "1.3.7shownew", so each version reads its own show-new
 * flags.
 */
public static String _version = "";
public static boolean _shownew = false;
public static String _shownewdate = "";
/**
 * Holds an empty wrapper after _process_globals and the real widget views after _service_create;
 * every SetText or SetImage only shows once UpdateWidget is called.
 */
public static RemoteViewsWrapper _rv = null;
/**
 * Label lists filled in _process_globals; the English and metric pairs have equal lengths (16
 * sizes, 24 weights, 12 depths, 8 water temperatures), and each pair starts with "Unknown" or
 * "Unspecified".
 */
public static anywheresoftware.b4a.objects.collections.List _fishlist = null;
public static anywheresoftware.b4a.objects.collections.List _techniquelist = null;
public static anywheresoftware.b4a.objects.collections.List _sizesenglish = null;
public static anywheresoftware.b4a.objects.collections.List _sizesmetric = null;
public static anywheresoftware.b4a.objects.collections.List _eventlist = null;
public static anywheresoftware.b4a.objects.collections.List _weightenglish = null;
public static anywheresoftware.b4a.objects.collections.List _weightmetric = null;
public static anywheresoftware.b4a.objects.collections.List _weathercond = null;
public static anywheresoftware.b4a.objects.collections.List _windirs = null;
public static anywheresoftware.b4a.objects.collections.List _clarity = null;
public static anywheresoftware.b4a.objects.collections.List _depthsft = null;
public static anywheresoftware.b4a.objects.collections.List _depthsm = null;
public static anywheresoftware.b4a.objects.collections.List _moonphases = null;
public static anywheresoftware.b4a.objects.collections.List _methods = null;
public static anywheresoftware.b4a.objects.collections.List _watertempc = null;
public static anywheresoftware.b4a.objects.collections.List _watertempf = null;
public static anywheresoftware.b4a.objects.collections.List _currents = null;
public static int _startpic = 0;
public static Phone.ContentChooser _cc = null;
public static String _iv1dir = "";
public static String _iv1fn = "";
public static int _currentimage = 0;
/**
 * Overwritten by _update_recent_pics with the FISHING record count.
 */
public static int _totalfish = 0;
/**
 * An empty value makes the widget header show the default title instead of a "Filtering by:" line.
 */
public static String _filteredtxt = "";
public static String _disabledmsg = "";
public Common __c = null;
public raldadex.fishwidgetbeta.main _main = null;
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
public raldadex.fishwidgetbeta.report _report = null;
/**
 * Each *_click sub opens one activity; these subs return "" because B4A subs return strings.
 */
public static String  _addfishpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._takepicture.getObject());
return "";
}
public static String  _albumpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._imageviewer.getObject());
return "";
}
public static String  _feedbackpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._feedbackmodule.getObject());
return "";
}
/**
 * filterpnl1 and filterpnl2 both open the same filter activity.
 */
public static String  _filterpnl1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._filtermodule.getObject());
return "";
}
public static String  _filterpnl2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._filtermodule.getObject());
return "";
}
public static String  _helppnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._helpmodule.getObject());
return "";
}
public static String  _livewellpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._home.getObject());
return "";
}
public static String  _mapitpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._displaymap.getObject());
return "";
}
/**
 * Resets every global, then fills each list with Initialize before AddAll, so running it again
 * restores the same defaults rather than adding to old lists.
 */
public static String  _process_globals() throws Exception{
_marketplace = "";
_marketplace = "Google";
_version = "";
_version = "1.3.7";
_shownew = anywheresoftware.b4a.keywords.Common.False;
_shownewdate = "";
// Only a placeholder; _service_create replaces it with views bound to the layout.
_rv = new RemoteViewsWrapper();
_fishlist = new anywheresoftware.b4a.objects.collections.List();
_fishlist.Initialize();
_fishlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Bluegill","Crappie","White Crappie","Black Crappie","Flier","Green Sunfish","Redear Sunfish","Redbreast Sunfish","Spotted Sunfish","Pumpkinseed","Warmouth","Perch","Yellow Perch","European Perch","Balkhash Perch","African Pompano","Albacore","American Shad","Atlantic Bluefin Tuna","Atlantic Bonito","Atlantic Cod","Atlantic Croaker","Atlantic Halibut","Atlantic Mackerel","Atlantic Salmon","Barracuda","Bigeye Tuna","Black Drum","Black Sea Bass","Blue Catfish","Blue Marlin","Blue Shark","Bluefish","Bonefish","Brook Trout","Brown Trout","Buffalo","Bull Shark","Carp","Channel Catfish","Chinook Salmon","Chum Salmon","Cobia","Coho Salmon","Common Snook","Crappie","Crevalle Jack","Cutthroat Trout","Dolphin Fish","Flathead Catfish","Flounder","Freshwater Drum","Greater Amberjack","Grouper","Guadalupe Bass","Hammerhead Shark","Humpback Salmon","Hybrid Striped Bass","King Mackerel","Lake Trout","Largemouth Bass","Muskie","Northern Pike","Pickerel","Pollock","Rainbow Trout","Red Drum","Red Snapper","Sailfish","Sauger","Saugeye","Sheepshead","Skipjack Tuna","Smallmouth Bass","Sockeye Salmon","Spanish Mackerel","Spotted Bass","Spotted Seatrout","Steelhead Trout","Striped Bass","Sturgeon","Sucker","Sunfish","Swordfish","Tarpon","Tautog","Thresher Shark","Tiger Muskie Hybrid","Wahoo","Walleye","White Bass","White Marlin","White Perch","Winter Flounder","Wiper","Hybrid White Bass","Yellow Perch","Yellowfin Tuna","Bass Family","Carp / Sucker Family","Catfish Family","Freshwater Trout","Perch Family","Pike Family","Salmon Family","Splake Trout Hybrid"}));
_techniquelist = new anywheresoftware.b4a.objects.collections.List();
_techniquelist.Initialize();
_techniquelist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unspecified","Custom","Spinner","Crankbait","Plastic Worm","Top Water","Buzzbait","Jig","Fly","Live Worms","Live Nightcrawlers","Live Minnows","Cutbait"}));
_sizesenglish = new anywheresoftware.b4a.objects.collections.List();
_sizesenglish.Initialize();
_sizesenglish.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unknown","<5.9 in","6-8.9 in","9-11.9 in","12-13.9 in","14-16.9 in","17-19.9 in","20-22.9 in","23-25.9 in","26-28.9 in","29-32.9 in","33-38.9 in","39-45.9 in","46-55.9 in","56-65.9 in","66+ in"}));
_sizesmetric = new anywheresoftware.b4a.objects.collections.List();
_sizesmetric.Initialize();
_sizesmetric.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unknown","<15 cm","15-21.9 cm","22-28.9 cm","29-34.9 cm","35-42.9 cm","43-51.9 cm","52-58.9 cm","59-65.9 cm","66-73.9 cm","74-83.9 cm","84-98.9 cm","99-116.9 cm","117-141.9 cm","142-167.9 cm","168+ cm"}));
_eventlist = new anywheresoftware.b4a.objects.collections.List();
_eventlist.Initialize();
_eventlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Catch","Strike","Hooked","Sighted","No Fish Caught","Spawning Bed","Point of Interest"}));
_weightenglish = new anywheresoftware.b4a.objects.collections.List();
_weightenglish.Initialize();
_weightenglish.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unknown","<5.9 oz","6-9.9 oz","10-12.9 oz","13-15.9 oz","1-2.9 lbs","3-4.9 lbs","5-7.9 lbs","8-9.9 lbs","10-11.9 lbs","12-13.9 lbs","14-16.9 lbs","17-20.9 lbs","21-26.9 lbs","27-32.9 lbs","33-38.9 lbs","39-45.9 lbs","46-55.9 lbs","56-65.9 lbs","66-75.9 lbs","76-99.9 lbs","100-149.9 lbs","150-200.9 lbs","201+ lbs"}));
_weightmetric = new anywheresoftware.b4a.objects.collections.List();
_weightmetric.Initialize();
_weightmetric.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unknown","<142.9 g","143-282.9 g","283-366.9 g","367-453.9 g","454-1356.9 g","1.36-2.26 kg","2.27-3.62 kg","3.63-4.53 kg","4.54-5.43 kg","5.44-6.34 kg","6.35-7.70 kg","7.71-9.52 kg","9.53-12.24 kg","12.25-14.96 kg","14.97-17.69 kg","17.70-20.86 kg","20.87-25.40 kg","25.41-29.93 kg","29.94-34.47 kg","34.48-45.36 kg","45.37-68.34 kg","68.35-91.17 kg","91.18+ kg"}));
_weathercond = new anywheresoftware.b4a.objects.collections.List();
_weathercond.Initialize();
_weathercond.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Clear/Sunny","Sunny","Clear","Overcast","Cloudy","Partly Cloudy","Patchy rain nearby","Mist","Light drizzle","Patchy light drizzle","Heavy rain","Heavy rain at times","Moderate rain","Moderate rain at times","Light rain","Patchy light rain","Moderate or heavy rain in area with thunder","Patchy light rain in area with thunder","Light rain shower","Thundery outbreaks in nearby","Moderate or heavy rain shower","Torrential rain shower","Moderate or heavy snow in area with thunder","Patchy light snow in area with thunder","Moderate or heavy showers of ice pellets","Light showers of ice pellets","Moderate or heavy snow showers","Light snow showers","Moderate or heavy sleet showers","Light sleet showers","Ice pellets","Heavy snow","Patchy heavy snow","Moderate snow","Patchy moderate snow","Light snow","Patchy light snow","Moderate or heavy sleet","Light sleet","Moderate or Heavy freezing rain","Light freezing rain","Heavy freezing drizzle","Freezing drizzle","Freezing fog","Fog","Blizzard","Blowing snow","Patchy freezing drizzle nearby","Patchy sleet nearby","Patchy snow nearby","Unspecified"}));
_windirs = new anywheresoftware.b4a.objects.collections.List();
_windirs.Initialize();
_windirs.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"N","NNE","NE","ENE","E","ESE","SE","SSE","S","SSW","SW","WSW","W","WNW","NW","NNW","Unspecified"}));
_clarity = new anywheresoftware.b4a.objects.collections.List();
_clarity.Initialize();
_clarity.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unspecified","Clear","Slightly Clouded","Cloudy","Stained-Light","Stained-Dark","Murky","Muddy"}));
_depthsft = new anywheresoftware.b4a.objects.collections.List();
_depthsft.Initialize();
_depthsft.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unspecified","Top Water","1-2.9 ft","3-4.9 ft","5-7.9 ft","8-10.9 ft","11-13.9 ft","14-17.9 ft","18-22.9 ft","23-27.9 ft","28-32.9 ft",">33 ft"}));
_depthsm = new anywheresoftware.b4a.objects.collections.List();
_depthsm.Initialize();
_depthsm.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unspecified","Top Water",".3-.8 m",".9-1.5 m","1.6-2.4 m","2.5-3.3 m","3.4-4.3 m","4.4-5.5 m","5.6-7.0 m","7.1-8.5 m","8.6-10.0 m",">10 m"}));
_moonphases = new anywheresoftware.b4a.objects.collections.List();
_moonphases.Initialize();
_moonphases.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"New","Waxing Crescent","First Quarter","Waxing Gibbous","Full","Waning Gibbous","Last Quarter","Waning Crescent","Unspecified"}));
_methods = new anywheresoftware.b4a.objects.collections.List();
_methods.Initialize();
_methods.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unspecified","Bank","Boat","Canoe","Dock","Kayak","Other-On Water","Other"}));
_watertempc = new anywheresoftware.b4a.objects.collections.List();
_watertempc.Initialize();
_watertempc.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unspecified","-1.1-4.39","4.4-9.9","10-15.5","15.6-21.1","21.2-26.6","26.7-32.2",">32.3"}));
_watertempf = new anywheresoftware.b4a.objects.collections.List();
_watertempf.Initialize();
_watertempf.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unspecified","30-39.9","40-49.9","50-59.9","60-69.9","70-79.9","80-89.9",">90"}));
_currents = new anywheresoftware.b4a.objects.collections.List();
_currents.Initialize();
_currents.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Unspecified","Slow","Moderate","Walking pace","Fast","Torrential"}));
_startpic = 0;
_cc = new Phone.ContentChooser();
_iv1dir = "";
_iv1fn = "";
_currentimage = 0;
_totalfish = 0;
_filteredtxt = "";
_disabledmsg = "";
return "";
}
/**
 * Saves that the widget is gone and stops the service when the widget is removed. The next widget
 * broadcast starts it again.
 */
public static String  _rv_disabled() throws Exception{
mostCurrent._statemanager._setsetting(processBA,"widgetinstalled","false");
mostCurrent._statemanager._savesettings(processBA);
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rv_requestupdate() throws Exception{
// Repaints with the current views and records the widget as installed, saving at once so the flag
// survives the process.
_rv.UpdateWidget(processBA);
mostCurrent._statemanager._setsetting(processBA,"widgetinstalled","true");
mostCurrent._statemanager._savesettings(processBA);
return "";
}
/**
 * Shows the disabled message and pushes it before _rv_disabled stops the service, so the widget
 * keeps that text afterwards.
 */
public static String  _sd_unavailable() throws Exception{
_rv.SetText(processBA,"FilterTxtLbl","Widget Disabled - SD Card Unavailable");
_rv.UpdateWidget(processBA);
_rv_disabled();
return "";
}
public static String  _service_create() throws Exception{
// The "rv" event name is the prefix of the _rv_requestupdate and _rv_disabled subs, which
// HandleWidgetEvents raises.
_rv = RemoteViewsWrapper.createRemoteViews(processBA,R.layout.widgetservice_layout,"b1","rv");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The database is opened before any settings or counts are read.
mostCurrent._adaptdb._db_init2(processBA,"fish.db");
try { 
// Failures in reading these settings are only recorded with setLastException, and the start
// continues with the current values.
_shownew = BA.ObjectToBoolean(mostCurrent._adaptdb._isnull2(processBA,mostCurrent._adaptdb._getsetting(processBA,_version+"shownew"),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
_shownewdate = mostCurrent._adaptdb._isnull2(processBA,mostCurrent._adaptdb._getsetting(processBA,_version+"shownewdate"),"");
 } 
       catch (Exception e18) {
			processBA.setLastException(e18); };
// An empty date forces the show-new flag on; otherwise only the text before the first space is
// kept, e.g. "A B" becomes "A".
if ((_shownewdate).equals("")) { 
_shownew = anywheresoftware.b4a.keywords.Common.True;
 }else {
try { 
_shownewdate = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_shownewdate)[0];
 } 
       catch (Exception e27) {
			processBA.setLastException(e27); };
 };
try { 
// The filter map is rebuilt before the header text is chosen from _filteredtxt.
mostCurrent._misc._build_filter_map(processBA);
 } 
       catch (Exception e32) {
			processBA.setLastException(e32); };
if ((_filteredtxt).equals("")) { 
_rv.SetText(processBA,"FilterTxtLbl","My Fishing Journal Widget");
 }else {
_rv.SetText(processBA,"FilterTxtLbl","Filtering by: "+_filteredtxt);
 };
// The count is read only when the database was opened in "Read" mode; in any other mode the widget
// shows "0" and filterlbl is left as it was.
if ((mostCurrent._adaptdb._init_type).equals("Read")) { 
_rv.SetText(processBA,"fishcount",BA.NumberToString(mostCurrent._adaptdb._get_record_count(processBA,"fishing")));
// Main is asked to refresh its own count after the widget count is set.
anywheresoftware.b4a.keywords.Common.CallSub(processBA,mostCurrent._main.getObject(),"update_count");
// filterlbl shows the FISH filter value unless it is missing or "All", in which case it is
// blanked.
if (mostCurrent._adaptdb._dbfilter.FilterMap.Get("FISH")!= null) { 
if (mostCurrent._adaptdb._dbfilter.FilterMap.Get("FISH").equals("All") == false) { 
_rv.SetText(processBA,"filterlbl",String.valueOf(mostCurrent._adaptdb._dbfilter.FilterMap.Get("FISH")));
 }else {
_rv.SetText(processBA,"filterlbl","");
 };
 }else {
_rv.SetText(processBA,"filterlbl","");
 };
 }else {
_rv.SetText(processBA,"fishcount","0");
 };
try { 
// Kept in its own try so that a picture failure does not stop the UpdateWidget below.
_update_recent_pics();
 } 
       catch (Exception e52) {
			processBA.setLastException(e52); };
_rv.UpdateWidget(processBA);
anywheresoftware.b4a.keywords.Common.Log("home.starting "+String.valueOf(mostCurrent._home._starting));
try { 
// These callbacks run only after the widget has been pushed, and only for the screens that flagged
// themselves as starting.
if (mostCurrent._home._starting==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSub(processBA,mostCurrent._home.getObject(),"after_service_load");};
 } 
       catch (Exception e59) {
			processBA.setLastException(e59); };
try { 
if (mostCurrent._displaymap._mapstarting==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSub(processBA,mostCurrent._displaymap.getObject(),"after_service_load");};
 } 
       catch (Exception e62) {
			processBA.setLastException(e62); };
try { 
// A true result means the intent was a widget event that has now been dispatched, so the start
// ends here and skips the database check; a thrown error, such as one from an empty wrapper, falls
// through.
if (_rv.HandleWidgetEvents(processBA,_startingintent.getObject())) { 
if (true) return "";};
 } 
       catch (Exception e66) {
			processBA.setLastException(e66); };
try { 
// A FISHING table without a primary key triggers the upgrade, which hands the work to the picture
// activity.
if (mostCurrent._adaptdb._primary_key_exists(processBA,"fishing")==anywheresoftware.b4a.keywords.Common.False) { 
_upgrade_database();
 };
 } 
       catch (Exception e70) {
			processBA.setLastException(e70); };
try { 
// Reached only when the first dispatch returned false or threw, after the upgrade check has run.
if (_rv.HandleWidgetEvents(processBA,_startingintent.getObject())) { 
if (true) return "";};
 } 
       catch (Exception e74) {
			processBA.setLastException(e74); };
return "";
}
public static String  _settingspnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
return "";
}
public static String  _update_count() throws Exception{
// Refreshes the thumbnail and _totalfish first, then sets the count label and pushes both changes
// in one update.
_update_recent_pics();
_rv.SetText(processBA,"fishcount",BA.NumberToString(mostCurrent._adaptdb._get_record_count(processBA,"fishing")));
_rv.UpdateWidget(processBA);
return "";
}
public static String  _update_recent_pics() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _fishcursor = null;
String _recentdir = "";
String _fn = "";
_fishcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._adaptdb._db_init2(processBA,"fish.db");
// only records with a picture are wanted
mostCurrent._adaptdb._dbfilter.FilterMap.Put("FILE1","~");
mostCurrent._adaptdb._dbfilter.FilterMap.Put("DIR1","~");
// Only one record is requested, the one _get_top_records puts first.
_fishcursor = mostCurrent._adaptdb._get_top_records(processBA,"FISHING",1);
mostCurrent._adaptdb._dbfilter.FilterMap.Remove("FILE1");
mostCurrent._adaptdb._dbfilter.FilterMap.Remove("DIR1");
_totalfish = mostCurrent._adaptdb._get_record_count(processBA,"FISHING");
if (_fishcursor.IsInitialized() && _fishcursor.getRowCount()>0) { 
_fishcursor.setPosition(0);
// The thumbnail path is the record's DIR1 plus "/thumbnails/", e.g. DIR1 "/x" gives
// "/x/thumbnails/" with FILE1 as the name.
_recentdir = _fishcursor.GetString("DIR1")+"/thumbnails/";
_fn = _fishcursor.GetString("FILE1");
if (_fishcursor.getRowCount()>0 && anywheresoftware.b4a.keywords.Common.File.Exists(_recentdir,_fn)) { 
// Loads a sampled bitmap sized for 62 by 52, then closes the cursor itself because this path
// returns early.
_rv.SetImage(processBA,"ImageView1",anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_recentdir,_fn,62,52).getObject());
_fishcursor.Close();
if (true) return "";
 };
// Used when the thumbnail file is missing; with no matching rows, the image is left unchanged.
_rv.SetImage(processBA,"ImageView1",anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fish.png",62,52).getObject());
 };
// Closes the cursor on every path that did not return early.
if (_fishcursor.IsInitialized()) { 
_fishcursor.Close();
 };
return "";
}
public static String  _upgrade_database() throws Exception{
// The flag is set before the activity starts so the picture activity can see that it was opened
// for a database upgrade.
mostCurrent._takepicture._updatedb = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._takepicture.getObject());
return "";
}
public static String  _weatherpnl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._weathermodule.getObject());
return "";
}

/**
 * Forwards each broadcast to the service, wrapping the original intent in the
 * "b4a_internal_intent" extra that handleStart unwraps; a null broadcast intent starts the service
 * with the plain intent built here.
 */
public static class widgetservice_BR extends android.content.BroadcastReceiver {

	@Override
	public void onReceive(android.content.Context context, android.content.Intent intent) {
		android.content.Intent in = new android.content.Intent(context, widgetservice.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		context.startService(in);
	}

}
}
