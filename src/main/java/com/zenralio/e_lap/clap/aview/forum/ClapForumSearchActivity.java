/*
 * A forum search screen: the search button reads the typed query, hides the keyboard and asks
 * ClapForumListSearchPresenter to start a search, and the presenter reads its inputs back through
 * getID, getSearch and getSearchId. Results come back through setAdapter, which shows the list,
 * while setData hides the list and shows the rl_no_user layout instead. Paging and refresh go the
 * same way: the LoadMoreWrapper footer calls presenter.loadMore, a release after a pull calls
 * presenter.refresh, and the presenter ends them with loadMoreComplete and refreshComplete. The
 * presenter is built in initView, so searches can only start after that, and its handler is
 * removed in onDestroy.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapISearchProduct;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.presenter.ClapForumListSearchPresenter;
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

@ContentView(R.layout.clap_activity_product_search)
public class ClapForumSearchActivity extends ClapBaseActivity implements View.OnClickListener, ClapISearchProduct, View.OnTouchListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;

    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;

    @ViewInject(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout store_house_ptr_frame;

    /**
     * Built in initView and cleared in onDestroy; the click, load-more and refresh paths all call
     * it directly.
     */
    private ClapForumListSearchPresenter presenter;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapForumListAdapter productListAdapter;
    private ClapTeacher data;
    /**
     * Holds the list last passed to setAdapter; onItemClick indexes it by the adapter position.
     */
    private ArrayList<ClapForumList> allList;

    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter's handler is removed before the reference is dropped.
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
        search_et_input.setBackgroundColor(getResources().getColor(R.color.orange_2));

    }

    @Override
    protected void initView() {
        iv_search.setOnClickListener(this);

        Intent intent = getIntent();
        // Read once here and handed to the presenter through getID; it stays null if the extra is
        // absent.
        param = intent.getStringExtra("param");

        // This activity fills both constructor arguments, as the Context and as the
        // ClapISearchProduct view the presenter calls back.
        presenter = new ClapForumListSearchPresenter(this, this);

        options = ImageLoaderUtil.getCircleImageOptions();

        // Starts hidden; only setData shows it and only setAdapter hides it again.
        rl_no_user.setVisibility(View.GONE);

        store_house_ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the library starts a refresh on release past the threshold
        // rather than as soon as the threshold is reached.
        store_house_ptr_frame.setPullToRefresh(false);
        // Keeps the header visible while the refresh runs, until refreshComplete is called.
        store_house_ptr_frame.setKeepHeaderWhenRefresh(true);

        search_et_input.setOnTouchListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));

    }

    @Override
    public void finish() {
        super.finish();
        // Sets both the enter and exit animations to slide_anim_no when the screen closes.
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cle and get ids are the buttons of the no-data dialog; cle only closes it, while
            // get closes it and repeats the search.
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.iv_search:
                InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard first, using the decor view's window token, so the results
                // are not covered. The new search then reads the current text through getSearch.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                presenter.init();
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public String getSearch() {
        // Returns the text as typed, untrimmed, so an empty field gives an empty string.
        return search_et_input.getText().toString();
    }

    @Override
    public String getSearchId() {

        // Returns null while data is unset, otherwise the teacher's teacher_uniqid.
        return data == null ? null : data.teacher_uniqid;
    }

    @Override
    public void setData(Object obj) {
        // The argument is ignored; any call switches the screen to the rl_no_user layout.
        store_house_ptr_frame.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        store_house_ptr_frame.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        rl_no_user.setVisibility(View.GONE);
        // Unchecked cast, so the presenter must pass ClapForumList items.
        allList = (ArrayList<ClapForumList>) list;
        // On the first call this builds the ClapForumListAdapter, wraps it in LoadMoreWrapper with
        // the listview_footer view and binds the wrapper. Later calls only swap the list and
        // notify the wrapper, because the wrapper is the adapter the RecyclerView holds.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapForumListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // Always returns null.
        return null;
    }

    @Override
    public void refreshComplete() {
        // Ends the refresh and collapses the header kept open by setKeepHeaderWhenRefresh.
        store_house_ptr_frame.refreshComplete();

    }

    @Override
    public void loadMoreComplete(boolean isShow) {
        // If the presenter reports before the first setAdapter, there is no wrapper yet and the
        // call does nothing.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(isShow);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                //检查是否点在右侧的删除图片上
                if (search_et_input.getCompoundDrawables()[2] != null) {
                    boolean isCleanAll = event.getX() > (search_et_input.getWidth() - search_et_input.getTotalPaddingRight());
                }
                break;

        }


        // Returning false leaves the event to the EditText, so focus and cursor placement still
        // work.
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ll_itme:
                    // The clicked row's posting_id opens ClapForumDataActivity.
                    ClapForumDataActivity.startActivity(this, allList.get(position).posting_id);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The presenter ends this refresh later by calling refreshComplete.
        presenter.refresh();
    }
}
