package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

import static com.calmedex.service.collage.FixCompseResource_Install_1.RECT43_HEIGHT_SCALE;
import static com.calmedex.service.collage.FixCompseResource_Install_1.iphoneToRect;

/**
 * The built-in collage layouts for 6 photos, in the units FixComposeResourceManager uses: a square
 * 306 units wide and tall, or the same layouts stretched to a 4:3 frame 306 wide and 408 tall.
 */
public class FixCompseResource_Install_6 {

	public static List<TPhotoCollageComposeInfo> fixSuqare6() {
		return layouts(1.0f);
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_6() {
		return layouts(RECT43_HEIGHT_SCALE);
	}

	private static List<TPhotoCollageComposeInfo> layouts(float heightScale) {

		List<TPhotoCollageComposeInfo> list = new ArrayList<TPhotoCollageComposeInfo>();

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(10);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/sixframe_1.jpg";
		f_info1.name = "sixframe_1";

		List<Rect> frames1 = new ArrayList<Rect>();

		frames1.add(iphoneToRect(5, 5, 95, 145, heightScale));
		frames1.add(iphoneToRect(105, 5, 95, 145, heightScale));
		frames1.add(iphoneToRect(205, 5, 96, 145, heightScale));
		frames1.add(iphoneToRect(5, 155, 95, 146, heightScale));
		frames1.add(iphoneToRect(105, 155, 95, 146, heightScale));
		frames1.add(iphoneToRect(205, 155, 96, 146, heightScale));

		f_info1.setPhotoFrameArray(frames1);

		list.add(f_info1);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setRoundRadius(10);
		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/sixframe_9.jpg";
		info9.name = "sixframe_9";

		List<Rect> frames9 = new ArrayList<Rect>();

		frames9.add(iphoneToRect(5, 55, 95, 95, heightScale));
		frames9.add(iphoneToRect(105, 55, 95, 95, heightScale));
		frames9.add(iphoneToRect(205, 55, 96, 95, heightScale));
		frames9.add(iphoneToRect(5, 155, 95, 95, heightScale));
		frames9.add(iphoneToRect(105, 155, 95, 95, heightScale));
		frames9.add(iphoneToRect(205, 155, 96, 95, heightScale));

		info9.setPhotoFrameArray(frames9);

		list.add(info9);

		TPhotoCollageComposeInfo infoG = new TPhotoCollageComposeInfo();

		// Each letter layout in this block uses radius 15 rather than the 10 of the numbered
		// six-frame layouts. The radius is set per entry, and no value is shared between entries.
		infoG.setRoundRadius(15);
		infoG.setResType(EResType.ASSET);
		infoG.icon = "fixComposeStyle/G.jpg";
		infoG.name = "G";

		List<Rect> framesG = new ArrayList<Rect>();

		framesG.add(iphoneToRect(10, 5, 70, 145, heightScale));
		framesG.add(iphoneToRect(10, 155, 70, 146, heightScale));
		framesG.add(iphoneToRect(85, 5, 195, 70, heightScale));
		framesG.add(iphoneToRect(85, 231, 121, 70, heightScale));
		framesG.add(iphoneToRect(211, 211, 70, 95, heightScale));
		framesG.add(iphoneToRect(145, 136, 161, 70, heightScale));

		infoG.setPhotoFrameArray(framesG);

		list.add(infoG);

		TPhotoCollageComposeInfo infoK = new TPhotoCollageComposeInfo();

		infoK.setRoundRadius(15);
		infoK.setResType(EResType.ASSET);
		infoK.icon = "fixComposeStyle/K.jpg";
		infoK.name = "K";

		List<Rect> framesK = new ArrayList<Rect>();

		framesK.add(iphoneToRect(20, 5, 70, 145, heightScale));
		framesK.add(iphoneToRect(20, 155, 70, 146, heightScale));
		framesK.add(iphoneToRect(165, 5, 100, 70, heightScale));
		framesK.add(iphoneToRect(95, 80, 70, 70, heightScale));
		framesK.add(iphoneToRect(140, 155, 70, 70, heightScale));
		framesK.add(iphoneToRect(195, 230, 70, 70, heightScale));

		infoK.setPhotoFrameArray(framesK);

		list.add(infoK);

		TPhotoCollageComposeInfo infoM = new TPhotoCollageComposeInfo();

		infoM.setRoundRadius(15);
		infoM.setResType(EResType.ASSET);
		infoM.icon = "fixComposeStyle/M.jpg";
		infoM.name = "M";

		List<Rect> framesM = new ArrayList<Rect>();

		framesM.add(iphoneToRect(5, 30, 70, 70, heightScale));
		framesM.add(iphoneToRect(80, 30, 146, 70, heightScale));
		framesM.add(iphoneToRect(231, 30, 70, 70, heightScale));
		framesM.add(iphoneToRect(5, 105, 70, 171, heightScale));
		framesM.add(iphoneToRect(118, 105, 70, 171, heightScale));
		framesM.add(iphoneToRect(231, 105, 70, 171, heightScale));

		infoM.setPhotoFrameArray(framesM);

		list.add(infoM);

		TPhotoCollageComposeInfo infoR = new TPhotoCollageComposeInfo();

		infoR.setRoundRadius(15);
		infoR.setResType(EResType.ASSET);
		infoR.icon = "fixComposeStyle/R.jpg";
		infoR.name = "R";

		List<Rect> framesR = new ArrayList<Rect>();

		framesR.add(iphoneToRect(10, 5, 145, 70, heightScale));
		framesR.add(iphoneToRect(10, 80, 70, 145, heightScale));
		framesR.add(iphoneToRect(160, 5, 70, 145, heightScale));
		framesR.add(iphoneToRect(85, 155, 145, 70, heightScale));
		framesR.add(iphoneToRect(10, 230, 70, 71, heightScale));
		framesR.add(iphoneToRect(190, 230, 70, 71, heightScale));

		infoR.setPhotoFrameArray(framesR);

		list.add(infoR);

		TPhotoCollageComposeInfo infoZ = new TPhotoCollageComposeInfo();

		infoZ.setRoundRadius(15);
		infoZ.setResType(EResType.ASSET);
		infoZ.icon = "fixComposeStyle/Z.jpg";
		infoZ.name = "Z";

		List<Rect> framesZ = new ArrayList<Rect>();

		framesZ.add(iphoneToRect(30, 5, 100, 70, heightScale));
		framesZ.add(iphoneToRect(135, 5, 140, 70, heightScale));
		framesZ.add(iphoneToRect(155, 80, 70, 70, heightScale));
		framesZ.add(iphoneToRect(85, 155, 70, 70, heightScale));
		framesZ.add(iphoneToRect(30, 230, 140, 71, heightScale));
		framesZ.add(iphoneToRect(175, 230, 100, 71, heightScale));

		infoZ.setPhotoFrameArray(framesZ);

		list.add(infoZ);

		TPhotoCollageComposeInfo f_info6 = new TPhotoCollageComposeInfo();

		f_info6.setRoundRadius(10);
		f_info6.setResType(EResType.ASSET);
		f_info6.icon = "fixComposeStyle/sixframe_6.jpg";
		f_info6.name = "sixframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		// The middle column is offset from the outer two. Its short cell ends at 5 + 96 = 101, and
		// the tall cell starts 5 units later, at 106.
		frames6.add(iphoneToRect(5, 5, 95, 195, heightScale));
		frames6.add(iphoneToRect(105, 106, 95, 195, heightScale));
		frames6.add(iphoneToRect(205, 5, 96, 195, heightScale));
		frames6.add(iphoneToRect(5, 205, 95, 96, heightScale));
		frames6.add(iphoneToRect(105, 5, 95, 96, heightScale));
		frames6.add(iphoneToRect(205, 205, 96, 96, heightScale));

		f_info6.setPhotoFrameArray(frames6);

		list.add(f_info6);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setRoundRadius(10);
		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/sixframe_11.jpg";
		info11.name = "sixframe_11";

		List<Rect> frames11 = new ArrayList<Rect>();

		// The middle row reverses the pattern of the rows above and below it. The small cell comes
		// first, then a 196-wide cell running from 105 to 301.
		frames11.add(iphoneToRect(5, 5, 195, 95, heightScale));
		frames11.add(iphoneToRect(205, 5, 95, 96, heightScale));
		frames11.add(iphoneToRect(5, 105, 95, 96, heightScale));
		frames11.add(iphoneToRect(105, 105, 196, 96, heightScale));
		frames11.add(iphoneToRect(5, 206, 195, 95, heightScale));
		frames11.add(iphoneToRect(205, 206, 95, 96, heightScale));

		info11.setPhotoFrameArray(frames11);

		list.add(info11);

		TPhotoCollageComposeInfo info12 = new TPhotoCollageComposeInfo();

		info12.setRoundRadius(10);
		info12.setResType(EResType.ASSET);
		info12.icon = "fixComposeStyle/sixframe_12.jpg";
		info12.name = "sixframe_12";

		List<Rect> frames12 = new ArrayList<Rect>();

		frames12.add(iphoneToRect(5, 5, 95, 180, heightScale));
		frames12.add(iphoneToRect(105, 5, 95, 145, heightScale));
		frames12.add(iphoneToRect(205, 5, 96, 110, heightScale));
		frames12.add(iphoneToRect(5, 190, 95, 111, heightScale));
		frames12.add(iphoneToRect(105, 155, 95, 146, heightScale));
		frames12.add(iphoneToRect(205, 120, 96, 181, heightScale));

		info12.setPhotoFrameArray(frames12);

		list.add(info12);

		TPhotoCollageComposeInfo info13 = new TPhotoCollageComposeInfo();

		info13.setRoundRadius(10);
		info13.setResType(EResType.ASSET);
		info13.icon = "fixComposeStyle/sixframe_13.jpg";
		info13.name = "sixframe_13";

		List<Rect> frames13 = new ArrayList<Rect>();

		frames13.add(iphoneToRect(5, 5, 95, 296, heightScale));
		frames13.add(iphoneToRect(105, 5, 96, 145, heightScale));
		frames13.add(iphoneToRect(105, 155, 96, 146, heightScale));
		frames13.add(iphoneToRect(206, 5, 95, 95, heightScale));
		frames13.add(iphoneToRect(206, 105, 95, 95, heightScale));
		frames13.add(iphoneToRect(206, 205, 96, 96, heightScale));

		info13.setPhotoFrameArray(frames13);

		list.add(info13);

		TPhotoCollageComposeInfo f_info2 = new TPhotoCollageComposeInfo();

		f_info2.setRoundRadius(10);
		f_info2.setResType(EResType.ASSET);
		f_info2.icon = "fixComposeStyle/sixframe_2.jpg";
		f_info2.name = "sixframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		frames2.add(iphoneToRect(5, 5, 180, 95, heightScale));
		frames2.add(iphoneToRect(190, 5, 111, 95, heightScale));
		frames2.add(iphoneToRect(5, 105, 145, 96, heightScale));
		frames2.add(iphoneToRect(155, 105, 146, 96, heightScale));
		frames2.add(iphoneToRect(5, 206, 111, 95, heightScale));
		frames2.add(iphoneToRect(121, 206, 180, 95, heightScale));

		f_info2.setPhotoFrameArray(frames2);

		list.add(f_info2);

		TPhotoCollageComposeInfo f_info3 = new TPhotoCollageComposeInfo();

		f_info3.setRoundRadius(10);
		f_info3.setResType(EResType.ASSET);
		f_info3.icon = "fixComposeStyle/sixframe_3.jpg";
		f_info3.name = "sixframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		frames3.add(iphoneToRect(5, 5, 145, 145, heightScale));
		frames3.add(iphoneToRect(155, 5, 146, 145, heightScale));
		frames3.add(iphoneToRect(5, 155, 70, 146, heightScale));
		frames3.add(iphoneToRect(80, 155, 70, 146, heightScale));
		frames3.add(iphoneToRect(155, 155, 70, 146, heightScale));
		frames3.add(iphoneToRect(230, 155, 71, 146, heightScale));

		f_info3.setPhotoFrameArray(frames3);

		list.add(f_info3);

		TPhotoCollageComposeInfo f_info7 = new TPhotoCollageComposeInfo();

		f_info7.setRoundRadius(10);
		f_info7.setResType(EResType.ASSET);
		f_info7.icon = "fixComposeStyle/sixframe_7.jpg";
		f_info7.name = "sixframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		frames7.add(iphoneToRect(5, 5, 145, 180, heightScale));
		frames7.add(iphoneToRect(155, 120, 146, 181, heightScale));
		frames7.add(iphoneToRect(5, 190, 70, 111, heightScale));
		frames7.add(iphoneToRect(80, 190, 70, 111, heightScale));
		frames7.add(iphoneToRect(155, 5, 70, 110, heightScale));
		frames7.add(iphoneToRect(230, 5, 71, 110, heightScale));

		f_info7.setPhotoFrameArray(frames7);

		list.add(f_info7);

		TPhotoCollageComposeInfo f_info4 = new TPhotoCollageComposeInfo();

		f_info4.setRoundRadius(10);
		f_info4.setResType(EResType.ASSET);
		f_info4.icon = "fixComposeStyle/sixframe_4.jpg";
		f_info4.name = "sixframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		frames4.add(iphoneToRect(5, 5, 145, 145, heightScale));
		frames4.add(iphoneToRect(155, 155, 146, 146, heightScale));
		frames4.add(iphoneToRect(5, 155, 70, 146, heightScale));
		frames4.add(iphoneToRect(80, 155, 70, 146, heightScale));
		frames4.add(iphoneToRect(155, 5, 70, 145, heightScale));
		frames4.add(iphoneToRect(230, 5, 71, 145, heightScale));

		f_info4.setPhotoFrameArray(frames4);

		list.add(f_info4);

		TPhotoCollageComposeInfo f_info5 = new TPhotoCollageComposeInfo();

		f_info5.setRoundRadius(10);
		f_info5.setResType(EResType.ASSET);
		f_info5.icon = "fixComposeStyle/sixframe_5.jpg";
		f_info5.name = "sixframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		frames5.add(iphoneToRect(5, 5, 145, 145, heightScale));
		frames5.add(iphoneToRect(155, 155, 146, 146, heightScale));
		frames5.add(iphoneToRect(5, 155, 70, 146, heightScale));
		frames5.add(iphoneToRect(80, 155, 70, 146, heightScale));
		frames5.add(iphoneToRect(155, 5, 146, 70, heightScale));
		frames5.add(iphoneToRect(155, 80, 146, 70, heightScale));

		f_info5.setPhotoFrameArray(frames5);

		list.add(f_info5);

		TPhotoCollageComposeInfo f_info8 = new TPhotoCollageComposeInfo();

		f_info8.setRoundRadius(10);
		f_info8.setResType(EResType.ASSET);
		f_info8.icon = "fixComposeStyle/sixframe_8.jpg";
		f_info8.name = "sixframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		frames8.add(iphoneToRect(5, 5, 120, 120, heightScale));
		frames8.add(iphoneToRect(130, 5, 171, 120, heightScale));
		frames8.add(iphoneToRect(5, 130, 90, 90, heightScale));
		frames8.add(iphoneToRect(100, 130, 90, 90, heightScale));
		frames8.add(iphoneToRect(5, 225, 185, 76, heightScale));
		frames8.add(iphoneToRect(195, 130, 105, 171, heightScale));

		f_info8.setPhotoFrameArray(frames8);

		list.add(f_info8);

		return list;
	}

}
