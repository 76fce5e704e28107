package com.zenralio.e_lap.wangyi.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 贴图消息
 */
public class StickerAttachment implements MsgAttachment {
}
