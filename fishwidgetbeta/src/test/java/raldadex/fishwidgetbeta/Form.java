package raldadex.fishwidgetbeta;

import static b4atest.B4ATest.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The add-a-catch form as the tests open it (from main's Add Fish tile), the device's GPS and data state. */
class Form {
	/**
	 * Holds the form opened last, so a test can drive its lifecycle after open returns.
	 */
	static ActivityController<takepicture> controller;

	/**
	 * Opens main, clicks its Add Fish tile and starts the form from the intent, as Android would;
	 * the given answers go to the dialogs that the form opens as it starts.
	 */
	static takepicture open(String... answers) {
		main m = start(main.class);
		click(m._addfishpnl.getObject());
		// The answers are queued after the tile's click but before the form is built, because the
		// form opens its dialogs while it starts.
		answer(answers);
		return open(nextActivity());
	}

	static takepicture open(Intent intent) {
		// setup() runs create, start and resume. The idle lets work the form posts while starting
		// run before the test looks at it.
		controller = Robolectric.buildActivity(takepicture.class, intent).setup();
		idle(200);
		return controller.get();
	}

	/** Runs the main looper until the condition holds, as replies come in from other threads. */
	static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// This waits at most 250 rounds of a 20 ms sleep plus a 20 ms idle, so roughly 5 to 10 s.
		for (int i = 0; i < 250 && !condition.call(); i++) {
			Thread.sleep(20);
			idle(20);
		}
		// The condition is checked once more after the loop. On a timeout the method returns false
		// rather than throwing.
		return condition.call();
	}

	static LocationManager location() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	static void gps(boolean on) {
		// Both the location switch and the GPS provider are set, so a check of either one sees the
		// same state.
		shadowOf(location()).setLocationEnabled(on);
		shadowOf(location()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
	}

	/** The GPS reports a fix. */
	static void fix(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		shadowOf(location()).simulateLocation(l);
		// Lets whatever the simulated fix posts to the main looper run before the test goes on.
		idle(50);
	}

	/** Mobile data connected or not. */
	static void connected(boolean on) {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDataState(on ? TelephonyManager.DATA_CONNECTED : TelephonyManager.DATA_DISCONNECTED);
	}

	/** The stored catches' count, and the columns of the one with the given ID (0: the newest). */
	static int count() {
		// Opens its own read-write connection on the app's database file and closes it on every
		// path. The cursor closes before the database does.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Beta.dir(), "fish.db").getPath(), null, 0);
		try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM fishing", null)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	static Map<String, String> row(long id) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Beta.dir(), "fish.db").getPath(), null, 0);
		// ID 0 picks the row with the highest ID, and any other value picks that exact row.
		try (Cursor c = id == 0 ? db.rawQuery("SELECT * FROM fishing ORDER BY ID DESC LIMIT 1", null)
				: db.rawQuery("SELECT * FROM fishing WHERE ID=?", new String[] { String.valueOf(id) })) {
			Map<String, String> m = new HashMap<String, String>();
			// If no row matches, the map comes back empty rather than null.
			if (c.moveToFirst())
				for (int i = 0; i < c.getColumnCount(); i++)
					m.put(c.getColumnName(i), c.getString(i));
			return m;
		} finally {
			db.close();
		}
	}
}
