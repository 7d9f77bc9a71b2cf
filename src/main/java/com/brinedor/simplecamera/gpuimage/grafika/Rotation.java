/*
 * Four orientations in quarter turns, from no rotation through 270 degrees.
 */
package com.brinedor.simplecamera.gpuimage.grafika;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
