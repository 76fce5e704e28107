/*
 * Lists the user's messages in a RecyclerView with pull-to-refresh and load-more.
 * ClapMyMessageListPresenter drives all loading: initView creates it and calls init,
 * onRefreshBegin calls refresh and the LoadMoreWrapper listener calls loadMore, and each result
 * comes back through setAdapter. refreshComplete and loadMoreComplete let the presenter close the
 * pull header and show or hide the footer. Tapping a row opens a screen chosen by the message's
 * is_type: 1 opens ClapMyMessageDataActivity, 2 opens ClapMyMessageDataActivity2, 3 opens a web
 * view with the topic and url, and any other value does nothing.
 */
package com.zenralio.e_lap.clap.aview.my.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyMessageListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapMyMessageListPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;

@ContentView(R.layout.clap_activity_my_order_list)
public class ClapMyMessageListActivity extends ClapBaseActivity implements View.OnClickListener,
		ClapIPublicList,ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {

	//A0.下拉刷新
	@ViewInject(R.id.ptr_frame)
	PtrClassicFrameLayout ptr_frame;
	//A.加载更多
	@ViewInject(R.id.recyclerView)
	RecyclerView recyclerView;

	private ClapMyMessageListPresenter presenter;
	private DisplayImageOptions options;
	//B.设置多样式RecyclerView
	private LoadMoreWrapper mLoadMoreWrapper;
	private ClapMyMessageListAdapter productListAdapter;
	private ArrayList<ClapMyMessage> allList;
	private ClapTeacher data;
	protected boolean isNews = false;
	private DividerItemDecoration divider;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityExit(this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Log.e("tag", "onNewINtent执行了");
		//这句很重要，替换旧的intent
		setIntent(intent);
		// The current presenter's handler is removed before initView replaces the presenter and
		// reloads for the new intent.
		if (presenter != null) {
			presenter.removeHandler();
		}
		initView();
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
	protected void setTitle() {
		settvTitleText(getResources().getString(R.string.title_activity_my_message_lis));
		setNaviLeftBackOnClickListener();
		setIvLeftBack(R.drawable.titlebar_left_back_white);
		settvTitleTextColor(R.color.white);
		setBackColor2(R.color.blue_1);
		setTopBarColor2(R.color.blue);
	}

	@Override
	public <T> T setAdapter(ArrayList<T> list) {
		// Unchecked cast; onItemClick later reads this list by position, so it must hold
		// ClapMyMessage items.
		allList = (ArrayList<ClapMyMessage>) list;
		// The first call wraps the adapter in LoadMoreWrapper with the footer shown and attaches
		// it; later calls only give the existing adapter the new list, so the wrapper and its
		// load-more listener are kept.
		if (mLoadMoreWrapper == null) {
			productListAdapter = new ClapMyMessageListAdapter(this, allList);
			productListAdapter.setOnItemClickListener(this);
			mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
			mLoadMoreWrapper.isShow(true);
			mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
			mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
				@Override
				public void onLoadMoreRequested() {
					Logger.d(TAG, "more....");
					presenter.loadMore();
				}
			});
			recyclerView.setAdapter(mLoadMoreWrapper);
		} else {
			productListAdapter.setList(allList);
			mLoadMoreWrapper.notifyDataSetChanged();
		}
		// Always returns null.
		return null;
	}

	@Override
	protected void initView() {
		isNews = getIntent().getBooleanExtra("is_news",false);

		presenter = new ClapMyMessageListPresenter(this, this);
		presenter.init();
		options = ImageLoaderUtil.getCircleImageOptions();

		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// initView runs again from onNewIntent; this guard stops a second divider from being
		// added.
		if (divider == null) {
			divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
			recyclerView.addItemDecoration(divider);
		}
		//A0.下拉刷新
		ptr_frame.setPtrHandler(this);
		// With pull-to-refresh off, the refresh starts on release, and the header stays shown
		// until refreshComplete.
		ptr_frame.setPullToRefresh(false);
		ptr_frame.setKeepHeaderWhenRefresh(true);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cle:
				dismissNoDataDialog();
				break;
			case R.id.get:
				dismissNoDataDialog();
				presenter.init();
				break;
		}
	}

	@Override
	public String getID() {
		// Returns the base-class param field as the id the presenter asks for.
		return param;
	}

	@Override
	public void mFinishResult() {
		presenter.init();
	}

	@Override
	public void refreshComplete() {
		ptr_frame.refreshComplete();
	}

	@Override
	public void loadMoreComplete(boolean isLoadMoreEnd) {
		if (mLoadMoreWrapper!=null) {
			// The flag goes straight to isShow, so true shows the footer and false hides it.
			mLoadMoreWrapper.isShow(isLoadMoreEnd);
		}

	}

	@Override
	public void onItemClick(View view, int position) {
		switch (view.getId()){
			case R.id.ll_order_itme:
				switch (allList.get(position).is_type){
					case 1:
						ClapMyMessageDataActivity.startActivity(this,allList.get(position).id);

						break;
					case 2:
						ClapMyMessageDataActivity2.startActivity(this,allList.get(position).id);

						break;
					case 3:
						//进入h5专用界面
						intent = new Intent(this,ClapWebViewActivity.class);
						intent.putExtra("title",allList.get(position).topic);
						intent.putExtra("url",allList.get(position).url);
						myStartActivity(intent);


						break;
					default:

						break;
				}
				break;
			default:
				break;
		}

	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A refresh may start only when PtrDefaultHandler finds the content can be pulled down,
		// that is, scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// The presenter is expected to call refreshComplete afterwards to close the header.
		presenter.refresh();
	}

	@Override
	public void setData(Object object) {

	}
}
