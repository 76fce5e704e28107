/*
 * Binds a list where each row shows three teachers side by side, taken from the first three
 * entries of one ClapTeacherInfo's teacher list. getView inflates a row or reuses a recycled one
 * and fills each slot with nick name, real name, description and an avatar. The avatar is loaded
 * from the image base URL plus the icon path. Each slot's container is tagged with the row
 * position; a click reads that tag back, picks the matching teacher and hands it to
 * myStartActivity, which opens the teacher detail screen.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherInfo;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

/**
 * @Description:  教师列表适配器
 */
public class ClapTeacherAdapter extends BaseAdapter {

	/**
	 * Context used to start the detail activity from slot clicks.
	 */
	private Context mContext;
	private Handler mHandler;

	/**
	 * Backing rows; each element's teacher list must hold at least three entries, since getView
	 * reads indexes 0, 1 and 2 for every row.
	 */
	private List<ClapTeacherInfo> mList;
	private DisplayImageOptions options;
	private ClapDialogUtils clapDialogUtils;

	public ClapTeacherAdapter(Context mContext, Handler mHandler, List<ClapTeacherInfo> mList) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.mList = mList;
		// One set of circle display options shared by all three avatar slots.
		options = ImageLoaderUtil.getCircleImageOptions();
		clapDialogUtils = new ClapDialogUtils(mContext);
	}

	/**
	 * Replaces only the reference; the list keeps showing the old rows until the adapter is told
	 * the data changed, for example through notifyDataSetChanged.
	 */
	public void setList(List<ClapTeacherInfo> mList)
	{
		this.mList = mList;
	}
	@Override
	public int getCount() {
		// Counts rows, not teachers: four ClapTeacherInfo elements give four rows showing twelve
		// teachers.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when setList swaps in a different list.
		return position;
	}

	/**
	 * Shared across getView calls but reassigned at the start of each call, so it only carries the
	 * holder of the row being bound.
	 */
	ViewHolder viewHolder = null;
	@Override
	public View getView(final int position , View convertView, ViewGroup parent) {

		// A null convertView means no recycled row is available; the new holder is stored in the
		// tag so later reuse skips the view lookups.
		if (convertView == null) {

			convertView = View.inflate(parent.getContext(), R.layout.clap_item_teacher_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {

			// 节省内存
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Slot one shows teacher index 0; tvbuy1 receives real_name.
		viewHolder.tvname1.setText(mList.get(position).teacher.get(0).nick_name);
		viewHolder.tvbuy1.setText(mList.get(position).teacher.get(0).real_name);
		viewHolder.tvcontent1.setText(mList.get(position).teacher.get(0).desc);
		// The icon field is a path appended to the image base URL.
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+ mList.get(position).teacher.get(0).icon,viewHolder.ivheader1, options);
		// The tag is rewritten on every bind, so a click resolves to the row currently shown: a
		// view recycled from position 0 to 7 gets tag 7, and a click opens
		// mList.get(7).teacher.get(0).
		viewHolder.llteacher1.setTag(position);
		// A new listener is set on each bind and replaces the one left by the row's previous use.
		viewHolder.llteacher1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myStartActivity(mList.get((int) view.getTag()).teacher.get(0));
			}
		});

		// Slot two shows teacher index 1, with the same tag-based click lookup as slot one.
		viewHolder.tvname2.setText(mList.get(position).teacher.get(1).nick_name);
		viewHolder.tvbuy2.setText(mList.get(position).teacher.get(1).real_name);
		viewHolder.tvcontent2.setText(mList.get(position).teacher.get(1).desc);
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+ mList.get(position).teacher.get(1).icon,viewHolder.ivheader2, options);
		viewHolder.llteacher2.setTag(position);
		viewHolder.llteacher2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myStartActivity(mList.get((int) view.getTag()).teacher.get(1));
			}
		});

		// Slot three shows teacher index 2; a teacher list shorter than three fails here.
		viewHolder.tvname3.setText(mList.get(position).teacher.get(2).nick_name);
		viewHolder.tvbuy3.setText(mList.get(position).teacher.get(2).real_name);
		viewHolder.tvcontent3.setText(mList.get(position).teacher.get(2).desc);
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+ mList.get(position).teacher.get(2).icon,viewHolder.ivheader3, options);
		viewHolder.llteacher3.setTag(position);
		viewHolder.llteacher3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myStartActivity(mList.get((int) view.getTag()).teacher.get(2));
			}
		});



		return convertView;
	}


	/**
	 * Holds the views of one three-slot row, found once per inflated layout; fields ending in n
	 * belong to teacher index n minus one.
	 */
	public class ViewHolder {

		public final View root;
		private RatingBar ratingMy;
		public final TextView tvteachermoney;
		public final ImageView ivheader1;
		public final TextView tvname1;
		public final TextView tvbuy1;
		public final TextView tvcontent1;
		public final LinearLayout llteacher1;
		public final ImageView ivheader2;
		public final TextView tvname2;
		public final TextView tvbuy2;
		public final TextView tvcontent2;
		public final LinearLayout llteacher2;
		public final ImageView ivheader3;
		public final TextView tvname3;
		public final TextView tvbuy3;
		public final TextView tvcontent3;
		public final LinearLayout llteacher3;

		public ViewHolder(View root) {

			ratingMy = (RatingBar) root.findViewById(R.id.rating_my);
			tvteachermoney = (TextView) root.findViewById(R.id.tv_teacher_money);
			ivheader1 = (ImageView) root.findViewById(R.id.iv_header1);
			tvname1 = (TextView) root.findViewById(R.id.tv_name1);
			tvbuy1 = (TextView) root.findViewById(R.id.tv_buy1);
			tvcontent1 = (TextView) root.findViewById(R.id.tv_content1);
			llteacher1 = (LinearLayout) root.findViewById(R.id.ll_teacher1);
			ivheader2 = (ImageView) root.findViewById(R.id.iv_header2);
			tvname2 = (TextView) root.findViewById(R.id.tv_name2);
			tvbuy2 = (TextView) root.findViewById(R.id.tv_buy2);
			tvcontent2 = (TextView) root.findViewById(R.id.tv_content2);
			llteacher2 = (LinearLayout) root.findViewById(R.id.ll_teacher2);
			ivheader3 = (ImageView) root.findViewById(R.id.iv_header3);
			tvname3 = (TextView) root.findViewById(R.id.tv_name3);
			tvbuy3 = (TextView) root.findViewById(R.id.tv_buy3);
			tvcontent3 = (TextView) root.findViewById(R.id.tv_content3);
			llteacher3 = (LinearLayout) root.findViewById(R.id.ll_teacher3);
			this.root = root;
		}


	}

	@Override
	public int getViewTypeCount() {
		// One row layout only, so any recycled row can be reused for any position.
		return 1;
	}

	/**
	 * Passes the whole ClapTeacher under "teacher" and its teacher_uniqid separately under
	 * "teacher_id". For putExtra to accept the object, ClapTeacher must be Serializable or
	 * Parcelable.
	 */
	public void myStartActivity(ClapTeacher info){
		Intent intent=new Intent(mContext, ClapTeacherDataActivity.class);
		intent.putExtra("teacher",info);
		intent.putExtra("teacher_id",info.teacher_uniqid);
		mContext.startActivity(intent);
	}

}
