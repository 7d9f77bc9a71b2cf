/*
 * Flattens album lists into one list of music models, grouped into sections keyed by each album's
 * themeType, and binds them to list rows with a pinned section header and one crop player per row.
 * A row tap saves the row position and asks the listener to fetch the music; when
 * notifyFindMusicComplete is called back, onItemClicked makes that row the current crop selection
 * and picks play, pause, resume or crop play from the model's flags. The crop bar's thumb
 * callbacks and the player's notify methods write playback state into the selected model, and
 * getView re-applies that state on each bind. Binding also resets the playback fields of every
 * model that is not at the selected position, so only one row keeps a player.
 */
package com.brinedor.instavideo.music;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.instavideo.activity.videoCrop.VideoTimeUtils;
import com.brinedor.instavideo.musicAblum.TAbluminfoList;
import com.brinedor.instavideo.ui.CropMusicBar;
import com.brinedor.instavideo.ui.PinnedHeaderListView;
import com.brinedor.instavideo.ui.RangeSeekBar;
import com.brinedor.instavideo.utils.ReadOptions;
import com.brinedor.videoeditor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单适配器,显示列表
 */
public class MusicListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,AbsListView.OnScrollListener
,View.OnClickListener,RangeSeekBar.OnMinThumbPressedListener<Double>,RangeSeekBar.OnMinThumbUpListener<Double>,RangeSeekBar.onMaxThumbUpListener<Double>{

    private static final String TAG = MusicListAdapter.class.getSimpleName();
    /**
     * Flat row list: all models of every non-empty album, in album order, with null entries
     * dropped.
     */
    private List<BTMusicModel> items;
    /**
     * One entry per album that has items, holding its themeType formatted with "%d"; lookups
     * compare model themeTypes formatted the same way.
     */
    private List<String> sections;

    /**
     * Display names kept parallel to sections, so the same index gives a section's key and its
     * title.
     */
    private List<String> sectionNames;

    /**
     * Static, so the flag is shared by every instance of this adapter; true shows section headers,
     * false hides them for history and search lists.
     */
    private static boolean isDefaultMusic = true;
    private LayoutInflater mInflater;

    private Context ctx;

    private MusicPlayListener lisener;

    public void setCellLisener(MusicPlayListener lis)
    {
        lisener = lis;
    }

    public MusicListAdapter(Context context) {
        ctx = context;
        items = new ArrayList<BTMusicModel>();
        sections = new ArrayList<String>();
        sectionNames = new ArrayList<String>();

        mInflater = LayoutInflater.from(context);
    }


    public MusicListAdapter(Context context, ArrayList<TAbluminfoList> infolists) {
        ctx = context;
        items = new ArrayList<BTMusicModel>();
        sections = new ArrayList<String>();
        sectionNames = new ArrayList<String>();

        mInflater = LayoutInflater.from(context);

        buildItemsByInfoLists(infolists);
    }


    /**
     * Rebuilds all three lists together. Example: an album with themeType 3 and two songs, then
     * one with themeType 7 and one song, gives sections ["3","7"] and three items, with the first
     * song of section 1 at position 2.
     */
    private void buildItemsByInfoLists(ArrayList<TAbluminfoList> infolists)
    {
        items.clear();
        sections.clear();
        sectionNames.clear();

        if (infolists != null && infolists.size() > 0)

        {
            for (int i = 0; i < infolists.size(); i++) {
                TAbluminfoList infoList = infolists.get(i);
                // The section is added from getMusicItemCount, so an album counted as non-empty
                // but with a null musicItems still gets a section with no rows.
                if (infoList.getMusicItemCount() > 0) {
                    sections.add(String.format("%d",  infoList.themeType));
                    sectionNames.add(infoList.getMuiscTypeName());

                    if (infoList.musicItems != null && infoList.musicItems.size() > 0) {
                        for (int j = 0; j < infoList.musicItems.size(); j++) {
                            BTMusicModel btMusicModel = infoList.musicItems.get(j);
                            if (btMusicModel != null) {
                                items.add(btMusicModel);
                            }
                        }

                    }
                }
            }
        }

    }


    /**
     * ListView asks for this count; it is the flat item count, so headers take no rows of their
     * own.
     */
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Out-of-range positions, including -1 from a cleared click position, give null instead of
     * throwing.
     */
    public Object getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return  items.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }



    /**
     * Row headers come from the same section lookups as the pinned header, so the inline title and
     * the pinned one show the same name.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        BTMusicModel info = (BTMusicModel)getItem(position);
        int  section = this.getSectionForPosition(position);

        if (convertView == null) {
            // Each inflated row gets its own CropMusicBar; recycled rows reuse it, so listeners
            // are wired once here, not on every bind.
            convertView = mInflater.inflate(R.layout.view_music_cell, parent, false);

            holder = new Holder();
            holder.lyHeader = (LinearLayout) convertView.findViewById(R.id.ly_title);
            holder.musicCell = (RelativeLayout)convertView.findViewById(R.id.music_item);
            holder.lblMusicName = (TextView)convertView.findViewById(R.id.txt_title);

            holder.imgIcon = (ImageView)convertView.findViewById(R.id.img_icon);
            holder.apply = (TextView)convertView.findViewById(R.id.apply);

            holder.lblMusicTime = (TextView)convertView.findViewById(R.id.music_time);

            holder.apply.setOnClickListener(this);

            holder.cropMusicItem = (LinearLayout)convertView.findViewById(R.id.crop_music_item);

            holder.cropMusicBar = new CropMusicBar(ctx);

            holder.cropMusicBar.onAttchAdapter(this);
            // Passes the listener set at inflation time; rows inflated before setCellLisener is
            // called get the earlier value.
            holder.cropMusicBar.setMusicPlayListener(lisener);
            holder.cropMusicBar.setMinThumbPressedListener(this);
            holder.cropMusicBar.setMinThumbUpListener(this);
            holder.cropMusicBar.setMaxThumbUpListener(this);
            holder.cropMusicItem.addView(holder.cropMusicBar);

            holder.lblMusicName.setTextColor(Color.BLACK);

            holder.musicCell.setOnClickListener(this);
            // 绑定视图样式
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only the first row of a section shows the inline title; a position with no section gives
        // -1, which never equals a real position.
        if ( getPositionForSection(section) == position) {
            // 第一行显示title
            holder.lyHeader.setVisibility(View.VISIBLE);
            TextView titleTextView = (TextView)holder.lyHeader.findViewById(R.id.title);
            titleTextView.setText(sectionNames.get(section));

        } else {
            // 是否显示section标题
            holder.lyHeader.setVisibility( View.GONE );
        }

        // 历史和搜索界面不显示分类标题
        if ( !isDefaultMusic )
        {
            // Applied after the section check so history and search rows never show a title,
            // whatever their themeType.
            holder.lyHeader.setVisibility( View.GONE );
        }

        // 设置icon图片，音乐名称和播放时间
        if ( info != null )
        {
            setHoldViewByInfo(holder, info, position);
        }

        return convertView;
    }

    /**
     * 根据分类，获取音乐文件列表
     * @param infos
     */
    public void setItemInfos(ArrayList<TAbluminfoList> infos) {
        // Resets the selection and stops any playback before the rows change, since saved
        // positions would point at different models afterwards.
        isDefaultMusic = true;
        if ( lisener != null && mCurrentCropModel != null ) {
            lisener.onItemClickedForStop();
        }
        mCurrentCropPosition = -1;
        mCurrentCropModel = null;
        mClickedPosition = -1;
        if ( items != null )
        {
            items.clear();
        }

        if (infos != null && infos.size() > 0) {
            buildItemsByInfoLists(infos);
        }

        this.notifyDataSetChanged();
    }

    /**
     * 适用于历史和搜索
     * @param infos
     */
    public void setHistoryAndSearchItemInfos(ArrayList<BTMusicModel> infos) {
        // Clears the header flag, so both pinned and inline headers are hidden for these rows;
        // sections are left as they were.
        isDefaultMusic = false;
        if ( lisener != null && mCurrentCropModel != null ) {
            lisener.onItemClickedForStop();
        }
        mCurrentCropPosition = -1;
        mCurrentCropModel = null;
        mClickedPosition = -1;
        if ( items != null )
        {
            items.clear();
        }

        if (infos != null && infos.size() > 0) {
            items.addAll(infos);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it show up in the rows after the
     * next notifyDataSetChanged.
     */
    public List<BTMusicModel> getDataList()
    {
        return items;
    }

    // 数据赋值到holderView
    private void setHoldViewByInfo(Holder holder, BTMusicModel info, int position )
    {
        if ( info == null || holder == null )
        {
            return;
        }

        String iconUrl = info.iconUrl;
        holder.lblMusicName.setText(info.songName);
        // 加载图片到imageView
        displayImageView(holder.imgIcon, iconUrl);
        // The position tag is what getModel and getCropPosition read back when the row is tapped.
        holder.musicCell.setTag(position);

        holder.cropMusicBar.bindModel(position);

        // 更新音乐播放状态
        this.updateMusicPlayingState(holder, info, position);

    }

    /**
     * Holders are recycled, so the selection lives in mCurrentCropPosition rather than in a view;
     * this re-derives each model's isClicked from it on every bind.
     */
    private void updateMusicPlayingState(Holder holder, BTMusicModel model, int position)
    {
        if ( model == null )   return;
        // 更新isClicked状态
        if ( mCurrentCropPosition == position )
        {
            model.isClicked = true;
            // Remembers which recycled holder shows the selected row, so progress updates can
            // reach its bar without a rebind.
            mCurrentCropHolder = holder;
        }else {
            model.isClicked = false;
            // When a recycled holder that showed the selected row now shows a different one, the
            // reference is dropped so updates do not reach the wrong row.
            if ( mCurrentCropHolder == holder )
            {
                mCurrentCropHolder = null;
            }
        }

        // 音频正在播放
        if ( model.isClicked && model.isPlaying )
        {
            holder.cropMusicBar.setPlayFlagBackground(R.drawable.btn_pause);
            // 更新进度条位置
            holder.cropMusicBar.setRangeBarProgress(model.progress);
        }else
        {
            holder.cropMusicBar.setPlayFlagBackground(R.drawable.btn_musicplay);
        }

        // 音频播放暂停，仍然更新进度条位置
        if ( model.isClicked && model.isPause )
        {
            holder.cropMusicBar.setRangeBarProgress(model.progress);
        }else
        {
            // Only the selected row may stay paused; any other model loses its paused state here.
            model.isPause = false;
        }

        // 是否显示裁剪播放器(哪个clicked，就显示哪个播放器)
        if ( model.isClicked )
        {
            holder.cropMusicItem.setVisibility(View.VISIBLE);
            holder.apply.setVisibility(View.GONE);
            // Restores the thumbs the user set earlier instead of the full range, so the crop
            // range survives scrolling.
            holder.cropMusicBar.recoverRangeBarValue(model.length / 1000, model.leftPosition, model.rightPosition);
            holder.lblMusicTime.setText(VideoTimeUtils.duration(model.length));

        }else
        {
            // 恢复所有音乐播放状态
            holder.cropMusicItem.setVisibility(View.GONE);
            holder.apply.setVisibility(View.GONE);
            // Unselected rows go back to the full range and all playback flags are cleared.
            // Example: length 185000 gives a range bar of 185 with left 0 and right 185.
            holder.cropMusicBar.setRangeBarValue(model.length / 1000);
            holder.lblMusicTime.setText(VideoTimeUtils.duration(model.length));
            model.leftPosition = 0;
            model.rightPosition = model.length / 1000;
            model.isPlaying = false;
            model.progress = 0;
            model.isCropPlay = false;
        }

    }

    private static class Holder {
        public RelativeLayout musicCell;
        public LinearLayout lyHeader;
        public LinearLayout cropMusicItem;
        public TextView lblMusicName;
        public TextView lblMusicTime;
        public ImageView imgIcon;
        public TextView apply;
        public CropMusicBar cropMusicBar;
    }


    /**
     * Stores the URL as a view tag and only asks ImageLoader to load when it differs, so rebinding
     * a row with the same icon does not reload it; a null or empty URL leaves the view as it was.
     */
    private static void displayImageView(ImageView imageView, String picUrl) {
        if (imageView != null && picUrl != null && picUrl.length() > 0) {
            Object urlTag = imageView.getTag(R.id.image_loader_url);
            if (urlTag == null || (urlTag != null && !urlTag.equals(picUrl))) {

                imageView.setTag(R.id.image_loader_url, picUrl);
                ImageLoader.getInstance().displayImage(
                        picUrl,
                        imageView,
                        ReadOptions.getListOptions(R.drawable.gr_default_music),
                        null,
                        null);

            }
        }
    }

    /**
     * Maps a tapped row back to its model through the Integer position tag; a missing or
     * out-of-range tag gives null.
     */
    public BTMusicModel  getModel( View v ) {
        Object tagObj = v.getTag();
        if (tagObj != null && tagObj instanceof Integer) {
            int position = (Integer)tagObj;
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
        }
        return null;
    }

    /**
     * Same lookup as getModel, but returns the position, or -1 when the tag is missing or out of
     * range.
     */
    public int  getCropPosition( View v ) {
        Object tagObj = v.getTag();
        if (tagObj != null && tagObj instanceof Integer) {
            int position = (Integer)tagObj;
            if (position >= 0 && position < items.size()) {
                return position;
            }
        }
        return -1;
    }

    /**
     * 获取section的开始位置
     * @param section
     * @return 开始位置
     */
    public int getPositionForSection(int section) {
        // Returns the first item whose themeType matches the section key, found by a linear scan
        // of items; -1 for a bad index or empty list.
        if (section < 0 || section >= sections.size() ) {
            return -1;
        }
        if ( items == null || items.size() == 0 )
        {
            return -1;
        }

        String sectionName = sections.get(section);

        for (int i=0; i < items.size(); i++) {
            BTMusicModel model = items.get(i);
            String themedType = String.format("%d",  model.themeType);
            if ( themedType.equalsIgnoreCase(sectionName))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * 根据item位置获取所在section
     * @param position
     * @return
     */
    public int getSectionForPosition(int position) {
        // Looks up the section of a row by scanning sections for its themeType; -1 if the position
        // is out of range or no section matches.
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        BTMusicModel model = items.get(position);
        String themedType = String.format("%d",  model.themeType);

        if ( sections == null || sections.size() == 0  )
        {
            return -1;
        }

        for (int i=0; i < sections.size(); i++) {

            String sectionName = sections.get(i);
            if ( themedType.equalsIgnoreCase(sectionName))
            {
                return i;
            }
        }

        return -1;
    }

    private int mLocationPosition = -1;// 保存第一个显示的postion

    // 返回值: 0 隐藏, 1 显示, 2 推挤
    public int getPinnedHeaderState(int position) {
        // Returns 0 to hide, 1 to show, 2 to push the pinned header; history and search lists
        // always get 0.
        if ( !isDefaultMusic )
        {
            return 0;
        }

        if (position < 0) {
            return 0;
        }
        if ( mLocationPosition != -1 && (mLocationPosition == position))
        {
            return 0;
        }

        mLocationPosition = -1;
        int section = getSectionForPosition(position);

        // 显示(下一个section的第一个position - 1 == position)时，设置为推挤状态
        int nextSectionPosition = getPositionForSection(section + 1);
        // Example: sections start at rows 0 and 5; position 4 is the last row before section 1, so
        // 4 == 5 - 1 and the header is pushed.
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    /**
     * Sets only the title text; the alpha argument is not used here.
     */
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = getSectionForPosition(position);
        if ( section >=0   && sectionNames != null && sectionNames.size() > section)
        {
            String title = sectionNames.get(section);
            TextView textView = (TextView) header.findViewById(R.id.ablum_list_header_text);
            textView.setText(title);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Sends the first visible row to the list so it can ask getPinnedHeaderState and
        // configurePinnedHeader for the header state.
        if(view instanceof PinnedHeaderListView){
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * Row position of the selected crop player, or -1 for none; getView binding reads it to decide
     * which row shows its player.
     */
    private int mCurrentCropPosition = -1;

    /**
     * Model at the selected position, set by onItemClicked; it is the target of every thumb and
     * player callback.
     */
    private BTMusicModel mCurrentCropModel = null;

    private MusicListAdapter.Holder mCurrentCropHolder = null;

    @Override
    public void onClick(View v) {

        // Both the apply button and the row body use this adapter as their listener, so the view
        // id picks the action.
        switch (v.getId()) {
            case R.id.apply:
                this.doApplyMusic();
                break;
            case R.id.music_item:
                this.doGetClickedMusic(v);
                break;
        }
    }

    private View mClickedView = null;

    /**
     * Row position saved at tap time; stays -1 when the tapped view has no valid tag.
     */
    private int mClickedPosition = -1;

    private void doGetClickedMusic(View v)
    {
        // A tap only asks the listener to fetch the music. Playback starts later, when
        // notifyFindMusicComplete reads the position saved here.
        mClickedView = v;
        mClickedPosition = this.getCropPosition(v);
        if ( lisener != null ) {
            lisener.onItemClickedForGetMusic(this.getModel(v));
        }
    }

    private void doApplyMusic() {

        // Apply sends the selected model with the crop positions saved from the thumbs.
        if ( lisener != null && mCurrentCropModel != null ) {
            lisener.onApplyClicked(mCurrentCropModel);
        }
    }

    @Override
    public void onMaxThumbUp(Double maxValue, boolean isHide) {

        // The isHide branch stops playback and marks the model for crop playback from the new
        // right edge, then redraws; otherwise it only saves the right edge and reports it to the
        // listener.
        if ( isHide )
        {
            if ( lisener != null ) {
                lisener.onItemClickedForStop();
            }
            // 在处理裁剪音频播放状态
            if ( mCurrentCropModel != null )
            {
                mCurrentCropModel.isCropPlay = true;
                mCurrentCropModel.isPlaying = false;
                mCurrentCropModel.isPause = false;
                mCurrentCropModel.progress = 0;
                mCurrentCropModel.rightPosition = maxValue;

                this.notifyDataSetChanged();
            }
        }else {

            if ( mCurrentCropModel != null )
            {
                mCurrentCropModel.rightPosition = maxValue;
            }
            if ( lisener != null ) {
                lisener.onRangeBarRightChange(maxValue);
            }
        }
    }

    @Override
    public void onMinThumbUp( Double minValue ) {
        // 裁剪条音频开始播放
        if ( mCurrentCropModel != null )
        {
            // Releasing the left thumb starts crop playback from the new left edge, with progress
            // reset to the start.
            mCurrentCropModel.isPlaying = true;
            mCurrentCropModel.isCropPlay = true;
            mCurrentCropModel.isPause = false;
            mCurrentCropModel.progress = 0;
            mCurrentCropModel.leftPosition = minValue;
        }

        if ( lisener != null ) {
            // The listener is called even when no model is selected, in which case it receives
            // null.
            lisener.onItemClickedForCropPlay(mCurrentCropModel);
        }
    }

    @Override
    public void onMinThumbPressed( ) {
        // Pressing the left thumb stops playback and shows the play icon on the selected row's bar
        // until the thumb is released.
        if ( lisener != null ) {
            lisener.onItemClickedForStop();
        }

        if ( mCurrentCropModel != null )
        {
            mCurrentCropHolder.cropMusicBar.setPlayFlagBackground(R.drawable.btn_musicplay);
        }

    }

    /**
     * 音频播放结束，重置播放状态和进度
     */
    public void notifyMusicPlayComplete()
    {
        // Needs a selected model, since that field is used without a check.
        mCurrentCropModel.isPlaying = false;
        mCurrentCropModel.isPause = false;
        mCurrentCropModel.progress = 0;
        if ( mCurrentCropHolder != null )
        {
            mCurrentCropHolder.cropMusicBar.setRangeBarProgress(0);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 音频裁剪播放,结束 （1.重新设置音乐和进度 ,2 绘制一次）
     */
    public void notifyCropPlayComplete()
    {
        // Unlike notifyMusicPlayComplete this keeps isCropPlay true, so the next tap on the row
        // replays the crop range through onItemClickedForCropPlay.
        mCurrentCropModel.isCropPlay = true;
        mCurrentCropModel.isPlaying = false;
        mCurrentCropModel.isPause = false;
        mCurrentCropModel.progress = 0;
        if ( mCurrentCropHolder != null )
        {
            mCurrentCropHolder.cropMusicBar.setRangeBarProgress(0);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 音频裁剪播放时间移动
     */
    public void notifyMusicPlayProgress(double position)
    {
        // Moves the bar directly and stores the value in the model, so a later rebind of the row
        // restores the same progress.
        if ( mCurrentCropHolder != null )
        {
            mCurrentCropHolder.cropMusicBar.setRangeBarProgress(position);
        }
        if ( mCurrentCropModel != null )
        {
            mCurrentCropModel.progress = (position);
        }

    }
    /**
     * 搜索/下载完毕后，通知可以开始播放.修改mCurrentCropPosition
     */
    public void notifyFindMusicComplete()
    {
        // Second half of a tap: doGetClickedMusic asked the listener to fetch the music, and this
        // applies the saved position once it is ready.
        this.onItemClicked();
    }

    public void notifyPageHide()
    {
        // Clearing the position makes the next bind treat every row as unselected, which resets
        // all play flags and ranges before playback is stopped.
        mCurrentCropPosition = -1;

        this.notifyDataSetChanged();

        if ( lisener != null ) {
            lisener.onItemClickedForStop();
        }
    }

    public void notifyStartDownload()
    {
        // Same reset as notifyPageHide, run before a download so no row keeps a player open.
        mCurrentCropPosition = -1;

        this.notifyDataSetChanged();

        if ( lisener != null ) {
            lisener.onItemClickedForStop();
        }
    }

    private void onItemClicked() {

        // The selection follows the row position saved when the tap happened.
        mCurrentCropPosition = mClickedPosition;
        // A saved position of -1 gives a null model, so nothing is played.
        mCurrentCropModel = (BTMusicModel)this.getItem(mClickedPosition);

        if ( mCurrentCropModel != null ) {

            // Toggle order: playing pauses, paused resumes, a finished crop plays the crop range,
            // and anything else plays from the start. Example: a fresh model plays, a second tap
            // pauses it, a third resumes it.
            if ( mCurrentCropModel.isPlaying )
            {
                mCurrentCropModel.isPlaying = false;
                mCurrentCropModel.isPause = true;
                lisener.onItemClickedForPause();
            }else
            {
                mCurrentCropModel.isPlaying = true;
                if ( mCurrentCropModel.isPause )
                {
                    mCurrentCropModel.isPause = false;
                    lisener.onItemClickedForResume();
                }
                else if ( mCurrentCropModel.isCropPlay ){
                    lisener.onItemClickedForCropPlay(mCurrentCropModel);
                }else

                {
                    // Full playback resets the right edge to the whole length divided by 1000, so
                    // a crop end left from earlier is dropped.
                    mCurrentCropModel.rightPosition = mCurrentCropModel.length/1000;
                    lisener.onItemClickedForPlay(mCurrentCropModel);
                }
            }

        }

    }
}
