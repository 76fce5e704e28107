/*
 * Adds topic tracking and reply handling on top of ClaptopicListFragmentPresenter. A
 * /topic/topic_post_list reply is parsed into ClapTopicInfo and passed to the view, or, if it
 * parses to null, the view's mFinish() is called instead. setTrack() posts a topic id to
 * /topic/track; on code 0 it calls the inherited init() and then setData(null). The list request
 * itself is not sent from this class.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.interf.ClapITopicList;
import com.zenralio.e_lap.clap.bean.ClapMyNews;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.topic.ClapTopicInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 发现 - 分类列表 p
 */
public class ClapTopicLabelListPresenter extends ClaptopicListFragmentPresenter {
    /**
     * Held as ClapIPublicList though the constructor takes ClapITopicList; the assignment compiles
     * only because the latter is assignable to the former.
     */
    private ClapIPublicList uiView;
    private ClapaaaModel model;
    private ArrayList<ClapMyNews> mList;
    /**
     * Last parsed list reply, kept after it has been passed to the view.
     */
    private ClapTopicInfo data;

    public ClapTopicLabelListPresenter(Context context, ClapITopicList uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }

    public void setTrack(String topic_id) {
        uiView.showLoadingDialog();
        ClapPost.topic post = new ClapPost.topic();
        post.topic_id = topic_id;
        action = new ClapApiAction(mContext, "/topic/track", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(response);
        switch (url) {
            case "/topic/topic_post_list":
                if (model.getCode() == 0) {
                    // A body that parses to null means there is nothing to show, so the screen
                    // gets mFinish() rather than setData.
                    data = model.getBean(ClapTopicInfo.class);
                    if (data != null) {
                        uiView.setData(data);
                    } else {
                        uiView.mFinish();
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/topic/track":
                if (model.getCode() == 0) {
                    init();
                    // The view's setData must accept null, since it receives null here after a
                    // successful track.
                    uiView.setData(null);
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
        // A transport failure shows the no-data dialog, but the server-error branch above only
        // toasts.
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }
}
