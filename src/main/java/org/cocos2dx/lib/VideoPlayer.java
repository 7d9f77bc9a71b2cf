/*
 * Decodes the first video track of a file or packaged asset with MediaCodec into a SurfaceTexture,
 * copies each new frame into an offscreen framebuffer texture and hands that texture id to native
 * code. initVideoPlayer must build the GL environment first, because the codec's output Surface
 * wraps its SurfaceTexture, and must configure the codec before the framebuffer, which is sized
 * from the track's dimensions. With mChangeFrameRate false the caller advances decoding one sample
 * per readNextSample call; with it true a PlayTask thread runs doExtract, controlled through
 * volatile flags and the mPauseLock, mReleaseLock and mStopLock monitors. In both modes
 * onFrameAvailable only counts decoded frames, and DrawFrame consumes that count on the GL thread.
 * Release tears down the decoder, extractor, surface, texture and framebuffer, and each is nulled
 * so a repeated release skips it.
 */
package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the SurfaceTexture's frame listener, so every buffer the decoder renders raises
 * the pending-frame count that DrawFrame drains.
 */
public class VideoPlayer implements SurfaceTexture.OnFrameAvailableListener {
	private final String TAG = "VideoPlayer TAG";
	private final boolean VERBOSE = false;
	/**
	 * Refetched from the decoder just before each use rather than cached across calls.
	 */
	private ByteBuffer[] decoderInputBuffers;	
	private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
	private MediaCodec decoder = null;
	private MediaExtractor extractor = null;
	private int mVideoWidth;
	private int mVideoHeight;
	private long mDuration;
	public volatile boolean mIsStopRequested = false;
	public volatile boolean mIsPauseRequested = false;
	/**
	 * Three states: -1 before any input is queued, the nanoTime of the first queued input, then 0
	 * once the first output has logged the startup lag.
	 */
	private volatile long firstInputTimeNsec = -1L;
	/**
	 * Set only by checkDecoderBuffer when the stream ends with neither looping nor seek mode, and
	 * from then on readNextSample stops decoding.
	 */
	private boolean isEOS = false;
	private volatile int trackIndex;
	private String URL;
	private final Object mPauseLock = new Object();
	private final Object mReleaseLock = new Object();
	/**
	 * True only while the decode thread is parked in doExtract's pause wait; seekTo and
	 * resumeVideo check it.
	 */
	private boolean mPause = false;
	private boolean firstFrame = true;
	private float frameRate = 0.f;
	private FboHelper fbo = null;
	private GLEnv glenv = null;
	/**
	 * onFrameAvailable raises _updateTexImageCounter and DrawFrame raises _updateTexImageCompare
	 * until the two match. If three frames arrive between draws, counter is 3 and compare is 0, so
	 * DrawFrame makes three updateTexImage calls.
	 */
	private int _updateTexImageCounter = 0;
	private int _updateTexImageCompare = 0;
	private boolean checkReady = false;
	private Surface surface;
	private boolean mLoop;
	private boolean mSeek;
	private boolean mIsSendEvent = false;
	public  boolean mChangeFrameRate = false;
	public PlayTask mPlayTask;
	private boolean isPlaying = false;
	/**
	 * Set by seekTo so that doExtract's resume step seeks to currentPosition instead of returning
	 * to the last output timestamp.
	 */
	private boolean isSeek = false;

	/**
	 * Rotation in degrees from the file's metadata; it is zeroed when the dimensions are swapped
	 * for a 90 or 270 degree video.
	 */
	private int rotation = 0;
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * Milliseconds; it is multiplied by 1000 because MediaExtractor.seekTo takes microseconds.
	 */
	private long currentPosition;

	private SurfaceTexture mSurfaceTexture;

	private SpeedControlCallback speedCallback;
	
	/**
	 * Rebuilds the GL environment and the framebuffer at the current video size, leaving the
	 * decoder and extractor untouched.
	 */
	public void reInitGL() {
		initGLEnv();
		initFbo();
	}
	
	public void initVideoPlayer(String videoPath, String url, boolean sendEvent, boolean changeFrameRate, boolean loop, boolean seek) throws IOException {
		URL = url;
		mIsSendEvent = sendEvent;
		mChangeFrameRate = changeFrameRate;
		mLoop = loop;
		mSeek = seek;
		Cocos2dxActivity.nativeReInitGLListener(URL);
		Log.d(TAG, "jdoe URL ==== init" + URL);
		initGLEnv();
		initCodec(videoPath);
		initFbo();
	}
	
	public void playThreadVideo() {
		if (mChangeFrameRate) {
			try {
				mPlayTask = new PlayTask(this, URL);
				speedCallback = new SpeedControlCallback(mPlayTask);
			} catch (IOException e) {
				e.printStackTrace();
			}	
			mPlayTask.execute();	
		}
	}
	
	/**
	 * Thread mode only. It waits on mReleaseLock until the task's run reports mStopped, and
	 * PlayTask.run's finally wakes it through notifyContinue. After that the resources are
	 * released here.
	 */
	public void stopThreadVideo() {
		if (mChangeFrameRate) {
			// A parked decode loop sits in mPauseLock.wait and would never see mIsStopRequested,
			// so it is resumed first.
			if (isPlaying && mIsPauseRequested)
			{
				resumeVideo();
			}
			if (isPlaying)
			{
				Log.v("aaaaa", "jdoe timer 1111111111111");
				synchronized(this){
					if (mPlayTask != null) {
						mIsStopRequested = true;
					}
		    		synchronized (mReleaseLock) {
		    			try {
							// The loop rechecks mStopped, so a wakeup that comes before the thread
							// has finished keeps this waiting.
							while (mPlayTask != null && !mPlayTask.mStopped) {
								mReleaseLock.wait();
							}
						} catch (InterruptedException e) {}
					}
				}
				Log.v("aaaaa", "jdoe timer 33333333333333");
				release();
			}		
		}
	}
	
	public void initGLEnv() {
		glenv = new GLEnv();
		glenv.initGLEnv();

	}

	/**
	 * Sized from mVideoWidth and mVideoHeight, so this must run after initCodec has read and
	 * possibly swapped them.
	 */
	public void initFbo() {
		fbo = new FboHelper(mVideoWidth, mVideoHeight);
		fbo.CreateFbo();
	}

	/**
	 * Does nothing unless a frame has arrived since the last call. It then latches the pending
	 * frames, draws the external texture into the framebuffer at video size, restores the surface
	 * viewport and default framebuffer, and passes the framebuffer texture id to native code.
	 */
	public void DrawFrame() {
		synchronized (this) {
			if (mSurfaceTexture != null
					&& _updateTexImageCompare != _updateTexImageCounter) {

				while (_updateTexImageCompare != _updateTexImageCounter) {
					mSurfaceTexture.updateTexImage();
					++_updateTexImageCompare;
				}
				
				if (fbo != null) {
					// The viewport matches the framebuffer so the drawn frame fills it exactly;
					// the surface-sized viewport is put back afterwards for the normal scene.
					GLES20.glViewport(0, 0, mVideoWidth, mVideoHeight);
					GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,
							fbo.frameId());
					glenv.drawFrame();
					GLES20.glViewport(0, 0, surfaceWidth,
							surfaceHeight);

					GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

					nativeSetSampleData(mVideoWidth, mVideoHeight,
							fbo.textureId(), URL, rotation);
				}
			}
		}
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surface) {
		Log.d("videoplayer", "onFrameAvailable");
		// Takes the same lock as DrawFrame, so the counter cannot change while DrawFrame is
		// comparing and draining it.
		synchronized (this) {
			_updateTexImageCounter++;
		}
	}

	public void initCodec(String videoPath) throws IOException  {
		// glenv must already exist; the decoder writes into a Surface that wraps this
		// SurfaceTexture.
		mSurfaceTexture = glenv.getSurfaceTexture();
		mSurfaceTexture.setOnFrameAvailableListener(this);
		surface = new Surface(mSurfaceTexture); 
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();

		extractor = new MediaExtractor();
		
		// A path starting with "assets/" is opened as a packaged asset after dropping its first seven
		// characters, so "assets/v.mp4" opens "v.mp4".
		if (videoPath.startsWith("assets/"))
		{
			videoPath = videoPath.substring("assets/".length());
			AssetManager assetManager = Cocos2dxHelper.getAssetManager();
			AssetFileDescriptor AFd = assetManager.openFd(videoPath);
			extractor.setDataSource(AFd.getFileDescriptor(), AFd.getStartOffset(), AFd.getLength());
			retriever.setDataSource(AFd.getFileDescriptor(), AFd.getStartOffset(), AFd.getLength());
			AFd.close();
		}
		else
		{
			File file = new File(videoPath);
			extractor.setDataSource(file.toString());	
			retriever.setDataSource(file.toString());
		}
		
		try {
			// If the rotation key is missing, extractMetadata returns null and parseInt throws
			// NumberFormatException; the finally block still releases the retriever.
			rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
		} finally {
			retriever.release();
		}
		
		trackIndex = selectTrack(extractor);
		if (trackIndex < 0) {
			// A file with no track whose MIME type starts with "video/" fails here before any
			// decoder is created.
			throw new RuntimeException("No video track found in " + videoPath);
		}
		extractor.selectTrack(trackIndex);
		MediaFormat format = extractor.getTrackFormat(trackIndex);

		mVideoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
		mVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
		
		int mApiVersion = Build.VERSION.SDK_INT;
		// On API 21 and above the dimensions are swapped and rotation is cleared, so native code
		// receives an upright size with rotation 0. For example, 1920x1080 with rotation 90
		// becomes 1080x1920 with rotation 0. On older APIs the raw size is kept and the rotation
		// is passed on to native code.
		if ((rotation == 90 || rotation == 270) && mApiVersion >= 21)
		{
			int temp;
			temp = mVideoWidth;
			mVideoWidth = mVideoHeight;
			mVideoHeight = temp;
			rotation = 0;
		}
		
		// KEY_DURATION is in microseconds, which getVideoDuration divides down to seconds, so
		// 5,000,000 becomes 5.0.
		mDuration = format.getLong(MediaFormat.KEY_DURATION);
		
		Log.w(TAG, "Video size is " + mVideoWidth + " height: " + mVideoHeight);

		String mime = format.getString(MediaFormat.KEY_MIME);
	   
		// Create a MediaCodec decoder, and configure it with the MediaFormat
		try {
			decoder = MediaCodec.createDecoderByType(mime);
			
			decoder.configure(format, surface, null, 0); 
			
			Log.w(TAG, "Video decoder configured");
			
			decoder.start(); 
			Log.w(TAG, "Video decoder start");
		}catch (Exception e) {
		      e.printStackTrace();
		      Crashlytics.log(Log.ERROR,"VideoPlayer", "videoPlayer URL == " + URL + "videoPlayer width ===" +  mVideoWidth + "videoPlayer height ===" + mVideoHeight + "video name ==" + videoPath);  
		      throw new IOException(e);
		    }
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public float getFrameRate() {
		return frameRate;
	}

	public float getVideoDuration() {
		return (float)mDuration/1000000f;
	}

	/**
	 * Takes a position in milliseconds. If the loop has not parked yet, it only records the target
	 * and requests a pause, and doExtract's resume step then seeks to currentPosition. If the loop
	 * is already parked, it seeks here and decodes one sample to show the new position.
	 */
	public void seekTo(long position) {
		this.isSeek = true; 
        this.currentPosition = position;	
		if (!mIsPauseRequested)
		{
			pauseVideo();
		}
		if (mPause)
		{
			Log.d(TAG, "seek to time:::" + currentPosition);
			synchronized(this){
				if (extractor != null)
				{
					// Queues one input sample and makes one output attempt so the frame at the new
					// position can reach the surface while the thread stays paused.
					extractor.seekTo(currentPosition * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
					readNextFrame();
					checkDecoderBuffer();
				}
			}
	     }
	}
	
	/**
	 * Takes seconds, so 1.5 becomes 1,500,000 microseconds. The flush drops samples already queued
	 * from the old position, and isSeek is left unchanged.
	 */
	public void seekToTime(float currentTime) {
		long time = (long)(currentTime * 1000 * 1000);
		synchronized(this){
			if (extractor != null)
			{
				extractor.seekTo(time, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
				decoder.flush();
			}
		}
	}
	
	/**
	 * Stored so DrawFrame can restore the surface viewport after drawing into the framebuffer.
	 */
	public void setViewPort(int w, int h) {
    	surfaceWidth = w;
    	surfaceHeight = h;
    }
    
    /**
     * Runs on the PlayTask thread and blocks until doExtract returns on a stop or the end of the
     * stream.
     */
    public void play() throws IOException {	
        if (decoder != null) 
        	doExtract(extractor, trackIndex,  decoder, speedCallback);
	}
	
	/**
	 * Per-call decoding for the mode without a thread: one input sample and one output attempt per
	 * call. Holding this lock keeps it from interleaving with DrawFrame or release.
	 */
	public void readNextSample() {
		synchronized(this){
			if (!mChangeFrameRate && !isEOS) {
				readNextFrame();
				checkDecoderBuffer();
			}
			if (isEOS) {
				Log.d(TAG, "end to read sample ++ " + URL);
			}
		}
	}
	
	/**
	 * Thread mode only. It just raises the pause flag, and the decode loop parks at the top of its
	 * next iteration.
	 */
	public void pauseVideo() {
		if (mChangeFrameRate)
		{
			Log.d(TAG, "pause video ++"+ URL);
			if (!mPause)
			{
				synchronized(this){
					if (mPlayTask != null) {
						mPlayTask.requestPause();
					}
				}
			}
		}
	}
	
	/**
	 * Acts only once the loop has actually parked (mPause), since before that there is nobody
	 * waiting on mPauseLock.
	 */
	public void resumeVideo() {
		if (mChangeFrameRate && mPause)
		{
			synchronized(this){
				if (mPlayTask != null) {
					mPlayTask.requestResume();
				}
			}
		}
	}

	public void requestPause() {
		mIsPauseRequested = true;
	}
	
	public void requestResume() {
		// The flag is cleared before the notify so the woken loop does not park again on its next
		// iteration.
		mIsPauseRequested = false;
		synchronized (mPauseLock) {
			mPauseLock.notifyAll();
		}	
	}
	
	/**
	 * Wakes stopThreadVideo, which waits on mReleaseLock for the decode thread to finish.
	 */
	public void notifyContinue() {
		Log.v("aaaaa", "jdoe timer 22222222222222222");
		synchronized (mReleaseLock) {
			mReleaseLock.notifyAll();
		}		
	}
	
	/**
	 * In thread mode while playing, this asks the thread to stop and blocks until its run()
	 * signals mStopLock. The thread then queues the release of the resources on the GL thread.
	 */
	public void releaseCodec() {
		if (mChangeFrameRate)
		{
			if (isPlaying) {
	    		synchronized(this){
					if (mPlayTask != null) {
						mIsStopRequested = true;
						// A parked loop has to be woken or it never reaches the mIsStopRequested
						// check that makes run finish and set mStopped.
						if (mIsPauseRequested) {
							mPlayTask.requestResume();
						}
						mPlayTask.waitForStop();
					}
				}
	    	}else {
	    		// No decode thread is running, so resources are released at once instead of
	    		// waiting for run's finally block to queue it.
	    		isPlaying = false;
	    		release();
	    	}
		}else {
			releaseResource();
		}
	}
	
	/**
	 * The decoder is stopped and released before the Surface it renders into. Each resource is
	 * nulled after release, so a second call skips it.
	 */
	public void releaseResource() {
		Log.d(TAG, "jdoe release player +++" + URL);
		if (decoder != null) {
			decoder.stop();
			decoder.release();
			decoder = null;
		}
		if (extractor != null) {
			extractor.release();
			extractor = null;
		}
		if (surface != null) {
			surface.release();
			surface = null;
		}
		if (mSurfaceTexture != null) {
			glenv.releaseTexture();
			mSurfaceTexture.release();
			mSurfaceTexture.setOnFrameAvailableListener(null);
			mSurfaceTexture = null;
		}

		if (fbo != null) {
			fbo.deleteFboTexture();
			fbo = null;
		}
		mBufferInfo = null;
	}

	public void release() {
    	synchronized(this){
    		releaseResource();
    	}
	}

	/**
	 * Returns the index of the first track with a "video/" MIME type, or -1. With audio at 0 and
	 * video/avc at 1 it returns 1.
	 */
	private int selectTrack(MediaExtractor extractor) {
		// Select the first video track we find, ignore the rest.
		int numTracks = extractor.getTrackCount();
		for (int i = 0; i < numTracks; i++) {
			MediaFormat format = extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith("video/")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Waits up to 10 ms for a free input buffer. It returns true both at end of stream and when no
	 * buffer came free in time.
	 */
	public boolean readNextFrame () {
		boolean endOfInput = false;
		
		decoderInputBuffers = decoder.getInputBuffers();
		int inputBufIndex = decoder.dequeueInputBuffer(10000);
		if (inputBufIndex >= 0) {
			// fill inputBuffers[inputBufferIndex] with valid data
			if (firstInputTimeNsec == -1L) {
				firstInputTimeNsec = System.nanoTime();
			}
			ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
			int chunkSize = extractor.readSampleData(inputBuf, 0);
			if (chunkSize < 0) {
				// End of stream -- send empty frame with EOS flag set.	
				Log.d("DecodeActivity", "InputBuffer BUFFER_FLAG_END_OF_STREAM");	
				// An empty buffer carrying the end-of-stream flag tells the codec that no more
				// input follows, so that flag later appears on an output buffer.
				decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				endOfInput = true;
			} else {
				if (extractor.getSampleTrackIndex() != this.trackIndex) {
					Log.w(TAG, "WEIRD: got sample from track " +
							extractor.getSampleTrackIndex() + ", expected " + this.trackIndex);
				}
				long presentationTimeUs = extractor.getSampleTime();
				decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
						presentationTimeUs, 0 /*flags*/);
				
				// Advancing after queueing makes the next call read the following sample.
				extractor.advance();
			}
		} else {
			endOfInput = true;
		}
		return endOfInput;
	}
	
	/**
	 * Makes one output dequeue of up to 10 ms. A decoded buffer with data is rendered to the
	 * surface, which triggers onFrameAvailable. At end of stream it loops back to the start,
	 * signals a group end in seek mode, or otherwise marks isEOS and unregisters the player.
	 */
	public void checkDecoderBuffer() {
		// Check for an available decoder output.
		int decoderStatus = decoder.dequeueOutputBuffer(mBufferInfo, 10000);
		if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
			// no output available yet
			Log.d("DecodeActivity", "dequeueOutputBuffer timed out!");	
		} else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			// not important for us, since we're using Surface
			Log.d("DecodeActivity", "INFO_OUTPUT_BUFFERS_CHANGED");	
		} else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			android.media.MediaFormat newFormat = decoder.getOutputFormat();
			Log.d("DecodeActivity", "New format " + newFormat);	
		} else {
			if (firstInputTimeNsec != 0) {
				// Log the delay from the first buffer of input to the first buffer
				// of output.
				long nowNsec = System.nanoTime();
				Log.d(TAG, "startup lag normal" + ((nowNsec - firstInputTimeNsec) / 1000000.0) + " ms");
				firstInputTimeNsec = 0;
			}
			// The end-of-stream buffer can be empty; an empty buffer is released without
			// rendering.
			boolean doRender = (mBufferInfo.size != 0);
			boolean needloop = false;
			boolean sendEnd = false;
			if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				if (mLoop) {
					isEOS = false;
					needloop = true;
				}else if (mSeek) {
						isEOS = false;
						sendEnd = true;
				}else {
					isEOS = true;
				}
			}
			
			// The buffer is released before any flush, because a flush hands all dequeued output
			// buffers back to the codec and invalidates this index.
			decoder.releaseOutputBuffer(decoderStatus, doRender);
			
			if (needloop) {
				Log.d(TAG, "Reached EOS, looping");	
				
				extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
				decoder.flush();
			}

			if(sendEnd)
			{
				nativeGroupVideoEnd();
			}
			
			if(isEOS)
			{
				VideoPlayerMgr.getInstance();
				// Removes this player from the manager by URL, then sends the end event only when
				// events are enabled.
				VideoPlayerMgr.releaseVideoPlayer(URL);
				if (mIsSendEvent) {
					nativeEndOfVideo();
				}
			}
		}
	}
	
	/**
	 * doExtract calls preRender and postRender around each non-empty output buffer, and calls
	 * loopReset after each flush on resume or loop.
	 */
	public interface FrameCallback {
		/**
		 * Called immediately before the frame is rendered.
		 * @param presentationTimeUs The desired presentation time in microseconds.
		 */
		void preRender(long presentationTimeUs);

		/**
		 * Called immediately after the frame render call returns.  The frame may not have
		 * actually been rendered yet.
		 */
		void postRender();

		/**
		 * Called when playback restarts from a new position (loop or resume).  This allows the
		 * callback to adjust its expectations of the next presentation time stamp.
		 */
		void loopReset();
	}
	
	/**
	 * Runs doExtract on its own thread, keeps a millisecond tick counter, and reports completion
	 * through mStopped guarded by mStopLock.
	 */
	public static class PlayTask implements Runnable {
		private static final int MSG_PLAY_STOPPED = 0;

		private VideoPlayer mPlayer;
		private Thread mThread;
		private boolean mDoLoop;
		private final Object mStopLock = new Object();
		private String URL;
		public boolean mStopped = false;
		private Timer mTimer = null;
		private TimerTask mTimerTask = null;
		/**
		 * Raised by the timer about once per millisecond while not paused, and reset to 0 by
		 * stopTimer.
		 */
		public long count = 0;
		boolean isPause = false;
		private boolean isStop = true;

		/**
		 * Prepares new PlayTask.
		 *
		 * @param player The player object, configured with control and output.
		 */
		public PlayTask(VideoPlayer player, String path) throws IOException {
			mPlayer = player;
			URL = path;
		}
		
		/**
		 * Schedules with no delay and a 1 ms period. While isPause is set, the task sleeps in 50
		 * ms steps on the Timer's single thread, so count stops advancing until the pause ends.
		 */
		private void startTimer(){
			if (mTimer == null) {
				mTimer = new Timer();
			}

			if (mTimerTask == null) {
				mTimerTask = new TimerTask(){
					@Override
					public void run() {
						while (isPause) {
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						count ++;
					}
				};

				if (mTimer != null && mTimerTask != null )
					mTimer.schedule(mTimerTask, 0, 1);
			}
		}

		/**
		 * Both fields are nulled because a cancelled Timer cannot schedule again; the next
		 * startTimer creates fresh ones.
		 */
		private void stopTimer(){
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			if (mTimerTask != null) {
				mTimerTask.cancel();
				mTimerTask = null;
			}
			count = 0;
		}

		public void setLoopMode(boolean loopMode) {
			mDoLoop = loopMode;
		}

		/**
		 * Creates a new thread to run the player.
		 */
		public void execute() {
			mThread = new Thread(this, "Video Player Decode Stream");
			mThread.start();
		}
		
		public void requestPause() {
			mPlayer.requestPause();
		}
		
		public void requestResume() {
			mPlayer.requestResume();
		}
		
		/**
		 * Blocks until run's finally block sets mStopped. An interrupt ends the wait early without
		 * rethrowing.
		 */
		public void waitForStop() {
			synchronized (mStopLock) {
				try {
					while (!mStopped) {
						mStopLock.wait();
					}
				} catch (InterruptedException ex) {}
			}
		}
		
		/**
		 * The finally block always wakes waitForStop callers and then the stopThreadVideo waiter,
		 * and queues the player's release on the GL thread, even when play() throws.
		 */
		@Override
		public void run() {
			try {
				mPlayer.isPlaying = true;
				mPlayer.play();
			} catch (IOException ioe) {
				// The checked exception becomes unchecked and ends the thread, but the finally
				// block still runs first.
				throw new RuntimeException(ioe);
			} finally {                                                          
				synchronized (mStopLock) {
					mStopped = true;
					mStopLock.notifyAll();
				}
				mPlayer.notifyContinue();
				// releaseResource deletes GL objects such as the framebuffer texture, so it is
				// queued onto the GL view's thread instead of running on this decode thread.
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						mPlayer.release();
					}
				});
			}
		}
	}
	
	/**
	 * Receives the presentation time in milliseconds.
	 */
	public static native void nativeNotifySampleTime(long timeMs);
	public static native void nativeSetSampleData(int width, int height, int texture, String id, int rotate);
	public static native void nativeEndOfVideo();
	public static native void nativeGroupVideoEnd();
	public static native void nativeNotifyVideohasPlayed();
	public static native void nativeNotifyVideohasResumed();
	public static native void nativeNotifyVideohasPaused();
	
	/**
	 * Each iteration checks for a stop, parks if a pause is requested, reseeks and flushes after a
	 * pause, feeds one input sample and drains one output buffer. It ends on a stop request, or on
	 * an end-of-stream output when not looping.
	 */
	private void doExtract(MediaExtractor extractor, int trackIndex, MediaCodec decoder,
			FrameCallback frameCallback) {
				
		nativeNotifyVideohasPlayed();
		final int TIMEOUT_USEC = 10000;
		decoderInputBuffers = decoder.getInputBuffers();
		int inputChunk = 0;
		firstFrame = false;

		// Alternate between feeding input to the decoder and draining its output
		// until the end of the stream is reached or a stop is requested.
		boolean outputDone = false;
		boolean inputDone = false;

		mPlayTask.startTimer();
		while (!outputDone) {
			// A stop exits without setting outputDone, so no end-of-video event is sent; the timer
			// is stopped and the player is unregistered.
			if (mIsStopRequested) {
				Log.d(TAG, "Stop requested");
				mPlayTask.stopTimer();
				VideoPlayerMgr.getInstance().deleteVideoPlayer(URL);
				return;
			}
			
			// Sets mPause and the task's isPause (freezing the tick count), tells native code,
			// then waits until requestResume calls notifyAll on mPauseLock.
			if(mIsPauseRequested) {
				synchronized (mPauseLock) {
					try {
						mPause = true;
						mPlayTask.isPause = true;
						nativeNotifyVideohasPaused();
						mPauseLock.wait();
					} catch (InterruptedException ie) { }
				}	
			}
			
			// After a pause it seeks to the seekTo target, or to the last output timestamp, at the
			// nearest sync frame; seekTo(2500) seeks to 2,500,000 microseconds. The flush drops
			// samples queued before the pause, and loopReset tells the callback that timestamps
			// restart.
			if(mPause)
			{
				mPause = false;				
				mPlayTask.isPause = false;
				if (isSeek) {
					extractor.seekTo(currentPosition * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
				}else {
					extractor.seekTo(mBufferInfo.presentationTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
				}
				isSeek = false;
				decoder.flush();
				frameCallback.loopReset();
				nativeNotifyVideohasResumed();
			}

			// Feed more data to the decoder.
			if (!inputDone) {
				// Input stops once the end-of-stream buffer is queued, and reopens only when
				// looping.
				int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
				if (inputBufIndex >= 0) {
					// fill inputBuffers[inputBufferIndex] with valid data
					if (firstInputTimeNsec == -1L) {
						firstInputTimeNsec = System.nanoTime();
					}
					ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
					int chunkSize = extractor.readSampleData(inputBuf, 0);
					if (chunkSize < 0) {
						// End of stream -- send empty frame with EOS flag set.	
						decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						inputDone = true;
					} else {
						if (extractor.getSampleTrackIndex() != trackIndex) {
							Log.w(TAG, "WEIRD: got sample from track " +
									extractor.getSampleTrackIndex() + ", expected " + trackIndex);
						}
						long presentationTimeUs = extractor.getSampleTime();
						decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
								presentationTimeUs, 0 /*flags*/);
						inputChunk++;
						extractor.advance();
					}
				}
			}

			if (!outputDone) {
				int decoderStatus = decoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
				if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
					// no output available yet
				} else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					// not important for us, since we're using Surface
				} else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					android.media.MediaFormat newFormat = decoder.getOutputFormat();
				} else if (decoderStatus < 0) {
					throw new RuntimeException(
							"unexpected result from decoder.dequeueOutputBuffer: " +
									decoderStatus);
				} else { // decoderStatus >= 0
					if (firstInputTimeNsec != 0) {
						// Log the delay from the first buffer of input to the first buffer
						// of output.
						long nowNsec = System.nanoTime();
						Log.d(TAG, "startup lag thread" + ((nowNsec - firstInputTimeNsec) / 1000000.0) + " ms");
						firstInputTimeNsec = 0;
					}
              
					boolean doLoop = false;
					// With mLoop set, an end-of-stream buffer leads to a restart; otherwise this
					// buffer is the last one.
					if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						if (mLoop) {
							doLoop = true;
						} else {
							outputDone = true;
						}
					}
					
					boolean doRender = (mBufferInfo.size != 0);

					// When doRender is set, releaseOutputBuffer forwards the buffer
					// to the SurfaceTexture to convert to a texture.
					if (doRender && frameCallback != null) {
						// Runs before the buffer is released to the surface, so the callback acts
						// before the frame is displayed.
						frameCallback.preRender(mBufferInfo.presentationTimeUs);
					}
					if (!mIsPauseRequested)
						nativeNotifySampleTime(mBufferInfo.presentationTimeUs / 1000);
					decoder.releaseOutputBuffer(decoderStatus, doRender);
					if (doRender && frameCallback != null) {
						frameCallback.postRender();
					}

					// Rewinds to the start, sends an end event only when both mSeek and
					// mIsSendEvent are set, reopens input and flushes the decoder before
					// continuing.
					if (doLoop) {
						Log.d(TAG, "Reached EOS, looping");                              
						extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
						if(mSeek && mIsSendEvent)
						{
							nativeEndOfVideo();
						}
						inputDone = false;
						decoder.flush();    // reset decoder state
						frameCallback.loopReset();
					}

				}
				
			}

		}
		
		// On a normal end the player is marked not playing, the timer stops and the player is
		// unregistered, and the end event, if enabled, is queued onto the GL thread.
		if (outputDone) {
			isPlaying = false;
			mPlayTask.stopTimer();
			VideoPlayerMgr.getInstance().deleteVideoPlayer(URL);
			Log.d(TAG, "jdoe end of video");
			if (mIsSendEvent)
			{
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						nativeEndOfVideo();
					}
				});
			}
		}
	}

}
