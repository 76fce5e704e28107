/*
 * Shows the store product list for either the online or the physical store, chosen by the
 * "isOnLine" boolean argument. The base class creates the view from the @ContentView layout, and
 * onCreateView binds the annotated fields and reads the flag. initView turns the flag into a type
 * code for a ClapStoreListPresenter and starts loading. Results come back through setData, which
 * builds the adapter once and updates it afterwards. This variant has no swipe layout, so
 * setRefresh does nothing.
 */
package com.zenralio.e_lap.clap.aview.fragment.store;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.aview.interf.ClapIStoreHome;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.presenter.ClapStoreListPresenter;
import com.zenralio.e_lap.clap.widget.viewpager.PictureViewPager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.clap_fragment_home_store)
public class ClapHomeStoreFragment2 extends ClapBaseFragment implements ClapIPublicData, ClapIStoreHome {

    /*****************************************数据**************************************************/
    private ClapStoreListPresenter presenter;

    private ClapStoreListAdapter3 adapter;

    int spanCount = 3;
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
    /**
     * Stays false, selecting type "0", when there are no arguments or the key is absent, since
     * getBoolean defaults to false.
     */
    private boolean isOnLine = false;
    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;
    private int mHight;
    private int mWidth;


    public ClapHomeStoreFragment2() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binds viewpager, recyclerView, rl_viewpager and ll_indicate_dot to the view made by the
        // base class.
        x.view().inject(this, view);
        if (getArguments() != null) {

            isOnLine = getArguments().getBoolean("isOnLine");


        }

        return view;
    }

    @Override
    protected void setTitle() {


    }


    @Override
    public void onStop() {
        super.onStop();
        if(adapter!=null){
            adapter.onStop();
        }
    }


    @Override
    protected void initView() {

        // 线上商城 "2"，实体商城 "0"
        presenter = new ClapStoreListPresenter(mContext, this, isOnLine ? "2" : "0");
        // Starts the first load; its result comes back through setData.
        presenter.init();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);//linearlayout
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        PictureViewPager pictureViewPager = new PictureViewPager(mContext);


    }

    /**
     * Sizes the banner to screen width by half that width, for example 720 px wide gives 720 x
     * 360, and links it to the dot indicator layout.
     */
    protected void initADViewPager() {

        viewpager.setCurrentItem(1000);

        //设置图片容器的高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        //宽高比例 二比一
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
            // cle only closes the no-data dialog, while get also retries the load.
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

        // The first result creates and attaches the adapter; later ones replace its data and
        // redraw the list.
        if (adapter == null) {
            adapter = new ClapStoreListAdapter3(mContext, result);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(result);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing to stop here because this layout is used without a refresh spinner.
     */
    @Override
    public void setRefresh() {
    }
}
