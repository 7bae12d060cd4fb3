package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The B4A keywords. */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final Colors Colors = null;
	public static final Gravity Gravity = null;
	public static final File File = null;
	public static final Bit Bit = null;
	public static final TypefaceWrapper Typeface = null;
	public static final DateTime DateTime = null;
	public static final DialogResponse DialogResponse = null;
	public static final Regex Regex = null;
	public static KeyCodes KeyCodes = null;

	private static ProgressDialog progress;

	public static void Log(String message) {
		Log.i("B4A", message);
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static double Sin(double v) {
		return Math.sin(v);
	}

	public static double Cos(double v) {
		return Math.cos(v);
	}

	public static double Sqrt(double v) {
		return Math.sqrt(v);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static double ATan2(double y, double x) {
		return Math.atan2(y, x);
	}

	public static long Round(double v) {
		return Math.round(v);
	}

	public static double Round2(double v, int digits) {
		double f = Math.pow(10, digits);
		return Math.round(v * f) / f;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	/** Dispatches the messages of the main looper that are due. */
	public static void DoEvents() {
		for (int i = 0; i < 1000 && !Looper.getMainLooper().getQueue().isIdle(); i++)
			Msgbox.dispatchOne();
	}

	private static Context app() {
		return ActivityThread.currentApplication();
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(app(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	private static Activity activity(BA ba) {
		BA a = ba.getActivityBA();
		if (a == null || a.activity == null)
			throw new IllegalStateException("A dialog needs an activity.");
		return a.activity;
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** Shows a modal dialog; an empty text leaves its button out. Returns the DialogResponse. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Bitmap icon, BA ba) {
		return Msgbox.ask(new AlertDialog.Builder(activity(ba)).setMessage(message).setTitle(title), positive, cancel,
				negative, icon);
	}

	/** A modal list; returns the chosen index, or DialogResponse.CANCEL. */
	public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
		final int[] result = { DialogResponse.CANCEL };
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		AlertDialog d = new AlertDialog.Builder(activity(ba)).setTitle(title)
				.setSingleChoiceItems(texts, checkedItem, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result[0] = which;
						dialog.dismiss();
					}
				}).create();
		Msgbox.waitFor(d);
		return result[0];
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progress = new ProgressDialog(activity(ba));
		progress.setMessage(text);
		// In this stub the Back key cannot close the dialog, unlike B4A's ProgressDialogShow,
		// whose dialog the Back key also removes.
		progress.setCancelable(false);
		progress.show();
	}

	public static void ProgressDialogHide() {
		if (progress != null) {
			if (progress.isShowing())
				progress.dismiss();
			progress = null;
		}
	}

	public static String GetType(Object o) {
		return o == null ? "java.lang.Object" : o.getClass().getName();
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * anywheresoftware.b4a.BALayout.getDeviceScale());
	}

	private static android.view.View screen(BA ba) {
		BA a = ba.getActivityBA();
		return a.vg;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (screen(ba).getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (screen(ba).getHeight() * percent / 100);
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	private static Intent intent(BA ba, Object target) {
		if (target instanceof Intent)
			return (Intent) target;
		if (target instanceof Class)
			return new Intent(ba.context, (Class<?>) target);
		String name = String.valueOf(target);
		if (name.indexOf('.') < 0)
			name = ba.className.substring(0, ba.className.lastIndexOf('.') + 1) + name.toLowerCase(BA.cul);
		return new Intent().setComponent(new ComponentName(ba.context, name));
	}

	public static void StartActivity(BA ba, Object activity) {
		Intent i = intent(ba, activity);
		BA a = ba.getActivityBA();
		Context c = a != null && a.activity != null ? a.activity : ba.context;
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void StartService(BA ba, Object service) {
		ba.context.startService(intent(ba, service));
	}

	/** Stops the given service; "" stops the service of the calling module. */
	public static void StopService(BA ba, Object service) {
		if ("".equals(service) && ba.service != null)
			ba.service.stopSelf();
		else
			ba.context.stopService(intent(ba, service));
	}

	/** Calls a sub of an activity or service that is running; "" otherwise. */
	public static Object CallSub(BA ba, Object component, String sub) {
		return call(component, sub);
	}

	/** CallSub with one argument. */
	public static Object CallSub2(BA ba, Object component, String sub, Object argument) {
		return call(component, sub, argument);
	}

	private static Object call(Object component, String sub, Object... arguments) {
		try {
			Field f = ((Class<?>) component).getDeclaredField("processBA");
			f.setAccessible(true);
			BA target = (BA) f.get(null);
			if (target == null || target.isActivityPaused() || !target.subExists(sub))
				return "";
			Object r = target.raiseEvent(component, sub, arguments);
			return r == null ? "" : r;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth,
			int maxHeight) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.InitializeSample(dir, fileName, maxWidth, maxHeight);
		return b;
	}

	/** Ends the app: its activities finish and its running services stop. */
	public static void ExitApplication() {
		// This only finishes the activities and stops the services, and the process keeps running,
		// unlike B4A's ExitApplication, which ends the process at once.
		BA.exitApplication();
	}
}
