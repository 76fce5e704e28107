/*
 * Shows a product recommendation message. initView reads the my_message_id extra and starts
 * ClapMyMessageDataPresenter2, which gets the id through getID and returns a ClapMyMessage2 to
 * setData. setData fills the header and lists the message's products in lv_product through
 * ClapMessageProductAdapter, keeping the same list in mList. Tapping a row looks up that product's
 * id and type in mList and opens ClapProductDataActivity. Clicks on the no-data dialog and the
 * right title button either rerun presenter.init or close the screen.
 */
package com.zenralio.e_lap.clap.aview.my.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapMessageProductAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.bean.ClapMyMessage2;
import com.zenralio.e_lap.clap.presenter.ClapMyMessageDataPresenter2;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.MyListView;

@ContentView(R.layout.clap_activity_my_news_data2)
public class ClapMyMessageDataActivity2 extends ClapBaseActivity implements ClapIPublicData, AdapterView.OnItemClickListener {

	@ViewInject(R.id.tv_my_title)
	TextView tv_my_title;
	@ViewInject(R.id.tv_author)
	TextView tv_author;
	@ViewInject(R.id.tv_time)
	TextView tv_time;
	@ViewInject(R.id.lv_product)
	MyListView lv_product;

	private ClapMyMessage2 myMessage;
	private ClapMyMessageDataPresenter2 presenter;
	private String notify_id;
	/**
	 * Same list the adapter shows, so a row position indexes it directly.
	 */
	private List<ClapMyMessage2.ContentBean> mList;
	private ClapMessageProductAdapter adapter;

	public static void startActivity(Context packageContext, String notify_id) {
		Intent intent = new Intent();
		intent.setClass(packageContext, ClapMyMessageDataActivity2.class);
		intent.putExtra("my_message_id", notify_id);
		packageContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
	protected void assignViews() {
		// The item listener is set here, but onItemClick needs mList, which only exists once
		// setData has run.
		lv_product.setOnItemClickListener(this);
	}

	@Override
	protected void setTitle() {
		setNaviLeftBackOnClickListener();
		setBackColor(R.color.orange_1);
		setTopBarColor(R.color.orange);
	}

	@Override
	protected void initView() {
		notify_id = getIntent().getStringExtra("my_message_id");
		settvTitleText(getResources().getString(R.string.title_activity_my_message_data2));
		presenter = new ClapMyMessageDataPresenter2(this, this);
		presenter.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_right:
				presenter.init();
				break;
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
		return notify_id;
	}

	@Override
	public void setData(Object object) {
		//获取数据
		myMessage = (ClapMyMessage2) object;
		tv_my_title.setText("推荐商品");
		tv_author.setText("发送人：益乐宝");
		// mList must point at the list handed to the adapter below, because onItemClick reads it
		// by row position.
		mList =  myMessage.content;
		// The adapter is created and attached on the first load. Later loads attach a new adapter on the new list.
		if (adapter == null){
			adapter = new ClapMessageProductAdapter(this,myMessage.content);
			lv_product.setAdapter(adapter);
		}else{
			adapter = new ClapMessageProductAdapter(this,myMessage.content);
			lv_product.setAdapter(adapter);
		}
		String created_time = myMessage.last_notify_time;
		// A time longer than 10 characters drops its last three, so a 19-character value shows 16;
		// otherwise the field is blanked.
		if(!TextUtils.isEmpty(created_time) && created_time.length()>10){
			tv_time.setText(created_time.substring(0,created_time.length()-3));
		}else{
			tv_time.setText("");
		}

		// Making the title focusable and requesting focus moves focus onto the header after the
		// list is filled.
		tv_my_title.setFocusable(true);
		tv_my_title.setFocusableInTouchMode(true);
		tv_my_title.requestFocus();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ClapProductDataActivity.class);
		// The product screen receives the tapped row's product_id and product_type under these two
		// keys.
		intent.putExtra("product_id",mList.get(position).product_id);
		intent.putExtra("product_type",mList.get(position).product_type);
		startActivity(intent);
	}

}
