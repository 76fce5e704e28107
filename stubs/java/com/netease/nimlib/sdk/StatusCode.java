// Stand-in for the NetEase IM SDK (not served): online status of the signed-in account.
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINED,
    LOGOUT,
    PWD_ERROR;

    /** Statuses after which the SDK does not sign in again by itself. */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}
