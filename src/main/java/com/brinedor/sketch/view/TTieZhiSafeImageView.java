package com.brinedor.sketch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * A sticker icon that skips a frame instead of crashing when its bitmap has been recycled.
 */
public class TTieZhiSafeImageView extends ImageView {

    public TTieZhiSafeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            Log.e("TTieZhiSafeImageView", "draw", e);
        }
    }
}
