/*
 * Shows two fragment pages, teacher-recommended tips and the user's own records, in a view pager
 * linked to a tab bar under a toolbar. The "is_store" extra chooses which page opens first. The
 * toolbar menu leads to the cart screen and to the tip search screen.
 */
package com.zenralio.e_lap.clap.aview.my.tips;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapTipsMyListFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapTipsTeacherListFragment;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.widget.viewpager.MyViewPager;

public class ClapMyTipsListActivity extends ClapBaseActivity {

    Toolbar toolbar;
    TabLayout mTabLayout;
    /**
     * Defaults to true, which keeps the first page; false opens on the second page.
     */
    boolean is_store = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here because this class has no @ContentView annotation, unlike its
        // sibling screens.
        setContentView(R.layout.clap_activity_my_tips_list);
    }


    @Override
    protected void initView() {
        is_store = getIntent().getBooleanExtra("is_store", true);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.titleTextColor));
        toolbar.setTitle("窍门和记录");
        toolbar.setNavigationIcon(R.drawable.titlebar_left_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.clap_activity_my_tips);
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        final MyViewPager viewPager = (MyViewPager) findViewById(R.id.viewpager);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        ClapTipsTeacherListFragment fragment = new ClapTipsTeacherListFragment();
        Bundle bundle = new Bundle();
        // The teacher page gets isOnLine false, and the my-records page below gets true.
        bundle.putBoolean("isOnLine", false);
        fragment.setArguments(bundle);

        ClapTipsMyListFragment fragment2 = new ClapTipsMyListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isOnLine", true);
        fragment2.setArguments(bundle2);

        // The order of these calls sets the page indices: teacher at 0 and records at 1.
        // setCurrentItem(1) below relies on this.
        adapter.addFragment(fragment, "老师推荐");
        adapter.addFragment(fragment2, "我的记录");
        viewPager.setAdapter(adapter);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager fills the tabs from the adapter's page titles, so the tab labels come
        // from the addFragment titles.
        mTabLayout.addTab(mTabLayout.newTab().setText("store"));
        mTabLayout.addTab(mTabLayout.newTab().setText("librart"));

        //TabLayout与ViewPager同步，切换页面时TabLayout也会相应滑动
        mTabLayout.setupWithViewPager(viewPager);
        toolbar.setBackgroundColor(getResources().getColor(R.color.orange_1));
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.orange_1));
        setTopBarColor(R.color.orange);

        // This has to come after setAdapter, so that page 1 exists.
        if (!is_store)
            viewPager.setCurrentItem(1);
    }

    /**
     * Returns true for every item, so each menu click counts as handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_car:
                    ClapProductCartActivity.startActivity(ClapMyTipsListActivity.this, "1");
                    break;
                case R.id.action_search:
                    // Opens search with an empty kid_id.
                    ClapMyTipsSearchActivity.startActivity(ClapMyTipsListActivity.this, "");
                    break;
            }
            return true;
        }
    };
}
