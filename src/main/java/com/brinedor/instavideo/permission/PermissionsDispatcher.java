/*
 * Gates camera, recording and storage features behind Android runtime permissions for the home
 * fragment and the two camera activities. Each showXWithCheck call runs the feature at once when
 * the permission set is already held. When a rationale should be shown, it instead hands the host
 * a PermissionRequest; otherwise it asks the system directly with a request code. The host must
 * forward its permission result to the matching onRequestPermissionsResult overload, which uses
 * that same code to run the feature or one of the host's denial callbacks. The rationale objects
 * hold the host only weakly, so proceed and cancel act only while the host is still alive.
 */
package com.brinedor.instavideo.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.brinedor.instavideo.activity.HomeFragment;
import com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.starcamera.camera.ActivityFilterCameraNew;

import java.lang.ref.WeakReference;

/**
 * 权限处理
 */

public class PermissionsDispatcher {
    /**
     * Request codes handed to requestPermissions; onRequestPermissionsResult switches on the same
     * constants.
     */
    public static final int REQUEST_SHOWPIPCAMERA = 0;
    public static final int REQUEST_SHOWVIDEOCAMERA = 1;
    public static final int REQUEST_SHOWREAD_WRITE = 2;
    public static final int REQUEST_RECORD_AUDIO = 3;
    public static final int REQUEST_SHOWEDIT = 3;
    /**
     * Full set used by the pip, video and edit flows, both for the grant check and for the request
     * itself.
     */
    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Storage-only set used by the picture flow and by the video picker in both camera activities.
     */
    private static final String[] PERMISSION_SHOWWRITE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Only static methods are used, so instances are never created.
     */
    private PermissionsDispatcher() {
    }

    /**
     * The grant check comes first so the feature starts without any prompt. The rationale branch
     * lets the fragment explain before asking again, and its "pip" tag makes a later proceed reuse
     * REQUEST_SHOWPIPCAMERA.
     */
    public static void showCameraPIPWithCheck(Context context, HomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_SHOWCAMERA)) {
            target.onVideoButtonClicked();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.showPIPForCamera(new PermissionsDispatcher.ShowHomePermissionRequest(target, "pip"));
        } else {
            target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWPIPCAMERA);
        }
    }

    /**
     * Same three-way flow as the pip check, but for the filter video button; the "video" tag
     * routes a later proceed to REQUEST_SHOWVIDEOCAMERA.
     */
    public static void showCameraVideoWithCheck(Context context, HomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_SHOWCAMERA)) {
            target.onVideoFilterButtonClicked();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.showVideoForCamera(new PermissionsDispatcher.ShowHomePermissionRequest(target, "video"));
        } else {
            target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWVIDEOCAMERA);
        }

    }


    /**
     * The edit button also needs the full camera set; its result comes back under
     * REQUEST_SHOWEDIT.
     */
    public static void showEditVideoWithCheck(Context context, HomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_SHOWCAMERA)) {
            target.onEditVideoButtonClicked();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.showVideoEdit(new PermissionsDispatcher.ShowHomePermissionRequest(target, "edit"));
        } else {
            target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWEDIT);
        }
    }

    /**
     * The picture button needs only storage; unlike the camera flows, a denied result for it can
     * end in onPictureNeverAskAgain.
     */
    public static void showReadWriteWithCheck(Context context, HomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_SHOWWRITE)) {
            target.onPictureButtonClicked();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWWRITE)) {
            target.showReadWrite(new PermissionsDispatcher.ShowHomePermissionRequest(target, "picture"));
        } else {
            target.requestPermissions(PERMISSION_SHOWWRITE, REQUEST_SHOWREAD_WRITE);
        }

    }

    /**
     * The activity overloads call ActivityCompat.requestPermissions because the host is an
     * Activity. Their rationale object carries no tag, since storage is the only request these
     * hosts make.
     */
    public static void showReadWriteWithCheck(ActivityCameraNew target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWWRITE)) {
            target.startVideoSelectActivity();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWWRITE)) {
            target.showReadWrite(new PermissionsDispatcher.ShowVideoLibPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWWRITE, REQUEST_SHOWREAD_WRITE);
        }

    }

    /**
     * Mirrors the ActivityCameraNew overload; the result returns through the
     * ActivityFilterCameraNew onRequestPermissionsResult overload.
     */
    public static void showReadWriteWithCheck(ActivityFilterCameraNew target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWWRITE)) {
            target.startVideoSelectActivity();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWWRITE)) {
            target.showReadWrite(new PermissionsDispatcher.ShowVideoLibPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWWRITE, REQUEST_SHOWREAD_WRITE);
        }

    }

    /**
     * Dispatches on the request code the fragment received. In each case, a target SDK below M
     * (23) makes the code ignore grantResults and decide from a fresh hasSelfPermissions check.
     * Otherwise verifyPermissions over grantResults chooses between running the feature and
     * reporting a denial.
     */
    public static void onRequestPermissionsResult(Context context, HomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWPIPCAMERA:
                if (PermissionUtils.getTargetSdkVersion(context)<Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(context,PERMISSION_SHOWCAMERA)) {
                    target.onCameraDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onVideoButtonClicked();
                } else {
                    // The permission name returned by checkIsPermission selects the denial
                    // callback, so a returned RECORD_AUDIO leads to onAudioDenied rather than
                    // onCameraDenied.
                    String deniedPermissionValue = PermissionUtils.checkIsPermission(context,PERMISSION_SHOWCAMERA);
                    showHint(target, deniedPermissionValue);
                }
                break;
            case REQUEST_SHOWVIDEOCAMERA:
                if (PermissionUtils.getTargetSdkVersion(context)<Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(context,PERMISSION_SHOWCAMERA)) {
                    target.onCameraDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onVideoFilterButtonClicked();
                } else {
                    String deniedPermissionValue = PermissionUtils.checkIsPermission(context,PERMISSION_SHOWCAMERA);
                    showHint(target, deniedPermissionValue);
                }
                break;
            case REQUEST_SHOWREAD_WRITE:
                if (PermissionUtils.getTargetSdkVersion(context)<Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(context,PERMISSION_SHOWWRITE)) {
                    target.onWritePermissonDenied();
                }

                else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPictureButtonClicked();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWWRITE)) {
                    target.onPictureNeverAskAgain();
                } else {
                    target.onWritePermissonDenied();
                }
                break;
            case REQUEST_SHOWEDIT:
                if (PermissionUtils.getTargetSdkVersion(context)<Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(context,PERMISSION_SHOWWRITE)){
                    target.onWritePermissonDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onEditVideoButtonClicked();
                } else {
                    String deniedPermissionValue = PermissionUtils.checkIsPermission(context,PERMISSION_SHOWCAMERA);
                    showHint(target, deniedPermissionValue);

                }
        }

    }

    /**
     * Maps one denied permission name to a host callback; both storage names share
     * onWritePermissonDenied, and a name outside these four calls nothing.
     */
    private static void showHint(HomeFragment target, String deniedPermissionValue) {
        switch (deniedPermissionValue) {
            case "android.permission.READ_EXTERNAL_STORAGE":
                target.onWritePermissonDenied();
                break;
            case "android.permission.CAMERA":
                target.onCameraDenied();
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                target.onWritePermissonDenied();
                break;
            case "android.permission.RECORD_AUDIO":
                target.onAudioDenied();
                break;
        }
    }

    /**
     * Handles only REQUEST_SHOWREAD_WRITE and ignores other codes. The logic matches the
     * fragment's storage case, except that success opens the video picker.
     */
    public static void onRequestPermissionsResult(ActivityCameraNew target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWREAD_WRITE:
                if (PermissionUtils.getTargetSdkVersion(target)<Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(target,PERMISSION_SHOWWRITE)){
                    target.onWritePermissonDenied();
                }else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startVideoSelectActivity();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWWRITE)) {
                    target.onPictureNeverAskAgain();
                } else {
                    target.onWritePermissonDenied();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Same decision order as the ActivityCameraNew overload: pre-M fresh check, then grantResults,
     * then the never-ask-again test.
     */
    public static void onRequestPermissionsResult(ActivityFilterCameraNew target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWREAD_WRITE:
                if (PermissionUtils.getTargetSdkVersion(target)<Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(target,PERMISSION_SHOWWRITE)){
                    target.onWritePermissonDenied();
                }else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startVideoSelectActivity();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWWRITE)) {
                    target.onPictureNeverAskAgain();
                } else {
                    target.onWritePermissonDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rationale callback for the fragment; type selects which permission set and request code
     * proceed re-requests, and which denial cancel reports.
     */
    private static final class ShowHomePermissionRequest implements PermissionRequest {
        private String type = "";
        private final WeakReference<HomeFragment> weakTarget;

        private ShowHomePermissionRequest(HomeFragment target, String type) {
            // A weak reference keeps a pending rationale dialog from holding a destroyed fragment
            // alive.
            this.weakTarget = new WeakReference<>(target);
            this.type = type;
        }

        @Override
        public void proceed() {
            HomeFragment target = this.weakTarget.get();
            // The reference is null once the fragment has been collected; the user's choice is
            // then dropped with no callback.
            if (target != null) {
                switch (this.type) {
                    case "picture":
                        target.requestPermissions(PermissionsDispatcher.PERMISSION_SHOWWRITE, PermissionsDispatcher.REQUEST_SHOWREAD_WRITE);
                        break;
                    case "pip":
                        target.requestPermissions(PermissionsDispatcher.PERMISSION_SHOWCAMERA, PermissionsDispatcher.REQUEST_SHOWPIPCAMERA);
                        break;
                    case "video":
                        target.requestPermissions(PermissionsDispatcher.PERMISSION_SHOWCAMERA, PermissionsDispatcher.REQUEST_SHOWVIDEOCAMERA);
                        break;
                    // "edit" re-requests the camera set under REQUEST_SHOWEDIT, matching
                    // showEditVideoWithCheck, so the result reaches the edit case.
                    case "edit":
                        target.requestPermissions(PermissionsDispatcher.PERMISSION_SHOWCAMERA, PermissionsDispatcher.REQUEST_SHOWEDIT);
                }
            }
        }


        @Override
        public void cancel() {
            HomeFragment target = this.weakTarget.get();
            if (target != null) {
                // The pip and video tags report onCameraDenied, while picture and edit report
                // onWritePermissonDenied; an unknown tag calls nothing.
                switch (this.type) {
                    case "picture":
                        target.onWritePermissonDenied();
                        break;
                    case "pip":
                        target.onCameraDenied();
                        break;
                    case "video":
                        target.onCameraDenied();
                        break;
                    case "edit":
                        target.onWritePermissonDenied();
                }
            }
        }
    }

    /**
     * Rationale callback shared by both camera activities; it is typed as a plain Activity so one
     * class serves both hosts.
     */
    private static final class ShowVideoLibPermissionRequest implements PermissionRequest {
        private String type = "";
        private final WeakReference<Activity> weakTarget;

        private ShowVideoLibPermissionRequest(Activity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            Activity target = this.weakTarget.get();
            if (target != null) {
                // Re-requests storage under REQUEST_SHOWREAD_WRITE, so the result lands in the
                // activity's storage case of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(target, PermissionsDispatcher.PERMISSION_SHOWWRITE, PermissionsDispatcher.REQUEST_SHOWREAD_WRITE);
            }

        }

        @Override
        public void cancel() {
            Activity target = this.weakTarget.get();
            if (target != null) {
                // Casts back to the concrete activity to reach its denial callback; any other
                // Activity type gets no callback.
                if (target instanceof ActivityCameraNew) {
                    ((ActivityCameraNew) target).onWritePermissonDenied();
                } else if (target instanceof ActivityFilterCameraNew) {
                    ((ActivityFilterCameraNew) target).onWritePermissonDenied();
                }
            }

        }
    }
}
