/*
 * Shows the store product list for the online or physical store in a MyListView, with an advert
 * carousel above it. The "isOnLine" argument picks the type code given to a
 * ClapStoreListPresenter, which starts loading in initView. Each ClapProductAll passed to setData
 * fills or updates the ClapStoreListAdapter32. Its product_advert list is then bound to the
 * ImageCycleView through initView2. The list and the adverts are refreshed together on every
 * result.
 */
package com.zenralio.e_lap.clap.aview.fragment.store;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapStoreListAdapter32;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.aview.interf.ClapIStoreHome;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.presenter.ClapStoreListPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.widget.MyListView;

@ContentView(R.layout.clap_fragment_home_store)
public class ClapHomeStoreFragment3 extends ClapBaseFragment implements ClapIPublicData, ClapIStoreHome {

    /*****************************************数据**************************************************/
    private ClapStoreListPresenter presenter;

    /**
     * Built on the first setData with both the activity and the context, then reused for later
     * results.
     */
    private ClapStoreListAdapter32 adapter;

    int spanCount = 3;
    private float scale;


    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;

    @ViewInject(R.id.recyclerView)
    MyListView recyclerView;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    /**
     * Defaults to false, meaning type "0", when no "isOnLine" argument is given.
     */
    private boolean isOnLine = false;
    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;
    private int mHight;
    private int mWidth;
    /**
     * Adverts from the latest result; read by initView2 right after setData stores them.
     */
    private ArrayList<ClapProductInfoAD> mListad;
    private DisplayImageOptions options;


    public ClapHomeStoreFragment3() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        x.view().inject(this, view);
        // The flag must be read here because initView uses it to choose the store type.
        if (getArguments() != null) {

            isOnLine = getArguments().getBoolean("isOnLine");


        }

        return view;
    }

    @Override
    protected void setTitle() {


    }




    @Override
    protected void assignViews(View v) {
        super.assignViews(v);


    }

    @Override
    protected void initView() {


        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);

        // 线上商城 "2"，实体商城 "0"
        presenter = new ClapStoreListPresenter(mContext, this, isOnLine ? "2" : "0");
        // Starts loading; both the product list and the adverts arrive through setData.
        presenter.init();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            // get closes the no-data dialog and retries the load; cle only closes it.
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

        // The first result creates and attaches the adapter; later ones swap data into it.
        if (adapter == null) {
            adapter = new ClapStoreListAdapter32(getActivity(), mContext, result);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(result);
            adapter.notifyDataSetChanged();
        }

        // Adverts are rebound on every result, even when the adapter was only updated.
        mListad = result.product_advert;
        initView2();
    }

    /**
     * Binds the stored adverts to the carousel, with a MyImageCycleViewListener handling its
     * events.
     */
    protected void initView2() {

        // 下面是广告数据绑定。。。
        if (mListad == null) {
            // A result without adverts leaves whatever the carousel already shows.
            return;
        }
        //显示
        viewpager.setImageResources(mListad, new MyImageCycleViewListener());

    }

    /**
     * No refresh spinner to clear in this variant.
     */
    @Override
    public void setRefresh() {
    }
}
