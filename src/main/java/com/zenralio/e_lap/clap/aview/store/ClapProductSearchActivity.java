/*
 * Runs a product search screen: the typed query goes to a ClapProductSearchPresenter, which reads
 * getID, getSearch and getSearchId from this activity and sends results back through setData,
 * setAdapter, refreshComplete and loadMoreComplete. Results show in a RecyclerView whose adapter
 * sits inside a LoadMoreWrapper, so reaching the footer asks the presenter for the next page. The
 * Ptr frame around the list handles pull-to-refresh through the activity's own PtrHandler methods.
 * The "param" extra passed by the static startActivity helper chooses the colour theme and is also
 * returned as the search ID.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapProductListSearchAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapISearchProduct;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapProductSearchPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;

/**
 * 类的功能描述:搜索产品类
 */
@ContentView(R.layout.clap_activity_product_search)
public class ClapProductSearchActivity extends ClapBaseActivity implements View.OnClickListener,
        ClapISearchProduct, View.OnTouchListener, ClapProductListSearchAdapter.OnRecyclerViewItemClickListener, PtrHandler {

    @ViewInject(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout store_house_ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;

    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;

    /**
     * Created in initView; onDestroy removes its handler and drops the reference, so presenter
     * calls are valid only between those two points.
     */
    private ClapProductSearchPresenter presenter;
    private ClapProductListSearchAdapter productListAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;

    private DisplayImageOptions options;
    private ClapTeacher data;
    /**
     * Holds the same list last given to the adapter; onItemClick indexes it by adapter position,
     * so the two must stay in step.
     */
    private ArrayList<ClapProduct> allList;//总数据

    /**
     * signtype travels as the "param" extra, where "1" selects the blue theme and any other value
     * the pink one; the search screen slides in while the caller stays still.
     */
    public static void startActivity(Activity activity, String signtype) {
        Intent mintent = new Intent();
        mintent.setClass(activity, ClapProductSearchActivity.class);
        mintent.putExtra("param", signtype);
        activity.startActivity(mintent);
        activity.overridePendingTransition(R.anim.slide_search_in, R.anim.slide_anim_no);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initView has built the presenter.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {

        iv_search.setOnClickListener(this);

        // Must be read before setMyTitleColor runs, since that method calls param.equals and so
        // needs the extra to be present.
        param = getIntent().getStringExtra("param");

        presenter = new ClapProductSearchPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        //先隐藏无数据提示
        rl_no_user.setVisibility(View.GONE);

        // Pull-to-refresh is gated by checkCanDoRefresh and starts presenter.refresh in
        // onRefreshBegin.
        store_house_ptr_frame.setPtrHandler(this);
        //松手后才刷新
        store_house_ptr_frame.setPullToRefresh(false);
        //显示刷新时的头布局
        store_house_ptr_frame.setKeepHeaderWhenRefresh(true);

        //重新输入
        search_et_input.setOnTouchListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));

        setMyTitleColor();
    }

    /**
     * 设置TITLE的颜色
     */
    protected void setMyTitleColor() {

        // Only the exact string "1" gets the blue palette; every other value falls to pink.
        if (param.equals("1")) {
            ///A+的颜色
            setBackColor(R.color.blue_1);
            //设置TITLE的颜色
            setTopBarColor(R.color.blue);
            search_et_input.setBackgroundColor(getResources().getColor(R.color.blue_2));

        }else {
            setBackColor(R.color.pink_1);
            setTopBarColor(R.color.pink);
            search_et_input.setBackgroundColor(getResources().getColor(R.color.pink_2));

        }
    }

    @Override
    public void finish() {
        super.finish();
        // The same no-op animation on both sides means the screen closes without a slide-out.
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //搜索
            case R.id.iv_search:
                // The keyboard is hidden before the search starts, so the results list is not
                // covered by it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                // init starts a fresh search, and the presenter reads the query text through
                // getSearch.
                presenter.init();
                break;
            //继续
            case R.id.get:
                // Closes the no-data dialog and then runs the same search again.
                dismissNoDataDialog();
                presenter.init();
                break;
            //返回
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public String getSearch() {
        return search_et_input.getText().toString();
    }

    @Override
    public String getSearchId() {
        return data.teacher_uniqid;
    }

    @Override
    public void setData(Object obj) {
        // An empty teacher_uniqid switches to the empty-state view; otherwise visibility is left
        // as it was, and setAdapter later shows the list.
        data = (ClapTeacher) obj;
        if (TextUtils.isEmpty(data.teacher_uniqid)) {
            //无产品
            store_house_ptr_frame.setVisibility(View.GONE);
            rl_no_user.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public <T> T setAdapter(ArrayList<T> mlist) {

        // Each result delivery undoes the empty state that setData may have set.
        store_house_ptr_frame.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        rl_no_user.setVisibility(View.GONE);

        allList = (ArrayList<ClapProduct>) mlist;

        // The first call builds the adapter and wrapper chain; later calls swap the list and
        // notify the wrapper, because the wrapper is what the RecyclerView holds.
        if (mLoadMoreWrapper == null) {

            productListAdapter = new ClapProductListSearchAdapter(this,
                    (ArrayList<ClapProduct>) mlist);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            // The footer starts visible; loadMoreComplete(false) hides it once the presenter
            // reports there are no more pages.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    // The presenter fetches the next page and reports back through
                    // loadMoreComplete and setAdapter.
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            productListAdapter.setList((ArrayList<ClapProduct>) mlist);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        store_house_ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean isHave) {
        // loadMoreComplete can arrive before the first setAdapter, when no wrapper exists yet.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(isHave);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //限定右侧的坐标范围
            if (search_et_input.getCompoundDrawables()[2] != null) {
                if (event.getX() > search_et_input.getWidth() - search_et_input.getTotalPaddingRight()
                        && (event.getX() < ((search_et_input.getWidth() - search_et_input
                        .getPaddingRight())))) {
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText keeps its normal focus and
        // cursor handling.
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The detail screen receives the tapped product under the "product" extra.
        Intent mintent = new Intent(this, ClapProductDataActivity.class);
        mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mintent.putExtra("product", allList.get(position));
        startActivity(mintent);
    }

    /**
     * 内容可下拉时才允许刷新
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the list is scrolled to its top, so pulling down mid-list
        // just scrolls.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }
}
