/*
 * Covers the text-bubble catalogue held by the FontTextManager singleton. The test checks the
 * bundled bubble's fields. It fetches the online list from StubServer and expects the server ids
 * minus the local ones. A tap on the first entry downloads that bubble into the catalogue, after
 * which it shows in the local grid and as a label background. A font zip fed to the bubble parser
 * is rejected without leaving state behind. Because the manager is a singleton, each test computes
 * its expectations from the current catalogue.
 */
package com.brinedor.fotoproedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.brinedor.fotoproedit.activity.font.FontOnlineInfo;
import com.brinedor.fotoproedit.activity.font.FontTBgGridView;
import com.brinedor.fotoproedit.activity.font.FontTLocalBgView;
import com.brinedor.fotoproedit.activity.font.FontTOnlineBgView;
import com.brinedor.fotoproedit.activity.font.FontTextLabelView;
import com.brinedor.fotoproedit.activity.font.FontTextManager;
import com.brinedor.global.ACache;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.videoeditor.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The bubble catalogue: the bundled bubble; the online panel's list from the bubble server and a
 * bubble downloaded from it into the catalogue; a zip that is no bubble is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleCatalogueTest {

    @Before
    public void setUp() {
        // The static application context is set before each test, ahead of any manager or view
        // that uses it.
        InstaVideoApplication.context = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the whole response body into memory. read returns -1 at the end, which ends the loop.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void bundledBubbleIsInTheCatalogue() {
        FontTextManager manager = FontTextManager.instance();
        assertTrue(manager.isExitById(1));
        // The index of an id in getAllBgId is used to index bgArray, so the two lists are read as
        // being in the same order.
        FontOnlineInfo bundled = manager.bgArray().get(manager.getAllBgId().indexOf(1));
        assertFalse(bundled.isLocalOnlineRes);
        assertTrue(bundled.hasBg);
        // A bundled bubble's image is given as an asset-relative path, unlike the absolute file
        // path of a downloaded one.
        assertEquals("textbgRes/bubble_1/bg.png", bundled.getBgImageStr());
        assertEquals(160, bundled.getTextRect().width());
        assertNotNull(bundled.getIconBitmap());
    }

    /** The online panel lists the server's bubbles less the local ones; a tap downloads one into the catalogue. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bubble decoded from its file as on a device
    public void onlineBubblesLessTheLocalOnesAndATapDownloadsOne() throws Exception {
        StubServer.start();
        // Uses a fresh ACache and drops any entry under "json_textLibrary", so the panel's list
        // comes from the stub server and not from an earlier stored copy.
        InstaVideoApplication.aCache = ACache.get(RuntimeEnvironment.getApplication());
        InstaVideoApplication.aCache.remove("json_textLibrary");
        FontTextManager manager = FontTextManager.instance();
        // The server is expected to offer 101 and 102. Ids already local are removed from that
        // list: if 101 is already local, expected becomes [102].
        List<Integer> expected = new ArrayList<>(Arrays.asList(101, 102));
        expected.removeAll(manager.getAllBgId());
        assertFalse("the test needs a bubble not yet local", expected.isEmpty());

        FontTOnlineBgView online = new FontTOnlineBgView(RuntimeEnvironment.getApplication(), null);
        FontTBgGridView grid = (FontTBgGridView) online.findViewById(R.id.monlineGirdview);
        online.requestOnline();
        // Up to 200 rounds of draining the main looper and sleeping 50 ms. The loop stops once the
        // adapter has items.
        for (int i = 0; i < 200 && grid.getAdapter().getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(expected, ids(grid));

        int id = expected.get(0);
        // performItemClick with a null view, position 0 and id 0 taps the first online entry,
        // which is expected.get(0).
        grid.performItemClick(null, 0, 0);
        for (int i = 0; i < 200 && !manager.isExitById(id); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more drain runs anything posted after the catalogue changed, so the online list
        // reflects the download before it is read.
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isExitById(id));
        FontOnlineInfo got = manager.bgArray().get(manager.getAllBgId().indexOf(id));
        assertTrue(got.isLocalOnlineRes);
        // A downloaded bubble's image is an absolute file path, so File.isFile can check it.
        assertTrue(new File(got.getBgImageStr()).isFile());
        assertFalse("the downloaded bubble leaves the online list", ids(grid).contains(id));

        // The local grid shows it, and a label given it, as the text tab gives it, is drawn on the bubble.
        FontTBgGridView local = (FontTBgGridView) new FontTLocalBgView(RuntimeEnvironment.getApplication(), null)
                .findViewById(R.id.mbggridview);
        // The icon at the new bubble's position in the local grid has a drawable, so the
        // downloaded file was decoded.
        ImageView icon = (ImageView) local.getAdapter().getView(ids(local).indexOf(id), null, local);
        assertNotNull(icon.getDrawable());
        FontTextLabelView label = new FontTextLabelView(RuntimeEnvironment.getApplication(), null);
        label.setLabelTextStr("Hello");
        label.hasBg = true;
        label.isLocalOnlineRes = got.isLocalOnlineRes;
        label.imageStr = got.getBgImageStr();
        label.viewFrame = got.getTextRect();
        label.onTextCreate();
        // With a bubble, the label's image takes the bubble's size, 240 by 140, not the size of
        // the text "Hello".
        assertEquals(240, label.mTextImg.getWidth());
        assertEquals(140, label.mTextImg.getHeight());
    }

    private static List<Integer> ids(FontTBgGridView grid) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(((FontOnlineInfo) grid.getAdapter().getItem(i)).resId);
        }
        return ids;
    }

    @Test
    public void aZipThatIsNoBubbleIsRefused() throws Exception {
        StubServer.start();
        FontTextManager manager = FontTextManager.instance();
        // A font zip from the font server is offered as bubble 999. The parser returns null,
        // registers nothing under 999, and leaves no textbg/999 folder.
        byte[] font = get("http://cdn.dl.photoapp.example/fonts/song.zip");
        assertNull(manager.createTextBgInfoFromZip(font, 999));
        assertFalse(manager.isExitById(999));
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "textbg/999").exists());
    }
}
