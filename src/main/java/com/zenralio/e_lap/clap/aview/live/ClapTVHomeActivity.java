/*
 * Hosts two swipeable pages under a shared top bar: a course store list and a live list. initView
 * fills the adapter, attaches it to the pager and then links the tabs, and the is_live extra picks
 * the start page.
 */
package com.zenralio.e_lap.clap.aview.live;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapLiveHomeFragment;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapHomeStoreFragmentLive;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 课程和直播：两页，"课程"是课程商城列表，"直播"是直播列表。is_live 为 true 时打开直播页。
 * Both pages call showOrHide while the user drags, to hide the top bar when scrolling up.
 */
@ContentView(R.layout.clap_activity_tv_home)
public class ClapTVHomeActivity extends ClapBaseActivity {

    /**
     * The container that showOrHide toggles.
     */
    @ViewInject(R.id.ll_top)
    View ll_top;
    @ViewInject(R.id.tabLayout)
    TabLayout mTabLayout;
    @ViewInject(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected void setTitle() {
        settvTitleText("课程");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        ClapHomeStoreFragmentLive storeFragment = new ClapHomeStoreFragmentLive();
        Bundle bundle = new Bundle();
        // The store page reads this argument; "2" matches ClapStoreHomeActivity's course value.
        bundle.putString("product_type_big", "2");
        storeFragment.setArguments(bundle);
        adapter.addFragment(storeFragment, "课程");
        adapter.addFragment(new ClapLiveHomeFragment(), "直播");
        mViewPager.setAdapter(adapter);
        // Comes after setAdapter so the tabs take the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
        // Index 1 is the live page because it was added second; without the extra, index 0 shows.
        if (getIntent().getBooleanExtra("is_live", false)) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * 显示或隐藏顶栏（标题和页签）
     */
    public void showOrHide(boolean show) {
        // GONE rather than INVISIBLE, so the pager takes over the bar's space.
        ll_top.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
