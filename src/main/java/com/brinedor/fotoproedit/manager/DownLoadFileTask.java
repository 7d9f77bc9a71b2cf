/*
 * Streams one HTTP GET into a file on a worker thread while the optional dialog follows the byte
 * count. onPreExecute shows the dialog, doInBackground writes 8 KB chunks and publishes (bytes
 * done, total), and onProgressUpdate moves the dialog. Then AsyncTask calls exactly one of
 * onPostExecute or onCancelled, which dismisses the dialog and calls the callback. setLisener must
 * be called before execute for the result to be reported.
 */
package com.brinedor.fotoproedit.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.brinedor.fotoproedit.view.ui.MyProgressDialog;
import com.calmedex.utility.io.FileUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url into dir/fileName off the main thread, optionally with a progress dialog
 * (back cancels). The callback gets -1 on failure, 0 when cancelled, 1 when the file is complete.
 */
public class DownLoadFileTask extends AsyncTask<Void, Long, Integer> {
	private static final String TAG = "DownLoadFileTask";

	public interface DownLoadFileTaskFinishedCallBack {
		public void DownLoadFinished(int flag);
	}

	private String mUrl;
	private File mOutFile;
	private Context mContext;
	private boolean mShowDialog;
	private MyProgressDialog mDialog;
	private DownLoadFileTaskFinishedCallBack mCallBack;

	public DownLoadFileTask(String url, String dir, String fileName, Context context, boolean showDialog) {
		mUrl = url;
		mOutFile = new File(dir, fileName);
		mContext = context;
		mShowDialog = showDialog;
	}

	public void setLisener(DownLoadFileTaskFinishedCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		if (mShowDialog && mContext != null) {
			mDialog = new MyProgressDialog(mContext);
			mDialog.setMyProgressStyle(MyProgressDialog.MyProgressStyle.STYLE_MYPROGRESS);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling with interrupt stops the worker at its next isCancelled check or
					// at an interrupted read, and AsyncTask then calls onCancelled instead of
					// onPostExecute.
					cancel(true);
				}
			});
			mDialog.show();
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			// Creates the target folder first, since FileOutputStream fails when the folder is
			// missing.
			mOutFile.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			// Both limits are 20 s; a timeout throws and is reported as -1.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			// This is -1 when the server sends no length, which makes onProgressUpdate leave the
			// dialog alone.
			long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(mOutFile);
			byte[] buf = new byte[8192];
			long done = 0;
			for (int n; (n = in.read(buf)) > 0; ) {
				if (isCancelled()) {
					break;
				}
				out.write(buf, 0, n);
				done += n;
				publishProgress(done, total);
			}
			// Closing here, inside the try, lets a failure on the final flush reach the catch and
			// give -1; the closeQuietly calls in finally matter for the paths that leave early.
			out.close();
			in.close();
			return isCancelled() ? 0 : 1;
		} catch (Exception e) {
			Log.e(TAG, "download " + mUrl, e);
			return -1;
		} finally {
			FileUtility.closeQuietly(out);
			FileUtility.closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		// Example: 16384 of 100000 bytes sets max 100000 and progress 16384. With an unknown
		// length (-1), nothing changes.
		if (mDialog != null && values[1] > 0) {
			mDialog.setDMax(values[1]);
			mDialog.setDProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		dismissDialog();
		if (mCallBack != null) {
			mCallBack.DownLoadFinished(result);
		}
	}

	@Override
	protected void onCancelled(Integer result) {
		dismissDialog();
		if (mCallBack != null) {
			mCallBack.DownLoadFinished(0);
		}
	}

	private void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Cleared so that a later call finds no dialog to dismiss.
		mDialog = null;
	}
}
