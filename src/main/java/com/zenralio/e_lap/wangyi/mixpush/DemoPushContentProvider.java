package com.zenralio.e_lap.wangyi.mixpush;

import com.netease.nim.uikit.api.model.session.CustomPushContentProvider;

/**
 * 自定义推送文本（云信替身没有推送，用默认文本）
 */
public class DemoPushContentProvider implements CustomPushContentProvider {
}
