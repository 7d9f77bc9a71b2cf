package com.brinedor.comlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images for ImageViews off the main thread: from the memory cache, the disk cache, or
 * by downloading the URL the data names, scaled down to about imageSize pixels. Subclasses
 * change how data becomes a bitmap (processBitmap) and its cache key (getImageIDofDate).
 */
public class ImageFetcher {
	private static final String TAG = "ImageFetcher";
	private static final int IO_BUFFER_SIZE = 8 * 1024;

	protected Context mContext;
	private int mImageWidth;
	private int mImageHeight;
	private ImageCache mImageCache;

	public ImageFetcher(Context context, int imageSize) {
		mContext = context;
		mImageWidth = imageSize;
		mImageHeight = imageSize;
	}

	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = ImageCache.getInstance(fragmentManager, cacheParams);
	}

	/**
	 * Shows the image for data in imageView: at once from the memory cache, otherwise when a
	 * background load ends, unless the view was given other data meanwhile.
	 */
	public void loadImage(final Object data, final ImageView imageView) {
		if (data == null || imageView == null) {
			return;
		}
		final String key = cacheKey(data);
		Bitmap bitmap = null;
		if (mImageCache != null && key != null) {
			bitmap = mImageCache.getBitmapFromMemCache(key);
		}
		imageView.setTag(data);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(null);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap result = null;
				if (mImageCache != null && key != null) {
					result = mImageCache.getBitmapFromDiskCache(key);
				}
				if (result == null) {
					result = processBitmap(data);
					if (result != null && mImageCache != null && key != null) {
						mImageCache.addBitmapToCache(key, result);
					}
				}
				return result;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null && imageView.getTag() == data) {
					imageView.setImageBitmap(result);
				}
			}
		}.execute();
	}

	/**
	 * The cache key of data; an empty id means "do not cache".
	 */
	private String cacheKey(Object data) {
		String id = getImageIDofDate(data);
		if (id == null || id.length() == 0) {
			return null;
		}
		return id;
	}

	/**
	 * The id under which the image of data is cached; by default the data's text (its URL).
	 */
	protected String getImageIDofDate(Object data) {
		return String.valueOf(data);
	}

	/**
	 * Downloads the URL that data names and decodes it, scaled down to about the image size.
	 * Null when the download or the decode fails. Runs on a worker thread.
	 */
	protected Bitmap processBitmap(Object data) {
		byte[] bytes = downloadUrl(String.valueOf(data));
		if (bytes == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		options.inSampleSize = calculateInSampleSize(options, mImageWidth, mImageHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		int height = options.outHeight;
		int width = options.outWidth;
		while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	private static byte[] downloadUrl(String urlString) {
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			if (urlConnection.getResponseCode() / 100 != 2) {
				return null;
			}
			in = urlConnection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[IO_BUFFER_SIZE];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			Log.e(TAG, "Error in downloadBitmap - " + e);
			return null;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
