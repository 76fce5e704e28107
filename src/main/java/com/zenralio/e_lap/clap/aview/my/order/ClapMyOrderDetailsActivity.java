/*
 * Shows one order's details: initView reads the order id passed by startActivity, hides the
 * content block and asks ClapMyOrderDetailsPresenter to load, and setData then fills the address,
 * coupon, courier, activity, payment, status and product rows and shows the block. The order id is
 * exposed through getID. Clicking the status text of an order_type 0 order hands the order to
 * ClapPayPresenter, the right title action opens after-sales, and product rows marked for review
 * open the evaluation screen. Both child screens use request code 1, and a RESULT_OK reply reloads
 * the details and sets a flag so leaving reopens the order list.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapProductOrderDataAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.aview.store.evaluation.ClapEvaluationAddActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfo;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfoAll;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.presenter.ClapMyOrderDetailsPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPayPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.MyListView;

/**
 * 我的订单模块-我的订单详情
 */
@ContentView(R.layout.clap_activity_my_order_details)
public class ClapMyOrderDetailsActivity extends ClapBaseActivity implements ClapIBaseView,AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_order_pay_type)
    TextView tv_order_pay_type;
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;
    @ViewInject(R.id.tv_order_time)
    TextView tv_order_time;
    @ViewInject(R.id.tv_order_id)
    TextView tv_order_id;
    @ViewInject(R.id.tv_coupons_all_price)
    TextView tv_coupons_all_price;
    @ViewInject(R.id.tv_coupons_all_name)
    TextView tv_coupons_all_name;
    @ViewInject(R.id.rl_coupons_all)
    RelativeLayout rl_coupons_all;

    @ViewInject(R.id.rl_courier)
    RelativeLayout rl_courier;
    @ViewInject(R.id.tv_courier_price)
    TextView tv_courier_price;

    @ViewInject(R.id.tv_order_type)
    TextView tv_order_type;
    @ViewInject(R.id.tv_order_courier_number)
    TextView tv_order_courier_number;
    @ViewInject(R.id.tv_adult_number)
    TextView tv_adult_number;
    @ViewInject(R.id.tv_child_number)
    TextView tv_child_number;
    @ViewInject(R.id.tv_order_price)
    TextView tv_order_price;

    @ViewInject(R.id.my_listview)
    MyListView my_listview;


    @ViewInject(R.id.ll_all)
    LinearLayout ll_all;
    @ViewInject(R.id.ll_activity_number)
    LinearLayout ll_activity_number;
    @ViewInject(R.id.ll_order_courier_number)
    LinearLayout ll_order_courier_number;
    private ClapMyOrderDetailsPresenter presenter;
    private ClapProductOrderDataAdapter adapter;
    private ArrayList<ClapProduct> mList;
    private ClapOrderDetailsInfo info;
    /**
     * Set once a child screen returns RESULT_OK; setResult then reopens the order list instead of
     * only finishing.
     */
    private boolean isRefresh=false;//是否刷新
    private ClapPayPresenter presenter_pay;
    private ClapDialogUtils clapDialogUtils;


    /**
     * Only the order id travels, in the extra "order_id", which initView reads back into param.
     */
    public static void startActivity(Context context,String id) {
        Intent intent = new Intent();
        intent.setClass(context, ClapMyOrderDetailsActivity.class);
        intent.putExtra("order_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's handler and the reference; the null check covers a destroy
        // before initView has created it.
        if(presenter!=null) {
            presenter.removeHandler();
            presenter=null;
        }
    }
    @Override
    protected void assignViews() {
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_activity_my_order));
        // The title-bar back arrow goes through setResult, the same path the system back key
        // takes.
        setNaviLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
            }
        });
        // The right title view's click reaches onClick as tv_right; its text is set per order type
        // in setData.
        setTvRightOnClickListener(this);

        setBackColor(R.color.pink_1);
        setTopBarColor(R.color.pink);
    }

    @Override
    protected void initView() {
        // The content block stays hidden until setData has data to show.
        ll_all.setVisibility(View.GONE);
        // param is an inherited field; getID returns it and the after-sales screen receives it.
        param=getIntent().getStringExtra("order_id");
        presenter = new ClapMyOrderDetailsPresenter(this, this);
        presenter_pay=new ClapPayPresenter(ClapMyOrderDetailsActivity.this,this);
        // init is called again on retry from the no-data dialog and after a child screen returns
        // RESULT_OK.
        presenter.init();

        tv_order_state.setOnClickListener(this);

        my_listview.setOnItemClickListener(this);
        clapDialogUtils = new ClapDialogUtils(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_state:
                // info is assigned only in setData, so this branch expects the details to have
                // loaded; order_type 0 sends the order id to the pay presenter, and other types do
                // nothing.
                if(info.order_type==0){
                    presenter_pay.setMyOrder(info.order_id);
                }
                break;
            case R.id.tv_right:
                intent=new Intent();
                intent.setClass(ClapMyOrderDetailsActivity.this,ClapOrderAfterSaleActivity.class);
                intent.putExtra("param",param);
                // Request code 1 is shared with the evaluation screen; onActivityResult looks only
                // at the result code.
                startActivityForResult(intent,1);
                break;
            // R.id.get dismisses the no-data dialog and reloads; R.id.cle dismisses it and closes
            // the screen.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object data) {
        ll_all.setVisibility(View.VISIBLE);
        info = ((ClapOrderDetailsInfoAll) data).order_info;
        tv_order_id.setText("订单号："+info.order_id);
        if(info.address!=null){
            tv_address.setText(info.address.add_info);
        }else{
            tv_address.setVisibility(View.GONE);
        }
        // The coupon row appears only when a coupon exists and its price string is not exactly
        // "0"; "0.00" would still show, as "-￥" followed by the str2flo result.
        if(info.data_coupon!=null&&!"0".equals(info.data_coupon.data_coupon_price)){
            tv_coupons_all_name.setText(info.data_coupon.name);
            tv_coupons_all_price.setText("-￥"+DensityUtil.str2flo(info.data_coupon.data_coupon_price));
        }else{
            rl_coupons_all.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(info.courier_price)){
            tv_courier_price.setText("￥"+info.courier_price);
        }else{
            rl_courier.setVisibility(View.GONE);
        }

        // Order types 1 and 2 show the after-sales action, type 3 shows it unless product_type is
        // 5, and type 0 or any other type clears it; for example order_type 3 with product_type 5
        // gets an empty right text.
        if(info.order_type==1||info.order_type==2){
            setTv_rightText(getResources().getString(R.string.clap_activity_my_order_sales));
        }else if(info.order_type==3){
            if(info.product_type==5){
                setTv_rightText("");
            }else{
                setTv_rightText(getResources().getString(R.string.clap_activity_my_order_sales));
            }
        }else{
            setTv_rightText("");
        }

        if(!TextUtils.isEmpty(info.courier_company)){
            tv_order_courier_number.setText(info.courier_company  + "  " + info.courier_single);
            ll_order_courier_number.setVisibility(View.VISIBLE);
        }else{
            ll_order_courier_number.setVisibility(View.GONE);
        }
        // An activity order needs both counts; its branch also writes the courier line and makes
        // it visible, even when the courier check above hid it.
        if(info.activity_adult!=null&&info.activity_child!=null){
            ll_activity_number.setVisibility(View.VISIBLE);
            tv_adult_number.setText("活动开始时间:" +info.activity_time);
            tv_adult_number.append("  成人 x" + info.activity_adult);
            tv_child_number.setText("儿童 x" + info.activity_child);
            tv_order_courier_number.setText(info.courier_company  + "  " + info.courier_single);
            ll_order_courier_number.setVisibility(View.VISIBLE);
        }else{
            ll_activity_number.setVisibility(View.GONE);
        }
        tv_order_pay_type.setText("支付方式："+info.pay_type_name);
        tv_order_time.setText(info.created_time);
        tv_order_state.setText(info.order_type_name);
        // order_type doubles as the index into ClapConstant.colors.
        setColor(tv_order_state, info.order_type);
        tv_order_price.setText("￥"+info.order_total_price);
        // A null list leaves the adapter and its previous rows untouched.
        mList = info.order_detail;
        if (mList != null) {
            // The adapter is built on the first load only; later loads hand it the new list and
            // refresh it.
            if (adapter == null) {
                adapter = new ClapProductOrderDataAdapter(ClapMyOrderDetailsActivity.this,mList);
                my_listview.setAdapter(adapter);
                adapter.setOnListener(this);
            }else{
                adapter.setList(mList);
                adapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * 设置状态文本颜色
     *
     * @param tv
     * @param state
     */
    public void setColor(TextView tv, int state) {
        // state must be a valid index of ClapConstant.colors, otherwise the array lookup throws.
        tv.setTextColor(getResources().getColor(ClapConstant.colors[state]));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose is_comment_name equals the review label open the evaluation screen,
        // carrying the order id and the tapped product.
        if("评价产品".equals(mList.get(position).is_comment_name)){
            //评价
            intent=new Intent(ClapMyOrderDetailsActivity.this,ClapEvaluationAddActivity.class);
            intent.putExtra("param",info.order_id);
            intent.putExtra("product",mList.get(position));
            startActivityForResult(intent,1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from after-sales or evaluation reloads the details and sets isRefresh.
        if(resultCode==RESULT_OK){
            isRefresh=true;
            presenter.init();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Routes the system back key through setResult too, so isRefresh decides where the user
        // lands.
        setResult();


    }
    /**
     * Runs the base back handling, then reopens the order list with an empty argument when
     * isRefresh is set, or finishes otherwise.
     */
    public void setResult(){
        super.onBackPressed();
        if(isRefresh){
            ClapMyOrderListActivity.startActivity(ClapMyOrderDetailsActivity.this,"");
        }else{
            finish();
        }
    }

}
