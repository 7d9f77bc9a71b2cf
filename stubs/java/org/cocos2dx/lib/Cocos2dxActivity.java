// Stand-in for Cocos2d-x's org.cocos2dx.lib.Cocos2dxActivity together with the app's native scene code and
// recorder (the engine, its native renderer and the scenes are not rebuilt). Plain Java: a scene plays its input
// (the "recordVideoPath" video, or the photos given to nativeSetImagePaths, PHOTO_SECONDS each) for its length on a
// clock kept on the main looper, reports its start once and its end on the main thread, and while recording writes
// the record file from that same input, frames only as the engine's recorder does (the video's video stream; the
// photos joined into a video), with the machine's ffmpeg.
package org.cocos2dx.lib;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends the support FragmentActivity, unlike Cocos2d-x, whose Cocos2dxActivity extends the
 * platform Activity.
 */
public abstract class Cocos2dxActivity extends FragmentActivity {
    private static final String TAG = "Cocos2dxActivity";
    /** Seconds each photo of a picture scene is shown. */
    private static final float PHOTO_SECONDS = 2.0f;
    private static Cocos2dxActivity sContext = null;

    protected FrameLayout mFrameLayout = null;
    protected Cocos2dxGLSurfaceView mGLSurfaceView = null;
    private Cocos2dxRenderer mRenderer;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final Object mSceneLock = new Object();
    private boolean mSurfaceCreated = false;
    private boolean mInitCompleteListener = false;
    private boolean mVideoEndPlayListener = false;
    private boolean mInitCompleteReported = false;
    private String mImagePaths = null;
    private String mSceneVideo = null;
    private List<File> mScenePhotos = null;
    private float mSceneSeconds = 0;
    private boolean mSceneActive = false;
    private boolean mScenePaused = false;
    private long mSceneEndAt = 0;
    private long mSceneRemaining = 0;
    private String mRecordFile = null;
    private boolean mLandscape = false;
    private boolean mRecording = false;

    private final Runnable mSceneEnd = new Runnable() {
        @Override
        public void run() {
            boolean report;
            synchronized (mSceneLock) {
                if (!mSceneActive || mScenePaused) {
                    return;
                }
                mSceneActive = false;
                report = mVideoEndPlayListener;
            }
            Log.d(TAG, "scene end");
            if (report) {
                onSceneEndPlay();
            }
        }
    };

    public static Cocos2dxActivity getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads no native library, unlike Cocos2d-x, whose onCreate loads the game's native
        // libraries before it builds the GL view; the scene calls further down run in plain Java
        // instead.
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        mRenderer = new Cocos2dxRenderer();
        mGLSurfaceView.setCocos2dxRenderer(mRenderer);
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);
    }

    /** The surface exists from the first resume on: the scene described by the Cocos2dxHelper keys starts then. */
    @Override
    protected void onResume() {
        // Resumes neither the GL view nor the engine, unlike Cocos2d-x, which resumes its GL
        // surface view when the activity resumes.
        super.onResume();
        if (!mSurfaceCreated) {
            mSurfaceCreated = true;
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    boolean picture = "picture".equals(Cocos2dxHelper.getStringForKey("layer_type", ""));
                    nativeReplaceScene((int) Cocos2dxHelper.getFloatForKey("effect_type", 0),
                            picture ? nativeGetPhotoPath() : Cocos2dxHelper.getStringForKey("effect_json", ""),
                            Cocos2dxHelper.getStringForKey("effect_id", ""), false);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (mSceneLock) {
            mSceneActive = false;
        }
        mMainHandler.removeCallbacks(mSceneEnd);
    }

    public void runOnGLThread(final Runnable runnable) {
        mGLSurfaceView.queueEvent(runnable);
    }

    // ---- Scene events, delivered on the main thread; the app's activity overrides them.

    protected void onSceneInitComplete() {
    }

    protected void onSceneEndPlay() {
    }

    protected void onRecordCompleted() {
    }

    /** The file the recorder writes. */
    protected void setRecordFile(String path) {
        synchronized (mSceneLock) {
            mRecordFile = path;
        }
    }

    // ---- Calls into the scene (native in the engine).

    public void nativeInitCompleteListener() {
        synchronized (mSceneLock) {
            mInitCompleteListener = true;
        }
    }

    public void nativeVideoEndPlayListener() {
        synchronized (mSceneLock) {
            mVideoEndPlayListener = true;
        }
    }

    public void nativeSetupCaptureListener() {
        Log.d(TAG, "nativeSetupCaptureListener");
    }

    public void nativeMVCaptureTimeListener() {
        Log.d(TAG, "nativeMVCaptureTimeListener");
    }

    public void nativeAddFontStickerListener() {
        Log.d(TAG, "nativeAddFontStickerListener");
    }

    public void nativeVideoMusicSyncListener() {
        Log.d(TAG, "nativeVideoMusicSyncListener");
    }

    public void nativeReleaseGlobalFunc() {
        synchronized (mSceneLock) {
            mInitCompleteListener = false;
            mVideoEndPlayListener = false;
            mSceneActive = false;
        }
        mMainHandler.removeCallbacks(mSceneEnd);
    }

    public void nativeSetImagePaths(String paths) {
        synchronized (mSceneLock) {
            mImagePaths = paths;
        }
    }

    public String nativeGetPhotoPath() {
        synchronized (mSceneLock) {
            return mImagePaths;
        }
    }

    /**
     * Builds the scene and plays it from the start. A "picture" layer shows the photos of nativeSetImagePaths,
     * any other layer the "recordVideoPath" video.
     */
    public void nativeReplaceScene(int effectType, String content, String effectId, boolean isRecord) {
        Log.i(TAG, "nativeReplaceScene " + effectType + " " + effectId + " " + content + " record " + isRecord);
        boolean picture = "picture".equals(Cocos2dxHelper.getStringForKey("layer_type", ""));
        String video = null;
        List<File> photos = null;
        float seconds;
        if (picture) {
            photos = resolvePhotos(nativeGetPhotoPath());
            seconds = photos.size() * PHOTO_SECONDS;
        } else {
            video = Cocos2dxHelper.getStringForKey("recordVideoPath", null);
            seconds = videoSeconds(video);
        }
        boolean reportInit;
        synchronized (mSceneLock) {
            mSceneVideo = video;
            mScenePhotos = photos;
            mSceneSeconds = seconds;
            mSceneActive = true;
            mScenePaused = false;
            mSceneRemaining = (long) (seconds * 1000);
            mSceneEndAt = SystemClock.uptimeMillis() + mSceneRemaining;
            mMainHandler.removeCallbacks(mSceneEnd);
            mMainHandler.postAtTime(mSceneEnd, mSceneEndAt);
            reportInit = mInitCompleteListener && !mInitCompleteReported;
            if (reportInit) {
                mInitCompleteReported = true;
            }
        }
        if (reportInit) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSceneInitComplete();
                }
            });
        }
    }

    /** The length of the current scene in seconds. */
    public float nativeGetVideoDuration() {
        synchronized (mSceneLock) {
            return mSceneSeconds;
        }
    }

    public void nativePauseVideo() {
        synchronized (mSceneLock) {
            if (mSceneActive && !mScenePaused) {
                mScenePaused = true;
                mSceneRemaining = Math.max(0, mSceneEndAt - SystemClock.uptimeMillis());
                mMainHandler.removeCallbacks(mSceneEnd);
            }
        }
    }

    public void nativeResumeVideo() {
        synchronized (mSceneLock) {
            if (mSceneActive && mScenePaused) {
                mScenePaused = false;
                mSceneEndAt = SystemClock.uptimeMillis() + mSceneRemaining;
                mMainHandler.postAtTime(mSceneEnd, mSceneEndAt);
            }
        }
    }

    /** Moves the scene to the time in ms; the rest of the scene then plays from there. */
    public void nativeSeekTo(long timeMs) {
        synchronized (mSceneLock) {
            if (!mSceneActive) {
                return;
            }
            mSceneRemaining = Math.max(0, (long) (mSceneSeconds * 1000) - timeMs);
            if (!mScenePaused) {
                mSceneEndAt = SystemClock.uptimeMillis() + mSceneRemaining;
                mMainHandler.removeCallbacks(mSceneEnd);
                mMainHandler.postAtTime(mSceneEnd, mSceneEndAt);
            }
        }
    }

    public void nativeHideViews() {
        Log.i(TAG, "nativeHideViews");
    }

    public void nativeClearWidgetList(int type) {
        Log.i(TAG, "nativeClearWidgetList " + type);
    }

    public void nativeCreateWidget(String json) {
        Log.i(TAG, "nativeCreateWidget " + json);
    }

    public static void nativePlayWidgets(int time) {
        Log.v(TAG, "nativePlayWidgets " + time);
    }

    public static void nativeReInitGLListener(String tag) {
        Log.d(TAG, "nativeReInitGLListener " + tag);
    }

    // ---- Recorder.

    public void prepareRecording(boolean landscape) {
        synchronized (mSceneLock) {
            mLandscape = landscape;
        }
    }

    /** Writes the record file from the scene's input, on the calling (GL) thread. */
    public void startRecording() {
        String output;
        String video;
        List<File> photos;
        boolean landscape;
        synchronized (mSceneLock) {
            mRecording = true;
            mRenderer.mVideoEncoder = new Cocos2dxRenderer.VideoEncoder(mRecordFile);
            output = mRecordFile;
            video = mSceneVideo;
            photos = mScenePhotos;
            landscape = mLandscape;
        }
        Log.i(TAG, "startRecording " + output);
        if (output == null) {
            return;
        }
        new File(output).delete();
        try {
            if (photos != null) {
                joinPhotos(photos, output, landscape);
            } else if (video != null) {
                copyVideoStream(video, output);
            }
        } catch (IOException e) {
            Log.e(TAG, "recording failed", e);
        }
    }

    public void pauseRecording() {
        Log.i(TAG, "pauseRecording");
    }

    public void resumeRecording() {
        Log.i(TAG, "resumeRecording");
    }

    /** Finishes the record file after what the GL thread still holds, then reports on the main thread. */
    public void stopRecording() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                synchronized (mSceneLock) {
                    if (!mRecording) {
                        return;
                    }
                    mRecording = false;
                    mRenderer.mVideoEncoder = null;
                }
                Log.i(TAG, "stopRecording");
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRecordCompleted();
                    }
                });
            }
        });
    }

    private float videoSeconds(String path) {
        if (path != null && new File(path).exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null) {
                    return Long.parseLong(ms) / 1000f;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "no duration for " + path, e);
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    Log.w(TAG, "release", e);
                }
            }
        }
        return Cocos2dxHelper.getFloatForKey("recordVideoDuration", 0);
    }

    /**
     * The photo list is a JSON array. An entry is a file path, or the name of a photo whose scaled copy
     * ("name_scale.jpg") or itself sits in the app's swap folder.
     */
    private List<File> resolvePhotos(String paths) {
        List<File> photos = new ArrayList<File>();
        if (paths == null) {
            return photos;
        }
        File swap = new File(getFilesDir(), "swap");
        try {
            JSONArray array = new JSONArray(paths);
            for (int i = 0; i < array.length(); i++) {
                String entry = array.getString(i);
                File file = new File(entry);
                if (!file.isAbsolute() || !file.exists()) {
                    File scaled = new File(swap, file.getName().replaceAll("[.][^.]+$", "") + "_scale.jpg");
                    file = scaled.exists() ? scaled : new File(swap, file.getName());
                }
                photos.add(file);
            }
        } catch (JSONException e) {
            Log.e(TAG, "photo list is not a JSON array: " + paths, e);
        }
        return photos;
    }

    /** The video stream of the input alone: the engine's recorder writes frames, no sound. */
    private static void copyVideoStream(String from, String to) throws IOException {
        runFfmpeg(Arrays.asList("ffmpeg", "-y", "-i", from, "-map", "0:v", "-c", "copy", to));
    }

    /** Each photo is fitted into the frame and shown PHOTO_SECONDS, in order, as one H.264 video. */
    private static void joinPhotos(List<File> photos, String output, boolean landscape) throws IOException {
        if (photos.isEmpty()) {
            return;
        }
        int width = 640;
        int height = landscape ? 360 : 640;
        List<String> cmd = new ArrayList<String>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < photos.size(); i++) {
            cmd.add("-loop");
            cmd.add("1");
            cmd.add("-t");
            cmd.add(String.valueOf(PHOTO_SECONDS));
            cmd.add("-i");
            cmd.add(photos.get(i).getAbsolutePath());
            filter.append("[").append(i).append(":v]scale=").append(width).append(":").append(height)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(width).append(":").append(height)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v").append(i).append("];");
        }
        for (int i = 0; i < photos.size(); i++) {
            filter.append("[v").append(i).append("]");
        }
        filter.append("concat=n=").append(photos.size()).append(":v=1:a=0,format=yuv420p[out]");
        cmd.add("-filter_complex");
        cmd.add(filter.toString());
        cmd.add("-map");
        cmd.add("[out]");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add(output);
        runFfmpeg(cmd);
    }

    private static void runFfmpeg(List<String> cmd) throws IOException {
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        StringBuilder log = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            log.append(line).append('\n');
        }
        try {
            int code = process.waitFor();
            if (code != 0) {
                Log.e(TAG, "ffmpeg exit " + code + "\n" + log);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
