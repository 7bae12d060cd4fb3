/*
 * Runs the media store as one in-memory SQLite table, registered under the authority "media" so
 * that resolver calls on platform media URIs arrive here. insert tags each row with the volume and
 * kind taken from its URI path. query filters by those tags, plus an id if the URI has one, plus
 * the caller's selection, and records each cursor it returns. openTypedAssetFile looks up a row
 * the same way and serves either its file or a PNG of a video's first frame.
 */
package flm.media.browser;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the device's media store (a system provider, authority "media"): one table of
 * rows under content://media/{external|internal}/{audio|images|video}/media[/id] ("external_primary",
 * the primary external storage, is the same volume as "external"), and a thumbnail of a row: a
 * picture's file, or a video's first frame.
 */
public class MediaStoreStandIn extends ContentProvider {
	/**
	 * Created with a null path, so it lives only in memory and starts empty on each register.
	 */
	private SQLiteDatabase db;
	/** The cursors that queries have returned, for the running test. */
	public static final List<Cursor> served = new java.util.ArrayList<>();

	/** Registers a new, empty store for the running test. */
	public static void register() {
		served.clear();
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
	}

	/** Adds a row under content://media/{where} (e.g. "external/audio/media"); returns its id. */
	public static long add(String where, Object... columnValues) {
		ContentValues v = new ContentValues();
		// Arguments come in name, value pairs, and each value is stored as text. SQLite's INTEGER
		// affinity turns numeric text such as "2" back into 2 in integer columns.
		for (int i = 0; i < columnValues.length; i += 2)
			v.put((String) columnValues[i], String.valueOf(columnValues[i + 1]));
		Uri u = RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://media/" + where), v);
		return ContentUris.parseId(u);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, volume TEXT, kind TEXT, _data TEXT, _display_name TEXT, "
				+ "title TEXT, album TEXT, artist TEXT, track INTEGER, year INTEGER, duration INTEGER, datetaken INTEGER, "
				+ "width INTEGER, height INTEGER, resolution TEXT, _size INTEGER)");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		List<String> s = uri.getPathSegments();
		values.put("volume", s.get(0).replace("external_primary", "external"));
		values.put("kind", s.get(1));
		return ContentUris.withAppendedId(uri, db.insert("files", null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		List<String> s = uri.getPathSegments();
		String where = "volume=? AND kind=?" + (s.size() > 3 ? " AND _id=" + Long.parseLong(s.get(3)) : "")
				+ (selection != null ? " AND (" + selection + ")" : "");
		// The two fixed arguments come first to match the order of the placeholders, and the
		// caller's arguments follow.
		String[] all = new String[2 + (args == null ? 0 : args.length)];
		all[0] = s.get(0).replace("external_primary", "external");
		all[1] = s.get(1);
		if (args != null)
			System.arraycopy(args, 0, all, 2, args.length);
		Cursor c = db.query("files", projection, where, all, null, null, sortOrder);
		// Every cursor is kept so tests can check that it was closed.
		served.add(c);
		return c;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// This lookup's cursor is also recorded in served.
		Cursor c = query(uri, null, null, null, null);
		if (!c.moveToFirst())
			throw new FileNotFoundException(uri.toString());
		File f = new File(c.getString(c.getColumnIndexOrThrow("_data")));
		c.close();
		// For a video, the first frame comes from the retriever and is written as a PNG to one
		// cache file, which each call overwrites.
		if (uri.getPathSegments().get(1).equals("video")) {
			MediaMetadataRetriever r = new MediaMetadataRetriever();
			r.setDataSource(f.getPath());
			Bitmap frame = r.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			f = new File(getContext().getCacheDir(), "frame.png");
			try (FileOutputStream out = new FileOutputStream(f)) {
				frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				throw new FileNotFoundException(e.toString());
			}
		}
		// The file is opened read-only, with its length left unknown.
		return new AssetFileDescriptor(ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY), 0,
				AssetFileDescriptor.UNKNOWN_LENGTH);
	}

	@Override
	public String getType(Uri uri) {
		// No MIME types are reported, and update and delete change nothing.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}
}
