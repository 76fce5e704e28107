/*
 * Claims a coupon instead of adding or using it. It reuses the whole parent setup, and after that
 * it forces the bottom button to show "领取" in every mode. The button asks the presenter to get the
 * first listed coupon by its coupon_id. mFinish is overridden to call mFinishResult.
 */
package com.zenralio.e_lap.clap.aview.my.coupons;

import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_activity_my_coupons_add)
public class ClapMyCouponsAddGetActivity extends ClapMyCouponsAddActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void mFinish() {
        mFinishResult();
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after the parent's initView, so it overrides the button text and visibility the
        // parent chose from "is_use".
        tv_next.setText("领取");
        rl_next.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.rl_next:
                // Uses only the first coupon, so allList must be loaded and non-empty before this
                // button is tapped.
                presenter.getCoupons(allList.get(0).coupon_id);
                break;
            case R.id.iv_right:
                dismissNoDataDialog();
                break;
        }

    }


}
