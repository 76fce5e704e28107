// Stand-in for the NetEase IM SDK (not served): message reminder settings (ring, vibrate).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
}
