// Stand-in for the Fenster video library (com.malmstein.fenster.view.FensterVideoView), here over Android's
// VideoView: plays a video url, hands itself to its controller and tells its state listener when it
// buffers, plays or fails.
package com.malmstein.fenster.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.malmstein.fenster.controller.FensterPlayerController;
import com.malmstein.fenster.controller.FensterVideoStateListener;

/**
 * Built on Android's VideoView, unlike Fenster, whose FensterVideoView draws on a TextureView and
 * drives its own MediaPlayer.
 */
public class FensterVideoView extends VideoView {

    private FensterVideoStateListener stateListener;

    public FensterVideoView(Context context) {
        this(context, null);
    }

    public FensterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (stateListener != null) {
                    stateListener.onPlay();
                }
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return stateListener != null && stateListener.onStopWithExternalError(getCurrentPosition());
            }
        });
    }

    public void setMediaController(FensterPlayerController controller) {
        controller.setMediaPlayer(this);
    }

    public void setOnPlayStateListener(FensterVideoStateListener listener) {
        stateListener = listener;
    }

    public void setVideo(String url) {
        if (stateListener != null) {
            stateListener.onBuffer();
        }
        setVideoURI(Uri.parse(url));
    }
}
