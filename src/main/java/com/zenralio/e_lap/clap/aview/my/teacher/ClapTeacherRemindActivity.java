/*
 * Lists teacher reminders in a RecyclerView whose adapter is wrapped in a LoadMoreWrapper, which
 * shows a footer and calls presenter.loadMore when the footer is reached.
 * ClapTeacherRemindListPresenter pushes each full list through setAdapter and toggles the footer
 * through loadMoreComplete. Pull-to-refresh reaches presenter.refresh through onRefreshBegin.
 * Tapping a row opens ClapTeacherRemindDataActivity with that reminder's remind_id, looked up in
 * the last list received.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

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
import com.zenralio.e_lap.clap.adapter.ClapTeacherRemindListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacherRemind;
import com.zenralio.e_lap.clap.presenter.ClapTeacherRemindListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;

public class ClapTeacherRemindActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList,TAdapterDelegate, PtrHandler, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    private String account;
    private ClapTeacherRemindListPresenter presenter;
    private RecyclerView recyclerView;
    private ClapTeacherRemindListAdapter productListAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ArrayList<ClapTeacherRemind> listResult;
    /**
     * Last list handed to setAdapter; onItemClick indexes it by position.
     */
    private ArrayList<ClapTeacherRemind> allList;
    private boolean isLinearLayout = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_favorites_list);
    }

    @Override
    protected void setTitle() {
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText("教师提醒");
    }

    @Override
    protected void assignViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        presenter = new ClapTeacherRemindListPresenter(this, this);
        presenter.init();
        // Row spacing is computed from 16 through DensityUtil.dip2px and applied as a
        // SpaceItemDecoration.
        int space = DensityUtil.dip2px(mContext, 16);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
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
                // Retry after the no-data dialog reloads from scratch.
                presenter.init();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The unchecked cast lets any list through. If it holds something other than
        // ClapTeacherRemind, the failure only appears when an element is read, for example in
        // onItemClick.
        allList = (ArrayList<ClapTeacherRemind>) list;
        // The adapter and wrapper are built only on the first call, and the wrapper, not the inner
        // adapter, is attached to the RecyclerView.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapTeacherRemindListAdapter(this, (ArrayList<ClapTeacherRemind>) list);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);

            // The footer shows from the start; loadMoreComplete(false) hides it.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.xlistview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
            startAnimation(R.anim.scale);
        } else {
            productListAdapter.setList((ArrayList<ClapTeacherRemind>) list);
            // Notifying the wrapper rather than the inner adapter keeps the footer row in step
            // with the new item count.
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // The generic return value carries nothing; null is always returned.
        return null;
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void loadMoreComplete(boolean enable) {
        // Guards against a load-more result that arrives before the first setAdapter built the
        // wrapper.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(enable);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the library's default check finds the content scrolled to
        // its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }

    @Override
    public int getViewTypeCount() {
        // There is only one view type, and viewHolderAtPosition returns null, so no TViewHolder
        // class is supplied for any position.
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return null;
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(this, ClapTeacherRemindDataActivity.class);
        // Starts the detail screen with FLAG_ACTIVITY_NEW_TASK. The reminder id goes under
        // "param", the key ClapTeacherRemindDataActivity reads in initView.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("param", allList.get(position).remind_id);
        startActivity(intent);
    }

    private void startAnimation(int anim) {
    }
}
