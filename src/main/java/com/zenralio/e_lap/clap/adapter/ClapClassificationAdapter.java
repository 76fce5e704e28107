/*
 * Drives a RecyclerView that shows an ad banner as its first row and a product grid after it.
 * Position 0 is the header and every later position p shows product p - 1, so the adapter reports
 * one more item than the product list holds. Because getItemViewType returns the position itself,
 * onCreateViewHolder builds the header only for view type 0 and a grid holder for anything else.
 * Tapping a grid cell opens ClapProductDataActivity with the chosen bean. Under a
 * StaggeredGridLayoutManager the header is stretched across all columns.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.bean.ADInfo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.io.Serializable;
import java.util.ArrayList;

import publicjar.utils.Logger;

/**
 * 商品列表——指定分类品牌列表——综合
 */
public class ClapClassificationAdapter extends RecyclerView.Adapter<ClapClassificationAdapter.BaseViewHolder> {
    private ArrayList<ClapStoreBean> mList;           //数据源
    private ArrayList<ClapProductInfoAD> mListad;
    private Context mContext;
    private LayoutInflater inflater;
    private int type = 0;
    private DisplayImageOptions options;
    private int mWidth, mHight;


    /**
     *
     * @param context   上下文环境
     * @param list      商护列表
     * @param listad    商品列表头部信息
     */
    public ClapClassificationAdapter(Context context, ArrayList<ClapStoreBean> list,
                                     ArrayList<ClapProductInfoAD> listad) {
        this.mContext = context;
        this.mList = list;
        this.mListad = listad;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    /**
     * Replaces both lists by reference and does not notify the RecyclerView; the caller must
     * request a redraw for the new data to appear.
     */
    public void setData(ArrayList<ClapStoreBean> list, ArrayList<ClapProductInfoAD> listad) {
        this.mList = list;
        this.mListad = listad;
    }

    public ArrayList<ClapStoreBean> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, e.g. 6 products give 7 items; a null list gives 0, so not
        // even the header is shown.
        return mList == null ? 0 : mList.size() + 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, which keeps the header (type 0) apart from grid
        // cells and means a holder is only reused for the same position.
        return position;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        //头部
        if (viewType == 0) {
            View linearView = inflater.inflate(R.layout.clap_item_header_ad, parent, false);
            // The header holder keeps the list it was given at creation. Grid holders receive the
            // current list each time they are bound.
            holder = new LinearViewHolder(linearView, mListad);
        } else {
            View gridView = inflater.inflate(R.layout.clap_item_product_list_grid_classification, parent, false);
            holder = new GridViewHolder(gridView, mList);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof LinearViewHolder) {
            LinearViewHolder linearHolder = (LinearViewHolder) holder;
            ArrayList<ADInfo> infos = new ArrayList<>();
            for (int i = 0; i < mListad.size(); i++) {
                ADInfo info = new ADInfo();
                info.setUrl(ClapUrlSetting.UrlBase_img + mListad.get(i).product_image);
                info.setContent("top-->" + i);
                infos.add(info);
            }
            // The banner gets the adapter's current ad list on each bind, with a new
            // MyImageCycleViewListener passed as its listener.
            linearHolder.viewpager.setImageResources(mListad, new MyImageCycleViewListener());

            setFullSpan(linearHolder);
        } else {
            GridViewHolder gridHolder = (GridViewHolder) holder;
            // The holder's list is refreshed on each bind so its click handler indexes the same
            // list that was just shown, even after setData swapped it.
            gridHolder.mlist = mList;
            // Offset by one for the header: position 1 shows product 0, position 4 shows product
            // 3.
            gridHolder.tv_name.setText(mList.get(position - 1).product_name);
            gridHolder.tv_price.setText("￥" + mList.get(position - 1).getDisplay_price());
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position - 1).product_image,
                    gridHolder.iv_photo, options);
            // Negative ratings skip setStar; 0 and values above 5 reach it but match no case.
            int star = mList.get(position - 1).star;
            //设置星级
            if (star >= 0)
                setStar(gridHolder, star);
        }

    }

    /**
     * 占满一列
     *
     * @param holder
     */
    private void setFullSpan(LinearViewHolder holder) {
        // Only a StaggeredGridLayoutManager's params carry setFullSpan; with any other layout
        // manager the call is skipped.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
            Logger.d("111", "1111");
            p.setFullSpan(true);
        }
    }

    public void setStar(GridViewHolder holder, int star) {
        // Maps ratings 1 to 5 to the matching star drawable; any other value changes nothing, so a
        // reused holder keeps its previous star image.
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

    public static class BaseViewHolder extends RecyclerView.ViewHolder {


        public BaseViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static class LinearViewHolder extends BaseViewHolder {
        private ArrayList<ClapProductInfoAD> mlistad;
        private RelativeLayout rlLine;
        private RelativeLayout rlViewpager;
        private ImageCycleView viewpager;
        private LinearLayout llIndicateDot;

        public LinearViewHolder(View itemView, ArrayList<ClapProductInfoAD> listad) {
            super(itemView);

            mlistad = listad;
            rlLine = (RelativeLayout) itemView.findViewById(R.id.rl_line);
            rlViewpager = (RelativeLayout) itemView.findViewById(R.id.rl_viewpager);
            viewpager = (ImageCycleView) itemView.findViewById(R.id.viewpager);
            llIndicateDot = (LinearLayout) itemView.findViewById(R.id.ll_indicate_dot);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public static class GridViewHolder extends BaseViewHolder {
        private ArrayList<ClapStoreBean> mlist;
        private ImageView iv_photo;
        private TextView tv_name;               //品牌名称
        private TextView tv_price;              //销售价格
        private ImageView iv_star;              //星级

        public GridViewHolder(View itemView, ArrayList<ClapStoreBean> list) {
            super(itemView);

            mlist = list;
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_star = (ImageView) itemView.findViewById(R.id.iv_star);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The bean is passed under the key "product" as a Serializable, and
                    // getPosition() - 1 undoes the header offset, e.g. tapping position 2 sends
                    // product 1.
                    Intent intent = new Intent(v.getContext(), ClapProductDataActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the start work even when the view's context is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("product", (Serializable) mlist.get(getPosition() - 1));
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
