package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

import static com.calmedex.service.collage.FixCompseResource_Install_1.RECT43_HEIGHT_SCALE;
import static com.calmedex.service.collage.FixCompseResource_Install_1.iphoneToRect;

/**
 * The built-in collage layouts for 9 photos, in the units FixComposeResourceManager uses: a square
 * 306 units wide and tall, or the same layouts stretched to a 4:3 frame 306 wide and 408 tall.
 */
public class FixCompseResource_Install_9 {

	public static List<TPhotoCollageComposeInfo> fixSuqare9() {
		return layouts(1.0f);
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_9() {
		return layouts(RECT43_HEIGHT_SCALE);
	}

	private static List<TPhotoCollageComposeInfo> layouts(float heightScale) {

		List<TPhotoCollageComposeInfo> list = new ArrayList<TPhotoCollageComposeInfo>();

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(10);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/nineframe_1.jpg";
		f_info1.name = "nineframe_1";

		List<Rect> frames = new ArrayList<Rect>();

		// Cells are 95 wide with 5-unit gaps between them: columns span 5–100, 105–200 and
		// 205–301. The last column and last row use 96 so they end at 301 rather than 300.
		frames.add(iphoneToRect(5, 5, 95, 95, heightScale));
		frames.add(iphoneToRect(105, 5, 95, 95, heightScale));
		frames.add(iphoneToRect(205, 5, 96, 95, heightScale));
		frames.add(iphoneToRect(5, 105, 95, 95, heightScale));
		frames.add(iphoneToRect(105, 105, 95, 95, heightScale));
		frames.add(iphoneToRect(205, 105, 96, 95, heightScale));
		frames.add(iphoneToRect(5, 205, 95, 96, heightScale));
		frames.add(iphoneToRect(105, 205, 95, 96, heightScale));
		frames.add(iphoneToRect(205, 205, 96, 96, heightScale));

		f_info1.setPhotoFrameArray(frames);

		list.add(f_info1);

		TPhotoCollageComposeInfo f_info2 = new TPhotoCollageComposeInfo();

		f_info2.setRoundRadius(10);
		f_info2.setResType(EResType.ASSET);
		f_info2.icon = "fixComposeStyle/nineframe_2.jpg";
		f_info2.name = "nineframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		frames2.add(iphoneToRect(5, 5, 95, 145, heightScale));
		frames2.add(iphoneToRect(5, 155, 95, 145, heightScale));
		frames2.add(iphoneToRect(105, 5, 95, 95, heightScale));
		frames2.add(iphoneToRect(105, 105, 95, 95, heightScale));
		frames2.add(iphoneToRect(105, 205, 95, 96, heightScale));
		// Four cells 70 tall start at y 5, 80, 155 and 230. The last one is 71 tall so the column
		// ends at 301, the same as the others: 230 + 71 = 301.
		frames2.add(iphoneToRect(205, 5, 96, 70, heightScale));
		frames2.add(iphoneToRect(205, 80, 96, 70, heightScale));
		frames2.add(iphoneToRect(205, 155, 96, 70, heightScale));
		frames2.add(iphoneToRect(205, 230, 96, 71, heightScale));

		f_info2.setPhotoFrameArray(frames2);

		list.add(f_info2);

		TPhotoCollageComposeInfo f_infoW = new TPhotoCollageComposeInfo();

		f_infoW.setRoundRadius(10);
		f_infoW.setResType(EResType.ASSET);
		f_infoW.icon = "fixComposeStyle/W.jpg";
		f_infoW.name = "W";

		List<Rect> framesW = new ArrayList<Rect>();

		// Three columns 72 wide start at x 5, 117 and 229 and end at 77, 189 and 301. The sixth
		// frame spans 82 to 224 on the bottom row, bridging across beneath the middle column.
		framesW.add(iphoneToRect(5, 40, 72, 72, heightScale));
		framesW.add(iphoneToRect(5, 117, 72, 72, heightScale));
		framesW.add(iphoneToRect(5, 194, 72, 72, heightScale));
		framesW.add(iphoneToRect(117, 40, 72, 72, heightScale));
		framesW.add(iphoneToRect(117, 117, 72, 72, heightScale));
		framesW.add(iphoneToRect(82, 194, 142, 72, heightScale));
		framesW.add(iphoneToRect(229, 40, 72, 72, heightScale));
		framesW.add(iphoneToRect(229, 117, 72, 72, heightScale));
		framesW.add(iphoneToRect(229, 194, 72, 72, heightScale));

		f_infoW.setPhotoFrameArray(framesW);

		list.add(f_infoW);

		TPhotoCollageComposeInfo f_infoX = new TPhotoCollageComposeInfo();

		f_infoX.setRoundRadius(10);
		f_infoX.setResType(EResType.ASSET);
		f_infoX.icon = "fixComposeStyle/X.jpg";
		f_infoX.name = "X";

		List<Rect> framesX = new ArrayList<Rect>();

		// Each step moves 60 on both axes with 55-unit squares, leaving a 5-unit gap between
		// corners. For example, (5, 5)–(60, 60) is followed by a square starting at (65, 65). The
		// list follows the order of these calls, not on-screen position, so reordering them
		// changes which index each square gets.
		framesX.add(iphoneToRect(5, 5, 55, 55, heightScale));
		framesX.add(iphoneToRect(65, 65, 55, 55, heightScale));
		framesX.add(iphoneToRect(125, 125, 55, 55, heightScale));
		framesX.add(iphoneToRect(65, 185, 55, 55, heightScale));
		framesX.add(iphoneToRect(5, 245, 55, 55, heightScale));
		framesX.add(iphoneToRect(246, 5, 55, 55, heightScale));
		framesX.add(iphoneToRect(186, 65, 55, 55, heightScale));
		framesX.add(iphoneToRect(186, 185, 55, 55, heightScale));
		framesX.add(iphoneToRect(246, 245, 55, 55, heightScale));

		f_infoX.setPhotoFrameArray(framesX);

		list.add(f_infoX);

		return list;
	}

}
