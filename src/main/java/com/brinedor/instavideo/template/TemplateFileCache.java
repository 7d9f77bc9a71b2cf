package com.brinedor.instavideo.template;

import android.content.Context;

import com.brinedor.instavideo.utils.FileCache;

/**
 * The file cache of a template kind (files/<name>): its lists and its downloaded zips.
 */
public class TemplateFileCache extends FileCache {

	public TemplateFileCache(Context context, String fileCacheName) {
		super(context, fileCacheName);
	}

	public String getRootDir() {
		return getFileCacheAbsoutePath();
	}
}
