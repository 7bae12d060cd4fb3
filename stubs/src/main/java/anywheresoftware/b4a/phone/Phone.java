package anywheresoftware.b4a.phone;

import android.app.ActivityThread;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

/** The phone's state and settings, the keyboard, e-mail intents and the content chooser. */
public class Phone {
	private static Context context() {
		return ActivityThread.currentApplication();
	}

	public static void HideKeyboard(ActivityWrapper activity) {
		InputMethodManager m = (InputMethodManager) context().getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(activity.getObject().getWindowToken(), 0);
	}

	/** CONNECTED, CONNECTING, DISCONNECTED or SUSPENDED. */
	public static String GetDataState() {
		TelephonyManager t = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
		switch (t.getDataState()) {
		case TelephonyManager.DATA_CONNECTED:
			return "CONNECTED";
		case TelephonyManager.DATA_CONNECTING:
			return "CONNECTING";
		case TelephonyManager.DATA_SUSPENDED:
			return "SUSPENDED";
		default:
			return "DISCONNECTED";
		}
	}

	/** A system setting, "" when it is not set; keys that Android keeps in Global (wifi_on) are read there. */
	public static String GetSettings(String name) {
		String v = Settings.Secure.getString(context().getContentResolver(), name);
		if (v == null)
			v = Settings.Global.getString(context().getContentResolver(), name);
		return v == null ? "" : v;
	}

	/** An e-mail to send: its intent holds the subject, the HTML body and the attached files. */
	public static class Email {
		public String Subject = "";
		public String Body = "";
		public List Attachments = new List();

		public Email() {
			Attachments.Initialize();
		}

		/**
		 * Unlike the library's Email, which also has To, CC and BCC lists for its intent, the
		 * intent in this stub names no recipients.
		 */
		public Intent GetHtmlIntent() {
			int n = Attachments.getSize();
			Intent i = new Intent(n > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
			i.setType("text/html");
			i.putExtra(Intent.EXTRA_SUBJECT, Subject);
			i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Body));
			ArrayList<Uri> files = new ArrayList<Uri>();
			for (int k = 0; k < n; k++)
				files.add(Uri.fromFile(new java.io.File(String.valueOf(Attachments.Get(k)))));
			if (n == 1)
				i.putExtra(Intent.EXTRA_STREAM, files.get(0));
			else if (n > 1)
				i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
			return i;
		}
	}

	/**
	 * Lets the user pick content with the system's chooser: Result(Success, Dir, FileName), the
	 * file being read back with File.OpenInput(Dir, FileName).
	 */
	public static class ContentChooser {
		private String event;

		public void Initialize(String eventName) {
			event = eventName.toLowerCase(BA.cul);
		}

		public void Show(final BA ba, String mimeType, String title) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult(new BA.OnResult() {
				public void onResult(int resultCode, Intent data) {
					if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
						Uri u = data.getData();
						if ("file".equals(u.getScheme())) {
							java.io.File f = new java.io.File(u.getPath());
							ba.raiseEvent2(ContentChooser.this, true, event + "_result", false, true, f.getParent(), f.getName());
						} else
							ba.raiseEvent2(ContentChooser.this, true, event + "_result", false, true, "ContentDir", u.toString());
					} else
						ba.raiseEvent2(ContentChooser.this, true, event + "_result", false, false, "", "");
				}
			}, Intent.createChooser(pick, title));
		}
	}
}
