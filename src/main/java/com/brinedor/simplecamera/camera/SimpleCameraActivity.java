/*
 * Runs a full-screen camera screen: it puts a BeautyCameraGLSurfaceView into the preview
 * container, configures it through the inherited mCameraSurfaceView, and resizes the container to
 * the preview's aspect ratio once the preview size is known. onCreate builds the view and
 * registers a broadcast receiver. onResume sets the brightness and the rotation, onPause drops a
 * continuous recording back to its prepare state, and onDestroy unregisters the receiver. Camera
 * events arrive through ICameraOperateCallback: an open failure shows a toast and closes the
 * screen, and a low frame count sets the soften level to zero.
 */
package com.brinedor.simplecamera.camera;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brinedor.simplecamera.R;
import com.brinedor.simplecamera.gpuimage.grafika.Rotation;
import com.brinedor.simplecamera.gpuimage.camera.BeautyCameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.grafika.CameraCaptureActivity;

public class SimpleCameraActivity extends CameraCaptureActivity  implements
CameraGLSurfaceView.ICameraOperateCallback{
	
	
	private String TAG = "SimpleCameraActivity";

	/**
	 * Holds the GL surface view and is itself resized by resizeSurfaceView, so the view's size
	 * follows the container.
	 */
	private FrameLayout surfaceContainer;
	private int displayRotation = 0;
	boolean isFiretIn = false;
	BatteryReceiver mBatteryReceiver;
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause complete");
		
		// Only the continuous-record state is changed; every other capture state is left as it is
		// across a pause.
		if (mCameraSurfaceView.getCaptureState() == CameraGLSurfaceView.EnumCameraCaptureState.STATE_CONTINOUS_RECORD) {
			mCameraSurfaceView
					.setCaptureState(CameraGLSurfaceView.EnumCameraCaptureState.STATE_PREPARE_CONTINOUS_RECORD);
		}
		
		
		
	}
	
	
	private int mScreenWidth;
	private int mScreenHeight;
	
	/**
	 * Must run before initCaptureParam in onCreate, which reads the two sizes filled in here.
	 */
	private void initScreenSize(){
		
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		mScreenWidth = display.getWidth();
		mScreenHeight = display.getHeight();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
				
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // Window features have to be requested before setContentView adds content, so this order
		 // is required.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);  
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		                      WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	 
		 setContentView(R.layout.activity_camera_new_simple);
		
		FrameLayout btnback = (FrameLayout)findViewById(R.id.btn_back);
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				homeClick();
			}
		});
		
		
		
		surfaceContainer = (FrameLayout) findViewById(R.id.cameraPreview_afl);
		
		isFiretIn = true;;
		if (isFiretIn) {
			isFiretIn = false;
			

			BeautyCameraGLSurfaceView surfaceview = new BeautyCameraGLSurfaceView(SimpleCameraActivity.this);
			surfaceview.setCameraOperateCallBack(SimpleCameraActivity.this);
			
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			surfaceContainer.addView(surfaceview,lp);
			

			// The superclass receives the new surface view here; mCameraSurfaceView is used only
			// after this call.
			super.layoutcreated(surfaceview, SimpleCameraActivity.this, true);
			mCameraSurfaceView.setNeedTestFPS(true);
			mCameraSurfaceView.setSoundOn(false);			
			// The level starts at 0.8 and onFpsCount can lower it to 0.
			mCameraSurfaceView.setSoftenLevel(0.8f);
			initScreenSize();
			
			initCaptureParam(mScreenWidth, mScreenHeight,CameraGLSurfaceView.EnumCameraCaptureState.STATE_TAKE_PHOTO);
			
			// This only registers a layout listener; the actual resize happens on a later layout
			// pass.
			resizeSurfaceView();
			
	
		}
		
		// The receiver registered here is unregistered in onDestroy.
		initReceiver();
	
	}

	@Override
	public void onInitCamFlashModeFinished() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {


				
			}
		});
		
	}

	private void resizeSurfaceView() {
		surfaceContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressLint("NewApi")
					public void onGlobalLayout() {
						// Layout passes that come before the camera reports a preview size are
						// skipped, and the listener stays registered until one arrives.
						if (mCameraSurfaceView.getPreviewHeight() != 0
								&& mCameraSurfaceView.getPreviewWidth() != 0) {
							
							int old_height = getResources().getDisplayMetrics().heightPixels;
					
							
							int surface_width = getResources().getDisplayMetrics().widthPixels;

							// Scales the screen width by preview width over preview height; for
							// example, a 1080-pixel screen width and a 1920x1080 preview give a
							// height of 1920.
							int surface_height = (int) (getResources().getDisplayMetrics().widthPixels * ((float)mCameraSurfaceView.getPreviewWidth() / mCameraSurfaceView.getPreviewHeight()));
							
							FrameLayout.LayoutParams surfaceparams = new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.MATCH_PARENT,
									FrameLayout.LayoutParams.MATCH_PARENT);
							surfaceparams.leftMargin = 0;
							surfaceparams.topMargin = 0;
							surfaceparams.height = surface_height;
							surfaceparams.width = surface_width;
				

							
							surfaceparams.gravity = Gravity.TOP;
							surfaceContainer
									.setLayoutParams(surfaceparams);
							mCameraSurfaceView.setSurfaceContainerSize(surface_width, surface_height);
							// Removing the listener makes the resize run only once; below API 16
							// the older method name is used.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								surfaceContainer.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
							} else {
								surfaceContainer.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}

						}

					}
				});
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = 0.7f;
		getWindow().setAttributes(layout);

		displayRotation = getCameraDisplayOrientation();
		Rotation rotation = Rotation.NORMAL;
		// Any angle other than 90, 180 or 270, including 0, keeps Rotation.NORMAL.
		switch (displayRotation % 360) {
		case 90:
			rotation = Rotation.ROTATION_90;
			break;
		case 180:
			rotation = Rotation.ROTATION_180;
			break;
		case 270:
			rotation = Rotation.ROTATION_270;
			break;
		}

		mCameraSurfaceView.setRotation(rotation,
				mCameraSurfaceView.isFrontFacing(), false);

	
		mCameraSurfaceView.setIsTakingPhoto(false);
		
	}

	/**
	 * Combines the display rotation with the camera sensor orientation. A front camera at 270 with
	 * the display at 90 gives (270 + 90) % 360 = 0; a back camera at 90 with the display at 0
	 * gives (90 - 0 + 360) % 360 = 90.
	 */
	public int getCameraDisplayOrientation() {
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		int result;
		Camera.CameraInfo curCameraInfo = mCameraSurfaceView.getCameraInfo();
		// Without camera info the result is 0, which onResume maps to Rotation.NORMAL.
		if (curCameraInfo == null)
			return 0;

		if (curCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (curCameraInfo.orientation + degrees) % 360;
		} else { // back-facing
			// Adding 360 before the modulo keeps the result non-negative when the display angle
			// exceeds the sensor angle.
			result = (curCameraInfo.orientation - degrees + 360) % 360;
		}
		return result;
	}

	protected void onDestroy() {
		super.onDestroy();
	
		if(null != mBatteryReceiver){
			unregisterReceiver(mBatteryReceiver);
		}
	}

	@Override
	public void onCameraOpenFailed(String flag, Exception e) {
		// Posted to the UI thread so that the toast and finish run there, whichever thread reports
		// the failure.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i(TAG, "run: "+flag);
					Toast.makeText(SimpleCameraActivity.this, getString(R.string.camera_open_error),Toast.LENGTH_SHORT).show();
					finish();
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void switchCameraFinish() {
		mCameraSurfaceView.setIsSwitchCamera(false);
	
		
	}
	@Override
	public void onFpsCount(int nFps) {
		// Below 20 frames per second the soften level becomes 0; nothing shown here raises it
		// again.
		if (nFps < 20) {

			mCameraSurfaceView.setSoftenLevel(0.0f);
			
		}
		
	}
	
	private void initReceiver()
	{
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		mBatteryReceiver = new BatteryReceiver();
		registerReceiver(mBatteryReceiver, mIntentFilter);
	}
	
	/**
	 * Finishes the activity whenever a CLOSE_SYSTEM_DIALOGS broadcast arrives, the only action its
	 * filter accepts.
	 */
	class BatteryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
				homeClick();
			}
		}
	}
	
	/**
	 * Shared by the back button and the receiver; any Throwable from finish is printed rather than
	 * thrown.
	 */
	private void homeClick() {
		try {
			finish();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
}
