/*
 * Callbacks for a host to implement: highlighting, adding and deleting slider views by string, a
 * seek notification, and raw touch down, move and up events.
 */
package com.brinedor.instavideo.widget;

import android.view.MotionEvent;

public interface WidgetViewListener {
	public void highlightSliderView(String filterNone);
	public void unHighlightSliderView();
	public void notifySeekto();
	public void deleteSliderView(String string);
	public void addSliderView(String string);
	public void upListener(MotionEvent event);
	public void moveListener(MotionEvent event);
	public void downListener(MotionEvent event);
}
