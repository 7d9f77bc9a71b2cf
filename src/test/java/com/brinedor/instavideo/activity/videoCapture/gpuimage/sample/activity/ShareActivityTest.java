/*
 * Opens ShareActivity with a movie path and a 640x640 size in its extras, then checks its share
 * buttons. A tap for an app that is not installed shows a toast and starts nothing. Once a package
 * is installed in the shadow PackageManager, a tap starts an ACTION_SEND of the file to that
 * package. The ShadowMediaPlayer entry gives the path a 3000 ms duration and no preparation delay,
 * although the test never writes the file.
 */
package com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.brinedor.videoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sharesTheVideoToTheChosenAppAndSaysWhenItIsNotInstalled() throws Exception {
        File movie = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kuvi_20250101_120000.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movie.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Bundle bundle = new Bundle();
        bundle.putString("movie_name", movie.getPath());
        bundle.putFloat("video_width", 640);
        bundle.putFloat("video_height", 640);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtras(bundle);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, start).setup().get();

        activity.findViewById(R.id.share_wechat).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("WeChat is not installed.", ShadowToast.getTextOfLatestToast());
        // Null here means the tap queued no start at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        // Registering the package is what makes the app count as installed for the second tap.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        activity.findViewById(R.id.share_facebook).performClick();
        // Idling 200 ms of looper time also runs work the tap posted with a short delay.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("video/*", sent.getType());
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(Uri.fromFile(movie), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
