/*
 * Waits until both the camera side and the renderer side are ready, in either order, then connects
 * them. onCameraReady and onTextureReady each store their inputs, set a flag and call
 * trySurfaceTexture. Whichever of the two calls comes second performs the setup: it registers the
 * frame listener on the renderer's camera texture and hands the camera to the renderer.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.brinedor.simplecamera.gpuimage.render.BaseSurfaceRenderer;

import java.util.concurrent.Executor;

public class SurfaceTextureUtil {
    private static final String TAG = "SurfaceTextureUtil";
    BaseSurfaceRenderer mRenderer;

    Camera mCamera;
    SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener;
    Executor cameraThreadExecutor;

    boolean isCameraReady = false;
    boolean isTextureReady = false;

    @SuppressLint("NewApi")
    private void trySurfaceTexture() {
        // The flags are never reset, so any later call to either method runs the setup again with
        // the latest stored values.
        if (isCameraReady && isTextureReady) {
            BaseSurfaceRenderer renderer = mRenderer;
            SurfaceTexture.OnFrameAvailableListener frameAvailableListener = mFrameAvailableListener;
            Camera camera = mCamera;
            if (camera != null) {//如果相机还未创建，则不能进行后续的相机预览操作
                try {
                    renderer.getCameraTexture().setOnFrameAvailableListener(frameAvailableListener);
                    renderer.setUpSurfaceTexture(camera);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }
            }
        }
    }


    public void onCameraReady( SurfaceTexture.OnFrameAvailableListener frameAvailableListener,
                              Camera camera,  Executor threadExecutor) {
        mFrameAvailableListener = frameAvailableListener;
        mCamera = camera;
        cameraThreadExecutor = threadExecutor;
        isCameraReady = true;
        trySurfaceTexture();
    }

    public void onTextureReady(BaseSurfaceRenderer renderer){
        mRenderer = renderer;
        isTextureReady = true;
        trySurfaceTexture();
    }
}
