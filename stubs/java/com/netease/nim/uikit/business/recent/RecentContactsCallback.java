// Stand-in for the NetEase IM UIKit (not served): what the host of RecentContactsFragment is told and asked.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** Digest of a custom message; null for the UIKit's own text. */
    String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment);

    /** Digest of a tip message (the stand-in makes none). */
    String getDigestOfTipMsg(RecentContact recent);
}
