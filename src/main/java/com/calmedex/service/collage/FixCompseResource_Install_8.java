package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

import static com.calmedex.service.collage.FixCompseResource_Install_1.RECT43_HEIGHT_SCALE;
import static com.calmedex.service.collage.FixCompseResource_Install_1.iphoneToRect;

/**
 * The built-in collage layouts for 8 photos, in the units FixComposeResourceManager uses: a square
 * 306 units wide and tall, or the same layouts stretched to a 4:3 frame 306 wide and 408 tall.
 */
public class FixCompseResource_Install_8 {

	public static List<TPhotoCollageComposeInfo> fixSuqare8() {
		return layouts(1.0f);
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_8() {
		return layouts(RECT43_HEIGHT_SCALE);
	}

	private static List<TPhotoCollageComposeInfo> layouts(float heightScale) {

		List<TPhotoCollageComposeInfo> list = new ArrayList<TPhotoCollageComposeInfo>();

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(10);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/eightframe_1.jpg";
		f_info1.name = "eightframe_1";

		List<Rect> frames1 = new ArrayList<Rect>();

		// Four columns 70 wide start at x 5, 80, 155 and 230. The last is 71 wide so it ends at
		// 301.
		frames1.add(iphoneToRect(5, 5, 70, 145, heightScale));
		frames1.add(iphoneToRect(80, 5, 70, 145, heightScale));
		frames1.add(iphoneToRect(5, 155, 70, 146, heightScale));
		frames1.add(iphoneToRect(80, 155, 70, 146, heightScale));
		frames1.add(iphoneToRect(155, 5, 70, 145, heightScale));
		frames1.add(iphoneToRect(230, 5, 71, 145, heightScale));
		frames1.add(iphoneToRect(155, 155, 70, 146, heightScale));
		frames1.add(iphoneToRect(230, 155, 71, 146, heightScale));

		f_info1.setPhotoFrameArray(frames1);

		list.add(f_info1);

		TPhotoCollageComposeInfo f_info6 = new TPhotoCollageComposeInfo();

		f_info6.setRoundRadius(10);
		f_info6.setResType(EResType.ASSET);
		f_info6.icon = "fixComposeStyle/eightframe_6.jpg";
		f_info6.name = "eightframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		// The tall middle cells sit at index 1 and index 6, not next to each other. Index order
		// here is the order of these calls, not top-to-bottom or left-to-right.
		frames6.add(iphoneToRect(5, 5, 95, 95, heightScale));
		frames6.add(iphoneToRect(105, 5, 95, 145, heightScale));
		frames6.add(iphoneToRect(205, 5, 96, 95, heightScale));
		frames6.add(iphoneToRect(5, 105, 95, 95, heightScale));
		frames6.add(iphoneToRect(205, 105, 96, 95, heightScale));
		frames6.add(iphoneToRect(5, 205, 95, 96, heightScale));
		frames6.add(iphoneToRect(105, 155, 95, 146, heightScale));
		frames6.add(iphoneToRect(205, 205, 96, 96, heightScale));

		f_info6.setPhotoFrameArray(frames6);

		list.add(f_info6);

		TPhotoCollageComposeInfo f_infoA = new TPhotoCollageComposeInfo();

		f_infoA.setRoundRadius(10);
		f_infoA.setResType(EResType.ASSET);
		f_infoA.icon = "fixComposeStyle/A.jpg";
		f_infoA.name = "A";

		List<Rect> framesA = new ArrayList<Rect>();

		framesA.add(iphoneToRect(20, 5, 70, 70, heightScale));
		framesA.add(iphoneToRect(20, 80, 70, 70, heightScale));
		framesA.add(iphoneToRect(20, 155, 70, 146, heightScale));
		framesA.add(iphoneToRect(95, 5, 116, 70, heightScale));
		framesA.add(iphoneToRect(95, 155, 116, 70, heightScale));
		framesA.add(iphoneToRect(216, 5, 70, 70, heightScale));
		framesA.add(iphoneToRect(216, 80, 70, 70, heightScale));
		framesA.add(iphoneToRect(216, 155, 70, 146, heightScale));

		f_infoA.setPhotoFrameArray(framesA);

		list.add(f_infoA);

		TPhotoCollageComposeInfo f_infoB = new TPhotoCollageComposeInfo();

		f_infoB.setRoundRadius(10);
		f_infoB.setResType(EResType.ASSET);
		f_infoB.icon = "fixComposeStyle/B.jpg";
		f_infoB.name = "B";

		List<Rect> framesB = new ArrayList<Rect>();

		framesB.add(iphoneToRect(5, 5, 70, 70, heightScale));
		framesB.add(iphoneToRect(5, 80, 70, 145, heightScale));
		framesB.add(iphoneToRect(5, 230, 70, 71, heightScale));
		framesB.add(iphoneToRect(80, 5, 145, 70, heightScale));
		framesB.add(iphoneToRect(80, 118, 120, 70, heightScale));
		framesB.add(iphoneToRect(80, 230, 145, 71, heightScale));
		framesB.add(iphoneToRect(205, 80, 70, 70, heightScale));
		framesB.add(iphoneToRect(205, 155, 70, 70, heightScale));

		f_infoB.setPhotoFrameArray(framesB);

		list.add(f_infoB);

		TPhotoCollageComposeInfo f_info5 = new TPhotoCollageComposeInfo();

		f_info5.setRoundRadius(10);
		f_info5.setResType(EResType.ASSET);
		f_info5.icon = "fixComposeStyle/eightframe_5.jpg";
		f_info5.name = "eightframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		frames5.add(iphoneToRect(5, 5, 70, 175, heightScale));
		frames5.add(iphoneToRect(80, 5, 70, 115, heightScale));
		frames5.add(iphoneToRect(5, 185, 70, 116, heightScale));
		frames5.add(iphoneToRect(80, 125, 70, 176, heightScale));
		frames5.add(iphoneToRect(155, 5, 70, 175, heightScale));
		frames5.add(iphoneToRect(230, 5, 71, 115, heightScale));
		frames5.add(iphoneToRect(155, 185, 70, 116, heightScale));
		frames5.add(iphoneToRect(230, 125, 71, 176, heightScale));

		f_info5.setPhotoFrameArray(frames5);

		list.add(f_info5);

		TPhotoCollageComposeInfo f_info2 = new TPhotoCollageComposeInfo();

		f_info2.setRoundRadius(10);
		f_info2.setResType(EResType.ASSET);
		f_info2.icon = "fixComposeStyle/eightframe_2.jpg";
		f_info2.name = "eightframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		frames2.add(iphoneToRect(5, 5, 70, 145, heightScale));
		frames2.add(iphoneToRect(5, 155, 70, 146, heightScale));
		frames2.add(iphoneToRect(80, 5, 146, 70, heightScale));
		frames2.add(iphoneToRect(80, 80, 146, 70, heightScale));
		frames2.add(iphoneToRect(80, 155, 146, 70, heightScale));
		frames2.add(iphoneToRect(80, 230, 146, 71, heightScale));
		frames2.add(iphoneToRect(231, 5, 70, 145, heightScale));
		frames2.add(iphoneToRect(231, 155, 70, 146, heightScale));

		f_info2.setPhotoFrameArray(frames2);

		list.add(f_info2);

		TPhotoCollageComposeInfo f_info3 = new TPhotoCollageComposeInfo();

		f_info3.setRoundRadius(10);
		f_info3.setResType(EResType.ASSET);
		f_info3.icon = "fixComposeStyle/eightframe_3.jpg";
		f_info3.name = "eightframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		frames3.add(iphoneToRect(5, 5, 145, 70, heightScale));
		frames3.add(iphoneToRect(5, 80, 145, 70, heightScale));
		frames3.add(iphoneToRect(5, 155, 70, 146, heightScale));
		frames3.add(iphoneToRect(80, 155, 70, 146, heightScale));
		frames3.add(iphoneToRect(155, 5, 70, 145, heightScale));
		frames3.add(iphoneToRect(230, 5, 71, 145, heightScale));
		frames3.add(iphoneToRect(155, 155, 146, 70, heightScale));
		frames3.add(iphoneToRect(155, 230, 146, 71, heightScale));

		f_info3.setPhotoFrameArray(frames3);

		list.add(f_info3);

		TPhotoCollageComposeInfo f_info4 = new TPhotoCollageComposeInfo();

		f_info4.setRoundRadius(10);
		f_info4.setResType(EResType.ASSET);
		f_info4.icon = "fixComposeStyle/eightframe_4.jpg";
		f_info4.name = "eightframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		frames4.add(iphoneToRect(5, 5, 145, 70, heightScale));
		frames4.add(iphoneToRect(155, 5, 146, 70, heightScale));
		frames4.add(iphoneToRect(5, 80, 70, 145, heightScale));
		frames4.add(iphoneToRect(80, 80, 70, 145, heightScale));
		frames4.add(iphoneToRect(155, 80, 70, 145, heightScale));
		frames4.add(iphoneToRect(230, 80, 71, 145, heightScale));
		frames4.add(iphoneToRect(5, 230, 145, 71, heightScale));
		frames4.add(iphoneToRect(155, 230, 146, 71, heightScale));

		f_info4.setPhotoFrameArray(frames4);

		list.add(f_info4);

		return list;
	}

}
