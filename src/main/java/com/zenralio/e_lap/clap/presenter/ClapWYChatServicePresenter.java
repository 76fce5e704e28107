/*
 * Handles a chat with a teacher through the NIM instant-messaging SDK. It logs the current user
 * into IM and, once login succeeds, sends the view's message text to the teacher held in
 * teacher_id as a one-to-one text message. Navigation helpers read the teacher id from SP and open
 * the teacher list when none is saved, otherwise they log in or open the chat screen. The
 * teacher_id field is shared state: onIntent and startWangYi fill it from SP, and the login
 * callback reads it when it builds the message. Server replies are dispatched by request path in
 * apiRequestSuccess.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.DemoCache;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapWYChatServicePresenter extends ClapPresenter {
    private ClapIWYChatActivity uiView;
    private ClapRegisterModel model;
    /**
     * Receiver of the message sent after login; it stays unset until onIntent or startWangYi loads
     * it from SP.
     */
    private String teacher_id;
    private String jpush_id;

    public ClapWYChatServicePresenter(Context context, ClapIWYChatActivity uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapRegisterModel(mContext);
    }

    @Override
    public void init() {
        // init logs in directly without reloading teacher_id, so the post-login message goes to
        // whatever teacher_id currently holds.
        doLogin();
    }

    /**
     * Requests the profile of the view's teacher for the current user; the reply is handled under
     * /teacher/get_teacher_info in apiRequestSuccess.
     */
    public void getUser() {
        ClapPost.TeacherBuy serviceData = new ClapPost.TeacherBuy();
        serviceData.user_uniqid = model.getUid();
        serviceData.teacher_uniqid = uiView.getTeacherID();
        action = new ClapApiAction(mContext, "/teacher/get_teacher_info", serviceData, this);
        ClapApiClient.sendPost(action);
    }


    /**
     * Uploads the push id stored in SP under jpush_id, or only logs when the stored value is
     * empty. It passes null instead of this as the listener, so this presenter does not handle the
     * reply.
     */
    public void sendJpushId() {

        String jpushsId = (String) SP.getParam(mContext, "jpush_id", "");
        if (TextUtils.isEmpty(jpushsId)) {
            Logger.d(TAG, "jpushsId =" + jpushsId);
        }
        if (!TextUtils.isEmpty(jpushsId)) {
            ClapPost.Push serviceData = new ClapPost.Push();
            serviceData.jpush_id = jpushsId;
            action = new ClapApiAction(mContext, "/user/update_jpush", serviceData, null);
            ClapApiClient.sendPost(action);
        }
    }

    public void onIntent() {

        teacher_id = SP.loadUserInfo(mContext, "teacher_id", "");
        // With no saved teacher the user is sent to the teacher list to pick one; otherwise the
        // loaded id becomes the message target and login starts.
        if (TextUtils.isEmpty(teacher_id)) {
            Intent i = new Intent(mContext, ClapTeacherListActivity2.class);
            // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from a
            // Context that is not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } else {
            doLogin();
        }
    }

    public void startWangYi() {

        // Same saved-teacher check as onIntent, but on a hit it opens ClapWYChatActivity with the
        // id as the teacher_id extra instead of logging in here.
        teacher_id = SP.loadUserInfo(mContext, "teacher_id", "");
        Logger.d(TAG, "老师id= " + teacher_id);
        if (TextUtils.isEmpty(teacher_id)) {
            Intent i = new Intent(mContext, ClapTeacherListActivity2.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } else {
            Intent i = new Intent(mContext, ClapWYChatActivity.class);
            i.putExtra("teacher_id", teacher_id);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
    }

    /**
     * 打开销售聊天
     */
    public void startWangYiSales() {

        // No emptiness check here: the sales id goes into the extra as loaded, even when SP
        // returns the empty default, and IS_SALES is set to true alongside it.
        String salesTeacherId = SP.loadUserInfo(mContext, "sales_teacher_id", "");
        Logger.d(TAG, "销售老师id= " + salesTeacherId);

        Intent i = new Intent(mContext, ClapWYChatActivity.class);
        i.putExtra("teacher_id", salesTeacherId);
        i.putExtra("IS_SALES", true);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(i);
    }


    /**
     * Logs into IM with the view's id and token. On success the account is cached in DemoCache and
     * the view's message text is sent to teacher_id; failure and exception show the same toast,
     * and only failure logs the error code.
     */
    public void doLogin() {
        LoginInfo info = new LoginInfo(uiView.getMyID(), uiView.getMyToken());
        Logger.i(TAG, " 登陆中    uniqid_me =" + uiView.getMyID());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Logger.i(TAG, "login success");
                        DemoCache.setAccount(uiView.getMyID());
                        IMMessage message = MessageBuilder.createTextMessage(teacher_id, SessionTypeEnum.P2P, uiView.getMessageData());
                        NIMClient.getService(MsgService.class).sendMessage(message, true);
                    }

                    @Override
                    public void onFailed(int i) {
                        ToastUtil.showToast(mContext, "聊天登陆失败");
                        Logger.i(TAG, " code      " + i);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtil.showToast(mContext, "聊天登陆失败");
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }


    /**
     * Left empty: this presenter starts its work through init and its public methods.
     */
    @Override
    void loading() {

    }

    @Override
    public void apiRequestSuccess(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // setResult must run before the switch because getCode, getMsg and getBean all read the
        // stored reply; paths not listed here are ignored.
        model.setResult(result);
        switch (path) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    // An empty server message falls back to the inherited connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/teacher/get_teacher_info":
                if (model.getCode() == 0) {
                    ClapTeacher bean = model.getBean(ClapTeacher.class);
                    if (bean != null) {
                        // A parsed teacher is stored twice, as an object under the teacher key and
                        // through ClapPrentsModel; a null bean is skipped without any toast.
                        model.saveObjectSP(bean, "teacher");
                        ClapPrentsModel clapPrentsModel = new ClapPrentsModel(mContext);
                        clapPrentsModel.savePrents(bean);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

            case "/teacher/buildSessionPath":
                if (model.getCode() == 0) {
                    // A successful session-path reply triggers a fresh IM login, whose success
                    // callback then sends the message.
                    doLogin();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * Every failed request, whatever its path, just swaps the loading dialog for the no-data
     * dialog.
     */
    @Override
    public void apiRequestFail(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
