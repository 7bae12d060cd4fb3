package anywheresoftware.b4a.http;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP requests run off the main thread; ResponseSuccess(Response, TaskId) or
 * ResponseError(Reason, StatusCode, TaskId) is raised on the main thread.
 */
public class HttpClientWrapper {
	private String event;

	public void Initialize(String eventName) {
		event = eventName.toLowerCase(BA.cul);
	}

	public boolean Execute(final BA ba, HttpUriRequestWrapper request, final int taskId) {
		// Taken now: the caller may initialize the same request again for its next call.
		final String url = request.url;
		final int timeout = request.timeout;
		new Thread() {
			public void run() {
				int status = -1;
				String reason;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(timeout);
					c.setReadTimeout(timeout);
					status = c.getResponseCode();
					boolean ok = status / 100 == 2;
					InputStream in = ok ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] b = new byte[8192];
						int n;
						while ((n = in.read(b)) > 0)
							body.write(b, 0, n);
						in.close();
					}
					if (ok) {
						final HttpResponeWrapper r = new HttpResponeWrapper();
						r.body = body.toByteArray();
						post(ba, event + "_responsesuccess", r, taskId);
						return;
					}
					reason = c.getResponseMessage();
				} catch (Exception e) {
					reason = e.toString();
				}
				post(ba, event + "_responseerror", reason, status, taskId);
			}
		}.start();
		// Always true, even while a request with the same task id is still running; the real B4A
		// HttpClient then returns False and does not send the new request.
		return true;
	}

	private static void post(final BA ba, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent(null, sub, args);
			}
		});
	}

	public static class HttpUriRequestWrapper {
		String url;
		int timeout = 30000;

		public void InitializeGet(String url) {
			this.url = url;
		}

		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
	}

	public static class HttpResponeWrapper {
		byte[] body;

		public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper GetInputStream() {
			anywheresoftware.b4a.objects.streams.File.InputStreamWrapper w = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
			w.setObject(new ByteArrayInputStream(body));
			return w;
		}

		public String GetString(String charset) throws java.io.UnsupportedEncodingException {
			return new String(body, charset);
		}
	}
}
