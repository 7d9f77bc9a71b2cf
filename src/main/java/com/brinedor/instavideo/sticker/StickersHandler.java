/*
 * Forwards messages whose what is 1 to a callback and passes msg.obj through unchanged. Other
 * codes are dropped, and so is every message while no listener is set.
 */
package com.brinedor.instavideo.sticker;

import android.os.Handler;
import android.os.Message;

public class StickersHandler extends Handler {

    private VideoScaleImgCallListener mListener;

    public void setListener(VideoScaleImgCallListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mListener != null) {
            switch (msg.what) {
                case 1:
                    mListener.bitmapCallListener(msg.obj);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Receives msg.obj on the thread of the Looper this handler was bound to when created.
     */
    public interface VideoScaleImgCallListener {
        void bitmapCallListener(Object obj);
    }
}
