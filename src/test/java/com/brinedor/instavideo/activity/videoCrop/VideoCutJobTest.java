package com.brinedor.instavideo.activity.videoCrop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.instavideo.activity.HomeActivity;
import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.ui.VideoLinearLayout;
import com.brinedor.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit a video: home's entry -> the device's videos -> pick one -> the cut screen -> a range
 * chosen with the handles -> complete -> ffmpeg writes produceTemp/video.mp4 -> the produce
 * screen in Edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCutJobTest {

	private File camera;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DeviceVideos.install();
		camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
	}

	@Test
	public void cutsTheChosenRangeIntoVideoMp4AndOpensTheEditScreen() throws Exception {
		File twenty = DeviceVideos.add(new File(camera, "twenty.mp4"), 20, 320, 240);
		DeviceVideos.add(new File(camera, "eight.mp4"), 8, 320, 240);

		// Home's "edit_video" entry opens the selection screen for a result.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		pager.setCurrentItem(3, false);
		ShadowLooper.idleMainLooper();
		pager.findViewWithTag("edit_video").performClick();
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(VideoSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
		// The same start also stands among the plain ones: taken, so that only later starts are left there.
		assertEquals(pick.intent, shadowOf(home).getNextStartedActivity());

		// The selection screen lists both (newest first) once its worker thread has read them.
		VideoSelectActivity select = Robolectric.buildActivity(VideoSelectActivity.class, pick.intent).setup().get();
		ListView list = (ListView) select.findViewById(R.id.list_view);
		waitFor(list, 2);
		assertEquals(View.GONE, select.findViewById(R.id.hint_img).getVisibility());
		int position = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View cell = list.getAdapter().getView(i, null, list);
			if ("twenty.mp4".equals(((TextView) cell.findViewById(R.id.video_name)).getText().toString())) {
				position = i;
			}
		}
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		Intent picked = shadowOf(select).getResultIntent();
		assertEquals(twenty.getAbsolutePath(), picked.getStringExtra("video_path"));

		// Home hands the pick on to the cut screen.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, picked);
		Intent cut = shadowOf(home).getNextStartedActivity();
		assertEquals(VideoCutActivity.class.getName(), cut.getComponent().getClassName());
		VideoCutActivity activity = Robolectric.buildActivity(VideoCutActivity.class, cut).setup().get();
		ShadowLooper.idleMainLooper();

		// The right handle is dragged halfway back: the range is the first ten seconds.
		int strip = ((VideoLinearLayout) activity.findViewById(R.id.video_linearlayout)).getThisWidth();
		drag(activity.findViewById(R.id.right_silder), -strip / 2);
		float msPerPx = 20000f / strip;
		long expectedMs = (long) ((activity.getLeftMargin(R.id.right_silder) - activity.getLeftMargin(R.id.left_silder)) * msPerPx);
		assertEquals(10000, expectedMs, 2 * msPerPx);

		File out = new File(Constants.VIDEO_NAME);
		activity.findViewById(R.id.complete_frame).performClick();
		Intent next = null;
		long deadline = System.currentTimeMillis() + 60000;
		while (next == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			next = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull("the produce screen did not open", next);
		assertEquals(VideoProduceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Edit", next.getStringExtra("StartType"));
		assertEquals(320, next.getIntExtra("width", 0));
		assertEquals(240, next.getIntExtra("height", 0));
		assertTrue(activity.isFinishing());
		// The job cuts the span in whole seconds ("mm:ss").
		assertEquals(expectedMs / 1000, DeviceVideos.probeSeconds(out), 0.5);
	}

	@Test
	public void theSelectionStaysBetween5And120Seconds() throws Exception {
		File longVideo = DeviceVideos.add(new File(camera, "long.mp4"), 300, 64, 48);
		Intent cut = new Intent(RuntimeEnvironment.getApplication(), VideoCutActivity.class);
		cut.putExtra("video_path", longVideo.getAbsolutePath());
		cut.putExtra("video_time", DeviceVideos.probeDurationMs(longVideo));
		cut.putExtra("video_type", "Edit");
		VideoCutActivity activity = Robolectric.buildActivity(VideoCutActivity.class, cut).setup().get();
		int strip = ((VideoLinearLayout) activity.findViewById(R.id.video_linearlayout)).getThisWidth();
		float msPerPx = DeviceVideos.probeDurationMs(longVideo) / (float) strip;
		View left = activity.findViewById(R.id.left_silder);
		View right = activity.findViewById(R.id.right_silder);

		// A five-minute video starts with the first two minutes chosen.
		assertEquals(120000, selectedMs(activity, msPerPx), msPerPx);

		// Dragging the right handle on to the end keeps two minutes: the left one follows.
		drag(right, strip);
		assertEquals(120000, selectedMs(activity, msPerPx), msPerPx);

		// The left handle dragged back pulls the right one along; the right handle dragged onto
		// the left one stops five seconds from it.
		drag(left, -strip);
		drag(right, -strip);
		assertEquals(5000, selectedMs(activity, msPerPx), msPerPx);
		assertEquals(0, activity.getLeftMargin(R.id.left_silder));

		// Pushing the left handle into the right one moves both and keeps five seconds.
		drag(left, strip / 4);
		assertEquals(5000, selectedMs(activity, msPerPx), msPerPx);
		assertTrue(activity.getLeftMargin(R.id.left_silder) > 0);
	}

	private static float selectedMs(VideoCutActivity activity, float msPerPx) {
		return (activity.getLeftMargin(R.id.right_silder) - activity.getLeftMargin(R.id.left_silder)) * msPerPx;
	}

	// A finger put on the handle, moved dx pixels one pixel at a time and lifted. The handle
	// moves under the finger, so each move is one pixel from where the finger went down.
	private static void drag(View handle, int dx) {
		long t = SystemClock.uptimeMillis();
		int step = dx > 0 ? 1 : -1;
		handle.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		for (int i = 0; i < Math.abs(dx); i++) {
			handle.onTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_MOVE, 5 + step, 5, 0));
		}
		handle.onTouchEvent(MotionEvent.obtain(t, t + Math.abs(dx) + 1, MotionEvent.ACTION_UP, 5 + step, 5, 0));
		ShadowLooper.idleMainLooper();
	}

	private static void waitFor(ListView list, int count) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20000;
		while ((list.getAdapter() == null || list.getAdapter().getCount() < count) && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(count, list.getAdapter().getCount());
	}
}
