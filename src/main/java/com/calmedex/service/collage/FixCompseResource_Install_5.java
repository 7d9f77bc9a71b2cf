package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

import static com.calmedex.service.collage.FixCompseResource_Install_1.RECT43_HEIGHT_SCALE;
import static com.calmedex.service.collage.FixCompseResource_Install_1.iphoneToRect;

/**
 * The built-in collage layouts for 5 photos, in the units FixComposeResourceManager uses: a square
 * 306 units wide and tall, or the same layouts stretched to a 4:3 frame 306 wide and 408 tall.
 */
public class FixCompseResource_Install_5 {

	public static List<TPhotoCollageComposeInfo> fixSuqare5() {
		return layouts(1.0f);
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_5() {
		return layouts(RECT43_HEIGHT_SCALE);
	}

	private static List<TPhotoCollageComposeInfo> layouts(float heightScale) {

		List<TPhotoCollageComposeInfo> list = new ArrayList<TPhotoCollageComposeInfo>();

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(15);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/fiveframe_1.jpg";
		f_info1.name = "fiveframe_1";

		List<Rect> frames = new ArrayList<Rect>();

		frames.add(iphoneToRect(5, 5, 95, 97, heightScale));
		frames.add(iphoneToRect(105, 5, 94, 97, heightScale));
		frames.add(iphoneToRect(204, 5, 97, 145, heightScale));
		// The large square is 194 on each side, equal to the two cells above it plus the gap
		// between them: 95 + 5 + 94.
		frames.add(iphoneToRect(5, 107, 194, 194, heightScale));
		frames.add(iphoneToRect(204, 155, 97, 146, heightScale));

		f_info1.setPhotoFrameArray(frames);

		list.add(f_info1);

		TPhotoCollageComposeInfo info15 = new TPhotoCollageComposeInfo();

		info15.setRoundRadius(15);
		info15.setResType(EResType.ASSET);
		info15.icon = "fixComposeStyle/fiveframe_15.jpg";
		info15.name = "fiveframe_15";

		List<Rect> frames15 = new ArrayList<Rect>();

		frames15.add(iphoneToRect(5, 5, 110, 70, heightScale));
		frames15.add(iphoneToRect(40, 80, 110, 70, heightScale));
		frames15.add(iphoneToRect(5, 155, 110, 70, heightScale));
		frames15.add(iphoneToRect(40, 230, 110, 71, heightScale));
		frames15.add(iphoneToRect(155, 5, 146, 296, heightScale));

		info15.setPhotoFrameArray(frames15);

		list.add(info15);

		TPhotoCollageComposeInfo infoD = new TPhotoCollageComposeInfo();

		infoD.setRoundRadius(10);
		infoD.setResType(EResType.ASSET);
		infoD.icon = "fixComposeStyle/D.jpg";
		infoD.name = "D";

		List<Rect> framesD = new ArrayList<Rect>();

		framesD.add(iphoneToRect(10, 5, 206, 80, heightScale));
		framesD.add(iphoneToRect(60, 90, 80, 126, heightScale));
		framesD.add(iphoneToRect(10, 221, 206, 80, heightScale));
		framesD.add(iphoneToRect(221, 50, 80, 100, heightScale));
		framesD.add(iphoneToRect(221, 155, 80, 101, heightScale));

		infoD.setPhotoFrameArray(framesD);

		list.add(infoD);

		TPhotoCollageComposeInfo infoE = new TPhotoCollageComposeInfo();

		infoE.setRoundRadius(10);
		infoE.setResType(EResType.ASSET);
		infoE.icon = "fixComposeStyle/E.jpg";
		infoE.name = "E";

		List<Rect> framesE = new ArrayList<Rect>();

		framesE.add(iphoneToRect(35, 5, 80, 145, heightScale));
		framesE.add(iphoneToRect(35, 155, 80, 146, heightScale));
		framesE.add(iphoneToRect(120, 5, 151, 70, heightScale));
		framesE.add(iphoneToRect(120, 115, 151, 70, heightScale));
		framesE.add(iphoneToRect(120, 231, 151, 70, heightScale));

		infoE.setPhotoFrameArray(framesE);

		list.add(infoE);

		TPhotoCollageComposeInfo infoH = new TPhotoCollageComposeInfo();

		infoH.setRoundRadius(10);
		infoH.setResType(EResType.ASSET);
		infoH.icon = "fixComposeStyle/H.jpg";
		infoH.name = "H";

		List<Rect> framesH = new ArrayList<Rect>();

		framesH.add(iphoneToRect(20, 5, 80, 145, heightScale));
		framesH.add(iphoneToRect(20, 155, 80, 146, heightScale));
		// The crossbar sits 5 units from each upright. The left upright ends at 20 + 80 = 100, the
		// bar spans 105 to 201, and the right upright starts at 206.
		framesH.add(iphoneToRect(105, 115, 96, 71, heightScale));
		framesH.add(iphoneToRect(206, 5, 80, 145, heightScale));
		framesH.add(iphoneToRect(206, 155, 80, 146, heightScale));

		infoH.setPhotoFrameArray(framesH);

		list.add(infoH);

		TPhotoCollageComposeInfo infoN = new TPhotoCollageComposeInfo();

		infoN.setRoundRadius(10);
		infoN.setResType(EResType.ASSET);
		infoN.icon = "fixComposeStyle/N.jpg";
		infoN.name = "N";

		List<Rect> framesN = new ArrayList<Rect>();

		framesN.add(iphoneToRect(30, 5, 70, 145, heightScale));
		framesN.add(iphoneToRect(30, 155, 70, 146, heightScale));
		framesN.add(iphoneToRect(105, 5, 96, 70, heightScale));
		framesN.add(iphoneToRect(206, 5, 70, 145, heightScale));
		framesN.add(iphoneToRect(206, 155, 70, 146, heightScale));

		infoN.setPhotoFrameArray(framesN);

		list.add(infoN);

		TPhotoCollageComposeInfo infoQ = new TPhotoCollageComposeInfo();

		infoQ.setRoundRadius(15);
		infoQ.setResType(EResType.ASSET);
		infoQ.icon = "fixComposeStyle/Q.jpg";
		infoQ.name = "Q";

		List<Rect> framesQ = new ArrayList<Rect>();

		framesQ.add(iphoneToRect(10, 5, 150, 80, heightScale));
		framesQ.add(iphoneToRect(10, 90, 80, 150, heightScale));
		framesQ.add(iphoneToRect(165, 5, 80, 150, heightScale));
		framesQ.add(iphoneToRect(95, 160, 150, 80, heightScale));
		framesQ.add(iphoneToRect(170, 245, 110, 56, heightScale));

		infoQ.setPhotoFrameArray(framesQ);

		list.add(infoQ);

		TPhotoCollageComposeInfo infoS = new TPhotoCollageComposeInfo();

		infoS.setRoundRadius(15);
		infoS.setResType(EResType.ASSET);
		infoS.icon = "fixComposeStyle/S.jpg";
		infoS.name = "S";

		List<Rect> framesS = new ArrayList<Rect>();

		framesS.add(iphoneToRect(50, 5, 70, 110, heightScale));
		framesS.add(iphoneToRect(50, 120, 130, 70, heightScale));
		framesS.add(iphoneToRect(125, 5, 130, 70, heightScale));
		framesS.add(iphoneToRect(185, 120, 70, 181, heightScale));
		framesS.add(iphoneToRect(50, 231, 130, 70, heightScale));

		infoS.setPhotoFrameArray(framesS);

		list.add(infoS);

		TPhotoCollageComposeInfo infoU = new TPhotoCollageComposeInfo();

		infoU.setRoundRadius(15);
		infoU.setResType(EResType.ASSET);
		infoU.icon = "fixComposeStyle/U.jpg";
		infoU.name = "U";

		List<Rect> framesU = new ArrayList<Rect>();

		framesU.add(iphoneToRect(30, 20, 70, 130, heightScale));
		framesU.add(iphoneToRect(30, 155, 70, 131, heightScale));
		framesU.add(iphoneToRect(105, 216, 96, 70, heightScale));
		framesU.add(iphoneToRect(206, 20, 70, 130, heightScale));
		framesU.add(iphoneToRect(206, 155, 70, 131, heightScale));

		infoU.setPhotoFrameArray(framesU);

		list.add(infoU);

		TPhotoCollageComposeInfo f_info2 = new TPhotoCollageComposeInfo();

		f_info2.setRoundRadius(15);
		f_info2.setResType(EResType.ASSET);
		f_info2.icon = "fixComposeStyle/fiveframe_2.jpg";
		f_info2.name = "fiveframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		frames2.add(iphoneToRect(5, 5, 95, 145, heightScale));
		frames2.add(iphoneToRect(105, 5, 95, 145, heightScale));
		frames2.add(iphoneToRect(205, 5, 96, 145, heightScale));
		frames2.add(iphoneToRect(5, 155, 145, 146, heightScale));
		frames2.add(iphoneToRect(155, 155, 146, 146, heightScale));

		f_info2.setPhotoFrameArray(frames2);

		list.add(f_info2);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setRoundRadius(15);
		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/fiveframe_9.jpg";
		info9.name = "fiveframe_9";

		List<Rect> frames9 = new ArrayList<Rect>();

		frames9.add(iphoneToRect(5, 5, 96, 150, heightScale));
		frames9.add(iphoneToRect(106, 20, 94, 150, heightScale));
		frames9.add(iphoneToRect(205, 5, 96, 150, heightScale));
		frames9.add(iphoneToRect(5, 175, 145, 126, heightScale));
		frames9.add(iphoneToRect(155, 175, 146, 126, heightScale));

		info9.setPhotoFrameArray(frames9);

		list.add(info9);

		TPhotoCollageComposeInfo info14 = new TPhotoCollageComposeInfo();

		info14.setRoundRadius(15);
		info14.setResType(EResType.ASSET);
		info14.icon = "fixComposeStyle/fiveframe_14.jpg";
		info14.name = "fiveframe_14";

		List<Rect> frames14 = new ArrayList<Rect>();

		frames14.add(iphoneToRect(5, 5, 95, 95, heightScale));
		frames14.add(iphoneToRect(5, 105, 95, 95, heightScale));
		frames14.add(iphoneToRect(5, 205, 95, 96, heightScale));
		frames14.add(iphoneToRect(105, 5, 196, 196, heightScale));
		frames14.add(iphoneToRect(105, 206, 196, 95, heightScale));

		info14.setPhotoFrameArray(frames14);

		list.add(info14);

		TPhotoCollageComposeInfo f_info3 = new TPhotoCollageComposeInfo();

		f_info3.setRoundRadius(15);
		f_info3.setResType(EResType.ASSET);
		f_info3.icon = "fixComposeStyle/fiveframe_3.jpg";
		f_info3.name = "fiveframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		frames3.add(iphoneToRect(5, 5, 97, 145, heightScale));
		frames3.add(iphoneToRect(5, 155, 97, 146, heightScale));
		// The middle column is 92 wide, so the outer columns can be 97 wide. Those widths give
		// column edges at 5–102, 107–199 and 204–301.
		frames3.add(iphoneToRect(107, 5, 92, 296, heightScale));
		frames3.add(iphoneToRect(204, 5, 97, 145, heightScale));
		frames3.add(iphoneToRect(204, 155, 97, 146, heightScale));

		f_info3.setPhotoFrameArray(frames3);

		list.add(f_info3);

		TPhotoCollageComposeInfo info10 = new TPhotoCollageComposeInfo();

		info10.setRoundRadius(15);
		info10.setResType(EResType.ASSET);
		info10.icon = "fixComposeStyle/fiveframe_10.jpg";
		info10.name = "fiveframe_10";

		List<Rect> frames10 = new ArrayList<Rect>();

		frames10.add(iphoneToRect(5, 5, 97, 120, heightScale));
		frames10.add(iphoneToRect(5, 130, 97, 171, heightScale));
		frames10.add(iphoneToRect(107, 5, 92, 296, heightScale));
		frames10.add(iphoneToRect(204, 5, 97, 170, heightScale));
		frames10.add(iphoneToRect(204, 180, 97, 121, heightScale));

		info10.setPhotoFrameArray(frames10);

		list.add(info10);

		TPhotoCollageComposeInfo info8 = new TPhotoCollageComposeInfo();

		info8.setRoundRadius(15);
		info8.setResType(EResType.ASSET);
		info8.icon = "fixComposeStyle/fiveframe_8.jpg";
		info8.name = "fiveframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		frames8.add(iphoneToRect(5, 5, 95, 95, heightScale));
		frames8.add(iphoneToRect(5, 206, 95, 95, heightScale));
		frames8.add(iphoneToRect(105, 105, 96, 96, heightScale));
		frames8.add(iphoneToRect(206, 5, 95, 95, heightScale));
		frames8.add(iphoneToRect(206, 206, 95, 95, heightScale));

		info8.setPhotoFrameArray(frames8);

		list.add(info8);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setRoundRadius(15);
		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/fiveframe_11.jpg";
		info11.name = "fiveframe_11";

		List<Rect> frames11 = new ArrayList<Rect>();

		frames11.add(iphoneToRect(5, 5, 70, 145, heightScale));
		frames11.add(iphoneToRect(80, 5, 70, 145, heightScale));
		frames11.add(iphoneToRect(155, 5, 70, 145, heightScale));
		frames11.add(iphoneToRect(230, 5, 71, 145, heightScale));
		frames11.add(iphoneToRect(5, 155, 296, 146, heightScale));

		info11.setPhotoFrameArray(frames11);

		list.add(info11);

		TPhotoCollageComposeInfo info16 = new TPhotoCollageComposeInfo();

		info16.setRoundRadius(15);
		info16.setResType(EResType.ASSET);
		info16.icon = "fixComposeStyle/fiveframe_16.jpg";
		info16.name = "fiveframe_16";

		List<Rect> frames16 = new ArrayList<Rect>();

		frames16.add(iphoneToRect(5, 5, 70, 110, heightScale));
		frames16.add(iphoneToRect(80, 40, 70, 110, heightScale));
		frames16.add(iphoneToRect(155, 5, 70, 110, heightScale));
		frames16.add(iphoneToRect(230, 40, 71, 110, heightScale));
		frames16.add(iphoneToRect(5, 155, 296, 146, heightScale));

		info16.setPhotoFrameArray(frames16);

		list.add(info16);

		TPhotoCollageComposeInfo f_info4 = new TPhotoCollageComposeInfo();

		f_info4.setRoundRadius(15);
		f_info4.setResType(EResType.ASSET);
		f_info4.icon = "fixComposeStyle/fiveframe_4.jpg";
		f_info4.name = "fiveframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		frames4.add(iphoneToRect(5, 5, 95, 296, heightScale));
		frames4.add(iphoneToRect(105, 5, 95, 95, heightScale));
		frames4.add(iphoneToRect(105, 105, 95, 95, heightScale));
		frames4.add(iphoneToRect(105, 205, 95, 96, heightScale));
		frames4.add(iphoneToRect(205, 5, 96, 296, heightScale));

		f_info4.setPhotoFrameArray(frames4);

		list.add(f_info4);

		TPhotoCollageComposeInfo info12 = new TPhotoCollageComposeInfo();

		info12.setRoundRadius(15);
		info12.setResType(EResType.ASSET);
		info12.icon = "fixComposeStyle/fiveframe_12.jpg";
		info12.name = "fiveframe_12";

		List<Rect> frames12 = new ArrayList<Rect>();

		frames12.add(iphoneToRect(5, 5, 145, 70, heightScale));
		frames12.add(iphoneToRect(5, 80, 145, 70, heightScale));
		frames12.add(iphoneToRect(5, 155, 145, 70, heightScale));
		frames12.add(iphoneToRect(5, 230, 145, 71, heightScale));
		frames12.add(iphoneToRect(155, 5, 146, 296, heightScale));

		info12.setPhotoFrameArray(frames12);

		list.add(info12);

		TPhotoCollageComposeInfo info13 = new TPhotoCollageComposeInfo();

		info13.setRoundRadius(15);
		info13.setResType(EResType.ASSET);
		info13.icon = "fixComposeStyle/fiveframe_13.jpg";
		info13.name = "fiveframe_13";

		List<Rect> frames13 = new ArrayList<Rect>();

		frames13.add(iphoneToRect(5, 5, 145, 70, heightScale));
		frames13.add(iphoneToRect(5, 80, 70, 145, heightScale));
		frames13.add(iphoneToRect(80, 80, 70, 145, heightScale));
		frames13.add(iphoneToRect(5, 230, 145, 71, heightScale));
		frames13.add(iphoneToRect(155, 5, 146, 296, heightScale));

		info13.setPhotoFrameArray(frames13);

		list.add(info13);

		TPhotoCollageComposeInfo f_info5 = new TPhotoCollageComposeInfo();

		f_info5.setRoundRadius(15);
		f_info5.setResType(EResType.ASSET);
		f_info5.icon = "fixComposeStyle/fiveframe_5.jpg";
		f_info5.name = "fiveframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		// Four 105 × 186 or 186 × 105 frames wind around a central 76-unit square. The square ends
		// at 115 + 76 = 191, and the neighbouring frames start 5 units later, at 196.
		frames5.add(iphoneToRect(5, 5, 105, 186, heightScale));
		frames5.add(iphoneToRect(115, 5, 186, 105, heightScale));
		frames5.add(iphoneToRect(5, 196, 186, 105, heightScale));
		frames5.add(iphoneToRect(196, 115, 105, 186, heightScale));
		frames5.add(iphoneToRect(115, 115, 76, 76, heightScale));

		f_info5.setPhotoFrameArray(frames5);

		list.add(f_info5);

		TPhotoCollageComposeInfo f_info7 = new TPhotoCollageComposeInfo();

		f_info7.setRoundRadius(15);
		f_info7.setResType(EResType.ASSET);
		f_info7.icon = "fixComposeStyle/fiveframe_7.jpg";
		f_info7.name = "fiveframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		frames7.add(iphoneToRect(5, 5, 145, 145, heightScale));
		frames7.add(iphoneToRect(5, 155, 145, 146, heightScale));
		frames7.add(iphoneToRect(170, 5, 131, 95, heightScale));
		frames7.add(iphoneToRect(155, 105, 131, 95, heightScale));
		frames7.add(iphoneToRect(170, 205, 131, 96, heightScale));

		f_info7.setPhotoFrameArray(frames7);

		list.add(f_info7);

		TPhotoCollageComposeInfo info6 = new TPhotoCollageComposeInfo();

		info6.setRoundRadius(15);
		info6.setResType(EResType.ASSET);
		info6.icon = "fixComposeStyle/fiveframe_6.jpg";
		info6.name = "fiveframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		frames6.add(iphoneToRect(5, 5, 145, 145, heightScale));
		frames6.add(iphoneToRect(5, 155, 145, 146, heightScale));
		frames6.add(iphoneToRect(155, 5, 146, 95, heightScale));
		frames6.add(iphoneToRect(155, 105, 146, 95, heightScale));
		frames6.add(iphoneToRect(155, 205, 146, 96, heightScale));

		info6.setPhotoFrameArray(frames6);

		list.add(info6);

		return list;
	}

}
