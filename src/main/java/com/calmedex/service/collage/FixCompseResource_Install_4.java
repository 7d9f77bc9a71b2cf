package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

import static com.calmedex.service.collage.FixCompseResource_Install_1.RECT43_HEIGHT_SCALE;
import static com.calmedex.service.collage.FixCompseResource_Install_1.iphoneToRect;

/**
 * The built-in collage layouts for 4 photos, in the units FixComposeResourceManager uses: a square
 * 306 units wide and tall, or the same layouts stretched to a 4:3 frame 306 wide and 408 tall.
 */
public class FixCompseResource_Install_4 {

	public static List<TPhotoCollageComposeInfo> fixSuqare4() {
		return layouts(1.0f);
	}

	public static List<TPhotoCollageComposeInfo> fixRect43_4() {
		return layouts(RECT43_HEIGHT_SCALE);
	}

	private static List<TPhotoCollageComposeInfo> layouts(float heightScale) {

		List<TPhotoCollageComposeInfo> list = new ArrayList<TPhotoCollageComposeInfo>();

		TPhotoCollageComposeInfo info8 = new TPhotoCollageComposeInfo();

		info8.setRoundRadius(12);
		info8.setResType(EResType.ASSET);
		info8.icon = "fixComposeStyle/fourframe_8.jpg";
		info8.name = "fourframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		frames8.add(iphoneToRect(5, 5, 150, 296, heightScale));
		frames8.add(iphoneToRect(175, 5, 126, 92, heightScale));
		frames8.add(iphoneToRect(160, 107, 126, 92, heightScale));
		frames8.add(iphoneToRect(175, 209, 126, 92, heightScale));

		info8.setPhotoFrameArray(frames8);

		list.add(info8);

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(15);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/fourframe_1.jpg";
		f_info1.name = "fourframe_1";

		List<Rect> frames = new ArrayList<Rect>();

		frames.add(iphoneToRect(5, 5, 145, 145, heightScale));
		frames.add(iphoneToRect(155, 5, 146, 145, heightScale));
		frames.add(iphoneToRect(5, 155, 145, 146, heightScale));
		frames.add(iphoneToRect(155, 155, 146, 146, heightScale));

		f_info1.setPhotoFrameArray(frames);

		list.add(f_info1);

		TPhotoCollageComposeInfo info_i = new TPhotoCollageComposeInfo();

		info_i.setRoundRadius(15);
		info_i.setResType(EResType.ASSET);
		info_i.icon = "fixComposeStyle/I.jpg";
		info_i.name = "I";

		List<Rect> frames_i = new ArrayList<Rect>();

		frames_i.add(iphoneToRect(98, 5, 110, 70, heightScale));
		frames_i.add(iphoneToRect(118, 80, 70, 70, heightScale));
		frames_i.add(iphoneToRect(118, 155, 70, 70, heightScale));
		frames_i.add(iphoneToRect(88, 231, 130, 70, heightScale));

		info_i.setPhotoFrameArray(frames_i);

		list.add(info_i);

		TPhotoCollageComposeInfo info_j = new TPhotoCollageComposeInfo();

		info_j.setRoundRadius(15);
		info_j.setResType(EResType.ASSET);
		info_j.icon = "fixComposeStyle/J.jpg";
		info_j.name = "J";

		List<Rect> frames_j = new ArrayList<Rect>();

		frames_j.add(iphoneToRect(128, 5, 90, 70, heightScale));
		frames_j.add(iphoneToRect(148, 80, 70, 70, heightScale));
		frames_j.add(iphoneToRect(148, 155, 70, 70, heightScale));
		frames_j.add(iphoneToRect(78, 231, 140, 70, heightScale));

		info_j.setPhotoFrameArray(frames_j);

		list.add(info_j);

		TPhotoCollageComposeInfo info_f = new TPhotoCollageComposeInfo();

		info_f.setRoundRadius(15);
		info_f.setResType(EResType.ASSET);
		info_f.icon = "fixComposeStyle/F.jpg";
		info_f.name = "F";

		List<Rect> frames_f = new ArrayList<Rect>();

		frames_f.add(iphoneToRect(35, 5, 80, 145, heightScale));
		frames_f.add(iphoneToRect(35, 155, 80, 146, heightScale));
		frames_f.add(iphoneToRect(120, 5, 151, 70, heightScale));
		frames_f.add(iphoneToRect(120, 115, 151, 70, heightScale));

		info_f.setPhotoFrameArray(frames_f);

		list.add(info_f);

		TPhotoCollageComposeInfo infoO = new TPhotoCollageComposeInfo();

		infoO.setRoundRadius(10);
		infoO.setResType(EResType.ASSET);
		infoO.icon = "fixComposeStyle/O.jpg";
		infoO.name = "O";

		List<Rect> frames_O = new ArrayList<Rect>();

		frames_O.add(iphoneToRect(25, 80, 70, 146, heightScale));
		frames_O.add(iphoneToRect(211, 80, 70, 146, heightScale));
		frames_O.add(iphoneToRect(80, 5, 146, 70, heightScale));
		frames_O.add(iphoneToRect(80, 231, 146, 70, heightScale));

		infoO.setPhotoFrameArray(frames_O);

		list.add(infoO);

		TPhotoCollageComposeInfo infoP = new TPhotoCollageComposeInfo();

		infoP.setRoundRadius(10);
		infoP.setResType(EResType.ASSET);
		infoP.icon = "fixComposeStyle/P.jpg";
		infoP.name = "P";

		List<Rect> frames_P = new ArrayList<Rect>();

		frames_P.add(iphoneToRect(40, 5, 145, 70, heightScale));
		frames_P.add(iphoneToRect(40, 80, 70, 221, heightScale));
		frames_P.add(iphoneToRect(190, 5, 70, 145, heightScale));
		frames_P.add(iphoneToRect(115, 155, 145, 70, heightScale));

		infoP.setPhotoFrameArray(frames_P);

		list.add(infoP);

		TPhotoCollageComposeInfo infoT = new TPhotoCollageComposeInfo();

		infoT.setRoundRadius(10);
		infoT.setResType(EResType.ASSET);
		infoT.icon = "fixComposeStyle/T.jpg";
		infoT.name = "T";

		List<Rect> frames_T = new ArrayList<Rect>();

		frames_T.add(iphoneToRect(30, 5, 120, 70, heightScale));
		frames_T.add(iphoneToRect(155, 5, 121, 70, heightScale));
		frames_T.add(iphoneToRect(118, 80, 70, 110, heightScale));
		frames_T.add(iphoneToRect(118, 195, 70, 106, heightScale));

		infoT.setPhotoFrameArray(frames_T);

		list.add(infoT);

		TPhotoCollageComposeInfo four_info17 = new TPhotoCollageComposeInfo();

		four_info17.setRoundRadius(12);
		four_info17.setResType(EResType.ASSET);
		four_info17.icon = "fixComposeStyle/fourframe_17.jpg";
		four_info17.name = "fourframe_17";

		List<Rect> four_frames_17 = new ArrayList<Rect>();

		four_frames_17.add(iphoneToRect(5, 5, 170, 296, heightScale));
		four_frames_17.add(iphoneToRect(180, 5, 101, 95, heightScale));
		four_frames_17.add(iphoneToRect(200, 105, 101, 96, heightScale));
		four_frames_17.add(iphoneToRect(180, 206, 101, 95, heightScale));

		four_info17.setPhotoFrameArray(four_frames_17);

		list.add(four_info17);

		TPhotoCollageComposeInfo four_info21 = new TPhotoCollageComposeInfo();

		four_info21.setRoundRadius(12);
		four_info21.setResType(EResType.ASSET);
		four_info21.icon = "fixComposeStyle/fourframe_21.jpg";
		four_info21.name = "fourframe_21";

		List<Rect> four_frames_21 = new ArrayList<Rect>();

		// All four columns start at y 5 but have different heights. Their bottoms fall at 281,
		// 261, 291 and 251.
		four_frames_21.add(iphoneToRect(5, 5, 70, 276, heightScale));
		four_frames_21.add(iphoneToRect(80, 5, 70, 256, heightScale));
		four_frames_21.add(iphoneToRect(155, 5, 70, 286, heightScale));
		four_frames_21.add(iphoneToRect(230, 5, 71, 246, heightScale));

		four_info21.setPhotoFrameArray(four_frames_21);

		list.add(four_info21);

		TPhotoCollageComposeInfo info2 = new TPhotoCollageComposeInfo();

		info2.setRoundRadius(12);
		info2.setResType(EResType.ASSET);
		info2.icon = "fixComposeStyle/fourframe_2.jpg";
		info2.name = "fourframe_2";

		List<Rect> frames_2 = new ArrayList<Rect>();

		frames_2.add(iphoneToRect(5, 5, 97, 145, heightScale));
		frames_2.add(iphoneToRect(107, 5, 92, 145, heightScale));
		frames_2.add(iphoneToRect(204, 5, 97, 145, heightScale));
		frames_2.add(iphoneToRect(5, 155, 296, 146, heightScale));

		info2.setPhotoFrameArray(frames_2);

		list.add(info2);

		TPhotoCollageComposeInfo four_info18 = new TPhotoCollageComposeInfo();

		four_info18.setRoundRadius(12);
		four_info18.setResType(EResType.ASSET);
		four_info18.icon = "fixComposeStyle/fourframe_18.jpg";
		four_info18.name = "fourframe_18";

		List<Rect> four_frames_18 = new ArrayList<Rect>();

		four_frames_18.add(iphoneToRect(5, 5, 150, 296, heightScale));
		four_frames_18.add(iphoneToRect(160, 5, 141, 95, heightScale));
		four_frames_18.add(iphoneToRect(200, 105, 101, 96, heightScale));
		four_frames_18.add(iphoneToRect(160, 206, 141, 95, heightScale));

		four_info18.setPhotoFrameArray(four_frames_18);

		list.add(four_info18);

		TPhotoCollageComposeInfo four_info19 = new TPhotoCollageComposeInfo();

		four_info19.setRoundRadius(12);
		four_info19.setResType(EResType.ASSET);
		four_info19.icon = "fixComposeStyle/fourframe_19.jpg";
		four_info19.name = "fourframe_19";

		List<Rect> four_frames_19 = new ArrayList<Rect>();

		// This layout keeps a 15-unit margin. Cells run 15–145 and 160–291, and the right column
		// and bottom row use 131 to reach 291.
		four_frames_19.add(iphoneToRect(15, 15, 130, 130, heightScale));
		four_frames_19.add(iphoneToRect(160, 15, 131, 130, heightScale));
		four_frames_19.add(iphoneToRect(15, 160, 130, 131, heightScale));
		four_frames_19.add(iphoneToRect(160, 160, 131, 131, heightScale));

		four_info19.setPhotoFrameArray(four_frames_19);

		list.add(four_info19);

		TPhotoCollageComposeInfo four_info12 = new TPhotoCollageComposeInfo();

		four_info12.setRoundRadius(15);
		four_info12.setResType(EResType.ASSET);
		four_info12.icon = "fixComposeStyle/fourframe_12.jpg";
		four_info12.name = "fourframe_12";

		List<Rect> four_frames_12 = new ArrayList<Rect>();

		four_frames_12.add(iphoneToRect(5, 5, 70, 296, heightScale));
		four_frames_12.add(iphoneToRect(80, 5, 70, 296, heightScale));
		four_frames_12.add(iphoneToRect(155, 5, 70, 296, heightScale));
		four_frames_12.add(iphoneToRect(230, 5, 71, 296, heightScale));

		four_info12.setPhotoFrameArray(four_frames_12);

		list.add(four_info12);

		TPhotoCollageComposeInfo info13 = new TPhotoCollageComposeInfo();

		info13.setRoundRadius(15);
		info13.setResType(EResType.ASSET);
		info13.icon = "fixComposeStyle/fourframe_13.jpg";
		info13.name = "fourframe_13";

		List<Rect> four_frames_13 = new ArrayList<Rect>();

		four_frames_13.add(iphoneToRect(5, 5, 90, 296, heightScale));
		four_frames_13.add(iphoneToRect(100, 5, 105, 145, heightScale));
		four_frames_13.add(iphoneToRect(100, 155, 105, 146, heightScale));
		four_frames_13.add(iphoneToRect(210, 5, 91, 296, heightScale));

		info13.setPhotoFrameArray(four_frames_13);

		list.add(info13);

		TPhotoCollageComposeInfo info20 = new TPhotoCollageComposeInfo();

		info20.setRoundRadius(15);
		info20.setResType(EResType.ASSET);
		info20.icon = "fixComposeStyle/fourframe_20.jpg";
		info20.name = "fourframe_20";

		List<Rect> four_frames_20 = new ArrayList<Rect>();

		four_frames_20.add(iphoneToRect(5, 5, 97, 296, heightScale));
		four_frames_20.add(iphoneToRect(107, 5, 92, 145, heightScale));
		four_frames_20.add(iphoneToRect(204, 5, 97, 145, heightScale));
		four_frames_20.add(iphoneToRect(107, 155, 194, 146, heightScale));

		info20.setPhotoFrameArray(four_frames_20);

		list.add(info20);

		TPhotoCollageComposeInfo four_info16 = new TPhotoCollageComposeInfo();

		four_info16.setRoundRadius(12);
		four_info16.setResType(EResType.ASSET);
		four_info16.icon = "fixComposeStyle/fourframe_16.jpg";
		four_info16.name = "fourframe_16";

		List<Rect> four_frames_16 = new ArrayList<Rect>();

		four_frames_16.add(iphoneToRect(5, 20, 90, 281, heightScale));
		four_frames_16.add(iphoneToRect(210, 5, 91, 281, heightScale));
		four_frames_16.add(iphoneToRect(100, 20, 105, 130, heightScale));
		four_frames_16.add(iphoneToRect(100, 155, 105, 131, heightScale));

		four_info16.setPhotoFrameArray(four_frames_16);

		list.add(four_info16);

		TPhotoCollageComposeInfo four_info3 = new TPhotoCollageComposeInfo();

		four_info3.setRoundRadius(15);
		four_info3.setResType(EResType.ASSET);
		four_info3.icon = "fixComposeStyle/fourframe_3.jpg";
		four_info3.name = "fourframe_3";

		List<Rect> four_frames_3 = new ArrayList<Rect>();

		four_frames_3.add(iphoneToRect(5, 5, 105, 105, heightScale));
		four_frames_3.add(iphoneToRect(115, 5, 186, 105, heightScale));
		four_frames_3.add(iphoneToRect(5, 115, 186, 186, heightScale));
		four_frames_3.add(iphoneToRect(196, 115, 105, 186, heightScale));

		four_info3.setPhotoFrameArray(four_frames_3);

		list.add(four_info3);

		TPhotoCollageComposeInfo info14 = new TPhotoCollageComposeInfo();

		info14.setRoundRadius(15);
		info14.setResType(EResType.ASSET);
		info14.icon = "fixComposeStyle/fourframe_14.jpg";
		info14.name = "fourframe_14";

		List<Rect> four_frames_14 = new ArrayList<Rect>();

		four_frames_14.add(iphoneToRect(5, 5, 105, 186, heightScale));
		four_frames_14.add(iphoneToRect(115, 5, 186, 105, heightScale));
		four_frames_14.add(iphoneToRect(5, 196, 186, 105, heightScale));
		four_frames_14.add(iphoneToRect(196, 115, 105, 186, heightScale));

		info14.setPhotoFrameArray(four_frames_14);

		list.add(info14);

		TPhotoCollageComposeInfo info4 = new TPhotoCollageComposeInfo();

		info4.setRoundRadius(15);
		info4.setResType(EResType.ASSET);
		info4.icon = "fixComposeStyle/fourframe_4.jpg";
		info4.name = "fourframe_4";

		List<Rect> four_frames_4 = new ArrayList<Rect>();

		four_frames_4.add(iphoneToRect(5, 5, 105, 125, heightScale));
		four_frames_4.add(iphoneToRect(115, 5, 186, 125, heightScale));
		four_frames_4.add(iphoneToRect(5, 135, 105, 166, heightScale));
		four_frames_4.add(iphoneToRect(115, 135, 186, 166, heightScale));

		info4.setPhotoFrameArray(four_frames_4);

		list.add(info4);

		TPhotoCollageComposeInfo four_info22 = new TPhotoCollageComposeInfo();

		four_info22.setRoundRadius(15);
		four_info22.setResType(EResType.ASSET);
		four_info22.icon = "fixComposeStyle/fourframe_22.jpg";
		four_info22.name = "fourframe_22";

		List<Rect> four_frames_22 = new ArrayList<Rect>();

		four_frames_22.add(iphoneToRect(5, 45, 95, 216, heightScale));
		four_frames_22.add(iphoneToRect(105, 5, 95, 145, heightScale));
		four_frames_22.add(iphoneToRect(105, 155, 95, 146, heightScale));
		four_frames_22.add(iphoneToRect(205, 45, 96, 216, heightScale));

		four_info22.setPhotoFrameArray(four_frames_22);

		list.add(four_info22);

		TPhotoCollageComposeInfo info15 = new TPhotoCollageComposeInfo();

		info15.setRoundRadius(15);
		info15.setResType(EResType.ASSET);
		info15.icon = "fixComposeStyle/fourframe_15.jpg";
		info15.name = "fourframe_15";

		List<Rect> four_frames_15 = new ArrayList<Rect>();

		four_frames_15.add(iphoneToRect(5, 5, 145, 105, heightScale));
		four_frames_15.add(iphoneToRect(155, 5, 146, 176, heightScale));
		four_frames_15.add(iphoneToRect(5, 115, 145, 186, heightScale));
		four_frames_15.add(iphoneToRect(155, 186, 146, 115, heightScale));

		info15.setPhotoFrameArray(four_frames_15);

		list.add(info15);

		TPhotoCollageComposeInfo four_info24 = new TPhotoCollageComposeInfo();

		four_info24.setRoundRadius(12);
		four_info24.setResType(EResType.ASSET);
		four_info24.icon = "fixComposeStyle/fourframe_24.jpg";
		four_info24.name = "fourframe_24";

		List<Rect> four_frames_24 = new ArrayList<Rect>();

		four_frames_24.add(iphoneToRect(5, 5, 296, 146, heightScale));
		// The middle lower cell starts at y 156, while the outer two start at 176. This leaves the
		// three lower cells staggered.
		four_frames_24.add(iphoneToRect(5, 176, 95, 125, heightScale));
		four_frames_24.add(iphoneToRect(105, 156, 95, 125, heightScale));
		four_frames_24.add(iphoneToRect(205, 176, 96, 125, heightScale));

		four_info24.setPhotoFrameArray(four_frames_24);

		list.add(four_info24);

		TPhotoCollageComposeInfo four_info23 = new TPhotoCollageComposeInfo();

		four_info23.setRoundRadius(12);
		four_info23.setResType(EResType.ASSET);
		four_info23.icon = "fixComposeStyle/fourframe_23.jpg";
		four_info23.name = "fourframe_23";

		List<Rect> four_frames_23 = new ArrayList<Rect>();

		four_frames_23.add(iphoneToRect(5, 5, 155, 105, heightScale));
		four_frames_23.add(iphoneToRect(165, 5, 136, 176, heightScale));
		four_frames_23.add(iphoneToRect(5, 115, 135, 186, heightScale));
		four_frames_23.add(iphoneToRect(145, 186, 156, 115, heightScale));

		four_info23.setPhotoFrameArray(four_frames_23);

		list.add(four_info23);

		TPhotoCollageComposeInfo four_info5 = new TPhotoCollageComposeInfo();

		four_info5.setRoundRadius(15);
		four_info5.setResType(EResType.ASSET);
		four_info5.icon = "fixComposeStyle/fourframe_5.jpg";
		four_info5.name = "fourframe_5";

		List<Rect> four_frames_5 = new ArrayList<Rect>();

		four_frames_5.add(iphoneToRect(5, 5, 97, 96, heightScale));
		four_frames_5.add(iphoneToRect(5, 106, 97, 95, heightScale));
		four_frames_5.add(iphoneToRect(5, 206, 97, 95, heightScale));
		four_frames_5.add(iphoneToRect(107, 5, 194, 296, heightScale));

		four_info5.setPhotoFrameArray(four_frames_5);

		list.add(four_info5);

		TPhotoCollageComposeInfo four_info6 = new TPhotoCollageComposeInfo();

		four_info6.setRoundRadius(10);
		four_info6.setResType(EResType.ASSET);
		four_info6.icon = "fixComposeStyle/fourframe_6.jpg";
		four_info6.name = "fourframe_6";

		List<Rect> four_frames_6 = new ArrayList<Rect>();

		four_frames_6.add(iphoneToRect(5, 5, 296, 146, heightScale));
		four_frames_6.add(iphoneToRect(5, 156, 95, 145, heightScale));
		four_frames_6.add(iphoneToRect(105, 156, 95, 145, heightScale));
		four_frames_6.add(iphoneToRect(205, 156, 96, 145, heightScale));

		four_info6.setPhotoFrameArray(four_frames_6);

		list.add(four_info6);

		TPhotoCollageComposeInfo four_info7 = new TPhotoCollageComposeInfo();

		four_info7.setRoundRadius(12);
		four_info7.setResType(EResType.ASSET);
		four_info7.icon = "fixComposeStyle/fourframe_7.jpg";
		four_info7.name = "fourframe_7";

		List<Rect> four_frames_7 = new ArrayList<Rect>();

		four_frames_7.add(iphoneToRect(5, 5, 95, 95, heightScale));
		four_frames_7.add(iphoneToRect(105, 5, 95, 95, heightScale));
		four_frames_7.add(iphoneToRect(205, 5, 96, 95, heightScale));
		four_frames_7.add(iphoneToRect(5, 105, 296, 196, heightScale));

		four_info7.setPhotoFrameArray(four_frames_7);

		list.add(four_info7);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setRoundRadius(15);
		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/fourframe_11.jpg";
		info11.name = "fourframe_11";

		List<Rect> four_frames_11 = new ArrayList<Rect>();

		four_frames_11.add(iphoneToRect(5, 35, 70, 266, heightScale));
		four_frames_11.add(iphoneToRect(80, 5, 70, 246, heightScale));
		four_frames_11.add(iphoneToRect(155, 55, 70, 246, heightScale));
		four_frames_11.add(iphoneToRect(230, 5, 71, 266, heightScale));

		info11.setPhotoFrameArray(four_frames_11);

		list.add(info11);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setRoundRadius(12);
		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/fourframe_9.jpg";
		info9.name = "fourframe_9";

		List<Rect> four_frames_9 = new ArrayList<Rect>();

		four_frames_9.add(iphoneToRect(5, 5, 230, 296, heightScale));
		// The first frame spans x 5 to 235, while the column of three starts at 210, so the two
		// overlap by 25 units. Nothing in this class rejects overlapping frames.
		four_frames_9.add(iphoneToRect(210, 10, 87, 89, heightScale));
		four_frames_9.add(iphoneToRect(210, 109, 87, 89, heightScale));
		four_frames_9.add(iphoneToRect(210, 208, 87, 88, heightScale));

		info9.setPhotoFrameArray(four_frames_9);

		list.add(info9);

		TPhotoCollageComposeInfo four_info10 = new TPhotoCollageComposeInfo();

		four_info10.setRoundRadius(12);
		four_info10.setResType(EResType.ASSET);
		four_info10.icon = "fixComposeStyle/fourframe_10.jpg";
		four_info10.name = "fourframe_10";

		List<Rect> four_frames_10 = new ArrayList<Rect>();

		// The three small frames (20–102, 112–194, 204–286 across) lie entirely inside the first
		// frame, which spans 10 to 296.
		four_frames_10.add(iphoneToRect(10, 10, 286, 286, heightScale));
		four_frames_10.add(iphoneToRect(20, 20, 82, 82, heightScale));
		four_frames_10.add(iphoneToRect(112, 20, 82, 82, heightScale));
		four_frames_10.add(iphoneToRect(204, 20, 82, 82, heightScale));

		four_info10.setPhotoFrameArray(four_frames_10);

		list.add(four_info10);

		return list;
	}

}
