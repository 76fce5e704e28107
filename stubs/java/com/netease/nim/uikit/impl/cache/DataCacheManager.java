// Stand-in for the NetEase IM UIKit (not served): UIKit data caches.
package com.netease.nim.uikit.impl.cache;

public class DataCacheManager {
    /** Nothing to prefetch: user names are read from the app's IM user cache when shown. */
    public static void buildDataCacheAsync() {
    }
}
