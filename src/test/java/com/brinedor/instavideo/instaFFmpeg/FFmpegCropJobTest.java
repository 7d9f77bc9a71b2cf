package com.brinedor.instavideo.instaFFmpeg;

import com.brinedor.instavideo.activity.videoCrop.DeviceVideos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The crop job's ffmpeg command, run by the machine's ffmpeg: a video whose long side is over
 * 1280 is re-encoded with that side at 1280 and the aspect kept; the range is cut out, in any time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class FFmpegCropJobTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void scalesTheLongSideTo1280AndCutsTheRange() throws Exception {
		File wide = new File(folder.getRoot(), "wide.mp4");
		DeviceVideos.make(wide, 4, 1600, 400);
		File tall = new File(folder.getRoot(), "tall.mp4");
		DeviceVideos.make(tall, 4, 400, 1600);

		File wideOut = new File(folder.getRoot(), "wide-out.mp4");
		final List<Double> progress = new ArrayList<Double>();
		// left and right are microseconds: the second to the fourth second.
		new FFmpegCropJob("ffmpeg", wide.getPath(), wideOut.getPath(), 1000000L, 3000000L, 1600, 400,
				new TransCodingProcessRunnable.FFmpegProgressListener() {
					@Override
					public void doUpdateProgress(double p) {
						progress.add(p);
					}

					@Override
					public void doffmpegJobEnd() {
					}
				}).doCropJob();
		assertArrayEquals(new int[] { 1280, 320 }, DeviceVideos.probeSize(wideOut));
		assertEquals(2.0, DeviceVideos.probeSeconds(wideOut), 0.25);
		assertTrue(progress.size() > 0 && progress.get(progress.size() - 1) <= 1.0);

		// In a zone half an hour off UTC the times stay "00:00" and "00:02".
		File tallOut = new File(folder.getRoot(), "tall-out.mp4");
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			new FFmpegCropJob("ffmpeg", tall.getPath(), tallOut.getPath(), 0L, 2000000L, 400, 1600, null).doCropJob();
		} finally {
			TimeZone.setDefault(zone);
		}
		assertArrayEquals(new int[] { 320, 1280 }, DeviceVideos.probeSize(tallOut));
		assertEquals(2.0, DeviceVideos.probeSeconds(tallOut), 0.25);
	}
}
