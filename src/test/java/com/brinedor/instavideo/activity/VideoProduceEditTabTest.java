/*
 * Exercises the produce screen's edit tab in Edit mode: text labels, stickers and the seek bar.
 * Each test calls open, which writes a 4 s 320x240 clip with ffmpeg and sets its rotation before
 * openProduce builds the activity. tearDown destroys that activity after each test. What the tab
 * sends to the scene is read back from ShadowLog. committed replays the Cocos2dxActivity log and
 * restarts its list at each clear of the type, so only the last commit remains. settle, from the
 * export test, is called after clicks whose work is queued to the GL thread.
 */
package com.brinedor.instavideo.activity;

import static com.brinedor.instavideo.activity.VideoProduceExportTest.media;
import static com.brinedor.instavideo.activity.VideoProduceExportTest.openProduce;
import static com.brinedor.instavideo.activity.VideoProduceExportTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.brinedor.fotoproedit.activity.font.FontControlView;
import com.brinedor.fotoproedit.activity.font.FontTextLabelView;
import com.brinedor.fotoproedit.manager.TCustomFontManager;
import com.brinedor.fotoproedit.model.FontInfo;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.sticker.StickerFontInfoManager;
import com.brinedor.instavideo.sticker.VideoScaleImgLayout;
import com.brinedor.instavideo.sticker.model.StickersModel;
import com.brinedor.instavideo.ui.DownloadTemplateDialog;
import com.brinedor.instavideo.ui.VideoSeekBar;
import com.brinedor.instavideo.widget.CustomWidget;
import com.brinedor.instavideo.widget.WidgetManager;
import com.brinedor.sketch.view.TTieZhiControlView;
import com.brinedor.videoeditor.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.EditRoutes;
import stubserver.StubServer;

/** The produce screen's edit tab: text labels and stickers, from the tab's buttons to the widgets the scene gets; and its seek bar. */
@RunWith(RobolectricTestRunner.class)
public class VideoProduceEditTabTest {
    /**
     * Kept so that tearDown can drive this test's activity through pause, stop and destroy.
     */
    private ActivityController<VideoProduceActivity> controller;
    private VideoProduceActivity activity;

    /** Opens the produce screen in Edit mode on a 320x240 cut recorded with the given rotation. */
    private void open(String rotation) throws Exception {
        // testsrc gives 320x240 frames at 10 fps for 4 s, encoded as H.264 in yuv420p. media also
        // registers the clip's duration.
        media(new File(Constants.VIDEO_NAME), "-f", "lavfi", "-i", "testsrc=s=320x240:r=10:d=4",
                "-c:v", "libx264", "-pix_fmt", "yuv420p");
        // Added after media, which sets the rotation to "0", so this value ("0" or "90") is the
        // one the screen reads.
        ShadowMediaMetadataRetriever.addMetadata(Constants.VIDEO_NAME, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
        controller = openProduce("Edit");
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The widgets of the last commit of the given type (1 text, 2 stickers), as the engine stand-in logged them. */
    private static List<JSONObject> committed(int type) throws Exception {
        // Example log: clear 1, create A (type 1), create S (type 2), clear 1, create B (type 1).
        // committed(1) gives [B], and committed(2) gives [S].
        List<JSONObject> widgets = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxActivity")) {
            // Matched exactly, with the type appended, so a clear of another type does not reset
            // this list.
            if (item.msg.equals("nativeClearWidgetList " + type)) {
                widgets.clear();
            } else if (item.msg.startsWith("nativeCreateWidget ")) {
                JSONObject json = new JSONObject(item.msg.substring("nativeCreateWidget ".length()));
                if (json.getInt("type") == type) {
                    widgets.add(json);
                }
            }
        }
        return widgets;
    }

    /** Clicks the shown view (or its clickable parent) that is the index-th to show the text. */
    private static void clickText(View root, String text, int index) {
        ArrayList<View> views = new ArrayList<>();
        // TextView matches text case-insensitively and by containment, so several views can match.
        // index picks one of them in the order this call collects them.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        View view = views.get(index);
        // Climbs to the nearest clickable ancestor, because labels often sit inside a clickable
        // row. Some ancestor must be clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void touch(View view, int action, PointF p) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. The coordinates are relative
        // to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, p.x, p.y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the labels' text sizes, for the drag's hit test
    public void twoLabelsAreSavedAndCommittedAndComeBackWithTheirSize() throws Exception {
        open("0");
        activity.findViewById(R.id.btn_text).performClick();
        settle();
        FontControlView font = (FontControlView) activity.findViewById(R.id.font_control);
        EditText editor = (EditText) font.findViewById(R.id.textEditor);
        editor.setText("Hello");
        // The tab creates the first font widget when it opens, so the text typed above belongs to
        // index 0.
        CustomWidget hello = WidgetManager.getInstance().mFontList.get(0);
        FontTextLabelView label = hello.mFontInfoView;
        // Style "Hello" with the fourth preset (red, white stroke of 3), then drag it 40 right and 30 down.
        clickText(font.findViewById(R.id.tTextBottomBar1), activity.getString(R.string.edit_tab_style), 0);
        // Runs tasks posted up to 400 ms ahead, so the style page is shown before its presets are
        // clicked.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The fourth view showing "Aa" in the bottom bar is the preset whose colour and stroke are
        // checked next.
        clickText(font.findViewById(R.id.keyboard_bottom_view), "Aa", 3);
        assertEquals(Color.rgb(229, 57, 53), label.labelinfo.textColor);
        assertEquals(3, (int) label.labelinfo.strokeSize);
        View touchView = font.findViewById(R.id.fonttexttouchview);
        // The drag starts at the point the control reports for the label, so the down event lands
        // on it.
        PointF from = font.getCPoint();
        PointF to = new PointF(from.x + 40, from.y + 30);
        touch(touchView, MotionEvent.ACTION_DOWN, from);
        touch(touchView, MotionEvent.ACTION_MOVE, to);
        touch(touchView, MotionEvent.ACTION_UP, to);
        label.setFontLabelSize(44); // no control of the tab sets a size: given here, to be kept across Accept

        // Adds a second label; the editor's text now goes to it. The two checks below show that
        // "Hello" was left unchanged.
        font.findViewById(R.id.btn_add_frame).performClick();
        editor.setText("World");
        CustomWidget world = WidgetManager.getInstance().mFontList.get(1);
        assertEquals("Hello", label.getText());
        assertEquals("World", world.mFontInfoView.getText());
        font.findViewById(R.id.img_accept).performClick();
        settle();

        List<JSONObject> sent = committed(1);
        assertEquals(2, sent.size());
        // Divides view pixels into video pixels. If the scale is 2, the 40 px drag right is 20 px
        // in the scene.
        float scale = activity.computerViewScale(320, 240);
        for (JSONObject json : sent) {
            // Widgets are matched by id, because the commit order of the two labels is not relied
            // on.
            CustomWidget widget = json.getInt("widgetId") == hello.widgetId ? hello : world;
            File png = new File(InstaVideoApplication.getSwapPath(), widget.widgetId + ".png");
            assertTrue(png.getPath(), png.isFile());
            // Each label is rendered to a PNG in the swap folder, named after its widget id.
            assertEquals(png.getPath(), json.getString("imagePath"));
        }
        JSONObject h = sent.get(0).getInt("widgetId") == hello.widgetId ? sent.get(0) : sent.get(1);
        JSONObject w = h == sent.get(0) ? sent.get(1) : sent.get(0);
        // The scene's y grows upward.
        assertEquals(40 / scale, h.getDouble("x") - w.getDouble("x"), 0.5 / scale);
        assertEquals(-30 / scale, h.getDouble("y") - w.getDouble("y"), 0.5 / scale);

        // Re-entering the tab rebuilds the labels from what Accept saved.
        activity.findViewById(R.id.btn_text).performClick();
        settle();
        // Re-entry must rebuild exactly the two saved labels. The same label object now carries
        // size 44 and its text again.
        assertEquals(2, WidgetManager.getInstance().mFontList.size());
        assertEquals(44, label.labelinfo.fontsize);
        assertEquals("Hello", label.getText());
    }

    @Test
    public void aBundledAndADownloadedStickerAreCommitted() throws Exception {
        // The stub server and its TLS routes must be running before the screen opens, because the
        // sticker list and the download use them.
        StubServer.start();
        EditRoutes.startTls();
        open("90");
        activity.findViewById(R.id.btn_stickers).performClick();
        settle();
        TTieZhiControlView stickers = (TTieZhiControlView) activity.findViewById(R.id.tiezhi_handle);
        assertEquals(90, (int) ReflectionHelpers.getField(stickers, "mVideoRotation")); // handed to the sticker control

        // Constants.TEMP_RES_DIR (where placed stickers are read) keeps the files folder of the first test
        // of this JVM; on a device there is one folder. Point it at this test's.
        File downloaded = new File(activity.getFilesDir(), "Templates/Stickers");
        File read = new File(Constants.TEMP_RES_DIR, "Templates/Stickers");
        downloaded.mkdirs();
        if (!read.exists()) {
            read.getParentFile().mkdirs();
            Files.createSymbolicLink(read.toPath(), downloaded.toPath());
        }

        RecyclerView list = (RecyclerView) stickers.findViewById(R.id.tiezhi_recycler_view);
        // Scrolling to each position first makes its view holder exist before it is clicked.
        click(list, 0); // "2007", bundled: placed at once
        assertEquals(1, WidgetManager.getInstance().mStickerList.size());
        click(list, 4); // "2004", from https://sticker-storage.example
        // The downloaded sticker is placed only after its files arrive. This polls up to 100
        // times, 100 ms apart, which is about 10 s.
        for (int i = 0; i < 100 && WidgetManager.getInstance().mStickerList.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(2, WidgetManager.getInstance().mStickerList.size());
        assertTrue(new File(activity.getFilesDir(), "Templates/Stickers/2004/frame.json").isFile());
        stickers.findViewById(R.id.img_accept).performClick();
        settle();
        // The adapter's private list is read to check that the fifth sticker's state was set to
        // its download-complete value.
        List<StickersModel> models = ReflectionHelpers.getField(list.getAdapter(), "stickersInfos");
        assertEquals(DownloadTemplateDialog.ModelState.DOWNCONPLETE, models.get(4).curState);

        List<JSONObject> sent = committed(2);
        assertEquals(2, sent.size());
        // Each is placed at the centre of the turned cut (240x320 in video pixels) and names its frames.
        String[] frames = {"2007/frame.json", "2004/frame.json"};
        for (int i = 0; i < 2; i++) {
            assertEquals(frames[i], sent.get(i).getString("jsonFile"));
            // With 90° rotation the cut is 240 wide and 320 high, so its centre is (120, 160). The
            // tolerance is half a pixel.
            assertEquals(120, sent.get(i).getDouble("x"), 0.5);
            assertEquals(160, sent.get(i).getDouble("y"), 0.5);
        }
    }

    @Test
    public void aStickerWithoutItsFrameFileKeepsItsImageAsTheTimelineMoves() throws Exception {
        open("0");
        activity.findViewById(R.id.btn_stickers).performClick();
        settle();
        StickersModel gone = new StickersModel(); // a sticker with its picture but no frame.json
        gone.isNative = true;
        gone.templateId = "2099";
        gone.stickerDefaultImg = "2007/heart_png00.png";
        ((TTieZhiControlView) activity.findViewById(R.id.tiezhi_handle)).mComposeView.addTieZhiWithInfo(gone, true);
        CustomWidget widget = WidgetManager.getInstance().mStickerList.get(0);
        // Timing info is keyed by the widget id as a string. Seeking to the start time makes the
        // widget pick its image for that moment.
        long start = StickerFontInfoManager.instance().getKeyWithInfo(widget.widgetId + "").getStartTime();
        // Off the test thread, so that a seek that never returns fails instead of hanging the run.
        Thread seek = new Thread(() -> WidgetManager.getInstance().seekTo(start, 0));
        // A daemon thread does not keep the JVM alive if the seek hangs. join waits at most 5 s
        // before the liveness check.
        seek.setDaemon(true);
        seek.start();
        seek.join(5000);
        assertFalse("the seek does not return", seek.isAlive());
        assertEquals("2007/heart_png00.png", widget.imageName);
    }

    @Test
    public void theFontPreviewClosesWhenTheScreenIsRecreated() throws Exception {
        open("0");
        activity.findViewById(R.id.btn_text).performClick();
        settle();
        FontControlView font = (FontControlView) activity.findViewById(R.id.font_control);
        ((EditText) font.findViewById(R.id.textEditor)).setText("Hello");
        clickText(font.findViewById(R.id.tTextBottomBar1), activity.getString(R.string.edit_tab_font), 0);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        FontInfo slant = TCustomFontManager.getInstance().getTextFontByName("Slant");
        // The font's file is deleted before its entry is clicked. The click then leaves a fragment
        // tagged "preview" open, as asserted below.
        new File(TCustomFontManager.getInstance().getRootDic() + "/fonts/slant").delete();
        font.findViewWithTag(slant).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("preview"));

        // recreate replaces the activity instance, so the check reads the new one's fragment
        // manager through controller.get().
        controller.recreate();
        settle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("preview"));
    }

    @Test
    public void draggingTheSeekBarAsksForASeek() throws Exception {
        open("0");
        // The engine stand-in hands the screen no player to seek: the seek bar's listener is watched instead.
        List<Long> seeks = new ArrayList<>();
        ((VideoSeekBar) activity.findViewById(R.id.video_seekbar)).setListener(new VideoScaleImgLayout.NotifyPlayerUpdate() {
            public void notifyPlayerPause() {}
            public void notifyPlayerResume() {}
            public void notifyVideoPause(int seekTo) {}
            public void notifyUpdateSeekTo(long seekTo, int state) {
                seeks.add(seekTo);
            }
        });
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar);
        // The drag starts at the bar's middle and moves 20 px to the right.
        PointF from = new PointF(bar.getWidth() / 2f, bar.getHeight() / 2f);
        PointF to = new PointF(from.x + 20, from.y);
        touch(bar, MotionEvent.ACTION_DOWN, from);
        touch(bar, MotionEvent.ACTION_MOVE, to);
        touch(bar, MotionEvent.ACTION_UP, to);
        assertTrue(bar.getProgress() > 50);
        assertFalse("no seek was asked for", seeks.isEmpty());
        // Progress is mapped onto the 4000 ms clip. For example, progress 55 of max 100 gives 2200
        // ms; the last seek must be within 50 ms of that.
        assertEquals(bar.getProgress() * 4000L / bar.getMax(), seeks.get(seeks.size() - 1), 50);
    }

    private void click(RecyclerView list, int position) throws Exception {
        // Scrolling and then idling lays out the row; findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linearLayout1).performClick();
        ShadowLooper.idleMainLooper();
    }
}
