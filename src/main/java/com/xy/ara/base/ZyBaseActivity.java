/*
 * Base activity that fixes the startup order for its subclasses: onCreate tints the status bar,
 * records the screen size in pixels, opens the preference store, sets the layout from
 * onInitLayoutID, calls onInitFindView, then loads the saved user before calling onInitData.
 * Because the user is read after onInitFindView, subclasses can rely on user only in onInitData or
 * later. It also manages a single loading dialog fragment found by its tag, and it offers toast
 * and activity-launch helpers.
 */
package com.xy.ara.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalmeto.common.dialogs.LoadingDialogFragment;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.dalmeto.common.utils.XmlPerference;
import com.xy.ara.R;
import com.xy.ara.data.bean.UserBean;
import com.zhy.colorfulstatusbar.SystemBarTintManager;

public abstract class ZyBaseActivity extends AppCompatActivity {

	protected Context mContext;
	protected int screenWidth;
	protected int screenHight;

	public Resources res;

	public UserBean user;

	LoadingDialogFragment mLoadingDialogFragment;

	public XmlPerference xmlDB = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;

		// The tint is applied before setContentView, and on KitKat and later the status bar is
		// made translucent first.
		initSystemBarTint(R.color.color_0097a7);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHight = dm.heightPixels;

		// xmlDB is created before setContentView, so onInitFindView can already read preferences.
		xmlDB = new XmlPerference(getApplicationContext());

		setContentView(onInitLayoutID());
		onInitFindView(savedInstanceState);
		// res is assigned only after onInitFindView, so it is still null inside that hook, where
		// getResources() must be used instead.
		res=getResources();
		//读取已保存的用户信息
		String data = xmlDB.getKeyStringValue("userinfo", null);
		// The stored value is an AES-encrypted JSON string. A missing or empty entry, a failed
		// decrypt or a failed parse all leave user null, because any exception is caught and
		// ignored.
		if(!TextUtils.isEmpty(data)){
			try {
				String jdata = AES.decrypt(data, "AES_KEY_PLACEHOLDER");
				if (!TextUtils.isEmpty(jdata)) {
					user = FastJSONHelper.deserialize(jdata,
							UserBean.class);
				}
			} catch (Exception e) {
			}
		}
		// onInitData runs last, after user has been loaded.
		onInitData();
	}

	/**
	 * 设置状态栏背景状态
	 */
	protected void initSystemBarTint(int colorId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(colorId);
	}
	/**
	 * Sets or clears only the translucent-status bit, leaving the other window flags as they are,
	 * then reapplies the attributes.
	 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 初始化View
	 * 
	 * @return Layout layoutID
	 */
	abstract protected int onInitLayoutID();

	/**
	 * Called right after setContentView, before res and user are set.
	 */
	abstract protected void onInitFindView(Bundle savedInstanceState);

	/**
	 * Called at the end of onCreate, once user has been read.
	 */
	abstract protected void onInitData();

	/**
	 * 显示等待框信息
	 * 
	 * @param msg
	 */
	public void showLoadingDialog(String msg){
		// The dialog is looked up by tag first, so repeated calls reuse one fragment instead of
		// stacking new ones. A new fragment gets the message as its "msg" argument only when msg
		// is non-empty.
		mLoadingDialogFragment = (LoadingDialogFragment) getSupportFragmentManager().findFragmentByTag("loadingDialog");
		if(mLoadingDialogFragment == null) {
			mLoadingDialogFragment = new LoadingDialogFragment();
			if (!TextUtils.isEmpty(msg)){
				Bundle bundle = new Bundle();
				bundle.putString("msg", msg);
				mLoadingDialogFragment.setArguments(bundle);
			}
			mLoadingDialogFragment.show(getSupportFragmentManager(), "loadingDialog");
		} else{
			// An existing visible dialog just has its text replaced and a hidden one is shown
			// again; in any other state nothing happens.
			if (mLoadingDialogFragment.isVisible()){
				mLoadingDialogFragment.updateMsg(msg);
			} else if(mLoadingDialogFragment.isHidden()){
				mLoadingDialogFragment.show(getSupportFragmentManager(), "loadingDialog");
			}
		}
	}

	/**
	 * 取消等待框
	 */
	public void cancelLoadingDialog(){
		// Only dismisses the fragment last found or created in showLoadingDialog; if that method
		// was never called, nothing happens.
		if(mLoadingDialogFragment != null){
			mLoadingDialogFragment.dismiss();
		}
	}

	protected void showToast(String msg) {
		// A null message is shown as "?".
		if (msg == null) {
			msg = "?";
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void loadNext(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	protected void loadNextForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	protected void loadNext(Class<?> cls, Bundle bl) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bl);
		startActivity(intent);
	}

	/**
	 * The back button in ZyBaseTitleActivity calls this, so overriding it changes what back does.
	 */
	protected void jumpBack() {
		finish();
	}

}
