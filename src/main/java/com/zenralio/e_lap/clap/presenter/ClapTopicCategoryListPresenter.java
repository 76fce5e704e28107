/*
 * Drives a topic list screen with two requests, both answered through one apiRequestSuccess that
 * tells them apart by URL string. loading() posts the inherited page number to /topic/topic_list,
 * and the parsed ClapTopicInfo goes to the view's adapter. setTrack() posts a topic id to
 * /topic/track and, on code 0, hands control to the inherited init(). A transport failure shows
 * the no-data dialog, while an error code from the server only shows a toast.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.topic.ClapTopicInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 *  圈子分类 p
 */
public class ClapTopicCategoryListPresenter extends ClapPresenter {
    private ClapIPublicList uiView;
    /**
     * One model is shared by every reply: setResult overwrites it, so getCode, getMsg and getBean
     * always read the most recent response.
     */
    private ClapaaaModel model;

    public ClapTopicCategoryListPresenter(Context context, ClapIPublicList uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        post.page = page;
        // This path is also the case label in apiRequestSuccess, so the two strings must match
        // exactly or the reply is silently ignored.
        action = new ClapApiAction(mContext, "/topic/topic_list", post, this);
        ClapApiClient.sendPost(action);
    }

    public void setTrack(String topic_id) {
        // The loading dialog is shown only for tracking and is closed by either callback.
        uiView.showLoadingDialog();

        ClapPost.topic post = new ClapPost.topic();
        post.topic_id = topic_id;

        action = new ClapApiAction(mContext, "/topic/track", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        // Dialogs and the refresh indicator are reset before the body is parsed, so they close
        // even when the server reports an error.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(response);
        switch (url) {
            case "/topic/topic_list":
                if (model.getCode() == 0) {
                    ClapTopicInfo data = model.getBean(ClapTopicInfo.class);
                    if (data != null) {
                        uiView.setAdapter(data.topic_data);
                    }
                } else {
                    // An empty server message falls back to the inherited connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/topic/track":
                if (model.getCode() == 0) {
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }
}
