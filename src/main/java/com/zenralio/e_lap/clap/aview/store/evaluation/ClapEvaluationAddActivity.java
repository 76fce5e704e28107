/*
 * Shows the product passed in the launching Intent (name, description and image) and collects a
 * star rating and a text review for it. initView reads the "param" and "product" extras, builds
 * the presenter with this activity as its view, and fills the header. A tap on the send button
 * then calls presenter.init(). The presenter holds this activity as its ClapIProductEvaluationAdd
 * view, whose getters return the current rating, the review text and the product's id and type.
 * The rating listener keeps mRating current, and onDestroy detaches the presenter's handler.
 */
package com.zenralio.e_lap.clap.aview.store.evaluation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapProductEvaluationAddPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;

@ContentView(R.layout.clap_activity_evaluation_add)
public class ClapEvaluationAddActivity extends ClapBaseActivity implements ClapIProductEvaluationAdd {
	
	@ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
	
	@ViewInject(R.id.rating)
	RatingBar rating;
	
	@ViewInject(R.id.et_content)
	EditText et_content;
	
	@ViewInject(R.id.bt_send)
	ImageView bt_send;
	
	@ViewInject(R.id.rl_item)
	RelativeLayout rl_item;
	@ViewInject(R.id.tv_name)
	TextView tv_name;
	@ViewInject(R.id.tv_description)
	TextView tv_description;
	@ViewInject(R.id.iv_photo)
	ImageView iv_photo;
	
	
	private DisplayImageOptions options;
	private ClapProductEvaluationAddPresenter presenter;
	private ClapProduct clapProduct;
	
	/**
	 * Starts at 5, so a review sent without touching the bar reports "5". Only the rating listener
	 * changes it, and it stores the rating truncated to an int.
	 */
	private int mRating=5;
	private String describe;
	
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
		settvTitleText(getResources().getString(R.string.clap_title_evaluation_list));
		setNaviLeftBackOnClickListener();
		setBackColor(R.color.pink_1);
		setTopBarColor(R.color.pink);
	}
	
    @Override protected void assignViews() {
    	
	}
	@Override protected void initView() {
		// clapProduct is used without a null check in initInfo and in the product getters, so the
		// caller must put a "product" extra into the Intent.
		param = getIntent().getStringExtra("param");
		clapProduct = ((ClapProduct) getIntent().getSerializableExtra("product"));
		presenter = new ClapProductEvaluationAddPresenter(this,this);
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
		initInfo();
	}
	
	private void initInfo() {
		tv_name.setText(clapProduct.product_name);
        tv_description.setText(clapProduct.product_descripiton);
        // The image URL is ClapUrlSetting.UrlBase_img with the product's image path appended,
        // shown with the square options built in initView from the default product drawable.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapProduct.product_image,iv_photo,options);
        rating.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
	}
	
	@Override
	public void onClick(View v) {
		// get dismisses the no-data dialog and retries presenter.init(). cle dismisses the dialog
		// and closes the screen.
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
		super.setData(data);
		
	}
	
	/**
	 * xUtils binds this private method to clicks on bt_send. Each tap calls presenter.init()
	 * again.
	 */
	@Event(value={R.id.bt_send})
	private void bntClick(View view){
		switch (view.getId()) {
			case R.id.bt_send:
				presenter.init();
				break;
		}
	}
	
	
	
	@Override
	public String getRating() {
		return mRating+"";
	}
	@Override
	public String getEvaluation() {
		return et_content.getText().toString();
	}
	@Override
	public String getProductId() {
		return clapProduct.product_id;
	}
	@Override
	public String getProductType() {
		return clapProduct.product_type;
	}
	
	private class RatingBarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {
		@Override public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser){
				Logger.d(TAG, "现在的等级为 rating="+rating+",是否是用户触发 fromUser="+fromUser);
				// The float-to-int cast truncates toward zero, so 4.5 becomes 4 and 0.5 becomes 0.
				mRating=(int)rating;
		}
	} 
	
	private void setRatingDescribe() {
		if(0<mRating && mRating<=1){
			describe="非常不满意";
		}else if(1<mRating && mRating<=2){
			describe="不是很满意";
		}else if(2<mRating && mRating<=3){
			describe="一般一般啦";
		}else if(3<mRating && mRating<=4){
			describe="服务还不错";
		}else if(4<mRating && mRating<=5){
			describe="服务很给力";
		}
	}
	
}
