package com.brinedor.starcamera.pintu;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A frame template of the camera: its cells as fractions of the frame (0..1), and the frame's
 * width over height.
 */
public class PTTemplate {

    public int resId;
    public float ratio;
    public ArrayList<RectF> items = new ArrayList<RectF>();

    public PTTemplate(int resId, float ratio) {
        this.resId = resId;
        this.ratio = ratio;
    }
}
