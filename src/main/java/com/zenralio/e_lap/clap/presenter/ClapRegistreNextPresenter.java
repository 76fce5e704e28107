/*
 * Completes a new user's profile in two chained requests. submit reads the nickname and real name
 * and sends them to /user/update_nickname. A successful reply starts the avatar upload, and that
 * upload's reply stores the new icon and finishes the screen. When no photo path is set, the
 * screen finishes right after the nickname step.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegisterNext;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import java.util.HashMap;
import java.util.Map;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 注册 完善资料
 */

public class ClapRegistreNextPresenter extends ClapPresenter {
    private ClapaaaModel model;
    private ClapIRegisterNext uiView;
    /**
     * Set in submit and read later by loading and by the nickname success handler, so submit must
     * run before either.
     */
    private String NickName;
    private String RealName;

    public ClapRegistreNextPresenter(Context context, ClapIRegisterNext uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
        // refreshHome runs once, when the presenter is created, before any request is sent.
        refreshHome();
    }

    public void submit() {
        NickName = uiView.getNickName();
        RealName = uiView.getRealName();
        // Only the nickname is required; an empty real name is still sent as is.
        if (!TextUtils.isEmpty(NickName)) {
            uiView.showLoadingDialog();
            loading();
        } else {
            ToastUtil.showToast(mContext, "请输入昵称");
        }
    }

    @Override
    public void loading() {
        ClapPost.user user = new ClapPost.user();
        user.user_uniqid = model.getUid();
        user.nick_name = NickName;
        user.real_name = RealName;
        action = new ClapApiAction(mContext, "/user/update_nickname", user, this);
        ClapApiClient.sendPost(action);
    }

    // 注册后上传头像，没有选择头像时直接结束
    public void sumbit_phone(String kidID) {
        // An empty or null photo path skips the upload and finishes the screen at once.
        if (!TextUtils.isEmpty(uiView.getPhonePath())) {
            uiView.showLoadingDialog();
            action = new ClapApiAction(mContext, "/user/modify_avatar_a", this);
            Map<String, String> map = new HashMap<>();
            // These form fields are sent along with the file in the asynchronous upload.
            map.put("user_uniqid", model.getUid());
            map.put("device_num", ClapMyApplication.getOnlyID());
            ClapApiClient.postFileAsync(action, uiView.getPhonePath(), map);
        } else {
            uiView.mFinish();
        }
    }

    @Override
    public void apiRequestSuccess(String res, String urlStr) {
        Logger.d(TAG, res);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(res);
        switch (urlStr) {
            case "/user/update_nickname"://修改昵称
                if (model.getCode() == 0) {
                    ClapKid kid = model.getBean(ClapKid.class);
                    // Passes the kid id if the reply parses to a ClapKid, else null; the nickname
                    // is saved after the upload has been started.
                    sumbit_phone(kid != null ? kid.kid_id : null);
                    SP.saveUserInfo(mContext, "username", NickName);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/modify_avatar_a"://头像
                if (model.getCode() == 0) {
                    ClapUserInfo info = model.getBean(ClapUserInfo.class);
                    // The returned icon is stored under "avatars" before the screen closes.
                    SP.saveUserInfo(mContext, "avatars", info.icon);
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }

    }

    @Override
    public void apiRequestFail(String res, String urlStr) {
        Logger.d(TAG, res);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
