package com.calmedex.service.collage;

import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.List;

/** The collage layouts for 5 photos: FixComposeResourceManager's own preinstall5, square or stretched to 4:3. */
public class FixCompseResource_Install_5 {

	public static List<TPhotoCollageComposeInfo> fixSuqare5() {
		FixComposeResourceManager manager = new FixComposeResourceManager();
		manager.preinstall5();
		return manager.allItems();
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_5() {
		return FixCompseResource_Install_10.toRect43(fixSuqare5());
	}

}
