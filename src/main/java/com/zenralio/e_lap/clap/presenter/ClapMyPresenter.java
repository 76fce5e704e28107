/*
 * Loads the current user's profile summary and passes it to the view. loading sends the stored uid
 * both as the requester and as the profile owner, so the reply describes that same user.
 * apiRequestSuccess parses the reply into ClapParentData, keeps it in data and calls setData.
 * apiRequestFail shows the no-data view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIMyPresenter;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 我的Presenter
 */
public class ClapMyPresenter extends ClapPresenter {

    public ClapMyPresenter(Context context, ClapIMyPresenter uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    private ClapIMyPresenter uiView;
    private ClapaaaModel model;
    /**
     * Last parsed profile. It keeps its value when a reply has a non-zero code, and becomes null
     * when a code-0 reply fails to parse.
     */
    private ClapParentData data;

    @Override
    public void loading() {
        ClapPost.Presents post = new ClapPost.Presents();
        post.user_uniqid = model.getUid();
        post.you_user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/my", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The refresh indicator is ended before parsing, so it stops on every successful transport
        // reply.
        uiView.refreshComplete();
        model.setResult(result);
        switch (apiPath) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/my"://个人中心
                if (model.getCode() == 0) {
                    data = model.getBean(ClapParentData.class);
                    // setData is skipped when parsing yields null.
                    if (data != null)
                        uiView.setData(data);
                } else {
                    // Empty server messages fall back to connection_fails.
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
        uiView.refreshComplete();
    }

}
