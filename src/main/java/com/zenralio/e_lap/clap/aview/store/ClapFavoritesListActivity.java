/*
 * Product list screen with pull-to-refresh, load-more paging and a switch between list and grid
 * layouts, driven by ClapProductListPresenter. initView creates the presenter and calls init. The
 * presenter then delivers each page through setAdapter, which builds the adapter and its
 * LoadMoreWrapper on the first call and only swaps the list after that. Pulling down calls
 * presenter.refresh, and reaching the footer calls presenter.loadMore. refreshComplete and
 * loadMoreComplete end those gestures. Tapping an item opens ClapProductDataActivity with the
 * product at that position in allList.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapProductListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.presenter.ClapProductListPresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;

/**
 * clap 商品列表
 */

public class ClapFavoritesListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, TAdapterDelegate, PtrHandler, ClapProductListAdapter.OnRecyclerViewItemClickListener {
    private String account;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout mPtrFrame;//下拉刷新控件
    private ClapProductListAdapter productListAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapProductListPresenter presenter;
    /**
     * allList holds the list most recently passed to setAdapter, and onItemClick indexes it by
     * adapter position.
     */
    private ArrayList<ClapProduct> listResult, allList;
    /**
     * Read and flipped only by the right-hand icon handler.
     */
    private boolean isLinearLayout = true;//当前RecyclerView的样式，默认是列表样式

    /**
     * The account extra set here is read back in initView.
     */
    public static void startActivity(Activity context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, ClapFavoritesListActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_favorites_list);
    }

    @Override
    protected void setTitle() {
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_product_list));
        setIvRight(true, R.drawable.clap_ic_change);
        setIvRightOnClickListener(this);
    }

    @Override
    protected void assignViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//为RecyclerView添加动画
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//为RecyclerView添加布局管理器
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setPtrHandler(this);//为下拉刷新设置监听
        mPtrFrame.setPullToRefresh(false);//松手后才刷新
        mPtrFrame.setKeepHeaderWhenRefresh(true);//刷新时保持headView不变
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        presenter = new ClapProductListPresenter(this, this);
        presenter.init();
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
    }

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
            case R.id.iv_right:
                // Before the first page arrives there is no adapter to restyle, so the toggle does
                // nothing.
                if (mLoadMoreWrapper == null) return;
                if (isLinearLayout) {//现在是线型，点击后变成表格形式
                    // Type 1 goes with the three-column grid and type 0 with the linear layout, so
                    // the adapter's item type always matches the layout manager.
                    productListAdapter.setType(1);
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    // Setting the wrapper again after changing the layout manager rebinds every
                    // item. The linear branch gets the same effect with notifyDataSetChanged.
                    recyclerView.setAdapter(mLoadMoreWrapper);
                    startAnimation(R.anim.zoom_in);
                    isLinearLayout = false;//标记当前是表格样式
                } else {//当前是表格样式，变成线型
                    productListAdapter.setType(0);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mLoadMoreWrapper.notifyDataSetChanged();
                    startAnimation(R.anim.zoom_in);
                    isLinearLayout = true;
                }
                break;
        }
    }

// ====================================   视图操作 =================================================

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Unchecked cast: the presenter must pass a list of ClapProduct, or onItemClick will fail
        // when it reads an element.
        allList = (ArrayList<ClapProduct>) list;
        // On the first call the adapter chain is built and attached. On later calls the list
        // inside the existing adapter is replaced, so the wrapper and its load-more listener stay
        // in place.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapProductListAdapter(ClapFavoritesListActivity.this, (ArrayList) list);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            // The footer starts visible. loadMoreComplete later sets its visibility when a page
            // has finished loading.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.xlistview_footer);//这个是加载更多的foot
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    // Fires when the footer scrolls into view. The presenter is expected to end it
                    // through loadMoreComplete.
                    presenter.loadMore();//读取下一页数据
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
            startAnimation(R.anim.scale);
        } else {
            productListAdapter.setList((ArrayList) list);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        mPtrFrame.refreshComplete();//刷新完成后，调用refreshComplete更新UI
    }

    @Override
    public void loadMoreComplete(boolean isHide) {
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(isHide);//loadmore加载结束，设置是否显示mLoadMoreView
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default rule: a pull is allowed only when the content cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The header stays visible (see setKeepHeaderWhenRefresh) until refreshComplete is called.
        presenter.refresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, ClapProductDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The position comes from the adapter, which shares its list with allList, so the same
        // index picks the tapped product.
        intent.putExtra("product", allList.get(position));
        startActivity(intent);
    }

    // ====================================== RecyclerView 需要实现的 ===============================
    @Override
    public boolean enabled(int viewType) {
        // Every view type is enabled, and only one view type is reported.
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return null;
    }

    private void startAnimation(int anim) {
    }
}
