/*
 * Holds process-wide shared state in a lazily created singleton, together with static helpers used
 * across the app. The instance carries a bitmap list and resource info that one part of the code
 * sets and another reads, and it picks a default output resolution from the screen width and the
 * application's memory figure. The static helpers convert dp to pixels, check package installs,
 * look up methods by reflection, load mask bitmaps from the online resource store, and match
 * province names. They also send Flurry analytics events, most keyed by the current UI language,
 * and keep one SharedPreferences flag.
 */
package com.brinedor.global;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.brinedor.comlib.util.Utils;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.perferences.SharedPreferencesUtil;
import com.calmedex.ResourceOnlineLibrary.EOnlineResType;
import com.calmedex.ResourceOnlineLibrary.FileManager;
import com.calmedex.model.res.TResInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TGlobalVar {
	public static final String ACTION_BACK_HOME = "ACTION_BACK_HOME";

	/**
	 * volatile is needed for the double-checked locking in instance(), so that other threads never
	 * see a partly constructed object.
	 */
	private static volatile TGlobalVar instance = null;

	/**
	 * Starts at 612 and steps up only when every condition in a tier holds. For example, a width
	 * of 1080 with memoryVolume 128 on Honeycomb gives 960. Width 1080 can never reach 1280,
	 * because the test is strictly greater than 1080. Width 1440 with memoryVolume 256 on KitKat
	 * gives 1280, and failing any first-tier check keeps 612.
	 */
	public int getDefaultResolution() {
		int kResolution;
		kResolution = 612;

		DisplayMetrics metric = InstaVideoApplication.context.getResources()
				.getDisplayMetrics();
		float screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		if (screenWidth > 960 && InstaVideoApplication.memoryVolume >= 64
				&& Utils.hasHoneycomb()) {
			kResolution = 960;
			if (screenWidth > 1080 && InstaVideoApplication.memoryVolume >= 256
					&& Utils.hasKitKat()) {
				kResolution = 1280;
			}
		}

		return kResolution;
	}

	/**
	 * Holds the list reference passed to the setter, so the setter's caller and later readers of
	 * the getter share one list object.
	 */
	private List<Bitmap> compose2magBitmaps = null;

	public void setCompose2MagBitmaps(List<Bitmap> compose2magBitmaps) {
		this.compose2magBitmaps = compose2magBitmaps;
	}

	public List<Bitmap> getCompose2MagBitmaps() {
		return compose2magBitmaps;
	}

	/**
	 * Empties the shared list in place and keeps the reference, so anyone holding the list sees it
	 * become empty; a null list is left alone.
	 */
	public void clearCompose2MagBitmaps() {
		if (compose2magBitmaps != null && compose2magBitmaps.size() > 0) {
			compose2magBitmaps.clear();
		}
	}

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static TGlobalVar instance() {
		if (instance == null) {
			synchronized (TGlobalVar.class) {
				if (instance == null) {
					instance = new TGlobalVar();

				}
			}
		}
		return instance;
	}

	/**
	 * Plain public fields with no synchronization; any code holding the instance reads and writes
	 * them directly.
	 */
	public TResInfo resInfo = null;
	public boolean isMagComposeManagerInit = false;

	/**
	 * Adding 0.5 before the int cast rounds a positive result to the nearest pixel. For example,
	 * 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
	 */
	public static int dip2px(float dpValue) {
		final float scale = InstaVideoApplication.context.getResources()
				.getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Returns false for a null package name and for a name the package manager does not know. In
	 * the unknown case the NameNotFoundException's stack trace is printed before returning.
	 */
	public static boolean isInstalled(Context context, String packagename) {
		boolean bInstalled;
		if (packagename != null) {
			PackageInfo packageInfo = null;

			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						packagename, 0);
			} catch (PackageManager.NameNotFoundException e) {
				packageInfo = null;
				e.printStackTrace();
			}

			if (packageInfo == null) {
				bInstalled = false;
			} else {
				bInstalled = true;
			}

		} else {
			bInstalled = false;
		}

		return bInstalled;
	}

	static public String kPIPCameraInADMagBtn_cn_String = "https://ad.apps.fm/AD_LINK_ID_CN";
	static public String kPIPCameraInADMagBtn_en_String = "https://ad.apps.fm/AD_LINK_ID_EN";
	/**
	 * 创建Sel字符时，需要被调用的函数有没有实现
	 */
	public static boolean isrespondsToFucForJS(Class<?> classs, String FunName) {
		// A trailing colon selects a method taking one String, named by the text before the first
		// colon. For example, "share:" looks up share(String), while "share" looks up a
		// no-argument share().
		boolean rspTofun = false;

		if (FunName.endsWith(":")) {
			FunName = FunName.split(":")[0];

			Method method;
			try {
				// getDeclaredMethod searches only methods declared on this exact class, private
				// ones included, so an inherited method is not found and the result is false.
				method = classs.getDeclaredMethod(FunName, String.class);
				if (method != null) {
					rspTofun = true;
				}
			} catch (NoSuchMethodException e) {
				rspTofun = false;
				e.printStackTrace();
			}
		} else {

			Method method;
			try {
				method = classs.getDeclaredMethod(FunName);
				if (method != null) {
					rspTofun = true;
				}
			} catch (NoSuchMethodException e) {
				rspTofun = false;
				e.printStackTrace();
			}
		}

		return rspTofun;
	}

	/**
	 * 装配工具的label的字符串
	 */
	static public String LABEL_FONT = "TextFont";
	static public String LABEL_COLOR = "TextColor";
	static public String LABEL_IMAGE = "TextImage";
	static public String LABEL_STYLE = "TextStyle";


    /**
     * Keeps only the text after the last '/', so "a/b/c.png" becomes "c.png". With no slash,
     * lastIndexOf returns -1 and the whole string is kept. The lookup always uses the
     * MAG_MASK_INFO resource type.
     */
    public static Bitmap getBitmapWithUrl(String filename) {
        Bitmap bitmap = null;
        int index = filename.lastIndexOf("/");
        String filename1 = filename.substring(index + 1);

        EOnlineResType resType = EOnlineResType.MAG_MASK_INFO;

        bitmap = FileManager.getInstance().getOnlineBitmapRes(resType,
                filename1);

        return bitmap;
    }

	/**
	 * Null or empty input returns false. Otherwise the check is a substring test against one
	 * comma-joined string, not an exact match per name, so fragments such as "北京" or a single
	 * shared character also return true.
	 */
	static public boolean isChinaProvince(String provinceName) {
		boolean rtnValue = false;

		if (provinceName == null || provinceName.length() == 0) {
			rtnValue = false;
		} else {
			String provincesString = "北京市,天津市,上海市,重庆市,河北省,河南省,云南省,辽宁省,黑龙江省,湖南省,安徽省,新疆维吾尔自治区,江苏省,浙江省,江西省,湖北省,广西壮族自治区,甘肃省,山西省,内蒙古自治区,陕西省,吉林省,福建省,贵州省,广东省,青海省,西藏自治区,四川省宁夏回族自治区,海南省,台湾省,香港特别行政区,澳门特别行政区";

			if (provincesString.contains(provinceName)) {
				rtnValue = true;
			}
		}

		return rtnValue;
	}

	/**
	 * Flurry event reporting
	 */
	public static void postProEditSavePhotoEvent(String type) {
		// The map key is the language label ("Chinese" or "English") and the value is the reported
		// item; most of the following event methods use the same shape.
		String localkey = "Chinese";
			if (!TCommUtil.WTIsSimpleChinese()) {
				localkey = "English";
			}

			Map<String,String> maps = new HashMap<String,String>();
			maps.put(localkey, type);
			FlurryAgent.logEvent("ProEdit_RealUse", maps);
	}

	public static void postMainFunSavePhotoEvent(String name) {
		// Also writes the name to the error log under a fixed tag before sending the event.
		Log.e("********", name);
		String localkey = "Chinese";
		if (!TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}

		Map<String,String> maps = new HashMap<String,String>();
		maps.put(localkey, name);
		FlurryAgent.logEvent("PhotoSave_MainFun", maps);
	}

	/**
	 * Unlike the other methods, the language label goes in as a value under its own key. Null
	 * arguments are left out of the map rather than sent.
	 */
	public static void postFontLabelSavePhotoEvent(String textColor,
			String textImage, String textStyle, String textFont) {
		String localkey = "Chinese";
		if (!TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}

		Map<String,String> maps = new HashMap<String,String>();
		maps.put("langurage", localkey);

		if (textColor != null)
			maps.put("textColor", textColor);

		if (textImage != null)
			maps.put("textImage", textImage);

		if (textStyle != null)
			maps.put("textStyle", textStyle);

		if (textFont != null)
			maps.put("textFont", textFont);

		FlurryAgent.logEvent("FontLabel_RealUse", maps);
	}

	public static void postFontLabelEvent(String eventName, String type) {
		String localkey = "Chinese";
		if (!TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}

		Map<String,String> maps = new HashMap<String,String>();
		maps.put(localkey, type);
		// The Flurry event name is built from the argument, so eventName "Apply" is sent as
		// "FontLabel_Apply".
		FlurryAgent.logEvent("FontLabel_" + eventName, maps);
	}

	public static void postTieZhiSaveEvent(int id) {
		String localkey = "Chinese";
		// From here on, the language check uses com.brinedor.comlib.TCommUtil rather than the
		// instavideo one.
		if (!com.brinedor.comlib.TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}
		Map<String,String> dic = new HashMap<String,String>();
		// Ids are prefixed before sending, so id 7 is reported as "tz_7".
		dic.put(localkey, "tz_" + id);
		FlurryAgent.logEvent("TieZhi_RealUse", dic);
	}

	/**
	 * Builds the language-keyed map the same way as the int overload below.
	 */
	public static void postLightSaveEvent(String lightName) {
		String localkey = "Chinese";
		if (!com.brinedor.comlib.TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}
		Map<String,String> dic = new HashMap<String,String>();
		dic.put(localkey, lightName);
	}

	public static void postLightSaveEvent(int lightId) {
		String localkey = "Chinese";
		if (!com.brinedor.comlib.TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}
		Map<String,String> dic = new HashMap<String,String>();
		// Ids are prefixed, so lightId 3 is reported as "Light_3" under the "Light_RealUse_id"
		// event.
		dic.put(localkey, "Light_" + lightId);
		FlurryAgent.logEvent("Light_RealUse_id", dic);
	}

	public static void postFilterSaveEvent(String filterName) {
		String localkey = "Chinese";
		if (!com.brinedor.comlib.TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}
		Map<String,String> dic = new HashMap<String,String>();
		dic.put(localkey, filterName);
		FlurryAgent.logEvent("Filter_RealUse", dic);
	}

	public static void postBorderSaveEvent(int borderId) {
		String localkey = "Chinese";
		if (!com.brinedor.comlib.TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}
		Map<String,String> dic = new HashMap<String,String>();
		dic.put(localkey, "border_" + borderId);
		FlurryAgent.logEvent("Border_RealUse", dic);
	}

	public static void postPosterSaveEvent(int PosterId) {
		String localkey = "Chinese";
		if (!com.brinedor.comlib.TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}
		Map<String,String> dic = new HashMap<String,String>();
		dic.put(localkey, "Poster_" + PosterId);
		FlurryAgent.logEvent("Poster_RealUse", dic);
	}

	public static void postZiMuSaveEvent(int zimuId) {
		String localkey = "Chinese";
		if (!com.brinedor.comlib.TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}
		Map<String,String> dic = new HashMap<String,String>();
		dic.put(localkey, "zimu_" + zimuId);
		FlurryAgent.logEvent("ZiMu_RealUse", dic);
	}

	public static void postWiwSaveEvent(int index) {
		String localkey = "Chinese";
		if (!com.brinedor.comlib.TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}
		Map<String,String> dic = new HashMap<String,String>();
		dic.put(localkey, "wiw_" + index);
		FlurryAgent.logEvent("Wiw_RealUse", dic);
	}

	public static void postFilterHandleBigFaceEvent(boolean bigFace) {
		// Any Throwable raised while building or sending the event is swallowed here. In the
		// methods without this wrapper, exceptions reach the caller.
		try {

			Map<String,String> dic = new HashMap<String,String>();
			dic.put("isBigFace", bigFace ? "Yes" : "No");
			FlurryAgent.logEvent("FilterHandleBigFace", dic);
		} catch (Throwable t) {
		}
	}

	/**
	 * No language key is added; only the given reason is sent.
	 */
	public static void postCameraFailedEvent(String reason) {
		Map<String,String> dic = new HashMap<String,String>();
		dic.put("reason", reason);
		FlurryAgent.logEvent("Camera_Failed_Reason", dic);
	}

	public static void postSlimCountSaveEvent(int index) {
		String localkey = "Chinese";
		if (!com.brinedor.comlib.TCommUtil.WTIsSimpleChinese()) {
			localkey = "English";
		}
		Map<String,String> dic = new HashMap<String,String>();
		dic.put(localkey, "slimcount_" + index);
		FlurryAgent.logEvent("slim_count", dic);
	}

	public static void postMakeUpEvent(String makeUpName) {
		try {

			Map<String,String> dic = new HashMap<String,String>();
			// The name serves as both key and value, and the event name is the same one
			// postMakeUpKeyEvent uses, so the two methods report into one event.
			dic.put(makeUpName, makeUpName);
			FlurryAgent.logEvent("MakeUpEvent", dic);
		} catch (Throwable t) {
		}
	}

	public static void postMakeUpKeyEvent(String key, String keyValue) {
		try {

			Map<String,String> dic = new HashMap<String,String>();
			dic.put(key, keyValue);
			FlurryAgent.logEvent("MakeUpEvent", dic);
		} catch (Throwable t) {
		}
	}

	/**
	 * Reads true until setMakeUpFunOld has written false under the same "makeupInbeauty_new" key.
	 * Nothing here writes true back, so once cleared the flag stays false.
	 */
	public static boolean hasMakeUpFunNew() {
		return SharedPreferencesUtil.getBoolean(
				InstaVideoApplication.context, "makeupInbeauty_new", true);
	}

	public static void setMakeUpFunOld() {
		SharedPreferencesUtil.saveBoolean(InstaVideoApplication.context,
				"makeupInbeauty_new", false);
	}

}
