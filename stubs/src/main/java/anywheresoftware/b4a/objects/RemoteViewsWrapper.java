package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

/**
 * The views of a home-screen widget. A view is named as in the layout; its id is
 * "module_view" in the app's R. A view whose "view_click" sub exists gets a click that reaches
 * the module's receiver, and HandleWidgetEvents raises the sub there.
 */
public class RemoteViewsWrapper {
	private RemoteViews views;
	private String module, event;
	private Class<?> receiver, ids;

	public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName)
			throws ClassNotFoundException, IllegalAccessException {
		RemoteViewsWrapper r = new RemoteViewsWrapper();
		Context c = ba.context;
		r.module = ba.className.substring(ba.className.lastIndexOf('.') + 1);
		r.event = eventName.toLowerCase(BA.cul);
		r.receiver = Class.forName(ba.className + "$" + r.module + "_BR");
		r.ids = Class.forName(c.getPackageName() + ".R$id");
		r.views = new RemoteViews(c.getPackageName(), layoutId);
		int request = 0;
		for (Field f : r.ids.getFields()) {
			if (!f.getName().startsWith(r.module + "_"))
				continue;
			String click = f.getName().substring(r.module.length() + 1) + "_click";
			if (!ba.subExists(click))
				continue;
			Intent i = new Intent(c, r.receiver).putExtra("b4a_internal_event", click);
			i.setData(android.net.Uri.parse("b4a://" + r.module + "/" + click));
			r.views.setOnClickPendingIntent(f.getInt(null), PendingIntent.getBroadcast(c, request++, i,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		return r;
	}

	private int id(String view) {
		try {
			return ids.getField(module + "_" + view.toLowerCase(BA.cul)).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("The widget has no view " + view + ".", e);
		}
	}

	public void SetText(BA ba, String view, CharSequence text) {
		views.setTextViewText(id(view), text);
	}

	public void SetImage(BA ba, String view, Bitmap image) {
		views.setImageViewBitmap(id(view), image);
	}

	/** Shows all that was set on every widget of the module. */
	public void UpdateWidget(BA ba) {
		AppWidgetManager m = AppWidgetManager.getInstance(ba.context);
		m.updateAppWidget(m.getAppWidgetIds(new ComponentName(ba.context, receiver)), views);
	}

	/** Raises the sub of a widget click or broadcast; false when the intent is neither. */
	public boolean HandleWidgetEvents(BA ba, Intent intent) {
		if (intent == null)
			return false;
		if (intent.hasExtra("b4a_internal_event")) {
			ba.raiseEvent(this, intent.getStringExtra("b4a_internal_event"));
			return true;
		}
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
			ba.raiseEvent(this, event + "_requestupdate");
			return true;
		}
		if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
			ba.raiseEvent(this, event + "_disabled");
			return true;
		}
		return false;
	}
}
