/*
 * Searches tips and lists the results with pull-to-refresh and load-more paging. Tapping the
 * search icon hides the keyboard and calls presenter.search(). The presenter answers through
 * setAdapter, which shows either the list or the empty view, builds the adapter and its
 * LoadMoreWrapper on the first answer, and swaps the list on later ones. Each row's edit icon
 * records its position in index and opens one shared popup. Its edit and delete actions, and
 * getID, all act on allList at that index.
 */
package com.zenralio.e_lap.clap.aview.my.tips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapTipsTeacherListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITipsList;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapMyTipsTeacherListPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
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
public class ClapMyTipsSearchActivity extends ClapBaseActivity implements View.OnClickListener, View.OnTouchListener,
        ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler, ClapITipsList {


    /**
     * The kid_id is read into param in initView. The slide-in animation here is paired with the
     * no-animation exit in finish.
     */
    public static void startActivity(Activity mActivity, String kid_id) {
        Intent intent = new Intent();
        intent.setClass(mActivity, ClapMyTipsSearchActivity.class);
        intent.putExtra("kid_id", kid_id);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_search_in, R.anim.slide_anim_no);
    }


    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout store_house_ptr_frame;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;

    private ClapTipsTeacherListAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapTeacher data;
    private ClapMyTipsTeacherListPresenter presenter;
    private DisplayImageOptions options;
    private ArrayList<ClapMyTip> allList;
    private String tip_type = "0";

    private PopupWindow popwindow;
    private View popupWindow_view;
    /**
     * Position of the row whose edit icon was tapped last. The edit action, the delete action and
     * getID all read it.
     */
    private int index;
    private ClapDialogUtils clapDialogUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void assignViews() {

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that it replaces the default exit transition.
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
        search_et_input.setBackgroundColor(getResources().getColor(R.color.orange_2));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Here cle only closes the no-data dialog and, unlike the other tip screens, does not
            // finish.
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.iv_search:
                // The keyboard is hidden before searching so that it does not cover the results.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                presenter.search();
                break;
            // Opens the add screen in edit mode for the popup's row, with request code 1.
            case R.id.tv_edit://编辑
                intent = new Intent();
                intent.setClass(this, ClapMyTipsAddActivity.class);
                intent.putExtra("tip", allList.get(index));
                intent.putExtra("is_edit", true);
                startActivityForResult(intent, 1);
                popwindow.dismiss();
                break;
            // Delete waits for confirmation in a dialog; the popup closes either way.
            case R.id.tv_delete:
                initDialogDelete();
                popwindow.dismiss();
                break;
            case R.id.tv_choose:
                popwindow.dismiss();
                mFinish();
                break;
        }
    }


    /**
     * Built once from initView, so the same popup is shown for every row's edit icon.
     */
    public void getPopup() {
        popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_item_tips, null, false);
        TextView tv_edit = (TextView) popupWindow_view.findViewById(R.id.tv_edit);
        TextView tv_delete = (TextView) popupWindow_view.findViewById(R.id.tv_delete);
        tv_edit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        popwindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置其它属性
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        //设置背景
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        //键盘事件处理
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        //TouchListener处理
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                }
                return false;
            }
        });
    }


    @Override
    protected void initView() {
        iv_search.setOnClickListener(this);
        // The kid_id extra is stored in the inherited param field.
        param = getIntent().getStringExtra("kid_id");
        presenter = new ClapMyTipsTeacherListPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        clapDialogUtils = new ClapDialogUtils(this);
        rl_no_user.setVisibility(View.GONE);
        store_house_ptr_frame.setPtrHandler(this);
        // With this off, a pull starts a refresh when released rather than as soon as it passes
        // the threshold.
        store_house_ptr_frame.setPullToRefresh(false);
        store_house_ptr_frame.setKeepHeaderWhenRefresh(true);
        search_et_input.setOnTouchListener(this);
        //recyclerView
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        getPopup();
    }


    public void initDialogDelete() {
        // On confirm, presenter.delete() runs, and it gets the id through getID, meaning the row
        // at index.
        clapDialogUtils.initDialogSure("确认删除？", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delete();
                clapDialogUtils.dismissDialog();
            }
        });
    }

    @Override
    public String getSearch() {
        return search_et_input.getText().toString();
    }

    @Override
    public String getID() {
        // The tip of the row whose popup was opened last; delete() sends it.
        return allList.get(index).tip_id;
    }


    @Override
    public void setData(Object o) {
        // The argument is ignored; this only switches to the empty-result view.
        recyclerView.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> allList) {
        recyclerView.setVisibility(View.VISIBLE);
        rl_no_user.setVisibility(View.GONE);
        // Unchecked cast: callers must pass a list of ClapMyTip, or a later use of
        // allList.get(...) fails.
        this.allList = (ArrayList<ClapMyTip>) allList;
        // An empty list shows rl_no_user in place of the RecyclerView.
        if (this.allList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_user.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            rl_no_user.setVisibility(View.VISIBLE);
        }
        // The first result builds the adapter and wrapper chain. Later results reuse it by giving
        // the inner adapter the new list and notifying the wrapper, which is what the RecyclerView
        // holds.
        if (mLoadMoreWrapper == null) {
            adapter = new ClapTipsTeacherListAdapter(this, (ArrayList) allList);
            adapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            // The footer starts visible; loadMoreComplete later shows or hides it.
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
            adapter.setList((ArrayList) allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // Always returns null, so callers get nothing back.
        return null;
    }

    @Override
    public void refreshComplete() {
        store_house_ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean t) {
        // Before the first result there is no wrapper, so the call is ignored.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(t);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            // The position is recorded before the popup opens below the icon, shifted 10dp left
            // and 5dp up.
            case R.id.iv_edit:
                index = position;
                if (popwindow != null)
                    popwindow.showAsDropDown(view, -DensityUtil.dip2px(this, 10), -DensityUtil.dip2px(this, 5));
                break;
            // A row tap opens the add screen without "is_edit", which makes it read-only.
            case R.id.ll_itme:
                Intent intent = new Intent();
                intent.setClass(this, ClapMyTipsAddActivity.class);
                intent.putExtra("tip", allList.get(position));
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {// 抬起
            // Index 2 is the right-hand drawable. Every path returns false, so the field keeps its
            // normal touch handling.
            Drawable drawable = search_et_input.getCompoundDrawables()[2];

            // 如果右边没有图片，不再处理
            if (drawable == null)
                return false;
        }
        return false;
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // A refresh is allowed only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reruns the current search text rather than loading another page.
        presenter.search();
    }

    @Override
    public String getTipType() {
        // Always returns null; the tip_type field is not used here.
        return null;
    }

}
