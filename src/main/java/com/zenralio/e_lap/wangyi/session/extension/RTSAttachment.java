package com.zenralio.e_lap.wangyi.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 白板消息
 */
public class RTSAttachment implements MsgAttachment {
}
