package org.cocos2dx.lib;

import android.opengl.GLES20;

/**
 * A framebuffer with an RGBA texture of the video's size, which the player draws each frame into and hands to
 * the scene by its texture id. Used on the GL thread only.
 */
public class FboHelper {
	private final int mWidth;
	private final int mHeight;
	private int mFrameId = 0;
	private int mTextureId = 0;

	public FboHelper(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public void CreateFbo() {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		mTextureId = ids[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth, mHeight, 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		GLES20.glGenFramebuffers(1, ids, 0);
		mFrameId = ids[0];
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameId);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, mTextureId, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	public int frameId() {
		return mFrameId;
	}

	public int textureId() {
		return mTextureId;
	}

	public void deleteFboTexture() {
		if (mFrameId != 0) {
			GLES20.glDeleteFramebuffers(1, new int[] { mFrameId }, 0);
			mFrameId = 0;
		}
		if (mTextureId != 0) {
			GLES20.glDeleteTextures(1, new int[] { mTextureId }, 0);
			mTextureId = 0;
		}
	}
}
