/*
 * Keeps two Properties maps backed by files in the internal directory. Settings are read lazily on
 * first use and written only by _savesettings, while per-screen view state is saved under a
 * lower-cased name prefix. _savestate walks an activity's view tree depth first, records each text
 * field, spinner and compound button as a tagged string, and stamps the time. _restorestate reads
 * the same walk back by position if that stamp is recent enough. Both maps are cached in static
 * fields after the first read, so later reads see in-memory changes rather than the file.
 */
package raldadex.fishwidget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Settings (strings by key, kept across a restart once saved) and the state of the views in an
 * activity's panels (texts, selections, checks), restored when the activity is recreated soon
 * after.
 */
public class statemanager {
    private static statemanager mostCurrent = new statemanager();
    /**
     * null means not read yet; _loadsettings fills it on first use.
     */
    public static Properties _settings = null;
    public static Properties _states = null;
    /**
     * File names are set by _process_globals, which main.initializeProcessGlobals calls.
     */
    public static String _settingsfile = "";
    public static String _statefile = "";
    public Common __c = null;
    public main _main = null;
    public widgetservice _widgetservice = null;
    public listdb _listdb = null;
    public adaptdb _adaptdb = null;
    public takepicture _takepicture = null;
    public home _home = null;
    public displaymap _displaymap = null;
    public filtermodule _filtermodule = null;
    public imageviewer _imageviewer = null;
    public misc _misc = null;
    public helpmodule _helpmodule = null;
    public weathermodule _weathermodule = null;

    /**
     * It is a code module with no activity class, so getObject always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

public static String  _process_globals() throws Exception{
_settings = null;
_states = null;
_settingsfile = "settings.properties";
_statefile = "state.properties";
return "";
}
public static Properties _readfile(BA _ba,String _name) throws Exception{
Properties _p = new Properties();
// A missing file gives an empty Properties, so every key then falls back to its default.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_name)) { 
java.io.InputStream _in = new FileInputStream(anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_name));
_p.load(_in);
_in.close();
 };
return _p;
}
public static String  _writefile(BA _ba,Properties _p,String _name) throws Exception{
java.io.OutputStream _out = new FileOutputStream(anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_name));
// Overwrites the whole file with the map's current contents.
_p.store(_out,"");
_out.close();
return "";
}
public static String  _loadsettings(BA _ba) throws Exception{
// Read only once; after that the cached map is used even if the file changes.
if (_settings==null) { 
_settings = _readfile(_ba,_settingsfile);
 };
return "";
}
public static String  _getsetting(BA _ba,String _key) throws Exception{
// A missing key gives the empty string.
return _getsetting2(_ba,_key,"");
}
public static String  _getsetting2(BA _ba,String _key,String _defaultvalue) throws Exception{
_loadsettings(_ba);
return _settings.getProperty(_key,_defaultvalue);
}
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba);
// Changes memory only; _savesettings must follow for the value to survive a restart.
_settings.setProperty(_key,_value);
return "";
}
public static String  _savesettings(BA _ba) throws Exception{
_loadsettings(_ba);
_writefile(_ba,_settings,_settingsfile);
return "";
}
public static String  _loadstatefile(BA _ba) throws Exception{
if (_states==null) { 
_states = _readfile(_ba,_statefile);
 };
return "";
}
public static String  _resetstate(BA _ba,String _name) throws Exception{
_loadstatefile(_ba);
// The prefix is lower-cased, so names differing only in case share state.
String _prefix = _name.toLowerCase(BA.cul)+".";
// Keys are copied first because removing from the key set while iterating it directly would throw
// ConcurrentModificationException.
for (Object _k : new java.util.ArrayList<Object>(_states.keySet())) {
if (String.valueOf(_k).startsWith(_prefix)) { 
_states.remove(_k);};
}
// The file is rewritten even when no key matched.
_writefile(_ba,_states,_statefile);
return "";
}
public static String  _savestate(BA _ba,ActivityWrapper _activity,String _name) throws Exception{
// Old entries go first, so a screen with fewer views than before leaves no stale numbered keys.
_resetstate(_ba,_name);
java.util.ArrayList<String> _values = new java.util.ArrayList<String>();
_collect((View) _activity.getObject(),_values);
String _prefix = _name.toLowerCase(BA.cul)+".";
// The time is in milliseconds; for an EditText holding Bass followed by an unchecked CheckBox, the
// keys become name.time, name.count=2, name.0=TBass and name.1=Cfalse.
_states.setProperty(_prefix+"time",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_states.setProperty(_prefix+"count",BA.NumberToString(_values.size()));
for (int _i = 0;_i < _values.size();_i++) {
_states.setProperty(_prefix+_i,_values.get(_i));
}
_writefile(_ba,_states,_statefile);
return "";
}
public static boolean  _restorestate(BA _ba,ActivityWrapper _activity,String _name,int _validminutes) throws Exception{
_loadstatefile(_ba);
String _prefix = _name.toLowerCase(BA.cul)+".";
String _time = _states.getProperty(_prefix+"time","");
// No stamp, or one older than validminutes, restores nothing: with 5 minutes, a stamp 360000 ms
// old exceeds 300000 and false is returned.
if ((_time).equals("") || anywheresoftware.b4a.keywords.Common.DateTime.getNow()-Long.parseLong(_time)>_validminutes*60000L) { 
return false;};
java.util.ArrayList<View> _views = new java.util.ArrayList<View>();
_views((View) _activity.getObject(),_views);
int _count = Integer.parseInt(_states.getProperty(_prefix+"count","0"));
// Values match views by position only, stopping at the shorter of the stored count and the current
// view list.
for (int _i = 0;_i < _count && _i < _views.size();_i++) {
_apply(_views.get(_i),_states.getProperty(_prefix+_i,""));
}
return true;
}
public static void _views(View _v,java.util.ArrayList<View> _list) {
// A Spinner is also a ViewGroup but matches this branch first, so it is one entry and its children
// are not walked.
if (_v instanceof EditText || _v instanceof Spinner || _v instanceof CompoundButton) { 
_list.add(_v);
 }else if (_v instanceof ViewGroup) { 
for (int _i = 0;_i < ((ViewGroup) _v).getChildCount();_i++) {
_views(((ViewGroup) _v).getChildAt(_i),_list);
}
 };
}
/**
 * Uses the same walk as _restorestate, which keeps positions aligned; T carries text, S the
 * selected position, C the checked flag.
 */
public static void _collect(View _v,java.util.ArrayList<String> _values) {
java.util.ArrayList<View> _list = new java.util.ArrayList<View>();
_views(_v,_list);
for (View _x : _list) {
if (_x instanceof EditText) { 
_values.add("T"+((EditText) _x).getText().toString());
 }else if (_x instanceof Spinner) { 
_values.add("S"+((Spinner) _x).getSelectedItemPosition());
 }else { 
_values.add("C"+((CompoundButton) _x).isChecked());
 };
}
}
public static void _apply(View _v,String _value) {
// A missing key arrives here as an empty value and is skipped.
if (_value.length()==0) { 
return;};
char _kind = _value.charAt(0);
String _data = _value.substring(1);
// A tag that doesn't match the view's type leaves the view unchanged, such as a T value landing on
// a Spinner after the layout changed.
if (_kind=='T' && _v instanceof EditText) { 
((EditText) _v).setText(_data);
 }else if (_kind=='S' && _v instanceof Spinner) { 
int _index = Integer.parseInt(_data);
// An index beyond the spinner's current items is ignored.
if (_index < ((Spinner) _v).getCount()) { 
((Spinner) _v).setSelection(_index);};
 }else if (_kind=='C' && _v instanceof CompoundButton) { 
((CompoundButton) _v).setChecked(Boolean.parseBoolean(_data));
 };
}
}
