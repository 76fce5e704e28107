// Stand-in for the NetEase IM SDK (not served): SDK options; the in-process stand-in needs none.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
