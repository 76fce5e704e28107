/*
 * Launch screen that asks for privacy consent before anything else runs. setPrivacy reads the
 * stored "is_privacy" flag: when it is set it calls next() at once, otherwise it shows the consent
 * dialog, whose button saves the flag and then calls next(). initParams reports from stored
 * preferences whether the launch can go straight to the home screen. mRunnabler opens
 * ClapHamburgerActivity and closes this screen, and onDestroy cancels it if it is still pending.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.SP;

import publicjar.utils.CommonUtil;

public class ClapSplash extends ClapSplashInit {


    private boolean mIsWelcomeChange;

    /*
         * 判断版本是否更新，是否首次打开
         */
    @Override
    public boolean initParams() {
        // SP returns the given default false when "is_update" was never saved, so a fresh install
        // returns false here.
        mIsWelcomeChange = (Boolean) SP.getParam(this, "is_update", false);

        if (!mIsWelcomeChange) {// 首次使用
            return false;
        } else { // 非首次使用，判断是否有版本更新
            // An unset "guidecode" reads as 0; e.g. saved 5 with app version code 5 returns true,
            // while version code 6 returns false.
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

    Runnable mRunnabler = new Runnable() {
        @Override
        public void run() {
            // Opens the home screen and finishes this one, so Back does not return to the splash.
            Intent mIntent = new Intent(ClapSplash.this, ClapHamburgerActivity.class);
            startActivity(mIntent);
            finish();
        }
    };

    private ClapDialogUtils clapDialogUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 21) {
            // requestWindowFeature must come before setContentView, as Android allows window
            // features only before content is set.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A still-pending mRunnabler is removed so it cannot start the home screen after this
        // activity is destroyed.
        mHandler.removeCallbacks(mRunnabler);
        mHandler = null;

    }

    public void setPrivacy() {
        if (!(Boolean) SP.getParam(ClapSplash.this, "is_privacy", false)) {
            clapDialogUtils = new ClapDialogUtils(ClapSplash.this);
            clapDialogUtils.initDialogPrivacy(ClapSplash.this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is saved before next() so later launches skip the dialog and take
                    // the direct branch in setPrivacy.
                    SP.setParam(view.getContext(), "is_privacy", true);
                    clapDialogUtils.mDialoPrivacy.dismiss();
                    next();

                }
            });
        }else {
            next();
        }

    }

}
