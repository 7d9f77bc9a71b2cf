/*
 * A plain HorizontalScrollView that adds no behaviour; its one constructor only passes the context
 * and XML attributes on.
 */
package com.brinedor.sketch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The paged strip of a sticker collection.
 */
public class TTieZhiCollectionPageScrolllView extends HorizontalScrollView {

    public TTieZhiCollectionPageScrolllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
