/*
 * Account actions for the stored user. logout, cancellation and notifySwitch each show the loading
 * dialog and post model.getUid() to their own endpoint, and apiRequestSuccess routes the reply by
 * path. Logout and cancellation share one success branch: it calls refreshHome, finishes the view,
 * then runs LogoutHelper. The notify switch only toasts. loading() is empty.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.LogoutHelper;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapSeetingPresenter extends ClapPresenter {

    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapSeetingPresenter(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    public void logout() {
        uiView.showLoadingDialog();
        ClapPost.BaseBean baseBean = new ClapPost.BaseBean();
        baseBean.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/logout", baseBean, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Same request shape as logout; only the endpoint differs, and its reply takes the same
     * success branch.
     */
    public void cancellation() {
        uiView.showLoadingDialog();
        ClapPost.BaseBean baseBean = new ClapPost.BaseBean();
        baseBean.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/user_cancellation", baseBean, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Sends only the user id, with no on or off value, and the reply body is read for nothing
     * beyond its code and message.
     */
    public void notifySwitch() {
        uiView.showLoadingDialog();
        ClapPost.BaseBean baseBean = new ClapPost.BaseBean();
        baseBean.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/notify_switch", baseBean, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (path) {
            case "/user/logout":
            case "/user/user_cancellation":
                // On success, refreshHome() runs before the view is finished, and
                // LogoutHelper.logout runs last. A non-zero code keeps the screen open and only
                // toasts the server message, or connection_fails when it is empty.
                if (model.getCode() == 0) {
                    refreshHome();
                    uiView.mFinish();
                    onLogout();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/notify_switch":
                if (model.getCode() == 0) {
                    // A successful switch shows connection_success; no local state is updated.
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    private void onLogout() {
        LogoutHelper.logout(mContext);
        Logger.d(TAG, "退出登录");
    }

    @Override
    public void apiRequestFail(String result, String path) {
        // Failures of all three requests are handled the same way, with no toast.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    @Override
    void loading() {

    }
}
