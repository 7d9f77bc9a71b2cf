package com.brinedor.sketch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

/**
 * One placed sticker, drawn over the whole compose area: the current frame mBitmap scaled by
 * mImg2ViewScale * lastScale, rotated by lastAngle (radians) and mirrored when flip is 0, around
 * the point centerF + lastPointF.
 */
public class TTieZhiInfoView extends View {

    public Bitmap mBitmap;
    public float lastAngle = 0;
    public float lastScale = 1;
    public float mImg2ViewScale = 1;
    /** 1 draws the sticker as it is, 0 mirrored. */
    public int flip = 1;
    /** Offset of the sticker's center from centerF. */
    public PointF lastPointF = new PointF();
    /** The sticker's starting center in this view. */
    public PointF centerF = new PointF();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public TTieZhiInfoView(Context context) {
        super(context);
    }

    public boolean getSelected() {
        return isSelected();
    }

    public PointF center() {
        return new PointF(centerF.x + lastPointF.x, centerF.y + lastPointF.y);
    }

    public float scale() {
        return mImg2ViewScale * lastScale;
    }

    /** A point of the frame (its own pixels, from its center) in view coordinates. */
    public PointF toView(float dx, float dy) {
        float s = scale();
        float cos = (float) Math.cos(lastAngle);
        float sin = (float) Math.sin(lastAngle);
        PointF c = center();
        return new PointF(c.x + (dx * cos - dy * sin) * s, c.y + (dx * sin + dy * cos) * s);
    }

    /** The corners: top-left, top-right, bottom-right, bottom-left. */
    public PointF[] corners() {
        float hw = mBitmap == null ? 0 : mBitmap.getWidth() / 2f;
        float hh = mBitmap == null ? 0 : mBitmap.getHeight() / 2f;
        return new PointF[]{toView(-hw, -hh), toView(hw, -hh), toView(hw, hh), toView(-hw, hh)};
    }

    public boolean containsPoint(float x, float y) {
        if (mBitmap == null || scale() == 0) {
            return false;
        }
        PointF c = center();
        float dx = x - c.x;
        float dy = y - c.y;
        float cos = (float) Math.cos(-lastAngle);
        float sin = (float) Math.sin(-lastAngle);
        float rx = (dx * cos - dy * sin) / scale();
        float ry = (dx * sin + dy * cos) / scale();
        return Math.abs(rx) <= mBitmap.getWidth() / 2f && Math.abs(ry) <= mBitmap.getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        PointF c = center();
        float s = scale();
        canvas.save();
        canvas.translate(c.x, c.y);
        canvas.rotate((float) Math.toDegrees(lastAngle));
        canvas.scale(flip == 0 ? -s : s, s);
        canvas.drawBitmap(mBitmap, -mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f, paint);
        canvas.restore();
    }
}
