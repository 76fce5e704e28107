/*
 * Shows the store product list for one product type, read from the "product_type_big" argument,
 * with swipe-to-refresh. onCreateView inflates the layout only once and keeps it in mFragmentView,
 * then binds the annotated views. initView hands the type to a ClapStoreListPresenter and starts
 * loading. The presenter delivers a ClapProductAll through setData, which builds the list adapter
 * on first use and reuses it later. A swipe calls presenter.init() again, and setRefresh stops the
 * spinner.
 */
package com.zenralio.e_lap.clap.aview.fragment.store;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapStoreListAdapter3;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIStoreHome;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.presenter.ClapStoreListPresenter;
import com.zenralio.e_lap.clap.widget.viewpager.PictureViewPager;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapHomeStoreFragment extends ClapBaseFragment implements ClapIStoreHome, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Null when the fragment has no arguments; it is passed to the presenter unchanged.
     */
    private String product_type;

    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;

    /*****************************************数据**************************************************/
    private ClapStoreListPresenter presenter;

    private ClapStoreListAdapter3 adapter;

    int spanCount = 3;
    private float scale;


    @ViewInject(R.id.viewpager)
    PictureViewPager viewpager;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;
    private int mHight;
    private int mWidth;


    public ClapHomeStoreFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reuses the cached view when onCreateView runs again, so the same widgets are bound again
        // rather than inflated anew.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.clap_fragment_home_store, container, false);
        }
        x.view().inject(this, mFragmentView);

        if (getArguments() != null) {

            // Must be read here, before initView builds the presenter with it.
            product_type = getArguments().getString("product_type_big");


        }
        return mFragmentView;

    }

    @Override
    protected void setTitle() {


    }


    @Override
    public void onStop() {
        super.onStop();
        // The adapter is created lazily in setData, so it may still be null when the fragment
        // stops.
        if(adapter!=null){
            adapter.onStop();
        }
    }

    @Override
    protected void assignViews(View v) {

        super.assignViews(v);
        // Hands swipelayout to the base class before this fragment becomes its refresh listener.
        setSwipeRefreshLayout(this, swipelayout);
        swipelayout.setOnRefreshListener(this);
    }

    @Override
    protected void initView() {

        presenter = new ClapStoreListPresenter(mContext, this, product_type);
        presenter.init();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);//linearlayout
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Stops the RecyclerView from taking part in nested scrolling with its parents.
        recyclerView.setNestedScrollingEnabled(false);
        PictureViewPager pictureViewPager = new PictureViewPager(mContext);


    }

    /**
     * Sizes the banner to the full screen width and half of it in height, for example 1080 px wide
     * gives 1080 x 540.
     */
    protected void initADViewPager() {

        viewpager.setCurrentItem(1000);

        //设置图片容器的高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;

        // mHight takes the full width, but the layout params below use mWidth / 2 for the height.
        mHight = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                mWidth, mWidth / 2);
        viewpager.setLayoutParams(layoutParams);
        //轮播图
        viewpager.setDotIndicateLayout(ll_indicate_dot);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // cle only closes the no-data dialog, while get also reloads through presenter.init().
            case R.id.cle:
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
    public void setData(Object o) {
        ClapProductAll result = (ClapProductAll) o;

        // The first result creates the adapter and attaches it; later results replace its data in
        // place.
        if (adapter == null) {
            adapter = new ClapStoreListAdapter3(mContext, result);

            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(result);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefresh() {
        // Only clears the spinner; the new data arrives separately through setData.
        swipelayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A swipe before initView has run finds no presenter and is ignored.
        if(presenter!=null){
            presenter.init();
        }
    }
}
