package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

/**
 * The runtime context of a module. A module's subs are its static methods "_name"; events are
 * raised by name into the module whose BA was given when the object was initialized.
 */
public class BA {
	public static final Locale cul = Locale.US;
	public static final Handler handler = new Handler(Looper.getMainLooper());

	public final Context context;
	public final Activity activity;
	public Service service;
	/** The process BA of an activity BA; null for a process BA. */
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	public final HashMap<String, Method> htSubs;
	/** The older runtime's link from the process BA to the current activity BA. */
	public WeakReference<BA> activityBA;
	/** The layout of an activity BA, on which the percentages of the screen are measured. */
	public final BALayout vg;
	public final String className;
	/** The instance of a class module whose subs (instance methods) this BA raises; null for a module. */
	public Object classInstance;

	private static final java.util.ArrayList<WeakReference<BA>> all = new java.util.ArrayList<WeakReference<BA>>();
	private boolean paused = true;
	/** Results that arrived while the activity was paused; told as it resumes, before activity_resume. */
	private final java.util.ArrayList<Runnable> pausedResults = new java.util.ArrayList<Runnable>();
	private Object sender;
	private Exception lastException;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		final HashMap<Integer, OnResult> results = new HashMap<Integer, OnResult>();
		int nextRequest = 1;
	}

	/** Told the result of an activity that an object started for a result. */
	public interface OnResult {
		void onResult(int resultCode, Intent data);
	}

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.className = packageName + "." + className;
		if (processBA != null) {
			this.htSubs = processBA.htSubs;
			this.sharedProcessBA = processBA.sharedProcessBA;
		} else {
			this.htSubs = new HashMap<String, Method>();
			this.sharedProcessBA = new SharedProcessBA();
		}
		all.add(new WeakReference<BA>(this));
	}

	/** Ends the app as ExitApplication does: its activities finish and its services stop. */
	public static void exitApplication() {
		for (WeakReference<BA> w : new java.util.ArrayList<WeakReference<BA>>(all)) {
			BA b = w.get();
			if (b == null) {
				all.remove(w);
				continue;
			}
			if (b.activity != null && !b.activity.isFinishing())
				b.activity.finish();
			if (b.service != null)
				b.service.stopSelf();
		}
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && (Modifier.isStatic(m.getModifiers()) || classInstance != null)) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	private BA process() {
		return processBA != null ? processBA : this;
	}

	public void setActivityPaused(boolean value) {
		process().paused = value;
		while (!value && !process().pausedResults.isEmpty())
			process().pausedResults.remove(0).run();
	}

	public boolean isActivityPaused() {
		return process().paused;
	}

	/** The object that raised the running event. */
	public Object getSender() {
		return process().sender;
	}

	/** The current activity BA of this process, or null. */
	public BA getActivityBA() {
		BA p = process();
		if (p.activity != null)
			return p;
		if (activity != null)
			return this;
		WeakReference<BA> w = p.sharedProcessBA.activityBA != null ? p.sharedProcessBA.activityBA : p.activityBA;
		return w == null ? null : w.get();
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		BA p = process();
		Method m = htSubs.get(event.toLowerCase(cul));
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		if (p.paused && !allowDuringPause)
			return null;
		Object previous = p.sender;
		p.sender = sender;
		try {
			Object target = Modifier.isStatic(m.getModifiers()) ? null : p.classInstance;
			if (m.getParameterTypes().length == 0)
				return m.invoke(target);
			return m.invoke(target, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			p.sender = previous;
		}
	}

	/** Starts an activity whose result is handed to the given callback. */
	public void startActivityForResult(OnResult callback, Intent intent) {
		BA a = getActivityBA();
		SharedProcessBA s = process().sharedProcessBA;
		int code = s.nextRequest++;
		s.results.put(code, callback);
		a.activity.startActivityForResult(intent, code);
	}

	public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		final OnResult r = process().sharedProcessBA.results.remove(requestCode);
		if (r != null && isActivityPaused())
			process().pausedResults.add(new Runnable() {
				public void run() {
					r.onResult(resultCode, data);
				}
			});
		else if (r != null)
			r.onResult(resultCode, data);
	}

	public void setLastException(Exception e) {
		process().lastException = e;
	}

	public Exception getLastException() {
		return process().lastException;
	}

	public static String NumberToString(double value) {
		if (value == Math.floor(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
			return String.valueOf((long) value);
		return String.valueOf(value);
	}

	public static String NumberToString(float value) {
		return NumberToString((double) value);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Boolean)
			throw new NumberFormatException("Boolean is not a number.");
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o).trim());
	}

	public static char ObjectToChar(Object o) {
		if (o instanceof Character)
			return (Character) o;
		return String.valueOf(o).charAt(0);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String TypeToString(Object o) {
		return TypeToString(o, false);
	}

	public static String TypeToString(Object o, boolean clazz) {
		return "[" + (o == null ? "null" : o.getClass().getName()) + "]";
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> enumClass, String name) {
		return Enum.valueOf(enumClass, name);
	}

	/** The index of the first value that equals the test value, or -1 (a Select Case). */
	public static int switchObjectToInt(Object test, Object... values) {
		if (test instanceof Number) {
			double d = ((Number) test).doubleValue();
			for (int i = 0; i < values.length; i++)
				if (values[i] instanceof Number && ((Number) values[i]).doubleValue() == d)
					return i;
			return -1;
		}
		for (int i = 0; i < values.length; i++)
			if (String.valueOf(values[i]).equals(String.valueOf(test)))
				return i;
		return -1;
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Author {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Version {
		float value();
	}
}
