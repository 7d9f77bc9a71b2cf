package com.brinedor.fotoproedit.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brinedor.fotoproedit.view.ui.MyProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip into a folder off the main thread, optionally with a spinner. Existing files are
 * overwritten only when replaceAll is set. The callback runs on the main thread when done.
 */
public class ZipExtractorTask extends AsyncTask<Void, Void, Boolean> {
	private static final String TAG = "ZipExtractorTask";

	public interface ZipExtractorTaskFinishedCallBack {
		public void unZipTaskFinished();
	}

	private File mZipFile;
	private File mOutDir;
	private Context mContext;
	private boolean mReplaceAll;
	private boolean mShowDialog;
	private MyProgressDialog mDialog;
	private ZipExtractorTaskFinishedCallBack mCallBack;

	public ZipExtractorTask(String zipFile, String outDir, Context context, boolean replaceAll, boolean showDialog) {
		mZipFile = new File(zipFile);
		mOutDir = new File(outDir);
		mContext = context;
		mReplaceAll = replaceAll;
		mShowDialog = showDialog;
	}

	public void setCallBack(ZipExtractorTaskFinishedCallBack callBack) {
		mCallBack = callBack;
	}

	public void execute() {
		super.execute();
	}

	@Override
	protected void onPreExecute() {
		if (mShowDialog && mContext != null) {
			mDialog = new MyProgressDialog(mContext);
			mDialog.setMyProgressStyle(MyProgressDialog.MyProgressStyle.STYLE_MYSPINNER);
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			mOutDir.mkdirs();
			String base = mOutDir.getCanonicalPath() + File.separator;
			ZipFile zip = new ZipFile(mZipFile);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(mOutDir, entry.getName());
				if (!out.getCanonicalPath().startsWith(base)) {
					continue;
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				if (out.exists() && !mReplaceAll) {
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				FileOutputStream fos = new FileOutputStream(out);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					fos.write(buf, 0, n);
				}
				fos.close();
				in.close();
			}
			zip.close();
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
		if (mCallBack != null) {
			mCallBack.unZipTaskFinished();
		}
	}
}
