/*
 * Shows the device's images in a grid and lets the user tick up to a cap taken from the starting
 * intent, then hands the ticked paths to a FilterTool. A background thread fills mPhotos from
 * MediaStore and posts the finished list to the UI thread, where the adapter draws one cell per
 * path and marks those found in mSelected. Taps toggle membership in mSelected and refresh the
 * counter and the grid. The done button runs onDone only when something is ticked. FilterTool
 * later calls one of the public callbacks, which either opens the next screen or returns a result
 * and finishes.
 */
package com.brinedor.instavideo.photoselector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.instavideo.activity.VideoProduceActivity;
import com.brinedor.instavideo.filter.FilterTool;
import com.brinedor.videoeditor.R;
import com.calmedex.imagerender.ImageGLSurfaceView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to SelectedComposeInfoImageCount photos of the device; done scales them into the swap folder
 * (FilterTool.filterAllPages) and opens the produce screen in MV mode with them.
 */
public class NativePhotoSelectorActivity extends FragmentActivity {

    /**
     * Paths of all images in the order the cursor returned them, indexed by grid position;
     * replaced as a whole on the UI thread once loading ends.
     */
    protected final List<String> mPhotos = new ArrayList<String>();
    /**
     * Ticked paths in tick order; the click handler never lets it grow past mMaxCount, and onDone
     * and subclasses read it in this order.
     */
    protected final List<String> mSelected = new ArrayList<String>();
    /**
     * Defaults to 1 when the intent carries no SelectedComposeInfoImageCount extra.
     */
    protected int mMaxCount;
    protected FilterTool mFilterTool;
    private PhotoAdapter mAdapter;
    private TextView mCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_selector);
        mMaxCount = getIntent().getIntExtra("SelectedComposeInfoImageCount", 1);
        // Made once here, before any tap, so onDone and the subclass's override always find it
        // set.
        mFilterTool = new FilterTool(new ImageGLSurfaceView(this));

        mCountView = (TextView) findViewById(R.id.photo_selector_count);
        GridView grid = (GridView) findViewById(R.id.photo_selector_grid);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mPhotos.get(position);
                // A tap on a ticked photo unticks it, and an unticked one is added only while
                // below the cap; at 3 of 3, taps on new photos only redraw.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() < mMaxCount) {
                    mSelected.add(path);
                }
                updateCount();
                mAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.photo_selector_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked the button does nothing, so onDone can rely on mSelected
                // holding at least one path.
                if (!mSelected.isEmpty()) {
                    onDone();
                }
            }
        });
        findViewById(R.id.photo_selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows 0 of mMaxCount before the grid has any photos.
        updateCount();
        loadPhotos();
    }

    protected void onDone() {
        // The paths go over as a JSON array string in tick order, e.g. two ticks give
        // ["a.jpg","b.jpg"].
        mFilterTool.filterAllPages(new JSONArray(mSelected).toString(), this);
    }

    private void updateCount() {
        mCountView.setText(getString(R.string.photo_selector_count, mSelected.size(), mMaxCount));
    }

    /** The device's photos from MediaStore, newest first, read off the main thread. */
    private void loadPhotos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> photos = new ArrayList<String>();
                // Only the DATA column is read, so column 0 is the file path; a null cursor leaves
                // the list empty.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        photos.add(cursor.getString(0));
                    }
                    cursor.close();
                }
                // The list is built locally and swapped into mPhotos only on the UI thread, so the
                // adapter never sees it half filled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPhotos.clear();
                        mPhotos.addAll(photos);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /** FilterTool's answer to filterAllPages: the names of the scaled photos in the swap folder. */
    public void allFilterPhotoCallback(String result) {
        if (result != null) {
            // A null result leaves the screen open with the ticks kept.
            VideoProduceActivity.startActivityForPicture(this, result);
            finish();
        }
    }

    /** FilterTool's answer to handleMultyPhotoFilter: each photo with its filtered copy. */
    public void multyFilterPhotoCallback(String result) {
        // The result is passed on as given, null included, always with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("photoArray", result));
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one; the cell layout's root must be an
            // ImageView for either cast to hold.
            ImageView cell = convertView == null ? (ImageView) getLayoutInflater().inflate(R.layout.view_photo_selector_cell, parent, false) : (ImageView) convertView;
            String path = mPhotos.get(position);
            // The tick is shown through the view's selected state, so the cell's drawable decides
            // how a ticked photo looks.
            cell.setSelected(mSelected.contains(path));
            ImageLoader.getInstance().displayImage("file://" + path, cell);
            return cell;
        }
    }
}
