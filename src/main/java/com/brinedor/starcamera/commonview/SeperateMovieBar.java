/*
 * Segmented recording progress bar: it keeps one progress item per captured segment plus a running
 * total, mCurProgress, that equals their sum. startCapture opens a segment and processCapturing
 * adds one unit to the newest segment and to the total per call; both act only while the total is
 * below mMaxProgress. deleteLastVideo and clear remove segments and take their progress off the
 * total. setBarState flags or unflags the newest segment for deletion, and each change requests a
 * redraw that works from any thread.
 */
package com.brinedor.starcamera.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class SeperateMovieBar extends View {

    private Paint mPaint;

    public enum MovieBarState {
        STATE_CAPTURING,
        STATE_PREPARE_DELETE

    }

    /**
     * One recorded segment: progress counts the processCapturing calls made while it was the
     * newest, and prepareDelete is set through setBarState.
     */
    private class ProgressItem {
        public float progress = 0.0f;
        public boolean prepareDelete = false;

    }

    public interface SeperateMovieBarCallBack {
        void onReachEnd();
    }

    private List<ProgressItem> mProgressList = new ArrayList<ProgressItem>();
    private float mMaxProgress;
    /**
     * Sum of all segment progress values, kept in step by processCapturing, deleteLastVideo and
     * clear.
     */
    private float mCurProgress;
    private SeperateMovieBarCallBack mCallBack = null;
    private int mBarColor;
    private int mDelBarColor;
    private int mTipColor;
    private int mEmptyColor;
    private int mBarHeight;
    private int mBlankWidth;
    /**
     * Null until setBarState is first called.
     */
    private MovieBarState mBarState;

    public void SetCallBack(SeperateMovieBarCallBack callBack) {
        mCallBack = callBack;
    }

    public SeperateMovieBar(Context context) {
        this(context, null);
    }

    public SeperateMovieBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeperateMovieBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SeperateMovieBar, defStyle, 0);

        // Only attributes present in the set are iterated, so the fallback sizes and colors below
        // apply only to those; an attribute left out leaves its field at 0.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // indices into the SeperateMovieBar styleable
            switch (attr) {
                case 2:
                    mBarHeight = a.getDimensionPixelSize(attr, (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                                    getResources().getDisplayMetrics()));
                    break;
                case 3:
                    mBlankWidth = a.getDimensionPixelSize(attr, (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_SP, 2,
                                    getResources().getDisplayMetrics()));
                    break;
                case 0:
                    mBarColor = a.getColor(attr, Color.GREEN);
                    break;
                case 1:
                    mDelBarColor = a.getColor(attr, Color.RED);
                    break;
            }
        }

        Log.e("test", "mBarColor = " + mBarColor);

        a.recycle();

    }

    /**
     * Requires at least one segment, because on an empty list get(-1) throws. Only the newest
     * segment is flagged or unflagged; earlier segments keep their flag.
     */
    public void setBarState(MovieBarState barState) {
        mBarState = barState;
        ProgressItem item = null;
        item = mProgressList.get(mProgressList.size() - 1);
        if (mBarState == MovieBarState.STATE_PREPARE_DELETE) {
            item.prepareDelete = true;
        } else {
            item.prepareDelete = false;
        }
        invalidateView();
    }

    public MovieBarState getBarState() {
        return mBarState;
    }

    public void startCapture() {
        // A segment opens only while under the maximum; at 100 of 100 a new segment is refused and
        // nothing is added.
        if (isInsideBound()) {
            ProgressItem item = new ProgressItem();
            item.prepareDelete = false;
            mProgressList.add(item);

        }
    }

    public void stopCapture() {

    }

    /**
     * Units match processCapturing, which adds one per call. Changing the maximum does not trim
     * existing segments.
     */
    public void setMaxProgress(float maxProgress) {
        mMaxProgress = maxProgress;
    }

    public float getMaxProgress() {
        return mMaxProgress;
    }

    public void processCapturing() {
        if (mProgressList.size() < 1) {
            return;
        }
        if (!isInsideBound()) {
            return;
        }

        ProgressItem item = null;
        item = mProgressList.get(mProgressList.size() - 1);
        // Example: max 100 with segments 30 and 20 (total 50); one call makes them 30 and 21,
        // total 51.
        item.progress++;
        mCurProgress++;

        invalidateView();
    }

    public void clear() {
        mProgressList.clear();
        mCurProgress = 0.0f;
        invalidateView();
    }

    public void deleteLastVideo() {
        if (mProgressList.size() < 1) {
            return;
        }
        ProgressItem item = null;
        item = mProgressList.get(mProgressList.size() - 1);
        // The total is reduced before the segment is removed, so it stays the sum: segments 30 and
        // 20 (total 50) leave 30, total 30.
        mCurProgress -= item.progress;
        mProgressList.remove(mProgressList.size() - 1);
        invalidateView();
    }

    private boolean isInsideBound() {
        // Strict comparison, so reaching exactly the maximum counts as outside.
        if (mCurProgress < mMaxProgress) {
            return true;
        }
        return false;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Builds a fresh paint in the bar color at alpha 150 of 255 on each draw, then defers to
        // View's drawing.
        mPaint = new Paint();
        mPaint.setColor(mBarColor);
        mPaint.setAlpha(150);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void invalidateView() {
        // invalidate may only be called on the UI thread; postInvalidate queues the redraw when
        // the call comes from any other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

}
