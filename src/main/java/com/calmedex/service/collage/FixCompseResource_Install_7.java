package com.calmedex.service.collage;

import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.List;

/** The collage layouts for 7 photos: FixComposeResourceManager's own preinstall7, square or stretched to 4:3. */
public class FixCompseResource_Install_7 {

	public static List<TPhotoCollageComposeInfo> fixSuqare7() {
		FixComposeResourceManager manager = new FixComposeResourceManager();
		manager.preinstall7();
		return manager.allItems();
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_7() {
		return FixCompseResource_Install_10.toRect43(fixSuqare7());
	}

}
