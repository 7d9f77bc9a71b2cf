/*
 * Builds a video timeline strip with frame thumbnails, a playhead line with a draggable handle,
 * and a pair of left and right sliders that mark the time range of the selected sticker area.
 * Every position is a left margin in pixels inside a RelativeLayout, and it becomes a time through
 * secondPxRate (milliseconds per pixel). That rate is set only after setVideoPath and then
 * setRecordVideoData or setCropVideoData have read the video. Drags on the helper touch areas
 * reach the sliders and the line, and come back through moveListener. That listener moves the
 * views, refreshes the labels and the tagged overlay of the area, stores the range in
 * StickerFontInfoManager under curAreaKey, and reports the seek position to the NotifyPlayerUpdate
 * listener.
 */
package com.brinedor.instavideo.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.brinedor.instavideo.activity.videoCrop.HandlerUtil;
import com.brinedor.instavideo.ui.VideoLinearLayout;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.videoeditor.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class VideoScaleImgLayout extends FrameLayout {
	private static final long MAX_TIME = 10 * 1000;
	private static final float MIN_TIME = 1 * 1000;
	
	private final String TAG = "StickersSlider";
	private FrameLayout mLeftTouch, mRightTouch, mVideorangebtnSel, videorangeTouch, mLeftTouch2, mRightTouch2, videorangeTouch2;
	private StickerSlider mLeftSlider, mRightSlider;
	private MoveLine mMoveLine;
	private ImageView mVideorangebtnImg;
	private RelativeLayout mContainer;
	private LinearLayout mTimeLayout;
	private TextView mAddTimeText, mVideoTimeText, mStartTimeText, mEndTimeText;
	private VideoLinearLayout videoScaleImgLayout;
	
	/**
	 * mDefaultWidth is the slider width declared in the layout. The usable track runs from
	 * mDefaultWidth to mDefaultWidth + mSelfLayoutWidth, so a line margin of mDefaultWidth means
	 * time 0.
	 */
	private int mLineImgWidth, mDefaultWidth, mSelfLayoutWidth, videorangebtnImgDefault = 10;
	/**
	 * Number of pixels that stand for one second of video. It sets the initial length of a new
	 * area in addSliderView.
	 */
	private int defaultLength;
	/**
	 * Milliseconds per pixel. It stays 0 until setBaseData runs, so until then every margin
	 * converts to 0 ms.
	 */
	private float secondPxRate;
	/**
	 * Key of the sticker area whose sliders and overlay are shown. Null when no area is selected.
	 */
	private String curAreaKey;
	
	private Context mContext;
	private int screenWidth;
	
	private boolean isFinish, isPlaying;
	private String mVideoPath;
	private long videoTime;
	private int videoHeight, videoWidth, videoRotation;
	
	private NotifyPlayerUpdate mListener;
	private NotifyActivityFinish mExitListener;
	private KeyBoardListener KeyBoardListener;
	             
	public interface NotifyPlayerUpdate {
		public void notifyPlayerPause();
		public void notifyPlayerResume();
		public void notifyVideoPause(int seekTo);
		/**
		 * state is the code from onTouchType: 1 left slider, 2 right slider, 0 line, -1 none.
		 */
		public void notifyUpdateSeekTo(long seekTo, int state);
	}
	
	public interface NotifyActivityFinish {
		public void exitActivity();
	}
	
	public interface KeyBoardListener {
		public void hideKeyBoard();
	}
	
	public interface MoveListener {
		public int getLeftMargin(int id);
		public void moveUpdate(int id, int value);
		public void onStartTouch(int id);
		public void playUpdate(int value, boolean isPlayEnd);
		public void resetView(int width);
		public void upUpdate(int id);
	}
	
	public enum UserAction {
		ADD_VIEW, HIGHLIGHT_VIEW, DELETE_VIEW
	}
	
	public void setListener(NotifyPlayerUpdate listener) {
		mListener = listener;
		mMoveLine.setPlayerListener(listener);
	}
	
	public void setKeyBoardListener(KeyBoardListener listener) {
		KeyBoardListener = listener;
	}
	
	public void setExitListener(NotifyActivityFinish listener) {
		mExitListener = listener;
	}
	
	public void setChildItem(Bitmap bitmap) {
		videoScaleImgLayout.setChildItem(bitmap, 15);
	}
	
	public enum SliderState {NOTHING, LEFTSELECT, RIGHTSELECT, MOVELINE}
	/**
	 * Which control the user last grabbed. moveSubtle and cursorFollow read it to choose what to
	 * move.
	 */
	private SliderState state = SliderState.NOTHING;
	private float mWidgetDownX, mWidgetMoveX;
	private String mMoveTime, mDownTime;
	/**
	 * Pixels per millisecond for fine drags on the external widget. A swipe across the full screen
	 * width equals 2000 ms.
	 */
	private float screeWithTimeRate;
	
	/**
	 * Holds the sub-pixel remainder of fine moves until it reaches at least one whole pixel.
	 */
	private float moveDis;
	
	/**
	 * Puts the playhead at the start of the selected area, which is the right edge of the left
	 * slider, or at the track start when no area info exists.
	 */
	public void setCursorPos() {
		int lineLM = mDefaultWidth;
		StickerFontInfo info = StickerFontInfoManager.instance().getKeyWithInfo(curAreaKey);
		if (info != null) {
			int leftViewLM = info.getLeftMargin();
			lineLM = leftViewLM + mDefaultWidth;
		}
		setViewParams(mMoveLine, lineLM);
		setVideoRangParams(lineLM);
	}
	
	public void setFirstPos() {
		setViewParams(mMoveLine, 0 + mDefaultWidth);
		setVideoRangParams(0 + mDefaultWidth);
	}
	
	private void setViewParams(View view, int value) {
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lineParams.leftMargin = value;
        view.setLayoutParams(lineParams);
	}
	
	private void setVideoRangParams(int leftMargin) {
		RelativeLayout.LayoutParams videorangParams = (RelativeLayout.LayoutParams) mVideorangebtnSel.getLayoutParams();
		// Centres the handle image over the line. Example: line margin 200, handle width 10
		// (centre 5), line width 4 gives 200 - 5 + 2 = 197.
		videorangParams.leftMargin = leftMargin - completeImageCenterPoint().x + mLineImgWidth/2;
		mVideorangebtnSel.setLayoutParams(videorangParams);
	}
	
	/**
	 * Example: video 9600 ms on a 960 px track gives secondPxRate 10 ms/px and defaultLength
	 * round(1000 / 10) = 100 px. setTotalLength is called on the StickerSlider class, so the value
	 * applies to both sliders.
	 */
	private void setBaseData(long videoTime) {
		secondPxRate = videoTime / (float) mSelfLayoutWidth;
		defaultLength = Math.round( (1 * 1000 / secondPxRate) );
		StickerSlider.setTotalLength(screenWidth);
		mMoveLine.setTotalLength(screenWidth - mDefaultWidth);
		mMoveLine.setDefaultLeftMargin(mDefaultWidth);
	}
	
	public VideoScaleImgLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public VideoScaleImgLayout(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	private int getMiddleAreaRM() {
		int rightMargin = screenWidth - getLeftMargin(R.id.right_slider);
		return rightMargin;
	}
	
	/**
	 * Duration of the selected range as "SS:d". Example at rate 10 with mDefaultWidth 60: left
	 * slider at 140 puts the start line at 200, which is 1400 ms; right slider at 400 is 3400 ms;
	 * the difference of 2.0 s gives "02:0".
	 */
	public String getMiddleAreaTime() {
		int leftViewLM = getLeftMargin(R.id.left_slider);
		int rightViewLM = getLeftMargin(R.id.right_slider);
		int moveLineLM = getLinePos(leftViewLM);
		int startTime = (int) ( (moveLineLM - mDefaultWidth) * secondPxRate);
		int endTime = (int) ( (rightViewLM - mDefaultWidth) * secondPxRate);
		float middleTime = (endTime - startTime)/1000f;
		String result = completeMiddleTime(middleTime);
		return result;
	}
	
	public long getVideoTime() {
		return videoTime;
	}
	
	public int getVideoWidth() {
		return videoWidth;
	}
	
	public int getVideoHeight() {
		return videoHeight;
	}
	
	public int getVideoRotation() {
		return videoRotation;
	}
	
	/**
	 * Playhead time in seconds, returned as a string for parseFloat(String, ...).
	 */
	private String getCurPosTime() {
		float value = (getLeftMargin(R.id.move_line) - mDefaultWidth) * secondPxRate / 1000;
		return value + "";
	}
	
	/**
	 * Start time in seconds, read from the right edge of the left slider. It must be called after
	 * the slider's margin is set.
	 */
	private float getStartTime() {
		float value = (getLinePos(getLeftMargin(R.id.left_slider)) - mDefaultWidth) * secondPxRate / 1000;
		return value;
	}
	
	/**
	 * End time in seconds, read from the left edge of the right slider.
	 */
	private float getEndTime() {
		float value = (getLeftMargin(R.id.right_slider) - mDefaultWidth) * secondPxRate / 1000;
		return value;
	}
	
	/**
	 * Only the line and the two sliders are recognised. Any other id returns 0, but findViewById
	 * must still find a view that has RelativeLayout params.
	 */
	private int getLeftMargin(int id) {
		int leftMargin = 0;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(id).getLayoutParams();
		switch (id) {
		case R.id.move_line:
			leftMargin = params.leftMargin;
			break;
		case R.id.left_slider:
			leftMargin = params.leftMargin;
			break;
		case R.id.right_slider:
			leftMargin = params.leftMargin;
			break;
		default:
			break;
		}
		return leftMargin;
	}
	
	/**
	 * Converts a playback position in ms into a line margin. Example: 2500 ms at 10 ms/px with
	 * mDefaultWidth 60 gives 250 + 60 = 310.
	 */
	public void process(int sampleTime) {
		int lineLM = (int) (sampleTime / secondPxRate) + mDefaultWidth;
		setViewParams(mMoveLine, lineLM);
		setVideoRangParams(lineLM);
	}
	
	/**
	 * The widths come from the layout params as declared, before any measuring. This must run
	 * before initImageLayout, which uses mDefaultWidth and mSelfLayoutWidth.
	 */
	private void initData() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLeftSlider.getLayoutParams();
		mDefaultWidth = params.width;
		FrameLayout.LayoutParams videoPranfarams = (FrameLayout.LayoutParams) mVideorangebtnImg.getLayoutParams();
		videorangebtnImgDefault = videoPranfarams.width;
		RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) mMoveLine.getLayoutParams();
		mLineImgWidth = lineParams.width;
		screenWidth = TCommUtil.screenWidth(mContext);
		mSelfLayoutWidth = screenWidth - mDefaultWidth*2;
		screeWithTimeRate = screenWidth/(2*1000f);
	}
	
	/**
	 * Reads duration, size and rotation from mVideoPath, so setVideoPath must be called first.
	 * When the file is missing or reading fails, the earlier values are kept and setBaseData still
	 * runs with them.
	 */
	public void setRecordVideoData() {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(mVideoPath);
        if (file.exists()) {
            try {
        		retriever.setDataSource(mVideoPath);
        		String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        		videoTime = Long.parseLong(time);
        		String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        		videoHeight = Integer.parseInt(height);
        		String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        		videoWidth = Integer.parseInt(width);
        		String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        		videoRotation = Integer.parseInt(rotation);
			} catch (Exception e) {
				e.printStackTrace();
				Crashlytics.log(Log.ERROR, "mVideoPath", "mVideoPath == " + mVideoPath);
				Crashlytics.log(Log.ERROR, "videoTime", "videoTime == " + videoTime);
			}
        }
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        setBaseData(videoTime);
	}
	
	/**
	 * Reads only duration and rotation. If setDataSource rejects the file, isFinish is set and,
	 * when an exit listener exists, a toast is shown and the activity exits instead of setting up
	 * the time scale.
	 */
	public void setCropVideoData() {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(mVideoPath);
        if (file.exists()) {
            try {
        		retriever.setDataSource(mVideoPath);
        		String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        		videoTime = Long.parseLong(time);
        		String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        		videoRotation = Integer.parseInt(rotation);
        	} catch(IllegalArgumentException ex) {   
            	// The file can't be read as a video; the screen is closed below.
            	isFinish = true;
            	ex.printStackTrace();
            } catch(NullPointerException npe) { 
		       	npe.printStackTrace();
		    } catch (Exception e) {
        		e.printStackTrace();
        	} finally {
	            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
	        }
        } else {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        // When there is no exit listener, setBaseData is skipped even if isFinish is true, so the
        // time scale stays unset.
        if (isFinish && mExitListener != null) {
        	Toast.makeText(mContext, R.string.error_crop_image, Toast.LENGTH_SHORT).show();
        	mExitListener.exitActivity();
        } else {
        	setBaseData(videoTime);
        }
	}
	
	private void initView() {
		// Inflates the timeline into this view. The lookups below depend on the ids of that
		// layout.
		LayoutInflater.from(mContext).inflate(R.layout.view_stickers_move_area, this, true);
		videoScaleImgLayout = (VideoLinearLayout) findViewById(R.id.video_scale_img_layout);
		mTimeLayout = (LinearLayout) findViewById(R.id.time_layout);
		mContainer = (RelativeLayout) findViewById(R.id.container);
		mLeftTouch = (FrameLayout) findViewById(R.id.left_touch);
		mLeftTouch2 = (FrameLayout) findViewById(R.id.left_touch2);
		mRightTouch = (FrameLayout) findViewById(R.id.right_touch);
		mRightTouch2 = (FrameLayout) findViewById(R.id.right_touch2);
		mVideorangebtnSel = (FrameLayout) findViewById(R.id.videorangebtn_sel);
		videorangeTouch = (FrameLayout) findViewById(R.id.videorange_touch);
		videorangeTouch2 = (FrameLayout) findViewById(R.id.videorange_touch2);
		mLeftSlider = (StickerSlider) findViewById(R.id.left_slider);
		mRightSlider = (StickerSlider) findViewById(R.id.right_slider);
		mVideorangebtnImg = (ImageView) findViewById(R.id.videorangebtn_img);
		mAddTimeText = (TextView) findViewById(R.id.add_time);
		mVideoTimeText = (TextView) findViewById(R.id.video_time);
		mStartTimeText = (TextView) findViewById(R.id.start_time_tv);
		mEndTimeText = (TextView) findViewById(R.id.end_time_tv);
		mMoveLine = (MoveLine) findViewById(R.id.move_line);
		// Consuming touches here keeps the line's own onTouchEvent from running on direct touches.
		// The line is moved only through the helper areas, which call onTouchEvent themselves.
		mMoveLine.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		mLeftTouch.setOnTouchListener(mOnTouchListener);
		mLeftTouch2.setOnTouchListener(mOnTouchListener);
		mRightTouch.setOnTouchListener(mOnTouchListener);
		mRightTouch2.setOnTouchListener(mOnTouchListener);
		mVideorangebtnSel.setOnTouchListener(mOnTouchListener);
		videorangeTouch.setOnTouchListener(mOnTouchListener);
		videorangeTouch2.setOnTouchListener(mOnTouchListener);
		mLeftSlider.setListener(moveListener);
		mRightSlider.setListener(moveListener);
		mMoveLine.setListener(moveListener);

		// Slider controls stay hidden until an area is added or highlighted.
		mLeftTouch.setVisibility(GONE);
		mLeftTouch2.setVisibility(GONE);
		mRightTouch.setVisibility(GONE);
		mRightTouch2.setVisibility(GONE);
		mLeftSlider.setVisibility(GONE);
		mRightSlider.setVisibility(GONE);
		mTimeLayout.setVisibility(GONE);
		initData();
		initImageLayout();
	}
	
	/**
	 * Fits the thumbnail strip between the two slider widths and places the line and handle at
	 * time 0.
	 */
	private void initImageLayout() {
		RelativeLayout.LayoutParams pLayoutParams = (RelativeLayout.LayoutParams) videoScaleImgLayout.getLayoutParams();
		pLayoutParams.leftMargin = mDefaultWidth;
		pLayoutParams.width = mSelfLayoutWidth;
		videoScaleImgLayout.setLayoutParams(pLayoutParams);
		setVideoRangParams(mDefaultWidth);
		setViewParams(mMoveLine, mDefaultWidth);
	}
	
	/**
	 * Frame spacing uses the videoTime field, not the duration of path, so a set*VideoData call
	 * must come first. On success the background thread takes over the retriever and releases it;
	 * here it is released only on failure.
	 */
	public void showView(final String path, final StickersHandler stickersHandler) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			final float second_Z = videoTime/1000f/10;
			getBitmapsFromVideo(retriever, videoTime, second_Z, stickersHandler);
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.log(Log.ERROR, "path", "path == " + path);
			try { retriever.release(); } catch (IOException ex) { ex.printStackTrace(); }
		}
	}
	
	private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
	/**
	 * Samples frames every tenth of the duration, starting one step in. Example: 20000 ms gives a
	 * step of 2.0 s and frames at 2, 4, ..., 18 s, which is 9 frames. The frames are then handed
	 * one by one to the handler as message code 1, 50 ms apart.
	 */
	private void getBitmapsFromVideo(final MediaMetadataRetriever retriever, final long videoDuration, final float second_Z,final StickersHandler stickersHandler) {
		new Thread(new  Runnable() {
		    @Override
		    public void run() {
		        // This value is the duration in seconds. getFrameAtTime is given microseconds, so
		        // i is multiplied by 1000 * 1000.
		        float microSecond = videoDuration / 1000f;
				for (float i = second_Z; i < microSecond; i+=(second_Z)) {
					Bitmap bitmap = retriever.getFrameAtTime((long) (i*1000*1000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
					bitmapList.add(bitmap);
				}
				try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
				if (bitmapList != null && bitmapList.size() > 0) {
					for (int i = 0; i < bitmapList.size(); i++) {
						try {
							Thread.sleep(50);
							stickersHandler.sendMessageDelayed(HandlerUtil.createMessage(1,bitmapList.get(i)), 0);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					bitmapList.clear();
				}
		    }
		}).start();
	}
	
	/**
	 * value is the new margin of the view with that id. For the left slider the line goes to the
	 * slider's right edge and the area overlay's left margin follows. For the right slider the
	 * line goes to its left edge and the overlay's right margin follows. The seek time, clamped at
	 * 0, is then sent with the current touch code.
	 */
	private void updateView(int id, int value) {
        long seekToValue = 0;
		switch (id) {
		case R.id.left_slider:
		{
			int moveLineLM = value + mDefaultWidth;
			setViewParams(mLeftSlider, value);
			setViewParams(mMoveLine, moveLineLM);
			setVideoRangParams(moveLineLM);
			mStartTimeText.setText(completeCurTime(getStartTime()));
			
			if (curAreaKey != null) {
				for (int i = 0; i < mContainer.getChildCount(); i++) {
					FrameLayout childView = (FrameLayout) mContainer.getChildAt(i);
					if (curAreaKey.equals(childView.getTag())) {
						TextView textView = (TextView) childView.getChildAt(0);
						textView.setText(getMiddleAreaTime());
						RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childView.getLayoutParams();
						childParams.leftMargin = getMiddleAreaLM();
						childView.setLayoutParams(childParams);
					}
				}
			}
			seekToValue = (int) ((moveLineLM - mDefaultWidth) * secondPxRate);
			break;
		}
		case R.id.right_slider:
		{
			int moveLineLM = value;
			setViewParams(mRightSlider, value);
			setViewParams(mMoveLine, moveLineLM);
			setVideoRangParams(moveLineLM);
			mEndTimeText.setText(completeCurTime(getEndTime()));
			
			if (curAreaKey != null) {
				for (int i = 0; i < mContainer.getChildCount(); i++) {
					FrameLayout childView = (FrameLayout) mContainer.getChildAt(i);
					if (curAreaKey.equals(childView.getTag())) {
						TextView textView = (TextView) childView.getChildAt(0);
						textView.setText(getMiddleAreaTime());
						RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childView.getLayoutParams();
						childParams.rightMargin = getMiddleAreaRM();
						childView.setLayoutParams(childParams);
					}
				}
			}
			seekToValue = (int) ((moveLineLM - mDefaultWidth) * secondPxRate);
			break;
		}
		case R.id.move_line:
		{
			setViewParams(mMoveLine, value);
			setVideoRangParams(value);
			seekToValue = (int) ((value - mDefaultWidth) * secondPxRate);
			if (KeyBoardListener != null) {
				KeyBoardListener.hideKeyBoard();
			}
			break;
		}
		default:
			break;
		}
		// Guards against margins left of the track start, which would give a negative seek time.
		if (seekToValue < 0) {
			seekToValue = 0;
		}
		if (mListener != null) {
			mListener.notifyUpdateSeekTo(seekToValue, onTouchType());
		}
	}
	
	private int onTouchType() {
		int num = -1;
		if (state == SliderState.LEFTSELECT) {
			num = 1;
		} else if (state == SliderState.RIGHTSELECT) {
			num = 2;
		} else if (state == SliderState.MOVELINE) {
			num = 0;
		}
		return num;
	}

	/**
	 * Marks the active slider (or the handle, for the line) with the "on" drawable. Choosing a
	 * slider also moves the playhead to that slider's edge through cursorFollow.
	 */
	private void updateState(SliderState state) {
		switch (state) {
		case NOTHING:
			break;
		case LEFTSELECT:
			mLeftSlider.setBackgroundResource(R.drawable.btn_crop_on);
			mRightSlider.setBackgroundResource(R.drawable.btn_crop_off);
			mVideorangebtnImg.setBackgroundResource(R.drawable.videorangebtn);
			cursorFollow();
			break;
		case RIGHTSELECT:
			mRightSlider.setBackgroundResource(R.drawable.btn_crop_on);
			mLeftSlider.setBackgroundResource(R.drawable.btn_crop_off);
			mVideorangebtnImg.setBackgroundResource(R.drawable.videorangebtn);
			cursorFollow();
			break;
		case MOVELINE:
			mLeftSlider.setBackgroundResource(R.drawable.btn_crop_off);
			mRightSlider.setBackgroundResource(R.drawable.btn_crop_off);
			mVideorangebtnImg.setBackgroundResource(R.drawable.videorangebtn_sel);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Lets the caller force a state, for example back to NOTHING, with the same visual update as a
	 * touch.
	 */
	public void restSliderState(SliderState state) {
		this.state = state;
		updateState(state);
	}
	
	/**
	 * Stores the current slider margins and the derived start and end times in ms for curAreaKey.
	 * It does nothing when no info exists for the key.
	 */
	private void saveInfo() {
		StickerFontInfo info = StickerFontInfoManager.instance().getKeyWithInfo(curAreaKey);
		if (info != null) {
			int leftViewLM = getLeftMargin(R.id.left_slider);
			int rightViewLM = getLeftMargin(R.id.right_slider);
			int moveLineLM = getLinePos(leftViewLM);
			int startTime = (int) ( (moveLineLM - mDefaultWidth) * secondPxRate);
			int endTime = (int) ( (rightViewLM - mDefaultWidth) * secondPxRate);
			info.setLeftMargin(leftViewLM);
			info.setRightMargin(rightViewLM);
			info.setStartTime(startTime);
			info.setEndTime(endTime);
			StickerFontInfoManager.instance().saveInfo(curAreaKey, info);
		}
	}
	
	private MoveListener moveListener = new MoveListener() {
		@Override
		public void onStartTouch(int id) {
			// Records which control was grabbed before any moveUpdate for it arrives.
			if (id == R.id.left_slider) {
				state = SliderState.LEFTSELECT;
			} else if (id == R.id.right_slider) {
				state = SliderState.RIGHTSELECT;
			} else if (id == R.id.move_line) {
				state = SliderState.MOVELINE;
			}
			updateState(state);
		}

		@Override
		public void moveUpdate(int id, int value) {
			updateView(id, value);
		}

		@Override
		public void resetView(int width) {
		}

		@Override
		public void upUpdate(int id) {
			// On release, sets the drawing order of overlapping sliders: the view brought to front
			// last is drawn on top, and the line always ends topmost. Example: a left slider
			// released past mid-screen ends above the right slider. The new range is then saved.
			int leftMargin;
			switch (id) {
			case R.id.left_slider:
				leftMargin = getLeftMargin(R.id.left_slider);
				if (leftMargin <= screenWidth/2) {
					mLeftTouch.bringToFront();
					mLeftTouch2.bringToFront();
					mLeftSlider.bringToFront();
					mRightTouch.bringToFront();
					mRightTouch2.bringToFront();
					mRightSlider.bringToFront();
					mMoveLine.bringToFront();
				}
				if (leftMargin > screenWidth/2) {
					mRightTouch.bringToFront();
					mRightTouch2.bringToFront();
					mRightSlider.bringToFront();
					mLeftTouch.bringToFront();
					mLeftTouch2.bringToFront();
					mLeftSlider.bringToFront();
					mMoveLine.bringToFront();
				}
				saveInfo();
				break;
			case R.id.right_slider:
				leftMargin = getLeftMargin(R.id.right_slider);
				if (leftMargin >= screenWidth/2) {
					mRightTouch.bringToFront();
					mRightTouch2.bringToFront();
					mRightSlider.bringToFront();
					mLeftTouch.bringToFront();
					mLeftTouch2.bringToFront();
					mLeftSlider.bringToFront();
					mMoveLine.bringToFront();
				}
				if (leftMargin < screenWidth/2) {
					mLeftTouch.bringToFront();
					mLeftTouch2.bringToFront();
					mLeftSlider.bringToFront();
					mRightTouch.bringToFront();
					mRightTouch2.bringToFront();
					mRightSlider.bringToFront();
					mMoveLine.bringToFront();
				}
				saveInfo();
				break;
			default:
				break;
			}
		}

		@Override
		public int getLeftMargin(int id) {
			return VideoScaleImgLayout.this.getLeftMargin(id);
		}

		@Override
		public void playUpdate(int value, boolean isPlayEnd) {
			if (isPlayEnd) {
				setVideoRangParams(mDefaultWidth);
				setViewParams(mMoveLine, mDefaultWidth);
			} else {
				setVideoRangParams(value);
			}
		}
		
	};
	
	/**
	 * time is in ms. Example: 100 ms at 10 ms/px adds 10 px. Moves under one pixel accumulate.
	 * Once a move is applied it is truncated to whole pixels and the remainder is dropped. NOTHING
	 * and MOVELINE both move the line.
	 */
	public void moveSubtle(float time) {
		moveDis += time / secondPxRate;
		if (Math.abs(moveDis) < 1) {
			return;
		}
		if (state == SliderState.NOTHING) {
			mMoveLine.moveDirection((int)moveDis);
		} else if (state == SliderState.LEFTSELECT) {
			mLeftSlider.leftViewMove((int)moveDis);
		} else if (state == SliderState.RIGHTSELECT) {
			mRightSlider.rightViewMove((int)moveDis);
		} else if (state == SliderState.MOVELINE) {
			mMoveLine.moveDirection((int)moveDis);
		}
		moveDis = 0;
	}
	
	/**
	 * Left edge of the overlay, which is the right edge of the left slider.
	 */
	private int getMiddleAreaLM() {
		int leftMargin = getLeftMargin(R.id.left_slider) + mDefaultWidth;
		return leftMargin;
	}
	
	/**
	 * Creates a new area starting at the playhead and lasting one second (defaultLength), cut at
	 * the track end. Example: line at 980 with a track end of 1020 and defaultLength 100 gives a
	 * right margin of 1020 instead of 1080. The sliders are positioned before the time labels are
	 * read, because the labels are derived from slider margins.
	 */
	public void addSliderView(String key) {
		curAreaKey = key;
		int moveLineLM = getLeftMargin(R.id.move_line);
		int leftViewLM = moveLineLM - mDefaultWidth;
		int rightViewLM = moveLineLM + defaultLength;
		if (rightViewLM > mSelfLayoutWidth + mDefaultWidth) {
			rightViewLM = mSelfLayoutWidth + mDefaultWidth;
		}
		createTimeArea(moveLineLM, rightViewLM);
		setViewParams(mRightSlider, rightViewLM);
		setViewParams(mLeftSlider, leftViewLM);
		
		mStartTimeText.setText(completeCurTime(getStartTime()));
		mEndTimeText.setText(completeCurTime(getEndTime()));
		int startTime = (int) ( (moveLineLM - mDefaultWidth) * secondPxRate);
		int endTime = (int) ( (rightViewLM - mDefaultWidth) * secondPxRate);
		StickerFontInfo info = new StickerFontInfo(leftViewLM, rightViewLM, startTime, endTime);
		StickerFontInfoManager.instance().add(curAreaKey, info);
		
		mLeftTouch.setVisibility(VISIBLE);
		mLeftTouch2.setVisibility(VISIBLE);
		mRightTouch.setVisibility(VISIBLE);
		mRightTouch2.setVisibility(VISIBLE);
		mRightSlider.setVisibility(VISIBLE);
		mLeftSlider.setVisibility(VISIBLE);
		mStartTimeText.setVisibility(VISIBLE);
		mEndTimeText.setVisibility(VISIBLE);
		highlightSliderView(curAreaKey);
	}
	
    /**
     * The overlay is a FrameLayout tagged with curAreaKey whose first child is the duration
     * TextView. Other methods find it by tag and use getChildAt(0). Its layout params are cast
     * only after addView has attached RelativeLayout params.
     */
    private void createTimeArea (int moveLineLM, int rightViewLM) {
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    	FrameLayout layout = new FrameLayout(mContext);
    	layout.setBackgroundResource(R.color.video_scale_img_bg);
    	layout.setAlpha(0.9f);
    	layout.setTag(curAreaKey);
    	
    	TextView textView = new TextView(mContext);
    	textView.setTextColor(mContext.getResources().getColor(R.color.white));
    	textView.setTextSize(15);
    	textView.setLines(1);
    	textView.setGravity(Gravity.CENTER);
    	layout.addView(textView);
    	
    	
    	mContainer.addView(layout, params);
    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
    	layoutParams.leftMargin = moveLineLM;
    	layoutParams.rightMargin = screenWidth - rightViewLM;
    	layout.setLayoutParams(layoutParams);
	}

	/**
	 * Restores the saved slider margins for key and shows only that area's overlay, hiding the
	 * others. The slider controls become visible only when an overlay with this tag exists.
	 */
	public void highlightSliderView(String key) {
		curAreaKey = key;
		StickerFontInfo info = StickerFontInfoManager.instance().getKeyWithInfo(key);
		if (info != null) {
			setViewParams(mRightSlider, info.getRightMargin());
			setViewParams(mLeftSlider, info.getLeftMargin());
			mStartTimeText.setText(completeCurTime(getStartTime()));
			mEndTimeText.setText(completeCurTime(getEndTime()));
			
			for (int i = 0; i < mContainer.getChildCount(); i++) {
				FrameLayout childView = (FrameLayout) mContainer.getChildAt(i);
				if (key.equals(childView.getTag())) {
					TextView textView = (TextView) childView.getChildAt(0);
					textView.setText(getMiddleAreaTime() + "");
					mLeftTouch.setVisibility(VISIBLE);
					mLeftTouch2.setVisibility(VISIBLE);
					mRightTouch.setVisibility(VISIBLE);
					mRightTouch2.setVisibility(VISIBLE);
					mLeftSlider.setVisibility(VISIBLE);
					mRightSlider.setVisibility(VISIBLE);
					mStartTimeText.setVisibility(VISIBLE);
					mEndTimeText.setVisibility(VISIBLE);
					childView.setVisibility(VISIBLE);
				} else {
					childView.setVisibility(GONE);
				}
			}
		}
	}
	
	/**
	 * The info is removed first. The overlay and controls are removed only when the manager
	 * reports success and an overlay with this tag is found.
	 */
	public void deleteSliderView(String key) {
		boolean isSuccess = StickerFontInfoManager.instance().deleteInfo(key);
		if (isSuccess) {
			int index = -1;
			for (int i = 0; i < mContainer.getChildCount(); i++) {
				FrameLayout childView = (FrameLayout) mContainer.getChildAt(i);
				if (key.equals(childView.getTag())) {
					childView.removeViewAt(0);
					index = i;
					break;
				}
			}
			if (index != -1) {
				mContainer.removeViewAt(index);
				mLeftTouch.setVisibility(GONE);
				mLeftTouch2.setVisibility(GONE);
				mRightTouch.setVisibility(GONE);
				mRightTouch2.setVisibility(GONE);
				mLeftSlider.setVisibility(GONE);
				mRightSlider.setVisibility(GONE);
				mStartTimeText.setVisibility(GONE);
				mEndTimeText.setVisibility(GONE);
			}
		} else {
			Log.e(TAG, TAG + "--------deleteSliderView---------->" + "delete_fail");
		}
	}
	
	public void unHighlightSliderView() {
		curAreaKey = null;
		mLeftTouch.setVisibility(GONE);
		mLeftTouch2.setVisibility(GONE);
		mRightTouch.setVisibility(GONE);
		mRightTouch2.setVisibility(GONE);
		mLeftSlider.setVisibility(GONE);
		mRightSlider.setVisibility(GONE);
		mStartTimeText.setVisibility(GONE);
		mEndTimeText.setVisibility(GONE);
		
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			FrameLayout childView = (FrameLayout) mContainer.getChildAt(i);
			childView.setVisibility(GONE);
		}
	}
	
	/**
	 * Restores the saved range, relabels the overlay with "+" and the saved duration, refits its
	 * margins and saves it again. All overlays, including this one, and every slider control end
	 * up hidden.
	 */
	public void resetView(String key) {
		StickerFontInfo info = StickerFontInfoManager.instance().getKeyWithInfo(key);
		if (info != null) {
			int startPosition = info.getLeftMargin();
			int endPosition = info.getRightMargin();
			setViewParams(mRightSlider, endPosition);
			setViewParams(mLeftSlider, startPosition);
			mStartTimeText.setText(completeCurTime(getStartTime()));
			mEndTimeText.setText(completeCurTime(getEndTime()));
			
			for (int i = 0; i < mContainer.getChildCount(); i++) {
				FrameLayout childView = (FrameLayout) mContainer.getChildAt(i);
				childView.setVisibility(GONE);
				if (key.equals(childView.getTag())) {
					TextView textView = (TextView) childView.getChildAt(0);
					textView.setText("+"+ completeMiddleTime((info.getEndTime() - info.getStartTime()) / 1000f));
					RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childView.getLayoutParams();
					childParams.rightMargin = getMiddleAreaRM();
					childParams.leftMargin = getMiddleAreaLM();
					childView.setLayoutParams(childParams);
					info.setLeftMargin(startPosition);
					info.setRightMargin(endPosition);
					StickerFontInfoManager.instance().saveInfo(key, info);
				}
			}
			mLeftTouch.setVisibility(GONE);
			mLeftTouch2.setVisibility(GONE);
			mRightTouch.setVisibility(GONE);
			mRightTouch2.setVisibility(GONE);
			mLeftSlider.setVisibility(GONE);
			mRightSlider.setVisibility(GONE);
			mStartTimeText.setVisibility(GONE);
			mEndTimeText.setVisibility(GONE);
		}
	}
	
	/**
	 * Moves the line to the selected area's start, or to time 0, and reports the seek.
	 */
	public void notifySeekto() {
		StickerFontInfo info = StickerFontInfoManager.instance().getKeyWithInfo(curAreaKey);
		if (info != null) {
			int leftViewLM = info.getLeftMargin();
			int lineLM = leftViewLM + mDefaultWidth;
			updateView(R.id.move_line, lineLM);
		} else {
			updateView(R.id.move_line, mDefaultWidth);
		}
	}
	
	/**
	 * Because the line sits at leftMargin + mDefaultWidth, the result reduces to leftMargin *
	 * secondPxRate ms. It is 0 when nothing is selected.
	 */
	public long backSeekto() {
		long l;
		StickerFontInfo info = StickerFontInfoManager.instance().getKeyWithInfo(curAreaKey);
		if (info != null) {
			int leftViewLM = info.getLeftMargin();
			int lineLM = leftViewLM + mDefaultWidth;
			l = (int) ((lineLM - mDefaultWidth) * secondPxRate);
		} else {
			l = 0;
		}
		return l;
	}
	
	public void restCurPos() {
		StickerFontInfo info = StickerFontInfoManager.instance().getKeyWithInfo(curAreaKey);
		if (info != null) {
			int leftViewLM = info.getLeftMargin();
			int lineLM = leftViewLM + mDefaultWidth;
			setViewParams(mMoveLine, lineLM);
			setVideoRangParams(lineLM);
		} 
	}
	
	/**
	 * Jumps the playhead to the grabbed slider's edge. While playing it moves the views directly
	 * and asks the player to pause at that time. Otherwise it goes through updateView, which sends
	 * a normal seek. In any other state lineLM stays 0.
	 */
	private void cursorFollow() {
		int lineLM = 0;
		if (state == SliderState.LEFTSELECT){
			int leftViewLM = getLeftMargin(R.id.left_slider);
			lineLM = getLinePos(leftViewLM);
		} else if (state == SliderState.RIGHTSELECT) {
			int rightViewLM = getLeftMargin(R.id.right_slider);
			lineLM = rightViewLM;
		}
		if (isPlaying) {
			setViewParams(mMoveLine, lineLM);
			setVideoRangParams(lineLM);
			int seekto = (int) ( (lineLM - mDefaultWidth) * secondPxRate);
			mListener.notifyVideoPause(seekto);
		} else {
			updateView(R.id.move_line, lineLM);
		}
	}
	
    public void seektoCall(long seekto) {
    	if (mListener != null) {
			mListener.notifyUpdateSeekTo(seekto, onTouchType());
		}
    }
	
	private int getRestEndPos(int value) {
		int endPos = value + mDefaultWidth;
		return endPos;
	}
	
	private int getLinePos(int value) {
		int startPos = value + mDefaultWidth;
		return startPos;
	}
	
	private Point completeImageCenterPoint() {
    	Point point = new Point();
    	int imageWidth = videorangebtnImgDefault;
    	int imageCenterX = imageWidth / 2;
    	point.x = imageCenterX;
    	return point;
    }
	
	/**
	 * Records where the fine drag began and the playhead time at that moment. widgetOnMoveTouch
	 * measures against both.
	 */
	public void widgetOnstartTouch(MotionEvent event) {
		mWidgetDownX = event.getX();
		mDownTime = getCurPosTime();
	}
	
	/**
	 * Example: screen 1080 px gives a rate of 0.54 px/ms, so a 54 px drag means 100 ms. The label
	 * shows the total change since touch down, rounded to 0.1 s. The x anchor moves forward only
	 * once a visible change has been shown and saved.
	 */
	public void widgetOnMoveTouch(MotionEvent event) {
		float rate = screeWithTimeRate;
		mWidgetMoveX = event.getX();
    	int moveDis = (int) (mWidgetMoveX - mWidgetDownX);
    	float time = moveDis/rate;
    	float result = parseFloat(time, "0.00");
    	moveSubtle(result);
    	mMoveTime = getCurPosTime();
    	float dt = parseFloat(mDownTime, "0.0");
    	float mt = parseFloat(mMoveTime, "0.0");	
    	float addTime = parseFloat((mt - dt), "0.0");
    	if (moveDis != 0 && !"0.0".equals(String.valueOf(addTime))) {
    		mTimeLayout.setVisibility(VISIBLE);
    		String sign = addOrLessen(addTime);
    		showAddTime(addTime, sign);
    		showCurPosTime(completeCurTime(dt + addTime));
    		mWidgetDownX = event.getX();
    		saveInfo();
    	}
	}
	
	private String addOrLessen(float addTime) {
		String sign = "";
		if (addTime > 0) {
			sign = "+";
		} else if(addTime < 0){
			sign = "-";
		}
		return sign;
	}
	
	public void widgetOnUpdateTouch(MotionEvent event) {
		mTimeLayout.setVisibility(GONE);
	}
	
	private void showAddTime(float time, String sign) {
		mAddTimeText.setText(sign + Math.abs(time));
	}
	
	private void showCurPosTime(String time) {
		mVideoTimeText.setText(time);
	}
	
	/**
	 * Formats seconds as "M:SS:d". Example: 75.46 rounds to 75.5, so the tenths digit is "5", the
	 * seconds are 75 % 60 = 15 and the minute is 1, giving "1:15:5". The tenths digit is taken by
	 * substring from a string such as "0.5".
	 */
	private String completeCurTime(float seconds) {
		float curTimeFenSecond = parseFloat(seconds, "0.0") - (int)parseFloat(seconds, "0.0");
		String fenSecond = String.valueOf(parseFloat(curTimeFenSecond, "0.0")).substring(2, 3);
		int curTimeSecond = (int)parseFloat(seconds, "0.0") % 60;
		int curTimeMinute = (int) (seconds / 60f);
		String s = String.valueOf(curTimeMinute);
		String result = s + ":" + asTwoDigit(curTimeSecond) + ":" + fenSecond;
		return result;
	}
	
	/**
	 * Same tenths logic without minutes. Example: 12.34 gives "12:3".
	 */
	private String completeMiddleTime(float seconds) {
		float curTimeFenSecond = parseFloat(seconds, "0.0") - (int)parseFloat(seconds, "0.0");
		String fenSecond = String.valueOf(parseFloat(curTimeFenSecond, "0.0")).substring(2, 3);
		int curTimeSecond = (int)parseFloat(seconds, "0.0");
		String result = asTwoDigit(curTimeSecond) + ":" + fenSecond;
		return result;
	}

	private String asTwoDigit(long digit) {
		String value = "";
		if (digit < 10) {
			value = "0";
		}
		return value + String.valueOf(digit);
	}
	
	/**
	 * Rounds through DecimalFormat with US symbols, so the separator is always '.' and
	 * Float.valueOf can read it. Any failure returns 0.
	 */
	private float parseFloat(float time, String value) {
		float result = 0;
		try {
			DecimalFormat df = new DecimalFormat(value, new DecimalFormatSymbols(Locale.US));
			result = Float.valueOf(df.format(time));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The string input is parsed first, so a non-numeric string yields 0.
	 */
	private float parseFloat(String time, String value) {
		float result = 0;
		try {
			double timeDouble = Double.valueOf(time);
			DecimalFormat df = new DecimalFormat(value, new DecimalFormatSymbols(Locale.US));
			result = Float.valueOf(df.format(timeDouble));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void destoryBitmap() {
		videoScaleImgLayout.releaseBitmap();
	}
	
	public void setPlayerState(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}
	
	public void setVideoPath(String path) {
		this.mVideoPath = path;
	}

	// Forwards touches on the helper areas to the slider or line they belong to.
	private OnTouchListener mOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			View view = null;
			if (v.getId() == R.id.left_touch) {
				view = mLeftSlider;
			} else if (v.getId() == R.id.left_touch2) {
				view = mLeftSlider;
			} else if (v.getId() == R.id.right_touch2) {
				view = mRightSlider;
			} else if (v.getId() == R.id.right_touch) {
				view = mRightSlider;
			} else if (v.getId() == R.id.videorangebtn_sel) {
				view = mMoveLine;
			} else if (v.getId() == R.id.videorange_touch) {
				view = mMoveLine;
			} else if (v.getId() == R.id.videorange_touch2) {
				view = mMoveLine;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_UP:
				view.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				view.onTouchEvent(event);
				break;
			default:
				break;
			}
			return true;
		}
	};
}
