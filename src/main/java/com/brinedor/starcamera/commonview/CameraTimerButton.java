/*
 * Delay-timer button that cycles through TimeState values: each TimerClicked call picks the next
 * value and shows its drawable. Nothing is persisted, so every instance starts at TIME_NONE with
 * the timer-off icon.
 */
package com.brinedor.starcamera.commonview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brinedor.videoeditor.R;

/**
 * 延时模式下的，mBtnDelay
 */
public class CameraTimerButton extends SAutoBgFrameLayout{
    private EnumState.TimeState mState = EnumState.TimeState.TIME_NONE;
    EnumState.TimeState[] modes = EnumState.TimeState.values();

    int timeBmpId = R.drawable.btn_edit_timer_off;

    int viewW = 0;
    int viewH = 0;
    Paint mPaint = new Paint();

    public CameraTimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CameraTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        // Sets the off icon directly rather than through setImage, which matches the initial
        // TIME_NONE state.
        setBackgroundResource(timeBmpId);
    }

    public EnumState.TimeState TimerClicked() {
        int index = mState.ordinal();
        int modelen = modes.length;
        // Wraps after the last value: with N values, ordinal N-1 returns to 0, which is TIME_NONE
        // when that is the first constant.
        int nextIndex = (index + 1) % modelen;
        mState = modes[nextIndex];
        setImage();
        return mState;
    }

    /**
     * Maps the current state to its icon; any state without its own case falls back to the off
     * icon.
     */
    public void setImage() {
        switch (mState) {
            case TIME_NONE:
                timeBmpId = R.drawable.btn_edit_timer_off;
                break;
            case TIME_1:
                timeBmpId = R.drawable.btn_edit_timer_1;
                break;
            case TIME_2:
                timeBmpId = R.drawable.btn_edit_timer_2;
                break;
            case TIME_5:
                timeBmpId = R.drawable.btn_edit_timer_5;
                break;
            default:
                timeBmpId = R.drawable.btn_edit_timer_off;
        }
        setBackgroundResource(timeBmpId);
    }

}
