// Stand-in for the Intel INDE Media Pack (com.intel.inde.mp.android.AudioFormatAndroid): a target audio format.
// Only code that nothing calls uses it (VideoCutActivity.configureAudioEncoder); it just keeps the values.
package com.intel.inde.mp.android;

public class AudioFormatAndroid {

    private final String mimeType;
    private final int sampleRate;
    private final int channelCount;
    private int bitrateInBytes;
    private int profile;

    public AudioFormatAndroid(String mimeType, int sampleRate, int channelCount) {
        this.mimeType = mimeType;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    public void setAudioBitrateInBytes(int bitrate) {
        bitrateInBytes = bitrate;
    }

    public void setAudioProfile(int profile) {
        this.profile = profile;
    }
}
