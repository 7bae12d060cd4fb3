package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

/** An intent. */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public static final String ACTION_VIEW = Intent.ACTION_VIEW;

	public void Initialize(String action, String uri) {
		Intent i = new Intent(action);
		if (uri != null && uri.length() > 0)
			i.setData(Uri.parse(uri));
		setObject(i);
	}

	public void PutExtra(String name, Object value) {
		Intent i = getObject();
		if (value instanceof android.os.Parcelable)
			i.putExtra(name, (android.os.Parcelable) value);
		else if (value instanceof java.io.Serializable)
			i.putExtra(name, (java.io.Serializable) value);
		else
			i.putExtra(name, String.valueOf(value));
	}
}
