// Stand-in for the Intel INDE Media Pack (com.intel.inde.mp.MediaComposer): a media transcoding pipeline.
// Only code that nothing calls uses it (VideoCutActivity.configureAudioEncoder); it just keeps the format.
package com.intel.inde.mp;

import com.intel.inde.mp.android.AudioFormatAndroid;

public class MediaComposer {

    private AudioFormatAndroid targetAudioFormat;

    public void setTargetAudioFormat(AudioFormatAndroid format) {
        targetAudioFormat = format;
    }
}
