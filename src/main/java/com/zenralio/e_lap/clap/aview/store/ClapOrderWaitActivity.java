/*
 * Order confirmation screen. initView reads a ClapOrderInfo from the "product" extra and shows up
 * to three product thumbnails, the courier choices, the delivery address and the total. It also
 * seeds the ClapPost.OrderData request object, orderOnly, from the first product. The radio groups
 * set the payment, invoice and courier codes, and choosing a courier recomputes the total. An
 * address picked in ClapAddressListActivity comes back through onActivityResult and passes through
 * setAddress, which sets add_id. The pay button requires add_id before it calls presenter.init,
 * and getOrdeer copies the current selections into orderOnly. The screen uses a pink or a blue
 * theme depending on is_pink.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.aview.my.address.ClapAddressListActivity;
import com.zenralio.e_lap.clap.bean.ClapAddressData;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapWaitOrderPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.ToastUtil;

/**
 * 订单确认界面
 */

@ContentView(R.layout.clap_activity_order_wait)
public class ClapOrderWaitActivity extends ClapBaseActivity implements View.OnClickListener, ClapIWaitOrder, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.iv_product1)
    ImageView iv_product1;
    @ViewInject(R.id.iv_product2)
    ImageView iv_product2;
    @ViewInject(R.id.iv_product3)
    ImageView iv_product3;
    @ViewInject(R.id.rl_more)
    LinearLayout rl_more;//更多商品
    @ViewInject(R.id.tv_name)
    TextView tv_name;//收件人
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;//收件人电话
    @ViewInject(R.id.tv_address)
    TextView tv_address;//收件人地址
    @ViewInject(R.id.tv_address_deta)
    TextView tv_address_deta;//详细地址
    @ViewInject(R.id.tv_address_edit)
    TextView tv_address_edit;//地址管理
    @ViewInject(R.id.tv_address_info)
    TextView tv_address_info;//暂未选择地址
    @ViewInject(R.id.radioGroup_courier)
    RadioGroup radioGroup_courier;
    @ViewInject(R.id.radioGroup_pay)
    RadioGroup radioGroup_pay;
    @ViewInject(R.id.radioGroup_invoice)
    RadioGroup radioGroup_invoice;
    @ViewInject(R.id.rb_courier1)
    RadioButton rb_courier1;
    @ViewInject(R.id.rb_courier2)
    RadioButton rb_courier2;
    @ViewInject(R.id.et_text)
    EditText et_text;//发票抬头
    @ViewInject(R.id.yes)
    Button yes;//去支付
    @ViewInject(R.id.courier1_money)
    TextView courier1_money;//快递费用
    @ViewInject(R.id.courier2_money)
    TextView courier2_money;//快递费用
    @ViewInject(R.id.tv_product_number)
    TextView tv_product_number;
    @ViewInject(R.id.rl_address)
    RelativeLayout rl_address;//需要配送时显示
    @ViewInject(R.id.rl_have_address)
    RelativeLayout rl_have_address;//显示已有地址
    @ViewInject(R.id.ll_address)
    LinearLayout ll_address;//整个地址栏
    @ViewInject(R.id.ll_courier)
    LinearLayout ll_courier;//配送方式
    @ViewInject(R.id.tv_price_all)
    TextView tv_price_all;//总价
    private ImageView[] imgs;
    private DisplayImageOptions options;
    private ClapAddressData address;
    /**
     * Request code passed to the address list. onActivityResult checks only the result code, not
     * this value.
     */
    private final int CHOOSE_ADDRESS_LIST = 1;
    private ClapOrderInfo clapOrderInfo;
    private List<ClapProduct> product_data;
    private List<ClapOrderInfo.DataCourierBean> data_courier;
    /**
     * Defaults match the first button of each group: rb_zfb maps to pay 1 and rb_invoice1 maps to
     * invoice 0. If is_logistics is 0 the order needs no delivery.
     */
    private int type_courier = 1, type_pay = 1, type_invoice = 0, is_logistics;
    /**
     * Text form of the courier fee last passed to getOrderTotalPrice, sent as courier_price.
     */
    private String courier_price = "";
    /**
     * One request object filled in stages: order fields in initInfo, add_id in setAddress, and the
     * user's selections in getOrdeer.
     */
    private ClapPost.OrderData orderOnly;
    /**
     * order_price is the goods total from the order info, and order_total_price is that plus the
     * chosen courier fee.
     */
    private double order_price, order_total_price;

    public static void startActivity(Context context, ClapOrderInfo info) {
        Intent intent = new Intent();
        intent.setClass(context, ClapOrderWaitActivity.class);
        // Stored under the key "product" even though the value is a whole ClapOrderInfo; initView
        // reads the same key.
        intent.putExtra("product", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the presenter's handler before the reference is dropped, and the null check
            // keeps a second onDestroy from failing.
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_product_order_wait));
    }

    @Override
    protected void initView() {
        orderOnly = new ClapPost.OrderData();
        // Slot order for thumbnails: initInfo fills imgs[0..2] in product order.
        imgs = new ImageView[]{iv_product1, iv_product2, iv_product3};
        clapOrderInfo = (ClapOrderInfo) getIntent().getSerializableExtra("product");
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        presenter = new ClapWaitOrderPresenter(this, this);
        // Must run after orderOnly, imgs, options and the presenter exist, because initInfo and
        // setAddress write into orderOnly and load images with options.
        initInfo(clapOrderInfo);
        setListener();
        if (clapOrderInfo.is_pink) {//选择粉色模式
            setBackColor(R.color.pink_1);//设置整体的背景
            setTopBarColor(R.color.pink);//设置状态栏和标题栏
            yes.setBackgroundColor(getResources().getColor(R.color.pink_1));//去支付
        } else {
            setBackColor(R.color.blue_1);
            setTopBarColor(R.color.blue);
            yes.setBackgroundColor(getResources().getColor(R.color.blue_1));
        }
    }

    /**
     * 监听所有的单选框
     */
    private void setListener() {
        radioGroup_courier.setOnCheckedChangeListener(this);
        radioGroup_pay.setOnCheckedChangeListener(this);
        radioGroup_invoice.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化内容
     *
     * @param orderInfo
     */
    private void initInfo(ClapOrderInfo orderInfo) {
        is_logistics = orderInfo.is_logistics;
        order_price = orderInfo.order_price;
        address = orderInfo.data_add;
        product_data = orderInfo.car_data;
        data_courier = orderInfo.data_courier;
        // With no delivery, the courier and address sections are hidden and the total is the goods
        // price plus zero.
        if (is_logistics == 0) {//不需要配送的
            ll_courier.setVisibility(View.GONE);
            ll_address.setVisibility(View.GONE);
            getOrderTotalPrice(0);
        } else {
            if (data_courier != null) {
                // The total starts with the first courier's fee. Only the first two entries of
                // data_courier are ever shown.
                getOrderTotalPrice(data_courier.get(0).courier_price);
                rb_courier1.setText(data_courier.get(0).courier_name);
                courier1_money.setText(data_courier.get(0).courier_price + "");
                if (data_courier.size() > 1) {
                    rb_courier2.setText(data_courier.get(1).courier_name);
                    courier2_money.setText(data_courier.get(1).courier_price + "");
                } else {
                    rb_courier2.setVisibility(View.GONE);
                    courier2_money.setVisibility(View.GONE);
                }
            }
        }

        // For example, 5 products show "共5件" with the more row and load 3 images, while 2 products
        // load only imgs[0] and imgs[1].
        if (product_data != null) {//上面展示几个商品图片
            int total_product = 3, product_size = product_data.size();
            if (product_size > 3) {
                rl_more.setVisibility(View.VISIBLE);
                tv_product_number.setText("共" + product_size + "件");
            }
            if (product_data.size() <= 3) {
                total_product = product_data.size();
            }
            for (int i = 0; i < total_product; i++) {//展示几张图片
                ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + product_data.get(i).product_image, imgs[i], options);
                imgs[i].setVisibility(View.VISIBLE);
            }
        }
        // product_num from the order info is replaced below by the first product's count whenever
        // the product list is non-empty.
        orderOnly.attr_id = orderInfo.attr_id;
        orderOnly.cart_id = orderInfo.cart_id;
        orderOnly.product_num = orderInfo.product_num;

        if (product_data != null && product_data.size() > 0) {//用第一件商品填充订单信息
            ClapProduct product = product_data.get(0);
            orderOnly.product_id = product.product_id;//产品ID
            orderOnly.product_type = product.product_type + "";//产品类型
            orderOnly.product_num = product.product_num + "";
            orderOnly.lease_time = product.lease_time;//租赁时间
            orderOnly.product_color = product.product_color;//产品颜色
            orderOnly.product_price = product.product_price + "";//产品价格
            orderOnly.product_name = product.product_name;
            orderOnly.product_image = product.product_image;
        }
        // setAddress is what sets orderOnly.add_id, which the pay button and getOrdeer both check.
        setAddress(address);
    }

    @Override
    public void setData(Object o) {
        super.setData(o);
    }
    // ===================================== 监听按钮 =======================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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

    /**
     * xUtils binds clicks on these three ids to this private method through the annotation, so it
     * has no direct caller. The rl_more case does nothing.
     */
    @Event(value = {R.id.rl_more, R.id.tv_address_edit, R.id.yes})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_more://更多商品
                break;
            case R.id.tv_address_edit:
                ClapAddressListActivity.startActivity(ClapOrderWaitActivity.this, CHOOSE_ADDRESS_LIST);
                break;
            case R.id.yes:
                // Blocks payment until setAddress has stored an add_id; orders without delivery
                // always have "0" here.
                if (TextUtils.isEmpty(orderOnly.add_id)) {
                    ToastUtil.showToast(ClapOrderWaitActivity.this, "请选择地址");
                } else {
                    presenter.init();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves all three groups and tells them apart by the checked button id
        // alone.
        switch (checkedId) {
            case R.id.rb_zfb:
                type_pay = 1;
                break;
            case R.id.rb_wx:
                type_pay = 2;
                break;
            case R.id.rb_union:
                type_pay = 3;
                break;
            case R.id.rb_invoice1:
                type_invoice = 0;
                break;
            case R.id.rb_invoice2:
                type_invoice = 1;
                break;
            case R.id.rb_invoice3:
                type_invoice = 2;
                break;
            case R.id.rb_invoice4:
                type_invoice = 3;
                break;
            // Radio buttons 1 and 2 map to data_courier entries 0 and 1. Each stores that
            // courier's id and recomputes the total with its fee.
            case R.id.rb_courier1:
                type_courier = data_courier.get(0).courier_id;
                getOrderTotalPrice(data_courier.get(0).courier_price);
                break;
            case R.id.rb_courier2:
                type_courier = data_courier.get(1).courier_id;
                getOrderTotalPrice(data_courier.get(1).courier_price);
                break;
        }
    }

    // =================================== 其他界面回调 ====================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replaces the address. Backing out of the picker keeps the current one.
        if (resultCode == RESULT_OK) {
            address = (ClapAddressData) data.getSerializableExtra("address");
            setAddress(address);
        }
    }

    /**
     * 存在则显示地址
     *
     * @param add
     */
    private void setAddress(ClapAddressData add) {
        // An add_info containing "请选择" is treated as having no saved address: the prompt is shown,
        // the edit link reads "管理", and the address block is hidden.
        if (add.add_info.contains("请选择")) {
            tv_address_edit.setText("管理");
            tv_address_info.setText(add.add_info);
            tv_address_info.setVisibility(View.VISIBLE);
            rl_have_address.setVisibility(View.GONE);
        } else {
            tv_address_edit.setText("修改");
            tv_address_info.setVisibility(View.GONE);
            rl_have_address.setVisibility(View.VISIBLE);
            tv_address.setText(add.province + add.city + add.area);//常用地址
            tv_address_deta.setText(add.address);//详细地址
            tv_name.setText(add.name);//收件人
            tv_phone.setText(add.mobile);//收件人电话
        }
        // Without delivery, add_id is set to "0" so the address check passes, and the courier id
        // is cleared to 0.
        if (is_logistics == 0) {//无需配送，地址置0，并行的快递ID也置零
            orderOnly.add_id = "0";
            type_courier = 0;
        } else {
            orderOnly.add_id = add.add_id;
        }
    }

// ================================= ClapIWaitOrder ==================================

    @Override
    public ClapPost.OrderData getOrdeer() {
        // Same guard as the pay button. The caller gets null when no address is set.
        if (TextUtils.isEmpty(orderOnly.add_id)) {
            ToastUtil.showToast(ClapOrderWaitActivity.this, "请选择地址");
            return null;
        }
        orderOnly.cart_id = clapOrderInfo.cart_id;
        orderOnly.courier_id = type_courier;//快递ID
        orderOnly.courier_price = courier_price;//快递价
        orderOnly.pay_type = type_pay;//支付方式
        orderOnly.invoice_type = type_invoice;//发票类型
        orderOnly.invoice_rise = et_text.getText().toString();//发票抬头
        orderOnly.order_price = clapOrderInfo.order_price;//总计
        // Taken from the displayed total, which getOrderTotalPrice keeps in sync with the chosen
        // courier.
        orderOnly.order_total_price = tv_price_all.getText().toString();//总计包括快递费
        orderOnly.user_uniqid = ClapMyApplication.getUID();
        orderOnly.device_num = ClapMyApplication.getOnlyID();
        return orderOnly;
    }

    /**
     * 获取总价
     *
     * @param courier_pay
     */
    public void getOrderTotalPrice(double courier_pay) {
        // With order_price 99.5 and a fee of 10, courier_price becomes "10.0" and the screen shows
        // "109.5".
        this.courier_price = courier_pay + "";
        order_total_price = order_price + courier_pay;
        tv_price_all.setText("" + order_total_price);
    }
}
