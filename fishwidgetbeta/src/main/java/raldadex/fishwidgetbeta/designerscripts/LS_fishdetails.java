/*
 * Sizes the fish details views from the screen width and scale: panel1 spans the full width, and
 * several views fill the space from fpic's right edge to the screen edge.
 */
package raldadex.fishwidgetbeta.designerscripts;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_fishdetails {
	public static void LS_general(HashMap<String, ViewWrapper<?>> views, int width, int height, float scale) {
		views.get("panel1").setWidth((int)(1d * width));
		views.get("fishtype").setWidth((int)(1d * width - (views.get("fpic").getLeft() + views.get("fpic").getWidth())));
		views.get("fishdetails").setWidth((int)(1d * width - (views.get("fpic").getLeft() + views.get("fpic").getWidth())));
		// This must run before the next line, which reads btnproperties' new left to size
		// details2. For example, with panel1 at left 0, width 400, scale 2 and a button 60 wide,
		// the left becomes 400 - 20 - 60 = 320.
		views.get("btnproperties").setLeft((int)(views.get("panel1").getLeft() + views.get("panel1").getWidth() - 10d * scale - views.get("btnproperties").getWidth()));
		views.get("details2").setWidth((int)(views.get("btnproperties").getLeft() - (views.get("fpic").getLeft() + views.get("fpic").getWidth())));
		views.get("dt").setWidth((int)(1d * width - (views.get("fpic").getLeft() + views.get("fpic").getWidth())));
		views.get("clickpnl").setWidth((int)(1d * width - (views.get("fpic").getLeft() + views.get("fpic").getWidth())));
		// Centres the button vertically in panel1 using both heights.
		views.get("btnproperties").setTop((int)(views.get("panel1").getHeight() / 2d - views.get("btnproperties").getHeight() / 2d));
	}
}
