/*
 * Alert dialog that shows either a horizontal progress bar with a size and percent readout or a
 * spinner, chosen by setMyProgressStyle before the dialog is created. Callers pass raw byte
 * counts: setDMax picks K or M units and scales the maximum, and setDProgress scales each progress
 * value the same way. setDProgress then posts a redraw through a handler made in onCreate, which
 * redraws only when the whole percent changes.
 */
package com.brinedor.fotoproedit.view.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.videoeditor.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MyProgressDialog extends AlertDialog {
	public enum MyProgressStyle {
		STYLE_MYPROGRESS, STYLE_MYSPINNER
	}

	private MyProgressStyle mStyle;

	private View mProgressContentView;
	private View mSpinnerContentView;
	private ProgressBar mSpinner;
	private TextView mSpinnerTip;

	private ProgressBar mProgress;
	private TextView mProgressNumber;
	private TextView mProgressPercent;

	private Handler mViewUpdateHandler;
	private static final NumberFormat nf = NumberFormat.getPercentInstance();
	private static final DecimalFormat df = new DecimalFormat("###.##");
	public static final int K = 1024;
	public static final int M = 1024 * 1024;

	/**
	 * Divisor for both max and progress; setDMax must run before setDProgress so both values use
	 * the same unit.
	 */
	private int middle = K;

	private double dMax;
	private double dProgress;
	/**
	 * Last whole percent drawn. It starts at 0, so a first 0% is not redrawn, and a 0/0 NaN ratio
	 * casts to 0 and is skipped too.
	 */
	private int prev = 0;

	public MyProgressDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		mViewUpdateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Example: max 3,145,728 bytes and progress 1,572,864 become 3.0 and 1.5 in M,
				// giving 0.5, a bar value of 50, and the text "1.5/3M" and "50%".
				double precent = dProgress / dMax;
				if (prev != (int) (precent * 100)) {
					if (mStyle == MyProgressStyle.STYLE_MYSPINNER) {
						mSpinner.setProgress((int) (precent * 100));
					} else {
						mProgress.setProgress((int) (precent * 100));
						mProgressNumber.setText(df.format(dProgress) + "/" + df.format(dMax) + (middle == K ? "K" : "M"));
						mProgressPercent.setText(nf.format(precent));
					}
					prev = (int) (precent * 100);
				}
			}
		};

		View view = inflater.inflate(R.layout.my_progress_dialog_view, null);
		mProgressContentView = view.findViewById(R.id.style_progress);
		mSpinnerContentView = view.findViewById(R.id.style_spinner);

		mSpinner = (ProgressBar) view.findViewById(R.id.spinner);
		mSpinnerTip = (TextView) view.findViewById(R.id.spinner_tip);

		mProgress = (ProgressBar) view.findViewById(R.id.progress_h);
		mProgress.setMax(100);
		mProgressNumber = (TextView) view.findViewById(R.id.progress_number);
		mProgressPercent = (TextView) view.findViewById(R.id.progress_percent);

		mProgressNumber.setText(df.format(0) + "/" + df.format(0) + (middle == K ? "K" : "M"));
		mProgressPercent.setText(nf.format(0));

		if (mStyle == MyProgressStyle.STYLE_MYPROGRESS) {
			mProgressContentView.setVisibility(View.VISIBLE);
			mSpinnerContentView.setVisibility(View.INVISIBLE);
		} else {
			mProgressContentView.setVisibility(View.INVISIBLE);
			mSpinnerContentView.setVisibility(View.VISIBLE);
		}

		// The view is set before super.onCreate because AlertDialog builds its content there.
		setView(view);
		onProgressChanged();

		super.onCreate(savedInstanceState);
	}

	private void onProgressChanged() {
		mViewUpdateHandler.sendEmptyMessage(0);
	}

	public void setMyProgressStyle(MyProgressStyle style) {
		mStyle = style;
	}

	public double getDMax() {
		return dMax;
	}

	public void setDMax(double max) {
		// Only values above 1,048,576 switch to M; exactly 1 MB stays in K and reads as 1024.
		if (max > M) {
			middle = M;
		} else {
			middle = K;
		}
		dMax = max / middle;
	}

	public double getDProgress() {
		return dProgress;
	}

	public void setDProgress(double progress) {

		dProgress = progress / middle;

		onProgressChanged();
	}
}
