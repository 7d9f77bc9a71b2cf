package com.brinedor.instavideo.musicAblum;

import com.brinedor.instavideo.music.BTMusicModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads one album of the "musics/lists" answer:
 * {"themeType":1,"name":"...","items":[track, ...]}, each track in the shape BTMusicModel reads.
 */
public class TParseAlbumUitls {

    /**
     * A null dict gives an empty album. Entries that are not objects are left out of both lists,
     * so items and musicItems always have the same size.
     */
    public static TAbluminfoList parseMusicinfoList(JSONObject dict) {
        TAbluminfoList infoList = new TAbluminfoList();
        if (dict == null) {
            return infoList;
        }

        infoList.themeType = dict.optInt("themeType", 0);
        infoList.themeName = dict.optString("name", "");

        JSONArray array = dict.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemDict = array.optJSONObject(i);
                if (itemDict != null) {
                    infoList.items.add(itemDict);
                    infoList.musicItems.add(BTMusicModel.initWithDict(itemDict));
                }
            }
        }
        return infoList;
    }
}
