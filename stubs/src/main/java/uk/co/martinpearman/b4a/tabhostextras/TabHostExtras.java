/*
 * Sets tab heights and paddings directly on the TabHost's views.
 */
package uk.co.martinpearman.b4a.tabhostextras;

import android.widget.TabHost;
import android.widget.TabWidget;

/** Sizes of a TabHost's tabs and paddings. */
public class TabHostExtras {
	public static void setTabHeight(TabHost tabHost, int height) {
		TabWidget w = (TabWidget) tabHost.findViewById(android.R.id.tabs);
		for (int i = 0; i < w.getTabCount(); i++)
			w.getChildTabViewAt(i).getLayoutParams().height = height;
		w.requestLayout();
	}

	public static void setTabContentViewPadding(TabHost tabHost, int left, int top, int right, int bottom) {
		tabHost.getTabContentView().setPadding(left, top, right, bottom);
	}

	public static void setTabHostPadding(TabHost tabHost, int left, int top, int right, int bottom) {
		tabHost.setPadding(left, top, right, bottom);
	}
}
