package com.brinedor.battery.core;

import android.content.Context;

import com.brinedor.battery.HardwareUtil;

/**
 * Estimates hours of battery left, or hours until full when charging. Each result is remaining mAh
 * divided by a summed current in mA, and most are then scaled by a tuning weight.
 */
public class SaverPowerCalculator {

	private static final String TAG = "SaverPowerCalculator";
	private static Context mContext;

	private static SaverPowerCalculator mCalculator;

	/************************** 电池容量*******************************/
	private int mBatteryCapacity; // Battery Capacity in mAh

	/************************** CPU相关的电流： *******************************/

	// Current when the screen is on w/ normal brightness
	private double mscreenOnCur;

	// Current when the screen is on w/ full brightness
	private double mScreenFullCur;

	// Current when the CPU is part of the "mostly awake" state
	private double mCpuAwakeCur;

	private double mCpuActiveCur;

	// Current when the CPU is in the "mostly asleep" state. It is intended to
	// be used when the screen is off.
	private double mCpuIdelCur;

	// Current for the bluetooth subsystem while it is on but no connections are
	// being made
	private double mBluetoothOnCur;

	// Current for the bluetooth subsystem while it is on and connections are
	// being made
	private double mBluetoothActiveCur;

	// Current for the wifi subsystem while it is on but no connections are
	// being made
	private double mWifiOnCur;

	// Current for the wifi subsystem while it is on and connections are being
	// made
	private double mWifiActiveCur;

	// Current for the radio subsystem when the radio is on but no calls are
	// being made
	private double mRadioOnCur;

	// Current for the radio subsystem while it is on and connections are being
	// made
	private double mRadioActiveCur;

	// Current for the GPS subsystem
	private double mGpsOnCur;

	// Current for music
	private double mAudioCur;

	// Current for video
	private double mVideoCur;

	/*********************** 剩余时间调整权重 *********************************/

	final double TIME_REMAINING_ADJUST = 0.75;
	/**
	 * These weights scale the raw mAh/mA quotient. For example, GPS_ADJUST keeps a quarter of the
	 * ideal time.
	 */
	final double GPS_ADJUST = 0.25;
	final double RADIO_3G_NET_ADJUST = 0.65;
	final double RADIO_3G_TALK_ADJUST = 0.75;
	final double RADIO_MUSIC_ADJUST = 0.65;
	final double RADIO_VEDIO_ADJUST = 0.48;
	final double RADIO_BLUETOOTH_ADJUST = 0.41;
	/******************** 充电时的电流 *****************************/
	private final int USB_MA = 800;
	private final int AC_MA = 1600;

	private HardwareUtil hardwareUtil;

	/**
	 * The context is replaced on every call. The instance, and the HardwareUtil it holds, still
	 * come from the context passed first.
	 */
	public static SaverPowerCalculator getInstance(Context context) {
		mContext = context;
		if (mCalculator == null) {
			mCalculator = new SaverPowerCalculator(mContext);

		}

		return mCalculator;
	}

	private SaverPowerCalculator(Context context) {
		hardwareUtil = HardwareUtil.getInstance(context);
	}

	/**
	 * level is a percentage. The int product is divided by a float, so 3000 mAh at 33% gives
	 * 990.0, not a truncated value.
	 */
	public double getTimeRemaining(int level) {

		// 可用电量
		double remaincap = (mBatteryCapacity * level) / 100f;
		double consumCurrent = 0;

		consumCurrent = mCpuAwakeCur;

		// 判断WIFI是否打开
		if (hardwareUtil.isWifiConnected()) {
			consumCurrent += mWifiOnCur;
		}

		// 判断数据网络是否打开
		if (hardwareUtil.isMobileNetworkConnected()) {
			consumCurrent += mRadioOnCur;
		}

		if (hardwareUtil.isGpsEnable()) {
			consumCurrent += mGpsOnCur;
		}

		int brightness = hardwareUtil.getScreenBrightness();
		int screentimeout = hardwareUtil.getScreentimeout();

		// screentimeout is in milliseconds and is truncated to whole seconds first. With 30000 ms
		// and brightness 255 this is mScreenFullCur * 30 / 3600, the mAh used during one timeout.
		double screenConsume = (brightness / 255.0) * mScreenFullCur * (screentimeout / 1000) / 3600;

		consumCurrent += mscreenOnCur;

		// Example: 1500 mAh left with screenConsume 10 and a 400 mA draw gives (1490 / 400) * 0.75
		// ≈ 2.79 h. A zero draw gives Infinity instead of throwing, since this is double division.
		double remainingHour = ((remaincap - screenConsume) / consumCurrent) * TIME_REMAINING_ADJUST;

		return remainingHour;
	}

	/**
	 * GPS待机时间：
	 * 电池剩余电量/GPS电流/调整数 *
	 */
	public double calculateGpsTime(int level) {

		// 可用电量(mAh)
		double remaincap = (mBatteryCapacity * level) / 100f;
		double gpsTime = (remaincap / (mGpsOnCur + mCpuActiveCur)) * GPS_ADJUST;

		return gpsTime;
	}

	/**
	 * 保持WIFI打开待机时间计算： 电池剩余电量/wifi电流 *
	 */
	public double calculateWifiTime(int level) {

		// 可用电量(mAh)
		double remaincap = (mBatteryCapacity * level) / 100f;

		int brightness = hardwareUtil.getScreenBrightness();

		// Screen draw scales linearly with brightness (0–255). At 128 about half of mScreenFullCur
		// is added.
		double tempCap = mWifiActiveCur + mCpuActiveCur + (brightness / 255.0 * mScreenFullCur);

		double wifiTime = (remaincap) / tempCap;

		return wifiTime;
	}

	/**
	 * GPRS网络一直打开待机时间计算： 电池剩余电量/GPRS网络电流/调整数 *
	 */
	public double calculateRadioTime(int level) {

		// 可用电量(mAh)
		double remaincap = (mBatteryCapacity * level) / 100f;

		int brightness = hardwareUtil.getScreenBrightness();

		double radioTime = (remaincap / (mRadioActiveCur + mCpuActiveCur + (brightness / 255.0 * mScreenFullCur)))
				* RADIO_3G_NET_ADJUST;

		return radioTime;
	}

	/**
	 * 电话待机时间计算： 电池剩余电量/GPRS网络电流/调整数 *
	 */
	public double calculateRadioTalkTime(int level) {

		// 可用电量(mAh)
		double remaincap = (mBatteryCapacity * level) / 100f;
		int brightness = hardwareUtil.getScreenBrightness();

		double radioTalkTime = (remaincap / (mRadioActiveCur + mCpuActiveCur + (brightness / 255.0 * mScreenFullCur)))
				* RADIO_3G_TALK_ADJUST;
		return radioTalkTime;
	}

	/**
	 * 播放音乐待机时间计算： 电池剩余电量/Audio电流/调整数 *
	 */
	public double calculateMusicPlayTime(int level) {

		// 可用电量(mAh)
		double remaincap = (mBatteryCapacity * level) / 100f;
		double audioTime = remaincap / (mAudioCur + mCpuActiveCur) * RADIO_MUSIC_ADJUST;

		return audioTime;
	}

	/**
	 * 播放视频待机时间计算： 电池剩余电量/视频电流/调整数 *
	 */
	public double calculateVedioPlayTime(int level) {

		// 可用电量(mAh)
		double remaincap = (mBatteryCapacity * level) / 100f;

		double vedioTime = remaincap / (mVideoCur + mCpuActiveCur) * RADIO_VEDIO_ADJUST;

		return vedioTime;
	}

	/**
	 * 蓝牙打开待机时间计算： 电池剩余电量/bluetooth电流/调整数 *
	 */
	public double calculateBluetoothTime(int level) {

		// 可用电量(mAh)
		double remaincap = (mBatteryCapacity * level) / 100f;
		double blueToothTime = remaincap / (mBluetoothActiveCur + mCpuActiveCur) * RADIO_BLUETOOTH_ADJUST;

		return blueToothTime;
	}

	/**
	 * 阅读待机时间计算： 电池剩余电量/bluetooth电流/调整数 *
	 */
	public double calculateReadTime(int level) {

		// 可用电量(mAh)
		double remaincap = (mBatteryCapacity * level) / 100f;
		double readTime = (remaincap / (mBluetoothActiveCur + mCpuActiveCur))
				* RADIO_BLUETOOTH_ADJUST;

		return readTime;
	}

	public int getBatteryCapacity() {
		return mBatteryCapacity;
	}

	/**
	 * Counts the capacity still missing, not the capacity held. 3000 mAh at 40% leaves 1800 mAh:
	 * 2.25 h at USB_MA or 1.125 h at AC_MA.
	 */
	public double getChargeTime(int level, boolean isUsbPlugged) {
		// 剩余电量
		double remaincap = (mBatteryCapacity * (100 - level)) / 100f;
		// 剩余时间
		double remainingHour = remaincap / (isUsbPlugged ? USB_MA : AC_MA);
		return remainingHour;
	}

}
