/*
 * Lists the topics the user has replied to, with pull-to-refresh and load-more, and opens a
 * topic's detail screen on click. The presenter, built in initView, loads the data and calls back
 * setAdapter, refreshComplete and loadMoreComplete. The fragment turns a pull into
 * presenter.refresh and the footer into presenter.loadMore. The list sits inside a LoadMoreWrapper
 * that adds the footer, and the footer's visibility follows hasMore.
 */
package com.zenralio.e_lap.clap.aview.fragment.topic;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicMyReplyListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapITopicList;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicDataActivity;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.presenter.ClaptopicMyReplyListFragmentPresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;

/***
 * 我的回复（话题）：分页列表，下拉刷新、上拉加载，点开进话题详情
 */
@ContentView(R.layout.clap_fragment_topic_list)
public class ClapMyReplyListFragment extends ClapBaseFragment implements ClapITopicList,
        ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {

    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private ClaptopicMyReplyListFragmentPresenter presenter;
    private ClapTopicMyReplyListAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * The rows last set; onItemClick reads positions from it, so it must be the same list the
     * adapter shows.
     */
    private ArrayList<ClapTopic> mList;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        // get and cle both dismiss the no-data dialog in onClick, and get also reloads through
        // presenter.init.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        presenter = new ClaptopicMyReplyListFragmentPresenter(mContext, this);
        presenter.init();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, a refresh starts when the pulled header is released, not while
        // pulling; the header then stays shown until refreshComplete.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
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

    /**
     * A null or empty list keeps the rows already shown. The wrapper is built once; later lists
     * go into the inner adapter.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        if (list == null || list.size() <= 0)
            return null;
        mList = (ArrayList<ClapTopic>) list;
        if (mLoadMoreWrapper == null) {
            adapter = new ClapTopicMyReplyListAdapter(mContext, mList);
            adapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            // The footer starts shown; loadMoreComplete hides it once the presenter reports there
            // is no more to load.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    // The next page comes back through setAdapter, which replaces all rows, so the
                    // presenter must pass the whole list, not just the new page.
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            adapter.setList(mList);
            // The wrapper is notified, not the inner adapter, because the RecyclerView observes
            // the wrapper.
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean hasMore) {
        // Still null when no non-empty list has arrived, since setAdapter builds the wrapper only
        // then.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(hasMore);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on the ll_forum view open the topic; other views in the row are ignored here.
        if (view.getId() == R.id.ll_forum) {
            ClapTopicDataActivity.startActivity(mContext, mList.get(position).topic_posting_id);
        }
    }

    /**
     * My replies are not filtered by topic or label.
     */
    @Override
    public String getTopic_id() {
        return "";
    }

    @Override
    public String getTopic_label_id() {
        return "";
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The presenter has to end this with refreshComplete, or the header stays shown.
        presenter.refresh();
    }
}
