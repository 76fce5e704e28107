/*
 * Feeds a RecyclerView with one banner row followed by one row per product group taken from a
 * ClapProductAll. Because getItemViewType returns the position itself, position 0 gets a
 * OneViewHolder that shows the ad images in an ImageCycleView. Every other position gets an
 * AllViewHolder with the group title, a "more" label and a horizontal inner list backed by
 * ClapStoreListAdapter4. Adapter positions run one ahead of the group list, so group row p reads
 * mList.get(p - 1). Tapping a group row opens ClapStoreClassificationActivity with that group's
 * type and name.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zenralio.e_lap.clap.aview.store.ClapStoreClassificationActivity;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

public class ClapMyCouponsListAdapter111 extends RecyclerView.Adapter<ClapMyCouponsListAdapter111.BaseViewHolder> {
    /**
     * Product groups, one row each after the banner. A null list makes the whole adapter empty,
     * banner included.
     */
    private ArrayList<ClapProductInfo> mList;
    /**
     * Ad entries for the banner row. This may be null, in which case the banner is not filled.
     */
    private ArrayList<ClapProductInfoAD> mListad;

    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private int mWidth, mHight;
    private int type = 0;

    /**
     * Reads both lists from pAll once, so pAll must be non-null. Later changes go through setData.
     */
    public ClapMyCouponsListAdapter111(Context mContext, ClapProductAll pAll) {
        super();
        this.mContext = mContext;
        mList = pAll.getList();
        mListad = pAll.product_advert;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    /**
     * Replaces both lists but does not notify the RecyclerView, so the caller must. Group
     * holders take the new list when they are rebound.
     */
    public void setData(ClapProductAll pAll) {
        mList = pAll.getList();
        mListad = pAll.product_advert;
    }


    public ArrayList<ClapProductInfo> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the banner. For example, 3 groups give 4 rows, and positions
        // 1 to 3 map to groups 0 to 2. A null list gives 0 rows and so no banner, while an empty
        // list still gives the lone banner row.
        return mList == null ? 0 : mList.size() + 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ClapMyCouponsListAdapter111.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position (see getItemViewType), so only 0 builds the banner holder.
        // Type 1 and every higher value fall through to the group holder.
        switch (viewType) {
            case 0:
                View one_view = inflater.inflate(R.layout.include_my_coupons_one, parent, false);
                // The banner holder receives mListad as it is at creation time, but binding reads
                // the field again.
                return new OneViewHolder(one_view, mListad);
            case 1:
            default:
                View all_view = inflater.inflate(R.layout.include_my_coupons_all, parent, false);
                return new AllViewHolder(all_view, mList);
        }
    }

    @Override
    public void onBindViewHolder(ClapMyCouponsListAdapter111.BaseViewHolder holder, int position) {
        if (holder instanceof AllViewHolder) {
            AllViewHolder allViewHodle = (AllViewHolder) holder;
            // Refreshes the holder's list reference so its click handler indexes the same list
            // this bind used, including after setData.
            allViewHodle.mlist = mList;
            allViewHodle.tv_title.setText(mList.get(position - 1).product_type_name);
            // Groups whose product_type is "100" hide the "more" label and all others show it.
            // Setting it both ways also resets the visibility left by an earlier bind.
            if ("100".equals(mList.get(position - 1).product_type)) {
                allViewHodle.tv_more.setVisibility(View.GONE);
            } else {
                allViewHodle.tv_more.setVisibility(View.VISIBLE);
            }

            // The horizontal layout manager is set before the null check, so a group with no
            // product_list still gets one, and its inner adapter is cleared.
            LinearLayoutManager layoutManager_ll = new LinearLayoutManager(mContext);
            layoutManager_ll.setOrientation(LinearLayoutManager.HORIZONTAL);
            allViewHodle.recyclerView.setLayoutManager(layoutManager_ll);
            if (mList.get(position - 1).product_list == null) {
                allViewHodle.recyclerView.setAdapter(null);
                return;
            }
            // A fresh inner adapter is built on every bind from this group's product_list.
            ClapStoreListAdapter4 mAdapter = new ClapStoreListAdapter4(mContext, mList.get(position - 1).product_list);
            allViewHodle.recyclerView.setAdapter(mAdapter);


        } else {
            OneViewHolder oneViewHolder = (OneViewHolder) holder;
            // With no ads, the banner keeps whatever images it already had.
            if (mListad != null) {
                oneViewHolder.viewpager.setImageResources(mListad, new MyImageCycleViewListener());
            }

        }

    }

    /**
     * Makes a group row span every column when the list is laid out by a
     * StaggeredGridLayoutManager.
     */
    private void setFullSpan(AllViewHolder holder) {
        //设置整个跨度，需要更改item的布局参数
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Under any other layout manager, such as a LinearLayoutManager, the params are not
        // staggered ones and nothing changes.
        if (layoutParams == null || !(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        Logger.d("111", "1111");
        p.setFullSpan(true);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder at the same
     * position. As a result, position 0 always gets a banner holder and never a group holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the banner views, found by id in the inflated include_my_coupons_one layout.
     */
    public static class OneViewHolder extends BaseViewHolder {
        private ArrayList<ClapProductInfoAD> mlistad;

        private RelativeLayout rl_line, rl_viewpager;
        private ImageCycleView viewpager;
        private LinearLayout ll_indicate_dot;

        public OneViewHolder(final View view, ArrayList<ClapProductInfoAD> mlistad) {
            super(view);
            this.mlistad = mlistad;
            rl_line = (RelativeLayout) view.findViewById(R.id.rl_line);
            rl_viewpager = (RelativeLayout) view.findViewById(R.id.rl_viewpager);
            viewpager = (ImageCycleView) view.findViewById(R.id.viewpager);
            ll_indicate_dot = (LinearLayout) view.findViewById(R.id.ll_indicate_dot);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

    }

    /**
     * Group row views. mlist starts as the list given at creation and is replaced on each bind.
     */
    public static class AllViewHolder extends BaseViewHolder {
        private TextView tv_title;
        private TextView tv_more;
        private RecyclerView recyclerView;
        private ArrayList<ClapProductInfo> mlist;

        public AllViewHolder(final View view, ArrayList<ClapProductInfo> mlist) {
            super(view);
            this.mlist = mlist;
            tv_title = ((TextView) view.findViewById(R.id.tv_title));
            tv_more = ((TextView) view.findViewById(R.id.tv_more));
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mlist is the adapter's list as of the last bind, and getPosition() counts
                    // the banner, hence the - 1 below.
                    Intent intent = new Intent(view.getContext(), ClapStoreClassificationActivity.class);
                    // Lets startActivity work even when the view's context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Logger.d("11111111111", "getPosition()    = " + getPosition());
                    intent.putExtra("product_type", mlist.get(getPosition() - 1).product_type);
                    intent.putExtra("product_name", mlist.get(getPosition() - 1).product_type_name);
                    view.getContext().startActivity(intent);

                }
            });
        }

    }

    static class ViewHolder {
        @ViewInject(R.id.iv_icon)
        ImageView iv_icon;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_discount)
        TextView tv_discount;
        @ViewInject(R.id.tv_data)
        TextView tv_data;
        @ViewInject(R.id.rl_color)
        RelativeLayout rl_color;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }

    }

    public void onStop() {

    }

}
