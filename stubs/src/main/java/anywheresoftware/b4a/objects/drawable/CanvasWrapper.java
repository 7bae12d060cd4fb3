package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Drawing on a mutable bitmap. */
public class CanvasWrapper {
	private Canvas canvas;
	private Bitmap bitmap;

	public void Initialize2(Bitmap bitmap) {
		this.bitmap = bitmap;
		canvas = new Canvas(bitmap);
	}

	public BitmapWrapper getBitmap() {
		BitmapWrapper b = new BitmapWrapper();
		b.setObject(bitmap);
		return b;
	}

	/** Draws the source rectangle of the bitmap into the destination, rotated about its centre. */
	public void DrawBitmapRotated(Bitmap b, Rect source, Rect destination, float degrees) {
		canvas.save();
		canvas.rotate(degrees, destination.exactCenterX(), destination.exactCenterY());
		canvas.drawBitmap(b, source, destination, null);
		canvas.restore();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			InputStream in = File.OpenInput(dir, fileName).getObject();
			try {
				setObject(decode(BitmapFactory.decodeStream(in), dir, fileName));
			} finally {
				in.close();
			}
		}

		private static Bitmap decode(Bitmap b, String dir, String fileName) throws IOException {
			if (b == null)
				throw new IOException("Error loading bitmap: " + dir + "/" + fileName);
			return b;
		}

		/** Loads a bitmap scaled down by a power of two toward the given size. */
		public void InitializeSample(String dir, String fileName, int maxWidth, int maxHeight) throws IOException {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			InputStream in = File.OpenInput(dir, fileName).getObject();
			try {
				BitmapFactory.decodeStream(in, null, o);
			} finally {
				in.close();
			}
			int sample = 1;
			while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight)
				sample *= 2;
			BitmapFactory.Options s = new BitmapFactory.Options();
			s.inSampleSize = sample;
			in = File.OpenInput(dir, fileName).getObject();
			try {
				setObject(decode(BitmapFactory.decodeStream(in, null, s), dir, fileName));
			} finally {
				in.close();
			}
		}

		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public void Initialize2(InputStream in) throws IOException {
			setObject(decode(BitmapFactory.decodeStream(in), "", "stream"));
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) throws IOException {
			getObject().compress(format, quality, out);
			out.flush();
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
