package org.cocos2dx.javascript;

import java.io.File;

import com.brinedor.instavideo.application.InstaVideoApplication;

/**
 * The swap folder ("files/swap") where photos and labels are written for the scene to read.
 */
public class JSUtility {

	/**
	 * Creates the folder when it is missing.
	 */
	public static String getSwapPath() {
		return InstaVideoApplication.getSwapPath();
	}

	/**
	 * Deletes the files in the swap folder; the folder itself stays.
	 */
	public static void cleanSwapPath() {
		File[] files = new File(getSwapPath()).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}
}
