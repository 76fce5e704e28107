/*
 * Shows the assessment text page: the same flow as the other about pages, with its own title, pink
 * colours and identifier. initView creates ClapAboutPresenter with this activity as both context
 * and callback and starts it. The text handed to setData is written into tv_content. The cle
 * button closes the page and the get button sends the request again.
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
public class ClapAboutAssessActivity extends ClapBaseActivity implements ClapaaaaInterf {
	
	private ClapAboutPresenter presenter;

	@ViewInject(R.id.tv_content)
	TextView tv_content;


	/**
	 * Any Context can open the page; param travels as the "param" extra and is read again in
	 * initView.
	 */
	public static void startActivity(Context mContext, String param){
		Intent intent = new Intent();
		intent.setClass(mContext, ClapAboutAssessActivity.class);
		intent.putExtra("param", param);
		
		mContext.startActivity(intent);
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void onDestroy() {
		super.onDestroy();
		
		// The guard matters because the presenter only exists once initView has run; its handler
		// is removed before the reference is dropped.
		if(presenter != null){
			presenter.removeHandler();
			presenter = null;
		}
	}
	
	@Override
	protected void setTitle() {
		settvTitleText(getResources().getString(R.string.title_activity_about_assess));
		setNaviLeftBackOnClickListener();
		setTopBarColor(R.color.pink);
		setBackColor(R.color.pink_1);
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
		return "2";
	}

	@Override
	public void setData(Object result) {
		super.setData(result);
		// The cast expects the presenter to deliver a String; any other type throws
		// ClassCastException before the text view is touched.
		String content = (String) result;
		tv_content.setText(content);
	} 
}
