package com.brinedor.sketch.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brinedor.instavideo.sticker.adapter.StickersAdapter;

/**
 * The sticker bar: one horizontal row of the stickers StickersAdapter lists. Its context is the
 * produce screen, which takes the sticker the user picks.
 */
public class TTieZhiRecyclerView extends RecyclerView {

    public TTieZhiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new StickersAdapter(context));
    }
}
