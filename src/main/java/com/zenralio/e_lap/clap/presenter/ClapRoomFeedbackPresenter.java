/*
 * Sends a chat-room feedback form and reports the outcome. submit requires non-empty content,
 * gathers the room id, three ratings and the text from the view, posts them, and hides the
 * keyboard. A successful reply shows the server message or connection_success and tells the view
 * it succeeded. An error code shows the message or connection_fails, and a failed request shows
 * the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIRoomFeedback;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 课程反馈处理类
 */

public class ClapRoomFeedbackPresenter extends ClapPresenter {
    private ClapaaaModel model;
    private ClapIRoomFeedback uiView;

    public ClapRoomFeedbackPresenter(Context context, ClapIRoomFeedback uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    void loading() {

    }

    public void submit() {
        // Empty or null content stops here with a toast, before anything is sent.
        if (TextUtils.isEmpty(uiView.getContent())) {
            ToastUtil.showToast(mContext, "请输入内容");
            return;
        }
        ClapPost.feedback feedback = new ClapPost.feedback();
        feedback.chatroom_id = uiView.getID();
        feedback.quality = uiView.getQuality();
        feedback.reasonable = uiView.getReasonable();
        feedback.interesting = uiView.getInteresting();
        feedback.content = uiView.getContent();

        action = new ClapApiAction(mContext, "/chatroom/chatroom_feedback", feedback, this);
        ClapApiClient.sendPost(action);
        // The keyboard is hidden right after sendPost returns, without waiting for the reply; no
        // loading dialog is shown first.
        uiView.hideKeyboard();
    }

    @Override
    public void apiRequestSuccess(String res, String urlStr) {
        Logger.d(TAG, res);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(res);
        switch (urlStr) {
            case "/chatroom/chatroom_feedback"://反馈
                if (model.getCode() == 0) {
                    // On success the server message is preferred, with connection_success as the
                    // fallback.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.setSuccess();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // Register replies are handled here too, and only toast the result.
            case "/user/register"://注册
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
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
