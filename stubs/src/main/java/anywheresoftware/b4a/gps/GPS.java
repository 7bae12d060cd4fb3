package anywheresoftware.b4a.gps;

import android.app.ActivityThread;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import anywheresoftware.b4a.BA;

/** The GPS provider of LocationManager: LocationChanged(Location) for each fix. */
public class GPS {
	private String event;
	private LocationListener listener;

	private static LocationManager manager() {
		return (LocationManager) ActivityThread.currentApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	public void Initialize(String eventName) {
		event = eventName.toLowerCase(BA.cul);
	}

	public void Start(final BA ba, long minimumTime, float minimumDistance) {
		Stop();
		listener = new LocationListener() {
			public void onLocationChanged(Location location) {
				LocationWrapper l = new LocationWrapper();
				l.setObject(location);
				ba.raiseEvent(GPS.this, event + "_locationchanged", l);
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			// Empty, as is onProviderDisabled, so UserEnabled is never raised, unlike the real
			// library, which raises it as the GPS is switched on or off.
			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener,
				Looper.getMainLooper());
	}

	public void Stop() {
		if (listener != null) {
			manager().removeUpdates(listener);
			listener = null;
		}
	}

	public boolean getGPSEnabled() {
		return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
