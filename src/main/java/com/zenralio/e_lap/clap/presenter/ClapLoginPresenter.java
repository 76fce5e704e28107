/*
 * Signs the user in, either by phone and password or through a WeChat authorization. The server
 * login then chains into local session storage, a NIM chat login and a teacher lookup. Server
 * replies land in apiRequestSuccess keyed by url. Authorization results come through the ShareSDK
 * listener callbacks and reach wxLogin via UIHandler and handleMessage, with the identity carried
 * in the wechat field. Both the teacher lookup and the chat login end in notifyLoginSuccess, which
 * loginNotified limits to one view callback per login.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapILoginActivity;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.bean.ClapWeChatBean;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.DemoCache;
import com.zenralio.e_lap.wangyi.config.preference.Preferences;
import com.zenralio.e_lap.wangyi.config.preference.UserPreferences;

import java.util.HashMap;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapLoginPresenter extends ClapPresenter implements PlatformActionListener, Handler.Callback {
    /**
     * This model is shared by every reply, so setResult must run before getCode, getMsg or
     * getBean.
     */
    private ClapRegisterModel model;
    private ClapILoginActivity uiView;
    /**
     * These are the what codes that handleMessage switches on. The authorization callbacks here
     * send only MSG_AUTH_CANCEL, MSG_AUTH_ERROR and MSG_AUTH_COMPLETE.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * Holds the last WeChat identity, written in authorize or onComplete. In onComplete it is set
     * before MSG_AUTH_COMPLETE is queued, so handleMessage can pass it to wxLogin.
     */
    private ClapWeChatBean wechat;
    /**
     * Reset by loginSuccess and set by notifyLoginSuccess, so the two paths that reach
     * notifyLoginSuccess trigger uiView.loginSuccess once between them.
     */
    private boolean loginNotified;

    public ClapLoginPresenter(Context mContext, ClapILoginActivity i) {
        super(mContext, i);
        uiView = i;
        model = new ClapRegisterModel(mContext);
    }

    @Override
    public void loading() {
        // Credentials are read from the view at send time. No loading dialog is shown for this
        // request.
        ClapPost.ReqLogin post = new ClapPost.ReqLogin();
        post.mobile = uiView.getUserName();
        post.password = uiView.getPassword();
        ClapApiClient.sendPost(new ClapApiAction(mContext, "/user/login", post, this));
    }


    public void loadingMyTeacher() {
        ClapPost.TeacherBuy post = new ClapPost.TeacherBuy();
        // The reply to this request is handled in the teacher_info case, which stores the teacher
        // data and then calls notifyLoginSuccess.
        post.teacher_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/teacher_info", post, this);
        ClapApiClient.sendPost(action);
    }

    /*微信登录到后台接口*/
    void wxLogin(ClapWeChatBean data) {
        uiView.showLoadingDialog();
        ClapPost.ReqLogin post = new ClapPost.ReqLogin();
        post.account = data.userId;
        post.name = data.userName;
        post.icon = data.userIcon;
        // The url follows data.from: Wechat.NAME picks wechat_login and QQ.NAME picks qq_login.
        // Any other source leaves the url empty.
        String url = "";
        if (Wechat.NAME.equals(data.from)) {
            url = "/user/wechat_login";
        } else if (QQ.NAME.equals(data.from)) {
            url = "/user/qq_login";
        }


        ClapApiClient.sendPost(new ClapApiAction(mContext, url, post, this));
    }

    /*快速登录*/
    public void fastLogin() {
        uiView.showLoadingDialog();
        ClapPost.ReqLogin post = new ClapPost.ReqLogin();
        ClapApiClient.sendPost(new ClapApiAction(mContext, "/customer/fastLogin", post, this));


    }

    /*退出登录*/
    public void logout() {

        uiView.showLoadingDialog();
        ClapPost.ReqLogin post = new ClapPost.ReqLogin();
        ClapApiClient.sendPost(new ClapApiAction(mContext, "/user/logout", post, this));


    }

    /*微信授权*/
    public void authorize(String plat) {
        //把用户同意授权的状态传给mob后台
        MobSDK.submitPolicyGrantResult(true, null);
        Platform plate = ShareSDK.getPlatform(Wechat.NAME);
        // isClientValid checks that the WeChat client is installed; when it is not, only a toast
        // is shown.
        if (plate.isClientValid()) {
            //判断是否存在授权凭条的用户信息
            if (plate.isAuthValid()) {
                // A stored authorization with a non-empty user id skips the SDK round trip and
                // goes straight to the server login.
                String userId = plate.getDb().getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    //发送用户信息
                    wechat = new ClapWeChatBean(plate.getDb().getUserName(), userId, plate.getDb().getUserIcon(), plate.getName());
                    wxLogin(wechat);
                    return;
                }
            }
            plate.setPlatformActionListener(this); // 设置授权事件回调
            // true不使用SSO授权，false使用SSO授权
            plate.SSOSetting(false);
            // showUser(null) starts authorization and fetches the profile. The result arrives
            // later in onComplete, onError or onCancel on this listener.
            plate.showUser(null);
        } else {
            Toast.makeText(MobSDK.getContext(), "请先安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /*微信授权成功返回*/
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform != null) {
            wechat = new ClapWeChatBean(platform.getDb().getUserName(), platform.getDb().getUserId(), platform.getDb().getUserIcon(), platform.getName());
            Logger.d(TAG, wechat.toString());
            // The message is handled in handleMessage, which reads the wechat field assigned just
            // above.
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            // The platform calls back off the main thread: the toast is shown on it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, wechat.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /*操作失败*/
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        // Only a failure of the user-info action queues the error message; for any other action
        // the failure is just printed and toasted.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // String.valueOf prints "null" instead of throwing when no identity has been
                // stored yet.
                Toast.makeText(mContext, String.valueOf(wechat), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*操作取消*/
    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, String.valueOf(wechat), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_USERID_FOUND: {
                ToastUtil.showToast(mContext, R.string.userid_found);
            }
            break;
            case MSG_LOGIN: {
                String text = mContext.getString(R.string.logining);
                ToastUtil.showToast(mContext, text);
                System.out.println("---------------");
            }
            break;
            case MSG_AUTH_CANCEL: {
                ToastUtil.showToast(mContext, R.string.auth_cancel);
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                ToastUtil.showToast(mContext, "授权失败，请检查是否安装微信");
                System.out.println("-------MSG_AUTH_ERROR--------");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                ToastUtil.showToast(mContext, R.string.auth_complete);
                System.out.println("--------MSG_AUTH_COMPLETE-------");
                // The completed authorization continues to the server login using the identity
                // that onComplete stored.
                wxLogin(wechat);
            }
            break;
        }
        return false;
    }

    /*异步加载*/

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // setResult must come first, because every branch below reads code, msg or bean from it.
        model.setResult(result);
        switch (url) {
            case "/user/login":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.toast_login_success));
                    ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
                    Logger.d("登录测试", "登录" + "   code" + model.getCode());

                    if (userInfo != null) {
                        loginSuccess(userInfo);
                        // uiView.loginSuccess is reached once, from whichever comes first of the
                        // teacher_info reply and the NIM login callback.
                        loadingMyTeacher();


                    }


                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;


            case "/user/wechat_login":
            case "/user/qq_login":
                // A non-zero getCode shows the message and stops. mobile equal to "1" marks an
                // account with a bound phone. Any other value, or a missing bean, still runs
                // loginSuccess first, then opens ClapRegisterActivity with isRegister set.
                if (model.getCode() != 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    break;
                }
                ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
                if (userInfo == null ||
                        !"1".equals(userInfo.mobile)) {  //用户未注册或没有绑定过手机号
                    loginSuccess(userInfo);

                    Intent intent = new Intent(mContext, ClapRegisterActivity.class);//绑定手机和设置密码步骤
                    intent.putExtra("isRegister", true);
                    mContext.startActivity(intent);

                } else {
                    loginSuccess(userInfo);

                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

            case "/user/logout":
                // As the settings screen's logout: home reloads, the stored session and the chat
                // login are cleared.
                if (model.getCode() == 0) {
                    refreshHome();
                    LogoutHelper.logout(mContext);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

            case "/teacher/teacher_info":
                if (model.getCode() == 0) {
                    // teacher is kept both as an SP object under "teacher" and, together with
                    // teacher_sales, through ClapPrentsModel.
                    ClapTeacherData goods = model.getBean(ClapTeacherData.class);

                    if (goods != null) {
                        model.saveObjectSP(goods.teacher, "teacher");
                        ClapPrentsModel mLaunchModel = new ClapPrentsModel(mContext);
                        mLaunchModel.savePrents(goods.teacher);
                        mLaunchModel.savePrents(goods.teacher_sales);
                    }
                    // Login success is reported even when the bean is missing. A non-zero code
                    // reports nothing, which leaves notifyLoginSuccess to the chat login callback.
                    notifyLoginSuccess();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
        }

    }


    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        // Any failed request, login included, dismisses loading and shows the no-data dialog. No
        // stored session or flag is changed.
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();

    }

    /*登录成功*/
    public void loginSuccess(ClapUserInfo info) {
        // The flag is cleared before anything else, so this login can notify once even if an
        // earlier login already did.
        loginNotified = false;
        refreshHome();
        refreshMy();

        // The steps run in order: SP session fields, chat user record, is_login, NIM login, then
        // the "jpush_id" broadcast. An exception at any step skips the steps after it and is logged
        // and shown to the user.
        try {
            SP.saveUserInfo(mContext, "uniqid", info.user_uniqid);
            SP.saveUserInfo(mContext, "token", info.token);
            SP.saveUserInfo(mContext, "username", info.nick_name);
            SP.saveUserInfo(mContext, "avatars", info.icon);
            Logger.d("登录测试", "登录" + "   userInfo.nick_name" + info.nick_name);

            ClapWYUser wyUser = new ClapWYUser();
            wyUser.setAccount(info.user_uniqid);
            wyUser.setName(info.nick_name);
            // The avatar URL is built from the image base followed by the icon path the server
            // returned.
            wyUser.setAvatar(ClapUrlSetting.UrlBase_img_old + info.icon);
            model.SaveWYUser(wyUser);
            // is_login is written only after the session fields and the chat user record have been
            // saved.
            SP.saveUserInfo(mContext, "is_login", "1");
            // The chat login completes asynchronously, so the broadcast below goes out without
            // waiting for its result.
            doLogin(new LoginInfo(info.user_uniqid, info.token));
            Intent intent = new Intent("jpush_id");
            mContext.sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(mContext, connection_fails);
        }


    }

    /*登录云信*/
    public void doLogin(final LoginInfo info) {

        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");
                        // The account returned by the callback goes to DemoCache, while
                        // Preferences store the account and token that were passed in to doLogin.
                        DemoCache.setAccount(param.getAccount());
                        saveLoginInfo(info.getAccount(), info.getToken());
                        // 初始化消息提醒
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                        // 初始化免打扰
                        if (UserPreferences.getStatusConfig() == null) {
                            // A stored status config is kept; the default from DemoCache is saved
                            // only when none exists yet.
                            UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                        }
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();
                        notifyLoginSuccess();
                    }

                    @Override
                    public void onFailed(int code) {

                        // On failure notifyLoginSuccess is not called, so the view's loginSuccess
                        // then depends on the teacher_info reply alone.
                        ToastUtil.showToast(mContext, "fail");

                        LogUtil.i(TAG, " code      " + code);
                        uiView.dismissLoadingDialog();
                        uiView.dismissNoDataDialog();

                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showToast(mContext, "聊天登陆失败");
                        uiView.dismissLoadingDialog();
                        uiView.dismissNoDataDialog();
                    }
                };
        // The callback runs once the chat server answers; doLogin itself returns right away.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    private void saveLoginInfo(final String account, final String token) {

        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    private void notifyLoginSuccess() {
        // The first caller after loginSuccess wins. Later calls do nothing until loginSuccess
        // clears the flag again.
        if (!loginNotified) {
            loginNotified = true;
            uiView.loginSuccess();
        }
    }
}
