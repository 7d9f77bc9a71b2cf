package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

import static com.calmedex.service.collage.FixCompseResource_Install_1.RECT43_HEIGHT_SCALE;
import static com.calmedex.service.collage.FixCompseResource_Install_1.iphoneToRect;

/**
 * The built-in collage layouts for 2 photos, in the units FixComposeResourceManager uses: a square
 * 306 units wide and tall, or the same layouts stretched to a 4:3 frame 306 wide and 408 tall.
 */
public class FixCompseResource_Install_2 {

	public static List<TPhotoCollageComposeInfo> fixSuqare2() {
		return layouts(1.0f);
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_2() {
		return layouts(RECT43_HEIGHT_SCALE);
	}

	private static List<TPhotoCollageComposeInfo> layouts(float heightScale) {

		List<TPhotoCollageComposeInfo> list = new ArrayList<TPhotoCollageComposeInfo>();

		TPhotoCollageComposeInfo info2 = new TPhotoCollageComposeInfo();

		info2.setRoundRadius(15);
		info2.setResType(EResType.ASSET);
		info2.icon = "fixComposeStyle/twoframe_2.jpg";
		info2.name = "twoframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		frames2.add(iphoneToRect(5, 5, 145, 296, heightScale));
		frames2.add(iphoneToRect(155, 5, 146, 296, heightScale));

		info2.setPhotoFrameArray(frames2);

		list.add(info2);

		TPhotoCollageComposeInfo info8 = new TPhotoCollageComposeInfo();

		info8.setRoundRadius(15);
		info8.setResType(EResType.ASSET);
		info8.icon = "fixComposeStyle/twoframe_8.jpg";
		info8.name = "twoframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		// Both frames keep a 20-unit margin and a 20-unit gap between them: 20–143 and 163–286.
		frames8.add(iphoneToRect(20, 20, 123, 266, heightScale));
		frames8.add(iphoneToRect(163, 20, 123, 266, heightScale));

		info8.setPhotoFrameArray(frames8);

		list.add(info8);

		TPhotoCollageComposeInfo info4 = new TPhotoCollageComposeInfo();

		info4.setRoundRadius(15);
		info4.setResType(EResType.ASSET);
		info4.icon = "fixComposeStyle/twoframe_4.jpg";
		info4.name = "twoframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		frames4.add(iphoneToRect(5, 5, 296, 145, heightScale));
		frames4.add(iphoneToRect(5, 155, 296, 146, heightScale));

		info4.setPhotoFrameArray(frames4);

		list.add(info4);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setRoundRadius(10);
		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/twoframe_11.jpg";
		info11.name = "twoframe_11";

		List<Rect> frames11 = new ArrayList<Rect>();

		frames11.add(iphoneToRect(10, 85, 138, 138, heightScale));
		frames11.add(iphoneToRect(158, 85, 138, 138, heightScale));

		info11.setPhotoFrameArray(frames11);

		list.add(info11);

		TPhotoCollageComposeInfo info10 = new TPhotoCollageComposeInfo();

		info10.setRoundRadius(10);
		info10.setResType(EResType.ASSET);
		info10.icon = "fixComposeStyle/twoframe_10.jpg";
		info10.name = "twoframe_10";

		List<Rect> frames10 = new ArrayList<Rect>();

		frames10.add(iphoneToRect(10, 50, 138, 207, heightScale));
		frames10.add(iphoneToRect(158, 50, 138, 207, heightScale));

		info10.setPhotoFrameArray(frames10);

		list.add(info10);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setRoundRadius(15);
		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/twoframe_9.jpg";
		info9.name = "twoframe_9";

		List<Rect> frames9 = new ArrayList<Rect>();

		frames9.add(iphoneToRect(20, 20, 266, 123, heightScale));
		frames9.add(iphoneToRect(20, 163, 266, 123, heightScale));

		info9.setPhotoFrameArray(frames9);

		list.add(info9);

		TPhotoCollageComposeInfo info6 = new TPhotoCollageComposeInfo();

		info6.setRoundRadius(12);
		info6.setResType(EResType.ASSET);
		info6.icon = "fixComposeStyle/twoframe_6.jpg";
		info6.name = "twoframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		frames6.add(iphoneToRect(5, 5, 115, 296, heightScale));
		frames6.add(iphoneToRect(125, 5, 176, 296, heightScale));

		info6.setPhotoFrameArray(frames6);

		list.add(info6);

		TPhotoCollageComposeInfo two_info1 = new TPhotoCollageComposeInfo();

		two_info1.setRoundRadius(15);
		two_info1.setResType(EResType.ASSET);
		two_info1.icon = "fixComposeStyle/twoframe_1.jpg";
		two_info1.name = "twoframe_1";

		List<Rect> two1_frames = new ArrayList<Rect>();

		two1_frames.add(iphoneToRect(10, 10, 138, 207, heightScale));
		two1_frames.add(iphoneToRect(158, 10, 138, 207, heightScale));

		two_info1.setPhotoFrameArray(two1_frames);

		list.add(two_info1);

		TPhotoCollageComposeInfo info3 = new TPhotoCollageComposeInfo();

		info3.setRoundRadius(12);
		info3.setResType(EResType.ASSET);
		info3.icon = "fixComposeStyle/twoframe_3.jpg";
		info3.name = "twoframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		frames3.add(iphoneToRect(5, 5, 245, 145, heightScale));
		frames3.add(iphoneToRect(56, 155, 245, 146, heightScale));

		info3.setPhotoFrameArray(frames3);

		list.add(info3);

		TPhotoCollageComposeInfo info7 = new TPhotoCollageComposeInfo();

		info7.setRoundRadius(12);
		info7.setResType(EResType.ASSET);
		info7.icon = "fixComposeStyle/twoframe_7.jpg";
		info7.name = "twoframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		frames7.add(iphoneToRect(10, 10, 138, 220, heightScale));
		frames7.add(iphoneToRect(158, 76, 138, 220, heightScale));

		info7.setPhotoFrameArray(frames7);

		list.add(info7);

		TPhotoCollageComposeInfo info5 = new TPhotoCollageComposeInfo();

		// Radius 60 is far above the 10 to 15 most entries use. Like every other radius here, it
		// applies only to this entry.
		info5.setRoundRadius(60);
		info5.setResType(EResType.ASSET);
		info5.icon = "fixComposeStyle/twoframe_5.jpg";
		info5.name = "twoframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		frames5.add(iphoneToRect(5, 5, 145, 296, heightScale));
		// The second frame starts at 156, not 155, so the gap is 6 units. Its width of 145 still
		// brings its right edge to 301.
		frames5.add(iphoneToRect(156, 5, 145, 296, heightScale));

		info5.setPhotoFrameArray(frames5);

		list.add(info5);

		return list;
	}

}
