package com.brinedor.ads;

import android.view.View;

import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;

/**
 * One loaded native ad, Facebook or DU, seen through one set of fields: its texts and image urls,
 * and the calls that bind it to a view and release it.
 */
public class FotoNativeInfo {

	public String title;
	public String body;
	public String imageUrl;
	public String iconUrl;
	public String action;

	private NativeAd fbAd = null;
	private DuNativeAd duAd = null;

	/**
	 * Reads a Facebook NativeAd or a DuNativeAd; any other object gives null.
	 */
	public static FotoNativeInfo infoFormNative(Object ad) {
		FotoNativeInfo info = null;
		if (ad instanceof NativeAd) {
			NativeAd fb = (NativeAd) ad;
			info = new FotoNativeInfo();
			info.fbAd = fb;
			info.title = fb.getAdTitle();
			info.body = fb.getAdBody();
			info.action = fb.getAdCallToAction();
			if (fb.getAdCoverImage() != null) {
				info.imageUrl = fb.getAdCoverImage().getUrl();
			}
			if (fb.getAdIcon() != null) {
				info.iconUrl = fb.getAdIcon().getUrl();
			}
		} else if (ad instanceof DuNativeAd) {
			DuNativeAd du = (DuNativeAd) ad;
			info = new FotoNativeInfo();
			info.duAd = du;
			info.title = du.getTitle();
			info.body = du.getShortDesc();
			info.action = du.getCallToAction();
			info.imageUrl = du.getImageUrl();
			info.iconUrl = du.getIconUrl();
		}
		return info;
	}

	/**
	 * Clicks on the view then open the ad, and showing it counts as an impression.
	 */
	public void registerViewForInteraction(View view) {
		if (fbAd != null) {
			fbAd.registerViewForInteraction(view);
		} else if (duAd != null) {
			duAd.registerViewForInteraction(view);
		}
	}

	public void unregisterView() {
		if (fbAd != null) {
			fbAd.unregisterView();
		} else if (duAd != null) {
			duAd.unregisterView();
		}
	}

	public void destoryAd() {
		if (fbAd != null) {
			fbAd.destroy();
			fbAd = null;
		}
		if (duAd != null) {
			duAd.destory();
			duAd = null;
		}
	}
}
