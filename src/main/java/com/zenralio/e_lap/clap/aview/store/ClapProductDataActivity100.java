/*
 * Extends the product detail screen with a completion control: after the base setup it reads a
 * ClapStoreBean from the "product" extra and shows "点击完成" in blue with the image enabled when
 * is_read is "0", and "已完成" in gray with the image disabled otherwise. Tapping the image calls
 * presenter.read_100.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;

import org.xutils.view.annotation.ViewInject;

public class ClapProductDataActivity100 extends ClapProductDataActivity {


    @ViewInject(R.id.ll_imageview_read)
    ImageView ll_imageview_read;
    @ViewInject(R.id.ll_textview_read)
    TextView ll_textview_read;

    @ViewInject(R.id.ll_read)
    LinearLayout ll_read;


    @Override
    protected void assignViews() {
        super.assignViews();

    }

    @Override
    protected void initView() {
        super.initView();


        ClapStoreBean clapOrderInfo = (ClapStoreBean) getIntent().getSerializableExtra("product");
        // 是否已完成
        if ("0".equals(clapOrderInfo.is_read)) {
            ll_textview_read.setText("点击完成");
            ll_textview_read.setTextColor(getResources().getColor(R.color.blue_5));
            ll_imageview_read.setEnabled(true);
        } else {
            ll_textview_read.setText("已完成");
            ll_imageview_read.setEnabled(false);
            ll_textview_read.setTextColor(getResources().getColor(R.color.gray_2));
        }
        // The listener is attached in both states, but a disabled view does not deliver clicks
        // from touch, so completed items cannot trigger read_100 again.
        ll_imageview_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.read_100();
            }
        });
        ll_read.setVisibility(View.VISIBLE);

    }

}
