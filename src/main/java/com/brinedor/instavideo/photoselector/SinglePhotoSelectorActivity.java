package com.brinedor.instavideo.photoselector;

import android.content.Intent;

/**
 * Picks one photo and filters it with the intent's filterInfo (FilterTool.handleSinglePhotoFilter); the result,
 * the photo with its filtered copy, goes back to the caller.
 */
public class SinglePhotoSelectorActivity extends NativePhotoSelectorActivity {

    @Override
    protected void onDone() {
        mFilterTool.handleSinglePhotoFilter(mSelected.get(0), getIntent().getStringExtra("filterInfo"), this);
    }

    /** FilterTool's answer: a JSON array of the photo's path and its filtered copy. */
    public void filterPhotoCallback(String result) {
        setResult(result == null ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra("photoArray", result));
        finish();
    }
}
