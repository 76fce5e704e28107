/*
 * Click listener base that drops clicks arriving within MIN_CLICK_DELAY_TIME milliseconds of the
 * last accepted one and passes the rest to onNoDoubleClick.
 */
package com.zenralio.e_lap.clap.listener;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strict, and lastClickTime moves only on accepted clicks. After an accepted
        // click at 5000, clicks at 5800 and 6000 are dropped and one at 6001 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
