/*
 * Lists the user's products, or their collection when is_collection is true, in a three-column
 * grid with an image banner header above it. initView picks the presenter, starts init and
 * attaches the header to the RecyclerView. Each setAdapter call from the presenter resets the
 * banner from the ad list, stores the product list, and builds or refreshes an adapter wrapped for
 * load-more. The footer asks the presenter for the next page; pull-to-refresh asks it to reload.
 * Tapping an item opens ClapProductDataActivity with the matching ClapStoreBean.
 */
package com.zenralio.e_lap.clap.aview.my.mystore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapClassificationAdapter2;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.presenter.ClapMyCollectionListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapMyStoreListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration4;

/**
 * Serves as the presenter's view, as the pull-to-refresh handler and as the grid's item click
 * listener.
 */
@ContentView(R.layout.clap_activity_store_list2)
public class ClapMyStoreActivity2 extends ClapBaseActivity implements View.OnClickListener, ClapIClassificationData, PtrHandler, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private DisplayImageOptions options;

    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;

    /**
     * A header view that attachTo places above the grid; it holds the viewpager banner.
     */
    @ViewInject(R.id.header)
    RecyclerViewHeader header;

    /**
     * Declared as the store presenter type so it can also hold ClapMyCollectionListPresenter in
     * collection mode.
     */
    private ClapMyStoreListPresenter presenter;
    private String product_type;
    private boolean isCollection;
    private ArrayList<ClapStoreBean> mList;
    private ArrayList<ClapProductInfoAD> mListad;
    private ClapClassificationAdapter2 productListAdapter;

    /**
     * Null until the first setAdapter call, which is how that method tells a first load from an
     * update.
     */
    private LoadMoreWrapper mLoadMoreWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills recyclerView, viewpager and header from the @ContentView layout before initView
        // uses them.
        x.view().inject(this);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.titleTextColor));
        toolbar.setTitle(getResources().getString(R.string.clap_title_my_course));
        toolbar.setNavigationIcon(R.drawable.titlebar_left_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // Image options built with the large default product drawable.
        options= ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
        // Defaults to false when the extra is missing, which selects ClapMyStoreListPresenter.
        isCollection=getIntent().getBooleanExtra("is_collection",false);
        if(!isCollection){
            presenter = new ClapMyStoreListPresenter(this, this);
        }else{
            presenter = new ClapMyCollectionListPresenter(this, this);
        }
        // Starts the first load; the presenter answers through setAdapter and loadMoreComplete.
        presenter.init();
        GridLayoutManager layoutManager = new GridLayoutManager(ClapMyStoreActivity2.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        int space= DensityUtil.dip2px(ClapMyStoreActivity2.this,6);
        recyclerView.addItemDecoration(new SpaceItemDecoration4(space));

        // Attaches the banner header to the grid once the layout manager is set.
        header.attachTo(recyclerView,true);

    }

    @Override
    public void onClick(View v) {
        // get closes the no-data dialog and retries init; cle closes it and leaves the screen.
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Generic interface method that this screen does not use; it always returns null.
        return null;
    }

    @Override
    public void setAdapter(ArrayList<ClapStoreBean> list,ArrayList<ClapProductInfoAD> listAD){

        // The banner is reset on every delivery, refreshes and extra pages included, before the
        // grid data is touched.
        initViewPage(listAD);
        this.mList = list;

        // On the first call, the click listener is attached to the inner adapter and the wrapper
        // that adds the footer row becomes the RecyclerView's adapter.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapClassificationAdapter2(ClapMyStoreActivity2.this, list,listAD);
            // 3. set item click listener
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper=new LoadMoreWrapper(productListAdapter);
            // The footer starts hidden; only loadMoreComplete(true) shows it.
            mLoadMoreWrapper.isShow(false);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new publicjar.widget.MyRecyclerView.LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG,"more....");
                    // Reaching the footer requests the next page from the presenter.
                    ClapMyStoreActivity2.this.presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);

        } else {
            // Later calls keep the adapters and swap the lists in, then redraw through the
            // wrapper.
            productListAdapter.setData(list,listAD);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    private void initViewPage(ArrayList<ClapProductInfoAD> mListad){
        // A null ad list leaves the banner as it was.
        if(mListad==null){
            return ;
        }
        viewpager.setImageResources(mListad,new MyImageCycleViewListener());

    }

    @Override
    public String getID(){
        // Returns product_type, which this class never assigns, so the value is null.
        return product_type;
    }

    @Override
    public String getProduct_category_id(){
        return null;
    }

    @Override
    public String getProduct_subclass(){
        return null;
    }

    @Override
    public String getProduct_type_name() {
        return null;
    }

    @Override
    public void loadMoreComplete(boolean mIsHavedMore) {
        // Calls made before setAdapter has built the wrapper are ignored.
        if(mLoadMoreWrapper!=null){
            mLoadMoreWrapper.isShow(mIsHavedMore);
        }
    }

    /**
     * Empty override: pointer capture changes have no effect here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Empty, so the presenter's refresh-done signal changes nothing.
     */
    public void refreshComplete(){

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The library's default check allows a pull only when the content cannot scroll further
        // up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The presenter reloads, and its new data comes back through setAdapter.
        presenter.refresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the detail screen in a new task.
        Intent intent=new Intent(ClapMyStoreActivity2.this,ClapProductDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The position indexes mList. The putExtra overload used here requires ClapStoreBean to be
        // Serializable or Parcelable.
        intent.putExtra("product",mList.get(position));
        startActivity(intent);
    }
}
