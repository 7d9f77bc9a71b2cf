package com.calmedex.imagerender;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.brinedor.comlib.TBitmapUtility;

/**
 * Processes photos for FilterTool and hands each result bitmap back in Message.obj through the given handler.
 * The blur is done on the CPU; no named filter is bundled, so a named filter hands back a copy of the photo.
 */
public class ImageGLSurfaceView extends GLSurfaceView {

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fastProcessImage(Bitmap srcImage, String filterName, Handler handler) {
        send(handler, srcImage.copy(Bitmap.Config.ARGB_8888, true));
    }

    public void fastProcessGaussianImage(Bitmap srcImage, float blurRadius, Handler handler) {
        send(handler, TBitmapUtility.fastblur(srcImage, Math.max(1, Math.round(blurRadius))));
    }

    private static void send(Handler handler, Bitmap result) {
        Message msg = handler.obtainMessage();
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
