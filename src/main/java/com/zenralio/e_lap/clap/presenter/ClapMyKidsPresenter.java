/*
 * Loads a kid list for selection. loading() posts the user's uniqid to /kid/select_kid, and the
 * reply is parsed into a ClapKidList whose list feeds the view's adapter. Errors reported by the
 * server appear as a toast, while failure callbacks show the no-data dialog instead.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapKidList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapMyKidsPresenter extends ClapPresenter {
    private ClapIPublicList uiView;
    private ClapaaaModel model;

    public ClapMyKidsPresenter(Context context, ClapIPublicList view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        post.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/kid/select_kid", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (apiPath) {
            case "/kid/select_kid":
                if (model.getCode() == 0) {
                    ClapKidList data = model.getBean(ClapKidList.class);
                    if (data != null) {
                        // Only the list from getList() reaches the view, through setAdapter. When
                        // the bean is null, setAdapter is not called.
                        uiView.setAdapter(data.getList());
                    }
                } else {
                    // A nonzero code shows the server's message, or connection_fails when that
                    // message is empty.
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
        // The failure callback does not branch on the path; it always closes the loading dialog
        // and shows the no-data one.
        uiView.showNoDataDialog();
    }
}
