package com.brinedor.customad;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an event to both analytics services, Fabric Answers and Flurry.
 */
public class StaticFlurryEvent {

	public static void logFabricEvent(String eventName) {
		Answers.getInstance().logCustom(new CustomEvent(eventName));
		FlurryAgent.logEvent(eventName);
	}

	/**
	 * The event with one attribute, key = value.
	 */
	public static void logFabricEvent(String eventName, String key, String value) {
		Answers.getInstance().logCustom(new CustomEvent(eventName).putCustomAttribute(key, value));
		Map<String, String> params = new HashMap<String, String>();
		params.put(key, value);
		FlurryAgent.logEvent(eventName, params);
	}
}
