package com.brinedor.starcamera.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.simplecamera.gpuimage.grafika.GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE;
import com.brinedor.videoeditor.R;

import java.util.Random;

/**
 * The row of live filters: no filter first, then each filter of the factory. A tap, a fling on
 * the preview or the random button chooses one and tells the listener its type and name.
 */
public class CameraFilterListView extends HorizontalScrollView {

    public interface cameraFilterListener {
        void setCamFilterName(BEAUTYCAM_FILTER_TYPE type, String filtername);

        void recommendStart();
    }

    private static final int COLOR_SELECTED = Color.rgb(255, 214, 0);
    private static final int COLOR_NORMAL = Color.WHITE;

    private cameraFilterListener mListener;
    private LinearLayout mContainer;
    // Index 0 is no filter (null type); index i > 0 is BEAUTYCAM_FILTER_TYPE.values()[i - 1].
    private BEAUTYCAM_FILTER_TYPE[] mTypes;
    private String[] mNames;
    private int mSelected = 0;
    private Random mRandom = new Random();

    public CameraFilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BEAUTYCAM_FILTER_TYPE[] values = BEAUTYCAM_FILTER_TYPE.values();
        mTypes = new BEAUTYCAM_FILTER_TYPE[values.length + 1];
        mNames = new String[values.length + 1];
        mNames[0] = context.getString(R.string.camera_filter_none);
        for (int i = 0; i < values.length; i++) {
            mTypes[i + 1] = values[i];
            mNames[i + 1] = filterName(context, values[i]);
        }
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mNames.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(mNames[i]);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            mContainer.addView(item);
        }
        showSelected();
    }

    private static String filterName(Context context, BEAUTYCAM_FILTER_TYPE type) {
        switch (type) {
            case BEAUTYCAM_FILTER_SOFTEN:
                return context.getString(R.string.camera_filter_soften);
            default:
                return type.name();
        }
    }

    public void setListener(cameraFilterListener listener) {
        mListener = listener;
    }

    /**
     * Marks the filter of that name as chosen, or no filter when no name matches; the listener is
     * not told.
     */
    public void setFilterSelected(String name) {
        mSelected = 0;
        for (int i = 0; i < mNames.length; i++) {
            if (mNames[i].equals(name)) {
                mSelected = i;
            }
        }
        showSelected();
    }

    /**
     * Chooses another filter at random and shows the "recommended" mark.
     */
    public void setRandomSelected() {
        int index = mSelected;
        if (mNames.length > 1) {
            while (index == mSelected) {
                index = mRandom.nextInt(mNames.length);
            }
        }
        select(index);
        if (mListener != null) {
            mListener.recommendStart();
        }
    }

    /**
     * The next filter (or the one before), going round at the ends.
     */
    public void nextOneSelected(boolean next) {
        int count = mNames.length;
        select(next ? (mSelected + 1) % count : (mSelected - 1 + count) % count);
    }

    private void select(int index) {
        mSelected = index;
        showSelected();
        if (mListener != null) {
            mListener.setCamFilterName(mTypes[index], mNames[index]);
        }
    }

    private void showSelected() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i == mSelected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
