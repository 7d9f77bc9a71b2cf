package com.brinedor.instavideo.utils;

import java.io.File;

public class FileUtil {

	/**
	 * Deletes the file at path; false when it is not a file or cannot be deleted.
	 */
	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/**
	 * Deletes the file name in the folder dir.
	 */
	public static boolean deleteFile(String dir, String name) {
		if (dir == null || name == null) {
			return false;
		}
		return deleteFile(new File(dir, name).getPath());
	}

	/**
	 * Deletes what is at path: a file, or a folder with everything in it. False when nothing
	 * is there or something could not be deleted.
	 */
	public static boolean DeleteFolder(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		if (file.isFile()) {
			return file.delete();
		}
		return deleteDirectory(path);
	}

	/**
	 * Deletes the folder at path with everything in it. False when it is not a folder or
	 * something could not be deleted.
	 */
	public static boolean deleteDirectory(String path) {
		if (path == null) {
			return false;
		}
		File dir = new File(path);
		if (!dir.isDirectory()) {
			return false;
		}
		boolean ok = true;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					ok = deleteDirectory(f.getPath()) && ok;
				} else {
					ok = f.delete() && ok;
				}
			}
		}
		return dir.delete() && ok;
	}
}
