/*
 * Downloads a zip over HTTP and hands its bytes to the font manager, which builds a font entry
 * from them. Start, failure and the new entry's resource id are passed to one optional listener.
 * The listener field is read each time a callback fires, so it can be set or changed after the
 * download begins, and a null listener silences the events.
 */
package com.brinedor.fotoproedit.activity.font;

import android.util.Log;

import com.brinedor.comlib.http.AsyncHttpClient;
import com.brinedor.comlib.http.HttpByteResponse;
import com.brinedor.instavideo.application.InstaVideoApplication;

public class FontDownLoadUtil {

	public interface FontDownloadListener{
		public void DownLoadStart();
		public void DownLoadFailed();
		public void DownLoadFinished(int resId);
	}
	
	private FontDownloadListener mListener;
	
	private String TAG = "FontDownLoadUtil";
	
	public void setListener(FontDownloadListener listener){
		mListener = listener;
	}
	
	/**
	 * Each call makes its own client and handler, and resid is passed to the manager unchanged.
	 */
	public void startDownLoadZip(String zipurl,final int resid){
		final AsyncHttpClient client = new AsyncHttpClient();
    	HttpByteResponse binaryResponse = new HttpByteResponse() {
    		public void onStart() {
    	    	Log.v(TAG, TAG+"onStart");
    	    	
    			if (mListener != null) {
    				mListener.DownLoadStart();
				}
    	        
    	    }
    		public void onProgress(long bytesWritten, long totalSize) {
    	    }
    		public void onFailure(int statusCode, String content) {
    	    	Log.v(TAG, TAG+"onFailure");
    	    	
    			if (mListener != null) {
    				mListener.DownLoadFailed();
				}    	    	
    	    }
    		public void onSuccess(int statusCode, byte[] data) {
    	    	Log.v(TAG, TAG+"onSuccess");
    	    	// The entry is built even with no listener set; a null result from the zip is
    	    	// reported as a failure rather than a finish.
    	    	FontOnlineInfo originInfo = FontTextManager.instance().createTextBgInfoFromZip(data, resid);
    			
    			if (mListener != null) {
    				if (originInfo != null) {
						mListener.DownLoadFinished(originInfo.resId);
					}else{
						mListener.DownLoadFailed();
					}
    				
				}
    	    	
    	    }
    	};
    	client.get(InstaVideoApplication.context, zipurl, binaryResponse);
	}
}
