/*
 * Drives the live-well list screen (home) from the widget, checking paging, per-row text in
 * English and metric units, starring, sharing, deleting, editing and filtering. Each test starts
 * from a fresh process with 25 stored catches: 24 plain rows alternating Carp and Perch, and one
 * newest Bass row with weight, size, notes, a star, a red picture and a location. openList taps
 * the widget's Live Well panel and runs the services that the tap starts; MapTest reuses it.
 * Screens started from a row are opened through their own controllers, so the list can be paused
 * and resumed around them.
 */
package raldadex.fishwidget;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The live-well list that the widget's Live Well panel opens. */
@RunWith(RobolectricTestRunner.class)
public class LiveWellTest {
	private View widget;

	@Before
	public void setUp() throws Exception {
		// Clears the app's state so that catches, settings and pictures from an earlier test do
		// not carry over.
		Older.freshProcess();
		// Odd i gives Carp and even i gives Perch, so 12 of the 24 rows are Perch, which the
		// filter test relies on; the day of each row is i, so these rows sort by i.
		for (int i = 1; i <= 24; i++)
			Older.addCatch("FISH", i % 2 == 0 ? "Perch" : "Carp", "DT", String.format("2026-05-%02d 10:00:00", i));
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		// The picture is saved as a lossy JPEG, so the list test checks only that the thumbnail's
		// red channel is above 200, not an exact colour.
		FileOutputStream out = new FileOutputStream(new File(Older.dir(), "p.jpg"));
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// SIZE and WEIGHT are stored as choice indexes (the edit form shows SIZE 3 as selected
		// index 3), and DIR1 ends with a slash so that DIR1 followed by FILE1 is the picture's
		// path.
		Older.addCatch("FISH", "Bass", "WEIGHT", "2", "SIZE", "3", "EVENTTYPE", "Catch", "TECHNIQUE", "Jig", "NOTES",
				"By the dock", "STARRED", "True", "DIR1", Older.dir() + "/", "FILE1", "p.jpg", "LATITUDE", "41.5",
				"LONGITUDE", "-81.75", "DT", "2026-05-25 10:00:00");
		widget = placeWidget(widgetservice.widgetservice_BR.class);
	}

	/**
	 * Returns the controller rather than just the activity, so callers can pause and resume the
	 * list around the screens it starts.
	 */
	static ActivityController<home> openList(View widget) throws Exception {
		ActivityController<home> c = Older.open(home.class, Older.tap(widget, R.id.widgetservice_livewellpnl));
		runStartedServices();
		return c;
	}

	private static int rows(home h) {
		// Counts the row views on the current page, which holds at most 20.
		return h._fishvw.getPanel().getNumberOfViews();
	}

	private static int color(android.graphics.drawable.Drawable d) {
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		// Samples the centre pixel, which callers compare either as a whole colour or by its red
		// channel.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void pagesOfTwentyShowEachCatchInTheChosenUnits() throws Exception {
		home h = openList(widget).get();
		// 25 rows at 20 a page give two pages, and the newest row, the Bass, comes first.
		assertEquals("Pages 1 of 2", h._pagebtn.getText());
		assertEquals(20, rows(h));
		home._fishinfo f = h._fishdata[0];
		assertEquals("Bass", f.FishType.getText());
		// In English units the stored WEIGHT 2 and SIZE 3 are expected as 6-9 oz and 9-11 in,
		// followed by the event type.
		assertEquals("6-9 oz, 9-11 in Catch", f.FishDetails.getText());
		assertEquals("Jig - NOTE: By the dock", f.details2.getText());
		assertEquals("2026-05-25 10:00:00", f.Dt.getText());
		assertEquals(Color.rgb(255, 193, 7), color(f.Star.getObject().getDrawable()));
		assertTrue(Color.red(color(f.fpic.getObject().getBackground())) > 200);
		assertTrue(new File(Older.dir(), "thumbnails/p.jpg").exists());
		// The page buttons sit on a panel that the page button opens, so each move takes two
		// clicks.
		click(h._pagebtn.getObject());
		click(h._nextpnl.getObject());
		assertEquals("Pages 2 of 2", h._pagebtn.getText());
		// Page 2 holds rows 21 to 25; with the Bass first and then i = 24 down to 1, row 21 is the
		// catch with i = 5.
		assertEquals(5, rows(h));
		assertEquals("2026-05-05 10:00:00", h._fishdata[0].Dt.getText());
		click(h._pagebtn.getObject());
		click(h._firstpnl.getObject());
		assertEquals("Pages 1 of 2", h._pagebtn.getText());
		click(h._pagebtn.getObject());
		click(h._lastpnl.getObject());
		click(h._pagebtn.getObject());
		click(h._previouspnl.getObject());
		assertEquals("Bass", h._fishdata[0].FishType.getText());
		// Choosing Metric (index 1) in settings and reopening the list shows the same stored
		// indexes in grams and centimetres.
		main m = start(main.class, Older.tap(widget, R.id.widgetservice_settingspnl));
		m._measuresp.getObject().setSelection(1);
		// Lets the spinner's selection event run and store the choice before the list reopens.
		idle(50);
		h = openList(widget).get();
		assertEquals("143-282 g, 22-28 cm Catch", h._fishdata[0].FishDetails.getText());
	}

	@Test
	public void rowsAreStarredSharedDeletedAndEdited() throws Exception {
		ActivityController<home> hc = openList(widget);
		home h = hc.get();
		// Row 1 is the i = 24 Perch; one star click stores True, and a second click stores an
		// empty string rather than False.
		click(h._fishdata[1].Star.getObject());
		assertEquals("True", AddCatchTest.row("SELECT STARRED FROM fishing WHERE DT='2026-05-24 10:00:00'")[0]);
		click(h._fishdata[1].Star.getObject());
		assertEquals("", AddCatchTest.row("SELECT STARRED FROM fishing WHERE DT='2026-05-24 10:00:00'")[0]);
		// Clicking a row's panel selects it; the share, delete, edit and map buttons then act on
		// that row.
		click(h._fishdata[0].clickpnl.getObject());
		click(h._share.getObject());
		Intent mail = nextActivity();
		assertEquals("Look at this fish!", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Fish Details: 6-9 oz Bass - 9-11 in"));
		assertEquals(new File(Older.dir(), "p.jpg").getPath(),
				((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().replace("//", "/"));
		click(h._fishdata[1].clickpnl.getObject());
		// The Yes answer is queued before the click because the confirm dialog opens during that
		// click.
		answer("Yes");
		click(h._delete.getObject());
		assertNull(AddCatchTest.row("SELECT * FROM fishing WHERE DT='2026-05-24 10:00:00'"));
		// After the delete the list reloads and the next older row moves up into slot 1.
		assertEquals("2026-05-23 10:00:00", h._fishdata[1].Dt.getText());
		click(h._fishdata[0].clickpnl.getObject());
		click(h._edit.getObject());
		// Pausing the list as Android would lets its resume, after the form finishes, reload the
		// edited row.
		hc.pause();
		ActivityController<takepicture> tc = Older.open(takepicture.class, nextActivity());
		takepicture t = tc.get();
		assertEquals("By the dock", t._notes.getText());
		assertEquals(3, t._sizechoice.getSelectedIndex());
		t._notes.setText("Under the bridge");
		click(t._pic.getObject());
		click(t._takepicturebtn.getObject());
		// Gives the capture time to finish before the add button is expected to be shown.
		idle(100);
		assertEquals(View.VISIBLE, t._addbtn.getObject().getVisibility());
		click(t._addbtn.getObject());
		assertTrue(t.isFinishing());
		tc.pause().stop().destroy();
		// The saved row's FILE1 must be the new picture's name as shown on the form.
		assertEquals(t._file1.getText(), AddCatchTest.row("SELECT FILE1 FROM fishing WHERE DT='2026-05-25 10:00:00'")[0]);
		hc.resume();
		idle(50);
		assertEquals("Jig - NOTE: Under the bridge", h._fishdata[0].details2.getText());
	}

	@Test
	public void theSharedMailGivesWeightAndSizeInTheChosenUnits() throws Exception {
		main m = start(main.class, Older.tap(widget, R.id.widgetservice_settingspnl));
		m._measuresp.getObject().setSelection(1);
		idle(50);
		home h = openList(widget).get();
		click(h._fishdata[0].clickpnl.getObject());
		click(h._share.getObject());
		assertTrue(nextActivity().getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
				.contains("Fish Details: 143-282 g Bass - 22-28 cm"));
	}

	@Test
	public void aMetricWeightIsListedInGrams() throws Exception {
		Older.addCatch("FISH", "Pike", "WEIGHT", "3", "EVENTTYPE", "Catch", "DT", "2026-05-26 10:00:00");
		main m = start(main.class, Older.tap(widget, R.id.widgetservice_settingspnl));
		m._measuresp.getObject().setSelection(1);
		idle(50);
		assertEquals("283-366 g, Unknown Catch", openList(widget).get()._fishdata[0].FishDetails.getText());
	}

	@Test
	public void anEditKeepsTheStar() throws Exception {
		// Saving the edit form without changes must leave STARRED as True on the Bass row.
		home h = openList(widget).get();
		click(h._fishdata[0].clickpnl.getObject());
		click(h._edit.getObject());
		takepicture t = start(takepicture.class, nextActivity());
		click(t._addbtn.getObject());
		assertEquals("True", AddCatchTest.row("SELECT STARRED FROM fishing WHERE DT='2026-05-25 10:00:00'")[0]);
	}

	@Test
	public void theFilterButtonFiltersTheList() throws Exception {
		ActivityController<home> hc = openList(widget);
		home h = hc.get();
		click(h._filterbtn.getObject());
		// The list is paused while the filter screen is in front, so that its resume reloads with
		// the new filter.
		hc.pause();
		ActivityController<filtermodule> fc = Older.open(filtermodule.class, nextActivity());
		fc.get()._fishsp.getObject().setSelection(fc.get()._fishsp.IndexOf("Perch"));
		idle(50);
		click(Older.withText(fc.get().getWindow().getDecorView(), "Close"));
		fc.pause();
		hc.resume();
		idle(50);
		// Only the 12 even-i Perch rows pass, all on one page, and the last is at index 11.
		assertEquals(12, rows(h));
		assertEquals("Perch", h._fishdata[11].FishType.getText());
	}

	@Test
	public void theStarOfARowNeverStarredSetsIt() throws Exception {
		// A null STARRED is stored as SQL NULL, unlike the empty string that addCatch uses by
		// default; one star click must still store True.
		Older.addCatch("FISH", "Pike", "STARRED", null, "DT", "2026-05-26 10:00:00");
		home h = openList(widget).get();
		click(h._fishdata[0].Star.getObject());
		assertEquals("True", AddCatchTest.row("SELECT STARRED FROM fishing WHERE DT='2026-05-26 10:00:00'")[0]);
	}
}
