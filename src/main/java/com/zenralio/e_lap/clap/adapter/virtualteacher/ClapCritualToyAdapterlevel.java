/*
 * Keeps the toy binding of ClapCritualToyAdapter and only switches layoutId to
 * clap_item_virtual_toy_level, set after super and before any row is inflated.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;

import java.util.ArrayList;

/**
 * 玩具列表的横排样式: 每行左边图片、右边名字
 */
public class ClapCritualToyAdapterlevel extends ClapCritualToyAdapter {

    public ClapCritualToyAdapterlevel(Context context, ArrayList<ClapVirtualToy> list) {
        super(context, list);
        layoutId = R.layout.clap_item_virtual_toy_level;
    }
}
