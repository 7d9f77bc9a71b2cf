/*
 * Reading starts a worker thread that queries MediaStore for audio flagged as music, sorted by
 * title. Each row becomes a BTMusicModel in readModel and is posted to the main thread, with an
 * end notice posted once the cursor is closed. Each read is tagged by its thread: a new read
 * replaces mReadThread, so an older worker stops and its pending posts are dropped. stopTask sets
 * mStopped, which silences the current read as well. getArtwork works apart from the reader,
 * trying the album's art, then the song's, then a default icon.
 */
package com.brinedor.instavideo.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.brinedor.instavideo.music.BTMusicModel;
import com.brinedor.videoeditor.R;

import java.io.FileDescriptor;

/**
 * Reads the device's music from MediaStore on a worker thread and hands each track, then the end
 * of the list, to a ReadLocalMusic listener on the main thread. Also loads a track's album art.
 */
public class SongMetadataReader {

    /**
     * Also used as the worker thread's name.
     */
    private static final String TAG = "SongMetadataReader";

    /**
     * Base URI for album art; the album id is appended to it.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * Columns that readModel reads through getColumnIndexOrThrow. A missing one throws inside run,
     * which ends the read.
     */
    private static final String[] PROJECTION = new String[] {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION
    };

    /**
     * Stays null under the no-argument constructor. readLocalMusicListener needs it, while
     * getArtwork takes its own context.
     */
    private Context mContext;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the caller writes these fields while the worker and the main thread read
     * them.
     */
    private volatile boolean mStopped = false;
    private volatile Thread mReadThread;

    public SongMetadataReader() {
    }

    public SongMetadataReader(Context context) {
        mContext = context;
    }

    /**
     * Starts reading at once; the listener gets one call per track with a file path, then one
     * call at the end, both on the main thread. After stopTask nothing more is delivered.
     */
    public void readLocalMusicListener(final ReadLocalMusic listener) {
        // Cleared so that a read started after stopTask delivers again. Older workers are still
        // held off by the thread check.
        mStopped = false;
        final ContentResolver resolver = mContext.getContentResolver();
        mReadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Thread self = Thread.currentThread();
                Cursor cursor = null;
                try {
                    // Keeps rows whose IS_MUSIC flag is not "0", sorted by title.
                    cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                            MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[] {"0"},
                            MediaStore.Audio.Media.TITLE);
                    // Stops at the cursor's end, on stopTask, or once a newer read has replaced
                    // mReadThread.
                    while (cursor != null && cursor.moveToNext() && !mStopped && mReadThread == self) {
                        final BTMusicModel model = readModel(cursor);
                        // Rows without a path get no callback at all.
                        if (model == null) {
                            continue;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the main thread, because stopTask or a newer
                                // read may have come after this runnable was posted.
                                if (!mStopped && mReadThread == self && listener != null) {
                                    listener.readLocalMusic(model);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, including a failed query, ends the loop, but the end callback
                    // below is still posted.
                    Log.e(TAG, "read local music error: " + e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The Handler runs posts in order, so the end notice arrives after every track
                // callback of this read.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mStopped && mReadThread == self && listener != null) {
                            listener.readLocalMusicEnd();
                        }
                    }
                });
            }
        }, TAG);
        mReadThread.start();
    }

    /**
     * A row without a file path is skipped.
     */
    private BTMusicModel readModel(Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        if (path == null || path.length() == 0) {
            return null;
        }
        BTMusicModel model = new BTMusicModel();
        model.musicId = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
        model.songName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        model.singerName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
        model.ablumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
        model.musicAlbumId = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
        model.musicUrl = path;
        // Duration in milliseconds, narrowed to int.
        model.length = (int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        return model;
    }

    /**
     * The interrupt does not wait for the worker; the flag and the thread check are what stop
     * deliveries.
     */
    public void stopTask() {
        mStopped = true;
        if (mReadThread != null) {
            mReadThread.interrupt();
        }
    }

    /**
     * The album's art, else the art of the song itself; if neither exists, the default music icon
     * when allowDefault is true, otherwise null.
     */
    public Bitmap getArtwork(Context context, int songId, int albumId, boolean allowDefault) {
        Bitmap bitmap = null;
        // A negative id skips that lookup.
        if (albumId >= 0) {
            bitmap = decodeArt(context, ContentUris.withAppendedId(ALBUM_ART_URI, albumId));
        }
        if (bitmap == null && songId >= 0) {
            bitmap = decodeArt(context, Uri.parse("content://media/external/audio/media/" + songId + "/albumart"));
        }
        if (bitmap == null && allowDefault) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gr_default_music);
        }
        return bitmap;
    }

    /**
     * Returns null when the provider has no file for the URI (openFileDescriptor throws and this
     * is logged at verbose level) or when decoding fails.
     */
    private Bitmap decodeArt(Context context, Uri uri) {
        ParcelFileDescriptor pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                return BitmapFactory.decodeFileDescriptor(fd);
            }
        } catch (Exception e) {
            Log.v(TAG, "no artwork for " + uri);
        } finally {
            // Closed only after decoding has finished; errors while closing are ignored.
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Both methods are called on the main thread, one per track and then once at the end.
     */
    public interface ReadLocalMusic {
        public void readLocalMusic(BTMusicModel musicInfo);

        public void readLocalMusicEnd();
    }
}
