package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A vertical scroll view holding one panel of the given height: ScrollChanged event. */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	static class B4AScrollView extends ScrollView {
		BA ba;
		String event;

		B4AScrollView(Context context) {
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			if (ba != null)
				ba.raiseEvent(this, event + "_scrollchanged", t);
		}
	}

	public void Initialize(BA ba, int height) {
		Initialize2(ba, height, "");
	}

	public void Initialize2(BA ba, int height, String eventName) {
		B4AScrollView s = new B4AScrollView(ba.context);
		s.addView(new BALayout(ba.context), new FrameLayout.LayoutParams(-1, height));
		setObject(s);
		String event = eventName.toLowerCase(BA.cul);
		wire(ba, event);
		if (ba.subExists(event + "_scrollchanged")) {
			s.ba = ba;
			s.event = event;
		}
	}

	public PanelWrapper getPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject((BALayout) getObject().getChildAt(0));
		return p;
	}

	public void setScrollPosition(int position) {
		getObject().scrollTo(0, position);
	}
}
