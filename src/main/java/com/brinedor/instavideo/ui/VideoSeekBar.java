/*
 * Drives a seek bar with a range of 0 to 100 that either follows a player's time or moves forward
 * on its own timer, and it reports user drags back as seek times. setData sets the rate between
 * time and progress, and it must be called before startPlay, because the rate and the tick
 * interval are zero until then. startPlay posts a message to the handler. Every 40 ms the handler
 * adds rate times 40 to a fractional sum and moves the bar one step for each whole unit gathered.
 * In LOOP mode a full bar wraps to 0.
 */
package com.brinedor.instavideo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.brinedor.instavideo.sticker.VideoScaleImgLayout;
import com.brinedor.videoeditor.R;

import java.lang.ref.WeakReference;

public class VideoSeekBar extends FrameLayout{
	
	 //outerSeekbarPlayState外部移动seekbar播放状态
	private OuterPalyState curState = OuterPalyState.CANCEL;
	private Mode curMode = Mode.LOOP;
	private Context mContext;
	// 系统控件
	private View mRoot;
	private SeekBar mProgress;

	/**
	 * While true, process(int) leaves the bar alone and progress changes are sent to the listener
	 * as seeks.
	 */
	private boolean isTouchProgress = false;//是否在拖动进度条
	private final int PROGRESS_MAX=100;// seekbar 最大进度常量
	/**
	 * Progress units per unit of time, equal to 100 divided by the video time; for example, 10000
	 * gives 0.01.
	 */
	private float mRate; //数据转换变量
	/**
	 * Fractional progress gathered by process(float) that has not yet been applied to the bar.
	 */
	private float position; // 数据转换变量
	private long mVideoTime; // 视频时长
	private int mDefaultTime; // 刷新间隔（毫秒）
	private VideoScaleImgLayout.NotifyPlayerUpdate mListener; // 接口变量
	private Handler mHandler;//立即消息机制
	private static final int PLAY = 0;
	private static final int STOP = 1;
	private static final String TAG = "VideoSeekBar";
	
	public VideoSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	public VideoSeekBar(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	//初始化视图
	private void initView() {
		// 添加播放seekbar的布局
		mRoot = LayoutInflater.from(mContext).inflate(R.layout.activity_video_custom_seekbar, this, true);
		mProgress = (SeekBar) mRoot.findViewById(R.id.seekbar);
		
		//设置seekbar监听器
		if (mProgress != null) {
			if (mProgress instanceof SeekBar) {
				SeekBar seeker = mProgress;
				seeker.setOnSeekBarChangeListener(mSeekListener);
			}
			mProgress.setMax(PROGRESS_MAX);
		}
		mHandler = new MessageHandler(this);
	}
	//定义与外部监听是否播放器一致改变的回调接口
	public void setListener(VideoScaleImgLayout.NotifyPlayerUpdate listener) {
		mListener = listener;

	}
	//设置数据，比例
	public void setData(long time) {
		mVideoTime = time;
		// This is float division, so a time of 0 gives an infinite rate instead of an exception.
		mRate = PROGRESS_MAX/ (float) mVideoTime;
		// Tick interval in ms; the handler also uses it to scale each step.
		mDefaultTime = 40;
	}
	//outerSeekbarPlayState外部移动seekbar播放状态
	public void setOuterPlayState(OuterPalyState playState){
		curState = playState;
	}
	//单步播放还是循环播放
	public void setCurMode(Mode mode){
		this.curMode=mode;
	}
	public void startPlay() {
		// Each PLAY message posts itself again, so every call here adds one more chain of ticks.
		mHandler.sendEmptyMessage(PLAY);
	}
	public void stopPlay() {
		// Removing the pending tick ends the chain, because no further message gets posted.
		mHandler.removeMessages(PLAY);
	}
	public enum Mode{
		COMMEND,  //单步播放
		LOOP  //循环播放
	}
	public enum OuterPalyState{
		PLAYING,  //播放
		CANCEL  //暂停
	}
	// seek监听
	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar bar) 
		{
			// Stops the timer during the drag; the drag's end does not restart it.
			mHandler.removeMessages(PLAY);
			isTouchProgress = true;
		}
		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			if (isTouchProgress) {
				VideoSeekBar.this.setProgress(progress);
				// Maps progress back to time; for example, 50 / 0.01 = 5000.
				long seekToValue = (long) (progress / mRate);
				if (mListener != null) {
					mListener.notifyUpdateSeekTo(seekToValue, 0);
				}
			}
		}
		public void onStopTrackingTouch(SeekBar bar) {
			isTouchProgress = false;
			// setState does nothing in either case, so ticking resumes only if startPlay is called
			// again.
			setState(curState);
		}
	};
	//顺主播放时
	public void setProgress(int progress) {
		mProgress.setProgress(progress);
	}
	public void setState(OuterPalyState state) {
		switch (state) {
		case PLAYING:
			break;
		case CANCEL:
			break;
		}

	}

	public void process(int sampleTime) {
		if (!isTouchProgress) {
			// 开始更新进度
			int position = (int) (sampleTime * mRate);
			if (position >= PROGRESS_MAX) {
				position = PROGRESS_MAX;
			}
			setProgress(position);
		}
	}
	//按步长累加进度，满一格时前进
	public void process(float value) {
		// With a rate of 0.01 and 40 ms ticks, each call adds 0.4. The third call reaches about
		// 1.2, moves the bar by 1 and keeps about 0.2.
		position += value;
		if (position > 1) {
			// Without a listener nothing is applied, and the sum keeps growing.
			if (mListener != null) {
				accumulationPos((int) position);
				position -= (int) position;
			}
		}
	}
	//前进或后退
	public void accumulationPos(int position) {
		int progress = mProgress.getProgress();

		progress = progress + position;
		if (progress >= PROGRESS_MAX) {
			progress = PROGRESS_MAX;
		}
		mProgress.setProgress(progress);
		// The computed time is only logged; no seek is sent from here.
		long seekToValue = (long) (progress / mRate);
		Log.e(TAG, "VideoSeekBarseekToValue::::"+seekToValue);
		isLoopPlay();
	}
	//是否循环播放
	public void isLoopPlay(){
		int progress = mProgress.getProgress();
		// In COMMEND mode the bar stays at 100, and later steps keep clamping to that value.
		if(progress==PROGRESS_MAX&&curMode == Mode.LOOP){
			//若数值已经等于最大，且是loop循环，则切换为初始位置
			mProgress.setProgress(0);
		}
	}
	/**
	 * This is an inner class, so it reads the outer mRate and mDefaultTime directly and not
	 * through the weak reference.
	 */
	class MessageHandler extends Handler {
		private final WeakReference<VideoSeekBar> mView;

		public MessageHandler(VideoSeekBar view) {
			mView = new WeakReference<VideoSeekBar>(view);
		}

		//处理信息的方法
		@Override
		public void handleMessage(Message msg) {
			VideoSeekBar view = mView.get();
			if (view == null) 
			{
				return;
			}
			switch (msg.what) 
			{
			case PLAY://在播放时不断发消息
				// Step size is rate times interval; for example, 0.01 * 40 = 0.4 progress units
				// per tick.
				view.process(mRate * mDefaultTime);
				sendMessageDelayed(obtainMessage(PLAY), (long) (mDefaultTime));
				break;
			}
		}
	}

	
}
