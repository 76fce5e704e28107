/*
 * Drives the paged home feed from "/index/new_index" and also sends topic-track and group-delete
 * requests through the same handler. Each request carries the app version and the page. Pages
 * after the first also carry the post_created_time cursor from the previous response. The first
 * page's response stores user credentials in SP, fills the view, may raise the update dialog, and
 * starts a chat-SDK login with the returned uniqid and token. Every feed response refreshes the
 * cursor, MAX_NUMBER and count_page before its home_data goes to the inherited spileData. The
 * three request paths are told apart by url in the callbacks.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zenralio.e_lap.clap.aview.interf.ClapIHomeFragment;
import com.zenralio.e_lap.clap.bean.ClapHomeNew;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.SystemUtils;
import com.zenralio.e_lap.wangyi.DemoCache;
import com.zenralio.e_lap.wangyi.config.preference.Preferences;
import com.zenralio.e_lap.wangyi.config.preference.UserPreferences;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapHomeFragmentNewPresenter extends ClapPresenterList {

    private ClapaaaModel model;
    private ClapIHomeFragment uiView;
    /**
     * Paging cursor copied from the last feed response. It is sent with every page after the first
     * so the server continues from that point.
     */
    String post_created_time;

    public ClapHomeFragmentNewPresenter(Context context, ClapIHomeFragment uiInterface) {
        super(context, uiInterface);
        uiView = uiInterface;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Home bean = new ClapPost.Home();
        bean.version = SystemUtils.getVersion(mContext);
        bean.page = page;
        // The first page omits the cursor, so a refresh restarts the feed rather than continuing
        // it.
        if (page != MIN_PAGE) bean.post_created_time = post_created_time;
        action = new ClapApiAction(mContext, "/index/new_index", bean, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Shows the loading dialog and posts the topic id. The reply only produces a toast when its
     * code is nonzero.
     */
    public void setTrack(String topic_id) {
        uiView.showLoadingDialog();
        ClapPost.topic bean = new ClapPost.topic();
        bean.topic_id = topic_id;
        action = new ClapApiAction(mContext, "/topic/track", bean, this);
        ClapApiClient.sendPost(action);
    }

    //解散群聊
    public void removeTeam() {
        uiView.showLoadingDialog();
        ClapPost.Team bean = new ClapPost.Team();
        bean.group_id = uiView.getTeamId();
        // The view's team id goes in group_id. The reply is handled in the "/Group/del_group"
        // branch below.
        action = new ClapApiAction(mContext, "/Group/del_group", bean, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String s, String url) {
        Logger.d(TAG, s);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // setRefresh runs for every url, including track and delete replies, not just feed pages.
        uiView.setRefresh();
        model.setResult(s);
        switch (url) {
            case "/index/new_index":
                // Codes 110 and 111 are handled like 0: the body is still parsed and shown, and the
                // update dialog follows.
                if (model.getCode() == 0 ||
                        model.getCode() == ClapModel.CODE_UPDATE_FORCE ||
                        model.getCode() == ClapModel.CODE_UPDATE_PROMPT) {
                    ClapHomeNew bean = model.getBean(ClapHomeNew.class);
                    // A null bean returns before the cursor and paging fields are updated, so the
                    // next request reuses the old cursor.
                    if (bean == null) return;
                    ArrayList<ClapHomeNew.HomeListBean> data = bean.home_data;
                    // Only the first page persists uniqid, token, is_lord and teacher_id, fills
                    // the view and logs in. Later pages only extend the list.
                    if (page == MIN_PAGE) {
                        SP.saveUserInfo(mContext, "uniqid", bean.user_uniqid);
                        SP.saveUserInfo(mContext, "token", bean.token);
                        SP.saveUserInfo(mContext, "is_lord", bean.is_lord);
                        SP.saveUserInfo(mContext, "teacher_id", bean.teacher_uniqid);
                        jpushId(bean.jpush_id);
                        uiView.setData(bean);
                        if (model.getCode() == ClapModel.CODE_UPDATE_FORCE || model.getCode() == ClapModel.CODE_UPDATE_PROMPT) {
                            // The argument is true for CODE_UPDATE_FORCE and false for
                            // CODE_UPDATE_PROMPT.
                            uiView.showUpdate(model.getCode() == ClapModel.CODE_UPDATE_FORCE);
                        }
                        // The chat login uses the user_uniqid just saved as the account and the
                        // returned token as the password token.
                        doLogin(new LoginInfo(bean.user_uniqid, bean.token));
                    }
                    // Example: page 1's reply supplies a cursor, and the page 2 request sends that
                    // same value back.
                    post_created_time = bean.post_created_time;
                    // The page size and page count are written to inherited fields on every page,
                    // before the list is handed on.
                    MAX_NUMBER = bean.limit;
                    count_page = bean.count_page;
                    if (data != null) {
                        spileData(data);
                    } else {
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ?
                            connection_fails : model.getMsg());
                }
                break;
            case "/topic/track":
                if (model.getCode() != 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ?
                            connection_fails : model.getMsg());
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ?
                            connection_fails : model.getMsg());
                }
                break;
            case "/Group/del_group":
                if (model.getCode() == 0) {
                    // A successful delete calls the inherited init() instead of editing the list
                    // here.
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ?
                            connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String s, String url) {
        Logger.d(TAG, s);
        uiView.dismissLoadingDialog();
        // Any failure, including track and delete, shows the no-data dialog. Only a delete failure
        // adds a toast.
        uiView.showNoDataDialog();
        switch (url) {
            case "/Group/del_group":
                // A failed delete is reported and is not sent again automatically.
                ToastUtil.showToast(mContext, connection_fails);
                break;
        }
    }

    public void jpushId(String jpush_id) {
    }

    /**
     * ***************************** 登录 ****************************
     */
    public void doLogin(final LoginInfo la) {
        // The credentials are saved only after the login succeeds.
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    // Sets the cached account from the SDK's reply and saves the submitted
                    // credentials. It then applies the notification toggle and fills in the status
                    // config only when none is stored. Finally it pushes that config to the SDK
                    // and starts the cache build asynchronously.
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");
                        DemoCache.setAccount(param.getAccount());
                        // The saved values come from la, the submitted login, while DemoCache
                        // takes the account reported back by the SDK.
                        saveLoginInfo(la.getAccount(), la.getToken());
                        // 初始化消息提醒配置
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                        // 初始化免打扰
                        if (UserPreferences.getStatusConfig() == null) {
                            // The null check keeps a stored config and only falls back to the
                            // default on first use.
                            UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                        }
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.showToast(mContext, "网易fail code  " + code);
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
        // The login is asynchronous, so the home data is already on screen before any of these
        // callbacks runs.
        NIMClient.getService(AuthService.class).login(la).setCallback(callback);
    }

    /**
     * Writes to Preferences, which is separate from the SP values stored after the feed response.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }
}
