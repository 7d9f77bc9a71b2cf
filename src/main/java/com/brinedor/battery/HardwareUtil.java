/*
 * Wraps the device's audio, Wi-Fi, mobile data, location, display and airplane-mode settings
 * behind one lazily created shared instance. getInstance builds the object on its first call from
 * the Context passed in and keeps it; later contexts are ignored. Setters mostly write Settings
 * values directly or call hidden ConnectivityManager methods by reflection. Where a change fails,
 * the mobile data and GPS setters can open the matching settings screen if the caller asks. Most
 * failures are caught and printed, so callers learn of them only through a false return or a
 * default value.
 */
package com.brinedor.battery;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HardwareUtil {
    private static final String TAG = "HardwareUtil";

    private final AudioManager mAudioManager;
    private Context mContext;
    private static HardwareUtil mHardwareUtil = null;
    private WifiManager mWifiManager;
    private LocationManager mLocationManager;
    
    /**
     * The first caller's Context is stored in the static instance and stays referenced for as long
     * as that instance exists.
     */
    public static HardwareUtil getInstance(Context context) {
        if (mHardwareUtil == null) {
            mHardwareUtil = new HardwareUtil(context);
        }
        return mHardwareUtil;
    }

    /**
     * Fetches the Wi-Fi, location and audio services once from the given context and keeps them
     * for the getters and setters.
     */
    private HardwareUtil(Context context) {
        mContext = context;
        mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE) ;
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sets the system stream volume; the value is expected between 0 and getMaxAudioValue(), and
     * flag 0 shows no volume UI.
     */
    public void setAudioValue(int value) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, value, 0);
    }

    public int getAudioValue() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
    }
    public int getMaxAudioValue() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
    }
    
    
    
    /**
     * Reports whether the Wi-Fi radio is switched on, not whether a network is joined.
     */
    public boolean isWifiConnected() {
        return mWifiManager.isWifiEnabled();
    }

    /**
     * Any exception, including a null telephony service, counts as not ready.
     */
    public boolean isSimCardReady() {
        TelephonyManager telMan;

        try {
            telMan = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            int simState = telMan.getSimState();
            
            if (simState == TelephonyManager.SIM_STATE_READY) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
  
	/**
	 * Returns false without trying when airplane mode is on or no SIM is ready. Otherwise it calls
	 * the hidden setMobileDataEnabled by reflection. If lookup or invocation throws, it optionally
	 * opens the data usage settings screen and returns false.
	 */
	public boolean setMobileNetworkEnable(boolean enable, boolean bSettingIntent) {
		if(isAirPlaneModeEnable() || isSimCardReady() == false){
			return false;
		}

		ConnectivityManager conMgr = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = true;
		try {
			Class<?>[] cArgs = { boolean.class };
			Method setMobileDataEnabled1 = ConnectivityManager.class
					.getMethod("setMobileDataEnabled", cArgs);
			setMobileDataEnabled1.invoke(conMgr, enable);
			return result;

		} catch (Exception e) {
			e.printStackTrace();
			if (bSettingIntent) {
				try {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(
							"com.android.settings",
							"com.android.settings.Settings$DataUsageSummaryActivity"));
					// The stored context may not be an activity, and starting an activity from a
					// non-activity context requires a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			result = false;
		}
		return result;
	}
  
	/**
	 * Prefers the hidden getMobileDataEnabled, which reports the user's data switch. Only when
	 * that method is absent does it scan network info for a connected mobile network. Other
	 * reflection failures leave the result false.
	 */
	public boolean isMobileNetworkConnected(){
		if(isAirPlaneModeEnable() || isSimCardReady() == false){
			return false;
		}

		ConnectivityManager conMgr = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = false;
		try {
			Method getMobileDataEnabled = ConnectivityManager.class
					.getMethod("getMobileDataEnabled");
			result = (Boolean) getMobileDataEnabled.invoke(conMgr);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			if (conMgr != null) {
				NetworkInfo[] allNetworkInfo = conMgr.getAllNetworkInfo();
				if (allNetworkInfo != null) {
					for (NetworkInfo item : allNetworkInfo) {
						if (item.getType() == ConnectivityManager.TYPE_MOBILE
								&& item.isConnected()) {
							return true;
						}
					}
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return result;
	}
	
  
	/**
	 * Tries three routes in order: writing the secure location provider setting, then toggling a
	 * GPS test provider, then, if settingIntent is set, opening the location settings screen. It
	 * returns false only when the first two both throw, whether or not the screen opens.
	 */
	public boolean setGpsEnable(boolean enable, boolean settingIntent) {

		boolean result = true;
		try {

			// use Secure setting method instead of un-documented api
			Settings.Secure.getString(mContext
					.getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

			Settings.Secure.setLocationProviderEnabled(mContext
					.getContentResolver(), "gps", enable);

		} catch (Exception e) {
			try {
				mLocationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, enable);
			} catch (Exception e2) {
				e2.printStackTrace();
	            if (settingIntent) {
	                try {
						Intent gpsIntent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						gpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(gpsIntent);
	                } catch (Exception e3) {
	                    e3.printStackTrace();
	                }
	            }
				result = false;
			}
        }
        return result;
    }

	/**
	 * Any exception is reported as GPS disabled.
	 */
	public boolean isGpsEnable(){
		boolean result = false;
		try {
			result = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
  
  public int getRingerMode() {
      AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
      return am.getRingerMode();
  }
  
  /**
   * Sets the ringer mode, then writes the vibration settings to match it. The whole sequence sits
   * in one try, so a failure partway leaves the earlier writes in place.
   */
  public void setRingerMode(int mode) {
      try{
      	AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    	am.setRingerMode(mode);

    	ContentResolver resolver = mContext.getContentResolver();
    	// On devices whose brand string contains the checked name, only vibrate_in_silent is
    	// written: 1 for vibrate mode, 0 otherwise. Other devices also get the AudioManager
    	// vibrate settings and the ringing and normal flags.
    	if(Build.BRAND.contains("Xiaomi")){
    	    if (mode == AudioManager.RINGER_MODE_VIBRATE) {
    	        Settings.System.putInt(resolver, "vibrate_in_silent", 1);
    	    }else{
    	    	Settings.System.putInt(resolver, "vibrate_in_silent", 0);
    	    }
    	}else{
    	    if (mode == AudioManager.RINGER_MODE_SILENT) {
    	        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
    	        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
    	        Settings.System.putInt(resolver, "vibrate_when_ringing", 0);
    	        Settings.System.putInt(resolver, "vibrate_in_silent", 0);
    	        Settings.System.putInt(resolver, "vibrate_in_normal", 0);
    	    } else if(mode == AudioManager.RINGER_MODE_VIBRATE){
    	        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
    	        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
    	        Settings.System.putInt(resolver, "vibrate_when_ringing", 1);
    	        Settings.System.putInt(resolver, "vibrate_in_silent", 1);
    	        Settings.System.putInt(resolver, "vibrate_in_normal", 1);
    	    }else{
    	        Settings.System.putInt(resolver, "vibrate_when_ringing", 0);
    	        Settings.System.putInt(resolver, "vibrate_in_silent", 0);
    	        Settings.System.putInt(resolver, "vibrate_in_normal", 0);
    	    }
    	}
      }catch(Exception e){
      	e.printStackTrace();
      }
  }
  
  /**
   * Rotation counts as enabled only when the setting is exactly 1; a missing setting reads as
   * false.
   */
  public boolean isAutoOrientationEnable(){
  	try {
		return (Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1);
	} catch (Settings.SettingNotFoundException e) {
		e.printStackTrace();
	}
	return false;
  }
  
	public void setAutoOrientationEnabled(boolean enabled) {
		try {
			Settings.System.putInt(mContext.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
  
  /**
   * Mode 1 means automatic brightness; any other value, or a missing setting, yields false.
   */
  public boolean isAutoBrightnessEnable() {
	  boolean automicBrightness = false;
		try {
			if(Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 1){
				automicBrightness = true;
			}else{
				automicBrightness = false;
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return automicBrightness;
  }

	/**
	 * Failures, such as lacking permission to write system settings, are dropped without output.
	 */
	public void setAutoBrightnessEnable(boolean enable) {
		try {
			Settings.System.putInt(mContext.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, enable ? 1 : 0);
		} catch (Exception e) {
		}
	}
  
  /**
   * Returns 0 when the value cannot be read.
   */
  public int getScreenBrightness(){
	  int nowBrightnessValue =0;
	  try {
		nowBrightnessValue = android.provider.Settings.System.getInt(  
		    mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS );
	} catch (Exception e) {
		e.printStackTrace();
	}
	return nowBrightnessValue;
  }
  
  /**
   * Switches automatic brightness off first, because the manual level applies only in manual mode.
   * It then writes the level and notifies observers of the setting's URI.
   */
  public void setScreenBrightness(int value){
	  try{
		  setAutoBrightnessEnable(false);
		   ContentResolver resolver = mContext.getContentResolver();
		   Uri uri = android.provider.Settings.System.getUriFor("screen_brightness");
		   android.provider.Settings.System.putInt(resolver, "screen_brightness", value) ;
		   resolver.notifyChange(uri, null);
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }
  
  /**
   * Writes the setting and notifies observers of its URI, the same way setScreenBrightness does.
   */
  public void setHapticFeedBack(boolean turnOn){
	  try{
		  ContentResolver resolver = mContext.getContentResolver();
		  Uri uri = Settings.System.getUriFor("haptic_feedback_enabled");
		  android.provider.Settings.System.putInt(resolver, "haptic_feedback_enabled",turnOn?1:0) ;
		  resolver.notifyChange(uri, null);
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }
  
  /**
   * Only a stored 1 counts as on; a missing setting reads as off.
   */
  public boolean isHapticFeedbackEnable() {
	boolean hapticOn = true;
	try {
		if(Settings.System.getInt(mContext.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED) == 1){
			hapticOn = true;
		}else{
			hapticOn = false;
		}
	} catch (Settings.SettingNotFoundException e) {
		hapticOn = false;
		e.printStackTrace();
	}
	
	return hapticOn;
  }
  
  /**
   * The timeout is in milliseconds, for example 30000 for thirty seconds.
   */
  public void setScreentimeout(int ms) {
      try {
          Settings.System.putInt(mContext.getContentResolver(),
                  Settings.System.SCREEN_OFF_TIMEOUT, ms);
      } catch (Exception e) {
          e.printStackTrace();
      }
  }
  
  /**
   * -1 signals that the setting could not be read.
   */
  public int getScreentimeout(){
	  int nowScreentimeout = -1;
	  try {
		nowScreentimeout = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
	} catch (Settings.SettingNotFoundException e) {
		e.printStackTrace();
	}
	  
	  return nowScreentimeout;
  }
  
  	/**
  	 * Runs the shell getprop command and returns the first line of its output. It returns null on
  	 * an I/O error, and also when there is no output, because readLine returns null at end of
  	 * stream. The second close in finally does nothing after the first.
  	 */
  	private String getSystemProperty(String propName) {
  		String line;
		BufferedReader input = null;

		try {
			java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();

		} catch (IOException e) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
		return line;
	}
  	
  	
  	/**
  	 * Before API 17 the flag is stored in Settings.System, and from API 17 on in Settings.Global.
  	 * A missing value defaults to 0, which is read as off.
  	 */
  	public boolean isAirPlaneModeEnable() {
    	boolean isAirPlaneModeEnale = true;
    	
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (android.provider.Settings.System.getInt(
						mContext.getContentResolver(),
						android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 0) {
				
				isAirPlaneModeEnale = false;
				
			} else {
				isAirPlaneModeEnale = true;
			}
		} else {
			if (android.provider.Settings.Global.getInt(
					mContext.getContentResolver(),
					android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 0) {
				isAirPlaneModeEnale = false;
			} else {
				isAirPlaneModeEnale = true;
			}
		}
    	
	    return isAirPlaneModeEnale;
	}
  	
  	/**
  	 * Only before API 17 is the setting written directly, followed by the change broadcast with a
  	 * state extra. On later versions it only opens the wireless settings screen, so true there
  	 * means the screen launched, not that the mode changed.
  	 */
  	public boolean setAirPlaneModeEnable(boolean enable) {
  		boolean result = true;
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
	    	try {
				Settings.System.putInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, enable ? 1 : 0);
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", enable);
				mContext.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
	    }else{
        	try {
        		Intent intent=new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		mContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
	    }
	    return result;
	}
  	
}
