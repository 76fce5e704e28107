/*
 * Pages through the activity list for a fragment. init() forces a reload from the first page and
 * calls loading(), which posts the current page number to /activity/activity_list. On success, the
 * reply's data goes to setDatdAd and the inherited limit and page count are updated. spileData
 * then replaces or appends the list and tells the view whether more pages exist. Both callbacks
 * first run the inherited handler, then close the loading and refresh indicators.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;

import com.zenralio.e_lap.clap.aview.interf.ClapIActivityList;
import com.zenralio.e_lap.clap.bean.ClapActivity;
import com.zenralio.e_lap.clap.bean.ClapLivePage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapLiveActivityListFragmentPresenter extends ClapPresenter {

    private ClapIActivityList uiView;
    private ClapaaaModel model;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    private ArrayList<ClapActivity> mList;

    public ClapLiveActivityListFragmentPresenter(Context context, ClapIActivityList baseView) {
        super(context, baseView);
        this.uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void init() {
        /*从第一页强制刷新数据*/
        page = MIN_PAGE;
        isRefresh = true;
        // The loading dialog is shown only here, so calling loading() directly, for example for a
        // later page, shows none.
        baseView.showLoadingDialog();
        loading();
    }

    @Override
    public void loading() {
        ClapPost.BaseBean postBase = new ClapPost.BaseBean();
        postBase.page = page;
        // The request carries only the page number, read from the inherited page field at call
        // time.
        action = new ClapApiAction(mContext, "/activity/activity_list", postBase, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String response, String tag) {
        super.apiRequestSuccess(response, tag);
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(response);
        switch (tag) {
            case "/activity/activity_list": {
                if (model.getCode() == 0) {
                    ClapLivePage data = model.getBean(ClapLivePage.class);
                    // A null parse returns before the list is touched and without calling
                    // loadMoreComplete; refreshComplete has already run.
                    if (data == null) return;
                    uiView.setDatdAd(data);
                    // MAX_NUMBER and count_page are taken from each reply, so spileData's
                    // end-of-list test uses the latest page count.
                    MAX_NUMBER = data.limit;
                    count_page = data.count_page;
                    // This local list for the current page shadows the field; the field is only
                    // assigned in spileData.
                    ArrayList<ClapActivity> mList = data.activity_list;
                    if (mList != null)
                        spileData(mList);
                    else
                        uiView.loadMoreComplete(false);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            }
        }
    }

    public void setNewList() {
    }

    public void spileData(ArrayList<ClapActivity> mList) {
        if (mList == null) return;
        // The first page replaces the stored list with the received one, and later pages append to
        // it. The whole accumulated list is then passed to setAdapter.
        if (page == ClapPresenter.MIN_PAGE) {
            this.mList = mList;
        } else {
            this.mList.addAll(mList);
        }
        uiView.setAdapter(this.mList);
        // With count_page 3, page 3 disables load-more and page 2 keeps it enabled.
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }
    }

    @Override
    public void apiRequestFail(String response, String tag) {
        super.apiRequestFail(response, tag);
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // refreshComplete also runs on failure, so a pull-to-refresh indicator stops.
        uiView.refreshComplete();
    }

}
