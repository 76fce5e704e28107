/*
 * A RecyclerView form of the splash image list in which each position shows one drawable resource
 * id from an int array as an image background. Holders are inflated from the splash item layout
 * and sized once when created. The image spans the screen width and keeps the aspect ratio of the
 * clap_splash_1 drawable, and binding only swaps the background.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.DensityUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

public class ClapSplashAdapterRecyclerView extends ClapBeasRecyclerViewAdapter {
    int color;
    private int[] mList;
    private Context mContext;
    ViewHolder viewHolder = null;

    public ClapSplashAdapterRecyclerView(Context context, int[] list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Does not notify the adapter, so a notify call is needed afterwards.
     */
    public void setList(int[] list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.length;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_splash_image, parent, false);
        // mOnItemClickListener is inherited from the base adapter class.
        return new ViewHolder(view, mOnItemClickListener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).iconImage.setBackgroundResource(mList[position]);
    }


    private static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iconImage)
        private ImageView iconImage;

        public ViewHolder(final View itemView, final OnRecyclerViewItemClickListener listener) {
            super(itemView);
            x.view().inject(this, itemView);
            LinearLayout.LayoutParams params;
            int myWidth = DensityUtil.getScreenWidth(itemView.getContext());
            // The drawable is decoded on each holder creation only to read its pixel size, and
            // every item uses this single ratio whatever drawable it later shows.
            Bitmap bmp = BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.clap_splash_1);
            int height = bmp.getHeight();
            int width = bmp.getWidth();
            // Float division keeps the fraction: a 720 by 1280 bitmap gives 1.7778, and on a
            // 1080-pixel-wide screen the height becomes 1920 after the int cast truncates.
            float extent = (((float) height / width));
            float v = myWidth * extent;
            int myHidth = (int) v;

            Logger.d("引导图", "myWidth = " + myWidth + "    myHidth= " + myHidth);
            params = new LinearLayout.LayoutParams(myWidth, myHidth);
            iconImage.setLayoutParams(params);
        }


    }
}
