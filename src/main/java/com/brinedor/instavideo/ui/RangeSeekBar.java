/*
 * Maps a numeric range onto the view's width and stores only the two selected ends, as fractions;
 * mAbsoluteMin and mAbsoluteMax serve only to convert between fractions and real values. The
 * setters clamp incoming values into 0..1 and against the other thumb, so the min never passes the
 * max. Touch handling picks a thumb on down, follows the finger on move and reports on release.
 * onDraw paints the full track, then the selected part, then the played part from the min thumb up
 * to the progress, and both thumbs last. Listeners get real values converted back from the
 * fractions.
 */
package com.brinedor.instavideo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.brinedor.videoeditor.R;

/**
 * A bar over a range of numbers with two thumbs for a selected sub-range and a play progress mark.
 * Pressing the left thumb, releasing it and releasing the right thumb are reported to listeners.
 * Values are kept as fractions of the range (0..1) and given back as Doubles, the one type
 * a caller gives it.
 */
public class RangeSeekBar<T extends Number> extends View {

    private enum Thumb {
        MIN, MAX
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * Thumb radius in pixels (10 dp); the track is inset by it on both sides, so a thumb at either
     * end stays inside the view.
     */
    private final float mThumbRadius;
    /**
     * Track thickness (4 dp); it also sets the width of the thumb ring.
     */
    private final float mLineHeight;

    /**
     * Both start at 0, so until setRangeValues runs the range is empty and the selection setters
     * fall back to the full range.
     */
    private double mAbsoluteMin = 0d;
    private double mAbsoluteMax = 0d;

    private double mNormalizedMinValue = 0d;
    private double mNormalizedMaxValue = 1d;
    /**
     * Kept in the range's own units, not as a fraction like the two selection fields.
     */
    private double mProgressValue = 0d;

    /**
     * The thumb being dragged, or null between gestures; it also picks which thumb is drawn
     * pressed.
     */
    private Thumb mPressedThumb = null;

    private OnMinThumbPressedListener<T> mMinThumbPressedListener;
    private OnMinThumbUpListener<T> mMinThumbUpListener;
    private onMaxThumbUpListener<T> mMaxThumbUpListener;

    public RangeSeekBar(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * density;
        mLineHeight = 4 * density;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Only the bounds change; the stored fractions stay, so the thumbs keep their relative places
     * on the new range.
     */
    public void setRangeValues(T minValue, T maxValue) {
        mAbsoluteMin = minValue.doubleValue();
        mAbsoluteMax = maxValue.doubleValue();
        invalidate();
    }

    /** Selects the whole range again. */
    public void resetSelectedValues() {
        mNormalizedMinValue = 0d;
        mNormalizedMaxValue = 1d;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // An empty range would divide by zero in valueToNormalized, so the min falls back to the
        // start.
        if (mAbsoluteMax - mAbsoluteMin == 0) {
            mNormalizedMinValue = 0d;
        } else {
            // Example on 0..10000 with the max at 0.8: a value of 9000 maps to 0.9, is capped at
            // 0.8 by the max, then kept within 0..1.
            mNormalizedMinValue = Math.max(0d, Math.min(1d, Math.min(valueToNormalized(value.doubleValue()), mNormalizedMaxValue)));
        }
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        if (mAbsoluteMax - mAbsoluteMin == 0) {
            mNormalizedMaxValue = 1d;
        } else {
            // The same clamp mirrored: the max is raised to at least the min and then kept within
            // 0..1.
            mNormalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(valueToNormalized(value.doubleValue()), mNormalizedMinValue)));
        }
        invalidate();
    }

    /** The play position, in the units of the range. */
    public void setProgressValue(double progress) {
        mProgressValue = progress;
        invalidate();
    }

    public void setOnMinThumbPressedListener(OnMinThumbPressedListener<T> listener) {
        mMinThumbPressedListener = listener;
    }

    public void setOnMinThumbUpListener(OnMinThumbUpListener<T> listener) {
        mMinThumbUpListener = listener;
    }

    public void setOnMaxThumbUpListener(onMaxThumbUpListener<T> listener) {
        mMaxThumbUpListener = listener;
    }

    private double valueToNormalized(double value) {
        return (value - mAbsoluteMin) / (mAbsoluteMax - mAbsoluteMin);
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Example on 0..10000: the fraction 0.25 becomes 2500.0.
        return (T) Double.valueOf(mAbsoluteMin + normalized * (mAbsoluteMax - mAbsoluteMin));
    }

    private float normalizedToScreen(double normalized) {
        // Example: width 300 px and radius 30 px put fraction 0 at x 30, 1 at x 270 and 0.5 at x
        // 150.
        return (float) (mThumbRadius + normalized * (getWidth() - 2 * mThumbRadius));
    }

    private double screenToNormalized(float x) {
        int width = getWidth();
        // A view no wider than two thumbs has no track and would give a zero or negative divisor,
        // so every touch maps to 0.
        if (width <= 2 * mThumbRadius) {
            return 0d;
        }
        double result = (x - mThumbRadius) / (width - 2 * mThumbRadius);
        // Touches left of the track's start or right of its end clamp to 0 or 1.
        return Math.min(1d, Math.max(0d, result));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200 px is used only when the parent sets no width limit.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // The default height fits one thumb diameter plus padding; only an exact height spec
        // overrides it, so an AT_MOST limit is not applied.
        int height = (int) (mThumbRadius * 2 + 0.5f) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() * 0.5f;
        float minX = normalizedToScreen(mNormalizedMinValue);
        float maxX = normalizedToScreen(mNormalizedMaxValue);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.range_bar_line));
        // The full track runs from one radius in at the left to one radius before the right edge,
        // matching normalizedToScreen's 0 and 1.
        mRect.set(mThumbRadius, centerY - mLineHeight / 2, getWidth() - mThumbRadius, centerY + mLineHeight / 2);
        canvas.drawRect(mRect, mPaint);

        mPaint.setColor(getResources().getColor(R.color.range_bar_selected));
        mRect.set(minX, centerY - mLineHeight / 2, maxX, centerY + mLineHeight / 2);
        canvas.drawRect(mRect, mPaint);

        // No played part is drawn while the range is empty or the progress is 0 or below.
        if (mAbsoluteMax > mAbsoluteMin && mProgressValue > 0) {
            // The progress is clamped to the selection, so the played part never passes either
            // thumb; a progress before the min draws a zero-length bar at the min thumb.
            double normalizedProgress = Math.max(mNormalizedMinValue, Math.min(mNormalizedMaxValue, valueToNormalized(mProgressValue)));
            mPaint.setColor(getResources().getColor(R.color.range_bar_progress));
            mRect.set(minX, centerY - mLineHeight / 2, normalizedToScreen(normalizedProgress), centerY + mLineHeight / 2);
            canvas.drawRect(mRect, mPaint);
        }

        drawThumb(canvas, minX, centerY, mPressedThumb == Thumb.MIN);
        drawThumb(canvas, maxX, centerY, mPressedThumb == Thumb.MAX);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(pressed ? R.color.range_bar_thumb_pressed : R.color.range_bar_thumb));
        canvas.drawCircle(x, y, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mLineHeight / 2);
        mPaint.setColor(getResources().getColor(R.color.range_bar_selected));
        // The ring is inset by a quarter of the track height, half its stroke width, so its outer
        // edge meets the filled circle's edge.
        canvas.drawCircle(x, y, mThumbRadius - mLineHeight / 4, mPaint);
    }

    /**
     * The thumb under x, or null. Where both thumbs are in reach the nearer one wins; on a tie the
     * left one if the thumbs sit at the right end, the right one otherwise.
     */
    private Thumb evalPressedThumb(float x) {
        float minDistance = Math.abs(x - normalizedToScreen(mNormalizedMinValue));
        float maxDistance = Math.abs(x - normalizedToScreen(mNormalizedMaxValue));
        // A touch counts as a hit within one and a half radii of a thumb's centre.
        float reach = mThumbRadius * 1.5f;
        boolean minHit = minDistance <= reach;
        boolean maxHit = maxDistance <= reach;
        if (minHit && maxHit) {
            if (minDistance < maxDistance) {
                return Thumb.MIN;
            } else if (maxDistance < minDistance) {
                return Thumb.MAX;
            }
            // Equal distances mean the thumbs overlap; if both sit at the right end only the min
            // can move left, so it is chosen, otherwise the max is, so it can move right.
            return mNormalizedMinValue >= 1d ? Thumb.MIN : Thumb.MAX;
        } else if (minHit) {
            return Thumb.MIN;
        } else if (maxHit) {
            return Thumb.MAX;
        }
        return null;
    }

    private void trackTouchEvent(MotionEvent event) {
        double normalized = screenToNormalized(event.getX());
        if (mPressedThumb == Thumb.MIN) {
            // Each thumb is stopped at the other, so the min never passes the max.
            mNormalizedMinValue = Math.min(normalized, mNormalizedMaxValue);
        } else if (mPressedThumb == Thumb.MAX) {
            mNormalizedMaxValue = Math.max(normalized, mNormalizedMinValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mPressedThumb = evalPressedThumb(event.getX());
                if (mPressedThumb == null) {
                    // A touch off both thumbs goes to the default View handling, and no drag
                    // starts.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking the drag away while a thumb moves.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mPressedThumb == Thumb.MIN && mMinThumbPressedListener != null) {
                    mMinThumbPressedListener.onMinThumbPressed();
                }
                // The pressed thumb jumps to the touch point at once.
                trackTouchEvent(event);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb != null) {
                    trackTouchEvent(event);
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedThumb == null) {
                    break;
                }
                // The release point is applied before reporting, so listeners get the final
                // position.
                trackTouchEvent(event);
                setPressed(false);
                Thumb released = mPressedThumb;
                // Cleared before invalidate so the thumb is redrawn unpressed.
                mPressedThumb = null;
                invalidate();
                if (released == Thumb.MIN) {
                    if (mMinThumbUpListener != null) {
                        mMinThumbUpListener.onMinThumbUp(normalizedToValue(mNormalizedMinValue));
                    }
                } else if (mMaxThumbUpListener != null) {
                    // Playback already past the new end has to stop; otherwise only the end moves.
                    T maxValue = normalizedToValue(mNormalizedMaxValue);
                    // Example on 0..10000 with progress 7000: moving the max to 6000 sends isStop
                    // true, moving it to 8000 sends false.
                    mMaxThumbUpListener.onMaxThumbUp(maxValue, mProgressValue >= maxValue.doubleValue());
                }
                break;

            default:
                break;
        }
        return true;
    }

    public interface OnMinThumbPressedListener<T> {
        public void onMinThumbPressed();
    }

    public interface OnMinThumbUpListener<T> {
        public void onMinThumbUp(T minValue);
    }

    public interface onMaxThumbUpListener<T> {
        public void onMaxThumbUp(T maxValue, boolean isStop);
    }
}
