// Stand-in for the NetEase IM SDK (not served): one message (text, or custom with an attachment).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class IMMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String uuid = UUID.randomUUID().toString().replace("-", "");
    /** The receiver: an account for P2P, a team id for Team. */
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;
    private String fromAccount;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /** Set by MsgService.sendMessage to the signed-in account. */
    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /** Messages built by MessageBuilder carry no remote extension. */
    public Map<String, Object> getRemoteExtension() {
        return null;
    }
}
