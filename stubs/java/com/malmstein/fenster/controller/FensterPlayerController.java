// Stand-in for the Fenster video library (com.malmstein.fenster.controller.FensterPlayerController):
// the controls a FensterVideoView hands its player to.
package com.malmstein.fenster.controller;

import android.widget.MediaController;

public interface FensterPlayerController {

    void setMediaPlayer(MediaController.MediaPlayerControl player);
}
