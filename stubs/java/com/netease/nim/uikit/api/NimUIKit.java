// Stand-in for the NetEase IM UIKit (not served): UIKit entry point.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Sessions open the stand-in's MessageActivity; user names come from the app's IM user cache (clapdb). */
public class NimUIKit {
    private static String account;
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();
    private static final IUserInfoProvider userInfoProvider = new IUserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            final ClapWYUser user = ClapWYDButils.getWXUserInfo(account);
            if (user == null) {
                return null;
            }
            return new UserInfo() {
                @Override
                public String getName() {
                    return user.getName();
                }
            };
        }
    };

    /** The stand-in UIKit keeps its data in the SDK stand-in; there is nothing to set up. */
    public static void init(Context context, UIKitOptions options) {
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void startP2PSession(Context context, String account) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context context, String teamId) {
        MessageActivity.start(context, teamId, SessionTypeEnum.Team);
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    /** The stand-in has no push, so the provider is not kept. */
    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
    }

    /** The stand-in has no online-state events, so the provider is not kept. */
    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }
}
