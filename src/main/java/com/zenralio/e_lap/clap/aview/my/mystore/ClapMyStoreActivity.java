/*
 * Shows the user's products, or their collection when the is_collection extra is true, in a
 * three-column grid that grows page by page. initView picks the presenter for the mode and calls
 * init. The presenter then calls back into this activity: setAdapter hands over each list, and
 * loadMoreComplete says whether the footer should stay visible. Scrolling to the footer calls
 * presenter.loadMore, a pull-down gesture calls presenter.refresh, and the no-data dialog's
 * buttons either retry init or close the screen.
 */
package com.zenralio.e_lap.clap.aview.my.mystore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapClassificationAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.presenter.ClapMyCollectionListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapMyStoreListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration3;

/**
 * Acts both as the view the presenter writes into (ClapIClassificationData) and as the
 * pull-to-refresh handler (PtrHandler); loading logic stays in the presenter.
 */
@ContentView(R.layout.clap_activity_store_list)
public class ClapMyStoreActivity extends ClapBaseActivity implements View.OnClickListener, ClapIClassificationData, PtrHandler {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Typed as ClapMyStoreListPresenter so that it can also hold a ClapMyCollectionListPresenter,
     * which initView picks in collection mode.
     */
    private ClapMyStoreListPresenter presenter;
    private String product_type;
    private boolean isCollection;
    private ArrayList<ClapProduct> mList;
    private ArrayList<ClapProductInfoAD> mListad;

    /**
     * Only the product_id extra is set, and this class never reads it; is_collection is left
     * unset, so screens opened through this launcher run in the non-collection mode.
     */
    public static void startActivity(Context context, String product_id){
        Intent intent=new Intent();
        intent.setClass(context,ClapMyStoreActivity.class);
        intent.putExtra("product_id",product_id);
        context.startActivity(intent);
    }

    private ClapClassificationAdapter productListAdapter;
    /**
     * Stays null until the first setAdapter call; that null check chooses between building the
     * adapter chain and refreshing it.
     */
    private LoadMoreWrapper mLoadMoreWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields such as recyclerView from the @ContentView layout; initView
        // and setAdapter dereference recyclerView.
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
        // Defaults to false when the extra is missing, which selects the course mode below.
        isCollection=getIntent().getBooleanExtra("is_collection",false);
        if(!isCollection){
            toolbar.setTitle(getResources().getString(R.string.clap_title_my_course));
            presenter = new ClapMyStoreListPresenter(this, this);
            toolbar.setBackgroundColor(getResources().getColor(R.color.blue_1));
            setTopBarColor(R.color.blue);
        }else{
            toolbar.setTitle(getResources().getString(R.string.clap_title_my_collection));
            presenter = new ClapMyCollectionListPresenter(this, this);
            toolbar.setBackgroundColor(getResources().getColor(R.color.orange_1));
            setTopBarColor(R.color.orange);
        }
        // Starts the first load; results come back through setAdapter and loadMoreComplete.
        presenter.init();
        GridLayoutManager layoutManager = new GridLayoutManager(ClapMyStoreActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // The 6 dp gap is converted to pixels before it is given to the item decoration.
        int space= DensityUtil.dip2px(ClapMyStoreActivity.this,6);
        recyclerView.addItemDecoration(new SpaceItemDecoration3(space));
    }

    @Override
    public void onClick(View v) {
        // get retries the first load, and cle leaves the screen; both close the no-data dialog
        // first.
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
        // On the first call, the classification adapter is wrapped in a LoadMoreWrapper that adds
        // the footer row, and the wrapper becomes the RecyclerView's adapter.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapClassificationAdapter(ClapMyStoreActivity.this, list,listAD);
            mLoadMoreWrapper=new LoadMoreWrapper(productListAdapter);
            // The footer starts hidden; loadMoreComplete(true) is what shows it.
            mLoadMoreWrapper.isShow(false);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new publicjar.widget.MyRecyclerView.LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG,"more....");
                    ClapMyStoreActivity.this.presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);

        } else {
            // Later calls keep the same adapters and swap in the new lists, so the wrapper must be
            // notified to redraw.
            productListAdapter.setData(list,listAD);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public String getID(){
        // Returns product_type, which nothing in this class assigns, so the value is null.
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
        // Ignored until setAdapter has built the wrapper.
        if(mLoadMoreWrapper!=null){
            mLoadMoreWrapper.isShow(mIsHavedMore);
        }
    }

    /**
     * Empty, so the presenter's refresh-finished signal changes nothing on this screen.
     */
    public void refreshComplete(){

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default check, so a pull starts a refresh only when the content
        // cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloading is left to the presenter, which reports new data through setAdapter.
        presenter.refresh();
    }

}
