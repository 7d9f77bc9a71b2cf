/*
 * Application subclass that, on process start, publishes itself and its context through static
 * fields and sets up crash reporting, analytics, ads and the image loader. It also classifies the
 * device by memory class and prepares or clears working folders. Constants and the static helpers
 * here read the static context, so they only work once onCreate has run. On demand, it copies a
 * bundled ffmpeg binary into the cache folder and hands back its path.
 */
package com.brinedor.instavideo.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.ads.AbroadNativeInit;
import com.brinedor.global.ACache;
import com.brinedor.instavideo.activity.HomeActivity;
import com.brinedor.instavideo.instaFFmpeg.Utils;
import com.brinedor.instavideo.utils.FileUtil;
import com.brinedor.videoeditor.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class InstaVideoApplication extends Application {
	private static InstaVideoApplication instance;
	 public static Context context;
	public static ACache aCache ; 
	 public static boolean isLowMemoryDevice =false; 
	 public static boolean islargeMemoryDevice =false;
		public static int memoryVolume =0;
	@Override
	public void onCreate() {
		super.onCreate();
		// instance and context are assigned before anything else because later steps read them,
		// including Constants, which initTempFileDir uses.
		instance = this;
		context=getApplicationContext();
		
		//Start Crashlytics
		Fabric.with(this, new Crashlytics());
		
	    FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	    FlurryAgent.setReportLocation(false);
		
		
		 //国内外广告的添加
		 ArrayList<Class<? extends Activity>> arrayList = new ArrayList<Class<? extends Activity>>();
		 arrayList.add(HomeActivity.class);
		 AbroadNativeInit.initSDK(context,arrayList);
		 
		 ActivityManager actMgr = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass is the per-app heap limit in megabytes. A value of 32 or less flags low
		// memory, 64 or more flags large memory, and a value in between, say 48, sets neither
		// flag.
		memoryVolume = actMgr.getMemoryClass();
		 isLowMemoryDevice = ( (actMgr.getMemoryClass() <=32));
		 islargeMemoryDevice = ( (actMgr.getMemoryClass() >= 64));

		aCache = ACache.get(context);
		initTempFileDir();
		
		initImageLoader(context);
		
		deleteVideoTemplate();
	}
	
	@Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
	

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	 @Override  
     public void onTerminate() {  
      super.onTerminate();  
     } 

	public static InstaVideoApplication getInstance() {
		return instance;
	}
	
	public static void initImageLoader(Context context) {
	      // The isInited guard makes repeated calls harmless. Only the first call configures the
	      // singleton loader, with a 10 MB memory cache and a 30 MB disk cache capped at 1000
	      // files named by MD5. It also sets LIFO order, so the most recently requested images
	      // load first.
	      if(!ImageLoader.getInstance().isInited()){
			      // This configuration tuning is custom. You can tune every option, you may tune some of them,
			      // or you can create default configuration by
			      //  ImageLoaderConfiguration.createDefault(this);
			      // method.
			      ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			           .threadPriority(Thread.MIN_PRIORITY + 2)//设置当前线程的优先级
			           .denyCacheImageMultipleSizesInMemory()
			           .diskCacheFileNameGenerator(new Md5FileNameGenerator())
			           .memoryCacheSize(10 * 1024 * 1024)  
			            .diskCacheSize(30 * 1024 * 1024)
			            .diskCacheFileCount(1000)
			           .tasksProcessingOrder(QueueProcessingType.LIFO)
			           .build();
			      // Initialize ImageLoader with configuration.
			      ImageLoader.getInstance().init(config);
	      }
	 }

	 public boolean isSmallLayout(){
		 // Masks out only the size bits of screenLayout, so other layout flags do not affect the
		 // comparison.
		 int scrSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		 return scrSize == Configuration.SCREENLAYOUT_SIZE_SMALL ;

	 }
	private void initTempFileDir(){
		File dir = new File(Constants.PRODUCE_TEMP_DIR);
		if(!dir.exists()){
			dir.mkdirs();
		}
	}

	/**
	 * mkdir creates a single level inside the folder that getFilesDir provides. The path is
	 * returned even if creation failed.
	 */
	public static String getSwapPath() {
		String swapPath = context.getFilesDir().getAbsolutePath()
				+ File.separator + "swap";
		File swap = new File(swapPath);
		if (!swap.exists()) {
			swap.mkdir();
		}
		return swapPath;
	}


	/**
	 * Returns the binary's path in the cache folder whether or not the copy succeeded, so callers
	 * cannot tell a failed install from this value alone. An existing file is not copied again,
	 * and the executable bit is set on every call.
	 */
	public static String installFfmpeg() {
		File ffmpegFile = new File(context.getCacheDir(),
				"ffmpeg");
		String ffmpegInstallPath = ffmpegFile.toString();

		Log.d("Ffmpeg", "ffmpeg install path: " + ffmpegInstallPath);

		if (!ffmpegFile.exists()) {
			try {
				ffmpegFile.createNewFile();
			} catch (IOException e) {
				Log.e("Ffmpeg", "Failed to create new file!", e);
			}
			if (!Utils.installBinaryFromRaw(context,
					R.raw.ffmpeg, ffmpegFile)) {
				// An incomplete copy is removed so that the next call copies it again.
				ffmpegFile.delete();
			}
		}

		ffmpegFile.setExecutable(true);

		return ffmpegInstallPath;
	}

	public void deleteVideoTemplate() {
        // Runs on every launch because onCreate calls it, so stored video templates do not survive
        // a restart.
        FileUtil.deleteDirectory("data/data/com.brinedor.videoeditor/files/Templates/Video");
	}
	
}
