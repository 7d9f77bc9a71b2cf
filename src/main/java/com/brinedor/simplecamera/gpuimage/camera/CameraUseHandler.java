/*
 * Forwards messages posted to this handler to a callback that it holds only weakly, so the handler
 * never keeps that callback alive. Once invalidateHandler clears the reference, or the callback is
 * collected, every incoming message is logged and dropped before its code is checked. Only
 * MSG_SURFACE_LAYOUT_FINISHED reaches the callback. MSG_RECORD_FINISHED and
 * MSG_AUDIO_PERMISSION_DENY are accepted without a callback call, and any other code throws.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class CameraUseHandler extends Handler {
    private static final String TAG = "CameraSetUpHandler";

    public static final int MSG_SET_SURFACE_TEXTURE = 0;
    public static final int MSG_RECORD_FINISHED = 1;
    public static final int MSG_SURFACE_LAYOUT_FINISHED = 2;
    public static final int MSG_AUDIO_PERMISSION_DENY = 3;

    private WeakReference<CameraUseCallback> mWeakCallBack;

    public CameraUseHandler(CameraUseCallback callback) {
        mWeakCallBack = new WeakReference<>(callback);
    }

    /**
     * Drop the reference to the activity. Useful as a paranoid measure to ensure that attempts
     * to access a stale Activity through a handler are caught.
     */
    public void invalidateHandler() {
        mWeakCallBack.clear();
    }

    @Override
    public void handleMessage(android.os.Message inputMessage) {
        int what = inputMessage.what;

        // A null result means invalidateHandler ran or the callback was garbage collected.
        // Returning here also keeps unknown codes from throwing once the handler is detached.
        CameraUseCallback callback = mWeakCallBack.get();
        if (callback == null) {
            Log.w(TAG, "CameraHandler.handleMessage: activity is null");
            return;
        }

        switch (what) {
            case MSG_RECORD_FINISHED:
                ((Boolean) inputMessage.obj).booleanValue();
                break;
            case MSG_SURFACE_LAYOUT_FINISHED:
                callback.handleSetSurfaceContainerSize();
                break;
            case MSG_AUDIO_PERMISSION_DENY:
                break;
            default:
                // Any code not listed, including MSG_SET_SURFACE_TEXTURE, ends up here and fails
                // the looper thread.
                throw new RuntimeException("unknown msg " + what);
        }
    }

    /**
     * Callback methods for activity handler.
     */
    public interface CameraUseCallback {
        void handleSetSurfaceContainerSize();
    }
}
