/*
 * Shows one VIP product and runs its purchase. initView reads the product id and type from a
 * serialized "product" extra, or else from separate string extras, sizes the picture area and
 * starts the presenter. The presenter answers through the ClapIProductVip methods: setViewPage
 * fills the pager, setData fills the details, success chooses the next page after an order. The
 * product field stays null until setData runs, and both purchase dialogs and getOrder_appid read
 * it. A purchase goes through two dialogs in order: the agreement dialog, whose confirm button is
 * enabled only while its checkbox is ticked, and then the payment dialog, whose confirm button
 * sends the chosen pay_type to presenter.buyTeacher.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseSharectivity;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductVip;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductAttr;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.presenter.ClapProductDataVipPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.viewpager.PictureViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * VIP详情
 */
@ContentView(R.layout.clap_activity_product_data_vip)
public class ClapProductDataVipActivity extends ClapBaseSharectivity implements View.OnClickListener, ClapIProductVip
{

    @ViewInject(R.id.viewpager)
    PictureViewPager viewpager;

    @ViewInject(R.id.ll_data)
    LinearLayout ll_data;

    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;

    @ViewInject(R.id.tv_price)
    TextView tv_price;

    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;

    @ViewInject(R.id.good_name)
    TextView good_name;

    @ViewInject(R.id.rating_evaluation)
    RatingBar rating_evaluation;

    @ViewInject(R.id.tv_sale_count)
    TextView tv_sale_count;

    @ViewInject(R.id.tv_description)
    TextView tv_description;

    @ViewInject(R.id.tv_price_old)
    TextView tv_price_old;

    @ViewInject(R.id.tv_content)
    TextView tv_content;
    /**
     * Filled only by setData from the presenter's result; anything that dereferences it before
     * then throws a NullPointerException.
     */
    private ClapProduct product;
    private ClapProductDataVipPresenter presenter;


    /**
     * True only when the loaded info has member == 1; initInfo uses it to pick which price goes
     * into product_price.
     */
    private boolean is_member = false;
    /**
     * Amount returned by getOrder_price and shown in the payment dialog. It is set only for
     * product_type "100", so for other types it keeps its earlier value, which is 0.0 before any
     * load.
     */
    private float product_price;
    /**
     * 购买Dialog
     */
    private Dialog mDialoMonth;
    /**
     * 确定Dialog
     */
    private Dialog mDialoSure;
    /**
     * 协议确认Dialog
     */
    private Dialog mDialoDocument;
    /**
     * tipTextView and tv_bottom belong to the confirm dialog, the next six views to the payment
     * dialog, and tv_bottom_d, tipText_d and check_box to the agreement dialog. Each view is
     * looked up once, when its dialog is first built.
     */
    private TextView tipTextView;
    private TextView tv_bottom;
    private TextView tv_name_dialog;
    private TextView tvYes;
    private TextView tvNo;
    private TextView tv_dialog_prict;
    private RadioGroup radioGroup;
    private RadioButton ivZfb;
    private RadioButton ivWx;
    private RadioButton ivUnion;
    /**
     * Both are set in initView from the intent; goods_id is returned by getID and by getProduct_id
     * alike.
     */
    private String product_type;
    private String goods_id;
    private TextView tv_bottom_d;
    private TextView tipText_d;
    private CheckBox check_box;

    /**
     * 标题栏菜单：购物车、搜索、分享
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            switch (item.getItemId())
            {
                case R.id.action_car:
                    ClapProductCartActivity.startActivity(ClapProductDataVipActivity.this, "1");
                    break;
                case R.id.action_search:
                    ClapProductSearchActivity.startActivity(ClapProductDataVipActivity.this, "");
                    break;
                case R.id.action_share:
                    share(56, 44);
                    break;
            }
            // Returns true for every item, including ids with no case, so the toolbar treats each
            // click as handled.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected void setTitle()
    {
        // Sends clicks on the get and cle views to onClick, which either reloads through the
        // presenter or closes the page.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_car:
                ClapProductCartActivity.startActivity(this,"1");
                break;
            case R.id.action_search:
                ClapProductSearchActivity.startActivity(this, "");
                break;
        }
        // Handles the same cart and search ids as the toolbar listener, then still passes the item
        // to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 当前页面不可见时 viewpage停止滚动
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (viewpager != null)
        {
            viewpager.onStop();
        }
    }


    protected void assignViews()
    {

    }

    @Override
    protected void initView()
    {
        // Kept hidden while loading; setData makes it visible once the product is known.
        ll_data.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.titleTextColor));
        toolbar.setTitle("VIP详情");
        toolbar.setNavigationIcon(R.drawable.titlebar_left_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.clap_activity_product_data);
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        // A serialized ClapStoreBean takes priority. Without it, the separate "product_type" and
        // "product_id" extras are used, and goods_id is null if the caller supplied neither.
        ClapStoreBean product = (ClapStoreBean) getIntent().getSerializableExtra("product");
        if (product != null)
        {
            good_name.setText(product.product_name);
            product_type = product.product_type;
            goods_id = product.product_id;
        }
        else
        {
            product_type = getIntent().getStringExtra("product_type");
            goods_id = getIntent().getStringExtra("product_id");
        }
        // The inherited share fields are given the same id and type so that sharing refers to the
        // product being shown.
        share_product_id = goods_id;
        share_product_type = product_type;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHight = dm.widthPixels;
        //动态设置viewpager 高宽比例
        int height = (int) (mWidth * 0.5555556f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth,
                height);
        rl_viewpager.setLayoutParams(params);
        // The presenter is created and started only after goods_id and product_type are assigned,
        // so the getters it can call through ClapIProductVip already return them.
        presenter = new ClapProductDataVipPresenter(this, this);
        presenter.init();
    }


    protected void showDialog()
    {
        // Reuses the confirm dialog to say the product is off the shelf. Its button dismisses the
        // dialog and closes the page.
        initDialogSure("此商品已下架", "知道了", "取消", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mDialoSure.dismiss();
                finish();
            }
        });
    }

    /**
     * 初始化确定Dialog
     *
     * @param tips             提示内容
     * @param tipsBottomLeft   底部按钮内容
     * @param tipsBottomRight  底部按钮内容（未使用）
     * @param ClickBottomLeft  底部按钮点击事件
     */
    public void initDialogSure(String tips, String tipsBottomLeft,
                               String tipsBottomRight, View.OnClickListener
                                       ClickBottomLeft)
    {

        // The dialog and its button listener are set up only on the first call. Later calls change
        // only the two texts, so a ClickBottomLeft passed then is not attached.
        if (mDialoSure == null)
        {
            mDialoSure = new Dialog(this, R.style.dialog);
            mDialoSure.setContentView(R.layout.dialog_jpush);
            tipTextView = (TextView) mDialoSure.findViewById(R.id.tip_text);
            tv_bottom = (TextView) mDialoSure.findViewById(R.id.tv_bottom);
            tv_bottom.setOnClickListener(ClickBottomLeft);
        }

        tipTextView.setText(tips);
        tv_bottom.setText(tipsBottomLeft);
        mDialoSure.show();
    }

    @Override
    public String getID()
    {
        return goods_id;
    }

    @Override
    public void setViewPage(List<View> pictureViews)
    {
        //viewpage
        ClapViewPagerAdapter pagerAdapter = new ClapViewPagerAdapter(pictureViews);
        viewpager.setAdapter(pagerAdapter);
    }

    @Override
    public String getOrder_price()
    {
        // Float concatenation gives decimal text; for example, 99f becomes "99.0".
        return product_price + "";
    }

    @Override
    public String getOrder_appid()
    {
        // Reads the loaded product, so this works only after setData.
        return product.appid;
    }

    @Override
    public void success(boolean isPay)
    {
        // After a paid order, if no teacher_id is stored, the teacher list opens and this page
        // stays. Otherwise the teacher's details open with the is_my and from_vip flags, and this
        // page finishes. If isPay is false, the order list opens instead.
        if (isPay)
        {
            String teacher_id = SP.loadUserInfo(this, "teacher_id", "");
            if (TextUtils.isEmpty(teacher_id))
            {
                intent = new Intent(this, ClapTeacherListActivity2.class);
                startActivity(intent);
            }
            else
            {
                intent = new Intent(this, ClapTeacherDataActivity.class);
                intent.putExtra("teacher_id", teacher_id);
                intent.putExtra("is_my", true);
                intent.putExtra("from_vip", true);
                myStartActivity(intent);
                finish();
            }

        }
        else
        {
            ClapMyOrderListActivity.startActivity(this, "");
        }
    }

    @Override
    public String getProduct_id()
    {
        return goods_id;
    }

    @Override
    public String getProduct_type()
    {
        return this.product_type;
    }

    @Override
    public void setData(Object object)
    {
        ll_data.setVisibility(View.VISIBLE);
        ClapProductInfo productInfo = (ClapProductInfo) object;
        // Any value other than 1 counts as not a member.
        this.is_member = productInfo.member == 1 ? true : false;
        product = productInfo.product_info;
        // initInfo reads the product fields, so it must run after product is assigned above.
        initInfo();
        product_attr = product.product_attr;
        rl_viewpager.setFocusable(true);
        rl_viewpager.setFocusableInTouchMode(true);
        rl_viewpager.requestFocus();

    }

    private ArrayList<ClapProductAttr> product_attr;

    private void initInfo()
    {
        // ii maps "100" to 0 and "6" to 1; any other type gives -1. Only 0 has a price branch, so
        // for other types the price labels and product_price are left unchanged.
        int ii = -1;
        switch (product.product_type)
        {
            //VIP
            case "100":
                ii = 0;
                break;
            case "6":
                ii = 1;
                break;
        }
        switch (ii)
        {
            case 0:
                if (is_member)
                {
                    product_price = product.member_price;
                }
                else
                {
                    product_price = product.price;
                }
                // The labels always show the member price as current and the regular price as old,
                // whatever is_member is. For example, with member_price 199 and price 299, a
                // non-member gets product_price 299 while tv_price shows the 199 figure.
                tv_price.setText(DensityUtil.getDecimal(product.member_price));
                tv_price_old.setText(DensityUtil.getDecimal(product.price));
                break;
        }
        good_name.setText(product.product_name);
        // A null or empty description hides the view instead of leaving a blank line.
        if (TextUtils.isEmpty(product.product_descripiton))
        {
            tv_description.setVisibility(View.GONE);
        }
        else
        {
            tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(product.product_descripiton);
        }
        tv_description.setText(product.product_descripiton);
        tv_content.setText(product.content);
        rating_evaluation.setRating(product.star);
        // sale_count is turned into text by concatenation before it is set.
        tv_sale_count.setText(product.sale_count + "");
    }


    @Event({R.id.iv_like, R.id.tv_buy, R.id.tv_coupon})
    private void btnClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_like:
                break;
            case R.id.tv_buy:
                initDialogDocument();
                break;

        }
    }


    @Override
    public void onClick(View view)
    {

        // cle closes the page and get reloads through presenter.init; both first call
        // dismissNoDataDialog.
        switch (view.getId())
        {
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
    protected void onDestroy()
    {
        super.onDestroy();

    }

    public void initDialogDocument()
    {

        // Built once and reused. Only the tip text is refreshed on each show, so the checkbox
        // keeps its earlier state, and so does the confirm button that mirrors it.
        if (mDialoDocument == null)
        {
            mDialoDocument = new Dialog(this, R.style.dialog);
            mDialoDocument.setContentView(R.layout.dialog_buy_vip_xieyi);
            //提示文字
            tipText_d = (TextView) mDialoDocument.findViewById
                    (R.id.tip_text);
            //协议链接
            tv_notice = (TextView) mDialoDocument.findViewById
                    (R.id.tv_notice);
            tv_bottom_d = (TextView) mDialoDocument.findViewById(R.id.tv_bottom);
            // Starts disabled; the checkbox listener below enables it only while the box is
            // ticked.
            tv_bottom_d.setEnabled(false);
            check_box = (CheckBox) mDialoDocument.findViewById(R.id.check_box);
            tv_bottom_d.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Opens the payment dialog and then closes this one, so the agreement always
                    // comes before payment.
                    initDialogMonth();
                    mDialoDocument.dismiss();
                }
            });
            // Opens the privacy statement in ClapWebViewActivity with a fixed title and address.
            tv_notice.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    intent = new Intent(ClapProductDataVipActivity.this,
                            ClapWebViewActivity.class);
                    intent.putExtra("title", "隐私声明");
                    intent.putExtra("url", "http://203.0.113.10/user_privacy.html");
                    startActivity(intent);
                }
            });

            // If the layout has no check_box, nothing ever enables the confirm button.
            if (check_box != null)
            {
                check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        tv_bottom_d.setEnabled(isChecked);
                    }
                });
            }
        }
        // Read on every show, so product must already be loaded.
        tipText_d.setText(product.vip_document);
        mDialoDocument.show();
    }

    private TextView tv_notice;
    /**
     * Payment code sent to buyTeacher: 1, 2 or 3 for ivZfb, ivWx and ivUnion. It starts at 1 to
     * match ivZfb, which is checked by default, and it is not reset between purchases.
     */
    private int pay_type = 1;

    /**
     * 初始化购买Dialog
     */
    public void initDialogMonth()
    {
        // The name and price text are written only when the dialog is first built; a later change
        // to product_price is not shown on reuse.
        if (mDialoMonth == null)
        {
            mDialoMonth = new Dialog(this, R.style.dialog);
            mDialoMonth.setContentView(R.layout.dialog_product_vip_buy);
            tv_name_dialog = (TextView) mDialoMonth.findViewById(R.id.tv_name_dialog);
            tv_dialog_prict = (TextView) mDialoMonth.findViewById(R.id.tv_dialog_prict);
            radioGroup = (RadioGroup) mDialoMonth.findViewById(R.id.radioGroup);
            ivZfb = (RadioButton) mDialoMonth.findViewById(R.id.iv_zfb);
            // ivZfb is checked before the group listener is attached, so no callback fires;
            // pay_type already holds 1 from its initializer.
            ivZfb.setChecked(true);
            ivWx = (RadioButton) mDialoMonth.findViewById(R.id.iv_wx);
            ivUnion = (RadioButton) mDialoMonth.findViewById(R.id.iv_union);
            tv_name_dialog.setText(product.product_name);
            tv_dialog_prict.setText("￥" + product_price);
            tvYes = (TextView) mDialoMonth.findViewById(R.id.tv_yes);
            tvNo = (TextView) mDialoMonth.findViewById(R.id.tv_no);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    // The selected button's id is compared with each button's id; an unmatched id
                    // leaves pay_type unchanged.
                    if (checkedId == ivZfb.getId())
                    {
                        pay_type = 1;
                    }
                    else if (checkedId == ivWx.getId())
                    {
                        pay_type = 2;
                    }
                    else if (checkedId == ivUnion.getId())
                    {
                        pay_type = 3;
                    }
                }
            });
            tvYes.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Places the order with the currently selected pay_type, then closes the
                    // dialog.
                    presenter.buyTeacher(pay_type);
                    mDialoMonth.dismiss();
                }
            });
            tvNo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    mDialoMonth.dismiss();
                }
            });

        }
        mDialoMonth.show();
    }
}
