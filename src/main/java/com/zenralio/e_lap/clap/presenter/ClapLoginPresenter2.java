/*
 * Drives account login for a view. Each request goes through ClapApiClient with this presenter as
 * the callback, and apiRequestSuccess dispatches on the request path. A password login stores the
 * session through loginSuccess, which starts the chat login in doLogin, and then fetches the
 * teacher record. The teacher reply and the chat login success both call notifyLoginSuccess, and
 * the loginNotified flag, cleared by each loginSuccess, lets only the first of them reach the
 * view. Wechat and QQ logins post the platform account instead and may open the register screen.
 * handleMessage turns message codes into toasts and starts wxLogin on MSG_AUTH_COMPLETE.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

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

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapLoginPresenter2 extends ClapPresenter {

    /**
     * Kept with its login-specific type so the presenter can read the form fields and teacher id
     * and can call loginSuccess on the view.
     */
    private ClapILoginActivity uiView;
    /**
     * Message codes read by handleMessage. Each one maps to a single toast, and MSG_AUTH_COMPLETE
     * also starts the social login.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Holds one parsed response at a time. apiRequestSuccess calls setResult, and getCode, getMsg
     * and getBean then read that result, so the next response replaces it.
     */
    private ClapRegisterModel model;
    /**
     * Platform account used on MSG_AUTH_COMPLETE. handleMessage skips wxLogin while it is null.
     */
    private ClapWeChatBean wechat;
    /**
     * Starts false. It is set once the view has been told of a login, and loginSuccess clears it
     * so the next login can notify again.
     */
    private boolean loginNotified;

    public ClapLoginPresenter2(Context context, ClapILoginActivity uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapRegisterModel(mContext);
    }

    @Override
    public void loading() {
        // The form's user name is sent as mobile together with the password. The reply is handled
        // in the /user/login case.
        ClapPost.ReqLogin post = new ClapPost.ReqLogin();
        post.mobile = uiView.getUserName();
        post.password = uiView.getPassword();
        ClapApiClient.sendPost(new ClapApiAction(mContext, "/user/login", post, ClapLoginPresenter2.this));
    }

    /**
     * 加载我的老师信息
     */
    public void loadingMyTeacher() {
        ClapPost.TeacherBuy post = new ClapPost.TeacherBuy();
        // The teacher id comes from the view. The action is also kept in the inherited action
        // field before it is sent.
        post.teacher_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/teacher_info", post, ClapLoginPresenter2.this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 微信,QQ登录
     */
    void wxLogin(ClapWeChatBean wechat) {
        uiView.showLoadingDialog();
        ClapPost.ReqLogin post = new ClapPost.ReqLogin();
        post.account = wechat.userId;
        post.name = wechat.userName;
        post.icon = wechat.userIcon;
        // wechat.from picks the path that apiRequestSuccess handles.
        String url = "";
        if (Wechat.NAME.equals(wechat.from)) {
            url = "/user/wechat_login";
        } else if (QQ.NAME.equals(wechat.from)) {
            url = "/user/qq_login";
        }
        ClapApiClient.sendPost(new ClapApiAction(mContext, url, post, ClapLoginPresenter2.this));
    }

    /**
     * 无注册登录
     */
    public void fastLogin() {
        uiView.showLoadingDialog();
        // Posts an empty ReqLogin. apiRequestSuccess has no case for this path, so a success only
        // closes the dialogs and loads the result into model.
        ClapPost.ReqLogin post = new ClapPost.ReqLogin();
        ClapApiClient.sendPost(new ClapApiAction(mContext, "/customer/fastLogin", post, ClapLoginPresenter2.this));
    }

    public void logout() {
        uiView.showLoadingDialog();
        ClapPost.ReqLogin post = new ClapPost.ReqLogin();
        ClapApiClient.sendPost(new ClapApiAction(mContext, "/user/logout", post, ClapLoginPresenter2.this));
    }


    /**
     * Each code shows one toast. MSG_AUTH_COMPLETE then calls wxLogin, but only when an account is
     * stored, and the method returns false in every case.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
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
                if (wechat != null) {
                    wxLogin(wechat);
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        // Both dialogs are closed before dispatch, whatever the path, so each case only reports
        // its own outcome.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Example: a reply with a non-zero code and an empty message makes the error branches
        // below toast connection_fails, while a non-empty message is shown as it is.
        model.setResult(result);

        switch (url) {

            case "/user/login": {//用户登录
                // loginSuccess runs before loadingMyTeacher, so loginNotified is cleared before
                // either the chat login or the teacher reply can notify the view. A null bean
                // starts neither.
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.toast_login_success));
                    ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
                    Logger.d("登录测试", "登录   code" + model.getCode());
                    if (userInfo != null) {
                        loginSuccess(userInfo);
                        loadingMyTeacher();
                    }

                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            }
            case "/user/register": {
                if (model.getCode() == 0)
                    ToastUtil.showToast(mContext, connection_success);
                else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            }
            // Both social paths share this case, and it does not check the code. A user whose
            // mobile equals "1" is only logged in. Any other result, including a null bean, also
            // goes through loginSuccess and then opens ClapRegisterActivity with isRegister set to
            // true. No teacher request follows, so only the chat login success can notify the
            // view.
            case "/user/wechat_login":
            case "/user/qq_login": {
                ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
                if (userInfo != null && "1".equals(userInfo.mobile)) {//存在,
                    loginSuccess(userInfo);
                } else {
                    loginSuccess(userInfo);
                    Intent intent = new Intent(mContext, ClapRegisterActivity.class);
                    intent.putExtra("isRegister", true);
                    mContext.startActivity(intent);
                }
                break;
            }

            case "/user/logout": {
                // Home reloads, the stored session and the chat login are cleared.
                if (model.getCode() == 0) {
                    refreshHome();
                    LogoutHelper.logout(mContext);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            }
            case "/teacher/teacher_info": {//获取老师信息
                if (model.getCode() == 0) {
                    ClapTeacherData bean = model.getBean(ClapTeacherData.class);
                    if (bean != null) {
                        // 保存老师信息
                        model.saveObjectSP(bean.teacher, "teacher");
                        ClapPrentsModel prentsModel = new ClapPrentsModel(mContext);
                        prentsModel.savePrents(bean.teacher);
                        prentsModel.savePrents(bean.teacher_sales);
                    }
                    // This runs on code 0 even when the bean is null. The chat login callback also
                    // reports success, and only the first of the two reaches the view.
                    notifyLoginSuccess();
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            }
        }
    }

    @Override
    public void apiRequestFail(String result, String url) {
        // A failure on any path closes the loading dialog and shows the no-data dialog.
        // loginNotified and the stored session are left as they were.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }


    /**
     * 登录成功后操作
     */
    public void loginSuccess(ClapUserInfo userInfo) {
        // Cleared before anything else, even when userInfo is null and the try block below then
        // fails.
        loginNotified = false;

        //刷新首页,我的界面等
        refreshHome();
        refreshMy();

        //进行数据存储保存
        try {
            // is_login is written last, so an exception before it leaves it unset. The exception
            // is logged.
            SP.saveUserInfo(mContext, "uniqid", userInfo.user_uniqid);
            SP.saveUserInfo(mContext, "token", userInfo.token);
            SP.saveUserInfo(mContext, "username", userInfo.nick_name);
            SP.saveUserInfo(mContext, "avatars", userInfo.icon);

            Logger.d("登录测试", "登录   userInfo.nick_name" + userInfo.nick_name);

            //保存网易user
            ClapWYUser user = new ClapWYUser();
            user.setAccount(userInfo.user_uniqid);
            user.setName(userInfo.nick_name);
            // The chat user's avatar is ClapUrlSetting.UrlBase_img_old followed by the icon value,
            // while SP keeps the bare icon under avatars.
            user.setAvatar(ClapUrlSetting.UrlBase_img_old + userInfo.icon);
            model.SaveWYUser(user);

            // The chat login reuses the server's user_uniqid and token. Its result arrives later
            // in the callback in doLogin, after this method has returned.
            doLogin(new LoginInfo(userInfo.user_uniqid, userInfo.token));
            // Broadcasts an Intent with action jpush_id and no extras.
            Intent intentone = new Intent("jpush_id");
            mContext.sendBroadcast(intentone);//发送广播
            SP.saveUserInfo(mContext, "is_login", "1");
        } catch (Exception e) {
            Logger.d(TAG, "loginSuccess error: " + e);
        }
    }

    /**
     * Starts the chat SDK login and returns at once. On success, the account and token from info
     * (not from loginResult) go to Preferences, and the notification settings are applied. A
     * status bar config is created from DemoCache when none is stored, the cache is built in the
     * background, and then the view is notified. Failure and exception only toast and close the
     * dialogs, leaving loginNotified unset, so a later teacher reply can still notify the view.
     */
    public void doLogin(final LoginInfo info) {
        // 登录
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo loginResult) {
                        LogUtil.i(TAG, "login success");
                        DemoCache.setAccount(loginResult.getAccount());
                        saveLoginInfo(info.getAccount(), info.getToken());

                        // 初始化消息提醒
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                        // 初始化免打扰
                        if (UserPreferences.getStatusConfig() == null) {
                            UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                        }
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();
                        notifyLoginSuccess();
                    }

                    @Override
                    public void onFailed(int code) {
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

        // 发起登录请求
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Only the view call is guarded. A call made before any loginSuccess also notifies, since the
     * flag starts false.
     */
    private void notifyLoginSuccess() {
        if (!loginNotified) {
            loginNotified = true;
            uiView.loginSuccess();
        }
    }
}
