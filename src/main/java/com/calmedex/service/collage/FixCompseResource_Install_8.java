package com.calmedex.service.collage;

import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.List;

/** The collage layouts for 8 photos: FixComposeResourceManager's own preinstall8, square or stretched to 4:3. */
public class FixCompseResource_Install_8 {

	public static List<TPhotoCollageComposeInfo> fixSuqare8() {
		FixComposeResourceManager manager = new FixComposeResourceManager();
		manager.preinstall8();
		return manager.allItems();
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_8() {
		return FixCompseResource_Install_10.toRect43(fixSuqare8());
	}

}
