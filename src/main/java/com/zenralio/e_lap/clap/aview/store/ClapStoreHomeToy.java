/*
 * Reuses the parent's layout and initView, and swaps in the physical goods page, its own title and
 * product_type_big "0".
 */
package com.zenralio.e_lap.clap.aview.store;

import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapStoreHomeFragmentHome;

/**
 * 实体商城（玩具）：与 ClapStoreHomeActivity 相同，放实体商城页，product_type_big 为 "0"。
 */
public class ClapStoreHomeToy extends ClapStoreHomeActivity {

    @Override
    protected void setTitle() {
        settvTitleText("商城");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected ClapBaseFragment getStoreFragment() {
        return new ClapStoreHomeFragmentHome();
    }

    /**
     * Reaches the page as its product_type_big argument.
     */
    @Override
    protected String getProductTypeBig() {
        return "0";
    }
}
