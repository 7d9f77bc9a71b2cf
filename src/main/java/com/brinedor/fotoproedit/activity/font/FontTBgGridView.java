/*
 * Shows a five-column grid of bubble entries and reports each tap to the listener as the tapped
 * FontOnlineInfo. setData copies the given list and refreshes the adapter. The adapter builds one
 * padded, 56dp-tall ImageView per cell and reuses recycled ones. The image worker and the listener
 * are read when a cell is bound or tapped, so they can be set in any order. Cells already bound
 * only pick up a newly set worker on the next refresh.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brinedor.comlib.TCommUtil;

import java.util.ArrayList;

/**
 * A grid of bubble icons. Icons come through the image worker when one is set (online bubbles),
 * otherwise from the info itself (bundled and downloaded ones). With no-scroll set the grid is as
 * tall as all its rows, for use inside a scrolling parent.
 */
public class FontTBgGridView extends GridView {

	public interface fontTBgListener {
		public void onMoreClicked();

		public void onItemClicked(FontOnlineInfo info);

		public void onBackClicked();
	}

	private ArrayList<FontOnlineInfo> mData = new ArrayList<FontOnlineInfo>();
	private fontTBgListener mListener;
	private FontImageWorker mImageWorker;
	private boolean noScroll = false;
	private BgAdapter mAdapter = new BgAdapter();

	public FontTBgGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(5);
		setAdapter(mAdapter);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					// The position indexes mData directly, so the item is right as long as the
					// adapter and mData agree; setData keeps them in step by notifying right after
					// it replaces the list.
					mListener.onItemClicked(mData.get(position));
				}
			}
		});
	}

	public void setNoScroll(boolean value) {
		noScroll = value;
		requestLayout();
	}

	public void setData(ArrayList<FontOnlineInfo> data) {
		// Copying means later edits to the caller's list cannot change the grid without the
		// adapter being told.
		mData = new ArrayList<FontOnlineInfo>(data);
		mAdapter.notifyDataSetChanged();
	}

	public void setListener(fontTBgListener listener) {
		mListener = listener;
	}

	public void setImageWorker(FontImageWorker worker) {
		mImageWorker = worker;
	}

	public void refreshData() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (noScroll) {
			// A huge AT_MOST height lets GridView measure every row and take their total height
			// instead of the parent's limit; the shift keeps the number within the bits a
			// MeasureSpec size can hold.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private class BgAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Any recycled cell is an ImageView built below, so the cast holds, and sizing and
			// padding are done only for new cells.
			ImageView icon = (ImageView) convertView;
			if (icon == null) {
				icon = new ImageView(getContext());
				int size = TCommUtil.dip2px(getContext(), 56);
				icon.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size));
				icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				int pad = TCommUtil.dip2px(getContext(), 6);
				icon.setPadding(pad, pad, pad, pad);
			}
			FontOnlineInfo info = mData.get(position);
			if (mImageWorker != null) {
				mImageWorker.loadImage(info, icon);
			} else {
				icon.setImageBitmap(info.getIconBitmap());
			}
			return icon;
		}
	}
}
