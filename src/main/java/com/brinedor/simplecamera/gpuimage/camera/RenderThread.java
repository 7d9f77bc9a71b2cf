/*
 * A HandlerThread with a Handler on its own looper, so that Runnables can be queued to run on that
 * thread once it has started.
 */
package com.brinedor.simplecamera.gpuimage.camera;

import android.os.Handler;
import android.os.HandlerThread;

public class RenderThread extends HandlerThread {

    private Handler handler;
    public RenderThread(String name) {
        super(name);
    }
    
    public RenderThread(String name, int priority) {
        super(name, priority);
    }

    public void post(Runnable task) {
        // Before start() the handler is null, so tasks posted then are dropped without any error.
        if(handler != null) {
            handler.post(task);
        }
    }

    @Override
    public void start() {
        super.start();
        // getLooper() blocks until the new thread has prepared its looper, so the handler can only
        // be created after super.start().
        handler = new Handler(getLooper());
    }
}
