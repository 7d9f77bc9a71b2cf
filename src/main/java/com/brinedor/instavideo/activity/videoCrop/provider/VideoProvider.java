/*
 * Runs one MediaStore query on the external video table with a fixed projection, ordered by
 * DATE_ADDED descending, and turns each usable row into a bean. AbstractMediaProvider.getList
 * calls readList and posts the result to its listener. A failure is logged, not thrown, so the
 * caller always gets a list, possibly empty. The cursor is closed on every path.
 */
package com.brinedor.instavideo.activity.videoCrop.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.brinedor.instavideo.activity.videoCrop.video.VideoSelectBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos in the device's MediaStore, newest first, as VideoSelectBeans. Rows whose file is
 * gone are left out.
 */
public class VideoProvider extends AbstractMediaProvider {

	private static final String TAG = "VideoProvider";

	/**
	 * The four columns read per row; getColumnIndexOrThrow below throws if one is missing, and the
	 * catch then returns an empty list.
	 */
	private static final String[] PROJECTION = new String[] {
			MediaStore.Video.Media.DATA,
			MediaStore.Video.Media.WIDTH,
			MediaStore.Video.Media.HEIGHT,
			MediaStore.Video.Media.DURATION
	};

	public VideoProvider(Context context) {
		super(context);
	}

	@Override
	protected List<?> readList() {
		List<VideoSelectBean> videos = new ArrayList<VideoSelectBean>();
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
			// A null cursor gives an empty list, and the finally block still runs.
			if (cursor == null) {
				return videos;
			}
			int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
			int widthIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
			int heightIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);
			int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
			while (cursor.moveToNext()) {
				String path = cursor.getString(pathIndex);
				if (path == null || !new File(path).exists()) {
					continue;
				}
				VideoSelectBean video = new VideoSelectBean();
				video.setVideoPath(path);
				video.setVideoWidth(cursor.getInt(widthIndex));
				video.setVideoHeight(cursor.getInt(heightIndex));
				video.setVideoDuration(cursor.getLong(durationIndex));
				videos.add(video);
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "video query failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return videos;
	}
}
