/*
 * A static helper module for the fish-log app. It builds the shared record filter and its summary
 * text from saved settings, converts units and GPS coordinates, stores and restores lists through
 * the settings store, loads asset text and styles buttons. The methods reach other modules only
 * through the fields of the single mostCurrent instance. Those fields start as null, so they must
 * be set before any method that uses them is called. _build_filter_map reads statemanager and
 * adaptdb settings, rewrites adaptdb._dbfilter in place and hands its summary string to
 * widgetservice._filteredtxt.
 */
package raldadex.fishwidgetbeta;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class misc {
/**
 * The one instance that every static method uses to reach the other modules' fields.
 */
private static misc mostCurrent = new misc();

public static Object getObject() {
		  // A code module has no instance object, so this always throws.
		  throw new RuntimeException("Code module does not support this method.");
	  }
/**
 * Reset to empty by _process_globals; nothing else shown reads or writes these two fields.
 */
public static String _currentactivity1 = "";
public static String _currentactivity2 = "";
public Common __c = null;
public main _main = null;
public widgetservice _widgetservice = null;
public listdb _listdb = null;
public adaptdb _adaptdb = null;
public takepicture _takepicture = null;
public home _home = null;
public displaymap _displaymap = null;
public filtermodule _filtermodule = null;
public statemanager _statemanager = null;
public imageviewer _imageviewer = null;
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
// Builds the database filter from the saved filter settings and the summary text shown by the widget.
public static String  _build_filter_map(anywheresoftware.b4a.BA ba) throws Exception{
String _s = "";
String _place = "";
String _latsw = "";
String _latne = "";
String _lonsw = "";
String _lonne = "";
String _date = "";
anywheresoftware.b4a.objects.collections.List _timelist = null;
long _currenttime = 0L;
String _anchordate = "";
Common.Log("building filter");
// The filter object is shared and reused across calls, so it is only initialized the first time it
// is needed.
if (!mostCurrent._adaptdb._dbfilter.IsInitialized) { 
mostCurrent._adaptdb._dbfilter.Initialize();
 };
// Descending is reset to true on every call, and only a non-default ORDER setting turns it off.
mostCurrent._adaptdb._dbfilter.Descending = anywheresoftware.b4a.keywords.Common.True;
if (!mostCurrent._adaptdb._dbfilter.FilterMap.IsInitialized()) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Initialize();
 };
// Clearing first means every key left in the map afterwards was put there by this call's settings.
mostCurrent._adaptdb._dbfilter.FilterMap.Clear();
// An empty value or "All" adds no condition. Each active setting appends a part to _s, so
// FISHFILTER "Trout" plus EVENTTYPE "Catch" gives "Fish - Trout, Event - Catch".
if ((mostCurrent._statemanager._getsetting(ba,"FISHFILTER")).equals("") == false) { 
if ((mostCurrent._statemanager._getsetting(ba,"FISHFILTER")).equals("All") == false) { 
_s = _s+"Fish - "+mostCurrent._statemanager._getsetting(ba,"FISHFILTER");
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("FISH"),(Object)(mostCurrent._statemanager._getsetting(ba,"FISHFILTER")));
 };
 };
if ((mostCurrent._statemanager._getsetting(ba,"EVENTTYPE")).equals("") == false) { 
if ((mostCurrent._statemanager._getsetting(ba,"EVENTTYPE")).equals("All") == false) { 
if (_s.length()==0) { 
_s = _s+"Event - "+mostCurrent._statemanager._getsetting(ba,"EVENTTYPE");
 }else {
_s = _s+", Event - "+mostCurrent._statemanager._getsetting(ba,"EVENTTYPE");
 };
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("EVENTTYPE"),(Object)(mostCurrent._statemanager._getsetting(ba,"EVENTTYPE")));
 };
 };
if ((mostCurrent._statemanager._getsetting(ba,"ORDER")).equals("") == false) { 
// Any non-empty ORDER other than "Most Recent First" switches the filter to ascending.
if ((mostCurrent._statemanager._getsetting(ba,"ORDER")).equals("Most Recent First") == false) { 
mostCurrent._adaptdb._dbfilter.Descending = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if ((mostCurrent._statemanager._getsetting(ba,"PLACE")).equals("") == false) { 
// PLACE holds the 1-based index of the saved place; 0 means no place filter
_place = mostCurrent._statemanager._getsetting(ba,"PLACE");
// Double.parseDouble throws if PLACE is not numeric. PLACE "2" reads the keys PLACE1, LATPLACESW1,
// LATPLACENE1, LONPLACESW1 and LONPLACENE1, because the index minus one is formatted as "1".
if (Double.parseDouble(_place)>0) { 
if (_s.length()==0) { 
_s = _s+"Place - "+mostCurrent._adaptdb._getsetting(ba,"PLACE"+BA.NumberToString(Double.parseDouble(_place)-1));
 }else {
_s = _s+", Place - "+mostCurrent._adaptdb._getsetting(ba,"PLACE"+BA.NumberToString(Double.parseDouble(_place)-1));
 };
_latsw = mostCurrent._adaptdb._getsetting(ba,"LATPLACESW"+BA.NumberToString(Double.parseDouble(_place)-1));
_latne = mostCurrent._adaptdb._getsetting(ba,"LATPLACENE"+BA.NumberToString(Double.parseDouble(_place)-1));
// BETWEEN needs the lower bound first
if (Double.parseDouble(_latne)>Double.parseDouble(_latsw)) { 
// The bounds go into the SQL fragment as raw text, so SW "40.1" and NE "40.5" give "CAST(LATITUDE
// AS REAL) BETWEEN 40.1 AND 40.5".
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMLAT"),(Object)("CAST(LATITUDE AS REAL) BETWEEN "+_latsw+" AND "+_latne));
 }else {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMLAT"),(Object)("CAST(LATITUDE AS REAL) BETWEEN "+_latne+" AND "+_latsw));
 };
_lonsw = mostCurrent._adaptdb._getsetting(ba,"LONPLACESW"+BA.NumberToString(Double.parseDouble(_place)-1));
_lonne = mostCurrent._adaptdb._getsetting(ba,"LONPLACENE"+BA.NumberToString(Double.parseDouble(_place)-1));
// Longitude is ordered the same way. When NE is not greater than SW, including when the two are
// equal, the NE value comes first.
if (Double.parseDouble(_lonne)>Double.parseDouble(_lonsw)) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMLON"),(Object)("CAST(LONGITUDE AS REAL) BETWEEN "+_lonsw+" AND "+_lonne));
 }else {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMLON"),(Object)("CAST(LONGITUDE AS REAL) BETWEEN "+_lonne+" AND "+_lonsw));
 };
 }else {
// PLACE "0" drops any place bounds.
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("CUSTOMLAT"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("CUSTOMLAT"));};
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("CUSTOMLON"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("CUSTOMLON"));};
 };
 };
if ((mostCurrent._statemanager._getsetting(ba,"STARRED")).equals("") == false) { 
// 0 = all, 1 = starred only, 2 = not starred only
switch (BA.switchObjectToInt(mostCurrent._statemanager._getsetting(ba,"STARRED"),BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2))) {
case 0: {
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("STARRED"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("STARRED"));};
 break; }
case 1: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("STARRED"),(Object)("True"));
if (_s.length()==0) { 
_s = "Starred";
 }else {
_s = _s+", Starred";
 };
 break; }
case 2: {
// Not-starred is stored as an empty string value under STARRED rather than a separate flag.
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("STARRED"),(Object)(""));
if (_s.length()==0) { 
_s = "Not Starred";
 }else {
_s = _s+", Not Starred";
 };
 break; }
}
;
 };
// Technique adds to the summary in the same way, and "All" or an empty value leaves the key out.
if ((mostCurrent._statemanager._getsetting(ba,"TECHNIQUE")).equals("") == false) { 
if ((mostCurrent._statemanager._getsetting(ba,"TECHNIQUE")).equals("All") == false) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("TECHNIQUE"),(Object)(mostCurrent._statemanager._getsetting(ba,"TECHNIQUE")));
if (_s.length()>0) { 
_s = _s+", Technique - "+mostCurrent._statemanager._getsetting(ba,"TECHNIQUE");
 }else {
_s = "Technique - "+mostCurrent._statemanager._getsetting(ba,"TECHNIQUE");
 };
 }else {
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("TECHNIQUE"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("TECHNIQUE"));};
 };
 }else {
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("TECHNIQUE"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("TECHNIQUE"));};
 };
if ((mostCurrent._statemanager._getsetting(ba,"DATE")).equals("") == false) { 
// DATE holds the index into the date range names below
_date = mostCurrent._statemanager._getsetting(ba,"DATE");
_timelist = new anywheresoftware.b4a.objects.collections.List();
_timelist.Initialize();
_timelist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"All","Today","Yesterday","Last 3 days","Last 7 days","Last 30 days","Last 60 days","Last 90 days","Year to Date"}));
// The anchor is the current moment formatted with date and time. setDateFormat changes the global
// DateTime format, and that format stays in effect after this method returns.
_currenttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_anchordate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_currenttime);
switch (BA.switchObjectToInt(_date,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7),BA.NumberToString(8))) {
case 0: {
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("CUSTOMDATE"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("CUSTOMDATE"));};
 break; }
case 1: {
// "Today" compares only the date parts, so any time on the current calendar day matches.
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("date(DT)=date('"+_anchordate+"')"));
 break; }
case 2: {
// from the start of yesterday up to the start of today
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) >= (julianday(date('"+_anchordate+"'))-1) and julianday(DT) < julianday(date('"+_anchordate+"'))"));
 break; }
case 3: {
// The day-count ranges go back from the current time, not from midnight. At 15:00, "Last 3 days"
// starts at 15:00 three days earlier.
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) between (julianday('"+_anchordate+"')-3) and julianday('"+_anchordate+"')"));
 break; }
case 4: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) between (julianday('"+_anchordate+"')-7) and julianday('"+_anchordate+"')"));
 break; }
case 5: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) between (julianday('"+_anchordate+"')-30) and julianday('"+_anchordate+"')"));
 break; }
case 6: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) between (julianday('"+_anchordate+"')-60) and julianday('"+_anchordate+"')"));
 break; }
case 7: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) between (julianday('"+_anchordate+"')-90) and julianday('"+_anchordate+"')"));
 break; }
case 8: {
// "Year to Date" matches on the year alone, so any row from the current year passes.
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("strftime('%Y',DT)=strftime('%Y','"+_anchordate+"')"));
 break; }
}
;
// DATE must be 0 to 8, because it is also used as an index into the nine range names. Index 0
// ("All") adds nothing to the summary.
if ((_timelist.Get((int)(Double.parseDouble(_date)))).equals((Object)("All")) == false) { 
if (_s.length()>0) { 
_s = _s+", Date Range - "+BA.ObjectToString(_timelist.Get((int)(Double.parseDouble(_date))));
 }else {
_s = "Date Range - "+BA.ObjectToString(_timelist.Get((int)(Double.parseDouble(_date))));
 };
 };
 }else {
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("CUSTOMDATE"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("CUSTOMDATE"));};
 };
// The widget shows this summary, which stays empty when no setting adds a condition.
mostCurrent._widgetservice._filteredtxt = _s;
return "";
}
public static String  _close_all_but(anywheresoftware.b4a.BA ba,String _keep) throws Exception{
return "";
}
public static String  _cm_to_in(anywheresoftware.b4a.BA ba,String _cm) throws Exception{
// Divides by 2.54 and rounds to two places, so "10" becomes 3.94. Non-numeric input throws.
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_cm)/(double)2.54,(int) (2)));
}
// Converts an EXIF rational "d/1,m/1,s/1" with its reference (N, S, E, W) to signed decimal degrees.
public static String  _converttodegree(anywheresoftware.b4a.BA ba,String _rational,String _ref) throws Exception{
String[] _arr = null;
String[] _deg = null;
String[] _min = null;
String[] _sec = null;
double _degree = 0;
float _dbldegree = 0f;
boolean _isnorth = false;
_deg = new String[(int) (0)];
java.util.Arrays.fill(_deg,"");
_min = new String[(int) (0)];
java.util.Arrays.fill(_min,"");
_sec = new String[(int) (0)];
java.util.Arrays.fill(_sec,"");
_dbldegree = 0f;
// Each comma-separated part is numerator over denominator. "51/1,30/1,3600/100" gives 51 + 30/60 +
// 36/3600 = 51.51.
_arr = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_rational);
_deg = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_arr[(int) (0)]);
_degree = Double.parseDouble(_deg[(int) (0)])/Double.parseDouble(_deg[(int) (1)]);
_min = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_arr[(int) (1)]);
_degree = _degree+(Double.parseDouble(_min[(int) (0)])/Double.parseDouble(_min[(int) (1)]))/(double)60;
_sec = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_arr[(int) (2)]);
_degree = _degree+(Double.parseDouble(_sec[(int) (0)])/Double.parseDouble(_sec[(int) (1)]))/(double)3600;
// The value is narrowed to float before the sign is applied and it is formatted.
_dbldegree = (float) _degree;
_isnorth = false;
// An empty reference counts as north/east
if (_ref.equals("N") || _ref.equals("E") || _ref.equals("")) { 
_isnorth = anywheresoftware.b4a.keywords.Common.True;
 }else {
_isnorth = anywheresoftware.b4a.keywords.Common.False;
 };
// Any reference other than N, E or empty, such as "S" or "W", makes the result negative.
if (_isnorth==anywheresoftware.b4a.keywords.Common.False) { 
_dbldegree = (float) (0-_dbldegree);};
return BA.NumberToString(_dbldegree);
}
// Saves each list item as setting listName+index, plus listName+"size".
public static String  _data_list_persist(anywheresoftware.b4a.BA ba,anywheresoftware.b4a.objects.collections.List _datalist,String _listname) throws Exception{
double _f = 0;
// An uninitialized list writes nothing, not even the size key.
if (anywheresoftware.b4a.keywords.Common.Not(_datalist.IsInitialized())) { 
return "";};
{
final double step5 = 1;
final double limit5 = _datalist.getSize()-1;
for (_f = (double) (0) ; (step5 > 0 && _f <= limit5) || (step5 < 0 && _f >= limit5); _f = ((double)(_f + step5)) ) {
// For the list ["a","b"] with name "SPOT", this writes SPOT0="a" and SPOT1="b", then SPOTsize="2".
// Items are stored through String.valueOf.
mostCurrent._statemanager._setsetting(ba,_listname+BA.NumberToString(_f),String.valueOf(_datalist.Get((int)(_f))));
 }
};
mostCurrent._statemanager._setsetting(ba,_listname+"size",BA.NumberToString(_datalist.getSize()));
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _data_list_restore(anywheresoftware.b4a.BA ba,String _listname) throws Exception{
anywheresoftware.b4a.objects.collections.List _datalist = null;
int _size = 0;
double _f = 0;
_datalist = new anywheresoftware.b4a.objects.collections.List();
// A missing size key defaults to "0", and that yields an initialized empty list.
_size = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(ba,_listname+"size","0")));
_datalist.Initialize();
// Items come back as strings, whatever type they had when they were saved.
if (_size>0) { 
{
final double step4 = 1;
final double limit4 = _size-1;
for (_f = (double) (0) ; (step4 > 0 && _f <= limit4) || (step4 < 0 && _f >= limit4); _f = ((double)(_f + step4)) ) {
_datalist.Add((Object)(mostCurrent._statemanager._getsetting(ba,_listname+BA.NumberToString(_f))));
 }
};
 };
return _datalist;
}
public static String  _format_button(anywheresoftware.b4a.BA ba,anywheresoftware.b4a.objects.ButtonWrapper _the_thing) throws Exception{
// The background is loaded from assets each time, and the height is 45 dip converted for the
// current screen.
_the_thing.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"darkblueglassbutton.png").getObject()));
_the_thing.setTextSize((float) (14));
_the_thing.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_the_thing.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _get_places(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _places = null;
double _f = 0;
anywheresoftware.b4a.objects.collections.Map _myplaces = null;
String _px = "";
_places = new anywheresoftware.b4a.objects.collections.List();
_places.Initialize();
_myplaces = new anywheresoftware.b4a.objects.collections.Map();
// Places are read from adaptdb settings as a map keyed PLACE0, PLACE1 and so on.
_myplaces = mostCurrent._adaptdb._getsettinglist(ba,"PLACE");
{
final double step5 = 1;
final double limit5 = _myplaces.getSize()-1;
// The keys must run from PLACE0 up to the map size minus one, because they are looked up by that
// index and not by iterating the map. The list order is therefore the index order.
for (_f = (double) (0) ; (step5 > 0 && _f <= limit5) || (step5 < 0 && _f >= limit5); _f = ((double)(_f + step5)) ) {
_px = "PLACE"+BA.NumberToString(_f);
_places.Add(_myplaces.Get((Object)(_px)));
 }
};
return _places;
}
// Converts decimal degrees to the EXIF rational form "d/1,m/1,s/1".
public static String  _gpstoexif(anywheresoftware.b4a.BA ba,float _dblgps) throws Exception{
int _dd = 0;
int _mm = 0;
float _ss = 0f;
// The casts truncate toward zero. 51.51 gives dd 51, then 0.51*60 = 30.6 gives mm 30, and 0.6*60
// gives ss of about 36, keeping any fraction.
_dd = (int) _dblgps;
_mm = (int) ((_dblgps-_dd)*60);
_ss = (float) (((((_dblgps-_dd)*60)-_mm)*60));
// Every part has a denominator of 1, so fractional seconds appear in the numerator, as in
// "51/1,30/1,36.0/1".
return BA.NumberToString(_dd)+"/1,"+BA.NumberToString(_mm)+"/1,"+BA.NumberToString(_ss)+"/1";
}
public static String  _in_to_cm(anywheresoftware.b4a.BA ba,String _in) throws Exception{
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_in)*2.54,(int) (2)));
}
public static boolean  _isnumeric(anywheresoftware.b4a.BA ba,String _s) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// The anchors make Find match the whole string: an optional sign, digits, an optional point and at
// least one trailing digit. "12", "-3.5" and ".5" match, while "5.", "1e3" and "" do not.
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^[-+]?[0-9]*\\.?[0-9]+$",_s);
return _m.Find();
}
public static String  _kg_to_lb(anywheresoftware.b4a.BA ba,String _kg) throws Exception{
// "2" kg becomes 4.41 lb after rounding to two places.
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_kg)*2.20462262,(int) (2)));
}
public static String  _lb_to_kg(anywheresoftware.b4a.BA ba,String _lb) throws Exception{
// "10" lb becomes 4.54 kg after rounding to two places.
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_lb)*0.45359237,(int) (2)));
}
public static String  _load_html(anywheresoftware.b4a.BA ba,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
String _html = "";
_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
// The whole asset file is read into one string, and the reader is closed before returning.
_reader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_filename).getObject()));
_html = _reader.ReadAll();
_reader.Close();
return _html;
}
public static String  _manage_concurrencies(anywheresoftware.b4a.BA ba,String _theactivity) throws Exception{
anywheresoftware.b4a.objects.collections.List _everything = null;
_everything = new anywheresoftware.b4a.objects.collections.List();
_everything.Initialize();
_everything.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"imageviewer","helpmodule","weathermodule","feedbackmodule","main"}));
// Only the five names listed above are passed on to _close_all_but. Any other name does nothing.
if (_everything.IndexOf((Object)(_theactivity))>-1) { 
_close_all_but(ba,_theactivity);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Both activity names start empty each time globals are set up.
_currentactivity1 = "";
_currentactivity2 = "";
return "";
}
// Registered when the marker file exists in the app folder on external storage.
public static boolean  _register_check(anywheresoftware.b4a.BA ba) throws Exception{
boolean _r = false;
// The result starts false and becomes true only when the file is found.
_r = BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.Common.False));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/","R083.FWG")) { 
_r = BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.Common.True));};
return _r;
}
}
