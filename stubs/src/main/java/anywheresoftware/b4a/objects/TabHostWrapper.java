package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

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

	@Override
	void wire(final BA ba, final String event) {
		super.wire(ba, event);
		if (ba.subExists(event + "_tabchanged"))
			getObject().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				public void onTabChanged(String tabId) {
					ba.raiseEvent(getObject(), event + "_tabchanged");
				}
			});
	}

	public void AddTab2(String title, final View view) {
		TabHost t = getObject();
		t.addTab(t.newTabSpec("t" + t.getTabWidget().getTabCount()).setIndicator(title)
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return view;
					}
				}));
	}

	public int getCurrentTab() {
		return getObject().getCurrentTab();
	}

	public void setCurrentTab(int index) {
		getObject().setCurrentTab(index);
	}
}
