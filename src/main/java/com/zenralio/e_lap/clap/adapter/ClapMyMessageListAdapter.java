/*
 * Lists the user's messages, one row per ClapMyMessage, showing its topic and its last
 * notification time trimmed to minutes. Row taps go to the mOnItemClickListener inherited from
 * ClapBeasRecyclerViewAdapter. Each ViewHolder captures that listener when it is created and
 * passes it the tapped view and the adapter position. The view type is one adapter-wide value set
 * through setType, so every row reports the same type.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapMyMessageListAdapter extends ClapBeasRecyclerViewAdapter {
	
	private Context mContext;
	private ArrayList<ClapMyMessage> mList;
	private LayoutInflater inflater;
	private int type = 0;
	private DisplayImageOptions options;
	
	public ClapMyMessageListAdapter(Context mContext, ArrayList<ClapMyMessage> list) {
		super();
		mList = list;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}
	
	public void setList(ArrayList<ClapMyMessage> mList) {
		this.mList = mList;
	}

	public ArrayList<ClapMyMessage> getList() {
		return mList;
	}

	@Override
	public int getItemCount() {
		// mList must be non-null while the adapter is attached, since there is no null guard or
		// padding here.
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
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		
        View v =  LayoutInflater.from(viewGroup.getContext())
        		.inflate(R.layout.clap_item_my_message_list, viewGroup, false);
        
        // The listener is copied into the holder here, so assigning mOnItemClickListener after
        // holders exist leaves those holders with the earlier value.
        return new ViewHolder(v, mOnItemClickListener);
    } 
	
	@Override 
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_title.setText(mList.get(position).topic);
        
        String last_notify_time = mList.get(position).last_notify_time;
        // Values of 10 characters or fewer, such as a bare yyyy-MM-dd, show nothing. A
        // 19-character yyyy-MM-dd HH:mm:ss value keeps its first 16 characters, yyyy-MM-dd HH:mm.
        if (!TextUtils.isEmpty(last_notify_time)&&last_notify_time.length() > 10) {
        	// drop the seconds part of the timestamp
        	viewHolder.tv_time.setText(last_notify_time.substring(0, last_notify_time.length()-3));
        } else {
        	// Clearing the text stops a recycled row from keeping the previous message's time.
        	viewHolder.tv_time.setText("");
        }
    } 
	
	@SuppressWarnings("deprecation")
	public void setColor(TextView tv_order_type, int order_type) {
    	// order_type indexes ClapConstant.colors directly, so it must be a valid index of that
    	// array.
    	tv_order_type.setTextColor(mContext.getResources().getColor(ClapConstant.colors[order_type]));
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    	
    	@ViewInject(R.id.ll_order_itme)LinearLayout ll_order_itme;				
		@ViewInject(R.id.tv_title)TextView tv_title;				
		@ViewInject(R.id.tv_time)TextView tv_time;
		
		private OnRecyclerViewItemClickListener listener;

		public ViewHolder(View v, OnRecyclerViewItemClickListener listener) {
			super(v);
			x.view().inject(this, v);
			this.listener = listener;
			// Only the row container is wired, so each tap reports ll_order_itme as the clicked
			// view.
			ll_order_itme.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if(listener != null) {
				listener.onItemClick(v, getPosition());
			}
		}
    }
}
