/*
 * Binds ClapCoupons items into coupon rows showing the name, expiry text, discount, a background
 * colour from a hex string and a product image. A row also shows a section label where its is_use
 * value differs from the row above. Each holder saves the layout's own background at creation so
 * that every binding can reset it before colouring. All positions share one view type, set by
 * setType.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class ClapMyCouponsListAdapter extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private ArrayList<ClapCoupons> mList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    /**
     * getItemViewType returns this single value for every position, whatever the item.
     */
    private int type = 0;

    public ClapMyCouponsListAdapter(Context context, ArrayList<ClapCoupons> list) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }


    /**
     * Swaps the list reference only; no refresh is triggered here.
     */
    public void setList(ArrayList<ClapCoupons> list) {
        this.mList = list;
    }

    public ArrayList<ClapCoupons> getList() {
        return this.mList;
    }

    @Override
    public int getItemCount() {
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_my_couposn_list, parent, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    /**
     * Scratch value holding the parsed colour for the current binding only.
     */
    int color;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        vh.tv_title.setText(mList.get(position).name);
        // The end_time value is shown as it is, after a fixed prefix label.
        vh.tv_date.setText("有效期：" + mList.get(position).end_time);
        vh.tv_discount.setText(mList.get(position).discount);

        // colour is hex without the '#', for example "FF6600" becomes "#FF6600". An empty value
        // skips colouring, and a parse failure is caught and logged, leaving the layout's default
        // background. parseInt runs first, so a value it rejects, such as eight digits above
        // 7FFFFFFF, skips the colour as well.
        vh.rl_color.setBackgroundDrawable(vh.defaultBackground == null ? null : vh.defaultBackground.newDrawable());
        if (!TextUtils.isEmpty(mList.get(position).colour)) {
            try {

                Logger.d("二进制色号", Integer.parseInt(mList.get(position).colour, 16) + "");

                color = Color.parseColor("#" + mList.get(position).colour);

                vh.rl_color.setBackgroundColor(color);
            } catch (Exception e) {

                Logger.d("二进制色号 错误 ", "  position=  " + position + "  222  " + mList.get(position).colour);

            }
        }

        // These visibilities are set on every binding, so recycled rows always show the icon and
        // hide tv_right.
        vh.iv_icon.setVisibility(View.VISIBLE);
        vh.tv_right.setVisibility(View.GONE);

        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image, vh.iv_icon, options);


        // show the section header where the usage state changes from the previous item
        if (position > 0 && !TextUtils.isEmpty(mList.get(position).is_use) && !mList.get(position).is_use.equals(mList.get(position - 1).is_use)) {
            // For example, is_use values "0", "0", "1" show the label only at position 2; position
            // 0 never shows it, an empty is_use hides it, and a null value in the row above counts
            // as a change.
            vh.tv_coupons_use.setVisibility(View.VISIBLE);
        } else {

            vh.tv_coupons_use.setVisibility(View.GONE);
        }

    }


    /**
     * Holds the coupon row's views; only ll_item is clickable.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_right)
        TextView tv_right;
        @ViewInject(R.id.iv_icon)
        ImageView iv_icon;
        @ViewInject(R.id.tv_coupons_use)
        TextView tv_coupons_use;

        @ViewInject(R.id.tv_date)
        TextView tv_date;
        @ViewInject(R.id.tv_discount)
        TextView tv_discount;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;
        @ViewInject(R.id.rl_color)
        RelativeLayout rl_color;


        private OnRecyclerViewItemClickListener listener;
        Drawable.ConstantState defaultBackground;

        public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            x.view().inject(this, itemView);
            // Read right after injection, before any binding changes it, so this is the layout's
            // own background.
            Drawable bg = rl_color.getBackground();
            defaultBackground = bg == null ? null : bg.getConstantState();
            this.listener = listener;
            ll_item.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // With no listener the click does nothing; otherwise the holder's current position is
            // passed along with the clicked view.
            if (listener != null) listener.onItemClick(view, getPosition());
        }


    }


}
