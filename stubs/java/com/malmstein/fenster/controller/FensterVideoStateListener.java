// Stand-in for the Fenster video library (FensterVideoStateListener): told when a FensterVideoView
// buffers, plays or stops on an error.
package com.malmstein.fenster.controller;

public interface FensterVideoStateListener {

    void onBuffer();

    void onPlay();

    boolean onStopWithExternalError(int position);
}
