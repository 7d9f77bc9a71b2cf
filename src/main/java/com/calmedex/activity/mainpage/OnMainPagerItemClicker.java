/*
 * Callback for a click on a main pager item, given its view and tag.
 */
package com.calmedex.activity.mainpage;

import android.view.View;

public interface OnMainPagerItemClicker {
    void onItemClick(View v, String sTag);
}
