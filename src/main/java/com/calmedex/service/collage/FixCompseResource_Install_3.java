package com.calmedex.service.collage;

import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.List;

/** The collage layouts for 3 photos: FixComposeResourceManager's own preinstall3, square or stretched to 4:3. */
public class FixCompseResource_Install_3 {

	public static List<TPhotoCollageComposeInfo> fixSuqare3() {
		FixComposeResourceManager manager = new FixComposeResourceManager();
		manager.preinstall3();
		return manager.allItems();
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_3() {
		return FixCompseResource_Install_10.toRect43(fixSuqare3());
	}

}
