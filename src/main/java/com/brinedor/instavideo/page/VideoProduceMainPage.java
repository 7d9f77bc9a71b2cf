/*
 * Hosts a tabbed ViewPager of editing pages: styles, music and edit, or only edit and music when
 * the start type is "Edit". The caller sets start type, listener and music title through the
 * setters and then calls initAdapter, because each page copies those values when the adapter first
 * builds it. Pages are built lazily and cached in fields, and the cached view is re-added whenever
 * its position is instantiated again. Button presses inside the pages reach the caller through the
 * shared ViewPageBtnListener. notifyUpdateAdapter jumps back to the first tab and refreshes the
 * pager and its tabs.
 */
package com.brinedor.instavideo.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brinedor.videoeditor.R;
import com.viewpagerindicator.TabPageIndicator;

public class VideoProduceMainPage extends FrameLayout {
    private final static String TAG = "VideoProduceMainPage";

    private Context         mContext;
    private RelativeLayout  rootPage;
    private ViewPager       mViewPager;
    private TabPageIndicator mIndicator;
    private ViewPageBtnListener mListener;
    /**
     * Number of tabs the adapter reports. It must match the positions instantiateItem maps for the
     * start type, which is 3 normally and 2 for "Edit", because any other position returns null.
     */
    private int              pageCount = 3;
    private String mStartType;          //video editor activity start type: pip mv theme video edit
    private ViewPagerIndicatorAdapter mAdapter;
    private ViewPageStyles  mPageStyles;
    private ViewPageMusic   mPageMusic;
    private ViewPageEdit    mPageEdit;
    private String mCurMusicName;

    public VideoProduceMainPage(Context context) {
        super(context);
        mContext = context;

        initView();
    }

    public VideoProduceMainPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initView();
    }

    /**
     * Inflating with attachToRoot true makes the layout a child of this frame, which is what lets
     * findViewById on this view find the pager and the indicator.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.video_produce_main_page_view, this, true);
        rootPage = (RelativeLayout) findViewById(R.id.root_page);
        mViewPager = (ViewPager) findViewById(R.id.viewpage);
        mIndicator = (TabPageIndicator)findViewById(R.id.indicator);
    }

    /**
     * Call this after setStartType, setListener and setCurMusicTitle, because pages built from
     * here on copy those values when they are created.
     */
    public void initAdapter() {
        mAdapter = new ViewPagerIndicatorAdapter();
        mViewPager.setAdapter(mAdapter);

        // The indicator builds its tabs from this pager's adapter, so the adapter has to be set on
        // the pager first.
        mIndicator.setViewPager(mViewPager);
        // custom listener
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Maps positions to pages by start type. Without "Edit", 0 is styles, 1 is music and 2 is
     * edit; with "Edit", 0 is edit and 1 is music. Each page view is also its own key object.
     */
    private class ViewPagerIndicatorAdapter extends PagerAdapter {
        @Override
        public int     getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (!"Edit".equals(mStartType)) {
                if (position == 0) {
                    // The page is built once and kept, so scrolling back after destroyItem re-adds
                    // the same view with its state.
                    if (mPageStyles == null) {
                        mPageStyles = new ViewPageStyles(mContext, mStartType);
                        // The listener is handed over only at creation, so a later setListener
                        // call does not reach a page that already exists.
                        mPageStyles.setListener(mListener);
                    }
                    container.addView(mPageStyles);
                    return mPageStyles;
                } else if (position == 1) {
                    if (mPageMusic == null) {
                        mPageMusic = new ViewPageMusic(mContext, mCurMusicName);
                        mPageMusic.setListener(mListener);
                    }
                    container.addView(mPageMusic);
                    return mPageMusic;
                } else if (position == 2) {
                    if (mPageEdit == null) {
                        mPageEdit = new ViewPageEdit(mContext);
                        mPageEdit.setListener(mListener);
                    }
                    container.addView(mPageEdit);
                    return mPageEdit;
                }
            } else {
                // In Edit mode the edit page moves to position 0 and the styles page is never
                // built.
                if (position == 1) {
                    if (mPageMusic == null) {
                        mPageMusic = new ViewPageMusic(mContext, mCurMusicName);
                        mPageMusic.setListener(mListener);
                    }
                    container.addView(mPageMusic);
                    return mPageMusic;
                } else if (position == 0) {
                    if (mPageEdit == null) {
                        mPageEdit = new ViewPageEdit(mContext);
                        mPageEdit.setListener(mListener);
                    }
                    container.addView(mPageEdit);
                    return mPageEdit;
                }
            }
           // Reached for any position the start type does not map, e.g. position 2 when the type
           // is "Edit".
           return null;
        }


        @Override
        public void destroyItem(View viewPage, int position, Object object) {
            // Only detaches the view from the pager; the field keeps the page for reuse.
            if (!"Edit".equals(mStartType)) {
                if (position == 0 && mPageStyles != null) {
                    ((ViewPager) viewPage).removeView(mPageStyles);
                }
                if (position == 1 && mPageMusic != null) {
                    ((ViewPager) viewPage).removeView(mPageMusic);
                }
                if (position == 2 && mPageEdit != null) {
                    ((ViewPager) viewPage).removeView(mPageEdit);
                }
            } else {
                if (position == 1 && mPageMusic != null) {
                    ((ViewPager) viewPage).removeView(mPageMusic);
                }
                if (position == 0 && mPageEdit != null) {
                    ((ViewPager) viewPage).removeView(mPageEdit);
                }
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            String pageName = "";
            if (!"Edit".equals(mStartType)) {
                if (position == 0) {
                    pageName = mContext.getResources().getString(R.string.video_produce_styles_title);
                } else if (position == 1) {
                    pageName = mContext.getResources().getString(R.string.video_produce_music_title);
                } else if (position == 2) {
                    pageName = mContext.getResources().getString(R.string.video_produce_edit_title);
                }
            } else {
                if (position == 1) {
                    pageName = mContext.getResources().getString(R.string.video_produce_music_title);
                } else if (position == 0) {
                    pageName = mContext.getResources().getString(R.string.video_produce_edit_title);
                }
            }
            return pageName;
        }

    }

    public void setListener(ViewPageBtnListener listener) {
        mListener = listener;
    }

    public void setPageCount(int count) {
        pageCount = count;
    }

    /**
     * Read whenever a page is instantiated, removed or titled. Pages that are already built keep
     * the role they were built for.
     */
    public void setStartType(String type) {
        mStartType = type;
    }

    /**
     * Stores the title for a music page built later and also forwards it to one that already
     * exists.
     */
    public void setCurMusicTitle(String title) {
        mCurMusicName = title;
        if (mPageMusic != null) {
            mPageMusic.setCurMusicTitle(title);
        }
    }

    /**
     * Does nothing before the edit page exists, and the hidden state is not remembered for a page
     * built later.
     */
    public void hideEditPage() {
        if (mPageEdit != null) {
            mPageEdit.setVisibility(GONE);
        }
    }

    /**
     * Jumps to the first tab, then tells the pager and the indicator to re-read the count and the
     * titles, e.g. after setPageCount. Since the adapter keeps the default getItemPosition, pages
     * already in place are kept and not rebuilt.
     */
    public void notifyUpdateAdapter(int value) {
        mIndicator.setCurrentItem(0);
        mViewPager.setCurrentItem(0);
        mAdapter.notifyDataSetChanged();
        mIndicator.notifyDataSetChanged();
    }
}
