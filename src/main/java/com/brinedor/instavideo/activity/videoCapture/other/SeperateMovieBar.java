package com.brinedor.instavideo.activity.videoCapture.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress bar of a segmented recording. Each segment grows by one pixel per tick of the camera's
 * bar timer, so the bar's width in pixels is the whole recording time. When the bar is full (or
 * reaches the limit set) it tells the MovieHandler once.
 */
public class SeperateMovieBar extends View {

    public enum MovieBarState {
        STATE_CAPTURING,
        STATE_PREPARE_DELETE
    }

    private class Segment {
        int length = 0;
        boolean prepareDelete = false;
    }

    private List<Segment> mSegments = new ArrayList<Segment>();
    private int mCurPos = 0;
    private float mLimit = 1.0f;
    private boolean mCapturing = false;
    private boolean mEndSent = false;
    private MovieBarState mBarState = MovieBarState.STATE_CAPTURING;
    private MovieHandler mMovieHandler;

    private Paint mPaint = new Paint();
    private int mBarColor = Color.GREEN;
    private int mDelBarColor = Color.RED;
    private int mBarHeight = 0;
    private int mBlankWidth = 2;

    public SeperateMovieBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeperateMovieBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SeperateMovieBar, defStyle, 0);
        // Indices into the SeperateMovieBar styleable: 0 bar color, 1 delete color, 2 height,
        // 3 blank width between segments.
        mBarColor = a.getColor(0, mBarColor);
        mDelBarColor = a.getColor(1, mDelBarColor);
        mBarHeight = a.getDimensionPixelSize(2, mBarHeight);
        mBlankWidth = a.getDimensionPixelSize(3, mBlankWidth);
        a.recycle();
    }

    public void setMovieHandler(MovieHandler handler) {
        mMovieHandler = handler;
    }

    /**
     * Marks or unmarks the last segment for deletion. With no segment only the state is kept.
     */
    public void setBarState(MovieBarState state) {
        mBarState = state;
        if (!mSegments.isEmpty()) {
            mSegments.get(mSegments.size() - 1).prepareDelete = state == MovieBarState.STATE_PREPARE_DELETE;
        }
        invalidateView();
    }

    public MovieBarState getBarState() {
        return mBarState;
    }

    /**
     * Opens a new segment at the current end of the bar, unless the bar is full.
     */
    public void startCapture() {
        if (mCurPos < getEndPos()) {
            mSegments.add(new Segment());
            mCapturing = true;
        }
    }

    /**
     * Ends the open segment; ticks still queued from the stopped timer are ignored.
     */
    public void stopCapture() {
        mCapturing = false;
    }

    /**
     * One tick: the open segment grows by a pixel. Reaching the end of the bar sends
     * MSG_END_OF_MOVIE to the handler, once per fill.
     */
    public void processCapturing() {
        if (!mCapturing || mSegments.isEmpty()) {
            return;
        }
        if (mCurPos < getEndPos()) {
            mSegments.get(mSegments.size() - 1).length++;
            mCurPos++;
            invalidateView();
        }
        if (mCurPos >= getEndPos() && !mEndSent) {
            mEndSent = true;
            mCapturing = false;
            if (mMovieHandler != null) {
                mMovieHandler.sendEmptyMessage(MovieHandler.MSG_END_OF_MOVIE);
            }
        }
    }

    /**
     * Removes the last segment and gives its length back to the bar.
     */
    public void deleteMovie() {
        if (mSegments.isEmpty()) {
            return;
        }
        Segment last = mSegments.remove(mSegments.size() - 1);
        mCurPos -= last.length;
        mCapturing = false;
        if (mCurPos < getEndPos()) {
            mEndSent = false;
        }
        invalidateView();
    }

    public void clear() {
        mSegments.clear();
        mCurPos = 0;
        mCapturing = false;
        mEndSent = false;
        mBarState = MovieBarState.STATE_CAPTURING;
        invalidateView();
    }

    public int getCurPos() {
        return mCurPos;
    }

    public int getRecordSize() {
        return mSegments.size();
    }

    public int getBarWidth() {
        return getWidth();
    }

    /**
     * Where the movie ends, as a part of the bar (1 = the whole bar).
     */
    public void setLimit(float rate) {
        mLimit = rate;
    }

    private int getEndPos() {
        return (int) (getBarWidth() * mLimit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = mBarHeight > 0 ? Math.min(mBarHeight, getHeight()) : getHeight();
        int left = 0;
        for (Segment segment : mSegments) {
            mPaint.setColor(segment.prepareDelete ? mDelBarColor : mBarColor);
            // The blank closes each segment on its right, inside its own length.
            int right = left + Math.max(segment.length - mBlankWidth, 0);
            canvas.drawRect(left, 0, right, height, mPaint);
            left += segment.length;
        }
    }

    private void invalidateView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
