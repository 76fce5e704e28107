// Stand-in for the NetEase IM UIKit (not served): online-state text of contacts (no online-state events here).
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
}
