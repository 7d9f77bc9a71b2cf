/*
 * Supplies icon bitmaps for font entries. If the manager already holds the entry's font, the icon
 * is read from the entry. If it does not, or that read fails or gives null, the icon URL is loaded
 * by the base fetcher. Any other data goes to the base fetcher unchanged.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.graphics.Bitmap;

import com.crashlytics.android.Crashlytics;
import com.brinedor.comlib.util.ImageFetcher;
import com.calmedex.model.res.TResInfo;

public class FontImageWorker extends ImageFetcher {

	public FontImageWorker(Context context, int imageSize) {
		super(context, imageSize);
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		Bitmap rtnBitmap = null;
		if (data instanceof FontOnlineInfo) {
			FontOnlineInfo info = (FontOnlineInfo) data;
			// An exception from reading the local icon is logged and then falls through to the URL
			// path below.
			if (FontTextManager.instance().isExitById(info.resId)) {
				try {
					rtnBitmap = info.getIconImage();
				} catch (Exception e) {
					e.printStackTrace();
					Crashlytics.logException(e);
				}

				if (rtnBitmap != null)
					return rtnBitmap;
			}

			String url = info.icon;
			rtnBitmap = super.processBitmap(String.valueOf(url));
		} else {
			rtnBitmap = super.processBitmap(data);
		}

		return rtnBitmap;
	}

	/**
	 * Only resource info with a non-null icon gives that icon as the key; any other data keeps the
	 * initial value.
	 */
	protected String getImageIDofDate(Object data) {
		String s = "";
		if (data instanceof TResInfo) {
			TResInfo oper = (TResInfo) data;
			if (oper.icon != null) {
				s = oper.getIcon();
			}
		}

		return s;
	}

}
