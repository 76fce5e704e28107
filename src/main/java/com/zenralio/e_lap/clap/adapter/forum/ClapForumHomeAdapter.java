/*
 * RecyclerView adapter for forum home entries. Each row shows a title, a square image with a
 * default placeholder, and a red marker when is_read equals "1". Taps on the row container go
 * through the holder to the click listener that existed when the holder was created, together with
 * the row position.
 */
package com.zenralio.e_lap.clap.adapter.forum;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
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
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumHomeAdapter extends ClapBeasRecyclerViewAdapter {
	private ArrayList<ClapForumHome> mList;
	private Context mContext;
	private int type = 0;
	private LayoutInflater inflater;
	private FragmentActivity activity;
	private int mHight;
	private int mWidth;
	private DisplayImageOptions options;
	ViewHolder viewHolder = null;

	public ClapForumHomeAdapter(Context mContext, ArrayList<ClapForumHome> mList) {
		this.mContext = mContext;
		this.mList = mList;
		inflater = LayoutInflater.from(mContext);
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}

	public void setList(ArrayList<ClapForumHome> mList) {
		this.mList = mList;
	}

	@Override
	public int getItemCount() {
		// mList must be non-null. setList only swaps the reference.
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports the single type last given to setType. onCreateViewHolder ignores
		// it and always inflates the same layout.
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_forum_home, parent, false);
		// The listener reference is copied into the holder now, so a listener assigned later does
		// not reach holders that already exist.
		return new ViewHolder(view, mOnItemClickListener);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.tv_title.setText(mList.get(position).title);
		// Only the exact string "1" shows the marker; null or any other value hides it. Both
		// branches set visibility, so recycled rows are reset.
		if("1".equals(mList.get(position).is_read)){
			viewHolder.img_red.setVisibility(View.VISIBLE);
		}else {
			viewHolder.img_red.setVisibility(View.GONE);
		}
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, viewHolder.img, options);
	}

	public void setColor(TextView textView,int position){
		// position indexes ClapConstant.colors and must be within its bounds. The entry is used as
		// a colour resource id.
		textView.setTextColor(mContext.getResources().getColor(ClapConstant.colors[position]));
	}


	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@ViewInject(R.id.ll_itme)
		LinearLayout ll_itme;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.img)
		ImageView img;
		@ViewInject(R.id.img_red)
		ImageView img_red;
		private OnRecyclerViewItemClickListener listener;

		public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
			super(itemView);
			// Injection must run before ll_itme is used on the next lines.
			x.view().inject(this, itemView);
			this.listener = listener;
			ll_itme.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			if (listener != null) {
				// The position is read when the tap happens, not when the row was bound.
				listener.onItemClick(v, getPosition());
			}
		}
	}
}
