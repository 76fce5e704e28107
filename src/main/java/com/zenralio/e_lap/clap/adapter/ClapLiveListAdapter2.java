/*
 * Binds a list of ClapLive items into grid cards for a RecyclerView, showing each item's title,
 * photo and round icon. Each ViewHolder sets its image area to a square half the screen wide, less
 * a fixed gap, and forwards item clicks with the holder's position to the listener it was given at
 * creation.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapLive;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

public class ClapLiveListAdapter2 extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private ArrayList<ClapLive> mList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private DisplayImageOptions options_header;

    public ClapLiveListAdapter2(Context context, ArrayList<ClapLive> list) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        options_header = ImageLoaderUtil.getCircleImageOptions();
    }


    /**
     * Swaps the list reference only; no refresh is triggered here.
     */
    public void setList(ArrayList<ClapLive> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself, while the
        // parent still supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_live_list_grid, parent, false);
        // The listener is read from the base adapter when the holder is created, so a listener set
        // after holders exist does not reach them.
        return new ViewHolder(mContext, view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        // Only the title, photo and icon are bound; tv_time keeps whatever the layout or an
        // earlier binding left.
        vh.tv_title.setText(mList.get(position).title);

        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).image, vh.iv_photo, options);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, vh.iv_header, options_header);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.iv_photo)
        ImageView iv_photo;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;

        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.rl_image)
        RelativeLayout rl_image;
        @ViewInject(R.id.ll_all)
        LinearLayout ll_all;
        private OnRecyclerViewItemClickListener listener;
        private Context mContext;

        /**
         * Total horizontal space, in the units returned by getScreenWidth, subtracted before the
         * width is split between two columns.
         */
        private int clearance = 80;
        private int myWidth;
        private int myHidth;
        private int myHidthPop;

        public ViewHolder(Context context, View itemView, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            this.listener = listener;

            mContext = context;
            x.view().inject(this, itemView);
            itemView.setOnClickListener(this);

            // two square images per row, minus the horizontal spacing
            myWidth = (DensityUtil.getScreenWidth(context) - clearance) / 2;

            Logger.d("直播列表", "myWidth = " + myWidth + "    myHidth= " + myHidth + "   myHidthPop= " + myHidthPop);

            // For example, a screen width of 1080 gives (1080 - 80) / 2 = 500, so rl_image becomes
            // 500 by 500; the size is fixed once per holder and not recomputed on binding.
            rl_image.setLayoutParams(new LinearLayout.LayoutParams(myWidth, myWidth));


        }

        @Override
        public void onClick(View view) {
            // With no listener the click does nothing; otherwise the holder's current position is
            // passed along with the clicked view.
            if (listener != null) listener.onItemClick(view, getPosition());
        }


    }


}
