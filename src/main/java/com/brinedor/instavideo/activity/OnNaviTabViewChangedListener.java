/*
 * Switches tabs with one transaction: it hides the current fragment, then shows the new one or
 * adds it to the container on first use. mCurrentTab starts at -1, so the first call hides
 * nothing. Positions index mFragments.
 */
package com.brinedor.instavideo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.brinedor.instavideo.ui.NavigationTabView;

import java.util.List;

/**
 * Shows the fragment of the chosen tab in the container: tab 0 at start, the others when chosen. Fragments
 * once added are kept and only hidden.
 */
public class OnNaviTabViewChangedListener implements NavigationTabView.OnTabViewChangedListener {

    private FragmentActivity mActivity;
    private List<Fragment> mFragments;
    private int mContainerId;
    private int mCurrentTab = -1;

    public OnNaviTabViewChangedListener(FragmentActivity activity, List<Fragment> fragments, int containerId) {
        mActivity = activity;
        mFragments = fragments;
        mContainerId = containerId;
        // Called from the constructor, so tab 0 is committed as soon as the listener is built; the
        // activity's fragment manager must be usable by then.
        onTabViewChanged(0);
    }

    @Override
    public void onTabViewChanged(int position) {
        // Choosing the tab already shown commits nothing.
        if (position == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            ft.hide(mFragments.get(mCurrentTab));
        }
        Fragment fragment = mFragments.get(position);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(mContainerId, fragment);
        }
        // Commit is asynchronous; the switch is applied on the main thread afterwards.
        ft.commit();
        mCurrentTab = position;
    }
}
