/*
 * Checks the weather screen: with GPS on it loads a forecast page built from the reported
 * position, and with GPS off it shows a message and finishes.
 */
package raldadex.fishwidget;

import static b4atest.B4ATest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	private View widget;

	@Before
	public void setUp() throws Exception {
		Older.freshProcess();
		widget = placeWidget(widgetservice.widgetservice_BR.class);
	}

	private static LocationManager gps() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	@Test
	public void showsTheForecastForTheGpsPosition() throws Exception {
		shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		weathermodule w = start(weathermodule.class, Older.tap(widget, R.id.widgetservice_weatherpnl));
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(30.25);
		l.setLongitude(-97.75);
		// The fix is given after the screen has started, and its latitude and longitude must
		// appear as the two text fields of the loaded address.
		shadowOf(gps()).simulateLocation(l);
		idle(50);
		assertEquals("http://forecast.weather.gov/MapClick.php?site=EWX&textField1=30.25&textField2=-97.75&e=1",
				shadowOf(w._webbrowser.getObject()).getLastLoadedUrl());
	}

	@Test
	public void saysSoWhenGpsIsOff() throws Exception {
		shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Intent i = Older.tap(widget, R.id.widgetservice_weatherpnl);
		// OK is queued before the start because the GPS-disabled dialog appears while the screen
		// is starting.
		answer("OK");
		weathermodule w = start(weathermodule.class, i);
		assertEquals("GPS is disabled.  Please enable to get weather on current location",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(w.isFinishing());
	}
}
