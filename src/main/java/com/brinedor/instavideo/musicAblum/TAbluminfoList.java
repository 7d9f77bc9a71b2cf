package com.brinedor.instavideo.musicAblum;

import com.brinedor.instavideo.music.BTMusicModel;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One album of the online music library: its theme type, its name, the raw track entries and the
 * tracks parsed from them (one model per entry, in the same order).
 */
public class TAbluminfoList {

    public int themeType;
    public String themeName;
    public ArrayList<JSONObject> items;
    public ArrayList<BTMusicModel> musicItems;

    public TAbluminfoList() {
        themeType = 0;
        themeName = "";
        items = new ArrayList<JSONObject>();
        musicItems = new ArrayList<BTMusicModel>();
    }

    public int getMusicItemCount() {
        return musicItems != null ? musicItems.size() : 0;
    }

    public String getMuiscTypeName() {
        return themeName;
    }
}
