/*
 * Checks the settings screen: its measure choice, English by default, survives a simulated
 * restart, and its Places button starts the map screen while a static flag marks places as being
 * managed until main resumes.
 */
package raldadex.fishwidget;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Before
	public void setUp() throws Exception {
		Older.freshProcess();
	}

	@Test
	public void measureChoiceIsKeptAcrossARestart() throws Exception {
		main m = start(main.class);
		assertTrue(texts(m.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Settings", "Places")));
		assertEquals("English", m._measuresp.getSelectedItem());
		m._measuresp.getObject().setSelection(1);
		idle(50);
		// A fresh process drops all in-memory state, so the Metric choice must come back from
		// stored settings.
		Older.freshProcess();
		m = start(main.class);
		assertEquals("Metric", m._measuresp.getSelectedItem());
	}

	@Test
	public void placesOpensThePlacesManagerUntilMainResumes() {
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		idle(200);
		click(c.get()._placesbtn.getObject());
		assertEquals(".displaymap", nextActivity().getComponent().getShortClassName());
		assertTrue(main._managingplaces);
		c.pause().resume();
		idle(50);
		assertFalse(main._managingplaces);
	}
}
