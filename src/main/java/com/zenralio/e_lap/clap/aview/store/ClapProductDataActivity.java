/*
 * Shows one store product's detail page and handles choosing an option, a quantity, buying, adding
 * to the cart, liking, collecting and playing its media. initView reads the product id and type
 * from the launching intent, sizes the picture pager and starts ClapProductDataPresenter, which
 * loads the data and calls back into setViewPage, setData, setCollection and toNext through
 * ClapIProductData. setData fills the page in a fixed order: initInfo sets the prices and mode
 * flags, then dialog() builds the option dialog that reads those flags. The buy, cart and confirm
 * buttons all end in presenter.buy or presenter.addCart. The presenter reads the selected option,
 * quantity and unit price back through the getters.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.widget.NoScrollListView;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapPrductArrtAdapter;
import com.zenralio.e_lap.clap.adapter.ClapProductEvaluationAdapter;
import com.zenralio.e_lap.clap.adapter.ClapViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseSharectivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductData;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.aview.store.evaluation.ClapProductEvaluationListActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductAttr;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.presenter.ClapProductDataPresenter;
import com.zenralio.e_lap.clap.presenter.ClapdownLoadFilePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.viewpager.PictureViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.ToastUtil;

@ContentView(R.layout.clap_activity_product_data)
public class ClapProductDataActivity extends ClapBaseSharectivity implements View.OnClickListener, ClapIProductData {
    private int mWidth;
    private int mHight;
    protected ClapProductDataPresenter presenter;

    private float product_price;

    //初始弹框
    private Dialog mDialoSure;
    /**
     * Button and message text of the single reusable notice dialog created lazily by
     * initDialogSure.
     */
    private TextView tv_bottom;
    private TextView tipTextView;

    //设置弹框
    private Dialog mProductStyleDaDialog;
    //style_view
    private TextView tv_pirc;
    //style_view
    private ImageView iv_close;
    /**
     * Plus and minus controls and the count label inside the option dialog; they change
     * product_number, which is clamped between 1 and product_stock.
     */
    private TextView tv_add;
    private TextView tv_sub;
    private TextView mProductAmount;
    private GridView gridView;
    private ClapPrductArrtAdapter gridViewAdapter;
    private TextView sure;
    private LinearLayout ll_product_number;
    @ViewInject(R.id.viewpager)
    PictureViewPager viewpager;
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    @ViewInject(R.id.detail_group)
    LinearLayout detail_group;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.scrollview_layout)
    LinearLayout scrollview_layout;


    private List<View> views;
    /**
     * Set only by setMyTitleColor(String) for types "1" and "100". It picks the pink confirm
     * button in dialog() and the search argument in the toolbar menu.
     */
    private boolean is_pink = false;
    @ViewInject(R.id.tv_is_have)
    TextView tv_is_have;

    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;

    /**
     * True only when three or more evaluations arrived, which lets tv_more open the full
     * evaluation list.
     */
    private boolean is_have_eveation = false;
    /**
     * Cleared when a type "1" product has zero stock; showArratDialod then refuses to open the
     * option dialog.
     */
    private boolean is_have = true;


    //产品
    private ClapProduct product;
    @ViewInject(R.id.good_name)
    TextView good_name;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_price_old)
    TextView tv_price_old;

    @ViewInject(R.id.rating_evaluation)
    RatingBar rating_evaluation;
    @ViewInject(R.id.tv_content)
    TextView tv_content;

    @ViewInject(R.id.listview_evaluation)
    NoScrollListView listview_evaluation;

    @ViewInject(R.id.ll_data)
    LinearLayout ll_data;

    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @ViewInject(R.id.ll_bottom_play)
    LinearLayout ll_bottom_play;

    @ViewInject(R.id.tv_more)
    TextView tv_more;

    @ViewInject(R.id.tv_sale_count)
    TextView tv_sale_count;
    @ViewInject(R.id.tv_description)
    TextView tv_description;
    @ViewInject(R.id.tv_collection_number)
    TextView tv_collection_number;

    @ViewInject(R.id.iv_collection)
    ImageView iv_collection;
    @ViewInject(R.id.tv_buy)
    TextView tv_buy;
    @ViewInject(R.id.tv_add_cart)
    TextView tv_add_cart;
    //音频
    @ViewInject(R.id.ll_ara_voice)
    LinearLayout ll_ara_voice;
    private String goods_id;
    private String product_type;


    @ViewInject(R.id.ara_voice_seekbar)
    SeekBar ara_voice_seekbar;
    @ViewInject(R.id.ara_voice_img_paly)
    ImageView ara_voice_img_paly;
    @ViewInject(R.id.ara_voice_txt_time)
    TextView ara_voice_txt_time;


    //专属封面
    @ViewInject(R.id.iv_exclusive)
    ImageView iv_exclusive;

    /**
     * Either this value or period_validity_num equal to "1" puts the page in play mode, where
     * buying is replaced by the play bar.
     */
    private String is_allpay = "0";
    private String period_validity_num = "0";

    @ViewInject(R.id.ll_collection)
    LinearLayout ll_collection;
    @ViewInject(R.id.ll_price_old)
    LinearLayout ll_price_old;
    @ViewInject(R.id.ll_evaluation)
    LinearLayout ll_evaluation;
    @ViewInject(R.id.ll_price_members)
    LinearLayout ll_price_members;


    @Override
    protected void assignViews() {

    }

    @Override
    protected void setTitle() {
        // get and cle are retry and close controls supplied by the base class; onClick handles
        // both.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    // menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clap_activity_product_data, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handles the same search and cart ids as onMenuItemClick, which serves the menu inflated
        // onto the toolbar by initInfo.
        switch (id) {
            case R.id.action_search:
                ClapProductSearchActivity.startActivity(this, "");
                break;
            case R.id.action_car:
                ClapProductCartActivity.startActivity(this, "1");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls onStop on the picture pager when the screen leaves the foreground; nothing here
        // restarts it on resume.
        if (viewpager != null) viewpager.onStop();
    }

    @Override
    protected void initView() {
        // The content area and both bottom bars stay hidden until setData or the intent data
        // decides which bar applies.
        ll_data.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.titleTextColor));
        toolbar.setTitle("商品详情");
        setMyTitleColor();
        toolbar.setNavigationIcon(R.drawable.titlebar_left_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_bottom.setVisibility(View.GONE);
        ll_bottom_play.setVisibility(View.GONE);

        // A ClapStoreBean extra takes priority. It also supplies the title colour, the name shown
        // before loading and period_validity_num. Without it, only the plain id and type string
        // extras are read.
        ClapStoreBean storeBean = (ClapStoreBean) getIntent().getSerializableExtra("product");
        if (storeBean != null) {
            setMyTitleColor(storeBean.product_type);
            good_name.setText(storeBean.product_name);
            period_validity_num = storeBean.period_validity_num;
            // An empty validity value shows the buy bar at once; initInfo recomputes both bars
            // once the data arrives.
            if (TextUtils.isEmpty(storeBean.period_validity_num)) {
                ll_bottom.setVisibility(View.VISIBLE);
                ll_bottom_play.setVisibility(View.GONE);
            }

            product_type = storeBean.product_type;
            goods_id = storeBean.product_id;
        } else {
            product_type = getIntent().getStringExtra("product_type");
            goods_id = getIntent().getStringExtra("product_id");
        }
        // Copies the id and type into the base class's share fields, so sharing from the toolbar
        // menu refers to this product.
        share_product_id = goods_id;
        share_product_type = product_type;
        //根据屏幕调整图片大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHight = dm.widthPixels;
        // The pager is as wide as the screen with height width × 0.5555556, so a 1080-pixel-wide
        // screen gives a 600-pixel-tall pager.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, (int) (mWidth * 0.5555556F));
        rl_viewpager.setLayoutParams(params);

        // presenter.init() starts the load whose result comes back through setData; onResume and
        // the retry control call it again.
        presenter = new ClapProductDataPresenter(this, this);
        presenter.init();
        presenter_down = new ClapdownLoadFilePresenter(this, this);


    }

    /**
     * Launches by id and type; initView reads these two extras when no "product" extra is present.
     */
    static public void startActivity(Context context, String product_id,String product_type) {
        Intent intent = new Intent();
        intent.setClass(context, ClapProductDataActivity.class);
        intent.putExtra("product_id", product_id);
        intent.putExtra("product_type", product_type);
        context.startActivity(intent);
    }

    /**
     * Puts the product under the "product" key, which initView reads back as a ClapStoreBean.
     */
    static public void startActivity(Context context, ClapProduct product) {
        Intent intent = new Intent();
        intent.setClass(context, ClapProductDataActivity.class);
        intent.putExtra("product", product);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void showDialog() {
        // Shown when the product's put_off flag is "0"; tapping the button closes both the dialog
        // and the activity.
        initDialogSure("此商品已下架", "知道了", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialoSure.dismiss();
                finish();
            }
        });
    }


    public void initDialogSure(String msg, String str_bt, String str_bt_can, View.OnClickListener backOnClickListener) {
        // The dialog and its click listener are created only on the first call, so later calls
        // change the text but keep the first listener.
        if (mDialoSure == null) {
            mDialoSure = new Dialog(this, R.style.dialog);
            mDialoSure.setContentView(R.layout.dialog_jpush);
            tipTextView = (TextView) mDialoSure.findViewById(R.id.tip_text);
            tv_bottom = (TextView) mDialoSure.findViewById(R.id.tv_bottom);
            tv_bottom.setOnClickListener(backOnClickListener);
        }
        tipTextView.setText(msg);
        tv_bottom.setText(str_bt);

        mDialoSure.show();
    }

    @Override
    public String getID() {
        return goods_id;
    }

    @Override
    public void setViewPage(final List<View> views) {
        this.views = views;
        ClapViewPagerAdapter adapter = new ClapViewPagerAdapter(views);
        // Keeps the page views and shows them through a new ClapViewPagerAdapter each time the
        // presenter supplies them.
        viewpager.setAdapter(adapter);
    }

    private boolean is_buy_more = false;

    /**
     * Local copy of the like count, seeded from product_like_count in initInfo and shifted by
     * setCollection.
     */
    public int product_like_count_my = 0;

    @Override
    public void setCollection(boolean code) {
        // A true result adds one to the shown count. A false result subtracts one only while the
        // count is above zero, so 0 stays 0 instead of going to -1.
        if (code) {
            if (product_like_count_my >= 0) {
                product_like_count_my++;
                tv_collection_number.setText("" + product_like_count_my);
            }
        } else {
            if (product_like_count_my > 0) {
                product_like_count_my--;
                tv_collection_number.setText("" + product_like_count_my);
            }
        }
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
        // Quantity as text, always 1 for products whose option dialog hides the quantity row.
        return "" + product_number;
    }

    @Override
    public String getProduct_color() {
        // The option getters read roductAttpr, which is the first attribute by default or the one
        // tapped in the grid; buy paths check it is non-null first.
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
        return "" + product_price;
    }

    @Override
    public String getProduct_name() {
        return product.product_name;
    }

    @Override
    public String getOrder_price() {
        return null;
    }

    @Override
    public void toNext(ClapOrderInfo orderInfo) {
        // A null order result is ignored. Otherwise the pink flag travels with the order to the
        // waiting-order screen.
        if (orderInfo != null) {
            orderInfo.is_pink = is_pink;
            ClapOrderWaitActivity2.startActivity(this, orderInfo);
        }
    }

    @Override
    public void setData(Object data) {
        // Clearing refresh here means a completed reload stops onResume from loading again until
        // the next buy.
        refresh = false;
        ll_data.setVisibility(View.VISIBLE);
        ClapProductInfo productInfo = (ClapProductInfo) data;
        // Membership (member == 1) decides whether member or normal prices become the unit price
        // in initInfo and in the grid click.
        is_member = (productInfo.member == 1);
        is_allpay = productInfo.is_allpay;

        product = productInfo.product_info;
        // initInfo must run before dialog(), because dialog() reads is_buy_more and product_price
        // and calls setPirc with them.
        initInfo();
        product_attr = product.product_attr;

        // Builds a fresh option dialog on every load, replacing the one from any earlier load.
        dialog();


        ArrayList<ClapProductEvaluation> evaluations = productInfo.product_comment;


        if (evaluations != null) {
            // With 1 or 2 evaluations, the "more" text is hidden. With 0 it shows the no-evaluation
            // text. With 3 or more, "more" opens the evaluation list.
            is_have_eveation = evaluations.size() >= 3;
            if (evaluations.size() < 3&&evaluations.size()>0) {
                tv_more.setVisibility(View.GONE);
            }
            if (evaluations.size() == 0) {
                tv_more.setVisibility(View.VISIBLE);
                tv_more.setText(R.string.clap_product_data_no_eveaction);
            }
            adapter = new ClapProductEvaluationAdapter(this, evaluations);
            listview_evaluation.setAdapter(adapter);

        } else {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(R.string.clap_product_data_no_eveaction);
        }
        //设置进页面不获取焦点
        rl_viewpager.setFocusable(true);
        rl_viewpager.setFocusableInTouchMode(true);
        // Moving focus to the pager keeps the page from opening scrolled to a focusable child
        // lower down.
        rl_viewpager.requestFocus();
    }

    private boolean is_member = false;

    private void initInfo() {
        // Members-only products show the exclusive badge and hide the old price.
        if ("1".equals(product.only_membership)) {
            iv_exclusive.setVisibility(View.VISIBLE);
            ll_price_old.setVisibility(View.GONE);
        }
        // Play mode shows the play bar and removes the toolbar menu and both price rows. Otherwise
        // the buy bar appears and the menu is rebuilt with onMenuItemClick.
        if ("1".equals(period_validity_num) || "1".equals(is_allpay)) {
            isPlay = true;
            ll_bottom.setVisibility(View.GONE);
            ll_bottom_play.setVisibility(View.VISIBLE);
            toolbar.getMenu().clear();

            ll_price_old.setVisibility(View.GONE);
            ll_price_members.setVisibility(View.GONE);
        } else {
            isPlay = false;
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom_play.setVisibility(View.GONE);
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.clap_activity_product_data);
            toolbar.setOnMenuItemClickListener(onMenuItemClick);
            ll_price_old.setVisibility(View.VISIBLE);
            ll_price_members.setVisibility(View.VISIBLE);
        }


        // A put_off value of "0" means the product is off sale; showDialog lets the user leave the
        // page.
        if ("0".equals(product.put_off)) {
            showDialog();
        }

        // Types "1" and "5" have one fixed price and a quantity selector. Other types take price
        // ranges from comma-separated lease price lists and have no quantity row.
        if ("1".equals(product.product_type) || "5".equals(product.product_type)) {

            if ("1".equals(product.product_type)) {
                // Type "1" shows the buy bar even in play mode.
                ll_bottom.setVisibility(View.VISIBLE);
            }


            is_buy_more = true;
            // The member price is always displayed as the main price and the normal price as the
            // old price; only the unit used for totals depends on membership.
            if (is_member) {
                product_price = product.member_price;

            } else {
                product_price = product.price;

            }
            tv_price.setText(DensityUtil.getDecimal(product.member_price));
            tv_price_old.setText(DensityUtil.getDecimal(product.price));
        } else {
            is_buy_more = false;
            try {
                product_attr = product.product_attr;
                // Lease lists become a range of first and last entries: "10,20,30" shows "10-30",
                // and a single "10" shows "10". The unit price starts at the first attribute's
                // price.
                String[] product_price_member = product.lease_member_price.split(",");
                String[] product_price = product.lease_price.split(",");

                if (product_price_member.length > 1) {
                    tv_price.setText(product_price_member[0] + "-" + product_price_member[product_price_member.length - 1]);
                    tv_price_old.setText(product_price[0] + "-" + product_price[product_price.length - 1]);
                } else {
                    tv_price.setText(product_price_member[0]);
                    tv_price_old.setText(product_price[0]);
                }
                // Any exception here, such as an empty attribute list, is caught, and the prices
                // keep whatever they already held.
                if (is_member) {
                    this.product_price = product_attr.get(0).getMember_price();
                } else {
                    this.product_price = product_attr.get(0).getPrice();
                }
            } catch (Exception e) {

            }
        }
        good_name.setText(product.product_name);
        // Stock caps the quantity the plus button can reach.
        product_stock = product.stock;
        if (TextUtils.isEmpty(product.product_descripiton)) {
            tv_description.setVisibility(View.GONE);
        } else {
            tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(product.product_descripiton);
        }

        tv_content.setText(product.content);
        tv_collection_number.setText("" + product.product_like_count);
        product_like_count_my = product.product_like_count;
        rating_evaluation.setRating(product.star);
        tv_sale_count.setText("" + product.sale_count);
        // The stock check uses the type from the intent, not product.product_type, and only type
        // "1" shows the stock label.
        if ("1".equals(getProduct_type())) {
            if (product.stock == 0) {
                is_have = false;
                tv_is_have.setText("缺货");
                tv_is_have.setTextColor(getResources().getColor(R.color.pink_1));
            }
        } else {
            tv_is_have.setVisibility(View.GONE);
        }
    }

    //dialog styleview


    public void dialog() {
        // Bottom dialog, as wide as the screen and as tall as its content, holding the attribute
        // grid, unit total, quantity controls and confirm button.
        mProductStyleDaDialog = new Dialog(this, R.style.dialog);
        mProductStyleDaDialog.setContentView(R.layout.dialog_product_style);
        mProductStyleDaDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
        // The quantity row is shown only for types "1" and "5", as set by initInfo.
        if (is_buy_more) {
            ll_product_number.setVisibility(View.VISIBLE);
        } else {
            ll_product_number.setVisibility(View.GONE);
        }
        tv_add = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_add);
        tv_sub = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_sub);
        mProductAmount = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_product_number);
        // The count shown carries over from earlier choices, since product_number is not reset
        // when the dialog is rebuilt.
        mProductAmount.setText("" + product_number);


        tv_add.setOnClickListener(this);
        tv_sub.setOnClickListener(this);
        setPirc();
        // Preselects the first attribute so that buying works for types that skip the dialog.
        if (product_attr != null && product_attr.size() > 0) {
            roductAttpr = product_attr.get(0);
        }
        // Handles option taps in the grid of the option dialog.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridView.getAnimation();
                // Only visible children exist, so a child's adapter position is
                // getFirstVisiblePosition() + i. The one matching the tapped position turns pink
                // and the rest gray.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View vv = parent.getChildAt(i);
                    if (position == parent.getFirstVisiblePosition() + i) {
                        view.findViewById(R.id.rl_arrt_bg).setBackgroundResource(R.drawable.clap_corner_edittext_bg_pink_2);
                        // Each grid cell stores its ClapProductAttr as the tag of rl_arrt_bg.
                        // Reading it changes the selection and the unit price, and setPirc then
                        // shows the new total.
                        roductAttpr = (ClapProductAttr) view.findViewById(R.id.rl_arrt_bg).getTag();
                        if (is_member) {
                            product_price = roductAttpr.getMember_price();
                        } else {
                            product_price = roductAttpr.getPrice();
                        }
                        setPirc();
                    } else {
                        vv.findViewById(R.id.rl_arrt_bg).setBackgroundResource(R.drawable.clap_corner_edittext_bg_gray_2);

                    }
                }
            }
        });


    }

    @Event({R.id.tv_buy, R.id.tv_more, R.id.tv_add_cart, R.id.iv_like, R.id.ll_collection, R.id.ll_textview_read, R.id.ll_bottom_play})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                buyAndCar(false);
                break;
            case R.id.tv_more:
                if (is_have_eveation) {
                    ClapProductEvaluationListActivity.startActivity(this, goods_id);
                }
                break;
            case R.id.tv_add_cart:
                buyAndCar(true);
                break;
            case R.id.iv_like:
                presenter.addLike();
                break;
            case R.id.ll_collection:
                presenter.addCollection();
                break;
            case R.id.ll_textview_read:
                presenter.read_100();
                break;
            case R.id.ll_bottom_play:
                // The media type is chosen from the path: any "mp4"/"MP4" goes to video download,
                // else "mp3"/"MP3" to audio download, otherwise a format toast.
                if (product.path.contains("mp4") || product.path.contains("MP4")) {
                    presenter_down.downloadAsyn(product.path);
                } else if (product.path.contains("mp3") || product.path.contains("MP3")) {
                    presenter_down.downloadAsynAudio(product.path);
                } else {
                    ToastUtil.showToast(mContext, "格式不对");
                }
                break;
        }
    }

    boolean isCart = false;

    /**
     * 购物车和购买
     *
     * @param is_cart 是否是购物车
     */
    public void buyAndCar(boolean is_cart) {

        // isCart is remembered so the dialog's confirm button later knows whether to add to the
        // cart or buy.
        isCart = is_cart;
        // Type "1" goes through the option dialog. Other types go straight to the presenter using
        // the preselected first attribute.
        if ("1".equals(getProduct_type())) {
            if (mProductStyleDaDialog != null) {
                showArratDialod();
            }
        } else {
            if (roductAttpr != null) {
                if (isCart) {
                    presenter.addCart();
                } else {
                    // A buy marks the page for reload, so onResume fetches fresh data when the
                    // user returns.
                    refresh = true;
                    presenter.buy();
                }
            }
        }
    }

    boolean refresh = false;

    public void showArratDialod() {
        // Out-of-stock products show a toast instead of the dialog.
        if (!is_have) {
            ToastUtil.showToast(this, getString(R.string.clap_product_data_no_product));
            return;
        }
        // A new adapter per opening passes the current selection, so the grid reflects the last
        // chosen attribute.
        gridViewAdapter = new ClapPrductArrtAdapter(this, product_attr, roductAttpr);
        gridView.setAdapter(gridViewAdapter);
        mProductStyleDaDialog.show();
    }
    boolean isPlay = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry hides the base class's no-data dialog and reloads; close hides it and
            // finishes.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;


            case R.id.tv_add:
                // Adding past stock pins at stock: with stock 3 the count goes 1, 2, 3, 3.
                product_number += 1;
                product_number = product_number >= product_stock ? product_stock : product_number;
                mProductAmount.setText("" + product_number);
                setPirc();
                break;
            case R.id.tv_sub:
                product_number -= 1;
                // Subtracting never goes below 1.
                product_number = product_number <= 1 ? 1 : product_number;
                mProductAmount.setText("" + product_number);
                setPirc();
                break;
            case R.id.iv_close:
                if (mProductStyleDaDialog != null) {
                    mProductStyleDaDialog.dismiss();
                }
                break;
            case R.id.tv_sure:
                // Confirm needs a selected attribute. It runs cart or buy according to isCart and
                // then closes the dialog.
                if (roductAttpr != null) {
                    if (isCart) {
                        presenter.addCart();
                    } else {
                        // Same reload flag as the direct buy path in buyAndCar.
                        refresh = true;
                        presenter.buy();
                    }
                    mProductStyleDaDialog.dismiss();
                } else {
                    ToastUtil.showToast(this, getString(R.string.clap_acticity_attr));
                }
                break;
        }
    }

    /**
     * Quantity for the next order; starts at 1 and changes only through the plus and minus
     * controls.
     */
    private int product_number = 1;

    private int product_stock;

    private void setPirc() {
        // Total is quantity × unit price, so 3 × 12.5 gives 37.5 before DensityUtil.getDecimal
        // formats it.
        tv_pirc.setText("￥" + DensityUtil.getDecimal(product_number * product_price));
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_search:
                    // The pink variant opens search with an empty argument and the other with "1".
                    if (is_pink) {
                        ClapProductSearchActivity.startActivity(ClapProductDataActivity.this, "");
                    } else {
                        ClapProductSearchActivity.startActivity(ClapProductDataActivity.this, "1");
                    }
                    break;
                case R.id.action_car:
                    ClapProductCartActivity.startActivity(ClapProductDataActivity.this, "1");
                    break;
                case R.id.action_share:
                    share(56, 44);
                    break;
            }
            return true;
        }
    };

    /**
     * Currently selected option, read by the colour, lease time and image getters and checked
     * before any buy or cart call.
     */
    private ClapProductAttr roductAttpr;
    private ArrayList<ClapProductAttr> product_attr;
    private ClapProductEvaluationAdapter adapter;


    //音频
    @Override
    public void setPlay(boolean code) {

    }

    protected void setMyTitleColor(String type) {
        // Only "1" and "100" set is_pink; "2", "6" and any other type leave it false.
        switch (type) {
            case "2":
            case "6":
                break;
            case "1":
            case "100":
                is_pink = true;
                setMyTitleColor();
                break;
        }
    }

    protected void setMyTitleColor() {

    }

    private ClapdownLoadFilePresenter presenter_down;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a buy started from this page, and only once the presenter exists.
        if (refresh) {
            if (presenter != null) {
                presenter.init();
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the download presenter created in initView.
        presenter_down.onDestroy();
    }
}
