package raldadex.fishwidget;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import b4atest.B4ATest;

import java.io.File;

/** The older app's modules and catches, for the tests. */
class Older {
	static final String[] MODULES = { "main", "widgetservice", "listdb", "adaptdb", "takepicture", "home", "displaymap",
			"filtermodule", "statemanager", "imageviewer", "misc", "helpmodule", "weathermodule" };

	/** The columns of the FISHING table, in the order the add-a-catch form defines them; DT is the key. */
	static final String COLUMNS = "FISH,EVENTTYPE,SIZE,WEIGHT,TECHNIQUE,NOTES,LATITUDE,LONGITUDE,DIR1,FILE1,STARRED";

	static void freshProcess() throws Exception {
		B4ATest.freshProcess("raldadex.fishwidget", MODULES);
	}

	static File dir() {
		File d = new File(Environment.getExternalStorageDirectory(), "fishwidget");
		d.mkdirs();
		return d;
	}

	/** Stores a catch as the form saves it: the given columns, the others empty (SIZE and WEIGHT 0). */
	static void addCatch(String... columnValues) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir(), "fish.db"), null);
		try {
			StringBuilder defs = new StringBuilder();
			for (String c : COLUMNS.split(","))
				defs.append(c).append(" TEXT, ");
			db.execSQL("CREATE TABLE IF NOT EXISTS fishing (" + defs + "DT DATETIME)");
			ContentValues v = new ContentValues();
			for (String c : COLUMNS.split(","))
				v.put(c, "");
			v.put("SIZE", "0");
			v.put("WEIGHT", "0");
			v.put("DT", "2026-06-01 08:00:00");
			for (int i = 0; i < columnValues.length; i += 2)
				v.put(columnValues[i], columnValues[i + 1]);
			db.insert("fishing", null, v);
		} finally {
			db.close();
		}
	}
}
