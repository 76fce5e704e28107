// Stand-in for the NetEase IM SDK (not served): entry point, an in-process registry of in-memory services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    /** The application the services belong to; another one is a new process. */
    private static Context application;

    static {
        startServices();
    }

    /** Fresh, empty services, as a new process of the app has them. */
    private static void startServices() {
        services.clear();
        services.put(AuthService.class, new AuthService());
        services.put(AuthServiceObserver.class, new AuthServiceObserver());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
        services.put(SystemMessageObserver.class, new SystemMessageObserver());
        services.put(TeamService.class, new TeamService());
        services.put(TeamServiceObserver.class, new TeamServiceObserver());
    }

    /**
     * Kept in memory only, so the first config of an application starts with no messages and no
     * observers. A non-null loginInfo signs in at once, as the SDK's automatic login does.
     */
    public static void config(Context context, LoginInfo loginInfo, SDKOptions options) {
        if (context != null && context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            startServices();
        }
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    /** Everything runs in-process; there is nothing to start. */
    public static void initSDK() {
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    /** The stand-in posts no status-bar notifications, so the switch has no effect. */
    public static void toggleNotification(boolean on) {
    }

    /** The stand-in posts no status-bar notifications, so the config is not kept. */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
