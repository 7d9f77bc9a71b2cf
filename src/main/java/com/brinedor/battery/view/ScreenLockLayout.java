/*
 * A swipe-to-unlock container. While the finger is down, the gesture listener drags the content
 * through the Scroller. On release, a swipe of at least a third of the width animates the content
 * off-screen and then finishes LockScreenActivity; a shorter swipe snaps it back. The flags
 * isAutoAnimation and isFinishActivity are shared between onTouchEvent, the gesture listener and
 * computeScroll, and tell computeScroll how to move the content and whether to finish the
 * activity.
 */
package com.brinedor.battery.view;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.brinedor.battery.LockScreenActivity;

public class ScreenLockLayout extends FrameLayout{

    private Context mContext;
    private Scroller mScroller;
    private GestureDetectorCompat mDetector;
    /**
     * Set on release when the swipe passed the unlock threshold. computeScroll checks it once the
     * scroller stops.
     */
    private boolean isFinishActivity;
    /**
     * False while the finger drags, so computeScroll jumps straight to the target; true after
     * release, so the interpolated animation is followed.
     */
    private boolean isAutoAnimation;


    public ScreenLockLayout(Context context) {
        super(context);

        init(context);
    }

    public ScreenLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ScreenLockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }


    private void init(Context context) {

        mScroller = new Scroller(context);
        mDetector = new GestureDetectorCompat(context, new MyGestureListener());
        mContext = context;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first for drag handling, and this method then handles
        // release. Returning true consumes the whole gesture.
        mDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int currentScrollX = getScrollX();
                int windowSize = getWidth();
                isAutoAnimation = true;

                // 滑动超过三分之一宽度时解锁，否则回弹
                int unlockSpace = windowSize / 3;
                // Example: with width 1080 the threshold is 360. At scrollX -300 the content
                // scrolls back to 0. At scrollX -400 it scrolls by -680 to -1080, which is fully
                // off-screen.
                if (Math.abs(currentScrollX) < unlockSpace) {
                    isFinishActivity = false;
                    mScroller.startScroll(currentScrollX, 0, -currentScrollX, 0);
                } else {
                    isFinishActivity = true;
                    if (currentScrollX < 0) {
                        mScroller.startScroll(currentScrollX, 0, -(windowSize - Math.abs(currentScrollX)), 0);
                    } else {
                        mScroller.startScroll(currentScrollX, 0, windowSize - currentScrollX, 0);
                    }

                }

                invalidate();
                break;
        }


        return true;
    }

    @Override
    public void computeScroll() {

        // This is called on each draw. While the scroller runs it moves the content and posts
        // another redraw. Once the scroller stops, an unlocking swipe finishes the hosting
        // LockScreenActivity.
        if (mScroller.computeScrollOffset()) {

            if (isAutoAnimation) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            } else {
                scrollTo(mScroller.getFinalX(), 0);
            }

            postInvalidate();
        } else {

            if (isFinishActivity &&
                    getRootView().getContext() != null &&
                    getRootView().getContext() instanceof  LockScreenActivity) {
                ((LockScreenActivity) getRootView().getContext()).finish();
            }
        }

        super.computeScroll();
    }

    private void smoothScrollBy(int dx, int dy) {
        mScroller.startScroll(getScrollX(), getScrollY(), dx, getScrollY());
        invalidate();
    }


    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String DEBUG_TAG = "Gestures";

        @Override
        public boolean onDown(MotionEvent event) {
            // A new touch cancels any running snap-back or unlock animation and switches back to
            // direct dragging.
            isAutoAnimation = false;
            mScroller.forceFinished(true);
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            // The drag is applied only when the resulting scrollX stays negative. For example,
            // scrollX -50 with distanceX -20 moves to -70, while any move that would reach 0 or
            // above is ignored. This allows only a rightward swipe.
            if (!(getScrollX() + distanceX >= 0)) {
                smoothScrollBy((int) distanceX, 0);
            }

            return true;
        }


    }
}
