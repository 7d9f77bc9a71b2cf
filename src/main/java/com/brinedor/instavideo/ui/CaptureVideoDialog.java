/*
 * Full-screen dialog without a title bar that shows capture progress as a bar and as text, plus a
 * container where callers can place an ad view. The views are looked up in onCreate, so every
 * setter does nothing until the dialog has been shown and created.
 */
package com.brinedor.instavideo.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.videoeditor.R;

public class CaptureVideoDialog extends Dialog {

	private ProgressBar mProgressBar = null;
    private TextView    mProgressNum = null;
	private ViewGroup mAdContainer = null;

	public CaptureVideoDialog(Context context) {
		super(context);
	}

	public CaptureVideoDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.dialog_capture_video);
		// Applied after the content is set, so the dialog fills the screen instead of wrapping its
		// layout.
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mProgressBar = (ProgressBar) this
				.findViewById(R.id.capturing_progress);
        mProgressNum = (TextView) this.findViewById(R.id.progress_num);
		mAdContainer = (ViewGroup) this.findViewById(R.id.adContainer);
	}

	public void setProgress(int progress) {
		if (mProgressBar != null) {
			mProgressBar.setProgress(progress);
		}
	}

    public void setProgressNum(String num){
       if(mProgressNum != null){
           mProgressNum.setText(num);
       }
    }

	public void setAdToContainer(View view) {
		// Null views are ignored. Each call adds another child rather than replacing the previous
		// one.
		if (mAdContainer != null && view != null) {
			mAdContainer.addView(view);
		}
	}

	public ViewGroup getAdContainer() {
		return mAdContainer;
	}
}
