package com.brinedor.instavideo.activity.videoCrop;

import java.util.Locale;

/**
 * Formats play times for the labels.
 */
public class VideoTimeUtils {

	/**
	 * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; parts of a second are dropped.
	 * 65400 gives "01:05".
	 */
	public static String duration(long durationMs) {
		long totalSeconds = durationMs / 1000;
		long hours = totalSeconds / 3600;
		long minutes = (totalSeconds / 60) % 60;
		long seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
