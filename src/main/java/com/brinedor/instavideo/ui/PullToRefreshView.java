/*
 * Wraps a list child with a hidden label above it and another below it, and turns vertical drags
 * at either end of that list into refresh requests. onInterceptTouchEvent takes a drag from the
 * list only when it passes the touch slop toward an end the list cannot scroll further.
 * onTouchEvent then decides on release whether to call the header or the footer listener.
 * mRefreshing blocks new requests until the matching complete method clears it, so only one
 * request runs at a time.
 */
package com.brinedor.instavideo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around a list: pulled down at the list's top it asks its header listener to refresh, pulled
 * up at the list's end it asks its footer listener to load more; the listeners call the complete methods when done.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    private TextView mHeaderView;
    private TextView mFooterView;
    private float mDownY;
    /**
     * Set when a listener is called and cleared by either complete method; while it is set, drags
     * pass through to the list.
     */
    private boolean mRefreshing;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mHeaderView = newLabel();
        mFooterView = newLabel();
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        return label;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The labels are added after inflation, so the header sits before all inflated children
        // and the footer after them.
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        mRefreshing = false;
        // The text is stored while the label is hidden and shows the next time a header refresh
        // starts.
        mHeaderView.setText(lastUpdated);
        mHeaderView.setVisibility(GONE);
    }

    public void onFooterRefreshComplete() {
        mRefreshing = false;
        mFooterView.setVisibility(GONE);
    }

    private AbsListView findList() {
        for (int i = 0; i < getChildCount(); i++) {
            // The first AbsListView child is the one whose scroll ends are tested.
            if (getChildAt(i) instanceof AbsListView) {
                return (AbsListView) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The down point is recorded here, where the down is seen even when the list takes the
            // gesture; onTouchEvent measures its drag from it.
            mDownY = e.getRawY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
            float dy = e.getRawY() - mDownY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            AbsListView list = findList();
            if (list != null && Math.abs(dy) > slop) {
                // Example with a 16 px slop: a 20 px drag down is taken only if the list is at its
                // top, a 20 px drag up only if it is at its end; otherwise the list keeps
                // scrolling.
                return dy > 0 ? !list.canScrollVertically(-1) : !list.canScrollVertically(1);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && !mRefreshing) {
            float dy = e.getRawY() - mDownY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            AbsListView list = findList();
            // A release within the slop, or with no list, consumes the gesture and requests
            // nothing.
            if (list == null || Math.abs(dy) <= slop) {
                return true;
            }
            // The drag direction at release picks the end; a drag toward an end that has no
            // listener does nothing.
            if (dy > 0 && !list.canScrollVertically(-1) && mOnHeaderRefreshListener != null) {
                mRefreshing = true;
                mHeaderView.setVisibility(VISIBLE);
                mOnHeaderRefreshListener.onHeaderRefresh(this);
            } else if (dy < 0 && !list.canScrollVertically(1) && mOnFooterRefreshListener != null) {
                mRefreshing = true;
                mFooterView.setVisibility(VISIBLE);
                mOnFooterRefreshListener.onFooterRefresh(this);
            }
        }
        return true;
    }
}
