// Stand-in for the NetEase IM SDK (not served): handler of third-party push messages (none arrive in-process).
package com.netease.nimlib.sdk.mixpush;

public interface MixPushMessageHandler {
}
