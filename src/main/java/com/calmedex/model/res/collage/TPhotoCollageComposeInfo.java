package com.calmedex.model.res.collage;

import android.graphics.Point;
import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.TResInfo;

import java.util.List;

/**
 * One collage layout: the frame of each photo slot and the corner radius of the slots; the icon
 * and name it is listed under come from TResInfo.
 */
public class TPhotoCollageComposeInfo extends TResInfo {

	private EResType resType;

	private int roundRadius = 0;

	private List<Rect> photoFrameArray;

	// Slots given as outlines of points instead of rectangles; no built-in layout has them.
	private List<List<Point>> trackPointsArray;

	public TPhotoCollageComposeInfo() {
	}

	public void setResType(EResType resType) {
		this.resType = resType;
	}

	public void setRoundRadius(int roundRadius) {
		this.roundRadius = roundRadius;
	}

	public List<Rect> getPhotoFrameArray() {
		return photoFrameArray;
	}

	public void setPhotoFrameArray(List<Rect> photoFrameArray) {
		this.photoFrameArray = photoFrameArray;
	}

	public List<List<Point>> getTrackPointsArray() {
		return trackPointsArray;
	}
}
