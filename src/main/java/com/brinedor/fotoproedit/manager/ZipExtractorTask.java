/*
 * Unpacks on a worker thread behind a spinner the user cannot close, then dismisses it and calls
 * the callback on the main thread. The callback gets no result: success and failure both end in
 * unZipTaskFinished, and a failure is only logged. A caller learns of a failure only from what is
 * in the output folder.
 */
package com.brinedor.fotoproedit.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.fotoproedit.view.ui.MyProgressDialog;

import java.io.File;

/**
 * Unpacks a zip into a folder off the main thread (ZipUtil, which overwrites existing files; the only
 * caller asks for replaceAll), optionally with a spinner. The callback runs on the main thread when done.
 */
public class ZipExtractorTask extends AsyncTask<Void, Void, Boolean> {
	private static final String TAG = "ZipExtractorTask";

	public interface ZipExtractorTaskFinishedCallBack {
		public void unZipTaskFinished();
	}

	private File mZipFile;
	private File mOutDir;
	private Context mContext;
	private boolean mShowDialog;
	private MyProgressDialog mDialog;
	private ZipExtractorTaskFinishedCallBack mCallBack;

	public ZipExtractorTask(String zipFile, String outDir, Context context, boolean replaceAll, boolean showDialog) {
		mZipFile = new File(zipFile);
		mOutDir = new File(outDir);
		mContext = context;
		mShowDialog = showDialog;
	}

	public void setCallBack(ZipExtractorTaskFinishedCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		if (mShowDialog && mContext != null) {
			mDialog = new MyProgressDialog(mContext);
			mDialog.setMyProgressStyle(MyProgressDialog.MyProgressStyle.STYLE_MYSPINNER);
			// The user cannot dismiss the spinner, so it stays until onPostExecute.
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			ZipUtil.upZipFile(mZipFile, mOutDir.getPath());
			return true;
		} catch (Exception e) {
			Log.e(TAG, "unzip " + mZipFile, e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
		// Runs whether the result is true or false.
		if (mCallBack != null) {
			mCallBack.unZipTaskFinished();
		}
	}
}
