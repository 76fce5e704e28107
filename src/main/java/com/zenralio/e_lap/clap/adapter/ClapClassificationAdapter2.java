/*
 * Shows products as a flat grid with no header row: position p binds product p, and the item count
 * equals the list size. Each cell shows name, price, image, a star rating, and a marker that is
 * visible only when the product's is_read field is "1". Clicks on a cell's inner layout are
 * passed, with the cell position, to the mOnItemClickListener field inherited from
 * ClapBeasRecyclerViewAdapter.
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
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品列表——指定分类品牌列表——综合
 */
public class ClapClassificationAdapter2 extends ClapBeasRecyclerViewAdapter {
    private ArrayList<ClapStoreBean> mList;           //数据源
    private Context mContext;
    private LayoutInflater inflater;
    private int type = 0;
    private DisplayImageOptions options;

    /**
     * @param context 上下文环境
     * @param list    商护列表
     * @param listad  商品列表头部信息
     */
    public ClapClassificationAdapter2(Context context, ArrayList<ClapStoreBean> list,
                                      ArrayList<ClapProductInfoAD> listad) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    /**
     * Only the product list is replaced, and nothing is notified; the caller must request the
     * redraw.
     */
    public void setData(ArrayList<ClapStoreBean> list, ArrayList<ClapProductInfoAD> listad) {
        this.mList = list;
    }

    public ArrayList<ClapStoreBean> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View gridView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clap_item_product_list_grid_classification, parent, false);
        // The holder receives whatever listener the base class holds at this moment and keeps it,
        // so a listener assigned later only reaches holders created afterwards.
        return new ViewHolder(gridView,mOnItemClickListener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder gridHolder = (ViewHolder) holder;
        gridHolder.tv_name.setText(mList.get(position).product_name);
        gridHolder.tv_price.setText("￥" + mList.get(position).getDisplay_price());
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image,
                gridHolder.iv_photo, options);

        // Negative ratings skip setStar; 0 and values above 5 fall through its switch and change
        // nothing.
        int star = mList.get(position).star;
        // Both branches set the visibility, so a reused cell never keeps the read marker from an
        // earlier bind.
        if ("1".equals(mList.get(position).is_read)) {
            gridHolder.iv_read.setVisibility(View.VISIBLE);
        } else {
            gridHolder.iv_read.setVisibility(View.GONE);
        }
        //设置星级
        if (star >= 0)
            setStar(gridHolder, star);
    }


    public void setStar(ViewHolder holder, int star) {
        switch (star) {
            case 1:
                holder.iv_star.setBackgroundResource(R.drawable.clap_star_1);
                break;
            case 2:
                holder.iv_star.setBackgroundResource(R.drawable.clap_star_2);
                break;
            case 3:
                holder.iv_star.setBackgroundResource(R.drawable.clap_star_3);
                break;
            case 4:
                holder.iv_star.setBackgroundResource(R.drawable.clap_star_4);
                break;
            case 5:
                holder.iv_star.setBackgroundResource(R.drawable.clap_star_5);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the RecyclerView pool only reuses a cell for the
        // same position.
        return position;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Views are bound by xUtils injection in the constructor, which has to run before ll_itme can
     * get its click listener.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.iv_read)
        ImageView iv_read;
        @ViewInject(R.id.iv_star)
        ImageView iv_star;
        @ViewInject(R.id.iv_photo)
        ImageView iv_photo;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_price)
        TextView tv_price;
        @ViewInject(R.id.ll_itme)
        LinearLayout ll_itme;

        private OnRecyclerViewItemClickListener listener;
        public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            x.view().inject(this,itemView);
            this.listener=listener;
            ll_itme.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // With no listener, clicks are ignored; otherwise the reported position is the
            // holder's current position, which equals the product index because there is no
            // header.
            if(listener!=null){
                listener.onItemClick(view, getPosition());
            }
        }
    }
}
