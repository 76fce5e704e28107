/*
 * Variant of the IM home screen with its own layout and no bottom navigation bar. Before building
 * anything, initView sends a user with no uid to ClapHamburgerActivity. The rest of initView still
 * runs, so this screen is fully built underneath. It then sets up the same two-page pager of
 * recent conversations and teacher contacts, tied to a TabLayout. It opens page 0 when the "im"
 * extra is true and page 1 otherwise.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapRecentSessionFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapTeacherListFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;

public class ClapIMHomeActivity2 extends ClapBaseActivity {
    private static final int REQUEST_CODE_NORMAL = 1;

    Toolbar toolbar;
    boolean is_im = false;
    int bgs[] = {R.drawable.clap_live_star_1, R.drawable.clap_live_star_2};

    ClapTeacherListFragment fragment2;
    TabLayout mTabLayout;
    private PopupWindow popwindow_cancle;
    private View popupWindow_view;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_im_home2);
    }

    @Override
    protected void setTitle() {
        settvTitleText("聊天");
        setNaviLeftBackOnClickListener();

    }

    @Override
    protected void initView() {
        // TextUtils.isEmpty treats both null and "" as no user. There is no return after the
        // launch, so setup continues below.
        if(TextUtils.isEmpty(getUid())){
           startActivity(new Intent(this, ClapHamburgerActivity.class));
        }
        is_im = getIntent().getBooleanExtra("im", false);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        ClapRecentSessionFragment  fragment = new ClapRecentSessionFragment();
        Bundle bundle=new Bundle();
        // The conversation fragment always gets im=false here, independent of this activity's "im"
        // extra.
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
        // setupWithViewPager rebuilds the tabs from the adapter, replacing the two tabs just added
        // with ones titled "交谈" and "通讯录".
        mTabLayout.setupWithViewPager(mViewPager);
        if (is_im) {
            mViewPager.setCurrentItem(0);
            index = 0;
        } else {
            mViewPager.setCurrentItem(1);
            // index records the start page only (0 or 1). Nothing in this class updates it
            // afterwards.
            index = 1;
        }
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.blue_1));
        toolbar.setBackgroundColor(getResources().getColor(R.color.blue_1));
        setTopBarColor2(R.color.blue);
    }

@Override
public void onClick(View v) {
    switch (v.getId()) {

    }
}
}
