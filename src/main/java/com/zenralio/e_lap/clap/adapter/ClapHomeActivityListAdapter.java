/*
 * Binds a list of ClapActivity items into RecyclerView rows, each showing the product name, the
 * description and an image loaded from ClapUrlSetting.UrlBase_img plus the item's image path.
 * Every row inflates the same layout. The holder injects its views through xUtils and turns taps
 * on the row container into calls on the click listener inherited from
 * ClapBeasRecyclerViewAdapter. The list is held by reference, and setList does not notify the
 * adapter, so callers must do that themselves.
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
import com.zenralio.e_lap.clap.bean.ClapActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapHomeActivityListAdapter extends ClapBeasRecyclerViewAdapter {
    /**
     * Never null-checked: getItemCount calls size() on it directly, so a list must be set before
     * the RecyclerView asks for a count.
     */
    private ArrayList<ClapActivity> mList;
    private LayoutInflater inflater;
    private Context mContext;
    private int type = 0;
    private DisplayImageOptions options;//图片加载设置
    private DisplayImageOptions options_header;//图片加载设置


    public ClapHomeActivityListAdapter(Context context, ArrayList<ClapActivity> list) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);

        options_header = ImageLoaderUtil.getCircleImageOptions();
        // Square options that use clap_default_product as their drawable; binding uses these for
        // the row image.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    public void setList(ArrayList<ClapActivity> mList) {
        this.mList = mList;
    }

    public ArrayList<ClapActivity> getList() {
        return mList;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The view type is the adapter-wide value set by setType, so it is the same for every
     * position. onCreateViewHolder ignores it and always inflates include_home_activity.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_home_activity, parent, false);
        // The holder keeps the listener reference it receives here, so a listener assigned after
        // holders exist reaches only holders created later.
        return new ViewHolder(view, mOnItemClickListener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mholder = (ViewHolder) holder;
        mholder.tv_activity_title.setText(mList.get(position).product_name);
        mholder.tv_activity_content.setText(mList.get(position).product_descripiton);
        // The URL is the base image URL with product_image appended directly; no separator is
        // added between them.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image, mholder.iv_activity_img, options);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.iv_activity_img)
        ImageView iv_activity_img;
        @ViewInject(R.id.tv_activity_title)
        TextView tv_activity_title;
        @ViewInject(R.id.tv_activity_content)
        TextView tv_activity_content;
        @ViewInject(R.id.ll_activity_item)
        LinearLayout ll_activity_item;
        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            // Injection must run before the click listener is attached, because ll_activity_item
            // stays null until xUtils fills the annotated fields from itemView.
            x.view().inject(this, itemView);
            this.listener = listener;
            ll_activity_item.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Only taps on ll_activity_item reach here. With no listener the tap is ignored;
            // otherwise the holder's position at tap time is passed on.
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }
        }
    }
}
