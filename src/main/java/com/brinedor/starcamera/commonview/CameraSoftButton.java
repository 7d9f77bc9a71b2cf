/*
 * Cycling beauty-level button: each TimerClicked call advances to the next CamSoftState and swaps
 * the background drawable to match. The starting level is restored by ordinal from the "camSoft"
 * preference at construction. The current level is written back only when the host calls
 * saveCamSoftIndex, not on each tap.
 */
package com.brinedor.starcamera.commonview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brinedor.perferences.SharedPreferencesUtil;
import com.brinedor.videoeditor.R;

public class CameraSoftButton extends SAutoBgFrameLayout{
    private EnumState.CamSoftState mState = EnumState.CamSoftState.SOFT_NONE;
    /**
     * Constants in ordinal order; both the stored preference and the cycling in TimerClicked index
     * into this array.
     */
    EnumState.CamSoftState[] modes = EnumState.CamSoftState.values();
    private Context mContext;

    private int timeBmpId = R.drawable.btn_edit_beauty;

    int viewW = 0;
    int viewH = 0;
    Paint mPaint = new Paint();

    public CameraSoftButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public CameraSoftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        // A stored ordinal outside the range of modes throws here. The default of 0, used when
        // nothing is saved, maps to the first state.
        int index = getCamSoftIndex();
        mState = modes[index];

        setImage();
    }

    public EnumState.CamSoftState TimerClicked() {
        int index = mState.ordinal();
        int modelen = modes.length;
        // Wraps after the last state: with N states, ordinal N-1 goes back to 0.
        int nextIndex = (index + 1) % modelen;
        mState = modes[nextIndex];

        setImage();
        return mState;
    }

    private void setImage() {
        switch (mState) {
            case SOFT_NONE:
                timeBmpId = R.drawable.btn_edit_beauty;
                break;
            case SOFT_1:
                timeBmpId = R.drawable.btn_edit_beauty_l1;
                break;
            case SOFT_2:
                timeBmpId = R.drawable.btn_edit_beauty_l2;
                break;
            case SOFT_3:
                timeBmpId = R.drawable.btn_edit_beauty_l3;
                break;
            // Any state without its own case shows the plain beauty icon.
            default:
                timeBmpId = R.drawable.btn_edit_beauty;
        }
        setBackgroundResource(timeBmpId);
    }

    public void saveCamSoftIndex(){
        SharedPreferencesUtil.saveInt(mContext, "camSoft", mState.ordinal());
    }

    private int getCamSoftIndex(){
        return SharedPreferencesUtil.getInt(mContext, "camSoft", 0);
    }

}
