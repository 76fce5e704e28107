/*
 * Drives a kid profile edit screen: loading() fetches the kid's info by the ID the view supplies,
 * and submit() saves a changed nickname and then, if the view holds a photo path, uploads it as
 * the avatar. Replies come back through apiRequestSuccess and apiRequestFail, which route on the
 * request path and chain the steps, so a name update that succeeds starts the avatar step. The
 * isSubmit field carries whether the name step ran across the asynchronous upload, and it decides
 * whether the screen closes at the end.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidData;
import com.zenralio.e_lap.clap.bean.ClapKidData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.HashMap;
import java.util.Map;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapMyKidDataPresenter extends ClapPresenter {
    private ClapIMyKidData uiView;
    private ClapaaaModel model;

    public ClapMyKidDataPresenter(Context context, ClapIMyKidData view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    public void loading() {
        ClapPost.kid post = new ClapPost.kid();
        post.kid_id = uiView.getID();
        action = new ClapApiAction(mContext, "/kid/kid_info", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * With an empty name the update call is skipped and the flow goes straight to the avatar step
     * with false. A photo-only edit still uploads, but no success toast appears and the screen
     * stays open after the upload.
     */
    public void submit() {
        //提交前判空

        if (!TextUtils.isEmpty(uiView.getName())) {
            uiView.showLoadingDialog();
            ClapPost.kid post = new ClapPost.kid();
            post.nick_name = uiView.getName();
            post.kid_id = uiView.getID();
            action = new ClapApiAction(mContext, "/kid/update_kid", post, this);
            ClapApiClient.sendPost(action);
        } else {
            sumbit_phone(false);
        }
    }

    /**
     * Written on every sumbit_phone call and read later in the /kid/modify_avatar_a reply, because
     * the upload finishes after sumbit_phone has returned.
     */
    private boolean isSubmit;

    /**
     * isSubmit true means an earlier step already saved, so with no photo the screen reports
     * success and closes, as it does once the photo is uploaded. False means nothing was changed.
     */
    public void sumbit_phone(boolean isSubmit) {
        this.isSubmit = isSubmit;
        // The file at the photo path is posted with kid_id, user_uniqid and device_num as extra
        // parameters, under the /kid/modify_avatar_a label so the reply lands in the matching
        // switch branch.
        if (!TextUtils.isEmpty(uiView.getPhonePath())) {
            uiView.showLoadingDialog();
            action = new ClapApiAction(mContext, "/kid/modify_avatar_a", this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("kid_id", uiView.getID());
            params.put("user_uniqid", model.getUid());
            params.put("device_num", ClapMyApplication.getOnlyID());
            ClapApiClient.postFileAsync(action, uiView.getPhonePath(), params);
        } else {
            if (isSubmit) {
                ToastUtil.showToast(mContext, "修改成功");
                refreshHome();
                uiView.mFinishResult();
            } else {
                ToastUtil.showToast(mContext, "请修改后提交");
            }

        }
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // setResult stores the reply that getCode, getMsg and getBean then read. Code 0 marks
        // success, and an empty server message falls back to connection_fails.
        model.setResult(result);
        // apiPath is the path given to ClapApiAction, so these labels must match those strings
        // exactly.
        switch (apiPath) {
            case "/kid/kid_info":
                if (model.getCode() == 0) {
                    ClapKidData data = model.getBean(ClapKidData.class);
                    uiView.setData(data.kid_info);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/kid/update_kid":
                if (model.getCode() == 0) {
                    // The name is saved, so the avatar step runs with true. It closes the screen
                    // now if there is no photo, or after the upload reply if there is one.
                    sumbit_phone(true);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/kid/modify_avatar_a":
                if (model.getCode() == 0) {
                    // The home screen is refreshed after every successful upload, but the toast
                    // and close happen only when the name step also ran.
                    refreshHome();
                    if (isSubmit) {
                        ToastUtil.showToast(mContext, "修改成功");
                        uiView.mFinishResult();
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String apiPath) {
        Logger.d(TAG, result);
        // Every failure callback, for any of the three paths, ends in the no-data dialog rather
        // than a toast.
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
