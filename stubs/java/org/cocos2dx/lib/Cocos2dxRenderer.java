// Stand-in for Cocos2d-x's org.cocos2dx.lib.Cocos2dxRenderer (the engine and its native renderer are not rebuilt).
// It keeps the GL callbacks as overridable no-ops and the app's custom mVideoEncoder field, which the stand-in
// recorder of Cocos2dxActivity sets while it records; there is no GL drawing.
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
    /** Set while recording, null otherwise. */
    public VideoEncoder mVideoEncoder = null;

    public Cocos2dxRenderer() {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    /** The recorder's frame input: the texture of each rendered frame, and a count of the frames handed over. */
    public static class VideoEncoder {
        private static final String TAG = "Cocos2dxVideoEncoder";
        private final String mOutput;
        private int mTextureId = 0;
        private long mFrames = 0;

        VideoEncoder(String output) {
            mOutput = output;
        }

        public synchronized void setTextureId(int textureId) {
            mTextureId = textureId;
        }

        public synchronized void frameAvailableSoon() {
            mFrames++;
            Log.v(TAG, "frame " + mFrames + " texture " + mTextureId + " for " + mOutput);
        }
    }
}
