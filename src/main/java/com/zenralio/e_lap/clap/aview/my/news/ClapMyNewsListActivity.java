/*
 * Lists the user's messages in a pull-to-refresh frame with a load-more footer, and opens a tapped
 * message in ClapMyNewsDataActivity. initView creates ClapMyNewsListPresenter and calls init;
 * pulling down calls refresh, and the footer calls loadMore. The presenter answers through
 * setAdapter, refreshComplete and loadMoreComplete. A new intent sent to a running instance
 * replaces the current one, detaches the old presenter's handler and runs initView again with the
 * new extras.
 */
package com.zenralio.e_lap.clap.aview.my.news;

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
import com.zenralio.e_lap.clap.adapter.ClapMyNewsListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyNews;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapMyNewsListPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;

/**
 * Uses the order-list layout, which supplies the recyclerView and ptr_frame views injected below.
 */
@ContentView(R.layout.clap_activity_my_order_list)
public class ClapMyNewsListActivity extends ClapBaseActivity implements View.OnClickListener,
        ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    private DisplayImageOptions options;
    private ClapMyNewsListAdapter productListAdapter;
    /**
     * Shared with the adapter; onItemClick uses a row position to index it, so it must be the list
     * last given to setAdapter.
     */
    private ArrayList<ClapMyNews> allList;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapMyNewsListPresenter presenter;
    private ClapTeacher data;
    /**
     * Kept in a field so repeated initView runs add the divider only once.
     */
    private DividerItemDecoration divider;


    /**
     * Read from the "is_news" extra on each initView; it is false when the extra is absent.
     */
    protected boolean isNews = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        // setIntent is needed so that getIntent in initView returns the new extras; the old
        // presenter's handler is removed before initView replaces the presenter.
        setIntent(intent);
        if (presenter != null) {
            presenter.removeHandler();
        }
        // Re-running initView rebuilds the presenter and reloads data; only the divider is guarded
        // against being added twice.
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != presenter){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }



    @Override
    protected void initView() {
        isNews = getIntent().getBooleanExtra("is_news",false);
        settvTitleText(getResources().getString(R.string.title_activity_my_new));
        presenter = new ClapMyNewsListPresenter(this, this);
        presenter.init();
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Without this guard, every onNewIntent would add another divider decoration to the
        // RecyclerView.
        if (divider == null) {
            divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            recyclerView.addItemDecoration(divider);
        }
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, refresh starts when the user releases the pull, and the header
        // stays visible until refreshComplete is called.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void setData(Object singleYiYaoList) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public <T> T setAdapter(ArrayList<T> data) {
        // Unchecked cast: the presenter must pass a list of ClapMyNews, or onItemClick will fail
        // later when it reads an element.
        allList = (ArrayList<ClapMyNews>) data;
        // On the first call, the adapter is wrapped in a LoadMoreWrapper with the footer layout,
        // and the wrapper is what gets attached. Later calls swap the list in and notify the
        // wrapper, since the wrapper is the adapter the RecyclerView observes.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapMyNewsListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    // The footer's request is forwarded to the presenter, which reports back
                    // through loadMoreComplete.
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
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean isHaveMore) {
        if(mLoadMoreWrapper!=null){
            // Passes the presenter's has-more flag to the wrapper's footer switch, which is set to
            // true when the wrapper is built. Calls that arrive before setAdapter has created the
            // wrapper are ignored.
            mLoadMoreWrapper.isShow(isHaveMore);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only clicks whose view id is ll_order_itme open the detail screen; taps on other views
        // of the row are ignored.
        switch (v.getId()) {
            case R.id.ll_order_itme:
                ClapMyNewsDataActivity.startActivity(this,allList.get(position));
                break;

        }
    }

    /**
     * A finished-result callback reloads the list from the start.
     */
    @Override
    public void mFinishResult() {
        presenter.init();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets the frame start a pull only when PtrDefaultHandler finds the list scrolled to its
        // top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The presenter ends the refresh by calling refreshComplete, which collapses the header.
        presenter.refresh();
    }


}
