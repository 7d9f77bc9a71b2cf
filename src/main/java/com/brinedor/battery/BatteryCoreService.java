/*
 * Background service that keeps the battery settings in memory and shows the charging lock screen.
 * onCreate loads each setting flag once and registers PowerBroadcastReceiver, whose onReceive
 * updates a flag when a settings broadcast arrives; battery-changed broadcasts also reach it but
 * pass through with no effect. Each onStartCommand rereads the lock screen setting, re-registers
 * the lock screen receiver and, when the start intent says power is plugged in, opens
 * LockScreenActivity after a delay. onDestroy unregisters its receivers.
 */
package com.brinedor.battery;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.brinedor.battery.Receiver.LockScreenReceiver;
import com.brinedor.battery.core.SaverPowerCalculator;

public class BatteryCoreService extends Service{
	/**
	 * IDs are offsets from one base so each notification kind can be posted or cancelled on its
	 * own; only the base ID is cancelled in this class.
	 */
	private static final int NOTIFICATION_ID = 1000;
	private static final int NOTIFICATION_LOW_POWER_ID = NOTIFICATION_ID + 1;
	private static final int NOTIFICATION_HIGH_TEMP_ID = NOTIFICATION_ID + 2;
	private static final int NOTIFICATION_CHARG_FULL_ID = NOTIFICATION_ID + 3;
	private static final int NOTIFICATION_FOREGROUND_ID = NOTIFICATION_ID + 4;
	
	private static final String TAG = "BatteryCoreService";
	

	private NotificationManager mNotificationManager;

	private boolean mShowNotification;
	private boolean mLowPowerNotify;
	private boolean mHighTempNotify;
	private boolean mChargFullNotify;
	private boolean mTempUnitF;

	private boolean mHasLowPowerNotified = true;

	private boolean mHasHighTempNotified = true;

	private boolean mHasChargFullNotified = true;
	private boolean startForeground;

	private SaverPowerCalculator mTimeCalculator;
	private PowerBroadcastReceiver mReceiver;
	
	private boolean mShowLockScreen;
	
	private LockScreenReceiver lockScreenReceiver;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "onCreate: ");

		mShowNotification = BatteryPreferencesUtil.isSettingEnable(
				getApplicationContext(),
				BatteryPreferencesUtil.PREFERENCE_SHOW_NOTIFY);
		mLowPowerNotify = BatteryPreferencesUtil.isSettingEnable(
				getApplicationContext(),
				BatteryPreferencesUtil.PREFERENCE_LOW_POWER_NOTIFY);
		mHighTempNotify = BatteryPreferencesUtil.isSettingEnable(
				getApplicationContext(),
				BatteryPreferencesUtil.PREFERENCE_HIGH_TEMP_NOTIFY);
		mChargFullNotify = BatteryPreferencesUtil.isSettingEnable(
				getApplicationContext(),
				BatteryPreferencesUtil.PREFERENCE_FULL_CHARG_NOTIFY);
		// The temperature unit defaults to false in isSettingEnable, while the other flags default
		// to true.
		mTempUnitF = BatteryPreferencesUtil.isSettingEnable(this,
				BatteryPreferencesUtil.PREFERENCE_TEMP_UNIT);
		mTimeCalculator = SaverPowerCalculator
				.getInstance(getApplicationContext());

		// One filter covers the system battery broadcast plus the app's settings actions; each
		// settings action carries its new value as a boolean extra keyed by the matching
		// preference name.
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_SHOW_NOTIFICATION);
		mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_LOWPOWER_PROMPT);
		mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_HIGHTEMP_PROMPT);
		mIntentFilter
				.addAction(BatteryPreferencesUtil.ACTION_FULLCHARG_PROMPT);
		mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_TEMP_UNIT);
		mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_LOCKSCREEN);
		
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mReceiver = new PowerBroadcastReceiver();
		registerReceiver(mReceiver, mIntentFilter);
	}
	
	public void intLockScreenReceiver(){
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
		// Priority 999 places this receiver early among ordered-broadcast receivers. Unregistering
		// an existing instance first means each start command leaves a single registration.
		filter.setPriority(999);

		if (lockScreenReceiver == null) {
			lockScreenReceiver = new LockScreenReceiver();
		} else {
			unregisterLockScreenReceiver();
		}
		registerReceiver(lockScreenReceiver, filter);
	}

	private void unregisterLockScreenReceiver() {
		try {
			// Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
			// currently registered, and that exception is caught here.
			unregisterReceiver(lockScreenReceiver);
		} catch (IllegalArgumentException e) {
			// It unregisters itself on ACTION_POWER_DISCONNECTED.
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The setting is read here rather than in onCreate, so each start command sees the current
		// value. A null intent, as on a sticky restart, skips the lock screen setup; the
		// power_state extra defaults to false.
		mShowLockScreen = BatteryPreferencesUtil.isSettingEnable(this, BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY);
		if (mShowLockScreen && intent != null) {
			boolean isPowerPlugIn = intent.getBooleanExtra(
					BatteryPreferencesUtil.POWER_STATE, false);
			intLockScreenReceiver();
			if(isPowerPlugIn){
				startLockScreen(this);
			}
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		if (lockScreenReceiver != null) {
			unregisterLockScreenReceiver();
			lockScreenReceiver = null;
		}
	}

	private void startLockScreen(final Context context) {
		// The Handler binds to the calling thread's looper, which is the main thread when called
		// from onStartCommand, and the activity starts 1000 ms later. FLAG_ACTIVITY_NEW_TASK is
		// required to start an activity from a service context.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent mIntent = new Intent(context , LockScreenActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mIntent);
			}
		}, 1*1000);
		
	}
	/**
	 * Inner rather than static, so onReceive writes the enclosing service's flags directly; it
	 * runs on the main thread, as the service's lifecycle callbacks do.
	 */
	class PowerBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				// Missing extras fall back to true for show-notification and lock screen, and to
				// false for the rest. Turning notifications off also cancels the notification
				// under NOTIFICATION_ID.
				if (action.equals(BatteryPreferencesUtil.ACTION_SHOW_NOTIFICATION)) {
					mShowNotification = intent.getBooleanExtra(
							BatteryPreferencesUtil.PREFERENCE_SHOW_NOTIFY,
							true);
					if (!mShowNotification){
						mNotificationManager.cancel(NOTIFICATION_ID);
					}
				} else if (action.equals(BatteryPreferencesUtil.ACTION_TEMP_UNIT)) {
					boolean unitF = intent.getBooleanExtra(BatteryPreferencesUtil.PREFERENCE_TEMP_UNIT, false);
					mTempUnitF = unitF;
				} else if (action.equals(BatteryPreferencesUtil.ACTION_LOWPOWER_PROMPT)) {
					boolean lowpower = intent
							.getBooleanExtra(
									BatteryPreferencesUtil.PREFERENCE_LOW_POWER_NOTIFY,
									false);
					mLowPowerNotify = lowpower;
				} else if (action
						.equals(BatteryPreferencesUtil.ACTION_HIGHTEMP_PROMPT)) {
					boolean hightemp = intent
							.getBooleanExtra(
									BatteryPreferencesUtil.PREFERENCE_HIGH_TEMP_NOTIFY,
									false);
					mHighTempNotify = hightemp;

				} else if (action
						.equals(BatteryPreferencesUtil.ACTION_FULLCHARG_PROMPT)) {
					boolean fullcharg = intent
							.getBooleanExtra(
									BatteryPreferencesUtil.PREFERENCE_FULL_CHARG_NOTIFY,
									false);
					mChargFullNotify = fullcharg;
				}else if (action.equals(BatteryPreferencesUtil.ACTION_LOCKSCREEN)) {
					mShowLockScreen = intent.getBooleanExtra(BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY, true);
				}
			}
		}

	}
}
