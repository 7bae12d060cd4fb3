/*
 * Arranges the report screen from top to bottom: two label and date-button rows start 10*scale
 * from the top, webview1 sits below them, and btnemail and btnclose sit along the bottom edge.
 * Later lines read positions that earlier lines set.
 */
package raldadex.fishwidgetbeta.designerscripts;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_report {
	public static void LS_general(HashMap<String, ViewWrapper<?>> views, int width, int height, float scale) {
		views.get("label1").setTop((int)(10d * scale));
		views.get("btndatestart").setTop((int)(10d * scale));
		// label2 and btndateend sit 2*scale below the first row, so the first row's tops must
		// already be set.
		views.get("label2").setTop((int)(views.get("label1").getTop() + views.get("label1").getHeight() + 2d * scale));
		views.get("btndateend").setTop((int)(views.get("btndatestart").getTop() + views.get("btndatestart").getHeight() + 2d * scale));
		views.get("label1").setLeft((int)(10d * scale));
		views.get("label2").setLeft((int)(10d * scale));
		views.get("btndatestart").setWidth((int)(1d * width - (views.get("label1").getLeft() + views.get("label1").getWidth())));
		views.get("btndateend").setWidth(views.get("btndatestart").getWidth());
		// Gives a 10*scale margin on each side; width 400 and scale 2 give a width of 360 at left
		// 20.
		views.get("webview1").setWidth((int)(1d * width - 20d * scale));
		views.get("webview1").setLeft((int)(10d * scale));
		views.get("webview1").setTop((int)(views.get("btndateend").getTop() + views.get("btndateend").getHeight() + 10d * scale));
		views.get("btnclose").setTop((int)(1d * height - 10d * scale - views.get("btnclose").getHeight()));
		views.get("btnemail").setTop((int)(1d * height - 10d * scale - views.get("btnemail").getHeight()));
		views.get("btnemail").setHeight((int)(50d * scale));
		views.get("btnclose").setHeight((int)(50d * scale));
		views.get("btnclose").setLeft((int)(1d * width - views.get("btnclose").getWidth() - 5d * scale));
		views.get("btnemail").setLeft((int)(5d * scale));
		// Uses the top set above and leaves 60*scale at the bottom for the 50*scale buttons and a
		// gap.
		views.get("webview1").setHeight((int)(1d * height - views.get("webview1").getTop() - scale * 60.0));
	}
}
