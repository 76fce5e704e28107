/*
 * Builds the store home list as a RecyclerView whose first row is an advert carousel and whose
 * other rows each show one product category. Each category row holds a horizontal RecyclerView of
 * that category's products, fed by ClapStoreListAdapter4. The data comes from a ClapProductAll:
 * its list gives the category rows and product_advert gives the carousel images. Position 0 is the
 * header, and every later position maps to mList index position - 1. Tapping a category row opens
 * the classification screen for it, except for categories whose product_type is "100".
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapStoreClassificationActivity;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.ScrollRecyclerView;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;
import com.youth.banner.Banner;

import java.util.ArrayList;

import publicjar.utils.Logger;

public class ClapStoreListAdapter3 extends RecyclerView.Adapter<ClapStoreListAdapter3.BaseViewHolder> {
    private int mHight;
    private int mWidth;
    private Context mContext;
    private DisplayImageOptions options;
    private int type = 0;
    private ArrayList<ClapProductInfo> mList;
    private ArrayList<ClapProductInfoAD> mListad;

    private LayoutInflater inflater;

    /**
     * list must not be null, because both the category list and the adverts are read from it here.
     */
    public ClapStoreListAdapter3(Context context, ClapProductAll list) {
        this.mContext = context;
        mList = list.getList();
        mListad = list.product_advert;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);

    }


    /**
     * Swaps in new data without notifying, so notifyDataSetChanged must follow; binding reads
     * mListad directly, so the header picks up the new adverts on its next bind.
     */
    public void setData(ClapProductAll list) {
        mList = list.getList();
        mListad = list.product_advert;
    }

    public ArrayList<ClapProductInfo> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so three categories give four rows; a null list gives zero
        // rows and no header either.
        return mList == null ? 0 : mList.size()+1;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type equals the position, so only position 0 is built as the advert header.
        if (viewType == 0){
            View view = inflater.inflate(R.layout.clap_item_header_ad, parent, false);
            // 将创建的View注册点击事件
            GridViewHolder gridViewHolder = new GridViewHolder(view,mListad);
            DisplayMetrics dm2 = mContext.getResources().getDisplayMetrics();
            mWidth = dm2.widthPixels;
            mHight = dm2.widthPixels;
            // The carousel frame is as wide as the screen and 0.5555556 of that tall; a 1080-pixel
            // width gives 600 pixels high after the int cast.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth,
                    (int) (mWidth * 0.5555556F));
            gridViewHolder.rlViewpager.setLayoutParams(params);
            return gridViewHolder;
        } else {

            View view = inflater.inflate(R.layout.clap_item_store_list_linear2, parent, false);
            // 将创建的View注册点击事件
            LinearViewHolder linearViewHolder = new LinearViewHolder(view, mList);
            // Keeps the inner horizontal list from taking focus.
            linearViewHolder.recyclerView.setFocusable(false);

            return linearViewHolder;

        }

    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof LinearViewHolder) {
            final LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
            // Refreshes the holder's list so its click handler reads the data of the latest bind
            // rather than the list given at creation.
            linearViewHolder.mlist = mList;
            linearViewHolder.tv_title.setText(mList.get(position-1).product_type_name);
            // Categories with product_type "100" hide the "more" label, and the row click handler
            // ignores them as well.
            if ("100".equals(mList.get(position-1).product_type)) {
                linearViewHolder.tv_more.setVisibility(View.GONE);
            } else {
                linearViewHolder.tv_more.setVisibility(View.VISIBLE);
            }
            //设置布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            //TODO 这里的recyclerView就是刚才我们用来盛放数据列表的view
            //横向
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            linearViewHolder.recyclerView.setLayoutManager(layoutManager);
            linearViewHolder.recyclerView.setNestedScrollingEnabled(false);
            // Without a product list the inner adapter is cleared, so the row does not keep the
            // previous category's products.
            if (mList.get(position-1).product_list != null) {
                //设置Adapter
                ClapStoreListAdapter4 clapStoreListAdapter4 = new ClapStoreListAdapter4(mContext, mList.get(position-1).product_list);
                // A new ClapStoreListAdapter4 is built on each bind for this category's products.
                linearViewHolder.recyclerView.setAdapter(clapStoreListAdapter4);
            } else {
                linearViewHolder.recyclerView.setAdapter(null);
            }

        } else {

            GridViewHolder gridViewHolder = (GridViewHolder)holder;
            // With no adverts the carousel is left as it was.
            if (mListad!=null){
                gridViewHolder.viewpager.setImageResources(mListad,new  MyImageCycleViewListener());
            }
        }

    }


    /**
     * Lets the item span all columns of a staggered grid.
     */
    private void setFullSpan(ClapStoreListAdapter3.LinearViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only a StaggeredGridLayoutManager's params can span columns; under any other layout
        // manager the method changes nothing.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            Logger.d("111","1111");
            params.setFullSpan(true);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position, and onCreateViewHolder can pick out the header by viewType 0.
        return position;
    }

    public void onStop() {

    }

    /**
     * Row for one category: a title, a "more" label and a horizontal product list whose data is
     * set on each bind.
     */
    public static class LinearViewHolder extends ClapStoreListAdapter3.BaseViewHolder {
        private TextView tv_title;
        private TextView tv_more;
        private ScrollRecyclerView recyclerView;
        private ArrayList<ClapProductInfo> mlist;


        public LinearViewHolder(View itemView,ArrayList<ClapProductInfo> list) {
            super(itemView);
            mlist = list;
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            recyclerView = (ScrollRecyclerView) itemView.findViewById(R.id.recyclerView);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the adapter's list as of the last bind, and subtracts one for the
                    // header.
                    if (!"100".equals(mlist.get(getPosition()-1).product_type)) {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's
                        // context is not an activity; the screen receives the category's type,
                        // name and id as extras.
                        Intent intent = new Intent(view.getContext(), ClapStoreClassificationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Logger.d("11111111111","getPosition()    = " + getPosition());
                        intent.putExtra("product_type", mlist.get(getPosition()-1).product_type);
                        intent.putExtra("product_name", mlist.get(getPosition()-1).product_type_name);
                        intent.putExtra("product_category_id", mlist.get(getPosition()-1).product_category_id);
                        view.getContext().startActivity(intent);
                    }


                }
            });
        }
    }

    /**
     * Header row: onCreateViewHolder resizes rlViewpager, and onBindViewHolder fills viewpager
     * with the adverts.
     */
    public static class GridViewHolder extends ClapStoreListAdapter3.BaseViewHolder {
        private RelativeLayout rlViewpager;
        private ImageCycleView viewpager;
        private LinearLayout llIndicateDot;
        private RelativeLayout rlLine;
        private ArrayList<ClapProductInfoAD> mlistad;
        private Banner banner;


        public GridViewHolder(View itemView,ArrayList<ClapProductInfoAD> listad) {
            super(itemView);
            mlistad = listad;
            rlLine = (RelativeLayout) itemView.findViewById(R.id.rl_line);
            rlLine = (RelativeLayout) itemView.findViewById(R.id.rl_line);
            //轮播图
            banner = (Banner) itemView.findViewById(R.id.banner);
            rlViewpager = (RelativeLayout)itemView.findViewById(R.id.rl_viewpager);
            viewpager = (ImageCycleView) itemView.findViewById(R.id.viewpager);
            llIndicateDot =(LinearLayout) itemView.findViewById(R.id.ll_indicate_dot);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Common supertype so that a single create and bind path can return and accept either row
     * holder.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

}
