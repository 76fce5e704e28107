/*
 * Runs the app's startup on a splash screen, then picks the next screen. next() sets up an image
 * cache directory, Universal Image Loader, xUtils3 and its database config, MobSDK's policy
 * result, a persisted device id, and the NIM messaging SDK with its UIKit and AVChat modules, then
 * starts two background services. It also registers an online-status observer that logs the user
 * out and relaunches the home screen once the SDK reports it will not log back in by itself. The
 * static fields mContext and daoConfig are filled by next() and read by the static accessors, so
 * those accessors need next() to have run first. The screen then either waits three seconds and
 * opens ClapHamburgerActivity, or opens the guide ClapWelcomeScrollView2, depending on
 * initParams().
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.mob.MobSDK;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.service.ClapContactService;
import com.zenralio.e_lap.clap.service.ClapWYService;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.SystemUtils;
import com.zenralio.e_lap.wangyi.DemoCache;
import com.zenralio.e_lap.wangyi.NIMInitManager;
import com.zenralio.e_lap.wangyi.NimSDKOptionConfig;
import com.zenralio.e_lap.wangyi.aamychange.viewholder.SessionHelper;
import com.zenralio.e_lap.wangyi.common.util.LogHelper;
import com.zenralio.e_lap.wangyi.common.util.crash.AppCrashHandler;
import com.zenralio.e_lap.wangyi.config.preference.Preferences;
import com.zenralio.e_lap.wangyi.config.preference.UserPreferences;
import com.zenralio.e_lap.wangyi.contact.ContactHelper;
import com.zenralio.e_lap.wangyi.event.DemoOnlineStateContentProvider;
import com.zenralio.e_lap.wangyi.mixpush.DemoMixPushMessageHandler;
import com.zenralio.e_lap.wangyi.mixpush.DemoPushContentProvider;

import java.io.File;
import java.io.IOException;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import publicjar.application.PublicApplication;
import publicjar.utils.CommonUtil;
import publicjar.utils.Logger;

public class ClapSplashInit  extends ClapBaseActivity {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Application context, assigned at the start of next(). It is static so getOnlyID, getUID and
     * getVersion can use it without an instance, and it stays null until next() runs.
     */
    protected static Context mContext;

    private SharedPreferences user_info;

    public static final String DISKCACHEPATH = "/clap/download/image/";

    private String diskCachePath;
    private File cacheDir;

    /**
     * Device id cached by getOnlyID().
     */
    static String onlyId;

    /**
     * xUtils3 database settings built in initXUtils3(); null until that method runs.
     */
    public static DbManager.DaoConfig daoConfig;


    private Handler mHandler = new Handler();
    private Observer<StatusCode> mOnlineStatusObserver;
    /**
     * Posted from next() with a 3000 ms delay when initParams() is true. It opens the home screen
     * and finishes this activity so that Back does not return to the splash.
     */
    Runnable mRunnabler = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(ClapSplashInit.this, ClapHamburgerActivity.class);
            startActivity(intent);
            ClapSplashInit.this.finish();
        }
    };
    private ClapDialogUtils clapDialogUtils;
    private boolean isChecked;
    private boolean mIsWelcomeChange;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending home-screen launch, so a splash closed within the three seconds does
        // not start the next screen afterwards.
        mHandler.removeCallbacks(mRunnabler);
        // The observer exists only after next() has run; passing false unregisters it.
        if (mOnlineStatusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, false);
        }
        super.onDestroy();
    }

    /**
     * Startup sequence. mContext must be set first because getOnlyID() and initWangYi() read it.
     */
    public void next() {
        mContext = getApplicationContext();
        initSD();
        initImageLoader();
        initXUtils3();
        initShareSDK();

        getOnlyID();
        initWangYi();



        this.startService(new Intent(this, ClapWYService.class));
        this.startService(new Intent(this, ClapContactService.class));

        mOnlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                Log.i("tag", "User status changed to: " + code);
                // wontAutoLogin() marks statuses from which the SDK will not reconnect on its own;
                // only then is the local session cleared and the home screen restarted.
                if (code.wontAutoLogin()) {
                    Logger.d(TAG, "退出登录");
                    LogoutHelper.logout(mContext);
                    SP.setParam(mContext, "update_home", true);

                    Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                    startActivity(intent);
                    manager.exit();
                }
            }
        };
        // Registration with true stays active until onDestroy passes false.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, true);
        // Example: is_update is true and guidecode equals the installed version code, so the guide
        // was already seen and home opens after 3 s. In every other case the guide opens at once
        // and the splash finishes.
        if (initParams()) {
            mHandler.postDelayed(mRunnabler, 3000);
        } else {
            startActivity(new Intent(this, ClapWelcomeScrollView2.class));
            finish();
        }
    }

    /**
     * Returns true only when is_update is stored as true and the stored guidecode equals the
     * installed version code. Missing keys default to false and 0, so a fresh install returns
     * false. For example, guidecode 4 with version code 5 gives false, so the guide shows again
     * after an upgrade.
     */
    public boolean initParams() {
        mIsWelcomeChange =
                (boolean) SP.getParam(this, "is_update", false);
        if (mIsWelcomeChange == false) {
            return false;
        } else {
            int guideCode = (int) SP.getParam(this, "guidecode", 0);
            int version = CommonUtil.getAppVersionCode(this);
            if (guideCode != version) {
                return false;
            } else {
                return true;
            }
        }
    }


    public void initSD() {
        // Builds an absolute image-cache path under the external storage root; CreateText() then
        // creates that directory.
        diskCachePath = CommonUtil.getSDPath() + "/clap/download/image/";
        try {
            CreateText();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void initShareSDK() {
        // Reports a granted privacy-policy result (true) to MobSDK, with no callback.
        MobSDK.submitPolicyGrantResult(true, null);
    }


    public void initXUtils3() {
        // 获取 app的内部沙盒文件存储路径
        getFilesDir().getAbsolutePath();
        // x.Ext.init has to run before other xUtils3 calls such as x.getDb or x.view().
        x.Ext.init(getApplication());

        // xUtils3数据库配置
        daoConfig = new DbManager.DaoConfig().setDbName("xutils3_db").setDbVersion(11)
                .setDbDir(getCacheDir());
    }

    public void initUM() {
    }

    public void initImageLoader() {
        // Exceptions from building or initialising the configuration are caught and ignored, which
        // leaves ImageLoader without a configuration in that case.
        try {
            // Three loader threads, one cached size per image in memory, and an LRU disk cache in
            // the app cache directory with MD5-hashed file names, capped at 50 MB or 500 files.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    this)
                    // 设置线程执行应用程序中图像加载的总数，默认值是3 。
                    .threadPoolSize(3)
                    //执行内存中图像的屏幕尺寸的高速缓存只。更改屏幕方向(或屏幕尺寸的任何其他变化)将导致缓存重新计算图片
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(5 * 1024 * 1024)
                    .discCache(new LruDiskCache(getCacheDir(),new Md5FileNameGenerator(), 0))
                    //磁盘缓存大小。如50MB，单位： bytes
                    .diskCacheSize(50 * 1024 * 1024)
                    //在一个文件夹允许的最大文件数目。如500
                    .diskCacheFileCount(500)
                    .build();
            // Turns off the library's own logging before init.
            L.disableLogging();
            ImageLoader.getInstance().init(config);

        } catch (Exception e) {
        }
    }


    /**
     * Returns the config set by initXUtils3(), or null before that runs.
     */
    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    /**
     * Builds the DbManager from PublicApplication.getDaoConfig(); any DbException propagates to
     * the caller.
     */
    public static DbManager getDb() throws DbException {
        return x.getDb(PublicApplication.getDaoConfig());
    }

    // 创建图片缓存目录
    public void CreateText() throws IOException {
        // Only creates the directory chain when it is absent; an existing directory is left as it
        // is.
        cacheDir = new File(diskCachePath);
        if (!cacheDir.exists()) {
            try {
                cacheDir.mkdirs();
            } catch (Exception e) {
            }
        }
    }


    /**
     * NIMClient.config receives the saved LoginInfo (or null) and the SDK options before initSDK
     * starts the SDK; the crash handler is installed in every process.
     */
    public void initWangYi() {
        DemoCache.setContext(this);
        NIMClient.config(mContext, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        NIMClient.initSDK();
        // crash handler
        AppCrashHandler.getInstance(this);

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            // 注册自定义推送消息处理，这个是可选项
            NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());

           // Loads and validates the pinyin data before UIKit is initialised.
           PinYin.init(this);
            PinYin.validate();
            // 初始化UIKit模块
            initUIKit();
            // 通知栏提醒开关
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            // 初始化消息提醒配置
            NIMInitManager.getInstance().init(true);
            // 初始化音视频模块
            initAVChatKit();
        }
    }

    // 如果返回值为 null，则全部使用默认参数。
    private LoginInfo getLoginInfo() {
        // Both values must be non-empty to build LoginInfo. The cached account is lower-cased,
        // while LoginInfo keeps the original case.
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }


    /**
     * 初始化UIKit模块
     */
    private void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());

        // 会话窗口的定制初始化。
        SessionHelper.init();

        // 通讯录列表定制初始化
        ContactHelper.init();

        // 添加自定义推送文本
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());

        // 添加在线状态的显示
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        return options;
    }

    /**
     * Sets up audio and video calls: a logout hook, home as the entry activity, the notification
     * icon, and then user and team name providers. The providers delegate to UIKit's helpers, so
     * calls show the same names as chats.
     */
    private void initAVChatKit() {
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
                LogoutHelper.logout(mContext);
                Logger.d(TAG, "退出登录");
            }
        };
        avChatOptions.entranceActivity = ClapHamburgerActivity.class;
        avChatOptions.notificationIconRes = R.drawable.ic_stat_notify_msg;
        AVChatKit.init(avChatOptions);

        // 初始化日志系统
        LogHelper.init();
        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });

        // 设置群组数据提供者
        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });
    }


    /**
     * Returns a stable device id: the value saved under ismi if there is one, otherwise clap
     * followed by the phone uid. For example, an empty store and uid 123 give clap123, and later
     * calls return clap123 even if the uid changes. Needs mContext from next().
     */
    public static String getOnlyID() {
        String defaultId = "clap" + SystemUtils.getPhoneUid();
        onlyId = SP.loadISMI(mContext, "ismi", "");
        if (TextUtils.isEmpty(onlyId)) {
            onlyId = defaultId;
        }
        // Saves on every call, which rewrites the same value once it exists.
        SP.saveISMI(mContext, "ismi", onlyId);
        Log.d("onlyId", onlyId);
        return onlyId;
    }

    /**
     * 获取uniqid
     */
    public static String getUID() {
        // Reads uniqid from the stored user info, or an empty string when it is absent.
        return SP.loadUserInfo(mContext, "uniqid", "");
    }

    public static String getVersion() {
        return SystemUtils.getVersion(mContext);
    }


    public void initJPush() {
    }

}
