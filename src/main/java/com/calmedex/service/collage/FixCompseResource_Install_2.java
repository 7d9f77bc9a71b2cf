package com.calmedex.service.collage;

import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.List;

/** The collage layouts for 2 photos: FixComposeResourceManager's own preinstall2, square or stretched to 4:3. */
public class FixCompseResource_Install_2 {

	public static List<TPhotoCollageComposeInfo> fixSuqare2() {
		FixComposeResourceManager manager = new FixComposeResourceManager();
		manager.preinstall2();
		return manager.allItems();
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_2() {
		return FixCompseResource_Install_10.toRect43(fixSuqare2());
	}

}
