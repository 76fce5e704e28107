// Stand-in for the NetEase IM SDK (not served): type of a system message.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    TeamInvite
}
