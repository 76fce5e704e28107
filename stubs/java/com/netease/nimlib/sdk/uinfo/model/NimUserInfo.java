// Stand-in for the NetEase IM SDK (not served): profile of an IM account as the IM server keeps it.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
}
