package com.brinedor.instavideo.activity.videoCrop;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a device gives the video screens, made from real files: videos written by the machine's
 * ffmpeg, their MediaStore rows served by a provider registered for the "media" authority, and
 * their metadata (read with ffprobe) handed to Robolectric's MediaMetadataRetriever.
 */
public class DeviceVideos {

	/** The MediaStore video table: a row per file added with add(). */
	public static class MediaStoreProvider extends ContentProvider {

		static final List<File> videos = new ArrayList<File>();
		static final List<File> photos = new ArrayList<File>();
		/** Width, height and duration (ms) of each video, probed once by add(). */
		static final Map<File, long[]> details = new HashMap<File, long[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			String[] columns = projection != null ? projection : new String[] {
					MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA };
			MatrixCursor cursor = new MatrixCursor(columns);
			if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				// The photo table: only the file path is asked for.
				for (int i = photos.size() - 1; i >= 0; i--) {
					cursor.addRow(new Object[] {photos.get(i).getAbsolutePath()});
				}
				return cursor;
			}
			if (!uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
				return cursor;
			}
			// Newest first, as the provider's DATE_ADDED DESC asks: the last added comes first.
			for (int i = videos.size() - 1; i >= 0; i--) {
				File file = videos.get(i);
				long[] detail = details.get(file);
				Object[] row = new Object[columns.length];
				for (int c = 0; c < columns.length; c++) {
					String column = columns[c];
					if (column.equals(MediaStore.Video.Media._ID)) row[c] = i + 1;
					else if (column.equals(MediaStore.Video.Media.DATA)) row[c] = file.getAbsolutePath();
					else if (column.equals(MediaStore.Video.Media.WIDTH)) row[c] = (int) detail[0];
					else if (column.equals(MediaStore.Video.Media.HEIGHT)) row[c] = (int) detail[1];
					else if (column.equals(MediaStore.Video.Media.DURATION)) row[c] = detail[2];
					else if (column.equals(MediaStore.Video.Media.DATE_ADDED)) row[c] = file.lastModified() / 1000 + i;
					else if (column.equals(MediaStore.Video.Media.MIME_TYPE)) row[c] = "video/mp4";
					else if (column.equals(MediaStore.Video.Media.DISPLAY_NAME)) row[c] = file.getName();
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	public static void install() {
		MediaStoreProvider.videos.clear();
		MediaStoreProvider.photos.clear();
		MediaStoreProvider.details.clear();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/**
	 * Writes an mp4 of the given length and size (a test pattern and a tone), puts it in the
	 * MediaStore and gives its metadata to MediaMetadataRetriever.
	 */
	public static File add(File file, int seconds, int width, int height) {
		make(file, seconds, width, height);
		MediaStoreProvider.videos.add(file);
		String path = file.getAbsolutePath();
		int[] size = probeSize(file);
		long durationMs = probeDurationMs(file);
		MediaStoreProvider.details.put(file, new long[] { size[0], size[1], durationMs });
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(size[0]));
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(size[1]));
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
		return file;
	}

	/** Writes a small JPEG photo of one colour and puts it in the MediaStore. */
	public static File addPhoto(File file, String colour) {
		file.getParentFile().mkdirs();
		run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=" + colour + ":s=64x48",
				"-frames:v", "1", file.getAbsolutePath());
		MediaStoreProvider.photos.add(file);
		return file;
	}

	public static void make(File file, int seconds, int width, int height) {
		file.getParentFile().mkdirs();
		run("ffmpeg", "-y", "-v", "error",
				"-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=10:duration=" + seconds,
				"-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
				"-c:v", "libx264", "-preset", "ultrafast", "-g", "10", "-pix_fmt", "yuv420p",
				"-c:a", "aac", "-shortest", file.getAbsolutePath());
	}

	public static double probeSeconds(File file) {
		return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
				"-of", "default=nw=1:nk=1", file.getAbsolutePath()).trim());
	}

	/** Duration in seconds of the first audio ("a") or video ("v") stream, or -1 when the file has none. */
	public static double probeSeconds(File file, String stream) {
		String out = run("ffprobe", "-v", "error", "-select_streams", stream + ":0", "-show_entries", "stream=duration",
				"-of", "default=nw=1:nk=1", file.getAbsolutePath()).trim();
		return out.isEmpty() ? -1 : Double.parseDouble(out.split("\n")[0]);
	}

	public static long probeDurationMs(File file) {
		return Math.round(probeSeconds(file) * 1000);
	}

	/** Width and height of the first video stream. */
	public static int[] probeSize(File file) {
		String out = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
				"-of", "csv=p=0", file.getAbsolutePath()).trim();
		String[] parts = out.split(",");
		return new int[] { Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) };
	}

	public static String run(String... command) {
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			process.getOutputStream().close();
			StringBuilder out = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				out.append(line).append('\n');
			}
			if (process.waitFor() != 0) {
				throw new IllegalStateException(Arrays.toString(command) + " failed: " + out);
			}
			return out.toString();
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
