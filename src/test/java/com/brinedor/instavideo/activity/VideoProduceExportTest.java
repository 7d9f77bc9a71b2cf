/*
 * Checks the produce screen's export and its hand-off of a text widget to the scene, and holds
 * helpers the edit-tab test reuses. media writes a real file with ffmpeg through DeviceVideos.run
 * and registers its duration and rotation with ShadowMediaMetadataRetriever. openProduce then
 * starts VideoProduceActivity on that clip. settle waits for the GL thread's queue and then idles
 * the main looper. awaitShare repeats settle, with real sleeps, until the share screen is started.
 * Results are read from ShareActivity's extras, from files on disk and from the Cocos2dxActivity
 * log.
 */
package com.brinedor.instavideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import com.brinedor.instavideo.activity.videoCrop.DeviceVideos;
import com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity.ShareActivity;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.music.MusicListActivity;
import com.brinedor.videoeditor.R;

import com.brinedor.fotoproedit.activity.font.FontControlView;
import com.brinedor.fotoproedit.activity.font.FontTextLabelView;
import com.brinedor.instavideo.widget.CustomWidget;
import com.brinedor.instavideo.widget.WidgetManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The produce screen's export, through the stand-in engine and the ffmpeg stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoProduceExportTest {

    /** Writes the file with ffmpeg and gives its length and size to MediaMetadataRetriever, as a device would. */
    static File media(File file, String... input) throws Exception {
        file.getParentFile().mkdirs();
        // Four fixed arguments plus the output path: 7 input arguments give 12 entries, with the
        // input at indexes 4 to 10 and the file at 11.
        String[] cmd = new String[input.length + 5];
        cmd[0] = "ffmpeg";
        cmd[1] = "-v";
        cmd[2] = "error";
        cmd[3] = "-y";
        System.arraycopy(input, 0, cmd, 4, input.length);
        cmd[cmd.length - 1] = file.getPath();
        DeviceVideos.run(cmd);
        // Registers under the file's own path, so the app's MediaMetadataRetriever calls on it
        // return the probed length.
        describe(file.getPath(), file);
        return file;
    }

    /** The metadata of a file that is written later (its copy) is the same as the source's. */
    static void describe(String path, File source) throws Exception {
        // The duration is probed in milliseconds from the real file. The rotation is always "0"
        // here; a caller can add a different value afterwards, as the edit tab test does.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(DeviceVideos.probeDurationMs(source)));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
    }

    /** The produce screen in the given mode ("Edit", "Theme") on the 320x240 cut that media wrote, settled. */
    static ActivityController<VideoProduceActivity> openProduce(String startType) throws Exception {
        // Width and height must match the 320x240 cut that media writes; isRecord is false.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VideoProduceActivity.class)
                .putExtra("StartType", startType).putExtra("width", 320).putExtra("height", 240).putExtra("isRecord", false);
        ActivityController<VideoProduceActivity> controller = Robolectric.buildActivity(VideoProduceActivity.class, start).setup();
        settle();
        // Runs tasks posted up to 1 s ahead, so startup work with short delays has run before the
        // test acts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller;
    }

    /** Lets the GL thread finish what is queued, then runs the main looper. */
    static void settle() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // GLSurfaceView runs queued events in order, so the countdown runs only after everything
        // queued before it. The assert fails if that takes more than 20 s.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(latch::countDown);
        assertTrue(latch.await(20, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the activity starts ShareActivity (the export's end). */
    static Intent awaitShare(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // 300 rounds, each a settle plus 100 ms, give at least 30 s.
        for (int i = 0; i < 300; i++) {
            settle();
            // peek leaves the queue untouched; only the share intent is removed, and it is
            // returned.
            Intent next = shadow.peekNextStartedActivity();
            if (next != null && ShareActivity.class.getName().equals(next.getComponent().getClassName())) {
                return shadow.getNextStartedActivity();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no ShareActivity");
    }

    @Test
    public void editModeExportsTheCutWithTheTrimmedLocalTrack() throws Exception {
        File cut = media(new File(Constants.VIDEO_NAME), "-f", "lavfi", "-i", "testsrc=s=320x240:r=10:d=4",
                "-c:v", "libx264", "-pix_fmt", "yuv420p");
        File song = media(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "song.mp3"),
                "-f", "lavfi", "-i", "sine=frequency=600:duration=8");
        // The produce folder's audio.mp3 is written during export, so the song's metadata is
        // registered for that path in advance.
        describe(Constants.PRODUCE_TEMP_DIR + "/audio.mp3", song);

        ActivityController<VideoProduceActivity> controller = openProduce("Edit");
        VideoProduceActivity activity = controller.get();

        // Music tab: add a local track trimmed to 1.5 s .. 3.5 s.
        activity.findViewById(R.id.btn_add_music).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The screen is paused and stopped before the result arrives, and resumed after it, the
        // same order as returning from a picker.
        controller.pause().stop();
        Intent result = new Intent().putExtra("music_uri", song.getPath()).putExtra("music_name", "Song")
                .putExtra("music_left", 1.5).putExtra("music_right", 3.5);
        shadowOf(activity).receiveResult(pick.intent, VideoProduceActivity.SELECT_MUSIC_RESULT_LOCAL, result);
        controller.restart().start().resume();
        settle();

        activity.findViewById(R.id.produce_video).performClick();
        Intent share = awaitShare(activity);

        Bundle extras = share.getExtras();
        File movie = new File(extras.getString("movie_name"));
        // The name is "kuvi_", 8 digits, "_", 6 digits and ".mp4", and the file sits in a folder
        // named Camera.
        assertTrue(movie.getPath(), movie.getName().matches("kuvi_\\d{8}_\\d{6}\\.mp4"));
        assertEquals("Camera", movie.getParentFile().getName());
        // Both streams are probed separately; each must last about 4 s, with 0.3 s and 0.4 s of
        // tolerance.
        assertEquals(4.0, DeviceVideos.probeSeconds(movie, "v"), 0.3);
        assertEquals(4.0, DeviceVideos.probeSeconds(movie, "a"), 0.4);
        // The empty theme keeps the cut's size.
        assertEquals(320f, extras.getFloat("video_width"), 0);
        assertEquals(240f, extras.getFloat("video_height"), 0);
    }

    @Test
    public void anAcceptedTextLabelIsSentToTheSceneAsAWidget() throws Exception {
        media(new File(Constants.VIDEO_NAME), "-f", "lavfi", "-i", "testsrc=s=320x240:r=10:d=4",
                "-c:v", "libx264", "-pix_fmt", "yuv420p");
        ActivityController<VideoProduceActivity> controller = openProduce("Edit");
        VideoProduceActivity activity = controller.get();

        activity.findViewById(R.id.btn_text).performClick();
        settle();
        FontControlView fontControl = (FontControlView) activity.findViewById(R.id.font_control);
        CustomWidget widget = WidgetManager.getInstance().mFontList.get(0);
        // Accepted with no text typed, so the commit carries the tab's first label just as it was
        // created.
        fontControl.findViewById(R.id.img_accept).performClick();
        settle();

        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxActivity")) {
            // The prefixes are matched without a trailing space, so clear and create lines of
            // every type are collected.
            if (item.msg.startsWith("nativeClearWidgetList") || item.msg.startsWith("nativeCreateWidget")) {
                sent.add(item.msg);
            }
        }
        // Exactly two lines: the clear of type 1 comes first, then the single create.
        assertEquals(2, sent.size());
        assertEquals("nativeClearWidgetList 1", sent.get(0));
        JSONObject json = new JSONObject(sent.get(1).substring("nativeCreateWidget ".length()));
        FontTextLabelView label = widget.mFontInfoView;
        float scale = activity.computerViewScale(320, 240);
        assertEquals(1, json.getInt("type"));
        assertEquals(widget.widgetId, json.getInt("widgetId"));
        assertEquals(widget.saveFontPath, json.getString("imagePath"));
        assertTrue(new File(widget.saveFontPath).exists());
        assertEquals(label.centerPt().x / scale, json.getDouble("x"), 0.01);
        // The scene's y grows upward: the label's distance from the video's bottom edge, in video pixels.
        assertEquals(240 - label.centerPt().y / scale, json.getDouble("y"), 0.01);
        // The scene's scale is twice the label's last scale, converted to video pixels.
        assertEquals(2 * label.lastScale / scale, json.getDouble("scale"), 0.001);
        // The widget keeps the exact JSON it sent as its record parameters.
        assertEquals(widget.recordParams, json.toString());
        controller.pause().stop().destroy();
    }
}
