package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

/** A list of one-line, two-line and two-line-and-bitmap rows: ItemClick(Position, Value). */
public class ListViewWrapper extends ViewWrapper<ListView> {
	@Override
	ListView createView(Context context) {
		ListView l = new ListView(context);
		l.setAdapter(new SimpleListAdapter(context));
		return l;
	}

	private SimpleListAdapter adapter() {
		return (SimpleListAdapter) getObject().getAdapter();
	}

	@Override
	void wire(final BA ba, final String event) {
		super.wire(ba, event);
		if (ba.subExists(event + "_itemclick"))
			getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(parent, event + "_itemclick", position, parent.getItemAtPosition(position));
				}
			});
	}

	private void add(SimpleListAdapter.SingleLineLayout layout, CharSequence first, CharSequence second, Bitmap bitmap) {
		SimpleListAdapter.Item i = new SimpleListAdapter.Item();
		i.layout = layout;
		i.first = first;
		i.second = second;
		i.bitmap = bitmap;
		adapter().items.add(i);
		adapter().notifyDataSetChanged();
	}

	public void AddSingleLine(CharSequence text) {
		add(adapter().single, text, null, null);
	}

	public void AddTwoLines(CharSequence first, CharSequence second) {
		add(adapter().two, first, second, null);
	}

	public void AddTwoLinesAndBitmap(CharSequence first, CharSequence second, Bitmap bitmap) {
		add(adapter().twoBitmap, first, second, bitmap);
	}

	public void RemoveAt(int index) {
		adapter().items.remove(index);
		adapter().notifyDataSetChanged();
	}

	public int getSize() {
		return adapter().getCount();
	}

	public SimpleListAdapter.TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return adapter().twoBitmap;
	}
}
