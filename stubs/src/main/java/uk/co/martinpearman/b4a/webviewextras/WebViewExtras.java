/*
 * Exposes a bridge whose CallSub raises the named sub, directly returning its result as text, or
 * posted to the main handler returning an empty string.
 */
package uk.co.martinpearman.b4a.webviewextras;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import anywheresoftware.b4a.BA;

/** Lets a page call the module's subs (B4A.CallSub) and runs JavaScript in the page. */
public class WebViewExtras {
	/** The object a page reaches under the interface's name. */
	public static class JavascriptBridge {
		private final BA ba;
		private final WebView view;

		JavascriptBridge(BA ba, WebView view) {
			this.ba = ba;
			this.view = view;
		}

		private String call(final String sub, boolean uiThread, final Object... args) {
			if (!uiThread)
				return String.valueOf(ba.raiseEvent(view, sub, args));
			BA.handler.post(new Runnable() {
				public void run() {
					ba.raiseEvent(view, sub, args);
				}
			});
			return "";
		}

		@JavascriptInterface
		public String CallSub(String sub, boolean uiThread) {
			return call(sub, uiThread);
		}

		@JavascriptInterface
		public String CallSub(String sub, boolean uiThread, String a) {
			return call(sub, uiThread, a);
		}

		@JavascriptInterface
		public String CallSub(String sub, boolean uiThread, String a, String b) {
			return call(sub, uiThread, a, b);
		}

		@JavascriptInterface
		public String CallSub(String sub, boolean uiThread, String a, String b, String c) {
			return call(sub, uiThread, a, b, c);
		}
	}

	public void addJavascriptInterface(BA ba, WebView view, String name) {
		view.getSettings().setJavaScriptEnabled(true);
		view.addJavascriptInterface(new JavascriptBridge(ba, view), name);
	}

	public void executeJavascript(WebView view, String script) {
		view.loadUrl("javascript:" + script);
	}
}
