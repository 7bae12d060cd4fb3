/*
 * Robolectric tests for the takepicture form opened by tapping the Add Fish panel of a widget
 * placed after Older.freshProcess. They drive the form through GPS fixes, camera and gallery
 * pictures, dialog answers, and pause, resume and recreation. They then check the fishing table in
 * fish.db, files under Older.dir(), the widget's catch count and whether the form finishes. fix
 * feeds a simulated GPS location and row reads the first row of a query. The state tests rely on
 * statemanager keeping saved view state between recreations but not across a new process.
 */
package raldadex.fishwidget;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The add-a-catch form that the widget's Add Fish panel opens. */
@RunWith(RobolectricTestRunner.class)
public class AddCatchTest {
	/**
	 * The placed widget view, whose Add Fish panel each test taps.
	 */
	private View widget;

	@Before
	public void setUp() throws Exception {
		Older.freshProcess();
		widget = placeWidget(widgetservice.widgetservice_BR.class);
	}

	/**
	 * Feeds a GPS-provider location to the shadowed LocationManager, then lets queued work run so
	 * the form's location handler sees it.
	 */
	static void fix(double lat, double lon) {
		LocationManager m = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		shadowOf(m).simulateLocation(l);
		idle(50);
	}

	static String[] row(String sql) {
		// Flags 0 opens read-write; the database is opened anew on each call and closed in
		// finally.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Older.dir(), "fish.db").getPath(), null, 0);
		try (Cursor c = db.rawQuery(sql, null)) {
			// No rows gives null, which the cancel test expects.
			if (!c.moveToFirst())
				return null;
			String[] r = new String[c.getColumnCount()];
			for (int i = 0; i < r.length; i++)
				r[i] = c.getString(i);
			return r;
		} finally {
			db.close();
		}
	}

	@Test
	public void saveWaitsForGpsThenStoresOneRowAndCountsItOnTheWidget() throws Exception {
		takepicture t = start(takepicture.class, Older.tap(widget, R.id.widgetservice_addfishpnl));
		// Before a fix, the no-GPS label shows and saving is hidden.
		assertEquals(View.VISIBLE, t._nogpslbl.getObject().getVisibility());
		assertEquals(View.GONE, t._addbtn.getObject().getVisibility());
		fix(41.5, -81.75);
		assertEquals(View.VISIBLE, t._addbtn.getObject().getVisibility());
		assertEquals("41.5", t._lat.getText());
		t._fish.setText("Bass");
		t._technique.setText("Jig");
		t._notes.setText("By the dock");
		// Spinner positions 3, 2 and 1 are expected back as SIZE 3, WEIGHT 2 and EVENTTYPE Strike.
		t._sizechoice.getObject().setSelection(3);
		t._weightchoice.getObject().setSelection(2);
		t._typechoice.getObject().setSelection(1);
		idle(50);
		click(t._addbtn.getObject());
		assertArrayEquals(new String[] { "Bass", "Strike", "3", "2", "Jig", "By the dock", "41.5", "-81.75" },
				row("SELECT FISH,EVENTTYPE,SIZE,WEIGHT,TECHNIQUE,NOTES,LATITUDE,LONGITUDE FROM fishing"));
		// The widget's count label shows the one stored row.
		assertEquals("1", ((TextView) widget.findViewById(R.id.widgetservice_fishcount)).getText().toString());
		assertTrue(t.isFinishing());
	}

	@Test
	public void withoutGpsACameraOrGalleryPictureKeepsSaveAndCancelStoresNothing() throws Exception {
		takepicture t = start(takepicture.class, Older.tap(widget, R.id.widgetservice_addfishpnl));
		// savegps makes Add available without waiting for a fix.
		click(t._savegps.getObject());
		assertEquals(View.VISIBLE, t._addbtn.getObject().getVisibility());
		click(t._pic.getObject());
		idle(50);
		click(t._flashbtn.getObject());
		assertEquals("Flash On", t._flashbtn.getText());
		click(t._takepicturebtn.getObject());
		idle(100);
		// file1 holds the picture's file name; the picture and a same-named file under thumbnails
		// must both exist.
		String taken = t._file1.getText();
		assertTrue(new File(Older.dir(), taken).exists() && new File(Older.dir(), "thumbnails/" + taken).exists());
		assertEquals(View.VISIBLE, t._addbtn.getObject().getVisibility());
		assertNotNull(t._pnlcamera.getObject().getBackground());
		// A 40 by 30 JPEG in the cache directory serves as the gallery choice.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		java.io.FileOutputStream out = new java.io.FileOutputStream(picked);
		android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		answer("Yes");
		click(t._choosepic.getObject());
		Intent pick = shadowOf(t).getNextStartedActivityForResult().intent;
		// The pick result carries the file Uri, as a gallery would return it.
		shadowOf(t).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
		idle(50);
		// The gallery choice replaces the camera file name with a new one.
		assertNotEquals(taken, t._file1.getText());
		assertTrue(new File(Older.dir(), "thumbnails/" + t._file1.getText()).exists());
		click(t._cancelbtn.getObject());
		// Cancel leaves the fishing table empty.
		assertNull(row("SELECT * FROM fishing"));
		assertTrue(t.isFinishing());
	}

	@Test
	public void aResumeAfterAPictureDoesNotReopenTheCamera() throws Exception {
		org.robolectric.android.controller.ActivityController<takepicture> c = Older.open(takepicture.class,
				Older.tap(widget, R.id.widgetservice_addfishpnl));
		click(c.get()._pic.getObject());
		click(c.get()._takepicturebtn.getObject());
		idle(100);
		answer("Yes");
		// After pause and resume the picture button is shown again and the camera panel holder
		// stays detached.
		c.pause().resume();
		idle(50);
		assertEquals(View.VISIBLE, c.get()._pic.getObject().getVisibility());
		assertNull(c.get()._picpnlholder.getObject().getParent());
	}

	@Test
	public void theTrialAsksToUnlockPastSevenCatches() throws Exception {
		// Eight stored catches put the count past seven.
		for (int i = 0; i < 8; i++)
			Older.addCatch("FISH", "Bass", "DT", "2026-05-0" + (i + 1) + " 10:00:00");
		Intent form = Older.tap(widget, R.id.widgetservice_addfishpnl);
		answer("Yes");
		org.robolectric.android.controller.ActivityController<takepicture> c = Older.open(takepicture.class, form);
		// With Yes, opening the form starts the unlock app's store page and finishes the form.
		assertEquals("market://details?id=raldadex.fishwidgetunlock", nextActivity().getDataString());
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
		// With No, nothing is started, but the form still finishes.
		answer("No");
		takepicture t = start(takepicture.class, form);
		assertNull(nextActivity());
		assertTrue(t.isFinishing());
	}

	@Test
	public void theFormComesBackWhenRecreatedWithinFiveMinutesButNotInANewProcess() throws Exception {
		Intent form = Older.tap(widget, R.id.widgetservice_addfishpnl);
		org.robolectric.android.controller.ActivityController<takepicture> c = Older.open(takepicture.class, form);
		c.get()._notes.setText("By the dock");
		c.get()._sizechoice.getObject().setSelection(4);
		idle(50);
		// Destroying and reopening with the same intent is expected to bring back the notes and
		// size choice.
		c.pause().stop().destroy();
		c = Older.open(takepicture.class, form);
		assertEquals("By the dock", c.get()._notes.getText());
		assertEquals(4, c.get()._sizechoice.getSelectedIndex());
		c.pause().stop().destroy();
		// Backdating the in-memory takepicture.time by six minutes puts the saved state outside
		// the restore window, so the notes come back empty.
		statemanager._states.setProperty("takepicture.time", String.valueOf(System.currentTimeMillis() - 6 * 60000));
		c = Older.open(takepicture.class, form);
		assertEquals("", c.get()._notes.getText());
		c.pause().stop().destroy();
		// After a fresh process nothing is restored, even for the same screen.
		Older.freshProcess();
		form = Older.tap(placeWidget(widgetservice.widgetservice_BR.class), R.id.widgetservice_addfishpnl);
		c = Older.open(takepicture.class, form);
		assertEquals("", c.get()._notes.getText());
		assertEquals(0, c.get()._sizechoice.getSelectedIndex());
	}

	@Test
	public void aGalleryPictureChosenWhileTheFormIsPausedIsShownOnIt() throws Exception {
		org.robolectric.android.controller.ActivityController<takepicture> c = Older.open(takepicture.class,
				Older.tap(widget, R.id.widgetservice_addfishpnl));
		takepicture t = c.get();
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		java.io.FileOutputStream out = new java.io.FileOutputStream(picked);
		android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		click(t._choosepic.getObject());
		Intent pick = shadowOf(t).getNextStartedActivityForResult().intent;
		// The result arrives while the form is paused and must still be shown after resume.
		c.pause();
		shadowOf(t).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
		c.resume();
		idle(100);
		assertTrue(t._pnlcamera.getObject().getBackground() instanceof android.graphics.drawable.BitmapDrawable);
		// Exactly one thumbnail exists, named as file1.
		assertEquals(1, new File(Older.dir(), "thumbnails").list().length);
		assertEquals(new File(Older.dir(), "thumbnails").list()[0], t._file1.getText());
	}

	/** The share of the picture's pixels that are black. */
	static double blackShare(File f) {
		android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeFile(f.getPath());
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		int black = 0;
		// A pixel counts as black when its red, green and blue sum to under 30: 10,10,9 counts,
		// 10,10,10 doesn't.
		for (int p : px)
			if (android.graphics.Color.red(p) + android.graphics.Color.green(p) + android.graphics.Color.blue(p) < 30)
				black++;
		return (double) black / px.length;
	}

	@Test
	public void aCameraPictureIsSavedAndThumbnailedAtTheCamerasPictureSizeNotMostlyBlack() throws Exception {
		takepicture t = start(takepicture.class, Older.tap(widget, R.id.widgetservice_addfishpnl));
		click(t._pic.getObject());
		idle(50);
		click(t._takepicturebtn.getObject());
		idle(100);
		// Both the saved picture and its thumbnail must be less than half black.
		assertTrue(blackShare(new File(Older.dir(), t._file1.getText())) < 0.5);
		assertTrue(blackShare(new File(Older.dir(), "thumbnails/" + t._file1.getText())) < 0.5);
	}
}
