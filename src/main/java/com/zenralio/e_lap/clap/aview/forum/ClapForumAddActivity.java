/*
 * Builds the screen for writing a new forum post: a title, body text, one chosen related entry and
 * up to three photos. initView reads the forum id from the intent and creates the presenter. The
 * presenter is handed this activity and reads the user's input back through getForumTitle,
 * getEvaluation, getProblem, getPhonePath and getID. setData supplies the related entries that
 * fill the drop-down, and the picked title is written into tv_problem. Photo slots 0 to 2 map onto
 * the inherited paths array.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity2;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumAdd;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.presenter.ClapForumAddPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

@ContentView(R.layout.clap_activity_aforum_add)
public class ClapForumAddActivity extends ClapPhotoActivity2 implements
		ClapIForumAdd, AdapterView.OnItemClickListener {

	/**
	 * Only assigned in initView, so it can still be null in onDestroy; it is set back to null
	 * there after its handler is removed.
	 */
	private ClapForumAddPresenter presenter;
	/**
	 * Read from the "param" intent extra and returned unchanged by getID; it is null if the caller
	 * did not supply that extra.
	 */
	private String forum_id;

	@ViewInject(R.id.iv_delete_1)
	ImageView iv_delete_1;
	@ViewInject(R.id.iv_delete_2)
	ImageView iv_delete_2;
	@ViewInject(R.id.iv_delete_3)
	ImageView iv_delete_3;
	@ViewInject(R.id.iv_add_photo_1)
	ImageView iv_add_photo_1;
	@ViewInject(R.id.iv_add_photo_2)
	ImageView iv_add_photo_2;
	@ViewInject(R.id.iv_add_photo_3)
	ImageView iv_add_photo_3;
	@ViewInject(R.id.tv_category)
	TextView tv_category;
	@ViewInject(R.id.tv_problem)
	TextView tv_problem;
	@ViewInject(R.id.tv_prompt_relation)
	TextView tv_prompt_relation;
	@ViewInject(R.id.iv_relation)
	ImageView iv_relation;
	@ViewInject(R.id.iv_cover)
	ImageView iv_cover;
	@ViewInject(R.id.coordinator_layout)
	LinearLayout coordinator_layout;

	@ViewInject(R.id.bt_send)
	ImageView bt_send;
	@ViewInject(R.id.view_line)
	View view_line;
	@ViewInject(R.id.ll_relation)
	RelativeLayout ll_relation;
	@ViewInject(R.id.et_title)
	EditText et_title;
	@ViewInject(R.id.et_content)
	EditText et_content;

	/**
	 * A new window is built on every tap of the relation row, and onItemClick dismisses the
	 * current one.
	 */
	private SpinerPopWindow pop;
	/**
	 * Starts empty, so tapping the relation row only shows a toast until setData replaces the
	 * list; its order defines the positions used by getList and onItemClick.
	 */
	private List<ClapForumHome> relation = new ArrayList<ClapForumHome>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.removeHandler();
			presenter = null;
		}
	}

	@Override
	protected void assignViews() {

	}

	@Override
	protected void setTitle() {
		settvTitleText(getResources().getString(
				R.string.clap_forum_title_add));
		setNaviLeftBackOnClickListener();
		setBackColor(R.color.orange_1);// 返回色
		setTopBarColor(R.color.orange);// 顶栏色

	}

	@Override
	protected void initView() {
		forum_id = getIntent().getStringExtra("param");
		presenter = new ClapForumAddPresenter(this, this);
		// options is a field of the base class; here it gets square image options with the default
		// product drawable as placeholder.
		options = ImageLoaderUtil
				.getSquareImageOptions(R.drawable.clap_default_product);
		initInfo();

	}

	private void initInfo() {

	}

	@Event(value = { R.id.ll_relation,
			R.id.iv_add_photo_1, R.id.iv_delete_1, R.id.iv_add_photo_2,
			R.id.iv_delete_2, R.id.iv_add_photo_3, R.id.iv_delete_3 })
	private void btnClick(View v) {
		switch (v.getId()) {
		case R.id.bt_send:
			if (LogInUtil.isLogin(this)) {
				presenter.submit();
			}
			break;
		case R.id.iv_add_photo_1:// 点击图片
			// The last argument is the slot index, 0 to 2, which is the same index the matching
			// delete case clears in paths.
			showDialog(null, iv_add_photo_1, 0);
			break;
		case R.id.iv_add_photo_2:// 点击图片
			showDialog(null, iv_add_photo_2, 1);
			break;
		case R.id.iv_add_photo_3:// 点击图片
			showDialog(null, iv_add_photo_3, 2);
			break;
		case R.id.iv_delete_1:
			// The slot is blanked with an empty string, so paths keeps its three positions and
			// getPhonePath reports this slot as "".
			paths[0] = "";
			iv_add_photo_1.setImageResource(R.drawable.clap_forum_default_add_img);
			break;
		case R.id.iv_delete_2:
			paths[1] = "";
			iv_add_photo_2.setImageResource(R.drawable.clap_forum_default_add_img);
			break;
		case R.id.iv_delete_3:
			paths[2] = "";
			iv_add_photo_3.setImageResource(R.drawable.clap_forum_default_add_img);
			break;
		case R.id.ll_relation:
			// Guarding null and empty means the pop-up is only built once setData has delivered at
			// least one entry.
			if(relation != null && relation.size() > 0){
				// This activity is passed as the item listener, so a pick arrives in onItemClick
				// with a position into relation.
				pop = new SpinerPopWindow(this,getList(),this,iv_cover);
				int xpos = (DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 132));
				Logger.d(TAG, "xpos =   " + xpos);
				pop.showAsDropDown(iv_cover);
			}else{
				ToastUtil.showToast(this, "请先刷新");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies each entry's title in relation order, so list position i is relation entry i; an
	 * empty relation gives an empty list.
	 */
	public List<String> getList(){
		List<String> list = new ArrayList<String>();
		for(int i=0;i<relation.size();i++){
			list.add(relation.get(i).title);
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cle:
			dismissNoDataDialog();
			finish();
			break;
		case R.id.get:
			dismissNoDataDialog();
			// The retry button on the no-data dialog reloads through presenter.init.
			presenter.init();
			break;
		}
	}

	@Override
	public String getID() {
		return forum_id;
	}

	@Override
	public void setData(Object obj) {
		// The cast is unchecked: obj is assumed to be a List of ClapForumHome, and element types
		// are only checked when getList or onItemClick read them.
		relation = (List<ClapForumHome>) obj;
	}

	@Event(value = { R.id.bt_send })
	private void bntClick(View v) {
		switch (v.getId()) {
		case R.id.bt_send:
			// Submitting only happens for a logged-in user; otherwise the tap does nothing here.
			if (LogInUtil.isLogin(this)) {
				presenter.submit();
			}
			break;
		}
	}

	@Override
	public String getEvaluation() {
		return et_content.getText().toString();
	}

	@Override
	public String getProblem() {
		return tv_problem.getText().toString();
	}

	@Override
	public String getForumTitle() {
		return et_title.getText().toString();
	}

	@Override
	public String[] getPhonePath() {

		// Returns the inherited array itself, so later photo picks or deletes change what the
		// presenter holds.
		return paths;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes relation directly because the pop-up's rows came from getList in the
		// same order.
		tv_problem.setText(relation.get(position).title);
		pop.dismiss();
	}

}
