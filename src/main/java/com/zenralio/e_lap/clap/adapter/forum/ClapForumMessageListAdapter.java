/*
 * Shows one RecyclerView row per ClapForumMyMessage. Each row is inflated from
 * clap_item_forum_my_message and gets the title, the creation time, an icon loaded through
 * ImageLoaderUtil, and a red marker that follows is_read. The list is held by reference and can be
 * replaced with setList. Every row reports the one view type set by setType. A tap on a row's
 * ll_itme goes to the click listener inherited from ClapBeasRecyclerViewAdapter, along with the
 * holder's position.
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
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessage;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumMessageListAdapter extends ClapBeasRecyclerViewAdapter
{
	private ArrayList<ClapForumMyMessage> mList;
	private Context mContext;
	private LayoutInflater inflater;
	private int type = 0;
	/**
	 * Built once in the constructor from getCircleImageOptions and reused for every icon load.
	 */
	private DisplayImageOptions options;
	
	public ClapForumMessageListAdapter(Context context, ArrayList<ClapForumMyMessage> list)
	{
		this.mList = list;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		options = ImageLoaderUtil.getCircleImageOptions();
	}
	
	/**
	 * Only replaces the reference; the rows change on screen once the RecyclerView is notified.
	 */
	public void setList(ArrayList<ClapForumMyMessage> list){this.mList = list;}
	
	public ArrayList<ClapForumMyMessage> getList(){return mList;}
	
	/**
	 * mList must be non-null, because size() is called on it directly.
	 */
	@Override
	public int getItemCount() {return mList.size();}

	/**
	 * Every position gets the same value, so all rows share one type, and onCreateViewHolder
	 * inflates the same layout whatever viewType is.
	 */
	@Override
	public int getItemViewType(int position){return type;}
	
	public void setType(int type){this.type = type;}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_forum_my_message, parent, false);	
		// The holder keeps the listener present at creation time, so a listener set later does not
		// reach holders that already exist.
		return new ViewHolder(view, mOnItemClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) 
	{
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.tv_title.setText(mList.get(position).title);
		holder.tv_time.setText(mList.get(position).created_time);
		// Putting the literal first keeps a null is_read from throwing. Both branches set the
		// visibility, so a recycled holder never keeps the marker state of an earlier row.
		if("1".equals(mList.get(position).is_read))
		{
			holder.img_red.setVisibility(View.VISIBLE);
		}else{
			holder.img_red.setVisibility(View.GONE);
		}
		// The icon value is appended to the image base URL. A null icon becomes the text "null" in
		// the URL, as Java string concatenation does.
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon,holder.iv_icon,options);
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		@ViewInject(R.id.tv_title)private TextView tv_title;		
		@ViewInject(R.id.img_red)private ImageView img_red;		
		@ViewInject(R.id.tv_time)private TextView tv_time;
		@ViewInject(R.id.iv_icon)private ImageView iv_icon;
		@ViewInject(R.id.ll_itme)private LinearLayout ll_itme;
		
		private OnRecyclerViewItemClickListener listener;
		
		public ViewHolder(View view, OnRecyclerViewItemClickListener listener)
		{
			super(view);
			// Injection has to happen before ll_itme is used on the next lines, or the field is
			// still null.
			x.view().inject(this,view);
			this.listener = listener;
			ll_itme.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) 
		{
			if( listener != null)
			{
				// The listener gets the tapped view and the holder's position in the adapter at
				// the moment of the tap.
				listener.onItemClick(v,getPosition());
			}
		}
	}
}
