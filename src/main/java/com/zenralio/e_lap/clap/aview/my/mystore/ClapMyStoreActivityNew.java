/*
 * Shows the user's course store as a page inside a NestedScrollView: a banner carousel on top, a
 * promo image that opens ClapMyStoreActivity100 and is shown only when the data's card flag is 1,
 * and a three-column staggered product grid. ClapMyStoreListPresenter loads the data: initView and
 * the retry button call init, the swipe gesture calls refresh, and reaching the scroll bottom
 * calls loadMore. The presenter answers through setData for the banner and promo, setAdapter for
 * the grid, and refreshComplete and loadMoreComplete for the progress indicators. The footer
 * progress bar's visibility also serves as the has-more flag that allows the next page to load.
 */
package com.zenralio.e_lap.clap.aview.my.mystore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapClassificationAdapter2;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.bean.ADInfo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapProductMyCourse;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyStoreListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.widget.MyRecyclerView.SpaceItemDecoration3Classification;

@ContentView(R.layout.clap_my__store_list_scroll_activity)
public class ClapMyStoreActivityNew extends ClapBaseActivity implements View.OnClickListener, ClapIClassificationData, SwipeRefreshLayout.OnRefreshListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    @ViewInject(R.id.imageView_100)
    ImageView imageView_100;
    @ViewInject(R.id.listview_foot_progress)
    ProgressBar listview_foot_progress;
    @ViewInject(R.id.listview_foot_more)
    TextView listview_foot_more;
    @ViewInject(R.id.ll_load_more)
    LinearLayout ll_load_more;
    /**
     * Holds the last object passed to setData, cast to ClapProductMyCourse.
     */
    ClapProductMyCourse clapProductAll;
    private ClapMyStoreListPresenter presenter;
    private ArrayList<ClapProductInfoAD> mListad;
    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    /**
     * The same list reference the grid adapter shows, so onItemClick can map an adapter position
     * straight to a product.
     */
    private ArrayList<ClapStoreBean> mList;
    private ClapClassificationAdapter2 productListAdapter;

    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;

    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout mSwipeLayout;

    @ViewInject(R.id.myScroll)
    NestedScrollView myScroll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields; views are touched only in later callbacks, which rely on
        // this having run.
        x.view().inject(this);
    }

    @Override
    public void assignViews() {
        setSwipeRefreshLayout(this, mSwipeLayout);
        imageView_100.setOnClickListener(this);
        imageView_100.setVisibility(View.GONE);
        // The promo image is the screen width minus 20dp of margin, with height width/2.4; for
        // example, a width of 1040px gives a height of 433px after the int cast.
        int width = mWidth - DensityUtil.dip2px(this,20);
        LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(width, (int) (width / 2.4));
        imageView_100.setLayoutParams(mp);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHight = dm.widthPixels;
        // The banner spans the full screen width, with height at 0.5556 of it; a 1080px-wide
        // screen gives a 600px-high carousel.
        int height = (int) (mWidth * 0.5555555555555556f);
        LinearLayout.LayoutParams mpad = new LinearLayout.LayoutParams(mWidth, height);
        viewpager.setLayoutParams(mpad);

    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_course));
    }

    @Override
    protected void initView() {
        presenter = new ClapMyStoreListPresenter(this, this);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
        presenter = new ClapMyStoreListPresenter(this, this);

        presenter.init();
        // Three columns; nested scrolling is turned off so the outer NestedScrollView scrolls the
        // banner and grid as one, and its scroll listener sees the real bottom.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        int space = DensityUtil.dip2px(this, 10);
        recyclerView.addItemDecoration(new SpaceItemDecoration3Classification(space));
        if(myScroll!=null){
            myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                    // Load the next page once scrolled to the bottom while more data is available
                    if(scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())
                    {
                        if(listview_foot_progress.getVisibility()==View.VISIBLE){
                            presenter.loadMore();
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The get and cle ids come from the no-data dialog: get dismisses it and reloads from
            // scratch, cle dismisses it and leaves the screen.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.imageView_100:
                startActivity(new Intent(this, ClapMyStoreActivity100.class));
                break;
            default:
                break;
        }
    }

    @Override
    public String getID() {
        return null;
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        // The presenter must pass a ClapProductMyCourse here; card equal to 1 shows the promo
        // image, and any other value keeps it hidden.
        clapProductAll =(ClapProductMyCourse) data;
        if(clapProductAll.card==1){
            imageView_100.setVisibility(View.VISIBLE);
        }else {
            imageView_100.setVisibility(View.GONE);
        }
        mListad = clapProductAll.product_advert;
        ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
        for(int i=0;i<mListad.size();i++){
            ADInfo adInfo = new ADInfo();
            adInfo.setUrl(ClapUrlSetting.UrlBase_img+mListad.get(i).product_image);
            adInfo.setContent("top-->" + i);
            infos.add(adInfo);
        }

        // The carousel receives the raw advert list, not the ADInfo list built above.
        viewpager.setImageResources(mListad, new MyImageCycleViewListener());

    }

    @Override
    public String getProduct_subclass() {
        return null;
    }

    @Override
    public String getProduct_category_id() {
        return null;
    }




    @Override
    public String getProduct_type_name() {
        return null;
    }

    /**
     * This generic overload does nothing here and returns null; the grid is filled by the two-list
     * overload below.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> data) {
        return null;
    }

    @Override
    public void setAdapter(ArrayList<ClapStoreBean> mList, ArrayList<ClapProductInfoAD> mListad) {
        this.mList = mList;
        // The adapter and its click listener are created and attached only on the first call;
        // later calls hand the new lists to the same adapter and redraw it, which keeps the
        // RecyclerView bound to one adapter.
        if (productListAdapter == null) {
            productListAdapter = new ClapClassificationAdapter2(this, this.mList,mListad);
            productListAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(productListAdapter);
        } else {
            productListAdapter.setData(this.mList,mListad);
            productListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshComplete() {
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreComplete(boolean isHaveMore) {
        // Both branches keep the footer visible and change only the progress bar and label; hiding
        // the progress bar is what stops the scroll listener from calling loadMore again.
        if(ll_load_more!=null){
            if(isHaveMore){
                ll_load_more.setVisibility(View.VISIBLE);
                listview_foot_progress.setVisibility(View.VISIBLE);
                listview_foot_more.setText("加载更多");
            }else {
                ll_load_more.setVisibility(View.VISIBLE);
                listview_foot_progress.setVisibility(View.GONE);
                listview_foot_more.setText("已经到底");

            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh is handed to the presenter, which ends it by calling refreshComplete
        // to stop the spinner.
        presenter.refresh();
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(this,ClapProductDataActivity.class);
        // The clicked position indexes mList, so it must be the same list the adapter shows; the
        // product is passed under the key "product".
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("product", mList.get(position));
        startActivity(intent);
    }
}
