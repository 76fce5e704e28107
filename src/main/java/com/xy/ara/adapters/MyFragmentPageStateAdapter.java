/*
 * Serves a given list of fragments to a ViewPager by position, so the page order and page count
 * come straight from that list.
 */
package com.xy.ara.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 按列表顺序显示fragment的ViewPager适配器; 离开的页面不保留fragment实例, 只保留状态
 */
public class MyFragmentPageStateAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference rather than copied, so later changes to the caller's list change what
     * getItem and getCount return.
     */
    private List<Fragment> fragmentList;

    public MyFragmentPageStateAdapter(FragmentManager fm, List<Fragment> fragmentList) {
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
