/*
 * Shows one RecyclerView row per ClapForumMyReply. It reuses the row layout of the message list
 * but fills in only the title and the update time. The list is held by reference and can be
 * replaced with setList, and every row reports the single type set by setType. Taps on a row's
 * ll_itme go to the inherited click listener, together with the holder's position.
 */
package com.zenralio.e_lap.clap.adapter.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyReply;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumMyReplyListAdapter extends ClapBeasRecyclerViewAdapter
{
	private ArrayList<ClapForumMyReply> mList;
	private Context mContext;
	private LayoutInflater inflater;
	private int type = 0;
	private DisplayImageOptions options;
	
	public ClapForumMyReplyListAdapter(Context context, ArrayList<ClapForumMyReply> list)
	{
		this.mList = list;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		options = ImageLoaderUtil.getCircleImageOptions();
	}
	
	public void setList(ArrayList<ClapForumMyReply> list){this.mList = list;}
	
	public ArrayList<ClapForumMyReply> getList(){return mList;}
	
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
		// The message row layout is used here, so it must contain tv_title, tv_time and ll_itme
		// for injection to work. Its other views keep whatever state they had when inflated.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_forum_my_message, parent, false);	
		// The holder keeps the listener present at creation time.
		return new ViewHolder(view, mOnItemClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) 
	{
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.tv_title.setText(mList.get(position).title);
		// updated_time is shown in this row, while the message list shows created_time in the same
		// view.
		holder.tv_time.setText(mList.get(position).updated_time);
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		@ViewInject(R.id.tv_title)private TextView tv_title;		
		@ViewInject(R.id.tv_time)private TextView tv_time;
		@ViewInject(R.id.ll_itme)private LinearLayout ll_itme;
		
		private OnRecyclerViewItemClickListener listener;
		
		public ViewHolder(View view, OnRecyclerViewItemClickListener listener)
		{
			super(view);
			// Injection must run before ll_itme is used on the next lines.
			x.view().inject(this,view);
			this.listener = listener;
			ll_itme.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) 
		{
			if( listener != null)
			{
				// The listener gets the tapped view and the holder's adapter position at the
				// moment of the tap.
				listener.onItemClick(v,getPosition());
			}
		}
	}
}
