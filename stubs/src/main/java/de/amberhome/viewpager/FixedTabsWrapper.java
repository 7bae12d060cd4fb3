/*
 * Builds an equal-width TextView per adapter title; a tap makes the pager select that page, which
 * calls back to bold its tab.
 */
package de.amberhome.viewpager;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/** A row of tabs, one per page of a pager; a tap shows that page. */
public class FixedTabsWrapper {
	private LinearLayout view;
	private ViewPagerWrapper pager;

	public void Initialize(BA ba, ViewPagerWrapper pager) {
		this.pager = pager;
		pager.tabs = this;
		view = new LinearLayout(ba.context);
		for (int i = 0; i < pager.adapter.titles.size(); i++) {
			TextView t = new TextView(ba.context);
			t.setText(pager.adapter.titles.get(i));
			t.setGravity(Gravity.CENTER);
			final int position = i;
			t.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					FixedTabsWrapper.this.pager.select(position);
				}
			});
			view.addView(t, new LinearLayout.LayoutParams(0, -1, 1));
		}
		selected(0);
	}

	void selected(int position) {
		if (view == null)
			return;
		for (int i = 0; i < view.getChildCount(); i++)
			((TextView) view.getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
	}

	public void setUpperCaseTitle(boolean value) {
		for (int i = 0; i < view.getChildCount(); i++)
			((TextView) view.getChildAt(i)).setAllCaps(value);
	}

	public void setTextColor(int color) {
		for (int i = 0; i < view.getChildCount(); i++)
			((TextView) view.getChildAt(i)).setTextColor(color);
	}

	public View getObject() {
		return view;
	}
}
