package org.cocos2dx.lib;

import com.brinedor.simplecamera.gpuimage.render.BaseSurfaceRenderer;

/**
 * A framebuffer with an RGBA texture of the video's size, which the player draws each frame into and hands to
 * the scene by its texture id. Used on the GL thread only.
 */
public class FboHelper {
	private final int mWidth;
	private final int mHeight;
	/** {framebuffer, texture}, as BaseSurfaceRenderer.createFrameBuffer gives them; 0 when there is none. */
	private int[] mFrameBuffer = new int[2];

	public FboHelper(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public void CreateFbo() {
		mFrameBuffer = BaseSurfaceRenderer.createFrameBuffer(mWidth, mHeight);
	}

	public int frameId() {
		return mFrameBuffer[0];
	}

	public int textureId() {
		return mFrameBuffer[1];
	}

	public void deleteFboTexture() {
		BaseSurfaceRenderer.deleteFrameBuffer(mFrameBuffer);
		mFrameBuffer = new int[2];
	}
}
