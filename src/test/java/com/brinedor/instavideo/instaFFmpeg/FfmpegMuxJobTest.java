/*
 * Runs FfmpegMuxJob with the ffmpeg that InstaVideoApplication installs, on inputs built by the
 * machine's ffmpeg through DeviceVideos.run. It checks the stream lengths of the output and the
 * intermediate files the job leaves under the Constants names. Those intermediates sit at fixed
 * paths shared by every run, so setUp deletes them before each test, and the LOCAL test deletes
 * them again between its three mux calls. The music inputs are written into
 * Constants.PRODUCE_TEMP_DIR, and the concat list the job writes names them by bare file name, as
 * the first test asserts.
 */
package com.brinedor.instavideo.instaFFmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinedor.instavideo.activity.videoCrop.DeviceVideos;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.music.ProduceMusicPlayManager.MUSICTYPE;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The music put under the produced video: repeated, cut or cropped by the lengths of the video and the music. */
@RunWith(RobolectricTestRunner.class)
public class FfmpegMuxJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String ffmpeg;
    private File out;

    @Before
    public void setUp() throws Exception {
        // The job runs this installed binary, while video and tone build their inputs with
        // whatever "ffmpeg" is on the PATH.
        ffmpeg = InstaVideoApplication.installFfmpeg();
        // TemporaryFolder gives each test a new root, so out never holds a file from an earlier
        // test when the first mux runs.
        out = new File(tmp.getRoot(), "kuvi_out.mp4");
        deleteIntermediates();
    }

    /** As the produce screen does after each mux (ffmpeg would otherwise ask before overwriting them). */
    private static void deleteIntermediates() {
        // File.delete only returns false for a name that is not there, so this is harmless when
        // the job has not yet written some of them.
        for (String name : new String[] { Constants.CROPED_AUDIO_NAME, Constants.CONNECT_AUDIO_NAME,
                Constants.CONNECT_CROP_AUDIO_NAME, Constants.CONNECT_TEXT_FILE }) {
            new File(name).delete();
        }
    }

    private File video(int seconds) throws Exception {
        File f = new File(tmp.getRoot(), "video" + seconds + ".mp4");
        // testsrc at 64x64 and 10 frames per second keeps the encode small, and d sets the length,
        // so video(5) is a 5 s stream with no audio track.
        DeviceVideos.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=s=64x64:r=10:d=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", f.getPath());
        return f;
    }

    private static File tone(File f, int seconds) throws Exception {
        // The output format follows the extension of f, so tests get an mp3 or an m4a tone of the
        // given whole seconds.
        DeviceVideos.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=500:duration=" + seconds, f.getPath());
        return f;
    }

    private void mux(File video, File audio, int videoMs, int audioMs, MUSICTYPE type, int left, int right) throws Exception {
        // Both lengths go in as millisecond strings and the trim bounds as millisecond ints; no
        // progress listener is given.
        new FfmpegMuxJob(ffmpeg, video.getPath(), audio.getPath(), out.getPath(), String.valueOf(videoMs),
                String.valueOf(audioMs), type, left, right, null).doMixJod();
    }

    @Test
    public void bundledMusicShorterThanTheVideoIsRepeatedToItsEnd() throws Exception {
        // A 2 s tune under a 5 s video: 5000 / 2000 rounds up to three copies (6 s) in the list,
        // and the joined audio ends with the video at 5 s.
        File audio = tone(new File(Constants.PRODUCE_TEMP_DIR, "audio.mp3"), 2);
        mux(video(5), audio, 5000, 2000, MUSICTYPE.ASSET, 0, 0);

        List<String> list = Files.readAllLines(new File(Constants.CONNECT_TEXT_FILE).toPath(), StandardCharsets.UTF_8);
        assertEquals(Arrays.asList("file 'audio.mp3'", "file 'audio.mp3'", "file 'audio.mp3'"), list);
        assertEquals(5.0, DeviceVideos.probeSeconds(out, "v"), 0.3);
        assertEquals(5.0, DeviceVideos.probeSeconds(out, "a"), 0.4);
    }

    @Test
    public void bundledMusicLongerThanTheVideoIsCutAtItsEnd() throws Exception {
        File audio = tone(new File(Constants.PRODUCE_TEMP_DIR, "audio.mp3"), 5);
        mux(video(2), audio, 2000, 5000, MUSICTYPE.TEMPLATE, 0, 0);

        // With the music longer than the video no concat list is written; the audio is simply cut
        // where the 2 s video ends.
        assertFalse(new File(Constants.CONNECT_TEXT_FILE).exists());
        assertEquals(2.0, DeviceVideos.probeSeconds(out, "v"), 0.3);
        assertEquals(2.0, DeviceVideos.probeSeconds(out, "a"), 0.4);
    }

    @Test
    public void localMusicIsCroppedToTheTrimThenRepeatedOrCutToTheVideo() throws Exception {
        File audio = tone(new File(Constants.PRODUCE_TEMP_DIR, "audio.m4a"), 6);

        // A 2 s trim under a 5 s video: cropped to 2 s, listed three times, joined, then cut at the video's end.
        mux(video(5), audio, 5000, 6000, MUSICTYPE.LOCAL, 1000, 3000);
        // The crop file holds only the 1000 to 3000 ms range, 2 s, before it is listed and joined.
        assertEquals(2.0, DeviceVideos.probeSeconds(new File(Constants.CROPED_AUDIO_NAME), "a"), 0.2);
        assertEquals(3, Files.readAllLines(new File(Constants.CONNECT_TEXT_FILE).toPath(), StandardCharsets.UTF_8).size());
        assertEquals(5.0, DeviceVideos.probeSeconds(out, "a"), 0.4);

        // A trim longer than a 2 s video: cropped to the video's length and put under it as it is.
        deleteIntermediates();
        out.delete();
        mux(video(2), audio, 2000, 6000, MUSICTYPE.LOCAL, 0, 6000);
        // A 0 to 6000 ms trim under a 2 s video is cropped to 2 s, the video's length, not to the
        // 6 s asked for.
        assertEquals(2.0, DeviceVideos.probeSeconds(new File(Constants.CROPED_AUDIO_NAME), "a"), 0.2);
        assertFalse(new File(Constants.CONNECT_TEXT_FILE).exists());
        // Only the presence of audio is checked here, while the video must keep its 2 s.
        assertTrue(DeviceVideos.probeSeconds(out, "a") > 0);
        assertEquals(2.0, DeviceVideos.probeSeconds(out, "v"), 0.3);

        // A trim with part of a second keeps it: 1.0 s to 3.5 s is cropped to 2.5 s.
        deleteIntermediates();
        out.delete();
        mux(video(5), audio, 5000, 6000, MUSICTYPE.LOCAL, 1000, 3500);
        // 3500 − 1000 = 2500 ms, so the half second survives the crop and is not rounded to a
        // whole second.
        assertEquals(2.5, DeviceVideos.probeSeconds(new File(Constants.CROPED_AUDIO_NAME), "a"), 0.2);
    }
}
