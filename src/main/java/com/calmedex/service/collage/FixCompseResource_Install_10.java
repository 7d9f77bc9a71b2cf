package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in collage layouts for 10 photos, in the units FixComposeResourceManager uses: a square
 * 306 units wide and tall, or the same layouts stretched to a 4:3 frame 306 wide and 408 tall.
 */
public class FixCompseResource_Install_10 {

	/**
	 * A 4:3 layout is the square one with every vertical position and length times 408 / 306.
	 */
	static final float RECT43_HEIGHT_SCALE = 4.0f / 3.0f;

	public static List<TPhotoCollageComposeInfo> fixRect43_10() {
		return toRect43(fixSuqare10());
	}

	public static List<TPhotoCollageComposeInfo> fixSuqare10() {

		List<TPhotoCollageComposeInfo> list = new ArrayList<TPhotoCollageComposeInfo>();
		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(10);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/tenframe_1.jpg";
		f_info1.name = "tenframe_1";

		List<Rect> frames1 = new ArrayList<Rect>();

		// Two columns (5-150, 155-301) of five rows 55 tall at y 5, 65, 125, 185 and 245; the last
		// row is 56 tall so it ends at 301.
		frames1.add(iphoneToRect(5, 5, 145, 55));
		frames1.add(iphoneToRect(5, 65, 145, 55));
		frames1.add(iphoneToRect(5, 125, 145, 55));
		frames1.add(iphoneToRect(5, 185, 145, 55));
		frames1.add(iphoneToRect(5, 245, 145, 56));
		frames1.add(iphoneToRect(155, 5, 146, 55));
		frames1.add(iphoneToRect(155, 65, 146, 55));
		frames1.add(iphoneToRect(155, 125, 146, 55));
		frames1.add(iphoneToRect(155, 185, 146, 55));
		frames1.add(iphoneToRect(155, 245, 146, 56));

		f_info1.setPhotoFrameArray(frames1);

		list.add(f_info1);

		TPhotoCollageComposeInfo f_info2 = new TPhotoCollageComposeInfo();

		f_info2.setRoundRadius(10);
		f_info2.setResType(EResType.ASSET);
		f_info2.icon = "fixComposeStyle/tenframe_2.jpg";
		f_info2.name = "tenframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// The first layout turned on its side: five columns 55 wide, two rows (5-150, 155-301).
		frames2.add(iphoneToRect(5, 5, 55, 145));
		frames2.add(iphoneToRect(65, 5, 55, 145));
		frames2.add(iphoneToRect(125, 5, 55, 145));
		frames2.add(iphoneToRect(185, 5, 55, 145));
		frames2.add(iphoneToRect(245, 5, 56, 145));
		frames2.add(iphoneToRect(5, 155, 55, 146));
		frames2.add(iphoneToRect(65, 155, 55, 146));
		frames2.add(iphoneToRect(125, 155, 55, 146));
		frames2.add(iphoneToRect(185, 155, 55, 146));
		frames2.add(iphoneToRect(245, 155, 56, 146));

		f_info2.setPhotoFrameArray(frames2);

		list.add(f_info2);

		TPhotoCollageComposeInfo f_info3 = new TPhotoCollageComposeInfo();

		f_info3.setRoundRadius(10);
		f_info3.setResType(EResType.ASSET);
		f_info3.icon = "fixComposeStyle/tenframe_3.jpg";
		f_info3.name = "tenframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		// Four cells 70 wide on the top and bottom rows (x 5, 80, 155, 230; the last 71 wide), and
		// two large cells between them.
		frames3.add(iphoneToRect(5, 5, 70, 70));
		frames3.add(iphoneToRect(80, 5, 70, 70));
		frames3.add(iphoneToRect(155, 5, 70, 70));
		frames3.add(iphoneToRect(230, 5, 71, 70));
		frames3.add(iphoneToRect(5, 80, 145, 146));
		frames3.add(iphoneToRect(155, 80, 146, 146));
		frames3.add(iphoneToRect(5, 231, 70, 70));
		frames3.add(iphoneToRect(80, 231, 70, 70));
		frames3.add(iphoneToRect(155, 231, 70, 70));
		frames3.add(iphoneToRect(230, 231, 71, 70));

		f_info3.setPhotoFrameArray(frames3);

		list.add(f_info3);

		return list;
	}

	/** Stretches square layouts to 4:3 in place, every top and bottom times RECT43_HEIGHT_SCALE, rounded. */
	static List<TPhotoCollageComposeInfo> toRect43(List<TPhotoCollageComposeInfo> layouts) {
		for (TPhotoCollageComposeInfo info : layouts) {
			for (Rect frame : info.getPhotoFrameArray()) {
				frame.top = Math.round(frame.top * RECT43_HEIGHT_SCALE);
				frame.bottom = Math.round(frame.bottom * RECT43_HEIGHT_SCALE);
			}
		}
		return layouts;
	}

	/** Builds a Rect from an origin plus width and height, as FixComposeResourceManager does. */
	private static Rect iphoneToRect(int x, int y, int width, int height) {
		return new Rect(x, y, x + width, y + height);
	}

}
