/*
 * Inflates a layout holding one icon into this frame and, while the view is selected, tints that
 * icon with a multiply color filter, clearing the tint when deselected.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinedor.videoeditor.R;

public class ComButtonItemView extends FrameLayout{
	
	private ImageView icon;
	
	public ComButtonItemView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		init();
	}

	private void init(){
		// 初始化
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this frame must come first, because the icon lookup below searches only
		// this view's children.
		inflater.inflate(R.layout.view_font_comnbutton_item, this, true);
		
		
		icon = (ImageView) findViewById(R.id.item_icon);
		
	}
	
	public void setImage(int resId){
		icon.setImageResource(resId);
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		
		if (selected) {
			// Multiply scales the icon's pixels by the highlight color, so transparent areas stay
			// transparent.
			icon.setColorFilter(getResources().getColor(R.color.color_btn_blue_txt), PorterDuff.Mode.MULTIPLY);
		}else{
			icon.clearColorFilter();
		}
	}
}
