/*
 * Shows ClapActivity entries as RecyclerView rows with a title, an image and a shortened start
 * time. Every row inflates clap_item_live_activity_list_grid2. The holder injects its views with
 * xUtils and forwards taps on ll_item to the click listener inherited from
 * ClapBeasRecyclerViewAdapter. A null list counts as empty, and setList replaces the list without
 * notifying the adapter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

public class ClapLiveActivityListAdapter extends ClapBeasRecyclerViewAdapter {
    private ArrayList<ClapActivity> mList;
    private LayoutInflater inflater;
    private Context mContext;
    private int type = 0;
    private DisplayImageOptions options;//图片加载设置
    private int mWidth;
    private int mHight;



    public ClapLiveActivityListAdapter(Context context, ArrayList<ClapActivity> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);

    }

    public void setList(ArrayList<ClapActivity> mList) {
        this.mList = mList;
    }

    public ArrayList<ClapActivity> getList() {
        return mList;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind reads it.
        return mList == null ? 0 : mList.size();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored; every position uses the same layout.
        View view = inflater.inflate(R.layout.clap_item_live_activity_list_grid2, parent, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mholder = (ViewHolder) holder;
        mholder.tv_title.setText(mList.get(position).product_name);

        // The URL is UrlBase_img with product_image appended directly.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image, mholder.iv_photo, options);


        // The raw start time is logged first, then trimmed for display below.
        String str = mList.get(position).start_time;
        Logger.d("ClapLiveActivityListAdapter","开播时间"+str);

        // Only a value longer than 10 characters is shown. A 19-character value keeps characters 0
        // to 9, while a null, empty or 10-character value shows an empty string. Setting the empty
        // text also clears what a recycled holder showed before.
        if (!TextUtils.isEmpty(str) && str.length() > 10) {
            mholder.tv_time.setText(str.substring(0, 10));
        } else {
            mholder.tv_time.setText("");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is reused only for the position
        // it was created for.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.iv_photo)
        ImageView iv_photo;
        @ViewInject(R.id.rl_image)
        RelativeLayout rl_image;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;
        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            // Injection must come before setOnClickListener, since ll_item is null until xUtils
            // fills the annotated fields.
            x.view().inject(this, itemView);
            this.listener = listener;
            ll_item.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Only taps on ll_item arrive here. They are dropped when no listener was passed at
            // creation; otherwise the holder's position at tap time is reported.
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }
        }
    }
}
