/*
 * The activity-list tab: a banner carousel sits as a RecyclerViewHeader above a two-column grid of
 * activities. initView creates ClapLiveActivityListFragmentPresenter and calls init at once, and
 * the presenter answers through setDatdAd with the banner images and setAdapter with the list.
 * Paging runs through a LoadMoreWrapper whose footer calls presenter.loadMore and is shown or
 * hidden by loadMoreComplete. Tapping a grid item, or a what == 2 message on mHandler, opens
 * ClapLiveActivityDataActivity with the item's id in the "activity_id" extra.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapLiveActivityListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIActivityList;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.bean.ADInfo;
import com.zenralio.e_lap.clap.bean.ClapActivity;
import com.zenralio.e_lap.clap.bean.ClapLivePage;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapLiveActivityListFragmentPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration2HomeProduct;

public class ClapActivityListFragment extends ClapBaseFragment implements View.OnClickListener, ClapIActivityList, PtrHandler, AbsListView.OnScrollListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;
    @ViewInject(R.id.header)
    RecyclerViewHeader header;

    protected ClapLiveActivityListFragmentPresenter presenter;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    /**
     * The last page passed to setDatdAd, whose image_info fills the banner.
     */
    private ClapLivePage data;
    private ArrayList<ClapProductInfoAD> ADList;
    private ClapLiveActivityListAdapter adapter;
    private ArrayList<ClapActivity> mList;

    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Bound to the looper of the thread that builds the fragment; each message carries an activity
     * id string in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String id = (String) msg.obj;
            int what = msg.what;
            switch (what) {
                case 1:
                    TextUtils.isEmpty(id);
                    break;
                case 2:
                    // Uses the host activity field set in onCreateView as the Context.
                    Intent intent = new Intent(ClapActivityListFragment.this.activity, ClapLiveActivityDataActivity.class);
                    intent.putExtra("activity_id", id);
                    startActivity(intent);
                    break;
            }
        }
    };

    private String decodeType = "software";
    private String mediaType = "livestream";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated once and kept in mFragmentView, so a later onCreateView returns the
        // same view.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.clap_activity_list_fragment, container, false);
        }
        // The host must be a ClapHamburgerActivity, or this cast throws ClassCastException.
        activity = (ClapHamburgerActivity) getActivity();
        return mFragmentView;
    }

    @Override
    protected void setTitle() {
        // cle and get are the no-data dialog's buttons; onClick dismisses the dialog and get also
        // runs init again.
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_activity_list));
    }

    @Override
    protected void assignViews(View view) {
    }

    @Override
    protected void initView() {
        // The presenter starts loading before the layout below is set up; its results arrive later
        // through the view callbacks.
        presenter = new ClapLiveActivityListFragmentPresenter(activity, this);
        presenter.init();

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // The banner is as wide as the screen, with a height of about 5/9 of that width; on a 1080
        // px wide screen, 1080 × 0.5555556 is about 600.00005, which truncates to 600 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dm.widthPixels, (int) (dm.widthPixels * 0.5555556f));
        rl_viewpager.setLayoutParams(layoutParams);

        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);

        // An 8 dp gap, turned into pixels by DensityUtil.dip2px for the item decoration.
        int space = DensityUtil.dip2px(activity, 8);
        recyclerView.addItemDecoration(new SpaceItemDecoration2HomeProduct(space));

        // Attaches the banner header to the grid so it scrolls with the items.
        header.attachTo(recyclerView, true);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the dialog buttons are dispatched here.
        super.onClick(v);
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
    public void setData(Object obj) {
        super.setData(obj);
    }

    @Override
    public void setDatdAd(Object obj) {
        // Unchecked cast to ClapLivePage; a null image_info returns early and leaves the banner as
        // it was.
        data = (ClapLivePage) obj;
        ADList = data.image_info;
        if (ADList == null) {
            return;
        }

        ArrayList<ADInfo> infos = new ArrayList<>();
        for (int i = 0; i < ADList.size(); i++) {
            ADInfo info = new ADInfo();
            // Each ADInfo gets the image base URL joined with product_image and a label such as
            // "top-->0" for the first entry.
            info.setUrl(ClapUrlSetting.UrlBase_img + ADList.get(i).product_image);
            info.setContent("top-->" + i);
            infos.add(info);
        }
        // The carousel gets ADList itself, with MyImageCycleViewListener handling its events.
        viewpager.setImageResources(ADList, new MyImageCycleViewListener());
        viewpager.setFocusable(true);
        viewpager.setFocusableInTouchMode(true);
        viewpager.requestFocus();
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Unchecked cast, so the presenter must pass ClapActivity items.
        mList = (ArrayList<ClapActivity>) list;
        // The first call builds the adapter and its LoadMoreWrapper with the footer hidden and
        // binds the wrapper. Later calls swap the list and notify the wrapper, which is what the
        // RecyclerView holds.
        if (mLoadMoreWrapper == null) {
            adapter = new ClapLiveActivityListAdapter(activity, mList);
            adapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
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
            adapter.setList(mList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }

        // Always returns null.
        return null;
    }

    private void initViewPage(ArrayList<ClapProductInfoAD> ADList) {
        // Hands the list to the carousel only when it is present.
        if (ADList == null) {
            return;
        }
        viewpager.setImageResources(ADList, new MyImageCycleViewListener());
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        if (absListView.getId() == R.id.recyclerView) {
            int lastVisiblePosition = absListView.getLastVisiblePosition();
        }

    }

    private void startAnimation(int pos) {
    }

    @Override
    public void loadMoreComplete(boolean isShow) {
        // Does nothing until the first setAdapter has created the wrapper.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(isShow);
        }
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads through the presenter.
        presenter.refresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        intent = new Intent(activity, ClapLiveActivityDataActivity.class);
        // The position indexes mList, the list from the last setAdapter call; its activity_id uses
        // the same extra key as the what == 2 message path.
        intent.putExtra("activity_id", mList.get(position).activity_id);
        startActivity(intent);
    }
}
