// Stand-in for the NetEase IM UIKit (not served): which view holder draws which message.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderFactory {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /** The holder registered for the message's attachment; the text holder for everything else. */
    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        Class<? extends MsgViewHolderBase> viewHolder = null;
        if (message.getAttachment() != null) {
            viewHolder = viewHolders.get(message.getAttachment().getClass());
        }
        return viewHolder != null ? viewHolder : MsgViewHolderText.class;
    }
}
