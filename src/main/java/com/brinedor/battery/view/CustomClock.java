/*
 * Shows the current time, week day and date in three text views inflated from custom_clock. The
 * texts are set once in the constructor, so the clock reads right before start(); start() then
 * runs a tick that reposts itself on mHandler, and stop() removes the pending tick.
 */
package com.brinedor.battery.view;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinedor.fotochargelock.R;

import java.util.Date;
import java.util.Locale;

/**
 * Clock of the charging screen: the time, the week day and the date, refreshed every second
 * between start() and stop().
 */
public class CustomClock extends FrameLayout {

    private TextView mTimeView;
    private TextView mDateView;
    private TextView mDateNumView;

    /**
     * Created with the view, so ticks run on the looper of the thread that built it, the main
     * thread for an inflated view.
     */
    private Handler mHandler = new Handler();
    private boolean mTicking = false;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // For example, at 10:15:07.300 the next delay is 1000 - 300 = 700 ms.
            updateTime();
            // The next tick lands on the start of the next second.
            mHandler.postDelayed(mTicker, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    public CustomClock(Context context) {
        super(context);
        initView(context);
    }

    public CustomClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_clock, this);
        mTimeView = (TextView) findViewById(R.id.textview_time);
        mDateView = (TextView) findViewById(R.id.textview_date);
        mDateNumView = (TextView) findViewById(R.id.textview_date_num);
        updateTime();
    }

    public void start() {
        // Guards against a second chain of ticks, since each run of mTicker posts one more.
        if (!mTicking) {
            mTicking = true;
            mTicker.run();
        }
    }

    public void stop() {
        mTicking = false;
        mHandler.removeCallbacks(mTicker);
    }

    private void updateTime() {
        Date now = new Date();
        // The 12-hour pattern has no AM/PM marker.
        String timePattern = DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm";
        mTimeView.setText(DateFormat.format(timePattern, now));
        mDateView.setText(DateFormat.format("EEEE", now));
        mDateNumView.setText(DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMd"), now));
    }

}
