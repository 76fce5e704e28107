// Stand-in for the NetEase IM SDK (not served): profile of an IM account.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getName();
}
