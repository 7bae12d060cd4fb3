/*
 * Lays out the simple log form inside two nested panels, then lines up its value controls in
 * columns. Each control runs from its label's right edge to 5*scale inside panel2, and many
 * controls copy methodchoice's left and width. Later lines read sizes set by earlier ones, so
 * statement order matters. A key missing from views makes get return null, and the call then
 * throws NullPointerException.
 */
package raldadex.fishwidgetbeta.designerscripts;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_simplelog {
	public static void LS_general(HashMap<String, ViewWrapper<?>> views, int width, int height, float scale) {
		views.get("panel1").setWidth((int)(width * 1.0 - 5d * scale));
		views.get("panel1").setLeft((int)(0d * scale));
		// Insets panel2 by 3*scale inside panel1. With width 400 and scale 2, panel1 spans 0..390
		// and panel2 spans 6..384, leaving 6 pixels at each side.
		views.get("panel2").setWidth((int)(width * 1.0 - 11d * scale));
		views.get("panel2").setLeft((int)(3d * scale));
		views.get("panel1").setTop((int)(0d * scale));
		views.get("panel2").setTop((int)(3d * scale));
		// The height shrinks by 6*scale so that panel2 also keeps a 3*scale gap at the bottom of
		// panel1.
		views.get("panel2").setHeight((int)(views.get("panel1").getHeight() - 6d * scale));
		// The width runs from typelbl's right edge to 5*scale before panel2's right edge, so
		// panel2 must be placed first.
		views.get("fish").setWidth((int)(views.get("panel2").getLeft() + views.get("panel2").getWidth() - (views.get("typelbl").getLeft() + views.get("typelbl").getWidth()) - 5d * scale));
		views.get("fish").setLeft((int)(views.get("typelbl").getLeft() + views.get("typelbl").getWidth()));
		views.get("typechoice").setWidth(views.get("fish").getWidth());
		views.get("typechoice").setLeft(views.get("fish").getLeft());
		views.get("techniquechoice").setWidth((int)(views.get("panel2").getLeft() + views.get("panel2").getWidth() - (views.get("label4").getLeft() + views.get("label4").getWidth()) - 5d * scale));
		views.get("technique").setWidth((int)(views.get("panel2").getLeft() + views.get("panel2").getWidth() - (views.get("label4").getLeft() + views.get("label4").getWidth()) - 5d * scale));
		// Only methodchoice's width is computed here, so the controls below copy whatever left
		// position methodchoice already has.
		views.get("methodchoice").setWidth((int)(views.get("panel2").getLeft() + views.get("panel2").getWidth() - (views.get("label5").getLeft() + views.get("label5").getWidth()) - 5d * scale));
		views.get("depthchoice").setWidth(views.get("methodchoice").getWidth());
		views.get("depthchoice").setLeft(views.get("methodchoice").getLeft());
		views.get("claritychoice").setWidth(views.get("methodchoice").getWidth());
		views.get("claritychoice").setLeft(views.get("methodchoice").getLeft());
		views.get("watertempchoice").setWidth(views.get("methodchoice").getWidth());
		views.get("watertempchoice").setLeft(views.get("methodchoice").getLeft());
		views.get("currentchoice").setWidth(views.get("methodchoice").getWidth());
		views.get("currentchoice").setLeft(views.get("methodchoice").getLeft());
		views.get("notes").setWidth(views.get("methodchoice").getWidth());
		views.get("notes").setLeft(views.get("methodchoice").getLeft());
		views.get("datebtn").setWidth(views.get("methodchoice").getWidth());
		views.get("datebtn").setLeft(views.get("methodchoice").getLeft());
		views.get("timebtn").setWidth(views.get("methodchoice").getWidth());
		views.get("timebtn").setLeft(views.get("methodchoice").getLeft());
		views.get("lengthunitlbl").setLeft((int)(views.get("panel2").getLeft() + views.get("panel2").getWidth() - 20d * scale));
		views.get("wtunitlbl").setLeft((int)(views.get("panel2").getLeft() + views.get("panel2").getWidth() - 20d * scale));
		// lengthexactcm ends 2*scale left of lengthunitlbl. The next three lines right-align
		// lengthexactin, weightexactkg and weightexactlb to lengthexactcm's right edge, whatever
		// their own widths.
		views.get("lengthexactcm").setLeft((int)(views.get("lengthunitlbl").getLeft() - 2d * scale - views.get("lengthexactcm").getWidth()));
		views.get("lengthexactin").setLeft(views.get("lengthexactcm").getLeft() + views.get("lengthexactcm").getWidth() - views.get("lengthexactin").getWidth());
		views.get("weightexactkg").setLeft(views.get("lengthexactcm").getLeft() + views.get("lengthexactcm").getWidth() - views.get("weightexactkg").getWidth());
		views.get("weightexactlb").setLeft(views.get("lengthexactcm").getLeft() + views.get("lengthexactcm").getWidth() - views.get("weightexactlb").getWidth());
		views.get("sizechoice").setLeft(views.get("fish").getLeft());
		views.get("weightchoice").setLeft(views.get("fish").getLeft());
		// Reads lengthexactin's left set above, so sizechoice ends 2*scale before that field.
		views.get("sizechoice").setWidth((int)(views.get("lengthexactin").getLeft() - (views.get("sizelbl").getLeft() + views.get("sizelbl").getWidth()) - 2d * scale));
		views.get("weightchoice").setWidth(views.get("sizechoice").getWidth());
		// Puts label8's bottom 15*scale below pic's bottom, and label9 is placed the same way
		// under choosepic.
		views.get("label8").setTop((int)(views.get("pic").getTop() + views.get("pic").getHeight() + 15d * scale - views.get("label8").getHeight()));
		views.get("label9").setTop((int)(views.get("choosepic").getTop() + views.get("choosepic").getHeight() + 15d * scale - views.get("label9").getHeight()));
		views.get("label3").setLeft(views.get("panel2").getLeft() + views.get("panel2").getWidth() - views.get("label3").getWidth());
		// savegps and clearlocationbtn end 5*scale inside panel2, while label3 sits flush with
		// panel2's right edge.
		views.get("savegps").setLeft((int)(views.get("panel2").getLeft() + views.get("panel2").getWidth() - 5d * scale - views.get("savegps").getWidth()));
		views.get("clearlocationbtn").setLeft((int)(views.get("panel2").getLeft() + views.get("panel2").getWidth() - 5d * scale - views.get("clearlocationbtn").getWidth()));
	}
}
