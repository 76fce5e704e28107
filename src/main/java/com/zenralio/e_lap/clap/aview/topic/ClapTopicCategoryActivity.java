/*
 * Two-column grid of topics with pull-to-refresh. initView builds a new presenter, detaching the
 * old presenter's handler first, then sets up the grid, its spacing and this activity as the
 * PtrHandler. onResume calls presenter.init() whenever a presenter exists, so the list reloads
 * each time the screen comes back to the front. Results arrive through setAdapter, which keeps
 * allList so that item taps can look up the tapped topic. A tap on an item opens that topic's
 * pager, and a tap on its track button, for a logged-in user, asks the presenter to track that
 * topic.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicCategoryListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.presenter.ClapTopicCategoryListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.MyRecyclerView.SpaceItemDecoration2;

@ContentView(R.layout.clap_activity_topic_category)
public class ClapTopicCategoryActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList,ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener,PtrHandler {
	
	@ViewInject(R.id.ptr_frame)
	PtrClassicFrameLayout ptr_frame;
	@ViewInject(R.id.recyclerView)
	RecyclerView recyclerView;
	
	private ClapTopicCategoryListPresenter presenter;
	private DisplayImageOptions options;
	private ClapTopicCategoryListAdapter productListAdapter;
	private ArrayList<ClapTopic> allList;
	private ClapTeacher data;
	private SpaceItemDecoration2 spaceDecoration;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityExit(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("tag", "onNewINtent执行了");
		// setIntent makes later getIntent calls return the new Intent. initView then replaces the
		// presenter, and the onResume that Android calls after onNewIntent reloads the data.
		setIntent(intent);
		initView();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.removeHandler();
			presenter = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(presenter!=null){
        	presenter.init();
        }
	}
	
	@Override protected void setTitle() {
		settvTitleText(getResources().getString(R.string.clap_topic_title_potic));
		setNaviLeftBackOnClickListener();
	}
	@Override protected void initView() {
		
		// initView can run more than once because onNewIntent calls it, so the old presenter's
		// handler is detached before that presenter is replaced.
		if (presenter != null) {
			presenter.removeHandler();
		}
		presenter = new ClapTopicCategoryListPresenter(this,this);
		
		options = ImageLoaderUtil.getCircleImageOptions();
		
		recyclerView.setItemAnimator(new DefaultItemAnimator());    
        GridLayoutManager manager=new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(manager);
        
        // The guard stops a rerun of initView from stacking a second decoration. The 8dp gap is
        // converted to pixels, for example 16 px on a screen with density 2.0.
        if (spaceDecoration == null) {
            int spacingInPixels = DensityUtil.dip2px(this, 8);
            spaceDecoration = new SpaceItemDecoration2(spacingInPixels);
            recyclerView.addItemDecoration(spaceDecoration);
        }
        
        ptr_frame.setPtrHandler(this);
		// With pull-to-refresh off, the refresh starts when the user releases the pull rather than
		// as soon as the pull distance is reached. The header stays visible while the refresh
		// runs.
		ptr_frame.setPullToRefresh(false);
		ptr_frame.setKeepHeaderWhenRefresh(true);
	}
	
	@Override
    public void finish()
    {
        super.finish();
    }

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get:
				dismissNoDataDialog();
				presenter.init();
				break; 
			// Unlike get, this case only dismisses the no-data dialog and leaves the screen open.
			case R.id.cle:
				dismissNoDataDialog();
				break;
		}
	}
	
	@Override
	public String getID() {
		return param;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T setAdapter(@SuppressWarnings("hiding") ArrayList<T> allList) {
		// Keeps the list cast to ClapTopic so that onItemClick can index it by adapter position.
		// Later calls hand the new list to the existing adapter and then redraw it.
		this.allList = (ArrayList<ClapTopic>) allList;
		if(productListAdapter == null) {
			productListAdapter = new ClapTopicCategoryListAdapter(this,this.allList);
			productListAdapter.setOnItemClickListener(this);
			recyclerView.setAdapter(productListAdapter);
		}else{
			this.productListAdapter.setList(this.allList);
			this.productListAdapter.notifyDataSetChanged();
		}
		return null;
	}
	
	@Override public void refreshComplete() {
		ptr_frame.refreshComplete();
	}

	@Override
	public void loadMoreComplete(boolean isAll) {

	}
	
	@Override
	public void setData(Object data) {
	}
	
	@Override
	public void onItemClick(View view,int position) {
		int id = view.getId();
		switch(id) {
			case R.id.ll_itme:
				// FLAG_ACTIVITY_NEW_TASK is added to the Intent. The whole ClapTopic object goes
				// into the "topic_label" extra, so ClapTopic must be Serializable or Parcelable
				// for putExtra to accept it.
				Intent intent = new Intent(this,ClapTopicViewPagerActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("topic_id", allList.get(position).topic_id);
				intent.putExtra("topic_label",allList.get(position));
				startActivity(intent);
				break;
			case R.id.tv_track:
				// Tracking is requested only for a logged-in user. Otherwise the tap does nothing
				// here.
				if(LogInUtil.isLogin(mContext)) {
					presenter.setTrack(allList.get(position).topic_id);
				}
				break;
		}
	}

	@Override
	public void mFinishResult() {
		// Reloads the list through presenter.init().
		presenter.init();
	}
	
	@Override public boolean checkCanDoRefresh(PtrFrameLayout frame,View content, View header) {
		// Allows the pull gesture only when the content cannot scroll further up, as
		// PtrDefaultHandler checks.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,header);
	}

	@Override public void onRefreshBegin(PtrFrameLayout frame) {
		// The refresh work goes to the presenter, and refreshComplete stops the header once it is
		// done.
		presenter.refresh();
	}
	
}
