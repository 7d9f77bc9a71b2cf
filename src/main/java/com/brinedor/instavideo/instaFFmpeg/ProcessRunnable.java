package com.brinedor.instavideo.instaFFmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a prepared process (ffmpeg) to its end on the calling thread. The listener gets the
 * process's stdout and stderr streams (stderr on a second thread, so neither pipe fills up and
 * blocks the process) and then its exit code; -1 when it could not be started or was
 * interrupted.
 */
public class ProcessRunnable implements Runnable {

	private static final String TAG = "FfmpegJob";

	private final ProcessBuilder mProcess;
	private ProcessListener mListener;

	public ProcessRunnable(ProcessBuilder process) {
		mProcess = process;
	}

	public void setProcessListener(ProcessListener listener) {
		mListener = listener;
	}

	@Override
	public void run() {
		final ProcessListener listener = mListener;
		int exitCode = -1;
		try {
			final Process p = mProcess.start();

			Thread errReader = new Thread(new Runnable() {
				public void run() {
					InputStream err = p.getErrorStream();
					if (listener != null) {
						listener.stdErr(err);
					}
					drain(err);
				}
			}, "ProcessRunnable stderr");
			errReader.start();

			InputStream out = p.getInputStream();
			if (listener != null) {
				listener.stdOut(out);
			}
			drain(out);

			exitCode = p.waitFor();
			errReader.join();
		} catch (IOException e) {
			Log.e(TAG, "IOException starting process", e);
		} catch (InterruptedException e) {
			Log.e(TAG, "Process interrupted!", e);
			Thread.currentThread().interrupt();
		}

		if (listener != null) {
			listener.onExit(exitCode);
		}
	}

	/**
	 * Reads what the listener left of the stream, so the process never waits on a full pipe.
	 */
	private static void drain(InputStream in) {
		byte[] buffer = new byte[4096];
		try {
			while (in.read(buffer) >= 0) {
			}
		} catch (IOException e) {
			// the listener closed the stream
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public interface ProcessListener {
		void stdOut(InputStream inputStream);

		void stdErr(InputStream errorStream);

		void onExit(int exitValue);
	}
}
