/*
 * Opens the chat that holds a given message by passing its session id and type to MessageActivity;
 * the message itself is not passed on.
 */
package com.zenralio.e_lap.wangyi.session.search;

import android.content.Context;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 显示一条聊天记录所在的会话
 */
public class DisplayMessageActivity {

    public static void start(Context context, IMMessage anchor) {
        MessageActivity.start(context, anchor.getSessionId(), anchor.getSessionType());
    }
}
