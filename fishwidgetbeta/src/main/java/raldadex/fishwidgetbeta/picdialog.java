/*
 * Shows a picture-choice dialog over an activity and reports which picture was picked. _show
 * builds nested panels holding up to four thumbnails and a cancel button, each tagged with a
 * label. Clicks on those views reach _click, which turns the tag into Result and PicChoice. _hide
 * removes the dialog. Per-dialog state lives in a _picvdialog record passed to every call. A
 * single static _closedialog flag is shared by all dialogs and ends the modal wait.
 */
package raldadex.fishwidgetbeta;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class picdialog {
	
	private static picdialog mostCurrent = new picdialog();
	/**
	 * Set by _click and cleared by _show; in modal mode it is the only thing that ends the waiting
	 * loop in _show.
	 */
	public static boolean _closedialog = false;
	public Common __c = null;
	public main _main = null;
	public widgetservice _widgetservice = null;
	public listdb _listdb = null;
	public adaptdb _adaptdb = null;
	public takepicture _takepicture = null;
	public home _home = null;
	public displaymap _displaymap = null;
	public filtermodule _filtermodule = null;
	public statemanager _statemanager = null;
	public imageviewer _imageviewer = null;
	public misc _misc = null;
	public helpmodule _helpmodule = null;
	public weathermodule _weathermodule = null;
	public feedbackmodule _feedbackmodule = null;
	public weathercode _weathercode = null;
	public mapmodule _mapmodule = null;
	public editbox _editbox = null;
	public webdialog _webdialog = null;
	public addfishservice _addfishservice = null;
	public report _report = null;

	/**
	 * Per-dialog state: the views, whether the dialog is on screen, and the outcome fields read by
	 * the caller after closing.
	 */
	public static class _picvdialog {
		boolean IsInitialized;
		int Result;
		int PicChoice;
		boolean Modal;
		ImageViewWrapper[] img;
		ButtonWrapper cancelbtn;
		LabelWrapper title;
		PanelWrapper frontpnl;
		PanelWrapper backpnl;
		boolean Visible;

		/**
		 * Recreates every wrapper and resets the outcome fields, so a record reused for a second
		 * dialog starts with no leftover views or choice.
		 */
		public void Initialize() {
			IsInitialized = true;
			int i;
			img = new ImageViewWrapper [4];
			for (i = 0; i < img.length; i ++)
				{img[i] = new ImageViewWrapper();}
			
			cancelbtn = new ButtonWrapper();
			title = new LabelWrapper();
			frontpnl = new PanelWrapper();
			backpnl = new PanelWrapper();
			Modal = false;
			Visible = false;
			Result = 0;
			PicChoice = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Maps the tag to a 1-based choice, for example "Image 3" gives case 2, so Result is POSITIVE
	 * and PicChoice is 3. "Cancel" sets CANCEL with PicChoice 0. An unmatched tag changes nothing.
	 * Modal dialogs are hidden by _show's loop instead of here.
	 */
	public static String _click(anywheresoftware.b4a.BA ba, 
			_picvdialog picv, final String TagStr) throws Exception {
		Common.Log("tag " + TagStr);
		switch (BA.switchObjectToInt(TagStr, "Image 1", "Image 2", "Image 3", "Image 4", "Cancel")) {
			case 0: 
				picv.Result = Common.DialogResponse.POSITIVE;
				picv.PicChoice = 1;
				_closedialog = true;
				break;
			case 1: 
				picv.Result = Common.DialogResponse.POSITIVE;
				picv.PicChoice = 2;
				_closedialog = true;
				break;
			case 2: 
				picv.Result = Common.DialogResponse.POSITIVE;
				picv.PicChoice = 3;
				_closedialog = true;
				break;
			case 3: 	
				picv.Result = Common.DialogResponse.POSITIVE;
				picv.PicChoice = 4;
				_closedialog = true;
				break;
			case 4: 	Common.Log("select cancel");
				picv.Result = Common.DialogResponse.CANCEL;
				picv.PicChoice = 0;
				_closedialog = true;
				break;
		}
		if (Common.Not(picv.Modal) && _closedialog)
			{_hide(ba, picv);}
		return "";
	}

	/**
	 * The Visible check makes repeated calls harmless, since the back panel is removed only once.
	 * DoEvents lets the removal be processed before returning.
	 */
	public static String _hide(anywheresoftware.b4a.BA ba, _picvdialog picv) throws Exception {
		if (picv.Visible)  {
			Common.Log("hide dialog");
			picv.backpnl.RemoveView();
			Common.DoEvents();
			picv.Visible = false;
		}
		return "";
	}

	public static String _process_globals() throws Exception {
		_closedialog = false;
		return "";
	}

	public static String _show(anywheresoftware.b4a.BA ba, 
			_picvdialog picv, anywheresoftware.b4a.objects.ActivityWrapper parent,
			String title,List picl,
			String cancel, boolean modal) throws Exception {

		// With an empty list nothing is shown, and Result is set to CANCEL so the caller still
		// sees an outcome.
		if (picl.getSize() >=1) {
			picv.Initialize();
			picv.Modal = modal;
			picv.backpnl.Initialize(ba, "");
			picv.backpnl.setColor(Colors.ARGB(135,0,0,0));

			picv.frontpnl.Initialize(ba, "");
			picv.frontpnl.setColor(Colors.ARGB(230,240,248,255));

			picv.title.Initialize(ba, "");
			picv.title.setText(title);
			picv.title.setTextSize(Common.DipToCurrent(10));
			picv.title.setTypeface(Common.Typeface.DEFAULT_BOLD);
			picv.title.setTextColor(Common.Colors.Blue);
			picv.title.setGravity(Common.Gravity.CENTER_HORIZONTAL);

			// Images and the button share the "picvdobj" event name; the tag is what tells the
			// clicks apart.
			picv.cancelbtn.Initialize(ba, "picvdobj");
			picv.cancelbtn.setText(cancel);
			picv.cancelbtn.setTag("Cancel");

			// With two pictures, num is 1, so img[0] and img[1] get thumbnails tagged "Image 1"
			// and "Image 2".
			double num = picl.getSize()-1;
			String iTag;
			int i;
			for (i = 0; i <= num; i++) {	
				picv.img[i].Initialize(ba, "picvdobj");
				iTag = "Image " + BA.NumberToString((i+1));
				picv.img[i].setTag(iTag);
				takepicture._picdata pd = new takepicture._picdata();
				pd.Initialize();
				// Each list item must be a takepicture._picdata; it replaces the freshly
				// initialized pd. Its tndir and fn fields locate the thumbnail file.
				pd = (takepicture._picdata)picl.Get(i);	
				CanvasWrapper.BitmapWrapper b = Common.LoadBitmapSample(pd.tndir,pd.fn, Common.DipToCurrent(80),Common.DipToCurrent(80));
				picv.img[i].SetBackgroundImage(b.getObject());				

			}

			// Slots left empty by the loop are initialized so they can be added below, but
			// disabled so they cannot be picked.
			if (Common.Not(picv.img[1].IsInitialized())) {
				picv.img[1].Initialize(ba, "picvdobj");
				picv.img[1].setEnabled(false);
			}
			
			if (Common.Not(picv.img[2].IsInitialized())) {
				picv.img[2].Initialize(ba, "picvdobj");
				picv.img[2].setEnabled(false);
			}
			
			if (Common.Not(picv.img[3].IsInitialized())) {
				picv.img[3].Initialize(ba, "picvdobj");
				picv.img[3].setEnabled(false);
			}

			// Centers a 195 by 280 dip panel: the left edge is half the screen width minus 97 dip,
			// about half of 195.
			parent.AddView((picv.backpnl.getObject()),
					(int) (Common.PerXToCurrent(100.0F, ba) / 2.0 - Common.DipToCurrent(97)), 
					(int) (Common.PerYToCurrent(100.0F, ba) / 2.0 - Common.DipToCurrent(140)), 
					Common.DipToCurrent(195), 
					Common.DipToCurrent(280)); 

			picv.backpnl.BringToFront();

			//set frontpnl
			picv.backpnl.AddView((picv.frontpnl.getObject()),Common.DipToCurrent(5), Common.DipToCurrent(5), picv.backpnl.getWidth() - Common.DipToCurrent(10), picv.backpnl.getHeight() - Common.DipToCurrent(10));
			//add title	
			picv.frontpnl.AddView((picv.title.getObject()), Common.DipToCurrent(10), Common.DipToCurrent(10), picv.frontpnl.getWidth() - Common.DipToCurrent(20), Common.DipToCurrent(30));

			//add images
			picv.frontpnl.AddView((picv.img[0].getObject()), Common.DipToCurrent(10), Common.DipToCurrent(50), Common.DipToCurrent(80), Common.DipToCurrent(80));   
			picv.frontpnl.AddView((picv.img[1].getObject()), Common.DipToCurrent(100), Common.DipToCurrent(50), Common.DipToCurrent(80), Common.DipToCurrent(80));
			// Reusing the left edges of the top row puts the four images in a two by two grid.
			picv.frontpnl.AddView((picv.img[2].getObject()), picv.img[0].getLeft(), Common.DipToCurrent(140),Common.DipToCurrent(80), Common.DipToCurrent(80));
			picv.frontpnl.AddView((picv.img[3].getObject()), picv.img[1].getLeft(), Common.DipToCurrent(140), Common.DipToCurrent(80), Common.DipToCurrent(80));

			//add cancel button
			picv.frontpnl.AddView((picv.cancelbtn.getObject()), Common.DipToCurrent(10), picv.frontpnl.getHeight() - Common.DipToCurrent(45), picv.frontpnl.getWidth() - Common.DipToCurrent(20), Common.DipToCurrent(40));

			picv.Visible = true;
			// Cleared here so that a true value left from an earlier dialog does not end the modal
			// wait at once.
			_closedialog = false;

			if (modal) {

				// Busy-waits while pumping events, so the click handler can run and set the flag.
				while (Common.Not(_closedialog)) {
					Common.DoEvents();
				}
				_hide(ba, picv);
				// The caller receives Result as text and reads PicChoice from the record.
				return BA.NumberToString(picv.Result);
			} 
			else
				return "";			
		}
		else {
			picv.Result = Common.DialogResponse.CANCEL;
			return "";
		}

	}
}
