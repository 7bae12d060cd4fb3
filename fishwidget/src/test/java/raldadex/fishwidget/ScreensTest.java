/*
 * Covers the filter, help and album screens that the widget opens. The filter test checks that a
 * fish choice and a starred choice narrow the widget's count and labels, and that reopening the
 * filter shows the kept choices. The help tests check its text and that its Close button is fully
 * on screen. The album test checks both the empty case and paging through the catches that have
 * pictures. Each test places its own widget after storing any catches it needs.
 */
package raldadex.fishwidget;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The filter, help and album screens that the widget opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private View widget;

	@Before
	public void setUp() throws Exception {
		Older.freshProcess();
	}

	private static void picture(String name, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(new File(Older.dir(), name));
		// PNG is lossless, so the album test can compare the shown centre pixel with the exact
		// colour.
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void filterChoicesFilterTheWidgetAndAreShownAgain() throws Exception {
		Older.addCatch("FISH", "Perch", "DT", "2026-05-01 10:00:00", "STARRED", "True");
		Older.addCatch("FISH", "Bass", "DT", "2026-05-02 10:00:00", "STARRED", "True");
		Older.addCatch("FISH", "Bass", "DT", "2026-05-03 10:00:00");
		widget = placeWidget(widgetservice.widgetservice_BR.class);
		// All three catches are counted while no filter is set.
		assertEquals("3", ((TextView) widget.findViewById(R.id.widgetservice_fishcount)).getText().toString());
		ActivityController<filtermodule> c = Robolectric
				.buildActivity(filtermodule.class, Older.tap(widget, R.id.widgetservice_filterpnl1)).setup();
		idle(200);
		filtermodule f = c.get();
		f._fishsp.getObject().setSelection(f._fishsp.IndexOf("Bass"));
		// Starred index 1 is shown again as Starred; together with Bass it leaves only the starred
		// Bass.
		f._starredsp.getObject().setSelection(1);
		idle(50);
		click(Older.withText(f.getWindow().getDecorView(), "Close"));
		assertTrue(f.isFinishing());
		c.pause();
		// The filter screen's pause starts a widget update, which takes effect once the started
		// services run.
		runStartedServices();
		assertEquals("1", ((TextView) widget.findViewById(R.id.widgetservice_fishcount)).getText().toString());
		assertEquals("Bass", ((TextView) widget.findViewById(R.id.widgetservice_filterlbl)).getText().toString());
		assertEquals("Filtering by: Fish - Bass, Starred",
				((TextView) widget.findViewById(R.id.widgetservice_filtertxtlbl)).getText().toString());
		// The second filter panel opens the same screen, which must show the kept choices, with
		// the date choice still All.
		f = start(filtermodule.class, Older.tap(widget, R.id.widgetservice_filterpnl2));
		assertEquals("Bass", f._fishsp.getSelectedItem());
		assertEquals("Starred", f._starredsp.getSelectedItem());
		assertEquals("All", f._datesp.getSelectedItem());
	}

	@Test
	public void helpExplainsThePanelsAndCloses() throws Exception {
		widget = placeWidget(widgetservice.widgetservice_BR.class);
		helpmodule h = start(helpmodule.class, Older.tap(widget, R.id.widgetservice_helppnl));
		String all = String.join(" ", texts(h.getWindow().getDecorView()));
		assertTrue(all.contains("Live Well:") && all.contains("Album:") && all.contains("Weather:"));
		click(Older.withText(h.getWindow().getDecorView(), "Close"));
		assertTrue(h.isFinishing());
	}

	@Test
	public void helpsCloseButtonIsWhollyOnScreen() throws Exception {
		widget = placeWidget(widgetservice.widgetservice_BR.class);
		helpmodule h = start(helpmodule.class, Older.tap(widget, R.id.widgetservice_helppnl));
		View close = Older.withText(h.getWindow().getDecorView(), "Close");
		android.graphics.Rect shown = new android.graphics.Rect();
		// The visible rect must exist and be as tall as the view, so no part of the button is
		// clipped off screen.
		assertTrue(close.getGlobalVisibleRect(shown));
		assertEquals(close.getHeight(), shown.height());
	}

	@Test
	public void albumPagesThroughTheCatchPicturesOrSaysThereAreNone() throws Exception {
		widget = placeWidget(widgetservice.widgetservice_BR.class);
		android.content.Intent album = Older.tap(widget, R.id.widgetservice_albumpnl);
		// OK is queued first because the album shows its no-pictures dialog while starting and
		// then finishes.
		answer("OK");
		imageviewer a = start(imageviewer.class, album);
		assertEquals("No pictures yet. Add a fish with a picture first.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(a.isFinishing());
		picture("p1.png", Color.RED);
		picture("p2.png", Color.BLUE);
		String dir = Older.dir() + "/";
		Older.addCatch("FISH", "Perch", "DT", "2026-05-01 10:00:00", "DIR1", dir, "FILE1", "p1.png");
		// This catch has no picture, so the album has 2 entries, shown newest first.
		Older.addCatch("FISH", "Bass", "DT", "2026-05-02 10:00:00");
		Older.addCatch("FISH", "Bass", "DT", "2026-05-03 10:00:00", "DIR1", dir, "FILE1", "p2.png");
		a = start(imageviewer.class, Older.tap(widget, R.id.widgetservice_albumpnl));
		assertEquals("Bass - 2026-05-03 10:00:00 (1 of 2)", a._caption.getText());
		click(Older.withText(a.getWindow().getDecorView(), "Next"));
		assertEquals("Perch - 2026-05-01 10:00:00 (2 of 2)", a._caption.getText());
		Bitmap shown = ((BitmapDrawable) a._picture.getObject().getDrawable()).getBitmap();
		// Next moves to the older Perch picture, which is red and is compared exactly.
		assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}
}
