package com.brinedor.instavideo.music;

import android.content.Context;

import com.brinedor.instavideo.utils.FileCache;

/**
 * The file cache of the music lists (files/<name>).
 */
public class MusicFileCache extends FileCache {

	public MusicFileCache(Context context, String fileCacheName) {
		super(context, fileCacheName);
	}
}
