/*
 * Lists videos supplied by VideoProvider and returns the chosen one to the caller. initView wires
 * the list, adapter and provider, with this activity as the provider's listener. initVideos then
 * runs the provider's getList on a new thread, and results come back through initListCall, which
 * appends them and shows or hides the empty hint. Tapping an item puts "video_path" and
 * "video_time" into the result intent with RESULT_OK and finishes the screen.
 */
package com.brinedor.instavideo.activity.videoCrop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.instavideo.activity.FullscreenActivity;
import com.brinedor.instavideo.activity.videoCrop.provider.AbstractMediaProvider;
import com.brinedor.instavideo.activity.videoCrop.provider.VideoProvider;
import com.brinedor.instavideo.activity.videoCrop.video.CacheBitmapManager;
import com.brinedor.instavideo.activity.videoCrop.video.VideoSelectAdapter;
import com.brinedor.instavideo.activity.videoCrop.video.VideoSelectBean;
import com.brinedor.instavideo.ui.SAutoBgButton;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VideoSelectActivity extends FullscreenActivity implements View.OnClickListener, AbstractMediaProvider.InitListDataListener {

    private SAutoBgButton btnBack;
    private ListView listView;
    private VideoSelectAdapter videoSelectAdapter;
    private List<VideoSelectBean> videos;
    private AbstractMediaProvider videoProvider;

    private ImageView hintImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);

        initView();
        initVideos();
    }

    public void initView() {
        btnBack = (SAutoBgButton) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<VideoSelectBean> videos = videoSelectAdapter.getListData();
                // The position is checked against the adapter's own list, not the videos field, so
                // a stale or out-of-range tap is ignored.
                if (videos != null && position >= 0 && position < videos.size()) {
                    VideoSelectBean video = videos.get(position);
                    onListItemClick(video);
                }

            }
        });
        videoSelectAdapter = new VideoSelectAdapter(this);
        listView.setAdapter(videoSelectAdapter);

        hintImg = (ImageView) findViewById(R.id.hint_img);
        hintImg.setVisibility(View.GONE);

        videos = new ArrayList<>();
        // The listener must be set here, before initVideos starts the provider, or initListCall
        // would have no receiver.
        videoProvider = new VideoProvider(this);
        videoProvider.setListener(this);
    }

    public void initVideos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                videoProvider.getList();
            }
        }).start();
    }

    public void onListItemClick(VideoSelectBean video) {
        if (video != null) {
            Intent intent = new Intent();
            intent.putExtra("video_path", video.getVideoPath());
            intent.putExtra("video_time", video.getVideoDuration());
            setResult(RESULT_OK, intent);
            finish();
            // Called after finish so the transition applies to this screen's exit.
            overridePendingTransition(R.anim.push_left_in, R.anim.hold);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                // After finish, onBackPressed runs its override, which applies the hold and
                // push_right_out exit transition.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap cache is a shared singleton, so it is told here when this screen goes away.
        CacheBitmapManager.getInstance().onDistory();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.push_right_out);
    }

    @Override
    public void initListCall(List<?> list) {
        if (list != null && list.size() > 0) {
            // Unchecked cast: the provider's items are assumed to be VideoSelectBean, and results
            // are appended, so repeated calls accumulate items.
            videos.addAll((Collection<? extends VideoSelectBean>) list);
            videoSelectAdapter.setItems(videos);
        }

        // An empty list shows the hint image; a null list leaves the hint unchanged, and it starts
        // out hidden.
        if (list != null) {
            hintHideShow(list.size());
        }
    }

    /**
     * Shows the hint image only when itemCount is zero. The locale checks pick which drawable to
     * set, and each branch shown sets the same one.
     */
    private void hintHideShow(int itemCount) {
        if (itemCount == 0) {
            if (TCommUtil.WTIsSimpleChinese()) {
                hintImg.setImageResource(R.drawable.nocontents_friendslisten);
            } else if (TCommUtil.WTIsTraditionalChinese()) {
                hintImg.setImageResource(R.drawable.nocontents_friendslisten);
            } else {
                hintImg.setImageResource(R.drawable.nocontents_friendslisten);
            }

            hintImg.setVisibility(View.VISIBLE);

        } else {
            hintImg.setVisibility(View.GONE);
        }
    }
}
