/*
 * Each page holds one square TextView entry. Its text, background and tag come from parallel
 * arrays at the page's position. A tap passes the view and its tag to the clicker given through
 * setOnClickListener. The entry's side is derived from the dp size given to setLayout, so
 * setLayout must be called before pages are created.
 */
package com.calmedex.activity.mainpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinedor.videoeditor.R;

/**
 * The home pager: one page an entry, each entry tagged with the job it opens.
 */
public class MainViewPagerAdapter extends PagerAdapter {

    /**
     * TEXTS and BACKGROUNDS are read at the same index as TAGS, and getCount uses TAGS.length, so
     * all three arrays must keep the same length and order.
     */
    private static final String[] TAGS = {"proedit", "picture", "proedit_filter", "edit_video"};
    private static final int[] TEXTS = {R.string.home_entry_proedit, R.string.home_entry_picture,
            R.string.home_entry_proedit_filter, R.string.home_entry_edit_video};
    private static final int[] BACKGROUNDS = {R.drawable.home_entry_proedit, R.drawable.home_entry_picture,
            R.drawable.home_entry_proedit_filter, R.drawable.home_entry_edit_video};

    private Context mContext;
    private Activity mActivity;
    private OnMainPagerItemClicker mClicker;
    private int mWidthDp;
    private int mHeightDp;

    public MainViewPagerAdapter(Context context) {
        mContext = context;
    }

    /** The size of the pager's content in dp; each entry is centred in it. */
    public void setLayout(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public void setOnClickListener(OnMainPagerItemClicker clicker) {
        mClicker = clicker;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return TAGS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(mContext);
        TextView entry = new TextView(mContext);
        // The tag is the string the clicker receives to tell the entries apart.
        entry.setTag(TAGS[position]);
        entry.setText(TEXTS[position]);
        entry.setTextColor(Color.WHITE);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        entry.setGravity(Gravity.CENTER);
        entry.setBackgroundResource(BACKGROUNDS[position]);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClicker != null) {
                    mClicker.onItemClick(v, (String) v.getTag());
                }
            }
        });
        float density = mContext.getResources().getDisplayMetrics().density;
        // The side is 80% of the smaller dp dimension, converted to pixels. For example, 360 x 500
        // dp at density 2 gives 360 × 0.8 × 2 = 576 px.
        int side = (int) (Math.min(mWidthDp, mHeightDp) * 0.8f * density);
        page.addView(entry, new FrameLayout.LayoutParams(side, side, Gravity.CENTER));
        container.addView(page);
        // The page itself is the key object that isViewFromObject compares.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not reused; instantiateItem builds a fresh one each time.
        container.removeView((View) object);
    }
}
