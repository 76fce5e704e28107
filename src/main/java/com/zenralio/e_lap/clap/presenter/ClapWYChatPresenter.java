/*
 * Connects the user to a chat with a teacher. init shows a loading dialog and posts the teacher
 * list request for the stored user id and the view's teacher id. When the reply says the teacher
 * is bound, the model saves the bound teacher and doLogin signs in to the NIM chat service with
 * the view's id and token. Login success caches the account and opens the chat, while a login
 * failure or exception shows a toast and finishes the screen. A session-path reply leads to
 * onIntent on success or back to the teacher list on failure.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherList;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.wangyi.DemoCache;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public  class ClapWYChatPresenter extends ClapPresenter {
    private  ClapIWYChatActivity uiView;
    /**
     * Supplies the stored user id, persists the bound teacher and parses every API response.
     */
    private ClapPrentsModel model;

    public  ClapWYChatPresenter(Context context,  ClapIWYChatActivity uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapPrentsModel(mContext);
    }


    @Override
    void loading() {

    }


    /**
     * user_uniqid-用户id   teacher_uniqid-老师id
     */
    @Override
    public void init() {
        // Stays up through the teacher list request. Its success response dismisses it; a failed
        // request also does.
        uiView.showLoadingDialog("正在连接");
        ClapPost.TeacherBuy teacherBuy = new ClapPost.TeacherBuy();
        teacherBuy.user_uniqid = model.getUid();
        teacherBuy.teacher_uniqid = uiView.getTeacherID();
        action = new ClapApiAction(mContext, "/teacher/teacher_list", teacherBuy,
                this);
        ClapApiClient.sendPost(action);



    }


    /**
     * 登录聊天
     */
    public void initChat() {
        doLogin();
    }

    public void onIntent() {
        doLogin();
        // doLogin only starts an asynchronous login, so the check reads the id it logs in with,
        // not the account that its success caches: only a user with no id has to log in again.
        if (TextUtils.isEmpty(uiView.getMyID())) {
            //重新登陆
            Intent exitIntent2 = new Intent(mContext, ClapLoginActivity.class);
            mContext.startActivity(exitIntent2);
            LogoutHelper.logout(mContext);
            Logger.d(TAG, "退出登录");
            uiView.mFinish();

        } else {
            //聊天对话
            uiView.toChat();
        }
    }

    //登录
    public void doLogin() {
        // The id and token are read from the view when login starts; onSuccess reads getMyID again
        // when caching the account.
        final LoginInfo info = new LoginInfo(uiView.getMyID(), uiView.getMyToken());
// 回调
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");
                        // 更新登录信息
                        DemoCache.setAccount(uiView.getMyID());
                        // 进入聊天
                        uiView.toChat();

                    }

                    // Any failure code ends the screen after the code is logged, and no retry is
                    // made.
                    @Override
                    public void onFailed(int code) {
                        ToastUtil.showToast(mContext, "聊天登陆失败");
                        LogUtil.i(TAG, " code      " + code);
                        uiView.mFinish();
                    }

                    // Two toasts are shown here, the second carrying the exception message, before
                    // the screen finishes.
                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showToast(mContext, "聊天登陆失败2");
                        Toast.makeText(mContext, "enter chat room exception, e=" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                        uiView.mFinish();
                    }
                };
// 发起登录
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        // Only the no-data dialog is dismissed up front; the loading dialog is dismissed inside
        // each handled case, so a url matching no case leaves it showing.
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (url) {
            case "/teacher/teacher_list":
                uiView.dismissLoadingDialog();
                if (model.getCode() == 0) {

                    ClapTeacherList mBean = model.getBean(ClapTeacherList.class);
                    // Comparing from the literal side means a null bind_status counts as unbound;
                    // any value other than "1" leaves the screen without a chat login and without
                    // a toast.
                    if ("1".equals(mBean.bind_status)) {

                        model.savePrents(mBean.bind_teacher);
                        initChat();
                    }


                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;


            case "/teacher/buildSessionPath":
                uiView.dismissLoadingDialog();
                if (model.getCode() == 0) {
                    // On success, onIntent logs in again and either routes to the login screen or
                    // opens the chat.
                    onIntent();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // A rejected session request sends the user back to choose a teacher.
                    uiView.startTeacherList();
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
