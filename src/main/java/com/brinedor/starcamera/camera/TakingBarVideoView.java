/*
 * Video-mode shooting bar: it inflates a layout holding the record, ratio, library, delete and
 * complete buttons and turns presses on them into calls on TakingBarListener and
 * RecordVideoListener. Pressing the record button asks RecordVideoListener to start or finish,
 * depending on currentRecoredState. That state changes only when the host calls
 * updateRecoredState, which also swaps the record icon and enables or disables delete and
 * complete. updateView switches which buttons show between the prepare and segmented-recording
 * capture states. The ratio button's selection is seeded from the PreviewFilterRatio preferences
 * at construction and toggled on each tap.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.brinedor.starcamera.commonview.SAutoBgFrameLayout;
import com.brinedor.videoeditor.R;

import java.util.Locale;

import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView;

public class TakingBarVideoView extends FrameLayout  {

    private Context mContext;
    private boolean isWillDel = false;

    /**
     * Values for currentRecoredState, which the record button and the complete button both test;
     * the view starts in STOP_RESCORED.
     */
    public enum RecordState {
        START_RECORED,
        STOP_RESCORED
    }

    public enum DeleteState {
        WILLDEL,
        DELETE
    }

    private TakingBarListener mListener;
    private RecordVideoListener mRecordVideoListener;
    private OnClickOffAndOnLis offOnLis;
    public SAutoBgFrameLayout mBtnSqure;
    private Button mBtnRecord;

    private SAutoBgFrameLayout deleteBtn;
    private SAutoBgFrameLayout okBtn;
    private SAutoBgFrameLayout btnLibrary;
    /**
     * Recording flag read only by onClickVideoRecord and setRecordState. It is separate from
     * currentRecoredState, so the host keeps the two in step through setIsRecording and
     * updateRecoredState.
     */
    private boolean mIsRecording = false;

    private String videoCurCropRate = "videoCurCropRate";

    public void setListener(TakingBarListener mListener) {
        this.mListener = mListener;
    }

    public void setRecordListener(RecordVideoListener videoListener){
        this.mRecordVideoListener = videoListener;
    }

    public void setBtnOffOnListener(OnClickOffAndOnLis offOnLis){
        this.offOnLis = offOnLis;
    }

    /**开始录制或者结束录制**/
    private RecordState currentRecoredState = RecordState.STOP_RESCORED;

    /**
     * Receives record-button presses: startRecord while stopped and finishRecord while recording.
     * The boolean from finishRecord is not used here.
     */
    public interface RecordVideoListener{
        public void startRecord();
        public boolean finishRecord();
    }

    /**更新录制的状态**/
    public void updateRecoredState(RecordState curState){
        currentRecoredState = curState;
        // While recording, the pause icon shows and delete and complete are disabled, so no
        // segment can be removed and the video cannot be completed mid-capture; the
        // OnClickOffAndOnLis, if set, is told as well.
        if(currentRecoredState == RecordState.START_RECORED){
            mBtnRecord.setBackgroundResource(R.drawable.btn_record_pause);
            closeClick();
        }else{
            mBtnRecord.setBackgroundResource(R.drawable.btn_record);
            openClick();
        }
    }

    /**
     * Shared click handler for the bar's buttons, dispatched by view id; it does nothing until
     * setListener has supplied a TakingBarListener.
     */
    private View.OnClickListener mcommonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.ok_btn:
                    // Completion goes through only while stopped. The setEnabled(false) that
                    // follows is the override below, so it disables just the library button.
                    if(currentRecoredState == RecordState.STOP_RESCORED){
                        mListener.completeRecored();
                        setEnabled(false);
                    }
                    break;
                case R.id.vidfilterButton:
                    mListener.showFilterBar();
                    break;
                case R.id.vidratioButton:
                    // The listener receives the selection before it flips: a selected button
                    // reports true and then becomes unselected. The movie bar is repositioned
                    // after the flip.
                    mListener.videoRatioChanged(mBtnSqure.isSelected());
                    mBtnSqure.setSelected(mBtnSqure.isSelected() ? false : true);
                    mListener.changeMovieBarPos();
                    break;
                case R.id.button_from_library:
                    // The same event name is logged to both Flurry and Crashlytics Answers before
                    // the library opens.
                    FlurryAgent.logEvent("Video模式, 用户导入视频");
                    Answers.getInstance().logCustom(new CustomEvent("Video模式, 用户导入视频"));
                    mListener.startVideoLib();
                    break;
                case R.id.delete_btn:
                    mListener.deleteVideo();
                    break;
                default:
                    break;

            }
        }
    };

    public TakingBarVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public TakingBarVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public void setIsRecording(boolean isrecording){
        mIsRecording = isrecording;
    }

    private RecordState getCurState(){
        return currentRecoredState;
    }

    private void init() {
        // Order matters: the layout is inflated first so findViewById works, mBtnSqure is found
        // before getInitSelectRate selects it, and every button is found before updateView sets
        // visibilities.
        final LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        vi.inflate(R.layout.view_item_takingbar_video, this, true);
        mBtnSqure = (SAutoBgFrameLayout) findViewById(R.id.vidratioButton);
        mBtnSqure.setVisibility(VISIBLE);

        getInitSelectRate();
        mBtnRecord = (Button) findViewById(R.id.vidcaptureBtn);
        mBtnRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The check is on mListener, yet presses are forwarded to mRecordVideoListener, so
                // that listener must also be set before the button is pressed.
                if (mListener == null) {
                    Log.e("DelayTakeCameraThread", "DelayTakeCameraThread::::Listener is null");
                    return false;
                }
                switch (event.getAction()) {
                    // Only the request is made here. The state flips when the host calls
                    // updateRecoredState, so a second press before then repeats the same request.
                    case MotionEvent.ACTION_DOWN:
                        if(currentRecoredState == RecordState.STOP_RESCORED){
                            mRecordVideoListener.startRecord();
                        }else if(currentRecoredState == RecordState.START_RECORED){
                            mRecordVideoListener.finishRecord();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                // Consumes the whole gesture; move and up events are ignored.
                return true;

            }
        });

        deleteBtn = (SAutoBgFrameLayout) findViewById(R.id.delete_btn);
        okBtn = (SAutoBgFrameLayout) findViewById(R.id.ok_btn);

        btnLibrary = (SAutoBgFrameLayout) findViewById(R.id.button_from_library);
        mBtnRecord.setOnClickListener(mcommonListener);
        mBtnSqure.setOnClickListener(mcommonListener);
        deleteBtn.setOnClickListener(mcommonListener);
        okBtn.setOnClickListener(mcommonListener);
        btnLibrary.setOnClickListener(mcommonListener);

        // Start in the prepare layout: ratio and library visible, delete and complete hidden.
        updateView(CameraGLSurfaceView.EnumCameraCaptureState.STATE_PREPARE_SEPERATE_RECORD);

    }


    /**
     * Toggle driven by TakingBarListener, and it needs mListener set. Recording becomes true only
     * when startRecord reports success, while stopping always clears the flag and calls
     * stopRecord.
     */
    public void onClickVideoRecord(){
        if (!mIsRecording) {
            boolean bRecResult = mListener.startRecord();
            if(bRecResult){
                mIsRecording = true;
                setRecordState(mIsRecording);
            }
        } else {
            mIsRecording = false;
            mListener.stopRecord();
            setRecordState(mIsRecording);
        }
    }

    /**
     * The ratio button is hidden during recording so it cannot be toggled mid-capture, and the
     * record button's selected state mirrors the flag.
     */
    private void setRecordState(boolean bRecord) {
        if (bRecord) {
            mBtnRecord.setSelected(bRecord);
            mBtnSqure.setVisibility(INVISIBLE);
        } else {
            mBtnRecord.setSelected(bRecord);
            mBtnSqure.setVisibility(VISIBLE);
        }
    }

    public void setVideoRatio(boolean vidratio){
        mBtnSqure.setSelected(vidratio);
    }

    public void resetVideoState(boolean bRecord) {
        setRecordState(bRecord);
    }

    /**
     * Reads the saved ratio string. "none" and "11" select the ratio button and "43" deselects it.
     * Anything else, including the empty default when nothing is saved, selects it; both locale
     * branches give the same result.
     */
    public void getInitSelectRate(){
        SharedPreferences perfer = mContext.getSharedPreferences("PreviewFilterRatio", Context.MODE_PRIVATE);
        String ratio = perfer.getString("ratio", "");
        if (ratio.compareTo("none") == 0) {
            CameraGLSurfaceView.EnumPreviewRatio enumPreviewRatio = CameraGLSurfaceView.EnumPreviewRatio.Ratio_none;
            mBtnSqure.setSelected(true);
        }else  if (ratio.compareTo("11") == 0) {
            CameraGLSurfaceView.EnumPreviewRatio enumPreviewRatio = CameraGLSurfaceView.EnumPreviewRatio.Ratio_one2one;
            mBtnSqure.setSelected(true);
        }else if(ratio.compareTo("43") == 0) {
            CameraGLSurfaceView.EnumPreviewRatio enumPreviewRatio = CameraGLSurfaceView.EnumPreviewRatio.Ratio_four2three;
            mBtnSqure.setSelected(false);
        }else{
            String language = Locale.getDefault().getLanguage();
            if(language.compareTo("zh") == 0){
                CameraGLSurfaceView.EnumPreviewRatio enumPreviewRatio = CameraGLSurfaceView.EnumPreviewRatio.Ratio_one2one;
                mBtnSqure.setSelected(true);
            }else {
                CameraGLSurfaceView.EnumPreviewRatio enumPreviewRatio = CameraGLSurfaceView.EnumPreviewRatio.Ratio_one2one;
                mBtnSqure.setSelected(true);
            }

        }

    }

    /**
     * STATE_SEPERATE_RECORD shows delete but leaves the complete button as it was, since that is
     * set separately through isHideCompleteBtn. Other capture states change nothing.
     */
    public void updateView(CameraGLSurfaceView.EnumCameraCaptureState enumCameraCaptureState) {
        switch (enumCameraCaptureState) {
            case STATE_PREPARE_SEPERATE_RECORD:
                mBtnSqure.setVisibility(View.VISIBLE);
                btnLibrary.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(GONE);
                okBtn.setVisibility(GONE);
                break;
            case STATE_SEPERATE_RECORD:
                mBtnSqure.setVisibility(GONE);
                btnLibrary.setVisibility(GONE);
                deleteBtn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Overrides View.setEnabled but changes only the library button; the bar itself and the other
     * buttons keep their enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        btnLibrary.setEnabled(enabled);
    }

    public void isHideCompleteBtn(int visibilty){
        okBtn.setVisibility(visibilty);
    }

    private void closeClick(){
        deleteBtn.setEnabled(false);
        okBtn.setEnabled(false);
        if(offOnLis != null)
            offOnLis.closeClick();
    }

    private void openClick(){
        deleteBtn.setEnabled(true);
        okBtn.setEnabled(true);
        if(offOnLis != null)
            offOnLis.openClick();
    }
}
