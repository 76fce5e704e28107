/*
 * Builds a booking dialog for one activity and exposes its inputs through getters. setData takes a
 * ClapActivityData, copies stock, prices and flags from its activity_info, then builds the dialog
 * with dialog(). Every dialog view field stays null until setData has run. showDialog later
 * receives a DialogInfo, shows the dialog and fills the price, count and coupon rows from it.
 * getAdultNumber, getChildNumber, getTotalPrice and getCouponId read that DialogInfo, so they
 * throw a NullPointerException if called before showDialog. presenter is not assigned in this
 * class: ClapActivityListActivity sets it in initView, and onDestroy here releases it.
 */
package com.zenralio.e_lap.clap.aview.live.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIActivityBase;
import com.zenralio.e_lap.clap.bean.ClapActivityData;
import com.zenralio.e_lap.clap.presenter.ClapLiveActivityDataPresenter;

import java.util.List;

public class ClapActivityBaseActivity extends ClapBaseActivity implements ClapIActivityBase, RadioGroup.OnCheckedChangeListener
{

    /**
     * Set in setData. getActivityId, getPackageId, getIsVip and getID read it directly, so they
     * need setData to have run first.
     */
    protected ClapActivityData.ActivityInfoBean activity_info;
    protected float price = 0;
    protected float adult_price = 0;
    protected float child_price = 0;
    protected float discount = 1;
    protected float all_price = 0;
    protected boolean is_member = false;
    /**
     * is_member is true when vip equals 0, and is_child is true when prohibited_child equals 0.
     * Both are derived in setData.
     */
    protected boolean is_child = false;

    private int product_stock;
    private float product_price;
    private RelativeLayout rl_coupon;
    private TextView tvSure;
    private RadioButton rbZfb;
    private RadioButton rbUnion;
    private EditText etDialogPhone;
    private EditText etDialogName;
    private RadioButton rbWx;
    /**
     * Payment method code: 1 for rb_zfb, 2 for rb_wx, 3 for rb_union. It starts at 1 and changes
     * only when the radio group reports a new check, so a group the user never touches yields 1.
     */
    private int type_pay = 1;
    private RadioGroup radioGroupPay;
    private TextView tvPirc;
    private RelativeLayout rlCoupon;
    private TextView tvPriceCoupon;
    private TextView tvNumberCoupon;
    private RelativeLayout rlChild;
    private TextView tvNumberChild;
    private TextView tvPriceChild;
    private RelativeLayout rlAdult;
    private TextView tvNumberAdult;
    private TextView tvPriceAdult;
    /**
     * Holds the last value passed to showDialog. setPirc and the count, price and coupon getters
     * read it.
     */
    private ClapActivityData.DialogInfo dialogInfo;
    private LinearLayout productStyleMore;
    protected Dialog mProductStyleDaDialog;
    private TextView tvDialogTitle;
    private TextView tvDialogTime;
    private TextView tvDialogAddress;
    private ImageView ivClose;
    protected ClapLiveActivityDataPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {

    }


    @Override
    protected void onDestroy()
    {
        // A showing dialog is dismissed before the activity goes away; otherwise Android reports a
        // leaked window.
        if (mProductStyleDaDialog != null && mProductStyleDaDialog.isShowing())
        {
            mProductStyleDaDialog.dismiss();
        }
        super.onDestroy();
        // The presenter is released after super.onDestroy: removeHandler is called, then the
        // reference is cleared so this activity no longer holds it.
        if (presenter != null)
        {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    public void setData(Object data)
    {
        super.setData(data);
        // This is an unchecked cast. data must be a ClapActivityData with a non-null
        // activity_info, or this line throws.
        activity_info = ((ClapActivityData) data).activity_info;
        is_member = activity_info.vip == 0;
        is_child = activity_info.prohibited_child == 0;
        product_stock = activity_info.stock;
        price = activity_info.price;
        adult_price = activity_info.adult_price;
        child_price = activity_info.child_price;
        // The dialog is built only after activity_info is set, because dialog() writes the product
        // name, start time and address into its header.
        dialog();
    }

    @Override
    public void setViewPage(List<View> viewsList)
    {

    }

    @Override
    public void setCollection(boolean is)
    {

    }


    public void dialog()
    {
        // Each call creates a fresh Dialog and rebinds every view field to the new one.
        mProductStyleDaDialog = new Dialog(this, R.style.dialog);
        mProductStyleDaDialog.setContentView(R.layout.dialog_product_style_activty);
        mProductStyleDaDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProductStyleDaDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        productStyleMore = (LinearLayout) mProductStyleDaDialog.findViewById(R.id.product_style_more);

        tvDialogTitle = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_dialog_title);
        tvDialogTime = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_dialog_time);
        tvDialogAddress = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_dialog_address);

        ivClose = (ImageView) mProductStyleDaDialog.findViewById(R.id.iv_close);
        // The close icon and the confirm button both route to this activity's onClick: iv_close
        // dismisses the dialog and tv_sure submits.
        ivClose.setOnClickListener(this);

        //优惠券
        rl_coupon = (RelativeLayout) mProductStyleDaDialog.findViewById(R.id.rl_coupon);

        rlAdult = (RelativeLayout) mProductStyleDaDialog.findViewById(R.id.rl_adult);
        tvNumberAdult = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_number_adult);
        tvPriceAdult = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_price_adult);

        rlChild = (RelativeLayout) mProductStyleDaDialog.findViewById(R.id.rl_child);
        tvNumberChild = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_number_child);
        tvPriceChild = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_price_child);

        //优惠券
        rlCoupon = (RelativeLayout) mProductStyleDaDialog.findViewById(R.id.rl_coupon);
        tvNumberCoupon = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_number_coupon);
        tvPriceCoupon = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_price_coupon);

        //金额
        tvPirc = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_pirc);


        //用户信息
        etDialogName = (EditText) mProductStyleDaDialog.findViewById(R.id.et_dialog_name);
        etDialogPhone = (EditText) mProductStyleDaDialog.findViewById(R.id.et_dialog_phone);


        //支付方式
        radioGroupPay = (RadioGroup) mProductStyleDaDialog.findViewById(R.id.radioGroup_pay);
        // Payment selection changes come back through onCheckedChanged, which updates type_pay.
        radioGroupPay.setOnCheckedChangeListener(this);
        rbZfb = (RadioButton) mProductStyleDaDialog.findViewById(R.id.rb_zfb);
        rbWx = (RadioButton) mProductStyleDaDialog.findViewById(R.id.rb_wx);
        rbUnion = (RadioButton) mProductStyleDaDialog.findViewById(R.id.rb_union);
        tvSure = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        tvDialogTitle.setText(activity_info.product_name);
        tvDialogTime.setText(activity_info.start_time);
        tvDialogAddress.setText(activity_info.activity_address);
    }


    private void setPirc()
    {

        tvPirc.setText("￥" + dialogInfo.all_price);

        tvNumberAdult.setText(dialogInfo.adult + getResources().getString(R.string.clap_activity_adult_price_name));
        tvPriceAdult.setText(dialogInfo.adult_price);

        tvNumberChild.setText(dialogInfo.child + getResources().getString(R.string.clap_activity_child_price_name));
        tvPriceChild.setText(dialogInfo.child_price);

        tvNumberCoupon.setText(dialogInfo.coupon_name);
        tvPriceCoupon.setText(dialogInfo.coupon_price);
        // The coupon row is hidden when received_id is null, empty or "0". For example,
        // received_id "0" hides it, while "12" leaves its visibility unchanged.
        if ("0".equals(dialogInfo.received_id) || TextUtils.isEmpty(dialogInfo.received_id))
        {
            rl_coupon.setVisibility(View.GONE);
        }

        tvPirc.setText(dialogInfo.all_price);

    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // presenter is assigned by the subclass, so these branches assume initView has already
            // created it.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            // Submission goes through the presenter, which can read the form back through
            // getPhone, getName, getPayType and the other getters.
            case R.id.tv_sure:
                presenter.submit();
                break;
            case R.id.iv_close:
                if (mProductStyleDaDialog != null)
                {
                    mProductStyleDaDialog.dismiss();
                }
                break;

        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // An id that matches no case keeps the previous type_pay.
        switch (checkedId)
        {
            case R.id.rb_zfb:
                type_pay = 1;
                break;
            case R.id.rb_wx:
                type_pay = 2;
                break;
            case R.id.rb_union:
                type_pay = 3;
                break;
        }
    }


    @Override
    public String getPhone()
    {
        // Reads the field's current text, so the result is whatever the user has typed when this
        // is called. dialog() must have run first.
        return etDialogPhone.getText().toString();
    }

    @Override
    public String getName()
    {
        return etDialogName.getText().toString();
    }

    @Override
    public int getPayType()
    {
        return type_pay;
    }

    @Override
    public String getActivityId()
    {
        return activity_info.activity_id;
    }

    @Override
    public int getAdultNumber()
    {
        return dialogInfo.adult;
    }

    @Override
    public int getChildNumber()
    {
        return dialogInfo.child;
    }

    @Override
    public String getTotalPrice()
    {
        // Concatenating with an empty string turns all_price into text, so a value of 120 becomes
        // "120".
        return "" + dialogInfo.all_price;
    }

    @Override
    public String getPackageId()
    {
        return activity_info.package_id;
    }

    @Override
    public String getCouponId()
    {
        return dialogInfo.received_id;
    }

    @Override
    public int getIsVip()
    {
        return activity_info.vip;
    }

    @Override
    public String getID()
    {
        // Returns the same value as getActivityId.
        return activity_info.activity_id;
    }

    @Override
    public void showDialog(ClapActivityData.DialogInfo dialogObj)
    {
        dialogInfo = dialogObj;
        // If setData has not built the dialog yet, nothing is shown or filled, but dialogInfo is
        // still stored for the getters.
        if (mProductStyleDaDialog != null)
        {
            mProductStyleDaDialog.show();
            setPirc();
        }
    }

}
