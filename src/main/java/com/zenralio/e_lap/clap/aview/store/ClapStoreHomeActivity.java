/*
 * Shows one store list page under a title bar with a back button. initView asks the two protected
 * hooks for the page and its product_type_big value, wraps the value in a Bundle and places the
 * page in R.id.frame. A subclass changes the store by overriding the hooks alone.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.os.Bundle;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapHomeStoreFragment;

import org.xutils.view.annotation.ContentView;

/**
 * 课程商城（开通会员也在这里）：标题栏下放商城列表页，product_type_big 为 "2"。
 */
@ContentView(R.layout.clap_activity_base_frame)
public class ClapStoreHomeActivity extends ClapBaseActivity {

    @Override
    protected void setTitle() {
        settvTitleText("课程");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        ClapBaseFragment fragment = getStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("product_type_big", getProductTypeBig());
        // Arguments are attached before the transaction commits, so the page has them when it
        // starts.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }

    /**
     * Hook; the default is the course store page.
     */
    protected ClapBaseFragment getStoreFragment() {
        return new ClapHomeStoreFragment();
    }

    protected String getProductTypeBig() {
        return "2";
    }
}
