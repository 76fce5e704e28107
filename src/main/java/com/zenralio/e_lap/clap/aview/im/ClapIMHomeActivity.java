/*
 * Expert-guidance home screen that pages between a recent-conversation list and a teacher contact
 * list. initView builds both fragments with their argument bundles and registers them with
 * MyViewPagerAdapter under titles. It then links a TabLayout to the pager and adds a two-item
 * BottomNavigationBar. The boolean "im" extra picks the opening page: true opens conversations,
 * while false or absent opens contacts. It also colours the tab strip, the toolbar and the top
 * bar.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupWindow;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapRecentSessionFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapTeacherListFragment;

public class ClapIMHomeActivity extends ClapBaseActivity {
    private static final int REQUEST_CODE_NORMAL = 1;

    BottomNavigationBar bottomNavigationBar;
    Toolbar toolbar;
    /**
     * Copied from the "im" intent extra in initView, and false when that extra is missing.
     */
    boolean is_im = false;
    int bgs[] = {R.drawable.clap_live_star_1, R.drawable.clap_live_star_2};
    ClapRecentSessionFragment fragment;
    ClapTeacherListFragment fragment2;
    TabLayout mTabLayout;
    private PopupWindow popwindow_cancle;
    private View popupWindow_view;
    /**
     * Set only in initView, to 0 for the conversation page or 1 for the contact page. The empty
     * page listener never changes it as the user swipes.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_im_home);
    }

    @Override
    protected void setTitle() {
        settvTitleText("专家指导");
        setNaviLeftBackOnClickListener();

    }

    @Override
    protected void initView() {
        is_im = getIntent().getBooleanExtra("im", false);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        fragment = new ClapRecentSessionFragment();
        Bundle bundle=new Bundle();
        // The conversation fragment always gets im=false, whatever this activity's own "im" extra
        // holds. The contact fragment below gets isOnLine=true.
        bundle.putBoolean("im",false);
        fragment.setArguments(bundle);
        fragment2 = new ClapTeacherListFragment();
        Bundle bundle2=new Bundle();
        bundle2.putBoolean("isOnLine",true);
        fragment2.setArguments(bundle2);
        adapter.addFragment(fragment, "交谈");
        adapter.addFragment(fragment2, "通讯录");
        mViewPager.setAdapter(adapter);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("store"));
        mTabLayout.addTab(mTabLayout.newTab().setText("librart"));
        // setupWithViewPager clears the tab strip and rebuilds it from the adapter's pages and
        // titles. The "store" and "librart" tabs added just above are therefore replaced by tabs
        // titled from addFragment.
        mTabLayout.setupWithViewPager(mViewPager);
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        // initialise must come after all addItem calls, because items added later are not shown by
        // the bar.
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.clap_main_indictor_home_selector, "聊天"))
                .addItem(new BottomNavigationItem(R.drawable.clap_main_indictor_my_selector, "通讯录"))
                .initialise();

        // Example: launched with im=true, the pager opens on page 0 and index becomes 0. Launched
        // without the extra, it opens on page 1 and index becomes 1.
        if (is_im) {
            mViewPager.setCurrentItem(0);
            index = 0;
        } else {
            mViewPager.setCurrentItem(1);
            index = 1;
        }
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.blue_1));
        toolbar.setBackgroundColor(getResources().getColor(R.color.blue_1));
        setTopBarColor(R.color.blue);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

@Override
public void onClick(View v) {
    switch (v.getId()) {

    }
}
}
