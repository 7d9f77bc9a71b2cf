/*
 * Process-wide singleton that keeps two lists of music models, a search history capped at five
 * entries and an uncapped recommend list. Both are stored as Gson JSON strings in MusicFileCache
 * under fixed keys and reloaded when the instance is built. It downloads a music URL into a file
 * through ReadNetClient, reporting percent progress and success or failure to a callback. It also
 * loads local track artwork on an AsyncTask into a byte-bounded LruCache keyed by track id.
 * onDestory clears the memory cache, cancels the tracked download and drops the instance, so the
 * next getInstance builds a fresh one and re-reads both lists from storage.
 */
package com.brinedor.instavideo.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.common.AsyncHttpRequestCallBack;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.brinedor.instavideo.utils.ReadNetClient;
import com.brinedor.instavideo.utils.SongMetadataReader;
import com.brinedor.instavideo.utils.ObjectSerializer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MusicDownloadManager {
	private static final String TAG = "MusicManager_TAG";
	private ArrayList<BTMusicModel> searchHistory;//搜索历史
	private ArrayList<BTMusicModel> recommend; //在线乐库下载
	private MusicFileCache musicCache; //写数据
	private LruCache<String, Bitmap> memCache; //存放当前使用图片

	private RequestHandle requestHandle;

	/**
	 * volatile is required by the double-checked locking in getInstance, so that another thread
	 * never sees a partly built instance.
	 */
	private static volatile MusicDownloadManager instance = null;
	private static final String HISTORY_MUSIC_CACHE = "historyMusicCache";
	private static final String RECOMMEND_MUSIC_CACHE = "recommendMusicCache";

	private static final int LOCAL_ARRAY_MAX = 5;
	/**
	 * Capacity is in bytes because sizeOf returns each bitmap's byte count, so this holds 4 MiB of
	 * artwork.
	 */
	private static final int MEM_CACHE_DEFAULT_SIZE = 4 * 1024 * 1024;

	public static MusicDownloadManager getInstance() {
		if (null == instance) {
			synchronized (MusicDownloadManager.class) {
				if (null == instance) {
					instance = new MusicDownloadManager();
				}
			}
		}
		return instance;
	}

	/**
	 * initMemCache must run here before any artwork request, because getBitmapFromMem uses
	 * memCache without a null check.
	 */
	private MusicDownloadManager() {
		initMemCache();
		initSearchHistory();
		initRecommend();
	}

	public ArrayList<BTMusicModel> getSearchHistory() {
		return null != searchHistory ? searchHistory : null;
	}

	public void saveSearchHistory(BTMusicModel btMusicModel) {
		if (null != btMusicModel) {
			String musicUrl = btMusicModel.musicUrl;
			int index = searchIsExist(musicUrl);

			// Entries match on musicUrl ignoring case. A repeat moves to the front, and a new URL
			// goes to the front after dropping the oldest when full. For example, with 5 entries a
			// new URL removes index 4, inserts at 0, and the size stays 5.
			if (index >= 0) {//已存在则挪到首位
				searchHistory.remove(index);
				searchHistory.add(0, btMusicModel);
			} else if (index == -1) {
				if (searchHistory.size() >= LOCAL_ARRAY_MAX) {
					searchHistory.remove(searchHistory.size() - 1);
				}
				searchHistory.add(0, btMusicModel);
			} else {
				new NullPointerException("localizationArray is null");
			}
		} else {
			new NullPointerException("btMusicModel is null");
		}
		// The whole list is rewritten to storage after every call.
		saveHistoryToDataFile();
	}

	public void saveRecommend(BTMusicModel btMusicModel) {

		// Recommend entries are appended at the end with no cap, deduplicated by musicUrl ignoring
		// case.
		if (null != btMusicModel
				&& !isRecommendMusicCached(btMusicModel)) {
			recommend.add(btMusicModel);
			saveRecommendToDataFile();
		}
	}

	public boolean isRecommendMusicCached(BTMusicModel btMusicModel) {
		for (BTMusicModel listModel : recommend) {
			if (listModel.musicUrl.equalsIgnoreCase(btMusicModel.musicUrl)) {
				return true;
			}
		}
		return false;
	}

	public boolean isSearchHistoryCached(BTMusicModel btMusicModel) {
		for (BTMusicModel historyModel : searchHistory) {
			if (historyModel.musicUrl.equalsIgnoreCase(btMusicModel.musicUrl)) {
				return true;
			}
		}
		return false;
	}

	/******************** request ********************/

	public void cancelClientRequest() {
		if (null != requestHandle) {
			requestHandle.cancel(true);
		}
	}

	public void downMusic(final String msuicUrl, final File file,
                          final AsyncHttpRequestCallBack.DownMusicBack callBack) {

		ReadNetClient.getClient().setTimeout(600 * 1000);
		// The handle is kept so cancelClientRequest can cancel; a second download replaces it, so
		// only the latest request is cancellable.
		requestHandle = ReadNetClient.getClient().get(msuicUrl, null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						FileOutputStream fileOutputStream = null;
						// The whole response body is held in memory and written in one call. On a
						// write error the callback gets false and the early return skips the
						// success report, while finally still closes the stream.
						try {
							fileOutputStream = new FileOutputStream(file);
							fileOutputStream.write(responseBody);
							fileOutputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
							if (null != callBack) {
								callBack.requestCompleted(false);
							}
							return;
						} finally {
							try {
								if (null != fileOutputStream) {
									fileOutputStream.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (null != callBack) {
							callBack.requestCompleted(true);
						}
					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						super.onProgress(bytesWritten, totalSize);
						// Percent as an int, for example 512 of 2048 bytes gives 25.
						int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
						if (null != callBack) {
							callBack.requestProgress(count);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (null != callBack) {
							callBack.requestCompleted(false);
						}
					}

				});

	}

	/**
	 * A memory-cache hit is applied synchronously; otherwise a task loads the artwork and caches
	 * it, and it only sets the image if the view's tag still matches id.
	 */
	public void requestLocalBitmap(Context context,int id,int albumId,ImageView imageView) {
		//当前缓存
		Bitmap bitmap = getBitmapFromMem(String.valueOf(id));
		if (bitmap != null) {
			Log.i("leslie","image exists in memory");
			imageView.setImageBitmap(bitmap);
			return;
      	}

		//获取并加载新的bitmap
		new LocalMusicTask(context,id,albumId,imageView).execute();

		return;
	}

	/******************** destory ********************/

	public void onDestory() {
		clearCache();
		cancelClientRequest();
		// Clearing the singleton makes the next getInstance construct a new manager; this object's
		// memCache is already null.
		instance = null;
	}

	/******************** private ********************/

	private void saveHistoryToDataFile() {
		// An empty list is never written, so storage keeps the last non-empty copy.
		if (searchHistory.isEmpty() || getMusicCache() == null) {
			return;
		}

		try {
			Gson gson = new Gson();
			String gsonString = gson.toJson(searchHistory);

			getMusicCache().put(HISTORY_MUSIC_CACHE, gsonString,
					new ObjectSerializer());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveRecommendToDataFile() {
		if (recommend.isEmpty() || getMusicCache() == null) {
			return;
		}

		try {
			Gson gson = new Gson();
			String gsonString = gson.toJson(recommend);

			getMusicCache().put(RECOMMEND_MUSIC_CACHE, gsonString,
					new ObjectSerializer());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initSearchHistory() {
		unArchiveSearchHistory();

		if (null == searchHistory) {
			searchHistory = new ArrayList<BTMusicModel>(LOCAL_ARRAY_MAX);
		}
	}

	private void initRecommend() {
		unArchiveRecommendMusic();

		if (recommend == null) {
			recommend = new ArrayList<BTMusicModel>();
		}
	}

	/**
	 * Created lazily with the application context and reused for every read and write.
	 */
	private MusicFileCache getMusicCache() {
		if (musicCache == null) {
			musicCache = new MusicFileCache(InstaVideoApplication.context,
					"musics");
		}
		return musicCache;
	}

	/**
	 * Returns null for an empty name, a missing entry or a read error, and each caller treats null
	 * as nothing stored.
	 */
	private Object deserializeAblumCacheObject(String fileName) {

		Object strObject = null;
		if (fileName == null || fileName.length() == 0) {
			return strObject;
		}

		try {

			if (getMusicCache() != null) {
				strObject = getMusicCache().get(fileName,
						new ObjectSerializer());
			}
		} catch (Exception e) {
			Log.v(TAG, TAG + "deserializeAblumCacheObject error:"
					+ e.toString());
		}

		if (strObject == null) {
			Log.v(TAG, TAG + "deserializeAblumCacheObject is null");
		}

		return strObject;
	}

	private void unArchiveSearchHistory() {
		Object searchObject = deserializeAblumCacheObject(HISTORY_MUSIC_CACHE);
		if (null != searchObject) {

			try {

				// The stored object is the JSON string written by the save methods.
				String gsonString = (String) searchObject;
				Log.v(TAG, TAG + "unarchive gsonString:" + gsonString);

				Gson gson = new Gson();
				// Gson builds an ArrayList for a List type token. Malformed JSON is logged and
				// leaves the field null, and initSearchHistory then substitutes an empty list.
				searchHistory = gson.fromJson(gsonString,
						new TypeToken<List<BTMusicModel>>() {
						}.getType());

				if (searchHistory != null) {
					Log.v(TAG, TAG + "unarchive modelArray size:"
							+ searchHistory.size());
				}

			} catch (JsonSyntaxException e) {
				Log.v(TAG, TAG + "unarchive error:" + e.toString());
			}
		}
	}

	private void unArchiveRecommendMusic() {
		Object recommendObject = deserializeAblumCacheObject(RECOMMEND_MUSIC_CACHE);
		if (null != recommendObject) {

			try {

				String gsonString = (String) recommendObject;
				Log.v(TAG, TAG + "unarchive gsonString:" + gsonString);

				Gson gson = new Gson();
				recommend = gson.fromJson(gsonString,
						new TypeToken<List<BTMusicModel>>() {
						}.getType());

				if (recommend != null) {
					Log.v(TAG, TAG + "unarchive modelArray size:"
							+ recommend.size());
				}

			} catch (JsonSyntaxException e) {
				Log.v(TAG, TAG + "unarchive error:" + e.toString());
			}
		}
	}

	/**
	 * Returns the index of a matching URL, -1 when none matches, or -2 when the list itself is
	 * null.
	 */
	private int searchIsExist(String musicUrl) {
		if (searchHistory != null) {
			for (int i = 0; i < searchHistory.size(); i++) {
				if (searchHistory.get(i).musicUrl.equalsIgnoreCase(musicUrl)) {
					return i;
				}
			}
		} else {
			return -2;
		}
		return -1;
	}

	private void initMemCache() {
		memCache = new LruCache<String, Bitmap>(MEM_CACHE_DEFAULT_SIZE) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	private Bitmap getBitmapFromMem(String id) {
		return memCache.get(id);
	}

	private void putBitmapToMem(String id, Bitmap bitmap) {
		if (memCache != null) {
			memCache.put(id, bitmap);
		}
		return;
	}

	private void clearCache() {
		memCache.evictAll();
		memCache = null;
	}


	/*********************异步加载音乐ICON***********************/
	private class LocalMusicTask extends AsyncTask<Void,Void,Bitmap> {
		private Context taskContext;
		private int id;
		private int albumId;
		private ImageView imageView;

		public LocalMusicTask(Context context,int id,int albumId,ImageView imageView) {
			taskContext = context;

			this.id = id;
			this.albumId = albumId;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			if (taskContext == null) cancel(true);

			SongMetadataReader songMetadataReader = new SongMetadataReader();
			Bitmap bitmap = songMetadataReader.getArtwork(taskContext,id,albumId,true);
			// Only non-null artwork is cached, under the track id alone; albumId is not part of
			// the key.
			if (bitmap != null) MusicDownloadManager.this.putBitmapToMem(String.valueOf(id),bitmap);

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Recycled rows may have been rebound while the task ran, so the bitmap is applied
			// only if the tag still equals this id. A null result then clears the image.
			Object tag = this.imageView.getTag();
			Integer tagInt = (Integer)tag;
			if (this.imageView.getTag() != null && tagInt == id) {
				this.imageView.setImageBitmap(bitmap);
			}

			super.onPostExecute(bitmap);
		}
	}
}
