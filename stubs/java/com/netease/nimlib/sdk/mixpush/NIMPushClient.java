// Stand-in for the NetEase IM SDK (not served): third-party push; the stand-in has no push channel.
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    /** No push message ever arrives in-process, so the handler is not kept. */
    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
    }
}
