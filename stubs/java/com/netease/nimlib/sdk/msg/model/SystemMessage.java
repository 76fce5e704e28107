// Stand-in for the NetEase IM SDK (not served): system message (team invitation etc.; none arrive in-process).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

public interface SystemMessage {
    SystemMessageType getType();
}
