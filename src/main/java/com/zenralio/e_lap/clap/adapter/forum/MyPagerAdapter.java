/*
 * The fragment list goes to ClapFragmnetPageAdapter, and titles is kept to answer getPageTitle.
 */
package com.zenralio.e_lap.clap.adapter.forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenralio.e_lap.clap.adapter.ClapFragmnetPageAdapter;

import java.util.List;

/**
 * 带标题的 fragment 适配器: 第 i 页显示在 titles 第 i 个标题下(TabLayout 用)
 */
public class MyPagerAdapter extends ClapFragmnetPageAdapter {

    protected List<String> titles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm, fragmentList);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every page position; a shorter list throws
        // IndexOutOfBoundsException here.
        return titles.get(position);
    }
}
