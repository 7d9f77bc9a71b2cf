/*
 * Places a FileCache root under the app-private "onlineRes" directory, creates the named
 * subdirectory and exposes its path.
 */
package com.calmedex.ResourceOnlineLibrary;

import android.content.Context;

import java.io.File;

import com.brinedor.instavideo.utils.FileCache;

public class ResFileCache extends FileCache {

	public ResFileCache(Context context, String dirName) {
		super(context, dirName);
	}
	
	@Override
	protected String createRootDir(Context context, String dirName)
	{
		File dir = context.getApplicationContext().getDir("onlineRes", Context.MODE_PRIVATE);
    	String path = dir.getAbsolutePath();
    	path += "/" +dirName;
    	File p = new File(path);
    	// Parent directories are created too. If the directory already exists, nothing changes and
    	// the same path is still returned.
    	p.mkdirs();
		return path;
	}
	
	public String gerRootDir()
	{
		return super.rootDir;
	}

}
