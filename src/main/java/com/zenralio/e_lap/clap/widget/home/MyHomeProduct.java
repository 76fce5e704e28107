/*
 * Custom RelativeLayout that inflates a product card layout into itself and fills it from a
 * ClapStoreBean. All three constructors go through initData, which caches the child views and the
 * image options. setData can then be called at any time after construction, and calling it again
 * rebinds the same card to another product.
 */
package com.zenralio.e_lap.clap.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

public class MyHomeProduct extends RelativeLayout {


    ImageView iv_product_img;
    TextView tv_product_title;
    TextView tv_product_price_old;
    TextView tv_product_price;
    RelativeLayout rl_item;
    private DisplayImageOptions options;

    public MyHomeProduct(Context context) {
        super(context);
        initData(context, null);
    }

    public MyHomeProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);

    }

    public MyHomeProduct(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }

    private void initData(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children directly to the card, so the
        // findViewById lookups below depend on it and must stay after the inflate.
        LayoutInflater.from(context).inflate(R.layout.include_home_product, this);
        iv_product_img = (ImageView) findViewById(R.id.iv_product_img);
        tv_product_title = (TextView) findViewById(R.id.tv_product_title);
        rl_item = (RelativeLayout) findViewById(R.id.rl_item);
        tv_product_price_old = (TextView) findViewById(R.id.tv_product_price_old);
        tv_product_price = (TextView) findViewById(R.id.tv_product_price);


        // Built once per card and reused by every setData call, with clap_default_product handed
        // to the loader options.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    public void setData(ClapStoreBean clapStoreBean) {
        tv_product_title.setText(clapStoreBean.product_name);

        // The old-price view shows the regular display price and the main price view shows the
        // member price.
        tv_product_price_old.setText(clapStoreBean.getDisplay_price());
        tv_product_price.setText(clapStoreBean.getDisplay_member_price());
        // product_image is appended to the image base URL, so the bean carries a path relative to
        // that base.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapStoreBean.product_image, iv_product_img, options);
    }


}
