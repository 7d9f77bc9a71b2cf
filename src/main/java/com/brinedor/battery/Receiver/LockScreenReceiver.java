/*
 * Handles screen and power broadcasts. On screen-on it checks that no call is ringing and reads
 * the "showLockScreen" preference, then starts LockScreenActivity if the preference is set. On
 * power-connected it records a charge-lock event and starts BatteryCoreService with "power_state"
 * set to true. On power-disconnected it unregisters this receiver instance. Private helpers read
 * the telephony call state, the foreground package and the home-screen packages.
 */
package com.brinedor.battery.Receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brinedor.battery.BatteryCoreService;
import com.brinedor.battery.BatteryPreferencesUtil;
import com.brinedor.battery.LockScreenActivity;

import java.util.ArrayList;
import java.util.List;

public class LockScreenReceiver extends BroadcastReceiver {

    /**
     * Holds the preference value from the latest screen-on broadcast and is overwritten on each
     * one.
     */
    private boolean mShowLockScreen;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Screen-off broadcasts match none of the branches, so they do nothing.
        if (!intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // isCalling is true only while the phone is ringing, so an off-hook (in-call)
                // state still lets the lock screen start.
                if (!isCalling(context)) {
                    isHome(context);
                    // The preference is read again on every screen-on, so a change made by the
                    // settings switch applies at the next screen-on without restarting anything.
                    mShowLockScreen  = BatteryPreferencesUtil.isSettingEnable(context, "showLockScreen");
                    Log.e("LockScreenReceiver", "onReceive: " + intent.getAction() + ",showlockscreen " +mShowLockScreen);
                    if (mShowLockScreen) {
                        startLockScreen(context);
                    }



                }

            } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {

                // Unregisters this instance from the delivering context, so it gets no further
                // broadcasts after the charger is unplugged.
                context.unregisterReceiver(this);

            } else if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {

                BatteryPreferencesUtil.setChargeLockStateEvent(context);

                isHome(context);

                // The service is told that power is now connected through the boolean extra
                // "power_state".
                Intent intentBig = new Intent(context,BatteryCoreService.class);
                intentBig.putExtra("power_state",true);
                context.startService(intentBig);


            }
        }


    }



    /**
     * A receiver context is not an Activity, so NEW_TASK is needed to start one. SINGLE_TOP reuses
     * the activity when it is already on top instead of stacking a second copy on repeated
     * screen-ons.
     */
    private void startLockScreen(Context context) {
        Intent mIntent=new Intent(context, LockScreenActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(mIntent);


    }


    /**
     * Any failure reading the call state, such as a missing service or a thrown exception, is
     * caught and returns false, so the lock screen is not blocked.
     */
    private static boolean isCalling(Context context) {
        boolean iscall = false;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int state = mTelephonyManager.getCallState();
            // 返回通话状态
            // 1.CALL_STATE_IDLE 无任何状态时
            // 2.CALL_STATE_OFFHOOK 接起电话时
            // 3.CALL_STATE_RINGING 电话进来时

            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // 有电话
                iscall = true;


            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return iscall;
    }



    /**
     * Returns true when the foreground package is one of the home-screen packages. An empty name
     * from getTopPackName, or any exception, gives false.
     */
    private boolean isHome(Context context) {
        boolean ishome = false;
        try {
            String name = getTopPackName(context);
            List<String> homelist = getHomes(context);
            if (homelist.contains(name)) {
                // 系统桌面
                ishome = true;

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ishome;
    }


    /**
     * 获取正在运行的应用
     *
     * @param context 上下文
     * @return 应用包名
     */
    private String getTopPackName(Context context) {
        String toppackName = "";
        try {

            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            // Before Lollipop, the top activity of the first running task is used. From Lollipop
            // on, the first running process counts only if it is IMPORTANCE_FOREGROUND, and its
            // first package is taken. Otherwise the method returns "".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager.RunningTaskInfo runningTaskInfo = mActivityManager
                        .getRunningTasks(1).get(0);
                ComponentName topActivity = runningTaskInfo.topActivity;
                if (null != topActivity) {
                    toppackName = topActivity.getPackageName();
                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> tasks = mActivityManager
                        .getRunningAppProcesses();
                if (tasks.size() > 0) {
                    if (tasks.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        toppackName = tasks.get(0).pkgList[0];
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return toppackName;
    }


    /**
     * Lists the package of every activity that resolves MAIN with CATEGORY_HOME as a default
     * match. A package with several home activities appears once per activity.
     */
    private List<String> getHomes(Context context) {
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
            Log.e("PhoneCallState", "name: " + ri.activityInfo.packageName);
        }
        return names;
    }

}
