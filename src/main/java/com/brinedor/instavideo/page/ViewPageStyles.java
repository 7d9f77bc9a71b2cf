/*
 * Styles tab page: a horizontal RecyclerView whose adapter is chosen from the start type given at
 * construction, "PIP", "MV" or "Theme". The type is read inside initView, so only the constructor
 * that takes a type can select an adapter. The other constructors, or a type that matches none of
 * the three, leave the list with a null adapter.
 */
package com.brinedor.instavideo.page;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.brinedor.instavideo.drivider.DividerItemDecoration;
import com.brinedor.instavideo.template.mv.AlbumAdapter;
import com.brinedor.instavideo.template.pip.TemplateAdapter;
import com.brinedor.instavideo.template.video.VideoThemeAdapter;
import com.brinedor.videoeditor.R;

public class ViewPageStyles extends FrameLayout {

    private Context		   mContext;
    private RecyclerView mRecyclerView;
    private String       mType;	// PIP MV  Theme
    private ViewPageBtnListener mListener;
    private RecyclerView.Adapter mAdapter;

    public ViewPageStyles(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ViewPageStyles(Context context, String type) {
        super(context);
        mContext = context;
        mType = type;
        initView();
    }

    public ViewPageStyles(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initView();
    }

    public void setListener(ViewPageBtnListener listener) {
        mListener = listener;
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.styles_view_page, this, true);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Item changes do not alter the list's own size, so RecyclerView can skip a full relayout
        // when the adapter content changes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(10));

        // Linear LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter by start type
        if ("PIP".equals(mType)) {
            // Adapters are obtained through getInstance rather than created here. For MV and
            // Theme, setContext is then given this page's context.
            mAdapter = TemplateAdapter.getInstance(mContext);
        } else if ("MV".equals(mType)) {
            mAdapter = AlbumAdapter.getInstance(mContext);
            ((AlbumAdapter)mAdapter).setContext(mContext);
        } else if ("Theme".equals(mType)) {
            mAdapter = VideoThemeAdapter.getInstance(mContext);
            VideoThemeAdapter.getInstance(mContext).setContext(mContext);
        }

        mRecyclerView.setAdapter(mAdapter);
    }


}
