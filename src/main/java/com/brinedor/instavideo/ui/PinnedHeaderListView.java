/*
 * Draws an extra header view over a ListView without adding it as a child, so the list measures,
 * lays out and draws it by hand. onMeasure sizes the header with the list's own specs, and
 * onLayout places it at the top. configureHeaderView then asks a PinnedHeaderAdapter about the
 * first visible row and hides the header, shows it fully, or shifts and fades it as the next
 * section arrives. The adapter fills the header's content through configurePinnedHeader, and
 * dispatchDraw paints it after the rows. configureHeaderView is public so it can be run again
 * whenever the first visible position changes; here only onLayout calls it.
 */
package com.brinedor.instavideo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the first visible row's section pinned at its top. The
 * next section's header pushes the pinned one up as it scrolls in.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * getPinnedHeaderState answers PINNED_HEADER_GONE, PINNED_HEADER_VISIBLE, or
     * PINNED_HEADER_PUSHED_UP for the last row of a section.
     */
    public interface PinnedHeaderAdapter {
        public static final int PINNED_HEADER_GONE = 0;
        public static final int PINNED_HEADER_VISIBLE = 1;
        public static final int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    /**
     * Full opacity, passed as the alpha to configurePinnedHeader.
     */
    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;
    private int mWidthMeasureSpec;
    private int mHeightMeasureSpec;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement PinnedHeaderAdapter leaves mAdapter null, and
        // configureHeaderView then does nothing.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The specs are kept so layoutHeader can measure the header again later within the same
        // limits.
        mWidthMeasureSpec = widthMeasureSpec;
        mHeightMeasureSpec = heightMeasureSpec;
        if (mHeaderView != null) {
            measureHeader();
        }
    }

    private void measureHeader() {
        measureChild(mHeaderView, mWidthMeasureSpec, mHeightMeasureSpec);
        mHeaderViewWidth = mHeaderView.getMeasuredWidth();
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
    }

    /**
     * The header is no child of the list, so a header whose text changed is measured and laid out
     * again here.
     */
    private void layoutHeader(int y) {
        if (mHeaderView.isLayoutRequested()) {
            measureHeader();
            // The header gets its measured size shifted down by y; y is zero or negative, so the
            // header slides above the list's top.
            mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
        } else if (mHeaderView.getTop() != y) {
            mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            // Reset to the top before the adapter's state decides the real place.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Places the pinned header for the given first visible position, as the adapter's state says.
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }

        int state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;

            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                layoutHeader(0);
                mHeaderViewVisible = true;
                break;

            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    // With no rows on screen there is nothing to push against, and the header
                    // keeps its previous visibility.
                    break;
                }
                int bottom = firstView.getBottom();
                int y;
                int alpha;
                // Example: header 60 px high and first row's bottom at 45 px give y = -15 and
                // alpha = 255 * 45 / 60 = 191, so the header is 15 px out and partly faded; from a
                // bottom of 60 on it stays at full strength.
                if (bottom < mHeaderViewHeight) {
                    y = bottom - mHeaderViewHeight;
                    alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                layoutHeader(y);
                mHeaderViewVisible = true;
                break;

            default:
                break;
        }
        // Redraws in every case, so a switch to hidden or a new position shows at once.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows so the header lies on top of them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
