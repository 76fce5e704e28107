/*
 * Shows a VIP product page in a WebView and runs the subscription purchase from it. initView
 * builds the page URL from the intent plus user and device parameters, loads it, and asks the
 * presenter for product data, which arrives through setData and fixes the price. Links the page
 * opens that contain "jump=" are treated as app commands. The buy command leads through an
 * agreement dialog to a payment dialog, and that dialog calls presenter.buyTeacher. initView
 * dereferences webView, so assignViews must have run before it.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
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
import com.zenralio.e_lap.clap.presenter.ClapProductDataVipPresenter;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

@ContentView(R.layout.clap_activity_product_data_webview)
public class ClapProductDataActivityWebviewVip extends ClapBaseSharectivity implements View.OnClickListener, ClapIProductVip, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the full page URL with the identity parameters appended; the shadowing parameter
     * inside webClient is a different variable.
     */
    private String url;
    private WebView webView;
    private ArrayList<ClapProductAttr> product_attr;
    private ClapProduct product;
    private String product_type;
    private String goods_id;
    /**
     * Set only by initInfo for product type "100"; for any other type it stays 0, so
     * getOrder_price returns "0.0".
     */
    private float product_price;
    /**
     * True only when the server's member field equals 1, which selects member_price over price.
     */
    private boolean is_member = false;
    private String title;
    private Dialog mDialoDocument;
    private Dialog mDialoMonth;
    private TextView tipText_d;
    @ViewInject(R.id.id_swipe)
    SwipeRefreshLayout mSwipeLayout;
    private TextView tv_name_dialog;
    private TextView tv_dialog_prict;
    private RadioGroup radioGroup;
    private RadioButton ivZfb;
    private RadioButton ivWx;
    private RadioButton ivUnion;
    private TextView tvYes;
    private TextView tvNo;
    private TextView tv_bottom_d;
    private TextView tv_notice;
    private CheckBox check_box;
    private ProgressBar pb;
    /**
     * Starts at 1 to match ivZfb, which initDialogMonth checks by default; the radio listener
     * changes it to 2 or 3.
     */
    private int pay_type = 1;
    private ClapProductDataVipPresenter presenter;
    /**
     * Parsed query parameters, rebuilt in initView and again for every "jump=" link the page
     * opens.
     */
    private HashMap map_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 全透明实现
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void assignViews() {
        mSwipeLayout.setOnRefreshListener(this);
        // get and cle are inherited views; onClick handles them as retry and close.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        setSwipeRefreshLayout(this, mSwipeLayout);
        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setMax(100);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebChromeClient(new MyWebChromeClient());
        WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
//设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        //设置适应Html5 自定义的viewport
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(true);
        //禁用长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // webClient is initialised where it is declared, so it is already non-null here.
        webView.setWebViewClient(webClient);
    }

    @Override
    protected void initView() {
        super.initView();
        url = getIntent().getStringExtra("product_url");
        // Joins with '&', so the product_url extra must already carry a query string; for example
        // "...?product_type=100&product_id=7" becomes
        // "...&product_id=7&user_uniqid=<uid>&device_num=<id>&version=<v>".
        url += "&user_uniqid=" + ClapMyApplication.getUID() + "&device_num=" + ClapMyApplication.getOnlyID() + "&version=" + ClapMyApplication.getVersion();
        title = getIntent().getStringExtra("title");
        map_url = UrlUtils.splitUrl(url);
        // Both values come from the combined URL; getID and getProduct_id both return goods_id.
        product_type = UrlUtils.keyGetValue(map_url, "product_type");
        goods_id = UrlUtils.keyGetValue(map_url, "product_id");
        webView.loadUrl(url);
        Logger.d(TAG, "@@@@@Get=Url:   \n" + url);
        presenter = new ClapProductDataVipPresenter(this, this);
        // The presenter is created once here; buy, retry and refresh all reuse this instance.
        presenter.init();
    }

    public WebViewClient webClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Pull-to-refresh is switched on or off for every URL the page navigates to, command
            // links included.
            setSwipeLayout(url);
            Log.e(TAG, "跳转链接  =   " + url);
            // A URL containing "jump=" is never loaded; the branches below act on it and returning
            // true stops the WebView.
            if (url.contains("jump=")) {
                map_url = UrlUtils.splitUrl(url);
                if (url.contains("jump=go_back")) {
                    ClapProductDataActivityWebviewVip.this.mFinish();//返回上个界面
                } else if (url.contains("jump=buy")) {//立即订阅
                    // Buying needs the loaded product for the dialog text and price; if it is
                    // missing, the data is requested again and the user has to tap buy once more.
                    if (product != null) initDialogDocument();//有规范
                    else presenter.init();//没有规范 去拿
                } else if (url.contains("jump=go_cart")) {
                    ClapProductCartActivity.startActivity(mContext, "1");//购物车
                } else if (url.contains("jump=homewww")) {

                }
                return true;
            }
            // Any other link is loaded into this same WebView, so browsing stays inside the
            // activity.
            webView.loadUrl(url);
            Logger.d(TAG, "  url= " + url);
            return false;
        }
    };

    @Override
    public void setData(Object data) {
        // The argument is cast unchecked, so it must be a ClapProductInfo.
        ClapProductInfo info = (ClapProductInfo) data;
        is_member = info.member == 1 ? true : false;
        product = info.product_info;
        // Runs after product is assigned, because initInfo reads product.product_type.
        initInfo();
        product_attr = product.product_attr;
    }

    // 只有类型 "100" 设置价格，其余类型不处理
    private void initInfo() {

        switch (product.product_type) {
            case "100":
                if (is_member) {
                    product_price = product.member_price;
                } else {
                    product_price = product.price;
                }
                break;
            case "6":
                break;
        }
    }


    @Override
    public String getID() {
        return goods_id;
    }

    @Override
    public String getOrder_price() {
        // String concatenation of the float gives, for example, 99.0f → "99.0".
        return "" + product_price;
    }


    @Override
    public String getOrder_appid() {
        return product.appid;
    }

    @Override
    public void success(boolean flag) {
        // On success with no saved teacher_id the teacher list opens and this page stays open;
        // with an id the teacher's page opens with VIP flags and this activity finishes.
        if (flag) {//支付成功
            String teacher_id = SP.loadUserInfo(this, "teacher_id", "");
            if (TextUtils.isEmpty(teacher_id)) {
                intent = new Intent(this, ClapTeacherListActivity2.class);
                startActivity(intent);
            } else {
                intent = new Intent(this, ClapTeacherDataActivity.class);
                intent.putExtra("teacher_id", teacher_id);
                intent.putExtra("is_my", true);
                intent.putExtra("from_vip", true);
                myStartActivity(intent);
                finish();
            }
        } else {
            // When payment does not succeed, the order list opens.
            ClapMyOrderListActivity.startActivity(this, "");
        }
    }

    @Override
    public void setViewPage(List<View> views) {

    }

    @Override
    public String getProduct_id() {
        return goods_id;
    }

    @Override
    public String getProduct_type() {
        return product_type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the no-data dialog and then leaves the page.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            // Retry reloads both the product data and the web page.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                webView.reload();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Guards against a refresh before assignViews has created the WebView.
        if (webView != null) {
            webView.reload();
            presenter.init();
        }
    }


    //购买协议弹框
    public void initDialogDocument() {
        // Built once and reused; views and listeners are wired only on the first call, and the
        // text below is reset on every show from the current product.
        if (mDialoDocument == null) {
            mDialoDocument = new Dialog(this, R.style.dialog);
            mDialoDocument.setContentView(R.layout.dialog_buy_vip_xieyi);
            tipText_d = (TextView) mDialoDocument.findViewById(R.id.tip_text);
            tv_notice = (TextView) mDialoDocument.findViewById(R.id.tv_notice);
            tv_bottom_d = (TextView) mDialoDocument.findViewById(R.id.tv_bottom);
            // Subscribe stays disabled until the checkbox is ticked; because the dialog is reused,
            // the tick from an earlier showing carries over.
            tv_bottom_d.setEnabled(false);
            check_box = (CheckBox) mDialoDocument.findViewById(R.id.check_box);
            //订阅按钮
            tv_bottom_d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the payment dialog before dismissing the agreement, moving the flow to
                    // its second step.
                    initDialogMonth();
                    mDialoDocument.dismiss();
                }
            });
            //隐私声明
            tv_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(ClapProductDataActivityWebviewVip.this, ClapWebViewActivity.class);
                    intent.putExtra("title", "隐私声明");
                    intent.putExtra("url", "http://203.0.113.10/user_privacy.html");
                    startActivity(intent);
                }
            });
            //勾选协议
            if (check_box != null) {
                check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        tv_bottom_d.setEnabled(isChecked);
                    }
                });
            }
        }
        tipText_d.setText(product.vip_document);
        mDialoDocument.show();
    }

    //会费支付弹框
    public void initDialogMonth() {
        // Built once; the product name and price are written only when it is first created.
        if (mDialoMonth == null) {
            mDialoMonth = new Dialog(this, R.style.dialog);
            mDialoMonth.setContentView(R.layout.dialog_product_vip_buy);
            tv_name_dialog = (TextView) mDialoMonth.findViewById(R.id.tv_name_dialog);
            tv_dialog_prict = (TextView) mDialoMonth.findViewById(R.id.tv_dialog_prict);
            radioGroup = (RadioGroup) mDialoMonth.findViewById(R.id.radioGroup);
            ivZfb = (RadioButton) mDialoMonth.findViewById(R.id.iv_zfb);
            // Preselects the first method so that the default pay_type of 1 matches what is shown.
            ivZfb.setChecked(true);
            ivWx = (RadioButton) mDialoMonth.findViewById(R.id.iv_wx);
            ivUnion = (RadioButton) mDialoMonth.findViewById(R.id.iv_union);
            tv_name_dialog.setText(product.product_name);
            tv_dialog_prict.setText("￥" + product_price);
            tvYes = (TextView) mDialoMonth.findViewById(R.id.tv_yes);
            tvNo = (TextView) mDialoMonth.findViewById(R.id.tv_no);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps the checked button to the pay_type code (1, 2 or 3) that tvYes passes
                    // to presenter.buyTeacher.
                    if (checkedId == ivZfb.getId()) {
                        pay_type = 1;
                    } else if (checkedId == ivWx.getId()) {
                        pay_type = 2;
                    } else if (checkedId == ivUnion.getId()) {
                        pay_type = 3;
                    }
                }
            });

            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends whichever pay_type was last selected, then closes the dialog.
                    presenter.buyTeacher(pay_type);
                    mDialoMonth.dismiss();
                }
            });
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialoMonth.dismiss();
                }
            });
        }
        mDialoMonth.show();
    }

    public void setSwipeLayout(String url) {
        // Any URL containing "exam" disables pull-to-refresh, for example ".../exam/start"; a null
        // or empty URL enables it.
        if (!TextUtils.isEmpty(url) && url.contains("exam")) {
            mSwipeLayout.setEnabled(false);
        } else {
            mSwipeLayout.setEnabled(true);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100, matching setMax(100); at 100 the bar is hidden and any
            // refresh spinner is stopped.
            pb.setProgress(newProgress);
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
                setRefresh();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public void setRefresh() {
        // Ends the spinner started by a pull; it is called when page loading reaches 100.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    protected void setSwipeRefreshLayout(SwipeRefreshLayout.OnRefreshListener listener, SwipeRefreshLayout mSwipeLayout) {
        // 设置下拉刷新的按钮的颜色
        mSwipeLayout.setColorSchemeResources(R.color.blue_1);
        mSwipeLayout.setOnRefreshListener(listener);
        // 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setDistanceToTriggerSync(100);
        mSwipeLayout.setProgressViewEndTarget(false, 200);
    }

    @Override
    public boolean onSearchRequested() {
        //隐藏键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        return super.onSearchRequested();
    }
}
