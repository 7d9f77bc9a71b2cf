/*
 * Stores objects as one file per key under a named folder in the app's private files directory,
 * and a caller-supplied CacheSerializer turns them into bytes and back. The constructor creates
 * the folder. get, put and remove then build the path as folder + "/" + key and are synchronized
 * on the instance. I/O errors are printed and swallowed, so get returns null and put leaves
 * whatever was written.
 */
package com.brinedor.instavideo.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCache extends Cache {

	protected String rootDir;

	/**
	 * create file cache dir
	 * 
	 * @param context
	 * @param fileCacheName
	 */
	public FileCache(Context context, String fileCacheName) {
		rootDir = createRootDir(context, fileCacheName);
	}

	protected String createRootDir(Context context, String fileCacheName) {
		Context appContext = context.getApplicationContext();
		File cacheDir = appContext.getFilesDir();
		String ret = cacheDir.getAbsolutePath();
		ret += "/" + fileCacheName;
		File f = new File(ret);
		// The result is ignored; a folder that already exists is fine.
		f.mkdirs();
		return ret;
	}

	public String getFileCacheAbsoutePath() {
		return rootDir;
	}

	@Override
	public synchronized void remove(String key) {
		File file = new File(rootDir + "/" + key);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	public synchronized Object get(String key, CacheSerializer serializer) {
		File file = new File(rootDir + "/" + key);
		BufferedInputStream in = null;
		Object object = null;
		try {
			if (file.exists()) {
				in = new BufferedInputStream(new FileInputStream(file));
				// A missing file skips this step and yields null, which is the same result as a
				// failed read.
				object = serializer.deserializeFromInputStream(in);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		return object;
	}

	@Override
	public synchronized void put(String key, Object value,
			CacheSerializer serializer) {
		File file = new File(rootDir + "/" + key);
		BufferedOutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so put replaces any earlier value for
			// the key.
			file.createNewFile();
			out = new BufferedOutputStream(
					new FileOutputStream(file));
			serializer.serializeToOutputStream(out, value);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Serializer failures of any other type are also caught here, so put never throws.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
