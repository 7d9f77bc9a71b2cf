/*
 * Fetches pages of video entries from a remote list endpoint and reports user actions on a video
 * to a second endpoint, using one shared instance. That instance keeps the paging cursor in skip
 * and the server's reported total, so successive requestOnlineData calls walk the list LIMIT items
 * at a time. Each page request resets the shared HTTP client's headers, posts skip and limit, and
 * hands the callback a parsed VideoModel list or null. postClickActionData sends and forgets: its
 * responses are not read.
 */
package com.brinedor.instavideo.videoList;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.instavideo.application.Constants;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brinedor.instavideo.utils.ReadNetClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFetchManager {

    /**
     * Created lazily by sharedInstance and dropped by destroy; the next sharedInstance call starts
     * again with skip and total at 0.
     */
    private static VideoFetchManager instance = null;

    private static final String TAG = "VideoFetchManager";

    /**
     * Offset of the next page to request; it moves forward by LIMIT as soon as a request is sent,
     * whatever the outcome.
     */
    public int skip = 0;
    /**
     * Item count from the last response's meta object; it stays 0 until a page has been received.
     */
    public int total = 0;
    public boolean canloadMore = false;

    public final static int LIMIT = 10;

    public static VideoFetchManager sharedInstance() {

        if (instance == null) {
            synchronized (VideoFetchManager.class) {
                instance = new VideoFetchManager();
            }
        }

        return instance;
    }

    public static void destroy() {

        if (instance != null) {
            instance = null;
        }
    }

    public void requestOnlineData(final requestOnlineDataCallback callback) {

        // Stops once the cursor has passed the reported total. With total 25, pages start at 0, 10
        // and 20, and the next call sees skip 30 > 25 and gets null. On the first call both values
        // are 0, so the request goes out.
        if (skip > total) {
            callback.requestCompleted(null);
            return;
        }

        final ArrayList<VideoModel> rtnVideos = new ArrayList<VideoModel>();

        // Clears the headers that earlier requests left on the shared client before the common set
        // is added.
        ReadNetClient.getClient().removeAllHeaders();
        ReadNetClient.addCommonHeader(ReadNetClient.getClient());

        String videoListUrl = String.format("%s", Constants.VIDEO_LIST_URL);

        RequestParams params = new RequestParams();
        params.put("skip", "" + skip);
        params.put("limit", "" + VideoFetchManager.LIMIT);
        skip += VideoFetchManager.LIMIT;

        ReadNetClient.getClient().post(videoListUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // Only a 200 response with a body is parsed; any other success status still
                // reaches the callback, with an empty list.
                if (statusCode == 200 && response != null) {
                    try {
                        JSONObject metaObject = JSONUtils.getJSONObject(response, "meta", null);
                        if (metaObject != null) {
                            total = JSONUtils.getInt(metaObject, "total", 0);
                        }

                        // Null entries are dropped, so the list can be shorter than the page. A
                        // parse error keeps the entries read so far and still reports them.
                        JSONArray videoDatas = JSONUtils.getJSONArray(response, "data", null);
                        if (videoDatas != null && videoDatas.length() > 0) {

                            for (int i = 0; i < videoDatas.length(); ++i) {
                                JSONObject videoDict = JSONUtils.getJsonArrayItem(videoDatas, i);
                                VideoModel video = VideoModel.initWithDict(videoDict);
                                if (video != null)
                                    rtnVideos.add(video);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (callback != null) {
                    callback.requestCompleted(rtnVideos);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (callback != null) {
                    callback.requestCompleted(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (callback != null) {
                    callback.requestCompleted(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (callback != null) {
                    callback.requestCompleted(null);
                }
            }

            // A top-level array body is not parsed, and the caller gets an empty list.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                if (callback != null) {
                    callback.requestCompleted(rtnVideos);
                }
            }
        });
    }

    /**
     * Posts the video id and action name with whatever headers the shared client carries at the
     * time; a null id or action is sent as the text "null".
     */
    public void postClickActionData(String video_id, String action) {

        RequestParams params = new RequestParams();
        params.put("video_id", "" + video_id);
        params.put("action", "" + action);

        String userHandlerUrl = String.format("%s", Constants.USERS_HANDLE_URL);

        ReadNetClient.getClient().post(userHandlerUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * videos is null when the request failed or the cursor has passed the total; otherwise it is a
     * list that may be empty.
     */
    public interface requestOnlineDataCallback {

        void requestCompleted(ArrayList<VideoModel> videos);
    }

}
