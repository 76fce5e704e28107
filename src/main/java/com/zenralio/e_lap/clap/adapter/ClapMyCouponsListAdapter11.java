/*
 * Binds ClapMyNews items into coupon-style rows: the title comes from the item's topic, cut to 10
 * characters. The discount text and image come from a separate map of ClapCoupons looked up by the
 * row's position. Clicks on the row's ll_order_itme are forwarded with the holder's position to
 * the listener given at creation.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapMyNews;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapMyCouponsListAdapter11 extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private ArrayList<ClapMyNews> mList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Keyed by list position; onBindViewHolder needs an entry for every position it binds, because
     * a missing key returns null and reading its name then throws.
     */
    private Map<Integer, ClapCoupons> use;

    private int type = 0;

    public ClapMyCouponsListAdapter11(Context context, ArrayList<ClapMyNews> list, Map<Integer, ClapCoupons> use) {
        this.use = use;
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }


    /**
     * Swaps the list reference only; the use map passed to the constructor is not replaced.
     */
    public void setList(ArrayList<ClapMyNews> list) {
        this.mList = list;
    }

    public ArrayList<ClapMyNews> getList() {
        return this.mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the one value set by setType for every position.
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_my_couposn_list, parent, false);
        // The listener is read from the base adapter at creation, so holders made before a
        // listener is set keep none.
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        String topic = mList.get(position).topic;

        // A topic longer than 10 characters is cut to its first 10; for example,
        // 12 characters show the first 10. A shorter or empty topic is shown as it is.
        vh.tv_title.setText(topic);
        if (!TextUtils.isEmpty(topic) && topic.length() > 10) {
            vh.tv_title.setText(topic.substring(0, 10));
        }

        // The position is boxed to an Integer key, so the map must have been filled with the same
        // 0-based positions as mList.
        vh.tv_discount.setText(use.get(position).name);

        // The image URL is built from the same name field shown as the discount text, appended to
        // UrlBase_img.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + use.get(position).name, vh.iv_icon, options);

    }

    public void setColor(TextView tv_discount, int index) {
        tv_discount.setTextColor(mContext.getResources().getColor(ClapConstant.colors[index]));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.iv_icon)
        ImageView iv_icon;
        @ViewInject(R.id.tv_data)
        TextView tv_data;

        @ViewInject(R.id.tv_discount)
        TextView tv_discount;
        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            x.view().inject(this, itemView);
            this.listener = listener;
            // Only ll_order_itme receives clicks, not the whole item view.
            ll_order_itme.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // With no listener the click does nothing; otherwise the holder's current position is
            // passed along with the clicked view.
            if (listener != null) listener.onItemClick(view, getPosition());
        }


    }


}
