/*
 * Drives the report screen through Robolectric. Each test seeds catches with Beta.addCatch, opens
 * report by clicking main's report tile and building the activity from the intent that click
 * started, then reads the HTML last loaded into the report's web view. Date changes go through the
 * real date dialog: pick posts a runnable that waits for the dialog, sets its DatePicker and
 * presses OK, so it must be called before the click that opens the dialog. The field m keeps one
 * main across calls to open within a test. The tests cover the date range, units, email,
 * recreation and the live well's filter afterwards.
 */
package raldadex.fishwidgetbeta;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
	/**
	 * JUnit makes a new instance for each test, so this starts null every time; a second open in
	 * the same test then clicks the same main instead of starting another.
	 */
	private main m;

	@Before
	public void setUp() throws Exception {
		Beta.freshProcess();
	}

	/** Opens the report from main's tile, as the user does. */
	private ActivityController<report> open() {
		if (m == null)
			m = start(main.class);
		click(m._reportpnl.getObject());
		// The intent from nextActivity is the one main's tile click started, so report is built
		// with whatever extras main put in it; setup takes the activity through create, start and
		// resume.
		ActivityController<report> c = Robolectric.buildActivity(report.class, nextActivity()).setup();
		// Lets queued work run before callers read the buttons or the page.
		idle(200);
		return c;
	}

	private static String page(report r) {
		// Only HTML passed to loadDataWithBaseURL is seen here, and only the last such load.
		return shadowOf(r._webview1.getObject()).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Before the click that opens the date dialog: sets the date (yyyy-MM-dd), presses OK and then
	 * answers the next dialog with the given button, if any.
	 */
	private static void pick(final String date, final String then) {
		// Splits into year, month and day; the month is reduced by one below because DatePicker
		// months are zero-based, so a month of 6 is set as 5.
		final String[] p = date.split("-");
		BA.handler.post(new Runnable() {
			public void run() {
				Dialog d = ShadowDialog.getLatestDialog();
				// The runnable is posted before the click that shows the dialog, so it re-posts
				// itself until an AlertDialog is actually showing.
				if (!(d instanceof AlertDialog) || !d.isShowing()) {
					BA.handler.post(this);
					return;
				}
				// The DatePicker is searched for through the dialog's whole view tree rather than
				// taken from a known position.
				picker(d.getWindow().getDecorView()).updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1,
						Integer.parseInt(p[2]));
				((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				// The OK press can open a second dialog, such as the range warning; answer queues
				// the reply to it.
				if (then != null)
					answer(then);
			}
		});
	}

	/**
	 * Depth-first search that returns the first DatePicker found, or null when the tree holds
	 * none.
	 */
	private static DatePicker picker(View v) {
		if (v instanceof DatePicker)
			return (DatePicker) v;
		// The instanceof check in the loop condition ends the loop at once for views that have no
		// children.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			DatePicker p = picker(((ViewGroup) v).getChildAt(i));
			if (p != null)
				return p;
		}
		return null;
	}

	/**
	 * Seeds three catches over two days: one on the older day and two on the newer one, one of
	 * which has exact weight and length in both units, so day filtering, unit choice and counts
	 * can be checked.
	 */
	private static void threeDays() {
		Beta.addCatch("FISH", "Perch", "TECHNIQUE", "Fly", "DT", "2026-05-31 09:00:00");
		Beta.addCatch("FISH", "Pike", "WEIGHT", "5", "EVENTTYPE", "Catch", "TECHNIQUE", "Spinner", "DT",
				"2026-06-01 11:00:00");
		Beta.addCatch("FISH", "Bass", "WEIGHTEXACTLB", "4.5", "WEIGHTEXACTKG", "2.04", "LENGTHEXACTIN", "20",
				"LENGTHEXACTCM", "50.8", "EVENTTYPE", "Catch", "TECHNIQUE", "Jig", "DT", "2026-06-01 17:30:00");
	}

	@Test
	public void opensOnTheNewestDayWithItsCatchesInTheChosenUnits() throws Exception {
		threeDays();
		m = start(main.class);
		// Set only after main has started, because main's start loads the stored settings.
		statemanager._setsetting(null, "measure", "Metric");
		report r = open().get();
		assertEquals("2026-06-01", r._btndatestart.getText());
		assertEquals("2026-06-01", r._btndateend.getText());
		String html = page(r);
		// Checks the heading, the count of the newest day only, the Bass line in exact metric
		// values, and the Pike line, which has a weight choice but no exact values.
		for (String s : new String[] { "Date: 2026-06-01<", "(2 total)", "2.04 kg, 50.8 cm Catch, Jig<BR>",
				"454-1356.9 g, ", "Catch, Spinner<BR>" })
			assertTrue(s, html.contains(s));
		// The Perch catch is on the older day, so the opening range leaves it out.
		assertFalse(html.contains("Perch"));
	}

	@Test
	public void datesComeFromTheDateDialogAndKeepTheRangeInOrder() throws Exception {
		threeDays();
		report r = open().get();
		// The start date is moved past the current end date; the assertions show the end date is
		// moved along with it and no catch falls in the range.
		pick("2026-06-03", null);
		click(r._btndatestart.getObject());
		assertEquals("2026-06-03", r._btndatestart.getText());
		assertEquals("2026-06-03", r._btndateend.getText());
		assertTrue(page(r).contains("(0 total)"));
		// An end date before the start date is refused with a warning, answered here with OK, and
		// the end button keeps its old date.
		pick("2026-05-30", "OK");
		click(r._btndateend.getObject());
		assertEquals("End date must be later than start date.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("2026-06-03", r._btndateend.getText());
		// Moving the start back widens the range over both days, so all three catches are listed
		// and the older one's line carries its timestamp.
		pick("2026-05-31", null);
		click(r._btndatestart.getObject());
		String html = page(r);
		assertTrue(html.contains("Date: 2026-05-31 to 2026-06-03"));
		assertTrue(html.contains("(3 total)"));
		assertTrue(html.contains("Fly, 2026-05-31 09:00:00<BR>"));
	}

	@Test
	public void theListSetsTheNameApartAndTheEndDateDialogSaysEnd() throws Exception {
		threeDays();
		report r = open().get();
		// With no measure setting stored, the exact values show in pounds and inches.
		assertTrue(page(r), page(r).contains(". Bass - 4.5 lb, 20 in Catch, Jig<BR>"));
		pick("2026-06-02", null);
		click(r._btndateend.getObject());
		assertEquals("Set end date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void emailSendsThePageWithTheThumbnails() throws Exception {
		// Both thumbnails go under Beta.dir()/thumbnails, and the mail must attach exactly those
		// two files in FILE1, FILE2 order; the Pike catch has no pictures.
		File thumbs = new File(Beta.dir(), "thumbnails");
		File a = HomeTest.jpeg(thumbs, "a.jpg", 40, 30), b = HomeTest.jpeg(thumbs, "b.jpg", 40, 30);
		String dir = Beta.dir() + "/";
		Beta.addCatch("FISH", "Bass", "FILE1", "a.jpg", "DIR1", dir, "FILE2", "b.jpg", "DIR2", dir, "DT",
				"2026-06-01 10:00:00");
		Beta.addCatch("FISH", "Pike", "DT", "2026-06-01 11:00:00");
		report r = open().get();
		click(r._btnemail.getObject());
		Intent i = nextActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, i.getAction());
		assertEquals("Fishing Report", i.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(java.util.Arrays.asList(Uri.fromFile(a), Uri.fromFile(b)),
				i.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
		String text = i.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text.contains("(2 total)"));
		assertTrue(text.contains("Thumbnails attached..."));
	}

	@Test
	public void datesComeBackAfterARecreateAndAReopenedReportShowsTheNewestDay() throws Exception {
		threeDays();
		ActivityController<report> c = open();
		pick("2026-05-31", null);
		click(c.get()._btndatestart.getObject());
		// recreate destroys and rebuilds the same activity; the chosen start date must survive it,
		// while closing and opening the report again goes back to the newest day.
		c.recreate();
		idle(200);
		report r = c.get();
		assertEquals("2026-05-31", r._btndatestart.getText());
		assertEquals("2026-06-01", r._btndateend.getText());
		assertTrue(page(r).contains("(3 total)"));
		click(r._btnclose.getObject());
		assertTrue(r.isFinishing());
		r = open().get();
		assertEquals("2026-06-01", r._btndatestart.getText());
		assertTrue(page(r).contains("(2 total)"));
		pick("2026-05-31", null);
		click(r._btndatestart.getObject());
		assertTrue(page(r).contains("(3 total)"));
	}

	@Test
	public void theLiveWellKeepsTheUsersFilterAfterAReport() throws Exception {
		threeDays();
		m = start(main.class);
		// The filter screen saves the user's choice and builds the filter.
		statemanager._setsetting(null, "FISHFILTER", "Perch");
		misc._build_filter_map(null);
		// The report runs its own query; afterwards the live well must still show only the one
		// Perch row that the saved filter allows.
		open();
		click(m._livewellpnl.getObject());
		home h = start(home.class, nextActivity());
		assertEquals(1, h._fishvw.getPanel().getNumberOfViews());
		assertEquals("Perch", h._fishdata[0].FishType.getText());
	}
}
