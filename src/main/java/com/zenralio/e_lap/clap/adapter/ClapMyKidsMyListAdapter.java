/*
 * Builds a RecyclerView grid of the user's kids. Each cell shows a nickname and a circular avatar
 * fetched from the image base URL plus the kid's icon path. Positions past the end of the list are
 * bound as blank cells with a placeholder drawable. Each GridViewHolder keeps its own list
 * reference, refreshed on every bind. A tap on a filled cell starts ClapMyKidDataActivity with
 * that kid's kid_id as the "param" extra. setList only swaps the reference, so the RecyclerView
 * still has to be notified to redraw.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapMyKidsMyListAdapter extends
		RecyclerView.Adapter<ClapMyKidsMyListAdapter.BaseViewHolder> {

	@ViewInject(R.id.iv_header)
	ImageView iv_header;
	@ViewInject(R.id.tv_name)
	TextView tv_name;
	private Context mContext;
	private ArrayList<ClapKid> mList;
	private LayoutInflater inflater;
	private int type = 0;
	private DisplayImageOptions options;

	public ClapMyKidsMyListAdapter(Context mContext, ArrayList<ClapKid> list) {
		super();
		mList = list;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		options = ImageLoaderUtil.getCircleImageOptions();
	}

	public void setList(ArrayList<ClapKid> mList) {
		this.mList = mList;
	}

	public ArrayList<ClapKid> getList() {
		return mList;
	}

	// Always show at least three slots; missing kids are shown as blank placeholders
	@Override
	public int getItemCount() {
		// A null list counts as empty, so with no kids the grid still shows three placeholder
		// cells, while five kids give five cells.
		int count = mList == null ? 0 : mList.size();
		if(count<3){
			count=3;
		}
		return count;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public ClapMyKidsMyListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = inflater.inflate(R.layout.clap_item_my_kid_my, viewGroup, false);
		return new GridViewHolder(v, mList);
	}

	@Override
	public void onBindViewHolder(final ClapMyKidsMyListAdapter.BaseViewHolder viewHolder, final int position) {
		final GridViewHolder holder = (GridViewHolder) viewHolder;
		// Without this refresh, a holder created before setList would check taps against the old
		// list and could open the wrong kid.
		holder.mlist = mList;
		// With two kids, positions 0 and 1 show their data and position 2 falls through to the
		// placeholder branch.
		if(mList != null && position < mList.size()){
			holder.tv_name.setText(mList.get(position).nick_name);
			ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, holder.iv_header, options);
		}else{
			holder.tv_name.setText("");
			// Both views are reset so that a holder which showed a kid before the list shrank no
			// longer shows that kid.
			holder.iv_header.setImageResource(R.drawable.clap_my_kid_no_blank);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Returning the position makes every position its own view type, so RecyclerView recycles
		// a holder only into the position it was made for.
		return position;
	}

	public static class BaseViewHolder extends RecyclerView.ViewHolder {
		public BaseViewHolder(final View v, final ArrayList<ClapKid> mlist) {
			super(v);
		}
	}

	public static class GridViewHolder extends BaseViewHolder {

		private ArrayList<ClapKid> mlist;

		public GridViewHolder(View v, final ArrayList<ClapKid> mlist) {
			super(v,mlist);
			this.mlist = mlist;
			// Injection fills iv_header and tv_name from the item layout, and onBindViewHolder
			// relies on both being set.
			x.view().inject(this, v);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This checks the list given at the latest bind. Taps on padding slots do
					// nothing.
					if (GridViewHolder.this.mlist != null && getPosition() < GridViewHolder.this.mlist.size()) {
						Intent intent = new Intent(v.getContext(), ClapMyKidDataActivity.class);
						// NEW_TASK lets startActivity work even when the view's context is not an
						// Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("param", GridViewHolder.this.mlist.get(getPosition()).kid_id);
						v.getContext().startActivity(intent);
					}
				}
			});
		}

		@ViewInject(R.id.iv_header)
		ImageView iv_header;
		@ViewInject(R.id.tv_name)
		TextView tv_name;
	}
}
