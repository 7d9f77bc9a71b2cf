/*
 * Builds a TTieZhiTypeInfo tree from one JSON entry, keeping the order of lists and stickers as
 * they appear. Array entries that are not objects are skipped as well. Missing text fields become
 * empty strings and missing numbers become 0, because every field is read with optString or
 * optInt.
 */
package com.brinedor.sketch.helpr;

import com.brinedor.sketch.info.TTieZhiInfo;
import com.brinedor.sketch.info.TTieZhiListInfo;
import com.brinedor.sketch.info.TTieZhiTypeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads one entry of the sticker library's "data" array:
 * {"typeId", "typeName", "lists": [{"listId", "name", "stickers": [{"id", "name", "iconUrl",
 * "zipUrl", "version", "imageName"}]}]}.
 */
public class TParseTieZhiUtils {

    /** Null when the entry has no typeId; lists and stickers without an id are skipped. */
    public static TTieZhiTypeInfo parseTieZhiTypeInfoFromJson(JSONObject json) {
        // A null entry is treated like one without a typeId.
        if (json == null || !json.has("typeId")) {
            return null;
        }
        TTieZhiTypeInfo typeInfo = new TTieZhiTypeInfo();
        // optInt also accepts a number written as a string, e.g. "3" gives 3; a value that cannot
        // be read as a number gives 0.
        typeInfo.typeId = json.optInt("typeId");
        typeInfo.typeName = json.optString("typeName");

        JSONArray lists = json.optJSONArray("lists");
        // The null check sits in the loop condition, so an entry without "lists" still yields a
        // type with an empty typeArray.
        for (int i = 0; lists != null && i < lists.length(); i++) {
            JSONObject listJson = lists.optJSONObject(i);
            if (listJson == null || !listJson.has("listId")) {
                continue;
            }
            TTieZhiListInfo listInfo = new TTieZhiListInfo();
            listInfo.listId = listJson.optInt("listId");
            listInfo.displayName = listJson.optString("name");

            JSONArray stickers = listJson.optJSONArray("stickers");
            // Likewise, a list without "stickers" is kept with an empty listArray.
            for (int j = 0; stickers != null && j < stickers.length(); j++) {
                JSONObject s = stickers.optJSONObject(j);
                if (s == null || !s.has("id")) {
                    continue;
                }
                TTieZhiInfo info = new TTieZhiInfo();
                info.resId = s.optInt("id");
                info.name = s.optString("name");
                info.icon = s.optString("iconUrl");
                info.zipUrl = s.optString("zipUrl");
                info.version = s.optString("version");
                info.imageName = s.optString("imageName");
                listInfo.listArray.add(info);
            }
            typeInfo.typeArray.add(listInfo);
        }
        return typeInfo;
    }
}
