/*
 * Loads the online music catalogue and runs keyword searches against a remote music API, and hands
 * the results to callers through callback interfaces. Both requests go through the shared
 * `ReadNetClient` HTTP client. Each one parses the response's "data" array into models: album
 * lists for the catalogue, single tracks for a search. Paging state for searches (`cursor`,
 * `limit`, `mixid`) lives in one lazily created instance. Callers change that state between calls.
 * Every callback gets a non-null list, which may be empty, when the request completes, and gets
 * null when it fails.
 */
package com.brinedor.instavideo.music;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.instavideo.application.InstaVideoApplication;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brinedor.instavideo.musicAblum.TAbluminfoList;
import com.brinedor.instavideo.musicAblum.TParseAlbumUitls;
import com.brinedor.instavideo.utils.ReadNetClient;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide holder of search paging state; get it through `instance()` so every caller sees the
 * same cursor and limit.
 */
public class MusicFetchManager {
    private static final String TAG = "TMusicManager";
    private static final String MUSIC_LISTS_URL = "http://musicapi.example/musics/lists";
    private static final String MUSIC_SEARCH_URL = "http://musicapi.example/musics/search";

    /**
     * `volatile` lets the double-checked locking in `instance()` publish a fully constructed
     * object to other threads.
     */
    private static volatile MusicFetchManager instance = null;

    /**
     * Sent with each search as "skip". Together with "limit" it selects a page of results. Callers
     * advance it themselves; it goes back to 0 only when `destory()` drops the instance and a new
     * one is built.
     */
    public int cursor = 0;
    public int limit = 30;
    public int mixid = 0;
    public MusicFetchManager(){

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two racing threads from each creating one.
     */
    public static MusicFetchManager instance(){
        if (instance == null){
            synchronized (MusicFetchManager.class){
                if (instance == null){
                    instance = new MusicFetchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the static reference; the next `instance()` call builds a fresh object with
     * cursor 0, limit 30 and mixid 0, while code still holding the old reference keeps its state.
     */
    public static void destory(){
        if (instance != null){
            instance = null;
        }
    }
    /**
     * Posts to the lists URL with no parameters and delivers one `TAbluminfoList` per "data"
     * entry, on the success path even when that list is empty.
     */
    public void requestOnlineData(final requestOnlineDataCallback callback) {
       final ArrayList<TAbluminfoList> rtnValue = new ArrayList<>();
        // Headers set on the shared client persist across requests, so they are cleared before the
        // secret header is added again; otherwise it could pile up across calls.
        ReadNetClient.getClient().removeAllHeaders();
        ReadNetClient.addSecretHeader(ReadNetClient.getClient());
        Log.v(TAG, "TMusicManager requestURL String:" + MUSIC_LISTS_URL);
        ReadNetClient.getClient().post(MUSIC_LISTS_URL,null, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A non-200 status or a null body skips parsing, and the callback below still
                // receives the empty list rather than null.
                if (statusCode == 200 && response != null){
                    try{
                        Log.v(TAG, "TMusicManager requestOnlineData String:" + response.toString());
                        JSONArray result = JSONUtils.getJSONArray(response,"data",null);
                        if (result != null && result.length() > 0){
                            for (int i = 0; i < result.length(); i ++ ){
                                JSONObject itemDict = JSONUtils.getJsonArrayItem(result,i);
                                TAbluminfoList infoList = TParseAlbumUitls.parseMusicinfoList(itemDict);
                                // Each track in the album takes the album's `themeType` and is
                                // marked as not from a search, which later decides which cache
                                // folder the activity uses for it.
                                if (infoList.items != null){
                                    for (int j = 0; j < infoList.items.size(); j++){
                                        BTMusicModel model = infoList.musicItems.get(j);
                                        model.themeType = infoList.themeType;
                                        model.isSearch = false;
                                    }
                                }
                                rtnValue.add(infoList);
                            }
                        }
                    }catch (Exception e ){

                    }
                }

                if (callback != null){
                    callback.requestCompleted(rtnValue);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.v(TAG, "TMusicManager requestOnlineData error code:" + statusCode);
                // Only the catalogue request shows a network-error toast; search failures are just
                // logged.
                Toast.makeText(InstaVideoApplication.context,R.string.network_error,500).show();
                if (callback != null){
                    callback.requestCompleted(null);
                }
            }

            // A text body fails the same way as a JSON one.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }


        });

    }

    /**
     * With null or empty text nothing is sent and the callback is never invoked. Otherwise it
     * posts the text as "wd" along with the current paging fields.
     */
    public void searchMusic(String searchText, final requestOnlineSearchDataCallBack callback){

        if (!TextUtils.isEmpty(searchText)){
            final ArrayList<BTMusicModel> rtnValue = new ArrayList<>();
            RequestParams requestParams = new RequestParams();
            requestParams.put("wd",searchText);
            // Example: cursor 30 with limit 30 asks the server to skip the first 30 matches and
            // return the next 30.
            requestParams.put("skip",cursor);
            requestParams.put("limit", limit);
            requestParams.put("mixid", mixid);
            Log.v(TAG, "TMusicManager requestURL String:" + MUSIC_SEARCH_URL);
            // Cancels every pending request on the shared client before posting, including an
            // unfinished catalogue request or an earlier search. The new search does not clear or
            // add headers; it sends whatever the client currently carries.
            ReadNetClient.getClient().cancelAllRequests(true);
            ReadNetClient.getClient().post(MUSIC_SEARCH_URL,requestParams, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (statusCode == 200 && response != null){
                        try{
                            Log.v(TAG, "TMusicManager requestOnlineData String:" + response.toString());
                            JSONArray result = JSONUtils.getJSONArray(response,"data",null);
                            if (result != null && result.length() > 0){
                                for (int i = 0; i < result.length(); i ++ ){
                                    JSONObject itemDict = JSONUtils.getJsonArrayItem(result,i);
                                    BTMusicModel model = BTMusicModel.initWithDict(itemDict);
                                    // Search results are flagged so their downloads and later
                                    // lookups use the search cache folder.
                                    model.isSearch = true;
                                    rtnValue.add(model);
                                }
                            }
                        }catch (Exception e ){

                        }
                    }

                    if (callback != null){
                        callback.requestCompleted(rtnValue);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Log.v(TAG, "TMusicManager requestOnlineData error code:" + statusCode);
                    if (callback != null){
                        callback.requestCompleted(null);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.v(TAG, "TMusicManager requestOnlineData error code:" + statusCode);
                    if (callback != null){
                        callback.requestCompleted(null);
                    }
                }
            });
        }


    }

     /**
      * A null argument means the request failed; a non-null list, possibly empty, means the server
      * answered.
      */
     public interface requestOnlineDataCallback{
        public void requestCompleted(ArrayList<TAbluminfoList> infoLists);
    }

    public interface requestOnlineSearchDataCallBack{

        public void requestCompleted(ArrayList<BTMusicModel> models);
    }
}
