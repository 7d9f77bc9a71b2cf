/*
 * Binds a list of VideoModel entries to list cells. Each entry is shown as a playable video card,
 * or as a native ad card when its attribute is not "video". A Timer started in the constructor
 * requests a FACEBOOK-type and a BAIDU-type native ad right away and every 30 seconds after that,
 * and keeps the latest of each for ad cells to show; destroy must be called to stop it. Only one
 * cell plays at a time: the playing holder is tracked, so starting another video, scrolling it out
 * of view or recycling its cell for another position stops it. Taps on a card's buttons are
 * reported through VideoFetchManager.
 */
package com.brinedor.instavideo.videoList;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.ads.wallmode.FotoNativeAd;
import com.brinedor.customad.StaticFlurryEvent;
import com.brinedor.instavideo.ui.PinnedHeaderListView;
import com.brinedor.videoeditor.R;
import com.malmstein.fenster.controller.VideoPlayerController;
import com.malmstein.fenster.view.FensterVideoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoShowAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private static final String TAG = "VideoShowAdapter";
    private static final String FBID_STRING = "YOUR_FB_PLACEMENT_ID";
    private static final String DUID_S_STRING = "YOUR_DU_PLACEMENT_ID";

    private List<VideoModel> mVideoModels;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Used to size cards to the full screen width; read once when the adapter is built.
     */
    private int mScreenWidth = 0;

    /**
     * Holder whose video is playing now, or null.
     */
    private CellViewHolder mCurPlayHolder = null;


    /**
     * Number of ad requests still pending in the current refresh round. It is set to 2 each round
     * and lowered for each blank id and each failure.
     */
    private int totalRquest = 0;

    /**
     * Latest loaded ad of each type, and the ad currently bound to an ad cell. A newly loaded ad
     * destroys its predecessor only when that predecessor is not the one on screen.
     */
    private FotoNativeInfo curFbAdInfo = null;
    private FotoNativeInfo curDuAdInfo = null;
    private FotoNativeInfo curAdInfo = null;
    private Timer mTimer = new Timer();

    /**
     * Keeps the caller's list itself, so appendVideoModels adds into it. The first ad refresh runs
     * at once on the Timer's thread, and later ones follow every 30,000 ms.
     */
    public VideoShowAdapter(Context context, ArrayList<VideoModel> lists) {
        mContext = context;
        mVideoModels = lists;

        mInflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();

        // Refresh the ads every 30 seconds
        mTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                startADRequest(mContext, FBID_STRING, DUID_S_STRING);
                            }
                        }
                , 0, 1000 * 30);
    }

    /**
     * Stops the ad refresh; the adapter's screen is gone.
     */
    public void destroy() {
        mTimer.cancel();
    }

    /**
     * With both ids set, totalRquest starts at 2. Each blank id lowers it by one, and with both
     * blank it reaches 0 and the round ends with only a log line. Any throwable is caught and
     * printed so it does not reach the Timer thread.
     */
    private void startADRequest(Context context, String fbid, String duid) {


        try {
            totalRquest = 2;
            StaticFlurryEvent.logFabricEvent(TAG, "adfillRate", "startRequest");
            StaticFlurryEvent.logFabricEvent(TAG, "filladData", "startRequest");
            if (fbid != null && fbid.length() > 0) {
                requestFBAd(context, fbid);
            } else {
                totalRquest--;
            }

            if (duid != null && duid.length() > 0) {
                requestDUAd(context, duid);
            } else {
                totalRquest--;
            }

            if (totalRquest == 0) {
                Log.v(TAG, "VideoShowAdapterrequest ad failed");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void requestFBAd(Context context, final String adId) {
        try {
            FotoNativeAd mFBNativeAd = new FotoNativeAd(context);

            mFBNativeAd.setAdLisener(new FotoNativeAd.FotoNativeAdLisener() {
                @Override
                public void onLoaded(FotoNativeInfo ad, FotoNativeAd.NativeType adtype) {

                    // Frees the previous ad of this type unless an ad cell is still showing it. In
                    // that case the ad stays reachable through curAdInfo, and setHoldViewByInfo
                    // destroys it when it swaps in a different ad.
                    if (curFbAdInfo != null && curAdInfo != curFbAdInfo) {
                        curFbAdInfo.unregisterView();
                        curFbAdInfo.destoryAd();
                        curFbAdInfo = null;
                    }


                    curFbAdInfo = ad;
                    // Only logs; ad cells pick up curFbAdInfo the next time they are bound.
                    loadData(ad, "facebook");
                }

                @Override
                public void onFailed(int errcode, FotoNativeAd.NativeType adtype) {
                    loadFailed();
                }

                @Override
                public void onClicked(FotoNativeAd.NativeType adtype) {
                }
            });

            mFBNativeAd.loadAd(adId, FotoNativeAd.NativeType.FACEBOOK);

            Log.i(TAG, "requestFBAd: ");
        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        }

    }

    private void requestDUAd(Context context, final String adId) {

        try {
            FotoNativeAd mFBNativeAd = new FotoNativeAd(context);
            mFBNativeAd.setAdLisener(new FotoNativeAd.FotoNativeAdLisener() {
                @Override
                public void onLoaded(FotoNativeInfo ad, FotoNativeAd.NativeType adtype) {

                    // Uses the same release rule as the FACEBOOK-type listener.
                    if (curDuAdInfo != null && curAdInfo != curDuAdInfo) {
                        curDuAdInfo.unregisterView();

                        curDuAdInfo.destoryAd();
                        curDuAdInfo = null;
                    }

                    curDuAdInfo = ad;
                    loadData(ad, "baidu");
                }

                @Override
                public void onFailed(int errcode, FotoNativeAd.NativeType adtype) {
                    //load failed
                    loadFailed();
                }

                @Override
                public void onClicked(FotoNativeAd.NativeType adtype) {
                }
            });

            mFBNativeAd.loadAd(adId, FotoNativeAd.NativeType.BAIDU);
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable e1) {
                e1.printStackTrace();

                Crashlytics.logException(e1);
            }
        }
    }

    private void loadData(final FotoNativeInfo curInfo, String type) {

        Log.i(TAG, "load one ad--" + type);
    }

    private void loadFailed() {
        totalRquest--;
    }

    /**
     * Replaces the list reference outright; the caller's list is kept, not copied.
     */
    public void setVideoModels(List<VideoModel> lists) {
        this.mVideoModels = lists;
        notifyDataSetChanged();
    }

    /**
     * Adds into the list held now, which is the caller's earlier list, or adopts the given list
     * when none is held.
     */
    public void appendVideoModels(List<VideoModel> lists) {
        if (this.mVideoModels == null) {
            this.mVideoModels = lists;
        } else {
            this.mVideoModels.addAll(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVideoModels != null ? mVideoModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && mVideoModels != null && position < mVideoModels.size())
            return mVideoModels.get(position);

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell inflates the layout once and caches its child views in a holder stored as the
        // view tag; recycled cells reuse that holder.
        CellViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_video_cell, parent, false);
            holder = new CellViewHolder();

            holder.mVideoView = convertView.findViewById(R.id.video_list_cell_layout_video_part);
            holder.mTitleView = (TextView) convertView.findViewById(R.id.video_list_cell_textview_title);

            holder.mVideoIconView = (ImageView) convertView.findViewById(R.id.video_list_cell_view_video_icon);
            holder.mVideoLayout = (RelativeLayout) convertView.findViewById(R.id.video_list_cell_layout_video);
            holder.mVideoPlayBtn = (ImageView) convertView.findViewById(R.id.video_list_cell_btn_play);
            holder.mLikeBtn = (ImageView) convertView.findViewById(R.id.video_list_cell_btn_like);

            holder.mLikeCountView = (TextView) convertView.findViewById(R.id.video_list_cell_view_like_count);
            holder.mCommentBtn = (ImageView) convertView.findViewById(R.id.video_list_cell_btn_comment);
            holder.mCommentCountView = (TextView) convertView.findViewById(R.id.video_list_cell_view_comment_count);
            holder.mShareBtn = (ImageView) convertView.findViewById(R.id.video_list_cell_btn_share);
            // This layout has no share or click count views, so these stay null.
            holder.mShareCountView = null;
            holder.mClickCountView = null;

            holder.mPreviewVideoContent = convertView.findViewById(R.id.video_list_cell_layout_preview_video);
            holder.mPlayVideoContent = convertView.findViewById(R.id.video_list_cell_layout_play_video);
            holder.mTextureView = (FensterVideoView) convertView.findViewById(R.id.video_list_cell_play_video_texture);
            holder.mVideoPlayerController = (VideoPlayerController) convertView.findViewById(R.id.video_list_cell_play_video_controller);
            // The player's controller and play-state listener are wired once per cell, not on each
            // bind.
            holder.mTextureView.setMediaController(holder.mVideoPlayerController);
            holder.mTextureView.setOnPlayStateListener(holder.mVideoPlayerController);

            holder.mAdView = convertView.findViewById(R.id.video_list_cell_layout_ad_part);
            holder.mAdTitleView = (TextView) convertView.findViewById(R.id.video_list_cell_textview_ad);
            holder.mAdImageView = (ImageView) convertView.findViewById(R.id.video_list_cell_imageview_ad);
            holder.mAdActionView = (TextView) convertView.findViewById(R.id.video_list_cell_textview_action);

            convertView.setTag(holder);
        } else {
            holder = (CellViewHolder) convertView.getTag();
        }

        VideoModel model = (VideoModel) getItem(position);
        if (model != null) {
            // A recycled cell that was playing and is now bound to another position stops first,
            // so the old video does not keep running under the new entry's title.
            if (holder == mCurPlayHolder && holder.mPosition != position) {
                __stopCurPlay();
            }
            holder.mPosition = position;
            setHoldViewByInfo(holder, model);
        }

        return convertView;
    }

    /**
     * Each branch hides the other card's view, because one cell layout holds both cards.
     */
    private void setHoldViewByInfo(CellViewHolder holder, VideoModel info) {
        if (info == null || holder == null)
            return;

        if (info.attribute.equalsIgnoreCase("video")) {
            holder.mVideoView.setVisibility(View.VISIBLE);
            holder.mAdView.setVisibility(View.GONE);

            holder.mTitleView.setText(info.title);
            displayImageView(holder.mVideoIconView, info.iconUrlPath, R.drawable.default_image);

            holder.mLikeCountView.setText("" + info.likeCount);
            holder.mCommentCountView.setText("" + info.commentCount);

            ViewGroup.LayoutParams params = holder.mVideoLayout.getLayoutParams();
            // Scales the video box to the screen width while keeping the entry's aspect ratio. A
            // 1080 px screen and a 720 x 1280 video give 1080 * 1280 / 720 = 1920 px.
            params.height = mScreenWidth * info.videoHeight / info.videoWidth;
            // When the result is 0 or negative, for example with a height of 0, the box becomes a
            // square.
            if (params.height <= 0)
                params.height = mScreenWidth;
            holder.mVideoLayout.setLayoutParams(params);

            // A fresh listener is made on each bind, so taps act on the entry shown now rather
            // than one the cell showed before it was recycled.
            CellClickListener listener = new CellClickListener(holder, info);
            holder.mVideoPlayBtn.setOnClickListener(listener);
            holder.mLikeBtn.setOnClickListener(listener);
            holder.mCommentBtn.setOnClickListener(listener);
            holder.mShareBtn.setOnClickListener(listener);

            if (info.commentCount < 1) {
                holder.mCommentBtn.setEnabled(false);
            } else {
                holder.mCommentBtn.setEnabled(true);
            }

            // Every bind returns the cell to its preview; getView has already stopped a playing
            // video when needed.
            holder.mPreviewVideoContent.setVisibility(View.VISIBLE);
            holder.mPlayVideoContent.setVisibility(View.GONE);

        } else {

            holder.mVideoView.setVisibility(View.GONE);

            // The FACEBOOK-type ad is preferred over the BAIDU-type one.
            FotoNativeInfo adInfo = null;
            if (curFbAdInfo != null) {
                adInfo = curFbAdInfo;
            } else {
                adInfo = curDuAdInfo;
            }
            // All ad cells share one ad object. It is first detached from the cell it was on. It
            // is swapped for the candidate only when the candidate's image URL differs, and then
            // the old ad is destroyed; an ad with the same image stays.
            if (curAdInfo != null) {
                curAdInfo.unregisterView();
                if (adInfo != null && !adInfo.imageUrl.equalsIgnoreCase(curAdInfo.imageUrl)) {
                    curAdInfo.destoryAd();
                    curAdInfo = adInfo;
                }

            } else {
                curAdInfo = adInfo;
            }

            if (curAdInfo != null) {
                holder.mAdView.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = holder.mAdImageView.getLayoutParams();
                // Uses a fixed 300:157 ratio for the ad image; a 1080 px screen gives 1080 * 157 /
                // 300 = 565 px.
                params.height = mScreenWidth * 157 / 300;
                if (params.height <= 0)
                    params.height = mScreenWidth;
                holder.mAdImageView.setLayoutParams(params);

                holder.mAdTitleView.setText(curAdInfo.title);
                displayImageView(holder.mAdImageView, curAdInfo.imageUrl, R.drawable.default_image);
                holder.mAdActionView.setText(curAdInfo.action);

                // Registers the shared ad again on this cell's view, so only the most recently
                // bound ad cell receives ad interactions.
                curAdInfo.unregisterView();
                curAdInfo.registerViewForInteraction(holder.mAdView);
            } else {
                // When no ad has loaded, the cell shows neither card.
                holder.mAdView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the playing cell to its preview and forgets it; does nothing when no video is
     * playing.
     */
    private void __stopCurPlay() {
        if (mCurPlayHolder != null) {
            mCurPlayHolder.mTextureView.stopPlayback();
            mCurPlayHolder.mPreviewVideoContent.setVisibility(View.VISIBLE);
            mCurPlayHolder.mPlayVideoContent.setVisibility(View.GONE);
            mCurPlayHolder = null;
        }
    }

    /**
     * Null or empty URLs are skipped, and the view keeps whatever image it already shows.
     */
    private static void displayImageView(ImageView imageView, String picUrl, int defaultResId) {

        if (imageView == null || picUrl == null || picUrl.length() <= 0)
            return;

        // The URL tag records which image the view was last asked to show, so binding the same
        // entry again does not restart the load or flash the placeholder. A new URL cancels the
        // view's pending load, shows defaultResId and then starts loading.
        Object urlTagObject = imageView.getTag(R.id.image_loader_url);
        if (urlTagObject == null || (urlTagObject != null && !urlTagObject.equals(picUrl))) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setTag(R.id.image_loader_url, picUrl);
            imageView.setImageResource(defaultResId);

            ImageLoader.getInstance().displayImage(picUrl, imageView, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                //加载失败
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Clears the tag so the next bind of this view tries the URL again.
                    view.setTag(R.id.image_loader_url, null);
                }

                //加载完成
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                //取消加载
                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }


    /**
     * Tied to one holder and entry at bind time. The counters on screen change at once, based on
     * the text in the views, without waiting for the server.
     */
    class CellClickListener implements View.OnClickListener {

        private CellViewHolder mHolder;
        private VideoModel mInfo;

        public CellClickListener(CellViewHolder holder, VideoModel info) {
            mHolder = holder;
            mInfo = info;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.video_list_cell_btn_like: {

                    VideoFetchManager.sharedInstance().postClickActionData(mInfo.vid, "like");

                    // Reads the count back from the label, so repeated taps build on each other: a
                    // label of 12 becomes 13.
                    Integer curLikeCount = Integer.parseInt((String) mHolder.mLikeCountView.getText());
                    mHolder.mLikeCountView.setText("" + (curLikeCount + 1));
                    break;
                }
                case R.id.video_list_cell_btn_comment: {
                    // Sends the action "unlike" and lowers the shown comment count, stopping at 0.
                    VideoFetchManager.sharedInstance().postClickActionData(mInfo.vid, "unlike");
                    Integer curCommentCount = Integer.parseInt((String) mHolder.mCommentCountView.getText());
                    int intCount = curCommentCount;
                    mHolder.mCommentCountView.setText("" + (intCount > 0 ? intCount - 1 : 0));
                    break;
                }
                case R.id.video_list_cell_btn_share: {
                    VideoFetchManager.sharedInstance().postClickActionData(mInfo.vid, "share");
                    break;
                }
                case R.id.video_list_cell_btn_play: {
                    // Stops any other playing cell before this one takes over.
                    __stopCurPlay();

                    VideoFetchManager.sharedInstance().postClickActionData(mInfo.vid, "play");

                    // Stops this cell's player before loading the new URL, then swaps the preview
                    // for the player and starts it; the completion listener returns the cell to
                    // its preview.
                    mHolder.mTextureView.stopPlayback();
                    mHolder.mTextureView.setVideo(mInfo.videoUrlPath);
                    mHolder.mPreviewVideoContent.setVisibility(View.GONE);
                    mHolder.mPlayVideoContent.setVisibility(View.VISIBLE);
                    mHolder.mTextureView.setOnCompletionListener(new VieoPlayOverListener(mHolder));
                    mHolder.mTextureView.start();
                    mCurPlayHolder = mHolder;
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stops playback once the playing row leaves the visible range. With firstVisibleItem 5
        // and visibleItemCount 4, rows 5 to 8 are visible, so a playing row at 4 or 9 stops.
        if (mCurPlayHolder == null)
            return;

        if (mCurPlayHolder.mPosition < firstVisibleItem || mCurPlayHolder.mPosition >= firstVisibleItem + visibleItemCount) {
            __stopCurPlay();
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        return 0;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
    }

    /**
     * Puts the cell back to its preview when the video ends. mCurPlayHolder is left unchanged here
     * and is cleared by the next __stopCurPlay.
     */
    class VieoPlayOverListener implements MediaPlayer.OnCompletionListener {

        private CellViewHolder mHolder;

        public VieoPlayOverListener(CellViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            mHolder.mTextureView.stopPlayback();
            mHolder.mPreviewVideoContent.setVisibility(View.VISIBLE);
            mHolder.mPlayVideoContent.setVisibility(View.GONE);
        }

    }

    class CellViewHolder {
        /**
         * Stays -1 until the cell is first bound. getView and onScroll compare it with list
         * positions to detect recycling and scrolling out of view.
         */
        public int mPosition = -1;

        public View mAdView = null;
        public View mVideoView = null;

        public TextView mTitleView = null;
        public RelativeLayout mVideoLayout = null;
        public ImageView mVideoIconView = null;
        public ImageView mVideoPlayBtn = null;
        public ImageView mLikeBtn = null;
        public TextView mLikeCountView = null;
        public ImageView mCommentBtn = null;
        public TextView mCommentCountView = null;
        public ImageView mShareBtn = null;
        public TextView mShareCountView = null;
        public TextView mClickCountView = null;
        public View mPreviewVideoContent = null;
        public View mPlayVideoContent = null;
        public FensterVideoView mTextureView;
        public VideoPlayerController mVideoPlayerController;
        //---广告View
        public TextView mAdTitleView = null;
        public ImageView mAdImageView = null;
        public TextView mAdActionView = null;
    }
}
