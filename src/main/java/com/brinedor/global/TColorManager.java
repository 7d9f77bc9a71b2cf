/*
 * Builds the fixed palette of selectable colors as ColorItem objects. getColorList makes a fresh
 * list on every call and fills it through colorItemInstance, which creates one item per name and
 * color pair. Each color is a 32-bit ARGB int literal, and the list order is the order shown to
 * whoever consumes it.
 */
package com.brinedor.global;

import com.calmedex.view.compose2.color.ColorItem;

import java.util.ArrayList;
import java.util.List;

public class TColorManager {
	/**
	 * Returns a new list of 64 items per call, so callers may reorder or trim their copy without
	 * affecting later calls. Item names are the 1-based position as a string, so the item at index
	 * i is named String.valueOf(i + 1); keep this in step if entries are inserted or removed.
	 */
	public static List<ColorItem> getColorList() {
		List<ColorItem> colors = new ArrayList<ColorItem>();

		// The blank-line groups of five have no effect on the result; only the sequence of add
		// calls sets the order.
		colors.add(colorItemInstance("1", 0xffffffff, ""));
		colors.add(colorItemInstance("2", 0xffe5e5e7, ""));
		colors.add(colorItemInstance("3", 0xffc1c6ca, ""));
		colors.add(colorItemInstance("4", 0xff9da1a4, ""));
		colors.add(colorItemInstance("5", 0xff000000, ""));

		colors.add(colorItemInstance("6", 0xffd3ccc6, ""));
		colors.add(colorItemInstance("7", 0xffb3adac, ""));
		colors.add(colorItemInstance("8", 0xffa68f87, ""));
		colors.add(colorItemInstance("9", 0xff928179, ""));
		colors.add(colorItemInstance("10", 0xffb38c6f, ""));

		colors.add(colorItemInstance("11", 0xff6f4b3d, ""));
		colors.add(colorItemInstance("12", 0xffe5e6fa, ""));
		colors.add(colorItemInstance("13", 0xffd0c0d7, ""));
		colors.add(colorItemInstance("14", 0xffcca6bf, ""));
		colors.add(colorItemInstance("15", 0xffa69abe, ""));

		colors.add(colorItemInstance("16", 0xffa37bb8, ""));
		colors.add(colorItemInstance("17", 0xffcd77fe, ""));
		colors.add(colorItemInstance("18", 0xffbc54ef, ""));
		colors.add(colorItemInstance("19", 0xff986ef2, ""));
		colors.add(colorItemInstance("20", 0xffebf7f7, ""));

		colors.add(colorItemInstance("21", 0xffc1e4e8, ""));
		colors.add(colorItemInstance("22", 0xffa7eee6, ""));
		colors.add(colorItemInstance("23", 0xffa0d8ef, ""));
		colors.add(colorItemInstance("24", 0xff84a2d4, ""));
		colors.add(colorItemInstance("25", 0xff27caff, ""));

		colors.add(colorItemInstance("26", 0xff1673ff, ""));
		colors.add(colorItemInstance("27", 0xff1d50a3, ""));
		colors.add(colorItemInstance("28", 0xffe0ebaf, ""));
		colors.add(colorItemInstance("29", 0xffc8dc69, ""));
		colors.add(colorItemInstance("30", 0xffabcf53, ""));

		colors.add(colorItemInstance("31", 0xff93ca76, ""));
		colors.add(colorItemInstance("32", 0xff19d2b2, ""));
		colors.add(colorItemInstance("33", 0xff00a597, ""));
		colors.add(colorItemInstance("34", 0xff00a381, ""));
		colors.add(colorItemInstance("35", 0xff006e55, ""));

		colors.add(colorItemInstance("36", 0xfff2f3b1, ""));
		colors.add(colorItemInstance("37", 0xfff9e58c, ""));
		colors.add(colorItemInstance("38", 0xfffcd675, ""));
		colors.add(colorItemInstance("39", 0xfff6b978, ""));
		colors.add(colorItemInstance("40", 0xfff6ac94, ""));

		colors.add(colorItemInstance("41", 0xfffc9314, ""));
		colors.add(colorItemInstance("42", 0xffef7800, ""));
		colors.add(colorItemInstance("43", 0xffed6801, ""));
		colors.add(colorItemInstance("44", 0xffeb5606, ""));
		colors.add(colorItemInstance("45", 0xfff7511a, ""));

		colors.add(colorItemInstance("46", 0xffffeb01, ""));
		colors.add(colorItemInstance("47", 0xffffd900, ""));
		colors.add(colorItemInstance("48", 0xfff7b500, ""));
		colors.add(colorItemInstance("49", 0xffe0aa12, ""));
		colors.add(colorItemInstance("50", 0xfffeeff2, ""));

		colors.add(colorItemInstance("51", 0xfff7d5d3, ""));
		colors.add(colorItemInstance("52", 0xfff8beba, ""));
		colors.add(colorItemInstance("53", 0xfff2a0a2, ""));
		colors.add(colorItemInstance("54", 0xffe597b1, ""));
		colors.add(colorItemInstance("55", 0xffef827d, ""));

		colors.add(colorItemInstance("56", 0xffeb6d71, ""));
		colors.add(colorItemInstance("57", 0xffeb6fa5, ""));
		colors.add(colorItemInstance("58", 0xffe95295, ""));
		colors.add(colorItemInstance("59", 0xfffe4f88, ""));
		colors.add(colorItemInstance("60", 0xffe85464, ""));

		// This last group holds four entries, which brings the total to 64 rather than a multiple
		// of five.
		colors.add(colorItemInstance("61", 0xffe80030, ""));
		colors.add(colorItemInstance("62", 0xffff0000, ""));
		colors.add(colorItemInstance("63", 0xffa52141, ""));
		colors.add(colorItemInstance("64", 0xffb90000, ""));

		// No other reference to this list is kept here, so the caller owns it.
		return colors;
	}

	/**
	 * Allocates a new ColorItem per call and sets only the name and color passed in. Callers
	 * outside this class can use it to build single items that match the palette entries.
	 */
	public static ColorItem colorItemInstance(String name, int color,
			String eName) {
		ColorItem item = new ColorItem();
		item.setName(name);
		item.setColor(color);
		return item;
	}

}
