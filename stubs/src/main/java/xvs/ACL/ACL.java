/*
 * Keeps flash, focus, quality and picture-size settings as plain fields and raises Ready and
 * PictureTaken through the main handler, so both events arrive after the calling method returns.
 */
package xvs.ACL;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A plain stand-in for the camera library (the camera is a device): it answers Ready, and
 * TakePicture raises PictureTaken with a JPEG of a plain picture of the current picture size.
 */
public class ACL {
	private BA ba;
	private String event;
	private int quality = 100;
	private String flash = "off", focus = "auto";
	/** The index of the current picture size; a camera starts at its largest. */
	private int size = SIZES.length - 1;
	private static final int[][] SIZES = { { 640, 480 }, { 1280, 960 }, { 2048, 1536 } };

	public void Initialize(BA ba, View preview, String eventName) {
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul);
		BA.handler.post(new Runnable() {
			public void run() {
				ACL.this.ba.raiseEvent(ACL.this, event + "_ready", true);
			}
		});
	}

	public void StartPreview() {
	}

	public void StopPreview() {
	}

	public void Release() {
	}

	/**
	 * Where a camera library captures an image, this stub compresses a flat-coloured bitmap of the
	 * current size.
	 */
	public void TakePicture() {
		Bitmap b = Bitmap.createBitmap(getCurrentPictureSizeWidth(), getCurrentPictureSizeHeight(), Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(40, 110, 160));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, quality, out);
		final byte[] data = out.toByteArray();
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent(ACL.this, event + "_picturetaken", (Object) data);
			}
		});
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public void PictureSize(int width, int height) {
		for (int i = 0; i < SIZES.length; i++)
			if (SIZES[i][0] == width && SIZES[i][1] == height)
				size = i;
	}

	public void OriPortrait() {
	}

	public void OriLandscape() {
	}

	public void FlashAuto() {
		flash = "auto";
	}

	public void FlashOn() {
		flash = "on";
	}

	public void FlashOff() {
		flash = "off";
	}

	public void FlashTorch() {
		flash = "torch";
	}

	public List<String> getSupportedFlashMode() {
		return new ArrayList<String>(Arrays.asList("auto", "on", "off", "torch"));
	}

	public String getCurrentFlashMode() {
		return flash;
	}

	public List<String> getSupportedFocusMode() {
		return new ArrayList<String>(Arrays.asList("auto", "infinity", "macro"));
	}

	public String getCurrentFocusMode() {
		return focus;
	}

	public void setFocusMode(String mode) {
		focus = mode.toLowerCase(BA.cul);
	}

	public int getSupportedPictureSize() {
		return SIZES.length;
	}

	public int getSupportedPictureSizeWidth(int index) {
		return SIZES[index][0];
	}

	public int getSupportedPictureSizeHeight(int index) {
		return SIZES[index][1];
	}

	public int getCurrentPictureSizeWidth() {
		return SIZES[size][0];
	}

	public int getCurrentPictureSizeHeight() {
		return SIZES[size][1];
	}
}
