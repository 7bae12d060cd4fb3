package anywheresoftware.b4a.agraham.jpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.BA;

import java.io.InputStream;

/** Decodes a part of a JPEG picture. */
public class Jpeg {
	public void Initialize(BA ba, String eventName) {
	}

	public Bitmap LoadJpegArea(InputStream in, int left, int top, int width, int height) {
		Bitmap b = BitmapFactory.decodeStream(in);
		return Bitmap.createBitmap(b, left, top, Math.min(width, b.getWidth() - left), Math.min(height, b.getHeight() - top));
	}
}
