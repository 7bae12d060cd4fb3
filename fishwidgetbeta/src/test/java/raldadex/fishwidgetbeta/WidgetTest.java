/*
 * Robolectric tests place the main widget and the Add Fish widget, then read their text, their
 * picture's width and the activity each panel starts. Catches are added through Beta.addCatch,
 * settings through statemanager, and pictures are written as JPEG thumbnails under Beta.dir(). The
 * main widget is refreshed either by an update broadcast or by calling its update_count sub
 * through Common.CallSub. Tests that check a saved setting reset the process again before reading
 * it, so only what was persisted is seen.
 */
package raldadex.fishwidgetbeta;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The home-screen widgets: the main widget (widgetservice) and the Add Fish button (addfishservice). */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	@Before
	public void setUp() throws Exception {
		Beta.freshProcess();
	}

	/** Sends the widget broadcast to the receiver as the launcher does and runs the service. */
	private static void broadcast(Class<?> receiver, String action) throws Exception {
		// The explicit class makes only this receiver get the intent. Idling lets the receiver run
		// before the service it started is run.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).setClass(RuntimeEnvironment.getApplication(), receiver));
		idle(50);
		runStartedServices();
	}

	/**
	 * Writes a blank JPEG that is width by 40 pixels. The tests tell pictures apart by width
	 * alone, for example 50 for p1 and 30 for p2.
	 */
	private static void thumbnail(String name, int width) throws Exception {
		File thumbs = new File(Beta.dir(), "thumbnails");
		thumbs.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(thumbs, name));
		Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	private static int pictureWidth(View widget) {
		// The ImageView's drawable must be a BitmapDrawable for this cast to work.
		return ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.widgetservice_imageview1)).getDrawable()).getBitmap()
				.getWidth();
	}

	@Test
	public void placedWidgetShowsCountFilterAndNewestPictureAndKeepsThem() throws Exception {
		String dir = Beta.dir() + "/";
		thumbnail("p1.jpg", 50);
		thumbnail("p2.jpg", 30);
		// Three catches are added, and only the last one is Perch. Filtered to Bass, the count is
		// 2, and the newest Bass with a picture is p1, 50 pixels wide.
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-01 10:00:00");
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-02 10:00:00", "FILE1", "p1.jpg", "DIR1", dir);
		Beta.addCatch("FISH", "Perch", "DT", "2026-05-03 10:00:00", "FILE1", "p2.jpg", "DIR1", dir);
		// The filter is saved before placing the widget so that the first update reads it.
		statemanager._setsetting(null, "FISHFILTER", "Bass");
		statemanager._savesettings(null);
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		assertEquals("2", texts(w.findViewById(R.id.widgetservice_fishcount)).get(0));
		assertEquals("Bass", texts(w.findViewById(R.id.widgetservice_filterlbl)).get(0));
		assertEquals("Filtering by: Fish - Bass", texts(w.findViewById(R.id.widgetservice_filtertxtlbl)).get(0));
		assertEquals(50, pictureWidth(w));
		// a newer catch whose thumbnail is missing shows fish.png (96 px); a later update keeps the texts
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-04 10:00:00", "FILE1", "gone.jpg", "DIR1", dir);
		broadcast(widgetservice.widgetservice_BR.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		// The count becomes 3 and the picture falls back to a 96-pixel image.
		assertEquals(96, pictureWidth(w));
		assertTrue(texts(w).containsAll(Arrays.asList("3", "Bass", "Filtering by: Fish - Bass")));
		// Placing the widget stored widgetinstalled as "true".
		assertEquals("true", statemanager._getsetting(null, "widgetinstalled"));
	}

	@Test
	public void eachPanelOpensItsScreen() throws Exception {
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		// Pairs of panel id and the short class name of the activity it should start. Both filter
		// panels open filtermodule.
		Object[] panels = { R.id.widgetservice_addfishpnl, ".takepicture", R.id.widgetservice_livewellpnl, ".home",
				R.id.widgetservice_mapitpnl, ".displaymap", R.id.widgetservice_albumpnl, ".imageviewer",
				R.id.widgetservice_filterpnl1, ".filtermodule", R.id.widgetservice_filterpnl2, ".filtermodule",
				R.id.widgetservice_helppnl, ".helpmodule", R.id.widgetservice_settingspnl, ".main",
				R.id.widgetservice_weatherpnl, ".weathermodule", R.id.widgetservice_feedbackpnl, ".feedbackmodule" };
		for (int i = 0; i < panels.length; i += 2) {
			click(w.findViewById((Integer) panels[i]));
			// Any service the click started runs before the next activity is read.
			runStartedServices();
			assertEquals(panels[i + 1], nextActivity().getComponent().getShortClassName());
		}
	}

	@Test
	public void countAndPictureFollowSavedAndDeletedCatches() throws Exception {
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		// An empty database gives "0".
		assertEquals("0", texts(w.findViewById(R.id.widgetservice_fishcount)).get(0));
		String dir = Beta.dir() + "/";
		thumbnail("p1.jpg", 50);
		thumbnail("p2.jpg", 30);
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-01 10:00:00", "FILE1", "p1.jpg", "DIR1", dir);
		// addCatch returns the new row's id, which is used below to delete it.
		long newest = Beta.addCatch("FISH", "Perch", "DT", "2026-05-02 10:00:00", "FILE1", "p2.jpg", "DIR1", dir);
		// the add-a-catch form, the list's delete and its Close all call this after the change
		Common.CallSub(widgetservice.processBA, widgetservice.getObject(), "update_count");
		assertEquals("2", texts(w.findViewById(R.id.widgetservice_fishcount)).get(0));
		// With no filter, the newest catch overall (p2, 30 pixels) is shown. After it is deleted,
		// p1 (50 pixels) is shown.
		assertEquals(30, pictureWidth(w));
		adaptdb._delete_record(null, newest, "FISHING");
		Common.CallSub(widgetservice.processBA, widgetservice.getObject(), "update_count");
		assertEquals("1", texts(w.findViewById(R.id.widgetservice_fishcount)).get(0));
		assertEquals(50, pictureWidth(w));
		assertTrue(texts(w).contains("My Fishing Journal Widget"));
	}

	@Test
	public void withoutWritableStorageTheWidgetSaysDisabledAndTheServiceStops() throws Exception {
		// Storage is unmounted before placing, so the first update already sees it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		assertEquals("Widget Disabled - SD Card Unavailable",
				texts(w.findViewById(R.id.widgetservice_filtertxtlbl)).get(0));
		assertTrue(shadowOf(widgetservice.mostCurrent).isStoppedBySelf());
	}

	@Test
	public void databaseWithoutIdIsUpgradedOnceThenTheServiceCarriesOn() throws Exception {
		// Creates a fishing table with no ID column. Replacing "," with " TEXT, " turns "A,B" into
		// "A TEXT, B", and the appended " TEXT" types the last column.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Beta.dir(), "fish.db"), null);
		db.execSQL("CREATE TABLE fishing (" + Beta.COLUMNS.replace(",", " TEXT, ") + " TEXT, DT DATETIME)");
		db.execSQL("INSERT INTO fishing (FISH, DT) VALUES ('Bass', '2026-05-01 10:00:00')");
		db.close();
		Intent service = new Intent(RuntimeEnvironment.getApplication(), widgetservice.class);
		// started as the list and the map start it
		RuntimeEnvironment.getApplication().startService(service);
		runStartedServices();
		// The service sends the user to the form with _updatedb set. Starting the form clears that
		// flag and finishes.
		Intent form = nextActivity();
		assertEquals(".takepicture", form.getComponent().getShortClassName());
		assertTrue(takepicture._updatedb);
		takepicture tp = start(takepicture.class, form);
		assertFalse(takepicture._updatedb);
		assertTrue(tp.isFinishing());
		// A second start opens nothing once the table has been upgraded.
		RuntimeEnvironment.getApplication().startService(service);
		runStartedServices();
		assertNull(nextActivity());
		// The old row now has ID 1 and keeps its data.
		assertEquals("Bass", adaptdb._get_record(null, "ID", "1").Get("FISH"));
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		assertEquals("1", texts(w.findViewById(R.id.widgetservice_fishcount)).get(0));
	}

	@Test
	public void disablingTheWidgetStopsTheServiceAndSavesThatItIsGone() throws Exception {
		placeWidget(widgetservice.widgetservice_BR.class);
		assertFalse(shadowOf(widgetservice.mostCurrent).isStoppedBySelf());
		broadcast(widgetservice.widgetservice_BR.class, AppWidgetManager.ACTION_APPWIDGET_DISABLED);
		assertTrue(shadowOf(widgetservice.mostCurrent).isStoppedBySelf());
		// Only a setting saved before the reset reads "false" afterwards.
		Beta.freshProcess();
		assertEquals("false", statemanager._getsetting(null, "widgetinstalled"));
	}

	@Test
	public void addFishWidgetOpensTheFormAndKeepsTheInstalledSetting() throws Exception {
		View w = placeWidget(addfishservice.addfishservice_BR.class);
		// This widget's only text is "Add Fish".
		assertEquals(Arrays.asList("Add Fish"), texts(w));
		assertEquals("true", statemanager._getsetting(null, "widgetinstalled"));
		click(w.findViewById(R.id.addfishservice_wpanel));
		runStartedServices();
		assertEquals(".takepicture", nextActivity().getComponent().getShortClassName());
		broadcast(addfishservice.addfishservice_BR.class, AppWidgetManager.ACTION_APPWIDGET_DISABLED);
		assertTrue(shadowOf(addfishservice.mostCurrent).isStoppedBySelf());
		Beta.freshProcess();
		assertEquals("false", statemanager._getsetting(null, "widgetinstalled"));
	}

	@Test
	public void theFilterLineShowsAThreePartFilterWholeUnderFilterpnl2() throws Exception {
		statemanager._setsetting(null, "FISHFILTER", "Largemouth Bass");
		statemanager._setsetting(null, "EVENTTYPE", "Catch");
		statemanager._setsetting(null, "TECHNIQUE", "Plastic Worm");
		statemanager._savesettings(null);
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		// Measuring and laying out give the label a text layout and bounds to compare.
		w.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		w.layout(0, 0, w.getMeasuredWidth(), w.getMeasuredHeight());
		TextView line = w.findViewById(R.id.widgetservice_filtertxtlbl);
		assertEquals("Filtering by: Fish - Largemouth Bass, Event - Catch, Technique - Plastic Worm", line.getText().toString());
		// The full three-part text fits within the label's height.
		assertTrue(line.getLayout().getHeight() <= line.getHeight());
		View tap = w.findViewById(R.id.widgetservice_filterpnl2);
		// The label's bounds lie inside filterpnl2, so a tap on the text falls within that panel.
		assertTrue(new Rect(tap.getLeft(), tap.getTop(), tap.getRight(), tap.getBottom())
				.contains(new Rect(line.getLeft(), line.getTop(), line.getRight(), line.getBottom())));
	}
}
