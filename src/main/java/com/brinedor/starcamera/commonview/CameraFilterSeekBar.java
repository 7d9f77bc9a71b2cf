/*
 * Maps a 0 to 100 integer progress onto a 0 to 1 float in both directions. User moves are reported
 * to a single listener, and setProgress(float) sets a position from code.
 */
package com.brinedor.starcamera.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar for the filter strength. The value handed to the listener runs from 0 to 1.
 */
public class CameraFilterSeekBar extends SeekBar {

    /**
     * 100 steps give the filter value a resolution of 0.01.
     */
    private static final int MAX = 100;

    public interface FilterSeekBarListener {
        void setFilterValue(float value);
    }

    private FilterSeekBarListener mListener;

    public CameraFilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's moves reach the listener; setProgress(float) is silent.
                if (fromUser && mListener != null) {
                    // The cast comes before the division; integer division would give 0 for every
                    // step but the last. For example, progress 37 gives 0.37.
                    mListener.setFilterValue((float) progress / MAX);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setListener(FilterSeekBarListener listener) {
        mListener = listener;
    }

    public void setProgress(float value) {
        // The conversion truncates, so 0.555 becomes 55. SeekBar clamps values outside 0 to MAX.
        setProgress((int) (value * MAX));
    }
}
