/*
 * Drives the app's map screen in four roles: catch map, single-catch view, location picker and
 * places manager. Each test starts from a fresh process and seeds catches through Beta.addCatch
 * and places through adaptdb settings. It then starts main or sets module globals as the calling
 * screen would, and starts displaymap from the next started intent. The page is checked as the
 * HTML last loaded into the web view. The page's callbacks are made by calling subs through the
 * bridge, and idle lets posted events run before the assertions.
 */
package raldadex.fishwidgetbeta;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.objects.SpinnerWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras.JavascriptBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DisplayMapTest {
	@Before
	public void setUp() throws Exception {
		Beta.freshProcess();
	}

	/** Three catches at Lake A, one at Lake B, one without a location. */
	private static void catches() {
		// With places(), Lake A's box (latitude 41.45 to 41.55, longitude -86.15 to -86.05) holds
		// the first three catches, Lake B's box holds the fourth, and the fifth has no location.
		Beta.addCatch("FISH", "Bass", "LATITUDE", "41.50", "LONGITUDE", "-86.10");
		Beta.addCatch("FISH", "Bass", "LATITUDE", "41.51", "LONGITUDE", "-86.11");
		Beta.addCatch("FISH", "Pike", "LATITUDE", "41.49", "LONGITUDE", "-86.09");
		Beta.addCatch("FISH", "Perch", "LATITUDE", "42.00", "LONGITUDE", "-87.00");
		Beta.addCatch("FISH", "Perch");
	}

	/** Saves the places Lake A and Lake B as the places manager does, each with its corners. */
	private static void places() throws Exception {
		String[][] p = { { "Lake A", "41.5", "-86.1" }, { "Lake B", "42", "-87" } };
		for (int s = 0; s < p.length; s++) {
			// Each place is stored under its index s, with corners 0.05 degrees either side of its
			// center.
			double lat = Double.parseDouble(p[s][1]), lon = Double.parseDouble(p[s][2]);
			adaptdb._setsetting(null, "PLACE" + s, p[s][0]);
			adaptdb._setsetting(null, "LATPLACE" + s, p[s][1]);
			adaptdb._setsetting(null, "LONPLACE" + s, p[s][2]);
			adaptdb._setsetting(null, "ZOOMPLACE" + s, "14");
			// The corner strings are whatever Java prints for the double sum, so later checks
			// rebuild them with the same expression.
			adaptdb._setsetting(null, "LATPLACESW" + s, "" + (lat - 0.05));
			adaptdb._setsetting(null, "LATPLACENE" + s, "" + (lat + 0.05));
			adaptdb._setsetting(null, "LONPLACESW" + s, "" + (lon - 0.05));
			adaptdb._setsetting(null, "LONPLACENE" + s, "" + (lon + 0.05));
		}
	}

	/** Starts the map as Android would after the code started it, and the service it starts. */
	private static displaymap startMap() throws Exception {
		displaymap d = start(displaymap.class, nextActivity());
		runStartedServices();
		return d;
	}

	private static String page(displaymap d) {
		// The data from the last loadDataWithBaseURL call is the full page HTML.
		return shadowOf(d._mapwebview.getObject()).getLastLoadDataWithBaseURL().data;
	}

	/** What the page reaches as B4A. */
	private static JavascriptBridge b4a(displaymap d) {
		return (JavascriptBridge) shadowOf(d._mapwebview.getObject()).getJavascriptInterface("B4A");
	}

	private static List<String> items(SpinnerWrapper s) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < s.getSize(); i++)
			out.add(s.GetItem(i));
		return out;
	}

	private static void pick(SpinnerWrapper s, int i) {
		// Idling after setSelection lets the item-selected event run.
		s.getObject().setSelection(i);
		idle(50);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Depth-first search for the first button showing exactly this text; returns null if there is
	 * none.
	 */
	private static Button button(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(text))
			return (Button) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), text);
			if (b != null)
				return b;
		}
		return null;
	}

	@Test
	public void catchMapShowsTheLocatedCatchesOfThePlaceChosenAndCloseKeepsTheUsersPlace() throws Exception {
		catches();
		main m = start(main.class);
		places();
		// The test expects "1" to select the second spinner item, "Lake A (3 fish)".
		statemanager._setsetting(null, "PLACE", "1");
		statemanager._savesettings(null);
		click(m._mapitpnl.getObject());
		displaymap d = startMap();
		assertEquals("Display Catches on Map", d.getTitle());
		// Lake B has one catch only, so it is not offered.
		assertEquals(Arrays.asList("All Places (5 fish)", "Lake A (3 fish)"), items(d._spinner1));
		// The label counts all five catches, but the All Places page holds only the four that have
		// a location.
		assertEquals("Lake A (3 fish)", d._spinner1.getSelectedItem());
		// Coordinates keep their stored text, such as "-86.10" with its trailing zero.
		assertTrue(page(d), page(d).contains("\"count\": 3, \"coords\": [{ \"longitude\": -86.10, \"latitude\": 41.50},"));
		pick(d._spinner1, 0);
		assertTrue(page(d).contains("\"count\": 4,"));
		assertTrue(page(d).contains("\"longitude\": -87.00, \"latitude\": 42.00}]}"));
		click(button(d.getWindow().getDecorView(), "Close"));
		assertTrue(d.isFinishing());
		// Closing the map must leave the user's PLACE setting unchanged.
		assertEquals("1", statemanager._getsetting(null, "PLACE"));
	}

	@Test
	public void catchMapWantsTwoLocatedCatches() throws Exception {
		Beta.addCatch("FISH", "Bass", "LATITUDE", "41.50", "LONGITUDE", "-86.10");
		Beta.addCatch("FISH", "Perch");
		// As Android restores the map in a new process: the database is closed, the widget service opens it.
		start(displaymap.class);
		assertNull(ShadowToast.getLatestToast());
		runStartedServices();
		// The toast appears only once the started service has run.
		assertEquals("This feature requires at least 2 fish with GPS locations.", toast());
	}

	@Test
	public void oneCatchShowsItsMarkerAndSavesTheMovedMarker() throws Exception {
		// An empty thumbnail file is enough; the page only refers to its path.
		File thumbs = new File(Beta.dir(), "thumbnails");
		thumbs.mkdirs();
		new File(thumbs, "p1.jpg").createNewFile();
		long id = Beta.addCatch("FISH", "Bass", "EVENTTYPE", "Caught", "LENGTHEXACTIN", "14", "WEIGHTEXACTLB", "2.5",
				"SIZE", "0", "WEIGHT", "0", "LATITUDE", "41.5", "LONGITUDE", "-86.25", "FILE1", "p1.jpg");
		long none = Beta.addCatch("FISH", "Perch", "SIZE", "0", "WEIGHT", "0");
		start(main.class);
		// As the live-well list's "map it" does.
		home._viewingsingle = true;
		home._id = id;
		// Together with the two globals above, this filter picks the single catch to show.
		adaptdb._dbfilter.FilterMap.Put("ID", id);
		displaymap d = start(displaymap.class);
		runStartedServices();
		assertEquals("View/Change Location", d.getTitle());
		assertTrue(page(d).contains("new google.maps.LatLng(41.5, -86.25)"));
		assertTrue(page(d).contains("Caught: Bass - 14 in<BR>Weight: 2.5 lb<BR>Date: 2026-06-01 08:00:00<BR><CENTER><img src='file://"
				+ new File(thumbs, "p1.jpg") + "'></CENTER>"));
		// The page reports the dragged marker's position as text, and the save runs once the
		// posted event is idled.
		b4a(d).CallSub("update_pos", true, "41.52", "-86.13");
		idle(50);
		assertEquals("New location saved.", toast());
		assertEquals("41.52", adaptdb._get_record(null, "ID", "" + id).Get("LATITUDE"));
		assertEquals("-86.13", adaptdb._get_record(null, "ID", "" + id).Get("LONGITUDE"));

		home._id = none;
		// The answer is queued before the dialog appears.
		answer("OK");
		d = start(displaymap.class);
		assertEquals("No location set. Choose Edit and set location.", dialog());
		assertTrue(d.isFinishing());
	}

	@Test
	public void locationPickerStartsAtTheRecordedFixOrAPlaceAndHandsThePickToTheForm() throws Exception {
		catches();
		start(main.class);
		places();
		// As the add-a-catch form's "set location" does with a recorded fix.
		takepicture._settinglocation = true;
		// 40.25 and -85.5 are exact in float, so they print unchanged in the page.
		takepicture._gplat = 40.25f;
		takepicture._gplon = -85.5f;
		displaymap d = start(displaymap.class);
		runStartedServices();
		assertEquals("Drag Marker to Desired Location", d.getTitle());
		assertEquals(Arrays.asList("Recorded Location", "Lake A", "Lake B"), items(d._spinner1));
		assertTrue(page(d).contains("new google.maps.LatLng(40.25, -85.5)"));
		// Index 2 is Lake B, after "Recorded Location" and Lake A.
		pick(d._spinner1, 2);
		assertTrue(page(d).contains("new google.maps.LatLng(42, -87)"));
		assertTrue(page(d).contains("zoom: known ? 14 : 2"));
		b4a(d).CallSub("update_pos", true, "42.01", "-87.02");
		idle(50);
		// The pick lands in takepicture's globals as floats; no stored catch is changed.
		assertEquals(42.01f, takepicture._gplat, 0);
		assertEquals(-87.02f, takepicture._gplon, 0);
		click(d._close.getObject());
		assertTrue(d.isFinishing());
	}

	/** Opens the live well from main's tile and taps Map it on its first catch. */
	private static ActivityController<home> mapIt() {
		click(start(main.class)._livewellpnl.getObject());
		// Builds home from the intent main started; 200 ms of idling lets its list fill before the
		// first row is clicked.
		ActivityController<home> hc = Robolectric.buildActivity(home.class, nextActivity()).setup();
		idle(200);
		click(hc.get()._fishdata[0].ClickPnl.getObject());
		click(hc.get()._mapit.getObject());
		return hc;
	}

	@Test
	public void closingTheMapOfOneCatchKeepsThePlaceFilter() throws Exception {
		Beta.addCatch("FISH", "Bass", "LATITUDE", "42.01", "LONGITUDE", "-87.01");
		start(main.class);
		places();
		statemanager._setsetting(null, "PLACE", "2");
		mapIt();
		click(startMap()._close.getObject());
		// Closing the single-catch map must leave PLACE at "2".
		assertEquals("2", statemanager._getsetting(null, "PLACE"));
	}

	@Test
	public void locationPickerOfANewCatchAfterMapItMovesNoStoredCatch() throws Exception {
		long id = Beta.addCatch("FISH", "Bass", "LATITUDE", "41.5", "LONGITUDE", "-86.25");
		ActivityController<home> hc = mapIt();
		// Discards the map intent that Map it started, then pauses and resumes home as when
		// returning to it.
		nextActivity();
		hc.pause().resume();
		click(Form.open()._setlocationbtn.getObject());
		b4a(startMap()).CallSub("update_pos", true, "40.125", "-86.5");
		idle(50);
		assertEquals(40.125f, takepicture._gplat, 0);
		// The pick must not move the catch that was mapped before.
		assertEquals("41.5", Form.row(id).get("LATITUDE"));
	}

	@Test
	public void placesManagerAddsMovesAndDeletesPlaces() throws Exception {
		catches();
		main m = start(main.class);
		places();
		// The Places tile is the panel after the Weather tile in the layout.
		ViewGroup tiles = (ViewGroup) m._weatherpnl.getObject().getParent();
		click(tiles.getChildAt(tiles.indexOfChild(m._weatherpnl.getObject()) + 1));
		displaymap d = startMap();
		assertEquals(Arrays.asList("Add New Location", "Lake A", "Lake B"), items(d._spinner1));
		// "Add New Location" is selected, so the page has an empty place and Save stays hidden
		// until the marker moves.
		assertTrue(page(d).contains("var place = \"\";"));
		assertEquals(View.GONE, d._savelocbtn.getObject().getVisibility());

		// A new place: the page reports a moved marker, Save asks the page for the place, then its name.
		b4a(d).CallSub("enable_save", true);
		idle(50);
		click(d._savelocbtn.getObject());
		// Save asks the page for the place; the page answers with the three callbacks below.
		assertEquals("javascript:saveAddress();", shadowOf(d._mapwebview.getObject()).getLastLoadedUrl());
		b4a(d).CallSub("update_place_pos", true, "43.1", "-88.2", "13");
		b4a(d).CallSub("update_place_northeast", true, "43.2", "-88.1");
		b4a(d).CallSub("update_place_southwest", true, "43.0", "-88.3");
		idle(50);
		ViewGroup screen = (ViewGroup) d._placepnl.getObject().getParent();
		// The name panel must be on top, as the last child; after a name is saved it is back at
		// index 0.
		assertSame(d._placepnl.getObject(), screen.getChildAt(screen.getChildCount() - 1));
		answer("OK");
		click(d._okbtn.getObject());
		assertEquals("Please type the name for the place.", dialog());
		d._result.setText("Mill's Pond");
		click(d._okbtn.getObject());
		assertEquals("New place saved.", toast());
		assertSame(d._placepnl.getObject(), screen.getChildAt(0));
		// "Mill's Pond" is stored as "Mills Pond" at index 2, after Lake A at 0 and Lake B at 1.
		assertEquals(Arrays.asList("Add New Location", "Lake A", "Lake B", "Mills Pond"), items(d._spinner1));
		String[] saved = { "PLACE2", "Mills Pond", "LATPLACE2", "43.1", "LONPLACE2", "-88.2", "ZOOMPLACE2", "13",
				"LATPLACENE2", "43.2", "LONPLACENE2", "-88.1", "LATPLACESW2", "43.0", "LONPLACESW2", "-88.3" };
		for (int i = 0; i < saved.length; i += 2)
			assertEquals(saved[i], saved[i + 1], adaptdb._getsetting(null, saved[i]));

		// Moving Lake B: its page, then the new position on Save.
		pick(d._spinner1, 2);
		assertTrue(page(d).contains("var place = \"Lake B\";"));
		// Picking a stored place loads this call after its page.
		assertEquals("javascript:hideDiv( 'top' );", shadowOf(d._mapwebview.getObject()).getLastLoadedUrl());
		b4a(d).CallSub("update_place_pos", true, "42.1", "-87.1", "12");
		idle(50);
		// For a stored place, a position report saves at once under its index.
		assertEquals("42.1", adaptdb._getsetting(null, "LATPLACE1"));
		assertEquals("Lake B", adaptdb._getsetting(null, "PLACE1"));

		// Deleting Mills Pond after the question.
		pick(d._spinner1, 3);
		answer("Yes");
		click(d._deletebtn.getObject());
		assertEquals("Delete Mills Pond?", dialog());
		// The deleted place's name setting is emptied.
		assertEquals("", adaptdb._getsetting(null, "PLACE2"));
		assertEquals(Arrays.asList("Add New Location", "Lake A", "Lake B"), items(d._spinner1));
	}

	@Test
	public void deletingAPlaceMovesTheLaterOnesDownAndTheFilterKeepsItsPlace() throws Exception {
		main m = start(main.class);
		places();
		statemanager._setsetting(null, "PLACE", "2");
		ViewGroup tiles = (ViewGroup) m._weatherpnl.getObject().getParent();
		click(tiles.getChildAt(tiles.indexOfChild(m._weatherpnl.getObject()) + 1));
		displaymap d = startMap();
		pick(d._spinner1, 1);
		answer("Yes");
		click(d._deletebtn.getObject());
		assertEquals(Arrays.asList("Lake B"), misc._get_places(null).getObject());
		assertEquals("-87", adaptdb._getsetting(null, "LONPLACE0"));
		assertEquals("" + (42 + 0.05), adaptdb._getsetting(null, "LATPLACENE0"));
		// The filter's PLACE setting drops from "2" to "1", so it still points at Lake B.
		assertEquals("1", statemanager._getsetting(null, "PLACE"));
	}

	@Test
	public void aSecondNewPlaceInOneVisitGetsItsNamePanel() throws Exception {
		main m = start(main.class);
		ViewGroup tiles = (ViewGroup) m._weatherpnl.getObject().getParent();
		click(tiles.getChildAt(tiles.indexOfChild(m._weatherpnl.getObject()) + 1));
		displaymap d = startMap();
		ViewGroup screen = (ViewGroup) d._activity.getObject();
		// Both names are saved in one visit; the second save must bring the name panel back on
		// top. "Creek" lands at index 1, after "Pond".
		for (String name : new String[] { "Pond", "Creek" }) {
			b4a(d).CallSub("update_place_pos", true, "43.1", "-88.2", "13");
			idle(50);
			click(d._savelocbtn.getObject());
			assertSame(d._placepnl.getObject(), screen.getChildAt(screen.getChildCount() - 1));
			d._result.setText(name);
			click(d._okbtn.getObject());
		}
		assertEquals("Creek", adaptdb._getsetting(null, "PLACE1"));
	}

	@Test
	public void thePlaceListsItemTextIsReadable() throws Exception {
		catches();
		click(start(main.class)._mapitpnl.getObject());
		android.widget.Spinner s = startMap()._spinner1.getObject();
		double text = Color.luminance(((TextView) s.getSelectedView()).getCurrentTextColor());
		double back = Color.luminance(((ColorDrawable) s.getBackground()).getColor());
		// The contrast ratio is the lighter luminance plus 0.05 over the darker plus 0.05, and it
		// must reach 4.5; white on black, for example, gives 1.05 / 0.05 = 21.
		assertTrue(text + " on " + back, (Math.max(text, back) + 0.05) / (Math.min(text, back) + 0.05) >= 4.5);
	}
}
