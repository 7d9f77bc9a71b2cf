/*
 * Edit tab page with a text button and a stickers button. Both share one click handler that
 * reports the pressed view to the ViewPageBtnListener with the flag "font" or "stickers".
 */
package com.brinedor.instavideo.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.videoeditor.R;

public class ViewPageEdit extends FrameLayout {

    private Context         mContext;
    private ViewPageBtnListener mListener;
    private LinearLayout btnStickers;
    private LinearLayout btnText;
    private boolean      isPlayInitComplete;
    private TextView     stickersText;
    private TextView     fontText;

    public ViewPageEdit(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ViewPageEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public void setListener(ViewPageBtnListener listener) {
        mListener = listener;
    }

    /**
     * The layout is inflated into this frame before the buttons are looked up, since findViewById
     * searches only this view's children.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.edit_view_page, this, true);

        btnText = (LinearLayout)findViewById(R.id.btn_text);
        btnStickers = (LinearLayout)findViewById(R.id.btn_stickers);

        // Both buttons share one listener, and the switch on the view id tells them apart.
        btnText.setOnClickListener(onClickListener);
        btnStickers.setOnClickListener(onClickListener);

    }

    /**
     * Presses that happen before setListener are dropped. The flag is chosen by view id, so the
     * layout ids and these cases must stay in step.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != mListener) {
                switch (v.getId()) {
                    case R.id.btn_text:
                        mListener.viewPageBtnListener(v, "font");
                        break;
                    case R.id.btn_stickers:
                        mListener.viewPageBtnListener(v, "stickers");
                        break;
                }
            }
        }
    };

}
