/*
 * Adds nothing to ClapFragmnetPageAdapter: the constructor only hands the FragmentManager and the
 * fragment list to it.
 */
package com.zenralio.e_lap.clap.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 引导页的 fragment 适配器, 与 ClapFragmnetPageAdapter 相同
 */
public class MyFragmnetPageAdapter extends ClapFragmnetPageAdapter {

    public MyFragmnetPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
