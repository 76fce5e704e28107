/*
 * Pages through the activity list in the same way as the fragment presenter. Because it extends
 * the activity-detail presenter, the detail, collection and submit calls remain available.
 * loading() posts the current page to /activity/activity_list, and a successful reply updates the
 * limit, the page count and the accumulated list through spileData. Each callback first runs the
 * parent's handler, which logs, closes dialogs and parses the response into the parent's own
 * model. It then repeats that work with this class's model.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;

import com.zenralio.e_lap.clap.aview.interf.ClapIActivityBase;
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

public class ClapLiveActivityListPresenter extends ClapLiveActivityDataPresenter {

    private ClapIActivityList uiView;
    private ClapaaaModel model;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    private ArrayList<ClapActivity> mList;

    public ClapLiveActivityListPresenter(Context context, ClapIActivityList baseView) {
        // The view must also implement ClapIActivityBase; otherwise this cast throws
        // ClassCastException at construction.
        super(context, (ClapIActivityBase) baseView);
        this.uiView = baseView;
        // This model is separate from the parent's private one, and both parse the same response
        // in apiRequestSuccess.
        model = new ClapaaaModel(mContext);
    }

    /**
     * This override swaps the parent's single-activity detail request for a list-page request.
     */
    @Override
    public void loading() {
        ClapPost.BaseBean postBase = new ClapPost.BaseBean();
        postBase.page = page;
        action = new ClapApiAction(mContext, "/activity/activity_list", postBase, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String response, String tag) {
        // The parent's handler has no case for /activity/activity_list, so for this tag it only
        // logs, dismisses the dialogs and parses.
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
                    if (data == null) return;
                    uiView.setDatdAd(data);
                    MAX_NUMBER = data.limit;
                    count_page = data.count_page;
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

    /**
     * The first page replaces the stored list and later pages append to it. Load-more stays
     * enabled only while page is below count_page; for example, page 1 of 4 keeps it on.
     */
    public void spileData(ArrayList<ClapActivity> mList) {
        if (mList == null) return;
        if (page == ClapPresenter.MIN_PAGE) {
            this.mList = mList;
        } else {
            this.mList.addAll(mList);
        }
        uiView.setAdapter(this.mList);
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }
    }

    @Override
    public void apiRequestFail(String response, String tag) {
        // The parent's failure handler already shows the no-data dialog; this override adds
        // refreshComplete.
        super.apiRequestFail(response, tag);
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }

}
