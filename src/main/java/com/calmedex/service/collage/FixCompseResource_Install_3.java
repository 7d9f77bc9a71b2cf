package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

import static com.calmedex.service.collage.FixCompseResource_Install_1.RECT43_HEIGHT_SCALE;
import static com.calmedex.service.collage.FixCompseResource_Install_1.iphoneToRect;

/**
 * The built-in collage layouts for 3 photos, in the units FixComposeResourceManager uses: a square
 * 306 units wide and tall, or the same layouts stretched to a 4:3 frame 306 wide and 408 tall.
 */
public class FixCompseResource_Install_3 {

	public static List<TPhotoCollageComposeInfo> fixSuqare3() {
		return layouts(1.0f);
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_3() {
		return layouts(RECT43_HEIGHT_SCALE);
	}

	private static List<TPhotoCollageComposeInfo> layouts(float heightScale) {

		List<TPhotoCollageComposeInfo> list = new ArrayList<TPhotoCollageComposeInfo>();

		TPhotoCollageComposeInfo three_info1 = new TPhotoCollageComposeInfo();

		three_info1.setRoundRadius(15);
		three_info1.setResType(EResType.ASSET);
		three_info1.icon = "fixComposeStyle/threeframe_1.jpg";
		three_info1.name = "threeframe_1";

		List<Rect> t1_frames = new ArrayList<Rect>();

		t1_frames.add(iphoneToRect(5, 5, 176, 145, heightScale));
		t1_frames.add(iphoneToRect(5, 155, 296, 146, heightScale));
		t1_frames.add(iphoneToRect(186, 5, 115, 145, heightScale));

		three_info1.setPhotoFrameArray(t1_frames);

		list.add(three_info1);

		TPhotoCollageComposeInfo three_info17 = new TPhotoCollageComposeInfo();

		three_info17.setRoundRadius(15);
		three_info17.setResType(EResType.ASSET);
		three_info17.icon = "fixComposeStyle/threeframe_17.jpg";
		three_info17.name = "threeframe_17";

		List<Rect> frames17 = new ArrayList<Rect>();

		frames17.add(iphoneToRect(5, 5, 180, 130, heightScale));
		frames17.add(iphoneToRect(50, 140, 135, 161, heightScale));
		frames17.add(iphoneToRect(190, 5, 111, 296, heightScale));

		three_info17.setPhotoFrameArray(frames17);

		list.add(three_info17);

		TPhotoCollageComposeInfo three_info_L = new TPhotoCollageComposeInfo();

		three_info_L.setRoundRadius(10);
		three_info_L.setResType(EResType.ASSET);
		three_info_L.icon = "fixComposeStyle/L.jpg";
		three_info_L.name = "L";

		List<Rect> frames_L = new ArrayList<Rect>();

		frames_L.add(iphoneToRect(30, 5, 81, 145, heightScale));
		frames_L.add(iphoneToRect(30, 155, 81, 146, heightScale));
		frames_L.add(iphoneToRect(116, 230, 145, 71, heightScale));

		three_info_L.setPhotoFrameArray(frames_L);

		list.add(three_info_L);

		TPhotoCollageComposeInfo three_info_15 = new TPhotoCollageComposeInfo();

		three_info_15.setRoundRadius(10);
		three_info_15.setResType(EResType.ASSET);
		three_info_15.icon = "fixComposeStyle/threeframe_15.jpg";
		three_info_15.name = "threeframe_15";

		List<Rect> frames_15 = new ArrayList<Rect>();

		frames_15.add(iphoneToRect(5, 5, 145, 296, heightScale));
		frames_15.add(iphoneToRect(155, 5, 106, 146, heightScale));
		frames_15.add(iphoneToRect(195, 155, 106, 146, heightScale));

		three_info_15.setPhotoFrameArray(frames_15);

		list.add(three_info_15);

		TPhotoCollageComposeInfo info7 = new TPhotoCollageComposeInfo();

		info7.setRoundRadius(12);
		info7.setResType(EResType.ASSET);
		info7.icon = "fixComposeStyle/threeframe_7.jpg";
		info7.name = "threeframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		// This layout keeps a 10-unit inset. The two lower squares add up to the top width: 138 +
		// 10 + 138 = 286.
		frames7.add(iphoneToRect(10, 10, 286, 138, heightScale));
		frames7.add(iphoneToRect(10, 158, 138, 138, heightScale));
		frames7.add(iphoneToRect(158, 158, 138, 138, heightScale));

		info7.setPhotoFrameArray(frames7);

		list.add(info7);

		TPhotoCollageComposeInfo three_info_16 = new TPhotoCollageComposeInfo();

		three_info_16.setRoundRadius(15);
		three_info_16.setResType(EResType.ASSET);
		three_info_16.icon = "fixComposeStyle/threeframe_16.jpg";
		three_info_16.name = "threeframe_16";

		List<Rect> frames_16 = new ArrayList<Rect>();

		frames_16.add(iphoneToRect(5, 5, 95, 200, heightScale));
		frames_16.add(iphoneToRect(105, 5, 96, 236, heightScale));
		frames_16.add(iphoneToRect(206, 5, 95, 272, heightScale));

		three_info_16.setPhotoFrameArray(frames_16);

		list.add(three_info_16);

		TPhotoCollageComposeInfo three_info_9 = new TPhotoCollageComposeInfo();

		three_info_9.setRoundRadius(15);
		three_info_9.setResType(EResType.ASSET);
		three_info_9.icon = "fixComposeStyle/threeframe_9.jpg";
		three_info_9.name = "threeframe_9";

		List<Rect> frames_9 = new ArrayList<Rect>();

		frames_9.add(iphoneToRect(5, 5, 95, 236, heightScale));
		frames_9.add(iphoneToRect(105, 35, 96, 236, heightScale));
		frames_9.add(iphoneToRect(206, 65, 95, 236, heightScale));

		three_info_9.setPhotoFrameArray(frames_9);

		list.add(three_info_9);

		TPhotoCollageComposeInfo info2 = new TPhotoCollageComposeInfo();

		info2.setRoundRadius(10);
		info2.setResType(EResType.ASSET);
		info2.icon = "fixComposeStyle/threeframe_2.jpg";
		info2.name = "threeframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		frames2.add(iphoneToRect(5, 5, 174, 296, heightScale));
		frames2.add(iphoneToRect(184, 5, 117, 119, heightScale));
		frames2.add(iphoneToRect(184, 129, 117, 172, heightScale));

		info2.setPhotoFrameArray(frames2);

		list.add(info2);

		TPhotoCollageComposeInfo info18 = new TPhotoCollageComposeInfo();

		info18.setRoundRadius(15);
		info18.setResType(EResType.ASSET);
		info18.icon = "fixComposeStyle/threeframe_18.jpg";
		info18.name = "threeframe_18";

		List<Rect> frames18 = new ArrayList<Rect>();

		// Only one row is used, spanning y 105 to 200. The areas above and below it hold no frame.
		frames18.add(iphoneToRect(5, 105, 95, 95, heightScale));
		frames18.add(iphoneToRect(105, 105, 96, 95, heightScale));
		frames18.add(iphoneToRect(206, 105, 95, 95, heightScale));

		info18.setPhotoFrameArray(frames18);

		list.add(info18);

		TPhotoCollageComposeInfo info19 = new TPhotoCollageComposeInfo();

		info19.setRoundRadius(15);
		info19.setResType(EResType.ASSET);
		info19.icon = "fixComposeStyle/threeframe_19.jpg";
		info19.name = "threeframe_19";

		List<Rect> frames19 = new ArrayList<Rect>();

		frames19.add(iphoneToRect(105, 5, 95, 95, heightScale));
		frames19.add(iphoneToRect(105, 105, 95, 96, heightScale));
		frames19.add(iphoneToRect(105, 206, 95, 95, heightScale));

		info19.setPhotoFrameArray(frames19);

		list.add(info19);

		TPhotoCollageComposeInfo info21 = new TPhotoCollageComposeInfo();

		info21.setRoundRadius(15);
		info21.setResType(EResType.ASSET);
		info21.icon = "fixComposeStyle/threeframe_21.jpg";
		info21.name = "threeframe_21";

		List<Rect> frames21 = new ArrayList<Rect>();

		frames21.add(iphoneToRect(5, 5, 95, 206, heightScale));
		frames21.add(iphoneToRect(105, 5, 96, 296, heightScale));
		frames21.add(iphoneToRect(206, 95, 95, 206, heightScale));

		info21.setPhotoFrameArray(frames21);

		list.add(info21);

		TPhotoCollageComposeInfo info3 = new TPhotoCollageComposeInfo();

		info3.setRoundRadius(15);
		info3.setResType(EResType.ASSET);
		info3.icon = "fixComposeStyle/threeframe_3.jpg";
		info3.name = "threeframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		frames3.add(iphoneToRect(5, 5, 145, 174, heightScale));
		frames3.add(iphoneToRect(5, 184, 145, 117, heightScale));
		frames3.add(iphoneToRect(155, 5, 146, 296, heightScale));

		info3.setPhotoFrameArray(frames3);

		list.add(info3);

		TPhotoCollageComposeInfo info10 = new TPhotoCollageComposeInfo();

		info10.setRoundRadius(12);
		info10.setResType(EResType.ASSET);
		info10.icon = "fixComposeStyle/threeframe_10.jpg";
		info10.name = "threeframe_10";

		List<Rect> frames10 = new ArrayList<Rect>();

		frames10.add(iphoneToRect(5, 45, 95, 256, heightScale));
		frames10.add(iphoneToRect(105, 25, 96, 256, heightScale));
		frames10.add(iphoneToRect(206, 5, 95, 256, heightScale));

		info10.setPhotoFrameArray(frames10);

		list.add(info10);

		TPhotoCollageComposeInfo info4 = new TPhotoCollageComposeInfo();

		info4.setRoundRadius(15);
		info4.setResType(EResType.ASSET);
		info4.icon = "fixComposeStyle/threeframe_4.jpg";
		info4.name = "threeframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		frames4.add(iphoneToRect(5, 5, 89, 296, heightScale));
		frames4.add(iphoneToRect(99, 5, 108, 296, heightScale));
		frames4.add(iphoneToRect(212, 5, 89, 296, heightScale));

		info4.setPhotoFrameArray(frames4);

		list.add(info4);

		TPhotoCollageComposeInfo info5 = new TPhotoCollageComposeInfo();

		info5.setRoundRadius(12);
		info5.setResType(EResType.ASSET);
		info5.icon = "fixComposeStyle/threeframe_5.jpg";
		info5.name = "threeframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		frames5.add(iphoneToRect(5, 5, 146, 296, heightScale));
		frames5.add(iphoneToRect(156, 5, 145, 146, heightScale));
		frames5.add(iphoneToRect(156, 156, 146, 146, heightScale));

		info5.setPhotoFrameArray(frames5);

		list.add(info5);

		TPhotoCollageComposeInfo info6 = new TPhotoCollageComposeInfo();

		info6.setRoundRadius(12);
		info6.setResType(EResType.ASSET);
		info6.icon = "fixComposeStyle/threeframe_6.jpg";
		info6.name = "threeframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		frames6.add(iphoneToRect(5, 5, 296, 146, heightScale));
		frames6.add(iphoneToRect(5, 156, 146, 145, heightScale));
		frames6.add(iphoneToRect(156, 156, 145, 145, heightScale));

		info6.setPhotoFrameArray(frames6);

		list.add(info6);

		TPhotoCollageComposeInfo info8 = new TPhotoCollageComposeInfo();

		info8.setRoundRadius(12);
		info8.setResType(EResType.ASSET);
		info8.icon = "fixComposeStyle/threeframe_8.jpg";
		info8.name = "threeframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		// The two left squares plus the 20-unit gap between them match the height of the tall
		// right frame: 123 + 20 + 123 = 266.
		frames8.add(iphoneToRect(20, 20, 123, 123, heightScale));
		frames8.add(iphoneToRect(20, 163, 123, 123, heightScale));
		frames8.add(iphoneToRect(163, 20, 123, 266, heightScale));

		info8.setPhotoFrameArray(frames8);

		list.add(info8);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setRoundRadius(12);
		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/threeframe_11.jpg";
		info11.name = "threeframe_11";

		List<Rect> frames11 = new ArrayList<Rect>();

		frames11.add(iphoneToRect(5, 5, 296, 95, heightScale));
		frames11.add(iphoneToRect(5, 105, 296, 95, heightScale));
		frames11.add(iphoneToRect(5, 205, 296, 96, heightScale));

		info11.setPhotoFrameArray(frames11);

		list.add(info11);

		TPhotoCollageComposeInfo info12 = new TPhotoCollageComposeInfo();

		info12.setRoundRadius(12);
		info12.setResType(EResType.ASSET);
		info12.icon = "fixComposeStyle/threeframe_12.jpg";
		info12.name = "threeframe_12";

		List<Rect> frames12 = new ArrayList<Rect>();

		frames12.add(iphoneToRect(5, 5, 236, 95, heightScale));
		frames12.add(iphoneToRect(35, 105, 236, 95, heightScale));
		frames12.add(iphoneToRect(65, 205, 236, 96, heightScale));

		info12.setPhotoFrameArray(frames12);

		list.add(info12);

		TPhotoCollageComposeInfo info13 = new TPhotoCollageComposeInfo();

		info13.setRoundRadius(12);
		info13.setResType(EResType.ASSET);
		info13.icon = "fixComposeStyle/threeframe_13.jpg";
		info13.name = "threeframe_13";

		List<Rect> frames13 = new ArrayList<Rect>();

		frames13.add(iphoneToRect(5, 5, 236, 95, heightScale));
		frames13.add(iphoneToRect(65, 105, 236, 95, heightScale));
		frames13.add(iphoneToRect(5, 205, 236, 96, heightScale));

		info13.setPhotoFrameArray(frames13);

		list.add(info13);

		TPhotoCollageComposeInfo info14 = new TPhotoCollageComposeInfo();

		info14.setRoundRadius(12);
		info14.setResType(EResType.ASSET);
		info14.icon = "fixComposeStyle/threeframe_14.jpg";
		info14.name = "threeframe_14";

		List<Rect> frames14 = new ArrayList<Rect>();

		frames14.add(iphoneToRect(5, 65, 95, 236, heightScale));
		frames14.add(iphoneToRect(105, 5, 95, 236, heightScale));
		frames14.add(iphoneToRect(205, 65, 96, 236, heightScale));

		info14.setPhotoFrameArray(frames14);

		list.add(info14);

		TPhotoCollageComposeInfo info20 = new TPhotoCollageComposeInfo();

		info20.setRoundRadius(15);
		info20.setResType(EResType.ASSET);
		info20.icon = "fixComposeStyle/threeframe_20.jpg";
		info20.name = "threeframe_20";

		List<Rect> frames20 = new ArrayList<Rect>();

		// Each cell steps 100 along the diagonal. The middle cell is 96 so it ends at 201, and the
		// last one starts 5 units later, at 206.
		frames20.add(iphoneToRect(5, 5, 95, 95, heightScale));
		frames20.add(iphoneToRect(105, 105, 95, 96, heightScale));
		frames20.add(iphoneToRect(206, 206, 95, 95, heightScale));

		info20.setPhotoFrameArray(frames20);

		list.add(info20);

		return list;
	}

}
