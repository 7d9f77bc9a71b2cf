/*
 * Runs the home page. It shows a ViewPager of entry items sized from the screen in dp, a settings
 * button, and a container for a native ad. The pager adapter reports item clicks by tag to
 * onItemClick. onItemClick checks that external storage is mounted and then hands the fragment to
 * the PermissionsDispatcher check that matches the tag. The launch methods log an analytics event
 * and open the camera, photo selector or video selector screens. The rationale callbacks wrap a
 * PermissionRequest in a dialog, and the denial callbacks show toasts. The ad state in nativeWall,
 * curFbView, isReloadAd and preRequestTime is shared between onResume, the ad load listener and
 * onDestroy.
 */
package com.brinedor.instavideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.brinedor.ads.wallmode.FotoMode3Wall;
import com.brinedor.autowakeup.PushUtility;
import com.brinedor.instavideo.activity.videoCapture.gpuimage.sample.activity.ActivityCameraNew;
import com.brinedor.instavideo.activity.videoCrop.VideoCutActivity;
import com.brinedor.instavideo.activity.videoCrop.VideoSelectActivity;
import com.brinedor.instavideo.permission.PermissionRequest;
import com.brinedor.instavideo.permission.PermissionsDispatcher;
import com.brinedor.instavideo.photoselector.NativePhotoSelectorActivity;
import com.brinedor.instavideo.ui.SAutoBgButton;
import com.brinedor.instavideo.utils.TInstaVideoCommUtil;
import com.brinedor.instavideo.utils.savePhotoTool;
import com.brinedor.starcamera.camera.ActivityFilterCameraNew;
import com.brinedor.videoeditor.R;
import com.calmedex.activity.mainpage.MainViewPagerAdapter;
import com.calmedex.activity.mainpage.OnMainPagerItemClicker;

import com.brinedor.simplecamera.gpuimage.camera.CameraGLSurfaceView;

public class HomeFragment extends Fragment implements View.OnClickListener, OnMainPagerItemClicker {

    private static final String TAG = "HomeFragment";

    private static final int SEPERATE_VIDEO = 0x400;
    /**
     * This is the only request code that onActivityResult acts on.
     */
    private static final int PICK_VIDEO_REQUEST = 0x401;
    private static final int SEPERATE_FILTER_VIDEO = 0x402;

    private ViewPager mViewPager = null;
    private ViewGroup mAdContainer = null;
    private SAutoBgButton mSetting = null;

    /**
     * Holds the ad view currently attached to mAdContainer. applyAdView replaces it, and onDestroy
     * clears it.
     */
    public FotoMode3Wall curFbView = null;

    private MainViewPagerAdapter mPagerAdapter = null;

    /**
     * Holds the ad loader for the latest request. showNativeAd destroys it and creates a new one
     * each time, and onDestroy destroys it.
     */
    private FotoMode3Wall nativeWall = null;

    /**
     * Holds the time in milliseconds of the last successful ad load. onResume uses it when
     * isReloadAd is false.
     */
    private long preRequestTime = 0;

    /**
     * True at the start and after a failed or delayed load, so the next onResume requests an ad at
     * once. It becomes false only after a load succeeds.
     */
    private boolean isReloadAd = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.activity_home, container, false);
        init(contentView);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_setting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                // The transition is overridden just after startActivity so that it applies to this
                // launch.
                getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
                break;
        }
    }

    @Override
    public void onItemClick(View v, String sTag) {

        // This check comes before any tag is examined. If it fails, the user sees a toast and
        // nothing is launched or requested.
        if (!savePhotoTool.hasSDCardMounted()) { // check if has
            // SDCardMounted
            Toast.makeText(getActivity(), R.string.open_write_read_permission, Toast.LENGTH_SHORT).show();
            return;
        }

        // compareTo returning 0 means the strings are equal. A tag that matches none of the four
        // branches is ignored.
        if (sTag.compareTo("proedit") == 0) { //开启pro相机

            PermissionsDispatcher.showCameraPIPWithCheck(getActivity(), this);

        } else if (sTag.compareTo("picture") == 0) { //pick图片

            PermissionsDispatcher.showReadWriteWithCheck(getActivity(), this);

        } else if (sTag.compareTo("proedit_filter") == 0) { //开启record 相机

            PermissionsDispatcher.showCameraVideoWithCheck(getActivity(), this);

        } else if (sTag.compareTo("edit_video") == 0) { //去视频编辑界面

            PermissionsDispatcher.showEditVideoWithCheck(getActivity(), this);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: an ad loads at 100,000 ms. A resume at 115,000 ms gives 15,000, which is not
        // over 20,000, so the current ad stays. A resume at 125,000 ms gives 25,000, so a new ad
        // is requested.
        if (isReloadAd) {
            showNativeAd();
        } else {
            long time = System.currentTimeMillis();

            long duringSec = time - preRequestTime;

            if (duringSec > 1000 * 20) {
                showNativeAd();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // This result comes from VideoSelectActivity, which onEditVideoButtonClicked launched.
            // The chosen path and duration are passed on to VideoCutActivity.
            case PICK_VIDEO_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), VideoCutActivity.class);
                    // If the result is RESULT_OK but data is null, the extras lookup throws inside
                    // this try. The exception is printed and nothing is launched.
                    try {
                        intent.putExtra("video_path", data.getStringExtra("video_path"));
                        intent.putExtra("video_time", data.getLongExtra("video_time", 0));
                        // video_time falls back to 0 when the result carries no duration.
                        intent.putExtra("video_type", "Edit");

                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }

    }

    private void init(View view) {

        int contentWidth = TInstaVideoCommUtil.screenWidthDp(getActivity());
        // Subtracts 70 dp for the title area and 50 dp for the bottom. Example: a screen 640 dp
        // tall leaves 520 dp for the pager.
        int contentHeight = TInstaVideoCommUtil.screenHeightDp(getActivity()) - 70 - 50; // dp
        // title
        // bottom

        mPagerAdapter = new MainViewPagerAdapter(getActivity());
        // The size and listener are set before the adapter is given to mViewPager, so they are
        // already in place when its pages are built.
        mPagerAdapter.setLayout(contentWidth, contentHeight);
        // With the fragment as listener, the adapter's item clicks arrive in onItemClick as string
        // tags.
        mPagerAdapter.setOnClickListener(this);
        mPagerAdapter.setActivity(getActivity());

        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.setCurrentItem(0);

        mSetting = (SAutoBgButton) view.findViewById(R.id.img_setting);
        mSetting.setOnClickListener(this);

        mAdContainer = (ViewGroup) view.findViewById(R.id.adViewContainer);

        // HomeActivity.onCreate makes the same call, so the timestamp is refreshed from both
        // places.
        PushUtility.updateTimestampAfterAppUsed(getActivity());

    }

    // mainPage home button click
    // 开启相机
    public void onVideoButtonClicked() {

        // Each launch method logs the same event name to both Flurry and Answers.
        FlurryAgent.logEvent("主页 -> 点击PIP");
        Answers.getInstance().logCustom(new CustomEvent("主页 -> 点击PIP"));

        Intent i = new Intent(getActivity(), ActivityCameraNew.class);
        // Passes an enum value as the capture_state extra to the camera screen.
        i.putExtra("capture_state", CameraGLSurfaceView.EnumCameraCaptureState.STATE_PREPARE_SEPERATE_RECORD);
        startActivityForResult(i, SEPERATE_VIDEO);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }

    public void onPictureButtonClicked() {

        FlurryAgent.logEvent("主页 -> 点击Music Video");
        Answers.getInstance().logCustom(new CustomEvent("主页 -> 点击Music Video"));

        Intent intent = new Intent(getActivity(), NativePhotoSelectorActivity.class);

        intent.putExtra("SelectedComposeInfoImageCount", 30);
        intent.putExtra("resolution", 960);
        intent.putExtra("createMode", true);

        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }

    public void onVideoFilterButtonClicked() {
        FlurryAgent.logEvent("主页 -> 点击Video");
        Answers.getInstance().logCustom(new CustomEvent("主页 -> 点击Video"));

        Intent intent = new Intent(getActivity(), ActivityFilterCameraNew.class);
        startActivityForResult(intent, SEPERATE_FILTER_VIDEO);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }

    // 去编辑视频
    public void onEditVideoButtonClicked() {
        FlurryAgent.logEvent("主页 -> 点击Edit_Video");
        Answers.getInstance().logCustom(new CustomEvent("主页 -> 点击Edit_Video"));

        Intent videoIntent = new Intent(getActivity(), VideoSelectActivity.class);
        // The selected video comes back through onActivityResult under PICK_VIDEO_REQUEST.
        startActivityForResult(videoIntent, PICK_VIDEO_REQUEST);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }


    //6.0 权限问题

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the host activity, this fragment and the request code and results to the
        // dispatcher, which takes the next step for the permission outcome.
        PermissionsDispatcher.onRequestPermissionsResult(getActivity(), this, requestCode, grantResults);
    }

    public void showPIPForCamera(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    public void showVideoForCamera(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    public void showReadWrite(PermissionRequest request) {
        showRationaleDialog(R.string.permission_write_read_rationale, request);
    }

    /**
     * Video editing uses the same camera rationale text as the two camera entries.
     */
    public void showVideoEdit(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    public void onCameraNeverAskAgain() {
        Toast.makeText(getActivity(), R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    public void onCameraDenied() {
        Toast.makeText(getActivity(), R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    public void onAudioDenied() {
        Toast.makeText(getActivity(), R.string.permission_record_audio_denied, Toast.LENGTH_SHORT).show();
    }

    public void onPictureNeverAskAgain() {
        Toast.makeText(getActivity(), R.string.open_write_read_permission, Toast.LENGTH_SHORT).show();
    }

    public void onWritePermissonDenied() {
        Toast.makeText(getActivity(), R.string.open_write_read_permission, Toast.LENGTH_SHORT).show();
    }

    /**
     * Because the dialog cannot be cancelled, back presses and outside touches do not close it.
     * The user has to tap a button, so the request always ends in proceed or cancel.
     */
    private void showRationaleDialog(int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    @Override
    public void onDestroy() {
        // The ad loader is torn down before the fragment goes away, and the attached ad view
        // reference is dropped with it.
        if (nativeWall != null) {
            nativeWall.destroyAdWall();
            nativeWall = null;
        }
        curFbView = null;
        super.onDestroy();
    }

    /*
     * native adv
     */
    private void showNativeAd() {

        // Destroying the previous loader first means at most one ad loader is held at a time.
        if (nativeWall != null) {
            nativeWall.destroyAdWall();
            nativeWall = null;
        }

        nativeWall = new FotoMode3Wall(getActivity());

        if (nativeWall != null) {
            String strAdJson = FotoMode3Wall.getAdJsonString("YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_NATIVE_AD_ID", "");

            nativeWall.loadAd(getActivity(), new FotoMode3Wall.FotoNativeBaseWallLisenter() {

                @Override
                public void adLoaded(FotoMode3Wall nativeWall) {

                    // This parameter hides the field of the same name. It is the instance that has
                    // finished loading.
                    if (nativeWall != null) {
                        try {
                            Log.e(TAG, "load success");

                            // These two steps turn off the immediate reload and start the
                            // 20-second clock that onResume checks.
                            isReloadAd = false;
                            preRequestTime = System.currentTimeMillis();

                            applyAdView(nativeWall);

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void adFailed() {
                    Log.e(TAG, "ad load failed");
                    // A failed load leaves the flag set, so the next onResume tries again with no
                    // delay.
                    isReloadAd = true;
                }

                @Override
                public void adDelayLoad() {
                    Log.e(TAG, "ad load delay");
                    isReloadAd = true;
                }
            }, strAdJson, false);
        }
    }

    public void applyAdView(FotoMode3Wall adView) {
        if (adView != null) {

            // The old ad view is detached from its parent first. A view can have only one parent,
            // and the addView below would throw if the view were still attached elsewhere.
            if (curFbView != null && curFbView.getParent() != null) {
                ((ViewGroup) curFbView.getParent()).removeView(curFbView);
                curFbView = null;
            }

            adView.reloadView(getActivity(), 1);
            curFbView = adView;

            // The ad is added to the container before the impression is registered, so
            // registration works on a view that is already attached.
            mAdContainer.addView(curFbView);

            registAdView();

        }
    }

    public void registAdView() {

        // The impression is registered only when both an attached view and a live loader exist,
        // and mAdContainer is passed as the visible area.
        if (curFbView != null && nativeWall != null) {
            curFbView.registerImpression(getActivity(), mAdContainer);
        }
    }

}
