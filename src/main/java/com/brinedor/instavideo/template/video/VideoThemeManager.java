/*
 * Keeps the app-wide list of downloaded video themes in memory and persists it as one JSON string
 * in a file cache. A single lazily created instance loads the saved list once in its constructor.
 * Lookups, inserts and deletes then work only on that in-memory list, and nothing reaches disk
 * until saveTemplateStylesToDataFile or asynArchiveTemplateStyles writes the whole list back under
 * one fixed key. isDownloadUpdate compares a theme id and version against the stored entries to
 * choose between download, update or no action.
 */
package com.brinedor.instavideo.template.video;

import android.os.AsyncTask;
import android.util.Log;

import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.template.TemplateFileCache;
import com.brinedor.instavideo.utils.ObjectSerializer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class VideoThemeManager
{
    /**
     * Cache key for the whole theme list; saving and loading must use the same key.
     */
    private static final String kVideoThemeInfos="VideoThemeInfos";
    private TemplateFileCache  templateCache;
    /**
     * Newest downloads sit at index 0, because didTemplateInfoDownloadFinished inserts at the
     * front.
     */
    private ArrayList<VideoThemeModel> modelArray = null;
    
    private static final String TAG = "VideoThemeManager";
    

    /**
     * Result of isDownloadUpdate for one theme.
     */
    public  static enum VideoThemeState{
     UPDATE,
     DOWNLOAD,
     NOTHING
     }

 

    private static volatile VideoThemeManager instance = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance. The lock means the constructor runs once, and so the disk load happens once,
     * when threads race on first use.
     */
    public static VideoThemeManager instance() {
        if (instance == null) {
            synchronized (VideoThemeManager.class) {
                if (instance == null) {
                    instance = new VideoThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the shared instance, so the next instance() call builds a new one and reloads the
     * saved list from the cache.
     */
    public static void destory() {
        if (instance != null) {
            instance = null;
        }
    }
    
    private void initTemplateCache()
    {
    	if (templateCache==null) {
    		templateCache=new TemplateFileCache(InstaVideoApplication.context,"Cache/Video");
		}
    	
    }
    
    /**
     * The list is assigned before loading, so a missing cache entry or a JSON syntax error leaves
     * it empty. The null check covers parsing that replaces it with null.
     */
    private VideoThemeManager(){
    	initTemplateCache();
        modelArray=new ArrayList<VideoThemeModel>();
        unArchiveMyTemplateInfos();
    	if (modelArray==null) {
			modelArray=new ArrayList<VideoThemeModel>();
		}
    	
    }
    public TemplateFileCache  getTemplateCache()
    {
    	if (templateCache==null) {
    		templateCache=new TemplateFileCache(InstaVideoApplication.context,"Cache/Video");
    	}
    	return templateCache;
    }
    
    public String getTemplateCacheDir(){
        return getTemplateCache().getRootDir();
    }
    public ArrayList<VideoThemeModel> getAllTemplates()
    {
    	return modelArray;
    }
    

    public boolean isExistTemplateById(String templateId)
    {
    	boolean bExist =false;
    	for (int i=0; i<modelArray.size(); i++) {
    		VideoThemeModel  info =modelArray.get(i);
    		if (info.templateId.equals(templateId)) {
    			bExist=true;
    			break;
    		}
    	}
    	return bExist;
    }
    


    /**
     * Returns the list index rather than the model, with -1 meaning absent; isDownloadUpdate
     * relies on that sentinel.
     */
    public int getTemplateById(String templateId)
    {
    	int iResult=-1;
    	for (int i=0; i<modelArray.size(); i++) {
    		VideoThemeModel  theme =modelArray.get(i);
    		if (theme.templateId.equals(templateId)) {
    			iResult=i;
    			break;
    		}
    	}
    	return iResult;
    }
    

    /**
     * Example: an id not stored gives DOWNLOAD; an id stored with version "1" and asked about "2"
     * gives UPDATE; asked about "1" it gives NOTHING. Versions match only as exact strings, so "2"
     * and "2.0" differ.
     */
    public VideoThemeState isDownloadUpdate(String templateId ,String versionId)
    {
    	VideoThemeState state=VideoThemeState.NOTHING;
    	int isExistById=getTemplateById(templateId);
    	if (isExistById!=-1) {
    		boolean isVersonSame=isVersionSame(isExistById, versionId);
    		if (isVersonSame) {
				state=VideoThemeState.NOTHING;
    		}
    		else 
    		{
				state=VideoThemeState.UPDATE;
				
    		}
		}
    	else 
    	{
			state=VideoThemeState.DOWNLOAD;
		}
    	
    	return state;
    }

    /**
     * The int parameter is a list index as returned by getTemplateById, not an id. An index
     * outside the list makes get throw.
     */
    public boolean isVersionSame(int templateId ,String versionId)
    {
    	boolean bResult=false;
    	if (modelArray!=null) {
    		VideoThemeModel theme=modelArray.get(templateId);
    		if (versionId.equals(theme.versionId)) {
    			bResult=true;
    		}
    	}
    	return bResult;
    }
    

    /**
     * This only changes memory; one of the save methods must run for the removal to persist.
     */
    public void deleteTemplateById(String templateId)
    {
    	for (int i=0; i<modelArray.size(); i++) {
    		VideoThemeModel  info=modelArray.get(i);
    		if (info.templateId.equals(templateId)) {
				modelArray.remove(i);
			}
    	}
    }
    

    /**
     * Returns the first entry whose id matches, or null when none does.
     */
    public    VideoThemeModel getTemplateInfoById(String templateId)
    {
    	VideoThemeModel  info=null;
    	for (int i=0; i<modelArray.size(); i++) {
    		 info=modelArray.get(i);
    		if (info.templateId.equals(templateId)) 
    		{
				return info;
			}
    	}
    
    	return null;
    }

    

    /**
     * Null models and ids already in the list are ignored, so repeated calls for one theme add no
     * duplicate. The change stays in memory until it is saved.
     */
    public void didTemplateInfoDownloadFinished(VideoThemeModel info)
    {

        if (info!=null&&modelArray!=null&&!isExistTemplateById(info.templateId)) {
            modelArray.add(0,info);
        }
    }
    
    /**
     * An empty list is written too, so deleted themes do not come back. Serialization
     * and write errors are dropped without logging.
     */
    public void saveTemplateStylesToDataFile(){
    	saveThemes(modelArray);
    }

    /**
     * Writes the list as one JSON string through ObjectSerializer, replacing whatever was stored
     * under the key.
     */
    private void saveThemes(ArrayList<VideoThemeModel> themes){
    	 if (themes!=null&&getTemplateCache()!=null) {
        		
    			 try {
        				Gson gson = new Gson();
        				String gsonString = gson.toJson(themes);
                        getTemplateCache().put(kVideoThemeInfos, gsonString,new ObjectSerializer());
				} catch (Exception e) {
				}
			}
    }

    
    /**
     * Returns null for a null or empty key, when the cache holds nothing, or when reading throws;
     * failures are only logged.
     */
    private Object deserializeTemplateCacheObject(String key)
    {
    	Object obj=null;
    	if (key!=null&&key.length()!=0) {
    		
        	try {
        		if (getTemplateCache()!=null) {
        			obj=getTemplateCache().get(key,new ObjectSerializer());
        		}
			} catch (Exception e) {
				Log.v(TAG, "VideoThemeManagerdeserializeTemplateCacheObject error:"+e.toString());
			}
        	if (obj==null) {
        		Log.v(TAG, "VideoThemeManagerdeserializeTemplateCacheObject is null");
			}
		}
    	return obj;
    }
  
    
    /**
     * Replaces modelArray with the parsed list. On a syntax error the assignment never happens, so
     * the list set by the constructor remains.
     */
    private void unArchiveMyTemplateInfos()
    {
        Object archiveObj=deserializeTemplateCacheObject(kVideoThemeInfos);
        if (archiveObj!=null) {
        
            try {
            	// The cast assumes the stored object is the String that saveThemes wrote.
            	String gsonString=(String) archiveObj;
             	Log.v(TAG, "VideoThemeManagerunarchive gsonString:"+gsonString);
            	Gson gson=new Gson();
            	modelArray=gson.fromJson(gsonString, new TypeToken<List<VideoThemeModel>>(){}.getType());
            	if (modelArray!=null) {
					Log.v(TAG, "VideoThemeManagerunarchive modelArray size:"+modelArray.size());
				}
				
			} catch (JsonSyntaxException e) {
				Log.v(TAG, "VideoThemeManagerunarchive error:"+e.toString());
			}
           
        }
    }
    
	/**
	 * The class lock covers only creating and starting the task; the write itself runs later on
	 * AsyncTask's background executor.
	 */
	public void asynArchiveTemplateStyles() 
	{
		
		synchronized (AsyncArChiveTask.class) 
		{
			AsyncArChiveTask newArChiveTask =new AsyncArChiveTask();
			newArChiveTask.execute();
		}
	}

	private class AsyncArChiveTask extends AsyncTask<Void, Void, Void> {
		/**
		 * This initializer runs when the task is constructed on the calling thread. The background
		 * write therefore sees the list as it was then, and later edits to modelArray are not
		 * serialized mid-change.
		 */
		private final ArrayList<VideoThemeModel> snapshot = new ArrayList<VideoThemeModel>(modelArray);
		
		/**
		 * Runs on a background thread. It saves a copy of the list taken when the task was
		 * created, including an empty one.
		 */
		protected Void doInBackground(Void... v) {
			Log.v(TAG, "VideoThemeManager AsyncArChiveTask archive begin size:"+snapshot.size());
			saveThemes(snapshot);

			Log.v(TAG, "VideoThemeManagerAsyncArChiveTask  archive end");
			return null;
		}

	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
		}
	}
	
}
