/*
 * Builds a map screen in two steps. Map_init fills a mappnl record with a panel that holds a
 * search button, a "Place:" label, a location spinner and a web view. ShowMapLocation then reads
 * the maps3.html asset through Load_HTML and replaces its @PLACE, @LAT, @LON, @RECLOC, @ZOOM and
 * @CODEADDRESS markers. It then loads the finished page into that web view. Map_init must run on a
 * record before ShowMapLocation, because the record's web view and JavaScript helper are created
 * there. A latitude of "400" makes ShowMapLocation take its coordinates from the most recent
 * FISHING record.
 */
package raldadex.fishwidgetbeta;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mapmodule {
	/**
	 * The single instance through which _showmaplocation reaches the adaptdb module as
	 * mostCurrent._adaptdb.
	 */
	private static mapmodule mostCurrent = new mapmodule();
/**
 * Set to empty by _process_globals; nothing else in this file writes retlat or retlon.
 */
public static String _retlat = "";
public static String _retlon = "";
/**
 * Module references that no code in this file assigns; they stay null unless set from outside.
 */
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
public weathercode _weathercode = null;
public editbox _editbox = null;
public webdialog _webdialog = null;
public picdialog _picdialog = null;
public addfishservice _addfishservice = null;
public report _report = null;
/**
 * Holds the state of one map screen: its views, a location map, the current page text and the last
 * requested latitude, longitude and zoom (kept as strings).
 */
public static class _mappnl{
boolean IsInitialized;
anywheresoftware.b4a.objects.PanelWrapper pnlholder;
anywheresoftware.b4a.objects.WebViewWrapper mapwebview;
uk.co.martinpearman.b4a.webviewextras.WebViewExtras js;
anywheresoftware.b4a.objects.collections.Map locations;
anywheresoftware.b4a.objects.SpinnerWrapper loclabels;
anywheresoftware.b4a.objects.ButtonWrapper SearchBtn;
String htmlcode;
String curlat;
String curlon;
String curzoom;
/**
 * Creates a fresh, not yet initialized wrapper for every view field and clears the strings.
 * Calling it again therefore drops the views and locations from any earlier setup of the same
 * record.
 */
public void Initialize() {
IsInitialized = true;
pnlholder = new anywheresoftware.b4a.objects.PanelWrapper();
mapwebview = new anywheresoftware.b4a.objects.WebViewWrapper();
js = new uk.co.martinpearman.b4a.webviewextras.WebViewExtras();
locations = new anywheresoftware.b4a.objects.collections.Map();
loclabels = new anywheresoftware.b4a.objects.SpinnerWrapper();
SearchBtn = new anywheresoftware.b4a.objects.ButtonWrapper();
htmlcode = "";
curlat = "";
curlon = "";
curzoom = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
;
/**
 * Every member is static, so asking for an instance object always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Opens the named file under File.DirAssets, reads the whole of it as one string and closes the
 * reader. Nothing here catches errors, so a missing asset throws to the caller.
 */
public static String  _load_html(anywheresoftware.b4a.BA _ba,String _path) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
Object _inputstream = null;
String _r = "";
 //BA.debugLineNum = 19;BA.debugLine="Sub Load_HTML(Path As String)As String";
 //BA.debugLineNum = 20;BA.debugLine="Dim tr As TextReader";
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 //BA.debugLineNum = 21;BA.debugLine="Dim inputstream As InputStream";
_inputstream = new Object();
 //BA.debugLineNum = 23;BA.debugLine="inputstream= File.OpenInput(File.DirAssets,Path)";
_inputstream = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_path).getObject();
 //BA.debugLineNum = 24;BA.debugLine="tr.Initialize(inputstream)";
_tr.Initialize((java.io.InputStream)(_inputstream));
 //BA.debugLineNum = 26;BA.debugLine="Dim r As String";
_r = "";
 //BA.debugLineNum = 27;BA.debugLine="r=tr.ReadAll";
_r = _tr.ReadAll();
 //BA.debugLineNum = 28;BA.debugLine="tr.Close";
_tr.Close();
 //BA.debugLineNum = 30;BA.debugLine="Return r";
if (true) return _r;
 //BA.debugLineNum = 31;BA.debugLine="End Sub";
return "";
}
/**
 * Lays out a strip 40 dip tall across the top: the search button at 0–50 dip, the label at 53–123
 * dip and the spinner from 123 dip to the right edge. The web view sits below the strip, 100%x
 * wide and 100%y minus 130 dip tall. For example, at density 1 on an 800 px tall screen the web
 * view is 670 px high. The button raises events under the name "SearchBtn" and the spinner under
 * "Location". The spinner lists the labels in the order given. This method never adds pnlholder to
 * a parent, so the caller has to.
 */
public static String  _map_init(anywheresoftware.b4a.BA _ba,mapmodule._mappnl _mp,anywheresoftware.b4a.objects.collections.List _labels) throws Exception{
// The label is a local, so after this method returns it is reachable only through pnlholder.
anywheresoftware.b4a.objects.LabelWrapper _l1 = null;
 //BA.debugLineNum = 58;BA.debugLine="Public Sub Map_init(mp As mappnl,labels As List)";
 //BA.debugLineNum = 59;BA.debugLine="mp.Initialize";
_mp.Initialize();
 //BA.debugLineNum = 60;BA.debugLine="mp.mapwebview.Initialize(\"\")";
_mp.mapwebview.Initialize(_ba,"");
 //BA.debugLineNum = 62;BA.debugLine="mp.pnlholder.Initialize(\"\")";
_mp.pnlholder.Initialize(_ba,"");
 //BA.debugLineNum = 63;BA.debugLine="mp.pnlholder.AddView(mp.mapwebview,0,DipToCurrent(40),100%x,100%y-DipToCurrent(130))";
_mp.pnlholder.AddView((android.view.View)(_mp.mapwebview.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),_ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)));
 //BA.debugLineNum = 65;BA.debugLine="mp.locations.Initialize";
_mp.locations.Initialize();
 //BA.debugLineNum = 66;BA.debugLine="mp.loclabels.Initialize(\"Location\")";
_mp.loclabels.Initialize(_ba,"Location");
 //BA.debugLineNum = 67;BA.debugLine="mp.loclabels.AddAll(labels)";
_mp.loclabels.AddAll(_labels);
 //BA.debugLineNum = 70;BA.debugLine="mp.SearchBtn.Initialize(\"SearchBtn\")";
_mp.SearchBtn.Initialize(_ba,"SearchBtn");
 //BA.debugLineNum = 71;BA.debugLine="mp.SearchBtn.SetBackgroundImage(LoadBitmap(File.DirAssets, \"search.png\"))";
_mp.SearchBtn.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"search.png").getObject()));
 //BA.debugLineNum = 72;BA.debugLine="mp.pnlholder.AddView(mp.SearchBtn,0,0,DipToCurrent(50),DipToCurrent(40))";
_mp.pnlholder.AddView((android.view.View)(_mp.SearchBtn.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 //BA.debugLineNum = 75;BA.debugLine="Dim l1  As Label";
_l1 = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 76;BA.debugLine="l1.Initialize(\"\")";
_l1.Initialize(_ba,"");
 //BA.debugLineNum = 77;BA.debugLine="mp.pnlholder.AddView(l1,DipToCurrent(53),0,DipToCurrent(70),DipToCurrent(40))";
_mp.pnlholder.AddView((android.view.View)(_l1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (53)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 //BA.debugLineNum = 78;BA.debugLine="l1.Text=\"Place:\"";
_l1.setText((Object)("Place:"));
 //BA.debugLineNum = 79;BA.debugLine="l1.TextSize=DipToCurrent(16)";
_l1.setTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
 //BA.debugLineNum = 80;BA.debugLine="l1.TextColor=Colors.Blue";
_l1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 //BA.debugLineNum = 82;BA.debugLine="mp.pnlholder.AddView(mp.loclabels,DipToCurrent(123),0,100%x-DipToCurrent(123),DipToCurrent(40))";
_mp.pnlholder.AddView((android.view.View)(_mp.loclabels.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (123)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (123)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 //BA.debugLineNum = 86;BA.debugLine="End Sub";
return "";
}
private static String _jsstring(String _s) {
if (_s == null) return _s;
StringBuilder _sb = new StringBuilder(_s.length());
for (int _k = 0; _k < _s.length(); _k++) {
char _c = _s.charAt(_k);
if (_c < 0x20 || _c == '"' || _c == '\'' || _c == '\\' || _c == '<' || _c == '>' || _c == '&' || _c == '/' || (int) _c == 0x2028 || (int) _c == 0x2029) {
_sb.append(String.format("\\u%04x", (int) _c));
} else {
_sb.append(_c);
}
}
return _sb.toString();
}
/**
 * Resets the two public results to empty strings.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 3;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 5;BA.debugLine="Public retlat As String";
_retlat = "";
 //BA.debugLineNum = 6;BA.debugLine="Public retlon As String";
_retlon = "";
 //BA.debugLineNum = 7;BA.debugLine="End Sub";
return "";
}
public static String  _showmaplocation(anywheresoftware.b4a.BA _ba,mapmodule._mappnl _mp,String _lat,String _lon,int _mapzoom,String _reccode,boolean _selectable,String _place) throws Exception{
String _ln = "";
String _lt = "";
 //BA.debugLineNum = 33;BA.debugLine="Public Sub ShowMapLocation(mp As mappnl,lat As String,lon As String,mapzoom As Int,rec_code As String, selectable As Boolean, place As String)";
 //BA.debugLineNum = 35;BA.debugLine="mp.curlat=lat";
_mp.curlat = _lat;
 //BA.debugLineNum = 36;BA.debugLine="mp.curlon=lon";
_mp.curlon = _lon;
 //BA.debugLineNum = 37;BA.debugLine="mp.curzoom=mapzoom";
_mp.curzoom = BA.NumberToString(_mapzoom);
 //BA.debugLineNum = 39;BA.debugLine="Log(\"lat = \" & lat)";
anywheresoftware.b4a.keywords.Common.Log("lat = "+_lat);
 //BA.debugLineNum = 40;BA.debugLine="Log(\"lon = \" & lon)";
anywheresoftware.b4a.keywords.Common.Log("lon = "+_lon);
 //BA.debugLineNum = 42;BA.debugLine="mp.htmlcode=Load_HTML(\"maps3.html\")";
_mp.htmlcode = _load_html(_ba,"maps3.html");
 //BA.debugLineNum = 43;BA.debugLine="mp.js.AddJavascriptInterface(mp.mapwebview, \"B4A\")";
_mp.js.addJavascriptInterface((_ba.processBA == null? _ba : _ba.processBA),(android.webkit.WebView)(_mp.mapwebview.getObject()),"B4A");
 //BA.debugLineNum = 46;BA.debugLine="mp.htmlcode=mp.htmlcode.Replace(\"@PLACE\",place)";
_mp.htmlcode = _mp.htmlcode.replace("@PLACE",_jsstring(_place));
 //BA.debugLineNum = 49;BA.debugLine="If lat=400 Then";
if ((_lat).equals(BA.NumberToString(400))) { 
 //BA.debugLineNum = 50;BA.debugLine="Dim lt As String=adaptdb.isnull2(adaptdb.get_most_recent(\"LATITUDE\",\"FISHING\"),400)";
_lt = mostCurrent._adaptdb._isnull2(_ba,mostCurrent._adaptdb._get_most_recent(_ba,"LATITUDE","FISHING"),BA.NumberToString(400));
 //BA.debugLineNum = 51;BA.debugLine="Dim ln As String=adaptdb.isnull2(adaptdb.get_most_recent(\"LONGITUDE\",\"FISHING\"),400)";
_ln = mostCurrent._adaptdb._isnull2(_ba,mostCurrent._adaptdb._get_most_recent(_ba,"LONGITUDE","FISHING"),BA.NumberToString(400));
 //BA.debugLineNum = 53;BA.debugLine="mapzoom=15";
_mapzoom = (int) (15);
 }else {
 //BA.debugLineNum = 56;BA.debugLine="Dim lt,ln As String";
_lt = "";
// When the latitude is not the sentinel, lat and lon are passed through unchanged and the caller's
// zoom is kept.
_ln = "";
 //BA.debugLineNum = 57;BA.debugLine="lt=lat";
_lt = _lat;
 //BA.debugLineNum = 58;BA.debugLine="ln=lon";
_ln = _lon;
 };
 //BA.debugLineNum = 62;BA.debugLine="mp.htmlcode=mp.htmlcode.Replace(\"@LAT\",lt)";
_mp.htmlcode = _mp.htmlcode.replace("@LAT",_lt);
 //BA.debugLineNum = 63;BA.debugLine="mp.htmlcode=mp.htmlcode.Replace(\"@LON\",ln)";
_mp.htmlcode = _mp.htmlcode.replace("@LON",_ln);
 //BA.debugLineNum = 64;BA.debugLine="mp.htmlcode=mp.htmlcode.Replace(\"@RECLOC\",rec_code)";
_mp.htmlcode = _mp.htmlcode.replace("@RECLOC",_reccode);
 //BA.debugLineNum = 65;BA.debugLine="mp.htmlcode=mp.htmlcode.Replace(\"@ZOOM\",mapzoom)";
_mp.htmlcode = _mp.htmlcode.replace("@ZOOM",BA.NumberToString(_mapzoom));
 //BA.debugLineNum = 66;BA.debugLine="If place<>\"\" Then";
if (!(_place).equals("")) { 
 //BA.debugLineNum = 67;BA.debugLine="mp.htmlcode=mp.htmlcode.Replace(\"@CODEADDRESS\",\"true\")";
_mp.htmlcode = _mp.htmlcode.replace("@CODEADDRESS","true");
 }else {
 //BA.debugLineNum = 69;BA.debugLine="mp.htmlcode=mp.htmlcode.Replace(\"@CODEADDRESS\",\"false\")";
_mp.htmlcode = _mp.htmlcode.replace("@CODEADDRESS","false");
 };
 //BA.debugLineNum = 73;BA.debugLine="mp.mapwebview.LoadHtml(mp.htmlcode)";
_mp.mapwebview.LoadHtml(_mp.htmlcode);
 //BA.debugLineNum = 75;BA.debugLine="End Sub";
return "";
}
}
