/*
 * Base RecyclerView adapter that holds an optional item-click listener for subclasses. Its own
 * binding does nothing, it creates no holders and it reports zero items. ClapARecyclerViewAdapter
 * overrides holder creation and the item count.
 */
package com.zenralio.e_lap.clap.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ClapBeasRecyclerViewAdapter extends RecyclerView.Adapter  {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Protected so subclasses can hand it to their holders when they create them.
     */
    protected OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
