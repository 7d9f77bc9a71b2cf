/*
 * Dispatches three message codes to one listener. Because the handler uses the main looper,
 * listener methods run on the UI thread whichever thread sent the message.
 */
package com.brinedor.instavideo.activity.videoCapture.other;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Carries the recording timers' ticks and the bar's end to the camera screen on the main thread.
 */
public class MovieHandler extends Handler {

    public static final int MSG_CAPTURING = 0;
    public static final int MSG_SHOW_MOVIE_TIME = 1;
    public static final int MSG_END_OF_MOVIE = 2;

    public interface MovieHandlderListener {
        void captureIng();

        void showMovieTime();

        void endOfMovie();
    }

    private MovieHandlderListener mListener;

    public MovieHandler() {
        // Bound to the main looper rather than the creating thread's looper, so it can be built
        // off the main thread.
        super(Looper.getMainLooper());
    }

    public void setListener(MovieHandlderListener listener) {
        mListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener set, every message is dropped.
        if (mListener == null) {
            return;
        }
        switch (msg.what) {
            case MSG_CAPTURING:
                mListener.captureIng();
                break;
            case MSG_SHOW_MOVIE_TIME:
                mListener.showMovieTime();
                break;
            case MSG_END_OF_MOVIE:
                mListener.endOfMovie();
                break;
            // Other codes are ignored.
            default:
                break;
        }
    }
}
