/*
 * Binds coupons into a RecyclerView, one row each with name, expiry, discount, product image and a
 * colour band parsed from the coupon's hex colour. That colour also tints and reveals the tv_get
 * label. tv_coupons_use acts as a group header, shown on a row whose is_use differs from the row
 * before. A list sorted by is_use therefore gets one header wherever the value changes. Taps on a
 * row or on tv_get go, with the adapter position, to the item click listener handed to each holder
 * at creation.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

public class ClapMyCouponsListGetAdapter extends ClapBeasRecyclerViewAdapter {
    private ArrayList<ClapCoupons> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    private int type = 0;

    /**
     * Last parsed colour, shared across binds.
     */
    int color;

    public ClapMyCouponsListGetAdapter(Context mContext, ArrayList<ClapCoupons> mList) {
        super();
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Does not notify the view, so the caller must.
     */
    public void setList(ArrayList<ClapCoupons> mList) {
        this.mList = mList;
    }

    public ArrayList<ClapCoupons> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // mList must be non-null.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, 0 unless setType changed it, so all holders share one
        // recycle pool.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_my_couposn_list, parent, false);
        // The listener is captured when the holder is created. Replacing it later does not reach
        // holders that already exist.
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_title.setText(mList.get(position).name);
        viewHolder.tv_date.setText("有效期：" + mList.get(position).end_time);
        viewHolder.tv_discount.setText(mList.get(position).discount);

        // Same hex rule as the other coupon lists: "FF8800" becomes #FF8800. tv_get is only made
        // visible and tinted when parsing succeeds; otherwise it keeps its previous state. The
        // band is cleared first, so an empty or unparsable value leaves it uncoloured.
        viewHolder.rl_color.setBackgroundDrawable(null);
        if (!TextUtils.isEmpty(mList.get(position).colour)) {
            try {
                // Same overflow case as the add list. Digits above 7FFFFFFF, such as "FFFF8800",
                // throw here and skip both the band and tv_get.
                Logger.d("二进制色号", Integer.parseInt(mList.get(position).colour, 16) + "");
                color = Color.parseColor("#" + mList.get(position).colour);
                viewHolder.rl_color.setBackgroundColor(color);
                viewHolder.tv_get.setVisibility(View.VISIBLE);

                viewHolder.tv_get.setTextColor(color);
            } catch (Exception e) {
                Logger.d("二进制色号 错误 ", "  position=  " + position + "  222  " + mList.get(position).colour);
            }
        }
        viewHolder.iv_icon.setVisibility(View.VISIBLE);
        viewHolder.tv_right.setVisibility(View.GONE);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image, viewHolder.iv_icon, options);

        // For example, is_use values "0", "0", "1", "1" show the header only at position 2.
        // Position 0 never shows it, nor does a row with empty is_use. A null is_use on the
        // previous row counts as different.
        if (position > 0 && !TextUtils.isEmpty(mList.get(position).is_use)) {
            if (!mList.get(position).is_use.equals(mList.get(position - 1).is_use)) { //第一优惠券
                viewHolder.tv_coupons_use.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_coupons_use.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_coupons_use.setVisibility(View.GONE);
        }

    }

    /**
     * Registers itself on both ll_item and tv_get, so both report the same position and the
     * listener tells them apart by the view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.iv_icon)
        ImageView iv_icon;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_discount)
        TextView tv_discount;
        @ViewInject(R.id.tv_date)
        TextView tv_date;

        @ViewInject(R.id.tv_right)
        TextView tv_right;
        @ViewInject(R.id.tv_get)
        TextView tv_get;

        @ViewInject(R.id.rl_color)
        RelativeLayout rl_color;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;
        @ViewInject(R.id.tv_coupons_use)
        TextView tv_coupons_use;
        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            ll_item.setOnClickListener(this);
            tv_get.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Nothing is forwarded when no listener was set.
                listener.onItemClick(v, getPosition());
            }
        }
    }


}
