/*
 * Copies a binary shipped as a raw resource into a file the app can run. Both streams are closed
 * in the finally whatever happens. A read or write error returns false before setExecutable is
 * reached.
 */
package com.brinedor.instavideo.instaFFmpeg;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	private static final String TAG = "Ffmpeg";

	/**
	 * Copies the raw resource resId to file, replacing its contents, and makes it executable.
	 * False when the copy fails.
	 */
	public static boolean installBinaryFromRaw(Context context, int resId, File file) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getResources().openRawResource(resId);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} catch (IOException e) {
			Log.e(TAG, "Failed to install binary " + file, e);
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		// The method's result is this call's result: true only when the copy worked and the
		// execute bit could be set.
		return file.setExecutable(true);
	}
}
