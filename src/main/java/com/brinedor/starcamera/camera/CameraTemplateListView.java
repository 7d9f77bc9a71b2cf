/*
 * intialAdjustItems fills a horizontal LinearLayout inside the scroll view with one TextView per
 * template. Each item's click passes its own template to the listener given through setListener.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.starcamera.pintu.PTTemplate;
import com.brinedor.videoeditor.R;

import java.util.ArrayList;

/**
 * A row of the frame templates; a tap hands the chosen template to the listener.
 */
public class CameraTemplateListView extends HorizontalScrollView {

    public interface TemplateListLisntener {
        void setCamTempLate(PTTemplate template);
    }

    private TemplateListLisntener mListener;
    private LinearLayout mContainer;

    public CameraTemplateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A HorizontalScrollView holds a single direct child, so all items go into this container.
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
    }

    public void setListener(TemplateListLisntener listener) {
        mListener = listener;
    }

    public void intialAdjustItems(ArrayList<PTTemplate> items) {
        // Old items are cleared first, so calling this again replaces the row instead of adding to
        // it.
        mContainer.removeAllViews();
        // 8 dp converted to pixels; on a density of 3 this is 24 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            // Declared final so each click listener captures the template of its own iteration.
            final PTTemplate template = items.get(i);
            TextView item = new TextView(getContext());
            // The string gets the template's cell count and the item's 1-based position.
            item.setText(getResources().getString(R.string.camera_frame_item, template.items.size(), i + 1));
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.setCamTempLate(template);
                    }
                }
            });
            mContainer.addView(item);
        }
    }
}
