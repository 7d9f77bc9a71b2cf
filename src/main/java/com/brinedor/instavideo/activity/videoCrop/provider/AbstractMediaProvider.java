package com.brinedor.instavideo.activity.videoCrop.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Reads a list of the device's media. getList does the reading on the calling thread (a worker
 * thread) and hands the result to the listener on the main thread, where views may be touched.
 */
public abstract class AbstractMediaProvider {

	public interface InitListDataListener {
		void initListCall(List<?> list);
	}

	protected Context mContext;

	private InitListDataListener mListener;

	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	public AbstractMediaProvider(Context context) {
		mContext = context;
	}

	public void setListener(InitListDataListener listener) {
		mListener = listener;
	}

	public List<?> getList() {
		final List<?> list = readList();
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.initListCall(list);
				}
			}
		});
		return list;
	}

	/**
	 * The media found, or an empty list; never called on the main thread by the screens.
	 */
	protected abstract List<?> readList();
}
