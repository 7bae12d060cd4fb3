/*
 * Checks statemanager's settings store and its saved panel state. Settings read back at once after
 * _setsetting, but across Beta.freshProcess followed by main.initializeProcessGlobals only the
 * values written before _savesettings come back, and keys are case-sensitive. Panel state is saved
 * under a name together with a time, and a restore within the given minutes puts the views' values
 * back while an older state leaves them alone.
 */
package raldadex.fishwidgetbeta;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatemanagerTest {
	@Before
	public void setUp() throws Exception {
		Beta.freshProcess();
	}

	@Test
	public void settingsAreReadBackAtOnceAndKeptAcrossARestartOnlyOnceSaved() throws Exception {
		// An unset key reads as the empty string, and _getsetting2 returns its given default for
		// such a key.
		assertEquals("", statemanager._getsetting(null, "measure"));
		assertEquals("English", statemanager._getsetting2(null, "measure", "English"));
		statemanager._setsetting(null, "measure", "Metric");
		statemanager._setsetting(null, "ReportStart", "2026-06-01");
		assertEquals("Metric", statemanager._getsetting2(null, "measure", "English"));
		statemanager._savesettings(null);
		// Changed after the save, so the restart must bring back the earlier saved value.
		statemanager._setsetting(null, "ReportStart", "2026-06-02");
		Beta.freshProcess();
		// These two calls in this order are the restart that the saved settings must survive.
		main.initializeProcessGlobals();
		assertEquals("Metric", statemanager._getsetting(null, "measure"));
		assertEquals("2026-06-01", statemanager._getsetting(null, "ReportStart"));
		// Keys are case-sensitive: the lower-case form of a saved key is unset.
		assertEquals("", statemanager._getsetting(null, "reportstart"));
	}

	@Test
	public void panelStateComesBackOnlyWithinTheGivenMinutes() throws Exception {
		android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
		android.widget.LinearLayout panel = new android.widget.LinearLayout(c);
		android.widget.EditText notes = new android.widget.EditText(c);
		android.widget.CheckBox gps = new android.widget.CheckBox(c);
		panel.addView(notes);
		panel.addView(gps);
		anywheresoftware.b4a.objects.collections.List panels = new anywheresoftware.b4a.objects.collections.List();
		panels.Initialize();
		panels.Add(panel);
		notes.setText("windy");
		gps.setChecked(true);
		// Stores the text and check state of the panel's children under the name TakePicture along
		// with the save time.
		statemanager._savestatepanels(null, null, "TakePicture", panels);
		notes.setText("");
		gps.setChecked(false);
		statemanager._restorestatepanels(null, null, "TakePicture", 5, panels);
		assertEquals("windy", notes.getText().toString());
		assertTrue(gps.isChecked());
		// Moves the save time six minutes back, under the lower-case key takepicture.time, so a
		// restore allowing five minutes must leave the cleared text as it is.
		statemanager._states.setProperty("takepicture.time", String.valueOf(System.currentTimeMillis() - 6 * 60000));
		notes.setText("");
		statemanager._restorestatepanels(null, null, "TakePicture", 5, panels);
		assertEquals("", notes.getText().toString());
	}
}
