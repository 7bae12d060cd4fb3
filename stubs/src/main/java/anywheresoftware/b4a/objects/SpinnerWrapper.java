package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** A drop-down list of texts: ItemClick(Position, Value) when the user picks an item. */
public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
	public static class B4ASpinner extends Spinner {
		final ArrayAdapter<String> adapter;
		/**
		 * The selection that the code made or that was last told: the test host tells a selection
		 * once when it is set and again when the spinner is laid out, and only a change raises
		 * ItemClick.
		 */
		int codeSelection = -1;

		public B4ASpinner(Context context) {
			super(context, MODE_DROPDOWN);
			adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			setAdapter(adapter);
		}
	}

	@Override
	B4ASpinner createView(Context context) {
		return new B4ASpinner(context);
	}

	@Override
	void wire(final BA ba, final String event) {
		super.wire(ba, event);
		final B4ASpinner s = getObject();
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == s.codeSelection)
					return;
				s.codeSelection = position;
				ba.raiseEvent(s, event + "_itemclick", position, s.adapter.getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void added(int before) {
		if (before == 0 && getSize() > 0)
			setSelectedIndex(0);
	}

	public void Add(Object item) {
		int before = getSize();
		getObject().adapter.add(String.valueOf(item));
		added(before);
	}

	public void AddAll(List items) {
		int before = getSize();
		for (Object o : items.getObject())
			getObject().adapter.add(String.valueOf(o));
		added(before);
	}

	public String GetItem(int index) {
		return getObject().adapter.getItem(index);
	}

	public int IndexOf(String value) {
		return getObject().adapter.getPosition(value);
	}

	public void RemoveAt(int index) {
		ArrayAdapter<String> a = getObject().adapter;
		a.remove(a.getItem(index));
		// As the spinner does on its next layout: a selection past the end moves to the last item.
		if (getSize() > 0 && getSelectedIndex() >= getSize())
			setSelectedIndex(getSize() - 1);
	}

	public int getSize() {
		return getObject().adapter.getCount();
	}

	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	public void setSelectedIndex(int index) {
		B4ASpinner s = getObject();
		s.codeSelection = index;
		s.setSelection(index);
	}

	public String getSelectedItem() {
		int i = getSelectedIndex();
		return i < 0 ? "" : GetItem(i);
	}
}
