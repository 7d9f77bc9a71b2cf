/*
 * Draws its outline and buttons from the target's corners() on every onDraw, and isOnDelete and
 * isOnRotate test taps against those same corners. The buttons and their tap areas therefore
 * follow any drag, turn or scale once the view is invalidated.
 */
package com.brinedor.sketch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

/**
 * The frame around the selected sticker, with the delete button on its top-left corner and the
 * rotate-and-scale button on its bottom-right corner.
 */
public class TTieZhiHandleView extends View {

    private TTieZhiInfoView mTarget;
    private float buttonRadius;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint rotatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TTieZhiHandleView(Context context) {
        super(context);
        // 14 dp converted to pixels; e.g. density 2 gives a 28 px radius.
        buttonRadius = 14 * context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.rgb(211, 47, 47));
        rotatePaint.setColor(Color.rgb(46, 125, 50));
    }

    public void setTarget(TTieZhiInfoView target) {
        mTarget = target;
        invalidate();
    }

    private boolean near(PointF p, float x, float y) {
        // The tap area is 1.5 times the drawn radius, so at density 2 a tap within 42 px of the
        // corner counts.
        return Math.hypot(p.x - x, p.y - y) <= buttonRadius * 1.5f;
    }

    public boolean isOnDelete(float x, float y) {
        // False while the handle is hidden or has no target, so taps fall through to the sticker
        // hit test.
        return mTarget != null && getVisibility() == VISIBLE && near(mTarget.corners()[0], x, y);
    }

    public boolean isOnRotate(float x, float y) {
        return mTarget != null && getVisibility() == VISIBLE && near(mTarget.corners()[2], x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTarget == null || mTarget.mBitmap == null) {
            return;
        }
        PointF[] c = mTarget.corners();
        Path path = new Path();
        path.moveTo(c[0].x, c[0].y);
        // Joins the corners in the order top-left, top-right, bottom-right, bottom-left, then
        // closes the path.
        for (int i = 1; i < 4; i++) {
            path.lineTo(c[i].x, c[i].y);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        // Delete on the top-left corner and rotate on the bottom-right, the same corner indices
        // the hit tests use.
        canvas.drawCircle(c[0].x, c[0].y, buttonRadius, deletePaint);
        canvas.drawCircle(c[2].x, c[2].y, buttonRadius, rotatePaint);
    }
}
