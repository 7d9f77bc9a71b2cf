package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

import static com.calmedex.service.collage.FixCompseResource_Install_1.RECT43_HEIGHT_SCALE;
import static com.calmedex.service.collage.FixCompseResource_Install_1.iphoneToRect;

/**
 * The built-in collage layouts for 7 photos, in the units FixComposeResourceManager uses: a square
 * 306 units wide and tall, or the same layouts stretched to a 4:3 frame 306 wide and 408 tall.
 */
public class FixCompseResource_Install_7 {

	public static List<TPhotoCollageComposeInfo> fixSuqare7() {
		return layouts(1.0f);
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_7() {
		return layouts(RECT43_HEIGHT_SCALE);
	}

	private static List<TPhotoCollageComposeInfo> layouts(float heightScale) {

		List<TPhotoCollageComposeInfo> list = new ArrayList<TPhotoCollageComposeInfo>();

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(10);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/sevenframe_1.jpg";
		f_info1.name = "sevenframe_1";

		List<Rect> frames1 = new ArrayList<Rect>();

		// The large cell is 145 square, equal to two 70-unit cells plus the 5-unit gap between
		// them: 70 + 5 + 70.
		frames1.add(iphoneToRect(5, 5, 145, 145, heightScale));
		frames1.add(iphoneToRect(5, 155, 70, 146, heightScale));
		frames1.add(iphoneToRect(80, 155, 70, 146, heightScale));
		frames1.add(iphoneToRect(155, 5, 70, 145, heightScale));
		frames1.add(iphoneToRect(230, 5, 71, 145, heightScale));
		frames1.add(iphoneToRect(155, 155, 70, 146, heightScale));
		frames1.add(iphoneToRect(230, 155, 71, 146, heightScale));

		f_info1.setPhotoFrameArray(frames1);

		list.add(f_info1);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setRoundRadius(10);
		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/sevenframe_9.jpg";
		info9.name = "sevenframe_9";

		List<Rect> frames9 = new ArrayList<Rect>();

		frames9.add(iphoneToRect(5, 5, 90, 145, heightScale));
		frames9.add(iphoneToRect(5, 155, 90, 146, heightScale));
		frames9.add(iphoneToRect(100, 5, 106, 95, heightScale));
		frames9.add(iphoneToRect(100, 105, 106, 96, heightScale));
		frames9.add(iphoneToRect(100, 206, 106, 95, heightScale));
		frames9.add(iphoneToRect(211, 5, 90, 145, heightScale));
		frames9.add(iphoneToRect(211, 155, 90, 146, heightScale));

		info9.setPhotoFrameArray(frames9);

		list.add(info9);

		TPhotoCollageComposeInfo infoC = new TPhotoCollageComposeInfo();

		infoC.setRoundRadius(10);
		infoC.setResType(EResType.ASSET);
		infoC.icon = "fixComposeStyle/C.jpg";
		infoC.name = "C";

		List<Rect> framesC = new ArrayList<Rect>();

		framesC.add(iphoneToRect(40, 5, 71, 70, heightScale));
		framesC.add(iphoneToRect(40, 80, 71, 145, heightScale));
		framesC.add(iphoneToRect(40, 230, 71, 71, heightScale));
		framesC.add(iphoneToRect(115, 5, 71, 71, heightScale));
		framesC.add(iphoneToRect(191, 5, 71, 71, heightScale));
		framesC.add(iphoneToRect(115, 230, 71, 71, heightScale));
		framesC.add(iphoneToRect(191, 230, 71, 71, heightScale));

		infoC.setPhotoFrameArray(framesC);

		list.add(infoC);

		TPhotoCollageComposeInfo infoV = new TPhotoCollageComposeInfo();

		infoV.setRoundRadius(10);
		infoV.setResType(EResType.ASSET);
		infoV.icon = "fixComposeStyle/V.jpg";
		infoV.name = "V";

		List<Rect> framesV = new ArrayList<Rect>();

		framesV.add(iphoneToRect(5, 15, 65, 65, heightScale));
		framesV.add(iphoneToRect(40, 85, 65, 65, heightScale));
		framesV.add(iphoneToRect(75, 155, 65, 65, heightScale));
		framesV.add(iphoneToRect(120, 225, 65, 65, heightScale));
		framesV.add(iphoneToRect(236, 15, 65, 65, heightScale));
		framesV.add(iphoneToRect(201, 85, 65, 65, heightScale));
		framesV.add(iphoneToRect(166, 155, 65, 65, heightScale));

		infoV.setPhotoFrameArray(framesV);

		list.add(infoV);

		TPhotoCollageComposeInfo infoY = new TPhotoCollageComposeInfo();

		infoY.setRoundRadius(10);
		infoY.setResType(EResType.ASSET);
		infoY.icon = "fixComposeStyle/Y.jpg";
		infoY.name = "Y";

		List<Rect> framesY = new ArrayList<Rect>();

		framesY.add(iphoneToRect(15, 5, 55, 55, heightScale));
		framesY.add(iphoneToRect(40, 65, 55, 55, heightScale));
		framesY.add(iphoneToRect(65, 125, 55, 55, heightScale));
		framesY.add(iphoneToRect(236, 5, 55, 55, heightScale));
		framesY.add(iphoneToRect(221, 65, 55, 55, heightScale));
		framesY.add(iphoneToRect(196, 125, 55, 55, heightScale));
		framesY.add(iphoneToRect(125, 180, 66, 121, heightScale));

		infoY.setPhotoFrameArray(framesY);

		list.add(infoY);

		TPhotoCollageComposeInfo info10 = new TPhotoCollageComposeInfo();

		info10.setRoundRadius(10);
		info10.setResType(EResType.ASSET);
		info10.icon = "fixComposeStyle/sevenframe_10.jpg";
		info10.name = "sevenframe_10";

		List<Rect> frames10 = new ArrayList<Rect>();

		frames10.add(iphoneToRect(5, 5, 145, 171, heightScale));
		frames10.add(iphoneToRect(155, 5, 70, 100, heightScale));
		frames10.add(iphoneToRect(230, 5, 71, 100, heightScale));
		frames10.add(iphoneToRect(155, 110, 70, 91, heightScale));
		frames10.add(iphoneToRect(230, 110, 71, 91, heightScale));
		frames10.add(iphoneToRect(5, 181, 145, 120, heightScale));
		frames10.add(iphoneToRect(155, 206, 146, 95, heightScale));

		info10.setPhotoFrameArray(frames10);

		list.add(info10);

		TPhotoCollageComposeInfo info2 = new TPhotoCollageComposeInfo();

		info2.setRoundRadius(10);
		info2.setResType(EResType.ASSET);
		info2.icon = "fixComposeStyle/sevenframe_2.jpg";
		info2.name = "sevenframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// The full-height frame is 296 tall, which matches the two stacked cells on the right: 145
		// + 5 + 146.
		frames2.add(iphoneToRect(5, 5, 145, 296, heightScale));
		frames2.add(iphoneToRect(155, 5, 70, 145, heightScale));
		frames2.add(iphoneToRect(230, 5, 71, 145, heightScale));
		frames2.add(iphoneToRect(155, 155, 70, 71, heightScale));
		frames2.add(iphoneToRect(155, 230, 70, 71, heightScale));
		frames2.add(iphoneToRect(230, 155, 71, 71, heightScale));
		frames2.add(iphoneToRect(230, 230, 71, 71, heightScale));

		info2.setPhotoFrameArray(frames2);

		list.add(info2);

		TPhotoCollageComposeInfo f_info8 = new TPhotoCollageComposeInfo();

		f_info8.setRoundRadius(10);
		f_info8.setResType(EResType.ASSET);
		f_info8.icon = "fixComposeStyle/sevenframe_8.jpg";
		f_info8.name = "sevenframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		frames8.add(iphoneToRect(5, 5, 95, 195, heightScale));
		frames8.add(iphoneToRect(105, 5, 95, 95, heightScale));
		frames8.add(iphoneToRect(205, 5, 96, 95, heightScale));
		frames8.add(iphoneToRect(105, 105, 95, 95, heightScale));
		frames8.add(iphoneToRect(205, 105, 96, 195, heightScale));
		frames8.add(iphoneToRect(5, 205, 95, 96, heightScale));
		frames8.add(iphoneToRect(105, 205, 95, 96, heightScale));

		f_info8.setPhotoFrameArray(frames8);

		list.add(f_info8);

		TPhotoCollageComposeInfo f_info3 = new TPhotoCollageComposeInfo();

		f_info3.setRoundRadius(10);
		f_info3.setResType(EResType.ASSET);
		f_info3.icon = "fixComposeStyle/sevenframe_3.jpg";
		f_info3.name = "sevenframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		frames3.add(iphoneToRect(5, 5, 145, 145, heightScale));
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
		f_info4.icon = "fixComposeStyle/sevenframe_4.jpg";
		f_info4.name = "sevenframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		// The bottom row is listed before the top row, so index 0 is the lower-left cell.
		frames4.add(iphoneToRect(5, 155, 80, 145, heightScale));
		frames4.add(iphoneToRect(90, 155, 80, 145, heightScale));
		frames4.add(iphoneToRect(5, 5, 80, 145, heightScale));
		frames4.add(iphoneToRect(90, 5, 80, 145, heightScale));
		frames4.add(iphoneToRect(175, 5, 126, 97, heightScale));
		frames4.add(iphoneToRect(175, 107, 126, 97, heightScale));
		frames4.add(iphoneToRect(175, 209, 126, 97, heightScale));

		f_info4.setPhotoFrameArray(frames4);

		list.add(f_info4);

		TPhotoCollageComposeInfo f_info5 = new TPhotoCollageComposeInfo();

		f_info5.setRoundRadius(10);
		f_info5.setResType(EResType.ASSET);
		f_info5.icon = "fixComposeStyle/sevenframe_5.jpg";
		f_info5.name = "sevenframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		frames5.add(iphoneToRect(5, 5, 145, 296, heightScale));
		frames5.add(iphoneToRect(155, 5, 70, 95, heightScale));
		frames5.add(iphoneToRect(230, 5, 71, 95, heightScale));
		frames5.add(iphoneToRect(155, 105, 70, 95, heightScale));
		frames5.add(iphoneToRect(230, 105, 71, 95, heightScale));
		frames5.add(iphoneToRect(155, 205, 70, 96, heightScale));
		frames5.add(iphoneToRect(230, 205, 71, 96, heightScale));

		f_info5.setPhotoFrameArray(frames5);

		list.add(f_info5);

		TPhotoCollageComposeInfo f_info6 = new TPhotoCollageComposeInfo();

		f_info6.setRoundRadius(10);
		f_info6.setResType(EResType.ASSET);
		f_info6.icon = "fixComposeStyle/sevenframe_6.jpg";
		f_info6.name = "sevenframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		frames6.add(iphoneToRect(5, 5, 145, 145, heightScale));
		frames6.add(iphoneToRect(5, 155, 145, 146, heightScale));
		frames6.add(iphoneToRect(155, 5, 70, 95, heightScale));
		frames6.add(iphoneToRect(230, 5, 71, 95, heightScale));
		frames6.add(iphoneToRect(155, 105, 146, 95, heightScale));
		frames6.add(iphoneToRect(155, 205, 70, 96, heightScale));
		frames6.add(iphoneToRect(230, 205, 71, 96, heightScale));

		f_info6.setPhotoFrameArray(frames6);

		list.add(f_info6);

		TPhotoCollageComposeInfo f_info7 = new TPhotoCollageComposeInfo();

		f_info7.setRoundRadius(10);
		f_info7.setResType(EResType.ASSET);
		f_info7.icon = "fixComposeStyle/sevenframe_7.jpg";
		f_info7.name = "sevenframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		frames7.add(iphoneToRect(5, 5, 145, 70, heightScale));
		frames7.add(iphoneToRect(155, 5, 146, 70, heightScale));
		frames7.add(iphoneToRect(5, 80, 70, 145, heightScale));
		frames7.add(iphoneToRect(80, 80, 145, 145, heightScale));
		frames7.add(iphoneToRect(230, 80, 71, 145, heightScale));
		frames7.add(iphoneToRect(5, 230, 145, 71, heightScale));
		frames7.add(iphoneToRect(155, 230, 146, 71, heightScale));

		f_info7.setPhotoFrameArray(frames7);

		list.add(f_info7);

		return list;
	}

}
