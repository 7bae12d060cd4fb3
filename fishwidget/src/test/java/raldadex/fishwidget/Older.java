package raldadex.fishwidget;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import b4atest.B4ATest;

import java.io.File;

/** The older app's modules and catches, for the tests. */
class Older {
	/**
	 * The module classes reset by freshProcess; the list must name every module the tests touch.
	 */
	static final String[] MODULES = { "main", "widgetservice", "listdb", "adaptdb", "takepicture", "home", "displaymap",
			"filtermodule", "statemanager", "imageviewer", "misc", "helpmodule", "weathermodule" };

	/** The columns of the FISHING table, in the order the add-a-catch form defines them; DT is the key. */
	static final String COLUMNS = "FISH,EVENTTYPE,SIZE,WEIGHT,TECHNIQUE,NOTES,LATITUDE,LONGITUDE,DIR1,FILE1,STARRED";

	static void freshProcess() throws Exception {
		// Package name and module list are used for the reset done between tests.
		B4ATest.freshProcess("raldadex.fishwidget", MODULES);
	}

	/** Taps the widget's panel as the user would and returns the intent of the screen it starts. */
	static android.content.Intent tap(android.view.View widget, int panel) throws Exception {
		// idle lets the click's posted work run. runStartedServices runs any service it started,
		// and nextActivity then takes the screen that either of them launched.
		widget.findViewById(panel).performClick();
		B4ATest.idle(50);
		B4ATest.runStartedServices();
		return B4ATest.nextActivity();
	}

	/** Starts the activity as B4ATest.start does, keeping its controller for the later steps of its life. */
	static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> open(Class<T> c,
			android.content.Intent intent) {
		// setup takes the activity through create, start and resume. The controller is kept so
		// tests can pause and resume it later.
		org.robolectric.android.controller.ActivityController<T> a = org.robolectric.Robolectric.buildActivity(c, intent)
				.setup();
		// Gives the activity's posted start-up work time to run.
		B4ATest.idle(200);
		return a;
	}

	/** The shown view under root whose text is the given one, or null. */
	static android.view.View withText(android.view.View root, String text) {
		// Matches the whole text exactly. The search is depth-first and returns the first match in
		// child order.
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString()))
			return root;
		if (root instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				android.view.View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	/**
	 * The app's folder on external storage, which holds fish.db and the catch pictures.
	 */
	static File dir() {
		File d = new File(Environment.getExternalStorageDirectory(), "fishwidget");
		// Creates the folder on a fresh storage so the database and pictures can be written. The
		// result is ignored when it already exists.
		d.mkdirs();
		return d;
	}

	/** Stores a catch as the form saves it: the given columns, the others empty (SIZE and WEIGHT 0). */
	static void addCatch(String... columnValues) {
		// Writes straight into the app's database file, so screens opened later read these rows.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir(), "fish.db"), null);
		try {
			// Every column is TEXT except DT, matching the table the form creates when none
			// exists.
			StringBuilder defs = new StringBuilder();
			for (String c : COLUMNS.split(","))
				defs.append(c).append(" TEXT, ");
			db.execSQL("CREATE TABLE IF NOT EXISTS fishing (" + defs + "DT DATETIME)");
			ContentValues v = new ContentValues();
			for (String c : COLUMNS.split(","))
				v.put(c, "");
			v.put("SIZE", "0");
			v.put("WEIGHT", "0");
			// Every catch gets this DT unless the pairs give one. Tests that add several catches
			// pass distinct DTs.
			v.put("DT", "2026-06-01 08:00:00");
			// Arguments are column, value pairs, so their count must be even. A later pair
			// replaces the default set above.
			for (int i = 0; i < columnValues.length; i += 2)
				v.put(columnValues[i], columnValues[i + 1]);
			db.insert("fishing", null, v);
		} finally {
			db.close();
		}
	}
}
