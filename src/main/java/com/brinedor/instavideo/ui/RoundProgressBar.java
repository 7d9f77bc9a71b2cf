/*
 * Draws a grey full circle as the track, then a blue arc over it that sweeps clockwise from the
 * top in proportion to progress, with the percentage text centred inside. setProgress clamps the
 * value and schedules a redraw. onDraw rebuilds the ring's geometry from the view's current size
 * on every frame, so a resize needs no extra handling.
 */
package com.brinedor.instavideo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress grows, with the percentage in its
 * middle. Progress runs from 0 to getMax().
 */
public class RoundProgressBar extends View {

	/**
	 * Fixed upper bound of the range. getMax returns it, and the sweep angle and the percentage
	 * are both scaled by it.
	 */
	private static final int MAX = 100;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	/**
	 * Kept within 0..MAX, because setProgress clamps every value before storing it.
	 */
	private int progress = 0;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Density turns dp into pixels: at density 3.0 the strokes are 12 px wide and the text 42
		// px high.
		float density = context.getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(4 * density);
		ringPaint.setColor(Color.rgb(90, 90, 90));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(4 * density);
		progressPaint.setColor(Color.rgb(51, 153, 255));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * density);
	}

	/**
	 * Values outside 0..getMax() are clamped.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > MAX) {
			progress = MAX;
		}
		this.progress = progress;
		// postInvalidate, unlike invalidate, may be called off the UI thread; the redraw runs
		// later on the UI thread.
		postInvalidate();
	}

	public synchronized int getMax() {
		return MAX;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the oval's edge, so the oval is inset by half the stroke to
		// keep the ring inside the square. For a 200x100 view with a 12 px stroke, size is 100 and
		// the oval spans 56..144 by 6..94.
		float half = ringPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + half;
		float top = (getHeight() - size) / 2 + half;
		oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
		// The full track is drawn first so that the progress arc paints over it.
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		// Android measures 0 degrees at three o'clock, so -90 starts the arc at the top. Progress
		// 25 gives a 90-degree sweep, from the top to the right.
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
		// Ascent is negative and descent positive; subtracting their mean puts the glyphs'
		// vertical middle on the oval's centre.
		float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
		// Integer arithmetic truncates the percentage; with MAX at 100 it equals progress.
		canvas.drawText(progress * 100 / MAX + "%", oval.centerX(), baseline, textPaint);
	}
}
