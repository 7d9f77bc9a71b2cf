/*
 * Shows a non-scrolling grid of text backgrounds: a fixed "no background" entry first, then
 * whatever backgrounds the shared font manager reports. Taps on grid items and on the More button
 * both go to one listener. That listener can only be installed through setListener after
 * construction, because init inflates the grid before any listener exists.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brinedor.videoeditor.R;

import java.util.ArrayList;

public class FontTLocalBgView extends FrameLayout {
	
	FontTBgGridView mGridview;
	Button        mBtnMore;

	FontTBgGridView.fontTBgListener mListener;
	public void setListener(FontTBgGridView.fontTBgListener paramPListener){
		mListener = paramPListener;
		mGridview.setListener(mListener);
	}
	
	public FontTLocalBgView(Context context) {
		super(context);
		init();
	}


	public FontTLocalBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Builds the placeholder entry meaning no background, flagged hasBg false with a bundled icon
	 * path; both list builders put it at index 0.
	 */
	private FontOnlineInfo getNoBgInfo(){
		FontOnlineInfo onlineInfo = new FontOnlineInfo();
		onlineInfo.hasBg = false;
		onlineInfo.icon = "textbgRes/gr_text_bubble_none.png";
		onlineInfo.isLocalOnlineRes = false;
		return onlineInfo;
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_font_local_bg, this, true);
			
		mGridview = (FontTBgGridView) findViewById(R.id.mbggridview);
		mGridview.setNoScroll(true);
		ArrayList<FontOnlineInfo> bgArray = new ArrayList<FontOnlineInfo>();
		bgArray.add(getNoBgInfo());
		ArrayList<FontOnlineInfo> fontArray = FontTextManager.instance().bgArray();
		// The manager's list is appended only when present and non-empty, so the grid always holds
		// at least the placeholder.
		if(fontArray != null && fontArray.size()>0){
			bgArray.addAll(fontArray);
		}
		mGridview.setData(bgArray);
		
		mBtnMore = (Button)findViewById(R.id.mBtnMore);
		mBtnMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks that arrive before setListener has been called are ignored.
				if(mListener != null){
					mListener.onMoreClicked();
				}
			}
		});
	}
	
	
	/**
	 * Rebuilds the list from scratch rather than appending, so calling it after the manager's set
	 * changes gives the placeholder plus the current set without repeating earlier entries.
	 */
	public void refreshLocalData(){
		ArrayList<FontOnlineInfo> array = new ArrayList<FontOnlineInfo>();
		array.add(getNoBgInfo());
		array.addAll(FontTextManager.instance().bgArray());
		mGridview.setData(array);
	}
}
