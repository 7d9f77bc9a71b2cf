package com.brinedor.instavideo.activity.videoCrop.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of the videos in the selection list: one frame of each file, read on a worker
 * thread and kept in a memory cache until the screen is gone (onDistory).
 */
public class CacheBitmapManager {

	private static final String TAG = "CacheBitmapManager";

	// Frames are scaled down to this width before they are cached.
	private static final int THUMB_WIDTH = 240;

	private static CacheBitmapManager sInstance;

	private LruCache<String, Bitmap> mCache;

	private ExecutorService mExecutor;

	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	public static synchronized CacheBitmapManager getInstance() {
		if (sInstance == null) {
			sInstance = new CacheBitmapManager();
		}
		return sInstance;
	}

	private CacheBitmapManager() {
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mCache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	/**
	 * Shows the thumbnail of videoPath in imageView: at once when cached, otherwise once read.
	 * The view is tagged with the path, so a recycled cell does not get an older video's frame.
	 */
	public void loadVideoThumbnail(final String videoPath, final ImageView imageView) {
		imageView.setTag(videoPath);
		Bitmap cached = mCache.get(videoPath);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageBitmap(null);
		if (mExecutor == null) {
			mExecutor = Executors.newSingleThreadExecutor();
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = readThumbnail(videoPath);
				if (bitmap == null) {
					return;
				}
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						mCache.put(videoPath, bitmap);
						if (videoPath.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap readThumbnail(String videoPath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			Bitmap frame = retriever.getFrameAtTime();
			if (frame == null || frame.getWidth() <= THUMB_WIDTH) {
				return frame;
			}
			int height = Math.max(1, frame.getHeight() * THUMB_WIDTH / frame.getWidth());
			Bitmap thumb = Bitmap.createScaledBitmap(frame, THUMB_WIDTH, height, true);
			if (thumb != frame) {
				frame.recycle();
			}
			return thumb;
		} catch (RuntimeException e) {
			Log.e(TAG, "no frame from " + videoPath, e);
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				Log.e(TAG, "release failed", e);
			}
		}
	}

	/**
	 * The selection screen is gone: pending reads are dropped and the cache is emptied.
	 */
	public void onDistory() {
		if (mExecutor != null) {
			mExecutor.shutdownNow();
			mExecutor = null;
		}
		mCache.evictAll();
	}
}
