/*
 * Compiles a vertex and a fragment shader, links them into one program and deletes the shader
 * objects. Any compile or link failure throws a RuntimeException carrying the GL info log.
 * Location lookups hit GL only on the first request for each name and are cached after that.
 */
package com.brinedor.simplecamera.gpuimage.grafika;

import android.opengl.GLES20;
import android.util.Log;

import java.util.HashMap;

/**
 * A linked vertex and fragment shader pair. Attribute and uniform locations are looked up once
 * and cached. Needs a current GL context.
 */
public class GlProgram {
    private static final String TAG = "GlProgram";

    private int mProgram;
    private HashMap<String, Integer> mAttributes = new HashMap<String, Integer>();
    private HashMap<String, Integer> mUniforms = new HashMap<String, Integer>();

    /**
     * Must run on the thread whose GL context is current; a program made here belongs to that
     * context only.
     */
    public GlProgram(String vertexShader, String fragmentShader) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vertex);
        GLES20.glAttachShader(mProgram, fragment);
        GLES20.glLinkProgram(mProgram);
        int[] status = new int[1];
        GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, status, 0);
        // The shaders are no longer needed once linked (or failed).
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        // On a failed link the program is deleted before throwing, so no GlProgram exists for it.
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(mProgram);
            GLES20.glDeleteProgram(mProgram);
            throw new RuntimeException("link failed: " + log);
        }
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            Log.e(TAG, "compile failed: " + log);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("compile failed: " + log);
        }
        return shader;
    }

    /**
     * glUniform calls apply to the program in use, so call this before setting uniforms.
     */
    public void use() {
        GLES20.glUseProgram(mProgram);
    }

    public int attributeIndex(String name) {
        Integer index = mAttributes.get(name);
        // A name the program lacks returns -1, and that -1 is cached too. GL ignores uniform
        // writes to location -1.
        if (index == null) {
            index = GLES20.glGetAttribLocation(mProgram, name);
            mAttributes.put(name, index);
        }
        return index;
    }

    public int uniformIndex(String name) {
        Integer index = mUniforms.get(name);
        if (index == null) {
            index = GLES20.glGetUniformLocation(mProgram, name);
            mUniforms.put(name, index);
        }
        return index;
    }
}
