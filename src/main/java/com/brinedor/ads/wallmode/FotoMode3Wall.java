package com.brinedor.ads.wallmode;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.customad.StaticFlurryEvent;
import com.brinedor.videoeditor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An ad wall for up to three native ad networks. It tries the placements of getAdJsonString in
 * order (Facebook, DU, AdMob) through FotoNativeAd until one answers with an ad, fills the
 * native_ad_view layout with it and reports adLoaded; when every placement fails it reports
 * adFailed.
 */
public class FotoMode3Wall extends FrameLayout {

	private static final String TAG = "FotoMode3Wall";

	private static final String KType = "type";
	private static final String KId = "id";

	public static enum NativeStyle {
		NORMAL_STYLE,
		CHARGE_STYLR
	}

	public interface FotoNativeBaseWallLisenter {
		public void adLoaded(FotoMode3Wall wall);

		public void adFailed();

		public void adDelayLoad();
	}

	private NativeStyle nativeStyle = NativeStyle.NORMAL_STYLE;
	private String fabricEvent = TAG;

	private FotoNativeBaseWallLisenter wallLisenter = null;
	private ArrayList<JSONObject> placements = new ArrayList<JSONObject>();
	private int curPlacement = -1;
	private FotoNativeAd nativeAd = null;
	private FotoNativeInfo nativeInfo = null;
	private View adView = null;

	public FotoMode3Wall(Context context) {
		super(context);
	}

	/**
	 * The placement ids in the order they are tried; an empty id is skipped.
	 */
	public static String getAdJsonString(String fbId, String duId, String admobId) {
		JSONArray array = new JSONArray();
		try {
			array.put(new JSONObject().put(KType, FotoNativeAd.NativeType.FACEBOOK.name()).put(KId, fbId));
			array.put(new JSONObject().put(KType, FotoNativeAd.NativeType.BAIDU.name()).put(KId, duId));
			array.put(new JSONObject().put(KType, FotoNativeAd.NativeType.ADMOB.name()).put(KId, admobId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}

	public void setNativeStyle(NativeStyle style) {
		nativeStyle = style;
	}

	/**
	 * The event name under which loads, fills and failures are counted.
	 */
	public void setFabricEvent(String event) {
		fabricEvent = event;
	}

	/**
	 * Starts loading. The listener is called on the main thread, once: adLoaded with this wall, or
	 * adFailed. A wall loads once; destroyAdWall stops it. isDelayLoad is not used: all callers
	 * load at once.
	 */
	public void loadAd(Context context, FotoNativeBaseWallLisenter lisener, String adJson, boolean isDelayLoad) {
		wallLisenter = lisener;
		placements.clear();
		try {
			JSONArray array = new JSONArray(adJson);
			for (int i = 0; i < array.length(); i++) {
				placements.add(array.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		StaticFlurryEvent.logFabricEvent(fabricEvent, "adfillRate", "startRequest");

		nativeAd = new FotoNativeAd(context);
		nativeAd.setAdLisener(new FotoNativeAd.FotoNativeAdLisener() {
			@Override
			public void onLoaded(FotoNativeInfo info, FotoNativeAd.NativeType adType) {
				if (wallLisenter == null) {
					return;
				}
				Log.v(TAG, "loaded " + adType);
				StaticFlurryEvent.logFabricEvent(fabricEvent, "adfillRate", "loaded" + adType.name());
				nativeInfo = info;
				fillView();
				wallLisenter.adLoaded(FotoMode3Wall.this);
			}

			@Override
			public void onFailed(int errno, FotoNativeAd.NativeType adType) {
				if (wallLisenter == null) {
					return;
				}
				Log.v(TAG, "failed " + adType + " " + errno);
				loadNext();
			}

			@Override
			public void onClicked(FotoNativeAd.NativeType adType) {
				StaticFlurryEvent.logFabricEvent(fabricEvent, "adClick", adType.name());
			}
		});

		curPlacement = -1;
		loadNext();
	}

	/**
	 * Moves on to the next placement FotoNativeAd can load: a non-empty id, of Facebook, or of DU
	 * when the id is a number (DU ids are numbers). After the last one the listener hears adFailed.
	 */
	private void loadNext() {
		while (++curPlacement < placements.size()) {
			JSONObject placement = placements.get(curPlacement);
			String id = placement.optString(KId, "");
			FotoNativeAd.NativeType type;
			try {
				type = FotoNativeAd.NativeType.valueOf(placement.optString(KType, ""));
			} catch (IllegalArgumentException e) {
				continue;
			}
			if (TextUtils.isEmpty(id) || type == FotoNativeAd.NativeType.ADMOB) {
				continue;
			}
			if (type == FotoNativeAd.NativeType.BAIDU && !TextUtils.isDigitsOnly(id)) {
				continue;
			}
			nativeAd.loadAd(id, type);
			return;
		}

		StaticFlurryEvent.logFabricEvent(fabricEvent, "adfillRate", "failed");
		FotoNativeBaseWallLisenter lisener = wallLisenter;
		wallLisenter = null;
		if (lisener != null) {
			lisener.adFailed();
		}
	}

	private void fillView() {
		removeAllViews();
		adView = LayoutInflater.from(getContext()).inflate(R.layout.native_ad_view, this, false);
		addView(adView);
		reloadView(getContext(), 1);
	}

	/**
	 * Shows the loaded ad's texts and images again in the wall's views, in the wall's style; a wall
	 * without an ad is left as it is. viewCount is the number of ads in the wall, always 1.
	 */
	public void reloadView(Context context, int viewCount) {
		if (adView == null || nativeInfo == null) {
			return;
		}
		TextView title = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView body = (TextView) adView.findViewById(R.id.nativeAdBody);
		TextView action = (TextView) adView.findViewById(R.id.nativeAdCallToAction);
		title.setText(nativeInfo.title);
		body.setText(nativeInfo.body);
		action.setText(nativeInfo.action);

		if (nativeStyle == NativeStyle.CHARGE_STYLR) {
			adView.findViewById(R.id.nativeAdContainer).setBackgroundColor(Color.TRANSPARENT);
			title.setTextColor(Color.WHITE);
			body.setTextColor(Color.WHITE);
		}

		showImage((ImageView) adView.findViewById(R.id.nativeAdImage), nativeInfo.imageUrl);
		showImage((ImageView) adView.findViewById(R.id.nativeAdIcon), nativeInfo.iconUrl);
	}

	private void showImage(ImageView imageView, String url) {
		if (!TextUtils.isEmpty(url) && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(url, imageView);
		}
	}

	/**
	 * Binds the loaded ad to the wall's views, so that showing it counts as an impression and a
	 * click opens the ad. container is the view that shows the wall.
	 */
	public void registerImpression(Context context, View container) {
		if (nativeInfo == null || adView == null) {
			return;
		}
		nativeInfo.unregisterView();
		nativeInfo.registerViewForInteraction(adView.findViewById(R.id.nativeAdContainer));
		StaticFlurryEvent.logFabricEvent(fabricEvent, "impression", "show");
	}

	/**
	 * Stops a load in progress, releases the ad and empties the wall. The listener hears nothing
	 * more.
	 */
	public void destroyAdWall() {
		wallLisenter = null;
		if (nativeAd != null) {
			nativeAd.destoryAd();
			nativeAd = null;
		}
		if (nativeInfo != null) {
			nativeInfo.unregisterView();
			nativeInfo.destoryAd();
			nativeInfo = null;
		}
		adView = null;
		removeAllViews();
	}
}
