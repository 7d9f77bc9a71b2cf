/*
 * Builds H.264 and AAC segments with the machine's ffmpeg, joins them with
 * MP4MovieUtil.mergeMovie, and checks the result by probing it through DeviceVideos and by reading
 * its boxes with IsoFile. Every length is checked against the segments' sum, 2.5 + 3 + 5 = 10.5 s,
 * at movie level and for each track. An empty list must throw and leave no file. The class runs
 * under plain JUnit, without a Robolectric runner.
 */
package com.brinedor.instavideo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinedor.instavideo.activity.videoCrop.DeviceVideos;
import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;

/**
 * The camera's segments (H.264 and AAC, as a device's recorder writes them) joined end to end.
 */
public class MP4MovieUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String segment(String name, int tone, String seconds) throws Exception {
        File out = new File(tmp.getRoot(), name);
        // Both lavfi sources are endless, so -t alone sets the length; taking it as a string lets
        // "2.5" pass through unchanged.
        DeviceVideos.run("ffmpeg", "-loglevel", "error", "-y",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25",
                "-f", "lavfi", "-i", "sine=frequency=" + tone + ":sample_rate=44100",
                "-t", seconds, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac",
                out.getPath());
        return out.getPath();
    }

    /**
     * Box durations count timescale ticks, so 945000 at a timescale of 90000 is 10.5 s.
     */
    private static double seconds(long duration, long timescale) {
        return (double) duration / timescale;
    }

    /** Each file has its own bitrate box (btrt) in its sample descriptions, as ffmpeg and a device's recorder write. */
    @Test
    public void threeSegmentsJoinIntoOnePlayableMovieOfTheirLengths() throws Exception {
        ArrayList<String> segments = new ArrayList<String>();
        segments.add(segment("a.mp4", 440, "2.5"));
        segments.add(segment("b.mp4", 880, "3"));
        segments.add(segment("c.mp4", 660, "5"));
        // The produceTemp folder under the temporary root is not created by the test.
        String merged = new File(tmp.getRoot(), "produceTemp/video.mp4").getPath();

        MP4MovieUtil.mergeMovie(segments, merged);

        assertEquals(10.5, DeviceVideos.probeSeconds(new File(merged)), 0.2);
        IsoFile iso = new IsoFile(merged);
        try {
            MovieHeaderBox mvhd = iso.getMovieBox().getMovieHeaderBox();
            // The movie header's duration over its own timescale gives the total length.
            assertEquals(10.5, seconds(mvhd.getDuration(), mvhd.getTimescale()), 0.2);
            int video = 0;
            int audio = 0;
            for (TrackBox track : iso.getMovieBox().getBoxes(TrackBox.class)) {
                // Each track's length comes from its media header; the handler type tells video
                // (vide) from sound (soun).
                String handler = track.getMediaBox().getHandlerBox().getHandlerType();
                long timescale = track.getMediaBox().getMediaHeaderBox().getTimescale();
                double length = seconds(track.getMediaBox().getMediaHeaderBox().getDuration(), timescale);
                assertEquals(handler, 10.5, length, 0.2);
                if ("vide".equals(handler)) video++;
                if ("soun".equals(handler)) audio++;
            }
            // One track of each kind: the segments' tracks are joined end to end, not added as
            // extra tracks.
            assertEquals(1, video);
            assertEquals(1, audio);
        } finally {
            // Closing in finally releases the file even when an assertion above fails.
            iso.close();
        }
    }

    @Test
    public void nothingToMergeThrowsAndWritesNoFile() {
        File merged = new File(tmp.getRoot(), "produceTemp/video.mp4");
        try {
            MP4MovieUtil.mergeMovie(new ArrayList<String>(), merged.getPath());
            // AssertionError is an Error, not an Exception, so it escapes the catch below and
            // fails the test.
            throw new AssertionError("merge of no segment succeeded");
        } catch (Exception expected) {
            // After the failed merge nothing may exist at the output path.
            assertTrue(!merged.exists());
        }
    }
}
