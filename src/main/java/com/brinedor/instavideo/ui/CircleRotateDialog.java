package com.brinedor.instavideo.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinedor.videoeditor.R;

/**
 * A waiting dialog: a spinning circle with a line of text under it. The text may be set before
 * show(); an empty text hides the line.
 */
public class CircleRotateDialog extends Dialog {

	private TextView mTextView = null;
	private String mText = null;

	public CircleRotateDialog(Context context) {
		super(context);
	}

	public CircleRotateDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_circle_rotate_layout);
		mTextView = (TextView) findViewById(R.id.circle_rotate_text);
		showText();
	}

	public void setText(String text) {
		mText = text;
		showText();
	}

	private void showText() {
		if (mTextView == null) {
			return;
		}
		if (TextUtils.isEmpty(mText)) {
			mTextView.setVisibility(View.GONE);
		} else {
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(mText);
		}
	}
}
