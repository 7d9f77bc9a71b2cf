/*
 * Pair of drag handles, told apart by the ids left_slider and right_slider, that mark a range
 * along a track inside a RelativeLayout. Each MOVE turns the finger offset into a target left
 * margin and passes it to the listener's moveUpdate, which applies it. The left handle stays
 * between 0 and the right handle's margin minus its width. The right handle stays between the left
 * handle's margin plus its width and totalLength minus its width. Each handle reads the other's
 * margin through getLeftMargin. Release snaps a target past a bound back onto it, then calls
 * upUpdate.
 */
package com.brinedor.instavideo.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brinedor.videoeditor.R;

public class StickerSlider extends FrameLayout {
    public static final String TAG = StickerSlider.class.getSimpleName();
    private VideoScaleImgLayout.MoveListener mListener;
    private float downX = 0;
    private float moveX = 0;
    /**
     * Static, so one track length is shared by every slider; setTotalLength on any instance
     * changes it for all.
     */
    public static int totalLength = 0;

    public StickerSlider(Context context) {
        super(context);
    }

    public StickerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setTotalLength(int total) {
        totalLength = total;
    }

    public void setListener(VideoScaleImgLayout.MoveListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onStartTouch(event);
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchFinish(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMoved(event);
                    break;
            }
            // Every action is consumed once a listener is set. A slider with another id still gets
            // onStartTouch and upUpdate but never moves.
            return true;
        }
    }

    private void onStartTouch(MotionEvent event) {
        downX = event.getX();
        moveX = downX;
        mListener.onStartTouch(getId());
    }

    private void onTouchMoved(MotionEvent event) {
        moveX = event.getX();
        float moveDis = moveX - downX;
        if (getId() == R.id.left_slider) {
            leftViewMove(moveDis);
        } else if (getId() == R.id.right_slider) {
            rightViewMove(moveDis);
        }
    }

    private void onTouchFinish(MotionEvent event) {
        // moveX holds the last MOVE position, or the DOWN position when there was none, so a plain
        // tap gives 0 and takes the left-moving branch.
        float moveDis = moveX - downX;
        if (getId() == R.id.left_slider) {
            leftViewUp(moveDis);
        } else if (getId() == R.id.right_slider) {
            rightViewUp(moveDis);
        }
        mListener.upUpdate(getId());
    }

    public void leftViewMove(float moveDis) {
        if (moveDis > 0) {
            leftViewDirectionRight(moveDis);
        } else {
            leftViewDirectionLeft(moveDis);
        }
    }

    private void leftViewDirectionLeft(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        if (leftMargin != 0) {
            // A margin already below 0 is pulled back to 0 regardless of the offset.
            if (leftMargin < 0) {
                mListener.moveUpdate(R.id.left_slider, 0);
            } else {
                // Math.max stops an overshooting offset from producing a negative target.
                leftMargin = Math.max(0, (int) (leftMargin + moveDis));
                mListener.moveUpdate(R.id.left_slider, leftMargin);
            }
        }
    }

    private void leftViewDirectionRight(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        // Despite its name, this holds the right slider's margin, the upper bound for this
        // handle's right edge.
        int leftViewLeftMargin = mListener.getLeftMargin(R.id.right_slider);
        if (getWidth() + leftMargin + moveDis != leftViewLeftMargin) {
            // Example with width 20 and the right slider at 200: margin 100 and moveDis 90 give
            // 210, so the target snaps to 180. moveDis 50 gives 170 and reports 150. An exact 200
            // reports nothing.
            if ((getWidth() + leftMargin + moveDis) > leftViewLeftMargin) {
                leftMargin = leftViewLeftMargin - getWidth();
                mListener.moveUpdate(R.id.left_slider, leftMargin);
            } else {
                leftMargin = (int) (leftMargin + moveDis);
                mListener.moveUpdate(R.id.left_slider, leftMargin);
            }
        }
    }

    public void rightViewMove(float moveDis) {
        if (moveDis > 0) {
            rightViewDirectionRight(moveDis);
        } else {
            rightViewDirectionLeft(moveDis);
        }
    }

    private void rightViewDirectionLeft(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        int leftViewLeftMargin = mListener.getLeftMargin(R.id.left_slider);
        // Same test as leftMargin + moveDis < left margin + width. Example with width 20 and the
        // left slider at 100: margin 140 and moveDis -30 aim at 110, below 120, so 120 is
        // reported. Margin 200 reports 170.
        if (getWidth() + leftViewLeftMargin - moveDis != leftMargin) {
            if ((getWidth() + leftViewLeftMargin - moveDis) > leftMargin) {
                leftMargin = leftViewLeftMargin + getWidth();
                mListener.moveUpdate(R.id.right_slider, leftMargin);
            } else {
                leftMargin = (int) (leftMargin + moveDis);
                mListener.moveUpdate(R.id.right_slider, leftMargin);
            }

        }
    }

    private void rightViewDirectionRight(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        // With totalLength 600 and width 20, the highest margin is 580. Margin 570 with moveDis 30
        // snaps to 580, and moveDis 5 reports 575.
        if (leftMargin != totalLength - getWidth()) {
            if (leftMargin + moveDis > totalLength - getWidth()) {
                leftMargin = totalLength - getWidth();
                mListener.moveUpdate(R.id.right_slider, leftMargin);
            } else {
                leftMargin = (int) (leftMargin + moveDis);
                mListener.moveUpdate(R.id.right_slider, leftMargin);
            }
        }
    }

    private RelativeLayout.LayoutParams getParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        return params;
    }

    public void move(float moveDis) {
    }

    private void leftViewUp(float moveDis) {
        if (moveDis > 0) {
            leftViewDirectionRightUp(moveDis);
        } else {
            leftViewDirectionLeftUp(moveDis);
        }
    }

    private void leftViewDirectionRightUp(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        int leftViewLeftMargin = mListener.getLeftMargin(R.id.right_slider);
        // Uses >= where the move check uses >, so a drag ending exactly on the bound also reports
        // it.
        if (getWidth() + leftMargin + moveDis >= leftViewLeftMargin) {
            leftMargin = leftViewLeftMargin - getWidth();
            mListener.moveUpdate(R.id.left_slider, leftMargin);
        }
    }

    private void leftViewDirectionLeftUp(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        if (leftMargin + moveDis <= 0) {
            mListener.moveUpdate(R.id.left_slider, 0);
        }
    }

    private void rightViewUp(float moveDis) {
        if (moveDis > 0) {
            rightViewDirectionRightUp(moveDis);
        } else {
            rightViewDirectionLeftUp(moveDis);
        }
    }

    private void rightViewDirectionLeftUp(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        int leftViewLeftMargin = mListener.getLeftMargin(R.id.left_slider);
        // Snaps to the left margin plus width when the drag ended at or below that bound;
        // otherwise nothing is reported.
        if (getWidth() + leftViewLeftMargin - moveDis >= leftMargin) {
            leftMargin = leftViewLeftMargin + getWidth();
            mListener.moveUpdate(R.id.right_slider, leftMargin);
        }
    }

    private void rightViewDirectionRightUp(float moveDis) {
        RelativeLayout.LayoutParams params = getParams();
        int leftMargin = params.leftMargin;
        if (leftMargin + moveDis >= totalLength - getWidth()) {
            leftMargin = totalLength - getWidth();
            mListener.moveUpdate(R.id.right_slider, leftMargin);
        }
    }
}
