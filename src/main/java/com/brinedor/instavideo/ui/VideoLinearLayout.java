package com.brinedor.instavideo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of video thumbnails. Each thumbnail added takes an equal share of the strip's
 * width (a tenth by default), so the strip fills from left to right as frames arrive.
 */
public class VideoLinearLayout extends LinearLayout {

	private static final int DEFAULT_ITEM_COUNT = 10;

	private int mScreenWidth;

	public VideoLinearLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public VideoLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setScreenWidth(int screenWidth) {
		mScreenWidth = screenWidth;
	}

	/**
	 * The strip's width, known before layout: the width its layout params give, or else the
	 * screen width less the strip's side margins.
	 */
	public int getThisWidth() {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null && params.width > 0) {
			return params.width;
		}
		int width = mScreenWidth > 0 ? mScreenWidth : getResources().getDisplayMetrics().widthPixels;
		if (params instanceof MarginLayoutParams) {
			width -= ((MarginLayoutParams) params).leftMargin + ((MarginLayoutParams) params).rightMargin;
		}
		return width;
	}

	public void setChildItem(Bitmap bitmap) {
		setChildItem(bitmap, DEFAULT_ITEM_COUNT);
	}

	/**
	 * Appends a thumbnail one itemCount-th of the strip wide.
	 */
	public void setChildItem(Bitmap bitmap, int itemCount) {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getThisWidth() / itemCount,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(imageView, params);
	}

	/**
	 * Removes the thumbnails and frees their bitmaps.
	 */
	public void releaseBitmap() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ImageView) {
				ImageView imageView = (ImageView) getChildAt(i);
				Bitmap bitmap = imageView.getDrawable() instanceof BitmapDrawable
						? ((BitmapDrawable) imageView.getDrawable()).getBitmap() : null;
				imageView.setImageDrawable(null);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		removeAllViews();
	}
}
