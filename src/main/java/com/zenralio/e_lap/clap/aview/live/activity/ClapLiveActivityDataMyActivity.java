/*
 * Shows one of the user's own activity orders. initView reads the activity id, order id, cancel
 * flag and is_my flag from the launching Intent, sets up the bottom button, and asks the presenter
 * to load the data. The result arrives in setData, which calls setInit to fill the order rows. The
 * bottom button opens the after-sale screen with the loaded activity, and a RESULT_OK coming back
 * closes this screen.
 */
package com.zenralio.e_lap.clap.aview.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityAfterSaleActivity;
import com.zenralio.e_lap.clap.bean.ClapActivityData;
import com.zenralio.e_lap.clap.presenter.ClapLiveActivityDataPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_live_data_activity)
public class ClapLiveActivityDataMyActivity extends ClapLiveActivityDataActivity implements
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_time_order)
    TextView tv_time_order;

    @ViewInject(R.id.tv_order_id)
    TextView tv_order_id;

    @ViewInject(R.id.tv_number_adult_order)
    TextView tv_number_adult_order;

    @ViewInject(R.id.tv_price_adult)
    TextView tv_price_adult;

    @ViewInject(R.id.tv_number_child_order)
    TextView tv_number_child_order;

    @ViewInject(R.id.tv_price_child)
    TextView tv_price_child;

    @ViewInject(R.id.rl_coupon)
    RelativeLayout rl_coupon;

    @ViewInject(R.id.tv_number_coupon)
    TextView tv_number_coupon;

    @ViewInject(R.id.tv_price_coupon)
    TextView tv_price_coupon;

    @ViewInject(R.id.tv_pirc_order)
    TextView tv_pirc_order;

    @ViewInject(R.id.tv_buy)
    TextView tv_buy;

    @ViewInject(R.id.rl_child)
    RelativeLayout rl_child;

    @ViewInject(R.id.rl_adult)
    RelativeLayout rl_adult;

    private ClapActivityData.ActivityInfoBean.OrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to remove its handler before the reference is cleared; the null
        // check covers a destroy that comes before initView built it or after it was already
        // cleared.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_activity_data));// 标题
        setNaviLeftBackOnClickListener();
        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);
        ll_collection.setVisibility(View.GONE);
    }

    @Override
    protected void assignViews() {
        // Clicks on the bottom button reach onClick below, where the tv_buy case opens the
        // after-sale screen.
        tv_buy.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        rl_data.setVisibility(View.GONE);
        tv_buy.setVisibility(View.VISIBLE);

        activity_id = getIntent().getStringExtra("activity_id");
        order_id = getIntent().getStringExtra("order_id");
        String is_cancel = getIntent().getStringExtra("is_cancel");
        // is_my defaults to false when the extra is missing, which leaves the button as the layout
        // set it.
        boolean is_my = getIntent().getBooleanExtra("is_my", false);
        if (is_my) {
            rl_bottom.setVisibility(View.VISIBLE);
            ll_is_buy.setVisibility(View.GONE);
            ll_is_order.setVisibility(View.VISIBLE);

            tv_buy.setBackgroundColor(getResources().getColor(R.color.orange_1));
            tv_buy.setText("退订活动");
        }
        // This check runs after the is_my block, so a cancelled order ends with a gray, disabled
        // "已取消" button even when is_my has already set the "退订活动" text.
        if ("1".equals(is_cancel)) {
            tv_buy.setBackgroundColor(getResources().getColor(R.color.gray_1));
            tv_buy.setText("已取消");
            tv_buy.setEnabled(false);
        }


        presenter = new ClapLiveActivityDataPresenter(this, this);
        // Only starts the load; the loaded data comes back later through setData.
        presenter.getdataMy(activity_id, order_id);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // cle and get handle the no-data dialog: cle closes the screen, and get dismisses the
            // dialog and repeats the same load with the ids kept from initView.
            case R.id.cle:
                dismissNoDataDialog();
                this.finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.getdataMy(activity_id, order_id);
                break;
            case R.id.tv_buy:
                this.intent = new Intent();
                this.intent.setClass(this, ClapMyActivityAfterSaleActivity.class);
                // The after-sale screen gets the loaded activity data and is started with request
                // code 1.
                this.intent.putExtra("activity", activity_info);
                startActivityForResult(this.intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any RESULT_OK returned to this screen, not just one
        // for request 1, closes it through mFinish.
        switch (resultCode) {
            case Activity.RESULT_OK:
                mFinish();
                break;
        }
    }

    @Override
    public void setData(Object data) {
        // setInit dereferences activity_info, so it relies on super.setData having set that field
        // first.
        super.setData(data);
        setInit();
    }

    @Override
    public void setInit() {
        orderInfo = activity_info.orderInfo;
        // With no order info the rows keep their layout defaults, and the bottom bar stays as
        // initView left it.
        if (orderInfo != null) {
            tv_time_order.setText(orderInfo.created_time);
            tv_order_id.setText("订单号：" + orderInfo.order_id);
            tv_number_adult_order.setText(orderInfo.activity_adult + getResources().getString(R
                    .string.clap_activity_adult_price_name));
            // Each line total is count times unit price, e.g. 2 adults at an adult_price of 35
            // give 70 after the yen sign; the child row is computed the same way.
            tv_price_adult.setText("￥" + orderInfo.activity_adult * activity_info.adult_price);
            tv_number_child_order.setText(orderInfo.activity_child + getResources().getString(R
                    .string.clap_activity_child_price_name));
            tv_price_child.setText("￥" + orderInfo.activity_child * activity_info.child_price);
            // The coupon row appears only when there is a coupon name; its amount goes through
            // DensityUtil.str2flo and is shown with a leading minus sign.
            if (!TextUtils.isEmpty(orderInfo.coupon_name)) {
                rl_coupon.setVisibility(View.VISIBLE);
                tv_number_coupon.setText(orderInfo.coupon_name);
                tv_price_coupon.setText("-￥" + DensityUtil.str2flo(orderInfo.data_coupon_price));
            } else {
                rl_coupon.setVisibility(View.GONE);
            }
            // The order total is shown as the stored string and is not recomputed from the rows
            // above.
            tv_pirc_order.setText(orderInfo.order_total_price);

            //底部
            if ("1".equals(activity_info.is_updated)) {
                rl_bottom.setVisibility(View.VISIBLE);
                tv_bottom_play.setBackgroundColor(getResources().getColor(R.color.red_1));
                tv_bottom_play.setText(activity_info.updated_title);
            } else {
                rl_bottom.setVisibility(View.GONE);
            }
        }

    }
}
