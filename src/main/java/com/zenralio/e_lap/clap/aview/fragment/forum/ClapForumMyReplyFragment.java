/*
 * Shows the signed-in user's forum replies as a list with pull-to-refresh and a load-more footer,
 * using a ClapForumMyReplyPresenter that calls back into this fragment. initView creates the
 * presenter and starts the first load with init(). The presenter then delivers rows through
 * setAdapter, and signals the end of a refresh or page load through refreshComplete and
 * loadMoreComplete. Pulling the header calls presenter.refresh() and reaching the footer calls
 * presenter.loadMore(). Tapping a row opens ClapForumDataActivity for that row's posting_id, and
 * returning from any activity reloads the list.
 */
package com.zenralio.e_lap.clap.aview.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.presenter.ClapForumMyReplyPresenter;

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

/***
 * 我的回复
 */
@ContentView(R.layout.clap_forum_my_reply_list)
public class ClapForumMyReplyFragment extends ClapBaseFragment implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {


    /**
     * list主体
     */
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    /*****************************************数据**************************************************/

    /***控制类*/
    private ClapForumMyReplyPresenter presenter;
    /**
     * Built once, on the first non-empty setAdapter, around allList; later lists are pushed into
     * this same instance.
     */
    private ClapForumListAdapter adapter;
    /**
     * Wraps adapter and is what the RecyclerView actually shows; a null value here marks that no
     * data has arrived yet.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private int index;
    /**
     * Last non-empty list from the presenter; onItemClick and getID index into it, so both throw
     * while it is still null.
     */
    private ArrayList<ClapForumList> allList;

    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;

    /**
     * Attaches an empty Bundle so getArguments() is non-null for this fragment.
     */
    public static ClapForumMyReplyFragment newInstance() {
        Bundle args = new Bundle();
        ClapForumMyReplyFragment fragment = new ClapForumMyReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the @ViewInject fields recyclerView and ptr_frame to the view returned by the base
        // class.
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected void setTitle() {

        // get and cle are views held by the base class; both route to onClick below.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_forum_title_my_reply));

    }

    @Override
    protected void initView() {
        // The presenter must exist before the refresh handler is set, because onRefreshBegin calls
        // presenter.refresh().
        presenter = new ClapForumMyReplyPresenter(mContext, this);

        presenter.init();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the library starts the refresh on release past the offset
        // rather than while still pulling.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void assignViews(View v) {

    }

    @Override
    public void setData(final Object o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cle:
                // cle only closes the no-data dialog, while get also reloads from the start with
                // init().
                dismissNoDataDialog();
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
    public String getID() {

        return allList.get(index).posting_id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever requestCode or resultCode were, so edits made in the
        // opened screen show up.
        presenter.init();
    }


    @Override
    public <T> T setAdapter(ArrayList<T> allList) {
        // A null or empty list is ignored, so rows already on screen stay when a page comes back
        // empty.
        if (allList != null && allList.size() > 0) {

            // Unchecked cast: callers must pass ClapForumList items or later reads of allList
            // fail.
            this.allList = (ArrayList<ClapForumList>) allList;
            if (mLoadMoreWrapper == null) {
                adapter = new ClapForumListAdapter(mContext, this.allList);
                adapter.setOnItemClickListener(ClapForumMyReplyFragment.this);
                mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
                // The footer stays hidden until loadMoreComplete(true) turns it on.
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
                // Later lists are swapped into the existing adapter, and the wrapper, not the
                // inner adapter, is notified so the footer row is redrawn with the items.
                adapter.setList(this.allList);
                mLoadMoreWrapper.notifyDataSetChanged();

            }

        }
        // The generic return carries nothing; callers always get null.
        return null;
    }

    @Override
    public void onItemClick(View view, int position) {

        switch (view.getId()) {
            case R.id.ll_itme:

                // position is used directly as an index into allList, which relies on the footer
                // never being passed here as an item position.
                ClapForumDataActivity.startActivity(mContext, allList.get(position).posting_id);
                break;


            default:
                break;
        }
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean show) {
        // Guards against a load-more callback that arrives before the first non-empty list created
        // the wrapper.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(show);

        }
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows the pull only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // ptr_frame keeps its header shown until refreshComplete() is called back.
        presenter.refresh();
    }

}
