/*
 * Screen for one product's evaluation data. It is opened through startActivity with a "product_id"
 * extra, which initView copies into param. It sets its own layout in onCreate and builds a
 * ClapaaaPresenter with itself as the view, but it starts no load in initView. A load begins only
 * when the get button is tapped.
 */
package com.zenralio.e_lap.clap.aview.store.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

public class ClapEvaluationDataActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicData {
	
    
    
    private ClapPresenter presenter;
	
	/**
	 * Static launcher, so callers only need a Context and the product id. The id travels under the
	 * "product_id" key that initView reads.
	 */
	public static void startActivity(Context context,String product_id) {
		Intent intent = new Intent();
		intent.setClass(context, ClapEvaluationDataActivity.class);
		intent.putExtra("product_id", product_id);
		context.startActivity(intent);
	}
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clap_activity_evaluatiion_data);
	}
	@Override protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that comes before initView has run. Nulling the field
		// drops the presenter.
		if(presenter != null) {
			presenter.removeHandler();
			presenter = null;
		}
	}
	@Override protected void setTitle() {
		// The get and cle buttons come from the base activity. Both click handlers below first
		// dismiss the no-data dialog. After that, get calls presenter.init() and cle finishes the
		// activity.
		get.setOnClickListener(this);
		cle.setOnClickListener(this);
		settvTitleText(getResources().getString(R.string.clap_title_evaluation_data));
	}
	@Override protected void assignViews() {
	}
	@Override protected void initView() {
		param = getIntent().getStringExtra("product_id");
		presenter = new ClapaaaPresenter(this,this);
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
	
}
