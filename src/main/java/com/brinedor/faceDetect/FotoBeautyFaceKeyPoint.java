/*
 * Holds up to eight named face points as public, mutable PointF fields, any of which may be null,
 * and rescales all present points by one shared factor.
 */
package com.brinedor.faceDetect;

import android.graphics.PointF;

public class FotoBeautyFaceKeyPoint {
    public PointF foreHead;
    public PointF leftEye;
    public PointF rightEye;
    public PointF noseTip;
    public PointF mouth;
    public PointF mustache;
    public PointF chin;
    public PointF meixin;

    /**
     * Multiplies in place, so a second call compounds the factor and anything else holding the
     * same PointF sees the change. For example, 0.5 turns (200, 100) into (100, 50). Null points
     * are skipped.
     */
    public void setScale(float imageScale) {
        if (foreHead != null) {
            foreHead.x *= imageScale;
            foreHead.y *= imageScale;
        }

        if (leftEye != null) {
            leftEye.x *= imageScale;
            leftEye.y *= imageScale;
        }

        if (rightEye != null) {
            rightEye.x *= imageScale;
            rightEye.y *= imageScale;
        }

        if (noseTip != null) {
            noseTip.x *= imageScale;
            noseTip.y *= imageScale;
        }

        if (mouth != null) {
            mouth.x *= imageScale;
            mouth.y *= imageScale;
        }

        if (mustache != null) {
            mustache.x *= imageScale;
            mustache.y *= imageScale;
        }

        if (chin != null) {
            chin.x *= imageScale;
            chin.y *= imageScale;
        }

        if (meixin != null) {
            meixin.x *= imageScale;
            meixin.y *= imageScale;
        }

    }
}
