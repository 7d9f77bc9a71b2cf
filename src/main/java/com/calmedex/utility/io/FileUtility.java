package com.calmedex.utility.io;

import com.brinedor.instavideo.application.InstaVideoApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads text and streams from the app's assets and from files, and closes them.
 */
public class FileUtility {

	/**
	 * The text (UTF-8) of the asset at assetPath.
	 */
	public static String getFromAssets(String assetPath) throws IOException {
		InputStream in = InstaVideoApplication.context.getAssets().open(assetPath);
		return readText(in);
	}

	/**
	 * The text (UTF-8) of the file at path.
	 */
	public static String loadText(String path) throws IOException {
		return readText(new FileInputStream(path));
	}

	/**
	 * An open stream of the file at path; the caller closes it.
	 */
	public static InputStream loadInputStream(String path) throws IOException {
		return new FileInputStream(path);
	}

	/**
	 * Closes c unless it is null; a failure to close is only printed.
	 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
