/*
 * Draws a two-state switch itself, without CompoundButton's button drawable. Attributes read once
 * in the constructor fix sizes, colours and drawables. onMeasure sizes the view from the thumb.
 * setChecked moves mProgress between 0 and 1, either at once or through a ValueAnimator, and
 * onDraw places the track and thumb from mProgress on every frame.
 */
package com.brinedor.battery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.brinedor.fotochargelock.R;

/**
 * On/off switch: a track that turns from offColor to onColor and a thumb that slides to the on
 * side, or the on/off/thumb drawables when given. A click toggles it; the thumb moves at
 * animationVelocity pixels per frame.
 */
public class SwitchButton extends CompoundButton {

    private static final int DEFAULT_ON_COLOR = 0xFF43A047;
    private static final int DEFAULT_OFF_COLOR = 0xFF9E9E9E;
    private static final int DEFAULT_THUMB_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_THUMB_PRESSED_COLOR = 0xFFE0E0E0;
    /**
     * Assumed frame length, used to turn the per-frame velocity into an animator duration.
     */
    private static final int FRAME_MS = 16;

    private Drawable mOnDrawable;
    private Drawable mOffDrawable;
    private Drawable mThumbDrawable;
    private int mOnColor;
    private int mOffColor;
    private int mThumbColor;
    private int mThumbPressedColor;
    private RectF mThumbMargin = new RectF();
    private Rect mInsets = new Rect();
    private float mThumbWidth;
    private float mThumbHeight;
    private float mRadius;
    private float mMeasureFactor;
    private int mAnimationVelocity;

    // 0 = thumb on the off side, 1 = on the on side.
    private float mProgress;
    private ValueAnimator mAnimator;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mTrackRect = new RectF();
    private RectF mThumbRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        mOnDrawable = ta.getDrawable(R.styleable.SwitchButton_onDrawable);
        mOffDrawable = ta.getDrawable(R.styleable.SwitchButton_offDrawable);
        mThumbDrawable = ta.getDrawable(R.styleable.SwitchButton_thumbDrawable);
        mOnColor = ta.getColor(R.styleable.SwitchButton_onColor, DEFAULT_ON_COLOR);
        mOffColor = ta.getColor(R.styleable.SwitchButton_offColor, DEFAULT_OFF_COLOR);
        mThumbColor = ta.getColor(R.styleable.SwitchButton_thumbColor, DEFAULT_THUMB_COLOR);
        mThumbPressedColor = ta.getColor(R.styleable.SwitchButton_thumbPressedColor, DEFAULT_THUMB_PRESSED_COLOR);
        // thumb_margin sets all four sides; a side of its own overrides it.
        float margin = ta.getDimension(R.styleable.SwitchButton_thumb_margin, 2 * density);
        mThumbMargin.set(ta.getDimension(R.styleable.SwitchButton_thumb_marginLeft, margin),
                ta.getDimension(R.styleable.SwitchButton_thumb_marginTop, margin),
                ta.getDimension(R.styleable.SwitchButton_thumb_marginRight, margin),
                ta.getDimension(R.styleable.SwitchButton_thumb_marginBottom, margin));
        mThumbWidth = ta.getDimension(R.styleable.SwitchButton_thumb_width, 24 * density);
        mThumbHeight = ta.getDimension(R.styleable.SwitchButton_thumb_height, 24 * density);
        // A negative radius, the default, means half the track height, so the track ends are
        // round.
        mRadius = ta.getDimension(R.styleable.SwitchButton_radius1, -1);
        // How many thumb widths wide the track is made in onMeasure.
        mMeasureFactor = ta.getFloat(R.styleable.SwitchButton_measureFactor, 2f);
        mAnimationVelocity = ta.getInteger(R.styleable.SwitchButton_animationVelocity, 4);
        mInsets.set(ta.getDimensionPixelSize(R.styleable.SwitchButton_insetLeft, 0),
                ta.getDimensionPixelSize(R.styleable.SwitchButton_insetTop, 0),
                ta.getDimensionPixelSize(R.styleable.SwitchButton_insetRight, 0),
                ta.getDimensionPixelSize(R.styleable.SwitchButton_insetBottom, 0));
        ta.recycle();

        setClickable(true);
        setFocusable(true);
        // Starts the thumb at rest on the side that matches the checked state the super
        // constructor applied.
        mProgress = isChecked() ? 1 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with the defaults: a 48 px thumb, factor 2, 4 px margins and no
        // insets give 96 + 8 = 104 px wide and 48 + 8 = 56 px high, before padding.
        int w = (int) (mThumbWidth * mMeasureFactor + mThumbMargin.left + mThumbMargin.right) + mInsets.left + mInsets.right;
        int h = (int) (mThumbHeight + mThumbMargin.top + mThumbMargin.bottom) + mInsets.top + mInsets.bottom;
        // resolveSize uses the wanted size but gives way to an exact spec or a smaller at-most
        // bound.
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void setChecked(boolean checked) {
        // Read before super.setChecked, which changes isChecked().
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // The super constructor calls this before the fields exist.
        if (mPaint == null) {
            return;
        }
        float target = checked ? 1 : 0;
        if (mAnimator != null) {
            // A second quick toggle starts from wherever the thumb is, because the new animator
            // begins at the current mProgress.
            mAnimator.cancel();
        }
        float distance = getWidth() - mThumbWidth;
        // Snaps without animating when the state is unchanged, when the view has no layout or no
        // room yet, or when a velocity of 0 or less turns animation off.
        if (!changed || !isLaidOut() || distance <= 0 || mAnimationVelocity <= 0) {
            mProgress = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        // Duration scales with the share of the way left. For a 104 px view and a 48 px thumb,
        // distance is 56 and velocity 4, so a full toggle takes 56 / 4 * 16 = 224 ms and a
        // reversal from half-way takes 112 ms.
        mAnimator.setDuration((long) (Math.abs(target - mProgress) * distance / mAnimationVelocity * FRAME_MS));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void drawableStateChanged() {
        // Redraws so the thumb shows the pressed colour or the thumb drawable's new state.
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track fills the view less padding and insets; the thumb margins apply inside it.
        mTrackRect.set(getPaddingLeft() + mInsets.left, getPaddingTop() + mInsets.top,
                getWidth() - getPaddingRight() - mInsets.right, getHeight() - getPaddingBottom() - mInsets.bottom);
        float radius = mRadius >= 0 ? mRadius : mTrackRect.height() / 2;

        // Both drawables are needed. The off one fades out as the on one fades in, so at mProgress
        // 0.5 each draws at alpha 127.
        if (mOnDrawable != null && mOffDrawable != null) {
            Rect bounds = new Rect();
            mTrackRect.round(bounds);
            mOffDrawable.setBounds(bounds);
            mOffDrawable.setAlpha((int) (255 * (1 - mProgress)));
            mOffDrawable.draw(canvas);
            mOnDrawable.setBounds(bounds);
            mOnDrawable.setAlpha((int) (255 * mProgress));
            mOnDrawable.draw(canvas);
        } else {
            mPaint.setColor(blend(mOffColor, mOnColor, mProgress));
            canvas.drawRoundRect(mTrackRect, radius, radius, mPaint);
        }

        // Example: a 104 px track with 4 px margins and a 48 px thumb gives a travel of 48. At
        // mProgress 0.5 the thumb's left edge sits 4 + 24 = 28 px past the track's left edge.
        float travel = mTrackRect.width() - mThumbMargin.left - mThumbMargin.right - mThumbWidth;
        float left = mTrackRect.left + mThumbMargin.left + travel * mProgress;
        float top = mTrackRect.top + mThumbMargin.top;
        mThumbRect.set(left, top, left + mThumbWidth, top + mThumbHeight);
        if (mThumbDrawable != null) {
            Rect bounds = new Rect();
            mThumbRect.round(bounds);
            mThumbDrawable.setBounds(bounds);
            mThumbDrawable.setState(getDrawableState());
            mThumbDrawable.draw(canvas);
        } else {
            mPaint.setColor(isPressed() ? mThumbPressedColor : mThumbColor);
            // The thumb corner is the track radius less the smaller of the left and top margins,
            // so its curve follows the track; a radius of 28 and a margin of 4 give 24.
            float thumbRadius = Math.max(0, radius - Math.min(mThumbMargin.left, mThumbMargin.top));
            canvas.drawRoundRect(mThumbRect, thumbRadius, thumbRadius, mPaint);
        }
    }

    private static int blend(int from, int to, float f) {
        // The >>> shift keeps the alpha byte unsigned. Each channel is mixed on its own; f = 0.5
        // between the default off and on colours gives a red of (158 + 67) / 2 = 112 after
        // truncation.
        int a = (int) (((from >>> 24) & 0xff) * (1 - f) + ((to >>> 24) & 0xff) * f);
        int r = (int) (((from >> 16) & 0xff) * (1 - f) + ((to >> 16) & 0xff) * f);
        int g = (int) (((from >> 8) & 0xff) * (1 - f) + ((to >> 8) & 0xff) * f);
        int b = (int) ((from & 0xff) * (1 - f) + (to & 0xff) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

}
