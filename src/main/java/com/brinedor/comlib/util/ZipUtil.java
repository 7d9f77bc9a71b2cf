/*
 * Two file helpers for downloaded archives: one writes a byte array to a path, the other extracts
 * a zip into a folder. upZipFile walks the entries in archive order and checks each resolved path
 * against the target folder before creating anything. File entries are copied through a 64 KB
 * buffer, and the ZipFile is closed even when an entry fails.
 */
package com.brinedor.comlib.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipUtil {

	private static final int BUFF_SIZE = 64 * 1024;

	/**
	 * Writes the downloaded bytes to filePath, replacing its contents. False when the data is
	 * null or the write fails.
	 */
	public static boolean zipDatatoFile(byte[] data, String filePath) {
		if (data == null || filePath == null) {
			return false;
		}
		OutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so no old bytes remain after a shorter
			// write.
			out = new BufferedOutputStream(new FileOutputStream(filePath));
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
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
	 * Unzips every entry of zipFile into folderPath (created if missing), keeping the entries'
	 * sub-folders.
	 */
	public static void upZipFile(File zipFile, String folderPath)
			throws ZipException, IOException {
		File desDir = new File(folderPath);
		if (!desDir.exists()) {
			desDir.mkdirs();
		}

		ZipFile zf = new ZipFile(zipFile);
		try {
			for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				File desFile = new File(desDir, entry.getName());
				String desDirPath = desDir.getCanonicalPath();
				String desFilePath = desFile.getCanonicalPath();
				// Canonical paths resolve ".." and links; e.g. with folder /data/out the entry
				// "../x" resolves to /data/x and throws. Adding the separator keeps /data/output
				// from passing as a child of /data/out. Entries already extracted stay on disk
				// after the throw.
				if (!desFilePath.equals(desDirPath)
						&& !desFilePath.startsWith(desDirPath + File.separator)) {
					throw new ZipException("Entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					desFile.mkdirs();
					continue;
				}
				File parent = desFile.getParentFile();
				// A file entry can come before its folder entry, or with none at all, so its
				// parent folders are made here.
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				InputStream in = zf.getInputStream(entry);
				OutputStream out = new FileOutputStream(desFile);
				try {
					byte[] buffer = new byte[BUFF_SIZE];
					int realLength;
					while ((realLength = in.read(buffer)) > 0) {
						out.write(buffer, 0, realLength);
					}
				} finally {
					in.close();
					out.close();
				}
			}
		} finally {
			zf.close();
		}
	}
}
