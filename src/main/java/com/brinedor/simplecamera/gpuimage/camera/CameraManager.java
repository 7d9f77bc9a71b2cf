/*
 * Owns one android.hardware.Camera through a lazily created singleton. setupCamera opens the
 * camera whose facing matches mIsFrontFacing, applies focus and scene modes, picks preview,
 * picture and video sizes from the desired size, rebuilds the flash-mode list and then hands the
 * camera and a shared single-thread executor to the registered callback. The desired size
 * (setDesiredPreviewSize) and the callback (setSetUpCallback) need to be set before setupCamera.
 * Preview starts through setSurfaceTexture or startCameraPreview, and previewIsRunning keeps
 * startCameraPreview and stopCameraPreview from repeating themselves. releaseCamera clears the
 * camera so the next setup opens it again.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.brinedor.simplecamera.gpuimage.grafika.CameraUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CameraManager {
	private static final String TAG = "CameraManager";

	/**
	 * Created on the first getInstance call; later calls return the same object.
	 */
	private static CameraManager instance = null;

	/**
	 * Set by setDesiredPreviewSize and used as the target when choosing the preview, picture and
	 * video sizes.
	 */
	protected int mDesiredCameraWidth = 0;
	protected int mDesiredCameraHeight = 0;
	protected int mVideoWidth = 0;
	protected int mVideoHeight = 0;

	private int mCameraPreviewWidth;
	private int mCameraPreviewHeight;

	private Camera mCamera = null;

	private boolean previewIsRunning = false;
	private int mCameraId = 0;
	private boolean mUseAutoFocus = false;
	/**
	 * Chooses which facing setupCamera asks for; openCamera overwrites it when the device has
	 * exactly one camera.
	 */
	protected boolean mIsFrontFacing = true;

	
	private ArrayList<String> mFlashModeList = new ArrayList<String>();

	private ICameraSetupCallback mCallback = null;
	private Camera.CameraInfo mCurCameraInfo = null;

	/**
	 * One static executor, passed to every onCameraSetUp call, so all work submitted to it runs on
	 * a single thread in order.
	 */
	public static final Executor mCameraThreadExecutor = Executors
			.newSingleThreadExecutor();

	private Camera.Size mTakePicSize;

	public static interface ICameraSetupCallback {
		public void onCameraSetUp(Camera cam, Executor cameraExecutor);

		public void onCameraOpenFailed();
	}

	private CameraManager() {
	}

	public static CameraManager getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new CameraManager();
			return instance;
		}
	}

	public void setSetUpCallback(ICameraSetupCallback callback) {
		mCallback = callback;
	}

	public Camera.CameraInfo getCurCameraInfo() {
		return mCurCameraInfo;
	}

	public void changeFaceSide() {
		mIsFrontFacing = !mIsFrontFacing;
	}

	public void setIsFrontFace(boolean isFront) {
		mIsFrontFacing = isFront;
	}

	public boolean getIsFrontFace() {
		return mIsFrontFacing;
	}

	public void setUseAutoFocus(boolean useAutoFocus) {
		mUseAutoFocus = useAutoFocus;

	}

	public boolean getUseAutoFocus() {
		return mUseAutoFocus;
	}

	public int getCameraId() {
		return mCameraId;
	}

	public void setCameraId(int n) {
		mCameraId = n;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public boolean isPreviewRunning() {
		return previewIsRunning;
	}

	public int getPreviewWidth() {
		return mCameraPreviewWidth;
	}

	public int getPrevieHeight() {
		return mCameraPreviewHeight;
	}

	public Camera.Size getTakePictureSize() {
		return mTakePicSize;
	}

	public void setDesiredPreviewSize(int nWidth, int nHeight) {
		mDesiredCameraWidth = nWidth;
		mDesiredCameraHeight = nHeight;
	}

	/**
	 * Does nothing while a camera is already open, so switching facing needs releaseCamera before
	 * setupCamera. cameraId holds a facing constant and is compared with CameraInfo.facing.
	 */
	protected void openCamera(int desiredWidth, int desiredHeight, int cameraId) {
		if (mCamera == null) {
			SystemClock.sleep(100);
			mCurCameraInfo = new Camera.CameraInfo();		
			// Open the first camera whose facing matches the requested one.
			Log.i(TAG, "camera open start");
			int numCameras = Camera.getNumberOfCameras();
			// With zero or several cameras the loop opens the first one whose facing matches; if
			// none matches, mCamera stays null and the check below reports failure.
			if (numCameras != 1) {
				for (int i = 0; i < numCameras; i++) {
					try {
						Camera.getCameraInfo(i, mCurCameraInfo);
					} catch (Exception e) {
						// These failure paths call mCallback without a null check, so
						// setSetUpCallback must come first.
						mCallback.onCameraOpenFailed();
						return;

					}

					if (mCurCameraInfo.facing == cameraId) {
						Log.i(TAG, "camera open:" + i);
						try {
							mCamera = Camera.open(i);
							mCameraId = i;
						} catch (Exception e) {
							mCallback.onCameraOpenFailed();
							return;
						}
						break;
					}
				}
			} else {
				
				try {
					Camera.getCameraInfo(0, mCurCameraInfo);
					mCamera = Camera.open(0);
					mCameraId = 0;
					// The only camera is opened whatever its facing, and mIsFrontFacing is updated
					// to match it.
					mIsFrontFacing = (mCurCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)? true: false;
				} catch (Exception e) {
					mCallback.onCameraOpenFailed();
					return;
				}
			}
			CameraUtils.tryDisableShutterSound(mCurCameraInfo,
						mCamera);
			
			if (mCamera == null) {

				mCallback.onCameraOpenFailed();

				return;
			}

		}
	}

	public void setPreviewSize() {
		if (mCamera != null) {
			Camera.Parameters parms = mCamera.getParameters();
			// The chosen size is kept in mCameraPreviewWidth and mCameraPreviewHeight, which
			// getPreviewWidth and getPrevieHeight return.
			Camera.Size previewSize = CameraUtils.getOptimalSize(
					parms.getSupportedPreviewSizes(), mDesiredCameraWidth,
					mDesiredCameraHeight);
			parms.setPreviewSize(previewSize.width, previewSize.height);
			mCameraPreviewWidth = previewSize.width;
			mCameraPreviewHeight = previewSize.height;
			mCamera.setParameters(parms);

		}
	}

	public void setPictureSize(Context context) {
		if (mCamera != null) {
			Camera.Parameters parms = mCamera.getParameters();

			float totalsize = CameraUtils.getTotalMemory(context);
			if(totalsize< 0.7f){
				mTakePicSize = CameraUtils.getOptimalSize(
						parms.getSupportedPictureSizes(), mDesiredCameraWidth,
						mDesiredCameraHeight);
			}else if(totalsize > 0.7f && totalsize < 1.7f){
				mTakePicSize = CameraUtils.getOptimalSize(
						parms.getSupportedPictureSizes(), mDesiredCameraWidth * 2,
						mDesiredCameraHeight * 2);
			}else if(totalsize > 1.7f){
				mTakePicSize = CameraUtils.getOptimalSize(
						parms.getSupportedPictureSizes(), mDesiredCameraWidth * 3,
						mDesiredCameraHeight * 3);
			}
			// The size finally requested depends on this threshold: for example, with a desired
			// 1280x720 and a value of 2.0, the target becomes 1920x1080; below 1.5 it stays
			// 1280x720.
			if (totalsize < 1.5) {
				mTakePicSize = CameraUtils.getOptimalSize(
						parms.getSupportedPictureSizes(), mDesiredCameraWidth,
						mDesiredCameraHeight);
			}else{
				mTakePicSize = CameraUtils.getOptimalSize(
						parms.getSupportedPictureSizes(), (int)(mDesiredCameraWidth*1.5),
						(int)(mDesiredCameraHeight*1.5));
			}
			if (null != mTakePicSize) {
				String tempstr = "";
				for (int i = 0; i < parms.getSupportedPictureSizes().size(); i++) {
					Camera.Size size = parms.getSupportedPictureSizes().get(i);
					tempstr += "  picsize" + i + ":" + size.width + "," + size.height;
				}
				parms.setPictureSize(mTakePicSize.width, mTakePicSize.height);

			}
			mCamera.setParameters(parms);

		}
	}

	public void setVideoSize(boolean isSquare) {
		if (mCamera != null) {
			Camera.Parameters parms = mCamera.getParameters();
			Camera.Size videoSize = CameraUtils.choosePreviewSize(parms,
					mDesiredCameraWidth, mDesiredCameraHeight);
			if (videoSize != null) {
				// A square video uses the shorter side for both dimensions; a 1280x720 choice
				// becomes 720x720.
				int nMin = videoSize.width > videoSize.height ? videoSize.height
						: videoSize.width;
				if (isSquare) {
					mVideoWidth = nMin;
					mVideoHeight = nMin;
				} else {
					mVideoWidth = videoSize.width;
					mVideoHeight = videoSize.height;
				}

			}
		}
	}

	public void setCameraParam(Context context, boolean isSquare)
			throws Exception {
		if (mCamera != null) {
			Camera.Parameters parms = mCamera.getParameters();
			// Continuous-picture focus is set only when auto focus is enabled, the API level is 14
			// or higher and the camera lists that mode.
			if (mUseAutoFocus) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
						&& parms.getSupportedFocusModes() != null
						&& parms.getSupportedFocusModes().contains(
								Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					parms.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				} 

			}
			if (parms.getSupportedSceneModes() != null
					&& parms.getSupportedSceneModes().contains(
							Camera.Parameters.SCENE_MODE_PORTRAIT)) {
				parms.setSceneMode(Camera.Parameters.SCENE_MODE_PORTRAIT);
			}
			// Written before the size setters because each of them reads the parameters again and
			// writes them back; without this write, the focus and scene changes would be missing
			// from what they write.
			mCamera.setParameters(parms);
			setPreviewSize();
			setPictureSize( context);
			setVideoSize(isSquare);
		}
	}

	public void startCameraPreview() {
		if (!previewIsRunning && mCamera != null) {
			mCamera.startPreview();
			previewIsRunning = true;
		}
	}

	public void stopCameraPreview() {
		if (previewIsRunning && mCamera != null) {
			mCamera.stopPreview();
			previewIsRunning = false;
		}
	}

	public void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@SuppressLint("NewApi")
	public void setSurfaceTexture(SurfaceTexture st) {
		// Starts the preview directly once the texture is attached, and marks it running even if
		// it already was.
		if (mCamera != null && st != null) {
			try {
				mCamera.setPreviewTexture(st);
			} catch (IOException ioe) {
				// An IOException from attaching the texture is rethrown unchecked.
				throw new RuntimeException(ioe);
			}

			mCamera.startPreview();
			previewIsRunning = true;
		}
	}

	public void setupCamera(Context context, boolean isSquare) {
		// The facing flag is turned into the matching CameraInfo facing constant for openCamera.
		openCamera(mDesiredCameraWidth, mDesiredCameraHeight,
				mIsFrontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT
						: Camera.CameraInfo.CAMERA_FACING_BACK);
		try {
			setCameraParam(context, isSquare);
		} catch (Exception e) {
			// A failure while setting parameters is only printed; setup still goes on to the flash
			// list and the callback.
			e.printStackTrace();
		}
		getCamFlashModesList();
		if(null != mCallback)
			mCallback.onCameraSetUp(mCamera, mCameraThreadExecutor);
	}

	Camera.AutoFocusCallback mFocusCallback = new Camera.AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
		}
	};

	public void setAutoFocus() {
		// Only a back camera with auto focus enabled is asked to focus; a failure is logged and
		// ignored.
		if (mUseAutoFocus && !mIsFrontFacing) {
			try {
				mCamera.autoFocus(mFocusCallback);
			} catch (Exception e) {

				Log.i(TAG, "set autoFocus failed");
			}

		}
	}

	public ArrayList<String> getCamFlashModesList() {

		// The same list object is cleared and refilled on each call, so an earlier result changes
		// too; it stays empty without a camera or without flash support.
		mFlashModeList.clear();

		if (mCamera != null) {
			Camera.Parameters param = mCamera.getParameters();

			if (param == null) {
				Log.e(TAG, "camera getParameters return null");
				return mFlashModeList;
			}

			if (param.getSupportedFlashModes() == null) {
				Log.e(TAG, "camera getSupportedFlashModes return null");
				return mFlashModeList;
			}

			// Supported modes are added in the order auto, on, off, whatever order the camera
			// lists them in.
			if (param.getSupportedFlashModes().contains(
					Camera.Parameters.FLASH_MODE_AUTO)) {
				mFlashModeList.add(Camera.Parameters.FLASH_MODE_AUTO);
			}
			if (param.getSupportedFlashModes().contains(
					Camera.Parameters.FLASH_MODE_ON)) {
				mFlashModeList.add(Camera.Parameters.FLASH_MODE_ON);
			}

			if (param.getSupportedFlashModes().contains(
					Camera.Parameters.FLASH_MODE_OFF)) {
				mFlashModeList.add(Camera.Parameters.FLASH_MODE_OFF);
			}
		}

		return mFlashModeList;

	}

	public void setCameraFlashlight(String cameraflashflag) {

		if (mCamera != null) {
			// Any failure is swallowed, so an unsupported mode leaves the flash setting as it was.
			try {
				Camera.Parameters param = mCamera.getParameters();
				param.setFlashMode(cameraflashflag);

				mCamera.setParameters(param);
			} catch (Exception e) {
			}

		}
	}

	public void setVideoSize(int width, int height) {
		// Without an open camera the values are stored as given; with one they snap to the size
		// choosePreviewSize returns, and a null choice keeps the earlier values.
		if (null == mCamera) {
			mVideoWidth = width;
			mVideoHeight = height;
		} else {
			Camera.Parameters params = mCamera.getParameters();
			Camera.Size previewSize = CameraUtils.choosePreviewSize(params, width,
					height);
			if (previewSize != null) {
				mVideoWidth = previewSize.width;
				mVideoHeight = previewSize.height;
			}
		}

	}

	

}
