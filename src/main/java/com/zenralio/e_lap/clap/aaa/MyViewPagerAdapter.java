/*
 * Builds a titled fragment pager one page at a time, starting from two empty lists. addFragment
 * appends to the inherited fragmentList and titles together, so index i holds both the fragment
 * and the title of page i.
 */
package com.zenralio.e_lap.clap.aaa;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenralio.e_lap.clap.adapter.forum.MyPagerAdapter;

import java.util.ArrayList;

/**
 * 逐页添加的带标题 fragment 适配器; 页序就是 addFragment 的调用顺序
 */
public class MyViewPagerAdapter extends MyPagerAdapter {

    public MyViewPagerAdapter(FragmentManager fm) {
        super(fm, new ArrayList<Fragment>(), new ArrayList<String>());
    }

    /**
     * 须在 setAdapter 之前添加
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titles.add(title);
    }
}
