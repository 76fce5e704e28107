/*
 * Binds a list of kids to RecyclerView cards that show an avatar and a nickname. Each card's
 * background shows whether that kid's check flag is set. A tap on a card goes through ViewHolder
 * to the item click listener supplied by the base adapter, which receives the clicked view and the
 * holder's position. This adapter never changes check itself; the owner must update the flags and
 * refresh the adapter.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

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
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKid;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapCritualKidChooseAdapter extends ClapBeasRecyclerViewAdapter {

	/**
	 * getItemViewType returns this value for every position. It changes only through setType.
	 */
	private int type = 0;
	private LayoutInflater inflater;
	/* 用户异步缓存 */
	private DisplayImageOptions options;
	ViewHolder viewHolder = null;

	private FragmentActivity activity;

	private ArrayList<ClapVirtualKid> mList;
	private Context mContext;
	private int mWidth;
	private int mHight;

	public ClapCritualKidChooseAdapter(Context context, ArrayList<ClapVirtualKid> list) {
		mList = list;
		mContext = context;
		inflater = LayoutInflater.from(context);
		options = ImageLoaderUtil.getCircleImageOptions();
	}

	/**
	 * Only swaps the reference. The caller must notify the adapter before rows redraw from the new
	 * list.
	 */
	public void setList(ArrayList<ClapVirtualKid> list) {
		mList = list;
	}

	@Override
	public int getItemCount() {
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
		View view;
		// The same layout is inflated for every viewType. The value from setType therefore only
		// keeps recycled holders in separate pools.
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_virtual_choose_kid, parent, false);
		return new ViewHolder(view, mOnItemClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder holders = (ViewHolder) holder;
		holders.tv_title.setText(mList.get(position).nick_name);
		// The red marker is hidden on every bind, whatever the item holds.
		holders.img_red.setVisibility(View.GONE);
		// The kid's icon field is a path that is appended to the image base URL.
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, holders.img, options);
		// Both branches set the background so a recycled card does not keep the previous kid's
		// selection look.
		if(mList.get(position).check){
			holders.ll_choose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.clap_corner_edittext_bg_blue));
		}else{
			holders.ll_choose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.clap_corner_rectangle_white));

		}
	}


	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private OnRecyclerViewItemClickListener listener;

		@ViewInject(R.id.ll_itme)
		LinearLayout ll_itme;

		@ViewInject(R.id.ll_choose)
		LinearLayout ll_choose;

		@ViewInject(R.id.img)
		ImageView img;

		@ViewInject(R.id.img_red)
		ImageView img_red;

		@ViewInject(R.id.tv_title)
		TextView tv_title;

		public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
			super(itemView);
			// xUtils fills the @ViewInject fields here. This must run before the next line,
			// because ll_itme is null until it is injected.
			x.view().inject(this, itemView);
			this.listener = listener;
			ll_itme.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (listener != null) {
				// The position is read when the card is clicked, not captured at bind time.
				listener.onItemClick(view, getPosition());
			}
		}
	}

	/**
	 * Picks a text colour by indexing ClapConstant.colors with position, so position must be less
	 * than that array's length.
	 */
	public void setColor(TextView tv, int position) {
		tv.setTextColor(mContext.getResources().getColor(ClapConstant.colors[position]));
	}

}
