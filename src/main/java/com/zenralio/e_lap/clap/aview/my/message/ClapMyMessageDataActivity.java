/*
 * Shows one plain text message. startActivity passes the message id under my_message_id, initView
 * reads it and starts ClapMyMessageDataPresenter, which gets the id through getID and sends the
 * loaded ClapMyMessage back through setData to fill title, sender, content and time. Retry and
 * close buttons of the no-data dialog, and the right title button, route through onClick back to
 * presenter.init or finish.
 */
package com.zenralio.e_lap.clap.aview.my.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.presenter.ClapMyMessageDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my_news_data)
public class ClapMyMessageDataActivity extends ClapBaseActivity implements ClapIPublicData{

	@ViewInject(R.id.tv_my_title)
	TextView tv_my_title;
	@ViewInject(R.id.tv_author)
	TextView tv_author;
	@ViewInject(R.id.tv_content)
	TextView tv_content;
	@ViewInject(R.id.tv_time)
	TextView tv_time;

	private ClapMyMessage myMessage;
	private ClapMyMessageDataPresenter presenter;
	private String notify_id;

	public static void startActivity(Context packageContext, String notify_id) {
		Intent intent = new Intent();
		intent.setClass(packageContext, ClapMyMessageDataActivity.class);
		intent.putExtra("my_message_id", notify_id);
		packageContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter !=null){
			presenter.removeHandler();
			presenter = null;
		}
	}

	@Override
	protected void assignViews() {

	}

	@Override
	protected void setTitle() {
		setNaviLeftBackOnClickListener();
		setIvLeftBack(R.drawable.titlebar_left_back_white);
		settvTitleTextColor(R.color.white);
		setBackColor2(R.color.blue_1);
		setTopBarColor2(R.color.blue);
	}

	@Override
	protected void initView() {
		// Read before the presenter is created, because presenter.init asks for it through getID.
		notify_id = getIntent().getStringExtra("my_message_id");
		settvTitleText(getResources().getString(R.string.title_activity_my_message_data));
		presenter = new ClapMyMessageDataPresenter(this, this);
		presenter.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_right:
				presenter.init();
				break;
			case R.id.cle:
				dismissNoDataDialog();
				finish();
				break;
			case R.id.get:
				dismissNoDataDialog();
				presenter.init();
				break;
		}
	}

	@Override
	public String getID() {
		return notify_id;
	}

	@Override
	public void setData(Object object) {
		// The cast expects a ClapMyMessage from the presenter; any other type throws
		// ClassCastException.
		myMessage = (ClapMyMessage) object;
		tv_my_title.setText(myMessage.topic);
		tv_author.setText("发送人：益乐宝");
		tv_content.setText(myMessage.content);
		String created_time = myMessage.created_time;
		// A time longer than 10 characters loses its last three, so a 19-character value shows its
		// first 16; a null, empty or shorter value blanks the field.
		if(!TextUtils.isEmpty(created_time) && created_time.length()>10){
			tv_time.setText(created_time.substring(0,created_time.length()-3));
		}else{
			tv_time.setText("");
		}
	}

}
