/*
 * Drives a paged activity list that grows in both directions. loadMore fetches the next higher
 * page and appends it; refresh fetches the next lower page and prepends it. Both share one reply
 * handler. Each reply merges into mList, and the displayed list is rebuilt from scratch with a
 * month header before each run of same-month items.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapLiveAndActivity;
import com.zenralio.e_lap.clap.bean.ClapMyActivityPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapActivityListPresenter extends ClapPresenter {

    private ClapIPublicList uiView;
    private ClapaaaModel model;

    public ClapActivityListPresenter(Context mContext, ClapIPublicList iUiView) {
        super(mContext, iUiView);
        uiView = iUiView;

        model = new ClapaaaModel(mContext);
    }

    private ArrayList<ClapLiveAndActivity> mList = new ArrayList<>();
    private int time_refresh = 1000;
    /**
     * page_bottom and page_top track the highest and lowest pages fetched, and page_my is the page
     * to send. Starting from 0, one loadMore sends page 1 and one refresh sends page -1.
     */
    public int page_my = 0, page_top = 0, page_bottom = 0;


    @Override
    public void loadMore() {
        // Moves the upper edge up by one and reuses loading(), which clears isRefresh.
        page_bottom++;
        page_my = page_bottom;
        loading();
    }

    @Override
    public void refresh() {
        // isRefresh makes the reply handler prepend instead of append. It is read when the reply
        // arrives, so it reflects the latest call.
        isRefresh = true;
        page_top--;
        page_my = page_top;
        ClapPost.BaseBean bean = new ClapPost.BaseBean();

        bean.page = page_my;

        action = new ClapApiAction(mContext, "/user/activity_list", bean, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void loading() {
        isRefresh = false;
        ClapPost.BaseBean bean = new ClapPost.BaseBean();

        bean.page = page_my;

        action = new ClapApiAction(mContext, "/user/activity_list", bean, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();

        uiView.refreshComplete();

        model.setResult(result);

        switch (url) {
            case "/user/activity_list":
                if (model.getCode() == 0) {
                    ClapMyActivityPage temp = model.getBean(ClapMyActivityPage.class);
                    // A null bean returns after the dialogs and refresh indicator are cleared, and
                    // leaves the list and load-more state untouched.
                    if (temp == null) return;

                    MAX_NUMBER = temp.limit;
                    // count_page drives the end-of-list check in spileData.
                    count_page = temp.count_page;

                    if (temp != null) {
                        uiView.setData(temp);
                    }


                    if (temp.data != null) {
                        if (isRefresh) {
                            spileData1(temp.data);
                        } else {
                            spileData(temp.data);
                        }
                    } else {
                        // A reply without data tells the view there is nothing more to load.
                        uiView.loadMoreComplete(false);
                    }

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;

        }
    }

    public void spileData(ArrayList<ClapLiveAndActivity> mList) {
        if(mList == null) {
            return;
        }
        // The last page is count_page - 1, so with count_page 3, page 2 or beyond ends loading
        // more.
        if(page_my >= count_page - 1){
            uiView.loadMoreComplete(false);
        }else {
            uiView.loadMoreComplete(true);
        }
        // New items are appended to the running list, and the display list is rebuilt from all of
        // it.
        this.mList.addAll(mList);
        mListTwoNew.clear();
        for (int i = 0; i < this.mList.size(); i++) {
            // A header with type_my 1 goes before each item whose month differs from the one
            // before it. For example, months Jan, Jan, Feb give header Jan, item, item, header
            // Feb, item.
            if (i == 0 || !this.mList.get(i).month.equals(this.mList.get(i - 1).month)) {
                ClapLiveAndActivity mm = new ClapLiveAndActivity();
                mm.type_my = 1;
                mm.month = this.mList.get(i).month;
                mm.month_image = this.mList.get(i).month_image;
                mListTwoNew.add(mm);
            }
            mListTwoNew.add(this.mList.get(i));

        }
        uiView.setAdapter(mListTwoNew);
    }

    public void spileData1(ArrayList<ClapLiveAndActivity> mList) {
        if(mList == null){
            return;
        }
        // Inserting each item at index 0 in turn reverses the batch: new items x, y placed before
        // old item a give y, x, a.
        for (int i = 0; i < mList.size(); i++) {
            this.mList.add(0,mList.get(i));
        }
        mListTwoNew.clear();
        for (int i = 0; i < this.mList.size(); i++) {
            if (i == 0 || !this.mList.get(i).month.equals(this.mList.get(i - 1).month)) {
                ClapLiveAndActivity mm = new ClapLiveAndActivity();
                mm.type_my = 1;
                mm.month = this.mList.get(i).month;
                mm.month_image = this.mList.get(i).month_image;
                mListTwoNew.add(mm);
            }
            mListTwoNew.add(this.mList.get(i));

        }
        uiView.setAdapter(mListTwoNew);
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Display list of items plus month headers. It is cleared and refilled on every merge, while
     * mList keeps only real items.
     */
    ArrayList<ClapLiveAndActivity> mListTwoNew = new ArrayList<>();

    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();

        // Also stops the refresh indicator on failure, as the success path does.
        uiView.refreshComplete();
    }

}
