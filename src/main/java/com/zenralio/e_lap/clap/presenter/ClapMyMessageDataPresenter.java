/*
 * Loads one message for a detail screen. loading() posts the ID the view supplies to
 * /user/msg_info, and the success callback parses the reply into ClapMyMessageInfo and passes its
 * msg_info to the view. A nonzero code shows the server message, or connection_fails, as a toast.
 * The failure callback shows the view's no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyMessageInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 消息页面的数据加载施法
 */
public class ClapMyMessageDataPresenter extends ClapPresenter {
    private ClapIPublicData uiView;
    private ClapaaaModel model;

    public ClapMyMessageDataPresenter(Context context, ClapIPublicData view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    public void loading() {
        ClapPost.Message post = new ClapPost.Message();
        // The ID is read from the view at call time, so the view must hold it before loading() is
        // called.
        post.id = uiView.getID();
        action = new ClapApiAction(mContext, "/user/msg_info", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        // apiPath is the request path, so it must match the string given to ClapApiAction.
        switch (apiPath) {
            case "/user/msg_info":
                if (model.getCode() == 0) {
                    ClapMyMessageInfo data = model.getBean(ClapMyMessageInfo.class);
                    if (data != null) {
                        // Only msg_info reaches setData; a null bean leaves the screen without
                        // data.
                        uiView.setData(data.msg_info);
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
