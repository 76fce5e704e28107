/*
 * Lists tips of type "0" in a pull-to-refresh RecyclerView with a load-more footer, and lets the
 * user add, open, edit or delete them. A ClapMyTipsTeacherListPresenter built with this fragment
 * as its view holds the data logic. The fragment calls its init, refresh, loadMore and delete. It
 * exposes setAdapter, refreshComplete and loadMoreComplete for results, and getTipType and getID
 * for the current tip. Tapping a row's edit icon stores its position in index and opens an
 * edit/delete popup that acts on allList at that index. Coming back from the add/edit screen
 * reloads the whole list.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapTipsTeacherListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapITipsList;
import com.zenralio.e_lap.clap.aview.my.tips.ClapMyTipsAddActivity;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.presenter.ClapMyTipsTeacherListPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;

/**
 * 我的小贴士
 */
@ContentView(R.layout.clap_activit_tips_teacher_list)
public class ClapTipsMyListFragment extends ClapBaseFragment implements View.OnClickListener,ClapITipsList, PtrHandler,ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;

    /**
     * Returned by getTipType; "0" here, while the teacher list fragment uses "1".
     */
    private String tip_type="0";
    private ClapMyTipsTeacherListPresenter presenter;
    private ClapTipsTeacherListAdapter adapter;
    private View popupWindow_view;
    private PopupWindow popwindow;
    private ClapDialogUtils clapDialogUtils;
    /**
     * The list currently on screen, replaced by each accepted setAdapter call and handed to the
     * adapter, so edit, delete and getID read the same items the rows show.
     */
    private ArrayList<ClapMyTip> allList;
    /**
     * Stays null until the first non-empty setAdapter call; setAdapter and loadMoreComplete use
     * this null check to tell whether the list has been built yet.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Row position of the last edit-icon tap; starts at 0 and is read by the popup's edit action
     * and by getID.
     */
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @ViewInject fields (ptr_frame, recyclerView, tv_next, rl_next) from the
        // inflated view; until this runs they are null.
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected void assignViews(View view) {

    }

    @Override
    protected void setTitle() {
        // get and cle are inherited views; onClick closes the no-data dialog for both, and get
        // also reloads.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        tv_next.setText(this.getResources().getString(R.string.title_bottom_add_tips));
        // Shows the bottom add bar; tapping it opens ClapMyTipsAddActivity for a new tip.
        rl_next.setVisibility(View.VISIBLE);
        rl_next.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // The presenter gets this fragment as its view, and init starts the first load.
        presenter=new ClapMyTipsTeacherListPresenter(mContext,this);
        presenter.init();
        clapDialogUtils=new ClapDialogUtils(mContext);
        // The edit/delete popup is built once here; onItemClick only shows it.
        getPopup();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 5 dp gap between rows.
        int space = DensityUtil.dip2px(mContext,5);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
//      pulltorefresh
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the frame starts refreshing when the pull is released rather
        // than on reaching the threshold. The header stays shown until refreshComplete.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                // Retry: closes the dialog and reloads from scratch.
                presenter.init();
                break;
            case R.id.tv_choose:
                popwindow.dismiss();
                mFinish();
                break;
            // Only opens a confirmation; nothing is deleted until its positive button is pressed.
            case R.id.tv_delete:
                initDialogDelete();
                popwindow.dismiss();
                break;
            case R.id.tv_edit:
                // Started for a result so that onActivityResult reloads the list when the editor
                // returns; is_edit marks this as an edit of the tip at index.
                intent=new Intent();
                intent.setClass(ClapTipsMyListFragment.this.getActivity(),ClapMyTipsAddActivity.class);
                intent.putExtra("tip",allList.get(index));
                intent.putExtra("is_edit",true);
                ClapTipsMyListFragment.this.startActivityForResult(intent,1);
                popwindow.dismiss();
                break;
            case R.id.rl_next:
                // A new tip: the intent carries no tip or is_edit extra.
                intent=new Intent();
                intent.setClass(this.getActivity(), ClapMyTipsAddActivity.class);
                ClapTipsMyListFragment.this.startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public String getTipType() {
        return tip_type;
    }

    @Override
    public void setData(Object bean) {

    }

    @Override
    public String getSearch() {
        // No search text is supplied for this list.
        return null;
    }

    @Override
    public String getID() {
        // Id of the tip at index, i.e. the row whose edit icon was tapped last; allList must
        // already be set.
        return  allList.get(index).tip_id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads on every return, whatever the request or result code.
        presenter.init();
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // A null list, and an empty one before the first list, is ignored. Always returns null.
        if(list!=null&&(list.size()>0||mLoadMoreWrapper!=null)){
            // Unchecked cast: callers must pass ClapMyTip items.
            this.allList=(ArrayList<ClapMyTip>)list;
            // First accepted list wraps a new adapter in LoadMoreWrapper and attaches it; later
            // lists only swap the data. E.g. a first call with 3 tips builds the wrapper, and a
            // later call with 0 tips clears the rows.
            if (mLoadMoreWrapper == null) {
                adapter = new ClapTipsTeacherListAdapter(mContext, allList);
                adapter.setOnItemClickListener(this);
                mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
                // The footer stays hidden until loadMoreComplete(true).
                mLoadMoreWrapper.isShow(false);
                mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
                mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        Logger.d(TAG, "more....");
                        // Fired by the wrapper's footer; results come back through setAdapter and
                        // loadMoreComplete.
                        presenter.loadMore();
                    }
                });
                recyclerView.setAdapter(mLoadMoreWrapper);
            } else {
                adapter.setList(allList);
                // Notify the wrapper, not the inner adapter, because the wrapper is what the
                // RecyclerView holds.
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        }
        return null;
    }

    /**
     * 功能：弹出式菜单
     */
    public void getPopup() {
        // Inflated without a parent because it becomes the PopupWindow's content view.
        popupWindow_view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_item_tips, null, false);

        TextView tv_edit= (TextView) popupWindow_view.findViewById(R.id.tv_edit);
        TextView tv_delete= (TextView) popupWindow_view.findViewById(R.id.tv_delete);

        tv_edit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        // Sized to its content; the final true makes the window focusable so it can get the back
        // key.
        popwindow = new PopupWindow(popupWindow_view , LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        // 设置popWindow弹出窗体可点击
        popwindow.setFocusable(true);
        // 点击窗体外能关闭窗体
        popwindow.setOutsideTouchable(true);
        // A non-null background is what lets older platform versions close the popup on outside
        // touches and the back key.
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        popwindow.setAnimationStyle(R.style.popup_default);

        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup and is consumed; other keys are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // 触摸监听
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches that reach the popup's root close it; returning false leaves the event
                // unconsumed.
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                }
                return false;
            }
        });
    }
    public void initDialogDelete(){
        // The tip to delete is still the one at index, which stays put until the next edit-icon
        // tap.
        clapDialogUtils.initDialogSure("确认删除？", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.delete();
                clapDialogUtils.dismissDialog();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()){
            case R.id.iv_edit:
                // Store the row before showing the popup so its edit and delete act on this tip.
                index=position;
                if (null != popwindow) {
                    // Drops below the icon, shifted left and up by 50 and 10 passed through
                    // dip2px.
                    popwindow.showAsDropDown(view, -DensityUtil.dip2px(mContext,50), -DensityUtil.dip2px(mContext,10));
                }
                break;
            case R.id.ll_itme:
                // A row tap opens the tip without is_edit and not for a result, so returning from
                // it does not reload.
                Intent intent = new Intent();
                intent.setClass(mContext, ClapMyTipsAddActivity.class);
                intent.putExtra("tip", allList.get(position));
                startActivity(intent);
                break;
        }
    }
    public void refreshComplete() {
        // Ends the header animation started by onRefreshBegin.
        ptr_frame.refreshComplete();
    }
    public void loadMoreComplete(boolean isMore) {
        if (mLoadMoreWrapper != null) {
            // Shows the footer only while more items remain; ignored before the first list exists.
            mLoadMoreWrapper.isShow(isMore);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reload through the presenter; refreshComplete must follow to hide the header.
        presenter.refresh();
    }
}
