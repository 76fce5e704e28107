/*
 * Hosts three tabs (messages, my replies and my posts), each a fragment shown in a ViewPager whose
 * page titles come from a parallel list. assignViews sets the toolbar and colours, looking views
 * up in the layout set in onCreate. initView then builds the fragments and binds the TabLayout to
 * the pager.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.forum.MyPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.forum.ClapForumMessageListFragment;
import com.zenralio.e_lap.clap.aview.fragment.forum.ClapForumMyPostFragment;
import com.zenralio.e_lap.clap.aview.fragment.forum.ClapForumMyReplyFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClapForumMyListActivity extends ClapBaseActivity {

    /**
     * The order here is the tab order and must stay aligned with the titles list built in
     * initView.
     */
    LinkedList<Fragment> fagmentList;

    TabLayout mTabLayout;
    ViewPager mViewPager;
    Toolbar toolbar;

    /**
     * Read from the launching intent in initView, defaulting to true when the extra is absent.
     */
    boolean is_store = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_forum_my_list);
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.titleTextColor));
        toolbar.setTitle("收件箱");
        toolbar.setBackgroundColor(getResources().getColor(R.color.orange_1));
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.orange_1));
        setTopBarColor(R.color.orange);
        toolbar.setNavigationIcon(R.drawable.titlebar_left_back);
        // The back arrow only closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        is_store = getIntent().getBooleanExtra("is_store", true);


        fagmentList = new LinkedList<>();
        // A limit this large keeps all three fragments alive once created, so switching tabs does
        // not recreate them or drop their loaded lists.
        mViewPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        ClapForumMessageListFragment messageListFragment = new ClapForumMessageListFragment();
        ClapForumMyReplyFragment myReplyFragment = new ClapForumMyReplyFragment();
        ClapForumMyPostFragment myPostFragment = new ClapForumMyPostFragment();
        fagmentList.add(messageListFragment);
        fagmentList.add(myReplyFragment);
        fagmentList.add(myPostFragment);
        // Titles by index are 0 messages, 1 my replies, 2 my posts, matching fagmentList.
        List<String> titles = new ArrayList<>();
        titles.add("消息");
        titles.add("我的回复");
        titles.add("我的帖子");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // These empty tabs are replaced when setupWithViewPager repopulates the tab strip from the
        // pager adapter.
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fagmentList, titles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
