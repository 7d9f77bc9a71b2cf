package com.brinedor.instavideo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.brinedor.comlib.TBitmapUtility;

import java.io.File;

/**
 * Where pictures and videos are kept on the external storage, and saving a bitmap to a file.
 */
public class savePhotoTool {

	private static final String TEMP_DIR = "VideoEditor/.temp";

	public static boolean hasSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * A scratch folder on the external storage (created if missing).
	 */
	public static String getTempDirPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), TEMP_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * The camera folder, DCIM/Camera (created if missing), where recordings and exports go.
	 */
	public static File getShowImageFile() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Asks the media scanner to (re)read the file at path, so the gallery shows it, or drops it
	 * once deleted.
	 */
	public static void scanPhotos(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}

	/**
	 * Saves bitmap as dir/name (PNG when the name ends in .png, JPEG otherwise) and returns the
	 * path, or null when it cannot be written.
	 */
	public static String getPathBySavePhoto(Bitmap bitmap, String name, String dir) {
		if (name == null || dir == null) {
			return null;
		}
		Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		return TBitmapUtility.saveBitmapToFile(bitmap, new File(dir, name).getAbsolutePath(), format, 100);
	}
}
