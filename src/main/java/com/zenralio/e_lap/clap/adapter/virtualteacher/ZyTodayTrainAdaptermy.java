/*
 * Lists today's training items in a ListView, each row showing a remote icon, a name and a
 * description. Tapping a row opens ClapGuideDataActivity for that item. The ViewHolder kept in
 * each row's tag is refilled on every bind. The click handler, rebuilt on each bind, reads the
 * list at tap time and passes title, content, kid id, m_id and an is_show flag worked out from the
 * item's status.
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

public class ZyTodayTrainAdaptermy extends BaseAdapter {
	/**
	 * Shared by reference with the caller and read on every bind and click. getCount fails if it
	 * is null.
	 */
	public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_today;
	public Context context;
	int[] imgs = new int[]{R.mipmap.ic_module_slight_action,R.mipmap.ic_module_big_action,R.mipmap.ic_module_cognition,R.mipmap.ic_module_language,R.mipmap.ic_module_social_contact,R.mipmap.ic_module_self_help};
	private DisplayImageOptions options;

	public ZyTodayTrainAdaptermy(Context context, List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_today) {
		this.context = context;
		this.zy_ara_list_today = zy_ara_list_today;
		// The image options are built once, with ic_module_slight_action as the resource argument,
		// and are shared by every icon.
		options = ImageLoaderUtil.getSquareImageOptions(R.mipmap.ic_module_slight_action);
	}

	@Override
	public int getCount() {
		return zy_ara_list_today.size();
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
			convertView = View.inflate(context, R.layout.zy_item_today_train, null);
			// Seven child views are looked up once per inflated row and cached in the holder, so a
			// recycled row skips findViewById.
			holder.zy_ara_iv_today_guidance = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance);
			holder.zy_ara_iv_today_guidance_center = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_center);
			holder.zy_ara_iv_today_guidance_left = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_left);
			holder.zy_ara_iv_today_guidance_right = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_right);
			holder.zy_ara_iv_today_guidance_name = (TextView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_name);
			holder.zy_ara_iv_today_guidance_description = (TextView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_description);
			holder.zy_ara_ll_today_guidance = (LinearLayout) convertView.findViewById(R.id.zy_ara_ll_today_guidance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		//加载图片
		ImageLoaderUtil.displayImageAllUrl(zy_ara_list_today.get(position).icon,holder.zy_ara_iv_today_guidance,options);
		// Name and description are written when non-empty. An empty value clears that view.
		if (!TextUtils.isEmpty(zy_ara_list_today.get(position).name)){
			holder.zy_ara_iv_today_guidance_name.setText(zy_ara_list_today.get(position).name);
		} else {
			holder.zy_ara_iv_today_guidance_name.setText("");
		}
		if (!TextUtils.isEmpty(zy_ara_list_today.get(position).description)){
			holder.zy_ara_iv_today_guidance_description.setText(zy_ara_list_today.get(position).description);
		} else {
			holder.zy_ara_iv_today_guidance_description.setText("");
		}
		// The listener is replaced on every bind so it refers to this row's position, not the one
		// a recycled view was bound to before.
		holder.zy_ara_ll_today_guidance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ClapGuideDataActivity.class);
				intent.putExtra(ClapConstant.KEY_TITLE,zy_ara_list_today.get(position).name);
				intent.putExtra(ClapConstant.KEY_CONTENT,zy_ara_list_today.get(position).description);
				intent.putExtra("kid_uniqid",zy_ara_list_today.get(position).kid_id);
				intent.putExtra("key_childrenmoiid",zy_ara_list_today.get(position).m_id);
				// is_show is true for any status other than "1". For example, "0" gives true and
				// "1" gives false. status is dereferenced here, so every item needs a non-null
				// status.
				intent.putExtra("is_show",!zy_ara_list_today.get(position).status.equals("1")?true:false);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * This is a non-static inner class, so each holder keeps a reference to its adapter.
	 */
	public class ViewHolder {
		public LinearLayout zy_ara_ll_today_guidance;
		public ImageView zy_ara_iv_today_guidance;
		public ImageView zy_ara_iv_today_guidance_left;
		public ImageView zy_ara_iv_today_guidance_right;
		public ImageView zy_ara_iv_today_guidance_center;
		public TextView zy_ara_iv_today_guidance_name;
		public TextView zy_ara_iv_today_guidance_description;
	}
}
