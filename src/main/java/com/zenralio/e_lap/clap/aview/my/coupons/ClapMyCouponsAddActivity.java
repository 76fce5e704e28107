/*
 * Shows a list of coupons and either adds them to the user's coupons or uses one, depending on
 * whether the "is_use" intent extra is empty. initView reads the intent extras and creates a
 * ClapMyCouponsAddPresenter. If the caller passed a serialized "coupons_info" list it is shown
 * directly; otherwise the presenter loads the list and reports back through setData, setAdapter
 * and refreshComplete. The presenter reads this screen's state through the getter methods (getID,
 * getVip, getReceivedId, getEveryone and others). The bottom button acts on the first coupon in
 * the list only, choosing between the presenter's use call and a navigation screen based on that
 * coupon's vip and is_product fields.
 */
package com.zenralio.e_lap.clap.aview.my.coupons;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapMyCouponsListAddAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICouponsList;
import com.zenralio.e_lap.clap.aview.live.activity.ClapActivityListActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeToy;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapCouponsList;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyCouponsAddPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;

@ContentView(R.layout.clap_activity_my_coupons_add)
public class ClapMyCouponsAddActivity extends ClapBaseActivity implements View.OnClickListener, ClapICouponsList, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Created in initView and released in onDestroy, so it is null once the activity is destroyed.
     */
    protected ClapMyCouponsAddPresenter presenter;
    @ViewInject(R.id.recyclerView)
    ListView recyclerView;          //View的列表
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    @ViewInject(R.id.ll_all)
    RelativeLayout ll_all;
    /**
     * The coupons currently in the list, set only through setAdapter and null until then. The
     * button handler and getVip and getReceivedId read only element 0.
     */
    protected ArrayList<ClapCoupons> allList;
    private ClapMyCouponsListAddAdapter productListAdapter;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    /**
     * True when the "is_use" extra is non-empty. It switches the bottom button between add and
     * use, and it is handed to the adapter when the adapter is created.
     */
    private boolean from_use;           //是否可使用
    /**
     * Comes from the "coupons_info" extra or from the presenter's result. getSearchText reads its
     * code, so that getter needs one of these to have arrived first.
     */
    private ClapCouponsList info;
    private DisplayImageOptions options;
    SpinerPopWindow pop;
    private ImageView ivHeader;
    private TextView tvName;
    private TextView tvService;
    /**
     * Inflated once in assignViews but attached to the list only while the loaded data carries
     * teacher_info.
     */
    private View headerView;

    /**
     * The raw "everyone" extra, passed on unchanged to the presenter through getEveryone.
     */
    String everyone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        // The activity stores the new intent before calling initView, because initView reads every
        // extra through getIntent. Without this step a reused activity would show the old extras.
        setIntent(intent);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // removeHandler runs while the reference is still held; after that the field is
            // cleared.
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_my_wallet));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        rl_next.setOnClickListener(this);
        setSwipeRefreshLayout(this, swipelayout);
        // The header is inflated against the list, with attachToRoot false, so its layout params
        // suit the ListView. It is added to the list later in setData, and only when teacher data
        // exists.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.include_coupons_header, recyclerView, false);
        ivHeader = (ImageView) headerView.findViewById(R.id.iv_header);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvService = (TextView) headerView.findViewById(R.id.tv_service);
        recyclerView.setOnItemClickListener(this);
    }

    /**
     * The presenter calls this after a successful action. It closes this screen through the base
     * mFinish, opens the coupon list, and sets the "update_my_teacher" preference flag to true.
     */
    @Override
    public void toCouponLIst() {
        super.mFinish();
        intent = new Intent(this, ClapMyCouponsListActivity.class);
        startActivity(intent);
        SP.setParam(mContext, "update_my_teacher", true);
    }

    @Override
    protected void initView() {
        String isUse = getIntent().getStringExtra("is_use");
        param = getIntent().getStringExtra("param");
        everyone = getIntent().getStringExtra("everyone");
        // When "is_use" is missing or empty, the screen is in add mode: the right title button
        // adds the coupon and the bottom button is hidden. Otherwise it is in use mode, and the
        // bottom button shows only when "is_use" equals "0"; for example, "1" hides it.
        if (TextUtils.isEmpty(isUse)) {
            tv_next.setText("添加");
            from_use = false;
            setTv_rightText(getResources().getString(R.string.clap_title_right_get_coupons));
            setTvRightOnClickListener(this);
            rl_next.setVisibility(View.GONE);
        } else {
            from_use = true;
            tv_next.setText("使用");
            if ("0".equals(isUse)) {
                rl_next.setVisibility(View.VISIBLE);
            } else {
                rl_next.setVisibility(View.GONE);
            }
        }
        // Every initView call creates a new presenter, and that includes the calls that come from
        // onNewIntent.
        presenter = new ClapMyCouponsAddPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        info = (ClapCouponsList) getIntent().getSerializableExtra("coupons_info");
        // A list passed in the intent is shown without a request. Otherwise presenter.init fetches
        // the list and answers through setData.
        if (info != null) {
            setAdapter(info.getlist());
        } else {
            presenter.init();
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // cle and get are the buttons of the no-data dialog: cle only closes the dialog, and get
        // also retries the load.
        switch (view.getId()) {
            case R.id.cle:
                dismissNoDataDialog();

                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.rl_next:
                if (from_use) {
                    // Only the first coupon decides what happens. If its vip is above 0, the
                    // presenter's use call runs. Otherwise the screen opens according to
                    // is_product: "0" opens the store home, "1" the product detail, "2" the
                    // product list filtered by coupon_id, "3" the live activity detail, "4" the
                    // activity list with is_store false, and any other value the store home. For
                    // example, vip 0 with is_product "2" opens the product list. An empty or null
                    // list does nothing.
                    if (allList != null && allList.size() > 0 && allList.get(0).vip > 0) {
                        presenter.use();
                    } else if (allList != null && allList.size() > 0) {//跳商品明细
                        if ("0".equals(allList.get(0).is_product)) {
                            intent = new Intent(mContext, ClapStoreHomeToy.class);
                            startActivity(intent);
                        } else if ("1".equals(allList.get(0).is_product)) {
                            intent = new Intent(view.getContext(), ClapProductDataActivity.class);
                            intent.putExtra("product", allList.get(0).product_info);
                            startActivity(intent);
                        } else if ("2".equals(allList.get(0).is_product)) {
                            intent = new Intent(view.getContext(), ClapProductListActivity.class);
                            intent.putExtra("coupons_id", allList.get(0).coupon_id);
                            startActivity(intent);
                        } else if ("3".equals(allList.get(0).is_product)) {
                            intent = new Intent(this, ClapLiveActivityDataActivity.class);
                            intent.putExtra("activity_id", allList.get(0).activity_info.activity_id);
                            startActivity(intent);
                        } else if ("4".equals(allList.get(0).is_product)) {
                            intent = new Intent(mContext, ClapActivityListActivity.class);
                            intent.putExtra("is_store", false);
                            startActivity(intent);
                        } else {
                            intent = new Intent(mContext, ClapStoreHomeToy.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    // In add mode the bottom button does the same as the right title button.
                    presenter.addCoupons();
                }
                break;
            case R.id.tv_right:
                presenter.addCoupons();
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object o) {
        // Casts the presenter's result without a check, so the presenter must pass a
        // ClapCouponsList.
        info = (ClapCouponsList) o;
        if (null != info.getlist()) {
            setAdapter(info.getlist());
        }
        if (info.teacher_info != null) {
            // The header is removed before it is added back, so repeated loads such as refreshes
            // leave exactly one header on the list.
            recyclerView.removeHeaderView(headerView);
            recyclerView.addHeaderView(headerView);
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + info.teacher_info.icon, ivHeader, options);
            tvName.setText(info.teacher_info.real_name);
            tvService.setText(info.teacher_info.qualification);
        } else {
            recyclerView.removeHeaderView(headerView);

        }

        // The background image loads asynchronously and only the completion callback is handled.
        // If the load fails or is cancelled, the current background stays.
        String url = ClapUrlSetting.UrlBase_img + info.image;
        Logger.d("背景图片 ", url);
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                ll_all.setBackgroundDrawable(drawable);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public void nextActivity(ClapCouponsList data) {

    }

    /**
     * The cast to ClapCoupons is unchecked. The first call creates the adapter with the current
     * from_use value, and later calls reuse that adapter with the new list. The method always
     * returns null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        this.allList = (ArrayList<ClapCoupons>) list;
        if (null == productListAdapter) {
            productListAdapter = new ClapMyCouponsListAddAdapter(this, allList, from_use);
            recyclerView.setAdapter(productListAdapter);
        } else {
            productListAdapter.setList(allList);
            productListAdapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        swipelayout.setRefreshing(false);
    }

    @Override
    public void loadMoreComplete(boolean haveMoreData) {

    }

    @Override
    public void setEmptyView(String info) {

    }

    /**
     * Opens the detail text for a tapped tv_text_data view. Here position indexes allList
     * directly, unlike onItemClick, which applies the header offset.
     */
    public void onDetailTextClick(View v, int position) {
        switch (v.getId()) {
            case R.id.tv_text_data:
                ClapMyCouponsDataTextActivity.startActivity(this, allList.get(position).detail);
                break;
        }
    }

    @Override
    public boolean getIsUse() {
        return from_use;
    }

    /**
     * Requires info to be set, either from the intent or from setData.
     */
    @Override
    public String getSearchText() {
        return info.code;
    }

    /**
     * Reads the first coupon, so allList must hold at least one item.
     */
    @Override
    public int getVip() {
        return allList.get(0).vip;
    }

    @Override
    public String getReceivedId() {
        return allList.get(0).received_id;
    }

    /**
     * This screen always reports type 0.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getEveryone() {
        return everyone;
    }


    /**
     * Pull-to-refresh asks the presenter to reload the list; the spinner stops when the presenter
     * calls refreshComplete.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d("111111", "position =" + position);
        // When the header is attached it sits at position 0, so clicks on it are ignored and
        // item positions are shifted back by one. Example: position 3 opens allList.get(2).
        if (recyclerView.getHeaderViewsCount() == 0) {
            ClapMyCouponsDataTextActivity.startActivity(this, allList.get(position).detail);
        } else {
            if (position > 0) {
                ClapMyCouponsDataTextActivity.startActivity(this, allList.get(position - 1).detail);
            }
        }
    }
}
