/*
 * Draws the registered video players over each Cocos2dx frame, using the surface size saved in
 * onSurfaceChanged. receiveTextureId hands a texture id to the inherited video encoder. Both paths
 * lock the most recently constructed renderer, so drawing and texture hand-off do not run at the
 * same time.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class instaVideoRenderer extends Cocos2dxRenderer {
	
	private String TAG = "instaVideoRenderer";
	private Context mContext;
    private int screenWidth = 0, screenHeight = 0;
	private int surfaceWidth, surfaceHeight;
	private static instaVideoRenderer instance;
	
	public instaVideoRenderer(Context context, int sWidth, int sHeight){
		mContext = context;
		screenWidth = sWidth;
		screenHeight = sHeight;
		instance = this;
	}
	

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		super.onSurfaceCreated(gl, config);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
        // The viewport covers the whole new surface after the base class has handled the change.
        GLES20.glViewport(0, 0, width, height);
		
		surfaceWidth = width;	
		surfaceHeight = height;
	}
	@Override
	public void onDrawFrame(GL10 gl) {

		super.onDrawFrame(gl);
		// draw the video players on top of the scene
		synchronized(instance){
			// The instance field is tested first so that drawing never creates the manager;
			// nothing is drawn while it is missing or empty.
			if(VideoPlayerMgr.instance != null && VideoPlayerMgr.getInstance().getPlayerCount()!=0){
				VideoPlayerMgr.getInstance().setViewPort(surfaceWidth, surfaceHeight);
				VideoPlayerMgr.getInstance().DrawFrame();
			}
		}
	}
	
	/**
	 * Acts on the last constructed renderer; with none constructed, synchronizing on null throws
	 * NullPointerException.
	 */
	public static void receiveTextureId(int texId){
		 synchronized(instance) {
			 
	            if (instance.mVideoEncoder != null) {
	               
	               instance.mVideoEncoder.setTextureId(texId);
	               instance.mVideoEncoder.frameAvailableSoon();
	                
	            }
	        }
	}
	
}
