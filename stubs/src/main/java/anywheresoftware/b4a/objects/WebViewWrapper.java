package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web view. */
public class WebViewWrapper extends ViewWrapper<WebView> {
	@Override
	WebView createView(Context context) {
		WebView w = new WebView(context);
		w.getSettings().setJavaScriptEnabled(true);
		w.setWebViewClient(new WebViewClient());
		return w;
	}

	public void LoadUrl(String url) {
		getObject().loadUrl(url);
	}

	public void LoadHtml(String html) {
		getObject().loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
	}

	public void Back() {
		getObject().goBack();
	}
}
