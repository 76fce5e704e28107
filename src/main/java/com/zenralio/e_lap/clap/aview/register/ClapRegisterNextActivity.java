/*
 * Second registration screen: collects a nickname and an optional avatar photo, and submits them
 * through ClapRegistreNextPresenter. The photo handling comes from ClapPhotoActivity. Tapping the
 * avatar opens its dialog, the chosen bitmap is shown through setImageDrawable, and getPhonePath
 * exposes the inherited saveBmpToSd_path. Finishing, including the back key, goes either to the
 * home screen or back to the caller, depending on the stored from_welcome flag.
 */
package com.zenralio.e_lap.clap.aview.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegisterNext;
import com.zenralio.e_lap.clap.presenter.ClapRegistreNextPresenter;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.Drawable.CircleImageDrawable;

@ContentView(R.layout.clap_activity_register_next)
public class ClapRegisterNextActivity extends ClapPhotoActivity implements
		ClapIRegisterNext {

	@ViewInject(R.id.iv_head)
	ImageView iv_head;
	@ViewInject(R.id.let_nick_name)
	LineEditText let_nick_name;
	@ViewInject(R.id.rl_next)
	RelativeLayout rl_next;
	@ViewInject(R.id.tv_next)
	TextView tv_next;

	private ClapRegistreNextPresenter presenter;
	/**
	 * Request code matched in onActivityResult.
	 */
	private final int REQ_ADD_BOY_CODE = 301;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager.putActivity(this);
	}

	@Override
	protected void setTitle() {
		settvTitleText(getResources().getString(R.string.title_text_register_next));
		setNaviLeftBackOnClickListener();
		// Restyles the shared bottom bar as an orange submit button.
		rl_next.setBackgroundResource(R.drawable.clap_selector_bg_color_orange);
		tv_next.setText(getResources().getString(R.string.clap_title_text_right_submit));
	}
	
	@Override
	protected void initView() {
		presenter = new ClapRegistreNextPresenter(this,
				ClapRegisterNextActivity.this);
	}

	@Event(value = { R.id.iv_head, R.id.rl_next })
	private void btClick(View view) {
		switch (view.getId()) {
		case R.id.iv_head:
			// Opens the photo dialog inherited from ClapPhotoActivity, with iv_head as the image
			// to update.
			showDialog(null, iv_head, "111");
			break;
		case R.id.rl_next:
			submit();
			break;
		default:
			break;
		}
	}

	public void submit() {
		// isEmpty treats both null and "" as empty, so either one shows the prompt instead of
		// submitting.
		if (TextUtils.isEmpty(getNickName()))
			let_nick_name.setPrompt("昵称不能为空");
		else
			presenter.submit();
	}

	@Override
	public String getPhonePath() {
		// Field inherited from ClapPhotoActivity that holds the saved photo's path.
		return saveBmpToSd_path;
	}

	@Override
	public void setPrompt(String str) {
		let_nick_name.setPrompt(str);
	}

	@Override
	public String getNickName() {
		return let_nick_name.getText();
	}

	@Override
	public String getRealName() {
		// This screen collects no real name, so "" is always returned.
		return "";
	}

	@Override
	public void mFinish() {
		// Same routing as the login screen's loginSuccess. An absent flag counts as true, which
		// opens home and calls manager.exit(); otherwise RESULT_OK goes to the caller.
		if ((boolean) SP.getParam(this, "from_welcome", true)) {
			startActivity(new Intent(this, ClapHamburgerActivity.class));
			manager.exit();
		} else {
			setResult(RESULT_OK);
			mFinishResult();
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through mFinish instead of super.onBackPressed, so the from_welcome rule
		// applies to it too.
		mFinish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_ADD_BOY_CODE: {
			// After 2001, mFinish still applies the from_welcome rule. When that flag is false,
			// its setResult(RESULT_OK) replaces the 2001 set here.
			if (resultCode == 2001) {
				myStartActivity(ClapHamburgerActivity.class);
				setResult(2001);
				mFinish();
			} else {
				mFinish();
			}
			break;
		}
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void setImageDrawable(ImageView iv, Bitmap bm) {
		// Wraps the bitmap in a CircleImageDrawable instead of setting it directly.
		iv.setImageDrawable(new CircleImageDrawable(bm));
	}
}
