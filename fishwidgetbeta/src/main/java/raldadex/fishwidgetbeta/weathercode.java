/*
 * Fetches current weather and a four-day forecast for a latitude and longitude, parses the CSV
 * reply into shared static records, and reports a moon phase for today. _process_globals creates
 * the shared objects, and it must run before _init, which initialises them. _init either calls
 * _get_wwo at once or starts the GPS, whose first fix in _gp_locationchanged sets _lat/_lon and
 * then calls _get_wwo. _get_wwo sends an HTTP request, or parses the stored reply through
 * _weather_wwo. _weather_wwo fills _currentweather and _currentforecast, then either queues image
 * downloads or notifies the picture screen through _weather_received.
 */
package raldadex.fishwidgetbeta;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.Arrays;

public class weathercode {
/**
 * Instance that the static methods use to reach other modules' references, such as the state
 * manager, weather module and picture screen.
 */
private static weathercode mostCurrent = new weathercode();
public static HttpClientWrapper _httpclient1 = null;
public static SaxParser _parser = null;
public static HttpClientWrapper.HttpUriRequestWrapper _request = null;
public static GPS _gp = null;
public static String _lat = "";
public static String _lon = "";
public static String _countrycode = "";
public static weathercode._weatherdata _currentweather = null;
public static weathercode._forecast _currentforecast = null;
/**
 * Image address for the current conditions, taken from field 3 of the current-conditions CSV line
 * and requested by _get_images.
 */
public static String _cimg = "";
public static boolean _currtemp = false;
public static boolean _currenthumidity = false;
public static boolean _currentbarometer = false;
public static boolean _currentwinddirection = false;
public static boolean _currentwindspeed = false;
public static boolean _addressget = false;
/**
 * Set by _init; in _weather_wwo it decides between downloading images and notifying the picture
 * screen at once.
 */
public static boolean _downloadimages = false;
public static boolean _getforecast = false;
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
public misc _misc = null;
public helpmodule _helpmodule = null;
public weathermodule _weathermodule = null;
public feedbackmodule _feedbackmodule = null;
public mapmodule _mapmodule = null;
public editbox _editbox = null;
public webdialog _webdialog = null;
public picdialog _picdialog = null;
public addfishservice _addfishservice = null;
public report _report = null;

/**
 * Always throws, so the module is used only through its static members.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Current conditions, with every measurement kept as text; Initialize blanks them all and creates
 * an unloaded bitmap, which _get_images tests with IsInitialized to decide whether to download it.
 */
public static class _weatherdata{
boolean IsInitialized;
String tempc;
String tempf;
String description;
String visibilitymi;
String visibilitykm;
String humidity;
String barometer;
String barometerin;
String windir;
String windirtxt;
String windspeedkm;
String windspeedmph;
long retrievedat;
String countrycode;
String address;
CanvasWrapper.BitmapWrapper weatherimg;
public void Initialize() {
IsInitialized = true;
tempc = "";
tempf = "";
description = "";
visibilitymi = "";
visibilitykm = "";
humidity = "";
barometer = "";
barometerin = "";
windir = "";
windirtxt = "";
windspeedkm = "";
windspeedmph = "";
retrievedat = 0L;
countrycode = "";
address = "";
weatherimg = new CanvasWrapper.BitmapWrapper();
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Forecast held as parallel per-day arrays; index d of each array describes the same day, and
 * _weather_wwo fills slots 0 to 3.
 */
public static class _forecast{
boolean IsInitialized;
String[] dates;
String[] hightempsc;
String[] hightempsf;
String[] lowtempsc;
String[] lowtempsf;
String[] description;
String[] imgurl;
CanvasWrapper.BitmapWrapper[] weatherimg;
long retrievedat;
public void Initialize() {
IsInitialized = true;
// 1+4 gives five slots per array.
hightempsc = new String[((int) 1+4)];
Arrays.fill(hightempsc,"");
lowtempsc = new String[((int) 1+4)];
Arrays.fill(lowtempsc,"");
hightempsf = new String[((int) 1+4)];
Arrays.fill(hightempsf,"");
lowtempsf = new String[((int) 1+4)];
Arrays.fill(lowtempsf,"");
description = new String[((int) 1+4)];
Arrays.fill(description,"");
dates = new String[((int) 1+4)];
Arrays.fill(dates,"");
imgurl = new String[((int) 1+4)];
Arrays.fill(imgurl,"");
weatherimg = new CanvasWrapper.BitmapWrapper[((int) 1+4)];
{
// Gives each slot a fresh, unloaded bitmap, so _get_images requests every forecast image at least
// once.
int step3 = 1;
int limit3 = (int) (weatherimg.length-1);
for ( int index3 = 0;
(step3 > 0 && index3 <= limit3) || (step3 < 0 && index3 >= limit3);
index3 = ((int)(0 + index3 + step3)) ) {
weatherimg[index3] = new CanvasWrapper.BitmapWrapper();
}
};
retrievedat = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
// Returns the text inside the idx-th top-level {...} block, or "" when the string ends first
public static String  _array_parse(BA _ba,int _idx,String _str) throws Exception{
int _start = 0;
int _idx2 = 0;
int _found = 0;
String _lastchar = "";
int _level = 0;
String _txt = "";
// Starting as "}" lets the first "{" met at level 0 count as block 1.
_lastchar = "}";
_idx2 = (int) (0);
_level = (int) (0);
_found = (int) (0);
// The loop stops just past the opening brace of block _idx, so _idx2 then points at the block's
// first inner character.
while (_found<_idx) {
if (_str.charAt(_idx2)==BA.ObjectToChar("{")) { 
if ((_lastchar).equals("}") && _level==0) { 
_found = (int) (_found+1);
 };
_level = (int) (_level+1);
_lastchar = "{";
 };
if (_str.charAt(_idx2)==BA.ObjectToChar("}")) { 
_lastchar = "}";
_level = (int) (_level-1);
 };
_idx2 = (int) (_idx2+1);
if (_idx2>_str.length()-1) { 
return "";
 };
 }
;
_start = _idx2;
_level = (int) (0);
// Walk on until the brace closing the block is passed
while (_level<1) {
// In this loop "{" lowers the level and "}" raises it, so a nested pair cancels out and only the
// block's own closing brace brings the level to 1.
if (_str.charAt(_idx2)==BA.ObjectToChar("{") || _str.charAt(_idx2)==BA.ObjectToChar("}")) { 
if (_str.charAt(_idx2)==BA.ObjectToChar("{")) { 
_level = (int) (_level-1);
 };
if (_str.charAt(_idx2)==BA.ObjectToChar("}")) { 
_level = (int) (_level+1);
 };
 };
_idx2 = (int) (_idx2+1);
 }
;
// _idx2 is one past the closing brace, so _idx2-1 leaves that brace out; for "{a}{b}" with _idx 2,
// _start is 4 and the result is "b".
_txt = _str.substring(_start,(int) (_idx2-1));
return _txt;
}
/**
 * Maps 1 to 7 onto Sun to Sat; any other number gives "".
 */
public static String  _daynumtotxt(BA _ba,int _idx) throws Exception{
String _dayname = "";
_dayname = "";
switch (_idx) {
case 1: {
_dayname = "Sun";
 break; }
case 2: {
_dayname = "Mon";
 break; }
case 3: {
_dayname = "Tues";
 break; }
case 4: {
_dayname = "Weds";
 break; }
case 5: {
_dayname = "Thurs";
 break; }
case 6: {
_dayname = "Fri";
 break; }
case 7: {
_dayname = "Sat";
 break; }
}
;
return _dayname;
}
/**
 * Queues a reverse-geocode GET for the point as task 1 with a 10-second timeout; the reply is
 * delivered through the client's events, not returned here.
 */
public static String  _get_geocode(BA _ba,String _lat,String _lng) throws Exception{
_request.InitializeGet("http://maps.google.com/maps/geo?output=xml&oe=utf-8&ll="+_lat+","+_lng);
_request.setTimeout((int) (10000));
if (_httpclient1.Execute(_ba.processBA == null ? _ba : _ba.processBA,_request,(int) (1))==anywheresoftware.b4a.keywords.Common.True) { 
return "";
 };
return "";
}
/**
 * Current conditions use task 3 and forecast slot i uses task i+6 (slot 2 is task 8), so the
 * response handler can tell which bitmap a download belongs to; only bitmaps not yet loaded are
 * requested.
 */
public static String  _get_images(BA _ba) throws Exception{
HttpClientWrapper.HttpUriRequestWrapper _imgrequest = null;
int _i = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_currentweather.IsInitialized)) { 
_currentweather.Initialize();
 };
if (_currentweather.weatherimg.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_imgrequest = new HttpClientWrapper.HttpUriRequestWrapper();
_imgrequest.InitializeGet(_cimg);
_httpclient1.Execute(_ba.processBA == null ? _ba : _ba.processBA,_imgrequest,(int) (3));
 };
{
final int step14 = 1;
final int limit14 = (int) (3);
_i = (int) (0) ;
for (;(step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14) ;_i = ((int)(0 + _i + step14)) ) {
if (_currentforecast.weatherimg[_i].IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_imgrequest = new HttpClientWrapper.HttpUriRequestWrapper();
_imgrequest.InitializeGet(_currentforecast.imgurl[_i]);
_httpclient1.Execute(_ba.processBA == null ? _ba : _ba.processBA,_imgrequest,(int) (_i+6));
 };
 }
};
return "";
}
public static String  _get_wwo(BA _ba) throws Exception{
// Reuse the stored response unless it is older than 15 minutes or missing
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-(float)(Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,"lastrequest","0")))>(float)(900000) || mostCurrent._statemanager._getsetting(_ba,"weather_wwo").equals("") || mostCurrent._statemanager._getsetting(_ba,"weather_wwo").indexOf("google")>-1) { 
// Asks for a four-day CSV feed as task 5, with a 10-second timeout.
_request.InitializeGet("http://free.worldweatheronline.com/feed/weather.ashx?q="+_lat+","+_lon+"&format=csv&num_of_days=4&key=YOUR_API_KEY");
_request.setTimeout((int) (10000));
if (_httpclient1.Execute(_ba.processBA == null ? _ba : _ba.processBA,_request,(int) (5))==anywheresoftware.b4a.keywords.Common.True) { 
return "";
 };
 }else {
// The cached reply is parsed at once, with no network call.
_weather_wwo(_ba,mostCurrent._statemanager._getsetting(_ba,"weather_wwo"));
 };
return "";
}
public static String  _gp_locationchanged(BA _ba,LocationWrapper _location1) throws Exception{
// Stopping on the first fix keeps one GPS start from producing more than one weather request.
_gp.Stop();
_lat = BA.NumberToString(_location1.getLatitude());
_lon = BA.NumberToString(_location1.getLongitude());
_get_wwo(_ba);
return "";
}
/**
 * When GPS is wanted but disabled, nothing is requested and the records stay blank.
 */
public static String  _init(BA _ba,boolean _usegps,boolean _downloadimage,boolean _downloadforecast) throws Exception{
_currentweather.Initialize();
_currentforecast.Initialize();
// Responses are raised under the "HttpClient1" event name, keyed by the task ids used in this
// module.
_httpclient1.Initialize("HttpClient1");
_parser.Initialize(_ba.processBA == null ? _ba : _ba.processBA);
_downloadimages = _downloadimage;
_getforecast = _downloadforecast;
if (_usegps==anywheresoftware.b4a.keywords.Common.False) { 
_get_wwo(_ba);
 }else {
_gp.Initialize("gp");
if (_gp.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
// Zero minimum time and distance ask for the first available fix.
_gp.Start(_ba.processBA == null ? _ba : _ba.processBA,(long) (0),(float) (0));
return "";
 };
 };
return "";
}
public static String  _moonphase(BA _ba) throws Exception{
String _year = "";
String _month = "";
String _day = "";
String _nextmonth = "";
int _yeardays = 0;
double _cycles = 0;
String _p = "";
_year = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_month = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_day = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// January and February count as months 13 and 14 of the previous year
if (Double.parseDouble(_month)<3) { 
// For example, on 10 February the year drops by one and the month becomes 14, so _nextmonth is 15.
_year = BA.NumberToString(Double.parseDouble(_year)-1);
_month = BA.NumberToString(Double.parseDouble(_month)+12);
 };
_nextmonth = BA.NumberToString(Double.parseDouble(_month)+1);
_yeardays = (int) (365.25*Double.parseDouble(_year));
// Number of lunar cycles (29.53 days) since the reference day; the fraction gives the phase
_cycles = ((int) (30.6*Double.parseDouble(_nextmonth))+_yeardays+Double.parseDouble(_day)-694039.09)/(double)29.53;
// The fractional cycle times 8 plus 0.5 rounds to the nearest eighth, and the AND with 7 wraps 8
// back to 0. A fraction of 0.95 gives 8.1, then 8, then 0, "New"; a fraction of 0.5 gives 4,
// "Full".
switch (anywheresoftware.b4a.keywords.Common.Bit.And((int) ((_cycles-(int) _cycles)*8+0.5),(int) (7))) {
case 0: {
_p = "New";
 break; }
case 1: {
_p = "Waxing Crescent";
 break; }
case 2: {
_p = "First Quarter";
 break; }
case 3: {
_p = "Waxing Gibbous";
 break; }
case 4: {
_p = "Full";
 break; }
case 5: {
_p = "Waning Gibbous";
 break; }
case 6: {
_p = "Last Quarter";
 break; }
case 7: {
_p = "Waning Crescent";
 break; }
}
;
return _p;
}
/**
 * Creates the shared objects and clears the state; _init calls Initialize on these objects, so
 * this must run first.
 */
public static String  _process_globals() throws Exception{
_httpclient1 = new HttpClientWrapper();
_parser = new SaxParser();
_request = new HttpClientWrapper.HttpUriRequestWrapper();
_gp = new GPS();
_lat = "";
_lon = "";
_countrycode = "";
_currentweather = new weathercode._weatherdata();
_currentforecast = new weathercode._forecast();
_cimg = "";
_currtemp = false;
_currenthumidity = false;
_currentbarometer = false;
_currentwinddirection = false;
_currentwindspeed = false;
_addressget = false;
_request = new HttpClientWrapper.HttpUriRequestWrapper();
_downloadimages = false;
_getforecast = false;
return "";
}
/**
 * Returns the text after "value=" minus its last two characters; "value=Sunny}]" gives "Sunny".
 */
public static String  _val_parse(BA _ba,String _str) throws Exception{
String _startstr = "";
_startstr = _str.substring(_str.indexOf("value=")+6);
return _startstr.substring((int) (0),(int) (_startstr.length()-2));
}
/**
 * Takes the text from the first "=" after _field up to the next comma or the end of the string,
 * unwraps any value= form, strips brackets and braces, and turns "Null" into "". With _field
 * "temp", "a=1, temp=22, b=3" gives "22".
 */
public static String  _var_from_string(BA _ba,String _field,String _str) throws Exception{
String _startstr = "";
String _txt = "";
if (_str.indexOf(_field)>-1) { 
_startstr = _str.substring(_str.indexOf(_field));
 }else {
return "";
 };
if (_startstr.indexOf(",")>-1) { 
_txt = _startstr.substring((int) (_startstr.indexOf("=")+1),_startstr.indexOf(","));
 }else {
_txt = _startstr.substring((int) (_startstr.indexOf("=")+1));
 };
if (_txt.indexOf("value=")>-1) { 
_txt = _val_parse(_ba,_txt);
 };
_txt = _txt.replace("]","");
_txt = _txt.replace("[","");
_txt = _txt.replace("}","");
_txt = _txt.replace("{","");
if (_txt== null || (_txt).equals("Null")) { 
_txt = "";
 };
return _txt;
}
public static String  _weather_received(BA _ba) throws Exception{
// The picture screen's fill_weather is called only while the weather module is not showing
// weather; otherwise this does nothing.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._weathermodule._showingweather)) { 
anywheresoftware.b4a.keywords.Common.CallSub(_ba,mostCurrent._takepicture.getObject(),"fill_weather");
 };
return "";
}
public static String  _weather_wwo(BA _ba,String _data) throws Exception{
List _values = null;
String[] _fields = null;
String[] _front = null;
int _i = 0;
// A reply containing "google" is ignored and leaves the records unchanged.
if (_data.indexOf("google")>-1) { 
return "";
 };
_values = new List();
_front = new String[(int) (0)];
java.util.Arrays.fill(_front,"");
// Skip the comment header of the CSV response
_data = _data.substring(_data.lastIndexOf("#")+3);
_values.Initialize();
_values.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\n",_data)));
if (anywheresoftware.b4a.keywords.Common.Not(_currentforecast.IsInitialized)) { 
_currentforecast.Initialize();
 };
// Lines 1 to 4 hold the daily forecasts
{
final int step9 = 1;
final int limit9 = (int) (4);
_i = (int) (1) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9)) ) {
_fields = new String[(int) (0)];
java.util.Arrays.fill(_fields,"");
// Columns used: 0 date, 1 and 2 high in C and F, 3 and 4 low in C and F, 10 image address, 11
// description; line i goes to slot i-1.
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_values.Get(_i)));
_currentforecast.description[(int) (_i-1)] = _fields[(int) (11)];
_currentforecast.hightempsc[(int) (_i-1)] = _fields[(int) (1)];
_currentforecast.lowtempsc[(int) (_i-1)] = _fields[(int) (3)];
_currentforecast.hightempsf[(int) (_i-1)] = _fields[(int) (2)];
_currentforecast.lowtempsf[(int) (_i-1)] = _fields[(int) (4)];
_currentforecast.imgurl[(int) (_i-1)] = _fields[(int) (10)];
_currentforecast.dates[(int) (_i-1)] = _fields[(int) (0)];
 }
};
// Line 0 holds the current conditions
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_values.Get((int) (0))));
_currentweather.barometer = _fields[(int) (12)];
// Field 12 is scaled by 0.0295301 and rounded to two decimals; 1013 gives 29.91.
_currentweather.barometerin = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_fields[(int) (12)])*0.0295301,(int) (2)));
_currentweather.description = _fields[(int) (4)];
_currentweather.humidity = _fields[(int) (10)];
_currentweather.tempc = _fields[(int) (1)];
// 20 C gives 20*1.8+32 = 68.
_currentweather.tempf = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(Double.parseDouble(_fields[(int) (1)])*1.8+32));
_currentweather.visibilitykm = _fields[(int) (11)];
// The feed gives visibility in km; the miles field holds it times the km-to-miles factor.
_currentweather.visibilitymi = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(Double.parseDouble(_fields[(int) (11)])*0.621371192));
_currentweather.windir = _fields[(int) (7)];
_currentweather.windirtxt = _fields[(int) (8)];
_currentweather.windspeedkm = _fields[(int) (6)];
_currentweather.windspeedmph = _fields[(int) (5)];
_cimg = _fields[(int) (3)];
if (_downloadimages) { 
_get_images(_ba);
 }else {
_weather_received(_ba);
 };
return "";
}
}
