package com.zenralio.e_lap.wangyi.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * 会话里显示的在线状态（云信替身没有在线状态事件，不显示）
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {
}
