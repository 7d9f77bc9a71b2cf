package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.brinedor.instavideo.page.VideoProduceMainPage;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The app's Cocos2d-x activity. It holds the state its produce screen shares with the scene (start type, video
 * size and rotation, whether the theme is the empty one, the screen size) and passes the scene's events on to the
 * child activity given to setChildrenActivity: start ({@link #cocosInitComplete}), end of play
 * ({@link #videoEndPlay}), recording written ({@link #recordVideoCompleted}) and exit ({@link #cocosExit}).
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    /** Screen size in pixels, set in onCreate. */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    private static AppActivity mChildActivity = null;

    protected String mStartType;
    protected float mVideoWidth;
    protected float mVideoHeight;
    protected int mVideoRotation;
    protected boolean isEmptyTemplate = false;
    protected VideoProduceMainPage mainPage;

    private volatile boolean mIsRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        onAppInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChildActivity == this) {
            mChildActivity = null;
        }
    }

    /**
     * Called once at the end of onCreate; subclasses register their scene listeners here and call run().
     */
    protected void onAppInit() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setChildrenActivity(AppActivity activity) {
        mChildActivity = activity;
    }

    /**
     * The scene runs from here until end() or directEnd().
     */
    public void run() {
        mIsRunning = true;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Leaves through the scene: the GL thread finishes what is queued, stops the scene, and cocosExit follows.
     */
    public void end() {
        mIsRunning = false;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativePauseVideo();
                cocosExit();
            }
        });
    }

    /**
     * Leaves at once, without the scene's exit.
     */
    public void directEnd() {
        mIsRunning = false;
        finish();
    }

    public void cocosExit() {
    }

    public void setProjectName() {
        Log.d(TAG, "project " + getPackageName());
    }

    public void setRecordVideoName(String name) {
        setRecordFile(name);
    }

    public void cocosInitComplete() {
    }

    public void videoEndPlay() {
    }

    public void prepareRecordVideo() {
    }

    public void startRecordVideo() {
    }

    protected void recordVideoCompleted() {
    }

    @Override
    protected void onSceneInitComplete() {
        if (mChildActivity != null) {
            mChildActivity.cocosInitComplete();
        }
    }

    @Override
    protected void onSceneEndPlay() {
        if (mChildActivity != null) {
            mChildActivity.videoEndPlay();
        }
    }

    @Override
    protected void onRecordCompleted() {
        if (mChildActivity != null) {
            mChildActivity.recordVideoCompleted();
        }
    }
}
