package com.calmedex.service.collage;

import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.List;

/** The collage layouts for 1 photo: FixComposeResourceManager's own preinstall1, square or stretched to 4:3. */
public class FixCompseResource_Install_1 {

	public static List<TPhotoCollageComposeInfo> fixSuqare1() {
		FixComposeResourceManager manager = new FixComposeResourceManager();
		manager.preinstall1();
		return manager.allItems();
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_1() {
		return FixCompseResource_Install_10.toRect43(fixSuqare1());
	}

}
