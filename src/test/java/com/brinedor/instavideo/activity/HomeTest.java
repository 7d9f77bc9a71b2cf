/*
 * Drives the home activity under Robolectric and checks where each user action leads: which screen
 * is started, which permission is requested, which toast or dialog appears, and what the feed
 * server records. Each test builds a fresh activity through startHome, which idles the main looper
 * so that posted setup work has run. entry turns the pager to a page and finds that page's tagged
 * view. nextScreen consumes the started-activity queue, so a later call only sees intents started
 * after it. waitUntil polls with real sleeps for work done on other threads, such as the photo
 * scan and the feed server's replies.
 */
package com.brinedor.instavideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.instavideo.activity.videoCrop.DeviceVideos;
import com.brinedor.instavideo.activity.videoCrop.VideoSelectActivity;
import com.brinedor.instavideo.application.Constants;
import com.brinedor.instavideo.application.InstaVideoApplication;
import com.brinedor.instavideo.photoselector.NativePhotoSelectorActivity;
import com.brinedor.instavideo.ui.NavigationTabView;
import com.brinedor.starcamera.camera.ActivityFilterCameraNew;
import com.brinedor.videoeditor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The home screen from the app's start: its entries, settings, back twice, the permission checks and the feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Granted to the app by tests that need every permission check to pass; tests that leave them
     * ungranted go through the request path instead.
     */
    static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Indexed by pager page: entry(home, i) looks up TAGS[i], so this order must match both the
     * page order and the screens array in homeShowsFourEntriesAndEachOpensItsScreen.
     */
    static final String[] TAGS = {"proedit", "picture", "proedit_filter", "edit_video"};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted, so that code reading Environment's storage state sees
        // usable storage in every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static HomeActivity startHome() {
        // setup() drives the activity through create, start and resume. Idling afterwards runs
        // whatever those steps posted before the test touches any views.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    static View entry(HomeActivity home, int page) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Switching without smooth scrolling changes the page at once. Idling then lets the pager
        // lay out the page, because findViewWithTag returns null for a view that is not attached
        // yet.
        pager.setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        return pager.findViewWithTag(TAGS[page]);
    }

    /** The next screen of this app that the activity started, passing over the system's permission requests. */
    static String nextScreen(HomeActivity home) {
        // getNextStartedActivity removes each intent it returns, and the loop ends when it returns
        // null. Intents with no component, or with a component in another package, are dropped
        // along the way.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(home.getPackageName())) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for up to 20 s. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 400 passes of 50 ms give the 20 s limit. The condition is checked once more after the
        // loop, so a timeout fails with "timed out" rather than returning quietly.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void homeShowsFourEntriesAndEachOpensItsScreen() {
        // Permissions are granted before the activity starts, so each click goes straight to its
        // screen and not to a permission request.
        shadowOf(app).grantPermissions(ALL);
        HomeActivity home = startHome();
        assertEquals(4, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        Class<?>[] screens = {ActivityCameraNew.class, NativePhotoSelectorActivity.class,
                ActivityFilterCameraNew.class, VideoSelectActivity.class};
        for (int i = 0; i < TAGS.length; i++) {
            entry(home, i).performClick();
            // The message is the entry's tag, which names the page that opened the wrong screen.
            // Each nextScreen call consumes that click's intents before the next click.
            assertEquals(TAGS[i], screens[i].getName(), nextScreen(home));
        }
    }

    @Test
    public void settingsSetTheImageQuality() {
        HomeActivity home = startHome();
        // Read before the change, so the later comparison shows that choosing normal quality
        // lowered the limit.
        int high = Constants.getProEditMaxCropSize();
        home.findViewById(R.id.img_setting).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // The settings activity is built from the started intent, so it receives the same extras
        // the home screen passed.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        ((RadioButton) settings.findViewById(R.id.setting_quality_normal)).performClick();
        assertTrue(Constants.getProEditMaxCropSize() < high);
    }

    @Test
    public void backTwiceExits() {
        HomeActivity home = startHome();
        // The same down event is sent twice with no clock advance in between. The first press only
        // shows the toast; the second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        assertEquals(app.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void permissionsAreAskedThenDeniedOrGranted() {
        HomeActivity home = startHome();
        // Takes the first fragment the activity's manager holds, and assumes it is the home
        // fragment that handles the permission results.
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        // Not granted: the storage permissions are asked for and the screen does not open.
        entry(home, 1).performClick();
        // With nothing granted, the photo entry's request starts with the write-storage
        // permission. nextScreen then finds no screen of this app.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, nextScreen(home));
        // Denied: the hint.
        int denied = PackageManager.PERMISSION_DENIED;
        // Request code 2 is the code this test assumes the fragment uses for storage. The
        // permission names are left null, and only the two results vary between the calls.
        fragment.onRequestPermissionsResult(2, new String[2], new int[]{denied, denied});
        assertEquals(app.getString(R.string.open_write_read_permission), ShadowToast.getTextOfLatestToast());
        // Granted: the photo picker opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int granted = PackageManager.PERMISSION_GRANTED;
        fragment.onRequestPermissionsResult(2, new String[2], new int[]{granted, granted});
        assertEquals(NativePhotoSelectorActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void rationaleIsShownBeforeAskingAgain() {
        // Set before startup, so the video editor and filter camera entries show the rationale
        // dialog first instead of asking at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        HomeActivity home = startHome();
        for (int page : new int[] { 3, 2 }) { // the video editor, then the filter camera: both need the camera set
            entry(home, page).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(dialog);
            assertEquals(app.getString(R.string.permission_camera_rationale), shadowOf(dialog).getMessage().toString());
            // Pressing the positive button and idling lets the permission request run, so the last
            // request checked next is the one the dialog led to.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos' pixels, as a device decodes them
    public void threePhotosMakeAMusicVideo() throws Exception {
        shadowOf(app).grantPermissions(ALL);
        // The photos are added before the home screen starts, so the picker opened below finds all
        // three when it scans.
        DeviceVideos.install();
        String[] names = {"red", "green", "blue"};
        for (String name : names) {
            DeviceVideos.addPhoto(new File(app.getCacheDir(), "photos/" + name + ".jpg"), name);
        }
        HomeActivity home = startHome();
        entry(home, 1).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // The picker is opened with a limit of 30 images.
        assertEquals(30, pick.getIntExtra("SelectedComposeInfoImageCount", 0));
        final NativePhotoSelectorActivity picker = Robolectric.buildActivity(NativePhotoSelectorActivity.class, pick).setup().get();
        final GridView grid = (GridView) picker.findViewById(R.id.photo_selector_grid);
        // The grid fills in asynchronously, so the test waits until it holds exactly the three
        // added photos.
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Selects each photo by position, passing no view and using the position as the id.
            grid.performItemClick(null, i, i);
        }
        picker.findViewById(R.id.photo_selector_done).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitUntil(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent produce = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoProduceActivity.class.getName(), produce.getComponent().getClassName());
        assertEquals("MV", produce.getStringExtra("StartType"));
        JSONArray photos = new JSONArray(produce.getStringExtra("allPathArray"));
        assertEquals(3, photos.length());
        for (int i = 0; i < 3; i++) {
            // This works only if each entry is a bare file name such as "red.jpg". Its stem must
            // be one of names, or indexOf gives -1 and the shift below reads the wrong byte.
            String name = photos.getString(i).replace(".jpg", "");
            // The scaled copy keeps the photo's colour: its own channel is the strong one.
            BufferedImage scaled = ImageIO.read(new File(InstaVideoApplication.getSwapPath(), name + "_scale.jpg"));
            int rgb = scaled.getRGB(scaled.getWidth() / 2, scaled.getHeight() / 2);
            // The shift is 16, 8 or 0 for red, green or blue, picking the photo's own byte. For
            // example, a green centre pixel of 0x05F004 gives own = 0xF0 = 240 and sum = 249.
            int own = rgb >> (16 - 8 * Arrays.asList(names).indexOf(name)) & 0xff;
            int sum = (rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff);
            // own must exceed 100 while the other two channels add up to less than 60. In the
            // example above they add up to 9.
            assertTrue(name + " " + Integer.toHexString(rgb), own > 100 && sum - own < 60);
        }
    }

    @Test
    public void feedListsTheServersVideosAndALikeIsCounted() throws Exception {
        StubServer.start();
        // Read from the server before the screen starts, so the wait below checks for exactly one
        // more like. The value is -1 if the video is not listed.
        final int likesBefore = likes("beach");
        HomeActivity home = startHome();
        ((NavigationTabView) home.findViewById(R.id.home_navibar)).setCheckedPosition(1);
        ShadowLooper.idleMainLooper();
        final ListView list = (ListView) home.findViewById(R.id.videolist_listview);
        // The feed loads over the network, so the test waits until both of the server's videos are
        // in the adapter.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Builds the first cell straight from the adapter, without needing the list to lay it out;
        // its like button is wired like a shown cell's.
        View cell = list.getAdapter().getView(0, null, list);
        cell.findViewById(R.id.video_list_cell_btn_like).performClick();
        waitUntil(() -> likes("beach") == likesBefore + 1);
    }

    @Test
    public void leavingTheFeedWhileItRefreshesEndsItsWork() throws Exception {
        StubServer.start();
        // Snapshot of timer threads before the screen exists. The check at the end passes once no
        // timer thread outside this set is left.
        Set<Thread> before = timerThreads();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((NavigationTabView) home.findViewById(R.id.home_navibar)).setCheckedPosition(1);
        ShadowLooper.idleMainLooper();
        final ListView list = (ListView) home.findViewById(R.id.videolist_listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Pull the list down, then leave before the server answers.
        ViewGroup pull = (ViewGroup) home.findViewById(R.id.videolist_pullrefresh);
        long t = SystemClock.uptimeMillis();
        // A press at y 10, a move to y 200 and a release make a 190 px pull-down, which starts a
        // refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 200, 0));
        // Destroyed right after the pull, before the server has answered the refresh.
        controller.pause().stop().destroy();
        final TextView header = (TextView) pull.getChildAt(0);
        // The header's first child gets text after the screen is gone; waiting for it gives the
        // refresh's callbacks time to run against the destroyed screen.
        waitUntil(() -> header.getText().length() > 0);
        // The feed's ad refresh timer is gone with its screen.
        waitUntil(() -> before.containsAll(timerThreads()));
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" plus a number by default, so the prefix
            // picks out threads that belong to timers.
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** The like count of a video as the feed server lists it. */
    static int likes(String vid) throws Exception {
        // setDoOutput makes this a POST. Its body asks for the first ten videos, so a video beyond
        // the tenth is reported as missing.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.videoapp.example/videos/lists").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("skip=0&limit=10".getBytes("UTF-8"));
        // The "\\A" delimiter makes the whole response a single token, so s.next() reads the full
        // JSON body.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject list = new JSONObject(s.next());
            for (int i = 0; i < list.getJSONArray("data").length(); i++) {
                JSONObject video = list.getJSONArray("data").getJSONObject(i);
                if (video.getString("vid").equals(vid)) {
                    return video.getInt("like_count");
                }
            }
        }
        // Returned when no listed video has that vid.
        return -1;
    }
}
