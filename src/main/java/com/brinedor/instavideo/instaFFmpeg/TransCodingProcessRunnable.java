/*
 * Runs a prepared external command and turns the time= stamps it writes to stderr into fractional
 * progress for a listener. run starts the process and hands it to doUpdateProgressExt, which
 * blocks reading stderr line by line until the stream closes; only then does run wait for the
 * exit. Each stamp is converted to seconds, divided by the total duration given to the constructor
 * and capped at 1.0. The listener hears the end once stderr is exhausted, or directly from run
 * when the process fails to start, and every callback runs on the thread that executes run.
 */
package com.brinedor.instavideo.instaFFmpeg;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TransCodingProcessRunnable implements Runnable {

    private ProcessBuilder mProcess;
    private FFmpegProgressListener mListener;
    /**
     * Duration in seconds that each parsed stamp is divided by; with 120 here, a stamp of 30 s
     * reports 0.25.
     */
    private double mTotalSecs;

    private static final String TAG = "FfmpegJob";

    public TransCodingProcessRunnable(ProcessBuilder process, double totalSecs, FFmpegProgressListener listener){
        this.mProcess = process;
        this.mTotalSecs = totalSecs;
        this.mListener = listener;
    }

    public void run() {

        try {
            Process p = mProcess.start();

            // Blocks until stderr closes, and every progress callback is delivered inside this
            // call.
            doUpdateProgressExt(p);

            p.waitFor();

        } catch (IOException e) {
            Log.e(TAG, "IOException starting process", e);
            Crashlytics.logException(e);
            // Only start() can throw IOException here, because Scanner absorbs read errors, so the
            // listener has had no end callback yet and gets one now.
            if(mListener != null){
                mListener.doffmpegJobEnd();
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "Process interrupted!", e);
            Crashlytics.logException(e);
        }

    }

    /**
     * Reports progress like doUpdateProgressExt, but searches the raw stderr stream for stamps
     * with findWithinHorizon instead of reading it line by line. A horizon of 0 lets each search
     * scan as far ahead as needed, and the Scanner is left open.
     */
    private void doUpdateProgress(Process p){
        //Update listener with progress status
        Scanner sc = new Scanner(p.getErrorStream());
        // Logs the Scanner object's own description, not any process output.
        Log.d("FfmpegJob", sc.toString() );

        // Find the digits, colons and dots following 'time=', e.g. 'time=02:11:31.04'
        Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");

        String match;
        while ((match = sc.findWithinHorizon(timePattern, 0)) != null) {
            // Convert the matched time to seconds
            String[] matchSplit = match.split(":");
            double matchSecs = Integer.parseInt(matchSplit[0])*3600 + Integer.parseInt(matchSplit[1])*60 + Double.parseDouble(matchSplit[2]);
            // For a 120 s total, a stamp of 00:00:30.0 gives 30 / 120 = 0.25.
            double progress = matchSecs / mTotalSecs;

            Log.e(TAG, "Current: "+matchSecs);
            Log.e(TAG, "Total: "+mTotalSecs);
            Log.e(TAG, "Progress: "+progress);

            if(mListener != null){
                // A stamp past the stated total, such as 125 s of 120, would give about 1.04, so
                // the value handed over is capped at 1.0.
                if (progress > 1.0)
                    progress = 1.0;

                mListener.doUpdateProgress(progress);
            }
        }

        if(mListener != null){
            mListener.doffmpegJobEnd();
        }
    }


    private void doUpdateProgressExt(Process p){
        Scanner sc = new Scanner(p.getErrorStream());
        while (sc.hasNextLine()) {
            String lineStr = sc.nextLine();
            // Every stderr line is logged, whether or not it carries a stamp.
            Log.v(TAG, lineStr);

            // The lookbehind keeps "time=" out of the match, so group() holds only the digits,
            // colons and dots after it.
            Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
            Matcher matcher = timePattern.matcher(lineStr);

            if (matcher.find() && !matcher.group().isEmpty()) {
                String match = matcher.group();
                String[] matchSplit = match.split(":");
                // For example, "01:02:03.5" gives 1*3600 + 2*60 + 3.5 = 3723.5 seconds. A match
                // with fewer than three colon-separated fields throws here; an empty one is skipped.
                double matchSecs = Integer.parseInt(matchSplit[0])*3600 + Integer.parseInt(matchSplit[1])*60 + Double.parseDouble(matchSplit[2]);
                double progress = matchSecs / mTotalSecs;

                Log.e(TAG, "Current: "+matchSecs);
                Log.e(TAG, "Total: "+mTotalSecs);
                Log.e(TAG, "Progress: "+progress);

                if(mListener != null){
                    // Capped as in doUpdateProgress, so listeners never receive a value above 1.0
                    // from either path.
                    if (progress > 1.0)
                        progress = 1.0;

                    mListener.doUpdateProgress(progress);
                }
            }
        }

        // This runs once stderr closes, before waitFor and before the exit status is known. If
        // start() threw, run() calls doffmpegJobEnd itself.
        if(mListener != null){
            mListener.doffmpegJobEnd();
        }

        // Closing the Scanner also closes the process's stderr stream.
        sc.close();

    }

    /**
     * Reads a stream to its end and joins the lines with no separator, so "a\nb" becomes "ab". On
     * a read error it returns whatever was gathered so far, and it closes both the reader and the
     * given stream.
     */
    private String parseFromInputStream(InputStream inputStream) {
        StringBuilder out = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(inputStream));
            String tmpLine;
            while ((tmpLine = in.readLine()) != null) {
                out.append(tmpLine);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out.toString();
    }


    /**
     * Callbacks invoked synchronously from run: doUpdateProgress gets fractions capped at 1.0, and
     * doffmpegJobEnd marks the end of output or a failed start.
     */
    public interface FFmpegProgressListener {
        void doUpdateProgress(double progress);

        void doffmpegJobEnd();
    }




}
