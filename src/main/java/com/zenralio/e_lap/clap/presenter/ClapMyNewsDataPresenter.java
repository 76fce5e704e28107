/*
 * Loads one news item's detail, identified by the view's getID value, and passes it to setData.
 * loading posts the user id, that item id and an empty teacher id. The reply arrives through
 * apiRequestSuccess, where the shared model parses it, or through apiRequestFail, which shows the
 * no-data view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTipInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 资讯详情Presenter
 */
public class ClapMyNewsDataPresenter extends ClapPresenter {

    public ClapMyNewsDataPresenter(Context context, ClapIPublicData uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    private ClapIPublicData uiView;
    private ClapaaaModel model;

    @Override
    public void loading() {
        ClapPost.tip post = new ClapPost.tip();
        post.user_uniqid = model.getUid();
        post.tip_id = uiView.getID();
        post.teacher_uniqid = "";
        action = new ClapApiAction(mContext, "/user/news_info", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // setResult must come first because getCode, getBean and getMsg read the stored reply.
        model.setResult(result);
        switch (apiPath) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/news_info"://资讯详情
                if (model.getCode() == 0) {
                    ClapTipInfo tipInfo = model.getBean(ClapTipInfo.class);
                    // A code of 0 with an unparsable body is ignored, with no toast and no setData
                    // call.
                    if (tipInfo != null) {
                        // Only the nested news_info part of the parsed reply is handed to the
                        // view.
                        uiView.setData(tipInfo.news_info);
                    }
                } else {
                    // An empty server message is replaced by the generic connection_fails text.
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
