/*
 * RecyclerView adapter over ClapBaseBean items. It inflates clap_item_knowle rows and forwards row
 * taps to the click listener held in ClapBeasRecyclerViewAdapter. This class does not bind row
 * content; onBindViewHolder comes from the base adapter. The square image options use
 * clap_default_product as their placeholder.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

public class ClapARecyclerViewAdapter extends ClapBeasRecyclerViewAdapter {
    private ArrayList<ClapBaseBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public ClapARecyclerViewAdapter(Context context, ArrayList<ClapBaseBean> list) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_knowle, viewGroup, false);
        // The listener is copied into the holder when the holder is created. A listener set later
        // with setOnItemClickListener does not reach holders that already exist.
        return new ViewHolder(v, mList, mOnItemClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ArrayList<ClapBaseBean> mlist;
        private OnRecyclerViewItemClickListener mOnItemClickListener;

        public ViewHolder(View view, ArrayList<ClapBaseBean> mlist, OnRecyclerViewItemClickListener listener) {
            super(view);
            this.mlist = mlist;
            this.mOnItemClickListener = listener;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With no listener captured, a tap does nothing.
                    if (mOnItemClickListener != null) {
                        // The position is read when the tap happens, not when the holder was
                        // created, so it follows the row after recycling.
                        mOnItemClickListener.onItemClick(view, getPosition());
                    }
                }
            });
        }

    }
}
