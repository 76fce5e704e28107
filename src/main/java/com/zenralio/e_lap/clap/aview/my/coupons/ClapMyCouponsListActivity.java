/*
 * Shows the user's coupons filtered by an integer type code, which the presenter reads through
 * getType, together with getSearchText and the other interface getters. Status tabs, four middle
 * images and the coloured CouponsView items all change the type and call presenter.init again.
 * Results come back through setAdapter and setData. The top-right icon opens a popup with three
 * choices: scan a code, type a coupon code into a search bar, or open the claim screen. The back
 * key closes the search bar before it closes the screen.
 */
package com.zenralio.e_lap.clap.aview.my.coupons;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyCouponsListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICouponsList;
import com.zenralio.e_lap.clap.aview.qrcode.TestScanActivity;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapCouponsList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapMyCouponsListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.CouponsView;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;

@ContentView(R.layout.clap_activity_my_coupons_list)
public class ClapMyCouponsListActivity extends ClapBaseActivity implements
		View.OnClickListener,ClapICouponsList,ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

	@ViewInject(R.id.empty_view)
	TextView empty_view;
	@ViewInject(R.id.recyclerView)
	RecyclerView recyclerView;
	@ViewInject(R.id.rl_search)
	RelativeLayout rl_search;
	@ViewInject(R.id.rl_classification)
	RelativeLayout rl_classification;

	@ViewInject(R.id.couponsView)
	CouponsView couponsView;

	@ViewInject(R.id.tv_conpous_can)
	TextView tv_conpous_can;
	@ViewInject(R.id.tv_conpous_used)
	TextView tv_conpous_used;
	@ViewInject(R.id.tv_conpous_overdue)
	TextView tv_conpous_overdue;
	/**
	 * Each entry is a status tab at the index whose type selects it: 0 available, 1 used, 2
	 * overdue. setColor indexes this array directly, so its order must match those type codes.
	 */
	private TextView[] textViews;
	private ArrayList<ClapCoupons> allList;

	private ClapTeacher data;
	private ClapMyCouponsListPresenter presenter;
	private DisplayImageOptions options;
	 private ClapMyCouponsListAdapter productListAdapter;
	 private LoadMoreWrapper mLoadMoreWrapper;
	 @ViewInject(R.id.search_et_input)
	 EditText search_et_input;
	 /**
	  * Filter code passed to the presenter. The tabs set 0 to 2, the middle images set 1 to 4, and
	  * CouponsView items set whatever type the server's nav entry carries.
	  */
	 int type=0;
	 SpinerPopWindow pop;
	 private InputMethodManager inputManager;
	private ArrayList<ClapCouponsList.ColoeBean> colors;
	private ClapCouponsList info;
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
		// Arriving again with a new intent resets the filter to the first tab and reloads, instead
		// of keeping the earlier filter.
		initViewNext();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(presenter!=null){
			// Detaches the presenter's handler so that replies arriving after destruction do not
			// reach this activity's views.
			presenter.removeHandler();
			presenter = null;
		}
	}

	@Override
	protected void setTitle() {

		settvTitleText(getResources().getString(R.string.clap_title_my_wallet));
		setNaviLeftBackOnClickListener();
		 // The icon's click arrives in onClick as R.id.iv_right and drops down the popup built by
		 // getPopup.
		 setIvRight(true, R.drawable.clap_coupons_top_add);
		 setIvRightOnClickListener(this);
		setBackColor(R.color.blue_1);
		setTopBarColor(R.color.blue);
	}

	@Override
	protected void assignViews() {
		super.assignViews();
		textViews = new TextView[] { tv_conpous_can, tv_conpous_used,
				tv_conpous_overdue };
	}

	@Override
	protected void initView() {
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		options = ImageLoaderUtil.getCircleImageOptions();
		recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 8)));
        // Builds popwindow_cancle before any click can reach the iv_right, tv_scan, tv_number or
        // tv_get cases that use it.
        getPopup();
        iv_search_coupons.setOnClickListener(this);
		presenter = new ClapMyCouponsListPresenter(this,this);
		// Must run after the presenter is created, because initViewNext calls presenter.init.
		initViewNext();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.tv_get:
			popwindow_cancle.dismiss();
			// Opens the claim list with kid_id "11". That screen returns here when it is left with
			// back.
			ClapMyCouponsListGetActivity.startActivity(this, "11");
			break;
		case R.id.iv_search_coupons:
			// An empty code only shows a toast. With a code, the search bar is swapped back for
			// the classification row, and the presenter reads the text through getSearchText.
			if(!TextUtils.isEmpty(getSearchText())){
				rl_search.setVisibility(View.GONE);
				rl_classification.setVisibility(View.VISIBLE);
				presenter.search();
			}else{
				ToastUtil.showToast(this, "请输入优惠码");
			}
			
			break;
		case R.id.tv_scan:
			intent=new Intent(this, TestScanActivity.class);
			
			myStartActivity(intent);
			popwindow_cancle.dismiss();
			break;
		case R.id.tv_number:
			// Typing a code in by hand swaps the classification row for the search bar and focuses
			// the input. The back key reverses this in onBackPressed.
			rl_search.setVisibility(View.VISIBLE);
			rl_classification.setVisibility(View.GONE);
			popwindow_cancle.dismiss();
			showKeyboard();
			break;
		case R.id.cle:
			dismissNoDataDialog();
			break;
		case R.id.get:
			dismissNoDataDialog();
			presenter.init();
			break;
		case R.id.iv_right:
			if (popwindow_cancle != null) {
				// Shifts the popup 100dp left and 40dp up from the icon's lower-left corner, so
				// that it sits under the top bar's right edge.
				popwindow_cancle.showAsDropDown(view,-DensityUtil.dip2px(ClapMyCouponsListActivity.this, 100),-DensityUtil.dip2px(ClapMyCouponsListActivity.this, 40));
			}
			break;
		default:
			break;
		}
	}
	public void showKeyboard(){
		// The input must be focusable and focused before showSoftInput, otherwise the keyboard has
		// no view to attach to.
		search_et_input.setFocusable(true);
		search_et_input.setFocusableInTouchMode(true);
		search_et_input.requestFocus();
		inputManager.showSoftInput(search_et_input, InputMethodManager.SHOW_FORCED);
	}
	public void dissKeyboard(){
		// Clears both the text and the tag so that a later search starts empty.
		search_et_input.setText("");
		search_et_input.setTag("");
		inputManager.hideSoftInputFromWindow(search_et_input.getWindowToken(), 0);
	}
	 @Event({ R.id.tv_conpous_can,R.id.tv_conpous_used,R.id.tv_conpous_overdue,R.id.iv_mid_1,R.id.iv_mid_2,R.id.iv_mid_3,R.id.iv_mid_4})
		private void btnClick(View v) {
			switch (v.getId()) {
			case R.id.tv_conpous_can:
				type=0;
				// The wrapper exists only after the first setAdapter. Until then, this step of
				// showing the last held list before reloading is skipped.
				if(mLoadMoreWrapper!=null){
				productListAdapter
				.setList(allList);
			mLoadMoreWrapper.notifyDataSetChanged();
				}
				setColor();
				presenter.init();
				break;
			case R.id.tv_conpous_used:
				type=1;
				setColor();
				presenter.init();
				break;
			case R.id.tv_conpous_overdue:
				type=2;
				setColor();
				presenter.init();
				break;
			// Types 1 and 2 are shared with the used and overdue tabs, so those tabs light up too.
			// Types 3 and 4 have no tab, so no tab is selected.
			case R.id.iv_mid_1:
				type=1;
				setColor();
				presenter.init();
				break;
			case R.id.iv_mid_2:
				type=2;
				setColor();
				presenter.init();
				break;
			case R.id.iv_mid_3:
				type=3;
				setColor();
				presenter.init();
				break;
			case R.id.iv_mid_4:
				type=4;
				setColor();
				presenter.init();
				break;
			}
	 }
		public void setColor() {
			// Passes -1 to couponsView, then selects only the tab whose index equals type. For
			// example, type 1 selects tv_conpous_used and clears the other two, while type 3
			// selects none.
			couponsView.setIndex(-1);
			
			for (int i = 0; i < textViews.length; i++) {
				if (type == i) {
					textViews[i].setSelected(true);
					
				} else {
					textViews[i].setSelected(false);
				}
			}
		}
	@ViewInject(R.id.ll_mid_coupons)
	LinearLayout ll_mid_coupons;
	@ViewInject(R.id.iv_mid_1)
	ImageView iv_mid_1;
	@ViewInject(R.id.iv_mid_2)
	ImageView iv_mid_2;
	@ViewInject(R.id.iv_mid_3)
	ImageView iv_mid_3;
	@ViewInject(R.id.iv_mid_4)
	ImageView iv_mid_4;
	@ViewInject(R.id.iv_search_coupons)
	ImageView iv_search_coupons;
	
	protected void initViewNext() {
		// Common reset used by initView and onNewIntent: first tab, then a fresh load.
		type=0;
		setColor();
		presenter.init();
	}



	@Override
	public void setData(Object o) {
		info=(ClapCouponsList) o;
		colors = info.nav;
		// Builds one colour for each nav entry, in nav order, for couponsView.
		int[] infos = new int[colors.size()];
		for (int y = 0; y < colors.size(); y++) {
		  // For example, a colour of "3f8efc" becomes "#3f8efc". A value that is not a valid hex
		  // colour makes Color.parseColor throw IllegalArgumentException.
		  infos[y] = Color.parseColor("#" + colors.get(y).colour);  //字符转化为颜色
		}
		couponsView.setColor(infos);
		couponsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes colors, so couponsView's items must follow the same order as
				// info.nav.
				type=colors.get(position).type;
				setColor();
				presenter.init();
			}
		});
	}
	@Override
	public String getID() {
		return param;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public boolean getIsUse() {
		return false;
	}
	
	@Override
	public String getReceivedId() {
		return null;
	}
	@Override
	public <T> T setAdapter(ArrayList<T> list) {
		allList =(ArrayList<ClapCoupons>) list;
		// An empty list hides the RecyclerView and shows empty_view. Any other size does the
		// reverse.
		if(allList.size()==0){
			empty_view.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}else{
			recyclerView.setVisibility(View.VISIBLE);
			empty_view.setVisibility(View.GONE);
		}
		// The first result builds the adapter, the load-more wrapper and its footer. Later results
		// only swap the list into the existing adapter and refresh the wrapper. The return value
		// is always null.
		if(mLoadMoreWrapper==null){
			productListAdapter = new ClapMyCouponsListAdapter(this, allList);
	        productListAdapter.setOnItemClickListener(this);
	        mLoadMoreWrapper=new LoadMoreWrapper(productListAdapter);
	        mLoadMoreWrapper.isShow(true);
	        mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
	        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
			    @Override
			    public void onLoadMoreRequested() {
			    	  Logger.d(TAG,"more....");
			    	  // Reads the presenter field at the moment loading more is requested, not
			    	  // when the listener was created.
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
		
	}
	@Override
	public void loadMoreComplete(boolean isEnd) {
		// Passes the presenter's isEnd flag straight to the wrapper's footer visibility.
		if(mLoadMoreWrapper!=null) mLoadMoreWrapper.isShow(isEnd);
	}

	@Override
	public String getSearchText() {
		return search_et_input.getText().toString();
	}

	@Override
	public void setEmptyView(String txt) {
		
	}

	
	private PopupWindow popwindow_cancle;
	private View popupWindow_view;
	@Override
	public void onItemClick(View view, int position) {
		switch (view.getId()) {
		case R.id.ll_item:
			intent = new Intent();
			intent.setClass(ClapMyCouponsListActivity.this,
					ClapMyCouponsAddActivity.class);
			// position indexes allList, the list from the latest setAdapter, so it must match what
			// the adapter is showing.
			intent.putExtra("param", allList.get(position).coupon_id);
			intent.putExtra("is_use", allList.get(position).is_use);
			startActivity(intent);
			break;
		default:
			break;
		}
			
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void mFinishResult() {
		presenter.init();
	}
	
	public void getPopup() {
		LayoutInflater mLayoutInflater = getLayoutInflater();
		popupWindow_view = mLayoutInflater.inflate(R.layout.dialog_pop_my_coupons, null, false);
		TextView tv_scan = (TextView) popupWindow_view.findViewById(R.id.tv_scan);
		TextView tv_number = (TextView) popupWindow_view
				.findViewById(R.id.tv_number);
		TextView tv_get = (TextView) popupWindow_view.findViewById(R.id.tv_get);
		tv_scan.setOnClickListener(this);
		tv_number.setOnClickListener(this);
		tv_get.setOnClickListener(this);
		// The final true makes the popup focusable. Setting a background drawable is what lets a
		// touch outside the popup dismiss it.
		popwindow_cancle = new PopupWindow(popupWindow_view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popwindow_cancle.setFocusable(true);
		popwindow_cancle.setOutsideTouchable(true);
		popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
		popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle);
		popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// With the popup focused, key events go to its view, so the back key is
						// handled here to close it.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							popwindow_cancle.dismiss();
							return true;
						}
						return false;
					}
				});
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses the popup on a touch that reaches its root view. Returning false
				// leaves the event unconsumed.
				if (popwindow_cancle != null && popwindow_cancle.isShowing()) {
					popwindow_cancle.dismiss();
				}
				return false;
			}
		});
	}
	@Override
	public String getEveryone() {
		return null;
	}
	
	@Override
	public void nextActivity(ClapCouponsList info) {
		intent = new Intent();
		intent.setClass(ClapMyCouponsListActivity.this,
				ClapMyCouponsAddActivity.class);
		// Sends the whole coupon info as an extra, so ClapCouponsList must be Serializable or
		// Parcelable.
		intent.putExtra("coupons_info", info);
		startActivity(intent);
	}
	@Override
	public void onBackPressed() {
		// While the search bar is visible, back clears the input, hides the keyboard and restores
		// the classification row instead of closing the screen.
		if(rl_search.isShown()){
			dissKeyboard();		
			rl_search.setVisibility(View.GONE);
			rl_classification.setVisibility(View.VISIBLE);
		}else{
			finish();
		}
	}
	@Override
	public int getVip() {
	
		return 0;
	}
	@Override
	public void toCouponLIst() {
		
	}

	

}
