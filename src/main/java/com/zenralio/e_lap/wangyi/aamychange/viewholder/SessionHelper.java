/*
 * Configures the chat UI. init binds each of the five custom attachment types to the helper class
 * that draws it. The two start methods open a one-to-one chat or a group chat through UIKit. init
 * only registers these bindings, so it has to run before any of those messages is shown.
 */
package com.zenralio.e_lap.wangyi.aamychange.viewholder;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityOrderAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapQuestionAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapTeacherAttachment;

/**
 * 会话窗口的定制：自定义消息的渲染，打开单聊/群聊
 */
public class SessionHelper {

    // 每种自定义消息由对应的 Item 渲染帮助类显示
    public static void init() {
        // Goods cards are drawn by the share helper; each of the other four types is paired with
        // the helper of the matching name.
        NimUIKit.registerMsgItemViewHolder(ClapGoodsAttachment.class, ClapShareSessionHelper.class);
        NimUIKit.registerMsgItemViewHolder(ClapTeacherAttachment.class, ClapTeacherSessionHelper.class);
        NimUIKit.registerMsgItemViewHolder(ClapActivityAttachment.class, ClapActivitySessionHelper.class);
        NimUIKit.registerMsgItemViewHolder(ClapActivityOrderAttachment.class, ClapActivityOrderSessionHelper.class);
        NimUIKit.registerMsgItemViewHolder(ClapQuestionAttachment.class, ClapQuestionSessionHelper.class);
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }
}
