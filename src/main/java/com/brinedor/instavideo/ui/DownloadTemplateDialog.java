/*
 * Dialog that offers one template for download, showing a preview image, length and size text, and
 * a progress bar. Each constructor pairs the dialog with one model kind (a TemplateModel, an
 * AlbumModel or a VideoThemeModel) and that kind's listener. The download button calls the
 * listener only while the model's state is NORMAL. Preview, length and size are stored by setters
 * and applied once in onCreate, so they must be set before the dialog is first shown. The progress
 * methods use views found in onCreate, so that must have run first.
 */
package com.brinedor.instavideo.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.instavideo.template.mv.AlbumModel;
import com.brinedor.instavideo.template.pip.TemplateModel;
import com.brinedor.instavideo.template.video.VideoThemeModel;
import com.brinedor.videoeditor.R;

public class DownloadTemplateDialog extends Dialog {

    private Button mDownload = null;
    private ProgressBar mProgressBar = null;
    private DownloadDialogListener mDownloadListener = null;
    private DownloadAlbumListener mAlbumListener = null;
    private DownloadVideoThemeListener mVideoThemeListener = null;
    private AlbumModel mAlbumModel = null;
    private TemplateModel templateModel;
    private VideoThemeModel mVideoThemeModel ;
    private int currentDownPosition ;
    private int currentImageId;
    private ImageView mDownloadImage;

    private TextView videoLength;
    private TextView videoSize;
    private String curSecStr;
    private String curSizeStr;

    private ModelState curModelState;

    /**
     * Download state of a model; the button acts only on NORMAL.
     */
    public static enum ModelState {
        NORMAL,
        DOWNING,
        DOWNCONPLETE,;
    }


    public interface DownloadDialogListener {
        public void doDownload(TemplateModel info);
    }

    public static interface DownloadAlbumListener {
        public void doDownload(AlbumModel info);
    }

    public interface DownloadVideoThemeListener {
        public void doDownload(VideoThemeModel videoThemeModel);
    }


    /**
     * Only the album pair is set; the other listeners stay null, so the click handler skips them.
     */
    public DownloadTemplateDialog(Context context, AlbumModel album,DownloadAlbumListener listener) {
        super(context);
        mAlbumListener = listener;
        mAlbumModel = album;
    }


    public DownloadTemplateDialog(Context context, TemplateModel model, DownloadDialogListener listener) {
        super(context);
        mDownloadListener = listener;
        templateModel = model;
    }

    public DownloadTemplateDialog(Context context, VideoThemeModel videoThemeModel, DownloadVideoThemeListener listener) {
        super(context);
        mVideoThemeListener = listener;
        mVideoThemeModel = videoThemeModel ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.dialog_download_template);


        mProgressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        mDownload = (Button) this.findViewById(R.id.download_templte);
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check tests the listener first, so the models of the other two kinds, which
                // stay null, are never dereferenced.
                if (mDownloadListener != null && templateModel.curState == ModelState.NORMAL) {
                    mDownloadListener.doDownload(templateModel);
                }

                if(mAlbumListener != null && mAlbumModel.curState == ModelState.NORMAL) {
                    mAlbumListener.doDownload(mAlbumModel);
                }

                if (mVideoThemeListener != null && mVideoThemeModel.curState == ModelState.NORMAL) {
                    mVideoThemeListener.doDownload(mVideoThemeModel);
                }
            }
        });

        mDownloadImage = (ImageView)this.findViewById(R.id.template_download_image);
        // Uses the value from setBackgroundRes. If that was never called the id is 0, which leaves
        // the view without a background.
        mDownloadImage.setBackgroundResource(currentImageId);

        videoLength = (TextView)this.findViewById(R.id.video_length);
        // The text is null unless setVideoSecStr was called before the dialog was shown.
        videoLength.setText(curSecStr);

        videoSize = (TextView)this.findViewById(R.id.video_size);
        videoSize.setText(curSizeStr);


    }

    /**
     * Despite the parameter name, true shows the bar and false removes it from the layout with
     * GONE.
     */
    public void setProgressBarVisible(boolean isHiden) {
        if (isHiden) {
            mProgressBar.setVisibility(View.VISIBLE);
        }else{
            mProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * The value is measured against the bar's maximum as set in the layout.
     */
    public void setProgressState(int value) {
        mProgressBar.setProgress(value);
    }

    /**
     * The position is stored for the caller to read back; the dialog itself never uses it.
     */
    public void  setPosition(int  position)
    {
        currentDownPosition=position;
    }
    public  int getPosition()
    {
        return  currentDownPosition;
    }

    public void setBackgroundRes(int backgroundRes){
        currentImageId = backgroundRes;
    }

    public void setVideoSecStr(String secstr){
        curSecStr = secstr;
    }

    public void setVideoSizeStr(String sizeStr){
        curSizeStr = sizeStr;
    }

    public void setModelCurState(ModelState modelCurState){
        curModelState = modelCurState;
    }
}
