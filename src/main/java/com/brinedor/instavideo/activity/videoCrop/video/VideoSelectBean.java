/*
 * Plain holder filled by VideoProvider from one MediaStore row and read by VideoSelectAdapter.
 * Fields stay null or zero until the setters run, and no value is checked.
 */
package com.brinedor.instavideo.activity.videoCrop.video;

/**
 * One video of the device: its file, its size in pixels and its length in milliseconds.
 */
public class VideoSelectBean {

	private String videoPath;

	private int videoWidth;

	private int videoHeight;

	/**
	 * Milliseconds from the DURATION column; VideoTimeUtils.duration formats it.
	 */
	private long videoDuration;

	public VideoSelectBean() {
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public long getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(long videoDuration) {
		this.videoDuration = videoDuration;
	}
}
