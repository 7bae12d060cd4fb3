/*
 * Exercises the map screen in four uses: all catches, one catch chosen from the list, the location
 * picker for the add form, and the places manager reached from settings. Each test starts with one
 * located Bass catch. Tests read the page's HTML from the WebView's last loadDataWithBaseURL call.
 * They imitate the page's script by calling subs through the JavaScript bridge named B4A, then
 * idle briefly so the sub's work is done before assertions. Saved places are stored as settings
 * and then narrow the filter and the widget's count.
 */
package raldadex.fishwidget;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;

/** The map: all catches, one catch, the location picker and the places manager. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	private View widget;

	@Before
	public void setUp() throws Exception {
		Older.freshProcess();
		Older.addCatch("FISH", "Bass", "SIZE", "3", "WEIGHT", "2", "EVENTTYPE", "Catch", "LATITUDE", "41.5",
				"LONGITUDE", "-81.75", "DT", "2026-05-02 10:00:00");
		widget = placeWidget(widgetservice.widgetservice_BR.class);
	}

	private static String page(displaymap d) {
		// Returns the HTML the screen last handed to its WebView, which tests search for the data
		// and the map centre it writes.
		return shadowOf(d._mapwebview.getObject()).getLastLoadDataWithBaseURL().data;
	}

	/** What the page's script does: calls a sub of the map screen through the B4A interface. */
	private static void fromPage(displaymap d, String sub, String... args) {
		WebViewExtras.JavascriptBridge b = (WebViewExtras.JavascriptBridge) shadowOf(d._mapwebview.getObject())
				.getJavascriptInterface("B4A");
		// Takes two or three arguments: position subs pass a latitude and a longitude, and
		// update_place_pos adds a third value.
		if (args.length == 2)
			b.CallSub(sub, true, args[0], args[1]);
		else
			b.CallSub(sub, true, args[0], args[1], args[2]);
		idle(50);
	}

	@Test
	public void theCatchMapNeedsTwoLocatedCatches() throws Exception {
		Intent map = Older.tap(widget, R.id.widgetservice_mapitpnl);
		displaymap d = start(displaymap.class, map);
		// OK is queued before the start because the screen shows its dialog while starting and
		// then finishes.
		answer("OK");
		runStartedServices();
		assertEquals("This feature requires at least 2 fish with GPS locations to be added.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(d.isFinishing());
		// A second located catch meets the two-catch minimum, so the same intent now builds the
		// map.
		Older.addCatch("FISH", "Perch", "LATITUDE", "41.25", "LONGITUDE", "-81.25", "DT", "2026-05-03 10:00:00");
		d = start(displaymap.class, map);
		runStartedServices();
		// The Perch, stored after the Bass, comes first in the coords list.
		assertTrue(page(d).contains("var data = { \"count\": 2, \"coords\": [{ \"longitude\": -81.25, \"latitude\": 41.25},"));
		// The centre is the midpoint of the two catches: (41.5 + 41.25) / 2 = 41.375 and (-81.75 +
		// -81.25) / 2 = -81.5.
		assertTrue(page(d).contains("new google.maps.LatLng(41.375, -81.5)"));
	}

	@Test
	public void oneCatchIsShownAndItsMarkerSavedOrItsMissingLocationSaid() throws Exception {
		// This Perch has no location and is newer, so it is row 0, and row 1 is the located Bass.
		Older.addCatch("FISH", "Perch", "DT", "2026-05-03 10:00:00");
		ActivityController<home> hc = LiveWellTest.openList(widget);
		click(hc.get()._fishdata[0].clickpnl.getObject());
		click(hc.get()._mapit.getObject());
		hc.pause();
		displaymap d = start(displaymap.class, nextActivity());
		answer("OK");
		runStartedServices();
		assertEquals("No location set. Choose Edit and set location.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(d.isFinishing());
		hc.resume();
		idle(50);
		click(hc.get()._fishdata[1].clickpnl.getObject());
		click(hc.get()._mapit.getObject());
		hc.pause();
		d = start(displaymap.class, nextActivity());
		runStartedServices();
		// The marker text shows the Bass's stored SIZE 3 and WEIGHT 2 in English units.
		assertTrue(page(d).contains("Catch: Bass - 9-11 in<BR>Weight: 6-9 oz<BR>Date: 2026-05-02 10:00:00"));
		assertTrue(page(d).contains("new google.maps.LatLng(41.5, -81.75)"));
		// Imitates the page reporting a dragged marker; the screen must save the new position to
		// the Bass row and confirm it with a toast.
		fromPage(d, "update_pos", "41.625", "-81.5");
		assertEquals("New location saved.", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[] { "41.625", "-81.5" },
				AddCatchTest.row("SELECT LATITUDE,LONGITUDE FROM fishing WHERE DT='2026-05-02 10:00:00'"));
		click(Older.withText(d.getWindow().getDecorView(), "Close"));
		assertTrue(d.isFinishing());
	}

	@Test
	public void theLocationPickerReturnsItsPositionToTheFormWhichCanClearIt() throws Exception {
		ActivityController<takepicture> tc = Older.open(takepicture.class, Older.tap(widget, R.id.widgetservice_addfishpnl));
		// Sets a GPS fix before the picker opens; the picker must then show Recorded Location
		// centred on that position.
		AddCatchTest.fix(41.5, -81.75);
		click(tc.get()._setlocationbtn.getObject());
		tc.pause();
		displaymap d = start(displaymap.class, nextActivity());
		runStartedServices();
		assertEquals("Recorded Location", d._spinner1.getSelectedItem());
		assertTrue(page(d).contains("new google.maps.LatLng(41.5, -81.75)"));
		// The picker's position is passed back to the paused form, which shows it in its fields
		// once resumed.
		fromPage(d, "update_pos", "42.25", "-80.5");
		click(Older.withText(d.getWindow().getDecorView(), "Close"));
		assertTrue(d.isFinishing());
		tc.resume();
		idle(50);
		assertEquals("42.25", tc.get()._lat.getText());
		assertEquals("-80.5", tc.get()._lon.getText());
		click(tc.get()._clearlocationbtn.getObject());
		assertEquals("", tc.get()._lat.getText());
		// Clearing also resets the form's static latitude field to 400.
		assertEquals(400f, takepicture._gplat, 0f);
	}

	@Test
	public void thePickerForANewCatchLeavesAMappedCatchWhereItWas() throws Exception {
		// Mapping the Bass from the list first leaves the screen in single-catch mode; the later
		// picker for a new catch must not write its position into that row.
		ActivityController<home> hc = LiveWellTest.openList(widget);
		click(hc.get()._fishdata[0].clickpnl.getObject());
		click(hc.get()._mapit.getObject());
		hc.pause();
		displaymap d = start(displaymap.class, nextActivity());
		runStartedServices();
		click(Older.withText(d.getWindow().getDecorView(), "Close"));
		hc.resume();
		idle(50);
		ActivityController<takepicture> tc = Older.open(takepicture.class, Older.tap(widget, R.id.widgetservice_addfishpnl));
		click(tc.get()._setlocationbtn.getObject());
		tc.pause();
		d = start(displaymap.class, nextActivity());
		runStartedServices();
		fromPage(d, "update_pos", "42.25", "-80.5");
		// The only stored row must still hold its original position.
		assertArrayEquals(new String[] { "41.5", "-81.75" }, AddCatchTest.row("SELECT LATITUDE,LONGITUDE FROM fishing"));
	}

	@Test
	public void thePickersPlaceListIsReadable() throws Exception {
		ActivityController<takepicture> tc = Older.open(takepicture.class, Older.tap(widget, R.id.widgetservice_addfishpnl));
		click(tc.get()._setlocationbtn.getObject());
		tc.pause();
		displaymap d = start(displaymap.class, nextActivity());
		runStartedServices();
		android.widget.Spinner s = d._spinner1.getObject();
		// Adds 0.05 to the relative luminance of each colour and requires the lighter over the
		// darker to be at least 4.5, so the selected place's text stands out from the spinner
		// background.
		double text = android.graphics.Color.luminance(((TextView) s.getSelectedView()).getCurrentTextColor()) + 0.05;
		double back = android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) s.getBackground()).getColor()) + 0.05;
		assertTrue(Math.max(text, back) / Math.min(text, back) >= 4.5);
	}

	private static displaymap placesManager(View widget) throws Exception {
		// Opens the places manager the way a user does, from the widget's settings panel and its
		// Places button, pausing main before the map starts.
		ActivityController<main> mc = Older.open(main.class, Older.tap(widget, R.id.widgetservice_settingspnl));
		click(mc.get()._placesbtn.getObject());
		mc.pause();
		displaymap d = start(displaymap.class, nextActivity());
		runStartedServices();
		return d;
	}

	@Test
	public void placesAreAddedNamedUsedByTheFilterAndDeleted() throws Exception {
		displaymap d = placesManager(widget);
		assertEquals("Add New Location", d._spinner1.getSelectedItem());
		// In manager mode the page is told to draw an area.
		assertTrue(page(d).contains("var showArea = true;"));
		click(d._savelocbtn.getObject());
		// These three calls imitate the page reporting the new place's centre and then its
		// north-east and south-west corners; the corners make the box the filter uses.
		fromPage(d, "update_place_pos", "41.5", "-81.75", "14");
		fromPage(d, "update_place_northeast", "41.6", "-81.6");
		fromPage(d, "update_place_southwest", "41.4", "-81.9");
		assertEquals("New place saved.", ShadowToast.getTextOfLatestToast());
		d._result.setText("Lake Erie");
		// Naming the place with OK adds it after the Add New Location item and stores it as the
		// first place, under PLACE0 and LATPLACE0.
		click(d._okbtn.getObject());
		assertEquals(2, d._spinner1.getSize());
		assertEquals("Lake Erie", adaptdb._getsetting(null, "PLACE0"));
		assertEquals("41.5", adaptdb._getsetting(null, "LATPLACE0"));
		click(Older.withText(d.getWindow().getDecorView(), "Close"));
		assertTrue(d.isFinishing());
		// This Carp lies outside the saved box (latitude 41.4 to 41.6, longitude -81.9 to -81.6),
		// while the Bass at 41.5, -81.75 is inside it, so filtering by the place gives a count of
		// 1.
		Older.addCatch("FISH", "Carp", "LATITUDE", "35.0", "LONGITUDE", "-90.0", "DT", "2026-05-03 10:00:00");
		ActivityController<filtermodule> fc = Older.open(filtermodule.class, Older.tap(widget, R.id.widgetservice_filterpnl1));
		assertEquals("Lake Erie", fc.get()._placesp.GetItem(1));
		fc.get()._placesp.getObject().setSelection(1);
		idle(50);
		fc.pause();
		// Pausing the filter screen and then running the started service updates the widget's
		// count.
		runStartedServices();
		assertEquals("1", ((TextView) widget.findViewById(R.id.widgetservice_fishcount)).getText().toString());
		d = placesManager(widget);
		d._spinner1.getObject().setSelection(1);
		idle(50);
		answer("Yes");
		click(d._deletebtn.getObject());
		assertEquals(1, d._spinner1.getSize());
		// Deleting the only place empties its name setting and leaves just the Add New Location
		// item.
		assertEquals("", adaptdb._getsetting(null, "PLACE0"));
	}

	@Test
	public void aSecondNewPlaceInOneVisitShowsItsNamePanel() throws Exception {
		displaymap d = placesManager(widget);
		click(d._savelocbtn.getObject());
		d._result.setText("Lake Erie");
		click(d._okbtn.getObject());
		click(d._savelocbtn.getObject());
		android.view.ViewGroup parent = (android.view.ViewGroup) d._placepnl.getObject().getParent();
		// The name panel must be the parent's last child, drawn above the others, on the second
		// new place as well as the first.
		assertSame(d._placepnl.getObject(), parent.getChildAt(parent.getChildCount() - 1));
	}

	@Test
	public void deletingTheFirstOfTwoPlacesKeepsTheOtherItsBoxAndItsFilter() throws Exception {
		// Both of these catches lie inside the Grand River box (latitude 42.0 to 42.2, longitude
		// -81.0 to -80.8), while the setup's Bass lies inside the Lake Erie box.
		Older.addCatch("FISH", "Carp", "LATITUDE", "42.1", "LONGITUDE", "-80.9", "DT", "2026-05-03 10:00:00");
		Older.addCatch("FISH", "Pike", "LATITUDE", "42.15", "LONGITUDE", "-80.85", "DT", "2026-05-04 10:00:00");
		displaymap d = placesManager(widget);
		String[][] places = { { "Lake Erie", "41.6", "-81.6", "41.4", "-81.9" }, { "Grand River", "42.2", "-80.8", "42.0", "-81.0" } };
		for (String[] p : places) {
			click(d._savelocbtn.getObject());
			fromPage(d, "update_place_pos", p[1], p[2], "14");
			fromPage(d, "update_place_northeast", p[1], p[2]);
			fromPage(d, "update_place_southwest", p[3], p[4]);
			d._result.setText(p[0]);
			click(d._okbtn.getObject());
		}
		ActivityController<filtermodule> fc = Older.open(filtermodule.class, Older.tap(widget, R.id.widgetservice_filterpnl1));
		// Index 2 is the second saved place, Grand River.
		fc.get()._placesp.getObject().setSelection(2);
		idle(50);
		fc.pause();
		d = placesManager(widget);
		d._spinner1.getObject().setSelection(1);
		idle(50);
		answer("Yes");
		// Deleting Lake Erie at index 1 must move Grand River to index 1 with its box, and the
		// stored filter must still point at it.
		click(d._deletebtn.getObject());
		d = placesManager(widget);
		assertEquals("Grand River", d._spinner1.GetItem(1));
		filtermodule f = start(filtermodule.class, Older.tap(widget, R.id.widgetservice_filterpnl1));
		assertEquals("Grand River", f._placesp.getSelectedItem());
		// Only the two catches inside the Grand River box are counted.
		assertEquals("2", ((TextView) widget.findViewById(R.id.widgetservice_fishcount)).getText().toString());
	}

	@Test
	public void theDistanceBetweenTwoCatchesFollowsTheirLatitudesAndLongitudes() throws Exception {
		// The arguments are two latitudes then two longitudes; one degree of latitude is about
		// 69.1 miles, and one degree of longitude at 41.5 degrees is about 69.1 × cos 41.5° ≈
		// 51.7, each within 0.5.
		assertEquals(69.1, adaptdb._calc_distance(widgetservice.processBA, 41.5f, 42.5f, -81.75f, -81.75f), 0.5);
		assertEquals(51.7, adaptdb._calc_distance(widgetservice.processBA, 41.5f, 41.5f, -81.75f, -80.75f), 0.5);
	}
}
