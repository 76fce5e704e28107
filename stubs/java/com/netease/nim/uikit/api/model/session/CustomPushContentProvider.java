// Stand-in for the NetEase IM UIKit (not served): push text of sent messages (the stand-in has no push).
package com.netease.nim.uikit.api.model.session;

public interface CustomPushContentProvider {
}
