/*
 * Each test starts with an empty store and a MediaBrowser initialized with prefix "MB", whose
 * events add to static counters that setUp clears. Rows are added through MediaStoreStandIn, and
 * results come back as B4A Maps keyed by field name plus row index, such as "Title0". Playback
 * tests register each song's length with ShadowMediaPlayer under its external content URI and
 * advance the main looper to move time forward.
 */
package flm.media.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Before;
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

@RunWith(RobolectricTestRunner.class)
public class MediaBrowserTest {
	/**
	 * Static because the event subs are static; they are reset after Initialize in setUp.
	 */
	static int seeks, completions;
	private MediaBrowser mb;
	private String ext;

	public static void _mb_seekcompleted() {
		seeks++;
	}

	public static void _mb_mediacompleted() {
		completions++;
	}

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ext = Environment.getExternalStorageDirectory().getPath();
		MediaStoreStandIn.register();
		Application app = RuntimeEnvironment.getApplication();
		BA ba = new BA(app, null, null, "flm.media.browser", "MediaBrowserTest");
		ba.loadHtSubs(MediaBrowserTest.class);
		ba.setActivityPaused(false);
		mb = new MediaBrowser();
		mb.Initialize(ba, "MB");
		// Reset on every run, because static counts would otherwise carry over from the previous
		// test.
		seeks = completions = 0;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Album, track, year and the 3000 ms duration are fixed; only title, artist and file differ.
	 */
	private long song(String title, String artist, String file) {
		return MediaStoreStandIn.add("external/audio/media", "title", title, "artist", artist, "album", "Lake Songs",
				"track", 2, "year", 2024, "_data", ext + "/Music/" + file, "_display_name", file, "duration", 3000);
	}

	@Test
	public void audioListSortedAndFileInfoByPathAndById() {
		long reel = song("Reel", "Bob", "reel.mp3");
		long cast = song("Cast", "Ann", "cast.mp3");
		long ring = MediaStoreStandIn.add("internal/audio/media", "title", "Ring", "_display_name", "ring.ogg");
		Map all = mb.GetMediaAudioList(true, "title");
		// Two external songs times nine keys (ID, Title, Artist, Album, Track, Year, Location,
		// DisplayName, Duration) gives 18. The "Ring" row is on the internal volume, so it is not
		// counted.
		assertEquals(18, all.getSize());
		// Sorted by title, "Cast" comes before "Reel", so index 0 is cast. Its ID is compared as a
		// long, while the other fields are strings.
		assertEquals(cast, all.Get("ID0"));
		assertEquals("Cast", all.Get("Title0"));
		assertEquals("Ann", all.Get("Artist0"));
		assertEquals("Lake Songs", all.Get("Album0"));
		assertEquals("2", all.Get("Track0"));
		assertEquals("2024", all.Get("Year0"));
		assertEquals(ext + "/Music/cast.mp3", all.Get("Location0"));
		assertEquals("cast.mp3", all.Get("DisplayName0"));
		assertEquals("3000", all.Get("Duration0"));
		assertEquals("Reel", all.Get("Title1"));
		// Passing false lists the internal volume, where only "Ring" is stored.
		assertEquals("Ring", mb.GetMediaAudioList(false, null).Get("Title0"));
		// a path outside /storage is on the internal volume, as the platform has it
		Map byPath = mb.GetAudioFileInfo("/system/media/audio/ringtones/", "ring.ogg");
		// One row's nine keys.
		assertEquals(9, byPath.getSize());
		assertEquals(ring, byPath.Get("ID0"));
		assertEquals("Bob", mb.GetAudioFileInfoByID(true, reel).Get("Artist0"));
	}

	@Test
	public void audioFileInfoByPathOfASongOnTheExternalStorage() {
		long reel = song("Reel", "Bob", "reel.mp3");
		// the path on a device's external storage, which the platform puts on the volume "external_primary"
		assertEquals(reel, mb.GetAudioFileInfo("/storage/emulated/0/Music/", "reel.mp3").Get("ID0"));
	}

	@Test
	public void imageListInfoThumbnailAndDimensions() throws Exception {
		File pic = new File(ext, "Pictures/pike.jpg");
		pic.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		long id = MediaStoreStandIn.add("external/images/media", "_data", pic.getPath(), "_display_name", "pike.jpg",
				"datetaken", 1780300800000L, "width", 640, "height", 480, "_size", pic.length());
		// One image row gives seven keys.
		Map all = mb.GetMediaImageList(true, "null");
		assertEquals(7, all.getSize());
		assertEquals(id, all.Get("ID0"));
		assertEquals("1780300800000", all.Get("DateTaken0"));
		assertEquals("640", all.Get("Width0"));
		assertEquals("480", all.Get("Height0"));
		// Size comes back as a long, while DateTaken, Width and Height come back as strings.
		assertEquals(pic.length(), all.Get("Size0"));
		assertEquals(pic.getPath(), mb.GetExtImageFileInfo("", "pike.jpg").Get("Location0"));
		// The provider serves the picture file itself, so the true variant keeps the full 640
		// width; the false variant must be smaller.
		Bitmap mini = mb.GetImgThumbnailByID(id, true);
		assertEquals(640, mini.getWidth());
		Bitmap micro = mb.GetImgThumbnailByID(id, false);
		assertTrue(micro.getWidth() < 640);
		Map dims = mb.GetImageDimensions(pic.getPath());
		assertEquals(480, dims.Get("Height"));
		assertEquals(640, dims.Get("Width"));
	}

	@Test
	public void videoListInfoAndThumbnail() {
		String path = ext + "/Movies/strike.mp4";
		Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.GREEN);
		// The frame is filled with green so that its pixel shows the thumbnail came from this
		// registered frame.
		ShadowMediaMetadataRetriever.addFrame(path, 0, frame);
		long id = MediaStoreStandIn.add("external/video/media", "_data", path, "_display_name", "strike.mp4",
				"datetaken", 1780300800000L, "resolution", "320x240", "_size", 52000);
		Map all = mb.GetMediaVideoList(true, null);
		assertEquals(6, all.getSize());
		assertEquals(id, all.Get("ID0"));
		assertEquals("320x240", all.Get("Resolution0"));
		assertEquals(52000L, all.Get("Size0"));
		assertEquals(path, mb.GetExtVideoFileInfo("", "strike.mp4").Get("Location0"));
		Bitmap thumb = mb.GetVideoThumbnailByID(id, false);
		assertEquals(Color.GREEN, thumb.getPixel(0, 0));
	}

	@Test
	public void playbackAndItsEvents() {
		long id = song("Reel", "Bob", "reel.mp3");
		final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// The shadow is captured so the test can read the right volume and the final state.
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)), new ShadowMediaPlayer.MediaInfo(3000, 0));
		mb.MediaAudioPlay(true, (int) id);
		assertTrue(mb.MediaIsPlaying());
		assertEquals(3000, mb.MediaLength());
		idle(1000);
		// With no preparation delay, 1000 ms of idling moves the position by exactly 1000.
		assertEquals(1000, mb.MediaPosition());
		mb.MediaPause();
		idle(500);
		assertFalse(mb.MediaIsPlaying());
		// While paused, the 500 ms of idling leave the position at 1000.
		assertEquals(1000, mb.MediaPosition());
		mb.MediaResume();
		mb.MediaSeek(2500);
		idle(10);
		// Idling after the seek lets one seek-completed event reach the counter.
		assertEquals(1, seeks);
		mb.MediaSetVolume(0.5f, 0.25f);
		assertEquals(0.25f, player[0].getRightVolume(), 0);
		mb.MediaSetLooping(true);
		assertTrue(mb.MediaIsLooping());
		idle(600);
		// From 2500, 10 plus 600 ms of idling passes the 3000 ms end, but looping keeps the
		// completion count at 0.
		assertEquals(0, completions);
		mb.MediaSetLooping(false);
		idle(3000);
		// With looping off, 3000 more ms reaches the end once.
		assertEquals(1, completions);
		assertFalse(mb.MediaIsPlaying());
		mb.MediaStop();
		assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
		// After stopping, the test expects a length of -1.
		assertEquals(-1, mb.MediaLength());
	}

	@Test
	public void aSecondSongOrAFailedLoadReleasesThePlayerBefore() {
		long reel = song("Reel", "Bob", "reel.mp3"), jig = song("Jig", "Ann", "jig.mp3");
		final java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
		ShadowMediaPlayer.setCreateListener((p, shadow) -> {
			// EMULATE makes calls in a wrong player state behave as they would on a device,
			// instead of failing the test.
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			players.add(shadow);
		});
		for (long id : new long[] { reel, jig })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
					ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)), new ShadowMediaPlayer.MediaInfo(3000, 0));
		mb.MediaAudioPlay(true, (int) reel);
		mb.MediaAudioPlay(true, (int) jig);
		// Starting the second song must have ended the first player.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertTrue(mb.MediaIsPlaying());
		// No row has id 99; the registered IOException makes loading that URI fail.
		ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 99)), new java.io.IOException("unreadable"));
		mb.MediaAudioPlay(true, 99);
		idle(10);
		// The test expects both the playing player and the player that failed to load to end, with
		// no completion event.
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
		assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
		assertEquals(0, completions);
	}

	@Test
	public void everyQueryClosesItsCursor() {
		long id = song("Reel", "Bob", "reel.mp3");
		mb.GetMediaAudioList(true, "title");
		mb.GetAudioFileInfo(ext + "/Music/", "reel.mp3");
		mb.GetAudioFileInfoByID(true, id);
		mb.GetMediaImageList(true, null);
		mb.GetExtImageFileInfo("", "none.jpg");
		mb.GetMediaVideoList(true, null);
		mb.GetExtVideoFileInfo("", "none.mp4");
		// Seven calls must produce seven cursors, and each one must be closed.
		assertEquals(7, MediaStoreStandIn.served.size());
		for (android.database.Cursor c : MediaStoreStandIn.served)
			assertTrue(c.isClosed());
	}

	@Test
	public void emptyStoreGivesEmptyMaps() {
		assertEquals(0, mb.GetMediaAudioList(true, null).getSize());
		assertEquals(0, mb.GetMediaImageList(true, null).getSize());
		assertEquals(0, mb.GetExtVideoFileInfo("", "none.mp4").getSize());
	}
}
