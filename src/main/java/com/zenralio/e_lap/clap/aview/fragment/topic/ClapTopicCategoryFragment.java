/*
 * Shows topics in a two-column grid with pull-to-refresh: tapping a cell opens that topic's pager
 * screen, and tapping its track button asks the presenter to track it for a logged-in user. The
 * presenter, built in initView, delivers lists through setAdapter and ends refreshes with
 * refreshComplete. Loading happens on each onResume, from the retry button and from a pull, and
 * not in initView.
 */
package com.zenralio.e_lap.clap.aview.fragment.topic;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicCategoryListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicViewPagerActivity;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.presenter.ClapTopicCategoryListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.MyRecyclerView.SpaceItemDecoration2;

/**
 * 圈子分类（"所有"页）：两列的圈子列表，点开进圈子，可关注。
 * The page form of ClapTopicCategoryActivity, shown in ClapTopicHomeActivity.
 */
@ContentView(R.layout.clap_fragment_topic_list)
public class ClapTopicCategoryFragment extends ClapBaseFragment implements ClapIPublicList,
        ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {

    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private ClapTopicCategoryListPresenter presenter;
    private ClapTopicCategoryListAdapter adapter;
    /**
     * Positions from onItemClick index into this list, so it must be the list last handed to the
     * adapter.
     */
    private ArrayList<ClapTopic> allList;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    /**
     * Reloads each time the page comes back, so a topic tracked inside shows its new state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // presenter is null before initView has run and after onDestroy, so no load is started
        // then.
        if (presenter != null) {
            presenter.init();
        }
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        presenter = new ClapTopicCategoryListPresenter(mContext, this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The spacing is 8 dp, converted to pixels for the screen's density.
        recyclerView.addItemDecoration(new SpaceItemDecoration2(DensityUtil.dip2px(mContext, 8)));

        ptr_frame.setPtrHandler(this);
        // A refresh starts when the pull is released, and the header stays until refreshComplete.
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

    @SuppressWarnings("unchecked")
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Every call replaces the rows, an empty list included; only the first call creates the
        // adapter and sets it on the RecyclerView.
        allList = (ArrayList<ClapTopic>) list;
        if (adapter == null) {
            adapter = new ClapTopicCategoryListAdapter(mContext, allList);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setList(allList);
            // The new list appears only after this notify.
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    /**
     * The grid has no load-more footer, so there is nothing to update.
     */
    @Override
    public void loadMoreComplete(boolean hasMore) {
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ll_itme:
                Intent intent = new Intent(mContext, ClapTopicViewPagerActivity.class);
                // The whole ClapTopic goes along as the "topic_label" extra, which compiles only
                // because ClapTopic is Serializable or Parcelable.
                intent.putExtra("topic_id", allList.get(position).topic_id);
                intent.putExtra("topic_label", allList.get(position));
                startActivity(intent);
                break;
            case R.id.tv_track:
                // A user who is not logged in sends no track request from here.
                if (LogInUtil.isLogin(mContext)) {
                    presenter.setTrack(allList.get(position).topic_id);
                }
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the grid is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The presenter has to end this with refreshComplete, or the header stays shown.
        presenter.refresh();
    }
}
