/*
 * Builds a two-page tab screen: a ClapRoomFragment and a ClapRoomFeedbackFragment are put in a
 * MyViewPagerAdapter, shown in a MyViewPager and linked to a TabLayout. initView depends on
 * assignViews having already set both view fields. The presenter is used only by the click handler
 * to retry after the no-data dialog.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;
import com.zenralio.e_lap.clap.widget.viewpager.MyViewPager;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_fragment_tab_room)
public class ClapRoomTabFragment extends ClapBaseFragment implements ClapaaaaInterf{
    TabLayout mTabLayout;
    MyViewPager mViewPager;
    private ClapaaaPresenter presenter;

    @Override
    public void assignViews(View rootView) {
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        mViewPager = (MyViewPager) rootView.findViewById(R.id.viewpager);
    }

    @Override
    protected void setTitle() {
    }

    @Override
    protected void initView() {
        presenter = new ClapaaaPresenter(mContext, this);
        // The adapter is given the activity's FragmentManager rather than this fragment's child
        // manager, so the two pages are added through the host activity's manager.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
        ClapRoomFragment fragment1 = new ClapRoomFragment();
        Bundle bundle1 = new Bundle();
        // Each page gets an isOnLine flag in its arguments: false for the room page and true for
        // the feedback page.
        bundle1.putBoolean("isOnLine" ,false);
        fragment1.setArguments(bundle1);
        ClapRoomFeedbackFragment fragment2 = new ClapRoomFeedbackFragment () ;
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isOnLine" ,true);
        fragment2.setArguments(bundle2);
        adapter.addFragment(fragment1,  "互动");
        adapter.addFragment(fragment2,  "反馈");
        mViewPager.setAdapter(adapter);

        mTabLayout.addTab(mTabLayout.newTab().setText("store"));
        mTabLayout.addTab(mTabLayout.newTab().setText("librart"));
        // setupWithViewPager ties tab taps and page swipes together, and TabLayout rebuilds its
        // tabs from the pager adapter at this point, so the labels shown come from the adapter
        // rather than from the two tabs added just above.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.blue_1));

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                new ArgbEvaluator();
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
    protected void setListener() {
    }

    @Override
    public void onClick(View view) {
        // R.id.get closes the no-data dialog and asks the presenter to load again, while R.id.cle
        // only closes the dialog.
        switch (view.getId()){
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }

    }
}
