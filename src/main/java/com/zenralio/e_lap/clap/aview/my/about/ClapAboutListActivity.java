/*
 * A menu page whose five entries each open ClapWebViewActivity with a title and a URL. xUtils
 * binds those entries to btnClick through the Event annotation. ClapaaaPresenter is created in
 * initView but not started there; only the get button runs its init. getID returns the launch
 * parameter itself, not a fixed value, and setData adds nothing to the base behaviour.
 */
package com.zenralio.e_lap.clap.aview.my.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.clap_activity_about_list)
public class ClapAboutListActivity extends ClapBaseActivity implements ClapaaaaInterf {
	
	private ClapaaaPresenter presenter;

	@ViewInject(R.id.ll_baout_assess)
	LinearLayout ll_baout_assess;
	@ViewInject(R.id.ll_baout_about)
	LinearLayout ll_baout_about;
	@ViewInject(R.id.ll_baout_legal)
	LinearLayout ll_baout_legal;
	


	/**
	 * Opens the menu from any Context, with param carried as the "param" extra that getID later
	 * returns.
	 */
	public static void startActivity(Context mContext, String param){
		Intent intent = new Intent();
		intent.setClass(mContext, ClapAboutListActivity.class);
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
		settvTitleText(getResources().getString(R.string.title_activity_about));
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
		// Unlike the sibling pages, initView does not call init, so the presenter only does work
		// after the get button is clicked.
		presenter = new ClapaaaPresenter(this,this);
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
	
	// Opens the web page that belongs to the clicked entry
	@Event(value = {R.id.ll_baout_assess,R.id.ll_baout_about,R.id.ll_baout_legal,R.id.agreement_left,R.id.agreement_right})
	private void btnClick(View view){
		// Each branch puts a new Intent in the inherited intent field and passes a display title
		// and a page URL as the "title" and "url" extras. Any id not listed goes to default and
		// does nothing.
		switch (view.getId()) {
		case R.id.ll_baout_assess:
			intent = new Intent(this,ClapWebViewActivity.class);
			intent.putExtra("title", "关于测评指导");
			intent.putExtra("url", "http://web.example/h5/assess.html");
			startActivity(intent);
			break;
		case R.id.ll_baout_about:
			intent = new Intent(this,ClapWebViewActivity.class);
			intent.putExtra("title", "关于示例应用");
			intent.putExtra("url", "http://web.example/h5/about.html");
			startActivity(intent);
			break;
		case R.id.ll_baout_legal:
			intent = new Intent(this,ClapWebViewActivity.class);
			intent.putExtra("title", "法律条款");
			intent.putExtra("url", "http://web.example/h5/law.html");
			startActivity(intent);
			break;
		case R.id.agreement_left:
			intent = new Intent(this,ClapWebViewActivity.class);
			intent.putExtra("title", "服务协议");
			intent.putExtra("url", "http://web.example/user_term.html");
			startActivity(intent);
			break;
		case R.id.agreement_right:
			intent = new Intent(this,ClapWebViewActivity.class);
			intent.putExtra("title", "隐私政策");
			intent.putExtra("url", "http://web.example/user_term.html");
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	public String getID() {
		// Returns the "param" extra read in initView, which is null if the page was started
		// without one.
		return param;
	}

	@Override 
	public void setData(Object result) { 
		// Only forwards to the base class; the page shows no result of its own.
		super.setData(result);
	} 
}
