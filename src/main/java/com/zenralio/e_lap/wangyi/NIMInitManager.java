/*
 * Pushes saved ring and vibrate settings into the IM SDK at start-up, through one instance created
 * eagerly when the class loads.
 */
package com.zenralio.e_lap.wangyi;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.zenralio.e_lap.wangyi.config.preference.UserPreferences;

/**
 * 启动时的消息提醒配置
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    /**
     * register 为 true 时把已保存的消息提醒设置交给 SDK；还没保存过时用 SDK 的默认设置
     */
    public void init(boolean register) {
        if (!register) {
            return;
        }
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // Null means ring was never saved (see UserPreferences.getStatusConfig), so the SDK keeps
        // whatever notification config it already has.
        if (config != null) {
            NIMClient.updateStatusBarNotificationConfig(config);
        }
    }
}
