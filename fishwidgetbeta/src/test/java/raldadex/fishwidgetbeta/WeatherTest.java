/*
 * Robolectric tests drive weather on the add-a-catch form (takepicture) and on the weather screen
 * (weathermodule), then read back text fields, spinners, toasts, dialogs and the URLs loaded into
 * web views. The Form helpers set connectivity, GPS and location fixes and wait for results, and
 * the B4ATest helpers click, idle and start activities. Before each test the process is reset and
 * a local HTTP server is started from WeatherStandIn, and after each test that server is stopped.
 * The open helper stores its activity controller in the static screen field so that the recreation
 * tests can rebuild the same screen.
 */
package raldadex.fishwidgetbeta;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabWidget;

import anywheresoftware.b4a.objects.WebViewWrapper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import weatherstandin.WeatherStandIn;

/** Weather on the add-a-catch form and on the weather screen, from the stand-in's feed and geocoder. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	/**
	 * Set in setUp and read in tearDown, so each test gets its own server.
	 */
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// Resets the process before the server starts and before connectivity is set. Tests that
		// need no mobile data override the default set here.
		Beta.freshProcess();
		server = WeatherStandIn.start();
		Form.connected(true);
	}

	@After
	public void tearDown() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	/**
	 * Gives nine values in a fixed order: metric and imperial temperature, the two wind speeds,
	 * wind degrees, barometer in inches and in millibars, wind direction, then weather condition.
	 * The tests index into it (0, 1, 5, 6), and subList(0, 8) leaves out the condition.
	 */
	private static List<String> weather(takepicture tp) {
		return Arrays.asList(tp._wtemp.getText(), tp._wtempeng.getText(), tp._wwindspeed.getText(),
				tp._wwindspeedeng.getText(), tp._wwinddirdegree.getText(), tp._wbarometerin.getText(),
				tp._wbarometermb.getText(), tp._wwinddirtext.getSelectedItem(), tp._wweathercond.getSelectedItem());
	}

	@Test
	public void aFixFillsTheWeatherTabAndASecondRequestSoonAfterUsesTheStoredReply() throws Exception {
		Form.gps(true);
		final takepicture tp = Form.open();
		Form.fix(41.5, -87.25);
		// The temperature field only becomes non-empty once the reply has been applied.
		assertTrue(Form.await(() -> !tp._wtemp.getText().equals("")));
		List<String> w = weather(tp);
		// Fahrenheit comes from Celsius: for example, 20 gives 20 * 1.8 + 32 = 68, and Math.round
		// turns that into "68".
		assertEquals(String.valueOf(Math.round(Integer.parseInt(w.get(0)) * 1.8 + 32)), w.get(1));
		// Inches come from millibars as round(mb * 2.95301) / 100: for example, 1013 gives
		// 2991.399, which rounds to 2991, giving 29.91.
		assertEquals(Math.round(Double.parseDouble(w.get(6)) * 2.95301) / 100.0, Double.parseDouble(w.get(5)), 1e-9);
		// The reply filled every field, and neither spinner was left at "Unspecified".
		assertFalse(w.contains(""));
		assertFalse(w.contains("Unspecified"));
		// the feed gives visibility in km (10)
		assertEquals("10", weathercode._currentweather.visibilitykm);
		// 10 km is about 6.2 miles, stored as the whole number "6".
		assertEquals("6", weathercode._currentweather.visibilitymi);
		assertEquals(weathercode._moonphase(null), tp._moonphase.getSelectedItem());
		// A fresh process shows the imperial temperature field and hides the metric one.
		assertEquals(View.VISIBLE, tp._wtempeng.getObject().getVisibility());
		assertEquals(View.GONE, tp._wtemp.getObject().getVisibility());
		// Moving the form to another place and refreshing right away still gives the same values,
		// so the earlier reply is reused and not fetched for the new coordinates.
		tp._lat.getObject().setText("-33.9");
		tp._lon.getObject().setText("18.4");
		click(tp._btnrefreshweather.getObject());
		assertEquals(w, weather(tp));
	}

	@Test
	public void withWifiOnAndMobileDataOffAFixStillFetchesTheWeather() throws Exception {
		// Mobile data is off but Wi-Fi is marked on, so the fix must still lead to a fetch.
		Form.connected(false);
		android.provider.Settings.Global.putInt(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
				android.provider.Settings.Global.WIFI_ON, 1);
		Form.gps(true);
		final takepicture tp = Form.open();
		Form.fix(41.5, -87.25);
		assertTrue(Form.await(() -> !tp._wtemp.getText().equals("")));
	}

	@Test
	public void refreshFetchesForTheFormsLocationAFailedRequestOnlyTellsAndClearEmptiesTheTab() throws Exception {
		// With GPS off, nothing fills the coordinates, so the first refresh has no location.
		Form.gps(false);
		final takepicture tp = Form.open();
		click(tp._btnrefreshweather.getObject());
		assertEquals("No location set for fish", ShadowToast.getTextOfLatestToast());
		// A latitude of 95 lies outside -90 to 90. The server's error reason appears only as a
		// toast, and the tab stays empty.
		tp._lat.getObject().setText("95");
		tp._lon.getObject().setText("10");
		click(tp._btnrefreshweather.getObject());
		assertTrue(Form.await(() -> "Bad Request".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("", tp._wtemp.getText());
		tp._lat.getObject().setText("41.5");
		tp._lon.getObject().setText("-87.25");
		click(tp._btnrefreshweather.getObject());
		assertTrue(Form.await(() -> !tp._wtemp.getText().equals("")));
		// Clear empties the seven text fields and sets the wind direction to "Unspecified", the
		// condition to its last item and the moon phase to "Unspecified".
		click(tp._btnclearweather.getObject());
		assertEquals(Arrays.asList("", "", "", "", "", "", "", "Unspecified"), weather(tp).subList(0, 8));
		assertEquals(tp._wweathercond.getSize() - 1, tp._wweathercond.getSelectedIndex());
		assertEquals("Unspecified", tp._moonphase.getSelectedItem());
	}

	/**
	 * Static because open is static; it lets the tests call recreate on the same controller.
	 */
	private static ActivityController<weathermodule> screen;

	/**
	 * Opens the weather screen from main's Weather tile, with the saved places given as name,
	 * latitude, longitude; the answer goes to the dialog it opens as it starts.
	 */
	private static weathermodule open(String answer, String... places) throws Exception {
		main m = start(main.class);
		// Places come in triples, and i / 3 is the place's index: i = 0 writes PLACE0 and i = 3
		// writes PLACE1.
		for (int i = 0; i < places.length; i += 3) {
			adaptdb._setsetting(null, "PLACE" + i / 3, places[i]);
			adaptdb._setsetting(null, "LATPLACE" + i / 3, places[i + 1]);
			adaptdb._setsetting(null, "LONPLACE" + i / 3, places[i + 2]);
		}
		click(m._weatherpnl.getObject());
		if (answer != null)
			answer(answer);
		// Builds the screen from the intent that the Weather tile fired. setup runs the lifecycle
		// through resume, and idle lets posted work run.
		screen = Robolectric.buildActivity(weathermodule.class, nextActivity()).setup();
		idle(200);
		return screen.get();
	}

	/**
	 * Two places given as name, latitude, longitude.
	 */
	private static final String[] PLACES = { "Lake A", "38.5", "-86.75", "River B", "39.25", "-84.5" };

	private static String url(WebViewWrapper w) {
		return shadowOf(w.getObject()).getLastLoadedUrl();
	}

	private static String forecast(String lat, String lon) {
		// Keeps the coordinates as the strings given, so a match depends on their exact text, such
		// as "41.5".
		return "http://forecast.weather.gov/MapClick.php?site=EWX&textField1=" + lat + "&textField2=" + lon + "&e=1";
	}

	private static void tab(weathermodule w, int i) {
		// Taps the tab view itself, as a user would, and does not set the current tab directly.
		click(((TabWidget) w._tabhost1.getObject().findViewById(android.R.id.tabs)).getChildTabViewAt(i));
	}

	private static List<String> items(weathermodule w) {
		String[] s = new String[w._spinner1.getSize()];
		for (int i = 0; i < s.length; i++)
			s[i] = w._spinner1.GetItem(i);
		return Arrays.asList(s);
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void screenWaitsForAFixThenLoadsTheForecastFishingAndMoonPages() throws Exception {
		Form.gps(true);
		final weathermodule w = open(null);
		// Kept before the fix so the test can check that the fix dismisses it.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("Acquiring location...", shadowOf((ProgressDialog) progress).getMessage().toString());
		assertEquals(Arrays.asList("Current Location"), items(w));
		Form.fix(41.5, -87.25);
		assertFalse(progress.isShowing());
		assertEquals(forecast("41.5", "-87.25"), url(w._webbrowser));
		// The fishing page loads later than the forecast, and its path must end in five digits.
		assertTrue(Form.await(() -> url(w._webbrowser1) != null));
		assertTrue(url(w._webbrowser1).matches(
				"http://www\\.weather\\.com/outlook/recreation/outdoors/fishing/\\d{5}\\?from=fishing_welcome"));
		// One fishing web view is moved between panels: on tab 1 it sits in fishpnl, and on tab 2
		// it is detached while the moon view sits in moonpnl.
		tab(w, 1);
		assertSame(w._fishpnl.getObject(), w._webbrowser1.getObject().getParent());
		tab(w, 2);
		assertNull(w._webbrowser1.getObject().getParent());
		assertSame(w._moonpnl.getObject(), w._webbrowser2.getObject().getParent());
		assertEquals("http://www.moonconnection.com/current_moon_phase.phtml", url(w._webbrowser2));
	}

	@Test
	public void withoutAFixIn20SecondsThePlacesStandInOrTheScreenSaysNoLocationCanBeHad() throws Exception {
		Form.gps(true);
		weathermodule w = open(null);
		// "OK" is queued for the alert that appears after 20.1 seconds without a fix and with no
		// places, and the screen then finishes.
		answer("OK");
		idle(20100);
		assertEquals("GPS location could not be acquired and no places set up.", message());
		assertTrue(w.isFinishing());
		// With saved places, the timeout drops "Current Location" and loads the first place, so
		// index 1 is now River B.
		Beta.freshProcess();
		w = open(null, PLACES);
		assertEquals(Arrays.asList("Current Location", "Lake A", "River B"), items(w));
		idle(20000);
		assertEquals(Arrays.asList("Lake A", "River B"), items(w));
		assertEquals(forecast("38.5", "-86.75"), url(w._webbrowser));
		w._spinner1.getObject().setSelection(1);
		idle(50);
		assertEquals(forecast("39.25", "-84.5"), url(w._webbrowser));
	}

	@Test
	public void currentLocationPickedBeforeAFixWaitsForTheFix() throws Exception {
		Form.gps(true);
		weathermodule w = open(null, PLACES);
		// Picking Current Location before a fix stores that choice and keeps the previous page
		// until the fix arrives.
		w._spinner1.getObject().setSelection(1);
		idle(50);
		assertEquals(forecast("38.5", "-86.75"), url(w._webbrowser));
		w._spinner1.getObject().setSelection(0);
		idle(50);
		assertEquals("Current Location", statemanager._getsetting(null, "CurrentWeatherLocation"));
		Form.fix(41.5, -87.25);
		assertEquals(forecast("41.5", "-87.25"), url(w._webbrowser));
	}

	@Test
	public void aRecreatedScreenKeepsTheCurrentLocation() throws Exception {
		Form.gps(true);
		open(null);
		Form.fix(41.5, -87.25);
		// The rebuilt activity gets the fixed coordinates without a new fix.
		screen.recreate();
		idle(200);
		weathermodule w = screen.get();
		assertEquals(Arrays.asList("Current Location"), items(w));
		assertEquals(forecast("41.5", "-87.25"), url(w._webbrowser));
	}

	@Test
	public void withGpsOffItSaysSoAndOffersThePlaces() throws Exception {
		// With GPS off, "Current Location" is never offered, and "OK" dismisses the warning.
		Form.gps(false);
		weathermodule w = open("OK", PLACES);
		assertEquals("GPS is disabled.  Please enable to get weather on current location", message());
		assertEquals(Arrays.asList("Lake A", "River B"), items(w));
		w._spinner1.getObject().setSelection(1);
		idle(50);
		assertEquals(forecast("39.25", "-84.5"), url(w._webbrowser));
	}

	@Test
	public void theChosenPlaceAndTabComeBackAfterRecreationAndCloseLeaves() throws Exception {
		Form.gps(true);
		weathermodule w = open(null, PLACES);
		Form.fix(41.5, -87.25);
		// Index 2 is River B because Current Location is still index 0 after the fix.
		w._spinner1.getObject().setSelection(2);
		idle(50);
		assertEquals(forecast("39.25", "-84.5"), url(w._webbrowser));
		tab(w, 2);
		screen.recreate();
		idle(200);
		w = screen.get();
		assertEquals("River B", w._spinner1.getSelectedItem());
		assertEquals(2, w._tabhost1.getCurrentTab());
		assertEquals(forecast("39.25", "-84.5"), url(w._webbrowser));
		// The close button is found as a Button among the tab host's siblings, and clicking it
		// finishes the screen.
		ViewGroup root = (ViewGroup) w._tabhost1.getObject().getParent();
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof Button)
				click(root.getChildAt(i));
		assertTrue(w.isFinishing());
	}
}
