package raldadex.fishwidgetbeta;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** The page menu of the live-well list. */
public class slidemenu {
private BA ba;
public boolean IsInitialized() {
return ba != null;
}
public String  _initialize(BA _ba,ActivityWrapper _activity,Object _module,String _eventname,int _top,int _bottom,int _width) throws Exception{
ba = _ba;
return "";
}
public String  _additem(String _text,CanvasWrapper.BitmapWrapper _image,Object _returnvalue) throws Exception{
return "";
}
public String  _show() throws Exception{
return "";
}
public String  _hide() throws Exception{
return "";
}
public boolean  _isvisible() throws Exception{
return false;
}
}
