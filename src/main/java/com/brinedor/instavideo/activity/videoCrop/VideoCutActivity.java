/*
 * Lets the user pick a time range of one video and hands it to an FFmpeg crop job, then opens the
 * production screen. The path, duration and type arrive in the start intent; a background thread
 * pulls thumbnails into a strip, and two sliders over that strip mark the range in pixels, turned
 * into milliseconds through secondPxRate. A Handler on the UI thread receives thumbnails, slider
 * moves and end-of-range signals from worker threads. Shared boolean flags let onDestroy and the
 * play toggle stop those threads, and they stop navigation after a crop that finishes late. A
 * native ad is loaded on resume and moved into the progress dialog while cropping.
 */
package com.brinedor.instavideo.activity.videoCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.comlib.util.AsyncTask;
import com.brinedor.instavideo.activity.FullscreenActivity;
import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.activity.videoCrop.video.CustomVideoView;
import com.brinedor.instavideo.activity.videoCrop.video.VideoSelectBean;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.instaFFmpeg.FFmpegCropJob;
import com.brinedor.instavideo.instaFFmpeg.TransCodingProcessRunnable;
import com.brinedor.instavideo.ui.CaptureVideoDialog;
import com.brinedor.instavideo.ui.SAutoBgButton;
import com.brinedor.instavideo.ui.VideoLinearLayout;
import com.brinedor.videoeditor.R;
import com.intel.inde.mp.MediaComposer;
import com.intel.inde.mp.android.AudioFormatAndroid;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class VideoCutActivity extends FullscreenActivity implements View.OnClickListener, TransCodingProcessRunnable.FFmpegProgressListener{
	
	private static final String TAG = VideoCutActivity.class.getSimpleName();
	
	/**
	 * Folder used only by getFilePath for time-stamped output names.
	 */
	private static final String DES_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/InstaVideo/Video/";

	/**
	 * Longest selectable range in milliseconds (two minutes); it caps the slider gap through
	 * maxLength.
	 */
	public static final int MAX_TIME = 120 * 1000;

	/**
	 * Shortest selectable range in milliseconds, turned into the slider's minimum pixel gap.
	 */
	public static final int MIN_TIME = 5 * 1000;
	
	private CustomVideoView customVideoView;
	
	private VideoLinearLayout videoLinearLayout;
	
	private RelativeLayout videoSliderRelative;
	
	private CustomSilder leftSilderView;
	
	private CustomSilder rightSilderView;
	
	private VideoSelectBean videoSelectBean;
	
	private int videoWidth;
    
    private int videoHeight;
	
	private SAutoBgButton btnBack;
	
	private FrameLayout completeFrame;

	protected final String videoMimeType = "video/avc";
	/**
	 * Video and audio target settings read by configureAudioEncoder; the audio bit rate works out
	 * to 48 * 2 * 1024 = 98304.
	 */
	protected int videoBitRateInKBytes = 5000;
	protected final int videoFrameRate = 30;
	protected final int videoIFrameInterval = 1;

	protected final String audioMimeType = "audio/mp4a-latm";
	protected final int audioSampleRate = 48000;
	protected final int audioChannelCount = 2;
	protected final int audioBitRate = 48 * 2 * 1024;
	
	/**
	 * Set by onDestroy so that the thumbnail loop in getBitmapsFromVideo ends early.
	 */
	private boolean isStopThread = false;
	
	/**
	 * Cleared when a crop starts and set again in onDestroy; onPostExecute opens the next screen
	 * only while it is false.
	 */
	private boolean isStopCrop = true;
	
	/**
	 * Ends the polling loop in stopPlayThread; cleared only by playAndStopControl when playback
	 * starts.
	 */
	private boolean isStopPlay = true;
	
	private ImageView leftShade;
	
	private ImageView rightShade;
	
	private View lineTop, lineBottom;
	
	private View moveLine;
	
	private VideoHandler videoHandler;
	
	private TextView statrTimeTv, passTimeTv, endTimeTv;
	
	private int widthScreenPx;
	
	private int videoLinearLayoutWidth;
	
	private int maxLength;
	
	private float minLength;
	
	/**
	 * Milliseconds of video per pixel of the thumbnail strip, the factor for every pixel-to-time
	 * conversion.
	 */
	private float secondPxRate;
	
	/**
	 * Spacing between thumbnails in seconds, a tenth of the duration.
	 */
	private float second_Z;
	
	private long mVideoTime;
	
	private CaptureVideoDialog mProcessDialog;
	
	private String savePath = "";
	
	private FotoMode3Wall nativeWall = null;
	
	private boolean isReloadAd = true;
	
	private long preRequestTime = 0;

	public FotoMode3Wall curFbView = null;

	protected String mStartType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_cut_view);
		
		// Layout and screen setup need a valid VideoSelectBean, so they run only when the intent
		// parses; otherwise a toast is shown and the activity closes.
		if(initIntentData()){
			initScreenAttribute();
			initView();
		} else {
			Toast.makeText(InstaVideoApplication.context, R.string.error_crop_image, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * Returns true only if "video_path" is present and both its metadata and "video_time" parse. A
	 * missing "video_time" leaves videoDuration null, so Long.parseLong throws, the catch logs it,
	 * and the result stays false.
	 */
	private boolean initIntentData() {
		boolean isSuccess = false;

		Intent startIntent = getIntent();
		if(startIntent != null){
			
			if (startIntent.hasExtra("video_type")) {
				mStartType = startIntent.getStringExtra("video_type");
			}
			
			String videoDuration = null;
			if (startIntent.hasExtra("video_time")) {
				long time = startIntent.getLongExtra("video_time", 0);
				videoDuration = new StringBuilder(String.valueOf(time)).toString();
			}
			
			if (startIntent.hasExtra("video_path")) {
				String videoPath = "";
				try {
					videoPath = startIntent.getStringExtra("video_path");

					// Fills videoWidth and videoHeight before they are copied into the bean below.
					getVideoWidthHeight(videoPath);
					videoSelectBean = new VideoSelectBean();
					videoSelectBean.setVideoPath(videoPath);
					videoSelectBean.setVideoWidth(videoWidth);
					videoSelectBean.setVideoHeight(videoHeight);
					videoSelectBean.setVideoDuration(Long.parseLong(videoDuration));
					isSuccess = true;
				} catch (IllegalArgumentException e) {
					Crashlytics.logException(e);
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
			}
		}

		return isSuccess;
	}
	
	/**
	 * Reads pixel size from the file's metadata into the two fields. A missing value gives a null
	 * string, whose parseInt throws NumberFormatException up to initIntentData; the retriever is
	 * released in every case.
	 */
	private void getVideoWidthHeight(String path) throws IOException {
		if (path == null) {
			return;
		}
        
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(path);

			String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			videoHeight = Integer.parseInt(height);

			String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			videoWidth = Integer.parseInt(width);
		} finally {
			mmr.release();
		}
	}
	
	private void initScreenAttribute() {
		widthScreenPx = TCommUtil.screenWidth(this);
	}
	
	/**
	 * Derives the pixel scale. For example, a 240000 ms video on a 600 px strip gives 400 ms per
	 * px and a thumbnail every 24 s. Since 240000 exceeds MAX_TIME, maxLength = round(120000 /
	 * 400) = 300 px and minLength = round(5000 / 400) = 13 px. A video no longer than MAX_TIME
	 * lets the sliders span the whole strip.
	 */
	private void initBaseData() {
		secondPxRate = videoSelectBean.getVideoDuration() / (float)videoLinearLayoutWidth;
		second_Z = videoSelectBean.getVideoDuration() / 1000.0f / 10.0f;

		if (videoSelectBean.getVideoDuration() > MAX_TIME) {
			maxLength = Math.round(MAX_TIME / secondPxRate);
		} else {
			maxLength = videoLinearLayoutWidth;
		}

		minLength = Math.round(MIN_TIME / secondPxRate);
	}

	private void initView() {
		//top back button
		btnBack = (SAutoBgButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
        
		completeFrame = (FrameLayout) findViewById(R.id.complete_frame);
		completeFrame.setOnClickListener(this);

		//video view
        customVideoView = (CustomVideoView) findViewById(R.id.custom_video);
        customVideoView.setVideoPath(videoSelectBean.getVideoPath());
        customVideoView.setDuration(videoSelectBean.getVideoDuration());
        customVideoView.restVideoViewParentParam(widthScreenPx);
        customVideoView.restVideoParam(widthScreenPx);
        customVideoView.videoRequestFocus();
        customVideoView.setOnClickListener(this);
        
        videoLinearLayout = (VideoLinearLayout) findViewById(R.id.video_linearlayout);
        videoLinearLayout.setScreenWidth(widthScreenPx);
        // The strip width has to be known before initBaseData, which divides by it.
        videoLinearLayoutWidth = videoLinearLayout.getThisWidth();
        
        initBaseData();
        
        //time show view
        statrTimeTv = (TextView) findViewById(R.id.start_time);
        passTimeTv = (TextView) findViewById(R.id.pass_time);
        endTimeTv = (TextView) findViewById(R.id.end_time);
        statrTimeTv.setText(VideoTimeUtils.duration(0));
        // The first shown end time is the initial range length, e.g. 300 px * 400 ms = 120000 ms.
        passTimeTv.setText(VideoTimeUtils.duration((int)(maxLength * secondPxRate)));
        endTimeTv.setText(VideoTimeUtils.duration(videoSelectBean.getVideoDuration()));
        
        //silder
		videoSliderRelative = (RelativeLayout) findViewById(R.id.video_cut_relative);
		RelativeLayout.LayoutParams sliderLayoutParams = (RelativeLayout.LayoutParams) videoSliderRelative.getLayoutParams();
		sliderLayoutParams.width = videoLinearLayoutWidth;
		videoSliderRelative.setLayoutParams(sliderLayoutParams);

		leftSilderView = (CustomSilder) findViewById(R.id.left_silder);
		rightSilderView = (CustomSilder) findViewById(R.id.right_silder);
		
		// Crop limits are set through static setters before either slider gets its first margin.
		CustomSilder.setCropMaxLength(maxLength);
		CustomSilder.setCropMinLength((int)minLength);
		CustomSilder.setMaxLength(videoLinearLayoutWidth);
		leftSilderView.setFirstLeftMargin(0);
		leftSilderView.onAttachedToActivity(this);
		// The right slider starts maxLength pixels from the left edge, so the first selection is
		// the largest allowed range.
		rightSilderView.setFirstRightMargin(maxLength);
		rightSilderView.onAttachedToActivity(this);
		
		//tailor box
		leftShade = (ImageView) findViewById(R.id.left_shade);
		leftShade.setOnTouchListener(onTouchListener);
		leftShade.getBackground().setAlpha(150);
		updateView(R.id.left_shade, 0);
		rightShade = (ImageView) findViewById(R.id.right_shade);
		rightShade.setOnTouchListener(onTouchListener);
		rightShade.getBackground().setAlpha(150);
		// The right shade covers the strip beyond the initial selection, e.g. 600 - 300 = 300 px.
		updateView(R.id.right_shade, videoLinearLayoutWidth - maxLength);
		
		lineTop = findViewById(R.id.line_top);
		RelativeLayout.LayoutParams lineTopParams = (RelativeLayout.LayoutParams) lineTop.getLayoutParams();
		lineTopParams.width = maxLength;
		lineTop.setLayoutParams(lineTopParams);
		lineBottom = findViewById(R.id.line_bottom);
		RelativeLayout.LayoutParams lineBmParams = (RelativeLayout.LayoutParams) lineBottom.getLayoutParams();
		lineBmParams.width = maxLength;
		lineBottom.setLayoutParams(lineBmParams);
		
		moveLine = findViewById(R.id.move_line);
		// Created here, on the UI thread, so messages from the worker threads are handled on that
		// thread's looper.
		videoHandler = new VideoHandler();
		getBitmapsFromVideo(videoSelectBean.getVideoPath(), videoSelectBean.getVideoDuration());
	}
	
	//get bitmaps from video
	private void getBitmapsFromVideo(final String videoPath, final long videoDuration) {
		new Thread(new Runnable() {
			
			public void run() {
				MediaMetadataRetriever mediaMetadataRetriever = null;
				try {
					mediaMetadataRetriever = new MediaMetadataRetriever();
					mediaMetadataRetriever.setDataSource(videoPath);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

				float second = videoDuration / 1000;
				for (float fristtime = second_Z; fristtime < second; fristtime += second_Z) {
					if (isStopThread) {
						break;
					}

					Bitmap videoBitmap = mediaMetadataRetriever.getFrameAtTime((long) (fristtime * 1000 * 1000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

					// 1: thumbnail ready
					videoHandler.sendMessage(HandlerUtil.createMessage(1, videoBitmap));
				}
				try { mediaMetadataRetriever.release(); } catch (IOException e) { e.printStackTrace(); }
			}
		}).start();
	}
	
	/**
	 * Handles three codes: 1 adds a thumbnail to the strip, 2 seeks to a slider position held in
	 * arg1, 3 pauses playback at the end of the range.
	 */
	private class VideoHandler extends Handler {
		
		public VideoHandler() {
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// thumbnail ready
			case 1:
				if (msg.obj != null && msg.obj instanceof Bitmap) {
					Bitmap videoBitmap = (Bitmap) msg.obj;
					videoLinearLayout.setChildItem(videoBitmap);
					// The first thumbnail to arrive also makes the video view visible and seeks it
					// to the start.
					if (videoLinearLayout.getChildCount() == 1) {
						sendVideo(TCommUtil.dip2px(VideoCutActivity.this, 0));
					}
				}
				break;
			// slider moved
			case 2:
				int widthYinProgress = msg.arg1;
				browseCutContent(widthYinProgress);
				break;
			// playback reached the end of the cut range
			case 3:
				if (customVideoView != null) {
					customVideoView.pausePlay();
				}
				break;
					
			default:
				break;
			}
		}
	}
	
	/**
	 * Called from outside this class with a slider position; the seek is routed through the
	 * handler so that it runs on the UI thread.
	 */
	public void updateVideoThread(final int sliderWidth) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				videoHandler.sendMessage(HandlerUtil.createMessage(2, sliderWidth));
			}
		}).start();
	}
	
	// send show message
	private void sendVideo(final float needSeekTime) {

		if (!customVideoView.isShown()) {
			customVideoView.setVisibility(View.VISIBLE);
		}
		customVideoView.pausePlay();
		customVideoView.seekTo(needSeekTime, secondPxRate);
	}
	
	//browse cut content
	private void browseCutContent(float length){
		customVideoView.seekTo(length, secondPxRate);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * A new ad is requested when the last load failed or was delayed, or when more than 20 s have
	 * passed since the last success. The player is then set to the left slider's time, and 300 ms
	 * later it switches to a transparent background and stays paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (isReloadAd) {
			showNativeAd();
		} else {
			long curTime = System.currentTimeMillis();
			if (curTime - preRequestTime > 20000)
				showNativeAd();
		}

		if (!customVideoView.isShown()) {
			customVideoView.setVisibility(View.VISIBLE);
		}
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				 customVideoView.videoShown();
				 customVideoView.setVideoBackground(getResources().getColor(R.color.transparent));
				 customVideoView.imageShown();
				 customVideoView.pausePlay();
			}
		}, 300);
		customVideoView.seekTo(getLeftMargin(R.id.left_silder), secondPxRate);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Ends any stopPlayThread loop; 100 ms later the view shows a black background and pauses.
		isStopPlay = true;
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				 customVideoView.setVideoBackground(getResources().getColor(R.color.black));
				 customVideoView.imageShown();
				
				 customVideoView.pausePlay();
			}
		}, 100);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// These flags stop the thumbnail thread and the play poller, and keep a crop that finishes
		// after this point from opening the next screen.
		isStopThread = true;
		isStopPlay = true;
		isStopCrop = true;

		if (nativeWall != null) {
			nativeWall.destroyAdWall();
			nativeWall = null;
		}
		
		if (customVideoView != null) {
			customVideoView.browerStatusPause();
			customVideoView.releaseVideo();
		}
		
		if (videoLinearLayout != null) {
			videoLinearLayout.releaseBitmap();
		}

		// Recursively removes the "imageVideo" folder under DCIM/InstaVideo.
		deleteFile(new File(getDefaultPath("imageVideo")));

		if (mProcessDialog != null) {
			mProcessDialog.cancel();
			mProcessDialog = null;
			
			if(curFbView != null && curFbView.getParent() != null){
				((ViewGroup)curFbView.getParent()).removeView(curFbView);
			}
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.hold, R.anim.push_right_out);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.complete_frame:
			cropVideoThread();
			break;
		case R.id.custom_video:
			playAndStopControl();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts the crop for the current slider range. Pixel positions become microseconds: with 400
	 * ms per px, a left slider at 50 px gives 20000 ms, i.e. 20,000,000 µs, and a right edge at
	 * 350 px gives 140,000,000 µs, so mVideoTime ends as round(120,000,000 / 1,000,000) = 120 s.
	 * The progress dialog is shown before the job so that registAdView can place the ad in it.
	 */
	private void cropVideoThread(){
		isStopCrop = false;
		customVideoView.pausePlay();
		customVideoView.imageShown();
		savePath = Constants.VIDEO_NAME;
		
		if(!isExist(savePath)){
			createFile();
		}
		
		long sourceTime = (long)(getLeftMargin(R.id.left_silder) * secondPxRate) * 1000l;
		long destinationTime = (long)(getLeftMargin(R.id.right_silder) * secondPxRate) * 1000l;
		mVideoTime = destinationTime - sourceTime;
		mVideoTime = Math.round((float)mVideoTime/(1000 * 1000));
		
		mProcessDialog = new CaptureVideoDialog(this, R.style.CaptureVideoDialog);
		mProcessDialog.setCancelable(false);
		mProcessDialog.show();
		registAdView();
		transcode(sourceTime, destinationTime);
	}

	/**
	 * Same conversion as cropVideoThread, giving the selected length in microseconds.
	 */
	public long getCropTime(){
		long sourceTime = (long)(getLeftMargin(R.id.left_silder) * secondPxRate) * 1000l;
		long destinationTime = (long)(getLeftMargin(R.id.right_silder) * secondPxRate) * 1000l;
		return destinationTime-sourceTime;
	}

	/**
	 * Each of the three launchers passes the stored width and height, which resetVideoSelectBean
	 * may already have scaled down, then closes this screen.
	 */
	public void startProduceActivity()
	{
		int width = videoSelectBean.getVideoWidth();
		int height = videoSelectBean.getVideoHeight();
		
		VideoProduceActivity.startActivityForPIP(VideoCutActivity.this, width, height);
		
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.hold);
	}

	private void startVideoProduceActivity()
	{
		int width = videoSelectBean.getVideoWidth();
		int height = videoSelectBean.getVideoHeight();
		
		VideoProduceActivity.startActivityForVideoTheme(VideoCutActivity.this, width, height);
		
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.hold);
	}
	
	private void startVideoEditProduceActivity()
	{
		int width = videoSelectBean.getVideoWidth();
		int height = videoSelectBean.getVideoHeight();
		
		VideoProduceActivity.startActivityForVideoEdit(VideoCutActivity.this, width, height);
		
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.hold);
	}


	/**
	 * Runs the FFmpeg crop between the two microsecond times on a background task; this activity
	 * is passed as the progress listener. After it ends on the UI thread, the dialog and ad view
	 * are removed, the size is capped, and the next screen is chosen by mStartType: "video",
	 * "Edit", or any other value for the PIP flow.
	 */
	private void transcode(final long sourceTime, final long destinationTime) {
		File outputFile = new File(savePath);
		if (outputFile.exists()) {
			outputFile.delete();
		}

		final FFmpegCropJob job = new FFmpegCropJob(InstaVideoApplication.installFfmpeg(), videoSelectBean.getVideoPath(), savePath, 
				sourceTime, destinationTime, videoSelectBean.getVideoWidth(), videoSelectBean.getVideoHeight(),VideoCutActivity.this);

		AsyncTask<Void, Void, Void> encodeVideo = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				
				job.doCropJob();

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (mProcessDialog != null) {
					mProcessDialog.cancel();
					mProcessDialog = null;
					if(curFbView != null && curFbView.getParent() != null){
						((ViewGroup)curFbView.getParent()).removeView(curFbView);
					}
				}
				
				resetVideoSelectBean();
				
				if (!isStopCrop) {
					if("video".equals(mStartType)){
						startVideoProduceActivity();
					} else if("Edit".equals(mStartType)){
						startVideoEditProduceActivity();
					} else {
						startProduceActivity();
					}
				}
			}
		};
		encodeVideo.execute();
	}
	

	/**
	 * Caps the longer side at 1280 and keeps the aspect ratio with integer division: 1920x1080
	 * becomes 1280x720, and 1080x1920 becomes 720x1280. Sizes already within 1280 stay as they
	 * are.
	 */
	private void resetVideoSelectBean(){
		int maxLength = 1280;
		
		int retWidth = videoSelectBean.getVideoWidth();
		int retHeight = videoSelectBean.getVideoHeight();
		
		if(retHeight > retWidth){
			if(retHeight > maxLength){
				videoSelectBean.setVideoWidth(retWidth * maxLength / retHeight);
				videoSelectBean.setVideoHeight(maxLength);
			}
		} else {
			if(retWidth > maxLength){
				videoSelectBean.setVideoWidth(maxLength);
				videoSelectBean.setVideoHeight(retHeight * maxLength / retWidth);
			}
		}
	}
	
	/**
	 * Sets AAC-LC at 48 kHz in stereo on the given composer.
	 */
	protected void configureAudioEncoder(MediaComposer mediaComposer) {
		AudioFormatAndroid audioTargetFormat = new AudioFormatAndroid(audioMimeType, audioSampleRate, audioChannelCount);
		audioTargetFormat.setAudioBitrateInBytes(audioBitRate);	
		audioTargetFormat.setAudioProfile(MediaCodecInfo.CodecProfileLevel.AACObjectLC);

		mediaComposer.setTargetAudioFormat(audioTargetFormat);
	}	
	
	//stop paly thread
	private void stopPlayThread(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int stopPlayTime = (int)(getLeftMargin(R.id.right_silder) * secondPxRate);
				
				while(true){
					if(isStopPlay){
						break;
					}
					
					if(customVideoView.getCurrentPosition() >= stopPlayTime){
						videoHandler.sendMessage(HandlerUtil.createMessage(3, 0));
						return;
					}
					Log.d(TAG, TAG + "::::customVideoView.getCurrentPosition()::::" + customVideoView.getCurrentPosition());
				}
				videoHandler.sendMessage(HandlerUtil.createMessage(3, 0));
			}
		}).start();
	}
	
	/**
	 * Tapping the video toggles playback. Starting play always seeks back to the left slider and
	 * starts the poller that pauses at the right slider.
	 */
	private void playAndStopControl(){
		
		if(customVideoView.isPlaying()){
			customVideoView.pausePlay();
			customVideoView.imageShown();
			isStopPlay = true;
		} else {
			isStopPlay = false;
			customVideoView.seekTo(getLeftMargin(R.id.left_silder), secondPxRate);
			stopPlayThread();
			customVideoView.startPlay();
			customVideoView.imageHide();
		}
	}
	
	
	/**
	 * Depth-first delete: the contents of a directory are removed before the directory itself; a
	 * path that does not exist is ignored.
	 */
	private void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}
	
	private static boolean hasSDCardMounted() {
		String state = Environment.getExternalStorageState();
		if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Builds DCIM/InstaVideo/<folderName> on external storage and creates the folder if needed;
	 * when storage is not mounted, the empty initial string is returned.
	 */
	private static String getDefaultPath(String folderName) {
		String path = "";

		if (hasSDCardMounted()) {
			String savePath = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
							.toString();
			path = savePath + "/InstaVideo/" + folderName;

			File saveFile = new File(path);
			if (!saveFile.exists()) {
				saveFile.mkdirs();
			}
		}
		return path;
	}
	
	private boolean isExist(String path){
		File destDir = new File(path);

		return destDir.exists();
	}
	
	private void createFile(){
		try {
			File destDir = new File(savePath);
			destDir.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns a slider's x position in pixels on the strip. For the left slider this is its left
	 * margin; for the right one it is the strip width minus its right margin, e.g. 600 - 300 =
	 * 300. Any other id gives 0.
	 */
	public int getLeftMargin(int tag){
		int rate = 0;
		RelativeLayout.LayoutParams layoutParams = null;
		switch (tag) {
		case R.id.left_silder:
			layoutParams = (RelativeLayout.LayoutParams) ((CustomSilder) findViewById(R.id.left_silder)).getLayoutParams();
			rate = layoutParams.leftMargin;
			break;
		case R.id.right_silder:
			layoutParams = (RelativeLayout.LayoutParams) ((CustomSilder) findViewById(R.id.right_silder)).getLayoutParams();
			rate = videoLinearLayoutWidth - layoutParams.rightMargin;
			break;

		default:
			break;
		}
		
		return rate;
	}
	
	/**
	 * Sets a shade's width or a slider's margin to rate pixels; the left slider uses leftMargin
	 * and the right slider rightMargin, matching getLeftMargin. Unknown ids change nothing.
	 */
	public void updateView(int viewId, int rate){
		View view = null; 
		RelativeLayout.LayoutParams layoutParams = null;
		
		switch (viewId) {
		case R.id.left_shade:
			view = leftShade;
			layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			layoutParams.width = rate;
			view.setLayoutParams(layoutParams);
			break;
		case R.id.right_shade:
			view = rightShade;
			layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			layoutParams.width = rate;
			view.setLayoutParams(layoutParams);
			break;
		case R.id.left_silder:
			view = leftSilderView;
			layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			layoutParams.leftMargin = rate;
			view.setLayoutParams(layoutParams);
			break;
		case R.id.right_silder:
			view = rightSilderView;
			layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			layoutParams.rightMargin = rate;
			view.setLayoutParams(layoutParams);
			break;

		default:
			break;
		}
	}
	
	public void setStartTime(){
		// The rate is rounded to whole ms per pixel before the multiply, e.g. 120 px *
		// round(400.4) = 48000 ms.
		int time = getLeftMargin(R.id.left_silder) * Math.round(secondPxRate) ;
		
		statrTimeTv.setText(VideoTimeUtils.duration(time));
	}
	
	public void setPassTime(){
		int time = getLeftMargin(R.id.right_silder) * Math.round(secondPxRate) ;
		
		passTimeTv.setText(VideoTimeUtils.duration(time));
	}
	
	/**
	 * Touches on the right shade are passed to the right slider and consumed. Any other view
	 * returns false, so its touches go to its normal handling.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean result = false;

			switch (v.getId()) {
			case R.id.right_shade:
				// forward down, up and move events to the right slider
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_MOVE:
					rightSilderView.onTouchEvent(event);
					break;
				default:
					break;
				}
				result = true;
				
				break;

			default:
				break;
			}
			
			return result;
		}
	};
	
	/**
	 * Moves the given view across the selected range over videoTime ms, inset 9 dp from each
	 * slider, and shows it only while the animation runs.
	 */
	private void playAnimation(final View view, long videoTime){
		moveLine.setVisibility(View.GONE);
		float mFromXValue = getLeftMargin(R.id.left_silder) + TCommUtil.dip2px(this, 9);
		float mToXValue = getLeftMargin(R.id.right_silder) - TCommUtil.dip2px(this, 9);
		// 移动  
		TranslateAnimation trAnimation = new TranslateAnimation(  
				mFromXValue, mToXValue, 0, 0); 
		trAnimation.setDuration(videoTime);  
		trAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				
			}
		});
		view.startAnimation(trAnimation);
	}
	
	@SuppressWarnings("unused")
	private String getFilePath(){
		File destDir = new File(DES_FILE_DIR);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		
		final Date date = new Date(); 
		String desFileName = "insta_video_" + DateFormat.format("yyyyMMdd_hhmmss", date.getTime()).toString() + ".mp4";
		String mDesDir = DES_FILE_DIR + desFileName;
		
		return mDesDir;
	}
	
	@Override
	public void doUpdateProgress(final double progress) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (mProcessDialog != null) {
					mProcessDialog.setProgress((int)(progress * 100));
					mProcessDialog.setProgressNum(String.valueOf((int)(progress * 100)) + "%");
				}
			}
		});
	}
	
	@Override
	public void doffmpegJobEnd() {
		Log.d(TAG, "FFmpeg: crop video end");
	}
	
	/**
	 * Any previous ad wall is destroyed before a new one is loaded; the result arrives through
	 * FotoModeNativeWallLisenter.
	 */
	private void showNativeAd(){
		
		if (nativeWall != null) {
			nativeWall.destroyAdWall();
			nativeWall = null;
		}
		nativeWall = new FotoMode3Wall(this);
		
		if(nativeWall != null){
			String adKey = FotoMode3Wall.getAdJsonString("YOUR_FACEBOOK_PLACEMENT_ID","YOUR_AD_UNIT_ID","");
			nativeWall.loadAd(this,new FotoModeNativeWallLisenter(), adKey, false);
		}
	}
	
	
	/**
	 * Detaches the ad currently shown, reloads the new one into this activity and keeps it as
	 * curFbView, then tries to move it into the progress dialog.
	 */
	public void applyAdView(FotoMode3Wall v) {
		if (v == null) {
			return;
		}

		if (curFbView != null && curFbView.getParent() != null) {
			((ViewGroup) curFbView.getParent()).removeView(curFbView);
			curFbView = null;
		}

		v.reloadView(VideoCutActivity.this, 1);
		curFbView = v;

		registAdView();
	}

	/**
	 * Moves the ad into the dialog only when the dialog, its container, curFbView and nativeWall
	 * all exist. The view is first removed from its old parent, since Android refuses to add a
	 * view that already has one.
	 */
	public void registAdView() {
		if (mProcessDialog != null) {

			if (mProcessDialog.getAdContainer() != null) {

				if (curFbView != null) {
					
					if (nativeWall != null) {
						
						if (curFbView.getParent() != null) {
							((ViewGroup) curFbView.getParent()).removeView(curFbView);
						}

						mProcessDialog.setAdToContainer(curFbView);
						curFbView.registerImpression(this, mProcessDialog.getAdContainer());

					}
				}
			}
		}

	}
	
	/**
	 * Tracks load results for onResume: a success records the time and stops forced reloads, while
	 * a failure or delay makes the next resume request again.
	 */
	private class FotoModeNativeWallLisenter implements FotoMode3Wall.FotoNativeBaseWallLisenter{

		@Override
		public void adLoaded(FotoMode3Wall v) {
			if (v != null) {
				try {
					Log.e(TAG, "load success");
					isReloadAd = false;
					preRequestTime = System.currentTimeMillis();
					
					applyAdView(v);

				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			
		}

		@Override
		public void adFailed() {
			Log.e(TAG, "ad load failed");
			isReloadAd = true;
			
		}

		@Override
		public void adDelayLoad() {
			Log.e(TAG, "ad load delay");
			isReloadAd = true;
			
		}
		
	}
	
}
