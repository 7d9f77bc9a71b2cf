/*
 * Covers font lookup and loading in the TCustomFontManager singleton. System and bundled fonts
 * resolve to typefaces at once. An online font has none until TCustomFontZipDownloadHelpr fetches
 * its zip from StubServer and unpacks it into files/fonts. The helper reports the outcome through
 * a listener: a typeface on success, or downloadFailed, which the missing-font test expects. Each
 * download test polls the main looper until the listener answers.
 */
package com.brinedor.fotoproedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import com.brinedor.fotoproedit.manager.TCustomFontManager;
import com.brinedor.fotoproedit.manager.TCustomFontZipDownloadHelpr;
import com.brinedor.fotoproedit.model.FontInfo;
import com.brinedor.instavideo.application.InstaVideoApplication;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The font choice: system and bundled fonts apply at once; a downloadable font is missing until
 * its zip has come from the font server and unpacked into files/fonts, then it gives its typeface.
 */
@RunWith(RobolectricTestRunner.class)
public class FontChoiceTest {

    private TCustomFontManager manager;

    @Before
    public void setUp() {
        // The static application context is set before the manager singleton is fetched and used.
        InstaVideoApplication.context = RuntimeEnvironment.getApplication();
        manager = TCustomFontManager.getInstance();
    }

    @Test
    public void bundledFontsExistAndLoadFromAssets() {
        FontInfo mono = manager.getTextFontByName("Mono");
        // Mono is neither a Chinese font nor an online one, so it loads from the app itself.
        assertFalse(mono.isCHN || mono.isOnlineFont);
        assertTrue(manager.isFontExsitByFontInfo(mono));
        assertNotNull(manager.getFontTypefaceWithFont(mono));
        assertNotNull(manager.getTextFontByName("serif").getNormalFontTypeface());
        // An index equal to the list size is one past the end. The manager returns null there
        // rather than throwing.
        assertNull(manager.getCHNFontAtIndex(manager.getCHNFonts().size()));
    }

    @Test
    public void downloadableFontComesFromTheServerThenApplies() throws Exception {
        StubServer.start();
        FontInfo slant = manager.getTextFontByName("Slant");
        assertTrue(slant.isOnlineFont);
        assertEquals("http://cdn.dl.photoapp.example/fonts/slant.zip", slant.fontUrl);
        // Removes any file unpacked by an earlier run so the font starts out missing. delete()
        // just returns false if there is nothing to remove.
        new File(manager.getRootDic() + "/fonts/slant").delete();
        assertFalse(manager.isFontExsitByFontInfo(slant));
        assertNull(manager.getFontTypefaceWithFont(slant));

        // Holds Object so the poll can tell the outcomes apart: a Typeface on success or the
        // string "failed".
        final AtomicReference<Object> result = new AtomicReference<>();
        TCustomFontZipDownloadHelpr helper = TCustomFontZipDownloadHelpr.getInstance(RuntimeEnvironment.getApplication());
        helper.setFontZipDownloadLisener(new TCustomFontZipDownloadHelpr.TCustonFontZipDownloadLisener() {
            @Override
            public void downloadFinifshedWithTypeFace(Typeface tTypeface) {
                result.set(tTypeface);
            }

            @Override
            public void downloadFailed() {
                result.set("failed");
            }
        });
        helper.donwloadFontWithInfo(slant, false);
        // Polls for up to about ten seconds, draining the main looper each round so callbacks
        // posted there run.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("typeface, not " + result.get(), result.get() instanceof Typeface);
        // The unpacked font lands at fonts/slant under the root directory, and the zip it came
        // from is deleted.
        assertTrue(new File(manager.getRootDic() + "/fonts/slant").isFile());
        assertFalse("the zip is removed after unpacking", new File(manager.getRootDic() + "/fonts/slant.zip").exists());
        assertTrue(manager.isFontExsitByFontInfo(slant));
        assertNotNull(manager.getFontTypefaceWithFont(slant));
    }

    @Test
    public void aFontMissingOnTheServerReportsFailure() throws Exception {
        StubServer.start();
        // An online font whose zip URL the stub server does not have. The download must fail and
        // the font stay missing.
        FontInfo gone = new FontInfo();
        gone.fontFileName = "nosuchfont";
        gone.isOnlineFont = true;
        gone.fontUrl = "http://cdn.dl.photoapp.example/fonts/nosuchfont.zip";
        final AtomicReference<String> result = new AtomicReference<>();
        TCustomFontZipDownloadHelpr helper = TCustomFontZipDownloadHelpr.getInstance(RuntimeEnvironment.getApplication());
        helper.setFontZipDownloadLisener(new TCustomFontZipDownloadHelpr.TCustonFontZipDownloadLisener() {
            @Override
            public void downloadFinifshedWithTypeFace(Typeface tTypeface) {
                result.set("typeface");
            }

            @Override
            public void downloadFailed() {
                result.set("failed");
            }
        });
        helper.donwloadFontWithInfo(gone, false);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The failure callback fired, not the typeface one.
        assertEquals("failed", result.get());
        assertFalse(manager.isFontExsitByFontInfo(gone));
    }
}
