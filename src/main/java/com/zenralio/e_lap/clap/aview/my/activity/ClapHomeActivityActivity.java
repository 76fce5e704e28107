/*
 * A paged, pull-to-refresh list of ClapActivity entries. initView starts
 * ClapHomeActivityListPresenter, and setAdapter takes each result list. On first use it wraps
 * ClapHomeActivityListAdapter in a LoadMoreWrapper; later lists only refresh that adapter.
 * Reaching the footer calls presenter.loadMore, the PtrHandler callbacks call presenter.refresh,
 * and loadMoreComplete sets the footer's visibility. Tapping a row opens
 * ClapLiveActivityDataActivity with that entry's activity_id.
 */
package com.zenralio.e_lap.clap.aview.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapHomeActivityListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.bean.ClapActivity;
import com.zenralio.e_lap.clap.presenter.ClapHomeActivityListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;

public class ClapHomeActivityActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, TAdapterDelegate, PtrHandler,ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    private String account;
    private ClapHomeActivityListPresenter presenter;
    private ClapHomeActivityListAdapter productListAdapter;

    private LoadMoreWrapper mLoadMoreWrapper;
    private ArrayList<ClapActivity> listResult;
    private RecyclerView recyclerView;
    private ArrayList<ClapActivity> allList;
    private boolean isLinearLayout = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_favorites_list);
    }

    @Override
    protected void setTitle() {
        // cle and get are inherited views; registering this activity as their listener sends their
        // taps to onClick.
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText("活动上新");
    }

    @Override
    protected void assignViews() {
        // recyclerView is assigned here and used by setAdapter, so this must run before the first
        // result list reaches setAdapter.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 16 dp is converted to pixels so the gap between items keeps the same physical size on
        // screens of any density.
        int spacingInPixels = DensityUtil.dip2px(mContext, 16);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        presenter = new ClapHomeActivityListPresenter(this, this);
        presenter.init();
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
            default:
                break;
        }
    }

    @Override
    public <T> T setAdapter(ArrayList<T> resultList) {
        // allList always holds the latest list so onItemClick can map a position back to its
        // entry. The cast is unchecked, so a list of another type only fails when an element is
        // read.
        this.allList = (ArrayList<ClapActivity>) resultList;
        // The wrapper doubles as a first-call flag. The first list builds the adapter, the
        // load-more footer and its listener. Every later list is swapped into the existing
        // adapter, and the wrapper is notified.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapHomeActivityListAdapter(this, (ArrayList<ClapActivity>) resultList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.xlistview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    // Reaching the footer asks the presenter for the next page.
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);

            startAnimation(R.anim.scale);
        } else {
            productListAdapter.setList((ArrayList<ClapActivity>) resultList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }

        return null;
    }

    @Override
    public void loadMoreComplete(boolean isLastpage) {
        // Before the first setAdapter there is no wrapper, so the last-page flag is ignored.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(isLastpage);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to the pull-to-refresh library's default check of whether the content can
        // still be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull gesture restarts loading through the presenter.
        presenter.refresh();
    }

    @Override
    public void refreshComplete() {

    }

    private void startAnimation(int id){
    }

    /**
     * These TAdapterDelegate methods report every position as enabled, a single view type and no
     * holder class.
     */
    @Override
    public boolean enabled(int position){
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        intent = new Intent(mContext, ClapLiveActivityDataActivity.class);
        // position indexes allList, the list most recently passed to setAdapter.
        intent.putExtra("activity_id",allList.get(position).activity_id);
        startActivity(intent);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return null;
    }

}
