package com.brinedor.fotoproedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinedor.fotoproedit.activity.font.FontOnlineInfo;
import com.brinedor.fotoproedit.activity.font.FontTextManager;
import com.brinedor.instavideo.application.InstaVideoApplication;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The bubble catalogue: the bundled bubble, and a bubble zip from the bubble server unpacked and
 * added (what FontDownLoadUtil hands it); a zip that is no bubble is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleCatalogueTest {

    @Before
    public void setUp() {
        InstaVideoApplication.context = RuntimeEnvironment.getApplication();
    }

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
    public void bundledAndDownloadedBubbles() throws Exception {
        FontTextManager manager = FontTextManager.instance();
        assertTrue(manager.isExitById(1));
        FontOnlineInfo bundled = manager.bgArray().get(manager.getAllBgId().indexOf(1));
        assertFalse(bundled.isLocalOnlineRes);
        assertTrue(bundled.hasBg);
        assertEquals("textbgRes/bubble_1/bg.png", bundled.getBgImageStr());
        assertEquals(160, bundled.getTextRect().width());
        assertNotNull(bundled.getIconBitmap());

        StubServer.start();
        FontOnlineInfo got = manager.createTextBgInfoFromZip(get("http://cdn.dl.photoapp.example/textbg/101.zip"), 101);
        assertNotNull(got);
        assertEquals(101, got.resId);
        assertTrue(got.isLocalOnlineRes);
        assertTrue(manager.isExitById(101));
        assertTrue(new File(got.getBgImageStr()).isFile());
        assertEquals(192, got.getTextRect().width());

        int count = manager.bgArray().size();
        assertNotNull("a second download replaces the first", manager.createTextBgInfoFromZip(get("http://cdn.dl.photoapp.example/textbg/101.zip"), 101));
        assertEquals(count, manager.bgArray().size());
    }

    @Test
    public void aZipThatIsNoBubbleIsRefused() throws Exception {
        StubServer.start();
        FontTextManager manager = FontTextManager.instance();
        byte[] font = get("http://cdn.dl.photoapp.example/fonts/song.zip");
        assertNull(manager.createTextBgInfoFromZip(font, 999));
        assertFalse(manager.isExitById(999));
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "textbg/999").exists());
    }
}
