/*
 * Shows a push message as a dialog. It parses the "jpush" intent extra as JSON into ClapJpush and
 * finishes when the result is null or parsing throws. Types 11 and 13 get a button that reports
 * the read status and opens the message list (11) or a web page with the message text and URL
 * (13). Type 12 gets a button that reports read and closes, and any other type finishes right
 * away. getID supplies the message id through ClapIBaseView.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.bean.ClapJpush;
import com.zenralio.e_lap.clap.presenter.ClapJpushDialogPresenter;

import publicjar.utils.FastJSONHelper;
import publicjar.utils.Logger;

public class ClapJpushDialogActivity extends ClapBaseActivity implements ClapIBaseView {
	protected final String TAG = getClass().getSimpleName();
	private ClapJpushDialogPresenter presenter;
	private ClapJpush clapJpush;//被推数据的bean类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(TAG,"jpush 提示框");
		presenter=new ClapJpushDialogPresenter(this,this);
		String jpush = getIntent().getStringExtra("jpush");
		try {
			clapJpush = FastJSONHelper.deserialize(jpush, ClapJpush.class);
			// A null parse result, for example from a missing or empty extra, finishes the
			// activity instead of showing an empty dialog.
			if (clapJpush!=null){
				setData();//根据数据类型显示不同的页面
			}else{
				mFinish();
			}
		} catch (Exception e) {
			Logger.e(TAG,"",e);
			mFinish();
		}
	}

	@Override
	protected void initView() {
		super.initView();
	}

	public void setData() {
		// Types 11 and 13 share the same dialog; the target screen is chosen later, when the
		// button is clicked.
		switch (clapJpush.getType()) {
			case 11:
			case 13:
				Logger.d(TAG,"jpush 提示框  type = 1");
				showDialog1(clapJpush);
				break;
			case 12:
				Logger.d(TAG,"jpush 提示框  type = 2");
				showDialog2(clapJpush);
				break;
			default:
				mFinish();
				break;
		}
	}

	protected void showDialog1(ClapJpush data){
		initDialogSure(data.getTxt(), "去看看", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			presenter.submit();//上报已读状态
			// The type is checked again at click time to pick the target. No other type reaches
			// this dialog.
			switch (clapJpush.getType()) {
				case 11:
					intent = new Intent(ClapJpushDialogActivity.this, ClapMyMessageListActivity.class);//消息中心
					myStartActivity(intent);
					// The dialog is dismissed before finish so it is not left attached to the
					// finishing activity.
					mDialoSure.dismiss();
					finish();
					break;
				case 13:
					intent = new Intent(ClapJpushDialogActivity.this, ClapWebViewActivity.class);//web展示
					intent.putExtra("title",clapJpush.getTxt());
					intent.putExtra("url",clapJpush.getUrl());
					myStartActivity(intent);
					mDialoSure.dismiss();
					finish();
					break;
			}

			}
		});
	}
	protected void showDialog2(ClapJpush data){
		initDialogSure(data.getTxt(), "知道了", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.submit();//上报已读状态
				mDialoSure.dismiss();
				finish();
			}
		});
	}
	private Dialog mDialoSure;
	private TextView tipTextView;
	private TextView tv_bottom;

	public void initDialogSure(String message, String yes, String cancel,
							   View.OnClickListener onClickListener) {
		// The dialog and its button listener are built only once. Later calls just update the
		// message and button text, so the first listener passed stays attached.
		if (mDialoSure == null) {
			mDialoSure = new Dialog(this, R.style.dialog);
			mDialoSure.setContentView(R.layout.dialog_jpush);
			tipTextView = (TextView)mDialoSure.findViewById(R.id.tip_text);
			tv_bottom = (TextView) mDialoSure.findViewById(R.id.tv_bottom);
			tv_bottom.setOnClickListener(onClickListener);
		}
		tipTextView.setText(message);
		tv_bottom.setText(yes);
		mDialoSure.show();
	}

	@Override
	public String getID() {
		// Returns an empty string when no push data was parsed.
		if (clapJpush!=null){
			return clapJpush.getMsg_id();
		}
		return "";
	}
}
