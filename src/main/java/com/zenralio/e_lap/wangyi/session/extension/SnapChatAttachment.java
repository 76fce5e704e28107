package com.zenralio.e_lap.wangyi.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 阅后即焚消息
 */
public class SnapChatAttachment implements MsgAttachment {
}
