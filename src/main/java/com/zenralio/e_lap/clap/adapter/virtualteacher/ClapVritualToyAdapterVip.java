/*
 * Adds nothing of its own: through ClapCritualToyAdapterlevel it uses the
 * clap_item_virtual_toy_level layout and the toy binding of ClapCritualToyAdapter.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;

import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;

import java.util.ArrayList;

/**
 * 指导方案(会员)的玩具列表, 行样式与 ClapCritualToyAdapterlevel 相同
 */
public class ClapVritualToyAdapterVip extends ClapCritualToyAdapterlevel {

    public ClapVritualToyAdapterVip(Context context, ArrayList<ClapVirtualToy> list) {
        super(context, list);
    }
}
