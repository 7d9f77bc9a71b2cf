/*
 * Row control for cropping a music track: a play button and a range seek bar whose two thumbs mark
 * the part to keep. The host adapter registers itself with onAttchAdapter and tags the button with
 * bindModel. A click is routed by adapter type, either to the MusicPlayListener with the model the
 * adapter returns for the button, or to the local adapter's own click handler. Range values and
 * thumb listeners are passed straight to the seek bar, which is created in code and added to the
 * inflated layout.
 */
package com.brinedor.instavideo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brinedor.instavideo.music.LocalMusicListAdapter;
import com.brinedor.instavideo.music.MusicListAdapter;
import com.brinedor.instavideo.music.MusicPlayListener;
import com.brinedor.videoeditor.R;

public class CropMusicBar extends LinearLayout {

    private Button mPlayControlFlag = null;
    private RangeSeekBar<Double> mRangeSeekBar = null;
    private Context mContext = null;
    private BaseAdapter mAdapter;
    private MusicPlayListener mMusicPlayListener;

    public CropMusicBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void setPlayFlagBackground(int resId) {
        mPlayControlFlag.setBackgroundResource(resId);
    }

    /**
     * Sets the range to 0..minValue and clears the selection, so despite its name the argument is
     * the top of the range; for example, 30.0 gives a range from 0 to 30.0.
     */
    public void setRangeBarValue(double minValue) {
        mRangeSeekBar.setRangeValues(0d,minValue);
        mRangeSeekBar.resetSelectedValues();
    }

    /**
     * Restores an earlier selection: destValue becomes the top of the range and minValue and
     * maxValue the two thumbs. For example, (60, 10, 25) selects 10 to 25 within 0..60.
     */
    public void recoverRangeBarValue(double destValue, double minValue, double maxValue) {
        mRangeSeekBar.setRangeValues(0d, destValue);
        mRangeSeekBar.setSelectedMinValue(minValue);
        mRangeSeekBar.setSelectedMaxValue(maxValue);
    }

    public void setRangeBarProgress(double progress) {
        mRangeSeekBar.setProgressValue(progress);
    }

    public void setMinThumbPressedListener(RangeSeekBar.OnMinThumbPressedListener<Double> listener) {
        mRangeSeekBar.setOnMinThumbPressedListener(listener);
    }

    public void setMinThumbUpListener(RangeSeekBar.OnMinThumbUpListener<Double> listener) {
        mRangeSeekBar.setOnMinThumbUpListener(listener);
    }

    public void setMaxThumbUpListener(RangeSeekBar.onMaxThumbUpListener<Double> listener) {
        mRangeSeekBar.setOnMaxThumbUpListener(listener);
    }

    public void setMusicPlayListener(MusicPlayListener listener) {
        mMusicPlayListener = listener;
    }

    private void initView() {
       // Inflating with this as the root attaches the layout directly to this LinearLayout.
       View view = LayoutInflater.from(mContext).inflate(R.layout.crop_music_bar,this);
       mPlayControlFlag = (Button) view.findViewById(R.id.control_play_flag);
       mPlayControlFlag.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // With no listener set, clicks do nothing; an adapter of any other type is ignored
               // as well.
               if (null != mMusicPlayListener) {
                  if(mAdapter instanceof MusicListAdapter) {
                      // The clicked button, carrying the position that bindModel stored as its
                      // tag, is handed to the adapter.
                      mMusicPlayListener.onItemClickedForGetMusic(((MusicListAdapter) mAdapter).getModel(v));
                  }else if(mAdapter instanceof LocalMusicListAdapter) {
                      ((LocalMusicListAdapter) mAdapter).itemClickCall(v);
                  }
               }
           }
       });
       LinearLayout rangeBarLayout = (LinearLayout) view.findViewById(R.id.rangebar_layout);
       // Created in code with Double values and placed in the layout's placeholder container.
       mRangeSeekBar = new RangeSeekBar<>(mContext);
       rangeBarLayout.addView(mRangeSeekBar);
    }


    public void onAttchAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    public void bindModel(int pos) {
        // Stored as an Integer tag on the play button, which the click handler passes on as the
        // clicked view.
        mPlayControlFlag.setTag(pos);
    }
}
