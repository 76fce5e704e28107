// Stand-in for the NetEase IM UIKit (not served): UIKit options.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Cache directory for pictures/audio/logs; the stand-in UIKit writes none. */
    public String appCacheDir;
}
