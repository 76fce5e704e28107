/*
 * Shows a horizontal strip of products inside one category row, each item with a product's image,
 * name, price and star rating from a ClapStoreBean. Images load through ImageLoaderUtil from
 * ClapUrlSetting.UrlBase_img followed by the bean's product_image path. Tapping an item opens a
 * product detail screen: the VIP one for product_type "100", the regular one otherwise. The bean
 * is passed to that screen as a Serializable extra.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataVipActivity;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapStoreListAdapter4 extends RecyclerView.Adapter<ClapStoreListAdapter4.BaseViewHolder> {

    private ArrayList<ClapStoreBean> mList;
    private Context mContext;
    private DisplayImageOptions options;
    private int type = 0;
    private LayoutInflater inflater;

    public ClapStoreListAdapter4(Context context, ArrayList<ClapStoreBean> list) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // options is built once here and passed to every image load in onBindViewHolder.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    /**
     * Does not notify, and holders already created keep the list they were built with, so their
     * clicks still read that list.
     */
    public void setList(ArrayList<ClapStoreBean> list) {
        this.mList = list;
    }

    public ArrayList<ClapStoreBean> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip.
        return mList == null ? 0 : mList.size();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.clap_item_product_list_grid, parent, false);
        return new GridViewHolder(view, mList);

    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        GridViewHolder myHolder = (GridViewHolder) holder;

        myHolder.tv_name.setText(mList.get(position).product_name);
        // The price is shown as the text from getDisplay_price() with a "￥" prefix.
        myHolder.tv_price.setText("￥"+mList.get(position).getDisplay_price());

        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image, myHolder.iv_photo, options);

        int level = mList.get(position).star;
        // Negative levels skip setStar, and setStar changes the background only for 1 to 5, so any
        // other level leaves the current star drawable in place.
        if (level >= 0) {
            setStar(myHolder, level);
        }
        // The star view is hidden for product_type "100" whatever its level.
        if ("100".equals(mList.get(position).product_type)) {
            myHolder.iv_star.setVisibility(View.GONE);
        } else {
            myHolder.iv_star.setVisibility(View.VISIBLE);
        }

    }

    public void setStar(GridViewHolder myHolder, int level) {

        switch (level) {
            case 1:

                myHolder.iv_star.setBackgroundResource(R.drawable.clap_star_1_x);

                break;
            case 2:

                myHolder.iv_star.setBackgroundResource(R.drawable.clap_star_2_x);

                break;
            case 3:

                myHolder.iv_star.setBackgroundResource(R.drawable.clap_star_3_x);

                break;
            case 4:

                myHolder.iv_star.setBackgroundResource(R.drawable.clap_star_4_x);

                break;
            case 5:

                myHolder.iv_star.setBackgroundResource(R.drawable.clap_star_5_x);

                break;

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    public static class GridViewHolder extends BaseViewHolder {
        private TextView tv_name;
        private TextView tv_price;
        private ImageView iv_photo;
        private ImageView iv_star;
        private ArrayList<ClapStoreBean> mlist;

        public GridViewHolder(View itemView, ArrayList<ClapStoreBean> list) {
            super(itemView, list);
            mlist = list;
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_star = (ImageView) itemView.findViewById(R.id.iv_star);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // getPosition() indexes the list this holder was given when it was created.
                    if ("100".equals(mlist.get(getPosition()).product_type)) {
                        intent = new Intent(v.getContext(), ClapProductDataVipActivity.class);
                    } else {
                        intent = new Intent(v.getContext(), ClapProductDataActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The cast requires ClapStoreBean to implement Serializable; otherwise it
                    // throws ClassCastException when the item is clicked.
                    intent.putExtra("product", (Serializable) mlist.get(getPosition()));
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView, ArrayList<ClapStoreBean> list) {
            super(itemView);
        }
    }

}
