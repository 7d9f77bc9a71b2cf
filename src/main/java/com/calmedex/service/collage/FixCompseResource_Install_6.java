package com.calmedex.service.collage;

import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.List;

/** The collage layouts for 6 photos: FixComposeResourceManager's own preinstall6, square or stretched to 4:3. */
public class FixCompseResource_Install_6 {

	public static List<TPhotoCollageComposeInfo> fixSuqare6() {
		FixComposeResourceManager manager = new FixComposeResourceManager();
		manager.preinstall6();
		return manager.allItems();
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_6() {
		return FixCompseResource_Install_10.toRect43(fixSuqare6());
	}

}
