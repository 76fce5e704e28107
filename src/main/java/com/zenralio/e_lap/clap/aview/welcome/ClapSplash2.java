/*
 * Launch screen that gates start-up behind a privacy consent dialog, then watches the
 * instant-messaging login status and routes the user. setPrivacy calls next() directly when
 * "is_privacy" is already saved, or shows the dialog whose button saves it and calls next(). next
 * registers a status observer that logs the user out and reopens ClapHamburgerActivity when the
 * client will not auto-login, then either posts mRunnabler after two seconds or opens the welcome
 * scroll view. onDestroy cancels the pending runnable and unregisters the observer; the SD-card
 * folder and image loader setup are separate helpers.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.SP;

import java.io.File;
import java.io.IOException;

import org.xutils.DbManager;

import publicjar.utils.CommonUtil;
import publicjar.utils.Logger;

public class ClapSplash2 extends ClapBaseActivity {


    private boolean mIsWelcomeChange;

    /*
         * 判断版本是否更新，是否首次打开
         */
    public boolean initParams() {
        // Returns true only when "is_update" is saved true and "guidecode" equals the current app
        // version code; every other case returns false.
        mIsWelcomeChange = (Boolean) SP.getParam(this, "is_update", false);

        if (!mIsWelcomeChange) {// 首次使用
            return false;
        } else { // 非首次使用，判断是否有版本更新
            int temp = (Integer) SP.getParam(this, "guidecode", 0);

            if (temp == CommonUtil.getAppVersionCode(this)) {// 当前的版本与保存的版本一致
                // 跳转至主页
                return true;
            } else {
                // 跳转至新功能引导页面
                return false;

            }
        }

    }

    private Handler mHandler = new Handler();

    /**
     * Run by the Handler after the two-second delay set in next(); it opens the home screen and
     * finishes this one.
     */
    Runnable mRunnabler = new Runnable() {
        @Override
        public void run() {
            Intent mIntent = new Intent(ClapSplash2.this, ClapHamburgerActivity.class);
            startActivity(mIntent);
            finish();
        }
    };

    /**
     * Relative path appended to the SD-card root in initSD, giving that root followed by
     * clap/download/image.
     */
    public static final String DISKCACHEPATH = "/clap/download/image/";
    public static DbManager.DaoConfig daoConfig;
    private ClapDialogUtils clapDialogUtils;
    /**
     * Kept in a field so onDestroy can unregister the same observer instance that next()
     * registered.
     */
    private Observer<StatusCode> mStatusObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 21) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash);
        setPrivacy();
    }

    /**
     * Runs once the privacy dialog is accepted. It registers the login-status observer first,
     * then routes the user.
     */
    public void next() {
        // 注册监听登录状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                Log.i("tag", "User status changed to: " + statusCode);
                // When the status means the client will not log in again by itself, the app logs
                // out, marks "update_home" so the home screen reloads, opens ClapHamburgerActivity
                // and calls manager.exit().
                if (statusCode.wontAutoLogin()) {
                    Logger.d(TAG, "退出登录");
                    LogoutHelper.logout(mContext);
                    SP.setParam(mContext, "update_home", true);
                    Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                    startActivity(intent);
                    manager.exit();
                }
            }
        }, true);
        // A returning user on the same version waits 2000 ms on the splash before mRunnabler runs;
        // anyone else goes straight to ClapWelcomeScrollView2.
        if (initParams()) {
            mHandler.postDelayed(mRunnabler, 2000);
        } else {
            startActivity(new Intent(this, ClapWelcomeScrollView2.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnabler);
        mHandler = null;
        if (mStatusObserver != null) {
            // Passing false to observeOnlineStatus unregisters the observer; the field is then
            // cleared so this runs only once.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mStatusObserver, false);
            mStatusObserver = null;
        }

    }

    /**
     * Once the dialog has been accepted, next() runs at once; until then only its button reaches it.
     */
    public void setPrivacy() {
        // A saved consent skips the dialog entirely, and the return keeps the dialog code below
        // from running.
        if ((Boolean) SP.getParam(ClapSplash2.this, "is_privacy", false)) {
            next();
            return;
        }
        clapDialogUtils = new ClapDialogUtils(ClapSplash2.this);
        clapDialogUtils.initDialogPrivacy(ClapSplash2.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consent is saved before next() so later launches take the early branch above.
                SP.setParam(view.getContext(), "is_privacy", true);
                clapDialogUtils.mDialoPrivacy.dismiss();
                next();

            }
        });

    }
    /**
     * Registers the same logout reaction as next() on login status changes, without the routing
     * step and without storing the observer.
     */
    public void NIServic(){
        /**
         * 注册监听登录状态
         */
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus( new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                // 使用logcat查看输出
                Log.i("tag", "User status changed to: " + statusCode);
                if (statusCode.wontAutoLogin()) {
                    Logger.d(TAG, "退出登录");
                    LogoutHelper.logout(mContext);
                    SP.setParam(mContext, "update_home", true);
                    Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                    startActivity(intent);
                    manager.exit();
                }
            }
        }, true);
    }
    public void initSD() {
        // diskCachePath must be set before CreateText, since new File with a null path throws
        // NullPointerException.
        diskCachePath = CommonUtil.getSDPath() + DISKCACHEPATH;

        try {
            CreateText();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initImageLoader() {

        try {
            // Configures the image loader with three worker threads, one cached size per image in
            // memory, a 2 MiB LRU memory cache, and an MD5-named LRU disk cache in the app's cache
            // directory limited to 50 MiB and 500 files.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                    .threadPoolSize(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(5 * 1024 * 1024)
                    .discCache(new LruDiskCache(getCacheDir(), new Md5FileNameGenerator(), 0))
                    .diskCacheSize(50 * 1024 * 1024)
                    .diskCacheFileCount(500).build();
            L.disableLogging();
            // Any exception during configuration is caught without action, leaving ImageLoader as
            // it was.
            ImageLoader.getInstance().init(config);

        } catch (Exception e) {

        }

    }

    private File cacheDir;
    private String diskCachePath;

    /**
     * Creates the image download directory and any missing parent directories, using the path
     * prepared by initSD.
     */
    public void CreateText() throws IOException {
        cacheDir = new File(diskCachePath);


        // An existing directory is left alone; exceptions from mkdirs are caught here, so the
        // declared IOException is not thrown by the code shown.
        if (!cacheDir.exists()) {
            try {
                cacheDir.mkdirs();

            } catch (Exception e) {

            }
        }
    }
}
