package com.calmedex.service.collage;

import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.List;

/** The collage layouts for 4 photos: FixComposeResourceManager's own preinstall4, square or stretched to 4:3. */
public class FixCompseResource_Install_4 {

	public static List<TPhotoCollageComposeInfo> fixSuqare4() {
		FixComposeResourceManager manager = new FixComposeResourceManager();
		manager.preinstall4();
		return manager.allItems();
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_4() {
		return FixCompseResource_Install_10.toRect43(fixSuqare4());
	}

}
