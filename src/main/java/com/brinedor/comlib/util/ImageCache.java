package com.brinedor.comlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

import com.brinedor.comlib.TBitmapUtility;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Memory (LRU) and disk cache of the bitmaps an ImageFetcher loads. One instance is kept per
 * activity in a retained fragment, so it survives configuration changes.
 */
public class ImageCache {
	private static final String TAG = "ImageCache";

	/** Name of the disk cache folder, under the app's cache folder. */
	public static final String DISKCACHEDIR = "images";

	private LruCache<String, Bitmap> mMemoryCache;
	private final ImageCacheParams mCacheParams;

	private ImageCache(ImageCacheParams cacheParams) {
		mCacheParams = cacheParams;
		if (cacheParams.memoryCacheEnabled) {
			mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// in kilobytes
					int size = bitmap.getByteCount() / 1024;
					return size == 0 ? 1 : size;
				}
			};
		}
		if (cacheParams.diskCacheEnabled && cacheParams.diskCacheDir != null) {
			cacheParams.diskCacheDir.mkdirs();
		}
	}

	/**
	 * The cache kept in the retained fragment of this FragmentManager, made with cacheParams if
	 * there is none yet.
	 */
	public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
		RetainFragment retainFragment = findOrCreateRetainFragment(fragmentManager);
		ImageCache imageCache = (ImageCache) retainFragment.getObject();
		if (imageCache == null) {
			imageCache = new ImageCache(cacheParams);
			retainFragment.setObject(imageCache);
		}
		return imageCache;
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (key == null || key.length() == 0 || bitmap == null) {
			return;
		}
		if (mMemoryCache != null) {
			mMemoryCache.put(key, bitmap);
		}
		if (mCacheParams.diskCacheEnabled && mCacheParams.diskCacheDir != null) {
			File file = new File(mCacheParams.diskCacheDir, hashKeyForDisk(key));
			if (!file.exists()) {
				TBitmapUtility.saveBitmapToFile(bitmap, file.getPath(), mCacheParams.compressFormat, mCacheParams.compressQuality);
			}
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		if (mMemoryCache != null && key != null) {
			return mMemoryCache.get(key);
		}
		return null;
	}

	/**
	 * Reads the disk copy; call it off the main thread.
	 */
	public Bitmap getBitmapFromDiskCache(String key) {
		if (!mCacheParams.diskCacheEnabled || mCacheParams.diskCacheDir == null || key == null) {
			return null;
		}
		File file = new File(mCacheParams.diskCacheDir, hashKeyForDisk(key));
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	private static String hashKeyForDisk(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				String hex = Integer.toHexString(0xFF & b);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		} catch (IOException e) {
			return String.valueOf(key.hashCode());
		}
	}

	/**
	 * Settings of an ImageCache.
	 */
	public static class ImageCacheParams {
		public int memCacheSize = 1024 * 5; // kilobytes
		public File diskCacheDir;
		public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
		public int compressQuality = 70;
		public boolean memoryCacheEnabled = true;
		public boolean diskCacheEnabled = true;

		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
		}

		/**
		 * Memory cache size as a fraction (0.01 to 0.8) of the heap the app may use.
		 */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
						+ "between 0.01 and 0.8 (inclusive)");
			}
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	private static RetainFragment findOrCreateRetainFragment(FragmentManager fm) {
		RetainFragment mRetainFragment = (RetainFragment) fm.findFragmentByTag(TAG);
		if (mRetainFragment == null) {
			mRetainFragment = new RetainFragment();
			fm.beginTransaction().add(mRetainFragment, TAG).commitAllowingStateLoss();
		}
		return mRetainFragment;
	}

	/**
	 * A fragment without a view that keeps the cache across configuration changes.
	 */
	public static class RetainFragment extends Fragment {
		private Object mObject;

		public RetainFragment() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}

		public void setObject(Object object) {
			mObject = object;
		}

		public Object getObject() {
			return mObject;
		}
	}
}
