/*
 * Drives the live-well list screen (home) under Robolectric, with each test starting from
 * Beta.freshProcess. A test stores catches through Beta, opens the list from main's Live Well
 * tile, then taps rows, the star, the action bar buttons or the page menu. It checks the rows
 * shown, the database, and the intents started. The list talks to the screens it opens through
 * static fields such as home._editing, home._id and home._viewingsingle, which the tests read
 * directly. comeBack then pauses and resumes the same controller, as returning from those screens
 * does.
 */
package raldadex.fishwidgetbeta;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Controller of the list that open() built last; comeBack pauses and resumes it, so open must
	 * run first in any test that comes back.
	 */
	private ActivityController<home> hc;

	@Before
	public void setUp() throws Exception {
		Beta.freshProcess();
	}

	/** Writes a JPEG picture of the given size. */
	static File jpeg(File dir, String name, int w, int h) throws Exception {
		// mkdirs lets callers write into folders that don't exist yet, such as thumbnails or
		// DCIM/fishwidget; the picture is blank, because only its size and file name matter to the
		// tests.
		dir.mkdirs();
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f;
	}

	/** Opens the live well from main's tile, as the user does. */
	private home open() {
		main m = start(main.class);
		click(m._livewellpnl.getObject());
		// The list is built from the intent that main really sent, so whatever main puts in it
		// reaches home; setup runs create, start and resume, and idle(200) lets work posted during
		// start-up finish before the test looks.
		hc = Robolectric.buildActivity(home.class, nextActivity()).setup();
		idle(200);
		return hc.get();
	}

	/** The user comes back to the list from the screen it opened. */
	private void comeBack() {
		// Pause then resume runs home's resume handling, which the tests rely on to reload the
		// rows and to clear the flags set when another screen was opened.
		hc.pause().resume();
		idle(100);
	}

	private static int rows(home h) {
		// One view per shown catch in the scroll panel, so this is the number of rows on the
		// current page.
		return h._fishvw.getPanel().getNumberOfViews();
	}

	private static Bitmap background(View v) {
		// Thumbnails are set as a BitmapDrawable background; any other drawable would make this
		// cast throw.
		return ((BitmapDrawable) v.getBackground()).getBitmap();
	}

	@Test
	public void listShowsAPageOfCatchesWithDetailsInTheChosenUnits() throws Exception {
		// 20 plain catches plus the Walleye below make 21, which the list splits into a first page
		// of 20 rows and a second page, hence "Page 1/2".
		for (int d = 1; d <= 20; d++)
			Beta.addCatch("FISH", "Perch", "WEIGHT", "5", "DT", String.format("2026-05-%02d 10:00:00", d));
		File pic = jpeg(Beta.dir(), "w.jpg", 400, 300);
		// The Walleye has the latest DT, so it sorts first and fills row 0 with every detail field
		// set.
		long id = Beta.addCatch("FISH", "Walleye", "EVENTTYPE", "Catch", "WEIGHTEXACTLB", "4.5", "WEIGHTEXACTKG", "2.04",
				"LENGTHEXACTIN", "20", "LENGTHEXACTCM", "50.8", "TECHNIQUE", "Jig", "NOTES", "windy", "STARRED", "True",
				"FILE1", "w.jpg", "DIR1", Beta.dir() + "/", "DT", "2026-05-30 07:15:00");
		home h = open();
		assertEquals("Page 1/2", h._pagebtn.getText());
		assertEquals(20, rows(h));
		home._fishinfo r = h._fishdata[0];
		assertEquals("Walleye", r.FishType.getText());
		assertEquals("4.5 lb, 20 in Catch", r.FishDetails.getText());
		assertEquals("Technique: Jig - NOTE: windy", r.Details2.getText());
		assertEquals("2026-05-30 07:15:00", r.Dt.getText());
		assertEquals(String.valueOf(id), r.IDlbl.getText());
		assertEquals(0xFFFFD600, r.Star.getBitmap().getPixel(16, 16));
		assertTrue(r.Details2.getObject().getLayoutParams().width > 0);
		assertTrue(new File(Beta.dir(), "thumbnails/" + pic.getName()).exists());
		// The 400x300 picture gives 100*300/400 = 75, so the thumbnail keeps the picture's
		// proportions.
		assertEquals(75, 100 * background(r.fpic.getObject()).getHeight() / background(r.fpic.getObject()).getWidth());
		home._fishinfo plain = h._fishdata[1];
		// A catch with only the WEIGHT code shows a weight range instead of an exact value.
		assertTrue(plain.FishDetails.getText().startsWith("1-2.9 lbs, "));
		// A catch without a picture gets a default background 96 px wide.
		assertEquals(96, background(plain.fpic.getObject()).getWidth());
		assertNotEquals(0xFFFFD600, plain.Star.getBitmap().getPixel(16, 16));

		// Units are read when the list is built, so the list is opened again after the setting
		// changes; the exact metric columns and a gram range are then shown.
		statemanager._setsetting(null, "measure", "Metric");
		h = open();
		assertEquals("2.04 kg, 50.8 cm Catch", h._fishdata[0].FishDetails.getText());
		assertTrue(h._fishdata[1].FishDetails.getText().startsWith("454-1356.9 g, "));
	}

	@Test
	public void pageMenuOpensFromItsButtonAndTheKeysAndShowsTheChosenPage() throws Exception {
		// 22 catches make a full first page of 20 and a second page of 2.
		for (int d = 1; d <= 22; d++)
			Beta.addCatch("FISH", "Fish " + d, "DT", String.format("2026-05-%02d 10:00:00", d));
		home h = open();
		// Before the menu was ever built, the Menu and Back keys find no menu.
		h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(h._pagemenu._isvisible());
		click(h._pagebtn.getObject());
		assertTrue(h._pagemenu._isvisible());
		ListView pages = h._pagemenu._mlistview.getObject();
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals("Page #2", pages.getAdapter().getItem(1));
		// The Menu key toggles the menu once it has been built: this press hides it and the next
		// one shows it again.
		h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(h._pagemenu._isvisible());
		h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(h._pagemenu._isvisible());
		// Back while the menu is open only hides it; the activity keeps running.
		h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(h._pagemenu._isvisible());
		assertFalse(h.isFinishing());
		// Two clicks on the page button open and then close the menu.
		click(h._pagebtn.getObject());
		click(h._pagebtn.getObject());
		assertFalse(h._pagemenu._isvisible());
		click(h._pagebtn.getObject());
		pages = h._pagemenu._mlistview.getObject();
		// Position 1 is "Page #2".
		pages.performItemClick(null, 1, 1);
		idle(50);
		assertFalse(h._pagemenu._isvisible());
		assertEquals("Page 2/2", h._pagebtn.getText());
		assertEquals(2, rows(h));
		// Newest first, so page 1 holds Fish 22 down to Fish 3 and page 2 starts with Fish 2.
		assertEquals("Fish 2", h._fishdata[0].FishType.getText());
		// With the menu hidden, Back leaves.
		h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(h.isFinishing());
	}

	@Test
	public void tappingARowOpensItsActionBarAndASecondTapClosesIt() throws Exception {
		for (int d = 1; d <= 3; d++)
			Beta.addCatch("FISH", "Fish " + d, "DT", "2026-05-0" + d + " 10:00:00");
		home h = open();
		View bar = null;
		// Row 2 is the oldest of the three catches.
		click(h._fishdata[2].ClickPnl.getObject());
		bar = h._actionpnl.getObject();
		// The bar is expected in the panel _fish[1] after a tap on row 2, so a change to where the
		// bar is inserted breaks this check.
		assertSame(h._fish[1].getObject(), bar.getParent());
		assertTrue(texts(bar).containsAll(java.util.Arrays.asList("Delete", "Edit", "Details", "Map it", "Email")));
		click(h._fishdata[2].ClickPnl.getObject());
		// A second tap on the same row detaches the bar.
		assertNull(h._actionpnl.getObject().getParent());
		click(h._fishdata[0].ClickPnl.getObject());
		// For row 0 the bar is attached to the activity itself instead.
		assertSame(h._activity.getObject(), h._actionpnl.getObject().getParent());
	}

	@Test
	public void starTogglesTheCatchAndItsIcon() throws Exception {
		long id = Beta.addCatch("FISH", "Bass");
		// a row from before the STARRED column was added holds NULL there
		long old = Beta.addCatch("FISH", "Pike", "STARRED", null, "DT", "2026-05-01 08:00:00");
		home h = open();
		// Row 1 holds the older Pike, whose NULL STARRED must still toggle to "True".
		click(h._fishdata[1].Star.getObject());
		assertEquals("True", adaptdb._get_record(null, "ID", "" + old).Get("STARRED"));
		click(h._fishdata[0].Star.getObject());
		assertEquals("True", adaptdb._get_record(null, "ID", "" + id).Get("STARRED"));
		assertEquals(0xFFFFD600, h._fishdata[0].Star.getBitmap().getPixel(16, 16));
		click(h._fishdata[0].Star.getObject());
		// Unstarring writes an empty string, not "False".
		assertEquals("", adaptdb._get_record(null, "ID", "" + id).Get("STARRED"));
		assertNotEquals(0xFFFFD600, h._fishdata[0].Star.getBitmap().getPixel(16, 16));
	}

	@Test
	public void deleteAsksThenRemovesTheCatchAndItsPictures() throws Exception {
		Beta.addCatch("FISH", "Perch", "DT", "2026-05-01 10:00:00");
		File root = Beta.dir().getParentFile();
		// The picture, its thumbnail and a copy under DCIM/fishwidget beside the data folder must
		// all be removed along with the catch.
		File[] files = { jpeg(Beta.dir(), "d.jpg", 40, 30), jpeg(new File(Beta.dir(), "thumbnails"), "d.jpg", 40, 30),
				jpeg(new File(root, "DCIM/fishwidget"), "d.jpg", 40, 30) };
		Beta.addCatch("FISH", "Bass", "FILE1", "d.jpg", "DIR1", Beta.dir() + "/", "DT", "2026-05-02 10:00:00");
		home h = open();
		click(h._fishdata[0].ClickPnl.getObject());
		// Answers are queued before the click so that the dialog the click opens takes them; "No"
		// leaves both rows in place.
		answer("No");
		click(h._delete.getObject());
		assertEquals("Delete item?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(2, rows(h));
		answer("Yes");
		click(h._delete.getObject());
		assertEquals(1, rows(h));
		assertEquals("Perch", h._fishdata[0].FishType.getText());
		for (File f : files)
			assertFalse(f.exists());
	}

	@Test
	public void editOpensTheFormOnTheCatchAndTheListShowsTheChange() throws Exception {
		Beta.addCatch("FISH", "Perch", "DT", "2026-05-01 10:00:00");
		long id = Beta.addCatch("FISH", "Bass", "DT", "2026-05-02 10:00:00");
		home h = open();
		click(h._fishdata[0].ClickPnl.getObject());
		click(h._edit.getObject());
		// Edit sets home._editing, home._id and takepicture._startingfromwell before starting the
		// form, and the form reads these static fields.
		assertEquals(".takepicture", nextActivity().getComponent().getShortClassName());
		assertTrue(home._editing);
		assertEquals(id, home._id);
		assertTrue(takepicture._startingfromwell);
		// The form saves the edited catch.
		anywheresoftware.b4a.objects.collections.Map r = adaptdb._get_record(null, "ID", "" + id);
		r.Put("FISH", "Largemouth Bass");
		adaptdb._update_record(null, r);
		// On return the list clears _editing and reloads, so the edited name shows.
		comeBack();
		assertFalse(home._editing);
		assertEquals("Largemouth Bass", h._fishdata[0].FishType.getText());
	}

	@Test
	public void mapItShowsOnlyThatCatchUntilTheUserComesBack() throws Exception {
		Beta.addCatch("FISH", "Perch", "DT", "2026-05-01 10:00:00");
		long id = Beta.addCatch("FISH", "Bass", "DT", "2026-05-02 10:00:00");
		home h = open();
		click(h._fishdata[0].ClickPnl.getObject());
		click(h._mapit.getObject());
		assertEquals(".displaymap", nextActivity().getComponent().getShortClassName());
		// While the map is open, an ID filter limits the database to that one catch, which the
		// record count of 1 shows.
		assertTrue(home._viewingsingle);
		assertEquals(id, home._id);
		assertEquals(1, adaptdb._get_record_count(null, "fishing"));
		// Resuming the list removes the ID filter, so both catches show again.
		comeBack();
		assertFalse(adaptdb._dbfilter.FilterMap.ContainsKey("ID"));
		assertEquals(2, rows(h));
	}

	@Test
	public void detailsShowTheCatchPageUntilClosed() throws Exception {
		File pic = jpeg(Beta.dir(), "p.jpg", 40, 30);
		Beta.addCatch("FISH", "Bass", "EVENTTYPE", "Catch", "WEIGHTEXACTLB", "3", "TECHNIQUE", "Jig", "NOTES", "reeds",
				"DEPTH", "2", "WINDIRTEXT", "2", "MOONPHASE", "4", "LATITUDE", "45.5", "LONGITUDE", "-93.2",
				"FILE1", "p.jpg", "DIR1", Beta.dir() + "/");
		home h = open();
		click(h._fishdata[0].ClickPnl.getObject());
		click(h._share.getObject());
		assertTrue(texts(h._activity.getObject()).contains("Fish Details"));
		assertTrue(home._showingdetail);
		String html = shadowOf(h._wvd.WebView1.getObject()).getLastLoadDataWithBaseURL().data;
		for (String s : new String[] { "Bass", "3 lb, ", "Jig", "reeds", "1-2.9 ft", "NE", "Full", "45.5, -93.2",
				"<img width='100%' src='file://" + pic.getPath() + "'>" })
			assertTrue(s, html.contains(s));
		assertFalse(html, html.contains("@"));
		// OK removes the details page and clears home._showingdetail.
		click(h._wvd.OKBtn.getObject());
		assertFalse(texts(h._activity.getObject()).contains("Fish Details"));
		assertFalse(home._showingdetail);
	}

	@Test
	public void detailsShowACatchWithoutWindDirectionOrMoonPhase() throws Exception {
		// A catch stored before these columns were added has no value in them.
		Beta.addCatch("FISH", "Bass", "WINDIRTEXT", null, "MOONPHASE", null);
		home h = open();
		click(h._fishdata[0].ClickPnl.getObject());
		click(h._share.getObject());
		assertTrue(home._showingdetail);
		assertTrue(shadowOf(h._wvd.WebView1.getObject()).getLastLoadDataWithBaseURL().data.contains("Bass"));
	}

	/**
	 * Taps the row to open its action bar, queues one answer per dialog the Email button opens,
	 * and optionally posts a task to the main handler so that it runs while the email flow waits;
	 * it returns the started intent, or null when nothing was started.
	 */
	private static Intent email(home h, int row, Runnable then, String... answers) {
		click(h._fishdata[row].ClickPnl.getObject());
		for (String a : answers)
			answer(a);
		if (then != null)
			BA.handler.post(then);
		click(h._email.getObject());
		return nextActivity();
	}

	private static ArrayList<Uri> streams(Intent i) {
		return i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
	}

	@Test
	public void emailSendsTheCatchWithNoneOneOrTheChosenPictures() throws Exception {
		File thumbs = new File(Beta.dir(), "thumbnails");
		File a = jpeg(Beta.dir(), "a.jpg", 40, 30), b = jpeg(Beta.dir(), "b.jpg", 40, 30);
		jpeg(thumbs, "a.jpg", 40, 30);
		jpeg(thumbs, "b.jpg", 40, 30);
		String dir = Beta.dir() + "/";
		// Newest first: row 0 is Perch with no picture, row 1 is Pike with one, and row 2 is Bass
		// with two.
		Beta.addCatch("FISH", "Perch", "TECHNIQUE", "Fly", "DT", "2026-05-03 10:00:00");
		Beta.addCatch("FISH", "Pike", "FILE1", "a.jpg", "DIR1", dir, "DT", "2026-05-02 10:00:00");
		Beta.addCatch("FISH", "Bass", "FILE1", "a.jpg", "DIR1", dir, "FILE2", "b.jpg", "DIR2", dir, "DT", "2026-05-01 10:00:00");
		home h = open();
		Intent i = email(h, 0, null);
		assertEquals("I caught a fish!", i.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(i.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Technique used: Fly"));
		assertNull(i.getExtras().get(Intent.EXTRA_STREAM));
		i = email(h, 1, null);
		assertEquals("Look at this fish!", i.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.fromFile(a), i.getParcelableExtra(Intent.EXTRA_STREAM));
		// With two pictures the user is asked; "Yes" sends both through ACTION_SEND_MULTIPLE, in
		// FILE1, FILE2 order.
		i = email(h, 2, null, "Yes");
		assertEquals(Intent.ACTION_SEND_MULTIPLE, i.getAction());
		assertEquals(java.util.Arrays.asList(Uri.fromFile(a), Uri.fromFile(b)), streams(i));
		// Choose One: the picture dialog shows both thumbnails; the user taps the second.
		i = email(h, 2, new Runnable() {
			public void run() {
				// The task posts itself again until the picture dialog is visible, which keeps the
				// main looper turning meanwhile; it then taps the second thumbnail.
				if (!h._picvdi.Visible) {
					BA.handler.post(this);
					return;
				}
				h._picvdi.img[1].getObject().performClick();
			}
		}, "Choose One");
		assertEquals(Uri.fromFile(b), i.getParcelableExtra(Intent.EXTRA_STREAM));
		// "Cancel" starts no activity.
		assertNull(email(h, 2, null, "Cancel"));
	}

	@Test
	public void filterScreenChangesTheListOnReturn() throws Exception {
		Beta.addCatch("FISH", "Perch", "DT", "2026-05-01 10:00:00");
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-02 10:00:00");
		home h = open();
		click(h._btnfilter.getObject());
		assertEquals(".filtermodule", nextActivity().getComponent().getShortClassName());
		// The filter screen saves the user's choice and builds the filter.
		statemanager._setsetting(null, "FISHFILTER", "Perch");
		misc._build_filter_map(null);
		comeBack();
		assertEquals(1, rows(h));
		assertEquals("Perch", h._fishdata[0].FishType.getText());
	}

	@Test
	public void closeUpdatesTheWidgetCountAndLeaves() throws Exception {
		Beta.addCatch("FISH", "Perch", "DT", "2026-05-01 10:00:00");
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-02 10:00:00");
		// The placed widget shows the stored count, 2, before the list is opened.
		View widget = placeWidget(widgetservice.widgetservice_BR.class);
		android.widget.TextView count = widget.findViewById(R.id.widgetservice_fishcount);
		assertEquals("2", count.getText().toString());
		home h = open();
		click(h._fishdata[0].ClickPnl.getObject());
		answer("Yes");
		click(h._delete.getObject());
		click(h._close.getObject());
		// Close refreshes the widget count after the delete, and then finishes.
		assertEquals("1", count.getText().toString());
		assertTrue(h.isFinishing());
	}

	@Test
	public void withTheDatabaseClosedTheServiceLoadsTheListAndWhatsNewShowsOnceADay() throws Exception {
		Beta.addCatch("FISH", "Bass");
		// Started directly instead of from main; the list stays empty until the started services
		// have run.
		home h = start(home.class);
		// _fishvw may not be initialized yet before the services run, so that case counts as 0
		// rows.
		assertEquals(0, h._fishvw.IsInitialized() ? rows(h) : 0);
		runStartedServices();
		assertEquals("Bass", h._fishdata[0].FishType.getText());
		assertTrue(texts(h._activity.getObject()).contains("What's new?"));
		// A second start the same day doesn't show What's new.
		Beta.freshProcess();
		h = start(home.class);
		runStartedServices();
		assertEquals(1, rows(h));
		assertFalse(texts(h._activity.getObject()).contains("What's new?"));
		// The key is prefixed with the version; an old date in it makes What's new due again.
		adaptdb._setsetting(null, widgetservice._version + "shownewdate", "2000-01-01 00:00:00");
		Beta.freshProcess();
		h = start(home.class);
		runStartedServices();
		assertTrue(texts(h._activity.getObject()).contains("What's new?"));
		// Unticking "show again" before OK keeps it hidden even once it is due again.
		h._wvd.ShowAgainCheck.setChecked(false);
		click(h._wvd.OKBtn.getObject());
		adaptdb._setsetting(null, widgetservice._version + "shownewdate", "2000-01-01 00:00:00");
		Beta.freshProcess();
		h = start(home.class);
		runStartedServices();
		assertFalse(texts(h._activity.getObject()).contains("What's new?"));
	}
}
