/*
 * Robolectric tests that place the widget through its broadcast receiver and then read the placed
 * view: the catch count, the title and filter labels, the picture shown for the catches, the
 * screen each panel's tap starts, and the service stopping when the widget is disabled or storage
 * is unmounted. Catches and picture files are set up through Older before the widget is placed.
 * The filter test drives the filter screen and runs the started services before it reads the count
 * again.
 */
package raldadex.fishwidget;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	@Before
	public void setUp() throws Exception {
		Older.freshProcess();
	}

	private static String text(View widget, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView, and
		// NullPointerException if the id is not in the widget, so a wrong id fails the test
		// instead of passing quietly.
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	@Test
	public void newInstallShowsTheTitleAndNoCatches() throws Exception {
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		assertEquals("0", text(w, R.id.widgetservice_fishcount));
		assertEquals("My Live Well Fishing Widget", text(w, R.id.widgetservice_filtertxtlbl));
		assertEquals("", text(w, R.id.widgetservice_filterlbl));
	}

	@Test
	public void theHelpPanelHasItsCaption() throws Exception {
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		View caption = Older.withText(w, "Help");
		assertEquals(((android.widget.FrameLayout.LayoutParams) w.findViewById(R.id.widgetservice_helppnl).getLayoutParams()).leftMargin,
				((android.widget.FrameLayout.LayoutParams) caption.getLayoutParams()).leftMargin);
	}

	private static void picture(String name, int color) throws Exception {
		// Writes a 120 by 100 bitmap of one flat colour as a quality-90 JPEG into Older.dir(), the
		// folder the catch rows below name as their picture folder.
		Bitmap b = Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(new File(Older.dir(), name));
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	@Test
	public void countAndNewestPictureFollowTheCatches() throws Exception {
		picture("p0.jpg", Color.BLUE);
		picture("p1.jpg", Color.RED);
		// Three catches on successive days. Only the first two name a picture file, with the
		// folder given with a trailing slash, and the third names none.
		Older.addCatch("FISH", "Perch", "DT", "2026-05-01 10:00:00", "FILE1", "p0.jpg", "DIR1", Older.dir() + "/");
		Older.addCatch("FISH", "Bass", "DT", "2026-05-02 10:00:00", "FILE1", "p1.jpg", "DIR1", Older.dir() + "/");
		Older.addCatch("FISH", "Bass", "DT", "2026-05-03 10:00:00");
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		// All three rows are counted, including the one without a picture.
		assertEquals("3", text(w, R.id.widgetservice_fishcount));
		Bitmap shown = ((BitmapDrawable) ((ImageView) w.findViewById(R.id.widgetservice_imageview1)).getDrawable())
				.getBitmap();
		// The centre pixel is checked against a range rather than exact red because JPEG
		// compression shifts colour values slightly. A red above 200 with green below 50 rules out
		// the blue picture of the first catch, so the test expects the second catch's picture.
		int px = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Color.red(px) > 200 && Color.green(px) < 50);
	}

	@Test
	public void aMissingNewestPictureShowsTheFishIcon() throws Exception {
		// The only catch points to a file that was never written.
		Older.addCatch("FISH", "Bass", "DT", "2026-05-02 10:00:00", "FILE1", "gone.jpg", "DIR1", Older.dir() + "/");
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		assertEquals("1", text(w, R.id.widgetservice_fishcount));
		// Only a non-null drawable is required, so any fallback image passes.
		assertNotNull(((ImageView) w.findViewById(R.id.widgetservice_imageview1)).getDrawable());
	}

	private static String started(View widget, int id) throws Exception {
		// ComponentName.getShortClassName drops the package prefix when the class lives in the
		// app's package, so the started screens compare as ".name".
		return Older.tap(widget, id).getComponent().getShortClassName();
	}

	@Test
	public void panelsStartTheirScreens() throws Exception {
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		assertEquals(".takepicture", started(w, R.id.widgetservice_addfishpnl));
		assertEquals(".home", started(w, R.id.widgetservice_livewellpnl));
		assertEquals(".displaymap", started(w, R.id.widgetservice_mapitpnl));
		assertEquals(".imageviewer", started(w, R.id.widgetservice_albumpnl));
		assertEquals(".filtermodule", started(w, R.id.widgetservice_filterpnl1));
		// Both filter panels are expected to open the same screen.
		assertEquals(".filtermodule", started(w, R.id.widgetservice_filterpnl2));
		assertEquals(".helpmodule", started(w, R.id.widgetservice_helppnl));
		assertEquals(".main", started(w, R.id.widgetservice_settingspnl));
		assertEquals(".weathermodule", started(w, R.id.widgetservice_weatherpnl));
	}

	@Test
	public void disablingTheWidgetStopsItsService() throws Exception {
		placeWidget(widgetservice.widgetservice_BR.class);
		// The instance is kept before the disable broadcast, so the stop is checked on the service
		// that the placed widget started.
		widgetservice s = widgetservice.mostCurrent;
		new widgetservice.widgetservice_BR().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		runStartedServices();
		assertTrue(shadowOf(s).isStoppedBySelf());
	}

	@Test
	public void withoutWritableStorageTheFormDisablesTheWidget() throws Exception {
		// Storage is marked unmounted before the widget is placed and before the form is opened
		// from the add-fish panel's intent.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		widgetservice s = widgetservice.mostCurrent;
		start(takepicture.class, Older.tap(w, R.id.widgetservice_addfishpnl));
		assertEquals("Widget Disabled - SD Card Unavailable", text(w, R.id.widgetservice_filtertxtlbl));
		assertTrue(shadowOf(s).isStoppedBySelf());
	}

	@Test
	public void theYesterdayFilterCountsYesterdaysCatches() throws Exception {
		// Dates are built from today, so the split below is the same on any day the test runs.
		java.time.LocalDate today = java.time.LocalDate.now();
		// Two catches fall yesterday. The one at today's midnight and the one two days back lie
		// outside, so the expected count is 2.
		Older.addCatch("FISH", "Bass", "DT", today.minusDays(1) + " 08:15:00");
		Older.addCatch("FISH", "Bass", "DT", today.minusDays(1) + " 23:30:00");
		Older.addCatch("FISH", "Bass", "DT", today + " 00:00:00");
		Older.addCatch("FISH", "Bass", "DT", today.minusDays(2) + " 12:00:00");
		View w = placeWidget(widgetservice.widgetservice_BR.class);
		org.robolectric.android.controller.ActivityController<filtermodule> fc = Older.open(filtermodule.class,
				Older.tap(w, R.id.widgetservice_filterpnl1));
		// Selects the third entry of the date choices. The expected count holds only if that entry
		// keeps just yesterday's catches.
		fc.get()._datesp.getObject().setSelection(2);
		idle(50);
		// Pausing the filter screen comes before runStartedServices, so any service it starts has
		// run before the count is read.
		fc.pause();
		runStartedServices();
		assertEquals("2", text(w, R.id.widgetservice_fishcount));
	}
}
