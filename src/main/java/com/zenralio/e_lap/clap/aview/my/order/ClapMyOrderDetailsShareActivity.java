/*
 * Shows a shareable summary of an activity order: address, parent name, phone, activity time,
 * adult and child counts, title, price and product image. initView renders an order passed as the
 * serializable extra "activity" through setInit; failing that, it creates
 * ClapMyOrderDetailsSharePresenter and starts a load, with setData as the view's entry point for
 * loaded data. The two render paths read different fields: setInit uses the nested address and the
 * first entry of order_detail, while setData uses the flat add_info, product_name and
 * product_image. getOrderId and getID expose the order id and user id read from the launch intent.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseSharectivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIOrderData;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfo;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfoAll;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyOrderDetailsSharePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订单模块-我的订单详情
 */
@ContentView(R.layout.clap_activity_my_order_details_share)
public class ClapMyOrderDetailsShareActivity extends ClapBaseSharectivity implements ClapIOrderData {

    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_activity_parent)
    TextView tv_activity_parent;
    @ViewInject(R.id.tv_activity_phone)
    TextView tv_activity_phone;
    @ViewInject(R.id.iv_image)
    ImageView iv_image;
    @ViewInject(R.id.tv_activity_time)
    TextView tv_activity_time;
    @ViewInject(R.id.tv_activity_title)
    TextView tv_activity_title;
    @ViewInject(R.id.tv_order_price)
    TextView tv_order_price;
    @ViewInject(R.id.tv_share)
    TextView tv_share;
    @ViewInject(R.id.tv_adult_number)
    TextView tv_adult_number;
    @ViewInject(R.id.tv_child_number)
    TextView tv_child_number;
    @ViewInject(R.id.ll_activity_number)
    LinearLayout ll_activity_number;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    private ClapMyOrderDetailsSharePresenter presenter;
    /**
     * Filled either from the intent or by setData, and read by both render methods.
     */
    ClapOrderDetailsInfo info;
    String order_id;
    String user_id;


    /**
     * Puts no "activity" extra, so a screen opened this way always loads through the presenter.
     */
    public static void startActivity(Context context, String  order_id, String user_id) {
        Intent intent = new Intent();
        intent.setClass(context, ClapMyOrderDetailsShareActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null) {
            presenter.removeHandler();
            presenter=null;
        }
    }
    /**
     * Sets the white back icon, white title and blue bars; setTitle applies the same values again.
     */
    @Override
    protected void assignViews() {
        super.assignViews();
        tv_share.setOnClickListener(this);
        setIvLeftBack(R.drawable.titlebar_left_back_white);
        settvTitleTextColor(R.color.white);

        setBackColor2(R.color.blue_1);
        setTopBarColor2(R.color.blue);
    }

    @Override
    protected void setTitle() {
        settvTitleText("活动分享");
        setTvRightOnClickListener(this);
        setIvLeftBack(R.drawable.titlebar_left_back_white);
        settvTitleTextColor(R.color.white);
        setBackColor2(R.color.blue_1);
        setTopBarColor2(R.color.blue);
    }

    @Override
    protected void initView() {
        info= (ClapOrderDetailsInfo) getIntent().getSerializableExtra("activity");
        order_id=getIntent().getStringExtra("order_id");
        user_id=getIntent().getStringExtra("user_id");
        // A passed order skips loading, so no presenter is created and onDestroy finds it null.
        if(info!=null){
            setInit(info);
        }else {

            presenter = new ClapMyOrderDetailsSharePresenter(this, this);
            presenter.init();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
                break;
        }
    }
    public void setInit(ClapOrderDetailsInfo info){
        // Needs a non-null address and at least one order_detail entry; only entry 0 supplies the
        // title and image.
        tv_address.setText(info.address.add_info);
        tv_activity_parent.setVisibility(View.VISIBLE);
        tv_activity_parent.setText("活动参与家长："+info.activity_name);
        tv_activity_phone.setVisibility(View.VISIBLE);
        tv_activity_phone.setText("手机号码："+info.activity_mobile);
        ll_activity_number.setVisibility(View.VISIBLE);
        // activity_time is shown after passing through DensityUtil.getDate.
        tv_activity_time.setText(DensityUtil.getDate(info.activity_time));
        tv_adult_number.setText("成人 x" + info.activity_adult);
        tv_child_number.setText("儿童 x" + info.activity_child);
        tv_activity_title.setText(info.order_detail.get(0).product_name);
        tv_order_price.setText("￥:"+info.order_total_price);

        // The image path is appended to ClapUrlSetting.UrlBase_img; options comes from the base
        // class.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+info.order_detail.get(0).product_image, iv_image, options);

    }


    @Override
    public void setData(Object data) {
        // A null data keeps the info already held rather than replacing it.
        if(data!=null){
            info = ((ClapOrderDetailsInfoAll) data).order_info;
        }

        // Unlike setInit, this reads the flat add_info, product_name and product_image fields of
        // the order.
        tv_address.setText(info.add_info);
        tv_activity_parent.setVisibility(View.VISIBLE);
        tv_activity_parent.setText("活动参与家长："+info.activity_name);
        tv_activity_phone.setVisibility(View.VISIBLE);
        tv_activity_phone.setText("手机号码："+info.activity_mobile);
        ll_activity_number.setVisibility(View.VISIBLE);
        tv_activity_time.setText(DensityUtil.getDate(info.activity_time));
        tv_adult_number.setText("成人 x" + info.activity_adult);
        tv_child_number.setText("儿童 x" + info.activity_child);
        tv_activity_title.setText(info.product_name);
        tv_order_price.setText("￥:"+info.order_total_price);

        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+info.product_image, iv_image, options);
    }

    /**
     * 设置状态文本颜色
     *
     * @param tv
     * @param state
     */
    public void setColor(TextView tv, int state) {
        tv.setTextColor(getResources().getColor(ClapConstant.colors[state]));
    }



    @Override
    public String getOrderId() {
        return order_id;
    }

    @Override
    public String getID() {
        // getID answers with the user id, not the order id; getOrderId supplies that.
        return user_id;
    }
}
