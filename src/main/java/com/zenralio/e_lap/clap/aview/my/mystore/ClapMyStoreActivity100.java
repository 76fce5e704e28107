/*
 * Shows a course list in a three-column staggered grid inside a NestedScrollView, with
 * swipe-to-refresh and a manual load-more footer. The presenter is created in initView and reloads
 * from the start on every onResume. It pushes lists through setAdapter and page status through
 * loadMoreComplete. The scroll listener asks for the next page when the view reaches the bottom,
 * but only while the footer spinner is visible. Tapping an item opens ClapProductDataActivity100
 * with that item's ClapStoreBean.
 */
package com.zenralio.e_lap.clap.aview.my.mystore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapClassificationAdapter2;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity100;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapProductMyCourse;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.presenter.ClapMyStoreListPresenter100;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.widget.MyRecyclerView.SpaceItemDecoration3Classification;

@ContentView(R.layout.clap_my__store_list_scroll_100)
public class ClapMyStoreActivity100 extends ClapBaseActivity implements View.OnClickListener,ClapIClassificationData,SwipeRefreshLayout.OnRefreshListener,ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener{
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView; onResume, onClick, onRefresh and the scroll listener all dereference
     * it.
     */
    private ClapMyStoreListPresenter100 presenter;
    private ClapClassificationAdapter2 productListAdapter;

    @ViewInject(R.id.myScroll)
    NestedScrollView myScroll;
    @ViewInject(R.id.listview_foot_more)
    TextView listview_foot_more;
    @ViewInject(R.id.listview_foot_progress)
    ProgressBar listview_foot_progress;
    @ViewInject(R.id.ll_load_more)
    LinearLayout ll_load_more;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    private ArrayList<ClapStoreBean> mList;
    ClapProductMyCourse clapProductAll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

    }

    @Override
    public void assignViews() {
        // Hands the injected swipe layout and this activity to the base helper; onRefresh below is
        // the listener method this class implements.
        setSwipeRefreshLayout(this,mSwipeLayout);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText("课程列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls init on every resume, so the list is reloaded whenever the screen comes back; this
        // needs initView to have created presenter first.
        presenter.init();
    }

    @Override
    protected void initView() {
        presenter = new ClapMyStoreListPresenter100(this, this);
        options= ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
        presenter = new ClapMyStoreListPresenter100(ClapMyStoreActivity100.this,ClapMyStoreActivity100.this);
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the RecyclerView does not scroll by itself and the
        // NestedScrollView scrolls the whole page, which is why paging is detected on myScroll.
        recyclerView.setNestedScrollingEnabled(false);
        int space= DensityUtil.dip2px(ClapMyStoreActivity100.this,10);
        recyclerView.addItemDecoration(new SpaceItemDecoration3Classification(space));

        if(myScroll!=null){
            myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //滑动到底部时可以见到此
                    if (scrollY ==
                            v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        //显示正在加载更多
                        if (listview_foot_progress.getVisibility() == View.VISIBLE) {
                            // The spinner's visibility works as a has-more flag:
                            // loadMoreComplete(false) hides it, so later bottom hits do not
                            // request another page.
                            presenter.loadMore();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
        return null;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        // The cast throws ClassCastException if the presenter passes any other type.
        clapProductAll= (ClapProductMyCourse) object;
    }
    @Override
    public void setAdapter(ArrayList<ClapStoreBean> list,ArrayList<ClapProductInfoAD> listAD){

        // Kept so that onItemClick resolves a position against the same list the adapter is
        // showing.
        this.mList=list;
        // On the first delivery, the adapter is created and the click listener attached; later
        // deliveries reuse it and only replace its data.
        if(productListAdapter==null){
            productListAdapter = new ClapClassificationAdapter2(ClapMyStoreActivity100.this, mList,listAD);
            // 4. set adapter
            productListAdapter.setOnItemClickListener(ClapMyStoreActivity100.this);
            recyclerView.setAdapter(productListAdapter);
        }else{
            productListAdapter.setData(mList,listAD);
            productListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getID(){
        return null;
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

    public void refreshComplete(){
        // Stops the swipe spinner once the presenter finishes a refresh.
        mSwipeLayout.setRefreshing(false);

    }


    /**
     * In both branches the footer stays visible. With more pages, the spinner and a load-more
     * prompt show; otherwise the spinner is hidden and an end-of-list message shows, which also
     * turns off the scroll-triggered loading.
     */
    public void loadMoreComplete(boolean isHavemore){
        if(ll_load_more!=null){
            if(isHavemore){
                ll_load_more.setVisibility(View.VISIBLE);
                listview_foot_progress.setVisibility(View.VISIBLE);
                listview_foot_more.setText("加载更多");
            }else{
                ll_load_more.setVisibility(View.VISIBLE);
                listview_foot_progress.setVisibility(View.GONE);
                listview_foot_more.setText("已经到底");
            }
        }
    }

    @Override
    public void onRefresh() {
        // The presenter reloads and later calls refreshComplete to stop the spinner.
        presenter.refresh();

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent=new Intent(ClapMyStoreActivity100.this,ClapProductDataActivity100.class);
        // Starts the detail screen in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The position indexes mList from the last setAdapter call; the detail screen reads it as
        // the product extra.
        intent.putExtra("product",mList.get(position));
        startActivity(intent);
    }
}
