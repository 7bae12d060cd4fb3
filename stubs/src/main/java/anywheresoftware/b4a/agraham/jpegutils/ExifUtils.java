package anywheresoftware.b4a.agraham.jpegutils;

import android.media.ExifInterface;

import java.io.IOException;

/** Reads and writes the EXIF tags of a JPEG file. */
public class ExifUtils {
	private ExifInterface exif;

	public void Initialize(String dir, String fileName) throws IOException {
		exif = new ExifInterface(new java.io.File(dir, fileName).getPath());
	}

	/** The tag's value, "" when the file has none. */
	public String getAttribute(String tag) {
		String v = exif.getAttribute(tag);
		return v == null ? "" : v;
	}

	public void setAttribute(String tag, String value) {
		exif.setAttribute(tag, value);
	}

	public void saveAttributes() throws IOException {
		exif.saveAttributes();
	}
}
