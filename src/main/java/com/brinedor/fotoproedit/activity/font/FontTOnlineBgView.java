/*
 * Fetches a catalogue of downloadable text backgrounds, shows the ones not already installed in a
 * grid, and downloads one when it is tapped. requestOnline first tries a cached catalogue under
 * the key json_textLibrary and goes to the network only when no cached copy parses. parseJsonData
 * turns either source into onlineArray and pushes it to the grid. Download start, finish and
 * failure callbacks drive the waiting overlay and drop finished entries. The request path and the
 * back button share isRequestEnd to stop overlapping requests.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.brinedor.comlib.http.AsyncHttpClient;
import com.brinedor.comlib.http.HttpJsonResponse;
import com.brinedor.global.ACache;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.json.JsonUtil;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FontTOnlineBgView extends FrameLayout {
	
	
	private String           TAG = "FontTOnlineBgView";
	private ArrayList<FontOnlineInfo> onlineArray;
	/**
	 * True when no network request is in flight; requestOnline returns early while it is false,
	 * and both response callbacks and the back button set it back to true.
	 */
	private boolean          isRequestEnd = true;
	private FrameLayout      mWaittingContainer;
	
	private fontOnlinePListener mListener;
	private FrameLayout   mBtnBack;
	private FontTBgGridView      mGridview;
	
	private ACache mCache;
	
	public FontTOnlineBgView(Context context) {
		super(context);
		init();
	}


	public FontTOnlineBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void setListener(fontOnlinePListener paramPListener) {
		this.mListener = paramPListener;
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_font_online_bg, this, true);
			
		mBtnBack = (FrameLayout) findViewById(R.id.mBtnBack);
		mGridview = (FontTBgGridView)findViewById(R.id.monlineGirdview);
		mWaittingContainer = (FrameLayout) findViewById(R.id.mwattingbar);
		// Grid taps go to gridListener below, which starts downloads; the external listener set
		// here only receives back clicks.
		mGridview.setListener(gridListener);
		
		onlineArray = new ArrayList<FontOnlineInfo>();
		mCache = InstaVideoApplication.aCache;
		mBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting the flag on back lets the next requestOnline start a fresh request
				// even if the earlier one has not answered.
				isRequestEnd = true;
				if(mListener != null){
					mListener.onBackClicked();
				}
			}
		});
	}
	
	private void showWattingBar(boolean isShow){
		if(isShow){
			mWaittingContainer.setVisibility(View.VISIBLE);
		}else{
			mWaittingContainer.setVisibility(View.GONE);

		}
	}
	
	public void setImageWorker(FontImageWorker worker){
		mGridview.setImageWorker(worker);
	}
	
	/**
	 * With no connection it shows a toast and clears the in-flight flag. Otherwise, a request
	 * already in flight makes it return with nothing done.
	 */
	public void requestOnline(){
		boolean isNetWorkConnect = TCommUtil.checkNetWorkConnection(getContext());
		if(!isNetWorkConnect){
			Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
			isRequestEnd = true;
		}else{
			if(!isRequestEnd){
				return;
			}
			boolean isNeedRequest = true;
			JSONObject dataObjcet = mCache.getAsJSONObject("json_textLibrary");	
	        if (dataObjcet != null) {
	        	Log.v(TAG, TAG + "get data from Cache");
				boolean isSuccess = parseJsonData(dataObjcet);
				// A cached object whose data array is missing or empty counts as a miss, so the
				// network is still asked.
				isNeedRequest = isSuccess ? false : true;
	        }		
	        
	        if(isNeedRequest){
	        	
				showWattingBar(true);
				String requestURL = Constants.getFontOnlineUrl();
				Log.v(TAG, TAG +"requestURL" + requestURL);
				AsyncHttpClient client = new AsyncHttpClient();
				client.setTimeOut(20000);
				
				// Set just before the call so a second requestOnline during the wait returns at
				// the in-flight check.
				isRequestEnd = false;
				client.get(InstaVideoApplication.context, requestURL ,new HttpJsonResponse() {
					
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						isRequestEnd = true;
						if (statusCode == 200) {
							if(response != null){
								boolean isSuccess = parseJsonData(response);
								if(isSuccess){
									// Only a response that parsed into a non-empty data array
									// replaces the cached copy, with 300 passed as its keep time.
									mCache.remove("json_textLibrary");
									mCache.put("json_textLibrary", response, 300);
								}
							}
						}
						// The overlay is hidden for any status code, including non-200 responses
						// that were never parsed.
						showWattingBar(false);
					}
					
					@Override
					public void onFailure(int statusCode, String errorResponse) {
						isRequestEnd = true;
						Log.e(TAG, TAG+" load failed");
						showWattingBar(false);

					}
				});
	        }
		}
	}
	
	/**
	 * Returns false, leaving onlineArray and the grid untouched, when the response has no
	 * non-empty data array. Otherwise it rebuilds onlineArray from each non-null item, skipping
	 * ids the font manager already holds. It returns true even if every item was skipped, so an
	 * all-installed catalogue still counts as success and gets cached.
	 */
	private boolean parseJsonData(JSONObject responese){
		ArrayList<Integer> allExistIds = FontTextManager.instance().getAllBgId();
		JSONArray jsonArray = JsonUtil.getJSONArray(responese, "data");
		if(jsonArray == null || jsonArray.length() <=0 ){
			return false;
		}
		onlineArray.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = JsonUtil.getJsonArrayItem(jsonArray, i);
			
			if(jsonObject != null){
				FontOnlineInfo info = getInfo(jsonObject);
				// For example, if the manager holds ids 3 and 7 and data lists ids 3, 5 and 7,
				// only the entry with id 5 reaches the grid.
				if(info != null && !allExistIds.contains(info.resId)){
					onlineArray.add(info);
				}
			}	
		}
		mGridview.setData(onlineArray);
		return true;
	}
	
	/**
	 * The first six keys are copied only when present; the last four are read through JsonUtil
	 * whether or not they exist. Exceptions are logged and reported to Crashlytics, and the partly
	 * filled info is still returned, so null comes back only for a null item.
	 */
	private FontOnlineInfo getInfo(JSONObject jsonObject) {
		FontOnlineInfo aInfo = new FontOnlineInfo();
		Context context = InstaVideoApplication.getInstance().getApplicationContext();

		if (jsonObject == null) {
			return null;
		}
		try {
			
			if (jsonObject.has("id")) {
				aInfo.resId = JsonUtil.getJSONInteger(jsonObject,
						"id");
			}
			if (jsonObject.has("version")) {
				aInfo.version = JsonUtil
						.getJSONValue(jsonObject, "version");
			}
			if (jsonObject.has("name")) {
				aInfo.name = JsonUtil.getJSONValue(jsonObject,
						"name");
			}
			if (jsonObject.has("iconUrl")) {
				aInfo.icon = JsonUtil.getJSONValue(jsonObject,
						"iconUrl");

			}
			if (jsonObject.has("previewUrl")) {
				aInfo.previewUrl = JsonUtil.getJSONValue(
						jsonObject, "previewUrl");

			}

			if (jsonObject.has("dlurl")) {
				aInfo.dlUrl = JsonUtil.getJSONValue(jsonObject,
						"dlurl");
			}
			aInfo.zipUrl = JsonUtil.getJSONValue(jsonObject,
					"zipUrl");

			aInfo.shareStyleID = JsonUtil
					.getJSONValue(jsonObject, "shareStyleID");

			aInfo.otherAppStoreId = JsonUtil.getJSONValue(
					jsonObject, "otherAppStoreId");

			aInfo.needReviewing = JsonUtil.getJSONBoolean(
					jsonObject, "needReviewing");

		} catch (Exception e) {
			e.printStackTrace();
			
			Crashlytics.logException(e);
		}
		return aInfo;
	}
	
	/**
	 * Delegates to the grid; the catalogue is not requested again here.
	 */
	public void reloadOnlineBgData(){
		mGridview.refreshData();
	}
	
	private FontTBgGridView.fontTBgListener gridListener = new FontTBgGridView.fontTBgListener() {
		
		@Override
		public void onMoreClicked() {
			
		}
		
		@Override
		public void onItemClicked(FontOnlineInfo info) {
			// A new downloader is made per tap, fed the tapped entry's zip url and resource id,
			// with downloadListener reporting back.
			FontDownLoadUtil loader = new FontDownLoadUtil();
			loader.setListener(downloadListener);
			loader.startDownLoadZip(info.zipUrl, info.resId);
		}
		
		@Override
		public void onBackClicked() {
			
		}
	};
	
	private FontDownLoadUtil.FontDownloadListener downloadListener = new FontDownLoadUtil.FontDownloadListener() {
		
		@Override
		public void DownLoadFinished(int resid) {
			showWattingBar(false);
			
			// Removes the first entry whose id matches the finished download, so the grid no
			// longer offers it. An unknown id leaves the list unchanged, but the grid data is
			// still reset.
			for(int i = 0 ; i < onlineArray.size() ;i++){
				FontOnlineInfo info = onlineArray.get(i);
				if(info.resId == resid){
					onlineArray.remove(info);
					break;
				}
			}
			mGridview.setData(onlineArray);
		}
		
		@Override
		public void DownLoadFailed() {
			showWattingBar(false);
			Log.e(TAG, TAG + " download failed");
		}
		
		@Override
		public void DownLoadStart() {
			showWattingBar(true);
		}
	};
	
	
	/**
	 * Implemented by the host to leave this view; only the back button calls it.
	 */
	public interface fontOnlinePListener{
		public void onBackClicked();
	}
	
	
	
}
