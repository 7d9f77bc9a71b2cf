package com.calmedex.service.collage;

import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.List;

/** The collage layouts for 9 photos: FixComposeResourceManager's own preinstall9, square or stretched to 4:3. */
public class FixCompseResource_Install_9 {

	public static List<TPhotoCollageComposeInfo> fixSuqare9() {
		FixComposeResourceManager manager = new FixComposeResourceManager();
		manager.preinstall9();
		return manager.allItems();
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_9() {
		return FixCompseResource_Install_10.toRect43(fixSuqare9());
	}

}
