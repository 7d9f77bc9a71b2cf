package com.brinedor.fotoproedit.activity.font;

import android.content.res.AssetManager;
import android.graphics.Rect;
import android.util.Log;

import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.instavideo.application.InstaVideoApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The bubble catalogue. A bubble is a folder with icon.png, bg.png and config.json
 * ({"id", "name", "textRect": [left, top, right, bottom]} in bg.png's pixels): the bundled ones
 * under assets/textbgRes/, the downloaded ones unzipped into files/textbg/<id>/.
 */
public class FontTextManager {
	private static final String TAG = "FontTextManager";
	private static final String ASSET_DIR = "textbgRes";

	private static FontTextManager mInstance;
	private ArrayList<FontOnlineInfo> mBgArray = new ArrayList<FontOnlineInfo>();

	public static FontTextManager instance() {
		if (mInstance == null) {
			mInstance = new FontTextManager();
		}
		return mInstance;
	}

	private FontTextManager() {
		AssetManager assets = InstaVideoApplication.context.getAssets();
		try {
			String[] entries = assets.list(ASSET_DIR);
			if (entries != null) {
				// Each bubble folder once, whether the listing gives folders or the files in them.
				LinkedHashSet<String> dirs = new LinkedHashSet<String>();
				for (String entry : entries) {
					dirs.add(entry.split("/")[0]);
				}
				for (String dir : dirs) {
					String base = ASSET_DIR + "/" + dir + "/";
					InputStream in;
					try {
						in = assets.open(base + "config.json");
					} catch (IOException notABubble) {
						continue;
					}
					FontOnlineInfo info = createInfo(readAll(in), base, false);
					if (info != null) {
						mBgArray.add(info);
					}
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "bundled bubbles", e);
		}

		File[] downloaded = getDownloadDir().listFiles();
		if (downloaded != null) {
			for (File dir : downloaded) {
				File config = new File(dir, "config.json");
				if (config.isFile()) {
					try {
						FontOnlineInfo info = createInfo(readAll(new FileInputStream(config)), dir.getAbsolutePath() + "/", true);
						if (info != null) {
							mBgArray.add(info);
						}
					} catch (IOException e) {
						Log.e(TAG, "bubble " + dir, e);
					}
				}
			}
		}
	}

	private static File getDownloadDir() {
		return new File(InstaVideoApplication.context.getFilesDir(), "textbg");
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** A bubble from its config; base is the folder (asset path or file path) with a trailing slash. */
	private static FontOnlineInfo createInfo(String configJson, String base, boolean isLocalOnlineRes) {
		try {
			JSONObject config = new JSONObject(configJson);
			JSONArray r = config.getJSONArray("textRect");

			FontOnlineInfo info = new FontOnlineInfo();
			info.resId = config.getInt("id");
			info.name = config.optString("name");
			info.icon = base + "icon.png";
			info.isLocalOnlineRes = isLocalOnlineRes;
			info.hasBg = true;

			FontTextLabelInfo bg = new FontTextLabelInfo();
			bg.viewType = FontTextLabelInfo.TEXTBGVIEWTYPE.IMAGEBG;
			bg.imagestr = base + "bg.png";
			info.labelArray.add(bg);

			FontTextLabelInfo label = new FontTextLabelInfo();
			label.viewType = FontTextLabelInfo.TEXTBGVIEWTYPE.LABEL;
			label.viewFrame = new Rect(r.getInt(0), r.getInt(1), r.getInt(2), r.getInt(3));
			info.labelArray.add(label);
			info.viewW = label.viewFrame.width();
			info.viewH = label.viewFrame.height();
			return info;
		} catch (Exception e) {
			Log.e(TAG, "bubble config in " + base, e);
			return null;
		}
	}

	public ArrayList<FontOnlineInfo> bgArray() {
		return mBgArray;
	}

	public ArrayList<Integer> getAllBgId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (FontOnlineInfo info : mBgArray) {
			ids.add(info.resId);
		}
		return ids;
	}

	public boolean isExitById(int resId) {
		return getAllBgId().contains(resId);
	}

	/**
	 * Unzips a downloaded bubble into files/textbg/<resId>/ and adds it to the catalogue (in place
	 * of one with the same id). Null if the zip is not a bubble.
	 */
	public FontOnlineInfo createTextBgInfoFromZip(byte[] data, int resId) {
		File dir = new File(getDownloadDir(), String.valueOf(resId));
		try {
			dir.mkdirs();
			String base = dir.getCanonicalPath() + File.separator;
			File zip = new File(dir, "bubble.zip");
			ZipUtil.zipDatatoFile(data, zip.getPath());
			ZipUtil.upZipFile(zip, dir.getPath());
			zip.delete();

			File config = new File(dir, "config.json");
			FontOnlineInfo info = config.isFile() ? createInfo(readAll(new FileInputStream(config)), base, true) : null;
			if (info == null) {
				deleteDir(dir);
				return null;
			}
			for (int i = 0; i < mBgArray.size(); i++) {
				if (mBgArray.get(i).resId == info.resId) {
					mBgArray.remove(i);
					break;
				}
			}
			mBgArray.add(info);
			return info;
		} catch (IOException e) {
			Log.e(TAG, "bubble zip " + resId, e);
			deleteDir(dir);
			return null;
		}
	}

	private static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteDir(f);
				} else {
					f.delete();
				}
			}
		}
		dir.delete();
	}
}
