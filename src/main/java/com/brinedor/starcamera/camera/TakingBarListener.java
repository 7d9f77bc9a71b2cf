/*
 * Callbacks that the taking bar's buttons send to the camera screen. Only startRecord returns a
 * value to the bar; every other method returns nothing.
 */
package com.brinedor.starcamera.camera;

/**
 * What the taking bar's buttons ask of the camera screen.
 */
public interface TakingBarListener {
    void randomFilter();

    void captureCamera();

    void showFilterBar();

    void changeMovieBarPos();

    void willDeleteVideo();

    void capturePhoto();

    void showFrameBar();

    void videoRatioChanged(boolean issq);

    void curCameraState(boolean isPhoto);

    void completeRecored();

    boolean startRecord();

    void stopRecord();

    void deleteVideo();

    void startVideoLib();
}
