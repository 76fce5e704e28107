/*
 * Shows one RecyclerView row per ClapForumList entry, using the clap_item_forum_my_post layout.
 * Each row gets the title, update time, comment and read counts, and a status label whose colour
 * depends on the status code. The list is held by reference and can be replaced with setList, and
 * every row reports the single type set by setType. Taps on the row body and on its delete icon
 * both go to the inherited click listener, together with the holder's position.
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
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumMyPostListAdapter extends ClapBeasRecyclerViewAdapter
{
	private ArrayList<ClapForumList> mList;
	private Context mContext;
	private LayoutInflater inflater;
	private int type = 0;
	/**
	 * Created in the constructor; this adapter never reads it in the code shown.
	 */
	private DisplayImageOptions options;
	
	public ClapForumMyPostListAdapter(Context context, ArrayList<ClapForumList> list)
	{
		this.mList = list;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		options = ImageLoaderUtil.getCircleImageOptions();
	}
	
	public void setList(ArrayList<ClapForumList> list){this.mList = list;}
	
	public ArrayList<ClapForumList> getList(){return mList;}
	
	/**
	 * mList must be non-null, because size() is called on it directly.
	 */
	@Override
	public int getItemCount() {return mList.size();}

	@Override
	public int getItemViewType(int position){return type;}
	
	public void setType(int type){this.type = type;}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_forum_my_post, parent, false);	
		// The listener is captured when the holder is created; replacing it later does not update
		// holders that already exist.
		return new ViewHolder(view, mOnItemClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) 
	{
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.tv_title.setText(mList.get(position).title);
		holder.tv_time.setText(mList.get(position).updated_time);
		holder.tv_comment_number.setText(mList.get(position).comment_count);
		holder.tv_read_number.setText(mList.get(position).read_count);
		holder.tv_state.setText(mList.get(position).status_name);
		// status must be non-null, since a switch on a String calls hashCode. Only "0", "1" and
		// "2" set a colour (orange, green_1, red). Any other code leaves the colour this holder
		// had from an earlier binding, so a recycled row keeps its previous tint.
		switch(mList.get(position).status)
		{
			case "0":
				holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.orange));
				break;
			case "1":
				holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.green_1));
				break;
			case "2":
				holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.red));
				break;
		}

	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		@ViewInject(R.id.tv_title)private TextView tv_title;		
		@ViewInject(R.id.iv_delete)private ImageView iv_delete;		
		@ViewInject(R.id.ll_itme)private LinearLayout ll_itme;
		@ViewInject(R.id.tv_time)private TextView tv_time;
		@ViewInject(R.id.tv_read_number)private TextView tv_read_number;
		@ViewInject(R.id.tv_comment_number)private TextView tv_comment_number;
		@ViewInject(R.id.tv_state)private TextView tv_state;
		
		private OnRecyclerViewItemClickListener listener;
		
		public ViewHolder(View view, OnRecyclerViewItemClickListener listener)
		{
			super(view);
			// The injected fields must be filled before the listeners are attached on the lines
			// below.
			x.view().inject(this,view);
			this.listener = listener;
			ll_itme.setOnClickListener(this);
			// The row and the delete icon share one onClick, so the listener tells them apart by
			// the view it receives.
			iv_delete.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) 
		{
			if( listener != null)
			{
				// Passes the tapped view and the holder's current adapter position, which is the
				// index into mList.
				listener.onItemClick(v,getPosition());
			}
		}
	}
}
