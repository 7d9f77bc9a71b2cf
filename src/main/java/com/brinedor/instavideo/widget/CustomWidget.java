/*
 * Represents one sticker or text overlay on a video timeline, holding its Android views, its frame
 * schedule and an id that keys its start and end times in StickerFontInfoManager. The constructor
 * takes the id from a counter in shared preferences. parse must run before a sticker is seeked or
 * played, since both read action. stickerSeekTo and fontSeekTo show or hide views for one
 * position, while playSticker starts a java.util.Timer whose task advances mSeekStartTime and
 * swaps the decoded frame. imageName, mSeekStartTime and mTimerTask are shared between the
 * caller's thread and the timer thread, and each tick locks this instance.
 */
package com.brinedor.instavideo.widget;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.brinedor.fotoproedit.activity.font.FontSldeLineView;
import com.brinedor.fotoproedit.activity.font.FontTextLabelView;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.model.FontParamsSaved;
import com.brinedor.instavideo.sticker.StickerFontInfo;
import com.brinedor.instavideo.sticker.StickerFontInfoManager;
import com.brinedor.instavideo.sticker.model.StickersModel;
import com.brinedor.sketch.view.TTieZhiHandleView;
import com.brinedor.sketch.view.TTieZhiInfoView;
import com.brinedor.perferences.SharedPreferencesUtil;
import com.calmedex.utility.io.FileUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CustomWidget {
	private static final String TAG = "CustomWidget";
	/**
	 * Converted to a string, this is the key used to look up the widget's time window in
	 * StickerFontInfoManager.
	 */
	public  int widgetId = 0;
	public  FontParamsSaved fontParamsSaved;
	public  String recordParams;
	public  WidgetType widgetType;
	public String saveFontPath = null;
	public boolean isCommit = false;
	public boolean isDelete = false;
	/**
	 * Name of the frame file last decoded into the sticker view; a frame is loaded only when the
	 * scheduled name differs from it.
	 */
	public String imageName = "";
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	public WidgetAction action;
	/**
	 * Position in ms inside the sticker's animation; playSticker sets it and each timer tick adds
	 * the tick period.
	 */
	private long mSeekStartTime;
	private long mSeekEndTime;
	boolean isPlaying = false;
	public boolean isSelected = false;

	public static enum WidgetType{
		Font,Sticker
	}
	//字体相关
	public  FontTextLabelView mFontInfoView;
	public  FontSldeLineView mLineView;
	public  ImageView mBtnDelete;
	public  ImageView mBtnRotate;
	public  ImageView mBtnFlip;
	
	//贴纸相关
	public  TTieZhiInfoView mStickerInfoView;
	public  TTieZhiHandleView mView;
	public  StickersModel mStickerInfo;

	public CustomWidget(WidgetType type)
	{
		setWidgetId();
		widgetType = type;
	}

	
	/**
	 * 解析贴纸动作
	 * @param info
	 */
	public void parse(StickersModel info)
	{
		mStickerInfo = info;
		// A fresh action replaces any earlier one. A read failure is only printed, and parsing
		// still runs on whatever text was loaded; an empty schedule then keeps the default image.
		action = new WidgetAction();
		String jsonString = "";
		if (info.isNative) {
			String jsonPath = "Templates/Stickers/" + info.templateId+"/" + "frame.json";
			try {
				jsonString = FileUtility.getFromAssets(jsonPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			String jsonPath = Constants.TEMP_RES_DIR + "Templates/Stickers/" + info.templateId +"/"+ "frame.json";
			try {
				jsonString = FileUtility.loadText(jsonPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		action.parse(jsonString);
	}
	
	/**
	 * 贴纸和字体的id
	 */
	public void setWidgetId () {
		// Reads the stored counter (1 if absent) and writes back one more, so successive widgets
		// get 1, 2, 3 and the sequence carries on across instances.
		widgetId = SharedPreferencesUtil.getInt(InstaVideoApplication.context, "widgetId", 1);
		int id = widgetId + 1;
		SharedPreferencesUtil.saveInt(InstaVideoApplication.context, "widgetId", id);
	}
	/**
	 * 贴纸定位
	 * @param currentPosition	定位时间点
	 * @param flag	定位类型
	 */
	public void stickerSeekTo(long currentPosition, int flag) {
		StickerFontInfo info = StickerFontInfoManager.instance().getKeyWithInfo(widgetId+"");
		// Seeking stops playback first, under the same lock the timer task takes, so a tick cannot
		// swap the frame after the seek has chosen one.
		synchronized (this) {
			if (isPlaying) {
				stopTimer();
			}
		}
		if (info != null) {
			// Elapsed and remaining time in the widget's window; with start 2000, end 5000 and
			// position 3000 they are 1000 and 2000, so the sticker is visible and shows the frame
			// 1000 ms into its animation.
			long TEndTimel = currentPosition - info.getStartTime();
			long TEndTimer = info.getEndTime() - currentPosition;
			// For a selected widget, flag 1 forces elapsed to 0 and flag 2 forces remaining to 0,
			// so that bound passes the visibility check; flag 1 also picks the frame at time 0.
			if (flag == 1 && mStickerInfoView.getSelected()) {
				TEndTimel = 0;
			}else if (flag == 2 && mStickerInfoView.getSelected()) {
				TEndTimer = 0;
			}
			if(TEndTimel >= 0 && TEndTimer >= 0){
				mStickerInfoView.setVisibility(View.VISIBLE);
				if (mStickerInfoView.getSelected()) {
					mView.setVisibility(View.VISIBLE);
				}
				// With no schedule imageName itself is returned, so the comparison below finds no
				// change and the current bitmap stays.
				String fileNameString = action.mTimeList.isEmpty() ? imageName : action.getPictureName(TEndTimel);
				InputStream inputStream = null;
				if (fileNameString.compareTo(imageName) != 0) {
					AssetManager manager = Cocos2dxHelper.getAssetManager();
					// Native stickers are read from the app's assets, others from the TEMP_RES_DIR
					// copy; a failed open leaves the stream null and is only printed.
					if (mStickerInfo.isNative) {
						try {
							String pathString = "Templates/Stickers/" + fileNameString;
							inputStream = manager.open(pathString);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}else {
						try {
							inputStream = FileUtility.loadInputStream(Constants.TEMP_RES_DIR + "Templates/Stickers/" + fileNameString);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					mStickerInfoView.mBitmap = BitmapFactory.decodeStream(inputStream);
					FileUtility.closeQuietly(inputStream);
					imageName = fileNameString;
					// invalidate is called directly here, on the caller's thread, while the timer
					// tick has to use postInvalidate.
					mStickerInfoView.invalidate();
				}
			}else {
				mStickerInfoView.setVisibility(View.GONE);
				if (mStickerInfoView.getSelected()) {
					mView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 字体定位
	 * @param currentPosition	定位时间点
	 * @param type	定位类型
	 */
	public void fontSeekTo(long currentPosition , int type)
	{
		// Same window test as stickerSeekTo, but a label has no frames: it only toggles visibility
		// and, when isSelected, the edit buttons and outline through setLabelSideState. Type 0, as
		// playWidgets passes, disables both clamps.
		StickerFontInfo info = StickerFontInfoManager.instance().getKeyWithInfo(widgetId+"");
		if (info != null) {
			long TEndTimel = currentPosition - info.getStartTime();
			long TEndTimer = info.getEndTime() - currentPosition;
			if (type == 1 && isSelected) {
				TEndTimel = 0;
			}else if (type == 2 && isSelected) {
				TEndTimer = 0;
			}
			if (TEndTimel>=0 && TEndTimer>=0) {
				Log.v(TAG, "+++++");
				mFontInfoView.setVisibility(View.VISIBLE);
				if (isSelected) {
					setLabelSideState(true,this);
				}
			}else {
				mFontInfoView.setVisibility(View.GONE);
				if (isSelected) {
					Log.v(TAG, "-----");
					setLabelSideState(false,this);
				}
			}
		}
	}
	public void playSticker(long currentPosition)
	{
		
		StickerFontInfo info = StickerFontInfoManager.instance().getKeyWithInfo(widgetId+"");
		if (info != null) {
			long TEndTimel = currentPosition - info.getStartTime();
			long TEndTimer = info.getEndTime() - currentPosition;
			if(TEndTimel >= 0 && TEndTimer >= 0){
				mStickerInfoView.setVisibility(View.VISIBLE);
				if (mStickerInfoView.getSelected()) {
					mView.setVisibility(View.VISIBLE);
				}
				// The timer starts only once per visible span, and mSeekStartTime begins at the
				// elapsed time so the animation starts at the matching frame; leaving the window
				// stops it, so re-entry restarts from the new offset.
				if (!isPlaying) {
					mSeekStartTime = TEndTimel;
					// A rate of 10 gives a 100 ms period, each tick advancing mSeekStartTime by
					// 100.
					startTimer(10);
				}
			}else {
				if (isPlaying) {
					stopTimer();
				}
				mStickerInfoView.setVisibility(View.GONE);
				if (mStickerInfoView.getSelected()) {
					mView.setVisibility(View.GONE);
				}
			}
		}
	
	}

	public void startTimer(final int framerate) {
			// Both objects are created only when null, so calling this while a task exists
			// schedules nothing new; stopTimer nulls them to allow a restart, as a cancelled Timer
			// cannot schedule again.
			if (mTimer == null) {
				mTimer = new Timer();
			}
			if (mTimerTask == null) {
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						synchronized (CustomWidget.this) {
						// A tick already queued when stopTimer ran sees a different or null
						// mTimerTask and returns without touching the frame.
						if (mTimerTask != this) {
							return;
						}
						
							String fileNameString = action.mTimeList.isEmpty() ? imageName : action.getPictureName(mSeekStartTime);
							InputStream inputStream = null;
							if (fileNameString.compareTo(imageName) != 0) {
								AssetManager manager = Cocos2dxHelper.getAssetManager();
								if (mStickerInfo.isNative) {
									try {
										String pathString = "Templates/Stickers/" + fileNameString;
										inputStream = manager.open(pathString);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}else {
									try {
										inputStream = FileUtility.loadInputStream(Constants.TEMP_RES_DIR + "Templates/Stickers/" + fileNameString);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								mStickerInfoView.mBitmap = BitmapFactory.decodeStream(inputStream);
								FileUtility.closeQuietly(inputStream);
								imageName = fileNameString;
								// The task runs on the Timer's own thread, so the redraw is posted
								// rather than done with invalidate.
								mStickerInfoView.postInvalidate();
							}
						mSeekStartTime += (1000/framerate);
						}
					}
				};
				if (mTimer != null && mTimerTask != null) {
					// The period is 1000/framerate in whole ms; a framerate of 0 throws
					// ArithmeticException here, and isPlaying is set only after scheduling
					// succeeds.
					mTimer.schedule(mTimerTask, 0, 1000/framerate);
					isPlaying = true;
				}
			  }
	}
	/**
	 * isPlaying is cleared first; cancelling and nulling both objects makes the next startTimer
	 * build a fresh Timer and task.
	 */
	public void stopTimer() {
		isPlaying = false;
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		
	}
	/**
	 * Rotate and delete follow isshow; flip is shown only when cur is null or its label has a
	 * background, and hiding turns all three off before the outline is updated.
	 */
	public void setLabelSideState(boolean isshow,CustomWidget cur)
	{
	
			if(isshow)
			{
				mBtnRotate.setVisibility(View.VISIBLE);
				if(cur!=null && !cur.mFontInfoView.hasBg())
					mBtnFlip.setVisibility(View.INVISIBLE);
				else
					mBtnFlip.setVisibility(View.VISIBLE);
				mBtnDelete.setVisibility(View.VISIBLE);
			}else
			{
				mBtnRotate.setVisibility(View.INVISIBLE);
				mBtnFlip.setVisibility(View.INVISIBLE);
				mBtnDelete.setVisibility(View.INVISIBLE);
			}
			
			setLinePtArrays(cur,isshow);
	
	}
	/**
	 * Does nothing when cur is null; otherwise shows or hides the line view and hands it the
	 * label's four points in the order LTpt, RTpt, RBpt, LBpt.
	 */
	private void setLinePtArrays(CustomWidget cur,boolean isshow)
	{
		if(cur!=null)
		{
			if(isshow)
			{
				mLineView.setVisibility(View.VISIBLE);
			}else
			{
				mLineView.setVisibility(View.INVISIBLE);
			}
			
			Point lbpt = cur.mFontInfoView.getLBpt();
			Point ltpt = cur.mFontInfoView.getLTpt();
			Point rbpt = cur.mFontInfoView.getRBpt();
			Point rtpt = cur.mFontInfoView.getRTpt();
			
			ArrayList<Point> ptarray = new ArrayList<Point>();
			ptarray.add(ltpt);
			ptarray.add(rtpt);
			ptarray.add(rbpt);
			ptarray.add(lbpt);
			
			mLineView.setPtArray(ptarray);
		}
	}
	/**
	 * Only the sticker view's selection changes here; the isSelected field that fontSeekTo reads
	 * is not touched.
	 */
	public void setSelected(boolean select) {
		mStickerInfoView.setSelected(select);
	}
}
