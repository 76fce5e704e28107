/*
 * Shows the legal-terms text page in purple. It reuses the layout and presenter flow of the other
 * about pages. The request starts in initView, its string result lands in tv_content through
 * setData, and onDestroy detaches the presenter's handler. onClick either closes the page or
 * repeats the request after dismissing the no-data dialog.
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
public class ClapAboutLegalActivity extends ClapBaseActivity implements ClapaaaaInterf {
	
	private ClapAboutPresenter presenter;

	@ViewInject(R.id.tv_content)
	TextView tv_content;
	


	/**
	 * Static entry point; the caller's param is stored under the "param" key for initView.
	 */
	public static void startActivity(Context mContext, String param){
		Intent intent = new Intent();
		intent.setClass(mContext, ClapAboutLegalActivity.class);
		intent.putExtra("param", param);
		
		mContext.startActivity(intent);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void onDestroy() {
		super.onDestroy();
		
		if(presenter != null){
			presenter.removeHandler();
			presenter = null;
		}
	}
	
	@Override
	protected void setTitle() {
		settvTitleText(getResources().getString(R.string.title_activity_about_legal));
		setNaviLeftBackOnClickListener();
		setTopBarColor(R.color.purple);
		setBackColor(R.color.purple_1);
	}

	@Override
	protected void assignViews() {
		
	}

	@Override
	protected void initView() {
		param = getIntent().getStringExtra("param");
		// This activity acts as both the Context and the ClapaaaaInterf callback for the
		// presenter.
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
		// Constant identifier returned through ClapaaaaInterf, distinct from the "2" and "4" of
		// the sibling pages.
		return "3";
	}

	@Override 
	public void setData(Object result) { 
		super.setData(result); 
		// A non-String result throws ClassCastException here, and tv_content keeps its previous
		// text.
		String content = (String) result;
		tv_content.setText(content); 
	} 
}
