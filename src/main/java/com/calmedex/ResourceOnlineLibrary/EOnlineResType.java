package com.calmedex.ResourceOnlineLibrary;

/**
 * Kinds of resources that can be downloaded.
 */
public enum EOnlineResType {
	PIP_SCENE,
	PIP_SCENE2,
	LIGHT_FILTER,
	FILTER_FRAME,
	GIF_EFFECT,
	MAG_MASK_INFO,
	FREE_COLLAGE_STYLE,
	FREE_RECT_COLLAGE_STYLE,
	BORDER,
	TIEZHI,
	ZIMU,
	TEXT,
	TAG
}
