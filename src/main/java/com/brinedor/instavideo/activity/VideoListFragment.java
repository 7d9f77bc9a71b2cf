/*
 * Shows a list of online videos with pull-to-refresh at both ends. Paging state is the skip field
 * of the shared VideoFetchManager instance. onCreate and a pull at the top set skip to 0 before
 * requesting, while a pull at the bottom requests with skip unchanged. __updateVideoList posts
 * each delivered page through a Handler made in onCreate. A first page replaces the adapter's
 * contents and any later page is added to them, and after that the optional UpdateOver callback
 * ends the refresh indicator.
 */
package com.brinedor.instavideo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brinedor.instavideo.ui.PullToRefreshView;
import com.brinedor.instavideo.videoList.VideoFetchManager;
import com.brinedor.instavideo.videoList.VideoModel;
import com.brinedor.instavideo.videoList.VideoShowAdapter;
import com.brinedor.videoeditor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoListFragment extends Fragment {

    private static final String TAG = "VideoListFragment";

    private ListView mListView = null;
    private VideoShowAdapter mAdapter = null;
    private PullToRefreshView mPullToRefreshView;
    /**
     * This is the shared instance returned by sharedInstance. Its skip value is read and reset
     * here, and any other holder of the same instance sees those changes.
     */
    private VideoFetchManager mVideoFetchManager = null;
    /**
     * Created in onCreate on the main thread, so posting through it runs adapter updates and
     * refresh callbacks on that thread.
     */
    private Handler mHandler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mVideoFetchManager = VideoFetchManager.sharedInstance();
        mHandler = new Handler();

        // The adapter exists before any view is created, so a first page that arrives before
        // onCreateView still has somewhere to go.
        mAdapter = new VideoShowAdapter(getActivity(), null);

        // The shared manager can still hold skip from an earlier use, so it is reset here to start
        // from the first page.
        mVideoFetchManager.skip = 0;

        // Nothing waits on the first load, so there is no callback.
        __updateVideoList(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_videolist, container, false);

        mPullToRefreshView = (PullToRefreshView) contentView.findViewById(R.id.videolist_pullrefresh);

        PullRefreshListener pullListener = new PullRefreshListener();

        mPullToRefreshView.setOnHeaderRefreshListener(pullListener);
        mPullToRefreshView.setOnFooterRefreshListener(pullListener);

        mListView = (ListView) contentView.findViewById(R.id.videolist_listview);
        mListView.setAdapter(mAdapter);
        // The adapter also works as the list's scroll listener.
        mListView.setOnScrollListener(mAdapter);

        return contentView;
    }


    /**
     * Requests videos from the server; the first page replaces the list,
     * later pages are appended.
     *
     * @param callback notified on the main thread when the update is done, may be null
     */
    private void __updateVideoList(final UpdateOver callback) {
        // Example: with skip at 0, firstPage is true and the delivered list replaces the adapter's
        // contents. With any other value, the page is added to the end.
        final boolean firstPage = mVideoFetchManager.skip == 0;
        mVideoFetchManager.requestOnlineData(new VideoFetchManager.requestOnlineDataCallback() {

            @Override
            public void requestCompleted(final ArrayList<VideoModel> videosList) {

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A null result leaves the adapter as it is, but the callback still runs,
                        // so the refresh indicator still stops.
                        if (videosList != null) {
                            // Replace-or-append is decided from skip as read when the page was
                            // requested, not when it is delivered.
                            if (firstPage) {
                                mAdapter.setVideoModels(videosList);
                            } else {
                                mAdapter.appendVideoModels(videosList);
                            }
                        }

                        if (callback != null)
                            callback.onOver();
                    }
                });

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Formats a date as yyyy-MM-dd HH:mm:ss.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date) {
        // A new formatter is made on each call because SimpleDateFormat is not safe to share
        // between threads. It uses the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    class PullRefreshListener implements PullToRefreshView.OnHeaderRefreshListener,
            PullToRefreshView.OnFooterRefreshListener {

        @Override
        public void onFooterRefresh(PullToRefreshView view) {

            // skip is left unchanged here, so the request continues from the manager's current
            // position and its result is added to the list.
            __updateVideoList(new UpdateOver() {

                @Override
                public void onOver() {
                    mPullToRefreshView.onFooterRefreshComplete();
                }
            });
        }

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {

            // skip is reset before the request so that firstPage is true and the delivered page
            // replaces the list.
            mVideoFetchManager.skip = 0;
            __updateVideoList(new UpdateOver() {

                @Override
                public void onOver() {
                    // The completion label is the pull-time string followed by the current time in
                    // formatDate's pattern.
                    mPullToRefreshView.onHeaderRefreshComplete(mPullToRefreshView.getContext().getString(R.string.pull_to_refresh_pull_time) + formatDate(new Date()));
                }
            });
        }

    }

    /**
     * Called on the main thread once a request has completed, whether or not it returned a list.
     */
    interface UpdateOver {
        void onOver();
    }
}
