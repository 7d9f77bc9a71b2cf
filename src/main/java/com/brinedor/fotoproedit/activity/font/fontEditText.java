package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The hidden editor that takes the keyboard input for the selected label.
 */
public class fontEditText extends EditText {

	public fontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
