/*
 * Static helpers for legacy Camera setup: picking preview sizes and fixed frame rates, muting the
 * shutter, detecting a blank frame and reading total device memory. The choose* methods write
 * their choice into the given Parameters, but the size-search helpers only return a choice.
 */
package com.brinedor.simplecamera.gpuimage.grafika;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Camera-related utility functions.
 */
public class CameraUtils {
    private static final String TAG = "CameraUtils";

    /**
     * Attempts to find a preview size that matches the provided width and height (which
     * specify the dimensions of the encoded video).  If it fails to find a match it just
     * uses the default preview size for video.
     */
    @SuppressLint("NewApi")
	public static Camera.Size choosePreviewSize(Camera.Parameters parms, int width, int height) {
        // We should make sure that the requested MPEG size is less than the preferred
        // size, and has the same aspect ratio.
        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        // Either the preferred size or the returned size may be null, for example when the device
        // reports no preference.
        if (ppsfv != null) {
            Log.d(TAG, "Camera preferred preview size for video is " +
                    ppsfv.width + "x" + ppsfv.height);
        }

        // Only an exact width and height match counts. On a match, parms is updated and the
        // matching size is returned.
        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                parms.setPreviewSize(width, height);
                return size;
            }
        }
        // With no exact match, the preferred video size is applied and returned, or null is
        // returned without changing parms.
        Camera.Size retSize = ppsfv;
        Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
        if (ppsfv != null) {
            parms.setPreviewSize(ppsfv.width, ppsfv.height);
        }

        return retSize;
    }
    /**
     * Picks the size whose aspect ratio is within 0.05 of w/h and whose height is closest to h.
     * Example: for 1920x1080 (ratio 1.778), 1280x720 qualifies with a height difference of 360,
     * while 640x480 (ratio 1.333) is skipped.
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLRANCE = 0.05;
        // This runs before the null check. With h of zero the ratio becomes Infinity or NaN rather
        // than throwing.
        double targetRatio = (double) w / h;
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLRANCE) continue;
            // The strict comparison keeps the earlier size when two heights are equally close.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            double minDiffRa =Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                double ratio = (double)size.width / size.height;
                // The fallback looks only at landscape sizes (ratio above 1). A size is skipped
                // when its ratio is farther off than the current best, and it replaces the best
                // only when its height is also closer, so the result depends on list order.
                if (Math.abs(ratio - targetRatio) > minDiffRa) continue;
                if(ratio > 1) {
                    if (Math.abs(size.height - targetHeight) < minDiff) {
                        minDiffRa = Math.abs(ratio - targetRatio);
                        optimalSize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }
            }
        }
        // The result is null for an empty list, or when no size is in tolerance and none is
        // landscape.
        return optimalSize;
    }

    /**
     * Returns the tallest size whose ratio is within 0.05 of targetRatio. If there is none, it
     * returns the tallest landscape size. It returns null if the list is null or both passes find
     * nothing.
     */
    public static Camera.Size getMaxOptimalSize(List<Camera.Size> sizes,double targetRatio) {
        final double ASPECT_TOLRANCE = 0.05;
        if (sizes == null) return null;

        Camera.Size optimalSize = null;

        // Try to find the largest size matching the aspect ratio
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLRANCE) continue;
            if(optimalSize == null){
                optimalSize = size;
            }
            else if(optimalSize.height < size.height){
                optimalSize = size;
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // minDiffRa is never lowered, so the ratio check below never skips a size, and this
            // pass simply keeps the tallest size with ratio above 1.
            double minDiffRa =Double.MAX_VALUE;

            for (Camera.Size size : sizes) {
                double ratio = (double)size.width / size.height;
                if (Math.abs(ratio - targetRatio) > minDiffRa) continue;
                if(ratio > 1) {
                    if(optimalSize == null){
                        optimalSize = size;
                    }
                    else if(optimalSize.height < size.height){
                        optimalSize = size;
                    }
                }
            }
        }
        return optimalSize;
    }

    /**
     * Keeps only the sizes whose width and height are both at most 1280.
     */
    private static List<Camera.Size> removeBigSizes(List<Camera.Size> sizes) {
        List<Camera.Size> sizesTemp = new LinkedList<>();
        // Returns a new list in the same order and leaves the input list unchanged.
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (size.width <= 1280 && size.height <= 1280) {
                sizesTemp.add(size);
            }
        }
        return sizesTemp;
    }

    /**
     * Attempts to find a fixed preview frame rate that matches the desired frame rate.
     *
     * @return The expected frame rate, in thousands of frames per second.
     */
    public static int chooseFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
        List<int[]> supported = parms.getSupportedPreviewFpsRange();
        int retFPs = 0;
        for (int[] entry : supported) {
            // Only a fixed range, where min equals max, that equals the desired rate is accepted.
            // For example, 30000 matches [30000, 30000] but not [15000, 30000].
            if (entry[0] == entry[1] && entry[0] == desiredThousandFps) {
                parms.setPreviewFpsRange(entry[0], entry[1]);
                retFPs = entry[0];

                return retFPs;
            }
        }

        // The fallback reads the current range without changing parms. A fixed range returns its
        // value, and otherwise half the maximum is returned, so [15000, 30000] gives 15000.
        int[] tmp = new int[2];
        parms.getPreviewFpsRange(tmp);
        int guess;
        if (tmp[0] == tmp[1]) {
            guess = tmp[0];
        } else {
            guess = tmp[1] / 2;
        }

        Log.d(TAG, "Couldn't find match for " + desiredThousandFps + ", using " + guess);
        return guess;
    }

    @SuppressLint("NewApi")
	public static boolean tryDisableShutterSound(Camera.CameraInfo cameraInfo, Camera localCamera)
    {
        boolean bSuccess = false;

        if (cameraInfo==null || localCamera==null) {
            return bSuccess;
        }

        // Below API 17 nothing is attempted and false is returned. On API 17 and later, the flag
        // is only set on the caller's CameraInfo object, and enableShutterSound(false) reports
        // whether the camera actually muted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cameraInfo.canDisableShutterSound = true;

            bSuccess = localCamera.enableShutterSound(false);
            if (!bSuccess) {
                Log.e(TAG, "disableShutterSound failed");
            }
        }

        return bSuccess;
    }

    public static class BlackScreenException extends Exception{
        public BlackScreenException(String message){
            super(message);
        }
    }

    /**
     * Takes a 30x30 block from the center of the bitmap and throws if 90 evenly spaced samples are
     * all black, all zero, or all equal to the first sample, so a frame of one uniform color also
     * counts as black. A null bitmap, one smaller than 30x30, or a getPixels failure returns
     * without any check.
     */
    public static void isBitmapBlack(Bitmap sampleBitmap, String strSituation) throws BlackScreenException {
        int nSampleWidth = 30;
        int nSampleHeight = 30;
        int[] sampleData = new int[900];

        if (null == sampleBitmap) {
            return;
        }

        if (nSampleWidth > sampleBitmap.getWidth() ||
                nSampleHeight > sampleBitmap.getHeight()) {
            return;
        }

        boolean isBlack = true;
        //set sample pos
        int yOffSet = (sampleBitmap.getHeight() - nSampleHeight) / 2;
        int xOffSet = (sampleBitmap.getWidth() - nSampleWidth) / 2;
        //get sample data
        try {
            sampleBitmap.getPixels(sampleData, 0, 30, xOffSet, yOffSet, 30, 30);
        } catch (Exception e) {
            return;
        }

        //check the sample data
        for (int i = 0; i < 90; ++i) {
            // Indices 0, 10, 20 and so on up to 890 cover the 900 sampled pixels. An abs
            // difference of at most 0 means the pixel exactly equals the first sample.
            if (sampleData[0 + i * 10] == Color.BLACK || sampleData[0 + i * 10] == 0) {

            } else if (Math.abs(sampleData[0 + i * 10] - sampleData[0]) <= 0) {

            } else {
                isBlack = false;
                break;
            }
        }
        if (isBlack) {
            String strAssert = strSituation;
            // The first sample decides which of the three descriptions is added after the caller's
            // text.
            if (sampleData[0] == Color.BLACK) {
                strAssert += ", black screen, Color is black";
            } else if (sampleData[0] == 0) {
                strAssert += ", black screen, Color is 0";
            } else {
                strAssert += ", black screen, Color is pure, sampleData[0]=" + sampleData[0];
            }
            throw new BlackScreenException(strAssert);
        }
    }


    @SuppressLint("NewApi")
	public static float getTotalMemory(Context ctx) {
        float memorySize = -1;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            memorySize = info.totalMem / (1024.0f * 1024.0f * 1024.0f);
        } else {
            String str = null;
            String[] arrayOfString = null;
            try {
                str = "/proc/meminfo";
                FileReader fr = new FileReader(str);
                BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
                str = localBufferedReader.readLine();

                arrayOfString = str.split("\\s+");
                for (String arrayOfString1 : arrayOfString) {
                    // The meminfo line itself is used as the log tag for each token.
                    Log.i(str, arrayOfString1 + "\t");
                }
                // Only IOException is caught. A missing line or a non-numeric token throws a
                // runtime exception to the caller.
                memorySize = ((float) (Integer.valueOf(arrayOfString[1])).intValue()) / (1024.0f * 1024.0f);
                localBufferedReader.close();
            } catch (IOException localIOException) {
            }
        }

        return memorySize;
    }
}
