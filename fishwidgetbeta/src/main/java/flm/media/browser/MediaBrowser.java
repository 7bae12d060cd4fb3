package flm.media.browser;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.IOException;

@BA.Author("Jane Doe and John Roe")
@BA.ShortName("MediaBrowser")
@BA.Version(1.1f)

/**
 * Media browsing and playback helpers.
 * 
 * Added functionality includes the ability to retrieve tag info from music files, retrieve image tag info, image thumbnails and video thumbnails
 */


public class MediaBrowser {

	/**
	 * A general use variable.
	 */
	public Object Tag;

	/**
	 * The B4A context, set in Initialize. Every method that queries the media store or plays media
	 * needs it.
	 */
	private BA mb_ba;
	/**
	 * At most one player is held. It is released before a new one is made and set to null once
	 * released.
	 */
	private MediaPlayer mMediaPlayer;
	// variable to hold name of event handler
	private String eventName;

	/**
	 * Initializes the object. EventName is the prefix of the raised events.
	 */
	public void Initialize(final BA ba, String EventName) {
		mb_ba = ba;
		// Stored in lower case. Raised events are this prefix plus the lower-case suffixes
		// "_seekcompleted" and "_mediacompleted".
		eventName = EventName.toLowerCase(BA.cul);
	}

	/**
	 * Private Function  called by Audio functions
	 */
	private Map CommonAudioSub(final Cursor cursor) {

		// A null cursor or one with no rows leaves the map empty.
		Map resultMap = new Map();
		resultMap.Initialize();

		if (cursor == null) 
		{
			Log.i("mediaActivity","   ********** query failed ");
			// query failed, handle error.
		} else if (!cursor.moveToFirst()) 
		{
			Log.i("mediaActivity","   ********** no media on the device ");
			// no media on the device
		} else 
		{
			int idColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID);
			int titleColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
			int albumColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM);
			int artistColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST);
			int trackColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TRACK);
			int yearColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.YEAR); 
			int dataColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA); 
			int DisplaynameColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DISPLAY_NAME); 
			int DurationColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION);

			// add each entry to the map
			int count = 0;// index of the current entry
			// Each row's keys end in its index, 0 to n-1, so "Title2" belongs to the third row.
			do 
			{
				long thisId = cursor.getLong(idColumn);
				String thisTitle = cursor.getString(titleColumn);
				String thisAlbum = cursor.getString(albumColumn);
				String thisArtist = cursor.getString(artistColumn);
				String thisTrack = cursor.getString(trackColumn);
				String thisYear = cursor.getString(yearColumn);
				String thisData = cursor.getString(dataColumn);
				
				String thisDisplayname = cursor.getString(DisplaynameColumn);
				String thisDuration = cursor.getString(DurationColumn);

				Log.i("mediaActivity","   ********** ID = " + String.valueOf(thisId) +   "   Music title = " + thisTitle   +   "  album= " + thisAlbum   +   "   Artist= " + thisArtist );
				resultMap.Put("ID"+count, thisId);
				resultMap.Put("Title"+count, thisTitle);
				resultMap.Put("Album"+count, thisAlbum);
				resultMap.Put("Artist"+count, thisArtist);
				resultMap.Put("Track"+count, thisTrack);
				resultMap.Put("Year"+count, thisYear);
				resultMap.Put("Location"+count, thisData);
				
				resultMap.Put("DisplayName" + count,thisDisplayname);
				resultMap.Put("Duration" + count,thisDuration);

				count++; // up the count to name the next entry
			} while (cursor.moveToNext());
		}
		// Closed on every path that received a cursor, including an empty one.
		if (cursor != null) cursor.close();
		return resultMap;

	}

	/**
	 * Returns map containing at each position of the map set 
	 * 'ID'+count
	 * 'Title'+count
	 * 'Album'+count
	 * 'Artist'+count
	 * 'Track'+count
	 * 'Year'+count
	 * 'Location'+count
	 * 'DisplayName' + count
	 * 'Duration' + count
	 * 
	 * count starts at 0.
	 * 
	 * This does not include video files.
	 * 
	 * 
	 * @param External Specifies whether External or Internal Media database should be searched
	 * @param SortCol 			
	 * 	Use <a href="http://databases.about.com/od/mysql/l/blselsc.htm">SQL syntax</a> e.g. 
	 * 
	 * 'title' Sort by title
	 * 'title DESC' Sort by title reversed
	 * 'artist' Sort by artist
	 * 'artist DESC' Sort by artist reversed
	 * 'album' Sort by album
	 * 'album DESC' Sort by album reversed
	 * @return a Map with various fields or an empty map if no audio files found
	 */
	public Map GetMediaAudioList(boolean External, String SortCol) {

		// get a ContentResolver
		ContentResolver cr = mb_ba.context.getContentResolver();
		Cursor cursor;
		Uri uri;

		// get a Cursor over all music files
		if (External) {
			uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		} else {
			uri = android.provider.MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		}
		// A null projection returns every column. SortCol is the ORDER BY clause; null leaves the
		// provider's order.
		cursor = cr.query(uri, null,
				null, null, SortCol);

		return(CommonAudioSub (cursor));

	}

	/**
	 * Returns map containing at each key position of the map set 
	 * 'ID0'
	 * 'Title0'
	 * 'Album0'
	 * 'Artist0'
	 * 'Track0'
	 * 'Year0'
	 * 'Location0'
	 * 'DisplayName0'
	 * 'Duration0'
	 * 
	 * This does not include video files.
	 * 
	 * @return a Map with various fields or an empty map if file not found
	 * @param Path file path without file name e.g. /sdcard/MyAppMusic/  note trailing / character
	 * @param File File name e.g. myfile.mp3
	 */

	public Map GetAudioFileInfo(String Path, String File) 
	{
		// get a ContentResolver
		ContentResolver cr = mb_ba.context.getContentResolver();
		Uri uri;
		Cursor cursor;

		// get a Cursor over the matching music files
		uri = android.provider.MediaStore.Audio.Media.getContentUriForPath(Path);
		// Matches on display name only, so files of the same name in different folders each give
		// an entry.
		cursor = cr.query(uri, null,
				"_display_name=?", new String[] { String.valueOf(File) }, null);

		return(CommonAudioSub (cursor));
	}

	/**
	 * Returns map containing at each key position of the map set 
	 * 'ID0'
	 * 'Title0'
	 * 'Album0'
	 * 'Artist0'
	 * 'Track0'
	 * 'Year0'
	 * 'Location0'
	 * 'DisplayName0'
	 * 'Duration0'
	 * 
	 * This does not include video files
	 * 
	 * @return a Map with various fields or an empty map if file not found
	 * @param External Specifies whether External or Internal Media database should be searched
	 * @param ID ID of file for which info is required 	
	 * 
	 */


	public Map GetAudioFileInfoByID(boolean External, long ID) 
	{
		// get a ContentResolver
		ContentResolver cr = mb_ba.context.getContentResolver();
		Uri uri;
		Cursor cursor;

		// get a Cursor over the matching music files
		if (External) {
			uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		} else {
			uri = android.provider.MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		}
		// The ID is written into the selection as a literal.
		cursor = cr.query(uri, null,
				"_id=\"" + ID +"\"", null, null);

		return(CommonAudioSub (cursor));
	}

	/**
	 * This can return micro or mini thumbnails
	 * Returns Bitmap thumbnail image
	 * 
	 * @param ID ID of pic for which thumbnail required
	 * @param Mini True return 512 x 384 pixel thumbnail	False return 96 x 96 pixel thumbnail 
	 * @return Bitmap containing thumbnail image
	 */


	public Bitmap GetImgThumbnailByID(long ID, boolean Mini) 
	{
		// get a ContentResolver
		ContentResolver cr = mb_ba.context.getContentResolver();
		Bitmap myBitmap = null;

		// Return either mini or micro bitmap

		if ( Mini) {
			// The thumbnail call can return null when no thumbnail exists for the ID.
			myBitmap = android.provider.MediaStore.Images.Thumbnails.getThumbnail(cr, ID, MediaStore.Images.Thumbnails.MINI_KIND, null);
		}
		else 
		{
			myBitmap = android.provider.MediaStore.Images.Thumbnails.getThumbnail(cr, ID, MediaStore.Images.Thumbnails.MICRO_KIND, null);
		}

		return(myBitmap);
	}

	/**
	 * This can return micro or mini thumbnails
	 * Returns Bitmap thumbnail image
	 * 
	 * @param ID ID of video for which thumbnail required
	 * @param Mini True return 512 x 384 pixel thumbnail	False return 96 x 96 pixel thumbnail 
	 * @return Bitmap containing thumbnail image
	 */


	public Bitmap GetVideoThumbnailByID(long ID, boolean Mini) 
	{
		// get a ContentResolver
		ContentResolver cr = mb_ba.context.getContentResolver();
		Bitmap myBitmap = null;

		// Return either mini or micro bitmap

		if ( Mini) {
			myBitmap = android.provider.MediaStore.Video.Thumbnails.getThumbnail(cr, ID, MediaStore.Video.Thumbnails.MINI_KIND, null);
		}
		else 
		{
			myBitmap = android.provider.MediaStore.Video.Thumbnails.getThumbnail(cr, ID, MediaStore.Video.Thumbnails.MICRO_KIND, null);
		}

		return(myBitmap);
	}

	/**
	 * Returns Map containing width and height in pixels from image file
	 * Map contents
	 * Height   # Height of image in pixels
	 * Width	# Width of image in pixels	
	 * 
	 * Also refer ExifInterface  http://developer.android.com/reference/android/media/ExifInterface.html
	 * 
	 * @return Map containing Height and Width keys, or an empty map if the file could not be decoded
	 * @param Location Full path to the image file
	 */

	public Map GetImageDimensions(String Location)
	{
		Map resultMap = new Map();
		resultMap.Initialize();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// only read the image bounds, do not decode the pixels
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile loads no pixels and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(Location, options);

		// A file that cannot be read gives no positive size, and the map stays empty.
		if (options.outHeight > 0 || options.outWidth > 0)
		{
			resultMap.Put("Height",options.outHeight);
			resultMap.Put("Width",options.outWidth);
		}
		return(resultMap);
	}


	/**
	 * Private Function  called by Image functions
	 * @return Map containing required info
	 */
	private Map CommonImageSub(final Cursor cursor) 
	{

		Map resultMap = new Map();
		resultMap.Initialize();

		if (cursor == null) 
		{
			Log.i("mediaActivity","   ********** query failed ");
			// query failed, handle error.
		} else if (!cursor.moveToFirst()) 
		{
			Log.i("mediaActivity","   ********** no media on the device ");
			// no media on the device
		} else 
		{
			int idColumn = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns._ID);
			int dataColumn = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
			int DisplaynameColumn = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DISPLAY_NAME);
			int datetakenColumn = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATE_TAKEN);				
			int HeightColumn = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.HEIGHT);				
			int WidthColumn = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.WIDTH);				
			int SizeColumn = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.SIZE);		

			// add each entry to the map
			int count = 0;
			do 
			{
				long thisId = cursor.getLong(idColumn);
				String thisData = cursor.getString(dataColumn);
				String thisDisplayname = cursor.getString(DisplaynameColumn);
				String thisDatetaken = cursor.getString(datetakenColumn);      

				// HEIGHT and WIDTH may be absent from the cursor; their keys then hold an empty
				// string.
				String thisHeight = "";
				if(HeightColumn  != -1){
					thisHeight = cursor.getString(HeightColumn);
				}		
				String thisWidth = "";
				if(WidthColumn  != -1){
					thisWidth = cursor.getString(WidthColumn);
				}		

				long thisSize = cursor.getLong(SizeColumn);

				resultMap.Put("ID"+count, thisId);
				resultMap.Put("Location"+count, thisData);
				resultMap.Put("DisplayName"+count, thisDisplayname);
				resultMap.Put("DateTaken"+count, thisDatetaken);
				resultMap.Put("Height"+count, thisHeight);
				resultMap.Put("Width"+count, thisWidth);		
				resultMap.Put("Size"+count, thisSize);

				count++; // up the count to name the next entry
			} while (cursor.moveToNext());
		}
		// Closed on every path that received a cursor, including an empty one.
		if (cursor != null) cursor.close();
		return resultMap;
	}

	/**
	 * Returns map containing at each key position of the map set. Note many keys are not populated if file info not available
	 * @return Map containing required info
	 * @param External Specifies whether External or Internal Media database should be searched
	 * @param SortCol 			
	 * 	Use <a href="http://databases.about.com/od/mysql/l/blselsc.htm">SQL syntax</a> e.g. 
	 * 
	 * 'title' Sort by title
	 * 'title DESC' Sort by title reversed
	 * <br> 'ID'+count
	 * <br> 'Location'+count
	 * <br> 'DisplayName'+count
	 * <br> 'DateTaken'+count
	 * <br> 'Height'+count	
	 * <br> 'Width'+count		
	 * <br> 'Size'+count
	 * 
	 */

	public Map GetMediaImageList(boolean External, String SortCol) 
	{
		ContentResolver cr = mb_ba.context.getContentResolver();
		Cursor cursor;
		Uri uri;

		// Get all images
		if (External) {
			uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		} else {
			uri = android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI;
		}
		cursor = cr.query(uri, null,
				null, null, SortCol);
		return(CommonImageSub (cursor));
	}

	/**
	 * Returns map containing at each key position of the map set. Note many keys are not populated if file info not available.
	 * Only the external media database is searched, by file name.
	 * @return Map containing required info
	 * @param Path not used
	 * @param File File name e.g. mypic.jpg
	 * <br> 'ID'+count
	 * <br> 'Location'+count
	 * <br> 'DisplayName'+count
	 * <br> 'DateTaken'+count
	 * <br> 'Height'+count	
	 * <br> 'Width'+count		
	 * <br> 'Size'+count
	 * 
	 */

	public Map GetExtImageFileInfo(String Path, String File) 
	{
		// get a ContentResolver
		ContentResolver cr = mb_ba.context.getContentResolver();
		Uri uri;
		Cursor cursor;

		// get a Cursor over the matching image files
		uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Only the external image table is searched, by display name. Path plays no part.
		cursor = cr.query(uri, null,
				"_display_name=?", new String[] { String.valueOf(File) }, null);

		return(CommonImageSub (cursor));
	}

	/**
	 * Private Function  called by video functions
	 */
	private Map CommonVideoSub(final Cursor cursor) 
	{
		Map resultMap = new Map();
		resultMap.Initialize();

		if (cursor == null) 
		{
			Log.i("mediaActivity","   ********** query failed ");
			// query failed, handle error.
		} else if (!cursor.moveToFirst()) 
		{
			Log.i("mediaActivity","   ********** no media on the device ");
			// no media on the device
		} else 
		{
			int idColumn = cursor.getColumnIndex(android.provider.MediaStore.Video.VideoColumns._ID);
			int dataColumn = cursor.getColumnIndex(android.provider.MediaStore.Video.VideoColumns.DATA);
			int DisplaynameColumn = cursor.getColumnIndex(android.provider.MediaStore.Video.VideoColumns.DISPLAY_NAME);
			int datetakenColumn = cursor.getColumnIndex(android.provider.MediaStore.Video.VideoColumns.DATE_TAKEN);				
			int ResolutionColumn = cursor.getColumnIndex(android.provider.MediaStore.Video.VideoColumns.RESOLUTION);				
			int SizeColumn = cursor.getColumnIndex(android.provider.MediaStore.Video.VideoColumns.SIZE);		

			// add each entry to the map
			int count = 0;
			do 
			{
				long thisId = cursor.getLong(idColumn);
				String thisData = cursor.getString(dataColumn);
				String thisDisplayname = cursor.getString(DisplaynameColumn);
				String thisDatetaken = cursor.getString(datetakenColumn);      
				String thisResolution = cursor.getString(ResolutionColumn);      

				long thisSize = cursor.getLong(SizeColumn);

				resultMap.Put("ID"+count, thisId);
				resultMap.Put("Location"+count, thisData);
				resultMap.Put("DisplayName"+count, thisDisplayname);
				resultMap.Put("DateTaken"+count, thisDatetaken);
				resultMap.Put("Resolution"+count, thisResolution);
				resultMap.Put("Size"+count, thisSize);

				count++; // up the count to name the next entry
			} while (cursor.moveToNext());
		}
		// Closed on every path that received a cursor, including an empty one.
		if (cursor != null) cursor.close();
		return resultMap;
	}

	/**
	 * Returns map containing at each key position of the map set.  Note many keys are not populated if file info not available
	 * @return Map containing required info
	 * @param External Specifies whether External or Internal Media database should be searched
	 * @param SortCol 			
	 * 	Use <a href="http://databases.about.com/od/mysql/l/blselsc.htm">SQL syntax</a> e.g. 
	 * 
	 * 'title' Sort by title
	 * 'title DESC' Sort by title reversed
	 * <b>Keys</b>
	 * 
	 * <br> 'ID'+count
	 * <br> 'Location'+count
	 * <br> 'DisplayName'+count
	 * <br> 'DateTaken'+count
	 * <br> 'Resolution'+count	
	 * <br> 'Size'+count
	 * 
	 */

	public Map GetMediaVideoList(boolean External, String SortCol) 
	{
		ContentResolver cr = mb_ba.context.getContentResolver();
		Cursor cursor;
		Uri uri;

		// Get all videos
		if (External) {
			uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		} else {
			uri = android.provider.MediaStore.Video.Media.INTERNAL_CONTENT_URI;
		}
		cursor = cr.query(uri, null,
				null, null, SortCol);
		return(CommonVideoSub (cursor));
	}

	/**
	 * Returns map containing at each key position of the map set. Note many keys are not populated if file info not available
	 * Only the external media database is searched, by file name.
	 * @param Path not used
	 * @param File File name e.g. myvideo.mp4
	 * 
	 * 'ID'+count
	 * 'Location'+count
	 * 'DisplayName'+count
	 * 'DateTaken'+count	
	 * 'Resolution'+count		
	 * 'Size'+count
	 * 
	 * @return a Map with various fields or an empty map if file not found	 
	 */

	public Map GetExtVideoFileInfo(String Path, String File) 
	{
		// get a ContentResolver
		ContentResolver cr = mb_ba.context.getContentResolver();
		Uri uri;
		Cursor cursor;

		// get a Cursor over the matching video files
		uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		// Only the external video table is searched, by display name. Path plays no part.
		cursor = cr.query(uri, null,
				"_display_name=?", new String[] { String.valueOf(File) }, null);

		return(CommonVideoSub (cursor));
	}

	/**
	 * Stop and release the media service. 
	 *  
	 */
	public void MediaStop() 
	{
		try
		{
			// Stop, reset, then release. Once released the player cannot be used, so the field is
			// cleared.
			mMediaPlayer.stop(); // stop the sound
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;

		} 
		catch(Exception e)
		{
			// Any failure in the sequence, including having no player, is logged. The player is
			// still released and dropped.
			Log.e("mediaActivity", "error: " + e.getMessage(), e);
			if (mMediaPlayer != null) mMediaPlayer.release();
			mMediaPlayer = null;
		}

	}

	/**
	 * Returns length of Audio or Video file in milliseconds
	 * Remember to only call this when a sound/ video is playing or paused
	 * 
	 * @return Audio or Video file length in milliseconds, or -1 on error
	 */


	public int MediaLength() 
	{
		int Length;
		// Stays -1 if there is no player or the call throws.
		Length = -1;
		try
		{
			Length = mMediaPlayer.getDuration(); 
		} 
		catch (Exception e) 
		{
			Log.e("mediaActivity", "error: " + e.getMessage(), e);
		}

		return Length;


	}



	/**
	 * Returns position of Audio or Video file in milliseconds
	 * Remember to only call this when a sound/ video is playing or paused
	 * 
	 * @return Audio or Video file position in milliseconds, or -1 on error
	 */


	public int MediaPosition() 
	{
		int Position;
		// Stays -1 if there is no player or the call throws.
		Position = -1;
		try
		{
			Position = mMediaPlayer.getCurrentPosition(); 
		} 
		catch (Exception e) 
		{
			Log.e("mediaActivity", "error: " + e.getMessage(), e);
		}

		return Position;


	}


	/**
	 * @return true if Audio or Video file is playing; return false otherwise.
	 */
	public boolean MediaIsPlaying() 
	{
		boolean IsPlaying;

		// Stays false if there is no player or the call throws.
		IsPlaying = false;

		try
		{
			IsPlaying = mMediaPlayer.isPlaying(); // Checks whether the MediaPlayer is playing.
		} 
		catch (Exception e) 
		{
			Log.e("mediaActivity", "error: " + e.getMessage(), e);

		}

		return IsPlaying;
	}

	/**
	 * 
	 * @return TRUE if the media player is currently looping. FALSE otherwise.
	 */

	public boolean MediaIsLooping() 
	{
		boolean LoopingOn;

		LoopingOn = false;
		try
		{
			LoopingOn = mMediaPlayer.isLooping();

		} 
		catch (Exception e) 
		{
			Log.e("mediaActivity", "error: " + e.getMessage(), e);

		}

		return LoopingOn;
	}

	/**
	 * Whether playback should continuously loop.
	 * 
	 * @param Looping True to keep looping 
	 */
	public void MediaSetLooping(boolean Looping) 
	{				
		try
		{
			mMediaPlayer.setLooping(Looping);
		} 
		catch (Exception e) 
		{
			Log.e("mediaActivity", "error: " + e.getMessage(), e);

		}

	}


	/**
	 * Pause the sound or video
	 */


	public void MediaPause() 
	{

		try
		{
			mMediaPlayer.pause();
		} 
		catch (Exception e) 
		{
			Log.e("mediaActivity", "error: " + e.getMessage(), e);

		}

	}	

	/**
	 * Resume (unpause) the sound or video
	 */


	public void MediaResume() 
	{

		try
		{
			mMediaPlayer.start(); // NB there is no Resume command. START works fine with paused sounds
		} 
		catch (Exception e) 
		{
			Log.e("mediaActivity", "error: " + e.getMessage(), e);

		}

	}

	/**
	 * Sets the volume of the sound or video
	 * 
	 * 
	 * @param leftVolume Decimal float 0 to 1 representing left side volume to use
	 * @param rightVolume Decimal float 0 to 1 representing right side volume to use	
	 * 
	 * i.e. 0 is OFF; 0.5 is 50% volume.....................1 is 100% volume
	 * 
	 */
	public void MediaSetVolume(float leftVolume, float rightVolume) 
	{

		try
		{
			mMediaPlayer.setVolume(leftVolume, rightVolume);
		} 
		catch (Exception e) 
		{
			Log.e("mediaActivity", "error: " + e.getMessage(), e);
		}

	}

	/**
	 * Seeks to specified time position of a sound or video file 
	 * 
	 * NB seeks can be choppy on Internet streamed files or low quality files with no keyframes
	 * 
	 * @param position Position millis e.g. 1000 is position 1 sec , i.e. (1*1000)
	 * 
	 * Raises the 'seekcompleted' Event when seeking completes, e.g.
	 * 
	 * Public Sub MyAudioPlayer_seekcompleted
	 * <br>Log("Audio seek completed")
	 * <br> End Sub 
	 */
	public void MediaSeek(final int position) 
	{
		try
		{ 

			// Set again on each seek. The event is raised when the player reports the seek done,
			// not when seekTo returns.
			mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener()
			{

				@Override
				public void onSeekComplete(MediaPlayer mMediaPlayer) 
				{
					Log.i("mediaActivity","*******************          on seekcomplete 1 fired");

					mb_ba.raiseEvent(null, eventName + "_seekcompleted" );

				}

			});

			mMediaPlayer.seekTo(position);

		} 
		catch (Exception e) 
		{
			Log.e("mediaActivity", "error: " + e.getMessage(), e);

		}		

	}



	/**
	 * Loads and plays the media at the given content Uri
	 * @param contentUri Uri containing all specifics
	 */
	private void MediaPlay(Uri contentUri) 
	{

		// get the application context	
		Context cx = mb_ba.context.getApplicationContext();

		// Only one player is held, so any earlier one is stopped and released first.
		if (mMediaPlayer != null) MediaStop(); // release the media loaded before
		mMediaPlayer = new MediaPlayer();
		// set up to play the specified audio stream
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// set the source for the media player
		try 
		{
			// A failure here is only logged. The prepare below then fails, drops the player and
			// returns without starting.
			mMediaPlayer.setDataSource(cx, contentUri);
		} 
		catch (IllegalArgumentException e) 
		{
			Log.e("mediaActivity","1 error         IllegalArgumentException  " + e);
			e.printStackTrace();
		} 
		catch (SecurityException e) 
		{
			Log.e("mediaActivity","2 error         SecurityException  " + e);
			e.printStackTrace();
		} 
		catch (IllegalStateException e) 
		{
			Log.e("mediaActivity","3 error         IllegalStateException  " + e);
			e.printStackTrace();
		} 
		catch (IOException e) 	
		{
			Log.e("mediaActivity","4 error         IOException  " + e);
			e.printStackTrace();
		}

		// Raise the mediacompleted event when playback has finished
		mMediaPlayer.setOnCompletionListener (new MediaPlayer.OnCompletionListener()
		{

			@Override
			public void onCompletion(MediaPlayer mMediaPlayer) 
			{
				Log.i("mediaActivity","*******************          on complete 1 fired");
				mb_ba.raiseEvent(null, eventName + "_mediacompleted" );

			}
		});

		// prepare the player for playback, synchronously
		try 
		{
			// Synchronous, so the caller's thread waits until the media is ready.
			mMediaPlayer.prepare();
		} 
		catch (IllegalStateException e) 
		{
			Log.e("mediaActivity","5 error         IllegalStateException  " + e);
			e.printStackTrace();
			// Drops the failed player, so later Media calls find none and return their defaults.
			MediaStop();
			return;
		} catch (IOException e) 
		{
			Log.e("mediaActivity","6 error         IOException  " + e);			e.printStackTrace();
			MediaStop();
			return;
		}


		// start playing the audio		
		mMediaPlayer.start();

	}



	/**
	 * Load and play Audio media file from storage, using ID 
	 * @param External Specifies whether External or Internal Media database should be searched
	 * @param ID ID of file to play 	
	 * 
	 */


	public void MediaAudioPlay(boolean External, int ID) 

	{

		Uri contentUri;

		// Build the content Uri from the ID
		if (External)
		{
			// The int ID is widened to long for the content Uri.
			contentUri = ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ID);		
		} else 
		{
			contentUri = ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.INTERNAL_CONTENT_URI, ID);
		}

		MediaPlay(contentUri);

	}


}
