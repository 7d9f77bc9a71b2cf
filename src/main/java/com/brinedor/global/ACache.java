package com.brinedor.global;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * A disk cache of JSON objects under keys, each with a lifetime in seconds. An entry is kept as
 * one file in the app's cache folder: the first line holds the time it expires (ms since the
 * epoch), the rest the JSON text.
 */
public class ACache {

	private static final String CACHE_DIR_NAME = "ACache";
	private static final Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

	private final File mCacheDir;

	public static ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), CACHE_DIR_NAME);
		synchronized (mInstanceMap) {
			ACache cache = mInstanceMap.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(dir);
				mInstanceMap.put(dir.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
		mCacheDir.mkdirs();
	}

	/**
	 * Keeps value under key for saveTime seconds, replacing what was there.
	 */
	public synchronized void put(String key, JSONObject value, int saveTime) {
		long expires = System.currentTimeMillis() + saveTime * 1000L;
		File file = newFile(key);
		Writer out = null;
		try {
			mCacheDir.mkdirs();
			out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			out.write(String.valueOf(expires));
			out.write('\n');
			out.write(value.toString());
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The object under key, or null when there is none, it has expired (the entry is then
	 * removed) or it cannot be read.
	 */
	public synchronized JSONObject getAsJSONObject(String key) {
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		BufferedReader in = null;
		boolean removeFile = false;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String first = in.readLine();
			long expires = first == null ? 0 : Long.parseLong(first.trim());
			if (System.currentTimeMillis() > expires) {
				removeFile = true;
				return null;
			}
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				sb.append(buffer, 0, n);
			}
			return new JSONObject(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (NumberFormatException e) {
			removeFile = true;
			return null;
		} catch (JSONException e) {
			removeFile = true;
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (removeFile) {
				file.delete();
			}
		}
	}

	public synchronized boolean remove(String key) {
		return newFile(key).delete();
	}

	private File newFile(String key) {
		return new File(mCacheDir, key.hashCode() + "");
	}
}
