/*
 * Builds the bubble list once, on the first call to instance(): bundled asset folders first, in
 * listing order, then downloaded folders. A downloaded bubble replaces a bundled entry with the
 * same id instead of adding a second one. Every entry comes from createInfo, which turns a config
 * into a FontOnlineInfo holding an image layer for bg.png and a label layer whose frame is the
 * config's text rectangle. Later downloads go through createTextBgInfoFromZip and change the same
 * list that bgArray hands out.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.res.AssetManager;
import android.graphics.Rect;
import android.util.Log;

import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.utils.FileUtil;
import com.calmedex.utility.io.FileUtility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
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
					String json;
					try {
						// A folder without config.json is skipped rather than failing the whole
						// catalogue.
						json = FileUtility.getFromAssets(base + "config.json");
					} catch (IOException notABubble) {
						continue;
					}
					FontOnlineInfo info = createInfo(json, base, false);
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
						FontOnlineInfo info = createInfo(FileUtility.loadText(config.getPath()), dir.getAbsolutePath() + "/", true);
						if (info != null) {
							// Removing by id keeps ids unique, and the downloaded version goes to
							// the end of the list.
							for (int i = 0; i < mBgArray.size(); i++) {
								if (mBgArray.get(i).resId == info.resId) {
									mBgArray.remove(i);
									break;
								}
							}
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

	/** A bubble from its config; base is the folder (asset path or file path) with a trailing slash. */
	private static FontOnlineInfo createInfo(String configJson, String base, boolean isLocalOnlineRes) {
		try {
			JSONObject config = new JSONObject(configJson);
			// A missing id, a missing or non-array textRect, or one with fewer than four numbers
			// throws and is caught below, so a broken config yields null instead of a half-filled
			// entry.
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
			// Rect takes left, top, right, bottom in the config's order. Example: [40, 30, 240,
			// 130] gives a 200x100 text area.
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
		// The full id list is rebuilt on each call, so the cost grows with the catalogue.
		return getAllBgId().contains(resId);
	}

	/**
	 * Unzips a downloaded bubble into files/textbg/<resId>/ and adds it to the catalogue (in place
	 * of one with the same id). Null if the zip is not a bubble.
	 */
	public FontOnlineInfo createTextBgInfoFromZip(byte[] data, int resId) {
		// The folder is named after the resId argument, while the catalogue entry takes its id
		// from the unzipped config; the two can differ.
		File dir = new File(getDownloadDir(), String.valueOf(resId));
		try {
			dir.mkdirs();
			String base = dir.getCanonicalPath() + File.separator;
			File zip = new File(dir, "bubble.zip");
			// The zip bytes are written to disk, unpacked in place, and the archive is deleted,
			// leaving only the bubble's files in the folder.
			ZipUtil.zipDatatoFile(data, zip.getPath());
			ZipUtil.upZipFile(zip, dir.getPath());
			zip.delete();

			File config = new File(dir, "config.json");
			FontOnlineInfo info = config.isFile() ? createInfo(FileUtility.loadText(config.getPath()), base, true) : null;
			if (info == null) {
				// If the config is missing or unreadable, the whole folder is removed so nothing
				// half-installed stays on disk.
				FileUtil.deleteDirectory(dir.getPath());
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
			FileUtil.deleteDirectory(dir.getPath());
			return null;
		}
	}
}
