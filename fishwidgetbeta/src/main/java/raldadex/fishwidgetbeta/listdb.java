package raldadex.fishwidgetbeta;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Static code module for one SQLite table: db_init or db_init2 must run before any other method,
 * because every query here reads the shared sql1, tablename and columns.
 */
public class listdb {
	private static listdb mostCurrent = new listdb();
	
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

public Common __c = null;
public main _main = null;
public widgetservice _widgetservice = null;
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
public mapmodule _mapmodule = null;
public editbox _editbox = null;
public webdialog _webdialog = null;
public picdialog _picdialog = null;
public addfishservice _addfishservice = null;
public report _report = null;

public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static String _tablename = "";
public static anywheresoftware.b4a.objects.collections.List _columns = null;
public static anywheresoftware.b4a.objects.collections.List _columnsdefined = null;
public static String _columnsdefinedstr = "";
public static String _columnsstr = "";
public static String _init_type = "";
public static anywheresoftware.b4a.objects.collections.List _dt_values = null;
/**
 * Inserts one row; the values are read from record in the order of columns and bound as text, and
 * DT is set to the current time. A key missing from record is stored as the string "null", since
 * String.valueOf turns a null into "null". With no columns defined, the substring on an empty
 * marks string throws.
 */
public static String _add_record(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _record) throws Exception{
String _cmd = "";
Object[] _args = new Object[_columns.getSize()];
String _marks = "";
 //BA.debugLineNum = 60;BA.debugLine="Sub add_record(record As Map)";
// one placeholder per column; the values are bound instead of quoted into the statement
for (int _k = 0; _k < _args.length; _k++) {
_args[_k] = String.valueOf(_record.Get(_columns.Get(_k)));
_marks = _marks+"?, ";
}
// Trims the trailing ", " from marks, so with three columns "?, ?, ?, " becomes "?, ?, ?". The
// table and column names are joined into the statement as plain text, so they must already be
// valid identifiers.
_cmd = "INSERT INTO "+_tablename+" ("+_columnsstr+", DT) VALUES ("+_marks.substring((int) (0),(int) (_marks.length()-2))+",DATETIME('NOW'))";
_sql1.ExecNonQuery2(_cmd,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 //BA.debugLineNum = 66;BA.debugLine="End Sub";
return "";
}
/**
 * Splits each column definition at its first space to get the bare name. For example, "NAME TEXT"
 * adds "NAME" to columns and keeps "NAME TEXT" in columnsdefinedstr. A definition with no space
 * makes indexOf return -1, so substring throws. An empty columnsdefined makes the final trims
 * throw.
 */
public static String _build_field_list(anywheresoftware.b4a.BA _ba) throws Exception{
double _n = 0;
double _i = 0;
String _fields = "";
String _rawfields = "";
String _fld = "";
 //BA.debugLineNum = 33;BA.debugLine="Sub build_field_list";
 //BA.debugLineNum = 34;BA.debugLine="columns.Initialize";
_columns.Initialize();
 //BA.debugLineNum = 35;BA.debugLine="Dim fields As String";
_fields = "";
 //BA.debugLineNum = 36;BA.debugLine="Dim rawfields As String";
_rawfields = "";
 //BA.debugLineNum = 38;BA.debugLine="Dim n As Double = columnsdefined.Size-1";
_n = _columnsdefined.getSize()-1;
 //BA.debugLineNum = 40;BA.debugLine="For i = 0 To n";
{
final double step4 = 1;
final double limit4 = _n;
_i = 0 ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((double)(0 + _i + step4)) ) {
 //BA.debugLineNum = 41;BA.debugLine="fields = fields &columnsdefined.Get(i) & \", \"";
_fields = _fields+BA.ObjectToString(_columnsdefined.Get((int)(_i)))+", ";
 //BA.debugLineNum = 42;BA.debugLine="Dim fld As String = columnsdefined.Get(i)";
_fld = BA.ObjectToString(_columnsdefined.Get((int)(_i)));
 //BA.debugLineNum = 44;BA.debugLine="rawfields = rawfields & fld.SubString2(0,fld.IndexOf(\" \"))&\", \"";
_rawfields = _rawfields+_fld.substring((int) (0),_fld.indexOf(" "))+", ";
 //BA.debugLineNum = 45;BA.debugLine="columns.Add(fld.SubString2(0,fld.IndexOf(\" \")))";
_columns.Add(_fld.substring((int) (0),_fld.indexOf(" ")));
 }
};
 //BA.debugLineNum = 49;BA.debugLine="fields = fields.SubString2(0,fields.Length-2)";
_fields = _fields.substring((int) (0),(int) (_fields.length()-2));
 //BA.debugLineNum = 50;BA.debugLine="rawfields = rawfields.SubString2(0,rawfields.Length-2)";
_rawfields = _rawfields.substring((int) (0),(int) (_rawfields.length()-2));
 //BA.debugLineNum = 52;BA.debugLine="columnsdefinedstr = fields";
_columnsdefinedstr = _fields;
 //BA.debugLineNum = 53;BA.debugLine="columnsstr = rawfields";
_columnsstr = _rawfields;
 //BA.debugLineNum = 55;BA.debugLine="End Sub";
return "";
}
/**
 * Adds a column only if probing it fails. Any exception from the select, not only a missing
 * column, leads to the ALTER. If the ALTER also fails, that exception escapes to the caller.
 */
public static String _check_add_field(anywheresoftware.b4a.BA _ba,String _fieldname,String _datatype) throws Exception{
String _cmd = "";
 //BA.debugLineNum = 78;BA.debugLine="Sub check_add_field(fieldname As String, datatype As String)";
 //BA.debugLineNum = 79;BA.debugLine="Try";
try { //BA.debugLineNum = 80;BA.debugLine="Dim cmd As String = \"select \"& fieldname &\" from \" &tablename &\" LIMIT 1\"";
// Reading one row of the column is enough to check that the column exists. On an empty table the
// probe can still succeed, because the column name is resolved when the statement is prepared.
_cmd = "select "+_fieldname+" from "+_tablename+" LIMIT 1";
 //BA.debugLineNum = 81;BA.debugLine="sql1.ExecQuerySingleResult(cmd)";
_sql1.ExecQuerySingleResult(_cmd);
 } 
       catch (Exception e5) {
			(_ba.processBA == null? _ba : _ba.processBA).setLastException(e5);
		//BA.debugLineNum = 84;BA.debugLine="Dim cmd As String=\"ALTER TABLE \" &tablename &\" ADD COLUMN \" & fieldname &\" \"& datatype";
_cmd = "ALTER TABLE "+_tablename+" ADD COLUMN "+_fieldname+" "+_datatype;
 //BA.debugLineNum = 85;BA.debugLine="sql1.ExecNonQuery(cmd)";
_sql1.ExecNonQuery(_cmd);
 };
 //BA.debugLineNum = 87;BA.debugLine="End Sub";
return "";
}
/**
 * Brings an older table up to the current schema. Every missing column is added as TEXT, whatever
 * type columnsdefined declares for it; only DT gets TIMESTAMP.
 */
public static String _check_fields(anywheresoftware.b4a.BA _ba) throws Exception{
double _n = 0;
double _i = 0;
 //BA.debugLineNum = 89;BA.debugLine="Sub check_fields";
 //BA.debugLineNum = 90;BA.debugLine="check_add_field(\"DT\", \"TIMESTAMP\")";
_check_add_field(_ba,"DT","TIMESTAMP");
 //BA.debugLineNum = 91;BA.debugLine="Dim n As Double = columns.Size-1";
_n = _columns.getSize()-1;
 //BA.debugLineNum = 92;BA.debugLine="For i = 0 To n";
{
final double step3 = 1;
final double limit3 = _n;
_i = 0 ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((double)(0 + _i + step3)) ) {
 //BA.debugLineNum = 93;BA.debugLine="check_add_field(columns.Get(i), \"TEXT\")";
_check_add_field(_ba,BA.ObjectToString(_columns.Get((int)(_i))),"TEXT");
 }
};
 //BA.debugLineNum = 96;BA.debugLine="End Sub";
return "";
}
/**
 * The order matters: build_field_list must fill columnsdefinedstr and columns before the CREATE
 * statement and check_fields can use them. fields is kept by reference, not copied.
 */
public static String _db_init(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _fields,String _tblname,String _dbname) throws Exception{
String _cmd = "";
 //BA.debugLineNum = 23;BA.debugLine="Sub db_init(fields As List,tblname As String,dbname As String)";
 //BA.debugLineNum = 24;BA.debugLine="tablename=tblname";
_tablename = _tblname;
 //BA.debugLineNum = 25;BA.debugLine="columnsdefined.Initialize";
_columnsdefined.Initialize();
 //BA.debugLineNum = 26;BA.debugLine="columnsdefined=fields";
_columnsdefined = _fields;
 //BA.debugLineNum = 27;BA.debugLine="build_field_list";
_build_field_list(_ba);
 //BA.debugLineNum = 29;BA.debugLine="If File.ExternalWritable Then";
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
 //BA.debugLineNum = 30;BA.debugLine="sql1.Initialize(File.DirDefaultExternal,dbname,True)";
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_dbname,anywheresoftware.b4a.keywords.Common.True);
 }else {
 //BA.debugLineNum = 32;BA.debugLine="sql1.Initialize(File.DirInternal,dbname,True)";
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbname,anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLineNum = 35;BA.debugLine="Dim cmd As String =\"CREATE TABLE IF NOT EXISTS \" & tablename & \" (\" & columnsdefinedstr &\", DT TIMESTAMP)\"";
_cmd = "CREATE TABLE IF NOT EXISTS "+_tablename+" ("+_columnsdefinedstr+", DT TIMESTAMP)";
 //BA.debugLineNum = 37;BA.debugLine="Try";
try { //BA.debugLineNum = 38;BA.debugLine="sql1.ExecNonQuery(cmd)";
// A failed CREATE is only logged. check_fields then runs on whatever table exists, and can throw
// if the table is missing.
_sql1.ExecNonQuery(_cmd);
 } 
       catch (Exception e15) {
			(_ba.processBA == null? _ba : _ba.processBA).setLastException(e15);
		//BA.debugLineNum = 40;BA.debugLine="Log(\"sql error at initdb\")";
anywheresoftware.b4a.keywords.Common.Log("sql error at initdb");
 };
 //BA.debugLineNum = 43;BA.debugLine="check_fields";
_check_fields(_ba);
 //BA.debugLineNum = 45;BA.debugLine="init_type=\"Full\"";
_init_type = "Full";
 //BA.debugLineNum = 46;BA.debugLine="End Sub";
return "";
}
/**
 * Opens the database without creating or checking the table, and leaves tablename and columns as
 * they were. init_type ends as "Read", or as "New" if opening fails. On a failure sql1 is left
 * uninitialized.
 */
public static String _db_init2(anywheresoftware.b4a.BA _ba,String _dbname) throws Exception{
 //BA.debugLineNum = 105;BA.debugLine="Sub db_init2(dbname As String)";
 //BA.debugLineNum = 107;BA.debugLine="init_type=\"Read\"";
_init_type = "Read";
 //BA.debugLineNum = 108;BA.debugLine="If File.ExternalWritable Then";
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
 //BA.debugLineNum = 109;BA.debugLine="Try";
try { //BA.debugLineNum = 110;BA.debugLine="sql1.Initialize(File.DirDefaultExternal,dbname,True)";
// Opening the database uses the same location choice as db_init, external storage when it is
// writable, so both reach the same file.
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_dbname,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e5) {
			(_ba.processBA == null? _ba : _ba.processBA).setLastException(e5);
		//BA.debugLineNum = 113;BA.debugLine="init_type=\"New\"";
_init_type = "New";
 };
 }else {
 //BA.debugLineNum = 117;BA.debugLine="Try";
try { //BA.debugLineNum = 118;BA.debugLine="sql1.Initialize(File.DirInternal,dbname,True)";
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbname,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e10) {
			(_ba.processBA == null? _ba : _ba.processBA).setLastException(e10);
		//BA.debugLineNum = 121;BA.debugLine="init_type=\"New\"";
_init_type = "New";
 };
 };
 //BA.debugLineNum = 125;BA.debugLine="End Sub";
return "";
}
/**
 * Deletes every row whose DT equals dt, not just one, because DT comes from DATETIME('NOW') and
 * rows added in the same second share a value.
 */
public static String _delete_record(anywheresoftware.b4a.BA _ba,String _dt,String _tbname) throws Exception{
String _cmd = "";
 //BA.debugLineNum = 68;BA.debugLine="Sub delete_record(dt As String,tbname As String)";
_cmd = "DELETE FROM "+_tbname+" WHERE DT=?";
_sql1.ExecNonQuery2(_cmd,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{String.valueOf(_dt)}));
 //BA.debugLineNum = 72;BA.debugLine="End Sub";
return "";
}
/**
 * Returns an empty list when the query fails or finds no rows. The filter compares the column with
 * the literal text 'null', which catches the "null" strings that add_record stores for missing
 * keys; SQL NULL values are not matched by <> either.
 */
public static anywheresoftware.b4a.objects.collections.List  _get_column(anywheresoftware.b4a.BA _ba,String _colname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.objects.collections.List _data = null;
double _n = 0;
double _i = 0;
 //BA.debugLineNum = 153;BA.debugLine="Sub get_column(colname As String) As List";
 //BA.debugLineNum = 154;BA.debugLine="Dim cur As Cursor";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLineNum = 155;BA.debugLine="Dim data As List";
_data = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 157;BA.debugLine="data.Initialize";
_data.Initialize();
 //BA.debugLineNum = 158;BA.debugLine="Try";
try { //BA.debugLineNum = 159;BA.debugLine="cur=sql1.ExecQuery(\"select \"&colname &\" from \"&tablename&\" where \"&colname&\"<>'null'\")";
// If ExecQuery throws, cur stays unwrapped and the RowCount call below will throw in turn.
_cur.setObject((android.database.Cursor)(_sql1.ExecQuery("select "+_colname+" from "+_tablename+" where "+_colname+"<>'null'")));
 } 
       catch (Exception e4) {
			(_ba.processBA == null? _ba : _ba.processBA).setLastException(e4);
 };
 //BA.debugLineNum = 164;BA.debugLine="If cur.RowCount>0 Then";
if (_cur.getRowCount()>0) { 
 //BA.debugLineNum = 166;BA.debugLine="Dim n As Double = cur.RowCount - 1";
_n = _cur.getRowCount()-1;
 //BA.debugLineNum = 168;BA.debugLine="For i = 0 To n";
{
final double step12 = 1;
final double limit12 = _n;
_i = 0 ;
for (;(step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12) ;_i = ((double)(0 + _i + step12)) ) {
 //BA.debugLineNum = 169;BA.debugLine="cur.Position = i";
_cur.setPosition((int) (_i));
 //BA.debugLineNum = 170;BA.debugLine="data.Add(cur.GetString(colname))";
_data.Add((Object)(_cur.GetString(_colname)));
 }
};
 //BA.debugLineNum = 174;BA.debugLine="Return data";
_cur.Close();
if (true) return _data;
 }else {
 //BA.debugLineNum = 176;BA.debugLine="Return data";
_cur.Close();
if (true) return _data;
 };
 //BA.debugLineNum = 179;BA.debugLine="End Sub";
return null;
}
/**
 * Returns the cursor even when the query failed; the caller's first use of it will then throw. The
 * caller owns the cursor.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper  _get_full_data(anywheresoftware.b4a.BA _ba,String _tbname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
 //BA.debugLineNum = 127;BA.debugLine="Sub get_full_data(tbname As String) As Cursor";
 //BA.debugLineNum = 128;BA.debugLine="Dim cur As Cursor";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLineNum = 130;BA.debugLine="Try";
try { //BA.debugLineNum = 131;BA.debugLine="cur=sql1.ExecQuery(\"select * from \"&tbname)";
_cur.setObject((android.database.Cursor)(_sql1.ExecQuery("select * from "+_tbname)));
 } 
       catch (Exception e4) {
			(_ba.processBA == null? _ba : _ba.processBA).setLastException(e4);
 };
 //BA.debugLineNum = 136;BA.debugLine="Return cur";
if (true) return _cur;
 //BA.debugLineNum = 138;BA.debugLine="End Sub";
return null;
}
/**
 * Returns the newest non-empty value of fld, ordered by DT. It returns "" when there is no such
 * row or the query fails, and never returns null.
 */
public static String _get_most_recent(anywheresoftware.b4a.BA _ba,String _fld,String _tbname) throws Exception{
String _s = "";
 //BA.debugLineNum = 141;BA.debugLine="Sub get_most_recent(fld As String, tbname As String) As String";
 //BA.debugLineNum = 142;BA.debugLine="Dim s As String";
_s = "";
 //BA.debugLineNum = 143;BA.debugLine="Try";
try { //BA.debugLineNum = 144;BA.debugLine="s=sql1.ExecQuerySingleResult(\"select ifnull((select ifnull(\"&fld&\",'') from \"&tbname&\" where ifnull(\"&fld&\",'')!='' order by DT desc limit 1),'')\")";
// The outer ifnull turns the empty subquery result into "". The inner ifnull makes NULL and ""
// fail the same != '' test.
_s = _sql1.ExecQuerySingleResult("select ifnull((select ifnull("+_fld+",'') from "+_tbname+" where ifnull("+_fld+",'')!='' order by DT desc limit 1),'')");
 } 
       catch (Exception e5) {
			(_ba.processBA == null? _ba : _ba.processBA).setLastException(e5);
		//BA.debugLineNum = 147;BA.debugLine="s=\"\"";
_s = "";
 //BA.debugLineNum = 148;BA.debugLine="Log(\"get most recent error\")";
anywheresoftware.b4a.keywords.Common.Log("get most recent error");
 };
 //BA.debugLineNum = 151;BA.debugLine="End Sub";
return _s;
}
/**
 * Fetches the first row where keyfield equals dt, selecting only the columns in columnsstr. When
 * nothing matches, the map holds just SIZE = "0", so callers can test for that key instead of
 * checking for an empty map.
 */
public static anywheresoftware.b4a.objects.collections.Map  _get_record(anywheresoftware.b4a.BA _ba,String _keyfield,String _dt) throws Exception{
anywheresoftware.b4a.objects.collections.Map _r1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _s = "";
double _column = 0;
 //BA.debugLineNum = 181;BA.debugLine="Sub get_record(keyfield As String,dt As String) As Map";
 //BA.debugLineNum = 183;BA.debugLine="Dim r1 As Map";
_r1 = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 184;BA.debugLine="Dim cur As Cursor";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLineNum = 185;BA.debugLine="r1.Initialize";
_r1.Initialize();
// keyfield goes into the statement as text; only dt is bound as a parameter.
_s = "SELECT "+_columnsstr+" FROM "+_tablename+" WHERE "+_keyfield+"=? LIMIT 1";
_cur.setObject((android.database.Cursor)(_sql1.ExecQuery2(_s,new String[]{String.valueOf(_dt)})));
 //BA.debugLineNum = 189;BA.debugLine="If cur.RowCount=0 Then";
if (_cur.getRowCount()==0) { 
 //BA.debugLineNum = 191;BA.debugLine="r1.Put(\"SIZE\",\"0\")";
_r1.Put((Object)("SIZE"),(Object)("0"));
 }else {
 //BA.debugLineNum = 196;BA.debugLine="cur.Position=0";
_cur.setPosition((int) (0));
 //BA.debugLineNum = 197;BA.debugLine="For column =0 To cur.ColumnCount-1";
{
final double step9 = 1;
final double limit9 = _cur.getColumnCount()-1;
_column = 0 ;
for (;(step9 > 0 && _column <= limit9) || (step9 < 0 && _column >= limit9) ;_column = ((double)(0 + _column + step9)) ) {
 //BA.debugLineNum = 199;BA.debugLine="r1.Put(cur.GetColumnName(column),cur.GetString2(column))";
_r1.Put(_cur.GetColumnName((int) (_column)),(Object)(_cur.GetString2((int) (_column))));
 }
};
 };
 //BA.debugLineNum = 204;BA.debugLine="Return r1";
_cur.Close();
if (true) return _r1;
 //BA.debugLineNum = 206;BA.debugLine="End Sub";
return null;
}
/**
 * Any query failure, or a result that will not parse as a number, gives 0. The outer ifnull keeps
 * the parse from seeing null.
 */
public static int  _get_record_count(anywheresoftware.b4a.BA _ba,String _tbname) throws Exception{
String _s = "";
int _j = 0;
 //BA.debugLineNum = 209;BA.debugLine="Sub get_record_count(tbname As String) As Int";
 //BA.debugLineNum = 210;BA.debugLine="Dim s As String";
_s = "";
 //BA.debugLineNum = 211;BA.debugLine="Dim j As Int";
_j = 0;
 //BA.debugLineNum = 213;BA.debugLine="Try";
try { //BA.debugLineNum = 214;BA.debugLine="s=sql1.ExecQuerySingleResult(\"select ifnull((select count(*) from\" & \" \"& tbname &\"),0)\")";
_s = _sql1.ExecQuerySingleResult("select ifnull((select count(*) from"+" "+_tbname+"),0)");
 //BA.debugLineNum = 215;BA.debugLine="j=s";
_j = (int)(Double.parseDouble(_s));
 } 
       catch (Exception e6) {
			(_ba.processBA == null? _ba : _ba.processBA).setLastException(e6);
		//BA.debugLineNum = 218;BA.debugLine="j=0";
_j = (int) (0);
 };
 //BA.debugLineNum = 221;BA.debugLine="Return j";
if (true) return _j;
 //BA.debugLineNum = 223;BA.debugLine="End Sub";
return 0;
}
/**
 * Builds a quoted value list in the order of columns; for example, values a and b give "'a', 'b'".
 * Quotes inside a value are not escaped. With no columns, the final trim throws.
 */
public static String  _get_values(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _r1) throws Exception{
double _n = 0;
String _values = "";
double _i = 0;
 //BA.debugLineNum = 95;BA.debugLine="Sub get_values(r1 As Map)As String";
 //BA.debugLineNum = 96;BA.debugLine="Dim n As Double = columns.Size-1";
_n = _columns.getSize()-1;
 //BA.debugLineNum = 97;BA.debugLine="Dim values As String";
_values = "";
 //BA.debugLineNum = 98;BA.debugLine="For i = 0 To n";
{
final double step4 = 1;
final double limit4 = _n;
_i = 0 ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((double)(0 + _i + step4)) ) {
 //BA.debugLineNum = 99;BA.debugLine="values = values & \"'\" &r1.Get(columns.Get(i)) & \"', \"";
_values = _values+"'"+BA.ObjectToString(_r1.Get(_columns.Get((int)(_i))))+"', ";
 }
};
 //BA.debugLineNum = 102;BA.debugLine="Return values.SubString2(0,values.Length-2)";
if (true) return _values.substring((int) (0),(int) (_values.length()-2));
 //BA.debugLineNum = 103;BA.debugLine="End Sub";
return "";
}
/**
 * Builds a two-line list with one item per row. In linetop and linebottom, "&NAME" is replaced by
 * that row's NAME value. imagepath and imagefile name the columns that hold the folder and file of
 * a picture; a row without an existing file gets an item with no picture.
 */
public static anywheresoftware.b4a.objects.ListViewWrapper  _populate_list_with_pics(anywheresoftware.b4a.BA _ba,String _listid,String _tbname,String _linetop,String _linebottom,String _imagepath,String _imagefile) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
double _i = 0;
double _n = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm = null;
anywheresoftware.b4a.objects.ListViewWrapper _lv = null;
String _l2 = "";
String _l1 = "";
double _j = 0;
String _colname = "";
String _colval = "";
String _path = "";
String _ifile = "";
 //BA.debugLineNum = 227;BA.debugLine="Sub Populate_List_With_Pics(ListID As String, tbname As String,linetop As String, linebottom As String, imagepath As String, imagefile As String) As ListView";
 //BA.debugLineNum = 229;BA.debugLine="Dim i As Double";
_i = 0;
 //BA.debugLineNum = 232;BA.debugLine="Dim cr As Cursor";
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLineNum = 233;BA.debugLine="Dim bm As Bitmap";
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
 //BA.debugLineNum = 234;BA.debugLine="Dim lv As ListView";
_lv = new anywheresoftware.b4a.objects.ListViewWrapper();
 //BA.debugLineNum = 237;BA.debugLine="cr=get_full_data(tbname)";
_cr = _get_full_data(_ba,_tbname);
 //BA.debugLineNum = 238;BA.debugLine="lv.Initialize(ListID)";
_lv.Initialize(_ba,_listid);
 //BA.debugLineNum = 239;BA.debugLine="lv.TwoLinesAndBitmap.ItemHeight =  DipToCurrent( 80)";
_lv.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
 //BA.debugLineNum = 240;BA.debugLine="lv.TwoLinesAndBitmap.ImageView.Height = -1";
_lv.getTwoLinesAndBitmap().ImageView.setHeight((int) (-1));
 //BA.debugLineNum = 241;BA.debugLine="lv.TwoLinesAndBitmap.ImageView.Width = DipToCurrent(80)";
_lv.getTwoLinesAndBitmap().ImageView.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
 //BA.debugLineNum = 242;BA.debugLine="lv.TwoLinesAndBitmap.Label.Left = DipToCurrent(90)";
_lv.getTwoLinesAndBitmap().Label.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
 //BA.debugLineNum = 243;BA.debugLine="lv.TwoLinesAndBitmap.SecondLabel.Left = DipToCurrent(90)";
_lv.getTwoLinesAndBitmap().SecondLabel.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
 //BA.debugLineNum = 244;BA.debugLine="lv.TwoLinesAndBitmap.SecondLabel.TextColor = Colors.Red";
_lv.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 245;BA.debugLine="lv.TwoLinesAndBitmap.SecondLabel.Height = -1";
_lv.getTwoLinesAndBitmap().SecondLabel.setHeight((int) (-1));
 //BA.debugLineNum = 247;BA.debugLine="If cr.RowCount>0 Then";
if (_cr.getRowCount()>0) { 
 //BA.debugLineNum = 248;BA.debugLine="Dim n As Double = cr.RowCount-1";
_n = _cr.getRowCount()-1;
 //BA.debugLineNum = 249;BA.debugLine="For i = 0 To n";
{
final double step9 = 1;
final double limit9 = _n;
_i = 0 ;
// l1 and l2 are reset from the templates on each row, so replacements from one row never carry
// into the next.
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((double)(0 + _i + step9)) ) {
 //BA.debugLineNum = 250;BA.debugLine="cr.Position = i";
_cr.setPosition((int) (_i));
 //BA.debugLineNum = 251;BA.debugLine="Dim l2,l1 As String";
_l2 = "";
_l1 = "";
 //BA.debugLineNum = 252;BA.debugLine="l2=linebottom";
_l2 = _linebottom;
 //BA.debugLineNum = 253;BA.debugLine="l1=linetop";
_l1 = _linetop;
 //BA.debugLineNum = 254;BA.debugLine="For j = 0 To cr.ColumnCount-1";
{
final double step16 = 1;
final double limit16 = _cr.getColumnCount()-1;
_j = 0 ;
for (;(step16 > 0 && _j <= limit16) || (step16 < 0 && _j >= limit16) ;_j = ((double)(0 + _j + step16)) ) {
 //BA.debugLineNum = 255;BA.debugLine="Dim colname As String=cr.GetColumnName(j)";
_colname = _cr.GetColumnName((int) (_j));
 //BA.debugLineNum = 256;BA.debugLine="Dim colval As String=cr.GetString2(j)";
_colval = _cr.GetString2((int) (_j));
 //BA.debugLineNum = 257;BA.debugLine="If colname<>Null And colval<>Null Then";
if (_colname!= null && _colval!= null) { 
 //BA.debugLineNum = 258;BA.debugLine="l2=l2.Replace(\"&\" &colname,colval)";
_l2 = _l2.replace("&"+_colname,_colval);
 //BA.debugLineNum = 259;BA.debugLine="l1=l1.Replace(\"&\" &colname,colval)";
_l1 = _l1.replace("&"+_colname,_colval);
 };
 }
};
 //BA.debugLineNum = 263;BA.debugLine="Dim path As String=cr.GetString(imagepath)";
_path = _cr.GetString(_imagepath);
 //BA.debugLineNum = 264;BA.debugLine="Dim ifile  As String=cr.GetString(imagefile)";
_ifile = _cr.GetString(_imagefile);
 //BA.debugLineNum = 265;BA.debugLine="If File.Exists(path,ifile) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,_ifile)) { 
 //BA.debugLineNum = 266;BA.debugLine="bm.Initialize(path,ifile)";
_bm.Initialize(_path,_ifile);
 //BA.debugLineNum = 267;BA.debugLine="lv.AddTwoLinesAndBitmap(l1,l2,bm)";
_lv.AddTwoLinesAndBitmap(_l1,_l2,(android.graphics.Bitmap)(_bm.getObject()));
 }else {
 //BA.debugLineNum = 270;BA.debugLine="lv.AddTwoLines(l1,l2)";
_lv.AddTwoLines(_l1,_l2);
 };
 }
};
 //BA.debugLineNum = 274;BA.debugLine="Return lv";
_cr.Close();
if (true) return _lv;
 }else {
 //BA.debugLineNum = 277;BA.debugLine="Return lv";
_cr.Close();
if (true) return _lv;
 };
 //BA.debugLineNum = 281;BA.debugLine="End Sub";
return null;
}
/**
 * Runs once per process and resets all shared state; db_init has to run again after it.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 3;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 4;BA.debugLine="Public sql1 As SQL";
_sql1 = new anywheresoftware.b4a.sql.SQL();
 //BA.debugLineNum = 5;BA.debugLine="Public tablename As String";
_tablename = "";
 //BA.debugLineNum = 6;BA.debugLine="Public columns As List";
_columns = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 7;BA.debugLine="Public columnsdefined As List";
_columnsdefined = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 8;BA.debugLine="Private columnsdefinedstr As String";
_columnsdefinedstr = "";
 //BA.debugLineNum = 9;BA.debugLine="Private columnsstr As String";
_columnsstr = "";
 //BA.debugLineNum = 10;BA.debugLine="Private init_type As String";
_init_type = "";
 //BA.debugLineNum = 11;BA.debugLine="Public dt_values As List";
_dt_values = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 12;BA.debugLine="End Sub";
return "";
}
}
