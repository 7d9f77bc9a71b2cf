package com.brinedor.instavideo.activity.videoCrop.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The preview of the crop screen: Android's VideoView, with an image of the frame at the last
 * seek position laid over it while the video is not playing (a paused VideoView may show nothing
 * after a seek).
 */
public class CustomVideoView extends FrameLayout {

	private static final String TAG = "CustomVideoView";

	private VideoView mVideoView;

	private ImageView mFrameImage;

	private String mVideoPath;

	private long mDuration;

	private MediaMetadataRetriever mRetriever;

	private ExecutorService mFrameExecutor;

	// Only the newest seek's frame is shown; older reads still running are dropped.
	private volatile int mFrameRequest;

	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	public CustomVideoView(Context context) {
		super(context);
		init(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mVideoView = new VideoView(context);
		addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mFrameImage = new ImageView(context);
		mFrameImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mFrameImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	public void setVideoPath(String path) {
		mVideoPath = path;
		mVideoView.setVideoPath(path);
	}

	/**
	 * Length of the video in milliseconds; seeks are kept within it.
	 */
	public void setDuration(long duration) {
		mDuration = duration;
	}

	/**
	 * Makes the preview a square as wide as the screen.
	 */
	public void restVideoViewParentParam(int screenWidth) {
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = screenWidth;
		params.height = screenWidth;
		setLayoutParams(params);
	}

	/**
	 * Gives the video a square of the given width, centred; the VideoView keeps the video's
	 * aspect inside it.
	 */
	public void restVideoParam(int width) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
		params.width = width;
		params.height = width;
		params.gravity = Gravity.CENTER;
		mVideoView.setLayoutParams(params);
	}

	public void videoRequestFocus() {
		mVideoView.requestFocus();
	}

	public void startPlay() {
		mVideoView.start();
	}

	public void pausePlay() {
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
		}
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

	/**
	 * Playback position in milliseconds; safe to poll from a worker thread.
	 */
	public int getCurrentPosition() {
		return mVideoView.getCurrentPosition();
	}

	/**
	 * Seeks to a place on the thumbnail strip: px pixels at msPerPx milliseconds each. The image
	 * over the video is updated to the frame there.
	 */
	public void seekTo(float px, float msPerPx) {
		int position = Math.round(px * msPerPx);
		if (position < 0) {
			position = 0;
		}
		if (mDuration > 0 && position > mDuration) {
			position = (int) mDuration;
		}
		mVideoView.seekTo(position);
		loadFrame(position);
	}

	private void loadFrame(final int positionMs) {
		if (mVideoPath == null) {
			return;
		}
		if (mFrameExecutor == null) {
			mFrameExecutor = Executors.newSingleThreadExecutor();
		}
		final int request = ++mFrameRequest;
		mFrameExecutor.execute(new Runnable() {
			@Override
			public void run() {
				if (request != mFrameRequest) {
					return;
				}
				final Bitmap frame = readFrame(positionMs);
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (request == mFrameRequest && frame != null) {
							mFrameImage.setImageBitmap(frame);
						}
					}
				});
			}
		});
	}

	private Bitmap readFrame(int positionMs) {
		try {
			if (mRetriever == null) {
				mRetriever = new MediaMetadataRetriever();
				mRetriever.setDataSource(mVideoPath);
			}
			return mRetriever.getFrameAtTime(positionMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} catch (RuntimeException e) {
			Log.e(TAG, "no frame at " + positionMs, e);
			return null;
		}
	}

	public void imageShown() {
		mFrameImage.setVisibility(View.VISIBLE);
	}

	public void imageHide() {
		mFrameImage.setVisibility(View.GONE);
	}

	public void videoShown() {
		mVideoView.setVisibility(View.VISIBLE);
	}

	public void setVideoBackground(int color) {
		mVideoView.setBackgroundColor(color);
	}

	/**
	 * The screen is going away: playback stops and the frame over the video stays.
	 */
	public void browerStatusPause() {
		pausePlay();
		imageShown();
	}

	public void releaseVideo() {
		mVideoView.stopPlayback();
		mFrameRequest++;
		if (mFrameExecutor != null) {
			// The retriever is released on the worker, after any frame still being read.
			mFrameExecutor.execute(new Runnable() {
				@Override
				public void run() {
					if (mRetriever != null) {
						final MediaMetadataRetriever retriever = mRetriever;
						mRetriever = null;
						try {
							retriever.release();
						} catch (Exception e) {
							Log.e(TAG, "release failed", e);
						}
					}
				}
			});
			mFrameExecutor.shutdown();
			mFrameExecutor = null;
		}
	}
}
