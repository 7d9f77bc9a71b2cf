/*
 * A settings panel inflated into this FrameLayout. Its switch reads and writes the
 * "showLockScreen" preference that the lock-screen receiver checks on screen-on. A back button
 * forwards clicks to an optional listener. The view also exposes an ad container and lets callers
 * set the background from a bitmap or a resource.
 */
package com.brinedor.battery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinedor.battery.BatteryPreferencesUtil;
import com.brinedor.fotochargelock.R;

public class BatterySettingView extends FrameLayout {

    SwitchButton switchButton;
    FrameLayout adContainer;

    /**
     * This stays null until setLisener is called, and back clicks are ignored while it is null.
     */
    BatterySettingLisener lisener = null;
    ImageView image_bg;
    View grayView;

    public interface BatterySettingLisener {
        void onBackClick();


    }

    public BatterySettingView(Context context) {
        super(context);
        initView(context);
    }

    public BatterySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }



    private void initView(final Context context) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Because this view is passed as the root, the layout's children attach directly to it and
        // the returned view is this view itself.
        View view = layoutInflater.inflate(R.layout.battery_setting_view,this);
        image_bg = (ImageView) view.findViewById(R.id.image_bg);
        grayView = view.findViewById(R.id.half_gray);

       FrameLayout  btn_back = (FrameLayout) view.findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                backClick();
            }
        });

       adContainer = (FrameLayout) view.findViewById(R.id.adcontainer);

      switchButton = (SwitchButton)view.findViewById(R.id.btn_switch);

        // The toggle writes the new value straight to preferences. A failed write is only logged,
        // and the switch keeps showing the new state.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    Log.i("BatterySettingView", "onCheckedChanged: " + b);
                    BatteryPreferencesUtil.setSettingEnable(context, "showLockScreen", b);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // The switch starts from the stored value, so it reflects the preference the receiver
        // reads.
        boolean ishow = BatteryPreferencesUtil.isSettingEnable(context,"showLockScreen");
        switchButton.setChecked(ishow);

    }

    public void setLisener(BatterySettingLisener lisener) {
        this.lisener = lisener;
    }

    private void backClick() {
        if (lisener != null)
        lisener.onBackClick();
    }


    public FrameLayout getAdContainer() {
        return adContainer;
    }



    /**
     * A non-null bitmap takes priority. Otherwise a positive resId becomes the background and the
     * gray overlay is hidden. With no bitmap and resId 0 or below, nothing changes. Any exception
     * falls back to a solid background color.
     */
    public void setBgImageBitmap(Bitmap bmp,int resId) {

        try {
            if (image_bg != null && bmp != null) {
                image_bg.setImageBitmap(bmp);
            } else if (resId >0) {
                image_bg.setBackgroundResource(resId);
                grayView.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable e) {
            if (image_bg != null )
                image_bg.setBackgroundColor(0xffd0e85d);
            e.printStackTrace();
        }
    }


}
