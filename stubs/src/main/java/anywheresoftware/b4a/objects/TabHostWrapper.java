package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/** Tabs, each showing its own view: TabChanged event. */
public class TabHostWrapper extends ViewWrapper<TabHost> {
	@Override
	TabHost createView(Context context) {
		TabHost t = new TabHost(context, null);
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		TabWidget w = new TabWidget(context);
		w.setId(android.R.id.tabs);
		FrameLayout f = new FrameLayout(context);
		f.setId(android.R.id.tabcontent);
		l.addView(w, new LinearLayout.LayoutParams(-1, -2));
		l.addView(f, new LinearLayout.LayoutParams(-1, 0, 1));
		t.addView(l, new FrameLayout.LayoutParams(-1, -1));
		t.setup();
		return t;
	}

	/**
	 * The host's own tab switching is replaced by the test host (it keeps only a list of specs),
	 * so the wrapper shows the tabs itself: indicators in the TabWidget, pages in the tab content,
	 * the current page being the one visible. The host's setCurrentTab (from a tab click or from
	 * code) tells the listener, which shows the page and raises TabChanged when the tab changed.
	 */
	@Override
	void wire(final BA ba, final String event) {
		super.wire(ba, event);
		getObject().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				int index = getObject().getCurrentTab();
				if (index == getCurrentTab())
					return;
				show(index);
				if (ba.subExists(event + "_tabchanged"))
					ba.raiseEvent(getObject(), event + "_tabchanged");
			}
		});
	}

	private TabWidget widget() {
		return (TabWidget) getObject().findViewById(android.R.id.tabs);
	}

	private void show(int index) {
		FrameLayout pages = getObject().getTabContentView();
		for (int i = 0; i < pages.getChildCount(); i++) {
			pages.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
			widget().getChildTabViewAt(i).setBackgroundColor(i == index ? 0xFF1E4A78 : 0xFF6A8FB5);
		}
	}

	public void AddTab2(String title, View view) {
		TextView indicator = new TextView(getObject().getContext());
		indicator.setText(title);
		indicator.setGravity(Gravity.CENTER);
		indicator.setTextColor(Color.WHITE);
		widget().addView(indicator);
		getObject().getTabContentView().addView(view, new FrameLayout.LayoutParams(-1, -1));
		show(Math.max(getCurrentTab(), 0));
	}

	public int getCurrentTab() {
		FrameLayout pages = getObject().getTabContentView();
		for (int i = 0; i < pages.getChildCount(); i++)
			if (pages.getChildAt(i).getVisibility() == View.VISIBLE)
				return i;
		return -1;
	}

	public void setCurrentTab(int index) {
		getObject().setCurrentTab(index);
	}
}
