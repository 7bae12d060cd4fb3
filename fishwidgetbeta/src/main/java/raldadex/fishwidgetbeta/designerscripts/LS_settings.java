/*
 * Stretches the settings controls to the screen width: measuresp ends 5*scale from the right edge
 * and camerasp copies its width, label2 and label3 share the width minus 10*scale, and label6
 * spans the full width.
 */
package raldadex.fishwidgetbeta.designerscripts;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_settings {
	public static void LS_general(HashMap<String, ViewWrapper<?>> views, int width, int height, float scale) {
		views.get("measuresp").setWidth((int)(1d * width - views.get("measuresp").getLeft() - 5d * scale));
		views.get("camerasp").setWidth(views.get("measuresp").getWidth());
		views.get("label2").setWidth((int)(width * 1.0 - 10d * scale));
		views.get("label3").setWidth(views.get("label2").getWidth());
		views.get("label6").setWidth((int)(width * 1.0));
	}
}
