/*
 * Builds and posts one local notification that opens HomeActivity with a LocalPush extra when
 * tapped. generateNotification picks the large icon, either from a file path or from a bundled
 * drawable. It then wraps the activity intent in a PendingIntent and hands construction to
 * getNewVersionNotification, which adds a custom sound only when a URI is given. Any exception is
 * logged under TAG instead of reaching the caller.
 */
package com.brinedor.autowakeup;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.brinedor.instavideo.activity.HomeActivity;
import com.brinedor.videoeditor.R;

public class NotificationMaker {
	private Context mContext = null;
	String TAG = "NotificationMaker";

	public NotificationMaker(Context context) {
		this.mContext = context;
	}

	/**
	 * BitmapFactory returns null for an unreadable or non-image file, so a bad path gives a null
	 * large icon rather than an exception.
	 */
	public static Bitmap getBitmapByFilePath(String filePath) {
		Bitmap mBitmap = null;
		try {
			mBitmap = BitmapFactory.decodeFile(filePath);
		} catch (Exception e) {}
		return mBitmap;
	}

	public void generateNotification(String icon, String title, String text, String sound) {

		try {

			Bitmap buyPackageIcon = null;
			// Without an icon path the bundled logo drawable is used; the cast requires that
			// resource to be a bitmap drawable.
			if (icon == null) {

				Drawable drawable = mContext.getResources().getDrawable(R.drawable.logo_120);
				BitmapDrawable bmd = (BitmapDrawable) drawable;
				buyPackageIcon = bmd.getBitmap();

			} else {
				buyPackageIcon = getBitmapByFilePath(icon);
			}

			@SuppressWarnings("unused")
			long when = System.currentTimeMillis();
			NotificationManager notificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent notificationIntent = new Intent(mContext, HomeActivity.class);
			notificationIntent.putExtra("LocalPush", true);
			// CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity at the top of the stack
			// instead of launching another copy.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one PendingIntent
			// whose extras are refreshed each time.
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// The visible title comes from a string resource, and the text argument becomes the
			// body.
			String title2 = mContext.getString(R.string.ku_vi);
			String content = text;


			int iconId = R.drawable.notify_icon_small;

			Notification notification = null;
			Uri soundUri = null;
			// The sound string is parsed as a URI; with null, soundUri stays null and the default
			// sound is used further down.
			if (sound != null) soundUri = Uri.parse(sound);

			// Notification.Builder.build() needs API 16, which this Jelly Bean check guards.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				notification = getNewVersionNotification(mContext, contentIntent, title2, content, iconId, buyPackageIcon, soundUri);
			}


			// AUTO_CANCEL dismisses the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			// With no custom sound, the system default sound plays.
			if (soundUri == null) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}

			// Using id 0 for both calls means each new notification replaces the previous one, so
			// at most one from this class is shown.
			notificationManager.cancel(0);
			notificationManager.notify(0, notification);

		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressLint("NewApi")
	protected static Notification getNewVersionNotification(Context context, PendingIntent contentIntent, String title2,
			String content, int iconId, Bitmap buyPackageIcon, Uri soundUri) {
		Notification notification = null;

		// The two builder chains differ only in setSound, which is applied when a URI is supplied.
		if (soundUri == null) {
			Notification.Builder builder = new Notification.Builder(context).setContentTitle(title2)
					.setContentText(content).setContentIntent(contentIntent).setSmallIcon(iconId)
					.setLargeIcon(buyPackageIcon);
			notification = builder.build();
		} else {
			Notification.Builder builder = new Notification.Builder(context).setContentTitle(title2)
					.setContentText(content).setContentIntent(contentIntent).setSmallIcon(iconId)
					.setLargeIcon(buyPackageIcon).setSound(soundUri);
			notification = builder.build();
		}

		return notification;
	}

}
