/*
 * Describes an online font resource as a list of label entries and pulls the text frame and
 * background image out of that list. Images are decoded from a file path when isLocalOnlineRes is
 * set and from app assets otherwise, then copied into mutable ARGB_8888 bitmaps.
 */
package com.brinedor.fotoproedit.activity.font;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.crashlytics.android.Crashlytics;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.calmedex.model.res.TResInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class FontOnlineInfo extends TResInfo {

    /**
     * Each lookup below scans this list in order and uses only the first entry of the wanted view
     * type.
     */
    public ArrayList<FontTextLabelInfo> labelArray = new ArrayList<FontTextLabelInfo>();
    public int viewW, viewH;

    public boolean hasBg = false;

    public FontOnlineInfo() {
    }

    public Rect getTextRect() {
        if (labelArray != null) {
            for (FontTextLabelInfo labelInfo : labelArray) {
                if (labelInfo.viewType == FontTextLabelInfo.TEXTBGVIEWTYPE.LABEL) {
                    return labelInfo.viewFrame;
                }
            }
        }
        // Returns an empty zero-sized Rect instead of null when no LABEL entry exists.
        return new Rect();
    }

    public Bitmap getBgImage() {
        if (labelArray != null) {
            for (FontTextLabelInfo labelInfo : labelArray) {
                if (labelInfo.viewType == FontTextLabelInfo.TEXTBGVIEWTYPE.IMAGEBG) {
                    // Returns null when the decode fails, as well as when no IMAGEBG entry is
                    // found.
                    return getImage(labelInfo.imagestr);

                }
            }
        }
        return null;
    }


    public String getBgImageStr() {
        if (labelArray != null) {
            for (FontTextLabelInfo labelInfo : labelArray) {
                if (labelInfo.viewType == FontTextLabelInfo.TEXTBGVIEWTYPE.IMAGEBG) {
                    return labelInfo.imagestr;

                }
            }
        }
        return null;
    }

    public Bitmap getIconImage() {
        return getImage(icon);
    }

    @Override
    public Bitmap getIconBitmap() {
        return getImage(icon);
    }

    private Bitmap getImage(String imageString) {
        Bitmap icon = null;
        if (this.isLocalOnlineRes) {
            icon = BitmapFactory.decodeFile(imageString);
            if (icon != null) {
                // Passing true to copy gives a mutable ARGB_8888 bitmap the caller can draw on.
                icon = icon.copy(Bitmap.Config.ARGB_8888, true);
            }

        } else {
            try {
                InputStream inputStream = InstaVideoApplication.context.getAssets().open(imageString);
                icon = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

                // If decodeStream returned null, this call throws, and the catch below turns that
                // into a null result.
                icon = icon.copy(Bitmap.Config.ARGB_8888, true);
            } catch (Exception e) {
                // Any failure to open or decode the asset is logged and returns null.
                Crashlytics.logException(e);
                icon = null;
            }
        }

        return icon;
    }
}
