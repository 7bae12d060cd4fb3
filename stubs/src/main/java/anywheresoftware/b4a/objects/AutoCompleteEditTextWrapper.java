package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** An edit text that suggests the items set. */
public class AutoCompleteEditTextWrapper extends EditTextWrapper {
	@Override
	EditText createView(Context context) {
		AutoCompleteTextView v = new AutoCompleteTextView(context);
		v.setThreshold(1);
		return v;
	}

	public void SetItems(BA ba, List items) {
		ArrayAdapter<Object> a = new ArrayAdapter<Object>(ba.context, android.R.layout.simple_dropdown_item_1line,
				new java.util.ArrayList<Object>(items.getObject()));
		((AutoCompleteTextView) getObject()).setAdapter(a);
	}
}
