package com.calmedex.service.collage;

import android.content.res.Resources;
import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in collage layouts for 1 photo, in the units FixComposeResourceManager uses: a square
 * 306 units wide and tall, or the same layouts stretched to a 4:3 frame 306 wide and 408 tall.
 */
public class FixCompseResource_Install_1 {

	/**
	 * A 4:3 layout is the square one with every vertical position and length times 408 / 306.
	 */
	static final float RECT43_HEIGHT_SCALE = 4.0f / 3.0f;

	public static List<TPhotoCollageComposeInfo> fixSuqare1() {
		return layouts(1.0f);
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_1() {
		return layouts(RECT43_HEIGHT_SCALE);
	}

	private static List<TPhotoCollageComposeInfo> layouts(float heightScale) {

		List<TPhotoCollageComposeInfo> list = new ArrayList<TPhotoCollageComposeInfo>();

		TPhotoCollageComposeInfo info1 = new TPhotoCollageComposeInfo();

		// The first four single-frame entries never call setRoundRadius. They keep whatever radius
		// a new TPhotoCollageComposeInfo starts with.
		info1.setResType(EResType.ASSET);
		info1.icon = "fixComposeStyle/oneframe_1.jpg";
		info1.name = "oneframe_1";

		List<Rect> frames1 = new ArrayList<Rect>();

		// This is the only frame in the class that starts at 0. It spans 0 to 306 on both axes
		// with no margin.
		frames1.add(iphoneToRect(0, 0, 306, 306, heightScale));

		info1.setPhotoFrameArray(frames1);

		list.add(info1);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/oneframe_9.jpg";
		info9.name = "oneframe_9";

		List<Rect> frames9 = new ArrayList<Rect>();

		// The frame is 255 square from a 10-unit offset, so it ends at 265 on both axes.
		frames9.add(iphoneToRect(10, 10, 255, 255, heightScale));

		info9.setPhotoFrameArray(frames9);

		list.add(info9);

		TPhotoCollageComposeInfo info10 = new TPhotoCollageComposeInfo();

		info10.setResType(EResType.ASSET);
		info10.icon = "fixComposeStyle/oneframe_10.jpg";
		info10.name = "oneframe_10";

		List<Rect> frames10 = new ArrayList<Rect>();

		frames10.add(iphoneToRect(10, 10, 240, 286, heightScale));

		info10.setPhotoFrameArray(frames10);

		list.add(info10);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/oneframe_11.jpg";
		info11.name = "oneframe_11";

		List<Rect> frames11 = new ArrayList<Rect>();

		frames11.add(iphoneToRect(40, 40, 226, 226, heightScale));

		info11.setPhotoFrameArray(frames11);

		list.add(info11);

		TPhotoCollageComposeInfo info8 = new TPhotoCollageComposeInfo();

		info8.setRoundRadius(70);
		info8.setResType(EResType.ASSET);
		info8.icon = "fixComposeStyle/oneframe_8.jpg";
		info8.name = "oneframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		frames8.add(iphoneToRect(5, 5, 296, 296, heightScale));

		info8.setPhotoFrameArray(frames8);

		list.add(info8);

		TPhotoCollageComposeInfo info2 = new TPhotoCollageComposeInfo();

		info2.setRoundRadius(12);
		info2.setResType(EResType.ASSET);
		info2.icon = "fixComposeStyle/oneframe_2.jpg";
		info2.name = "oneframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// This frame and the next mirror each other. Here the frame is 225 × 300 at (40, 3), and
		// the next is 300 × 225 at (3, 40).
		frames2.add(iphoneToRect(40, 3, 225, 300, heightScale));

		info2.setPhotoFrameArray(frames2);

		list.add(info2);

		TPhotoCollageComposeInfo info3 = new TPhotoCollageComposeInfo();

		info3.setRoundRadius(12);
		info3.setResType(EResType.ASSET);
		info3.icon = "fixComposeStyle/oneframe_3.jpg";
		info3.name = "oneframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		frames3.add(iphoneToRect(3, 40, 300, 225, heightScale));

		info3.setPhotoFrameArray(frames3);

		list.add(info3);

		TPhotoCollageComposeInfo info4 = new TPhotoCollageComposeInfo();

		info4.setRoundRadius(15);
		info4.setResType(EResType.ASSET);
		info4.icon = "fixComposeStyle/oneframe_4.jpg";
		info4.name = "oneframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		frames4.add(iphoneToRect(15, 15, 276, 276, heightScale));

		info4.setPhotoFrameArray(frames4);

		list.add(info4);

		TPhotoCollageComposeInfo info5 = new TPhotoCollageComposeInfo();

		info5.setRoundRadius(15);
		info5.setResType(EResType.ASSET);
		info5.icon = "fixComposeStyle/oneframe_5.jpg";
		info5.name = "oneframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		frames5.add(iphoneToRect(80, 10, 146, 286, heightScale));

		info5.setPhotoFrameArray(frames5);

		list.add(info5);

		TPhotoCollageComposeInfo info6 = new TPhotoCollageComposeInfo();

		info6.setRoundRadius(15);
		info6.setResType(EResType.ASSET);
		info6.icon = "fixComposeStyle/oneframe_6.jpg";
		info6.name = "oneframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		frames6.add(iphoneToRect(10, 40, 286, 146, heightScale));

		info6.setPhotoFrameArray(frames6);

		list.add(info6);

		TPhotoCollageComposeInfo info7 = new TPhotoCollageComposeInfo();

		// The only radius given in dp: 70 dp in pixels of this screen. The frame below still stays
		// in the raw units iphoneToRect takes.
		int rd7 = (int) (70 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

		info7.setRoundRadius(rd7);
		info7.setResType(EResType.ASSET);
		info7.icon = "fixComposeStyle/oneframe_7.jpg";
		info7.name = "oneframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		// This is the same rectangle as oneframe_5, (80, 10, 146, 286). The two entries differ
		// only in radius, icon and name.
		frames7.add(iphoneToRect(80, 10, 146, 286, heightScale));

		info7.setPhotoFrameArray(frames7);

		list.add(info7);

		return list;
	}

	/**
	 * Builds a Rect from an origin plus width and height, as FixComposeResourceManager does,
	 * with the vertical edges scaled by heightScale and rounded, so stretched neighbours keep
	 * meeting at the same edge.
	 */
	static Rect iphoneToRect(int x, int y, int width, int height, float heightScale) {
		int top = Math.round(y * heightScale);
		int bottom = Math.round((y + height) * heightScale);
		return new Rect(x, top, x + width, bottom);
	}

}
