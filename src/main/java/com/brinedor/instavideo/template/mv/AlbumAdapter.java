/*
 * Shows a fixed catalogue of ten music-video album templates as cards in a RecyclerView, and
 * handles taps on them. A tap either starts a zip download for a template or makes it the selected
 * one and passes its music and scene to VideoProduceActivity. One shared instance comes from
 * getInstance. Its constructor builds the list, using the context's string resources to format the
 * download labels. Binding and tapping both ask AlbumManager.isDownloadUpdate about each
 * template's id and version, and that answer decides whether the download badge shows and whether
 * a tap downloads or selects. Download callbacks change the model's curState and the progress bar,
 * but they touch the bar only while the holder still shows the same model, which isBoundTo checks.
 */
package com.brinedor.instavideo.template.mv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.music.ProduceMusicPlayManager;
import com.brinedor.instavideo.template.TemplateBaseModel;
import com.brinedor.instavideo.template.TemplateClickListener;
import com.brinedor.instavideo.template.TemplateDownloadManager;
import com.brinedor.instavideo.template.mv.AlbumManager.AlbumState;
import com.brinedor.instavideo.ui.DownloadTemplateDialog.ModelState;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is also its own TemplateClickListener: every ViewHolder made in onCreateViewHolder
 * gets this as its listener, so every card tap reaches onTemplateClick.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> implements TemplateClickListener {
    private static final String TAG = "AlbumAdapter";
    /**
     * This single shared instance is created on the first getInstance call and kept until
     * destroy() clears it, so the list, the selection and any download states stay the same across
     * calls.
     */
    private static AlbumAdapter mInstance = null;
    /**
     * The list order is the display order, and adapter positions index straight into it.
     */
    private List<AlbumModel> mAlbumTemplate = null;
    private Context mContext  = null;
    /**
     * The index of the highlighted template starts at 0, so the first entry (Star, a native
     * template) is selected before any tap.
     */
    private int mCurrentSelectItem = 0;

    @Override
    public void onTemplateClick(RecyclerView.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder)viewHolder;
        int position =  holder.getPosition();
        AlbumModel albumModel  = mAlbumTemplate.get(position);
        // This can be null. The selection still moves in that case, but no template data is passed
        // on.
        VideoProduceActivity videoProduce  =  VideoProduceActivity.getInstance();
        
        boolean isDownloadOK = false;
        // DOWNLOAD and UPDATE both mean files must be fetched. NOTHING, or any value not matched
        // below, leaves isDownloadOK false, so the tap selects the template.
        AlbumState  albumState = AlbumManager.instance().isDownloadUpdate(mAlbumTemplate.get(position).templateId, mAlbumTemplate.get(position).versionId);
        if(albumState == AlbumState.NOTHING){
            isDownloadOK = false;
        }else if(albumState == AlbumState.DOWNLOAD){
            isDownloadOK = true;
        }else if(albumState == AlbumState.UPDATE){
            isDownloadOK = true;
        }
        
        
        if(!albumModel.isNative && isDownloadOK){
            // Only a NORMAL model starts a download. doDownload sets DOWNING at once, so repeated
            // taps during a download do nothing, and a DOWNCONPLETE model that still needs files
            // also does nothing here.
            if(mAlbumTemplate.get(position).curState == ModelState.NORMAL){
                doDownload(holder);
            }
        }else{
            // notifyDataSetChanged rebinds every row, so the old highlight is cleared and the new
            // one drawn in onBindViewHolder.
            mCurrentSelectItem =  position;
            notifyDataSetChanged();
            if(videoProduce!=null){
                // Copies orientation, music source type, music path and title to the activity,
                // then hands over the whole model so it can rebuild the scene.
                videoProduce.isLandscape = albumModel.isLandscape;
                videoProduce.replaceCurType(albumModel.musicType);
                videoProduce.replaceCurMusicUrl(albumModel.musicUrl);
                videoProduce.replaceTitle(albumModel.musicName);
                videoProduce.notifyReplaceScene(albumModel);
            }
        }
    }
    
    /**
     * The context matters only on the first call. Later calls ignore it and return the existing
     * instance, so use setContext to change the context afterwards.
     */
    public static AlbumAdapter getInstance(Context context){  
        if(mInstance == null){
            mInstance = new AlbumAdapter(context);
         }
        return mInstance;
    }
    
    /**
     * Clearing the static reference makes the next getInstance build a new list, with the
     * selection back at 0 and all download states reset to their starting values.
     */
    public void  destroy(){
        mInstance = null;
    }
    
    /**
     * The new context is used from then on by onBindViewHolder for drawables and colours. Labels
     * formatted in createAlbums keep the text from the first context.
     */
    public void setContext(Context context){
        this.mContext  = context;
    }
    
    /**
     * mContext must be assigned before createAlbums, because building the list reads string
     * resources from it.
     */
    private AlbumAdapter(Context context ){
        mContext = context;
        createAlbums();
    }
    
    /**
     * Returns the model at the selected index, which is the first template until a tap moves the
     * selection.
     */
    public AlbumModel getCurrentAlbum(){
        return  mAlbumTemplate.get(mCurrentSelectItem);
    }
    
    /**
     * Builds ten entries in display order. The first two are native: their music paths are
     * relative to the assets, the music type is ASSET and the state is DOWNCONPLETE. The other
     * eight are prefixed with Constants.TEMP_RES_DIR, use the TEMPLATE music type and start as
     * NORMAL, so they can be downloaded.
     */
    private void createAlbums() {
        mAlbumTemplate = new ArrayList<>();
        AlbumModel  albummodel_1016 = new AlbumModel();
        albummodel_1016.versionId = "1.0";
        albummodel_1016.templateId = "1016";
        albummodel_1016.isNative = true;
        albummodel_1016.isLandscape = true;
        albummodel_1016.templateImageId =  R.drawable.mv_star_icon;
        albummodel_1016.musicUrl = "Templates/MV/1016/mv_str_music.mp3";
        albummodel_1016.templateName = "Star";
        albummodel_1016.musicName = "I'm Super Star";
        // The length and size labels come from resource format strings filled with a number, here
        // 10 and 1 for Star.
        albummodel_1016.templateDownTimeLenStr =  String.format(mContext.getResources().getString(R.string.download_video_length),10) ;
        albummodel_1016.templateDownSizeStr = String.format(mContext.getResources().getString(R.string.download_video_size), 1);
        albummodel_1016.templateDownloadUrl = "http://cdn.dl.example/dl/kuvi/pub_1016_2.zip"  ;
        albummodel_1016.effectType = 2048;
        // Native entries start as complete, so a tap on them never starts a download.
        albummodel_1016.curState = ModelState.DOWNCONPLETE;
        albummodel_1016.musicType = ProduceMusicPlayManager.MUSICTYPE.ASSET;
        mAlbumTemplate.add(albummodel_1016);
        
        AlbumModel  albummodel_1014 = new AlbumModel();
        albummodel_1014.versionId = "1.0";
        albummodel_1014.templateId = "1014";
        albummodel_1014.isNative = true;
        albummodel_1014.isLandscape = true;
        albummodel_1014.templateImageId =  R.drawable.mv_memory_icon;
        albummodel_1014.musicUrl = "Templates/MV/1014/mv_str_music.mp3";
        albummodel_1014.templateName = "Memory";
        albummodel_1014.musicName = "My Love Story";
        albummodel_1014.templateDownTimeLenStr = String.format(mContext.getResources().getString(R.string.download_video_length), 10) ;
        albummodel_1014.templateDownSizeStr =  String.format(mContext.getResources().getString(R.string.download_video_size), 1);
        albummodel_1014.templateDownloadUrl = "http://cdn.dl.example/dl/kuvi/mv_1014_2.zip";
        albummodel_1014.effectType = 2048;
        albummodel_1014.curState = ModelState.DOWNCONPLETE;
        albummodel_1014.musicType = ProduceMusicPlayManager.MUSICTYPE.ASSET;
        mAlbumTemplate.add(albummodel_1014);
        
        // The first downloadable entry sits at index 2, just after the two native ones.
        AlbumModel  albummodel_1009 = new AlbumModel();
        albummodel_1009.versionId = "1.1";
        albummodel_1009.templateId = "1009";
        albummodel_1009.isNative = false;
        albummodel_1009.isLandscape = true;
        albummodel_1009.templateImageId =  R.drawable.mv_memorymv_icon;
        // Downloaded templates look for their music under Constants.TEMP_RES_DIR, not under the
        // asset-relative path the native entries use.
        albummodel_1009.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/1009/mv_str_music.mp3";
        albummodel_1009.templateName = "Rock";
        albummodel_1009.musicName = "Rock With Me";
        albummodel_1009.templateDownTimeLenStr = String.format(mContext.getResources().getString(R.string.download_video_length), 11) ;
        albummodel_1009.templateDownSizeStr = String.format(mContext.getResources().getString(R.string.download_video_size), 3);
        albummodel_1009.templateDownloadUrl = "http://cdn.dl.example/dl/kuvi/mv_1009_9.zip";
        albummodel_1009.effectType = 2048;
        // NORMAL lets onTemplateClick start a download when the manager reports DOWNLOAD or
        // UPDATE.
        albummodel_1009.curState = ModelState.NORMAL;
        albummodel_1009.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
        mAlbumTemplate.add(albummodel_1009);
        
        AlbumModel  albummodel_1010 = new AlbumModel();
        albummodel_1010.versionId = "1.2";
        albummodel_1010.templateId = "1010";
        albummodel_1010.isNative = false;
        albummodel_1010.isLandscape = true;
        albummodel_1010.templateImageId =  R.drawable.mv_street_icon;
        albummodel_1010.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/1010/mv_str_music.mp3";
        albummodel_1010.templateName = "FASHION";
        albummodel_1010.musicName = "Fashion Girl";
        albummodel_1010.templateDownTimeLenStr = String.format(mContext.getResources().getString(R.string.download_video_length), 15) ;
        // This size label is filled with a fractional value (2.28), unlike the whole numbers used
        // by most entries.
        albummodel_1010.templateDownSizeStr =  String.format(mContext.getResources().getString(R.string.download_video_size), 2.28);
        albummodel_1010.templateDownloadUrl = "http://cdn.dl.example/dl/kuvi/pub_1010_3.zip";
        albummodel_1010.effectType = 2048;
        albummodel_1010.curState = ModelState.NORMAL;
        albummodel_1010.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
        mAlbumTemplate.add(albummodel_1010);
        
        AlbumModel  albummodel_1008 = new AlbumModel();
        albummodel_1008.versionId = "1.1";
        albummodel_1008.templateId = "1008";
        albummodel_1008.isNative = false;
        albummodel_1008.isLandscape = true;
        albummodel_1008.templateImageId =  R.drawable.mv_style_icon;
        albummodel_1008.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/1008/mv_str_music.mp3";
        albummodel_1008.templateName = "Cool";
        albummodel_1008.musicName = "Free Style";
        albummodel_1008.templateDownTimeLenStr = String.format(mContext.getResources().getString(R.string.download_video_length), 12) ;
        albummodel_1008.templateDownSizeStr =  String.format(mContext.getResources().getString(R.string.download_video_size), 1.28);
        albummodel_1008.templateDownloadUrl = "http://cdn.dl.example/dl/kuvi/mv_1008_10.zip";
        albummodel_1008.effectType = 2048;
        albummodel_1008.curState = ModelState.NORMAL;
        albummodel_1008.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
        mAlbumTemplate.add(albummodel_1008);
        
        AlbumModel  albummodel_1015= new AlbumModel();
        albummodel_1015.versionId = "1.2";
        albummodel_1015.templateId = "1015";
        albummodel_1015.isNative = false;
        albummodel_1015.isLandscape = true;
        albummodel_1015.templateImageId =  R.drawable.mv_baxisamba_icon;
        albummodel_1015.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/1015/mv_str_music.mp3";
        albummodel_1015.templateName = "Samba Style";
        albummodel_1015.musicName = "Beachfront Celebration";
        albummodel_1015.templateDownTimeLenStr = String.format(mContext.getResources().getString(R.string.download_video_length), 10) ;
        albummodel_1015.templateDownSizeStr =  String.format(mContext.getResources().getString(R.string.download_video_size), 1);
        albummodel_1015.templateDownloadUrl = "http://cdn.dl.example/dl/kuvi/pub_1015_2.zip";
        albummodel_1015.effectType = 2048;
        albummodel_1015.curState = ModelState.NORMAL;
        albummodel_1015.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
        mAlbumTemplate.add(albummodel_1015);
        
        AlbumModel  albummodel_1011= new AlbumModel();
        albummodel_1011.versionId = "1.1";
        albummodel_1011.templateId = "1011";
        albummodel_1011.isNative = false;
        albummodel_1011.isLandscape = true;
        albummodel_1011.templateImageId =  R.drawable.mv_lively_icon;
        albummodel_1011.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/1011/mv_str_music.mp3";
        albummodel_1011.templateName = "Wander";
        albummodel_1011.musicName = "Walking On The Street";
        albummodel_1011.templateDownTimeLenStr = String.format(mContext.getResources().getString(R.string.download_video_length), 16) ;
        albummodel_1011.templateDownSizeStr = String.format(mContext.getResources().getString(R.string.download_video_size), 1);
        albummodel_1011.templateDownloadUrl = "http://cdn.dl.example/dl/kuvi/mv_1011_10.zip";
        albummodel_1011.effectType = 2048;
        albummodel_1011.curState = ModelState.NORMAL;
        albummodel_1011.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
        mAlbumTemplate.add(albummodel_1011);
        
        AlbumModel  albummodel_1017= new AlbumModel();
        albummodel_1017.versionId = "1.1";
        albummodel_1017.templateId = "1017";
        albummodel_1017.isNative = false;
        albummodel_1017.isLandscape = true;
        albummodel_1017.templateImageId =  R.drawable.mv_fresh_icon;
        albummodel_1017.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/1017/mv_str_music.mp3";
        albummodel_1017.templateName = "Fresh";
        albummodel_1017.musicName = "Happy Trip";
        albummodel_1017.templateDownTimeLenStr = String.format(mContext.getResources().getString(R.string.download_video_length), 10) ;
        albummodel_1017.templateDownSizeStr = String.format(mContext.getResources().getString(R.string.download_video_size), 1);
        albummodel_1017.templateDownloadUrl = "http://cdn.dl.example/dl/kuvi/mv_1017_7.zip";
        albummodel_1017.effectType = 2048;
        albummodel_1017.curState = ModelState.NORMAL;
        albummodel_1017.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
        mAlbumTemplate.add(albummodel_1017);
        
        AlbumModel  albummodel_1012= new AlbumModel();
        albummodel_1012.versionId = "1.1";
        albummodel_1012.templateId = "1012";
        albummodel_1012.isNative = false;
        albummodel_1012.isLandscape = true;
        albummodel_1012.templateImageId =  R.drawable.mv_paper_icon;
        albummodel_1012.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/1012/mv_str_music.mp3";
        albummodel_1012.templateName = "Summer";
        albummodel_1012.musicName = "Pretty Girl";
        albummodel_1012.templateDownTimeLenStr = String.format(mContext.getResources().getString(R.string.download_video_length), 12) ;
        albummodel_1012.templateDownSizeStr = String.format(mContext.getResources().getString(R.string.download_video_size), 1.2);
        albummodel_1012.templateDownloadUrl = "http://cdn.dl.example/dl/kuvi/mv_1012_9.zip";
        albummodel_1012.effectType = 2048;
        albummodel_1012.curState = ModelState.NORMAL;
        albummodel_1012.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
        mAlbumTemplate.add(albummodel_1012);
        
        AlbumModel  albummodel_1013= new AlbumModel();
        albummodel_1013.versionId = "1.1";
        albummodel_1013.templateId = "1013";
        albummodel_1013.isNative = false;
        albummodel_1013.isLandscape = true;
        albummodel_1013.templateImageId =  R.drawable.mv_show_icon;
        albummodel_1013.musicUrl = Constants.TEMP_RES_DIR + "Templates/MV/1013/mv_str_music.mp3";
        albummodel_1013.templateName = "Beauty";
        albummodel_1013.musicName = "Friendship";
        albummodel_1013.templateDownTimeLenStr = String.format(mContext.getResources().getString(R.string.download_video_length), 10) ;
        albummodel_1013.templateDownSizeStr = String.format(mContext.getResources().getString(R.string.download_video_size), 1);
        albummodel_1013.templateDownloadUrl = "http://cdn.dl.example/dl/kuvi/mv_1013_9.zip";
        albummodel_1013.effectType = 2048;
        albummodel_1013.curState = ModelState.NORMAL;
        albummodel_1013.musicType = ProduceMusicPlayManager.MUSICTYPE.TEMPLATE;
        mAlbumTemplate.add(albummodel_1013);
    }
    
    /**
     * After construction this is always 10, because nothing else in the adapter adds or removes
     * entries.
     */
    @Override
    public int getItemCount() {
        return  mAlbumTemplate.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        
        viewHolder.mLayout.setBackgroundResource(mAlbumTemplate.get(position).templateImageId);
        // The time label is hidden on every card.
        viewHolder.mTemplateTime.setVisibility(View.GONE);
        viewHolder.mTemplateType.setText(mAlbumTemplate.get(position).templateName);
        
        // The download badge shows for DOWNLOAD or UPDATE and hides for NOTHING. Any other value
        // leaves whatever visibility the recycled holder had.
        AlbumState  albumState = AlbumManager.instance().isDownloadUpdate(mAlbumTemplate.get(position).templateId, mAlbumTemplate.get(position).versionId);
        if(albumState == AlbumState.NOTHING){
            viewHolder.mImageView.setVisibility(View.GONE);
        }else if(albumState == AlbumState.DOWNLOAD){
            viewHolder.mImageView.setVisibility(View.VISIBLE);
        }else if(albumState == AlbumState.UPDATE){
            viewHolder.mImageView.setVisibility(View.VISIBLE);
        }
        
        // Native templates never show the badge, whatever the manager reports.
        if(mAlbumTemplate.get(position).isNative){
            viewHolder.mImageView.setVisibility(View.GONE);
        }
        
        if(mCurrentSelectItem == position){
            viewHolder.templateSelectBg.setBackground( mContext.getResources().getDrawable(R.drawable.bg_template_item_select));
            viewHolder.mTemplateType.setTextColor(mContext.getResources().getColor(R.color.white));
            
            // Logs the Flurry event "mv_map" with the selected index, but only for indexes 0 to 2.
            // It fires each time the selected row is bound, so every notifyDataSetChanged that
            // rebinds it logs again. Selecting index 1 logs "1", and selecting index 5 logs
            // nothing.
            if(mCurrentSelectItem < 3){
                Map<String ,String> params =new HashMap<String,String>();
                params.put("albumAdapter_id", mCurrentSelectItem+"" );
                FlurryAgent.logEvent("mv_map",params);
            }

        }else{
            viewHolder.mTemplateType.setTextColor(mContext.getResources().getColor(R.color.template_text_color));
            // Clearing the background removes a highlight left on a recycled holder by the row it
            // showed before.
            viewHolder.templateSelectBg.setBackground(null);
        }
        
        // The bar shows only while the model is DOWNING, so a row scrolled back into view during a
        // download shows its bar again.
        if(mAlbumTemplate.get(position).curState == ModelState.DOWNING){
            viewHolder.mProgressBar.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
        // The view is inflated with the parent for layout parameters but is not attached, since
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.video_produce_template, viewGroup, false);
        ViewHolder holder =  new ViewHolder(itemView, this);
        return holder;
    }
    
    /**
     * Holds the views of one card. Only the root template_item view gets a click listener, and
     * that click goes to the adapter through mClickListener.
     */
    class ViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TemplateClickListener mClickListener  =  null;
        private RelativeLayout  mLayout = null;
        private ImageView   mImageView = null;
        private RelativeLayout  mTemplateBack = null;
        private TextView  mTemplateType = null;
        private TextView mTemplateTime = null;
        private FrameLayout templateSelectBg;
        private NumberProgressBar mProgressBar;

        public ViewHolder(View itemView, TemplateClickListener clickListener) {
            super(itemView);
            mClickListener = clickListener;
            mLayout  = (RelativeLayout)itemView.findViewById(R.id.template_item);
            // The root layout is the tap target for the whole card. onClick below dispatches on
            // its id.
            mLayout.setOnClickListener(this);
            mImageView = (ImageView)itemView.findViewById(R.id.is_download);
            mTemplateBack  =  (RelativeLayout)itemView.findViewById(R.id.template_time_back);
            mTemplateType  =  (TextView)itemView.findViewById(R.id.pic_type_tv);
            mTemplateTime  =  (TextView)itemView.findViewById(R.id.template_time);
            templateSelectBg = (FrameLayout)itemView.findViewById(R.id.template_select_bg);
            mProgressBar =  (NumberProgressBar)itemView.findViewById(R.id.number_progress);
        }

        @Override
        public void onClick(View v) {
            // Only template_item is handled. Any other id is ignored.
            switch ( v.getId() ) {
                case R.id.template_item:
                    mClickListener.onTemplateClick(this);
                    break;
                default:
                    break;
            }
        }
        
    }

    /**
     * Starts the zip download for the tapped row. The bar and model are captured in final locals
     * because the callbacks may run after the holder has been recycled for another row, which is
     * why each callback checks isBoundTo before touching the bar.
     */
    public void doDownload(final ViewHolder viewHolder) {
        int position =  viewHolder.getPosition();
        final NumberProgressBar  progressBar = viewHolder.mProgressBar;
        final AlbumModel albumTemplateModel  = mAlbumTemplate.get(position);
        // DOWNING is set before the download is requested, so a second tap sees a state other than
        // NORMAL and starts nothing. onBindViewHolder also reads this state to show the bar.
        albumTemplateModel.curState = ModelState.DOWNING;

        TemplateDownloadManager.getInstance().downloadTemplateZipFileByInfo(albumTemplateModel, 
                new TemplateDownloadManager.TemplateDownloadManagerLisener() {
                    @Override
                    public void downloadStart(TemplateBaseModel templateItem) {
                        // If the holder now shows a different model, its bar belongs to that row
                        // and must be left alone.
                        if (!isBoundTo(viewHolder, albumTemplateModel)) {
                            return;
                        }
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void downloadProgress(TemplateBaseModel templateItem, float progress) {
                        Log.v(TAG, "AlbumAdapterdownloadProgress progress:"+progress);
                        if (!isBoundTo(viewHolder, albumTemplateModel)) {
                            return;
                        }
                        // Progress is a fraction that is scaled to percent, so 0.37 becomes 37. At
                        // exactly 1 the bar is hidden before downloadFinished runs.
                        progressBar.setProgress((int) (100 * progress));
                        if (progress == 1) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void downloadFinished(TemplateBaseModel templateItem) {
                        Log.v(TAG, "AlbumAdapterdownloadFinished");
                        // Only AlbumModel results are handled. Any other type leaves the model in
                        // DOWNING, so later taps won't start the download again.
                        if (templateItem instanceof AlbumModel) {
                            if (isBoundTo(viewHolder, albumTemplateModel)) {
                                progressBar.setVisibility(View.GONE);
                            }
                            AlbumModel myinfo = (AlbumModel) templateItem;
                            // The model's state is updated even if the holder has moved on.
                            // AlbumManager then drops the old record for this id, records the
                            // downloaded info and saves its data file, in that order. The rebind
                            // that follows refreshes badges and selection from the new state.
                            myinfo.curState = ModelState.DOWNCONPLETE;
                            AlbumManager.instance().deleteTemplateById(templateItem.templateId);
                            AlbumManager.instance().didTemplateInfoDownloadFinished(myinfo);
                            AlbumManager.instance().saveTemplateStylesToDataFile();
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void downloadFailed(TemplateBaseModel templateItem) {
                        Log.v(TAG, "AlbumAdapterdownloadFailed");
                        if (isBoundTo(viewHolder, albumTemplateModel)) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Going back to NORMAL lets a later tap try again. No rebind follows, so
                        // the bar is hidden only on a holder that is still bound, and a recycled
                        // row's bar disappears at its next bind.
                        templateItem.curState = ModelState.NORMAL;
                        // The toast uses the application-wide context, not the adapter's mContext.
                        Toast.makeText(InstaVideoApplication.context, R.string.download_failed, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private boolean isBoundTo(ViewHolder holder, AlbumModel model) {
        // getPosition gives -1 for a holder with no position, and the range check catches that
        // before indexing the list.
        int pos = holder.getPosition();
        // Models are compared by reference, so only the same list entry counts as bound, not an
        // equal copy.
        return pos >= 0 && pos < mAlbumTemplate.size() && mAlbumTemplate.get(pos) == model;
    }
    
}
