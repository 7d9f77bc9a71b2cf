package com.brinedor.starcamera.camera.thread;

import android.os.Handler;

import com.brinedor.starcamera.camera.ActivityFilterCameraNew;
import com.brinedor.starcamera.camera.ActivityFilterCameraNew.DelayTakeCameraHandler;
import com.brinedor.starcamera.commonview.EnumState.TimeState;

/**
 * The countdown before a segment is recorded. It counts the delay of the timer button down in
 * steps of 100 ms, tells the camera's handler each second left, holds while the camera screen is
 * paused, and at the end starts the segment on the main thread. A stop cancels it; a new timer
 * state given while it runs starts the count again with the new delay.
 */
public class DelayTakeCameraThread extends Thread {

    public interface DelayTakeCameraCallback {
        void onUserPause();

        void onTimeStateChanged();

        void onSystemPause();
    }

    private static final int STEP_MS = 100;

    private final ActivityFilterCameraNew mActivity;
    private final Handler mHandler;
    private final DelayTakeCameraCallback mCallback;
    private volatile TimeState mTimeState;
    private volatile boolean mTimeStateChanged = false;
    private volatile boolean mIsStop = false;

    public DelayTakeCameraThread(ActivityFilterCameraNew activity, TimeState timeState, Handler handler,
                                 DelayTakeCameraCallback callback) {
        mActivity = activity;
        mTimeState = timeState;
        mHandler = handler;
        mCallback = callback;
    }

    public void setIsStop(boolean isStop) {
        mIsStop = isStop;
    }

    public void setTimeState(TimeState timeState) {
        if (timeState != mTimeState) {
            mTimeState = timeState;
            mTimeStateChanged = true;
        }
    }

    private static int delaySeconds(TimeState state) {
        switch (state) {
            case TIME_1:
                return 1;
            case TIME_2:
                return 2;
            case TIME_5:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public void run() {
        int left = delaySeconds(mTimeState) * 1000;
        if (left > 0 && mCallback != null) {
            mCallback.onTimeStateChanged();
        }
        boolean paused = false;
        while (true) {
            if (mIsStop) {
                if (mCallback != null) {
                    mCallback.onUserPause();
                }
                mHandler.sendEmptyMessage(DelayTakeCameraHandler.MSG_DELAY_CAPTURE_CANCELED);
                return;
            }
            if (!mActivity.isActivityResume()) {
                // The count holds while the screen is away and goes on when it is back.
                if (!paused) {
                    paused = true;
                    if (mCallback != null) {
                        mCallback.onSystemPause();
                    }
                    mHandler.sendEmptyMessage(DelayTakeCameraHandler.MSG_DELAY_CAPTURE_PAUSED);
                }
                sleepStep();
                continue;
            }
            paused = false;
            if (mTimeStateChanged) {
                mTimeStateChanged = false;
                left = delaySeconds(mTimeState) * 1000;
            }
            if (left <= 0) {
                break;
            }
            if (left % 1000 == 0) {
                // arg1: the seconds still to wait.
                mHandler.sendMessage(mHandler.obtainMessage(DelayTakeCameraHandler.MSG_DELAY_CAPTURE_PROGRESS, left / 1000, 0));
            }
            sleepStep();
            left -= STEP_MS;
        }
        // The segment starts on the main thread, before the handler hears that the count is over.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mActivity.startSeparateRecord();
            }
        });
        mHandler.sendEmptyMessage(DelayTakeCameraHandler.MSG_DELAY_CAPTURE_FINISHED);
    }

    private void sleepStep() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            mIsStop = true;
        }
    }
}
