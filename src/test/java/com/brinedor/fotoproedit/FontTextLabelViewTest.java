package com.brinedor.fotoproedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Size;

import com.brinedor.fotoproedit.activity.font.FontTextLabelView;
import com.brinedor.instavideo.application.InstaVideoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The text label's geometry as the text tab drives it: a label placed at a point and scale, then
 * moved, scaled and rotated from its stored transform; its corners, laid-out size, button points
 * and touch test follow. Native graphics: the label's size comes from real text metrics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontTextLabelViewTest {

    private FontTextLabelView label;
    private float w, h;

    @Before
    public void setUp() {
        InstaVideoApplication.context = RuntimeEnvironment.getApplication();
        label = new FontTextLabelView(RuntimeEnvironment.getApplication(), null);
        // As addNewTextLabel places a new label: at the container center, scale 0.3.
        label.setFontLabelSize(0);
        label.setCPoint(200, 150);
        label.setNewScale(0.5f);
        label.storeTransform();
        label.setLabelTextStr("Hello");
        label.onTextCreate();
        w = label.mTextImg.getWidth();
        h = label.mTextImg.getHeight();
    }

    private static void assertPoint(float x, float y, Point p) {
        assertEquals("x", Math.round(x), p.x);
        assertEquals("y", Math.round(y), p.y);
    }

    @Test
    public void placedLabelIsItsImageAtScaleAroundTheCenter() {
        assertTrue(w > 20 && h > 20);
        assertPoint(200 - w / 4, 150 - h / 4, label.getLTpt());
        assertPoint(200 + w / 4, 150 - h / 4, label.getRTpt());
        assertPoint(200 + w / 4, 150 + h / 4, label.getRBpt());
        assertPoint(200 - w / 4, 150 + h / 4, label.getLBpt());
        assertEquals(new Size((int) Math.ceil(w / 2), (int) Math.ceil(h / 2)), label.viewSize());
        // Button points are in the view's own coordinates: delete on the top-left corner.
        PointF delete = label.deletePt();
        assertEquals(200 - w / 4 - (200 - label.viewSize().getWidth() / 2), delete.x, 1);
    }

    @Test
    public void moveScaleAndRotateStartFromTheStoredTransform() {
        label.setCPointD(30, -10);
        assertEquals(230, label.centerPt().x, 0);
        assertEquals(140, label.centerPt().y, 0);
        label.setCPointD(5, 5);
        assertEquals("a move is measured from the stored center", 205, label.centerPt().x, 0);

        label.setImageScale(2);
        assertEquals(1.0f, label.lastScale, 1e-6);
        label.setImageRotate(90);
        label.storeTransform();
        label.setImageRotate(-45);
        assertEquals(45, label.lastAngle, 1e-6);
        label.setImageRotate(0);

        // Rotated a quarter turn clockwise at scale 1 around (205, 155): the top-left corner of
        // the image is now at the top-right.
        assertPoint(205 + h / 2, 155 - w / 2, label.getLTpt());
        assertPoint(205 - h / 2, 155 + w / 2, label.getRBpt());
        assertEquals(new Size((int) Math.ceil(h), (int) Math.ceil(w)), label.viewSize());
    }

    @Test
    public void touchTestFollowsTheRotatedImage() {
        label.setImageRotate(90);
        Size size = label.viewSize();
        // In view coordinates: the center is on the label, a point past the image's (rotated)
        // short side is not.
        assertTrue(label.isTouchLabel(size.getWidth() / 2, size.getHeight() / 2));
        assertTrue(label.isTouchLabel(size.getWidth() / 2, 2));
        assertFalse(label.isTouchLabel(size.getWidth() / 2 + (int) (h / 4) + 3, size.getHeight() / 2));
    }

    @Test
    public void withABubbleTheImageIsTheBubbleAndTheTextSitsInItsFrame() {
        label.hasBg = true;
        label.isLocalOnlineRes = false;
        label.imageStr = "textbgRes/bubble_1/bg.png";
        label.viewFrame = new android.graphics.Rect(20, 20, 180, 100);
        label.onTextCreate();
        assertEquals(200, label.mTextImg.getWidth());
        assertEquals(120, label.mTextImg.getHeight());
        // The cursor stands at the text's right end, inside the frame: at scale 0.5 the frame's
        // right edge is 80 px right of the center.
        Size size = label.viewSize();
        float cursorX = label.cursorPt1().x - size.getWidth() / 2f;
        assertTrue(cursorX > 0 && cursorX <= 40 + 1);
        assertTrue(label.cursorPt2().y > label.cursorPt1().y);
    }
}
