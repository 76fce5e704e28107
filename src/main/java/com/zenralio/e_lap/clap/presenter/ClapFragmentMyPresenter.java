/*
 * Loads /user/new_my data for the uid the model holds and gives it to the view. The overridden
 * init() resets paging, sets isRefresh, shows the loading dialog and calls loading(), which posts
 * the request. The callbacks then close the dialogs and end refresh. The parsed ClapMy is kept in
 * a field as well as passed to setData.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIMyPresenter;
import com.zenralio.e_lap.clap.bean.ClapMy;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapFragmentMyPresenter extends ClapPresenter {
    private ClapIMyPresenter uiView;
    /**
     * Last bean parsed from /user/new_my; it becomes null when a success reply cannot be parsed.
     */
    private ClapMy data;
    private ClapaaaModel model;

    public ClapFragmentMyPresenter(Context context, ClapIMyPresenter baseView) {
        super(context, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void init() {
        // page and isRefresh are set before loading(), so they hold their reset values while the
        // request is in flight.
        page = MIN_PAGE;
        isRefresh = true;
        // Uses the inherited baseView to show the dialog that apiRequestSuccess or apiRequestFail
        // later closes.
        baseView.showLoadingDialog();
        loading();

    }

    @Override
    public void loading() {
        ClapPost.Presents body = new ClapPost.Presents();
        // Both ids are filled from the same model.getUid() value.
        body.user_uniqid = model.getUid();
        body.you_user_uniqid =  model.getUid();
        action = new ClapApiAction(mContext, "/user/new_my", body, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(result);
        switch (tag) {
            case "/user/new_my":
                if (model.getCode() == 0) {
                    // The field is overwritten before the null check, so a failed parse clears the
                    // stored bean while the view keeps what it last showed.
                    data = model.getBean(ClapMy.class);
                    if (data != null) {
                        uiView.setData(data);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }


    @Override
    public void apiRequestFail(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }
}
