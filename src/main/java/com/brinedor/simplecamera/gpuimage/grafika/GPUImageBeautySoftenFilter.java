/*
 * Holds the softening shader and the state it needs. onInitialized uploads the optional vignette
 * bitmap into its own texture once a GL context is current. onDrawArraysPre then feeds the shader
 * its uniforms on every draw: the current soften level, the size of one pixel, and whether a
 * vignette texture exists. setSoftenLevel may be called at any time, and the new level is only
 * read at the next draw.
 */
package com.brinedor.simplecamera.gpuimage.grafika;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.brinedor.simplecamera.gpuimage.GPUImageFilter;

/**
 * Skin softening: each pixel is averaged with eight neighbours, weighted by how close their colour
 * is (so edges stay sharp), mixed in by the soften level, then lightly toned by the light
 * vignette image. Level 0 draws the input unchanged.
 */
public class GPUImageBeautySoftenFilter extends GPUImageFilter {
    /**
     * Each neighbour's weight is 1 - min(4 × colour distance, 1). A neighbour at distance 0.1
     * weighs 0.6, and one at 0.25 or more weighs 0, so it drops out. The centre always weighs 1,
     * so weightSum never reaches 0. Offsets are 2 to 3 pixels out. The vignette factor is mix(1,
     * light, 0.25 × level × hasVignette): at level 1 with light 0.6 this gives 0.9.
     */
    private static final String SOFTEN_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform vec2 singleStepOffset;\n"
            + "uniform float softenLevel;\n"
            + "uniform float hasVignette;\n"
            + "vec3 centerColor;\n"
            + "float weightSum;\n"
            + "vec3 near(vec2 step) {\n"
            + "    vec3 c = texture2D(inputImageTexture, textureCoordinate + step * singleStepOffset).rgb;\n"
            + "    float w = 1.0 - min(distance(c, centerColor) * 4.0, 1.0);\n"
            + "    weightSum += w;\n"
            + "    return c * w;\n"
            + "}\n"
            + "void main() {\n"
            + "    vec4 center = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    centerColor = center.rgb;\n"
            + "    weightSum = 1.0;\n"
            + "    vec3 sum = centerColor;\n"
            + "    sum += near(vec2(-2.0, -2.0)); sum += near(vec2(0.0, -3.0)); sum += near(vec2(2.0, -2.0));\n"
            + "    sum += near(vec2(-3.0, 0.0)); sum += near(vec2(3.0, 0.0));\n"
            + "    sum += near(vec2(-2.0, 2.0)); sum += near(vec2(0.0, 3.0)); sum += near(vec2(2.0, 2.0));\n"
            + "    vec3 color = mix(centerColor, sum / weightSum, softenLevel);\n"
            + "    vec3 light = texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
            + "    color *= mix(vec3(1.0), light, 0.25 * softenLevel * hasVignette);\n"
            + "    gl_FragColor = vec4(color, center.a);\n"
            + "}";

    private Bitmap mVignette;
    /**
     * -1 means no vignette was uploaded; hasVignette is then sent as 0 and texture unit 3 is left
     * untouched.
     */
    private int mVignetteTexture = -1;
    private volatile float mSoftenLevel = 0.0f;

    /**
     * vignette may be null; the tone step is then left out.
     */
    public GPUImageBeautySoftenFilter(Bitmap vignette) {
        super(NO_FILTER_VERTEX_SHADER, SOFTEN_FRAGMENT_SHADER);
        mVignette = vignette;
    }

    public void setSoftenLevel(float level) {
        mSoftenLevel = level;
    }

    @Override
    protected void onInitialized() {
        // A missing or recycled bitmap cannot be uploaded, so the filter simply runs without the
        // tone step.
        if (mVignette != null && !mVignette.isRecycled()) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mVignetteTexture = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mVignetteTexture);
            // LINEAR minification needs no mipmaps; only level 0 is uploaded below.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mVignette, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform1f(mProgram.uniformIndex("softenLevel"), mSoftenLevel);
        // One pixel in texture coordinates: width 720 gives about 0.00139. A size of 0 sends 0
        // instead of dividing by zero, and every sample then lands on the centre pixel.
        GLES20.glUniform2f(mProgram.uniformIndex("singleStepOffset"),
                mOutputWidth > 0 ? 1.0f / mOutputWidth : 0, mOutputHeight > 0 ? 1.0f / mOutputHeight : 0);
        GLES20.glUniform1f(mProgram.uniformIndex("hasVignette"), mVignetteTexture != -1 ? 1.0f : 0.0f);
        if (mVignetteTexture != -1) {
            // The vignette goes on unit 3, apart from the input image. Unit 0 is made active again
            // afterwards, so later binds go to unit 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mVignetteTexture);
            GLES20.glUniform1i(mProgram.uniformIndex("inputImageTexture2"), 3);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }
}
