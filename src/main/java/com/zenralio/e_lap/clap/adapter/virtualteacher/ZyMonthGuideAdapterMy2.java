/*
 * Lists one month's guidance items in a ListView, each row showing a remote icon, a name, a
 * description and a completed count. Every bind reuses the ViewHolder stored in the row's tag and
 * rewrites all three text fields, so a recycled row never shows text left over from another item.
 * Tapping a row opens ClapGuideDataActivity with the item's title, content, kid id and m_id, and
 * is_show is always false here.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.ara.ClapGuideDataActivity;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;

import java.util.List;

public class ZyMonthGuideAdapterMy2 extends BaseAdapter {
	/**
	 * Held by reference and read on every bind and click. It must not be null, since getCount
	 * calls size on it.
	 */
	public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_month;
	public Context context;
	int[] imgs = new int[]{R.mipmap.ic_module_slight_action,R.mipmap.ic_module_big_action,R.mipmap.ic_module_cognition,R.mipmap.ic_module_language,R.mipmap.ic_module_social_contact,R.mipmap.ic_module_self_help};
	public boolean is_ara;
	private DisplayImageOptions options;

	public ZyMonthGuideAdapterMy2( Context context,List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_month) {
		this.context = context;
		this.zy_ara_list_month = zy_ara_list_month;
		// The image options are built once, with ic_module_slight_action as the resource argument,
		// and are shared by every row.
		options = ImageLoaderUtil.getSquareImageOptions(R.mipmap.ic_module_slight_action);
	}

	public void setIsAra(boolean is_ara){
		this.is_ara = is_ara;
	}


	@Override
	public int getCount() {
		return zy_ara_list_month.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.zy_item_month_guide, null);
			// Each child view is looked up once per inflated row and kept in the holder, so later
			// binds skip findViewById.
			holder.zy_ara_iv_guidance = (ImageView) convertView.findViewById(R.id.zy_ara_iv_guidance);
			holder.zy_ara_tv_month_guidance_complete_num = (TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_complete_num);
			holder.zy_ara_tv_month_guidance_description = (TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_description);
			holder.zy_ara_tv_month_guidance_name = (TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_name);
			holder.zy_ara_ll_month_guidance = (LinearLayout) convertView.findViewById(R.id.zy_ara_ll_month_guidance);
			holder.ll_guidance_complete_num = (LinearLayout) convertView.findViewById(R.id.ll_guidance_complete_num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		//加载图片
		ImageLoaderUtil.displayImageAllUrl(zy_ara_list_month.get(position).icon,holder.zy_ara_iv_guidance,options);
		// Text fields are written when the value is non-empty. An empty name, description or
		// done count clears that view.
		if (!TextUtils.isEmpty(zy_ara_list_month.get(position).name)){
			holder.zy_ara_tv_month_guidance_name.setText(zy_ara_list_month.get(position).name);
		} else {
			holder.zy_ara_tv_month_guidance_name.setText("");
		}
		if (!TextUtils.isEmpty(zy_ara_list_month.get(position).description)){
			holder.zy_ara_tv_month_guidance_description.setText(zy_ara_list_month.get(position).description);
		} else {
			holder.zy_ara_tv_month_guidance_description.setText("");
		}
		// done_num is a String and is shown exactly as received, with no number formatting.
		if (!TextUtils.isEmpty(zy_ara_list_month.get(position).done_num)){
			holder.zy_ara_tv_month_guidance_complete_num.setText(zy_ara_list_month.get(position).done_num);
		} else {
			holder.zy_ara_tv_month_guidance_complete_num.setText("");
		}
		// A new listener is set on every bind so it captures this row's position, not the position
		// a recycled row held before.
		holder.zy_ara_ll_month_guidance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ClapGuideDataActivity.class);
				// The extras are read from the list at tap time, so any change to the list after
				// binding changes what is sent.
				intent.putExtra(ClapConstant.KEY_TITLE,zy_ara_list_month.get(position).name);
				intent.putExtra(ClapConstant.KEY_CONTENT,zy_ara_list_month.get(position).description);
				intent.putExtra("kid_uniqid",zy_ara_list_month.get(position).kid_id);
				intent.putExtra("key_childrenmoiid",zy_ara_list_month.get(position).m_id);
				intent.putExtra("is_show",false);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * This is a non-static inner class, so each holder keeps a reference to its adapter.
	 */
	public class ViewHolder {
		public LinearLayout zy_ara_ll_month_guidance;
		public ImageView zy_ara_iv_guidance;
		public TextView zy_ara_tv_month_guidance_name;
		public TextView zy_ara_tv_month_guidance_description;
		public TextView zy_ara_tv_month_guidance_complete_num;
		public LinearLayout ll_guidance_complete_num;
	}
}
