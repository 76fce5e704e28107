// Stand-in for the NetEase IM SDK (not served): messages, kept in memory.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the messages sent and received; sessions, recent contacts and unread counts are computed from them. */
public class MsgService {
    /** The SDK's codes: 414 bad parameter (no receiver), 1000 local failure (not signed in). */
    private static final int CODE_BAD_PARAMETER = 414;
    private static final int CODE_NOT_SIGNED_IN = 1000;

    /** In send order. */
    private final List<IMMessage> messages = new ArrayList<>();
    /** Time up to which a session was read, by key(me, type, contact). */
    private final Map<String, Long> readTimes = new HashMap<>();

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String me = currentAccount();
        if (TextUtils.isEmpty(me)) {
            return InvocationFuture.failed(CODE_NOT_SIGNED_IN);
        }
        if (TextUtils.isEmpty(message.getSessionId())) {
            return InvocationFuture.failed(CODE_BAD_PARAMETER);
        }
        message.setFromAccount(me);
        // A message sent again is kept once.
        if (queryMessageListByUuidBlock(Collections.singletonList(message.getUuid())).isEmpty()) {
            messages.add(message);
        }
        return InvocationFuture.success(null);
    }

    /**
     * Stand-in only: a message sent to the signed-in account by another (message.getFromAccount()),
     * as the IM server would deliver it; kept, then handed to the observers.
     */
    public void receiveMessage(IMMessage message) {
        messages.add(message);
        NIMClient.getService(MsgServiceObserve.class).notifyReceived(message);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage message : messages) {
            if (uuids.contains(message.getUuid())) {
                result.add(message);
            }
        }
        return result;
    }

    /** Stand-in only: the messages between the signed-in account and contactId, oldest first. */
    public List<IMMessage> queryMessageListBlock(String contactId, SessionTypeEnum sessionType) {
        String me = currentAccount();
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message.getSessionType() == sessionType && contactId.equals(contactOf(message, me))) {
                result.add(message);
            }
        }
        return result;
    }

    /** The signed-in account's sessions, latest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        String me = currentAccount();
        Map<String, RecentContact> sessions = new LinkedHashMap<>();
        for (IMMessage message : messages) {
            String contact = contactOf(message, me);
            if (contact == null) {
                continue;
            }
            String key = key(me, message.getSessionType(), contact);
            RecentContact old = sessions.get(key);
            int unread = old == null ? 0 : old.getUnreadCount();
            Long readTime = readTimes.get(key);
            if (!me.equals(message.getFromAccount()) && (readTime == null || message.getTime() > readTime)) {
                unread++;
            }
            sessions.put(key, new RecentContact(contact, message.getSessionType(), message, unread));
        }
        List<RecentContact> result = new ArrayList<>(sessions.values());
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        readTimes.put(key(currentAccount(), sessionType, account), System.currentTimeMillis());
    }

    private static String currentAccount() {
        return NIMClient.getService(AuthService.class).getAccount();
    }

    /** The other side of the message as me sees it; null when the message is not me's. */
    private static String contactOf(IMMessage message, String me) {
        if (me == null) {
            return null;
        }
        if (me.equals(message.getFromAccount())) {
            return message.getSessionId();
        }
        if (message.getSessionType() == SessionTypeEnum.P2P && me.equals(message.getSessionId())) {
            return message.getFromAccount();
        }
        return null;
    }

    private static String key(String me, SessionTypeEnum sessionType, String contact) {
        return me + "/" + sessionType + "/" + contact;
    }
}
