package com.calmedex.model.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Description of a resource from the online library: its id, version, names and the URLs of
 * its icon, preview and download.
 */
public class TResInfo {

	public int resId;
	public String version;
	public String name;
	public String icon;
	public String previewUrl;
	public String dlUrl;
	public String zipUrl;
	public String shareStyleID;
	public String otherAppStoreId;
	public boolean needReviewing = false;
	/** True once the resource is on the device; icon is then a file path. */
	public boolean isLocalOnlineRes = false;

	public String getIcon() {
		return icon;
	}

	/**
	 * The icon of a resource on the device, decoded from its file; null otherwise.
	 */
	public Bitmap getIconBitmap() {
		if (isLocalOnlineRes && icon != null) {
			return BitmapFactory.decodeFile(icon);
		}
		return null;
	}
}
