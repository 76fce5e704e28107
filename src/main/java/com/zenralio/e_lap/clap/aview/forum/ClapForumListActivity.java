/*
 * Shows the posts of one forum in a list with pull-to-refresh and a load-more footer. It needs a
 * ClapForumHome in the "forum_home" extra and finishes at once without it. initView builds
 * ClapForumListPresenter, which gets the forum id through getID. setAdapter wraps
 * ClapForumListAdapter in a LoadMoreWrapper whose footer calls presenter.loadMore, and a pull-down
 * calls presenter.refresh. refreshComplete and loadMoreComplete then close the refresh header and
 * show or hide the footer. The right title icon, the add button and the search button open other
 * forum screens, and a RESULT_OK return from any activity started for a result reloads the list.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.presenter.ClapForumListPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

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
 * Description:论坛帖子列表页
 */
@ContentView(R.layout.clap_activity_forum_list)
public class ClapForumListActivity extends ClapBaseActivity implements  View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {

    private DisplayImageOptions options;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;//论坛展示列表
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;//下拉控件
    @ViewInject(R.id.iv_search)
    ImageView iv_search;//搜索按钮
    @ViewInject(R.id.iv_add_forum)
    ImageView iv_add_forum;
    /**
     * Set from the intent in initView. getID, add and search all read its forum_id, so it must be
     * non-null once initView returns.
     */
    private ClapForumHome forum_home;
    private ClapTeacher data;

    /****************************** 填充数据 ******************************************************/
    private ClapForumListPresenter presenter;

    private LoadMoreWrapper mLoadMoreWrapper;

    private ClapForumListAdapter productListAdapter;

    @Override
    protected void assignViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setActivityExit(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces the old one so that initView reads the new forum. The old
        // presenter is released before initView builds a new one. The adapter and wrapper are
        // kept, so the next setAdapter takes its refresh branch.
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        setIntent(intent);
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();   //返回键
        setIvRight(true, R.drawable.clap_forum_my);   //设置标题右侧图标，可以在这个方法中添加图标资源
        setIvRightOnClickListener(this); //设置标题右侧图标监听

        setBackColor(R.color.orange_1);//父控件背景颜色
        setTopBarColor(R.color.orange);//标头条背景颜色

        // Click listeners for the add and search buttons are wired here, not in initView.
        iv_add_forum.setOnClickListener(this);
        iv_search.setVisibility(View.VISIBLE);
        iv_search.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        forum_home = (ClapForumHome) getIntent().getSerializableExtra("forum_home");
        // Leaving early keeps presenter null. The null checks in onDestroy and onNewIntent allow
        // for that.
        if (forum_home == null) {
            finish();
            return;
        }
        settvTitleText(forum_home.title);//设置标头
        // Created only after forum_home is set, because getID dereferences it.
        presenter = new ClapForumListPresenter(this, this);
        presenter.init();
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置下拉监听
        ptr_frame.setPtrHandler(this);
        ptr_frame.setPullToRefresh(false); //如果设置为true 上滑 会唤醒刷新动画
        ptr_frame.setKeepHeaderWhenRefresh(true); //在运行刷新程序的时候，可以将View保持在标题位置。
    }

    @Override
    public void finish() {
        super.finish();
    }





    @Override
    public void onClick(View v) {
        // iv_right opens the user's own post list. Add is started for a result with request code
        // 1, and onActivityResult reloads on RESULT_OK. Search passes the forum id as param.
        switch (v.getId()) {
            case R.id.iv_right:
                intent = new Intent(this, ClapForumMyListActivity.class);
                startActivity(intent);
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.iv_add_forum://发布帖子
                intent = new Intent(this, ClapForumAddActivity.class);
                intent.putExtra("param", forum_home.forum_id);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_search:
                intent = new Intent(this, ClapForumSearchActivity.class);
                intent.putExtra("param", forum_home.forum_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public String getID() {
        return forum_home.forum_id;
    }


    @Override
    public void setData(Object object) {
    }

    /**
     * Latest list from setAdapter. onItemClick indexes into it.
     */
    private ArrayList<ClapForumList> allList;

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        allList = (ArrayList<ClapForumList>) list;
        // First call: the recycler view gets the wrapper, not the inner adapter. The footer is
        // shown from the start. Later calls give the new list to the inner adapter but notify the
        // wrapper, because the wrapper is the attached adapter.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapForumListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    // Reads the presenter field at call time, so after onNewIntent the footer
                    // drives the new presenter.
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

    /**
     * 刷新完毕
     */
    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();  //控制刷新结束
    }

    @Override
    public void loadMoreComplete(boolean haveMore) {
        // haveMore false hides the footer. The guard covers a call that arrives before any adapter
        // exists.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(haveMore);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Only clicks on the ll_itme view open the post details, passing that row's posting_id.
        // Other view ids are ignored.
        switch (view.getId()) {
            case R.id.ll_itme://点击跳转帖子详情
                ClapForumDataActivity.startActivity(this, allList.get(position).posting_id);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request code is not checked, so a RESULT_OK from any activity started for a result
        // reloads the list from the start.
        if (resultCode == Activity.RESULT_OK) {
            presenter.init();
        }
    }

    @Override
    public void mFinishResult() {

        // Reloads the list from the start when the base class fires this hook.
        presenter.init();
    }


    /**
     * Description:刷新下拉监听
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets the pull-down start only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Starts a reload. The header stays visible until refreshComplete is called.
        presenter.refresh();
    }
}
