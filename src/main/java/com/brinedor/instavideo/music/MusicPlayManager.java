package com.brinedor.instavideo.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * There are three ways for direct the sound.First way is urlPath which is getted from the internet.
 * Second way is LocalFilePath which is the local file in the sd card.The third way is the asset asset resource.
 *
 */
public class MusicPlayManager {

    private static final String TAG = "MusicPlayManager";

    /**
     * One shared instance per process; it is recreated only after destory() sets this back to
     * null.
     */
    private static MusicPlayManager mInstance = null;

    private Context mContext = null;

    private MusicPlayHandler mHandler = null;

    private Timer mPlayTimer = null;

    private MediaPlayer mMediaPlayer = null;

    private MediaPlayerListener mPlayerListener = null;

    private float mLeftVolume = 0.5f;

    private float mRightVolume = 0.5f;

    private boolean mIsPaused = false;

    private boolean mIsStoped = false;

    private int mLeftIndex;

    // No bound until a crop call sets one.
    private int mRightIndex = Integer.MAX_VALUE;

    public static enum MUSICTYPE {
        /**
         * Typed string
         */
        ASSET, LOCAL, ONLINE
    }

    private MusicPlayManager(Context context) {
        this.mContext = context;
        // new Handler() binds to the Looper of the calling thread, so the first getInstance call
        // must come from a thread with a Looper. Position checks then run on that thread.
        mHandler = new MusicPlayHandler();
    }

    /**
     * The context from the first call is kept. Contexts passed on later calls are ignored until
     * destory() clears the instance.
     */
    public static MusicPlayManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MusicPlayManager(context);
        }
        return mInstance;
    }

    public void setMediaPlayerListener(MediaPlayerListener listener) {
        this.mPlayerListener = listener;
    }

    /**destory the player*/
    public static void destory() {
        // When no player has been created yet, nothing is torn down and the instance is kept.
        if (mInstance != null && mInstance.mMediaPlayer != null) {
            try {
                mInstance.mMediaPlayer.stop();
                mInstance.mMediaPlayer.release();
                mInstance.mMediaPlayer = null;

                if (mInstance.mPlayTimer != null) {
                    mInstance.mPlayTimer.cancel();
                    mInstance.mPlayTimer = null;
                }

                mInstance = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lazily creates the one player that every load reuses; each load resets it first.
     */
    private MediaPlayer getPlayerInstance() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        return mMediaPlayer;
    }

    /**
     * Description: play background music with three music type
     *
     * @param path:
     *            background file source
     * @param musictype
     *            background file media type see {@link MUSICTYPE}
     */
    public void playBackgroundMusic(String path, MUSICTYPE musictype) {

        // Both flags are cleared before loading so the position check reports progress for the new
        // track. This overload leaves the crop bounds from any earlier call untouched, and the
        // prepared listener and position check still use them.
        mIsStoped = false;
        mIsPaused = false;

        if (musictype == MUSICTYPE.ASSET) {
            createMediaplayerFromAssets(path);
        } else if (musictype == MUSICTYPE.LOCAL) {
            createMediaplayerFromFilePath(path);
        } else if (musictype == MUSICTYPE.ONLINE) {
            createMediaplayerFromUrl(path);
        }
    }

    /**
     * Description: crop for background music with startTime and endTime
     *
     * @param path
     *            videofile path
     * @param musictype
     *            MUSIC type in the{@link MUSICTYPE}
     * @param startTime
     *            music start time seek
     * @param endTime
     *            music end time seek
     */
    public void playBackgroundMusic(String path, MUSICTYPE musictype, double startTime, double endTime) {
        // Seconds are scaled before the cast, so fractions of a second are kept: 2.7 s becomes
        // 2700 ms. Bounds are in milliseconds to match seekTo and
        // getCurrentPosition.
        this.mLeftIndex = (int) (startTime * 1000);
        this.mRightIndex = (int) (endTime * 1000);

        mIsStoped = false;
        mIsPaused = false;

        if (musictype == MUSICTYPE.ASSET) {
            createMediaplayerFromAssets(path);
        } else if (musictype == MUSICTYPE.LOCAL) {
            createMediaplayerFromFilePath(path);
        } else if (musictype == MUSICTYPE.ONLINE) {
            createMediaplayerFromUrl(path);
        }
    }

    /**
     * Description: setting up the right crop position
     *
     * @param index
     *            right index
     */
    public void setRightIndex(double index) {
        // Scaled as in the crop overload: 4.9 becomes 4900 ms. Takes effect on the next
        // timer tick.
        this.mRightIndex = (int) (index * 1000);
    }

    /**
     * 停止播放背景音乐
     */
    public void stopBackgroundMusic() {
        // Only a playing player is stopped; a paused one stays paused. After stop() the player
        // needs prepare() before it can start again, which resume does not do.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mIsStoped = true;
        }
    }

    /**
     * 暂停播放背景音乐
     */
    public void pauseBackgroundMusic() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mIsPaused = true;
        }
    }

    /**
     * 恢复播放背景音乐
     */
    public void resumeBackgroundMusic() {
        // Works only after pauseBackgroundMusic. A stopped player is not restarted here because
        // mIsPaused is false then.
        if (mMediaPlayer != null && mIsPaused) {
            mMediaPlayer.start();
            mIsStoped = false;
            mIsPaused = false;
        }
    }

    /**
     * 重头播放背景音乐
     */
    public void rewindBackgroundMusic() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            // A stopped player must be prepared again before it can seek and start. Any failure is
            // only logged and leaves the player stopped.
            mMediaPlayer.stop();
            try {
                mMediaPlayer.prepare();
                mMediaPlayer.seekTo(mLeftIndex);
                mMediaPlayer.start();
                mIsStoped = false;
                mIsPaused = false;
            } catch (Exception e) {
                Log.e(TAG, "rewindBackgroundMusic: error state");
            }
        }
    }

    /**** 得到现在背景音乐的音量 ****/
    public float getBackgroundVolume() {
        if (mMediaPlayer != null) {
            // Returns 0 when no player exists, even though the stored volume is kept.
            return (mLeftVolume + mRightVolume) / 2;
        } else {
            return 0.0f;
        }
    }

    /**
     * 设置背景音的音量
     *
     * @param volume
     *            - 音量大小(0.0 -- 1.0)
     */
    public void setBackgroundVolume(float volume) {
        // Stored even without a player, so the next load applies it through setVolume.
        mLeftVolume = mRightVolume = volume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
        }
    }

    /**
     * 从Assets里载入背景音乐
     *
     * @param filePath
     *            - 背景音文件路径
     */
    private void createMediaplayerFromAssets(String filePath) {
        try {

            // openFd gives a descriptor into the packaged APK, so the start offset and length must
            // be passed along with it. It throws for compressed assets, and that is only logged
            // here.
            AssetFileDescriptor assetFileDescritor = mContext.getAssets().openFd(filePath);

            MediaPlayer mediaPlayer = getPlayerInstance();

            // The reused player must go back to the Idle state before setDataSource, otherwise
            // that call throws IllegalStateException.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(assetFileDescritor.getFileDescriptor(), assetFileDescritor.getStartOffset(),
                        assetFileDescritor.getLength());
            } finally {
                assetFileDescritor.close();
            }

            initPrepareLisener(mediaPlayer);

            initOnCompletionListener(mediaPlayer);

            initErrorListener(mediaPlayer);

            // Synchronous prepare; blocks the calling thread until the source is ready to play.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);

        } catch (Exception e) {
            Log.e(TAG, "MusicPlayManager" + "error: " + e.getMessage(), e);
        }
    }

    /**
     * 从内存里载入背景音乐
     *
     * @param filePath
     *            - 背景音文件路径
     */
    private void createMediaplayerFromFilePath(String filePath) {
        MediaPlayer mediaPlayer = null;
        try {
            File file = new File(filePath);

            // A missing file is ignored and the player is left as it was.
            if (file.exists()) {
                File mFile = new File(filePath);
                FileInputStream fis = new FileInputStream(mFile);

                mediaPlayer = getPlayerInstance();
                mediaPlayer.reset();

                initPrepareLisener(mediaPlayer);

                initOnCompletionListener(mediaPlayer);

                initErrorListener(mediaPlayer);

                try {
                    mediaPlayer.setDataSource(fis.getFD());
                } finally {
                    fis.close();
                }
                mediaPlayer.prepare();
                mediaPlayer.setVolume(mLeftVolume, mRightVolume);
            }
        } catch (java.lang.IllegalStateException e) {
            mediaPlayer.reset();
            Log.e(TAG, "MusicPlayManager" + "error: " + e.getMessage(), e);
        } catch (Exception e) {
            Log.e(TAG, "MusicPlayManager" + "error: " + e.getMessage(), e);
        }

    }

    /**
     * 从Url路径载入背景音乐
     *
     * @param urlPath
     *            - 背景音文件路径
     */
    private void createMediaplayerFromUrl(String urlPath) {
        MediaPlayer mediaPlayer;
        if (TextUtils.isEmpty(urlPath)) {
            return;
        }
        try {
            mediaPlayer = getPlayerInstance();
            mediaPlayer.reset();

            initPrepareLisener(mediaPlayer);

            initOnCompletionListener(mediaPlayer);

            initErrorListener(mediaPlayer);

            // The stream type must be set before preparing.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(urlPath);
            // Returns at once, and playback starts from onPrepared when the stream is ready. The
            // volume below is therefore set while the player is still preparing.
            mediaPlayer.prepareAsync();
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);
        } catch (java.lang.IllegalStateException e) {
            mediaPlayer = getPlayerInstance();
            Log.e(TAG, "MusicPlayManager" + "error: " + e.getMessage(), e);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description: MediaPlayer preparing method
     *
     * @param mediaPlayer
     *            Media player instance.
     */
    private void initPrepareLisener(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null)
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mMediaPlayer != null) {
                        // Starts at the left crop bound. With the plain overload, this is whatever
                        // an earlier crop call left.
                        mMediaPlayer.seekTo(mLeftIndex);
                        mMediaPlayer.start();

                        // One timer per manager, created on the first prepare and kept across
                        // tracks. It ticks every 1000 ms starting now, so the right bound is
                        // checked only once per second and playback can run up to about a second
                        // past it.
                        if (mPlayTimer == null) {
                            mPlayTimer = new Timer();

                            mPlayTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // A TimerTask runs on the timer's own thread; posting to the
                                    // handler moves the position check onto the handler's thread.
                                    mHandler.sendEmptyMessage(MusicPlayHandler.MSG_PLAY_POSITION);
                                }
                            }, 0, 1000);
                        }

                    }
                }
            });
    }

    /**
     * Description: MediaPlayer catching error method
     * @param mediaPlayer Media player instance.
     */
    private void initErrorListener(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null)
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    // Returning true marks the error as handled, so the completion listener is not
                    // called for it.
                    return true;
                }
            });
    }

    /**
     * Description: MediaPlayer OnCompletionListener method
     * @param mediaPlayer  player instance. see {@link MediaPlayer.OnCompletionListener}
     */
    private void initOnCompletionListener(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null)
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Marks the natural end of the file, which stops progress callbacks.
                    mIsStoped = true;
                    if (mPlayerListener != null) {
                        mPlayerListener.doPlayComplete();
                    }
                }
            });
    }

    /**
     * MediaPlayer update play position
     */
    private void doUpdatePlayPosition() {
        if (mMediaPlayer != null) {
            int currentPosition = mMediaPlayer.getCurrentPosition();
            // Past the right bound, playback stops and crop completion is reported once.
            // Otherwise progress, in milliseconds, is reported only while neither paused nor stopped.
            if (!mIsStoped && currentPosition > mRightIndex) {
                stopBackgroundMusic();
                if (mPlayerListener != null) {
                    mPlayerListener.doCropPlayComplete();
                }
            } else if (!mIsPaused && !mIsStoped) {
                if (mPlayerListener != null) {
                    mPlayerListener.doGetMusicProgress(currentPosition);
                }
            }

        }
    }

    /**
     * Runs the periodic play position check on the handler's thread.
     */
    @SuppressLint("HandlerLeak")
    private class MusicPlayHandler extends Handler {
        public static final int MSG_PLAY_POSITION = 0x01;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_POSITION:
                    doUpdatePlayPosition();
                    break;
            }
        }

    }

    /**
     * MediaPlayerListener is used to callBack while the media is playing.
     */
    public static interface MediaPlayerListener {
        /**doCropPlayComplete play CropPlayComplete*/
        public void doCropPlayComplete();

        /**doGetMusicProgress playing part.*/
        public void doGetMusicProgress(int currentMusicPosition);

        /**doPlayComplete when play complete.*/
        public void doPlayComplete();
    }

}
