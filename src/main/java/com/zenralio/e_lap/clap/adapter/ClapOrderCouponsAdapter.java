/*
 * Backs a ListView of coupons that can be applied to an order, with one checkbox row per coupon.
 * Each bind fills the checkbox from the coupon's name and has flag and tags the checkbox and
 * describe area with the row index. Checkbox clicks go to the listener supplied at construction,
 * which can read that tag to tell which coupon was tapped. Rows other than the first open the
 * coupon detail screen from their describe area. Row 0 is special: its describe area is hidden and
 * its discount row always stays visible.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsAddActivity;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.util.DensityUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

/**
 * com.zenralio.e_lap.clap.adapter
 * ＊描述：使用优惠劵
 */
public class ClapOrderCouponsAdapter extends BaseAdapter {
	private Context mContext;
	private List<ClapCoupons> mList;
	private View.OnClickListener mListener;

	public ClapOrderCouponsAdapter(Context mContext, List<ClapCoupons> list) {
		this.mContext = mContext;
		this.mList = list;
	}

	public ClapOrderCouponsAdapter(Context mContext, List<ClapCoupons> list,
								   View.OnClickListener click) {
		this.mContext = mContext;
		this.mListener = click;
		this.mList = list;
	}

	public void setList(List<ClapCoupons> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed, so callers must look coupons up in their own list by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holder kept in a field across calls. It only refers to the row currently being bound.
	 */
	ViewHolder viewHolder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_couposn_order, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.checkbox.setText(mList.get(position).name);
		// Every row shares this one listener, and the position tag set next is how it tells rows
		// apart. With the two-argument constructor the listener is null.
		viewHolder.checkbox.setOnClickListener(mListener);
		viewHolder.checkbox.setTag( position);

		Logger.d("11111    ", position + "   " + mList.get(position).has);
		viewHolder.checkbox.setChecked( mList.get(position).has);
		// A received_id of "0" draws the name in the normal text colour, and any other value draws
		// it in pink.
		if ("0".equals(mList.get(position).received_id)) {
			viewHolder.checkbox.setTextColor(mContext.getResources().getColor(R.color.text_color));
		} else
			viewHolder.checkbox.setTextColor(mContext.getResources().getColor(R.color.pink_1));


		// When the coupon saves something, the discount row is shown with the amount. With no
		// saving it is hidden on every row except row 0.
		if (mList.get(position).tv_prict_coupons > 0) {
			viewHolder.tv_discount.setText("-￥" + DensityUtil.getDecimal(mList.get(position).tv_prict_coupons));
			viewHolder.ll_item.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_discount.setText("");
			if (position > 0)
				viewHolder.ll_item.setVisibility(View.GONE);
			else
				viewHolder.ll_item.setVisibility(View.VISIBLE);
		}
		if (position == 0)
			viewHolder.rl_describe.setVisibility(View.GONE);
		else
			viewHolder.rl_describe.setVisibility(View.VISIBLE);
		// The handler reads the row index back from the clicked view's tag and looks up mList at
		// click time, so it uses whatever list is set when the tap happens.
		viewHolder.rl_describe.setTag(position);
		viewHolder.rl_describe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag was stored as an Integer, so this cast unboxes it; a view with no tag
				// would throw here.
				int numb = (int) v.getTag();
				Intent intent = new Intent();
				intent.setClass(mContext, ClapMyCouponsAddActivity.class);
				intent.putExtra("param", mList.get(numb).coupon_id);
				intent.putExtra("is_use", "1");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}


	static class ViewHolder {
		@ViewInject(R.id.checkbox)
		CheckBox checkbox;
		@ViewInject(R.id.tv_discount)
		TextView tv_discount;
		@ViewInject(R.id.ll_item)
		LinearLayout ll_item;
		@ViewInject(R.id.rl_describe)
		RelativeLayout rl_describe;

		ViewHolder(View view) {
			// xUtils fills the four annotated views from the inflated row, so they are only usable
			// after this call.
			x.view().inject(this, view);
		}
	}
}
