/*
 * Downloads a template zip with AsyncHttpClient, then an AsyncTask on the thread pool writes the
 * bytes to a cache directory and extracts them into a per-template folder under the app's files
 * directory. The template's concrete class picks both directories. The listener is told of start,
 * progress, finish and failure. The handle of the latest request is kept so cancelDownload and
 * destory can cancel it; each new download overwrites that handle.
 */
package com.brinedor.instavideo.template;

import android.os.AsyncTask;
import android.util.Log;

import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.brinedor.instavideo.sticker.model.StickersModel;
import com.brinedor.instavideo.template.mv.AlbumManager;
import com.brinedor.instavideo.template.mv.AlbumModel;
import com.brinedor.instavideo.template.pip.TemplateManager;
import com.brinedor.instavideo.template.pip.TemplateModel;
import com.brinedor.instavideo.template.video.VideoThemeManager;
import com.brinedor.instavideo.template.video.VideoThemeModel;
import com.brinedor.instavideo.utils.FileUtil;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

public class TemplateDownloadManager {

	private static final String TAG = "TemplateDownloadManager";

	public static interface TemplateDownloadManagerLisener {
		public void downloadStart(TemplateBaseModel info);
		public void downloadProgress(TemplateBaseModel info,float progress);
		public void downloadFinished(TemplateBaseModel info);
		public void downloadFailed(TemplateBaseModel info);

	}
	
	/**
	 * Only the most recent request is tracked, so cancelling reaches that one alone.
	 */
	private RequestHandle requestHandle = null;

	private static volatile TemplateDownloadManager instance = null;

	public TemplateDownloadManager() {
	}

	public static TemplateDownloadManager getInstance() {
		if (instance == null) {
			synchronized (TemplateDownloadManager.class) {
				if (instance == null) {
					instance = new TemplateDownloadManager();
				}
			}
		}
		return instance;
	}
	
	public void cancelDownload(){
		if (this.requestHandle!=null) {
			this.requestHandle.cancel(true);
		}
	}
	
	public static void destory(){
		if(instance!=null){
			// Cancels the in-flight request before the singleton is dropped.
			instance.cancelDownload();
			instance = null;
		}
	}
	
	public void downloadTemplateZipFileByInfo(final TemplateBaseModel downinfo,final TemplateDownloadManagerLisener lisener) {
		String zipUrl = downinfo.templateDownloadUrl;
		// A null or empty URL returns without any listener callback.
		if (zipUrl != null && zipUrl.length() != 0) {
			AsyncHttpClient client = new AsyncHttpClient();
			this.requestHandle = client.get(zipUrl, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					Log.v(TAG,"TemplateDownloadManageronStart");
					if (lisener != null) {
						lisener.downloadStart(downinfo);
					}
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					// Progress is a fraction: 512 of 2048 bytes gives 0.25. A totalSize of zero or
					// less, meaning the size is unknown, sends no callback and avoids dividing by
					// zero.
					if (lisener != null && totalSize > 0) {
						float progress = (float) bytesWritten / (float) totalSize;
						if (lisener != null) {
							Log.v(TAG,"TemplateDownloadManageronProgress:" + progress);
							lisener.downloadProgress(downinfo,progress);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					Log.v(TAG,"TemplateDownloadManageronFailure");
					// An HTTP failure is reported straight away, and no file is written.
					if (lisener != null) lisener.downloadFailed(downinfo);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					Log.v(TAG,"TemplateDownloadManageronSuccess");
					downloadTemplateTask task = new downloadTemplateTask(lisener,downinfo);  
					// Writing and unzipping run on the thread pool; the listener hears finish or
					// failure later, from onPostExecute.
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, responseBody);
				}
			});
		}

	}
		
	class downloadTemplateTask extends AsyncTask<byte[], Integer, Integer> {   
		
		private static final String TAG = "Download_ASYNC_TASK";
		TemplateBaseModel templateinfo;
		private TemplateDownloadManagerLisener lisener;
		
		public downloadTemplateTask(TemplateDownloadManagerLisener lisener,TemplateBaseModel info) {   
			this.lisener = lisener; 
			this.templateinfo = info;
		}    
			
		@Override    
		protected void onPreExecute() {   
			// Before doInBackground(Params)   
			Log.i(TAG, "onPreExecute() called");   
		}   
		
		@Override    
		protected Integer doInBackground(byte[]... params) {   
			Log.i(TAG, "doInBackground(Params... params) called");   
			// here you can feel free to handle background logic, logics in here will run in background thread  
			Integer resultFlag = null;
			try {
				boolean isSucess = TemplateDownloadManager.downloadZipData(params[0],templateinfo);
				if (isSucess) {
					resultFlag = Integer.valueOf(1);
				}else{
					resultFlag = Integer.valueOf(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultFlag;   
		}   
		
		@Override    
		protected void onProgressUpdate(Integer... progress) {   
			// while call publishProgress(progress...), cause background thread call this method, so here you can update UI in UI thread.   
			super.onProgressUpdate(progress);   
		}   
		
		@Override    
		protected void onPostExecute(Integer result) {   
			// when doInBackground(Params...) return, will call this method at once, so here you can handle the result of backgound thread, and interact with the UI.   
			super.onPostExecute(result);   
			if (lisener != null) {
				// 1 maps to downloadFinished; 0 or null maps to downloadFailed.
				if (result == null) {
					lisener.downloadFailed(templateinfo);
				}else if (result.intValue() == 1) {
					lisener.downloadFinished(templateinfo);
				}else if(result.intValue()==0){
					lisener.downloadFailed(templateinfo);
				}
			}
		}   
		
	}   
	
	public static boolean downloadZipData(byte[] data,TemplateBaseModel template){
		boolean isSuccess = false;
		if (data!=null && template!=null) {
			// Null data or a null template returns false without touching disk.
			isSuccess = writeZipDatatoFile(data, template);
			Log.v(TAG,"TemplateDownloadManagerdownloadZipData isSuccess:"+isSuccess);
		}
		return isSuccess;
	}
	
	/**
	 * 将数据写入到磁盘
	 * @param zipData
	 * @param template
	 */
	private static boolean writeZipDatatoFile(byte[] zipData,
			TemplateBaseModel template) {

		boolean isSuceessed = false;
		// A non-empty templateId is required, because it names both the zip file and the
		// extraction folder.
		if (template!=null && template.templateId.length()!=0) {

		
			File root = InstaVideoApplication.context.getFilesDir();
			String rootPath = root.getAbsolutePath();

			String fileDir = null;
			String folderBase = null;
			String folderFilePath = null;
			
			// For example, a TemplateModel extracts to files/Templates/PIP/<id> and zips into
			// TemplateManager's cache directory. Albums and video themes share
			// files/Templates/MV/.
			if (template instanceof TemplateModel) {
				folderBase = rootPath + "/Templates/PIP/";
				fileDir = TemplateManager.instance().getTemplateCacheDir();
			}else if(template instanceof AlbumModel){
				folderBase = rootPath + "/Templates/MV/";
				fileDir = AlbumManager.instance().getTemplateCacheDir();
			}else if(template instanceof VideoThemeModel){
				folderBase = rootPath + "/Templates/MV/";
				fileDir = VideoThemeManager.instance().getTemplateCacheDir();
			}else if (template instanceof StickersModel) {
				folderBase = rootPath + "/Templates/Stickers/";
				fileDir = VideoThemeManager.instance().getTemplateCacheDir();
			}
			// Any other model class leaves both paths null, and the method returns false.
			if (folderBase != null) {
				folderFilePath = folderBase + template.templateId;
			}
			
			if (fileDir!=null && folderFilePath!=null) {
				String zipFilePath = fileDir + "/"
						+ template.templateId + ".zip";
				
				// Rejects ids such as "../x": files/Templates/PIP/ plus "../x" canonicalizes to
				// files/Templates/x, which lies outside the PIP folder.
				if (!isInsideDir(folderBase, folderFilePath) || !isInsideDir(fileDir, zipFilePath)) {
					Log.v(TAG, "TemplateDownloadManager invalid templateId:"+template.templateId);
					return false;
				}
				
				Log.v(TAG, "TemplateDownloadManager zipFilePath:"+zipFilePath+" folderFilePath"+folderFilePath);
				
				File file = new File(zipFilePath);

				// Makes sure the target file exists before ZipUtil writes the bytes to that path.
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
				}

				isSuceessed = ZipUtil.zipDatatoFile(zipData,zipFilePath);
				Log.v(TAG, "TemplateDownloadManager zipDatatoFile:"+isSuceessed);
				
				if (isSuceessed) {

					try {
						// The old folder is removed first so files from a previous version do not
						// remain beside the new ones.
						FileUtil.DeleteFolder(folderFilePath);
						ZipUtil.upZipFile(file, folderFilePath);
					} catch (Exception e) {
						isSuceessed = false;
						Log.v(TAG, "TemplateDownloadManager upZipFile fail! message:"+e.getMessage());
					}
					// The zip is deleted only after a successful extraction; if extraction fails,
					// it stays in the cache directory.
					if (isSuceessed) {
						if (file.exists()) {
							file.delete();
						}
					}
				}
			}
		}
		return isSuceessed;
	}
	
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Appending the separator makes the base itself and siblings such as "PIPX" fail; the
			// target must lie strictly inside the base.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			// If a path cannot be canonicalized, it counts as outside the base.
			return false;
		}
	}
	
	
}
