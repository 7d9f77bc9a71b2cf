/*
 * Builds the app's home screen. onCreate makes the window full screen with no title and records
 * that the app was used. It starts BGService, runs a charge-lock check, and then sets up a two-tab
 * navigation bar. The bar's adapter, NaviAdapter, supplies two text-only tabs. Its change listener
 * receives the list of two fragments and the id of the main content container. The bar itself is
 * hidden. Pressing the back key shows a toast the first time, and a second press within two
 * seconds finishes the activity.
 */
package com.brinedor.instavideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.brinedor.autowakeup.BGService;
import com.brinedor.autowakeup.PushUtility;
import com.brinedor.battery.ChargeLockHelpr;
import com.brinedor.instavideo.ui.NavigationTabView;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends FragmentActivity {

    private static final String TAG = "HomeActivity";

    private NavigationTabView mNavigationTabView;
    private NaviAdapter mAdapter;
    /**
     * The index of each fragment in this list is its tab position, and it must stay in step with
     * NaviAdapter.getCount and getTabText.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * Holds the time of the last back press that showed the exit toast. It starts at 0, so the
     * first back press always shows the toast.
     */
    private long mExitTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove notification bar
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The no-title request above has to come before this call, because Android throws if a
        // window feature is requested after the content has been set.
        setContentView(R.layout.activity_home_new);

        PushUtility.updateTimestampAfterAppUsed(this);
        startService(new Intent(this, BGService.class));
        ChargeLockHelpr.checkChargeLock(getApplicationContext());

        mNavigationTabView = (NavigationTabView) findViewById(R.id.home_navibar);
        // The adapter and listener below are still attached, but the bar is not shown to the user.
        mNavigationTabView.setVisibility(View.GONE);

        // Position 0 is the home page and position 1 is the video list, which matches the tab
        // texts in getTabText.
        mFragments.add(new HomeFragment());
        mFragments.add(new VideoListFragment());

        mAdapter = new NaviAdapter();
        mNavigationTabView.setAdapter(mAdapter);
        mNavigationTabView.setOnTabViewChangedListener(new OnNaviTabViewChangedListener(this, mFragments, R.id.main_content));
    }

    class NaviAdapter extends NavigationTabView.NavigationTabViewAdapter {

        @Override
        public int getCount() {
            // If a fragment is added to or removed from mFragments, this count and getTabText must
            // be changed with it.
            return 2; // count is matched with fragment count
        }

        @Override
        public int getTipCount(int postion) {
            // Returns no badge count for any tab.
            return 0;
        }

        @Override
        public Drawable getNormalBackground() {
            return getResources().getDrawable(R.drawable.tab_bg_normal);
        }

        @Override
        public Drawable getCheckedBackground() {
            return getResources().getDrawable(R.drawable.tab_bg_checked);
        }

        @Override
        public Drawable getImageSelectorDrawable(int postion) {
            // No tab has an icon; isShowText returning true makes the tabs text only.
            return null;
        }

        @Override
        public boolean isShowText() {
            return true;
        }

        @Override
        public String getTabText(int position) {
            // Any position other than 0 or 1 falls through the switch and gets an empty label.
            String text = "";
            switch (position) {
                case 0:
                    text = getString(R.string.home_tab_video);
                    break;
                case 1:
                    text = getString(R.string.home_tab_hot);
                    break;


            }
            return text;
        }

        @Override
        public int getNormalTextColor() {

            int normalTextColor = Color.GRAY;

            return normalTextColor;
        }

        @Override
        public int getCheckedTextColor() {
            int checkTextColor = Color.BLACK;

            return checkTextColor;
        }

        @Override
        public int getTextSize() {
            return 18;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * This finishes only this activity. BGService, which onCreate started, is not stopped here.
     */
    private void exitApplication() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu keep this value as true, so those keys count as handled and never reach
        // the default handling.
        boolean rtn = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms shows the toast and stores 10,000. A press at 11,500
            // ms gives a gap of 1,500, which is not above 2,000, so the activity finishes. A press
            // at 12,500 ms instead would give 2,500, so the toast shows again and the timer
            // restarts.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(HomeActivity.this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                exitApplication();

            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // do nothing
        } else {
            // All other keys go to the default activity handling.
            rtn = super.onKeyDown(keyCode, event);
        }
        return rtn;
    }

}
