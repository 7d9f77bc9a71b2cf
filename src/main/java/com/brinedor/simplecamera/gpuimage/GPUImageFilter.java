/*
 * Keeps shader source until init compiles it into a GlProgram on the GL thread. onDraw binds the
 * program, feeds positions and texture coordinates as two-float attributes, binds the texture to
 * unit 0, calls the subclass hook, draws a four-vertex triangle strip, then unbinds. The order is
 * construct, init, then onOutputSizeChanged and onDraw; an onDraw before init does nothing.
 */
package com.brinedor.simplecamera.gpuimage;

import android.opengl.GLES20;

import com.brinedor.simplecamera.gpuimage.grafika.GlProgram;

import java.nio.FloatBuffer;

/**
 * A shader pass that draws a 2D texture into the bound framebuffer. Subclasses set their own
 * uniforms in onDrawArraysPre. init and onDraw need the GL thread.
 */
public class GPUImageFilter {
    /**
     * onDraw looks up "position" and "inputTextureCoordinate" by name, and "inputImageTexture" in
     * the fragment shader, so custom shaders must keep these names.
     */
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final String mVertexShader;
    private final String mFragmentShader;
    /**
     * Protected so subclasses can look up their own uniforms once onInitialized runs.
     */
    protected GlProgram mProgram;
    /**
     * Only stored here; subclasses may read it.
     */
    protected int mOutputWidth;
    protected int mOutputHeight;
    /**
     * Set after onInitialized, so onDraw ignores calls until the subclass setup has finished.
     */
    private boolean mIsInitialized = false;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public final void init() {
        mProgram = new GlProgram(mVertexShader, mFragmentShader);
        onInitialized();
        mIsInitialized = true;
    }

    protected void onInitialized() {
    }

    public void onOutputSizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!mIsInitialized) {
            return;
        }
        mProgram.use();
        int position = mProgram.attributeIndex("position");
        int coordinate = mProgram.attributeIndex("inputTextureCoordinate");
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound first.
        cubeBuffer.position(0);
        // Two floats (x, y) per vertex, so each buffer needs 8 floats for the 4 vertices drawn
        // below.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(position);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(coordinate);

        // Unit 0 matches the value 0 given to the sampler uniform below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mProgram.uniformIndex("inputImageTexture"), 0);
        // Runs after the program is in use and the texture is bound, so a subclass's uniform calls
        // apply to this program.
        onDrawArraysPre();
        // Four vertices as a triangle strip make one quad, two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disabling the attributes and unbinding the texture leaves no state behind for the next
        // pass.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    protected void onDrawArraysPre() {
    }
}
