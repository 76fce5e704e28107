/*
 * Runs the order confirmation screen for a ClapOrderInfo passed in the "product" extra, where the
 * user picks an address, courier, payment and invoice type, a coupon per product and one
 * order-wide coupon, while the total shown in tv_price_all is kept current. initView reads the
 * extra, creates the presenter and calls initInfo, which fills the views, seeds the per-product
 * coupon map use and runs setPrice once. Each later choice (radio groups, coupon rows, popup
 * items, the returned address) first updates shared fields such as type_courier, courier_price,
 * use or the has flags in data_coupon, then reruns setPrice where prices depend on it. getOrdeer
 * packs that state into the single reused orderOnly object for the ClapIWaitOrder interface.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapMyCouponsListAdapter2;
import com.zenralio.e_lap.clap.adapter.ClapOrderCouponsAdapter;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.aview.my.address.ClapAddressListActivity;
import com.zenralio.e_lap.clap.bean.ClapAddressData;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.presenter.ClapWaitOrderPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindowCoupons;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;
import publicjar.widget.MyListView;

@ContentView(R.layout.clap_activity_order_wait2)
public class ClapOrderWaitActivity2 extends ClapBaseActivity implements View.OnClickListener, ClapIWaitOrder,
        RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener {


    /**
     * Request code handed to ClapAddressListActivity when the user opens the address list.
     */
    private final int CHOOSE_ADDRESS_LIST = 1;

    @ViewInject(R.id.courier1_money)
    TextView courier1_money;
    @ViewInject(R.id.courier2_money)
    TextView courier2_money;

    private ClapAddressData address;

    @ViewInject(R.id.et_text)
    EditText et_text;
    @ViewInject(R.id.invoice)
    LinearLayout invoice;
    @ViewInject(R.id.radioGroup_invoice)
    RadioGroup radioGroup_invoice;
    @ViewInject(R.id.rb_invoice1)
    RadioButton rb_invoice1;
    @ViewInject(R.id.rb_invoice2)
    RadioButton rb_invoice2;
    @ViewInject(R.id.rb_invoice3)
    RadioButton rb_invoice3;
    @ViewInject(R.id.rb_invoice4)
    RadioButton rb_invoice4;

    private ClapMyCouponsListAdapter2 adapter;
    private ClapOrderCouponsAdapter adapter_coupons;

    /**
     * Position of the product whose coupon popup was opened last; set in onClick's tv_coupons case
     * and read by onItemClick to know which entry of use to replace.
     */
    int index;
    /**
     * Position of the last tapped order-wide coupon checkbox, taken from the view tag; -1 is
     * ignored.
     */
    int index_all;
    /**
     * - 每个商品选中的优惠券
     */
    HashMap<Integer, ClapCoupons> use;

    SpinerPopWindowCoupons pop;

    /**
     * order_price plus the courier fee, written only by getOrderTotalPrice.
     */
    private double order_total_price;

    /**
     * Fee of the selected courier; setPrice adds it to the discounted sum and getOrdeer sends it
     * as text.
     */
    private float courier_price;


    /**
     * One order object reused for the whole screen: initInfo fills product fields, setAddress
     * fills add_id, and getOrdeer fills the rest before each submit.
     */
    private ClapPost.OrderData orderOnly;

    @ViewInject(R.id.ll_address)
    LinearLayout ll_address;
    @ViewInject(R.id.ll_courier)
    LinearLayout ll_courier;
    @ViewInject(R.id.ll_pay_type)
    LinearLayout ll_pay_type;
    private List<ClapProduct> product_data;
    private List<ClapOrderInfo.DataCourierBean> data_courier;
    private List<ClapCoupons> data_coupon;

    @ViewInject(R.id.mylistview)
    MyListView mylistview;
    @ViewInject(R.id.mylistview_discount)
    MyListView mylistview_discount;
    @ViewInject(R.id.yes)
    Button yes;
    @ViewInject(R.id.rl_address)
    RelativeLayout rl_address;
    @ViewInject(R.id.rl_have_address)
    RelativeLayout rl_have_address;
    @ViewInject(R.id.rl_discount)
    LinearLayout rl_discount;

    @ViewInject(R.id.tv_price_all)
    TextView tv_price_all;

    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_address_deta)
    TextView tv_address_deta;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_address_info)
    TextView tv_address_info;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.tv_address_edit)
    TextView tv_address_edit;
    @ViewInject(R.id.rb_wx)
    RadioButton rb_wx;
    @ViewInject(R.id.rb_zfb)
    RadioButton rb_zfb;
    @ViewInject(R.id.rb_union)
    RadioButton rb_union;
    @ViewInject(R.id.rb_courier1)
    RadioButton rb_courier1;
    @ViewInject(R.id.rb_courier2)
    RadioButton rb_courier2;
    @ViewInject(R.id.radioGroup_courier)
    RadioGroup radioGroup_courier;
    @ViewInject(R.id.radioGroup_pay)
    RadioGroup radioGroup_pay;

    private DisplayImageOptions options;
    private ClapOrderInfo clapOrderInfo;
    private double order_price;
    private float discount_price_all;
    // 支付方式  1支付宝，2微信，3银联
    private int type_pay = 1;
    // 物流方式
    private int type_courier = 1;
    /**
     * Invoice choice 0..3 mapped from rb_invoice1..rb_invoice4; the default 0 matches rb_invoice1.
     */
    private int type_invoice = 0;

    /**
     * - 打开待提交订单页面
     *
     * @param context
     * @param product
     */
    public static void startActivity(Context context, ClapOrderInfo product) {
        Intent intent = new Intent();
        intent.setClass(context, ClapOrderWaitActivity2.class);
        // The key "product" must match the getSerializableExtra call in initView, which reads the
        // object back.
        intent.putExtra("product", product);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls removeHandler and then nulls the field; the null check keeps a second pass from
        // dereferencing a cleared presenter.
        if (null != presenter) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        // Both title-bar buttons route to onClick, where get dismisses the no-data dialog and
        // reruns presenter.init, and cle dismisses it and closes the screen.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_product_order_wait));

    }

    @Override
    protected void assignViews() {
        super.assignViews();
    }

    @Override
    protected void initView() {
        // Created before initInfo because initInfo and setAddress write straight into it.
        orderOnly = new ClapPost.OrderData();

        // initInfo dereferences this object at once, so the screen must be opened with the
        // "product" extra, as startActivity does.
        clapOrderInfo = (ClapOrderInfo) getIntent().getSerializableExtra("product");

        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

        presenter = new ClapWaitOrderPresenter(this, this);

        setListener();

        initInfo(clapOrderInfo);

        // is_pink picks the pink or blue theme for the background, top bar and submit button.
        if (clapOrderInfo.is_pink) {
            setBackColor(R.color.pink_1);
            setTopBarColor(R.color.pink);
            yes.setBackgroundColor(getResources().getColor(R.color.pink_1));
        } else {
            setBackColor(R.color.blue_1);
            setTopBarColor(R.color.blue);
            yes.setBackgroundColor(getResources().getColor(R.color.blue_1));
        }
    }

    /**
     * 0 means the order needs no delivery: initInfo hides the courier and address sections, and
     * setAddress forces add_id to "0" and the courier id to 0.
     */
    private int is_logistics;

    private void setListener() {
        //添加监听
        radioGroup_courier.setOnCheckedChangeListener(this);
        radioGroup_pay.setOnCheckedChangeListener(this);
        radioGroup_invoice.setOnCheckedChangeListener(this);

        // Marks only the tapped order-wide coupon as has=true, the same rule as onClick's checkbox
        // case, so exactly one stays selected; setPrice then subtracts that coupon's saving.
        mylistview_discount.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < data_coupon.size(); i++) {
                    if (i == position) {
                        data_coupon.get(position).has = true;
                    } else {
                        data_coupon.get(i).has = false;
                    }
                }
                setPrice();
            }
        });

    }

    private void initInfo(ClapOrderInfo clapOrderInfo) {

        is_logistics = clapOrderInfo.is_logistics;
        order_price = clapOrderInfo.order_price;
        // A free order hides payment and invoice and sends pay_type 0; otherwise payment starts at
        // 1, the first method in the pay-type comment above.
        if (order_price == 0) {
            ll_pay_type.setVisibility(View.GONE);
            invoice.setVisibility(View.GONE);
            type_pay = 0;
        } else {
            ll_pay_type.setVisibility(View.VISIBLE);
            invoice.setVisibility(View.VISIBLE);
            type_pay = 1;
        }

        address = clapOrderInfo.data_add;

        this.product_data = clapOrderInfo.car_data;
        this.data_courier = clapOrderInfo.data_courier;
        // Without logistics the total starts as order_price with no fee; otherwise the first
        // courier's fee seeds it and its name and price fill the first radio.
        if (is_logistics == 0) {
            ll_courier.setVisibility(View.GONE);
            ll_address.setVisibility(View.GONE);
            getOrderTotalPrice(0);

        } else {
            if (null != data_courier) {
                getOrderTotalPrice(data_courier.get(0).courier_price);
                rb_courier1.setText(data_courier.get(0).courier_name);
                courier1_money.setText(data_courier.get(0).courier_price + "");
                // With only one courier the second radio and its price are hidden.
                if (data_courier.size() > 1) {
                    rb_courier2.setText(data_courier.get(1).courier_name);
                    courier2_money.setText(data_courier.get(1).courier_price + "");
                } else {
                    rb_courier2.setVisibility(View.GONE);
                    courier2_money.setVisibility(View.GONE);
                }
            }
        }

        // The first order-wide coupon starts selected. The adapter is built once and later calls
        // only swap its list and refresh.
        this.data_coupon = clapOrderInfo.getData_coupon();
        if (null != data_coupon && data_coupon.size() > 0) {
            data_coupon.get(0).has = true;
            rl_discount.setVisibility(View.VISIBLE);
            if (null == adapter_coupons) {
                adapter_coupons = new ClapOrderCouponsAdapter(this, data_coupon, this);
                mylistview_discount.setAdapter(adapter_coupons);
            } else {
                adapter_coupons.setList(data_coupon);
                adapter_coupons.notifyDataSetChanged();
            }
        } else {
            rl_discount.setVisibility(View.GONE);
        }
        if (null != this.product_data) {
            use = new HashMap<Integer, ClapCoupons>();
            for (int i = 0; i < this.product_data.size(); i++) {

                // A product with coupons gets a placeholder labelled "选择优惠券", whose received_id
                // "0" makes setPrice charge full price and getOrdeer send 0, and whose
                // discount_num 1 means no reduction.
                if (product_data.get(i).coupon != null && product_data.get(i).coupon.size() != 0) {
                    ClapCoupons coupons = new ClapCoupons();
                    coupons.name = "选择优惠券";
                    coupons.received_id = "" + 0;
                    coupons.discount_num = 1;
                    use.put(i, coupons);
                } else {
                    use.put(i, null);
                }
            }
            // The adapter gets this activity as listener; onClick's tv_coupons case reads the
            // product position from the clicked view's tag.
            if (null == adapter) {
                adapter = new ClapMyCouponsListAdapter2(this, this.product_data, use);
                mylistview.setAdapter(adapter);
                adapter.setOnListener(this);
            } else {
                adapter.setList(this.product_data);
            }
            // Runs after use is built because setPrice reads use, product_data, data_coupon and
            // adapter.
            setPrice();
            adapter.notifyDataSetChanged();

        }
        // Product fields come only from the first product; product_num from clapOrderInfo is
        // overwritten by that product's count when the list is not empty.
        orderOnly.attr_id = clapOrderInfo.attr_id;
        orderOnly.cart_id = clapOrderInfo.cart_id;
        orderOnly.product_num = clapOrderInfo.product_num;
        if (null != this.product_data && this.product_data.size() > 0) {
            ClapProduct product = this.product_data.get(0);
            orderOnly.product_id = product.product_id;
            orderOnly.product_type = "" + product.product_type;
            orderOnly.product_num = "" + product.product_num;
            orderOnly.lease_time = product.lease_time;
            orderOnly.product_color = product.product_color;
            orderOnly.product_price = product.product_price + "";
            orderOnly.product_name = product.product_name;
            orderOnly.product_image = product.product_image;
        }

        // Also sets orderOnly.add_id, which the submit button checks before calling the presenter.
        setAddress(address);

        // Gives rl_address the starting focus so no other view, such as et_text, takes it.
        rl_address.setFocusable(true);
        rl_address.setFocusableInTouchMode(true);
        rl_address.requestFocus();
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.checkbox:
                // The tag holds the coupon's row position; the loop sets has=true on that row only
                // and clears every other row.
                index_all = (int) v.getTag();
                if (index_all > -1) {
                    for (int i = 0; i < data_coupon.size(); i++) {
                        if (i == index_all) {
                            data_coupon.get(i).has = true;
                        } else {
                            data_coupon.get(i).has = false;
                        }
                    }
                    setPrice();
                }
                break;
            case R.id.tv_coupons:
                index = (int) v.getTag();
                if (index > -1) {
                    // Shows the product's own coupons below the tapped view; the picked item comes
                    // back through onItemClick on this activity.
                    pop = new SpinerPopWindowCoupons<>(this, product_data.get(index).coupon, this, v);
                    pop.setAnimationStyle(R.style.popup_home_style);
                    pop.showAsDropDown(v);
                }
                break;

            default:
                break;
        }
    }

    /*
     * 绑定控件的click方法
     */
    @Event({R.id.tv_address_edit, R.id.yes})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_edit:
                // 选择收货地址
                ClapAddressListActivity.startActivity(ClapOrderWaitActivity2.this, CHOOSE_ADDRESS_LIST);
                break;
            case R.id.yes:
                // An empty add_id blocks submission with a toast; setAddress stores "0" for orders
                // without logistics, so those can still submit.
                if (TextUtils.isEmpty(orderOnly.add_id)) {
                    ToastUtil.showToast(this, "请选择地址");
                } else {
                    presenter.init();
                }
                break;


        }

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // A courier change stores its id and fee, then setPrice overwrites the fee-only total from
        // getOrderTotalPrice with the discounted one. Payment maps to 1, 2 and 3 as in the field
        // comment, and invoice types to 0..3.
        switch (checkedId) {
            case R.id.rb_courier1:
                type_courier = data_courier.get(0).courier_id;
                getOrderTotalPrice(data_courier.get(0).courier_price);
                setPrice();
                break;
            case R.id.rb_courier2:
                type_courier = data_courier.get(1).courier_id;
                getOrderTotalPrice(data_courier.get(1).courier_price);
                setPrice();
                break;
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and the returned Intent must carry an "address" extra for
        // setAddress.
        if (resultCode == RESULT_OK) {
            address = (ClapAddressData) data.getSerializableExtra("address");
            setAddress(address);

        }
    }


    private void setAddress(ClapAddressData data) {
        // An add_info containing "请选择" marks that no address is saved yet: the message is shown
        // with a "管理" link. Otherwise the full address is shown and the link reads "修改".
        if (data.add_info.contains("请选择")) {
            tv_address_edit.setText("管理");
            tv_address_info.setText(data.add_info);
            tv_address_info.setVisibility(View.VISIBLE);
            rl_have_address.setVisibility(View.GONE);
        } else {
            tv_address_edit.setText("修改");
            tv_address_info.setVisibility(View.GONE);
            rl_have_address.setVisibility(View.VISIBLE);
            tv_address.setText(data.province + data.city + data.area);
            tv_address_deta.setText(data.address);
            tv_name.setText(data.name);
            tv_phone.setText(data.mobile);
        }

        // add_id is written here on every call, so a returned address replaces the earlier one.
        if (is_logistics == 0) {
            orderOnly.add_id = "0";
            type_courier = 0;
        } else {
            orderOnly.add_id = data.add_id;
        }


    }

    @Override
    public ClapPost.OrderData getOrdeer() {

        // Same empty-address check as the submit button; returning null tells the caller there is
        // no order to send.
        if (TextUtils.isEmpty(orderOnly.add_id)) {
            ToastUtil.showToast(this, "请选择地址");
            return null;
        }

        orderOnly.cart_id = clapOrderInfo.cart_id;

        orderOnly.courier_id = type_courier;// 自提就是0
        orderOnly.courier_price = courier_price + "";

        orderOnly.pay_type = type_pay;// 没钱就是0

        orderOnly.invoice_type = type_invoice;
        orderOnly.invoice_rise = et_text.getText().toString();


        orderOnly.order_price = clapOrderInfo.order_price;
        // The total is the text setPrice last wrote, so it matches what the user saw.
        orderOnly.order_total_price = tv_price_all.getText().toString();// 订单总价格

        orderOnly.user_uniqid = ClapMyApplication.getUID();
        orderOnly.device_num = ClapMyApplication.getOnlyID();

        orderOnly.coupon = "";
        orderOnly.data_coupon = "";

        String coupon = "";

        // 每件商品的优惠券，用逗号隔开
        for (int i = 0; i < use.size(); i++) {
            if (use.get(i) != null) {
                coupon = coupon + use.get(i).received_id;
            } else {
                coupon = coupon + 0;
            }
            if (i < use.size() - 1) {
                coupon = coupon + ",";
            }
        }

        orderOnly.coupon = coupon;

        // 选中的全场优惠券
        for (int i = 0; i < data_coupon.size(); i++) {
            if (data_coupon.get(i).has) {
                orderOnly.data_coupon = data_coupon.get(i).received_id;
            }
        }

        return orderOnly;
    }

    /**
     * Writes order_price plus shipping, with no coupon discounts; a courier change follows it with
     * setPrice.
     */
    public void getOrderTotalPrice(float courier_price) {
        this.courier_price = courier_price;
        this.order_total_price = order_price + courier_price;
        tv_price_all.setText("" + order_total_price);
    }

    /**
     * - 折扣后的商品总价
     */
    float sum;

    /**
     * Recomputes the shown totals for each unit of each product. A unit covered by a real coupon
     * (j below the coupon's product_num) costs price*discount_num; any other unit costs full price
     * and adds price*(1-discount) to the saving of every order-wide coupon. The selected
     * order-wide coupon's saving is then subtracted. Example: price 100, quantity 3, coupon 0.8
     * for 2 units, order coupon 0.9 selected, courier 10: units cost 80+80+100=260, the order
     * coupon saves 10 on the third unit, so the total is 260-10+10=260.
     */
    public void setPrice() {
        // 折扣
        sum = 0;
        // 全场优惠券 设置显示价格
        for (int i = 0; i < data_coupon.size(); i++) {
            // Reset first because every saving below is built with +=.
            data_coupon.get(i).tv_prict_coupons = 0;
        }

        for (int i = 0; i < product_data.size(); i++) {
            product_data.get(i).tv_prict_all = 0;
            product_data.get(i).tv_prict_coupons = 0;
            for (int j = 0; j < product_data.get(i).product_num; j++) {
                if (use.get(i) != null && !"0".equals(use.get(i).received_id) && j < use.get(i).product_num) {
                    // 商品加了优惠券，且未超过优惠券可用数量
                    Logger.d("使用优惠券   ", i + "  " + product_data.get(i).product_price);
                    sum += product_data.get(i).product_price * use.get(i).discount_num;
                    // 商品显示优惠多少钱
                    product_data.get(i).tv_prict_coupons += product_data.get(i).product_price
                            * (1 - use.get(i).discount_num);
                    product_data.get(i).tv_prict_all += product_data.get(i).product_price * use.get(i).discount_num;
                } else {
                    // 商品没有使用优惠券
                    Logger.d("不使用优惠券   ", i + "  " + product_data.get(i).product_price);
                    // Clears the saving only when no real coupon is chosen, so the units beyond a
                    // coupon's count keep the saving already added for covered units.
                    if (use.get(i) == null || "0".equals(use.get(i).received_id)) {
                        product_data.get(i).tv_prict_coupons = 0;
                    }
                    sum += product_data.get(i).product_price;
                    // 全场优惠券 设置显示价格
                    for (int k = 0; k < data_coupon.size(); k++) {
                        data_coupon.get(k).tv_prict_coupons += product_data.get(i).product_price
                                * (1 - data_coupon.get(k).discount_num);
                    }

                    product_data.get(i).tv_prict_all += product_data.get(i).product_price;

                }
            }
        }
        // 减去选中的全场优惠券
        for (int i = 0; i < data_coupon.size(); i++) {
            if (data_coupon.get(i).has) {
                sum -= data_coupon.get(i).tv_prict_coupons;
            }
        }

        // 设置总价格
        tv_price_all.setText(DensityUtil.getDecimal(sum + courier_price));

        // adapter exists only if initInfo found product_data, which setPrice already requires.
        adapter.notifyDataSetChanged();
        if (null != adapter_coupons) {
            adapter_coupons.setList(data_coupon);
            adapter_coupons.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replaces the coupon of the product at index with the item picked in the popup, then
        // closes the popup and reprices.
        use.put(index, product_data.get(index).coupon.get(position));
        pop.dismiss();
        setPrice();
    }


}
