/*
 * A lazily created singleton that draws a texture as a four-vertex triangle strip into a chosen
 * framebuffer and viewport. Before renderScreenForVideo is called, the caller must call
 * setGLProgram and setVertextBuffer and fill mDefaultFBO and mDefaultViewPort. All GL calls must
 * run on the thread that owns the GL context.
 */
package com.brinedor.simplecamera.gpuimage.grafika;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ScreenRenderUtil {
    /**
     * mDefaultFBO[0] is bound before drawing, and 0 selects the window surface. mDefaultViewPort
     * holds x, y, width and height.
     */
    public int mDefaultFBO[] = new int[1];
    public int mDefaultViewPort[] = new int[4];

    private GlProgram mScreenRenderProgram = null;

    private FloatBuffer mDefaultFboVertextBuffer = null;
    private static ScreenRenderUtil mInstance = null;

    private ScreenRenderUtil() {}

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static ScreenRenderUtil getInstance() {
        if (mInstance != null) {
            return mInstance;
        }

        mInstance = new ScreenRenderUtil();
        return mInstance;
    }

    public void setGLProgram(GlProgram program) {
        mScreenRenderProgram = program;
    }

    public void setVertextBuffer(FloatBuffer buffer) {
        mDefaultFboVertextBuffer = buffer;
    }

    /**
     * Vertex positions come from the stored vertex buffer and texture coordinates from
     * tmpCubeBuffer. tmpCubeTextureBuffer is only rewound. A textureID of -1 draws without binding
     * a texture.
     */
    public void renderScreenForVideo(int texutureID, FloatBuffer tmpCubeTextureBuffer, FloatBuffer tmpCubeBuffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mDefaultFBO[0]);

        GLES20.glViewport(mDefaultViewPort[0], mDefaultViewPort[1], mDefaultViewPort[2], mDefaultViewPort[3]);
        // clear
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        mScreenRenderProgram.use();

        // write to vertext shader
        tmpCubeTextureBuffer.position(0);
        GLES20.glEnableVertexAttribArray(mScreenRenderProgram.attributeIndex("position"));
        // Two floats per vertex, tightly packed (stride 0), read from the stored buffer starting
        // at its current position.
        GLES20.glVertexAttribPointer(mScreenRenderProgram.attributeIndex("position"), 2, GLES20.GL_FLOAT, false, 0, mDefaultFboVertextBuffer);

        // write to frag shader
        FloatBuffer glTextureBuffer;
        // 4 * 8 bytes holds 8 floats, two coordinates for each of the four vertices. put copies
        // from tmpCubeBuffer's current position and advances it, and more than 8 remaining floats
        // throw BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * 8);
        byteBuffer.order(ByteOrder.nativeOrder());
        glTextureBuffer = byteBuffer.asFloatBuffer();
        glTextureBuffer.put(tmpCubeBuffer);
        glTextureBuffer.position(0);

        GLES20.glEnableVertexAttribArray(mScreenRenderProgram.attributeIndex("inputTextureCoordinate"));
        GLES20.glVertexAttribPointer(mScreenRenderProgram.attributeIndex("inputTextureCoordinate"), 2, GLES20.GL_FLOAT, false, 0, glTextureBuffer);



        // With -1, unit 0 keeps whatever texture was already bound to it.
        if (texutureID != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texutureID);
            GLES20.glUniform1i(mScreenRenderProgram.uniformIndex("inputImageTexture"), 0);
        }
        // draw VBO
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);


        // unbind
        GLES20.glDisableVertexAttribArray(mScreenRenderProgram.attributeIndex("position"));
        // The attributes are disabled and the texture unbound so that later draws do not inherit
        // them. The framebuffer stays bound.
        GLES20.glDisableVertexAttribArray(mScreenRenderProgram.attributeIndex("inputTextureCoordinate"));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    }



}
