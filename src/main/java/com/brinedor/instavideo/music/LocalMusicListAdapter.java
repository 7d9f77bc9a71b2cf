/*
 * Adapts a list of local music models to rows in which at most one row, the last one clicked, is
 * expanded with a crop bar for picking a start and end range. Row clicks walk the clicked model
 * through play, pause, resume and crop-play states and report each step to the MusicPlayListener.
 * Crop-bar thumb events write the chosen range back into that same model. The adapter keeps the
 * clicked position, model and holder; every bind in getView recomputes a row's visuals from its
 * model flags and resets rows that are not the clicked one. The host feeds progress and completion
 * back through the notify methods, which act on the clicked model and then rebind.
 */
package com.brinedor.instavideo.music;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.instavideo.activity.videoCrop.VideoTimeUtils;
import com.brinedor.instavideo.ui.CropMusicBar;
import com.brinedor.instavideo.ui.RangeSeekBar;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicListAdapter extends BaseAdapter implements
        View.OnClickListener, RangeSeekBar.OnMinThumbPressedListener<Double>,
        RangeSeekBar.OnMinThumbUpListener<Double>, RangeSeekBar.onMaxThumbUpListener<Double> {

    private ArrayList<BTMusicModel> items;
    private MusicPlayListener lisener;

    private Context mContext;

    /**
     * Position of the expanded row, or -1 for none. It is set from the clicked row's tag and
     * cleared by notifyPageHide, and each bind compares against it to decide which single row is
     * expanded.
     */
    private int mCurrentCropPosition = -1;
    /**
     * Model of the last clicked row, which thumb events, apply and the notify methods all act on.
     * notifyPageHide leaves it set.
     */
    private BTMusicModel mCurrentCropModel = null;
    /**
     * Holder currently bound to mCurrentCropPosition. Views are recycled, so this is cleared when
     * the same holder is rebound to another position.
     */
    private Holder mCurrentCropHolder = null;

    public LocalMusicListAdapter(Context context) {
        mContext = context;
    }

    public void setCellLisener(MusicPlayListener lisener) {
        this.lisener = lisener;
    }

    @Override
    public int getCount() {

        // A null or empty list reports zero rows, so getView is only reached once setItems has
        // stored a non-empty list.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public List<BTMusicModel> getDataList() {
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Relies on items being non-null, which holds whenever getCount returned a positive count.
        BTMusicModel info = items.get(position);
        final Holder holder;
        // Inflation and listener wiring happen once per new view; recycled views reuse the Holder
        // from the tag and only get rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_music_cell, parent, false);
            holder = new Holder();
            holder.lyHeader = (LinearLayout) convertView
                    .findViewById(R.id.ly_title);
            holder.musicCell = (RelativeLayout) convertView
                    .findViewById(R.id.music_item);
            holder.lblMusicName = (TextView) convertView
                    .findViewById(R.id.txt_title);
            holder.imgIcon = (ImageView) convertView
                    .findViewById(R.id.img_icon);
            holder.apply = (TextView) convertView.findViewById(R.id.apply);
            holder.lblMusicTime = (TextView) convertView
                    .findViewById(R.id.music_time);
            holder.apply.setOnClickListener(this);

            holder.cropMusicItem = (LinearLayout) convertView
                    .findViewById(R.id.crop_music_item);
            // The crop bar is built in code and added into the crop container. It receives the
            // listener that is set at this moment, so setCellLisener must run before the first
            // getView.
            holder.cropMusicBar = new CropMusicBar(mContext);
            holder.cropMusicBar.onAttchAdapter(this);
            holder.cropMusicBar.setMusicPlayListener(lisener);

            holder.cropMusicBar.setMinThumbPressedListener(this);
            holder.cropMusicBar.setMinThumbUpListener(this);
            holder.cropMusicBar.setMaxThumbUpListener(this);

            holder.cropMusicItem.addView(holder.cropMusicBar);

            holder.lblMusicName.setTextColor(Color.BLACK);
            // Row clicks resolve their model through the position tag that setHoldViewByInfo
            // writes onto musicCell.
            holder.musicCell.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (holder.lyHeader != null) {
            holder.lyHeader.setVisibility(View.GONE);
        }
        // 去掉发行歌外标题

        if (info != null) {
            setHoldViewByInfo(holder, info, position);
        }

        return convertView;
    }

    private void setHoldViewByInfo(Holder holder, BTMusicModel info,
            int postion) {

        if (info != null && holder != null) {

            // Both ids are parsed with Integer.valueOf, so a non-numeric id throws
            // NumberFormatException during binding.
            int id = Integer.valueOf(info.musicId);
            int musicAlbumId = Integer.valueOf(info.musicAlbumId);

            // Tags the icon with the track id so the asynchronous artwork load only sets its
            // bitmap if this view still shows the same track.
            holder.imgIcon.setTag(Integer.valueOf(id));

            MusicDownloadManager.getInstance().requestLocalBitmap(mContext,
                    id, musicAlbumId, holder.imgIcon);

            holder.lblMusicName.setText(info.songName);

            // This position tag is what getCropPosition and getModel read back on click.
            holder.musicCell.setTag(Integer.valueOf(postion));

            holder.cropMusicBar.bindModel(postion);
            updateMusicPlayingState(holder, info, postion);
        }

    }

    private void updateMusicPlayingState(Holder holder, BTMusicModel model,
            int position) {

        if (model != null) {
            // isClicked is derived purely from the position match, so after a bind only the
            // expanded row's model is marked clicked.
            if (mCurrentCropPosition == position) {
                model.isClicked = true;
                mCurrentCropHolder = holder;
            } else {
                model.isClicked = false;
                // The recycled holder now shows another position, so it stops being the crop
                // holder and progress updates no longer reach it.
                if (mCurrentCropHolder == holder) {
                    mCurrentCropHolder = null;
                }
            }

            // 准备播放状态
            if (model.isClicked && model.isPlaying) {
                holder.cropMusicBar.setPlayFlagBackground(R.drawable.btn_pause);
                holder.cropMusicBar.setRangeBarProgress(model.progress);
            } else {
                holder.cropMusicBar
                        .setPlayFlagBackground(R.drawable.btn_musicplay);
            }
            // 准备暂停状态

            if (model.isClicked && model.isPause) {
                holder.cropMusicBar.setRangeBarProgress(model.progress);
            } else {
                // Pause state survives only on the expanded row; any other row forgets it.
                model.isPause = false;
            }

            if (model.isClicked) {
                holder.cropMusicItem.setVisibility(View.VISIBLE);
                holder.apply.setVisibility(View.GONE);
                // Restores the model's saved left and right range on a bar whose span is length /
                // 1000. For example, a length of 215000 gives a span of 215.
                holder.cropMusicBar.recoverRangeBarValue(model.length / 1000,
                        model.leftPosition, model.rightPosition);

                holder.lblMusicTime.setText(VideoTimeUtils
                        .duration(model.length));
            } else {

                holder.cropMusicItem.setVisibility(View.GONE);
                holder.apply.setVisibility(View.GONE);

                holder.cropMusicBar.setRangeBarValue(model.length / 1000);

                holder.lblMusicTime.setText(VideoTimeUtils
                        .duration(model.length));

                // Collapsing resets the range to the full span and clears the play flags. For
                // example, length 215000 leaves left at 0 and right at 215, so the next play
                // starts from scratch.
                model.leftPosition = 0;
                model.rightPosition = model.length / 1000;

                model.isPlaying = false;
                model.progress = 0;
                model.isCropPlay = false;

            }
        }

    }

    public void setItems(ArrayList<BTMusicModel> items) {

        // A null or empty list is ignored and the previous list stays shown.
        if (items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }

    }

    private static class Holder {

        public LinearLayout lyHeader;
        public RelativeLayout musicCell;
        public TextView lblMusicName;
        public ImageView imgIcon;
        public TextView apply;
        public TextView lblMusicTime;

        public LinearLayout cropMusicItem; // 剪辑音乐

        public CropMusicBar cropMusicBar; // 剪辑音乐

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.apply: // 应用剪辑音乐
            doApplyMusic();

            break;
        case R.id.music_item: // 点击播放/暂停
            onItemClicked(v);

            break;
        default:
            break;
        }

    }

    @Override
    public void onMaxThumbUp(Double maxValue, boolean isStop) {
        // With isStop set, playback is stopped and the model is marked to crop-play from the start
        // of the new range on the next click, and the rebind shows the play icon. Otherwise the
        // right edge is only stored and forwarded while the thumb moves.
        if (isStop) {
            if (lisener != null) {
                lisener.onItemClickedForStop();
            }

            if (mCurrentCropModel != null) {
                // 重新播放
                mCurrentCropModel.isCropPlay = true;
                mCurrentCropModel.isPlaying = false;
                mCurrentCropModel.isPause = false;
                mCurrentCropModel.progress = 0;
                mCurrentCropModel.rightPosition = maxValue;
                notifyDataSetChanged();
            }
        } else {
            if (mCurrentCropModel != null) {
                mCurrentCropModel.rightPosition = maxValue;
            }
            if (lisener != null) {
                lisener.onRangeBarRightChange(maxValue); // 滚动拖动条
            }
        }

    }

    @Override
    public void onMinThumbUp(Double minValue) {

        // Releasing the left thumb restarts crop playback right away from the new start. The
        // listener is called even when no row was clicked, in which case it receives null.
        if (mCurrentCropModel != null) {
            mCurrentCropModel.isPlaying = true;
            mCurrentCropModel.isCropPlay = true;
            mCurrentCropModel.isPause = false;
            mCurrentCropModel.progress = 0;
            mCurrentCropModel.leftPosition = minValue;
        }

        if (lisener != null) {
            lisener.onItemClickedForCropPlay(mCurrentCropModel);
        }

    }

    @Override
    public void onMinThumbPressed() {

        // Pressing the left thumb stops playback and shows the play icon on the expanded row's
        // bar.
        if (lisener != null) {
            lisener.onItemClickedForStop();
        }
        if (mCurrentCropModel != null) {
            mCurrentCropHolder.cropMusicBar
                    .setPlayFlagBackground(R.drawable.btn_musicplay);
        }

    }

    // 应用剪辑音乐 把音乐传递回去
    private void doApplyMusic() {

        if (lisener != null && mCurrentCropModel != null) {
            lisener.onApplyClicked(mCurrentCropModel);
        }

    }

    public int getCropPosition(View v) {

        Object tag = v.getTag();

        // Rejects tags that are missing, not an Integer, or out of range. For example, with 5
        // items, a tag of 5 returns -1.
        if (tag == null || !(tag instanceof Integer) || ((Integer) tag < 0)
                || ((Integer) tag >= items.size())) {
            return -1;
        }

        return (Integer) tag;
    }

    private void onItemClicked(View v) {

        // The position and the model both come from the row's tag, so a bad tag yields -1 and null
        // and the click does nothing further.
        mCurrentCropPosition = getCropPosition(v);
        mCurrentCropModel = getModel(v); // 宿主activity 需要这个变量,不移除

        if (mCurrentCropModel != null) {
            // Transitions: playing goes to paused; paused goes to resumed; otherwise a stored crop
            // range plays through onItemClickedForCropPlay; anything else plays the full track
            // after widening the right edge to length / 1000. The listener is used here without a
            // null check.
            if (mCurrentCropModel.isPlaying) {
                // 暂停播放，模型产生暂停状态
                mCurrentCropModel.isPlaying = false;
                mCurrentCropModel.isPause = true;

                lisener.onItemClickedForPause();

            } else {
                mCurrentCropModel.isPlaying = true; // 产生播放状态
                if (mCurrentCropModel.isPause) { // 恢复播放
                    mCurrentCropModel.isPause = false;

                    lisener.onItemClickedForResume();
                } else {
                    // 播放器从头播放
                    if (mCurrentCropModel.isCropPlay) {
                        // 从截取的位置开始播放
                        lisener.onItemClickedForCropPlay(mCurrentCropModel);
                    } else {
                        mCurrentCropModel.rightPosition = mCurrentCropModel.length / 1000;
                        lisener.onItemClickedForPlay(mCurrentCropModel);
                    }
                }

            }
        }

    }

    /**
     * Lets the host trigger the same click handling for a view that carries a position tag.
     */
    public void itemClickCall(View v) {
        onItemClicked(v);
    }

    public BTMusicModel getModel(View v) {

        int postion = -1;

        Object tag = v.getTag();

        if (tag != null && tag instanceof Integer) {
            postion = (Integer) tag;
        }

        BTMusicModel model = null;
        if (postion >= 0 && postion < items.size()) {
            model = items.get(postion);
        }

        return model;

    }

    /**
     * 播放完成
     */
    public void notifyMusicPlayComplete() {

        // Needs a clicked row first, because mCurrentCropModel is dereferenced directly here.
        mCurrentCropModel.isPlaying = false;
        mCurrentCropModel.isPause = false;
        mCurrentCropModel.progress = 0;

        if (mCurrentCropHolder != null) {
            mCurrentCropHolder.cropMusicBar.setRangeBarProgress(0);
        }
        notifyDataSetChanged();

    }

    /**
     * 播放指定范围歌曲完成
     */
    public void notifyCropPlayComplete() {

        // Unlike full completion, this sets isCropPlay, so the next click replays the cropped
        // range instead of the whole track.
        mCurrentCropModel.isCropPlay = true;
        mCurrentCropModel.isPlaying = false;
        mCurrentCropModel.isPause = false;
        mCurrentCropModel.progress = 0;

        if (mCurrentCropHolder != null) {
            mCurrentCropHolder.cropMusicBar.setRangeBarProgress(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Progress is also stored in the model, so a later rebind of the expanded row, whether playing
     * or paused, restores the bar position.
     */
    public void notifyMusicPlayProgress(double position) {
        if (mCurrentCropHolder != null) {
            mCurrentCropHolder.cropMusicBar.setRangeBarProgress(position);
        }
        if (mCurrentCropModel != null) {
            mCurrentCropModel.progress = position;
        }

    }

    // 当隐藏该页面的时候，恢复状态处理
    public void notifyPageHide() {
        // With no expanded position, the rebind collapses every visible row, and
        // updateMusicPlayingState resets each of their ranges and play flags.
        mCurrentCropPosition = -1;
        notifyDataSetChanged();
        if (lisener != null) {
            lisener.onItemClickedForStop();
        }
    }

}
