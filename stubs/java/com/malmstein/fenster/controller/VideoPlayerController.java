// Stand-in for the Fenster video library's player controls (com.malmstein.fenster.controller.VideoPlayerController),
// the overlay of the video feed cell: shown while the video buffers or is paused, hidden while it plays;
// a tap pauses or resumes the video.
package com.malmstein.fenster.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

public class VideoPlayerController extends FrameLayout implements FensterPlayerController, FensterVideoStateListener {

    private MediaController.MediaPlayerControl player;

    public VideoPlayerController(Context context) {
        this(context, null);
    }

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                    setVisibility(VISIBLE);
                } else {
                    player.start();
                    setVisibility(INVISIBLE);
                }
            }
        });
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void onBuffer() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onPlay() {
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean onStopWithExternalError(int position) {
        setVisibility(VISIBLE);
        return false;
    }
}
