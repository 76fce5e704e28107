/*
 * Lets the user write a new forum topic with optional photos and posts it. loading fetches forum
 * data and passes its forum_data to the view. submit checks the title and content, then sends them
 * together with the user id, device id, chosen forum id and selected photo paths in one
 * postPhotoMore request. sumbit_phone uploads the photos on their own, or finishes the screen
 * directly when there are none. apiRequestSuccess routes each reply by its path and finishes the
 * screen with a result when either the post or the upload succeeds.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHomeInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * Description : 发表话题
 */
public class ClapForumAddPresenter extends ClapPresenter {

    private ClapIForumAdd uiView;
    /**
     * Only spileData writes this list.
     */
    private ArrayList<ClapProductEvaluation> mList;
    private ClapPresenter presenter;
    private ClapaaaModel model;

    public ClapForumAddPresenter(Context context, ClapIForumAdd uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // No field of the request is set here, so only the path decides what comes back.
        ClapPost.evaluation_app evaluation = new ClapPost.evaluation_app();
        action = new ClapApiAction(mContext, "/forum/forum_index", evaluation, this);
        ClapApiClient.sendPost(action);
    }

    public void submit() {
        // The title is rejected when it is empty, or when the problem text still contains the
        // clap_forum_title_add_title string resource.
        if (TextUtils.isEmpty(uiView.getForumTitle()) || uiView.getProblem().contains(mContext.getString(R.string.clap_forum_title_add_title))) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_forum_title_add_title_prompt));
            return;
        }
        if (TextUtils.isEmpty(uiView.getEvaluation())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_forum_title_add_content));
            return;
        }
        uiView.showLoadingDialog();
        // This action is built without a request object; the parameters travel in the map passed
        // alongside the photo paths.
        action = new ClapApiAction(mContext, "/forum/add_posting", this);
        Map<String, String> params = new HashMap<>();
        params.put("user_uniqid", model.getUid());
        params.put("device_num", ClapMyApplication.getOnlyID());
        params.put("title", uiView.getForumTitle());
        params.put("content", uiView.getEvaluation());
        params.put("forum_id", uiView.getID());
        ClapApiClient.postPhotoMore(action, params, uiView.getPhonePath());
    }

    public void sumbit_phone() {
        // An upload needs a photo array that is non-null and non-empty; otherwise the screen
        // closes with a success toast and no request is sent.
        if (uiView.getPhonePath() != null && uiView.getPhonePath().length > 0) {
            action = new ClapApiAction(mContext, "/forum/upload", this);
            Map<String, String> params = new HashMap<>();
            // posting_id is always sent as the fixed value "1".
            params.put("posting_id", "1");
            ClapApiClient.postPhotoMore(action, params, uiView.getPhonePath());
        } else {
            ToastUtil.showToast(mContext, "修改成功");
            uiView.mFinish();
        }
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        int type = -1;
        switch (url) {
            case "/forum/forum_index":
                type = 0;
                break;
            case "/forum/add_posting":
                type = 1;
                break;
            case "/forum/upload":
                type = 2;
                break;
        }
        switch (type) {
            case 0:
                if (model.getCode() == 0) {
                    ClapForumHomeInfo bean = model.getBean(ClapForumHomeInfo.class);
                    // A missing bean returns without touching the view.
                    if (bean == null)
                        return;
                    uiView.setData(bean.forum_data);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case 1:
                if (model.getCode() == 0) {
                    // The post and upload cases act the same way: they show the server message, or
                    // connection_success when it is empty, and then finish with a result.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.mFinishResult();
                } else ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case 2:
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.mFinishResult();
                } else ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
        }
    }

    public void spileData(ArrayList<ClapProductEvaluation> list) {
        if (list == null)
            return;
        // The first page replaces the list and later pages append to it, while a null list is
        // ignored, so page must already hold the page being merged.
        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }
    }

    @Override
    public void apiRequestFail(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
