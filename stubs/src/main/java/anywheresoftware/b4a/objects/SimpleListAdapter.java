package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

/** The rows of a ListView, drawn from the row layouts that the code styles. */
public class SimpleListAdapter extends BaseAdapter {
	static class Item {
		CharSequence first, second;
		Bitmap bitmap;
		SingleLineLayout layout;
	}

	final ArrayList<Item> items = new ArrayList<Item>();
	final SingleLineLayout single;
	final TwoLinesLayout two;
	final TwoLinesAndBitmapLayout twoBitmap;

	SimpleListAdapter(Context context) {
		single = new SingleLineLayout(context, Common.DipToCurrent(50));
		two = new TwoLinesLayout(context, Common.DipToCurrent(60));
		twoBitmap = new TwoLinesAndBitmapLayout(context, Common.DipToCurrent(60));
	}

	public static class SingleLineLayout {
		public LabelWrapper Label = new LabelWrapper();
		int itemHeight;

		SingleLineLayout(Context context, int height) {
			Label.setObject(new TextView(context));
			Label.getObject().setLayoutParams(new BALayout.LayoutParams(Common.DipToCurrent(5), 0, -1, height));
			itemHeight = height;
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	public static class TwoLinesLayout extends SingleLineLayout {
		public LabelWrapper SecondLabel = new LabelWrapper();

		TwoLinesLayout(Context context, int height) {
			super(context, height);
			SecondLabel.setObject(new TextView(context));
			SecondLabel.getObject().setLayoutParams(new BALayout.LayoutParams(Common.DipToCurrent(5), height / 2, -1, height / 2));
			Label.setHeight(height / 2);
		}
	}

	public static class TwoLinesAndBitmapLayout extends TwoLinesLayout {
		public ImageViewWrapper ImageView = new ImageViewWrapper();

		TwoLinesAndBitmapLayout(Context context, int height) {
			super(context, height);
			ImageView.setObject(new ImageView(context));
			ImageView.getObject().setLayoutParams(new BALayout.LayoutParams(0, 0, height, height));
			Label.setLeft(height + Common.DipToCurrent(5));
			SecondLabel.setLeft(height + Common.DipToCurrent(5));
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position).first;
	}

	public long getItemId(int position) {
		return position;
	}

	private static TextView copy(Context c, LabelWrapper l, CharSequence text) {
		TextView s = l.getObject(), t = new TextView(c);
		t.setTextColor(s.getTextColors());
		t.setTextSize(0, s.getTextSize());
		t.setGravity(s.getGravity());
		t.setText(text);
		BALayout.LayoutParams p = (BALayout.LayoutParams) s.getLayoutParams();
		t.setLayoutParams(new BALayout.LayoutParams(p.left, p.top, p.width, p.height));
		return t;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = items.get(position);
		Context c = parent.getContext();
		BALayout row = new BALayout(c);
		row.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, item.layout.itemHeight));
		row.addView(copy(c, item.layout.Label, item.first));
		if (item.layout instanceof TwoLinesLayout)
			row.addView(copy(c, ((TwoLinesLayout) item.layout).SecondLabel, item.second));
		if (item.layout instanceof TwoLinesAndBitmapLayout) {
			ImageView s = ((TwoLinesAndBitmapLayout) item.layout).ImageView.getObject(), i = new ImageView(c);
			i.setImageBitmap(item.bitmap);
			BALayout.LayoutParams p = (BALayout.LayoutParams) s.getLayoutParams();
			i.setLayoutParams(new BALayout.LayoutParams(p.left, p.top, p.width, p.height));
			row.addView(i);
		}
		return row;
	}
}
