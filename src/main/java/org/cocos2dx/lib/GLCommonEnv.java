/*
 * Compiles a vertex and a fragment shader, links them into one program, looks up its attribute and
 * uniform locations, and packs an interleaved quad into a direct buffer. getInstance builds this
 * object once and returns the same one until instance is set back to null. A failed compile or
 * link is logged and leaves a zero handle instead of throwing, so callers must cope with program
 * 0. Every GL call here needs a context current on the calling thread.
 */
package org.cocos2dx.lib;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL state shared by every video player on the GL thread: the program that draws an external (decoder) texture
 * over the whole viewport, and its quad. Created on first use; VideoPlayerMgr.cleanInstance drops it, so the next
 * player builds it again in the current context.
 */
public class GLCommonEnv {
	private static final String TAG = "GLCommonEnv";
	/**
	 * Public and non-final so it can be cleared from outside; getInstance has no locking, so it
	 * relies on a single calling thread.
	 */
	public static GLCommonEnv instance = null;

	/**
	 * Position passes through unchanged; the texture coordinate is multiplied by uTexMatrix and
	 * only its xy is kept.
	 */
	private static final String VERTEX_SHADER =
			"uniform mat4 uTexMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec4 aTextureCoord;\n" +
			"varying vec2 vTextureCoord;\n" +
			"void main() {\n" +
			"    gl_Position = aPosition;\n" +
			"    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
			"}\n";

	/**
	 * The extension directive must come before any other statement, or samplerExternalOES does not
	 * compile.
	 */
	private static final String FRAGMENT_SHADER_EXT =
			"#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform samplerExternalOES sTexture;\n" +
			"void main() {\n" +
			"    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
			"}\n";

	/**
	 * Each row is x, y, s, t: a triangle strip over clip space -1..1 with texture coordinates
	 * 0..1, so (-1,-1) samples (0,0). A row is 4 floats, a 16-byte stride.
	 */
	private static final float[] VERTICES = {
			-1.0f, -1.0f, 0.0f, 0.0f,
			1.0f, -1.0f, 1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f, 1.0f,
			1.0f, 1.0f, 1.0f, 1.0f,
	};

	final int program;
	final int aPosition;
	final int aTextureCoord;
	final int uTexMatrix;
	final FloatBuffer quad;

	private GLCommonEnv() {
		program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
		aPosition = GLES20.glGetAttribLocation(program, "aPosition");
		aTextureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
		uTexMatrix = GLES20.glGetUniformLocation(program, "uTexMatrix");
		// 16 floats at 4 bytes each gives 64 bytes; native byte order lets GL read the buffer
		// directly, and position(0) rewinds it after the put.
		quad = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		quad.put(VERTICES).position(0);
	}

	public static GLCommonEnv getInstance() {
		if (instance == null) {
			instance = new GLCommonEnv();
		}
		return instance;
	}

	private static int createProgram(String vertexSource, String fragmentSource) {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// A failed link deletes the program and returns 0.
		if (linkStatus[0] != GLES20.GL_TRUE) {
			Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			program = 0;
		}
		return program;
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		// A failed compile deletes the shader and returns 0.
		if (compiled[0] == 0) {
			Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
			GLES20.glDeleteShader(shader);
			shader = 0;
		}
		return shader;
	}
}
