/*
 * Wraps one loopj client and turns its byte callbacks into the library's two answer types, a JSON
 * object or raw bytes. The JSON overload decodes the body as UTF-8 and parses it, sending anything
 * that is not an object to onFailure. The byte overload passes start, progress and body straight
 * through. Both failure paths pass on the body text, or the error's text when there is no body.
 */
package com.brinedor.comlib.http;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

/**
 * The library's HTTP client: GET requests whose answers arrive as HttpJsonResponse or
 * HttpByteResponse. It hands the requests on to the loopj client.
 */
public class AsyncHttpClient {

	/**
	 * Both get overloads share this client, so setTimeOut applies to every request made after it.
	 */
	private final com.loopj.android.http.AsyncHttpClient mClient = new com.loopj.android.http.AsyncHttpClient();

	public AsyncHttpClient() {
	}

	/**
	 * Connect and read timeout in milliseconds.
	 */
	public void setTimeOut(int timeout) {
		mClient.setTimeout(timeout);
	}

	public void get(Context context, String url, final HttpJsonResponse response) {
		mClient.get(context, url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String text = bodyText(body);
				Object json = null;
				try {
					if (text != null) {
						// The text is trimmed first, so surrounding whitespace or newlines do not
						// stop the parse; a JSONException leaves json null.
						json = new JSONTokener(text.trim()).nextValue();
					}
				} catch (JSONException e) {
					json = null;
				}
				// An array, string, number or JSON null counts as failure with the success status;
				// e.g. the body [1,2] gives onFailure(200, "[1,2]").
				if (json instanceof JSONObject) {
					response.onSuccess(statusCode, (JSONObject) json);
				} else {
					response.onFailure(statusCode, text);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				String text = bodyText(body);
				if (text == null && error != null) {
					text = error.toString();
				}
				response.onFailure(statusCode, text);
			}
		});
	}

	public void get(Context context, String url, final HttpByteResponse response) {
		mClient.get(context, url, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				response.onStart();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// The int counts are widened to the long parameters of HttpByteResponse.
				response.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				response.onSuccess(statusCode, body);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				String text = bodyText(body);
				if (text == null && error != null) {
					text = error.toString();
				}
				response.onFailure(statusCode, text);
			}
		});
	}

	/**
	 * A null body gives null, so callers fall back to the error text.
	 */
	private static String bodyText(byte[] body) {
		if (body == null) {
			return null;
		}
		try {
			return new String(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
