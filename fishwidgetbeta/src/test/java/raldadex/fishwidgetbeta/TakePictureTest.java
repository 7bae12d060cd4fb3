/*
 * Tests takepicture, the add-a-fish form, from opening to saving and editing. Form helpers open
 * the form, set GPS and network state, deliver location fixes and read stored rows; Beta.addCatch
 * seeds catches, and setting stores a value only after main has started. Dialogs are answered by
 * queueing the reply before the click that opens them, through answer or answerPicker. Pictures
 * come from the in-app camera, the system camera through the media provider registered in one
 * test, or the gallery through choose. Location is set on displaymap or on the form's own location
 * tab, with a local HTTP server from WeatherStandIn.start answering weather requests.
 */
package raldadex.fishwidgetbeta;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

import com.sun.net.httpserver.HttpServer;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;

import weatherstandin.WeatherStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TakePictureTest {
	@Before
	public void setUp() throws Exception {
		Beta.freshProcess();
	}

	@Test
	public void formOpensFromMainWithTabsTodayAndTheListsFilled() throws Exception {
		// Pike is the newer catch, so the form suggests it as the fish; Zander's technique must
		// still join the technique choices.
		Beta.addCatch("FISH", "Zander", "TECHNIQUE", "Drop shot", "DT", "2026-05-01 10:00:00");
		Beta.addCatch("FISH", "Pike", "DT", "2026-05-02 10:00:00");
		takepicture tp = Form.open();
		assertEquals(Arrays.asList("Details", "Weather", "Location"),
				texts(tp._tabhost1.getObject().findViewById(android.R.id.tabs)));
		// A new form starts dated today, with the time as HH:mm:ss.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), tp._datebtn.getText());
		assertEquals(weathercode._moonphase(null), tp._moonphase.getSelectedItem());
		assertEquals("Pike", tp._fish.getText());
		assertTrue(widgetservice._fishlist.getObject().contains("Zander"));
		assertTrue(tp._techniquechoice.IndexOf("Drop shot") > 0);
		assertTrue(tp._timebtn.getText().matches("\\d\\d:\\d\\d:\\d\\d"));
		// With a fish filter saved, the filtered fish is suggested instead of the newest catch.
		setting("FISHFILTER", "Zander");
		assertEquals("Zander", Form.open()._fish.getText());
	}

	/** Stores a setting as main's Settings tab does (main's start loads the settings first). */
	static void setting(String key, String value) throws Exception {
		start(main.class);
		statemanager._setsetting(null, key, value);
		// _savesettings makes the value outlast Beta.freshProcess, as StatemanagerTest shows.
		statemanager._savesettings(null);
	}

	private static String dialogMessage() {
		// The most recent AlertDialog's message, read after the test's queued answer has dealt
		// with it.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void techniquesSetUpInMainAreOfferedOnceByTheFormFromTheWidget() throws Exception {
		main m = start(main.class);
		// Jig is already a built-in technique, so adding it again must not list it twice; the form
		// ends up with 14 choices.
		MainTest.showTab(m, "Settings");
		click(m._techniquebtn.getObject());
		for (String t : new String[] { "Texas rig", "Jig" }) {
			m._item.getObject().setText(t);
			click(m._addbtn.getObject());
		}
		// The form is then reached the widget's way in a fresh process, so the added techniques
		// have to come from storage rather than from main's run.
		Beta.freshProcess();
		click(placeWidget(widgetservice.widgetservice_BR.class).findViewById(R.id.widgetservice_addfishpnl));
		// The widget click starts a service, and only after the service runs is the form's intent
		// there to take.
		runStartedServices();
		takepicture tp = Form.open(nextActivity());
		assertTrue(tp._techniquechoice.IndexOf("Texas rig") > 0);
		assertEquals(14, tp._techniquechoice.getSize());
	}

	@Test
	public void trialRemindsAtFourAndSixAndAsksToUnlockPastSeven() throws Exception {
		// Four catches give the reminder "4 more", six give "2 more" and eight refuse, so the
		// trial allows eight catches.
		for (int i = 0; i < 4; i++)
			Beta.addCatch("FISH", "Bass");
		// Answering No to the reminder keeps the form open.
		takepicture tp = Form.open("No");
		assertEquals("You can add 4 more fish in this trial. Purchase unlocker now?", dialogMessage());
		assertFalse(tp.isFinishing());
		Beta.addCatch("FISH", "Bass");
		Beta.addCatch("FISH", "Bass");
		// Yes opens the unlocker's store page and closes the form.
		tp = Form.open("Yes");
		assertEquals("You can add 2 more fish in this trial. Purchase unlocker now?", dialogMessage());
		assertEquals("market://details?id=raldadex.fishwidgetunlockbeta", nextActivity().getDataString());
		assertTrue(tp.isFinishing());
		Beta.addCatch("FISH", "Bass");
		Beta.addCatch("FISH", "Bass");
		// Past the limit the form closes whichever answer is given; No starts no other activity.
		tp = Form.open("No");
		assertEquals("You must unlock the this app to add more than 8 fish. Activate now?", dialogMessage());
		assertTrue(tp.isFinishing());
		assertNull(nextActivity());
		tp = Form.open("Yes");
		assertEquals("market://details?id=raldadex.fishwidgetunlockbeta", nextActivity().getDataString());
		assertTrue(tp.isFinishing());
		assertFalse(new File(Beta.dir(), "R083.FWG").exists());
	}

	@Test
	public void saveAsksWithoutAFixThenStoresEveryFieldAndCountsIt() throws Exception {
		// GPS is on but no fix has arrived, so saving first asks whether to save without a
		// location.
		Form.gps(true);
		View widget = placeWidget(widgetservice.widgetservice_BR.class);
		takepicture tp = Form.open();
		tp._fish.getObject().setText("Walleye");
		// Spinner fields are saved as their index in text: size index 3 as "3", wind direction
		// index 2 as "2".
		tp._sizechoice.getObject().setSelection(3);
		tp._wwinddirtext.getObject().setSelection(2);
		idle(50);
		tp._notes.getObject().setText("Near the dam");
		tp._wtempeng.getObject().setText("61");
		// Answering Wait keeps the form open and writes nothing.
		answer("Wait");
		click(tp._addbtn.getObject());
		assertEquals("GPS location not yet acquired.  Save without location?", dialogMessage());
		assertEquals(0, Form.count());
		answer("Yes");
		click(tp._addbtn.getObject());
		Map<String, String> row = Form.row(0);
		// The row holds every column in Beta.COLUMNS plus two more.
		assertEquals(Beta.COLUMNS.split(",").length + 2, row.size());
		assertEquals("Walleye", row.get("FISH"));
		// The event type defaults to Catch and the star to empty; DT joins the date and time
		// buttons' text with a space.
		assertEquals("Catch", row.get("EVENTTYPE"));
		assertEquals("3", row.get("SIZE"));
		assertEquals("2", row.get("WINDIRTEXT"));
		assertEquals("Near the dam", row.get("NOTES"));
		assertEquals("61", row.get("TEMPENG"));
		assertEquals("", row.get("LATITUDE"));
		assertEquals("", row.get("STARRED"));
		assertEquals(tp._datebtn.getText() + " " + tp._timebtn.getText(), row.get("DT"));
		// Saving also refreshes the widget's count.
		assertEquals("1", ((TextView) widget.findViewById(R.id.widgetservice_fishcount)).getText().toString());
		assertTrue(tp.isFinishing());
	}

	@Test
	public void cancelLeavesWithoutARow() throws Exception {
		takepicture tp = Form.open();
		tp._fish.getObject().setText("Walleye");
		click(tp._cancelbtn.getObject());
		assertTrue(tp.isFinishing());
		assertEquals(0, Form.count());
	}

	/**
	 * Writes the same 60x40 JPEG into Beta.dir() and into its thumbnails folder, as a stored
	 * picture has both.
	 */
	private static void thumbnail(String name) throws Exception {
		File d = new File(Beta.dir(), "thumbnails");
		d.mkdirs();
		for (File f : new File[] { new File(Beta.dir(), name), new File(d, name) }) {
			FileOutputStream out = new FileOutputStream(f);
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		}
	}

	/** Opens the form for the catch as the live-well list's Edit does. */
	private static takepicture edit(long id) {
		start(main.class);
		// These static fields must be set before the form opens; _id is the row id Beta.addCatch
		// returned.
		home._editing = true;
		home._id = id;
		takepicture._startingfromwell = true;
		return Form.open(new Intent(RuntimeEnvironment.getApplication(), takepicture.class));
	}

	@Test
	public void editFillsTheFormFromTheRowAndSaveUpdatesIt() throws Exception {
		thumbnail("p1.jpg");
		// Spinner fields are stored as index strings (SIZE "4" selects index 4), while EVENTTYPE
		// and TECHNIQUE are item texts matched by name.
		long id = Beta.addCatch("FISH", "Bass", "EVENTTYPE", "Strike", "SIZE", "4", "WEIGHT", "2", "TECHNIQUE", "Drop shot",
				"METHOD", "2", "NOTES", "Big one", "WEATHERCOND", "5", "TEMPENG", "70", "DT", "2026-05-03 07:30:00", "FILE1",
				"p1.jpg", "DIR1", Beta.dir() + "/");
		takepicture tp = edit(id);
		assertEquals("Bass", tp._fish.getText());
		assertEquals("Strike", tp._typechoice.getSelectedItem());
		assertEquals(4, tp._sizechoice.getSelectedIndex());
		assertEquals(2, tp._weightchoice.getSelectedIndex());
		assertEquals("Drop shot", tp._techniquechoice.getSelectedItem());
		assertEquals(2, tp._methodchoice.getSelectedIndex());
		assertEquals(5, tp._wweathercond.getSelectedIndex());
		assertEquals("70", tp._wtempeng.getText());
		assertEquals("2026-05-03", tp._datebtn.getText());
		assertEquals("07:30:00", tp._timebtn.getText());
		assertEquals("p1.jpg", tp._file1.getText());
		// The stored picture shows as the first camera panel's background, and the GPS option is
		// hidden while editing.
		assertNotNull(tp._pnlcamera1.getObject().getBackground());
		assertEquals(View.GONE, tp._savegps.getObject().getVisibility());
		tp._notes.getObject().setText("Bigger one");
		click(tp._addbtn.getObject());
		assertTrue(tp.isFinishing());
		// Saving an edit updates the same row: the count stays 1 and the fields left alone keep
		// their values.
		assertEquals(1, Form.count());
		Map<String, String> row = Form.row(id);
		assertEquals("Bigger one", row.get("NOTES"));
		assertEquals("Drop shot", row.get("TECHNIQUE"));
		assertEquals("2026-05-03 07:30:00", row.get("DT"));
		assertEquals("p1.jpg", row.get("FILE1"));
	}

	@Test
	public void editKeepsTheStar() throws Exception {
		long id = Beta.addCatch("FISH", "Bass", "STARRED", "True");
		takepicture tp = edit(id);
		// Changing one spinner and saving must leave STARRED at "True".
		tp._methodchoice.getObject().setSelection(2);
		idle(50);
		click(tp._addbtn.getObject());
		assertEquals("2", Form.row(id).get("METHOD"));
		assertEquals("True", Form.row(id).get("STARRED"));
	}

	@Test
	public void loadLastEntryFillsTheFieldsFromTheNewestCatch() throws Exception {
		// The Bass catch is newer, so Load Last Entry copies its fields; its stored spinner values
		// 2, 3, 1, 4 and 5 come back as the selected indices.
		Beta.addCatch("FISH", "Perch", "DT", "2026-05-01 10:00:00");
		Beta.addCatch("FISH", "Bass", "EVENTTYPE", "Strike", "TECHNIQUE", "Jig", "METHOD", "2", "DEPTH", "3", "CLARITY",
				"1", "WATERTEMP", "4", "CURRENT", "5", "DT", "2026-05-03 10:00:00");
		takepicture tp = Form.open();
		// The fish field is cleared first so the copied name can be seen.
		tp._fish.getObject().setText("");
		// The button is found as the last Button among _pnl1's children.
		View last = null;
		for (int i = 0; i < tp._pnl1.getObject().getChildCount(); i++)
			if (tp._pnl1.getObject().getChildAt(i) instanceof Button)
				last = tp._pnl1.getObject().getChildAt(i);
		assertEquals("Load Last Entry", ((Button) last).getText().toString());
		click(last);
		assertEquals("Bass", tp._fish.getText());
		assertEquals("Strike", tp._typechoice.getSelectedItem());
		assertEquals("Jig", tp._techniquechoice.getSelectedItem());
		assertEquals(Arrays.asList(2, 3, 1, 4, 5), Arrays.asList(tp._methodchoice.getSelectedIndex(),
				tp._depthchoice.getSelectedIndex(), tp._claritychoice.getSelectedIndex(),
				tp._watertempchoice.getSelectedIndex(), tp._currentchoice.getSelectedIndex()));
	}

	/**
	 * Selects by item text, then lets the selection listener run.
	 */
	private static void pick(SpinnerWrapper s, String item) {
		s.getObject().setSelection(s.IndexOf(item));
		idle(50);
	}

	/**
	 * Focus goes into the field and then away to notes; that focus change is what makes the
	 * conversion checked after it happen.
	 */
	private static void leave(EditTextWrapper field, takepicture tp) {
		field.getObject().requestFocus();
		tp._notes.getObject().requestFocus();
		idle(50);
	}

	@Test
	public void pickersSetTheirFieldsCustomTechniqueShowsItsRowAndExactValuesConvert() throws Exception {
		takepicture tp = Form.open();
		pick(tp._typechoice, "Strike");
		assertEquals("Strike", tp._eventtype.getText());
		// The size and weight choices copy their index as text into the size and weight fields: 5
		// and 6.
		tp._sizechoice.getObject().setSelection(5);
		tp._weightchoice.getObject().setSelection(6);
		idle(50);
		assertEquals("5", tp._size.getText());
		assertEquals("6", tp._weight.getText());
		// Choosing Custom shows the free-text technique field and moves the method spinner down
		// 60; choosing a listed technique hides it again and restores the position.
		int methodTop = tp._methodchoice.getTop();
		pick(tp._techniquechoice, "Custom");
		assertEquals(View.VISIBLE, tp._technique.getObject().getVisibility());
		assertEquals(methodTop + 60, tp._methodchoice.getTop());
		pick(tp._techniquechoice, "Jig");
		assertEquals("Jig", tp._technique.getText());
		assertEquals(View.GONE, tp._technique.getObject().getVisibility());
		assertEquals(methodTop, tp._methodchoice.getTop());
		tp._lengthexactin.getObject().setText("10");
		leave(tp._lengthexactin, tp);
		// 10 in times 2.54 gives 25.4 cm, and 3 lb times about 0.4536 gives 1.3608, shown as 1.36
		// kg.
		assertEquals("25.4", tp._lengthexactcm.getText());
		tp._weightexactlb.getObject().setText("3");
		leave(tp._weightexactlb, tp);
		assertEquals("1.36", tp._weightexactkg.getText());
	}

	@Test
	public void metricMeasureShowsMetricUnitsAndLists() throws Exception {
		setting("measure", "Metric");
		takepicture tp = Form.open();
		assertEquals(View.VISIBLE, tp._lengthexactcm.getObject().getVisibility());
		assertEquals(View.GONE, tp._lengthexactin.getObject().getVisibility());
		assertEquals("cm", tp._lengthunitlbl.getText());
		assertEquals("kg", tp._wtunitlbl.getText());
		// Under Metric the size list is in centimetres.
		assertEquals("<15 cm", tp._sizechoice.GetItem(1));
		assertEquals(View.VISIBLE, tp._wtemp.getObject().getVisibility());
		assertEquals(View.GONE, tp._wtempeng.getObject().getVisibility());
		tp._lengthexactcm.getObject().setText("50");
		leave(tp._lengthexactcm, tp);
		// 50 cm divided by 2.54 gives 19.685, shown as 19.69 in.
		assertEquals("19.69", tp._lengthexactin.getText());
	}

	/** Before the click that opens a date or time dialog: sets its picker and presses OK. */
	private static void answerPicker(final int a, final int b, final int c) {
		// Re-posts itself until an AlertDialog is showing. For a date, a, b and c are year, month
		// and day, with the month reduced by one for DatePicker; for a time, a and b are hour and
		// minute and c is unused.
		BA.handler.post(new Runnable() {
			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				if (d == null || !d.isShowing()) {
					BA.handler.post(this);
					return;
				}
				View v = shadowOf(d).getView();
				if (v instanceof DatePicker)
					((DatePicker) v).updateDate(a, b - 1, c);
				else {
					((TimePicker) v).setHour(a);
					((TimePicker) v).setMinute(b);
				}
				d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
		});
	}

	@Test
	public void dateAndTimeButtonsSetTheCatchTimeAndANewDateClearsTheWeather() throws Exception {
		takepicture tp = Form.open();
		tp._wtempeng.getObject().setText("70");
		// Picking a new date clears the weather, as the emptied temperature shows.
		answerPicker(2026, 5, 20);
		click(tp._datebtn.getObject());
		assertEquals("2026-05-20", tp._datebtn.getText());
		assertEquals("", tp._wtempeng.getText());
		answerPicker(6, 45, 0);
		click(tp._timebtn.getObject());
		assertEquals("06:45:00", tp._timebtn.getText());
		click(tp._cancelbtn.getObject());
	}

	@Test
	public void gpsFixFillsTheLocationUntickingClearsItAndStopsGps() throws Exception {
		Form.gps(true);
		takepicture tp = Form.open();
		assertEquals("Add a Fish - Acquiring GPS Location", tp.getTitle().toString());
		// Unticking savegps drops the title back and removes the location listener; ticking it
		// again waits for a fix.
		click(tp._savegps.getObject());
		assertEquals("Add a Fish", tp.getTitle().toString());
		assertTrue(shadowOf(Form.location()).getLocationUpdateListeners().isEmpty());
		click(tp._savegps.getObject());
		Form.fix(41.25, -87.5);
		assertEquals("41.25", tp._lat.getText());
		assertEquals("-87.5", tp._lon.getText());
		assertEquals("Add a Fish - GPS Location Acquired", tp.getTitle().toString());
		assertTrue(shadowOf(Form.location()).getLocationUpdateListeners().isEmpty());
		// Once a fix has been taken the listener is gone, so after the location is cleared a later
		// fix fills nothing.
		click(tp._clearlocationbtn.getObject());
		assertEquals("", tp._lat.getText());
		Form.fix(41.25, -87.5);
		assertEquals("", tp._lat.getText());
	}

	@Test
	public void withGpsOffSaveGpsStartsUntickedAndCannotBeTicked() throws Exception {
		Form.gps(false);
		takepicture tp = Form.open();
		assertFalse(tp._savegps.getChecked());
		// With GPS off, ticking savegps shows the enable message and leaves the box unticked, and
		// saving still works without a location.
		answer("OK");
		click(tp._savegps.getObject());
		assertEquals("GPS is not enabled on your device.  Please enable to get GPS coordinates.", dialogMessage());
		assertFalse(tp._savegps.getChecked());
		tp._fish.getObject().setText("Carp");
		click(tp._addbtn.getObject());
		assertEquals("Carp", Form.row(0).get("FISH"));
	}

	@Test
	public void inAppCameraSavesThePictureItsCopyThumbnailAndExif() throws Exception {
		// The typed location goes into the picture's EXIF: 41.5 north and 87.25 west give the refs
		// N and W.
		takepicture tp = Form.open();
		tp._lat.getObject().setText("41.5");
		tp._lon.getObject().setText("-87.25");
		// The camera opens as a panel attached to the form and is detached once the picture is
		// taken.
		click(tp._pic.getObject());
		assertNotNull(tp._picpnlholder.getObject().getParent());
		click(tp._takepicturebtn.getObject());
		String fn = tp._file1.getText();
		assertTrue(fn.endsWith(".jpg"));
		assertNull(tp._picpnlholder.getObject().getParent());
		assertTrue(new File(Beta.dir(), "thumbnails/" + fn).exists());
		// A copy also goes under DCIM/fishwidget in the folder above Beta.dir().
		assertTrue(new File(Beta.dir().getParentFile(), "DCIM/fishwidget/" + fn).exists());
		ExifInterface exif = new ExifInterface(new File(Beta.dir(), fn).getPath());
		assertEquals("N", exif.getAttribute("GPSLatitudeRef"));
		assertEquals("W", exif.getAttribute("GPSLongitudeRef"));
		float[] at = new float[2];
		assertTrue(exif.getLatLong(at));
		assertEquals(41.5, at[0], 0.01);
		assertEquals(-87.25, at[1], 0.01);
		// EXIF dates use colons, so the date button's dashes are replaced.
		assertEquals(tp._datebtn.getText().replace("-", ":") + " " + tp._timebtn.getText(),
				exif.getAttribute("DateTimeOriginal"));
		assertEquals("6", exif.getAttribute("Orientation"));
		assertTrue(tp._pnlcamera1.getObject().isEnabled());
	}

	/**
	 * Android hands a file named as a camera app's output to the media store, whose entry for it
	 * the intent then carries: the camera app writes the picture into that file.
	 */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Returns a fixed media URI under EXTRA_STREAM; the system camera test expects that URI as
		 * the capture intent's output.
		 */
		public Bundle call(String authority, String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return b;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void systemCameraAppPictureIsPickedUpOnReturn() throws Exception {
		setting("camapp", "Android System Camera App");
		// Registered under the authority media, so the form's media store calls reach
		// MediaStoreStandIn.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		takepicture tp = Form.open();
		click(tp._pic.getObject());
		Intent i = nextActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", i.getAction());
		assertEquals("content://media/external/images/media/1", String.valueOf(i.getParcelableExtra("output")));
		// The path the camera app should write to is kept in the picfilename setting.
		File shot = new File(statemanager._getsetting(null, "picfilename"));
		// The picture is written while the form is paused, as it would be while the camera app is
		// in front, and resume must pick it up.
		Form.controller.pause();
		jpeg(shot, null);
		Form.controller.resume();
		idle(100);
		assertEquals(shot.getName(), tp._file1.getText());
		assertTrue(new File(Beta.dir(), "thumbnails/" + shot.getName()).exists());
	}

	/** Writes a picture, with the EXIF location and date when given. */
	private static File jpeg(File f, String date) throws Exception {
		// Writes an 80x60 JPEG into f, creating its folder first.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		// The EXIF location is 40 degrees 30 minutes north and 86 degrees 15 minutes west, which
		// read back as 40.5 and -86.25.
		if (date != null) {
			ExifInterface e = new ExifInterface(f.getPath());
			e.setAttribute("GPSLatitude", "40/1,30/1,0/1");
			e.setAttribute("GPSLatitudeRef", "N");
			e.setAttribute("GPSLongitude", "86/1,15/1,0/1");
			e.setAttribute("GPSLongitudeRef", "W");
			e.setAttribute("DateTimeOriginal", date);
			e.saveAttributes();
		}
		return f;
	}

	/**
	 * Chooses the file in the gallery that the form's chooser opened (null: the user cancels); the
	 * answers go to the questions that the form asks on its return.
	 */
	private static void choose(takepicture tp, File f, String... answers) {
		click(tp._choosepic.getObject());
		Intent chooser = shadowOf(tp).getNextStartedActivityForResult().intent;
		assertEquals("Choose image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The result is delivered while the form is paused and the answers are queued before
		// resume, so they meet the questions the form asks when it comes back.
		Form.controller.pause();
		shadowOf(tp).receiveResult(chooser, f == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				f == null ? null : new Intent().setData(Uri.fromFile(f)));
		answer(answers);
		Form.controller.resume();
		idle(100);
	}

	@Test
	public void galleryPictureOffersItsLocationAndDateOnceAndACancelAddsNothing() throws Exception {
		// The photo carries a location and a date in its EXIF.
		File photo = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), "2026:04:30 06:15:00");
		takepicture tp = Form.open();
		String date = tp._datebtn.getText();
		// Yes takes the location and No refuses the date: lat and lon take the EXIF values,
		// savegps is unticked, the date stays unchanged and the picture is copied under
		// DCIM/fishwidget.
		choose(tp, photo, "Yes", "No");
		assertEquals("Set date and time of event as 2026:04:30 06:15:00?", dialogMessage());
		assertEquals(40.5, Double.parseDouble(tp._lat.getText()), 0.001);
		assertEquals(-86.25, Double.parseDouble(tp._lon.getText()), 0.001);
		assertFalse(tp._savegps.getChecked());
		assertEquals(date, tp._datebtn.getText());
		String first = tp._file1.getText();
		assertTrue(new File(Beta.dir().getParentFile(), "DCIM/fishwidget/" + first).exists());
		// A single Yes is queued and the date question is the last one asked; the date and time
		// are applied and the picture fills the second slot.
		choose(tp, photo, "Yes");
		assertEquals("Set date and time of event as 2026:04:30 06:15:00?", dialogMessage());
		assertEquals("2026-04-30", tp._datebtn.getText());
		assertEquals("06:15:00", tp._timebtn.getText());
		assertFalse(tp._file2.getText().equals(""));
		// Cancelling the gallery shows a toast and leaves the third slot empty.
		choose(tp, null);
		assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
		assertEquals("", tp._file3.getText());
	}

	@Test
	public void aPictureIsRemovedOnConfirmAndAFullSetAsksWhichToReplace() throws Exception {
		// Four stored pictures fill every slot, so choosing another first asks which one to
		// replace.
		String[] names = { "a.jpg", "b.jpg", "c.jpg", "d.jpg" };
		for (String n : names)
			thumbnail(n);
		String dir = Beta.dir() + "/";
		final takepicture tp = edit(Beta.addCatch("FISH", "Bass", "SIZE", "0", "WEIGHT", "0", "FILE1", "a.jpg", "FILE2", "b.jpg", "FILE3", "c.jpg",
				"FILE4", "d.jpg", "DIR1", dir, "DIR2", dir, "DIR3", dir, "DIR4", dir));
		// Posted before the click so that, once the choose click shows the replace choice, it
		// picks the third picture.
		BA.handler.post(new Runnable() {
			public void run() {
				tp._picvdi.img[2].getObject().performClick();
			}
		});
		click(tp._choosepic.getObject());
		assertFalse(new File(Beta.dir(), "c.jpg").exists());
		assertFalse(new File(Beta.dir(), "thumbnails/c.jpg").exists());
		// The third picture and its thumbnail are deleted, later slots move up one leaving the
		// last empty, and the gallery then opens for the new picture.
		assertEquals(Arrays.asList("a.jpg", "b.jpg", "d.jpg", ""), Arrays.asList(tp._file1.getText(),
				tp._file2.getText(), tp._file3.getText(), tp._file4.getText()));
		assertNotNull(shadowOf(tp).getNextStartedActivityForResult());
		// Confirming removal from the first camera panel deletes a.jpg and moves the remaining
		// pictures up.
		answer("Yes");
		click(tp._pnlcamera1.getObject());
		assertFalse(new File(Beta.dir(), "a.jpg").exists());
		assertEquals("b.jpg", tp._file1.getText());
		assertEquals("", tp._file3.getText());
	}

	@Test
	public void setLocationOnTheFullMapReturnsThePickedPosition() throws Exception {
		takepicture tp = Form.open();
		tp._lat.getObject().setText("41.5");
		tp._lon.getObject().setText("-87.25");
		// displaymap gets the typed coordinates and centres its marker there; update_pos through
		// the B4A JavaScript bridge moves the marker, and closing the map hands the new position
		// back to the paused form.
		click(tp._setlocationbtn.getObject());
		Intent i = nextActivity();
		Form.controller.pause();
		displaymap map = start(displaymap.class, i);
		assertEquals("Drag Marker to Desired Location", map.getTitle().toString());
		assertTrue(shadowOf(map._mapwebview.getObject()).getLastLoadDataWithBaseURL().data.contains("LatLng(41.5, -87.25)"));
		((WebViewExtras.JavascriptBridge) shadowOf(map._mapwebview.getObject()).getJavascriptInterface("B4A"))
				.CallSub("update_pos", true, "40.125", "-86.5");
		idle(50);
		click(map._close.getObject());
		assertTrue(map.isFinishing());
		Form.controller.resume();
		idle(50);
		// The setting-location flag is clear again once the form resumes.
		assertFalse(takepicture._settinglocation);
		click(((TabWidget) tp._tabhost1.getObject().findViewById(android.R.id.tabs)).getChildTabViewAt(1));
		assertEquals("40.125", tp._lat.getText());
		assertEquals("-86.5", tp._lon.getText());
	}

	@Test
	public void theValuesComeBackWhenTheFormIsRecreated() throws Exception {
		takepicture tp = Form.open();
		tp._fish.getObject().setText("Walleye");
		pick(tp._typechoice, "Strike");
		tp._notes.getObject().setText("Near the dam");
		tp._wtempeng.getObject().setText("65");
		// recreate destroys and rebuilds the activity, so the new instance must be fetched from
		// the controller; text fields and the spinner selection come back.
		Form.controller.recreate();
		idle(200);
		tp = Form.controller.get();
		assertEquals("Walleye", tp._fish.getText());
		assertEquals("Strike", tp._typechoice.getSelectedItem());
		assertEquals("Near the dam", tp._notes.getText());
		assertEquals("65", tp._wtempeng.getText());
	}

	private static String page(takepicture tp) {
		// The HTML last loaded into the location tab's map view, held by _mp.
		return shadowOf(tp._mp.mapwebview.getObject()).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void locationTabMapsTheCatchAPlaceOrASearchAndADraggedMarkerIsSaved() throws Exception {
		// Weather requests go to this local server; it is stopped in finally so a failing
		// assertion does not leave it running.
		HttpServer weather = WeatherStandIn.start();
		try {
			Form.connected(true);
			Form.gps(false);
			takepicture tp = Form.open();
			// A saved place with a zoom becomes the second location choice after the recorded
			// location.
			adaptdb._setsetting(null, "PLACE0", "Patoka Lake");
			adaptdb._setsetting(null, "LATPLACE0", "38.43");
			adaptdb._setsetting(null, "LONPLACE0", "-86.7");
			adaptdb._setsetting(null, "ZOOMPLACE0", "13");
			tp._lat.getObject().setText("41.5");
			tp._lon.getObject().setText("-87.25");
			// Tab index 2 is Location; opening it maps the typed coordinates.
			click(((TabWidget) tp._tabhost1.getObject().findViewById(android.R.id.tabs)).getChildTabViewAt(2));
			assertTrue(page(tp).contains("LatLng(41.5, -87.25)"));
			assertEquals(Arrays.asList("Recorded Location", "Patoka Lake"), Arrays.asList(tp._mp.loclabels.GetItem(0),
					tp._mp.loclabels.GetItem(1)));
			tp._mp.loclabels.getObject().setSelection(1);
			idle(50);
			assertTrue(page(tp).contains("LatLng(38.43, -86.7)"));
			assertTrue(page(tp).contains("zoom: known ? 13"));
			// The search text is written into the page as the place to look up.
			click(tp._mp.SearchBtn.getObject());
			tp._eb.cInputBoxEditText.getObject().setText("Mount Carmel, IL");
			click(tp._eb.cInputBoxOKBtn.getObject());
			assertTrue(page(tp).contains("var place = \"Mount Carmel, IL\""));
			assertTrue(page(tp).contains("\"true\" == \"true\""));
			((WebViewExtras.JavascriptBridge) shadowOf(tp._mp.mapwebview.getObject()).getJavascriptInterface("B4A"))
					.CallSub("update_pos", true, "38.5", "-86.625");
			// After the marker is dragged through update_pos, await waits until the weather has
			// filled in from the server, and saving then stores the dragged coordinates.
			final takepicture form = tp;
			assertTrue(Form.await(() -> !form._wtemp.getText().equals("")));
			click(tp._addbtn.getObject());
			assertEquals("38.5", Form.row(0).get("LATITUDE"));
			assertEquals("-86.625", Form.row(0).get("LONGITUDE"));
		} finally {
			weather.stop(0);
		}
	}
}
