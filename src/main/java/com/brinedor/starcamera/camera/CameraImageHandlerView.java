/*
 * Shows the result of a capture in one full-screen frame, with a VideoView and an ImageView
 * stacked and only one of them visible at a time. setVideoView switches to the video and loads a
 * path. startPlayVideo and savePhotoWhenPause then resume and pause it at a kept position.
 * setTemplateAndBmp switches to the image and composes the photos into one 1080-pixel-wide bitmap.
 * A null mVideoPath marks image mode, and both playback calls do nothing in it. The close button
 * is added last, so it draws above both views, and it reports through the listener given to
 * setLisenter.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.brinedor.starcamera.commonview.EnumState.ShareState;
import com.brinedor.starcamera.pintu.PTTemplate;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;

/**
 * The result of a capture over the camera screen: the recorded video playing, or the photos put
 * into the frame template. Its close button hands back to the camera.
 */
public class CameraImageHandlerView extends FrameLayout {

    /**
     * Of these callbacks, this view itself calls only closeView and saveThreeBitmap, both from the
     * close button.
     */
    public interface ImageHandleListener {
        void closeView();

        void startShare(ShareState state, Uri filepath);

        void startShare(ShareState state, Bitmap bmp);

        void startShareVideo(ShareState state, String filepath);

        void saveThreeBitmap(Bitmap bmp);
    }

    private ImageHandleListener mListener;
    private VideoView mVideoView;
    private ImageView mImageView;
    private Button mBtnDone;
    private String mVideoPath;
    /**
     * Playback position in milliseconds, as VideoView.getCurrentPosition gives it. It is taken at
     * pause and reset to 0 for every new path.
     */
    private int mVideoPos = 0;
    /**
     * The last composed frame from setTemplateAndBmp. The close button hands this exact bitmap to
     * saveThreeBitmap.
     */
    private Bitmap mComposed;
    private boolean mIsThreeCapture = false;

    public CameraImageHandlerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBtnDone = new Button(context);
        mBtnDone.setText(R.string.close);
        addView(mBtnDone, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mBtnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the button does nothing at all.
                if (mListener == null) {
                    return;
                }
                // A capture for another app hands its picture back; otherwise the view closes.
                if (mIsThreeCapture && mComposed != null) {
                    mListener.saveThreeBitmap(mComposed);
                } else {
                    mListener.closeView();
                }
            }
        });
    }

    public void setLisenter(ImageHandleListener listener) {
        mListener = listener;
    }

    public void setIsThreeCapture(boolean isThreeCapture) {
        mIsThreeCapture = isThreeCapture;
    }

    public void setVideoView(String path) {
        mVideoPath = path;
        // Resetting the position makes a new video start from its beginning, not from where the
        // previous one was paused.
        mVideoPos = 0;
        mImageView.setVisibility(GONE);
        mVideoView.setVisibility(VISIBLE);
        mVideoView.setVideoPath(path);
    }

    public void startPlayVideo() {
        if (mVideoPath != null) {
            // Seeking before start resumes at the kept position. Right after setVideoView that
            // position is 0.
            mVideoView.seekTo(mVideoPos);
            mVideoView.start();
        }
    }

    /**
     * Keeps the playing position so startPlayVideo goes on from there after a resume.
     */
    public void savePhotoWhenPause() {
        if (mVideoPath != null) {
            // The position is read before pausing so the next startPlayVideo can seek back to it.
            mVideoPos = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    /**
     * Draws each photo into its cell of the template (a square frame of the template's ratio).
     */
    public void setTemplateAndBmp(ArrayList<Bitmap> bmps, PTTemplate template) {
        // Clearing the path turns startPlayVideo and savePhotoWhenPause into no-ops while the
        // composed image is shown.
        mVideoPath = null;
        mVideoView.setVisibility(GONE);
        mImageView.setVisibility(VISIBLE);
        int width = 1080;
        // Height follows the template's width over height: a ratio of 1.0 gives 1080 x 1080, and a
        // ratio of 0.75 gives 1080 x 1440.
        int height = (int) (width / template.ratio);
        mComposed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mComposed);
        // The loop stops at the shorter of the two lists, so extra photos are ignored and extra
        // cells stay transparent.
        for (int i = 0; i < bmps.size() && i < template.items.size(); i++) {
            RectF cell = template.items.get(i);
            // Fractions are scaled to pixels. For example, cell (0, 0.5, 1, 1) on a 1080 x 1080
            // bitmap becomes (0, 540, 1080, 1080).
            RectF dst = new RectF(cell.left * width, cell.top * height, cell.right * width, cell.bottom * height);
            // A null source rectangle draws the whole photo stretched to fill the cell, without
            // keeping its aspect.
            canvas.drawBitmap(bmps.get(i), null, dst, null);
        }
        mImageView.setImageBitmap(mComposed);
    }
}
