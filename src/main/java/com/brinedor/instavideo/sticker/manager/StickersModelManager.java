/*
 * Keeps the sticker models in one shared in-memory list, held by a process-wide singleton. The
 * list is loaded once, when the manager is built, from a Gson JSON string stored in a
 * TemplateFileCache under a fixed key. It is written back either on the caller's thread or by an
 * AsyncTask that works from a copy. Lookups match on templateId. Download callbacks add new models
 * at the front of the list, and nothing reaches disk until a save or archive method runs.
 */
package com.brinedor.instavideo.sticker.manager;

import android.os.AsyncTask;
import android.util.Log;

import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.sticker.model.StickersModel;
import com.brinedor.instavideo.template.TemplateFileCache;
import com.brinedor.instavideo.utils.ObjectSerializer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StickersModelManager {

	public enum StickerState{
		UPDATE,
		DOWNLOAD,
		NOTHING,
	};
	
	/**
	 * volatile so that the double-checked lock in instance() hands other threads a fully built
	 * manager.
	 */
	private static volatile StickersModelManager instance = null;

	private static final String TAG = "StickersModelManager";
	/**
	 * The whole list is stored as one JSON string under this key, and both loading and saving must
	 * use the same key.
	 */
	private static final String kMyStickersFileName = "MyStickersInfos";
	private TemplateFileCache templateCache;
	/**
	 * Newest entries sit at index 0. getAllTemplates returns this same list object, so changes a
	 * caller makes also affect lookups and saves.
	 */
	private ArrayList <StickersModel> modelArray = null;
	
	
	private StickersModelManager(){
		// The cache must exist before unarchiving, because the list is read from it.
		initTemplateCache();
		this.modelArray = new ArrayList<StickersModel>();
		unArchiveMyTemplateInfos();
		// Unarchiving replaces the list with whatever Gson returns, which can be null. This check
		// restores an empty list so later loops can call size().
		if (this.modelArray == null) {
			this.modelArray = new ArrayList<StickersModel>();
		}
	}
	
	/**
	 * 获取单例模板
	 * @return
	 */
	public static StickersModelManager instance(){
		// The first check avoids the lock once the manager exists. The second check, inside the
		// lock, stops two threads that both saw null from each building a manager and reading the
		// cache twice.
		if (instance == null) {
			synchronized(StickersModelManager.class){
				if (instance == null) {
					instance = new StickersModelManager();
				}
			}
		}
		return instance;     
	}
	
	/**
	 * 释放单例模板
	 */
	public static void  destory (){
		if(instance != null ){
			// Only drops the reference. The next instance() call builds a new manager and reloads
			// the list from the cache, so unsaved changes are lost.
			instance = null;
		}
	}
	
	/**
	 * 初始化模板缓存
	 */
	private void initTemplateCache(){
		if (templateCache == null) {
			templateCache = new TemplateFileCache(InstaVideoApplication.context, "Cache/Sticker");
		}
	}
	
	/**
	 * 获取模板缓存
	 * @return
	 */
	public TemplateFileCache getTemplateCache(){
		if (templateCache == null) {
			templateCache = new TemplateFileCache(InstaVideoApplication.context, "Cache/Sticker");
		}
		return templateCache;
	}
	
	/**
	 * 获取模板缓存路径
	 * @return
	 */
	public String getTemplateCacheDir(){
		return getTemplateCache().getRootDir();
	}
	
	public ArrayList<StickersModel> getAllTemplates(){
		return this.modelArray;
	}
	
	/**
	 * 资源是否存在
	 * @param templateId
	 * @return
	 */
	public boolean isExistTemplateById(String templateId){
		boolean isExistTempInfo = false;
		// Scans in list order and stops at the first match. Every stored model needs a non-null
		// templateId, because equals is called on it.
		for(int i=0;i<modelArray.size();i++){
			StickersModel info = modelArray.get(i);
			if(info.templateId.equals(templateId)){
				isExistTempInfo = true;
				break;
			}
		}
		return isExistTempInfo;
	}
	
	/**
	 * 根据模板id获取存在的模板数据
	 * @param templateId
	 * @return
	 */
	public int getTemplateById(String templateId){
		// Gives the index of the first match, or -1, which isDownloadUpdate uses to choose a
		// state.
		int pos = -1;
		for(int i=0;i<modelArray.size();i++){
			StickersModel info = modelArray.get(i);
			if(info.templateId.equals(templateId)){
				pos = i;
				break;
			}
		}
		return pos;
	}
	
	/**
	 * 判断模板版本是否是最新
	 * @param templateId
	 * @param versionId
	 * @return
	 */
	public StickerState isDownloadUpdate(String templateId,String versionId){
		// An id not in the list gives DOWNLOAD. If the stored versionId is "1.0", an incoming
		// "1.1" gives UPDATE and "1.0" gives NOTHING.
		int isExistTempInfo = this.getTemplateById(templateId);
		StickerState isDownloadUpdate = StickerState.DOWNLOAD;
		if(isExistTempInfo != -1){
			boolean isVersionSame = this.isVersionSame(isExistTempInfo,versionId);
			if (isVersionSame) {
				isDownloadUpdate = StickerState.NOTHING;
			}else{
				isDownloadUpdate = StickerState.UPDATE;
			}
		}
		return isDownloadUpdate;
	}
	
	/**
	 * 判断当前版本id是否相同
	 * @param tampleIndex
	 * @param versionId
	 * @return
	 */
	public boolean isVersionSame(int tampleIndex,String versionId){
		// The index must be valid, as it is when it comes from getTemplateById, and versionId must
		// be non-null because equals is called on it.
		boolean isSame = false;
		if (this.modelArray!=null) {
			StickersModel info = modelArray.get(tampleIndex);
			if (versionId.equals(info.versionId)) {
				isSame = true;
			}
		}
		return isSame;
	}
	
	/**
	 * 删除指定模板
	 * @param templateId
	 */
	public void deleteTemplateById(String templateId){
		// Only the in-memory list changes; the stored file keeps the entry until a save method
		// runs.
		for(int i=0;i<modelArray.size();i++){
			StickersModel info = modelArray.get(i);
			if(info.templateId.equals(templateId)){
				modelArray.remove(i);
			}
		}
	}
	
	/**   stickers **/
	
	/**
	 * 下载模板完成后，调用保存模板信息
	 * @param info
	 */
	public void didTemplateInfoDownloadFinished(StickersModel info){
		// Inserts at index 0 so the newest download comes first. An id that is already present is
		// left as is, so a newer version of an existing sticker does not replace the stored model
		// here.
		if(info != null && this.modelArray != null){
			if (!this.isExistTemplateById(info.templateId)) {
				this.modelArray.add(0, info);
			}
		}
	}
	
	/**
	 * 保存模板数据到本地文件
	 */
	public void saveTemplateStylesToDataFile(){
		// Writes on the caller's thread; asynArchiveTemplateStyles does the same write on a
		// background task.
		saveStickers(modelArray);
	}

	private void saveStickers(ArrayList<StickersModel> stickers){
		// Any serialization or write error is silently dropped.
		if (stickers!=null && getTemplateCache()!=null) {
			try {
				Gson gson = new Gson();  
			    // The whole list becomes a single JSON array string, which
			    // unArchiveMyTemplateInfos parses back as List<StickersModel>.
			    String gsonString = gson.toJson(stickers); 
				getTemplateCache().put(kMyStickersFileName, gsonString,new ObjectSerializer());
			} catch (Exception e) {
			}
		}   
	}
	
	
	public StickersModel getTemplateInfoById(String templateId){
		// Same scan as isExistTemplateById, but returns the matching model itself, or null when no
		// id matches.
		StickersModel info = null;
		for(int i=0;i<modelArray.size();i++){
			info = modelArray.get(i);
			if(info.templateId.equals(templateId)){
				return info;
			}
		}
		return null;
	}
	
	
	/* StickersInfo */
	
	/**
	 * 下载Stickers完成后，调用保存模板信息
	 * @param info
	 */
	public void didStickersInfoDownloadFinished(StickersModel info){
		// Same rule as didTemplateInfoDownloadFinished: add at the front, skip known ids, no save.
		if(info != null && this.modelArray != null){
			if (!this.isExistTemplateById(info.templateId)) {
				this.modelArray.add(0, info);
			}
		}
	}
	
	/**
	 * 保存Stickers数据到本地文件
	 */
	public void saveStickersStylesToDataFile(){

		saveStickers(modelArray);
	}
	
	/**
	 * 从缓存中反序列化模版信息
	 * @param key
	 * @return
	 */
	private Object deserializeStickersCacheObject( String key ){
		Object object = null;
		// A null or empty key returns null without touching the cache. Read errors are only logged
		// and also return null, so the list starts empty.
		if ( (key != null) && (key.length()!=0)  ){
			try{
				if (getTemplateCache()!=null) {
					object = getTemplateCache().get(key,new ObjectSerializer());
				}
			}catch(Exception e){
				Log.v(TAG, "StickersModelManagerdeserializeTemplateCacheObject error:" + e.toString());
			}  
			if (object == null) {
				Log.v(TAG, "StickersModelManagerdeserializeTemplateCacheObject is null");
			}
		}
		return object;
	}
	
	private void unArchiveMyTemplateInfos(){
		Object object = deserializeStickersCacheObject(kMyStickersFileName);
		if (object != null) {
			try {
				// The stored value is the JSON string that saveStickers wrote.
				String gsonString = (String)object;
				Log.v(TAG, "StickersModelManagerunarchive gsonString:" + gsonString);
				Gson gson = new Gson();
				// The TypeToken keeps the element type, so Gson builds StickersModel objects
				// rather than generic maps.
				this.modelArray = gson.fromJson(gsonString,   
					    new TypeToken<List<StickersModel>>(){}.getType());  
				if (this.modelArray!=null) {
					Log.v(TAG, "StickersModelManagerunarchive modelArray size:" + modelArray.size());
				}
			} catch (JsonSyntaxException e) {
				// On malformed JSON the list stays as the constructor set it, which is empty.
				Log.v(TAG, "StickersModelManagerunarchive error:" + e.toString());
			}
			
		}
	}
	
	/**
	 * 异步归档模版数据
	 */
	public void asynArchiveTemplateStyles(){
		// The lock only covers creating and starting the task; the write itself runs later,
		// outside it.
		synchronized(StickersModelManager.AsyncArChiveTask.class)  
        {  
			// The copy is taken on the calling thread, so the background write sees a fixed list
			// even if modelArray changes while the task runs.
			AsyncArChiveTask newArChiveTask = new AsyncArChiveTask(new ArrayList<StickersModel>(modelArray));
			newArChiveTask.execute();
		}
	}
	
	private class AsyncArChiveTask extends AsyncTask<Void, Void, Void>{

		private final ArrayList<StickersModel> snapshot;

		AsyncArChiveTask(ArrayList<StickersModel> snapshot){
			this.snapshot = snapshot;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			Log.v(TAG, "StickersModelManager AsyncArChiveTask archive begin size:" + snapshot.size());
			// saveStickers drops any error, so the end log line prints even when nothing was
			// written.
			saveStickers(snapshot);
			Log.v(TAG, "StickersModelManagerAsyncArChiveTask  archive end"); 
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
		
	}
	
}
