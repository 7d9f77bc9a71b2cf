/*
 * Drives MusicListActivity through Robolectric: start builds it, page finds a tab's fragment view,
 * row finds a list row by title, waitForRangeBar and drag work the trim bar, and applied reads the
 * result Intent after Apply. The online tab gets albums, search results and track files from
 * StubServer, started once for the class; the local tab reads MediaProvider, registered for the
 * "media" authority before each test. Loading and downloading finish on other threads and post
 * back, so each check that depends on them goes through waitFor, which runs the main looper until
 * the views show the expected state.
 */
package com.brinedor.instavideo.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.ui.RangeSeekBar;
import com.brinedor.videoeditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.MusicRoutes;
import stubserver.StubServer;

/**
 * The music picker as the produce screen opens it: the online tab against the stand-in server, the
 * local tab over MediaStore rows of real files, and the trim range that Apply hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    /**
     * Both the provider rows and the download check read the server's track files from here, so
     * the two tabs work on the same bytes.
     */
    static final File TRACKS = new File(StubServer.DATA, "musicapi.example/tracks");

    /**
     * Kept so tearDown can destroy the activity; trimBoundsStayInTheTrackAndInOrder replaces it
     * with a second one after destroying the first.
     */
    private ActivityController<MusicListActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        if (!(RuntimeEnvironment.getApplication() instanceof InstaVideoApplication)) {
            InstaVideoApplication.context = RuntimeEnvironment.getApplication();
            // The image loader is set up in that same case, alongside the context.
            InstaVideoApplication.initImageLoader(RuntimeEnvironment.getApplication());
        }
        // Every data source reports 10000 ms and no preparation delay, whatever file it is, so the
        // picker can play any track.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // MediaStore's content URIs use the "media" authority, so queries for them land in
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pause, stop, destroy in lifecycle order; controller is still null if a test failed
            // before start.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void onlineSearchDownloadAndApply() throws Exception {
        MusicListActivity activity = start();
        ListView list = page(activity, FragmentSearchOnlineMusic.class).findViewById(R.id.listview);
        // The online page is ready once its adapter shows four rows, the first titled City.
        waitFor("the albums", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("City", text(list.getChildAt(0), R.id.title));

        // An empty box searches nothing: the albums stay.
        EditText search = activity.findViewById(R.id.etSearch);
        // Searching with the box empty leaves the album rows in place.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(4, list.getAdapter().getCount());

        // Two words are sent as one ("rainwalk").
        search.setText("rain walk");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView title = activity.findViewById(R.id.title_text);
        // The page title switches to "Search results" and the space-free query finds one track.
        waitFor("the two-word search", () -> "Search results".contentEquals(title.getText()) && list.getAdapter().getCount() == 1);

        search.setText("rain");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search results", () -> list.getAdapter().getCount() == 2);
        assertEquals("Summer rain walk", ((BTMusicModel) list.getAdapter().getItem(0)).songName);

        // The row is looked up by title, not by position, so the order of results only matters in
        // the assertion above.
        View row = row(list, "Rain on the roof");
        row.findViewById(R.id.music_item).performClick();
        // The download is saved under this name in SEARCH_MUSIC_CACHE_DIR; its bytes must equal
        // the server's file.
        File cached = new File(Constants.SEARCH_MUSIC_CACHE_DIR, "Rain on the roof_4.mp3");
        // The trim bar appears only after the click opens the row, and only once it has a width
        // can x() place the thumbs.
        RangeSeekBar<?> bar = waitForRangeBar(list, "Rain on the roof");
        assertArrayEquals(Files.readAllBytes(new File(TRACKS, "Nature/Rain_on_the_roof.mp3").toPath()), Files.readAllBytes(cached.toPath()));
        // The row's play flag turning to the pause drawable shows the track is playing.
        assertEquals(R.drawable.btn_pause, shadowOf(row(list, "Rain on the roof").findViewById(R.id.control_play_flag).getBackground()).getCreatedFromResId());
        // Picking a search result adds it to the search history.
        assertEquals(1, MusicDownloadManager.getInstance().getSearchHistory().size());

        // 0..6 s: the right thumb to 3 s, the left one to 1 s.
        drag(bar, x(bar, 6, 6), x(bar, 3, 6));
        drag(bar, x(bar, 0, 6), x(bar, 1, 6));
        activity.findViewById(R.id.apply).performClick();

        // applied asserts the activity is finishing with result code 1026 and a result Intent.
        Intent result = applied(activity);
        assertEquals(cached.getPath(), result.getStringExtra("music_uri"));
        assertEquals("Rain on the roof", result.getStringExtra("music_name"));
        // The bounds come back in seconds as doubles; 0.01 allows for the rounding of pixel
        // positions.
        assertEquals(1.0, result.getDoubleExtra("music_left", -1), 0.01);
        assertEquals(3.0, result.getDoubleExtra("music_right", -1), 0.01);
    }

    @Test
    public void aTrackFetchedOnTheOnlinePageIsAppliedByItsCachePathFromTheLocalPage() throws Exception {
        MusicListActivity activity = start();
        ListView list = page(activity, FragmentSearchOnlineMusic.class).findViewById(R.id.listview);
        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("rain");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search results", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        row(list, "Rain on the roof").findViewById(R.id.music_item).performClick();
        waitForRangeBar(list, "Rain on the roof");

        // Apply on the local tab, with nothing picked there, still returns the track fetched on
        // the online tab by its cache path.
        openLocalTab(activity);
        activity.findViewById(R.id.apply).performClick();
        assertEquals(new File(Constants.SEARCH_MUSIC_CACHE_DIR, "Rain on the roof_4.mp3").getPath(),
                applied(activity).getStringExtra("music_uri"));
    }

    @Test
    public void localPickAndApply() throws Exception {
        MusicListActivity activity = start();
        ListView list = openLocalTab(activity);
        // Row 0 is Morning birds, the first row the provider adds.
        assertEquals("Morning birds", text(list.getChildAt(0), R.id.txt_title));

        row(list, "Night traffic").findViewById(R.id.music_item).performClick();
        // Runs the work the click posted before Apply reads the choice.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.apply).performClick();

        Intent result = applied(activity);
        assertEquals(new File(TRACKS, "City/Night_traffic.mp3").getPath(), result.getStringExtra("music_uri"));
        assertEquals("Night traffic", result.getStringExtra("music_name"));
        // With no drag the range is the whole track: 0 to 3.0 s, not the 10 s the media player
        // shadow reports for every source.
        assertEquals(0.0, result.getDoubleExtra("music_left", -1), 0);
        assertEquals(3.0, result.getDoubleExtra("music_right", -1), 0);
    }

    @Test
    public void trimBoundsStayInTheTrackAndInOrder() throws Exception {
        MusicListActivity activity = start();
        ListView list = openLocalTab(activity);
        row(list, "Morning birds").findViewById(R.id.music_item).performClick();
        RangeSeekBar<?> bar = waitForRangeBar(list, "Morning birds");

        // 0..4 s. Past the end the right thumb stops at 4 s; the left thumb cannot pass the right one.
        drag(bar, x(bar, 4, 4), bar.getWidth() + 40);
        // The left thumb moves freely to 1.5 s, which is short of the right thumb.
        drag(bar, x(bar, 0, 4), x(bar, 1.5, 4));
        activity.findViewById(R.id.apply).performClick();
        Intent result = applied(activity);
        assertEquals(1.5, result.getDoubleExtra("music_left", -1), 0.01);
        assertEquals(4.0, result.getDoubleExtra("music_right", -1), 0.01);

        // A fresh activity restarts the thumbs at 0 and 4 s for the ordering check.
        controller.pause().stop().destroy();
        activity = start();
        list = openLocalTab(activity);
        row(list, "Morning birds").findViewById(R.id.music_item).performClick();
        bar = waitForRangeBar(list, "Morning birds");
        drag(bar, x(bar, 4, 4), x(bar, 2.5, 4));
        // The left thumb is dragged toward 3.5 s but stops at the right thumb's 2.5 s, so both
        // bounds come back as 2.5.
        drag(bar, x(bar, 0, 4), x(bar, 3.5, 4));
        activity.findViewById(R.id.apply).performClick();
        result = applied(activity);
        assertEquals(2.5, result.getDoubleExtra("music_left", -1), 0.01);
        assertEquals(2.5, result.getDoubleExtra("music_right", -1), 0.01);
    }

    /** MediaStore's audio table: two of the server's tracks as device files, lengths read from them. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Built on the caller's projection; RowBuilder.add(column, value) skips any column not
            // in it, so every addRow suits any query.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only audio media URIs get rows; any other URI gets an empty cursor with the same
            // columns.
            if (uri.getPath().startsWith("/external/audio/media")) {
                addRow(cursor, 11, "Morning birds", 21, "Nature/Morning_birds.mp3");
                addRow(cursor, 12, "Night traffic", 22, "City/Night_traffic.mp3");
            }
            return cursor;
        }

        private void addRow(MatrixCursor cursor, long id, String title, long albumId, String file) {
            File f = new File(TRACKS, file);
            int length;
            try {
                // The duration is measured from the file's bytes, so it matches what is played; a
                // read failure becomes an IllegalStateException that fails the query.
                length = MusicRoutes.mp3LengthMs(Files.readAllBytes(f.toPath()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(MediaStore.Audio.Media._ID, id);
            row.add(MediaStore.Audio.Media.TITLE, title);
            row.add(MediaStore.Audio.Media.ARTIST, "Tester");
            // The album is the track's folder name, Nature or City.
            row.add(MediaStore.Audio.Media.ALBUM, f.getParentFile().getName());
            row.add(MediaStore.Audio.Media.ALBUM_ID, albumId);
            row.add(MediaStore.Audio.Media.DATA, f.getPath());
            row.add(MediaStore.Audio.Media.DURATION, length);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MusicListActivity start() {
        // setup() takes the activity through create, start and resume; idling the looper then runs
        // the work those steps posted.
        controller = Robolectric.buildActivity(MusicListActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static ListView openLocalTab(MusicListActivity activity) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ListView list = page(activity, FragmentLocalMucic.class).findViewById(R.id.listview);
        // Ready once the adapter is set and both provider rows are laid out as children.
        waitFor("the local tracks", () -> list.getAdapter() != null && list.getChildCount() == 2);
        return list;
    }

    private static View page(MusicListActivity activity, Class<? extends Fragment> type) {
        // Searches the fragments the support manager holds and returns the view of the first one
        // of the requested type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static Intent applied(Activity activity) {
        // Apply must finish the activity, set result code 1026 and attach an Intent, in that order
        // of checks.
        assertTrue(activity.isFinishing());
        assertEquals(1026, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent());
        return shadowOf(activity).getResultIntent();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are searched, so a row scrolled out of view is not found and
            // the test fails with "no row".
            if (title.equals(text(list.getChildAt(i), R.id.txt_title))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The trim bar of the row, once the row has opened it and it is laid out. */
    private static RangeSeekBar<?> waitForRangeBar(ListView list, String title) throws InterruptedException {
        // A one-element array lets the lambda hand the bar out, since a lambda can only capture
        // effectively final locals.
        RangeSeekBar<?>[] bar = new RangeSeekBar<?>[1];
        waitFor("the trim bar of " + title, () -> {
            ViewGroup crop = row(list, title).findViewById(R.id.crop_music_item);
            // Each step may be missing until the row inflates its crop view, so null stands for
            // not yet and the wait goes on.
            ViewGroup holder = crop.getChildCount() > 0 ? (ViewGroup) crop.getChildAt(0).findViewById(R.id.rangebar_layout) : null;
            bar[0] = holder != null && holder.getChildCount() > 0 ? (RangeSeekBar<?>) holder.getChildAt(0) : null;
            // The width check waits for layout, because x() computes positions from the bar's
            // width.
            return crop.getVisibility() == View.VISIBLE && bar[0] != null && bar[0].getWidth() > 0;
        });
        return bar[0];
    }

    /** Where a value sits on the bar: thumbs are inset by their radius (10dp). */
    private static float x(View bar, double value, double max) {
        // With density 2 the inset is 20 px; on a 500 px bar, 1.5 of 4 s is 20 + 0.375 × 460 =
        // 192.5 px.
        float inset = 10 * bar.getResources().getDisplayMetrics().density;
        return (float) (inset + value / max * (bar.getWidth() - 2 * inset));
    }

    private static void drag(View bar, float from, float to) {
        // Presses at mid-height, moves and lifts 10 ms apart, then runs the main looper so updates
        // posted by the bar take effect.
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (network and reader threads post to it). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // A 20 s cap; fail throws an AssertionError naming what was awaited.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Runs 50 ms of looper time for posted results, then sleeps 20 ms of real time so the
            // worker threads can progress.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
