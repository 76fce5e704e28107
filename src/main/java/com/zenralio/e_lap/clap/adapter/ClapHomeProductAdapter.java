/*
 * Shows a list of ClapStoreBean products as RecyclerView rows with a name, content text and an
 * image, and opens ClapProductDataActivity for the tapped product. Each GridViewHolder keeps its
 * own reference to the product list. Every bind refreshes that reference, and the click handler
 * looks up the product by the holder's position in it. getItemCount treats a null list as empty,
 * but binding reads the list without a check.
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
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页商品列表
 */
public class ClapHomeProductAdapter extends RecyclerView.Adapter<ClapHomeProductAdapter.BaseViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows, so no bind runs against it.
     */
    private ArrayList<ClapStoreBean> mList;
    private LayoutInflater inflater;
    private Context mContext;
    private int type = 0;
    private DisplayImageOptions options;//图片加载设置


    public ClapHomeProductAdapter(Context context, ArrayList<ClapStoreBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    /**
     * Replaces the reference without notifying. Holders already created read the new list once they
     * are bound again.
     */
    public void setData(ArrayList<ClapStoreBean> mList) {
        this.mList = mList;
    }

    public ArrayList<ClapStoreBean> getList() {
        return mList;
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is not used here: every row gets the same layout, whatever getItemViewType
        // returned.
        View view = inflater.inflate(R.layout.clap_item_home_kid_product_list, parent, false);
        return new GridViewHolder(view, mList);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GridViewHolder instances.
        GridViewHolder mholder = (GridViewHolder) holder;
        mholder.mlist = mList;
        mholder.tv_name.setText(mList.get(position).product_name);
        mholder.tv_content.setText(mList.get(position).content);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image, mholder.iv_photo, options);
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is reused only for the same
        // position. For example, the holder made for position 3 serves only position 3.
        return position;
    }

    public static class GridViewHolder extends BaseViewHolder {
        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tv_content;
        private ArrayList<ClapStoreBean> mlist;
        public GridViewHolder(View itemView, ArrayList<ClapStoreBean> list) {
            super(itemView);
            this.mlist = list;
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            // The listener is attached once, at creation, and reads mlist only when tapped, so it
            // sees whichever list the most recent bind assigned.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ClapProductDataActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the view's context is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The product goes under the key "product". The cast requires ClapStoreBean to
                    // be Serializable; otherwise it throws ClassCastException when the row is
                    // tapped.
                    intent.putExtra("product", (Serializable) mlist.get(getPosition()));
                    view.getContext().startActivity(intent);
                }
            });
        }
    }



    /**
     * The common holder type the adapter is declared with; it adds nothing to
     * RecyclerView.ViewHolder.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {


        public BaseViewHolder(View view) {
            super(view);

        }

    }
}
