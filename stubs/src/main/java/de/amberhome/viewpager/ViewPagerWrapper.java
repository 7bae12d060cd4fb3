/*
 * Stacks pages in a FrameLayout, shows one by hiding the others, then raises PageSelected.
 */
package de.amberhome.viewpager;

import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

/** Shows one page of its adapter at a time: PageSelected(Position) when the page changes. */
public class ViewPagerWrapper {
	private FrameLayout view;
	PageContainerAdapter adapter;
	private BA ba;
	private String event;
	FixedTabsWrapper tabs;

	public void Initialize(BA ba, PageContainerAdapter adapter, String eventName) {
		this.ba = ba;
		this.adapter = adapter;
		this.event = eventName.toLowerCase(BA.cul);
		view = new FrameLayout(ba.context);
		for (View p : adapter.pages)
			view.addView(p, new FrameLayout.LayoutParams(-1, -1));
		select(0);
	}

	void select(int position) {
		for (int i = 0; i < view.getChildCount(); i++)
			view.getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
		if (tabs != null)
			tabs.selected(position);
		ba.raiseEvent(this, event + "_pageselected", position);
	}

	public View getObject() {
		return view;
	}
}
