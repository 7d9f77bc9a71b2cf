/*
 * Classifies each gesture at its first touch and sends the listener offsets, ratios and angle
 * differences measured from where the gesture began, not from the previous move. The listener does
 * the hit-testing and moves the label; storeLabelTransform is called at every gesture start and
 * end so the listener's relative setters get a fresh base. Nothing is handled until
 * isAllowTouch(true) has been called and a listener is set.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Takes the touches over the label area and turns them into label moves (one finger on a label),
 * scale and rotation (one finger on the rotate button, or two fingers) and taps.
 */
public class FontTextTouchView extends View {

	public interface FonttextTouchListener {
		public void setLabelScaleAndRotate(float angle, float scale);

		public void setLabelScale(float scale);

		public void setLabelRotate(float angle);

		public void setCPoint(int x, int y);

		public PointF getCPoint();

		public void viewClicked(MotionEvent event);

		public void storeLabelTransform();

		public boolean isTouchRotate(MotionEvent event);

		public boolean TouchPt(MotionEvent event);

		public boolean isTouchFontText(MotionEvent event);

		public void downListener(MotionEvent event);

		public void moveListener(MotionEvent event);

		public void upListener(MotionEvent event);
	}

	private enum TouchMode {
		NONE, DRAG, ROTATE, PINCH
	}

	private FonttextTouchListener mListener;
	private boolean allowTouch = false;
	private TouchMode mode = TouchMode.NONE;
	private boolean isMoved = false;
	/**
	 * This is where the first finger went down; drag offsets and rotate angles are measured from
	 * it.
	 */
	private float downX, downY;
	private PointF center = new PointF();
	private float startDistance, startAngle;
	private int touchSlop;

	public FontTextTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setListener(FonttextTouchListener listener) {
		mListener = listener;
	}

	public void isAllowTouch(boolean value) {
		allowTouch = value;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!allowTouch || mListener == null) {
			return false;
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mListener.downListener(event);
				downX = event.getX();
				downY = event.getY();
				isMoved = false;
				if (mListener.isTouchRotate(event)) {
					mode = TouchMode.ROTATE;
					// The center is read once at the start, so the rotate gesture pivots on where
					// the label was when it was touched.
					center = mListener.getCPoint();
				} else if (mListener.TouchPt(event)) {
					mode = TouchMode.DRAG;
				} else {
					mode = TouchMode.NONE;
				}
				// After the hit test, which may have selected another label.
				mListener.storeLabelTransform();
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2) {
					mListener.storeLabelTransform();
					startDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					startAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					// A second finger switches any mode to pinch, measured from this finger
					// spacing; two fingers on the same point give no pinch. Setting isMoved keeps
					// the final lift from counting as a tap.
					mode = startDistance > 0 ? TouchMode.PINCH : TouchMode.NONE;
					isMoved = true;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				mListener.moveListener(event);
				float x = event.getX();
				float y = event.getY();
				// Until a finger moves past the touch slop, jitter is ignored and the touch can
				// still end as a tap; after that every move counts.
				if (!isMoved && Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop) {
					break;
				}
				isMoved = true;
				if (mode == TouchMode.DRAG) {
					// This sends the offset from the down point, not an absolute position.
					mListener.setCPoint((int) (x - downX), (int) (y - downY));
				} else if (mode == TouchMode.ROTATE) {
					float d0 = distance(center.x, center.y, downX, downY);
					if (d0 > 0) {
						float scale = distance(center.x, center.y, x, y) / d0;
						// Scale is the ratio of the finger's distance from the center now to its
						// distance at the down point; the angle is the change in its direction.
						// Example: center (0,0), down at (100,0), finger at (0,200) give scale 2
						// and angle 90 degrees.
						float angle = angle(center.x, center.y, x, y) - angle(center.x, center.y, downX, downY);
						mListener.setLabelScaleAndRotate(angle, scale);
					}
				} else if (mode == TouchMode.PINCH && event.getPointerCount() >= 2) {
					// startDistance is above zero here, because pinch mode is only set when it is.
					float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / startDistance;
					float angle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - startAngle;
					mListener.setLabelScaleAndRotate(angle, scale);
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
				// The remaining finger does not take over; the gesture ends here.
				mListener.storeLabelTransform();
				mode = TouchMode.NONE;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mListener.upListener(event);
				// Only a real lift with no movement past the slop counts as a tap; a cancel never
				// does.
				if (!isMoved && event.getActionMasked() == MotionEvent.ACTION_UP) {
					mListener.viewClicked(event);
				}
				mListener.storeLabelTransform();
				mode = TouchMode.NONE;
				break;
		}
		return true;
	}

	private static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	/** Degrees, clockwise on screen, of the line from the first point to the second. */
	private static float angle(float x1, float y1, float x2, float y2) {
		// atan2 gives -180 to 180 degrees, so the difference of two such angles lies between -360
		// and 360.
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}
}
