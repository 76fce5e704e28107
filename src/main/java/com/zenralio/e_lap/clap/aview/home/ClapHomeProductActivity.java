/*
 * Shows products in a two-column grid that supports pull-to-refresh, paging at the bottom and
 * opening a detail screen on tap. The presenter loads data and returns it through setAdapter,
 * which builds the adapter once and later only swaps in new data. Refresh gestures and load-more
 * requests go back to the presenter, which ends the refresh through refreshComplete. The retry and
 * close views (get, cle) are used while the no-data dialog is showing; they reload through
 * presenter.init or close the screen.
 */
package com.zenralio.e_lap.clap.aview.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapHomeProductAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.presenter.ClapHomeProductListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration2HomeProduct;

/**
 * 功能简介
 * 自主学习主列表
 */
@ContentView(R.layout.clap_activity_home_system_product)
public class ClapHomeProductActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, PtrHandler, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    @ViewInject(R.id.ptr_frame) PtrClassicFrameLayout ptr_frame;

    @ViewInject(R.id.recyclerView) RecyclerView recyclerView;

    // 商品信息
    private ClapHomeProductListPresenter presenter;
    private ClapHomeProductAdapter productListAdapter;
    private ArrayList<ClapStoreBean> mList;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ArrayList<ClapProductInfoAD> mListad;


    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @ViewInject fields of this class to views in the layout.
        x.view().inject(this);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText("自主学习");
    }

    @Override
    protected void initView() {

        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

        presenter = new ClapHomeProductListPresenter(this, this);
        // Starts the first load; its results come back through setAdapter.
        presenter.init();

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // The 8 dp gap is converted to pixels because item decorations work in pixels.
        final int spacingInPixels = DensityUtil.dip2px(this, 8);
        recyclerView.addItemDecoration(new SpaceItemDecoration2HomeProduct(spacingInPixels));
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh turned off, a refresh starts when the user releases the pulled
        // header, not as soon as the pull passes the threshold; the header then stays visible
        // until refreshComplete is called.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;

            // 重新加载
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;

            default:
                break;
        }
    }

    @Override
    public <T> T setAdapter(ArrayList<T> mList) {
        this.mList = (ArrayList<ClapStoreBean>) mList;
        // The wrapper is null only on the first call, so the adapter, the hidden footer and the
        // load-more listener are set up once. Later calls replace the data and notify the wrapper,
        // because the wrapper is what the RecyclerView holds.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapHomeProductAdapter(this, this.mList);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            mLoadMoreWrapper.isShow(false);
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
            productListAdapter.setData(this.mList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }

        // Always returns null; callers get nothing back from this method.
        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {

            // Only taps on this item view open the detail screen. The position indexes mList, so
            // the list must match what the adapter is showing.
            case R.id.ll_itme:
                Intent intent = new Intent(mContext, ClapProductDataActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("product", mList.get(position));
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void mFinishResult() {
        // Reloads from the beginning through init, in the same way as the retry button.
        presenter.init();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is accepted only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }

    @Override
    public void loadMoreComplete(boolean show) {
    }
}
