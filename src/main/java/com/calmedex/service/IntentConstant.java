/*
 * String keys and file names shared by the collage, photo-edit and picture-in-picture code: six
 * numbered collage image keys plus an output key, temporary PNG and JPEG output names, and keys
 * for picture-in-picture background, foreground and outputs.
 */
package com.calmedex.service;

public class IntentConstant {

	/**
	 * These fields are static but not final, so any code can reassign them.
	 */
	public static String COLLAGE_IMAGE_OUTPUT = "COLLAGE_IMAGE_OUTPUT";
	public static String COLLAGE_IMAGE_1 = "COLLAGE_IMAGE_1";
	public static String COLLAGE_IMAGE_2 = "COLLAGE_IMAGE_2";
	public static String COLLAGE_IMAGE_3 = "COLLAGE_IMAGE_3";
	public static String COLLAGE_IMAGE_4 = "COLLAGE_IMAGE_4";
	public static String COLLAGE_IMAGE_5 = "COLLAGE_IMAGE_5";
	public static String COLLAGE_IMAGE_6 = "COLLAGE_IMAGE_6";

	public static String PROEDIT_TEMP_OUTPUT_PNG = "PROEDIT_TEMP_OUTPUT.PNG";
	public static String PROEDIT_TEMP_OUTPUT_JPG = "PROEDIT_TEMP_OUTPUT.JPEG";

	public static String PIP_BGSRC_IMAGE = "PIP_BG_SRC";
	public static String PIP_FORESRC_IMAGE = "PIP_FORE_SRC";
	public static String PIP_OUT_FILTER_IMAGE = "PIP_OUT_FILTER_IMAGE";
	public static String PIP_OUT_IMAGE = "PIP_OUT";

}
