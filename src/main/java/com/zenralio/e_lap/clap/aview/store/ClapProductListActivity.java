/*
 * Lists the products tied to the coupon id taken from the "coupons_id" intent extra. The presenter
 * loads the data and passes the whole current list to setAdapter. On the first call, setAdapter
 * builds the row adapter and a load-more wrapper; on later calls it only swaps in the new list and
 * refreshes. Pull-to-refresh calls presenter.refresh and reaching the footer calls
 * presenter.loadMore; the presenter ends these states through refreshComplete and
 * loadMoreComplete. Tapping a row opens product details for that row.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapCouponProductListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.presenter.ClapProductListPresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;

public class ClapProductListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, PtrHandler, ClapCouponProductListAdapter.OnRecyclerViewItemClickListener
{
    private PtrClassicFrameLayout mPtrFrame;
    private RecyclerView recyclerView;
    private ClapCouponProductListAdapter productListAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapProductListPresenter presenter;
    /**
     * Holds the latest list given to setAdapter. onItemClick indexes into it, so positions match
     * the rows the adapter shows.
     */
    private ArrayList<ClapProduct> allList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_product_list);
    }

    @Override
    protected void setTitle()
    {
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_product_list));
        setBackColor(R.color.pink_1);
        setTopBarColor(R.color.pink);
    }


    @Override
    protected void assignViews()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setPtrHandler(this);
        // With pull-to-refresh off, the ptr layout starts refreshing on release rather than as
        // soon as the header is pulled far enough, and the header stays visible while refreshing.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

    }

    @Override
    protected void initView()
    {
        // Stored in the inherited param field and returned by getID; it is null if the extra is
        // missing.
        param = getIntent().getStringExtra("coupons_id");
        presenter = new ClapProductListPresenter(this, this);
        presenter.init();
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));

    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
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
    public <T> T setAdapter(final ArrayList<T> allList)
    {
        // These casts are unchecked. A list holding anything other than ClapProduct fails only
        // when an element is read as a ClapProduct, for example in onItemClick.
        this.allList= (ArrayList<ClapProduct>) allList;
        // A null wrapper marks the first call; the list, adapter, listener and footer are created
        // only then.
        if (mLoadMoreWrapper == null)
        {
            productListAdapter = new ClapCouponProductListAdapter(this, (ArrayList<ClapProduct>) allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            // The footer starts visible; loadMoreComplete(false) hides it once the presenter
            // reports there is no more data.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.xlistview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener()
            {
                @Override
                public void onLoadMoreRequested()
                {
                    Logger.d(TAG, "more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
            startAnimation(R.anim.scale);
        }
        else
        {
            // The wrapper, not the inner adapter, is notified because the wrapper is what the
            // RecyclerView holds.
            productListAdapter.setList((ArrayList<ClapProduct>) allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    private void startAnimation(int animId)
    {
    }

    @Override
    public void refreshComplete()
    {
        mPtrFrame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean isShow)
    {
        // Does nothing if it is called before the first setAdapter has created the wrapper.
        if (mLoadMoreWrapper != null)
        {
            mLoadMoreWrapper.isShow(isShow);
        }
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        // Allows a pull only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame)
    {
        presenter.refresh();
    }

    @Override
    public String getID()
    {
        return param;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        Intent intent = new Intent(this,ClapProductDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes the tapped ClapProduct under the "product" key.
        intent.putExtra("product", allList.get(position));
        startActivity(intent);
    }
}
