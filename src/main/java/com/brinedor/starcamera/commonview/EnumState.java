package com.brinedor.starcamera.commonview;

/**
 * States of the camera bar buttons: the countdown timer, the beauty level and the share target.
 */
public class EnumState {

    public enum TimeState {
        TIME_NONE,
        TIME_1,
        TIME_2,
        TIME_5
    }

    public enum CamSoftState {
        SOFT_NONE,
        SOFT_1,
        SOFT_2,
        SOFT_3
    }

    public enum ShareState {
        SHARE_NONE,
        SHARE_SAVE,
        SHARE_MORE
    }
}
