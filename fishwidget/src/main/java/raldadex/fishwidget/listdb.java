/*
 * A static SQLite helper module that keeps one open database and one table description in shared
 * static fields. db_init stores the table name and column definitions, fills the column name lists
 * through build_field_list, opens or creates the database file, creates the table with an extra DT
 * timestamp column and adds any columns an older table lacks. db_init2 only opens the file. The
 * record and column helpers read _sql1, _tablename, _columns and _columnsstr, so _process_globals
 * must run first and db_init before them. DT orders records and is the key for deletes.
 */
package raldadex.fishwidget;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class listdb {
	private static listdb mostCurrent = new listdb();
	public static SQL _sql1 = null;
	public static String _tablename = "";
	public static anywheresoftware.b4a.objects.collections.List _columns = null;
	public static anywheresoftware.b4a.objects.collections.List _columnsdefined = null;
	public static String _columnsdefinedstr = "";
	public static String _columnsstr = "";
	public static String _init_type = "";
	public static anywheresoftware.b4a.objects.collections.List _dt_values = null;
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Calling this always throws, because the module is used only through its static methods.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
public raldadex.fishwidget.main _main = null;
public raldadex.fishwidget.widgetservice _widgetservice = null;
public raldadex.fishwidget.adaptdb _adaptdb = null;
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
 * The value list from get_values follows the order of _columns, so it lines up with _columnsstr.
 * DT gets SQLite's current UTC time as text in the form YYYY-MM-DD HH:MM:SS.
 */
public static String  _add_record(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _values) throws Exception{
String _query = "";
_query = "";
// insert new record
_query = "INSERT INTO "+_tablename+" ("+_columnsstr+", DT) VALUES ("+_get_values(_ba,_values)+",DATETIME('NOW'))";
_sql1.ExecNonQuery(_query);
return "";
}
/**
 * Each definition must hold a space after the column name, and the list must not be empty.
 * Otherwise substring gets a negative index and throws. Example: ["SPECIES TEXT", "WEIGHT REAL"]
 * gives _columnsdefinedstr "SPECIES TEXT, WEIGHT REAL", _columnsstr "SPECIES, WEIGHT" and _columns
 * [SPECIES, WEIGHT].
 */
public static String  _build_field_list(anywheresoftware.b4a.BA _ba) throws Exception{
double _i = 0;
double _max = 0;
// Re-initializing empties _columns, so a second db_init call rebuilds the list instead of
// appending to it.
_columns.Initialize();
_i = 0;
_max = 0;
String _strtemp = "";
String _colstemp = "";
_max = (double) (_columnsdefined.getSize()-1);
_strtemp = "";
_colstemp = "";
{
final double step10 = 1;
final double limit10 = _max;
for (_i = 0 ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((double)(0 + _i + step10)) ) {
_strtemp = _strtemp+BA.ObjectToString(_columnsdefined.Get((int) (_i)))+", ";
// the column name is the part of the definition before the first space
_colstemp = _colstemp+BA.ObjectToString(_columnsdefined.Get((int) (_i))).substring((int) (0),BA.ObjectToString(_columnsdefined.Get((int) (_i))).indexOf(" "))+", ";
_columns.Add((Object)(BA.ObjectToString(_columnsdefined.Get((int) (_i))).substring((int) (0),BA.ObjectToString(_columnsdefined.Get((int) (_i))).indexOf(" "))));
 }
};
// Both strings end with ", ", so the last two characters are cut.
_columnsdefinedstr = _strtemp.substring((int) (0),_strtemp.length()-2);
_columnsstr = _colstemp.substring((int) (0),_colstemp.length()-2);
return "";
}
/**
 * The probe query fails when the column does not exist, and any such failure leads to the ALTER
 * TABLE. An error from the ALTER TABLE itself is not caught and reaches the caller.
 */
public static String  _check_add_field(anywheresoftware.b4a.BA _ba,String _fieldname,String _fieldtype) throws Exception{
String _query = "";
_query = "";
try { _query = "select "+_fieldname+" from "+_tablename+" LIMIT 1";
_sql1.ExecQuerySingleResult(_query);
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
// the field is missing, so add it
_query = "ALTER TABLE "+_tablename+" ADD COLUMN "+_fieldname+" "+_fieldtype;
_sql1.ExecNonQuery(_query);
 };
return "";
}
/**
 * DT is added as TIMESTAMP. Every other column is added as TEXT, whatever type its definition in
 * _columnsdefined names. The method needs _columns to have been built.
 */
public static String  _check_fields(anywheresoftware.b4a.BA _ba) throws Exception{
double _i = 0;
_check_add_field(_ba,"DT","TIMESTAMP");
_i = 0;
{
final double step3 = 1;
final double limit3 = (double) (_columns.getSize()-1);
for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((double)(0 + _i + step3)) ) {
_check_add_field(_ba,BA.ObjectToString(_columns.Get((int) (_i))),"TEXT");
 }
};
return "";
}
public static String  _db_init(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _lsttemp,String _strtablename,String _strdbname) throws Exception{
String _query = "";
_tablename = _strtablename;
_columnsdefined.Initialize();
// The caller's list object itself is kept, so later changes the caller makes to it show up here.
_columnsdefined = _lsttemp;
_build_field_list(_ba);
// The third argument lets SQL create the file when it is missing. External storage is chosen
// whenever it can be written.
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.True) { 
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_strdbname,anywheresoftware.b4a.keywords.Common.True);
 }else {
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_strdbname,anywheresoftware.b4a.keywords.Common.True);
 };
// create table if one doesn't currently exist
_query = "CREATE TABLE IF NOT EXISTS "+_tablename+" ("+_columnsdefinedstr+", DT TIMESTAMP)";
// A failure is only logged, and initialization goes on to check_fields.
try { _sql1.ExecNonQuery(_query);
 } 
       catch (Exception e14) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);
anywheresoftware.b4a.keywords.Common.Log("sql error at initdb");
 };
_check_fields(_ba);
_init_type = "Full";
return "";
}
/**
 * Only opens the file: no column lists or table name are set. add_record, get_record and
 * get_column therefore still depend on an earlier db_init. _init_type starts as "Read" and becomes
 * "New" if opening fails.
 */
public static String  _db_init2(anywheresoftware.b4a.BA _ba,String _strdbname) throws Exception{
_init_type = "Read";
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.True) { 
try { _sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_strdbname,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e4) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e4);
_init_type = "New";
 };
 }else {
try { _sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_strdbname,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10);
_init_type = "New";
 };
 };
return "";
}
public static String  _delete_record(anywheresoftware.b4a.BA _ba,String _id,String _table) throws Exception{
String _query = "";
_query = "";
// Rows match on the DT timestamp, not on an id column.
_query = "DELETE FROM "+_table+" WHERE DT='"+BA.ObjectToString(_id).replace("'","''")+"'";
_sql1.ExecNonQuery(_query);
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _get_column(anywheresoftware.b4a.BA _ba,String _col) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
double _i = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
// If the query fails the cursor is left without an object, and the empty list is returned. Rows
// holding the text 'null' are skipped, while SQL NULL rows are also left out because <> against
// NULL is never true.
try { _cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery("select "+_col+" from "+_tablename+" where "+_col+"<>'null'")));
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);
 };
if (_cursor1.IsInitialized()==false) { 
if (true) return _list1;};
// Values are added as text in the order the cursor returns them. The cursor is closed on both
// branches.
if (_cursor1.getRowCount()>0) { 
{
final double step8 = 1;
final double limit8 = (double) (_cursor1.getRowCount()-1);
for (_i = 0 ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((double)(0 + _i + step8)) ) {
_cursor1.setPosition((int) (_i));
_list1.Add((Object)(_cursor1.GetString(_col)));
 }
};
_cursor1.Close();
if (true) return _list1;
 }else {
_cursor1.Close();
if (true) return _list1;
 };
return null;
}
/**
 * On failure this returns a wrapper with no cursor inside. Callers check IsInitialized before use
 * and close the cursor afterwards.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper  _get_full_data(anywheresoftware.b4a.BA _ba,String _tname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try { _cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery("select * from "+_tname)));
 } 
       catch (Exception e4) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e4);
 };
if (true) return _cursor1;
return null;
}
public static String  _get_most_recent(anywheresoftware.b4a.BA _ba,String _col,String _table) throws Exception{
String _value = "";
_value = "";
// The inner ifnull treats NULL as empty so those rows are skipped. The outer ifnull turns "no row"
// into ''. Example: rows (DT 10:00, 'Pike') and (DT 11:00, NULL) give 'Pike'. Ordering the text
// form of DT by string gives time order.
try { _value = _sql1.ExecQuerySingleResult("select ifnull((select ifnull("+_col+",'') from "+_table+" where ifnull("+_col+",'')!='' order by DT desc limit 1),'')");
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);
anywheresoftware.b4a.keywords.Common.Log("get most recent error");
_value = "";
 };
if (true) return _value;
return "";
}
/**
 * Only the columns in _columnsstr are read, so DT is not in the map. A found record maps each
 * column name to its text value and has no SIZE key. When nothing matches, the map holds only SIZE
 * = "0".
 */
public static anywheresoftware.b4a.objects.collections.Map  _get_record(anywheresoftware.b4a.BA _ba,String _idfield,String _id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _list1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _query = "";
double _i = 0;
_list1 = new anywheresoftware.b4a.objects.collections.Map();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
_i = 0;
_list1.Initialize();
_query = "SELECT "+_columnsstr+" FROM "+_tablename+" WHERE "+_idfield+"='"+BA.ObjectToString(_id).replace("'","''")+"' LIMIT 1";
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery(_query)));
if (_cursor1.getRowCount()==0) { 
// nothing was returned
_list1.Put((Object)("SIZE"),(Object)("0"));
 }else {
_cursor1.setPosition((int) (0));
{
final double step6 = 1;
final double limit6 = (double) (_cursor1.getColumnCount()-1);
for (_i = 0 ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((double)(0 + _i + step6)) ) {
_list1.Put((Object)(_cursor1.GetColumnName((int) (_i))),(Object)(_cursor1.GetString2((int) (_i))));
 }
};
 };
_cursor1.Close();
if (true) return _list1;
return null;
}
public static int  _get_record_count(anywheresoftware.b4a.BA _ba,String _tname) throws Exception{
String _query = "";
int _value = 0;
_value = 0;
_query = "";
// count(*) always yields one row. Any failure, such as a missing table, makes the result 0.
try { _query = "select ifnull((select count(*) from "+_tname+"),0)";
_value = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult(_query)));
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
_value = (int) (0);
 };
if (true) return _value;
return 0;
}
public static String  _get_values(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _values) throws Exception{
double _i = 0;
double _max = 0;
String _query = "";
_i = 0;
_max = 0;
_query = "";
// An empty _columns gives max = -1 and an empty string, and the substring at the end then throws.
_max = (double) (_columns.getSize()-1);
{
final double step3 = 1;
final double limit3 = _max;
for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((double)(0 + _i + step3)) ) {
// quote each value, doubling embedded quotes
_query = _query+"'"+BA.ObjectToString(_values.Get(_columns.Get((int) (_i)))).replace("'","''")+"', ";
 }
};
if (true) return _query.substring((int) (0),_query.length()-2);
return "";
}
/**
 * The _tablename parameter hides the module field, so the table passed in is read. _dirname and
 * _picname are column names: each row supplies its own image folder and file name. Lines are
 * templates where "&COLUMN" becomes that row's value. For example, "&SPECIES (&WEIGHT)" becomes
 * "Pike (2)".
 */
public static anywheresoftware.b4a.objects.ListViewWrapper  _populate_list_with_pics(anywheresoftware.b4a.BA _ba,String _listname,String _tablename,String _line1str,String _line2str,String _dirname,String _picname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
anywheresoftware.b4a.objects.ListViewWrapper _lstTemp = null;
double _i = 0;
double _j = 0;
String _temp1 = "";
String _temp2 = "";
String _col = "";
String _value = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lstTemp = new anywheresoftware.b4a.objects.ListViewWrapper();
_i = 0;
_j = 0;
_temp1 = "";
_temp2 = "";
_col = "";
_value = "";
_cursor1 = _get_full_data(_ba,_tablename);
_lstTemp.Initialize(_ba,_listname);
// Items are 80dip high. The image is 80dip wide, and both labels start at 90dip, leaving a 10dip
// gap. A height of -1 is Android's match-parent value.
_lstTemp.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_lstTemp.getTwoLinesAndBitmap().ImageView.setHeight((int) (-1));
_lstTemp.getTwoLinesAndBitmap().ImageView.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_lstTemp.getTwoLinesAndBitmap().Label.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
_lstTemp.getTwoLinesAndBitmap().SecondLabel.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
_lstTemp.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_lstTemp.getTwoLinesAndBitmap().SecondLabel.setHeight((int) (-1));
// A failed query (e.g. a missing table) leaves the cursor without an object: the list stays empty.
if (_cursor1.IsInitialized()==false) { 
if (true) return _lstTemp;};
if (_cursor1.getRowCount()>0) { 
{
final double step10 = 1;
final double limit10 = (double) (_cursor1.getRowCount()-1);
for (_i = 0 ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((double)(0 + _i + step10)) ) {
_cursor1.setPosition((int) (_i));
_temp1 = _line1str;
_temp2 = _line2str;
// replace every "&column" placeholder with that column's value
{
final double step13 = 1;
final double limit13 = (double) (_cursor1.getColumnCount()-1);
for (_j = 0 ; (step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13); _j = ((double)(0 + _j + step13)) ) {
_col = _cursor1.GetColumnName((int) (_j));
_value = _cursor1.GetString2((int) (_j));
// Columns with a NULL value leave their placeholder text unchanged in both lines.
if (_col!= null) { 
// only replace if the string value isn't null
if (_value!= null) { 
_temp1 = _temp1.replace("&"+_col,_value);
_temp2 = _temp2.replace("&"+_col,_value);
 };
 };
 }
};
// A row whose image file is missing still gets an entry, just without a picture.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_cursor1.GetString(_dirname),_cursor1.GetString(_picname))==anywheresoftware.b4a.keywords.Common.True) { 
// the needed file is there
_bitmap1.Initialize(_cursor1.GetString(_dirname),_cursor1.GetString(_picname));
_lstTemp.AddTwoLinesAndBitmap(_temp1,_temp2,(android.graphics.Bitmap)(_bitmap1.getObject()));
 }else {
_lstTemp.AddTwoLines(_temp1,_temp2);
 };
 }
};
 };
_cursor1.Close();
if (true) return _lstTemp;
return null;
}
public static String  _process_globals() throws Exception{
// the sql database
_sql1 = new anywheresoftware.b4a.sql.SQL();
// These statics are shared by every method. Calling this again drops the open SQL object and the
// column lists.
_tablename = "";
// list of the column names, not including defined type and DT
_columns = new anywheresoftware.b4a.objects.collections.List();
// list of column names and their types, without DT
_columnsdefined = new anywheresoftware.b4a.objects.collections.List();
// string form of columnsdefined, used to create the table
_columnsdefinedstr = "";
// comma separated column names with no type attached
_columnsstr = "";
// the type of database init called: Full, Read or New
_init_type = "";
_dt_values = new anywheresoftware.b4a.objects.collections.List();
return "";
}
}
