package anywheresoftware.b4a.objects;

import android.app.Service;

/** Per-service support of the runtime; the services here need no more than their start. */
public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}
}
