/*
 * Runs a tap-driven intro screen: two stacked list views show the same five splash images and a
 * matching row of mask images, and an image view shows a caption on top. Each tap on the rl_Click
 * area moves a counter through a four-step cycle. The steps swap the caption, scroll both lists
 * and swap the mask list, and the last one reveals the login panel. Two other buttons leave the
 * screen, one to the login page and one to the home screen. All click routing goes through the
 * xUtils annotation injection done in onCreate.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapSplashAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 引导界面
 */

public class ClapWelcomeScrollView3 extends ClapBaseActivity {

    @ViewInject(R.id.listview)
    ListView listview;
    @ViewInject(R.id.listview_mask)
    ListView listview_mask;
    @ViewInject(R.id.ll_loagin)
    LinearLayout ll_loagin;
    @ViewInject(R.id.iv_image)
    ImageView iv_image;
    @ViewInject(R.id.rl_Click)
    RelativeLayout rl_Click;
    /**
     * Five splash images for the main list; position 4 is the last one, which the second tap
     * scrolls to.
     */
    int[] imgs = new int[]{
            R.drawable.clap_splash_1, R.drawable.clap_splash_2,
            R.drawable.clap_splash_3, R.drawable.clap_splash_4,
            R.drawable.clap_splash_5, };
    /**
     * Mask list used during taps one and two; it lines up index by index with imgs.
     */
    int[] imgs_mask = new int[]{
            R.drawable.clap_splash_mask_1, R.drawable.clap_splash_mask_0,
            R.drawable.clap_splash_mask_3, R.drawable.clap_splash_mask_0,
            R.drawable.clap_splash_mask_0, };

    /**
     * Mask list shown at start and restored on the third tap.
     */
    int[] imgs_mask2 = new int[]{
            R.drawable.clap_splash_mask_0, R.drawable.clap_splash_mask_0,
            R.drawable.clap_splash_mask_0, R.drawable.clap_splash_mask_0,
            R.drawable.clap_splash_mask_0, };
    ClapSplashAdapter adapter;
    ClapSplashAdapter adapter2;
    private boolean mIsWelcomeChange;
    private Drawable mStartCaption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_scorellview_new);
        // Fills the @ViewInject fields and binds the @Event click handler; it must follow
        // setContentView and come before any use of those fields below.
        x.view().inject(this);
        // Keeps the layout's original caption drawable so the reset step can put it back after
        // later steps have replaced it.
        mStartCaption = iv_image.getDrawable();
        setAdapter();
    }

    private Handler mHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued mRunnabler so it cannot start the home screen after this activity is
        // gone.
        mHandler.removeCallbacks(mRunnabler);
        mHandler = null;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Both lists start on the imgs_mask2 masks and the login panel starts hidden; the cycle in
     * btClick changes these later.
     */
    void setAdapter(){
        adapter = new ClapSplashAdapter(this,imgs);
        listview.setAdapter(adapter);
        adapter2 = new ClapSplashAdapter(this,imgs_mask2);
        listview_mask.setAdapter(adapter2);
        ll_loagin.setVisibility(View.GONE);
    }


    /**
     * Opens the home screen and closes this one, the same as the tv_go_home button.
     */
    Runnable mRunnabler = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(ClapWelcomeScrollView3.this, ClapHamburgerActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Tap counter for rl_Click; it is read only right after the increment, so taps see 1, 2, 3,
     * then 0 after the wrap to -1.
     */
    int index = 0;

    @Event({R.id.rl_Click, R.id.tv_go_home, R.id.tv_loagin})
    private void btClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loagin:
                // Flag stored before leaving so the login screen can tell it was opened from here;
                // this activity is not finished and stays in the back stack.
                SP.setParam(mContext,"from_welcome",true);
                Intent intent5 = new Intent(this, ClapLoginActivity.class);
                startActivity(intent5);
                break;
            case R.id.rl_Click:
                // Trace: starting from 0, taps give 1, 2, 3; step 3 sets -1, so the fourth tap
                // gives 0 and the fifth gives 1 again.
                index++;
                // Reset step: restores the start caption and the hidden login panel and scrolls
                // both lists back to the top; the mask list stays as step 3 left it, imgs_mask2.
                if (index == 0){
                    iv_image.setImageDrawable(mStartCaption);
                    iv_image.setVisibility(View.VISIBLE);
                    ll_loagin.setVisibility(View.GONE);
                    listview.smoothScrollToPosition(0);
                    adapter.notifyDataSetChanged();
                    listview_mask.smoothScrollToPosition(0);
                    adapter2.notifyDataSetChanged();
                }
                // Second caption, and the mask list switches to imgs_mask while both lists stay at
                // the top.
                if (index == 1){
                    iv_image.setImageResource(R.drawable.clap_splash_text_2);
                    listview.smoothScrollToPosition(0);
                    adapter.notifyDataSetChanged();
                    listview_mask.smoothScrollToPosition(0);
                    adapter2.setList(imgs_mask);
                    adapter2.notifyDataSetChanged();
                }
                if (index == 2){
                    // Both lists scroll to the last image; the mask list is set again to
                    // imgs_mask, which it already holds after the previous step.
                    listview.smoothScrollToPosition(4);
                    adapter.notifyDataSetChanged();
                    listview_mask.smoothScrollToPosition(4);
                    adapter2.notifyDataSetChanged();
                    adapter2.setList(imgs_mask);
                    adapter2.notifyDataSetChanged();
                    iv_image.setImageResource(R.drawable.clap_splash_text_3);
                }
                if (index == 3){
                    // Final step: login panel shown, caption hidden, masks reset to imgs_mask2;
                    // index -1 makes the next tap land on the reset step.
                    ll_loagin.setVisibility(View.VISIBLE);
                    iv_image.setVisibility(View.GONE);
                    adapter2.setList(imgs_mask2);
                    adapter2.notifyDataSetChanged();
                    index = -1;
                }
                break;
            case R.id.tv_go_home:
                // Goes home and finishes, so Back from the home screen does not return here.
                Intent intent = new Intent(this, ClapHamburgerActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


}
