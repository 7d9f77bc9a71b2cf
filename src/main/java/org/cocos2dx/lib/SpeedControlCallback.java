package org.cocos2dx.lib;

import android.util.Log;

/**
 * Paces decoded frames by their presentation times against the play task's millisecond count, which stands still
 * while the task is paused. The first frame after a start, loop or resume sets the base; each later frame waits
 * until as many milliseconds have been counted as its time lies after the base frame.
 */
public class SpeedControlCallback implements VideoPlayer.FrameCallback {
	private static final String TAG = "SpeedControlCallback";
	private static final long MAX_SLEEP_MS = 10;

	private final VideoPlayer.PlayTask mPlayTask;
	private boolean mHasBase = false;
	private long mBaseCount;
	private long mBasePresentationUs;

	public SpeedControlCallback(VideoPlayer.PlayTask playTask) {
		mPlayTask = playTask;
	}

	@Override
	public void preRender(long presentationTimeUs) {
		if (!mHasBase || presentationTimeUs < mBasePresentationUs) {
			mHasBase = true;
			mBaseCount = mPlayTask.count;
			mBasePresentationUs = presentationTimeUs;
			return;
		}
		long dueMs = (presentationTimeUs - mBasePresentationUs) / 1000;
		long waitMs;
		while ((waitMs = dueMs - (mPlayTask.count - mBaseCount)) > 0) {
			try {
				Thread.sleep(Math.min(waitMs, MAX_SLEEP_MS));
			} catch (InterruptedException e) {
				Log.w(TAG, "pacing interrupted");
				return;
			}
		}
	}

	@Override
	public void postRender() {
	}

	@Override
	public void loopReset() {
		mHasBase = false;
	}
}
