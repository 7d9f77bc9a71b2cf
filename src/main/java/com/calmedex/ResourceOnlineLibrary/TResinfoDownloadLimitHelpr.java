/*
 * Carries a context and a resource record for deciding whether a download should be blocked.
 * getLimitCheck always answers false, while checkInfoVersionLimit compares the resource's required
 * version with the installed app version.
 */
package com.calmedex.ResourceOnlineLibrary;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.videoeditor.R;
import com.calmedex.model.res.TResInfo;

public class TResinfoDownloadLimitHelpr {

	private final static String TAG = "TResinfoDownloadLimitHelpr";
	TResInfo info;
	Context mContext;

	public TResinfoDownloadLimitHelpr(Context mContext,TResInfo info) {
		this.mContext = mContext;
		this.info = info;
	}

	private Context getHelprContext()
	{
		return mContext;
	}

	public boolean getLimitCheck() 
	{
		//video edit自行更新 没有道路true的显示
		return false;
	}
	
	/**
	 * Returns true only when the versions are judged incompatible, after showing an update toast.
	 */
	private boolean checkInfoVersionLimit(TResInfo info)
	{
		boolean ret = false;
		
		if(info != null)
		{
			//检测客户端版本号
			boolean val = false;
			
			String clientVerStr = FDeviceInfos.getAppVer(getHelprContext());
			String downloadNeedVerStr = info.version;
			// A missing or empty required version, or an unknown app version, skips the check and
			// leaves the result false.
			if(downloadNeedVerStr != null && downloadNeedVerStr.length()>0 && clientVerStr !=null)
			{
				Log.v(TAG, TAG +" downloadResInfo version:"+downloadNeedVerStr);
				Log.v(TAG, TAG +" client version:"+clientVerStr);
				try
				{
					// The required version is passed first and the client version second.
					val = TServiceUrls.checkVersionIsLatest(downloadNeedVerStr,clientVerStr);
				
					if(val == false) // 新资源和客户端版本不相容
					{
						//弹出一个框框
						Toast.makeText(getHelprContext(),getHelprContext().getResources().getString(R.string.online_update_alert), Toast.LENGTH_SHORT).show();
						
						ret = true;
					}
				}catch(Exception e){
					// A failed comparison is reported and the result stays false, so the download
					// is not blocked.
					Crashlytics.logException(e);
				}
			}
		}
		
		return ret;
	}
}
