/*
 * Builds a custom input dialog from panels, labels, an edit box and two buttons laid over a
 * caller-supplied activity. The state of each dialog lives in a _cinputbox record. _show creates
 * every view again, sizes and positions them from the screen size, and marks the box visible. A
 * non-modal box returns 0 at once, and the outcome arrives later in the record. A modal box loops
 * on DoEvents until _button_click sets the module-wide _buttonclicked flag, then copies the text,
 * hides itself and returns the response. Both buttons share one event prefix and are told apart
 * only by their tags.
 */
package raldadex.fishwidgetbeta;

import anywheresoftware.b4a.BA;

public class editbox {
private static editbox mostCurrent = new editbox();
public anywheresoftware.b4a.keywords.Common __c = null;
public raldadex.fishwidgetbeta.main _main = null;
public raldadex.fishwidgetbeta.widgetservice _widgetservice = null;
public raldadex.fishwidgetbeta.listdb _listdb = null;
public raldadex.fishwidgetbeta.adaptdb _adaptdb = null;
public raldadex.fishwidgetbeta.takepicture _takepicture = null;
public raldadex.fishwidgetbeta.home _home = null;
public raldadex.fishwidgetbeta.displaymap _displaymap = null;
public raldadex.fishwidgetbeta.filtermodule _filtermodule = null;
public raldadex.fishwidgetbeta.statemanager _statemanager = null;
public raldadex.fishwidgetbeta.imageviewer _imageviewer = null;
public raldadex.fishwidgetbeta.misc _misc = null;
public raldadex.fishwidgetbeta.helpmodule _helpmodule = null;
public raldadex.fishwidgetbeta.weathermodule _weathermodule = null;
public raldadex.fishwidgetbeta.feedbackmodule _feedbackmodule = null;
public raldadex.fishwidgetbeta.weathercode _weathercode = null;
public raldadex.fishwidgetbeta.mapmodule _mapmodule = null;
public raldadex.fishwidgetbeta.webdialog _webdialog = null;
public raldadex.fishwidgetbeta.picdialog _picdialog = null;
public raldadex.fishwidgetbeta.addfishservice _addfishservice = null;
public raldadex.fishwidgetbeta.report _report = null;
public static Object getObject() {
// A code module has no instance to hand out, so this always throws.
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Expects the tag of the pressed button. It hides the keyboard, sets the flag that ends a modal
 * wait, and maps the tag to a DialogResponse. A non-modal box is hidden here; a modal box is
 * hidden by _show once its loop ends.
 */
public static String  _button_click(anywheresoftware.b4a.BA _ba,String _tag,raldadex.fishwidgetbeta.editbox._cinputbox _cinp,anywheresoftware.b4a.objects.ActivityWrapper _ref) throws Exception{
anywheresoftware.b4a.phone.Phone _obp = null;
_obp = new anywheresoftware.b4a.phone.Phone();
_obp.HideKeyboard(_ref);
_buttonclicked = anywheresoftware.b4a.keywords.Common.True;
// Returns 0 for "Positive" and 1 for "Cancel". Any other tag matches no case and leaves Response
// as it was (0 after Initialize).
switch (BA.switchObjectToInt(_tag,"Positive","Cancel")) {
case 0: {
_cinp.Response = anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE;
 break; }
case 1: {
_cinp.Response = anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL;
 break; }
}
if (anywheresoftware.b4a.keywords.Common.Not(_cinp.Modal)) { 
_hide(_ba,_cinp);
 }
return "";
}
public static String  _hide(anywheresoftware.b4a.BA _ba,raldadex.fishwidgetbeta.editbox._cinputbox _cinp) throws Exception{
// The text is captured before the views are removed, so Result holds whatever the user typed.
_cinp.Result = _cinp.cInputBoxEditText.getText();
// The Visible check means a second _hide call still refreshes Result but does not try to remove
// the holder panel again.
if (_cinp.Visible) { 
_cinp.HolderPnl.RemoveView();}
_cinp.Visible = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _process_globals() throws Exception{
_buttonclicked = false;
return "";
}
/**
 * Returns the DialogResponse only in modal mode. _image names a file in the assets folder used as
 * the dialog icon.
 */
public static int  _show(anywheresoftware.b4a.BA _ba,raldadex.fishwidgetbeta.editbox._cinputbox _cinp,anywheresoftware.b4a.objects.ActivityWrapper _ref,String _message,String _title,String _defaulthint,String _ok,String _cancel,boolean _modal,String _image) throws Exception{
int _left = 0;
int _top = 0;
// Initialize replaces every view wrapper, so each call to _show builds a new set of views for the
// record.
_cinp.Initialize();
_left = 0;
_top = 0;
_cinp.Modal = _modal;
// Both buttons use the "cInputBoxBtn" prefix, so they raise the same click event; the tags set
// below are what _button_click uses to tell them apart.
_cinp.cInputBoxOKBtn.Initialize(_ba,"cInputBoxBtn");
_cinp.cInputBoxOKBtn.setText(_ok);
_cinp.cInputBoxOKBtn.setTag((Object)("Positive"));
_cinp.cInputBoxCancelBtn.Initialize(_ba,"cInputBoxBtn");
_cinp.cInputBoxCancelBtn.setText(_cancel);
_cinp.cInputBoxCancelBtn.setTag((Object)("Cancel"));
_cinp.cInputBoxEditText.Initialize(_ba,"cInputBoxEditText");
_cinp.cInputBoxEditText.setHint(_defaulthint);
_cinp.cInputBoxLabel.Initialize(_ba,"");
_cinp.cInputBoxLabel.setText(_message);
_cinp.cInputBoxLabel.setTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_cinp.cInputBoxLabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_cinp.cInputBoxLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_cinp.cInputBoxLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
// This call replaces the gravity set on the line above, so the message is centred both
// horizontally and vertically.
_cinp.cInputBoxLabel.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_cinp.cInputBoxTitleLabel.Initialize(_ba,"");
_cinp.cInputBoxTitleLabel.setText(_title);
_cinp.cInputBoxTitleLabel.setTextSize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14))));
_cinp.cInputBoxTitleLabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_cinp.cInputBoxTitleLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_cinp.cInputBoxTitleLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_cinp.Image.Initialize(_ba,"");
// Loads the asset scaled down to about 35×35 pixels, which matches the 35dip slot it is placed in.
_cinp.Image.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_image,(int) (35),(int) (35)).getObject()));
_cinp.HolderPnl.Initialize(_ba,"");
_cinp.FrontPnl.Initialize(_ba,"");
// Both panels use alpha 135 out of 255, so they are partly see-through: a dark backdrop behind a
// light front panel.
_cinp.HolderPnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (135),(int) (0),(int) (0),(int) (0)));
_cinp.FrontPnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (135),(int) (240),(int) (248),(int) (255)));
_left = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
// The box is placed half a screen down, minus 150dip. For example, on an 800-pixel screen at
// density 1, top = 400 − 150 = 250. The 270dip box then spans 250 to 520, so its middle sits 15dip
// above the screen centre.
_top = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),_ba)/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)));
// Starting at left 10dip with width equal to the screen width minus 20dip leaves a 10dip margin on
// each side.
_ref.AddView((android.view.View)(_cinp.HolderPnl.getObject()),_left,_top,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (270)));
// The holder's size is read straight after it is added, and the front panel is inset 5dip on every
// side. With a 270dip holder, the front panel is 260dip tall.
_cinp.HolderPnl.AddView((android.view.View)(_cinp.FrontPnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_cinp.HolderPnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_cinp.HolderPnl.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// The icon and the title start at the same point (15dip, 10dip), so the icon sits at the left end
// of the title row.
_cinp.FrontPnl.AddView((android.view.View)(_cinp.Image.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_cinp.FrontPnl.AddView((android.view.View)(_cinp.cInputBoxTitleLabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (_cinp.FrontPnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_cinp.FrontPnl.AddView((android.view.View)(_cinp.cInputBoxLabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),(int) (_cinp.FrontPnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
// The rows stack down the front panel: title 10–45dip, message 45–115, edit box 125–185, buttons
// 190–250. With a 260dip panel, this leaves 10dip below the buttons.
_cinp.FrontPnl.AddView((android.view.View)(_cinp.cInputBoxEditText.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125)),(int) (_cinp.FrontPnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_cinp.FrontPnl.AddView((android.view.View)(_cinp.cInputBoxOKBtn.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (190)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
// The Cancel button is right-aligned with a 15dip margin. For example, a 300dip-wide front panel
// puts it at x = 300 − 15 − 90 = 195dip.
_cinp.FrontPnl.AddView((android.view.View)(_cinp.cInputBoxCancelBtn.getObject()),(int) (_cinp.FrontPnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (190)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_cinp.cInputBoxEditText.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_cinp.cInputBoxEditText.setForceDoneButton(anywheresoftware.b4a.keywords.Common.True);
_cinp.Visible = anywheresoftware.b4a.keywords.Common.True;
// The flag is cleared just before waiting, so a click from an earlier box cannot end this wait at
// once.
_buttonclicked = anywheresoftware.b4a.keywords.Common.False;
if (_modal) { 
// Modal: keep processing events until one of the buttons is pressed
while (anywheresoftware.b4a.keywords.Common.Not(_buttonclicked)) {
// DoEvents lets queued UI events run, including the button click that sets the flag. The caller
// stays blocked here until then.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
_cinp.Result = _cinp.cInputBoxEditText.getText();
_hide(_ba,_cinp);
return _cinp.Response;
 }
// Non-modal callers get 0 straight away and read Response and Result from the record after a
// button press.
return 0;
}
/**
 * Holds one dialog's views and outcome. Response stays 0 until a button sets it, and Result stays
 * empty until the box is hidden.
 */
public static class _cinputbox{
boolean IsInitialized;
anywheresoftware.b4a.objects.ButtonWrapper cInputBoxOKBtn;
anywheresoftware.b4a.objects.ButtonWrapper cInputBoxCancelBtn;
anywheresoftware.b4a.objects.EditTextWrapper cInputBoxEditText;
anywheresoftware.b4a.objects.LabelWrapper cInputBoxLabel;
anywheresoftware.b4a.objects.LabelWrapper cInputBoxTitleLabel;
anywheresoftware.b4a.objects.ImageViewWrapper Image;
anywheresoftware.b4a.objects.PanelWrapper HolderPnl;
anywheresoftware.b4a.objects.PanelWrapper FrontPnl;
boolean Visible;
String Result;
int Response;
boolean Modal;
public void Initialize() {
IsInitialized = true;
cInputBoxOKBtn = new anywheresoftware.b4a.objects.ButtonWrapper();
cInputBoxCancelBtn = new anywheresoftware.b4a.objects.ButtonWrapper();
cInputBoxEditText = new anywheresoftware.b4a.objects.EditTextWrapper();
cInputBoxLabel = new anywheresoftware.b4a.objects.LabelWrapper();
cInputBoxTitleLabel = new anywheresoftware.b4a.objects.LabelWrapper();
Image = new anywheresoftware.b4a.objects.ImageViewWrapper();
HolderPnl = new anywheresoftware.b4a.objects.PanelWrapper();
FrontPnl = new anywheresoftware.b4a.objects.PanelWrapper();
Visible = false;
Result = "";
Response = 0;
Modal = false;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
}}
/**
 * One flag shared by every box in the process. A click on any box ends whichever modal wait is
 * running.
 */
public static boolean _buttonclicked = false;
}
