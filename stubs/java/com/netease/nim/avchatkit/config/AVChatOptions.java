// Stand-in for the NetEase AVChatKit (not served): call kit options.
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public class AVChatOptions {
    /** Screen a call notification opens. */
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    /** Called when the kit must sign the user out. */
    public void logout(Context context) {
    }
}
