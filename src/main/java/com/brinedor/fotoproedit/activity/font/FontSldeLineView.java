/*
 * Draws the points from setPtArray as a closed white outline, 3 pixels wide and anti-aliased,
 * joining the last point back to the first; each new list replaces the old one and triggers a
 * redraw.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The outline of the selected label: a closed line through the points given, in order.
 */
public class FontSldeLineView extends View {

	private Paint paint = new Paint();
	private ArrayList<Point> ptArray = new ArrayList<Point>();

	public FontSldeLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
	}

	public void setPtArray(ArrayList<Point> array) {
		// The list is held by reference, so later edits to it show only after another invalidate.
		ptArray = array;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With fewer than two points nothing is drawn; with exactly two, the closed path is a
		// single segment traced both ways.
		if (ptArray == null || ptArray.size() < 2) {
			return;
		}
		Path path = new Path();
		path.moveTo(ptArray.get(0).x, ptArray.get(0).y);
		for (int i = 1; i < ptArray.size(); i++) {
			path.lineTo(ptArray.get(i).x, ptArray.get(i).y);
		}
		path.close();
		canvas.drawPath(path, paint);
	}
}
