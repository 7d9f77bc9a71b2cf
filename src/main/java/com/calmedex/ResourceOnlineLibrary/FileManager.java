package com.calmedex.ResourceOnlineLibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinedor.instavideo.application.InstaVideoApplication;

import java.io.File;

/**
 * Finds the files of downloaded resources: each kind in its own folder of the online
 * resource cache (ResFileCache named after the kind).
 */
public class FileManager {

	private static FileManager instance = null;

	public static synchronized FileManager getInstance() {
		if (instance == null) {
			instance = new FileManager();
		}
		return instance;
	}

	/**
	 * The bitmap of the file fileName among the downloaded resources of resType, or null when
	 * there is none.
	 */
	public Bitmap getOnlineBitmapRes(EOnlineResType resType, String fileName) {
		if (resType == null || fileName == null) {
			return null;
		}
		ResFileCache cache = new ResFileCache(InstaVideoApplication.context, resType.name());
		File file = new File(cache.gerRootDir(), fileName);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
