/*
 * Adapts product search results for a RecyclerView, switching between a linear result row and a
 * grid cell by one type value shared by every position. Linear rows show the name, a ￥-prefixed
 * display price and a checkbox whose toggles are written into each product's checked flag. Grid
 * cells show name and image. Image paths from the product are appended to the base image address
 * from ClapUrlSetting before loading. Row taps pass through BaseViewHolder to the item click
 * listener that was set when the holder was built.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * com.zenralio.e_lap.clap.adapter
 * ＊描述：搜索
 */
public class ClapProductListSearchAdapter extends RecyclerView.Adapter<ClapProductListSearchAdapter.BaseViewHolder> {
	private Context mContext;
	private ArrayList<ClapProduct> mList;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Display mode: 0 is the linear search row and anything else is the grid cell. getItemViewType
	 * and onBindViewHolder both read it.
	 */
	private int type = 0;

	public static class GridViewHolder extends BaseViewHolder {
		private ImageView iv_photo;
		private TextView tvName;

		public GridViewHolder(View itemView, ArrayList<ClapProduct> list, OnRecyclerViewItemClickListener listener) {
			super(itemView, list, listener);
			iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
		}
	}

	public static class LinearViewHolder extends BaseViewHolder {
		private ImageView iv_photo;
		private TextView tvName;
		private TextView tvDesc;
		private CheckBox checkbox;

		public LinearViewHolder(View itemView, ArrayList<ClapProduct> list, OnRecyclerViewItemClickListener listener) {
			super(itemView, list, listener);
			iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
			checkbox = (CheckBox) itemView.findViewById(R.id.check_box);
		}
	}

	/**
	 * Shared holder that sends taps on the whole row to the listener passed in at creation. A
	 * listener set on the adapter later does not reach holders that already exist.
	 */
	public static class BaseViewHolder extends RecyclerView.ViewHolder {
		private ArrayList<ClapProduct> mlist;
		private OnRecyclerViewItemClickListener mOnItemClickListener;

		public BaseViewHolder(View itemView, ArrayList<ClapProduct> list,
							  OnRecyclerViewItemClickListener listener) {
			super(itemView);
			this.mlist = list;
			this.mOnItemClickListener = listener;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null listener makes row taps do nothing. The position is taken from the
					// holder at tap time.
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(v, getPosition());
					}

				}
			});
		}
	}

	public ClapProductListSearchAdapter(Context mContext, ArrayList<ClapProduct> mList) {
		this.mList = mList;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}

	public void setList(ArrayList<ClapProduct> mList) {
		this.mList = mList;
	}

	public ArrayList<ClapProduct> getList() {
		return mList;
	}

	@Override
	public int getItemCount() {
		return this.mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The same mode for every position, so results are either all rows or all grid cells.
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			// Mode 0 uses the search row layout, and other values reuse the product grid cell
			// layout.
			View view = inflater.inflate(R.layout.clap_item_product_list_search, null, false);
			return new LinearViewHolder(view, mList, mOnItemClickListener);
		} else {
			View view = inflater.inflate(R.layout.clap_item_product_list_grid, null, false);
			return new GridViewHolder(view, mList, mOnItemClickListener);
		}
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder holder, final int position) {
		// The cast follows the current type field. It only matches if the holder was created while
		// type had the same value, so a mode change needs a full refresh.
		if (type == 0) {
			LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
			linearViewHolder.tvName.setText(mList.get(position).product_name);
			// getDisplay_price decides the amount shown; this line only adds the ￥ sign in front.
			linearViewHolder.tvDesc.setText("￥" + mList.get(position).getDisplay_price());
			// product_image must be a path relative to the base image address, because the two
			// strings are simply joined.
			ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image, linearViewHolder.iv_photo, options);
			// The new listener goes in before setChecked, so applying this row's state cannot
			// write into the product a recycled holder showed earlier.
			linearViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked)
						mList.get(position).checked = true;
					else
						mList.get(position).checked = false;
				}
			});
			linearViewHolder.checkbox.setChecked(mList.get(position).checked);
		} else {
			GridViewHolder gridViewHolder = (GridViewHolder) holder;
			gridViewHolder.tvName.setText(mList.get(position).product_name);
			ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image, gridViewHolder.iv_photo, options);
		}
	}

	/**
	 * RecyclerView的ItemView的点击事件
	 */
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	//define interface
	public static interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Set this before the list builds its holders, since each holder keeps the listener it
	 * received at construction.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
}
