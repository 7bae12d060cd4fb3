package raldadex.fishwidgetbeta;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import b4atest.B4ATest;

import java.io.File;

/** The beta app's modules and catches, for the tests. */
class Beta {
	/**
	 * The modules freshProcess resets.
	 */
	static final String[] MODULES = { "main", "widgetservice", "listdb", "adaptdb", "takepicture", "home", "displaymap",
			"filtermodule", "statemanager", "imageviewer", "misc", "helpmodule", "weathermodule", "feedbackmodule",
			"weathercode", "mapmodule", "editbox", "webdialog", "picdialog", "addfishservice", "report" };

	/** The columns of the FISHING table, in the order the add-a-catch form defines them. */
	static final String COLUMNS = "FISH,EVENTTYPE,SIZE,WEIGHT,LENGTHEXACTIN,LENGTHEXACTCM,WEIGHTEXACTLB,WEIGHTEXACTKG,"
			+ "TECHNIQUE,METHOD,DEPTH,CLARITY,WATERTEMP,CURRENT,NOTES,LATITUDE,LONGITUDE,FILE1,FILE2,FILE3,FILE4,DIR1,DIR2,"
			+ "DIR3,DIR4,TEMP,TEMPENG,WINDSPEED,WINDSPEEDENG,WINDDIRDEGREE,WINDIRTEXT,WEATHERCOND,BAROMETERIN,BAROMETERMB,"
			+ "MOONPHASE,STARRED";

	static void freshProcess() throws Exception {
		B4ATest.freshProcess("raldadex.fishwidgetbeta", MODULES);
		// settings read before a module starts come from this test's files, not the last test's memory
		statemanager._process_globals();
	}

	static File dir() {
		// The app's folder on external storage, created if missing; fish.db lives here.
		File d = new File(Environment.getExternalStorageDirectory(), "fishwidget");
		d.mkdirs();
		return d;
	}

	/** Stores a catch as the form saves it: the given columns, the others empty or "0"; returns its ID. */
	static long addCatch(String... columnValues) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir(), "fish.db"), null);
		try {
			StringBuilder defs = new StringBuilder();
			for (String c : COLUMNS.split(","))
				defs.append(c).append(" TEXT, ");
			// Made if the app has not yet made it: every column TEXT, plus DT and an autoincrement
			// ID.
			db.execSQL("CREATE TABLE IF NOT EXISTS fishing (" + defs
					+ "DT DATETIME, ID INTEGER PRIMARY KEY AUTOINCREMENT)");
			ContentValues v = new ContentValues();
			// Every column starts empty; the list choices then become "0".
			for (String c : COLUMNS.split(","))
				v.put(c, "");
			// The list choices are stored as indexes, "0" when not chosen.
			for (String c : "SIZE,WEIGHT,METHOD,DEPTH,CLARITY,WATERTEMP,CURRENT,WINDIRTEXT,WEATHERCOND,MOONPHASE".split(","))
				v.put(c, "0");
			// A fixed date, which tests compare as text.
			v.put("DT", "2026-06-01 08:00:00");
			// Pairs of column and value override the defaults; an odd count throws.
			for (int i = 0; i < columnValues.length; i += 2)
				v.put(columnValues[i], columnValues[i + 1]);
			// The new row's ID, or -1 if the insert fails.
			return db.insert("fishing", null, v);
		} finally {
			db.close();
		}
	}
}
