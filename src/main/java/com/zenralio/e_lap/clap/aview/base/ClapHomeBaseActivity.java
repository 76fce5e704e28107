/*
 * Adds home-screen behaviour on top of the share base. It watches NIM online status, and when the
 * SDK reports it won't log in again, it logs out, marks the home page for refresh, opens
 * ClapHamburgerActivity and exits. The static isActive flag is cleared in onStop when the app
 * process is no longer in the foreground. The next onResume sets it again and runs the update
 * check. The check's result comes back through setData, which picks an optional or a forced update
 * dialog; both start UpdateService with the apk URL and name. The observer registered in onCreate
 * is unregistered in onDestroy.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.Update;
import com.zenralio.e_lap.clap.presenter.ClapUpdatePresenter;
import com.zenralio.e_lap.clap.service.update.UpdateService;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.SP;

import java.util.List;

import publicjar.utils.Logger;
import publicjar.utils.PermissionUtils;
import publicjar.utils.ToastUtil;

/**首页的常用操作是公共的，将他们提取到这里，首页集成这些东东就行了 */
public class ClapHomeBaseActivity extends ClapBaseSharectivity implements ClapaaaaInterf {
	/**
	 * Kept as a field so the dialog click handlers read jump_url and apk_name from the latest
	 * result when the user clicks.
	 */
	Update update;
	private ClapUpdatePresenter presenter;
	private ClapDialogUtils clapDialogUtils;
	/**
	 * The same instance has to be passed back with false to unregister it.
	 */
	private Observer<StatusCode> onlineStatusObserver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter=new ClapUpdatePresenter(mContext,this);
		clapDialogUtils=new ClapDialogUtils(mContext);
		//NIM登录监听
		NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver = new Observer<StatusCode>() {
			@Override
			public void onEvent(StatusCode code) {
				Log.i("tag", "User status changed to: " + code);
				// Acts only on statuses the SDK marks as wontAutoLogin; other status changes are
				// just logged.
				if (code.wontAutoLogin()) {
					Logger.d(TAG,"退出登录");
					LogoutHelper.logout(mContext);
					SP.setParam(mContext, "update_home", true);//给首页添加标志位
					Intent intent = new Intent(mContext, ClapHamburgerActivity.class);//退出登录，返回首页
					startActivity(intent);
					manager.exit();//退出整个程序
				}
			}
		}, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isActive starts false, so the first onResume after the process starts also runs the
		// update check.
		if (!isActive){//程序切换前台，从后台唤醒
			isActive = true;
			Log.i("ACTIVITY","程序从后台唤醒");
			//版本更新检查
			presenter.init();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop also fires when moving to another activity in the app, so the foreground check
		// decides whether the whole app went to the background.
		if (!isAppOnForeground()) {//程序切换后台
			isActive = false;
			Log.i("ACTIVITY","程序进入后台");
		}
	}

	@Override
	protected void onDestroy() {
		if (onlineStatusObserver != null) {
			NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
		}
		super.onDestroy();
	}

	/**
	 * 判断程序在前台还是后台
	 * @return
	 */
	public boolean isAppOnForeground() {

		ActivityManager activityManager = (ActivityManager)
				getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// With no process list, the app is treated as background.
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Only the process named after the package counts, and only at IMPORTANCE_FOREGROUND.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}



	/**
	 * Static, so every instance in the process shares one flag.
	 */
	public static boolean isActive;
	public void requestBasicPermission(final Activity activity) {
		// Asks for READ_PHONE_STATE with request code 1; nothing extra happens once it is granted.
		PermissionUtils.checkAndRequestPermission(mContext,
				Manifest.permission.READ_PHONE_STATE, 1,
				new PermissionUtils.PermissionRequestSuccessCallBack() {
					@Override
					public void onHasPermission() {
					}
				});
	}

	@Override
	public void setData(Object object) {
		update = (Update) object;//检测版本
		// Putting the literal first avoids a NullPointerException when version_upgrade is null.
		// "2" gives the optional dialog, "1" the forced one, and any other value shows nothing.
		if("2".equals(update.version_upgrade)){
			initDialogDelete();
		}else if ("1".equals(update.version_upgrade)){

			initDialogDelete2();
		}
	}
	public void initDialogDelete() {
		clapDialogUtils.initDialogSure("是否更新？","更新", "取消",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The optional dialog closes before the download starts.
						clapDialogUtils.dismissDialog();

						Intent intent = new Intent(mContext, UpdateService.class);//启动服务开始下载安装包
						intent.putExtra("apk_url", update.jump_url);
						intent.putExtra("apk_name", update.apk_name);
						mContext.startService(intent);
						ToastUtil.showToast(mContext,"正在后台进行下载，稍后会自动安装");
					}
				});
	}
	public void initDialogDelete2() {
		clapDialogUtils.initDialogSure2("您的版本太低，必须更新后才能使用","更新", "取消",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, UpdateService.class);//启动服务开始下载安装包
						intent.putExtra("apk_url", update.jump_url);
						intent.putExtra("apk_name", update.apk_name);
						mContext.startService(intent);
						ToastUtil.showToast(mContext,"正在后台进行下载，稍后会自动安装");

						// The forced path does not dismiss; instead it calls initDialogSure2 again
						// with a downloading message, an empty button label and no listener.
						clapDialogUtils.initDialogSure2("下载中", "请稍后",
								"", null);
					}
				});
	}

}
