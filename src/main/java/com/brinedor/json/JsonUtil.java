package com.brinedor.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient readers of JSON values: a missing key, a JSON null or a value of another type gives
 * the empty answer (null, 0 or false) instead of an exception.
 */
public class JsonUtil {

	public static JSONArray getJSONArray(JSONObject object, String key) {
		if (object == null || key == null) {
			return null;
		}
		return object.optJSONArray(key);
	}

	public static JSONObject getJsonArrayItem(JSONArray array, int index) {
		if (array == null) {
			return null;
		}
		return array.optJSONObject(index);
	}

	/**
	 * The value as text (numbers and booleans too); null when missing or JSON null.
	 */
	public static String getJSONValue(JSONObject object, String key) {
		if (object == null || key == null || !object.has(key) || object.isNull(key)) {
			return null;
		}
		return object.optString(key, null);
	}

	/**
	 * The value as an int (a numeric string too); 0 when missing or not a number.
	 */
	public static int getJSONInteger(JSONObject object, String key) {
		if (object == null || key == null) {
			return 0;
		}
		return object.optInt(key, 0);
	}

	/**
	 * The value as a boolean (the strings "true"/"false" too); false otherwise.
	 */
	public static boolean getJSONBoolean(JSONObject object, String key) {
		if (object == null || key == null) {
			return false;
		}
		return object.optBoolean(key, false);
	}
}
