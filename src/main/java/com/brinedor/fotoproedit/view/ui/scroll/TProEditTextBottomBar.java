/*
 * Builds a row of four equal-width items in code and keeps one or none of them marked. ITEMS and
 * TITLES are parallel arrays, so index i pairs an item with its title and with itemViews[i].
 * setSelectedItem repaints every item, and DEFAULT, which is not in ITEMS, marks none. A tap marks
 * an item before calling the listener, while setKeyBoardBtnSelected and setBottomUnselected only
 * mark.
 */
package com.brinedor.fotoproedit.view.ui.scroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brinedor.videoeditor.R;

/**
 * The text tab's bar: keyboard, font, style and bubble. A tap marks the item and reports it.
 */
public class TProEditTextBottomBar extends FrameLayout {

	public enum COMBOTTOMBTN {
		KEYBOARD, FONT, STYLE, BUBBLE, DEFAULT
	}

	public interface textBottomListener {
		public void onItemSelected(COMBOTTOMBTN selected);
	}

	/**
	 * Must keep the same length and order as TITLES; itemViews is sized from this array.
	 */
	private static final COMBOTTOMBTN[] ITEMS = {COMBOTTOMBTN.KEYBOARD, COMBOTTOMBTN.FONT, COMBOTTOMBTN.STYLE, COMBOTTOMBTN.BUBBLE};
	private static final int[] TITLES = {R.string.edit_tab_keyboard, R.string.edit_tab_font, R.string.edit_tab_style, R.string.edit_tab_bubble};

	private ItemView[] itemViews = new ItemView[ITEMS.length];
	private textBottomListener mListener;

	public TProEditTextBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(34, 34, 34));

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		for (int i = 0; i < ITEMS.length; i++) {
			// A final copy, so each click listener reports its own item.
			final COMBOTTOMBTN item = ITEMS[i];
			ItemView itemView = new ItemView(context, null);
			itemView.setText(TITLES[i]);
			itemView.setIconRes(R.drawable.corner_black33_10dp);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item is marked before the listener runs, so the listener can undo the
					// mark, for example by calling setBottomUnselected.
					setSelectedItem(item);
					if (mListener != null) {
						mListener.onItemSelected(item);
					}
				}
			});
			// Width 0 with weight 1 splits the row into four equal parts.
			row.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			itemViews[i] = itemView;
		}
		// The bar starts with no item marked.
		setSelectedItem(COMBOTTOMBTN.DEFAULT);
	}

	public void setListner(textBottomListener listener) {
		mListener = listener;
	}

	public void setKeyBoardBtnSelected() {
		setSelectedItem(COMBOTTOMBTN.KEYBOARD);
	}

	public void setBottomUnselected() {
		setSelectedItem(COMBOTTOMBTN.DEFAULT);
	}

	private void setSelectedItem(COMBOTTOMBTN selected) {
		for (int i = 0; i < ITEMS.length; i++) {
			// With DEFAULT this is false for every item, which unmarks all four.
			boolean isSel = ITEMS[i] == selected;
			itemViews[i].setSelected(isSel);
			itemViews[i].setTextColor(isSel ? getResources().getColor(R.color.color_btn_blue_txt) : Color.WHITE);
			itemViews[i].setIconRes(isSel ? R.drawable.corner_green_10dp : R.drawable.corner_black33_10dp);
		}
	}
}
