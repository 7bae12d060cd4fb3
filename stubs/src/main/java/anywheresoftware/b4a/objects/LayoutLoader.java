package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Loads a layout file "name.bal" from the assets: a JSON array with one entry per view (type,
 * name, parent, left/top/width/height in dip and the properties that the code reads). Each view
 * is added to its parent, set into the module's field of the same name, and wired to the
 * module's event subs; then the layout's designer script, if any, places the views.
 */
class LayoutLoader {
	private static final HashMap<String, Class<?>> TYPES = new HashMap<String, Class<?>>();
	static {
		TYPES.put("Panel", PanelWrapper.class);
		TYPES.put("Label", LabelWrapper.class);
		TYPES.put("Button", ButtonWrapper.class);
		TYPES.put("EditText", EditTextWrapper.class);
		TYPES.put("AutoCompleteEditText", AutoCompleteEditTextWrapper.class);
		TYPES.put("ImageView", ImageViewWrapper.class);
		TYPES.put("ListView", ListViewWrapper.class);
		TYPES.put("Spinner", SpinnerWrapper.class);
		TYPES.put("ScrollView", ScrollViewWrapper.class);
		TYPES.put("CheckBox", CompoundButtonWrapper.CheckBoxWrapper.class);
		TYPES.put("WebView", WebViewWrapper.class);
		TYPES.put("TabHost", TabHostWrapper.class);
	}

	static void load(String name, BA ba, ViewGroup target) throws Exception {
		String layout = name.toLowerCase(BA.cul);
		File.TextReaderWrapper r = new File.TextReaderWrapper();
		r.Initialize(File.OpenInput(File.getDirAssets(), layout + ".bal").getObject());
		// This stub reads a layout file as JSON text, unlike B4A, whose .bal layout files are in a
		// binary format.
		JSONArray entries = new JSONArray(r.ReadAll());
		r.Close();
		HashMap<String, ViewWrapper<?>> views = new HashMap<String, ViewWrapper<?>>();
		for (int i = 0; i < entries.length(); i++) {
			JSONObject e = entries.getJSONObject(i);
			String viewName = e.getString("name").toLowerCase(BA.cul);
			String event = e.optString("event", viewName);
			ViewWrapper<?> w = (ViewWrapper<?>) TYPES.get(e.getString("type")).getDeclaredConstructor().newInstance();
			if (w instanceof ScrollViewWrapper)
				((ScrollViewWrapper) w).Initialize2(ba, dip(e.getInt("innerHeight")), event);
			else
				w.Initialize(ba, event);
			View v = w.getObject();
			properties(w, v, e);
			ViewGroup parent = target;
			if (e.has("parent")) {
				ViewWrapper<?> p = views.get(e.getString("parent").toLowerCase(BA.cul));
				parent = p instanceof ScrollViewWrapper ? ((ScrollViewWrapper) p).getPanel().getObject()
						: (ViewGroup) p.getObject();
			}
			parent.addView(v, new BALayout.LayoutParams(dip(e.getInt("left")), dip(e.getInt("top")),
					dip(e.getInt("width")), dip(e.getInt("height"))));
			views.put(viewName, w);
			assign(ba, viewName, v);
		}
		script(ba, layout, views, target);
	}

	private static int dip(int value) {
		return value < 0 ? value : Common.DipToCurrent(value);
	}

	private static void properties(ViewWrapper<?> w, View v, JSONObject e) throws Exception {
		if (e.has("text"))
			((TextViewWrapper<?>) w).setText(e.getString("text"));
		if (e.has("textSize"))
			((TextViewWrapper<?>) w).setTextSize((float) e.getDouble("textSize"));
		if (e.has("textColor"))
			((TextViewWrapper<?>) w).setTextColor(Color.parseColor(e.getString("textColor")));
		if (e.has("hint"))
			((EditTextWrapper) w).setHint(e.getString("hint"));
		if (e.has("checked"))
			((CompoundButtonWrapper<?>) w).setChecked(e.getBoolean("checked"));
		if (e.has("color"))
			w.setColor(Color.parseColor(e.getString("color")));
		if (e.has("image"))
			w.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), e.getString("image")).getObject());
		if (e.has("tag"))
			w.setTag(e.getString("tag"));
		if (e.has("enabled"))
			w.setEnabled(e.getBoolean("enabled"));
		if (e.has("visible"))
			w.setVisible(e.getBoolean("visible"));
	}

	/** Sets the view into the module's field "_name" when the field's type can hold it. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void assign(BA ba, String name, View v) throws Exception {
		Class<?> module = ba.activity != null ? ba.activity.getClass() : Class.forName(ba.className);
		Field f;
		try {
			f = module.getDeclaredField("_" + name);
		} catch (NoSuchFieldException e) {
			return;
		}
		if (!ViewWrapper.class.isAssignableFrom(f.getType()) || !viewClass(f.getType()).isInstance(v))
			return;
		ViewWrapper w = (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
		w.setObject(v);
		f.setAccessible(true);
		f.set(Modifier.isStatic(f.getModifiers()) ? null : ba.activity, w);
	}

	/** The view class that a wrapper class holds. */
	private static Class<?> viewClass(Class<?> wrapper) {
		for (Type t = wrapper.getGenericSuperclass(); t != null;) {
			if (t instanceof ParameterizedType) {
				Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
				if (a instanceof Class)
					return (Class<?>) a;
				t = ((Class<?>) ((ParameterizedType) t).getRawType()).getGenericSuperclass();
			} else
				t = ((Class<?>) t).getGenericSuperclass();
		}
		return View.class;
	}

	/** Runs designerscripts.LS_layout of the app, with the size of the panel loaded into. */
	private static void script(BA ba, String layout, HashMap<String, ViewWrapper<?>> views, ViewGroup target)
			throws Exception {
		String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
		Class<?> c;
		try {
			c = Class.forName(pkg + ".designerscripts.LS_" + layout);
		} catch (ClassNotFoundException e) {
			return;
		}
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		View screen = ba.getActivityBA().vg;
		int width = lp != null && lp.width >= 0 ? lp.width : screen.getWidth();
		int height = lp != null && lp.height >= 0 ? lp.height : screen.getHeight();
		Method m = c.getMethod("LS_general", HashMap.class, int.class, int.class, float.class);
		m.invoke(null, views, width, height, BALayout.getDeviceScale());
	}
}
