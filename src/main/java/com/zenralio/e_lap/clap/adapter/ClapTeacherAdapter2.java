/*
 * Binds one teacher per row from a flat ClapTeacher list. Each row shows the star rating, the real
 * name and an avatar loaded from the image base URL plus the icon path. A full marker appears only
 * when is_full is the string "1". Row views are found once per inflated layout by xUtils
 * annotation injection and cached in the row's tag.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description:  教师列表适配器
 */
public class ClapTeacherAdapter2 extends BaseAdapter {

	private Context mContext;
	private Handler mHandler;

	/**
	 * Backing data, one row per element.
	 */
	private List<ClapTeacher> mList;
	private DisplayImageOptions options;
	private ClapDialogUtils clapDialogUtils;

	public ClapTeacherAdapter2(Context mContext, Handler mHandler, List<ClapTeacher> mList) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.mList = mList;
		options = ImageLoaderUtil.getCircleImageOptions();
		clapDialogUtils = new ClapDialogUtils(mContext);
	}

	public void setList(List<ClapTeacher> mList)
	{
		this.mList = mList;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared between calls, but set anew at the start of every getView before use.
	 */
	ViewHolder viewHolder = null;

	@Override
	public View getView(final int position , View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = View.inflate(parent.getContext(), R.layout.clap_item_teacher_list2, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {

			// 节省内存
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The star value is passed to the rating bar as is.
		viewHolder.rating_evaluation.setRating(mList.get(position).star) ;
		viewHolder.tv_name.setText( mList.get(position).real_name);
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+ mList.get(position).icon, viewHolder.iv_header , options);

		// "1".equals treats a null is_full as not full; any other value, such as "0", hides the
		// marker. Both branches set visibility because a recycled row may still show the marker
		// from an earlier teacher.
		if ("1".equals(mList.get(position).is_full)){
			viewHolder.iv_full.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_full.setVisibility(View.GONE);
		}
		return convertView;
	}


	public class ViewHolder {
		@ViewInject(R.id.iv_header)
		ImageView iv_header;
		@ViewInject(R.id.iv_full)
		ImageView iv_full;
		@ViewInject(R.id.tv_name)
		TextView tv_name;
		@ViewInject(R.id.rating_evaluation)
		RatingBar rating_evaluation;
		@ViewInject(R.id.tv_price)
		TextView tv_price;


		ViewHolder(View view) {
			x.view().inject(this, view);
		}
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}


}
