/*
 * Tests the filter, help, album and feedback screens, each reached by clicking a tile on main and
 * starting the activity from the intent that click produced. Catches are seeded through
 * Beta.addCatch; fish gives every row the same longitude, so a row's latitude alone decides
 * whether it falls inside a saved place's box. The filter tests close the screen, pause it and run
 * started services before reading the saved choices, main's labels, the widget and adaptdb's
 * shared filter. The album tests write real JPEGs of distinct widths so each shown picture can be
 * told apart by its bitmap width.
 */
package raldadex.fishwidgetbeta;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The filter, help, album and feedback screens, each opened from main's tile. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Before
	public void setUp() throws Exception {
		Beta.freshProcess();
	}

	/**
	 * Subtracts the given fraction of a day at 86400000 ms each; 0.01 days is 864000 ms, about 14
	 * minutes back, well inside a last-7-days range.
	 */
	private static String daysAgo(double days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - (long) (days * 86400000)));
	}

	/**
	 * The longitude -93.5 lies inside the place box set up below (-94 to -93), so a latitude of
	 * 45.5 puts a catch in the place and 10 puts it outside.
	 */
	private static void fish(String fish, String event, String technique, String starred, String lat, String dt) {
		Beta.addCatch("FISH", fish, "EVENTTYPE", event, "TECHNIQUE", technique, "STARRED", starred, "LATITUDE", lat,
				"LONGITUDE", "-93.5", "DT", dt);
	}

	/**
	 * Copies the items in order so whole lists can be compared with assertEquals.
	 */
	private static java.util.List<String> items(anywheresoftware.b4a.objects.SpinnerWrapper s) {
		java.util.List<String> l = new java.util.ArrayList<String>();
		for (int i = 0; i < s.getSize(); i++)
			l.add(s.GetItem(i));
		return l;
	}

	/**
	 * The order here matches the pick array of the first test: fish, event, technique, place,
	 * starred, date and order.
	 */
	private static anywheresoftware.b4a.objects.SpinnerWrapper[] spinners(filtermodule f) {
		return new anywheresoftware.b4a.objects.SpinnerWrapper[] { f._fishsp, f._eventsp, f._techniquesp, f._placesp,
				f._starredsp, f._datesp, f._ordersp };
	}

	@Test
	public void filterSavesTheChoicesAndMainTheWidgetAndTheListFollow() throws Exception {
		// Seven catches, each differing from the first in one field (fish, event, technique,
		// latitude, star or age), so the full filter keeps only the first and the count falls from
		// 7 to 1.
		String now = daysAgo(0.01);
		fish("Bass", "Catch", "Jig", "True", "45.5", now);
		fish("Perch", "Catch", "Jig", "True", "45.5", now);
		fish("Bass", "Strike", "Jig", "True", "45.5", now);
		fish("Bass", "Catch", "Spinner", "True", "45.5", now);
		fish("Bass", "Catch", "Jig", "True", "10", now);
		fish("Bass", "Catch", "Jig", "", "45.5", now);
		fish("Bass", "Catch", "Jig", "True", "45.5", daysAgo(30));
		main m = start(main.class);
		// Place 0 is stored in adaptdb as a name plus a box given by its south-west and north-east
		// corners.
		String[] place = { "PLACE0", "Home Lake", "LATPLACESW0", "45", "LATPLACENE0", "46", "LONPLACESW0", "-94",
				"LONPLACENE0", "-93" };
		for (int i = 0; i < place.length; i += 2)
			adaptdb._setsetting(null, place[i], place[i + 1]);
		View widget = placeWidget(widgetservice.widgetservice_BR.class);
		assertEquals("7", m._fishcount.getText());

		click(m._filterpnl1.getObject());
		ActivityController<filtermodule> c = Robolectric.buildActivity(filtermodule.class, nextActivity()).setup();
		idle(200);
		filtermodule f = c.get();
		assertEquals(Arrays.asList("All", "Bass", "Perch"), items(f._fishsp));
		assertEquals("All", f._eventsp.GetItem(0));
		// The event spinner is "All" followed by widgetservice's event list in the same order.
		assertEquals(widgetservice._eventlist.getObject(), items(f._eventsp).subList(1, f._eventsp.getSize()));
		assertEquals(Arrays.asList("All", "Jig", "Spinner"), items(f._techniquesp));
		// The place spinner offers "None" and then each saved place.
		assertEquals(Arrays.asList("None", "Home Lake"), items(f._placesp));
		anywheresoftware.b4a.objects.SpinnerWrapper[] sp = spinners(f);
		// The saved values below show what each index means: 1 gives Bass, Catch, Jig, place 1 and
		// starred, date index 4 is saved as "4" and shown as Last 7 days, and order index 1 is
		// saved as "Most Recent Last".
		int[] pick = { 1, 1, 1, 1, 1, 4, 1 };
		for (int i = 0; i < sp.length; i++)
			sp[i].getObject().setSelection(pick[i]);
		// Lets the selection listeners run before the screen closes.
		idle(50);
		click(f._btnclose.getObject());
		assertTrue(f.isFinishing());
		// The saved choices are only checked after the pause and the started services have run, so
		// the steps must stay in this order.
		c.pause();
		idle(50);
		runStartedServices();

		// Fish, event, technique and order are saved as item texts; place, starred and date are
		// saved as indices.
		String[] saved = { "FISHFILTER", "Bass", "EVENTTYPE", "Catch", "TECHNIQUE", "Jig", "PLACE", "1", "STARRED", "1",
				"DATE", "4", "ORDER", "Most Recent Last" };
		for (int i = 0; i < saved.length; i += 2)
			assertEquals(saved[i + 1], statemanager._getsetting(null, saved[i]));
		String text = "Filtering by: Fish - Bass, Event - Catch, Place - Home Lake, Starred, Technique - Jig, "
				+ "Date Range - Last 7 days";
		assertEquals(text, m._filtertxtlbl.getText());
		assertEquals("1", m._fishcount.getText());
		assertEquals("Bass", m._filterlbl.getText());
		assertTrue(texts(widget).containsAll(Arrays.asList(text, "1", "Bass")));
		// the list pages through the shared filter as it is now
		assertFalse(adaptdb._dbfilter.Descending);
		assertEquals(1, adaptdb._get_record_count(null, "fishing"));

		click(m._filterpnl2.getObject());
		// Opening from the second filter tile must restore the same indices.
		f = start(filtermodule.class, nextActivity());
		for (int i = 0; i < sp.length; i++)
			assertEquals(pick[i], spinners(f)[i].getSelectedIndex());
	}

	@Test
	public void filterOpensOnTheFirstItemsWhenTheSavedChoicesAreGone() throws Exception {
		Beta.addCatch("FISH", "Bass");
		// a fish no longer logged, and the empty place that the map's place manager writes
		statemanager._setsetting(null, "FISHFILTER", "Trout");
		statemanager._setsetting(null, "PLACE", "");
		// Saved so that main finds these values when it loads the settings at its start.
		statemanager._savesettings(null);
		main m = start(main.class);
		click(m._filterpnl1.getObject());
		ActivityController<filtermodule> c = Robolectric.buildActivity(filtermodule.class, nextActivity()).setup();
		idle(200);
		// A saved fish missing from the list and an empty place both fall back to the first item
		// of their spinner.
		assertEquals("All", c.get()._fishsp.getSelectedItem());
		assertEquals("None", c.get()._placesp.getSelectedItem());
		click(c.get()._btnclose.getObject());
		c.pause();
		runStartedServices();
		// Closing writes the fallbacks back, "All" and "0", and with nothing to filter main shows
		// its plain title.
		assertEquals("All", statemanager._getsetting(null, "FISHFILTER"));
		assertEquals("0", statemanager._getsetting(null, "PLACE"));
		assertEquals("My Fishing Journal Widget", m._filtertxtlbl.getText());
		assertEquals("1", m._fishcount.getText());
	}

	@Test
	public void yesterdayShowsTheCatchesOfYesterday() throws Exception {
		// Noon yesterday lies inside the Yesterday range at any hour of today, while 2.5 days back
		// is always before yesterday's start, since that start is less than 48 hours ago.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		fish("Bass", "Catch", "Jig", "", "", yesterday + " 12:00:00");
		fish("Perch", "Catch", "Jig", "", "", daysAgo(2.5));
		main m = start(main.class);
		click(m._filterpnl1.getObject());
		ActivityController<filtermodule> c = Robolectric.buildActivity(filtermodule.class, nextActivity()).setup();
		idle(200);
		// Date index 2 is the range main shows as "Yesterday".
		c.get()._datesp.getObject().setSelection(2);
		idle(50);
		click(c.get()._btnclose.getObject());
		c.pause();
		runStartedServices();
		assertEquals("Filtering by: Date Range - Yesterday", m._filtertxtlbl.getText());
		assertEquals("1", m._fishcount.getText());
	}

	@Test
	public void helpShowsThePageAndLeavesWithCloseOrBack() {
		main m = start(main.class);
		click(m._helppnl.getObject());
		Intent i = nextActivity();
		helpmodule h = start(helpmodule.class, i);
		String page = shadowOf(h._webview1.getObject()).getLastLoadDataWithBaseURL().data;
		// Each tile name must appear in bold on the help page.
		for (String tile : new String[] { "Add Fish", "Live Well", "Map", "Album", "Filter", "Weather", "Places", "Report",
				"Feedback", "Settings" })
			assertTrue(tile, page.contains("<b>" + tile + "</b>"));
		click(h._btnclose.getObject());
		assertTrue(h.isFinishing());
		// Started again so the back key is tested on an activity that is not yet finishing; both
		// key-down and key-up are sent.
		h = start(helpmodule.class, i);
		h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(h.isFinishing());
	}

	/**
	 * Writes a blank JPEG of the given size directly into Beta.dir(); the album test tells
	 * pictures apart by these widths.
	 */
	private static void picture(String name, int width, int height) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(Beta.dir(), name));
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	@Test
	public void albumShowsThePicturesUnderTheFilterNewestFirst() throws Exception {
		picture("p1.jpg", 40, 30);
		picture("p2.jpg", 30, 60);
		picture("p3.jpg", 20, 20);
		String dir = Beta.dir() + "/";
		// p3 belongs to both a Bass and a Perch catch, and gone.jpg is never written. Under the
		// Bass filter the album therefore holds three pictures: p2 and p3 from the newer Bass
		// catch, then p1. The newer catch still comes first even though ORDER is set to most
		// recent last.
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-01 10:00:00", "FILE1", "p1.jpg", "DIR1", dir);
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-03 10:00:00", "FILE1", "p2.jpg", "DIR1", dir, "FILE3", "p3.jpg",
				"DIR3", dir);
		Beta.addCatch("FISH", "Perch", "DT", "2026-05-04 10:00:00", "FILE1", "p3.jpg", "DIR1", dir);
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-05 10:00:00", "FILE1", "gone.jpg", "DIR1", dir);
		statemanager._setsetting(null, "FISHFILTER", "Bass");
		statemanager._setsetting(null, "ORDER", "Most Recent Last");
		statemanager._savesettings(null);
		main m = start(main.class);
		click(m._albumpnl.getObject());
		imageviewer v = start(imageviewer.class, nextActivity());
		// A caption is the fish, the timestamp, then the position out of the total; the fourth
		// step wraps from the last picture back to the first.
		String[] shown = { "Bass - 2026-05-03 10:00:00\n1 of 3", "Bass - 2026-05-03 10:00:00\n2 of 3",
				"Bass - 2026-05-01 10:00:00\n3 of 3", "Bass - 2026-05-03 10:00:00\n1 of 3" };
		// Widths 30, 20 and 40 belong to p2, p3 and p1.
		int[] widths = { 30, 20, 40, 30 };
		for (int i = 0; i < shown.length; i++) {
			if (i > 0)
				click(v._btnnext.getObject());
			assertEquals(shown[i], v._caption.getText());
			assertEquals(widths[i], v._picture.getBitmap().getWidth());
		}
		// Previous from the first picture wraps round to the last one.
		click(v._btnprevious.getObject());
		assertEquals("Bass - 2026-05-01 10:00:00\n3 of 3", v._caption.getText());
		// the picture keeps its shape: 40x30 fills the width
		assertEquals(v._picture.getWidth() * 3, v._picture.getHeight() * 4, 4);
	}

	@Test
	public void albumWithoutPicturesSaysSo() {
		// A catch without picture files leaves the album empty, so both buttons are disabled.
		Beta.addCatch("FISH", "Bass");
		main m = start(main.class);
		click(m._albumpnl.getObject());
		imageviewer v = start(imageviewer.class, nextActivity());
		assertEquals("There are no pictures of your catches to show.", v._caption.getText());
		assertFalse(v._btnnext.getObject().isEnabled());
		assertFalse(v._btnprevious.getObject().isEnabled());
	}

	@Test
	public void feedbackSendsTheMessageAsAnEmail() {
		main m = start(main.class);
		click(m._feedbackpnl.getObject());
		feedbackmodule f = start(feedbackmodule.class, nextActivity());
		f._txtmessage.getObject().setText("The map is great.\nPlease add tides.");
		click(f._btnsend.getObject());
		Intent mail = nextActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("My Fishing Journal Widget 1.3.7 Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// trim allows for whitespace placed around the message in the mail text.
		assertEquals("The map is great.\nPlease add tides.",
				mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
		assertTrue(f.isFinishing());
	}
}
