/*
 * Keeps a two-button quality choice in preferences. The stored int picks the checked button when
 * the screen opens, and each change writes it back at once, so leaving the screen needs no save
 * step.
 */
package com.brinedor.instavideo.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.brinedor.instavideo.application.Constants;
import com.brinedor.videoeditor.R;

/**
 * Settings: the image quality (0 high, 1 normal) that Constants.getProEditMaxCropSize reads.
 */
public class SettingActivity extends Activity {

    private RadioGroup mQualityGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);

        final SharedPreferences preferences = getSharedPreferences(Constants.prefName, Activity.MODE_PRIVATE);
        mQualityGroup = (RadioGroup) findViewById(R.id.setting_quality_group);
        // A missing value reads as 0, so the high button is checked on first start.
        mQualityGroup.check(preferences.getInt(Constants.SettingFuncImgQualityKey, 0) == 0
                ? R.id.setting_quality_high : R.id.setting_quality_normal);
        mQualityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the high button stores 1; commit writes synchronously before
                // it returns.
                preferences.edit().putInt(Constants.SettingFuncImgQualityKey,
                        checkedId == R.id.setting_quality_high ? 0 : 1).commit();
            }
        });

        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
