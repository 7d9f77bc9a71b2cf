/*
 * Shows a full-screen charging screen above the keyguard. onCreate logs how long it has been since
 * the last time the screen was shown, sets the window flags, builds the views over a blurred copy
 * of the wallpaper, and registers a receiver last. While the device is charging or full, battery
 * broadcasts drive a three-stage display: speed up to 80%, continuous from 81 to 99%, then trickle
 * or full. The trickle bar is stepped by a self-reposting handler message. On power disconnect the
 * receiver hides the stage bars and saves their visibility; onResume puts it back. LockScreenAd
 * draws the ad, and its visibility flag follows onResume and onStop.
 */
package com.brinedor.battery;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.battery.core.SaverPowerCalculator;
import com.brinedor.battery.view.BatterySettingView;
import com.brinedor.battery.view.CustomClock;
import com.brinedor.comlib.TBitmapUtility;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.customad.StaticFlurryEvent;
import com.brinedor.fotochargelock.R;
import com.brinedor.simplecamera.camera.SimpleCameraActivity;

import java.util.Date;

public class LockScreenActivity extends Activity implements BatterySettingView.BatterySettingLisener {

	private static final String TAG = "LockScreenActivity";

	private BatteryReceiver mBatteryReceiver;

	private CustomClock mCustomClock;

	private TextView mLevelView;
	private TextView mirror_tip;

	private android.widget.ImageView mUnlockIv;

	private ProgressBar mChargeSpeedView;

	private ProgressBar mChargeContinuView;

	private ProgressBar mChargeTrickleView;

	private ProgressBar mProgressSpeedView;

	private ProgressBar mProgressContinuView;

	private ProgressBar mProgressTrickleView;

	private FrameLayout adViewContainer;

	private SaverPowerCalculator mTimeCalculator;

	private LinearLayout mNoticeLayout;

	private LinearLayout mProgessLayout;

	private ImageView imgAdIcon;

	private LinearLayout linIcon;

	private BatterySettingView settingView;

	private ImageView img_finish;

	private AlphaAnimation alphaAnimation;

	private TextView text_2;

	private TextView text_3;
	RelativeLayout mlayout;

	/**
	 * Visibility of each stage bar at the moment power was disconnected. onResume reapplies these
	 * only while mHasDisconnected is set.
	 */
	private int chargeSpeedState = View.GONE;
	private int chargeContinuState = View.GONE;
	private int chargeTrickleState = View.GONE;

	/**
	 * Set by the receiver on power disconnect and cleared by onResume once the saved visibilities
	 * have been restored.
	 */
	private boolean mHasDisconnected = false;

	/**
	 * Makes sure the trickle countdown starts at most once for this activity instance. It is never
	 * reset, so a second trickle phase does not restart the loop.
	 */
	private boolean startTrickle = false;

	/**
	 * Minutes left in the trickle countdown. The bar shows 100 - trickleMin * 10, so 10 gives 0%
	 * and 0 gives 100%.
	 */
	private int trickleMin = 10;

	private final int MESSAGE_TRICKLE = 0x01;

	/**
	 * Each MESSAGE_TRICKLE draws the bar, and while minutes remain it reposts itself one minute
	 * later and decrements. Trace: at 10 it shows 0 and drops to 9, and at 1 it shows 90 and drops
	 * to 0. The eleventh message shows 100 and stops, so the loop takes ten minutes in all.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MESSAGE_TRICKLE:
					mProgressTrickleView.setProgress(100 - trickleMin * 10);
					if(trickleMin > 0){
						mHandler.sendEmptyMessageDelayed(MESSAGE_TRICKLE, 60000);
						trickleMin --;
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		///////////统计时间
		long lastTime = BatteryPreferencesUtil.getUserDefaultLong("EnterTime", 0, LockScreenActivity.this);
		long curTime = new Date().getTime();
		BatteryPreferencesUtil.setUserDefaultLong("EnterTime", curTime, LockScreenActivity.this);
		if(lastTime != 0){
			long dTime = curTime - lastTime;
			long t_3H = 3*60*60*1000;
			long t_30Min = 30*60*1000;
			long t_3Min = 3*60*1000;
			// The buckets are nested: over 3 hours logs "out" only; otherwise "in" and the
			// 30-minute check; inside 30 minutes, the 3-minute check. Inside 3 minutes the gap is
			// logged in whole minutes plus one, so 150000 ms gives 2 + 1, logged as "3min".
			if (dTime > t_3H) {
				StaticFlurryEvent.logFabricEvent("ShowChargeScreen", "time_3H", "out");
			}else{
				StaticFlurryEvent.logFabricEvent("ShowChargeScreen", "time_3H", "in");
				if (dTime > t_30Min) {
					StaticFlurryEvent.logFabricEvent("ShowChargeScreen", "time_30Min", "out");
				}
				else{
					StaticFlurryEvent.logFabricEvent("ShowChargeScreen", "time_30Min", "in");
					if (dTime > t_3Min) {
						StaticFlurryEvent.logFabricEvent("ShowChargeScreen", "time_3Min", "out");
					}else{
						int tag = (int)(dTime / 60000) + 1;
						StaticFlurryEvent.logFabricEvent("ShowChargeScreen", "time_3Min", tag+"min");
					}
				}
			}
		}
		
		long elapsedTime = curTime - lastTime;
		///////////统计结束
		setUpWindowType();
		setContentView(R.layout.activity_lock_screen);
		initView();
		mTimeCalculator = SaverPowerCalculator.getInstance(getApplicationContext());
		// The receiver is registered after initView because onReceive writes straight to the
		// views. ACTION_BATTERY_CHANGED is sticky, so the current battery state arrives as soon as
		// the receiver is registered.
		initReceiver();
		Log.i(TAG, "onCreate" + this);
	}

	public static void setLockScreenShow(Context context, boolean value) {
		BatteryPreferencesUtil.setSettingEnable(context, "showLockScreen", value);
	}

	public static boolean isLockScreenShow(Context context) {
		return BatteryPreferencesUtil.isSettingEnable(context, "showLockScreen");
	}

	private void initReceiver() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		mIntentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
		// CLOSE_SYSTEM_DIALOGS is sent when the system dismisses dialogs, for example on a home
		// key press. The receiver answers it by finishing this screen.
		mIntentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");

		mBatteryReceiver = new BatteryReceiver();
		registerReceiver(mBatteryReceiver, mIntentFilter);
	}

	private void initView() {
		mCustomClock = (CustomClock) findViewById(R.id.custom_clock);

		mlayout = (RelativeLayout) findViewById(R.id.layout_bg);
		settingView = (BatterySettingView) findViewById(R.id.battersettingview);

		try {
			ImageView img_bg = (ImageView) findViewById(R.id.img_bg);

			// A live wallpaper has no static drawable to blur, so a fixed drawable is shown and
			// the gray overlay is hidden. Otherwise the static wallpaper is blurred with radius
			// 30, and the same bitmap is shared with the settings view. Any failure, including a
			// null bitmap, falls back to a solid color on the root layout.
			if (isUseDynamicalWallpaper()) {
				img_bg.setBackgroundResource(R.drawable.charge_default);
				findViewById(R.id.half_gray).setVisibility(View.INVISIBLE);
				settingView.setBgImageBitmap(null, R.drawable.charge_default);
			} else {
				Bitmap blur = TBitmapUtility.fastblur(convertViewToBitmap(), 30);
				img_bg.setImageBitmap(blur);
				settingView.setBgImageBitmap(blur, 0);
			}
		} catch (Throwable e) {
			mlayout.setBackgroundColor(0xFFD0E85D);
		}

		mLevelView = (TextView) findViewById(R.id.tv_level);
		mirror_tip = (TextView) findViewById(R.id.text_tip_view);
		mUnlockIv = (ImageView) findViewById(R.id.iv_unlock);
		imgAdIcon = (ImageView) findViewById(R.id.img_icon);
		imgAdIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openMirror();
			}
		});
		LinearLayout unlockLayout = (LinearLayout) findViewById(R.id.slidetounlock);
		// Any ACTION_UP on the slide area closes the screen; there is no distance check, so a tap
		// also unlocks. Returning true for every event consumes ACTION_DOWN, which is what lets
		// the later ACTION_UP reach this listener.
		unlockLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_UP:
					LockScreenActivity.this.finish();
					// This runs after finish(), whose override sets no transition. The later call
					// wins, so the fade-out is used here.
					overridePendingTransition(0, R.anim.fade_out);
					break;
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					break;
				}
				return true;
			}
		});
		linIcon = (LinearLayout) findViewById(R.id.lin_ad);

		mProgessLayout = (LinearLayout) findViewById(R.id.ll_progress);
		mNoticeLayout = (LinearLayout) findViewById(R.id.ll_notice);

		mChargeSpeedView = (ProgressBar) findViewById(R.id.pb_charge_speed);
		mChargeContinuView = (ProgressBar) findViewById(R.id.pb_charge_continuous);
		mChargeTrickleView = (ProgressBar) findViewById(R.id.pb_charge_trickle);

		mProgressSpeedView = (ProgressBar) findViewById(R.id.pb_progress_speed);
		mProgressContinuView = (ProgressBar) findViewById(R.id.pb_progress_continuous);
		mProgressTrickleView = (ProgressBar) findViewById(R.id.pb_progress_trickle);

		// Pulsing unlock hint: alpha goes 0.8 to 0.2 over 1.5 s, forever, reversing each cycle.
		// onResume starts it and onStop clears it.
		alphaAnimation = new AlphaAnimation(0.8f, 0.2f);
		alphaAnimation.setDuration(1500);
		alphaAnimation.setRepeatCount(-1);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		text_2 = (TextView) findViewById(R.id.text_2);
		text_3 = (TextView) findViewById(R.id.text_3);
		img_finish = (ImageView) findViewById(R.id.iv_charge_finish);

		adViewContainer = (FrameLayout) findViewById(R.id.adViewContainer);

		FrameLayout setting = (FrameLayout) findViewById(R.id.btn_setting);
		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (settingView != null) {
					settingView.setVisibility(View.VISIBLE);
				}
			}
		});

		settingView.setLisener(this);

		// The application context is passed because LockScreenAd keeps the context in a static
		// field.
		LockScreenAd.loadAd(getApplicationContext(), adViewContainer);

		// The mirror tip stays visible until openMirror first stores false for this setting.
		if (BatteryPreferencesUtil.isSettingEnable(this, "showMirrorTip")) {
			mirror_tip.setVisibility(View.VISIBLE);
		} else {
			mirror_tip.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * A live wallpaper reports a non-null WallpaperInfo; a static image wallpaper reports null.
	 */
	boolean isUseDynamicalWallpaper() {

		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
		WallpaperInfo wallInfo = wallpaperManager.getWallpaperInfo();

		return wallInfo != null;
	}

	Drawable getStaticWallpaper() {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
		Drawable wallpaperDrawable = wallpaperManager.getDrawable();
		return wallpaperDrawable;
	}

	/**
	 * Renders the static wallpaper into a bitmap sized in dp rather than pixels, to keep the blur
	 * input small. For example, 1080x1920 at density 3 gives 360x640. Returns null if any step
	 * throws.
	 */
	private Bitmap convertViewToBitmap() {
		Bitmap bitmap = null;
		try {
			android.view.Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();//屏幕宽度
			int height = display.getHeight();//屏幕高度
			bitmap = Bitmap.createBitmap((int) (width / TCommUtil.screenDensity(this)), (int) (height / TCommUtil.screenDensity(this)), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Drawable drawable = getStaticWallpaper();
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			drawable.draw(canvas);
		} catch (Throwable e) {
			e.printStackTrace();
			bitmap = null;
		}

		return bitmap;
	}

	private void openMirror() {
		try {

			if (mirror_tip != null) {
				mirror_tip.setVisibility(View.INVISIBLE);
			}

			// Persisting false means the tip stays hidden on every later lock screen.
			BatteryPreferencesUtil.setSettingEnable(this, "showMirrorTip", false);

			Intent intent = new Intent(this, SimpleCameraActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_fromright, R.anim.slide_out_toleft);
			StaticFlurryEvent.logFabricEvent("ChargeMirrorOpen");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
 
	@Override
	protected void onResume() {
		super.onResume();
		// The clock, the pulse and the ad visibility flag are paired with onStop. Setting the flag
		// true also reattaches the cached ad view.
		mCustomClock.start();
		mUnlockIv.startAnimation(alphaAnimation);
		Log.i(TAG, "onResume" + this);
		LockScreenAd.setIsAdSeeAble(true);
		try {
			if (mHasDisconnected) {
				mHasDisconnected = false;
				mChargeSpeedView.setVisibility(chargeSpeedState);
				mChargeContinuView.setVisibility(chargeContinuState);
				mChargeTrickleView.setVisibility(chargeTrickleState);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		 
	}

	@Override
	protected void onStop() {
		super.onStop();
		mCustomClock.stop();
		Log.i(TAG, "onStop" + this);
		mUnlockIv.clearAnimation();
		LockScreenAd.setIsAdSeeAble(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending messages stops the trickle loop from touching views after the activity
		// is gone.
		if (mBatteryReceiver != null) {
			unregisterReceiver(mBatteryReceiver);
		}
		mHandler.removeCallbacksAndMessages(null);
	}

	public void setUpWindowType() {

		// Keyguard dialog window type, plus flags to show above the lock screen, dismiss a
		// non-secure keyguard and hide the status bar.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	class BatteryReceiver extends BroadcastReceiver {
		/**
		 * Last battery level drawn, starting at 0, so the first charging broadcast always redraws.
		 */
		private int mLevel;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				// Only charging or full broadcasts update the display. While discharging it keeps
				// the last charging state.
				if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
					parseBatteryIntent(intent);
				}
			} else if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
				try {
					mHasDisconnected = true;
					// Current visibility is saved before the bars are hidden, so onResume can
					// restore exactly what was shown.
					chargeSpeedState = mChargeSpeedView.getVisibility();
					chargeContinuState = mChargeContinuView.getVisibility();
					chargeTrickleState = mChargeTrickleView.getVisibility();

					mChargeSpeedView.setVisibility(View.GONE);
					mChargeContinuView.setVisibility(View.GONE);
					mChargeTrickleView.setVisibility(View.GONE);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
				homeClick();
			}
		}

		public void parseBatteryIntent(Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int status = intent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, 0);
			// Redraws when the level changes. At 100 or more it redraws on every broadcast, so a
			// later switch to full status still gets applied.
			if (level >= 100 || mLevel != level) {
				mLevel = level;
				mLevelView.setText(level + "");
				intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				// Every stage bar is hidden and every marker reset first; at most one branch below
				// then shows its own stage.
				mChargeSpeedView.setVisibility(View.GONE);
				mChargeContinuView.setVisibility(View.GONE);
				mChargeTrickleView.setVisibility(View.GONE);
				text_2.setBackgroundResource(R.drawable.charging_stage_bg_1);
				text_3.setBackgroundResource(R.drawable.charging_stage_bg_1);
				img_finish.setBackgroundResource(R.drawable.charging_stage_bg_1);
				// Speed stage, scaled so 80% fills the bar with integer division: 60 gives 75 and
				// 80 gives 100.
				if (level <= 80) {
					mChargeSpeedView.setVisibility(View.VISIBLE);
					mProgressSpeedView.setProgress(level * 100 / 80);
				} else {
					// Continuous stage for 81 to 99 when not full: (level - 80) * 5, so 90 gives
					// 50 and 99 gives 95.
					if (level < 100 && status != BatteryManager.BATTERY_STATUS_FULL) {
						text_2.setBackgroundResource(R.drawable.charging_stage_bg);
						mChargeContinuView.setVisibility(View.VISIBLE);
						mProgressSpeedView.setProgress(100);
						mProgressContinuView.setProgress((level - 80) * 5);
					} else if (status == BatteryManager.BATTERY_STATUS_FULL) {
						text_2.setBackgroundResource(R.drawable.charging_stage_bg);
						text_3.setBackgroundResource(R.drawable.charging_stage_bg);
						img_finish.setBackgroundResource(R.drawable.charging_stage_bg);
						mProgressTrickleView.setProgress(100);
						mProgressSpeedView.setProgress(100);
						mProgressContinuView.setProgress(100);
						mHandler.removeCallbacksAndMessages(null);
					}else {
						text_2.setBackgroundResource(R.drawable.charging_stage_bg);
						text_3.setBackgroundResource(R.drawable.charging_stage_bg);
						mChargeTrickleView.setVisibility(View.VISIBLE);
						mProgressSpeedView.setProgress(100);
						mProgressContinuView.setProgress(100);
						if(!startTrickle){
							startTrickle = true;
							mHandler.sendEmptyMessage(MESSAGE_TRICKLE);
						}
					}

				}
			}
		}

		private void switchChargeView(boolean bValue) {
		}
	}

	@Override
	public void onBackClick() {
		if (settingView != null) {

			// Slides the settings view from its place to one screen width to the right over 300
			// ms, then hides it.
			makeTransXAnimation(settingView, 0, TCommUtil.screenWidth(this), 300, false);
		}
	}

	/**
	 * Does nothing unless the view is currently visible. At the end of the animation the view is
	 * left visible only if show is true, otherwise invisible. Exceptions are swallowed.
	 */
	private void makeTransXAnimation(final View view, int fromX, int toX, long during, final boolean show) {
		try {
			if (view == null || view.getVisibility() != View.VISIBLE) {
				return;
			}
			Animation ani = new TranslateAnimation(fromX, toX, 0, 0);
			ani.setDuration(during);
			ani.setInterpolator(new DecelerateInterpolator());
			ani.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (show && view != null) {
						view.setVisibility(View.VISIBLE);
					} else {
						view.setVisibility(View.INVISIBLE);
					}
				}
			});
			view.startAnimation(ani);
		} catch (Exception e) {
		}
	}

	private void homeClick() {
		try {
			finish();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {

		super.finish();

		// Turns off the close transition. A caller that wants a different animation must call
		// overridePendingTransition after finish.
		overridePendingTransition(0, 0);
	}

}
