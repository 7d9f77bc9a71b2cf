package com.brinedor.starcamera.camera;

/**
 * Lets the taking bar switch the screen's other controls off while recording and on again.
 */
public interface OnClickOffAndOnLis {
    void openClick();

    void closeClick();
}
