/*
 * Fills a horizontal LinearLayout with one equal-width TextView per adapter entry and keeps one of
 * them checked by index. The adapter supplies text, icons, colours and backgrounds. setAdapter
 * must run before any tab is checked, because updateTabs reads those values from the adapter. A
 * tap or a call to setCheckedPosition repaints every tab and then informs the listener.
 */
package com.brinedor.instavideo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar of tabs built from a NavigationTabViewAdapter; choosing a tab checks it and tells the listener.
 */
public class NavigationTabView extends LinearLayout {

    public interface OnTabViewChangedListener {
        void onTabViewChanged(int position);
    }

    public static abstract class NavigationTabViewAdapter {
        public abstract int getCount();

        public abstract int getTipCount(int position);

        public abstract Drawable getNormalBackground();

        public abstract Drawable getCheckedBackground();

        public abstract Drawable getImageSelectorDrawable(int position);

        public abstract boolean isShowText();

        public abstract String getTabText(int position);

        public abstract int getNormalTextColor();

        public abstract int getCheckedTextColor();

        public abstract int getTextSize();
    }

    private NavigationTabViewAdapter mAdapter;
    private OnTabViewChangedListener mListener;
    /**
     * Index of the checked tab; it starts at 0, is not reset by setAdapter, and is not checked
     * against the tab count.
     */
    private int mCheckedPosition = 0;

    public NavigationTabView(Context context) {
        super(context);
    }

    public NavigationTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NavigationTabViewAdapter adapter) {
        mAdapter = adapter;
        // Old tabs are removed first, so calling setAdapter again rebuilds the bar instead of
        // adding to it.
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, adapter.getTextSize());
            if (adapter.isShowText()) {
                tab.setText(adapter.getTabText(i));
            }
            Drawable icon = adapter.getImageSelectorDrawable(i);
            if (icon != null) {
                // The icon goes above the text; a null icon leaves a text-only tab.
                tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheckedPosition(position);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, e.g. four tabs take a quarter each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabViewChangedListener(OnTabViewChangedListener listener) {
        mListener = listener;
    }

    /**
     * Repaints and notifies even when the position is already checked, so a second tap on the same
     * tab reaches the listener again.
     */
    public void setCheckedPosition(int position) {
        mCheckedPosition = position;
        updateTabs();
        if (mListener != null) {
            mListener.onTabViewChanged(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean checked = i == mCheckedPosition;
            // Backgrounds and colours are fetched from the adapter for every tab on each repaint.
            tab.setBackground(checked ? mAdapter.getCheckedBackground() : mAdapter.getNormalBackground());
            tab.setTextColor(checked ? mAdapter.getCheckedTextColor() : mAdapter.getNormalTextColor());
        }
    }
}
