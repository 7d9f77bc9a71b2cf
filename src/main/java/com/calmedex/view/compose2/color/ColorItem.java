package com.calmedex.view.compose2.color;

/**
 * A named colour (packed ARGB) of a colour list.
 */
public class ColorItem {

	private String name;
	private int color;

	public ColorItem() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
