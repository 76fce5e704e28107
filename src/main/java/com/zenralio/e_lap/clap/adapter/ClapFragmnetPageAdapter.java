/*
 * Serves fragments from a caller-supplied list by position, where page i is element i and the
 * count is the list size. FragmentPagerAdapter keeps each created fragment in the FragmentManager,
 * so a page stays in memory once it has been made.
 */
package com.zenralio.e_lap.clap.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 按列表顺序显示 fragment, 第 i 页就是列表第 i 个
 */
public class ClapFragmnetPageAdapter extends FragmentPagerAdapter {

    /**
     * Protected, so subclasses reach the same list object that the caller passed in.
     */
    protected List<Fragment> fragmentList;

    public ClapFragmnetPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
