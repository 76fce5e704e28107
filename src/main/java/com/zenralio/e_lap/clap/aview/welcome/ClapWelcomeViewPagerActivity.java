/*
 * Shows a full-screen guide that pages through five guide fragments in a ViewPager. onCreate makes
 * the system bars transparent on Lollipop and later, inflates the layout and registers the
 * activity with the inherited manager. initView then builds the fragment list and attaches it to
 * the pager through a fragment page adapter. Pages appear in the order the fragments are added,
 * GuideFragment0 through GuideFragment4.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.MyFragmnetPageAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment0;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment1;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment2;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment3;
import com.zenralio.e_lap.clap.aview.fragment.welcome.GuideFragment4;
import com.zenralio.e_lap.clap.widget.ClapStepsViewIndicator;

import java.util.LinkedList;

public class ClapWelcomeViewPagerActivity extends ClapBaseActivity {
    private ViewPager vp;
    private MyFragmnetPageAdapter vpAdapter;
    LinkedList<Fragment> fagmentList;
    private LinearLayout ll_btn;
    private Intent intent;
    private ImageButton ibtn_experience, ibtn_login;
    private ClapStepsViewIndicator steps_view_indictor;
    private int currentIndex;
    private int[] pics = new int[]{R.drawable.img_intro_0,
            R.drawable.img_intro_1, R.drawable.img_intro_2,
            R.drawable.img_intro_3, R.drawable.img_intro_4};
    boolean isShowAll = false;
    boolean isOnlyShowFifth = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window calls need API 21, where setStatusBarColor and setNavigationBarColor exist;
        // older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Must run before setContentView below, since Android rejects window features
            // requested after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            //After LOLLIPOP not translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lets content draw under the status and navigation bars, so the guide images fill the
            // screen behind the transparent bars.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //Then call setStatusBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_welcome);
        manager.putActivity(this);
    }

    @Override
    protected void initView() {
        // A fresh list on each call; its order is the page order, index 0 to 4.
        fagmentList = new LinkedList<>();
        fagmentList.add(new GuideFragment0());
        fagmentList.add(new GuideFragment1());
        fagmentList.add(new GuideFragment2());
        fagmentList.add(new GuideFragment3());
        fagmentList.add(new GuideFragment4());
        vp = (ViewPager) findViewById(R.id.viewpager);
        // Uses the activity's support fragment manager, so the pages are added as fragments of
        // this activity.
        vpAdapter = new MyFragmnetPageAdapter(getSupportFragmentManager(), fagmentList);
        vp.setAdapter(vpAdapter);

    }

    @Override
    public void mFinish() {
        // Overrides without change, so finishing behaves exactly as in the base class.
        super.mFinish();
    }

}
