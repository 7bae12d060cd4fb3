/*
 * Turns the saved filter settings into entries of the shared filter map held by adaptdb's
 * dbfilter, and writes a readable summary of the active filters into widgetservice's _filteredtxt.
 * _build_filter_map reads each criterion from statemanager, and place bounds from adaptdb. For
 * each criterion it either puts a key (FISH, CUSTOMLAT, CUSTOMLON, STARRED, TECHNIQUE, CUSTOMDATE)
 * or removes it, so the map carries over between calls and stays in step with the settings. A
 * second method tests whether a file exists on external storage. The methods reach other modules
 * only through the fields of the static mostCurrent instance.
 */
package raldadex.fishwidget;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

public class misc {
/**
 * Single shared instance; the static methods reach the other modules through its fields.
 */
private static misc mostCurrent = new misc();
/**
 * Always throws, so this module can never be handed out as an object.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
	public anywheresoftware.b4a.keywords.Common __c = null;
public raldadex.fishwidget.main _main = null;
public raldadex.fishwidget.widgetservice _widgetservice = null;
public raldadex.fishwidget.listdb _listdb = null;
public raldadex.fishwidget.adaptdb _adaptdb = null;
public raldadex.fishwidget.takepicture _takepicture = null;
public raldadex.fishwidget.home _home = null;
public raldadex.fishwidget.displaymap _displaymap = null;
public raldadex.fishwidget.filtermodule _filtermodule = null;
public raldadex.fishwidget.statemanager _statemanager = null;
public raldadex.fishwidget.imageviewer _imageviewer = null;
public raldadex.fishwidget.helpmodule _helpmodule = null;
public raldadex.fishwidget.weathermodule _weathermodule = null;
// Fills adaptdb's filter map from the saved filter settings and stores a readable summary in widgetservice._filteredtxt.
public static String  _build_filter_map(anywheresoftware.b4a.BA ba) throws Exception{
// Collects the summary text; each criterion after the first is joined with ", ".
String _s = "";
String _place = "";
String _latsw = "";
String _latne = "";
String _lonsw = "";
String _lonne = "";
String _date = "";
String _timeselected = "";
anywheresoftware.b4a.objects.collections.List _timeranges = null;
String _mysqlnow = "";
// The filter and its map are initialized only when needed, so entries from an earlier call
// survive. Descending is reset to true on every call, so ORDER must switch it off again each time.
if (mostCurrent._adaptdb._dbfilter.IsInitialized==false) { 
mostCurrent._adaptdb._dbfilter.Initialize();};
mostCurrent._adaptdb._dbfilter.Descending = true;
if (mostCurrent._adaptdb._dbfilter.FilterMap.IsInitialized()==false) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Initialize();};
// An empty setting and "All" both drop the FISH key. FISH is handled first, so its label never
// needs a leading comma.
if ((mostCurrent._statemanager._getsetting(ba,"FISHFILTER")).equals("") == false) { 
if ((mostCurrent._statemanager._getsetting(ba,"FISHFILTER")).equals("All") == false) { 
_s = "Fish - "+mostCurrent._statemanager._getsetting(ba,"FISHFILTER");
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("FISH"),(Object)(mostCurrent._statemanager._getsetting(ba,"FISHFILTER")));
 }else {
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("FISH"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("FISH"));};
 };
 }else {
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("FISH"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("FISH"));};
 };
// Any non-empty ORDER other than "Most Recent First" switches to ascending order.
if ((mostCurrent._statemanager._getsetting(ba,"ORDER")).equals("") == false) { 
if ((mostCurrent._statemanager._getsetting(ba,"ORDER")).equals("Most Recent First") == false) { 
mostCurrent._adaptdb._dbfilter.Descending = false;
 };
 };
if ((mostCurrent._statemanager._getsetting(ba,"PLACE")).equals("") == false) { 
_place = mostCurrent._statemanager._getsetting(ba,"PLACE");
// The PLACE setting is 1-based; 0 means no place filter.
if ((double)(Double.parseDouble(_place))>0) { 
if (_s.length()==0) { 
// The 1-based setting picks 0-based keys in adaptdb. For example, PLACE "2" reads PLACE1,
// LATPLACESW1, LATPLACENE1, LONPLACESW1 and LONPLACENE1.
_s = "Place - "+mostCurrent._adaptdb._getsetting(ba,"PLACE"+BA.NumberToString(((double)(Double.parseDouble(_place))-1)));
 }else {
_s = _s+", Place - "+mostCurrent._adaptdb._getsetting(ba,"PLACE"+BA.NumberToString(((double)(Double.parseDouble(_place))-1)));
 };
_latsw = mostCurrent._adaptdb._getsetting(ba,"LATPLACESW"+BA.NumberToString(((double)(Double.parseDouble(_place))-1)));
_latne = mostCurrent._adaptdb._getsetting(ba,"LATPLACENE"+BA.NumberToString(((double)(Double.parseDouble(_place))-1)));
if ((double)(Double.parseDouble(_latne))>(double)(Double.parseDouble(_latsw))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMLAT"),(Object)("CAST(LATITUDE AS REAL) BETWEEN "+_latsw+" AND "+_latne));
 }else {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMLAT"),(Object)("CAST(LATITUDE AS REAL) BETWEEN "+_latne+" AND "+_latsw));
 };
_lonsw = mostCurrent._adaptdb._getsetting(ba,"LONPLACESW"+BA.NumberToString(((double)(Double.parseDouble(_place))-1)));
_lonne = mostCurrent._adaptdb._getsetting(ba,"LONPLACENE"+BA.NumberToString(((double)(Double.parseDouble(_place))-1)));
// Longitude gets the same ordering, so the box still matches when the stored corners are swapped.
if ((double)(Double.parseDouble(_lonne))>(double)(Double.parseDouble(_lonsw))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMLON"),(Object)("CAST(LONGITUDE AS REAL) BETWEEN "+_lonsw+" AND "+_lonne));
 }else {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMLON"),(Object)("CAST(LONGITUDE AS REAL) BETWEEN "+_lonne+" AND "+_lonsw));
 };
 }else {
// PLACE "0" removes both coordinate filters, just as an empty PLACE does below.
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("CUSTOMLAT"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("CUSTOMLAT"));};
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("CUSTOMLON"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("CUSTOMLON"));};
 };
 }else {
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("CUSTOMLAT"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("CUSTOMLAT"));};
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("CUSTOMLON"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("CUSTOMLON"));};
 };
if ((mostCurrent._statemanager._getsetting(ba,"STARRED")).equals("") == false) { 
// switchObjectToInt matches the text against "0", "1" and "2". Any other value matches no case and
// leaves STARRED as it was.
switch (BA.switchObjectToInt(mostCurrent._statemanager._getsetting(ba,"STARRED"),BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2))) {
case 0: {
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("STARRED"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("STARRED"));};
 break; }
case 1: {
// Starred rows are matched with the text "True", unstarred rows with an empty value.
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("STARRED"),(Object)("True"));
if (_s.length()>0) { 
_s = _s+", Starred";
 }else {
_s = "Starred";
 };
 break; }
case 2: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("STARRED"),(Object)(""));
if (_s.length()>0) { 
_s = _s+", Not Starred";
 }else {
_s = "Not Starred";
 };
 break; }
}
;
 };
// TECHNIQUE follows the same rule as FISH: empty or "All" removes the key, and anything else
// filters on that exact text.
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
_date = mostCurrent._statemanager._getsetting(ba,"DATE");
// Cleared so that a stale label from another path is never appended.
_timeselected = "";
// The DATE setting is an index into these range names.
_timeranges = new anywheresoftware.b4a.objects.collections.List();
_timeranges.Initialize();
_timeranges.AddAll(Common.ArrayToList(new String[]{"All","Today","Yesterday","Last 3 days","Last 7 days","Last 30 days","Last 60 days","Last 90 days","Year to Date"}));
long _now = DateTime.getNow();
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_mysqlnow = DateTime.Date(_now);
if (_s.length()>0) { 
// The label comes from the list by index; for example, DATE "4" gives "Last 7 days". The comma
// prefix is decided here, so later code appends it unchanged.
_timeselected = ", Date Range - "+_timeranges.Get((int) ((double)(Double.parseDouble(_date))));
 }else {
_timeselected = "Date Range - "+_timeranges.Get((int) ((double)(Double.parseDouble(_date))));
 };
// Case 1 compares calendar days. Case 2 spans from yesterday's midnight up to, but not including,
// today's midnight. Cases 3 to 7 count back from the current moment, so "Last 3 days" covers the
// 72 hours before now, not three calendar days. Case 8 matches rows from the current year.
switch (BA.switchObjectToInt(_date,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7),BA.NumberToString(8))) {
case 0: {
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("CUSTOMDATE"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("CUSTOMDATE"));};
 break; }
case 1: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("date(DT)=date('"+_mysqlnow+"')"));
 break; }
case 2: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) >= (julianday(date('"+_mysqlnow+"'))-1) and julianday(DT) < julianday(date('"+_mysqlnow+"'))"));
 break; }
case 3: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) between (julianday('"+_mysqlnow+"')-3) and julianday('"+_mysqlnow+"')"));
 break; }
case 4: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) between (julianday('"+_mysqlnow+"')-7) and julianday('"+_mysqlnow+"')"));
 break; }
case 5: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) between (julianday('"+_mysqlnow+"')-30) and julianday('"+_mysqlnow+"')"));
 break; }
case 6: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) between (julianday('"+_mysqlnow+"')-60) and julianday('"+_mysqlnow+"')"));
 break; }
case 7: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("julianday(DT) between (julianday('"+_mysqlnow+"')-90) and julianday('"+_mysqlnow+"')"));
 break; }
case 8: {
mostCurrent._adaptdb._dbfilter.FilterMap.Put((Object)("CUSTOMDATE"),(Object)("strftime('%Y',DT)=strftime('%Y','"+_mysqlnow+"')"));
 break; }
}
;
// "All" adds nothing to the summary. In both branches the label is appended as built, because it
// already carries any comma it needs.
if ((_timeranges.Get((int) ((double)(Double.parseDouble(_date))))).equals("All") == false) { 
if (_s.length()>0) { 
_s = _s+_timeselected;
 }else {
_s = _timeselected;
 };
 };
 }else {
// An empty DATE removes the date filter entirely.
if (mostCurrent._adaptdb._dbfilter.FilterMap.ContainsKey((Object)("CUSTOMDATE"))) { 
mostCurrent._adaptdb._dbfilter.FilterMap.Remove((Object)("CUSTOMDATE"));};
 };
// Ends up empty when no criterion is active.
mostCurrent._widgetservice._filteredtxt = _s;
// The return value is always empty; the results are the changes to the filter map and the summary
// field.
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// Returns true when the registration file exists in the fishwidget folder on external storage.
public static boolean  _register_check(anywheresoftware.b4a.BA ba) throws Exception{
// Only existence is tested; the file's contents are never read.
if (File.Exists(File.getDirRootExternal()+"/fishwidget/","R"+"083"+"."+"FW"+"G")) { 
return true;
 }else {
return false;
 }
}
}
