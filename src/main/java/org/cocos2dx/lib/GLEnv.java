package org.cocos2dx.lib;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.brinedor.simplecamera.gpuimage.render.BaseSurfaceRenderer;

/**
 * One player's decoder target: an external texture with its SurfaceTexture, drawn over the current viewport of
 * the bound framebuffer with the shared program of GLCommonEnv. Used on the GL thread only.
 */
public class GLEnv {
	private int mTextureId = 0;
	private SurfaceTexture mSurfaceTexture = null;
	private final float[] mTexMatrix = new float[16];

	public void initGLEnv() {
		GLCommonEnv.getInstance();
		mTextureId = BaseSurfaceRenderer.createExternalTexture();
		mSurfaceTexture = new SurfaceTexture(mTextureId);
	}

	public SurfaceTexture getSurfaceTexture() {
		return mSurfaceTexture;
	}

	/** Draws the latest image of the SurfaceTexture, with its transform, into the bound framebuffer. */
	public void drawFrame() {
		GLCommonEnv env = GLCommonEnv.getInstance();
		mSurfaceTexture.getTransformMatrix(mTexMatrix);
		GLES20.glUseProgram(env.program);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
		GLES20.glUniformMatrix4fv(env.uTexMatrix, 1, false, mTexMatrix, 0);
		env.quad.position(0);
		GLES20.glVertexAttribPointer(env.aPosition, 2, GLES20.GL_FLOAT, false, 16, env.quad);
		GLES20.glEnableVertexAttribArray(env.aPosition);
		env.quad.position(2);
		GLES20.glVertexAttribPointer(env.aTextureCoord, 2, GLES20.GL_FLOAT, false, 16, env.quad);
		GLES20.glEnableVertexAttribArray(env.aTextureCoord);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(env.aPosition);
		GLES20.glDisableVertexAttribArray(env.aTextureCoord);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
		GLES20.glUseProgram(0);
	}

	/** Deletes the texture; the SurfaceTexture itself is released by its owner. */
	public void releaseTexture() {
		if (mTextureId != 0) {
			GLES20.glDeleteTextures(1, new int[] { mTextureId }, 0);
			mTextureId = 0;
		}
	}
}
