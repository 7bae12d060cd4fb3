/*
 * Builds an in-activity dialog out of plain views: a dimmed back panel inset from the screen edges
 * and a light front panel holding a title, a web view for a URL or an HTML string, an optional
 * "Show Again" check box, and OK and Rate buttons. _show puts fresh views into the caller's
 * _wvdialog and adds them to the given activity. _button_click handles a press, and _hide records
 * the check box state and removes the back panel. The static _okclicked flag links them: _show
 * clears it, _button_click sets it, and a modal _show keeps pumping events until it turns true,
 * then hides the dialog itself.
 */
package raldadex.fishwidgetbeta;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class webdialog {
/**
 * _button_click reads the marketplace name through this instance's _widgetservice field.
 */
private static webdialog mostCurrent = new webdialog();
/**
 * One flag shared by every dialog rather than kept per _wvdialog.
 */
public static boolean _okclicked = false;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Views and state of one dialog; the caller owns the object and passes it to every method here.
 */
public static class _wvdialog{
boolean IsInitialized;
anywheresoftware.b4a.objects.WebViewWrapper WebView1;
anywheresoftware.b4a.objects.ButtonWrapper OKBtn;
anywheresoftware.b4a.objects.ButtonWrapper RateBtn;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper ShowAgainCheck;
anywheresoftware.b4a.objects.LabelWrapper TitleLabel;
anywheresoftware.b4a.objects.PanelWrapper BackPnl;
anywheresoftware.b4a.objects.PanelWrapper FrontPnl;
/**
 * Check box state copied when the dialog is hidden, for the caller to read afterwards.
 */
boolean ShowAgainResult;
boolean Modal;
boolean Visible;
anywheresoftware.b4a.objects.IntentWrapper rateIntent;
/**
 * Replaces every view with a new wrapper and clears the flags. _show calls this first, so one
 * _wvdialog can be shown again after it has been hidden.
 */
public void Initialize() {
IsInitialized = true;
WebView1 = new anywheresoftware.b4a.objects.WebViewWrapper();
OKBtn = new anywheresoftware.b4a.objects.ButtonWrapper();
RateBtn = new anywheresoftware.b4a.objects.ButtonWrapper();
ShowAgainCheck = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
TitleLabel = new anywheresoftware.b4a.objects.LabelWrapper();
BackPnl = new anywheresoftware.b4a.objects.PanelWrapper();
FrontPnl = new anywheresoftware.b4a.objects.PanelWrapper();
ShowAgainResult = false;
Modal = false;
Visible = false;
rateIntent = new anywheresoftware.b4a.objects.IntentWrapper();
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}}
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
public raldadex.fishwidgetbeta.editbox _editbox = null;
public raldadex.fishwidgetbeta.picdialog _picdialog = null;
public raldadex.fishwidgetbeta.addfishservice _addfishservice = null;
public raldadex.fishwidgetbeta.report _report = null;
/**
 * Sets the shared flag first so a modal _show loop ends. A non-modal dialog is hidden here, while
 * a modal one is left for _show to hide. Only the tag "Rate" opens a store page; OK's tag
 * "Positive" just closes.
 */
public static String  _button_click(anywheresoftware.b4a.BA _ba,raldadex.fishwidgetbeta.webdialog._wvdialog _dialog,String _tag) throws Exception{
_okclicked = Common.True;
if (Common.Not(_dialog.Modal)) { 
_hide(_ba,_dialog);};
if ((_tag).equals("Rate")) { 
// Open the store page of the marketplace this build was published to
switch (BA.switchObjectToInt(mostCurrent._widgetservice._marketplace,"Amazon","Google")) {
case 0: {
_dialog.rateIntent.Initialize(_dialog.rateIntent.ACTION_VIEW,"http://www.amazon.com/gp/mas/dl/android?p=raldadex.fishwidgetbeta");
 break; }
case 1: {
_dialog.rateIntent.Initialize(_dialog.rateIntent.ACTION_VIEW,"market://details?id=raldadex.fishwidgetbeta");
 break; }
default: {
 break; }
}
;
Common.StartActivity(_ba,(Object)(_dialog.rateIntent.getObject()));
 };
return "";
}
/**
 * Reads the check box even when nothing is shown; the Visible test keeps a second call from
 * removing the back panel again.
 */
public static String  _hide(anywheresoftware.b4a.BA _ba,raldadex.fishwidgetbeta.webdialog._wvdialog _dialog) throws Exception{
_dialog.ShowAgainResult = _dialog.ShowAgainCheck.getChecked();
if (_dialog.Visible) { 
_dialog.BackPnl.RemoveView();
_dialog.Visible = Common.False;
 };
return "";
}
/**
 * Resets the shared flag when the process globals are set up.
 */
public static String  _process_globals() throws Exception{
_okclicked = false;
return "";
}
/**
 * A code module has no backing object, so this always throws.
 */
public static Object  getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * _ishtml chooses LoadHtml over LoadUrl for _content. _showagain sets the box's initial state, and
 * _showagainvisible decides whether the box is added at all.
 */
public static String  _show(anywheresoftware.b4a.BA _ba,raldadex.fishwidgetbeta.webdialog._wvdialog _dialog,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _content,String _title,boolean _showagain,String _oktext,boolean _modal,boolean _ishtml,boolean _showagainvisible) throws Exception{
_dialog.Initialize();
_dialog.Modal = _modal;
_dialog.BackPnl.Initialize(_ba,"");
// Backdrop is black at alpha 135 of 255, so the activity shows through dimmed.
_dialog.BackPnl.setColor(Common.Colors.ARGB((int) (135),(int) (0),(int) (0),(int) (0)));
_dialog.FrontPnl.Initialize(_ba,"");
_dialog.FrontPnl.setColor(Common.Colors.ARGB((int) (200),(int) (240),(int) (248),(int) (255)));
_dialog.TitleLabel.Initialize(_ba,"");
_dialog.TitleLabel.setText((Object)(_title));
_dialog.TitleLabel.setTextSize((float) (Common.DipToCurrent((int) (14))));
_dialog.TitleLabel.setTypeface(Common.Typeface.DEFAULT_BOLD);
_dialog.TitleLabel.setTextColor(Common.Colors.Blue);
_dialog.TitleLabel.setGravity(Common.Gravity.CENTER_HORIZONTAL);
// Both buttons use the event name "wvOKBtn"; their tags, not the event, tell _button_click which
// one was pressed.
_dialog.OKBtn.Initialize(_ba,"wvOKBtn");
_dialog.OKBtn.setText((Object)(_oktext));
_dialog.OKBtn.setTag((Object)("Positive"));
_dialog.RateBtn.Initialize(_ba,"wvOKBtn");
_dialog.RateBtn.setText((Object)("Rate"));
_dialog.RateBtn.setTag((Object)("Rate"));
_dialog.ShowAgainCheck.Initialize(_ba,"");
_dialog.ShowAgainCheck.setText((Object)("Show Again"));
_dialog.ShowAgainCheck.setChecked(_showagain);
_dialog.ShowAgainCheck.setTextColor(Common.Colors.Black);
_dialog.WebView1.Initialize(_ba,"");
// Inset 15dip on every side: the width is the full screen width minus 30dip, and the height
// likewise.
_activity.AddView((android.view.View)(_dialog.BackPnl.getObject()),Common.DipToCurrent((int) (15)),Common.DipToCurrent((int) (15)),(int) (Common.PerXToCurrent((float) (100),_ba)-Common.DipToCurrent((int) (30))),(int) (Common.PerYToCurrent((float) (100),_ba)-Common.DipToCurrent((int) (30))));
// The theme raises buttons (2dip, 6dip while pressed), so the activity's own buttons would be
// drawn and touched above a later-added panel; the dialog is raised above them.
_dialog.BackPnl.setElevation((float) (Common.DipToCurrent((int) (6))));
// Inset 5dip inside BackPnl, using BackPnl's size as set by the AddView just above.
_dialog.BackPnl.AddView((android.view.View)(_dialog.FrontPnl.getObject()),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),(int) (_dialog.BackPnl.getWidth()-Common.DipToCurrent((int) (10))),(int) (_dialog.BackPnl.getHeight()-Common.DipToCurrent((int) (10))));
_dialog.FrontPnl.AddView((android.view.View)(_dialog.TitleLabel.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),(int) (_dialog.FrontPnl.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (30)));
// Runs from 45dip down to 135dip above the bottom, leaving room for the check box row at 90dip and
// the buttons at 50dip above the bottom.
_dialog.FrontPnl.AddView((android.view.View)(_dialog.WebView1.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (45)),(int) (_dialog.FrontPnl.getWidth()-Common.DipToCurrent((int) (20))),(int) (_dialog.FrontPnl.getHeight()-Common.DipToCurrent((int) (135))));
if (_showagainvisible==Common.True) { 
_dialog.FrontPnl.AddView((android.view.View)(_dialog.ShowAgainCheck.getObject()),Common.DipToCurrent((int) (10)),(int) (_dialog.FrontPnl.getHeight()-Common.DipToCurrent((int) (90))),(int) (_dialog.FrontPnl.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (30)));
 }else {
// Without the check box the web view takes its space
_dialog.WebView1.setHeight((int) (_dialog.FrontPnl.getHeight()-Common.DipToCurrent((int) (105))));
 };
// The OK button takes the right half: it starts 5dip past the middle and stops 15dip from the
// right edge. For a 300-pixel-wide panel with 1 dip per pixel, that is left 155 and width 130.
_dialog.FrontPnl.AddView((android.view.View)(_dialog.OKBtn.getObject()),(int) (_dialog.FrontPnl.getWidth()/(double)2+Common.DipToCurrent((int) (5))),(int) (_dialog.FrontPnl.getHeight()-Common.DipToCurrent((int) (50))),(int) (_dialog.FrontPnl.getWidth()-Common.DipToCurrent((int) (20))-_dialog.FrontPnl.getWidth()/(double)2),Common.DipToCurrent((int) (40)));
// Rate takes the left half, from 10dip to 15dip short of the middle. On the 300-pixel panel that
// is left 10 and width 135, leaving a 10-pixel gap before OK at 155.
_dialog.FrontPnl.AddView((android.view.View)(_dialog.RateBtn.getObject()),Common.DipToCurrent((int) (10)),(int) (_dialog.FrontPnl.getHeight()-Common.DipToCurrent((int) (50))),(int) (_dialog.FrontPnl.getWidth()/(double)2-Common.DipToCurrent((int) (15))),Common.DipToCurrent((int) (40)));
if (_ishtml==Common.False) { 
_dialog.WebView1.LoadUrl(_content);
 }else {
_dialog.WebView1.LoadHtml(_content);
 };
_dialog.Visible = Common.True;
// Cleared after building, so a click made before this call does not end the modal wait below.
_okclicked = Common.False;
if (_modal==Common.True) { 
// Modal: keep processing events until a button is clicked
while (Common.Not(_okclicked)) {
// Lets pending UI events, button clicks among them, be processed while this method waits.
Common.DoEvents();
 }
;
_dialog.ShowAgainResult = _dialog.ShowAgainCheck.getChecked();
_hide(_ba,_dialog);
 };
return "";
}
}
