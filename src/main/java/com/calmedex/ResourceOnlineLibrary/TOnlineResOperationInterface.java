/*
 * Defines the shared string keys and action names for online material events, and converts between
 * the EOnlineResType enum and its text names in both directions. getStringByResType and
 * getResTypeByString are inverse mappings over the same set of names, and each falls back to
 * PIP_SCENE when nothing matches. isExistInfoByType asks the sticker info manager singleton
 * whether a resource is already stored, but only for the TIEZHI type.
 */
package com.calmedex.ResourceOnlineLibrary;

import com.brinedor.sketch.helpr.TTieZhiInfoManager;
import com.calmedex.model.res.TResInfo;

public class TOnlineResOperationInterface {


	
	public static final String ACTION_MATERIAL_ADDED = "ACTION_MATERIAL_ADDED";  // 素材添加
	public static final String ACTION_MATERIAL_CHANGE = "ACTION_MATERIAL_CHANGE";  // 素材改变
	public static final String ACTION_MATERIAL_REMOVE = "ACTION_MATERIAL_REMOVE";  // 素材删除



	public static final String DOWNLOAD_STATE = "DOWNLOAD_STATE"; // 下载状态

	public static final String INDEX = "INDEX";   // 序列号
	public static final String TYPE_MATERIAL = "TYPE_MATERIAL";  // 资源类型
	public static final String RESID_MATERIAL = "RESID_MATERIAL"; // res id
	public static final String NAME_MATERIAL = "NAME_MATERIAL";  // 资源名字

	public static final String INSTAMAG_RESID = "INSTAMAG_RESID";  // 拼图资源id
	public static final String INSTAMAG_TYPE = "INSTAMAG_TYPE";  // 资源类型
	public static final String INSTAMAG_IMAGE_COUNT = "INSTAMAG_IMAGE_COUNT";   // 图片数量
	

	/**
	 * Returns the name spelled exactly as the enum constant; any value without a case keeps the
	 * PIP_SCENE default set before the switch.
	 */
	public static String getStringByResType(EOnlineResType resType) {
		String strRetType = "PIP_SCENE";

		switch (resType) {
			case PIP_SCENE: {
				strRetType = "PIP_SCENE";
				break;
			}
			case LIGHT_FILTER: {
				strRetType = "LIGHT_FILTER";
				break;
			}
			case FILTER_FRAME: {
				strRetType = "FILTER_FRAME";
				break;
			}
			case GIF_EFFECT: {
				strRetType = "GIF_EFFECT";
				break;
			}
			case MAG_MASK_INFO: {
				strRetType = "MAG_MASK_INFO";
				break;
			}
			case FREE_COLLAGE_STYLE: {
				strRetType = "FREE_COLLAGE_STYLE";
				break;
			}
			case FREE_RECT_COLLAGE_STYLE: {
				strRetType = "FREE_RECT_COLLAGE_STYLE";
				break;
			}
			case BORDER: {
				strRetType = "BORDER";
				break;
			}
			case PIP_SCENE2: {
				strRetType = "PIP_SCENE2";
				break;
			}
			case TIEZHI: {
				strRetType = "TIEZHI";
				break;
			}
			case ZIMU:{
				strRetType = "ZIMU";
				break;
			}
			case TEXT:{
				strRetType = "TEXT";
				break;
			}
			case TAG:{
				strRetType = "TAG";
				break;
			}
		}

		return strRetType;
	}

	/**
	 * Matching ignores case, so "tiezhi" or "TieZhi" both give TIEZHI; any unrecognised string
	 * silently becomes PIP_SCENE rather than failing, and a null argument throws
	 * NullPointerException on the first comparison.
	 */
	public static EOnlineResType getResTypeByString(String resTypename) {
		EOnlineResType retType = EOnlineResType.PIP_SCENE;

		// The names tested here are the same ones getStringByResType returns, so a round trip
		// through both methods gives back the original type.
		if (resTypename.equalsIgnoreCase("PIP_SCENE")) {
			retType = EOnlineResType.PIP_SCENE;
		} else if (resTypename.equalsIgnoreCase("PIP_SCENE2")) {
			retType = EOnlineResType.PIP_SCENE2;
		} else if (resTypename.equalsIgnoreCase("LIGHT_FILTER")) {
			retType = EOnlineResType.LIGHT_FILTER;
		} else if (resTypename.equalsIgnoreCase("FILTER_FRAME")) {
			retType = EOnlineResType.FILTER_FRAME;
		} else if (resTypename.equalsIgnoreCase("FREE_COLLAGE_STYLE")) {
			retType = EOnlineResType.FREE_COLLAGE_STYLE;
		} else if (resTypename.equalsIgnoreCase("GIF_EFFECT")) {
			retType = EOnlineResType.GIF_EFFECT;
		} else if (resTypename.equalsIgnoreCase("MAG_MASK_INFO")) {
			retType = EOnlineResType.MAG_MASK_INFO;
		} else if (resTypename.equalsIgnoreCase("FREE_RECT_COLLAGE_STYLE")) {
			retType = EOnlineResType.FREE_RECT_COLLAGE_STYLE;
		} else if (resTypename.equalsIgnoreCase("BORDER")) {
			retType = EOnlineResType.BORDER;
		} else if (resTypename.equalsIgnoreCase("TIEZHI")) {
			retType = EOnlineResType.TIEZHI;
		} else if (resTypename.equalsIgnoreCase("ZIMU")) {
			retType = EOnlineResType.ZIMU;
		} else if (resTypename.equalsIgnoreCase("TEXT")) {
			retType = EOnlineResType.TEXT;
		}else if (resTypename.equalsIgnoreCase("TAG")) {
			retType = EOnlineResType.TAG;
		}

		return retType;
	}

	/**
	 * Returns false for null info, and for every type except TIEZHI, whatever resources actually
	 * exist.
	 */
	public static boolean isExistInfoByType(TResInfo info, EOnlineResType infoType)
	{
		if(info == null)
			return false;

		boolean ret = false;
		if(infoType == EOnlineResType.TIEZHI)
		{
			// Lookup is by the resource's resId only.
			ret = TTieZhiInfoManager.getInstance().isInfoExistById(info.resId);
		}

		return ret;
	}
}
