/*
 * Drives SeperateMovieBar by hand. setUp lays it out 100 px wide, so 100 ticks fill it, and
 * attaches a MovieHandler whose listener counts endOfMovie calls in ends. record opens one segment
 * per call by setting the capturing state, starting, ticking and stopping. The tests idle the main
 * looper before reading ends.
 */
package com.brinedor.instavideo.activity.videoCapture.other;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The segment bar of the filter camera: one pixel per tick of the 60 s bar timer.
 */
@RunWith(RobolectricTestRunner.class)
public class SeperateMovieBarTest {

    private SeperateMovieBar bar;
    private int ends;

    @Before
    public void setUp() {
        bar = new SeperateMovieBar(RuntimeEnvironment.getApplication(), null);
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 100, 8);
        MovieHandler handler = new MovieHandler();
        handler.setListener(new MovieHandler.MovieHandlderListener() {
            public void captureIng() { }
            public void showMovieTime() { }
            public void endOfMovie() { ends++; }
        });
        bar.setMovieHandler(handler);
    }

    private void record(int ticks) {
        bar.setBarState(SeperateMovieBar.MovieBarState.STATE_CAPTURING);
        bar.startCapture();
        for (int i = 0; i < ticks; i++) {
            bar.processCapturing();
        }
        bar.stopCapture();
    }

    @Test
    public void deleteRemovesOnlyTheLastSegment() {
        record(30);
        record(20);
        assertEquals(2, bar.getRecordSize());
        // Two segments of 30 and 20 ticks give 50 px.
        assertEquals(50, bar.getCurPos());

        bar.processCapturing(); // a tick queued after the stop
        assertEquals(50, bar.getCurPos());

        bar.setBarState(SeperateMovieBar.MovieBarState.STATE_PREPARE_DELETE);
        // Removing the 20-tick segment leaves 50 − 20 = 30.
        bar.deleteMovie();
        assertEquals(1, bar.getRecordSize());
        assertEquals(30, bar.getCurPos());

        bar.clear();
        assertEquals(0, bar.getRecordSize());
        assertEquals(0, bar.getCurPos());
    }

    @Test
    public void fullBarEndsTheMovieOnce() {
        record(60);
        bar.startCapture();
        // 60 + 45 = 105 ticks ask for more than the 100 px, so the position stops at 100 and the
        // end is reported once despite the extra five ticks.
        for (int i = 0; i < 45; i++) {
            bar.processCapturing();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, ends);
        assertEquals(100, bar.getCurPos());

        bar.startCapture(); // a full bar opens no segment
        assertEquals(2, bar.getRecordSize());

        bar.deleteMovie();
        // Deleting the 40-tick segment leaves 60; 40 more ticks fill the bar again and bring a
        // second end.
        record(40);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ends);
    }

    @Test
    public void templateLimitEndsTheMovieEarly() {
        // With a limit of half of 100 px, the bar ends at 50 although 70 ticks are given.
        bar.setLimit(0.5f); // a 30 s PIP template on the 60 s bar
        record(70);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ends);
        assertEquals(50, bar.getCurPos());
    }
}
