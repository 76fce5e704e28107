/*
 * Shows one forum's message list, whose forum arrives as a serialized ClapForumHome under
 * "forum_home". initView reads that extra, replaces the presenter and sets up the RecyclerView and
 * pull-to-refresh frame. It runs again from onNewIntent, so it has to cope with repeat calls. The
 * presenter hands lists back through setAdapter and reports finished loads through refreshComplete
 * and loadMoreComplete. It is driven by pull-down (refresh), the load-more footer (loadMore) and
 * the retry or finish callbacks (init). Tapping a row updates its is_read flag in memory and opens
 * the message detail screen.
 */
package com.zenralio.e_lap.clap.aview.forum;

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
import com.zenralio.e_lap.clap.adapter.forum.ClapForumMessageListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessage;
import com.zenralio.e_lap.clap.presenter.ClapForumMyMseeageListPresenter;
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
 * 论坛消息列表
 */
@ContentView(R.layout.clap_activity_forum_my_message_list)
public class ClapForumMessageListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;


    private DisplayImageOptions options;
    private ClapForumMyMseeageListPresenter presenter;
    private ClapTeacher data;
    /**
     * Latest list handed over by the presenter; row clicks index into it, so it must match what
     * the adapter is showing.
     */
    private ArrayList<ClapForumMyMessage> allList;
    private ClapForumMessageListAdapter productListAdapter;
    /**
     * Created on the first setAdapter call; once it is non-null, later lists update the existing
     * adapter in place instead of building a new one.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapForumHome forum_home;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        // Replacing the stored intent before initView makes it read the new forum_home extra
        // rather than the one the activity was first started with.
        setIntent(intent);
        initView();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's handler and drops the reference when the screen is destroyed.
        if (presenter != null) {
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
        forum_home = (ClapForumHome) getIntent().getSerializableExtra("forum_home");
        // Without a forum there is nothing to load, so the screen closes at once.
        if (forum_home == null) {
            finish();
            return;
        }
        settvTitleText(forum_home.title);
        // Captured before the presenter is replaced, so only the very first call sees null. This
        // keeps the divider from being added again on every onNewIntent, since each
        // addItemDecoration stacks another one.
        boolean firstInit = presenter == null;
        // The previous presenter's handler is removed so it stops delivering results once the new
        // presenter takes over.
        if (presenter != null) {
            presenter.removeHandler();
        }
        presenter = new ClapForumMyMseeageListPresenter(this, this);
        presenter.init();
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (firstInit) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
        // 下拉刷新
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh starts when the user releases past the threshold.
        // The header then stays visible until refreshComplete is called.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);

    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void onClick(View v) {
        // get and cle are ids on the shared no-data dialog: get retries the initial load, cle only
        // closes the dialog.
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.iv_right:
                intent = new Intent(this, ClapForumMyListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public String getID() {
        // Depends on initView having read forum_home; before that, or after the finish path, the
        // field is null.
        return forum_home.forum_id;
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        this.allList = (ArrayList<ClapForumMyMessage>) list;
        // On the first list the adapter is built, wrapped with the load-more footer and attached.
        // Later lists (a refresh or the next page) swap the backing list and notify the wrapper,
        // because the wrapper is what the RecyclerView observes.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapForumMessageListAdapter(this, allList);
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
    public void loadMoreComplete(boolean state) {
        // The null check covers the presenter reporting before any list has created the wrapper;
        // state turns the footer on or off.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(state);
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on the row container react. The flag is changed in memory and the wrapper
        // redrawn before the detail screen opens, so the row shows its new state on return without
        // a reload.
        if (view.getId() == R.id.ll_itme) {
            allList.get(position).is_read="0";
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
            ClapForumMyMessageDataActivity.startActivity(this, allList.get(position).message_id);
        }
    }

    @Override
    public void mFinishResult() {
        // Reloads the list from the start through init.
        presenter.init();
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }
}
