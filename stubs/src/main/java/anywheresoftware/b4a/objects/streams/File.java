package anywheresoftware.b4a.objects.streams;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/** Files; the folder "AssetsDir" reads the app's assets. */
public class File {
	private static final String ASSETS = "AssetsDir";

	private static Context context() {
		return ActivityThread.currentApplication();
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return context().getFilesDir().getAbsolutePath();
	}

	public static String getDirDefaultExternal() {
		java.io.File f = context().getExternalFilesDir(null);
		f.mkdirs();
		return f.getAbsolutePath();
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean Exists(String dir, String fileName) throws IOException {
		if (ASSETS.equals(dir)) {
			String[] names = context().getAssets().list("");
			for (String n : names)
				if (n.equals(fileName.toLowerCase(java.util.Locale.US)))
					return true;
			return false;
		}
		// As on Android, an empty folder leaves the name alone ("" and "" name no file).
		return (dir.length() == 0 ? new java.io.File(fileName) : new java.io.File(dir, fileName)).exists();
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget)
			throws IOException {
		InputStream in = OpenInput(dirSource, fileSource).getObject();
		OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
		try {
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0)
				out.write(b, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}

	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		if (ASSETS.equals(dir))
			w.setObject(context().getAssets().open(fileName.toLowerCase(java.util.Locale.US)));
		else if ("ContentDir".equals(dir))
			w.setObject(context().getContentResolver().openInputStream(android.net.Uri.parse(fileName)));
		else
			w.setObject(new FileInputStream(new java.io.File(dir, fileName)));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
			getObject().write(buffer, start, length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize(InputStream in) throws IOException {
			setObject(new BufferedReader(new InputStreamReader(in, "UTF-8")));
		}

		/**
		 * B4A's TextReader.ReadAll also closes the stream after reading, but this stub leaves the
		 * reader open, so Close must still be called.
		 */
		public String ReadAll() throws IOException {
			StringBuilder s = new StringBuilder();
			char[] c = new char[4096];
			int n;
			Reader r = getObject();
			while ((n = r.read(c)) > 0)
				s.append(c, 0, n);
			return s.toString();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	/**
	 * This class is empty in this stub, unlike B4A's TextWriter, which has Initialize, Write,
	 * WriteLine and Close.
	 */
	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
	}
}
