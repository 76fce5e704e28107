/*
 * Shows one product category: the launching intent supplies type, category ID and name, and a
 * ClapStoreClassificationPresenter fetches the data, reading those values back through the
 * getters. The presenter calls setData with a ClapProductClassification to fill the advert
 * carousel and the subclass tag bar, then calls the two-list setAdapter to fill a three-column
 * staggered grid. The index of the selected tag (tag_selecd) decides which subclass
 * getProduct_subclass returns, and tapping a tag re-runs init with it. Swipe-to-refresh calls
 * presenter.refresh. Scrolling the page to the bottom while the footer spinner is visible calls
 * loadMore, and loadMoreComplete decides whether that spinner stays visible.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapClassificationAdapter2;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.bean.ADInfo;
import com.zenralio.e_lap.clap.bean.ClapProductClassification;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapStoreClassificationPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.tagview.TagContainerLayout;
import com.zenralio.e_lap.clap.widget.tagview.TagView;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.ToastUtil;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration3Classification;

/**
 * 类的功能描述: 商品分类界面
 */
@ContentView(R.layout.clap_activity_store_list_scroll)
public class ClapStoreClassificationActivity extends ClapBaseActivity implements View.OnClickListener,
        ClapIClassificationData, SwipeRefreshLayout.OnRefreshListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    /**
     * Bound to the same view as mSwipeLayout; the code works through mSwipeLayout.
     */
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;
    @ViewInject(R.id.ll_load_more)
    LinearLayout ll_load_more;
    @ViewInject(R.id.listview_foot_more)
    TextView listview_foot_more;
    @ViewInject(R.id.listview_foot_progress)
    ProgressBar listview_foot_progress;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.tagview)
    TagContainerLayout tagview;
    @ViewInject(R.id.myScroll)
    NestedScrollView myScroll;

    private ClapStoreClassificationPresenter presenter;
    private ClapClassificationAdapter2 productListAdapter;
    /**
     * The last classification payload passed to setData.
     */
    ClapProductClassification clapProductAll;
    private ArrayList<ClapProductInfoAD> mListad;//广告
    private ArrayList<ClapStoreBean> mList;

    private String product_type;//分类ID
    private String product_category_id;//分类ID
    private String product_type_name;
    private ArrayList<String> subclassList = new ArrayList<>();
    /**
     * Index into subclassList of the selected tag; it starts at 0 and survives reloads, so setData
     * reselects the same position.
     */
    private int tag_selecd=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils fills the @ViewInject fields of this activity from the @ContentView layout.
        x.view().inject(this);
    }

    @Override
    public void assignViews() {
        //下拉刷新UI
        setSwipeRefreshLayout(this, mSwipeLayout);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        product_type = this.getIntent().getStringExtra("product_type");
        product_category_id = this.getIntent().getStringExtra("product_category_id");
        //大分类名称
        product_type_name = this.getIntent().getStringExtra("product_name");
        // A missing or empty name falls back to the default title "商品分类".
        product_type_name = TextUtils.isEmpty(product_type_name) ? "商品分类" : product_type_name;
        settvTitleText(product_type_name);

        presenter = new ClapStoreClassificationPresenter(this, this);
        presenter.init();
        // Three columns, laid out vertically.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        // With nested scrolling off, the outer NestedScrollView scrolls the banner, tags and grid
        // as one page, which the load-more check below relies on.
        recyclerView.setNestedScrollingEnabled(false);
        int spacingInPixels = DensityUtil.dip2px(this, 10);
        recyclerView.addItemDecoration(new SpaceItemDecoration3Classification(spacingInPixels));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;// 屏幕宽（像素，如：480px）
        mHight=dm.widthPixels;
        LinearLayout.LayoutParams para_framelayout;
        // The banner is screen-width wide and half as tall: a 1080 px wide screen gives a 1080×540
        // px carousel.
        para_framelayout = new LinearLayout.LayoutParams(mWidth, mWidth/2);
        viewpager.setLayoutParams(para_framelayout);
        if (myScroll != null) {
            myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom is reached when scrollY equals content height minus viewport
                    // height. For example, content 3000 px in an 1800 px viewport reaches it at
                    // scrollY 1200.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        // The spinner's visibility acts as the "more pages" flag set by
                        // loadMoreComplete, so there is no request once the end was reported.
                        if(listview_foot_progress.getVisibility() == View.VISIBLE) {
                            presenter.loadMore();
                        }
                    }

                }
            });
        }
        tagview.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Moves the highlight to the tapped tag, then reloads from the start so the
                // presenter picks up the new subclass through getProduct_subclass.
                tagview.deselectTagView(tag_selecd);
                tag_selecd = position;
                tagview.selectTagView(tag_selecd);
                presenter.init();
            }

            @Override
            public void onTagLongClick(int position, String text) {
                ToastUtil.showToast(mContext, text);
            }

            @Override
            public void onTagCrossClick(int position) {
                // Shows "00" followed by the position, so position 2 shows "002".
                ToastUtil.showToast(mContext, "00"+ position);
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //继续
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            //返回
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
        }
    }

    @Override
    public void setData(Object obj) {
        super.setData(obj);
        this.clapProductAll = (ClapProductClassification) obj;
        // May be null; both the tag bar check and getProduct_subclass test for that.
        this.subclassList=clapProductAll.subclass;
        //初始化轮播
        this.mListad = clapProductAll.product_advert;
        ArrayList<ADInfo> al_AD = new ArrayList<ADInfo>();
        // Each ADInfo joins the image base URL with the advert's product_image and gets the label
        // "top-->" plus its index.
        for (int i = 0; i < mListad.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(ClapUrlSetting.UrlBase_img + mListad.get(i).product_image);
            info.setContent("top-->" + i);
            al_AD.add(info);
        }
        viewpager.setImageResources(mListad, new MyImageCycleViewListener());
        // The bar appears only with two or more subclasses; with exactly one it stays hidden, but
        // getProduct_subclass still returns that one.
        if(subclassList!=null&&subclassList.size()>1){
            tagview.setTags(subclassList);
            tagview.selectTagView(tag_selecd);
            tagview.setVisibility(View.VISIBLE);
        }else {
            tagview.setVisibility(View.GONE);
        }
    }


    @Override
    public <T> T setAdapter(ArrayList<T> mlist) {
        return null;
    }

    @Override
    public void setAdapter(ArrayList<ClapStoreBean> list, ArrayList<ClapProductInfoAD> list2) {
        this.mList = list;
        // The first call creates and attaches the adapter; later calls replace its data in place
        // and refresh it.
        if (productListAdapter == null) {
            productListAdapter = new ClapClassificationAdapter2(this, this.mList,list2);
            productListAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(productListAdapter);
        } else {
            productListAdapter.setData(list,list2);
            productListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getID() {
        return product_type;
    }

    @Override
    public String getProduct_category_id() {
        return product_category_id;
    }

    @Override
    public String getProduct_type_name() {
        return product_type_name;
    }

    @Override
    public String getProduct_subclass() {
        // An empty or null list gives ""; otherwise the name at the selected index, so tags [A, B,
        // C] with tag_selecd 1 give "B".
        if(subclassList!=null&&subclassList.size()>0){
            return  subclassList.get(tag_selecd);
        }else {
            return "";
        }
    }

    @Override
    public void refreshComplete() {
        // 下拉刷新停止
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreComplete(boolean isHave) {
        if (ll_load_more != null) {
            // true shows the spinner with "加载更多", which also re-arms the scroll listener; false
            // hides the spinner and shows "已经到底", which stops further loadMore calls.
            if (isHave) {
                ll_load_more.setVisibility(View.VISIBLE);
                listview_foot_progress.setVisibility(View.VISIBLE);
                listview_foot_more.setText("加载更多");
            } else {
                ll_load_more.setVisibility(View.VISIBLE);
                listview_foot_progress.setVisibility(View.GONE);
                listview_foot_more.setText("已经到底");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Triggered by the swipe gesture; the presenter ends it through refreshComplete.
        presenter.refresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent mintent = new Intent(this, ClapProductDataActivity.class);
        mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The position indexes mList, the list from the latest setAdapter call.
        mintent.putExtra("product", mList.get(position));
        startActivity(mintent);
    }

}
