/*
 * Keeps one ad view across lock screen instances in static fields. loadAd holds weak references to
 * the context and container, drops the cached view once it is more than 3 hours old, and attaches
 * any cached view. It then asks FotoMode3Wall for a fresh ad when needed. applayNativeView
 * detaches the current view, destroys a wall that is being replaced, adds the new view to the
 * container, and records an impression while the ad is visible. A successful load stores its time
 * under "ChargeAdLoadTime".
 */
package com.brinedor.battery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.comlib.TCommUtil;

import java.lang.ref.WeakReference;
import java.util.Date;

public class LockScreenAd {

	/**
	 * Follows the activity's onResume and onStop; reload and impression run only while this is
	 * true.
	 */
	static boolean isAdSeeAble = false;

	private static View nativeView = null;
	private static FotoMode3Wall nativeWall = null;

	/**
	 * Weak references, so these static fields do not keep a finished activity's views or context
	 * alive.
	 */
	private static WeakReference<FrameLayout> adContainer = null;
	private static WeakReference<Context> mContext = null;

	public static void setIsAdSeeAble(boolean isAdAble) {
		isAdSeeAble = isAdAble;
		if (isAdAble) {
			applayNativeView(nativeView);
		}
	}

	public static void loadAd(Context context, FrameLayout container) {

		try {

			if (context != null) {
				if (mContext != null) {
					mContext.clear();
					mContext = null;
				}

				mContext = new WeakReference<Context>(context);
			}

			if (TCommUtil.checkNetWorkConnection(context)) {

				// 清除过期广告
				long lastLoadTime = BatteryPreferencesUtil.getUserDefaultLong("ChargeAdLoadTime", 0, context);
				long curTime = new Date().getTime();

				// 10800000 ms is 3 hours, after which the cached view is dropped and not
				// reattached.
				if (curTime - lastLoadTime > 10800000) {// 3*60*60*1000
					nativeView = null;
				}

				if (container != null) {
					if (adContainer != null) {
						adContainer.clear();
						adContainer = null;
					}

					adContainer = new WeakReference<FrameLayout>(container);
					applayNativeView(nativeView);
				}

				long loadpertime = 180 * 1000;// 3 * 60 * 1000
				// Reloads when 3 minutes have passed since the last successful load or no view is
				// cached. The previous wall is destroyed first unless it is the cached view, which is
				// destroyed once it is replaced.
				if (curTime - lastLoadTime >= loadpertime || nativeView == null) {

					if (nativeWall != null) {
						if (nativeWall != nativeView) {
							nativeWall.destroyAdWall();
						}
						nativeWall = null;
					}
					nativeWall = new FotoMode3Wall(context);

					if (nativeWall != null) {
						nativeWall.setFabricEvent("ChargeWall");
						nativeWall.setNativeStyle(FotoMode3Wall.NativeStyle.CHARGE_STYLR);

						String idJsonString = FotoMode3Wall.getAdJsonString("YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_AD_PLACEMENT_ID", "");
						nativeWall.loadAd(context, new FotoMode3Wall.FotoNativeBaseWallLisenter() {
							@Override
							public void adLoaded(FotoMode3Wall wall) {
								// The load time is recorded only while the stored context is still
								// reachable; the view is applied either way.
								if (wall != null) {
									try {
										long time = new Date().getTime();

										if (mContext != null && mContext.get() != null) {
											BatteryPreferencesUtil.setUserDefaultLong("ChargeAdLoadTime", time, mContext.get());
										}

										applayNativeView(wall);
									} catch (Throwable e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void adFailed() {

							}

							@Override
							public void adDelayLoad() {

							}
						},idJsonString,false);
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void applayNativeView(View view) {
		if (view != null) {
			try {

				if (nativeView != null) {
					if (nativeView.getParent() != null) {
						((ViewGroup) nativeView.getParent()).removeView(nativeView);
					}
					// When the same view is applied again, as from setIsAdSeeAble(true), it is
					// only moved and not destroyed.
					if (nativeView != view && nativeView instanceof FotoMode3Wall) {
						((FotoMode3Wall) nativeView).destroyAdWall();
					}
				}

				nativeView = view;
				// Reuses the layout params left from the previous parent, forcing wrap-content
				// size. The catch absorbs a failed cast.
				FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) nativeView.getLayoutParams();
				if (layout == null) {
					layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				} else {
					layout.width = FrameLayout.LayoutParams.WRAP_CONTENT;
					layout.height = FrameLayout.LayoutParams.WRAP_CONTENT;
				}

				if (adContainer != null && adContainer.get() != null) {
					adContainer.get().addView(nativeView, layout);

					if (isAdSeeAble) {
						if (nativeView instanceof FotoMode3Wall) {
							((FotoMode3Wall) (nativeView)).reloadView(null, 1);
							((FotoMode3Wall) (nativeView)).registerImpression(null, nativeView);
						}
					}
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
