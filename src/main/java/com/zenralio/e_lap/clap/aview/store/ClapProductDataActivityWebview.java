/*
 * Shows a product detail page in a WebView and turns special "jump=" links from that page into
 * native actions: going back, adding to cart, buying or opening the cart. initView builds the page
 * URL from an intent extra plus user, device and version parameters, reads product_type and
 * product_id from it, loads the page and starts the presenter. When setData receives the product
 * info, the unit price, stock and multi-buy flag are derived, and a bottom dialog is built for
 * picking an attribute and a quantity. The presenter reads the chosen attribute, quantity and
 * price back through the getter methods, and toNext opens the order screen with its result.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapPrductArrtAdapter;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.base.ClapBaseSharectivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductData;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductAttr;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.presenter.ClapProductDataPresenter;
import com.zenralio.e_lap.clap.presenter.ClapdownLoadFilePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 型材详情界面
 */
@ContentView(R.layout.clap_activity_product_data_webview)
public class ClapProductDataActivityWebview extends ClapBaseSharectivity implements View.OnClickListener, ClapIProductData, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Injected by xUtils. Pulling it down reloads both the web page and the presenter's product
     * data (see onRefresh).
     */
    @ViewInject(R.id.id_swipe)
    SwipeRefreshLayout mSwipeLayout;
    private Dialog mProductStyleDaDialog;
    private WebView webView;
    private ProgressBar pb;
    private GridView gridView;
    private ImageView iv_close;
    private TextView sure;
    private TextView tv_pirc;
    private TextView mProductAmount;
    private TextView tv_add, tv_sub;
    private LinearLayout ll_product_number;
    private ClapProductDataPresenter presenter;
    private HashMap map_url;
    private int mWidth, mHight;
    private String url;
    private String title;
    /**
     * product_attr holds the selectable attributes, and roductAttpr is the current choice.
     * roductAttpr stays null until dialog() preselects the first attribute or a grid cell is
     * tapped. The colour, lease time and image getters dereference it, so the add and buy paths
     * check it first.
     */
    private ArrayList<ClapProductAttr> product_attr;
    private ClapProductAttr roductAttpr;
    private ClapProduct product;
    /**
     * Cleared in initInfo when stock is 0; showArratDialod then shows a toast instead of the
     * dialog.
     */
    private boolean is_have = true;
    private int product_stock;//商品库存
    boolean isCart = false;
    boolean isPlay = false;
    /**
     * Reset to 1 every time dialog() rebuilds the dialog; kept between 1 and product_stock by the
     * plus and minus buttons.
     */
    private int product_number = 1;//商品购买数量

    private String product_type;//产品大分类
    private float product_price;
    private String goods_id;
    private ClapPrductArrtAdapter gridViewAdapter;
    private boolean is_member = false;
    private String is_allpay = "0";
    private String period_validity_num = "0";
    private ClapdownLoadFilePresenter presenter_down;//下载自习资料
    /**
     * Set in initInfo from the product type; decides whether the quantity row is shown in the
     * dialog.
     */
    private boolean is_buy_more = false;
    /**
     * Set by setMyTitleColor for types "100" and "1"; dialog() reads it to colour the confirm
     * button pink instead of blue.
     */
    boolean is_pink = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Fills the @ViewInject fields of this activity, such as mSwipeLayout.
        x.view().inject(this);
    }

    @Override
    protected void assignViews() {
        mSwipeLayout.setOnRefreshListener(this);
        // get and cle are views from the base class; onClick uses them to retry loading or to
        // close the screen.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        setSwipeRefreshLayout(this, mSwipeLayout);
        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setMax(100);
        webView = (WebView) findViewById(R.id.webView);
        //设置支持JS
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // 不显示缩放按钮
        webView.getSettings().setBuiltInZoomControls(false);
        //设置进度显示
        webView.setWebChromeClient(new MyWebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        //使用localStorage则必须打开数据库缓存功能
        webSettings.setDatabaseEnabled(true);
        // DOM storage is needed for pages that use localStorage, together with the database
        // setting above.
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(true); //垂直显示
        // Returning true consumes the long press, so the WebView's own long-press behaviour never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // webClient intercepts links containing "jump=" and maps them to native actions.
        webView.setWebViewClient(webClient);
    }

    @Override
    protected void initView() {
        super.initView();
        url = getIntent().getStringExtra("product_url");
        // Parameters are appended with '&', so the product_url extra is expected to already carry
        // a query part.
        url = url + "&user_uniqid=" + ClapMyApplication.getUID() + "&device_num=" + ClapMyApplication.getOnlyID() + "&version=" + ClapMyApplication.getVersion();
        title = getIntent().getStringExtra("title");
        // product_type and product_id are read from the final URL's query; goods_id is what getID
        // and getProduct_id hand to the presenter.
        map_url = UrlUtils.splitUrl(url);
        product_type = UrlUtils.keyGetValue(map_url, "product_type");
        goods_id = UrlUtils.keyGetValue(map_url, "product_id");
        // Runs before any product data arrives, so is_pink is already known when dialog() picks
        // the button colour.
        setMyTitleColor(product_type);
        webView.loadUrl(url);
        Logger.d(TAG, "@@@@@Get=Url:   \n" + url);
        // The presenter gets this activity both as context and as its ClapIProductData view. init
        // is called again from the retry button, from pull-to-refresh, and from cart or buy links
        // while product is still null.
        presenter = new ClapProductDataPresenter(this, this);
        presenter.init();
        presenter_down = new ClapdownLoadFilePresenter(this, this);
    }

    @Override
    public void setViewPage(List<View> list_view) {

    }

    @Override
    public void setPlay(boolean isPlay) {

    }

    @Override
    public void setCollection(boolean isCollection_true) {
    }

    @Override
    public void setData(Object data) {
        // is_member must be set before initInfo, which picks member or normal prices from it.
        // product_attr is assigned before dialog(), which preselects its first entry.
        ClapProductInfo info = (ClapProductInfo) data;
        is_member = info.member == 1 ? true : false;
        is_allpay = info.is_allpay;
        product = info.product_info;
        initInfo();
        product_attr = product.product_attr;
        dialog();
    }

    /**
     * Types "1" and "5" use the product-level price, for example 80 for a member when member_price
     * is 80 and price is 100, and they allow buying more than one. Types "2", "3", "4" and "6"
     * take the first attribute's price and hide the quantity. Any exception in that branch is
     * swallowed, leaving product_price as it was. Other types change neither the price nor
     * is_buy_more.
     */
    private void initInfo() {
        switch (product.product_type) {//判断商品大类别
            case "1":
                is_buy_more = true;
            case "5":
                is_buy_more = true;
                if (is_member) {//会员
                    product_price = product.member_price;
                } else {
                    product_price = product.price;
                }
                break;
            case "4":
            case "2":
            case "3":
            case "6":
                is_buy_more = false;
                try {
                    product_attr = product.product_attr;
                    if (is_member) {//会员
                        product_price = product_attr.get(0).getMember_price();
                    } else {
                        product_price = product_attr.get(0).getPrice();
                    }
                    String price = product.lease_member_price;
                    String member_price = product.lease_price;
                    String[] arr_price = price.split(",");
                    String[] member_arr_price = member_price.split(",");
                } catch (Exception e) {
                }
                break;
        }
        product_stock = product.stock;
        if (product.stock == 0)
            is_have = false;
    }

    /**
     * 设置标题栏背景（"1" 和 "100" 用粉色）
     *
     * @param product_type
     */
    protected void setMyTitleColor(String product_type) {
        // Only "100" and "1" turn the title pink; any other type leaves is_pink false.
        switch (product_type) {
            case "100"://100 粉色标题栏
            case "1":
                is_pink = true;
                setMyTitleColor();
                break;
        }
    }

    protected void setMyTitleColor() {
        if (is_pink) {

        } else {

        }
    }

    @Override
    public String getID() {
        return goods_id;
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
    public String getProduct_num() {
        // Quantity and price are passed to the presenter as strings.
        return product_number + "";
    }

    @Override
    public String getProduct_color() {
        // Requires a selected attribute; callers reach the presenter only after checking
        // roductAttpr for null.
        return roductAttpr.getAttr_name();
    }

    @Override
    public String getProduct_lease_time() {
        return roductAttpr.getLease_time();
    }

    @Override
    public String getProduct_image() {
        return roductAttpr.getProduct_image();
    }

    @Override
    public String getProduct_price() {
        return product_price + "";
    }

    @Override
    public String getProduct_name() {
        return product.product_name;
    }

    @Override
    public String getOrder_price() {
        return null;
    }

    /**
     * A null order info is ignored and the screen stays open.
     */
    @Override
    public void toNext(ClapOrderInfo info) {
        if (info != null) {
            ClapOrderWaitActivity2.startActivity(this, info);
        }
    }

    /**
     * 弹出样式
     */
    public void dialog() {
        //---------------底部弹出框部分---------------
        mProductStyleDaDialog = new Dialog(this, R.style.dialog);
        // Shown as a full-width, content-height bottom sheet with its own window animation. A new
        // dialog is built each time setData runs.
        mProductStyleDaDialog.setContentView(R.layout.dialog_product_style);
        mProductStyleDaDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProductStyleDaDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        iv_close = (ImageView) mProductStyleDaDialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        sure = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_sure);
        if (is_pink) {
            sure.setBackgroundColor(getResources().getColor(R.color.pink_1));
        } else {
            sure.setBackgroundColor(getResources().getColor(R.color.blue_1));
        }
        sure.setOnClickListener(this);
        gridView = (GridView) mProductStyleDaDialog.findViewById(R.id.gridview);
        tv_pirc = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_pirc);
        ll_product_number = (LinearLayout) mProductStyleDaDialog.findViewById(R.id.ll_product_number);
        // The quantity row appears only for types that allow buying more than one.
        if (is_buy_more) {
            ll_product_number.setVisibility(View.VISIBLE);
        } else {
            ll_product_number.setVisibility(View.GONE);
        }
        tv_add = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_add);
        tv_sub = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_sub);
        mProductAmount = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_product_number);
        // The quantity restarts at 1, so the price first shown is 1 × product_price.
        product_number = 1;
        mProductAmount.setText("1");
        tv_add.setOnClickListener(this);
        tv_sub.setOnClickListener(this);
        setPirc();
        // The first attribute is preselected, so confirming without tapping the grid still has a
        // choice.
        if (product_attr != null && product_attr.size() > 0) {//默认选中第一个规格
            roductAttpr = product_attr.get(0);
        }
        // The tapped cell turns pink and the others grey. The chosen attribute is read from the
        // tag on its rl_arrt_bg view, and the price switches to that attribute's member or normal
        // price. Only the grid's current child views are looped over.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //数值改变
                Animation animation = gridView.getAnimation();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View childview = parent.getChildAt(i);
                    if (childview == view) {
                        view.findViewById(R.id.rl_arrt_bg).setBackgroundResource(R.drawable.clap_corner_edittext_bg_pink_2);
                        roductAttpr = (ClapProductAttr) view.findViewById(R.id.rl_arrt_bg).getTag();
                        if (is_member) {//会员
                            product_price = roductAttpr.getMember_price();
                        } else {
                            product_price = roductAttpr.getPrice();
                        }
                        setPirc();
                    } else {
                        childview.findViewById(R.id.rl_arrt_bg).setBackgroundResource(R.drawable.clap_corner_edittext_bg_gray_2);
                    }
                }
            }
        });
    }

    /**
     * For type "1" the choice goes through the dialog, and isCart is remembered so tv_sure knows
     * whether to add to cart or buy. Other types act at once with the preselected attribute and do
     * nothing if there is none.
     */
    public void buyAndCar(boolean isCart) {
        this.isCart = isCart;
        if ("1".equals(getProduct_type())) {
            if (mProductStyleDaDialog != null) {
                showArratDialod();
            }
        } else {
            if (roductAttpr != null) {
                if (isCart) {
                    presenter.addCart();
                } else {
                    presenter.buy();
                }
            }
        }
    }

    public void showArratDialod() {
        if (!is_have) {
            ToastUtil.showToast(ClapProductDataActivityWebview.this, getString(R.string.clap_product_data_no_product));
            return;
        }
        // The adapter is rebuilt with the current selection each time, so the highlighted cell
        // matches roductAttpr.
        gridViewAdapter = new ClapPrductArrtAdapter(this, product_attr, roductAttpr);
        gridView.setAdapter(gridViewAdapter);
        mProductStyleDaDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get:
                // Retry clears the no-data dialog, then refetches the data and reloads the page.
                dismissNoDataDialog();
                presenter.init();
                webView.reload();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.iv_close:
                if (mProductStyleDaDialog != null)
                    mProductStyleDaDialog.dismiss();
                break;
            case R.id.tv_sure:
                // Without a chosen attribute a toast asks the user to pick one, and the dialog
                // stays open.
                if (roductAttpr != null) {
                    if (isCart) {
                        presenter.addCart();
                    } else {
                        presenter.buy();
                    }
                    mProductStyleDaDialog.dismiss();
                } else {
                    ToastUtil.showToast(ClapProductDataActivityWebview.this, getString(R.string.clap_acticity_attr));
                }

                break;
            case R.id.tv_add:
                // With stock 3 and quantity 3, the increment gives 4 and the cap brings it back to
                // 3.
                product_number++;//不能超过库存
                product_number = product_number >= product_stock ? product_stock : product_number;
                mProductAmount.setText(product_number + "");
                setPirc();
                break;
            case R.id.tv_sub:
                // With quantity 1, the decrement gives 0 and the floor brings it back to 1.
                product_number--;//不能低于1
                product_number = product_number <= 1 ? 1 : product_number;
                mProductAmount.setText(product_number + "");
                setPirc();
                break;
        }
    }

    private void setPirc() {
        // Shows quantity times unit price, for example 2 × 49.5 as 99.0, formatted by
        // DensityUtil.getDecimal.
        tv_pirc.setText("￥" + DensityUtil.getDecimal(product_number * product_price));
    }

    /**
     * 处理网页中的跳转链接
     */
    public WebViewClient webClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Pull-to-refresh is turned off while the page being opened is an exam URL.
            setSwipeLayout(url);
            Log.e(TAG, "跳转链接  =   " + url);
            // Every link containing "jump=" is handled here and returns true, so the WebView does
            // not navigate to it itself. map_url is refreshed from that link.
            if (url.contains("jump=")) {//跳转
                map_url = UrlUtils.splitUrl(url);
                if (url.contains("jump=go_back")) {//返回键
                    mFinish();
                } else if (url.contains("jump=cart")) {//加入购物车
                    // A null product means the data has not arrived yet, so it is requested again
                    // instead of opening the dialog.
                    if (product != null) {
                        buyAndCar(true);
                    } else {
                        presenter.init();
                    }
                } else if (url.contains("jump=buy")) {//立即购买
                    if (product != null) {
                        buyAndCar(false);
                    } else {
                        presenter.init();
                    }
                } else if (url.contains("jump=go_cart")) {//去购物车
                    ClapProductCartActivity.startActivity(mContext, "1");
                } else if (url.contains("jump=go_detail")) {//Webview页面其他方式的跳转
                    webView.loadUrl(url);
                } else if (url.contains("jump=homewww")) {
                }
                return true;
            } else {
                // Other links are loaded in this same WebView.
                webView.loadUrl(url);
                Logger.d(TAG, "  url= " + url);
                return false;
            }
        }
    };

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
                setRefresh();
            } else {
                pb.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onRefresh() {
        // Both the page and the presenter's data are reloaded; the spinner stops when the page
        // reaches 100%.
        if (webView != null) {
            webView.reload();
            presenter.init();
        }
    }

    public void setSwipeLayout(String url) {
        // A null or empty URL, or any URL without "exam", keeps pull-to-refresh enabled.
        if (TextUtils.isEmpty(url) || !url.contains("exam")) {
            mSwipeLayout.setEnabled(true);
        } else {
            mSwipeLayout.setEnabled(false);
        }
    }

    public void setRefresh() {
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    protected void setSwipeRefreshLayout(SwipeRefreshLayout.OnRefreshListener onRefreshListener, SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_1);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Both the pull distance and the spinner's resting offset are given in pixels.
        swipeRefreshLayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
    }

    @Override
    public boolean onSearchRequested() {

        // 隐藏输入法
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before the search UI opens.
        inputmanger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        return super.onSearchRequested();
    }
}
