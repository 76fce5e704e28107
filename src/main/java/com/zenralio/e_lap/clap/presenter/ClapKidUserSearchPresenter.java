/*
 * Looks up a user by mobile number for a kid, then invites or binds that user. loading() and
 * search() both post the kid id and the view's search text to /kid/search_mobile, but only
 * search() shows the loading dialog. sendPhone() posts an invite to /kid/invite_binding. bind()
 * posts to /kid/invite_binding_user with the found user's id and the relationship. Replies arrive
 * in apiRequestSuccess keyed by endpoint path: a search result goes to the view, and a successful
 * invite or bind closes the screen through mFinish().
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapISearchKid;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapKidUserSearchPresenter extends ClapPresenter {

    private ClapISearchKid uiView;
    private ClapaaaModel model;

    public ClapKidUserSearchPresenter(Context context, ClapISearchKid aView) {
        super(context, aView);
        this.uiView = aView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // Empty search text shows a prompt toast and sends nothing. No loading dialog is shown on
        // this path.
        if (TextUtils.isEmpty(uiView.getSearch())) {
            ToastUtil.showToast(mContext, "请输入搜索内容");
            return;
        }
        ClapPost.kid postKid = new ClapPost.kid();
        postKid.kid_id = uiView.getID();
        postKid.mobile = uiView.getSearch();
        action = new ClapApiAction(mContext, "/kid/search_mobile", postKid, this);
        ClapApiClient.sendPost(action);
    }

    public void search() {
        if (TextUtils.isEmpty(uiView.getSearch())) {
            ToastUtil.showToast(mContext, "请输入搜索内容");
            return;
        }
        // The dialog is shown only after the check passes, so an empty search never leaves a
        // spinner open.
        uiView.showLoadingDialog();
        ClapPost.kid postKid = new ClapPost.kid();
        postKid.kid_id = uiView.getID();
        postKid.mobile = uiView.getSearch();
        action = new ClapApiAction(mContext, "/kid/search_mobile", postKid, this);
        ClapApiClient.sendPost(action);
    }

    public void sendPhone() {
        uiView.showLoadingDialog();
        ClapPost.kid postKid = new ClapPost.kid();
        // user_uniqid comes from the model's stored uid rather than from the view.
        postKid.user_uniqid = model.getUid();
        postKid.kid_id = uiView.getID();
        postKid.mobile = uiView.getSearch();
        action = new ClapApiAction(mContext, "/kid/invite_binding", postKid, this);
        ClapApiClient.sendPost(action);
    }

    public void bind() {
        uiView.showLoadingDialog();
        ClapPost.kid postKid = new ClapPost.kid();
        postKid.user_uniqid = model.getUid();
        // The id of the user to bind comes from the view's getSearchId. Unlike search(), bind()
        // checks no field for emptiness before posting.
        postKid.binding_user_uniqid = uiView.getSearchId();
        postKid.kid_id = uiView.getID();
        postKid.mobile = uiView.getSearch();
        postKid.slaver_relationship = uiView.getRelation();
        action = new ClapApiAction(mContext, "/kid/invite_binding_user", postKid, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String response, String tag) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (tag) {
            case "/kid/search_mobile":
                if (model.getCode() == 0) {
                    // The parsed ClapParentData is passed to setData without a null check.
                    ClapParentData data = model.getBean(ClapParentData.class);
                    uiView.setData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/kid/invite_binding":
            case "/kid/invite_binding_user":
                // Both invite endpoints share this handling: on code 0 the server message is
                // toasted only when it is non-empty, and then mFinish() is called.
                if (model.getCode() == 0) {
                    if (!model.getMsg().isEmpty()) {
                        ToastUtil.showToast(mContext, model.getMsg());
                    }
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String tag) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        // For any tag, a failure shows the no-data dialog.
        uiView.showNoDataDialog();
    }

}
