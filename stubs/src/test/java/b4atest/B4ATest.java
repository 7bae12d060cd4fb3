package b4atest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the generated modules as Android would, for the tests and the starts. */
public class B4ATest {
	/**
	 * Starts each test as a new process: the modules' static state goes back to its first
	 * values, as Robolectric keeps the classes loaded between tests. External storage is mounted.
	 */
	public static void freshProcess(String appPackage, String... modules) throws Exception {
		for (String m : modules) {
			Class<?> c = Class.forName(appPackage + "." + m);
			set(c, "isFirst", true);
			set(c, "processGlobalsRun", false);
			set(c, "afterFirstLayout", false);
			set(c, "processBA", null);
			if (Activity.class.isAssignableFrom(c) || android.app.Service.class.isAssignableFrom(c))
				set(c, "mostCurrent", null);
			set(c, "previousOne", null);
		}
		DateTime.setDateFormat("MM/dd/yyyy");
		services.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static void set(Class<?> c, String field, Object value) throws Exception {
		Field f;
		try {
			f = c.getDeclaredField(field);
		} catch (NoSuchFieldException e) {
			return;
		}
		if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive() != (value instanceof Boolean))
			return;
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper's messages that fall due within the given time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Creates and shows the activity and lets its layout wait, activity_create and resume run. */
	public static <T extends Activity> T start(Class<T> activity) {
		return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	public static <T extends Activity> T start(Class<T> activity, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(activity, intent).setup();
		idle(200);
		return c.get();
	}

	/** The intent of the next activity started, or null. */
	public static Intent nextActivity() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Before the modal dialogs open (also before a start): answers them one after the other with
	 * the buttons of these texts, each dialog once. It looks every 10 ms of the looper's time, so
	 * that time can pass while it waits.
	 */
	public static void answer(final String... buttons) {
		if (buttons.length == 0)
			return;
		BA.handler.postDelayed(new Runnable() {
			int n;
			Dialog done;

			public void run() {
				Dialog d = ShadowDialog.getLatestDialog();
				if (d != done && d instanceof AlertDialog && d.isShowing())
					for (int w : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL,
							AlertDialog.BUTTON_NEGATIVE }) {
						Button b = ((AlertDialog) d).getButton(w);
						if (b != null && buttons[n].equals(b.getText().toString())) {
							done = d;
							n++;
							b.performClick();
							break;
						}
					}
				if (n < buttons.length)
					BA.handler.postDelayed(this, 10);
			}
		}, 10);
	}

	/** The texts of the views shown under the given view, in drawing order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Draws the view into a PNG file. */
	public static void screenshot(View v, java.io.File file) throws java.io.IOException {
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		file.getParentFile().mkdirs();
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Places a widget of the receiver as a launcher does, sends it the update broadcast, runs the
	 * service that the receiver starts, and returns the widget's view.
	 */
	public static View placeWidget(Class<? extends android.content.BroadcastReceiver> receiver)
			throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		android.appwidget.AppWidgetManager m = android.appwidget.AppWidgetManager.getInstance(app);
		int id = ++widgets;
		shadowOf(m).bindAppWidgetId(id, new android.content.ComponentName(app, receiver));
		Intent update = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setClass(app, receiver).putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id });
		receiver.getDeclaredConstructor().newInstance().onReceive(app, update);
		runStartedServices();
		return shadowOf(m).getViewFor(id);
	}

	/** Runs each service started since the last call, as Android would. */
	@SuppressWarnings("unchecked")
	public static void runStartedServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends android.app.Service> c = (Class<? extends android.app.Service>) Class
					.forName(i.getComponent().getClassName());
			org.robolectric.android.controller.ServiceController<? extends android.app.Service> s = services.get(c);
			if (s == null || s.get() == null) {
				s = Robolectric.buildService(c, i).create();
				services.put(c, s);
			}
			s.withIntent(i).startCommand(0, 1);
			idle(50);
		}
	}

	private static int widgets;
	private static final java.util.HashMap<Class<?>, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();

	/** Clicks the view as the user would and lets the events run. */
	public static void click(View v) {
		v.performClick();
		idle(50);
	}
}
