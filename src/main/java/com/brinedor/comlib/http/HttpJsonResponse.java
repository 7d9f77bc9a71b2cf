package com.brinedor.comlib.http;

import org.json.JSONObject;

/**
 * Answer of AsyncHttpClient.get as a JSON object, delivered on the thread that made the call
 * (its looper).
 */
public abstract class HttpJsonResponse {

	/**
	 * A 2xx answer whose body is a JSON object.
	 */
	public abstract void onSuccess(int statusCode, JSONObject response);

	/**
	 * No answer (statusCode 0), an error status, or a body that is not a JSON object;
	 * errorResponse is the body text or the error message.
	 */
	public abstract void onFailure(int statusCode, String errorResponse);
}
