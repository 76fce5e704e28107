/*
 * Loads the current user's kid list for a screen behind ClapIPublicData. loading() posts the
 * user's uniqid to /kid/my_kid, and apiRequestSuccess parses the reply into a ClapKidList and
 * hands the whole object to the view. A nonzero code shows the server message, or
 * connection_fails, as a toast. Failure callbacks show the view's no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapKidList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapMyKidsMyPresenter extends ClapPresenter {
    private ClapIPublicData uiView;
    private ClapaaaModel model;

    public ClapMyKidsMyPresenter(Context context, ClapIPublicData view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        post.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/kid/my_kid", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        // Both dialogs are closed before the reply is parsed, so the screen leaves its loading or
        // empty state even when the code is nonzero or the bean is null.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (apiPath) {
            case "/kid/my_kid":
                if (model.getCode() == 0) {
                    ClapKidList data = model.getBean(ClapKidList.class);
                    if (data != null) {
                        // The whole ClapKidList goes to setData; a null bean leaves the view
                        // unchanged.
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
    public void apiRequestFail(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
