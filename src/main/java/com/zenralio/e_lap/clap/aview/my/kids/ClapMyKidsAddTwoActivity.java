/*
 * Collects a child's name, birth date and relation, plus a head photo, on top of the sex passed in
 * the launching intent, and hands them to ClapMyKidsAddPresenter through the ClapIMyKidsAdd
 * getters. initView reads the extras back, creates the presenter and fills the relation choices;
 * the relation row opens a SpinerPopWindow over that list, and the picked entry lands in
 * tv_relation, which getRelation returns. The head image comes from the base photo flow and is
 * drawn as a circle. When the presenter reports success, the user is sent to ClapHamburgerActivity
 * and this screen finishes.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidsAdd;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyKidsAddPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.ClapAddKidData;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.widget.Drawable.CircleImageDrawable;

@ContentView(R.layout.clap_activity_my_kid_add_two)
public class ClapMyKidsAddTwoActivity extends ClapPhotoActivity implements ClapIMyKidsAdd, AdapterView.OnItemClickListener{

	@ViewInject(R.id.tv_head_promp)
	TextView tv_head_promp;

	private TextView tv_man;
	private TextView tv_woman;
	private Dialog dialog_sex;

	@ViewInject(R.id.rl_next)
	RelativeLayout rl_next;

	@ViewInject(R.id.let_kid_date)
	ClapAddKidData let_kid_date;
	@ViewInject(R.id.let_kid_name)
	LineEditText let_kid_name;
	@ViewInject(R.id.ll_relation)
	LinearLayout ll_relation;
	@ViewInject(R.id.tv_relation)
	TextView tv_relation;
	@ViewInject(R.id.iv_cover)
	ImageView iv_cover;
	@ViewInject(R.id.iv_head)
	ImageView iv_head;
	@ViewInject(R.id.iv_relation)
	ImageView iv_relation;
	@ViewInject(R.id.tv_prompt_relation)
	TextView tv_prompt_relation;
	@ViewInject(R.id.view_line)
	View view_line;

	@ViewInject(R.id.tv_next)
	TextView tv_next;

	private ClapMyKidsAddPresenter presenter;
	//默认显示的展示图
	private DisplayImageOptions options;
	private SpinerPopWindow pop;
	/**
	 * Choices for the relation popup; onItemClick maps the clicked position straight into this
	 * list, so the popup must be built on this same list.
	 */
	private ArrayList<String> relation = new ArrayList<>();
	/**
	 * Starts as true and is overwritten in initView from the is_ara extra, which also reads as
	 * true when the extra is missing.
	 */
	private boolean isAra = true;


	/**
	 * The sex and is_ara extras put here are the ones initView reads back into param and isAra.
	 */
	public static void startActivity(Context packageContext, String sex,Boolean is_ara) {

		Intent intent = new Intent();
		intent.setClass(packageContext, ClapMyKidsAddTwoActivity.class);
		intent.putExtra("sex", sex);
		intent.putExtra("is_ara", is_ara);
		packageContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		manager.putActivity(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// presenter is only created in initView, so it can still be null here; it is dropped after
		// its handler is removed.
		if (presenter !=null){
			presenter.removeHandler();
			presenter = null;
		}
	}

	@Override
	protected void assignViews() {

	}

	@Override
	protected void setTitle() {
		settvTitleText(getResources().getString(R.string.clap_title_my_kids_add));
		setNaviLeftBackOnClickListener();
	}

	@Override
	protected void initView() {
		isAra = getIntent().getBooleanExtra("is_ara",true);
		// param is a base-class field; getSex returns it, so the sex from the launching screen is
		// what the presenter receives.
		param = getIntent().getStringExtra("sex");
		presenter = new ClapMyKidsAddPresenter(this, this);
		// Placeholder options that setHead uses while a remote head image loads.
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head);

		relation.add("父母");
		relation.add("祖辈");
		relation.add("家政");
		relation.add("其他");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			// R.id.get dismisses the no-data dialog and reruns presenter.init; R.id.cle dismisses
			// it and closes the screen.
			case R.id.get:
				dismissNoDataDialog();
				presenter.init();
				break;
			case R.id.cle:
				dismissNoDataDialog();
				finish();
				break;
			case R.id.rl_sex:
				dialog_sex.show();
				break;
			case R.id.rl_age:
				presenter.selectDate();
				break;
			case R.id.rl_head:
				showDialog(null, iv_head, "111");
				break;
			default:
				break;
		}
	}

	@Override
	public void setData(Object object) {
		super.setData(object);
	}

	/**
	 * Builds the sex picker at wrap-content size; taps on its two options are routed to this
	 * activity's onClick.
	 */
	private void initSexDialog(){
		dialog_sex = new Dialog(this,R.style.dialog);
		dialog_sex.setContentView(R.layout.dialog_layout_sex);
		dialog_sex.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv_man = (TextView) dialog_sex.findViewById(R.id.tv_man);
		tv_man.setOnClickListener(this);
		tv_woman = (TextView) dialog_sex.findViewById(R.id.tv_woman);
		tv_woman.setOnClickListener(this);
	}

	@Override
	public String getName() {
		return let_kid_name.getText().toString();
	}

	@Override
	public String getRelation() {
		return tv_relation.getText().toString();
	}

	@Override
	public String getRealName() {
		return let_kid_name.getText().toString();
	}

	@Override
	public String getAge() {
		return let_kid_date.getText().toString();
	}

	@Override
	public String getSex() {
		return param;
	}

	@Override
	public void setAge(String ages) {

	}

	@Override
	public void setSex(String sex) {

	}

	@Override
	public void setName(String names) {

	}

	@Override
	public void setRealName(String real_names) {

	}

	@Override
	public String getPhonePath() {
		// Path the base photo flow saved after a head image was picked.
		return saveBmpToSd_path;
	}

	@Override
	public void setHead(String path) {
		// A null or empty path shows the bundled default head; otherwise the path is joined to the
		// image base URL with a .jpg suffix, so path abc loads UrlBase_img + abc.jpg.
		if (TextUtils.isEmpty(path)){
			iv_head.setImageResource(R.drawable.clap_default_head);
		}else{
			ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+path+".jpg", iv_head, options);
		}
	}

	@Override
	protected void setImageDrawable(ImageView view,Bitmap bitmap) {
		// Overrides the base photo flow so a picked bitmap is shown clipped to a circle.
		view.setImageDrawable(new CircleImageDrawable(bitmap));
	}

	@Override
	public void addKidSuccsee() {
		// Opens ClapHamburgerActivity first, then closes this screen through mFinish.
		startActivity(new Intent(this,ClapHamburgerActivity.class));
		mFinish();
	}

	@Override//在保存页面信息后销毁该页面
	public void mFinish() {
		super.mFinish();
	}

	@Event(value = {R.id.rl_next,R.id.ll_relation,R.id.iv_head})
	private void btnClick(View view) {
		switch (view.getId()) {
			case R.id.rl_next:
				presenter.initDialogBind();
				break;
			case R.id.ll_relation:
				// A new popup is built on each tap, with this activity as its item listener, and
				// dropped below iv_cover.
				pop = new SpinerPopWindow<>(this, relation, this, null);
				pop.setAnimationStyle(R.style.popup_home_style);
				int xPos = DensityUtil.getScreenHeight(this)-DensityUtil.dip2px(this,132);
				Logger.d(TAG, "xpos =   " + xPos);
				pop.showAsDropDown(iv_cover);
				break;
			case R.id.iv_head:
				showDialog(null, iv_head, "111");
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes relation directly, and pop is the popup last opened in btnClick.
		tv_relation.setText(relation.get(position));
		pop.dismiss();
	}

}
