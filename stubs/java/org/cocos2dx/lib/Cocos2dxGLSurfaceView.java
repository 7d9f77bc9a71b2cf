// Stand-in for Cocos2d-x's org.cocos2dx.lib.Cocos2dxGLSurfaceView (the engine is not rebuilt): a plain black view
// with no GL context; queueEvent runs its tasks in order on one "GLThread", off the caller's thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxGLSurfaceView extends View {
    private static final String TAG = "Cocos2dxGLSurfaceView";
    private static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;
    private final ExecutorService mGLThread;
    private Cocos2dxRenderer mCocos2dxRenderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mGLThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "GLThread");
                thread.setDaemon(true);
                return thread;
            }
        });
        mCocos2dxGLSurfaceView = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mCocos2dxGLSurfaceView;
    }

    public void setCocos2dxRenderer(final Cocos2dxRenderer renderer) {
        mCocos2dxRenderer = renderer;
    }

    /** Runs the task on the GL thread after the tasks queued before it; an exception is logged, as a crash of that thread would be. */
    public void queueEvent(final Runnable runnable) {
        mGLThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    Log.e(TAG, "GL thread task failed", e);
                }
            }
        });
    }

}
