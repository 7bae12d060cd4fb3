/*
 * Positions the main screen's views at run time from the screen width and a dip scale. Each view
 * is fetched from the map by name, and each new position is chained off views already placed.
 * Three rows of square icon tiles, 22% of the width each, sit in four columns, with a caption
 * under each tile and panels sized to cover tiles and their captions. The second row holds a left
 * tile, a block spanning the two middle columns and a right tile, and a full-width strip and a
 * label follow below. Because each call reads earlier results, the order of the statements is part
 * of the layout.
 */
package raldadex.fishwidgetbeta.designerscripts;

public class LS_app {
// Lays out the main screen's icon grid; gaps are 2% of the width
public static void LS_general(java.util.HashMap<String, anywheresoftware.b4a.objects.ViewWrapper<?>> views, int width, int height, float scale) {
// First column's left edge. For width 1000 this is 20, and the tile width below is 220. Every name
// used must be in the map, since a missing key returns null and the setter call then throws
// NullPointerException.
views.get("addfish").setLeft((int)((0.02)*(width)));
views.get("addfish").setWidth((int)((0.22)*(width)));
// Height copies the width just set, keeping the tile square whatever the screen height.
views.get("addfish").setHeight(views.get("addfish").getWidth());
// Caption sits 2*scale below the tile's bottom; with scale 2, a tile at top 0 and height 220 puts
// the caption at 224.
views.get("label1").setTop((int)(views.get("addfish").getTop()+views.get("addfish").getHeight()+2*scale));
views.get("label1").setWidth(views.get("addfish").getWidth());
views.get("label1").setLeft(views.get("addfish").getLeft());
views.get("addfishpnl").setWidth(views.get("addfish").getWidth());
// Spans from the tile's top to the caption's bottom, so it uses label1's height as the designer
// left it, since this method does not set that height.
views.get("addfishpnl").setHeight(views.get("label1").getTop()+views.get("label1").getHeight()-views.get("addfish").getTop());
// The other first-row panels take the same height, so all four cover one band.
views.get("livewellpnl").setHeight(views.get("addfishpnl").getHeight());
views.get("mapitpnl").setHeight(views.get("livewellpnl").getHeight());
views.get("albumpnl").setHeight(views.get("livewellpnl").getHeight());
views.get("list").setWidth(views.get("addfish").getWidth());
// Second column starts one gap after the first tile: 20 + 220 + 20 = 260 for width 1000. The int
// cast drops any fraction of the gap.
views.get("list").setLeft((int)(views.get("addfish").getLeft()+views.get("addfish").getWidth()+(0.02)*(width)));
views.get("list").setHeight(views.get("list").getWidth());
views.get("label2").setTop((int)(views.get("list").getTop()+views.get("list").getHeight()+2*scale));
views.get("label2").setLeft(views.get("list").getLeft());
views.get("label2").setWidth(views.get("list").getWidth());
views.get("livewellpnl").setLeft(views.get("list").getLeft());
views.get("livewellpnl").setWidth(views.get("list").getWidth());
views.get("viewmap").setWidth(views.get("addfish").getWidth());
// Third column: 260 + 220 + 20 = 500 for width 1000.
views.get("viewmap").setLeft((int)(views.get("list").getLeft()+views.get("list").getWidth()+(0.02)*(width)));
views.get("viewmap").setHeight(views.get("viewmap").getWidth());
views.get("label3").setTop((int)(views.get("viewmap").getTop()+views.get("viewmap").getHeight()+2*scale));
views.get("label3").setLeft(views.get("viewmap").getLeft());
views.get("label3").setWidth(views.get("viewmap").getWidth());
views.get("mapitpnl").setLeft(views.get("viewmap").getLeft());
views.get("mapitpnl").setWidth(views.get("list").getWidth());
views.get("imageview1").setWidth(views.get("addfish").getWidth());
// Fourth column: 500 + 220 + 20 = 740, so the row ends at 960.
views.get("imageview1").setLeft((int)(views.get("viewmap").getLeft()+views.get("viewmap").getWidth()+(0.02)*(width)));
views.get("imageview1").setHeight(views.get("imageview1").getWidth());
views.get("label6").setTop((int)(views.get("imageview1").getTop()+views.get("imageview1").getHeight()+2*scale));
views.get("label6").setLeft(views.get("imageview1").getLeft());
views.get("label6").setWidth(views.get("imageview1").getWidth());
views.get("albumpnl").setLeft(views.get("imageview1").getLeft());
views.get("albumpnl").setWidth(views.get("list").getWidth());
views.get("albumpnl").setTop(views.get("imageview1").getTop());
// Second row starts under the first column's caption, again after a 2*scale gap.
views.get("filter").setTop((int)(views.get("label1").getTop()+views.get("label1").getHeight()+2*scale));
views.get("filter").setWidth(views.get("addfish").getWidth());
views.get("filter").setLeft((int)((0.02)*(width)));
// Takes the fourth tile's width, so this tile stays square at the common tile size.
views.get("filter").setHeight(views.get("imageview1").getWidth());
views.get("label4").setTop((int)(views.get("filter").getTop()+views.get("filter").getHeight()+2*scale));
views.get("label4").setLeft(views.get("filter").getLeft());
views.get("label4").setWidth(views.get("filter").getWidth());
views.get("label4").setHeight(views.get("label1").getHeight());
views.get("filterpnl1").setLeft(views.get("filter").getLeft());
// This reads fishcount before this method has positioned it; the width is replaced further down by
// one computed from fish.
views.get("filterpnl1").setWidth(views.get("fishcount").getLeft()+views.get("fishcount").getWidth()-views.get("filter").getLeft());
views.get("fish").setLeft(views.get("list").getLeft());
// fish spans the middle two columns, from list's left to viewmap's right: 500 + 220 - 260 = 460
// for width 1000.
views.get("fish").setWidth(views.get("viewmap").getLeft()+views.get("viewmap").getWidth()-views.get("list").getLeft());
views.get("fish").setTop((int)(views.get("label2").getTop()+views.get("label2").getHeight()+2*scale));
views.get("fishcount").setLeft(views.get("fish").getLeft());
views.get("fishcount").setWidth(views.get("fish").getWidth());
views.get("fishcount").setTop((int)(views.get("fish").getTop()+views.get("fish").getHeight()));
views.get("fishcount").setHeight((int)(35*scale));
views.get("filterlbl").setTop((int)(views.get("fishcount").getTop()+views.get("fishcount").getHeight()));
views.get("filterlbl").setLeft(views.get("fish").getLeft());
views.get("filterlbl").setWidth(views.get("fish").getWidth());
// Stretches down so its bottom lines up with label4's bottom in the first column.
views.get("filterlbl").setHeight(views.get("label4").getTop()+views.get("label4").getHeight()-views.get("filterlbl").getTop());
views.get("imageview3").setLeft(views.get("imageview1").getLeft());
views.get("imageview3").setWidth(views.get("imageview1").getWidth());
views.get("imageview3").setHeight(views.get("imageview1").getHeight());
views.get("imageview3").setTop((int)(views.get("label6").getTop()+views.get("label6").getHeight()+2*scale));
views.get("weatherpnl").setTop(views.get("imageview3").getTop());
views.get("weatherpnl").setLeft(views.get("imageview3").getLeft());
views.get("weatherpnl").setWidth(views.get("imageview3").getWidth());
views.get("label8").setLeft(views.get("imageview3").getLeft());
views.get("label8").setWidth(views.get("imageview3").getWidth());
views.get("label8").setTop((int)(views.get("imageview3").getTop()+views.get("imageview3").getHeight()+2*scale));
views.get("label8").setHeight(views.get("label4").getHeight());
// Third row starts under label4 in the first column; the other three tiles of this row copy this
// tile's top.
views.get("imageview5").setLeft(views.get("addfish").getLeft());
views.get("imageview5").setWidth(views.get("addfish").getWidth());
views.get("imageview5").setHeight(views.get("imageview5").getWidth());
views.get("imageview5").setTop((int)(views.get("label4").getTop()+views.get("label4").getHeight()+2*scale));
views.get("label5").setTop((int)(views.get("imageview5").getTop()+views.get("imageview5").getHeight()+2*scale));
views.get("label5").setLeft(views.get("imageview5").getLeft());
views.get("label5").setWidth(views.get("imageview5").getWidth());
views.get("placespnl").setWidth(views.get("imageview5").getWidth());
views.get("placespnl").setLeft(views.get("imageview5").getLeft());
views.get("imageview6").setTop(views.get("imageview5").getTop());
views.get("imageview6").setWidth(views.get("addfish").getWidth());
// Same left formula as list, so this tile lines up with the second column.
views.get("imageview6").setLeft((int)(views.get("addfish").getLeft()+views.get("addfish").getWidth()+(0.02)*(width)));
views.get("imageview6").setHeight(views.get("imageview6").getWidth());
views.get("label10").setTop((int)(views.get("imageview6").getTop()+views.get("imageview6").getHeight()+2*scale));
views.get("label10").setLeft(views.get("imageview6").getLeft());
views.get("label10").setWidth(views.get("imageview6").getWidth());
// This 40*scale height is replaced below by label4's height, as are those of label7 and label9.
views.get("label10").setHeight((int)(40*scale));
views.get("reportpnl").setLeft(views.get("imageview6").getLeft());
views.get("reportpnl").setWidth(views.get("imageview6").getWidth());
views.get("imageview2").setTop(views.get("imageview5").getTop());
views.get("imageview2").setWidth(views.get("addfish").getWidth());
views.get("imageview2").setLeft((int)(views.get("imageview6").getLeft()+views.get("imageview6").getWidth()+(0.02)*(width)));
views.get("imageview2").setHeight(views.get("imageview2").getWidth());
views.get("label7").setTop((int)(views.get("imageview2").getTop()+views.get("imageview2").getHeight()+2*scale));
views.get("label7").setLeft(views.get("imageview2").getLeft());
views.get("label7").setWidth(views.get("imageview2").getWidth());
views.get("label7").setHeight((int)(40*scale));
views.get("helppnl").setLeft(views.get("imageview2").getLeft());
views.get("helppnl").setWidth(views.get("imageview2").getWidth());
views.get("imageview4").setTop(views.get("imageview5").getTop());
views.get("imageview4").setWidth(views.get("addfish").getWidth());
views.get("imageview4").setLeft((int)(views.get("imageview2").getLeft()+views.get("imageview2").getWidth()+(0.02)*(width)));
views.get("imageview4").setHeight(views.get("imageview4").getWidth());
views.get("label9").setTop((int)(views.get("imageview4").getTop()+views.get("imageview4").getHeight()+2*scale));
views.get("label9").setLeft(views.get("imageview4").getLeft());
views.get("label9").setWidth(views.get("imageview4").getWidth());
views.get("label9").setHeight((int)(40*scale));
views.get("feedbackpnl").setLeft(views.get("imageview4").getLeft());
views.get("feedbackpnl").setWidth(views.get("imageview4").getWidth());
// Third-row panels get their common top only here, after every tile of the row is placed.
views.get("placespnl").setTop(views.get("imageview6").getTop());
views.get("reportpnl").setTop(views.get("imageview6").getTop());
views.get("helppnl").setTop(views.get("imageview6").getTop());
views.get("feedbackpnl").setTop(views.get("imageview6").getTop());
views.get("filterpnl1").setTop(views.get("filter").getTop());
// Final width runs from filter's left to fish's right edge, covering the first three columns.
views.get("filterpnl1").setWidth(views.get("fish").getLeft()+views.get("fish").getWidth()-views.get("filter").getLeft());
// Height is measured from fish's top while the top comes from filter; the two match only when
// label1 and label2 end at the same height.
views.get("filterpnl1").setHeight(views.get("filterlbl").getTop()+views.get("filterlbl").getHeight()-views.get("fish").getTop());
views.get("weatherpnl").setHeight(views.get("label8").getTop()+views.get("label8").getHeight()-views.get("imageview3").getTop());
// All third-row captions take label4's height, so the panels below share one height.
views.get("label5").setHeight(views.get("label4").getHeight());
views.get("label10").setHeight(views.get("label4").getHeight());
views.get("label7").setHeight(views.get("label4").getHeight());
views.get("label9").setHeight(views.get("label4").getHeight());
// Measured from the first tile's top to its caption's bottom; the other three panels copy it, so
// they must follow this line.
views.get("placespnl").setHeight(views.get("label5").getTop()+views.get("label5").getHeight()-views.get("imageview5").getTop());
views.get("reportpnl").setHeight(views.get("placespnl").getHeight());
views.get("helppnl").setHeight(views.get("placespnl").getHeight());
views.get("feedbackpnl").setHeight(views.get("helppnl").getHeight());
// Full-width strip below the third row's captions.
views.get("filterpnl2").setTop((int)(views.get("label5").getTop()+views.get("label5").getHeight()+2*scale));
views.get("filterpnl2").setWidth((int)((1)*(width)));
views.get("filtertxtlbl").setTop(views.get("filterpnl2").getTop());
views.get("filtertxtlbl").setWidth((int)((1)*(width)));
views.get("lbllocked").setTop((int)(views.get("filterpnl2").getTop()+views.get("filterpnl2").getHeight()+2*scale));
views.get("lbllocked").setWidth((int)((1)*(width)));
// Replaces the top just set, dropping the 2*scale gap so the label starts at filterpnl2's bottom.
views.get("lbllocked").setTop(views.get("filterpnl2").getTop()+views.get("filterpnl2").getHeight());
}
}
