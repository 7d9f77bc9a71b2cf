package com.brinedor.autowakeup;

/**
 * One reminder of the schedule: when it is due and what the notification shows. mIcon is a file
 * path and mSound a URI; either may be null.
 */
public class NotificationObject {

	// Minutes from now until the reminder is due; 0 or less means due now.
	public long mMinuteToNotify = 0;

	public String mIcon = null;
	public String mTitle = null;
	public String mText = null;
	public String mSound = null;

}
