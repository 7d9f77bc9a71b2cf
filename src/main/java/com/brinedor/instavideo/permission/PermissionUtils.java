/*
 * Static checks over groups of permissions. hasSelfPermissions and checkIsPermission ask
 * ContextCompat for the current grant state, and verifyPermissions reads the results of a finished
 * request. The two rationale methods ask ActivityCompat or the support Fragment whether any
 * permission needs an explanation. Each loop stops at the first permission that decides the
 * answer. An empty permissions list counts as granted and needs no rationale.
 */
package com.brinedor.instavideo.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks used by PermissionsDispatcher.
 */
public final class PermissionUtils {

    /**
     * Private so no instance is made; every member is static.
     */
    private PermissionUtils() {
    }

    /**
     * True when every permission is granted.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // With {CAMERA, RECORD_AUDIO} and only CAMERA granted, checkIsPermission returns
        // RECORD_AUDIO and this gives false.
        return checkIsPermission(context, permissions) == null;
    }

    /**
     * True when every result is PERMISSION_GRANTED; an empty result (a cancelled request) is not.
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String... permissions) {
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static int getTargetSdkVersion(Context context) {
        // The targetSdkVersion the app declares, not the device's API level.
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * The first permission of the set that is not granted, or null when all are.
     */
    public static String checkIsPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return null;
    }
}
