/*
 * RecyclerView adapter for a forum's post list. Each row shows author nickname, title, update
 * time, comment and read counts, and a round avatar. Top and essence badges appear for flags equal
 * to "1", and the title colour depends on those same flags. Taps on the row container go through
 * the holder to the click listener captured when the holder was created.
 */
package com.zenralio.e_lap.clap.adapter.forum;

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
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumListAdapter extends ClapBeasRecyclerViewAdapter {
	private ArrayList<ClapForumList> mList;
	private Context mContext;
	private int type = 0;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public ClapForumListAdapter(Context mContext, ArrayList<ClapForumList> mList) {
		this.mList = mList;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		options = ImageLoaderUtil.getCircleImageOptions();
	}

	public void setList(ArrayList<ClapForumList> mList) {
		this.mList = mList;
	}

	/**
	 * Returns the held list itself, so changes made through it are seen by the adapter.
	 */
	public  ArrayList<ClapForumList> getList(){
		return mList;
	}

	@Override
	public int getItemCount() {
		// mList must be non-null here.
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_forum_list, parent, false);
		// The current listener reference is copied into the holder, so a listener assigned later
		// does not reach holders that already exist.
		return new ViewHolder(view, mOnItemClickListener);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.tv_name.setText(mList.get(position).nick_name);
		viewHolder.tv_title.setText(mList.get(position).title);
		viewHolder.tv_time.setText(mList.get(position).updated_time);
		viewHolder.tv_comment_number.setText(mList.get(position).comment_count);
		viewHolder.tv_read_number.setText(mList.get(position).read_count);
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, viewHolder.iv_header, options);
		// Each badge is shown only when its flag is exactly "1" and is hidden otherwise, which
		// resets recycled rows.
		if("1".equals(mList.get(position).top)){
			viewHolder.iv_top.setVisibility(View.VISIBLE);
		}else {
			viewHolder.iv_top.setVisibility(View.GONE);
		}
		if("1".equals(mList.get(position).essence)){
			viewHolder.iv_essence.setVisibility(View.VISIBLE);
		}else {
			viewHolder.iv_essence.setVisibility(View.GONE);
		}
		// Essence takes priority over top. For example, top "1" with essence "1" gives orange_1;
		// top "1" with essence "0" gives blue_1; neither gives text_color.
		if("1".equals(mList.get(position).essence)){
			viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.orange_1));
		}else if("1".equals(mList.get(position).top)){
			viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.blue_1));
		}else {
			viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color));
		}

	}


	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@ViewInject(R.id.ll_itme)
		LinearLayout ll_itme;
		@ViewInject(R.id.iv_header)
		ImageView iv_header;
		@ViewInject(R.id.iv_top)
		ImageView iv_top;
		@ViewInject(R.id.iv_essence)
		ImageView iv_essence;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.tv_name)
		TextView tv_name;
		@ViewInject(R.id.tv_time)
		TextView tv_time;
		@ViewInject(R.id.tv_comment_number)
		TextView tv_comment_number;
		@ViewInject(R.id.tv_read_number)
		TextView tv_read_number;
		private OnRecyclerViewItemClickListener listener;

		public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
			super(itemView);
			// Injection fills the annotated fields and must run before ll_itme is used below.
			x.view().inject(this, itemView);
			this.listener = listener;
			ll_itme.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			if (listener != null) {
				// The position is read at tap time.
				listener.onItemClick(v, getPosition());
			}
		}
	}
}
