package com.calmedex.utility.image;

import android.graphics.Bitmap;

import com.brinedor.comlib.TBitmapUtility;
import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.instavideo.utils.savePhotoTool;

import java.io.File;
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
		if (TBitmapUtility.saveBitmapToFile(bitmap, file.getPath(), Bitmap.CompressFormat.JPEG, 90) == null) {
			throw new IOException("cannot write " + name);
		}
		return file.getAbsolutePath();
	}

	/**
	 * Writes data (already JPEG bytes) under name, replacing an older file, and returns its path.
	 */
	public static String stPutJPG(String name, byte[] data) throws IOException {
		File file = new File(savePhotoTool.getTempDirPath(), name);
		if (!ZipUtil.zipDatatoFile(data, file.getPath())) {
			throw new IOException("cannot write " + name);
		}
		return file.getAbsolutePath();
	}
}
