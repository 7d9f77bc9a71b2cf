/*
 * Turns sticker models into widgets and keeps them in three places: the WidgetManager list, a view
 * in mComposeContainer and a timeline slider, the slider reached through the listener.
 * WidgetManager's mStickerList is the shared state used for selecting, hit-testing and choosing
 * the next sticker after a delete. Each gesture works in steps. ACTION_DOWN picks the mode and
 * records the selected sticker's offset, scale and angle. Each ACTION_MOVE sets new values from
 * that record and the finger's total travel. UP or CANCEL ends the gesture. Touches are ignored
 * until isAllowTouch(true).
 */
package com.brinedor.sketch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinedor.instavideo.sticker.model.StickersModel;
import com.brinedor.instavideo.widget.CustomWidget;
import com.brinedor.instavideo.widget.WidgetManager;
import com.brinedor.instavideo.widget.WidgetViewListener;
import com.brinedor.sketch.info.TTieZhiInfo;

/**
 * Holds the sticker widgets over the video: each sticker's view lives in mComposeContainer, and
 * one handle view frames the selected sticker. A drag moves the selected sticker, a drag from its
 * bottom-right button rotates and scales it, a tap on its top-left button deletes it.
 */
public class TTieZhiComposeView extends FrameLayout {

    private enum TouchMode {
        NONE, DRAG, ROTATE
    }

    public ViewGroup mComposeContainer;
    private TTieZhiHandleView mHandleView;
    private WidgetViewListener widgetViewListener;
    private boolean allowTouch = false;
    private CustomWidget selectedWidget;

    private TouchMode mode = TouchMode.NONE;
    /**
     * The down point and the sticker's transform at ACTION_DOWN; every move is computed from
     * these, so small errors never pile up over a gesture.
     */
    private float downX, downY;
    private PointF baseOffset = new PointF();
    private float baseScale, baseAngle;

    public TTieZhiComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mComposeContainer = new FrameLayout(context);
        // The container is added first and the handle second, so the frame and buttons draw above
        // every sticker.
        addView(mComposeContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHandleView = new TTieZhiHandleView(context);
        mHandleView.setVisibility(View.GONE);
        addView(mHandleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setWidgetViewListener(WidgetViewListener listener) {
        widgetViewListener = listener;
    }

    public void isAllowTouch(boolean value) {
        allowTouch = value;
    }

    /** The sticker of the online library, placed as a downloaded sticker of the same id. */
    public void addTieZhiWithInfo(TTieZhiInfo info, boolean isNew) {
        StickersModel model = new StickersModel();
        model.templateId = String.valueOf(info.resId);
        model.templateName = info.name;
        model.versionId = info.version;
        // Paths relative to the sticker's id folder; e.g. resId 12 with imageName "a.png" gives
        // "12/frame.json" and "12/a.png".
        model.jsonName = info.resId + "/frame.json";
        model.stickerDefaultImg = info.resId + "/" + info.imageName;
        model.isNative = false;
        addTieZhiWithInfo(model, isNew);
    }

    /**
     * Places the sticker at the center of the video area at 40% of its shorter side, selects it
     * and gives it a slider on the timeline.
     */
    public void addTieZhiWithInfo(StickersModel info, boolean isNew) {
        CustomWidget widget = new CustomWidget(CustomWidget.WidgetType.Sticker);
        widget.parse(info);
        widget.imageName = info.stickerDefaultImg;

        TTieZhiInfoView view = new TTieZhiInfoView(getContext());
        Bitmap bitmap = info.getSrcImage(getContext());
        view.mBitmap = bitmap;

        // Before layout the size is 0, so the layout params are tried next and the parent's params
        // last; e.g. 1080x1920 gives the center (540, 960).
        int w = getWidth() > 0 ? getWidth() : getLayoutParams() != null ? getLayoutParams().width : 0;
        int h = getHeight() > 0 ? getHeight() : getLayoutParams() != null ? getLayoutParams().height : 0;
        if (w <= 0 || h <= 0) {
            w = ((View) getParent()).getLayoutParams().width;
            h = ((View) getParent()).getLayoutParams().height;
        }
        view.centerF.set(w / 2f, h / 2f);
        if (bitmap != null) {
            // Fits the bitmap's longer side to 40% of the shorter view side; e.g. 1080x1920 with a
            // 500x300 bitmap gives 1080*0.4/500 = 0.864, a 432 px wide sticker. Without a bitmap
            // the scale stays 1.
            view.mImg2ViewScale = Math.min(w, h) * 0.4f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        }

        widget.mStickerInfoView = view;
        widget.mView = mHandleView;
        // Every sticker view fills the container; its own onDraw positions the bitmap inside.
        mComposeContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        WidgetManager.getInstance().addSticker(widget);

        if (widgetViewListener != null) {
            widgetViewListener.addSliderView(widget.widgetId + "");
        }
        selectWidget(widget);
    }

    public void selectWidget(CustomWidget widget) {
        // Clearing every widget first leaves exactly one sticker of the list selected.
        for (CustomWidget w : WidgetManager.getInstance().mStickerList) {
            w.setSelected(false);
        }
        selectedWidget = widget;
        widget.setSelected(true);
        // bringToFront makes it the last child, so it draws on top and stickerAt, which scans from
        // the last child, finds it first where stickers overlap.
        widget.mStickerInfoView.bringToFront();
        mHandleView.setTarget(widget.mStickerInfoView);
        mHandleView.setVisibility(View.VISIBLE);
    }

    public void unSelectAllWidget() {
        for (CustomWidget w : WidgetManager.getInstance().mStickerList) {
            w.setSelected(false);
        }
        mHandleView.setTarget(null);
        mHandleView.setVisibility(View.GONE);
        // The slider is unhighlighted only when a sticker was actually selected.
        if (selectedWidget != null && widgetViewListener != null) {
            widgetViewListener.unHighlightSliderView();
        }
        selectedWidget = null;
    }

    /** The topmost visible sticker under (x, y), or null. */
    private CustomWidget stickerAt(float x, float y) {
        // Scans from the topmost child down, matches each view to its widget and skips hidden and
        // deleted stickers; the first hit wins.
        for (int i = mComposeContainer.getChildCount() - 1; i >= 0; i--) {
            View child = mComposeContainer.getChildAt(i);
            for (CustomWidget w : WidgetManager.getInstance().mStickerList) {
                if (w.mStickerInfoView == child && child.getVisibility() == View.VISIBLE && !w.isDelete
                        && w.mStickerInfoView.containsPoint(x, y)) {
                    return w;
                }
            }
        }
        return null;
    }

    /** A committed sticker is only marked deleted (Back brings it back); a new one is dropped. */
    private void deleteSelected() {
        // Requires a selected widget; the only caller checks that first.
        CustomWidget widget = selectedWidget;
        if (widget.isCommit) {
            widget.isDelete = true;
        } else {
            WidgetManager.getInstance().removeSticker(widget);
        }
        if (widgetViewListener != null) {
            widgetViewListener.deleteSliderView(widget.widgetId + "");
        }
        mComposeContainer.removeView(widget.mStickerInfoView);
        widget.setSelected(false);
        selectedWidget = null;
        mHandleView.setTarget(null);
        mHandleView.setVisibility(View.GONE);

        // After a delete, the first sticker in the list that is not deleted becomes selected and
        // its slider is highlighted; if there is none, nothing stays selected.
        for (CustomWidget w : WidgetManager.getInstance().mStickerList) {
            if (!w.isDelete) {
                if (widgetViewListener != null) {
                    widgetViewListener.highlightSliderView(w.widgetId + "");
                    widgetViewListener.notifySeekto();
                }
                selectWidget(w);
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go on to the views beneath.
        if (!allowTouch) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (widgetViewListener != null) {
                    // The listener gets every down, move and up, including touches that hit no
                    // sticker.
                    widgetViewListener.downListener(event);
                }
                downX = x;
                downY = y;
                mode = TouchMode.NONE;
                // Delete is tested before rotate, so on a sticker small enough for both buttons to
                // overlap, delete wins.
                if (selectedWidget != null && mHandleView.isOnDelete(x, y)) {
                    deleteSelected();
                    return true;
                }
                // The rotate button sits on a corner and its tap area reaches outside the sticker,
                // so it is tested before the sticker hit test.
                if (selectedWidget != null && mHandleView.isOnRotate(x, y)) {
                    mode = TouchMode.ROTATE;
                } else {
                    CustomWidget hit = stickerAt(x, y);
                    if (hit == null) {
                        // A tap on empty space deselects and consumes the event; the mode stays
                        // NONE, so the following moves change nothing.
                        unSelectAllWidget();
                        return true;
                    }
                    if (hit != selectedWidget) {
                        selectWidget(hit);
                        if (widgetViewListener != null) {
                            widgetViewListener.highlightSliderView(hit.widgetId + "");
                        }
                    }
                    mode = TouchMode.DRAG;
                }
                // selectedWidget is non-null here: the rotate branch requires it and the drag
                // branch has just selected hit.
                TTieZhiInfoView v = selectedWidget.mStickerInfoView;
                baseOffset.set(v.lastPointF);
                baseScale = v.lastScale;
                baseAngle = v.lastAngle;
                break;

            case MotionEvent.ACTION_MOVE:
                if (widgetViewListener != null) {
                    widgetViewListener.moveListener(event);
                }
                if (selectedWidget == null || mode == TouchMode.NONE) {
                    break;
                }
                TTieZhiInfoView view = selectedWidget.mStickerInfoView;
                if (mode == TouchMode.DRAG) {
                    // Offset equals the recorded offset plus the finger's travel; e.g. base (10,
                    // 0), down at (100, 100), now at (130, 80) gives (40, -20).
                    view.lastPointF.set(baseOffset.x + x - downX, baseOffset.y + y - downY);
                } else {
                    PointF c = view.center();
                    // Scale follows the ratio of finger distances from the current center, and the
                    // angle follows the change in direction. E.g. down 100 px right of the center
                    // and now 150 px below it gives ×1.5 and +π/2. A down exactly on the center
                    // (d0 = 0) is skipped to avoid dividing by zero.
                    double d0 = Math.hypot(downX - c.x, downY - c.y);
                    if (d0 > 0) {
                        view.lastScale = (float) (baseScale * Math.hypot(x - c.x, y - c.y) / d0);
                        view.lastAngle = (float) (baseAngle + Math.atan2(y - c.y, x - c.x) - Math.atan2(downY - c.y, downX - c.x));
                    }
                }
                // The handle is redrawn too because its frame is computed from the sticker's
                // corners.
                view.invalidate();
                mHandleView.invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (widgetViewListener != null) {
                    widgetViewListener.upListener(event);
                }
                // Resetting the mode makes moves that arrive without a new down do nothing.
                mode = TouchMode.NONE;
                break;
        }
        return true;
    }
}
