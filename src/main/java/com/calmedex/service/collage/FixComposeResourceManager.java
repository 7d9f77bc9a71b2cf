/*
 * Supplies fixed collage layouts, each a TPhotoCollageComposeInfo holding an icon path, a name, a
 * corner radius and a list of photo slot rectangles, and keeps them in two cached lists chosen by
 * FixComposeType. Both lists start empty and are filled lazily: allItems checks the size of the
 * requested list and, when it is zero, appends the batches from ten installer classes before
 * returning the list itself. itemsOfPhotoNumber walks that same list and keeps the entries whose
 * slot count matches. The preinstallN methods build layouts inline through iphoneToRect and append
 * them straight to mFixSquareComposeList. Running any of them before the first allItems call
 * therefore leaves that list non-empty, and the installer pass is then skipped.
 */
package com.calmedex.service.collage;

import android.graphics.Rect;

import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.comlib.TCommUtil;
import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoCollageComposeInfo;

import java.util.ArrayList;
import java.util.List;

public class FixComposeResourceManager {

	/**
	 * Picks which cached list a query reads: inside allItems, COMPOSE_11 maps to
	 * mFixSquareComposeList and COMPOSE_43 to mFixRect43ComposeList.
	 */
	public enum FixComposeType {
		COMPOSE_11, COMPOSE_43
	}

	/**
	 * Shared by both allItems overloads, both itemsOfPhotoNumber overloads and every preinstallN
	 * method. Nothing in this class removes entries, so once filled it only grows. Its size
	 * doubles as the install flag, so a non-empty list is never refilled.
	 */
	private List<TPhotoCollageComposeInfo> mFixSquareComposeList = new ArrayList<TPhotoCollageComposeInfo>();

	/**
	 * Filled only by preInstallRect43, and only when allItems(COMPOSE_43) finds it empty.
	 */
	private List<TPhotoCollageComposeInfo> mFixRect43ComposeList = new ArrayList<TPhotoCollageComposeInfo>();

	/**
	 * Returns a new list holding, in cache order, the layouts of the given type whose slot count
	 * equals num. A layout matches if either its photo frame list or its track point list has
	 * exactly num entries. Each list is null-checked first, so a layout carrying only one of the
	 * two is still tested on the other. Example: num 3 against a layout with three frames and a
	 * null track list passes on the first test alone. A num that no layout has yields an empty
	 * list, never null.
	 */
	public List<TPhotoCollageComposeInfo> itemsOfPhotoNumber(FixComposeType composeType, int num) {

		// Goes through allItems so the requested list is installed on first use. A null type
		// matches neither branch there, so the result is an empty list.
		List<TPhotoCollageComposeInfo> typeAll = allItems(composeType);

		// A fresh result list, so adding or removing entries here leaves the cache as it was. The
		// entries are the cached objects themselves, so changing one changes it for every later
		// query.
		List<TPhotoCollageComposeInfo> resultArray = new ArrayList<TPhotoCollageComposeInfo>();
		for (int i = 0; i < typeAll.size(); i++) {
			TPhotoCollageComposeInfo item = typeAll.get(i);
			// The two tests are joined with ||. A layout whose frame count and track count both
			// equal num is therefore added once, not twice.
			if ((item.getPhotoFrameArray() != null && item.getPhotoFrameArray().size() == num) || (item.getTrackPointsArray() != null && item.getTrackPointsArray().size() == num)) {
				resultArray.add(item);
			}
		}
		// Order follows the cached list. For COMPOSE_11 that is installer 10's batch first. For
		// COMPOSE_43 it is installer 1's batch first.
		return resultArray;
	}

	/**
	 * Returns the cached list itself, not a copy. Anything a caller adds or removes changes what
	 * later calls see, including the emptiness check that decides whether to install. Example: if
	 * a caller clears the returned COMPOSE_11 list, the next call runs preInstallSquare again.
	 */
	public List<TPhotoCollageComposeInfo> allItems(FixComposeType composeType) {
		if (composeType == FixComposeType.COMPOSE_11) {
			// Emptiness is the only install flag. If every installer returns an empty list, the
			// list stays empty and the install is attempted again on each later call.
			if (mFixSquareComposeList.size() == 0) {
				preInstallSquare();
			}
			return mFixSquareComposeList;
		} else if (composeType == FixComposeType.COMPOSE_43) {
			// Same emptiness rule for the COMPOSE_43 list, which is independent of the COMPOSE_11
			// one; installing one never fills the other.
			if (mFixRect43ComposeList.size() == 0) {
				preInstallRect43();
			}
			return mFixRect43ComposeList;
		} else {
			// Reached only for a null type, because the enum has just the two constants above.
			// This fresh list is not cached, so each such call gets a new empty list.
			return new ArrayList<TPhotoCollageComposeInfo>();
		}
	}

	/**
	 * Variant of the typed filter that reads only the COMPOSE_11 list and compares only
	 * getPhotoFrameArray sizes. Layouts that would match only through their track points are not
	 * returned here. Example: num 4 returns every COMPOSE_11 layout with exactly four frames, in
	 * list order.
	 */
	public List<TPhotoCollageComposeInfo> itemsOfPhotoNumber(int num) {
		// Called for its side effect of installing the COMPOSE_11 list when empty. The returned
		// reference is ignored because the loop below reads the field directly.
		allItems();
		List<TPhotoCollageComposeInfo> resultArray = new ArrayList<TPhotoCollageComposeInfo>();
		for (int i = 0; i < mFixSquareComposeList.size(); i++) {
			TPhotoCollageComposeInfo item = mFixSquareComposeList.get(i);
			// size() is called on the frame list without a null test. Every COMPOSE_11 layout must
			// therefore carry a non-null frame list for this scan to finish.
			if (item.getPhotoFrameArray().size() == num) {
				resultArray.add(item);
			}
		}
		return resultArray;
	}

	/**
	 * Same lazy install as allItems(COMPOSE_11). It returns the same live list, so the same
	 * caution about callers changing it applies.
	 */
	public List<TPhotoCollageComposeInfo> allItems() {
		if (mFixSquareComposeList.size() == 0) {
			preInstallSquare();
		}
		return mFixSquareComposeList;
	}

	public void save() {
	}

	public void relaod() {

	}

	/**
	 * Appends the ten installers' COMPOSE_43 batches in ascending order, 1 to 10. Positions in the
	 * list, and in every filtered result, follow that order. Each batch is appended as returned,
	 * with no filtering or de-duplication here.
	 */
	private void preInstallRect43() {
		// Each installer class supplies one batch through a static call. The batch sizes are set
		// by those classes, not here.
		List<TPhotoCollageComposeInfo> ls1 = FixCompseResource_Install_1.fixRect43_1();
		mFixRect43ComposeList.addAll(ls1);

		List<TPhotoCollageComposeInfo> ls2 = FixCompseResource_Install_2.fixRect43_2();
		mFixRect43ComposeList.addAll(ls2);

		List<TPhotoCollageComposeInfo> ls3 = FixCompseResource_Install_3.fixRect43_3();
		mFixRect43ComposeList.addAll(ls3);

		List<TPhotoCollageComposeInfo> ls4 = FixCompseResource_Install_4.fixRect43_4();
		mFixRect43ComposeList.addAll(ls4);

		List<TPhotoCollageComposeInfo> ls5 = FixCompseResource_Install_5.fixRect43_5();
		mFixRect43ComposeList.addAll(ls5);

		List<TPhotoCollageComposeInfo> ls6 = FixCompseResource_Install_6.fixRect43_6();
		mFixRect43ComposeList.addAll(ls6);

		List<TPhotoCollageComposeInfo> ls7 = FixCompseResource_Install_7.fixRect43_7();
		mFixRect43ComposeList.addAll(ls7);

		List<TPhotoCollageComposeInfo> ls8 = FixCompseResource_Install_8.fixRect43_8();
		mFixRect43ComposeList.addAll(ls8);

		List<TPhotoCollageComposeInfo> ls9 = FixCompseResource_Install_9.fixRect43_9();
		mFixRect43ComposeList.addAll(ls9);

		List<TPhotoCollageComposeInfo> ls10 = FixCompseResource_Install_10.fixRect43_10();
		// The last batch, so installer 10's layouts end the COMPOSE_43 list.
		mFixRect43ComposeList.addAll(ls10);

	}

	/**
	 * Fills the COMPOSE_11 list from the same ten installer classes, but in descending order from
	 * 10 down to 1, the reverse of preInstallRect43. Layouts from installer 10 therefore come
	 * first and those from installer 1 last. Reordering these calls reorders what allItems and
	 * both itemsOfPhotoNumber overloads return.
	 */
	private void preInstallSquare() {

		List<TPhotoCollageComposeInfo> ls10 = FixCompseResource_Install_10.fixSuqare10();
		mFixSquareComposeList.addAll(ls10);

		List<TPhotoCollageComposeInfo> ls9 = FixCompseResource_Install_9.fixSuqare9();
		mFixSquareComposeList.addAll(ls9);

		List<TPhotoCollageComposeInfo> ls8 = FixCompseResource_Install_8.fixSuqare8();
		mFixSquareComposeList.addAll(ls8);

		List<TPhotoCollageComposeInfo> ls7 = FixCompseResource_Install_7.fixSuqare7();
		mFixSquareComposeList.addAll(ls7);

		List<TPhotoCollageComposeInfo> ls6 = FixCompseResource_Install_6.fixSuqare6();
		mFixSquareComposeList.addAll(ls6);

		List<TPhotoCollageComposeInfo> ls5 = FixCompseResource_Install_5.fixSuqare5();
		mFixSquareComposeList.addAll(ls5);

		List<TPhotoCollageComposeInfo> ls4 = FixCompseResource_Install_4.fixSuqare4();
		mFixSquareComposeList.addAll(ls4);

		List<TPhotoCollageComposeInfo> ls3 = FixCompseResource_Install_3.fixSuqare3();
		mFixSquareComposeList.addAll(ls3);

		List<TPhotoCollageComposeInfo> ls2 = FixCompseResource_Install_2.fixSuqare2();
		mFixSquareComposeList.addAll(ls2);

		// Installer 1's batch is appended last, so it ends the COMPOSE_11 list.
		List<TPhotoCollageComposeInfo> ls1 = FixCompseResource_Install_1.fixSuqare1();
		mFixSquareComposeList.addAll(ls1);
	}

	/**
	 * Appends four nine-slot layouts in the order nineframe_1, nineframe_2, W, X, each with radius
	 * 10 and the ASSET resource type. Nothing checks for an existing copy, so a second call
	 * appends all four again.
	 */
	void preinstall9() {

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		// Every layout in this method uses radius 10. It is set through a setter, while icon and
		// name below are written straight into public fields.
		f_info1.setRoundRadius(10);
		f_info1.setResType(EResType.ASSET);
		// Icon path under fixComposeStyle/, paired with the ASSET resource type set on the line
		// above.
		f_info1.icon = "fixComposeStyle/nineframe_1.jpg";
		f_info1.name = "nineframe_1";

		List<Rect> frames = new ArrayList<Rect>();

		// A 3 by 3 grid with 5-unit margins and gutters: columns start at x 5, 105 and 205, and
		// rows at y 5, 105 and 205. The last column and row are 96 rather than 95, so 205 + 96 =
		// 301 closes the grid at 301.
		frames.add(iphoneToRect(5, 5, 95, 95));
		frames.add(iphoneToRect(105, 5, 95, 95));
		frames.add(iphoneToRect(205, 5, 96, 95));
		frames.add(iphoneToRect(5, 105, 95, 95));
		frames.add(iphoneToRect(105, 105, 95, 95));
		frames.add(iphoneToRect(205, 105, 96, 95));
		frames.add(iphoneToRect(5, 205, 95, 96));
		frames.add(iphoneToRect(105, 205, 95, 96));
		frames.add(iphoneToRect(205, 205, 96, 96));

		f_info1.setPhotoFrameArray(frames);

		// Each layout is added as soon as it is built, so list order matches construction order
		// within the method.
		mFixSquareComposeList.add(f_info1);

		TPhotoCollageComposeInfo f_info2 = new TPhotoCollageComposeInfo();

		f_info2.setRoundRadius(10);
		f_info2.setResType(EResType.ASSET);
		f_info2.icon = "fixComposeStyle/nineframe_2.jpg";
		f_info2.name = "nineframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// Three columns listed column by column. The left one has two tall slots (y 5..150 and
		// 155..300) and the middle one three 95-high cells. The right one has four 70-high slots
		// at y 5, 80, 155 and 230, the last 71 high so that 230 + 71 = 301.
		frames2.add(iphoneToRect(5, 5, 95, 145));
		frames2.add(iphoneToRect(5, 155, 95, 145));
		frames2.add(iphoneToRect(105, 5, 95, 95));
		frames2.add(iphoneToRect(105, 105, 95, 95));
		frames2.add(iphoneToRect(105, 205, 95, 96));
		frames2.add(iphoneToRect(205, 5, 96, 70));
		frames2.add(iphoneToRect(205, 80, 96, 70));
		frames2.add(iphoneToRect(205, 155, 96, 70));
		frames2.add(iphoneToRect(205, 230, 96, 71));

		f_info2.setPhotoFrameArray(frames2);

		mFixSquareComposeList.add(f_info2);

		TPhotoCollageComposeInfo f_infoW = new TPhotoCollageComposeInfo();

		f_infoW.setRoundRadius(10);
		f_infoW.setResType(EResType.ASSET);
		f_infoW.icon = "fixComposeStyle/W.jpg";
		f_infoW.name = "W";

		List<Rect> framesW = new ArrayList<Rect>();

		// Three columns of 72-square slots at x 5, 117 and 229 (229 + 72 = 301), on rows at y 40,
		// 117 and 194. The middle column keeps only its top two cells. Its bottom position is
		// taken by one wide slot from x 82 to 224, leaving a 5-unit gap to each outer column.
		framesW.add(iphoneToRect(5, 40, 72, 72));
		framesW.add(iphoneToRect(5, 117, 72, 72));
		framesW.add(iphoneToRect(5, 194, 72, 72));
		framesW.add(iphoneToRect(117, 40, 72, 72));
		framesW.add(iphoneToRect(117, 117, 72, 72));
		framesW.add(iphoneToRect(82, 194, 142, 72));
		framesW.add(iphoneToRect(229, 40, 72, 72));
		framesW.add(iphoneToRect(229, 117, 72, 72));
		framesW.add(iphoneToRect(229, 194, 72, 72));

		f_infoW.setPhotoFrameArray(framesW);

		mFixSquareComposeList.add(f_infoW);

		TPhotoCollageComposeInfo f_infoX = new TPhotoCollageComposeInfo();

		f_infoX.setRoundRadius(10);
		f_infoX.setResType(EResType.ASSET);
		f_infoX.icon = "fixComposeStyle/X.jpg";
		f_infoX.name = "X";

		List<Rect> framesX = new ArrayList<Rect>();

		// Nine 55-square slots on two crossing diagonals. One runs from (5,5) through (65,65) to
		// the shared centre (125,125) and back out to (65,185) and (5,245). The other mirrors it
		// at x 246 and 186, and 246 + 55 = 301.
		framesX.add(iphoneToRect(5, 5, 55, 55));
		framesX.add(iphoneToRect(65, 65, 55, 55));
		framesX.add(iphoneToRect(125, 125, 55, 55));
		framesX.add(iphoneToRect(65, 185, 55, 55));
		framesX.add(iphoneToRect(5, 245, 55, 55));
		framesX.add(iphoneToRect(246, 5, 55, 55));
		framesX.add(iphoneToRect(186, 65, 55, 55));
		framesX.add(iphoneToRect(186, 185, 55, 55));
		framesX.add(iphoneToRect(246, 245, 55, 55));

		f_infoX.setPhotoFrameArray(framesX);

		mFixSquareComposeList.add(f_infoX);
	}

	/**
	 * Appends eight-slot layouts, all with radius 10, in the order eightframe_1, eightframe_6, A,
	 * B, eightframe_5, eightframe_2, eightframe_3, eightframe_4. List position therefore does not
	 * follow the numeric suffix.
	 */
	void preinstall8() {

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(10);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/eightframe_1.jpg";
		f_info1.name = "eightframe_1";

		List<Rect> frames1 = new ArrayList<Rect>();

		// A 4 by 2 grid built as two 2 by 2 blocks, the left block (x 5 and 80) first, then the
		// right one (x 155 and 230). Columns are 70 wide with 5-unit gutters, the last 71 so that
		// 230 + 71 = 301. The rows run y 5..150 and 155..301.
		frames1.add(iphoneToRect(5, 5, 70, 145));
		frames1.add(iphoneToRect(80, 5, 70, 145));
		frames1.add(iphoneToRect(5, 155, 70, 146));
		frames1.add(iphoneToRect(80, 155, 70, 146));
		frames1.add(iphoneToRect(155, 5, 70, 145));
		frames1.add(iphoneToRect(230, 5, 71, 145));
		frames1.add(iphoneToRect(155, 155, 70, 146));
		frames1.add(iphoneToRect(230, 155, 71, 146));

		f_info1.setPhotoFrameArray(frames1);

		mFixSquareComposeList.add(f_info1);

		TPhotoCollageComposeInfo f_info6 = new TPhotoCollageComposeInfo();

		f_info6.setRoundRadius(10);
		f_info6.setResType(EResType.ASSET);
		f_info6.icon = "fixComposeStyle/eightframe_6.jpg";
		f_info6.name = "eightframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		// The 3 by 3 grid of nineframe_1 with its centre column merged. The middle column has one
		// slot over y 5..150 and one over y 155..301, while the other six cells keep their 95 or
		// 96 units.
		frames6.add(iphoneToRect(5, 5, 95, 95));
		frames6.add(iphoneToRect(105, 5, 95, 145));
		frames6.add(iphoneToRect(205, 5, 96, 95));
		frames6.add(iphoneToRect(5, 105, 95, 95));
		frames6.add(iphoneToRect(205, 105, 96, 95));
		frames6.add(iphoneToRect(5, 205, 95, 96));
		frames6.add(iphoneToRect(105, 155, 95, 146));
		frames6.add(iphoneToRect(205, 205, 96, 96));

		f_info6.setPhotoFrameArray(frames6);

		mFixSquareComposeList.add(f_info6);

		TPhotoCollageComposeInfo f_infoA = new TPhotoCollageComposeInfo();

		f_infoA.setRoundRadius(10);
		f_infoA.setResType(EResType.ASSET);
		f_infoA.icon = "fixComposeStyle/A.jpg";
		f_infoA.name = "A";

		List<Rect> framesA = new ArrayList<Rect>();

		// Two outer columns, x 20..90 and 216..286, each with two 70-high slots and one 146-high
		// slot from y 155. They are joined by two 116-wide bars at y 5 and y 155 that span x
		// 95..211. No slot here reaches x 5 or x 301.
		framesA.add(iphoneToRect(20, 5, 70, 70));
		framesA.add(iphoneToRect(20, 80, 70, 70));
		framesA.add(iphoneToRect(20, 155, 70, 146));
		framesA.add(iphoneToRect(95, 5, 116, 70));
		framesA.add(iphoneToRect(95, 155, 116, 70));
		framesA.add(iphoneToRect(216, 5, 70, 70));
		framesA.add(iphoneToRect(216, 80, 70, 70));
		framesA.add(iphoneToRect(216, 155, 70, 146));

		f_infoA.setPhotoFrameArray(framesA);

		mFixSquareComposeList.add(f_infoA);

		TPhotoCollageComposeInfo f_infoB = new TPhotoCollageComposeInfo();

		f_infoB.setRoundRadius(10);
		f_infoB.setResType(EResType.ASSET);
		f_infoB.icon = "fixComposeStyle/B.jpg";
		f_infoB.name = "B";

		List<Rect> framesB = new ArrayList<Rect>();

		// A left column at x 5..75 with slots 70, 145 and 71 high, the last ending at 301. Three
		// bars start at x 80 on y 5, 118 and 230. Two 70-square slots sit at x 205..275 between y
		// 80 and 225. The middle bar is only 120 wide, ending at x 200 just before those right
		// slots.
		framesB.add(iphoneToRect(5, 5, 70, 70));
		framesB.add(iphoneToRect(5, 80, 70, 145));
		framesB.add(iphoneToRect(5, 230, 70, 71));
		framesB.add(iphoneToRect(80, 5, 145, 70));
		framesB.add(iphoneToRect(80, 118, 120, 70));
		framesB.add(iphoneToRect(80, 230, 145, 71));
		framesB.add(iphoneToRect(205, 80, 70, 70));
		framesB.add(iphoneToRect(205, 155, 70, 70));

		f_infoB.setPhotoFrameArray(framesB);

		mFixSquareComposeList.add(f_infoB);

		TPhotoCollageComposeInfo f_info5 = new TPhotoCollageComposeInfo();

		f_info5.setRoundRadius(10);
		f_info5.setResType(EResType.ASSET);
		f_info5.icon = "fixComposeStyle/eightframe_5.jpg";
		f_info5.name = "eightframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		// Four columns at x 5, 80, 155 and 230, each split once into a tall and a short slot, with
		// alternating split points. Columns 1 and 3 break at y 180/185 and columns 2 and 4 at y
		// 120/125, giving a staggered pattern. Every column still ends at 301, for example 185 +
		// 116 and 125 + 176.
		frames5.add(iphoneToRect(5, 5, 70, 175));
		frames5.add(iphoneToRect(80, 5, 70, 115));
		frames5.add(iphoneToRect(5, 185, 70, 116));
		frames5.add(iphoneToRect(80, 125, 70, 176));
		frames5.add(iphoneToRect(155, 5, 70, 175));
		frames5.add(iphoneToRect(230, 5, 71, 115));
		frames5.add(iphoneToRect(155, 185, 70, 116));
		frames5.add(iphoneToRect(230, 125, 71, 176));

		f_info5.setPhotoFrameArray(frames5);

		mFixSquareComposeList.add(f_info5);

		TPhotoCollageComposeInfo f_info2 = new TPhotoCollageComposeInfo();

		f_info2.setRoundRadius(10);
		f_info2.setResType(EResType.ASSET);
		f_info2.icon = "fixComposeStyle/eightframe_2.jpg";
		f_info2.name = "eightframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// Two outer columns of two slots each (x 5..75 and 231..301) frame a centre stack of four
		// 146-wide bars. The bars sit at y 5, 80, 155 and 230 and span x 80..226.
		frames2.add(iphoneToRect(5, 5, 70, 145));
		frames2.add(iphoneToRect(5, 155, 70, 146));
		frames2.add(iphoneToRect(80, 5, 146, 70));
		frames2.add(iphoneToRect(80, 80, 146, 70));
		frames2.add(iphoneToRect(80, 155, 146, 70));
		frames2.add(iphoneToRect(80, 230, 146, 71));
		frames2.add(iphoneToRect(231, 5, 70, 145));
		frames2.add(iphoneToRect(231, 155, 70, 146));

		f_info2.setPhotoFrameArray(frames2);

		mFixSquareComposeList.add(f_info2);

		TPhotoCollageComposeInfo f_info3 = new TPhotoCollageComposeInfo();

		f_info3.setRoundRadius(10);
		f_info3.setResType(EResType.ASSET);
		f_info3.icon = "fixComposeStyle/eightframe_3.jpg";
		f_info3.name = "eightframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		// The square is cut into four quadrants, each split a different way. Top-left becomes two
		// horizontal bars, bottom-left and top-right become two vertical strips each, and
		// bottom-right becomes two horizontal bars again.
		frames3.add(iphoneToRect(5, 5, 145, 70));
		frames3.add(iphoneToRect(5, 80, 145, 70));
		frames3.add(iphoneToRect(5, 155, 70, 146));
		frames3.add(iphoneToRect(80, 155, 70, 146));
		frames3.add(iphoneToRect(155, 5, 70, 145));
		frames3.add(iphoneToRect(230, 5, 71, 145));
		frames3.add(iphoneToRect(155, 155, 146, 70));
		frames3.add(iphoneToRect(155, 230, 146, 71));

		f_info3.setPhotoFrameArray(frames3);

		mFixSquareComposeList.add(f_info3);

		TPhotoCollageComposeInfo f_info4 = new TPhotoCollageComposeInfo();

		f_info4.setRoundRadius(10);
		f_info4.setResType(EResType.ASSET);
		f_info4.icon = "fixComposeStyle/eightframe_4.jpg";
		f_info4.name = "eightframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		// Three bands. The top band has two bars over y 5..75 split at x 150/155. The middle band
		// has four 145-high strips at x 5, 80, 155 and 230. The bottom band has two bars from y
		// 230 to 301.
		frames4.add(iphoneToRect(5, 5, 145, 70));
		frames4.add(iphoneToRect(155, 5, 146, 70));
		frames4.add(iphoneToRect(5, 80, 70, 145));
		frames4.add(iphoneToRect(80, 80, 70, 145));
		frames4.add(iphoneToRect(155, 80, 70, 145));
		frames4.add(iphoneToRect(230, 80, 71, 145));
		frames4.add(iphoneToRect(5, 230, 145, 71));
		frames4.add(iphoneToRect(155, 230, 146, 71));

		f_info4.setPhotoFrameArray(frames4);

		mFixSquareComposeList.add(f_info4);

	}

	/**
	 * Appends thirteen seven-slot layouts, all with radius 10: sevenframe_1, sevenframe_9, C, V,
	 * Y, sevenframe_10, sevenframe_2, sevenframe_8, sevenframe_3, sevenframe_4, sevenframe_5,
	 * sevenframe_6, sevenframe_7.
	 */
	void preinstall7() {

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(10);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/sevenframe_1.jpg";
		f_info1.name = "sevenframe_1";

		List<Rect> frames1 = new ArrayList<Rect>();

		// A 145-square slot fills the top-left quadrant. The other three quadrants are each cut
		// into a pair of vertical strips, 70 and 71 wide.
		frames1.add(iphoneToRect(5, 5, 145, 145));
		frames1.add(iphoneToRect(5, 155, 70, 146));
		frames1.add(iphoneToRect(80, 155, 70, 146));
		frames1.add(iphoneToRect(155, 5, 70, 145));
		frames1.add(iphoneToRect(230, 5, 71, 145));
		frames1.add(iphoneToRect(155, 155, 70, 146));
		frames1.add(iphoneToRect(230, 155, 71, 146));

		f_info1.setPhotoFrameArray(frames1);

		mFixSquareComposeList.add(f_info1);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setRoundRadius(10);
		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/sevenframe_9.jpg";
		info9.name = "sevenframe_9";

		List<Rect> frames9 = new ArrayList<Rect>();

		// Outer columns of two slots each (x 5..95 and 211..301, 90 wide) flank a 106-wide centre
		// column. The centre column has three slots at y 5, 105 and 206, 95, 96 and 95 high, so
		// 206 + 95 = 301.
		frames9.add(iphoneToRect(5, 5, 90, 145));
		frames9.add(iphoneToRect(5, 155, 90, 146));
		frames9.add(iphoneToRect(100, 5, 106, 95));
		frames9.add(iphoneToRect(100, 105, 106, 96));
		frames9.add(iphoneToRect(100, 206, 106, 95));
		frames9.add(iphoneToRect(211, 5, 90, 145));
		frames9.add(iphoneToRect(211, 155, 90, 146));

		info9.setPhotoFrameArray(frames9);

		mFixSquareComposeList.add(info9);

		TPhotoCollageComposeInfo infoC = new TPhotoCollageComposeInfo();

		infoC.setRoundRadius(10);
		infoC.setResType(EResType.ASSET);
		infoC.icon = "fixComposeStyle/C.jpg";
		infoC.name = "C";

		List<Rect> framesC = new ArrayList<Rect>();

		// A left column at x 40..111 with slots 70, 145 and 71 high, from y 5, 80 and 230. Two
		// 71-square caps sit on the top row and two on the bottom row, at x 115 and 191, so the
		// caps end at x 262.
		framesC.add(iphoneToRect(40, 5, 71, 70));
		framesC.add(iphoneToRect(40, 80, 71, 145));
		framesC.add(iphoneToRect(40, 230, 71, 71));
		framesC.add(iphoneToRect(115, 5, 71, 71));
		framesC.add(iphoneToRect(191, 5, 71, 71));
		framesC.add(iphoneToRect(115, 230, 71, 71));
		framesC.add(iphoneToRect(191, 230, 71, 71));

		infoC.setPhotoFrameArray(framesC);

		mFixSquareComposeList.add(infoC);

		TPhotoCollageComposeInfo infoV = new TPhotoCollageComposeInfo();

		infoV.setRoundRadius(10);
		infoV.setResType(EResType.ASSET);
		infoV.icon = "fixComposeStyle/V.jpg";
		infoV.name = "V";

		List<Rect> framesV = new ArrayList<Rect>();

		// Seven 65-square slots on two converging arms. The left arm steps 35 right and 70 down
		// from (5,15) to (75,155) and ends at the point slot (120,225). The right arm comes in
		// from x 236 through 201 to 166 at y 15, 85 and 155.
		framesV.add(iphoneToRect(5, 15, 65, 65));
		framesV.add(iphoneToRect(40, 85, 65, 65));
		framesV.add(iphoneToRect(75, 155, 65, 65));
		framesV.add(iphoneToRect(120, 225, 65, 65));
		framesV.add(iphoneToRect(236, 15, 65, 65));
		framesV.add(iphoneToRect(201, 85, 65, 65));
		framesV.add(iphoneToRect(166, 155, 65, 65));

		infoV.setPhotoFrameArray(framesV);

		mFixSquareComposeList.add(infoV);

		TPhotoCollageComposeInfo infoY = new TPhotoCollageComposeInfo();

		infoY.setRoundRadius(10);
		infoY.setResType(EResType.ASSET);
		infoY.icon = "fixComposeStyle/Y.jpg";
		infoY.name = "Y";

		List<Rect> framesY = new ArrayList<Rect>();

		// Two arms of 55-square slots descend toward the middle on rows y 5, 65 and 125. The left
		// arm sits at x 15, 40, 65 and the right at x 236, 221, 196. Below them is a single 66 by
		// 121 stem spanning x 125..191 and y 180..301.
		framesY.add(iphoneToRect(15, 5, 55, 55));
		framesY.add(iphoneToRect(40, 65, 55, 55));
		framesY.add(iphoneToRect(65, 125, 55, 55));
		framesY.add(iphoneToRect(236, 5, 55, 55));
		framesY.add(iphoneToRect(221, 65, 55, 55));
		framesY.add(iphoneToRect(196, 125, 55, 55));
		framesY.add(iphoneToRect(125, 180, 66, 121));

		infoY.setPhotoFrameArray(framesY);

		mFixSquareComposeList.add(infoY);

		TPhotoCollageComposeInfo info10 = new TPhotoCollageComposeInfo();

		info10.setRoundRadius(10);
		info10.setResType(EResType.ASSET);
		info10.icon = "fixComposeStyle/sevenframe_10.jpg";
		info10.name = "sevenframe_10";

		List<Rect> frames10 = new ArrayList<Rect>();

		// The left column is a 171-high slot over a 120-high one (y 5..176 and 181..301). The
		// right side holds a 2 by 2 block of 70/71-wide slots from y 5 to 201, above one 146-wide
		// slot from y 206 to 301.
		frames10.add(iphoneToRect(5, 5, 145, 171));
		frames10.add(iphoneToRect(155, 5, 70, 100));
		frames10.add(iphoneToRect(230, 5, 71, 100));
		frames10.add(iphoneToRect(155, 110, 70, 91));
		frames10.add(iphoneToRect(230, 110, 71, 91));
		frames10.add(iphoneToRect(5, 181, 145, 120));
		frames10.add(iphoneToRect(155, 206, 146, 95));

		info10.setPhotoFrameArray(frames10);

		mFixSquareComposeList.add(info10);

		TPhotoCollageComposeInfo info2 = new TPhotoCollageComposeInfo();

		info2.setRoundRadius(10);
		info2.setResType(EResType.ASSET);
		info2.icon = "fixComposeStyle/sevenframe_2.jpg";
		info2.name = "sevenframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// A full-height left slot over x 5..150. The right half has a top row of two 145-high
		// strips and a bottom 2 by 2 of 70/71 squares at y 155 and 230.
		frames2.add(iphoneToRect(5, 5, 145, 296));
		frames2.add(iphoneToRect(155, 5, 70, 145));
		frames2.add(iphoneToRect(230, 5, 71, 145));
		frames2.add(iphoneToRect(155, 155, 70, 71));
		frames2.add(iphoneToRect(155, 230, 70, 71));
		frames2.add(iphoneToRect(230, 155, 71, 71));
		frames2.add(iphoneToRect(230, 230, 71, 71));

		info2.setPhotoFrameArray(frames2);

		mFixSquareComposeList.add(info2);

		TPhotoCollageComposeInfo f_info8 = new TPhotoCollageComposeInfo();

		f_info8.setRoundRadius(10);
		f_info8.setResType(EResType.ASSET);
		f_info8.icon = "fixComposeStyle/sevenframe_8.jpg";
		f_info8.name = "sevenframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		// Starts from the 3 by 3 grid. The left column's top two cells merge into one slot over y
		// 5..200, and the right column's bottom two merge into one over y 105..300, leaving five
		// single cells.
		frames8.add(iphoneToRect(5, 5, 95, 195));
		frames8.add(iphoneToRect(105, 5, 95, 95));
		frames8.add(iphoneToRect(205, 5, 96, 95));
		frames8.add(iphoneToRect(105, 105, 95, 95));
		frames8.add(iphoneToRect(205, 105, 96, 195));
		frames8.add(iphoneToRect(5, 205, 95, 96));
		frames8.add(iphoneToRect(105, 205, 95, 96));

		f_info8.setPhotoFrameArray(frames8);

		mFixSquareComposeList.add(f_info8);

		TPhotoCollageComposeInfo f_info3 = new TPhotoCollageComposeInfo();

		f_info3.setRoundRadius(10);
		f_info3.setResType(EResType.ASSET);
		f_info3.icon = "fixComposeStyle/sevenframe_3.jpg";
		f_info3.name = "sevenframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		// Same first five slots as sevenframe_1. Only the bottom-right quadrant differs, split
		// here into two horizontal 146-wide bars at y 155 and 230.
		frames3.add(iphoneToRect(5, 5, 145, 145));
		frames3.add(iphoneToRect(5, 155, 70, 146));
		frames3.add(iphoneToRect(80, 155, 70, 146));
		frames3.add(iphoneToRect(155, 5, 70, 145));
		frames3.add(iphoneToRect(230, 5, 71, 145));
		frames3.add(iphoneToRect(155, 155, 146, 70));
		frames3.add(iphoneToRect(155, 230, 146, 71));

		f_info3.setPhotoFrameArray(frames3);

		mFixSquareComposeList.add(f_info3);

		TPhotoCollageComposeInfo f_info4 = new TPhotoCollageComposeInfo();

		f_info4.setRoundRadius(10);
		f_info4.setResType(EResType.ASSET);
		f_info4.icon = "fixComposeStyle/sevenframe_4.jpg";
		f_info4.name = "sevenframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		// The left 170-wide area holds a 2 by 2 of 80 by 145 slots, listed bottom row (y 155)
		// first, then top row (y 5). The right column at x 175..301 has three 126 by 97 slots at y
		// 5, 107 and 209.
		frames4.add(iphoneToRect(5, 155, 80, 145));
		frames4.add(iphoneToRect(90, 155, 80, 145));
		frames4.add(iphoneToRect(5, 5, 80, 145));
		frames4.add(iphoneToRect(90, 5, 80, 145));
		frames4.add(iphoneToRect(175, 5, 126, 97));
		frames4.add(iphoneToRect(175, 107, 126, 97));
		frames4.add(iphoneToRect(175, 209, 126, 97));

		f_info4.setPhotoFrameArray(frames4);

		mFixSquareComposeList.add(f_info4);

		TPhotoCollageComposeInfo f_info5 = new TPhotoCollageComposeInfo();

		f_info5.setRoundRadius(10);
		f_info5.setResType(EResType.ASSET);
		f_info5.icon = "fixComposeStyle/sevenframe_5.jpg";
		f_info5.name = "sevenframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		// A full-height left slot over x 5..150, then a 2-column by 3-row grid on the right. The
		// grid columns are at x 155 and 230, and the rows at y 5, 105 and 205, 95, 95 and 96 high.
		frames5.add(iphoneToRect(5, 5, 145, 296));
		frames5.add(iphoneToRect(155, 5, 70, 95));
		frames5.add(iphoneToRect(230, 5, 71, 95));
		frames5.add(iphoneToRect(155, 105, 70, 95));
		frames5.add(iphoneToRect(230, 105, 71, 95));
		frames5.add(iphoneToRect(155, 205, 70, 96));
		frames5.add(iphoneToRect(230, 205, 71, 96));

		f_info5.setPhotoFrameArray(frames5);

		mFixSquareComposeList.add(f_info5);

		TPhotoCollageComposeInfo f_info6 = new TPhotoCollageComposeInfo();

		f_info6.setRoundRadius(10);
		f_info6.setResType(EResType.ASSET);
		f_info6.icon = "fixComposeStyle/sevenframe_6.jpg";
		f_info6.name = "sevenframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		// The left half is split into two slots at y 150/155. The right half has two small slots
		// on top, one full-width 146 by 95 bar over y 105..200, and two small slots below.
		frames6.add(iphoneToRect(5, 5, 145, 145));
		frames6.add(iphoneToRect(5, 155, 145, 146));
		frames6.add(iphoneToRect(155, 5, 70, 95));
		frames6.add(iphoneToRect(230, 5, 71, 95));
		frames6.add(iphoneToRect(155, 105, 146, 95));
		frames6.add(iphoneToRect(155, 205, 70, 96));
		frames6.add(iphoneToRect(230, 205, 71, 96));

		f_info6.setPhotoFrameArray(frames6);

		mFixSquareComposeList.add(f_info6);

		TPhotoCollageComposeInfo f_info7 = new TPhotoCollageComposeInfo();

		f_info7.setRoundRadius(10);
		f_info7.setResType(EResType.ASSET);
		f_info7.icon = "fixComposeStyle/sevenframe_7.jpg";
		f_info7.name = "sevenframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		// A ring of bars around a centre square. The top and bottom bands are each split at x
		// 150/155, the middle band has 70/71-wide side strips, and a 145-square centre slot sits
		// at (80,80).
		frames7.add(iphoneToRect(5, 5, 145, 70));
		frames7.add(iphoneToRect(155, 5, 146, 70));
		frames7.add(iphoneToRect(5, 80, 70, 145));
		frames7.add(iphoneToRect(80, 80, 145, 145));
		frames7.add(iphoneToRect(230, 80, 71, 145));
		frames7.add(iphoneToRect(5, 230, 145, 71));
		frames7.add(iphoneToRect(155, 230, 146, 71));

		f_info7.setPhotoFrameArray(frames7);

		mFixSquareComposeList.add(f_info7);

	}

	/**
	 * Appends seventeen six-slot layouts: sixframe_1, sixframe_9, G, K, M, R, Z, sixframe_6,
	 * sixframe_11, sixframe_12, sixframe_13, sixframe_2, sixframe_3, sixframe_7, sixframe_4,
	 * sixframe_5, sixframe_8. Radius is 15 for G, K, M, R and Z and 10 for the rest.
	 */
	void preinstall6() {

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(10);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/sixframe_1.jpg";
		f_info1.name = "sixframe_1";

		List<Rect> frames1 = new ArrayList<Rect>();

		// A 3 by 2 grid. Columns sit at x 5, 105 and 205 (95, 95 and 96 wide), and the two rows
		// span y 5..150 and 155..301.
		frames1.add(iphoneToRect(5, 5, 95, 145));
		frames1.add(iphoneToRect(105, 5, 95, 145));
		frames1.add(iphoneToRect(205, 5, 96, 145));
		frames1.add(iphoneToRect(5, 155, 95, 146));
		frames1.add(iphoneToRect(105, 155, 95, 146));
		frames1.add(iphoneToRect(205, 155, 96, 146));

		f_info1.setPhotoFrameArray(frames1);

		mFixSquareComposeList.add(f_info1);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setRoundRadius(10);
		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/sixframe_9.jpg";
		info9.name = "sixframe_9";

		List<Rect> frames9 = new ArrayList<Rect>();

		// The same three columns, but with only two 95-high rows at y 55 and 155. The bands above
		// y 55 and below y 250 are left without slots.
		frames9.add(iphoneToRect(5, 55, 95, 95));
		frames9.add(iphoneToRect(105, 55, 95, 95));
		frames9.add(iphoneToRect(205, 55, 96, 95));
		frames9.add(iphoneToRect(5, 155, 95, 95));
		frames9.add(iphoneToRect(105, 155, 95, 95));
		frames9.add(iphoneToRect(205, 155, 96, 95));

		info9.setPhotoFrameArray(frames9);

		mFixSquareComposeList.add(info9);

		TPhotoCollageComposeInfo infoG = new TPhotoCollageComposeInfo();

		// Radius 15 here, shared by the five letter layouts G, K, M, R and Z in this method.
		infoG.setRoundRadius(15);
		infoG.setResType(EResType.ASSET);
		infoG.icon = "fixComposeStyle/G.jpg";
		infoG.name = "G";

		List<Rect> framesG = new ArrayList<Rect>();

		// A left column of two slots at x 10..80, a top bar over x 85..280 and a bottom bar over x
		// 85..206. A slot at x 211..281 runs from y 211 to 306, and a 161-wide crossbar spans x
		// 145..306 over y 136..206.
		framesG.add(iphoneToRect(10, 5, 70, 145));
		framesG.add(iphoneToRect(10, 155, 70, 146));
		framesG.add(iphoneToRect(85, 5, 195, 70));
		framesG.add(iphoneToRect(85, 231, 121, 70));
		framesG.add(iphoneToRect(211, 211, 70, 95));
		framesG.add(iphoneToRect(145, 136, 161, 70));

		infoG.setPhotoFrameArray(framesG);

		mFixSquareComposeList.add(infoG);

		TPhotoCollageComposeInfo infoK = new TPhotoCollageComposeInfo();

		infoK.setRoundRadius(15);
		infoK.setResType(EResType.ASSET);
		infoK.icon = "fixComposeStyle/K.jpg";
		infoK.name = "K";

		List<Rect> framesK = new ArrayList<Rect>();

		// A spine of two slots at x 20..90, then three 70-square slots stepping away from it at
		// (95,80), (140,155) and (195,230). A 100-wide slot sits top-right at (165,5).
		framesK.add(iphoneToRect(20, 5, 70, 145));
		framesK.add(iphoneToRect(20, 155, 70, 146));
		framesK.add(iphoneToRect(165, 5, 100, 70));
		framesK.add(iphoneToRect(95, 80, 70, 70));
		framesK.add(iphoneToRect(140, 155, 70, 70));
		framesK.add(iphoneToRect(195, 230, 70, 70));

		infoK.setPhotoFrameArray(framesK);

		mFixSquareComposeList.add(infoK);

		TPhotoCollageComposeInfo infoM = new TPhotoCollageComposeInfo();

		infoM.setRoundRadius(15);
		infoM.setResType(EResType.ASSET);
		infoM.icon = "fixComposeStyle/M.jpg";
		infoM.name = "M";

		List<Rect> framesM = new ArrayList<Rect>();

		// A top row over y 30..100 split into slots 70, 146 and 70 wide. Three 171-high legs hang
		// below it from y 105 to 276, at x 5, 118 and 231.
		framesM.add(iphoneToRect(5, 30, 70, 70));
		framesM.add(iphoneToRect(80, 30, 146, 70));
		framesM.add(iphoneToRect(231, 30, 70, 70));
		framesM.add(iphoneToRect(5, 105, 70, 171));
		framesM.add(iphoneToRect(118, 105, 70, 171));
		framesM.add(iphoneToRect(231, 105, 70, 171));

		infoM.setPhotoFrameArray(framesM);

		mFixSquareComposeList.add(infoM);

		TPhotoCollageComposeInfo infoR = new TPhotoCollageComposeInfo();

		infoR.setRoundRadius(15);
		infoR.setResType(EResType.ASSET);
		infoR.icon = "fixComposeStyle/R.jpg";
		infoR.name = "R";

		List<Rect> framesR = new ArrayList<Rect>();

		// A top bar at x 10..155 and a left stem at x 10..80 from y 80 to 225. A right slot at x
		// 160..230 runs from y 5 to 150, and a 145-wide bar closes it at y 155..225. Two feet sit
		// at y 230, at x 10 and x 190.
		framesR.add(iphoneToRect(10, 5, 145, 70));
		framesR.add(iphoneToRect(10, 80, 70, 145));
		framesR.add(iphoneToRect(160, 5, 70, 145));
		framesR.add(iphoneToRect(85, 155, 145, 70));
		framesR.add(iphoneToRect(10, 230, 70, 71));
		framesR.add(iphoneToRect(190, 230, 70, 71));

		infoR.setPhotoFrameArray(framesR);

		mFixSquareComposeList.add(infoR);

		TPhotoCollageComposeInfo infoZ = new TPhotoCollageComposeInfo();

		infoZ.setRoundRadius(15);
		infoZ.setResType(EResType.ASSET);
		infoZ.icon = "fixComposeStyle/Z.jpg";
		infoZ.name = "Z";

		List<Rect> framesZ = new ArrayList<Rect>();

		// A top row of a 100- and a 140-wide bar and two 70-square slots stepping down-left at
		// (155,80) and (85,155). The bottom row holds a 140- and a 100-wide bar, the reverse of
		// the top row's order.
		framesZ.add(iphoneToRect(30, 5, 100, 70));
		framesZ.add(iphoneToRect(135, 5, 140, 70));
		framesZ.add(iphoneToRect(155, 80, 70, 70));
		framesZ.add(iphoneToRect(85, 155, 70, 70));
		framesZ.add(iphoneToRect(30, 230, 140, 71));
		framesZ.add(iphoneToRect(175, 230, 100, 71));

		infoZ.setPhotoFrameArray(framesZ);

		mFixSquareComposeList.add(infoZ);

		TPhotoCollageComposeInfo f_info6 = new TPhotoCollageComposeInfo();

		f_info6.setRoundRadius(10);
		f_info6.setResType(EResType.ASSET);
		f_info6.icon = "fixComposeStyle/sixframe_6.jpg";
		f_info6.name = "sixframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		// Three columns, each with one 195-high and one 96-high slot. The short slot is on top in
		// the middle column and at the bottom in the outer two. The middle column's tall slot is
		// listed first even though it starts lower, at y 106.
		frames6.add(iphoneToRect(5, 5, 95, 195));
		frames6.add(iphoneToRect(105, 106, 95, 195));
		frames6.add(iphoneToRect(205, 5, 96, 195));
		frames6.add(iphoneToRect(5, 205, 95, 96));
		frames6.add(iphoneToRect(105, 5, 95, 96));
		frames6.add(iphoneToRect(205, 205, 96, 96));

		f_info6.setPhotoFrameArray(frames6);

		mFixSquareComposeList.add(f_info6);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setRoundRadius(10);
		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/sixframe_11.jpg";
		info11.name = "sixframe_11";

		List<Rect> frames11 = new ArrayList<Rect>();

		// Three rows, each of one wide and one narrow slot, with the wide slot alternating sides.
		// Row 1 is wide-left (x 5..200), row 2 narrow-left then wide-right (x 105..301), and row 3
		// wide-left again.
		frames11.add(iphoneToRect(5, 5, 195, 95));
		frames11.add(iphoneToRect(205, 5, 95, 96));
		frames11.add(iphoneToRect(5, 105, 95, 96));
		frames11.add(iphoneToRect(105, 105, 196, 96));
		frames11.add(iphoneToRect(5, 206, 195, 95));
		frames11.add(iphoneToRect(205, 206, 95, 96));

		info11.setPhotoFrameArray(frames11);

		mFixSquareComposeList.add(info11);

		TPhotoCollageComposeInfo info12 = new TPhotoCollageComposeInfo();

		info12.setRoundRadius(10);
		info12.setResType(EResType.ASSET);
		info12.icon = "fixComposeStyle/sixframe_12.jpg";
		info12.name = "sixframe_12";

		List<Rect> frames12 = new ArrayList<Rect>();

		// Three columns, each split once at a different height, forming a diagonal seam. The left
		// column breaks at y 185/190, the middle at 150/155 and the right at 115/120.
		frames12.add(iphoneToRect(5, 5, 95, 180));
		frames12.add(iphoneToRect(105, 5, 95, 145));
		frames12.add(iphoneToRect(205, 5, 96, 110));
		frames12.add(iphoneToRect(5, 190, 95, 111));
		frames12.add(iphoneToRect(105, 155, 95, 146));
		frames12.add(iphoneToRect(205, 120, 96, 181));

		info12.setPhotoFrameArray(frames12);

		mFixSquareComposeList.add(info12);

		TPhotoCollageComposeInfo info13 = new TPhotoCollageComposeInfo();

		info13.setRoundRadius(10);
		info13.setResType(EResType.ASSET);
		info13.icon = "fixComposeStyle/sixframe_13.jpg";
		info13.name = "sixframe_13";

		List<Rect> frames13 = new ArrayList<Rect>();

		// A full-height left slot over x 5..100, a middle column of two 96-wide halves, and a
		// right column of three slots at y 5, 105 and 205.
		frames13.add(iphoneToRect(5, 5, 95, 296));
		frames13.add(iphoneToRect(105, 5, 96, 145));
		frames13.add(iphoneToRect(105, 155, 96, 146));
		frames13.add(iphoneToRect(206, 5, 95, 95));
		frames13.add(iphoneToRect(206, 105, 95, 95));
		frames13.add(iphoneToRect(206, 205, 96, 96));

		info13.setPhotoFrameArray(frames13);

		mFixSquareComposeList.add(info13);

		TPhotoCollageComposeInfo f_info2 = new TPhotoCollageComposeInfo();

		f_info2.setRoundRadius(10);
		f_info2.setResType(EResType.ASSET);
		f_info2.icon = "fixComposeStyle/sixframe_2.jpg";
		f_info2.name = "sixframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// Three rows whose seam shifts left as it goes down. Row 1 splits at x 185/190 (180 + 111
		// wide), row 2 at the centre 150/155, and row 3 at 116/121 (111 + 180 wide).
		frames2.add(iphoneToRect(5, 5, 180, 95));
		frames2.add(iphoneToRect(190, 5, 111, 95));
		frames2.add(iphoneToRect(5, 105, 145, 96));
		frames2.add(iphoneToRect(155, 105, 146, 96));
		frames2.add(iphoneToRect(5, 206, 111, 95));
		frames2.add(iphoneToRect(121, 206, 180, 95));

		f_info2.setPhotoFrameArray(frames2);

		mFixSquareComposeList.add(f_info2);

		TPhotoCollageComposeInfo f_info3 = new TPhotoCollageComposeInfo();

		f_info3.setRoundRadius(10);
		f_info3.setResType(EResType.ASSET);
		f_info3.icon = "fixComposeStyle/sixframe_3.jpg";
		f_info3.name = "sixframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		// The top half is two slots split at x 150/155. The bottom half is four 70/71-wide strips
		// at x 5, 80, 155 and 230.
		frames3.add(iphoneToRect(5, 5, 145, 145));
		frames3.add(iphoneToRect(155, 5, 146, 145));
		frames3.add(iphoneToRect(5, 155, 70, 146));
		frames3.add(iphoneToRect(80, 155, 70, 146));
		frames3.add(iphoneToRect(155, 155, 70, 146));
		frames3.add(iphoneToRect(230, 155, 71, 146));

		f_info3.setPhotoFrameArray(frames3);

		mFixSquareComposeList.add(f_info3);

		TPhotoCollageComposeInfo f_info7 = new TPhotoCollageComposeInfo();

		f_info7.setRoundRadius(10);
		f_info7.setResType(EResType.ASSET);
		f_info7.icon = "fixComposeStyle/sixframe_7.jpg";
		f_info7.name = "sixframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		// Two large slots on a diagonal: a 145 by 180 slot top-left and a 146 by 181 slot from
		// (155,120) bottom-right. The other corners each hold a pair of 70/71-wide strips,
		// bottom-left from y 190 and top-right down to y 115.
		frames7.add(iphoneToRect(5, 5, 145, 180));
		frames7.add(iphoneToRect(155, 120, 146, 181));
		frames7.add(iphoneToRect(5, 190, 70, 111));
		frames7.add(iphoneToRect(80, 190, 70, 111));
		frames7.add(iphoneToRect(155, 5, 70, 110));
		frames7.add(iphoneToRect(230, 5, 71, 110));

		f_info7.setPhotoFrameArray(frames7);

		mFixSquareComposeList.add(f_info7);

		TPhotoCollageComposeInfo f_info4 = new TPhotoCollageComposeInfo();

		f_info4.setRoundRadius(10);
		f_info4.setResType(EResType.ASSET);
		f_info4.icon = "fixComposeStyle/sixframe_4.jpg";
		f_info4.name = "sixframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		// Large slots fill the top-left and bottom-right quadrants, and the other two quadrants
		// are split into pairs of vertical strips. Both large slots come first in the list.
		frames4.add(iphoneToRect(5, 5, 145, 145));
		frames4.add(iphoneToRect(155, 155, 146, 146));
		frames4.add(iphoneToRect(5, 155, 70, 146));
		frames4.add(iphoneToRect(80, 155, 70, 146));
		frames4.add(iphoneToRect(155, 5, 70, 145));
		frames4.add(iphoneToRect(230, 5, 71, 145));

		f_info4.setPhotoFrameArray(frames4);

		mFixSquareComposeList.add(f_info4);

		TPhotoCollageComposeInfo f_info5 = new TPhotoCollageComposeInfo();

		f_info5.setRoundRadius(10);
		f_info5.setResType(EResType.ASSET);
		f_info5.icon = "fixComposeStyle/sixframe_5.jpg";
		f_info5.name = "sixframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		// Same as sixframe_4, except that the top-right quadrant is cut into two horizontal 146 by
		// 70 bars instead of vertical strips.
		frames5.add(iphoneToRect(5, 5, 145, 145));
		frames5.add(iphoneToRect(155, 155, 146, 146));
		frames5.add(iphoneToRect(5, 155, 70, 146));
		frames5.add(iphoneToRect(80, 155, 70, 146));
		frames5.add(iphoneToRect(155, 5, 146, 70));
		frames5.add(iphoneToRect(155, 80, 146, 70));

		f_info5.setPhotoFrameArray(frames5);

		mFixSquareComposeList.add(f_info5);

		TPhotoCollageComposeInfo f_info8 = new TPhotoCollageComposeInfo();

		f_info8.setRoundRadius(10);
		f_info8.setResType(EResType.ASSET);
		f_info8.icon = "fixComposeStyle/sixframe_8.jpg";
		f_info8.name = "sixframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		// An uneven grid: a 120-square slot top-left, a 171-wide bar top-right, and two 90-square
		// cells under the first slot. A 185 by 76 bar runs across the bottom-left, and a 105 by
		// 171 right column runs from y 130 to 301.
		frames8.add(iphoneToRect(5, 5, 120, 120));
		frames8.add(iphoneToRect(130, 5, 171, 120));
		frames8.add(iphoneToRect(5, 130, 90, 90));
		frames8.add(iphoneToRect(100, 130, 90, 90));
		frames8.add(iphoneToRect(5, 225, 185, 76));
		frames8.add(iphoneToRect(195, 130, 105, 171));

		f_info8.setPhotoFrameArray(frames8);

		mFixSquareComposeList.add(f_info8);

	}

	/**
	 * Appends five-slot layouts in the order fiveframe_1, fiveframe_15, D, E, H, N, Q, S, U,
	 * fiveframe_2, fiveframe_9, fiveframe_14, fiveframe_3, fiveframe_10, fiveframe_8,
	 * fiveframe_11, fiveframe_16, fiveframe_4, fiveframe_12, fiveframe_13, fiveframe_5,
	 * fiveframe_7, fiveframe_6. D, E, H and N use radius 10; every other layout here uses 15.
	 */
	void preinstall5() {

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(15);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/fiveframe_1.jpg";
		f_info1.name = "fiveframe_1";

		List<Rect> frames = new ArrayList<Rect>();

		// Two small top-left slots, 95 and 94 wide, end at x 199, with a 194-square slot below
		// them from (5,107). A right column at x 204..301 is split at y 150/155.
		frames.add(iphoneToRect(5, 5, 95, 97));
		frames.add(iphoneToRect(105, 5, 94, 97));
		frames.add(iphoneToRect(204, 5, 97, 145));
		frames.add(iphoneToRect(5, 107, 194, 194));
		frames.add(iphoneToRect(204, 155, 97, 146));

		f_info1.setPhotoFrameArray(frames);

		mFixSquareComposeList.add(f_info1);

		TPhotoCollageComposeInfo info15 = new TPhotoCollageComposeInfo();

		info15.setRoundRadius(15);
		info15.setResType(EResType.ASSET);
		info15.icon = "fixComposeStyle/fiveframe_15.jpg";
		info15.name = "fiveframe_15";

		List<Rect> frames15 = new ArrayList<Rect>();

		// Four 110 by 70 slots zig-zag down the left, alternating x 5 and x 40 on rows y 5, 80,
		// 155 and 230, beside one full-height right slot over x 155..301.
		frames15.add(iphoneToRect(5, 5, 110, 70));
		frames15.add(iphoneToRect(40, 80, 110, 70));
		frames15.add(iphoneToRect(5, 155, 110, 70));
		frames15.add(iphoneToRect(40, 230, 110, 71));
		frames15.add(iphoneToRect(155, 5, 146, 296));

		info15.setPhotoFrameArray(frames15);

		mFixSquareComposeList.add(info15);

		TPhotoCollageComposeInfo infoD = new TPhotoCollageComposeInfo();

		infoD.setRoundRadius(10);
		infoD.setResType(EResType.ASSET);
		infoD.icon = "fixComposeStyle/D.jpg";
		infoD.name = "D";

		List<Rect> framesD = new ArrayList<Rect>();

		// Top and bottom 206-wide bars span x 10..216, with an 80 by 126 slot between them from
		// (60,90). Two stacked right slots at x 221..301 cover y 50..150 and 155..256.
		framesD.add(iphoneToRect(10, 5, 206, 80));
		framesD.add(iphoneToRect(60, 90, 80, 126));
		framesD.add(iphoneToRect(10, 221, 206, 80));
		framesD.add(iphoneToRect(221, 50, 80, 100));
		framesD.add(iphoneToRect(221, 155, 80, 101));

		infoD.setPhotoFrameArray(framesD);

		mFixSquareComposeList.add(infoD);

		TPhotoCollageComposeInfo infoE = new TPhotoCollageComposeInfo();

		infoE.setRoundRadius(10);
		infoE.setResType(EResType.ASSET);
		infoE.icon = "fixComposeStyle/E.jpg";
		infoE.name = "E";

		List<Rect> framesE = new ArrayList<Rect>();

		// A left column of two 80-wide slots at x 35..115, and three 151-wide arms at y 5, 115 and
		// 231 running from x 120 to 271.
		framesE.add(iphoneToRect(35, 5, 80, 145));
		framesE.add(iphoneToRect(35, 155, 80, 146));
		framesE.add(iphoneToRect(120, 5, 151, 70));
		framesE.add(iphoneToRect(120, 115, 151, 70));
		framesE.add(iphoneToRect(120, 231, 151, 70));

		infoE.setPhotoFrameArray(framesE);

		mFixSquareComposeList.add(infoE);

		TPhotoCollageComposeInfo infoH = new TPhotoCollageComposeInfo();

		infoH.setRoundRadius(10);
		infoH.setResType(EResType.ASSET);
		infoH.icon = "fixComposeStyle/H.jpg";
		infoH.name = "H";

		List<Rect> framesH = new ArrayList<Rect>();

		// Two posts of two slots each, at x 20..100 and 206..286. They are joined by a 96 by 71
		// crossbar at (105,115), which leaves a 5-unit gap on each side.
		framesH.add(iphoneToRect(20, 5, 80, 145));
		framesH.add(iphoneToRect(20, 155, 80, 146));
		framesH.add(iphoneToRect(105, 115, 96, 71));
		framesH.add(iphoneToRect(206, 5, 80, 145));
		framesH.add(iphoneToRect(206, 155, 80, 146));

		infoH.setPhotoFrameArray(framesH);

		mFixSquareComposeList.add(infoH);

		TPhotoCollageComposeInfo infoN = new TPhotoCollageComposeInfo();

		infoN.setRoundRadius(10);
		infoN.setResType(EResType.ASSET);
		infoN.icon = "fixComposeStyle/N.jpg";
		infoN.name = "N";

		List<Rect> framesN = new ArrayList<Rect>();

		// Two posts at x 30..100 and 206..276, each in two slots, with a single 96 by 70 bar
		// across the top at (105,5).
		framesN.add(iphoneToRect(30, 5, 70, 145));
		framesN.add(iphoneToRect(30, 155, 70, 146));
		framesN.add(iphoneToRect(105, 5, 96, 70));
		framesN.add(iphoneToRect(206, 5, 70, 145));
		framesN.add(iphoneToRect(206, 155, 70, 146));

		infoN.setPhotoFrameArray(framesN);

		mFixSquareComposeList.add(infoN);

		TPhotoCollageComposeInfo infoQ = new TPhotoCollageComposeInfo();

		infoQ.setRoundRadius(15);
		infoQ.setResType(EResType.ASSET);
		infoQ.icon = "fixComposeStyle/Q.jpg";
		infoQ.name = "Q";

		List<Rect> framesQ = new ArrayList<Rect>();

		// Four slots form a ring around an open centre: top at (10,5), left at (10,90), right at
		// (165,5) and bottom at (95,160). A 110 by 56 slot at (170,245) ends at 301.
		framesQ.add(iphoneToRect(10, 5, 150, 80));
		framesQ.add(iphoneToRect(10, 90, 80, 150));
		framesQ.add(iphoneToRect(165, 5, 80, 150));
		framesQ.add(iphoneToRect(95, 160, 150, 80));
		framesQ.add(iphoneToRect(170, 245, 110, 56));

		infoQ.setPhotoFrameArray(framesQ);

		mFixSquareComposeList.add(infoQ);

		TPhotoCollageComposeInfo infoS = new TPhotoCollageComposeInfo();

		infoS.setRoundRadius(15);
		infoS.setResType(EResType.ASSET);
		infoS.icon = "fixComposeStyle/S.jpg";
		infoS.name = "S";

		List<Rect> framesS = new ArrayList<Rect>();

		// A 70 by 110 slot top-left beside a 130-wide top bar, a 130-wide middle bar at y 120, a
		// 181-high right slot at x 185..255 from y 120, and a 130-wide bottom bar at y 231.
		framesS.add(iphoneToRect(50, 5, 70, 110));
		framesS.add(iphoneToRect(50, 120, 130, 70));
		framesS.add(iphoneToRect(125, 5, 130, 70));
		framesS.add(iphoneToRect(185, 120, 70, 181));
		framesS.add(iphoneToRect(50, 231, 130, 70));

		infoS.setPhotoFrameArray(framesS);

		mFixSquareComposeList.add(infoS);

		TPhotoCollageComposeInfo infoU = new TPhotoCollageComposeInfo();

		infoU.setRoundRadius(15);
		infoU.setResType(EResType.ASSET);
		infoU.icon = "fixComposeStyle/U.jpg";
		infoU.name = "U";

		List<Rect> framesU = new ArrayList<Rect>();

		// Two posts at x 30..100 and 206..276, each in two slots over y 20..286, with a 96 by 70
		// bar along the bottom at (105,216).
		framesU.add(iphoneToRect(30, 20, 70, 130));
		framesU.add(iphoneToRect(30, 155, 70, 131));
		framesU.add(iphoneToRect(105, 216, 96, 70));
		framesU.add(iphoneToRect(206, 20, 70, 130));
		framesU.add(iphoneToRect(206, 155, 70, 131));

		infoU.setPhotoFrameArray(framesU);

		mFixSquareComposeList.add(infoU);

		TPhotoCollageComposeInfo f_info2 = new TPhotoCollageComposeInfo();

		f_info2.setRoundRadius(15);
		f_info2.setResType(EResType.ASSET);
		f_info2.icon = "fixComposeStyle/fiveframe_2.jpg";
		f_info2.name = "fiveframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// A top row of three 95/96-wide slots over a bottom row of two 145/146-wide slots, split
		// at y 150/155.
		frames2.add(iphoneToRect(5, 5, 95, 145));
		frames2.add(iphoneToRect(105, 5, 95, 145));
		frames2.add(iphoneToRect(205, 5, 96, 145));
		frames2.add(iphoneToRect(5, 155, 145, 146));
		frames2.add(iphoneToRect(155, 155, 146, 146));

		f_info2.setPhotoFrameArray(frames2);

		mFixSquareComposeList.add(f_info2);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setRoundRadius(15);
		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/fiveframe_9.jpg";
		info9.name = "fiveframe_9";

		List<Rect> frames9 = new ArrayList<Rect>();

		// A top row of three 150-high slots, where the 94-wide middle one starts 15 lower at y 20
		// and ends at 170. The bottom row has two slots from y 175 to 301.
		frames9.add(iphoneToRect(5, 5, 96, 150));
		frames9.add(iphoneToRect(106, 20, 94, 150));
		frames9.add(iphoneToRect(205, 5, 96, 150));
		frames9.add(iphoneToRect(5, 175, 145, 126));
		frames9.add(iphoneToRect(155, 175, 146, 126));

		info9.setPhotoFrameArray(frames9);

		mFixSquareComposeList.add(info9);

		TPhotoCollageComposeInfo info14 = new TPhotoCollageComposeInfo();

		info14.setRoundRadius(15);
		info14.setResType(EResType.ASSET);
		info14.icon = "fixComposeStyle/fiveframe_14.jpg";
		info14.name = "fiveframe_14";

		List<Rect> frames14 = new ArrayList<Rect>();

		// A left column of three 95/96-high cells, a 196-square slot at (105,5), and a 196 by 95
		// bar under it from y 206.
		frames14.add(iphoneToRect(5, 5, 95, 95));
		frames14.add(iphoneToRect(5, 105, 95, 95));
		frames14.add(iphoneToRect(5, 205, 95, 96));
		frames14.add(iphoneToRect(105, 5, 196, 196));
		frames14.add(iphoneToRect(105, 206, 196, 95));

		info14.setPhotoFrameArray(frames14);

		mFixSquareComposeList.add(info14);

		TPhotoCollageComposeInfo f_info3 = new TPhotoCollageComposeInfo();

		f_info3.setRoundRadius(15);
		f_info3.setResType(EResType.ASSET);
		f_info3.icon = "fixComposeStyle/fiveframe_3.jpg";
		f_info3.name = "fiveframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		// A central 92-wide, full-height slot at x 107..199 sits between two columns, each split
		// at y 150/155.
		frames3.add(iphoneToRect(5, 5, 97, 145));
		frames3.add(iphoneToRect(5, 155, 97, 146));
		frames3.add(iphoneToRect(107, 5, 92, 296));
		frames3.add(iphoneToRect(204, 5, 97, 145));
		frames3.add(iphoneToRect(204, 155, 97, 146));

		f_info3.setPhotoFrameArray(frames3);

		mFixSquareComposeList.add(f_info3);

		TPhotoCollageComposeInfo info10 = new TPhotoCollageComposeInfo();

		info10.setRoundRadius(15);
		info10.setResType(EResType.ASSET);
		info10.icon = "fixComposeStyle/fiveframe_10.jpg";
		info10.name = "fiveframe_10";

		List<Rect> frames10 = new ArrayList<Rect>();

		// Same centre slot as fiveframe_3, but the side columns split at different heights: the
		// left at y 125/130 and the right at y 175/180.
		frames10.add(iphoneToRect(5, 5, 97, 120));
		frames10.add(iphoneToRect(5, 130, 97, 171));
		frames10.add(iphoneToRect(107, 5, 92, 296));
		frames10.add(iphoneToRect(204, 5, 97, 170));
		frames10.add(iphoneToRect(204, 180, 97, 121));

		info10.setPhotoFrameArray(frames10);

		mFixSquareComposeList.add(info10);

		TPhotoCollageComposeInfo info8 = new TPhotoCollageComposeInfo();

		info8.setRoundRadius(15);
		info8.setResType(EResType.ASSET);
		info8.icon = "fixComposeStyle/fiveframe_8.jpg";
		info8.name = "fiveframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		// Four 95-square corner slots starting at 5 and 206 on each axis, with a 96-square centre
		// slot at (105,105) listed third.
		frames8.add(iphoneToRect(5, 5, 95, 95));
		frames8.add(iphoneToRect(5, 206, 95, 95));
		frames8.add(iphoneToRect(105, 105, 96, 96));
		frames8.add(iphoneToRect(206, 5, 95, 95));
		frames8.add(iphoneToRect(206, 206, 95, 95));

		info8.setPhotoFrameArray(frames8);

		mFixSquareComposeList.add(info8);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setRoundRadius(15);
		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/fiveframe_11.jpg";
		info11.name = "fiveframe_11";

		List<Rect> frames11 = new ArrayList<Rect>();

		// Four 145-high strips across the top at x 5, 80, 155 and 230, above one 296 by 146 slot
		// across the whole bottom.
		frames11.add(iphoneToRect(5, 5, 70, 145));
		frames11.add(iphoneToRect(80, 5, 70, 145));
		frames11.add(iphoneToRect(155, 5, 70, 145));
		frames11.add(iphoneToRect(230, 5, 71, 145));
		frames11.add(iphoneToRect(5, 155, 296, 146));

		info11.setPhotoFrameArray(frames11);

		mFixSquareComposeList.add(info11);

		TPhotoCollageComposeInfo info16 = new TPhotoCollageComposeInfo();

		info16.setRoundRadius(15);
		info16.setResType(EResType.ASSET);
		info16.icon = "fixComposeStyle/fiveframe_16.jpg";
		info16.name = "fiveframe_16";

		List<Rect> frames16 = new ArrayList<Rect>();

		// Like fiveframe_11, but the top strips are 110 high and alternate between y 5 and y 40.
		// They end at 115 or 150, above the bottom slot at 155.
		frames16.add(iphoneToRect(5, 5, 70, 110));
		frames16.add(iphoneToRect(80, 40, 70, 110));
		frames16.add(iphoneToRect(155, 5, 70, 110));
		frames16.add(iphoneToRect(230, 40, 71, 110));
		frames16.add(iphoneToRect(5, 155, 296, 146));

		info16.setPhotoFrameArray(frames16);

		mFixSquareComposeList.add(info16);

		TPhotoCollageComposeInfo f_info4 = new TPhotoCollageComposeInfo();

		f_info4.setRoundRadius(15);
		f_info4.setResType(EResType.ASSET);
		f_info4.icon = "fixComposeStyle/fiveframe_4.jpg";
		f_info4.name = "fiveframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		// Full-height outer columns at x 5..100 and 205..301 around a middle column of three
		// 95/96-high slots.
		frames4.add(iphoneToRect(5, 5, 95, 296));
		frames4.add(iphoneToRect(105, 5, 95, 95));
		frames4.add(iphoneToRect(105, 105, 95, 95));
		frames4.add(iphoneToRect(105, 205, 95, 96));
		frames4.add(iphoneToRect(205, 5, 96, 296));

		f_info4.setPhotoFrameArray(frames4);

		mFixSquareComposeList.add(f_info4);

		TPhotoCollageComposeInfo info12 = new TPhotoCollageComposeInfo();

		info12.setRoundRadius(15);
		info12.setResType(EResType.ASSET);
		info12.icon = "fixComposeStyle/fiveframe_12.jpg";
		info12.name = "fiveframe_12";

		List<Rect> frames12 = new ArrayList<Rect>();

		// The left half is four 70/71-high bars at y 5, 80, 155 and 230, and the right half is one
		// full-height slot.
		frames12.add(iphoneToRect(5, 5, 145, 70));
		frames12.add(iphoneToRect(5, 80, 145, 70));
		frames12.add(iphoneToRect(5, 155, 145, 70));
		frames12.add(iphoneToRect(5, 230, 145, 71));
		frames12.add(iphoneToRect(155, 5, 146, 296));

		info12.setPhotoFrameArray(frames12);

		mFixSquareComposeList.add(info12);

		TPhotoCollageComposeInfo info13 = new TPhotoCollageComposeInfo();

		info13.setRoundRadius(15);
		info13.setResType(EResType.ASSET);
		info13.icon = "fixComposeStyle/fiveframe_13.jpg";
		info13.name = "fiveframe_13";

		List<Rect> frames13 = new ArrayList<Rect>();

		// The left half is a top bar, two 70-wide strips from y 80 to 225, and a bottom bar. The
		// right half is one full-height slot.
		frames13.add(iphoneToRect(5, 5, 145, 70));
		frames13.add(iphoneToRect(5, 80, 70, 145));
		frames13.add(iphoneToRect(80, 80, 70, 145));
		frames13.add(iphoneToRect(5, 230, 145, 71));
		frames13.add(iphoneToRect(155, 5, 146, 296));

		info13.setPhotoFrameArray(frames13);

		mFixSquareComposeList.add(info13);

		TPhotoCollageComposeInfo f_info5 = new TPhotoCollageComposeInfo();

		f_info5.setRoundRadius(15);
		f_info5.setResType(EResType.ASSET);
		f_info5.icon = "fixComposeStyle/fiveframe_5.jpg";
		f_info5.name = "fiveframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		// Four 186 by 105 arms turn around a 76-square centre at (115,115). The left arm runs down
		// from (5,5), the top arm right from (115,5), the bottom arm from (5,196), and the right
		// arm down from (196,115).
		frames5.add(iphoneToRect(5, 5, 105, 186));
		frames5.add(iphoneToRect(115, 5, 186, 105));
		frames5.add(iphoneToRect(5, 196, 186, 105));
		frames5.add(iphoneToRect(196, 115, 105, 186));
		// The centre slot is listed last. Its edges at 115 and 191 sit 5 units inside the arms'
		// inner edges at 110 and 196.
		frames5.add(iphoneToRect(115, 115, 76, 76));

		f_info5.setPhotoFrameArray(frames5);

		mFixSquareComposeList.add(f_info5);

		TPhotoCollageComposeInfo f_info7 = new TPhotoCollageComposeInfo();

		f_info7.setRoundRadius(15);
		f_info7.setResType(EResType.ASSET);
		f_info7.icon = "fixComposeStyle/fiveframe_7.jpg";
		f_info7.name = "fiveframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		// The left half holds two slots split at y 150/155. The right side holds three 131-wide
		// slots whose x alternates 170, 155, 170, so the middle one ends at 286 instead of 301.
		frames7.add(iphoneToRect(5, 5, 145, 145));
		frames7.add(iphoneToRect(5, 155, 145, 146));
		frames7.add(iphoneToRect(170, 5, 131, 95));
		frames7.add(iphoneToRect(155, 105, 131, 95));
		frames7.add(iphoneToRect(170, 205, 131, 96));

		f_info7.setPhotoFrameArray(frames7);

		mFixSquareComposeList.add(f_info7);

		TPhotoCollageComposeInfo info6 = new TPhotoCollageComposeInfo();

		info6.setRoundRadius(15);
		info6.setResType(EResType.ASSET);
		info6.icon = "fixComposeStyle/fiveframe_6.jpg";
		info6.name = "fiveframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		// The left half is in two slots, and the right half is in three 146-wide bars at y 5, 105
		// and 205.
		frames6.add(iphoneToRect(5, 5, 145, 145));
		frames6.add(iphoneToRect(5, 155, 145, 146));
		frames6.add(iphoneToRect(155, 5, 146, 95));
		frames6.add(iphoneToRect(155, 105, 146, 95));
		frames6.add(iphoneToRect(155, 205, 146, 96));

		info6.setPhotoFrameArray(frames6);

		mFixSquareComposeList.add(info6);

	}

	/**
	 * Appends four-slot layouts, each with radius 10, 12 or 15. The order is fourframe_8,
	 * fourframe_1, I, J, F, O, P, T, then fourframe_17, 21, 2, 18, 19, 12, 13, 20, 16, 3, 14, 4,
	 * 22, 15, 24, 23, 5, 6, 7, 11, 9 and 10. That order is the list order callers see.
	 */
	void preinstall4() {

		TPhotoCollageComposeInfo info8 = new TPhotoCollageComposeInfo();

		info8.setRoundRadius(12);
		info8.setResType(EResType.ASSET);
		info8.icon = "fixComposeStyle/fourframe_8.jpg";
		info8.name = "fourframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		// A full-height left slot over x 5..155 beside three 126 by 92 slots at y 5, 107 and 209.
		// The middle one starts at x 160 rather than 175, so it ends at 286 while the other two
		// reach 301.
		frames8.add(iphoneToRect(5, 5, 150, 296));
		frames8.add(iphoneToRect(175, 5, 126, 92));
		frames8.add(iphoneToRect(160, 107, 126, 92));
		frames8.add(iphoneToRect(175, 209, 126, 92));

		info8.setPhotoFrameArray(frames8);

		mFixSquareComposeList.add(info8);

		TPhotoCollageComposeInfo f_info1 = new TPhotoCollageComposeInfo();

		f_info1.setRoundRadius(15);
		f_info1.setResType(EResType.ASSET);
		f_info1.icon = "fixComposeStyle/fourframe_1.jpg";
		f_info1.name = "fourframe_1";

		List<Rect> frames = new ArrayList<Rect>();

		// A plain 2 by 2 grid, split at 150/155 on both axes.
		frames.add(iphoneToRect(5, 5, 145, 145));
		frames.add(iphoneToRect(155, 5, 146, 145));
		frames.add(iphoneToRect(5, 155, 145, 146));
		frames.add(iphoneToRect(155, 155, 146, 146));

		f_info1.setPhotoFrameArray(frames);

		mFixSquareComposeList.add(f_info1);

		TPhotoCollageComposeInfo info_i = new TPhotoCollageComposeInfo();

		info_i.setRoundRadius(15);
		info_i.setResType(EResType.ASSET);
		info_i.icon = "fixComposeStyle/I.jpg";
		info_i.name = "I";

		List<Rect> frames_i = new ArrayList<Rect>();

		// A centred column: a 110-wide cap over x 98..208, two 70-square slots at x 118..188, and
		// a 130-wide base over x 88..218.
		frames_i.add(iphoneToRect(98, 5, 110, 70));
		frames_i.add(iphoneToRect(118, 80, 70, 70));
		frames_i.add(iphoneToRect(118, 155, 70, 70));
		frames_i.add(iphoneToRect(88, 231, 130, 70));

		info_i.setPhotoFrameArray(frames_i);

		mFixSquareComposeList.add(info_i);

		TPhotoCollageComposeInfo info_j = new TPhotoCollageComposeInfo();

		info_j.setRoundRadius(15);
		info_j.setResType(EResType.ASSET);
		info_j.icon = "fixComposeStyle/J.jpg";
		info_j.name = "J";

		List<Rect> frames_j = new ArrayList<Rect>();

		// A column at x 148..218 with a 90-wide cap starting at x 128 and a 140-wide base starting
		// at x 78, both ending at 218.
		frames_j.add(iphoneToRect(128, 5, 90, 70));
		frames_j.add(iphoneToRect(148, 80, 70, 70));
		frames_j.add(iphoneToRect(148, 155, 70, 70));
		frames_j.add(iphoneToRect(78, 231, 140, 70));

		info_j.setPhotoFrameArray(frames_j);

		mFixSquareComposeList.add(info_j);

		TPhotoCollageComposeInfo info_f = new TPhotoCollageComposeInfo();

		info_f.setRoundRadius(15);
		info_f.setResType(EResType.ASSET);
		info_f.icon = "fixComposeStyle/F.jpg";
		info_f.name = "F";

		List<Rect> frames_f = new ArrayList<Rect>();

		// The same left column and top two arms as E in preinstall5, without E's third arm at y
		// 231.
		frames_f.add(iphoneToRect(35, 5, 80, 145));
		frames_f.add(iphoneToRect(35, 155, 80, 146));
		frames_f.add(iphoneToRect(120, 5, 151, 70));
		frames_f.add(iphoneToRect(120, 115, 151, 70));

		info_f.setPhotoFrameArray(frames_f);

		mFixSquareComposeList.add(info_f);

		TPhotoCollageComposeInfo infoO = new TPhotoCollageComposeInfo();

		infoO.setRoundRadius(10);
		infoO.setResType(EResType.ASSET);
		infoO.icon = "fixComposeStyle/O.jpg";
		infoO.name = "O";

		List<Rect> frames_O = new ArrayList<Rect>();

		// Four slots around an open centre. The 70 by 146 sides sit at x 25 and x 211, and the 146
		// by 70 bars at y 5 and y 231 span x 80..226.
		frames_O.add(iphoneToRect(25, 80, 70, 146));
		frames_O.add(iphoneToRect(211, 80, 70, 146));
		frames_O.add(iphoneToRect(80, 5, 146, 70));
		frames_O.add(iphoneToRect(80, 231, 146, 70));

		infoO.setPhotoFrameArray(frames_O);

		mFixSquareComposeList.add(infoO);

		TPhotoCollageComposeInfo infoP = new TPhotoCollageComposeInfo();

		infoP.setRoundRadius(10);
		infoP.setResType(EResType.ASSET);
		infoP.icon = "fixComposeStyle/P.jpg";
		infoP.name = "P";

		List<Rect> frames_P = new ArrayList<Rect>();

		// A top bar and a 221-high stem from the left, a right side at x 190..260 from y 5 to 150,
		// and a closing bar at y 155 from x 115 to 260.
		frames_P.add(iphoneToRect(40, 5, 145, 70));
		frames_P.add(iphoneToRect(40, 80, 70, 221));
		frames_P.add(iphoneToRect(190, 5, 70, 145));
		frames_P.add(iphoneToRect(115, 155, 145, 70));

		infoP.setPhotoFrameArray(frames_P);

		mFixSquareComposeList.add(infoP);

		TPhotoCollageComposeInfo infoT = new TPhotoCollageComposeInfo();

		infoT.setRoundRadius(10);
		infoT.setResType(EResType.ASSET);
		infoT.icon = "fixComposeStyle/T.jpg";
		infoT.name = "T";

		List<Rect> frames_T = new ArrayList<Rect>();

		// Two top bars split at x 150/155, and a 70-wide stem at x 118..188 in two slots, 110 and
		// 106 high, reaching 301.
		frames_T.add(iphoneToRect(30, 5, 120, 70));
		frames_T.add(iphoneToRect(155, 5, 121, 70));
		frames_T.add(iphoneToRect(118, 80, 70, 110));
		frames_T.add(iphoneToRect(118, 195, 70, 106));

		infoT.setPhotoFrameArray(frames_T);

		mFixSquareComposeList.add(infoT);

		TPhotoCollageComposeInfo four_info17 = new TPhotoCollageComposeInfo();

		four_info17.setRoundRadius(12);
		four_info17.setResType(EResType.ASSET);
		four_info17.icon = "fixComposeStyle/fourframe_17.jpg";
		four_info17.name = "fourframe_17";

		List<Rect> four_frames_17 = new ArrayList<Rect>();

		// A large left slot over x 5..175, then three 101-wide slots on the right. The middle one
		// starts at x 200 and reaches 301, while the top and bottom ones start at 180 and end at
		// 281.
		four_frames_17.add(iphoneToRect(5, 5, 170, 296));
		four_frames_17.add(iphoneToRect(180, 5, 101, 95));
		four_frames_17.add(iphoneToRect(200, 105, 101, 96));
		four_frames_17.add(iphoneToRect(180, 206, 101, 95));

		four_info17.setPhotoFrameArray(four_frames_17);

		mFixSquareComposeList.add(four_info17);

		TPhotoCollageComposeInfo four_info21 = new TPhotoCollageComposeInfo();

		four_info21.setRoundRadius(12);
		four_info21.setResType(EResType.ASSET);
		four_info21.icon = "fixComposeStyle/fourframe_21.jpg";
		four_info21.name = "fourframe_21";

		List<Rect> four_frames_21 = new ArrayList<Rect>();

		// Four strips from y 5 with unequal heights of 276, 256, 286 and 246, so their bottoms
		// fall at 281, 261, 291 and 251.
		four_frames_21.add(iphoneToRect(5, 5, 70, 276));
		four_frames_21.add(iphoneToRect(80, 5, 70, 256));
		four_frames_21.add(iphoneToRect(155, 5, 70, 286));
		four_frames_21.add(iphoneToRect(230, 5, 71, 246));

		four_info21.setPhotoFrameArray(four_frames_21);

		mFixSquareComposeList.add(four_info21);

		TPhotoCollageComposeInfo info2 = new TPhotoCollageComposeInfo();

		info2.setRoundRadius(12);
		info2.setResType(EResType.ASSET);
		info2.icon = "fixComposeStyle/fourframe_2.jpg";
		info2.name = "fourframe_2";

		List<Rect> frames_2 = new ArrayList<Rect>();

		// A top row of three 145-high slots, 97, 92 and 97 wide, above one 296 by 146 bottom slot.
		frames_2.add(iphoneToRect(5, 5, 97, 145));
		frames_2.add(iphoneToRect(107, 5, 92, 145));
		frames_2.add(iphoneToRect(204, 5, 97, 145));
		frames_2.add(iphoneToRect(5, 155, 296, 146));

		info2.setPhotoFrameArray(frames_2);

		mFixSquareComposeList.add(info2);

		TPhotoCollageComposeInfo four_info18 = new TPhotoCollageComposeInfo();

		four_info18.setRoundRadius(12);
		four_info18.setResType(EResType.ASSET);
		four_info18.icon = "fixComposeStyle/fourframe_18.jpg";
		four_info18.name = "fourframe_18";

		List<Rect> four_frames_18 = new ArrayList<Rect>();

		// A left slot over x 5..155. On the right, the top and bottom slots are 141 wide (x
		// 160..301), while the middle one is 101 wide from x 200.
		four_frames_18.add(iphoneToRect(5, 5, 150, 296));
		four_frames_18.add(iphoneToRect(160, 5, 141, 95));
		four_frames_18.add(iphoneToRect(200, 105, 101, 96));
		four_frames_18.add(iphoneToRect(160, 206, 141, 95));

		four_info18.setPhotoFrameArray(four_frames_18);

		mFixSquareComposeList.add(four_info18);

		TPhotoCollageComposeInfo four_info19 = new TPhotoCollageComposeInfo();

		four_info19.setRoundRadius(12);
		four_info19.setResType(EResType.ASSET);
		four_info19.icon = "fixComposeStyle/fourframe_19.jpg";
		four_info19.name = "fourframe_19";

		List<Rect> four_frames_19 = new ArrayList<Rect>();

		// A 2 by 2 grid inset 15, with a 15-unit gutter: the cells span 15..145 and 160..291 on
		// each axis.
		four_frames_19.add(iphoneToRect(15, 15, 130, 130));
		four_frames_19.add(iphoneToRect(160, 15, 131, 130));
		four_frames_19.add(iphoneToRect(15, 160, 130, 131));
		four_frames_19.add(iphoneToRect(160, 160, 131, 131));

		four_info19.setPhotoFrameArray(four_frames_19);

		mFixSquareComposeList.add(four_info19);

		TPhotoCollageComposeInfo four_info12 = new TPhotoCollageComposeInfo();

		four_info12.setRoundRadius(15);
		four_info12.setResType(EResType.ASSET);
		four_info12.icon = "fixComposeStyle/fourframe_12.jpg";
		four_info12.name = "fourframe_12";

		List<Rect> four_frames_12 = new ArrayList<Rect>();

		// Four full-height strips at x 5, 80, 155 and 230.
		four_frames_12.add(iphoneToRect(5, 5, 70, 296));
		four_frames_12.add(iphoneToRect(80, 5, 70, 296));
		four_frames_12.add(iphoneToRect(155, 5, 70, 296));
		four_frames_12.add(iphoneToRect(230, 5, 71, 296));

		four_info12.setPhotoFrameArray(four_frames_12);

		mFixSquareComposeList.add(four_info12);

		TPhotoCollageComposeInfo info13 = new TPhotoCollageComposeInfo();

		info13.setRoundRadius(15);
		info13.setResType(EResType.ASSET);
		info13.icon = "fixComposeStyle/fourframe_13.jpg";
		info13.name = "fourframe_13";

		List<Rect> four_frames_13 = new ArrayList<Rect>();

		// Full-height outer strips, 90 and 91 wide, around a 105-wide middle column split at y
		// 150/155.
		four_frames_13.add(iphoneToRect(5, 5, 90, 296));
		four_frames_13.add(iphoneToRect(100, 5, 105, 145));
		four_frames_13.add(iphoneToRect(100, 155, 105, 146));
		four_frames_13.add(iphoneToRect(210, 5, 91, 296));

		info13.setPhotoFrameArray(four_frames_13);

		mFixSquareComposeList.add(info13);

		TPhotoCollageComposeInfo info20 = new TPhotoCollageComposeInfo();

		info20.setRoundRadius(15);
		info20.setResType(EResType.ASSET);
		info20.icon = "fixComposeStyle/fourframe_20.jpg";
		info20.name = "fourframe_20";

		List<Rect> four_frames_20 = new ArrayList<Rect>();

		// A full-height left slot, two top-right slots at x 107 and 204, and a 194 by 146 bar
		// beneath those two.
		four_frames_20.add(iphoneToRect(5, 5, 97, 296));
		four_frames_20.add(iphoneToRect(107, 5, 92, 145));
		four_frames_20.add(iphoneToRect(204, 5, 97, 145));
		four_frames_20.add(iphoneToRect(107, 155, 194, 146));

		info20.setPhotoFrameArray(four_frames_20);

		mFixSquareComposeList.add(info20);

		TPhotoCollageComposeInfo four_info16 = new TPhotoCollageComposeInfo();

		four_info16.setRoundRadius(12);
		four_info16.setResType(EResType.ASSET);
		four_info16.icon = "fixComposeStyle/fourframe_16.jpg";
		four_info16.name = "fourframe_16";

		List<Rect> four_frames_16 = new ArrayList<Rect>();

		// The outer strips are both 281 high but offset: the left one starts at y 20 and the right
		// one at y 5. The middle column at x 100..205 holds two slots from y 20 to 286.
		four_frames_16.add(iphoneToRect(5, 20, 90, 281));
		four_frames_16.add(iphoneToRect(210, 5, 91, 281));
		four_frames_16.add(iphoneToRect(100, 20, 105, 130));
		four_frames_16.add(iphoneToRect(100, 155, 105, 131));

		four_info16.setPhotoFrameArray(four_frames_16);

		mFixSquareComposeList.add(four_info16);

		TPhotoCollageComposeInfo four_info3 = new TPhotoCollageComposeInfo();

		four_info3.setRoundRadius(15);
		four_info3.setResType(EResType.ASSET);
		four_info3.icon = "fixComposeStyle/fourframe_3.jpg";
		four_info3.name = "fourframe_3";

		List<Rect> four_frames_3 = new ArrayList<Rect>();

		// A 105-square slot top-left, a 186-wide bar top-right, a 186-square slot bottom-left, and
		// a 105-wide right column from y 115. The seams fall at 110/115 and 191/196.
		four_frames_3.add(iphoneToRect(5, 5, 105, 105));
		four_frames_3.add(iphoneToRect(115, 5, 186, 105));
		four_frames_3.add(iphoneToRect(5, 115, 186, 186));
		four_frames_3.add(iphoneToRect(196, 115, 105, 186));

		four_info3.setPhotoFrameArray(four_frames_3);

		mFixSquareComposeList.add(four_info3);

		TPhotoCollageComposeInfo info14 = new TPhotoCollageComposeInfo();

		info14.setRoundRadius(15);
		info14.setResType(EResType.ASSET);
		info14.icon = "fixComposeStyle/fourframe_14.jpg";
		info14.name = "fourframe_14";

		List<Rect> four_frames_14 = new ArrayList<Rect>();

		// The same four arms as the fiveframe_5 layout, without its centre slot, so the area over
		// 115..191 on both axes is left empty.
		four_frames_14.add(iphoneToRect(5, 5, 105, 186));
		four_frames_14.add(iphoneToRect(115, 5, 186, 105));
		four_frames_14.add(iphoneToRect(5, 196, 186, 105));
		four_frames_14.add(iphoneToRect(196, 115, 105, 186));

		info14.setPhotoFrameArray(four_frames_14);

		mFixSquareComposeList.add(info14);

		TPhotoCollageComposeInfo info4 = new TPhotoCollageComposeInfo();

		info4.setRoundRadius(15);
		info4.setResType(EResType.ASSET);
		info4.icon = "fixComposeStyle/fourframe_4.jpg";
		info4.name = "fourframe_4";

		List<Rect> four_frames_4 = new ArrayList<Rect>();

		// A 2 by 2 grid with off-centre seams: the columns split at x 110/115 and the rows at y
		// 130/135.
		four_frames_4.add(iphoneToRect(5, 5, 105, 125));
		four_frames_4.add(iphoneToRect(115, 5, 186, 125));
		four_frames_4.add(iphoneToRect(5, 135, 105, 166));
		four_frames_4.add(iphoneToRect(115, 135, 186, 166));

		info4.setPhotoFrameArray(four_frames_4);

		mFixSquareComposeList.add(info4);

		TPhotoCollageComposeInfo four_info22 = new TPhotoCollageComposeInfo();

		four_info22.setRoundRadius(15);
		four_info22.setResType(EResType.ASSET);
		four_info22.icon = "fixComposeStyle/fourframe_22.jpg";
		four_info22.name = "fourframe_22";

		List<Rect> four_frames_22 = new ArrayList<Rect>();

		// Outer columns 216 high from y 45, ending at 261, beside a middle column of two slots
		// spanning the full 5..301.
		four_frames_22.add(iphoneToRect(5, 45, 95, 216));
		four_frames_22.add(iphoneToRect(105, 5, 95, 145));
		four_frames_22.add(iphoneToRect(105, 155, 95, 146));
		four_frames_22.add(iphoneToRect(205, 45, 96, 216));

		four_info22.setPhotoFrameArray(four_frames_22);

		mFixSquareComposeList.add(four_info22);

		TPhotoCollageComposeInfo info15 = new TPhotoCollageComposeInfo();

		info15.setRoundRadius(15);
		info15.setResType(EResType.ASSET);
		info15.icon = "fixComposeStyle/fourframe_15.jpg";
		info15.name = "fourframe_15";

		List<Rect> four_frames_15 = new ArrayList<Rect>();

		// Two columns, each split at a different height: the left at y 110/115 and the right at y
		// 181/186.
		four_frames_15.add(iphoneToRect(5, 5, 145, 105));
		four_frames_15.add(iphoneToRect(155, 5, 146, 176));
		four_frames_15.add(iphoneToRect(5, 115, 145, 186));
		four_frames_15.add(iphoneToRect(155, 186, 146, 115));

		info15.setPhotoFrameArray(four_frames_15);

		mFixSquareComposeList.add(info15);

		TPhotoCollageComposeInfo four_info24 = new TPhotoCollageComposeInfo();

		four_info24.setRoundRadius(12);
		four_info24.setResType(EResType.ASSET);
		four_info24.icon = "fixComposeStyle/fourframe_24.jpg";
		four_info24.name = "fourframe_24";

		List<Rect> four_frames_24 = new ArrayList<Rect>();

		// A 296 by 146 top band over three 125-high slots whose tops alternate y 176, 156, 176.
		// The middle slot ends at 281 and the outer ones at 301.
		four_frames_24.add(iphoneToRect(5, 5, 296, 146));
		four_frames_24.add(iphoneToRect(5, 176, 95, 125));
		four_frames_24.add(iphoneToRect(105, 156, 95, 125));
		four_frames_24.add(iphoneToRect(205, 176, 96, 125));

		four_info24.setPhotoFrameArray(four_frames_24);

		mFixSquareComposeList.add(four_info24);

		TPhotoCollageComposeInfo four_info23 = new TPhotoCollageComposeInfo();

		four_info23.setRoundRadius(12);
		four_info23.setResType(EResType.ASSET);
		four_info23.icon = "fixComposeStyle/fourframe_23.jpg";
		four_info23.name = "fourframe_23";

		List<Rect> four_frames_23 = new ArrayList<Rect>();

		// Like fourframe_15, but the vertical seam also moves: the top row splits at x 160/165 and
		// the bottom row at x 140/145.
		four_frames_23.add(iphoneToRect(5, 5, 155, 105));
		four_frames_23.add(iphoneToRect(165, 5, 136, 176));
		four_frames_23.add(iphoneToRect(5, 115, 135, 186));
		four_frames_23.add(iphoneToRect(145, 186, 156, 115));

		four_info23.setPhotoFrameArray(four_frames_23);

		mFixSquareComposeList.add(four_info23);

		TPhotoCollageComposeInfo four_info5 = new TPhotoCollageComposeInfo();

		four_info5.setRoundRadius(15);
		four_info5.setResType(EResType.ASSET);
		four_info5.icon = "fixComposeStyle/fourframe_5.jpg";
		four_info5.name = "fourframe_5";

		List<Rect> four_frames_5 = new ArrayList<Rect>();

		// A left column of three 97-wide slots over rows 5..101, 106..201 and 206..301, beside a
		// 194 by 296 right slot.
		four_frames_5.add(iphoneToRect(5, 5, 97, 96));
		four_frames_5.add(iphoneToRect(5, 106, 97, 95));
		four_frames_5.add(iphoneToRect(5, 206, 97, 95));
		four_frames_5.add(iphoneToRect(107, 5, 194, 296));

		four_info5.setPhotoFrameArray(four_frames_5);

		mFixSquareComposeList.add(four_info5);

		TPhotoCollageComposeInfo four_info6 = new TPhotoCollageComposeInfo();

		four_info6.setRoundRadius(10);
		four_info6.setResType(EResType.ASSET);
		four_info6.icon = "fixComposeStyle/fourframe_6.jpg";
		four_info6.name = "fourframe_6";

		List<Rect> four_frames_6 = new ArrayList<Rect>();

		// A 296 by 146 top band ending at y 151, above three 145-high slots from y 156.
		four_frames_6.add(iphoneToRect(5, 5, 296, 146));
		four_frames_6.add(iphoneToRect(5, 156, 95, 145));
		four_frames_6.add(iphoneToRect(105, 156, 95, 145));
		four_frames_6.add(iphoneToRect(205, 156, 96, 145));

		four_info6.setPhotoFrameArray(four_frames_6);

		mFixSquareComposeList.add(four_info6);

		TPhotoCollageComposeInfo four_info7 = new TPhotoCollageComposeInfo();

		four_info7.setRoundRadius(12);
		four_info7.setResType(EResType.ASSET);
		four_info7.icon = "fixComposeStyle/fourframe_7.jpg";
		four_info7.name = "fourframe_7";

		List<Rect> four_frames_7 = new ArrayList<Rect>();

		// A top row of three 95-high slots, then a 296 by 196 slot from y 105.
		four_frames_7.add(iphoneToRect(5, 5, 95, 95));
		four_frames_7.add(iphoneToRect(105, 5, 95, 95));
		four_frames_7.add(iphoneToRect(205, 5, 96, 95));
		four_frames_7.add(iphoneToRect(5, 105, 296, 196));

		four_info7.setPhotoFrameArray(four_frames_7);

		mFixSquareComposeList.add(four_info7);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setRoundRadius(15);
		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/fourframe_11.jpg";
		info11.name = "fourframe_11";

		List<Rect> four_frames_11 = new ArrayList<Rect>();

		// Four strips with staggered vertical extents: their tops sit at y 35, 5, 55 and 5 and
		// their bottoms at 301, 251, 301 and 271.
		four_frames_11.add(iphoneToRect(5, 35, 70, 266));
		four_frames_11.add(iphoneToRect(80, 5, 70, 246));
		four_frames_11.add(iphoneToRect(155, 55, 70, 246));
		four_frames_11.add(iphoneToRect(230, 5, 71, 266));

		info11.setPhotoFrameArray(four_frames_11);

		mFixSquareComposeList.add(info11);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setRoundRadius(12);
		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/fourframe_9.jpg";
		info9.name = "fourframe_9";

		List<Rect> four_frames_9 = new ArrayList<Rect>();

		// A 230 by 296 main slot spans x 5..235. The three 87-wide slots that follow sit at x
		// 210..297 on y 10, 109 and 208, so they overlap the main slot's right 25 units.
		four_frames_9.add(iphoneToRect(5, 5, 230, 296));
		four_frames_9.add(iphoneToRect(210, 10, 87, 89));
		four_frames_9.add(iphoneToRect(210, 109, 87, 89));
		four_frames_9.add(iphoneToRect(210, 208, 87, 88));

		info9.setPhotoFrameArray(four_frames_9);

		mFixSquareComposeList.add(info9);

		TPhotoCollageComposeInfo four_info10 = new TPhotoCollageComposeInfo();

		four_info10.setRoundRadius(12);
		four_info10.setResType(EResType.ASSET);
		four_info10.icon = "fixComposeStyle/fourframe_10.jpg";
		four_info10.name = "fourframe_10";

		List<Rect> four_frames_10 = new ArrayList<Rect>();

		// One 286-square slot at (10,10), with three 82-square slots at y 20..102 lying inside it
		// at x 20, 112 and 204.
		four_frames_10.add(iphoneToRect(10, 10, 286, 286));
		four_frames_10.add(iphoneToRect(20, 20, 82, 82));
		four_frames_10.add(iphoneToRect(112, 20, 82, 82));
		four_frames_10.add(iphoneToRect(204, 20, 82, 82));

		four_info10.setPhotoFrameArray(four_frames_10);

		mFixSquareComposeList.add(four_info10);

	}

	/**
	 * Appends three-slot layouts, each with radius 10, 12 or 15. The order is threeframe_1, 17, L,
	 * 15, 7, 16, 9, 2, 18, 19, 21, 3, 10, 4, 5, 6, 8, 11, 12, 13, 14, 20.
	 */
	void preinstall3() {

		TPhotoCollageComposeInfo three_info1 = new TPhotoCollageComposeInfo();

		three_info1.setRoundRadius(15);
		three_info1.setResType(EResType.ASSET);
		three_info1.icon = "fixComposeStyle/threeframe_1.jpg";
		three_info1.name = "threeframe_1";

		List<Rect> t1_frames = new ArrayList<Rect>();

		// A top row split at x 181/186 (176 and 115 wide) above a full-width 296 by 146 bottom
		// slot. The bottom slot is listed second, between the two top slots.
		t1_frames.add(iphoneToRect(5, 5, 176, 145));
		t1_frames.add(iphoneToRect(5, 155, 296, 146));
		t1_frames.add(iphoneToRect(186, 5, 115, 145));

		three_info1.setPhotoFrameArray(t1_frames);

		mFixSquareComposeList.add(three_info1);

		TPhotoCollageComposeInfo three_info17 = new TPhotoCollageComposeInfo();

		three_info17.setRoundRadius(15);
		three_info17.setResType(EResType.ASSET);
		three_info17.icon = "fixComposeStyle/threeframe_17.jpg";
		three_info17.name = "threeframe_17";

		List<Rect> frames17 = new ArrayList<Rect>();

		// A 180 by 130 slot top-left, a 135 by 161 slot below it from x 50, and a full-height
		// right slot from x 190.
		frames17.add(iphoneToRect(5, 5, 180, 130));
		frames17.add(iphoneToRect(50, 140, 135, 161));
		frames17.add(iphoneToRect(190, 5, 111, 296));

		three_info17.setPhotoFrameArray(frames17);

		mFixSquareComposeList.add(three_info17);

		TPhotoCollageComposeInfo three_info_L = new TPhotoCollageComposeInfo();

		three_info_L.setRoundRadius(10);
		three_info_L.setResType(EResType.ASSET);
		three_info_L.icon = "fixComposeStyle/L.jpg";
		three_info_L.name = "L";

		List<Rect> frames_L = new ArrayList<Rect>();

		// A left stem of two 81-wide slots at x 30..111, with a 145 by 71 foot over x 116..261
		// along the bottom from y 230.
		frames_L.add(iphoneToRect(30, 5, 81, 145));
		frames_L.add(iphoneToRect(30, 155, 81, 146));
		frames_L.add(iphoneToRect(116, 230, 145, 71));

		three_info_L.setPhotoFrameArray(frames_L);

		mFixSquareComposeList.add(three_info_L);

		TPhotoCollageComposeInfo three_info_15 = new TPhotoCollageComposeInfo();

		three_info_15.setRoundRadius(10);
		three_info_15.setResType(EResType.ASSET);
		three_info_15.icon = "fixComposeStyle/threeframe_15.jpg";
		three_info_15.name = "threeframe_15";

		List<Rect> frames_15 = new ArrayList<Rect>();

		// A full-height left slot, then two 106 by 146 right slots at different x: the top one
		// over 155..261 and the bottom one over 195..301.
		frames_15.add(iphoneToRect(5, 5, 145, 296));
		frames_15.add(iphoneToRect(155, 5, 106, 146));
		frames_15.add(iphoneToRect(195, 155, 106, 146));

		three_info_15.setPhotoFrameArray(frames_15);

		mFixSquareComposeList.add(three_info_15);

		TPhotoCollageComposeInfo info7 = new TPhotoCollageComposeInfo();

		info7.setRoundRadius(12);
		info7.setResType(EResType.ASSET);
		info7.icon = "fixComposeStyle/threeframe_7.jpg";
		info7.name = "threeframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		// Inset 10 with a 10-unit gutter: a 286 by 138 top slot over two 138-square slots at x 10
		// and x 158.
		frames7.add(iphoneToRect(10, 10, 286, 138));
		frames7.add(iphoneToRect(10, 158, 138, 138));
		frames7.add(iphoneToRect(158, 158, 138, 138));

		info7.setPhotoFrameArray(frames7);

		mFixSquareComposeList.add(info7);

		TPhotoCollageComposeInfo three_info_16 = new TPhotoCollageComposeInfo();

		three_info_16.setRoundRadius(15);
		three_info_16.setResType(EResType.ASSET);
		three_info_16.icon = "fixComposeStyle/threeframe_16.jpg";
		three_info_16.name = "threeframe_16";

		List<Rect> frames_16 = new ArrayList<Rect>();

		// Three columns starting at y 5 with growing heights of 200, 236 and 272.
		frames_16.add(iphoneToRect(5, 5, 95, 200));
		frames_16.add(iphoneToRect(105, 5, 96, 236));
		frames_16.add(iphoneToRect(206, 5, 95, 272));

		three_info_16.setPhotoFrameArray(frames_16);

		mFixSquareComposeList.add(three_info_16);

		TPhotoCollageComposeInfo three_info_9 = new TPhotoCollageComposeInfo();

		three_info_9.setRoundRadius(15);
		three_info_9.setResType(EResType.ASSET);
		three_info_9.icon = "fixComposeStyle/threeframe_9.jpg";
		three_info_9.name = "threeframe_9";

		List<Rect> frames_9 = new ArrayList<Rect>();

		// Three 236-high columns whose tops step down by 30 (y 5, 35, 65), so the last one ends at
		// 301.
		frames_9.add(iphoneToRect(5, 5, 95, 236));
		frames_9.add(iphoneToRect(105, 35, 96, 236));
		frames_9.add(iphoneToRect(206, 65, 95, 236));

		three_info_9.setPhotoFrameArray(frames_9);

		mFixSquareComposeList.add(three_info_9);

		TPhotoCollageComposeInfo info2 = new TPhotoCollageComposeInfo();

		info2.setRoundRadius(10);
		info2.setResType(EResType.ASSET);
		info2.icon = "fixComposeStyle/threeframe_2.jpg";
		info2.name = "threeframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// A wide left slot over x 5..179 and a right column over x 184..301, split at y 124/129.
		frames2.add(iphoneToRect(5, 5, 174, 296));
		frames2.add(iphoneToRect(184, 5, 117, 119));
		frames2.add(iphoneToRect(184, 129, 117, 172));

		info2.setPhotoFrameArray(frames2);

		mFixSquareComposeList.add(info2);

		TPhotoCollageComposeInfo info18 = new TPhotoCollageComposeInfo();

		info18.setRoundRadius(15);
		info18.setResType(EResType.ASSET);
		info18.icon = "fixComposeStyle/threeframe_18.jpg";
		info18.name = "threeframe_18";

		List<Rect> frames18 = new ArrayList<Rect>();

		// One row of three 95-high slots in the middle band, y 105..200.
		frames18.add(iphoneToRect(5, 105, 95, 95));
		frames18.add(iphoneToRect(105, 105, 96, 95));
		frames18.add(iphoneToRect(206, 105, 95, 95));

		info18.setPhotoFrameArray(frames18);

		mFixSquareComposeList.add(info18);

		TPhotoCollageComposeInfo info19 = new TPhotoCollageComposeInfo();

		info19.setRoundRadius(15);
		info19.setResType(EResType.ASSET);
		info19.icon = "fixComposeStyle/threeframe_19.jpg";
		info19.name = "threeframe_19";

		List<Rect> frames19 = new ArrayList<Rect>();

		// The three cells of threeframe_18 turned into one column at x 105..200.
		frames19.add(iphoneToRect(105, 5, 95, 95));
		frames19.add(iphoneToRect(105, 105, 95, 96));
		frames19.add(iphoneToRect(105, 206, 95, 95));

		info19.setPhotoFrameArray(frames19);

		mFixSquareComposeList.add(info19);

		TPhotoCollageComposeInfo info21 = new TPhotoCollageComposeInfo();

		info21.setRoundRadius(15);
		info21.setResType(EResType.ASSET);
		info21.icon = "fixComposeStyle/threeframe_21.jpg";
		info21.name = "threeframe_21";

		List<Rect> frames21 = new ArrayList<Rect>();

		// The middle column is full height. The left column runs from the top down to 211, and the
		// right one from y 95 to 301.
		frames21.add(iphoneToRect(5, 5, 95, 206));
		frames21.add(iphoneToRect(105, 5, 96, 296));
		frames21.add(iphoneToRect(206, 95, 95, 206));

		info21.setPhotoFrameArray(frames21);

		mFixSquareComposeList.add(info21);

		TPhotoCollageComposeInfo info3 = new TPhotoCollageComposeInfo();

		info3.setRoundRadius(15);
		info3.setResType(EResType.ASSET);
		info3.icon = "fixComposeStyle/threeframe_3.jpg";
		info3.name = "threeframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		// A left column split at y 179/184 beside a full-height right half from x 155.
		frames3.add(iphoneToRect(5, 5, 145, 174));
		frames3.add(iphoneToRect(5, 184, 145, 117));
		frames3.add(iphoneToRect(155, 5, 146, 296));

		info3.setPhotoFrameArray(frames3);

		mFixSquareComposeList.add(info3);

		TPhotoCollageComposeInfo info10 = new TPhotoCollageComposeInfo();

		info10.setRoundRadius(12);
		info10.setResType(EResType.ASSET);
		info10.icon = "fixComposeStyle/threeframe_10.jpg";
		info10.name = "threeframe_10";

		List<Rect> frames10 = new ArrayList<Rect>();

		// Three 256-high columns whose tops rise by 20 from left to right (y 45, 25, 5).
		frames10.add(iphoneToRect(5, 45, 95, 256));
		frames10.add(iphoneToRect(105, 25, 96, 256));
		frames10.add(iphoneToRect(206, 5, 95, 256));

		info10.setPhotoFrameArray(frames10);

		mFixSquareComposeList.add(info10);

		TPhotoCollageComposeInfo info4 = new TPhotoCollageComposeInfo();

		info4.setRoundRadius(15);
		info4.setResType(EResType.ASSET);
		info4.icon = "fixComposeStyle/threeframe_4.jpg";
		info4.name = "threeframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		// Three full-height columns: the middle one 108 wide and the outer ones 89 wide.
		frames4.add(iphoneToRect(5, 5, 89, 296));
		frames4.add(iphoneToRect(99, 5, 108, 296));
		frames4.add(iphoneToRect(212, 5, 89, 296));

		info4.setPhotoFrameArray(frames4);

		mFixSquareComposeList.add(info4);

		TPhotoCollageComposeInfo info5 = new TPhotoCollageComposeInfo();

		info5.setRoundRadius(12);
		info5.setResType(EResType.ASSET);
		info5.icon = "fixComposeStyle/threeframe_5.jpg";
		info5.name = "threeframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		// A full-height 146-wide left slot and two right slots from x 156, split at y 151/156.
		frames5.add(iphoneToRect(5, 5, 146, 296));
		frames5.add(iphoneToRect(156, 5, 145, 146));
		frames5.add(iphoneToRect(156, 156, 146, 146));

		info5.setPhotoFrameArray(frames5);

		mFixSquareComposeList.add(info5);

		TPhotoCollageComposeInfo info6 = new TPhotoCollageComposeInfo();

		info6.setRoundRadius(12);
		info6.setResType(EResType.ASSET);
		info6.icon = "fixComposeStyle/threeframe_6.jpg";
		info6.name = "threeframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		// A 296 by 146 top slot and two bottom slots split at x 151/156, the threeframe_5
		// arrangement turned on its side.
		frames6.add(iphoneToRect(5, 5, 296, 146));
		frames6.add(iphoneToRect(5, 156, 146, 145));
		frames6.add(iphoneToRect(156, 156, 145, 145));

		info6.setPhotoFrameArray(frames6);

		mFixSquareComposeList.add(info6);

		TPhotoCollageComposeInfo info8 = new TPhotoCollageComposeInfo();

		info8.setRoundRadius(12);
		info8.setResType(EResType.ASSET);
		info8.icon = "fixComposeStyle/threeframe_8.jpg";
		info8.name = "threeframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		// Inset 20 with a 20-unit gutter: two 123-square slots down the left and a 123 by 266
		// right slot.
		frames8.add(iphoneToRect(20, 20, 123, 123));
		frames8.add(iphoneToRect(20, 163, 123, 123));
		frames8.add(iphoneToRect(163, 20, 123, 266));

		info8.setPhotoFrameArray(frames8);

		mFixSquareComposeList.add(info8);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setRoundRadius(12);
		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/threeframe_11.jpg";
		info11.name = "threeframe_11";

		List<Rect> frames11 = new ArrayList<Rect>();

		// Three full-width 296 bars at y 5, 105 and 205.
		frames11.add(iphoneToRect(5, 5, 296, 95));
		frames11.add(iphoneToRect(5, 105, 296, 95));
		frames11.add(iphoneToRect(5, 205, 296, 96));

		info11.setPhotoFrameArray(frames11);

		mFixSquareComposeList.add(info11);

		TPhotoCollageComposeInfo info12 = new TPhotoCollageComposeInfo();

		info12.setRoundRadius(12);
		info12.setResType(EResType.ASSET);
		info12.icon = "fixComposeStyle/threeframe_12.jpg";
		info12.name = "threeframe_12";

		List<Rect> frames12 = new ArrayList<Rect>();

		// Three 236-wide bars stepping right by 30 per row (x 5, 35, 65), so the bottom one ends
		// at 301.
		frames12.add(iphoneToRect(5, 5, 236, 95));
		frames12.add(iphoneToRect(35, 105, 236, 95));
		frames12.add(iphoneToRect(65, 205, 236, 96));

		info12.setPhotoFrameArray(frames12);

		mFixSquareComposeList.add(info12);

		TPhotoCollageComposeInfo info13 = new TPhotoCollageComposeInfo();

		info13.setRoundRadius(12);
		info13.setResType(EResType.ASSET);
		info13.icon = "fixComposeStyle/threeframe_13.jpg";
		info13.name = "threeframe_13";

		List<Rect> frames13 = new ArrayList<Rect>();

		// Bars at x 5, 65 and 5: the middle one is pushed right to end at 301, while the outer two
		// end at 241.
		frames13.add(iphoneToRect(5, 5, 236, 95));
		frames13.add(iphoneToRect(65, 105, 236, 95));
		frames13.add(iphoneToRect(5, 205, 236, 96));

		info13.setPhotoFrameArray(frames13);

		mFixSquareComposeList.add(info13);

		TPhotoCollageComposeInfo info14 = new TPhotoCollageComposeInfo();

		info14.setRoundRadius(12);
		info14.setResType(EResType.ASSET);
		info14.icon = "fixComposeStyle/threeframe_14.jpg";
		info14.name = "threeframe_14";

		List<Rect> frames14 = new ArrayList<Rect>();

		// Columns starting at y 65, 5 and 65: the middle one begins at the top, while the outer
		// ones reach 301.
		frames14.add(iphoneToRect(5, 65, 95, 236));
		frames14.add(iphoneToRect(105, 5, 95, 236));
		frames14.add(iphoneToRect(205, 65, 96, 236));

		info14.setPhotoFrameArray(frames14);

		mFixSquareComposeList.add(info14);

		TPhotoCollageComposeInfo info20 = new TPhotoCollageComposeInfo();

		info20.setRoundRadius(15);
		info20.setResType(EResType.ASSET);
		info20.icon = "fixComposeStyle/threeframe_20.jpg";
		info20.name = "threeframe_20";

		List<Rect> frames20 = new ArrayList<Rect>();

		// Three cells on the main diagonal, at (5,5), (105,105) and (206,206).
		frames20.add(iphoneToRect(5, 5, 95, 95));
		frames20.add(iphoneToRect(105, 105, 95, 96));
		frames20.add(iphoneToRect(206, 206, 95, 95));

		info20.setPhotoFrameArray(frames20);

		mFixSquareComposeList.add(info20);

	}

	/**
	 * Appends two-slot layouts in the order twoframe_2, 8, 4, 11, 10, 9, 6, 1, 3, 7, 5. twoframe_5
	 * alone uses radius 60; the others use 10, 12 or 15.
	 */
	void preinstall2() {

		TPhotoCollageComposeInfo info2 = new TPhotoCollageComposeInfo();

		info2.setRoundRadius(15);
		info2.setResType(EResType.ASSET);
		info2.icon = "fixComposeStyle/twoframe_2.jpg";
		info2.name = "twoframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// Two full-height halves split at x 150/155.
		frames2.add(iphoneToRect(5, 5, 145, 296));
		frames2.add(iphoneToRect(155, 5, 146, 296));

		info2.setPhotoFrameArray(frames2);

		mFixSquareComposeList.add(info2);

		TPhotoCollageComposeInfo info8 = new TPhotoCollageComposeInfo();

		info8.setRoundRadius(15);
		info8.setResType(EResType.ASSET);
		info8.icon = "fixComposeStyle/twoframe_8.jpg";
		info8.name = "twoframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		// Inset 20 with a 20-unit gutter: two 123 by 266 columns at x 20 and x 163.
		frames8.add(iphoneToRect(20, 20, 123, 266));
		frames8.add(iphoneToRect(163, 20, 123, 266));

		info8.setPhotoFrameArray(frames8);

		mFixSquareComposeList.add(info8);

		TPhotoCollageComposeInfo info4 = new TPhotoCollageComposeInfo();

		info4.setRoundRadius(15);
		info4.setResType(EResType.ASSET);
		info4.icon = "fixComposeStyle/twoframe_4.jpg";
		info4.name = "twoframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		// Two full-width halves split at y 150/155.
		frames4.add(iphoneToRect(5, 5, 296, 145));
		frames4.add(iphoneToRect(5, 155, 296, 146));

		info4.setPhotoFrameArray(frames4);

		mFixSquareComposeList.add(info4);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setRoundRadius(10);
		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/twoframe_11.jpg";
		info11.name = "twoframe_11";

		List<Rect> frames11 = new ArrayList<Rect>();

		// Two 138-square slots side by side over y 85..223, with a 10-unit margin and gutter.
		frames11.add(iphoneToRect(10, 85, 138, 138));
		frames11.add(iphoneToRect(158, 85, 138, 138));

		info11.setPhotoFrameArray(frames11);

		mFixSquareComposeList.add(info11);

		TPhotoCollageComposeInfo info10 = new TPhotoCollageComposeInfo();

		info10.setRoundRadius(10);
		info10.setResType(EResType.ASSET);
		info10.icon = "fixComposeStyle/twoframe_10.jpg";
		info10.name = "twoframe_10";

		List<Rect> frames10 = new ArrayList<Rect>();

		// The same columns as twoframe_11, but 207 high from y 50.
		frames10.add(iphoneToRect(10, 50, 138, 207));
		frames10.add(iphoneToRect(158, 50, 138, 207));

		info10.setPhotoFrameArray(frames10);

		mFixSquareComposeList.add(info10);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setRoundRadius(15);
		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/twoframe_9.jpg";
		info9.name = "twoframe_9";

		List<Rect> frames9 = new ArrayList<Rect>();

		// Two 266 by 123 rows at y 20 and y 163, the twoframe_8 arrangement turned on its side.
		frames9.add(iphoneToRect(20, 20, 266, 123));
		frames9.add(iphoneToRect(20, 163, 266, 123));

		info9.setPhotoFrameArray(frames9);

		mFixSquareComposeList.add(info9);

		TPhotoCollageComposeInfo info6 = new TPhotoCollageComposeInfo();

		info6.setRoundRadius(12);
		info6.setResType(EResType.ASSET);
		info6.icon = "fixComposeStyle/twoframe_6.jpg";
		info6.name = "twoframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		// Unequal halves: a 115-wide left slot and a 176-wide right slot, split at x 120/125.
		frames6.add(iphoneToRect(5, 5, 115, 296));
		frames6.add(iphoneToRect(125, 5, 176, 296));

		info6.setPhotoFrameArray(frames6);

		mFixSquareComposeList.add(info6);

		TPhotoCollageComposeInfo two_info1 = new TPhotoCollageComposeInfo();

		two_info1.setRoundRadius(15);
		two_info1.setResType(EResType.ASSET);
		two_info1.icon = "fixComposeStyle/twoframe_1.jpg";
		two_info1.name = "twoframe_1";

		List<Rect> two1_frames = new ArrayList<Rect>();

		// The same two columns as twoframe_10, but starting at y 10, so the pair ends at 217.
		two1_frames.add(iphoneToRect(10, 10, 138, 207));
		two1_frames.add(iphoneToRect(158, 10, 138, 207));

		two_info1.setPhotoFrameArray(two1_frames);

		mFixSquareComposeList.add(two_info1);

		TPhotoCollageComposeInfo info3 = new TPhotoCollageComposeInfo();

		info3.setRoundRadius(12);
		info3.setResType(EResType.ASSET);
		info3.icon = "fixComposeStyle/twoframe_3.jpg";
		info3.name = "twoframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		// Two 245-wide bars: the top one over x 5..250 and the bottom one over x 56..301.
		frames3.add(iphoneToRect(5, 5, 245, 145));
		frames3.add(iphoneToRect(56, 155, 245, 146));

		info3.setPhotoFrameArray(frames3);

		mFixSquareComposeList.add(info3);

		TPhotoCollageComposeInfo info7 = new TPhotoCollageComposeInfo();

		info7.setRoundRadius(12);
		info7.setResType(EResType.ASSET);
		info7.icon = "fixComposeStyle/twoframe_7.jpg";
		info7.name = "twoframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		// Two 138 by 220 columns offset vertically: the left over y 10..230 and the right over y
		// 76..296.
		frames7.add(iphoneToRect(10, 10, 138, 220));
		frames7.add(iphoneToRect(158, 76, 138, 220));

		info7.setPhotoFrameArray(frames7);

		mFixSquareComposeList.add(info7);

		TPhotoCollageComposeInfo info5 = new TPhotoCollageComposeInfo();

		// Radius 60, far above the 10 to 15 used elsewhere in this method. The two slots below are
		// twoframe_2's halves with a 6-unit gap (150 to 156).
		info5.setRoundRadius(60);
		info5.setResType(EResType.ASSET);
		info5.icon = "fixComposeStyle/twoframe_5.jpg";
		info5.name = "twoframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		frames5.add(iphoneToRect(5, 5, 145, 296));
		frames5.add(iphoneToRect(156, 5, 145, 296));

		info5.setPhotoFrameArray(frames5);

		mFixSquareComposeList.add(info5);

	}

	/**
	 * Appends one-slot layouts. oneframe_1, oneframe_9, oneframe_10 and oneframe_11 never call
	 * setRoundRadius, so they keep whatever radius a new TPhotoCollageComposeInfo starts with.
	 * oneframe_7 is the only layout in this file whose radius is computed rather than written as a
	 * number.
	 */
	void preinstall1() {

		TPhotoCollageComposeInfo info1 = new TPhotoCollageComposeInfo();

		info1.setResType(EResType.ASSET);
		info1.icon = "fixComposeStyle/oneframe_1.jpg";
		info1.name = "oneframe_1";

		List<Rect> frames1 = new ArrayList<Rect>();

		// The one slot here that starts at the origin, spanning 0..306 on both axes.
		frames1.add(iphoneToRect(0, 0, 306, 306));

		info1.setPhotoFrameArray(frames1);

		mFixSquareComposeList.add(info1);

		TPhotoCollageComposeInfo info9 = new TPhotoCollageComposeInfo();

		info9.setResType(EResType.ASSET);
		info9.icon = "fixComposeStyle/oneframe_9.jpg";
		info9.name = "oneframe_9";

		List<Rect> frames9 = new ArrayList<Rect>();

		// A 255-square slot at (10,10), ending at 265 on both axes.
		frames9.add(iphoneToRect(10, 10, 255, 255));

		info9.setPhotoFrameArray(frames9);

		mFixSquareComposeList.add(info9);

		TPhotoCollageComposeInfo info10 = new TPhotoCollageComposeInfo();

		info10.setResType(EResType.ASSET);
		info10.icon = "fixComposeStyle/oneframe_10.jpg";
		info10.name = "oneframe_10";

		List<Rect> frames10 = new ArrayList<Rect>();

		// A 240 by 286 slot from (10,10), ending at x 250 and y 296.
		frames10.add(iphoneToRect(10, 10, 240, 286));

		info10.setPhotoFrameArray(frames10);

		mFixSquareComposeList.add(info10);

		TPhotoCollageComposeInfo info11 = new TPhotoCollageComposeInfo();

		info11.setResType(EResType.ASSET);
		info11.icon = "fixComposeStyle/oneframe_11.jpg";
		info11.name = "oneframe_11";

		List<Rect> frames11 = new ArrayList<Rect>();

		// A 226-square slot at (40,40), ending at 266.
		frames11.add(iphoneToRect(40, 40, 226, 226));

		info11.setPhotoFrameArray(frames11);

		mFixSquareComposeList.add(info11);

		TPhotoCollageComposeInfo info8 = new TPhotoCollageComposeInfo();

		// Radius 70, on the 296-square slot below.
		info8.setRoundRadius(70);
		info8.setResType(EResType.ASSET);
		info8.icon = "fixComposeStyle/oneframe_8.jpg";
		info8.name = "oneframe_8";

		List<Rect> frames8 = new ArrayList<Rect>();

		frames8.add(iphoneToRect(5, 5, 296, 296));

		info8.setPhotoFrameArray(frames8);

		mFixSquareComposeList.add(info8);

		TPhotoCollageComposeInfo info2 = new TPhotoCollageComposeInfo();

		info2.setRoundRadius(12);
		info2.setResType(EResType.ASSET);
		info2.icon = "fixComposeStyle/oneframe_2.jpg";
		info2.name = "oneframe_2";

		List<Rect> frames2 = new ArrayList<Rect>();

		// A tall 225 by 300 slot from (40,3).
		frames2.add(iphoneToRect(40, 3, 225, 300));

		info2.setPhotoFrameArray(frames2);

		mFixSquareComposeList.add(info2);

		TPhotoCollageComposeInfo info3 = new TPhotoCollageComposeInfo();

		info3.setRoundRadius(12);
		info3.setResType(EResType.ASSET);
		info3.icon = "fixComposeStyle/oneframe_3.jpg";
		info3.name = "oneframe_3";

		List<Rect> frames3 = new ArrayList<Rect>();

		// The wide counterpart of oneframe_2: a 300 by 225 slot from (3,40).
		frames3.add(iphoneToRect(3, 40, 300, 225));

		info3.setPhotoFrameArray(frames3);

		mFixSquareComposeList.add(info3);

		TPhotoCollageComposeInfo info4 = new TPhotoCollageComposeInfo();

		info4.setRoundRadius(15);
		info4.setResType(EResType.ASSET);
		info4.icon = "fixComposeStyle/oneframe_4.jpg";
		info4.name = "oneframe_4";

		List<Rect> frames4 = new ArrayList<Rect>();

		// A 276-square slot inset 15 on each side.
		frames4.add(iphoneToRect(15, 15, 276, 276));

		info4.setPhotoFrameArray(frames4);

		mFixSquareComposeList.add(info4);

		TPhotoCollageComposeInfo info5 = new TPhotoCollageComposeInfo();

		info5.setRoundRadius(15);
		info5.setResType(EResType.ASSET);
		info5.icon = "fixComposeStyle/oneframe_5.jpg";
		info5.name = "oneframe_5";

		List<Rect> frames5 = new ArrayList<Rect>();

		// A 146 by 286 slot from (80,10), ending at x 226.
		frames5.add(iphoneToRect(80, 10, 146, 286));

		info5.setPhotoFrameArray(frames5);

		mFixSquareComposeList.add(info5);

		TPhotoCollageComposeInfo info6 = new TPhotoCollageComposeInfo();

		info6.setRoundRadius(15);
		info6.setResType(EResType.ASSET);
		info6.icon = "fixComposeStyle/oneframe_6.jpg";
		info6.name = "oneframe_6";

		List<Rect> frames6 = new ArrayList<Rect>();

		// A 286 by 146 slot from (10,40), ending at y 186.
		frames6.add(iphoneToRect(10, 40, 286, 146));

		info6.setPhotoFrameArray(frames6);

		mFixSquareComposeList.add(info6);

		TPhotoCollageComposeInfo info7 = new TPhotoCollageComposeInfo();

		// The returned instance is not kept; the next line reads the static context field instead.
		InstaVideoApplication.getInstance();
		// Unlike every other radius in this file, this value comes from TCommUtil.dip2px with the
		// application context and 70 as input, so it is known only at run time.
		int rd7 = TCommUtil.dip2px(InstaVideoApplication.context, 70);

		info7.setRoundRadius(rd7);
		info7.setResType(EResType.ASSET);
		info7.icon = "fixComposeStyle/oneframe_7.jpg";
		info7.name = "oneframe_7";

		List<Rect> frames7 = new ArrayList<Rect>();

		// The same slot as oneframe_5; the two entries differ in radius, icon and name.
		frames7.add(iphoneToRect(80, 10, 146, 286));

		info7.setPhotoFrameArray(frames7);

		mFixSquareComposeList.add(info7);

	}

	// Builds a Rect from an origin plus width and height.
	private Rect iphoneToRect(int x, int y, int width, int height) {
		// Converts origin plus size into Rect's left, top, right, bottom form, with right = x +
		// width and bottom = y + height. Example: iphoneToRect(205, 5, 96, 95) gives Rect(205, 5,
		// 301, 100). Each call makes a new Rect, so no two layouts share a rectangle object.
		Rect rect = new Rect(x, y, x + width, y + height);
		return rect;
	}

}
