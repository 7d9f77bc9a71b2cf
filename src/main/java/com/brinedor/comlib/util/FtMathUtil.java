package com.brinedor.comlib.util;

import android.graphics.Rect;

public class FtMathUtil {

	/**
	 * Aspect fit: the largest rect with the aspect ratio of srcRect that fits inside targetRect,
	 * centred in it. An empty srcRect gives an empty rect at the target's centre.
	 */
	public static Rect maxRectForRect(Rect targetRect, Rect srcRect) {
		int tw = targetRect.width();
		int th = targetRect.height();
		int sw = srcRect.width();
		int sh = srcRect.height();
		if (sw <= 0 || sh <= 0) {
			int cx = targetRect.centerX();
			int cy = targetRect.centerY();
			return new Rect(cx, cy, cx, cy);
		}

		int w;
		int h;
		// Compare the aspects as tw/th >= sw/sh without dividing.
		if ((long) tw * sh >= (long) th * sw) {
			// The target is wider: fill its height.
			h = th;
			w = Math.round((float) th * sw / sh);
		} else {
			w = tw;
			h = Math.round((float) tw * sh / sw);
		}
		int left = targetRect.left + (tw - w) / 2;
		int top = targetRect.top + (th - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}
}
