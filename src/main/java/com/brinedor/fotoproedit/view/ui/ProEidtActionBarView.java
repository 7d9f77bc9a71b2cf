/*
 * Action bar view that inflates its own layout and routes taps on accept, back and add to one
 * OnAcceptListener, ignoring them while none is set.
 */
package com.brinedor.fotoproedit.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.instavideo.ui.SAutoBgButton;
import com.brinedor.videoeditor.R;

public class ProEidtActionBarView extends FrameLayout {

	private View layout_accept;
	private View layout_pre;
	private SAutoBgButton img_accept;
	private SAutoBgButton img_pre;
	private OnAcceptListener listener;
	private FrameLayout addBtn;

	public ProEidtActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the layout directly to this FrameLayout, so the findViewById calls below search
		// it.
		layoutInflater.inflate(R.layout.view_proedit_action_bar, this, true);

		img_accept = (SAutoBgButton) findViewById(R.id.img_accept);
		layout_accept = findViewById(R.id.layout_accept);
		img_accept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.acceptClicked();
				}
			}
		});

		layout_pre = findViewById(R.id.layout_pre);
		// The back button is looked up by the id imageView2.
		img_pre = (SAutoBgButton) findViewById(R.id.imageView2);
		img_pre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.backClicked();
				}
			}
		});
		addBtn = (FrameLayout) findViewById(R.id.btn_add_frame);
		addBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.addNewTextLabel();
				}
			}
		});
	}

	/**
	 * Enables or disables the accept and back containers, not the buttons that hold the click
	 * listeners.
	 */
	public void setBtnCanEnaable(boolean enable_) {
		layout_accept.setEnabled(enable_);
		layout_pre.setEnabled(enable_);
	}

	public interface OnAcceptListener {
		public void acceptClicked();

		public void backClicked();

		public void addNewTextLabel();
	}

	public void setOnAcceptListener(OnAcceptListener listener_) {
		this.listener = listener_;
	}

	public String getActionBarTitle() {
		return null;
	}

	/**
	 * Uses GONE, so the add button also gives up its space in the layout.
	 */
	public void setAddBtnInvisible() {
		if (addBtn != null) {
			addBtn.setVisibility(View.GONE);
		}
	}

}
