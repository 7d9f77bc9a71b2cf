/*
 * Keeps StickerFontInfo objects in a map keyed by string and reachable through a lazily created
 * shared instance. Null keys or values are ignored on insert. Lookups and removals with a null or
 * absent key do nothing.
 */
package com.brinedor.instavideo.sticker;

import java.util.HashMap;

public class StickerFontInfoManager {
    private static final String TAG = StickerFontInfoManager.class.getSimpleName();
    /**
     * volatile lets the double-checked lock in instance() publish a fully built object. The public
     * constructor still allows separate instances with their own maps.
     */
    private static volatile StickerFontInfoManager instance = null;
    private HashMap<String, StickerFontInfo> infos = null;

    public StickerFontInfoManager() {
        infos = new HashMap<>();

    }

    public static StickerFontInfoManager instance() {
        if (instance == null) {
            synchronized (StickerFontInfoManager.class) {
                if (instance == null) {
                    instance = new StickerFontInfoManager();
                }
            }
        }
        return instance;
    }

    public void add(String k, StickerFontInfo v) {
        if (k == null || v == null)
            return;
        infos.put(k, v);
    }


    public void delete(String k) {
        if (k != null && infos.containsKey(k)) {
            infos.remove(k);
        }
    }

    /**
     * Same effect as add: a later call with an existing key replaces its value.
     */
    public void saveInfo(String k, StickerFontInfo v) {
        if (k == null || v == null)
            return;
        infos.put(k, v);
    }

    public StickerFontInfo getKeyWithInfo(String k) {
        StickerFontInfo info = null;
        if (k != null && infos.containsKey(k)) {
            info = infos.get(k);
        }
        return info;
    }

    /**
     * Returns true only when the key was present and got removed.
     */
    public boolean deleteInfo(String k) {
        boolean b = false;
        if (k != null && infos.containsKey(k)) {
            infos.remove(k);
            b = true;
        }
        return b;
    }

    public void clearAllInfo() {
        if (infos != null && infos.size() > 0) {
            infos.clear();
        }
    }
}
