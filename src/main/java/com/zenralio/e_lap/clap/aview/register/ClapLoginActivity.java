/*
 * Checks the phone number and password typed on the login screen, then hands sign-in to
 * ClapLoginPresenter, which calls back through the ClapILoginActivity methods such as
 * loginSuccess. Other taps start QQ or WeChat authorization through the same presenter, open
 * ClapRegisterActivity in forgot-password mode, or launch registration for a result under request
 * code 7001. When sign-in succeeds, the stored from_welcome flag decides the route. If it is set,
 * the home screen opens and manager.exit() is called. Otherwise RESULT_OK goes back to whichever
 * screen started login.
 */
package com.zenralio.e_lap.clap.aview.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapILoginActivity;
import com.zenralio.e_lap.clap.listener.ClapEditTextPasswordListener;
import com.zenralio.e_lap.clap.presenter.ClapLoginPresenter;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.clap.widget.LineEditTextPassword;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_login)
public class ClapLoginActivity extends ClapBaseActivity implements
		ClapILoginActivity {

	@ViewInject(R.id.let_phone)
	LineEditText let_phone;
	@ViewInject(R.id.let_pwd)
	LineEditTextPassword let_pwd;
	@ViewInject(R.id.tv_note)
	TextView tv_note;

	/**
	 * Created in initView. Every click path and login() uses it, so they assume initView has
	 * already run.
	 */
	private ClapLoginPresenter presenter;
	String userName, pwd;

	/**
	 * Overwritten from SP each time loginSuccess runs, so the initial false never decides a
	 * branch.
	 */
	private boolean fromWelcome = false;//是否从开屏页面登录的

	/**
	 * Request codes recognised in onActivityResult, alongside the literal 7001 used when launching
	 * registration.
	 */
	final int REQ_FORGETPWDACTIVITY_CODE = 300;
	final int REQ_ADD_BOY_CODE = 301;

	/**
	 * Lets a caller open login for a result. It receives RESULT_OK from loginSuccess when
	 * from_welcome is false.
	 */
	public static void startActivityForResult(Activity context,
			int requestCode) {
		Intent intent = new Intent();
		intent.setClass(context, ClapLoginActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the shared manager; loginSuccess later calls manager.exit() on that same
		// manager.
		manager.putActivity(this);
	}

	@Override
	protected void setTitle() {
		settvTitleText(getResources().getString(R.string.title_text_login));
	}

	@Override
	protected void initView() {
		presenter = new ClapLoginPresenter(this, this);
		// Gives the phone field a numeric keyboard.
		let_phone.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
		let_pwd.etText.setOnTouchListener(new ClapEditTextPasswordListener(
				this, let_pwd.etText));
	}

	@Event(value = { R.id.btn_forget_pwd, R.id.rl_login, R.id.tv_register,
			R.id.ib_wechart_login, R.id.ib_qq_login })
	private void btnClick(View view) {
		switch (view.getId()) {
		// Reuses ClapRegisterActivity with isRegister false, so that screen loads the
		// forgot-password layout and title.
		case R.id.btn_forget_pwd:
			// 忘记密码
			intent = new Intent(this, ClapRegisterActivity.class);
			intent.putExtra("isRegister", false);
			startActivity(intent);
			break;
		case R.id.rl_login:
			login();
			// Making tv_note focusable and requesting focus pulls focus off the edit texts after
			// each action starts. The QQ and WeChat cases repeat the same three calls.
			tv_note.setFocusable(true);
			tv_note.setFocusableInTouchMode(true);
			tv_note.requestFocus();
			break;
		case R.id.ib_qq_login:
			// QQ.NAME and Wechat.NAME are the ShareSDK platform names passed to the presenter.
			presenter.authorize(QQ.NAME);
			tv_note.setFocusable(true);
			tv_note.setFocusableInTouchMode(true);
			tv_note.requestFocus();
			break;
		case R.id.ib_wechart_login:
			//微信第三方登录
			presenter.authorize(Wechat.NAME);
			tv_note.setFocusable(true);
			tv_note.setFocusableInTouchMode(true);
			tv_note.requestFocus();
			break;
			case R.id.tv_register:
				//新用户注册
				myStartActivityForResult(ClapRegisterActivity.class, 7001);
				break;
			case R.id.get:
				dismissNoDataDialog();
				presenter.init();
				break;
			case R.id.cle:
				dismissNoDataDialog();
				finish();
				break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_FORGETPWDACTIVITY_CODE: {
			//忘记密码返回 重置密码成功或注册账号成功
			if (resultCode == 2001) {
				if (null != data) {
					data.getStringExtra("username");
				}
			}
			break;
		}
		case REQ_ADD_BOY_CODE:{
			//新用户注册完成
			if (resultCode == 2001) {
				// Forwards 2001 to this screen's caller before opening home.
				setResult(resultCode);
				myStartActivity(ClapHamburgerActivity.class);
				mFinish();
			} else {
				// Any other result clears the stored user info.
				SP.clearUserInfo(ClapLoginActivity.this);
			}
			break;
		}
		case 7001:

			// Example: registration returns 2001, so setResult(2001) runs and then loginSuccess.
			// If from_welcome is false, setResult(RESULT_OK) replaces 2001 and the caller sees
			// RESULT_OK.
			if (resultCode == 2001) {
				setResult(resultCode);

				loginSuccess();
			}

			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	void login() {
		userName = getUserName();
		// Only the trimmed length is checked, not the characters. A 10-digit entry gets the prompt
		// and stops here.
		if (userName == null || userName.length() < 11) {
			let_phone.setPrompt("请输入正确手机号");
			return;
		}
		pwd = getPassword();
		if (pwd == null || pwd.length() == 0) {
			let_pwd.setPrompt("请输入密码");
			return;
		} else if (pwd.length() < 6 || pwd.length() > 18) {
			let_pwd.setPrompt("密码长度只能在6-18位字符之间");
			return;
		}
		// Reached only when both checks pass.
		presenter.init();

	}

	@Override
	public void loginSuccess() {
		//登录成功--判断是否是引导页进入的登录
		//是：进入首页
		//否：进入前一个页面
		fromWelcome = (boolean) SP.getParam(this, "from_welcome", true);
		if(fromWelcome){
			startActivity(new Intent(this, ClapHamburgerActivity.class));
			manager.exit();
		} else {
			setResult(RESULT_OK);
			mFinishResult();
		}
	}

	@Override
	public String getUserName() {
		return let_phone.getText().toString().trim();
	}

	@Override
	public String getPassword() {
		return let_pwd.getText().toString().trim();
	}

	/***
	 * 微信第三方登录
	 */
	public void openWeiXinActivity(){
		String appId = "YOUR_WECHAT_APP_ID";
		String requestCode = "snsapi_userinfo";
		String key = "wechat_sdk_demo_test";
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
		api.registerApp(appId);

		// The scope and state are set on the auth request, and sendReq passes it to WeChat.
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = requestCode;
		req.state = key;
		api.sendReq(req);
	}

}
