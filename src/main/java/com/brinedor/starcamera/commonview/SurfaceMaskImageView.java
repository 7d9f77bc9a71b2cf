package com.brinedor.starcamera.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Lies over the camera preview and darkens all but the frame cell being shot. The frame is as wide
 * as the view and centred; the cell is given as fractions of the frame.
 */
public class SurfaceMaskImageView extends ImageView {

    private RectF mItem;
    private float mRatio = 1.0f;
    private Paint mMaskPaint = new Paint();

    public SurfaceMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(Color.argb(160, 0, 0, 0));
    }

    public void setPTBaseItem(RectF item, float ratio) {
        mItem = item;
        mRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItem == null || mRatio <= 0) {
            return;
        }
        float frameW = getWidth();
        float frameH = frameW / mRatio;
        float frameTop = (getHeight() - frameH) / 2;
        float l = frameW * mItem.left;
        float t = frameTop + frameH * mItem.top;
        float r = frameW * mItem.right;
        float b = frameTop + frameH * mItem.bottom;
        canvas.drawRect(0, 0, getWidth(), t, mMaskPaint);
        canvas.drawRect(0, b, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, t, l, b, mMaskPaint);
        canvas.drawRect(r, t, getWidth(), b, mMaskPaint);
    }
}
