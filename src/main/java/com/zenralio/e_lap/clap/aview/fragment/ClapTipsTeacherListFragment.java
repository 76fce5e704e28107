/*
 * Lists tips of type "1" in a pull-to-refresh RecyclerView with a load-more footer; rows can be
 * opened, edited or deleted, but the add bar is hidden. A ClapMyTipsTeacherListPresenter created
 * with this fragment as its view is started in initView and later asked to refresh, load more and
 * delete. The fragment offers setAdapter, refreshComplete and loadMoreComplete for results, plus
 * getTipType and getID. An edit-icon tap saves the row in index and shows a popup whose edit and
 * delete work on allList at that index. Returning from the editor reloads everything.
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

@ContentView(R.layout.clap_activit_tips_teacher_list)
public class ClapTipsTeacherListFragment extends ClapBaseFragment implements View.OnClickListener,ClapITipsList,ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    private View popupWindow_view;
    private PopupWindow popwindow;
    private ClapDialogUtils clapDialogUtils;
    private ClapTipsTeacherListAdapter adapter;
    /**
     * Rows on screen; set by setAdapter and shared with the adapter, so popup actions and getID
     * see the displayed items.
     */
    private ArrayList<ClapMyTip> allList;
    private ClapMyTipsTeacherListPresenter presenter;
    /**
     * Null until the first non-empty list arrives; its null check decides between building and
     * updating.
     */
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * Returned by getTipType; "1" here versus "0" in the my-tips fragment.
     */
    private String tip_type="1";
    /**
     * Position from the latest edit-icon tap, default 0; used by the edit action and getID.
     */
    private int index;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @ViewInject fields; they stay null until this call.
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected void assignViews(View view) {

    }

    @Override
    protected void setTitle() {
        // Inherited get/cle views: both close the no-data dialog in onClick, and get reloads.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        tv_next.setText(this.getResources().getString(R.string.title_bottom_add_tips));
        // The add bar is hidden and gets no click listener, so this list offers no way to add.
        rl_next.setVisibility(View.GONE);

    }

    @Override
    protected void initView() {
        // Creates the presenter with this fragment as its view and kicks off the first load.
        presenter=new ClapMyTipsTeacherListPresenter(mContext,this);
        presenter.init();
        clapDialogUtils=new ClapDialogUtils(mContext);
        // The popup is created once and reused for every row.
        getPopup();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 5 dp space between items.
        int space = DensityUtil.dip2px(mContext,5);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
//      pulltorefresh
        ptr_frame.setPtrHandler(this);
        // Refresh fires on release, not on passing the threshold, and the header remains until
        // refreshComplete.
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
                // Closes the dialog and runs the initial load again.
                presenter.init();
                break;
            case R.id.tv_choose:
                popwindow.dismiss();
                mFinish();
                break;
            case R.id.tv_delete:
                // Asks for confirmation first; the delete itself happens in that dialog's
                // callback.
                initDialogDelete();
                popwindow.dismiss();
                break;
            case R.id.tv_edit:
                // Opens the editor for the selected tip with is_edit set; onActivityResult reloads
                // once it returns.
                Intent intent=new Intent();
                intent.setClass(ClapTipsTeacherListFragment.this.getActivity(),ClapMyTipsAddActivity.class);
                intent.putExtra("tip",(ClapMyTip)allList.get(index));
                intent.putExtra("is_edit",true);
                ClapTipsTeacherListFragment.this.startActivityForResult(intent,1);
                popwindow.dismiss();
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
        return null;
    }

    @Override
    public String getID() {
        // Tip id at index, the row of the last edit-icon tap; requires allList to be loaded.
        return  allList.get(index).tip_id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any return from the editor triggers a full reload, regardless of codes.
        presenter.init();
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Null results, and empty ones before the first list, are ignored. The return value is
        // always null.
        if(list!=null&&(list.size()>0||mLoadMoreWrapper!=null)){
            // The cast assumes the list holds ClapMyTip items.
            this.allList=(ArrayList<ClapMyTip>)list;
            // The first time, build the adapter, wrap it with a hidden footer and hook load-more
            // to the presenter; after that, just replace the data. An empty list after the first
            // one clears the rows.
            if (mLoadMoreWrapper == null) {
                adapter = new ClapTipsTeacherListAdapter(mContext, allList);
                adapter.setOnItemClickListener(this);
                mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
                mLoadMoreWrapper.isShow(false);
                // Footer layout, visible only after loadMoreComplete(true).
                mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
                mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        Logger.d(TAG, "more....");
                        // Next page is requested here; new data returns via setAdapter.
                        presenter.loadMore();
                    }
                });
                recyclerView.setAdapter(mLoadMoreWrapper);
            } else {
                adapter.setList(allList);
                // The wrapper is notified because it, not the inner adapter, is attached to the
                // RecyclerView.
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        }
        return null;
    }

    /**
     * 功能：弹出式菜单
     */
    public void getPopup() {
        // No parent: the view is handed to the PopupWindow as its content.
        popupWindow_view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_item_tips, null, false);

        TextView tv_edit= (TextView) popupWindow_view.findViewById(R.id.tv_edit);
        TextView tv_delete= (TextView) popupWindow_view.findViewById(R.id.tv_delete);

        tv_edit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        // Wraps its content; true gives the window focus so the back key reaches it.
        popwindow = new PopupWindow(popupWindow_view , LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        // 设置popWindow弹出窗体可点击
        popwindow.setFocusable(true);
        // 点击窗体外能关闭窗体
        popwindow.setOutsideTouchable(true);
        // Needed on older platform versions for outside-touch and back-key dismissal to work.
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        popwindow.setAnimationStyle(R.style.popup_default);

        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes back to close the popup; every other key is left unhandled.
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
                // Any touch reaching the root view dismisses the popup without consuming the
                // event.
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                }
                return false;
            }
        });
    }
    public void initDialogDelete(){
        // Confirming deletes through the presenter and closes the dialog; index still points at
        // the chosen row.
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
                // Record the row so the popup's actions target it.
                index=position;
                if (null != popwindow) {
                    // Anchored under the tapped icon, offset left and up by 50 and 10 via dip2px.
                    popwindow.showAsDropDown(view, -DensityUtil.dip2px(mContext,50), -DensityUtil.dip2px(mContext,10));
                }
                break;
            case R.id.ll_itme:
                // Opens the tip without is_edit and without a result, so no reload follows.
                Intent intent = new Intent();
                intent.setClass(mContext, ClapMyTipsAddActivity.class);
                intent.putExtra("tip", allList.get(position));
                startActivity(intent);
                break;
        }
    }
    public void refreshComplete() {
        // Hides the refresh header started in onRefreshBegin.
        ptr_frame.refreshComplete();
    }
    public void loadMoreComplete(boolean isMore) {
        if (mLoadMoreWrapper != null) {
            // Toggles the footer by whether more pages exist; no-op before the list is built.
            mLoadMoreWrapper.isShow(isMore);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only at the top of the content.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reload request; refreshComplete has to be called when it finishes.
        presenter.refresh();
    }
}
