/*
 * Draggable marker that follows a horizontal finger drag inside a RelativeLayout and reports the
 * left margin it should take, leaving its own layout to the listener. A touch pauses playback
 * through the player listener. Each MOVE turns the finger offset into a target margin, clamps it
 * between mDefaultLeftMargin and totalLength, and hands it to moveUpdate under the move_line id.
 * Release snaps a drag that ended past a bound back onto it. Both listeners must be set before
 * touches are handled, and both bounds start at 0 until their setters run.
 */
package com.brinedor.instavideo.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brinedor.videoeditor.R;

public class MoveLine extends FrameLayout {
    private static final String TAG = MoveLine.class.getSimpleName();

    private Context mContext;
    private VideoScaleImgLayout.MoveListener mListener;
    private VideoScaleImgLayout.NotifyPlayerUpdate mNotifyPlayListener;
    /**
     * Largest left margin the line may report.
     */
    private int totalLength;
    private float downX;
    private float moveX;

    /**
     * Smallest left margin the line may report.
     */
    private int mDefaultLeftMargin;

    public MoveLine(Context context) {
        super(context);
    }

    public MoveLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setListener(VideoScaleImgLayout.MoveListener listener) {
        this.mListener = listener;
    }

    public void setPlayerListener(VideoScaleImgLayout.NotifyPlayerUpdate listener) {
        this.mNotifyPlayListener = listener;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setDefaultLeftMargin(int defaultLeftMargin) {
        this.mDefaultLeftMargin = defaultLeftMargin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is consumed only when both listeners are set. Returning false lets the touch fall
        // through to views below.
        if (mListener == null || mNotifyPlayListener == null) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchStart(event);
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchFinish(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMoved(event);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * moveX is reset to downX, so a tap with no MOVE gives a distance of 0 at release.
     */
    private void onTouchStart(MotionEvent event) {
        mNotifyPlayListener.notifyVideoPause(0);
        mListener.onStartTouch(R.id.move_line);
        downX = event.getX();
        moveX = downX;
    }

    private void onTouchMoved(MotionEvent event) {
        moveX = event.getX();
        // Both positions come from event.getX() in this view's own coordinates. A distance of
        // exactly 0 goes to leftMove.
        float moveDis = moveX - downX;
        moveDirection(moveDis);
    }

    public void moveDirection(float moveDis) {
        if (moveDis > 0) {
            rightMove(moveDis);
        } else {
            leftMove(moveDis);
        }
    }

    /**
     * Example with a default of 40: margin 100 and moveDis -30 reports 70, margin 30 reports 40,
     * and margin exactly 40 reports nothing. moveDis itself is not clamped, so margin 50 with
     * moveDis -30 reports 20, which the next move or the release pulls back to 40.
     */
    public void leftMove(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        if (leftMargin != mDefaultLeftMargin) {
            if (leftMargin <= mDefaultLeftMargin) {
                mListener.moveUpdate(R.id.move_line, mDefaultLeftMargin);
            } else {
                leftMargin = (int) (leftMargin + moveDis);
                mListener.moveUpdate(R.id.move_line, leftMargin);
            }
        }
    }

    /**
     * Mirror of leftMove against totalLength. With totalLength 500, margin 480 and moveDis 30
     * reports 510, margin 520 reports 500, and margin 500 reports nothing.
     */
    public void rightMove(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        if (leftMargin != totalLength) {
            if (leftMargin > totalLength) {
                mListener.moveUpdate(R.id.move_line, totalLength);
            } else {
                leftMargin = (int) (leftMargin + moveDis);
                mListener.moveUpdate(R.id.move_line, leftMargin);
            }
        }
    }

    /**
     * moveX is the position from the last MOVE, or the DOWN position if there was none.
     */
    private void onTouchFinish(MotionEvent event) {
        float moveDis = moveX - downX;
        if (moveDis > 0) {
            rightViewUp(moveDis);
        } else {
            leftViewUp(moveDis);
        }
    }


    /**
     * Only a drag that would end past totalLength is reported. Inside the range the last MOVE
     * target stands.
     */
    private void rightViewUp(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        if (leftMargin + moveDis > totalLength) {
            mListener.moveUpdate(R.id.move_line, totalLength);
        }
    }

    private void leftViewUp(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        if (leftMargin + moveDis <= mDefaultLeftMargin) {
            mListener.moveUpdate(R.id.move_line, mDefaultLeftMargin);
        }
    }

    /**
     * The parent must give this view RelativeLayout.LayoutParams, or the cast throws
     * ClassCastException.
     */
    private RelativeLayout.LayoutParams getParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        return params;
    }

    public int getLeftMargin() {
        RelativeLayout.LayoutParams params = getParams();
        return params.leftMargin;
    }
}
