/*
 * Requests a mobile verification code for the current user. loading posts the user id to
 * /code/get_mobile_code. A zero reply code shows the server message, or the shared success text
 * when that is empty, and then notifies the view. A failed request shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapaaaPresenter extends ClapPresenter {
    private ClapIBaseView uiView;

    public ClapaaaPresenter(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        this.uiView = uiView;
    }

    @Override
    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        // model is not declared in this class; it is the one inherited from ClapPresenter.
        post.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/code/get_mobile_code", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (path) {
            // The default branch comes first but only breaks, so replies for unknown paths are
            // ignored.
            default:
                break;
            case "/code/get_mobile_code":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    // The view is notified through setData with no payload.
                    uiView.setData(null);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
