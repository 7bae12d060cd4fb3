/*
 * Builds the media a library expects to find: a fresh store with three rows, a real JPEG file on
 * disk, a registered first frame for the video path, and a song duration registered under the
 * song's content URI. It then drives MediaBrowser through a BA that loads this class's event subs.
 * The output is printed rather than checked. The main looper is advanced by hand so that the seek
 * and completion events get their turn.
 */
package flm.media.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * MediaBrowser's example (not a test): the host puts a song, a picture and a video in the media
 * store and a song file in the player, then the library lists them, reads a picture's thumbnail
 * and size, and plays the song to its end. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserExample {
	/**
	 * Raised through the BA's sub table; the event prefix "mb" given to Initialize matches this
	 * name.
	 */
	public static void _mb_seekcompleted() {
		System.out.println("event mb_seekcompleted");
	}

	public static void _mb_mediacompleted() {
		System.out.println("event mb_mediacompleted");
	}

	@Test
	public void run() throws Exception {
		// the host: a media store with three items, the song's sound for the player, a BA with the event subs
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The _data paths are built under this directory so they sit on the mounted external
		// storage.
		String ext = Environment.getExternalStorageDirectory().getPath();
		MediaStoreStandIn.register();
		// The returned row id is used later both for the player's data source and for
		// MediaAudioPlay.
		long song = MediaStoreStandIn.add("external/audio/media", "title", "Morning Bite", "artist", "Lake Band",
				"album", "Shore", "track", 1, "year", 2024, "_data", ext + "/Music/bite.mp3", "_display_name", "bite.mp3",
				"duration", 2000);
		Application app = RuntimeEnvironment.getApplication();
		// ShadowMediaPlayer knows a source only once its info is added. MediaInfo gives 2000 ms of
		// length and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song)), new ShadowMediaPlayer.MediaInfo(2000, 0));
		File pic = new File(ext, "Pictures/trout.jpg");
		pic.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(pic)) {
			// A real 800x600 JPEG is written, so the thumbnail and dimension calls decode actual
			// bytes.
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		long image = MediaStoreStandIn.add("external/images/media", "_data", pic.getPath(), "_display_name", "trout.jpg",
				"datetaken", 1780300800000L, "width", 800, "height", 600, "_size", pic.length());
		String video = ext + "/Movies/landing.mp4";
		// No video file exists; the retriever returns this frame for the path at time 0.
		ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		long clip = MediaStoreStandIn.add("external/video/media", "_data", video, "_display_name", "landing.mp4",
				"datetaken", 1780300800000L, "resolution", "320x240", "_size", 52000);
		BA ba = new BA(app, null, null, "flm.media.browser", "MediaBrowserExample");
		// loadHtSubs reads this class's methods, so the two _mb_ subs can be raised as events.
		ba.loadHtSubs(MediaBrowserExample.class);
		ba.setActivityPaused(false);

		// the library
		MediaBrowser mb = new MediaBrowser();
		mb.Initialize(ba, "mb");
		System.out.println("audio: " + mb.GetMediaAudioList(true, "title").getObject());
		System.out.println("audio by id: " + mb.GetAudioFileInfoByID(true, song).getObject());
		System.out.println("images: " + mb.GetMediaImageList(true, null).getObject());
		System.out.println("image trout.jpg: " + mb.GetExtImageFileInfo("", "trout.jpg").getObject());
		// Passing false asks for the smaller thumbnail.
		Bitmap thumb = mb.GetImgThumbnailByID(image, false);
		System.out.println("image thumbnail: " + thumb.getWidth() + "x" + thumb.getHeight());
		System.out.println("image dimensions: " + mb.GetImageDimensions(pic.getPath()).getObject());
		System.out.println("videos: " + mb.GetMediaVideoList(true, null).getObject());
		thumb = mb.GetVideoThumbnailByID(clip, true);
		System.out.println("video thumbnail: " + thumb.getWidth() + "x" + thumb.getHeight());
		// The id is passed as an int here.
		mb.MediaAudioPlay(true, (int) song);
		System.out.println("playing: " + mb.MediaIsPlaying() + ", length " + mb.MediaLength() + " ms");
		mb.MediaSeek(1500);
		// After the seek to 1500, 100 ms of idling lets the seek-completed event run and moves the
		// position to about 1600.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("position after the seek: " + mb.MediaPosition() + " ms");
		// Another 1000 ms carries playback past the 2000 ms end, so the completion event prints
		// and playback stops.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		System.out.println("playing: " + mb.MediaIsPlaying());
		mb.MediaStop();
	}
}
