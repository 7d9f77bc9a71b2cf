/*
 * Decides whether this app should show its charging lock screen by using a shared marker folder:
 * each app that takes that role leaves a subdirectory named after its package there.
 * checkChargeLock scans the folder through isOtherChargeLockOpend and sets the static
 * needChargeLock flag. When no other installed owner is found, it claims the role with
 * setChargeLockOpened. The folder path is resolved once by fileFolderPath and cached in
 * KFileFolderPath. Every step catches Throwable, prints it and reports it to Crashlytics, so
 * failures change only the flag and never propagate to callers.
 */
package com.brinedor.battery;

import android.content.Context;
import android.os.Environment;

import com.crashlytics.android.Crashlytics;
import com.brinedor.comlib.TCommUtil;

import java.io.File;

public class ChargeLockHelpr {
	
	/**
	 * Starts true and is written only by checkChargeLock, so reading it directly gives the last
	 * computed value rather than a fresh check.
	 */
	public static boolean needChargeLock =  true;
	
	
	private static String KFolderName =  ".brinedor_charge"; 
	/**
	 * Cached result of fileFolderPath: null until the first successful resolution, then reused by
	 * every later call in the process.
	 */
	private static String KFileFolderPath = null; 
	
	/**
	 * Rescans the folder on every call, so the result reflects the marker directories present at
	 * that moment.
	 */
	public static boolean isNeedChargeLock (Context context)
	{
		checkChargeLock(context);
		return needChargeLock;
	}
	
	public static void  checkChargeLock (Context context)
	{
		 try{ 
			 
			if (isOtherChargeLockOpend(context))// 有其它充电屏
			{
				needChargeLock = false;
			}
			else{// 没有其它充电屏，保存自已锁屏程序的信息
				needChargeLock = true;
				// Creating our own marker after the scan lets other apps that use the same folder
				// see this package as the owner.
				setChargeLockOpened(context);
			}
		 }catch (Throwable fe)
		 {
			 fe.printStackTrace();
			 try {
					Crashlytics.logException(fe);
				} catch (Throwable fc) {
				}
		 }
		
	}

	
// 保存文件夹地址
	private static	String fileFolderPath(Context context)
	{
		try{ 
			// A cached path skips the storage check, but the folder is recreated if it was deleted
			// in the meantime.
			if (KFileFolderPath!=null && KFileFolderPath.length()>0)
			{
				File file = new File(KFileFolderPath);   
				if(!file.exists())   
					file.mkdirs();   
				return KFileFolderPath;
			}
			
			String fileFolderPath;
			
			// With external storage mounted, the folder lives under the public DCIM directory as
			// <DCIM>/.brinedor_charge/, with a trailing slash, where other apps can find it;
			// otherwise an app-private directory is used.
			boolean bHaveSdcard = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			if (bHaveSdcard)
			{
				StringBuffer dirbBuffer = new StringBuffer();
				final File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				String rootPath = path.toString();
				dirbBuffer.append(rootPath);
				dirbBuffer.append("/");
				dirbBuffer.append(KFolderName);
				dirbBuffer.append("/");
				
				fileFolderPath = dirbBuffer.toString();
				File file = new File(fileFolderPath);
				if(!file.exists())
					file.mkdirs();
			}
			else
			{
				final File path = context.getDir("Download", Context.MODE_WORLD_READABLE); 
	        	fileFolderPath = path.getAbsolutePath();
	        	
	        	File file = new File(fileFolderPath);   
				if(!file.exists())   
					file.mkdirs();   
			}
			
			KFileFolderPath = fileFolderPath;
			
			return fileFolderPath;
	        	
		}
		catch (Throwable fe)
	    {
			fe.printStackTrace();
			 try {
					Crashlytics.logException(fe);
				} catch (Throwable fc) {
				}
		}
		   
		// Callers pass this null into new File, which throws; in isOtherChargeLockOpend that lands
		// in its catch, and the result is true.
		return null;
	}
	
// 是否有其它的已经安装的充电屏
	private static 	boolean isOtherChargeLockOpend(Context context)
	{
		boolean bOtherChargeOpend = true;
		try{ 
			
			File file = new File(fileFolderPath(context));        
			String[] arr = file.list();
			// An empty or unlistable folder means no marker exists yet, so this app may claim the
			// role.
			if (arr == null || arr.length == 0 ) return false;
			
			for(int i=0;i<arr.length;i++)  
			{
				final String itemName = arr[i];
				
				File tf = new File(fileFolderPath(context),itemName);
				
				// Plain files are not markers and are deleted, so only directories are left to
				// decide the result.
				if  (tf.exists() & tf.isFile()) 
				{  
					tf.delete();
				}  
			    else if  (tf.isDirectory()) 
			    {
			    	
			    	// Meeting our own marker first means we already own the role. Because the
			    	// listing order is not fixed, whichever valid marker comes first wins.
			    	if (!itemName.equalsIgnoreCase(context.getPackageName()) )
					{
						// the first other directory of an installed package decides the result
						if (TCommUtil.isInstalled(context, itemName) == false )
						{
							if(tf.exists())   
								tf.delete();
							continue;
						}
						return bOtherChargeOpend;
					}
			    	else{
			    		return false;
			    	}			    	
		              
		        } 
			
			}
			// Only plain files or stale markers were found, so no other lock.
			return false;
			
		}catch (Throwable fe)
	    {
			fe.printStackTrace();
			 try {
					Crashlytics.logException(fe);
				} catch (Throwable fc) {
				}
		}
		
		// Reached only after an exception, which returns true.
		return bOtherChargeOpend;
	}
	
//保存当前 已经安装的充电屏的包名
	private static 	void setChargeLockOpened(Context context)
	{
		try{  
			
			// mkdirs on an existing marker changes nothing, so repeated calls leave a single
			// directory.
			File file = new File(fileFolderPath(context),context.getPackageName());       
			if(!file.exists())   
				 file.mkdirs();          
		}catch (Throwable fe)
	    {
			fe.printStackTrace();
			 try {
					Crashlytics.logException(fe);
				} catch (Throwable fc) {
				}
		}
	}
	
	
}
