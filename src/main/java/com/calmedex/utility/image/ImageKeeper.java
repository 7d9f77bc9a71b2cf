package com.calmedex.utility.image;

import android.graphics.Bitmap;

import com.brinedor.instavideo.utils.savePhotoTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps an image as a JPEG file in the scratch folder on the external storage, where other
 * apps can read it (for sharing).
 */
public class ImageKeeper {

	/**
	 * Writes bitmap as JPEG under name, replacing an older file, and returns its path.
	 */
	public static String stPutJPG(String name, Bitmap bitmap) throws IOException {
		File file = new File(savePhotoTool.getTempDirPath(), name);
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("cannot encode " + name);
			}
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Writes data (already JPEG bytes) under name, replacing an older file, and returns its path.
	 */
	public static String stPutJPG(String name, byte[] data) throws IOException {
		File file = new File(savePhotoTool.getTempDirPath(), name);
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}
}
