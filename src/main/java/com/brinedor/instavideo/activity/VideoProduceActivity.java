/*
 * Runs the video editing screen on top of a cocos2d-x native scene. It reads the launch intent
 * (PIP, MV, Theme or Edit), stores settings for the native layer through Cocos2dxHelper keys and
 * JNI calls, and keeps play, pause and seek in step across the native scene, the cocos
 * VideoPlayer, the background music and the Android overlay views. Text and sticker widgets are
 * edited as Android views; on confirm each one is written out as JSON and rebuilt on the GL
 * thread, and showWidgets maps that JSON back onto the views when editing resumes. Producing a
 * video either records the native scene and muxes it with music through an ffmpeg job, or copies
 * the source file, while a progress dialog that also hosts an ad view is updated, and then opens
 * ShareActivity. Native callbacks reach the screen through the static mInstance and the static
 * mHandler, so onCreate must have run, and initView must run before initAdapter.
 */
package com.brinedor.instavideo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.comlib.util.AsyncTask;
import com.brinedor.comlib.util.FtMathUtil;
import com.brinedor.fotoproedit.activity.font.FontControlView;
import com.brinedor.fotoproedit.activity.font.FontKeyBoardBottomView;
import com.brinedor.fotoproedit.activity.font.FontOnlineInfo;
import com.brinedor.fotoproedit.activity.font.FontTOnlineBgView;
import com.brinedor.fotoproedit.activity.font.FontTextLabelInfo;
import com.brinedor.fotoproedit.activity.font.FontTextLabelView;
import com.brinedor.fotoproedit.activity.font.FontTextTouchView;
import com.brinedor.fotoproedit.model.FontInfo;
import com.brinedor.fotoproedit.view.ui.FontPreViewDialog;
import com.brinedor.fotoproedit.view.ui.ProEidtActionBarView;
import com.brinedor.fotoproedit.view.ui.scroll.TProEditTextBottomBar;
import com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity.ShareActivity;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.instaFFmpeg.FfmpegMuxJob;
import com.brinedor.instavideo.instaFFmpeg.TransCodingProcessRunnable;
import com.brinedor.instavideo.model.FontParamsSaved;
import com.brinedor.instavideo.music.MusicListActivity;
import com.brinedor.instavideo.music.ProduceMusicPlayManager;
import com.brinedor.instavideo.page.VideoProduceMainPage;
import com.brinedor.instavideo.page.ViewPageBtnListener;
import com.brinedor.instavideo.sticker.StickerFontInfo;
import com.brinedor.instavideo.sticker.StickerFontInfoManager;
import com.brinedor.instavideo.sticker.StickersHandler;
import com.brinedor.instavideo.sticker.VideoScaleImgLayout;
import com.brinedor.instavideo.sticker.model.StickersModel;
import com.brinedor.instavideo.template.TemplateBaseModel;
import com.brinedor.instavideo.template.mv.AlbumAdapter;
import com.brinedor.instavideo.template.mv.AlbumModel;
import com.brinedor.instavideo.template.pip.TemplateAdapter;
import com.brinedor.instavideo.template.pip.TemplateModel;
import com.brinedor.instavideo.template.video.VideoThemeAdapter;
import com.brinedor.instavideo.template.video.VideoThemeModel;
import com.brinedor.instavideo.ui.CaptureVideoDialog;
import com.brinedor.instavideo.ui.CustomStyleDialog;
import com.brinedor.instavideo.ui.VideoSeekBar;
import com.brinedor.instavideo.utils.FileUtil;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.instavideo.widget.CustomWidget;
import com.brinedor.instavideo.widget.WidgetManager;
import com.brinedor.instavideo.widget.WidgetViewListener;
import com.brinedor.perferences.SharedPreferencesUtil;
import com.brinedor.sketch.view.TTieZhiControlView;
import com.brinedor.sketch.view.TTieZhiInfoView;
import com.brinedor.videoeditor.R;
import com.calmedex.utility.io.FileUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JSUtility;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.VideoPlayer;
import org.cocos2dx.lib.VideoPlayerMgr;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoProduceActivity extends AppActivity implements View.OnClickListener , TransCodingProcessRunnable.FFmpegProgressListener{
    private static final String TAG = "VideoProduceActivity";
    /**
     * The values 1 and 2 are the same type codes written into the widget JSON ("type") and passed
     * to nativeClearWidgetList for text labels and stickers.
     */
    private static final int FONT = 1;
    private static final int STICKER = 2;
    private View mCloseProduceVideo = null;
    private TextView mTitleTv = null;
    private View mProduceVideo = null;
    private TextView mPlayTime = null;
    private ImageView mPlayBtn = null;
    private RecyclerView.LayoutManager mLayoutManager = null;
    private CaptureVideoDialog mCaptureDialog = null; // 作为弹框显示生成视频的进度
    private RelativeLayout mActionBar;
    private VideoScaleImgLayout mScaleImgLayout;
    private VideoSeekBar mVideoSeekBar;
    private StickersHandler mStickersHandler;
    private LinearLayout mPlayTimeLayout;
    /**
     * Result code checked in onActivityResult; only SELECT_MUSIC_RESULT_LOCAL from the music list
     * is acted on here.
     */
    public static final int SELECT_MUSIC_RESULT_ONLINE = 1025;
    public static final int SELECT_MUSIC_RESULT_LOCAL = 1026;
    public static final int SELECT_SKETCH_REQUEST = 1027;
    /**
     * Scratch list used to collect widgets before a removeAll on the WidgetManager lists. Every
     * user clears it right after removeAll, so it has to be empty between uses or old widgets
     * would be removed again.
     */
    private ArrayList<CustomWidget> tempWidgetList = new ArrayList<CustomWidget>();
    /**
     * True while the font or sticker editor is open. setSampleTime uses it to choose whether the
     * Android widget views or the native layer animate the widgets, and the seek listener uses it
     * in the same way.
     */
    private boolean isEditState = false;
    /**
     * Returns the static mInstance set in onCreate; it is null until the first onCreate and then
     * points at the most recently created screen.
     */
    public static VideoProduceActivity getInstance() {
        return mInstance;
    }
    private ImageView mMask = null;
    private static final int SELECT_MUSIC_REQUEST = 1024; //选择音乐
    /**
     * When true, notifyVideohasPaused seeks the timeline to seekoPos once the player reports that
     * it has paused, then clears the flag, so the seek only happens after the pause is confirmed.
     */
    private boolean pauseToSeek = false;
    private long seekoPos;
    /**
     * Set by computerViewScale in Edit mode; the widget JSON divides view pixels by it and
     * showWidgets multiplies by it, turning view coordinates into video coordinates and back.
     */
    private float mViewScale = 1.0f;//显示视图播放的真实视频宽高比 后面会具体初始化

    /**
     * Static so the static native callbacks and timer threads can post to it; it is created in
     * initAdapter on the UI thread, so its messages are handled there.
     */
    private static VideoProduceHandler mHandler = null;
    private int curTempleteItem; //当前选中的模板
    /**
     * Started in cocosInitComplete and cancelled in exitActivity and onDestroy.
     */
    private static Timer mTimer = null;
    /**
     * Ticks once per second while recording; updateCaptureProgresss, recordVideoCompleted and the
     * IOException path of doRecordVideo cancel it and reset mCaptureTime.
     */
    private Timer mCaptureTimer = null;

    /**
     * Rebuilt for each widget inside editConfirmForText, so after the loop it holds only the last
     * text widget's parameters.
     */
    private JSONObject fontParams;
    private JSONObject stickerParams;
    private FontParamsSaved fontParamsSaved;

    /**
     * Registered in onCreate for the "NOTICE_HOME_EXIT" action and unregistered in onDestroy; on
     * receipt it calls directEnd from the base activity.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            directEnd();
        }
    };

    /**
     * Launch for a recorded PIP clip: "isRecord" is true, so initView reads width, height,
     * duration and rotation from Constants.VIDEO_NAME through setRecordData.
     */
    public static void startActivityForPIP(Activity callActivity) {
        Intent intent = new Intent(callActivity, VideoProduceActivity.class);
        intent.putExtra("StartType", "PIP");
        intent.putExtra("isRecord",true);
        callActivity.startActivity(intent);
    }

    /**
     * Launch for a PIP clip of known size: "isRecord" is false, so setCropData reads only duration
     * and rotation and keeps the width and height passed here.
     */
    public static void startActivityForPIP(Activity callActivity,int width,int height) {
        Intent intent = new Intent(callActivity, VideoProduceActivity.class);
        intent.putExtra("StartType", "PIP");
        intent.putExtra("width",width);
        intent.putExtra("height",height);
        intent.putExtra("isRecord",false);
        callActivity.startActivity(intent);
    }

    /**
     * Launch for a photo slideshow: the path string is passed unchanged to nativeSetImagePaths in
     * initAdapter, and initView reads no video metadata for MV.
     */
    public static void startActivityForPicture(Activity callActivity, String paths) {
        Intent intent = new Intent(callActivity, VideoProduceActivity.class);
        intent.putExtra("allPathArray", paths);
        intent.putExtra("StartType", "MV");
        callActivity.startActivity(intent);
    }

    /**
     * Theme launch with a known size; like the PIP variant, only duration and rotation are read
     * from the file.
     */
    public static void startActivityForVideoTheme(Activity callActivity, int width, int height) {
        Intent intent = new Intent(callActivity, VideoProduceActivity.class);
        intent.putExtra("StartType", "Theme");
        intent.putExtra("width",width);
        intent.putExtra("height",height);
        intent.putExtra("isRecord",false);
        callActivity.startActivity(intent);
    }

    /**
     * Theme launch for a recorded clip; the size comes from the file's metadata.
     */
    public static void startActivityForVideoTheme(Activity callActivity) {
        Intent intent = new Intent(callActivity, VideoProduceActivity.class);
        intent.putExtra("StartType", "Theme");
        intent.putExtra("isRecord",true);
        callActivity.startActivity(intent);
    }

    /**
     * Edit launch: width and height come from the intent, while duration and rotation come from
     * VideoScaleImgLayout in initView. Edit also builds the font, sticker and timeline overlays.
     */
    public static void startActivityForVideoEdit(Activity callActivity, int width, int height) {
        Intent intent = new Intent(callActivity, VideoProduceActivity.class);
        intent.putExtra("StartType", "Edit");
        intent.putExtra("width",width);
        intent.putExtra("height",height);
        intent.putExtra("isRecord",false);
        callActivity.startActivity(intent);
    }

    /**
     * Static backing field for getInstance; the static callbacks such as setSampleTime and
     * notifyVideohasPlayed dereference it without a null check, so they must only arrive after
     * onCreate.
     */
    private static VideoProduceActivity mInstance = null;

    /**
     * The call order matters: parseIntent sets mStartType and the video size, which initView and
     * initAdapter read; initView finds mainPage and mTitleTv, which initAdapter then uses;
     * initAdapter creates mHandler, which cocosInitComplete needs.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = VideoProduceActivity.this;
        setProjectName();
        parseIntent();
        initView();
        initAdapter();
        // The recording path given to the base activity is the same Constants.RECORD_VIDEO_NAME
        // that recordVideoCompleted later reads.
        setRecordVideoName(Constants.RECORD_VIDEO_NAME);
        //注册一个广播用来接收点击home键退出
        registerReceiver(finishReceiver, new IntentFilter("NOTICE_HOME_EXIT"));
        playerTagList = new ArrayList<String>();
        Log.e(TAG, "onCreate");
        // Keeps the soft keyboard hidden when the screen opens, even though the font editor
        // contains text inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Starts the analytics session that onStop ends.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        Log.e(TAG, "onStart");
    }

    private boolean isReloadAd = true;
    private long preRequestTime = 0;
    /**
     * Ads reload on every resume until one load succeeds (isReloadAd). After that they reload only
     * if more than 20000 ms have passed since the last success; for example, a resume 15 s after a
     * success keeps the current ad, and one 25 s after reloads it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isReloadAd) {
            showNativeAd();
        } else {
            long time = System.currentTimeMillis();

            if (time - preRequestTime > 20000){

                showNativeAd();
            }
        }

        FlurryAgent.onPageView();
        /*
         * 处理字体资源
         */

        if(fontControl != null){
            fontControl.reloadOnlineBgData();
        }
        // mIsMusicChanged is set by processResult, and onActivityResult runs before onResume, so a
        // newly picked track is applied here. isRest forces notifyReplaceScene to rebuild the
        // scene even though the template id has not changed.
        if (mIsMusicChanged) { // 如果改变了音乐重新播放场景
            isRest = true;
            AlbumModel albumModel = AlbumAdapter.getInstance(this).getCurrentAlbum();
            TemplateModel tplModel = TemplateAdapter.getInstance(this).getCurrentModel();
            VideoThemeModel videoThemeModel = VideoThemeAdapter.getInstance(this).getCurrentModel();
            if (mStartType.equals("PIP")) {
                notifyReplaceScene(tplModel);
            } else if (mStartType.equals("MV")) {
                notifyReplaceScene(albumModel);
            } else if (mStartType.equals("Theme")) {
                notifyReplaceScene(videoThemeModel);
            } else if (mStartType.equals("Edit")) {
                notifyReplaceScene(videoThemeModel);
            }
            mIsMusicChanged = false;
        }
        // Pairs with pauseRecordVideo in onPause, so a recording that was interrupted continues
        // when the screen returns.
        if (mIsRecordMode) {
            isPlaying = true;
            editType.curVideoPlay();
            resumeRecordVideo();
        }

        Log.e(TAG, "onResume");
    }

    /**
     * Only acts while the base reports the scene running; videoPlayControl toggles a playing video
     * into the paused state, so resuming needs a user tap unless recording resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        if (isRunning()) {
            if (!mIsPauseMode) {// 还在播放过程中
                videoPlayControl();
            }
            if (mIsRecordMode) {// 录制的情况下
                pauseRecordVideo();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        Log.e(TAG, "onStop");
    }

    /**
     * Releases everything the screen owns: the static timer, the widget list, the seek bar,
     * timeline bitmaps, the progress dialog with its ad view, the ad wall, the per-widget timing
     * data and the adapters. The native global release is queued on the GL thread. mVideoSeekBar
     * is used without a null check, so initView must have completed.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityDestroy = true;
        JSUtility.cleanSwapPath();
        VideoPlayerMgr.cleanInstance();
        unregisterReceiver(finishReceiver);//取消注册广播
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        /*
        * 初始化Widget的ID 以为下次重新跳转到这个界面做准备
         */

        SharedPreferencesUtil.saveInt(InstaVideoApplication.context, "widgetId", 1);
        WidgetManager.getInstance().clearList();
        /*
        * 销毁播放滑块
         */
        mVideoSeekBar.stopPlay();
        //销毁时间轴模块Bitmap
        if( mScaleImgLayout!=null){
            mScaleImgLayout.destoryBitmap();
        }

        //关闭进度弹框并移除广告视图
        if(mCaptureDialog != null){
            mCaptureDialog.cancel();
            mCaptureDialog = null;
            if(curFbView!=null && curFbView.getParent() != null){
                ((ViewGroup)curFbView.getParent()).removeView(curFbView);
            }
        }
        if(nativeWall != null){
            nativeWall.destroyAdWall();
            nativeWall = null;
        }

        /*
         * clear StickerFontInfo
         */
        StickerFontInfoManager.instance().clearAllInfo();

        // Only MV and Theme adapters are destroyed; PIP and Edit keep their adapter state across
        // visits.
        if(mStartType.equals("MV")){
            AlbumAdapter.getInstance(this).destroy();
        }

        if(mStartType.equals("Theme")){
            VideoThemeAdapter.getInstance(this).destroy();
        }
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeReleaseGlobalFunc();
            }
        });

        Log.e(TAG, "onDestroy");
    }

    /**
     * Play toggles playback, close leaves the screen, produce logs the template name and starts
     * production, and select_music opens the music list whose result onActivityResult handles.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play: //播放以及暂停事件
                videoPlayControl();
                break;
            case R.id.close_produce_video:
                exitActivity();
                break;
            case R.id.produce_video:
                modelNameFlurry();
                doProduceVideo(); //点击生成视频事件
                break;
            case R.id.select_music: //跳转音乐列表 选择音乐
                Intent intent = new Intent(VideoProduceActivity.this, MusicListActivity.class);
                startActivityForResult(intent, SELECT_MUSIC_REQUEST);
                break;
            default:
                break;
        }
    }


    //分享跳转界面之前 添加 flurry 自定义统计 需要分析模板名称
    private void modelNameFlurry(){
        // Sends the current template name, as returned by getCurModelName, to both analytics
        // libraries under the same event name.
        Map<String,String> parmas=new HashMap<String,String>();
        parmas.put("Model Type",getCurModelName());
        FlurryAgent.logEvent("编辑界面 -> 点击保存，模版名称：",parmas);
        Answers.getInstance().logCustom(new CustomEvent("编辑界面 -> 点击保存，模版名称：")
                .putCustomAttribute("名称", getCurModelName()));
    }

    /**
     * MV reports the album's templateName, while PIP and Theme report templateType; Edit and any
     * other start type report an empty string.
     */
    private String getCurModelName(){
        String modelName="";
        if(mStartType.equals("MV")){
            AlbumModel albumModel = AlbumAdapter.getInstance(mInstance).getCurrentAlbum();
            modelName=albumModel.templateName;
        }else if(mStartType.equals("PIP")){
            TemplateModel tamplateModel=TemplateAdapter.getInstance(mInstance).getCurrentModel();
            modelName=tamplateModel.templateType;
        }else if(mStartType.equals("Theme")){
            VideoThemeModel videoThemeModel=VideoThemeAdapter.getInstance(mInstance).getCurrentModel();
            modelName=videoThemeModel.templateType;
        }
        return modelName;
    }

    /**
     * 初始化AppActivity
     */
    @Override
    protected void onAppInit() {
        // Registers the native callbacks on the GL thread, so that init completion, video end,
        // capture, MV capture time, widget and music sync events reach this class, then calls the
        // base run() on the current thread.
        Log.v(TAG, "onAppInit");
        super.onAppInit();
        super.setChildrenActivity(this);

        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeInitCompleteListener();
                nativeVideoEndPlayListener();
                nativeSetupCaptureListener();
                nativeMVCaptureTimeListener();
                nativeAddFontStickerListener();
                nativeVideoMusicSyncListener();
            }

        });
        run();
    }

    /**
     * Re-sends all text widgets and then all sticker widgets to the native layer on the UI thread.
     * Each confirm clears only its own widget type before recreating it, so the two calls do not
     * overwrite each other.
     */
    public static void addFontSticker(){
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInstance.editConfirmForText();
                mInstance.editConfirmForSticker();
            }
        });
    }

    /**
     * Every reported tag is kept in playerTagList, but player always points at the last one
     * reported; the seek listener uses it and does nothing while it is null.
     */
    public static void setVideoPlayer(final String tag){
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInstance.playerTagList.add(tag);
                mInstance.player = VideoPlayerMgr.getInstance().getVideoPlayer(tag);
            }
        });

    }
    /*
    * 点击确认的时候处理字体资源
     */
    private void editConfirmForText(){
        // The text confirm runs in three steps: hide sticker views, drop widgets marked deleted,
        // then turn every remaining label into a JSON object and save its style. The native layer
        // then clears all type-1 widgets and recreates them from the list, so mFontList order
        // becomes native creation order.
        final float surfaceWidth = mGLSurfaceView.getWidth();
        final float surfaceHeight = mGLSurfaceView.getHeight();
        final float screenScale   = mViewScale;
        float y  = (surfaceHeight - mVideoHeight * mViewScale)/2;
        for(int i=0;i<WidgetManager.getInstance().mStickerList.size();++i){
            WidgetManager.getInstance().mStickerList.get(i).mStickerInfoView.setVisibility(View.GONE);
        }
        for(int i=0;i<WidgetManager.getInstance().mFontList.size();++i){
            if(WidgetManager.getInstance().mFontList.get(i).isDelete){
                tempWidgetList.add(WidgetManager.getInstance().mFontList.get(i));
            }
        }

        // Widgets marked deleted leave the WidgetManager list here for good; doEditBackClicked can
        // only restore those still in the list.
        WidgetManager.getInstance().mFontList.removeAll(tempWidgetList);
        tempWidgetList.clear();
        final List<CustomWidget> widgets = WidgetManager.getInstance().mFontList;
        final List<String> paramsList = new ArrayList<>();
        for(int i=0;i<widgets.size();++i){
            final CustomWidget widget = widgets.get(i);
            // A committed widget survives a later back-out in doEditBackClicked, while an
            // uncommitted one is discarded there.
            if(!widget.isCommit)
                widget.isCommit = true;
            FontTextLabelView info = widget.mFontInfoView;
            info.setVisibility(View.GONE);
            // The label image is saved before saveFontPath is read below, so the JSON is built
            // after the save for this confirmation.
            fontControl.saveLabelToFile(widget);
            final float scale = info.lastScale;
            final float angle = info.lastAngle;
            boolean flip    = false;
            boolean needFlip = info.needFlip;
            // getKeyWithInfo must return an entry for every widget id, because the getters below
            // are called on it without a null check.
            StickerFontInfo timeInfo = StickerFontInfoManager.instance().getKeyWithInfo(widget.widgetId+"");
            final long startTime = timeInfo.getStartTime();
            final long endTime  = timeInfo.getEndTime();
            final int leftMargin = timeInfo.getLeftMargin();
            final int rightMargin = timeInfo.getRightMargin();
            final float centerX = info.centerPt().x;
            // The y axis is flipped against the video height in view pixels. For example, with
            // mVideoHeight 1280, mViewScale 0.5 and a label center y of 200, centerY is 640 - 200
            // = 440, and the JSON y is 440 / 0.5 = 880 in video pixels.
            final float centerY = mVideoHeight * mViewScale - info.centerPt().y;
            Log.v(TAG, "centerF.xxxxxxxxxx======" + centerX);
            Log.v(TAG, "centerF.yyyyyyyyyy======" + centerY);
            // Text labels carry resId 0; stickers carry their numeric template id instead.
            final int resId = 0;
            final String imagePath = widget.saveFontPath;
            fontParams = new JSONObject();
            try {
                fontParams.put("type", 1);
                fontParams.put("imagePath", imagePath);
                fontParams.put("x",centerX/screenScale);
                fontParams.put("y",centerY/screenScale);
                // The label scale is doubled and then converted to video space: lastScale 0.5 with
                // screenScale 0.5 gives 2.0. showWidgets reverses this with scale * mViewScale /
                // 2, which gives 0.5 again.
                fontParams.put("scale",2*scale/screenScale);
                fontParams.put("angle",angle);
                fontParams.put("flip",flip);
                fontParams.put("left",leftMargin);
                fontParams.put("right",rightMargin);
                fontParams.put("startTime",startTime);
                fontParams.put("endTime",endTime);
                fontParams.put("widgetId",widget.widgetId);
                fontParams.put("opacity",info.labelinfo.textAlpha);
                fontParams.put("resId",resId);
                fontParams.put("needFlip",needFlip);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // recordParams keeps the exact JSON sent to the native layer, so showWidgets can put
            // the view back where it was when editing resumes.
            widget.recordParams = fontParams.toString();
            paramsList.add(fontParams.toString());
            saveFontParams(widget, info);

        }
        // The native work runs on the GL thread; paramsList is a local copy of the strings, so
        // later UI-thread changes to the widgets do not affect what is created.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeClearWidgetList(1);
                for(int i=0;i<paramsList.size();++i){
                    nativeCreateWidget(paramsList.get(i));
                }
            }
        });
    }
    
    /*
    * 隐藏所有的widgets
     */

    public void hideAllWidgets(){

        // Hides both kinds of widget overlay without changing any list or any committed state.
        for(int i=0;i<WidgetManager.getInstance().mFontList.size();++i){
            WidgetManager.getInstance().mFontList.get(i).mFontInfoView.setVisibility(View.GONE);
        }

        for(int i=0;i<WidgetManager.getInstance().mStickerList.size();++i){
            WidgetManager.getInstance().mStickerList.get(i).mStickerInfoView.setVisibility(View.GONE);
        }
    }


    /*
    * 保存页面参数，方便重新进入时，回传数据 进行界面的恢复
    */

    private void saveFontParams(CustomWidget widget, FontTextLabelView info) {
        // FontParamsSaved is created on the first confirm and overwritten on every later one.
        // restoreFontParams copies the same fields back, so the two methods must change together
        // when a style field is added.
        if(widget.fontParamsSaved == null)
            widget.fontParamsSaved = new FontParamsSaved();
        widget.fontParamsSaved.setImageStr(info.imageStr);
        widget.fontParamsSaved.setViewFrame(info.viewFrame);
        widget.fontParamsSaved.setHasBg(info.hasBg);
        widget.fontParamsSaved.setFontInfo(info.fontInfo);

        widget.fontParamsSaved.setText(info.labelinfo.textStr);
        widget.fontParamsSaved.setTextColor(info.labelinfo.textColor);
        widget.fontParamsSaved.setTextAlpha(info.labelinfo.textAlpha);
        widget.fontParamsSaved.setShadowColor(info.labelinfo.shadowColor);
        widget.fontParamsSaved.setStrokeColor(info.labelinfo.strokeColor);
        widget.fontParamsSaved.setFontSize(info.labelinfo.fontsize);
        widget.fontParamsSaved.setShadowPVal(info.labelinfo.shadowPVal);
        widget.fontParamsSaved.setTextGuassVal(info.labelinfo.textGuassVal);
        widget.fontParamsSaved.setStrokeSize(info.labelinfo.strokeSize);
        widget.fontParamsSaved.setInfoFlag(info.labelinfo.infoFlag);
        widget.fontParamsSaved.setLetterSpacing(info.labelinfo.letterSpacing);
        widget.fontParamsSaved.setLineSpacing(info.labelinfo.lineSpacing);
        widget.fontParamsSaved.setNeedShadowGaussVal(info.labelinfo.needShadowGaussVal);
        widget.fontParamsSaved.setTextureImageStr(info.labelinfo.textureImageStr);
        widget.fontParamsSaved.setBackgrImageStr(info.labelinfo.backgrImageStr);
        widget.fontParamsSaved.setTextStr(info.labelinfo.textStr);
        widget.fontParamsSaved.setLinearImage(info.labelinfo.isLinearImage);
        widget.fontParamsSaved.setImageTexture(info.labelinfo.isImageTexture);
        widget.fontParamsSaved.setSelected(info.labelinfo.isSelected);
        widget.fontParamsSaved.setFontsize(info.labelinfo.fontsize);
        widget.fontParamsSaved.setViewType(info.labelinfo.viewType);
    }

    /**
     * Works like editConfirmForText for stickers: hide the text views, drop deleted stickers,
     * encode the rest as type-2 JSON, then clear and recreate type 2 on the GL thread.
     */
    private void editConfirmForSticker(){
        final float surfaceWidth = mGLSurfaceView.getWidth();
        final float surfaceHeight = mGLSurfaceView.getHeight();
        final float screenScale   = mViewScale;
        for(int i=0;i<WidgetManager.getInstance().mFontList.size();++i){
            WidgetManager.getInstance().mFontList.get(i).mFontInfoView.setVisibility(View.GONE);
        }
        for(int i=0;i<WidgetManager.getInstance().mStickerList.size();++i){
            if(WidgetManager.getInstance().mStickerList.get(i).isDelete){
                tempWidgetList.add(WidgetManager.getInstance().mStickerList.get(i));
            }
        }
        WidgetManager.getInstance().mStickerList.removeAll(tempWidgetList);
        tempWidgetList.clear();
        final List<CustomWidget> widgets = WidgetManager.getInstance().mStickerList;
        final List<String> paramsList = new ArrayList<>();
        for(int i=0;i<widgets.size();++i){
            final CustomWidget widget = widgets.get(i);
            if(!widget.isCommit)
                widget.isCommit = true;
            TTieZhiInfoView info = widget.mStickerInfoView;
            info.setVisibility(View.GONE);
            // The sticker's image-to-view ratio times its gesture scale, later divided by
            // screenScale; showWidgets divides by mImg2ViewScale again to restore lastScale.
            float scale = info.mImg2ViewScale*info.lastScale;
            // The view keeps radians while the JSON holds degrees; a lastAngle of PI/2 is written
            // as 90.
            final float angle  = (float)(info.lastAngle*180/Math.PI);
            boolean flip;
            // A view flip of 1 becomes JSON false and any other value becomes true. showWidgets
            // maps true back to 0 and false to 1, so only 0 and 1 survive a round trip unchanged.
            if(info.flip==1){
                flip = false;
            }else{
                flip = true;
            }
            // The sticker's templateId must be a decimal integer, or parseInt throws
            // NumberFormatException and stops the confirm.
            final int resId  = Integer.parseInt(widget.mStickerInfo.templateId);
            StickerFontInfo timeInfo = StickerFontInfoManager.instance().getKeyWithInfo(widget.widgetId+"");
            final long startTime = timeInfo.getStartTime();
            final long endTime = timeInfo.getEndTime();
            final int leftMargin = timeInfo.getLeftMargin();
            final int rightMargin = timeInfo.getRightMargin();
            // The stored point is the sticker's top-left corner offset, so adding centerF gives
            // its center; y is then flipped against the video height in view pixels, as for text.
            final float centerX = info.lastPointF.x + info.centerF.x;
            final float centerY = mVideoHeight*mViewScale -  (info.lastPointF.y + info.centerF.y);
            final String imagePath = widget.imageName;
            // The frame description path is built as "<templateId>/frame.json", relative to
            // wherever the native layer resolves sticker resources.
            final String jsonFile  = widget.mStickerInfo.templateId + "/" + "frame.json";
            stickerParams = new JSONObject();
            try {
                stickerParams.put("type",2);
                stickerParams.put("imagePath",imagePath);
                stickerParams.put("x",centerX/screenScale);
                stickerParams.put("y",centerY/screenScale);
                stickerParams.put("scale",scale/screenScale);
                stickerParams.put("angle",angle);
                stickerParams.put("flip",flip);
                stickerParams.put("startTime",startTime);
                stickerParams.put("endTime",endTime);
                stickerParams.put("left",leftMargin);
                stickerParams.put("right",rightMargin);
                stickerParams.put("widgetId",widget.widgetId);
                stickerParams.put("jsonFile",jsonFile);
                stickerParams.put("resId",resId);
                // Stickers are always sent fully opaque; text uses its label alpha instead.
                stickerParams.put("opacity",255);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            widget.recordParams = stickerParams.toString();
            paramsList.add(stickerParams.toString());
            Log.v(TAG, "aaaaa" + widget.recordParams);
            Log.v(TAG, "bbbbb" + stickerParams.toString());
        }
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeClearWidgetList(2);
                for (int i=0;i<paramsList.size();++i){
                    nativeCreateWidget(paramsList.get(i));
                }
            }
        });
    }
    
    
    /**
     * Receives the playback position from the native side. On the UI thread it drives the seek bar
     * in normal mode or the timeline in edit modes, and only while isPlaying. The isEditState
     * check below runs on the calling thread at call time and decides whether native widgets are
     * animated instead of the Android views.
     */
    public static void setSampleTime(final int sampleTime) {

        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String type = mInstance.editType.getCurEditType();
                if (mInstance.isPlaying) {
                    if ("normal".equals(type)) {
                       mInstance.mVideoSeekBar.process(sampleTime);
                    } else {
                        mInstance.mScaleImgLayout.process(sampleTime);
                    }
                    if (mInstance.isEditState) {
                        WidgetManager.getInstance().playWidgets(sampleTime);
                    }
                }
            }
        });
        if (!mInstance.isEditState) {
            mInstance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativePlayWidgets(sampleTime);
                }
            });
        }
    }

    /**
     * Completes a seek that was put off until the pause took effect (set by notifyVideoPause,
     * acceptClicked, doEditBackClicked or the highlight methods), then clears the flag so it runs
     * once.
     */
    public static void notifyVideohasPaused(){
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mInstance.pauseToSeek){
                    mInstance.mScaleImgLayout.seektoCall(mInstance.seekoPos);
                    mInstance.pauseToSeek = false;
                }
            }
        });
    }

    /**
     * The posted runnable has an empty body, so a resume report changes no state.
     */
    public static void notifyVideohasResumed(){
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Finishes opening the editor after restVideoTemplete switched to template 0. Once the new
     * scene reports playback, btnTag chooses the font or sticker path, the same steps the button
     * handler runs directly when template 0 is already selected. btnTag is then cleared so later
     * play reports do nothing.
     */
    public static void notifyVideohasPlayed(){
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    if(mInstance.isEditState && "font".equals(mInstance.btnTag)){
                        mInstance.hideCocosViews();
                        mInstance.showWidgets();
                        int count = WidgetManager.getInstance().getFontCount();
                        if(count==0) {
                            mInstance.mScaleImgLayout.setFirstPos();
                            mInstance.fontControl.addNewTextLabel();
                        }
                        mInstance.heightLightFont();
                        mInstance.setCurEditType(EditType.Font);
                        mInstance.fontControl.setVisibility(View.VISIBLE);
                    }else if(mInstance.isEditState && "stickers".equals(mInstance.btnTag)){
                        mInstance.hideCocosViews();
                        mInstance.showWidgets();
                        mInstance.heightLightStickers();
                        mInstance.setCurEditType(EditType.Sticker);
                        mInstance.tiezhiControl.setVisibility(View.VISIBLE);
                    }
                    mInstance.btnTag = "";
            }
        });
    }


    /**
     * Cancels the static play-time timer before ending, so no more ticks are posted to a handler
     * whose views are going away.
     */
    private void exitActivity() {
        Log.e(TAG, "VideoProduceActivity::::::::exitActivity::::::::");
        //返回时应停止计时器
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        ProduceMusicPlayManager.destory();
        end();
    }

    /**
     * Finishes on the UI thread because the native exit request may arrive on another thread.
     */
    @Override
    public void cocosExit() {
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInstance.finish();
                mInstance.overridePendingTransition(R.anim.hold, R.anim.push_right_out);
                Log.d(TAG, "yangxin VideoPlayerMgr set NULL");
            }
        });
    }

    /**
     * Decides between recording the native scene and reusing the source file. For Theme and Edit,
     * an effect type equal to 0x00020000 with no text or sticker widgets skips recording, and
     * doMuxAndShare copies or muxes the source file instead. The dialog is shown non-cancelable
     * before registAdView so an already loaded ad can be placed in it.
     */
    private void doProduceVideo() {
        isRecord = true;
        if (mStartType.equals("Theme") || mStartType.equals("Edit")) {
            VideoThemeModel videoThemeModel =
                    VideoThemeAdapter.getInstance(this).getCurrentModel();
            if (videoThemeModel.effectType == 0x00020000 && !WidgetManager.getInstance().hasFontAndSticker()) {
                isRecord = false;
            }
            if(videoThemeModel.effectType==0x00020000){
                isEmptyTemplate = true;
            }else {
                isEmptyTemplate = false;
            }
        }
        // Playback is restarted when it is paused or has ended, before the production work starts.
        if (mIsPauseMode||isPlayingEnd) {//暂停状态下开始录制 需要恢复
            editType.curVideoPlay();
        }
        mCurrentPlayTime = 0;
        mPlayTime.setText("00:00");
        // Setting pause mode stops processVideoPlayTime from counting while the video is being
        // produced.
        mIsPauseMode = true;

        mCaptureDialog = new CaptureVideoDialog(this, R.style.CaptureVideoDialog);
        mCaptureDialog.setCancelable(false);
        mCaptureDialog.show();
        registAdView();
        if (isRecord) {
            doRecordVideo();
        } else {
            doMuxAndShare();
        }

    }

    /**
     * On an IOException from startRecordingVideo the dialog is closed and the capture timer is
     * cancelled and reset, so no progress ticks continue.
     */
    private void doRecordVideo() {
        try {
            mInstance.startRecordingVideo();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "record video error");
            mCaptureDialog.cancel();
            mCaptureTimer.cancel();
            mCaptureTimer = null;
            mCaptureTime = 0;
        }
    }

    /**
     * Only a local-file choice from the music list is applied; every other request or result code
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_MUSIC_REQUEST && resultCode == SELECT_MUSIC_RESULT_LOCAL) {
            replaceCurType(ProduceMusicPlayManager.MUSICTYPE.LOCAL);
            processResult(data);
        }

    }

    /**
     * The trim bounds arrive as seconds in doubles and are kept as milliseconds, so 12.5 becomes
     * 12500. Missing extras give 0. Setting mIsMusicChanged makes onResume replay the scene with
     * the new track.
     */
    private void processResult(Intent data) {
        String title = data.getStringExtra("music_name");
        replaceTitle(title);
        mainPage.setCurMusicTitle(title);
        mMusicUri = data.getStringExtra("music_uri");
        mMusicLeft = (int) (data.getDoubleExtra("music_left", 0) * 1000);
        mMusicRight = (int) (data.getDoubleExtra("music_right", 0) * 1000);
        mIsMusicChanged = true;
    }

    /**
     * The listener fields below are created once in bindListener and handed to the views in
     * initView.
     */
    private WidgetViewListener widgetViewListener;
    private FontTextTouchView.FonttextTouchListener touchLisntener;
    private TTieZhiControlView.TTieZhiControlListener tiezhiControlListener;
    private VideoScaleImgLayout.NotifyPlayerUpdate updatePlayerListener;
    private VideoScaleImgLayout.NotifyActivityFinish mExitListener;
    private VideoScaleImgLayout.KeyBoardListener sliderKeyBoardListener;


    /**
     * Called when the native engine is ready: it asks the handler to hide the mask after 700 ms
     * and starts the play clock. The timer's first tick is immediate (delay 0), then one follows
     * every 1000 ms.
     */
    @Override
    public void cocosInitComplete() {
        Log.d(TAG, "cocos2dx init complete");
        mHandler.sendEmptyMessage(VideoProduceHandler.MSG_HIDE_MASK);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(VideoProduceHandler.MSG_PLAY_TIME_INCREASE);
            }
        }, 0, 1000);

    }

    public static void mvCaptureTime(int time) {
    }

    /**
     * Called when the native scene starts its loop over; while playing it restarts the model music
     * from its trim start and resets the clock to 00:00. Clearing pause mode lets
     * processVideoPlayTime count again.
     */
    public static void videoMusicSync() {
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mInstance.isPlaying) {
                    mInstance.mIsPauseMode = false;
                    mInstance.playModelMusic(mInstance.mMusicUri,mInstance.mCurType);
                    mInstance.mCurrentPlayTime = 0;
                    mInstance.mPlayTime.setText("00:00");
                }
            }
        });
    }

    /**
     * When recording, the end of the video ends the capture: flags are set and stopRecording is
     * called on the base context. Otherwise the clock is reset, playback is stopped, the music
     * stops, and isPlayingEnd makes the next play tap rebuild the scene.
     */
    @Override
    public void videoEndPlay() {
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInstance.mIsRecordMode) {
                    editType.curVideoPlay();
                    mInstance.isPlayingEnd = true;
                    mInstance.isPlaying = false;
                    getContext().stopRecording();
                } else {
                    mInstance.mCurrentPlayTime = 0;
                    mInstance.mPlayTime.setText("00:00");
                    mInstance.mIsPauseMode = true;
                    editType.curVideoStop();
                    mInstance.isPlayingEnd = true;
                    mInstance.isPlaying = false;
                    ProduceMusicPlayManager.getInstance(mInstance).stopBackgroundMusic();
                }
            }
        });
    }

    /*
      * 改变GLSurfaceView的布局   保证宽度
     */
    public void changeGLSurfaceView(){
        // Makes the surface a square of side screenWidth, centered vertically in the space above a
        // 152 dp bottom area. For example, with a 1920 px screen height, 1080 px width and density
        // 3, the top margin is (1920 - 456 - 1080) / 2 = 192 px.
        if (mGLSurfaceView != null){
            mFrameLayout.setBackgroundResource(R.color.produce_video_bg);
            int height = VideoProduceActivity.screenWidth;
            int width = VideoProduceActivity.screenWidth;
            FrameLayout.LayoutParams   params = new FrameLayout.LayoutParams(width,height);
            params.topMargin = (screenHeight- TCommUtil.dip2px(this, 152)-screenWidth)/2 ;
            mGLSurfaceView.setLayoutParams(params);
        }

    }
    /*
     * 绑定GLSurfaceview
     */

    public void bindGLSurfaceViewListener(){
        // Returning false leaves the event unconsumed, so the surface view still gets its own
        // touch handling.
        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }


    /*
     * 控制暂停 播放
     */
    public   void  videoPlayControl(){
        // isPlaying is flipped first and then decides the branch. After the end of the video,
        // playback restarts through a full scene rebuild (isRest). Otherwise the music either
        // restarts from its trim start, after leaving an editor or after an edit-button entry, or
        // resumes from where it paused.
        isPlaying = !isPlaying;
        if (isPlaying) {
            if (isPlayingEnd) {
                isPlayingEnd = false;
                isRest = true;
                editType.curVideoPlay();
                mIsPauseMode = true;
                AlbumModel albumModel = AlbumAdapter.getInstance(this).getCurrentAlbum();
                TemplateModel tplModel = TemplateAdapter.getInstance(this).getCurrentModel();
                VideoThemeModel videoThemeModel = VideoThemeAdapter.getInstance(this).getCurrentModel();
                if (mStartType.equals("PIP")) {
                    notifyReplaceScene(tplModel);
                } else if (mStartType.equals("MV")) {
                    notifyReplaceScene(albumModel);
                } else if (mStartType.equals("Theme")) {
                    notifyReplaceScene(videoThemeModel);
                }else if("Edit".equals(mStartType)){
                    notifyReplaceScene(videoThemeModel);
                }
            } else {
                if (isFromEditBack) {//这是从添加字体返回的状态 需要重新播放该音乐
                    playModelMusic(mMusicUri,mCurType);
                    isFromEditBack = false;
                }else if(isAgainPlayMusic){
                    playModelMusic(mMusicUri,mCurType);
                    isAgainPlayMusic = false;
                } else {//这里面说明是从其它地方（非添加字体地方）返回的数据 从暂停状态到播放状态
                    ProduceMusicPlayManager.getInstance(mInstance).resumeBackgroundMusic();
                }

                editType.curVideoPlay();
                mIsPauseMode = false;
            }
        } else {
            ProduceMusicPlayManager.getInstance(mInstance).pauseBackgroundMusic();
            editType.curVideoStop();
            mIsPauseMode = true;
        }
    }

    /**
     * Pausing needs both calls: one stops the native scene and the other stops the cocos video
     * players.
     */
    private void pauseVideo(){
        nativePauseVideo();
        VideoPlayerMgr.getInstance().pauseVideo();
    }
    /**
     * Mirror of pauseVideo; curVideoPlay calls it on every play.
     */
    private void resumeVideo(){
        nativeResumeVideo();
        VideoPlayerMgr.getInstance().resumeVideo();
    }
    /*
        重新播放音乐
     */
    private void playModelMusic(String musicPath,ProduceMusicPlayManager.MUSICTYPE musictype){
        // An empty or null path plays nothing. Otherwise the track loops (true) between mMusicLeft
        // and mMusicRight milliseconds.
        if(musicPath!=null&&!musicPath.isEmpty()){
            ProduceMusicPlayManager.getInstance(this).playBackgroundMusic(musicPath,true,musictype,mMusicLeft,mMusicRight);
        }
    }
    /**
     * Null is ignored, so a template without music data keeps the previous title; the replace
     * methods below follow the same rule.
     */
    public void replaceTitle(String title) {
        if (title != null) {
            mTitle = title;
        }
    }

    public void replaceCurMusicUrl(String url) {
        if (url != null) {
            mMusicUri = url;
        }
    }

    public void replaceCurType(ProduceMusicPlayManager.MUSICTYPE type) {
        if (type != null) {
            mCurType = type;
        }
    }

    /**
     * Rebuilds the native scene only when the template id differs from currentId or isRest is set;
     * templateId must parse as an int. The music stops here, and pause mode is set just before the
     * GL-thread runnable is posted, so the runnable resumes the video before swapping the scene.
     * The play clock stays stopped until videoMusicSync clears pause mode and starts the music.
     */
    public void notifyReplaceScene(final TemplateBaseModel model) {
        if (currentId != Integer.parseInt(model.templateId) || isRest) {
            isRest = false;
            isPlaying = true;
            isPlayingEnd = false;
            if (mIsPauseMode) {
                editType.curVideoPlay();
            }
            ProduceMusicPlayManager.getInstance(mInstance).stopBackgroundMusic();
            mIsPauseMode = true;
            notifyChangeTitle(mTitle);
            if (mStartType.equals("MV")) {
               runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mIsPauseMode) {
                            resumeVideo();
                        }
                        String photoArray = nativeGetPhotoPath();
                        String effectId = model.templateId;
                        nativeReplaceScene(model.effectType, photoArray, effectId, false);
                        Crashlytics.setString("template id === ",model.templateId);

                    }
                });
            } else if (mStartType.equals("PIP")) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsPauseMode) {
                            resumeVideo();
                        }
                        // PIP and Theme pass the template's JSON content, while MV passes the
                        // photo paths read back from the native side; the last argument false
                        // means a preview rather than a recording.
                        nativeReplaceScene(model.effectType, ((TemplateModel)model).templateContent, model.templateId, false);
                        Crashlytics.setString("template id === ",model.templateId);
                    }
                });
            } else if (mStartType.equals("Theme")||mStartType.equals("Edit")) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsPauseMode) {
                            resumeVideo();
                        }
                        nativeReplaceScene(model.effectType, ((VideoThemeModel)model).templateContent, model.templateId, false);
                        Crashlytics.setString("template id === ",model.templateId);
                    }
                });
            }
            // Any rebuild leaves record mode, so onResume no longer resumes a recording
            // afterwards.
            mIsRecordMode = false;
            currentId = Integer.parseInt(model.templateId);

        }
    }

    /**
     * The title view shows the argument, while the main page shows mTitle; the caller passes
     * mTitle, so the two match.
     */
    public void notifyChangeTitle(String title) {
        mTitleTv.setText(title);
        mainPage.setCurMusicTitle(mTitle);
    }

    /**
     * Sets how many one-second capture ticks to expect, then rebuilds the scene with the recording
     * flag true and queues prepare and start on the GL thread after it, so they run in that order.
     * For Edit the expected length is the clip's whole seconds plus 5: 12340 ms gives 12 + 5 = 17.
     * The music stops because the audio is added later by the mux.
     */
    public void startRecordingVideo() throws IOException {
        final TemplateModel tplModel = TemplateAdapter.getInstance(this).getCurrentModel();
        final AlbumModel albumModel = AlbumAdapter.getInstance(this).getCurrentAlbum();
        final VideoThemeModel videoThemeModel = VideoThemeAdapter.getInstance(this).getCurrentModel();
        if (mStartType.equals("MV")) {
            mAllCaptureTime = (int) nativeGetVideoDuration();
           runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String photoArray = nativeGetPhotoPath();
                    nativeReplaceScene(albumModel.effectType, photoArray, albumModel.templateId, true);
                }
            });

        } else if (mStartType.equals("PIP")) {
            mAllCaptureTime = tplModel.templateTime;
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeReplaceScene(tplModel.effectType, tplModel.templateContent, tplModel.templateId, true);
                }
            });
        } else if (mStartType.equals("Theme")||mStartType.equals("Edit")) {
            if (mStartType.equals("Theme")) {
                mAllCaptureTime = (int) nativeGetVideoDuration();
            }
            if(mStartType.equals("Edit")){
                mAllCaptureTime = (int)mVideoTime/1000 + 5;
            }
            runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    nativeReplaceScene(videoThemeModel.effectType, videoThemeModel.templateContent, videoThemeModel.templateId, true);
                }
            });
        }
        prepareRecordVideo();
        startRecordVideo();
        // Unlike the play clock, the first capture tick comes after 1000 ms.
        mCaptureTimer = new Timer();
        mCaptureTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(VideoProduceHandler.MSG_CAPTURE_TIME_INCREASE);
            }
        }, 1000, 1000);
        mIsRecordMode = true;
        ProduceMusicPlayManager.getInstance(this).stopBackgroundMusic();
    }

    @Override
    public void prepareRecordVideo() {

        mInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // isLandscape is set only from an MV album model in initAdapter; every other mode
                // records with false.
                getContext().prepareRecording(isLandscape);
            }
        });
    }

    @Override
    public void startRecordVideo() {
        mInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " yangxin recording video ");
                getContext().startRecording();
            }
        });
    }

    public void pauseRecordVideo() {
        mInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " yangxin recording video ");
                getContext().pauseRecording();
            }
        });
    }

    public void resumeRecordVideo() {
        mInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " yangxin recording video ");
                getContext().resumeRecording();
            }
        });
    }

    /**
     * Runs after the base finishes recording. With music, the audio is copied to a temp file whose
     * source depends on the type: an app asset or a template file becomes audio.mp3, and a local
     * file keeps its own extension. The recording is then muxed with it. Without music, the
     * recording itself is copied to the gallery name and the share screen opens.
     */
    @Override
    protected void recordVideoCompleted() {
        if (mCaptureTimer != null) {
            mCaptureTimer.cancel();
            mCaptureTimer = null;
            mCaptureTime = 0;
        }
        String tempAudio = null;
        if (mMusicUri != null && !mMusicUri.isEmpty()) {
            if (mCurType == ProduceMusicPlayManager.MUSICTYPE.ASSET) {
                try {
                    AssetManager am = getAssets();
                    InputStream is = am.open(mMusicUri);
                    tempAudio = Constants.PRODUCE_TEMP_DIR + "/audio.mp3";
                    createFileFromInputStream(is, tempAudio);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (mCurType == ProduceMusicPlayManager.MUSICTYPE.TEMPLATE) {
                try {
                    InputStream is = new FileInputStream(new File(mMusicUri));
                    tempAudio = Constants.PRODUCE_TEMP_DIR + "/audio.mp3";
                    createFileFromInputStream(is, tempAudio);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (mCurType == ProduceMusicPlayManager.MUSICTYPE.LOCAL) {

                // A local track without a usable extension stops production: the dialog and ad
                // view are removed and a toast is shown.
                String extension = getExtensionName(mMusicUri);
                if (extension == null) {
                    if(mCaptureDialog != null){
                        mCaptureDialog.cancel();
                        mCaptureDialog = null;
                        if(curFbView!=null && curFbView.getParent() != null){
                            ((ViewGroup)curFbView.getParent()).removeView(curFbView);
                        }
                    }
                    Toast.makeText(this,R.string.music_file_extension_name_error,Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    InputStream is = new FileInputStream(new File(mMusicUri));
                    tempAudio = Constants.PRODUCE_TEMP_DIR + "/audio." + extension;
                    createFileFromInputStream(is, tempAudio);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            assert tempAudio != null;
            mixAudioVideo(Constants.RECORD_VIDEO_NAME, tempAudio);
        } else {
            if(mCaptureDialog != null){
                mCaptureDialog.cancel();
                mCaptureDialog = null;
                if(curFbView!=null && curFbView.getParent() != null){
                    ((ViewGroup)curFbView.getParent()).removeView(curFbView);
                }
            }
            // This copy runs on the calling thread, not in a background task as in doMuxAndShare.
            try {
                InputStream is = new FileInputStream(new File(Constants.RECORD_VIDEO_NAME));
                String videoName = getKuviName();
                createFileFromInputStream(is, videoName);
                File file = new File(videoName);
                // Whether the output file exists decides success, because
                // createFileFromInputStream reports failure only by returning null, which is
                // ignored here.
                if(file.exists()==false){
                    Toast.makeText(this,R.string.video_produce_failed,Toast.LENGTH_LONG).show();
                }else{
                    // The media-scanner broadcast makes the new file show up in the gallery.
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    final Intent intent = new Intent(this, ShareActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("movie_name", videoName);
                    int videoWidth,videoHeight;
                    // Theme and Edit with template id "00" report the source clip's size to the
                    // share screen; every other case reports 640 x 640.
                    if("Theme".equals(mStartType) || "Edit".equals(mStartType)){
                        if("00".equals(VideoThemeAdapter.getInstance(mInstance).getCurrentModel().templateId)){
                            videoWidth = (int)mVideoWidth;
                            videoHeight = (int)mVideoHeight;
                        }else{
                            videoWidth = 640;
                            videoHeight = 640;
                        }
                    }else{
                        videoWidth = 640;
                        videoHeight = 640;
                    }
                    bundle.putFloat("video_width", videoWidth);
                    bundle.putFloat("video_height", videoHeight);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.hold, R.anim.push_right_out);
                }


            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this,R.string.video_produce_failed,Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the text after the last dot, for example "m4a" for "/music/song.m4a". It returns
     * null for a null or empty name, a name with no dot, or a name ending in a dot such as
     * "song.".
     */
    public String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return null;
    }


    /**
     * Copies in 1 KB chunks and always closes both streams. Returns null on an IOException.
     */
    private File createFileFromInputStream(InputStream inputStream, String filePath) {
        OutputStream outputStream = null;
        try {
            File file = new File(filePath);
            outputStream = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int length = 0;

            // read returns -1 at the end of the stream, which also ends the loop.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.close();
            inputStream.close();

            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtility.closeQuietly(outputStream);
            FileUtility.closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * Copies Constants.VIDEO_NAME to des in 1 KB chunks and reports the fraction copied after each
     * chunk, so a 10 MB file posts about 10240 UI updates. An empty file reports nothing, because
     * the fraction is only computed for a non-zero length.
     */
    private void createFileWithProgress(String des) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            File file = new File(Constants.VIDEO_NAME);
            long alllength = file.length();
            long currentCount = 0;
            byte buffer[] = new byte[1024];
            outputStream = new FileOutputStream(new File(des));
            inputStream = new FileInputStream(file);
            int length = 0;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
                currentCount += length;
                if (alllength != 0) {
                    double percent = (double) currentCount / (double) alllength;
                    doUpdateProgress(percent);
                }
            }
            outputStream.close();
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtility.closeQuietly(outputStream);
            FileUtility.closeQuietly(inputStream);
        }
    }

    /**
     * mStartType must be present, because equals is called on it here and elsewhere. The size
     * extras are read only when present, so launches without them keep the earlier values until
     * the metadata readers run.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        mStartType = intent.getStringExtra("StartType");
        if (mStartType.equals("MV")) {
            mSelectPictures = intent.getStringExtra("allPathArray");
        }
        if(intent.hasExtra("isRecord")) {
            isRecordVideo = intent.getBooleanExtra("isRecord",false);
        }
        if(intent.hasExtra("width")){
            mVideoWidth = intent.getIntExtra("width",0);
        }
        if(intent.hasExtra("height")){
            mVideoHeight = intent.getIntExtra("height",0);
        }
    }

    private FontPreViewDialog.HideFontPreviewViewCallBack callBack;

    /**
     * Adds layers in stacking order, each new one on top: the mask, then for Edit the sticker
     * control, font control and timeline, then the main page, the seek bar and the produce chrome.
     * bindListener runs before any setter below so that no null listener is handed to a view.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        changeGLSurfaceView();
        bindGLSurfaceViewListener();
        LayoutInflater li;
        View view;
        LinearLayout.LayoutParams params;
        li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = li.inflate(R.layout.activity_video_produce_mask, null);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addContentView(view, params);

        if("Edit".equals(mStartType)){
            View tiezhiControlView = li.inflate(R.layout.activity_video_tiezhi_control_view,null);
            addContentView(tiezhiControlView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            tiezhiControlView.setVisibility(View.VISIBLE);

            View fontControlView = li.inflate(R.layout.activity_video_font_control_view,null);
            addContentView(fontControlView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            fontControlView.setVisibility(View.VISIBLE);

            View VideoScaleImgView = li.inflate(R.layout.activity_video_scale_img, null);
            addContentView(VideoScaleImgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        View pageView = li.inflate(R.layout.activity_video_main_page, null);
        addContentView(pageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        View VideoSeekbar = li.inflate(R.layout.activity_video_seekbar, null);
        LinearLayout.LayoutParams seekParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addContentView(VideoSeekbar, seekParam);
         VideoSeekbar.setVisibility(View.VISIBLE);

        View VideoProduce = li.inflate(R.layout.activity_video_produce, null);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addContentView(VideoProduce, params);

        bindListener();

        mCloseProduceVideo = findViewById(R.id.close_produce_video);
        mCloseProduceVideo.setOnClickListener(this);
        mActionBar = (RelativeLayout) findViewById(R.id.action_bar);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mProduceVideo = findViewById(R.id.produce_video);
        mProduceVideo.setOnClickListener(this);

        mPlayTimeLayout = (LinearLayout) findViewById(R.id.play_back_time_layout);
        mPlayTime = (TextView) findViewById(R.id.play_back_time);
        mMask = (ImageView) findViewById(R.id.mask_image);

        mPlayBtn = (ImageView) findViewById(R.id.btn_play);
        mPlayBtn.setOnClickListener(this);
        mainPage = (VideoProduceMainPage) findViewById(R.id.main_page);
        mainPage.setStartType(mStartType);
        mainPage.setListener(viewPageBtnListener);

        mScaleImgLayout = (VideoScaleImgLayout) findViewById(R.id.video_scale_layout);
        // In Edit the timeline layout supplies duration and rotation and starts out hidden; the
        // other non-MV modes read metadata from the file, and MV reads none.
        if ("Edit".equals(mStartType)) {
            mPlayTimeLayout.setVisibility(View.GONE);
            mStickersHandler = new StickersHandler();
            mStickersHandler.setListener(scaleImgListener);
            mScaleImgLayout.setVideoPath(Constants.VIDEO_NAME);
            mScaleImgLayout.setExitListener(mExitListener);
            mScaleImgLayout.setCropVideoData();
            mVideoTime = mScaleImgLayout.getVideoTime();
            mVideoRotation = mScaleImgLayout.getVideoRotation();
            mScaleImgLayout.showView(Constants.VIDEO_NAME, mStickersHandler);
            mScaleImgLayout.setListener(updatePlayerListener);
            mScaleImgLayout.setKeyBoardListener(sliderKeyBoardListener);
            mScaleImgLayout.setVisibility(View.GONE);

        } else if (!"MV".equals(mStartType)) {
            if (isRecordVideo) {
                setRecordData();
            } else {
                setCropData();
            }
        }


        // A 90 or 270 degree rotation swaps width and height so they describe the frame as
        // displayed; 720 x 1280 with rotation 90 becomes 1280 x 720. The view scale is computed
        // after this swap.
        if(mVideoRotation==90||mVideoRotation==270){
            float tmepWidth = mVideoWidth;
            mVideoWidth = mVideoHeight;
            mVideoHeight = tmepWidth;
        }
        mVideoSeekBar = (VideoSeekBar) findViewById(R.id.video_seekbar);
        mVideoSeekBar.setData(mVideoTime);
        mVideoSeekBar.setListener(updatePlayerListener);

        /*
         * 初始化控件FontControl
         */
        if("Edit".equals(mStartType)) {
            fontControl = (FontControlView) findViewById(R.id.font_control);
            fontControl.setScreenWH(VideoProduceActivity.screenWidth, VideoProduceActivity.screenHeight);
            fontControl.setTouchListener(touchLisntener);
            fontControl.setAcceptListener(acceptListener);
            fontControl.setTextBottomListener(textBottomListener);
            fontControl.setKeyBoardListener(keyboardBottomListener);
            fontControl.setOnlinePListener(bglistener);
            fontControl.setOnGlobalLayoutListener(globalListener);
            fontControl.setWidgetViewListener(widgetViewListener);
            fontControl.setPreviewViewCallBack(callBack);

            tiezhiControl = (TTieZhiControlView) findViewById(R.id.tiezhi_handle);
            tiezhiControl.setTieZhiControlListener(tiezhiControlListener);
            tiezhiControl.setWidgetViewListener(widgetViewListener);
            tiezhiControl.setScreenWidthHeight(VideoProduceActivity.screenWidth, VideoProduceActivity.screenHeight);
            tiezhiControl.setAcceptListener(acceptListener);

            mViewScale = computerViewScale(mVideoWidth, mVideoHeight);
            fontControl.setViewScale(mViewScale);
            fontControl.setVideoSize((int)mVideoWidth,(int)mVideoHeight);
            fontControl.setVideoRotation(mVideoRotation);
            tiezhiControl.setViewScale(mViewScale);
            tiezhiControl.setVideoSize((int)mVideoWidth, (int) mVideoHeight);
            tiezhiControl.setVideoRotation(mVideoRotation);
            setFontContainerSize();
            setTiezhiContainerSize();
        }
            // Called in every mode; for a non-Edit screen the Normal state only shows the action
            // bar.
            setCurEditType(EditType.Normal);
    }

    /**
     * Reads duration, height, width and rotation in that order. A missing key or parse failure
     * throws, is caught, and leaves that field and every later one unchanged, and a missing file
     * leaves them all unchanged.
     */
    public void setRecordData(){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(Constants.VIDEO_NAME);
        if(file.exists()){
            try{
                retriever.setDataSource(Constants.VIDEO_NAME);
                String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mVideoTime = Long.parseLong(timeString);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                mVideoHeight  = Integer.parseInt(height);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                mVideoWidth = Integer.parseInt(width);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                mVideoRotation = Integer.parseInt(rotation);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * Reads only duration and rotation; width and height keep the values from the intent.
     */
    public void setCropData(){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(Constants.VIDEO_NAME);
        if(file.exists()){
            try{
                retriever.setDataSource(Constants.VIDEO_NAME);
                String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mVideoTime = Long.parseLong(timeString);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                mVideoRotation = Integer.parseInt(rotation);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }

    }

    /**
     * Sizes the video into a square of side screenWidth and returns the ratio of the fitted rect's
     * height to the video height. For example, a fitted height of 540 with a 1280 px video gives
     * 0.421875.
     */
    public float computerViewScale(float tw, float th) {

        Rect desRect = new Rect(0, 0, (int) tw, (int) th);
        Rect targetRect = new Rect(0, 0, screenWidth, screenWidth);
        Rect fillingRect = FtMathUtil.maxRectForRect(targetRect, desRect);
        float viewScale = ((float) fillingRect.height()) / th;
        return viewScale;
    }
    /*
       显示存在的所有widgets
     */
    public void showWidgets(){
        // Reverses the confirm mapping for every committed widget. It reads recordParams and
        // undoes the scale, angle, flip and y flip, writes the timing back to
        // StickerFontInfoManager and re-places its timeline slider. Fonts then get their saved
        // style back and are redrawn. On a JSONException the view is still shown, with whatever
        // transform it already had.
        for(int  i=0;i<WidgetManager.getInstance().mFontList.size();++i){
            CustomWidget widget = WidgetManager.getInstance().mFontList.get(i);
            FontTextLabelView info = widget.mFontInfoView;
            try {
                JSONObject object = new JSONObject(widget.recordParams);
                info.lastAngle = (float)object.getDouble("angle");
                // Inverse of editConfirmForText's 2 * scale / screenScale: a stored 2.0 with
                // mViewScale 0.5 gives back 0.5.
                info.lastScale = (float)(object.getDouble("scale")*mViewScale)/2;
                info.needFlip = object.getBoolean("needFlip");
                info.centerPt().x = (float)(object.getDouble("x")*mViewScale);
                info.centerPt().y = (float)(mVideoHeight*mViewScale - object.getDouble("y")*mViewScale);
                StickerFontInfo timeInfo = StickerFontInfoManager.instance().getKeyWithInfo(widget.widgetId+"");
                // Times pass through double and are cast to int, so values past the int range
                // would be cut short.
                timeInfo.setStartTime((int) object.getDouble("startTime"));
                timeInfo.setEndTime((int) object.getDouble("endTime"));
                timeInfo.setLeftMargin(object.getInt("left"));
                timeInfo.setRightMargin(object.getInt("right"));
                mScaleImgLayout.resetView(widget.widgetId+"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
           restoreFontParams(widget, info);
            info.setLabelTextStr(info.labelinfo.textStr);
            info.setLabelStrokeColor(info.labelinfo.strokeColor);
            info.setLabelStrokeSize((int)info.labelinfo.strokeSize);
            info.setLabelTextImage(info.labelinfo);
            info.onTextCreate();
            fontControl.setLabelViewPos(info);
            fontControl.updateCursorAndRotate();
            info.setVisibility(View.VISIBLE);
            widget.isSelected = false;
            widget.setLabelSideState(false,widget);

        }

        for(int i=0;i<WidgetManager.getInstance().mStickerList.size();++i){
            CustomWidget widget = WidgetManager.getInstance().mStickerList.get(i);
            TTieZhiInfoView info = widget.mStickerInfoView;

            try {
                JSONObject object = new JSONObject(widget.recordParams);
                // Degrees back to radians: 90 becomes about 1.5708.
                info.lastAngle = (float)((float)object.getDouble("angle")*Math.PI/180);
                info.lastScale = (float)(object.getDouble("scale")*mViewScale)/info.mImg2ViewScale;
                info.flip = object.getBoolean("flip")?0:1;
                info.lastPointF.x =  (float)(object.getDouble("x")*mViewScale-info.centerF.x);
                info.lastPointF.y =  mVideoHeight*mViewScale  - (float)(object.getDouble("y")*mViewScale) - info.centerF.y;
                StickerFontInfo timeInfo = StickerFontInfoManager.instance().getKeyWithInfo(widget.widgetId+"");
                timeInfo.setStartTime((int) object.getDouble("startTime"));
                timeInfo.setEndTime((int) object.getDouble("endTime"));
                timeInfo.setLeftMargin(object.getInt("left"));
                timeInfo.setRightMargin(object.getInt("right"));
                mScaleImgLayout.resetView(widget.widgetId+"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            info.setVisibility(View.VISIBLE);


        }
    }

    /*
    * 恢复到编辑状态
     */
    private void restoreFontParams(CustomWidget widget, FontTextLabelView info) {
        // A widget that was never confirmed has no saved parameters and keeps its current style.
        if(widget.fontParamsSaved != null){
            info.imageStr = widget.fontParamsSaved.getImageStr();
            info.viewFrame = widget.fontParamsSaved.getViewFrame();
            info.hasBg = widget.fontParamsSaved.isHasBg();
            info.fontInfo = widget.fontParamsSaved.getFontInfo();

            info.labelinfo.fontsize = widget.fontParamsSaved.getFontSize();
            info.labelinfo.shadowColor = widget.fontParamsSaved.getShadowColor();
            info.labelinfo.shadowPVal = widget.fontParamsSaved.getShadowPVal();
            info.labelinfo.textAlpha = widget.fontParamsSaved.getTextAlpha();
            info.labelinfo.strokeColor = widget.fontParamsSaved.getStrokeColor();
            info.labelinfo.strokeSize = widget.fontParamsSaved.getStrokeSize();
            info.labelinfo.textColor = widget.fontParamsSaved.getTextColor();
            info.labelinfo.textGuassVal = widget.fontParamsSaved.getTextGuassVal();
            info.labelinfo.textStr = widget.fontParamsSaved.getText();
            info.labelinfo.infoFlag = widget.fontParamsSaved.getInfoFlag();
            info.labelinfo.letterSpacing = widget.fontParamsSaved.getLetterSpacing();
            info.labelinfo.lineSpacing = widget.fontParamsSaved.getLineSpacing();
            info.labelinfo.needShadowGaussVal = widget.fontParamsSaved.isNeedShadowGaussVal();
            info.labelinfo.textureImageStr = widget.fontParamsSaved.getTextureImageStr();
            info.labelinfo.backgrImageStr = widget.fontParamsSaved.getBackgrImageStr();
            info.labelinfo.textStr = widget.fontParamsSaved.getTextStr();
            info.labelinfo.isLinearImage = widget.fontParamsSaved.isLinearImage();
            info.labelinfo.isImageTexture = widget.fontParamsSaved.isImageTexture();
            info.labelinfo.isSelected = widget.fontParamsSaved.isSelected();
            info.labelinfo.fontsize = widget.fontParamsSaved.getFontsize();
            info.labelinfo.viewType = widget.fontParamsSaved.getViewType();

        }
    }
    /*
    * 隐藏掉底层cocos的视图类
     */
    public void hideCocosViews(){
        // Hides the native-drawn widgets on the GL thread so that only the editable Android views
        // are seen.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeHideViews();
            }
        });
    }

    /**
     * Adds a gap to the right of every item except the last one: with 5 items, positions 0 to 3
     * get the gap.
     */
    private class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private int mHorizontalSpace = 0;

        public DividerItemDecoration(int horizontalSpace) {
            mHorizontalSpace = horizontalSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int curPosition = parent.getChildPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            if (curPosition < itemCount - 1) {
                outRect.right = mHorizontalSpace;
            }
        }
    }

    /**
     * A null or empty value means "no music" everywhere (hasMusic and playModelMusic), and
     * recordings are then copied without a mux.
     */
    private String mMusicUri = null;
    /**
     * Trim start and end in milliseconds, passed to both the music player and the ffmpeg job.
     */
    private int mMusicLeft = 0;
    private int mMusicRight = 0;
    private String mTitle = null;
    /**
     * Chooses how recordVideoCompleted reads the track: from app assets, from a template file or
     * from a local file.
     */
    private ProduceMusicPlayManager.MUSICTYPE mCurType = ProduceMusicPlayManager.MUSICTYPE.ASSET;
    private String mSelectPictures = null; // 这个是MV模式下用户选择的图片数组

    /**
     * Starts true because the native scene begins playing by itself once the mask hides.
     */
    private boolean isPlaying = true;
    private boolean isPlayingEnd = false; //是否播放结束
    /**
     * Forces the next notifyReplaceScene to rebuild even for the same template id; the rebuild
     * clears it.
     */
    private boolean isRest = false;

    /**
     * Set by startRecordingVideo and cleared by any scene rebuild; it chooses the recording branch
     * in videoEndPlay and the resume and pause paths in onResume and onPause.
     */
    private boolean mIsRecordMode = false; //用来标记是否是录制模式
    private boolean mIsMusicChanged = false;

    /**
     * Milliseconds, taken from file metadata or from the timeline layout.
     */
    private long  mVideoTime; //视频的总时间
    private boolean isActivityDestroy = false;

    private ViewPageBtnListener viewPageBtnListener;
    private boolean isRecordVideo;//是否是录制的视频
    public boolean isLandscape = false;

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the UI
     * thread in initAdapter, so the timer-thread messages update views safely there.
     */
    @SuppressLint("HandlerLeak")
    private class VideoProduceHandler extends Handler {

        public static final int MSG_PLAY_TIME_INCREASE = 1;
        public static final int MSG_CAPTURE_TIME_INCREASE = 2;
        public static final int MSG_HIDE_MASK = 3;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_TIME_INCREASE:
                    processVideoPlayTime();
                    break;
                case MSG_CAPTURE_TIME_INCREASE:
                    updateCaptureProgresss();
                    break;
                case MSG_HIDE_MASK:
                        // 延迟700毫秒隐藏遮罩并开始播放
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mMask.setVisibility(View.GONE);
                                    editType.curVideoPlay();
                                }
                            }, 700);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Volatile because GL-thread runnables in notifyReplaceScene read it while the UI thread
     * writes it.
     */
    private volatile boolean mIsPauseMode = true;
    private boolean isStartPlay = false;
    /**
     * Whole seconds shown on the play clock.
     */
    private int mCurrentPlayTime = 0;

    /**
     * Counts one second per tick while not paused and formats the count as mm:ss in UTC so no
     * time-zone offset is added; 75 shows "01:15". The minutes field wraps at one hour, so 3600
     * shows "00:00".
     */
    @SuppressLint("SimpleDateFormat")
    private void processVideoPlayTime() {

        if (!mIsPauseMode) {
            mCurrentPlayTime++;
            Date date = new Date(mCurrentPlayTime * 1000L);
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            mPlayTime.setText(formatter.format(date));

        }
    }

    /**
     * Expected recording length in one-second capture ticks.
     */
    private int mAllCaptureTime = 0;
    /**
     * Id of the template now in the scene; notifyReplaceScene compares against it and skips the
     * rebuild when it is the same.
     */
    private int currentId = 0;

    private int mCaptureTime = 0;
    /**
     * True when the scene is being recorded; doUpdateProgress then maps the mux progress onto the
     * upper half of the bar.
     */
    boolean isRecord = true;

    /**
     * Each tick advances the recording share of the bar. With music, recording fills 0 to 50% and
     * the mux fills the rest; without music, recording fills 0 to 100%. For 20 expected ticks,
     * tick 5 shows 50 * 5 / 20 = 12% with music or 25% without, using integer division. The tick
     * after the last one cancels the timer, so an expected length of 0 stops at once and never
     * divides.
     */
    private void updateCaptureProgresss() {
        if (mCaptureTimer != null) {
            if (++mCaptureTime > mAllCaptureTime) { // 计时结束
                mCaptureTimer.cancel();
                mCaptureTimer = null;
                mCaptureTime = 0;
            } else {
                if (hasMusic()) {
                    if (mCaptureDialog != null) {
                        mCaptureDialog.setProgress(50 * mCaptureTime / mAllCaptureTime);
                        mCaptureDialog.setProgressNum(String.valueOf(50 * mCaptureTime / mAllCaptureTime) + "%");
                    }
                } else {
                    if (mCaptureDialog != null) {
                        mCaptureDialog.setProgress(100 * mCaptureTime / mAllCaptureTime);
                        mCaptureDialog.setProgressNum(String.valueOf(100 * mCaptureTime / mAllCaptureTime) + "%");
                    }
                }
            }
        }
    }

    private FontControlView fontControl;
    private TTieZhiControlView tiezhiControl;

    /**
     * Sets each mode's page count, current template id, Cocos2dxHelper keys and music. Edit sets
     * neither currentId nor music, so its first rebuild depends on the theme adapter's current
     * model. Duration is stored in seconds, so 12340 ms becomes 12.34.
     */
    private void initAdapter() {
        mHandler = new VideoProduceHandler();
        if (mStartType.equals("PIP")) {
           mainPage.setPageCount(2);
           mainPage.initAdapter();
            TemplateModel tplModel = TemplateAdapter.getInstance(this).getCurrentModel();
            currentId = Integer.parseInt(tplModel.templateId);
            Cocos2dxHelper.setStringForKey("recordVideoPath", Constants.VIDEO_NAME);
            Cocos2dxHelper.setStringForKey("layer_type","video");
            Cocos2dxHelper.setIntegerForKey("effect_type", tplModel.effectType);
            Cocos2dxHelper.setStringForKey("effect_json", tplModel.templateContent);
            replaceCurMusicUrl(tplModel.musicUrl);
            replaceCurType(tplModel.musicType);
            replaceTitle(tplModel.musicName);
            mTitleTv.setText(tplModel.musicName);

        } else if (mStartType.equals("MV")) {
            mainPage.setPageCount(2);
            mainPage.initAdapter();
            AlbumModel mvModel = AlbumAdapter.getInstance(this).getCurrentAlbum();
            currentId = Integer.parseInt(mvModel.templateId);
            isLandscape = mvModel.isLandscape;
            Cocos2dxHelper.setStringForKey("layer_type","picture");
            Cocos2dxHelper.setIntegerForKey("effect_type", mvModel.effectType);
            Cocos2dxHelper.setStringForKey("effect_id", mvModel.templateId);
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeSetImagePaths(mSelectPictures);
                }
            });
            replaceCurMusicUrl(mvModel.musicUrl);
            replaceCurType(mvModel.musicType);
            replaceTitle(mvModel.musicName);
            mainPage.setCurMusicTitle(mTitle);
            mTitleTv.setText(mvModel.templateName);

        } else if (mStartType.equals("Theme")) {
            // The default theme item is selected before getCurrentModel is read, so the first
            // scene matches the adapter's selection.
            VideoThemeAdapter.getInstance(this).setDefaultItem();
            mainPage.setPageCount(2);
            mainPage.initAdapter();
            VideoThemeModel videoThemeModel = VideoThemeAdapter.getInstance(this).getCurrentModel();
            currentId = Integer.parseInt(videoThemeModel.templateId);
            Cocos2dxHelper.setStringForKey("effect_id", videoThemeModel.templateId);
            Cocos2dxHelper.setStringForKey("recordVideoPath", Constants.VIDEO_NAME);
            Cocos2dxHelper.setStringForKey("layer_type","theme");
            Cocos2dxHelper.setIntegerForKey("effect_type", videoThemeModel.effectType);
            Cocos2dxHelper.setStringForKey("effect_json", videoThemeModel.templateContent);
            Cocos2dxHelper.setFloatForKey("recordVideoDuration", mVideoTime / 1000.0f);
            Cocos2dxHelper.setFloatForKey("videoWidth", mVideoWidth);
            Cocos2dxHelper.setFloatForKey("videoHeight", mVideoHeight);
            replaceCurMusicUrl(videoThemeModel.musicUrl);
            replaceCurType(videoThemeModel.musicType);
            replaceTitle(videoThemeModel.musicName);
            mainPage.setCurMusicTitle(mTitle);
            mTitleTv.setText(videoThemeModel.musicName);
        }else if("Edit".equals(mStartType)){
            mainPage.setPageCount(2);
            mainPage.initAdapter();
            VideoThemeModel videoThemeModel = VideoThemeAdapter.getInstance(this).getCurrentModel();
            Cocos2dxHelper.setStringForKey("recordVideoPath", Constants.VIDEO_NAME);
            Cocos2dxHelper.setStringForKey("layer_type","theme");
            Cocos2dxHelper.setIntegerForKey("effect_type", videoThemeModel.effectType);
            Cocos2dxHelper.setStringForKey("effect_json", videoThemeModel.templateContent);
            Cocos2dxHelper.setFloatForKey("recordVideoDuration", mVideoTime / 1000.0f);
            Cocos2dxHelper.setFloatForKey("videoWidth", mVideoWidth);
            Cocos2dxHelper.setFloatForKey("videoHeight", mVideoHeight);
            mainPage.setCurMusicTitle(mTitle);
        }


    }

    /**
     * Returns null if any put fails.
     */
    private String makeContentTheme(String config, String video, String json) {
        JSONObject objContent = new JSONObject();
        String content = null;
        try {
            objContent.put("config", config);
            objContent.put("video", video);
            objContent.put("json", json);
            content = objContent.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Reads both durations with one retriever, then runs the ffmpeg mux in a background task. The
     * temp audio files are deleted in finally whether the job succeeded or not. On the UI thread
     * success is judged only by whether the output file exists, because the job's
     * FileNotFoundException is only logged.
     */
    @SuppressLint("SimpleDateFormat")
    private void mixAudioVideo(String videoPath, String musicPath) {
        String videoTime = null;
        String musicTime = null;

        final String outPutPath  = getKuviName();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            videoTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.setDataSource(musicPath);
            musicTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if(mCaptureDialog != null){
                mCaptureDialog.cancel();
                mCaptureDialog = null;
                if(curFbView!=null && curFbView.getParent() != null){
                    ((ViewGroup)curFbView.getParent()).removeView(curFbView);
                }
            }
            Toast.makeText(VideoProduceActivity.this, R.string.music_or_video_path_error,Toast.LENGTH_SHORT).show();
            return ;
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        // A file the retriever opens but cannot time gives a null duration and stops production,
        // just as a bad path does.
        if (videoTime == null || musicTime == null){
            if(mCaptureDialog != null){
                mCaptureDialog.cancel();
                mCaptureDialog = null;
                if(curFbView!=null && curFbView.getParent() != null){
                    ((ViewGroup)curFbView.getParent()).removeView(curFbView);
                }
            }
             Toast.makeText(VideoProduceActivity.this, R.string.music_or_video_path_error,Toast.LENGTH_SHORT).show();
            return;
        }

        // The job reports progress and completion through this activity as its
        // FFmpegProgressListener.
        final FfmpegMuxJob job = new FfmpegMuxJob(InstaVideoApplication.installFfmpeg(), videoPath, musicPath,outPutPath,videoTime,musicTime,mCurType,mMusicLeft,mMusicRight,this);
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... arg0) {
                try {
                    job.doMixJod();
                } catch (FileNotFoundException e) {

                    e.printStackTrace();
                }finally {
                    //删除音频文件
                    FileUtil.deleteFile(Constants.CROPED_AUDIO_NAME);
                    FileUtil.deleteFile(Constants.CONNECT_AUDIO_NAME);
                    FileUtil.deleteFile(Constants.CONNECT_CROP_AUDIO_NAME);
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                if(mCaptureDialog != null){
                    mCaptureDialog.cancel();
                    mCaptureDialog = null;
                    if(curFbView!=null && curFbView.getParent() != null){
                        ((ViewGroup)curFbView.getParent()).removeView(curFbView);
                    }
                }
                File file = new File(outPutPath);
                if(file.exists()==false){
                    Toast.makeText(VideoProduceActivity.this,R.string.video_produce_failed,Toast.LENGTH_LONG).show();
                }else{
                    VideoProduceActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    final Intent intent = new Intent(VideoProduceActivity.this, ShareActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("movie_name", outPutPath);
                    int videoWidth,videoHeight;
                    if("Theme".equals(mStartType) || "Edit".equals(mStartType)){
                        if("00".equals(VideoThemeAdapter.getInstance(mInstance).getCurrentModel().templateId)){
                            videoWidth = (int)mVideoWidth;
                            videoHeight = (int)mVideoHeight;
                        }else{
                            videoWidth = 640;
                            videoHeight = 640;
                        }
                    }else{
                        videoWidth = 640;
                        videoHeight = 640;
                    }
                    bundle.putFloat("video_width",videoWidth);
                    bundle.putFloat("video_height",videoHeight);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.hold, R.anim.push_right_out);
                }

            }
        }.execute();


    }

    /**
     * Used when no recording is needed: playback and music stop first. A local track with an
     * extension is copied and muxed with the source video, not with a recording. Every other case,
     * including asset or template music, is a plain byte copy of the source file to the gallery
     * name with progress.
     */
    private void doMuxAndShare() {
        editType.curVideoStop();
        mInstance.isPlayingEnd = true;
        mInstance.isPlaying = false;
        ProduceMusicPlayManager.getInstance(mInstance).stopBackgroundMusic();
        if (mCurType == ProduceMusicPlayManager.MUSICTYPE.LOCAL && mMusicUri != null && !mMusicUri.isEmpty()) {//如果是本地音乐 则拷贝 采取相关的ffmpeg混音操作
                final String extension = getExtensionName(mMusicUri);
                if (extension == null) {
                    if(mCaptureDialog != null){
                        mCaptureDialog.cancel();
                        mCaptureDialog = null;
                        if(curFbView!=null && curFbView.getParent() != null){
                            ((ViewGroup)curFbView.getParent()).removeView(curFbView);
                        }
                    }
                    Toast.makeText(this,R.string.music_file_extension_name_error,Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    InputStream is = new FileInputStream(new File(mMusicUri));
                    String tempAudio = Constants.PRODUCE_TEMP_DIR + "/audio." + extension;
                    createFileFromInputStream(is, tempAudio);
                    mixAudioVideo(Constants.VIDEO_NAME, tempAudio);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    if(mCaptureDialog != null){
                        mCaptureDialog.cancel();
                        mCaptureDialog = null;
                        if(curFbView!=null && curFbView.getParent() != null){
                            ((ViewGroup)curFbView.getParent()).removeView(curFbView);
                        }
                    }
                    Toast.makeText(this,R.string.video_produce_failed,Toast.LENGTH_LONG).show();
                }
        } else {//否则直接进行文件的拷贝操作

            final String videoName = getKuviName();
            new AsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... arg0) {
                    createFileWithProgress(videoName);
                    return null;
                }

                protected void onPostExecute(Void result) {
                    if(mCaptureDialog != null){
                        mCaptureDialog.cancel();
                        mCaptureDialog = null;
                        if(curFbView!=null && curFbView.getParent() != null){
                            ((ViewGroup)curFbView.getParent()).removeView(curFbView);
                        }
                    }
                    File file = new File(videoName);
                    if(file.exists()==false){
                        Toast.makeText(VideoProduceActivity.this,R.string.video_produce_failed,Toast.LENGTH_LONG).show();
                    }else {
                        VideoProduceActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        final Intent intent = new Intent(VideoProduceActivity.this, ShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("movie_name", videoName);
                        int videoWidth,videoHeight;
                        if("Theme".equals(mStartType) || "Edit".equals(mStartType)){
                            if("00".equals(VideoThemeAdapter.getInstance(mInstance).getCurrentModel().templateId)){
                                videoWidth = (int)mVideoWidth;
                                videoHeight = (int)mVideoHeight;
                            }else{
                                videoWidth = 640;
                                videoHeight = 640;
                            }
                        }else{
                            videoWidth = 640;
                            videoHeight = 640;
                        }
                        bundle.putFloat("video_width",videoWidth);
                        bundle.putFloat("video_height",videoHeight);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.hold, R.anim.push_right_out);
                    }
                }
            }.execute();

        }
    }

    /**
     * Same emptiness rule as playModelMusic; updateCaptureProgresss uses it to decide whether
     * recording fills half or all of the bar.
     */
    private boolean hasMusic() {
        return mMusicUri != null && !mMusicUri.isEmpty();
    }

    /**
     * True only for a Theme start whose current template id is "00"; Edit always gives false.
     */
    private boolean isEmptyTemplate(){
        if("Theme".equals(mStartType)){
            String templateId = VideoThemeAdapter.getInstance(mInstance).getCurrentModel().templateId;
            if("00".equals(templateId))
                return true;
        }
        return false;
    }

    /**
     * Computed once at class load from external storage, under DCIM/Camera.
     */
    private static final String DES_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
    /**
     * The name has one-second resolution, and "HH" is the 24-hour hour.
     */
    private String getKuviName(){
        // Builds "kuvi_" + yyyyMMdd_HHmmss + ".mp4" in DES_FILE_DIR, creating the folder first.
        // Two calls in the same second return the same path, and a FileOutputStream on it
        // truncates the earlier file.
        File file = new File(DES_FILE_DIR);
        if (!file.exists())
            file.mkdirs();
        Date date=new Date();
        String desFileName = "kuvi_" + DateFormat.format("yyyyMMdd_HHmmss", date.getTime()).toString() + ".mp4";
        String outPutPath=DES_FILE_DIR + desFileName;
        return outPutPath;
    }

    /**
     * Back closes, in priority order: the online background panel, then the keyboard panel, then
     * the editor (after confirming in popDialog), and otherwise the whole screen.
     */
    @Override
    public void onBackPressed() {
        Log.e(TAG, "VideoProduceActivity:::::onBackPressed::::");
        if (fontControl != null && fontControl.isCurrentOnlineBgView()) {
            fontControl.closeOnlinePanel();
        } else if (fontControl != null && fontControl.isCurrentKeyBottomView()) {
            fontControl.HideKeyBottomView();
        } else if(isEditState){
            popDialog();
        } else {
            exitActivity();
        }
    }

    /**
     * Defines the types of edit states: font, sticker and normal.
     */

    private enum EditType {
        /**
         * Font represents font edit state.
         */
        Font("font"),

        /**
         * Sticker represents sticker edit state.
         */
        Sticker("stickers"),

        /**
         * Normal represents normal state.
         */
        Normal("normal");

        private EditType(String type) {
            this.type = type;
        }

        /**
         * Holds the same strings, "font", "stickers" and "normal", that callers compare against,
         * including btnTag. The methods reach the activity through the static mInstance, so they
         * only work after onCreate.
         */
        private String type;

        /**
         * Enters this edit type and updates the UI components for it.
          */
        public void enterSceneState() {
            // The font and sticker branches use fontControl and tiezhiControl without null checks,
            // so they apply only in Edit mode, where initView creates both. Each branch turns off
            // touch on the other editor so that only one widget type reacts.
            if ("font".equals(type)) {
                mInstance.hideView();
                mInstance.mScaleImgLayout.setVisibility(View.VISIBLE);
                mInstance.mActionBar.setVisibility(View.GONE);
                mInstance.tiezhiControl.unSelectAllWidget();
                mInstance.tiezhiControl.isAllowTouch(false);
                mInstance.fontControl.isAllowTouch(true);
                mInstance.fontControl.showBottomView();


            } else if ("stickers".equals(type)) {
                mInstance.hideView();
                mInstance.mScaleImgLayout.setVisibility(View.VISIBLE);
                mInstance.mActionBar.setVisibility(View.GONE);
                mInstance.fontControl.unSelectAllWidget();
                mInstance.fontControl.isAllowTouch(false);
                mInstance.tiezhiControl.showCollectionView();
                mInstance.tiezhiControl.isAllowTouch(true);
            } else {
                // Leaving an editor in Edit mode hides the timeline, clears the selections and
                // disables touch on both editors; other modes only show the action bar again.
                if ("Edit".equals(mInstance.mStartType)) {
                    mInstance.mScaleImgLayout.setVisibility(View.GONE);
                    mInstance.tiezhiControl.unSelectAllWidget();
                    mInstance.fontControl.unSelectAllWidget();
                    mInstance.fontControl.isAllowTouch(false);
                    mInstance.tiezhiControl.isAllowTouch(false);

                }
                    mInstance.mActionBar.setVisibility(View.VISIBLE);
                }
            }


        /**
         * Only the normal state moves the seek bar; in the editors the timeline follows playback
         * through setPlayerState instead.
         */
        public void curVideoPlay() {
            if ("normal".equals(type)) {
                mInstance.mVideoSeekBar.setOuterPlayState(VideoSeekBar.OuterPalyState.PLAYING);
            }

            mInstance.resumeVideo();
            mInstance.mPlayBtn.setBackgroundResource(R.drawable.btn_pause1);
            mInstance.isPlaying = true;
            mInstance.mIsPauseMode = false;
            if (mInstance.mScaleImgLayout != null) {
                mInstance.mScaleImgLayout.setPlayerState(mInstance.isPlaying);
            }
        }

        /**
         * Stops both the native scene and the cocos players through pauseVideo.
         */
        public void curVideoStop() {
            if ("normal".equals(type)) {
                mInstance.mVideoSeekBar.setOuterPlayState(VideoSeekBar.OuterPalyState.CANCEL);
            }

            mInstance.pauseVideo();
            mInstance.mPlayBtn.setBackgroundResource(R.drawable.btn_play1);
            mInstance.isPlaying = false;
            mInstance.mIsPauseMode = true;
            if (mInstance.mScaleImgLayout != null) {
                mInstance.mScaleImgLayout.setPlayerState(mInstance.isPlaying);
            }
        }

        /**
         * Unlike curVideoStop, only VideoPlayerMgr is paused and nativePauseVideo is not called;
         * this is the variant used before a deferred seek.
         */
        public void curVideoPause() {
            if ("normal".equals(type)) {
                mInstance.mVideoSeekBar.setOuterPlayState(VideoSeekBar.OuterPalyState.CANCEL);
            }
            VideoPlayerMgr.getInstance().pauseVideo();
            mInstance.mPlayBtn.setBackgroundResource(R.drawable.btn_play1);
            mInstance.isPlaying = false;
            mInstance.mIsPauseMode = true;
            if (mInstance.mScaleImgLayout != null) {
                mInstance.mScaleImgLayout.setPlayerState(mInstance.isPlaying);
            }
        }

        public String getCurEditType() {
            return type;
        }
    }

    /**
     * Sets the edit type (font, sticker or normal) and enters its state.
     *
     * @param editType the edit type to enter
     */
    public void setCurEditType(EditType editType) {
        // The field is updated before enterSceneState runs, so code reached from the state change
        // already sees the new type.
        this.editType = editType;
        editType.enterSceneState();
    }

    /**
     * member variable which represents state of edit.
     */
    private EditType editType;

    /**
     * Hide the main pages easing out using DecelerateInterpolator.
     */
    private void hideView() {

        // Slides the main page down by 152 dp plus 44 dp in 300 ms; at density 3 that is 588 px.
        // The page ends INVISIBLE.
        makeTransYAnimation(mainPage, 0, TCommUtil.dip2px(this, 152) + TCommUtil.dip2px(this, 44), 300, false);
    }


    /**
     * Show the main pages easing out using DecelerateInterpolator
     */
    private void showView() {

        // The reverse slide, from 196 dp below back to 0, ending VISIBLE.
        makeTransYAnimation(mainPage, TCommUtil.dip2px(this, 152) + TCommUtil.dip2px(this, 44), 0, 300, true);
    }

    /**
     * Change the y of view.
     */
    private void makeTransYAnimation(final View view, int fromY, int toY, long durationTime, final boolean show) {
        // A TranslateAnimation moves only the drawing, not the layout, so visibility is set at the
        // start and end to fix the final state. INVISIBLE keeps the page's layout space, and any
        // exception is swallowed.
        try {
            if (view != null) {
                Animation anim = new TranslateAnimation(0, 0, fromY, toY);
                anim.setDuration(durationTime);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (show && view != null) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                view.startAnimation(anim);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Called from the ffmpeg job and from createFileWithProgress with a fraction from 0 to 1, and
     * posted to the UI thread. When recording, 0.4 shows 50 + 50 * 0.4 = 70%; otherwise, as in
     * doMuxAndShare, 0.4 shows 40%.
     */
    @Override
    public void doUpdateProgress(final double percent) {
        Log.e(TAG, String.valueOf(percent));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mCaptureDialog != null){
                    if(isRecord){
                    mCaptureDialog.setProgress((int)(50+50*percent));
                    mCaptureDialog.setProgressNum(String.valueOf((int)(50+50*percent))+"%");
                    }else{
                        mCaptureDialog.setProgress((int)(100*percent));
                        mCaptureDialog.setProgressNum(String.valueOf((int)(100*percent))+"%");
                    }
                }
            }
        });
    }

    /**
     * Only logs; the result is handled in mixAudioVideo's onPostExecute.
     */
    @Override
    public void doffmpegJobEnd() {
        Log.e(TAG,"ffmpeg job end");
    }

    private ProEidtActionBarView.OnAcceptListener acceptListener;
    private TProEditTextBottomBar.textBottomListener textBottomListener;
    private FontKeyBoardBottomView.fontKeyBoardBottomListener keyboardBottomListener;
    private FontTOnlineBgView.fontOnlinePListener bglistener;
    private ViewTreeObserver.OnGlobalLayoutListener globalListener;
    private StickersHandler.VideoScaleImgCallListener scaleImgListener;
    /**
     * Makes the next play restart the music from its trim start instead of resuming it;
     * videoPlayControl clears it.
     */
    public boolean isFromEditBack = false;
    public boolean isAgainPlayMusic = false;
    /**
     * The ad view now shown; it is moved between parents, so it is always detached before being
     * added again.
     */
    public FotoMode3Wall curFbView = null;
    /**
     * The video is stopped before the sticker is added, so placement happens on a still frame.
     */
    public void goUseWithInfo(StickersModel model, boolean isLocal) {
        editType.curVideoStop();
        tiezhiControl.goUseWithInfo(model, isLocal);
    }

    public void setFontContainerSize() {
        fontControl.setFontContainerSize();
    }

    public void setTiezhiContainerSize() {
        tiezhiControl.setTiezhiContainerSize();
    }

    /**
     * Each listener is created only if still null, so repeat calls keep the same instances.
     * initView calls this before handing the listeners to views.
     */
    private void bindListener() {
        if (scaleImgListener == null) {
            scaleImgListener = new StickersHandler.VideoScaleImgCallListener() {
                @Override
                public void bitmapCallListener(Object bitmap) {
                    Bitmap scaleImg = (Bitmap) bitmap;
                    mScaleImgLayout.setChildItem(scaleImg);
                }
            };
        }
        if (updatePlayerListener == null) {
            updatePlayerListener = new VideoScaleImgLayout.NotifyPlayerUpdate() {
                @Override
                public void notifyUpdateSeekTo(final long pos, final int opt) {
                    if(player != null){
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                player.seekTo(pos);
                            }
                        });

                        if (isEditState) {
                            WidgetManager.getInstance().seekTo(pos, opt);
                        } else {
                            runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    nativeSeekTo(pos);
                                }
                            });
                        }
                    }
                }

                @Override
                public void notifyPlayerResume() {
                    Log.e(TAG, "VideoProduceActivity::::notifyPlayerResume::::");
                    if(player!=null)
                        player.resumeVideo();
                }

                @Override
                public void notifyPlayerPause() {
                    Log.e(TAG, "VideoProduceActivity::::notifyPlayerPause::::");
                    if(player!=null)
                        player.pauseVideo();
                }

                // Records the target and pauses only the players; notifyVideohasPaused then
                // performs the seek.
                @Override
                public void notifyVideoPause(int seekto) {
                    pauseToSeek = true;
                    seekoPos = seekto;
                    editType.curVideoPause();
                }
            };
        }

        if (acceptListener == null) {
            acceptListener = new ProEidtActionBarView.OnAcceptListener() {

                /*
                 * 点击确认之后的回调
                 */
                @Override
                public void acceptClicked() {
                    // Confirming leaves edit state, sends the current widget type to the native
                    // layer and rewinds to 0. If playing, the seek waits for the pause report;
                    // otherwise it happens now. The music stops, and isFromEditBack makes the next
                    // play restart it.
                    isEditState = false;
                    showView();
                    if ("font".equals(editType.getCurEditType())) {
                        editConfirmForText();
                        fontControl.hideBottomView();
                    } else if ("stickers".equals(editType.getCurEditType())) {
                        editConfirmForSticker();
                        tiezhiControl.hideCollectionView();
                    }

                    seekoPos = 0l;
                    if (isPlaying) {
                        pauseToSeek = true;
                        editType.curVideoPause();
                    }else{                    
                        mInstance.mScaleImgLayout.seektoCall(seekoPos);
                    }
                    

                    ProduceMusicPlayManager.getInstance(mInstance).stopBackgroundMusic();
                    isFromEditBack = true;
                    setCurEditType(EditType.Normal);
                }

                /*
                 * 点击取消回到主页
                 */
                @Override
                public void backClicked() {
                    // Cancel asks for confirmation in popDialog instead of leaving right away.
                    popDialog();
                }

                /*
                 * add new text label
                 */
                @Override
                public void addNewTextLabel() {
                    // Playback is paused before a label is added so the new label starts at the
                    // current frame.
                    if ("font".equals(editType.getCurEditType())) {
                        editType.curVideoPause();
                        fontControl.addNewTextLabel();
                    } else if ("stickers".equals(editType.getCurEditType())) {

                    }
                }
            };
        }


        if (touchLisntener == null) {
            touchLisntener = new FontTextTouchView.FonttextTouchListener() {

                @Override
                public void setLabelScaleAndRotate(float angle, float scale) {
                    fontControl.setLabelScaleAndRotate(angle, scale);
                }

                @Override
                public void setLabelScale(float damping) {
                    fontControl.setLabelScale(damping);
                }

                @Override
                public void setLabelRotate(float angle) {
                    fontControl.setLabelRotate(angle);
                }

                @Override
                public void setCPoint(int x, int y) {
                    fontControl.setCPoint(x, y);
                }

                @Override
                public PointF getCPoint() {
                    return fontControl.getCPoint();
                }

                @Override
                public void viewClicked(MotionEvent event) {
                    fontControl.viewClicked(event);
                }

                @Override
                public void storeLabelTransform() {
                    fontControl.storeLabelTransform();
                }

                @Override
                public boolean isTouchRotate(MotionEvent event) {
                    return fontControl.isTouchRotate(event);
                }

                @Override
                public boolean TouchPt(MotionEvent event) {
                    return fontControl.TouchPt(event);
                }

                @Override
                public boolean isTouchFontText(MotionEvent event) {
                    return fontControl.isTouchFontText(event);
                }

                @Override
                public void downListener(MotionEvent event) {
                    mScaleImgLayout.widgetOnstartTouch(event);
                }

                @Override
                public void moveListener(MotionEvent event) {

                    mScaleImgLayout.widgetOnMoveTouch(event);
                }

                @Override
                public void upListener(MotionEvent event) {
                    mScaleImgLayout.widgetOnUpdateTouch(event);
                }
            };
        }

        if (tiezhiControlListener == null) {
            tiezhiControlListener = new TTieZhiControlView.TTieZhiControlListener() {
                // Restores the main page and the normal state; unlike acceptClicked it neither
                // rebuilds the native stickers nor changes isEditState.
                @Override
                public void hideTieZhiView() {
                    showView();
                    tiezhiControl.hideCollectionView();
                    setCurEditType(EditType.Normal);
                }

                @Override
                public void updateStickerBtnState() {
                }


            };
        }

        if (viewPageBtnListener == null) {
            viewPageBtnListener = new ViewPageBtnListener() {
                // Tags from the main page: add_music opens the list, delete_music clears the
                // track, so later production copies without a mux, and sound_off_on flips the
                // button and the player's sound state.
                @Override
                public void viewPageBtnListener(View btn, String tag) {

                    if ("add_music".compareTo(tag) == 0) {
                        Intent intent = new Intent(VideoProduceActivity.this, MusicListActivity.class);
                        startActivityForResult(intent, SELECT_MUSIC_REQUEST);
                    } else if ("delete_music".compareTo(tag) == 0) {
                        mainPage.setCurMusicTitle("");
                        ProduceMusicPlayManager.getInstance(mInstance).stopBackgroundMusic();
                        mMusicUri = null;
                        mTitle = "";
                    } else if ("sound_off_on".compareTo(tag) == 0) {
                        boolean selected = !btn.isSelected();
                        btn.setSelected(selected);
                        ProduceMusicPlayManager.getInstance(mInstance).isOpenSound(btn.isSelected());
                    } else if ("font".compareTo(tag) == 0) {
                        FlurryAgent.logEvent("编辑界面->点击Text");
                        Answers.getInstance().logCustom(new CustomEvent("编辑界面->点击Text"));
                        // When a template other than item 0 is selected, the scene is first
                        // switched to item 0 and notifyVideohasPlayed finishes opening the editor
                        // using btnTag. Otherwise the editor opens here, adding a first label at
                        // the timeline start when there is none.
                        isEditState = true;
                        isAgainPlayMusic = true;
                        curTempleteItem = VideoThemeAdapter.getInstance(mInstance).getCurSelectItem();
                        if(curTempleteItem!=0){
                            btnTag = tag;
                            restVideoTemplete(0);
                        }else{
                            hideCocosViews();
                            showWidgets();
                            int count = WidgetManager.getInstance().getFontCount();
                            if(count==0){
                                mScaleImgLayout.setFirstPos();
                                fontControl.addNewTextLabel();
                            }
                            heightLightFont();
                            setCurEditType(EditType.Font);
                            fontControl.setVisibility(View.VISIBLE);
                        }
                    } else if ("stickers".compareTo(tag) == 0) {
                        FlurryAgent.logEvent("编辑界面->点击Stikcer");
                        Answers.getInstance().logCustom(new CustomEvent("编辑界面->点击Sticker"));
                        isEditState = true;
                        curTempleteItem = VideoThemeAdapter.getInstance(mInstance).getCurSelectItem();
                        if(curTempleteItem!=0){
                            btnTag = tag;
                            restVideoTemplete(0);
                        }else {
                            hideCocosViews();
                            showWidgets();
                            heightLightStickers();
                            // Here isAgainPlayMusic is set only on the direct path, while the font
                            // branch sets it in both paths.
                            isAgainPlayMusic = true;
                            setCurEditType(EditType.Sticker);
                            tiezhiControl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
        }
        if (textBottomListener == null) {
            textBottomListener = new TProEditTextBottomBar.textBottomListener() {
                // The play button is hidden while a text bottom-bar tool is open and the timeline
                // position is reset.
                @Override
                public void onItemSelected(TProEditTextBottomBar.COMBOTTOMBTN sender) {
                    fontControl.onItemSelected(sender);
                    mScaleImgLayout.restCurPos();
                    mPlayBtn.setVisibility(View.GONE);
                }
            };
        }
        if (keyboardBottomListener == null) {
            keyboardBottomListener = new FontKeyBoardBottomView.fontKeyBoardBottomListener() {

                @Override
                public void getFontStyle(FontTextLabelInfo info) {
                    fontControl.getFontStyle(info);
                }

                @Override
                public void getFontStrokeNum(int strokeNum) {
                    fontControl.getFontStrokeNum(strokeNum);
                }

                @Override
                public void getFontStrokeColor(int color) {
                    fontControl.getFontStrokeColor(color);
                }

                @Override
                public void getFontShadowNum(int shadowNum) {
                    fontControl.getFontShadowNum(shadowNum);
                }

                @Override
                public void getFontShadowColor(int color) {
                    fontControl.getFontShadowColor(color);
                }

                @Override
                public void getFontForgroundColor(FontTextLabelInfo info) {
                    fontControl.getFontForgroundColor(info);
                }

                @Override
                public void getFontNameSelector(FontInfo fontInfo) {
                    fontControl.getFontNameSelector(fontInfo);
                }

                @Override
                public void getFontTranspareny(int transparenceNum) {
                    fontControl.getFontTranspareny(transparenceNum);
                }

                @Override
                public void shadowSeekBarStopTouch() {
                    fontControl.shadowSeekBarStopTouch();
                }

                @Override
                public void strokeSeekBarStopTouch() {

                    fontControl.strokeSeekBarStopTouch();

                }

                @Override
                public void getFontBgInfo(FontOnlineInfo info) {
                    fontControl.getFontBgInfo(info);
                }

                @Override
                public void onBgMoreClicked() {
                    fontControl.onBgMoreClicked();
                }

                @Override
                public void hiddenPrompt() {
                    fontControl.hiddenPrompt();
                }
            };
        }


        if (bglistener == null) {
            bglistener = new FontTOnlineBgView.fontOnlinePListener() {

                @Override
                public void onBackClicked() {
                    fontControl.closeOnlinePanel();
                }
            };
        }

        if(callBack == null){
            callBack  = new FontPreViewDialog.HideFontPreviewViewCallBack() {
                @Override
                public void onBtnDownloadClicked(FontInfo fontInfo) {
                    fontControl.onBtnDownloadClicked(fontInfo);
                }

                @Override
                public void onBtnCancelClicked(Boolean isSeleted) {
                    fontControl.onBtnCancelClicked(isSeleted);
                }

                @Override
                public void onFontPreDialogDismiss() {
                    fontControl.onFontPreDialogDismiss();
                }

                // The logic is inverted: a visible font preview hides the play button, and a
                // hidden one shows it.
                @Override
                public void playViewVisible(boolean visiable) {
                    if(visiable){
                        mPlayBtn.setVisibility(View.GONE);
                    }else{
                        mPlayBtn.setVisibility(View.VISIBLE);
                    }
                }
            };
        }


        if (globalListener == null) {
            globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fontControl.onGlobalLayout();
                }
            };
        }

        if (widgetViewListener == null) {
            // Forwards widget creation, deletion, selection and drag events to the timeline so
            // each widget's slider stays in step with its view.
            widgetViewListener = new WidgetViewListener() {
                private String downTime;
                private float downX;
                private String moveTime;
                private float moveX;

                @Override
                public void addSliderView(String id) {
                    mScaleImgLayout.addSliderView(id);
                }

                @Override
                public void deleteSliderView(String id) {
                    mScaleImgLayout.deleteSliderView(id);
                }

                @Override
                public void highlightSliderView(String id) {
                    mScaleImgLayout.highlightSliderView(id);
                }

                @Override
                public void unHighlightSliderView() {
                    mScaleImgLayout.unHighlightSliderView();
                }

                @Override
                public void downListener(MotionEvent event) {
                    mScaleImgLayout.widgetOnstartTouch(event);
                }

                @Override
                public void moveListener(MotionEvent event) {
                    mScaleImgLayout.widgetOnMoveTouch(event);
                }

                @Override
                public void upListener(MotionEvent event) {
                    mScaleImgLayout.widgetOnUpdateTouch(event);
                }

                @Override
                public void notifySeekto() {
                    mScaleImgLayout.notifySeekto();
                }
            };
        }

        if (sliderKeyBoardListener == null) {
            sliderKeyBoardListener = new VideoScaleImgLayout.KeyBoardListener() {
                // The timeline asks to close the font keyboard panel only when that panel is the
                // one showing.
                @Override
                public void hideKeyBoard() {
                    if (fontControl.isCurrentKeyBottomView()) {
                        fontControl.HideKeyBottomView();
                    }
                }
            };
        }
        if (mExitListener == null) {
            // Lets the timeline layout close the screen directly, without exitActivity's cleanup.
            mExitListener = new VideoScaleImgLayout.NotifyActivityFinish() {
                @Override
                public void exitActivity() {
                    VideoProduceActivity.this.finish();
                }
            };
        }
    }

    /**
     * Selects the first text widget, highlights its slider and moves the video to its position: at
     * once when paused, or after the pause report when playing. With no text widgets only the
     * music stops and the timeline switches to the move-line state.
     */
    private void heightLightFont() {
        if (WidgetManager.getInstance().mFontList.size() != 0) {
            CustomWidget widget = WidgetManager.getInstance().mFontList.get(0);
            widget.mFontInfoView.setVisibility(View.VISIBLE);
            widgetViewListener.highlightSliderView("" + widget.widgetId);
            fontControl.selectWidget(widget);

            if(!isPlaying){
                mScaleImgLayout.notifySeekto();
            }else{
                pauseToSeek = true;
                seekoPos = mScaleImgLayout.backSeekto();
                editType.curVideoPause();
            }
            mScaleImgLayout.setCursorPos();
        }
        ProduceMusicPlayManager.getInstance(mInstance).stopBackgroundMusic();
        mScaleImgLayout.restSliderState(VideoScaleImgLayout.SliderState.MOVELINE);
    }

    /**
     * Same as heightLightFont for stickers, except that the seek also happens when there are no
     * stickers.
     */
    private void heightLightStickers() {
        if (WidgetManager.getInstance().mStickerList.size() != 0) {
            CustomWidget widget = WidgetManager.getInstance().mStickerList.get(0);
            widget.mStickerInfoView.setVisibility(View.VISIBLE);
            widgetViewListener.highlightSliderView("" + widget.widgetId);
            tiezhiControl.selectWidget(widget);
            if(!isPlaying){
                mScaleImgLayout.notifySeekto();
            }else{
                pauseToSeek = true;
                seekoPos = mScaleImgLayout.backSeekto();
                editType.curVideoPause();
            }
            mScaleImgLayout.setCursorPos();
        }else{
            if(!isPlaying){
                mScaleImgLayout.notifySeekto();
            }else{
                pauseToSeek = true;
                seekoPos = mScaleImgLayout.backSeekto();
                editType.curVideoPause();
            }
        }

        ProduceMusicPlayManager.getInstance(mInstance).stopBackgroundMusic();
        mScaleImgLayout.restSliderState(VideoScaleImgLayout.SliderState.MOVELINE);
    }

    /**
     * Backing out throws away widgets never confirmed, removing their sliders and list entries,
     * and brings back confirmed widgets that were marked deleted by re-adding their slider and
     * view. The rewind to 0, the music stop and the return to Normal match acceptClicked, but
     * nothing is sent to the native layer.
     */
    private void doEditBackClicked() {
        isEditState = false;
        showView();
        if ("font".equals(editType.getCurEditType())) {
            fontControl.hideBottomView();
            for(int i=0;i<WidgetManager.getInstance().mFontList.size();++i){
               CustomWidget widget = WidgetManager.getInstance().mFontList.get(i);
               widget.mFontInfoView.setVisibility(View.GONE);
               if(!widget.isCommit)
               {
                   tempWidgetList.add(widget);
                   widgetViewListener.deleteSliderView(widget.widgetId+"");
               }else if(widget.isDelete){
                  widget.isDelete = false;
                  widgetViewListener.addSliderView(widget.widgetId + "");
                  fontControl.mLabelContainer.addView(widget.mFontInfoView);
               }
            }
            WidgetManager.getInstance().mFontList.removeAll(tempWidgetList);
            tempWidgetList.clear();
            for(int i=0;i<WidgetManager.getInstance().mStickerList.size();++i){
                CustomWidget widget = WidgetManager.getInstance().mStickerList.get(i);
                widget.mStickerInfoView.setVisibility(View.GONE);
            }

        } else if ("stickers".equals(editType.getCurEditType())) {
            tiezhiControl.hideCollectionView();
            for(int i=0;i<WidgetManager.getInstance().mStickerList.size();++i){
                CustomWidget widget = WidgetManager.getInstance().mStickerList.get(i);
                widget.mStickerInfoView.setVisibility(View.GONE);
                if(!widget.isCommit)
                {
                    tempWidgetList.add(widget);
                    widgetViewListener.deleteSliderView(widget.widgetId+"");
                }else if(widget.isDelete){
                    widget.isDelete = false;
                    widgetViewListener.addSliderView(widget.widgetId + "");
                    tiezhiControl.mComposeView.mComposeContainer.addView(widget.mStickerInfoView);
                }
            }
            WidgetManager.getInstance().mStickerList.removeAll(tempWidgetList);
            tempWidgetList.clear();

            for(int i=0;i<WidgetManager.getInstance().mFontList.size();++i){
                CustomWidget widget = WidgetManager.getInstance().mFontList.get(i);
                widget.mFontInfoView.setVisibility(View.GONE);
            }
        }

        seekoPos = 0l;
        if (isPlaying) {
            pauseToSeek = true;
            editType.curVideoPause();
        }else{
            mInstance.mScaleImgLayout.seektoCall(seekoPos);
        }

        ProduceMusicPlayManager.getInstance(mInstance).stopBackgroundMusic();
        isFromEditBack = true;
        setCurEditType(EditType.Normal);
    }

    /**
     * The OK text is on the negative button and runs doEditBackClicked, while the cancel text on
     * the positive button only closes the dialog. Outside touches cannot close it.
     */
    private void popDialog() {
        CustomStyleDialog.Builder dialog = new CustomStyleDialog.Builder(VideoProduceActivity.this);
        dialog.setTitle("");
        dialog.setMessage(R.string.quit_video_edit_interface);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setNegativeButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        doEditBackClicked();
                    }
                });
        dialog.setPositiveButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });


        CustomStyleDialog pdialog = dialog.create();
        pdialog.setCanceledOnTouchOutside(false);
        pdialog.show();
    }
    /**
     * Holds "font" or "stickers" while an editor waits for the template switch to finish, and is
     * cleared by notifyVideohasPlayed.
     */
    private String btnTag = "";
    private VideoPlayer player;                       //视频播放对象
    /**
     * Selects the given theme item, takes over its music and rebuilds the scene; the rebuild only
     * happens if the item's id differs from currentId or isRest is set.
     */
    private void restVideoTemplete(int curItem) {

        VideoThemeAdapter.getInstance(mInstance).notifyAdapter(curItem);
        VideoThemeModel videoThemeModel = VideoThemeAdapter.getInstance(this).getCurrentModel();
        replaceCurMusicUrl(videoThemeModel.musicUrl);
        replaceCurType(videoThemeModel.musicType);
        replaceTitle(videoThemeModel.musicName);
        notifyReplaceScene(videoThemeModel);
    }

    /**
     * Created in onCreate; it collects every tag reported by setVideoPlayer.
     */
    private ArrayList<String> playerTagList;

    /**
     * Each call destroys the previous ad wall and starts a new load. A success records the time
     * that onResume's 20 s check uses and places the view; a failure or delay sets isReloadAd so
     * the next resume tries again.
     */
    private void showNativeAd(){
        if(nativeWall!=null){
            nativeWall.destroyAdWall();
            nativeWall  =  null;
        }
        nativeWall  = new FotoMode3Wall(this);

        if(nativeWall != null){
            String adJsonString = FotoMode3Wall.getAdJsonString("YOUR_FB_PLACEMENT_ID","YOUR_AD_ID","");
            nativeWall.loadAd(this,new FotoMode3Wall.FotoNativeBaseWallLisenter() {
                @Override
                public void adLoaded(FotoMode3Wall AdView) {

                    if(AdView!=null){
                        try {
                            Log.e(TAG,"load success");
                            isReloadAd =  false;
                            preRequestTime = System.currentTimeMillis();
                            applyAdView(AdView);
                        } catch (Throwable e) {

                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void adFailed() {
                    Log.e(TAG,"ad load failed");
                    isReloadAd = true;
                }

                @Override
                public void adDelayLoad() {
                    Log.e(TAG,"ad load delay");
                    isReloadAd = true;
                }
            },adJsonString,false);
        }
    }
    /* 显示原生广告 */
    private FotoMode3Wall nativeWall = null;

    /**
     * Detaches the previous ad view, reloads the new one and registers it, so an ad that arrives
     * while production is running still appears in the open dialog.
     */
    public void applyAdView(final FotoMode3Wall adView){
        if(adView!=null){
            if(curFbView!=null&&curFbView.getParent()!=null){
                ((ViewGroup)curFbView.getParent()).removeView(curFbView);
                curFbView =null;
            }
            adView.reloadView(this,1);
           curFbView = adView;
            registAdView();
        }
    }


    /*
    * 注册广告View 进度弹框为容器
     */
    public void registAdView(){
        // Acts only when the dialog with its container, the ad view and the wall all exist. The
        // view is removed from any earlier parent first, because a view can have only one, and the
        // impression is then registered against the dialog's container.
        if(mCaptureDialog!=null&&mCaptureDialog.getAdContainer()!=null&&curFbView!=null&&nativeWall!=null){
            if(curFbView.getParent()!=null){
                ((ViewGroup)curFbView.getParent()).removeView(curFbView);
            }
            mCaptureDialog.setAdToContainer(curFbView);
            curFbView.registerImpression(this,mCaptureDialog.getAdContainer());
        }
    }


}
