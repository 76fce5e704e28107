/*
 * Paged list of evaluations for one product, opened with a "product_id" extra. initView stores the
 * id in param, creates the presenter and calls init() at once. It then turns on pull-to-refresh
 * and load-more on the XListView, which forward to presenter.refresh() and presenter.loadMore().
 * The presenter is built with this activity as its ClapIPublicList view, whose setAdapter,
 * refreshComplete and loadMoreComplete update the list and its header and footer, while getID
 * returns the product id.
 */
package com.zenralio.e_lap.clap.aview.store.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapProductEvaluationAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluation;
import com.zenralio.e_lap.clap.presenter.ClapProductEvationListPresenter;

import java.util.ArrayList;
import java.util.List;

import publicjar.utils.Logger;
import publicjar.widget.xlistview.XListView;

public class ClapProductEvaluationListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList,XListView.IXListViewListener, AdapterView.OnItemClickListener {
	
	private XListView xlvListview;
	
	private ClapProductEvaluationAdapter adapter;
	private ArrayList<ClapTeacherEvaluation> allList;
	
	private ClapProductEvationListPresenter presenter;
	
	public static void startActivity(Context context,String product_id) {
		Intent intent = new Intent();
		intent.setClass(context, ClapProductEvaluationListActivity.class);
		intent.putExtra("product_id", product_id);
		context.startActivity(intent);
	}
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clap_activity_evaluation_list);
	}
	@Override protected void setTitle() {
		get.setOnClickListener(this);
		cle.setOnClickListener(this);
		settvTitleText(getResources().getString(R.string.clap_title_evaluation_list));
	}
	@Override protected void assignViews() {
		// initView uses xlvListview, so this lookup has to have run before it.
		xlvListview = (XListView) findViewById(R.id.xlv_listview);
	}
	@Override protected void initView() {
		param = getIntent().getStringExtra("product_id");
		presenter = new ClapProductEvationListPresenter(this,this);
		// The first load is requested before the listeners below are attached to the list.
		presenter.init();
		xlvListview.setPullRefreshEnable(true);
		xlvListview.setPullLoadEnable(true);
		xlvListview.setXListViewListener(this);
		xlvListview.setOnItemClickListener(this);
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
	public void onRefresh() {
		presenter.refresh();
	}
	
	@Override
	public String getID() {
		return param;
	}
	@Override
	public void onLoadMore() {
		Logger.d(TAG, "more....");
		presenter.loadMore();
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T> T setAdapter(@SuppressWarnings("hiding") ArrayList<T> list) {
		// A null list is ignored. The first non-null list creates the adapter over that list.
		// Later calls only call notifyDataSetChanged, so new rows appear only if they were added
		// to the list the adapter already holds. The method returns null in every case.
		if(list != null) {
			if(adapter == null) {
				adapter = new ClapProductEvaluationAdapter(this,(List<ClapTeacherEvaluation>)list);
				xlvListview.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
		return null;
	}
	@Override
	public void refreshComplete() {
		// Ends the pull-down header animation once the presenter reports that the refresh is done.
		xlvListview.stopRefresh();
	}
	@Override
	public void loadMoreComplete(boolean isAll) {
		// isAll is not read, so the footer is removed after each load-more completion.
		xlvListview.removeFooterView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
