/*
 * Downloads a font zip, unpacks it and loads the font as a Typeface. donwloadFontWithInfo starts a
 * DownLoadFileTask that writes <root>/fonts/<fontFileName>.zip. On flag 1, a ZipExtractorTask
 * unpacks it into the same folder, the zip is deleted, and the font file is loaded and reported to
 * the one registered listener and by a FONT_DOWNLOAD_SUCCESS broadcast. curDownloadingInfos tracks
 * fonts in flight so repeat requests are dropped. A single instance is shared, and each
 * getInstance call replaces its context.
 */
package com.brinedor.fotoproedit.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.brinedor.fotoproedit.model.FontInfo;
import com.brinedor.instavideo.application.InstaVideoApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TCustomFontZipDownloadHelpr {
	private static TCustomFontZipDownloadHelpr mInstance;
	public static String FONT_DOWNLOAD_SUCCESS = "FONT_DOWNLOAD_SUCCESS";
	private Context mContext;

	public static TCustomFontZipDownloadHelpr getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TCustomFontZipDownloadHelpr();
		}
		mInstance.setContext(context);
		return mInstance;
	}

	/**
	 * Read when extraction starts, so the latest donwloadFontWithInfo call decides whether an
	 * earlier font's unzip shows a dialog.
	 */
	private boolean mShowDialog = true;

	public interface TCustonFontZipDownloadLisener {
		public void downloadFinifshedWithTypeFace(Typeface tTypeface);

		public void downloadFailed();
	}

	/**
	 * Only one listener is held; every download's result goes to whichever listener was set last.
	 */
	private TCustonFontZipDownloadLisener mlisener;

	public void setFontZipDownloadLisener(TCustonFontZipDownloadLisener tlisener_) {
		mlisener = tlisener_;
	}

	public void setContext(Context context_) {
		mContext = context_;
	}

	List<FontInfo> curDownloadingInfos = new ArrayList<FontInfo>();

	public static String getRootDic() {
		return TCustomFontManager.getInstance().getRootDic();
	}

	/**
	 * Matches fontFileName ignoring case, so "Abc.ttf" and "abc.ttf" count as one download; a null
	 * argument is never reported as downloading.
	 */
	private boolean isFontDownloading(FontInfo fontInfo_) {
		if (curDownloadingInfos.size() > 0 && fontInfo_ != null) {
			for (int i = 0; i < curDownloadingInfos.size(); i++) {
				FontInfo fInfo = curDownloadingInfos.get(i);
				if (fInfo != null && fInfo.fontFileName != null && fInfo.fontFileName.equalsIgnoreCase(fontInfo_.fontFileName)) {
					return true;
				}
			}
		}
		return false;
	}

	private void removeDownloadingFont(FontInfo fontInfo_) {
		if (curDownloadingInfos.size() > 0 && fontInfo_ != null) {
			for (int i = 0; i < curDownloadingInfos.size(); i++) {
				FontInfo fInfo = curDownloadingInfos.get(i);
				if (fInfo.fontFileName.equalsIgnoreCase(fontInfo_.fontFileName)) {
					curDownloadingInfos.remove(i);
					break;
				}
			}
		}
	}

	public void donwloadFontWithInfo(final FontInfo info, boolean isShowDialog) {
		if (isFontDownloading(info)) {
			return;
		}
		mShowDialog = isShowDialog;

		if (info.fontUrl != null && info.fontUrl.length() > 0) {
			curDownloadingInfos.add(info);
			DownLoadFileTask dTask = new DownLoadFileTask(info.fontUrl, getRootDic() + "/fonts/", info.fontFileName + ".zip", mContext, isShowDialog);
			dTask.setLisener(new DownLoadFileTask.DownLoadFileTaskFinishedCallBack() {
				@Override
				public void DownLoadFinished(int flag) {
					// Cleared before the flag is handled, so the font can be requested again even
					// while its zip is still being extracted.
					removeDownloadingFont(info);
					String zipFilePath = getRootDic() + "/fonts/" + info.fontFileName + ".zip";
					File zipfile = new File(zipFilePath);

					switch (flag) {
					// Flag -1 is handled as a failure: a partial zip is removed and the listener
					// told. Flag 0 removes the zip with no callback.
					case -1:
						if (zipfile.exists()) {
							zipfile.delete();
						}

						if (mlisener != null) {
							mlisener.downloadFailed();
						}
						break;
					case 0:
						if (zipfile.exists()) {
							zipfile.delete();
						}
						break;
					case 1:

						// If the zip is missing here, neither listener method is called.
						if (zipfile.exists()) {
							ZipExtractorTask tTask = new ZipExtractorTask(zipFilePath, getRootDic() + "/fonts/", mContext, true, mShowDialog);
							tTask.setCallBack(new ZipExtractorTask.ZipExtractorTaskFinishedCallBack() {
								@Override
								public void unZipTaskFinished() {
									String zipFilePath = getRootDic() + "/fonts/" + info.fontFileName + ".zip";
									File zipfile = new File(zipFilePath);
									if (zipfile.exists()) {
										zipfile.delete();
									}

									// The font is expected at the zip path minus ".zip":
									// fontFileName "abc.ttf" downloads abc.ttf.zip and loads
									// abc.ttf.
									String fontFilePath = getRootDic() + "/fonts/" + info.fontFileName;
									File fontFile = new File(fontFilePath);
									if (fontFile.exists()) {
										try {
											// A file Typeface cannot read is reported as a
											// failure, whether creation throws or yields null.
											Typeface tfe = Typeface.createFromFile(fontFile);
											if (tfe != null) {
												if (mlisener != null) {
													mlisener.downloadFinifshedWithTypeFace(tfe);

												}
												Intent i = new Intent(FONT_DOWNLOAD_SUCCESS);
												InstaVideoApplication.context.sendBroadcast(i);
											} else {
												if (mlisener != null) {
													mlisener.downloadFailed();
												}
											}
										} catch (Exception ex) {
											if (mlisener != null) {
												mlisener.downloadFailed();
											}
										}
									} else {
										if (mlisener != null) {
											mlisener.downloadFailed();
										}
									}

								}
							});
							tTask.execute();
						}

						break;

					default:
						break;
					}

				}
			});
			dTask.execute();
		} else {
			if (mlisener != null) {
				mlisener.downloadFailed();
			}
		}

	}

}
