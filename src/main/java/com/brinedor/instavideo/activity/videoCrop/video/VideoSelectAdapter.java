/*
 * Backs a list of VideoSelectBeans with recycled cells. getView inflates view_video_select_cell
 * only when no cell is given to reuse, and keeps its three views in a ViewHolder stored as the
 * cell's tag. On every bind it sets the name and length and asks the shared CacheBitmapManager for
 * the thumbnail. That manager tags the ImageView with the path, so a frame read late does not land
 * on a cell now showing another video.
 */
package com.brinedor.instavideo.activity.videoCrop.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.instavideo.activity.videoCrop.VideoTimeUtils;
import com.brinedor.videoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the video selection list: a thumbnail, the file name and the length of each video.
 */
public class VideoSelectAdapter extends BaseAdapter {

	private Context mContext;

	private List<VideoSelectBean> mItems = new ArrayList<VideoSelectBean>();

	public VideoSelectAdapter(Context context) {
		mContext = context;
	}

	public List<VideoSelectBean> getListData() {
		return mItems;
	}

	public void setItems(List<VideoSelectBean> items) {
		// Copies the given list, so later changes to the caller's list stay out of the adapter;
		// getListData still returns this inner copy. notifyDataSetChanged makes the list bind
		// again.
		mItems = new ArrayList<VideoSelectBean>(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so an id points to another video after setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_video_select_cell, parent, false);
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.video_thumb);
			holder.name = (TextView) convertView.findViewById(R.id.video_name);
			holder.duration = (TextView) convertView.findViewById(R.id.video_duration);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VideoSelectBean video = mItems.get(position);
		// Only the last path segment is shown: "/sdcard/DCIM/a.mp4" shows "a.mp4".
		holder.name.setText(new File(video.getVideoPath()).getName());
		holder.duration.setText(VideoTimeUtils.duration(video.getVideoDuration()));
		CacheBitmapManager.getInstance().loadVideoThumbnail(video.getVideoPath(), holder.thumb);
		return convertView;
	}

	private static class ViewHolder {
		ImageView thumb;
		TextView name;
		TextView duration;
	}
}
