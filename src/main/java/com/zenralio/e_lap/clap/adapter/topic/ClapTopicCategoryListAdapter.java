/*
 * Binds ClapTopic category entries to RecyclerView rows. Each row shows an icon
 * (ClapUrlSetting.UrlBase_img plus the item's icon path), a title, and a follow or unfollow label
 * chosen from is_track. The row container and the follow label both report clicks to the base
 * class's mOnItemClickListener with the row position, so the listener must use the clicked view to
 * tell the two apart.
 */
package com.zenralio.e_lap.clap.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTopicCategoryListAdapter extends ClapBeasRecyclerViewAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private DisplayImageOptions options;
	private ArrayList<ClapTopic> mList;

	public ClapTopicCategoryListAdapter(Context context, ArrayList<ClapTopic> mList) {
		this.mList = mList;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		// Square display options with clap_default_product as placeholder are built once and
		// shared by every row.
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}

	/**
	 * Only replaces the reference, so the caller must notify the adapter afterwards for the list
	 * to redraw.
	 */
	public void setList(ArrayList<ClapTopic> mList) {
		this.mList = mList;
	}

	public ArrayList<ClapTopic> getList() {
		return mList;
	}

	@Override
	public int getItemCount() {
		// mList must not be null, since size() is called on it directly.
		return mList.size();
	}

	/**
	 * One view type is shared by every position, so setType switches all rows at once.
	 */
	private int type = 0;

	@Override
	public int getItemViewType(int position) {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.clap_item_topic_category, parent, false);
		return new ViewHolder(view, mOnItemClickListener);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		final ViewHolder itemHolder = (ViewHolder) holder;
		itemHolder.tv_title.setText(mList.get(position).title);
		String created_time = mList.get(position).created_time;
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+mList.get(position).icon, itemHolder.iv_header,
				options);
		// Only the exact string "1" counts as followed; null or any other value shows the follow
		// label.
		if("1".equals(mList.get(position).is_track)){
			itemHolder.tv_track.setText("取消关注");
		}else{
			itemHolder.tv_track.setText("关注");
		}
	}

	/**
	 * Indexes ClapConstant.colors directly, so position must lie within that array's bounds.
	 */
	public void setColor(TextView view, int position) {
		view.setTextColor(mContext.getResources()
				.getColor(ClapConstant.colors[position]));
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		@ViewInject(R.id.ll_itme) LinearLayout ll_itme;
		@ViewInject(R.id.iv_header) ImageView iv_header;
		@ViewInject(R.id.tv_title) TextView tv_title;
		@ViewInject(R.id.tv_track) TextView tv_track;
		private OnRecyclerViewItemClickListener listener;

		public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
			super(view);
			// Injection fills ll_itme and tv_track, so it must run before the click listeners
			// below are attached.
			x.view().inject(this, view);// 当前view就inject进去了 x.view()
			this.listener = listener;
			ll_itme.setOnClickListener(this);
			tv_track.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// The tapped view is passed along so the listener can tell a row tap from a
				// follow-label tap.
				listener.onItemClick(v, getPosition());
			}
		}
	}

}
