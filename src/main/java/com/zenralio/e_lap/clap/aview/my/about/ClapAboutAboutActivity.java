/*
 * A page that shows one block of text from ClapAboutPresenter. initView reads the launch
 * parameter, creates the presenter and calls init, and setData puts the returned string into
 * tv_content. onDestroy releases the presenter. The cle and get buttons either close the page or
 * send the request again.
 */
package com.zenralio.e_lap.clap.aview.my.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.base.ClapaaActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapAboutPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.clap_activity_about_about)
public class ClapAboutAboutActivity extends ClapBaseActivity implements ClapaaaaInterf {
	
	private ClapAboutPresenter presenter;

	@ViewInject(R.id.tv_content)
	TextView tv_content;


	/**
	 * Starts the page from any Context and passes param as the "param" extra, which initView reads
	 * back into the inherited param field.
	 */
	public static void startActivity(Context mContext, String param){
		Intent intent = new Intent();
		intent.setClass(mContext, ClapAboutAboutActivity.class);
		intent.putExtra("param", param);
		
		mContext.startActivity(intent);
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void onDestroy() {
		super.onDestroy();
		
		// presenter is only assigned in initView, so this check covers a page destroyed before
		// that ran; clearing it afterwards drops the reference.
		if(presenter != null){
			presenter.removeHandler();
			presenter = null;
		}
	}
	
	@Override
	protected void setTitle() {
		settvTitleText("会员福利");
		setNaviLeftBackOnClickListener();
		setTopBarColor(R.color.blue);
		setBackColor(R.color.blue_1);
	}

	@Override
	protected void assignViews() {
		
	}

	@Override
	protected void initView() {
		param = getIntent().getStringExtra("param");
		presenter = new ClapAboutPresenter(this,this);
		presenter.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cle:
				dismissNoDataDialog();
				finish();
				break;
			case R.id.get:
				dismissNoDataDialog();
				presenter.init();
				break;
			default:
				break;
		}
	}

	@Override
	public String getID() {
		// Fixed identifier for this page; the two sibling text pages return "2" and "3".
		return "4";
	}

	@Override
	public void setData(Object result) {
		super.setData(result);
		String content = (String) result;
		tv_content.setText(content);
	} 
}
