/*
 * Shows a pull-to-refresh, load-more list of topics for one topic id and label id, inside
 * ClapTopicViewPagerActivity. newInstance stores both ids in the arguments, and initView reads
 * them back and creates the presenter, which reads them through getTopic_id and getTopic_label_id.
 * The presenter delivers pages through setAdapter, ends refreshes through refreshComplete and
 * switches the load-more footer through loadMoreComplete. Pull and footer events call the
 * presenter's refresh and loadMore. setData passes objects on to the host activity.
 */
package com.zenralio.e_lap.clap.aview.fragment.topic;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapITopicList;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicDataActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicViewPagerActivity;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.presenter.ClaptopicListFragmentPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration1;

/**
 * One instance serves as the presenter's view, the pull handler for ptr_frame, the click listener
 * for the dialog buttons and the item click listener for the adapter, so every callback lands
 * here.
 */
public class ClapTopicListFragment extends ClapBaseFragment implements View.OnClickListener, ClapITopicList, PtrHandler, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    private ClaptopicListFragmentPresenter presenter;
    private LoadMoreWrapper mLoadMoreWrapper;

    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private ClapTopicListAdapter adapter;
    private String topic_id, topic_label_id;
    private ArrayList<ClapTopic> mList;

    /**
     * The keys written here must match the ones read in initView; a null id is stored and returned
     * unchanged.
     */
    public static ClapTopicListFragment newInstance(String topic_id, String topic_label_id) {

        Bundle args = new Bundle();
        args.putString("topic_id", topic_id);
        args.putString("topic_label_id", topic_label_id);
        ClapTopicListFragment fragment = new ClapTopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    protected ClapTopicViewPagerActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // An already inflated root is reused if the base class kept one, so injection below always
        // targets the same view tree.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.clap_fragment_topic_list, container, false);
        }
        x.view().inject(this, mFragmentView);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // setData depends on this reference.
        activity = (ClapTopicViewPagerActivity) getActivity();
        return mFragmentView;
    }

    @Override
    public void assignViews(View mRoot) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setTitle() {
        this.get.setOnClickListener(this);
        this.cle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        topic_id = getArguments().getString("topic_id");
        topic_label_id = getArguments().getString("topic_label_id");
        // The ids are read before the presenter is built and initialised, so getTopic_id and
        // getTopic_label_id return them from the first call.
        presenter = new ClaptopicListFragmentPresenter(mContext, this);
        presenter.init();

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Items are separated by a gap of 16 passed through DensityUtil.dip2px.
        int dip2px = DensityUtil.dip2px(mContext, 16);
        recyclerView.addItemDecoration(new SpaceItemDecoration1(dip2px));

        // Pull handling goes through checkCanDoRefresh and onRefreshBegin on this fragment.
        ptr_frame.setPtrHandler(this);
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry from the no-data dialog: hide it, show loading and run the first load again.
            case R.id.get: // 数据为空
                dismissNoDataDialog();
                showLoadingDialog();
                presenter.init();
                break;

            // Cancel only closes the dialog, and no reload happens.
            case R.id.cle:  // 数据为空
                dismissNoDataDialog();

                break;

        }
    }

    @Override
    public String getID() {
        return "";
    }

    @Override
    public void onItemClick(View v, int position) {
        switch (v.getId()) {

            case R.id.iv_edit:

                break;

            // position indexes mList, the list last passed to setAdapter, so it matches what the
            // adapter shows.
            case R.id.ll_forum:

                //话题详情
                ClapTopicDataActivity.startActivity(mContext, mList.get(position).topic_posting_id);

                break;
        }
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        activity.setData(data);
    }

    @Override
    public <T> T setAdapter(final ArrayList<T> list) {
        // An empty or null page returns early and leaves the current adapter and list in place;
        // the return value is null in every case.
        if (list == null || list.size() <= 0)
            return null;
        mList = (ArrayList<ClapTopic>) list;

        // The first non-empty page builds the adapter, wraps it with the load-more footer and
        // attaches it once; later pages only swap the list and notify the wrapper.
        if (mLoadMoreWrapper == null) {

            adapter = new ClapTopicListAdapter(mContext, mList);
            adapter.setOnItemClickListener(this);

            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() { //去加载更多

                    Logger.d(TAG, "more....");
                    // Reaching the footer asks the presenter for the next page, which comes back
                    // through setAdapter.
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);

        } else {

            adapter.setList(mList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }

        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean result) {
        if (mLoadMoreWrapper != null) {
            // false hides the footer and true shows it again; before the first page there is no
            // wrapper, so the call is ignored.
            mLoadMoreWrapper.isShow(result);
        }
    }

    @Override
    public String getTopic_id() {
        return topic_id;
    }

    @Override
    public String getTopic_label_id() {
        return topic_label_id;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull can start only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }
}
