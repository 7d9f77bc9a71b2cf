/*
 * Keeps one shared registry of sticker and text widgets in two lists and fans each seek or
 * playback time out to every widget in list order, stickers first. getInstance creates the
 * instance lazily on its first call.
 */
package com.brinedor.instavideo.widget;

import java.util.ArrayList;
import java.util.List;

public class WidgetManager {
	
	private static final String TAG = "WidgetManager";
	private static WidgetManager instance;
	public List<CustomWidget> mStickerList = new ArrayList<CustomWidget>();
	public List<CustomWidget> mFontList = new ArrayList<CustomWidget>();
	
	public static WidgetManager getInstance()
	{
		if(instance == null)
		{
			instance = new WidgetManager();
		}
		
		return instance;
	}
	
	public void clearList() {
		mStickerList.clear();
		mFontList.clear();
	}
	
	public void addSticker(CustomWidget widget) {
		mStickerList.add(widget);
	}
	
	public void addFont(CustomWidget widget) {
		mFontList.add(widget);
	}
	/**
	 * 贴纸，字体定位
	 * @param currentPosition	定位时间点	
	 * @param flag	定位类型
	 */
	public void seekTo(long currentPosition, int flag) {
		// The same flag goes to both kinds, so its clamping meaning applies to stickers and labels
		// alike.
		for (int i = 0; i < mStickerList.size(); i++) {
			mStickerList.get(i).stickerSeekTo(currentPosition, flag);
		}
		for (int i = 0; i < mFontList.size(); i++) {
			mFontList.get(i).fontSeekTo(currentPosition,flag);
		}
	}
	/**
	 * 贴纸，字体播放
	 * @param currentTime
	 */
	public void playWidgets(long currentTime) {
		for (int i = 0; i < mStickerList.size(); i++) {
			mStickerList.get(i).playSticker(currentTime);
		}
		for (int i = 0; i < mFontList.size(); i++) {
			// Labels have no animation, so playback only re-runs the window test with type 0,
			// where no selection clamp applies.
			mFontList.get(i).fontSeekTo(currentTime,0);
		}
	}
	
	public void removeSticker(CustomWidget widget) {
		for (int i = 0; i < mStickerList.size(); i++) {
			// Matches by widgetId rather than by reference.
			if(mStickerList.get(i).widgetId ==  widget.widgetId) {
				mStickerList.remove(i);
			}
		}
	}
	
	public void removeFont(CustomWidget widget) {
		for (int i = 0; i < mFontList.size(); i++) {
			if(mFontList.get(i).widgetId ==  widget.widgetId) {
				mFontList.remove(i);
			}
		}
	}
	
	public int getFontCount(){
		int count = 0;
		if (mFontList != null && mFontList.size()>0) {
			count = mFontList.size();
		}
		return count;
	}
	
	/**
	 * Returns true when either list is non-empty, not only when both are.
	 */
	public boolean hasFontAndSticker(){
		boolean isHas = false;
		boolean isFont = false;
		boolean isSticker = false;
		if (mFontList != null && mFontList.size()>0) {
			isFont = true;
		}
		if (mStickerList != null && mStickerList.size()>0) {
			isSticker = true;
		}
		if (isFont || isSticker) {
			isHas = true;
		}
		return isHas;
	}
}
