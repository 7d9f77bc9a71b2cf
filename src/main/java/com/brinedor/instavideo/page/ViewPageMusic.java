/*
 * Music tab page that shows the current track title with add, sound and delete buttons. The title
 * given at construction is applied once the views are found, and setCurMusicTitle updates the text
 * and the delete button's visibility later. Each button press goes to the ViewPageBtnListener with
 * its own flag.
 */
package com.brinedor.instavideo.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.videoeditor.R;

public class ViewPageMusic extends FrameLayout {

    private Context		   mContext;
    private TextView       musicNameTv;
    private ImageView      soundBtn;
    private FrameLayout    addBtn;
    private ImageView      deleteBtn;
    private ViewPageBtnListener mListener;
    private String          musicName;	

    public ViewPageMusic(Context context, String musicName) {
        super(context);
        mContext = context;
        this.musicName = musicName;
        initView();
    }

    public ViewPageMusic(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.music_view_page, this, true);

        addBtn = (FrameLayout) findViewById(R.id.btn_add_music);
        soundBtn = (ImageView)findViewById(R.id.btn_soundon);
        deleteBtn = (ImageView)findViewById(R.id.btn_delete_music);
        musicNameTv = (TextView)findViewById(R.id.title_tv);

        // Selection starts true for both buttons, and no code in this class changes it afterwards.
        soundBtn.setSelected(true);
        deleteBtn.setSelected(true);

        addBtn.setOnClickListener(onClickListener);
        soundBtn.setOnClickListener(onClickListener);
        deleteBtn.setOnClickListener(onClickListener);
        // This call runs last because it needs musicNameTv and deleteBtn. With the AttributeSet
        // constructor musicName is still null, so the layout's own text and visibility stay.
        setCurMusicTitle(musicName);
    }

    public void setListener(ViewPageBtnListener listener) {
        mListener = listener;
    }
    /**
     * A null name leaves the views unchanged. An empty name shows the add-music prompt and hides
     * delete, while a real name such as a track title is shown as text with delete visible.
     */
    public void setCurMusicTitle(String musicName) {
        if (musicName != null) {
            if ("".equals(musicName)) {
                musicNameTv.setText(mContext.getResources().getString(R.string.add_music));
                deleteBtn.setVisibility(GONE);
            } else {
                musicNameTv.setText(musicName);
                deleteBtn.setVisibility(VISIBLE);
            }

        }
    }

    private OnClickListener onClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v) {
			// Without a listener every press is dropped. Ids that are not listed fall to default
			// and are ignored.
			if (null != mListener) {
                switch (v.getId()) {
                    case R.id.btn_soundon:
                        mListener.viewPageBtnListener(v, "sound_off_on");
                        break;
                    case R.id.btn_add_music:
                        mListener.viewPageBtnListener(v, "add_music");
                        break;
                    case R.id.btn_delete_music:
                        mListener.viewPageBtnListener(v, "delete_music");
                        break;
                    default:
                        break;
                }
            }
		}
	};

}
