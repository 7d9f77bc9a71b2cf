package com.brinedor.comlib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The library's own AsyncTask, with the contract of android.os.AsyncTask: doInBackground runs
 * on a worker thread and onPostExecute on the main thread. Tasks run in parallel on a small
 * pool.
 */
public abstract class AsyncTask<Params, Progress, Result> {

	private static final AtomicInteger sCount = new AtomicInteger(1);

	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(
			Math.max(2, Runtime.getRuntime().availableProcessors() + 1), new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "comlib AsyncTask #" + sCount.getAndIncrement());
					t.setDaemon(true);
					return t;
				}
			});

	private static Handler sHandler;

	private boolean mExecuted = false;

	private static synchronized Handler getHandler() {
		if (sHandler == null) {
			sHandler = new Handler(Looper.getMainLooper());
		}
		return sHandler;
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	/**
	 * Runs the task once; a second call throws IllegalStateException.
	 */
	public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
		synchronized (this) {
			if (mExecuted) {
				throw new IllegalStateException("Cannot execute task: the task has already been executed");
			}
			mExecuted = true;
		}
		sExecutor.execute(new Runnable() {
			public void run() {
				final Result result = doInBackground(params);
				getHandler().post(new Runnable() {
					public void run() {
						onPostExecute(result);
					}
				});
			}
		});
		return this;
	}
}
