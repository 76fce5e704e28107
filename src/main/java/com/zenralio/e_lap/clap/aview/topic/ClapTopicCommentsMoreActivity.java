/*
 * Screen that receives a "param" extra through startActivity and loads at once. initView stores
 * the extra in param, creates a ClapaaaPresenter with this activity as its view and calls init().
 * getID returns param through the ClapaaaaInterf view. After dismissing the no-data dialog, the
 * get button retries the load and the cle button closes the screen. onDestroy detaches the
 * presenter's handler.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import org.xutils.view.annotation.ContentView;

/**
 * The layout comes from this xUtils annotation rather than from setContentView.
 */
@ContentView(R.layout.aaa_copy)
public class ClapTopicCommentsMoreActivity extends ClapBaseActivity implements ClapaaaaInterf {
	private ClapaaaPresenter presenter;
	
	/**
	 * Static launcher that puts the caller's value under the "param" key, which initView reads
	 * back into param.
	 */
	public static void startActivity(Context context,String param) {
		Intent intent = new Intent();
		intent.setClass(context, ClapTopicCommentsMoreActivity.class);
		intent.putExtra("param", param);
		context.startActivity(intent);
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that comes before initView has created the presenter.
		if(presenter != null) {
			presenter.removeHandler();
			presenter = null;
		}
	}
	
	@Override protected void setTitle() {
		settvTitleText(getResources().getString(R.string.title_text_right));
		setNaviLeftBackOnClickListener();
	}
	@Override protected void assignViews() {
	}
	@Override protected void initView() {
		param = getIntent().getStringExtra("param");
		presenter = new ClapaaaPresenter(this,this);
		presenter.init();
	}
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get:
				dismissNoDataDialog();
				presenter.init();
				break;
			case R.id.cle:
				dismissNoDataDialog();
				finish();
				break;
		}
	}
	
	@Override
	public String getID() {
		return param;
	}
	
	@Override
	public void setData(Object data) {
		// Hands the data to the base activity, which does all the handling.
		super.setData(data);
		
	}
	
}
