/*
 * Lists ClapKnowledge titles in a RecyclerView that switches between a linear and a grid row
 * layout through one adapter-wide type. getItemViewType returns that type, onCreateViewHolder
 * picks the layout from it (0 for linear, anything else for grid), and onBindViewHolder casts the
 * holder by the same field. Both holder kinds extend BaseViewHolder, which keeps the list passed
 * at creation.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapKnowledge;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

public class ClapKnowledgeListAdapter2 extends RecyclerView.Adapter<ClapKnowledgeListAdapter2.BaseViewHolder> {
    /**
     * Never null-checked; getItemCount calls size() on it directly.
     */
    private ArrayList<ClapKnowledge> mList;
    private LayoutInflater inflater;
    private Context mContext;
    private int type = 0;
    private DisplayImageOptions options;//图片加载设置


    public ClapKnowledgeListAdapter2(Context context, ArrayList<ClapKnowledge> list) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    /**
     * Replaces the reference only. The caller must notify the adapter before rows change, and
     * holders keep the list they were created with.
     */
    public void setList(ArrayList<ClapKnowledge> mList) {
        this.mList = mList;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value of type when the holder was requested: 0 gives the linear layout,
        // any other value the grid one.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.clap_item_product_list_linear, parent, false);
            return new LinearViewHolder(view, mList);
        } else {
            View view = inflater.inflate(R.layout.clap_item_product_list_grid, parent, false);
            return new GridViewHolder(view, mList);
        }
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The cast follows the current type, not the kind of holder passed in. So type must not
        // change while holders created under the old value can still be bound: after switching
        // from 0 to 1, binding an old LinearViewHolder here throws ClassCastException.
        if (type == 0) {
            LinearViewHolder mholder = (LinearViewHolder) holder;
            mholder.tvName.setText(mList.get(position).title);
        } else {
            GridViewHolder mholder = (GridViewHolder) holder;
            mholder.tvName.setText(mList.get(position).title);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    /**
     * A new type reaches rows only after the adapter is notified, because view types are read when
     * rows are created or rebound.
     */
    public void setType(int type) {
        this.type = type;
    }


    public static class LinearViewHolder extends BaseViewHolder {
        private ImageView iv_photo;
        private TextView tvName, tvDesc;

        public LinearViewHolder(View itemView, ArrayList<ClapKnowledge> list) {
            super(itemView, list);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    public static class GridViewHolder extends BaseViewHolder {
        private ImageView iv_photo;
        private TextView tvName;

        public GridViewHolder(View itemView, ArrayList<ClapKnowledge> list) {
            super(itemView, list);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }


    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private ArrayList<ClapKnowledge> mlist;

        /**
         * Stores the list given at creation; a later setList on the adapter does not replace it.
         */
        public BaseViewHolder(View view, ArrayList<ClapKnowledge> list) {
            super(view);
            this.mlist = list;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
