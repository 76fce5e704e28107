/*
 * Shows one row per product with image, name and description, and reports taps through the
 * OnRecyclerViewItemClickListener defined here. Every row uses the same holder type. Each holder
 * copies the listener reference when it is created, so setOnItemClickListener must be called
 * before rows are first built.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

public class ClapCouponProductListAdapter extends RecyclerView.Adapter<ClapCouponProductListAdapter.BaseViewHolder> {
    private ArrayList<ClapProduct> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private DisplayImageOptions options;

    public ClapCouponProductListAdapter(Context context, ArrayList<ClapProduct> list) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Swaps the list reference without notifying; existing holders keep the list they were built
     * with, while binding reads the new one.
     */
    public void setList(ArrayList<ClapProduct> list) {
        mList = list;
    }

    public ArrayList<ClapProduct> getList() {

        return mList;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here; its size is the row count.
        return mList.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View linearView = inflater.inflate(R.layout.clap_item_product_list_linear, null, false);
        return new LinearViewHolder(linearView, mList, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        LinearViewHolder linearHolder = (LinearViewHolder) holder;
        // Position maps straight to the list index; there is no header row.
        linearHolder.tvName.setText(mList.get(position).product_name);
        linearHolder.tvDesc.setText(mList.get(position).product_descripiton);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+mList.get(position).product_image,
                linearHolder.iv_photo, options);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private ArrayList<ClapProduct> mlist;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        /**
         * Stores the list and listener given at creation; the click handler reports getPosition(),
         * the holder's current position, so the receiver looks the product up in its own list.
         */
        public BaseViewHolder(View itemView, ArrayList<ClapProduct> list, OnRecyclerViewItemClickListener onItemClick) {
            super(itemView);
            this.mlist = list;
            this.mOnItemClickListener = onItemClick;
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps are dropped when no listener was set before this holder was created.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, getPosition());
                    }
                }
            });
        }

    }

    public static class LinearViewHolder extends BaseViewHolder {
        private ImageView iv_photo;
        private TextView tvName;
        private TextView tvDesc;

        public LinearViewHolder(View itemView, ArrayList<ClapProduct> list, OnRecyclerViewItemClickListener listener) {
            super(itemView, list, listener);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Only holders created after this call get the listener, since each copies the reference in
     * its constructor.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClick) {
        mOnItemClickListener = onItemClick;
    }

    /**
     * 商品列表条目点击接口
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped row view and its position, which is the product's index in the list.
         */
        void onItemClick(View view, int position);
    }
}
