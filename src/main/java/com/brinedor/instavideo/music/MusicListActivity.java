/*
 * Music picker screen with two pager tabs: online search and recommended tracks (page 0) and local
 * music (page 1). It previews tracks through the shared `MusicPlayManager` and routes progress and
 * completion events back to whichever tab is showing. Online tracks are first downloaded into a
 * cache folder, with a cancellable progress dialog. The chosen track goes back to the calling
 * activity as a result intent holding its uri, name and crop bounds. `mCurPage` follows the
 * visible tab, and `mApplyModel`/`mApplyPage` hold the pending choice between the download or play
 * step and Apply.
 */
package com.brinedor.instavideo.music;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.brinedor.instavideo.activity.FullscreenActivity;
import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.common.AsyncHttpRequestCallBack;
import com.brinedor.instavideo.music.MusicPlayManager.MUSICTYPE;
import com.brinedor.instavideo.ui.CircleStyleDialog;
import com.brinedor.videoeditor.R;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;

public class MusicListActivity extends FullscreenActivity implements MusicPlayListener,View.OnClickListener,
        MusicPlayManager.MediaPlayerListener,AsyncHttpRequestCallBack.DownMusicBack
{
    private static final String TAG = "MusicListActivity";
    /**
     * Page 0 is the search fragment and page 1 the local fragment; pager positions are reduced
     * modulo this count.
     */
    private static final int PAGE_COUNT = 2;

    private FragmentSearchOnlineMusic searchFragment;
    private FragmentLocalMucic localFragment;
    /**
     * Updated by the page listener in `initView`; it decides which fragment receives play,
     * progress and refresh calls.
     */
    private int mCurPage = 0;
    private LibraryTabPageIndicatorAdapter mAdapter;
    /**
     * Track that Apply will return. It is set when a download starts (page 0) or a local track is
     * played (page 1), and cleared when a download is cancelled or fails. `mApplyPage` records
     * which page chose it, because that decides the returned uri.
     */
    private BTMusicModel mApplyModel = null;
    private int mApplyPage = 0;

    /**
     * The builder is kept so download progress can be pushed into the dialog; the dialog is kept
     * so it can be dismissed on completion.
     */
    private CircleStyleDialog.Builder builder;
    private CircleStyleDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_music_list);
        initView();
        // Registers for player callbacks on the player singleton, which `onDestroy` tears down
        // again.
        MusicPlayManager.getInstance(this).setMediaPlayerListener(this);
        Log.e(TAG, "onCreate");
    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();
        closeKeyBoard();
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.push_right_out);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Destroys both singletons, so the next time this screen opens it gets a fresh player and
        // downloader.
        MusicPlayManager.destory();
        MusicDownloadManager.getInstance().onDestory();
        Log.e(TAG, "onDestroy");
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_cancel:
                FlurryAgent.logEvent("音乐界面 ->点击返回");
                Answers.getInstance().logCustom(new CustomEvent("音乐界面 ->点击返回"));
                onBackPressed();
                break;

            case R.id.apply:

                FlurryAgent.logEvent("音乐界面 ->点击应用");
                Answers.getInstance().logCustom(new CustomEvent("音乐界面 ->点击应用"));
                onApplyClicked();
                break;

            default:
                break;

        }
    }

    /**
     * Does nothing until a track with a non-empty url has been chosen. It then stops the preview
     * and returns that track with result code `SELECT_MUSIC_RESULT_LOCAL`, including its left and
     * right crop positions.
     */
    private void onApplyClicked()
    {
        if (mApplyModel != null && !mApplyModel.musicUrl.isEmpty()) {

            MusicPlayManager.getInstance(this).stopBackgroundMusic();
            doUpdateView();

            // For a track chosen on page 0 the returned uri is the cache path it was downloaded to.
            // On page 1 it is musicUrl as is. If mApplyPage is neither, the uri extra is null.
            String musicURL = null;
            if (mApplyPage == 0) {
                    musicURL = getCachedName(mApplyModel);

            } else if (mApplyPage == 1) {

                    musicURL = mApplyModel.musicUrl;

            }

            Intent intent = new Intent();
            intent.putExtra("music_uri", musicURL);
            intent.putExtra("music_name", mApplyModel.songName);
            intent.putExtra("music_left", mApplyModel.leftPosition);
            intent.putExtra("music_right", mApplyModel.rightPosition);
            setResult(VideoProduceActivity.SELECT_MUSIC_RESULT_LOCAL, intent);
            finish();

        }
    }

    /**
     * Variant called with a model directly. It picks the uri by the currently visible page
     * (`mCurPage`), not by `mApplyPage`, and does not touch `mApplyModel`.
     */
    public void onApplyClicked(BTMusicModel model)
    {
        if (!model.musicUrl.isEmpty()) {

            MusicPlayManager.getInstance(this).stopBackgroundMusic();
            doUpdateView();

            String musicURL = null;
            if (mCurPage == 0) {
                musicURL = getCachedName(model);

            } else if (mCurPage == 1) {

                musicURL = model.musicUrl;

            }

            Intent intent = new Intent();
            intent.putExtra("music_uri", musicURL);
            intent.putExtra("music_name", model.songName);
            intent.putExtra("music_left", model.leftPosition);
            intent.putExtra("music_right", model.rightPosition);
            setResult(VideoProduceActivity.SELECT_MUSIC_RESULT_LOCAL, intent);
            finish();

        }
    }
    /**
     * On page 0 this plays the cached file, so the track must already be downloaded; playback runs
     * from 0 to the model's length. On page 1 it plays `musicUrl` and records the model as the
     * Apply choice. Page 0 records its choice when the download starts instead.
     */
    public void onItemClickedForPlay(BTMusicModel model)
    {
        if(mCurPage == 0) {

            MusicPlayManager.getInstance(this).playBackgroundMusic(getCachedName(model),MUSICTYPE.LOCAL,0,model.length);

        } else if(mCurPage == 1) {

            mApplyModel = model;
            mApplyPage = 1;
            MusicPlayManager.getInstance(this).playBackgroundMusic(model.musicUrl,MUSICTYPE.LOCAL, 0,model.length);
        }

        doUpdateView();
    }

    /**
     * Plays only the cropped span between the model's left and right positions, using the same
     * per-page source as plain play.
     */
    public void onItemClickedForCropPlay(BTMusicModel model)
    {
        if(mCurPage == 0) {

            MusicPlayManager.getInstance(this).playBackgroundMusic(getCachedName(model),MUSICTYPE.LOCAL,model.leftPosition,model.rightPosition);

        } else if(mCurPage == 1) {

            MusicPlayManager.getInstance(this).playBackgroundMusic(model.musicUrl,MUSICTYPE.LOCAL,model.leftPosition,model.rightPosition);
        }

        doUpdateView();
    }

    public void onItemClickedForPause()
    {
        MusicPlayManager.getInstance(this).pauseBackgroundMusic();
        doUpdateView();
    }

    public void onItemClickedForResume()
    {
        MusicPlayManager.getInstance(this).resumeBackgroundMusic();
        doUpdateView();
    }

    /**
     * Unlike pause and resume, stopping does not refresh the fragment's list.
     */
    public void onItemClickedForStop()
    {
        MusicPlayManager.getInstance(this).stopBackgroundMusic();
    }

    public void onRangeBarRightChange(double RightIndex)
    {
        MusicPlayManager.getInstance(this).setRightIndex(RightIndex);
    }

    //发起网络下载音乐请求
    public void onItemClickedForGetMusic(BTMusicModel model)
    {
        // Recorded before any download so `requestCompleted` knows which model finished. Page 0
        // makes Apply resolve to the cache path.
        mApplyModel = model;
        mApplyPage = 0;

        if(model.isSearch) {

            // Already cached: no download or dialog is started and the search fragment is told
            // straight away, as if a download had finished.
            if(MusicDownloadManager.getInstance().isSearchHistoryCached(model)) {

                if (searchFragment != null){
                    searchFragment.notifyFindMusicComplete();
                }
            }
            else {

                downloadMusic(model, getSearchCachedName(model));
            }
        } else {

            if(MusicDownloadManager.getInstance().isRecommendMusicCached(model)) {

                if (searchFragment != null){
                    searchFragment.notifyFindMusicComplete();
                }
            }
            else {

                downloadMusic(model, getRecommendCachedName(model));
            }

        }
    }

    /**
     * The player reports milliseconds and the fragments take seconds, e.g. 2500 becomes 2.5.
     */
    public void doGetMusicProgress(int position)
    {
        if(mCurPage == 0) {

            if (searchFragment != null){
                searchFragment.notifyMusicPlayProgress(position/1000.0);
            }

        } else if(mCurPage == 1) {

            if (localFragment != null){
                localFragment.notifyMusicPlayProgress(position/1000.0);
            }
        }
    }

    public void doPlayComplete()
    {
        if(mCurPage == 0) {

            if (searchFragment != null){
                searchFragment.notifyMusicPlayComplete();
            }

        } else if(mCurPage == 1) {

            if (localFragment != null){
                localFragment.notifyMusicPlayComplete();
            }
        }
    }

    public void doCropPlayComplete()
    {
        if(mCurPage == 0) {

            if (searchFragment != null){
                searchFragment.notifyCropPlayComplete();
            }

        } else if(mCurPage == 1) {

            if (localFragment != null){
                localFragment.notifyCropPlayComplete();
            }
        }
    }

    // for AsyncHttpRequestCallBack
    public void requestCompleted(boolean isSuccess)
    {
        if (dialog != null){
            dialog.dismiss();
        }
        // A cancelled download has cleared mApplyModel; a result that still arrives is dropped.
        if (mApplyModel == null) {
            return;
        }
        if(isSuccess) {

            if (mApplyModel.isSearch){
                MusicDownloadManager.getInstance().saveSearchHistory(mApplyModel);
            } else {
                MusicDownloadManager.getInstance().saveRecommend(mApplyModel);
            }
            if (searchFragment != null){
                searchFragment.notifyFindMusicComplete();
            }

        } else {

            mApplyModel = null;
            Toast.makeText(this, R.string.download_failure, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Progress arrives from the downloader; before the first download `builder` is null and the
     * value is ignored.
     */
    public void requestProgress(int progress)
    {
        if (builder != null){
            builder.setProgress(progress);
        }
    }

    private void initView()
    {
        Button btnBack = (Button)findViewById(R.id.btn_cancel);
        btnBack.setOnClickListener(this);

        FrameLayout applay = (FrameLayout)findViewById(R.id.apply);
        applay.setOnClickListener(this);

        mAdapter = new LibraryTabPageIndicatorAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(mAdapter);
        TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The previous page is captured before `mCurPage` changes so the page being left
                // can be told it is hidden.
                int prevPage = mCurPage;
                mCurPage = position % PAGE_COUNT;

                if(prevPage == 0) {

                    if (searchFragment != null){
                        searchFragment.notifyPageHide();
                    }

                } else if(prevPage == 1) {

                    if (localFragment != null){
                        localFragment.notifyPageHide();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void closeKeyBoard()
    {
        if (searchFragment != null){
            searchFragment.closeKeyBoard();
        }
    }


    /**
     * 通知Library里边的Fragment更新播放状态
     */
    private void doUpdateView()
    {

        if(mCurPage == 0) {

            if (searchFragment != null){
                searchFragment.notifyAdapterChanged();
            }

        } else if(mCurPage == 1) {

            if (localFragment != null){
                localFragment.notifyAdapterChanged();
            }
        }
    }

    /**
     * Shows a modal progress dialog that an outside touch cannot close. Cancelling it, for example
     * with Back, clears `mApplyModel` and cancels the download, so a result that still arrives is
     * ignored by `requestCompleted`. The file is written to the given cache path.
     */
    private void downloadMusic(BTMusicModel model, String cachedName)
    {
        if (mCurPage == 0 && searchFragment != null){
            searchFragment.notifyStartDownload();
        }

        builder = new CircleStyleDialog.Builder(this);
        builder.setText(getResources().getString(R.string.download));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mApplyModel = null;
                MusicDownloadManager.getInstance().cancelClientRequest();
            }
        });

        File musicFile = new File(cachedName);
        MusicDownloadManager.getInstance().downMusic(model.musicUrl,musicFile,this);


    }

    //通过BTMusicModel获取已缓存音乐的地址
    private String getRecommendCachedName(BTMusicModel model)
    {
        String musicCacheFolder = Constants.MUSIC_CACHE_DIR;
        File musicCacheBaseDir = new File(musicCacheFolder);
        if (!musicCacheBaseDir.exists())
        {
            musicCacheBaseDir.mkdirs();
        }

        StringBuilder sb = new StringBuilder().append(musicCacheFolder).append("/").append(fileNamePart(model.songName))
                .append("_").append(fileNamePart(model.musicId)).append(".mp3");

        return sb.toString();
    }

    //通过BTMusicModel获取已缓存音乐的地址
    private String getSearchCachedName(BTMusicModel model)
    {
        // Same naming as the recommended cache but under the search cache folder, so the same song
        // can sit in both.
        String musicCacheFolder = Constants.SEARCH_MUSIC_CACHE_DIR;
        File musicCacheBaseDir = new File(musicCacheFolder);
        if (!musicCacheBaseDir.exists())
        {
            musicCacheBaseDir.mkdirs();
        }

        StringBuilder sb = new StringBuilder().append(musicCacheFolder).append("/").append(fileNamePart(model.songName))
                .append("_").append(fileNamePart(model.musicId)).append(".mp3");

        return sb.toString();
    }

    /**
     * `String.valueOf` turns a null field into "null", and both '/' and the platform separator
     * become '_' so the value stays one path segment.
     */
    private static String fileNamePart(Object value)
    {
        return String.valueOf(value).replace('/', '_').replace(File.separatorChar, '_');
    }

    //通过BTMusicModel获取已缓存音乐的地址
    private String getCachedName(BTMusicModel model)
    {
        String fileName = null;

        if (model.isSearch) {

            fileName = getSearchCachedName(model);

        } else {

            fileName = getRecommendCachedName(model);
        }

        return fileName;

    }

    /**
     * Creates each fragment once and keeps it in the activity's fields, so later notify calls
     * reach the same instances the pager shows.
     */
    class LibraryTabPageIndicatorAdapter extends FragmentPagerAdapter
    {

        public LibraryTabPageIndicatorAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            int mPosition = position;
            Log.v(TAG, "MusicListActivityTabPageIndicatorAdapter getItem position:" + position);

            Fragment mFragment = null;
            if(mPosition % PAGE_COUNT == 0)
            {
                if (searchFragment == null){
                    searchFragment = FragmentSearchOnlineMusic.getInstance("online", "search");
                    searchFragment.setMusicListener(MusicListActivity.this);
                }
                mFragment = searchFragment;
            }
            else if(mPosition % PAGE_COUNT == 1)
            {
                if (localFragment == null){
                    localFragment = FragmentLocalMucic.getInstance("local", "local_music");
                    localFragment.setMusicListener(MusicListActivity.this);
                }
                // Logged each time the pager asks for page 1's fragment, which is not every time
                // the user swipes to it.
                FlurryAgent.logEvent("音乐界面->切换Local");
                Answers.getInstance().logCustom(new CustomEvent("音乐界面->切换Local"));
                mFragment = localFragment;
            }

            return mFragment;
        }

        @Override
        public int getCount()
        {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Any position outside 0 and 1 after the modulo gets an empty title.
            int mPosition = position % PAGE_COUNT;
            return (mPosition == 0) ? getResources().getString(R.string.music_list_search_title) :
                (mPosition == 1) ? getResources().getString(R.string.music_list_local_title) : "";
        }
    }
}
