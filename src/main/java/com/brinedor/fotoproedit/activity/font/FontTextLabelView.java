/*
 * Renders a label's text into an offscreen bitmap, optionally fitted into a bubble image, and
 * draws that bitmap transformed inside a view sized to its rotated bounding box. Style setters
 * change only labelinfo; nothing is redrawn until onTextCreate rebuilds mTextImg, lays the view
 * out again and tells the listener to move the cursor. Gestures work in two steps: storeTransform
 * takes a snapshot of scale, angle and center, then setImageScale, setImageRotate and setCPointD
 * apply changes relative to that snapshot. The corner, button and cursor getters map image pixels
 * through the same transform as onDraw.
 */
package com.brinedor.fotoproedit.activity.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.View;

import com.brinedor.fotoproedit.manager.TCustomFontManager;
import com.brinedor.fotoproedit.model.FontInfo;

import java.io.InputStream;

/**
 * One text label. Its text is drawn with the label info's style (and the bubble, if any) into
 * mTextImg; the view shows that image scaled by lastScale and rotated by lastAngle (degrees,
 * clockwise) around centerPt, which is in the label container's coordinates.
 */
public class FontTextLabelView extends View {

	private static final String TAG = "FontTextLabelView";

	public interface FontTextLabelListener {
		public void updateCursorLocation(FontTextLabelView view);
	}

	/** Text size used when the label info asks for the default (fontsize 0). */
	private static final int DEFAULT_TEXT_SIZE = 100;

	public FontInfo fontInfo;
	public FontTextLabelInfo labelinfo;
	public boolean hasBg = false;
	public boolean isLocalOnlineRes = false;
	public String imageStr;
	public Rect viewFrame;
	public Bitmap mTextImg;

	/**
	 * These are the scale and angle shown now; the stored fields below keep their values from the
	 * last storeTransform, which is the base that gestures build on.
	 */
	public float lastScale = 1;
	public float lastAngle = 0;
	public boolean needFlip = false;

	private PointF center = new PointF();
	private PointF storedCenter = new PointF();
	private float storedScale = 1;
	private float storedAngle = 0;
	/** Where the text block lies in mTextImg, for the cursor. */
	private RectF textRect = new RectF();
	/** The decoded bubble image and the imageStr it came from. */
	private Bitmap bgImage;
	private String bgImageStr;

	private FontTextLabelListener mListener;
	private Paint imgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public FontTextLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		labelinfo = new FontTextLabelInfo();
	}

	public void setListener(FontTextLabelListener listener) {
		mListener = listener;
	}

	// ---- text and style ----

	public void setLabelTextStr(String text) {
		labelinfo.textStr = text;
	}

	public String getText() {
		return labelinfo.textStr;
	}

	public boolean hasBg() {
		return hasBg;
	}

	public FontInfo fontInfo() {
		return fontInfo;
	}

	public FontTextLabelInfo labelinfo() {
		return labelinfo;
	}

	public void setFontLabelFontInfo(FontInfo info) {
		fontInfo = info;
	}

	/** Takes a style preset: every style field of info, keeping this label's text. */
	public void setFontLabelInfo1(FontTextLabelInfo info) {
		// The view's own hasBg, imageStr and fontInfo are not touched, and the change shows only
		// after onTextCreate.
		labelinfo.lineSpacing = info.lineSpacing;
		labelinfo.letterSpacing = info.letterSpacing;
		labelinfo.shadowPVal = info.shadowPVal;
		labelinfo.needShadowGaussVal = info.needShadowGaussVal;
		labelinfo.strokeSize = info.strokeSize;
		labelinfo.strokeColor = info.strokeColor;
		labelinfo.textureImageStr = info.textureImageStr;
		labelinfo.textColor = info.textColor;
		labelinfo.textAlpha = info.textAlpha;
		labelinfo.backgrImageStr = info.backgrImageStr;
		labelinfo.isImageTexture = info.isImageTexture;
		labelinfo.isLinearImage = info.isLinearImage;
		labelinfo.textGuassVal = info.textGuassVal;
		labelinfo.shadowColor = info.shadowColor;
		labelinfo.fontsize = info.fontsize;
		labelinfo.infoFlag = info.infoFlag;
	}

	/** Takes the fill of info: a plain colour or a texture image. */
	public void setLabelTextImage(FontTextLabelInfo info) {
		labelinfo.isImageTexture = info.isImageTexture;
		labelinfo.textureImageStr = info.textureImageStr;
		labelinfo.isLinearImage = info.isLinearImage;
		labelinfo.textColor = info.textColor;
	}

	public void setLabelStrokeSize(int size) {
		labelinfo.strokeSize = size;
	}

	public void setLabelStrokeColor(int color) {
		labelinfo.strokeColor = color;
	}

	public void setShadowLabelVal(int val) {
		labelinfo.shadowPVal = val;
	}

	public void setShadowLabelColor(int color) {
		labelinfo.shadowColor = color;
	}

	public void setTextLabelAlpha(int alpha) {
		labelinfo.textAlpha = alpha;
	}

	public void setFontLabelSize(int size) {
		labelinfo.fontsize = size;
	}

	public void startFlip() {
		// Flipping mirrors only the bubble image, never the text, and takes effect at the next
		// onTextCreate.
		needFlip = !needFlip;
	}

	public void setFlip(boolean flip) {
		needFlip = flip;
	}

	// ---- transform ----

	public PointF centerPt() {
		return center;
	}

	public void setCPoint(int x, int y) {
		// This sets the center absolutely but leaves the stored center alone, so a later
		// setCPointD still offsets from the stored one.
		center.set(x, y);
	}

	/** Moves the center by (dx, dy) from where storeTransform left it. */
	public void setCPointD(int dx, int dy) {
		center.set(storedCenter.x + dx, storedCenter.y + dy);
	}

	/** Scale relative to the stored scale. */
	public void setImageScale(float scale) {
		// Example: with a stored scale of 2 and a ratio of 1.5 the result is 3; calling again with
		// 1.5 still gives 3, because the base stays fixed until storeTransform.
		lastScale = storedScale * scale;
	}

	/** Angle in degrees added to the stored angle. */
	public void setImageRotate(float angle) {
		lastAngle = storedAngle + angle;
	}

	/** Multiplies the current scale. */
	public void setNewScale(float scale) {
		// Unlike setImageScale, this compounds: two calls with 2 make the scale four times larger.
		lastScale = lastScale * scale;
	}

	public void storeTransform() {
		storedScale = lastScale;
		storedAngle = lastAngle;
		storedCenter.set(center);
	}

	public void updateLabelView() {
		requestLayout();
		invalidate();
	}

	private float imgWidth() {
		return mTextImg == null ? 0 : mTextImg.getWidth();
	}

	private float imgHeight() {
		return mTextImg == null ? 0 : mTextImg.getHeight();
	}

	/** A point of the image (its own pixels) in container coordinates. */
	private PointF imageToContainer(float ix, float iy) {
		// Offsets from the image center are scaled, rotated with screen y pointing down (so
		// positive angles turn clockwise), then moved to center. Example: for a 200x100 image at
		// scale 1, angle 90 and center (500,300), corner (0,0) becomes offset (-100,-50), rotates
		// to (50,-100), and lands at (550,200).
		float dx = (ix - imgWidth() / 2) * lastScale;
		float dy = (iy - imgHeight() / 2) * lastScale;
		double rad = Math.toRadians(lastAngle);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		return new PointF(center.x + dx * cos - dy * sin, center.y + dx * sin + dy * cos);
	}

	private Point cornerPt(float ix, float iy) {
		PointF p = imageToContainer(ix, iy);
		return new Point(Math.round(p.x), Math.round(p.y));
	}

	public Point getLTpt() {
		return cornerPt(0, 0);
	}

	public Point getRTpt() {
		return cornerPt(imgWidth(), 0);
	}

	public Point getRBpt() {
		return cornerPt(imgWidth(), imgHeight());
	}

	public Point getLBpt() {
		return cornerPt(0, imgHeight());
	}

	/** The bounding box of the four corners: the size the view is laid out with. */
	public Size viewSize() {
		PointF[] pts = {imageToContainer(0, 0), imageToContainer(imgWidth(), 0),
				imageToContainer(imgWidth(), imgHeight()), imageToContainer(0, imgHeight())};
		float minX = pts[0].x, maxX = pts[0].x, minY = pts[0].y, maxY = pts[0].y;
		for (PointF p : pts) {
			minX = Math.min(minX, p.x);
			maxX = Math.max(maxX, p.x);
			minY = Math.min(minY, p.y);
			maxY = Math.max(maxY, p.y);
		}
		// Example: a 200x100 image at 90 degrees gives close to 100x200; ceil rounds up so the
		// rotated corners are not cut off.
		return new Size((int) Math.ceil(maxX - minX), (int) Math.ceil(maxY - minY));
	}

	/** The view's top-left in container coordinates, as the control view lays it out. */
	private Point viewOrigin() {
		Size size = viewSize();
		// toLocal, isTouchLabel and onDraw all use this one origin, so the drawn image, the button
		// points and the hit test line up.
		return new Point((int) (center.x - size.getWidth() / 2), (int) (center.y - size.getHeight() / 2));
	}

	private PointF toLocal(PointF p) {
		Point o = viewOrigin();
		return new PointF(p.x - o.x, p.y - o.y);
	}

	/**
	 * The delete, flip and rotate buttons sit at the image's top-left, top-right and bottom-right
	 * corners, returned in this view's coordinates.
	 */
	public PointF deletePt() {
		return toLocal(imageToContainer(0, 0));
	}

	public PointF flipPt() {
		return toLocal(imageToContainer(imgWidth(), 0));
	}

	public PointF rotatePt() {
		return toLocal(imageToContainer(imgWidth(), imgHeight()));
	}

	/** Top of the cursor: the right end of the text. */
	public PointF cursorPt1() {
		// textRect is in mTextImg's pixels, so its right edge goes through the same transform as
		// the corners and the cursor turns with the label.
		return toLocal(imageToContainer(textRect.right, textRect.top));
	}

	public PointF cursorPt2() {
		return toLocal(imageToContainer(textRect.right, textRect.bottom));
	}

	/** Whether (x, y), in this view's coordinates, falls on the label's rotated image. */
	public boolean isTouchLabel(int x, int y) {
		// A zero scale would divide by zero below, and without an image there is nothing to hit.
		if (mTextImg == null || lastScale == 0) {
			return false;
		}
		Point o = viewOrigin();
		// This undoes onDraw: the point moves to container space, is made relative to center,
		// rotated by minus the angle and divided by the scale, which leaves an offset from the
		// image center. Example: at scale 2, a 200x100 image accepts unrotated offsets up to 200
		// by 100.
		float dx = x + o.x - center.x;
		float dy = y + o.y - center.y;
		double rad = Math.toRadians(-lastAngle);
		float rx = (float) (dx * Math.cos(rad) - dy * Math.sin(rad)) / lastScale;
		float ry = (float) (dx * Math.sin(rad) + dy * Math.cos(rad)) / lastScale;
		return Math.abs(rx) <= imgWidth() / 2 && Math.abs(ry) <= imgHeight() / 2;
	}

	// ---- drawing ----

	private Typeface typeface() {
		if (fontInfo == null) {
			return Typeface.DEFAULT;
		}
		Typeface face = TCustomFontManager.getInstance().getFontTypefaceWithFont(fontInfo);
		return face != null ? face : Typeface.DEFAULT;
	}

	/** The bubble image, decoded once for each imageStr: every style change renders the label again. */
	private Bitmap loadBgImage() {
		if (imageStr == null) {
			return null;
		}
		// A repeat of the same string is served from the cache; only a successful decode is
		// remembered, so a failed one is tried again next time.
		if (imageStr.equals(bgImageStr)) {
			return bgImage;
		}
		try {
			Bitmap bmp;
			if (isLocalOnlineRes) {
				bmp = BitmapFactory.decodeFile(imageStr);
			} else {
				InputStream is = getContext().getAssets().open(imageStr);
				bmp = BitmapFactory.decodeStream(is);
				is.close();
			}
			bgImageStr = bmp != null ? imageStr : null;
			bgImage = bmp;
			return bmp;
		} catch (Exception e) {
			Log.e(TAG, "bubble image " + imageStr, e);
			return null;
		}
	}

	/** Draws the text with the label's style into a new bitmap; textRect gets the text's place. */
	private Bitmap createTextBlock(RectF outTextRect) {
		String text = labelinfo.textStr == null ? "" : labelinfo.textStr;
		// The -1 limit keeps trailing empty strings, so text ending in a newline gets an extra
		// blank line and empty text is one empty line.
		String[] lines = text.split("\n", -1);

		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface());
		paint.setTextSize(labelinfo.fontsize > 0 ? labelinfo.fontsize : DEFAULT_TEXT_SIZE);
		paint.setLetterSpacing(labelinfo.letterSpacing);

		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineH = fm.descent - fm.ascent;
		float textW = 0;
		for (String line : lines) {
			textW = Math.max(textW, paint.measureText(line));
		}
		float textH = lines.length * lineH + (lines.length - 1) * labelinfo.lineSpacing;
		// The padding leaves room for the stroke and for the shadow's offset and blur. Example:
		// stroke 3 and shadow 4 give 3 + 6 = 9, plus 4, so 13 pixels on each side.
		int pad = (int) Math.ceil(labelinfo.strokeSize + labelinfo.shadowPVal * 1.5f) + 4;
		int w = (int) Math.ceil(textW) + 2 * pad;
		int h = (int) Math.ceil(textH) + 2 * pad;

		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		outTextRect.set(pad, pad, pad + textW, pad + textH);

		Paint strokePaint = null;
		if (labelinfo.strokeSize > 0) {
			strokePaint = new TextPaint(paint);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			// The width is doubled because half of a centered stroke falls inside the glyph, where
			// the fill drawn on top covers it.
			strokePaint.setStrokeWidth(labelinfo.strokeSize * 2);
			strokePaint.setColor(labelinfo.strokeColor);
			strokePaint.setAlpha(labelinfo.textAlpha);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(labelinfo.textColor);
		paint.setAlpha(labelinfo.textAlpha);
		if (labelinfo.isImageTexture) {
			Bitmap texture = labelinfo.getTexture();
			if (texture != null) {
				paint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			}
		}
		if (labelinfo.shadowPVal > 0) {
			// When there is a stroke, the shadow goes on it, so only one layer casts a shadow and
			// it follows the outer edge.
			Paint shadowOwner = strokePaint != null ? strokePaint : paint;
			shadowOwner.setShadowLayer(labelinfo.shadowPVal, labelinfo.shadowPVal / 2, labelinfo.shadowPVal / 2,
					labelinfo.shadowColor);
		}

		for (int i = 0; i < lines.length; i++) {
			// Each line is centered in the width of the widest line; baselines step by line height
			// plus lineSpacing, and -ascent moves the first one down from the top. Example: ascent
			// -80, descent 20 and spacing 10 put the baselines at pad+80 and pad+190.
			float x = pad + (textW - paint.measureText(lines[i])) / 2;
			float baseline = pad + i * (lineH + labelinfo.lineSpacing) - fm.ascent;
			if (strokePaint != null) {
				canvas.drawText(lines[i], x, baseline, strokePaint);
			}
			canvas.drawText(lines[i], x, baseline, paint);
		}
		return bmp;
	}

	/** Renders mTextImg from the text, style and bubble, and lays the label out again. */
	public void onTextCreate() {
		RectF blockRect = new RectF();
		Bitmap block = createTextBlock(blockRect);

		// If there is no bubble, or it fails to load, the text block itself becomes the label
		// image.
		Bitmap bg = hasBg ? loadBgImage() : null;
		if (bg != null) {
			Bitmap img = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(img);
			canvas.save();
			if (needFlip) {
				// The mirror is taken around the bubble's center so the image keeps its place; the
				// restore ends the mirror before the text is drawn.
				canvas.scale(-1, 1, bg.getWidth() / 2f, bg.getHeight() / 2f);
			}
			canvas.drawBitmap(bg, 0, 0, imgPaint);
			canvas.restore();

			Rect frame = (viewFrame != null && !viewFrame.isEmpty()) ? viewFrame : new Rect(0, 0, bg.getWidth(), bg.getHeight());
			// Fits the block inside the frame, keeping its aspect ratio, and centers it; s can be
			// above 1. Example: a 300x100 frame and a 200x100 block give s = min(1.5, 1) = 1,
			// leaving 50 pixels free on each side.
			float s = Math.min((float) frame.width() / block.getWidth(), (float) frame.height() / block.getHeight());
			float left = frame.centerX() - block.getWidth() * s / 2;
			float top = frame.centerY() - block.getHeight() * s / 2;
			canvas.drawBitmap(block, null, new RectF(left, top, left + block.getWidth() * s, top + block.getHeight() * s), imgPaint);
			// textRect goes through the same fit, so the cursor stays on the text inside the
			// bubble.
			textRect.set(left + blockRect.left * s, top + blockRect.top * s, left + blockRect.right * s, top + blockRect.bottom * s);
			mTextImg = img;
		} else {
			textRect.set(blockRect);
			mTextImg = block;
		}

		// The listener is called last, when mTextImg and textRect are both current, since the
		// cursor points are computed from them.
		updateLabelView();
		if (mListener != null) {
			mListener.updateCursorLocation(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mTextImg == null) {
			return;
		}
		Point o = viewOrigin();
		canvas.save();
		// Translating to the center, then rotating, then scaling applies to each image pixel the
		// same mapping that imageToContainer computes.
		canvas.translate(center.x - o.x, center.y - o.y);
		canvas.rotate(lastAngle);
		canvas.scale(lastScale, lastScale);
		canvas.drawBitmap(mTextImg, -mTextImg.getWidth() / 2f, -mTextImg.getHeight() / 2f, imgPaint);
		canvas.restore();
	}
}
