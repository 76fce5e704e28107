/*
 * Lists the posts returned by a ClapForumMyPostPresenter, with pull-to-refresh, paging and
 * deletion. The presenter, created in initView, passes rows to setAdapter and ends refreshes and
 * page loads through refreshComplete and loadMoreComplete. Tapping a row opens the post. Tapping
 * its delete icon records that post's posting_id, which getID returns, and asks for confirmation
 * before presenter.delete runs. Any activity result and the retry button reload the list from the
 * start.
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
import com.zenralio.e_lap.clap.adapter.forum.ClapForumMyPostListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.presenter.ClapForumMyPostPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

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

/**
 * The layout is named by ContentView, and the fields below are bound through xUtils in
 * onCreateView.
 */
@ContentView(R.layout.clap_forum_my_reply_list)
public class ClapForumMyPostFragment extends ClapBaseFragment implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {

    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private ClapDialogUtils clapDialogUtils;

    private ClapForumMyPostListAdapter adapter;

    private ClapForumMyPostPresenter presenter;

    private String posting_id;

    private ArrayList<ClapForumList> allList;

    private LoadMoreWrapper mLoadMoreWrapper;


    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads from it.
     */
    public static ClapForumMyPostFragment newInstance() {

        Bundle args = new Bundle();

        ClapForumMyPostFragment fragment = new ClapForumMyPostFragment();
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
        x.view().inject(this, view);
        return view;
    }


    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_forum_title_my_post));
    }

    @Override
    protected void initView() {
        // The dialog helper is made here, before any delete icon can be tapped, because
        // showDialogSure uses it.
        clapDialogUtils = new ClapDialogUtils(mContext);

        presenter = new ClapForumMyPostPresenter(mContext, this);
        presenter.init();

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        ptr_frame.setPtrHandler(this);
        // Refresh starts on release, and the header stays up until refreshComplete is called.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public void setData(Object info) {

    }

    @Override
    public String getID() {
        // Returns the posting_id of the last delete icon tapped; it is null before the first such
        // tap.
        return posting_id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page after any activity returns, whatever the request or result
        // code.
        presenter.init();
    }

    /**
     * A null list is ignored. An empty one empties the rows, as after deleting the last post. The
     * cast is unchecked and the items must be ClapForumList. The method always returns null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> allList) {
        if (allList != null) {

            this.allList = (ArrayList<ClapForumList>) allList;
            if (mLoadMoreWrapper == null) {
                adapter = new ClapForumMyPostListAdapter(mContext, this.allList);
                adapter.setOnItemClickListener(this);
                mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
                // Unlike the message list, the footer starts hidden and appears only after
                // loadMoreComplete(true).
                mLoadMoreWrapper.isShow(false);

                mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
                mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        Logger.d(TAG, "more....");
                        // Reaching the footer asks the presenter for the next page.
                        presenter.loadMore();
                    }
                });
                recyclerView.setAdapter(mLoadMoreWrapper);
            } else {
                // Later calls keep the same wrapper and only swap the list, so the RecyclerView
                // adapter is set just once.
                adapter.setList(this.allList);
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        }

        return null;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ll_itme:
                //进入详情
                ClapForumDataActivity.startActivity(mContext, allList.get(position).posting_id);
                break;
            case R.id.iv_delete:
                // Stored before the dialog opens, so getID reports this row's id when the confirm
                // button runs presenter.delete.
                posting_id = allList.get(position).posting_id;
                showDialogSure();
                break;
        }
    }

    public void showDialogSure() {
        // Builds a two-button confirm dialog; the listener given here is for the confirm button,
        // and it deletes and then closes the dialog.
        clapDialogUtils.initDialogSure("您确定要删除吗？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delete();
                clapDialogUtils.dismissDialog();
            }
        });
    }


    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean isCanLoadMore) {
        if (mLoadMoreWrapper != null) {
            // Null-checked because this can arrive before the first non-null list has built the
            // wrapper.
            mLoadMoreWrapper.isShow(isCanLoadMore);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads through the presenter; the header stays until refreshComplete is called.
        presenter.refresh();
    }
}
