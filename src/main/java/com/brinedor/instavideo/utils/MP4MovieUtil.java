package com.brinedor.instavideo.utils;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.sampleentry.SampleEntry;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.mp4parser.iso14496.part12.BitRateBox;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Joins MP4 files of the same format into one, end to end, without re-encoding.
 */
public class MP4MovieUtil {

    /**
     * Appends the video tracks of all files, and their audio tracks, in list order and writes the
     * result to outPath (its folder is created when missing).
     */
    public static void mergeMovie(ArrayList<String> fileList, String outPath) throws Exception {
        List<Track> videoTracks = new LinkedList<Track>();
        List<Track> audioTracks = new LinkedList<Track>();
        for (String fileName : fileList) {
            Movie movie = MovieCreator.build(fileName);
            for (Track track : movie.getTracks()) {
                // Each file has a bitrate box of its own. AppendTrack drops a child box that differs,
                // and from the third file on, finding a box count that no longer matches, keeps no
                // child at all (no avcC or esds). The bitrate boxes are taken out first.
                for (SampleEntry entry : track.getSampleDescriptionBox().getBoxes(SampleEntry.class)) {
                    List<Box> boxes = new ArrayList<Box>(entry.getBoxes());
                    boxes.removeAll(entry.getBoxes(BitRateBox.class));
                    entry.setBoxes(boxes);
                }
                if ("vide".equals(track.getHandler())) {
                    videoTracks.add(track);
                } else if ("soun".equals(track.getHandler())) {
                    audioTracks.add(track);
                }
            }
        }

        Movie result = new Movie();
        if (!videoTracks.isEmpty()) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
        }
        if (!audioTracks.isEmpty()) {
            result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
        }
        if (result.getTracks().isEmpty()) {
            throw new Exception("no track to merge");
        }

        Container container = new DefaultMp4Builder().build(result);
        File outFile = new File(outPath);
        if (outFile.getParentFile() != null && !outFile.getParentFile().exists()) {
            outFile.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(outFile);
        FileChannel fc = fos.getChannel();
        try {
            container.writeContainer(fc);
        } finally {
            fc.close();
            fos.close();
        }
    }
}
