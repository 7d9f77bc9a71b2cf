package com.brinedor.instavideo.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loader display options shared by the app's lists.
 */
public class ReadOptions {

    /**
     * Options for list icons: the given drawable shows while loading, for an empty url and on
     * failure; loaded images are kept in memory and on disk.
     */
    public static DisplayImageOptions getListOptions(int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
