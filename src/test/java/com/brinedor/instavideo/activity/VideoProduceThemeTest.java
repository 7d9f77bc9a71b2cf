/*
 * Exercises the produce screen in Theme mode through helpers shared with VideoProduceExportTest.
 * setUp writes a four-second 320x240 clip to Constants.VIDEO_NAME, passes it to describe under the
 * recorded-video name and opens the activity, and tearDown takes the controller through pause,
 * stop and destroy. clickTheme taps a row of the theme list and lets the work settle. scenes
 * re-reads the log for scene replacements, and exportAndAwaitShare presses export and polls for
 * the ShareActivity start. Tests count the scene lines or take the last one, so each action is
 * checked by what it adds to the log.
 */
package com.brinedor.instavideo.activity;

import static com.brinedor.instavideo.activity.VideoProduceExportTest.describe;
import static com.brinedor.instavideo.activity.VideoProduceExportTest.media;
import static com.brinedor.instavideo.activity.VideoProduceExportTest.openProduce;
import static com.brinedor.instavideo.activity.VideoProduceExportTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brinedor.instavideo.activity.videoCrop.DeviceVideos;
import com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity.ShareActivity;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.videoeditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Theme mode: applying a downloaded theme, and which exports the stand-in engine records. */
@RunWith(RobolectricTestRunner.class)
public class VideoProduceThemeTest {
    private ActivityController<VideoProduceActivity> controller;
    private VideoProduceActivity activity;

    @Before
    public void setUp() throws Exception {
        // One lavfi input and no audio codec, so the clip has no sound; the copied export in the
        // second test therefore has no audio stream and probes as -1.
        media(new File(Constants.VIDEO_NAME), "-f", "lavfi", "-i", "testsrc=s=320x240:r=10:d=4",
                "-c:v", "libx264", "-pix_fmt", "yuv420p");
        describe(Constants.RECORD_VIDEO_NAME, new File(Constants.VIDEO_NAME));
        controller = openProduce("Theme");
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Scrolling and idling first makes the list bind a holder for the position.
     * findViewHolderForAdapterPosition returns null for an unbound row, and the chained call would
     * then throw a NullPointerException.
     */
    private void clickTheme(int position) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.template_item).performClick();
        settle();
    }

    /**
     * Each call reads the whole log for the tag, so callers compare sizes before and after an
     * action or take the last entry.
     */
    private List<String> scenes() {
        List<String> scenes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxActivity")) {
            if (item.msg.startsWith("nativeReplaceScene")) {
                scenes.add(item.msg);
            }
        }
        return scenes;
    }

    /** Runs the looper, a tenth of a second at a time, until the export starts ShareActivity. */
    private Intent exportAndAwaitShare() throws Exception {
        activity.findViewById(R.id.produce_video).performClick();
        // There are at most 300 rounds, each advancing the looper 100 ms and sleeping 50 ms of
        // real time, so the export gets at least 15 s before the test fails.
        for (int i = 0; i < 300; i++) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity takes the intent off the queue, so other activities started
            // meanwhile are passed over and dropped.
            if (next != null && ShareActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        throw new AssertionError("no ShareActivity");
    }

    @Test
    public void aDownloadedThemeIsAppliedWithItsMusic() throws Exception {
        // The server is started before the first click on theme 04, the theme that has to be
        // downloaded.
        StubServer.start();
        File folder = new File(activity.getFilesDir(), "Templates/MV/04");
        clickTheme(4); // "04", downloadable
        // OldFilmConfig.json is the zip's last entry: once it is there the unpacking has written the rest.
        for (int i = 0; i < 100 && !new File(folder, "OldFilmConfig.json").exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(new File(folder, "OldFilmConfig.json").exists());
        assertTrue(new File(folder, "OldFilm.mp3").exists());
        // A further pause of about a second lets the work after unpacking run before the zip's
        // absence is checked.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(new File(folder.getParentFile(), "04.zip").exists());

        // The count is taken before the second click, so the next assertion proves that click
        // replaced the scene exactly once.
        int before = scenes().size();
        clickTheme(4); // now downloaded: applied
        List<String> scenes = scenes();
        assertEquals(before + 1, scenes.size());
        String scene = scenes.get(scenes.size() - 1);
        assertTrue(scene, scene.startsWith("nativeReplaceScene 65536 04 "));
        // Both spellings are accepted because the path may be written with JSON-escaped slashes.
        assertTrue(scene, scene.contains("04\\/OldFilmConfig.json") || scene.contains("04/OldFilmConfig.json"));
        assertTrue(scene, scene.endsWith("record false"));
        TextView title = (TextView) activity.findViewById(R.id.action_bar).findViewById(R.id.title_tv);
        assertEquals("Sunny Day", title.getText().toString());
    }

    @Test
    public void onlyTheEmptyThemeWithoutWidgetsExportsWithoutRecording() throws Exception {
        describe(Constants.PRODUCE_TEMP_DIR + "/audio.mp3",
                new File("src/main/assets/Templates/MV/03/Cutie.mp3"));

        clickTheme(0); // "00": nothing for the scene to draw, the cut is copied
        Intent share = exportAndAwaitShare();
        // Only the last scene line is checked, since it belongs to the export just made.
        assertFalse(scenes().toString(), scenes().get(scenes().size() - 1).endsWith("record true"));
        assertFalse(new File(Constants.RECORD_VIDEO_NAME).exists());
        assertEquals(320f, share.getExtras().getFloat("video_width"), 0);
        assertEquals(-1, DeviceVideos.probeSeconds(new File(share.getExtras().getString("movie_name")), "a"), 0);

        // The cut now has a sound of its own, silence, which the theme's music replaces.
        media(new File(Constants.VIDEO_NAME), "-f", "lavfi", "-i", "testsrc=s=320x240:r=10:d=4", "-f", "lavfi",
                "-i", "anullsrc", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-shortest");
        clickTheme(2); // "03", bundled: recorded, then muxed with its music
        share = exportAndAwaitShare();
        assertTrue(scenes().get(scenes().size() - 1).endsWith("record true"));
        assertTrue(new File(Constants.RECORD_VIDEO_NAME).exists());
        File movie = new File(share.getExtras().getString("movie_name"));
        assertEquals(640f, share.getExtras().getFloat("video_width"), 0);
        assertEquals(4.0, DeviceVideos.probeSeconds(movie, "v"), 0.3);
        assertEquals(4.0, DeviceVideos.probeSeconds(movie, "a"), 0.4);
        String volume = DeviceVideos.run("ffmpeg", "-i", movie.getPath(), "-map", "0:a", "-af", "volumedetect",
                "-f", "null", "-");
        // (?s) lets .* run across lines, so the whole ffmpeg report is replaced by the max_volume
        // figure. Without that line in the output, parseDouble fails.
        double max = Double.parseDouble(volume.replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1"));
        assertTrue("the export's sound peaks at " + max + " dB", max > -30);
    }
}
