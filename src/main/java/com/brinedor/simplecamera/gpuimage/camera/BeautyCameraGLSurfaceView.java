package com.brinedor.simplecamera.gpuimage.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;

import com.brinedor.simplecamera.gpuimage.GPUImageFilter;
import com.brinedor.simplecamera.gpuimage.grafika.GPUImageBeautyFilterFactory;
import com.brinedor.simplecamera.gpuimage.grafika.GPUImageBeautySoftenFilter;
import com.brinedor.simplecamera.gpuimage.grafika.GlProgram;
import com.brinedor.simplecamera.gpuimage.grafika.Rotation;
import com.brinedor.simplecamera.gpuimage.grafika.ScreenRenderUtil;
import com.brinedor.simplecamera.gpuimage.render.BaseSurfaceRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Live camera preview with skin softening. onResume opens the camera through CameraManager and
 * onPause releases it; the GL thread copies each frame from the camera's SurfaceTexture, softens it
 * and draws it to the screen with ScreenRenderUtil.
 */
public class BeautyCameraGLSurfaceView extends CameraGLSurfaceView implements GLSurfaceView.Renderer,
        CameraManager.ICameraSetupCallback, SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "BeautyCameraGLSurfaceView";

    // Bottom left, bottom right, top left, top right.
    private static final float CUBE[] = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    // Texture coordinates of the four corners for each display rotation (clockwise), with GL's
    // origin at the bottom left as the SurfaceTexture matrix expects.
    private static final float TEXTURE_ROTATION[][] = {
            {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f},
            {1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f},
            {1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f},
            {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f}};

    private final CameraManager mCameraManager = CameraManager.getInstance();
    private final SurfaceTextureUtil mSurfaceTextureUtil = new SurfaceTextureUtil();

    private BaseSurfaceRenderer mRenderer;
    private GPUImageBeautySoftenFilter mSoftenFilter;
    private int[] mSoftenFrameBuffer;
    private final FloatBuffer mCubeBuffer = toBuffer(CUBE);
    private final FloatBuffer mTextureBuffer = toBuffer(TEXTURE_ROTATION[0]);
    private volatile FloatBuffer mCameraTextureBuffer = toBuffer(TEXTURE_ROTATION[0]);
    private int mOutputWidth;
    private int mOutputHeight;

    private volatile float mSoftenLevel = 0.0f;
    private boolean mSoundOn = true;
    private boolean mNeedTestFPS = false;
    private boolean mIsTakingPhoto = false;
    private boolean mIsSwitchCamera = false;
    private int mSurfaceContainerWidth;
    private int mSurfaceContainerHeight;

    private int mFrameCount = 0;
    private long mFpsStartTime = 0;

    public BeautyCameraGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public BeautyCameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn when the camera delivers one (onFrameAvailable).
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Opens the camera on the calling thread, so the camera info is there when the activity's
     * onResume goes on.
     */
    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    public void onPause() {
        mCameraManager.releaseCamera();
        super.onPause();
    }

    @Override
    public void onCameraSetUp(Camera cam, Executor cameraExecutor) {
        // A failed open has already been reported through onCameraOpenFailed.
        if (cam == null) {
            return;
        }
        try {
            cam.enableShutterSound(mSoundOn);
        } catch (Exception e) {
            Log.i(TAG, "enableShutterSound: " + e);
        }
        mSurfaceTextureUtil.onCameraReady(this, cam, cameraExecutor);
        if (mCameraCallback != null) {
            mCameraCallback.onInitCamFlashModeFinished();
        }
    }

    @Override
    public void onCameraOpenFailed() {
        if (mCameraCallback != null) {
            mCameraCallback.onCameraOpenFailed("openCamera", new RuntimeException("no camera could be opened"));
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new EGL context: everything GL-side is created again.
        mRenderer = new BaseSurfaceRenderer();
        GPUImageFilter filter = GPUImageBeautyFilterFactory.getFilterByType(getContext(),
                GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_SOFTEN);
        mSoftenFilter = (GPUImageBeautySoftenFilter) filter;
        mSoftenFilter.init();
        mSoftenFrameBuffer = null;
        ScreenRenderUtil screen = ScreenRenderUtil.getInstance();
        screen.setGLProgram(new GlProgram(GPUImageFilter.NO_FILTER_VERTEX_SHADER, GPUImageFilter.NO_FILTER_FRAGMENT_SHADER));
        screen.setVertextBuffer(mCubeBuffer);
        mSurfaceTextureUtil.onTextureReady(mRenderer);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
        mRenderer.onOutputSizeChanged(width, height);
        mSoftenFilter.onOutputSizeChanged(width, height);
        BaseSurfaceRenderer.deleteFrameBuffer(mSoftenFrameBuffer);
        mSoftenFrameBuffer = BaseSurfaceRenderer.createFrameBuffer(width, height);
        ScreenRenderUtil screen = ScreenRenderUtil.getInstance();
        screen.mDefaultFBO[0] = 0;
        screen.mDefaultViewPort[0] = 0;
        screen.mDefaultViewPort[1] = 0;
        screen.mDefaultViewPort[2] = width;
        screen.mDefaultViewPort[3] = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int texture = mRenderer.drawFrame(mCubeBuffer, mCameraTextureBuffer);
        if (texture == -1) {
            return;
        }
        // The softening filter of the filter list draws at the filter level, or the beauty level
        // when that is higher.
        float softenLevel = mIsFilterSoften ? Math.max(mSoftenLevel, mFilterLevel) : mSoftenLevel;
        if (softenLevel > 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mSoftenFrameBuffer[0]);
            GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
            mSoftenFilter.setSoftenLevel(softenLevel);
            mSoftenFilter.onDraw(texture, mCubeBuffer, mTextureBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            texture = mSoftenFrameBuffer[1];
        }
        // renderScreenForVideo reads the texture coordinates from the buffer's position on.
        mTextureBuffer.position(0);
        ScreenRenderUtil.getInstance().renderScreenForVideo(texture, mCubeBuffer, mTextureBuffer);
        countFps();
    }

    private void countFps() {
        if (!mNeedTestFPS) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (mFpsStartTime == 0) {
            mFpsStartTime = now;
        }
        mFrameCount++;
        if (now - mFpsStartTime >= 1000) {
            if (mCameraCallback != null) {
                mCameraCallback.onFpsCount((int) (mFrameCount * 1000 / (now - mFpsStartTime)));
            }
            mFrameCount = 0;
            mFpsStartTime = now;
        }
    }

    /**
     * rotation turns the camera image clockwise for display; the flips mirror the result on
     * screen (left-right, top-bottom).
     */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] t = TEXTURE_ROTATION[rotation.ordinal()].clone();
        if (flipHorizontal) {
            swapCorners(t, 0, 1);
            swapCorners(t, 2, 3);
        }
        if (flipVertical) {
            swapCorners(t, 0, 2);
            swapCorners(t, 1, 3);
        }
        mCameraTextureBuffer = toBuffer(t);
        requestRender();
    }

    private static void swapCorners(float[] t, int a, int b) {
        for (int i = 0; i < 2; i++) {
            float v = t[a * 2 + i];
            t[a * 2 + i] = t[b * 2 + i];
            t[b * 2 + i] = v;
        }
    }

    /**
     * Width and height as the screen has them; the camera's sizes are landscape.
     */
    public void setDesiredPreviewSize(int width, int height) {
        mCameraManager.setDesiredPreviewSize(Math.max(width, height), Math.min(width, height));
    }

    /**
     * Picks the camera that onResume opens.
     */
    public void setFrontFacing(boolean front) {
        mCameraManager.setIsFrontFace(front);
        mCameraManager.setCameraId(front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public boolean isFrontFacing() {
        return mCameraManager.getIsFrontFace();
    }

    public Camera.CameraInfo getCameraInfo() {
        return mCameraManager.getCurCameraInfo();
    }

    public int getPreviewWidth() {
        return mCameraManager.getPreviewWidth();
    }

    public int getPreviewHeight() {
        return mCameraManager.getPrevieHeight();
    }

    public void setSoftenLevel(float level) {
        mSoftenLevel = level;
        requestRender();
    }

    public void setNeedTestFPS(boolean needTestFPS) {
        mNeedTestFPS = needTestFPS;
    }

    public void setSoundOn(boolean soundOn) {
        mSoundOn = soundOn;
    }

    public void setSurfaceContainerSize(int width, int height) {
        mSurfaceContainerWidth = width;
        mSurfaceContainerHeight = height;
    }

    public void setIsTakingPhoto(boolean isTakingPhoto) {
        mIsTakingPhoto = isTakingPhoto;
    }

    public void setIsSwitchCamera(boolean isSwitchCamera) {
        mIsSwitchCamera = isSwitchCamera;
    }

    // ---- What the filter camera asks of its preview. ----

    private boolean mIsFilterSoften = false;
    private float mFilterLevel = 0.0f;
    private EnumPreviewRatio mPreviewRatio = EnumPreviewRatio.Ratio_none;

    public void setCameraCallBack(ICameraOperateCallback callback) {
        setCameraOperateCallBack(callback);
    }

    public Camera getCamera() {
        return mCameraManager.getCamera();
    }

    /**
     * Opens the camera again (after a switch or a closed result view).
     */
    public void startCamera() {
        mCameraManager.setSetUpCallback(this);
        mCameraManager.setupCamera(getContext(), mPreviewRatio == EnumPreviewRatio.Ratio_one2one);
    }

    /**
     * The other camera: the open one is released and the one of the other facing opened.
     */
    public void switchCamera() {
        mCameraManager.releaseCamera();
        mCameraManager.changeFaceSide();
        setFrontFacing(mCameraManager.getIsFrontFace());
        startCamera();
        if (mCameraCallback != null) {
            mCameraCallback.switchCameraFinish();
        }
    }

    public void setPreviewRatio(EnumPreviewRatio ratio) {
        mPreviewRatio = ratio;
    }

    public ArrayList<String> getFlashLightList() {
        return mCameraManager.getCamFlashModesList();
    }

    public void setCameraFlashlight(String mode) {
        mCameraManager.setCameraFlashlight(mode);
    }

    public void setUseAutoFocus(boolean useAutoFocus) {
        mCameraManager.setUseAutoFocus(useAutoFocus);
    }

    /** The picture size (the camera's, landscape); 0 before the camera is set up. */
    public int getDesiredWidth() {
        Camera.Size size = mCameraManager.getTakePictureSize();
        return size == null ? 0 : size.width;
    }

    public int getDesiredHeight() {
        Camera.Size size = mCameraManager.getTakePictureSize();
        return size == null ? 0 : size.height;
    }

    /**
     * The live filter: null for none, or a type of GPUImageBeautyFilterFactory (its one type is
     * the softening, drawn at the filter level on top of the beauty level).
     */
    public void setFilterType(GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE type) {
        mIsFilterSoften = type == GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_SOFTEN;
        requestRender();
    }

    public void setFilterLevel(float level) {
        mFilterLevel = level;
        requestRender();
    }

    public boolean getIsTakingPhoto() {
        return mIsTakingPhoto;
    }

    /**
     * Takes a picture; the callback hears of it first (onPrepareTakePhoto) and gets its JPEG bytes
     * (handleTakePhoto).
     */
    public void takePhoto() {
        final Camera camera = mCameraManager.getCamera();
        if (camera == null) {
            return;
        }
        mIsTakingPhoto = true;
        if (mCameraCallback != null) {
            mCameraCallback.onPrepareTakePhoto(isFrontFacing());
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                if (mCameraCallback != null) {
                    mCameraCallback.handleTakePhoto(data);
                }
            }
        });
    }
}
