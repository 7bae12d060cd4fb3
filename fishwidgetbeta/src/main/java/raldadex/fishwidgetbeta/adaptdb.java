/*
 * Wraps one SQLite database on external storage for the rest of the app: opening or creating it,
 * keeping a main table's columns in step with a list of column definitions, reading and writing
 * records, building WHERE clauses from a shared filter, and storing key/value settings in a
 * DICTIONARY table. All state lives in static fields. db_init fills the column lists and opens the
 * connection in _sql1, and later calls such as add_record, get_page2 and get_record read
 * _tablename, _columns and _columnsstr from there, so db_init (or db_init2, which opens the file
 * without touching tables) must run first. Filtered reads all pass through build_filter, which
 * turns _dbfilter.FilterMap into SQL text. Many failures are caught, stored as the last exception
 * and logged, or turned into an empty result instead of being thrown.
 */
package raldadex.fishwidgetbeta;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.sql.SQL;

public class adaptdb { 
    private static adaptdb mostCurrent = new adaptdb();
    /**
     * Shared connection used by every query in this module; it is created empty in
     * _process_globals and must be opened by db_init or db_init2 before any query runs.
     */
    public static SQL _sql1 = null;
    /**
     * Name of the main table, set by db_init; add_record, update_record, get_record and
     * check_fields use it instead of taking a table parameter.
     */
    public static String _tablename = "";
    /**
     * Column names without their types, with ID left out, in the order of _columnsdefined;
     * get_values relies on this order to line up values with _columnsstr.
     */
    public static anywheresoftware.b4a.objects.collections.List _columns = null;
    /**
     * Full column definitions such as "NAME TEXT" as passed to db_init; each entry's name must be
     * followed by a space.
     */
    public static anywheresoftware.b4a.objects.collections.List _columnsdefined = null;
    /**
     * Comma-joined forms built by build_field_list: _columnsdefinedstr goes into CREATE TABLE
     * statements, _columnsstr into INSERT column lists.
     */
    public static String _columnsdefinedstr = "";
    public static String _columnsstr = "";
    /**
     * Set to "Read" by db_init2, to "Full" after a complete db_init, or to "New" when opening the
     * file fails; it keeps its earlier value when external storage is not writable.
     */
    public static String _init_type = "";
    public static anywheresoftware.b4a.objects.collections.List _dt_values = null;
    /**
     * Filter read by build_filter; callers fill its FilterMap, and it is initialized lazily on
     * first use because _process_globals creates it without calling Initialize.
     */
    public static adaptdb._filter _dbfilter = null;
    /**
     * File name of the open database, or "" after a failed open; check_primary_key looks for this
     * file before rebuilding a table.
     */
    public static String _dbfilename = "";
    public Common __c = null;
    public main _main = null;
    public widgetservice _widgetservice = null;
    public listdb _listdb = null;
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

    /**
     * A static code module has no object to hand out, so asking for one always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Issues CREATE TABLE IF NOT EXISTS with the full definitions, so a table that already exists
     * under that name is left as it is; SQL errors are recorded and logged, not thrown.
     */
    public static String  _add_primary_key(anywheresoftware.b4a.BA ba, String _tablename) throws Exception{ 
        try {
    //******Purpose: recreates the table with the defined columns (including the primary key) if it does not exist
                _sql1.ExecNonQuery( "CREATE TABLE IF NOT EXISTS "  + _tablename + " (" + _columnsdefinedstr + ")");
        } catch (Exception e3) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e3);
                anywheresoftware.b4a.keywords.Common.Log("sql error at initdb");
            }
        return "";
    }
    /**
     * Inserts one row whose values come from looking up each name of _columns in the map; keys not
     * in _columns are ignored and ID is never inserted, leaving it to the table. Missing columns
     * are added first, so the INSERT works against an older table.
     */
    public static String  _add_record(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.Map _recordmap) throws Exception{
        String _insert_table = "";
        //-----check that any missing fields are added
        _check_fields(ba);
        //---build up insert table
        _insert_table = "INSERT INTO " + _tablename + " (" + _columnsstr + ") VALUES (" + _get_values(ba,_recordmap)+")";
        // Values are inlined as quoted text by get_values, not bound as parameters; a failure here
        // is thrown to the caller.
        _sql1.ExecNonQuery(_insert_table);
        return "";
    }
    /**
     * Splits each definition at its first space to get the column name. Example: ["ID INTEGER
     * PRIMARY KEY", "NAME TEXT", "WEIGHT TEXT"] gives _columnsdefinedstr "ID INTEGER PRIMARY KEY,
     * NAME TEXT, WEIGHT TEXT", _columnsstr "NAME, WEIGHT" and _columns [NAME, WEIGHT].
     */
    public static String  _build_field_list(anywheresoftware.b4a.BA ba) throws Exception{
int _i = 0;
double _loopstop = 0;
String _thefield = "";
String _definedbuild = "";
String _columnbuild = "";
        // Initialize empties the list, so a repeated db_init call does not append the names a
        // second time.
        _columns.Initialize();
        _loopstop = (double)(_columnsdefined.getSize()-1);
        for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
            _definedbuild = _definedbuild + BA.ObjectToString(_columnsdefined.Get(_i)) + ", ";
            _thefield = BA.ObjectToString(_columnsdefined.Get(_i)) ;
            // An entry with no space makes indexOf return -1 and substring throw, so every
            // definition needs a type after its name. Only a name that is exactly "ID" is skipped.
            if ((_thefield).substring((int)(0),(int)(_thefield.indexOf(" "))).equals("ID") == false) {
                _columnbuild = _columnbuild + (_thefield).substring((int)(0),(int)(_thefield.indexOf(" "))) + ", ";
                _columns.Add((Object)((_thefield).substring((int)(0),(int)(_thefield.indexOf(" ")))));
                }
            }
        ;
        // Both trims cut the trailing ", ". They need at least one definition, and at least one
        // that is not ID, or the string is shorter than two characters and substring throws.
        _columnsdefinedstr = _definedbuild.substring((int)(0),(int)(_definedbuild.length()-2));
        _columnsstr = _columnbuild.substring((int)(0),(int)(_columnbuild.length()-2));
        return "";
    }
    /**
     * Returns a clause to append straight after a table name: empty, " where ..." and/or " order
     * by DT desc". Each FilterMap entry pairs a column name with a value; the value "All" skips
     * the entry, a value starting with "~" becomes a != test on the rest, and a key containing
     * "CUSTOM" has its value pasted in as raw SQL. Single quotes in ordinary values are doubled.
     */
    public static String  _build_filter(anywheresoftware.b4a.BA ba) throws Exception{
String _buildsqlfilter = "";
int _i = 0;
double _loopstop = 0;
String _thefilterkey = "";
String _thefiltervalue = "";
        // Initialize resets the whole filter, including Descending, so it runs only for a filter
        // never initialized; the next line covers a filter whose map was never set up.
        if (anywheresoftware.b4a.keywords.Common.Not(_dbfilter.IsInitialized)) {_dbfilter.Initialize(); }
        if (anywheresoftware.b4a.keywords.Common.Not(_dbfilter.FilterMap.IsInitialized())) { _dbfilter.FilterMap.Initialize();}
        _buildsqlfilter = "";
        // " where " is added up front and removed again below if no entry produces a condition.
        if (_dbfilter.FilterMap.getSize()>0) {
            _buildsqlfilter=" where ";
            }
        _loopstop = (double)(_dbfilter.FilterMap.getSize()-1);
        for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
            if (anywheresoftware.b4a.keywords.Common.Not(_dbfilter.FilterMap.GetValueAt((int)(_i)).equals("All"))) {
                _thefilterkey = BA.ObjectToString(_dbfilter.FilterMap.GetKeyAt((int)(_i)));
                _thefiltervalue = BA.ObjectToString(_dbfilter.FilterMap.GetValueAt((int)(_i)));
                // Only entry 0 is written without " and ". Later entries assume that something
                // came before them, and the replace after the loop covers the case where nothing did.
                if (_i==0) {
                    if (_thefilterkey.indexOf("CUSTOM")==-1) {
                        if (_thefiltervalue.indexOf("~")==0) {
                            // Example: SPECIES with "~Bass" gives "SPECIES!='Bass' ", and NAME
                            // with "O'Neil" gives "NAME='O''Neil' ".
                            _buildsqlfilter = _buildsqlfilter + _thefilterkey + "!='" + _thefiltervalue.substring((int)(1)).replace("'","''") + "' ";
                        }
                        else {
                            _buildsqlfilter = _buildsqlfilter + _thefilterkey + "='" + _thefiltervalue.replace("'","''") + "' ";
                        }
                    }
                    else {
                        // CUSTOM values are neither quoted nor escaped; they must already be
                        // complete SQL conditions.
                        _buildsqlfilter = _buildsqlfilter + _thefiltervalue;
                    }
                }
                else {
                    if (_thefilterkey.indexOf("CUSTOM")==-1) {
                        if (_thefiltervalue.indexOf("~")==0) {
                            _buildsqlfilter = _buildsqlfilter + " and " + _thefilterkey + "!='" + _thefiltervalue.substring((int)(1)).replace("'","''") + "' ";
                        }
                        else {
                            _buildsqlfilter = _buildsqlfilter + " and " + _thefilterkey + "='" + _thefiltervalue.replace("'","''") + "' ";
                        }
                    }
                    else {
                        _buildsqlfilter = _buildsqlfilter + " and " + _thefiltervalue;
                    }
                }
                }
        }
;
        // Reached when every entry was "All", leaving nothing after where.
        if (_buildsqlfilter.equals(" where ")) {
            _buildsqlfilter = "";
        }
        // When entry 0 is "All", the first real condition starts with " and ". Example: {SPECIES:
        // All, WATER: Lake} builds " where  and WATER='Lake' ", which this turns into " where
        // WATER='Lake' ".
        _buildsqlfilter = _buildsqlfilter.replace(" where  and"," where ");
        // ORDER BY goes last so callers such as get_page2 can still append LIMIT and OFFSET after
        // the clause; with no conditions the result is just " order by DT desc".
        if (_dbfilter.Descending) {
            _buildsqlfilter = _buildsqlfilter + " order by DT desc";
        }
        return _buildsqlfilter;
    }
    /**
     * Great-circle distance between two points given in degrees, by the haversine formula in float
     * precision; the central angle is multiplied by 3956 and returned. Identical points give 0.
     */
    public static float  _calc_distance(anywheresoftware.b4a.BA ba, float _lat1,float _long1,float _lat2,float _long2) throws Exception{
double _conv = 0;
float _radlat1 = 0f;
float _radlat2 = 0f;
float _radlong1 = 0f;
float _radlong2 = 0f;
float _radlatdiff = 0f;
float _radlongdiff = 0f;
float _halfradlatdiff = 0f;
float _halfradlongdiff = 0f;
float _a = 0f;
float _c = 0f;
float _distmiles = 0f;
        _conv = 0.01745328888888889;// approximately Pi / 180 degrees
        _radlat1 = (float) (_lat1 * _conv);
        _radlat2 = (float) (_lat2 * _conv);
        _radlong1 = (float) (_long1 * _conv);
        _radlong2 = (float) (_long2 * _conv);
        _radlatdiff = (float)(_radlat2-_radlat1);
        _radlongdiff = (float)(_radlong2-_radlong1);
        _halfradlatdiff = (float)(_radlatdiff/2);
        _halfradlongdiff = (float)(_radlongdiff/2);
        // Haversine term: sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlong/2), built from the radian
        // values above.
        _a = (float) (anywheresoftware.b4a.keywords.Common.Power(anywheresoftware.b4a.keywords.Common.Sin(_halfradlatdiff),2)+anywheresoftware.b4a.keywords.Common.Cos(_radlat1)*anywheresoftware.b4a.keywords.Common.Cos(_radlat2)*anywheresoftware.b4a.keywords.Common.Power(anywheresoftware.b4a.keywords.Common.Sin(_halfradlongdiff),2));
        // Central angle in radians, from atan2 of the square roots of the haversine term and of
        // one minus it.
        _c = (float) (2*anywheresoftware.b4a.keywords.Common.ATan2(anywheresoftware.b4a.keywords.Common.Sqrt(_a),anywheresoftware.b4a.keywords.Common.Sqrt(1-_a)));
        _distmiles = (float) (_c*3956);
        return _distmiles;
    }
    public static String  _check_add_field(anywheresoftware.b4a.BA ba, String _field,String _type) throws Exception{
        try {
            String _test_sql = "";
        //*****Purpose: check if a field exists, add field if it does not exist
        //*****Assumptions: tablename is set properly, not null
        //*****Params: field: field to check
        //*****Params: type: column type to use for the new field
        //*****dependencies: tablename
            _test_sql = "select "+_field+" from "+_tablename+" LIMIT 1";
            // The probe is run only for its exception: any failure, not only a missing column (for
            // example a missing table), leads to the ALTER below.
            _sql1.ExecQuerySingleResult(_test_sql);
        } catch (Exception e6) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e6);
        //---doesn't exist, add it
                String _add_sql = "ALTER TABLE "+_tablename+" ADD COLUMN "+_field+" "+_type;
                // The ALTER is not wrapped, so if it fails the error is thrown to the caller.
                _sql1.ExecNonQuery(_add_sql);
            }
        return "";
    }
    public static String  _check_dictionary(anywheresoftware.b4a.BA ba) throws Exception{
        String _dblabelcheck = "";
        try {
            _dblabelcheck = "CREATE TABLE IF NOT EXISTS DICTIONARY (KEY TEXT, VALUE TEXT, DT TIMESTAMP)";
            //---create the dictionary table if it is not in the db yet
            //*****Assumptions: sql initialized (db exists), always called before getsetting,setsetting, etc.
            _sql1.ExecNonQuery(_dblabelcheck);
        } catch (Exception e3) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e3);
        }
        return "";
    }
    /**
     * Returns false when selecting the column fails for any reason, true otherwise; unlike
     * check_add_field it changes nothing.
     */
    public static boolean  _check_field(anywheresoftware.b4a.BA ba, String _field) throws Exception{
boolean _fieldexists = false;
String _test_sql = "";
        _fieldexists = true;
        try {
            _test_sql = "select "+_field+" from "+_tablename+" LIMIT 1";
            _sql1.ExecQuerySingleResult(_test_sql);
        } catch (Exception e4) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e4);
            _fieldexists = false;
        }
        return _fieldexists;
    }
    /**
     * Brings _tablename in line with _columns: DT is ensured as DATETIME, every other column is
     * added as TEXT whatever type its definition gives, and then check_primary_key may rebuild the
     * table to add ID. It runs on every add_record, so each insert first costs one probe query per
     * column.
     */
    public static String  _check_fields(anywheresoftware.b4a.BA ba) throws Exception{
int _i = 0;
double _loopstop = 0;
        // DT is ensured separately because build_filter's ordering, get_most_recent and
        // check_primary_key's probe all read it even when it is not among the definitions.
        _check_add_field(ba,"DT","DATETIME");
        _loopstop = (double)(_columns.getSize()-1);
        for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
            _check_add_field(ba,BA.ObjectToString(_columns.Get(_i)),"TEXT");
        }
        ;
        _check_primary_key(ba,_tablename);
        return "";
    }
    /**
     * Rebuilds the named table with the full definitions when it has a DT column but no ID column,
     * copying its rows across through a DATATEMP table. It does nothing when the connection is not
     * open, when no definitions are known, when the DT probe fails, or when the database file is
     * not found in the fishwidget folder of external storage.
     */
    public static String  _check_primary_key(anywheresoftware.b4a.BA ba, String _viewtablename) throws Exception{
        B4AException _lexp = null;
        String _test_script = "";
        String _fieldlist = "";
        anywheresoftware.b4a.objects.collections.List _sql_update_script = null;
        int _i = 0;
        double _loopstop = 0;
        if (_sql1.IsInitialized()) {
            anywheresoftware.b4a.keywords.Common.Log("checking primary key" + _viewtablename);
            _lexp = new B4AException();
            // Without definitions there is nothing to recreate the table from, as is the case
            // after db_init2 alone in a fresh process.
            if (_columnsdefinedstr.equals("")) {
                return "";
            }
            try {
                _test_script = "SELECT DT FROM "+_viewtablename+" LIMIT 1";
                _sql1.ExecQuerySingleResult(_test_script);
            } catch (Exception e27) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e27);
                if ((_lexp).IsInitialized()) {
                    anywheresoftware.b4a.keywords.Common.Log((_lexp).getMessage());
                }
                return "";
            }
            // Checks the same folder and file name that db_init opened.
            if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/",_dbfilename))) {
                //---nothing to check
                return "";
            }
            try {
                _test_script = "SELECT ID FROM "+_viewtablename+" LIMIT 1";
                _sql1.ExecQuerySingleResult(_test_script);
            } catch (Exception e37) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e37);
                // The table already exists here, so this CREATE TABLE IF NOT EXISTS leaves it
                // unchanged; the rebuild below is what adds ID.
                _add_primary_key(ba,_viewtablename);
    //---if there is an error here then the primary key needs to be added
                anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
                //---copy table data into new table with primary key-
            _sql_update_script = new anywheresoftware.b4a.objects.collections.List();
            _sql_update_script.Initialize();
            _sql_update_script.Add((Object)("DROP TABLE IF EXISTS DATATEMP"));
            _sql_update_script.Add((Object)("CREATE TABLE IF NOT EXISTS DATATEMP (" + _columnsdefinedstr + ")"));
            _fieldlist = _columnsstr;
            // Only columns named in _columnsstr are carried over; any other column of the old
            // table is dropped with it.
            _sql_update_script.Add((Object)("INSERT INTO DATATEMP (" + _columnsstr + ")  SELECT " +_fieldlist.replace(" ID", "") + " FROM " + _viewtablename));
            _sql_update_script.Add((Object)("DROP TABLE "  + _viewtablename));
            _sql_update_script.Add((Object)("CREATE TABLE IF NOT EXISTS "  + _viewtablename + " ("  + _columnsdefinedstr + ")"));
            _sql_update_script.Add((Object)("INSERT INTO "  + _viewtablename + " ("  + _columnsstr + ")  SELECT " + _columnsstr + " FROM DATATEMP"));
            _loopstop = (double)(_sql_update_script.getSize()-1);
            for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
                // Each statement runs on its own; an error stops the loop and is thrown to the
                // caller, with the statements before it already applied. DATATEMP stays in the
                // database afterwards.
                _sql1.ExecNonQuery(BA.ObjectToString(_sql_update_script.Get(_i)));
            }
            ;
            }
        }
        return "";
    }
    public static String  _copydbtosd(anywheresoftware.b4a.BA ba, String _dbname) throws Exception{
        return "";
    }
    public static String  _db_init(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.List _columnswithdatatype,String _viewtablename,String _dbfilename2) throws Exception{
        String _createtablesql = "";
        //*****Purpose: initiate database with given (passed) params
        //*****Assumptions: sql not initialized, columns are array list
        //*****Parameters: columnswithdatatype, for example "ID INTEGER PRIMARY KEY", and "NAME TEXT"
        //*****check if db folder is available.  if not, notify the widget service---//
        _tablename = _viewtablename;
        _columnsdefined.Initialize();
        _columnsdefined = _columnswithdatatype;
        _build_field_list(ba);
        _copydbtosd(ba,_dbfilename2);
        //init to sql1
        try {
            // A failure to create the folder is recorded and otherwise ignored.
            anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"fishwidget/");
        } catch (Exception e8) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
        }
        // When storage is not writable, the widget service's sd_unavailable sub is called instead,
        // and _init_type keeps its earlier value.
        if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) {
            try {
                // The final true lets SQL.Initialize create the file when it does not exist yet.
                _sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/",_dbfilename2,true);
                _dbfilename = _dbfilename2;
            } catch (Exception e10) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
                _dbfilename = "";
                _init_type = "New";
                // A database that did not open gets no table and no column check.
                return "";
            }
            // Creates the table from the definitions if absent; an existing table keeps its old
            // shape until check_fields adds columns and check_primary_key adds ID.
            _createtablesql = "CREATE TABLE IF NOT EXISTS "+_tablename+" ("+_columnsdefinedstr+")";
            try {
                _sql1.ExecNonQuery(_createtablesql);
            } catch (Exception e15) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e15);
                anywheresoftware.b4a.keywords.Common.Log("sql error at initdb");
            }
            _check_fields(ba);
            // Only reached after a successful open and check_fields; an exception thrown from
            // check_fields leaves _init_type as it was.
            _init_type = "Full";
        }
        else {
            anywheresoftware.b4a.keywords.Common.CallSub(ba, widgetservice.getObject(), "sd_unavailable");
        }
        return "";
    }
    public static String  _db_init2(anywheresoftware.b4a.BA ba, String _dbfilename2) throws Exception{
        //*****Purpose: open an existing database file for reading
        //*****check if db folder is available.  if not, notify the widget service---//
        _init_type = "Read";
        _copydbtosd(ba,_dbfilename2);
        try {
            anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"fishwidget/");
        } catch (Exception e7) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e7);
        }
        if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) {
            try {
                // No table is created or checked here.
                _sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/fishwidget/",_dbfilename2,true);
                _dbfilename = _dbfilename2;
            } catch (Exception e9) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e9);
                _init_type = "New";
                _dbfilename = "";
            }
        }
        else {
            anywheresoftware.b4a.keywords.Common.CallSub(ba, widgetservice.getObject(), "sd_unavailable");
        }
        return "";
    }
    /**
     * Deletes by numeric ID from the given table; a failure is logged and swallowed, so callers
     * cannot tell a failed delete from an ID that was not there.
     */
    public static String  _delete_record(anywheresoftware.b4a.BA ba, long _recordid,String _viewtable) throws Exception{
        String _delete_table = "";
        //----build a delete statement for the record ID
        _delete_table = "DELETE FROM "+_viewtable+" WHERE ID="+BA.NumberToString(_recordid);
        anywheresoftware.b4a.keywords.Common.Log(_delete_table);
        try {
            _sql1.ExecNonQuery(_delete_table);
        } catch (Exception e5) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e5);
            anywheresoftware.b4a.keywords.Common.Log("error deleting");
        }
        return "";
    }
    public static String  _deletesetting(anywheresoftware.b4a.BA ba, String _key) throws Exception{
    //*****main method to delete setting from dictionary
        _check_dictionary(ba);
        // The key is bound as a parameter; deleting a key that is not stored removes nothing and
        // raises no error.
        _sql1.ExecNonQuery2("DELETE FROM DICTIONARY WHERE KEY=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_key)}));
        return "";
    }
    /**
     * Reads a column by case-insensitive name from the row at the given position, returning
     * missingvalue when the cursor has no such column. The cursor is left at that position
     * afterwards.
     */
    public static String  _get_col_cursor(anywheresoftware.b4a.BA ba, SQL.CursorWrapper _cursor,String _thecolumn,String _missingvalue,int _position) throws Exception{
int _i = 0;
double _loopstop = 0;
boolean _colexists = false;
        _cursor.setPosition(_position);
        _loopstop = (double)(_cursor.getColumnCount()-1);
        _colexists=false;
        for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
            if (_cursor.GetColumnName(_i).toLowerCase().equals(_thecolumn.toLowerCase())) {
                _colexists=true;
                }
        }
;
        if (_colexists) {
            return _cursor.GetString(_thecolumn);
        }
        else {
            return _missingvalue;
        }
    }
    /**
     * Returns the distinct non-empty values of one column; rows where it is NULL are also left
     * out, because NULL != '' is not true in SQL. A failing query, such as one naming an unknown
     * column, gives an empty list.
     */
    public static anywheresoftware.b4a.objects.collections.List  _get_col_unique(anywheresoftware.b4a.BA ba, String _tablename2,String _column) throws Exception{
anywheresoftware.b4a.objects.collections.List _return1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _sqlquery = "";
int _i = 0;
double _loopstop = 0;
        _return1 = new anywheresoftware.b4a.objects.collections.List();
        _cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _return1.Initialize();
        try {
            _sqlquery = "select distinct "+_column+" from "+_tablename2+" where "+_column+"!=''";
            _cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery(_sqlquery)));
        } catch (Exception e4) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e4);
        }
        if (_cursor1.IsInitialized()) {
            _loopstop = (double)(_cursor1.getRowCount()-1);
            for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
                _cursor1.setPosition(_i);
                _return1.Add((Object)(_cursor1.GetString(_column)));
                }
        ;
            // The cursor is closed only on this path; when the query failed there is no open
            // cursor to close.
            _cursor1.Close();
            return _return1;
        }
        else {
            return _return1;
        }
    }
    /**
     * Returns every row of the table that passes the current filter, in the filter's order. On an
     * SQL error the returned wrapper holds no cursor, so callers check IsInitialized; a returned
     * cursor is the caller's to close.
     */
    public static SQL.CursorWrapper  _get_full_data(anywheresoftware.b4a.BA ba, String _tablename2) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _returncursor = null;
String _select_table = "";
        _returncursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        try {
            _select_table = "select * from "+_tablename2+_build_filter(ba);
            _returncursor.setObject((android.database.Cursor)(_sql1.ExecQuery(_select_table)));
        } catch (Exception e4) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e4);
        }
        return _returncursor;
    }
    /**
     * Returns the newest non-empty value of a column by DT, or "" when no row has one or the query
     * fails. The inner ifnull turns NULL into '' so such rows are skipped, and the outer one gives
     * '' when the subquery finds no row. Example: rows (DT 1, BAIT worm) and (DT 2, BAIT NULL)
     * give "worm".
     */
    public static String  _get_most_recent(anywheresoftware.b4a.BA ba, String _column, String _tablename2) throws Exception{
String _script_sql = "";
String _return1 = "";
        try {
            _script_sql = "select ifnull((select ifnull("+_column+",'') from "+_tablename2+" where ifnull("+_column+",'')!='' order by DT desc limit 1),'')";
            _return1 = _sql1.ExecQuerySingleResult(_script_sql);
        } catch (Exception e4) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e4);
            anywheresoftware.b4a.keywords.Common.Log("get most recent error");
            _return1 = "";
        }
        return _return1;
    }
    /**
     * Page numbers start at 0: 20 records per request and page 2 give LIMIT 20 OFFSET 40, rows 41
     * to 60 of the filtered result. LIMIT follows the filter because build_filter may end with
     * ORDER BY.
     */
    public static anywheresoftware.b4a.sql.SQL.CursorWrapper  _get_page2(anywheresoftware.b4a.BA ba, String _tablename2,int _pagenum,int _recordsperrequest) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _returncursor = null;
String _offset_str = "";
String _select_table = "";
        _returncursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _offset_str = BA.NumberToString(_recordsperrequest*_pagenum);//create the offset value
        try {
            _select_table = "select * from "+_tablename2+_build_filter(ba)+" LIMIT "+BA.NumberToString(_recordsperrequest)+" OFFSET "+_offset_str;
            _returncursor.setObject((android.database.Cursor)(_sql1.ExecQuery(_select_table)));
        } catch (Exception e4) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e4);
        }
        return _returncursor;
    }
    /**
     * Looks up one row of _tablename by any column; the value is bound, the column name is pasted
     * in. No match gives a map holding only SIZE "0", which callers can test; a match maps each
     * column name to its text value and has no SIZE key unless the table has such a column.
     */
    public static anywheresoftware.b4a.objects.collections.Map  _get_record(anywheresoftware.b4a.BA ba, String _indexfield,String _indexvalue) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _returnmap = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _selectquery = "";
double _loopstop = 0;
        _returnmap = new anywheresoftware.b4a.objects.collections.Map();
        _cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _returnmap.Initialize();
        _selectquery = "SELECT * FROM "+_tablename+" WHERE "+_indexfield+"=? LIMIT 1";
        _cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery2(_selectquery,new String[]{BA.ObjectToString(_indexvalue)})));
        if (_cursor1.getRowCount()==0) {
            _returnmap.Put((Object)("SIZE"),(Object)("0"));
        }
        else {
            _cursor1.setPosition((int)(0));
            _loopstop = (double)(_cursor1.getColumnCount()-1);
            for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
                _returnmap.Put((Object)(_cursor1.GetColumnName(_i)),(Object)(_cursor1.GetString2(_i)));
                }
        ;
        }
        _cursor1.Close();
        return _returnmap;
    }
    /**
     * Counts rows matching the current filter; a trailing ORDER BY inside the subquery does not
     * change the count. The result comes back as text and is parsed through Double before the
     * cast, and any error gives 0.
     */
    public static int  _get_record_count(anywheresoftware.b4a.BA ba, String _tablename2) throws Exception{
String _filter_params = "";
String _get_count_query = "";
int _recordcount = 0;
        try {
            _filter_params = _build_filter(ba);
            _get_count_query = "select ifnull((select count(*) from "+_tablename2+_filter_params+"),0)";
            _recordcount = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult(_get_count_query)));
        } catch (Exception e5) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e5);
            _recordcount = 0;
        }
        return _recordcount;
    }
    /**
     * Same count as get_record_count but over every row, ignoring _dbfilter.
     */
    public static int  _get_record_count_unfiltered(anywheresoftware.b4a.BA ba, String _tablename2) throws Exception{
String _get_count_query = "";
int _recordcount = 0;
        try {
            _get_count_query = "select ifnull((select count(*) from "+_tablename2+"),0)";
            _recordcount = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult(_get_count_query)));
        } catch (Exception e4) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e4);
            _recordcount = 0;
        }
        return _recordcount;
    }
    /**
     * Same query as get_page2 for page 0, with no OFFSET.
     */
    public static anywheresoftware.b4a.sql.SQL.CursorWrapper  _get_top_records(anywheresoftware.b4a.BA ba, String _tablename2,int _recordsperrequest) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _returncursor = null;
String _select_table = "";
        _returncursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        try {
            _select_table = "select * from "+_tablename2+_build_filter(ba)+" LIMIT "+BA.NumberToString(_recordsperrequest);
            _returncursor.setObject((android.database.Cursor)(_sql1.ExecQuery(_select_table)));
        } catch (Exception e4) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e4);
        }
        return _returncursor;
    }
    /**
     * Turns every map entry into col='value' for an UPDATE, with keys pasted in as column names.
     * Example: {ID: 5, NAME: O'Neil} gives "SET ID='5', NAME='O''Neil'". An empty map returns "SET
     * " unchanged.
     */
    public static String  _get_update_data(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.Map _recordmap) throws Exception{
double _loopstop = 0;
int _i = 0;
String _updatetable = "";
String _fieldvalue = "";
        _loopstop = (double)(_recordmap.getSize()-1);
        _updatetable = "SET ";
        for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
            _fieldvalue = BA.ObjectToString(_recordmap.GetValueAt((int)(_i))).replace("'","''");
            _updatetable = _updatetable + BA.ObjectToString(_recordmap.GetKeyAt((int)(_i)))+"='"+_fieldvalue+"', ";
        }
        ;
        if (_updatetable.equals("SET ") == false) {
            // lastIndexOf finds the ", " appended after the final value, since every entry ends
            // with one, so commas inside values are kept.
            _updatetable = _updatetable.substring((int)(0),_updatetable.lastIndexOf(","));
            }
        return _updatetable;
    }
    /**
     * Builds the VALUES list in _columns order so it matches _columnsstr in add_record; each value
     * is single-quoted with inner quotes doubled. Example: _columns [NAME, WEIGHT] and {NAME:
     * O'Neil, WEIGHT: 3} give "'O''Neil', '3'". _columns must not be empty or the final substring
     * throws.
     */
    public static String  _get_values(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.Map _recordmap) throws Exception{
double _loopstop = 0;
int _i = 0;
String _valueslist = "";
        _loopstop = (double)(_columns.getSize()-1);
        _valueslist = "";
        for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
            _valueslist = _valueslist + "'" + BA.ObjectToString(_recordmap.Get(_columns.Get(_i))).replace("'","''") + "', ";
        }
        ;
        _valueslist = _valueslist.substring((int)(0),(int)(_valueslist.length()-2));
        return _valueslist;
    }
    /**
     * Returns "" both for a key that is not stored and for a stored NULL value.
     */
    public static String  _getsetting(anywheresoftware.b4a.BA ba, String _key) throws Exception{
    //*****main method to get setting from dictionary
        _check_dictionary(ba);
        String _returnset = _sql1.ExecQuerySingleResult2("SELECT VALUE FROM DICTIONARY WHERE KEY=?",new String[]{BA.ObjectToString(_key)});
        if (_isnull(ba,_returnset)) {
            return "";
        }
        else {
            return _returnset;
        }
    }
    /**
     * Returns every setting whose key starts with the given text, keyed by the full key. LIKE
     * treats % and _ in the prefix as wildcards and, in SQLite, ignores ASCII case, so "map" also
     * matches "MAP_ZOOM".
     */
    public static anywheresoftware.b4a.objects.collections.Map  _getsettinglist(anywheresoftware.b4a.BA ba, String _key) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _returnmap = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
double _loopstop = 0;
        _cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _returnmap = new anywheresoftware.b4a.objects.collections.Map();
        _check_dictionary(ba);
        _returnmap.Initialize();
        _cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT * FROM DICTIONARY WHERE KEY LIKE ?",new String[]{_key+"%"})));
        _loopstop = (double)(_cursor1.getRowCount()-1);
        for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
            _cursor1.setPosition(_i);
            _returnmap.Put((Object)(_cursor1.GetString("KEY")),(Object)(_cursor1.GetString("VALUE")));
        }
        ;
        _cursor1.Close();
        return _returnmap;
    }
    /**
     * True only for null; "" and "null" count as values here, unlike in isnull2.
     */
    public static boolean  _isnull(anywheresoftware.b4a.BA ba, String _value) throws Exception{
        if (_value!= null) {
            return false;
            } else {
            return true;
        }

    }
    /**
     * Treats null, "" and the text "null" alike as missing and returns the fallback; example:
     * isnull2(null, "0") and isnull2("null", "0") both give "0", while isnull2("7", "0") gives
     * "7".
     */
    public static String  _isnull2(anywheresoftware.b4a.BA ba, String _value,String _returnvalue) throws Exception{
        if (_value!= null && (_value).equals("") == false && (_value).equals("null") == false) {
            return _value;
            } else {
            return _returnvalue;
        }

    }
    /**
     * Example: notnullappend("12", " lb") gives "12 lb"; null, "" or "null" give "" with nothing
     * appended.
     */
    public static String  _notnullappend(anywheresoftware.b4a.BA ba, String _value,String _appendstring) throws Exception{
        if (anywheresoftware.b4a.keywords.Common.Not(_value== null) && anywheresoftware.b4a.keywords.Common.Not((_value).equals("")) && anywheresoftware.b4a.keywords.Common.Not((_value).equals("null"))) {
            return _value + _appendstring;
            } else {
            return "";
        }

    }
    /**
     * Prefixes a present value with text: nullif("Depth: ", "10") gives "Depth: 10", while a value
     * of null, "" or "null" gives "".
     */
    public static String  _nullif(anywheresoftware.b4a.BA ba, String _textorvalue,String _value) throws Exception{
        if (_isnull2(ba,_value,"").equals("")) {
            return "";
            } else {
            return _textorvalue + _value;
        }

    }
    /**
     * Returns valuetoreturn unless the normalized value equals valuetoavoid; because null and
     * "null" normalize to "", a valuetoavoid of "" also matches them.
     */
    public static String  _nullif2(anywheresoftware.b4a.BA ba, String _valuetoreturn,String _value,String _valuetoavoid) throws Exception{
        if (_isnull2(ba,_value,"").equals(_valuetoavoid)) {
            return "";
            } else {
            return _valuetoreturn;
        }


    }
    /**
     * Builds a two-line list view from the filtered rows of a table, one item per row. Title and
     * text formats hold "&COLUMN" placeholders; path and filename name the columns that give each
     * row's picture location, and rows whose file exists get an 80 by 80 sampled bitmap, the rest
     * a plain two-line item.
     */
    public static anywheresoftware.b4a.objects.ListViewWrapper  _populate_list_with_pics(anywheresoftware.b4a.BA ba, String _listname,String _viewname,String _titleformat,String _textformat,String _path,String _filename) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;
anywheresoftware.b4a.objects.ListViewWrapper _mylist = null;
double _loopstop = 0;
double _columnstop = 0;
int _p = 0;
String _textbuild = "";
String _titlebuild = "";
String _fieldname = "";
String _fieldvalue = "";
String _thepath = "";
String _thefile = "";
        _mylist = new anywheresoftware.b4a.objects.ListViewWrapper();
        _cursor1 = _get_full_data(ba,_viewname);
        _mylist.Initialize(ba,_listname);
        // Items are 80dip high and the labels start at 90dip, leaving room for the 80dip wide
        // picture on the left.
        _mylist.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(80));
        _mylist.getTwoLinesAndBitmap().ImageView.setHeight(-1);
        _mylist.getTwoLinesAndBitmap().ImageView.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(80));
        _mylist.getTwoLinesAndBitmap().Label.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent(90));
        _mylist.getTwoLinesAndBitmap().SecondLabel.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent(90));
        _mylist.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
        _mylist.getTwoLinesAndBitmap().SecondLabel.setHeight(-1);
        if (_cursor1.getRowCount()>0) {
            _loopstop = (double)(_cursor1.getRowCount()-1);
            for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
                _cursor1.setPosition(_i);
                _columnstop = (double)(_cursor1.getColumnCount()-1);
                _textbuild = _textformat;
                _titlebuild = _titleformat;
                //---replace "&COLUMN" placeholders with the row's values
                for (_p = (int)(0); _p <= _columnstop ; _p += 1){
                    _fieldname = _cursor1.GetColumnName(_p);
                    _fieldvalue = _cursor1.GetString2(_p);
                    // A column whose value is NULL is skipped, so its placeholder stays in the
                    // text. Replacement follows column order, so column names that share a prefix
                    // can affect each other's placeholders.
                    if (_fieldname!= null && _fieldvalue!= null) {
                        // Example: title "&NAME (&WEIGHT)" with NAME Bass and WEIGHT 3 becomes
                        // "Bass (3)".
                        _titlebuild = _titlebuild.replace("&" + _fieldname,_fieldvalue);
                        _textbuild = _textbuild.replace("&" + _fieldname,_fieldvalue);
                        }
                }
        ;
                // The path and filename parameters are column names; their values in this row
                // locate the picture.
                _thepath = _cursor1.GetString(_path);
                _thefile = _cursor1.GetString(_filename);
                if (anywheresoftware.b4a.keywords.Common.File.Exists(_thepath,_thefile)) {
                    _mylist.AddTwoLinesAndBitmap(_titlebuild,_textbuild,anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_thepath,_thefile,80,80).getObject());
                }
                else {
                    _mylist.AddTwoLines(_titlebuild,_textbuild);
                }
                }
        }
        _cursor1.Close();
        return _mylist;
    }
    /**
     * Same ID probe that check_primary_key uses, without any rebuild: true unless selecting ID
     * fails.
     */
    public static boolean  _primary_key_exists(anywheresoftware.b4a.BA ba, String _viewtablename) throws Exception{
boolean _verify = false;
String _test_script = "";
        _verify = true;
        try {
            _test_script = "SELECT ID FROM "+_viewtablename+" LIMIT 1";
            _sql1.ExecQuerySingleResult(_test_script);
        } catch (Exception e7) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e7);
            _verify=false;
        }
        return _verify;
    }
    /**
     * Resets every shared field; _dbfilter is created here but not initialized, which build_filter
     * handles on first use.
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
        _dbfilename = "";
        return "";
    }
    /**
     * Saves each pair through setsetting, so each key becomes its own insert or update.
     */
    public static String  _setbulksettings(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.Map _keyvaluepairs) throws Exception{
int _i = 0;
double _loopstop = 0;
        _check_dictionary(ba);
        _loopstop = (double)(_keyvaluepairs.getSize()-1);
        for (_i = (int)(0) ; _i <= _loopstop ; _i += 1){
            _setsetting(ba,BA.ObjectToString(_keyvaluepairs.GetKeyAt((int)(_i))),BA.ObjectToString(_keyvaluepairs.GetValueAt((int)(_i))));
        }
        ;
        return "";
    }
    /**
     * Upsert by lookup: a key not found is inserted, an existing one updated, and DT records the
     * time of either in SQLite's DATETIME('NOW') form, which is UTC.
     */
    public static String  _setsetting(anywheresoftware.b4a.BA ba, String _key,String _value) throws Exception{
    //*****main method to save setting to dictionary
        _check_dictionary(ba);
        String _returnset = _sql1.ExecQuerySingleResult2("SELECT VALUE FROM DICTIONARY WHERE KEY=?",new String[]{BA.ObjectToString(_key)});
        if (_isnull(ba,_returnset)) {
            _sql1.ExecNonQuery2("INSERT INTO DICTIONARY (KEY, VALUE, DT) VALUES (?, ?, DATETIME('NOW'))",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_key),BA.ObjectToString(_value)}));
            }
        else {
            _sql1.ExecNonQuery2("UPDATE DICTIONARY SET VALUE=?, DT=DATETIME('NOW')" + " WHERE KEY=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_value),BA.ObjectToString(_key)}));
        }
        return "";
    }
    /**
     * The map must contain ID; its value is quoted and escaped like the others and appears both in
     * the SET list and in the WHERE test. Errors are thrown to the caller.
     */
    public static String  _update_record(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.Map _recordmap) throws Exception{
String _update_table = "";
        //----build an update statement from the record map, matched on its ID
        _update_table = "UPDATE "+_tablename+" "+_get_update_data(ba,_recordmap)+" WHERE ID='"+BA.ObjectToString(_recordmap.Get("ID")).replace("'","''")+"'";
        _sql1.ExecNonQuery(_update_table);
        return "";
    }
/**
 * Filter state read by build_filter: FilterMap holds pairs of column name (or a key containing
 * CUSTOM) and value, and Descending asks for newest-first order by DT. Initialize resets every
 * field and gives a new empty FilterMap.
 */
public static class _filter{
    boolean IsInitialized;
    boolean Descending;
    long DateStart;
    long DateEnd;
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
        return BA.TypeToString(this, false);
    }}
}
