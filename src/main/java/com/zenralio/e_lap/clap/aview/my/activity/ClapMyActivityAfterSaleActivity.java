/*
 * Shows an after-sale request form for one activity order and hands what the user enters to a
 * ClapOrderAfterSalePresenter. initView reads the serialized activity info from the launching
 * intent, creates the presenter, starts its init call and fills the order summary rows. The
 * presenter returns a question list through setData, and that list feeds the problem picker popup.
 * The getters expose the ids, the typed text and the chosen problem through ClapIAPPEvaluationAdd.
 * mFinishResult sends the order id back to the activity list screen.
 */
package com.zenralio.e_lap.clap.aview.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAPPEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapActivityData;
import com.zenralio.e_lap.clap.bean.ClapAppEcalucation;
import com.zenralio.e_lap.clap.presenter.ClapOrderAfterSalePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 活动售后
 */
@ContentView(R.layout.clap_activity_my_order_after_sale)
public class ClapMyActivityAfterSaleActivity extends ClapBaseActivity implements ClapIAPPEvaluationAdd, AdapterView.OnItemClickListener{
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.tv_problem)
    TextView tv_problem;
    @ViewInject(R.id.iv_cover)
    ImageView iv_cover;
    @ViewInject(R.id.ll_relation)
    RelativeLayout ll_relation;
    @ViewInject(R.id.iv_relation)
    ImageView iv_relation;
    @ViewInject(R.id.tv_prompt_relation)
    TextView tv_prompt_relation;
    @ViewInject(R.id.view_line)
    View view_line;
    @ViewInject(R.id.tv_category)
    TextView tv_category;

    @ViewInject(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    /**
     * Built again each time the picker opens; onItemClick dismisses it, so an item click depends
     * on this having been set.
     */
    private SpinerPopWindow pop;
    /**
     * Starts empty, so opening the picker only shows a toast until setData replaces this with the
     * presenter's question list.
     */
    private List<String> relation = new ArrayList<>();
    ClapAppEcalucation data;
    @ViewInject(R.id.rl_adult)
    RelativeLayout rl_adult;
    @ViewInject(R.id.tv_number_adult_order)
    TextView tv_number_adult_order;
    @ViewInject(R.id.tv_price_adult)
    TextView tv_price_adult;
    @ViewInject(R.id.rl_child)
    RelativeLayout rl_child;
    @ViewInject(R.id.tv_number_child_order)
    TextView tv_number_child_order;
    @ViewInject(R.id.tv_price_child)
    TextView tv_price_child;
    @ViewInject(R.id.tv_number_coupon)
    TextView tv_number_coupon;
    @ViewInject(R.id.tv_price_coupon)
    TextView tv_price_coupon;

    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_order_id)
    TextView tv_order_id;
    @ViewInject(R.id.tv_time_order)
    TextView tv_time_order;
    @ViewInject(R.id.tv_pirc_order)
    TextView tv_pirc_order;
    @ViewInject(R.id.tv_pirc_order_describe)
    TextView tv_pirc_order_describe;


    /**
     * Copied from the "activity" intent extra in initView and returned by getID and getOrderId.
     */
    protected String activity_id;
    protected String order_id;
    protected ClapActivityData.ActivityInfoBean activity_info;
    private ClapOrderAfterSalePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The presenter's handler is removed before the reference is dropped, so that late
        // callbacks do not reach a destroyed screen.
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }

    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_activity_my_order_sales));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
        // Gives the submit bar the same background color that setBackColor uses.
        rl_next.setBackgroundColor(getResources().getColor(R.color.orange_1));
    }

    @Override
    protected void assignViews() {
        tv_pirc_order_describe.setTextColor(getResources().getColor(R.color.text_color));
        tv_pirc_order.setTextColor(getResources().getColor(R.color.text_color));
    }

    private ClapActivityData.ActivityInfoBean.OrderInfo orderInfo;

    @Override
    protected void initView() {
        // The launcher must put an "activity" extra holding a ClapActivityData.ActivityInfoBean;
        // its activity_id and orderInfo.order_id are read right away.
        activity_info = (ClapActivityData.ActivityInfoBean) getIntent().getSerializableExtra("activity");
        activity_id = activity_info.activity_id;
        order_id = activity_info.orderInfo.order_id;
        // The screen is passed both as the context and as the ClapIAPPEvaluationAdd view that the
        // presenter calls back.
        presenter = new ClapOrderAfterSalePresenter(this,this);
        presenter.init();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        // The shared bottom button is relabelled as the submit action for this form.
        tv_next.setText("提交");
        setInit();
    }

    public void setInit() {
        if (activity_info != null) {
            orderInfo = activity_info.orderInfo;
            tv_order_id.setText(activity_info.orderInfo.order_id);
            tv_time_order.setText(orderInfo.created_time);
            // This later setText, with the order-number prefix, replaces the bare id set just
            // above.
            tv_order_id.setText("订单号：" + orderInfo.order_id);
            tv_number_adult_order.setText(orderInfo.activity_adult + "名成人总价");
            // Each total is computed here as count times unit price. For example, 2 adults at an
            // adult_price of 150 give 300 after the yen sign, shown in the product's own string
            // form.
            tv_price_adult.setText("￥" + orderInfo.activity_adult * activity_info.adult_price);
            tv_number_child_order.setText(orderInfo.activity_child + "名儿童总价");
            tv_price_child.setText("￥" + orderInfo.activity_child * activity_info.child_price);
            // The coupon row appears only when the order has a coupon name; otherwise it is GONE
            // and takes no space.
            if(!TextUtils.isEmpty(orderInfo.coupon_name)){
                rl_coupon.setVisibility(View.VISIBLE);
                tv_number_coupon.setText(orderInfo.coupon_name);
                // The coupon amount arrives as a string, goes through DensityUtil.str2flo, and is
                // shown with a leading minus sign.
                tv_price_coupon.setText("-￥" + DensityUtil.str2flo(orderInfo.data_coupon_price));
            }else{
                rl_coupon.setVisibility(View.GONE);
            }
            // The order total is shown exactly as the server sent it; it is not derived from the
            // rows above.
            tv_pirc_order.setText(orderInfo.order_total_price);
        }
    }

    @Event(value = {R.id.ll_relation,R.id.rl_next})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_relation:
                // An empty list means setData has not delivered questions yet, so the user is
                // asked to refresh first.
                if(relation != null && relation.size() > 0) {
                    pop = new SpinerPopWindow<>(this, relation, ClapMyActivityAfterSaleActivity.this, iv_cover);
                    int xpos = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 132);
                    Logger.d(TAG, "xpos =   " + xpos);
                    pop.showAsDropDown(iv_cover);
                }else{
                    ToastUtil.showToast(this, "请先刷新");
                }
                break;
            case R.id.rl_next:
                // Submission is left to the presenter, which can read the form through the getters
                // below.
                presenter.submit();
                break;
        }
    }

    /**
     * Handles the no-data dialog buttons: cle closes the screen, and get retries loading through
     * presenter.init.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public String getID() {
        return activity_id;
    }

    @Override
    public String getOrderId(){
        return order_id;

    }

    @Override
    public void setData(Object mData) {
        // The cast assumes the presenter delivers a ClapAppEcalucation; its question list becomes
        // the picker's source.
        data = (ClapAppEcalucation) mData;
        relation = data.question;
    }

    @Event(value = {R.id.bt_send})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                presenter.init();
                break;
        }
    }

    @Override
    public void mFinishResult() {
        // The "order_id_activity" extra is read by ClapMyActivityListActivity.onNewIntent, which
        // marks matching rows as cancelled before this screen finishes.
        intent =new Intent(this,ClapMyActivityListActivity.class);
        intent.putExtra("order_id_activity",order_id);
        myStartActivity(intent);
        mFinish();
    }

    @Override
    public String getEvaluation() {
        return et_content.getText().toString();
    }

    @Override
    public String getProblem() {
        return tv_problem.getText().toString();
    }

    @Override
    public boolean isActivity() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes relation, the same list the popup was built from.
        tv_problem.setText(relation.get(position));
        pop.dismiss();
    }

}
