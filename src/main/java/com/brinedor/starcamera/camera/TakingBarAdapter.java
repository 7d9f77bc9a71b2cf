/*
 * Every setter stores its value in a field and, if the bar already exists, passes it on at once.
 * instantiateItem replays the stored listeners, enabled flag and capture state into the bar when
 * it creates it. For these values it therefore does not matter whether the screen sets them before
 * or after the first layout. Calls with no stored copy, such as resetVideoState, updateState and
 * isHideCompleteBtn, are dropped while the bar is still null.
 */
package com.brinedor.starcamera.camera;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView;
import com.brinedor.starcamera.pintu.PTTemplate;

/**
 * The camera's bottom pager. Its one page is the video bar (TakingBarVideoView). The pager makes
 * the page only at its first layout, so what the screen sets before then is kept and handed to
 * the bar when it is made.
 */
public class TakingBarAdapter extends PagerAdapter {

    /**
     * Null until the first instantiateItem, then kept for the adapter's life.
     */
    public TakingBarVideoView mvideoview;

    private TakingBarListener mListener;
    private TakingBarVideoView.RecordVideoListener mRecordListener;
    private OnClickOffAndOnLis mOffOnLis;
    private boolean mIsThreeCapture = false;
    private PTTemplate mTemplate;
    private boolean mEnabled = true;
    /**
     * Stays null until updateTakingView is called; instantiateItem skips replaying it while null.
     */
    private CameraGLSurfaceView.EnumCameraCaptureState mCaptureState;

    public void setLIsntener(TakingBarListener listener) {
        mListener = listener;
        if (mvideoview != null) {
            mvideoview.setListener(listener);
        }
    }

    public void setRecordListener(TakingBarVideoView.RecordVideoListener listener) {
        mRecordListener = listener;
        if (mvideoview != null) {
            mvideoview.setRecordListener(listener);
        }
    }

    public void setBtnOffOnListener(OnClickOffAndOnLis offOnLis) {
        mOffOnLis = offOnLis;
        if (mvideoview != null) {
            mvideoview.setBtnOffOnListener(offOnLis);
        }
    }

    /**
     * A capture for another app (a picture for MediaStore.EXTRA_OUTPUT); the video bar has nothing
     * to change for it.
     */
    public void isThreeCapture(boolean isThreeCapture) {
        mIsThreeCapture = isThreeCapture;
    }

    public void setTemplate(PTTemplate template) {
        mTemplate = template;
    }

    /**
     * Nothing is stored here, so a call before the bar exists has no effect.
     */
    public void resetVideoState(boolean bRecord) {
        if (mvideoview != null) {
            mvideoview.resetVideoState(bRecord);
        }
    }

    public void updateState(TakingBarVideoView.RecordState state) {
        if (mvideoview != null) {
            mvideoview.updateRecoredState(state);
        }
    }

    public void isHideCompleteBtn(int visibility) {
        if (mvideoview != null) {
            mvideoview.isHideCompleteBtn(visibility);
        }
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (mvideoview != null) {
            mvideoview.setEnabled(enabled);
        }
    }

    public void updateTakingView(CameraGLSurfaceView.EnumCameraCaptureState state) {
        mCaptureState = state;
        if (mvideoview != null) {
            mvideoview.updateView(state);
        }
    }

    @Override
    public int getCount() {
        // Always a single page, so position is never consulted.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The bar is created only once. Later calls re-add the same instance, so it keeps its
        // state after destroyItem has detached it.
        if (mvideoview == null) {
            mvideoview = new TakingBarVideoView(container.getContext(), null);
            mvideoview.setListener(mListener);
            mvideoview.setRecordListener(mRecordListener);
            mvideoview.setBtnOffOnListener(mOffOnLis);
            mvideoview.setEnabled(mEnabled);
            if (mCaptureState != null) {
                mvideoview.updateView(mCaptureState);
            }
        }
        container.addView(mvideoview);
        return mvideoview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the bar; mvideoview still holds it for reuse.
        container.removeView((View) object);
    }
}
