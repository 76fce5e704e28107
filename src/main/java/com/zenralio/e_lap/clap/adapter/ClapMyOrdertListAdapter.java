/*
 * Renders the user's order list. Each row shows the order number, creation time, total price, a
 * status label coloured by order type, the product count, up to three product thumbnails, and an
 * icon shown only for one order and product type pair. Taps on the status label, the row container
 * and that icon all go to the inherited mOnItemClickListener with the adapter position. The view
 * argument is the only thing that tells these three sources apart. The list is read without null
 * checks, and the view type is one adapter-wide value from setType.
 */
package com.zenralio.e_lap.clap.adapter;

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
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapMyOrdertListAdapter extends ClapBeasRecyclerViewAdapter {
	
	private Context mContext;
	private ArrayList<ClapMyOrder> mList;
	private LayoutInflater inflater;
	private int type = 0;
	private DisplayImageOptions options;
	
	public ClapMyOrdertListAdapter(Context mContext, ArrayList<ClapMyOrder> list) {
		super();
		mList = list;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}
	
	public void setList(ArrayList<ClapMyOrder> mList) {
		this.mList = mList;
	}

	public ArrayList<ClapMyOrder> getList() {
		return mList;
	}

	@Override
	public int getItemCount() {
		// A null list throws here, so the list must be non-null while the adapter is attached.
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
        		.inflate(R.layout.clap_item_my_order, viewGroup, false);
        
        // The listener is captured once per holder, so mOnItemClickListener must be set before
        // rows are created.
        return new ViewHolder(v, mOnItemClickListener);
    } 
	
	@Override 
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_order_id.setText("订单号："+mList.get(position).order_id);
        viewHolder.tv_order_time.setText(mList.get(position).created_time);
        viewHolder.tv_order_price.setText("￥" + mList.get(position).order_total_price);
        viewHolder.tv_order_type.setTag(position);
        viewHolder.tv_order_type.setText(mList.get(position).order_type_name);
        // The label colour follows order_type, while its text comes from order_type_name.
        setColor(viewHolder.tv_order_type, mList.get(position).order_type);
        
        ArrayList<ClapProduct> list = mList.get(position).order_detail;
        
		// A null order_detail is treated as an empty list, so the product count, the images and the
		// activity icon are still set.
		if(list == null)list = new ArrayList<ClapProduct>();
		
		int size = list.size();
		
		// The count uses the full list, so an order with five products reads "共5件" even though
		// only three thumbnails appear.
		viewHolder.tv_product_number.setText("共" + size + "件");
		
		// show at most three product images
		int i = 0;
		// Five products give i = 3, and two products give i = 2, leaving the third slot to be
		// hidden by the second loop.
		if(list.size() <= 3){
			i = list.size();
		}else{
			i = 3;
		}
		for (int j = 0; j < i; j++) {
			// imgs holds exactly three slots, so i must never exceed 3 or this indexing would
			// overflow.
			ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + list.get(j).product_image, viewHolder.imgs[j], options);
			viewHolder.imgs[j].setVisibility(View.VISIBLE);
		}
		// Hiding the unused slots matters because a recycled holder may still show thumbnails from
		// a larger earlier order.
		for (int j = i; j < viewHolder.imgs.length; j++) {
			viewHolder.imgs[j].setVisibility(View.GONE);
		}

		// The icon appears only when order_type is 3 and product_type is 5. Both operands of & are
		// always evaluated, and any other pair hides the icon, which also resets recycled rows.
		if(3 == mList.get(position).order_type & 5 == mList.get(position).product_type){
			viewHolder.iv_order_to_activity.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_order_to_activity.setVisibility(View.GONE);
		}
    } 
	
	@SuppressWarnings("deprecation")
	public void setColor(TextView tv_order_type, int order_type) {
		// For order_type 7 or above the colour is left as it was, so only values below 7 index
		// ClapConstant.colors.
		if(order_type<7){
			tv_order_type.setTextColor(mContext.getResources().getColor(ClapConstant.colors[order_type]));
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    	
    	@ViewInject(R.id.ll_order_itme)LinearLayout ll_order_itme;				
		@ViewInject(R.id.tv_order_id)TextView tv_order_id;				
		@ViewInject(R.id.tv_order_time)TextView tv_order_time;				
		@ViewInject(R.id.tv_order_price)TextView tv_order_price;				
		@ViewInject(R.id.tv_order_type)TextView tv_order_type;				
		@ViewInject(R.id.tv_product_number)TextView tv_product_number;				
		@ViewInject(R.id.iv_product1)ImageView iv_product1;				
		@ViewInject(R.id.iv_product2)ImageView iv_product2;				
		@ViewInject(R.id.iv_product3)ImageView iv_product3;
		@ViewInject(R.id.iv_order_to_activity)ImageView iv_order_to_activity;
		@ViewInject(R.id.rl_more)LinearLayout rl_more;				
		
		private OnRecyclerViewItemClickListener listener;
		/**
		 * The slot order matches product index order, so slot j shows order_detail.get(j).
		 */
		private ImageView[] imgs;

		public ViewHolder(View v, OnRecyclerViewItemClickListener listener) {
			super(v);
			x.view().inject(this, v);
			this.listener = listener;
			// Three views share this one handler, so listener.onItemClick can tell them apart only
			// by the view argument.
			tv_order_type.setOnClickListener(this);
			ll_order_itme.setOnClickListener(this);
			iv_order_to_activity.setOnClickListener(this);
			// The array is built after injection so that all three entries are the injected,
			// non-null views.
			imgs = new ImageView[]{iv_product1, iv_product2, iv_product3};
		}

		@Override
		public void onClick(View v) {
			if(listener != null) {
				listener.onItemClick(v, getPosition());
			}
		}
    }
}
