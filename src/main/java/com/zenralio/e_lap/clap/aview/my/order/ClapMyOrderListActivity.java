/*
 * Shows the signed-in user's orders in a RecyclerView with pull-to-refresh and load-more paging. A
 * ClapMyOrderListPresenter fetches the pages and pushes the results back through setAdapter,
 * refreshComplete and loadMoreComplete. The "param" intent extra picks the list kind and is handed
 * back to the presenter through getID. initView, which onNewIntent also calls, rebuilds both
 * presenters and starts the first load. Item taps open order details, start payment when
 * order_type is 0, or open the activity list.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyOrdertListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityListActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsAddActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.model.ActivityCollector;
import com.zenralio.e_lap.clap.presenter.ClapMyOrderListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPayPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;

@ContentView(R.layout.clap_activity_my_order_list)
public class ClapMyOrderListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList,
        ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener,PtrHandler {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private ClapMyOrdertListAdapter productListAdapter;

    private DisplayImageOptions options;

    /**
     * Fetches and pages the order list and calls back into this screen; created in initView and
     * released in onDestroy.
     */
    private ClapMyOrderListPresenter presenter;
    /**
     * Handles payment for a single order; only used from the order_type tap in onItemClick.
     */
    private ClapPayPresenter presenter_pay;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;

    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Latest list from the presenter, shared by the adapter and onItemClick, which indexes it by
     * the clicked position.
     */
    private ArrayList<ClapMyOrder> allList;
    private ClapTeacher data;

    /**
     * Builds the intent but starts the screen only when LogInUtil reports a login; otherwise the
     * call does nothing. initView reads the param value back.
     */
    public static void startActivity(Activity activity, String param) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapMyOrderListActivity.class);
        intent.putExtra("param", param);
        if (LogInUtil.isLogin(activity)) {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        // setIntent must run before initView, because initView reads "param" from getIntent();
        // without it the previous extra would be used again.
        setIntent(intent);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the presenter;
        // clearing the reference stops later callbacks from using it.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_activity_my_order));
        setNaviLeftBackOnClickListener();
        setIvLeftBack(R.drawable.titlebar_left_back_white);
        settvTitleTextColor(R.color.white);
        setBackColor2(R.color.blue_1);
        setTopBarColor2(R.color.blue);
    }

    @Override
    protected void initView() {
        // Only "5" and "100" swap the title for a different literal; any other value leaves the
        // title as it was.
        param = getIntent().getStringExtra("param");
        if ("5".equals(param)) {
            settvTitleText("订购的活动");
        } else if ("100".equals(param)) {
            settvTitleText("会员");
        }
        // Each initView creates fresh presenters, so a new intent restarts loading from scratch
        // through init.
        presenter = new ClapMyOrderListPresenter(this, this);
        presenter_pay = new ClapPayPresenter(this, this);
        presenter.init();
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh fires on release rather than as soon as the pull
        // is deep enough; the header stays visible until refreshComplete is called.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);

    }

    @Override
    public void mFinish() {
        // If ActivityCollector still holds ClapMyCouponsAddActivity, the coupon list is opened
        // before this screen finishes, so leaving here lands on the coupon list.
        if (ActivityCollector.isActivityExist(ClapMyCouponsAddActivity.class)) {
            intent = new Intent(this, ClapMyCouponsListActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        mFinish();
    }

    /**
     * Resolves the class to a component, then checks whether it is the base activity of any of the
     * first 20 tasks from getRunningTasks. It returns false when the class does not resolve or no
     * task matches.
     */
    public boolean isExistMainActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(20);  //获取从栈顶开始往下查找的20个任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;  //跳出循环，优化效率
                }
            }
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // cle and get are the no-data dialog's buttons; both close the dialog, and get retries the
        // load from the start.
        switch (v.getId()) {
            case R.id.cle:     //取消
                dismissNoDataDialog();
                break;
            case R.id.get:     //重新加载
                dismissNoDataDialog();
                presenter.init();
                break;

        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public <T> T setAdapter(ArrayList<T> data) {
        // Unchecked cast: the presenter must pass ClapMyOrder items, because onItemClick reads
        // order_id and order_type from them.
        allList = (ArrayList<ClapMyOrder>) data;
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapMyOrdertListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean hasMore) {
        // The null check covers a load-more result that arrives before the first setAdapter;
        // hasMore false hides the footer.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(hasMore);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Switches on the id of the tapped child view; position is used directly as an index into
        // allList.
        switch (view.getId()) {
            case R.id.ll_order_itme:
                ClapMyOrderDetailsActivity.startActivity(this, allList.get(position).order_id);
                break;
            case R.id.tv_order_type:
                // Only an order_type of 0 sends the order id to the pay presenter; taps on other
                // types do nothing.
                if (allList.get(position).order_type == 0) {
                    presenter_pay.setMyOrder(allList.get(position).order_id);
                    allList.get(position);
                }
                break;
            case R.id.iv_order_to_activity:
                intent=new Intent(mContext, ClapMyActivityListActivity.class);
                myStartActivity(intent);
                break;
        }
    }

    @Override
    public void mFinishResult() {
        // Reloads the whole list through init rather than refresh.
        presenter.init();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // Allows the pull only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The presenter is expected to end the header animation by calling refreshComplete.
        presenter.refresh();
    }
}
