/*
 * Shows a fixed list of stickers in a RecyclerView, marks the ones that still need downloading,
 * and on a tap either hands a sticker to the hosting VideoProduceActivity or downloads it first.
 * The list is built once in the constructor. onBindViewHolder and onTemplateClick both ask
 * StickersModelManager for each entry's state by template id and version. Taps go from the
 * ViewHolder's click listener to the adapter's onTemplateClick, which calls either goUseWithInfo
 * or doDownload. doDownload keeps its progress dialog in a shared field and moves the model from
 * DOWNING to DOWNCONPLETE, or back to NORMAL on cancel or failure.
 */
package com.brinedor.instavideo.sticker.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.sticker.manager.StickersModelManager;
import com.brinedor.instavideo.sticker.model.StickersModel;
import com.brinedor.instavideo.template.TemplateBaseModel;
import com.brinedor.instavideo.template.TemplateClickListener;
import com.brinedor.instavideo.template.TemplateDownloadManager;
import com.brinedor.instavideo.ui.CircleRotateDialog;
import com.brinedor.instavideo.ui.DownloadTemplateDialog;
import com.brinedor.sketch.view.TTieZhiSafeImageView;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;

import org.json.JSONException;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder> implements TemplateClickListener{
    /**
     * Built once by createStickers; list order is display order, and a holder's position indexes
     * straight into this list.
     */
    private ArrayList<StickersModel> stickersInfos;
    /**
     * Progress dialog of the current download; doDownload sets it and the finish and failure
     * callbacks clear it to null, which is why they check for null before closing it.
     */
    private CircleRotateDialog mDialog;
    private static final String TAG = "StickerAdapter";

    /**
     * Holds one cell's views and passes taps on the cell's frame layout to the listener it is
     * given, which onCreateViewHolder sets to this adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        private TemplateClickListener mClickListener = null;

        private FrameLayout mLayout;
        private TTieZhiSafeImageView mIcon;
        private ImageView mIsDownload;

        public ViewHolder(View itemView, TemplateClickListener listener) {
            super(itemView);
            this.mClickListener = listener;

            // Only the frame layout gets the click listener, so onClick sees taps from that one
            // view id.
            mLayout = (FrameLayout) itemView.findViewById(R.id.linearLayout1);
            mLayout.setOnClickListener(this);

            mIcon = (TTieZhiSafeImageView) itemView.findViewById(R.id.item_icon);
            // This background lasts only until onBindViewHolder replaces it with the sticker's
            // icon drawable.
            mIcon.setBackgroundColor(Color.TRANSPARENT);

            // Badge that onBindViewHolder shows when a downloadable sticker still needs a download
            // or an update.
            mIsDownload = (ImageView) itemView.findViewById(R.id.is_download);
        }

        @Override
        public void onClick(View v) {
            // Only the frame layout id is handled; any other view id falls through and nothing
            // happens.
            switch (v.getId()) {
                case R.id.linearLayout1:

                    mClickListener.onTemplateClick(this);

                    break;

            }
        }
    }

    /**
     * The context must be a VideoProduceActivity for taps to use a sticker. A JSONException from
     * createStickers is caught and only printed.
     */
    public StickersAdapter(Context context) {
        try {
            // Set before createStickers runs; later used for the tap checks, the download dialog
            // and its text.
            mContext = context;
            createStickers();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return stickersInfos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The icon is set as the background from the entry's templateImageId drawable.
        viewHolder.mIcon.setBackgroundResource(stickersInfos.get(position).templateImageId);

        // The state is looked up by template id and version: NOTHING hides the badge, while
        // DOWNLOAD and UPDATE both show it.
        StickersModelManager.StickerState res = StickersModelManager.instance().isDownloadUpdate(stickersInfos.get(position).templateId, stickersInfos.get(position).versionId);

        if ( res == StickersModelManager.StickerState.NOTHING ) {
            viewHolder.mIsDownload.setVisibility(View.GONE);
        } else if ( res == StickersModelManager.StickerState.DOWNLOAD ) {
            viewHolder.mIsDownload.setVisibility(View.VISIBLE);
        } else if ( res == StickersModelManager.StickerState.UPDATE) {
            viewHolder.mIsDownload.setVisibility(View.VISIBLE);
        }

        // Runs after the state check, so a bundled sticker never shows the badge, whatever the
        // manager returns.
        if ( stickersInfos.get(position).isNative ) {
            viewHolder.mIsDownload.setVisibility(View.GONE);
        }

    }

    /**
     * Cell layout that onCreateViewHolder inflates for every row.
     */
    private int layoutID = R.layout.tiezhi_collection_cell;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutID, viewGroup, false);

        // Passing the adapter as listener sends every cell tap to onTemplateClick.
        ViewHolder itemHolder = new ViewHolder(itemView, this);
        return itemHolder;
    }

    /**
     * Fills the list with twelve entries, each at version "1.0" and state NORMAL. The first four
     * are bundled and have no download URL; the other eight have isNative false and a
     * templateDownloadUrl. jsonName and stickerDefaultImg are paths inside a folder named after
     * the entry's templateId, for example "2007/frame.json" for id "2007".
     */
    private void createStickers() throws JSONException {
        StickersModel mode = null;

        stickersInfos = new ArrayList<StickersModel>();

        // Bundled entries start here: heart, lovefly, wow and xianhua.
        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "heart";
        mode.templateId = "2007";
        mode.stickersDefaultTime = 1.1f;
        mode.jsonName = "2007/frame.json";
        mode.stickerDefaultImg = "2007/heart_png00.png";
        mode.templateImageId = R.drawable.heart_icon;
        mode.isNative = true;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "lovefly";
        mode.templateId = "2008";
        mode.stickersDefaultTime = 2.2f;
        mode.jsonName = "2008/frame.json";
        mode.stickerDefaultImg = "2008/lovefly_00.png";
        mode.templateImageId = R.drawable.lovefly_icon;
        mode.isNative = true;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "wow";
        mode.templateId = "2014";
        mode.stickersDefaultTime = 1.1f;
        mode.jsonName = "2014/frame.json";
        mode.stickerDefaultImg = "2014/wow_00001.png";
        mode.templateImageId = R.drawable.wow_icon;
        mode.isNative = true;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "xianhua";
        mode.templateId = "2015";
        mode.stickersDefaultTime = 2.9f;
        mode.jsonName = "2015/frame.json";
        mode.stickerDefaultImg = "2015/xianhua_00.png";
        mode.templateImageId = R.drawable.xianhua_icon;
        mode.isNative = true;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

        // From here on every entry is downloadable and carries its zip URL. onTemplateClick sends
        // these through doDownload until the manager reports NOTHING for them.
        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "bling";
        mode.templateId = "2004";
        mode.templateDownloadUrl = "https://sticker-storage.example/img/b2ecaa43083945c8df2699c381f80ab7.zip";
        mode.stickersDefaultTime = 0.7f;
        mode.jsonName = "2004/frame.json";
        mode.stickerDefaultImg = "2004/bling_00.png";
        mode.templateImageId = R.drawable.bling_icon;
        mode.isNative = false;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "Pear";
        mode.templateId = "2003";
        mode.templateDownloadUrl = "https://sticker-storage.example/img/793c8ec179831a287ad6a3e98cf8387c.zip";
        mode.stickersDefaultTime = 1.1f;
        mode.jsonName = "2003/frame.json";
        mode.stickerDefaultImg = "2003/pear_00.png";
        mode.templateImageId = R.drawable.pear_icon;
        mode.isNative = false;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);


        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "balloon";
        mode.templateId = "2005";
        mode.templateDownloadUrl = "https://sticker-storage.example/img/e7999a9dc2a1ffeab2b6829208e51c91.zip";
        mode.stickersDefaultTime = 1.7f;
        mode.jsonName = "2005/frame.json";
        mode.stickerDefaultImg = "2005/balloon_00000.png";
        mode.templateImageId = R.drawable.balloon_icon;
        mode.isNative = false;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "nice";
        mode.templateId = "2009";
        mode.templateDownloadUrl = "https://sticker-storage.example/img/6d9b3197ee194b583b27b0125f3b48d9.zip";
        mode.stickersDefaultTime = 1.2f;
        mode.jsonName = "2009/frame.json";
        mode.stickerDefaultImg = "2009/nice000.png";
        mode.templateImageId = R.drawable.nice_icon;
        mode.isNative = false;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "star";
        mode.templateId = "2011";
        mode.templateDownloadUrl = "https://sticker-storage.example/img/6ea115414805141ef44847e5691f7d8a.zip";
        mode.stickersDefaultTime = 1.1f;
        mode.jsonName = "2011/frame.json";
        mode.stickerDefaultImg = "2011/star2_00000.png";
        mode.templateImageId = R.drawable.star_icon;
        mode.isNative = false;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "fuck";
        mode.templateId = "2012";
        mode.templateDownloadUrl = "https://sticker-storage.example/img/40b97831b67f62512233b5bfde16e741.zip";
        mode.stickersDefaultTime = 4.2f;
        mode.jsonName = "2012/frame.json";
        mode.stickerDefaultImg = "2012/what_00.png";
        mode.templateImageId = R.drawable.whatfuck_icon;
        mode.isNative = false;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "love";
        mode.templateId = "2013";
        mode.templateDownloadUrl = "https://sticker-storage.example/img/6336ad02b046e0abde54351b472befb0.zip";
        mode.stickersDefaultTime = 3.7f;
        mode.jsonName = "2013/frame.json";
        mode.stickerDefaultImg = "2013/wordlove_00.png";
        mode.templateImageId = R.drawable.wordlove_icon;
        mode.isNative = false;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

        mode = new StickersModel();
        mode.versionId = "1.0";
        mode.templateName = "yeah";
        mode.templateId = "2016";
        mode.templateDownloadUrl = "https://sticker-storage.example/img/4f05a1daae3d2fe5277b9efa5c238113.zip";
        mode.stickersDefaultTime = 1.0f;
        mode.jsonName = "2016/frame.json";
        mode.stickerDefaultImg = "2016/yeah8000.png";
        mode.templateImageId = R.drawable.yeah_icon;
        mode.isNative = false;
        mode.curState = DownloadTemplateDialog.ModelState.NORMAL;
        stickersInfos.add(mode);

    }

    /**
     * Context from the constructor. It is checked for null on every tap and must be a
     * VideoProduceActivity before a sticker can be used.
     */
    private Context mContext;
    @Override
    public void onTemplateClick(RecyclerView.ViewHolder viewHolder) {
        Log.e(TAG, "stickers click");
        ViewHolder holder = (ViewHolder)viewHolder;
        // The holder's current position selects the entry in stickersInfos.
        int position = holder.getPosition();
        if ( mContext == null ) {
            Log.e(TAG, "context is null");
            return;
        }

        // Starts false, so a state that matches none of the three branches below is handled like
        // NOTHING and the sticker is used directly.
        boolean isDownload = false;
        StickersModelManager.StickerState res = StickersModelManager.instance().isDownloadUpdate(stickersInfos.get(position).templateId, stickersInfos.get(position).versionId);

        if ( res == StickersModelManager.StickerState.NOTHING ) {
            isDownload = false;
        } else if ( res == StickersModelManager.StickerState.DOWNLOAD ) {
            isDownload = true;
        } else if ( res == StickersModelManager.StickerState.UPDATE ) {
            isDownload = true;
        }

        // Bundled stickers and ones already up to date are used directly; others are downloaded first
        if ( stickersInfos.get(position).isNative || (!isDownload) ) {
            // If the context is not a VideoProduceActivity, the tap does nothing here.
            // notifyDataSetChanged makes every row rebind its badge.
            if ( mContext instanceof VideoProduceActivity ) {
                VideoProduceActivity produceActivity = (VideoProduceActivity) mContext;
                produceActivity.goUseWithInfo(stickersInfos.get(position), true);
                notifyDataSetChanged();
            }
        }else {
            // Only an entry in NORMAL starts a download. Because doDownload sets DOWNING at once,
            // a second tap during a download does nothing.
            if ( stickersInfos.get(position).curState == DownloadTemplateDialog.ModelState.NORMAL ) {
                doDownload(holder);
            }
        }

    }

    /**
     * Synchronized on the adapter. It replaces mDialog with a new dialog for each download it
     * starts.
     */
    public synchronized void doDownload( ViewHolder holder ){

        Log.e(TAG, "download sticker video");

        // Kept final so the cancel listener can reset the same entry that was tapped.
        final int position = holder.getPosition();
        final StickersModel model = stickersInfos.get(position);
        // DOWNING is set before anything else, which blocks the NORMAL check in onTemplateClick
        // from starting a second download.
        model.curState = DownloadTemplateDialog.ModelState.DOWNING;

        mDialog = new CircleRotateDialog(mContext, R.style.CircleDialog);
        mDialog.setText(mContext.getString(R.string.download));
        mDialog.show();
        // The user can cancel with the back key but not by touching outside the dialog. Either way
        // of cancelling reaches the listener below.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);

        // On cancel it closes the dialog, tells TemplateDownloadManager to stop, and puts the
        // entry back to NORMAL so the next tap can retry.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

                if (dialog != null) {
                    dialog.dismiss();
                }

                TemplateDownloadManager.getInstance().cancelDownload();
                stickersInfos.get(position).curState = DownloadTemplateDialog.ModelState.NORMAL;

            }

        });


        // The model goes to the download manager. The start and progress callbacks below do
        // nothing, so the spinning dialog is the only feedback.
        TemplateDownloadManager.getInstance().downloadTemplateZipFileByInfo(model, new TemplateDownloadManager.TemplateDownloadManagerLisener() {

            @Override
            public void downloadStart(TemplateBaseModel downinfo) {

            }

            @Override
            public void downloadProgress(TemplateBaseModel downinfo, float progress) {

            }

            @Override
            public void downloadFinished(TemplateBaseModel downinfo) {

                // Closes and clears the dialog first, then records the sticker only if the result
                // is a StickersModel.
                Log.v(TAG, "StickerAdapterdownloadFinished");

                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }

                if (downinfo instanceof StickersModel) {

                    StickersModel tmpmodel = (StickersModel) downinfo;
                    // deleteTemplateById runs before didTemplateInfoDownloadFinished, so any
                    // record for this id is removed before the downloaded one is added. The
                    // manager's data is then saved to its file.
                    tmpmodel.curState = DownloadTemplateDialog.ModelState.DOWNCONPLETE;

                    StickersModelManager.instance().deleteTemplateById(downinfo.templateId);
                    StickersModelManager.instance().didTemplateInfoDownloadFinished(tmpmodel);
                    StickersModelManager.instance().saveTemplateStylesToDataFile();

                    // The downloaded sticker is used right away, as a bundled one would be. The
                    // refresh afterwards rebinds the badges against the manager's new state.
                    if ( mContext instanceof VideoProduceActivity ) {
                        VideoProduceActivity produceActivity = (VideoProduceActivity) mContext;
                        produceActivity.goUseWithInfo((StickersModel) downinfo, true);
                    }
                    notifyDataSetChanged();
                }


            }

            @Override
            public void downloadFailed(TemplateBaseModel downinfo) {

                // cancel, unlike dismiss, also runs the OnCancelListener set above. That listener
                // calls cancelDownload and resets the tapped entry to NORMAL before the field is
                // cleared.
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }

                // The result is cast to StickersModel with no type check. It is reset to NORMAL so
                // a later tap can try again, and the toast uses the application context rather
                // than mContext.
                final StickersModel sModel = (StickersModel) downinfo;
                sModel.curState = DownloadTemplateDialog.ModelState.NORMAL;
                Toast.makeText(InstaVideoApplication.context, R.string.download_failed, Toast.LENGTH_SHORT).show();

            }

        });

    }
}
