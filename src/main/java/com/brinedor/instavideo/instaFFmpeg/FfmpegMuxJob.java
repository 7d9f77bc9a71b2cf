/*
 * Puts a music track under a video with an external ffmpeg binary, repeating the music when it is
 * shorter than the video. doMixJod picks one of two paths by music type: doMix uses the whole
 * track, while doMixWithCrop first cuts the chosen window out of it. Either path may write a
 * concat list, join copies of the audio into one file and check that the file exists, then mux it
 * with the video; -shortest ends the output at the shorter stream. Each step's run is called
 * directly and in order, and later steps read the files earlier ones write.
 */
package com.brinedor.instavideo.instaFFmpeg;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.music.ProduceMusicPlayManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FfmpegMuxJob {
    private static final String TAG = "FfmpegMuxJob";
    private String mFfmpegPath;
    private String mVideoPath;
    private String mAudioPath;
    private String mOutPutPath;
    /**
     * Video and audio lengths as decimal strings of milliseconds; they are parsed on each use,
     * with fallbacks where the parse is caught.
     */
    private String mVideoTime;
    private String mAudioTime;
    private ProduceMusicPlayManager.MUSICTYPE mMusicType;
    /**
     * Start and end of the chosen music window in milliseconds, since cropAudioFile formats them
     * directly as clock times.
     */
    private int mMusicLeft;
    private int mMusicRight;
    private TransCodingProcessRunnable.FFmpegProgressListener mProgressListener;
    public FfmpegMuxJob(String ffmpegPath,String videoPath,String audioPath,String outPutPath,String videoTime,String audioTime,ProduceMusicPlayManager.MUSICTYPE musicType,int musicLeft,int musicRight,TransCodingProcessRunnable.FFmpegProgressListener listener){
        mFfmpegPath = ffmpegPath;
        mVideoPath = videoPath;
        mAudioPath = audioPath;
        mOutPutPath = outPutPath;
        mVideoTime = videoTime;
        mAudioTime = audioTime;
        mMusicType = musicType;
        mMusicLeft = musicLeft;
        mMusicRight = musicRight;
        mProgressListener = listener;

    }
    public void doMixJod() throws FileNotFoundException{
        // ASSET and TEMPLATE music is used whole; every other type, null included, goes through
        // the crop path.
        if(mMusicType == ProduceMusicPlayManager.MUSICTYPE.ASSET || mMusicType == ProduceMusicPlayManager.MUSICTYPE.TEMPLATE){
            doMix();
        }else{
            doMixWithCrop();
        }
    }

    private void doMixWithCrop() throws FileNotFoundException{
        Log.e(TAG,"ffmpeg start crop audio");
        // Example: a 30,000 ms video and a window from 10,000 to 22,000 ms give 30000 / 12000 = 2
        // extra copies, so three 12 s pieces cover 30 s.
        int connectAudioTimes = getConnectTimes(mMusicRight - mMusicLeft);
        // Zero means the window is longer than the video, so one piece cut to the video's length
        // is enough; if that length cannot be parsed, the full window is cut instead.
        if(connectAudioTimes<1){
            int connectAudioTime;
            try{
                connectAudioTime = Integer.parseInt(mVideoTime);
            }catch (NumberFormatException e){
                e.printStackTrace();
                Crashlytics.logException(e);
                connectAudioTime = mMusicRight - mMusicLeft;
            }
            cropAudioFile(connectAudioTime).run();
            Log.e(TAG, "ffmpeg start mix video and audio");
            // Both streams are copied and -shortest cuts the result to the shorter input; no
            // progress is reported for this step.
            ProcessRunnable mixAudioVideo = mixAudioVideoCroped(Constants.CROPED_AUDIO_NAME);
            mixAudioVideo.setProcessListener(new MixAudioVideoCropedListener());
            mixAudioVideo.run();
        }else{
            // Here the cropped piece spans the whole window, and the concat list repeats it.
            cropAudioFile(mMusicRight - mMusicLeft).run();
            int audioNums = connectAudioTimes + 1;
            // concat list that repeats the cropped audio enough times to cover the video
            PrintWriter writer = null;
            try {
               writer = new PrintWriter(new FileWriter(Constants.CONNECT_TEXT_FILE));
               for(int i = 0 ;i<audioNums;i++){
                   // The list names the file relatively, and ffmpeg's concat demuxer resolves such
                   // names against the list file's own directory, so this entry must match where
                   // and under which name cropAudioFile writes its output.
                   writer.write("file " + "'cropedAudio.m4a'");
                   writer.println();
               }
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }finally{
                if(writer != null){
                    writer.close();
                }
            }
            Log.e(TAG, "ffmpeg start connect audio");
            ProcessRunnable connectAudio = connectAudio(Constants.CONNECT_CROP_AUDIO_NAME);
            connectAudio.setProcessListener(new ConnectAudioListener());
            connectAudio.run();
            File connectAudioFile = new File(Constants.CONNECT_CROP_AUDIO_NAME);
            // A missing joined file ends the job with FileNotFoundException before any mux is
            // attempted.
            if(!connectAudioFile.exists()) {
                Log.e("InstaVideo FfmpegJob", "audio file connect failed");
                throw new FileNotFoundException();
            }
            Log.e(TAG,"ffmpeg start mix video and audio");
            ProcessRunnable mixAudioVideo = mixAudioVideoCroped(Constants.CONNECT_CROP_AUDIO_NAME);
            mixAudioVideo.setProcessListener(new MixAudioVideoCropedListener());
            mixAudioVideo.run();
        }

    }

    private void doMix() throws FileNotFoundException{
            // This parse is not caught, so a non-numeric audio time leaves the method as
            // NumberFormatException.
            int connectAudioTime = Integer.parseInt(mAudioTime);
            int connectAudioTimes = getConnectTimes(connectAudioTime);
            if(connectAudioTimes<1){
                Log.e(TAG,"ffmpeg start mix video and audio");
                Log.d(TAG, "Thread Start: " + Thread.currentThread().getId() + Thread.currentThread().getName());
                // The track is at least as long as the video, so it is muxed as is and -shortest
                // trims it.
                mixAudioVideo(mAudioPath).run();
            }else{
                int audioNums = connectAudioTimes + 1;
                PrintWriter writer = null;
                try {
                    writer = new PrintWriter(new FileWriter(Constants.CONNECT_TEXT_FILE));
                    for(int i = 0 ;i<audioNums;i++){
                        // Same rule as the crop path: this relative name must match the source
                        // track as it sits beside the list file.
                        writer.write("file " + "'audio.mp3'");
                        writer.println();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }finally{
                    if(writer != null){
                        writer.close();
                    }
                }
                Log.e(TAG, "ffmpeg start connect audio");
                ProcessRunnable connectAudio = connectAudio(Constants.CONNECT_AUDIO_NAME);
                connectAudio.setProcessListener(new ConnectAudioListener());
                connectAudio.run();

                File connectAudioFile = new File(Constants.CONNECT_AUDIO_NAME);
                if (!connectAudioFile.exists()) {
                    Log.e("InstaVideo FfmpegJob", "audio file connect failed");
                    throw new FileNotFoundException();
                }
                Log.e(TAG, "ffmpeg start mix video and audio");
                mixAudioVideo(Constants.CONNECT_AUDIO_NAME).run();
            }
    }
    /**
     * Returns how many whole times the audio length fits into the video length, which callers
     * treat as the number of extra copies. An unparsable video time or a zero audio length gives
     * 1, so callers take the concat path with two copies. Example: video 25,000 ms and audio
     * 10,000 ms give 2.
     */
    private int getConnectTimes(int audioToMixTime){
        int connectAudioTimes;
        try{
            connectAudioTimes = Integer.parseInt(mVideoTime)/audioToMixTime;
        }catch (NumberFormatException e){
            e.printStackTrace();
            Crashlytics.logException(e);
            connectAudioTimes = 1;
        }catch (ArithmeticException e){
            e.printStackTrace();
            Crashlytics.logException(e);
            connectAudioTimes = 1;
        }
        return connectAudioTimes;

    }
    /**
     * Joins the files named in the concat list without re-encoding, and -y overwrites outPutPath;
     * the list must be written before this runs.
     */
    private ProcessRunnable connectAudio(String outPutPath){
        List<String> connectAudio = new ArrayList<>();
        connectAudio.add(mFfmpegPath);
        connectAudio.add("-y");
        connectAudio.add("-f");
        connectAudio.add("concat");
        connectAudio.add("-i");
        connectAudio.add(Constants.CONNECT_TEXT_FILE);
        connectAudio.add("-c");
        connectAudio.add("copy");
        connectAudio.add(outPutPath);
        Log.e("VideoProduceActivity","ffmpeg" + connectAudio.toString());
        ProcessBuilder pb = new ProcessBuilder(connectAudio);
        return new ProcessRunnable(pb);

    }
    /**
     * Copies the video stream and re-encodes the audio to AAC with -strict experimental. The
     * progress listener gets the video length in whole seconds, or 0 when mVideoTime cannot be
     * parsed.
     */
    private TransCodingProcessRunnable mixAudioVideo(String audioPath){
        List<String> mixVideoAudio = new ArrayList<>();
        mixVideoAudio.add(mFfmpegPath);
        mixVideoAudio.add("-i");
        mixVideoAudio.add(mVideoPath);
        mixVideoAudio.add("-i");
        mixVideoAudio.add(audioPath);
        mixVideoAudio.add("-c:v");
        mixVideoAudio.add("copy");
        mixVideoAudio.add("-c:a");
        mixVideoAudio.add("aac");
        mixVideoAudio.add("-strict");
        mixVideoAudio.add("experimental");
        mixVideoAudio.add("-shortest");
        mixVideoAudio.add(mOutPutPath);
        Log.e("VideoProduceActivity","ffmpeg" + mixVideoAudio.toString());
        ProcessBuilder pb = new ProcessBuilder(mixVideoAudio);
        int videoTime = 0;
        try{
            videoTime = Integer.parseInt(mVideoTime);
        }catch (NumberFormatException e){
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        TransCodingProcessRunnable processRunnable = new TransCodingProcessRunnable(pb, videoTime/1000, mProgressListener);

        return processRunnable;
    }
    /**
     * Copies both streams unchanged and maps only the first stream of each input, so other streams
     * in either file are dropped. Returns a plain ProcessRunnable without progress reporting;
     * callers attach a logging listener instead.
     */
    private ProcessRunnable mixAudioVideoCroped(String audioPath){
        List<String> mixVideoAudio = new ArrayList<>();
        mixVideoAudio.add(mFfmpegPath);
        mixVideoAudio.add("-i");
        mixVideoAudio.add(mVideoPath);
        mixVideoAudio.add("-i");
        mixVideoAudio.add(audioPath);
        mixVideoAudio.add("-c");
        mixVideoAudio.add("copy");
        mixVideoAudio.add("-map");
        mixVideoAudio.add("0:0");
        mixVideoAudio.add("-map");
        mixVideoAudio.add("1:0");
        mixVideoAudio.add("-shortest");
        mixVideoAudio.add(mOutPutPath);
        Log.e("VideoProduceActivity","ffmpeg" + mixVideoAudio.toString());
        ProcessBuilder pb = new ProcessBuilder(mixVideoAudio);
        return new ProcessRunnable(pb);
    }

    @SuppressLint("SimpleDateFormat")
    private TransCodingProcessRunnable cropAudioFile(int audioTime){
        // Start and length are formatted as UTC clock times with milliseconds. Example: mMusicLeft
        // 65,500 and audioTime 12,000 give -ss 00:01:05.500 and -t 00:00:12.000.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(mMusicLeft);
        String cropString = formatter.format(date);
        Date periodDate = new Date(audioTime);
        String periodString = formatter.format(periodDate);

        List<String> cropAudio = new ArrayList<>();
        cropAudio.add(mFfmpegPath);
        // -y lets each run overwrite the previous cropped file rather than stop at ffmpeg's
        // overwrite prompt.
        cropAudio.add("-y");
        cropAudio.add("-i");
        cropAudio.add(mAudioPath);
        cropAudio.add("-ss");
        cropAudio.add(cropString);
        cropAudio.add("-t");
        cropAudio.add(periodString);
        cropAudio.add("-c:a");
        cropAudio.add("aac");
        cropAudio.add("-strict");
        cropAudio.add("experimental");
        cropAudio.add(Constants.CROPED_AUDIO_NAME);
        Log.e("VideoProduceActivity","ffmpeg" + cropAudio.toString());
        ProcessBuilder pb = new ProcessBuilder(cropAudio);
        // The progress total is the cropped length in whole seconds, 12 in the example above.
        return new TransCodingProcessRunnable(pb, audioTime/1000, mProgressListener);
    }

    /**
     * Logs the concat process's output, error text and exit code; it does not stop the job, which
     * the file check after run does.
     */
    private class ConnectAudioListener implements ProcessRunnable.ProcessListener{
        @Override
        public void stdOut(InputStream inputStream) {
            String inputString = parseFromInputStream(inputStream);
            Log.e(TAG, "stdOut" + inputString);
        }

        @Override
        public void stdErr(InputStream errorStream) {
            String inputString = parseFromInputStream(errorStream);
            Log.e(TAG, "err" + inputString);
        }

        @Override
        public void onExit(int exitValue) {
            Log.e(TAG, "exitCode: " + exitValue);

        }
    }

    /**
     * Same logging for the stream-copy mux; the exit code is logged but not acted upon.
     */
    private class MixAudioVideoCropedListener implements ProcessRunnable.ProcessListener{

        @Override
        public void stdOut(InputStream inputStream) {
            String inputString = parseFromInputStream(inputStream);
            Log.e(TAG, "stdOut" + inputString);
        }

        @Override
        public void stdErr(InputStream errorStream) {
            String inputString = parseFromInputStream(errorStream);
            Log.e(TAG, "err" + inputString);
        }

        @Override
        public void onExit(int exitValue) {
            Log.e(TAG, "exitCode: " + exitValue);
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

    /**
     * Copies the stream in 1 KB chunks to log.txt at the external storage root, replacing any
     * earlier file. It closes only the output stream and leaves the input to the caller. Errors
     * are printed, and the copy stops where it failed.
     */
    private void saveInputStreamToFile(InputStream inputStream){
        File sdCardRoot = Environment.getExternalStorageDirectory();
        String fileString = sdCardRoot.getAbsolutePath() + "/" + "log.txt";
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(fileString);
            byte buffer[] = new byte[1024];
            int length = 0;
            while((length = inputStream.read(buffer)) != -1){
                outputStream.write(buffer,0,length);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            if(outputStream != null){
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
