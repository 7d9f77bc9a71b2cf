package com.brinedor.fotoproedit.manager;

import android.graphics.Typeface;
import android.util.Log;

import com.brinedor.fotoproedit.model.FontInfo;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.videoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The font catalogue: the system fonts, the fonts bundled in assets/fonts, and the fonts that
 * are downloaded as zips from the font server into getRootDic()/fonts/ (one file named exactly
 * fontFileName in each zip).
 */
public class TCustomFontManager {
	private static final String TAG = "TCustomFontManager";
	private static final String FONT_URL = "http://cdn.dl.photoapp.example/fonts/%s.zip";

	private static TCustomFontManager mInstance;

	/** By display name, in list order: system, bundled, then downloadable fonts. */
	private Map<String, FontInfo> textFonts = new LinkedHashMap<String, FontInfo>();
	private List<FontInfo> chnFonts = new ArrayList<FontInfo>();

	public static TCustomFontManager getInstance() {
		if (mInstance == null) {
			mInstance = new TCustomFontManager();
		}
		return mInstance;
	}

	private TCustomFontManager() {
		addFont(getSystemFontInfo("sans-serif"));
		addFont(getSystemFontInfo("serif"));
		addFont(getSystemFontInfo("monospace"));

		addFont(assetFont("Mono", "fonts/Mono.ttf"));
		addFont(assetFont("Mono Oblique", "fonts/MonoOblique.ttf"));

		addFont(onlineFont("Slant", "slant", 0.15f, false));
		chnFonts.add(onlineFont("Song", "song", 0.15f, true));
	}

	private void addFont(FontInfo info) {
		textFonts.put(info.displayName, info);
	}

	private FontInfo assetFont(String displayName, String assetFile) {
		FontInfo info = new FontInfo();
		info.init(displayName, assetFile, null, null, null);
		info.displayName = displayName;
		info.fontFileName = assetFile;
		info.isOnlineFont = false;
		info.isCHN = false;
		return info;
	}

	private FontInfo onlineFont(String displayName, String fileName, float sizeMB, boolean isCHN) {
		FontInfo info = new FontInfo();
		info.setName(displayName);
		info.displayName = displayName;
		info.fontFileName = fileName;
		info.fontUrl = String.format(FONT_URL, fileName);
		info.size = sizeMB;
		info.previewImg = R.drawable.corner_black33_10dp;
		info.isOnlineFont = !isCHN;
		info.isCHN = isCHN;
		return info;
	}

	/** The folder that holds the fonts/ folder of downloaded fonts. */
	public String getRootDic() {
		return InstaVideoApplication.context.getFilesDir().getAbsolutePath();
	}

	private File downloadedFile(FontInfo info) {
		return new File(getRootDic() + "/fonts/" + info.fontFileName);
	}

	/** System and bundled fonts always exist; a downloadable one once its file is on disk. */
	public boolean isFontExsitByFontInfo(FontInfo info) {
		if (info.isCHN || info.isOnlineFont) {
			return downloadedFile(info).exists();
		}
		return true;
	}

	/**
	 * The font's normal typeface. A downloaded font is loaded from its file the first time and kept
	 * in the info; one not on disk gives null.
	 */
	public Typeface getFontTypefaceWithFont(FontInfo info) {
		if (info.getNormalFontTypeface() != null) {
			return info.getNormalFontTypeface();
		}
		if ((info.isCHN || info.isOnlineFont) && downloadedFile(info).exists()) {
			try {
				Typeface face = Typeface.createFromFile(downloadedFile(info));
				info.setNormalFontTypeface(face);
				return face;
			} catch (RuntimeException e) {
				Log.e(TAG, "font file " + info.fontFileName, e);
			}
		}
		return null;
	}

	public FontInfo getTextFontByName(String name) {
		FontInfo info = textFonts.get(name);
		if (info == null) {
			for (FontInfo chn : chnFonts) {
				if (chn.displayName.equals(name)) {
					return chn;
				}
			}
		}
		return info;
	}

	public Map<String, FontInfo> getAllTextFontInfos() {
		return textFonts;
	}

	/** A system family ("sans-serif", "serif", "monospace") with its four styles. */
	public FontInfo getSystemFontInfo(String name) {
		FontInfo info = new FontInfo();
		info.setName(name);
		info.displayName = name;
		info.fontFileName = name;
		info.setNormalFontName(name);
		info.setNormalFontTypeface(Typeface.create(name, Typeface.NORMAL));
		info.setBoldFontTypeface(Typeface.create(name, Typeface.BOLD));
		info.setItalicfFontTypeface(Typeface.create(name, Typeface.ITALIC));
		info.setBoldItalicFontTypeface(Typeface.create(name, Typeface.BOLD_ITALIC));
		return info;
	}

	public List<FontInfo> getCHNFonts() {
		return chnFonts;
	}

	public FontInfo getCHNFontAtIndex(int index) {
		if (index < 0 || index >= chnFonts.size()) {
			return null;
		}
		return chnFonts.get(index);
	}
}
