/*
 * _initialize builds the views hidden, _additem appends a row together with its return value, and
 * _show and _hide switch both panels together. The row position is what ties a click back to its
 * value in _mvalues.
 */
package raldadex.fishwidgetbeta;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * The page menu of the live-well list (a class module): a list of 50dip items between top and
 * bottom, over a panel that closes it when tapped outside. Tapping an item hides the menu and
 * raises eventname_Click(value) in the module. Show, Hide and IsVisible do nothing before
 * Initialize, which can be called again to build a new menu.
 */
public class slidemenu {
private BA ba;
public boolean IsInitialized() {
return ba != null;
}
/**
 * ba is created only on the first call, but _class_globals runs on every call and replaces the
 * view wrappers and the values list with new ones.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba.context, _ba.vg, null, "raldadex.fishwidgetbeta", "slidemenu");
ba.classInstance = this;
ba.loadHtSubs(this.getClass());
ba.setActivityPaused(false);
}
_class_globals();
}
public anywheresoftware.b4a.objects.PanelWrapper _mbackpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _mslidepanel = null;
public anywheresoftware.b4a.objects.ListViewWrapper _mlistview = null;
public anywheresoftware.b4a.objects.collections.List _mvalues = null;
public Object _mmodule = null;
public String _meventname = "";
public boolean _mvisible = false;

public String  _class_globals() throws Exception{
_mbackpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mslidepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mlistview = new anywheresoftware.b4a.objects.ListViewWrapper();
_mvalues = new anywheresoftware.b4a.objects.collections.List();
_mmodule = new Object();
_meventname = "";
_mvisible = false;
return "";
}
public String  _initialize(BA _ba,ActivityWrapper _activity,Object _module,String _eventname,int _top,int _bottom,int _width) throws Exception{
// A new menu replaces the views of the previous one.
if (IsInitialized()) {
// The old views are removed before innerInitialize, because _class_globals would then replace the
// wrappers that still point to them.
_mbackpanel.RemoveView();
_mslidepanel.RemoveView();
}
innerInitialize(_ba);
_mmodule = _module;
_meventname = _eventname;
_mvalues.Initialize();
_mbackpanel.Initialize(ba,"mBackPanel");
// Alpha 80 of 255 dims the screen behind the menu, and the event name sends taps on it to
// _mbackpanel_click.
_mbackpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (80),(int) (0),(int) (0),(int) (0)));
_activity.AddView((android.view.View)(_mbackpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_mslidepanel.Initialize(ba,"");
_mslidepanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (235),(int) (16),(int) (40),(int) (64)));
// The menu panel spans _top to _bottom: a top of 50 and a bottom of 650 give a panel 600 px tall,
// and the list fills it.
_activity.AddView((android.view.View)(_mslidepanel.getObject()),(int) (0),_top,_width,(int) (_bottom-_top));
_mlistview.Initialize(ba,"mListView");
_mlistview.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_mlistview.getTwoLinesAndBitmap().ImageView.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_mlistview.getTwoLinesAndBitmap().ImageView.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_mlistview.getTwoLinesAndBitmap().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_mslidepanel.AddView((android.view.View)(_mlistview.getObject()),(int) (0),(int) (0),_width,(int) (_bottom-_top));
_hide();
return "";
}
public String  _additem(String _text,CanvasWrapper.BitmapWrapper _image,Object _returnvalue) throws Exception{
// The value goes in at the same index as the new row, which _mlistview_itemclick relies on.
_mvalues.Add(_returnvalue);
_mlistview.AddTwoLinesAndBitmap(_text,"",_image.getObject());
return "";
}
public String  _show() throws Exception{
if (IsInitialized() == false) return "";
_mbackpanel.setVisible(true);
_mslidepanel.setVisible(true);
// The back panel is raised first, then the menu panel, so the menu sits above the dimming layer.
_mbackpanel.BringToFront();
_mslidepanel.BringToFront();
_mvisible = true;
return "";
}
public String  _hide() throws Exception{
if (IsInitialized() == false) return "";
_mbackpanel.setVisible(false);
_mslidepanel.setVisible(false);
_mvisible = false;
return "";
}
public boolean  _isvisible() throws Exception{
return IsInitialized() && _mvisible;
}
public String  _mbackpanel_click() throws Exception{
_hide();
return "";
}
public String  _mlistview_itemclick(int _position,Object _value) throws Exception{
_hide();
// The menu is hidden before the call, so the handler sees it closed; the value is looked up by the
// tapped row's position.
anywheresoftware.b4a.keywords.Common.CallSub2(ba,_mmodule,_meventname+"_Click",_mvalues.Get(_position));
return "";
}
}
