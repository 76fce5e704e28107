/*
 * Adapts a product list for a RecyclerView in one of two modes held in the type field. Mode 0
 * gives a linear row with name, description, image and checkbox, and any other value gives a grid
 * cell with name and image. Every position reports the same view type, so the whole list switches
 * together when setType changes. Row taps go through BaseViewHolder to the adapter's item click
 * listener. Checkbox toggles write straight into each product's checked flag, so the product list
 * itself carries the selection.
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
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

public class ClapProductListAdapter extends RecyclerView.Adapter<ClapProductListAdapter.BaseViewHolder> {
	private Context mContext;
	private ArrayList<ClapProduct> mList;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Display mode: 0 is linear and anything else is grid. Both getItemViewType and
	 * onBindViewHolder read it.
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
	 * Shared holder that wires a tap on the whole row to the listener given at creation. The
	 * reference is copied here, so a listener set later only reaches holders created after that.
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
					// A null listener makes row taps do nothing. The position comes from the
					// holder when the tap happens.
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(v, getPosition());
					}

				}
			});
		}
	}

	public ClapProductListAdapter(Context mContext, ArrayList<ClapProduct> mList) {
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
		// Returns the mode regardless of position, so one list never mixes linear and grid rows.
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			// Inflated without a parent, so the layout's root params are not resolved against the
			// RecyclerView.
			View view = inflater.inflate(R.layout.clap_item_product_list_linear, null, false);
			return new LinearViewHolder(view, mList, mOnItemClickListener);
		} else {
			View view = inflater.inflate(R.layout.clap_item_product_list_grid, null, false);
			return new GridViewHolder(view, mList, mOnItemClickListener);
		}
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder holder, final int position) {
		// Branches on the current type field, not on the holder class. The cast only holds while
		// the holder was created under the same type value, so change the mode together with a
		// full refresh of the list.
		if (type == 0) {
			LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
			linearViewHolder.tvName.setText(mList.get(position).product_name);
			linearViewHolder.tvDesc.setText(mList.get(position).product_descripiton);
			ImageLoaderUtil.displayImage(mList.get(position).product_image, linearViewHolder.iv_photo, options);
			// The listener is replaced before setChecked. Otherwise a recycled holder's old
			// listener would write this row's state into the product it showed before. Setting the
			// new one first means setChecked only rewrites the current product with its own value.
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
			// The image path is used exactly as stored in the product, without a base address in
			// front.
			ImageLoaderUtil.displayImage(mList.get(position).product_image, gridViewHolder.iv_photo, options);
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
	 * Call this before holders are created, since each holder keeps the listener it was given at
	 * construction.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
}
