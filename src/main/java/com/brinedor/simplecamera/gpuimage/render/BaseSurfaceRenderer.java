/*
 * Copies each camera preview frame from an external OES texture into an ordinary RGBA texture of
 * the output size. The constructor creates the external texture, wraps it in a SurfaceTexture and
 * compiles the copy program. setUpSurfaceTexture feeds the camera into that SurfaceTexture, and
 * onOutputSizeChanged allocates the target framebuffer. Then each drawFrame latches the newest
 * frame and draws one quad into it. The pair held in mFrameBuffer is the state shared by those
 * three steps. Until onOutputSizeChanged has run, drawFrame draws nothing and returns -1.
 */
package com.brinedor.simplecamera.gpuimage.render;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.brinedor.simplecamera.gpuimage.grafika.GlProgram;

import java.io.IOException;
import java.nio.FloatBuffer;

/**
 * Owns the camera's SurfaceTexture (an external OES texture) and copies each camera frame into a
 * framebuffer texture of the output size, so later passes read a plain 2D texture. Create it and
 * call its methods on the GL thread; setUpSurfaceTexture may run on any thread.
 */
public class BaseSurfaceRenderer {
    /**
     * Passes vertex positions through unchanged and multiplies each texture coordinate by the
     * SurfaceTexture's transform, so the rotation or crop that the latched frame reports is
     * applied before sampling.
     */
    private static final String CAMERA_VERTEX_SHADER = ""
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n"
            + "}";
    /**
     * External textures can only be read through samplerExternalOES, and the extension directive
     * must come first in the source for that type to compile.
     */
    private static final String CAMERA_FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private GlProgram mProgram;
    private int mCameraTextureId;
    private SurfaceTexture mCameraTexture;
    /**
     * A 4x4 column-major matrix, refilled on every drawFrame right after a frame is latched,
     * because it describes that particular frame.
     */
    private final float[] mTexMatrix = new float[16];

    /**
     * Null until the first onOutputSizeChanged; afterwards index 0 is the framebuffer and index 1
     * its colour texture, as createFrameBuffer lays them out.
     */
    private int[] mFrameBuffer = null;
    private int mOutputWidth;
    private int mOutputHeight;

    /**
     * Generates a texture and compiles shaders, so an EGL context must already be current on the
     * calling thread.
     */
    public BaseSurfaceRenderer() {
        mCameraTextureId = createExternalTexture();
        mCameraTexture = new SurfaceTexture(mCameraTextureId);
        mProgram = new GlProgram(CAMERA_VERTEX_SHADER, CAMERA_FRAGMENT_SHADER);
    }

    /** A new external texture, as a camera's or a decoder's SurfaceTexture needs. */
    public static int createExternalTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        // Linear filtering and edge clamping; unbinding at the end leaves the external target free
        // for whoever binds next.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }

    public SurfaceTexture getCameraTexture() {
        return mCameraTexture;
    }

    /**
     * Points the camera's preview at this texture and starts the preview.
     */
    public void setUpSurfaceTexture(Camera camera) throws IOException {
        // The preview texture is set before startPreview so the first frames already go to
        // mCameraTexture; an IOException from setPreviewTexture propagates and the preview is
        // never started.
        camera.setPreviewTexture(mCameraTexture);
        camera.startPreview();
    }

    public void onOutputSizeChanged(int width, int height) {
        // A repeated size with an existing framebuffer is a no-op; e.g. two calls with 720x1280
        // allocate once. The first call always allocates, even for 0x0, because mFrameBuffer is
        // still null.
        if (mFrameBuffer != null && width == mOutputWidth && height == mOutputHeight) {
            return;
        }
        // deleteFrameBuffer ignores null, so the first call is fine; the old pair is freed before
        // a new one replaces it.
        deleteFrameBuffer(mFrameBuffer);
        mFrameBuffer = createFrameBuffer(width, height);
        mOutputWidth = width;
        mOutputHeight = height;
    }

    /**
     * Latches the newest camera frame and draws it into the framebuffer texture, which it returns
     * (-1 before onOutputSizeChanged).
     */
    public int drawFrame(FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (mFrameBuffer == null) {
            return -1;
        }
        // updateTexImage must run on the thread whose context owns the texture; getTransformMatrix
        // comes after it because the matrix belongs to the frame just latched.
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mTexMatrix);

        // Draws offscreen into the frame texture, with the viewport covering its full output size
        // so the quad fills it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        mProgram.use();
        int position = mProgram.attributeIndex("position");
        int coordinate = mProgram.attributeIndex("inputTextureCoordinate");
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound; each needs at least 8 floats (4 vertices of 2 floats, tightly packed).
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(position);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glUniformMatrix4fv(mProgram.uniformIndex("uTexMatrix"), 1, false, mTexMatrix, 0);

        // Texture unit 0 matches the value 0 given to the sampler uniform two lines below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mCameraTextureId);
        GLES20.glUniform1i(mProgram.uniformIndex("inputImageTexture"), 0);
        // Four vertices as a triangle strip make one full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Restores the default framebuffer and clears bindings, so a later pass that binds nothing
        // draws to the screen.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Returns the colour texture id, not the framebuffer id, for the next pass to sample.
        return mFrameBuffer[1];
    }

    /**
     * A framebuffer with an RGBA texture of the given size: {framebuffer, texture}.
     */
    public static int[] createFrameBuffer(int width, int height) {
        // Both generate calls write into this one array, at offsets 0 and 1.
        int[] frameBuffer = new int[2];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameBuffer, 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBuffer[1]);
        // A null pixel pointer only allocates storage; the contents stay undefined until drawFrame
        // renders into it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameBuffer[1], 0);
        // Unbinds both objects so creating a framebuffer leaves no GL binding changed behind it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameBuffer;
    }

    public static void deleteFrameBuffer(int[] frameBuffer) {
        if (frameBuffer != null) {
            // Frees the texture at index 1 and the framebuffer at index 0; a null array does
            // nothing.
            GLES20.glDeleteTextures(1, frameBuffer, 1);
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        }
    }
}
