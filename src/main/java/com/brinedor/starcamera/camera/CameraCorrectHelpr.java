/*
 * Shows a dialog that cannot be cancelled, so the OK button is the only way out; pressing it
 * dismisses the dialog and finishes the given activity.
 */
package com.brinedor.starcamera.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brinedor.videoeditor.R;

/**
 * Tells the user that no camera could be opened; closing the message closes the camera screen.
 */
public class CameraCorrectHelpr {

    public static void showNoFoundCameraDig(final Activity activity) {
        // An activity that is already finishing gets no dialog.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.camera_not_found)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the activity finishes, so its window
                        // closes first.
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
