// Stand-in for Cocos2d-x's org.cocos2dx.lib.Cocos2dxHelper (the engine is not rebuilt). Values set with
// set*ForKey are kept in memory for the stand-in scene of Cocos2dxActivity; getAssetManager gives the app's assets.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.res.AssetManager;

import java.util.HashMap;

/**
 * Keeps set*ForKey values in a static in-memory map, unlike Cocos2d-x, which saves them to
 * SharedPreferences, so they are lost when the process ends.
 */
public class Cocos2dxHelper {
    private static final HashMap<String, Object> sValues = new HashMap<String, Object>();
    private static AssetManager sAssetManager = null;

    static void init(final Activity activity) {
        sAssetManager = activity.getAssets();
    }

    public static AssetManager getAssetManager() {
        return sAssetManager;
    }

    public static void setStringForKey(String key, String value) {
        synchronized (sValues) {
            sValues.put(key, value);
        }
    }

    public static void setIntegerForKey(String key, int value) {
        synchronized (sValues) {
            sValues.put(key, value);
        }
    }

    public static void setFloatForKey(String key, float value) {
        synchronized (sValues) {
            sValues.put(key, value);
        }
    }

    static String getStringForKey(String key, String defaultValue) {
        synchronized (sValues) {
            Object value = sValues.get(key);
            return value != null ? value.toString() : defaultValue;
        }
    }

    static float getFloatForKey(String key, float defaultValue) {
        synchronized (sValues) {
            Object value = sValues.get(key);
            return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
        }
    }
}
