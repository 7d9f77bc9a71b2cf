/*
 * Callback through which the pages report a pressed view together with a flag string.
 */
package com.brinedor.instavideo.page;

import android.view.View;

public interface ViewPageBtnListener {

    void viewPageBtnListener(View view, String flag);
}
