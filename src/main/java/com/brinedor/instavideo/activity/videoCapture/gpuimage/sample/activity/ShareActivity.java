/*
 * Reads the video's path and size from the intent, sizes and starts a looping VideoView, and hands
 * the file to ShareAssistant for the button tapped. Playback follows the lifecycle: onResume
 * starts it and onPause pauses it. The WeChat API object is created and registered in onCreate,
 * before any button can be tapped. Every share reports to the one callback.
 */
package com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.brinedor.instavideo.share.ShareAssistant;
import com.brinedor.videoeditor.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;

/**
 * Shows the produced video, looping, and shares it to the app chosen. The Bundle carries "movie_name" (the file),
 * "video_width" and "video_height" (floats), which give the player's aspect.
 */
public class ShareActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ShareActivity";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private String mMovieName;
    private float mVideoWidth;
    private float mVideoHeight;
    private VideoView mVideoView;
    private IWXAPI mWxApi;

    /**
     * Shared by every share button; it only logs its two flags.
     */
    private ShareAssistant.ShareCallBack mShareCallBack = new ShareAssistant.ShareCallBack() {
        @Override
        public void onResult(boolean reqSuccess, boolean sharedSuccess) {
            Log.d(TAG, "share installed " + reqSuccess + " sent " + sharedSuccess);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Bundle bundle = getIntent().getExtras();
        mMovieName = bundle.getString("movie_name");
        // Bundle.getFloat gives 0 for a missing key, which turns off the sizing below.
        mVideoWidth = bundle.getFloat("video_width");
        mVideoHeight = bundle.getFloat("video_height");

        // Registration must come before shareWeChatVideo uses mWxApi.
        mWxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        mWxApi.registerApp(WECHAT_APP_ID);

        findViewById(R.id.share_back).setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_facebook).setOnClickListener(this);
        findViewById(R.id.share_messenger).setOnClickListener(this);
        findViewById(R.id.share_twitter).setOnClickListener(this);
        findViewById(R.id.share_instagram).setOnClickListener(this);
        findViewById(R.id.share_line).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);

        mVideoView = (VideoView) findViewById(R.id.share_video);
        // The player takes the screen width and the height of the video's aspect; without a size it fills its area.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Example: a 1080 px screen and a 640x480 video give a 1080 x 810 px player, centred.
            int width = getResources().getDisplayMetrics().widthPixels;
            mVideoView.setLayoutParams(new FrameLayout.LayoutParams(width,
                    (int) (width * mVideoHeight / mVideoWidth), android.view.Gravity.CENTER));
        }
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping can only be set once the MediaPlayer exists, which is here.
                mp.setLooping(true);
            }
        });
        mVideoView.setVideoPath(mMovieName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each return to the screen. VideoView keeps a start requested before preparing
        // ends and plays once the video is ready.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the position, so onResume continues from there.
        mVideoView.pause();
    }

    @Override
    public void onClick(View v) {
        // Built on every tap. Instagram, Line, Weibo and QQ take this Uri, while WeChat, Facebook,
        // Messenger and Twitter take the path.
        Uri videoUri = Uri.fromFile(new File(mMovieName));
        switch (v.getId()) {
            case R.id.share_back:
                finish();
                break;
            case R.id.share_wechat:
                // The first frame is read on the main thread at tap time and used as the
                // thumbnail.
                ShareAssistant.shareWeChatVideo(mWxApi, this, mMovieName, getString(R.string.shareTag2),
                        getString(R.string.app_name), firstFrame(), WECHAT_PACKAGE, mShareCallBack);
                break;
            case R.id.share_facebook:
                ShareAssistant.shareFacebookVideo(this, mMovieName, TAG, null, mShareCallBack);
                break;
            case R.id.share_messenger:
                ShareAssistant.shareFacebookMessageVideo(this, mMovieName, TAG, null, mShareCallBack);
                break;
            case R.id.share_twitter:
                ShareAssistant.shareTwitterVideo(this, mMovieName, TAG, null, mShareCallBack);
                break;
            case R.id.share_instagram:
                ShareAssistant.shareInstagramVideo(this, videoUri, TAG, null, mShareCallBack);
                break;
            case R.id.share_line:
                ShareAssistant.shareLineVideo(this, videoUri, TAG, null, mShareCallBack);
                break;
            case R.id.share_weibo:
                ShareAssistant.shareSinaVideo(this, videoUri, TAG, null, null, mShareCallBack);
                break;
            case R.id.share_qq:
                ShareAssistant.shareQQVideo(this, videoUri, getString(R.string.app_name), TAG, mShareCallBack);
                break;
            default:
                break;
        }
    }

    /**
     * The video's first frame, the thumbnail WeChat shows; null when it cannot be read.
     */
    private Bitmap firstFrame() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mMovieName);
            // The time is in microseconds; 0 asks for the start of the video, taken from the
            // nearest sync frame.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            Log.w(TAG, "no frame of " + mMovieName, e);
            return null;
        } finally {
            try {
                // In finally, so the retriever is freed on both paths; an IOException from release
                // is logged and ignored.
                retriever.release();
            } catch (IOException e) {
                Log.w(TAG, "release", e);
            }
        }
    }
}
