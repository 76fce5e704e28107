/*
 * Shows recommended products in a RecyclerView that has a single row layout, each row showing the
 * product name and an image loaded from the image base URL plus the product's path. The adapter
 * keeps the caller's list reference, and setList only swaps it. Each holder captures the base
 * adapter's click listener when created and reports clicks on its row container with the row
 * position.
 */
package com.zenralio.e_lap.clap.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.virtual.HomeRarProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <p>
 *     推荐商品列表
 * </p>
 */
public class ClapHoemProductListAdapter extends ClapBeasRecyclerViewAdapter
{
    @ViewInject(R.id.iv_package_1)
    ImageView iv_package_1;
    @ViewInject(R.id.tv_package_1)
    TextView tv_package_1;
    
    private LayoutInflater             inflater;
    private DisplayImageOptions        options;
    private Context                    mContext;
    /**
     * Held by reference; it must not be null, because getItemCount reads its size.
     */
    private ArrayList<HomeRarProduct> mList;
    
    //--------------------------------------------------------------------------------------------------
    public ClapHoemProductListAdapter(Context context , ArrayList<HomeRarProduct> list)
    {
        this.mList = list;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // Uses the smaller product placeholder than the home feed adapter, for the smaller
        // recommendation tiles.
        this.options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);


    }
    
    /**
     * Replaces the reference without notifying, so the caller must refresh the view afterwards.
     */
    public void setList(ArrayList<HomeRarProduct> newList){this.mList = newList;}
    //--------------------------------------------------------------------------------------------------
    @Override
    public int getItemCount()
    {
        return mList.size();
    }
    
    //--------------------------------------------------------------------------------------------------
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent , int viewType)
    {
        // viewType is ignored because every row uses the same layout; inflating with the parent's
        // context picks up the parent's theme.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_home_product_recommend , parent , false);
        return new ViewHolder(view , mOnItemClickListener);
    }
    
    //--------------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder , int position)
    {
        // The cast cannot fail, because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder temp = (ViewHolder) holder;
        temp.tv_package_1.setText(mList.get(position).product_name);
        // The image URL is the base image URL joined to product_image, loaded asynchronously with
        // the square options.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+mList.get(position).product_image , temp.iv_package_1 , options);
    }
    
    //--------------------------------------------------------------------------------------------------
    
    
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        /**
         * The product name and image views are found by injection; the container takes the clicks.
         */
        @ViewInject(R.id.tv_package_1)
        private TextView tv_package_1;
        @ViewInject(R.id.iv_package_1)
        private ImageView iv_package_1;
        @ViewInject(R.id.ll_itme_product)
        RelativeLayout ll_itme_product;

        private OnRecyclerViewItemClickListener listener;
        
        public ViewHolder(View view, OnRecyclerViewItemClickListener listener)
        {
            super(view);
            this.listener = listener;
            x.view().inject(this , view);
            // Must follow the inject call, since ll_itme_product is null until injection fills it.
            ll_itme_product.setOnClickListener(this);
            
        }
        
        //--------------------------------------------------------------------------------------------------
        @Override
        public void onClick(View v)
        {
            if(listener != null)
            {

                // Reports the container view and the holder's current position to the listener.
                listener.onItemClick(v , getPosition());

            }

        }
        
    }
}
