/*
 * Draws one blue line between two points and places and sizes itself to just cover that segment.
 * setLocation takes points in the parent's coordinates and turns them into local ones. It writes
 * margins and size into FrameLayout params, so the view must sit in a FrameLayout with params
 * already set.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.comlib.TCommUtil;

public class FontLabelCursorView extends View {

	private Paint paint = new Paint();
	
	private PointF cursorPos1;
	private PointF cursorPos2;
	
	public FontLabelCursorView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		
		paint.setAntiAlias(true);
		paint.setColor(Color.BLUE);
		paint.setAlpha(255);
		paint.setStrokeWidth(5);
		
		cursorPos1 = new PointF(0, 0);
		// Until setLocation runs, the line is a vertical stroke 50dp long from the top-left
		// corner.
		cursorPos2 = new PointF(0, TCommUtil.dip2px(getContext(), 50));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint.setColor(Color.BLUE);
		canvas.drawLine(cursorPos1.x, cursorPos1.y, cursorPos2.x, cursorPos2.y, paint);
	}
	
	/**
	 * The passed points are changed in place. Example with 2dp as 2px: p1=(100,40), p2=(60,90)
	 * give min=(58,38) and max=(102,92). The local points become (42,2) and (2,52), with margins
	 * 58,38 and size 44x54.
	 */
	public void setLocation(PointF p1,PointF p2){
		float minX = p1.x;
		float minY = p1.y;
		float maxX = p2.x;
		float maxY = p2.y;
		
		if (p1.x > p2.x) {
			minX = p2.x;
			maxX = p1.x;			
		}
		if (p1.y > p2.y) {
			minY = p2.y;
			maxY = p1.y;
		}
		
		// The 2dp padding keeps the 5px-wide stroke from being cut off at the view's edges.
		minX -= TCommUtil.dip2px(getContext(), 2);
		minY -= TCommUtil.dip2px(getContext(), 2);
		maxX += TCommUtil.dip2px(getContext(), 2);
		maxY += TCommUtil.dip2px(getContext(), 2);
		
		p1.x -= minX;
		p1.y -= minY;
		p2.x -= minX;
		p2.y -= minY;
		
		
		cursorPos1.set(p1.x, p1.y);
		cursorPos2.set(p2.x, p2.y);
		
		FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) getLayoutParams();
		margin.gravity = Gravity.LEFT|Gravity.TOP;
		margin.leftMargin = (int) minX;
		margin.topMargin = (int) minY;
		// The casts to int truncate, so fractional edges can lose up to a pixel.
		margin.width = (int) (maxX - minX);
		margin.height = (int) (maxY - minY);
		
		requestLayout();
		invalidate();
	}
}
