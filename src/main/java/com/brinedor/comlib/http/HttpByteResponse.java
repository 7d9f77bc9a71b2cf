package com.brinedor.comlib.http;

/**
 * Answer of AsyncHttpClient.get as raw bytes (a download), delivered on the thread that made
 * the call (its looper).
 */
public abstract class HttpByteResponse {

	public void onStart() {
	}

	/**
	 * totalSize is -1 when the server sends no length.
	 */
	public void onProgress(long bytesWritten, long totalSize) {
	}

	public abstract void onFailure(int statusCode, String content);

	public abstract void onSuccess(int statusCode, byte[] data);
}
