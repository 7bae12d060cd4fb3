/*
 * Tests the main screen (main) under Robolectric, each test from a fresh process. It covers a new
 * install's tiles and labels, and a catch count, filter texts and thumbnail that follow the stored
 * catches and the filter setting. It also covers each tile starting its screen, settings kept
 * across a restart, and the techniques editor. The remaining tests cover the once-a-day What's new
 * dialog, the locked label's store link, and leaving through Close or Back.
 */
package raldadex.fishwidgetbeta;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Before
	public void setUp() throws Exception {
		Beta.freshProcess();
	}

	private static View root(main m) {
		// The whole window, so texts() sees overlays such as What's new as well as the layout.
		return m.getWindow().getDecorView();
	}

	@Test
	public void newInstallShowsTilesNoCatchesAndTheLockedLabel() {
		main m = start(main.class);
		assertTrue(texts(root(m)).containsAll(java.util.Arrays.asList("Main", "Settings", "Add Fish", "Live Well", "Map",
				"Album", "Filter", "Weather", "Places", "Report", "Help", "Feedback", "Close")));
		assertEquals("0", m._fishcount.getText());
		assertEquals("My Fishing Journal Widget", m._filtertxtlbl.getText());
		assertEquals(View.VISIBLE, m._lbllocked.getObject().getVisibility());
	}

	@Test
	public void countFilterTextsAndNewestThumbnailFollowTheCatches() throws Exception {
		File thumbs = new File(Beta.dir(), "thumbnails");
		thumbs.mkdirs();
		Bitmap b = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
		// Only the thumbnails copy of p1.jpg is written, so the picture shown on main has to come
		// from the thumbnails folder.
		FileOutputStream out = new FileOutputStream(new File(thumbs, "p1.jpg"));
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Beta.addCatch("FISH", "Perch", "DT", "2026-05-01 10:00:00");
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-02 10:00:00", "FILE1", "p1.jpg", "DIR1", Beta.dir() + "/");
		// The newest Bass has no picture, so the thumbnail shown belongs to the older Bass; the
		// 50-px width checks that.
		Beta.addCatch("FISH", "Bass", "DT", "2026-05-03 10:00:00");
		statemanager._setsetting(null, "FISHFILTER", "Bass");
		// Saved so that the filter is stored before main starts and reads it.
		statemanager._savesettings(null);
		main m = start(main.class);
		// The Bass filter leaves 2 of the 3 catches.
		assertEquals("2", m._fishcount.getText());
		assertEquals("Bass", m._filterlbl.getText());
		assertTrue(m._filtertxtlbl.getText().startsWith("Filtering by: "));
		Bitmap shown = ((BitmapDrawable) m._imageview1.getObject().getBackground()).getBitmap();
		assertEquals(50, shown.getWidth());
	}

	private static String started(View tile) {
		click(tile);
		Intent i = nextActivity();
		return i.getComponent().getShortClassName();
	}

	@Test
	public void tilesStartTheirScreens() {
		main m = start(main.class);
		assertEquals(".takepicture", started(m._addfishpnl.getObject()));
		assertEquals(".home", started(m._livewellpnl.getObject()));
		assertEquals(".displaymap", started(m._mapitpnl.getObject()));
		assertEquals(".imageviewer", started(m._albumpnl.getObject()));
		assertEquals(".filtermodule", started(m._filterpnl1.getObject()));
		// Both filter tiles open the same filter screen.
		assertEquals(".filtermodule", started(m._filterpnl2.getObject()));
		assertEquals(".weathermodule", started(m._weatherpnl.getObject()));
		assertEquals(".report", started(m._reportpnl.getObject()));
		assertEquals(".helpmodule", started(m._helppnl.getObject()));
		assertEquals(".feedbackmodule", started(m._feedbackpnl.getObject()));
	}

	@Test
	public void placesTileOpensThePlacesManagerUntilMainResumes() {
		// Built by hand so that the test can pause and resume it later.
		org.robolectric.android.controller.ActivityController<main> c = org.robolectric.Robolectric
				.buildActivity(main.class).setup();
		idle(200);
		main m = c.get();
		// The Places tile is the panel after the Weather tile in the layout.
		android.view.ViewGroup tiles = (android.view.ViewGroup) m._weatherpnl.getObject().getParent();
		View places = tiles.getChildAt(tiles.indexOfChild(m._weatherpnl.getObject()) + 1);
		assertEquals(".displaymap", started(places));
		// main._managingplaces stays set while the map manages places and is cleared when main
		// resumes.
		assertTrue(main._managingplaces);
		c.pause().resume();
		idle(50);
		assertFalse(main._managingplaces);
	}

	static void showTab(main m, String title) {
		android.view.ViewGroup tabs = (android.view.ViewGroup) m._tabs.getObject();
		// Clicks every tab whose text matches, ignoring case.
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (((android.widget.TextView) tabs.getChildAt(i)).getText().toString().equalsIgnoreCase(title))
				click(tabs.getChildAt(i));
	}

	@Test
	public void measureAndCameraChoicesAreKeptAcrossARestart() throws Exception {
		main m = start(main.class);
		showTab(m, "Settings");
		assertEquals("English", m._measuresp.getSelectedItem());
		// Index 1 of each spinner is "Metric" and the system camera app; idle lets the selection
		// handlers store them before the restart.
		m._measuresp.getObject().setSelection(1);
		m._camerasp.getObject().setSelection(1);
		idle(50);
		Beta.freshProcess();
		m = start(main.class);
		assertEquals("Metric", m._measuresp.getSelectedItem());
		assertEquals("Android System Camera App", m._camerasp.getSelectedItem());
	}

	@Test
	public void techniquesSetupAddsEntriesAndRefusesAnEmptyOne() throws Exception {
		main m = start(main.class);
		showTab(m, "Settings");
		click(m._techniquebtn.getObject());
		assertEquals("Techniques Setup", m._settingslbl.getText());
		// Add stores the text in the TECHNIQUES list column and empties the box.
		m._item.getObject().setText("Drop shot");
		click(m._addbtn.getObject());
		assertEquals(1, m._listdata.getSize());
		assertEquals("", m._item.getText());
		assertTrue(listdb._get_column(null, "TECHNIQUES").getObject().contains("Drop shot"));
		// Adding with an empty box shows a message, answered with OK, and the list keeps its
		// single entry.
		answer("OK");
		click(m._addbtn.getObject());
		assertEquals("You must enter a value to add.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, m._listdata.getSize());
		click(m._settingsbtnclose.getObject());
		// Closing detaches the settings panel.
		assertNull(m._settingspnl.getObject().getParent());
	}

	@Test
	public void whatsNewShowsOnceADayUntilShowAgainIsUnticked() throws Exception {
		String shown = "What's new?";
		main m = start(main.class);
		assertTrue(texts(root(m)).contains(shown));
		Beta.freshProcess();
		m = start(main.class);
		assertFalse(texts(root(m)).contains(shown));
		// The key is prefixed with the version; an old date makes What's new due again.
		adaptdb._setsetting(null, widgetservice._version + "shownewdate", "2000-01-01 00:00:00");
		Beta.freshProcess();
		m = start(main.class);
		assertTrue(texts(root(m)).contains(shown));
		// Unticking "show again" before OK stops it from showing again, even when due.
		m._wvd.ShowAgainCheck.setChecked(false);
		click(m._wvd.OKBtn.getObject());
		assertFalse(texts(root(m)).contains(shown));
		adaptdb._setsetting(null, widgetservice._version + "shownewdate", "2000-01-01 00:00:00");
		Beta.freshProcess();
		m = start(main.class);
		assertFalse(texts(root(m)).contains(shown));
	}

	@Test
	public void whatsNewsCloseIsTouchedAboveMainsClose() {
		main m = start(main.class);
		View close = m._wvd.OKBtn.getObject();
		int[] at = new int[2];
		close.getLocationInWindow(at);
		// The touch point is 2 px above the bottom of What's new's close button, where it lies
		// over main's own Close; the app must not finish, and only the dialog may close.
		float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() - 2;
		long t = SystemClock.uptimeMillis();
		m.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		m.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(50);
		assertFalse(m.isFinishing());
		assertFalse(texts(root(m)).contains("What's new?"));
	}

	@Test
	public void lockedLabelOpensTheUnlockerInTheStore() {
		main m = start(main.class);
		click(m._lbllocked.getObject());
		Intent i = nextActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The locked label opens the unlocker's page in the store app through a market link.
		assertEquals("market://details?id=raldadex.fishwidgetunlockbeta", i.getDataString());
	}

	@Test
	public void closeAndBackLeaveTheApp() {
		main m = start(main.class);
		click(m._close.getObject());
		assertTrue(m.isFinishing());
		m = start(main.class);
		// Back is sent as a DOWN and UP pair, as a device sends it.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(m.isFinishing());
	}
}
