/*
 * Holds one video entry's text, media URLs, dimensions and counters, either filled from a JSON
 * object by initWithDict or left at the field defaults by the public constructor.
 */
package com.brinedor.instavideo.videoList;

import cn.trinea.android.common.util.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String vid = "";
    public String attribute = "";
    public String title = "";
    public String iconUrlPath = "";
    public String videoUrlPath = "";
    public String content = "";
    public int videoDuration = 0;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public boolean isComment = false;
    public int shareCount = 0;
    public int commentCount = 0;
    public int clickCount = 0;
    public int likeCount = 0;

    public VideoModel() {
    }

    /**
     * Each key missing from the object falls back to the default given here. A parsed entry with
     * no attribute therefore counts as a video, and one with no dimensions gets 640 by 640, while
     * the public constructor leaves width and height at 0.
     */
    private VideoModel(JSONObject dict) {

        if (dict != null) {
            this.vid = JSONUtils.getString(dict, "vid", "");
            this.attribute = JSONUtils.getString(dict, "attribute", "video");
            this.title = JSONUtils.getString(dict, "title", "Kuvi");
            this.iconUrlPath = JSONUtils.getString(dict, "icon", "");
            this.videoUrlPath = JSONUtils.getString(dict, "url", "");
            this.content = JSONUtils.getString(dict, "content", "");
            this.videoDuration = JSONUtils.getInt(dict, "duration", 0);
            this.videoWidth = JSONUtils.getInt(dict, "width", 640);
            this.videoHeight = JSONUtils.getInt(dict, "height", 640);
            this.isComment = JSONUtils.getBoolean(dict, "isComment", false);
            this.shareCount = JSONUtils.getInt(dict, "share_count", 0);
            this.commentCount = JSONUtils.getInt(dict, "comment_count", 0);
            this.clickCount = JSONUtils.getInt(dict, "click_count", 0);
            this.likeCount = JSONUtils.getInt(dict, "like_count", 0);
        }
    }

    /**
     * Returns null for a null object, which the fetch loop uses to skip that entry.
     */
    public static VideoModel initWithDict(JSONObject dict) {
        if (dict != null)
            return new VideoModel(dict);
        return null;
    }

}
