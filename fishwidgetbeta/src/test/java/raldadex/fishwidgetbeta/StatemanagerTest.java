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
		assertEquals("", statemanager._getsetting(null, "measure"));
		assertEquals("English", statemanager._getsetting2(null, "measure", "English"));
		statemanager._setsetting(null, "measure", "Metric");
		statemanager._setsetting(null, "ReportStart", "2026-06-01");
		assertEquals("Metric", statemanager._getsetting2(null, "measure", "English"));
		statemanager._savesettings(null);
		statemanager._setsetting(null, "ReportStart", "2026-06-02");
		Beta.freshProcess();
		main.initializeProcessGlobals();
		assertEquals("Metric", statemanager._getsetting(null, "measure"));
		assertEquals("2026-06-01", statemanager._getsetting(null, "ReportStart"));
		assertEquals("", statemanager._getsetting(null, "reportstart"));
	}
}
