/*
 * Shows a list of module entries, each with a module title and an icon. An icon path containing
 * "clap_my" is loaded from the app's assets through the universal image loader with its default
 * options. Any other path is fetched from the image base URL with square options and the default
 * product placeholder. A tap anywhere on an item view reaches the inherited mOnItemClickListener
 * with the item's position.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.MyModuleBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapMyParentAdapter extends ClapBeasRecyclerViewAdapter {

	private Context mContext;
	private ArrayList<MyModuleBean> mList;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public ClapMyParentAdapter(Context mContext, ArrayList<MyModuleBean> list) {
		super();
		mList = list;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}

	public void setList(ArrayList<MyModuleBean> mList) {
		this.mList = mList;
	}

	@Override
	public int getItemCount() {
		// The list is read without a null check, so it must be set before the adapter is attached.
		return mList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.clap_item_my_parent_bt, viewGroup, false);

		// Both the list and the listener are captured per holder at creation, so setList or a
		// later listener assignment does not reach existing holders.
		return new ViewHolder(v, mList, mOnItemClickListener);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.bt_course.setText(mList.get(position).module);
		if(mList.get(position).icon.contains("clap_my")){
			//本地显示
			ImageLoader.getInstance().displayImage("assets://" + mList.get(position).icon, viewHolder.iv_icon );
		}else{
			// Remote icons use the square options, so they fall back to the default product
			// drawable.
			ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, viewHolder.iv_icon, options);
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		@ViewInject(R.id.ll_item)
		LinearLayout ll_item;
		@ViewInject(R.id.bt_course)
		TextView bt_course;
		@ViewInject(R.id.iv_icon)
		ImageView iv_icon;
		private ArrayList<MyModuleBean> mlist;
		private OnRecyclerViewItemClickListener mOnItemClickListener;

		public ViewHolder(final View v, final ArrayList<MyModuleBean> mlist, OnRecyclerViewItemClickListener mOnItemClickListener) {
			super(v);
			x.view().inject(this, v);
			this.mlist = mlist;
			this.mOnItemClickListener = mOnItemClickListener;
			// The listener is set on the whole item view rather than on ll_item, so a tap anywhere
			// in the item counts.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ViewHolder.this.mOnItemClickListener != null) {
						ViewHolder.this.mOnItemClickListener.onItemClick(v, getPosition());
					}
				}
			});
		}
	}
}
