// Stand-in for the NetEase IM SDK (not served): sign-in, in-process.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

/**
 * The app's backend hands out the IM account (user_uniqid) and token at its own login; any
 * non-empty pair is accepted.
 */
public class AuthService {
    /** 302: account or token wrong (the SDK's code). */
    private static final int CODE_WRONG_ACCOUNT = 302;

    private String account;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return InvocationFuture.failed(CODE_WRONG_ACCOUNT);
        }
        account = info.getAccount();
        NIMClient.getService(AuthServiceObserver.class).notifyStatus(StatusCode.LOGINED);
        return InvocationFuture.success(info);
    }

    public void logout() {
        account = null;
        NIMClient.getService(AuthServiceObserver.class).notifyStatus(StatusCode.LOGOUT);
    }

    /** Stand-in only: the signed-in account, or null. */
    public String getAccount() {
        return account;
    }
}
