/*
 * Runs a full-screen camera screen that records video in segments with a live filter, softening
 * and frame templates, then merges the segments and opens a video production screen. onCreate
 * binds the views and wires a pager adapter, a movie handler and many listeners. A one-shot layout
 * listener then sizes the preview and the bottom bar from the preview aspect ratio. Recording a
 * segment starts two timers: one advances the progress bar through the movie handler, the other
 * counts tenths of a second for the time label. Segment paths and durations are kept in two lists
 * that the finish, delete and complete paths update, and complete merges the paths into one file
 * before moving on.
 */
package com.brinedor.starcamera.camera;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity.CamSharePref;
import com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity.CameraActivityTool;
import com.brinedor.instavideo.activity.videoCapture.other.MovieHandler;
import com.brinedor.instavideo.activity.videoCapture.other.SeperateMovieBar;
import com.brinedor.instavideo.activity.videoCrop.VideoCutActivity;
import com.brinedor.instavideo.activity.videoCrop.VideoSelectActivity;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.permission.PermissionRequest;
import com.brinedor.instavideo.permission.PermissionsDispatcher;
import com.brinedor.instavideo.ui.CustomStyleDialog;
import com.brinedor.instavideo.utils.MP4MovieUtil;
import com.brinedor.instavideo.utils.savePhotoTool;
import com.brinedor.starcamera.camera.CameraImageHandlerView.ImageHandleListener;
import com.brinedor.starcamera.camera.TakingBarVideoView.RecordState;
import com.brinedor.starcamera.camera.thread.DelayTakeCameraThread;
import com.brinedor.starcamera.commonutil.FlurryUtil;
import com.brinedor.starcamera.commonview.CameraFilterSeekBar;
import com.brinedor.starcamera.commonview.CameraFilterSeekBar.FilterSeekBarListener;
import com.brinedor.starcamera.commonview.CameraSoftButton;
import com.brinedor.starcamera.commonview.CameraTimerButton;
import com.brinedor.starcamera.commonview.EnumState;
import com.brinedor.starcamera.commonview.EnumState.ShareState;
import com.brinedor.starcamera.commonview.SAutoBgFrameLayout;
import com.brinedor.starcamera.commonview.SurfaceMaskImageView;
import com.brinedor.starcamera.main.ApplicationState;
import com.brinedor.starcamera.pintu.PTTemplate;
import com.brinedor.starcamera.pintu.PTTemplatesManager;
import com.brinedor.videoeditor.R;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.brinedor.simplecamera.gpuimage.grafika.Rotation;
import com.brinedor.simplecamera.gpuimage.camera.BeautyCameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.camera.CameraUseHandler;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView.EnumCameraCaptureState;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView.EnumPreviewRatio;
import com.brinedor.simplecamera.gpuimage.grafika.CameraCaptureActivity;
import com.brinedor.simplecamera.gpuimage.grafika.GPUImageBeautyFilterFactory;

/**
 * Builds on the base capture activity, from which mCameraSurfaceView, the recorder calls and the
 * preview-ratio helpers are inherited. It also implements the surface view's callbacks for flash
 * setup, camera open failure, camera switch and photo preparation; the ones that touch views post
 * that work with runOnUiThread.
 */
public class ActivityFilterCameraNew extends CameraCaptureActivity implements  CameraGLSurfaceView.ICameraOperateCallback {
    
    private String TAG = "ActivityFilterCameraNew";
    
    /**
     * Camera folder under the external storage root. It ends with a slash so getFilePath can
     * append a file name directly.
     */
    private  static final  String DES_FILE_DIR =Environment.getExternalStorageDirectory().getAbsolutePath() +  "/DCIM/Camera/";
    
    /**
     * Fixed to Locale.US so the digits in generated file names stay ASCII whatever the device
     * locale. SimpleDateFormat is not thread-safe, and this instance is reached only through
     * getDateTimeString.
     */
    private static final   SimpleDateFormat mDateTimeFormat = new SimpleDateFormat( "yyyyMMdd-HHmmss", Locale.US );
    
    public static String CameraCaptureStateStr = "capture_state";
    
    private GestureDetector mGesture;
    
    /**
     * Full length of the progress bar in milliseconds. startSeparateRecord divides it by the bar
     * width to get the tick period, so the bar fills after this much recorded time.
     */
    protected static final int RECORD_MAX_TIME             = 60000;                     // ms
    /**
     * Recorded time at which the start marker sits; initStartPointPos turns it into a pixel offset
     * along the bar.
     */
    private static final int   FIRST_POINT_TIME            = 6000;                     // ms
    /**
     * 500 ms written in nanoseconds, so it can be compared directly with System.nanoTime
     * differences. finishRecord discards any segment shorter than this.
     */
    private static final long  MINUM_MOVIE_TIME            = 500 * 1000000l;            // ns
    private CameraFilterListView mFilterListView;
	private ImageView mBtnSwitch;
	private ImageView mBtnFlash;
	private FrameLayout surfaceContainer;
	private FrameLayout mFilterBar;
	private FrameLayout mTakingBar;
	private FrameLayout mMoviebarFrame;
	
	/**
	 * The bar of frame templates: four tab buttons load template groups 1 to 4 into
	 * mTemplateListView, and mBtnFrameClose slides the bar away.
	 */
	private FrameLayout mFrameBar;
	private ImageView   mbtnFrame1;
	private ImageView   mbtnFrame2;
	private ImageView   mbtnFrame3;
	private ImageView   mbtnFrame4;
	private CameraTemplateListView  mTemplateListView;
	private FrameLayout mBtnFrameClose;
	private CameraFilterSeekBar      mFilterSeek;
	private SurfaceMaskImageView     mSurfaceMaskView;
	private TextView                 mProgressTextView;
	private TextView                 labelFiltername;
	private ImageView                mFavaritteView;
	private CameraTimerButton        mBtnCamTime;
	private ImageView                mTakePicTip;
	private CameraSoftButton	     mBtnCamSoft;
	private FrameLayout              mNoTouchContainer;
	private View                     fillLightView;
	
	private	ViewPager 	  mPager;
    private TabPageIndicator mIndicator;
    private TakingBarAdapter mAdapter;
    
    /**
     * Screen size in pixels, read once in onCreate. It feeds initStartPointPos and
     * updateVideoSize.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    
    private SensorManager mSensorManager;
    SensorEventListener   mLightListener;
    private Sensor mLightSensor;
    /**
     * Latest ambient light reading, taken from values[0] of the light sensor. It stays 0 on
     * devices with no light sensor, so there onPrepareTakePhoto always sees a dark scene for the
     * front camera.
     */
    private float  mLightQuantity;
    
    private TextView                  mCaptureTime;
	protected SeperateMovieBar        mMovieBar;
	private Timer                     mMovieBarTimer;
	private MovieBarTimerTask         mMovieBarTimerTask;
	/**
	 * Runs on the Timer thread, so it only posts MSG_CAPTURING. The bar is advanced in
	 * movieListener.captureIng, which runs through mMovieHandler.
	 */
	class MovieBarTimerTask extends TimerTask {
	    public void run() {
	        mMovieHandler.sendEmptyMessage(MovieHandler.MSG_CAPTURING);
	    }
	}
	private Timer                     mMovieTimeTimer;
	private MovieTimeTimerTask        mMovieTimeTimerTask;
	/**
	 * Increments nMovieTime on the Timer thread and posts a redraw of the time label. One tick
	 * means 100 ms when scheduled by startSeparateRecord and 1 s when scheduled by
	 * startContinousRecord.
	 */
	class MovieTimeTimerTask extends TimerTask {
	    public void run() {
	        nMovieTime++;
	        mMovieHandler.sendEmptyMessage(MovieHandler.MSG_SHOW_MOVIE_TIME);
	    }
	}
	
	private SAutoBgFrameLayout        mBtnOpenFilter;
	private SAutoBgFrameLayout        backBtn;
	private FrameLayout 	          imgBackFrame;
	private GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE mCurBeautyType = null;
    /**
     * Starts at 0.4, the same level onBtnCamSoftClick assigns to SOFT_1. initData pushes it into
     * the preview.
     */
    private float  				      mSoftLevel = 0.4f;
    private float                     mFilterLevel = 0.7f;//默认滤镜70%
    
    private ImageView                 lightPotin;
    private ImageView                 startPoint;
    /**
     * Left margin in pixels of the start marker on the progress bar. captureIng and the delete
     * path compare it with the bar's current position to decide whether the complete button shows.
     */
    private int                       startPointPos;
    private ImageView                 mViewTipFinger;
    
    private MovieHandler    mMovieHandler;
    
    private float   curRecordTime;
    
    /**
     * System.nanoTime() value taken when the current separate segment started. finishRecord uses
     * it to measure the segment's length.
     */
    private long mStartSeperateMovieTime = 0;
    /**
     * Value of nMovieTime when the current segment started. A finished segment's length is
     * nMovieTime minus this, and a discarded segment rewinds nMovieTime back to it.
     */
    private int  mMovieStartTime = 0;
    /**
     * Recorded time counter in timer ticks: tenths of a second during separate recording, which
     * formatTimeToDouble renders as seconds.
     */
    private int  nMovieTime;
    private TextView    mCaptureSeperate;
    /**
     * Path of the merged output after complete, or of the single file written by
     * startContinousRecord. showHandleView plays it, and onAudioRecordFailedCallback deletes it.
     */
    private String              mStrMovieName;
    /**
     * Path of the segment being recorded now. onSeparateRecordFail deletes this file and removes
     * it from mMovieNameList.
     */
    private String              mSeperateMovieName;
    private PTTemplate          mCurTemplate;
    private CameraImageHandlerView mImageHandleView;
    public  final  int       SELECT_PHOTO_FROM_GALLERY = 1243;     //选取一张照片的请求码
    
    /**
     * Index into the camera's flash mode list. flashListener advances it modulo the list size, and
     * onInitCamFlashModeFinished applies it once the modes are known.
     */
    private int                              flashFlag   = 0;
    
    private boolean                          mBlurEnable = false;
    private boolean                          mBlurRectEnable = false;
    private int displayRotation = 0;
    private ArrayList<Bitmap> takePicList = new ArrayList<Bitmap>();  //三连拍保存bitmap
    private ArrayList<String> mMovieNameList = new ArrayList<String>();        //保存视频片段名字
    private ArrayList<Integer> mMovieTimeList = new ArrayList<Integer>();        //保存视频片段时长
    /**
     * Cleared together with takePicList whenever a template changes or the handle view closes.
     */
    private  ArrayList<contiCapEditItem> photoInfoList = new ArrayList<contiCapEditItem>();
    
    /**
     * Delay state for timed capture. It is handed to each new DelayTakeCameraThread and pushed
     * into a running one by onCamTimeStateChanged.
     */
    private EnumState.TimeState     mCaptureTimeState = EnumState.TimeState.TIME_NONE;
    private boolean          mIsHandleViewOpen = false;

    /**
     * False between onPause and onResume; isActivityResume exposes it to other code.
     */
    boolean mResumeFlag = true;

    public int mCurTakingBarState = 0;
        
    static {
        // Runs once when the class is first initialised, before any instance exists. An Exception
        // from the load is swallowed, so the activity still starts.
        try {
            System.loadLibrary("fotobeautyengine");
        }
        catch (Exception exception) {
        }
    } 
    
    public ActivityFilterCameraNew(){
    }
 
    @Override
    protected void onPause() {
        // While continuous recording is running, pausing stops the time timer and returns the
        // state to prepare, so recording restarts from scratch on return. The light listener is
        // unregistered here because onResume registers a new one each time.
        super.onPause();
        mResumeFlag = false;
        Log.i(TAG, "onPause complete");
        if (mCameraSurfaceView.getCaptureState() == EnumCameraCaptureState.STATE_CONTINOUS_RECORD ) {
        	releaseMovieTimer();
            mCameraSurfaceView.setCaptureState(EnumCameraCaptureState.STATE_PREPARE_CONTINOUS_RECORD);
            mAdapter.resetVideoState(false);
        } 
        if (mImageHandleView != null) {
            mImageHandleView.savePhotoWhenPause();
        }
        unRegisterLightListener();
    }

    private void unRegisterLightListener() {
        // Both fields stay null until registerLightListener finds a light sensor, so this is a
        // no-op on devices without one.
        if (mLightListener != null && mLightSensor != null) {
            mSensorManager.unregisterListener(mLightListener, mLightSensor);
        }
    }


    public boolean isActivityResume(){
        return mResumeFlag;
    }

    /**
     * Decodes a bitmap from the app's assets. The finally block closes the stream even when
     * decoding throws. BitmapFactory returns null rather than throwing for data it cannot decode.
     */
    public Bitmap getPipBitmap(String fileName) throws Exception{
        AssetManager assetManager = getAssets();
        InputStream stream = assetManager.open(fileName);
        try {
            Bitmap bmp = BitmapFactory.decodeStream(stream);

            return bmp;
        } finally {
            stream.close();
        }
    }
    
    /**
     * Stores the display size in pixels for the current orientation; onCreate calls it before
     * initCaptureParam and initStartPointPos read the values.
     */
    private void initScreenSize() {
        WindowManager windowmanager = getWindowManager();
        Display display = windowmanager.getDefaultDisplay();
        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();
    }
    
    /**
     * Each call builds a new listener and registers it at SENSOR_DELAY_UI rate. Pairing with
     * unRegisterLightListener in onPause keeps only one listener active at a time.
     */
    private void registerLightListener() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorManager.getSensorList(Sensor.TYPE_ALL);
        mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (mLightSensor != null) {
            float maximum = mLightSensor.getMaximumRange();
            Log.e(TAG, "light sensor maximum = " + maximum);
            mLightListener = new  SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    // For a TYPE_LIGHT sensor, values[0] is the ambient light level in lux.
                    mLightQuantity =  event.values[0];
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    Log.e(TAG, "accuracy = " + accuracy);
                }
            };
            
            mSensorManager.registerListener(mLightListener, mLightSensor, SensorManager.SENSOR_DELAY_UI);
            
        }
    }
    
   
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.activity_filter_camera_new_main );
        BeautyCameraGLSurfaceView surfaceview = (BeautyCameraGLSurfaceView) findViewById( R.id.cameraPreview_surfaceView );
        surfaceview.setCameraCallBack( this );
        // Hands the surface view to the base activity before any use of the inherited
        // mCameraSurfaceView below.
        super.layoutcreated(surfaceview, this, true);
        mCameraSurfaceView.setSoundOn(false); 
        initScreenSize();
        // Starts in the prepare-continuous-record state and reads the preview ratio saved under
        // the key "PreviewFilterRatio", the same key used by savePreviewRatio and
        // getInitPreviewRatio elsewhere.
        initCaptureParam(mScreenWidth, mScreenHeight, EnumCameraCaptureState.STATE_PREPARE_CONTINOUS_RECORD, "PreviewFilterRatio");
        mMovieHandler = new MovieHandler();
        mMovieHandler.setListener(movieListener);

        // When the caller passes an EXTRA_OUTPUT Uri, the screen runs in three-capture mode. In
        // that mode savePhotoToThreeCamera writes the result to that Uri and the activity
        // finishes.
        if(getIntent().getExtras() != null){
            threeCameraUri = (Uri) getIntent().getExtras().getParcelable(MediaStore.EXTRA_OUTPUT);
            isThreeCapture = threeCameraUri != null;
        }


        mBtnSwitch = (ImageView) findViewById(R.id.img_switch_camera);
        mBtnFlash = (ImageView) findViewById(R.id.img_flash_camera);
        surfaceContainer = (FrameLayout) findViewById(R.id.cameraPreview_afl);
        
        mTakingBar = (FrameLayout) findViewById(R.id.bar_capturePhoto);
        
        mFrameBar = (FrameLayout) findViewById(R.id.bar_camframe); 
        mbtnFrame1 = (ImageView) findViewById(R.id.btn_frame_1);
        mbtnFrame2 = (ImageView) findViewById(R.id.btn_frame_2);
        mbtnFrame3 = (ImageView) findViewById(R.id.btn_frame_3);
        mbtnFrame4 = (ImageView) findViewById(R.id.btn_frame_4);

        mTemplateListView = (CameraTemplateListView) findViewById(R.id.cam_frame_list_1);
        mBtnFrameClose   =  (FrameLayout) findViewById(R.id.btn_frameclose);
        
        mFilterBar = (FrameLayout) findViewById(R.id.bar_camfilter); 
        mFilterBar.setVisibility(View.GONE);
        
        mFilterSeek = (CameraFilterSeekBar)findViewById(R.id.seekbar_filter);
        
        mFilterListView = (CameraFilterListView) findViewById(R.id.cam_filter);
        mSurfaceMaskView = (SurfaceMaskImageView)findViewById(R.id.cameraPreview_surfaceMaskView);
        
        mProgressTextView = (TextView)findViewById(R.id.progressBarText);
        labelFiltername = (TextView)findViewById(R.id.labelFiltername);
        mFavaritteView = (ImageView)findViewById(R.id.favariteview);
        
        mBtnCamTime = (CameraTimerButton)findViewById(R.id.camtimeButton);
        mBtnCamTime.setVisibility(View.VISIBLE);
        mTakePicTip = (ImageView)findViewById(R.id.takepicTip);
        mBtnCamSoft = (CameraSoftButton)findViewById(R.id.camsoftButton);
        mNoTouchContainer = (FrameLayout) findViewById(R.id.notouchcontainer);
        mNoTouchContainer.setVisibility(View.INVISIBLE);
        
        mIndicator = (TabPageIndicator)findViewById(R.id.indicator);
        mPager = (ViewPager) findViewById(R.id.pager);
        mIndicator =  (TabPageIndicator)findViewById(R.id.indicator);
        
        fillLightView = findViewById( R.id.view_filllight_use );
        fillLightView.setVisibility(View.INVISIBLE);
        
        mMoviebarFrame = (FrameLayout) findViewById( R.id.moviebar_frame );
        
        mMovieBar = (SeperateMovieBar)findViewById(R.id.moviebar);
        mMovieBar.setMovieHandler(mMovieHandler);
        
        lightPotin = (ImageView)findViewById(R.id.light_potin);
        startPoint = (ImageView)findViewById(R.id.start_point);
        
        mViewTipFinger = (ImageView)findViewById(R.id.tip_finger);
        mViewTipFinger.setVisibility(View.GONE);
        
        mBtnOpenFilter = (SAutoBgFrameLayout) findViewById( R.id.vidfilterButton );
        mBtnOpenFilter.setOnClickListener(mcommonListener);
        backBtn = (SAutoBgFrameLayout)findViewById(R.id.back_btn);
        imgBackFrame = (FrameLayout) findViewById(R.id.img_back_frame);
        imgBackFrame.setOnClickListener(mcommonListener);
        
        mCaptureTime = (TextView)findViewById(R.id.video_capture_time);
        mCaptureSeperate = (TextView)findViewById(R.id.video_capture_seperate);

        // The adapter gets all three listeners and the three-capture flag before it is attached to
        // the pager.
        mAdapter = new TakingBarAdapter();
        mAdapter.setLIsntener(takingbarlistener);
        mAdapter.setRecordListener(recordVideoListener);
        mAdapter.setBtnOffOnListener(offOnLis);
        mAdapter.isThreeCapture(isThreeCapture);

        mPager.setAdapter(mAdapter);
        
        mIndicator =  (TabPageIndicator)findViewById(R.id.indicator);
        mIndicator.setVisibility(View.GONE);
        mIndicator.setViewPager(mPager);
        mIndicator.setCurrentItem(0);
        
        mFilterSeek.setListener(filterseeklistener);
        
        mbtnFrame1.setOnClickListener(mcommonListener);
        mbtnFrame2.setOnClickListener(mcommonListener);
        mbtnFrame3.setOnClickListener(mcommonListener);
        mbtnFrame4.setOnClickListener(mcommonListener);
        mBtnFrameClose.setOnClickListener(mcommonListener);
        mTemplateListView.setListener(camtemplateListener);
        
        mBtnCamTime.setOnClickListener(mcommonListener);
        mBtnCamSoft.setOnClickListener(mcommonListener);
        mFilterListView.setListener(camfilterListener);
        
        mBtnSwitch.setOnClickListener(switchCamListener);
        mBtnFlash.setOnClickListener(flashListener);
        
        mFavaritteView.setVisibility(View.INVISIBLE);
        
        initData();
        // The surface forwards touches to mGesture, which is created on the next line. Touch
        // events cannot arrive before onCreate returns, because both run on the main thread.
        surfaceview.setOnTouchListener(touchtakeListener);
        
        mGesture = new GestureDetector(this, gestureListener );
                
        // Preview sizing is deferred to a layout listener because the preview size and view sizes
        // are not known yet.
        correctCaptureBar();

        mFilterSeek.setProgress(0.7f);
        mTakePicTip.setVisibility(View.INVISIBLE);

        // With the constants this places the start marker at the 6 s point of a 60 s bar.
        initStartPointPos(RECORD_MAX_TIME, FIRST_POINT_TIME);
        playForAnimation();
        getInitPreviewRatio("PreviewFilterRatio");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteSubsectionVideo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Intent mIntent = null;
        switch (requestCode) {

            case PICK_VIDEO_REQUEST:
                if(resultCode == RESULT_OK){
                    mIntent = new Intent(this, VideoCutActivity.class);

                    try {
                        mIntent.putExtra("video_path",data.getStringExtra("video_path"));
                        mIntent.putExtra("video_time",data.getLongExtra("video_time", 0));
                        mIntent.putExtra("video_type","video");
                        startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                break;

        }
    }
    
    /**
     * Pushes the default filter strength and soften level into the preview. The filter type starts
     * as null until the filter list selects one, which correctFilterBar's setFilterSelected
     * triggers.
     */
    private void initData() {
    	if (mCameraSurfaceView != null ) {
    		mCameraSurfaceView.setUseAutoFocus(true);
            mCameraSurfaceView.setFilterLevel(mFilterLevel);
            mCameraSurfaceView.setFilterType(null);
            mCameraSurfaceView.setSoftenLevel(mSoftLevel);
    	}
    }
    
    
    /**
     * rate is computed with integer division before it becomes a float. Example: total 60000 ms on
     * a 1080 px screen gives 60000/1080 = 55, then 6000/55.0 = 109.09, so the marker's left margin
     * is 109 px.
     */
    public void initStartPointPos(int totalRecordTime, int firstPosTime) {
        
        float rate = totalRecordTime / mScreenWidth;
        startPointPos =  (int)(firstPosTime / rate);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) startPoint.getLayoutParams();
        params.leftMargin = startPointPos;
        startPoint.setLayoutParams(params);
    }

    /**
     * Slides the frame bar away if it is showing. Off the first pager page, it also forwards the
     * tap to the video view's record button.
     */
    private void surfaceContainerClicked(){
        if(mFrameBar.getVisibility() == View.VISIBLE ){
            setAnimation(mFrameBar, R.anim.slide_in_bottom , false);
        }
        if(mPager.getCurrentItem() != 0){
            mAdapter.mvideoview.onClickVideoRecord();
        }


    }
    
    

    public void setCamTimeEnable(boolean enable)  {
    	if(enable){
    		mBtnCamTime.setEnabled(true);
    	}else {
    		mBtnCamTime.setEnabled(false);
    	}
    }

    private static final int PICK_VIDEO_REQUEST = 1024;
    /**
     * Opens the video picker; its result returns through onActivityResult under
     * PICK_VIDEO_REQUEST.
     */
    public void startVideoSelectActivity(){
        Intent mIntent = new Intent( this, VideoSelectActivity.class );
        startActivityForResult( mIntent, PICK_VIDEO_REQUEST);
    }
    
    /**
     * Merges the recorded segments, resets the bar and counters, and moves on only if the merged
     * file exists. On a failed merge the user stays on this screen with an empty bar.
     */
    public void complete(){
        mStrMovieName = Constants.VIDEO_NAME;
        try {
            // Merges every segment into Constants.VIDEO_NAME. If the merge throws, the segment
            // files and any older merged file are removed.
            MP4MovieUtil.mergeMovie(mMovieNameList, mStrMovieName);
        } catch (Exception e) {
            deleteSubsectionVideo();
            deleteFile(new File(mStrMovieName));
            e.printStackTrace();
        }

        // Runs after success too: once merged, the segments are no longer needed. After a failure
        // they are already gone, and deleteFile skips missing files.
        for (String strFileName : mMovieNameList) {
            File tempFile = new File(strFileName);
            deleteFile(tempFile);
        }

        mCaptureSeperate.setText("0");
        mCaptureTime.setText("0.0");
        mMovieNameList.clear();
        mMovieBar.clear();
        nMovieTime = 0;
        
        // After clear the bar's position is back at its start, so the light point moves there. The
        // start marker and the hidden complete button are restored while the bar is short of the
        // marker.
        restLightMargin(mMovieBar.getCurPos());
        if (startPointPos > mMovieBar.getCurPos()) {
            startPoint.setVisibility(View.VISIBLE);
            mAdapter.isHideCompleteBtn(View.GONE);
        }
        mCameraSurfaceView.setCaptureState(EnumCameraCaptureState.STATE_PREPARE_SEPERATE_RECORD);
        changeCaptureBarState(EnumCameraCaptureState.STATE_PREPARE_SEPERATE_RECORD);

        // mStrMovieName is the merged path set at the top, so this check tells a successful merge
        // from a failed one.
        File file = new File( mStrMovieName );
        if(file.exists()){
            FlurryAgent.logEvent( "Video Camera Finish" );
            nextActivity();
        }

    }


    
    public void showFilterBar(){
    	// flag true keeps the bar visible after the slide; closeFilterBar passes false so it ends
    	// invisible.
    	setAnimation(mFilterBar, R.anim.slide_out_bottom, true);
        mPager.getCurrentItem();

    }
    
    public void closeFilterBar(){
    	setAnimation(mFilterBar, R.anim.slide_in_bottom, false);
    	
    }

    /**
     * Makes the view visible first so the animation is drawn. When flag is false the view is set
     * INVISIBLE, not GONE, when the animation ends. The animation is loaded with the application
     * context.
     */
    private void setAnimation(final View view,int anim,final boolean flag){
        view.setVisibility(View.VISIBLE);
        Animation framecloseanim = AnimationUtils.loadAnimation(InstaVideoApplication.context, anim);
        framecloseanim.setAnimationListener( new Animation.AnimationListener() {

            @Override
            public void onAnimationStart( Animation animation ) {


            }

            @Override
            public void onAnimationRepeat( Animation animation ) {

            }

            @Override
            public void onAnimationEnd( Animation animation ) {
                if(!flag){
                    view.setVisibility(View.INVISIBLE);
                }

            }
        } );
        view.startAnimation( framecloseanim );
    }
    
    private void showCamFilterTip() {
        // The finger hint is shown only while the stored flag is false; the default is false, so a
        // fresh install shows it. The same slide runs twice in a row, and the finger is then set
        // GONE.
        boolean isHidden = CamSharePref.getBoolSharedPref(CamSharePref.CAM_TIP_FILTER_SLIDER, ActivityFilterCameraNew.this, false);
        if (!isHidden) {
            mViewTipFinger.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.cam_tip_slider_to_left);
            anim.setAnimationListener( new Animation.AnimationListener() {

                @Override
                public void onAnimationStart( Animation animation ) {

                }

                @Override
                public void onAnimationRepeat( Animation animation ) {

                }

                @Override
                public void onAnimationEnd( Animation animation ) {
                   Animation anim = AnimationUtils.loadAnimation(ActivityFilterCameraNew.this, R.anim.cam_tip_slider_to_left);
                   anim.setAnimationListener( new Animation.AnimationListener() {
                        
                        @Override
                        public void onAnimationStart( Animation animation ) {
                            
                        }
                        
                        @Override
                        public void onAnimationRepeat( Animation animation ) {
                           
                        }
                        
                        @Override
                        public void onAnimationEnd( Animation animation ) {
                           mViewTipFinger.setVisibility(View.GONE);
                        }
                    } );
                   mViewTipFinger.startAnimation(anim);
                }
            } );
            mViewTipFinger.startAnimation(anim);
        }
    }

	/**
	 * Clears all four frame tabs so the caller can select exactly one.
	 */
	private void setBtnFrameNoSelect() {
		mbtnFrame1.setSelected(false);
		mbtnFrame2.setSelected(false);
		mbtnFrame3.setSelected(false);
		mbtnFrame4.setSelected(false);
	}

    @Override
    public void onInitCamFlashModeFinished() {
        // The camera reports that its flash modes are ready; the button image and flash mode are
        // set on the main thread from the stored flashFlag.
        runOnUiThread(new Runnable() {
           
            @Override
            public void run() {
                setBtnFlashImage(flashFlag);
            }
        });
        
    }
    
    /**
     * Acts only when recordState is STOP_RESCORED. With recorded segments it asks for
     * confirmation; otherwise it closes an open handle view or finishes. super is never called, so
     * the default back action never runs.
     */
    @Override
	public void onBackPressed() {
    	if ( recordState == RecordState.STOP_RESCORED) {
    	    if(mMovieBar.getRecordSize() != 0 ){
    	        popDialog();
    	    } else {
				if (mImageHandleView != null) {
					closeHandleView();
				} else {
					finish();
				}
    	    }
    	}
	}
    
    /**
     * The negative button, labelled ok, closes the handle view or finishes. The positive button,
     * labelled cancel, only dismisses. Touches outside do not dismiss the dialog.
     */
    private  void popDialog() {
    	 CustomStyleDialog.Builder builder = new CustomStyleDialog.Builder(this);
         builder.setTitle( "" );
         builder.setMessage( R.string.is_back );
         builder.setMessageGravity( Gravity.CENTER );
         builder.setNegativeButton( R.string.ok, new DialogInterface.OnClickListener() {

             @Override
             public void onClick( DialogInterface dialog, int which ) {
                 dialog.dismiss();

				 if (mImageHandleView != null) {
					 closeHandleView();
				 } else {
					 finish();
				 }
             }
         } );
         builder.setPositiveButton( R.string.cancel, new DialogInterface.OnClickListener() {

             @Override
             public void onClick( DialogInterface dialog, int which ) {
                 dialog.dismiss();
             }
         } );

         CustomStyleDialog dialog = builder.create();
         dialog.setCanceledOnTouchOutside( false );
         dialog.show();
    	
    }
    
    /**
     * Lets the filter hint show only on the first focus gain.
     */
    private boolean  canShowTip = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (canShowTip) {
            canShowTip = false;
            // The task runs on the Timer's thread 300 ms after focus, so the hint itself is posted
            // back to the main thread.
            TimerTask task = new TimerTask() {
                
                @Override
                public void run() {
                   
                    runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            showCamFilterTip();
                        }
                    });
                }
            };
            
            Timer mT = new Timer();
            mT.schedule(task, 300);
        }
    }
    
    private void PostUserHabitStart() {
    }

    
    /**
     * Runs until the stored first-run flag is cleared. Example: a 720x1280 preview reports
     * 720/1280 = 0.5625 as its ratio. Both ratios are sent to analytics, then the flag is set
     * false so later starts skip this.
     */
    private void postCameraParams() {
        boolean isFirstRun = CameraSharePref.getBoolSharedPref(CameraSharePref.FIRST_RUN, true );
        if (isFirstRun) {
            float previewratio = (float)mCameraSurfaceView.getPreviewHeight() / mCameraSurfaceView.getPreviewWidth();
            float photoratio = (float)mCameraSurfaceView.getDesiredHeight() / mCameraSurfaceView.getDesiredWidth();
            FlurryUtil.postPreViewAndPhotoSizeEvent(String.valueOf(previewratio), String.valueOf(photoratio));
            CameraSharePref.setBoolSharedPref( CameraSharePref.FIRST_RUN, false );
        }
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		ApplicationState.checkAppStateAfterOnStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Re-enables the taking bar adapter whenever the screen stops, so it is usable on return.
		if (mAdapter != null) {
			mAdapter.setEnabled(true);
		}
		ApplicationState.checkAppStateAfterOnStop();
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		// Empties the temporary photo folder on every resume. Brightness 1 is full screen
		// brightness while this window is shown.
		deleteTmp(this);
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = 1;
		getWindow().setAttributes(layout);
		registerLightListener();
		fillLightView.setVisibility(View.INVISIBLE);
		// isNoOpenCamera, inherited, is true while a handle view is open.
		isNoOpenCamera = ((mImageHandleView != null));
		// The preview rotation is the stored per-facing adjustment plus the computed orientation.
		// Example: back camera with sensor orientation 90, display rotation 0 and adjustment 0
		// gives 90, so ROTATION_90. Sums that are not multiples of 90 fall to NORMAL.
		if (mCameraSurfaceView.isFrontFacing()) {
			displayRotation = CameraSharePref.getIntSharedPref(CameraSharePref.CAM_PREVIEW_ADJUST_FRONT, 0);
		} else {
			displayRotation = CameraSharePref.getIntSharedPref(CameraSharePref.CAM_PREVIEW_ADJUST_BACK, 0);
		}
		displayRotation += getCameraDisplayOrientation();

		Rotation r = Rotation.NORMAL;
		switch (displayRotation % 360) {
		case 90:
			r = Rotation.ROTATION_90;
			break;
		case 180:
			r = Rotation.ROTATION_180;
			break;
		case 270:
			r = Rotation.ROTATION_270;
			break;
		default:
			break;
		}
		mCameraSurfaceView.setRotation(r, mCameraSurfaceView.isFrontFacing(), false);
		mCameraSurfaceView.setIsTakingPhoto(false);
		mResumeFlag = true;
		if (mImageHandleView != null) {
			mImageHandleView.startPlayVideo();
		}
		postCameraParams();
		// Clears the segment flags so an end-of-movie mark left from before the pause cannot
		// trigger complete in onEncodeFinished.
		resetVideoRecordState();
		// Moves the movie bar and filter bar only on the first resume, when the layout is known.
		if (isInitView) {
			isInitView = false;
			changeProgressPos();
			changeFilterPos();
		}
	}
	
 
    
    /**
     * An empty mode list hides the button, and an index beyond the list changes nothing. Any of
     * the four known modes sets both the icon and the camera mode; torch shares the flash-on icon.
     * A mode string outside those four leaves the button visible with its old icon.
     */
    private void setBtnFlashImage(int index) {
        ArrayList<String> listFlash = mCameraSurfaceView.getFlashLightList();
        if (listFlash.size() == 0) {
            mBtnFlash.setVisibility(View.INVISIBLE);
        } else if (index  < listFlash.size()) {
            mBtnFlash.setVisibility(View.VISIBLE);
            if(listFlash.get(index).equals(Camera.Parameters.FLASH_MODE_AUTO)){
                mBtnFlash.setImageResource(R.drawable.btn_flashauto);
                mCameraSurfaceView.setCameraFlashlight(Camera.Parameters.FLASH_MODE_AUTO);
            }
            if(listFlash.get(index).equals(Camera.Parameters.FLASH_MODE_OFF)){
                mBtnFlash.setImageResource(R.drawable.btn_flashoff);
                mCameraSurfaceView.setCameraFlashlight(Camera.Parameters.FLASH_MODE_OFF);
            }
            if(listFlash.get(index).equals(Camera.Parameters.FLASH_MODE_ON)){
                mBtnFlash.setImageResource(R.drawable.btn_flashon);
                mCameraSurfaceView.setCameraFlashlight(Camera.Parameters.FLASH_MODE_ON);
            }
            
            if (listFlash.get(index).equals(Camera.Parameters.FLASH_MODE_TORCH )) {
                mBtnFlash.setImageResource(R.drawable.btn_flashon);
                mCameraSurfaceView.setCameraFlashlight(Camera.Parameters.FLASH_MODE_TORCH);
            }
        }
    	
    }
    
    
    
    /**
     * Taps are ignored while a delayed capture thread exists. DelayTakeCameraHandler clears the
     * field when the thread finishes or is cancelled.
     */
    public  void onCaptureCameraClick() {
        if(mDelayTakeCameraThread == null) {
            delayTakeCamera();
        }
    
    }
    
    /**
     * Skipped while a photo is already being taken. The tip animation is posted to the main thread
     * so this can be called from other threads.
     */
    public void takePhoto() {
        if (!mCameraSurfaceView.getIsTakingPhoto()) {
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    setAnimation(mTakePicTip, R.anim.anim_takepic_tip, false);
                }
            });
            mCameraSurfaceView.takePhoto();
        }
    }
    
    /**
     * Deletes only the direct children of the temp folder. Any exception is printed and ignored,
     * so resume goes on.
     */
    private static void deleteTmp(Context context) {
      	
        try {
            File file = new File(savePhotoTool.getTempDirPath() + "/camera_photo_temp");
            if (file == null || !file.exists()){
            	return;
            }
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    new File(file, children[i]).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
      }
     
    }
    
    /**
     * Combines the display rotation with the sensor orientation. Front example: orientation 270,
     * display 90 gives (270+90)%360 = 0. Back example: orientation 90, display 90 gives
     * (90-90+360)%360 = 0. It returns 0 when the surface view has no camera info yet.
     */
    public int getCameraDisplayOrientation() {
        Display display = getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        
        Camera.CameraInfo camInfo = mCameraSurfaceView.getCameraInfo();
        if (camInfo == null) {
            return 0;
        }
        int result;
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (camInfo.orientation + degrees) % 360;
            }
        else {  // back-facing
            result = (camInfo.orientation - degrees + 360) % 360;
        }
        
        return result;
     }
    
    
    
    private void correctCaptureBar() {
        // A global layout listener fires on every layout pass. It returns early until the preview
        // size is known, then does the sizing once and removes itself.
        mTakingBar.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (ActivityFilterCameraNew.this.mCameraSurfaceView.getPreviewHeight() == 0 || ActivityFilterCameraNew.this.mCameraSurfaceView.getPreviewWidth() == 0 ) {
                    return;
                }
                int srcH = getResources().getDisplayMetrics().heightPixels;
                int srcW = getResources().getDisplayMetrics().widthPixels;

                int surfaceW = srcW;
                // Preview sizes are landscape, so width over height is the portrait height per
                // pixel of width. Example: a 1280x720 preview on a 1080 px wide screen gives
                // 1080*1.777 = 1920 px.
                int surfaceH = (int) (srcW * ((float)mCameraSurfaceView.getPreviewWidth() / mCameraSurfaceView.getPreviewHeight()));

                // The minimum bar height scales with screen width against a 320dp reference.
                // Example: if dip2px(320) returns 960 on a 1080 px screen, scale is 1.125. If
                // dip2px(135) returns 405, the minimum is 455 px. The bar then gets that height
                // when the preview leaves less.
                float scale = (float)srcW /
                ((float)TCommUtil.dip2px(ActivityFilterCameraNew.this, 320));
                int takingBarMinH =  (int) (TCommUtil.dip2px(ActivityFilterCameraNew.this, 135)* scale);
                int takingBarH = srcH - surfaceH;
                if (takingBarH < takingBarMinH) {
                    takingBarH = takingBarMinH;
                }
                // 设置surfaceview的边界
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin  = 0;
                    params.topMargin = 0;
                    params.height = surfaceH;
                    params.width = surfaceW;
                    params.gravity = Gravity.TOP;
                    surfaceContainer.setLayoutParams(params);
                    // The container size is stored in inherited fields and passed to the surface
                    // view before MSG_SURFACE_LAYOUT_FINISHED is posted, so the camera side sees
                    // the final size.
                    mSurfaceContainerHeight = surfaceH;
                    mSurfaceContainerWidth = surfaceW;
                    mCameraSurfaceView.setSurfaceContainerSize(mSurfaceContainerWidth, mSurfaceContainerHeight);

                // 设置takingbar的边界
                    FrameLayout.LayoutParams paramstaking = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    paramstaking.leftMargin  = 0;
                    paramstaking.bottomMargin = 0;
                    paramstaking.height = takingBarH;
                    paramstaking.width = srcW;
                    paramstaking.gravity = Gravity.BOTTOM;
                    mTakingBar.setLayoutParams(paramstaking);
                // 初始化滤镜
                    mFilterListView.setFilterSelected("");
                // 初始化frameTemplate
                    ArrayList<PTTemplate> items = PTTemplatesManager.instance().getAllTemplate();
                    mCurTemplate = items.get(0);
                    setBtnOpenFrameNew(mCurTemplate);
                    mTemplateListView.intialAdjustItems(items);
                    mbtnFrame1.setSelected(true);
                // 初始化滤镜滑动条
                    mFilterSeek.setProgress(mFilterLevel);
                    mCameraHandler.sendMessage(mCameraHandler.obtainMessage(CameraUseHandler.MSG_SURFACE_LAYOUT_FINISHED));
                    mTakePicTip.bringToFront();
                    // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older devices
                    // use the older method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ActivityFilterCameraNew.this.mTakingBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    else {
                        ActivityFilterCameraNew.this.mTakingBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
            }
        });
    }
    
    /**
     * Places the movie bar frame above the taking bar. The bar height here is not clamped; it is
     * compared with an unscaled 140dp minimum.
     */
    private void changeProgressPos() {
    int srcH = getResources().getDisplayMetrics().heightPixels;
    int srcW = getResources().getDisplayMetrics().widthPixels;
    int surfaceH = (int) (srcW * ((float)mCameraSurfaceView.getPreviewWidth() / mCameraSurfaceView.getPreviewHeight()));
    int takingBarMinH =  TCommUtil.dip2px(this, 140);
    int takingBarH = srcH - surfaceH;
        
    mFilterBar.setVisibility(View.GONE);
    if (mFilterBar.getVisibility() == View.VISIBLE) {
        FrameLayout.LayoutParams mMovieBarParams = (FrameLayout.LayoutParams)mMoviebarFrame.getLayoutParams();
        mMovieBarParams.bottomMargin = takingBarH;
        mMoviebarFrame.setLayoutParams(mMovieBarParams);
        
        
    } else {
        
        EnumPreviewRatio ratio = getInitPreviewRatio("PreviewFilterRatio");
        // In 1:1 mode the margin puts the frame just below a square of the screen width centred in
        // the space above the bar. Example: 1920 high, 1080 wide, bar 0 gives (1920-0-1080)/2 =
        // 420, less the frame height.
        if (ratio == EnumPreviewRatio.Ratio_one2one) {
            int ratioOne2oneBM = (srcH - takingBarH - srcW) / 2 + takingBarH - mMoviebarFrame.getHeight();
            FrameLayout.LayoutParams mMovieBarParams = (FrameLayout.LayoutParams)mMoviebarFrame.getLayoutParams();
            mMovieBarParams.bottomMargin = ratioOne2oneBM;
            mMoviebarFrame.setLayoutParams(mMovieBarParams);
        } else {
            FrameLayout.LayoutParams mMovieBarParams = (FrameLayout.LayoutParams)mMoviebarFrame.getLayoutParams();
            // Other ratios sit on top of the bar; when the bar is at most 140dp, the frame sits
            // 10dp above that minimum instead.
            if (takingBarH > takingBarMinH) {
                mMovieBarParams.bottomMargin = takingBarH;
            } else {
                mMovieBarParams.bottomMargin = takingBarMinH + TCommUtil.dip2px(this, 10);
            }
            mMoviebarFrame.setLayoutParams(mMovieBarParams);
        }
        
    }
    }
    
    /**
     * Places the filter bar relative to the movie bar frame. Its taking-bar height uses the same
     * scaled minimum as correctCaptureBar, with 140dp in place of 135dp.
     */
    private void changeFilterPos() {
        int srcH = getResources().getDisplayMetrics().heightPixels;
        int srcW = getResources().getDisplayMetrics().widthPixels;
        int surfaceH = (int) (srcW * ((float)mCameraSurfaceView.getPreviewWidth() / mCameraSurfaceView.getPreviewHeight()));
        float scale = (float)srcW /
        ((float)TCommUtil.dip2px(ActivityFilterCameraNew.this, 320));
        int takingBarMinH =  (int) (TCommUtil.dip2px(ActivityFilterCameraNew.this, 140)* scale);
        int takingBarH = 0;
        if (srcH - surfaceH < takingBarMinH) {
            takingBarH = takingBarMinH;
        }else {
            takingBarH = srcH - surfaceH;
        }
        
        FrameLayout.LayoutParams mMovieBarParams = (FrameLayout.LayoutParams)mMoviebarFrame.getLayoutParams();
        int mMovieBarBM = mMovieBarParams.bottomMargin;
        // surplusH is the room between the movie bar and the taking bar, plus 15dp of slack. If it
        // exceeds the 63dp filter bar, the filter bar goes into that gap below the movie bar.
        // Otherwise it is stacked above the movie bar frame.
        int surplusH = mMovieBarBM - takingBarH + TCommUtil.dip2px(this, 15);
        int filterWidth = TCommUtil.dip2px(this, 63);
        if (surplusH > filterWidth) {
            FrameLayout.LayoutParams mFilterParams = (FrameLayout.LayoutParams)mFilterBar.getLayoutParams();
            mFilterParams.bottomMargin = mMovieBarBM - filterWidth;
            mFilterBar.setLayoutParams(mFilterParams);
        } else {
            int bm = mMovieBarBM + mMoviebarFrame.getHeight();
            FrameLayout.LayoutParams mFilterParams = (FrameLayout.LayoutParams)mFilterBar.getLayoutParams();
            mFilterParams.bottomMargin = bm;
            mFilterBar.setLayoutParams(mFilterParams);
        }
    }
    
    /**
     * The filter bar starts visible only when the saved preview ratio is 1:1.
     */
    public void  initHideFilter() {
        EnumPreviewRatio ratio = getInitPreviewRatio("PreviewFilterRatio");
        if (ratio == EnumPreviewRatio.Ratio_one2one) {
            mFilterBar.setVisibility(View.VISIBLE);
        } else {
            mFilterBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected Bitmap loadBeautyMagic(float mBlend) {
        return null;
    }

    @Override
    protected void onEncodeFinished(boolean isfailed) {
        if(!isfailed){
            mAdapter.updateState(RecordState.STOP_RESCORED);
            mRecordingEnabled = true;
            if(mAudioPermissionDeny){
                mAudioPermissionDeny = false;
            }
            else{
                mSeperateRecordPrepare = true;
                if(mIsSeperateRecordEndOfMoive){
                    complete();
                    mIsSeperateRecordEndOfMoive = false;
                }
            }
        }else{
            Toast.makeText(getApplicationContext(),"Record Fail ",Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Both flags are set in onEncodeFinished and endOfMovie; clearing them on resume starts each
     * visit clean.
     */
    private void resetVideoRecordState(){
        mSeperateRecordPrepare = false;
        mIsSeperateRecordEndOfMoive = false;
    }

    private void onSeparateRecordFinish(){
    	
    }


    /**
     * Deletes a file, or a directory after recursively deleting its contents. A missing path is
     * ignored. Other code in this class uses it for segment and merged files.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if ( file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i=0;i<files.length;i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        } 
    }
    
    @Override
    protected void onAudioRecordFailedCallback(){
        releaseMovieTimer();
        mAdapter.resetVideoState(false);
        Toast.makeText(getApplicationContext(), R.string.record_fail_toast, Toast.LENGTH_SHORT).show();
        try{
            File file = new File(mStrMovieName);
            deleteFile(file);
            savePhotoTool.scanPhotos(mStrMovieName,this);
            mRecordingEnabled = true;
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * TimerClicked advances the button to its next delay state and returns it. Any exception
     * leaves the previous state in place.
     */
    private void onBtnCamTimeClick() {
        try {
           mCaptureTimeState =  mBtnCamTime.TimerClicked();
           onCamTimeStateChanged();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    
    
    /**
     * Shows the delay as text: Chinese locales get an "s" suffix, others the bare number. Example:
     * TIME_5 shows the delayed label plus " 5s" or " 5". For TIME_NONE the second call replaces
     * that text with an empty string and restarts the fade. A running delay thread receives the
     * new state.
     */
    private void onCamTimeStateChanged() {
      String strText = "";
      switch (mCaptureTimeState) {
      case TIME_NONE:
          strText = "";
          break;
       case TIME_1:
           strText = "1";
          break;
       case TIME_2:
          strText = "2";
          break;
      case TIME_5:
         strText = "5";
         break;
      }
        if (TCommUtil.WTIsSimpleChinese()) {
            startProgressTextAnim(getResources().getString(R.string.delayed) + " " + strText + "s");
        }
        else if (TCommUtil.WTIsTraditionalChinese()) {
            startProgressTextAnim(getResources().getString(R.string.delayed) + " " + strText + "s");
        }
        else {
            startProgressTextAnim(getResources().getString(R.string.delayed) + " " + strText);
        }
      if ("".equals(strText)) {
          startProgressTextAnim(strText);
      }
        if (mDelayTakeCameraThread != null) {
            mDelayTakeCameraThread.setTimeState(mCaptureTimeState);
        }
      
    }
    
    /**
     * Cycles the soften state, stores its index, and maps it to a level: off 0, then 0.4, 0.6 and
     * 0.9. SOFT_3 falls into default, which only breaks. Any state outside these keeps 0. The
     * label fades in with the matching text.
     */
    private void onBtnCamSoftClick() {
        EnumState.CamSoftState eSoftState = mBtnCamSoft.TimerClicked();
        mBtnCamSoft.saveCamSoftIndex();
        float softLevel = 0;
        switch (eSoftState) {
        case SOFT_NONE:
            startFilterAnim(getResources().getString(R.string.camera_soft_off));
            softLevel = 0.0f;
            break;
        case SOFT_1:
            softLevel = 0.4f;
            startFilterAnim(String.format(getResources().getString(R.string.camera_soft), 1));
            break;
        case SOFT_2:
            startFilterAnim(String.format(getResources().getString(R.string.camera_soft), 2));
            softLevel = 0.6f;
            break;
        case SOFT_3:
            startFilterAnim(String.format(getResources().getString(R.string.camera_soft), 3));
            softLevel = 0.9f;
        default:
            break;
        }
        mSoftLevel = softLevel;
        mCameraSurfaceView.setSoftenLevel(softLevel);
    }

    /**
     * Output Uri from the caller in three-capture mode; null otherwise.
     */
    private Uri threeCameraUri;
    private boolean isThreeCapture = false;
    /**
     * Slides the review view out and removes it only when the animation ends, so mImageHandleView
     * stays non-null until then. Buffers and the photo counter are reset, the current template and
     * its first mask item are restored, and the camera preview is restarted or started.
     */
    private void closeHandleView() {
        if (mImageHandleView != null ) {
            mIsHandleViewOpen = false;
            Animation framecloseanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
            framecloseanim.setAnimationListener( new Animation.AnimationListener() {

                @Override
                public void onAnimationStart( Animation animation ) {

                }

                @Override
                public void onAnimationRepeat( Animation animation ) {

                }

                @Override
                public void onAnimationEnd( Animation animation ) {
                    ViewGroup viewgroup = (ViewGroup)findViewById(android.R.id.content);
                    viewgroup.removeView( mImageHandleView );
                    mImageHandleView = null;
                }
            });
            mImageHandleView.startAnimation(framecloseanim);
            takePicList.clear();
            photoInfoList.clear();
            System.gc();
            takePicCount = 0;
            mNoTouchContainer.setVisibility(View.INVISIBLE);
            mAdapter.setTemplate(mCurTemplate);

            mSurfaceMaskView.setPTBaseItem(mCurTemplate.items.get(0), mCurTemplate.ratio);


            if (mCameraSurfaceView.getCamera() != null ) {
                restartCamera();
            } else {
                mCameraSurfaceView.startCamera();
            }
            mCameraSurfaceView.setIsTakingPhoto(false);
            mRecordingEnabled = true;
        }
        
    }
    
    /**
     * Any existing review view is removed first, so at most one is attached to the content root.
     */
    private void showHandleView() {
        ViewGroup viewgroup = (ViewGroup)findViewById(android.R.id.content);
        if (mImageHandleView != null) {
            viewgroup.removeView(mImageHandleView);
            mImageHandleView = null;
        }
        mImageHandleView = new CameraImageHandlerView(this, null);
        viewgroup.addView(mImageHandleView);
        mImageHandleView.setLisenter(new ImageHandleListener() {
            @Override
            public void closeView() {
                closeHandleView();
            }

            @Override
            public void startShare(ShareState state, Uri filepath) {
            }
            @Override
            public void startShare(ShareState state, Bitmap bmp) { }
            
            @Override
            public void startShareVideo(ShareState state,String filepath) {
            }

            @Override
            public void saveThreeBitmap(Bitmap bmp) {
                savePhotoToThreeCamera(bmp);
            }
        });
        setAnimation(mImageHandleView, R.anim.slide_out_left , true);
        // Any state other than continuous photo or take photo is treated as video, and the file at
        // mStrMovieName is played. Photo states get the captured bitmaps with the current
        // template.
        EnumCameraCaptureState eState = mCameraSurfaceView.getCaptureState();
		if (eState != EnumCameraCaptureState.STATE_CONTINUOUS_PHOTO && eState != EnumCameraCaptureState.STATE_TAKE_PHOTO) {
			mImageHandleView.setVideoView(mStrMovieName);
			mImageHandleView.startPlayVideo();
			mImageHandleView.setVisibility(View.VISIBLE);
		} else {
			mImageHandleView.setTemplateAndBmp(takePicList, mCurTemplate);
			mImageHandleView.setVisibility(View.VISIBLE);
			mImageHandleView.setIsThreeCapture(isThreeCapture);
		}
		mIsHandleViewOpen = true;
        
    }
    /**
     * Stores the share state's enum name under RECENT_SHARE.
     */
    private void saveRecentSahreState(ShareState state){
        String statestr = state.toString();
        CameraSharePref.setStrSharedPref(CameraSharePref.RECENT_SHARE, statestr);
    }

    /**
     * Restarts the preview of an already open camera and clears the taking-photo flag; no-op
     * without a camera.
     */
    private void restartCamera() {
        if (mCameraSurfaceView.getCamera() != null)  {
            mCameraSurfaceView.getCamera().startPreview();
            mCameraSurfaceView.setIsTakingPhoto(false);
        }
        
    }
    
    /**
     * Sets the current template everywhere it is tracked: the field, the taking bar adapter and
     * the template manager's selection by resId.
     */
    private void setBtnOpenFrameNew(PTTemplate template) {
        mCurTemplate = template;
        mAdapter.setTemplate(mCurTemplate);
        PTTemplatesManager.instance().setTemplateSelected(template.resId);
       
    }
    
    /**
     * Fades the text in over 1 s, then out over 1 s, and hides it at the end. A new call replaces
     * the text and restarts from the fade-in.
     */
    private void startProgressTextAnim(String text) {
        mProgressTextView.setText(text);
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(1000);
        anim.setAnimationListener(new AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                mProgressTextView.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
               
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                
                AlphaAnimation anim1 = new AlphaAnimation(1f, 0f);
                anim1.setDuration(1000);
                anim1.setAnimationListener(new AnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                      
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                       mProgressTextView.setVisibility(View.INVISIBLE);
                    }
                });
                mProgressTextView.startAnimation(anim1);
                
            }
        });
        mProgressTextView.startAnimation(anim);
        
    }
    
    /**
     * Same two-second fade as startProgressTextAnim, on the filter name label. It is used for
     * filter and soften names.
     */
    private void startFilterAnim(String text) {
        labelFiltername.setText(text);
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(1000);
        anim.setAnimationListener(new AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                labelFiltername.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
               
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                
                AlphaAnimation anim1 = new AlphaAnimation(1f, 0f);
                anim1.setDuration(1000);
                anim1.setAnimationListener(new AnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                      
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        labelFiltername.setVisibility(View.INVISIBLE);
                       
                    }
                });
                labelFiltername.startAnimation(anim1);
                
            }
        });
        labelFiltername.startAnimation(anim);
    }
    
    /**
     * Starts the pulse on the light point; the listener does nothing. closeClick replaces it with
     * a steady point through stopAnimation.
     */
    private void playForAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.light_potin_alpha);
        anim.setAnimationListener(new AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
              
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
              
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                
                
            }
        });
        lightPotin.startAnimation(anim);
    }
    
    private void stopAnimation() {
        lightPotin.clearAnimation();
        lightPotin.setVisibility(View.VISIBLE);
    }



    /**
     * Moves the light point to a pixel offset, normally the movie bar's current position.
     */
    public void restLightMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lightPotin.getLayoutParams();
        params.leftMargin = margin;
        lightPotin.setLayoutParams(params);
    }

	/**
	 * Created at field initialisation on the thread that builds the activity, so its messages are
	 * handled there.
	 */
	private DelayTakeCameraHandler mDelayTakeCameraHandler = new DelayTakeCameraHandler();
	private DelayTakeCameraThread mDelayTakeCameraThread = null;

	/**
	 * Receives progress and end messages from DelayTakeCameraThread. The switch-camera button is
	 * hidden during a countdown and restored when it pauses, finishes or is cancelled.
	 */
	public class DelayTakeCameraHandler extends Handler {
		public static final int MSG_DELAY_CAPTURE_PROGRESS = 1;
		public static final int MSG_DELAY_CAPTURE_FINISHED = 0;
		public static final int MSG_DELAY_CAPTURE_CANCELED = 2;
		public static final int MSG_DELAY_CAPTURE_SAVE_SUCCESS = 3;
		public static final int MSG_DELAY_CAPTURE_PAUSED = 4;
		public boolean mDelayTakeContinue = false;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DELAY_CAPTURE_PROGRESS:
				mBtnSwitch.setVisibility(View.INVISIBLE);
				break;
			case MSG_DELAY_CAPTURE_SAVE_SUCCESS:
			    break;
			case MSG_DELAY_CAPTURE_FINISHED:
				// Clearing the thread reference here is what lets onCaptureCameraClick start
				// another delayed capture. Finished sets mDelayTakeContinue true, cancelled sets
				// it false.
				mDelayTakeCameraThread = null;
				mDelayTakeContinue = true;
				ActivityFilterCameraNew.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mBtnSwitch.setVisibility(View.VISIBLE);
					}
				});
				break;

				case MSG_DELAY_CAPTURE_PAUSED:
					mBtnSwitch.setVisibility(View.VISIBLE);
					break;
			case MSG_DELAY_CAPTURE_CANCELED:
				mDelayTakeCameraThread = null;
				mDelayTakeContinue = false;
				mBtnSwitch.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}

		}
	}
	
    /**
     * The thread takes the current delay state and this activity's handler. onTimeStateChanged
     * arrives on the thread, so the label update is posted to the main thread.
     */
    private void delayTakeCamera(){
        mDelayTakeCameraThread = new DelayTakeCameraThread(this, mCaptureTimeState, mDelayTakeCameraHandler, new DelayTakeCameraThread.DelayTakeCameraCallback() {
            
            @Override
            public void onUserPause() {
                    
            }
            
            @Override
            public void onTimeStateChanged() {
                ActivityFilterCameraNew.this.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        onCamTimeStateChanged();
                    }
                });
            }
            
            @Override
            public void onSystemPause() {
                
            }
        });
        mDelayTakeCameraThread.start();
    }
	
	/**
	 * Stops any pending delayed capture first. Example: a segment stopped 300 ms after starting
	 * gives 300,000,000 ns, below 500,000,000, so it is discarded and false is returned. A longer
	 * one is stopped and kept.
	 */
	public boolean finishRecord() {
	    boolean isRecordSuccess = true;
	    
        if (mDelayTakeCameraThread != null) {
            mDelayTakeCameraThread.setIsStop(true);
            mDelayTakeCameraThread = null;

        }
        
        if (System.nanoTime() - mStartSeperateMovieTime < MINUM_MOVIE_TIME) {
            onSeparateRecordFail();
            isRecordSuccess = false;
        }
        else {
            stopSeparateRecord();
        }
        return isRecordSuccess;
    }
	
	/**
	 * Shows, and later removes, the managed dialog with id 1 around the background save in
	 * savePhotoToThreeCamera.
	 */
	private void showProcessDialog() {
		showDialog(1);
	}
	
	private void dismissProcessDialog() {
		removeDialog(1);
	}
	
	//-----------------------------------连续拍摄--------------------
	
	private long mStartContinuousMovieTime = 0;
	private boolean mVideoTooShort = false;


    @Override
    public void handleTakePhoto(byte[] data) {
     
    }
	/**
	 * Records into one timestamped file. On success the state becomes continuous recording and a 1
	 * s time counter starts, only if none is running. A permission refusal shows a toast. Any
	 * other result returns false silently.
	 */
	private boolean startContinousRecord() {
		boolean isRecordSuccess = false;
		File fileVideo = new File(savePhotoTool.getShowImageFile().toString(), getVideoFileName());
		mStrMovieName = fileVideo.toString();
		mStartContinuousMovieTime = System.nanoTime();
		mVideoTooShort = false;
		EnumRecordResult eResult = startRecording(mStrMovieName);
		

		switch (eResult) {
		case RESULT_SUCCESS:
            mCameraSurfaceView.setCaptureState(EnumCameraCaptureState.STATE_CONTINOUS_RECORD);
            if (mMovieTimeTimer == null && mMovieTimeTimerTask == null ) {
                mMovieTimeTimer = new Timer();
                mMovieTimeTimerTask = new MovieTimeTimerTask();
                mMovieTimeTimer.schedule(mMovieTimeTimerTask, 0, 1000);
            }
            isRecordSuccess = true;
			break;
		case RESULT_FAIL_PERMISSION_DENY:
			Toast.makeText(ActivityFilterCameraNew.this, R.string.record_fail_toast, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		
		return isRecordSuccess;
	}
	
	/**
	 * Cancels both the Timer and its task and resets the counter; the bar timer is left alone.
	 */
	private void releaseMovieTimer() {
        if (mMovieTimeTimer != null) {
            mMovieTimeTimer.cancel();
            mMovieTimeTimer = null;
        }
        if (mMovieTimeTimerTask != null) {
            mMovieTimeTimerTask.cancel();
            mMovieTimeTimerTask = null;
        }

        nMovieTime = 0;
    }
	
	
	/**
	 * Clamps to 3599 so the result never passes "59:59". Example: 125 seconds gives 2 minutes and
	 * 5 seconds, "02:05".
	 */
	private String formatTime(int nTotalSecond) {
	    if (nTotalSecond > 3599) {
            nTotalSecond = 3599;
        }
	    int nMin = nTotalSecond / 60;
	    int nSecond = nTotalSecond % 60;
	    String strMin = null;
	    String secString =  null;
	    if (nMin < 10) {
	        strMin = String.format("0%d", nMin);
	    }else {
	        strMin = String.format("%d", nMin);
	    }
	    if (nSecond < 10) {
            secString = String.format("0%d", nSecond);
        } else {
            secString = String.format("%d", nSecond);
        }
	    return strMin + ":" + secString ;
	}
	
    /**
     * Turns tenths into seconds with one decimal. Example: 37 becomes "3.7". DecimalFormat uses
     * the default locale, so some locales show a comma.
     */
    private String formatTimeToDouble(int time) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format((double)time / 10);
    }
	
	private final static String getDateTimeString() {
        GregorianCalendar now = new GregorianCalendar();
        return mDateTimeFormat.format(now.getTime());
    }
    
    /**
     * Names have one-second resolution, so two recordings started in the same second get the same
     * name.
     */
    private final static String getVideoFileName() {
        return "InstaCam-" + getDateTimeString() + ".mp4";
    }
    
    private final static String getFilterVideoFileName() {
        return "InstaCam-Filter" + getDateTimeString() + ".mp4";
    }
	
    
    /**
     * Forwards only the two separate-record states to the adapter; other states are ignored.
     */
    private void changeCaptureBarState(EnumCameraCaptureState state) {
    switch (state) {
    case STATE_PREPARE_SEPERATE_RECORD: 
        mAdapter.updateTakingView(EnumCameraCaptureState.STATE_PREPARE_SEPERATE_RECORD);
        break;
    case STATE_SEPERATE_RECORD:
        mAdapter.updateTakingView(EnumCameraCaptureState.STATE_SEPERATE_RECORD);
        break;
      }
    }
	
    /**
     * No-op without an output Uri. The bitmap is written as JPEG at quality 100 on a new thread,
     * and the result is set to OK or CANCELED. The activity then finishes on the main thread
     * whether or not the write succeeded.
     */
    private void savePhotoToThreeCamera(final Bitmap bmp) {
        if (threeCameraUri != null) {
        	showProcessDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OutputStream outputStream = getContentResolver().openOutputStream(threeCameraUri);
                        bmp.compress(CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        setResult(RESULT_OK);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setResult(RESULT_CANCELED);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProcessDialog();
                            finish();
                        }
                    });
                }
            }).start();
        }
    }
    
    @Override
    public void onCameraOpenFailed(String isQuickStart, Exception e) {
        FlurryUtil.postCameraFailedEvent(isQuickStart);
        Crashlytics.logException(e);
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                try {
                    CameraCorrectHelpr.showNoFoundCameraDig(ActivityFilterCameraNew.this);
                } catch (Exception e) {
                    Crashlytics.logException(e);

                }
            }
        });
    }


    @Override
    public void switchCameraFinish() {
        mCameraSurfaceView.setIsSwitchCamera(false);
    }
    
    @Override
    public void onPrepareTakePhoto(boolean isFrontFacing) {
        if (isFrontFacing && mLightQuantity < 20) {
            runOnUiThread(new Runnable() {
               
                @Override
                public void run() {
                    fillLightView.setVisibility(View.VISIBLE);
                }
            });
            
        }
    }
	
	/**
	 * The start time is taken before startRecording so finishRecord measures from the request. Any
	 * failed start returns false before the lists or timers are touched.
	 */
	public boolean startSeparateRecord() {
		boolean isrecorded = true;
		mStartSeperateMovieTime = System.nanoTime();
		String strFileName = CameraActivityTool.getShowImageFile(this).toString() + "/"
				+ getFilterVideoFileName();
		mSeperateMovieName = strFileName;
		EnumRecordResult eResult = startRecording(strFileName);
		if (eResult != EnumRecordResult.RESULT_SUCCESS) {
			if (eResult == EnumRecordResult.RESULT_FAIL_PERMISSION_DENY) {
				Toast.makeText(ActivityFilterCameraNew.this, R.string.record_fail_toast, Toast.LENGTH_SHORT).show();
				// A refused start is ended through stopRecording, which reports it and clears the flags.
				stopRecording();
			}
			return false;
		}
		mAdapter.updateState(RecordState.START_RECORED);
        EnumCameraCaptureState eState = mCameraSurfaceView.getCaptureState();
        if (eState != EnumCameraCaptureState.STATE_SEPERATE_RECORD) {
            eState = EnumCameraCaptureState.STATE_SEPERATE_RECORD;
            changeCaptureBarState(eState);
        }
		// The segment path is added only after a successful start; the label shows the segment
		// count.
		mMovieNameList.add(strFileName);
		mCaptureSeperate.setText(String.valueOf(mMovieNameList.size()));
		mMovieBar.setBarState(SeperateMovieBar.MovieBarState.STATE_CAPTURING);
		mMovieBar.startCapture();
		mMovieBarTimer = new Timer();
		mMovieBarTimerTask = new MovieBarTimerTask();
		// The tick period makes the bar fill in 60 s: a 1000 px bar gets a 60 ms period per pixel.
		// The bar must be laid out, because a width of 0 divides by zero and a width above 60000
		// gives a period of 0, which Timer rejects.
		mMovieBarTimer.schedule(mMovieBarTimerTask, 0, RECORD_MAX_TIME / mMovieBar.getBarWidth());
		// The time counter ticks every 100 ms, so nMovieTime counts tenths of a second from this
		// segment's starting value.
		mMovieStartTime = nMovieTime;
        mMovieTimeTimer = new Timer();
        mMovieTimeTimerTask = new MovieTimeTimerTask();
        mMovieTimeTimer.schedule(mMovieTimeTimerTask, 0, 100);
        
		return isrecorded;
	}
	
	/**
	 * Deletes the current segment file, drops it from the list and picks the state from the
	 * segments left. It then stops the recorder, ignoring errors, and cancels both timers. The
	 * time rewinds to the segment's start, and the partial segment is removed from the bar.
	 */
	private void onSeparateRecordFail() {
		File file = new File(mSeperateMovieName);
		deleteFile(file);
		mMovieNameList.remove(mSeperateMovieName);
		if ( mMovieNameList.size() < 1) {
		    mCameraSurfaceView.setCaptureState(EnumCameraCaptureState.STATE_PREPARE_SEPERATE_RECORD);
		    changeCaptureBarState(EnumCameraCaptureState.STATE_PREPARE_SEPERATE_RECORD);
		}else {
		    mCameraSurfaceView.setCaptureState(EnumCameraCaptureState.STATE_SEPERATE_RECORD);
		    changeCaptureBarState(EnumCameraCaptureState.STATE_SEPERATE_RECORD);
		}
		
		try {
		  stopRecording();
		} catch (Exception e) {
		  e.printStackTrace();
		}
		
        if (mMovieBarTimer != null) {
            mMovieBarTimer.cancel();
            mMovieBarTimer = null;
        }
        if (mMovieTimeTimer != null) {
            mMovieTimeTimer.cancel();
            mMovieTimeTimer = null;

            nMovieTime = mMovieStartTime;
        }
        mCaptureSeperate.setText(String.valueOf(mMovieNameList.size()));
        mCaptureTime.setText(formatTimeToDouble(nMovieTime));
		mMovieBar.deleteMovie();
        
	}

	/**
	 * Keeps the segment: its length in tenths is appended to mMovieTimeList only if the time timer
	 * was running. Example: started at 12, stopped at 47 stores 35, shown as 3.5 s. Always returns
	 * true.
	 */
	private boolean stopSeparateRecord() {
        stopRecording();

        if (mMovieBarTimer != null) {
            mMovieBarTimer.cancel();
            mMovieBarTimer = null;
        }
        if (mMovieTimeTimer != null) {
            mMovieTimeTimer.cancel();
            mMovieTimeTimer = null;
            mMovieTimeList.add(nMovieTime-mMovieStartTime);
        }

		mMovieBar.stopCapture();
        return true;
    }
	
    /**
     * Deletes the files but keeps their paths in the list.
     */
    public void deleteSubsectionVideo() {
        if (mMovieNameList != null) {
            for (String strFileName : mMovieNameList) {
                File tempFile = new File(strFileName);
                deleteFile(tempFile);
            }
        }
    }
    
	/**
	 * Enables or disables the top controls together. Closing also dims back, flash and switch to
	 * half opacity and freezes the light point; opening restores them and restarts the pulse.
	 */
	private OnClickOffAndOnLis offOnLis = new OnClickOffAndOnLis() {

        @Override
        public void openClick() {
            imgBackFrame.setEnabled(true);
            mBtnCamTime.setEnabled(true);
            mBtnFlash.setEnabled(true);
            mBtnSwitch.setEnabled(true);

            mBtnCamSoft.setEnabled(true);

            mBtnOpenFilter.setEnabled(true);
            imgBackFrame.setAlpha(1f);
            mBtnFlash.setAlpha(1f);
            mBtnSwitch.setAlpha(1f);
            playForAnimation();
            
        }

        @Override
        public void closeClick() {
            imgBackFrame.setEnabled(false);
            mBtnCamTime.setEnabled(false);
            mBtnFlash.setEnabled(false);
            mBtnSwitch.setEnabled(false);

            mBtnCamSoft.setEnabled(false);

            mBtnOpenFilter.setEnabled(false);
            
          
            imgBackFrame.setAlpha(0.5f);
            mBtnFlash.setAlpha(0.5f);
            mBtnSwitch.setAlpha(0.5f);
            
            stopAnimation();
            
        }
    };
    
    /**
     * Creates the camera folder if needed and an empty file named with the current time. The path
     * is returned even when creating the file failed.
     */
    private String getFilePath()  {
        File fileDir = new File(DES_FILE_DIR);
        if ( !fileDir.exists() ) {
            fileDir.mkdirs();
        }

        Date date = new Date();
        String desFileName = "kuvi_" + DateFormat.format("yyyyMMdd_hhmmss", date.getTime()).toString() + ".mp4";

        String mDesDir = DES_FILE_DIR + desFileName;
        File fileMp4 = new File(mDesDir);
        if(!fileMp4.exists()){
            try {
                fileMp4.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return mDesDir;
    }

    /**
     * next edit activity
     */
    public void nextActivity() {


        // The same event name goes to both analytics services before the production screen opens.
        // The transition override runs right after the launch call so it applies to that launch.
        FlurryAgent.logEvent("Video\u6a21\u5f0f, \u5b8c\u6210\u6444\u50cf");
        Answers.getInstance().logCustom(new CustomEvent("Video\u6a21\u5f0f, \u5b8c\u6210\u6444\u50cf"));

        VideoProduceActivity.startActivityForVideoTheme(this);

        overridePendingTransition( R.anim.push_left_in, R.anim.hold );

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the permissions dispatcher, which calls the rationale,
        // denied or never-ask methods below.
        PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void showReadWrite(PermissionRequest request){
        showRationaleDialog(R.string.permission_write_read_rationale,request);
    }
    public void onPictureNeverAskAgain(){
        Toast.makeText(this,R.string.open_write_read_permission,Toast.LENGTH_SHORT).show();
    }
    public void onWritePermissonDenied(){
        Toast.makeText(this,R.string.open_write_read_permission,Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose either proceed or cancel on the
     * pending request.
     */
    private void showRationaleDialog(int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    private int	takePicCount = 0;

    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();


    /**
     * Connects the taking bar's buttons to this screen. Several callbacks are left empty.
     */
    private TakingBarListener takingbarlistener = new TakingBarListener() {

        @Override
        public void randomFilter() {
            mFilterListView.setRandomSelected();
            mPager.getCurrentItem();
        }

        @Override
        public void captureCamera() {
            onCaptureCameraClick();
        }

        @Override
        public void showFilterBar() {
        }

        @Override
        public void changeMovieBarPos() {
            changeProgressPos();

        }

        @Override
        public void willDeleteVideo() {

        }

        @Override
        public void capturePhoto() {
        }


        @Override
        public void showFrameBar() {

            setAnimation(mFrameBar, R.anim.slide_out_bottom, true);

        }

        @Override
        public void videoRatioChanged(boolean issq) {
            EnumPreviewRatio ratio = EnumPreviewRatio.Ratio_none;
            if (!issq) {//非正方形
                ratio = EnumPreviewRatio.Ratio_one2one;
                mCameraSurfaceView.setPreviewRatio(EnumPreviewRatio.Ratio_one2one);
                updateVideoSize(ActivityFilterCameraNew.this.mScreenWidth, ActivityFilterCameraNew.this.mScreenHeight, EnumPreviewRatio.Ratio_one2one);
            } else {
                ratio = EnumPreviewRatio.Ratio_four2three;
                mCameraSurfaceView.setPreviewRatio(EnumPreviewRatio.Ratio_four2three);
                updateVideoSize(ActivityFilterCameraNew.this.mScreenWidth, ActivityFilterCameraNew.this.mScreenHeight, EnumPreviewRatio.Ratio_four2three);
            }
            ActivityFilterCameraNew.this.savePreviewRatio(ratio, "PreviewFilterRatio");
        }

        @Override
        public void curCameraState(boolean isPhoto) {

        }

        @Override
        public void completeRecored() {
            complete();

        }

        @Override
        public boolean startRecord() {
            return startContinousRecord();
        }

        @Override
        public void stopRecord() {

        }

        @Override
        public void deleteVideo() {

            try{
                mPrepareDelMovie = mPrepareDelMovie? false : true;
                if(mPrepareDelMovie){
                    mMovieBar.setBarState(SeperateMovieBar.MovieBarState.STATE_PREPARE_DELETE);
                }else {
                    if(mMovieBar.getBarState() == SeperateMovieBar.MovieBarState.STATE_PREPARE_DELETE){
                        mMovieBar.deleteMovie();
                        restLightMargin(mMovieBar.getCurPos());


                        mMovieBar.setBarState(SeperateMovieBar.MovieBarState.STATE_CAPTURING);
                        if (startPointPos > mMovieBar.getCurPos()) {
                            startPoint.setVisibility(View.VISIBLE);
                            mAdapter.isHideCompleteBtn(View.GONE);
                        }
                        // Example: total 80 with a last segment of 30 leaves 50, shown as "5.0".
                        if(mMovieNameList.size() > 1){

                            String strFileName = mMovieNameList.get(mMovieNameList.size()-1);
                            File file = new File(strFileName);
                            deleteFile(file);
                            //最新秒数 删除最后一段片段秒数
                            nMovieTime -= mMovieTimeList.get(mMovieTimeList.size()-1);
                            mCaptureTime.setText(formatTimeToDouble(nMovieTime));
                            //删除最后一段片段秒数
                            mMovieNameList.remove(mMovieNameList.size()-1);
                            mMovieTimeList.remove(mMovieTimeList.size()-1);
                            mCaptureSeperate.setText(String.valueOf(mMovieNameList.size()));
                        }else{
                            //删除最后一段
                            String strFileName = mMovieNameList.get(0);
                            File file = new File(strFileName);
                            deleteFile(file);
                            mMovieNameList.remove(0);
                            mMovieTimeList.remove(0);
                            nMovieTime = 0 ;
                            mCaptureTime.setText("0.0");
                            mCaptureSeperate.setText("0");
                            mCameraSurfaceView.setCaptureState(EnumCameraCaptureState.STATE_PREPARE_SEPERATE_RECORD);
                            changeCaptureBarState(EnumCameraCaptureState.STATE_PREPARE_SEPERATE_RECORD);
                            mPrepareDelMovie = false;
                        }
                    }
                }
            }catch (NullPointerException e1){
                e1.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }


        }

        @Override
        public void startVideoLib() {
            PermissionsDispatcher.showReadWriteWithCheck(ActivityFilterCameraNew.this);

        }

    };

	private boolean mIsSeperateRecordEndOfMoive = false;
	private boolean mSeperateRecordPrepare = false;
	private boolean mPrepareDelMovie = false;
	private TakingBarVideoView.RecordState recordState = RecordState.STOP_RESCORED;
	
	/**
	 * Starting goes through onCaptureCameraClick, so any delay timer applies. Finishing returns
	 * whether the segment was long enough to keep.
	 */
	private TakingBarVideoView.RecordVideoListener recordVideoListener = new TakingBarVideoView.RecordVideoListener() {

        @Override
        public void startRecord() {
            onCaptureCameraClick();
        }

        @Override
        public boolean finishRecord() {
            return   ActivityFilterCameraNew.this.finishRecord();
        }
    };

    private MovieHandler.MovieHandlderListener movieListener = new MovieHandler.MovieHandlderListener() {

        @Override
        public void captureIng() {

            mMovieBar.processCapturing();
            restLightMargin(mMovieBar.getCurPos());
            if (startPointPos < mMovieBar.getCurPos()) {
                startPoint.setVisibility(View.GONE);
                mAdapter.isHideCompleteBtn(View.VISIBLE);
            }
        }

        @Override
        public void showMovieTime() {
            mCaptureTime.setText(formatTimeToDouble(nMovieTime));

        }

        @Override
        public void endOfMovie() {
            mIsSeperateRecordEndOfMoive = true;
            mAdapter.updateState(RecordState.STOP_RESCORED);
            finishRecord(  );
        }

    };
	
	
    private  OnTouchListener touchtakeListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            switch (id ) {
            case R.id.cameraPreview_surfaceView:
                mGesture.onTouchEvent(event);
                break;
            }
            return true;
        }
    };
    
    private SimpleOnGestureListener gestureListener = new SimpleOnGestureListener() {

        @Override
        public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
            if (e1.getX() - e2.getX() > 50 && Math.abs( velocityX ) > 0 ) {
				mFilterListView.nextOneSelected( true );
            } else if (e2.getX() - e1.getX() > 50 && Math.abs( velocityX ) > 0 ) {
				mFilterListView.nextOneSelected( false );
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp( MotionEvent e ) {
            return super.onSingleTapUp( e );
        }

        // Single taps are consumed without action.
        @Override
        public boolean onSingleTapConfirmed( MotionEvent e ) {
            return true;
        }

    };

    private OnClickListener mcommonListener = new OnClickListener() {

        @Override
        public void onClick( View v ) {
            int id = v.getId();
            switch (id) {
            // Same choice as onBackPressed, without the record-state check.
            case R.id.img_back_frame: {
                if(mMovieBar.getRecordSize() != 0 ) {
                    popDialog();
                } else {
					if (mImageHandleView != null) {
						closeHandleView();
					} else {
						finish();
					}
				}


                break;
            }

            case R.id.btn_frame_1: {
                setBtnFrameNoSelect();
                mbtnFrame1.setSelected(true);
                ArrayList<PTTemplate> frameitem1 = PTTemplatesManager.instance().getTemplateListByIndex(1);
                mTemplateListView.intialAdjustItems(frameitem1);
                break;
            }
            case R.id.btn_frame_2: {
                setBtnFrameNoSelect();
                mbtnFrame2.setSelected(true);
                ArrayList<PTTemplate> frameitem2 = PTTemplatesManager.instance().getTemplateListByIndex(2);
                mTemplateListView.intialAdjustItems(frameitem2);
                break;
            }
            case R.id.btn_frame_3: {
                setBtnFrameNoSelect();
                mbtnFrame3.setSelected(true);
                ArrayList<PTTemplate> frameitem3 = PTTemplatesManager.instance().getTemplateListByIndex(3);
                // Only the third tab also makes the first template of its group current.
                mCurTemplate = frameitem3.get(0);
                mTemplateListView.intialAdjustItems(frameitem3);
                break;
            }
            case R.id.btn_frame_4: {
                setBtnFrameNoSelect();
                mbtnFrame4.setSelected(true);
                ArrayList<PTTemplate> frameitem4 = PTTemplatesManager.instance().getTemplateListByIndex(4);
                mTemplateListView.intialAdjustItems(frameitem4);
                break;
            }
            case R.id.vidfilterButton:
         	   // Toggles only between GONE and VISIBLE; the bar is repositioned before it shows.
         	   if(mFilterBar.getVisibility() == View.GONE){
         		   changeFilterPos();
                    mFilterBar.setVisibility(View.VISIBLE);
                  
                    
                 }else{
                     mFilterBar.setVisibility(View.GONE);
                 }
                
                break;
            case R.id.btn_frameclose:
                setAnimation(mFrameBar, R.anim.slide_in_bottom, false);
                break;
            case R.id.camtimeButton:
                onBtnCamTimeClick();
                break;
                
            case R.id.camsoftButton:
                onBtnCamSoftClick();
                break;
            }
           
        }
    };

	private CameraTemplateListView.TemplateListLisntener camtemplateListener = new CameraTemplateListView.TemplateListLisntener() {

        @Override
        public void setCamTempLate(PTTemplate template) {
            setBtnOpenFrameNew(template);
            takePicList.clear();
            photoInfoList.clear();
            takePicCount = 0;
            mNoTouchContainer.setVisibility(View.INVISIBLE);
            mSurfaceMaskView.setPTBaseItem(template.items.get(0), template.ratio);
        }
    };
    
    private String curFilterName = null;
    private CameraFilterListView.cameraFilterListener camfilterListener = new CameraFilterListView.cameraFilterListener() {
        
        @Override
        public void setCamFilterName(GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE type, String filtername) {
            startFilterAnim(filtername);
            mCurBeautyType = type;
            mCameraSurfaceView.setFilterType(type);
            mCameraSurfaceView.setFilterLevel(mFilterLevel);
            curFilterName = filtername;

        }

        @Override
        public void recommendStart() {
            setAnimation(mFavaritteView, R.anim.anim_favaritor_view, false);
        }
        
    };
    
    private CameraFilterSeekBar.FilterSeekBarListener filterseeklistener = new FilterSeekBarListener() {

        @Override
        public void setFilterValue(float value) {
                mCameraSurfaceView.setFilterLevel(value);
                mFilterLevel = value;
                Log.i(TAG, "filtervalue:" + value);

        }
    };
    
  

	private OnClickListener flashListener = new OnClickListener() {
		public void onClick(View v) {
		    
			// Skipping an empty list avoids a modulo by zero. Example: with three modes and flag
			// 2, the next tap wraps to 0.
			if (mCameraSurfaceView.getFlashLightList().size() != 0) {
			    flashFlag++;
			    flashFlag = flashFlag %  mCameraSurfaceView.getFlashLightList().size();
			    setBtnFlashImage(flashFlag);
			}
		}
	};
	
	private OnClickListener switchCamListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Repeats onResume's rotation calculation for the camera now in use, reading the
			// stored adjustment for its facing.
			switchCamera();
			 
		    if (mCameraSurfaceView.isFrontFacing()) {
		        displayRotation = CameraSharePref.getIntSharedPref(CameraSharePref.CAM_PREVIEW_ADJUST_FRONT, 0);
		    } else {
		        displayRotation = CameraSharePref.getIntSharedPref(CameraSharePref.CAM_PREVIEW_ADJUST_BACK, 0);
		    }
		    displayRotation += getCameraDisplayOrientation();
		    Rotation r = Rotation.NORMAL;
		    switch (displayRotation % 360) {
		    case 90:
		        r = Rotation.ROTATION_90;
		        break;
		    case 180:
		        r = Rotation.ROTATION_180;
		        break;
		    case 270:
		        r = Rotation.ROTATION_270;
		        break;
		    default:
		        break;
		    }

		    mCameraSurfaceView.setRotation(r, mCameraSurfaceView.isFrontFacing(), false);
		    mCameraSurfaceView.setIsTakingPhoto(false);
		}
	};


	/**
	 * True until the first onResume has positioned the movie and filter bars.
	 */
	private boolean isInitView = true;

    boolean isBackKeyPressed = false;
}
