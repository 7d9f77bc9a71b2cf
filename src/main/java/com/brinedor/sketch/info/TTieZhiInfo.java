package com.brinedor.sketch.info;

/**
 * One sticker of the online sticker library: its id, name, icon and zip (which unpacks into
 * Templates/Stickers/<resId>/ with a frame.json, like the stickers of the sticker bar).
 */
public class TTieZhiInfo {
    /** The type whose lists are shown as the recommend buttons. */
    public static int kTZRecommendTypeID = 1;

    public int resId;
    public String name;
    public String icon;
    public String zipUrl;
    public String version;
    /** The first frame's file inside the zip. */
    public String imageName;
}
