package com.zenralio.e_lap.wangyi.mixpush;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

/**
 * 第三方推送消息的处理（云信替身没有推送，用默认处理）
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {
}
