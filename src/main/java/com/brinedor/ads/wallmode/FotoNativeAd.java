/*
 * Loads one native ad from either the Facebook Audience Network SDK or the DuNativeAd SDK and
 * reports the outcome through a single FotoNativeAdLisener. loadAd picks the loader by NativeType,
 * and each loader first clears any previous ad of its kind. SDK callbacks go through loadSuccess,
 * loadFailed and adClicked, which check the listener and catch everything. Facebook loads run on a
 * new thread with its own looper, stored in loadLooper so callbacks or clearing can end it, and
 * their results are posted to the main thread. destoryAd drops the listener and context before
 * clearing both ads.
 */
package com.brinedor.ads.wallmode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.customad.StaticFlurryEvent;

/**
 * Foto 含有FBAd，DUAd两种方式
 *
 */
public class FotoNativeAd {

	/**
	 * Error events are logged under this tag, with a per-SDK key and the SDK error code as a
	 * string.
	 */
	private static final String KErrCodeTag="NativeErrCode";
	private static final String KErrCodeFB="FBErrCode";

	private static final String KErrCodeDu="DUErrCode";

	private Context context;

	private FotoNativeAdLisener adLisener=null;

	public NativeAd    fbAd;
	

	public  DuNativeAd duAd;

	// Looper of the thread loading the Facebook ad; quit when the load ends or the ad is cleared.
	private volatile Looper loadLooper;

	public FotoNativeAd(Context con) {
		context = con;
	}
	
	/**
	 * loadAd has no branch for ADMOB, so that type loads nothing and no callback fires.
	 */
	public static enum NativeType{
		FACEBOOK,
		BAIDU,
		ADMOB
	}
	
	public interface FotoNativeAdLisener {
		/**
		 * 
		 * @param nativeInfo 加载到内容
		 * @param adType 哪一方
		 */
		public void onLoaded(FotoNativeInfo nativeInfo, NativeType adType);
		
		public void onFailed(int errno,NativeType adType);
		
		public void onClicked(NativeType adType);
	}
	
	/**
	 * Only one listener is held, and a new call replaces it; null is allowed because every
	 * dispatch checks for it.
	 */
	public void setAdLisener(FotoNativeAdLisener lisener){
		adLisener=lisener;
	}

	/**
	 * 加载广告
	 * 
	 * @param adid
	 * @param adtype
	 */
	public void loadAd(String adid, NativeType adtype) {

		try {
			// A null or empty id only prints a stack trace; no onFailed is sent.
			if(adid != null && adid.length()>0){
				switch (adtype) {
				case FACEBOOK:
					loadFbAd(adid);
					break;
				case BAIDU:
					loadDuAd(adid);
					break;
				default:
					break;
				}
			}else{
				Throwable ta=new Throwable("adid can't be null!");
				ta.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void destoryAd(){
		// The listener is nulled before clearing, so nothing from the torn-down ads reaches the
		// caller.
		adLisener = null;
		context=null;
		clearDu();
		clearFB();
	}
	
	private void loadSuccess(Object ad,NativeType adType){
		try {
			// infoFormNative receives either a Facebook NativeAd or a DuNativeAd, depending on
			// adType.
			if(adLisener!=null)
				adLisener.onLoaded(FotoNativeInfo.infoFormNative(ad), adType);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void loadFailed(int errcode,NativeType adType){
		try {
			if(adLisener!=null)
				adLisener.onFailed(errcode, adType);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void adClicked(NativeType adType){
		try {
			if(adLisener!=null){
				adLisener.onClicked(adType);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void clearFB(){
		try {
			if(fbAd!=null){
				// The listener is swapped before destroy, so late Facebook errors are still logged
				// but reach no caller.
				fbAd.setAdListener(new AdListener() {
					
					@Override
					public void onError(Ad ad, com.facebook.ads.AdError adError) {
						try {
							StaticFlurryEvent.logFabricEvent(KErrCodeTag, KErrCodeFB, ""+adError.getErrorCode());
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onAdLoaded(Ad ad) {	
					}
					
					@Override
					public void onAdClicked(Ad ad) {
					}
				});
				fbAd.unregisterView();
				fbAd.destroy();
				fbAd=null;
				quitLoadLooper();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	private void quitLoadLooper(){
		Looper looper = loadLooper;
		loadLooper = null;
		// The main looper is never quit; the field is read and nulled first so a second call finds
		// nothing to quit.
		if(looper!=null && looper!=Looper.getMainLooper())
			looper.quit();
	}
	private void loadFbAd(String adid) {

		try {
			// Clearing first keeps at most one Facebook ad and ends the previous load thread's
			// loop.
			clearFB();
			
			fbAd = new NativeAd(context, adid);
			fbAd.setAdListener(new AdListener() {
				
				@Override
				public void onError(Ad ad, final com.facebook.ads.AdError adError) {		
					
					try {
						
						try {
							StaticFlurryEvent.logFabricEvent(KErrCodeTag, KErrCodeFB, ""+adError.getErrorCode());
						} catch (Throwable e) {
							e.printStackTrace();
						}
						
						// The result is posted to the main looper so the caller always hears about
						// it on the UI thread.
						Handler uiHandler = new Handler(context.getMainLooper());

						uiHandler.post(new Runnable() {
							public void run() {
								try {
									loadFailed(adError.getErrorCode(), NativeType.FACEBOOK);
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}

						});

					} catch (Exception e) {
						Crashlytics.logException(e);
					}
					// Runs after the post, so the load thread ends whether or not posting
					// succeeded.
					quitLoadLooper();
				}
				
				@Override
				public void onAdLoaded(Ad ad) {	
					
					try {
						
						quitLoadLooper();
						// After destoryAd the context is null, so a late load reports nothing.
						if(context==null)
							return;
						Handler uiHandler = new Handler(context.getMainLooper());
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								try {
									// Reads the fbAd field when the post runs, not the ad passed
									// to the callback.
									loadSuccess(fbAd, NativeType.FACEBOOK);
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}
						});
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onAdClicked(Ad ad) {
					
					try {
						adClicked(NativeType.FACEBOOK);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
			
			/**
			 * new thread run ad load
			 */
			Thread adLoadThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Prepare a looper on this new thread before loading, so callbacks queued
						// to the thread's looper have one to run on. loop() then blocks and keeps
						// the thread alive until the load ends or the ad is cleared.
						Looper.prepare();
						// Stored before loadAd so that callbacks or clearFB can quit this loop.
						loadLooper = Looper.myLooper();
						fbAd.loadAd();
						// Blocks until quitLoadLooper quits this looper, after which the thread
						// returns.
						Looper.loop();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
			adLoadThread.start();

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void clearDu(){
		try {
			if(duAd!=null){
				duAd.unregisterView();
				duAd.destory();
				duAd=null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void loadDuAd(String adid) {
		try {
			Log.v("FotoNativeAd", "-------load Du Ad-------");
			
			clearDu();
			
			// The id must be a decimal integer; otherwise the parse throws, the outer catch prints
			// it, and no onFailed is sent.
			duAd = new DuNativeAd(context , Integer.valueOf(adid));

			// Unlike the Facebook path, these callbacks forward directly without posting to the
			// main thread.
			duAd.setMobulaAdListener(new DuAdListener() {

				@Override
				public void onError(DuNativeAd paramDuNativeAd, com.duapps.ad.AdError paramAdError) {
					
					try {
						StaticFlurryEvent.logFabricEvent(KErrCodeTag, KErrCodeDu, ""+paramAdError.getErrorCode());
					} catch (Throwable e) {
						try {
							e.printStackTrace();
						} catch (Throwable e2) {
							e2.printStackTrace();
							return;
						}
					}
					
					try {
						loadFailed(paramAdError.getErrorCode(), NativeType.BAIDU);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
				}

				@Override
				public void onAdLoaded(DuNativeAd paramDuNativeAd) {

					try {
						loadSuccess(paramDuNativeAd, NativeType.BAIDU);
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onClick(DuNativeAd paramDuNativeAd) {

					try {
						adClicked(NativeType.BAIDU);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

			});

			// The load is started on the calling thread; no separate thread or looper is made.
			duAd.load();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
