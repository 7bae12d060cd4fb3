/*
 * Stores the app's records and settings in one shared SQLite database, using a single data table
 * plus a key/value DICTIONARY table. _process_globals must run first to create the empty shared
 * objects. _db_init, or _db_init2, then opens the database file on external storage and sets up
 * the table and its column lists. After that, the insert, update, delete, query, paging and
 * settings methods all use the shared _sql1 connection. Filtered reads append the clause that
 * _build_filter derives from _dbfilter. Rows are identified by their DT column, which _add_record
 * fills with the current time.
 */
package raldadex.fishwidget;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class adaptdb {
	//VARIABLE DECLARATIONS
	private static adaptdb mostCurrent = new adaptdb();
	
	/**
	 * Shared connection opened by _db_init or _db_init2; every query method uses it, so one of
	 * those must have run first.
	 */
	public static SQL _sql1 = null;
	/**
	 * Set only by _db_init and used by the add, update, get_record and field-check methods; the
	 * other queries take the table name as an argument.
	 */
	public static String _tablename = "";
	/**
	 * Bare column names in definition order; _get_values reads record values in this order so they
	 * line up with _columnsstr in the INSERT.
	 */
	public static anywheresoftware.b4a.objects.collections.List _columns = null;
	/**
	 * Column definitions of the form "NAME TYPE", as passed to _db_init.
	 */
	public static anywheresoftware.b4a.objects.collections.List _columnsdefined = null;
	/**
	 * Comma-joined definitions, used as the column part of CREATE TABLE.
	 */
	public static String _columnsdefinedstr = "";
	/**
	 * Comma-joined bare names, used as the column list of INSERT.
	 */
	public static String _columnsstr = "";
	/**
	 * Status text: _db_init2 writes "Read" first, either init writes "New" when opening the file
	 * throws, and _db_init writes "Full" at the end of its writable-storage branch.
	 */
	public static String _init_type = "";
	public static anywheresoftware.b4a.objects.collections.List _dt_values = null;
	/**
	 * Filter state that _build_filter reads on every filtered query.
	 */
	public static raldadex.fishwidget.adaptdb._filter _dbfilter = null;
	//MODULE DECLARATIONS
	public anywheresoftware.b4a.keywords.Common __c = null;
	public raldadex.fishwidget.main _main = null;
	public raldadex.fishwidget.widgetservice _widgetservice = null;
	public raldadex.fishwidget.listdb _listdb = null;
	public raldadex.fishwidget.takepicture _takepicture = null;
	public raldadex.fishwidget.home _home = null;
	public raldadex.fishwidget.displaymap _displaymap = null;
	public raldadex.fishwidget.filtermodule _filtermodule = null;
	public raldadex.fishwidget.statemanager _statemanager = null;
	public raldadex.fishwidget.imageviewer _imageviewer = null;
	public raldadex.fishwidget.misc _misc = null;
	public raldadex.fishwidget.helpmodule _helpmodule = null;
	public raldadex.fishwidget.weathermodule _weathermodule = null;

/**
 * A static code module has no instance to hand out, so this always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
//FUNCTION DECLARATIONS
public static String  _add_record(BA ba,anywheresoftware.b4a.objects.collections.Map _record) throws Exception{
// The format is set globally before DateTime.Date, so DT text comes out as "yyyy-MM-dd HH:mm:ss"
// and sorts correctly as a string.
Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
String _dt = "";
_dt = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Inserts the defined columns plus DT; the values come quoted and in _columns order from
// _get_values, and DT is the current time.
adaptdb._sql1.ExecNonQuery("INSERT INTO "+adaptdb._tablename+" ("+adaptdb._columnsstr+", DT) VALUES ("+adaptdb._get_values(ba,_record)+", '"+_dt+"')");
return "";
}
/**
 * Needs _columnsdefined filled, and each entry must contain a space and the list must not be
 * empty, or a substring call throws. Example: ["NAME TEXT","WEIGHT REAL"] gives _columnsdefinedstr
 * "NAME TEXT, WEIGHT REAL", _columnsstr "NAME, WEIGHT" and _columns [NAME, WEIGHT].
 */
public static String  _build_field_list(BA ba) throws Exception{
_columns.Initialize();
double _d = 0;
String _m = "";
String _n = "";
String _col = "";
{
final double step4 = 1;
final double limit4 = (double) (_columnsdefined.getSize()-1);
for (_d = (double) (0); (step4 > 0 && _d <= limit4) || (step4 < 0 && _d >= limit4); _d = ((double)(_d + step4))) {
_m = _m+BA.ObjectToString(_columnsdefined.Get((int) (_d)))+", ";
// each definition is "NAME TYPE"; the column name is the part before the first space
_col = BA.ObjectToString(_columnsdefined.Get((int) (_d)));
_n = _n+_col.substring((int) (0),_col.indexOf(" "))+", ";
_columns.Add((Object)(_col.substring((int) (0),_col.indexOf(" "))));
 }
};
// Drops the trailing ", " left after the last item.
_m = _m.substring((int) (0),_m.length()-2);
_n = _n.substring((int) (0),_n.length()-2);
_columnsdefinedstr = _m;
_columnsstr = _n;
return "";
}
/**
 * Returns "" or a suffix of the form " where ... [order by DT desc]" that callers append right
 * after "select * from table". Example: {SPECIES:"Trout", LAKE:"~North"} gives " where
 * SPECIES='Trout'  and LAKE!='North' ". Values are passed through _quote_text, while keys and
 * CUSTOM values go in as written.
 */
public static String  _build_filter(BA ba) throws Exception{
String _filtr = "";
double _d = 0;
String _k = "";
String _v = "";
_filtr = "";
_d = 0;
_k = "";
_v = "";
if (_dbfilter.FilterMap.getSize()>0) { 
_filtr = " where ";};
{
final double step10 = 1;
final double limit10 = (double) (_dbfilter.FilterMap.getSize()-1);
for (_d = (double) (0); (step10 > 0 && _d <= limit10) || (step10 < 0 && _d >= limit10); _d = ((double)(_d + step10))) {
// entries set to "All" add no condition
if (_dbfilter.FilterMap.GetValueAt((int) (_d)).equals((Object)("All"))) { 
continue;
};
_k = BA.ObjectToString(_dbfilter.FilterMap.GetKeyAt((int) (_d)));
_v = BA.ObjectToString(_dbfilter.FilterMap.GetValueAt((int) (_d)));
// Only the entry at index 0 is added without a leading " and"; every later entry gets one.
if (_d==0) { 
// keys containing CUSTOM carry a ready-made SQL condition as value
if (_k.indexOf("CUSTOM")==-1) { 
// a leading "~" turns the value into an exclusion
if (_v.indexOf("~")==0) { 
_filtr = _filtr+_k+"!="+"'"+_quote_text(_v.substring((int) (1)))+"' ";
 }else {
_filtr = _filtr+_k+"="+"'"+_quote_text(_v)+"' ";
 };
 }else {
// A CUSTOM value is appended as given, so it must already be a complete SQL condition.
_filtr = _filtr+_v;
 };
 }else {
if (_k.indexOf("CUSTOM")==-1) { 
if (_v.indexOf("~")==0) { 
_filtr = _filtr+" and "+_k+"!="+"'"+_quote_text(_v.substring((int) (1)))+"' ";
 }else {
_filtr = _filtr+" and "+_k+"="+"'"+_quote_text(_v)+"' ";
 };
 }else {
_filtr = _filtr+" and "+_v;
 };
 };
 }
};
// When every entry is "All", only " where " is left, which would be invalid SQL.
if ((_filtr).equals(" where ")) { 
_filtr = "";};
// If entry 0 was skipped as "All", the next condition follows " where " as " and ...". For
// example, {A:"All", B:"x"} builds " where  and B='x' ", which this turns into " where  B='x' ".
_filtr = _filtr.replace(" where  and"," where ");
// The ordering goes after the conditions, so callers can still append LIMIT/OFFSET.
if (_dbfilter.Descending==anywheresoftware.b4a.keywords.Common.True) { 
_filtr = _filtr+" order by DT desc";
 };
return _filtr;
}
/**
 * Haversine great-circle distance in miles, with arguments ordered lat1, lat2, lng1, lng2 rather
 * than as point pairs. Degrees are multiplied by about π/180. Example: two points 1° of latitude
 * apart at the same longitude give a≈7.6e-5, c≈0.01745 rad, and c×3956≈69 miles.
 */
public static float  _calc_distance(BA ba,float _lat1,float _lat2,float _lng1,float _lng2) throws Exception{
String _lat1str = "";
float _lat1rad = 0f;
double _dlat = 0;
double _coslat = 0;
float _a = 0f;
float _c = 0f;
// degrees to radians
_lat1str = BA.NumberToString(_lat1*0.01745328888888889);
_lat1rad = (float) (_lat1*0.01745328888888889);
_dlat = Common.Sin((float) (_lat2*0.01745328888888889-Double.parseDouble(_lat1str))/2.0);
_coslat = Common.Cos(_lat2*0.01745328888888889)*Common.Cos(_lat1rad);
_a = (float) (Common.Power(Common.Sin(((float) (_lng2*0.01745328888888889)-(float) (_lng1*0.01745328888888889))/2.0),2.0)*_coslat+Common.Power(_dlat,2.0));
_c = (float) (Common.ATan2(Common.Sqrt(_a),Common.Sqrt(1.0F-_a))*2.0);
// earth radius in miles
return (float) (_c*3956.0F);
}
/**
 * Probes the column with a one-row select, and any exception is taken to mean the column is
 * missing. The ALTER TABLE that follows is not wrapped in a try, so its own failure propagates to
 * the caller.
 */
public static String  _check_add_field(BA ba,String _fieldstr,String _fieldtype) throws Exception{
String _sqlstr = "";
String _sqlstr2 = "";
_sqlstr = "";
_sqlstr2 = "";
try {
_sqlstr2 = "select "+_fieldstr+" from "+_tablename+" LIMIT 1";
_sql1.ExecQuerySingleResult(_sqlstr2);
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
// the column is missing, so add it
_sqlstr = "ALTER TABLE "+_tablename+" ADD COLUMN "+_fieldstr+" "+_fieldtype;
_sql1.ExecNonQuery(_sqlstr);
 };
return "";
}
/**
 * Every settings method calls this first, so the DICTIONARY table exists before it is read or
 * written; errors here are recorded and not rethrown.
 */
public static String  _check_dictionary(BA ba) throws Exception{
String _sqlstr = "";
_sqlstr = "";
try {
_sqlstr = "CREATE TABLE IF NOT EXISTS DICTIONARY (KEY TEXT, VALUE TEXT, DT TIMESTAMP)";
_sql1.ExecNonQuery(_sqlstr);
 } 
       catch (Exception e4) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e4); };
return "";
}
/**
 * Brings an existing table up to the current definition: DT is ensured as DATETIME, and every
 * defined column missing from the table is added as TEXT, whatever type its definition gives.
 */
public static String  _check_fields(BA ba) throws Exception{
double _d = 0;
_check_add_field(ba,"DT","DATETIME");
_d = 0;
{
final double step3 = 1;
final double limit3 = (double) (_columns.getSize()-1);
for (_d = (double) (0); (step3 > 0 && _d <= limit3) || (step3 < 0 && _d >= limit3); _d = ((double)(_d + step3))) {
_check_add_field(ba,BA.ObjectToString(_columns.Get((int) (_d))),"TEXT");
 }
};
return "";
}
public static String  _copydbtosd(BA ba,String _targetfilename) throws Exception{
// does nothing
return "";
}
/**
 * Order matters: the table name and definitions are set, then the name lists are built, the
 * directory is created and the file opened. Only then are the table created and missing columns
 * added, and all of this happens only when external storage is writable.
 */
public static String  _db_init(BA ba,anywheresoftware.b4a.objects.collections.List _cols,String _table,String _datafilename) throws Exception{
_tablename = _table;
_columnsdefined.Initialize();
_columnsdefined = _cols;
_build_field_list(ba);
_copydbtosd(ba,_datafilename);
try {
// A failure here is recorded and ignored; the writable check below decides whether to go on.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"fishwidget/");
 } 
       catch (Exception e6) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e6); };
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
try {
// The last argument allows the file to be created when absent.
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/",_datafilename,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e12) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e12);
_init_type = "New";
 };
String _sqlstr = "";
// IF NOT EXISTS leaves an existing table as it is, which is why _check_fields follows to add
// columns that older files lack.
_sqlstr = "CREATE TABLE IF NOT EXISTS "+_tablename+" ("+_columnsdefinedstr+", DT DATETIME)";
try {
_sql1.ExecNonQuery(_sqlstr);
 } 
       catch (Exception e19) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e19);
anywheresoftware.b4a.keywords.Common.Log("sql error at initdb");
 };
_check_fields(ba);
_init_type = "Full";
 }else {
// With no writable external storage, the widget service is told through its sd_unavailable sub,
// and _sql1 is left unopened.
anywheresoftware.b4a.keywords.Common.CallSub(ba,raldadex.fishwidget.widgetservice.getObject(),"sd_unavailable");
 };
return "";
}
/**
 * Opens a file without any table setup and does not change _tablename or the column lists. It
 * falls back to internal storage when external storage is not writable.
 */
public static String  _db_init2(BA ba,String _targetfilename) throws Exception{
_init_type = "Read";
_copydbtosd(ba,_targetfilename);
try {
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"fishwidget/");
 } 
       catch (Exception e6) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e6); };
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
try {
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/",_targetfilename,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e12) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e12);
_init_type = "New";
 };
 }else {
try {
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_targetfilename,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e18) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e18);
_init_type = "New";
 };
 };
return "";
}
/**
 * Example: O'Neil becomes O''Neil, so the value cannot end the surrounding quoted literal early.
 */
private static String _quote_text(String _v) {
// single quotes inside a SQL string literal are written twice
return _v.replace("'", "''");
}
/**
 * DT is the row key here and the value is bound as a parameter; every row sharing that timestamp,
 * which has one-second resolution, is deleted.
 */
public static String  _delete_record(BA ba,String _dt,String _table) throws Exception{
_sql1.ExecNonQuery2("DELETE FROM "+_table+" WHERE DT=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_dt}));
return "";
}
/**
 * Removes every DICTIONARY row with exactly this key.
 */
public static String  _deletesetting(BA ba,String _k) throws Exception{
String _sqlstr = "";
_check_dictionary(ba);
_sqlstr = "";
_sqlstr = "DELETE FROM DICTIONARY WHERE KEY=?";
_sql1.ExecNonQuery2(_sqlstr,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_k}));
return "";
}
/**
 * Returns the distinct non-empty values of a column. In SQLite the != '' test also excludes NULLs,
 * because a comparison with NULL is never true.
 */
public static anywheresoftware.b4a.objects.collections.List  _get_col_unique(BA ba,String _table,String _columnname) throws Exception{
SQL.CursorWrapper _cursor1 = null;
anywheresoftware.b4a.objects.collections.List _tmpcursorlist = null;
double _r = 0;
_cursor1 = new SQL.CursorWrapper();
_tmpcursorlist = new anywheresoftware.b4a.objects.collections.List();
_r = 0;
_tmpcursorlist.Initialize();
try {
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery("select distinct "+_columnname+" from "+_table+" where "+_columnname+"!=''")));
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7); };
if (_cursor1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// query failed, return the empty list
return _tmpcursorlist;
 }else {
{
final double step14 = 1;
final double limit14 = (double) (_cursor1.getRowCount()-1);
for (_r = (double) (0); (step14 > 0 && _r <= limit14) || (step14 < 0 && _r >= limit14); _r = ((double)(_r + step14))) {
_cursor1.setPosition((int) (_r));
_tmpcursorlist.Add((Object)(_cursor1.GetString(_columnname)));
 }
};
_cursor1.Close();
return _tmpcursorlist;
 }
}
/**
 * The caller owns the returned cursor and must close it. If the query throws, the wrapper comes
 * back uninitialized.
 */
public static SQL.CursorWrapper  _get_full_data(BA ba,String _tablename) throws Exception{
SQL.CursorWrapper _mydata = null;
_mydata = new SQL.CursorWrapper();
try {
anywheresoftware.b4a.keywords.Common.Log("select * from "+_tablename+_build_filter(ba));
// _build_filter is called again here; it reads the same state, so it yields the same text that was
// logged.
_mydata.setObject((android.database.Cursor)(_sql1.ExecQuery("select * from "+_tablename+_build_filter(ba))));
 } 
       catch (Exception e9) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e9); };
return _mydata;
}
/**
 * Gives the newest non-empty value of the column by DT. The outer ifnull turns "no such row" into
 * '', and a query error also yields "".
 */
public static String  _get_most_recent(BA ba,String _columnname,String _table) throws Exception{
String _sqlstr = "";
String _result = "";
_sqlstr = "";
_result = "";
try {
_sqlstr = "select ifnull((select ifnull("+_columnname+",'') from "+_table+" where ifnull("+_columnname+",'')!='' order by DT desc limit 1),'')";
_result = _sql1.ExecQuerySingleResult(_sqlstr);
 } 
       catch (Exception e8) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e8);
_result = "";
anywheresoftware.b4a.keywords.Common.Log("get most recent error");
 };
return _result;
}
/**
 * Pages are zero-based: page 2 with 20 per page gives LIMIT 20 OFFSET 40. A descending filter
 * orders the rows before they are paged.
 */
public static SQL.CursorWrapper  _get_page2(BA ba,String _tablename,int _page,int _recordsperpage) throws Exception{
SQL.CursorWrapper _mydata = null;
int _start = 0;
_mydata = new SQL.CursorWrapper();
_start = 0;
_start = (int) (_page*_recordsperpage);
try {
_mydata.setObject((android.database.Cursor)(_sql1.ExecQuery("select * from "+_tablename+_build_filter(ba)+" LIMIT "+BA.NumberToString(_recordsperpage)+" OFFSET "+BA.NumberToString(_start))));
 } 
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5); };
return _mydata;
}
/**
 * The key is bound as a parameter and the first matching row is copied into a column-to-text map.
 * When nothing matches, the map holds only SIZE="0", which callers can test for.
 */
public static anywheresoftware.b4a.objects.collections.Map  _get_record(BA ba,String _keyfieldname,String _key) throws Exception{
int _f = 0;
anywheresoftware.b4a.objects.collections.Map _tmprecord = null;
SQL.CursorWrapper _c = null;
String _sqlstr = "";
_f = 0;
_tmprecord = new anywheresoftware.b4a.objects.collections.Map();
_c = new SQL.CursorWrapper();
_sqlstr = "";
_tmprecord.Initialize();
_sqlstr = "SELECT * FROM "+_tablename+" WHERE "+_keyfieldname+"=? LIMIT 1";
_c.setObject((android.database.Cursor)(_sql1.ExecQuery2(_sqlstr,new String[]{_key})));
// Row count zero means no match, so the SIZE marker is returned instead of any column values.
if (_c.getRowCount()==0) { 
_tmprecord.Put((Object)("SIZE"),(Object)("0"));
 }else {
_c.setPosition((int) (0));
{
final double step8 = 1;
final double limit8 = (double) (_c.getColumnCount()-1);
for (_f = (int) (0); (step8 > 0 && _f <= limit8) || (step8 < 0 && _f >= limit8); _f += step8) {
_tmprecord.Put((Object)(_c.GetColumnName(_f)),(Object)(_c.GetString2(_f)));
 }
};
 };
_c.Close();
return _tmprecord;
}
/**
 * Counts the rows that pass the current filter. ifnull turns a missing result into 0, the text is
 * parsed through double, and a query error leaves 0.
 */
public static int  _get_record_count(BA ba,String _tablename) throws Exception{
int _recordcnt = 0;
_recordcnt = 0;
try {
_recordcnt = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult("select ifnull((select count(*) from "+_tablename+_build_filter(ba)+"),0)")));
 } 
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5); };
return _recordcnt;
}
/**
 * Same count without _build_filter, so it counts every row of the table.
 */
public static int  _get_record_count_unfiltered(BA ba,String _tablename) throws Exception{
int _recordcnt = 0;
_recordcnt = 0;
try {
_recordcnt = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult("select ifnull((select count(*) from "+_tablename+"),0)")));
 } 
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5); };
return _recordcnt;
}
/**
 * Like _get_full_data but capped at _numrecords rows; the caller closes the cursor.
 */
public static SQL.CursorWrapper  _get_top_records(BA ba,String _tablename,int _numrecords) throws Exception{
SQL.CursorWrapper _mydata = null;
_mydata = new SQL.CursorWrapper();
try {
anywheresoftware.b4a.keywords.Common.Log("select * from "+_tablename+_build_filter(ba));
_mydata.setObject((android.database.Cursor)(_sql1.ExecQuery("select * from "+_tablename+_build_filter(ba)+" LIMIT "+BA.NumberToString(_numrecords))));
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7); };
return _mydata;
}
/**
 * Builds "SET K1='v1', K2='v2'" from every map entry, DT included, so _update_record rewrites DT
 * with its own value. The last comma is always the final separator, so cutting there removes only
 * ", ". An empty map returns "SET ".
 */
public static String  _get_update_data(BA ba,anywheresoftware.b4a.objects.collections.Map _record) throws Exception{
String _s = "";
double _k = 0;
_s = "";
_k = 0;
_s = "SET ";
{
final double step3 = 1;
final double limit3 = (double) (_record.getSize()-1);
for (_k = (double) (0); (step3 > 0 && _k <= limit3) || (step3 < 0 && _k >= limit3); _k = ((double)(_k + step3))) {
_s = _s+BA.ObjectToString(_record.GetKeyAt((int) (_k)))+"='"+_quote_text(BA.ObjectToString(_record.GetValueAt((int) (_k))))+"', ";
 }
};
if (_s.equals("SET ")==anywheresoftware.b4a.keywords.Common.False) { 
_s = _s.substring((int) (0),_s.lastIndexOf(","));
 };
return _s;
}
/**
 * Example: with _columns [NAME] and NAME="Bob's", the result is 'Bob''s'. _columns must not be
 * empty, or the final trim throws.
 */
public static String  _get_values(BA ba,anywheresoftware.b4a.objects.collections.Map _record) throws Exception{
String _s = "";
double _d = 0;
_s = "";
_d = 0;
{
final double step4 = 1;
final double limit4 = (double) (_columns.getSize()-1);
for (_d = (double) (0); (step4 > 0 && _d <= limit4) || (step4 < 0 && _d >= limit4); _d = ((double)(_d + step4))) {
_s = _s+"'"+_quote_text(BA.ObjectToString(_record.Get(_columns.Get((int) (_d)))))+"', ";
 }
};
_s = _s.substring((int) (0),_s.length()-2);
return _s;
}
/**
 * A missing key gives null from the query, which is returned as "".
 */
public static String  _getsetting(BA ba,String _k) throws Exception{
String _sqlstr = "";
String _value = "";
_check_dictionary(ba);
_sqlstr = "";
_value = "";
_sqlstr = "SELECT VALUE FROM DICTIONARY WHERE KEY=?";
_value = _sql1.ExecQuerySingleResult2(_sqlstr,new String[]{_k});
if (_isnull(ba,_value)==anywheresoftware.b4a.keywords.Common.True) { 
_value = "";
 };
return _value;
}
/**
 * Prefix match on KEY: "%" is appended, and any % or _ inside _k also act as LIKE wildcards. If
 * several rows share a key, the map keeps the last one read.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getsettinglist(BA ba,String _k) throws Exception{
SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.collections.Map _settings = null;
String _sqlstr = "";
double _d = 0;
_c = new SQL.CursorWrapper();
_settings = new anywheresoftware.b4a.objects.collections.Map();
_sqlstr = "";
_d = 0;
_check_dictionary(ba);
_settings.Initialize();
_sqlstr = "SELECT * FROM DICTIONARY WHERE KEY LIKE ?";
_c.setObject((android.database.Cursor)(_sql1.ExecQuery2(_sqlstr,new String[]{_k+"%"})));
{
final double step10 = 1;
final double limit10 = (double) (_c.getRowCount()-1);
for (_d = (double) (0); (step10 > 0 && _d <= limit10) || (step10 < 0 && _d >= limit10); _d = ((double)(_d + step10))) {
_c.setPosition((int) (_d));
_settings.Put((Object)(_c.GetString("KEY")),(Object)(_c.GetString("VALUE")));
 }
};
_c.Close();
return _settings;
}
public static boolean  _isnull(BA ba,String _v) throws Exception{
if (_v== null) { 
return anywheresoftware.b4a.keywords.Common.True;}
else {
return anywheresoftware.b4a.keywords.Common.False;}
}
/**
 * Fills a two-line list from the filtered rows. Each "&COLUMN" in _line1str and _line2str is
 * replaced by that row's value, so "&NAME - &WEIGHT" becomes "Pike - 3". _picdir and _picfile name
 * the columns holding each row's image directory and file.
 */
public static anywheresoftware.b4a.objects.ListViewWrapper  _populate_list_with_pics(BA ba,String _listname,String _tablename,String _line1str,String _line2str,String _picdir,String _picfile) throws Exception{
SQL.CursorWrapper _c = null;
int _d = 0;
int _col = 0;
String _line1 = "";
String _p = "";
String _f = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
String _line2 = "";
anywheresoftware.b4a.objects.ListViewWrapper _tmplist = null;
_c = new SQL.CursorWrapper();
_d = 0;
_line1 = "";
_p = "";
_f = "";
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_line2 = "";
_tmplist = new anywheresoftware.b4a.objects.ListViewWrapper();
_c = _get_full_data(ba,_tablename);
_tmplist.Initialize(ba,_listname);
_tmplist.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
// In Android, -1 is the fill-parent size, so the image takes the full item height.
_tmplist.getTwoLinesAndBitmap().ImageView.setHeight((int) (-1));
_tmplist.getTwoLinesAndBitmap().ImageView.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
// Labels start at 90dip, leaving 10dip after the 80dip-wide image.
_tmplist.getTwoLinesAndBitmap().Label.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
_tmplist.getTwoLinesAndBitmap().SecondLabel.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
_tmplist.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_tmplist.getTwoLinesAndBitmap().SecondLabel.setHeight((int) (-1));
if (_c.getRowCount()>0) { 
{
final double step20 = 1;
final double limit20 = (double) (_c.getRowCount()-1);
for (_d = (int) (0); (step20 > 0 && _d <= limit20) || (step20 < 0 && _d >= limit20); _d += step20) {
_c.setPosition(_d);
_line2 = _line2str;
_line1 = _line1str;
// replace "&COLUMN" placeholders with the row's values
{
final double step28 = 1;
final double limit28 = (double) (_c.getColumnCount()-1);
for (_col = (int) (0); (step28 > 0 && _col <= limit28) || (step28 < 0 && _col >= limit28); _col += step28) {
// Columns with a null name or value are skipped, so their placeholders stay in the text unchanged.
if (_c.GetColumnName(_col)== null || _c.GetString2(_col)== null) { 
continue;
 };
// Columns are replaced in cursor order, so a column whose name begins another column's name, such
// as LEN and LENGTH, can rewrite part of the longer placeholder if it comes first.
_line2 = _line2.replace("&"+_c.GetColumnName(_col),_c.GetString2(_col));
_line1 = _line1.replace("&"+_c.GetColumnName(_col),_c.GetString2(_col));
 }
};
_p = _c.GetString(_picdir);
_f = _c.GetString(_picfile);
// The image is used only when the file exists, and it is sampled to about 80x80 to keep memory
// low; otherwise the row has text only.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_p,_f)==anywheresoftware.b4a.keywords.Common.True) { 
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_p,_f,(int) (80),(int) (80));
_tmplist.AddTwoLinesAndBitmap(_line1,_line2,(android.graphics.Bitmap)(_bmp.getObject()));
 }else {
_tmplist.AddTwoLines(_line1,_line2);
 };
 }
};
 };
_c.Close();
return _tmplist;
}
/**
 * Must run before any other method. _dbfilter is constructed but not Initialize()d, so its
 * FilterMap stays null until Initialize is called, which must happen before any filtered query.
 */
public static String  _process_globals() throws Exception{
_sql1 = new SQL();
_tablename = "";
_columns = new anywheresoftware.b4a.objects.collections.List();
_columnsdefined = new anywheresoftware.b4a.objects.collections.List();
_columnsdefinedstr = "";
_columnsstr = "";
_init_type = "";
_dt_values = new anywheresoftware.b4a.objects.collections.List();
_dbfilter = new adaptdb._filter();
return "";
}
/**
 * Each entry goes through _setsetting, so existing keys are updated and new ones inserted.
 */
public static String  _setbulksettings(BA ba,anywheresoftware.b4a.objects.collections.Map _settings) throws Exception{
double _j = 0;
_check_dictionary(ba);
_j = 0;
{
final double step4 = 1;
final double limit4 = (double) (_settings.getSize()-1);
for (_j = (double) (0); (step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4); _j = ((double)(_j + step4))) {
_setsetting(ba,BA.ObjectToString(_settings.GetKeyAt((int) (_j))),BA.ObjectToString(_settings.GetValueAt((int) (_j))));
 }
};
return "";
}
/**
 * Upsert: a null lookup result means the key is absent and gets an INSERT, otherwise an UPDATE.
 * DATETIME('NOW') stamps DT in UTC.
 */
public static String  _setsetting(BA ba,String _k,String _value) throws Exception{
String _sqlstr = "";
String _current = "";
_check_dictionary(ba);
_sqlstr = "";
_sqlstr = "SELECT VALUE FROM DICTIONARY WHERE KEY=?";
_current = _sql1.ExecQuerySingleResult2(_sqlstr,new String[]{_k});
if (_isnull(ba,_current)==anywheresoftware.b4a.keywords.Common.True) { 
_sql1.ExecNonQuery2("INSERT INTO DICTIONARY (KEY, VALUE, DT) VALUES (?, ?, DATETIME('NOW'))",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_k,_value}));
 }else {
_sql1.ExecNonQuery2("UPDATE DICTIONARY SET VALUE=?, DT=DATETIME('NOW') WHERE KEY=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_value,_k}));
 };
return "";
}
/**
 * The record must hold its DT value. Rows are matched on DT with a bound parameter, while the SET
 * values are written inline, quoted by _get_update_data.
 */
public static String  _update_record(BA ba,anywheresoftware.b4a.objects.collections.Map _record) throws Exception{
_sql1.ExecNonQuery2("UPDATE "+_tablename+" "+_get_update_data(ba,_record)+" WHERE DT=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_record.Get((Object)("DT")))}));
return "";
}

//CLASS DECLARATIONS
public static class _filter{
boolean IsInitialized;
boolean Descending;
long DateStart;
long DateEnd;
/**
 * Keys are column names, or contain CUSTOM when the value is a full condition; values are matched
 * as written, "~"-prefixed to exclude, or "All" to skip.
 */
anywheresoftware.b4a.objects.collections.Map FilterMap;
public void Initialize() {
IsInitialized = true;
Descending = false;
DateStart = 0L;
DateEnd = 0L;
FilterMap = new anywheresoftware.b4a.objects.collections.Map();
}
@Override
 public String toString() {
  return BA.TypeToString(this);
}}
}
