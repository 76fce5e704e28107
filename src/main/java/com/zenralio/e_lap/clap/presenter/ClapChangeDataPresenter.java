/*
 * Submits a new remark for a user and closes the screen when the server accepts it. submit posts
 * the user id and remark given by the caller, while loading posts the stored user's id to a mobile
 * code path. apiRequestSuccess routes replies by path. Replies from any path other than the two it
 * lists, including the code request, are parsed but lead to no further action.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * Description : 修改个人信息
 */
public class ClapChangeDataPresenter extends ClapPresenter {

    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapChangeDataPresenter(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean param = new ClapPost.BaseBean();
        // The user id comes from the model rather than the view, so loading needs no arguments.
        param.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/code/get_mobile_code", param, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Unlike loading, the user id here comes from the caller and can differ from the id stored in
     * the model.
     */
    public void submit(String user_uniqid, String remark) {
        uiView.showLoadingDialog();
        ClapPost.Presents param = new ClapPost.Presents();
        param.user_uniqid = user_uniqid;
        param.remark = remark;
        action = new ClapApiAction(mContext, "/parents/modify_remark", param, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        // type stays -1 for unlisted paths, so the switch below does nothing for them.
        int type = -1;
        switch (url) {
            case "/parents/modify_remark":
                type = 0;
                break;
            case "/user/register":
                type = 1;
                break;
        }
        switch (type) {
            case 0:
                if (model.getCode() == 0) {
                    uiView.mFinish();
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case 1:
                if (model.getCode() == 0) {
                    // A register success shows the fixed connection_success text rather than the
                    // server message.
                    ToastUtil.showToast(mContext, connection_success);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
