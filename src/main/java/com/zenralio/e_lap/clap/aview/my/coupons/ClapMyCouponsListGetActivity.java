/*
 * Lists the coupons a user can claim for the kid_id passed in by startActivity, with
 * pull-to-refresh and load-more paging both driven by ClapMyCouponsListGetPresenter. initView runs
 * again for each new intent, rebuilding the presenter while keeping the existing list adapter. A
 * row's claim button asks the presenter to claim that coupon. Opening a row shows its detail for a
 * result, and a RESULT_OK answer reloads the list. Leaving by back always starts
 * ClapMyCouponsListActivity.
 */
package com.zenralio.e_lap.clap.aview.my.coupons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyCouponsListGetAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICouponsGetList;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapMyCouponsListGetPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPayPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;

@ContentView(R.layout.clap_activity_my_coupons_list_get)
public class ClapMyCouponsListGetActivity extends ClapBaseActivity implements
		View.OnClickListener,ClapICouponsGetList,ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener,PtrHandler{

	@ViewInject(R.id.empty_view)
	TextView empty_view;
	@ViewInject(R.id.recyclerView)
	RecyclerView recyclerView;
	@ViewInject(R.id.ptr_frame)
	PtrClassicFrameLayout ptr_frame;
	
	private ArrayList<ClapCoupons> allList;
	private ClapTeacher data;
	private ClapMyCouponsListGetPresenter presenter;
	private DisplayImageOptions options;
	 private ClapMyCouponsListGetAdapter productListAdapter;
	 private LoadMoreWrapper mLoadMoreWrapper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setActivityExit(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("tag", "onNewINtent执行了");
		/**
		 * 一定要设置这句代码，不然你在onNewIntent里面调用getIntent，获取到的都是最开始的intent
		 */
		setIntent(intent);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(presenter!=null){
			presenter.removeHandler();
			presenter = null;
		}
	}

	@Override
	protected void setTitle() {

		settvTitleText(getResources().getString(R.string.clap_title_my_coupons_get));
		setNaviLeftBackOnClickListener();
		setBackColor(R.color.blue_1);
		setTopBarColor(R.color.blue);
	}

	@Override
	protected void initView() {
		// getID returns param, so the presenter loads coupons for this kid_id.
		param=getIntent().getStringExtra("kid_id");
		// Records whether this is the first run, before the presenter is replaced. onNewIntent
		// calls initView again.
		boolean firstInit = presenter == null;
		if(presenter!=null){
			// Detaches the old presenter's handler so that its pending replies do not update the
			// list after the new presenter has taken over.
			presenter.removeHandler();
		}
		presenter = new ClapMyCouponsListGetPresenter(this,this);
		presenter_pay=new ClapPayPresenter(this,this);
		presenter.init();
		options = ImageLoaderUtil.getCircleImageOptions();
		recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        if(firstInit){
            // Adding the decoration only on the first run keeps repeated initView calls from
            // stacking the 10dp spacing.
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 10)));
        }
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh set to false, the library starts refreshing when the header is
        // released, not while it is still being pulled.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
	}
	public static void startActivity(Activity activity,String kid_id) {
		Intent intent=new Intent();
		intent.setClass(activity, ClapMyCouponsListGetActivity.class);
		intent.putExtra("kid_id", kid_id);
		activity.startActivity(intent);
	}
	@Override
	public void onBackPressed() {
		
		mFinish();
	}
	@Override
	public void mFinish() {
		super.mFinish();
		// Both the back key and mFinish reopen the coupon list screen after finishing this one.
		intent=new Intent(this, ClapMyCouponsListActivity.class);
		startActivity(intent);
	}
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
					
		case R.id.cle:
			dismissNoDataDialog();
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
		return param;
	}

	
	@Override
	public void setEmptyView(String txt) {
		empty_view.setText(txt);
	}
	
	@Override
	public <T> T setAdapter(ArrayList<T> list) {
		allList =(ArrayList<ClapCoupons>) list;
		// Same display rule as the list screen: an empty result shows empty_view, whose text
		// setEmptyView may have set.
		if(allList.size()==0){
			empty_view.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}else{
			recyclerView.setVisibility(View.VISIBLE);
			empty_view.setVisibility(View.GONE);
		}
		// The first result builds the adapter and load-more wrapper. Later results, including
		// those after an onNewIntent rebuild, reuse them and only swap the list.
		if(mLoadMoreWrapper==null){
			productListAdapter = new ClapMyCouponsListGetAdapter(this, allList);
	        productListAdapter.setOnItemClickListener(this);
	        mLoadMoreWrapper=new LoadMoreWrapper(productListAdapter);
	        mLoadMoreWrapper.isShow(true);
	        mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
	        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
			    @Override
			    public void onLoadMoreRequested() {
			    	  Logger.d(TAG,"more....");
			    	  // Reads the presenter field each time, so after initView replaces the
			    	  // presenter, paging uses the new one.
			    	  presenter.loadMore();
			    }
			 });
	        recyclerView.setAdapter(mLoadMoreWrapper);
		}else{
			productListAdapter
			.setList(allList);
			mLoadMoreWrapper.notifyDataSetChanged();
		}
		return null;
	}
	@Override
	public void refreshComplete() {
		ptr_frame.refreshComplete();  
	}
	@Override
	public void loadMoreComplete(boolean isEnd) {
		  if(mLoadMoreWrapper!=null) mLoadMoreWrapper.isShow(isEnd);
	}
	
	@Override
	public void onItemClick(View view, int position) {
		switch (view.getId()) {
		case R.id.ll_item:
			intent = new Intent();
			intent.setClass(ClapMyCouponsListGetActivity.this,
					ClapMyCouponsAddGetActivity.class);
			intent.putExtra("param", allList.get(position).coupon_id);
			// Opens the detail view with is_use and everyone both set to "1", using request code
			// 1.
			intent.putExtra("is_use", "1");
			intent.putExtra("everyone", "1");
			startActivityForResult(intent,1);
			break;
		case R.id.tv_get:
			// A row without a coupon_id is ignored rather than sent to the presenter to claim.
			if(!TextUtils.isEmpty(allList.get(position).coupon_id)){
				presenter.getCoupons(allList.get(position).coupon_id);
			}
			break;
		default:
			break;
		}
			
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK reloads from the first page, whatever the request code.
		if(resultCode==RESULT_OK){
			presenter.init();
		}
		
	}
	@Override
	public void mFinishResult() {
		presenter.init();
	}
	private ClapPayPresenter presenter_pay;
	@Override
	public void setData(Object o) {
		
	}
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// Lets the header be pulled only when the content cannot scroll up any further.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// The presenter reloads, and it is expected to call refreshComplete so that ptr_frame
		// hides the header.
		presenter.refresh();
		
	}
	

}
