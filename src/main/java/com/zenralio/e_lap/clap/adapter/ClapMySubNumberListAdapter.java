/*
 * Feeds a RecyclerView with sub-number entries and picks one of two row layouts from each item's
 * type field. Type 1 rows show the item's relationship text and an edit area. Every other type
 * gets a plain add row with nothing bound to it. Both holder kinds pass taps on their tappable
 * area to the item click listener inherited from the parent adapter, along with the view and the
 * holder's position.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapMyNumberBase;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapMySubNumberListAdapter extends ClapBeasRecyclerViewAdapter {
	private Context mContext;
	/**
	 * Backing list. setList swaps only the reference, so the RecyclerView still has to be notified
	 * before the new contents are drawn.
	 */
	private ArrayList<ClapMyNumberBase> mList;
	private LayoutInflater inflater;
	private DisplayImageOptions options_header;
	private DisplayImageOptions options;

	public ClapMySubNumberListAdapter(Context mContext, ArrayList<ClapMyNumberBase> list) {
		this.mList = list;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.options_header = ImageLoaderUtil.getCircleImageOptions();
		this.options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
	}

	public void setList(ArrayList<ClapMyNumberBase> list) {
		this.mList = list;
	}

	public ArrayList<ClapMyNumberBase> getList() {
		return this.mList;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The item's own type field becomes the view type: 1 selects the edit layout, and any
		// other value selects the add layout.
		return mList.get(position).type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View view = getView(R.layout.clap_item_my_sub_number_list_have);
			return new ViewHolderNumber(view, mOnItemClickListener);
		} else {
			View view = getView(R.layout.clap_item_my_sub_number_list);
			return new ViewHolderDefault(view, mOnItemClickListener);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only number rows carry data to bind. Default rows are static, so a rebind leaves their
		// holder untouched.
		if (holder instanceof ViewHolderNumber) {
			((ViewHolderNumber) holder).tv_name.setText(mList.get(position).relationship);
		}
	}

	/**
	 * 拼装View
	 */
	private View getView(int layoutId) {
		// Inflates with no parent, so the layout params on the row's root are not applied against
		// the RecyclerView.
		return View.inflate(mContext, layoutId, null);
	}

	/**
	 * 默认
	 */
	static class ViewHolderDefault extends RecyclerView.ViewHolder implements View.OnClickListener {
		private OnRecyclerViewItemClickListener listener;

		@ViewInject(R.id.ll_item_add_number)
		RelativeLayout ll_item_add_number;

		public ViewHolderDefault(View itemView, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener listener) {
			super(itemView);
			// Injection has to run before the click listener is attached, because
			// ll_item_add_number stays null until xUtils fills the annotated fields.
			x.view().inject(this, itemView);
			this.listener = listener;
			ll_item_add_number.setOnClickListener(this);
		}

		public void onClick(View v) {
			// With no listener, a tap does nothing. The position is read from the holder at tap
			// time, not captured when the row was bound.
			if (listener !=  null) {
				listener.onItemClick(v, getPosition());
			}
		}
	}

	static class ViewHolderNumber extends RecyclerView.ViewHolder implements View.OnClickListener {
		private OnRecyclerViewItemClickListener listener;

		@ViewInject(R.id.ll_item_edit_number)
		RelativeLayout ll_item_edit_number;
		@ViewInject(R.id.tv_name)
		TextView tv_name;

		public ViewHolderNumber(View itemView, OnRecyclerViewItemClickListener listener) {
			super(itemView);
			// Same order as the default holder: fields are injected first, then the edit area gets
			// the click handler.
			x.view().inject(this, itemView);
			this.listener = listener;
			ll_item_edit_number.setOnClickListener(this);
		}

		public void onClick(View v) {
			if (listener != null) {
				listener.onItemClick(v, getPosition());
			}
		}
	}
}
