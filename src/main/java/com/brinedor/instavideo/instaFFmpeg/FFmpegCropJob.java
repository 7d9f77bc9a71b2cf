/*
 * Trims one video to a time window with an external ffmpeg binary, and scales it down to 1280 on
 * its longer side when that side exceeds 1280 pixels. The constructor only stores the paths,
 * window bounds, frame size and progress listener. doCropJob builds the argument list through
 * cropVideo and addScaleCommand, then wraps it in a TransCodingProcessRunnable and runs it at
 * once. An inner listener and a stream reader can log a process's output and exit code.
 */
package com.brinedor.instavideo.instaFFmpeg;

import android.annotation.SuppressLint;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FFmpegCropJob {

    private static final String TAG = "FFmpegCropJob";
    private String mFfmpegPath;
    private String mVideoPath;
    private String mOutputPath;
    /**
     * Window bounds in units a thousand times finer than milliseconds; cropVideo divides both by
     * 1000 before treating them as millisecond times.
     */
    private long mVideoLeft;
    private long mVideoRight;
    private int mVideoWidth;
    private int mVideoHeight;
    private TransCodingProcessRunnable.FFmpegProgressListener mProgressListener;
    public FFmpegCropJob(String ffmpegPath,String videoPath,String outPutPath,long left,long right,int videoWidth,int videoHeight,TransCodingProcessRunnable.FFmpegProgressListener listener){
        mFfmpegPath = ffmpegPath;
        mVideoPath = videoPath;
        mOutputPath = outPutPath;
        mVideoLeft = left;
        mVideoRight = right;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mProgressListener = listener;

    }
    /**
     * Calls run directly, so no thread is started here and the caller waits until run returns.
     */
    public void doCropJob(){
        cropVideo().run();
    }
    @SuppressLint("SimpleDateFormat")
    private TransCodingProcessRunnable cropVideo(){
        // "mm:ss" drops hours and milliseconds, so cuts past 59:59 wrap. Formatted in UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Example: left 5,000,000 and right 20,000,000 give 5,000 ms and a 15,000 ms span,
        // formatted as 00:05 and 00:15.
        Date date = new Date(mVideoLeft/1000);
        String cropString = formatter.format(date);
        long periodMillisecond = (mVideoRight - mVideoLeft)/1000;
        Date periodDate = new Date(periodMillisecond);
        String periodString = formatter.format(periodDate);

        List<String> cropVideo = new ArrayList<>();
        cropVideo.add(mFfmpegPath);
        cropVideo.add("-i");
        cropVideo.add(mVideoPath);
        cropVideo.add("-ss");
        cropVideo.add(cropString);
        cropVideo.add("-t");
        cropVideo.add(periodString);
        // Codec and filter options go before the output path, which ffmpeg reads as the final
        // argument.
        addScaleCommand(cropVideo);
        cropVideo.add(mOutputPath);
        Log.e(TAG,"ffmpeg" + cropVideo.toString());
        ProcessBuilder pb = new ProcessBuilder(cropVideo);
        // The listener's expected length is in whole seconds, 15 in the example above.
        TransCodingProcessRunnable processRunnable = new TransCodingProcessRunnable(pb, periodMillisecond/1000, mProgressListener);
        return processRunnable;
    }

    private void addScaleCommand(List<String> commandList) {
        commandList.add("-acodec");
        commandList.add("copy");
        // Portrait frames are limited by height and all others, square ones included, by width; -1
        // lets ffmpeg keep the aspect ratio. Example: 1920x1080 gets scale=1280:-1, while 720x1280
        // has no side above 1280 and its video is copied unchanged.
        if(mVideoHeight>mVideoWidth){
            if(mVideoHeight > 1280){
                commandList.add("-filter:v");
                commandList.add("scale=-1:1280");
                commandList.add("-sws_flags");
                commandList.add("lanczos");
            }else{
                commandList.add("-vcodec");
                commandList.add("copy");
            }
        }else{
            if(mVideoWidth > 1280){
                commandList.add("-filter:v");
                commandList.add("scale=1280:-1");
                commandList.add("-sws_flags");
                commandList.add("lanczos");
            }else{
                commandList.add("-vcodec");
                commandList.add("copy");
            }
        }

    }

    /**
     * Logs a process's output, error text and exit code and takes no other action.
     */
    private class FFmpegCropJobListener implements ProcessRunnable.ProcessListener{

        @Override
        public void stdOut(InputStream inputStream) {
            String inputString = parseFromInputStream(inputStream);
            Log.e(TAG,"stdOut" + inputString);
        }
        @Override
        public void stdErr(InputStream errorStream) {
            String inputString = parseFromInputStream(errorStream);
            Log.e(TAG,"err" + inputString);
        }

        @Override
        public void onExit(int exitValue) {
            Log.e(TAG,"exitCode: " + exitValue);
        }

    }

    /**
     * Reads to end of stream and joins lines with no separator; on an IOException it returns what
     * was read so far, and it closes the stream either way.
     */
    private String parseFromInputStream(InputStream inputStream){
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            while((line = reader.readLine()) != null){
                builder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }finally{
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }


}
