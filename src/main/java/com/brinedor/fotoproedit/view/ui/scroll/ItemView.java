/*
 * A tab-bar item that inflates a layout holding an icon, a text label and a badge image, and
 * exposes setters to change them after construction. Call setIconRes before setIconColor, because
 * the tint is applied to the background that setIconRes installs.
 */
package com.brinedor.fotoproedit.view.ui.scroll;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.videoeditor.R;

public class ItemView extends LinearLayout {
	ImageView icon;
	TextView item_text;
	ImageView new_tips;

	
	/**
	 * Inflates nothing, so the child fields stay null, and every setter except setNewTipsVisibily
	 * would then throw.
	 */
	public ItemView(Context context) {
		super(context);
	}
	
	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
        
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated children direct children of this layout, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.view_proedit_main_tab_bar_item, this,true);
        icon = (ImageView)findViewById(R.id.item_icon);
        item_text = (TextView)findViewById(R.id.item_text);
        new_tips = (ImageView)findViewById(R.id.new_tips);

	}
	
	public void setIconRes(int resId)
	{
        icon.setBackgroundResource(resId);
	}

    public void setIconColor(int resId){
        try{
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // users of the same resource. The argument is applied as a color, and any exception,
            // such as a missing background, is ignored.
            icon.getBackground().mutate().setColorFilter(resId, PorterDuff.Mode.SRC_IN);
        }catch (Exception e){

        }
    }


	public void setText(String text)
	{
		item_text.setText(text);
	}
	
	public void setText(int txtid)
	{
		item_text.setText(txtid);
	}
	
	public void setTextColor(int color)
	{
		item_text.setTextColor(color);
	}

    public void setNewTipsVisibily(boolean value)
    {
       // Guards against a null badge when the layout lacks it or the no-attribute constructor was
       // used.
       if (new_tips != null)
       {
           if (value == true)
           {
               new_tips.setVisibility(View.VISIBLE);
           } else {
               // INVISIBLE keeps the badge's space in the layout, so the item's size does not
               // change when the badge is hidden.
               new_tips.setVisibility(View.INVISIBLE);
           }
       }
    }

	
}
