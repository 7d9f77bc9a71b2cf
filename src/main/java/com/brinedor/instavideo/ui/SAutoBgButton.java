package com.brinedor.instavideo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that darkens its background while it is pressed, so one plain drawable serves
 * as both the normal and the pressed state.
 */
public class SAutoBgButton extends Button {

	private static final int PRESSED_SHADE = Color.rgb(160, 160, 160);

	public SAutoBgButton(Context context) {
		super(context);
	}

	public SAutoBgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SAutoBgButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable bg = getBackground();
		if (isPressed()) {
			if (bg != null) {
				bg.mutate().setColorFilter(PRESSED_SHADE, PorterDuff.Mode.MULTIPLY);
			}
		} else {
			if (bg != null) {
				bg.clearColorFilter();
			}
		}
	}
}
