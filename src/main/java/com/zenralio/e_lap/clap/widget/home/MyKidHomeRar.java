/*
 * Custom RelativeLayout showing a child's training activity, progress ring and remaining-time text
 * as three panels in one middle area, one of them visible at a time. initData collects the panels
 * into a list; setData fills them and shows the progress panel. setMidListener2(int) fades the
 * chosen panel out and the next one in, wrapping after the last. A handler post is scheduled
 * whenever the view becomes visible and cancelled when it is hidden.
 */
package com.zenralio.e_lap.clap.widget.home;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.widget.ClapCircleProgress;

import java.util.ArrayList;

/**
 * Function:我的孩子
 */

public class MyKidHomeRar extends RelativeLayout {


    /**
     * Delay in milliseconds before the runnable runs, here 5 seconds.
     */
    private int TIME = 5000;

    TextView tv_activity;
    TextView tv_progress;
    TextView tv_date;
    LinearLayout ll_item_mid;
    LinearLayout ll_activity;
    LinearLayout rl_progress;
    LinearLayout ll_date;
    ClapCircleProgress roundBar;
    private ArrayList<View> views;
    int index;

    /**
     * Set by setMidListener2(int) and read again in its animation callback, so a second call
     * before the fade ends changes which panels that callback touches.
     */
    int index_show;
    int index_hide;
    int index_hide2;

    Handler handler = new Handler();

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
        }

    };

    public MyKidHomeRar(Context context) {
        super(context);
        initData(context, null);
    }

    public MyKidHomeRar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public MyKidHomeRar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Rescheduling on each visible change and removing callbacks otherwise keeps at most one
        // pending post of the runnable.
        if (visibility == VISIBLE) {
            startImageTimerTask();
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    private void startImageTimerTask() {
        // Removing first prevents a second pending copy when the view becomes visible several
        // times in a row.
        stopImageTimerTask();
        handler.postDelayed(runnable, TIME);

    }

    private void stopImageTimerTask() {
        handler.removeCallbacks(runnable);
    }

    private void initData(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.clap_item_my_kid_my_home_ara, this);
        ll_item_mid = (LinearLayout) findViewById(R.id.ll_item_mid);

        ll_activity = (LinearLayout) findViewById(R.id.ll_activity);
        tv_activity = (TextView) findViewById(R.id.tv_activity);

        rl_progress = (LinearLayout) findViewById(R.id.rl_progress);
        roundBar = (ClapCircleProgress) findViewById(R.id.roundBar);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // List order defines the indexes used by setMidListener2: activity is 0, progress 1, date
        // 2.
        views = new ArrayList<>();
        views.add(ll_activity);
        views.add(rl_progress);
        views.add(ll_date);

    }

    public void setData(ClapKid clapKid) {


        roundBar.setMainProgress(clapKid.percentage);
        // Appending an empty string turns the numeric percentage into text.
        tv_progress.setText(clapKid.percentage + "");
        tv_activity.setText(clapKid.training);
        tv_date.setText(clapKid.remaining);

        // Every setData call resets the middle area to the progress panel alone.
        ll_activity.setVisibility(GONE);
        rl_progress.setVisibility(VISIBLE);
        ll_date.setVisibility(GONE);


    }


    public void setMidListener(View.OnClickListener listener) {
        ll_item_mid.setOnClickListener(listener);
    }

    /**
     * 显示指定的视图并淡出，随后淡入下一个视图
     */
    public void setMidListener2(int index) {
        this.index_show = index;
        // Neighbours wrap over the three panels: index 0 gives index_hide 2 and index_hide2 1,
        // while index 2 gives 1 and 0. index must be 0, 1 or 2, or views.get throws.
        index_hide = index_show - 1 >= 0 ? index_show - 1 : 2;
        index_hide2 = index_show + 1 <= 2 ? index_show + 1 : 0;
        views.get(index_show).setVisibility(VISIBLE);
        views.get(index_hide).setVisibility(GONE);
        views.get(index_hide2).setVisibility(GONE);


        // Fades the shown panel from opaque to transparent over 500 ms.
        AnimationSet am = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the fade-out the shown panel is hidden and the following panel appears and
                // fades in. This advances one step only, so another call is needed to move on
                // again.
                views.get(index_show).setVisibility(GONE);
                views.get(index_hide2).setVisibility(VISIBLE);
                setMidListener2(views.get(index_hide2));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        aa.setDuration(500);
        am.addAnimation(aa);
        views.get(index_show).startAnimation(am);


    }

    /**
     * Fades v in from transparent to opaque over 1500 ms; its visibility is not changed here.
     */
    public void setMidListener2(View v) {


        AnimationSet am = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(1500);
        am.addAnimation(aa);
        v.startAnimation(am);


    }


    public void setMidListener3(int index) {
        setMidListener2(index);
    }
}
