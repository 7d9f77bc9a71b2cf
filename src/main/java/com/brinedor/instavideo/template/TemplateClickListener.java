/*
 * Callback that a template list receives when the item behind a RecyclerView holder is clicked.
 */
package com.brinedor.instavideo.template;

import android.support.v7.widget.RecyclerView;

public interface TemplateClickListener {
    
    void onTemplateClick(RecyclerView.ViewHolder holder);
}
