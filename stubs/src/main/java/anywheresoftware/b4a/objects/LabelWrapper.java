package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

/** A label. */
public class LabelWrapper extends TextViewWrapper<TextView> {
	@Override
	TextView createView(Context context) {
		return new TextView(context);
	}
}
