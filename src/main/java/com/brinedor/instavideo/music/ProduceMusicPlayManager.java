/*
 * Plays one background track for a produce screen, loaded from assets, a local file, a template
 * file or a URL, and can loop it or loop a cropped range. playBackgroundMusic stores the crop
 * bounds and type, then builds and prepares a player through the matching loader. When the player
 * is prepared, its listener seeks to the left bound and starts playback. For ONLINE and LOCAL
 * only, it also starts a one-second Timer whose ticks go through the Handler to
 * doUpdatePlayPosition, which rewinds once the position passes the right bound. One static
 * instance holds all of this state until destory clears it.
 */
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

import com.calmedex.utility.io.FileUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * The sound can come from an urlPath which is getted from the internet,
 * a LocalFilePath which is the local file in the sd card, or the assert resource.
 *
 */
public class ProduceMusicPlayManager {
    private static final String TAG = "ProduceMusicPlayManager";

    /**
     * Singleton instance, created lazily by getInstance and set back to null by destory, so the
     * next getInstance call builds a fresh manager.
     */
    private static ProduceMusicPlayManager backgroundMusic = null;

    /**
     * The single player that every control method acts on; playBackgroundMusic overwrites it with
     * the loader's result, which is null when loading fails.
     */
    private MediaPlayer mBackgroundMediaPlayer;
    /**
     * Volumes are kept apart from the player so each newly prepared player gets the last volume
     * set, and getBackgroundVolume can average them.
     */
    private float mLeftVolume;
    private float mRightVolume;
    /**
     * Set only by pauseBackgroundMusic; resume, stop and rewind clear it, and while it is set the
     * timer tick skips the crop check.
     */
    private boolean mIsPaused;
    private Context context;
    /**
     * Crop bounds go straight to seekTo and are compared with getCurrentPosition, so they are in
     * milliseconds; unlike the plain manager, they are not scaled here.
     */
    private int mLeftPosition;
    private int mRightPosition;
    /**上一次播放的音乐类型*/
    private MUSICTYPE mCurrentType;

    /**
     * Created by the first onPrepared of an ONLINE or LOCAL track, then reused by later plays, and
     * cancelled only in destory.
     */
    private Timer mPlayTimer = null;

    private MusicPlayHandler mHandler = null;

    private ProduceMusicPlayManager(Context context) {
        this.context = context;
        // The no-argument Handler binds to the looper of the thread that builds the manager, so
        // timer ticks run doUpdatePlayPosition on that thread, not on the Timer thread.
        mHandler = new MusicPlayHandler();
        initData();
    }

    /**
     * The Context given on the first call is kept, and later calls return the same instance with
     * their argument ignored.
     */
    public static ProduceMusicPlayManager getInstance(Context context) {
        if (backgroundMusic == null) {
            backgroundMusic = new ProduceMusicPlayManager(context);
        }

        return backgroundMusic;
    }

    /**destory the player*/
    public static void destory() {
        if (backgroundMusic != null) {
            try {
                // Stop and release are skipped when no player is held, but the timer is still
                // cancelled and the instance still cleared.
                if (backgroundMusic.mBackgroundMediaPlayer != null) {
                    backgroundMusic.mBackgroundMediaPlayer.stop();
                    backgroundMusic.mBackgroundMediaPlayer.release();
                    backgroundMusic.mBackgroundMediaPlayer = null;
                }

                if(backgroundMusic.mPlayTimer != null){
                    backgroundMusic.mPlayTimer.cancel();
                    backgroundMusic.mPlayTimer = null;
                }

                backgroundMusic = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the held player, or a new player that is not stored; callers hand it back through
     * playBackgroundMusic, which assigns it to mBackgroundMediaPlayer.
     */
    private MediaPlayer getInstance() {
        return mBackgroundMediaPlayer == null ? new MediaPlayer() : mBackgroundMediaPlayer;
    }

    public static enum MUSICTYPE {
        /**typed string*/
        ASSET, LOCAL, ONLINE, TEMPLATE
    }

    /**
     * Used by the constructor and by end, so end also resets the volume to 0.5 and drops the
     * released player.
     */
    private void initData() {
        mLeftVolume = 0.5f;
        mRightVolume = 0.5f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
    }

    /**
     * Description: play background music by music type
     *
     * @param loop
     *            : loop music
     * @param musictype
     *            background file media type see {@link MUSICTYPE}
     */
    public void playBackgroundMusic(String path, boolean loop,MUSICTYPE musictype, int leftIndex, int rightIndex) {
        this.mLeftPosition = leftIndex;
        this.mRightPosition = rightIndex;
        this.mCurrentType = musictype;

        // The type must be stored before this call, because onPrepared reads mCurrentType to
        // decide whether to start the crop timer.
        mBackgroundMediaPlayer = createMediaPlayerByType(musictype, path);

        // Looping adds a completion listener that restarts the track; without it playback just
        // ends.
        if (loop)
            initOnCompletionListener(mBackgroundMediaPlayer);
    }

    /**
     * TEMPLATE tracks load like LOCAL files, and a null type matches no branch and yields null.
     */
    private MediaPlayer createMediaPlayerByType(MUSICTYPE musictype,String path){
        MediaPlayer backgroundMediaPlayer = null;

        if (musictype == MUSICTYPE.ASSET) {
            backgroundMediaPlayer = createMediaplayerFromAssets(path);
        } else if (musictype == MUSICTYPE.LOCAL || musictype == MUSICTYPE.TEMPLATE) {
            backgroundMediaPlayer = createMediaplayerFromFilePath(path);
        } else if (musictype == MUSICTYPE.ONLINE) {
            backgroundMediaPlayer = createMediaplayerFromUrl(path);
        }

        return backgroundMediaPlayer;
    }

    /**
     * end stop is the music if  playing
     */
    public void stopBackgroundMusic() {
        // A paused player reports isPlaying false, so the second branch is what lets a paused
        // track be stopped too.
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.stop();
            mIsPaused = false;
        } else if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.stop();
            mIsPaused = false;
        }
    }

    /**
     * Description: Pause music at the media
     */
    public void pauseBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            mIsPaused = true;
        }
    }

    /**
     * Description: resume music after the media
     * @see MediaPlayer
     */
    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        }
    }

    /**
     * Description: play music from start of the media
     * @see MediaPlayer
     */
    public void rewindBackgroundMusic() {
        // After stop the player must be prepared again before it can start; prepare is synchronous
        // here, then playback resumes at the left bound. It does nothing unless the track is
        // playing, so a paused track is not rewound.
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.stop();
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(mLeftPosition);
                mBackgroundMediaPlayer.start();

                mIsPaused = false;
            } catch (Exception e) {
                Log.e(TAG, "rewindBackgroundMusic: error state");
            }
        }
    }

    /**
     * True whenever a player object is held, including while paused or stopped.
     */
    public boolean isBackgroundMusicPlaying() {
        boolean ret = false;
        ret = mBackgroundMediaPlayer == null ? false : true;
        return ret;
    }

    /**
     * Releases the player but leaves mCurrentType and the crop bounds as they were.
     */
    public void end() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }

        initData();
    }

    /**
     * Description: get back ground volume
     */
    public float getBackgroundVolume() {
        // With volumes set to 0.3 and 0.3 this returns 0.3; with no player it returns 0 whatever
        // was set.
        if (mBackgroundMediaPlayer != null) {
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
        mLeftVolume = mRightVolume = volume;
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(mLeftVolume, mRightVolume);
        }
    }

    /**
     * 从Assets里载入背景音乐
     * @param filePath - 背景音文件路径
     * @return MediaPlayer instance see {@link  MediaPlayer}
     */
    private MediaPlayer createMediaplayerFromAssets(String filePath) {
        // The descriptor is closed in finally after setDataSource has taken its own reference,
        // whether loading succeeds or fails.
        MediaPlayer mediaPlayer = null;
        AssetFileDescriptor assetFileDescritor = null;
        try {
            assetFileDescritor = context.getAssets().openFd(filePath);

            mediaPlayer = getInstance();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(assetFileDescritor.getFileDescriptor(), assetFileDescritor.getStartOffset(),
                    assetFileDescritor.getLength());

            initPrepareLisener(mediaPlayer);

            initErrorListener(mediaPlayer);

            mediaPlayer.prepare();
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);

        } catch (Exception e) {
            // If the failure came before a player was obtained, the held player is released
            // instead, and either way null is returned and becomes the new field value.
            if (mediaPlayer == null) {
                mediaPlayer = mBackgroundMediaPlayer;
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            Log.e(TAG, "ProduceMusicPlayManager" + "error: " + e.getMessage(), e);
        } finally {
            FileUtility.closeQuietly(assetFileDescritor);
        }
        return mediaPlayer;
    }

    /**
     * 从内存里载入背景音乐
     *
     * @param filePath
     *            - 背景音文件路径
     */
    private MediaPlayer createMediaplayerFromFilePath(String filePath) {
        MediaPlayer mediaPlayer = null;
        FileInputStream fis = null;
        try {
            File file = new File(filePath);

            // A missing file returns null without an error, which clears mBackgroundMediaPlayer in
            // playBackgroundMusic.
            if (file.exists()) {
                File mFile = new File(filePath);
                fis = new FileInputStream(mFile);

                mediaPlayer = getInstance();
                mediaPlayer.reset();

                initPrepareLisener(mediaPlayer);

                initErrorListener(mediaPlayer);

                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.prepare();
                mediaPlayer.setVolume(mLeftVolume, mRightVolume);
            }
        } catch (java.lang.IllegalStateException e) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            Log.e(TAG, "ProduceMusicPlayManager" + "error: " + e.getMessage(), e);
        } catch (Exception e) {
            // Any other failure, such as IOException from prepare, releases the player and returns
            // null.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Log.e(TAG, "ProduceMusicPlayManager" + "error: " + e.getMessage(), e);
        } finally {
            FileUtility.closeQuietly(fis);
        }

        return mediaPlayer;
    }

    /**
     * 从Url路径载入背景音乐
     *
     * @param urlPath
     *            - 背景音文件路径
     */
    private MediaPlayer createMediaplayerFromUrl(String urlPath) {
        MediaPlayer mediaPlayer = null;
        // An empty or null URL yields null, leaving playBackgroundMusic with no player.
        if (TextUtils.isEmpty(urlPath)) {
            mediaPlayer = null;
        } else {
            try {
                mediaPlayer = getInstance();

                mediaPlayer.reset();

                initPrepareLisener(mediaPlayer);

                initErrorListener(mediaPlayer);

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(urlPath);
                // Preparation is asynchronous, so this returns at once and onPrepared later seeks
                // and starts; the volume is set while the player is still preparing.
                mediaPlayer.prepareAsync();
                mediaPlayer.setVolume(mLeftVolume, mRightVolume);
            } catch (java.lang.IllegalStateException e) {
                // On IllegalStateException a player is still returned, either the held one or an
                // unused new one, so the field does not become null.
                mediaPlayer = getInstance();
                Log.e(TAG, "ProduceMusicPlayManager" + "error: " + e.getMessage(), e);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaPlayer;
    }

    /**
     * Description: MediaPlayer preparing method
     * @param mediaPlayer  instance
     */
    private void initPrepareLisener(MediaPlayer mediaPlayer) {

        if (mediaPlayer != null)
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Acts on the field rather than mp, so it only works once playBackgroundMusic
                    // has stored the returned player.
                    if (mBackgroundMediaPlayer != null) {
                        mBackgroundMediaPlayer.seekTo(mLeftPosition);
                        mBackgroundMediaPlayer.start();

                        // ASSET and TEMPLATE tracks start without the timer, so their right bound
                        // is never enforced.
                        if(mCurrentType == MUSICTYPE.ONLINE || mCurrentType ==MUSICTYPE.LOCAL){
                            if(mPlayTimer == null){
                                mPlayTimer = new Timer();

                                // Ticks every 1000 ms starting at once, so the check can overshoot
                                // the right bound by up to about a second.
                                mPlayTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        mHandler.sendEmptyMessage(MusicPlayHandler.MSG_PLAY_POSITION);
                                    }
                                }, 0, 1000);
                            }
                        }

                    }
                }
            });
    }

    /**
     * MediaPlayer OnErrorListener method
     * @param mediaPlayer  instance
     */
    private void initErrorListener(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null)
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Reset returns the player to the idle state, so it plays again only after a
                    // new playBackgroundMusic call loads a source.
                    mBackgroundMediaPlayer.reset();
                    // Returning true marks the error handled, so the completion listener does not run.
                    return true;
                }
            });
    }

    /**
     * MediaPlayer OnCompletionListener method, restarts playback for looping
     * @param mediaPlayer  instance
     */
    private void initOnCompletionListener(MediaPlayer mediaPlayer) {
        if(mediaPlayer != null)
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // start after completion plays from the beginning of the file, not from
                    // mLeftPosition.
                    if(mBackgroundMediaPlayer != null){
                        mBackgroundMediaPlayer.start();
                    }
                }
            });
    }


    /**
     * The type check matches onPrepared, so ASSET and TEMPLATE tracks never loop a crop range
     * here.
     */
    private void doUpdatePlayPosition(){
        if(mCurrentType == MUSICTYPE.ONLINE || mCurrentType ==MUSICTYPE.LOCAL){
            if(mBackgroundMediaPlayer != null && !mIsPaused && mBackgroundMediaPlayer.isPlaying()){
                int currentPosition = mBackgroundMediaPlayer.getCurrentPosition();
                Log.e(TAG,"currentPosition: " + currentPosition);
                // With bounds 2000 and 5000, a tick reading 5300 calls rewindBackgroundMusic,
                // which seeks back to 2000, so the cropped range loops.
                if (currentPosition > mRightPosition) {
                    rewindBackgroundMusic();
                }
            }
        }
    }


    /**
     * Sound on always restores 0.5 rather than any earlier custom volume; off sets both channels
     * to 0.
     */
    public void isOpenSound(boolean isOpen){
        if (isOpen){
            setBackgroundVolume(0.5f);
        }else{
            setBackgroundVolume(0.f);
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
            // Only MSG_PLAY_POSITION is sent, by the timer task; other message codes are ignored.
            switch (msg.what) {
                case MSG_PLAY_POSITION:
                    doUpdatePlayPosition();
                    break;
            }
        }

    }
}
