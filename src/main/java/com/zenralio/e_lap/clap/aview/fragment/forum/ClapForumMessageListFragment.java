/*
 * Shows a list of forum messages in a pull-to-refresh RecyclerView, driven by a
 * ClapForumMyMseeageListPresenter that loads pages and calls back into this fragment. initView
 * creates the presenter and starts the first load. The presenter hands each full list to
 * setAdapter, ends a pull with refreshComplete and shows or hides the footer with
 * loadMoreComplete. A pull-down calls presenter.refresh, reaching the footer calls
 * presenter.loadMore, and tapping a row opens the message detail. The presenter field is shared by
 * all these paths and is released in onDestroy after its handler is removed.
 */
package com.zenralio.e_lap.clap.aview.fragment.forum;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumMessageListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMyMessageDataActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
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
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;

@ContentView(R.layout.clap_activity_forum_my_message_list)
public class ClapForumMessageListFragment extends ClapBaseFragment implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {

    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapForumMessageListAdapter productListAdapter;

    private ClapForumMyMseeageListPresenter presenter;
    private ClapTeacher data;
    private DisplayImageOptions options;
    private ArrayList<ClapForumMyMessage> allList;
    private LoadMoreWrapper mLoadMoreWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the ViewInject fields to views inside the inflated layout; ptr_frame and
        // recyclerView stay null until this has run.
        x.view().inject(this, view);
        return view;
    }


    @Override
    protected void setTitle() {
        // Routes the inherited get and cle views to onClick, which closes the no-data dialog and,
        // for get, starts the load again.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter's handler when the fragment is destroyed and drops the
            // reference to the presenter.
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void initView() {
        presenter = new ClapForumMyMseeageListPresenter(mContext, this);
        presenter.init();

        options = ImageLoaderUtil.getCircleImageOptions();

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Vertical dividers match the vertical LinearLayoutManager set just above.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh starts when the finger is released past the
        // header, not as soon as it is pulled far enough; keeping the header leaves it visible
        // until refreshComplete is called.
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
    public String getID() {
        // The id is always empty for this list.
        return "";
    }

    @Override
    public void setData(Object info) {

    }

    @Override
    public <T> T setAdapter(ArrayList<T> allList) {
        // The unchecked cast needs ClapForumMyMessage items; the list is kept so onItemClick can
        // index it with adapter positions.
        this.allList = (ArrayList<ClapForumMyMessage>) allList;
        // The first call builds the adapter chain once, a rows adapter wrapped in a
        // LoadMoreWrapper whose footer starts visible; later calls only swap the list and redraw
        // through the wrapper, which is the adapter the RecyclerView holds.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapForumMessageListAdapter(mContext, this.allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            mLoadMoreWrapper.isShow(true);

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
            productListAdapter.setList(this.allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean isCanLoadMore) {
        if (mLoadMoreWrapper != null) {
            // loadMoreComplete(false) hides the footer and true shows it again; the null check
            // covers a call that comes before the first setAdapter.
            mLoadMoreWrapper.isShow(isCanLoadMore);
        }
    }


    @Override
    public void onItemClick(View view, final int position) {
        switch (view.getId()) {
            case R.id.ll_itme:
                // Opens the message by its message_id, then sets is_read to "0" on the local item
                // and redraws, so the row changes at once without a reload.
                ClapForumMyMessageDataActivity.startActivity(mContext, allList.get(position).message_id);
                allList.get(position).is_read = "0";
                productListAdapter.setList(allList);
                mLoadMoreWrapper.notifyDataSetChanged();
                break;

        }
    }


    @Override
    public void mFinishResult() {
        // Reloads the list from the start through presenter.init.
        presenter.init();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list is scrolled to its top, using the library's default
        // check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A completed pull reloads through the presenter; because the header is kept during
        // refresh, it stays shown until refreshComplete is called.
        presenter.refresh();
    }


}
