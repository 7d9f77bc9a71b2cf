/*
 * Runs a background service that, once created, loops on a worker thread asking PushUtility for
 * the next notification due, preferring an online strategy JSON in external files and otherwise
 * using a bundled local strategy. Each pass sleeps one or ten minutes depending on how soon that
 * notification is due. When less than a minute remains, the pass posts the notification through
 * NotificationMaker. The volatile isInService flag is set in onCreate and cleared in onDestroy,
 * and it is the only state shared with the thread, ending its loop.
 */
package com.brinedor.autowakeup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.brinedor.instavideo.application.InstaVideoApplication;

import java.io.File;
import java.util.List;

public class BGService extends Service {

	/**
	 * Written on the main thread and read by the worker thread; volatile so the loop sees the
	 * cleared value after onDestroy.
	 */
	volatile boolean isInService = false;

	@Override
	public void onCreate() {
		super.onCreate();
		isInService = true;

		new Thread(new Runnable() {
			@Override
			public void run() {

				while (isInService) {
					try {
						generateNotificationIfNeeded();
					} catch (Exception e) {
					}
				}
			}
		}).start();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service and redeliver the last intent if the process is
		// killed.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {

		// Requests a new start of this service before the flag is cleared, so a new instance with
		// its own worker thread follows this one's destruction.
		Intent intent = new Intent(this, BGService.class);
		startService(intent);
		super.onDestroy();

		isInService = false;

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private String localStrategyJsonPath() {

		return "localpush/localPush.json";

	}

	private String onlineStrategyJsonPath() {

		String path = null;
		// Null when external storage is unavailable, in which case the returned path is null too.
		File localFile = getExternalFilesDir(null);

		if (localFile != null && localFile.exists()) {
			path = localFile.getAbsolutePath() + "/online_strategy.json";
		}

		return path;
	}

	private void sleep(int minute) {
		try {
			// Converts minutes to milliseconds in int arithmetic, e.g. 10 gives 600000.
			Thread.sleep(minute * 60 * 1000);
		}
		catch (Exception ex) {
		}
	}

	private void generateNotificationIfNeeded() {

		String json_full_path = onlineStrategyJsonPath();
		NotificationObject o = null;

		// Use strategy onlineStrategy if it is available
		if (PushUtility.jsonExist(json_full_path) == true && PushUtility.validateOnlineJson(json_full_path) == true) {
			List<NotificationObject> list = PushUtility.getAllNotificationObjects(InstaVideoApplication.context,
					json_full_path, true);
			o = PushUtility.getNextNotificationObject(list);
		}
		else {
			json_full_path = localStrategyJsonPath();
			o = PushUtility.getNextLocalNotificationObject(InstaVideoApplication.context, json_full_path);
		}

		// Nothing pending, so the next check comes in ten minutes.
		if (o == null) {
			sleep(10);

		} else {

			// >10分钟
			if (o.mMinuteToNotify > 10) {
				sleep(10);

				// 1-10分钟
			} else if (o.mMinuteToNotify >= 1) {
				// With 1 to 10 minutes left the loop polls every minute, so a notification due in
				// 5 minutes is posted within about a minute of its time.
				sleep(1);

				// <1分钟
			} else {

				// Under a minute left: post now, then record the notified timestamp and log an
				// Answers event before the ten-minute sleep.
				NotificationMaker nf = new NotificationMaker(InstaVideoApplication.context);
				nf.generateNotification(o.mIcon, o.mTitle, o.mText, o.mSound);

				// 通知后更新状态
				PushUtility.updateTimestampAfterNotified(InstaVideoApplication.context);

				// Answers - onLocalNotification
				final CustomEvent event = new CustomEvent("localpush");
				Answers.getInstance().logCustom(event);

				sleep(10);
			}
		}

	}

}
