/*
 * Runs image filters on a GL view from background tasks and turns the results into JSON path lists
 * for photo selector screens. Each public entry point starts a FilterAsyncTask. Its doInBackground
 * decodes images, asks mFilterView to process them and blocks until IncomingHandler delivers the
 * result bitmap and wakes it. onPostExecute then passes the JSON string to the matching activity
 * callback. The result arrays are shared fields of the tool, so the multi-image paths hold the
 * tool's lock while building them.
 */
package com.brinedor.instavideo.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.photoselector.NativePhotoSelectorActivity;
import com.brinedor.instavideo.photoselector.SinglePhotoSelectorActivity;
import com.calmedex.imagerender.ImageGLSurfaceView;
import com.brinedor.comlib.TBitmapUtility;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.cocos2dx.javascript.JSUtility;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterTool {

	private static final String TAG = "FilterTool";

	/**
	 * Task type codes. A task's type selects both its work in doInBackground and its callback in
	 * onPostExecute.
	 */
	private final int FilterAllPages = 3000;
	private final int FilterSinglePhoto = 3001;
	private final int FilterMultyPhoto = 3002;
	private final int SwitchTemplateFilter = 3003;

	/**
	 * The last bitmap handed back through mHandler. It is written on the handler's thread and read
	 * by the waiting worker.
	 */
	private Bitmap			mFilteredImage = null;
	private ImageGLSurfaceView 	mFilterView;

	public FilterTool(ImageGLSurfaceView view){
		mFilterView = view;
	}

	public JSONArray filterArray;
	public JSONArray photoArray;
	public JSONArray allPathArray;
	public JSONArray singleDic;

	/**
	 * Input is a JSON array of file paths. Each decodable image is scaled to 40 percent on both
	 * axes, for example 1000x800 to 400x320, and saved by writeToFileEx. Undecodable paths are
	 * logged and skipped, so allPathArray can end up shorter than the input.
	 */
	public void handleFilterImage(String str){
		try {
			JSONArray photoArray = new JSONArray(str);
			// Reset on every call because writeToFileEx appends the source file name of each saved
			// image here.
			allPathArray = new JSONArray();
			for (int i=0; i<photoArray.length(); i++) {
				String imagePath = photoArray.getString(i);
				Bitmap srcImage = BitmapFactory.decodeFile(imagePath);
				if (srcImage == null) {
					Log.e(TAG, photoArray.getString(i)+" is not decoded!");
					continue;
				}

				Matrix matrix = new Matrix();
				matrix.postScale(0.4f, 0.4f);
				Bitmap filteredImage = Bitmap.createBitmap(srcImage, 0, 0,
						srcImage.getWidth(), srcImage.getHeight(), matrix, true);

				writeToFileEx(filteredImage, imagePath);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void handleImageArray(String pageInfo, String photoArray) {
		try {
			JSONObject pageInfoDic = new JSONObject(pageInfo);
			JSONArray imageArray = new JSONArray(photoArray);
			// Result layout is one inner array per input image. It holds the source path and, when
			// a filter entry matched and saving succeeded, the filtered path. The page info object
			// is appended as the final element.
			this.photoArray = new JSONArray();
			for (int i=0; i<imageArray.length(); i++) {
				filterArray = new JSONArray();
				filterArray.put(imageArray.getString(i));

				JSONObject fi = indexFromPageInfo(pageInfoDic, i);
				if (fi != null) {
					Bitmap srcImage = BitmapFactory.decodeFile(imageArray.getString(i));
					if (srcImage == null) {
						Log.e(TAG, imageArray.getString(i)+" is not decoded!");
					}

					Bitmap filteredImage = filterImage(srcImage, fi);
					String filteredFilePath = writeToFile(filteredImage);
					if (filteredFilePath != null) {
						filterArray.put(filteredFilePath);
					}
				}
				this.photoArray.put(filterArray);
			}
			this.photoArray.put(pageInfoDic);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filter entries carry 1-based "index" values, so image 0 matches the entry whose index is 1.
	 * Returns the first match, or null when none matches. It also returns null when the "filter"
	 * key or an entry field is missing, since getJSONArray and getInt throw and land in the catch.
	 */
	public JSONObject indexFromPageInfo(JSONObject pageInfo, int index) {
		try {
			if (pageInfo.getJSONArray("filter") != null) {
				JSONArray filter = pageInfo.getJSONArray("filter");
				int length = filter.length();
				for(int i=0; i<length; i++) {
					JSONObject jsonObject = filter.getJSONObject(i);
					if (index == jsonObject.getInt("index")-1) {
						return jsonObject;
					}
				}
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void filterAllPages(final String filterInfo, final NativePhotoSelectorActivity activity) {
		FilterAsyncTask filter = new FilterAsyncTask(activity, FilterAllPages);
		filter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {filterInfo});
	}

	/**
	 * filterInfo must be set on the task before execution because doInBackground reads it. The
	 * same holds for pageInfo in handleMultyPhotoFilter.
	 */
	public void handleSinglePhotoFilter(final String photoPath, final String filterInfo, final SinglePhotoSelectorActivity activity) {
		FilterAsyncTask filter = new FilterAsyncTask(activity, FilterSinglePhoto);
		filter.filterInfo = filterInfo;
		filter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {photoPath});
	}

	public void handleMultyPhotoFilter(final String pageInfo, final List<String> pathArray, final NativePhotoSelectorActivity activity) {
		FilterAsyncTask filter = new FilterAsyncTask(activity, FilterMultyPhoto);
		filter.pageInfo = pageInfo;
		// The path list travels to the task as a single JSON string and is parsed back inside
		// doInBackground.
		JSONArray path = new JSONArray(pathArray);
		filter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {path.toString()});
	}

	class FilterAsyncTask extends AsyncTask<String, Integer, String> {
		private static final String TAG = "ASYNC_TASK";

		private FragmentActivity activity;
		private int FilterType = 0;
		public String filterInfo;
		public String pageInfo;

		public FilterAsyncTask(FragmentActivity activity, int flag) {
			this.activity = activity;
			this.FilterType = flag;
		}

		@Override
		protected void onPreExecute() {
			Log.i(TAG, "onPreExecute() called");
		}

		@Override
		protected String doInBackground(String... params) {
			Log.i(TAG, "doInBackground(Params... params) called");

			try{
				// An exception in any case is caught below and the task returns null, which
				// onPostExecute hands to the type's callback.
				switch (this.FilterType) {
					case FilterAllPages:
						// Holds the tool's monitor so that concurrent tasks on the thread pool do
						// not reset or interleave the shared allPathArray while it is rebuilt and
						// serialised.
						synchronized (FilterTool.this) {
							handleFilterImage(params[0]);
							return allPathArray.toString();
						}

					case FilterSinglePhoto: {
						// Builds a two-element array that pairs the original path with the path of
						// the saved filtered file.
						Bitmap srcImage = BitmapFactory.decodeFile(params[0]);
						final JSONObject dic = new JSONObject(filterInfo);
						Bitmap filteredImage = filterImage(srcImage, dic);
						String filteredFilePath = writeToFile(filteredImage);
						singleDic = new JSONArray();
						singleDic.put(params[0]);
						singleDic.put(filteredFilePath);
						return singleDic.toString();
					}

					case FilterMultyPhoto: synchronized (FilterTool.this) {
						final JSONObject pageDic = new JSONObject(pageInfo);
						photoArray = new JSONArray();
						JSONArray pathArray = new JSONArray(params[0]);
						for (int i=0; i<pathArray.length(); i++) {
							filterArray = new JSONArray();
							filterArray.put(pathArray.getString(i));

							JSONObject fi = indexFromPageInfo(pageDic, i);
							if (fi != null) {
								Bitmap srcImage = BitmapFactory.decodeFile(pathArray.getString(i));
								if (srcImage == null) {
									Log.e(TAG, pathArray.getString(i)+" is not decoded!");
								}

								Bitmap filteredImage = filterImage(srcImage, fi);
								String filteredFilePath = writeToFile(filteredImage);
								if (filteredFilePath != null) {
									filterArray.put(filteredFilePath);
								}
							}
							photoArray.put(filterArray);
						}
						return photoArray.toString();
					}

					case SwitchTemplateFilter: synchronized (FilterTool.this) {
						handleImageArray(pageInfo, params[0]);
						return photoArray.toString();
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The activity is cast according to the task type. The caller must supply a
			// NativePhotoSelectorActivity for the all-pages and multi-photo types, and a
			// SinglePhotoSelectorActivity for the single type.
			switch (this.FilterType) {
				case FilterAllPages:
					((NativePhotoSelectorActivity)activity).allFilterPhotoCallback(result);
					break;
				case FilterSinglePhoto:
					((SinglePhotoSelectorActivity)activity).filterPhotoCallback(result);
					break;
				case FilterMultyPhoto:
					((NativePhotoSelectorActivity)activity).multyFilterPhotoCallback(result);
					break;
			}
		}

	}

	/**
	 * Frees the pixel memory of the last bitmap received through the handler and drops the
	 * reference.
	 */
	public void clear() {
		if (mFilteredImage != null) {
			mFilteredImage.recycle();
			mFilteredImage = null;
		}
	}

	private String writeToFileEx(Bitmap img, String srcPath) {
		if (img != null && srcPath != null) {
			String customFolder = InstaVideoApplication.getSwapPath();
			File srcFile = new File(srcPath);
			allPathArray.put(srcFile.getName());

			// The regex strips only the last extension, so photo.v2.png becomes photo.v2_scale.jpg
			// in the swap folder, saved as JPEG at quality 80.
			String filePath = customFolder + "/" + srcFile.getName().replaceAll("[.][^.]+$", "") + "_scale" + ".jpg";
			return TBitmapUtility.saveBitmapToFile(img, filePath, Bitmap.CompressFormat.JPEG, 80);
		} else {
			return null;
		}
	}

	private static long sLastStamp = 0;

	/**
	 * Returns a strictly increasing value within the process. Two calls within the same
	 * millisecond 1000 yield 1000 and 1001. If the clock moves back, the value still continues
	 * from the last one plus one.
	 */
	private static synchronized long nextTimeStamp() {
		long now = System.currentTimeMillis();
		sLastStamp = Math.max(now, sLastStamp + 1);
		return sLastStamp;
	}

	private String writeToFile(Bitmap img) {
		if (img == null) {
			return null;
		} else {
			String customFolder = JSUtility.getSwapPath();
			String timeStamp = String.valueOf(nextTimeStamp());
			// The file name comes from the current time in milliseconds, kept unique within the process.
			String filePath = customFolder + "/" + "image" + timeStamp + ".jpg";
			return TBitmapUtility.saveBitmapToFile(img, filePath, Bitmap.CompressFormat.JPEG, 80);
		}
	}

	private Bitmap filterImageGaussian(Bitmap srcImage) {
		if (srcImage == null) {
			return null;
		}

		// Uses the same wait and notify handshake as filterImage, with a fixed blur radius of 4.
		synchronized (mHandler) {
			float blurRadius = 4.0f;
			mFilterView.fastProcessGaussianImage(srcImage, blurRadius, mHandler);
			try {
				mHandler.wait(5000);
				Log.v(TAG, "Get the filtered image. Continue...");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return mFilteredImage;
	}

	private Bitmap filterImage(Bitmap srcImage, JSONObject params) {
		String filterName = null;
		// Blur defaults to 4 when params has no blur value. A missing filterType is logged and
		// makes the method return null.
		float blur = 4.0f;
		try {
			filterName = params.getString("filterType");
			if (params.has("blur")) {
				blur = (float) params.getDouble("blur");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		if (srcImage == null || filterName == null) {
			return null;
		}

		Bitmap filteredImage;
		// Locking mHandler serialises filter requests. wait releases that lock, so IncomingHandler
		// can enter synchronized(this) on the same object and notify. mFilteredImage is cleared
		// first, so a timeout after 5000 ms yields null rather than an earlier result. The caller
		// must not run on the handler's looper thread, or the message cannot be handled until the
		// wait times out.
		synchronized (mHandler) {
			mFilteredImage = null;
			if (filterName.equalsIgnoreCase("Gaussian")) {
				mFilterView.fastProcessGaussianImage(srcImage, blur, mHandler);
			} else {
				mFilterView.fastProcessImage(srcImage, filterName, mHandler);
			}

			try {
				mHandler.wait(5000);
				Log.v(TAG, "Get the filtered image. Continue...");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			filteredImage = mFilteredImage;
		}

		return filteredImage;
	}

	/**
	 * Holds the tool only weakly, so a pending message does not keep the tool alive. A message
	 * that arrives after the tool is collected is ignored.
	 */
	static class IncomingHandler extends Handler {
		private final WeakReference<FilterTool> mTool;

		IncomingHandler(FilterTool tool) {
			mTool = new WeakReference<FilterTool>(tool);
		}

		@Override
		public void handleMessage(Message msg) {
			FilterTool tool = mTool.get();
			if (tool != null && msg != null) {
				// msg.obj is taken to be the filtered Bitmap. It is stored before notify, so the
				// woken worker reads it once it regains the lock.
				tool.mFilteredImage = (Bitmap)msg.obj;

				synchronized (this) {
					notify();
				}
			}
		}
	}
	/**
	 * Created during field initialisation with the no-argument Handler constructor, so it binds to
	 * the Looper of the thread that constructs the tool.
	 */
	private IncomingHandler mHandler = new IncomingHandler(this);

}
