/*
 * Adds a fixed gap to the right of every RecyclerView item except the last. A horizontal list thus
 * gets spacing between items but none after the final one.
 */
package com.brinedor.instavideo.drivider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration{
    private int mHorizontalSpace = 0;
    public DividerItemDecoration(int space){
        mHorizontalSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,RecyclerView parent,RecyclerView.State state) {
        int curPosition = parent.getChildPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get the gap and position 4 keeps a zero right offset.
        if(curPosition < itemCount-1) {
            outRect.right = mHorizontalSpace;
        }
    }
}
