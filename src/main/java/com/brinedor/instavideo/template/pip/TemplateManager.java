/*
 * Holds one process-wide list of downloaded templates, restores it from the "MyTemplateInfos"
 * entry of a file cache under "Cache/PIP" when the singleton is created, and saves it back as Gson
 * JSON. Lookups, the version check, insertion and deletion all work on that one in-memory list by
 * template id. Nothing reaches disk until saveTemplateStylesToDataFile writes synchronously or
 * asynArchiveTemplateStyles writes a copy from a background task. The list is shared without
 * locking.
 */
package com.brinedor.instavideo.template.pip;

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

public class TemplateManager {
	
	
	/**
	 * isDownloadUpdate answer: DOWNLOAD for an unknown id, UPDATE for a known id with another
	 * version, NOTHING when the versions are equal.
	 */
	public enum TemplateState{
		UPDATE, DOWNLOAD, NOTHING
	}
	
	private static final String TAG = "TemplateManager";
	/**
	 * Key used by both saveTemplates and unArchiveMyTemplateInfos; the two must agree or saved
	 * templates won't be found at startup.
	 */
	private static final String kMyTemplateFileName = "MyTemplateInfos";
	/**
	 * Volatile makes the double-checked creation in instance() publish a fully constructed object
	 * to every thread.
	 */
	private static volatile TemplateManager instance = null;
	
	
	/**
	 * Current templates, newest first, because downloads are inserted at the front.
	 */
	private ArrayList<TemplateModel> modelArray = null;
	private TemplateFileCache templateCache;
	
	private TemplateManager(){
		
		initTemplateCache();
		// An empty list is the fallback when nothing is stored or the stored text can't be parsed.
		modelArray = new ArrayList<>();
		//restore array once create a fileCache instance
		unArchiveMyTemplateInfos();
		// Covers Gson returning null from unArchiveMyTemplateInfos.
		if (modelArray == null) {
			modelArray = new ArrayList<TemplateModel>();;
		}
	}
	public static TemplateManager instance(){
		// Checked once without the lock for speed, then again under it so only one thread
		// constructs the manager.
		if (instance == null) {
			synchronized (TemplateManager.class) {
				if (instance == null) {
					instance = new TemplateManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Only clears the reference; a later instance() call reloads from the cache, discarding
	 * in-memory changes that were never saved.
	 */
	public static void destory(){
		if (instance != null) {
			instance = null;
		}
	}
	
	private void initTemplateCache(){
		if (templateCache == null) {
			templateCache = new TemplateFileCache(InstaVideoApplication.context, "Cache/PIP");
		}
	}
	
	/**
	 * Lazily rebuilds the cache on "Cache/PIP" if the field is null, so this never returns null.
	 */
	public TemplateFileCache getTemplateCache(){
		if (templateCache == null) {
			templateCache = new TemplateFileCache(InstaVideoApplication.context, "Cache/PIP");
		}
		return templateCache;
	}
	
	public String getTemplateCacheDir(){
		
		return getTemplateCache().getRootDir();
	}
	/**
	 * return template array stored in templatemanager
	 */
	public ArrayList<TemplateModel> getAllTemplates(){
		
		// The returned list is the one that gets saved, so callers must not treat it as a private
		// copy.
		return modelArray;
	}
	
	
	public boolean isExistTemplateById(String templateId){
		for (int i = 0; i < modelArray.size(); i++) {
			TemplateModel model = modelArray.get(i);
			if (model.templateId.equals(templateId)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Gives the position of the first matching id or -1; isVersionSame expects a position obtained
	 * this way.
	 */
	public int getTemplateById(String templateId){
		for (int i = 0; i < modelArray.size(); i++) {
			TemplateModel model = modelArray.get(i);
			if (model.templateId.equals(templateId)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Example: with a stored entry of id "t1" and version "5", ("t1", "5") gives NOTHING, ("t1",
	 * "6") gives UPDATE, and ("t2", "1") gives DOWNLOAD because the index is -1.
	 */
	public TemplateState isDownloadUpdate(String templateId, String versionId){
		
		TemplateState  retState = TemplateState.DOWNLOAD;
		int existIndex = getTemplateById(templateId);
		if (existIndex != -1) {
			boolean isSame = isVersionSame(existIndex, versionId);
			retState = isSame ? TemplateState.NOTHING : TemplateState.UPDATE;
		}
		
		return retState;
	}
	
	/**
	 * Requires an in-range index and a non-null versionId, which is the receiver of equals.
	 */
	public boolean isVersionSame(int existIndex, String versionId){
		boolean isExist = false;
		if (modelArray != null) {
			TemplateModel model = modelArray.get(existIndex);
			if (versionId.equals(model.versionId)) {
				isExist = true;
			}
		}
		return isExist;
	}
	
	/**
	 * delete the model with designed by templateID
	 * 
	 */
	public void deleteTemplateById(String templateId){
		// Removal happens in memory only; the saved file changes after the next save.
		for (int i = 0; i < modelArray.size(); i++) {
			TemplateModel model = modelArray.get(i);
			if (model.templateId.equals(templateId)) {
				modelArray.remove(i);
			}
		}
	}
	
	
	/**
	 * return `TemplateModel` designed by `templateId`
	 * 
	 * @param templateId
	 * @return TemplateModel
	 */
	public TemplateModel getTemplateInfoById(String templateId){
		// Returns the first entry whose id matches, or null when none does.
		TemplateModel matchModel = null;
		for (int i = 0; i < modelArray.size(); i++) {
			TemplateModel model = modelArray.get(i);
			if (model.templateId.equals(templateId)) {
				matchModel = model;
				return matchModel;
			}
		}
		return matchModel;
	}
	
	
	/**
	 * insert `TemplateModel` into manager when download is finish.
	 * @param model
	 */
	public void didTemplateInfoDownloadFinished(TemplateModel model){
		
		if (model != null) {
			if (modelArray != null) {
				// A model whose id is already listed is ignored, even with a newer version, so the
				// old entry stays.
				if (!isExistTemplateById(model.templateId)) {
					//insert in first's place
					modelArray.add(0, model);
				}
			}
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////
	/**
	 *  Save/flush template array's state into file 
	 */
	public void saveTemplateStylesToDataFile(){
		// Synchronous write of the live list on the calling thread.
		saveTemplates(modelArray);
	}

	private void saveTemplates(ArrayList<TemplateModel> templates){
		// A failed write leaves the old file in place.
		if (templates != null) {
			if (getTemplateCache() != null) {
				try {
					// The list becomes one JSON string stored under kMyTemplateFileName;
					// exceptions are only logged, so the caller can't tell that a save failed.
					Gson gson = new Gson();
					String gsonString = gson.toJson(templates);
					getTemplateCache().put(kMyTemplateFileName, gsonString, new ObjectSerializer());
				} catch (Exception e) {
					Log.v(TAG, TAG + "saveTemplates error:" + e.toString());
				}
			}
		}	
	}
	
	/**
	 * Yields null for a null or empty name, a missing entry, or any exception thrown by the cache.
	 */
	private Object deserializeTemplateCacheObject(String filename){
		
		Object oj = null;
		
		if (filename == null || filename.length() == 0) {
			return oj;
		}
		
		try {
			if (getTemplateCache() != null) {
				oj = getTemplateCache().get(filename, new ObjectSerializer());
			}
		} catch (Exception e) {
			Log.v(TAG, TAG + "deserializeTemplateCacheObject error:" +e.toString());
		}
		
		if (oj == null) {
			Log.v(TAG, TAG + "deserializeTemplateCacheObject is null");
		}
		
		return oj;
	}
	
	
	private void unArchiveMyTemplateInfos(){
		Object oj = deserializeTemplateCacheObject(kMyTemplateFileName);
		if (oj != null) {
			try {
				// saveTemplates stores a String, hence the cast; the parsed list replaces the
				// empty one made in the constructor.
				String gsonString = (String)oj;
				Log.v(TAG, TAG + "unarchive gsonString:" + gsonString);
				Gson gson = new Gson();
				modelArray = gson.fromJson(gsonString, new TypeToken<List<TemplateModel>>(){}.getType());
				if (modelArray != null) {
					Log.v(TAG, TAG + "unarchive modelArray size:" + modelArray.size());
				}
			} catch (JsonSyntaxException e) {
				// Malformed JSON leaves the constructor's empty list untouched.
				Log.v(TAG, TAG + "unarchive error:" + e.toString());
			}
		}
	}
	
	
	/**
	 * Must run on the main thread, as AsyncTask.execute requires; each call saves a fresh copy of
	 * the list in the background.
	 */
	public void asynArchiveTemplateStyles() {

		synchronized (AsyncArChiveTask.class) {

			AsyncArChiveTask newArChiveTask = new AsyncArChiveTask();
			newArChiveTask.execute();
		}
	}
	
	
	private class AsyncArChiveTask extends AsyncTask<Void, Void, Void>{
		private ArrayList<TemplateModel> snapshot;

		@Override
		protected Void doInBackground(Void... params) {
			// The list is saved as it was when the task was started.
			Log.v(TAG, TAG + " "  + "AsyncArChiveTask archive begin");
			saveTemplates(snapshot);
			Log.v(TAG, TAG + "AsyncArChiveTask " + " archive end");
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the calling thread before doInBackground; the copy freezes
			// which entries are saved but still shares the TemplateModel objects themselves.
			if (modelArray != null) {
				snapshot = new ArrayList<TemplateModel>(modelArray);
			}
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	
}
