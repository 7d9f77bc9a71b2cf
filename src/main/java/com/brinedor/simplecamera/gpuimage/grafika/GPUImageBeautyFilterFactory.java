/*
 * Builds GPU filters from a filter-type enum. The soften filter is built with a lookup bitmap
 * decoded from the app's assets.
 */
package com.brinedor.simplecamera.gpuimage.grafika;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinedor.simplecamera.gpuimage.GPUImageFilter;

import java.io.InputStream;

public class GPUImageBeautyFilterFactory {

    public enum BEAUTYCAM_FILTER_TYPE {
        BEAUTYCAM_FILTER_SOFTEN,
    };

    public static GPUImageFilter getFilterByType(Context context, BEAUTYCAM_FILTER_TYPE type) {
        GPUImageFilter filter = null;

        // A null type or context gives null, as does any type without a case.
        if(type == null || context == null) return filter;

        switch(type) {
            case BEAUTYCAM_FILTER_SOFTEN:
                // If the asset cannot be loaded, the filter is constructed with a null bitmap.
                filter = new GPUImageBeautySoftenFilter(getBitmapByPath(context, "fotobeauty/filter/vignette-light1.jpg"));
                break;

        }

        return filter;
    }

    public static Bitmap getBitmapByPath(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off inScaled keeps the asset at its stored pixel size instead of scaling it to
        // screen density. ARGB_8888 gives four bytes per pixel.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap retBmp = null;
        try {
            InputStream is = context.getAssets().open(filePath);
            retBmp = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (Exception e) {
        }

        return retBmp;
    }
}
